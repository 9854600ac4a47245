package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.db.settings.GetClosedDatesSw;
import com.js.jeylastudio.db.settings.ValidateClosedDateInsertSw;
import com.js.jeylastudio.txnmsg.TxnDeleteClosedDate;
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
import com.js.jeylastudio.util.JsDateUtil;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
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
 * This class shows the business closed dates within the System Settings panel.
 */
@SuppressWarnings("serial")
public class SettingsBusinessClosedDatesPanel extends DecoratedPanel {

	/*
	 * Private constants.
	 */

	/**
	 * The name of the closed dates help button.
	 */
	private static final String HELP_BTN_CLOSED_DATES_NAME = "helpBtnClosedDates";

	/**
	 * The name of the add closed day button.
	 */
	private static final String BTN_NAME_CLOSED_DATES_ADD_DAY = "btnAddDay";

	/**
	 * The name of the remove closed day button.
	 */
	private static final String BTN_NAME_CLOSED_DATES_REMOVE_DAY = "btnRemoveDay";

	/**
	 * The number of columns in the layout.
	 */
	private static final int CLOSED_DATES_LAYOUT_COLUMNS = 5;

	/*
	 * Private members.
	 */

	/**
	 * The font size of day, month and year values displayed on the calendar.
	 */
	@SuppressWarnings("boxing")
	private int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;

	/**
	 * The size of the closed dates list.
	 */
	@SuppressWarnings("boxing")
	private int CLOSED_DATES_LIST_WIDTH = Unit.get(250);

	/**
	 * An instance of the <CODE>HelpButtonActionListener</CODE> inner class.
	 */
	private HelpButtonActionListener helpButtonActionListener = null;

	/**
	 * An instance of the <CODE>ClosedDatesButtonsActionListener</CODE> inner
	 * class.
	 */
	private ClosedDatesButtonsActionListener closedDatesButtonsActionListener = null;

	/**
	 * An instance of the <CODE>ClosedDatesListChangeListener</CODE> inner
	 * class.
	 */
	private ClosedDatesListChangeListener closedDatesListChangeListener = null;

	/**
	 * An instance of <CODE>SettingsBusinessClosedDatesListCellRenderer</CODE>
	 * used within the closed dates list.
	 */
	private SettingsBusinessClosedDatesListCellRenderer closedDatesListCellRenderer = null;

	/**
	 * The panel use to layout all closed dates components.
	 */
	private FormFieldPanel componentPanel = null;

	/**
	 * The panel use to display the add closed day button.
	 */
	private FormFieldPanel addClosedDayBtnPanel = null;

	/**
	 * The panel use to display the remove closed day button.
	 */
	private FormFieldPanel removeClosedDayBtnPanel = null;

	/**
	 * The panel use to display the closed dates screen heading.
	 */
	private FormFieldPanel headingPanel = null;

	/**
	 * The divider line within the heading panel.
	 */
	private Divider1Label headingLine = null;

	/**
	 * The help button that shows help when clicked on.
	 */
	private FormHelpButton helpBtnLeave = null;

	/**
	 * Button clicked on to add a closed date. When clicked on the date
	 * selected on the calendar is added as a closed date.
	 */
	private JButton addClosedDayBtn = null;

	/**
	 * Button clicked on to remove a closed date. When clicked on the selected
	 * date in the closed date list is removed.
	 */
	private JButton removeClosedDayBtn = null;

	/**
	 * The heading label for the closed dates screen.
	 */
	private FormHeader closedDatesHeading = null;

	/**
	 * The first instruction for the closed dates screen.
	 */
	private FormLabel closedDatesInstr1 = null;

	/**
	 * The label within which the trash can is displayed.
	 */
	private FlashLabel trashClosedDatesLabel = null;

	/**
	 * The calendar that shows the existing closed dates as unselectable and
	 * the date that is currently selected to be added as a closed date.
	 */
	private JXCalendar closedDatesCalendar = null;

	/**
	 * The scroll pane for the closed dates calendar.
	 */
	private JScrollPane closedDatesCalendarScroll = null;

	/**
	 * The container for the calendar title and calendar.
	 */
	private RoundedHeadingContainer calendarContainer = null;

