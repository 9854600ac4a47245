/*
 * Table model behind the stock history table, holding a list of ClientStockHistoryData rows and
 * showing them as five fixed columns whose headers come from the resource bundle. refreshTable
 * empties the list, notifies listeners, and passes the same list and this model to a retriever
 * that loads one client's rows. Every cell reports itself as not editable, so setValueAt is
 * reached only through direct calls.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientStockHistoryData;
import com.js.jeylastudio.db.client.GetClientStockHistoryDataSw;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ClientStockHistorySearchTableModel extends AbstractTableModel {
    
    // fields & columns table properties
    public static final int STOCK_INDEX = 0;    // index of columns
    /**
     * These indices must match the order of columnNames and the cases in getValueAt and
     * setValueAt. The panel also uses them to pick renderers and column widths.
     */
    public static final int STAFF_INDEX = 1;
    public static final int PRICE_INDEX = 2;
    public static final int TAX_INDEX = 3;
    public static final int PURCHASE_TIME_INDEX = 4;

    // columns name
    private final String[] columnNames = {JeylaStudio.getResourceBundle().getString("client.tableColumn.stockHistory.stock"),
                                            JeylaStudio.getResourceBundle().getString("client.tableColumn.stockHistory.staff"),
                                            JeylaStudio.getResourceBundle().getString("client.tableColumn.stockHistory.price"),
                                            JeylaStudio.getResourceBundle().getString("studiojey.capsTax"),
                                            JeylaStudio.getResourceBundle().getString("client.tableColumn.stockHistory.purchaseTime")};
   
    // rows vector to store data objects of the stock history table
    private final List<ClientStockHistoryData> rowVector = new ArrayList<>();
    
    public ClientStockHistorySearchTableModel() {
        super();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rowVector.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        // A row past the end returns a plain Object instead of throwing, so getColumnClass still
        // answers on an empty model (row 0 > -1).
        if (row > rowVector.size() - 1) { return new Object(); }
        
        Object object;
        ClientStockHistoryData rowData = rowVector.get(row);
        
        switch (col) {
            case STOCK_INDEX:
                object = rowData.getStock();
                break;
            case STAFF_INDEX:
                object = rowData.getStaff();
                break;
            case PRICE_INDEX:
                object = rowData.getPrice();
                break;
            case TAX_INDEX:
                object = rowData.getTax();
                break;
            case PURCHASE_TIME_INDEX:
                object = rowData.getPurchaseTime();
                break;
            default:
                object = new Object();
        }
        
        return object;
    }
    
    // override default implementation in AbstractTableModel: the column class is taken from the first row's value
    public Class getColumnClass(int c) {
        // On an empty model this is Object.class. Once rows exist it is the runtime class of row
        // 0's cell, for example BigDecimal for price. JTable uses this class to choose default
        // renderers, and the sorter uses it to choose how to compare values.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    // none of the table cells are editable 
    public void setValueAt(Object value, int row, int col) {
        // Each value is cast to the field's type, so a value of the wrong class throws
        // ClassCastException. The update event that follows lets the sorter re-sort the rows.
        if (row > rowVector.size() - 1) { return; }
        ClientStockHistoryData rowData = rowVector.get(row);
        switch (col) {
            case STOCK_INDEX:
                rowData.setStock((String) value);
                break;
            case STAFF_INDEX:
                rowData.setStaff((String) value);
                break;
            case PRICE_INDEX:
                rowData.setPrice((BigDecimal) value);
                break;
            case TAX_INDEX:
                rowData.setTax((BigDecimal) value);
                break;
            case PURCHASE_TIME_INDEX:
                rowData.setPurchaseTime((Timestamp) value);
                break;
            default:
                break;
        }
        fireTableCellUpdated(row, col);
    }
  
    // refresh table content with the stock history of the given client
   public void refreshTable(String clientId){
        // Clearing first removes the previous client's rows from view before the retriever is
        // given this live list to fill.
        clear();
	GetClientStockHistoryDataSw clientStockHistoryRetriever = new GetClientStockHistoryDataSw(rowVector, clientId, this);
	clientStockHistoryRetriever.execute();
    }

    // to clear the table
    public void clear() {
        // The list is emptied before the change is announced, so views never read a row index past
        // the new size.
        rowVector.clear();
        // table should show 0 rows
        fireTableDataChanged();
    }
}
