package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates value the CROUND column with the value of the parameter {@code 
 * rounding}. For the Settings.DbManager.
 */
public class UpdateCashRounding implements Runnable {

    /**
     * Value to which the CROUND column will be set to on execution of the run()
     * method.
     */
    boolean rounding;

    /**
     * The constructor
     *
     * @param rounding Value to which the CROUND column will be set to on
     * execution of the run() method.
     */
    public UpdateCashRounding(boolean rounding) {
        // Only the on/off flag is stored here; the cents amount is written by a separate job.
        this.rounding = rounding;
    }

    /**
     * Updates value the CROUND column with the value of the parameter {@code
     * rounding}. For the Settings.DbManager.
     */
    @Override
    public void run() {
        try {
            // Any failure is handed to ErrorHandler.handleDbError, so the caller is never told
            // directly.
            SettingsDbManager.updatetCashRounding(rounding);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
