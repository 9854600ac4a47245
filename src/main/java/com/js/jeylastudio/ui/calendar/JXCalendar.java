/*
 * A JXMonthView that reports its own UI class ID, so the look and feel's table can map that ID to
 * a separate UI class. It also gives its selection model a second getter name.
 */
package com.js.jeylastudio.ui.calendar;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DateSelectionModel;

/**
 * The month calendar of the date screens. It is SwingX's month view under its own UI key, so that
 * the screens can install {@link BasicCalendarUI} by registering that class under
 * {@code "CalendarUI"} before the calendar is built.
 */
public class JXCalendar extends JXMonthView {

    /**
     * The UI key this calendar looks its UI class up under.
     */
    public static final String uiClassID = "CalendarUI";

    public JXCalendar() {
        super();
    }

    @Override
    public String getUIClassID() {
        // Swing's UIManager looks up the UI class under this ID, so a UI class has to be
        // registered under "CalendarUI" before a calendar is made.
        return uiClassID;
    }

    /**
     * @return the model holding the selected dates
     */
    public DateSelectionModel getDateSelectionModel() {
        // Returns the same model as getSelectionModel, under another name.
        return getSelectionModel();
    }
}
