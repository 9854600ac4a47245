/*
 * Hosts the appointment module's screens in one Swing panel and swaps them in and out: a shared
 * static screen code picks the screen, and setupNextScreen empties the panel and builds the screen
 * for that code. Button listeners drive navigation by setting the code and then calling
 * setupNextScreen, after asking about unsaved changes where needed. Static fields carry the
 * current appointment, service, client and staff between screens and other classes. Save listeners
 * bundle form input, offer a transaction to the application's queue and, if it is accepted, store
 * the bundled data and redraw the calendar. Screen sub-panels and their scroll panes are built on
 * first use.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.appointment.GetMissingApptService;
import com.js.jeylastudio.txnmsg.TxnDeleteAppointment;
import com.js.jeylastudio.txnmsg.TxnEditAppointment;
import com.js.jeylastudio.txnmsg.TxnMoveAppointment;
import com.js.jeylastudio.txnmsg.TxnNewAppointment;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.ServiceSlidingListChooser;
import com.js.jeylastudio.ui.WrapLayout;
import com.js.jeylastudio.ui.calendar.JXDateChooser;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Initialises and controls the appointment panel screens.
 */
public class AppointmentContentPanel extends DecoratedPanel {

    private final static Color BORDER_COLOUR = Color.LIGHT_GRAY;
    /**
     * Every size in this class is passed through Unit.get, including these border values, which
     * are reused by each sub-panel scroll pane and by the button panel. They are instance fields
     * even though their values never change.
     */
    private final float BORDER_STROKE = Unit.get(1.0f);
    private final int BORDER_PADDING = Unit.get(5);
    private final int BORDER_INSET = Unit.get(15);
    private final int BORDER_CORNER = Unit.get(10);
    //Datamodel
    private static boolean changedDataExists = false;
    /**
     * Only read and written through its two static accessors; nothing in this class acts on the
     * value, so whatever reads it lives elsewhere.
     */
    private static boolean clientSearchModelOutOfDate = false;
    /**
     * Holds one of the screen codes declared below. Because it is static, every instance and any
     * other class calling setCurrentScreen share one value. setupNextScreen reads it to choose the
     * screen to build, and calendarDateChanged and calendarServiceChanged read it to decide
     * whether a date or service change should redraw anything.
     */
    private static int currentScreen = 0;
    /**
     * Used for different screens to share appointment details such as during the
     * move appointment module.
     */
    private static Appointment appointmentInstance = null;
    /**
     * Used for different screens to share service details of the appointment instance - need
     * to compartmentalise in case the selected service in the chooser is no
     * longer applicable (because of time/staff conflict).
     */
    private static Service serviceDetailsOfAppointmentInstance = new Service();
    //Used to store the service name of the next service in a multi-step chain.
    private static String multiStepServiceNameOfAppointmentInstance = null;
    //Used for different screens to share client details of the appointment instance.
    private static Client clientDetailsOfAppointmentInstance = null;
    //Used for different screens to share staff details of the appointment instance.
    private static Staff staffDetailsOfAppointmentInstance = null;
    /**
     * Static but written through an instance method. Read only by setupNewAppointmentInputScreen,
     * where true makes it copy the shared client's id, names, phone and email into the form, so
     * the shared client must be non-null whenever this is true. Nothing in this class resets it
     * after use.
     */
    private static boolean prepopulateClientInputDetails = false;
    /**
     * When true, setupNewAppointmentInputScreen passes true as the reminder value to the input
     * panel. Like the flag above, nothing here clears it once it has been set.
     */
    private static boolean disableReminderField = false;
    /**
     * True means the service being booked is not in the chooser, so its price, duration and names
     * must come from serviceDetailsOfAppointmentInstance. Set when the multi-step search finds no
     * match; cleared at the start of setupNewAppointmentUpdatedCalendarScreen and at the end of
     * setupNewAppointmentInputScreen.
     */
    private static boolean serviceMissingFromChooser = false;
    //Controller
    private boolean initialised = false;
    /**
     * Screen codes stored in currentScreen. The five CAL_UPDATE codes are transient:
     * setupNextScreen redraws the calendar with a changed appointment and then sets the code back
     * to CALENDAR_SCREEN. The codes containing FROM show an existing step panel again without
     * calling its initFields, so the input on a step survives the user pressing Back.
     */
    public final static short CALENDAR_SCREEN = 0;
    public final static short MESSAGES_SCREEN = 1;
    public final static short INVOICE_SCREEN = 2;
    public final static short NEW_APPOINTMENT_SCREEN = 3;
    public final static short NEW_APPOINTMENT_CAL_UPDATE_SCREEN = 4;
    public final static short EDIT_APPOINTMENT_SCREEN = 5;
    public final static short EDIT_APPOINTMENT_CAL_UPDATE_SCREEN = 6;
    public final static short DELETE_APPOINTMENT_SCREEN = 7;
    public final static short DELETE_APPOINTMENT_CAL_UPDATE_SCREEN = 8;
    public final static short MOVE_APPOINTMENT_1_SCREEN = 9;
    public final static short MOVE_APPOINTMENT_1_FROM_2_SCREEN = 10;
    public final static short MOVE_APPOINTMENT_2_SCREEN = 11;
    public final static short MOVE_APPOINTMENT_2_FROM_3_SCREEN = 12;
    public final static short MOVE_APPOINTMENT_3_SCREEN = 13;
    public final static short ANOTHER_APPOINTMENT_CHOOSE_DATE_SCREEN = 14;
    public final static short ANOTHER_APPT_CHOOSE_DATE_FROM_CHOOSE_STAFF_SCREEN = 15;
    public final static short ANOTHER_APPOINTMENT_CHOOSE_STAFF_SCREEN = 16;
    public final static short ANOTHER_APPT_CHOOSE_STAFF_FROM_CHOOSE_TIME_SCREEN = 17;
    public final static short ANOTHER_APPOINTMENT_CHOOSE_TIME_SCREEN = 18;
    public final static short ANOTHER_APPT_CHOOSE_DATE_FROM_CHOOSE_TIME_SCREEN = 19;
    public final static short MOVE_APPOINTMENT_CAL_UPDATE_SCREEN = 20;
    public final static short NEW_BREAK_CAL_UPDATE_SCREEN = 21;
    public final static short APPOINTMENT_REMINDERS_SCREEN = 22;
    //View - screens
    private AppointmentCalendarPanel calendarPanel = null;
    /**
     * All screen panels except the calendar stay null until their lazy getter first runs; cleanUp
     * skips any that are still null.
     */
    private AppointmentMessagesPanel appointmentMessagesPanel = null;
    private AppointmentInvoicePanel appointmentInvoicePanel = null;
    private AppointmentRemindersPanel appointmentRemindersPanel = null;
    private AppointmentInputPanel appointmentInputPanel = null;
    private AppointmentDeletePanel appointmentDeletePanel = null;
    private AppointmentMoveStepOnePanel appointmentMoveStepOnePanel = null;
    private AppointmentMoveStepTwoPanel appointmentMoveStepTwoPanel = null;
    private AppointmentMoveStepThreePanel appointmentMoveStepThreePanel = null;
    private ScheduleAnotherAppointmentChooseDatePanel scheduleAnotherAppointmentChooseDatePanel = null;
    private ScheduleAnotherAppointmentChooseStaffPanel scheduleAnotherAppointmentChooseStaffPanel = null;
    private ScheduleAnotherAppointmentChooseTimePanel scheduleAnotherAppointmentChooseTimePanel = null;
    //View - Scrollpanes
    private JScrollPane appointmentMessagesPanelScroll = null;
    /**
     * Each scroll pane is created in the same lazy getter as its panel. The normal setup methods
     * call the getter before adding the scroll pane; the FROM setups use the field directly and
     * rely on an earlier step having already created it.
     */
    private JScrollPane appointmentInvoicePanelScroll = null;
    private JScrollPane appointmentRemindersPanelScroll = null;
    private JScrollPane appointmentInputPanelScroll = null;
    private JScrollPane appointmentDeletePanelScroll = null;
    private JScrollPane appointmentMoveStepOnePanelScroll = null;
    private JScrollPane appointmentMoveStepTwoPanelScroll = null;
    private JScrollPane appointmentMoveStepThreePanelScroll = null;
    private JScrollPane scheduleAnotherAppointmentChooseDatePanelScroll = null;
    private JScrollPane scheduleAnotherAppointmentChooseStaffPanelScroll = null;
    private JScrollPane scheduleAnotherAppointmentChooseTimePanelScroll = null;
    //View - Buttons
    private FormFieldPanel buttonPanel = null;
    /**
     * All buttons are built once in initFields and reused. Each screen setup adds the buttons it
     * needs to buttonPanel, and removeDisplayObjects empties buttonPanel before the next screen is
     * built.
     */
    private FormButton messagesExitBtn = null;
    private FormButton invoiceBtn = null;
    private FormButton invoiceExitBtn = null;
    private FormButton apptRemindersSendBtn = null;
    private FormButton apptRemindersExitBtn = null;
    private FormButton newAppointmentSaveBtn = null;
    private FormButton newAppointmentCancelBtn = null;
    private FormButton editAppointmentSaveBtn = null;
    private FormButton editAppointmentCancelBtn = null;
    private FormButton deleteAppointmentSaveBtn = null;
    private FormButton deleteAppointmentCancelBtn = null;
    private FormButton moveAppointmentStepOneCancelBtn = null;
    private FormButton moveAppointmentStepOneNextBtn = null;
    private FormButton moveAppointmentStepTwoCancelBtn = null;
    private FormButton moveAppointmentStepTwoBackBtn = null;
    private FormButton moveAppointmentStepTwoNextBtn = null;
    private FormButton moveAppointmentStepThreeCancelBtn = null;
    private FormButton moveAppointmentStepThreeBackBtn = null;
    private FormButton moveAppointmentStepThreeNextBtn = null;
    private FormButton scheduleAnotherAppointmentChooseDateCancelBtn = null;
    private FormButton scheduleAnotherAppointmentChooseDateNextBtn = null;
    private FormButton scheduleAnotherAppointmentChooseStaffCancelBtn = null;
    private FormButton scheduleAnotherAppointmentChooseStaffBackBtn = null;
    private FormButton scheduleAnotherAppointmentChooseStaffNextBtn = null;
    private FormButton scheduleAnotherAppointmentChooseTimeCancelBtn = null;
    private FormButton scheduleAnotherAppointmentChooseTimeBackBtn = null;
    private FormButton scheduleAnotherAppointmentChooseTimeNextBtn = null;
    /**
     * Link-style labels shown only on the reminders screen, to the left of the Exit and Send
     * buttons.
     */
    private FormLabel wwwReminderTerms;
    private FormLabel wwwReminderTest;
    //View - Controllers from parent
    private final JXDateChooser dateChooser;
    /**
     * Controls owned by the parent panel. This class enables or disables them, reads the chooser's
     * date and selection, and passes several of them on to the calendar and messages panels.
     */
    private final JButton prevDayBtn;
    private final JButton nextDayBtn;
    private final ServiceSlidingListChooser serviceChooser;
    private final JButton messageIconBtn;
    private final JButton scheduleBtn;
    private final HelpPane appointmentHelpGlassPanel;
    private final RoundedHeadingContainer dateContainer;
    private final JProgressBar loadingProgressBar;

    /**
     * Creates the content panel using the controls of the parent panel.
     *
     * @param dateChooser
     * @param prevDayBtn
     * @param nextDayBtn
     * @param serviceChooser
     * @param messageIconBtn
     * @param scheduleBtn
     * @param appointmentHelpGlassPanel
     * @param dateContainer
     * @param loadingProgressBar
     */
    public AppointmentContentPanel(
            final JXDateChooser dateChooser,
            final JButton prevDayBtn,
            final JButton nextDayBtn,
            final ServiceSlidingListChooser serviceChooser,
            final JButton messageIconBtn,
            final JButton scheduleBtn,
            final HelpPane appointmentHelpGlassPanel,
            final RoundedHeadingContainer dateContainer,
            final JProgressBar loadingProgressBar) {
        this.dateChooser = dateChooser;
        this.prevDayBtn = prevDayBtn;
        this.nextDayBtn = nextDayBtn;
        this.serviceChooser = serviceChooser;
        this.messageIconBtn = messageIconBtn;
        this.scheduleBtn = scheduleBtn;
        this.appointmentHelpGlassPanel = appointmentHelpGlassPanel;
        this.dateContainer = dateContainer;
        this.loadingProgressBar = loadingProgressBar;

        // Order matters in the constructor: the parent's controls are stored first because
        // initFields and the first setupNextScreen call use them.
        setLayout(new BorderLayout());
        // Outer rounded border of the whole content area; its colour and sizes are separate from
        // the lighter BORDER_COLOUR used on the inner scroll panes.
        final RoundedBorder rb = new RoundedBorder(
                new Color(150, 150, 150),
                Unit.get(1.6f),
                Unit.get(10),
                new Insets(Unit.get(12), Unit.get(20), Unit.get(20), Unit.get(20)),
                Unit.get(10),
                null);
        setBorder(rb);
        
        // initFields creates buttonPanel and sets initialised, so when setupNextScreen runs below
        // it already calls removeDisplayObjects, which at this point has nothing to remove.
        initFields();

        //Set data model defaults
        setChangedDataExists(false);
        // Only the screen code and the dirty flag are reset here. The shared appointment, service,
        // client and staff, and the other static flags, keep whatever an earlier instance left in
        // them.
        setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
        setupNextScreen();
    }

    /**
     * Sets the current screen flag.
     *
     * @param currentScreen the currentScreen to set
     */
    public static void setCurrentScreen(int currentScreen) {
        // Only records the code; nothing on screen changes until setupNextScreen is called, which
        // is why every listener below makes the two calls together.
        AppointmentContentPanel.currentScreen = currentScreen;
    }

