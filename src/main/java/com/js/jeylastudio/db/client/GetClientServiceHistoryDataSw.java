/*
 * Loads the service history for one client on a worker thread, appends it to a row list passed in
 * with the history table model, and then fires a data change on that model. The query runs in
 * doInBackground, and the list is changed only in done, on the event thread. Failures are logged
 * and shown in a dialog queued with invokeLater.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientServiceHistoryData;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.client.ClientServiceHistorySearchTableModel;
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

/**
 * Retrieve client service history details.
 * 
 */
public class GetClientServiceHistoryDataSw extends SwingWorker<
        List<ClientServiceHistoryData>, Void> {
    
    /**
     * Filled in place rather than reassigned, so any holder of the same list sees the new entries.
     */
    private final List<ClientServiceHistoryData> rows;
    private final String clientId;
    private final ClientServiceHistorySearchTableModel tableModel;
    
    /**
     * Constructor.
     * 
     * @param rows Client service history rows
     * @param clientId The client id
     * @param tableModel The model to populate with rows
     */
    public GetClientServiceHistoryDataSw(List<ClientServiceHistoryData> rows, String clientId, 
            ClientServiceHistorySearchTableModel tableModel) {
        
        this.rows = rows;
        this.clientId = clientId;
        this.tableModel = tableModel;
        
    }
    
    @Override
    protected List<ClientServiceHistoryData> doInBackground() throws Exception {
        
        // A local list that shadows the field; it is null after a failed query.
        List<ClientServiceHistoryData> rows = null;
        
        try {
        
            // Only the rows for clientId are requested.
            rows = ClientDbManager.getClientServiceHistory(clientId);
        
        }
        
        catch (Exception ex) {
            // Catching here means get() in done returns null instead of throwing for a database
            // error, so the error is reported once.
            handleDbError(ex);
        }
        
        return rows;
        
    }
    
    @Override
    protected void done() {
        
        List<ClientServiceHistoryData> rows = null;
        
        try {
            rows = get();
        } 
        
        catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        if (rows != null) {
            // Appending keeps any existing rows. When rows is null nothing is added, but the model
            // is still notified below.
            this.rows.addAll(rows);
        }
        tableModel.fireTableDataChanged();
        
    }
    
    private void handleDbError(Exception ex) {
        
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving client service history data for the "
                        + "service history table:\n{0}", ex.toString());
        
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }   
        
        try {
        // Queued because this may run on the worker thread, while FormDialog and the glass pane
        // are touched only on the event thread.
        SwingUtilities.invokeLater(() -> {
      
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            
            // The application name fills {0}, and the exception text follows the formatted
            // message.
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
