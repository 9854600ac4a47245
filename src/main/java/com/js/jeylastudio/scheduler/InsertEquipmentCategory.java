package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Insert equipment category scheduler. This class handles the insert equipment
 * category task scheduled for execution.
 *
 */
public class InsertEquipmentCategory implements Runnable {

    EquipmentCategory category;

    /**
     * Creates new equipment category for insert scheduler to be executed by
     * scheduler
     *
     * @param category the equipment category to insert
     */
    public InsertEquipmentCategory(EquipmentCategory category) {
        this.category = category;
    }

    @Override
    public void run() {
        try {
            // The category is inserted as given; run does no duplicate check.
            EquipmentDbManager.insertEquipmentCategory(category);
        } catch (Exception ex) {

            // Insert failures are reported here and never reach the caller of run.
            ErrorHandler.handleDbError(ex);
        }
    }
}
