/*
 * Builds a JXCalendar with BasicCalendarUI installed through UIManager, reaches into its header
 * panel, and clicks the next and previous month buttons on the event thread. A listener added to a
 * button records what the selection is when it runs. Dates are built from year, month and day, so
 * the checks are exact midnights.
 */
package com.js.jeylastudio.ui.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.calendar.DateSelectionModel;
import org.junit.jupiter.api.Test;

/**
 * The month buttons of the calendar header, as the roster, leave and closed-dates screens use
 * them: the screens' listeners read the selection before the step, and the selected day moves
 * along with the shown month.
 */
class BasicCalendarHeaderXTest {

    private static Date day(int year, int month, int dayOfMonth) {
        return new GregorianCalendar(year, month, dayOfMonth).getTime();
    }

    private static JXCalendar calendarShowing(Date selected) {
        // Must be set before the calendar is built, so that the UI is the BasicCalendarUI that
        // header() casts to.
        UIManager.put("CalendarUI", BasicCalendarUI.class.getName());
        JXCalendar calendar = new JXCalendar();
        // Single selection makes getFirstSelectionDate the one selected day.
        calendar.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
        calendar.setSelectionDate(selected);
        calendar.setFirstDisplayedDay(selected);
        return calendar;
    }

    private static BasicCalendarHeaderX.BasicCalendarHeaderPanel header(JXCalendar calendar) {
        return ((BasicCalendarUI) calendar.getUI()).getCalendarHeader().getHeaderComponent();
    }

    @Test
    void monthButtonsStepTheMonthAndCarryTheSelectedDayAfterTheScreensListeners() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JXCalendar calendar = calendarShowing(day(2031, Calendar.JANUARY, 31));
            JButton next = header(calendar).nextButton;
            List<Date> seenByListener = new ArrayList<>();
            // This listener is added after the header's own, yet it still sees the January
            // selection.
            next.addActionListener(e -> seenByListener.add(calendar.getFirstSelectionDate()));

            next.doClick();

            assertEquals(day(2031, Calendar.JANUARY, 31), seenByListener.get(0));
            // 31 January has no match in February, so the last day is taken.
            assertEquals(day(2031, Calendar.FEBRUARY, 28), calendar.getFirstSelectionDate());
            assertEquals(day(2031, Calendar.FEBRUARY, 1), calendar.getFirstDisplayedDay());

            header(calendar).prevButton.doClick();

            // Stepping back from 28 February keeps day 28, not the original 31, because the
            // clamped day is what is carried.
            assertEquals(day(2031, Calendar.JANUARY, 28), calendar.getFirstSelectionDate());
            assertEquals(day(2031, Calendar.JANUARY, 1), calendar.getFirstDisplayedDay());
        });
    }

    @Test
    void stepOntoAnUnselectableDayShowsTheMonthButKeepsTheSelection() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JXCalendar calendar = calendarShowing(day(2031, Calendar.MARCH, 15));
            // Stepping from 15 March would land on 15 April, which is made unselectable here.
            calendar.setUnselectableDates(day(2031, Calendar.APRIL, 15));

            header(calendar).nextButton.doClick();

            assertEquals(day(2031, Calendar.MARCH, 15), calendar.getFirstSelectionDate());
            assertEquals(day(2031, Calendar.APRIL, 1), calendar.getFirstDisplayedDay());
        });
    }
}