    /**
     * Returns the current screen flag.
     *
     * @return the currentScreen
     */
    public static int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Master method controlled by static data model to show the next available
     * screen from the Appointment Panel. All screen display logic is controlled
     * from here.
     */
    public final void setupNextScreen() {

        //Reset the screen by removing all display elements first
        if (initialised) {
            // Guarded because removeDisplayObjects touches buttonPanel, which only exists once
            // initFields has run. From then on, each call empties both the button panel and this
            // panel before the new screen is added, so screens never stack.
            removeDisplayObjects();
        }
        // Hides the shared help overlay so help text from the previous screen does not remain
        // above the new one.
        closeHelpPane();

        // Each case adds components to this BorderLayout panel, CENTER for the screen and SOUTH
        // for the button row, then repaints. Example: after a new appointment is saved, code 4
        // draws it into the grid, then currentScreen becomes 0, so a later date change redraws
        // through the ordinary calendar path.
        switch (currentScreen) {
            case CALENDAR_SCREEN:
                setupCalendarScreen();
                repaint();
                break;
            case NEW_APPOINTMENT_CAL_UPDATE_SCREEN:
                setupNewAppointmentUpdatedCalendarScreen();
                // While the setup call above runs, currentScreen still holds
                // NEW_APPOINTMENT_CAL_UPDATE_SCREEN, and calendarServiceChanged accepts that code
                // as well as CALENDAR_SCREEN; the code only changes back once that setup has
                // returned.
                setCurrentScreen(CALENDAR_SCREEN);
                repaint();
                break;
            case NEW_BREAK_CAL_UPDATE_SCREEN:
                setupNewBreakUpdatedCalendarScreen();
                setCurrentScreen(CALENDAR_SCREEN);
                repaint();
                break;
            case EDIT_APPOINTMENT_CAL_UPDATE_SCREEN:
                setupEditAppointmentUpdatedCalendarScreen();
                setCurrentScreen(CALENDAR_SCREEN);
                repaint();
                break;
            case DELETE_APPOINTMENT_CAL_UPDATE_SCREEN:
                setupDeleteAppointmentUpdatedCalendarScreen();
                setCurrentScreen(CALENDAR_SCREEN);
                repaint();
                break;
            case MOVE_APPOINTMENT_CAL_UPDATE_SCREEN:
                setupMovedAppointmentUpdatedCalendarScreen();
                setCurrentScreen(CALENDAR_SCREEN);
                repaint();
                break;
            case MESSAGES_SCREEN:
                setupMessagesScreen();
                repaint();
                break;
            case APPOINTMENT_REMINDERS_SCREEN:
                setupAppointmentRemindersScreen();
                repaint();
                break;
            case NEW_APPOINTMENT_SCREEN:
                setupNewAppointmentInputScreen();
                repaint();
                break;
            case EDIT_APPOINTMENT_SCREEN:
                setupEditAppointmentInputScreen();
                repaint();
                break;
            case DELETE_APPOINTMENT_SCREEN:
                setupDeleteAppointmentScreen();
                repaint();
                break;
            case INVOICE_SCREEN:
                setupInvoiceScreen();
                repaint();
                break;
            case MOVE_APPOINTMENT_1_SCREEN:
                setupMoveAppointmentStepOneScreen();
                repaint();
                break;
            case MOVE_APPOINTMENT_1_FROM_2_SCREEN:
                setupMoveAppointmentStepOneFromStepTwoScreen();
                repaint();
                break;
            case MOVE_APPOINTMENT_2_SCREEN:
                setupMoveAppointmentStepTwoScreen();
                repaint();
                break;
            case MOVE_APPOINTMENT_2_FROM_3_SCREEN:
                setupMoveAppointmentStepTwoFromStepThreeScreen();
                repaint();
                break;
            case MOVE_APPOINTMENT_3_SCREEN:
                setupMoveAppointmentStepThreeScreen();
                repaint();
                break;
            case ANOTHER_APPOINTMENT_CHOOSE_DATE_SCREEN:
                setupScheduleAnotherAppointmentChooseDateScreen();
                repaint();
                break;
            case ANOTHER_APPT_CHOOSE_DATE_FROM_CHOOSE_STAFF_SCREEN:
                setupScheduleAnotherAppointmentChooseDateFromChooseStaffScreen();
                repaint();
                break;
            case ANOTHER_APPOINTMENT_CHOOSE_STAFF_SCREEN:
                setupScheduleAnotherAppointmentChooseStaffScreen();
                repaint();
                break;
            case ANOTHER_APPT_CHOOSE_STAFF_FROM_CHOOSE_TIME_SCREEN:
                setupScheduleAnotherAppointmentChooseStaffFromChooseTimeScreen();
                repaint();
                break;
            case ANOTHER_APPOINTMENT_CHOOSE_TIME_SCREEN:
                setupScheduleAnotherAppointmentChooseTimeScreen();
                repaint();
                break;
            case ANOTHER_APPT_CHOOSE_DATE_FROM_CHOOSE_TIME_SCREEN:
                setupScheduleAnotherAppointmentChooseDateFromChooseTimeScreen();
                repaint();
                break;
            // An unknown code is only logged. The panel was already emptied above, so it stays
            // blank until a valid code is set and setupNextScreen runs again.
            default:
                JeylaStudio.getLogger().severe("Invalid appointment screen switch statement");
                break;
        }
        // Runs for every case, including the default, so the layout picks up the components that
        // were removed and added.
        validate();
    }

    /**
     * Close the help panel if it is showing.
     */
    private void closeHelpPane() {
        if (appointmentHelpGlassPanel.isVisible()) {
            appointmentHelpGlassPanel.setVisible(false);
        }
    }

