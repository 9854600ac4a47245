package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.AppointmentMessage;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Insert appointment day note scheduler. This class handles the insert
 * appointment day note scheduled for execution.
 *
 */
public class InsertAppDayNote implements Runnable {

    AppointmentMessage message;

    /**
     * Creates new appointment day note for insert scheduler to be executed by
     * scheduler
     *
     * @param message the day note to insert
     */
    public InsertAppDayNote(AppointmentMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // The note is inserted as passed; run does no duplicate check.
            AppointmentDbManager.insertAppDayNote(message);
        } catch (Exception ex) {

            // Insert failures are reported here, so the caller gets no exception back from run.
            ErrorHandler.handleDbError(ex);
        }
    }
}
