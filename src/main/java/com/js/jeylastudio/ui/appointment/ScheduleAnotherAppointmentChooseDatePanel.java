/*
 * Builds one step of a Swing form in which the user picks the date of a follow-up appointment for
 * an existing one, and chooses whether to keep the same staff member and the same note. Each
 * DATES_SET event from the calendar goes through validateCalendarDate, which checks the weekly
 * closed days, then the business closed dates, then the staff member's work date (only when the
 * staff switch is on). Each outcome drives the shared feedback label, the tick/alert icon and the
 * caller's next button. The quick-date buttons move the current selection forward by whole weeks.
 * initFields must run before the panel is shown, because it fills the staff question and seeds the
 * calendar from the current appointment.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.appointment.ValidateStaffWorkDateSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormArrowIcon;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.calendar.BasicCalendarHeaderX;
import com.js.jeylastudio.ui.calendar.BasicCalendarUI;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.calendar.DateSelectionModel;
import org.jdesktop.swingx.event.DateSelectionEvent;

public class ScheduleAnotherAppointmentChooseDatePanel extends JPanel {

    /**
     * Instance constant two points above the generic font size, applied only to the calendar's day
     * text.
     */
    private final int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;

    /**
     * The listener reads each quick-date button's component name and switches on these constants,
     * so the names set on the buttons and the case labels must stay identical.
     */
    private static final String BTN1_NAME = "2weeks";
    private static final String BTN2_NAME = "4weeks";
    private static final String BTN3_NAME = "6weeks";
    private static final String BTN4_NAME = "8weeks";
    private static final String BTN5_NAME = "12weeks";

    /**
     * The three listeners are created lazily by their getters, and one instance is shared by every
     * component that registers it.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private QuickDateBtnActionListener quickDateBtnActionListener = null;
    private SwitchChangeListener switchChangeListener = null;
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private FormFieldPanel feedbackPanel = null;
    private FormFieldPanel staffQuestionPanel = null;
    private FormFieldPanel noteQuestionPanel = null;
    private FormFieldPanel quickDateBtnPanel = null;
    private FormLabel staffQuestionLabel = null;
    private FormBinarySwitch staffSwitch = null;
    private FormBinarySwitch noteSwitch = null;
    /**
     * The feedback label and feedbackAlert are also handed to ValidateStaffWorkDateSw, so both
     * this panel and that object write to them.
     */
    private FlashLabel feedback = null;
    private JXCalendar scheduleAnotherDateCalendar = null;
    private RoundedHeadingContainer calendarContainer = null;
    private TickAlertLabel feedbackAlert = null;

    /**
     * Both messages are read from the resource bundle once, when the panel is constructed.
     */
    private final String calendarClosedMsg = JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepOne.calendarClosedMsg");
    private final String businessClosedMsg = JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepOne.dayClosedMsg");

    /**
     * The next button is owned by the caller; this panel only toggles its enabled state to show
     * whether the chosen date passed validation.
     */
    private final FormButton nextBtn;
    private final HelpPane helpGlassPanel;

    /**
     * The constructor builds the whole component tree, but the staff question text and the
     * calendar date stay unset until initFields is called.
     */
    public ScheduleAnotherAppointmentChooseDatePanel(HelpPane helpGlassPanel, FormButton nextBtn) {
        this.setOpaque(false);
        this.setFocusable(false);
        this.setLayout(new GridBagLayout());

        this.helpGlassPanel = helpGlassPanel;
        this.nextBtn = nextBtn;
        buildAppointmentMovePanel();
    }

    /**
     * Builds two nested GridBag levels: componentPanel stacks the quick-date panel, the feedback
     * row and the calendar, and the outer panel stacks the heading, both questions, the
     * instruction, componentPanel and a filler strut.
     */
    private void buildAppointmentMovePanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new javax.swing.border.EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        // A null title gives an untitled rounded border; the quick-date panel below uses the same
        // border settings with a title.
        RoundedBorder componentBorder = new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(5), Unit.get(10), null);
        componentBorder.setTitleColour(Color.GRAY);
        componentPanel.setBorder(componentBorder);

        FormHelpButton helpBtn = new FormHelpButton();
        helpBtn.addActionListener(getHelpButtonActionListener());

        // Heading
        Divider1Label moveAppointmentHeadingLine = new Divider1Label();
        FormHeader scheduleAnotherHeader = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.heading"));

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new javax.swing.border.EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        headingPanel.add(scheduleAnotherHeader, BorderLayout.WEST);
        headingPanel.add(moveAppointmentHeadingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        // Instruction Text
        FormLabel instrLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseDate.instr1"));

        // Switch which asks if the appointment's staff member should remain the same
        staffSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        // Only the staff switch is listened to, because the staff work-date check depends on it;
        // toggling the note switch does not revalidate the date.
        staffSwitch.addChangeListener(getSwitchChangeListener());
        noteSwitch =  new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);

        // Question asking if staff member should remain the same and switch
        staffQuestionLabel = new FormLabel(" ");
        staffQuestionPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0)));
        staffQuestionPanel.add(staffQuestionLabel);
        staffQuestionPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        staffQuestionPanel.add(staffSwitch);

        // Question asking whether to keep the same note for the appointment
        FormLabel noteQuestionLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseDate.noteQuestion"));
        noteQuestionPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0)));
        noteQuestionPanel.add(noteQuestionLabel);
        noteQuestionPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        noteQuestionPanel.add(noteSwitch);

        // Tick feedback alert which shows when the selected day is valid and the new date feedback label
        feedbackAlert = new TickAlertLabel();
        // The panel starts out showing the tick, matching the state initFields later restores.
        feedbackAlert.setTick();

        feedback = new FlashLabel();
        feedback.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        feedback.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        feedback.setForeground(Config.GENERIC_FONT_COLOUR);
        feedback.setFocusable(false);

        feedbackPanel = new FormFieldPanel(new FlowLayout());
        ((FlowLayout) feedbackPanel.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout) feedbackPanel.getLayout()).setVgap(Unit.get(0));

        feedbackPanel.add(feedbackAlert);
        feedbackPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        feedbackPanel.add(feedback);

        // Quick date buttons which add the selected value to the calendar's selected date
        FormButton quickDateBtn1 = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseDate.date1"));
        // The component name, not the label text, is what the shared listener uses to tell the
        // buttons apart.
        quickDateBtn1.setName(BTN1_NAME);
        quickDateBtn1.addActionListener(getQuickDateBtnActionListener());

        FormButton quickDateBtn2 = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseDate.date2"));
        quickDateBtn2.setName(BTN2_NAME);
        quickDateBtn2.addActionListener(getQuickDateBtnActionListener());

        FormButton quickDateBtn3 = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseDate.date3"));
        quickDateBtn3.setName(BTN3_NAME);
        quickDateBtn3.addActionListener(getQuickDateBtnActionListener());

        FormButton quickDateBtn4 = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseDate.date4"));
        quickDateBtn4.setName(BTN4_NAME);
        quickDateBtn4.addActionListener(getQuickDateBtnActionListener());

        FormButton quickDateBtn5 = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseDate.date5"));
        quickDateBtn5.setName(BTN5_NAME);
        quickDateBtn5.addActionListener(getQuickDateBtnActionListener());

        // A titled rounded border groups the quick-date buttons.
        quickDateBtnPanel = new FormFieldPanel(new FlowLayout());
        RoundedBorder panelBorder = new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(5), Unit.get(10),
                JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.quickDate.borderTitle"));
        panelBorder.setTitleColour(Color.GRAY);
        quickDateBtnPanel.setBorder(panelBorder);

        quickDateBtnPanel.add(quickDateBtn1);
        quickDateBtnPanel.add(quickDateBtn2);
        quickDateBtnPanel.add(quickDateBtn3);
        quickDateBtnPanel.add(quickDateBtn4);

        // Calendar
        UIManager.put("CalendarUI", BasicCalendarUI.class.getName());
        scheduleAnotherDateCalendar = new JXCalendar();
        scheduleAnotherDateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        scheduleAnotherDateCalendar.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, CALENDAR_FONT_SIZE));
        scheduleAnotherDateCalendar.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
        scheduleAnotherDateCalendar.setSelectionForeground(Color.WHITE);
        // Single selection means ev.getSelection().first() and getFirstSelectionDate() both refer
        // to the one chosen date.
        scheduleAnotherDateCalendar.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
        scheduleAnotherDateCalendar.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        ((BasicCalendarUI) scheduleAnotherDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton.setIcon(new FormArrowIcon(SwingConstants.WEST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) scheduleAnotherDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
        ((BasicCalendarUI) scheduleAnotherDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton.setIcon(new FormArrowIcon(SwingConstants.EAST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) scheduleAnotherDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton));

        // Add event listener
        scheduleAnotherDateCalendar.getDateSelectionModel().addDateSelectionListener(ev -> {
            // Only DATES_SET events are validated. Other event types, such as the selection being
            // cleared, are ignored, so clearing never disables the next button.
            if (DateSelectionEvent.EventType.DATES_SET.equals(ev.getEventType())) {
                validateCalendarDate(ev.getSelection().first());
            }
        });

        // The calendar sits in a scroll pane with a one-unit line border, inside a rounded
        // container with a heading.
        JScrollPane scheduleAnotherDateCalendarScroll = new JScrollPane(scheduleAnotherDateCalendar);
        scheduleAnotherDateCalendarScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        scheduleAnotherDateCalendarScroll.setViewportBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        calendarContainer = new RoundedHeadingContainer(scheduleAnotherDateCalendarScroll, JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseDate.calendarTitle"));
        calendarContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
        calendarContainer.setStartGradientColour(Color.LIGHT_GRAY);

        // componentPanel Layout
        GBLHelper helper = new GBLHelper(1);
        // helper lays out the inner componentPanel as a single column with a ten-unit top inset on
        // each row.
        helper.setCellWeightyThisRow100();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorCenter();

        componentPanel.add(quickDateBtnPanel, helper);
        helper.advanceRow();
        componentPanel.add(feedbackPanel, helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(10), Unit.get(0)));
        componentPanel.add(calendarContainer, helper);

        // Final Layout
        GBLHelper helper2 = new GBLHelper(1);
        // helper2 lays out the outer panel as one column filling horizontally, with a five-unit
        // inset around each row.
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();

        this.add(headingPanel, helper2);
        helper2.advanceRow();
        this.add(staffQuestionPanel, helper2);
        helper2.advanceRow();
        this.add(noteQuestionPanel, helper2);
        helper2.advanceRow();
        helper2.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(5), Unit.get(5)));
        this.add(instrLabel, helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellInset(new Insets(Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
        this.add(componentPanel, helper2);
        helper2.advanceRow();
        helper.setCellInsetNone();
        helper2.setCellFillBoth();
        // The final strut takes all of the spare weight in both directions, pushing the form rows
        // to the top.
        helper2.setCellWeightxWeightyBoth100();
        this.add(Box.createVerticalStrut(1), helper2);

    }

    /**
     * Resets the step for the current appointment. Both switches go back to yes, and the calendar
     * is seeded with the original start timestamp. The feedback shows that date's full-format text
     * with a tick, and next is enabled directly without calling validateCalendarDate.
     */
    public void initFields() {
        staffQuestionLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.scheduleAnotherAppointment.chooseDate.staffQuestion"), AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getFirstName() + " " + AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getSecondName()));
        staffSwitch.setValueOn(true);
        noteSwitch.setValueOn(true);
        // Any earlier selection is cleared before the original appointment's start is selected.
        scheduleAnotherDateCalendar.clearSelection();
        scheduleAnotherDateCalendar.setSelectionDate(AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp());
        feedback.setText(DateFormat.getDateInstance(DateFormat.FULL).format(AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp()));
        feedbackAlert.setTick();
        nextBtn.setEnabled(true);
    }

    /**
     * Returns the first selected date, which under single selection is the only one.
     */
    public java.util.Date getSelectedDate() {
        return scheduleAnotherDateCalendar.getFirstSelectionDate();
    }

    /**
     * True when the follow-up should keep the original staff member; read after this step.
     */
    public boolean getSameStaffMember() {
        return staffSwitch.isValueOn();
    }

    /**
     * True when the follow-up should keep the original note.
     */
    public boolean getSameNote() { return noteSwitch.isValueOn(); }


    /**
     * Checks run in a fixed order and the first match wins, so a weekday the calendar marks as
     * closed reports calendarClosedMsg even if the date is also a business closed date. The staff
     * check runs only when the staff switch is on; when it is off, any date that gets past both
     * closed checks is accepted.
     */
    private void validateCalendarDate(java.util.Date selectedDate) {

        // Check to see if the week day is within the calendar's closed days
        HashMap<Short, Boolean> closedCalendarDays = (HashMap<Short, Boolean>) AppointmentPanel.getCalendarClosedDays();
        // The closed-days map is keyed by Short, so the int day code is narrowed and boxed as a
        // Short; a boxed Integer would never equal a Short key.
        Short dayCode = Integer.valueOf(JsDateUtil.getDayCode(selectedDate)).shortValue();

        if (closedCalendarDays.get(dayCode)) {
            feedback.setText(calendarClosedMsg);
            feedback.flash();
            feedbackAlert.showAlert();
            nextBtn.setEnabled(false);
        } else if (AppointmentPanel.getBusinessClosedDates().contains(selectedDate)) {
            feedback.setText(businessClosedMsg);
            feedback.flash();
            feedbackAlert.showAlert();
            nextBtn.setEnabled(false);
        } else if (staffSwitch.isValueOn()) {
            // This branch changes none of the feedback components itself: it passes the staff id,
            // the date, the next button, the label and the alert to ValidateStaffWorkDateSw and
            // executes it, leaving the outcome to that object.
            new ValidateStaffWorkDateSw(AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getId(), nextBtn, selectedDate, feedback, feedbackAlert).execute();
        } else {
            // With no staff restriction, the date is accepted: the feedback flashes the
            // full-format date, the tick is shown and next is enabled.
            feedback.setText(DateFormat.getDateInstance(DateFormat.FULL).format(selectedDate));
            feedback.flash();
            feedbackAlert.showTick();
            nextBtn.setEnabled(true);
        }
    }

    /**
     * Lazily creates the single help listener on first use.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }

        return helpButtonActionListener;
    }

    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The help overlay opens over the main frame's current focus owner.
            JeylaStudio.getLogger().info("Showing schedule another appointment - choose date help.");
            // 179 is the help topic key for this panel
            helpGlassPanel.setVisible(true, 179, JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    /**
     * Every quick-date button shares this one listener instance, which tells the buttons apart by
     * component name.
     */
    private QuickDateBtnActionListener getQuickDateBtnActionListener() {
        if (quickDateBtnActionListener == null) {
            quickDateBtnActionListener = new QuickDateBtnActionListener();
        }
        return quickDateBtnActionListener;
    }

    private class QuickDateBtnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Quick date selection button pressed.");

            // Identify the button which called the event
            String component = ((JComponent) e.getSource()).getName();
            int weeks;
            // The switch on a String uses equals on the name. Any unrecognised name falls to 0
            // weeks, which reselects and recommits the same date.
            switch (component) {
                case BTN1_NAME:
                    weeks = 2;
                    break;

                case BTN2_NAME:
                    weeks = 4;
                    break;

                case BTN3_NAME:
                    weeks = 6;
                    break;

                case BTN4_NAME:
                    weeks = 8;
                    break;

                case BTN5_NAME:
                    weeks = 12;
                    break;

                default:
                    weeks = 0;
            }

            // The offset is added to the calendar's current selection, not to today. Pressing the
            // two-week button twice therefore moves four weeks, or 28 days, from the first date.
            Calendar currentCalDate = Calendar.getInstance();
            currentCalDate.setTime(scheduleAnotherDateCalendar.getSelectionDate());
            // Adding WEEK_OF_YEAR rolls over months and years. For example, BTN3_NAME gives 6
            // weeks, which is 42 days later on the same weekday, and the year increments when the
            // end of the year is crossed.
            currentCalDate.add(Calendar.WEEK_OF_YEAR, weeks);

            scheduleAnotherDateCalendar.setSelectionDate(currentCalDate.getTime());
            // The shifted date is committed after it is set, so the calendar treats the jump as a
            // finished choice rather than a pending one.
            scheduleAnotherDateCalendar.commitSelection();
        }
    }

    /**
     * Lazily creates the one switch listener, which is attached only to staffSwitch.
     */
    private SwitchChangeListener getSwitchChangeListener() {
        if (switchChangeListener == null) {
            switchChangeListener = new SwitchChangeListener();
        }

        return switchChangeListener;
    }

    /**
     * Revalidates the selected date whenever the staff switch changes. Turning it off can accept a
     * date the staff check had rejected, and turning it on sends the date back through the staff
     * check.
     */
    private class SwitchChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            validateCalendarDate(getSelectedDate());
        }
    }

    /**
     * Empties every container built in the constructor. buildAppointmentMovePanel runs only from
     * the constructor, so nothing re-adds these children afterwards and the panel is left without
     * its contents.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        feedbackPanel.removeAll();
        staffQuestionPanel.removeAll();
        noteQuestionPanel.removeAll();
        scheduleAnotherDateCalendar.removeAll();
        calendarContainer.removeAll();
        componentPanel.removeAll();
        quickDateBtnPanel.removeAll();
        this.removeAll();
    }
}