	/**
	 * The list that displays closed dates (<CODE>ClosedDate</CODE> objects)
	 * held within the system.
	 */
	protected JList closedDatesList = null;

	/**
	 * The scroll pane that can be used to scroll up/down through the
	 * <CODE>ClosedDate</CODE> objects held by the system.
	 */
	private JScrollPane closedDatesScroll = null;

	/**
	 * The container for the closed dates list.
	 */
	private RoundedHeadingContainer closedDatesListContainer = null;

	/**
	 * The full trash can icon.
	 */
	private Icon trashFullIcon = null;

	/**
	 * The empty trash can icon.
	 */
	private Icon trashEmptyIcon = null;

	/**
	 * This is the application's help glass panel.
	 * 
	 * @see com.js.jeylastudio.ui.HelpPane
	 */
	private HelpPane closedDatesHelpGlassPanel = null;

	/*
	 * Constructor
	 */

	/**
	 * Builds the panel and loads the closed dates.
	 * 
	 * @param helpGlassPanel
	 *            The application help glass panel.
	 */
	public SettingsBusinessClosedDatesPanel(HelpPane helpGlassPanel) {

		this.setLayout(new BorderLayout());
		this.closedDatesHelpGlassPanel = helpGlassPanel;
		buildClosedDatesPanel();
		// The list and calendar are handed to the worker, so they must exist before this call. The
		// panel is therefore built first.
		new GetClosedDatesSw(this.closedDatesList, this.closedDatesCalendar).execute();
	}

