/*
 * Draws each staff entry in the staff popup list as a newly built label, padded on all four sides,
 * showing the entry's toString text in black. Selected entries in an enabled list switch the
 * label's display flag on and use white text.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Simply renders the StaffComboBoxImp.toString() method to show the user
 * the staff name in the cell editing popup list. 
 * 
 */
public class SaleItemsTableStaffListCellRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // A new label is built on every call, so no state carries over between list rows.
        ListElementRendererLabel c = new ListElementRendererLabel(1);
        c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
        c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        c.setHorizontalTextPosition(SwingConstants.LEFT);
        c.setVerticalTextPosition(SwingConstants.CENTER);
        
        // The cast only runs when the list has entries; any value that is not a StaffComboBoxImp
        // would fail with a ClassCastException.
        if(list.getModel().getSize() > 0)
        {
            // Cast the generic list element to StaffComboBoxImp element
            StaffComboBoxImp element = (StaffComboBoxImp)value;        
            c.setText(element.toString());
            c.setForeground(Color.BLACK);
        }
        
        // A selected row in a disabled list is drawn as unselected.
        if(isSelected && list.isEnabled())
        {
            c.setDisplay(true);
            c.setForeground(Color.WHITE);
        }
        else
        {
            c.setDisplay(false);
        }
        return c;
    }            
}
