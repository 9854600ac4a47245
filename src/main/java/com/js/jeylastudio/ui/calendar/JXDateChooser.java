/*
 * A JXDatePicker that reports its own UI class ID and puts a JXCalendar in its popup.
 * getCalendarView and setCalendarView wrap the picker's month view getter and setter with the
 * JXCalendar type.
 */
package com.js.jeylastudio.ui.calendar;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A date field with a popup calendar. It is SwingX's date picker under its own UI key, so that
 * the screens can install {@link BasicDateChooserUI} by registering that class under
 * {@code "DateChooserUI"}, and its popup shows a {@link JXCalendar}.
 */
public class JXDateChooser extends JXDatePicker {

    /**
     * The UI key this chooser looks its UI class up under.
     */
    public static final String uiClassID = "DateChooserUI";

    public JXDateChooser() {
        super();
    }

    @Override
    public String getUIClassID() {
        // A UI class has to be registered under "DateChooserUI" before a chooser is made, because
        // Swing looks the UI up by this ID.
        return uiClassID;
    }

    /**
     * @return the calendar shown in the popup, as set by {@link #setCalendarView(JXCalendar)}
     */
    public JXCalendar getCalendarView() {
        // The cast works only while the month view is a JXCalendar, for example one set through
        // setCalendarView.
        return (JXCalendar) getMonthView();
    }

    /**
     * Shows the given calendar in the popup; its selection becomes the chooser's date.
     */
    public void setCalendarView(JXCalendar calendarView) {
        setMonthView(calendarView);
    }
}
