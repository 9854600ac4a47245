/*
 * Fetches a client's notes as a ready-made DefaultListModel on a worker thread and installs it in
 * the given JList on the event thread. Unlike the table loaders, it replaces the list's model
 * rather than appending to it. Any database exception reaches done wrapped in an
 * ExecutionException; the old model then stays in place, the error is logged and an error dialog
 * is queued. DeleteClientNoteSw later casts this installed DefaultListModel when it removes a
 * note.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientNote;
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

/**
 * Retrieves the client notes data from the db.
 * 
 */
public class GetClientNotesDataSw extends SwingWorker<DefaultListModel<ClientNote>, Void> {
    
    private final JList notesList;
    private final String clientId;
    
    /**
     * Constructor.
     * 
     * @param notesList
     * @param clientId The client's id
     */
    public GetClientNotesDataSw(JList notesList, String clientId) {
        
        this.notesList = notesList;
        this.clientId = clientId;
 
    }
    
    @Override
    protected DefaultListModel<ClientNote> doInBackground() throws Exception {
        // There is no catch here, so errors surface from get() in done.
        return ClientDbManager.getClientNotes(clientId);
    }
    
    @Override
    protected void done() {
        
        DefaultListModel<ClientNote> listModel = null;
        
        try {
            listModel = get();
        } 
        
        catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        if (listModel != null) {
            // setModel swaps the whole model, so notes from a client shown earlier are dropped
            // rather than merged.
            notesList.setModel(listModel);
        }
        // Repaints even when the model was not replaced.
        notesList.repaint();
        
    }
    
    private void handleDbError(Exception ex) {
        
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving client notes:\n{0}", 
                ex.toString());
        
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }   
        
        try {
            // invokeLater queues the dialog to run on the event thread after done returns.
            SwingUtilities.invokeLater(() -> {
      
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            
            // {0} in the message is the application name, and the exception text is appended after
            // formatting.
            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorFrame"), 
                    
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                            "client.retrieveInfo.errorMsg"), 
                            JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) 
                            + ex, 
                    ImageLoader.getIcon("errorIcon.svg"), 
                    btns, true, false);
          
            dialog.setVisible(true);
            
            ((MainGlassPane) JeylaStudio.getMainFrame().
                    getGlassPane()).hideMainGlassPane();
        });
    
        } catch (Exception e) {}
        
	}
    
}
