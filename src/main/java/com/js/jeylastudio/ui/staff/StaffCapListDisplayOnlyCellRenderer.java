package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renderer for showing capability names, which look the same whether selected or not.
 * 
 * This class is used on the show panel for displaying a staff member's capabilities list.
 */
public class StaffCapListDisplayOnlyCellRenderer extends DefaultListCellRenderer{
    
    /**
     * Display-only list: selected and unselected cells get the same white background and font
     * colour, so a selection is never visible.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean
        isSelected, boolean cellHasFocus){
        
        JLabel c = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, 
                cellHasFocus);
        // Assumes the model holds Strings; any other value throws ClassCastException.
        String element = (String) value;
        
        /*  ----Start configuring capability list cell, by assigning some attributes---- */

        // A little whitespace around each list item                    
        c.setBorder(BorderFactory.createEmptyBorder(Unit.get(5),
                Unit.get(5), Unit.get(5), Unit.get(10)));
        c.setFont(new Font("SansSerif",
                Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Replaces the text the superclass set, so the plain string is shown as is.
        c.setText(element);
        c.setHorizontalTextPosition(JLabel.LEFT);
        c.setVerticalTextPosition(JLabel.CENTER);
               
        if (isSelected){
            c.setBackground(Color.WHITE);
            c.setForeground(Config.GENERIC_FONT_COLOUR);
        } else { // Not selected
            c.setBackground(Color.WHITE);
            c.setForeground(Config.GENERIC_FONT_COLOUR);
        }
        return c ;
    }
}
