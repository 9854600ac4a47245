/*
 * Decides whether the daily roster entry selected in the list may be deleted, then either refuses
 * or queues a delete transaction. run() takes the selected entry from the staff element's daily
 * roster, asks the appointment database how many pending appointments that staff member has on the
 * shift's start date, and shows a blocking info dialog under a shaded glass pane when there are
 * any. Otherwise it offers a TxnDeleteDailyRoster to the transaction queue and, only once the
 * queue accepts it, updates the roster, remove button, trash label and calendar through
 * invokeLater. Any exception is logged and reported in an error dialog.
 */
package com.js.jeylastudio.db.roster;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.txnmsg.TxnDeleteDailyRoster;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

public class ValidateDailyRosterRemove implements Runnable {
    /**
     * Its selected index must match the position of the same entry in element.getDailyRoster().
     * Both run() and the deferred removal index that list with it.
     */
    private final JList dailyRosterList;
    private final JXCalendar dailyCalendar;
    private final StaffwthRosterInfo element;
    private final JButton removeDayBtn;
    private final FlashLabel trashLabel;
    private final Icon trashIcon;
    /**
     * May be null. getUnselectableDates then skips leave dates.
     */
    protected JList leaveList = null;

    public ValidateDailyRosterRemove(JList extraShiftRosterList,
            JXCalendar dailyCalendar, StaffwthRosterInfo element,
            JButton removeDayBtn, FlashLabel trashLabel, JList leaveList) {
        // The constructor argument named extraShiftRosterList is stored here as the daily roster
        // list.
        this.dailyRosterList = extraShiftRosterList;
        this.dailyCalendar = dailyCalendar;
        this.element = element;
        this.removeDayBtn = removeDayBtn;
        this.trashLabel = trashLabel;
        this.leaveList = leaveList;
        // Loaded once here and applied to the trash label only after a delete is queued.
        this.trashIcon = ImageLoader.getIcon("trashFull.svg");
    }

    @Override
    public void run() {
        try {
            DailyRoster dailyRoster = element.getDailyRoster().get(dailyRosterList.getSelectedIndex());
            // Pending appointments are counted for the entry's staff id on its shift start date.
            int appointmentCount = AppointmentDbManager.getPendingAppointmentCountByStaffIdDate(dailyRoster.getStaffId(),
                    dailyRoster.getStartShift());
            
            // A single pending appointment is enough to refuse. The entry and UI stay as they are
            // and nothing is queued.
            if (appointmentCount > 0) { // Deny deletion if there are appointments that will have no staff member to serve.                
                try {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ((MainGlassPane) JeylaStudio.getMainFrame()
                                    .getGlassPane()).showShadingGlassPane();
                            List<String> btns = new ArrayList<>();
                            btns.add(JeylaStudio.getResourceBundle()
                                    .getString("studiojey.ok"));
                            // MessageFormat receives the count as argument 0 and the noun as
                            // argument 1. A count of 1 selects studiojey.appointment, while a
                            // count of 3 selects studiojey.appointments.
                            FormDialog dialog = new FormDialog(
                                    JeylaStudio.getResourceBundle()
                                            .getString(
                                                    "roster.denyRemoveDailyShift.frame"),
                                    MessageFormat
                                            .format(JeylaStudio
                                                    .getResourceBundle()
                                                    .getString(
                                                            "roster.denyRemoveDailyShift.message"),
                                                    appointmentCount,
                                                    appointmentCount > 1 ? JeylaStudio
                                                            .getResourceBundle()
                                                            .getString(
                                                                    "studiojey.appointments")
                                                            : JeylaStudio
                                                                    .getResourceBundle()
                                                                    .getString(
                                                                            "studiojey.appointment")),
                                    ImageLoader.getIcon("infoIcon.svg"), btns,
                                            true, false);
                            dialog.setVisible(true); // Block till dialog gets closed.
                            ((MainGlassPane) JeylaStudio.getMainFrame()
                                    .getGlassPane()).hideMainGlassPane();
                        }

                    });
                } catch (Exception e) {

                }
            } else { // Submit the extra shift removal txn.
                JeylaStudio.getLogger().info("Submitting delete daily roster txn.");
                // When offer returns false the refusal is only logged. No UI change is posted, so
                // the entry remains listed.
                if (!JeylaStudio.getTmq().offer(new TxnDeleteDailyRoster(dailyRoster))) {
                    JeylaStudio.getLogger().severe("Failed to submit daily roster delete txn.");
                } else {
                    // The entry is dropped from the UI as soon as the transaction is queued. This
                    // happens before anything shows the delete was applied.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() { // Remove from list as txn is queued.
                            // The selected index is read again at this later point. This relies on
                            // the selection being the same one used to pick dailyRoster above.
                            element.getDailyRoster().remove(dailyRosterList.getSelectedIndex());                            
                            // Nothing is selected for deletion any more, so the button is disabled
                            // until a new selection enables it elsewhere.
                            removeDayBtn.setEnabled(false);
                            trashLabel.flash();
                            trashLabel.setIcon(trashIcon);
                            // The calendar's blocked dates are rebuilt from the current list
                            // models plus the business closed dates.
                            dailyCalendar.setUnselectableDates(getUnselectableDates());
                        }
                        
                    });

                }
            }
        } catch (Exception ex) {
            // The exception text fills the {0} placeholder of the log message.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to validate extra shift date: {0}", ex.toString());
            try {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("rosterPanel.retrieveInfo.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("rostersPanel.retrieveInfo.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"),
                        btns, true, false);
                        dialog.setVisible(true); // Block till dialog gets closed.
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                    
                });
            } catch (Exception e) {
                
            }
            
            // SQL details are logged after the error dialog has been posted, so the dialog is not
            // delayed by this logging.
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }
    
    
    /**
     * Gets an array of dates which are unselectable on the shift calendar.
     * This is derived from the existing daily roster and staff leave dates
     * and the business closed dates.
     * 
     * @return Array of unselectable shift dates.
     */
    private Date[] getUnselectableDates() {
        //  Daily roster dates.
        List<Date> unselectableDates = new ArrayList<>();
        // Each shift start date is copied into a new java.util.Date from its millisecond value.
        for (int i = 0; i < dailyRosterList.getModel().getSize(); ++i) {
            unselectableDates.add(new Date(((DailyRoster) dailyRosterList.getModel()
                    .getElementAt(i)).getStartShift().getTime()));
        }
        
        if (leaveList != null) {
            for (int i = 0; i < leaveList.getModel().getSize(); ++i) {
                unselectableDates.add(new Date(((StaffLeave) leaveList.getModel()
                        .getElementAt(i)).getStartLeave().getTime()));
            }
        }
        // Closed dates are appended without removing duplicates. A closed day that is also
        // rostered appears twice.
        unselectableDates.addAll(AppointmentPanel.getBusinessClosedDates());
        Date[] unselectable = new Date[0];
        if (unselectableDates.isEmpty()) {
            return unselectable;
        } else {
            // With two roster entries, one leave entry and no closed dates, toArray returns a new
            // array of three dates. An empty list returns the zero-length array itself.
            return unselectableDates.toArray(unselectable);
        }
    }
}
