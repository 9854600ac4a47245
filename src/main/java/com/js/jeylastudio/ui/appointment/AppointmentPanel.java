/*
 * Builds the appointment screen. The left control panel holds a date chooser with previous-day and
 * next-day buttons, a service chooser, a schedule button and an info panel. An
 * AppointmentContentPanel shows the chosen day, and header buttons open slide-down panels. Input
 * from the date chooser, the service lists and two bound properties (selected staff member and
 * selected time, set through the static setters) updates the info panel, the content panel and the
 * schedule button, which is enabled only when staff, time and service are all chosen. Selection
 * state, cell size, time increment and opening hours live in static fields behind static
 * accessors, so they are shared by every instance and reset when a new panel is constructed.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.db.appointment.CheckEquipmentAvailableSw;
import com.js.jeylastudio.db.appointment.GetMessageCntSw;
import com.js.jeylastudio.ui.FormArrowIcon;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormSlidingListChooser;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;
import com.js.jeylastudio.ui.StyleTwoButton;
import com.js.jeylastudio.ui.calendar.BasicCalendarHeaderX;
import com.js.jeylastudio.ui.calendar.BasicCalendarUI;
import com.js.jeylastudio.ui.calendar.BasicDateChooserUI;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.ui.calendar.JXDateChooser;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.calendar.DateSelectionModel;
import org.jdesktop.swingx.event.DateSelectionEvent;
import org.jdesktop.swingx.event.DateSelectionListener;

/**
 * Appointment panel providing interface to appointment calendar
 */
public class AppointmentPanel extends GenericScreenTemplate {

    // static instance variables
    public static int MAX_APPOINTMENT_NOTE = 300; // rescaled in the constructor
    public static float WIDGET_CELL_PROPORTION = 0.75f;

    // screen controls layout
    private final int CONTROL_LAYOUT_COLUMNS = 1;
    /**
     * Used as the left and right empty border of the control panel and again as the top gap above
     * the service chooser row in the grid layout.
     */
    private final int CONTROL_PANEL_BORDER = Unit.get(13);
    /**
     * Calendar text is drawn two points larger than the generic font size used by the rest of the
     * control panel.
     */
    private final int CALENDAR_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;

    // main panels
    private JPanel appointmentControlPanel = null;
    /**
     * Created last in the constructor because it is handed the date chooser, day buttons, service
     * chooser, messages button, schedule button, help pane, calendar container and progress bar
     * built before it.
     */
    private AppointmentContentPanel appointmentContentPanel = null;

    // controls
    private ServiceSlidingListChooser serviceChooser = null;
    private FormFieldPanel datePane = null;
    private AppointmentInfoPanel infoPanel = null;
    private StyleTwoButton scheduleBtn = null;
    private HelpPane appointmentHelpGlassPanel = null;
    private RoundedHeadingContainer calendarContainer = null;
    /**
     * The chooser's popup shows calendarView, and the dates this class reads come from
     * calendarView's selection or from the chooser's date.
     */
    private JXDateChooser dateChooser = null;
    private JXCalendar calendarView = null;
    private FormButton prevDayBtn = null;
    private FormButton nextDayBtn = null;

    // Header panel icons
    private final Icon noMessagesIcon = ImageLoader.getIcon("noMessagesIcon.svg");
    /**
     * Each icon is loaded once per panel; the messages button starts with noMessagesIcon and is
     * later handed to GetMessageCntSw.
     */
    private final Icon invoiceIcon = ImageLoader.getIcon("invoiceIcon.svg");
    private final Icon breakIcon = ImageLoader.getIcon("breakIcon.svg");
    private final Icon apptReminderIcon = ImageLoader.getIcon("apptReminderIcon.svg");
    /**
     * Header buttons; when clicked, each one paints its own icon into an image and hands it to
     * headerSpringPanel.
     */
    private JButton breakIconBtn = null;
    private JButton invoiceIconBtn = null;
    private JButton messagesIconBtn = null;
    private JButton apptReminderIconBtn = null;

    // Progress bar
    private JProgressBar loadingProgressBar = null;

    // Price display
    private NumberFormat priceFormat = null;

    // screen content
    private static int cellWidth = Config.DEFAULT_CELL_WIDTH;
    /**
     * Cell width and height start at the Config defaults and change only through the synchronized
     * static setters below.
     */
    private static int cellHeight = Config.DEFAULT_CELL_HEIGHT;
    /**
     * Calendar time step, 15 until setTimeIncrement replaces it.
     */
    private static short timeIncrement = 15;
    /**
     * Opening start and end times keyed by a short day code; both maps stay null until the
     * whole-map setters are called, and the single-day setters need them to be non-null.
     */
    private static Map<Short, Time> calendarStartTimes = null;
    private static Map<Short, Time> calendarEndTimes = null;
    /**
     * Per-day closed flags, keyed by the same short day codes as the start and end time maps.
     */
    private static Map<Short, Boolean> calendarClosedDays = null;

    private final int CONTENT_PANEL_ICON_BTN_GAPS = Unit.get(8);

    /**
     * An empty string means no service is selected; setScheduleButtonStatus and
     * processCategoryEvent rely on exactly that value.
     */
    private static String selectedServiceId;
    /**
     * These holders are static and shared by all instances; each construction replaces them, and
     * until the first panel is built they are null, so the static staff and time accessors cannot
     * be used before then.
     */
    private static SelectedStaffMember selectedStaffMember;
    private static SelectedCalendarTime selectedCalendarTime;
    /**
     * Set during construction and after each date change; dateChanged stores it only after the
     * content panel has been told about the new date.
     */
    private static Date selectedCalendarDate;
    /**
     * Held by reference exactly as passed to setBusinessClosedDates; null until that setter is
     * called.
     */
    private static List<Date> businessClosedDates = null;

    private static final String band1Label = "";
    /**
     * The band-2 and band-3 labels are the separators placed between the three prices and
     * durations shown when no staff member is selected.
     */
    private static final String band2Label = ":: ";
    private static final String band3Label = ":: ";
    /**
     * First three characters of the localised minutes word, appended after every duration; the
     * resource string needs at least three characters, because substring(0, 3) throws
     * StringIndexOutOfBoundsException otherwise.
     */
    private static final String minuteLabel = JeylaStudio.getResourceBundle().getString("studiojey.minutes").substring(0, 3);

    /**
     * Constructor
     * @param appointmentIcon
     * @param appointmentTitle
     */
    public AppointmentPanel(Icon appointmentIcon, String appointmentTitle) {
        // Fields used below but not declared here (controlPanel, contentPanel, contentStackPanel,
        // headerPanel, headerSpringPanel) are reached through the superclass.
        super(appointmentIcon, appointmentTitle);

        // initialise MAX_APPOINTMENT_NOTE
        MAX_APPOINTMENT_NOTE = Unit.get(300);

        // initialise
        selectedServiceId = "";

        // initialise staff and time selection objects (for multi step scheduling)
        selectedStaffMember = new SelectedStaffMember();
        // Fresh holders and listeners are made on each construction; the staff listener reacts
        // only to the "staffId" property, which setStaffDetails sets last.
        selectedStaffMember.addPropertyChangeListener("staffId", new SelectedStaffMemberListener());
        selectedCalendarTime = new SelectedCalendarTime();
        selectedCalendarTime.addPropertyChangeListener("selectedTime", new SelectedCalendarTimeListener());

        // Order matters: the help pane and the control panel's components must exist before
        // buildAppointmentContentPanel passes them to the content panel.
        buildAppointmentGlassHelpPanel();
        buildAppointmentControlPanel();
        buildAppointmentContentPanel();

        // Both panels go into the CENTER of the template's panels, and the help pane joins the
        // content stack under the name "top".
        controlPanel.add(appointmentControlPanel, BorderLayout.CENTER);
        contentPanel.add(appointmentContentPanel, BorderLayout.CENTER);
        contentStackPanel.add(appointmentHelpGlassPanel, "top");
    }

