/*
 * Loads every client from ClientDbManager on a worker thread and appends them to a row list passed
 * in together with the advance search table model, then tells the model its data changed. The list
 * is changed only in done, on the event thread. On failure nothing is appended, but the model is
 * still notified and an error dialog is queued.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.client.ClientAdvanceSearchTableModel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This class retrieves the client rows for the client advance search table.
 * 
 */
public class GetClientAdvanceSearchTableDataSw extends SwingWorker<List<Client>, Void> {
    
    private final List<Client> rows;
    private final ClientAdvanceSearchTableModel searchModel;
    
    public GetClientAdvanceSearchTableDataSw(List<Client> rows, 
            ClientAdvanceSearchTableModel searchModel) {
        
        this.rows = rows;
        this.searchModel = searchModel;
        
    }
    
    @Override
    protected List<Client> doInBackground() throws Exception {
        
        // Shadows the rows field. A failed query leaves it null, and the error is reported here
        // rather than through get().
        List<Client> rows = null;
        
        try {
        
            rows = ClientDbManager.getClients();
            
        }
        
        catch (Exception ex) {
            handleDbError(ex);
}
        
        return rows;
        
    }
    
    @Override
    protected void done() {
        
        List<Client> rows = null;
        
        try {
            rows = get();
        } 
        
        catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        if (rows != null) {
            // this.rows is the caller's list and rows is the fetched result; appending keeps any
            // entries the list already holds.
            this.rows.addAll(rows);
        }
        // Fired even when nothing was added, so the table refreshes in every case.
        searchModel.fireTableDataChanged();
        
    }
    
    private void handleDbError(Exception ex) {
        
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving client details "
                        + "for the client advance search table:\n{0}", ex.toString());
        
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }   
        
        try {
        // This handler can be called from doInBackground on the worker thread, so the glass pane
        // and dialog calls are moved onto the event thread.
        SwingUtilities.invokeLater(() -> {
      
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            
            // Here the exception text is simply concatenated onto the message, with no
            // MessageFormat step.
            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorFrame"), 
                    JeylaStudio.getResourceBundle().getString(
                            "client.retrieveInfo.errorMsg") + ex, 
                    ImageLoader.getIcon("errorIcon.svg"), 
                    btns, true, false);
          
            dialog.setVisible(true);
            
            ((MainGlassPane) JeylaStudio.getMainFrame().
                    getGlassPane()).hideMainGlassPane();
            
        });
        
        } catch(Exception e) {}
    
	}
    
}
