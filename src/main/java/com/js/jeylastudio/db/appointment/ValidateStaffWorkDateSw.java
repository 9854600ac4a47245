/*
 * Checks on a worker thread whether a staff member is scheduled to work on a given date, then
 * updates a date-picking form on the event thread. doInBackground sends the staff id, the date and
 * a day code derived from that date to StaffDbManager, and logs any failure and turns it into
 * false. done reads that Boolean. On true it shows the full-style formatted date with a tick and
 * enables the next button; on false it shows a localized message with an alert and disables the
 * button. An interrupted or failed result also takes the disabled path, after handleDbError logs
 * it and queues an error dialog.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Validate the staff member actually works on the provided work day.<br><br>
 * 
 * If not, display error message. If so, display success message and enable continue button.
 * 
 */
public class ValidateStaffWorkDateSw extends SwingWorker<Boolean, Void> {
    
    /**
     * These widgets are only touched from done and from the task handleDbError queues, so all UI
     * changes happen on the event thread.
     */
    private final String staffId;
    private final FormButton nextBtn;
    private final Date workDate;
    private final FlashLabel feedback;
    private final TickAlertLabel feedbackAlert;
    
    public ValidateStaffWorkDateSw(String staffId, FormButton nextBtn, Date workDate, FlashLabel feedback,
            TickAlertLabel feedbackAlert) {
    
        this.staffId = staffId;
        this.nextBtn = nextBtn;
        this.workDate = workDate;
        this.feedback = feedback;
        this.feedbackAlert = feedbackAlert;
        
    }
    
    @Override
    protected Boolean doInBackground() throws Exception {
        
        try {
            // Both the date and its JsDateUtil day code are passed. Catching here means a database
            // error reaches done as false rather than as an ExecutionException from get().
            return StaffDbManager.validateStaffWorkDate(staffId, workDate, 
                    JsDateUtil.getDayCode(workDate));
        }
        
        catch (Exception ex) {
            
            JeylaStudio.getLogger().log(Level.SEVERE, 
                "Failed to validate scheduled work date: {0}", ex.toString());
            
            return false;
            
        }
        
    }
    
    @Override
    protected void done()  {
        
        // Starts false so that a failed get() falls through to the else branch and leaves the next
        // button disabled.
        Boolean valid = false;
        
        try {
            
            valid = get();
            
        } 
        
        catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        if (valid) {
            
            // DateFormat.FULL writes the date out in the default locale, weekday included, so the
            // user sees which day was accepted.
            feedback.setText(DateFormat.getDateInstance(DateFormat.FULL).format(workDate));
            feedback.flash();
            feedbackAlert.showTick();
            nextBtn.setEnabled(true);
            
        }
        
        else {
            
            feedback.setText(JeylaStudio.getResourceBundle().
                    getString("appointment.label.scheduleAnotherAppointment.chooseDate."
                            + "staffWorkingMsg"));
            feedback.flash();
            feedbackAlert.showAlert();
            // Disabling here also reverses an earlier success if the worker is run again for
            // another date.
            nextBtn.setEnabled(false);
            
        }
        
    }
    
    /**
     * Logs the failure, passes SQLExceptions on to LogSql for more detail, and queues an error
     * dialog.
     */
    private void handleDbError(Exception ex) {
    
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred validating staff work date:\n{0}", ex.toString());
        
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }   
        
        try {
            
        // done already runs on the event thread, so invokeLater defers the dialog until done has
        // finished updating the feedback label and the button.
        SwingUtilities.invokeLater(() -> {
        
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

            // The exception text is joined onto the message pattern, and {0} is then filled with
            // the application name.
            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString(
                            "appointment.generic.errorFrame"),
                    MessageFormat.format(
                            JeylaStudio.getResourceBundle().getString(
                                    "appointment.generic.errorMsg") 
                                    + ex,
                            JeylaStudio.getResourceBundle().getString(
                                    "studiojey.applicationName")),
                    ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

            dialog.setVisible(true);

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        });
            
        } catch(Exception e) {}
        
    }
    
}
