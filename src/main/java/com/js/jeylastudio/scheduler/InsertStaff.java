/*
 * Creates a staff member in one transaction: the staff row, their service capabilities, their
 * module access and a default weekly roster. It commits only after all four writes succeed.
 * staff.getId() must be set beforehand, because every later write keys on it. On failure it rolls
 * back, logs a failed rollback at SEVERE, and gives the original exception to ErrorHandler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.List;
import java.util.logging.Level;

public class InsertStaff implements Runnable {

    Staff staff;
    List<Service> capability;
    ModuleStaff moduleAccess;

    public InsertStaff(Staff staff, List<Service> capability, ModuleStaff moduleAccess) {
        this.staff = staff;
        this.capability = capability;
        this.moduleAccess = moduleAccess;
    }

    @Override
    public void run() {
        try {
            DatabaseManager.beginTransaction();
            StaffDbManager.insertNewStaff(staff);
            StaffDbManager.insertStaffCapabilities(staff.getId(), capability);
            StaffDbManager.insertStaffModuleAccess(staff.getId(), moduleAccess);
            // The roster start and end times are read from settings while the transaction is open,
            // so a failed settings read also rolls back the staff inserts.
            RosterDbManager.insertStaffDefaultWeeklyRoster(staff.getId(),
                    SettingsDbManager.getCalendarStartTimes(),
                    SettingsDbManager.getCalendarEndTimes());
            DatabaseManager.commitTransaction();
        }
        catch (Exception ex) {
            try {
                DatabaseManager.rollbackTransaction();
            }
            catch (Exception ex2) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back new staff transaction: {0}",
                        ex2.toString());
            }
            ErrorHandler.handleDbError(ex);
        }
    }
}
