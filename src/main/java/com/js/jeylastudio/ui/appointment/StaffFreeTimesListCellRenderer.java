/*
 * Draws each free start time in the times list as hour, minute and am/pm text. Each call builds a
 * fresh ListElementRendererLabel with fixed padding and a sans-serif font. Selected rows in an
 * enabled list are switched to display mode with white text.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class StaffFreeTimesListCellRenderer extends DefaultListCellRenderer {
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		ListElementRendererLabel c = new ListElementRendererLabel(1);
		c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
		c.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		c.setHorizontalTextPosition(SwingConstants.LEFT);
		c.setVerticalTextPosition(SwingConstants.CENTER);
		// The value is cast and formatted only when the model has entries, and every value is
		// taken to be a Date.
		if (list.getModel().getSize()>0) {
			Date element = (Date) value;
			// %tl is the hour from 1 to 12 without padding, %tM the two-digit minute and %tp a
			// lowercase am/pm marker, so 9:05 in the morning shows as 9:05am.
			c.setText(String.format("%tl:%tM%tp", element, element, element));
			c.setForeground(Color.BLACK);
		}
		// A selected row in a disabled list is drawn like an unselected one.
		if (isSelected && list.isEnabled()) {
			c.setDisplay(true);
			c.setForeground(Color.WHITE);
		} else {
			c.setDisplay(false);
		}
		return c;
	}
}
