package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates the REMINDED value in the APPTSTAFF table's row for the appointment
 * ID specified as passed into the class constructor.
 */
public class UpdateAppointmentReminded implements Runnable {
    
    /**
     * Appointment ID.
     */
    private final String apptId;
    
    /**
     * Value for REMINDED column.
     */
    private final boolean reminder;

    /**
     * The constructor.
     * 
     * @param apptId Appointment ID.
     * @param reminder Value for REMINDED column.
     */
    public UpdateAppointmentReminded(String apptId, boolean reminder) {
        // The ID is stored unchecked. A null or unknown ID fails, or does nothing, only when run()
        // calls the database manager.
        this.apptId = apptId;
        this.reminder = reminder;
    }

    /**
     * Updates the REMINDED value in the APPTSTAFF table's row for the appointment
     * ID specified as passed into the class constructor.
     */
    @Override
    public void run() {
        try {
            // The REMINDED flag is written as given. Both true and false are valid, and errors go
            // to ErrorHandler.
            AppointmentDbManager.updateAppointmentReminded(apptId, reminder);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
