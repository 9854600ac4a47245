package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Delete Staff Note scheduler. This class handles the delete staff note task
 * scheduled for execution.
 *
 */
public class DeleteStaffNote implements Runnable {

    String staffNoteId;

    /**
     * Creates new delete staff note scheduler to be executed by scheduler
     *
     * @param staffNoteId the identifying uid of the staff note to delete
     */
    public DeleteStaffNote(String staffNoteId) {
        this.staffNoteId = staffNoteId;
    }

    @Override
    public void run() {
        try {
            // This is a single call, so no transaction is opened here.
            StaffDbManager.deleteStaffNote(staffNoteId);
        } catch (Exception ex) {
            // Failures go through the shared database error handler rather than out of run.
            ErrorHandler.handleDbError(ex);
        }
    }
}
