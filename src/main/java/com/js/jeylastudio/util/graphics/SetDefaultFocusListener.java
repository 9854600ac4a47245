/*
 * Moves keyboard focus to one chosen component whenever the panel it listens on becomes showing,
 * so each visit to the panel starts at that field.
 */
package com.js.jeylastudio.util.graphics;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

/**
 * Gives the focus to a panel's default field each time the panel becomes
 * showing. Register it as a hierarchy listener on the panel.
 */
public class SetDefaultFocusListener implements HierarchyListener {

    /**
     * The component that gets the focus.
     */
    private final Component defaultComponent;

    public SetDefaultFocusListener(Component defaultComponent) {
        this.defaultComponent = defaultComponent;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // SHOWING_CHANGED comes both when the panel appears and when it is hidden; the isShowing
        // test keeps only the first.
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && e.getComponent().isShowing()) {
            // The request is queued to run after the current event, once the hierarchy change has
            // been handled.
            SwingUtilities.invokeLater(defaultComponent::requestFocusInWindow);
        }
    }
}
