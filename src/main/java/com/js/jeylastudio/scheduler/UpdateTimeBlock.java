package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the time block setting saved on the database.
 */
public class UpdateTimeBlock implements Runnable {

    // The time block setting value.
    private final short timeBlock;

    /**
     * Create task for updating time block setting in the db.
     *
     * @param timeBlock The setting value.
     */
    public UpdateTimeBlock(short timeBlock) {
        // The short value is stored without a range check here, so any limit is left to the
        // database layer.
        this.timeBlock = timeBlock;
    }

    /**
     * Run task for database update.
     */
    @Override
    public void run() {
        try {
            // Failures go to handleDbError.
            SettingsDbManager.updatetTimeBlock(timeBlock);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
