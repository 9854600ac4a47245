/*
 * Reads the stored account credentials on a worker thread and shows them read-only in two labels,
 * with the password masked, then flags missing values. done falls back to empty strings if the
 * lookup fails and reports the failure through ErrorHandler. It then checks whether either value
 * is empty to decide if the alert label flashes and if the test-connection button is enabled.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class GetAccountCredentialsShowSw extends SwingWorker<SettingsDbManager.AccountCredentials, Void> {

    /**
     * Constant <code>PASSWD_MASK = Character.toChars(0x2022)</code>
     */
    private static final String PASSWD_MASK = String.valueOf(Character.toChars(0x2022)).repeat(10);

    private final FormLabel username;
    private final FormLabel password;
    private final FlashLabel emptyAlert;
    private final FormButton testConnectionBtn;

    public GetAccountCredentialsShowSw(FormLabel username, FormLabel password, FlashLabel emptyAlert,
                                       FormButton testConnectionBtn) {
        this.username = username;
        this.password = password;
        this.emptyAlert = emptyAlert;
        this.testConnectionBtn = testConnectionBtn;
    }

    @Override
    protected SettingsDbManager.AccountCredentials doInBackground() throws Exception {
        return new SettingsDbManager.AccountCredentials(SettingsDbManager.getAccountUsername(),
                SettingsDbManager.getAccountPassword());
    }

    @Override
    protected void done() {
        SettingsDbManager.AccountCredentials credentials = new SettingsDbManager.AccountCredentials("", "");

        try {
            credentials = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }

        username.setText(credentials.username());
        username.repaint();
        password.setText(credentials.password());
        // The real value stays in the label only when it is empty, so an unset password shows as
        // blank rather than as the mask.
        if (!credentials.password().isEmpty()) {
            password.setText(PASSWD_MASK);
        }
        password.repaint();

        // If either value is empty, including after a failed lookup, the alert is shown and
        // flashed and the test button is disabled; if both are present, the alert is hidden and
        // the button enabled.
        if (credentials.username().isEmpty() || credentials.password().isEmpty()) {
            emptyAlert.setVisible(true);
            emptyAlert.flash();
            testConnectionBtn.setEnabled(false);
        } else {
            emptyAlert.setVisible(false);
            testConnectionBtn.setEnabled(true);
        }
    }
}
