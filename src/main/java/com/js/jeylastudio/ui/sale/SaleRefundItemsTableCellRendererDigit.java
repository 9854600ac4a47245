/*
 * Number-cell renderer for the refund items table that shows already-refunded rows greyed out and
 * struck through. It lets the parent renderer format the cell first, then reads the boolean in
 * model column 10 of the same row and changes this renderer's colour and font.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.util.graphics.GenericTableCellRendererDigit;

import java.awt.Color;
import java.awt.Component;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

public class SaleRefundItemsTableCellRendererDigit extends GenericTableCellRendererDigit {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,row, column);
        
        TableModel model = table.getModel();
        // The cast requires a non-null Boolean in column 10; the row index passed in is used
        // directly on the model.
        boolean isRefunded = (boolean)model.getValueAt(row, 10);
        if ( isRefunded == true) {
            Map attributes = new HashMap();
            // The strikethrough font is derived from the current font, so the size and style set
            // by the parent renderer are kept.
            attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            this.setForeground(Color.GRAY);
            this.setFont(this.getFont().deriveFont(attributes));
        } else {
            this.setForeground(UIManager.getColor("Table.foreground"));
        }  
        
        return c;
    }    
}
