package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating a staff note in the database.
 */
public class UpdateStaffNote implements Runnable {

    // The staff note to be updated.
    private final StaffNote note;

    /**
     * Create task for updating a staff note in the database.
     *
     * @param note The staff note to be updated.
     */
    public UpdateStaffNote(StaffNote note) {
        this.note = note;
    }

    /**
     * Run task to update staff note.
     */
    @Override
    public void run() {
        try {
            // The note is written as given. A database failure goes to handleDbError, and run
            // itself never throws.
            StaffDbManager.updateStaffNote(note);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
