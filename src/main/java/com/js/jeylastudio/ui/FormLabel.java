/*
 * Plain sans-serif label in the generic size and colour, not focusable, with helpers that swap its
 * style.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * A label used in the generic forms.
 */
@SuppressWarnings("serial")
public class FormLabel extends JLabel {

	public FormLabel() {
		super();
		init();
	}
	
	public FormLabel(String text) {
		super(text);
		init();
	}
	
	public FormLabel(String text, int alignment) {
		super(text, alignment);
		init();
	}
	
	private void init() {
		this.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		this.setForeground(Config.GENERIC_FONT_COLOUR);
		this.setFocusable(false);
	}
	
	/**
	 * deriveFont(int) replaces the whole style, so setBold followed by setItalic gives italic
	 * only, not bold italic.
	 */
	public void setBold() {
		this.setFont(this.getFont().deriveFont(Font.BOLD));
	}
	
	public void setItalic() {
		this.setFont(this.getFont().deriveFont(Font.ITALIC));
	}
	
	/**
	 * Adds a one-pixel low underline while keeping the current size and style.
	 */
	public void setUnderline() {
		   Map<TextAttribute, Object> map = new HashMap<TextAttribute, Object>();
		   map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		   this.setFont(this.getFont().deriveFont(map));
	}
	
	public void setPlain() {
		this.setFont(this.getFont().deriveFont(Font.PLAIN));
	}
}
