package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.InvoiceItem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per InvoiceItem. Only columns 0 to 9 are visible, because getColumnCount returns the
 * length of columnNames. REFUNDED_BOOL_INDEX and OBJECT_INDEX are hidden values reachable only
 * through getValueAt.
 */
public class SaleRefundInvoiceItemsTableModel extends AbstractTableModel {

    /**
     * ID_INDEX is used to get the item id.
     */
    public static final int ID_INDEX = 0;
    /**
     * ITEM_INDEX is used to get the item description.
     */
    public static final int ITEM_INDEX = 1;
    /**
     * CLIENT_INDEX is used to get the client first name + whitespace + client
     * last name.
     */
    public static final int CLIENT_INDEX = 2;
    /**
     * STAFF_INDEX is used to get the staff first name + whitespace + staff last
     * name.
     */
    public static final int STAFF_INDEX = 3;
    /**
     * COMMENT_INDEX is used to get the item comment.
     */
    public static final int COMMENT_INDEX = 4;
    /**
     * PRICE_INDEX is used to get the price.
     */
    public static final int PRICE_INDEX = 5;
    /**
     * TAX_INDEX is used to get the tax of the item.
     */
    public static final int TAX_INDEX = 6;
    /**
     * QTY_INDEX is used to get the quantity of item purchased.
     */
    public static final int QTY_INDEX = 7;
    /**
     * TOTAL_INDEX is used to get the total cost of the item.
     */
    public static final int TOTAL_INDEX = 8;
    /**
     * REFUND_INDEX is used to get the refund button text.
     */
    public static final int REFUND_INDEX = 9;
    
    
    /**
     * REFUNDED_BOOL_INDEX is used to get whether the item is already refunded.
     */
    public static final int REFUNDED_BOOL_INDEX = 10;
    
    /**
     * OBJECT_INDEX is used to get the item object.
     */
    public static final int OBJECT_INDEX = 11;

    /**
     * Header order must match the index constants 0 to 9, and the array length sets the visible
     * column count.
     */
    private final String[] columnNames = {
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.id"),
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.code"),
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.client"),
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.staff"),
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.comment"),
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.price"),
        MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.tax"),
                JeylaStudio.getResourceBundle().getString("studiojey.capsTax")),
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.qty"),
        JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.total"),
        JeylaStudio.getResourceBundle().getString("sale.refundInvoiceItem.columnHeading.refund")};

    private final List<InvoiceItem> rows = new ArrayList<>();

    public SaleRefundInvoiceItemsTableModel() {

    }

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
        // A row past the end returns a new plain Object instead of throwing. On an empty table,
        // getColumnClass therefore reports Object for every column.
        if (row > rows.size() - 1) {
            return new Object();
        }

        final InvoiceItem rowData = rows.get(row);

        Object displayItemId;
        switch (col) {
            case ID_INDEX:
                displayItemId = rowData.getDisplayItemId();
                break;
            case ITEM_INDEX:
                displayItemId = rowData.getItemDesc();
                break;
            case CLIENT_INDEX:
                displayItemId = rowData.getClientFirstName() + " " + rowData.getClientLastName();
                break;
            case STAFF_INDEX:
                displayItemId = rowData.getStaffFirstName() + " " + rowData.getStaffLastName();
                break;
            case COMMENT_INDEX:
                displayItemId = rowData.getComment();
                break;
            case PRICE_INDEX:
                displayItemId = rowData.getPrice();
                break;
            case TAX_INDEX:
                displayItemId = rowData.getTax();
                break;
            case QTY_INDEX:
                // Each row stands for one item, so the quantity shown is always 1 and not read
                // from the item.
                displayItemId = 1;
                break;
            case TOTAL_INDEX:
                displayItemId = rowData.getTotalCost();
                break;
            case REFUND_INDEX:
                displayItemId
                        = JeylaStudio.getResourceBundle().getString("sale.label.refundInvoice.itemCell.refund");
                break;
            case REFUNDED_BOOL_INDEX:
                displayItemId
                        = rowData.isRefunded();
                break;
            case OBJECT_INDEX:
                displayItemId = rowData;
                break;
            default:
                displayItemId = new Object();
                break;
        }

        return displayItemId;

    }

    @Override
    public Class getColumnClass(int c) {

        // The column class is taken from row 0, so it depends on the first item's value type. With
        // no rows it falls back to Object.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {

        // Only the refund column is editable, which lets its button editor receive clicks. All
        // other cells are read-only.
        if (col == REFUND_INDEX) {//make button field editable only
            return true;
        }

        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {

        if (row > rows.size() - 1) {
            return;
        }

        final InvoiceItem rowData = rows.get(row);

        switch (col) {
            default:
                break;
        }

        fireTableCellUpdated(row, col);
    }

    /**
     * Replaces the table rows with the given items.
     *
     * @param rows the invoice items to show
     */
    public void setRows(List<InvoiceItem> rows) {

        // Items are copied by reference into the model's own list, so later changes to the
        // argument list do not change the table. The argument must not be null.
        this.rows.clear();

        if (!rows.isEmpty()) {
            this.rows.addAll(rows);
        }

        // Tells the table that every row may have changed, so it redraws and resets the row count.
        fireTableDataChanged();
    }

    /**
     * Clears/Remove all rows from table.
     */
    public void clear() {
        this.rows.clear();
        fireTableDataChanged();
    }

}
