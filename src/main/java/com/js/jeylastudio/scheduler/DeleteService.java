package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.logging.Level;

public class DeleteService implements Runnable {
    
    String serviceId;

    /**
     * Deletes the provided service, then deletes any equipment
     * associated with the service, in one transaction.
     * @param serviceId Service to be deleted.
     */
    public DeleteService(String serviceId) {
        this.serviceId = serviceId;
    }     

    @Override
    public void run() {
        try {
            // The service and its equipment links are removed in one transaction, so neither
            // delete persists alone.
            DatabaseManager.beginTransaction();
            
            //Delete service
            ServiceDbManager.deleteService(serviceId);
            
            //Delete associated equipment
            ServiceDbManager.deleteServiceEquipment(serviceId);
            
            DatabaseManager.commitTransaction();
        }
        catch(Exception ex) {
            //Transaction Failed - roll back
            try {
                // A rollback failure is only logged. The original exception is still passed to
                // handleDbError.
                DatabaseManager.rollbackTransaction();
            }
            catch(Exception ex1) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back delete service transaction: {0}", ex1.toString());
            }
            
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
