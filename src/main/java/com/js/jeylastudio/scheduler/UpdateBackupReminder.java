package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates the BACKREMIND value of the CONFIG DB table.
 */
public class UpdateBackupReminder implements Runnable {

    /**
     * If less than -1, indicating a user has not yet chosen whether to be
     * reminded of system backups or not. If -1, indicating the user does not
     * want to be reminded. If greater than 0, indicating the user wants to be
     * reminded, and how often.
     */
    short backupReminder;

    /**
     * The constructor.
     *
     * @param backupReminder If less than -1, indicating a user has not yet
     * chosen whether to be reminded of system backups or not. If -1,
     * indicating the user does not want to be reminded. If greater than 0,
     * indicating the user wants to be reminded, and how often.
     */
    public UpdateBackupReminder(short backupReminder) {
        // The value is stored unchanged, with no range check. Zero, which the rules above leave
        // uncovered, is passed through as is.
        this.backupReminder = backupReminder;
    }

    /**
     * Updates the BACKREMIND value of the CONFIG DB table.
     */
    @Override
    public void run() {
        try {
            // Values below -1, -1, and positive intervals are all written through this one call.
            // Failures go to ErrorHandler.
            SettingsDbManager.updatetBackupReminder(backupReminder);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