    /**
     * Create the appointment control panel
     */
    private void buildAppointmentControlPanel() {
        GBLHelper helper = null;
        // Currency formatter for the default locale, used for every band price written to the info
        // panel.
        priceFormat = NumberFormat.getCurrencyInstance();

        // appointment control panel
        appointmentControlPanel = new JPanel(new GridBagLayout());
        // A non-opaque panel with side borders only, so the template's background shows through
        // behind the controls.
        appointmentControlPanel.setOpaque(false);
        appointmentControlPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER));

        // date selection
        UIManager.put("CalendarUI", BasicCalendarUI.class.getName());
        // Created after the CalendarUI entry above is registered; the casts to BasicCalendarUI
        // that restyle the header's previous and next arrows depend on that UI being installed.
        calendarView = new JXCalendar();
        // Weeks start on Monday, and single selection mode allows only one date to be selected at
        // a time.
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.setFont(new Font("SansSerif", Font.PLAIN, CALENDAR_FONT_SIZE));
        calendarView.setSelectionBackground(Config.GENERIC_LIST_SELECTION_COLOUR);
        calendarView.setSelectionForeground(Color.WHITE);
        calendarView.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
        calendarView.setForeground(Config.GENERIC_FONT_COLOUR);
        // Today is selected before the selection listener is attached, so this first selection
        // never reaches dateChanged, which uses infoPanel and appointmentContentPanel before
        // either exists.
        calendarView.setSelectionDate(calendarView.getToday());
        // From here on, each non-adjusting date selection on the view runs
        // DateChooserDateSelectionListener.dateChanged.
        calendarView.getDateSelectionModel().addDateSelectionListener(new DateChooserDateSelectionListener());
        ((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().prevButton.
                                  setIcon(new FormArrowIcon(7, Unit.get(20), Color.DARK_GRAY,
                                                            ((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().prevButton));
        ((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().nextButton.
                                  setIcon(new FormArrowIcon(3, Unit.get(20), Color.DARK_GRAY,
                                                            ((BasicCalendarUI)calendarView.getUI()).getCalendarHeader().getHeaderComponent().nextButton));
        // Registered before the chooser is constructed; the mouse and key listeners cast the
        // chooser's UI to BasicDateChooserUI to toggle its popup.
        UIManager.put("DateChooserUI", BasicDateChooserUI.class.getName());
        dateChooser = new JXDateChooser();
        // The popup uses a heavyweight window instead of a lightweight one.
        dateChooser.setLightWeightPopupEnabled(false);
        dateChooser.setFormats(new SimpleDateFormat("EEE MMM d, yyyy"));
        dateChooser.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // The text field cannot be typed into; clicks and key presses on it are handled by
        // DateChooserMouseListener and DateChooserKeyListener.
        dateChooser.setEditable(false);
        // The chooser shares calendarView, so the popup, the day buttons and the selection
        // listener all work on one selection.
        dateChooser.setCalendarView(calendarView);
        dateChooser.getEditor().addMouseListener(new DateChooserMouseListener());
        dateChooser.getEditor().addKeyListener(new DateChooserKeyListener());
        // Seeds the static selected date with today's selection, before any date change has
        // happened.
        setSelectedCalendarDate(dateChooser.getCalendarView().getSelectionDate());
        // Arrow buttons on either side of the chooser step the selection back or forward by one
        // day.
        prevDayBtn = new FormButton();
        prevDayBtn.setIcon(new FormArrowIcon(7, Unit.get(16), Color.DARK_GRAY, prevDayBtn));
        prevDayBtn.putClientProperty("JComponent.sizeVariant", "large");
        prevDayBtn.setIconTextGap(Unit.get(0));
        prevDayBtn.setMargin(new Insets(Unit.get(5), Unit.get(14), Unit.get(5), Unit.get(14)));
        // Neither day button can take focus, so clicking them leaves keyboard focus where it was.
        prevDayBtn.setRequestFocusEnabled(false);
        prevDayBtn.setFocusable(false);
        prevDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        prevDayBtn.addActionListener(new DatePreviousDayBtnListener());
        nextDayBtn = new FormButton();
        nextDayBtn.setIcon(new FormArrowIcon(3, Unit.get(16), Color.DARK_GRAY, nextDayBtn));
        nextDayBtn.putClientProperty("JComponent.sizeVariant", "large");
        nextDayBtn.setIconTextGap(Unit.get(0));
        nextDayBtn.setMargin(new Insets(Unit.get(5), Unit.get(14), Unit.get(5), Unit.get(14)));
        nextDayBtn.setRequestFocusEnabled(false);
        nextDayBtn.setFocusable(false);
        nextDayBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        nextDayBtn.addActionListener(new DateNextDayBtnListener());

        // The day buttons sit WEST and EAST of the chooser in one opaque row, and that row becomes
        // the body of calendarContainer.
        datePane = new FormFieldPanel(new BorderLayout());
        datePane.setOpaque(true);
        datePane.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        datePane.add(prevDayBtn, BorderLayout.WEST);
        datePane.add(dateChooser, BorderLayout.CENTER);
        datePane.add(nextDayBtn, BorderLayout.EAST);

        calendarContainer = new RoundedHeadingContainer(datePane, JeylaStudio.getResourceBundle().getString("appointment.label.calendarTitle"));

        // Service sliding list chooser
        serviceChooser = new ServiceSlidingListChooser();
        serviceChooser.setOpaque(false);
        serviceChooser.setCategoryListBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        serviceChooser.setServiceListBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        serviceChooser.setAutoSliding(false);
        serviceChooser.setListVisibleRowCount(-1);
        serviceChooser.setEnabled(true);
        serviceChooser.setDefaultServiceListTransferHandler();
        
        serviceChooser.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(150)));
        // One listener class serves both lists and tells them apart by component name.
        serviceChooser.setCategoryListSelectionListener(new SlidingListChooserSelectionListener());
        serviceChooser.setServiceListSelectionListener(new SlidingListChooserSelectionListener());
        // The back and forward buttons share one action listener, which also uses component names
        // and ignores events from disabled buttons.
        serviceChooser.setCategoryBackBtnActionListener(new SlidingListChooserActionListener());
        serviceChooser.setServiceFowardBtnActionListener(new SlidingListChooserActionListener());
        // Double-clicks on the category list lead to a service selection; key presses on either
        // list go to SlidingListChooserKeyListener.
        serviceChooser.setCategoryListMouseListener(new CategoryListClickMouseListener());
        serviceChooser.setCategoryListKeyListener(new SlidingListChooserKeyListener());
        serviceChooser.setServiceListKeyListener(new SlidingListChooserKeyListener());

        // Schedule button
        scheduleBtn = new StyleTwoButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAppt"));
        scheduleBtn.enableFlash();
        scheduleBtn.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Config.DEFAULT_STYLE_TWO_HEIGHT));
        scheduleBtn.setAlignmentX(0.5f);
        scheduleBtn.addActionListener(new ScheduleBtnListener());
        // Starts disabled; only setScheduleButtonStatus enables it, once staff, time and a service
        // are all chosen.
        scheduleBtn.setEnabled(false);
        
        // information panel
        infoPanel = new AppointmentInfoPanel();
        // Shows today's date in FULL style; staff, service, description, price and duration stay
        // blank until they are chosen.
        infoPanel.setDate(DateFormat.getDateInstance(DateFormat.FULL).format(dateChooser.getCalendarView().getSelectionDate()));
        infoPanel.setStaff("");
        infoPanel.setService("");
        infoPanel.setServiceDesc("");
        infoPanel.setPrice("");
        infoPanel.setDuration("");

        // layout all panels together
        helper = new GBLHelper(CONTROL_LAYOUT_COLUMNS);
        helper.setCellWeightxThisColumn100();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        appointmentControlPanel.add(calendarContainer, helper);
        helper.advanceRow();
        // The service chooser row fills both ways, is anchored SOUTH, gets vertical weight 100 and
        // has a top gap of CONTROL_PANEL_BORDER.
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(CONTROL_PANEL_BORDER, Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        helper.setCellWeightyThisRow100();
        appointmentControlPanel.add(serviceChooser, helper);
        helper.advanceRow();
        // The remaining rows go back to horizontal fill with no vertical weight; setCellFillNone
        // is overridden at once by setCellFillHorizontal.
        helper.setCellFillNone();
        helper.setCellFillHorizontal();
        helper.setCellWeightxWeightyNone();
        helper.setCellWeightxThisColumn100();
        appointmentControlPanel.add(scheduleBtn, helper);
        helper.advanceRow();
        // The info panel takes the next row with the same constraints as the schedule button.
        appointmentControlPanel.add(infoPanel, helper);
    }

    /**
     * Build screen to guide user through steps
     */
    private void buildAppointmentGlassHelpPanel() {
        // Created before the content panel, which receives it; the constructor also adds it to the
        // content stack.
        appointmentHelpGlassPanel = new HelpPane();
    }

    /**
     * Build appointment content panel
     */
    private void buildAppointmentContentPanel() {

        // header icons
        apptReminderIconBtn = new JButton();
        // The four header buttons share one style: icon only, no painted border or fill, hand
        // cursor, never focusable, with a small top margin that differs per icon.
        apptReminderIconBtn.setIcon(apptReminderIcon);
        apptReminderIconBtn.setMargin(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        apptReminderIconBtn.setOpaque(false);
        apptReminderIconBtn.setContentAreaFilled(false);
        apptReminderIconBtn.setBorderPainted(false);
        apptReminderIconBtn.setIconTextGap(Unit.get(0));
        apptReminderIconBtn.setRequestFocusEnabled(false);
        apptReminderIconBtn.setToolTipText(JeylaStudio.getResourceBundle().getString("appointment.apptReminder.tooltip"));
        apptReminderIconBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        apptReminderIconBtn.setFocusable(false);
        // Each header button has its own listener, and each listener passes a different code to
        // headerSpringPanel.showSpring.
        apptReminderIconBtn.addActionListener(new ApptReminderIconBtnListener());

        breakIconBtn = new JButton();
        breakIconBtn.setIcon(breakIcon);
        breakIconBtn.setMargin(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        breakIconBtn.setOpaque(false);
        breakIconBtn.setContentAreaFilled(false);
        breakIconBtn.setBorderPainted(false);
        breakIconBtn.setIconTextGap(Unit.get(0));
        breakIconBtn.setRequestFocusEnabled(false);
        breakIconBtn.setToolTipText(JeylaStudio.getResourceBundle().getString("appointment.break.tooltip"));
        breakIconBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        breakIconBtn.setFocusable(false);
        breakIconBtn.addActionListener(new BreakIconBtnListener());
        
        invoiceIconBtn = new JButton();
        invoiceIconBtn.setIcon(invoiceIcon);
        invoiceIconBtn.setMargin(new Insets(Unit.get(6), Unit.get(0), Unit.get(0), Unit.get(0)));
        invoiceIconBtn.setOpaque(false);
        invoiceIconBtn.setContentAreaFilled(false);
        invoiceIconBtn.setBorderPainted(false);
        invoiceIconBtn.setIconTextGap(Unit.get(0));
        invoiceIconBtn.setRequestFocusEnabled(false);
        invoiceIconBtn.setToolTipText(JeylaStudio.getResourceBundle().getString("appointment.invoice.tooltip"));
        invoiceIconBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        invoiceIconBtn.setFocusable(false);
        invoiceIconBtn.addActionListener(new InvoiceIconBtnListener());

        messagesIconBtn = new JButton();
        messagesIconBtn.setIcon(noMessagesIcon);
        messagesIconBtn.setMargin(new Insets(Unit.get(4), Unit.get(0), Unit.get(0), Unit.get(0)));
        messagesIconBtn.setOpaque(false);
        messagesIconBtn.setContentAreaFilled(false);
        messagesIconBtn.setBorderPainted(false);
        messagesIconBtn.setIconTextGap(0);
        messagesIconBtn.setRequestFocusEnabled(false);
        messagesIconBtn.setToolTipText(JeylaStudio.getResourceBundle().getString("appointment.messages.tooltip"));
        messagesIconBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        messagesIconBtn.setFocusable(false);
        messagesIconBtn.addActionListener(new MessagesBtnListener());
        
        // An indeterminate bar with loading text, hidden at first and handed to the content panel.
        loadingProgressBar = new JProgressBar();
        loadingProgressBar.setIndeterminate(true);
        loadingProgressBar.setString(JeylaStudio.getResourceBundle().getString("appointment.progressbar.apptLoading.text"));
        loadingProgressBar.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE - 4));
        loadingProgressBar.setStringPainted(true);
        loadingProgressBar.setVisible(false);
        // Header order: progress bar, reminder button (only when Config.FEAT_FLG_EMAIL_REMINDERS
        // is set), invoice, messages and break, each followed by a CONTENT_PANEL_ICON_BTN_GAPS
        // strut.
        headerPanel.add(loadingProgressBar);
        headerPanel.add(Box.createHorizontalStrut(CONTENT_PANEL_ICON_BTN_GAPS));
        if (Config.FEAT_FLG_EMAIL_REMINDERS) {
            headerPanel.add(apptReminderIconBtn);
            headerPanel.add(Box.createHorizontalStrut(CONTENT_PANEL_ICON_BTN_GAPS));
        }
        headerPanel.add(invoiceIconBtn);
        headerPanel.add(Box.createHorizontalStrut(CONTENT_PANEL_ICON_BTN_GAPS));
        headerPanel.add(messagesIconBtn);
        headerPanel.add(Box.createHorizontalStrut(CONTENT_PANEL_ICON_BTN_GAPS));
        headerPanel.add(breakIconBtn);
        headerPanel.add(Box.createHorizontalStrut(CONTENT_PANEL_ICON_BTN_GAPS));

        installKeyboardBtn();

        // invoke retrieval of message count
        new GetMessageCntSw(AppointmentPanel.this.messagesIconBtn, dateChooser.getDate()).execute();

        // Just before this, a message count request is started for the chooser's current date with
        // the messages button; the content panel then receives the controls built by the control
        // panel.
        appointmentContentPanel = new AppointmentContentPanel(dateChooser, prevDayBtn, nextDayBtn, serviceChooser, messagesIconBtn, 
                                                              scheduleBtn, appointmentHelpGlassPanel, calendarContainer, 
                                                              loadingProgressBar);
    }

    /**
     * Pass a module load request on to the content panel
     * @param newModule
     * @return result of the content panel's request
     */
    public boolean requestNewModuleLoad(short newModule) {
        // Delegates to the content panel and returns its answer unchanged.
        return appointmentContentPanel.requestNewModuleLoad(newModule);
    }

    /**
     * Show appointment messages panel
     */
    public void showAppointmentMessagesPanel() {
        // Each show method first sets a static screen code on AppointmentContentPanel (1 here; 2,
        // 22, 3 and 21 below) and then calls setupNextScreen on this panel's content panel, which
        // needs the code set first.
        AppointmentContentPanel.setCurrentScreen(1);
        appointmentContentPanel.setupNextScreen();
    }

    /**
     * Show appointment invoice panel
     */
    public void showAppointmentInvoicePanel() {
        AppointmentContentPanel.setCurrentScreen(2);
        appointmentContentPanel.setupNextScreen();
    }

    /**
     * Show appointment reminders panel
     */
    public void showAppointmentRemindersPanel() {
        AppointmentContentPanel.setCurrentScreen(22);
        appointmentContentPanel.setupNextScreen();
    }

    /**
     * Show new appointment panel
     */
    public void showNewAppointmentPanel() {
        // Also called at the end of scheduleAppointment, right after the equipment check has been
        // started.
        AppointmentContentPanel.setCurrentScreen(3);
        appointmentContentPanel.setupNextScreen();
    }

    /**
     * Show new break appointment panel
     */
    public void showNewBreakAppointmentPanel() {
        AppointmentContentPanel.setCurrentScreen(21);
        appointmentContentPanel.setupNextScreen();
    }

    /**
     * Update info panel after item selected from category list
     */
    private void processCategoryEvent() {
        // Resets the service side of the selection: clears the info panel's service fields and
        // colour, tells the content panel the service is empty, empties selectedServiceId and so
        // disables the schedule button.
        infoPanel.setService("");
        infoPanel.resetServiceColour();
        infoPanel.setPrice("");
        infoPanel.setDuration("");
        infoPanel.setServiceDesc("");
        appointmentContentPanel.calendarServiceChanged("");
        selectedServiceId = "";
        setScheduleButtonStatus();
    }

    /**
     * Update info panel after service item selected from service list
     */
    private void updateInfoPanelServiceContent(ServiceSlidingListImp service) {
        // What appears under price and duration depends on whether a staff member is selected; the
        // service name and description are always shown.
        infoPanel.setService(service.getListValue());
        infoPanel.setServiceDesc(service.getDescription());
        // With no staff, all three bands are shown; for example, prices 20, 25 and 30 give " 20.00
        // ::  25.00  ::  30.00", with the locale's currency symbol on each price.
        if (!selectedStaffMember.isStaffSelected()) {
            infoPanel.setPrice(" " + priceFormat.format(service.getBand1Price()) + "  " + AppointmentPanel.band2Label + " " + 
                               priceFormat.format(service.getBand2Price()) + "  " + AppointmentPanel.band3Label + " " + 
                               priceFormat.format(service.getBand3Price()));
            // Durations follow the same pattern: 30, 45 and 60 give " 30", then minuteLabel, then
            // "  ::  45", minuteLabel, "  ::  60" and minuteLabel.
            infoPanel.setDuration(" " + service.getBand1Duration() + AppointmentPanel.minuteLabel + "  " + AppointmentPanel.band2Label + " " + 
                                  service.getBand2Duration() + AppointmentPanel.minuteLabel + "  " + AppointmentPanel.band3Label + " " + 
                                  service.getBand3Duration() + AppointmentPanel.minuteLabel);
            infoPanel.resetServiceColour();
        }
        else {
            // With a staff member, only that member's charge band is shown; any band other than 1,
            // 2 or 3 puts the bandUnknown text in both fields.
            switch (selectedStaffMember.getChargeBand()) {
              case 1:
                infoPanel.setPrice(priceFormat.format(service.getBand1Price()));
                infoPanel.setDuration(service.getBand1Duration() + AppointmentPanel.minuteLabel);
                break;
              case 2:
                infoPanel.setPrice(priceFormat.format(service.getBand2Price()));
                infoPanel.setDuration(service.getBand2Duration() + AppointmentPanel.minuteLabel);
                break;
              case 3:
                infoPanel.setPrice(priceFormat.format(service.getBand3Price()));
                infoPanel.setDuration(service.getBand3Duration() + AppointmentPanel.minuteLabel);
                break;
              default: 
                infoPanel.setPrice(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.bandUnknown"));
                infoPanel.setDuration(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.bandUnknown"));
                break;
            }
            // The service is marked as not capable when the staff member's service list lacks this
            // id, and also when that list is null.
            if (selectedStaffMember.isServiceCapable(service.getId()))
                infoPanel.resetServiceColour();
            else
                infoPanel.setServiceNotCapable();
        }
    }

    /**
     * Enable/disable schedule button
     */
    public void setScheduleButtonStatus() {
        // All three conditions must hold; a missing staff member, a missing time or an empty
        // service id disables the button.
        if (isStaffSelected() && isTimeSelected() && !selectedServiceId.equals(""))
            scheduleBtn.setEnabled(true);
        else
            scheduleBtn.setEnabled(false);
    }

    /**
     * Disable the schedule button
     */
    public void disableScheduleBtn() {
        scheduleBtn.setEnabled(false);        
    }

    /**
     * Set calendar cell width
     * @param width
     */
    public static synchronized void setCellWidth(int width) {
        // The static accessors synchronise on the AppointmentPanel class, so they all share one
        // lock.
        cellWidth = width;
    }

    /**
     * Get calendar cell width
     * @return cell width
     */
    public static synchronized int getCellWidth() {
        return cellWidth;
    }

    /**
     * Set calendar cell height
     * @param height
     */
    public static synchronized void setCellHeight(int height) {
        cellHeight = height;
    }

    /**
     * Get calendar cell height
     * @return cell height
     */
    public static synchronized int getCellHeight() {
        return cellHeight;
    }

    /**
     * Set time increment
     * @param increment
     */
    public static synchronized void setTimeIncrement(short increment) {
        timeIncrement = increment;
    }

    /**
     * Get time increment
     * @return time increment
     */
    public static synchronized short getTimeIncrement() {
        return timeIncrement;
    }

    /**
     * Set calendar start times
     * @param times
     */
    public static synchronized void setCalendarStartTimes(Map<Short, Time> times) {
        // Stores the map by reference; setCalendarStartTime later writes into this same map.
        calendarStartTimes = times;
    }

    /**
     * Get calendar start times
     * @return start times by day code
     */
    public static synchronized Map<Short, Time> getCalendarStartTimes() {
        return calendarStartTimes;
    }

    /**
     * Set calendar start time for a day
     * @param dayCode
     * @param start
     */
    public static synchronized void setCalendarStartTime(short dayCode, Time start) {
        // setCalendarStartTimes must have set a non-null map first, or put throws
        // NullPointerException.
        calendarStartTimes.put(dayCode, start);
    }

    /**
     * Set calendar end times
     * @param times
     */
    public static synchronized void setCalendarEndTimes(Map<Short, Time> times) {
        calendarEndTimes = times;
    }

    /**
     * Get calendar end times
     * @return end times by day code
     */
    public static synchronized Map<Short, Time> getCalendarEndTimes() {
        return calendarEndTimes;
    }

    /**
     * Set calendar end time for a day
     * @param dayCode
     * @param end
     */
    public static synchronized void setCalendarEndTime(short dayCode, Time end) {
        // The same precondition applies: calendarEndTimes must already be a non-null map.
        calendarEndTimes.put(dayCode, end);
    }

    /**
     * Set calendar closed days
     * @param closedDays
     */
    public static synchronized void setCalendarClosedDays(Map<Short, Boolean> closedDays) {
        calendarClosedDays = closedDays;
    }

    /**
     * Get calendar closed days
     * @return closed flags by day code
     */
    public static synchronized Map<Short, Boolean> getCalendarClosedDays() {
        return calendarClosedDays;
    }

    /**
     * Set business closed dates
     * @param closedDates
     */
    public static synchronized void setBusinessClosedDates(List<Date> closedDates) {
        businessClosedDates = closedDates;
    }

    /**
     * Get business closed dates
     * @return business closed dates
     */
    public static synchronized List<Date>  getBusinessClosedDates() {
        return businessClosedDates;
    }

    /**
     * Set whether the calendar is closed on a day
     * @param dayCode
     * @param closed
     */
    public static synchronized void setCalendarClosedDay(short dayCode, boolean closed) {
        // The same precondition applies: calendarClosedDays must already be a non-null map.
        calendarClosedDays.put(dayCode, closed);
    }

    /**
     * Store selected staff member details
     * @param staffId
     * @param fname
     * @param lname
     * @param chargeBand
     * @param services
     */
    public static void setSelectedStaffDetails(String staffId, String fname, String lname, short chargeBand, List<String> services) {
        // Delegates to the holder, whose staffId change then updates the info panel, may start
        // multi-step scheduling and rechecks the schedule button.
        selectedStaffMember.setStaffDetails(staffId, fname, lname, chargeBand, services);
    }

    /**
     * Clear staff selection
     */
    public static synchronized void clearStaffSelection() {
        // An empty id, blank names, band -1 and null services make the "no staff" state, in which
        // isStaffSelected and isServiceCapable both return false. A change event fires only if the
        // previous id was not already empty.
        selectedStaffMember.setStaffDetails("", "", "", (short)-1, null);
    }

    /**
     * Set selected calendar date
     * @param selectedDate
     */
    public static synchronized void setSelectedCalendarDate(Date selectedDate) {
        selectedCalendarDate = selectedDate;
    }

    /**
     * Get selected calendar date
     * @return selected calendar date
     */
    public static synchronized Date getSelectedCalendarDate() {
        return selectedCalendarDate;
    }

    /**
     * Set selected calendar time
     * @param selectedTime
     */
    public static synchronized void setSelectedCalendarTime(Time selectedTime) {
        // The selectedTime change fires even when old and new are both null, because the event is
        // skipped only for equal non-null values; SelectedCalendarTimeListener then updates the
        // info panel and the button.
        selectedCalendarTime.setSelectedTime(selectedTime);
    }

    /**
     * Get selected calendar time
     * @return selected time
     */
    public static synchronized Time getSelectedCalendarTime() {
        return selectedCalendarTime.getSelectedTime();
    }

    /**
     * Get selected calendar time
     * @return time in formatted String
     */
    public static synchronized String getSelectedCalendarTimeFormatted() {
        // Returns an empty string when no time is selected; otherwise uses the 12-hour format
        // built in SelectedCalendarTime.getFormattedTime.
        return selectedCalendarTime.getFormattedTime();
    }

    /**
     * get selected service identifier
     * @return selected service identifier
     */
    public static synchronized String getSelectedServiceId() {
        return selectedServiceId;
    }

    /**
     * get selected staff identifier
     * @return selected staff identifier
     */
    public static synchronized String getSelectedStaffId() {
        return selectedStaffMember.getStaffId();
    }

    /**
     * get selected staff full name
     * @return selected staff full name
     */
    public static synchronized String getSelectedStaffName() {
        return selectedStaffMember.getFullName();
    }

    /**
     * get selected staff member charge band
     * @return Returns concrete charge band
     */
    public static synchronized int getSelectedChargeBand() {
        // Returns -1 when no staff member is selected.
        return selectedStaffMember.getChargeBand();
    }

    /**
     * Determine whether staff member selected
     * @return true if staff selected; false otherwise
     */
    public static synchronized boolean isStaffSelected() {
        return selectedStaffMember.isStaffSelected();
    }

    /**
     * Determine whether time selected
     * @return true if time selected, false otherwise
     */
    public static synchronized boolean isTimeSelected() {
        return selectedCalendarTime.isTimeSelected();
    }

    /**
     * Initiate appointment scheduling by first doing basic checks that appointment is possible, 
     * and then by navigating to new appointment screen
     * @param isMultiStepScheduleInvocation
     */
    private void scheduleAppointment(boolean isMultiStepScheduleInvocation) {

        // log some information about schedule attempt
        JeylaStudio.getLogger().log(Level.INFO, "Schedule button selected with service:{0}, staff:{1}, time:{2}", new Object[]{AppointmentPanel.selectedServiceId, 
                                    AppointmentPanel.selectedStaffMember.getStaffId(), AppointmentPanel.selectedCalendarTime.getFormattedTime()});

        // staff member does not have service in capability list; trigger confirmation
        if (!AppointmentPanel.selectedStaffMember.isServiceCapable(AppointmentPanel.selectedServiceId)) {

            // manipulate glass pane
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            // show warning message
            List<String> btns = new ArrayList<>();
            // The first button, read back below through btn1Pressed, uses the lowerYes label.
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
            // The confirmation message is formatted with the selected staff member's first name.
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.schedule.notInCapabilityList.frame"), 
                                               MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.schedule.notInCapabilityList.message"),
                                                                    AppointmentPanel.selectedStaffMember.getFname()), 
                                               ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
            // The main glass pane is shaded before the dialog is shown and hidden again after
            // setVisible returns.
            dialog.setVisible(true);

            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            // If user cancels booking then do not continue with booking
            if (!dialog.btn1Pressed()) {

                // Any answer other than the first button stops scheduling here; in the multi-step
                // flow the multi-step glass pane is shown again before returning.
                JeylaStudio.getLogger().info("User cancelled scheduling due to service not being in capability list");
                if (isMultiStepScheduleInvocation)
                    // show multi step glass pane again
                    appointmentContentPanel.showMultiStepGlassPane();
                return;
            }
        }

        // reset client input screen options
        appointmentContentPanel.setPrepopulateClientInputDetails(false);
        // Both options are reset on every call, so an earlier multi-step call cannot leave them
        // set for a plain schedule-button call.
        appointmentContentPanel.setDisableReminderField(false);

        // configure client input screen if invoked from multi-step glass pane
        if (isMultiStepScheduleInvocation) {

            // pre-populate client details and disable the reminder field
            appointmentContentPanel.setPrepopulateClientInputDetails(true);
            // Only the multi-step flow prepopulates the client details and disables the reminder
            // field.
            appointmentContentPanel.setDisableReminderField(true);
        }

        // build appointment start and end times
        GregorianCalendar appointemntStart = new GregorianCalendar();
        // Start and end both begin at the selected day's instant, and then the selected time is
        // applied to each of them.
        GregorianCalendar appointemntEnd = new GregorianCalendar();

        // clone the dates
        appointemntStart.setTimeInMillis(dateChooser.getCalendarView().getSelectionDate().getTime());
        appointemntEnd.setTimeInMillis(dateChooser.getCalendarView().getSelectionDate().getTime());

        JsDateUtil.setCalendarTime(appointemntStart, getSelectedCalendarTime());
        JsDateUtil.setCalendarTime(appointemntEnd, getSelectedCalendarTime());

        // get number of minutes service will last and add to end date
        switch (selectedStaffMember.getChargeBand()) {
        // The end is moved forward by the service duration for the staff member's band; for
        // example, a time of 10:15 and a band 2 duration of 45 give an end of 11:00. Calendar.add
        // carries over into the next hour or day.
        case 1:
            appointemntEnd.add(Calendar.MINUTE, ((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue()).getBand1Duration());
            break;
        case 2:
            appointemntEnd.add(Calendar.MINUTE, ((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue()).getBand2Duration());
            break;
        case 3:
            appointemntEnd.add(Calendar.MINUTE, ((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue()).getBand3Duration());
            break;
        // Any band other than 1, 2 or 3 uses the band 2 duration.
        default:
            // default to charge band 2
            appointemntEnd.add(Calendar.MINUTE, ((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue()).getBand2Duration());
            break;
        }

        // fire check equipment availability
        new CheckEquipmentAvailableSw(AppointmentPanel.selectedServiceId, appointemntStart, appointemntEnd).execute();
        // The new-appointment screen is requested right after the equipment availability check is
        // started for the service id and the start and end times.
        showNewAppointmentPanel();
    }

    /**
     * Slide down the appointment reminder panel
     */
    private class ApptReminderIconBtnListener implements ActionListener {

        /**
         * Hides the main glass pane, then captures the reminder button's bounds and icon for the
         * slide-down panel.
         */
        public void actionPerformed(ActionEvent e) {

            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            Rectangle bounds = apptReminderIconBtn.getBounds();

            // paint the icons into the images
            Icon breakIcon = apptReminderIconBtn.getIcon();
            // The image is translucent and exactly the icon's size, so only the icon's own pixels
            // are drawn into it.
            BufferedImage breakImage = GraphicsUtilities.createCompatibleTranslucentImage(breakIcon.getIconWidth(), 
                                                                                          breakIcon.getIconHeight());
            // The icon is shifted by half the difference between opposite insets; for example,
            // insets of top 5, bottom 0, left 0 and right 0 draw it at (0, 2), because 5 / 2
            // truncates to 2.
            breakIcon.paintIcon(null, breakImage.getGraphics(), 0 + apptReminderIconBtn.getInsets().left / 2 - 
                                                                    apptReminderIconBtn.getInsets().right / 2, 
                                                                0 + apptReminderIconBtn.getInsets().top / 2 - 
                                                                    apptReminderIconBtn.getInsets().bottom / 2);

            // slide down the spring panel
            headerSpringPanel.showSpring(bounds, breakImage, (short)67);
        }
    }

    /**
     * Slide down the break appointment panel
     */
    private class BreakIconBtnListener implements ActionListener {

        /**
         * Same steps as the reminder listener, for the break button, passing 59 to showSpring.
         */
        public void actionPerformed(ActionEvent e) {

            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            Rectangle bounds = breakIconBtn.getBounds();

            // paint the icons into the images
            Icon breakIcon = breakIconBtn.getIcon();
            BufferedImage breakImage = GraphicsUtilities.createCompatibleTranslucentImage(breakIcon.getIconWidth(), 
                                                                                          breakIcon.getIconHeight());
            breakIcon.paintIcon(null, breakImage.getGraphics(), 0 + breakIconBtn.getInsets().left / 2 - 
                                                                    breakIconBtn.getInsets().right / 2, 
                                                                0 + breakIconBtn.getInsets().top / 2 - 
                                                                    breakIconBtn.getInsets().bottom / 2);

            // slide down the spring panel
            headerSpringPanel.showSpring(bounds, breakImage, (short)59);
        }
    }

    /**
     * Slide down the invoice panel
     */
    private class InvoiceIconBtnListener implements ActionListener {

        /**
         * Same steps as the reminder listener, for the invoice button, passing 60 to showSpring.
         */
        public void actionPerformed(ActionEvent e) {

            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            Rectangle bounds = invoiceIconBtn.getBounds();

            // paint the icons into the images
            Icon invoiceIcon = invoiceIconBtn.getIcon();
            BufferedImage invoiceImage = GraphicsUtilities.createCompatibleTranslucentImage(invoiceIcon.getIconWidth(), 
                                                                                            invoiceIcon.getIconHeight());
            invoiceIcon.paintIcon(null, invoiceImage.getGraphics(), 0 + invoiceIconBtn.getInsets().left / 2 - 
                                                                       invoiceIconBtn.getInsets().right / 2, 
                                                                    0 + invoiceIconBtn.getInsets().top / 2 - 
                                                                       invoiceIconBtn.getInsets().bottom / 2);

            // slide down the spring panel
            headerSpringPanel.showSpring(bounds, invoiceImage, (short)60);
        }
    }

    /**
     * Slide down the messages page
     */
    private class MessagesBtnListener implements ActionListener {

        /**
         * Same steps as the reminder listener, using whatever icon the messages button shows at
         * that moment, passing 61 to showSpring.
         */
        public void actionPerformed(ActionEvent e) {

            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            Rectangle bounds = messagesIconBtn.getBounds();

            // paint the icons into the images
            Icon mailIcon = messagesIconBtn.getIcon();
            BufferedImage mailImage = GraphicsUtilities.createCompatibleTranslucentImage(mailIcon.getIconWidth(), 
                                                                                          mailIcon.getIconHeight());
            mailIcon.paintIcon(null, mailImage.getGraphics(), 0 + messagesIconBtn.getInsets().left / 2 - 
                                                                  messagesIconBtn.getInsets().right / 2, 
                                                              0 + messagesIconBtn.getInsets().top / 2 - 
                                                                  messagesIconBtn.getInsets().bottom / 2);

            // slide down the spring panel
            headerSpringPanel.showSpring(bounds, mailImage, (short)61);
        }
    }

    /**
     * Schedule a new appointment by sliding in a new appointment booking panel
     */
    private class ScheduleBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Plain schedule path: false means no client prepopulation and no multi-step glass
            // pane handling if the user cancels.
            AppointmentPanel.this.scheduleAppointment(false);
        }
    }

    /**
     * Display appointments for the previous day
     */
    private class DatePreviousDayBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Steps from the chooser's date, not from today; Calendar.add with DATE -1 carries
            // into the previous month and year, so the first of a month goes to the last day of
            // the month before.
            Calendar currentCalDate = Calendar.getInstance();

            currentCalDate.setTime(dateChooser.getDate());
            currentCalDate.add(Calendar.DATE, -1);
            dateChooser.getCalendarView().setSelectionDate(currentCalDate.getTime());
            // Both day buttons set the selection on the shared calendarView and then commit it,
            // whereas the key listener below calls dateChooser.setDate.
            dateChooser.getCalendarView().commitSelection();
        }
    }

    /**
     * Display appointments for the next day
     */
    private class DateNextDayBtnListener implements ActionListener {

        /**
         * Mirror of the previous-day listener using +1, so the last day of a month steps to the
         * first day of the next month.
         */
        public void actionPerformed(ActionEvent e) {
            Calendar currentCalDate = Calendar.getInstance();

            currentCalDate.setTime(dateChooser.getDate());
            currentCalDate.add(Calendar.DATE, 1);
            dateChooser.getCalendarView().setSelectionDate(currentCalDate.getTime());
            dateChooser.getCalendarView().commitSelection();
        }
    }

    /**
     * Show date dropdown on date chooser editor
     */
    private class DateChooserMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            // The popup toggles only while the calendar view is enabled.
            if (dateChooser.getCalendarView().isEnabled())
                ((BasicDateChooserUI)dateChooser.getUI()).toggleShowPopup();
        }
    }

    /**
     * Listen for date selections
     */
    private class DateChooserDateSelectionListener implements DateSelectionListener {

        /**
         * Only non-adjusting DATES_SET and ADJUSTING_STOPPED events run dateChanged; events fired
         * while a selection is still adjusting are ignored.
         */
        public void valueChanged(DateSelectionEvent dse) {
            // react to both dates set and adjusting stopped events
            if (DateSelectionEvent.EventType.DATES_SET.equals(dse.getEventType()) && !dse.isAdjusting())
                dateChanged();
            else if (DateSelectionEvent.EventType.ADJUSTING_STOPPED.equals(dse.getEventType()) && !dse.isAdjusting())
                dateChanged();
        }

        /**
         * Process event when the date changes; update appropriately the current appointment screen
         */
        private void dateChanged() {
            // Logs the new date in short form and writes it to the info panel in full form.
            JeylaStudio.getLogger().log(Level.INFO,"Date changed:{0}", 
                DateFormat.getDateInstance(DateFormat.SHORT).format(AppointmentPanel.this.dateChooser.getCalendarView().getSelectionDate()));
            infoPanel.setDate(DateFormat.getDateInstance(DateFormat.FULL).format(dateChooser.getCalendarView().getSelectionDate()));
            // Staff and time are cleared on every date change, each firing its own listener, so
            // the schedule button stays disabled until both are chosen again for the new day.
            clearStaffSelection();
            setSelectedCalendarTime(null);
            // The message count is fetched again for the newly selected date.
            new GetMessageCntSw(AppointmentPanel.this.messagesIconBtn, 
                AppointmentPanel.this.dateChooser.getCalendarView().getSelectionDate()).execute();
            // The content panel is told before selectedCalendarDate changes, so during
            // calendarDateChanged getSelectedCalendarDate still returns the previous date.
            appointmentContentPanel.calendarDateChanged(dateChooser.getCalendarView().getSelectionDate());
            setSelectedCalendarDate(dateChooser.getCalendarView().getSelectionDate());
            // Final check after the clears; with no staff and no time, the button is disabled.
            setScheduleButtonStatus();
        }
    }

    /**
     * Allows navigation using keyboard keys
     */
    private class DateChooserKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            Calendar currentCalDate = Calendar.getInstance();

            // LEFT and DOWN step back one day and RIGHT and UP step forward one day, all through
            // dateChooser.setDate; ENTER and SPACE toggle the popup, and other keys do nothing.
            switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                currentCalDate.setTime(dateChooser.getDate());
                currentCalDate.add(Calendar.DATE, -1);
                dateChooser.setDate(currentCalDate.getTime());
                break;
            case KeyEvent.VK_RIGHT:
                currentCalDate.setTime(dateChooser.getDate());
                currentCalDate.add(Calendar.DATE, 1);
                dateChooser.setDate(currentCalDate.getTime());
                break;
            case KeyEvent.VK_UP:
                currentCalDate.setTime(dateChooser.getDate());
                currentCalDate.add(Calendar.DATE, 1);
                dateChooser.setDate(currentCalDate.getTime());
                break;
            case KeyEvent.VK_DOWN:
                currentCalDate.setTime(dateChooser.getDate());
                currentCalDate.add(Calendar.DATE, -1);
                dateChooser.setDate(currentCalDate.getTime());
                break;
            case KeyEvent.VK_ENTER:
                ((BasicDateChooserUI)dateChooser.getUI()).toggleShowPopup();
                break;
            case KeyEvent.VK_SPACE:
                ((BasicDateChooserUI)dateChooser.getUI()).toggleShowPopup();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Listen for item state changed events on either list within the sliding list chooser
     */
    private class SlidingListChooserSelectionListener implements ListSelectionListener {

        /**
         * Events that are still adjusting are ignored; the source's component name decides whether
         * it came from the category list or the service list.
         */
        public void valueChanged(ListSelectionEvent e) {
            String component = ((JComponent)e.getSource()).getName();
            if (!e.getValueIsAdjusting()) {
                // A category list change resets the service only while the category list is
                // showing.
                if (component.equals(FormSlidingListChooser.getCategoryListName())) {
                    if (serviceChooser.isCategoryListShowing()) {

                        // clear all selections
                        processCategoryEvent();
                    }
                }
                else if (component.equals(FormSlidingListChooser.getServiceListName())) {
                    // A service list change is processed only while that list is showing and has a
                    // selection; index -1 means the selection was cleared.
                    if (serviceChooser.isServiceListShowing() && ((JList)e.getSource()).getSelectedIndex() != -1) {
                        processSlidingListChooserItemSelection();
                    }
                }
            }
        }
    }

    /**
     * Listen for button events on sliding panel
     */
    private class SlidingListChooserActionListener implements ActionListener {

        /**
         * The component name picks back or forward, and an event from a disabled button is
         * dropped.
         */
        public void actionPerformed(ActionEvent evt) {
            String component = ((JComponent)evt.getSource()).getName();
            if (component.equals(FormSlidingListChooser.getBackBtnName())) {
                if (!((JButton)evt.getSource()).isEnabled()) 
                    return;

                // clear all selections and go back
                processCategoryEvent();
            }
            else if (component.equals(FormSlidingListChooser.getForwardBtnName())) {
                if (!((JButton)evt.getSource()).isEnabled())
                    return;

                processSlidingListChooserItemSelection();
            }
        }
    }

    /**
     * Listen for mouse clicks on the category list to process double-click event
     */
    private class CategoryListClickMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent evt) {
            // Needs a real selection, an enabled chooser and a click count of exactly 2, so a
            // triple-click with count 3 is ignored.
            if (((JList)evt.getSource()).getSelectedIndex() != -1 && serviceChooser.isEnabled() && evt.getClickCount() == 2) 
                processSlidingListChooserItemSelection();
        }
    }

    /**
     * Listen for key presses on category list
     */
    private class SlidingListChooserKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            int keyCode = e.getKeyCode();

            // On the category list, RIGHT or ENTER with a category selected moves on to service
            // selection; on any source not named as the category list, LEFT resets the service
            // selection.
            if (((JList)e.getSource()).getName().equals(FormSlidingListChooser.getCategoryListName())) {
                switch (keyCode) {
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_ENTER:
                    if (serviceChooser.getSelectedCategoryIndex() == -1)
                        return;

                    processSlidingListChooserItemSelection();
                    break;
                }
            }
            else {
                switch (keyCode) {
                case KeyEvent.VK_LEFT:

                    // clear all selections
                    processCategoryEvent();
                    break;
                }
            }
        }
    }

    /**
     * Update information panel with selected service values
     */
    private void processSlidingListChooserItemSelection() {
        // An empty service list is handled the same way as a return to the category list.
        if (serviceChooser.getServiceModelSize() == 0) {
            processCategoryEvent();
        }
        else {
            // With a service selected, it updates the info panel, informs the content panel,
            // stores the id and rechecks the button.
            if (serviceChooser.getSelectedServiceIndex() != -1) {
                updateInfoPanelServiceContent((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue());
                appointmentContentPanel.calendarServiceChanged(((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue()).getId());
                selectedServiceId = ((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue()).getId();
                setScheduleButtonStatus();
            }
            else {
                // Otherwise the first service is selected and used; a non-zero model size
                // guarantees that index 0 exists.
                serviceChooser.setSelectedServiceIndex(0);
                updateInfoPanelServiceContent((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue());
                selectedServiceId = ((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue()).getId();
                setScheduleButtonStatus();
            }
        }
    }

    /**
     * Bound property holding the selected staff member
     */
    private class SelectedStaffMember extends JComponent {

        /**
         * Extends JComponent to use its property-change support, with listeners subscribed to
         * "staffId"; an empty id means no staff, together with band -1 and null services.
         */
        private String staffId = "";
        private short chargeBand = -1;
        private String fname = "";
        private String lname = "";
        private List<String> services = null;

        /**
         * staffId is set last, so its change event fires only after name, band and services are in
         * place, and the listener reads consistent values.
         */
        public void setStaffDetails(String staffId, String fname, String lname, short chargeBand, List<String> services) {
            setFname(fname);
            setLname(lname);
            setChargeBand(chargeBand);
            setServices(services);
            setStaffId(staffId);
        }

        public void setStaffId(String staffId) {
            String oldStaffId = this.staffId;
            this.staffId = staffId;

            // JComponent's firePropertyChange skips the event when old and new ids are equal and
            // non-null, so sending the same staff id again with a different band notifies no
            // listener.
            firePropertyChange("staffId", oldStaffId, staffId);
        }

        public String getStaffId() {
            return staffId;
        }

        public void setChargeBand(short chageBand) {
            this.chargeBand = chageBand;
        }

        public short getChargeBand() {
            return chargeBand;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getFname() {
            return fname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getLname() {
            return lname;
        }

        /**
         * With no staff selected this returns a single space, because both names are empty.
         */
        public String getFullName() {
            return fname + " " + lname;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        public List<String> getServices() {
            return services;
        }

        /**
         * Plain list membership; a null services list means the member is capable of no service.
         */
        public boolean isServiceCapable(String serviceId) {
            if (services != null)
                return services.contains(serviceId);
            return false;
        }

        public boolean isStaffSelected() {
            return !staffId.equals("");
        }
    }

    /**
     * Property event listener for selectedStaff bound property
     */
    private class SelectedStaffMemberListener implements PropertyChangeListener {

        /**
         * Runs on every staffId change, including a change back to the empty id.
         */
        public void propertyChange(PropertyChangeEvent evt) {

            JeylaStudio.getLogger().log(Level.INFO,"Selected staff member changed:{0}",selectedStaffMember.getStaffId());

            // The staff name is shown first; the service details are then redrawn for the new
            // charge band if a service is selected and the service list is showing.
            infoPanel.setStaff(selectedStaffMember.getFullName());

            // update service information if service already selected
            if (serviceChooser.getSelectedServiceIndex() != -1 && serviceChooser.isServiceListShowing())
                updateInfoPanelServiceContent((ServiceSlidingListImp)serviceChooser.getSelectedServiceValue());

            // check whether schedule button can be activated
            if (isStaffSelected() && isTimeSelected()) {

                // Reached only when both staff and time are set; if the multi-step glass pane is
                // showing, it is hidden and scheduling starts in multi-step mode.
                appointmentContentPanel.refreshFocusedCell();

                // manipulate multi step glass as long as it is showing
                if (((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).isMultiStepGlassPaneShowing()) {

                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    AppointmentPanel.this.scheduleAppointment(true);
                }
            }
            // Always runs last, so the button reflects the new staff value whichever branch was
            // taken.
            setScheduleButtonStatus();
        }
    }

    /**
     * Bound property holding the selected calendar time
     */
    private class SelectedCalendarTime extends JComponent {

        /**
         * Extends JComponent for its property-change support, with listeners subscribed to
         * "selectedTime"; null means no time is selected.
         */
        private Time selectedTime = null;

        public void setSelectedTime(Time selectedTime) {
            Time oldTime = this.selectedTime;
            this.selectedTime = selectedTime;

            // Fires for a change from null to null as well; it is skipped only for equal non-null
            // times.
            firePropertyChange("selectedTime", oldTime, selectedTime);
        }

        public Time getSelectedTime() {
            return selectedTime;
        }

        public String getFormattedTime() {

            if (selectedTime == null)
                return "";
            // Uses an unpadded 12-hour hour, two-digit minutes and a lowercase am/pm marker; for
            // example, 14:05 gives "2:05pm" in an English locale.
            return String.format("%tl:%tM%tp", selectedTime, selectedTime, selectedTime);
        }

        public boolean isTimeSelected() {
            return selectedTime != null;
        }
    }

    /**
     * Property event listener for selectedCalendarTime bound property
     */
    private class SelectedCalendarTimeListener implements PropertyChangeListener {

        /**
         * Follows the same steps as SelectedStaffMemberListener for time changes, and also writes
         * the formatted start time to the info panel.
         */
        public void propertyChange(PropertyChangeEvent evt) {

            JeylaStudio.getLogger().log(Level.INFO,"Selected time changed:{0}",selectedCalendarTime.getFormattedTime());

            // Writes an empty string when the time has been cleared.
            infoPanel.setTimeFrom(selectedCalendarTime.getFormattedTime());

            // check whether schedule button can be activated
            if (isStaffSelected() && isTimeSelected()) {

                appointmentContentPanel.refreshFocusedCell();

                // manipulate multi step glass as long as it is showing
                if (((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).isMultiStepGlassPaneShowing()) {

                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    // Multi-step mode: client details are prepopulated, the reminder field is
                    // disabled and the glass pane returns if the user cancels.
                    AppointmentPanel.this.scheduleAppointment(true);
                }
            }
            setScheduleButtonStatus();
        }
    }

    /**
     * Cleanup Appointment panel
     */
    @Override
    public void cleanUp() {
        // Child panels are cleaned up and emptied first, and the superclass cleanup runs last.
        appointmentHelpGlassPanel.cleanUp();
        appointmentContentPanel.cleanUp();
        serviceChooser.cleanUp();
        datePane.removeAll();
        calendarContainer.removeAll();
        infoPanel.cleanUp();
        appointmentControlPanel.removeAll();
        super.cleanUp();
    }
}
