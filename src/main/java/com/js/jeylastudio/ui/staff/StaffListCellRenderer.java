/*
 * Renders each staff member in a list as a new padded label showing first and second name.
 * Inactive staff are drawn in light grey and active staff in black. A selected row in an enabled
 * list overrides that colour with white and sets the label's display flag.
 */
package com.js.jeylastudio.ui.staff;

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

public class StaffListCellRenderer extends DefaultListCellRenderer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {

		ListElementRendererLabel c = new ListElementRendererLabel(1);
		c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING,
				Config.GENERIC_LIST_VERT_PADDING,
				Config.GENERIC_LIST_VERT_PADDING,
				Config.GENERIC_LIST_VERT_PADDING));
		
		c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		c.setHorizontalTextPosition(JLabel.LEFT);
		c.setVerticalTextPosition(JLabel.CENTER);
		
		// Text and colour are set only while the model has rows. Each value must be a Staff, or
		// the cast fails.
		if (list.getModel().getSize() > 0) {
			Staff element = (Staff) value;

			c.setText(element.getFirstName() + " " + element.getSecondName());
			// inactive staff are greyed out
			if (!element.getActive()) {
				c.setForeground(Color.LIGHT_GRAY);
			} else {
				c.setForeground(Color.BLACK);
			}
		} 
		// This check runs after the active colour is chosen, so a selected inactive row shows
		// white, not grey.
		if (isSelected && list.isEnabled()) {
			c.setDisplay(true);
			c.setForeground(Color.WHITE);
		} else {
			c.setDisplay(false);
		}
		return c;
	}

}
