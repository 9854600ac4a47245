/*
 * Holds the invoices found by a report search and hands them to a JTable, one invoice per row.
 * getValueAt maps each visible column to an invoice getter, maps the open column to a localized
 * button label, and maps INVOICE_OBJECT to the invoice itself. The column count comes from the
 * seven header names, so the table shows columns 0 to 6, and index 7 is reached only by calling
 * getValueAt directly. setRows replaces all rows at once and clear empties them. Each fires a full
 * data change so the table redraws.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The report invoice search results table model.
 */
public class ReportInvoiceSrchTableModel extends AbstractTableModel {

    /**
     * The transaction number column index.
     */
    public static final int TXN_INDEX = 0;
    /**
     * The invoice date column index.
     */
    public static final int DATE_INDEX = 1;
    /**
     * The total cost column index.
     */
    public static final int TTL_COST_INDEX = 2;
    /**
     * The total tax column index.
     */
    public static final int TTL_TAX_INDEX = 3;
    /**
     * The amount tendered column index.
     */
    public static final int TENDERED_INDEX = 4;
    /**
     * The change given column index.
     */
    public static final int CHANGE_INDEX = 5;
    /**
     * The open button column index.
     */
    public static final int OPEN_BTN_INDEX = 6;
    /**
     * The invoice ({@link Invoice}) column index (hidden).
     */
    public static final int INVOICE_OBJECT = 7;
    /**
     * List of table column names.
     */
    private final String[] columnNames = {
        JeylaStudio.getResourceBundle().getString("report.label.refund.searchTableHeading.txn"),
        JeylaStudio.getResourceBundle().getString("report.label.refund.searchTableHeading.date"),
        JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.total"),
        MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.tableHeaders.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")),
        JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.tendered"),
        JeylaStudio.getResourceBundle().getString("sale.pdf.invoice.labels.subTotals.change"),
        JeylaStudio.getResourceBundle().getString("report.label.invoice.searchTableHeading.open")
    };
    /**
     * List of table data ({@link Invoice}).
     */
    private final List<Invoice> rows = new ArrayList<>();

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
        // Rows past the end yield a plain Object, which getColumnClass relies on for an empty table.
        if (row > rows.size() - 1) {
            return new Object();
        }

        Object id;
        Invoice rowData = rows.get(row);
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
            case OPEN_BTN_INDEX:
                // Every row gets the same localized label, looked up again on each call.
                id = JeylaStudio.getResourceBundle().getString("report.label.invoice.searchTable.btn");
                break;
            case INVOICE_OBJECT:
                // Returns the whole invoice so a caller can act on a row, for example once the
                // open button reports which row was clicked.
                id = rowData;
                break;
            default:
                // An index outside 0 to 7 gives a plain Object rather than an exception.
                id = new Object();
                break;
        }

        return id;
    }

    @Override
    public Class getColumnClass(int c) {
        // Uses the class of row 0's value, so the table picks a default renderer by the type the
        // invoice getter returns. With no rows, the guard in getValueAt makes every column report
        // Object.class.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the open button column accepts edits, which lets its editor receive clicks.
        return col == OPEN_BTN_INDEX;
    }

    /**
     * Sets the table data rows. A null list, as GetInvoicesSw hands on after a failed lookup,
     * leaves the table empty.
     *
     * @param rows The table data rows.
     */
    public void setRows(List<Invoice> rows) {
        // Clearing first means a null or empty argument leaves zero rows instead of the previous
        // search's results.
        this.rows.clear();
        if (rows != null) {
            // Copies the elements into this model's own list, so later changes to the caller's
            // list do not reach the table.
            this.rows.addAll(rows);
        }
        // Fires a full data change, since rows may have been both removed and added.
        fireTableDataChanged();
    }

    /**
     * Clears the table data rows.
     */
    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }
}
