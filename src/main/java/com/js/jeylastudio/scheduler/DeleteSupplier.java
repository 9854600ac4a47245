package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.supplier.SupplierDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Delete Supplier scheduler. This class handles the delete supplier
 * scheduled for execution.
 *
 */
public class DeleteSupplier implements Runnable {

    String supplierId;

    /**
     * Creates new delete supplier scheduler to be executed by scheduler
     *
     * @param supplierId the identifying uid of the supplier to delete
     */
    public DeleteSupplier(String supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public void run() {
        try {
            // This is a single call, so no transaction is opened.
            SupplierDbManager.deleteSupplier(supplierId);
        } catch (Exception ex) {

            // Errors are handed to the shared database error handler instead of escaping run.
            ErrorHandler.handleDbError(ex);
        }
    }
}
