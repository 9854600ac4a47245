package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Changes the setting for whether the application is logging in High or Low
 * technical detail.
 */
public class UpdateLoggingMode implements Runnable {
    
    /**
     * Whether the application is logging in High or Low technical detail.
     */
    private final boolean mode;

    /**
     * The constructor.
     * 
     * @param mode Whether the application is logging in High or Low technical detail.
     */
    public UpdateLoggingMode(boolean mode) {
        // The boolean selects between the two detail levels, high and low. It is stored unchanged
        // until run().
        this.mode = mode;
    }

    /**
     * Updates the database table's value with the mode specifed in the
     * constructor.
     */
    @Override
    public void run() {
        try {
            // Any failure is passed to ErrorHandler.handleDbError; run() never throws.
            SettingsDbManager.updateLoggingMode(mode);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
