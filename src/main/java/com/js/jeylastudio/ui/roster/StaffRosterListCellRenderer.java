package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * The cell renderer class for the <code>JList</code> <code>Staff</code> elements
 * that will be drawn on the screen.
 * 
 * <p>
 * @see <code>javax.swing.JComponent</code>
 * @see <code>javax.swing.JLabel</code>
 * @see <code>javax.swing.JPanel</code>
 */
public class StaffRosterListCellRenderer extends DefaultListCellRenderer {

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

        if ( list.getModel().getSize() > 0 ) {
            Staff element = (Staff) value;
            // Only first and second names are shown; the title used in RosterContentPanel's
            // heading is left out here.
            c.setText(element.getFirstName() + " " + element.getSecondName());
            // Set before the selection check so that white replaces it on a selected cell in an
            // enabled list.
            c.setForeground(Color.BLACK);
        }

        // A disabled list draws its selected staff the same as an unselected one.
        if ( isSelected == true && list.isEnabled() ) {

            c.setDisplay(true);
            c.setForeground(Color.WHITE);
        } else {

            c.setDisplay(false);
        }

        return c;
    }
}
