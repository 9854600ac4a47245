package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates a record in the Database's Equipment table.
 *
 */
public class UpdateEquipment implements Runnable {

    /**
     * The object used to update a record in the Database's Equipment table.
     */
    private final Equipment equipment;

    /**
     * The constructor.
     *
     * @param equipment The object used to update a record in the Database's
     * Equipment table.
     */
    public UpdateEquipment(Equipment equipment) {
        // The equipment object is held by reference. Its state when run() executes determines the
        // update.
        this.equipment = equipment;
    }

    /**
     * Updates a record in the Database's Equipment table, with the given
     * equipment object.
     */
    @Override
    public void run() {
        try {
            // Any failure, checked or runtime, is passed to ErrorHandler.handleDbError.
            EquipmentDbManager.updateEquipment(equipment);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
