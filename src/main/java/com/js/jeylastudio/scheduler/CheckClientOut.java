package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Failures are passed to ErrorHandler.handleDbError and never escape run().
 */
public class CheckClientOut implements Runnable {
    
    private final String apptId;
    
    /**
     * Checks out the client of the provided appointment.
     * @param apptId Appointment to be checked out.
     */
    public CheckClientOut(String apptId) {
        this.apptId = apptId;
    }   
    
    @Override
    public void run() {
        try {
            AppointmentDbManager.checkClientOut(apptId);
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
