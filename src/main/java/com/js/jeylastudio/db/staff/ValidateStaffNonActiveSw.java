/*
 * Checks whether a staff member still has pending appointments and, if so, refuses the change and
 * sets their active switch back on. doInBackground counts the pending appointments through
 * StaffDbManager. done() shows a refusal dialog when the count is positive and then sets the
 * switch on again. A lookup failure inside doInBackground is logged and treated as a count of 0,
 * so the switch is left as it is.
 */
package com.js.jeylastudio.db.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ValidateStaffNonActiveSw extends SwingWorker<Integer, Void> {

    // Instance Variables
    private final String staffId;
    /**
     * The switch that denySetting turns back on; nothing is done to it when the count is 0.
     */
    private final FormBinarySwitch activeSwitch;
    
    /**
     * Instantiates a new instance of ValidateStaffNonActiveSw.
     * 
     * @param staffId The ID of the staff member to validate.
     * @param activeSwitch FormBinarySwitch for active setting.
     */
    public ValidateStaffNonActiveSw(String staffId, FormBinarySwitch activeSwitch) {
        
        this.staffId = staffId;
        this.activeSwitch = activeSwitch;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        
        // Every exception is caught here, so database errors from this call never reach get() in
        // done().
        try {
            
            int count = StaffDbManager.getPendingAppointmentCount(staffId);
            
            return count;
        
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to validate staff member set to not active: {0}", ex.toString());
        }
        
        // Reached only after a failure; 0 means done() takes no action and no error dialog is
        // shown.
        return 0;
    }

    @Override
    protected void done() {
        
        // Stays 0 if get() throws, so that path also leaves the switch as it is.
        Integer count = 0;
        
        try {
            
            count = get();
            
        } catch (InterruptedException | ExecutionException ex) {
            
            handleDbError(ex);
        }
        
        // Example: a count of 2 shows the dialog with the plural word, while 0, or a lookup that
        // failed inside doInBackground, shows nothing.
        if (count > 0) {
            denySetting(count);
        }
    } 
    
    
/*
 *------------------------------------------------------------------------------------------------- 
 *  Private Methods
 *-------------------------------------------------------------------------------------------------
 */       
    
    /**
     * Display FormDialog denying setting the staff member to not active,
     * then switches the active setting back on.
     * 
     * @param pendingCount  Number of pending appointments.
     */
    private void denySetting(int pendingCount) {
        
        MainGlassPane gp = ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane());
        gp.showShadingGlassPane();
        
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        
        // The message takes the count, a singular word when the count is 1 or a plural one above
        // it, and the reports screen name.
        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staff.denyActiveSetting.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.denyActiveSetting.message")
                    , pendingCount, 
                    (pendingCount > 1) ? JeylaStudio.getResourceBundle().getString("studiojey.appointments") : JeylaStudio.getResourceBundle().getString("studiojey.appointment")
                    , JeylaStudio.getResourceBundle().getString("studiojey.screen.reports")),
                ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
        
        dialog.setVisible(true);
        
        gp.hideMainGlassPane();
        
        // Runs only after the modal dialog has closed and the glass pane is hidden.
        activeSwitch.setValueOn(true);
    }
    
    /**
     * Handles database errors.
     * 
     * @param ex Exception
     */
    private void handleDbError(Exception ex) {
        
        // Handles exceptions thrown by get(); the exception's toString fills parameter {0}.
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred validating staff member active setting:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }

        try {
            SwingUtilities.invokeLater(() -> {
                    
                MainGlassPane gp = ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane());
                gp.showShadingGlassPane();
                
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                
                // Uses the generic appointment error title and message, formatted with the
                // application name and followed by the exception text.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.generic.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.generic.errorMsg")
                            , JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                
                gp.hideMainGlassPane(); 
            });
        } catch (Exception e) {}
    }
    
}
