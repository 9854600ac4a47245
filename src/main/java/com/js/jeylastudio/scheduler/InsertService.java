/*
 * Inserts a service and its equipment links inside one transaction, so the equipment rows are
 * committed only together with the service row. The service must already carry its id, since
 * insertServiceEquipment keys on service.getId(). On any failure it rolls back, logs a failed
 * rollback at SEVERE, and passes the original exception to ErrorHandler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.List;
import java.util.logging.Level;

public class InsertService implements Runnable {

    Service service;
    List<Equipment> equipmentList;

    public InsertService(Service service, List<Equipment> equipmentList) {
        this.service = service;
        this.equipmentList = equipmentList;
    }

    @Override
    public void run() {
        try {
            DatabaseManager.beginTransaction();
            ServiceDbManager.insertService(service);
            ServiceDbManager.insertServiceEquipment(service.getId(), equipmentList);
            DatabaseManager.commitTransaction();
        }
        catch (Exception ex) {
            try {
                DatabaseManager.rollbackTransaction();
            }
            catch (Exception ex2) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back new service transaction: {0}",
                        ex2.toString());
            }
            ErrorHandler.handleDbError(ex);
        }
    }
}
