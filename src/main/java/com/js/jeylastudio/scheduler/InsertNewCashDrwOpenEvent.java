package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * InsertNewCashDrwOpenEvent records the cash drawer open event in the database.
 *
 */
public class InsertNewCashDrwOpenEvent implements Runnable {

    private final String id;
    private final String staffId;

    /**
     * Insert new cash drawer open event observer/scheduler.This class handles
     * this task scheduled for execution.
     *
     * @param id of cash drawer open event
     * @param staffId id of staff that caused the drawer to open
     */
    public InsertNewCashDrwOpenEvent(String id, String staffId) {
        this.id = id;
        this.staffId = staffId;
    }

    @Override
    public void run() {
        try {
            // The event is logged under the given id and the staff member who opened the drawer,
            // without a transaction.
            SaleDbManager.logCashDrawerOpenEvent(id, staffId);
        } catch (Exception ex) {

            // Failures reach the shared handler, not the caller.
            ErrorHandler.handleDbError(ex);
        }
    }
}
