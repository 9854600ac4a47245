/*
 * Loads the notes of one staff member into a JList. doInBackground fetches them from
 * StaffDbManager by staff ID off the event dispatch thread. done() installs the result as the
 * list's model, or an empty model when the fetch failed, so notes from a previous load are not
 * left showing. A failure is logged and then reported through an error dialog queued on the event
 * dispatch thread.
 */
package com.js.jeylastudio.db.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffNote;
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

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetStaffNotesDataSw extends SwingWorker<DefaultListModel<StaffNote>, Void> {

    // Instance Variables
    private final JList notesList;
    /**
     * Passed unchanged to StaffDbManager.getStaffNotes.
     */
    private final String staffId;

    /**
     * Instantiates a new instance of GetStaffNotesDataSw.
     * 
     * @param notesList JList of the StaffNotes.
     * @param staffId The staff member ID.
     */
    public GetStaffNotesDataSw(JList notesList, String staffId) {
        this.notesList = notesList;
        this.staffId = staffId;
    }

    @Override
    protected DefaultListModel<StaffNote> doInBackground() throws Exception {

        return StaffDbManager.getStaffNotes(staffId);
    } 
    
    @Override
    protected void done() {
        
        // get() replaces this on success; it stays empty if get() throws.
        DefaultListModel<StaffNote> listModel = new DefaultListModel<>();
        
        try {
            
            listModel = get();
            
        } catch (InterruptedException | ExecutionException ex) {
            
            handleDbError(ex);
        }
        
        // Both outcomes reach this point, so the list always gets a new model.
        notesList.setModel(listModel);
        notesList.repaint();
    }    
    
    
/*
 *------------------------------------------------------------------------------------------------- 
 *  Private Methods
 *-------------------------------------------------------------------------------------------------
 */   

    /**
     * Handles database errors.
     * 
     * @param ex Exception
     */
    private void handleDbError(Exception ex) {
        
        // The exception's toString fills parameter {0} of the log message.
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving staff notes:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }

        // The catch covers only failures while queuing the task, not exceptions thrown later by
        // the dialog code inside the lambda.
        try {
            // The dialog runs after done() returns, and by then the list already holds the empty
            // model.
            SwingUtilities.invokeLater(() -> {
                
                MainGlassPane gp = ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane());
                gp.showShadingGlassPane();
                
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                
                // The message pattern is formatted with the application name, and the exception's
                // toString is appended after it.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staff.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.retrieveInfo.errorMsg")
                            , JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))
                                + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                
                dialog.setVisible(true);
                
                gp.hideMainGlassPane();   
            });
        } catch (Exception e) {}
    }
}
