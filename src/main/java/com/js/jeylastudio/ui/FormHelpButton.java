/*
 * Icon-only help button: no painted background, border or margin, and a 1-unit empty border. It
 * never takes keyboard focus and shows a hand cursor on hover.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;

@SuppressWarnings("serial")
public class FormHelpButton extends JButton {
	
	public FormHelpButton() {
		super();
		this.setIcon(ImageLoader.getIcon("helpIcon.svg"));
		this.setOpaque(false);
		this.setContentAreaFilled(false);
		this.setBorderPainted(false);
		this.setIconTextGap(Unit.get(0));
		this.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		this.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1)
				, Unit.get(1), Unit.get(1)));
		// Clicking it neither takes nor moves focus away from the current form field.
		this.setRequestFocusEnabled(false);
		this.setFocusable(false);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));		
	}
}
