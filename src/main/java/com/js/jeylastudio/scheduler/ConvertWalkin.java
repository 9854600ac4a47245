package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.logging.Level;

/**
 * The client insert and the appointment update share one transaction.
 */
public class ConvertWalkin implements Runnable {
    
    private final String apptId;
    private final Client walkin;

    /**
     * Inserts the provided Client into the database, then assigns them to the specified Appointment.
     * @param apptId Appointment which the client will be assigned to.
     * @param walkin Client for insertion into the database.
     */
    public ConvertWalkin(String apptId, Client walkin) {
        this.apptId = apptId;
        this.walkin = walkin;
    }           

    @Override
    public void run() {
        try {
            // The client must be inserted first, because the appointment is then pointed at
            // walkin.getId(). On failure both changes roll back. A rollback failure is only
            // logged, and the original exception is still reported.
            DatabaseManager.beginTransaction();

            ClientDbManager.insertClient(walkin);

            AppointmentDbManager.convertAppointmentWalkinToClient(apptId, walkin.getId());

            DatabaseManager.commitTransaction();
        }
        catch(Exception ex) {
            //Transaction Failed - roll back
            try {
                DatabaseManager.rollbackTransaction();
            }
            catch(Exception ex1) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back convert walkin transaction: {0}", ex1.toString());
            }

            ErrorHandler.handleDbError(ex);
        }
    }
    
}
