package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.logging.Level;

/**
 * Delete staff scheduler. This class handles the delete staff scheduled for
 * execution.
 *
 */
public class DeleteStaff implements Runnable {

    String staffId;

    /**
     * Creates new delete staff database scheduler to be executed by scheduler
     *
     * @param staffId the identifying uid of the staff to delete
     */
    public DeleteStaff(String staffId) {
        this.staffId = staffId;
    }

    @Override
    public void run() {
        try {
            //Both removals are run in the form of a transaction
            //
            //Begin transaction
            try {
                // The staff row and its capabilities are removed in one transaction, so a failure
                // in either removal rolls back both.
                DatabaseManager.beginTransaction();
                StaffDbManager.removeStaff(staffId);
                StaffDbManager.removeStaffCabailities(staffId);
                DatabaseManager.commitTransaction();
            } catch (Exception ex) {
                try {
                    // Rollback errors are logged and swallowed, so the original exception is the
                    // one rethrown.
                    DatabaseManager.rollbackTransaction();
                } catch (Exception rollbackEx) {
                    JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back remove staff transaction: {0}", rollbackEx.toString());
                }
                throw ex; //Rethrow to outer catch
            }
            //End transaction
        } catch (Exception ex) {

            // Failures are reported here instead of propagating out of run.
            ErrorHandler.handleDbError(ex);
        }
    }
}
