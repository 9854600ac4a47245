package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates an existing row in the APPOINTMENT table, with the values supplied by
 * the given {@code Appointment} object.
 */
public class UpdateAppointment implements Runnable {

    /**
     * The object containing the values that will be used to update a row in the
     * APPOINTMENT table.
     */
    private final Appointment appointment;

    /**
     * The constructor.
     *
     * @param appointment The object containing the values that will be used to
     * update a row in the APPOINTMENT table.
     */
    public UpdateAppointment(Appointment appointment) {
        // The appointment is held by reference. If it is mutable, any field changed before run()
        // executes is what gets written.
        this.appointment = appointment;
    }

    /**
     * Calls the AppointmentDbManager method updateAppointment()
     */
    @Override
    public void run() {
        try {
            // Any exception is passed to ErrorHandler.handleDbError instead of propagating out of
            // the job.
            AppointmentDbManager.updateAppointment(appointment);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
