package com.js.jeylastudio.db.roster;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.txnmsg.TxnInsertStaffLeave;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.Rectangle;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Input validator for staff leave date.
 * Ensures that the staff member does not already have a pending appointment
 * for the day.
 */
public class ValidateStaffLeaveInsert implements Runnable {
    private final JList leaveList;
    private final JXCalendar leaveCalendar;
    private final StaffLeave staffLeave;
    private final JXCalendar dailyCalendar;
    private final JList dailyList;

    public ValidateStaffLeaveInsert(JList leaveList, JXCalendar leaveCalendar,
            StaffLeave staffLeave, JXCalendar dailyCalendar,
            JList dailyList) {
        this.leaveList = leaveList;
        this.leaveCalendar = leaveCalendar;
        this.staffLeave = staffLeave;
        this.dailyCalendar = dailyCalendar;
        this.dailyList = dailyList;
    }

    @Override
    public void run() {
        try {
            // The database lookup runs in run(), and its results reach the UI only through
            // invokeLater.
            int appointmentCount = AppointmentDbManager.getPendingAppointmentCountByStaffIdDate(staffLeave.getStaffId(),
                    staffLeave.getStartLeave());
            if (appointmentCount > 0) { // Deny insertion if there is an appointment booked for the staff member for the leave date.                
                try {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ((MainGlassPane) JeylaStudio.getMainFrame()
                                    .getGlassPane()).showShadingGlassPane();
                            List<String> btns = new ArrayList<>();
                            btns.add(JeylaStudio.getResourceBundle()
                                    .getString("studiojey.ok"));
                            FormDialog dialog = new FormDialog(JeylaStudio
                                    .getResourceBundle()
                                    .getString("roster.denyLeave.frame"),
                                    MessageFormat
                                            .format(JeylaStudio
                                                    .getResourceBundle()
                                                    .getString(
                                                            "roster.denyLeave.message"),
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
            } else {
                JeylaStudio.getLogger().info("Submitting insert leave txn.");
                // On a refused offer the leave is not added to the list and only a log entry is
                // written.
                if (!JeylaStudio.getTmq()
                        .offer(new TxnInsertStaffLeave(staffLeave))) {
                    JeylaStudio.getLogger()
                            .severe("Failed to submit staff leave insert txn.");
                } else {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // Captured before the selection is moved below, so the search starts
                            // from the date the leave was requested for.
                            Date selectedDate = leaveCalendar.getFirstSelectionDate();
                            ((DefaultListModel) leaveList.getModel())
                                    .addElement(staffLeave);
                            // This is the size after the add, so index - 1 is the new leave row,
                            // which is scrolled into view and selected.
                            int index = leaveList.getModel().getSize();
                            Rectangle rect = leaveList
                                    .getCellBounds(index - 1, index - 1);
                            leaveList.scrollRectToVisible(rect);
                            leaveList.setSelectedIndex(index - 1);
                             // Boolean for null pointer check of daily calendar.
                            boolean datesTheSame = dailyCalendar != null && leaveCalendar.getFirstSelectionDate()
                                    .equals(dailyCalendar.getFirstSelectionDate());
                            // Runs after addElement, so the new leave date is already in the
                            // unselectable set.
                            leaveCalendar
                                    .setUnselectableDates(getUnselectableLeaveDates());
                            leaveCalendar
                                    .setSelectionDate(getFirstSelectableLeaveDate(selectedDate));
                            /* Only do something with the daily calendar 
                            if original selected date is the same as the daily calendar.*/
                            if (datesTheSame) {
                                // Both calendars receive the same union of leave and daily roster
                                // dates, then the same next free date.
                                dailyCalendar
                                        .setUnselectableDates(getUnselectableLeaveDates());
                                dailyCalendar
                                        .setSelectionDate(getFirstSelectableLeaveDate(selectedDate));
                            }
                        }

                    });

                }
            }
        } catch (Exception ex) {
            // Any failure, from the lookup or the queue, ends here and shows the error dialog with
            // the exception text appended.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to validate staff leave date: {0}", ex.toString());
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

            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }
    
    
    /**
     * Gets an array of dates which are unselectable on the leave calendar.
     * Unselectable dates are derived from existing staff leave and
     * daily roster dates.
     * 
     * @return Array of unselectable leave dates.
     */
    private Date[] getUnselectableLeaveDates() {
        //  Staff leave dates.
        List<Date> unselectableDates = new ArrayList<>();
        for (int i = 0; i < leaveList.getModel().getSize(); ++i) {
            unselectableDates.add(new Date(((StaffLeave) leaveList.getModel()
                    .getElementAt(i)).getStartLeave().getTime()));
        }
        
        // The daily list is optional. When it is null, only leave dates are returned.
        if (dailyList != null) {
            for (int i = 0; i < dailyList.getModel().getSize(); ++i) {
                unselectableDates.add(new Date(((DailyRoster) dailyList.getModel()
                        .getElementAt(i)).getStartShift().getTime()));
            }
        }
        
        Date[] unselectable = new Date[0];
        
        if (unselectableDates.isEmpty()) {
            return unselectable;
        } else {
            return unselectableDates.toArray(unselectable);
        }
    }
    
    
    /**
     * Starting the day after the selected date, rolls through the days of
     * the month till a date is found which is not an unselectable date in
     * either the leave or daily calendars.
     * If nothing found, rolls to the next month and searches forward
     * from its first day.
     */
    private Date getFirstSelectableLeaveDate(Date selectedDate) {
        // roll on DAY_OF_MONTH wraps within the month and never changes month or year. From 30
        // April it moves to 1 April, so dates earlier in the same month are checked after the last
        // day. 32 checks cover every day of any month.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(selectedDate.getTime()); // Set the begin search date as the selected date on the calendar.
        int dayCnt = 0; // Count of days checked.
        gc.roll(Calendar.DAY_OF_MONTH, true); // Move to the day after the selected date.
        
        while (dayCnt++ < 32) {
            if (!unSelectableDate(gc)) {
                return gc.getTime();
            }
            gc.roll(Calendar.DAY_OF_MONTH, true);
        }
         // After 32 dates checked and no selectable date was found yet.
        gc.roll(Calendar.MONTH, true);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        // add, unlike roll, carries into following months, so this search can pass the month end.
        while (unSelectableDate(gc)) {
            gc.add(Calendar.DAY_OF_MONTH, 1);
        }
        return gc.getTime();
    }
    
    /**
     * Checks if the given date is unselectable on the leave or daily calendar.
     * 
     * @param gc The date to be checked.
     * 
     * @return True if the date is unselectable on either calendar.
     */
    private boolean unSelectableDate(GregorianCalendar gc) {
        // The daily calendar is optional. When it is null, only leave dates count.
        if (dailyCalendar != null) {
            return (leaveCalendar
                    .isUnselectableDate(gc.getTime()) 
                    || dailyCalendar.isUnselectableDate(gc.getTime()));
        } else {
            return leaveCalendar
                    .isUnselectableDate(gc.getTime());
        }
    }
}
