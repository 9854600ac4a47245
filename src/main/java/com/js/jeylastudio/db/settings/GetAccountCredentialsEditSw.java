/*
 * Reads the stored account username and password on a worker thread, then fills an editable text
 * field and password field with them. doInBackground builds an AccountCredentials from two
 * SettingsDbManager lookups. done runs on the event dispatch thread, unwraps the result and writes
 * it into both fields.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.settings.SettingsAccountCredentialsInputPanel;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.concurrent.ExecutionException;

import javax.swing.JPasswordField;
import javax.swing.SwingWorker;

public class GetAccountCredentialsEditSw extends SwingWorker<SettingsDbManager.AccountCredentials, Void> {

    private final FormText username;
    private final JPasswordField password;

    public GetAccountCredentialsEditSw(FormText username, JPasswordField password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected SettingsDbManager.AccountCredentials doInBackground() throws Exception {
        return new SettingsDbManager.AccountCredentials(SettingsDbManager.getAccountUsername(),
                SettingsDbManager.getAccountPassword());
    }

    @Override
    protected void done() {
        // Empty credentials are used when get() throws, so both fields are blanked after
        // ErrorHandler reports the failure.
        SettingsDbManager.AccountCredentials credentials = new SettingsDbManager.AccountCredentials("", "");

        try {
            credentials = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }

        // The input panel's static listener-disable flag is held true across both setText calls
        // and cleared afterwards; keep any new field updates inside this bracket.
        SettingsAccountCredentialsInputPanel.setDocumentListenerDisable(true);
        username.setText(credentials.username());
        username.repaint();
        password.setText(credentials.password());
        password.repaint();
        SettingsAccountCredentialsInputPanel.setDocumentListenerDisable(false);
    }
}
