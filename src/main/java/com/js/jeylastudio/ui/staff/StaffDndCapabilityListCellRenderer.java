/*
 * Renders each service in a list as a new padded label in the generic font, reading the category
 * name, " :: ", then the long name. A selected row in an enabled list gets white text and its
 * display flag set; any other row has the flag cleared.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class StaffDndCapabilityListCellRenderer extends DefaultListCellRenderer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {

		// A new label is built on every call instead of reusing this renderer as the label.
		ListElementRendererLabel c = new ListElementRendererLabel(1);
		c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING,
				Config.GENERIC_LIST_VERT_PADDING,
				Config.GENERIC_LIST_VERT_PADDING,
				Config.GENERIC_LIST_VERT_PADDING));

		// Text is set only while the model holds rows, so the label can stay blank. Every value
		// must be a ServiceSlidingListImp, or the cast fails.
		if (list.getModel().getSize() > 0) {
			ServiceSlidingListImp element = (ServiceSlidingListImp) value;
			c.setText(element.getCategoryName() + " :: " + element.getLongName());
		}
		
		c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		c.setHorizontalTextPosition(JLabel.LEFT);
		c.setVerticalTextPosition(JLabel.CENTER);
		
		if (isSelected && list.isEnabled()) {
			c.setDisplay(true);
			c.setForeground(Color.WHITE);
		} else {
			c.setDisplay(false);
		}
		return c;
	}

}
