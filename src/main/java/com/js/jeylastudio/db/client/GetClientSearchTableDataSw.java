/*
 * Loads every client into the search table's model on a worker thread. If the client panel holds a
 * client chosen elsewhere, it then opens the details screen with that client's row selected and
 * scrolled into view. Rows are appended to the model's row vector and the change is fired in done,
 * on the event thread. The chosen client is used only once: it is cleared after the selection
 * succeeds and also after it fails, when the panel falls back to the welcome screen. Database
 * errors are caught in doInBackground, logged and shown in a queued error dialog.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.client.ClientContentPanel;
import com.js.jeylastudio.ui.client.ClientSearchTableModel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.Rectangle;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This class retrieves the client details for the client search table.
 * 
 */
public class GetClientSearchTableDataSw extends SwingWorker<List<Client>, Void> {
    
    /**
     * The model of this table is cast to ClientSearchTableModel throughout this class.
     */
    private final JTable clientSearchTable;
    
    public GetClientSearchTableDataSw(JTable clientSearchTable) {
        
        this.clientSearchTable = clientSearchTable;
        
    }
    
    @Override
    protected List<Client> doInBackground() throws Exception {
        
        // Stays null if the query fails, which done treats as no rows to add.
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
        
        // Rows are added to the existing row vector, so running this on a populated table keeps
        // the old rows as well.
        if (rows != null) {
            ((ClientSearchTableModel) clientSearchTable.getModel()).getRowVector().addAll(rows);
        }
        ((ClientSearchTableModel) clientSearchTable.getModel()).fireTableDataChanged();
        
        // if a client was provided, ensure their details have been selected.
        if (ClientContentPanel.getClientInstance() != null) {
        
            // Preselection runs after fireTableDataChanged, so any row sorter on the table has
            // taken in the new rows before the model index is converted to a view index.
            try {

                // open details screen
                ClientContentPanel.setCurrentScreen(1);

                // convert row index to view, as table may be sorted or filtered
                int index = clientSearchTable.convertRowIndexToView(
                        ((ClientSearchTableModel) clientSearchTable.getModel()).indexOf(
                                ClientContentPanel.getClientInstance()));

                // select the row containing the client
                clientSearchTable.getSelectionModel().setSelectionInterval(index, index);

                // now scroll the pane to ensure the selected client row is visible
                Rectangle rect = clientSearchTable.getCellRect(index, 0, true);
                // getCellRect with includeSpacing true covers the whole first cell of the row, and
                // scrollRectToVisible asks the enclosing scroll pane to bring it into view.
                clientSearchTable.scrollRectToVisible(rect);

                // no longer need this field, so clear the client pointer
                ClientContentPanel.clearClientInstance();

            }

            catch (Exception e) {

                // Any failure in selecting the client falls back to the welcome screen, so the
                // details screen is not left open with no row selected.
                JeylaStudio.getLogger().log(Level.WARNING, 
                        "Failed to display pre-selected client: {0}", e.getMessage());

                // set main screen to welcome screen
                ClientContentPanel.setCurrentScreen(0);
                // Cleared on both paths, so the same client is not selected again on the next
                // load.
                ClientContentPanel.clearClientInstance();

            }
        
        }
        
    }
    
    private void handleDbError(Exception ex) {
        
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving client details for the client search table:\n{0}", 
                ex.toString());
        
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }   
        
        try {
        // This can be called from doInBackground, so the dialog is built on the event thread
        // through invokeLater.
        SwingUtilities.invokeLater(() -> {
      
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            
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
