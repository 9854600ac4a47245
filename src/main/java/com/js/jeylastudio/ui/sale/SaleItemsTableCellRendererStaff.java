/*
 * Paints the staff column's cells as plain text. Alignment is set on every call because one
 * renderer label is reused for each cell it paints.
 */
package com.js.jeylastudio.ui.sale;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Staff column of the sale items table: the staff name, left aligned. An unset staff member shows as
 * empty text, which the table tints until a staff member is chosen.
 */
public class SaleItemsTableCellRendererStaff extends DefaultTableCellRenderer {

    @Override
    public void setValue(Object value) {
        setHorizontalAlignment(SwingConstants.LEFT);
        setText(value == null ? "" : value.toString());
    }
}