    /**
     * Initialise all button controls for the appointment module.
     */
    private void initFields() {
        JeylaStudio.getLogger().info("Initialising appointment screen variables.");

        // Only the calendar panel is built eagerly, since CALENDAR_SCREEN is the first screen
        // shown; every other screen panel is created on demand by its getter. The calendar panel
        // is given this instance.
        calendarPanel = new AppointmentCalendarPanel(this);

        //Messages Buttons
        messagesExitBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.exitMessages"));
        // Each button label comes from the resource bundle, and each button gets its own listener
        // instance; these listeners are inner classes and call back into this panel.
        messagesExitBtn.addActionListener(new MessagesScreenExitBtnListener());

        //Invoice
        invoiceBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.invoice"));
        // The main action button of a screen is set bold; its exit button beside it is not.
        invoiceBtn.setBold();
        invoiceBtn.addActionListener(new InvoiceBtnListener());
        invoiceExitBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.invoiceExit"));
        invoiceExitBtn.addActionListener(new InvoiceExitBtnListener());

        //Reminders
        apptRemindersSendBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.apptRemindersSend"));
        apptRemindersSendBtn.setBold();
        apptRemindersSendBtn.addActionListener(new ApptRemindersSendBtnListener());
        apptRemindersExitBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.apptRemindersExit"));
        apptRemindersExitBtn.addActionListener(new ApptRemindersExitBtnListener());
        //Handle labels for creating URL click events
        wwwReminderTerms = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.btn.apptRemindersTerms"));
        wwwReminderTerms.setForeground(Config.GENERIC_FONT_COLOUR);
        wwwReminderTerms.setForeground(Color.BLUE);
        // Empty border giving the terms label horizontal spacing from its neighbours in the button
        // row.
        wwwReminderTerms.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(0),
                Unit.get(10),
                Unit.get(0),
                Unit.get(5)));
        // The terms label is styled as an underlined link and given a click listener only when the
        // platform can open a browser; otherwise it remains plain text with no listener, because
        // its listener calls Desktop.browse.
        if (Desktop.isDesktopSupported()) {
            final Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                // Font has no underline style constant, so an underlined copy of the Dialog font
                // is derived from a TextAttribute map.
                Font textFont = new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE);
                final Map<TextAttribute, Object> map = new HashMap<>();
                map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
                textFont = textFont.deriveFont(map);
                wwwReminderTerms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                wwwReminderTerms.setFont(textFont);
                wwwReminderTerms.addMouseListener(new ApptReminderTermsMouseListener());
            }
        }
        // The test label gets the same underline, hand cursor and listener on every platform,
        // since its listener opens a dialog inside the application instead of a browser.
        wwwReminderTest = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.btn.apptRemindersTest"));
        wwwReminderTest.setForeground(Config.GENERIC_FONT_COLOUR);
        wwwReminderTest.setForeground(Color.BLUE);
        wwwReminderTest.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(0),
                Unit.get(5),
                Unit.get(0),
                Unit.get(20)));
        Font textFont = new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE);
        final Map<TextAttribute, Object> map = new HashMap<>();
        map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
        textFont = textFont.deriveFont(map);
        wwwReminderTest.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        wwwReminderTest.setFont(textFont);
        wwwReminderTest.addMouseListener(new ApptReminderTestMouseListener());

        //New-appointment screen
        newAppointmentSaveBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.saveNewAppointment"));
        // New, edit and delete each have their own save button and listener, while the input panel
        // itself is shared by new and edit.
        newAppointmentSaveBtn.addActionListener(new NewAppointmentSaveBtnListener());
        //Edit-appointment screen
        editAppointmentSaveBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.saveEditAppointment"));
        editAppointmentSaveBtn.addActionListener(new EditAppointmentSaveBtnListener());
        //Delete-appointment screen
        deleteAppointmentSaveBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.saveDeleteAppointment"));
        deleteAppointmentSaveBtn.addActionListener(new DeleteAppointmentSaveBtnListener());
        //Cancel (back) buttons - All screens.
        newAppointmentCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelNewAppointment"));
        // Every Cancel button on every screen gets its own CancelBtnListener instance, which
        // returns to the calendar after confirming any unsaved changes.
        newAppointmentCancelBtn.addActionListener(new CancelBtnListener());
        editAppointmentCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelEditAppointment"));
        editAppointmentCancelBtn.addActionListener(new CancelBtnListener());
        deleteAppointmentCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelDeleteAppointment"));
        deleteAppointmentCancelBtn.addActionListener(new CancelBtnListener());

        //MOVE
        //Move-appointment step 1 screen
        moveAppointmentStepOneCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelMoveAppointmentStepOne"));
        moveAppointmentStepOneCancelBtn.addActionListener(new CancelBtnListener());
        moveAppointmentStepOneNextBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.nextMoveAppointmentStepOne"));
        // Step buttons of the move flow: Next moves forward, Back uses the FROM codes so earlier
        // input is kept.
        moveAppointmentStepOneNextBtn.addActionListener(new MoveAppointmentStep1NextBtnListener());
        //Move-appointment step 2 screen
        moveAppointmentStepTwoCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelMoveAppointmentStepTwo"));
        moveAppointmentStepTwoCancelBtn.addActionListener(new CancelBtnListener());
        moveAppointmentStepTwoBackBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.backMoveAppointmentStepTwo"));
        moveAppointmentStepTwoBackBtn.addActionListener(new MoveAppointmentStep2BackBtnListener());
        moveAppointmentStepTwoNextBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.nextMoveAppointmentStepTwo"));
        moveAppointmentStepTwoNextBtn.addActionListener(new MoveAppointmentStep2NextBtnListener());
        //Move-appointment step 3 screen
        moveAppointmentStepThreeCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelMoveAppointmentStepThree"));
        moveAppointmentStepThreeCancelBtn.addActionListener(new CancelBtnListener());
        moveAppointmentStepThreeBackBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.backMoveAppointmentStepThree"));
        moveAppointmentStepThreeBackBtn.addActionListener(new MoveAppointmentStep3BackBtnListener());
        moveAppointmentStepThreeNextBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.nextMoveAppointmentStepThree"));
        // The step-three Next button is the one that commits the move, through
        // MoveAppointmentSaveBtnListener.
        moveAppointmentStepThreeNextBtn.addActionListener(new MoveAppointmentSaveBtnListener());

        //SCHEDULE ANOTHER
        //Schedule another appointment (choose date) step 1
        scheduleAnotherAppointmentChooseDateCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelScheduleAnotherAppointmentChooseDate"));
        scheduleAnotherAppointmentChooseDateCancelBtn.addActionListener(new CancelBtnListener());
        scheduleAnotherAppointmentChooseDateNextBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.nextScheduleAnotherAppointmentChooseDate"));
        // Buttons of the flow that books another appointment based on the shared one, in
        // choose-date, choose-staff and choose-time steps.
        scheduleAnotherAppointmentChooseDateNextBtn.addActionListener(new ScheduleAnotherApptChooseDateNextBtnListener());
        //Schedule another appointment (choose staff) step 2
        scheduleAnotherAppointmentChooseStaffCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelScheduleAnotherAppointmentChooseStaff"));
        scheduleAnotherAppointmentChooseStaffCancelBtn.addActionListener(new CancelBtnListener());
        scheduleAnotherAppointmentChooseStaffBackBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.backScheduleAnotherAppointmentChooseStaff"));
        // Back from the choose-staff step returns to the choose-date step through the
        // FROM_CHOOSE_STAFF code.
        scheduleAnotherAppointmentChooseStaffBackBtn.addActionListener(new ScheduleAnotherApptChooseDateBackBtnListener());
        scheduleAnotherAppointmentChooseStaffNextBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.nextScheduleAnotherAppointmentChooseStaff"));
        scheduleAnotherAppointmentChooseStaffNextBtn.addActionListener(new ScheduleAnotherApptChooseStaffNextBtnListener());
        //Schedule another appointment (choose time) step 3
        scheduleAnotherAppointmentChooseTimeCancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseTime.cancel"));
        scheduleAnotherAppointmentChooseTimeCancelBtn.addActionListener(new CancelBtnListener());
        scheduleAnotherAppointmentChooseTimeBackBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseTime.back"));
        scheduleAnotherAppointmentChooseTimeBackBtn.addActionListener(new ScheduleAnotherApptChooseTimeBackBtnListener());
        scheduleAnotherAppointmentChooseTimeNextBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.scheduleAnotherAppointmentChooseTime.next"));
        // Next on the choose-time step builds and submits the new appointment rather than moving
        // to another step.
        scheduleAnotherAppointmentChooseTimeNextBtn.addActionListener(new ScheduleAnotherApptChooseTimeNextBtnListener());

        //Button panel
        buttonPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));
        RoundedBorder buttonPanelBorder = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING, Unit.get(5), BORDER_CORNER, null);
        buttonPanel.setBorder(buttonPanelBorder);

        // Set last, once buttonPanel exists, because setupNextScreen uses this flag to decide
        // whether removeDisplayObjects may run.
        initialised = true;
    }

    /**
     * Controls whether to display a changed data prompt dialog before switching
     * to a new screen.
     *
     * @param value the changedDataExists to set
     */
    public static void setChangedDataExists(Boolean value) {
        // Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws a
        // NullPointerException.
        AppointmentContentPanel.changedDataExists = value;
    }

    /**
     * Gets whether to display a changed data prompt dialog before switching to
     * a new screen.
     *
     * @return the changedDataExists
     */
    public static boolean getChangedDataExists() {
        // Read by requestNewModuleLoad; the cancel and messages-exit listeners read the static
        // field directly instead of calling this.
        return changedDataExists;
    }

    /**
     * Static indicator flag of whether the client search model requires
     * refreshing to show the most up to date data.
     *
     * @return
     */
    public static boolean isClientSearchModelOutOfDate() {
        return clientSearchModelOutOfDate;
    }

    /**
     * Static indicator flag of whether the client search model requires
     * refreshing to show the most up to date data.
     *
     * @param clientSearchModelOutOfDate the clientSearchModelOutOfDate to set
     */
    public static void setClientSearchModelOutOfDate(boolean clientSearchModelOutOfDate) {
        AppointmentContentPanel.clientSearchModelOutOfDate = clientSearchModelOutOfDate;
    }

    /**
     * Used by different screens to share appointment details such as during the
     * move appointment module.
     *
     * @param appointment
     */
    public static synchronized void setAppointmentInstance(Appointment appointment) {
        // The appointment, service, client and staff accessors are synchronized on the class, so
        // each read or write is atomic on its own. The multi-step name and flag accessors are not
        // synchronized.
        AppointmentContentPanel.appointmentInstance = appointment;
    }

    /**
     * Used by different screens to share appointment details such as during the
     * move appointment module.
     *
     * @return
     */
    public static synchronized Appointment getAppointmentInstance() {
        // The edit screen, the step-three move save, the delete bundling and the schedule-another
        // listeners dereference the result without a null check, so it must be set before any of
        // those screens is reached.
        return appointmentInstance;
    }

    /**
     * Used for different screens to share service details of the appointment
     * instance - need to compartmentalise in case the selected service in the
     * chooser is no longer applicable (because of time/staff conflict).
     *
     * @param service
     */
    public static synchronized void setServiceDetailsOfAppointmentInstance(Service service) {
        // Replaces the shared object. setupNewAppointmentInputScreen does not call this; it writes
        // chooser values into the existing object's fields, so anyone holding that same reference
        // sees those writes.
        serviceDetailsOfAppointmentInstance = service;
    }

    /**
     * Used for different screens to share service details of the appointment
     * instance - need to compartmentalise in case the selected service in the
     * chooser is no longer applicable (because of time/staff conflict).
     *
     * @return
     */
    public static synchronized Service getServiceDetailsOfAppointmentInstance() {
        // The field starts as a new Service, not null, and
        // setupNewAppointmentUpdatedCalendarScreen calls getMultistepNext on it directly.
        return serviceDetailsOfAppointmentInstance;
    }

    /**
     * For use in multistep service chains. Allows for storage of next
     * multistep service-name that is not necessarily in the service
     * categorylist.
     *
     * @return the multiStepServiceNameOfAppointmentInstance
     */
    public static String getMultiStepServiceNameOfAppointmentInstance() {
        // Filled from the chooser's getMultistepNextFullName in setupNewAppointmentInputScreen and
        // used as the argument to the multi-step prompt message after a new appointment is saved.
        return multiStepServiceNameOfAppointmentInstance;
    }

    /**
     * For use in multistep service chains. Allows for storage of next
     * multistep service-name that is not necessarily in the service
     * categorylist.
     *
     * @param multiStepServiceNameOfAppointmentInstance the
     * multiStepServiceNameOfAppointmentInstance to set
     */
    public static void setMultiStepServiceNameOfAppointmentInstance(String multiStepServiceNameOfAppointmentInstance) {
        AppointmentContentPanel.multiStepServiceNameOfAppointmentInstance = multiStepServiceNameOfAppointmentInstance;
    }

    /**
     * Used for different screens to share client details of the appointment
     * instance.
     *
     * @param client
     */
    public static synchronized void setClientDetailsOfAppointmentInstance(Client client) {
        // Set by the new and edit save listeners to the client bundled from the form, so the
        // calendar update can draw the appointment with that client.
        clientDetailsOfAppointmentInstance = client;
    }

    /**
     * Used for different screens to share client details of the appointment
     * instance.
     *
     * @return
     */
    public static synchronized Client getClientDetailsOfAppointmentInstance() {
        // Read for id, names, phones and email by the edit screen and the new-appointment prefill,
        // and for names in the schedule-another confirmation, all without a null check.
        return clientDetailsOfAppointmentInstance;
    }

    /**
     * Used for different screens to share staff details of the appointment instance.
     *
     * @param staff
     */
    public static synchronized void setStaffDetailsOfAppointmentInstance(Staff staff) {
        // This class only reads the shared staff; it never sets it. The edit screen, the
        // schedule-another choose-time step and its Next listener read it when the same staff
        // member is kept.
        staffDetailsOfAppointmentInstance = staff;
    }

    /**
     * Used for different screens to share staff details of the appointment
     * instance.
     *
     * @return
     */
    public static synchronized Staff getStaffDetailsOfAppointmentInstance() {
        return staffDetailsOfAppointmentInstance;
    }

    /**
     * Controls if the client input fields should be prepopulated with the
     * stored client details on the next new appointment screen.
     *
     * @param value
     */
    public void setPrepopulateClientInputDetails(boolean value) {
        // Writes a static field through an instance method, so the setting is shared by every
        // instance and holds until someone changes it again.
        prepopulateClientInputDetails = value;
    }

    /**
     * Controls whether the reminder flag should be disabled (ie set to true) on
     * the next appointment creation. Used with scheduling multi-step services.
     *
     * @param flag
     */
    public void setDisableReminderField(boolean flag) {
        // True makes setupNewAppointmentInputScreen pass true as the reminder argument of
        // populateFields.
        disableReminderField = flag;
    }

    /**
     * Gets whether the reminder flag should be disabled (ie set to true) on the
     * next appointment creation. Used with scheduling multi-step services.
     *
     * @return the disableReminderField
     */
    public boolean getDisableReminderField() {
        return disableReminderField;
    }

    /**
     * Indicator flag of whether the service was not found in the currently
     * displayed services chooser. Applicable with multistep services.
     *
     * @return the serviceMissingFromChooser
     */
    public static boolean getServiceMissingFromChooser() {
        // Read by setupNewAppointmentInputScreen to choose between the database-loaded service and
        // the chooser selection.
        return serviceMissingFromChooser;
    }

    /**
     * Indicator flag of whether the service was not found in the currently
     * displayed services chooser. Applicable with multistep services.
     *
     * @param aServiceMissingFromChooser the serviceMissingFromChooser to set
     */
    public static void setServiceMissingFromChooser(boolean aServiceMissingFromChooser) {
        // Also set to true inside this class when the multi-step search fails.
        serviceMissingFromChooser = aServiceMissingFromChooser;
    }

    /**
     * Moves the selected calendar date forward by one day.
     */
    public void setNextDayChange() {
        // Calendar.add carries into the next month or year, so 31 December plus one day gives 1
        // January of the following year. Committing the selection on the calendar view moves the
        // highlighted day as well.
        final Calendar currentCalDate = Calendar.getInstance();
        currentCalDate.setTime(dateChooser.getDate());
        currentCalDate.add(Calendar.DAY_OF_MONTH, 1);
        //This resets the highlighted calendar date as well
        dateChooser.getCalendarView().setSelectionDate(currentCalDate.getTime());
        dateChooser.getCalendarView().commitSelection();
    }

    /**
     * Moves the selected calendar date back by one day.
     */
    public void setPrevDayChange() {
        // Calendar.add with -1 borrows from the month: 1 March becomes the last day of February,
        // which is 28 or 29 depending on the year.
        final Calendar currentCalDate = Calendar.getInstance();
        currentCalDate.setTime(dateChooser.getDate());
        currentCalDate.add(Calendar.DAY_OF_MONTH, -1);
        //This resets the highlighted calendar date as well
        dateChooser.getCalendarView().setSelectionDate(currentCalDate.getTime());
        dateChooser.getCalendarView().commitSelection();
    }

    /**
     * Display the calendar screen.
     */
    private void setupCalendarScreen() {
        JeylaStudio.getLogger().info("Setting up appointment calendar screen");

        // When a time is selected and the selected service id is non-empty the schedule button is
        // enabled; when the test fails the button keeps its current state instead of being
        // disabled.
        if (AppointmentPanel.isTimeSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
            scheduleBtn.setEnabled(true);
        }

        // Redraws the grid for the chooser's date; the day buttons and progress bar are passed to
        // the calendar panel for its own use during the redraw.
        calendarPanel.calendarDateChanged(dateChooser, prevDayBtn, nextDayBtn, loadingProgressBar);

        // The same calendar panel object is added every time, so it keeps its state between visits
        // to other screens.
        add(calendarPanel, BorderLayout.CENTER);
    }

    /**
     * Updates the previously displayed calendar screen with the new
     * appointment and offers to schedule the next service of a multi-step
     * chain.
     */
    private void setupNewAppointmentUpdatedCalendarScreen() {
        JeylaStudio.getLogger().info("Setting up updated new appointment calendar screen");

        // Cleared first because the appointment has already been saved; it is set to true again
        // below only if the follow-on service cannot be found in the chooser.
        setServiceMissingFromChooser(false);
        if (AppointmentPanel.isTimeSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
            scheduleBtn.setEnabled(true);
        }

        // The last argument tells updateChangedCalendar what changed; the callers here pass 1 for
        // a new appointment and a new break, 2 for an edit, 3 for a delete and 4 for a move.
        calendarPanel.updateChangedCalendar(
                dateChooser.getCalendarView().getSelectionDate(),
                getAppointmentInstance(),
                getServiceDetailsOfAppointmentInstance(),
                getClientDetailsOfAppointmentInstance(),
                1);

        add(calendarPanel, BorderLayout.CENTER);

        //Multi-step services
        if (!serviceDetailsOfAppointmentInstance.getMultistepNext().equals("")) {
            JeylaStudio.getLogger().info("Multi-step service found.");

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            // The shaded overlay is shown before the dialog and hidden once setVisible returns;
            // the answer is read right after that return.
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
            final FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("appointment.schedule.multistep.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.schedule.multistep.message"),
                            multiStepServiceNameOfAppointmentInstance),
                    ImageLoader.getIcon("questionIcon.svg"),
                    btns,
                    true,
                    false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            // btn1 is the first button added, the lower-case yes label; any other way of closing
            // the dialog falls through to the no branch.
            if (dialog.btn1Pressed()) {
                JeylaStudio.getLogger().info("User chose to schedule next service in multi-step chain.");
                //Find the next multi-step service and select it in the ServiceChooser
                boolean nextServicefound = false;
                // Linear search of every category and every service in it, comparing the follow-on
                // id with each service id; the label lets a match leave both loops at once.
                // Example: with two categories of three services and the match as the second
                // service of the second category, the search stops at catIndex 1, serviceIndex 1
                // after five comparisons.
                servicesearchloop:
                for (int catIndex = 0; catIndex < serviceChooser.getCategoryModelSize(); catIndex++) {
                    for (int serviceIndex = 0; serviceIndex < ((SlidingListChooserData) serviceChooser.getCategoryListModel().getElementAt(catIndex)).getServices().getSize(); serviceIndex++) {
                        if (serviceDetailsOfAppointmentInstance.getMultistepNext().equals(
                                ((ServiceSlidingListImp) ((SlidingListChooserData) serviceChooser.getCategoryListModel().getElementAt(catIndex)).getServices().getElementAt(serviceIndex)).getId())) {
                            JeylaStudio.getLogger().info("Found next service in list.");
                            nextServicefound = true;
                            //Select the category
                            serviceChooser.setSelectedCategoryIndex(catIndex);
                            Rectangle rect = serviceChooser.getCategoryCellBounds(catIndex, catIndex);
                            serviceChooser.categoryScrollRectToVisible(rect);
                            //Select the service
                            serviceChooser.setSelectedServiceIndex(serviceIndex);
                            rect = serviceChooser.getServiceCellBounds(serviceIndex, serviceIndex);
                            serviceChooser.serviceScrollRectToVisible(rect);
                            //Force exit out of all loops.
                            catIndex = serviceChooser.getCategoryModelSize();
                            break servicesearchloop;
                        }
                    }
                }

                //Didn't find the next service in the chooser. Make a call to the DB.
                if (!nextServicefound) {
                    // With no match in any category, the flag tells setupNewAppointmentInputScreen
                    // to use the shared service object, and GetMissingApptService is started on
                    // its own thread with the follow-on id, so this method returns without waiting
                    // for the lookup.
                    setServiceMissingFromChooser(true);
                    new Thread(new GetMissingApptService(serviceDetailsOfAppointmentInstance.getMultistepNext())).start();
                }
                // On a yes answer, whether or not the service was found, the date and service
                // controls stay disabled and the multi-step overlay is placed over the calendar
                // grid.
                setEnabledControlPanel(false);
                showMultiStepGlassPane();
            } else //User opted out of scheduling a new service.
            {
                // Declining only logs; the calendar stays as drawn and the controls keep their
                // state.
                JeylaStudio.getLogger().info("User chose NOT to schedule next service in multi-step chain.");
            }
        }

    }

    /**
     * Updates the previously displayed calendar screen with the edited
     * appointment details.
     */
    private void setupEditAppointmentUpdatedCalendarScreen() {
        JeylaStudio.getLogger().info("Setting up updated edited appointment calendar screen");

        // Same schedule-button rule as the calendar screen; the appointment and client drawn are
        // the ones the edit save listener bundled and shared.
        if (AppointmentPanel.isTimeSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
            scheduleBtn.setEnabled(true);
        }

        calendarPanel.updateChangedCalendar(
                dateChooser.getCalendarView().getSelectionDate(),
                getAppointmentInstance(),
                getServiceDetailsOfAppointmentInstance(),
                getClientDetailsOfAppointmentInstance(),
                2);

        add(calendarPanel, BorderLayout.CENTER);
    }

    /**
     * Updates the previously displayed calendar screen with deleted appointment details.
     */
    private void setupDeleteAppointmentUpdatedCalendarScreen() {
        JeylaStudio.getLogger().info("Setting up updated deleted appointment calendar screen");

        // Here the shared appointment holds only the id and staff id set by
        // bundleAppointmentDeleteFields, which is all a delete redraw is given; the service and
        // client are whatever was shared before.
        if (AppointmentPanel.isTimeSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
            scheduleBtn.setEnabled(true);
        }

        calendarPanel.updateChangedCalendar(
                dateChooser.getCalendarView().getSelectionDate(),
                getAppointmentInstance(),
                getServiceDetailsOfAppointmentInstance(),
                getClientDetailsOfAppointmentInstance(),
                3);

        add(calendarPanel, BorderLayout.CENTER);
    }

    /**
     * Updates the previously displayed calendar screen after an appointment
     * has been moved.
     */
    private void setupMovedAppointmentUpdatedCalendarScreen() {
        JeylaStudio.getLogger().info("Setting up updated appointment calendar screen after appointment move.");

        // Change kind 4 redraws the grid for a moved appointment using the shared appointment,
        // service and client.
        if (AppointmentPanel.isTimeSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
            scheduleBtn.setEnabled(true);
        }

        calendarPanel.updateChangedCalendar(
                dateChooser.getCalendarView().getSelectionDate(),
                getAppointmentInstance(),
                getServiceDetailsOfAppointmentInstance(),
                getClientDetailsOfAppointmentInstance(),
                4);

        add(calendarPanel, BorderLayout.CENTER);
    }

    /**
     * Updates the previously displayed calendar screen with a new break.
     */
    private void setupNewBreakUpdatedCalendarScreen() {
        JeylaStudio.getLogger().info("Setting up updated new break calendar screen");

        if (AppointmentPanel.isTimeSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
            scheduleBtn.setEnabled(true);
        }

        //Create dummy service & client for drawing the break
        Service breakService = new Service();
        // A throwaway service supplies the id, colour and names used to draw the break; it is not
        // stored in the shared service field, so the last appointment's service is kept.
        breakService.setId("service-break-0001");
        breakService.setDisplayColour(new Color(-2039584));
        breakService.setShortName(JeylaStudio.getResourceBundle().getString("services.service.static.break.shortName"));
        breakService.setLongName(JeylaStudio.getResourceBundle().getString("services.service.static.break.longName"));
        // An empty client is passed because updateChangedCalendar takes a client and a break has
        // none.
        Client breakClient = new Client();

        // Uses change kind 1, the same as a new appointment, with whatever appointment is
        // currently shared.
        calendarPanel.updateChangedCalendar(
                dateChooser.getCalendarView().getSelectionDate(),
                getAppointmentInstance(),
                breakService,
                breakClient,
                1);

        add(calendarPanel, BorderLayout.CENTER);
    }

    /**
     * Displays the custom glasspane over top of the calendar grid panel for
     * multi-step service scheduling. Disables the surrounding controls.
     */
    public void showMultiStepGlassPane() {
        // Disables the date, day, service and schedule controls, then shows the overlay at the
        // grid's location in glass-pane coordinates with the grid's current width and height as
        // reported by the calendar panel.
        setEnabledControlPanel(false);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showMultiStepGlassPane(
                calendarPanel.getCalendarGridLocationInGlassPanel(),
                calendarPanel.getCalendarGridWidth(),
                calendarPanel.getCalendarGridHeight());
    }

    /**
     * Displays the Messages screen.
     */
    private void setupMessagesScreen() {
        JeylaStudio.getLogger().info("Setting up appointment messages screen");
        // Enables everything first, then disables only the service chooser and schedule button, so
        // the date controls remain usable and the messages follow date changes through
        // calendarDateChanged.
        setEnabledControlPanel(true);
        setEnabledControlPanelExDate(false);
        // The getter must run before appointmentMessagesPanelScroll is used, because on first call
        // it creates that scroll pane.
        getAppointmentMessagesPanel().populateFields(
                dateChooser.getCalendarView().getSelectionDate());
        add(appointmentMessagesPanelScroll, BorderLayout.CENTER);
        // The messages screen has a single Exit button, whose listener checks for unsaved
        // read/unread changes.
        buttonPanel.add(messagesExitBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Invoice screen.
     */
    private void setupInvoiceScreen() {
        JeylaStudio.getLogger().info("Setting up appointment invoice screen");
        // All controls are disabled, so the invoice screen works on the date that was selected
        // when it opened.
        setEnabledControlPanel(false);
        getAppointmentInvoicePanel().refresh(
                dateChooser.getCalendarView().getSelectionDate());
        add(appointmentInvoicePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(invoiceExitBtn);
        // Exit is added before the bold Invoice button, so with trailing alignment the action
        // button sits last in the row.
        buttonPanel.add(invoiceBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Reminders screen.
     */
    private void setupAppointmentRemindersScreen() {
        JeylaStudio.getLogger().info("Setting up appointment reminders screen");
        // Like the invoice screen, reminders are refreshed for the date selected on entry, with
        // the date controls locked.
        setEnabledControlPanel(false);
        getAppointmentRemindersPanel().refresh(
                dateChooser.getCalendarView().getSelectionDate());
        add(appointmentRemindersPanelScroll, BorderLayout.CENTER);
        // The two link labels go before the Exit and Send buttons in the same row.
        buttonPanel.add(wwwReminderTerms);
        buttonPanel.add(wwwReminderTest);
        buttonPanel.add(apptRemindersExitBtn);
        buttonPanel.add(apptRemindersSendBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the New Appointment input screen.
     */
    private void setupNewAppointmentInputScreen() {
        JeylaStudio.getLogger().info("Setting up new appointment input screen");
        // Disables the control panel so the service, date and time used to fill the form cannot
        // change while it is open.
        setEnabledControlPanel(false);
        BigDecimal price;
        short duration;
        // Charge bands 1, 2 and 3 pick the matching price and duration; any other value falls back
        // to band 2. Each case reads the shared service object when serviceMissingFromChooser is
        // set, otherwise the chooser's selected service. Example: band 3 with the service in the
        // chooser takes getBand3Price and getBand3Duration of the selected ServiceSlidingListImp.
        switch (AppointmentPanel.getSelectedChargeBand()) {
            case 1:
                if (getServiceMissingFromChooser()) {
                    price = getServiceDetailsOfAppointmentInstance().getBand1Price();
                    duration = getServiceDetailsOfAppointmentInstance().getBand1Duration();
                } else {
                    price = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand1Price();
                    duration = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand1Duration();
                }
                break;
            case 2:
                if (getServiceMissingFromChooser()) {
                    price = getServiceDetailsOfAppointmentInstance().getBand2Price();
                    duration = getServiceDetailsOfAppointmentInstance().getBand2Duration();
                } else {
                    price = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand2Price();
                    duration = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand2Duration();
                }
                break;
            case 3:
                if (getServiceMissingFromChooser()) {
                    price = getServiceDetailsOfAppointmentInstance().getBand3Price();
                    duration = getServiceDetailsOfAppointmentInstance().getBand3Duration();
                } else {
                    price = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand3Price();
                    duration = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand3Duration();
                }
                break;
            default:
                if (getServiceMissingFromChooser()) {
                    price = getServiceDetailsOfAppointmentInstance().getBand2Price();
                    duration = getServiceDetailsOfAppointmentInstance().getBand2Duration();
                } else {
                    price = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand2Price();
                    duration = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getBand2Duration();
                }
                break;
        }
        // The shared input panel is cleared before being filled, so nothing from the previous new
        // or edit screen remains.
        getAppointmentInputPanel().clearFields();

        //Force update sliding list data selection IF the service is in the list
        if (!getServiceMissingFromChooser()) {
            // Copies id, long and short names, colour and multistep-next from the chooser into the
            // existing shared Service object rather than replacing it; band prices and durations
            // are not copied, as they were read directly above. Skipped for a database-loaded
            // service, whose details are already in the shared object.
            serviceDetailsOfAppointmentInstance.setId(((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getId());
            serviceDetailsOfAppointmentInstance.setLongName(((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getLongName());
            serviceDetailsOfAppointmentInstance.setShortName(((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getShortName());
            serviceDetailsOfAppointmentInstance.setDisplayColour(((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getDisplayColour());
            serviceDetailsOfAppointmentInstance.setMultistepNext(((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getMultistepNext());
            // The follow-on service's full name is kept for the prompt that
            // setupNewAppointmentUpdatedCalendarScreen shows after this appointment is saved.
            multiStepServiceNameOfAppointmentInstance = ((ServiceSlidingListImp) serviceChooser.getSelectedServiceValue()).getMultistepNextFullName();
        }

        //Reminder flag for multi-step appointments
        boolean reminderValue = false;
        // The reminder value is false unless the disable-reminder flag is set, in which case true
        // is passed.
        if (getDisableReminderField()) {
            reminderValue = true;
        }
        // Date and time come from the chooser and the selected grid cell, and staff from the
        // selected column. False and an empty string fill the staff-request and note positions,
        // which the edit screen fills from the stored appointment.
        getAppointmentInputPanel().populateFields(
                serviceDetailsOfAppointmentInstance.getLongName(),
                AppointmentPanel.getSelectedCalendarTime(),
                dateChooser.getCalendarView().getSelectionDate(),
                AppointmentPanel.getSelectedStaffName(),
                price,
                duration,
                false,
                reminderValue,
                "");

        //Prepopulate last-known client field inputs
        if (prepopulateClientInputDetails) {
            // When phone 1 is blank, meaning empty or only whitespace per String.isBlank, phone 2
            // is shown instead; for example, a phone 1 of three spaces shows phone 2.
            getAppointmentInputPanel().prepopulateClientFields(
                    clientDetailsOfAppointmentInstance.getId(),
                    clientDetailsOfAppointmentInstance.getFirstName(),
                    clientDetailsOfAppointmentInstance.getLastName(),
                    clientDetailsOfAppointmentInstance.getContactPhone1().isBlank() ? clientDetailsOfAppointmentInstance.getContactPhone2() : clientDetailsOfAppointmentInstance.getContactPhone1(),
                    clientDetailsOfAppointmentInstance.getEmailAddress());
        }

        // The same input panel serves new and edit; only the header text and the button pair
        // differ.
        getAppointmentInputPanel().setHeaderToNew();
        // The scroll pane is reused, so it is scrolled back to the top each time the screen opens.
        appointmentInputPanelScroll.getVerticalScrollBar().setValue(0);
        // Cleared after the fields have been filled, so the screen opens clean and only the user's
        // later edits count as unsaved changes.
        AppointmentContentPanel.setChangedDataExists(false);
        add(appointmentInputPanelScroll, BorderLayout.CENTER);
        buttonPanel.add(newAppointmentCancelBtn);
        buttonPanel.add(newAppointmentSaveBtn);
        add(buttonPanel, BorderLayout.SOUTH);
        // Focus is set after the panel is added, so the default field can take it.
        appointmentInputPanel.setDefaultFocusedComponent();
        // Cleared at the end because it only steered this one screen's price, duration and
        // service-copy choices.
        setServiceMissingFromChooser(false);
    }

    /**
     * Displays the Edit Appointment input screen.
     */
    private void setupEditAppointmentInputScreen() {
        JeylaStudio.getLogger().info("Setting up edit appointment input screen");

        // All parent controls are disabled while the edit form is open.
        setEnabledControlPanel(false);
        getAppointmentInputPanel().clearFields();
        // Time and date are both built from the stored start timestamp's milliseconds. The
        // duration is narrowed to short by a cast, which wraps values above 32767. Staff name is
        // first and second name joined by one space.
        getAppointmentInputPanel().populateFields(
                serviceDetailsOfAppointmentInstance.getLongName(),
                new Time(appointmentInstance.getStartTimeStamp().getTime()),
                new Date(appointmentInstance.getStartTimeStamp().getTime()),
                staffDetailsOfAppointmentInstance.getFirstName() + " " + staffDetailsOfAppointmentInstance.getSecondName(),
                appointmentInstance.getQuotePrice(),
                (short) appointmentInstance.getDuration(),
                appointmentInstance.getStaffRequest(),
                appointmentInstance.getReminded(),
                appointmentInstance.getNote());
        //Prepopulate last-known client field inputs
        getAppointmentInputPanel().prepopulateClientFields(
                clientDetailsOfAppointmentInstance.getId(),
                clientDetailsOfAppointmentInstance.getFirstName(),
                clientDetailsOfAppointmentInstance.getLastName(),
                clientDetailsOfAppointmentInstance.getContactPhone1().isBlank() ? clientDetailsOfAppointmentInstance.getContactPhone2() : clientDetailsOfAppointmentInstance.getContactPhone1(),
                clientDetailsOfAppointmentInstance.getEmailAddress());

        // Unlike the new screen, client fields are always prefilled here, from the shared client,
        // and there is no band lookup.
        getAppointmentInputPanel().setHeaderToEdit();
        appointmentInputPanelScroll.getVerticalScrollBar().setValue(0);
        // Reset after filling so that only the user's edits mark the form as changed.
        setChangedDataExists(false);
        add(appointmentInputPanelScroll, BorderLayout.CENTER);
        buttonPanel.add(editAppointmentCancelBtn);
        buttonPanel.add(editAppointmentSaveBtn);
        add(buttonPanel, BorderLayout.SOUTH);
        appointmentInputPanel.setDefaultFocusedComponent();
    }

    /**
     * Displays the Delete Appointment input screen.
     */
    private void setupDeleteAppointmentScreen() {
        JeylaStudio.getLogger().info("Setting up delete appointment input screen");

        setEnabledControlPanel(false);
        // Clears the delete form, scrolls to the top and, after adding the buttons, focuses the
        // default field, so no earlier reason or pin remains.
        getAppointmentDeletePanel().clearFields();
        appointmentDeletePanelScroll.getVerticalScrollBar().setValue(0);
        add(appointmentDeletePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(deleteAppointmentCancelBtn);
        buttonPanel.add(deleteAppointmentSaveBtn);
        add(buttonPanel, BorderLayout.SOUTH);
        getAppointmentDeletePanel().setDefaultFocusedComponent();
    }

    /**
     * Displays the Appointment Move (Step 1) screen.
     */
    private void setupMoveAppointmentStepOneScreen() {
        JeylaStudio.getLogger().info("Setting up move appointment step 1 input screen");
        setEnabledControlPanel(false);

        // Only this entry to step one calls initFields; the FROM_2 entry below skips it so the
        // chosen date is kept.
        getAppointmentMoveStepOnePanel().initFields();

        appointmentMoveStepOnePanelScroll.getVerticalScrollBar().setValue(0);
        add(appointmentMoveStepOnePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(moveAppointmentStepOneCancelBtn);
        buttonPanel.add(moveAppointmentStepOneNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Appointment Move (Step 1 From Step 2) screen.
     */
    private void setupMoveAppointmentStepOneFromStepTwoScreen() {
        JeylaStudio.getLogger().info("Setting up move appointment step 1 from Step 2 input screen");

        // Reached from step two's Back button. The control panel is still disabled from step one,
        // and the step-one panel and scroll pane already exist.
        appointmentMoveStepOnePanelScroll.getVerticalScrollBar().setValue(0);
        add(appointmentMoveStepOnePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(moveAppointmentStepOneCancelBtn);
        buttonPanel.add(moveAppointmentStepOneNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Appointment Move (Step 2) screen.
     */
    private void setupMoveAppointmentStepTwoScreen() {
        JeylaStudio.getLogger().info("Setting up move appointment step 2 input screen");

        // Step two is rebuilt from step one's chosen date each time it is entered going forward,
        // so picking a different date and returning refreshes it.
        getAppointmentMoveStepTwoPanel().initFields(getAppointmentMoveStepOnePanel().getSelectedDate());
        appointmentMoveStepTwoPanelScroll.getVerticalScrollBar().setValue(0);
        add(appointmentMoveStepTwoPanelScroll, BorderLayout.CENTER);
        buttonPanel.add(moveAppointmentStepTwoCancelBtn);
        buttonPanel.add(moveAppointmentStepTwoBackBtn);
        buttonPanel.add(moveAppointmentStepTwoNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Appointment Move (Step 2 From Step 3) screen.
     */
    private void setupMoveAppointmentStepTwoFromStepThreeScreen() {
        JeylaStudio.getLogger().info("Setting up move appointment step 2 from step 3 input screen");

        // Reached from step three's Back button; no initFields, so the staff selection made before
        // is kept.
        appointmentMoveStepTwoPanelScroll.getVerticalScrollBar().setValue(0);
        add(appointmentMoveStepTwoPanelScroll, BorderLayout.CENTER);
        buttonPanel.add(moveAppointmentStepTwoCancelBtn);
        buttonPanel.add(moveAppointmentStepTwoBackBtn);
        buttonPanel.add(moveAppointmentStepTwoNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Appointment Move (Step 3) screen.
     */
    private void setupMoveAppointmentStepThreeScreen() {
        JeylaStudio.getLogger().info("Setting up move appointment step 3 input screen");

        // Step three gets step one's date and step two's selected staff. getSelectedStaff must
        // return a staff member here, because its id and names are read without a check.
        getAppointmentMoveStepThreePanel().initFields(
                getAppointmentMoveStepOnePanel().getSelectedDate(),
                getAppointmentMoveStepTwoPanel().getSelectedStaff().getId(),
                getAppointmentMoveStepTwoPanel().getSelectedStaff().getFirstName(),
                getAppointmentMoveStepTwoPanel().getSelectedStaff().getSecondName());

        appointmentMoveStepThreePanelScroll.getVerticalScrollBar().setValue(0);
        add(appointmentMoveStepThreePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(moveAppointmentStepThreeCancelBtn);
        buttonPanel.add(moveAppointmentStepThreeBackBtn);
        buttonPanel.add(moveAppointmentStepThreeNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Schedule Another Appointment (Choose Date) screen.
     */
    private void setupScheduleAnotherAppointmentChooseDateScreen() {
        JeylaStudio.getLogger().info("Setting up schedule another appointment choose date screen");

        // The whole flow starts with controls disabled; the later steps and their Back entries do
        // not change that state.
        setEnabledControlPanel(false);
        getScheduleAnotherAppointmentChooseDatePanel().initFields();
        scheduleAnotherAppointmentChooseDatePanelScroll.getVerticalScrollBar().setValue(0);
        add(scheduleAnotherAppointmentChooseDatePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(scheduleAnotherAppointmentChooseDateCancelBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseDateNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Schedule Another Appointment [Choose Staff] screen.
     */
    private void setupScheduleAnotherAppointmentChooseStaffScreen() {
        JeylaStudio.getLogger().info("Setting up Schedule Another Appointment [Choose Staff] input screen");

        // The staff step is rebuilt from the date chosen in the date step.
        getScheduleAnotherAppointmentChooseStaffPanel().initFields(getScheduleAnotherAppointmentChooseDatePanel().getSelectedDate());
        scheduleAnotherAppointmentChooseStaffPanelScroll.getVerticalScrollBar().setValue(0);
        add(scheduleAnotherAppointmentChooseStaffPanelScroll, BorderLayout.CENTER);
        buttonPanel.add(scheduleAnotherAppointmentChooseStaffCancelBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseStaffBackBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseStaffNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Schedule Another Appointment (Choose Time) screen.
     */
    private void setupScheduleAnotherAppointmentChooseTimeScreen() {
        JeylaStudio.getLogger().info("Setting up schedule another appointment choose time input screen");

        //Initialise the fields here since logic needs to figure out the staff-used
        if (getScheduleAnotherAppointmentChooseDatePanel().getSameStaffMember()) {
            // With the same staff member kept, staff comes from the shared staff details;
            // otherwise from the staff selected on the choose-staff step, which in that case must
            // have been shown.
            getScheduleAnotherAppointmentChooseTimePanel().initFields(
                    getScheduleAnotherAppointmentChooseDatePanel().getSelectedDate(),
                    getStaffDetailsOfAppointmentInstance().getId(),
                    getStaffDetailsOfAppointmentInstance().getFirstName(),
                    getStaffDetailsOfAppointmentInstance().getSecondName());
        } else {
            getScheduleAnotherAppointmentChooseTimePanel().initFields(
                    getScheduleAnotherAppointmentChooseDatePanel().getSelectedDate(),
                    getScheduleAnotherAppointmentChooseStaffPanel().getSelectedStaff().getId(),
                    getScheduleAnotherAppointmentChooseStaffPanel().getSelectedStaff().getFirstName(),
                    getScheduleAnotherAppointmentChooseStaffPanel().getSelectedStaff().getSecondName());
        }

        scheduleAnotherAppointmentChooseTimePanelScroll.getVerticalScrollBar().setValue(0);
        add(scheduleAnotherAppointmentChooseTimePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(scheduleAnotherAppointmentChooseTimeCancelBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseTimeBackBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseTimeNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Schedule Another Appointment (Choose Date) from the Choose Staff screen.
     */
    private void setupScheduleAnotherAppointmentChooseDateFromChooseStaffScreen() {
        JeylaStudio.getLogger().info("Setting up schedule another appointment choose date from choose staff input screen");

        // Return from the staff step: the date panel is shown as it was left, without initFields.
        scheduleAnotherAppointmentChooseDatePanelScroll.getVerticalScrollBar().setValue(0);
        add(scheduleAnotherAppointmentChooseDatePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(scheduleAnotherAppointmentChooseDateCancelBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseDateNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Schedule Another Appointment (Choose Date) from the Choose Time screen.
     */
    private void setupScheduleAnotherAppointmentChooseDateFromChooseTimeScreen() {
        JeylaStudio.getLogger().info("Setting up schedule another appointment choose date from choose time input screen");

        // Return from the time step when the staff step was skipped; the date panel keeps its
        // input.
        scheduleAnotherAppointmentChooseDatePanelScroll.getVerticalScrollBar().setValue(0);
        add(scheduleAnotherAppointmentChooseDatePanelScroll, BorderLayout.CENTER);
        buttonPanel.add(scheduleAnotherAppointmentChooseDateCancelBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseDateNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Displays the Schedule Another Appointment (Choose Staff) screen from the Choose Time screen.
     */
    private void setupScheduleAnotherAppointmentChooseStaffFromChooseTimeScreen() {
        JeylaStudio.getLogger().info("Setting up schedule another appointment choose date from choose time input screen");

        // Return from the time step to the staff step, keeping the staff selection.
        scheduleAnotherAppointmentChooseStaffPanelScroll.getVerticalScrollBar().setValue(0);
        add(scheduleAnotherAppointmentChooseStaffPanelScroll, BorderLayout.CENTER);
        buttonPanel.add(scheduleAnotherAppointmentChooseStaffCancelBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseStaffBackBtn);
        buttonPanel.add(scheduleAnotherAppointmentChooseStaffNextBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Handles switching calendar dates while the messages or calendar screen is displayed.
     * @param calendarDate 
     */
    public void calendarDateChanged(Date calendarDate) {
        // Both branches take the date from the chooser's calendar view. Any other screen ignores
        // the change; the input and step screens keep the date controls disabled anyway.
        if (currentScreen == MESSAGES_SCREEN) {
            //Repopulate screen with different messages for selected date
            getAppointmentMessagesPanel().populateFields(
                    dateChooser.getCalendarView().getSelectionDate());
        } //Only drawing the calendar if currently on the default screen - otherwise the grid will flash over the submodule screens.
        else if (currentScreen == CALENDAR_SCREEN) {
            // Only the plain calendar screen redraws here, so a date change never draws the grid
            // over a submodule screen.
            calendarPanel.calendarDateChanged(dateChooser, prevDayBtn, nextDayBtn, loadingProgressBar);
        }
    }

    /**
     * Calls method to re-render the calendar after a sliding list service is selected. 
     * @param service 
     */
    public void calendarServiceChanged(String service) {
        // Accepts NEW_APPOINTMENT_CAL_UPDATE_SCREEN as well, which is currentScreen's value while
        // setupNewAppointmentUpdatedCalendarScreen is still running, including the follow-on
        // service selection it makes.
        if (currentScreen == CALENDAR_SCREEN || currentScreen == NEW_APPOINTMENT_CAL_UPDATE_SCREEN) {
            calendarPanel.calendarServiceChanged(service);
        }
    }

    /**
     * Disables or enables the appointment control panel to match the flag.
     *
     * @param flag
     */
    private void setEnabledControlPanel(boolean flag) {
        // Toggles the calendar view and the chooser itself, the two day buttons, the service
        // chooser and the date header text together.
        dateChooser.getCalendarView().setEnabled(flag);
        dateChooser.setEnabled(flag);
        prevDayBtn.setEnabled(flag);
        nextDayBtn.setEnabled(flag);
        serviceChooser.setEnabled(flag);
        dateContainer.enableHeaderText(flag);
        // Enabling is conditional: the schedule button comes back only when a staff member and a
        // time are selected and the service id is non-empty, while disabling is unconditional.
        // Example: after cancelling with no time picked, every other control is enabled but
        // schedule stays off.
        if (flag) {
            if (AppointmentPanel.isStaffSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
                scheduleBtn.setEnabled(flag);
            }
        } else {
            scheduleBtn.setEnabled(false);
        }
    }

    /**
     * Disables or enables the appointment control panel to match the flag.
     * Excludes the date chooser controls.
     *
     * @param flag
     */
    private void setEnabledControlPanelExDate(boolean flag) {
        // Same schedule-button rule as setEnabledControlPanel, but only the service chooser is
        // toggled besides it; the date controls are left alone.
        serviceChooser.setEnabled(flag);
        if (flag) {
            if (AppointmentPanel.isStaffSelected() && AppointmentPanel.isTimeSelected() && !AppointmentPanel.getSelectedServiceId().equals("")) {
                scheduleBtn.setEnabled(flag);
            }
        } else {
            scheduleBtn.setEnabled(false);
        }
    }

    /**
     * Returns whether the CategoryList is showing for the ServiceSlidingList
     * widget.
     *
     * @return
     */
    public boolean isCategoryListShowing() {
        // Delegates to the service chooser.
        return serviceChooser.isCategoryListShowing();
    }

    /**
     * Abstracts checking whether data is dirty/saved. If there is need for user
     * to be prompted, it will display a confirmation dialog before destroying
     * and changing modules.
     *
     * @param screenId
     * @return (Indicator flag of whether the external module load request is
     * safe to occur).
     */
    public boolean requestNewModuleLoad(short screenId) {
        //User navigating away, check their data has been saved
        if (AppointmentContentPanel.getChangedDataExists()) {
            //Display a user resolution dialog later on the EDT
            try {
                // When data is dirty this returns false at once and the prompt is shown later on
                // the event thread. If the user picks the second button, that later code clears
                // the flag and calls loadModule itself, so a caller must not load the module on
                // false. Any other answer leaves everything unchanged.
                SwingUtilities.invokeLater(() -> {

                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    final FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                            JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                            ImageLoader.getIcon("questionIcon.svg"),
                            btns,
                            true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    //User opted to continue
                    if (dialog.btn2Pressed()) {
                        //Set flag to reflect user now permanently leaving this screen and no further save events to occur
                        AppointmentContentPanel.setChangedDataExists(false);
                        //Change module now
                        JeylaStudio.getMainFrame().loadModule(screenId);
                    }
                });
            } catch (Exception ex) {
                // Only failures while queuing the task are caught here; invokeLater returns before
                // the lambda runs, so exceptions thrown inside it are not caught by this block.
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            // False on every dirty path, whether or not queuing succeeded.
            return false;
        } else {
            //Module not dirty, just exit
            return true;
        }
    }

    /**
     * Triggers the calendar panel to refresh the currently focused cell.
     */
    public void refreshFocusedCell() {
        calendarPanel.refreshFocusedCell();
    }

    /**
     * Validates the input appointment screen fields and shows any errors to
     * the user.
     *
     * @return boolean flag as to whether validation was successful (true).
     */
    private boolean validateInputAppointmentFields() {
        // The input panel appends its messages to the buffer; any text at all counts as failure
        // and the whole text is shown in one dialog, while an empty buffer means the form is
        // valid.
        StringBuffer errorMsg = new StringBuffer("");
        getAppointmentInputPanel().validatePanelFields(errorMsg);
        if (errorMsg.length() > 0) {
            //Display message
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            final FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("appointment.new.validateFields.frame"),
                    errorMsg.toString(),
                    ImageLoader.getIcon("infoIcon.svg"),
                    btns,
                    true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Validates the delete appointment screen fields.
     *
     * @return boolean flag as to whether validation was successful (true).
     */
    private boolean validateDeleteAppointmentFields() {
        StringBuilder errorMsg = new StringBuilder("");
        // Same pattern as the input validation but for the delete form's required fields.
        getAppointmentDeletePanel().validateRequiredFields(errorMsg);
        if (errorMsg.length() > 0) {
            //Display message
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            final FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("appointment.delete.validateFields.frame"),
                    errorMsg.toString(),
                    ImageLoader.getIcon("infoIcon.svg"),
                    btns,
                    true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Validates the delete appointment screen pin field.
     *
     * @return a flag as to whether the pin was validated.
     */
    private boolean validateDeleteAppointmentPin() {
        // The delete listener runs this only after the required fields pass. On a wrong pin the
        // error dialog is shown and focus returns to the pin field so the user can retype it.
        if (!getAppointmentDeletePanel().validatePin()) {
            //Display message
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            final List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            final FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("appointment.delete.validateFields.pinIncorrectFrame"),
                    JeylaStudio.getResourceBundle().getString("appointment.delete.validateFields.pinIncorrect"),
                    ImageLoader.getIcon("errorIcon.svg"),
                    btns,
                    true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            getAppointmentDeletePanel().setPinFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Gathers the user's input details for an intended new appointment.
     */
    private Appointment bundleAppointmentNewFields() {
        // Staff comes from the selected grid column and service id from the shared service. The
        // start is the chooser's date in milliseconds with its time of day set by
        // JsDateUtil.setCalendarTime from the selected slot. The input panel then fills the form
        // fields.
        Appointment appointment = new Appointment();
        //Details from planner data model ONLY
        appointment.setStaffId(AppointmentPanel.getSelectedStaffId());
        appointment.setServiceId(getServiceDetailsOfAppointmentInstance().getId());
        final GregorianCalendar appointmentStart = new GregorianCalendar();
        appointmentStart.setTimeInMillis(dateChooser.getCalendarView().getSelectionDate().getTime());
        JsDateUtil.setCalendarTime(appointmentStart, AppointmentPanel.getSelectedCalendarTime());
        appointment.setStartTimeStamp(new Timestamp(appointmentStart.getTimeInMillis()));
        // Status 1 is the same value the schedule-another path gives a new appointment.
        appointment.setStatus((short) 1);
        //Derived details
        getAppointmentInputPanel().bundlePanelFields(appointment);
        return appointment;
    }

    /**
     * Gathers the user's input details of an edited appointment (reusing the
     * same screen and input fields).
     */
    private Appointment bundleAppointmentEditFields() {
        // Id, start, status and checked-in flag come from the shared appointment, staff from the
        // shared staff details and service from the shared service, before bundlePanelFields adds
        // the values from the form.
        Appointment appointment = new Appointment();
        //Primary key
        appointment.setId(getAppointmentInstance().getId());
        //Details from planner data model AND data inputs
        appointment.setStaffId(getStaffDetailsOfAppointmentInstance().getId());
        appointment.setServiceId(getServiceDetailsOfAppointmentInstance().getId());
        appointment.setStartTimeStamp(getAppointmentInstance().getStartTimeStamp());
        appointment.setStatus(getAppointmentInstance().getStatus());
        appointment.setCheckedIn(getAppointmentInstance().isCheckedIn());
        //Derived details
        getAppointmentInputPanel().bundlePanelFields(appointment);
        return appointment;
    }

    /**
     * Gathers the appointment's identifying fields for a given delete ID.
     *
     * @return Appointment
     */
    private Appointment bundleAppointmentDeleteFields() {
        // Only the id and staff id are set; this object is what the delete transaction and the
        // delete calendar update receive.
        Appointment appointment = new Appointment();
        //Primary key
        appointment.setId(getAppointmentInstance().getId());
        //Details from planner data model
        appointment.setStaffId(getAppointmentInstance().getStaffId());
        return appointment;
    }

    /**
     * Gathers the staff 'fields' from the delete screen.
     *
     * @return Staff
     */
    private Staff bundleStaffAppointmentDeleteFields() {
        // The staff id comes from the delete screen's selection, which is separate from the
        // appointment's own staff id.
        Staff staff = new Staff();
        staff.setId(getAppointmentDeletePanel().getSelectedStaffId());
        return staff;
    }

    /**
     * Gathers the user's input client details for an intended new/edit
     * appointment.
     */
    private Client bundleClientFields() {
        // The client is filled only from the form; it is not sent in a transaction here, only
        // stored as the shared client after a save.
        Client client = new Client();
        getAppointmentInputPanel().bundleClientFields(client);
        return client;
    }

    /**
     * Returns the user's reason for cancelling the appointment.
     *
     * @return String
     */
    private String getCancelReason() {
        // Delegates to the delete panel.
        return getAppointmentDeletePanel().getCancelReason();
    }

    /**
     * Exits the Messages screen switching back out to the Calendar screen. Resets all controls
     */
    private class MessagesScreenExitBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Need to check that the messages haven't been marked as read/unread if so, prompt user whether to save
            if (AppointmentContentPanel.changedDataExists) {
                //Display a user resolution dialog later on the EDT
                try {
                    // Same dirty-data prompt as requestNewModuleLoad, but a confirmed exit returns
                    // to the calendar instead of loading a module; this handler returns at once
                    // and the prompt runs later on the event thread.
                    SwingUtilities.invokeLater(() -> {

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                        final FormDialog dialog = new FormDialog(
                                JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                                JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                                ImageLoader.getIcon("questionIcon.svg"),
                                btns,
                                true, false);
                        dialog.setVisible(true);
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        //User opted to continue
                        if (dialog.btn2Pressed()) {
                            //Set flag to reflect user now permanently leaving this screen and no further save events to occur
                            AppointmentContentPanel.setChangedDataExists(false);
                            setEnabledControlPanel(true);
                            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
                            setupNextScreen();
                        }
                    });
                } catch (Exception ex) {
                    JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
                }
            } else {
                // Not dirty: straight back to the calendar, re-enabling the controls that the
                // messages screen partly disabled.
                setEnabledControlPanel(true);
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
                setupNextScreen();
            }
        }
    }

    /**
     * Exits the Invoices screen switching back out to the Calendar screen. Resets all controls
     */
    private class InvoiceExitBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // No dirty check on invoice exit; the Invoice button itself clears the flag.
            setEnabledControlPanel(true);

            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
            setupNextScreen();
        }
    }

    /**
     * Exits the Reminders screen switching back out to the Calendar screen. Resets all controls
     */
    private class ApptRemindersExitBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // No dirty check on reminders exit either; the Send button clears the flag.
            setEnabledControlPanel(true);

            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
            setupNextScreen();
        }
    }

    /**
     * Loads the browser to the appointment reminder terms & conditions web page.
     */
    private class ApptReminderTermsMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            try {
                // The terms link is the resource template formatted with the web address. A
                // formatted result that is not a valid URI throws URISyntaxException, and a failed
                // browser launch throws IOException; both are only logged.
                final URI uri = new URI(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.reminders.www.terms"),
                        JeylaStudio.getResourceBundle().getString("studiojey.webAddress")));
                // This listener is only attached when BROWSE was supported in initFields, so
                // getDesktop is not reached on platforms without it.
                final Desktop desktop = Desktop.getDesktop();
                desktop.browse(uri);
            } catch (URISyntaxException | IOException ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed to launch web terms from appointment reminder screen:{0}", ex.getMessage());
            }
        }
    }

    /**
     * Sets up the test event for appointment reminders.
     */
    private class ApptReminderTestMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            JeylaStudio.getLogger().info("User selected appointment reminders test feature.");
            //Show dialog prompting users whether they want to perform a reminder test
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            ArrayList<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("appointment.btn.apptReminders.ConfirmTest.no"));
            btns.add(JeylaStudio.getResourceBundle().getString("appointment.btn.apptReminders.ConfirmTest.yes"));
            final FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("appointment.message.reminders.confirmTest.frame"),
                    JeylaStudio.getResourceBundle().getString("appointment.message.reminders.confirmTest.msg"),
                    ImageLoader.getIcon("questionIcon.svg"),
                    btns, true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            // btn2 is the second button added, the yes label, so the test dialog opens only on
            // that choice.
            if (dialog.btn2Pressed()) {
                //Show dialog
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // DOCUMENT_MODAL blocks input to the main frame's window hierarchy while the test
                // dialog is open.
                final JDialog reminderTestDialog = new JDialog(JeylaStudio.getMainFrame(), Dialog.ModalityType.DOCUMENT_MODAL);
                final AppointmentReminderTestPanel panelContent = new AppointmentReminderTestPanel();

                //Styling for content pane
                reminderTestDialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
                // A fully transparent root pane lets the panel content draw its own shape without
                // a visible dialog background.
                reminderTestDialog.getRootPane().setBackground(new Color(0, 0, 0, 0)); //Transparent
                //Window Listener: close 'X' functionality does not get caught by ESC binding. 
                reminderTestDialog.addWindowListener(new WindowAdapter() {
                    // JDialog's default close operation hides the window after this handler runs;
                    // only the Escape action below disposes it.
                    @Override
                    public void windowClosing(WindowEvent et) {
                        //Need to stop the threads running on the panel content to avoid thread leakage
                        panelContent.cleanUp();
                        //destroy the glasspanel
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                });

                //ESC key closes the dialog
                final Action closePanel = new AbstractAction() {
                    // Escape hides the shading, stops the panel's background work and disposes the
                    // dialog, covering what the window-closing handler does plus disposal.
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        //Need to destroy the glasspanel
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        //Stop any threads running on the panel content.
                        panelContent.cleanUp();
                        //Dispose of the dialog:
                        reminderTestDialog.dispose();
                    }
                };

                // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whenever focus is anywhere
                // inside the panel content.
                panelContent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "actionClose");
                panelContent.getActionMap().put("actionClose", closePanel);

                //Set non-decorated style
                reminderTestDialog.setUndecorated(true);
                // A transparent background is only allowed on an undecorated dialog, so this must
                // follow setUndecorated, and both must come before the dialog is packed or shown.
                reminderTestDialog.setBackground(new Color(0, 0, 0, 0)); //Transparent
                //add panel contents directly to the contentpane
                final Container content = reminderTestDialog.getContentPane();
                content.setLayout(new BorderLayout());
                content.add(panelContent);
                reminderTestDialog.pack();
                reminderTestDialog.pack();
                reminderTestDialog.setResizable(false);
                // Centred on the main frame before showing.
                reminderTestDialog.setLocationRelativeTo(JeylaStudio.getMainFrame());
                // Because the dialog is modal, setVisible does not return until it is closed.
                reminderTestDialog.setVisible(true);
            }
        }
    }

    /**
     * Instructs the invoice panel to process the calculating and saving of
     * invoices.
     */
    private class InvoiceBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Invoice appointments button pressed.");

            //Don't ask user to save changes on exit; it's a trigger NOT a data input.
            AppointmentContentPanel.setChangedDataExists(false);

            // The flag is cleared before invoiceAppointments runs, so leaving the screen
            // afterwards does not prompt, whatever the invoicing does.
            getAppointmentInvoicePanel().invoiceAppointments();
        }
    }

    /**
     * Instructs the reminder panel to submit the appointment reminders.
     */
    private class ApptRemindersSendBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Appointment reminders send button pressed.");

            //Don't ask user to save changes on exit; it's a trigger NOT a data input.
            AppointmentContentPanel.setChangedDataExists(false);

            //Send out appointment reminders.
            getAppointmentRemindersPanel().submitReminders();
        }
    }

    /**
     * Cancels appointment (screen) in some way and reverts back to the default
     * calendar screen. A generic class used by all screens to cancel an action
     * without submission of data.
     */
    private class CancelBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Action cancelled.");

            // Reads the static field directly; same prompt and calendar return as the messages
            // exit, queued on the event thread.
            if (AppointmentContentPanel.changedDataExists) {
                //Display a user resolution dialog later on the EDT
                try {
                    SwingUtilities.invokeLater(() -> {

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                        final FormDialog dialog = new FormDialog(
                                JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                                JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                                ImageLoader.getIcon("questionIcon.svg"),
                                btns,
                                true, false);
                        dialog.setVisible(true);
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        //User opted to continue
                        if (dialog.btn2Pressed()) {
                            //Set flag to reflect user now permanently leaving this screen and no further save events to occur
                            AppointmentContentPanel.setChangedDataExists(false);
                            setEnabledControlPanel(true);
                            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
                            setupNextScreen();
                        }
                    });
                } catch (Exception ex) {
                    JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
                }
            } else {
                // Not dirty: return at once, re-enabling the date, day and service controls and,
                // if a time, staff and service are selected, the schedule button.
                setEnabledControlPanel(true);
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
                setupNextScreen();
            }
        }
    }

    /**
     * Submits new appointments.
     */
    private class NewAppointmentSaveBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Check all fields were entered correctly first
            if (validateInputAppointmentFields()) {
                // Appointment and client are bundled before queuing; only the appointment goes
                // into TxnNewAppointment, and the client is kept for drawing the calendar update.
                JeylaStudio.getLogger().info("Passed field validation, saving new appointment.");
                Appointment appointment = bundleAppointmentNewFields();
                Client client = bundleClientFields();
                // When offer returns false, the form stays on screen with the user's input and the
                // dirty flag unchanged, and only a log line records it.
                if (JeylaStudio.getTmq().offer(new TxnNewAppointment(appointment))) {
                    //Reset the changed data exists flag:
                    AppointmentContentPanel.setChangedDataExists(false);
                    setEnabledControlPanel(true);
                    //Keep this new appointment for later use (not reloaded from db)
                    AppointmentContentPanel.setAppointmentInstance(appointment);
                    AppointmentContentPanel.setClientDetailsOfAppointmentInstance(client);
                    // The calendar update draws the saved appointment and may start the multi-step
                    // follow-on prompt.
                    AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.NEW_APPOINTMENT_CAL_UPDATE_SCREEN);
                    setupNextScreen();
                } else {
                    JeylaStudio.getLogger().severe("Failed to submit new appointment txn.");
                }
            } else {
                JeylaStudio.getLogger().info("Failed field validate for saving new appointment.");
            }
        }
    }

    /**
     * Submits edit appointments.
     */
    private class EditAppointmentSaveBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Check all fields were entered correctly first
            if (validateInputAppointmentFields()) {
                JeylaStudio.getLogger().info("Passed field validation, saving edited appointment.");
                // The edit bundle keeps id, staff, start and status from the shared appointment
                // and takes the rest from the form.
                Appointment appointment = bundleAppointmentEditFields();
                Client client = bundleClientFields();
                // Same rule as the new-appointment save: if the queue refuses the offer, the edit
                // form stays as it is.
                if (JeylaStudio.getTmq().offer(new TxnEditAppointment(appointment))) {
                    //Reset the changed data exists flag:
                    AppointmentContentPanel.setChangedDataExists(false);
                    setEnabledControlPanel(true);
                    //Keep this edited appointment for later use (not reloaded from db)
                    AppointmentContentPanel.setAppointmentInstance(appointment);
                    AppointmentContentPanel.setClientDetailsOfAppointmentInstance(client);
                    AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.EDIT_APPOINTMENT_CAL_UPDATE_SCREEN);
                    setupNextScreen();
                } else {
                    JeylaStudio.getLogger().severe("Failed to submit edit appointment txn.");
                }
            } else {
                JeylaStudio.getLogger().info("Failed field validate for saving edited appointment.");
            }
        }
    }

    /**
     * Submits a delete for an appointment.
     */
    private class DeleteAppointmentSaveBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Required fields are checked first, then the pin, each with its own dialog on
            // failure; the transaction is built only when both pass.
            if (validateDeleteAppointmentFields()) {
                JeylaStudio.getLogger().info("Passed field validation for delete appointment.");
                if (validateDeleteAppointmentPin()) {
                    JeylaStudio.getLogger().info("Passed pin validate for delete appointment.");
                    Appointment appointment = bundleAppointmentDeleteFields();
                    Staff staff = bundleStaffAppointmentDeleteFields();
                    String cancelReason = getCancelReason();

                    // TxnDeleteAppointment receives the appointment id and staff, the staff
                    // selected on the delete screen and the cancel reason.
                    if (JeylaStudio.getTmq().offer(new TxnDeleteAppointment(appointment, staff, cancelReason))) {
                        //Reset the changed data exists flag:
                        AppointmentContentPanel.setChangedDataExists(false);
                        setEnabledControlPanel(true);
                        //Keep this deleted appointment for later use (not reloaded from db)
                        AppointmentContentPanel.setAppointmentInstance(appointment);
                        // The shared appointment now holds only id and staff id, which is what the
                        // delete calendar update gets; the client details are left from before.
                        AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.DELETE_APPOINTMENT_CAL_UPDATE_SCREEN);
                        setupNextScreen();
                    } else {
                        JeylaStudio.getLogger().severe("Failed to submit delete appointment txn.");
                    }
                } else {
                    JeylaStudio.getLogger().info("Failed field validate for deleting an appointment.");
                }
            } else {
                JeylaStudio.getLogger().info("Failed field validate for deleting an appointment.");
            }
        }
    }

    /**
     * Transitions out of move appointment step 1 without saving input data.
     */
    private class MoveAppointmentStep1NextBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Set global data model:
            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.MOVE_APPOINTMENT_2_SCREEN);
            // Step two's setup calls initFields with step one's date, so step two always matches
            // the current date choice.
            setupNextScreen();
        }
    }

    /**
     * Transitions out of move appointment step 2 without saving input data.
     */
    private class MoveAppointmentStep2NextBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // When step two reports one or more alerts, the user must confirm with the first
            // button before step three; any other answer leaves step two on screen unchanged.
            if (getAppointmentMoveStepTwoPanel().getAlertCount() > 0) {
                //Display message
                JeylaStudio.getLogger().info("Showing move appointment step 2 prompt before proceeding to step 3.");
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                final FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("appointment.moveApptStep2.messageFrame.confirmAlert"),
                        JeylaStudio.getResourceBundle().getString("appointment.moveApptStep2.message.confirmAlerts"),
                        ImageLoader.getIcon("warningIcon.svg"),
                        btns,
                        true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                //Action user response
                if (dialog.btn1Pressed()) {
                    //Set global data model:
                    AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.MOVE_APPOINTMENT_3_SCREEN);
                    setupNextScreen();
                }
                //Else do nothing!
            } else {
                //Set global data model:
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.MOVE_APPOINTMENT_3_SCREEN);
                setupNextScreen();
            }
        }
    }

    /**
     * Transitions back out of move appointment step 2 without saving input data.
     */
    private class MoveAppointmentStep2BackBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Set global data model:
            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.MOVE_APPOINTMENT_1_FROM_2_SCREEN);
            // Back uses the FROM_2 code so step one is shown without initFields, keeping its
            // selected date.
            setupNextScreen();
        }
    }

    /**
     * Transitions back out of move appointment step 3 without saving input data.
     */
    private class MoveAppointmentStep3BackBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Set global data model:
            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.MOVE_APPOINTMENT_2_FROM_3_SCREEN);
            // Back uses the FROM_3 code so step two is shown without initFields, keeping its staff
            // selection.
            setupNextScreen();
        }
    }

    /**
     * Instructs the move module to finish up and submit changes to the
     * appointment being moved via the async txn queue.
     */
    private class MoveAppointmentSaveBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Set new appointment global model data
            Appointment movedAppt = AppointmentContentPanel.getAppointmentInstance();

            //A staff request no longer applies once the appointment moves to different staff
            if (movedAppt.getStaffRequest() && !movedAppt.getStaffId().equals(getAppointmentMoveStepTwoPanel().getSelectedStaff().getId())) {
                // The staff id compared above is still the old one because setStaffId runs only on
                // the next line; reversing the two would make the comparison always equal and keep
                // the staff request.
                movedAppt.setStaffRequest(false);
            }

            // movedAppt is the shared object itself, so these setters change the shared
            // appointment straight away, even if the offer below is refused.
            movedAppt.setStaffId(getAppointmentMoveStepTwoPanel().getSelectedStaff().getId());
            // The new start is taken from the time chosen on step three, which carries the date
            // and staff chosen in the earlier steps.
            Timestamp newStartTime = new Timestamp(getAppointmentMoveStepThreePanel().getSelectedStartTime().getTime());
            movedAppt.setStartTimeStamp(newStartTime);
            final GregorianCalendar appointmentEnd = new GregorianCalendar();
            appointmentEnd.setTimeInMillis(getAppointmentMoveStepThreePanel().getSelectedStartTime().getTime());
            // The end is derived from the new start and the stored duration, passed as a MINUTE
            // amount to JsDateUtil.rollDateTime.
            Date rolledDate = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, movedAppt.getDuration());
            movedAppt.setEndTimeStamp(new Timestamp(rolledDate.getTime()));

            // The service id is taken from the shared service details, not kept from the
            // appointment.
            movedAppt.setServiceId(getServiceDetailsOfAppointmentInstance().getId());

            //Submit the new appointment start/end times
            JeylaStudio.getLogger().info("Submitting move txn.");
            // The confirmation dialog is shown only when the queue accepts the move; otherwise the
            // step-three screen stays and the failure is logged.
            if (JeylaStudio.getTmq().offer(new TxnMoveAppointment(movedAppt))) {
                //Confirmation pop up dialog.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // %tl gives the 12-hour hour without padding, %tM two-digit minutes and %tp a
                // lower-case am or pm, so 14:05 shows as 2:05pm, followed by the default locale's
                // full date.
                final FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("appointment.moveStepThree.okMessageFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.moveStepThree.okMessage"),
                                getServiceDetailsOfAppointmentInstance().getLongName(),
                                String.format("%tl:%tM%tp", newStartTime, newStartTime, newStartTime) + ", " + DateFormat.getDateInstance(DateFormat.FULL).format(newStartTime),
                                getAppointmentMoveStepTwoPanel().getSelectedStaff().getFirstName() + " " + getAppointmentMoveStepTwoPanel().getSelectedStaff().getSecondName()),
                        ImageLoader.getIcon("completeIcon.svg"),
                        btns,
                        true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                //Set global data model:
                AppointmentContentPanel.setChangedDataExists(false);
                setEnabledControlPanel(true);
                AppointmentContentPanel.setAppointmentInstance(movedAppt);
                // Goes straight to CALENDAR_SCREEN, so setupCalendarScreen redraws the day for the
                // chooser's date rather than applying a change of kind 4.
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
                setupNextScreen();
            } else {
                JeylaStudio.getLogger().severe("Failed to submit move appointment txn.");
            }
        }
    }

    /**
     * Transitions out of schedule another appointment (choose date) step 1
     * without saving input data.
     */
    private class ScheduleAnotherApptChooseDateNextBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Keeping the same staff skips the choose-staff step.
            // setupScheduleAnotherAppointmentChooseTimeScreen, the time Back button and the time
            // Next button test the same flag, so all must agree on which path was taken.
            if (getScheduleAnotherAppointmentChooseDatePanel().getSameStaffMember()) {
                //Set global data model to NEXT screen:
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.ANOTHER_APPOINTMENT_CHOOSE_TIME_SCREEN);
            } else {
                //Set global data model:
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.ANOTHER_APPOINTMENT_CHOOSE_STAFF_SCREEN);
            }
            setupNextScreen();
        }
    }

    /**
     * Transitions back out of schedule another appointment (choose staff) step 2
     * without saving input data.
     */
    private class ScheduleAnotherApptChooseDateBackBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Set global data model to previous screen:
            AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.ANOTHER_APPT_CHOOSE_DATE_FROM_CHOOSE_STAFF_SCREEN);
            // FROM_CHOOSE_STAFF shows the date step again without initFields, so the chosen date
            // and options remain.
            setupNextScreen();
        }
    }

    /**
     * Moves on to the next screen with schedule another appointment (choose
     * staff) step 2 without saving input data.
     */
    private class ScheduleAnotherApptChooseStaffNextBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // As in the move flow, alerts on the staff step need a confirmation with the first
            // button; other answers keep the staff step on screen.
            if (getScheduleAnotherAppointmentChooseStaffPanel().getAlertCount() > 0) {
                //Display message
                JeylaStudio.getLogger().info("Showing schedule another appointment prompt before proceeding to choose time.");
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                final FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppt.messageFrame.confirmAlert"),
                        JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppt.message.confirmAlerts"),
                        ImageLoader.getIcon("warningIcon.svg"),
                        btns,
                        true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                //Action user response
                if (dialog.btn1Pressed()) {
                    //Set global data model to NEXT screen:
                    AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.ANOTHER_APPOINTMENT_CHOOSE_TIME_SCREEN);
                    setupNextScreen();
                }
                //Else do nothing!
            } else {
                //Set global data model to NEXT screen:
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.ANOTHER_APPOINTMENT_CHOOSE_TIME_SCREEN);
                setupNextScreen();
            }
        }
    }

    /**
     * Transitions back out of schedule another appointment (choose time) step 3
     * without saving input data.
     */
    private class ScheduleAnotherApptChooseTimeBackBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Back to appropriate screen
            if (getScheduleAnotherAppointmentChooseDatePanel().getSameStaffMember()) {
                //Set global data model:
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.ANOTHER_APPT_CHOOSE_DATE_FROM_CHOOSE_TIME_SCREEN);
            } else {
                //Set global data model:
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.ANOTHER_APPT_CHOOSE_STAFF_FROM_CHOOSE_TIME_SCREEN);
            }
            // Back mirrors the forward path: same staff returns to the date step, otherwise to the
            // staff step, each without re-initialising.
            setupNextScreen();
        }
    }

    /**
     * Submits the new appointment being scheduled.
     */
    private class ScheduleAnotherApptChooseTimeNextBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The new appointment is built from scratch, taking its fields from the shared
            // appointment, service and chosen slot.
            Appointment newAppointment = new Appointment();
            String staffName;
            //Set necessary fields to populate the appointment screen.
            if (getScheduleAnotherAppointmentChooseDatePanel().getSameStaffMember()) {
                // With the same staff member the original staff request is kept; a different staff
                // member always gets false.
                newAppointment.setStaffId(getAppointmentInstance().getStaffId());
                //Keep the same staff request data field
                newAppointment.setStaffRequest(getAppointmentInstance().getStaffRequest());
                staffName = getStaffDetailsOfAppointmentInstance().getFirstName() + " " + getStaffDetailsOfAppointmentInstance().getSecondName();
            } else {
                newAppointment.setStaffId(getScheduleAnotherAppointmentChooseStaffPanel().getSelectedStaff().getId());
                newAppointment.setStaffRequest(false);
                staffName = getScheduleAnotherAppointmentChooseStaffPanel().getSelectedStaff().getFirstName() + " " + getScheduleAnotherAppointmentChooseStaffPanel().getSelectedStaff().getSecondName();
            }
            // Service, client, walk-in contact details, duration and quote price come from the
            // shared appointment and service, so the new booking repeats the original at a new
            // time.
            newAppointment.setServiceId(getServiceDetailsOfAppointmentInstance().getId());
            newAppointment.setClientId(getAppointmentInstance().getClientId());
            Timestamp startTime = new Timestamp(getScheduleAnotherAppointmentChooseTimePanel().getSelectedStartTime().getTime());
            newAppointment.setStartTimeStamp(startTime);
            final GregorianCalendar appointmentEnd = new GregorianCalendar();
            appointmentEnd.setTimeInMillis(getScheduleAnotherAppointmentChooseTimePanel().getSelectedStartTime().getTime());
            // The end uses the original appointment's duration with the same rollDateTime call as
            // the move save.
            Date rolledDate = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, getAppointmentInstance().getDuration());
            newAppointment.setEndTimeStamp(new Timestamp(rolledDate.getTime()));
            newAppointment.setReminded(false);
            // Reminded is false and status is 1, matching bundleAppointmentNewFields.
            newAppointment.setStatus((short) 1);
            newAppointment.setWalkinFirstName(getAppointmentInstance().getWalkinFirstName());
            newAppointment.setWalkinLastName(getAppointmentInstance().getWalkinLastName());
            newAppointment.setWalkinContactNbr(getAppointmentInstance().getWalkinContactNbr());
            newAppointment.setWalkinEmail(getAppointmentInstance().getWalkinEmail());
            //Copy the note only if the user asked for it
            if (getScheduleAnotherAppointmentChooseDatePanel().getSameNote()) {
                newAppointment.setNote(getAppointmentInstance().getNote());
            } else {
                // Without the same-note option the note is set to an empty string rather than left
                // unset.
                newAppointment.setNote("");
            }
            newAppointment.setDuration(getAppointmentInstance().getDuration());
            newAppointment.setQuotePrice(getAppointmentInstance().getQuotePrice());

            //Submit the new appointment
            JeylaStudio.getLogger().info("Submitting new appointment txn.");
            // Only an accepted offer shows the confirmation; a refused one leaves the time step on
            // screen and logs.
            if (JeylaStudio.getTmq().offer(new TxnNewAppointment(newAppointment))) {
                //Confirmation pop up dialog.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The message needs the shared client to be non-null, since its first and last
                // names are read without a check.
                final FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.okMessageFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.scheduleAnotherAppointment.okMessage"),
                                getServiceDetailsOfAppointmentInstance().getLongName(),
                                String.format("%tl:%tM%tp", startTime, startTime, startTime) + ", " + DateFormat.getDateInstance(DateFormat.FULL).format(startTime),
                                staffName,
                                getClientDetailsOfAppointmentInstance().getFirstName() + " " + getClientDetailsOfAppointmentInstance().getLastName()),
                        ImageLoader.getIcon("completeIcon.svg"),
                        btns,
                        true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                //Set global data model:
                AppointmentContentPanel.setChangedDataExists(false);
                setEnabledControlPanel(true);
                // The new appointment replaces the original as the shared appointment.
                AppointmentContentPanel.setAppointmentInstance(newAppointment);
                AppointmentContentPanel.setCurrentScreen(AppointmentContentPanel.CALENDAR_SCREEN);
                setupNextScreen();
            } else {
                JeylaStudio.getLogger().severe("Failed to submit new appointment (schedule another appointment) txn.");
            }
        }
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentMessagesPanel
     */
    private AppointmentMessagesPanel getAppointmentMessagesPanel() {
        // Creates the panel, its scroll pane, border and drag-scroll listener together on the
        // first call; later calls return the same panel. The messages panel receives the parent's
        // message icon, date chooser and day buttons.
        if (appointmentMessagesPanel == null) {
            appointmentMessagesPanel = new AppointmentMessagesPanel(messageIconBtn, dateChooser, prevDayBtn, nextDayBtn, appointmentHelpGlassPanel);
            appointmentMessagesPanelScroll = new JScrollPane(appointmentMessagesPanel);
            appointmentMessagesPanelScroll.setOpaque(false);
            // BORDER_INSET + 5 gives the messages, invoice and reminders scroll panes 5 more inset
            // than the step panes, which use BORDER_INSET alone.
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET + 5, BORDER_CORNER, null);
            appointmentMessagesPanelScroll.setBorder(sb);
            // The scroll pane and its viewport are non-opaque so the panel background shows
            // through behind the content.
            appointmentMessagesPanelScroll.getViewport().setOpaque(false);
            appointmentMessagesPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            // The same scroll increment from Config is used for both bars of every sub-panel
            // scroll pane.
            appointmentMessagesPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentMessagesPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentMessagesPanel);
            // One DragScrollListener is registered as both mouse and motion listener, since a drag
            // needs both press and movement events.
            appointmentMessagesPanel.addMouseListener(dl);
            appointmentMessagesPanel.addMouseMotionListener(dl);
        }
        return appointmentMessagesPanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentInvoicePanel
     */
    private AppointmentInvoicePanel getAppointmentInvoicePanel() {
        if (appointmentInvoicePanel == null) {
            // Receives the Invoice button built in initFields; that button exists because
            // initFields runs in the constructor before any getter.
            appointmentInvoicePanel = new AppointmentInvoicePanel(invoiceBtn, appointmentHelpGlassPanel);
            appointmentInvoicePanelScroll = new JScrollPane(appointmentInvoicePanel);
            appointmentInvoicePanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET + 5, BORDER_CORNER, null);
            appointmentInvoicePanelScroll.setBorder(sb);
            appointmentInvoicePanelScroll.getViewport().setOpaque(false);
            appointmentInvoicePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            appointmentInvoicePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentInvoicePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentInvoicePanel);
            appointmentInvoicePanel.addMouseListener(dl);
            appointmentInvoicePanel.addMouseMotionListener(dl);
        }
        return appointmentInvoicePanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentRemindersPanel
     */
    private AppointmentRemindersPanel getAppointmentRemindersPanel() {
        if (appointmentRemindersPanel == null) {
            // Receives the Send button built in initFields, as the invoice panel receives its
            // Invoice button.
            appointmentRemindersPanel = new AppointmentRemindersPanel(apptRemindersSendBtn, appointmentHelpGlassPanel);
            appointmentRemindersPanelScroll = new JScrollPane(appointmentRemindersPanel);
            appointmentRemindersPanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET + 5, BORDER_CORNER, null);
            appointmentRemindersPanelScroll.setBorder(sb);
            appointmentRemindersPanelScroll.getViewport().setOpaque(false);
            appointmentRemindersPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            appointmentRemindersPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentRemindersPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentRemindersPanel);
            appointmentRemindersPanel.addMouseListener(dl);
            appointmentRemindersPanel.addMouseMotionListener(dl);
        }
        return appointmentRemindersPanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentInputPanel
     */
    private AppointmentInputPanel getAppointmentInputPanel() {
        if (appointmentInputPanel == null) {
            // Shared by the new and edit screens, which both clear and refill it on entry.
            appointmentInputPanel = new AppointmentInputPanel(appointmentHelpGlassPanel);
            appointmentInputPanelScroll = new JScrollPane(appointmentInputPanel);
            appointmentInputPanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    new Insets(15, BORDER_INSET, 1, BORDER_INSET), BORDER_CORNER, null);
            appointmentInputPanelScroll.setBorder(sb);
            appointmentInputPanelScroll.getViewport().setOpaque(false);
            appointmentInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            appointmentInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentInputPanel);
            appointmentInputPanel.addMouseListener(dl);
            appointmentInputPanel.addMouseMotionListener(dl);
        }
        return appointmentInputPanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentDeletePanel
     */
    private AppointmentDeletePanel getAppointmentDeletePanel() {
        if (appointmentDeletePanel == null) {
            // Built on the first delete; the validation and bundling methods use this getter, so
            // it exists before they read it.
            appointmentDeletePanel = new AppointmentDeletePanel(appointmentHelpGlassPanel);
            appointmentDeletePanelScroll = new JScrollPane(appointmentDeletePanel);
            appointmentDeletePanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET, BORDER_CORNER, null);
            appointmentDeletePanelScroll.setBorder(sb);
            appointmentDeletePanelScroll.getViewport().setOpaque(false);
            appointmentDeletePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            appointmentDeletePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentDeletePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentDeletePanel);
            appointmentDeletePanel.addMouseListener(dl);
            appointmentDeletePanel.addMouseMotionListener(dl);
        }
        return appointmentDeletePanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentMoveStepOnePanel
     */
    private AppointmentMoveStepOnePanel getAppointmentMoveStepOnePanel() {
        if (appointmentMoveStepOnePanel == null) {
            // Each move step panel receives its own Next button from initFields.
            appointmentMoveStepOnePanel = new AppointmentMoveStepOnePanel(appointmentHelpGlassPanel, moveAppointmentStepOneNextBtn);
            appointmentMoveStepOnePanelScroll = new JScrollPane(appointmentMoveStepOnePanel);
            appointmentMoveStepOnePanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET, BORDER_CORNER, null);
            appointmentMoveStepOnePanelScroll.setBorder(sb);
            appointmentMoveStepOnePanelScroll.getViewport().setOpaque(false);
            appointmentMoveStepOnePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            appointmentMoveStepOnePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentMoveStepOnePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentMoveStepOnePanel);
            appointmentMoveStepOnePanel.addMouseListener(dl);
            appointmentMoveStepOnePanel.addMouseMotionListener(dl);
        }
        return appointmentMoveStepOnePanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentMoveStepTwoPanel
     */
    private AppointmentMoveStepTwoPanel getAppointmentMoveStepTwoPanel() {
        if (appointmentMoveStepTwoPanel == null) {
            // Step two is built on the first forward move from step one, because its setup calls
            // this getter.
            appointmentMoveStepTwoPanel = new AppointmentMoveStepTwoPanel(appointmentHelpGlassPanel, moveAppointmentStepTwoNextBtn);
            appointmentMoveStepTwoPanelScroll = new JScrollPane(appointmentMoveStepTwoPanel);
            appointmentMoveStepTwoPanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET, BORDER_CORNER, null);
            appointmentMoveStepTwoPanelScroll.setBorder(sb);
            appointmentMoveStepTwoPanelScroll.getViewport().setOpaque(false);
            appointmentMoveStepTwoPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            appointmentMoveStepTwoPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentMoveStepTwoPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentMoveStepTwoPanel);
            appointmentMoveStepTwoPanel.addMouseListener(dl);
            appointmentMoveStepTwoPanel.addMouseMotionListener(dl);
        }
        return appointmentMoveStepTwoPanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the appointmentMoveStepThreePanel
     */
    private AppointmentMoveStepThreePanel getAppointmentMoveStepThreePanel() {
        if (appointmentMoveStepThreePanel == null) {
            // Step three is built when step three is first shown; the move save listener reads its
            // selected start time through this getter.
            appointmentMoveStepThreePanel = new AppointmentMoveStepThreePanel(appointmentHelpGlassPanel, moveAppointmentStepThreeNextBtn);
            appointmentMoveStepThreePanelScroll = new JScrollPane(appointmentMoveStepThreePanel);
            appointmentMoveStepThreePanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET, BORDER_CORNER, null);
            appointmentMoveStepThreePanelScroll.setBorder(sb);
            appointmentMoveStepThreePanelScroll.getViewport().setOpaque(false);
            appointmentMoveStepThreePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            appointmentMoveStepThreePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            appointmentMoveStepThreePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(appointmentMoveStepThreePanel);
            appointmentMoveStepThreePanel.addMouseListener(dl);
            appointmentMoveStepThreePanel.addMouseMotionListener(dl);
        }
        return appointmentMoveStepThreePanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the scheduleAnotherAppointmentChooseDatePanel
     */
    private ScheduleAnotherAppointmentChooseDatePanel getScheduleAnotherAppointmentChooseDatePanel() {
        if (scheduleAnotherAppointmentChooseDatePanel == null) {
            // Also called by the time step setup and the Next and Back listeners to read the
            // same-staff and same-note choices.
            scheduleAnotherAppointmentChooseDatePanel = new ScheduleAnotherAppointmentChooseDatePanel(appointmentHelpGlassPanel, scheduleAnotherAppointmentChooseDateNextBtn);
            scheduleAnotherAppointmentChooseDatePanelScroll = new JScrollPane(scheduleAnotherAppointmentChooseDatePanel);
            scheduleAnotherAppointmentChooseDatePanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET, BORDER_CORNER, null);
            scheduleAnotherAppointmentChooseDatePanelScroll.setBorder(sb);
            scheduleAnotherAppointmentChooseDatePanelScroll.getViewport().setOpaque(false);
            scheduleAnotherAppointmentChooseDatePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            scheduleAnotherAppointmentChooseDatePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            scheduleAnotherAppointmentChooseDatePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(scheduleAnotherAppointmentChooseDatePanel);
            scheduleAnotherAppointmentChooseDatePanel.addMouseListener(dl);
            scheduleAnotherAppointmentChooseDatePanel.addMouseMotionListener(dl);
        }
        return scheduleAnotherAppointmentChooseDatePanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the scheduleAnotherAppointmentChooseStaffPanel
     */
    private ScheduleAnotherAppointmentChooseStaffPanel getScheduleAnotherAppointmentChooseStaffPanel() {
        if (scheduleAnotherAppointmentChooseStaffPanel == null) {
            // Called by the time step setup even when the staff step was skipped, but only on the
            // branch where a different staff member is chosen.
            scheduleAnotherAppointmentChooseStaffPanel = new ScheduleAnotherAppointmentChooseStaffPanel(appointmentHelpGlassPanel, scheduleAnotherAppointmentChooseStaffNextBtn);
            scheduleAnotherAppointmentChooseStaffPanelScroll = new JScrollPane(scheduleAnotherAppointmentChooseStaffPanel);
            scheduleAnotherAppointmentChooseStaffPanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET, BORDER_CORNER, null);
            scheduleAnotherAppointmentChooseStaffPanelScroll.setBorder(sb);
            scheduleAnotherAppointmentChooseStaffPanelScroll.getViewport().setOpaque(false);
            scheduleAnotherAppointmentChooseStaffPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            scheduleAnotherAppointmentChooseStaffPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            scheduleAnotherAppointmentChooseStaffPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(scheduleAnotherAppointmentChooseStaffPanel);
            scheduleAnotherAppointmentChooseStaffPanel.addMouseListener(dl);
            scheduleAnotherAppointmentChooseStaffPanel.addMouseMotionListener(dl);
        }
        return scheduleAnotherAppointmentChooseStaffPanel;
    }

    /**
     * Lazy instantiator.
     *
     * @return the ScheduleAnotherAppointmentChooseTimePanel
     */
    private ScheduleAnotherAppointmentChooseTimePanel getScheduleAnotherAppointmentChooseTimePanel() {
        if (scheduleAnotherAppointmentChooseTimePanel == null) {
            // The time panel receives the time Next button, which submits the new appointment.
            scheduleAnotherAppointmentChooseTimePanel = new ScheduleAnotherAppointmentChooseTimePanel(appointmentHelpGlassPanel, scheduleAnotherAppointmentChooseTimeNextBtn);
            scheduleAnotherAppointmentChooseTimePanelScroll = new JScrollPane(scheduleAnotherAppointmentChooseTimePanel);
            scheduleAnotherAppointmentChooseTimePanelScroll.setOpaque(false);
            RoundedBorder sb = new RoundedBorder(BORDER_COLOUR, BORDER_STROKE, BORDER_PADDING,
                    BORDER_INSET, BORDER_CORNER, null);
            scheduleAnotherAppointmentChooseTimePanelScroll.setBorder(sb);
            scheduleAnotherAppointmentChooseTimePanelScroll.getViewport().setOpaque(false);
            scheduleAnotherAppointmentChooseTimePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            scheduleAnotherAppointmentChooseTimePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            scheduleAnotherAppointmentChooseTimePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            //Enable drag scrolling
            DragScrollListener dl = new DragScrollListener(scheduleAnotherAppointmentChooseTimePanel);
            scheduleAnotherAppointmentChooseTimePanel.addMouseListener(dl);
            scheduleAnotherAppointmentChooseTimePanel.addMouseMotionListener(dl);
        }
        return scheduleAnotherAppointmentChooseTimePanel;
    }

    /**
     * Cleans up all created sub-panels and removes the displayed objects.
     */
    public void cleanUp() {
        // Calls cleanUp on each sub-panel that was created; panels whose getter never ran are
        // still null and are skipped.
        if (appointmentMessagesPanel != null) {
            appointmentMessagesPanel.cleanUp();
        }
        if (appointmentInputPanel != null) {
            appointmentInputPanel.cleanUp();
        }
        if (appointmentDeletePanel != null) {
            appointmentDeletePanel.cleanUp();
        }
        if (appointmentMoveStepOnePanel != null) {
            appointmentMoveStepOnePanel.cleanUp();
        }
        if (appointmentMoveStepTwoPanel != null) {
            appointmentMoveStepTwoPanel.cleanUp();
        }
        if (appointmentMoveStepThreePanel != null) {
            appointmentMoveStepThreePanel.cleanUp();
        }
        if (scheduleAnotherAppointmentChooseDatePanel != null) {
            scheduleAnotherAppointmentChooseDatePanel.cleanUp();
        }
        if (scheduleAnotherAppointmentChooseStaffPanel != null) {
            scheduleAnotherAppointmentChooseStaffPanel.cleanUp();
        }
        if (scheduleAnotherAppointmentChooseTimePanel != null) {
            scheduleAnotherAppointmentChooseTimePanel.cleanUp();
        }
        if (appointmentInvoicePanel != null) {
            appointmentInvoicePanel.cleanUp();
        }
        if (appointmentRemindersPanel != null) {
            appointmentRemindersPanel.cleanUp();
        }
        // The calendar panel is cleaned last, just before everything is removed from display.
        if (calendarPanel != null) {
            calendarPanel.cleanUp();
        }
        // Removes all components, but the fields still reference the sub-panels afterwards.
        removeDisplayObjects();
    }

    /**
     * Removes all showing display objects so they are not transferred along to
     * another screen display objects.
     */
    private void removeDisplayObjects() {
        // The button panel is emptied as well as this panel, because buttonPanel is reused on
        // every screen and would otherwise gather the previous screen's buttons beside the new
        // ones.
        buttonPanel.removeAll();
        removeAll();
    }

}
