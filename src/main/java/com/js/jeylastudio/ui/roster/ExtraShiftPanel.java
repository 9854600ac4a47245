/*
 * Builds a Swing panel for adding and removing a staff member's extra single-day shifts. The user
 * picks a date on a calendar whose lower bound is today and picks start and end times from
 * half-hour combo boxes, which item listeners keep in order. Pressing add queues an insert
 * transaction and appends the shift to the selected staff row's daily roster model. Rostered
 * dates, leave start dates and business closed dates are made unselectable, and after an add the
 * selection jumps to the next selectable date. populateFields must install the roster model before
 * setUnselectableFields reads dates from it, while leaveList and leaveCalendar are never assigned
 * in this class.
 */
package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.data.TimeComboBoxImp;
import com.js.jeylastudio.db.roster.ValidateDailyRosterRemove;
import com.js.jeylastudio.txnmsg.TxnInsertDailyRoster;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormArrowIcon;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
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
 * Both roster buttons read the staff element at staffList's current selected index, so that list's
 * selection decides whose roster an add or remove acts on.
 */
public class ExtraShiftPanel extends DecoratedPanel {
    private static final String HELP_BTN_DAILY_NAME = "helpBtnDaily";
    private static final String BTN_NAME_ADD_DAY = "btnAddDay";
    private static final String BTN_NAME_REMOVE_DAY = "btnRemoveDay";
    /**
     * Instance field, two points above the generic size, so a generic size of 12 gives a 14 point
     * calendar font.
     */
    private int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;
    /**
     * One grid row holds five cells in order: calendar with time combos, add button, roster list,
     * remove button, trash label.
     */
    private static final int DAILY_LAYOUT_COLUMNS = 5;
    /**
     * Preferred width of the roster list scroll pane, passed through Unit.get like every other
     * pixel size here.
     */
    private int AD_HOC_DATES_LIST_WIDTH = Unit.get(250);
    /**
     * Component names that TimeComboBoxItemListener switches on to tell which combo fired.
     */
    private static final String START_TIME_COMBO_NAME = "StartCombo";
    private static final String END_TIME_COMBO_NAME = "EndCombo";
    /**
     * Listeners and renderer below are created lazily by their getters, so one instance is shared
     * wherever the same getter is called twice.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private DailyRosterListChangeListener dailyRosterListChangeListener = null;
    private DailyRosterButtonsActionListener dailyRosterButtonsActionListener = null;
    private TimeComboBoxItemListener timeComboBoxItemListener = null;
    private StaffExtraShiftListCellRenderer dailyRosterListCellRenderer = null;
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel addDayBtnPanel = null;
    private FormFieldPanel removeDayBtnPanel = null;
    private FormFieldPanel headingPanel = null;
    private FormFieldPanel dailyCalendarPanel = null;
    private Divider1Label headingLine = null;
    private FormHelpButton helpBtnDaily = null;
    private JButton addDayBtn = null;
    private JButton removeDayBtn = null;
    private FormHeader dailyHeading = null;
    private FormLabel dailyInstr1 = null;
    private FormStrongLabel startTimeLabel = null;
    private FormStrongLabel endTimeLabel = null;
    private FormComboBox startTimeComboBox = null;
    private FormComboBox endTimeComboBox = null;
    /**
     * Handed to ValidateDailyRosterRemove together with the list and button when a day is removed.
     */
    private FlashLabel trashLabel = null;
    protected JXCalendar dailyCalendar = null;
    private JScrollPane calendarScroll = null;
    private RoundedHeadingContainer calendarContainer = null;
    protected JList dailyRosterList = null;
    private JScrollPane dailyRosterScroll = null;
    private RoundedHeadingContainer dailyRosterContainer = null;
    private Icon trashEmptyIcon = null;
    private HelpPane dailyHelpGlassPanel = null;
     /**
      * staffList belongs to the caller. leaveList and leaveCalendar are never assigned here; while
      * they are null, leave dates are skipped when building and checking unselectable dates.
      */
     private JList staffList = null;
     protected JList leaveList = null;
     protected JXCalendar leaveCalendar = null;

