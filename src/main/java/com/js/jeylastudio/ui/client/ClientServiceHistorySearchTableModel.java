package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientServiceHistoryData;
import com.js.jeylastudio.db.client.GetClientServiceHistoryDataSw;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Model with six visible columns, plus a hidden index 6 that returns or replaces the whole row
 * object.
 */
public class ClientServiceHistorySearchTableModel extends AbstractTableModel {
    /**The column names for the search table.*/
    private final String[] columnNames={
        JeylaStudio.getResourceBundle().getString("client.tableColumn.serviceHistory.service"),
        JeylaStudio.getResourceBundle().getString("client.tableColumn.serviceHistory.staff"),
        JeylaStudio.getResourceBundle().getString("client.tableColumn.serviceHistory.note"),
        JeylaStudio.getResourceBundle().getString("client.tableColumn.serviceHistory.price"),
        JeylaStudio.getResourceBundle().getString("studiojey.capsTax"),
        JeylaStudio.getResourceBundle().getString("client.tableColumn.serviceHistory.appointmentStart")
    };
    
    /**Public indexes to the table columns.*/
    public static final int SERVICE_INDEX=0;
    public static final int STAFF_INDEX=1;
    public static final int NOTE_INDEX=2;
    public static final int PRICE_INDEX=3;
    public static final int TAX_INDEX=4;
    public static final int APPOINTMENT_START_INDEX=5;
    /**
     * This index is beyond getColumnCount, so the table never shows it. It is only reachable
     * through direct getValueAt or setValueAt calls.
     */
    public static final int SERVICE_OBJECT_INDEX=6;
    
    /**Holds the service history rows displayed in the table.*/
    private final List<ClientServiceHistoryData> rows=new ArrayList<>();
    
    /*Returns the number of columns.*/
    @Override
    public int getColumnCount() {
        // The column count comes from the names array, so the index constants 0 to 5 must stay in
        // the same order as that array.
        return columnNames.length;
    }

    /*Returns the number of rows.*/
    @Override
    public int getRowCount() {
        return rows.size();
    }
    
    /*Returns the column name at the supplied index.*/
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }
    
    /*Returns the class for the column located at the supplied index.*/
    @Override
    public Class getColumnClass(int c){
        // The class is taken from row 0. With no rows, getValueAt returns a plain Object, so the
        // class is Object.
        return getValueAt(0, c).getClass();
    }
    
    /*Defines the cells that are editable. Only the column holding the note button is editable.*/
    @Override
    public boolean isCellEditable(int row, int col){
        return (col==NOTE_INDEX);
    }
    
    /*Returns the object values located at the supplied indexes.*/
    @Override
    public Object getValueAt(int row, int col){
        //Don't render if the index value given is out of range.
        if (row>rows.size()-1){
            return new Object();
        }
        
        //Gain a reference to the service history row at that index.
        ClientServiceHistoryData rowData=rows.get(row);
        
        Object service;
        
        //Return the appropriate value
        switch (col){
            case SERVICE_INDEX:
                service=rowData.getService();
                break;
            case STAFF_INDEX:
                service=rowData.getStaff();
                break;
            case NOTE_INDEX:
                // The note column shows a fixed button label, not the note itself.
                service=JeylaStudio.getResourceBundle().getString("client.tableColumn.serviceHistory.noteView");
                break;
            case PRICE_INDEX:
                service=rowData.getPrice();
                break;
            case TAX_INDEX:
                service=rowData.getTax();
                break;                
            case APPOINTMENT_START_INDEX:
                service=rowData.getAppointmentStart();
                break;
            case SERVICE_OBJECT_INDEX:
                service=rowData;
                break;
            default:
                service=new Object();
                break;
        }
        return service;
    }
    
    /*Sets the object value at the supplied row and column value.*/
    @Override
    public void setValueAt(Object value, int row, int col){
        if (row>rows.size()-1){
            return;
        }
        ClientServiceHistoryData rowData=rows.get(row);
        // NOTE_INDEX and unknown columns change nothing, but the cell update event is still fired.
        // Wrong value types throw ClassCastException.
        switch (col){
            case SERVICE_INDEX:
                rowData.setService((String)value);
                break;
            case STAFF_INDEX:
                rowData.setStaff((String)value);
                break;
            case PRICE_INDEX:
                rowData.setPrice((BigDecimal)value);
                break;
            case TAX_INDEX:
                rowData.setTax((BigDecimal)value);
                break;
            case APPOINTMENT_START_INDEX:
                rowData.setAppointmentStart((Timestamp)value);
                break;
            case SERVICE_OBJECT_INDEX:
                rows.set(row, (ClientServiceHistoryData)value);
                break;
        }
        fireTableCellUpdated(row, col);
    }
    
    /**Refreshes the table with the data selected from the database. Any rows currently present are cleared first.*/
    public void refreshTable(String clientId){
        // The worker is given this model's own list and the model itself, so the list is emptied
        // first and the results arrive after this method returns.
        clear();
        // Retrieve the search results from the database in a SWING worker thread.
        GetClientServiceHistoryDataSw clientServiceHistoryRetriever=new GetClientServiceHistoryDataSw(rows, clientId, this);
        clientServiceHistoryRetriever.execute();
    }
    
    /**Clears the table of all its content.*/
    public void clear(){
        rows.clear();
        // Fire an update to the table so it knows to blank itself. All old rows will be automatically removed.
        fireTableDataChanged();
    }
}
