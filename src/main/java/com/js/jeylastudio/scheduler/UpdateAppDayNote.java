package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates the NOTE value in the APPTDAY table's row for the specified
 * dateReference.
 */
public class UpdateAppDayNote implements Runnable {

    /**
     * The object holding the note message and associated staff member's name.
     */
    private final AppointmentMessageWthStaffName note;

    /**
     * The constructor.
     *
     * @param note The object holding the note message and associated staff
     * member's name;
     */
    public UpdateAppDayNote(AppointmentMessageWthStaffName note) {
        // The note reference is held as given. If the object is changed before run(), the changed
        // values are written.
        this.note = note;
    }

    /**
     * Updates the NOTE value in the APPTDAY table's row for the specified
     * dateReference.
     */
    @Override
    public void run() {
        try {
            // run() cannot throw checked exceptions, so every failure, checked or not, is passed
            // to ErrorHandler.handleDbError.
            AppointmentDbManager.updateAppDayNote(note);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
