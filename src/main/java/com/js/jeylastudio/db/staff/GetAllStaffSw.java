/*
 * Loads every staff entry, as built by StaffDbManager.getStaffCapabilityModule, into a JList in
 * the background. done() takes the model from get() and installs it on the list. If the load
 * failed, the list gets a fresh empty model instead, so entries from an earlier load are cleared.
 * Failures are logged and reported to the user in an error dialog queued on the event dispatch
 * thread.
 */
package com.js.jeylastudio.db.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetAllStaffSw extends SwingWorker<DefaultListModel<StaffwthServicesModules>, Void> {

    // Instance Variables
    private final JList staffJList;

    /**
     * Instantiates a new instance of GetAllStaffSw.
     * 
     * @param staffJList JList of staff.
     */
    public GetAllStaffSw(JList staffJList) {
        this.staffJList = staffJList;
    }
    
    @Override
    protected DefaultListModel<StaffwthServicesModules> doInBackground() throws Exception {
        
        return StaffDbManager.getStaffCapabilityModule();
    }

    @Override
    protected void done() {
        
        // Stays empty when get() throws, and that is what the list shows after a failure.
        DefaultListModel<StaffwthServicesModules> listModel = new DefaultListModel<>();

        try {
            
            listModel = get();
            
        } catch (InterruptedException | ExecutionException ex) {
            
            handleDbError(ex);
            
        }
        
        // Both outcomes reach this point on the event dispatch thread, so the list's previous
        // model is always replaced.
        staffJList.setModel(listModel);
        staffJList.repaint();
    }    
        
    
/*
 *------------------------------------------------------------------------------------------------- 
 *  Private Methods
 *-------------------------------------------------------------------------------------------------
 */    
    
    /**
     *  Handles database errors.
     * 
     * @param ex Exception
     */
    private void handleDbError(Exception ex) {
        
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving staff details:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }

        // invokeLater queues the dialog to run after done() returns, so the list already holds its
        // new model when the error appears. The catch only covers failures while queuing the task,
        // not exceptions thrown later inside the lambda.
        try {
            SwingUtilities.invokeLater(() -> {

                MainGlassPane gp = ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane());
                gp.showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staffPanel.getStaffDetails.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("staffPanel.getStaffDetails.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);

                gp.hideMainGlassPane();
            });        
        } catch (Exception e) {
        }
    }    
}
