package com.js.jeylastudio.util.graphics;

import com.js.jeylastudio.Config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

/**
 * Set the font for a dialog.
 *
 */
public class DialogUtils {

    /**
     * Set the font for a dialog.
     *
     * @param components The dialog
     */
    public static void setDialogFont(final Component[] components) {
        // Children are recursed into before the container's own font is set. A failure on one
        // component is swallowed so the rest still get the font.
        for (final Component component : components) {
            if (component instanceof Container) {
                setDialogFont(((Container) component).getComponents());
            }
            try {
                component.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
            } catch (final Exception e) {
                // Ignore
            }
        }
    }
}
