package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Delete staff leave database scheduler. This class handles the delete staff
 * leave scheduled for execution.
 *
 */
public class DeleteStaffLeave implements Runnable {

    private final StaffLeave staffLeave;

    /**
     * Creates new delete staff leave database scheduler to be executed by
     * scheduler
     *
     * @param staffLeave the staff leave to delete
     */
    public DeleteStaffLeave(StaffLeave staffLeave) {
        this.staffLeave = staffLeave;
    }

    @Override
    public void run() {
        try {
            // The leave is identified by the staff id plus its start and end of leave; no separate
            // leave id is passed.
            RosterDbManager.deleteStaffLeave(staffLeave.getStaffId(),
                    staffLeave.getStartLeave(), staffLeave.getEndLeave());
        } catch (Exception ex) {
            // Database failures are reported here and not rethrown.
            ErrorHandler.handleDbError(ex);
        }
    }
}
