/*
 * Builds a settings panel with one open/closed switch per weekday, a heading with a help button,
 * and an instruction label. At construction and on each refresh, a GetWeeklyOpenDaysSw task is
 * executed with calendarClosedDays and the seven switches. refresh also starts a background thread
 * that records in existingApptsMap which weekdays have upcoming pending appointments. A switch
 * change is mapped to a Calendar-style day code; closing a day listed in existingApptsMap is
 * refused with a dialog. Otherwise a TxnEditTimeRangeClose is offered to the transaction queue,
 * and the local map and AppointmentPanel are updated only when the offer is accepted.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.settings.GetWeeklyOpenDaysSw;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeClose;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * This class builds out the panel for the weekly open days (trading days) shown in the Settings Main Panel.
 */
public class SettingsBusinessTradingDaysPanel extends DecoratedPanel {

	/**
	 * The grid has two columns (day label, then its switch) and seven rows, one per weekday.
	 */
	private static final int OPEN_DAYS_PANEL_COLUMNS = 2;
	private static final int OPEN_DAYS_PANEL_ROWS = 7;
	
	/**
	 * These names are set on the switches and are the only way SwitchChangeListener tells which
	 * day fired, so each must stay unique and match a case in its switch statement.
	 */
	private static final String SWITCH_NAME_MONDAY = "switchMonday";
	private static final String SWITCH_NAME_TUESDAY = "switchTuesday";
	private static final String SWITCH_NAME_WEDNESDAY = "switchWednesday";
	private static final String SWITCH_NAME_THURSDAY = "switchThursday";
	private static final String SWITCH_NAME_FRIDAY = "switchFriday";
	private static final String SWITCH_NAME_SATURDAY = "switchSaturday";
	private static final String SWITCH_NAME_SUNDAY = "switchSunday";
	/**
	 * HelpButtonActionListener compares the source's name against this value before showing help.
	 */
	private static final String HELP_BTN_OPEN_DAYS_NAME = "helpBtn";
	
	/**
	 * Both listeners are created lazily by their getters, so all seven switches share one
	 * SwitchChangeListener instance.
	 */
	private HelpButtonActionListener helpButtonActionListener = null;
	private SwitchChangeListener switchChangeListener = null;
	
	private FormFieldPanel componentPanel = null;
	
	private FormFieldPanel headingPanel = null;
	private Divider1Label headingLine = null;
	private FormHeader weeklyHeading = null;
	private FormHelpButton helpBtnWeekly = null;
	
	private FormLabel instr1 = null;
	
	private FormLabel monLabel = null;
	private FormLabel tueLabel = null;
	private FormLabel wedLabel = null;
	private FormLabel thuLabel = null;
	private FormLabel friLabel = null;
	private FormLabel satLabel = null;
	private FormLabel sunLabel = null;
	
	private FormBinarySwitch monSwitch = null;
	private FormBinarySwitch tueSwitch = null;
	private FormBinarySwitch wedSwitch = null;
	private FormBinarySwitch thuSwitch = null;
	private FormBinarySwitch friSwitch = null;
	private FormBinarySwitch satSwitch = null;
	private FormBinarySwitch sunSwitch = null;
	
	/**
	 * Keyed by Calendar-style day code (Sunday = 1 ... Saturday = 7); true means closed. It is
	 * updated only after a transaction is accepted by the queue.
	 */
	private final Map<Short, Boolean> calendarClosedDays = new HashMap<>();
	/**
	 * Keyed by Integer day code with a true value for each weekday that has an upcoming pending
	 * appointment. Only updateDaysWhereAppointmentsExist fills it, so it stays empty until refresh
	 * first runs, and until then no close is refused.
	 */
	private final Map<Integer, Boolean> existingApptsMap = new HashMap<>();
	
	/**
	 * The pane made visible when the help button is clicked.
	 */
	private HelpPane weeklyHelpGlassPanel = null;
	
	/**
	 * Constructor
	 * 
	 * @param weeklyHelpGlassPanel a help pane instance.
	 */
	public SettingsBusinessTradingDaysPanel(HelpPane weeklyHelpGlassPanel) {
		
		// GridBagLayout is required because buildBusinessOpenDaysPanel places its three rows with
		// GBLHelper constraints.
		setLayout(new GridBagLayout());
		
		this.weeklyHelpGlassPanel = weeklyHelpGlassPanel;
		
		// Building must come first, because the query task below is handed the switch fields and
		// they are null until this call.
		buildBusinessOpenDaysPanel();
		
		// Check the DB and toggle the switches accordingly.
		(new GetWeeklyOpenDaysSw(calendarClosedDays, monSwitch, tueSwitch,
				wedSwitch, thuSwitch, friSwitch, satSwitch, sunSwitch)).execute();
	}
	