    /**
     * The GridBagLayout must be set before buildDailyPanel, since every child is added with
     * GBLHelper constraints.
     */
    public ExtraShiftPanel(HelpPane dailyHelpGlassPanel, JList staffList) {
        setLayout(new GridBagLayout());
        this.dailyHelpGlassPanel = dailyHelpGlassPanel;
        this.staffList = staffList;
        buildDailyPanel();
    }

    /**
     * The calendar listeners registered here refer to addDayBtn and the combos, which are created
     * further down; this works only because those listeners run on later events, after
     * construction has finished.
     */
    private void buildDailyPanel() {
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));

        componentPanel = new FormFieldPanel(new GridBagLayout());
componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		dailyHeading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.daily.heading"), JeylaStudio.getResourceBundle().getString("studiojey.roster")));
        headingLine = new Divider1Label();
        helpBtnDaily = new FormHelpButton();
        helpBtnDaily.setName(HELP_BTN_DAILY_NAME);
        helpBtnDaily.addActionListener(getHelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(dailyHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnDaily, BorderLayout.EAST);

        dailyInstr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("roster.daily.instr1"));

        // This is a global UIManager default and must be set before the JXCalendar is created, so
        // its UI is a BasicCalendarUI and the casts below that reach the header buttons succeed.
        UIManager.put("CalendarUI", BasicCalendarUI.class.getName());
		dailyCalendar = new JXCalendar();
		dailyCalendar.setFirstDayOfWeek(Calendar.MONDAY);

        dailyCalendar.setFont(new Font("SansSerif", Font.PLAIN, CALENDAR_FONT_SIZE));
        // Days before today cannot be picked.
        dailyCalendar.setLowerBound(dailyCalendar.getToday());
        dailyCalendar.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
        dailyCalendar.setSelectionForeground(Color.WHITE);
        // With single selection, getFirstSelectionDate is the one chosen date that every handler
        // in this class reads.
        dailyCalendar.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
        dailyCalendar.setBorder(empty);

        ((BasicCalendarUI) dailyCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton.setIcon(new FormArrowIcon(SwingConstants.WEST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) dailyCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
        ((BasicCalendarUI) dailyCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton.setIcon(new FormArrowIcon(SwingConstants.EAST, Unit.get(20), Color.DARK_GRAY, ((BasicCalendarUI) dailyCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton));
        
        // A click keeps the add button and both combos in step with whether any date is currently
        // selected.
        dailyCalendar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (dailyCalendar.getFirstSelectionDate() == null) {
                    addDayBtn.setEnabled(false);
                    enableTimeCombos(false);
                } else {
                    addDayBtn.setEnabled(true);
                    enableTimeCombos(true);
                }
            }
        });
        
        // Any key press disables add and the combos until a later click or DATES_SET event turns
        // them on again.
        dailyCalendar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                    addDayBtn.setEnabled(false);
                    enableTimeCombos(false);
            }
        });
        
        dailyCalendar.getDateSelectionModel().addDateSelectionListener(ev -> {
			// Only DATES_SET events, which carry a new selection, enable the controls and reset
			// the times; other event types are ignored.
			if (DateSelectionEvent.EventType.DATES_SET.equals(ev.getEventType())) {
				addDayBtn.setEnabled(true);
				enableTimeCombos(true);

				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(dailyCalendar.getFirstSelectionDate().getTime());
				// Presets both times from the weekday defaults. DAY_OF_WEEK runs from 1 for Sunday
				// to 7 for Saturday. The key is cast to short because a map keyed by Short never
				// matches an Integer key. The item listeners are already attached here, so setting
				// the start first runs moveEndTime against the old end, which the next line then
				// overwrites.
				startTimeComboBox.setSelectedItem(new TimeComboBoxImp(AppointmentPanel.getCalendarStartTimes().get((short) (gc.get(Calendar.DAY_OF_WEEK)))));
                endTimeComboBox.setSelectedItem(new TimeComboBoxImp(AppointmentPanel.getCalendarEndTimes().get((short) (gc.get(Calendar.DAY_OF_WEEK)))));
            } 
            
        });
        
         ((BasicCalendarUI) dailyCalendar.getUI()).getCalendarHeader().getHeaderComponent().prevButton.addActionListener(e -> {
            // Checks the day one month before the current selection; GregorianCalendar.add clamps
            // the day, so 31 March becomes the last day of February. If that date is unselectable,
            // add and the combos are disabled, otherwise enabled. With no selection nothing
            // changes.
            if (dailyCalendar.getFirstSelectionDate() == null) {
                return;
            }
            final GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeInMillis(dailyCalendar.getFirstSelectionDate().getTime());
            gc.add(Calendar.MONTH, -1);
            
            if (dailyCalendar.isUnselectableDate(gc.getTime())) {
                addDayBtn.setEnabled(false);
                enableTimeCombos(false);
            } else {
                addDayBtn.setEnabled(true);
                enableTimeCombos(true);
            }
        });
        
        ((BasicCalendarUI) dailyCalendar.getUI()).getCalendarHeader().getHeaderComponent().nextButton.addActionListener(e -> {
            // Same check as the previous-month button, one month ahead.
            if (dailyCalendar.getFirstSelectionDate() == null) {
                return;
            }
            final GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(dailyCalendar.getFirstSelectionDate().getTime());
            gc.add(Calendar.MONTH, 1);

            if (dailyCalendar.isUnselectableDate(gc.getTime())) {
                addDayBtn.setEnabled(false);
                enableTimeCombos(false);
            } else {
                addDayBtn.setEnabled(true);
                enableTimeCombos(true);
            }
        });

        calendarScroll = new JScrollPane(dailyCalendar);
        calendarScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        calendarScroll.setViewportBorder(empty);
        
        dailyRosterList = new JList();
		dailyRosterList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dailyRosterList.setCellRenderer(getDailyRosterListCellRenderer());
		dailyRosterList.addListSelectionListener(getDailyRosterListChangeListener());
		dailyRosterList.setVisibleRowCount(-1);
        dailyRosterList.setBorder(empty);

        dailyRosterScroll = new JScrollPane(dailyRosterList);
        dailyRosterScroll.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        dailyRosterScroll.setViewportBorder(empty);
        dailyRosterScroll.setPreferredSize(new Dimension(AD_HOC_DATES_LIST_WIDTH, dailyCalendar.getHeight()));

        // One listener serves as both mouse and motion listener so drags on the roster list can
        // scroll it.
        DragScrollListener dl = new DragScrollListener(dailyRosterList);
		dailyRosterList.addMouseListener(dl);
		dailyRosterList.addMouseMotionListener(dl);

        calendarContainer = new RoundedHeadingContainer(calendarScroll, JeylaStudio.getResourceBundle().getString("roster.daily.calendarTitle"));
		calendarContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		calendarContainer.setStartGradientColour(Color.LIGHT_GRAY);
        calendarContainer.setHeaderTextBold();
        calendarContainer.setHeaderTextCentered();

        startTimeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("roster.daily.startTime.label"));
        endTimeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("roster.daily.endTime.label"));

        startTimeComboBox = new FormComboBox();
        startTimeComboBox.setName(START_TIME_COMBO_NAME);
        endTimeComboBox = new FormComboBox();
        endTimeComboBox.setName(END_TIME_COMBO_NAME);

        // Models are filled first so the selections set just below have items in the list to
        // match.
        populateComboBoxTimes();
        // Combos stay disabled until a date is chosen.
        enableTimeCombos(false);
        
        // Presets today's weekday defaults before the item listeners are attached a few lines
        // later, so neither moveEndTime nor moveStartTime runs during this setup.
        startTimeComboBox.setSelectedItem(new TimeComboBoxImp(AppointmentPanel.getCalendarStartTimes().get((short) (GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK)))));
        endTimeComboBox.setSelectedItem(new TimeComboBoxImp(AppointmentPanel.getCalendarEndTimes().get((short) (GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK)))));

        // A single listener instance serves both combos and picks its action from the source's
        // name.
        startTimeComboBox.addItemListener(getTimeComboBoxItemListener());
        endTimeComboBox.addItemListener(getTimeComboBoxItemListener());

        dailyCalendarPanel = new FormFieldPanel(new GridBagLayout());
        // Two columns: the calendar container spans the first row with fill in both directions,
        // then each later row holds a label anchored at line start and its combo anchored at line
        // end.
        GBLHelper calHelper = new GBLHelper(2);
        calHelper.setCellWidthRemainder();
        calHelper.setCellFillBoth();
        dailyCalendarPanel.add(calendarContainer, calHelper);
        calHelper.advanceRow();
        calHelper.setCellWidthCountReset();
        calHelper.setCellFillNone();
        calHelper.setCellAnchorLineStart();
        dailyCalendarPanel.add(startTimeLabel, calHelper);
        calHelper.advanceColumn();
        calHelper.setCellAnchorLineEnd();
        dailyCalendarPanel.add(startTimeComboBox, calHelper);
        calHelper.advanceRow();
        calHelper.setCellAnchorLineStart();
        dailyCalendarPanel.add(endTimeLabel, calHelper);
        calHelper.advanceColumn();
        calHelper.setCellAnchorLineEnd();
        dailyCalendarPanel.add(endTimeComboBox, calHelper);

        dailyRosterContainer = new RoundedHeadingContainer(dailyRosterScroll, JeylaStudio.getResourceBundle().getString("roster.daily.workdaysTitle"));
        dailyRosterContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
        dailyRosterContainer.setStartGradientColour(Color.LIGHT_GRAY);
        dailyRosterContainer.setHeaderTextBold();
        dailyRosterContainer.setHeaderTextCentered();

        addDayBtn = new JButton();
        addDayBtn.setName(BTN_NAME_ADD_DAY);
        addDayBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
        addDayBtn.setText(JeylaStudio.getResourceBundle().getString("roster.daily.addBtn"));
        addDayBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        addDayBtn.addActionListener(getDailyRosterButtonsActionListener());
        addDayBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        addDayBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        addDayBtn.setIconTextGap(Unit.get(0));
        addDayBtn.setOpaque(false);
        addDayBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        addDayBtn.setContentAreaFilled(false);
        addDayBtn.setBorderPainted(false);
        addDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addDayBtnPanel = new FormFieldPanel(new BorderLayout());
        addDayBtnPanel.add(addDayBtn, BorderLayout.CENTER);

        removeDayBtn = new JButton();
        removeDayBtn.setName(BTN_NAME_REMOVE_DAY);
        removeDayBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
        removeDayBtn.setText(JeylaStudio.getResourceBundle().getString("roster.daily.removeBtn"));
        removeDayBtn.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        removeDayBtn.addActionListener(getDailyRosterButtonsActionListener());
        removeDayBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        removeDayBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        removeDayBtn.setIconTextGap(Unit.get(0));
        removeDayBtn.setOpaque(false);
        removeDayBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        removeDayBtn.setContentAreaFilled(false);
        removeDayBtn.setBorderPainted(false);
        removeDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Starts disabled; DailyRosterListChangeListener enables it once a roster row is selected.
        removeDayBtn.setEnabled(false);
        removeDayBtnPanel = new FormFieldPanel(new BorderLayout());
        removeDayBtnPanel.add(removeDayBtn, BorderLayout.CENTER);

		trashEmptyIcon = ImageLoader.getIcon("trashEmpty.svg");
        
		trashLabel = new FlashLabel();
		trashLabel.setIcon(trashEmptyIcon);

        // Only the roster container gets fill and a vertical weight, so it alone grows with the
        // panel's height while the buttons and trash label keep their preferred size.
        GBLHelper helper = new GBLHelper(DAILY_LAYOUT_COLUMNS);
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper.setCellAnchorCenter();
        componentPanel.add(dailyCalendarPanel, helper);
        helper.advanceColumn();
        componentPanel.add(addDayBtnPanel, helper);
        helper.advanceColumn();
        helper.setCellFillHorizontal();
        helper.setCellFillVertical();
        helper.setCellWeightyThisRow100();
        componentPanel.add(dailyRosterContainer, helper);
        helper.advanceColumn();
        helper.setCellFillNone();
        helper.setCellWeightyNone();
        componentPanel.add(removeDayBtnPanel, helper);
        helper.advanceColumn();
        componentPanel.add(trashLabel, helper);
        
        // Single outer column: heading and instruction fill horizontally only, then componentPanel
        // takes all spare width and height.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthCount(0);
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        helper2.advanceRow();
        add(dailyInstr1, helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }
    
    /**
     * Installs the staff element's own roster model on the list, so anything appended to
     * element.getDailyRoster() by the add handler shows at once when it is the same element
     * selected in staffList.
     */
    public void populateFields(StaffwthRosterInfo element) {
        dailyRosterList.setModel(element.getDailyRoster());
    }
    
    /**
     * Recomputes the unselectable dates and then only ever disables add: when nothing is selected,
     * or when the current selection has just become unselectable. It never enables the button.
     */
    public void setUnselectableFields() {
       dailyCalendar.setUnselectableDates(getUnselectableDates()); 
       if (dailyCalendar.getFirstSelectionDate() == null) {
           addDayBtn.setEnabled(false);
       } else {
            if (dailyCalendar.isUnselectableDate(dailyCalendar.getFirstSelectionDate())) {
                addDayBtn.setEnabled(false);
            }
       }
    }
    
    /**
     * Collects the start instant of each roster row, the start of each leave row when leaveList is
     * set, and the business closed dates. Only start dates are added, so a row adds one date no
     * matter how long it lasts. An empty collection returns the zero-length array directly.
     */
    private Date[] getUnselectableDates() {
        ArrayList<Date> unselectableDates = new ArrayList<Date>();
        for (int i = 0; i < dailyRosterList.getModel().getSize(); i++) {
             unselectableDates.add(new Date(((DailyRoster) dailyRosterList.getModel().getElementAt(i)).getStartShift().getTime()));    
        }
        if (leaveList != null) {
            for (int i = 0; i < leaveList.getModel().getSize(); i++) {
                 unselectableDates.add(new Date(((StaffLeave) leaveList.getModel().getElementAt(i)).getStartLeave().getTime()));    
            }
        }
        unselectableDates.addAll(AppointmentPanel.getBusinessClosedDates());
        
        Date[] unselectable = new Date[0];
        if (unselectableDates.isEmpty()) return unselectable;
        return unselectableDates.toArray(unselectable);
    }
    
    /**
     * Selects the first date at or after startDate that both calendars accept.
     */
    public void setFirstSelectableDate(Date startDate) {
        dailyCalendar.setSelectionDate(getFirstSelectableDate(startDate));
    }

    /**
     * The first loop uses roll, which wraps inside the month without changing it: starting 30
     * April it tries 30 April, then 1 April, 2 April and so on, up to 32 attempts. If every try is
     * rejected, it moves to day 1 of the next month and steps forward with add, which does cross
     * month ends; that second loop has no count limit and stops at the first accepted day.
     */
    private Date getFirstSelectableDate(Date selectedDate) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(selectedDate.getTime());
        
        int dayCnt = 0;
        while (dayCnt++ < 32) {
            if (!unSelectableDate(gc)) {
                return gc.getTime();
            } 
            gc.roll(Calendar.DATE, true);
        }
        gc.roll(Calendar.MONTH, true);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        while (unSelectableDate(gc)) {
            gc.add(Calendar.DAY_OF_MONTH, 1);
        }
        return gc.getTime();
    }        
    
    /**
     * A day is rejected when either calendar marks it unselectable; with no leave calendar only
     * the roster calendar decides.
     */
    private boolean unSelectableDate(GregorianCalendar gc) {
        if (leaveCalendar != null) {
            return leaveCalendar.isUnselectableDate(gc.getTime()) || dailyCalendar.isUnselectableDate(gc.getTime());
        } 
        return dailyCalendar.isUnselectableDate(gc.getTime());
    }
    
    /**
     * Builds both time lists on today's date: GregorianCalendar starts at now and setCalendarTime
     * sets the time of day on it. Start times run from 00:00 in half-hour steps while before
     * 23:31, giving 48 entries up to 23:30. End times run from 00:30 while before 23:59:59, and
     * the step after 23:30 is then added as the final entry, so the end list also has 48 entries.
     */
    private void populateComboBoxTimes(){
		// Holds now as a fallback; it is replaced by today's midnight when the parse succeeds.
		Time startStartTime = new Time(GregorianCalendar.getInstance().getTimeInMillis());
        try {
			Time startTimeTmp = JsDateUtil.toTime("00:00:00");
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, startTimeTmp);

            startStartTime = new Time (gc.getTimeInMillis());
		} catch(ParseException ex){
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set combobox start start time to 12am:{0}", ex.getMessage());
		}
        Time startEndTime = null;
        try {
			Time endTimeTmp = JsDateUtil.toTime("23:31:00");
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, endTimeTmp);

            startEndTime = new Time (gc.getTimeInMillis());
		} catch(ParseException ex){
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set combobox start end time to 23:31:00pm:{0}", ex.getMessage());
		}
		// Start times in half hour steps
		ArrayList<TimeComboBoxImp> startTimesList = new ArrayList<TimeComboBoxImp>();
        while(startStartTime.before(startEndTime)) {
            startTimesList.add(new TimeComboBoxImp(startStartTime.getTime()));
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, new Time(startStartTime.getTime()));
            
            startStartTime = new Time (JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE, 30).getTime());
        }
		Time endStartTime = new Time(GregorianCalendar.getInstance().getTimeInMillis());
        try {
			Time startTimeTmp = JsDateUtil.toTime("00:30:00");
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, startTimeTmp);

            endStartTime = new Time (gc.getTimeInMillis());
		} catch(ParseException ex){
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set combobox end start time to 12am:{0}", ex.getMessage());
		}
        Time endEndTime = null;
        try {
			Time endTimeTmp = JsDateUtil.toTime("23:59:59");
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, endTimeTmp);

            endEndTime = new Time (gc.getTimeInMillis());
		} catch(ParseException ex){
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to set combobox end end time to 23:59:59pm:{0}", ex.getMessage());
		}
		// End times in half hour steps, plus the final step past the last one
		ArrayList<TimeComboBoxImp> endTimesList = new ArrayList<TimeComboBoxImp>();
        while (endStartTime.before(endEndTime)) {
            endTimesList.add(new TimeComboBoxImp(endStartTime.getTime()));
			GregorianCalendar gc = new GregorianCalendar();
			JsDateUtil.setCalendarTime(gc, new Time(endStartTime.getTime()));
            
            endStartTime = new TimeComboBoxImp (JsDateUtil.rollTime(gc.getTime(), Calendar.MINUTE, 30).getTime());
        }
        // The step reached when the loop exits is added here, so the end list goes one step past
        // 23:30.
        endTimesList.add(new TimeComboBoxImp(endStartTime.getTime()));

		// Arrays of TimeComboBoxImp become the combo models, replacing any previous contents.
		startTimeComboBox.setModel(new DefaultComboBoxModel(startTimesList.toArray()));
		endTimeComboBox.setModel(new DefaultComboBoxModel(endTimesList.toArray()));
	}

	/**
	 * Runs when a start time is picked. Both calendars begin at the same instant through clone, so
	 * only the time of day set from each combo differs. Example: start 22:00, end 21:30 moves the
	 * end to 22:00, still not after the start, then 22:30, which is selected. That selection fires
	 * the item listener for the end combo, whose moveStartTime finds the order already correct and
	 * changes nothing.
	 */
	private void moveEndTime(FormComboBox startComboBox, FormComboBox endComboBox) {
        String midnight = JeylaStudio.getResourceBundle().getString("studiojey.midnight");
        
        GregorianCalendar gcStart = new GregorianCalendar();
        GregorianCalendar gcEnd = (GregorianCalendar)gcStart.clone();
        
        TimeComboBoxImp startTime = (TimeComboBoxImp) startComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcStart, new Time(startTime.getTime()));
        
        TimeComboBoxImp endTime = (TimeComboBoxImp) endComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcEnd, new Time(endTime.getTime()));
        
        // Special consideration if the end time selected is midnight
        if (endTime.toString().equals(midnight)) {
            // An end shown as midnight is pushed to the next day, so it counts as after any start
            // time on the same day.
            gcEnd.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }

        // If the end is not after the start, move the end forward in 30 minute steps
		if (!gcStart.before(gcEnd)) {
            while (!gcStart.before(gcEnd)) {
                gcEnd.add(GregorianCalendar.MINUTE, 30);
            }
            endComboBox.setSelectedItem(new TimeComboBoxImp(gcEnd.getTimeInMillis()));
		}
	}
    
    /**
     * Mirror of moveEndTime, run when an end time is picked. Example: end 09:00, start 10:00 moves
     * the start back to 09:30, then 09:00, then 08:30, which is selected. That selection fires
     * moveEndTime, which leaves the end unchanged because it is already after the start.
     */
    private void moveStartTime(FormComboBox startComboBox, FormComboBox endComboBox) {
        String midnight = JeylaStudio.getResourceBundle().getString("studiojey.midnight");
        
        GregorianCalendar gcStart = new GregorianCalendar();
        GregorianCalendar gcEnd = (GregorianCalendar)gcStart.clone();
        
        TimeComboBoxImp startTime = (TimeComboBoxImp) startComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcStart, new Time(startTime.getTime()));
        
        TimeComboBoxImp endTime = (TimeComboBoxImp) endComboBox.getSelectedItem();
        JsDateUtil.setCalendarTime(gcEnd, new Time(endTime.getTime()));
        
        // Special consideration if the end time selected is midnight
        if (endTime.toString().equals(midnight)) {
            gcEnd.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }

        // If the start is not before the end, move the start back in 30 minute steps
		if (!gcStart.before(gcEnd)) {
            while (!gcStart.before(gcEnd)) {
                gcStart.add(GregorianCalendar.MINUTE, -30);
            }
            startComboBox.setSelectedItem(new TimeComboBoxImp(gcStart.getTimeInMillis()));
		}
	}
    
    /**
     * The two combos are always enabled or disabled together.
     */
    private void enableTimeCombos(boolean flag) {
        startTimeComboBox.setEnabled(flag);
        endTimeComboBox.setEnabled(flag);
    }
    
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    
    private StaffExtraShiftListCellRenderer getDailyRosterListCellRenderer() {
        if (dailyRosterListCellRenderer == null) {
            dailyRosterListCellRenderer = new StaffExtraShiftListCellRenderer();
        }
        return dailyRosterListCellRenderer;
    }
    
    private DailyRosterListChangeListener getDailyRosterListChangeListener() {
        if (dailyRosterListChangeListener == null) {
            dailyRosterListChangeListener = new DailyRosterListChangeListener();
        }
        return dailyRosterListChangeListener;
    }
    
    /**
     * One instance handles both the add and the remove button, dispatching on the source's name.
     */
    private DailyRosterButtonsActionListener getDailyRosterButtonsActionListener() {
        if (dailyRosterButtonsActionListener == null) {
            dailyRosterButtonsActionListener = new DailyRosterButtonsActionListener();
        }
        return dailyRosterButtonsActionListener;
    }

    private TimeComboBoxItemListener getTimeComboBoxItemListener() {
        if (timeComboBoxItemListener == null) {
            timeComboBoxItemListener = new TimeComboBoxItemListener();
        }
        return timeComboBoxItemListener;
    }

	private class HelpButtonActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
            // Acts only for the daily help button, showing the help pane with the main frame's
            // current focus owner.
            String component  = ((JComponent) e.getSource()).getName();
            if (component.equals(HELP_BTN_DAILY_NAME)) {
                JeylaStudio.getLogger().info("Showing daily roster help.");
                dailyHelpGlassPanel.setVisible(true, 61, JeylaStudio.getMainFrame().getFocusOwner());
            }
		}
	}
    
	private class DailyRosterListChangeListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Adjusting events are skipped; after that, remove is enabled exactly when a roster
			// row is selected.
			if (!e.getValueIsAdjusting()) {
				if (((JList)e.getSource()).getSelectedIndex() == -1) {
					removeDayBtn.setEnabled(false);
				} else {
					removeDayBtn.setEnabled(true);
				}
			}
		}
	}
    
    private class DailyRosterButtonsActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            String component  = ((JComponent) e.getSource()).getName();
            // The staff element is read before the switch, so both cases act on the row selected
            // in staffList at the moment of the press.
            StaffwthRosterInfo element = (StaffwthRosterInfo) staffList.getModel().getElementAt(staffList.getSelectedIndex());
            switch (component) {
                case BTN_NAME_ADD_DAY:
                    // With no date selected nothing is built or queued.
                    if (dailyCalendar.getFirstSelectionDate() == null) {
                        return;
                    }
                    
                    DailyRoster dailyRoster = new DailyRoster();
                    dailyRoster.setStaffId(element.getId());

                    // The date comes from the calendar and the time of day from the combo.
                    // Example: 12 May with start 09:00 gives a start shift of 12 May 09:00.
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTimeInMillis(dailyCalendar.getFirstSelectionDate().getTime());
                    JsDateUtil.setCalendarTime(gc, new Time(((TimeComboBoxImp) startTimeComboBox.getSelectedItem()).getTime()));
                    Timestamp tsStart = new Timestamp(gc.getTimeInMillis());
                    dailyRoster.setStartShift(tsStart);

                    // gc is reset to the selected date before the end time is applied, so both
                    // timestamps share that date; gc then still holds it for the date search after
                    // the insert.
                    gc.setTimeInMillis(dailyCalendar.getFirstSelectionDate().getTime());
                    JsDateUtil.setCalendarTime(gc, new Time(((TimeComboBoxImp) endTimeComboBox.getSelectedItem()).getTime()));
                    Timestamp tsEnd = new Timestamp(gc.getTimeInMillis());
                    dailyRoster.setEndShift(tsEnd);

                    JeylaStudio.getLogger().info("Submitting insert daily roster txn.");
                    // The local model changes only if the transaction queue accepts the insert; a
                    // rejected offer is just logged and leaves the list as it was.
                    if (JeylaStudio.getTmq().offer(new TxnInsertDailyRoster(dailyRoster))) {
                        element.getDailyRoster().addElement(dailyRoster);
                        // After the append, size minus one is the new row: it is scrolled into
                        // view and selected, which fires the selection listener and enables
                        // remove.
                        int index = dailyRosterList.getModel().getSize();
                        Rectangle rect = dailyRosterList.getCellBounds(index - 1, index - 1);
                        dailyRosterList.scrollRectToVisible(rect);
                        dailyRosterList.setSelectedIndex(index - 1);

                        // Compared before the roster calendar's selection moves, so it reflects
                        // the date that was just added.
                        boolean datesTheSame = (dailyCalendar.getFirstSelectionDate().equals(leaveCalendar.getFirstSelectionDate()));
                        // The new shift is now in the list model, so its date becomes unselectable
                        // and the search that follows moves past it to the next free day.
                        dailyCalendar.setUnselectableDates(getUnselectableDates());
                        dailyCalendar.setSelectionDate(getFirstSelectableDate(gc.getTime()));

                        // If the leave and working dates are the same, then reset the date for both 
                        if (datesTheSame) {
                            leaveCalendar.setUnselectableDates(getUnselectableDates());
                            leaveCalendar.setSelectionDate(getFirstSelectableDate(gc.getTime()));
                        }
                    } else {
                        JeylaStudio.getLogger().severe("Failed to submit daily roster insert txn.");
                    }
                    break;
                case BTN_NAME_REMOVE_DAY:
                    (new Thread(new ValidateDailyRosterRemove(dailyRosterList, dailyCalendar, element, removeDayBtn, trashLabel, leaveList))).start();
                    break;
            }
        }
    }
    
	private class TimeComboBoxItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			// 1 is ItemEvent.SELECTED; deselection events are ignored, so each change of choice
			// triggers only one adjustment.
			if (evt.getStateChange() == 1) {
				String component  = ((JComponent) evt.getSource()).getName();
				switch (component) {
					case START_TIME_COMBO_NAME :
						moveEndTime(startTimeComboBox, endTimeComboBox);
						break;
					case END_TIME_COMBO_NAME :
						moveStartTime(startTimeComboBox, endTimeComboBox);
						break;
				}
			}
		}
	}
    
    /**
     * Clearing a DefaultListModel empties the staff element's own roster model installed by
     * populateFields, not a copy. Child containers are emptied first and this panel last.
     */
    public void cleanUp() {
        if (dailyRosterList.getModel() instanceof DefaultListModel) {
            ((DefaultListModel) dailyRosterList.getModel()).clear();
        }

        headingPanel.removeAll();
        addDayBtnPanel.removeAll();
        removeDayBtnPanel.removeAll();
        dailyCalendar.removeAll();
        dailyRosterContainer.removeAll();
        dailyCalendarPanel.removeAll();
        calendarContainer.removeAll();
        componentPanel.removeAll();
        
        removeAll();
    }
}
