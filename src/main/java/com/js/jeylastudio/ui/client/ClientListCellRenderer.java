/*
 * Renders each list row as a new, padded, sans-serif ListElementRendererLabel rather than reusing
 * the default renderer label. It passes true to the label's setDisplay and sets white text only
 * when the row is selected and the list is enabled.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ClientListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		ListElementRendererLabel c = new ListElementRendererLabel(1);
		c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
		c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		c.setHorizontalTextPosition(JLabel.LEFT);
		c.setVerticalTextPosition(JLabel.CENTER);
		// Black text is set only when the model has rows. A selected row in an enabled list then
		// overrides it with white.
		if(list.getModel().getSize() > 0)
			c.setForeground(Color.BLACK);
		if(isSelected && list.isEnabled()) {
			c.setDisplay(true);
			c.setForeground(Color.WHITE);
		} else {
			c.setDisplay(false);
		}
		return c;
	}
}