	/**
	 * This method runs a thread to get a list of the trading days on which appointments exist.
	 * <p>To be called by the parent panel's refresh method.
	 */
	public void updateDaysWhereAppointmentsExist() {
		
		/*
		 * Use a thread to avoid delays that could
		 * cause the EDT to get so busy that the app may appear to freeze.
		 */
		Thread getExistingDayAppts = new Thread( () -> {
			
			// Any failure is logged. The map then holds only the days added before the
			// exception, which may be none after the clear.
			try {
				
				// The query runs on this worker thread, not the EDT.
				List<AppointmentDbManager.AppointmentBooking> apptDateTimes =
						AppointmentDbManager.getUpcomingPendingAppointmentDateTimes();
				
				// The clear happens only after the query returns, so a query that throws leaves
				// the previous entries in place.
				existingApptsMap.clear();
				
				for (AppointmentDbManager.AppointmentBooking apptBooking : apptDateTimes) {
					
					// Several appointments on the same weekday write the same key, so the map size
					// counts distinct weekdays only.
					existingApptsMap.put(JsDateUtil.getCalendarDayOfWeekFromIso(apptBooking.date().getDayOfWeek()), true);
					
					//There are 7 weekdays.  Break out of the loop once that is reached.
					if (existingApptsMap.size() >= 7) {
						// Once all seven weekdays are present, no further appointment can add a
						// key, so the rest of the list is skipped.
						break;
					}
				}
			} catch (Exception e) {
				// The exception is only logged; the thread then ends and nothing is shown to the
				// user.
				JeylaStudio.getLogger().severe("Failed to get days with upcoming appointments: " + e);
			}
		});
		// start returns at once, so a switch turned off before the thread finishes is checked
		// against the older or still-empty map.
		getExistingDayAppts.start();
	}
	
