/*
 * Backs the product search table used when adding products to a sale, with one Stock object per
 * row in the rows list. JTable sees seven localized columns, but getValueAt also answers two
 * further indices: the stock ID and the Stock object itself. refreshTable empties the list and
 * then passes that same list and this model to GetProductSearchTableDataSw, started with
 * execute(). Only the select column is editable. setValueAt writes straight into the Stock held in
 * the row, or swaps that object out.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.sale.GetProductSearchTableDataSw;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class SaleAddProductSrchTableModel extends AbstractTableModel {
    
    public static final int SELECT_INDEX            = 0;
    public static final int DISPLAY_ID_INDEX        = 1;
    public static final int LONG_NAME_INDEX         = 2;
    public static final int DESCRIPTION_INDEX       = 3;
    public static final int BARCODE_INDEX           = 4;
    public static final int QUANTITY_INDEX          = 5;
    public static final int PRICE_INDEX             = 6;
    /**
     * This index and STOCK_OBJECT lie past the seven headings, so getColumnCount hides them from
     * JTable; code reaches them only by calling getValueAt with the index directly.
     */
    public static final int STOCK_ID_INDEX          = 7;
    public static final int STOCK_OBJECT            = 8;
                    
    /**
     * The headings are read once per model instance, and their order must match indices 0 to 6
     * above.
     */
    private final String[] columnNames = {
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTable.selectButtonColumn.heading"),
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTableHeading.id"),
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTableHeading.name"),
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTableHeading.description"),
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTableHeading.barcode"),
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTableHeading.quantity"),
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTableHeading.price")
    }; 
    
    /*--------------
    Element order:
    --------------
    0 = String (select button label)
    1 = String (display ID)
    2 = String (name)
    3 = String (description)
    4 = String (barcode)
    5 = Integer (quantity)
    6 = BigDecimal (price)
    7 = String (stock ID)
    8 = Stock (stock object)
    */
    private final List<Stock> rows = new ArrayList<>();
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {  
        return rows.size(); 
    }
    
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        Object value;
        
        // A row past the end of the list returns a blank Object instead of throwing, for example
        // row 3 when rows holds 3 entries.
        if(row > (rows.size()-1)) return new Object();
        
        Stock rowData = rows.get(row);

        switch(col) {
            case SELECT_INDEX:
                // Every row shows the same localized label in the select column; it holds no data
                // from the Stock.
                value = JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTable.selectButtonColumn.label");
                break;
            case DISPLAY_ID_INDEX:
                value = rowData.getDisplayId();
                break;
            case LONG_NAME_INDEX:
                value = rowData.getLongName();
                break;
            case DESCRIPTION_INDEX:
                value = rowData.getDescription();
                break;
            case BARCODE_INDEX:
                value = rowData.getCode();
                break;
            case QUANTITY_INDEX:
                value = rowData.getQuantity();
                break;
            case PRICE_INDEX:
                value = rowData.getPrice();
                break;
            case STOCK_ID_INDEX:
                value = rowData.getId();
                break;
            case STOCK_OBJECT:
                value = rowData;
                break;
            default:
                value = new Object();
                break;
        }
        
        return value;
    }
    
    @Override
    public Class getColumnClass(int c) {
        // The column class comes from row 0. With an empty list, getValueAt returns a plain
        // Object, so every column reports Object.class until rows arrive; with data, the quantity
        // column reports Integer, following the element order above.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only column 0 is editable, so edits made through JTable reach setValueAt only for that
        // column, which falls into the default case.
        return (col == SELECT_INDEX) ? true : false;
    }
    
    @Override
    public void setValueAt(Object value, int row, int col) {
        // Writes to a row outside the list are dropped without an event.
        if(row > (rows.size()-1)) return;
        
        Stock rowData = rows.get(row);
        
        switch(col) {
            case LONG_NAME_INDEX:
                rowData.setLongName((String)value);
                break;
            case DESCRIPTION_INDEX:
                rowData.setDescription((String)value);
                break;
            case BARCODE_INDEX:
                rowData.setCode((String)value);
                break;
            case QUANTITY_INDEX:
                rowData.setQuantity((Integer)value);
                break;
            case PRICE_INDEX:
                rowData.setPrice((BigDecimal)value);
                break;
            case STOCK_OBJECT:
                // Replaces the row's Stock object outright instead of changing fields on the one
                // already held.
                rows.set(row, (Stock)value);
                break;
            default:
                //No updating allowed
                break;
        }
        
        // The update event fires even when the column is in the default case and nothing changed.
        fireTableCellUpdated(row, col);
    }
    
    public void refreshTable() {
        // The list is emptied and the table told before the task starts, so rows from an earlier
        // search never stay in the shared list next to anything the task adds.
        clear();
        new GetProductSearchTableDataSw(rows, SaleAddProductSrchTableModel.this).execute();
    }
    
    public void clear() {
        rows.clear();
        // A full data-changed event is needed because the row count changes, not just cell values.
        fireTableDataChanged();
    }
}
