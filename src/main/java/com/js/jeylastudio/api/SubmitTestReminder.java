/*
 * The worker reads the stored account, posts the recipient's address and name through send, and
 * then shows a refusal or a confirmation dialog. Database and service errors are reported
 * separately, and no request is sent when the settings cannot be read.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;

/**
 * Run from the appointment reminder test dialog. Asks the web service, for the stored account, to
 * email a sample reminder to the given recipient. Like real reminders it needs a paid subscription
 * for the current month.
 */
public class SubmitTestReminder implements Runnable {

    /**
     * Both values are captured from the dialog when the job is made and are sent unchanged.
     */
    private final String emailAddress;
    private final String recipientName;

    public SubmitTestReminder(String emailAddress, String recipientName) {
        this.emailAddress = emailAddress;
        this.recipientName = recipientName;
    }

    @Override
    public void run() {
        SettingsDbManager.AccountCredentials credentials;
        try {
            // If the settings cannot be read, a database error is reported and no request is sent.
            credentials = ApiClient.getAccountCredentials();
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
            return;
        }
        try {
            ApiClient.Outcome outcome = send(credentials.username(), credentials.password(), emailAddress, recipientName);
            JeylaStudio.getLogger().info("Submit test reminder answered " + outcome + ".");
            // A 401 or 402 answer shows the refusal dialog instead of the confirmation.
            if (outcome != ApiClient.Outcome.OK) {
                ApiClient.showRefusal(outcome);
                return;
            }
            // The confirmation message takes the recipient's name first and the address second.
            ApiClient.showDialog(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.testSent.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.testSent.msg"),
                            recipientName, emailAddress),
                    "infoIcon.svg");
        } catch (Exception ex) {
            ErrorHandler.handleApiError(ex, null);
        }
    }

    static ApiClient.Outcome send(String username, String password, String emailAddress, String recipientName) throws IOException {
        // The fields are sent in this order: username, password, email, name.
        Map<String, String> fields = ApiClient.accountFields(username, password);
        fields.put("email", emailAddress);
        fields.put("name", recipientName);
        return ApiClient.post("/reminders/test", fields).outcome();
    }
}
