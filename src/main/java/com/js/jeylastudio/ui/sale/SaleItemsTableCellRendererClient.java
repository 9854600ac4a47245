/*
 * Paints the client column's cells as plain text. Alignment is set on every call because one
 * renderer label is reused for each cell it paints.
 */
package com.js.jeylastudio.ui.sale;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Client column of the sale items table: the client name, left aligned. An unset client shows as
 * empty text, which the table tints until a client is chosen.
 */
public class SaleItemsTableCellRendererClient extends DefaultTableCellRenderer {

    @Override
    public void setValue(Object value) {
        setHorizontalAlignment(SwingConstants.LEFT);
        setText(value == null ? "" : value.toString());
    }
}
