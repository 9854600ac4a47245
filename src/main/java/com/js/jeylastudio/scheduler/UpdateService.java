package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.List;
import java.util.logging.Level;

/**
 * Update service and service equipment.
 */
public class UpdateService implements Runnable{

    // Service edited by user.
    private final Service service;
    
    // The list of equipment associated with service.
    private final List<Equipment> equipmentList;
    
    /**
     * Scheduler for editing of service and service equipment is involved.
     * 
     * @param service Service being updated.
     * @param equipmentList List of equipment associated with service.
     */
    public UpdateService(Service service, List<Equipment> equipmentList) {
        this.service = service;
        this.equipmentList = equipmentList;
    }

    @Override
    public void run() {
        try {
            // The service row and its equipment change in one transaction, so a failure in any
            // step leaves neither change applied.
            DatabaseManager.beginTransaction();
            ServiceDbManager.updateService(service);
            // The old equipment rows are deleted before the new list is inserted, so the stored
            // set matches the list given.
            ServiceDbManager.deleteServiceEquipment(service.getId());
            ServiceDbManager.insertServiceEquipment(service.getId(), equipmentList);
            DatabaseManager.commitTransaction();
        } catch (Exception ex) {
            try {
                // A rollback failure is only logged, so the original exception still reaches
                // handleDbError.
                DatabaseManager.rollbackTransaction();
            } catch (Exception ex2) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back update service transaction: {0}", ex2.toString());
            }
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
