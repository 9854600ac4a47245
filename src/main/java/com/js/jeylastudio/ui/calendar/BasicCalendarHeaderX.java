/*
 * Builds the header of the month calendar and keeps it in step with the month view it is installed
 * on. install wraps the month view's own previous and next month actions in MonthStepAction and
 * puts them on the panel's buttons. A step changes the first shown day, which fires a property
 * change that makes monthTitleListener rewrite the title. The step action then moves any selection
 * into the new month. install and uninstall, and the listener methods, must run as pairs so the
 * panel's buttons and the month view listener are added and later taken away together.
 */
package com.js.jeylastudio.ui.calendar;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.plaf.basic.CalendarHeaderHandler;

/**
 * The header of a {@link JXCalendar} under {@link BasicCalendarUI}: the month and year between a
 * previous and a next month button. A button steps the shown month and takes a selected day
 * along to the same day of the new month, or to its last day when the month is shorter.
 */
public class BasicCalendarHeaderX extends CalendarHeaderHandler {

    /**
     * Keeps the month and year text in step with the shown month and the locale.
     */
    private final PropertyChangeListener monthTitleListener = e -> {
        // A month step changes the first shown day, and a locale change changes the month names,
        // so either one rewrites the title. All other property changes are ignored.
        if ("firstDisplayedDay".equals(e.getPropertyName()) || "locale".equals(e.getPropertyName())) {
            updateMonthTitle();
        }
    };

    @Override
    public void install(JXMonthView monthView) {
        super.install(monthView);
        // The month view's action map supplies the real month steps under the keys "previousMonth"
        // and "nextMonth". The wrappers add the selection move on top of them.
        getHeaderComponent().setActions(
                new MonthStepAction(monthView.getActionMap().get("previousMonth")),
                new MonthStepAction(monthView.getActionMap().get("nextMonth")));
        // No property change has fired yet at install time, so the title is written once here.
        updateMonthTitle();
    }

    @Override
    public void uninstall(JXMonthView monthView) {
        // Clearing the actions first means the buttons stop stepping this month view before the
        // handler lets go of it.
        getHeaderComponent().setActions(null, null);
        super.uninstall(monthView);
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        // Added after the handler's own listeners and removed before them in uninstallListeners,
        // so the two methods undo each other in reverse order.
        monthView.addPropertyChangeListener(monthTitleListener);
    }

    @Override
    protected void uninstallListeners() {
        monthView.removePropertyChangeListener(monthTitleListener);
        super.uninstallListeners();
    }

    @Override
    public BasicCalendarHeaderPanel getHeaderComponent() {
        // The cast holds because createCalendarHeader always builds a BasicCalendarHeaderPanel.
        return (BasicCalendarHeaderPanel) super.getHeaderComponent();
    }

    @Override
    protected BasicCalendarHeaderPanel createCalendarHeader() {
        return new BasicCalendarHeaderPanel();
    }

    /**
     * Shows the month and year of the first shown day, such as "March 2027".
     */
    private void updateMonthTitle() {
        Calendar month = monthView.getCalendar();
        // The title follows the first shown day, not the selection, so it names the month the grid
        // is showing.
        month.setTime(monthView.getFirstDisplayedDay());
        String[] monthNames = DateFormatSymbols.getInstance(monthView.getLocale()).getMonths();
        // Calendar.MONTH counts from 0, which matches the order of the locale's month names. For
        // example, MONTH 2 and YEAR 2027 give the third name and " 2027".
        getHeaderComponent().monthLabel.setText(monthNames[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
    }

    /**
     * Moves a selected day into the month now shown, keeping its day of the month. A day that
     * cannot be selected there leaves the selection as it is.
     */
    private void moveSelectionToShownMonth() {
        Date selected = monthView.getFirstSelectionDate();
        if (selected == null) {
            return;
        }
        Calendar day = monthView.getCalendar();
        // Only the day of the month is kept from the selection; the month and year come from the
        // first shown day below.
        day.setTime(selected);
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        day.setTime(monthView.getFirstDisplayedDay());
        // The day is capped at the new month's length. For example, 31 January stepped forward
        // gives min(31, 28) = 28 February in a non-leap year.
        day.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, day.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // An unselectable target day leaves the old selection in place, even though that month is
        // no longer shown.
        if (!monthView.isUnselectableDate(day.getTime())) {
            monthView.setSelectionDate(day.getTime());
        }
    }

    /**
     * A month button's action: the month view's own step, then the selection follows.
     */
    private class MonthStepAction extends AbstractAction {

        private final Action monthAction;

        MonthStepAction(Action monthAction) {
            this.monthAction = monthAction;
            // Only the icon is copied, and no name, so the button shows the month view's arrow
            // icon and no text.
            putValue(Action.SMALL_ICON, monthAction.getValue(Action.SMALL_ICON));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The step runs first so that getFirstDisplayedDay already reports the new month when
            // the selection is moved.
            monthAction.actionPerformed(e);
            moveSelectionToShownMonth();
        }
    }

    /**
     * The header panel: previous button, month and year, next button.
     */
    public static class BasicCalendarHeaderPanel extends JXPanel {

        public JButton prevButton;

        public JButton nextButton;

        protected JLabel monthLabel;

        public BasicCalendarHeaderPanel() {
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
            prevButton = createNavigationButton();
            nextButton = createNavigationButton();
            monthLabel = new JLabel();
            // A fixed dark blue, not a colour taken from the look and feel.
            monthLabel.setForeground(new Color(16, 66, 104));
            add(prevButton);
            // Glue on both sides of the label centres the month title between the two buttons.
            add(Box.createHorizontalGlue());
            add(monthLabel);
            add(Box.createHorizontalGlue());
            add(nextButton);
            setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        }

        /**
         * Sets the actions of the previous and next buttons.
         */
        public void setActions(Action prev, Action next) {
            prevButton.setAction(prev);
            nextButton.setAction(next);
        }

        @Override
        public void setFont(Font font) {
            super.setFont(font);
            // Swing's component setup can call setFont before the constructor has made monthLabel,
            // so the label is skipped while it is still null.
            if (monthLabel != null) {
                monthLabel.setFont(font);
            }
        }

        private JButton createNavigationButton() {
            // A hyperlink with no fill and no border shows just its icon. It takes no focus, so a
            // click leaves the focus where it was.
            JXHyperlink button = new JXHyperlink();
            button.setContentAreaFilled(false);
            button.setBorder(BorderFactory.createEmptyBorder());
            button.setRolloverEnabled(true);
            button.setFocusable(false);
            return button;
        }
    }
}
