/*
 * Builds the staff leave editor: a month calendar, the selected staff member's list of leave days,
 * add and remove buttons, and a trash icon that flashes on removal. Picking a date and pressing
 * add turns that day into a StaffLeave and hands it to ValidateStaffLeaveInsert on a new thread,
 * while remove offers a delete transaction to the application queue and, once it is accepted,
 * drops the entry locally. Dates that cannot be picked are rebuilt from existing leave starts,
 * shift starts in the optional daily list and business closed days. populateFields must run before
 * setUnselectableFields or either button, because they read the leave list model it installs. The
 * staff member being edited is always whichever row is selected in the shared staff list at the
 * moment a button fires.
 */
package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.db.roster.ValidateStaffLeaveInsert;
import com.js.jeylastudio.txnmsg.TxnDeleteStaffLeave;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormArrowIcon;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.calendar.BasicCalendarHeaderX;
import com.js.jeylastudio.ui.calendar.BasicCalendarUI;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.calendar.DateSelectionModel;
import org.jdesktop.swingx.event.DateSelectionEvent;

/**
 * Lays out heading and instruction rows above a five-cell row, and keeps the add and remove
 * buttons' enabled state in step with the calendar and leave list selections.
 */
public class LeavePanel extends DecoratedPanel {
	
	private static final String HELP_BTN_LEAVE_NAME 		= "helpBtnLeave";
	private static final String BTN_NAME_LEAVE_ADD_DAY		= "btnAddDay";
	private static final String BTN_NAME_LEAVE_REMOVE_DAY	= "btnRemoveDay";
	private static final int LEAVE_LAYOUT_COLUMNS	= 5;

	/**
	 * Two points above the generic font size, so calendar day numbers read larger than the
	 * surrounding form text.
	 */
	private int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;
	private int LEAVE_DATES_LIST_WIDTH = Unit.get(250);
	private HelpButtonActionListener helpButtonActionListener = null;
	private StaffLeaveButtonsActionListener staffLeaveButtonsActionListener = null;
	private StaffLeaveListChangeListener staffLeaveListChangeListener = null;
	private StaffLeaveListCellRenderer staffLeaveListCellRenderer = null;
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel addLeaveDayBtnPanel = null;
	private FormFieldPanel removeLeaveDayBtnPanel = null;
	private FormFieldPanel headingPanel = null;
	private Divider1Label headingLine = null;
	private FormHelpButton helpBtnLeave = null;
	private JButton addLeaveDayBtn = null;
	private JButton removeLeaveDayBtn = null;
	private FormHeader leaveHeading = null;
	private FormLabel leaveInstr1 = null;
	private FlashLabel trashLeaveLabel = null;
	protected JXCalendar leaveCalendar = null;
	private JScrollPane leaveCalendarScroll = null;
	private RoundedHeadingContainer calendarContainer = null;
	protected JList leaveList = null;
	private JScrollPane leaveScroll = null;
	private RoundedHeadingContainer leaveRosterContainer = null;
	private HelpPane leaveHelpGlassPanel = null;
	private JList staffList = null;
	/**
	 * Left null here; when set from outside, getUnselectableLeaveDates also blocks shift days and
	 * unSelectableDate also consults the daily calendar.
	 */
	protected JList dailyList = null;
	protected JXCalendar dailyCalendar = null;

	/**
	 * staffList is not owned by this panel; only its selected index is read, when a leave button
	 * is pressed.
	 */
	public LeavePanel(HelpPane leaveHelpGlassPanel, JList staffList) {
		setLayout(new GridBagLayout());
		this.leaveHelpGlassPanel = leaveHelpGlassPanel;
		this.staffList = staffList;

		buildDailyPanel();
	}

