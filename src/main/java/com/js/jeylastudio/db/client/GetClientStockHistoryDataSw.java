/*
 * Loads one client's stock-history rows off the event thread and hands them to a table model.
 * doInBackground queries ClientDbManager for the given client id. done then runs on the event
 * thread, appends whatever came back to the caller's list and tells the model its data changed.
 * Any failure is logged and reported in an error dialog through handleDbError, and leaves the list
 * untouched.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientStockHistoryData;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.client.ClientStockHistorySearchTableModel;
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
 * This class retrieves a client's stock history from 
 * the database for display in the Stock History Table.
 */
public class GetClientStockHistoryDataSw extends SwingWorker<List<ClientStockHistoryData>, Void> {
    /**
     * Caller-owned list that done appends to; it is not cleared first, so rows from an earlier
     * load stay in it.
     */
    private final List<ClientStockHistoryData> rows;
    private final String clientId;
    private final ClientStockHistorySearchTableModel tableModel;
    
    public GetClientStockHistoryDataSw(List<ClientStockHistoryData> rows, String clientId, 
            ClientStockHistorySearchTableModel tableModel) {
        this.rows = rows;
        this.clientId = clientId;
        this.tableModel = tableModel;
    }
    
    @Override
    protected List<ClientStockHistoryData> doInBackground() throws Exception {  
        // Stays null if the query throws, so done adds nothing for a failed load.
        List<ClientStockHistoryData> rows = null;
            try{
                rows = ClientDbManager.getClientStockHistory(clientId);
                
            }catch(Exception ex){  
                // The exception is handled here rather than rethrown, so get in done returns null
                // instead of throwing.
                handleDbError(ex); 
            }  
            return rows;
    }
    
    @Override
    protected void done(){
        List<ClientStockHistoryData> rows = null;
        try {
            rows = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex); 
        }
        //Add the data to the model
        if (rows != null) {
            this.rows.addAll(rows);
        }
        // Fired even when nothing was added, so the table refreshes in both cases.
        tableModel.fireTableDataChanged();
    }
    
    /**
     * May run on the worker thread or on the event thread, so all Swing work below is queued with
     * invokeLater.
     */
    private void handleDbError(Exception ex){
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving client stock history data"
                + " for the stock history table:\n{0}", ex.toString());
                
        //Log the SQL exception
        if (ex instanceof SQLException){
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }
        
        try{
            SwingUtilities.invokeLater(() ->{    
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The message is the localized error text, formatted with the application name,
                // followed by the exception's toString.
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorMsg"), 
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex, 
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }); 
        }catch(Exception e){}         
    }  
}
