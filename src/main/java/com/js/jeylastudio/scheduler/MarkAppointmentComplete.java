/*
 * Runnable that marks the appointment with the given id complete through AppointmentDbManager,
 * catching any exception and passing it to ErrorHandler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class MarkAppointmentComplete implements Runnable {

    private final String apptId;

    public MarkAppointmentComplete(String apptId) {
        this.apptId = apptId;
    }

    @Override
    public void run() {
        try {
            AppointmentDbManager.markAppointmentComplete(apptId);
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
