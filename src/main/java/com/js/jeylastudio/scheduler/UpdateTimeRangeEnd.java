package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the setting for end time of the business at certain day.
 */
public class UpdateTimeRangeEnd implements Runnable {

    // The code that indicates the day the update time range end setting is for..
    private final short dayCode;

    // The end time of the time range in the format, example, 19:00
    private final String endTime;

    /**
     * Create task for updating the setting for end time of the business at
     * certain day.
     *
     * @param dayCode The code that indicates the day the update time range end
     * setting is for.
     * @param endTime The end time of the time range in the format, example,
     * 19:00
     */
    public UpdateTimeRangeEnd(short dayCode, String endTime) {
        this.dayCode = dayCode;
        // The time string is kept exactly as given, for example "19:00". It is not parsed or
        // checked here.
        this.endTime = endTime;
    }

    /**
     * Run task for database update.
     */
    @Override
    public void run() {
        try {
            // The end time is not compared with the day's start time here, so any ordering rule is
            // left to the database layer. Failures go to handleDbError.
            SettingsDbManager.updatetTimeRangeEnd(dayCode, endTime);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
