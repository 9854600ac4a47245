/*
 * Backs a Swing table of vouchers that can be redeemed, holding Voucher objects in one list and
 * mapping each column index to a value from the row's voucher. refreshTable empties the list, then
 * passes both the list and this model to GetRedeemableVouchersTableDataSw, which runs in the
 * background. Column 3 always shows the same label text for a select button, and its cells are the
 * only editable ones. Callers read column 4 to get the Voucher behind a row.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.sale.GetRedeemableVouchersTableDataSw;
import com.js.jeylastudio.util.JsStringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the vouchers that can be redeemed in a sale. Columns 0 to 3 are shown; column 4
 * returns the whole Voucher and is reachable only through getValueAt.
 */
public class SaleRedeemVoucherSrchTableModel extends AbstractTableModel {

    /**
     * Column indexes used by getValueAt; the first four follow the order of columnNames.
     */
    public static final int VOUCHER_ID_INDEX = 0;
    public static final int EXPIRE_INDEX     = 1;
    public static final int AMOUNT_INDEX     = 2;
    public static final int SELECT_INDEX     = 3;
    public static final int VOUCHER_OBJECT   = 4;

    /**
     * Headings are read from the resource bundle once, when the model is built; the id heading is
     * a MessageFormat pattern filled with the capitalised voucher word.
     */
    private final String[] columnNames = {
        MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))),
        JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.expire"),
        JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTableHeading.amount"),
        JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTable.selectButtonColumn.heading")
    };

    /**
     * Shared with the background loader through refreshTable, so it is filled from outside this
     * class.
     */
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
        // An index outside 0 to 4 gives a plain Object rather than throwing.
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
            case SELECT_INDEX:
                value = JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTable.selectButtonColumn.label");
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

    /**
     * Takes the class from row 0, so it follows the first voucher's values; with no rows,
     * getValueAt gives a plain Object and every column reports Object.
     */
    @Override
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the button column is editable, which lets its cell editor receive clicks.
        return col == SELECT_INDEX;
    }

    /**
     * Empties the table, then loads the redeemable vouchers in the background into this model's
     * own row list.
     */
    public void refreshTable() {
        // Clearing first fires a data change, so the table shows no rows until the loader adds the
        // new ones.
        clear();
        new GetRedeemableVouchersTableDataSw(rows, SaleRedeemVoucherSrchTableModel.this).execute();
    }

    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }
}
