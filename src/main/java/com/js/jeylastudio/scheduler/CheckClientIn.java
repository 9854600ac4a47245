package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Failures are passed to ErrorHandler.handleDbError and never escape run().
 */
public class CheckClientIn implements Runnable {
    
    private final String apptId;

    /**
     * Checks in the client of the provided appointment.
     * @param apptId Appointment to be checked in.
     */
    public CheckClientIn(String apptId) {
        this.apptId = apptId;
    }   
    
    @Override
    public void run() {
        try {
            AppointmentDbManager.checkClientIn(apptId);
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
