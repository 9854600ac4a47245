/*
 * Keeps the rows of a bulk stock-load grid as a list of stock records and maps each column index
 * to one record field for reading and writing. getColumnCount reports eleven columns. Indices 11
 * and 12 reach the supplier id and the stock id only through direct getValueAt or setValueAt
 * calls. Rows are added blank with a stock id, removed by position or cleared, and each change
 * fires the matching table event. The yes/no and on/off columns are written back from the
 * localized text the renderers display.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockSlidingListImp;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.data.SupplierComboBoxImp;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for bulk loading items
 * 
 */
public class BulkLoadTableModel extends AbstractTableModel {

    public static final int BARCODE_INDEX = 0;
    public static final int SHORT_NAME_INDEX = 1;
    public static final int LONG_NAME_INDEX = 2;
    public static final int DESCRIPTION_INDEX = 3;
    public static final int SUPPLIER_NAME_INDEX = 4;
    public static final int PRICE_INDEX = 5;
    public static final int TAX_PERCENTAGE_INDEX = 6;
    public static final int PRICE_INCLUDE_TAX_INDEX = 7;
    public static final int QUANTITY_INDEX = 8;
    public static final int LOW_LEVEL_INDEX =9;
    public static final int LOW_ALERT_INDEX = 10;
    /**
     * Indices 11 and 12 lie beyond columnNames, so the JTable never shows them. setValueAt has no
     * case for 11, so the supplier id changes only through the supplier-name column.
     */
    public static final int SUPPLIER_INDEX = 11;
    public static final int STOCK_ID_INDEX = 12;
    private final String[] columnNames = {
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColBarcode"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColShortName"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColLongName"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColDescription"),            
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColSupplierName"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColPrice"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColTaxPercentage"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColPriceIncludeTax"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColQuantity"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColLowLevel"),
            JeylaStudio.getResourceBundle().getString("stock.stockBulkLoadColLowAlert")
    };
        
    /**
     * One record per row, in display order: table row i is element i here.
     */
    private final ArrayList<StockSlidingListImp> rowVector = new ArrayList<StockSlidingListImp>();
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return rowVector.size();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int col) {
        
        // Out of bounds requested, maybe a result of clearing or resetting
        if (row > rowVector.size() - 1) {
            // A fresh Object stands in for a row past the end, so a paint or getColumnClass call
            // against an emptied table gets a value instead of an exception.
            return new Object();
        }
        
        final StockSlidingListImp rowData = rowVector.get(row);
        switch (col) {
        case BARCODE_INDEX:
            return rowData.getCode();
        case SHORT_NAME_INDEX:
            return rowData.getShortName();
        case LONG_NAME_INDEX:
            return rowData.getLongName();
        case DESCRIPTION_INDEX:
            return rowData.getDescription();
        case SUPPLIER_NAME_INDEX:
            return rowData.getSupplierName();
        case PRICE_INDEX:
            return rowData.getPrice();
        case TAX_PERCENTAGE_INDEX:
            return rowData.getTaxPercentage();
        case PRICE_INCLUDE_TAX_INDEX:
            return rowData.getPriceIncludeTax();
        case QUANTITY_INDEX:
            return rowData.getQuantity();
        case LOW_LEVEL_INDEX:
            return rowData.getLowLevel();
        case LOW_ALERT_INDEX:
            return rowData.getLowAlert();
        case SUPPLIER_INDEX:
            return rowData.getSupplierId();
        case STOCK_ID_INDEX:
            return rowData.getId();
        }
        
        return new Object();
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class getColumnClass(int c) {
        // The class comes from row 0's value, so it depends on the first row's data. With no rows,
        // getValueAt returns a plain Object and the class is Object, which decides the default
        // renderer and editor JTable picks.
        return getValueAt(0, c).getClass();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        // Every cell accepts edits, including the yes/no and on/off columns.
        return true;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        
        // Out of bounds requested, maybe a result of clearing or resetting
        if (row > rowVector.size() - 1) {
            // Writes to a row past the end are dropped without firing any event.
            return;
        }
        
        // Fetch the product data holder for this row
        final StockSlidingListImp rowData = rowVector.get(row);
        switch (col) {
        case BARCODE_INDEX:
            rowData.setCode((String)value);
            break;
        case SHORT_NAME_INDEX:
            rowData.setShortName((String) value);
            break;
        case LONG_NAME_INDEX:
            rowData.setLongName((String) value);
            break;
        case DESCRIPTION_INDEX:
            rowData.setDescription((String) value);
            break;
        case SUPPLIER_NAME_INDEX:
            // The value must be both a Supplier and a SupplierComboBoxImp, because the id and the
            // display name are taken from the same object.
            rowData.setSupplierId(((Supplier) value).getId());
            rowData.setSupplierName(((SupplierComboBoxImp) value).getName());
            break;
        case PRICE_INDEX:
            rowData.setPrice((BigDecimal) value);
            break;
        case TAX_PERCENTAGE_INDEX:
            rowData.setTaxPercentage((BigDecimal) value);
            break;
        case PRICE_INCLUDE_TAX_INDEX:
            // Only text equal to the localized yes word sets true. Any other string, including the
            // no word, sets false.
            if (((String)value).equals(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"))) {
                rowData.setPriceIncludeTax(true);
            } else {
                rowData.setPriceIncludeTax(false);
            }
            break;
        case QUANTITY_INDEX:
            rowData.setQuantity((Integer) value);
            break;
        case LOW_LEVEL_INDEX:
            rowData.setLowLevel((Integer) value);
            break;
        case LOW_ALERT_INDEX:
            // Only the localized on word turns the alert on; every other string turns it off.
            if (((String)value).equals(JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"))) {
                rowData.setLowAlert(true);
            } else {
                rowData.setLowAlert(false);
            }
            break;
        case STOCK_ID_INDEX:
            rowData.setId((String) value);
            break;
        }
        
        // An update event fires for every in-range write, even for a column with no case, such as
        // the supplier id index.
        fireTableCellUpdated(row, col);
    }
    
    /**
     * Add a blank row 
     * 
     * @param stockId the stock identifier for this row
     */
    public void addNewRow(String stockId) {
        
        final StockSlidingListImp newRow = new StockSlidingListImp();

        // The stock id is set before the row becomes visible. The supplier name starts as the
        // no-information text, so the supplier column is never empty.
        newRow.setId(stockId);
        
        // Initialise supplier to indicate nothing is specified
        newRow.setSupplierName(JeylaStudio.getResourceBundle().getString("stock.stockSupplierNoInfo"));
        
        rowVector.add(newRow);

        // The new row is the last one, so with three rows before the call the event covers index 3
        // only.
        fireTableRowsInserted(rowVector.size()-1, rowVector.size()-1);
    }
    
    /**
     * Remove row from table
     * 
     * @param row row to be removed
     */
    public void removeRow(int row) {
        // Later rows shift up one place. An index outside the list throws from the list before any
        // event is fired.
        rowVector.remove(row);
        fireTableRowsDeleted(row, row);
    }
    
    /**
     * Clear table
     */
    public void clear() {
        rowVector.clear();
        fireTableDataChanged();
    }
}
