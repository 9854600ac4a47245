/*
 * Transparent, non-focusable JPanel that form layouts use as containers, so backgrounds behind it
 * show through.
 */
package com.js.jeylastudio.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class FormFieldPanel extends JPanel {

	public FormFieldPanel() {
		super();
		init();
	}
	
	public FormFieldPanel(LayoutManager manager) {
		super(manager);
		init();
	}
	
	private void init() {
		this.setOpaque(false);
		this.setFocusable(false);
	}
}
