/*
 * Runs the first step of moving an appointment: the user picks a new date in a single-selection
 * calendar, and each pick is checked first against the weekday closures and then against the
 * business-closed dates held by AppointmentPanel. The result appears as flashing text beside a
 * tick or alert icon and sets whether the caller's next button is enabled. initFields needs an
 * appointment already held by AppointmentContentPanel; it preselects that appointment's start date
 * and shows a summary of the original booking at the bottom. getSelectedDate hands the chosen date
 * to the caller, and the help button opens the shared help pane.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormArrowIcon;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.StyleTwoLabel;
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
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.calendar.DateSelectionModel;
import org.jdesktop.swingx.event.DateSelectionEvent;

public class AppointmentMoveStepOnePanel extends JPanel {

	/**
	 * Calendar text is two points larger than the generic form font.
	 */
	private int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;
	
	private HelpButtonActionListener helpButtonActionListener = null;
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel headingPanel = null;
	private FormFieldPanel feedbackPanel = null;
	
	private FormHelpButton helpBtn = null;
	private FormHeader moveHeader = null;
	private FormStrongLabel instr1 = null;
	private FormLabel instr2 = null;
	private FlashLabel feedback = null;
	private StyleTwoLabel origApptDetailsLabel = null;
	
	private JXCalendar moveDateCalendar = null;
	private JScrollPane moveDateCalendarScroll = null;
	private RoundedHeadingContainer calendarContainer = null;
	private TickAlertLabel feedbackAlert = null;
	
	/**
	 * Both messages are read from the resource bundle once, when the panel is constructed.
	 */
	private final String calendarClosedMsg = JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepOne.calendarClosedMsg");
	private final String businessClosedMsg = JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepOne.dayClosedMsg");
	
	/**
	 * Supplied by the caller; this panel only switches it on and off.
	 */
	private FormButton nextBtn = null;
	
	private HelpPane helpGlassPanel = null;
	
	
	public AppointmentMoveStepOnePanel(HelpPane helpGlassPanel, FormButton nextBtn) {
		super();
		setOpaque(false);
		setFocusable(false);
		this.setLayout(new GridBagLayout());
		this.helpGlassPanel = helpGlassPanel;
		this.nextBtn = nextBtn;
		
		buildAppointmentMovePanel();
	}
	
	private void buildAppointmentMovePanel() {
		componentPanel = new FormFieldPanel(new GridBagLayout());
		
		componentPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		

		helpBtn = new FormHelpButton();
		helpBtn.addActionListener(getHelpButtonActionListener());
		
		Divider1Label moveAppointmentHeadingLine = new Divider1Label();
		
		moveHeader = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.move.heading"));
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		// Heading row: title on the left, divider stretching across the centre, help button on the
		// right.
		headingPanel.add(moveHeader, BorderLayout.WEST);
		headingPanel.add(moveAppointmentHeadingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtn, BorderLayout.EAST);
		
		instr1 = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.moveStepOne.heading"));
		instr2 = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepOne.instr1"));
		// show tick or alert
		feedbackAlert = new TickAlertLabel();
		// Starts with a tick until a selected date has been checked.
		feedbackAlert.setTick();
		
		feedback = new FlashLabel();
		feedback.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
		feedback.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		feedback.setForeground(Config.GENERIC_FONT_COLOUR);
		feedback.setFocusable(false);
		
		
		// Zero gaps keep the icon, the fixed strut and the message text tightly together.
		feedbackPanel = new FormFieldPanel(new FlowLayout());
		((FlowLayout)feedbackPanel.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)feedbackPanel.getLayout()).setVgap(Unit.get(0));
		
		feedbackPanel.add(feedbackAlert);
		feedbackPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
		feedbackPanel.add(feedback);
		
		origApptDetailsLabel = new StyleTwoLabel();
		origApptDetailsLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(10), Unit.get(5), Unit.get(10)));
		origApptDetailsLabel.setForeground(Color.WHITE);
		origApptDetailsLabel.setFocusable(false);
		
		
		
		// Registered in the global UIManager defaults before the JXCalendar is built, so the
		// calendar and any created later get BasicCalendarUI; the casts below depend on that.
		UIManager.put("CalendarUI", BasicCalendarUI.class.getName());
		moveDateCalendar = new JXCalendar();
		moveDateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		moveDateCalendar.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, CALENDAR_FONT_SIZE));
		moveDateCalendar.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
		moveDateCalendar.setSelectionForeground(Color.WHITE);
		// Single selection means event.getSelection().first() below is the only chosen date.
		moveDateCalendar.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
		moveDateCalendar.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		((BasicCalendarUI)moveDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton.setIcon(new FormArrowIcon(SwingUtilities.WEST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI)moveDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
		((BasicCalendarUI)moveDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton.setIcon(new FormArrowIcon(SwingUtilities.EAST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI)moveDateCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton));
		
		// Only DATES_SET events are handled, so other selection events leave the feedback and the
		// next button as they were.
		moveDateCalendar.getDateSelectionModel().addDateSelectionListener(event -> {
			if(DateSelectionEvent.EventType.DATES_SET.equals(event.getEventType())) {
				// The unchecked cast requires the closed-days map to be a HashMap keyed by Short
				// day codes.
				@SuppressWarnings("unchecked") HashMap<Short,Boolean> closedCalendarDays = (HashMap<Short,Boolean>)AppointmentPanel.getCalendarClosedDays();
				
				// Cast to short so the boxed key matches the map's Short keys; an Integer key
				// would never be equal to one.
				Short dayCode = (short)JsDateUtil.getDayCode(event.getSelection().first());
				/* if day is closed */
				if(closedCalendarDays.get(dayCode)) {
					feedback.setText(calendarClosedMsg);
					feedback.flash();
					/* show alert */
					feedbackAlert.showAlert();
					
					/* disable next button */
					nextBtn.setEnabled(false);
				}
				// business is closed
				else if(AppointmentPanel.getBusinessClosedDates().contains(event.getSelection().first())) {
					feedback.setText(businessClosedMsg);
					feedback.flash();
					/* show alert */
					feedbackAlert.showAlert();
					
					/* disable next button */
					nextBtn.setEnabled(false);
				}
				else {
					// An accepted date is echoed in the default locale's FULL date style and
					// unlocks the next step.
					feedback.setText(DateFormat.getDateInstance(DateFormat.FULL).format(event.getSelection().first()));
					feedback.flash();
					/* show tick */
					feedbackAlert.showTick();
					
					/* enable next button */
					nextBtn.setEnabled(true);
				}
			}
		});

		
		// The line border on the scroll pane is the calendar's only frame, because the calendar's
		// own border and the viewport border are both empty.
		moveDateCalendarScroll = new JScrollPane(moveDateCalendar);
		moveDateCalendarScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		moveDateCalendarScroll.setViewportBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		
		calendarContainer = new RoundedHeadingContainer(moveDateCalendarScroll, JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.stepOne.calendarTitle"));
		calendarContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE-1);
		calendarContainer.setStartGradientColour(Color.LIGHT_GRAY);
		
	
		// Single-column inner grid: calendar box on the first row with the top field spacing,
		// feedback row centred below it.
		GBLHelper helper = new GBLHelper(1);
		helper.setCellWeightyThisRow100();
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellAnchorCenter();
		componentPanel.add(calendarContainer, helper);
		
		helper.advanceRow();
		componentPanel.add(feedbackPanel, helper);
		
		// Outer grid, top to bottom: heading, the two instruction labels, the calendar panel, a
		// weighted spacer and the original-appointment label.
		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		helper2.setCellWidthRemainder();
		helper2.setCellFillHorizontal();
		add(headingPanel, helper2);
		
		
		helper2.advanceRow();
		add(instr1, helper2);
		
		helper2.advanceRow();
		add(instr2, helper2);
		
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(5), Unit.get(5)));
		add(componentPanel, helper2);
		
		helper2.advanceRow();
		helper.setCellInsetNone();
		// All spare space goes to this one-pixel strut, which pushes the original-appointment
		// label to the bottom.
		helper2.setCellWeightxWeightyBoth100();
		add(Box.createVerticalStrut(1), helper2);
		
		helper2.advanceRow();
		helper2.setCellWeightxWeightyNone();
		// The label is not stretched and sits centred with a one-unit inset, so it keeps its
		// natural width.
		helper2.setCellInset(new Insets(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
		helper2.setCellWidthCountReset();
		helper2.setCellFillNone();
		helper2.setCellAnchorCenter();
		add(origApptDetailsLabel, helper2);
		
		
	}
	
	/**
	 * Requires AppointmentContentPanel to hold an appointment with its service and staff details.
	 * The feedback text, icon and next button are set directly after the selection, so the
	 * original date is shown as acceptable whatever a selection listener decided.
	 */
	public void initFields() {
		/* Select the appointment's start date in the calendar
		 * 
		 */
		moveDateCalendar.setSelectionDate(AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp());
		
		feedback.setText(DateFormat.getDateInstance(DateFormat.FULL).format(AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp()));
		feedbackAlert.setTick();
		
		String startTime;
		// Two-digit minutes decide the time format: 9:00 becomes "9am" and 9:30 becomes "9:30am"
		// (12-hour hour, lower-case marker).
		String startTimeMinuteVal = String.format("%tM", AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp());
		if(startTimeMinuteVal.equals("00")) {
			// format to display only hours without minutes
			startTime = String.format("%tl%tp", AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp(), AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp());
		}
		else {
			startTime = String.format("%tl:%tM%tp", AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp(), AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp(), AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp());
		}
		
		
		// Four arguments are supplied in this order: service short name, start time, MEDIUM start
		// date, and staff first and second name joined by a space.
		origApptDetailsLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.moveAppointment.origApptMessage"), 
				AppointmentContentPanel.getServiceDetailsOfAppointmentInstance().getShortName(), 
				startTime, 
				DateFormat.getDateInstance(DateFormat.MEDIUM).format(AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp()), 
				AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getFirstName() + " " + AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getSecondName()));
		
		// Re-enabled because the original date is treated as a valid starting choice.
		nextBtn.setEnabled(true);
	}
	
	public Date getSelectedDate() {
		return moveDateCalendar.getFirstSelectionDate();
	}
	
	/**
	 * Created on first use and reused afterwards, so the button gets a single listener instance.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		if(this.helpButtonActionListener == null) {
			this.helpButtonActionListener = new HelpButtonActionListener();
		}
		return this.helpButtonActionListener;
	}
	
	
	private class HelpButtonActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			JeylaStudio.getLogger().info("Showing move appointment - step 1 help.");
			// Passes a fixed value and the main frame's current focus owner to the shared help
			// pane.
			helpGlassPanel.setVisible(true,176,JeylaStudio.getMainFrame().getFocusOwner());
		}
	}

	/**
	 * Nested panels are cleared before the panel itself.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		feedbackPanel.removeAll();
		moveDateCalendar.removeAll();
		calendarContainer.removeAll();
		componentPanel.removeAll();
		
		this.removeAll();
	}
}
