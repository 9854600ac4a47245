package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Insert equipment scheduler. This class handles the insert equipment
 * scheduled for execution.
 *
 */
public class InsertEquipment implements Runnable {

    Equipment equipment;

    /**
     * Creates new equipment for insert scheduler to be executed by scheduler
     *
     * @param equipment the equipment to insert
     */
    public InsertEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    @Override
    public void run() {
        try {
            // The equipment is inserted as given, with no duplicate check.
            EquipmentDbManager.insertEquipment(equipment);
        } catch (Exception ex) {

            // Failures go to the shared database error handler, not the caller.
            ErrorHandler.handleDbError(ex);
        }
    }
}
