/*
 * Checks a change to one weekday's rostered switch for the staff member selected in staffList,
 * then applies it or undoes it. doInBackground queries the database only when the switch is now
 * off, and fails if any pending appointment date falls on dayCode's weekday. done() runs on the
 * event thread. On a pass it writes the switch state into the element's weekly roster entry for
 * dayCode, offers a TxnUpdateWeeklyRoster and enables or disables the time combos. If the queue
 * refuses, it reverts both the model and the switch. On a fail it shows a denial dialog and flips
 * the switch back. Except after a refused queue offer, the element is finally written back to the
 * list row captured at construction.
 */
package com.js.jeylastudio.db.roster;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.txnmsg.TxnUpdateWeeklyRoster;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Validator for setting a staff day setting to not rostered.
 * Validates that the staff doesn't have scheduled appointments
 * on the rostered day.
 */
public class ValidateWeeklyRosterInsertSw extends SwingWorker<Boolean, Void> {
    
    private final JList staffList;
    /**
     * Holds Calendar weekday constants, SUNDAY 1 to SATURDAY 7. The same value is compared with
     * JsDateUtil.getDayCode and used to look up the day's weekly roster entry.
     */
    private final short dayCode;
    private final FormBinarySwitch daySwitch;
    private final FormComboBox startCombo;
    private final FormComboBox endCombo;
    /**
     * Package-visible and not final. done() mutates its weekly roster entry and stores it back
     * into the list model.
     */
    StaffwthRosterInfo element;
    /**
     * Captured once so that done() writes back to this row even if the user selects another one
     * meanwhile.
     */
    private final int selectedIndex;

    public ValidateWeeklyRosterInsertSw(JList staffList, short dayCode,
            FormBinarySwitch daySwitch, FormComboBox startCombo,
            FormComboBox endCombo) {
        this.staffList = staffList;
        this.dayCode = dayCode;
        this.daySwitch = daySwitch;
        this.startCombo = startCombo;
        this.endCombo = endCombo;
        // The staff element is taken from the row selected at construction, and done() writes it
        // back to that same row.
        this.selectedIndex = staffList.getSelectedIndex();
        // A selection is required. With none the index is -1, and the model lookup fails here in
        // the constructor.
        this.element = (StaffwthRosterInfo) staffList.getModel().getElementAt(selectedIndex);
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // The switch already shows the new value. Turning a day on always passes, and only
            // turning it off needs the database check.
            if (!daySwitch.isValueOn()) {
                
                // These are all pending appointment dates for the staff member, not just those in
                // one week.
                List<Date> appointments = StaffDbManager.getPendingAppointmentDates(element.getId());
                
                for (Date appDate : appointments) {
                    // One match is enough to fail. For example, with dayCode Calendar.MONDAY, a
                    // single pending appointment on any Monday returns false.
                    if (JsDateUtil.getDayCode(appDate) == dayCode) {
                        return false;
                    }
                }
                return true;
            }                
            return true;                
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to validate weekly roster pending appointments: {0}", ex.toString());
            // get() in done() receives this exception wrapped in an ExecutionException.
            throw new Exception("Failed to validate weekly roster pending appointments:" + ex);
        }
    }

    @Override
    protected void done() {
        // Starts false so that an interrupted or failed check counts as not passed. In that case
        // handleDbError runs and then denySetting also reverts the switch.
        Boolean passValidation = false;
        try {
            // This does not wait, because done() runs only after doInBackground has finished.
            passValidation = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        if (passValidation) {
           (element.getWeeklyRoster().get(dayCode)).setRostered(daySwitch.isValueOn());
            if (!JeylaStudio.getTmq().offer(new TxnUpdateWeeklyRoster(element.getWeeklyRoster().get(dayCode)))) { // Submit the update txn.
                JeylaStudio.getLogger().severe("Failed to submit weekly roster update txn.");
                 (element.getWeeklyRoster().get(dayCode)).setRostered(!daySwitch.isValueOn()); // Update roster model to original setting.
                daySwitch.setValueOn(!daySwitch.isValueOn());
                return;
            } else {
                // The start and end time combos are editable only while the day is rostered.
                startCombo.setEnabled(daySwitch.isValueOn());
                endCombo.setEnabled(daySwitch.isValueOn());
            }            
        } else {
            denySetting();
        }        
        ((DefaultListModel) staffList.getModel())
                    .set(selectedIndex, element); // Set all changes made to the element on the list model.  
    }
    
    
    /**
     * Pops up an information dialog with error message that the staff member
     * cannot have the day setting changed as it would cause conflict with
     * pending appointments.
     */
    private void denySetting() {
        String day = null;
        // Maps the Calendar weekday constant to its java.time name in the default locale. A value
        // outside 1 to 7 leaves day null.
        switch (dayCode) {
            case Calendar.SUNDAY:
                day = DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
                break;
            case Calendar.MONDAY:
                day = DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
                break;
            case Calendar.TUESDAY:
                day = DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
                break;
            case Calendar.WEDNESDAY:
                day = DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
                break;
            case Calendar.THURSDAY:
                day = DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
                break;
            case Calendar.FRIDAY:
                day = DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
                break;
            case Calendar.SATURDAY:
                day = DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
                break;
        }
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        // The frame title and message are filled from resource strings. The message gets the
        // weekday name, the reports screen name and the rostered word in lower and normal case.
        FormDialog dialog = new FormDialog(
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.denyWeekly.frame"),
                JeylaStudio.getResourceBundle().getString("studiojey.rostered").toLowerCase()),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.denyWeekly.message"), 
                day,
                JeylaStudio.getResourceBundle().getString("studiojey.screen.reports"),
                JeylaStudio.getResourceBundle().getString("studiojey.rostered").toLowerCase(),
                JeylaStudio.getResourceBundle().getString("studiojey.rostered")),
                ImageLoader.getIcon("infoIcon.svg"),
                btns, true, false);
        // done() runs on the event thread, so the dialog is shown directly here, unlike the
        // invokeLater used in handleDbError.
        dialog.setVisible(true); // Block till dialog gets closed.
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        // The switch is flipped back to its state before the user's change, matching the unchanged
        // roster model.
        daySwitch.setValueOn(!daySwitch.isValueOn()); // Reset the day switch to its previous setting.
    }
    
    
    /**
     * Logs information about an error which occurred during validation
     * and gives the user an error popup.
     * 
     * @param ex The original error/exception which occurred.
     */
    private void handleDbError(Exception ex) {
        // This is logged at WARNING level, while the background task logged the same failure at
        // SEVERE before rethrowing.
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred validating staff member active setting:\n{0}",
                ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        
        try {
            // The error dialog is posted to run later on the event thread. It therefore runs after
            // done() has already moved on to denySetting.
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
    }
}
