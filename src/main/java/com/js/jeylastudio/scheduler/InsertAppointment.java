package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Insert appointment scheduler. This class handles the insert appointment
 * scheduled for execution.
 *
 */
public class InsertAppointment implements Runnable {

    Appointment appointment;

    /**
     * Creates new appointment for insert scheduler to be executed by scheduler
     *
     * @param appointment the appointment to insert
     */
    public InsertAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void run() {
        try {
            // The appointment is stored as given, without a duplicate check.
            AppointmentDbManager.insertAppointment(appointment);
        } catch (Exception ex) {

            // Failures are reported here and not rethrown to the scheduler.
            ErrorHandler.handleDbError(ex);
        }
    }
}
