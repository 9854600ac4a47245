package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Deletes one equipment category by id. Any failure goes to ErrorHandler.handleDbError.
 */
public class DeleteEquipmentCategory implements Runnable {
    
    String categoryId;

    /**
     * Deletes the specified category from the database.
     * @param categoryId The ID of the category to be deleted.
     */
    public DeleteEquipmentCategory(String categoryId) {
        this.categoryId = categoryId;
    }        

    @Override
    public void run() {
        try {
            EquipmentDbManager.deleteEquipmentCategory(categoryId);
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
