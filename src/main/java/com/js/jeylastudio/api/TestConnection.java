/*
 * Checks the stored account against the web service and tells the user the result. `run` first
 * reads the credentials through `ApiClient`, then passes them to `check`, logs the outcome and
 * shows either a refusal or a success dialog that names the user. A failed read goes to the
 * database error handler and ends the run before any request is made. A failure while asking the
 * service goes to the API error handler.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Run from the account credentials settings page. Sends the stored account to the web service and
 * tells the user whether it was accepted. The dialog replaces the wait pane the page put up.
 */
public class TestConnection implements Runnable {

    @Override
    public void run() {
        SettingsDbManager.AccountCredentials credentials;
        try {
            credentials = ApiClient.getAccountCredentials();
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
            return;
        }
        try {
            ApiClient.Outcome outcome = check(credentials.username(), credentials.password());
            JeylaStudio.getLogger().info("Test connection answered " + outcome + ".");
            // Every outcome other than OK goes to `showRefusal`, not only REFUSED. On success the
            // username is formatted into the localised message as argument {0}.
            if (outcome != ApiClient.Outcome.OK) {
                ApiClient.showRefusal(outcome);
            } else {
                ApiClient.showDialog(
                        JeylaStudio.getResourceBundle().getString("settings.dialog.testConnection.success.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.testConnection.success.msg"),
                                credentials.username()),
                        "infoIcon.svg");
            }
        } catch (Exception ex) {
            ErrorHandler.handleApiError(ex, null);
        }
    }

    /**
     * Asks the service whether it knows the account: OK when it does, REFUSED when it does not.
     */
    static ApiClient.Outcome check(String username, String password) throws IOException {
        // The outcome is taken from the response to a POST of the account fields. An `IOException`
        // is left to the caller, and `run` hands it to the API error handler.
        return ApiClient.post("/account/test", ApiClient.accountFields(username, password)).outcome();
    }
}
