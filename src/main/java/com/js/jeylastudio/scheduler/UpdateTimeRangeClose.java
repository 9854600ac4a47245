package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the setting that indicates whether the studio is closed at
 * certain day.
 */
public class UpdateTimeRangeClose implements Runnable {

    // The code that indicates the day the time range close setting is for.
    private final short dayCode;

    // The close flag to be updated in the database.
    private final boolean close;

    /**
     * Create task for updating the setting that indicates whether the studio is
     * closed at certain day.
     *
     * @param dayCode The code that indicates the day the time range close
     * setting is for.
     * @param close The close flag to be updated in the database.
     */
    public UpdateTimeRangeClose(short dayCode, boolean close) {
        this.dayCode = dayCode;
        this.close = close;
    }

    /**
     * Run task for database update.
     */
    @Override
    public void run() {
        try {
            // Only the close flag for this day code is written. The start and end times for the
            // day are written separately by UpdateTimeRangeStart and UpdateTimeRangeEnd. Failures
            // go to handleDbError.
            SettingsDbManager.updatetTimeRangeClose(dayCode, close);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
