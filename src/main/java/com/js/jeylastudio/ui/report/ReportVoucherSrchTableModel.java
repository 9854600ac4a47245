/*
 * Table model for voucher search results, backed by a private list of Voucher rows. Five columns
 * are shown: id, issue date, expiry date, amount, and a button column whose cells all carry the
 * same localised label. Index 5 is not a visible column; it returns the whole Voucher for a row.
 * Only the button column is editable, which lets its cell editor receive clicks. setRows replaces
 * the rows and clear empties them, and each fires a full data change.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.util.JsStringUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ReportVoucherSrchTableModel extends AbstractTableModel {
    
    // Heading Index
    public static final int VOUCHER_ID_INDEX       = 0;
    public static final int ISSUE_INDEX            = 1;
    public static final int EXPIRE_INDEX           = 2;
    public static final int AMOUNT_INDEX           = 3;
    public static final int OPEN_INDEX             = 4;
    public static final int VOUCHER_OBJECT         = 5;
    
    // Table headers
    private final String[] columnNames = {MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))),
                                          JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.issue"),
                                          JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.expire"),
                                          JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.amount"),
                                          JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTable.selectButtonColumn.heading")};

    // RowData list
    private final List<Voucher> rows = new ArrayList<>();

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

        // If no rows generated show no row data
        if (row > rows.size() - 1) {
            return new Object();
        }

        Voucher rowData = rows.get(row);
        Object id;
        switch (col) {
            case VOUCHER_ID_INDEX:
                id = rowData.getId();
                break;
            case ISSUE_INDEX:
                id = rowData.getIssueDate();
                break;
            case EXPIRE_INDEX:
                id = rowData.getExpiryDate();
                break;
            case AMOUNT_INDEX:
                id = rowData.getAmount();
                break;
            case OPEN_INDEX:
                // Every row returns the same label string, which the button column renders as the
                // button text.
                id = JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTable.selectButtonColumn.label");
                break;
            case VOUCHER_OBJECT:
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
        // The class is taken from row 0. With no rows, each column reports Object.class; with
        // rows, each column reports the runtime class of the first voucher's value.
        return getValueAt(0, c).getClass();
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == OPEN_INDEX) {
            return true;
        }
        
        return false;
    }
    
    @Override
    public void setValueAt(Object value, int row, int col) {
        if (row > rows.size() - 1) {
            return;
        }

        Voucher rowData = rows.get(row);
        // The value must match the column's type, or the cast throws ClassCastException.
        // OPEN_INDEX has no case, so writes to the button column, such as the one made when its
        // editor stops, change nothing.
        switch (col) {
            case VOUCHER_ID_INDEX:
                rowData.setId((String)value);
                break;
            case ISSUE_INDEX:
                rowData.setIssueDate((LocalDateTime)value);
                break;
            case EXPIRE_INDEX:
                rowData.setExpiryDate((LocalDateTime)value);
                break;
            case AMOUNT_INDEX:
                rowData.setAmount((BigDecimal)value);
                break;
            case VOUCHER_OBJECT:
                // Replaces the whole Voucher in that row rather than a single field.
                rows.set(row, (Voucher)value);
                break;
            default:
                break;
        }
        // Fired even when the column was ignored, so views repaint the cell in every case.
        fireTableCellUpdated(row, col);
    }
    
    /**
     * Copies the given list's contents, so later changes to the caller's list do not reach the
     * table. A null list (a failed lookup) leaves the table empty.
     */
    public void setRows(List<Voucher> rows) {
        this.rows.clear();
        if (rows != null) {
            this.rows.addAll(rows);
        }
        fireTableDataChanged();
    }

    /**
     * Empties the list, with the same result as setRows(null).
     */
    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }
    
}
