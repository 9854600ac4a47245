package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.StaffLeave;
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
 * The cell renderer class for the <code>JList</code> <code>StaffLeave</code> elements
 * that will be drawn on the screen.
 * 
 * <p>
 * @see <code>javax.swing.JComponent</code>
 * @see <code>javax.swing.JLabel</code>
 * @see <code>javax.swing.JPanel</code>
 */
public class StaffLeaveListCellRenderer extends DefaultListCellRenderer {

    /**********************************
     *******METHOD
     **********************************/
    /**
     * Assigns the value and behavior to the cell renderer object
     * to enable proper painting to the <code>JList</code>.
     * 
     * @return Component returns the component to be drawn for every element
     * passed in.
     * 
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // A fresh label is built for every cell painted, so no colours or text carry over between
        // cells.
        ListElementRendererLabel c = new ListElementRendererLabel(1);

        //Set the border of the drawn cell
        c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
        //Set the font of the texts
        c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        c.setHorizontalTextPosition(JLabel.LEFT);
        c.setVerticalTextPosition(JLabel.CENTER);

        // The model must hold StaffLeave elements; any other type fails the cast.
        if ( list.getModel().getSize() > 0 ) {
            StaffLeave element = (StaffLeave) value;
            // Only the leave start date is shown, in FULL style for the default locale.
            c.setText(DateFormat.getDateInstance(DateFormat.FULL).format(element.getStartLeave()));
        }

        // A disabled list draws its selected item the same as an unselected one.
        if ( isSelected == true && list.isEnabled() ) {

            c.setDisplay(true);
            c.setForeground(Color.WHITE);
        } else {

            c.setDisplay(false);
        }

        return c;
    }
}
