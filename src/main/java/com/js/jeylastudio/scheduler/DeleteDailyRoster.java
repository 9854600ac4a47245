package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Removes DailyRoster from the DB.
 */
public class DeleteDailyRoster implements Runnable {
    
    private final DailyRoster dailyRoster;

    /**
     * Delete the specified DailyRoster from the database.
     * @param dailyRoster DailyRoster to delete.
     */
    public DeleteDailyRoster(DailyRoster dailyRoster) {
        this.dailyRoster = dailyRoster;
    }              

    @Override
    public void run() {
        try {
            // The roster entry is identified by staff id, shift start and shift end together. No
            // single id is passed.
            RosterDbManager.deleteDailyRoster(dailyRoster.getStaffId(), dailyRoster.getStartShift(), dailyRoster.getEndShift());
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
