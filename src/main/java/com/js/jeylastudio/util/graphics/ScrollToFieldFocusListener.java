/*
 * When a field gains focus, asks its enclosing scroll pane through scrollRectToVisible to bring
 * the whole field into view.
 */
package com.js.jeylastudio.util.graphics;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;

/**
 * Scrolls a field into view in its scroll pane when it gains the focus, for
 * instance when the user tabs to a field below the visible part of a form.
 */
public class ScrollToFieldFocusListener extends FocusAdapter {

    @Override
    public void focusGained(FocusEvent e) {
        Component c = e.getComponent();
        // The rectangle is in the field's own coordinates, so it covers the field from its
        // top-left corner; components that are not JComponents are ignored.
        if (c instanceof JComponent jc) {
            jc.scrollRectToVisible(new Rectangle(0, 0, jc.getWidth(), jc.getHeight()));
        }
    }
}
