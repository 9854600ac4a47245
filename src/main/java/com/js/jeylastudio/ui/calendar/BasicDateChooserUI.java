/*
 * Gives JXDateChooser SwingX's date picker UI. Adding requestFocusInWindow lets callers send focus
 * to the picker's editor field.
 */
package com.js.jeylastudio.ui.calendar;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.plaf.basic.BasicDatePickerUI;

/**
 * The UI of {@link JXDateChooser}: SwingX's date picker UI, which also hands focus on to the
 * chooser's text field.
 */
public class BasicDateChooserUI extends BasicDatePickerUI {

    public static ComponentUI createUI(JComponent c) {
        return new BasicDateChooserUI();
    }

    /**
     * Requests the focus for the chooser's text field.
     *
     * @return false if the request is sure to fail
     */
    public boolean requestFocusInWindow() {
        // The focus goes to the picker's editor, which is the field the user types a date into,
        // not the button that opens the popup.
        return datePicker.getEditor().requestFocusInWindow();
    }
}
