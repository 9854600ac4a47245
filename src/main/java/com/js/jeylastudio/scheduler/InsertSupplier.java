/*
 * Runnable that writes one supplier through SupplierDbManager and routes any exception to
 * ErrorHandler, so no exception leaves run().
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.db.supplier.SupplierDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class InsertSupplier implements Runnable {

    Supplier supplier;

    public InsertSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public void run() {
        try {
            SupplierDbManager.insertSupplier(supplier);
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
