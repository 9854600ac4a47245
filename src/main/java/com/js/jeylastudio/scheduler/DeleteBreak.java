/*
 * Runnable that deletes the appointment record behind a break by its ID; any failure is logged as
 * severe here and then passed to ErrorHandler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.logging.Level;

public class DeleteBreak implements Runnable {

    private final Appointment appointment;
    
    /**
     * Deletes the provided Appointment, which is assumed to be a break.
     * @param appointment Break to be deleted.
     */
    public DeleteBreak(Appointment appointment) {
        this.appointment = appointment;
    }          
    
    
    @Override
    public void run() {
        try {
            // A break is removed through the same deleteAppointment call as an ordinary
            // appointment, with no transaction and no cancellation record.
            AppointmentDbManager.deleteAppointment(appointment.getId());
        }
        catch(Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to delete break: {0}", ex.toString());
            ErrorHandler.handleDbError(ex);
        }  
    }
    
}
