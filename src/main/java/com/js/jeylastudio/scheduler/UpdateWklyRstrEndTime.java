package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating an staff member's weekly roster item with an end time in
 * the database.
 */
public class UpdateWklyRstrEndTime implements Runnable {

    /**
     * Staff id and day code identify the roster item. The end time is stored as the string given,
     * with no parsing here.
     */
    private final String staffId;
    private final short dayCode;
    private final String endTime;

    /**
     * Create task for updating an staff member's weekly roster item with an end
     * time in the database.
     *
     */
    public UpdateWklyRstrEndTime(String staffId, short dayCode, String endTime) {
        this.staffId = staffId;
        this.dayCode = dayCode;
        this.endTime = endTime;
    }

    /**
     * Run task to update weekly roster item end time.
     */
    @Override
    public void run() {
        try {
            // The end time is not compared with the item's start time here. Failures go to
            // handleDbError and are not rethrown.
            RosterDbManager.updateWeeklyRosterEndTime(
                    staffId, 
                    dayCode, 
                    endTime);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
