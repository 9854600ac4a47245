/*
 * Deletes a staff member only when they have no pending appointments. doInBackground asks
 * StaffDbManager for the pending count off the event dispatch thread, and done() branches on the
 * result. A positive count shows a dialog refusing the delete, zero opens a confirm dialog, and a
 * failed lookup is logged and does nothing more. After confirmation a delete transaction is
 * offered to the transaction queue; only if it is accepted does the staff content panel reset to
 * screen 0 and the selected row leave the list.
 */
package com.js.jeylastudio.db.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.txnmsg.TxnDeleteStaff;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.staff.StaffContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingWorker;

public class DeleteStaffSw extends SwingWorker<Integer, Void> {

    // Instance Variables
    private final JList staffList;
    /**
     * The selected staff entry: its ID drives both the count lookup and the delete transaction,
     * and its names fill the confirm message.
     */
    private final StaffwthServicesModules element;
    
    /**
     * Instantiates new instance of DeleteStaffSw.
     * 
     * @param staffList JList of staff.
     * @param element The selected staff member.
     */
    public DeleteStaffSw(JList staffList, StaffwthServicesModules element) {
        this.staffList = staffList;
        this.element = element;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        
        return StaffDbManager.getPendingAppointmentCount(element.getId());
    }

    @Override
    protected void done() {
        
        // Starts at 0, but either get() replaces it or the catch sets it to -1.
        Integer count = 0;
        
        try {
            
            count = get();
            
        } catch (InterruptedException | ExecutionException ex) {
            
            handleDbError(ex);
            // -1 matches neither branch below, so a failed count never lets the delete prompt
            // appear.
            count = -1;
        }
        
        // Example: 3 pending appointments lead to denyDelete(3), and exactly 0 leads to the
        // confirm prompt.
        if (count > 0) {
            denyDelete(count);
        } else if (count == 0) {
            promptUserToDelete();
        }
    }
    
    
/*
 *------------------------------------------------------------------------------------------------- 
 *  Private Methods
 *-------------------------------------------------------------------------------------------------
 */  
    
    /**
     * Display FormDialog denying the delete operation.
     * 
     * @param pendingCount  Number of pending appointments.
     */
    private void denyDelete(int pendingCount) {
        
        MainGlassPane gp = ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane());
        gp.showShadingGlassPane();
        
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        
        // The message takes the count, a singular or plural word and the reports screen name;
        // pendingCount 1 picks "studiojey.appointment", and 2 or more picks
        // "studiojey.appointments".
        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staff.denyDelete.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.denyDelete.message")
                    , pendingCount, 
                    (pendingCount > 1) ? JeylaStudio.getResourceBundle().getString("studiojey.appointments") : JeylaStudio.getResourceBundle().getString("studiojey.appointment")
                    , JeylaStudio.getResourceBundle().getString("studiojey.screen.reports")),
                ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
        
        dialog.setVisible(true);
        
        gp.hideMainGlassPane();
    }
    
    /**
     * Uses a Form Dialog to prompt the user if they wish to delete the staff member.
     */
    private void promptUserToDelete() {
        
        MainGlassPane gp = ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane());
        gp.showShadingGlassPane();
        
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("staff.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("staff.confirmDelete.btn2"));
        
        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staff.confirmDelete.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.confirmDelete.message")
                    , element.getFirstName(), element.getSecondName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        dialog.setVisible(true);
        
        gp.hideMainGlassPane();
        
        // The second button is the one that confirms the delete.
        if (dialog.btn2Pressed()) {
            JeylaStudio.getLogger().info("Deleting staff member.");
            if (JeylaStudio.getTmq().offer(new TxnDeleteStaff(element.getId()))) {
                // The panel switches to screen 0 before the row is removed, and both steps happen
                // only when offer returns true.
                StaffContentPanel.setCurrentScreen(0);
                ((DefaultListModel) staffList.getModel()).remove(staffList.getSelectedIndex());
            } else {
                JeylaStudio.getLogger().severe("Failed to submit delete staff member txn.");
            }
        }
    }
    
    /**
     *  Handles database errors.
     * 
     * @param ex Exception 
     */
    private void handleDbError(Exception ex) {
        
        // The exception's toString fills parameter {0} of the log message.
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred deleting staff member:\n{0}", 
                ex.toString());
        
        // SQL-specific details are logged only when the exception itself is an SQLException.
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }
    }
}
