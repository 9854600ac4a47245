/*
 * Table model over a list of Invoice objects that shows six columns per invoice and also answers a
 * seventh index, INVOICE_OBJECT, with the Invoice itself. Rows are replaced in full by setRows or
 * emptied by clear, and each of these fires a full data-changed event. Column classes are read
 * from the first row's values, and no cell is editable through the table.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This class implements a table model for invoice sales records entries. It
 * handles data storage, retrieval and for editing of values in an invoices
 * table.
 */
public class SaleRefundInvoiceSrchTableModel extends AbstractTableModel {

    // Column index.
    public static final int TXN_INDEX = 0;
    public static final int DATE_INDEX = 1;
    public static final int TTL_COST_INDEX = 2;
    public static final int TTL_TAX_INDEX = 3;
    public static final int TENDERED_INDEX = 4;
    public static final int CHANGE_INDEX = 5;

    /**
     * Since this equals getColumnCount (6), JTable never shows this column; callers reach it only
     * through getValueAt, and it also serves as the bound of the panel's column-width loop.
     */
    public static final int INVOICE_OBJECT = 6; // the invoice object of the row

    // Column names.
    private final String[] columnNames = {
            JeylaStudio.getResourceBundle().getString("sale.refundInvoice.searchTableHeading.txn"),
            JeylaStudio.getResourceBundle().getString("sale.refundInvoice.searchTableHeading.date"),
            JeylaStudio.getResourceBundle().getString("sale.refundInvoice.searchTableHeading.cost"),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.refundInvoice.searchTableHeading.tax"),
                    JeylaStudio.getResourceBundle().getString("studiojey.capsTax")),
            JeylaStudio.getResourceBundle().getString("sale.refundInvoice.searchTableHeading.tendered"),
            JeylaStudio.getResourceBundle().getString("sale.refundInvoice.searchTableHeading.change") };

    // Arraylist for data.
    private final List<Invoice> rows = new ArrayList<>();

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return rows.size();
    }

    /**
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int col) {
        // A row past the end returns a fresh Object instead of throwing, which lets getColumnClass
        // ask for row 0 while the list is empty.
        if (row > rows.size() - 1) {
            return new Object();
        }
        Invoice rowData = rows.get(row);
        Object id;
        switch (col) {
        case TXN_INDEX:
            id = rowData.getId();
            break;
        case DATE_INDEX:
            id = rowData.getInvoiceDate();
            break;
        case TTL_COST_INDEX:
            id = rowData.getTtlCost();
            break;
        case TTL_TAX_INDEX:
            id = rowData.getTtlTax();
            break;
        case TENDERED_INDEX:
            id = rowData.getTendered();
            break;
        case CHANGE_INDEX:
            id = rowData.getChange();
            break;
        case INVOICE_OBJECT:
            id = rowData;
            break;
        default:
            id = new Object();
            break;
        }
        return id;
    }

    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class getColumnClass(int c) {
        // The result depends on the current data: with no rows, every column reports Object, and
        // once rows load, each column reports the runtime class of row 0's value.
        return getValueAt(0, c).getClass();
    }

    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        // Every cell is read-only, so setValueAt runs only when called directly.
        return false;
    }

    /**
     * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int,
     *      int)
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        // Values must match each column's type, which is String for TXN, LocalDateTime for DATE
        // and BigDecimal for the rest, or the cast throws ClassCastException. INVOICE_OBJECT and
        // unknown columns change nothing but still fire an update.
        if (row > rows.size() - 1) {
            return;
        }
        Invoice rowData = rows.get(row);
        switch (col) {
        case TXN_INDEX:
            rowData.setId((String) value);
            break;
        case DATE_INDEX:
            rowData.setInvoiceDate((LocalDateTime) value);
            break;
        case TTL_COST_INDEX:
            rowData.setTtlCost((BigDecimal) value);
            break;
        case TTL_TAX_INDEX:
            rowData.setTtlTax((BigDecimal) value);
            break;
        case TENDERED_INDEX:
            rowData.setTendered((BigDecimal) value);
            break;
        case CHANGE_INDEX:
            rowData.setChange((BigDecimal) value);
            break;
        default:
            break;
        }
        fireTableCellUpdated(row, col);
    }

    /**
     * Sets row data.
     * 
     * @param rows data.
     */
    public void setRows(List<Invoice> rows) {
        // References are copied into this model's own list, so later changes to the caller's list
        // do not reach the table. A null argument leaves the model empty.
        this.rows.clear();
        if (rows != null) {
            this.rows.addAll(rows);
        }
        // A full data change makes the table drop its selection and lets the sorter rebuild its
        // view.
        fireTableDataChanged();
    }

    /**
     * Clears rows data from the table.
     */
    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }
}
