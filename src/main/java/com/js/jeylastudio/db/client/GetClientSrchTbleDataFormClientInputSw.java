package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;

/**
 * This class retrieves the active clients from the 
 * database for display when the search button is hit from the Client Input Dialog.
 */
public class GetClientSrchTbleDataFormClientInputSw extends SwingWorker<List<Client>, Void> {
    /**
     * done() appends the fetched clients to this list and then tells searchModel to refresh, all
     * on the event thread.
     */
    private final List<Client> rows;
    private final AbstractTableModel searchModel;
    
    public GetClientSrchTbleDataFormClientInputSw(List<Client> rows, AbstractTableModel searchModel) {
        this.rows = rows;
        this.searchModel = searchModel;
    }
    
    @Override
    protected List<Client> doInBackground() throws Exception {  
        List<Client> rows = null;
        try{
            rows = ClientDbManager.getActiveClients();
            
            /**
            Add the walk-in option as first row
            when searching for person in Clients Input Dialog but not on search
            fields in Client Screen.
            */
            Client walkin = new Client();
            walkin.setFirstName(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin"));
            // Index 0 puts the walk-in entry ahead of every active client. The entry has only a
            // first name set, taken from the resource bundle.
            rows.add(0, walkin);
        }catch(Exception ex){  
            ErrorHandler.handleDbError(ex); 
        }    
        return rows;
    }
    
    @Override
    protected void done(){
        List<Client> rows = null;
        try {
            rows = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex); 
        }
        //Add the data to the model
        if (rows != null) {
            this.rows.addAll(rows);
        }
        searchModel.fireTableDataChanged();
    }
}
