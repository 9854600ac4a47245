/*
 * Combo box, built empty or from a string array, that sets a shared padding default, a plain
 * SansSerif font at the common generic size and a ScrollToFieldFocusListener.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.UIManager;

public class FormComboBox extends JComboBox {

    public FormComboBox() {
        init();
    }

    public FormComboBox(String[] items) {
        super(items);
        init();
    }

    private void init() {

		// The padding is written to the shared UIManager defaults, so it reaches combo boxes whose
		// UI is installed afterwards, not only this one.
		UIManager.put("ComboBox.padding", new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		addFocusListener(new ScrollToFieldFocusListener());
    }
}