	/**
	 * Assembles the weekly open days component panel.
	 * <p>To be called by the constructor.
	 */
	private void buildBusinessOpenDaysPanel() {
		
		// GridLayout fills cells row by row, left to right. The horizontal gap comes from Config
		// and the vertical gap is 5 units.
		componentPanel = new FormFieldPanel(new GridLayout(OPEN_DAYS_PANEL_ROWS, OPEN_DAYS_PANEL_COLUMNS, 
				Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(5)));
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(20), Unit.get(10), null));
		
		weeklyHeading = new FormHeader(JeylaStudio.getResourceBundle()
				.getString("settings.label.appSettings.businessOpenDays.heading"));
		
		headingLine = new Divider1Label();
		helpBtnWeekly = new FormHelpButton();
		helpBtnWeekly.setName(HELP_BTN_OPEN_DAYS_NAME);
		// The same lazily created listener instance serves any button registered with it.
		helpBtnWeekly.addActionListener(getHelpButtonActionListener());
		
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(weeklyHeading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnWeekly, BorderLayout.EAST);
		
		instr1 = new FormLabel(JeylaStudio.getResourceBundle()
				.getString("settings.label.appSettings.businessOpenDays.instr1"));
		
		// Names come from the default locale in full form. Right alignment keeps each name next to
		// its switch in the second column.
		monLabel = new FormLabel(DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()), SwingConstants.RIGHT);
		monLabel.setVerticalAlignment(SwingConstants.TOP);
		tueLabel = new FormLabel(DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()), SwingConstants.RIGHT);
		tueLabel.setVerticalAlignment(SwingConstants.TOP);
		wedLabel = new FormLabel(DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()), SwingConstants.RIGHT);
		wedLabel.setVerticalAlignment(SwingConstants.TOP);
		thuLabel = new FormLabel(DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()), SwingConstants.RIGHT);
		thuLabel.setVerticalAlignment(SwingConstants.TOP);
		friLabel = new FormLabel(DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()), SwingConstants.RIGHT);
		friLabel.setVerticalAlignment(SwingConstants.TOP);
		satLabel = new FormLabel(DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()), SwingConstants.RIGHT);
		satLabel.setVerticalAlignment(SwingConstants.TOP);
		sunLabel = new FormLabel(DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()), SwingConstants.RIGHT);
		sunLabel.setVerticalAlignment(SwingConstants.TOP);
		
		// Every switch gets the same localized open and closed captions. Its name is what the
		// shared change listener dispatches on.
		monSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.open"),
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.closed"), Config.GENERIC_FONT_SIZE);
		monSwitch.setName(SWITCH_NAME_MONDAY);
		monSwitch.addChangeListener(getSwitchChangeListener());
		
		tueSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.open"),
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.closed"), Config.GENERIC_FONT_SIZE);
		tueSwitch.setName(SWITCH_NAME_TUESDAY);
		tueSwitch.addChangeListener(getSwitchChangeListener());
		
		wedSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.open"),
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.closed"), Config.GENERIC_FONT_SIZE);
		wedSwitch.setName(SWITCH_NAME_WEDNESDAY);
		wedSwitch.addChangeListener(getSwitchChangeListener());
		
		thuSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.open"),
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.closed"), Config.GENERIC_FONT_SIZE);
		thuSwitch.setName(SWITCH_NAME_THURSDAY);
		thuSwitch.addChangeListener(getSwitchChangeListener());
		
		friSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.open"),
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.closed"), Config.GENERIC_FONT_SIZE);
		friSwitch.setName(SWITCH_NAME_FRIDAY);
		friSwitch.addChangeListener(getSwitchChangeListener());
		
		satSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.open"),
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.closed"), Config.GENERIC_FONT_SIZE);
		satSwitch.setName(SWITCH_NAME_SATURDAY);
		satSwitch.addChangeListener(getSwitchChangeListener());
		
		sunSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.open"),
				JeylaStudio.getResourceBundle().getString("settings.label.appSettings.businessOpenDays.closed"), Config.GENERIC_FONT_SIZE);
		sunSwitch.setName(SWITCH_NAME_SUNDAY);
		sunSwitch.addChangeListener(getSwitchChangeListener());
		
		// Because GridLayout fills left to right, adding label then switch for each day puts them
		// on the same row. Changing this order would pair a label with the wrong switch.
		componentPanel.add(monLabel);
		componentPanel.add(monSwitch);
		componentPanel.add(tueLabel);
		componentPanel.add(tueSwitch);
		componentPanel.add(wedLabel);
		componentPanel.add(wedSwitch);
		componentPanel.add(thuLabel);
		componentPanel.add(thuSwitch);
		componentPanel.add(friLabel);
		componentPanel.add(friSwitch);
		componentPanel.add(satLabel);
		componentPanel.add(satSwitch);
		componentPanel.add(sunLabel);
		componentPanel.add(sunSwitch);
		
		// The heading and instruction rows stretch horizontally only.
		GBLHelper helper = new GBLHelper(1);
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		helper.setCellWidthCount(0);
		helper.setCellFillHorizontal();
		add(headingPanel, helper);
		helper.advanceRow();
		
		add(instr1, helper);
		helper.advanceRow();
		
		// The day grid fills both ways and takes the weight, so it absorbs any extra space the
		// panel is given.
		helper.setCellFillBoth();
		helper.setCellWidthCountReset();
		helper.setCellWeightxWeightyBoth100();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		
		add(componentPanel, helper);
	}
	
	/**
	 * Refreshes the panel component fields.
	 * <p>To be called by the parent panel.
	 */
	public void refresh() {
		
		// The appointment lookup starts first on its own thread; the switch reload below does not
		// wait for it.
		updateDaysWhereAppointmentsExist();
		
		// Check the DB and toggle the switches accordingly.
		(new GetWeeklyOpenDaysSw(calendarClosedDays, monSwitch, tueSwitch, 
				wedSwitch, thuSwitch, friSwitch, satSwitch, sunSwitch)).execute();
	}
	
	/**
	 * @return a help button action listener instance.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		
		// Created on first use and reused afterwards, so repeated calls return the same instance.
		if ( helpButtonActionListener == null ) {
			helpButtonActionListener = new HelpButtonActionListener();
		}
		
		return helpButtonActionListener;
	}
	
	/**
	 * @return a switch change listener instance.
	 */
	private SwitchChangeListener getSwitchChangeListener() {
		
		if (switchChangeListener == null) {
			switchChangeListener = new SwitchChangeListener();
		}
		
		return switchChangeListener;
	}
	
	/**
	 *  Handles help information display when the respective button is clicked.
	 */
	private class HelpButtonActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			// The source is cast to JComponent to read the name set in buildBusinessOpenDaysPanel.
			String component = ((JComponent) e.getSource()).getName();

			if ( component.equals(HELP_BTN_OPEN_DAYS_NAME) ) {
				JeylaStudio.getLogger().info("Showing weekly trading days help.");
				// Shows the weekly help pane using the main frame's current focus owner.
				weeklyHelpGlassPanel.setVisible(true, 148, JeylaStudio.getMainFrame().getFocusOwner());
			}
		}
	}
	
	/**
	 * Handles weekly open day switch property change events.
	 */
	private class SwitchChangeListener implements PropertyChangeListener {
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {

			// The cast holds because this listener is only registered on the seven
			// FormBinarySwitch instances.
			FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();

			// If the switch name matches no case, the code stays 0 and the day text stays empty.
			short dayCode = 0x00;
			String dayString = "";

			// Day codes follow java.util.Calendar numbering (Sunday = 1 ... Saturday = 7).
			switch (comp.getName()) {

			case SWITCH_NAME_MONDAY:

				dayCode = 2;
				dayString = DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
				break;

			case SWITCH_NAME_TUESDAY:

				dayCode = 3;
				dayString = DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
				break;

			case SWITCH_NAME_WEDNESDAY:

				dayCode = 4;
				dayString = DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
				break;

			case SWITCH_NAME_THURSDAY:

				dayCode = 5;
				dayString = DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
				break;

			case SWITCH_NAME_FRIDAY:

				dayCode = 6;
				dayString = DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
				break;

			case SWITCH_NAME_SATURDAY:

				dayCode = 7;
				dayString = DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
				break;

			case SWITCH_NAME_SUNDAY:

				dayCode = 1;
				dayString = DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.getDefault());
				break;
			}

			// The value is read after the change, so off means the user just asked to close this
			// day.
			if (comp.isValueOff()) {
				
				// The Short code is converted to int so that it boxes as an Integer. A Short key
				// would never equal the map's Integer keys, and the lookup would always return
				// null. Example: Monday gives code 2, which is looked up as Integer 2.
				if ( existingApptsMap.get(Short.valueOf(dayCode).intValue()) != null ) {
					
					/*
					 * If appointments exist on the day the switch was turned off,
					 * display a message and keep the switch value on.
					 */
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
					
					// The dialog gets a single localized OK button and the day name inserted into
					// the message through MessageFormat.
					List<String> btns = new ArrayList<>();
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
					FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
							getString("settings.message.screenSettings.appointment.timeRange.errorFrame"),
							MessageFormat.format(JeylaStudio.getResourceBundle()
									.getString("settings.message.screenSettings.appointment.timeRange.errorMessage"), dayString),
									ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
					// The shading pane is hidden only after setVisible returns.
					dialog.setVisible(true);
					
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					
					// Turning the switch back on leaves the day open, because no transaction was
					// queued.
					comp.setValueOn(true);
					
					// Returning here skips the transaction and leaves calendarClosedDays and
					// AppointmentPanel unchanged.
					return; //Exit this point
				}

				// Set the Weekly Open Day switch connected to the transaction as closed.
				JeylaStudio.getLogger().info("Submitting weekly trading days update txn");
				// A false result from offer means the close request was not queued.
				if (!JeylaStudio.getTmq().offer(new TxnEditTimeRangeClose(dayCode, true))) {

					JeylaStudio.getLogger().severe("Failed to submit edit trading days update txn.");
					// Restoring the switch keeps the screen in line with the unchanged stored
					// state.
					comp.setValueOn(true); // Set the switch face position to ON as a failsafe.

				} else {

					// The local map and the appointment calendar are updated only after the
					// request is queued, so both match what was submitted. Example: closing
					// Saturday stores code 7 as true in both.
					calendarClosedDays.put(dayCode, true);
					AppointmentPanel.setCalendarClosedDay(dayCode, true);
				}

			} else {

				// Set the weekly open day connected to the transaction as open.
				if (!JeylaStudio.getTmq()
						.offer(new TxnEditTimeRangeClose(dayCode, false))) {

					// Reopening a day needs no appointment check, so the request is offered
					// directly.
					JeylaStudio.getLogger().severe("Failed to submit edit trading days update txn.");
					// Turning the switch back off undoes the user's change, because the open
					// request was not queued.
					comp.setValueOff(true); // Set the switch face position to OFF as a failsafe.

				} else {

					// The day is recorded as open (false) both locally and in AppointmentPanel.
					calendarClosedDays.put(dayCode, false);
					AppointmentPanel.setCalendarClosedDay(dayCode, false);
				}
			}
		}
	}
	
	/**
	 * This method does the panel clean up before it's discarded.
	 */
	public void cleanUp() {
		
		// The sub-panels are emptied first, then this panel. The switches keep their registered
		// listeners.
		headingPanel.removeAll();
		componentPanel.removeAll();
		removeAll();
	}
}
