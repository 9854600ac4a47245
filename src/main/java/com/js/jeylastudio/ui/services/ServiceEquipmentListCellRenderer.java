package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

//JLABEL SPECIFIC IMPLEMENTATION. NOT GENERIC
public class ServiceEquipmentListCellRenderer extends DefaultListCellRenderer {

    /**
     * The same label is reused for every cell, so each property must be set on every call, or
     * values from an earlier cell carry over.
     */
    @Override
    public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus)  {
        // Get the renderer component from parent class
        JLabel c =
                (JLabel) super.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);
        // List values must be Strings; any other type throws ClassCastException.
        String element = (String) value;
        // Set border
        c.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5),
                Unit.get(5), Unit.get(10)));
        // Set the font
        c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Set the text
        c.setText(element);
        // Set the text and icon aligment
        c.setHorizontalTextPosition(SwingConstants.LEFT);
        c.setVerticalTextPosition(SwingConstants.CENTER);
        // Display Selected
        if (isSelected) {
            // Selected and unselected cells look identical, so selection is never shown by colour.
            c.setBackground(Color.WHITE);
            c.setForeground(Config.GENERIC_FONT_COLOUR);
        } else {
        // Display Unselected
            c.setBackground(Color.WHITE);
            c.setForeground(Config.GENERIC_FONT_COLOUR);
        }
        // Return the modified renderer
        return c;
    }
}
