package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Insert break scheduler. This class handles the insert break task scheduled
 * for execution.
 *
 */
public class InsertBreak implements Runnable {

    Appointment appointment;

    /**
     * Creates new break for insert scheduler to be executed by scheduler
     *
     * @param appointment the break to insert
     */
    public InsertBreak(Appointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void run() {
        try {
            // A break is an Appointment, so it is stored through the same insert as ordinary
            // appointments.
            AppointmentDbManager.insertAppointment(appointment);
        } catch (Exception ex) {

            // Failures are reported, not rethrown.
            ErrorHandler.handleDbError(ex);
        }
    }
}
