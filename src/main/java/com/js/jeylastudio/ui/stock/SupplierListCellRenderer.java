/*
 * Shows each supplier in a JList as a newly built ListElementRendererLabel with the supplier's
 * name, even padding and a plain sans-serif font.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class SupplierListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// A new label is built on each call instead of reusing this renderer, so no styling
		// carries over from the cell drawn before.
		ListElementRendererLabel label = new ListElementRendererLabel(1);
		label.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING));
        label.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        label.setHorizontalTextPosition(SwingConstants.LEFT);
        label.setVerticalTextPosition(SwingConstants.CENTER);

		// The value is cast and its name shown only while the model holds items; otherwise the
		// label is returned with no text.
		if (list.getModel().getSize() > 0) {
			Supplier element = (Supplier) value;
			label.setText(element.getName());
			label.setForeground(Color.BLACK);
		}

		// This runs after the black foreground is set, so a selected row gets white text, but only
		// when the list is enabled.
		if (isSelected && list.isEnabled()) {
			label.setDisplay(true);
			label.setForeground(Color.WHITE);
		} else {
			label.setDisplay(false);
		}

		return label;
	}
}
