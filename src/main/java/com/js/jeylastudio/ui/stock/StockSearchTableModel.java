package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.stock.GetStockSearchTableDataSw;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Model for the search stock table
 *
 */
public class StockSearchTableModel extends AbstractTableModel {
    
    /**
     * These indices match the columnNames order and the getValueAt switch. STOCK_ID_INDEX (9) lies
     * past the 9 named columns, so it is never shown but can still be read through getValueAt.
     */
    public static final int SELECT_INDEX = 0;
    public static final int DISPLAY_ID_INDEX = 1;
    public static final int SHORT_NAME_INDEX = 2;
    public static final int LONG_NAME_INDEX = 3;
    public static final int DESCRIPTION_INDEX = 4;
    public static final int BARCODE_INDEX = 5;
    public static final int QUANTITY_INDEX = 6;
    public static final int LOW_LEVEL_INDEX = 7;
    public static final int PRICE_INDEX = 8;
    public static final int STOCK_ID_INDEX = 9;
    
    /**
     * The order must match the *_INDEX constants 0 to 8. The array length sets the column count.
     */
    private final String[] columnNames = {
            JeylaStudio.getResourceBundle().getString("stock.searchTable.selectButtonColumn.heading"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColId"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColShortName"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColLongName"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColDescription"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColBarcode"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColQuantity"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColLowLevel"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColPrice")};
    
    private final List<Stock> rows = new ArrayList<>();
    
    /**
     * Return the number of columns for the table
     * @return the number of columns
     */
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Return the number of rows for the table
     * @return the number of rows
     */
    @Override
    public int getRowCount() {
        return rows.size();
    }

    /**
     * Return the heading name for this column.
     * @param col index of column
     * @return  name of the column
     */
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Return the value at the specified location in the table.
     * @param row index of row.
     * @param col index of column
     * @return value in the cell at row, col
     */
    @Override
    public Object getValueAt(int row, int col) {
        // An out-of-range row returns a plain Object instead of throwing. getColumnClass relies on
        // this when the model is empty.
        if (row > rows.size() -1) {
            return new Object();
        }
        Stock rowData = rows.get(row);
        Object value;

        switch (col) {
            case SELECT_INDEX:
                // Every row shows the same resource label in the select column.
                value = JeylaStudio.getResourceBundle().getString(
                        "stock.searchTable.selectButtonColumn.label");
                break;
            case DISPLAY_ID_INDEX:
                value = rowData.getDisplayId();
                break;
            case SHORT_NAME_INDEX:
                value = rowData.getShortName();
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
            case LOW_LEVEL_INDEX:
                value = rowData.getLowLevel();
                break;
            case PRICE_INDEX:
                value = rowData.getPrice();
                break;
            case STOCK_ID_INDEX:
                value = rowData.getId();
                break;
            default:
                value = new Object();
        }
        return value;
    }

    /**
     * JTable uses this method to determine the default renderer editor for each cell. 
     * @param c  index of column
     * @return  common ancestor class of the object values in the model.
     */
    @Override
    public Class getColumnClass(int c) {
        // Uses row 0 each time. With no rows, every column reports Object; once rows exist, each
        // column reports the type of row 0's value.
        return getValueAt(0, c).getClass();
    }

    /**
     * Returns true if the value can be edited.
     * Only the select button can be edited.
     * @param row the row being queried
     * @param col the column being queried
     * @return true for the select button column.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the select column is editable, so its button editor can receive clicks.
        if (col == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set cell values.
     * @param value the value to assign to the cell
     * @param row row of the cell
     * @param col column of the cell
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        // Writes to a row that does not exist are ignored.
        if (row > rows.size() -1) {
            return;
        }
        Stock rowData = rows.get(row);
        // Values must match the column type, or the cast throws. Writes to the select, display id
        // and stock id columns change nothing but still fire an update.
        switch(col){
            case SHORT_NAME_INDEX:
                rowData.setShortName((String) value);
                break;
            case LONG_NAME_INDEX:
                rowData.setLongName((String) value);
                break;
            case DESCRIPTION_INDEX:
                rowData.setDescription((String) value);
                break;
            case BARCODE_INDEX:
                rowData.setCode((String) value);
                break;
            case QUANTITY_INDEX:
                rowData.setQuantity((Integer) value);
                break;
            case LOW_LEVEL_INDEX:
                rowData.setLowLevel((Integer) value);
                break;
            case PRICE_INDEX:
                rowData.setPrice((BigDecimal) value);
                break;
        }
        fireTableCellUpdated(row, col);
    }
    
    /**
     * Refresh the table model with a fresh collection read from the
     * database.
     */
    public void refreshTable(){
        // Clearing first empties the table and notifies listeners. The retriever is then given
        // this model's own row list and the model itself.
        clear();
        GetStockSearchTableDataSw searchTableRetriever =
                new GetStockSearchTableDataSw(rows, this);
        searchTableRetriever.execute();
    }
    
    /**
     * Remove all stock items from the table model.
     */
    public void clear(){

        rows.clear();
        // Rows are emptied before listeners are notified, so the view sees zero rows.
        fireTableDataChanged();

    }
}
