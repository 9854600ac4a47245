/*
 * Gives JXCalendar a month view UI whose header handler is BasicCalendarHeaderX. Zooming is
 * reported as on, which makes the base UI call updateZoomable, and that adds the header panel to
 * the month view so it sits above the month.
 */
package com.js.jeylastudio.ui.calendar;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.plaf.basic.BasicMonthViewUI;
import org.jdesktop.swingx.plaf.basic.CalendarHeaderHandler;

/**
 * The UI of {@link JXCalendar}: SwingX's month view UI showing one month under a
 * {@link BasicCalendarHeaderX} header, whose buttons step the month.
 */
public class BasicCalendarUI extends BasicMonthViewUI {

    public static ComponentUI createUI(JComponent c) {
        // A new UI object is made for each component, so no state is shared between calendars.
        return new BasicCalendarUI();
    }

    /**
     * @return the handler of the header above the month
     */
    public BasicCalendarHeaderX getCalendarHeader() {
        // The cast holds because createCalendarHeaderHandler always builds a BasicCalendarHeaderX.
        return (BasicCalendarHeaderX) getCalendarHeaderHandler();
    }

    @Override
    protected CalendarHeaderHandler createCalendarHeaderHandler() {
        return new BasicCalendarHeaderX();
    }

    /**
     * The header is always shown, so one month is laid out below it.
     */
    @Override
    protected boolean isZoomable() {
        return true;
    }

    @Override
    protected void updateZoomable() {
        // The header panel is added straight into the month view. It is then laid out again and
        // repainted so the header appears at once.
        monthView.add(getCalendarHeaderHandler().getHeaderComponent());
        monthView.revalidate();
        monthView.repaint();
    }
}
