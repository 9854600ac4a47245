package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Deletes one equipment item by id. Any failure goes to ErrorHandler.handleDbError.
 */
public class DeleteEquipment implements Runnable {
    
    String equipmentId;

    /**
     * Deletes the specified equipment item from the database.
     * @param equipmentId The ID of the equipment to be deleted.
     */
    public DeleteEquipment(String equipmentId) {
        this.equipmentId = equipmentId;
    }       

    @Override
    public void run() {
        try {
            EquipmentDbManager.deleteEquipment(equipmentId);
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
