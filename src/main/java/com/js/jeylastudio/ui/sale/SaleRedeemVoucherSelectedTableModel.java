/*
 * Keeps the vouchers chosen for redemption and presents them to a JTable, one voucher per row,
 * with id, expiry, amount and a remove label. Rows are added one at a time and removed by model
 * index, and each change fires the matching single-row event. getTotalVoucherAmount sums the
 * amounts of the vouchers currently listed.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.util.JsStringUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the vouchers selected for redemption in a sale. Columns 0 to 3 are shown; column
 * 4 returns the whole Voucher and is reachable only through getValueAt.
 */
public class SaleRedeemVoucherSelectedTableModel extends AbstractTableModel {

    /**
     * Column indexes used by getValueAt. The first four line up with the four header names, so
     * getColumnCount stops at REMOVE_INDEX.
     */
    public static final int VOUCHER_ID_INDEX = 0;
    public static final int EXPIRE_INDEX     = 1;
    public static final int AMOUNT_INDEX     = 2;
    public static final int REMOVE_INDEX     = 3;
    public static final int VOUCHER_OBJECT   = 4;

    private final String[] columnNames = {
        MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))),
        JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.expire"),
        JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.amount"),
        JeylaStudio.getResourceBundle().getString("sale.label.itemCell.delete")
    };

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
        // A row past the end gives a plain Object instead of an exception.
        if (row > rows.size() - 1) {
            return new Object();
        }

        Voucher rowData = rows.get(row);
        Object value;
        switch (col) {
            case VOUCHER_ID_INDEX:
                value = rowData.getId();
                break;
            case EXPIRE_INDEX:
                value = rowData.getExpiryDate();
                break;
            case AMOUNT_INDEX:
                value = rowData.getAmount();
                break;
            case REMOVE_INDEX:
                // The same localized label as the remove column heading, looked up again on each
                // call.
                value = JeylaStudio.getResourceBundle().getString("sale.label.itemCell.delete");
                break;
            case VOUCHER_OBJECT:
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
        // Takes the class of row 0's value, so with an empty list every column reports Object
        // until a voucher is added.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the button column is editable, which lets its cell editor receive clicks.
        return col == REMOVE_INDEX;
    }

    public void addNewRow(Voucher voucher) {
        rows.add(voucher);
        // With two rows already listed, adding a third fires an insert for index 2 only.
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void removeRow(int row) {
        // The row is a model index, the same kind the button columns send as their action command.
        // An index outside the list makes ArrayList.remove throw before any event fires.
        rows.remove(row);
        fireTableRowsDeleted(row, row);
    }

    /**
     * The sum of the amounts of every selected voucher, zero when none is selected.
     */
    public BigDecimal getTotalVoucherAmount() {
        BigDecimal total = BigDecimal.ZERO;
        for (Voucher voucher : rows) {
            // BigDecimal is immutable, so add returns a new total that has to be reassigned. For
            // example, amounts 10.00 and 5.50 give 15.50.
            total = total.add(voucher.getAmount());
        }
        return total;
    }

    public void clear() {
        rows.clear();
        // Fires a full data change, since every row goes at once.
        fireTableDataChanged();
    }
}
