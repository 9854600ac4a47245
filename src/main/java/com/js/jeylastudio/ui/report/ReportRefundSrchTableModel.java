package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.RefundedInvoiceItem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The report refund search results table model.
 */
public class ReportRefundSrchTableModel extends AbstractTableModel {

    /**
     * The transaction number column index.
     */
    public static final int TXN_INDEX = 0;
    /**
     * The transaction date column index.
     */
    public static final int DATE_INDEX = 1;
    /**
     * The item column index.
     */
    public static final int ITEM_INDEX = 2;
    /**
     * The total amount column index
     */
    public static final int TTL_AMOUNT_INDEX = 3;
    /**
     * The open button column index.
     */
    public static final int OPEN_BTN_INDEX = 4;
    /**
     * The invoice data ({@link RefundedInvoiceItem}) column index (hidden).
     */
    public static final int INVOICE_OBJECT = 5;
    /**
     * List of table column names.
     */
    private final String[] columnNames = {
        JeylaStudio.getResourceBundle().getString("report.label.refund.searchTableHeading.txn"),
        JeylaStudio.getResourceBundle().getString("report.label.refund.searchTableHeading.date"),
        JeylaStudio.getResourceBundle().getString("report.label.refund.searchTableHeading.item"),
        JeylaStudio.getResourceBundle().getString("report.label.refund.searchTableHeading.amount"),
        JeylaStudio.getResourceBundle().getString("report.label.invoice.searchTableHeading.open")
    };
    /**
     * List of table data ({@link RefundedInvoiceItem}).
     */
    private final List<RefundedInvoiceItem> rows = new ArrayList<RefundedInvoiceItem>();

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
        // Rows past the end yield a plain Object instead of throwing. getColumnClass relies on
        // this when the table is empty.
        if (row > rows.size() - 1) {
            return new Object();
        }

        Object id;
        RefundedInvoiceItem rowData = rows.get(row);
        switch (col) {
            case TXN_INDEX:
                id = rowData.getId();
                break;
            case DATE_INDEX:
                id = rowData.getSaleDate();
                break;
            case ITEM_INDEX:
                id = rowData.getItemLongDesc();
                break;
            case TTL_AMOUNT_INDEX:
                // Deduct cash rounding
                id = rowData.getTotalCost().add(rowData.getCashRounding().negate());
                break;
            case OPEN_BTN_INDEX:
                id = JeylaStudio.getResourceBundle().getString("report.label.invoice.searchTable.btn");
                break;
            // Index 5 is past getColumnCount, so JTable never displays it. Callers read the whole
            // RefundedInvoiceItem via getValueAt(row, INVOICE_OBJECT).
            case INVOICE_OBJECT:
                id = rowData;
                break;
            default:
                id = new Object();
                break;
        }

        return id;
    }

    @Override
    public Class getColumnClass(int c) {
        // Each column's type comes from row 0. With no rows every column reports Object, so the
        // class can change once rows are set.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        boolean editable = false;

        switch (col) {
            // Only the open button column accepts edits.
            case OPEN_BTN_INDEX:
                editable = true;
                break;
        }

        return editable;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        if (row > rows.size() - 1) {
            return;
        }

        // No column stores a value; for existing rows only a cell update event is fired.
        switch (col) {
            case TXN_INDEX:
            case DATE_INDEX:
            case ITEM_INDEX:
            case TTL_AMOUNT_INDEX:
            case OPEN_BTN_INDEX:
            case INVOICE_OBJECT:
            default:
                break;
        }

        fireTableCellUpdated(row, col);
    }

    /**
     * Sets the table data rows ({@link RefundedInvoiceItem})
     * @param rows The table data rows.
     */
    public void setRows(List<RefundedInvoiceItem> rows) {
        // The given items are copied into this model's own list, so later changes to the caller's
        // list are not seen. A null list, as GetRefundsSw hands on after a failed lookup, leaves
        // the table empty.
        this.rows.clear();
        if (rows != null) {
            this.rows.addAll(rows);
        }
        this.fireTableDataChanged();
    }

    /**
     * Clears the table data rows.
     */
    public void clear() {
        rows.clear();
        this.fireTableDataChanged();
    }
}
