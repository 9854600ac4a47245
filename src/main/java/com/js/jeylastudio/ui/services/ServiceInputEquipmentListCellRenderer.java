/*
 * Draws each equipment entry as a newly created padded label reading "long name (category name)"
 * in plain sans-serif. A row is marked selected through setDisplay(true) with white text only when
 * the list is enabled.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class ServiceInputEquipmentListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)  {

        // A fresh label is built on every call instead of configuring and returning this renderer,
        // so the DefaultListCellRenderer's own label and styling go unused.
        ListElementRendererLabel c = new ListElementRendererLabel(1);
        c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING,
            Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
        
        // Text is set only while the model has entries. The value is cast to
        // EquipmentSlidingListImp, so any other element type throws ClassCastException here.
        if (list.getModel().getSize() > 0) {
            EquipmentSlidingListImp element = (EquipmentSlidingListImp) value;
            c.setText(element.getLongName() + " (" + element.getCategoryName() + ")");
        }

        // Set font
        c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        c.setHorizontalTextPosition(SwingConstants.LEFT);
        c.setVerticalTextPosition(SwingConstants.CENTER);

        // On a disabled list, selected rows are drawn exactly like unselected ones.
        if (isSelected && list.isEnabled()) {
            c.setDisplay(true);
            c.setForeground(Color.WHITE);
        } else {
            c.setDisplay(false);
        }

        return c;
    }
}
