package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.db.supplier.SupplierDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating a supplier in the database.
 */
public class UpdateSupplier implements Runnable {

    // The supplier to be updated.
    private final Supplier supplier;

    /**
     * Create task for updating a stock supplier in the database.
     *
     * @param supplier The supplier to be updated.
     */
    public UpdateSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Run task to update supplier data.
     */
    @Override
    public void run() {
        try {
            // The supplier is written as given. A database failure goes to handleDbError, and run
            // itself never throws.
            SupplierDbManager.updateSupplier(supplier);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
