package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for adding/removing individual staff member's weekly roster item to/from
 * the database.
 */
public class UpdateWeeklyRoster implements Runnable {

    // The weekly roster being updated.
    private final WeeklyRoster weeklyRoster;

    /**
     * Create task for adding/removing individual staff member's weekly roster
     * item to/from the database.
     *
     * @param weeklyRoster The weekly roster being updated.
     */
    public UpdateWeeklyRoster(WeeklyRoster weeklyRoster) {
        this.weeklyRoster = weeklyRoster;
    }

    /**
     * Run task for the updateing of weekly roster in the database.
     */
    @Override
    public void run() {
        try {
            // Staff id, day code and rostered flag are read when the task runs, not when it is
            // built. Any change to the roster object after queuing is what gets written.
            RosterDbManager.updateWeeklyRoster(
                    weeklyRoster.getStaffId(), 
                    weeklyRoster.getDayCode(), 
                    weeklyRoster.getRostered());
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
