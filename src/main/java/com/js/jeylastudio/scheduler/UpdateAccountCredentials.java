/*
 * Captures a username and password and, when run, writes them through
 * SettingsDbManager.updateAccountCredentials. Any exception goes to ErrorHandler.handleDbError, so
 * it never escapes run.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the account username and password in the database.
 */
public class UpdateAccountCredentials implements Runnable {

    /**
     * Final and set once, so the values written are those captured at construction, however late
     * the task runs.
     */
    private final String username;
    private final String password;

    /**
     * Create task for updating the account credentials in the database.
     *
     * @param username account username.
     * @param password account password.
     */
    public UpdateAccountCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Run database update task.
     */
    @Override
    public void run() {
        try {
            SettingsDbManager.updateAccountCredentials(username, password);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
