/*
 * Runnable that saves one staff note through StaffDbManager and passes any exception to
 * ErrorHandler rather than throwing it out of run().
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class InsertStaffNote implements Runnable {
    StaffNote note;

    public InsertStaffNote(StaffNote note) {
        this.note = note;
    }
    @Override
    public void run() {
        try {
            StaffDbManager.insertStaffNote(note);
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
