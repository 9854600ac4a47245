package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates a record in the Databases's EquipmentCategory table.
 *
 */
public class UpdateEquipmentCategory implements Runnable {

    /**
     * The object used to update a record in the Databases's EquipmentCategory
     * table.
     */
    private final EquipmentCategory equipmentCategory;

    /**
     * The constructor.
     *
     * @param equipmentCategory The object used to update a record in the
     * Databases's EquipmentCategory table.
     */
    public UpdateEquipmentCategory(EquipmentCategory equipmentCategory) {
        // The category is held by reference, so changes made before run() executes are included in
        // the update.
        this.equipmentCategory = equipmentCategory;
    }

    /**
     * Updates a record in the Databases's EquipmentCategory table.
     */
    @Override
    public void run() {
        try {
            // run() cannot throw checked exceptions, so failures go to ErrorHandler.handleDbError.
            EquipmentDbManager.updateEquipmentCategory(equipmentCategory);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
