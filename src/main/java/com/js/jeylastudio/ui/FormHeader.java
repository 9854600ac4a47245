/*
 * Label with a bold tab-heading font and the generic text colour, built on ShadowedLabel2.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;

import java.awt.Font;

@SuppressWarnings("serial")
public class FormHeader extends ShadowedLabel2 {

	public FormHeader() {
		super();
		init();
	}
	
	public FormHeader(String text) {
		super();
		init();
		this.setText(text);
	}
	
	private void init() {
		this.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_TAB_HEADING_FONT_SIZE));
		this.setForeground(Config.GENERIC_FONT_COLOUR);
	}
}
