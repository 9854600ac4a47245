/*
 * Counterpart to MarkAppointmentComplete: marks the given appointment id incomplete through
 * AppointmentDbManager and reports any exception to ErrorHandler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class MarkAppointmentIncomplete implements Runnable {

    private final String apptId;

    public MarkAppointmentIncomplete(String apptId) {
        this.apptId = apptId;
    }

    @Override
    public void run() {
        try {
            AppointmentDbManager.markAppointmentIncomplete(apptId);
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
