/*
 * Check box with a transparent background, a plain SansSerif font at the common generic size, the
 * large size-variant client property and a ScrollToFieldFocusListener.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;

import java.awt.Font;

public class FormCheckBox extends javax.swing.JCheckBox {

    public FormCheckBox(String text) {
        super(text);
        init();
    }

    public FormCheckBox() {
        init();
    }

    private void init() {
        // Not opaque, so the parent's background shows through.
        setOpaque(false);
        addFocusListener(new ScrollToFieldFocusListener());
        setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        putClientProperty("JComponent.sizeVariant", "large");
        addFocusListener(new ScrollToFieldFocusListener());
    }
}
