/*
 * Decides whether a client may be deleted by counting their pending appointments off the event
 * thread, then acts on that count in done. A positive count shows an information dialog and
 * deletes nothing. A zero count asks the user to confirm; if they do, it queues a delete
 * transaction, returns the client screen to its welcome view and removes the client from both the
 * advance search model and the search table model. handleDbError only logs failures and shows no
 * dialog.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.txnmsg.TxnDeleteClient;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.client.ClientAdvanceSearchTableModel;
import com.js.jeylastudio.ui.client.ClientContentPanel;
import com.js.jeylastudio.ui.client.ClientSearchTableModel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.SwingWorker;

/**
 * This class handles performing the preliminary checks required to determine if the client can be 
 * deleted.<br><br>
 * 
 * If the client can be deleted, then the client details are removed from the table.
 * 
 */
public class DeleteClientSw extends SwingWorker<Integer, Void> {
    
    /**
     * The model of this table is cast to ClientSearchTableModel, and column 3 of each row is read
     * as the Client object.
     */
    private final JTable clientSearchTable;
    private final Client client;
    private final ClientAdvanceSearchTableModel clientAdvanceSrchTbleModel;
    
    public DeleteClientSw(JTable clientSearchTable, Client client, 
            ClientAdvanceSearchTableModel clientAdvanceSrchTbleModel) {
    
        this.clientSearchTable = clientSearchTable;
        this.client = client;
        this.clientAdvanceSrchTbleModel = clientAdvanceSrchTbleModel;
        
    }
    
    @Override
    protected Integer doInBackground() throws Exception {
        
        try {
            
            // On failure the catch returns -1, which keeps an error distinct from a real zero, so
            // a database error never leads to the delete prompt.
            int count = ClientDbManager.getPendingAppointmentCount(client.getId());
            return    count;
                    
        }
        
        catch (Exception ex) {
            
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to delete client member: {0}", 
                    ex.toString());
            
            return -1;
            
        }
        
    }
    
    @Override
    protected void done() {
        
        Integer count = null;
        
        try {
            count = get();
        } 
        
        catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        // count is null only when get() threw. A -1 from a caught failure matches neither branch
        // below, so the user sees nothing and no delete is offered.
        if (count != null) {
            
            // can't delete client
            if (count > 0) { 
                denyDelete(count);
            }
            
            // determine if user really wants to delete the client
            else if (count == 0) {
                promptUserToDelete();
            }
            
        }
        
        else { 
            // This runs after the earlier handleDbError call, so a failed get() logs two warnings.
            handleDbError(new Exception("Failed to retrieve future appointment count."));
        }
        
    }
    
    /**
     * Display the result to user.<br><br>
     * 
     * User cannot delete client because they have a pending appointment.
     * 
     * @param pendingCount
     */
    private void denyDelete(int pendingCount) {
        
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
        // A single OK button is enough because this dialog only informs the user and offers no
        // choice.
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

        // The message arguments are {0} the count, {1} a noun and {2} the reports screen name. A
        // count of 1 picks studiojey.appointment, and a count of 3 picks studiojey.appointments.
        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString("client.frame.denyDelete"),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("client.message.denyDelete"),
                        pendingCount, 
                        pendingCount > 1 ? 
                        JeylaStudio.getResourceBundle().getString("studiojey.appointments") : 
                        JeylaStudio.getResourceBundle().getString("studiojey.appointment"), 
                        JeylaStudio.getResourceBundle().getString("studiojey.screen.reports")), 
                ImageLoader.getIcon("infoIcon.svg"),
                btns, true, false);

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        
    }
    
    /**
     * Confirm client deletion with the user.
     * 
     */
    private void promptUserToDelete() {
        
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
        // The second button is the confirm choice that btn2Pressed checks below.
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("client.button.confirmDelete1"));
        btns.add(JeylaStudio.getResourceBundle().getString("client.button.confirmDelete2"));

        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString("client.frame.confirmDelete"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                        "client.message.confirmDelete"), client.getFirstName(), 
                        client.getLastName()), 
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);

        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        // confirm delete
        if (dialog.btn2Pressed()) {

            JeylaStudio.getLogger().info("Deleting client.");
            
            // The screen and tables change only after offer accepts the transaction; if the queue
            // rejects it, the tables are left as they are.
            if (JeylaStudio.getTmq().offer(new TxnDeleteClient(client.getId()))) {
                
                // set main screen to welcome screen
                ClientContentPanel.setCurrentScreen(0);
                
                // using the selected row in the client search table, determine the corresponding
                // index of this client in the client advance search table model
                // and remove them from the client advance search table as well
                int advanceSearchModelIndex = clientAdvanceSrchTbleModel.
                        indexOf((Client) clientSearchTable.getModel().getValueAt(
                                clientSearchTable.convertRowIndexToModel(
                                        clientSearchTable.getSelectedRow()), 
                                3));
                
                // indexOf gives -1 when the advance model does not hold this client, and then
                // there is nothing to remove. This lookup has to come before the search model
                // removal below, because it finds the client through the table's current
                // selection.
                if (advanceSearchModelIndex != -1) {
                    clientAdvanceSrchTbleModel.removeElement(advanceSearchModelIndex);
                }
                
                ((ClientSearchTableModel) clientSearchTable.getModel()).
                        removeElement(clientSearchTable.convertRowIndexToModel(
                                clientSearchTable.getSelectedRow()));
                
            }
                
            else {
                JeylaStudio.getLogger().severe("Failed to submit delete staff member txn.");
            }
            
        }
        
    }
    
    /**
     * Only logs the failure, adding LogSql detail for SQLExceptions; it shows nothing to the user.
     */
    private void handleDbError(Exception ex) {
        
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred deleting a client:\n{0}", ex.toString());
        
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
            
    }
    
}
