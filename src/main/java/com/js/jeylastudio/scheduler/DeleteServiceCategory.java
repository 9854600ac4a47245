package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.logging.Level;

/**
 * Delete service category scheduler. This class handles the delete service
 * category scheduled for execution.
 *
 */
public class DeleteServiceCategory implements Runnable {

    String categoryId;

    /**
     * Creates new delete service category scheduler to be executed by
     * scheduler
     *
     * @param categoryId the identifying uid of the service category to delete
     */
    public DeleteServiceCategory(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void run() {
        try {
            //Both deletions are run in the form of a transaction
            //
            //Begin transaction
            try {
                // The category and its services are removed in one transaction, so a failure in
                // either deletion rolls back both.
                DatabaseManager.beginTransaction();
                ServiceDbManager.deleteServiceCategory(categoryId);
                ServiceDbManager.deleteServiceByCategoryId(categoryId);
                DatabaseManager.commitTransaction();
            } catch (Exception ex) {
                try {
                    // A rollback failure is only logged, so the original exception reaches the
                    // outer handler, not the rollback one.
                    DatabaseManager.rollbackTransaction();
                } catch (Exception rollbackEx) {
                    JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back delete service category transaction: {0}", rollbackEx.toString());
                }
                throw ex; //Rethrow to outer catch
            }
            //End transaction
        } catch (Exception ex) {

            // Every failure ends here, including one from beginTransaction.
            ErrorHandler.handleDbError(ex);
        }
    }
}
