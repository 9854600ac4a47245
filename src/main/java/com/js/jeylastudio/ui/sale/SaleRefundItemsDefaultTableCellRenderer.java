/*
 * Draws table cells grey with a struck-through font when the model marks the row as refunded, and
 * puts other rows back in the table's normal text colour.
 */
package com.js.jeylastudio.ui.sale;

import java.awt.Color;
import java.awt.Component;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the text columns of refunded rows grey and struck through.
 */
public class SaleRefundItemsDefaultTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call sets the font back to the table's font on each call, so a
        // struck-through font set for a refunded row does not carry over to the next cell.
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The view row is converted to a model row because sorting or filtering can reorder rows;
        // the model must return a non-null Boolean at REFUNDED_BOOL_INDEX, or the cast throws.
        boolean isRefunded = (boolean) table.getModel().getValueAt(table.convertRowIndexToModel(row),
                SaleRefundInvoiceItemsTableModel.REFUNDED_BOOL_INDEX);
        if (isRefunded) {
            Map<TextAttribute, Object> attributes = new HashMap<>();
            attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            setForeground(Color.GRAY);
            setFont(getFont().deriveFont(attributes));
        } else {
            // The renderer is shared by every cell, so rows that are not refunded get the plain colour back.
            setForeground(UIManager.getColor("Table.foreground"));
        }

        return c;
    }
}
