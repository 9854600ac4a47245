/*
 * Builds and drives a settings panel where the user picks a weekday and sets that day's
 * appointment calendar start and end times from two half-hour combo boxes. The constructor lays
 * out the form, then hands the three combo boxes, the info label and four per-day time maps to a
 * GetMondayTimeRangeSw worker that is started with execute(). One item listener class serves all
 * three combos and branches on the source component's name: a day change rebuilds both time lists,
 * while a start or end change offers an edit transaction to the application queue and then nudges
 * the opposite combo so that start stays before end. A static doNotFireEvent flag is shared by
 * every instance and mutes that listener while selections are changed in code.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.TimeComboBoxImp;
import com.js.jeylastudio.db.settings.GetMondayTimeRangeSw;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeEnd;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeStart;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Time;
import java.text.MessageFormat;
import java.text.ParseException;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class SettingsAppointmentTimeRangePanel extends DecoratedPanel {
	private static final String HELP_BTN_NAME = "helpBtn";
	
	/**
	 * The listeners branch on these component names through getName(), so a renamed combo must
	 * keep its constant in step or its events fall through the switch.
	 */
	private static final String DAY_COMBO_NAME = "dayCombo";
	private static final String START_COMBO_NAME = "startCombo";
	private static final String END_COMBO_NAME = "endCombo";
	
	/**
	 * One column for the labels and one for the combo boxes in the inner GridBagLayout.
	 */
	private static final int TIME_RANGE_COLUMNS = 2;
	
	/** If true, will suppress the {@code ItemEvent.ITEM_STATE_CHANGED} events. */
	private static boolean doNotFireEvent = false;
	
	/**
	 * Created lazily by the getters below; each combo box gets its own ComboBoxItemListener
	 * instance, although all the instances run the same code.
	 */
	private HelpButtonActionListener helpButtonActionListener = null;
	private ComboBoxItemListener dayComboBoxItemListener = null;
	private ComboBoxItemListener startComboBoxItemListener = null;
	private ComboBoxItemListener endComboBoxItemListener = null;
	
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel headingPanel = null;	
	
	private FlashLabel instr2 = null;
	
	private FormComboBox dayComboBox = null;
	private FormComboBox startComboBox = null;
	private FormComboBox endComboBox = null;
	
	/**
	 * Keyed by Integer, unlike the two Short-keyed maps below, so every lookup casts dayCode to
	 * int first; a boxed Short key would never equal an Integer key and the lookup would return
	 * null.
	 */
	private final Map<Integer, Time> earliestStartTimesMap = 
			new HashMap<>();
	private final Map<Integer, Time> latestStartTimesMap = 
			new HashMap<>();
	/**
	 * Saved start and end times per Calendar-style day code, from SUNDAY = 1 to SATURDAY = 7; they
	 * are used to reselect a day's values after its lists are rebuilt and to roll back a selection
	 * when the queue refuses a transaction.
	 */
	private final Map<Short, Time> calendarStartTimes = 
			new HashMap<>();
	private final Map<Short, Time> calendarEndTimes = 
			new HashMap<>();
	private final HelpPane helpGlassPanel;
	
	/**
	 * The order matters here: the combos must exist before the ancestor listener can read
	 * dayComboBox, and before retrieveTimeRanges passes them to the worker.
	 */
	public SettingsAppointmentTimeRangePanel(HelpPane helpGlassPanel) {
		/*
		 * |------------------------------------------------|
		 * | Time Range 					            |
		 * | Some info Lorem ipsum...		            |
		 * | <additional instruction>					    |
		 * |    |--------------------------------------|   |
		 * |    | Monday		 |V|						|  |
		 * |    | Start _________ V 						|  |
		 * |    | End ________ V               			|  |
		 * |    | <info>									|  |
		 * |    |--------------------------------------|	|
		 * |------------------------------------------------|
		 */
		this.setLayout(new GridBagLayout());		
		this.helpGlassPanel = helpGlassPanel;
		this.buildTimeRangePanel();
		// Each time the panel joins a visible hierarchy, the info label is rebuilt from the
		// current selections, so text from an earlier visit is never shown.
		this.addAncestorListener(new AncestorListener() {
			@Override
			public void ancestorAdded(AncestorEvent arg0) {
				// Set the info label for the
				// time range that is being looked at.
				short dayCode;
				// Maps the combo index to a Calendar day code; for example, Wednesday at index 2
				// gives 2 + 2 = 4, and Sunday at index 6 gives 1.
				if (dayComboBox.getSelectedIndex() == 6)
					dayCode = (short) 1;
				else
					dayCode = (short) (dayComboBox.getSelectedIndex() + 2);
				setInfoLabel(dayCode);
			}
			@Override
			public void ancestorRemoved(AncestorEvent arg0) {}
			@Override
			public void ancestorMoved(AncestorEvent arg0) {}
		});
		// Starts loading the saved ranges only once the widgets it fills have been built.
		this.retrieveTimeRanges();
	}
	
	/**
	 * Builds a heading row holding the title, a divider and a help button, then an instruction
	 * label, then a rounded inner panel with the day, start and end rows and the flashing info
	 * label.
	 */
	private void buildTimeRangePanel() {
		this.componentPanel = new FormFieldPanel(new GridBagLayout());
		this.componentPanel.setBorder(new RoundedBorder(
				Color.LIGHT_GRAY, Unit.get(1.0f), 
				Unit.get(2), Unit.get(10), Unit.get(10), null));
		FormHeader timeIncrementHeading = new FormHeader(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.screenSettings.appointment.timeRange.heading"));
		Divider1Label headingLine = new Divider1Label();
		
		FormHelpButton helpBtn = new FormHelpButton();
		helpBtn.setName(HELP_BTN_NAME);
		helpBtn.addActionListener(this.getHelpButtonActionListener());
		this.headingPanel = new FormFieldPanel(
				new BorderLayout());
		this.headingPanel.add(timeIncrementHeading, BorderLayout.WEST);
		this.headingPanel.add(headingLine, BorderLayout.CENTER);
		this.headingPanel.add(helpBtn, BorderLayout.EAST);
		
		FormLabel instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString(
				"settings.label.screenSettings.appointment.timeRange.instr1"));
		
		instr2 = new FlashLabel(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.screenSettings.appointment.timeRange.instr2"));
		instr2.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), 
				Unit.get(1), Unit.get(1), Unit.get(1)));
		instr2.setFont(new Font("SansSerif", Font.ITALIC, Config.GENERIC_FONT_SIZE));
		instr2.setForeground(Config.GENERIC_FONT_COLOUR);
		instr2.setFocusable(false);
		
		FormStrongLabel dayLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.screenSettings.appointment.timeRange.dayLabel"));
		FormStrongLabel startLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.screenSettings.appointment.timeRange.startLabel"));
		FormStrongLabel endLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString(
						"settings.label.screenSettings.appointment.timeRange.endLabel"));
		
		// Index 0 is Monday and index 6 is Sunday; the day-code arithmetic in both listeners
		// depends on this order.
		String[] dayComboItems = {
				DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, 
						Locale.getDefault()),
				DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, 
						Locale.getDefault()),
				DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, 
						Locale.getDefault()),
				DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, 
						Locale.getDefault()),
				DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, 
						Locale.getDefault()),
				DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, 
						Locale.getDefault()),
				DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, 
						Locale.getDefault())
		};
		// The day names come from the default locale, and setInfoLabel shows the selected name
		// as-is in its message text.
		this.dayComboBox = new FormComboBox(
				dayComboItems);
		this.dayComboBox.setName(DAY_COMBO_NAME);
		this.dayComboBox.addItemListener(this.getDayComboBoxItemListener());
		
		this.startComboBox = new FormComboBox();
		this.startComboBox.setName(START_COMBO_NAME);
		this.startComboBox.addItemListener(this.getStartComboBoxItemListener());
		this.endComboBox = new FormComboBox();
		this.endComboBox.setName(END_COMBO_NAME);
		this.endComboBox.addItemListener(this.getEndComboBoxItemListener());
		
		// Each row places a right-aligned label in the first column and a left-aligned combo box
		// in the second.
		GBLHelper helper = new GBLHelper(TIME_RANGE_COLUMNS);
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellInset(new Insets((Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15)), Unit.get(0), 
				Unit.get(0), Config.GENERIC_FIELD_INPUT_TEXT_GAP));
		helper.setCellAnchorLineEnd();
		this.componentPanel.add(dayLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		this.componentPanel.add(dayComboBox, helper);
		helper.advanceRow();
		helper.setCellAnchorLineEnd();
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), 
				Unit.get(0), Config.GENERIC_FIELD_INPUT_TEXT_GAP));
		this.componentPanel.add(startLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		this.componentPanel.add(startComboBox, helper);
		helper.advanceRow();
		helper.setCellAnchorLineEnd();
		this.componentPanel.add(endLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		this.componentPanel.add(endComboBox, helper);
		helper.advanceRow();
		// The info label spans the whole row and is centred below the three field rows.
		helper.setCellWidthRemainder();
		helper.setCellAnchorCenter();
		helper.setCellInset(new Insets((Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15)), Unit.get(0), 
				Unit.get(0), Unit.get(0)));
		this.componentPanel.add(this.instr2, helper);
		// Add a vertical strut to create extra space.
		helper.advanceRow();
		// A 1-pixel strut with all the vertical weight takes up the spare height, so the field
		// rows stay at the top.
		helper.setCellWidthCount(0);
		helper.setCellWeightyThisRow100();
		this.componentPanel.add(Box.createVerticalStrut(1), helper);
		// Final layout
		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5),
				Unit.get(5), Unit.get(5)));
		helper2.setCellWidthCount(0);
		helper2.setCellFillHorizontal();
		this.add(this.headingPanel, helper2);
		helper2.advanceRow();
		this.add(instr1, helper2);
		helper2.advanceRow();
		// The inner panel is the only outer cell that fills both ways with full weight, so it
		// takes whatever space the heading and instruction rows leave.
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		helper2.setCellWeightxWeightyBoth100();
		this.add(this.componentPanel, helper2);
	}
	
	/**
	 * Builds a new worker on each call and hands it the live combos, the label and all four maps,
	 * so the worker can update the data this panel later reads.
	 */
	public final void retrieveTimeRanges() {
		GetMondayTimeRangeSw calendarSettingsRetriever = new GetMondayTimeRangeSw(
				this.dayComboBox, this.startComboBox, this.endComboBox, 
				this.instr2, this.calendarStartTimes, this.calendarEndTimes, 
				this.earliestStartTimesMap, this.latestStartTimesMap);
		calendarSettingsRetriever.execute();
	}
	
	/**
	 * Pushes the end selection forward when it no longer comes after the start selection, and
	 * leaves it unchanged otherwise.
	 */
	private void moveEndTime() {
		String midnight = JeylaStudio.getResourceBundle().getString(
				"studiojey.midnight");		
		GregorianCalendar gcStart = new GregorianCalendar();
		// The clone gives both calendars the same starting date, so the before() test below
		// compares only the times set on them.
		GregorianCalendar gcEnd = (GregorianCalendar)gcStart.clone();
		// First check if start time is greater than equal
		// end time.
		TimeComboBoxImp startTime = (TimeComboBoxImp)this.startComboBox.getSelectedItem();
		JsDateUtil.setCalendarTime(gcStart, 
				new Time(startTime.getTime()));
		TimeComboBoxImp endTime = (TimeComboBoxImp)this.endComboBox.getSelectedItem();
		JsDateUtil.setCalendarTime(gcEnd, 
				new Time(endTime.getTime()));	
		// A little hack to force midnight
		// to stay as end time.
		if (endTime.toString().equals(midnight))
			gcEnd.add(GregorianCalendar.DATE, 1);		
		// For example, a start of 14:00 with an end of 13:30 moves the end to 14:00 and then
		// 14:30. An end shown as midnight has already been moved to the next day, so a start of
		// 23:30 leaves it alone.
		if (gcStart.before(gcEnd) == false) {
			// Push end time forward in 30 minute
			// steps until it is after the start time.
			while (gcStart.before(gcEnd) == false) {
				gcEnd.add(GregorianCalendar.MINUTE, 30);
			}
			// This selection change is not wrapped in doNotFireEvent, so any selection event it
			// raises reaches the end combo's listener, which submits that end time as well.
			this.endComboBox.setSelectedItem(
					new TimeComboBoxImp(gcEnd.getTimeInMillis()));
		}
	}
	
	/**
	 * Mirror of moveEndTime: pulls the start selection back when it is not strictly before the end
	 * selection.
	 */
	private void moveStartTime() {
		String midnight = JeylaStudio.getResourceBundle().getString(
				"studiojey.midnight");			
		GregorianCalendar gcStart = new GregorianCalendar();
		GregorianCalendar gcEnd = (GregorianCalendar)gcStart.clone();
		// First check if start time is greater than equal
		// end time.
		TimeComboBoxImp startTime = (TimeComboBoxImp)this.startComboBox.getSelectedItem();
		JsDateUtil.setCalendarTime(gcStart, 
				new Time(startTime.getTime()));
		TimeComboBoxImp endTime = (TimeComboBoxImp)this.endComboBox.getSelectedItem();
		JsDateUtil.setCalendarTime(gcEnd, 
				new Time(endTime.getTime()));		
		// A little hack to force midnight
		// to stay as end time.
		if (endTime.toString().equals(midnight))
			gcEnd.add(GregorianCalendar.DATE, 1);			
		// For example, an end of 10:00 with a start of 10:30 moves the start to 10:00 and then
		// 09:30.
		if (gcStart.before(gcEnd) == false) {
			// Pull start time back in 30 minute
			// steps until it is before the end time.
			while (gcStart.before(gcEnd) == false) {
				gcStart.add(GregorianCalendar.MINUTE, -30);
			}
			// As in moveEndTime, no suppression is applied here, so the start combo's listener can
			// react to this selection.
			this.startComboBox.setSelectedItem(
					new TimeComboBoxImp(gcStart.getTimeInMillis()));
		}
	}
	
	/**
	 * The flag is static, so muting events in one panel instance mutes them in every instance.
	 */
	public static void setDoNotFireEvent(boolean flag) {
		SettingsAppointmentTimeRangePanel.doNotFireEvent = flag;
	}
	
	public static boolean getDoNotFireEvent() {
		return SettingsAppointmentTimeRangePanel.doNotFireEvent;
	}
	
	private HelpButtonActionListener getHelpButtonActionListener() {
		if (helpButtonActionListener == null)
			helpButtonActionListener = this.new HelpButtonActionListener();
		return helpButtonActionListener;
	}
	
	/**
	 * Separate instances per combo share one class; the combo is identified in itemStateChanged
	 * through the event source's name, not through which instance received the event.
	 */
	private ComboBoxItemListener getDayComboBoxItemListener() {
		if (this.dayComboBoxItemListener == null)
			this.dayComboBoxItemListener = this.new ComboBoxItemListener();
		return this.dayComboBoxItemListener;
	}
	
	private ComboBoxItemListener getStartComboBoxItemListener() {
		if (this.startComboBoxItemListener == null)
			this.startComboBoxItemListener = this.new ComboBoxItemListener();
		return this.startComboBoxItemListener;
	}

	private ComboBoxItemListener getEndComboBoxItemListener() {
		if (this.endComboBoxItemListener == null)
			this.endComboBoxItemListener = this.new ComboBoxItemListener();
		return this.endComboBoxItemListener;
	}
	
	/**
	 * Rebuilds both combo models for one day in half-hour steps. Start options run from midnight
	 * up to a cap taken from earliestStartTimesMap, and end options run from a floor taken from
	 * latestStartTimesMap to the end of the day. Afterwards it reselects the day's saved times.
	 */
	private void populateComboBoxTimes(short dayCode) {

		// START
		// START START
		// Determine the first start start time.
		TimeComboBoxImp startTime = new TimeComboBoxImp(
				GregorianCalendar.getInstance().getTimeInMillis());
		try {
			// If parsing fails, the error is logged and startTime keeps the current moment, so the
			// list starts at whatever time it is now.
			Time startTimeTmp = JsDateUtil.toTime("00:00:00");
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, startTimeTmp);
			startTime = new TimeComboBoxImp(gc.getTimeInMillis());
		} catch (ParseException ex) {
			JeylaStudio.getLogger().log(Level.SEVERE, 
					"Failed to set {0} start-start time to 12am:{1}",
					new Object[] {this.dayComboBox.getSelectedItem(), ex.getMessage()});
		}		
		// START END
		// Determine the maximum start end time.
		TimeComboBoxImp endTime = new TimeComboBoxImp(
				GregorianCalendar.getInstance().getTimeInMillis());			
		// With no entry for the day, the cap is 23:31, so 23:30 is the last start offered.
		if (this.earliestStartTimesMap.get((int)dayCode) == null) {
			// The map including the day has not been
			// initialized yet.
			try {
				Time endTimeTmp = JsDateUtil.toTime("23:31:00");
				GregorianCalendar gc = new GregorianCalendar();
				JsDateUtil.setCalendarTime(gc, endTimeTmp);
				endTime = new TimeComboBoxImp(gc.getTimeInMillis());
			} catch (ParseException ex) {
				JeylaStudio.getLogger().log(Level.SEVERE, 
						"Failed to set {0} start-end time to 11:31pm:{1}",
						new Object[] {this.dayComboBox.getSelectedItem(), ex.getMessage()});			
			}
		} else {
			// The map has contents.
			// Get the earliest start time. Then
			// get one minute later.
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, 
					this.earliestStartTimesMap.get((int)dayCode));
			// One minute past the stored time keeps that time itself in the list; a stored 09:00
			// gives a cap of 09:01 and 19 entries, from 00:00 to 09:00.
			endTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), 
					GregorianCalendar.MINUTE, 1).getTime());
		}
		
		// Rebuilds endTime on a new calendar, the same way startTime was built, so the before()
		// loop compares two values made alike.
		try {
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, new Time(endTime.getTime()));
			endTime = new TimeComboBoxImp(gc.getTimeInMillis());						
		} catch (Exception ex) {
			JeylaStudio.getLogger().log(Level.SEVERE, 
					"Failed to set {0} start-end time:{1}",
					new Object[] {this.dayComboBox.getSelectedItem(), ex.getMessage()});						
		}
		
		// Iterate start start time until it reaches the end
		// start time.
		ArrayList<TimeComboBoxImp> timesList = new ArrayList<>();
		// Only values strictly before the cap are added, each as a copy, moving forward 30 minutes
		// at a time from 00:00.
		while (startTime.before(endTime)) {
			timesList.add(new TimeComboBoxImp(
					startTime.getTime()));
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, new Time(startTime.getTime()));
			startTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), 
					GregorianCalendar.MINUTE, 30).getTime());
		}
		
		// The start model is built now because timesList is cleared and reused for the end
		// options.
		DefaultComboBoxModel startComboModel = 
				new DefaultComboBoxModel(timesList.toArray());
		
		// END
		// END START
		// Determine the first end start time
		if (this.latestStartTimesMap.get((int)dayCode) == null) {
			// With no entry for the day, end options start at 00:30, so the smallest range is half
			// an hour starting at midnight.
			try {
				Time startTimeTmp = JsDateUtil.toTime("00:30:00");
				GregorianCalendar gc = new GregorianCalendar();
				JsDateUtil.setCalendarTime(gc, startTimeTmp);
				startTime = new TimeComboBoxImp(gc.getTimeInMillis());
			} catch (ParseException ex) {
				JeylaStudio.getLogger().log(Level.SEVERE, 
						"Failed to set {0} end-start time to 12:30am:{1}",
						new Object[] {this.dayComboBox.getSelectedItem(), ex.getMessage()});
			}
		} else {
			// The map has been initialized.
			GregorianCalendar gc = new GregorianCalendar();
			// The modulo keeps a time already on a half-hour mark from skipping an extra 30
			// minutes; for example, 14:45 gives 30 + 15 = 45 minutes, which is 15:30.
			JsDateUtil.setCalendarTime(gc, 
					this.latestStartTimesMap.get((int)dayCode));
			// Worked example: a latest start of 14:00 gives a first end entry of 14:30, and 14:10
			// gives 14:10 + 50 = 15:00.
			Time latestStartTime = this.latestStartTimesMap.get((int)dayCode);
			// Roll past the latest start time by half an hour
			// plus the minutes up to the next half-hour mark.
			startTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), 
					GregorianCalendar.MINUTE, 
					(30 + (30 - latestStartTime.toLocalTime().getMinute() % 30) % 30)).getTime());
		}

		// Re-anchors the first end option on a new calendar so that it compares on the same basis
		// as the 23:59:59 limit built below.
		try {
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, new Time(startTime.getTime()));
			startTime = new TimeComboBoxImp(gc.getTimeInMillis());						
		} catch (Exception ex) {
			JeylaStudio.getLogger().log(Level.SEVERE, 
					"Failed to set {0} end-start time:{1}",
					new Object[] {this.dayComboBox.getSelectedItem(), ex.getMessage()});						
		}
		
		// Determine max end end time.
		try {
			// 23:59:59 rather than midnight is the limit, so every half-hour mark of the day
			// passes the before() test.
			Time endTimeTmp = JsDateUtil.toTime("23:59:59");
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, endTimeTmp);
			endTime = new TimeComboBoxImp(gc.getTimeInMillis());
		} catch (ParseException ex) {
			JeylaStudio.getLogger().log(Level.SEVERE, 
					"Failed to set {0} end-end time to 11:59pm:{1}",
					new Object[] {this.dayComboBox.getSelectedItem(), ex.getMessage()});
		}
		// The same list object is reused; the start model already holds its own array from
		// toArray().
		timesList.clear();
		// Unlike the start loop, the same object is added and then replaced, which has the same
		// result because each step creates a new TimeComboBoxImp.
		while (startTime.before(endTime)) {
			timesList.add(startTime);
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, new Time(startTime.getTime()));
			startTime = new TimeComboBoxImp(JsDateUtil.rollTime(gc.getTime(), 
					GregorianCalendar.MINUTE, 30).getTime());
		}
		// Add an extra value. Because a calendar day
		// has to have at least one half hour.
		timesList.add(startTime);
		
		DefaultComboBoxModel endComboModel = new DefaultComboBoxModel(timesList.toArray());
		
		// Both models are swapped in before anything is selected, so the selections below search
		// the new lists.
		this.startComboBox.setModel(
				startComboModel);
		this.endComboBox.setModel(
				endComboModel);
		
		// Both maps must already hold an entry for dayCode; if one is missing, calling getTime()
		// on null throws a NullPointerException.
		this.startComboBox.setSelectedItem(new TimeComboBoxImp(this.calendarStartTimes.get(dayCode).getTime()));
		this.endComboBox.setSelectedItem(new TimeComboBoxImp(this.calendarEndTimes.get(dayCode).getTime()));		
	}
	
	
	/**
	 * Shows the help glass pane only when the event source is named HELP_BTN_NAME; other sources
	 * are ignored.
	 */
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			String component = ((JComponent)e.getSource()).getName();
			switch (component) {
				case HELP_BTN_NAME:
					// Passes the main frame's current focus owner along with the pane's fixed
					// argument.
					JeylaStudio.getLogger().info("Showing appointment settings time range panel help.");
					helpGlassPanel.setVisible(true, 
							136, 
							JeylaStudio.getMainFrame().getFocusOwner());
					break;
			}
		}

	} // End class HelpButtonActionListener
	
	/**
	 * Only SELECTED events are handled, so the DESELECTED event that comes with each change is
	 * ignored and every change is processed once.
	 */
	private class ComboBoxItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent evt) {
			// Skip events while the combo boxes are
			// being changed programmatically.
			if (SettingsAppointmentTimeRangePanel.getDoNotFireEvent())
				return;
			// The day code is worked out from the day combo even when a start or end combo fired,
			// because those edits apply to the day being shown.
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				short dayCode;
				// The code actually represents the day
				// of the week. Java's time starts on Sunday with 
				// value 1.
				if (dayComboBox.getSelectedIndex() == 6)
					// If index 6 means Sunday which
					// has a day code of 1.
					dayCode = (short) 1;
				else
					// The remaining days starting 
					// from Monday (2) and so on.
					dayCode = (short) (dayComboBox.getSelectedIndex() + 2);
				
				String component = 
						((JComponent)evt.getSource()).getName();
				switch (component) {
					case DAY_COMBO_NAME:						
						JeylaStudio.getLogger().info("Change calendar time range display day.");
						// The try/finally clears the flag even if rebuilding throws; otherwise
						// every later selection would be silently ignored.
						SettingsAppointmentTimeRangePanel.setDoNotFireEvent(true);						
						try {
							populateComboBoxTimes(dayCode);
						} finally {
							SettingsAppointmentTimeRangePanel.setDoNotFireEvent(false);
						}
						break;
					case START_COMBO_NAME:
						JeylaStudio.getLogger().info("Submitting edit calendar time range start txn.");
						// The in-memory map and AppointmentPanel change only if the queue accepts
						// the transaction; the time is sent as an HH:mm:ss string and requires the
						// selected item to be a Time.
						if (JeylaStudio.getTmq().offer(new TxnEditTimeRangeStart(dayCode, 
								String.format("%1$tH:%1$tM:%1$tS", (Time)startComboBox.getSelectedItem())))) {
							calendarStartTimes.put(dayCode, 
									(Time)startComboBox.getSelectedItem());
							// Called after the new start is stored, so a pushed end time is
							// checked against the accepted start.
							moveEndTime();	
							AppointmentPanel.setCalendarStartTime(dayCode, 
									(Time)startComboBox.getSelectedItem());
						} else {
							JeylaStudio.getLogger().severe("Failed to submit edit time range start txn.");
							// When the queue rejects the transaction, the combo is reset to the
							// last saved start with events muted, so the rollback does not submit
							// another transaction.
							setDoNotFireEvent(true);							
							startComboBox.setSelectedItem(new TimeComboBoxImp(
									calendarStartTimes.get(dayCode).getTime()));
							setDoNotFireEvent(false);							
						}
						break;
					case END_COMBO_NAME:
						JeylaStudio.getLogger().info("Submitting edit time range end txn.");
						if (JeylaStudio.getTmq().offer(new TxnEditTimeRangeEnd(dayCode, 
								String.format("%1$tH:%1$tM:%1$tS", (Time)endComboBox.getSelectedItem())))) {
							calendarEndTimes.put(dayCode, 
									(Time)endComboBox.getSelectedItem());
							// Same pattern as the start branch, with the start pulled back when
							// needed.
							moveStartTime();
							AppointmentPanel.setCalendarEndTime(dayCode,
									(Time)endComboBox.getSelectedItem());
						} else {
							JeylaStudio.getLogger().severe("Failed to submit edit time range end txn.");
							setDoNotFireEvent(true);							
							endComboBox.setSelectedItem(new TimeComboBoxImp(
									calendarEndTimes.get(dayCode).getTime()));
							setDoNotFireEvent(false);														
						}
						break;
				} // End switch
				// Flash and refresh the info label.
				instr2.flash();
				// Runs after every handled branch, including the rollback ones, so the label
				// always shows the selection the combos now hold.
				setInfoLabel(dayCode);
			} // End if
		} // End itemStateChanged

	} // End class ComboBoxItemListener
	
	/**
	 * Closed days disable both time combos and show a message naming only the day; open days
	 * enable them and fill the message with the day, start and end texts.
	 */
	private void setInfoLabel(short dayCode) {
		// The closed-days map is looked up with a Short key and its result is unboxed, so there
		// must be an entry for every day code.
		if (AppointmentPanel.getCalendarClosedDays().get(dayCode)) {
			setDoNotFireEvent(true);
			setDoNotFireEvent(false);
			startComboBox.setEnabled(false);
			endComboBox.setEnabled(false);
			instr2.setText(
					MessageFormat.format(
							JeylaStudio.getResourceBundle().getString(
									"settings.label.screenSettings.appointment.timeRange.instr2Closed"),
                            dayComboBox.getSelectedItem()));
		}
		else {
			setDoNotFireEvent(true);
			setDoNotFireEvent(false);
			startComboBox.setEnabled(true);
			endComboBox.setEnabled(true);
			// Determine the text for the start and end times
			// in the info label.          
			String startTimeText = startComboBox.getSelectedItem().toString();
			// Needs a selection in both combos; toString() on a missing item would throw before
			// the label is updated.
			String endTimeText = endComboBox.getSelectedItem().toString();
            instr2.setText(
                    MessageFormat.format(
                            JeylaStudio.getResourceBundle().getString(
                                    "settings.label.screenSettings.appointment.timeRange.instr2"),
                            dayComboBox.getSelectedItem(),
                            startTimeText,
                            endTimeText));
		}
	}
	
	/**
	 * Cleanup steps when this component leaves 
	 * ui view.
	 */
	public void cleanUp() {
		// This will help with garbage collection.
		this.headingPanel.removeAll();
		// Empties the inner panels before the outer one so that no child containers are left
		// holding components.
		this.componentPanel.removeAll();
		this.removeAll();		
	}	
}
