package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the setting for the start time of the business at certain
 * day.
 */
public class UpdateTimeRangeStart implements Runnable {

    // The code that indicates the day the update time range start setting is for.
    private final short dayCode;

    // The start time of the time range in the format, example, 12:00
    private final String startTime;

    /**
     * Create task for updating the setting for the start time of the business
     * at certain day.
     *
     * @param dayCode The code that indicates the day the update time range
     * start setting is for..
     * @param startTime The start time of the time range in the format, example,
     * 12:00
     */
    public UpdateTimeRangeStart(short dayCode, String startTime) {
        this.dayCode = dayCode;
        // The time string is kept exactly as given, for example "12:00". It is not parsed or
        // checked here.
        this.startTime = startTime;
    }

    /**
     * Run task for database update.
     */
    @Override
    public void run() {
        try {
            // The start time is not compared with the day's end time here, so any ordering rule is
            // left to the database layer. Failures go to handleDbError.
            SettingsDbManager.updatetTimeRangeStart(dayCode, startTime);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
