package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.List;
import java.util.logging.Level;

/**
 * Update staff and staff capabilities, insert staff capabilities and staff
 * module access in a single transaction.
 */
public class UpdateStaff implements Runnable {

    // Staff being updated
    Staff staff;
    
    // Capabilities associated with staff
    List<Service> capability;
    
    // Modules staff member can access
    ModuleStaff moduleAccess;

    /**
     * Create task to update staff and to update associated capability,
     * insert staff capabilities and staff module access in a single transaction.
     *
     * @param staff Staff data to be updated.
     * @param capability Capabilities to be associated with staff.
     * @param moduleAccess Modules user can access
     */
    public UpdateStaff(Staff staff, List<Service> capability, ModuleStaff moduleAccess) {
        this.staff = staff;
        this.capability = capability;
        this.moduleAccess = moduleAccess;
    }

    /**
     * Execute update of staff, capability and module access in single transaction.
     */
    @Override
    public void run() {
        try {
            // The staff row, capabilities and module access change in one transaction. A failure
            // in any of the five steps rolls back all of them.
            DatabaseManager.beginTransaction();
            StaffDbManager.updateStaff(staff);
            // Capabilities are replaced, not merged: every existing row for this staff id is
            // removed before the given list is inserted.
            StaffDbManager.removeStaffCabailities(staff.getId());
            StaffDbManager.insertStaffCapabilities(staff.getId(), capability);
            // Module access is replaced the same way, with removal first and then insertion of the
            // given access.
            StaffDbManager.removeStaffModuleAccess(staff.getId());
            StaffDbManager.insertStaffModuleAccess(staff.getId(), moduleAccess);
            DatabaseManager.commitTransaction();
        } catch (Exception ex) {
            try {
                // A rollback failure is logged and not rethrown, so the original exception still
                // reaches handleDbError.
                DatabaseManager.rollbackTransaction();
                JeylaStudio.getLogger().warning("Rolled back staff edit transaction.");
            } catch (Exception ex2) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back edit staff transaction: {0}", ex2.toString());
            }
            ErrorHandler.handleDbError(ex);
        }
    }

}