	/**
	 * This method builds the system settings closed days panel.
	 */
	private void buildClosedDatesPanel() {

		/*
		 * Setup the panels borders.
		 */
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));

		/*
		 * Build the components panel.
		 */
		this.componentPanel = new FormFieldPanel(new GridBagLayout());
		this.componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(7),
				Unit.get(10), Unit.get(10), null));

		/*
		 * Create the panel heading.
		 */
		this.closedDatesHeading = new FormHeader(JeylaStudio.getResourceBundle().getString(
				"settings.label.appSettings.businessClosedDates.heading"));

		/*
		 * Create heading line.
		 */
		this.headingLine = new Divider1Label();

		/*
		 * Create the help button.
		 */
		this.helpBtnLeave = new com.js.jeylastudio.ui.FormHelpButton();
		this.helpBtnLeave.setName(HELP_BTN_CLOSED_DATES_NAME);
		this.helpBtnLeave.addActionListener(getHelpButtonActionListener());

		/*
		 * Layout the heading, heading line and accompany help button into the
		 * top panel.
		 */
		this.headingPanel = new FormFieldPanel(new BorderLayout());
		this.headingPanel.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		this.headingPanel.add(this.closedDatesHeading, BorderLayout.WEST);
		this.headingPanel.add(this.headingLine, BorderLayout.CENTER);
		this.headingPanel.add(this.helpBtnLeave, BorderLayout.EAST);

		/*
		 * Add the first instruction.
		 */
		this.closedDatesInstr1 = new FormLabel(JeylaStudio.getResourceBundle().getString(
				"settings.label.appSettings.businessClosedDates.instr1"));
		this.closedDatesInstr1.setBorder((BorderFactory.createEmptyBorder(Unit.get(10), Unit
				.get(1), Unit.get(2), Unit.get(1))));
		this.headingPanel.add(this.closedDatesInstr1, BorderLayout.SOUTH);

		/*
		 * Create the calendar user interface object.
		 */
		UIManager.put("CalendarUI", BasicCalendarUI.class.getName());

		/*
		 * Create the JX Calendar.
		 */
		this.closedDatesCalendar = new JXCalendar();
		this.closedDatesCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		this.closedDatesCalendar.setFont(new Font("SansSerif", Font.PLAIN, this.CALENDAR_FONT_SIZE));
		// Dates before today cannot be selected, so past days can never be added as closed dates.
		this.closedDatesCalendar.setLowerBound(this.closedDatesCalendar.getToday());
		this.closedDatesCalendar.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
		this.closedDatesCalendar.setSelectionForeground(Color.WHITE);
		// With single selection, getFirstSelectionDate is the only selected date, and the checks
		// throughout this class rely on that.
		this.closedDatesCalendar.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
		this.closedDatesCalendar.setBorder(empty);

		/*
		 * Customise the month navigation icons.
		 */
		((BasicCalendarUI) this.closedDatesCalendar.getUI())
				.getCalendarHeader().getHeaderComponent().prevButton.setIcon(new FormArrowIcon(
				SwingConstants.WEST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) this.closedDatesCalendar
						.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
		((BasicCalendarUI) this.closedDatesCalendar.getUI())
				.getCalendarHeader().getHeaderComponent().nextButton.setIcon(new FormArrowIcon(
				SwingConstants.EAST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) this.closedDatesCalendar
						.getUI()).getCalendarHeader().getHeaderComponent().nextButton));

		/*
		 * Add a mouse listener to the closed dates calendar so that the add
		 * closed date button is enabled only when a date is selected.
		 */
		this.closedDatesCalendar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The add button follows the selection after a click: it is disabled when nothing
				// is selected and enabled otherwise.
				if (SettingsBusinessClosedDatesPanel.this.closedDatesCalendar.getFirstSelectionDate() == null) {
					SettingsBusinessClosedDatesPanel.this.addClosedDayBtn.setEnabled(false);
				} else {
					SettingsBusinessClosedDatesPanel.this.addClosedDayBtn.setEnabled(true);
				}
			}
		});

		/*
		 * Add a key listener to the closed dates calendar that disables the add
		 * closed date button whenever a key is pressed.
		 */
		this.closedDatesCalendar.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Any key press disables the add button until the next mouse click or date
				// selection event.
				SettingsBusinessClosedDatesPanel.this.addClosedDayBtn.setEnabled(false);
			}
		});

		/*
		 * Add a date selection listener. When a date is selected the Add button
		 * will be enabled.
		 */
		this.closedDatesCalendar.getDateSelectionModel().addDateSelectionListener((ev) -> {
			// Only DATES_SET enables the add button. Other selection events leave it as it is, and
			// clearing is handled elsewhere.
			if (DateSelectionEvent.EventType.DATES_SET.equals(ev.getEventType())) {
				this.addClosedDayBtn.setEnabled(true);
			}
		});

		/*
		 * Add an action listener to the minus button of the calendar header so
		 * that the add closed date button can be updated depending on whether a
		 * selected date is an unselectable date or not.
		 */
		((BasicCalendarUI) this.closedDatesCalendar.getUI())
				.getCalendarHeader().getHeaderComponent().prevButton.addActionListener(e -> {

					// With no selection there is no date to shift, and the add button state is
					// left unchanged.
					if (this.closedDatesCalendar.getFirstSelectionDate() == null) {
						return;
					}

					/*
					 * Determine the current date within the calendar.
					 */
					GregorianCalendar gc = new GregorianCalendar();
					gc.setTimeInMillis(this.closedDatesCalendar.getFirstSelectionDate().getTime());
					gc.add(Calendar.MONTH, -1);

					/*
					 * If the required date is an un-selectable date then disable
					 * the submit button.
					 */
					if (this.closedDatesCalendar.isUnselectableDate(gc.getTime())) {
						this.addClosedDayBtn.setEnabled(false);
					} else {
						this.addClosedDayBtn.setEnabled(true);
					}
				});

		/*
		 * Add an action listener to the plus button of the calendar header so
		 * that the add closed date button can be updated depending on whether a
		 * selected date is an unselectable date or not.
		 */
		((BasicCalendarUI) this.closedDatesCalendar.getUI())
				.getCalendarHeader().getHeaderComponent().nextButton.addActionListener(e -> {

					if (this.closedDatesCalendar.getFirstSelectionDate() == null) {
						return;
					}

					/*
					 * Determine the current date within the calendar.
					 */
					GregorianCalendar gc = new GregorianCalendar();
					gc.setTimeInMillis(this.closedDatesCalendar.getFirstSelectionDate().getTime());
					gc.add(Calendar.MONTH, 1);

					/*
					 * If the required date is an un-selectable date then disable
					 * the submit button.
					 */
					if (this.closedDatesCalendar.isUnselectableDate(gc.getTime())) {
						this.addClosedDayBtn.setEnabled(false);
					} else {
						this.addClosedDayBtn.setEnabled(true);
					}
				});

		/*
		 * Put the JX Calendar within a JScrollPane.
		 */
		this.closedDatesCalendarScroll = new JScrollPane(this.closedDatesCalendar);
		this.closedDatesCalendarScroll.setBorder(new LineBorder(
				Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		this.closedDatesCalendarScroll.setViewportBorder(empty);

		/*
		 * Create the closed dates list.
		 */
		this.closedDatesList = new JList();
		this.closedDatesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.closedDatesList.setCellRenderer(getClosedDatesListCellRenderer());
		this.closedDatesList.addListSelectionListener(getClosedDatesListChangeListener());
		this.closedDatesList.setVisibleRowCount(-1);
		this.closedDatesList.setBorder(empty);

		/*
		 * Place the list within a scroll pane.
		 */
		this.closedDatesScroll = new JScrollPane(this.closedDatesList);
		this.closedDatesScroll.setBorder(new LineBorder(
				Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		this.closedDatesScroll.setViewportBorder(empty);
		// The list is fixed at 250 units wide, and its height is taken from the calendar at build
		// time.
		this.closedDatesScroll.setPreferredSize(new Dimension(this.CLOSED_DATES_LIST_WIDTH,
				this.closedDatesCalendar.getHeight()));

		/*
		 * Now add a drag scroll listener to the closed dates list so that the
		 * user can scroll through the list by dragging.
		 */
		DragScrollListener dragScrollListener = new DragScrollListener(this.closedDatesList);
		// The same listener is registered for both mouse and mouse-motion events, because drag
		// scrolling needs press and drag.
		this.closedDatesList.addMouseListener(dragScrollListener);
		this.closedDatesList.addMouseMotionListener(dragScrollListener);

		/*
		 * Create a titled container for the calendar.
		 */
		this.calendarContainer = new RoundedHeadingContainer(this.closedDatesCalendarScroll,
				JeylaStudio.getResourceBundle().getString(
						"settings.label.appSettings.businessClosedDates.calendarTitle"));
		this.calendarContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		this.calendarContainer.setStartGradientColour(Color.LIGHT_GRAY);
		this.calendarContainer.setHeaderTextBold();
		this.calendarContainer.setHeaderTextCentered();

		/*
		 * Create a titled container for the closed dates list.
		 */
		this.closedDatesListContainer = new RoundedHeadingContainer(this.closedDatesScroll,
				JeylaStudio.getResourceBundle().getString(
						"settings.label.appSettings.businessClosedDates.listTitle"));
		this.closedDatesListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		this.closedDatesListContainer.setStartGradientColour(Color.LIGHT_GRAY);
		this.closedDatesListContainer.setHeaderTextBold();
		this.closedDatesListContainer.setHeaderTextCentered();

		/*
		 * Create the add button.
		 */
		this.addClosedDayBtn = new JButton();
		this.addClosedDayBtn.setName(BTN_NAME_CLOSED_DATES_ADD_DAY);
		this.addClosedDayBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
		this.addClosedDayBtn.setText(JeylaStudio.getResourceBundle().getString(
				"settings.button.screenSettings.roster.closedDates.addDay"));
		this.addClosedDayBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		this.addClosedDayBtn.addActionListener(getClosedDatesButtonsActionListener());
		this.addClosedDayBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.addClosedDayBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		this.addClosedDayBtn.setIconTextGap(Unit.get(0));
		this.addClosedDayBtn.setOpaque(false);
		this.addClosedDayBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		this.addClosedDayBtn.setContentAreaFilled(false);
		this.addClosedDayBtn.setBorderPainted(false);
		this.addClosedDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		/*
		 * Place the add button within a panel.
		 */
		this.addClosedDayBtnPanel = new FormFieldPanel(new BorderLayout());
		this.addClosedDayBtnPanel.add(this.addClosedDayBtn, BorderLayout.CENTER);

		/*
		 * Create the remove button.
		 */
		this.removeClosedDayBtn = new JButton();
		this.removeClosedDayBtn.setName(BTN_NAME_CLOSED_DATES_REMOVE_DAY);
		this.removeClosedDayBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
		this.removeClosedDayBtn.setText(JeylaStudio.getResourceBundle().getString(
				"settings.button.screenSettings.roster.closedDates.removeDay"));
		this.removeClosedDayBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		this.removeClosedDayBtn.addActionListener(getClosedDatesButtonsActionListener());
		this.removeClosedDayBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.removeClosedDayBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		this.removeClosedDayBtn.setIconTextGap(Unit.get(0));
		this.removeClosedDayBtn.setOpaque(false);
		this.removeClosedDayBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		this.removeClosedDayBtn.setContentAreaFilled(false);
		this.removeClosedDayBtn.setBorderPainted(false);
		this.removeClosedDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The remove button starts disabled and is enabled only by the list selection listener
		// once a row is selected.
		this.removeClosedDayBtn.setEnabled(false);

		/*
		 * Place the remove button within a panel.
		 */
		this.removeClosedDayBtnPanel = new FormFieldPanel(new BorderLayout());
		this.removeClosedDayBtnPanel.add(this.removeClosedDayBtn, BorderLayout.CENTER);

		/*
		 * Create the trash can icons.
		 */
		this.trashFullIcon = ImageLoader.getIcon("trashFull.svg");
		this.trashEmptyIcon = ImageLoader.getIcon("trashEmpty.svg");

		/*
		 * Create the label the trash can image will be housed within.
		 */
		this.trashClosedDatesLabel = new FlashLabel();
		// The trash can starts empty and shows as full only after a delete has been queued.
		this.trashClosedDatesLabel.setIcon(this.trashEmptyIcon);

		/*
		 * Add the closed dates calendar container to the components panel.
		 */
		GBLHelper helper = new GBLHelper(CLOSED_DATES_LAYOUT_COLUMNS);
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		helper.setCellAnchorCenter();
		this.componentPanel.add(this.calendarContainer, helper);
		helper.advanceColumn();

		/*
		 * Add the buttons, the closed dates list and the trash can.
		 */
		this.componentPanel.add(this.addClosedDayBtnPanel, helper);
		helper.advanceColumn();
		// Only the list cell fills and takes the row's vertical weight, so the list stretches
		// while the others keep their preferred size.
		helper.setCellFillHorizontal();
		helper.setCellFillVertical();
		helper.setCellWeightyThisRow100();
		this.componentPanel.add(this.closedDatesListContainer, helper);
		helper.advanceColumn();
		// The fill and weight are reset so the remove button and trash can do not stretch like the
		// list.
		helper.setCellFillNone();
		helper.setCellWeightyNone();
		this.componentPanel.add(this.removeClosedDayBtnPanel, helper);
		helper.advanceColumn();
		this.componentPanel.add(this.trashClosedDatesLabel, helper);

		/*
		 * Add the heading panel in the north position.
		 */
		this.add(this.headingPanel, BorderLayout.NORTH);

		/*
		 * Add the components panel to this closed dates panel.
		 */
		this.add(this.componentPanel, BorderLayout.CENTER);
	}

	/**
	 * This method returns the dates held in the closed dates list, which are
	 * to be unselectable within the closed dates calendar.
	 */
	private Date[] getUnselectableLeaveDates() {

		/*
		 * Collect the dates of all closed dates in the list.
		 */
		ArrayList<Date> unselectableDates = new ArrayList<Date>();

		// Each entry is copied into a new Date, so the calendar does not share Timestamp objects
		// with the list model.
		for (int i = 0; i < this.closedDatesList.getModel().getSize(); i++) {
			unselectableDates.add(new Date(((ClosedDate) this.closedDatesList.getModel()
					.getElementAt(i)).getClosedDate().getTime()));
		}

		Date[] unselectable = new Date[0];
		// An empty list gives a zero-length array, which the calendar takes as having no
		// unselectable dates.
		if (unselectableDates.isEmpty()) {
			return unselectable;
		}

		// A zero-length argument makes toArray allocate a new Date array of the list's size.
		return unselectableDates.toArray(unselectable);
	}

	/**
	 * This method re-sets the unselectable dates of the calendar. Possibly
	 * because something has been added or removed from the calendar.
	 */
	public void setUnselectableFields() {

		/*
		 * Get and set the closed dates.
		 */
		this.closedDatesCalendar.setUnselectableDates(getUnselectableLeaveDates());

		/*
		 * If no dates are selected then disable the add button.
		 */
		if (this.closedDatesCalendar.getFirstSelectionDate() == null) {
			this.addClosedDayBtn.setEnabled(false);
		}

		/*
		 * If a selected date is an unselectable date then disable the add
		 * button.
		 */
		else if (this.closedDatesCalendar.isUnselectableDate(this.closedDatesCalendar
				.getFirstSelectionDate())) {

			this.addClosedDayBtn.setEnabled(false);
		}
	}

	/**
	 * This method selects the first selectable date on the calendar, starting
	 * from the given date.
	 * 
	 * @param lastDate
	 *            The last date selected on the calendar by the user.
	 */
	public void setFirstSelectableDate(Date lastDate) {

		// The search starts on the given date itself, so that date is returned unchanged when it
		// is already selectable.
		this.closedDatesCalendar.setSelectionDate(getFirstSelectableClosedDate(lastDate));
	}

	/**
	 * This method finds the first selectable closed date based on the given
	 * date. It moves one day forward at a time until it finds a selectable
	 * date.
	 * 
	 * @param selectedDate
	 *            The currently selected date.
	 */
	private Date getFirstSelectableClosedDate(Date selectedDate) {

		/*
		 * Start from the given date.
		 */
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(selectedDate.getTime());

		/*
		 * Roll the day within the month until a selectable date is found.
		 */
		int dayCnt = 0;
		// roll() wraps within the month without changing month or year; for example, rolling
		// forward from 30 April gives 1 April. Up to 32 attempts visit every day of any month,
		// with at most 31 days, at least once before giving up on this month.
		while (dayCnt++ < 32) {
			if (!isUnSelectableDate(gc)) {
				return gc.getTime();
			}
			gc.roll(Calendar.DAY_OF_MONTH, true);
		}

		/*
		 * Gone through all dates of this month so move on to the next month,
		 * day 1.
		 */
		gc.roll(Calendar.MONTH, true);
		gc.set(Calendar.DAY_OF_MONTH, 1);

		/*
		 * Move forward one day at a time until a selectable date is found.
		 */
		while (isUnSelectableDate(gc)) {
			gc.add(Calendar.DATE, 1);
		}

		/*
		 * Return the found selectable date.
		 */
		return gc.getTime();
	}

	/**
	 * This method checks whether the given date is unselectable on the
	 * calendar.
	 * 
	 * @param gc
	 *            The gregorian calendar to check.
	 * @return True if the date is not selectable.
	 */
	public boolean isUnSelectableDate(GregorianCalendar gc) {

		// This uses only the calendar's current unselectable dates and lower bound, so it reflects
		// the last setUnselectableDates call.
		return (this.closedDatesCalendar.isUnselectableDate(gc.getTime()));
	}

	/**
	 * This method clears the calendar selection and its unselectable dates.
	 */
	public void clearCalendar() {

		Date[] emptyDates = new Date[0];

		// The selection is cleared and then cancelled. An empty unselectable array leaves only the
		// lower bound restricting which dates can be picked.
		this.closedDatesCalendar.clearSelection();
		this.closedDatesCalendar.cancelSelection();
		this.closedDatesCalendar.setUnselectableDates(emptyDates);
	}

	/**
	 * This method clears the closed dates calendar and update any unselectable
	 * dates. Possibly something has been added or changed. After the calendar
	 * is cleared the closed dates are read from and displayed using the
	 * database.
	 */
	public void refresh() {

		/*
		 * First clear the calendar.
		 */
		clearCalendar();

		/*
		 * Empty the closed dates list.
		 */
		this.closedDatesList.removeAll();

		/*
		 * Re-set the unselectable dates (dates that could of changed).
		 */
		setUnselectableFields();

		/*
		 * Get the closed dates from the database and display them.
		 */
		new GetClosedDatesSw(this.closedDatesList, this.closedDatesCalendar).execute();
	}

	/*
	 * Getters and Setters.
	 */

	/**
	 * This method gets or creates a new instance of the
	 * <CODE>HelpButtonActionListener</CODE> inner class.
	 * 
	 * @return The action listener instance.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {

		// The listener is created once on first use, and later calls return the same instance.
		if (this.helpButtonActionListener == null) {
			this.helpButtonActionListener = new HelpButtonActionListener();
		}
		return this.helpButtonActionListener;
	}

	/**
	 * This method gets or creates a new instance of the
	 * <CODE>SettingsBusinessClosedDatesListCellRenderer</CODE> class.
	 * 
	 * @return The list cell renderer instance.
	 */
	private SettingsBusinessClosedDatesListCellRenderer getClosedDatesListCellRenderer() {

		if (this.closedDatesListCellRenderer == null) {
			this.closedDatesListCellRenderer = new SettingsBusinessClosedDatesListCellRenderer();
		}
		return this.closedDatesListCellRenderer;
	}

	/**
	 * This method gets or creates a instance of the
	 * <CODE>ClosedDatesButtonsActionListener</CODE> inner class.
	 * 
	 * @return The action listener instance.
	 */
	private ClosedDatesButtonsActionListener getClosedDatesButtonsActionListener() {

		// One instance serves both the add and remove buttons.
		if (this.closedDatesButtonsActionListener == null) {
			this.closedDatesButtonsActionListener = new ClosedDatesButtonsActionListener();
		}
		return this.closedDatesButtonsActionListener;
	}

	/**
	 * This method gets or creates a new instance of the
	 * <CODE>ClosedDatesListChangeListener</CODE> inner class.
	 * 
	 * @return The list selection listener instance.
	 */
	private ClosedDatesListChangeListener getClosedDatesListChangeListener() {

		if (this.closedDatesListChangeListener == null) {
			this.closedDatesListChangeListener = new ClosedDatesListChangeListener();
		}
		return this.closedDatesListChangeListener;
	}

	/*
	 * Private inner classes.
	 */

	/*
	 * This inner class provides a generic action listener for the component
	 * help buttons within the closed dates screen.
	 */
	@SuppressWarnings("synthetic-access")
	private class HelpButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			/*
			 * Work out what button was pressed.
			 */
			String component = ((JComponent) e.getSource()).getName();

			/*
			 * Display inline help for the selected button.
			 */
			if (component.equals(HELP_BTN_CLOSED_DATES_NAME)) {
				JeylaStudio.getLogger().info("Showing closed dates help.");
				SettingsBusinessClosedDatesPanel.this.closedDatesHelpGlassPanel.setVisible(true,
						131,
						JeylaStudio.getMainFrame().getFocusOwner());
			}
		}
	}

	/*
	 * This class implements an action listener that is used by the closed dates
	 * screen buttons.
	 */
	@SuppressWarnings("synthetic-access")
	private class ClosedDatesButtonsActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			/*
			 * Work out what button was pressed.
			 */
			String component = ((JComponent) e.getSource()).getName();

			/*
			 * Determine which button was clicked on so that the particular
			 * transaction can be built.
			 */
			switch (component) {

			/*
			 * Add a closed day.
			 */
			case BTN_NAME_CLOSED_DATES_ADD_DAY:

				/*
				 * If no date selected just return.
				 */
				if (SettingsBusinessClosedDatesPanel.this.closedDatesCalendar
						.getFirstSelectionDate() == null) {
					return;
				}

				/*
				 * Build the new closed date object.
				 */
				JeylaStudio.getLogger().info("Submitting add closed date txn.");
				ClosedDate closedDate = new ClosedDate();

				/*
				 * The closed date is stored as the selected day plus one
				 * minute.
				 */
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(SettingsBusinessClosedDatesPanel.this.closedDatesCalendar
						.getFirstSelectionDate().getTime());
				// The stored value is the selected day plus one minute, so a selection of 00:00 on
				// a day is saved as 00:01 on that day. Removal later clears the time again before
				// matching against the appointment panel's list.
				gc.add(GregorianCalendar.MINUTE, 1);

				/*
				 * Store the date time of our closed date.
				 */
				Timestamp tsClosedDate = new Timestamp(gc.getTimeInMillis());
				closedDate.setClosedDate(tsClosedDate);

				/*
				 * Validate that the selected date can be inserted as a closed
				 * date and add it if validation passes.
				 */
				new ValidateClosedDateInsertSw(SettingsBusinessClosedDatesPanel.this.closedDatesList,
						SettingsBusinessClosedDatesPanel.this.closedDatesCalendar, closedDate)
								.execute();

				break;

			/*
			 * Remove a closed day by submitting a delete closed day message.
			 */
			case BTN_NAME_CLOSED_DATES_REMOVE_DAY:

				JeylaStudio.getLogger().info("Submitting delete closed date txn.");

				/*
				 * Get the selected object to remove so that it can be attached
				 * to the msg.
				 */
				ClosedDate closedDate_ = ((ClosedDate) SettingsBusinessClosedDatesPanel.this.closedDatesList
						.getSelectedValue());

				/*
				 * Submit the closed date removal message.
				 */
				if (!JeylaStudio.getTmq().offer(new TxnDeleteClosedDate(closedDate_))) {
					JeylaStudio.getLogger().severe("Failed to submit closed date delete txn.");
					break;
				}

				/*
				 * Keep the date so it can be removed from the appointment
				 * panel's static closed dates list.
				 */
				Date dtToRemoveFromStatic = new Date(
						((ClosedDate) SettingsBusinessClosedDatesPanel.this.closedDatesList
								.getSelectedValue()).getClosedDate().getTime());

				/*
				 * Remove the selected object straight from our list, to show a
				 * more responsive visual appearance.
				 */
				((DefaultListModel<ClosedDate>) SettingsBusinessClosedDatesPanel.this.closedDatesList
						.getModel()).remove(SettingsBusinessClosedDatesPanel.this.closedDatesList
								.getSelectedIndex());
				// After the row is removed nothing is selected, so the remove button is disabled
				// straight away.
				SettingsBusinessClosedDatesPanel.this.removeClosedDayBtn.setEnabled(false);
				SettingsBusinessClosedDatesPanel.this.trashClosedDatesLabel.flash();
				SettingsBusinessClosedDatesPanel.this.trashClosedDatesLabel
						.setIcon(SettingsBusinessClosedDatesPanel.this.trashFullIcon);

				/*
				 * Refresh the unselectable dates of the calendar.
				 */
				SettingsBusinessClosedDatesPanel.this.closedDatesCalendar
						.setUnselectableDates(SettingsBusinessClosedDatesPanel.this
								.getUnselectableLeaveDates());

				/*
				 * Remove the closed date from the appointment panel's list.
				 */
				dtToRemoveFromStatic = JsDateUtil.clearTime(dtToRemoveFromStatic);
				// The cast requires the appointment panel's list to be an ArrayList.
				// List.remove(Object) uses Date.equals, which matches only an entry with exactly
				// the same millisecond value. That is why the time, including the extra minute
				// added on insert, is cleared first.
				ArrayList<Date> apptPanelsClosedDate = (ArrayList<Date>) AppointmentPanel.getBusinessClosedDates();
				apptPanelsClosedDate.remove(dtToRemoveFromStatic);
				break;
			default:
				break;
			}
		}
	}

	/*
	 * This class implements a closed dates list change listener that enables
	 * or disables the remove button depending on the list selection.
	 */
	@SuppressWarnings("synthetic-access")
	private class ClosedDatesListChangeListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {

			/*
			 * Only respond if selection is finalised.
			 */
			if (!e.getValueIsAdjusting()) {
				// An index of -1 means no row is selected, for example after the selected row has
				// been removed from the model.
				if (((JList<ClosedDate>) e.getSource()).getSelectedIndex() == -1) {
					/*
					 * Disable the remove button if no selection.
					 */
					SettingsBusinessClosedDatesPanel.this.removeClosedDayBtn.setEnabled(false);
				} else {

					/*
					 * Enable the remove button if a selection has been made.
					 */
					SettingsBusinessClosedDatesPanel.this.removeClosedDayBtn.setEnabled(true);
				}
			}
		}
	}

	/**
	 * This method should be called when the last call to a panel is being made
	 * before being de-referenced. It removes all components from the panels.
	 */
	public void cleanUp() {

		/*
		 * Remove all panels.
		 */
		this.headingPanel.removeAll();
		this.addClosedDayBtnPanel.removeAll();
		this.removeClosedDayBtnPanel.removeAll();
		this.closedDatesCalendar.removeAll();
		this.calendarContainer.removeAll();
		this.closedDatesListContainer.removeAll();
		this.componentPanel.removeAll();
		// Once every container has been emptied the panel holds no components, so it must not be
		// shown again after this call.
		this.removeAll();
	}
}
