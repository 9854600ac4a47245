/*
 * Builds, off the event thread, a list model of every active staff member together with their
 * weekly roster, daily roster and leave, then installs it on the given JList. retrieveStaff copies
 * each Staff's fields into a StaffwthRosterInfo and makes three RosterDbManager calls per person,
 * so N active staff cost 1 + 3N manager calls, e.g. 31 for 10 staff. done sets the result as the
 * list's model on the event thread. Errors from either thread go through handleDbError, which logs
 * them and queues an error dialog.
 */
package com.js.jeylastudio.db.roster;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This {@link SwingWorker} is used to populate the list of staff with roster information.
 *
 */
public class GetStaffWthRosterInfoSw extends SwingWorker<DefaultListModel<StaffwthRosterInfo>, Void> {

    /**
     * Only read in done(), which runs on the event thread.
     */
    private final JList staffList;

    /**
     * Constructs a {@link GetStaffWthRosterInfoSw}.
     * 
     * @param staffJList The GUI list to populate with data and staff roster info
     */
    public GetStaffWthRosterInfoSw(JList staffJList) {
        this.staffList = staffJList;
    }

    @Override
    protected DefaultListModel<StaffwthRosterInfo> doInBackground() throws Exception {
        // Failures are handled inside retrieveStaff, so this returns a model instead of throwing
        // for exceptions.
        return retrieveStaff();
    }

    /**
     * Retrieves information from the database to fill out the details in Roster screen.
     *
     * @return list model of active staff with their roster information
     */
    private DefaultListModel<StaffwthRosterInfo> retrieveStaff() {
        // A failure stops the loop but keeps what was built: if the third staff member's query
        // throws, the first two records are still returned.
        DefaultListModel<StaffwthRosterInfo> listModel = new DefaultListModel<>();
        try {
            List<Staff> activeStaff = StaffDbManager.getActiveStaffList();
            for (Staff staff : activeStaff) {
                // A fresh record is made per staff member, and each Staff field is copied across
                // one by one, so a field added to Staff but not here stays unset on the Roster
                // screen.
                StaffwthRosterInfo record = new StaffwthRosterInfo();
                // Transfer all data from staff to StaffWthRosterInfo object
                record.setId(staff.getId());
                record.setTitle(staff.getTitle());
                record.setFirstName(staff.getFirstName());
                record.setSecondName(staff.getSecondName());
                record.setStreetAddress(staff.getStreetAddress());
                record.setSuburb(staff.getSuburb());
                record.setState(staff.getState());
                record.setPostcode(staff.getPostcode());
                record.setMailStreetAddress(staff.getMailStreetAddress());
                record.setMailSuburb(staff.getMailSuburb());
                record.setMailState(staff.getMailState());
                record.setMailPostcode(staff.getMailPostcode());
                record.setDob(staff.getDob());
                record.setSex(staff.getSex());
                record.setHomePhone(staff.getHomePhone());
                record.setMobilePhone(staff.getMobilePhone());
                record.setEmailAddress(staff.getEmailAddress());
                record.setIceName(staff.getIceName());
                record.setIceContact(staff.getIceContact());
                record.setSecurityPin(staff.getSecurityPin());
                record.setChargeBand(staff.getChargeBand());
                record.setActive(staff.getActive());
                record.setDeleted(staff.getDeleted());
                record.setCreation(staff.getCreation());

                // Retrieve weekly roster records
                Map<Short, WeeklyRoster> weeklyRoster = RosterDbManager.getStaffWeeklyRoster(staff.getId());
                // The weekly roster is kept as the returned map, keyed by Short.
                record.setWeeklyRoster(weeklyRoster);
                // Retrieve daily roster records
                List<DailyRoster> dailyRosterList = RosterDbManager.getStaffDailyRoster(staff.getId());
                // The daily roster and leave lists are copied element by element into
                // DefaultListModel instances, keeping the order they were returned in.
                DefaultListModel<DailyRoster> dailyRoster = new DefaultListModel<>();
                for (DailyRoster dayRoster : dailyRosterList) {
                    dailyRoster.addElement(dayRoster);
                }
                record.setDailyRoster(dailyRoster);
                // Retrieve staff leave records
                List<StaffLeave> staffLeaveList = RosterDbManager.getStaffLeave(staff.getId());
                DefaultListModel<StaffLeave> staffLeave = new DefaultListModel<>();
                for (StaffLeave leave : staffLeaveList) {
                    staffLeave.addElement(leave);
                }
                record.setStaffLeave(staffLeave);
                // The record is added only after all three roster queries succeed, so a partly
                // filled record never reaches the list.
                listModel.addElement(record);
            }
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    @Override
    protected void done() {
        DefaultListModel<StaffwthRosterInfo> listModel = null;
        try {
            // Returns the model built in doInBackground; setting it here keeps the JList change on
            // the event thread.
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // The repaint follows the model swap so the list redraws with the new entries.
        staffList.setModel(listModel);
        staffList.repaint();
    }

    /**
     * Called from both the worker thread and the event thread. It logs at once, adds SQL details
     * for an SQLException, and wraps the dialog in invokeLater so the Swing components are built
     * on the event thread.
     */
    private void handleDbError(Exception ex) {
        // ex.toString() fills the {0} placeholder of the log message.
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving staff details for the Roster screen:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        // Displays error message if exception occurs while retrieving contents from database
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The exception's toString text is appended directly after the localized message.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("roster.getStaffDetails.errorFrame"), JeylaStudio.getResourceBundle().getString("roster.getStaffDetails.errorMsg") + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