	private void buildDailyPanel() {
		// A zero border shared by the calendar, the list and both scroll viewports, so only the
		// outer line borders show.
		Border empty = new EmptyBorder(Unit.get(0),Unit.get(0),Unit.get(0),Unit.get(0));
		
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,Unit.get(1f),Unit.get(2),Unit.get(10),Unit.get(10),null));
		
		leaveHeading = new FormHeader(MessageFormat.format(
						JeylaStudio.getResourceBundle().getString("roster.leave.heading")
						,JeylaStudio.getResourceBundle().getString("studiojey.roster")));
		headingLine = new Divider1Label();
		
		helpBtnLeave = new FormHelpButton();
		helpBtnLeave.setName(HELP_BTN_LEAVE_NAME);
		helpBtnLeave.addActionListener(getHelpButtonActionListener());
		
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(leaveHeading,BorderLayout.WEST);
		headingPanel.add(headingLine,BorderLayout.CENTER);
		headingPanel.add(helpBtnLeave,BorderLayout.EAST);
		
		leaveInstr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("roster.leave.instr1"));
		
		// Registering the delegate globally must come before the calendar is created, because the
		// casts to BasicCalendarUI below depend on the calendar picking up that UI class.
		UIManager.put("CalendarUI", BasicCalendarUI.class.getName());
		leaveCalendar = new JXCalendar();
		leaveCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		leaveCalendar.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, CALENDAR_FONT_SIZE));
		// Days before today cannot be chosen, so leave can only be booked from today onward.
		leaveCalendar.setLowerBound(leaveCalendar.getToday());
		leaveCalendar.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
		leaveCalendar.setSelectionForeground(Color.WHITE);
		leaveCalendar.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
		leaveCalendar.setBorder(empty);
		((BasicCalendarUI)leaveCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton.setIcon(new FormArrowIcon(SwingConstants.WEST,Unit.get(20),Color.DARK_GRAY,((BasicCalendarUI)leaveCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
		((BasicCalendarUI)leaveCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton.setIcon(new FormArrowIcon(SwingConstants.EAST,Unit.get(20),Color.DARK_GRAY,((BasicCalendarUI)leaveCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton));
		// A click may select a date or land on a blocked one, so the add button follows whether
		// any selection exists afterwards.
		leaveCalendar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (leaveCalendar.getFirstSelectionDate()==null) {
					addLeaveDayBtn.setEnabled(false);
				} else {
					addLeaveDayBtn.setEnabled(true);
				}
			}
		});
		// Any key, navigation keys included, disables add until a click or a DATES_SET event
		// enables it again.
		leaveCalendar.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				addLeaveDayBtn.setEnabled(false);
			}
		});
		// Only DATES_SET enables the button; other selection event types leave its state alone.
		leaveCalendar.getDateSelectionModel().addDateSelectionListener(
				ev -> {
					if (DateSelectionEvent.EventType.DATES_SET.equals(ev.getEventType())) {
						addLeaveDayBtn.setEnabled(true);
					}
				}	
		);
		// Re-check the add button against the selection moved by one month.
		((BasicCalendarUI)leaveCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton.addActionListener(e -> {
			if (leaveCalendar.getFirstSelectionDate()==null) {
				return;
			}
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeInMillis(leaveCalendar.getFirstSelectionDate().getTime());
			// GregorianCalendar.add clamps the day to the shorter month, so a selection on 31
			// March is checked as the last day of February.
			gc.add(Calendar.MONTH, -1);
			if (leaveCalendar.isUnselectableDate(gc.getTime())) {
				addLeaveDayBtn.setEnabled(false);
			} else {
				addLeaveDayBtn.setEnabled(true);
			}
			});
		((BasicCalendarUI)leaveCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton.addActionListener(e -> {
			if (leaveCalendar.getFirstSelectionDate()==null) {
				return;
			}
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeInMillis(leaveCalendar.getFirstSelectionDate().getTime());
			// Same check one month ahead; a selection on 31 January is checked as 28 or 29
			// February.
			gc.add(Calendar.MONTH, 1);
			if (leaveCalendar.isUnselectableDate(gc.getTime())) {
				addLeaveDayBtn.setEnabled(false);
			} else {
				addLeaveDayBtn.setEnabled(true);
			}
			});
	
		leaveCalendarScroll = new JScrollPane(leaveCalendar);
		leaveCalendarScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR,1));
		leaveCalendarScroll.setViewportBorder(empty);

		leaveList = new JList();
		leaveList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		leaveList.setCellRenderer(getStaffLeaveListCellRenderer());
		leaveList.addListSelectionListener(getStaffLeaveListChangeListener());
		leaveList.setVisibleRowCount(-1);
		leaveList.setBorder(empty);

		leaveScroll = new JScrollPane(leaveList);
		leaveScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR,Unit.get(1)));
		leaveScroll.setViewportBorder(empty);
		// The calendar has no laid-out height yet at this point, so the list's real height comes
		// from the vertical fill and row weight given to its cell further down.
		leaveScroll.setPreferredSize(new Dimension(LEAVE_DATES_LIST_WIDTH,leaveCalendar.getHeight()));

		// Add Drag Scroll
		DragScrollListener dl = new DragScrollListener(leaveList);
		leaveList.addMouseListener(dl);
		leaveList.addMouseMotionListener(dl);
		
		calendarContainer = new RoundedHeadingContainer(leaveCalendarScroll, JeylaStudio.getResourceBundle().getString("roster.leave.calendarTitle"));
		calendarContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		calendarContainer.setStartGradientColour(Color.LIGHT_GRAY);
		calendarContainer.setHeaderTextBold();
		calendarContainer.setHeaderTextCentered();

		leaveRosterContainer = new RoundedHeadingContainer(leaveScroll, JeylaStudio.getResourceBundle().getString("roster.leave.leaveDaysTitle"));
		leaveRosterContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		leaveRosterContainer.setStartGradientColour(Color.LIGHT_GRAY);
		leaveRosterContainer.setHeaderTextBold();
		leaveRosterContainer.setHeaderTextCentered();

		addLeaveDayBtn = new JButton();
		addLeaveDayBtn.setName(BTN_NAME_LEAVE_ADD_DAY);
		addLeaveDayBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
		addLeaveDayBtn.setText(JeylaStudio.getResourceBundle().getString("roster.leave.addBtn"));
		addLeaveDayBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		addLeaveDayBtn.addActionListener(getStaffLeaveButtonsActionListener());
		addLeaveDayBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		addLeaveDayBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		addLeaveDayBtn.setIconTextGap(Unit.get(0));
		addLeaveDayBtn.setOpaque(false);
		addLeaveDayBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		addLeaveDayBtn.setContentAreaFilled(false);
		addLeaveDayBtn.setBorderPainted(false);
		addLeaveDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addLeaveDayBtnPanel = new FormFieldPanel(new BorderLayout());
		addLeaveDayBtnPanel.add(addLeaveDayBtn,BorderLayout.CENTER);

		removeLeaveDayBtn = new JButton();
		removeLeaveDayBtn.setName(BTN_NAME_LEAVE_REMOVE_DAY);
		removeLeaveDayBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
		removeLeaveDayBtn.setText(JeylaStudio.getResourceBundle().getString("roster.leave.removeBtn"));
		removeLeaveDayBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN,	Config.GENERIC_FONT_SIZE));
		removeLeaveDayBtn.addActionListener(getStaffLeaveButtonsActionListener());
		removeLeaveDayBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeLeaveDayBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		removeLeaveDayBtn.setIconTextGap(Unit.get(0));
		removeLeaveDayBtn.setOpaque(false);
		removeLeaveDayBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		removeLeaveDayBtn.setContentAreaFilled(false);
		removeLeaveDayBtn.setBorderPainted(false);
		removeLeaveDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Remove starts disabled and is enabled only by StaffLeaveListChangeListener once a leave
		// row is selected.
		removeLeaveDayBtn.setEnabled(false);
		removeLeaveDayBtnPanel = new FormFieldPanel(new BorderLayout());
		removeLeaveDayBtnPanel.add(removeLeaveDayBtn,BorderLayout.CENTER);
		
		trashLeaveLabel = new FlashLabel();
		trashLeaveLabel.setIcon(ImageLoader.getIcon("trashEmpty.svg"));	
		
		// Columns run calendar, add button, leave list, remove button, trash label; only the leave
		// list cell fills and takes the row weight, so it absorbs spare space.
		GBLHelper helper = new GBLHelper(LEAVE_LAYOUT_COLUMNS);
		helper.setCellInset(new Insets(Unit.get(5),Unit.get(5),Unit.get(5),Unit.get(5)));
		helper.setCellAnchorCenter();
		componentPanel.add(calendarContainer,helper);
		helper.advanceColumn();
		componentPanel.add(addLeaveDayBtnPanel,helper);
		helper.advanceColumn();
		helper.setCellFillHorizontal();
		helper.setCellFillVertical();
		helper.setCellWeightyThisRow100();
		componentPanel.add(leaveRosterContainer,helper);
		helper.advanceColumn();
		// Fill and weight are reset so the remove button and trash label keep their natural size.
		helper.setCellFillNone();
		helper.setCellWeightyNone();
		componentPanel.add(removeLeaveDayBtnPanel,helper);
		helper.advanceColumn();
		componentPanel.add(trashLeaveLabel,helper);

		// One outer column: heading and instruction stretch horizontally only, and the component
		// panel is the sole row that grows both ways.
		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5),Unit.get(5),Unit.get(5),Unit.get(5)));
		helper2.setCellWidthRemainder();
		helper2.setCellFillHorizontal();
		add(headingPanel,helper2);
		helper2.advanceRow();
		add(leaveInstr1,helper2);
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		helper2.setCellWeightxWeightyBoth100();
		add(componentPanel,helper2);
	}
	
	/**
	 * Only swaps the list model; blocked calendar dates are not refreshed here, so
	 * setUnselectableFields is needed afterwards.
	 */
	public void populateFields(StaffwthRosterInfo element) {
		leaveList.setModel(element.getStaffLeave());
	}

	/**
	 * Collects the start of every leave entry, the start of every shift when a daily list is set,
	 * and the business closed dates, each copied into a plain Date.
	 */
	private Date[] getUnselectableLeaveDates() {
		ArrayList<Date> unselectableDates = new ArrayList<Date>();
		for (int i=0;i<leaveList.getModel().getSize();i++) {
			unselectableDates.add(new Date(((StaffLeave)leaveList.getModel().getElementAt(i)).getStartLeave().getTime()));
		}
		if (dailyList != null) {
			for (int i=0;i<dailyList.getModel().getSize();i++) {
				unselectableDates.add(new Date(((DailyRoster)dailyList.getModel().getElementAt(i)).getStartShift().getTime()));
			}
		}
		// Add Closed Days
		unselectableDates.addAll(AppointmentPanel.getBusinessClosedDates());
		
		// With entries, toArray allocates a correctly sized array; with none, the zero-length
		// array itself is returned.
		Date[] unselectable = new Date[0];
		if (unselectableDates.isEmpty()) {
			return unselectable;
		} else {
			return unselectableDates.toArray(unselectable);
		}
	}
	
	/**
	 * Pushes the rebuilt blocked dates into the calendar, then disables add when there is no
	 * selection or the selected day is now blocked; it never enables the button, leaving that to
	 * the calendar listeners.
	 */
	public void setUnselectableFields() {
		leaveCalendar.setUnselectableDates(getUnselectableLeaveDates());

		if (leaveCalendar.getFirstSelectionDate()==null) {
			addLeaveDayBtn.setEnabled(false);
		} else {
			if (leaveCalendar.isUnselectableDate(leaveCalendar.getFirstSelectionDate())) {
				addLeaveDayBtn.setEnabled(false);
			}
		}
	}

	/**
	 * Moves the calendar selection to the first day from lastDate onward that neither calendar
	 * blocks.
	 */
	public void setFirstSelectableDate(Date lastDate) {
		leaveCalendar.setSelectionDate(getFirstSelectableLeaveDate(lastDate));

	}	
	/**
	 * roll on DAY_OF_MONTH wraps inside the month, so 32 tries visit every day of any month;
	 * starting on 30 April, a blocked 30th rolls to 1 April and the search continues from there.
	 */
	private Date getFirstSelectableLeaveDate(Date selectedDate) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(selectedDate.getTime());
		int dayCnt=0;
		while (dayCnt++<32) {
			if (!unSelectableDate(gc)) {
				return gc.getTime();
			} else {
				gc.roll(Calendar.DAY_OF_MONTH, true);
			}
		}
		// Couldn't find a date in 1 month so just return 1st of next
		gc.roll(Calendar.MONTH,true);
		gc.set(Calendar.DAY_OF_MONTH, 1);
		while (unSelectableDate(gc)) {
			gc.add(Calendar.DAY_OF_MONTH, 1);
		}
		return gc.getTime();

	}
	
	/**
	 * A day counts as blocked if the leave calendar blocks it, or the daily calendar does when one
	 * is set.
	 */
	private boolean unSelectableDate(GregorianCalendar gc) {
		if (dailyCalendar!=null) {
			return (leaveCalendar.isUnselectableDate(gc.getTime()) || 
					dailyCalendar.isUnselectableDate(gc.getTime()));
		} else {
			return leaveCalendar.isUnselectableDate(gc.getTime());
		}
	}

	private HelpButtonActionListener getHelpButtonActionListener() {
		if (helpButtonActionListener == null) {
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}

	private StaffLeaveListCellRenderer getStaffLeaveListCellRenderer() {
		if (staffLeaveListCellRenderer == null) {
			staffLeaveListCellRenderer = new StaffLeaveListCellRenderer();
		}
		return staffLeaveListCellRenderer;
	}

	/**
	 * A single instance serves both buttons; it tells them apart by component name.
	 */
	private StaffLeaveButtonsActionListener getStaffLeaveButtonsActionListener() {
		if (staffLeaveButtonsActionListener == null) {
			staffLeaveButtonsActionListener = new StaffLeaveButtonsActionListener();
		}
		return staffLeaveButtonsActionListener;
	}

	private StaffLeaveListChangeListener getStaffLeaveListChangeListener() {
		if (staffLeaveListChangeListener == null) {
			staffLeaveListChangeListener = new StaffLeaveListChangeListener();
		}
		return staffLeaveListChangeListener;
	}

	/**
	 * Reacts only to the button named HELP_BTN_LEAVE_NAME, showing the help glass pane with the
	 * main frame's current focus owner.
	 */
	private class HelpButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			final String component = ((JComponent)e.getSource()).getName();
	
			if (component.equals(HELP_BTN_LEAVE_NAME)) {
				JeylaStudio.getLogger().info("Showing staff leave help.");				
				leaveHelpGlassPanel.setVisible(true, 62, JeylaStudio.getMainFrame().getFocusOwner());
			}
		}
	}

	private class StaffLeaveButtonsActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			String component = ((JComponent)e.getSource()).getName();
			// The staff member is read from the shared staff list's selection at click time, not
			// stored when populateFields ran.
			StaffwthRosterInfo element = (StaffwthRosterInfo) staffList.getModel().getElementAt(staffList.getSelectedIndex());

			switch (component) {
			case BTN_NAME_LEAVE_ADD_DAY:
				// Add can still be pressed with nothing selected, so a missing selection simply
				// ends the action.
				if (leaveCalendar.getFirstSelectionDate()==null) {
					return;
				}
				StaffLeave staffLeave = new StaffLeave();
				staffLeave.setStaffID(element.getId());
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(leaveCalendar.getFirstSelectionDate().getTime());
				// Start is the selected instant plus one minute; for a selection at 00:00 the
				// leave runs 00:01 to 23:59 that day.
				gc.add(Calendar.MINUTE,1);
				Timestamp tsStart = new Timestamp(gc.getTimeInMillis());
				staffLeave.setStartLeave(tsStart);				
				// gc was moved by a minute for the start, so it is reset to the selected instant
				// before the end is computed.
				gc.setTimeInMillis(leaveCalendar.getFirstSelectionDate().getTime());
				gc.add(Calendar.HOUR,23);
				gc.add(Calendar.MINUTE,59);
				Timestamp tsEnd = new Timestamp(gc.getTimeInMillis());
				tsEnd.setTime(gc.getTimeInMillis());
				staffLeave.setEndLeave(tsEnd);

				// Validation and insert run on a new thread, off the event dispatch thread, and
				// receive the leave list, both calendars and the daily list alongside the new
				// entry.
				new Thread( new ValidateStaffLeaveInsert(leaveList,leaveCalendar,staffLeave, dailyCalendar, dailyList) ).start();
				break;

			case BTN_NAME_LEAVE_REMOVE_DAY:
				JeylaStudio.getLogger().info("Submitting delete staff leave txn.");
				// The same selected leave index is read here and at the local removal below;
				// nothing between them changes the selection.
				StaffLeave staffLeave2 = element.getStaffLeave().get(leaveList.getSelectedIndex());
				// If the queue refuses the transaction, only a log line results and the list,
				// buttons and calendar stay unchanged.
				if (!JeylaStudio.getTmq().offer( new TxnDeleteStaffLeave(staffLeave2) ) ) {
					JeylaStudio.getLogger().severe("Failed to submit staff leave delete txn.");
				} else {
					// The local entry is removed once the queue accepts the transaction, not after
					// the delete itself completes.
					element.getStaffLeave().remove(leaveList.getSelectedIndex());
					removeLeaveDayBtn.setEnabled(false);
					trashLeaveLabel.flash();
					trashLeaveLabel.setIcon(ImageLoader.getIcon("trashFull.svg"));	
					// Rebuilding the blocked dates frees the removed day for selection again.
					leaveCalendar.setUnselectableDates(getUnselectableLeaveDates());	
				}
				break;
			}
		}
	}

	/**
	 * Ignores events while the selection is still adjusting and enables remove only while a leave
	 * row is selected.
	 */
	private class StaffLeaveListChangeListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				if (((JList)e.getSource()).getSelectedIndex() == -1) {
					removeLeaveDayBtn.setEnabled(false);
				} else {
					removeLeaveDayBtn.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Detaches children from each container built in buildDailyPanel, inner ones first, then from
	 * the panel itself; nothing in this class rebuilds them afterwards.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		addLeaveDayBtnPanel.removeAll();
		removeLeaveDayBtnPanel.removeAll();
		leaveCalendar.removeAll();
		calendarContainer.removeAll();
		leaveRosterContainer.removeAll();
		componentPanel.removeAll();
		removeAll();
	}
	
}
