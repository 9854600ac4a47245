/*
 * Turns a mouse press and drag into scrolling of the JViewport around a component, moving the view
 * opposite to the mouse as when dragging content with a finger. A press records the screen point
 * and the viewport's view position; each drag works out a new view position from the offset since
 * that press, keeps it inside the view's bounds and applies it; a release forgets the start. Drag
 * events closer together than scrollDampenTime are dropped.
 */
package com.js.jeylastudio.util.graphics;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Scrolls the viewport that holds a component when the user presses and drags
 * the mouse, as a finger would drag the content on a touch screen. Register the
 * same instance as both mouse listener and mouse motion listener, on the
 * component or on its scroll pane.
 */
public class DragScrollListener extends MouseAdapter {

    /**
     * The component whose enclosing viewport is scrolled.
     */
    private final Component component;

    /**
     * Minimum milliseconds between two scroll steps.
     */
    private long scrollDampenTime = 0;

    /**
     * Screen position where the current drag started, null when none.
     */
    private Point startPoint = null;

    /**
     * View position of the viewport when the drag started.
     */
    private Point startViewPosition = null;

    /**
     * Time of the last applied scroll step, compared with scrollDampenTime to drop drag events.
     */
    private long lastScrollTime = 0;

    public DragScrollListener(Component component) {
        this.component = component;
    }

    /**
     * Set the minimum time between two scroll steps. Drag events that arrive
     * sooner are skipped.
     *
     * @param scrollDampenTime Time in milliseconds
     */
    public void setScrollDampenTime(long scrollDampenTime) {
        this.scrollDampenTime = scrollDampenTime;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        startDrag(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        startPoint = null;
        startViewPosition = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        JViewport viewport = getViewport();
        // Nothing to scroll until the component sits in a viewport that holds a view.
        if (viewport == null || viewport.getView() == null) {
            return;
        }
        if (startPoint == null) {
            // a drag that arrives without a press starts here
            startDrag(e);
            return;
        }
        long now = System.currentTimeMillis();
        // With the default dampen time of 0 no event is skipped.
        if (now - lastScrollTime < scrollDampenTime) {
            return;
        }
        lastScrollTime = now;
        // Screen coordinates are used because the dragged view moves as it scrolls, which would
        // shift the mouse's position in the view's own coordinates.
        Point p = getScreenPoint(e);
        Rectangle viewRect = viewport.getViewRect();
        // The largest view position that still fills the viewport; zero when the view is smaller
        // than the viewport.
        int maxX = Math.max(0, viewport.getView().getWidth() - viewRect.width);
        int maxY = Math.max(0, viewport.getView().getHeight() - viewRect.height);
        // Moving the mouse up scrolls down: from a view y of 100 with the press at screen y 500,
        // dragging to 450 gives 100 + 500 - 450 = 150, then kept within 0 to maxY.
        int x = startViewPosition.x + startPoint.x - p.x;
        int y = startViewPosition.y + startPoint.y - p.y;
        viewport.setViewPosition(new Point(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY))));
    }

    private void startDrag(MouseEvent e) {
        JViewport viewport = getViewport();
        if (viewport == null) {
            return;
        }
        startPoint = getScreenPoint(e);
        startViewPosition = viewport.getViewPosition();
    }

    private JViewport getViewport() {
        // The component may be the viewport itself or anything inside one.
        if (component instanceof JViewport viewport) {
            return viewport;
        }
        return (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, component);
    }

    /**
     * The event's position on screen. An event from a component that is not
     * showing is taken to be in this listener's component's coordinates.
     */
    private Point getScreenPoint(MouseEvent e) {
        Component source = e.getComponent();
        if (source != null && source.isShowing()) {
            return e.getLocationOnScreen();
        }
        Point p = e.getPoint();
        if (component.isShowing()) {
            SwingUtilities.convertPointToScreen(p, component);
        }
        return p;
    }
}
