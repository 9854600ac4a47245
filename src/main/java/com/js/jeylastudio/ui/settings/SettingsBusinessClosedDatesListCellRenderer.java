/*
 * Renders each entry of the closed dates list as a newly built label showing its ClosedDate in the
 * locale's full date format, padded equally on every side; a selected entry of an enabled list is
 * switched to its selected display with white text.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * ListCellRenderer for the closed dates list box.
 * 
 */
public class SettingsBusinessClosedDatesListCellRenderer extends
        DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // A fresh label is made on every call, so no text or colour from an earlier cell carries
        // over.
        ListElementRendererLabel c = new ListElementRendererLabel(1);
        c.setBorder(BorderFactory.createEmptyBorder(
                Config.GENERIC_LIST_VERT_PADDING,
                Config.GENERIC_LIST_VERT_PADDING,
                Config.GENERIC_LIST_VERT_PADDING,
                Config.GENERIC_LIST_VERT_PADDING));
        c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        c.setHorizontalTextPosition(JLabel.LEFT);
        c.setVerticalTextPosition(JLabel.CENTER);

        // Show the closed date in full date format.
        if (list.getModel().getSize() > 0) {
            // Every model element must be a ClosedDate; any other type throws ClassCastException
            // here.
            ClosedDate element = (ClosedDate) value;
            c.setText(DateFormat.getDateInstance(DateFormat.FULL).format(
                    element.getClosedDate()));
        }
        // A disabled list never shows selection, even for selected rows.
        if (isSelected && list.isEnabled()) {
            c.setDisplay(true);
            c.setForeground(Color.WHITE);
        } else {
            c.setDisplay(false);
        }
        return c;
    }
}
