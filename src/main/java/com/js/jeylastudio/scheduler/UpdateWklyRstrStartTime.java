package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating an staff member's weekly roster item with a start time in
 * the database.
 */
public class UpdateWklyRstrStartTime implements Runnable {

    /**
     * Staff id and day code identify the roster item. The start time is stored as the string
     * given, with no parsing here.
     */
    private final String staffId;
    private final short dayCode;
    private final String startTime;

    /**
     * Create task for updating an staff member's weekly roster item with a
     * start time in the database.
     *
     */
    public UpdateWklyRstrStartTime(String staffId, short dayCode, String startTime) {
        this.staffId = staffId;
        this.dayCode = dayCode;
        this.startTime = startTime;
    }

    /**
     * Run task to update weekly roster item start time.
     */
    @Override
    public void run() {
        try {
            // The start time is not compared with the item's end time here. Failures go to
            // handleDbError and are not rethrown.
            RosterDbManager.updateWeeklyRosterStartTime(
                    staffId, 
                    dayCode, 
                    startTime);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
