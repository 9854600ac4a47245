package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.TaggedContactNumber;
import com.js.jeylastudio.db.appointment.GetClientReminderNotesSw;
import com.js.jeylastudio.db.appointment.GetMatchingProfileCountSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.StrongFlashLabel;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsRegExpr;
import com.js.jeylastudio.util.graphics.DocumentSizeFilter;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * This class is responsible for capturing user input for new appointments and
 * editing existing appointments. When new appointments are created, the user is
 * required to flag whether the appointment request is for new client or an
 * existing client.
 *
 */
public class AppointmentInputPanel extends JPanel {

    // Help buttons
    private static final String HELP_BTN_NEW_APPOINTMENT = "helpBtnNewAppointment";
    private static final String HELP_BTN_EDIT_APPOINTMENT = "helpBtnEditAppointment";
    private static final String HELP_BTN_STAFF_BY_REQUEST = "helpBtnStaffByRequest";
    private static final String HELP_BTN_REMINDER = "helpBtnReminder";
    // Switch names
    private static final String SWITCH_NAME_CLIENT_TYPE = "switchClientType";
    private static final String SWITCH_NAME_REQUESTED = "switchRequested";
    private static final String SWITCH_NAME_REMINDER = "switchReminder";
    // Set the number of columns in new appointment layout
    private static final int APPOINTMENT_INPUT_COLUMNS = 2;
    // Section colours used to create borders
    public static final Color SECTION_COLOUR = new Color(160, 160, 160);
    public static final Color SECTION_TITLE_COLOUR = new Color(100, 100, 100);
    // Set thickness of section borders
    public static float SECTION_STROKE = Unit.get(1.0F);
    // Set padding (space between heading text and the section border)
    public static int SECTION_PADDING = Unit.get(10);
    // Set insets (space from JPanel edge to the section border)
    public static int SECTION_INSET = Unit.get(10);
    // Set the curve of the rounded section corners
    public static int SECTION_CORNER = Unit.get(10);
    /**
     * Max character input for first name field.
     */
    private static final int FIRST_NAME_MAX = 30;
    /**
     * Number of columns for first name field.
     */
    private static final int FIRST_NAME_PREF = 15;
    /**
     * Max character input for last name field.
     */
    private static final int LAST_NAME_MAX = 30;
    /**
     * Number of columns for last name field.
     */
    private static final int LAST_NAME_PREF = 15;
    /**
     * Max character input for contact number field.
     */
    private static final int CONTACT_NBR_MAX = 18;
    /**
     * Number of columns for contact number field.
     */
    private static final int CONTACT_NBR_PREF = 11;
    /**
     * Max character input for email field.
     */
    private static final int EMAIL_MAX = 50;
    /**
     * Number of columns for email field.
     */
    private static final int EMAIL_PREF = 20;
    /**
     * Number of columns for charge field.
     */
    private static final int CHARGE_PREF = 6;
    /**
     * Max character input for charge field.
     */
    private static final int CHARGE_SIZE = 9;
    /**
     * Number of columns for the duration field.
     */
    private static final int DURATION_PREF = 3;
    /**
     * Max character input for duration field.
     */
    private static final int DURATION_SIZE = 3;
    /**
     * The width of horizontal spacing between component. Used to help create
     * uniform spacing between components.
     */
    private final int HORIZ_STRUCT_WIDTH = Unit.get(10);
    // Set profile warning colour to green
    public static final Color WALKIN_PROFILES_NO_MATCH_COLOUR = new Color(0,168,107);
    // Set profile warning colour to red
    public static final Color WALKIN_PROFILES_MATCH_COLOUR = Color.RED;
    // Set profile warning colour to blue
    public static final Color WALKIN_PROFILES_SRCH_OFF_COLOUR = Color.BLUE;
    // Sets the speed of the profile match pane animation (in millisecs)
    private static final int OPEN_CLIENT_SEARCH_ANIM_SPEED = 400;
    // Event handlers
    private HelpButtonActionListener helpButtonActionListener = null;
    private FieldDocumentListener fieldDocumentListener = null;
    private ScrollToFieldFocusListener fieldFocusListener = null;
    private SwitchChangeListener switchChangeListener = null;
    private ProfileSearchFocusListener profileSearchFocusListener = null;
    // Panels
    private FormFieldPanel headingPanel = null;
    private FormFieldPanel serviceDurationPane = null;
    private FormFieldPanel clientTypePane = null;
    private FormFieldPanel clientFirstNamePane = null;
    private FormFieldPanel clientLastNamePane = null;
    private FormFieldPanel clientContactNbrPane = null;
    private FormFieldPanel profilesMatchPane = null;
    private FormFieldPanel staffByRequestPane = null;
    private FormFieldPanel reminderPane = null;
    private FormFieldPanel mainComponentPanel = null;
    // Help buttons
    private FormHelpButton helpBtn = null;
    // Labels
    private StrongFlashLabel clientFirstNameLabel = null;
    private StrongFlashLabel clientLastNameLabel = null;
    private StrongFlashLabel clientContactNbrLabel = null;
    private StrongFlashLabel clientEmailLabel = null;
    private FlashLabel profileMatchLabel = null;
    private FormLabel serviceValue = null;
    private FormLabel startTimeValue = null;
    private FormLabel staffValue = null;
    private FormLabel clientFirstNameValue = null;
    private FormLabel clientLastNameValue = null;
    private FormLabel clientContactNbrValue = null;
    private FormLabel clientEmailValue = null;
    // Switches
    private FormBinarySwitch clientTypeSwitch = null;
    private FormBinarySwitch contactNbrTypeSwitch = null;
    private FormBinarySwitch reminderSwitch = null;
    private FormBinarySwitch staffByRequestSwitch = null;
    // Numeric Inputs
    private FormNumericInput chargeInput = null;
    private FormNumericInput durationInput = null;
    private FormHeader inputHeading = null;
    // Appointment note
    private JTextArea appointmentNote = null;
    // Buttons
    private JScrollPane appointmentNoteScrollPane = null;
    private FormButton clientSearchBtn = null;
    private FormButton cancelSearchBtn = null;
    // Input fields
    private FormText walkinFirstNameText = null;
    private FormText walkinLastNameText = null;
    private FormText walkinContactNbrText = null;
    private FormText walkinEmailText = null;
    // Alerts
    private TickAlertLabel SearchClientAlert = null;
    private TickAlertLabel firstNameAlert = null;
    private TickAlertLabel durationAlert = null;
    // Selected client
    private final SelectedClient selectedClient;
    // Client search panel
    private AppointmentClientSearchPanel clientSearchPanel = null;
    // Profile match panel
    private FormButton firstNameClearBtn = null;
    private FormButton lastNameClearBtn = null;
    private FormButton contactNbrClearBtn = null;
    private FormButton emailClearBtn = null;
    private FormButton walkinSearchBtn = null;
    // Set when the client search panel was opened from the walk-in profile match search button
    private boolean fromWalkinMatch = false;
    // Help glass panel
    private final HelpPane helpGlassPanel;

    /**
     * Constructor receives reference to the glass pane.
     *
     */
    public AppointmentInputPanel(HelpPane helpGlassPanel) {
        // Remove background for gradient
        setOpaque(false);
        setFocusable(false);
        setLayout(new GridBagLayout());
        // Point to help glass panel object
        this.helpGlassPanel = helpGlassPanel;
        // Reset unit values
        SECTION_STROKE = Unit.get(1.0F);
        SECTION_PADDING = Unit.get(10);
        SECTION_INSET = Unit.get(10);
        SECTION_CORNER = Unit.get(10);
        // Initialise SelectedClient (this is the client selected in the client search pane)
        selectedClient = new SelectedClient();
        // Add property change listener to selected client to allow for events to be processed.
        selectedClient.addPropertyChangeListener("clientId", new SelectedClientListener());
        
        buildAppointmentInputPanel();
    }
    
    /**
     * Builds the new appointment JPanel.
     * This includes any JPanel sections.
     * 
     */
    private void buildAppointmentInputPanel() {
        // One FlowLayout instance is shared by several field panels. This works because FlowLayout
        // keeps no state per container.
        FlowLayout layout = new FlowLayout(FlowLayout.LEFT, Unit.get(0), Unit.get(0));
        mainComponentPanel = new FormFieldPanel(new GridBagLayout());
        mainComponentPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helpBtn = new FormHelpButton();
        helpBtn.setName(HELP_BTN_NEW_APPOINTMENT);
        helpBtn.addActionListener(getHelpButtonActionListener());
        Divider1Label newAppointmentHeadingLine = new Divider1Label();
        inputHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.new.heading"));
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
        headingPanel.add(inputHeading, BorderLayout.WEST);
        headingPanel.add(newAppointmentHeadingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
        // Setup client search panel
        clientSearchPanel = new AppointmentClientSearchPanel(selectedClient);
        clientSearchPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        FormHelpButton helpBtnStaffByRequest = new FormHelpButton();
        helpBtnStaffByRequest.setName(HELP_BTN_STAFF_BY_REQUEST);
        helpBtnStaffByRequest.addActionListener(getHelpButtonActionListener());
        FormHelpButton helpBtnReminder = new FormHelpButton();
        helpBtnReminder.setName(HELP_BTN_REMINDER);
        helpBtnReminder.addActionListener(getHelpButtonActionListener());
        // Service and duration panel
        FormStrongLabel serviceLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.service"));
        serviceValue = new FormLabel();
        FormStrongLabel startTimeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.startTime"));
        startTimeValue = new FormLabel();
        FormStrongLabel durationLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.duration"));
        durationInput = new FormNumericInput(DURATION_PREF, DURATION_SIZE, JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.popup.durationMessage"), this, 0, 3);
        durationInput.setDocumentListener(new DurationDocumentListener());
        durationInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        durationAlert = new TickAlertLabel();
        durationAlert.setAlert();
        // Duration label 2
        FormLabel durationLabel2 = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.duration2"));
        durationLabel2.setFont(new Font("SansSerif", Font.PLAIN, (Config.GENERIC_FONT_SIZE - 2)));
        serviceDurationPane = new FormFieldPanel(layout);
        serviceDurationPane.add(durationInput);
        serviceDurationPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        serviceDurationPane.add(durationLabel2);
        serviceDurationPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        serviceDurationPane.add(durationAlert);
        // Charge input
        FormStrongLabel chargeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.charge"));
        chargeInput = new FormNumericInput(CHARGE_PREF, CHARGE_SIZE, JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.popup.chargeMessage"), this, -1, 1);
        // Add charge changed document listener to flag when user changes default or edited charge
        chargeInput.setDocumentListener(getFieldDocumentListener());
        chargeInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Appointment note
        FormStrongLabel apptNoteLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.note"));
        final int NOTE_ROWS = 5, NOTE_COLUMNS = 30;
        appointmentNote = new JTextArea(NOTE_ROWS, NOTE_COLUMNS);
        appointmentNote.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        appointmentNote.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
        appointmentNote.setLineWrap(true);
        appointmentNote.setWrapStyleWord(true);
        Document doc = appointmentNote.getDocument();
        // The length cap needs an AbstractDocument, which is a JTextArea's default document. The
        // note is then limited to AppointmentPanel.MAX_APPOINTMENT_NOTE characters.
        if (doc instanceof AbstractDocument abDoc) {
            // Set maximum character input
            abDoc.setDocumentFilter(new DocumentSizeFilter(AppointmentPanel.MAX_APPOINTMENT_NOTE));
        }
        // Document listener to note changes
        appointmentNote.getDocument().addDocumentListener(getFieldDocumentListener());
        appointmentNote.setEditable(true);
        appointmentNote.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        appointmentNote.setFocusTraversalKeysEnabled(true);
        appointmentNote.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Tab is consumed, so the note never receives a tab character and focus moves on
                // instead.
                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    e.consume();
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
                }
                if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                    e.consume();
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
                }
            }
        });
        appointmentNote.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // scrollRectToVisible passes the request up to an enclosing viewport, so focusing
                // the note scrolls it into view when the panel sits in a scroll pane.
                Component parent = mainComponentPanel.getParent();
                if (parent instanceof JPanel swingParent) {
                    swingParent.scrollRectToVisible(appointmentNoteScrollPane.getBounds());
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Do nothing
            }
        });
        appointmentNoteScrollPane = new JScrollPane(appointmentNote);
        appointmentNoteScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        appointmentNoteScrollPane.setViewportBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Staff panel
        FormStrongLabel staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.staff"));
        staffValue = new FormLabel();
        FormStrongLabel staffByRequestLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.staffByRequest"));
        // On means yes. bundlePanelFields stores isValueOn as the staff request flag.
        staffByRequestSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        staffByRequestSwitch.setName(SWITCH_NAME_REQUESTED);
        staffByRequestSwitch.addChangeListener(getSwitchChangeListener());
        staffByRequestSwitch.addFocusListener(getScrollToFieldFocusListener());
        staffByRequestPane = new FormFieldPanel(layout);
        staffByRequestPane.add(staffByRequestSwitch);
        staffByRequestPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        staffByRequestPane.add(helpBtnStaffByRequest);
        // Reminder panel
        FormStrongLabel reminderLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.reminder"));
        // On means the reminder is complete. bundlePanelFields stores isValueOn as the reminded
        // flag.
        reminderSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("appointment.label.appointmentReminder.complete"), JeylaStudio.getResourceBundle().getString("appointment.label.appointmentReminder.notComplete"), Config.GENERIC_FONT_SIZE);
        reminderSwitch.setName(SWITCH_NAME_REMINDER);
        reminderSwitch.addChangeListener(getSwitchChangeListener());
        reminderSwitch.addFocusListener(getScrollToFieldFocusListener());
        reminderPane = new FormFieldPanel(layout);
        reminderPane.add(reminderSwitch);
        reminderPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        reminderPane.add(helpBtnReminder);
        clientSearchBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.clientSearchNewAppointment"));
        clientSearchBtn.addFocusListener(getScrollToFieldFocusListener());
        clientSearchBtn.addActionListener(new ClientSearchActionListener());
        // New Client or Existing Client switch
        FormStrongLabel clientTypeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType"));
        // The first label (Walk-in) is the on value and the second (Existing Client) the off
        // value. isValueOn therefore means walk-in throughout this class.
        clientTypeSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin"), JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.existing"), Config.GENERIC_FONT_SIZE);
        clientTypeSwitch.setName(SWITCH_NAME_CLIENT_TYPE);
        clientTypeSwitch.addChangeListener(getSwitchChangeListener());
        clientTypeSwitch.addFocusListener(getScrollToFieldFocusListener());
        SearchClientAlert = new TickAlertLabel();
        SearchClientAlert.setAlert();
        clientTypePane = new FormFieldPanel(layout);
        clientTypePane.add(clientTypeSwitch);
        clientTypePane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        clientTypePane.add(clientSearchBtn);
        clientTypePane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        clientTypePane.add(SearchClientAlert);
        cancelSearchBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelSearchNewAppointment"));
        cancelSearchBtn.addActionListener(new ClientCancelSearchActionListener());
        // Profile match label
        profileMatchLabel = new FlashLabel();
        setUpFlashLabel(profileMatchLabel);
        profileMatchLabel.setForeground(WALKIN_PROFILES_NO_MATCH_COLOUR);
        // The label starts at zero matches in the no-match colour. searchMatchingClientProfiles
        // resets it to the same text whenever all walk-in fields are empty.
        profileMatchLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.profileMatchAlert"), 0, JeylaStudio.getResourceBundle().getString("studiojey.profiles")));
        walkinSearchBtn = new FormButton();
        walkinSearchBtn.setIcon(ImageLoader.getIcon("searchIcon.svg"));
        walkinSearchBtn.setIconTextGap(Unit.get(0));
        walkinSearchBtn.setMargin(new Insets(Unit.get(3), Unit.get(3), Unit.get(3), Unit.get(3)));
        // Not focusable, so clicking it leaves focus in the walk-in field and the Tab order skips
        // it.
        walkinSearchBtn.setRequestFocusEnabled(false);
        walkinSearchBtn.setFocusable(false);
        walkinSearchBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Handle magnifying glass mouse click to activate the Client Search panel
        walkinSearchBtn.addActionListener(e -> { // Switch 'New Client' to 'Existing Client'
            clientTypeSwitch.setValueOffFireChange();
            // Hide client search alert
            SearchClientAlert.setVisible(false);
            // Clear selected client data
            selectedClient.clearSelection();
            // Flag that the client search panel was opened from a walkin match
            fromWalkinMatch = true;
            // Display client search panel
            showClientSearchPanel(getSearchProfileFilterText());
        });
        profilesMatchPane = new FormFieldPanel(layout);
        profilesMatchPane.add(profileMatchLabel);
        profilesMatchPane.add(Box.createHorizontalStrut(Unit.get(5)));
        profilesMatchPane.add(walkinSearchBtn);
        // Client first name label
        clientFirstNameLabel = new StrongFlashLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinFirstName"));
        setUpFlashLabel(clientFirstNameLabel);
        // Client first name value label
        clientFirstNameValue = new FormLabel();
        // Client first name panel
        walkinFirstNameText = new FormText(FIRST_NAME_PREF, FIRST_NAME_MAX);
        walkinFirstNameText.getDocument().addDocumentListener(new FirstNameDocumentListener());
        walkinFirstNameText.addFocusListener(getSearchProfilesFocusListener());
        walkinFirstNameText.setMargin(new Insets(Unit.get(6), Unit.get(2), Unit.get(6), Unit.get(2)));
        firstNameAlert = new TickAlertLabel();
        firstNameAlert.setAlert();
        // Create first name field clear button
        firstNameClearBtn = new FormButton();
        firstNameClearBtn.setIcon(ImageLoader.getIcon("crossSmlIcon.svg"));
        firstNameClearBtn.setIconTextGap(Unit.get(0));
        firstNameClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        firstNameClearBtn.setRequestFocusEnabled(false);
        firstNameClearBtn.setFocusable(false);
        firstNameClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        clientFirstNamePane = new FormFieldPanel(layout);
        clientFirstNamePane.add(walkinFirstNameText);
        clientFirstNamePane.add(clientFirstNameValue);
        clientFirstNamePane.add(firstNameClearBtn);
        clientFirstNamePane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        clientFirstNamePane.add(firstNameAlert);
        // Client last name label
        clientLastNameLabel = new StrongFlashLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinLastName"));
        setUpFlashLabel(clientLastNameLabel);
        // Client last name value label
        clientLastNameValue = new FormLabel();
        clientLastNameValue.setVisible(false);
        // Client last name panel
        walkinLastNameText = new FormText(LAST_NAME_PREF, LAST_NAME_MAX);
        walkinLastNameText.getDocument().addDocumentListener(getFieldDocumentListener());
        walkinLastNameText.addFocusListener(getSearchProfilesFocusListener());
        walkinLastNameText.setMargin(new Insets(Unit.get(6), Unit.get(3), Unit.get(6), Unit.get(3)));
        // Create last name field clear button
        lastNameClearBtn = new FormButton();
        lastNameClearBtn.setIcon(ImageLoader.getIcon("crossSmlIcon.svg"));
        lastNameClearBtn.setIconTextGap(Unit.get(0));
        lastNameClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        lastNameClearBtn.setRequestFocusEnabled(false);
        lastNameClearBtn.setFocusable(false);
        lastNameClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        clientLastNamePane = new FormFieldPanel(layout);
        clientLastNamePane.add(walkinLastNameText);
        clientLastNamePane.add(clientLastNameValue);
        clientLastNamePane.add(lastNameClearBtn);
        // Client contact number label
        clientContactNbrLabel = new StrongFlashLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinContact"));
        setUpFlashLabel(clientContactNbrLabel);
        // Client contact number value label
        clientContactNbrValue = new FormLabel();
        clientContactNbrValue.setVisible(false);
        // Client contact number panel
        walkinContactNbrText = new FormText(CONTACT_NBR_PREF, CONTACT_NBR_MAX);
        walkinContactNbrText.getDocument().addDocumentListener(new ContactNumberDocumentListener());
        walkinContactNbrText.addFocusListener(getSearchProfilesFocusListener());
        walkinContactNbrText.setMargin(new Insets(Unit.get(6), Unit.get(3), Unit.get(6), Unit.get(3)));
        // Create contact nbr field clear button
        contactNbrClearBtn = new FormButton();
        contactNbrClearBtn.setIcon(ImageLoader.getIcon("crossSmlIcon.svg"));
        contactNbrClearBtn.setIconTextGap(Unit.get(0));
        contactNbrClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        contactNbrClearBtn.setRequestFocusEnabled(false);
        contactNbrClearBtn.setFocusable(false);
        contactNbrClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Create contact type switch
        contactNbrTypeSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinContact.mobile"), JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinContact.other"), Config.GENERIC_FONT_SIZE - 2);
        clientContactNbrPane = new FormFieldPanel(layout);
        clientContactNbrPane.add(walkinContactNbrText);
        clientContactNbrPane.add(clientContactNbrValue);
        clientContactNbrPane.add(contactNbrClearBtn);
        clientContactNbrPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        clientContactNbrPane.add(contactNbrTypeSwitch);
        // Client email label
        clientEmailLabel = new StrongFlashLabel(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinEmail"));
        setUpFlashLabel(clientEmailLabel);
        // Client email value label
        clientEmailValue = new FormLabel();
        clientEmailValue.setVisible(false);
        // Client email panel
        walkinEmailText = new FormText(EMAIL_PREF, EMAIL_MAX);
        walkinEmailText.getDocument().addDocumentListener(getFieldDocumentListener());
        walkinEmailText.addFocusListener(getSearchProfilesFocusListener());
        walkinEmailText.setMargin(new Insets(Unit.get(6), Unit.get(3), Unit.get(6), Unit.get(3)));
        // Create email field clear button
        emailClearBtn = new FormButton();
        emailClearBtn.setIcon(ImageLoader.getIcon("crossSmlIcon.svg"));
        emailClearBtn.setIconTextGap(Unit.get(0));
        emailClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        emailClearBtn.setRequestFocusEnabled(false);
        emailClearBtn.setFocusable(false);
        emailClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        FormFieldPanel clientEmailPane = new FormFieldPanel(layout);
        clientEmailPane.add(walkinEmailText);
        clientEmailPane.add(clientEmailValue);
        clientEmailPane.add(emailClearBtn);
        // Reset the Walkin First Name field
        firstNameClearBtn.addActionListener(e -> {
            // The count is rerun here because the non-focusable clear button causes no focus
            // change that would start one.
            walkinFirstNameText.setText(null);
            walkinFirstNameText.requestFocusInWindow();
            searchMatchingClientProfiles();
        });
        // Reset the Walkin Last Name field
        lastNameClearBtn.addActionListener(e -> {
            walkinLastNameText.setText(null);
            walkinLastNameText.requestFocusInWindow();
            searchMatchingClientProfiles();
        });
        // Reset the Walkin Contact Nbr field
        contactNbrClearBtn.addActionListener(e -> {
            walkinContactNbrText.setText(null);
            walkinContactNbrText.requestFocusInWindow();
            searchMatchingClientProfiles();
        });
        // Reset the Walkin Email field
        emailClearBtn.addActionListener(e -> {
            walkinEmailText.setText(null);
            walkinEmailText.requestFocusInWindow();
            searchMatchingClientProfiles();
        });
        
        
        /*
        ------------------------------------------------
        Add the GridBagLayout constraints to the component panel
        ------------------------------------------------
        */
        
        // GridBagConstraints

        GBLHelper helper = new GBLHelper(APPOINTMENT_INPUT_COLUMNS);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(0), Unit.get(5)));
        helper.setCellWeightyThisRow100();
        helper.setCellWidthRemainder();     // SPAN 2
        helper.setCellFillHorizontal();
        mainComponentPanel.add(headingPanel, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        // The service border panel spans both columns and the four rows that follow: service,
        // start time, duration and charge. The row is not advanced before serviceLabel, so the
        // labels and values are placed into the same cells the border panel covers.
        helper.setCellHeightCount(4);       // SPAN 4
        FormFieldPanel serviceBorder = new FormFieldPanel(new GridBagLayout());
        serviceBorder.setBorder(new RoundedBorder(SECTION_COLOUR,
                                                  SECTION_STROKE,
                                                  SECTION_PADDING,
                                                  SECTION_INSET, SECTION_CORNER,
                                                  JeylaStudio.getResourceBundle().getString("appointment.infoDialog.serviceSection.heading")));
        ((RoundedBorder)serviceBorder.getBorder()).setTitleColour(SECTION_TITLE_COLOUR);
        helper.setCellFillBoth();
        mainComponentPanel.add(serviceBorder, helper);

        helper.setCellWidthCountReset();    // SPAN 1
        helper.setCellHeightCountReset();   // SPAN 1
        helper.setCellFillNone();
        // The 40-unit top inset on a section's first row leaves room for the RoundedBorder title.
        // The last row of each section uses a 30-unit bottom inset to clear the border's lower
        // edge.
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(serviceLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(serviceValue, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(startTimeLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(startTimeValue, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(durationLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(serviceDurationPane, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(30), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(chargeLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(30), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(chargeInput, helper);

        helper.setCellWidthCountReset();   // SPAN 1
        // Swing paints the child at the last index first and the child at index 0 last, and
        // hit-tests from index 0. The section border panel is added before the labels and inputs
        // that share its cells. Moving it to the last index keeps it behind them; otherwise it
        // would cover those fields and take their mouse clicks. Each section repeats this after
        // its last field is added.
        mainComponentPanel.setComponentZOrder(serviceBorder, mainComponentPanel.getComponentCount() - 1);

        helper.advanceRow();
        // Six rows: client type, profile match, contact number, first name, last name and email.
        // Adding or removing a client row means changing this count.
        helper.setCellHeightCount(6);       // SPAN 6 Rows (Using Count=6)
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        FormFieldPanel clientBorder = new FormFieldPanel(new GridBagLayout());
        clientBorder.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET, SECTION_CORNER, JeylaStudio.getResourceBundle().getString("appointment.infoDialog.clientSection.heading")));
        ((RoundedBorder)clientBorder.getBorder()).setTitleColour(SECTION_TITLE_COLOUR);
        helper.setCellWidthRemainder();
        helper.setCellFillBoth();
        mainComponentPanel.add(clientBorder, helper);
        
        helper.setCellWidthCountReset();    // SPAN 1
        helper.setCellHeightCountReset();   // SPAN 1
        helper.setCellFillNone();
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(clientTypeLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(clientTypePane, helper);
        
        helper.advanceRow();
        helper.setCellWidthRemainder();     // SPAN Width;
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorCenter();
        mainComponentPanel.add(profilesMatchPane, helper);
        
        helper.advanceRow();
        helper.setCellWidthCountReset();   // SPAN 1
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(clientContactNbrLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(clientContactNbrPane, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(clientFirstNameLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(clientFirstNamePane, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(clientLastNameLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(clientLastNamePane, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(30), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(clientEmailLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(30), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(clientEmailPane, helper);
        mainComponentPanel.setComponentZOrder(clientBorder, mainComponentPanel.getComponentCount() - 1);

        helper.advanceRow();
        helper.setCellWidthRemainder();     // SPAN Width
        // Two rows: staff and staff by request.
        helper.setCellHeightCount(2);       // Span 2 (Using Count)
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        FormFieldPanel staffBorder = new FormFieldPanel(new GridBagLayout());
        staffBorder.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET, SECTION_CORNER, JeylaStudio.getResourceBundle().getString("appointment.infoDialog.staffSection.heading")));
        ((RoundedBorder)staffBorder.getBorder()).setTitleColour(SECTION_TITLE_COLOUR);
        helper.setCellWidthRemainder();    // SPAN 2
        helper.setCellFillBoth();
        mainComponentPanel.add(staffBorder, helper);

        helper.setCellWidthCountReset();    // SPAN 1
        helper.setCellHeightCountReset();   // SPAN 1
        helper.setCellFillNone();
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(staffLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(0), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(staffValue, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(25), Unit.get(30), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(staffByRequestLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(30), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(staffByRequestPane, helper);
        mainComponentPanel.setComponentZOrder(staffBorder, mainComponentPanel.getComponentCount() - 1);

        helper.advanceRow();
        helper.setCellWidthRemainder();    // SPAN Width
        // Two rows: reminder and appointment note.
        helper.setCellHeightCount(2);       // SPAN 2 (Using Count)
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(0)));
        FormFieldPanel statusBorder = new FormFieldPanel(new GridBagLayout());
        statusBorder.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET, SECTION_CORNER, JeylaStudio.getResourceBundle().getString("appointment.infoDialog.statusSection.heading2")));
        ((RoundedBorder)statusBorder.getBorder()).setTitleColour(SECTION_TITLE_COLOUR);
        helper.setCellWidthRemainder();      // SPAN Width
        helper.setCellFillBoth();
        mainComponentPanel.add(statusBorder, helper);
        
        helper.setCellWidthCountReset();    // SPAN 1
        helper.setCellHeightCountReset();   // SPAN 1
        helper.setCellFillNone();
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(15), Unit.get(5), Unit.get(5)));
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorLineEnd();
        mainComponentPanel.add(reminderLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(40), Unit.get(0), Unit.get(5), Unit.get(15)));
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(reminderPane, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(35), Unit.get(5)));
        helper.setCellWeightxThisColumn100();
        // FIRST_LINE_END keeps the note label level with the top of the five-row note rather than
        // its middle.
        helper.setCellAnchorFirstLineEnd();
        mainComponentPanel.add(apptNoteLabel, helper);

        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(35), Unit.get(15)));
        helper.setCellWidthRemainder();      // SPAN Width
        helper.setCellAnchorLineStart();
        mainComponentPanel.add(appointmentNoteScrollPane, helper);
        mainComponentPanel.setComponentZOrder(statusBorder, mainComponentPanel.getComponentCount() - 1);        
        
        GBLHelper helper2 = new GBLHelper(1);

        helper2.advanceRow();
        helper2.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(mainComponentPanel, helper2);           // Important, add the GridBagLayout itself
        // Initialise client search table
        clientSearchPanel.refreshTableContent();
    }

        /**
         * This method receives field values from the AppointmentServiceSelectPanel.
         *
         * @param serviceLongName ServiceID long name
         * @param startTime appointment start time
         * @param calendarDate appointment calendar date
         * @param staffName Staff name
         * @param price appointment price
         * @param duration appointment duration
         * @param staffByRequest staff by request flag
         * @param reminder reminder flag
         * @param note appointment note
         */
        public void populateFields(String serviceLongName, Time startTime, Date calendarDate, String staffName, BigDecimal price, short duration, boolean staffByRequest, boolean reminder, String note) {
            // Add service information
            serviceValue.setText(serviceLongName);
            // %tl is the hour on a 12-hour clock without padding, %tM the two-digit minute, and
            // %tp the lowercase am/pm marker, so 14:05 becomes "2:05pm". The date follows in the
            // default locale's FULL style.
            String startTimeStr = String.format("%tl:%tM%tp", startTime, startTime, startTime);
            startTimeValue.setText(startTimeStr + ", " + DateFormat.getDateInstance(DateFormat.FULL).format(calendarDate));
            // Setup appointment price
            try {
                // A parse failure is only logged. The field keeps its previous value and the
                // remaining fields are still populated.
                chargeInput.setInput(price);
            } catch (ParseException ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed to set charge field:{0}", ex);
            }
            // Setup appointment duration
            try {
                durationInput.setInput(duration);
            } catch (ParseException ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed to set duration field:{0}", ex);
            }
            staffValue.setText(staffName);
            staffByRequestSwitch.setValueOn(staffByRequest);
            reminderSwitch.setValueOn(reminder);
            appointmentNote.setText(note);
        }
        
        /**
         * This method pre-populates the client fields, either as an existing client or as a walk-in client.
         * 
         * @param clientId Client id, empty for a walk-in client
         * @param firstName Client first name
         * @param lastName Client last name
         * @param contactNbr Client contact number
         * @param email Client email
         */
        public void prepopulateClientFields(String clientId, String firstName, String lastName, String contactNbr, String email) {
            // Client id was found - its an existing client - use accordingly to populate the new appointment client section
            if (!clientId.equals("")) {
                // Switch to 'Existing Client'
                clientTypeSwitch.setValueOff(true);
                // The existing-client layout is applied here directly rather than through the
                // switch listener.
                switchToExistingClient();
                // These values are set after switchToExistingClient, which clears the selection
                // and the value labels. Setting them before that call would lose them.
                selectedClient.setFirstName(firstName);
                selectedClient.setLastName(lastName);
                selectedClient.setContactNbr(contactNbr);
                selectedClient.setEmail(email);
                // Set quietly so SelectedClientListener does not run; it would return to the main
                // panel, move focus and start GetClientReminderNotesSw. mobileNbrFlag is not set
                // here and stays true from clearSelection.
                selectedClient.setClientIdQuietly(clientId); // Set quietly - don't fire the selected client change event
                // Update appointment profile label to process messages manually
                profileMatchLabel.setForeground(AppointmentInputPanel.WALKIN_PROFILES_SRCH_OFF_COLOUR);
                profileMatchLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.profileMatchExitingClientSelected"));
                clientFirstNameValue.setText(firstName);
                clientLastNameValue.setText(lastName);
                clientContactNbrValue.setText(contactNbr);
                clientEmailValue.setText(email);
            } else {
                // Switch to 'Walk-in'
                clientTypeSwitch.setValueOn(true);
                // switchToWalkin runs a profile count on whatever the fields held before. The
                // count at the end of this branch repeats it with the new values.
                switchToWalkin();
                // Each setText goes through the field's document listener, which sets the
                // changed-data flag in AppointmentContentPanel.
                walkinFirstNameText.setText(firstName);
                walkinLastNameText.setText(lastName);
                // Parse contact number to see if it was tagged as a mobile number or not
                TaggedContactNumber parsedNbr = parseTaggedContactNumber(contactNbr);
                walkinContactNbrText.setText(parsedNbr.number());
                // Show the appropriate contact number image on the contact type switch
                if (parsedNbr.tag().equals("o")) {
                    contactNbrTypeSwitch.setValueOff(true);
                } else {
                    contactNbrTypeSwitch.setValueOn(true);
                }
                walkinEmailText.setText(email);
                searchMatchingClientProfiles();
            }
        }

        /**
         * This method clears appointment data fields.
         */
        public void clearFields() {
            // Reset service fields
            serviceValue.setText(null);
            startTimeValue.setText(null);
            // Only the switch value is reset here; switchToWalkin is not called, so the walk-in
            // layout is restored field by field below. The search button is disabled, as in
            // walk-in mode.
            clientTypeSwitch.setValueOn(true);
            clientSearchBtn.setEnabled(false);
            // Reset contact nbr type image
            contactNbrTypeSwitch.setValueOn(true);
            // Reset client fields
            walkinFirstNameText.setText(null);
            walkinLastNameText.setText(null);
            walkinContactNbrText.setText(null);
            walkinEmailText.setText(null);
            // Make fields viewable
            walkinFirstNameText.setVisible(true);
            walkinLastNameText.setVisible(true);
            walkinContactNbrText.setVisible(true);
            walkinEmailText.setVisible(true);
            contactNbrTypeSwitch.setVisible(true);
            clientFirstNameValue.setText(null);
            clientLastNameValue.setText(null);
            clientContactNbrValue.setText(null);
            clientEmailValue.setText(null);
            clientFirstNameValue.setVisible(false);
            clientLastNameValue.setVisible(false);
            clientContactNbrValue.setVisible(false);
            clientEmailValue.setVisible(false);
            SearchClientAlert.setVisible(false);
            firstNameAlert.setVisible(false);
            // Reset appointment fields
            durationAlert.setVisible(false);
            staffValue.setText(null);
            staffByRequestSwitch.setValueOff(true);
            reminderSwitch.setValueOff(true);
            appointmentNote.setText(null);
            // Clear selected client
            selectedClient.clearSelection();
            // Reset profile match label
            profileMatchLabel.setForeground(AppointmentInputPanel.WALKIN_PROFILES_NO_MATCH_COLOUR);
            profileMatchLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.profileMatchAlert"), 0, JeylaStudio.getResourceBundle().getString("studiojey.profiles")));
            profileMatchLabel.setVisible(true);
            firstNameClearBtn.setVisible(true);
            lastNameClearBtn.setVisible(true);
            contactNbrClearBtn.setVisible(true);
            emailClearBtn.setVisible(true);
            walkinSearchBtn.setVisible(false);
            // Switch to new appointment main panel
            showNewAppointmentMainPanel();
        }
        
        /**
         * Validate the panel fields and append any error messages.
         * A non-zero duration is required. An existing client must be selected if 'Existing Client' is chosen,
         * otherwise a walk-in first name is required and the email, if provided, must be valid.
         *
         * @param errorMsg buffer receiving the validation error messages
         */
        public void validatePanelFields(StringBuffer errorMsg) {
            // Duration is checked first, and a failure returns at once. Only one message is then
            // appended and the client checks are skipped. An empty input (null) and zero both
            // fail.
            if (durationInput.getInput() == null || ((Number) durationInput.getInput()).intValue() == 0) {
                errorMsg.append(JeylaStudio.getResourceBundle().getString("appointment.new.validateFields.duration"));
                durationAlert.showAlert();
                return;
            }
            // If Existing Client then ensure a client is selected
            if (clientTypeSwitch.isValueOff()) {
                if (!selectedClient.isClientSelected()) {
                    errorMsg.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.new.validateFields.existingClient"), JeylaStudio.getResourceBundle().getString("appointment.btn.clientSearchNewAppointment")));
                    SearchClientAlert.showAlert();
                }
            } else {
                // Walk-in client - first name is required
                if (walkinFirstNameText.getText().trim().equalsIgnoreCase("")) {
                    errorMsg.append(JeylaStudio.getResourceBundle().getString("appointment.new.validateFields.walkin"));
                    firstNameAlert.showAlert();
                } else if (!walkinEmailText.getText().trim().isEmpty()) {
                    Pattern pattern = Pattern.compile(JsRegExpr.EMAIL);
                    Matcher matcher = pattern.matcher(walkinEmailText.getText().trim());
                    if (!matcher.matches()) {
                        errorMsg.append(JeylaStudio.getResourceBundle().getString("appointment.new.validateFields.walkinEmail"));
                    }
                }
            }
        }

        /**
         * This method gathers the main JPanel display field data and prepares it for writing to the database.
         * 
         * @param appointment Used to contain all appointment field values.
         */
        public void bundlePanelFields(Appointment appointment) {
            if (clientTypeSwitch.isValueOff()) {
                // For an existing client the walk-in fields are blanked, so no walk-in details are
                // stored alongside the client id.
                appointment.setClientId(selectedClient.getClientId());
                appointment.setWalkinFirstName("");
                appointment.setWalkinLastName("");
                appointment.setWalkinContactNbr("");
                appointment.setWalkinEmail("");
            } else {
                // In walk-in mode the appointment's client id is not touched and keeps whatever
                // the caller set.
                appointment.setWalkinFirstName(walkinFirstNameText.getText().trim());
                appointment.setWalkinLastName(walkinLastNameText.getText().trim());
                // The contact number is stored with its "m:" or "o:" tag, which
                // prepopulateClientFields later splits off again.
                appointment.setWalkinContactNbr(tagContactNumber(walkinContactNbrText.getText().trim(), contactNbrTypeSwitch.isValueOn()));
                appointment.setWalkinEmail(walkinEmailText.getText().trim());
            }
            // Update end time
            GregorianCalendar appointmentEnd = new GregorianCalendar();
            appointmentEnd.setTimeInMillis(appointment.getStartTimeStamp().getTime());
            // durationInput and chargeInput must hold numbers, or the cast throws. The end time is
            // the start plus the duration in minutes; a 10:00 start with 45 gives 10:45.
            Date rolledDate = JsDateUtil.rollDateTime(appointmentEnd.getTime(), Calendar.MINUTE, ((Number)durationInput.getInput()).intValue());
            appointment.setEndTimeStamp(new Timestamp(rolledDate.getTime()));
            // Update appointment flags
            appointment.setStaffRequest(staffByRequestSwitch.isValueOn());
            appointment.setReminded(reminderSwitch.isValueOn());
            appointment.setNote(appointmentNote.getText().trim());
            appointment.setDuration(((Number)durationInput.getInput()).intValue());
            // The charge passes through double and is rounded half up to the input's fraction
            // size. With a fraction size of 2, 12.345 becomes 12.35.
            appointment.setQuotePrice(BigDecimal.valueOf(((Number)chargeInput.getInput()).doubleValue()).setScale(chargeInput.getFractionSize(), RoundingMode.HALF_UP));
        }

        /**
         * This method gathers the client field data, either from the selected existing client
         * or from the walk-in input fields.
         * 
         * @param client Used to contain all client field values.
         */
        public void bundleClientFields(Client client) {
            // The branch follows whether a client is selected, not the client type switch. Without
            // a selection the id is the empty string left by clearSelection.
            if (selectedClient.isClientSelected()) {
                client.setId(selectedClient.getClientId());
                client.setFirstName(selectedClient.getFirstName());
                client.setLastName(selectedClient.getLastName());
                // mobileNbrFlag decides which slot is written: phone 1 for a mobile number, phone
                // 2 otherwise. The outer class may read this private field directly because
                // SelectedClient is nested in it.
                if (selectedClient.mobileNbrFlag) {
                    client.setContactPhone1(selectedClient.getContactNbr());
                } else {
                    client.setContactPhone2(selectedClient.getContactNbr());
                }
                client.setEmailAddress(selectedClient.getEmail());
            } else {
                client.setId(selectedClient.getClientId());
                client.setFirstName(walkinFirstNameText.getText());
                client.setLastName(walkinLastNameText.getText());
                if (contactNbrTypeSwitch.isValueOn()) {
                    client.setContactPhone1(tagContactNumber(walkinContactNbrText.getText().trim(), true));
                } else {
                    client.setContactPhone2(tagContactNumber(walkinContactNbrText.getText().trim(), false));
                }
                client.setEmailAddress(walkinEmailText.getText());
            }
        }
        
        /**
         * This method sets the first field in the panel to receive focus when the panel is displayed.
         */
        public void setDefaultFocusedComponent() {
            // The contact number is the first walk-in field in grid order. While it is hidden in
            // existing-client mode it cannot take focus.
            walkinContactNbrText.requestFocusInWindow();
        }
        
        /**
         * Appends a character tag to the contact number so it can be determined later if the user entered contact
         * nbr was identified as a mobile nbr.
         * 
         * @param walkinContactNbr Walkin client contact nbr entered by user on the new appointment panel
         * @param mobile True if the field input was identified as a mobile number and tagged accordingly
         * @return tagged contact nbr
         */
        private String tagContactNumber(String walkinContactNbr, boolean mobile) {
            // Trim input
            if (walkinContactNbr.length() > CONTACT_NBR_MAX) {
                walkinContactNbr = walkinContactNbr.substring(0, CONTACT_NBR_MAX);
            }
            if (mobile) {
                return "m:" + walkinContactNbr;
            } else {
                return "o:" + walkinContactNbr;
            }
        }
        
        /**
         * This takes a contact nbr and splits off its tag.
         * 'm:contact nbr' gives tag 'm' (mobile), 'o:contact nbr' gives tag 'o' (other).
         * An untagged contact nbr gives an empty tag and the unchanged contact nbr.
         * 
         * @param contactNbr tagged contact nbr
         * @return tag and contact nbr
         */
        private TaggedContactNumber parseTaggedContactNumber(String contactNbr) {
            // This reverses tagContactNumber. "m:0400 123 456" gives tag "m" and number "0400 123
            // 456", and an "o:" prefix gives tag "o". Anything else, including an uppercase "M:",
            // comes back whole with an empty tag. A null contactNbr throws in matcher.
            Pattern contactNbrTagMatcher = Pattern.compile("^([mo]):(.*)$");
            Matcher tagMatcher = contactNbrTagMatcher.matcher(contactNbr);

            if (tagMatcher.matches()) {
               String type = tagMatcher.group(1);
               String number = tagMatcher.group(2);
               return new TaggedContactNumber(type, number);
            }
            return new TaggedContactNumber("", contactNbr);
        }

        /**
         * This method takes the fields on the new appointment panel and returns a string to be used for the filter text in the client search panel.
         * The prioritisation is as follows:
         * Email - returned if present.
         * Contact nbr - returned next if present, without brackets, dashes, percent signs and spaces.
         * First name and last name - returned together if both are populated.
         * Last name only.
         * First name - returned by default.
         * 
         * @return new appointment field used to search the client search pane.
         */
        private String getSearchProfileFilterText() {
            if (!walkinEmailText.getText().strip().isEmpty()) {
                return walkinEmailText.getText().strip();
            } 
            if (!walkinContactNbrText.getText().strip().isEmpty()) {
                // Round brackets, square brackets, dashes, percent signs and spaces are removed,
                // so "(02) 9876-5432" becomes "0298765432". A non-empty email always wins over the
                // contact number, and the contact number wins over the names.
                return walkinContactNbrText.getText().strip().replaceAll("[()\\[\\]\\-% ]", "");
            } 
            if (!walkinFirstNameText.getText().strip().isEmpty() && !walkinLastNameText.getText().strip().isEmpty()) {
                return walkinFirstNameText.getText().strip() + " " + walkinLastNameText.getText().strip();
            } 
            // A last name alone is preferred to a first name alone. When every field is empty the
            // result is the empty string.
            if (!walkinLastNameText.getText().trim().isEmpty()) {
                return walkinLastNameText.getText().strip();
            } 
            // Return first name by default
            return walkinFirstNameText.getText().strip();
        }
        
        /**
         * This method sets flash label attributes for the label passed to the method.
         * 
         * @param comp Label to be set
         */
        private void setUpFlashLabel(FlashLabel comp) {
            comp.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
            comp.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
            comp.setForeground(Config.GENERIC_FONT_COLOUR);
            comp.setFocusable(false);
        }

        /**
         * This method sets StrongFlash label attributes for the label passed to the method.
         * 
         * @param comp Label to be set
         */
        private void setUpFlashLabel(StrongFlashLabel comp) {
            // This differs from the FlashLabel version only in the bold font.
            comp.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
            comp.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE));
            comp.setForeground(Config.GENERIC_FONT_COLOUR);
            comp.setFocusable(false);
        }

        /**
         * This method replaces the main panel with the client search panel.
         * This panel is used to select an existing client and the filter text can be prepopulated,
         * eg from a walk-in client name.
         * 
         * @param filterSearchText Text to be used to prepopulate the filter text field box in the Client Search Panel, or null
         */
        private void showClientSearchPanel(String filterSearchText) {
            // Check zorder of clientSearchPanel to determine if it is already visible
            if (getComponentZOrder(clientSearchPanel) != -1) {
                return;
            }
            // Hide the main components panel
            remove(mainComponentPanel);

            // Add the clientSearchPanel panel
            GBLHelper helper = new GBLHelper(1);
            helper.advanceRow();
            helper.setCellFillBoth();
            helper.setCellWeightxWeightyBoth100();
            helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
            add(clientSearchPanel, helper);
            helper.advanceRow();
            helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(5), Unit.get(3)));
            helper.setCellFillNone();
            helper.setCellWeightxWeightyNone();
            helper.setCellWidthCount(0);
            helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
            add(cancelSearchBtn, helper);
            revalidate();

            // Any clients added on the Client panel must force the Client search table to be updated
            clientSearchPanel.clearTableSelection();
            clientSearchPanel.clearSearchTextField();
            if (AppointmentContentPanel.isClientSearchModelOutOfDate()) {
                // Data in the model is out of date
                if (filterSearchText != null) {
                    clientSearchPanel.refreshTableContent(filterSearchText);
                } else {
                    clientSearchPanel.refreshTableContent();
                }
                AppointmentContentPanel.setClientSearchModelOutOfDate(false);
            } else if (filterSearchText != null) {
                clientSearchPanel.presetSearchFilter(filterSearchText);
            }
            // Set focus on filter text field
            clientSearchPanel.setDefaultFocusedComponent();
        }

        /**
         * This method switches the JPanel back to the main panel.
         * This view is used by default and centres around collecting the new appointment data input.
         * 
         */
        private void showNewAppointmentMainPanel() {
            // If the display panel is already in the main components panel - just return
            if (getComponentZOrder(mainComponentPanel) != -1) {
                // This mirrors showClientSearchPanel: nothing happens when the main panel is
                // already a child.
                return;
            }
            // Remove the client search panel
            remove(clientSearchPanel);
            remove(cancelSearchBtn);
            // Add the display components panel again
            GBLHelper helper = new GBLHelper(1);
            helper.advanceRow();
            helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(10), Unit.get(0)));
            helper.setCellFillBoth();
            helper.setCellWeightxWeightyBoth100();
            add(mainComponentPanel, helper);
            revalidate();
        }

        /**
         * This method switches the client field display panel to 'Existing Client'.
         * This allows the user to identify an existing client to the appointment by using the
         * existing client search panel.
         * Note that the Selected Client JComponent holds the identified existing client
         * for subsequent processing
         * 
         */
        private void switchToExistingClient() {
            // Enable the client search button - allows the search panel to be opened (or reopened) to select another client
            clientSearchBtn.setEnabled(true);
            // The walk-in fields are hidden but keep their text. The walk-in search filter and a
            // later switch back to Walk-in both still use it.
            contactNbrTypeSwitch.setVisible(false);
            // hide walkin text fields.
            walkinFirstNameText.setVisible(false);
            walkinLastNameText.setVisible(false);
            walkinContactNbrText.setVisible(false);
            walkinEmailText.setVisible(false);
            // The value labels stay empty until a client is picked; SelectedClientListener fills
            // them.
            clientFirstNameValue.setText(null);
            clientLastNameValue.setText(null);
            clientContactNbrValue.setText(null);
            clientEmailValue.setText(null);
            // Show the labels only
            clientFirstNameValue.setVisible(true);
            clientLastNameValue.setVisible(true);
            clientContactNbrValue.setVisible(true);
            clientEmailValue.setVisible(true);
            SearchClientAlert.setVisible(false);
            firstNameAlert.setVisible(false);
            // Update profile match label to inform user the client search is opening
            profileMatchLabel.setForeground(AppointmentInputPanel.WALKIN_PROFILES_SRCH_OFF_COLOUR);
            profileMatchLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.profileMatchOpeningSearch"));
            // The profile label does not flash while the help overlay is showing. The same check
            // guards every flash of this label.
            if (!helpGlassPanel.isVisible()) {
                profileMatchLabel.flash();
            }
            firstNameClearBtn.setVisible(false);
            lastNameClearBtn.setVisible(false);
            contactNbrClearBtn.setVisible(false);
            emailClearBtn.setVisible(false);
            walkinSearchBtn.setVisible(false);
            // Clear selected client data
            selectedClient.clearSelection();
            // Update field labels
            clientFirstNameLabel.flash();
            clientFirstNameLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientFirstName"));           
            clientLastNameLabel.flash();
            clientLastNameLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientLastName"));           
            clientContactNbrLabel.flash();
            clientContactNbrLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientContact"));           
            clientEmailLabel.flash();
            clientEmailLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientEmail"));
        }

        /**
         * This method switches the client field display panel to 'Walkin'.
         * The walkin text fields are shown and a profile match search is started.
         * 
         */
        private void switchToWalkin() {
            // Disable the client search button
            clientSearchBtn.setEnabled(false);
            // Show contact nbr type switch
            contactNbrTypeSwitch.setVisible(true);
            // Hide labels
            clientFirstNameValue.setText(null);
            clientLastNameValue.setText(null);
            clientContactNbrValue.setText(null);
            clientEmailValue.setText(null);
            clientFirstNameValue.setVisible(false);
            clientLastNameValue.setVisible(false);
            clientContactNbrValue.setVisible(false);
            clientEmailValue.setVisible(false);
            // Show walkin text fields.
            walkinFirstNameText.setVisible(true);
            walkinLastNameText.setVisible(true);
            walkinContactNbrText.setVisible(true);
            walkinEmailText.setVisible(true);
            SearchClientAlert.setVisible(false);
            firstNameAlert.setVisible(false);
            // Update profile match label accordingly
            profileMatchLabel.setVisible(true);
            firstNameClearBtn.setVisible(true);
            lastNameClearBtn.setVisible(true);
            contactNbrClearBtn.setVisible(true);
            emailClearBtn.setVisible(true);
            walkinSearchBtn.setVisible(false);
            clientFirstNameLabel.flash();
            clientFirstNameLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinFirstName"));           
            clientLastNameLabel.flash();
            clientLastNameLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinLastName"));
            clientContactNbrLabel.flash();
            clientContactNbrLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinContact"));
            clientEmailLabel.flash();
            clientEmailLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.walkinEmail"));
            if (!helpGlassPanel.isVisible()) {
                profileMatchLabel.flash();
            }
            // The count runs on whatever walk-in text was kept from before the switch.
            searchMatchingClientProfiles();
        }

        /**
         * This method sets the header label to 'New Appointment'.
         */
        public void setHeaderToNew() {
            inputHeading.setText(JeylaStudio.getResourceBundle().getString("appointment.new.heading"));
            // The help button's name selects the help that HelpButtonActionListener shows.
            helpBtn.setName(HELP_BTN_NEW_APPOINTMENT);
        }

        /**
         * This method sets the header label to 'Edit Appointment'.
         */
        public void setHeaderToEdit() {
            inputHeading.setText(JeylaStudio.getResourceBundle().getString("appointment.edit.heading"));
            helpBtn.setName(HELP_BTN_EDIT_APPOINTMENT);
        }

        /**
         * This class is used to record the values selected in the client search dialog.
         * These values are subsequently used to populate the field values when the appointment is created.
         * If the user selects the new client walkin option - these values are ignored - instead
         * the walkin client details are entered manually.
         */
        protected static class SelectedClient extends JComponent {
            /**
             * Holds the client picked in the client search panel. It extends JComponent for its
             * property change support, but only clientId changes fire events. An empty clientId
             * means no selection.
             */
            private String clientId = "";
            private String firstName = "";
            private String lastName = "";
            private String contactNbr = "";
            private boolean mobileNbrFlag = true;
            private String email = "";

            /**
             * Sets the clientId of the selected client in the client search
             * panel.
             *
             * @param clientId passed clientId
             */
            public void setClientId(String clientId) {
                String oldClientId = this.clientId;
                this.clientId = clientId;
                // The event fires only when the old and new ids differ, so picking the same client
                // twice in a row fires once. clearSelection resets the id quietly, so a pick after
                // a clear fires again.
                firePropertyChange("clientId", oldClientId, clientId);
            }

            /**
             * Sets the clientId of the selected client in the client search
             * panel.
             * This method is used to quietly set the clientId - meaning that
             * it will not force the firing of a property change event.
             * This allows the AppointmentInputPanel to directly update the
             * SelectedClient values without any undesired side effects.
             *
             * @param clientId passed clientId
             */
            public void setClientIdQuietly(String clientId) {
                // No event is fired, so SelectedClientListener is not run. A later setClientId
                // with this same id fires nothing either, because old and new are equal.
                this.clientId = clientId;
            }

            /**
             * Returns the clientId of the selected client in the client search
             * panel.
             *
             * @return client ID
             */
            public String getClientId() {
                return clientId;
            }

            /**
             * Sets client first name passed to this function.
             *
             * @param fname client first name
             */
            public void setFirstName(String fname) {
                firstName = fname;
            }

            /**
             * Returns Client's first name.
             *
             * @return first name
             */
            public String getFirstName() {
                return firstName;
            }

            /**
             * Sets client last name passed to this function.
             *
             * @param lname client last name
             */
            public void setLastName(String lname) {
                lastName = lname;
            }

            /**
             * Returns Client's last name.
             *
             * @return last name
             */
            public String getLastName() {
                return lastName;
            }

            /**
             * Set client contact number.
             *
             * @param contactNbr client contact number
             */
            public void setContactNbr(String contactNbr) {
                this.contactNbr = contactNbr;
            }

            /**
             * Get client contact number.
             *
             * @return client contact number
             */
            public String getContactNbr() {
                return this.contactNbr;
            }

            /**
             * Sets the client contact number type to indicate if the contact nbr
             * is a mobile or landline number.
             * 
             * @param flag True if the number is a mobile nbr.
             */
            public void setMobileNbrFlag(boolean flag) {
                mobileNbrFlag = flag;
            }

            /**
             * Gets the client mobile number flag.
             * 
             * @return True if the contact number is a mobile number.
             */
            public boolean getMobileNbrFlag() {
                return mobileNbrFlag;
            }

            /**
             * Set Client's email address.
             *
             * @param email client email
             */
            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * Return Client's email address.
             *
             * @return email
             */
            public String getEmail() {
                return email;
            }

            /**
             * Returns the client's full name - first name plus last name.
             *
             * @return field value
             */
            public String getFullName() {
                // With an empty last name the result ends in a space.
                return firstName + " " + lastName;
            }

            /**
             * Returns true if a client was selected, false if no client was selected.
             *
             * @return true, false
             */
            public boolean isClientSelected() {
                // Selection is tracked by clientId alone. A null clientId would throw here.
                return !clientId.equals("");
            }

            /**
             * Clears this object of all data without firing a property change event.
             */
            public void clearSelection() {
                // No event is fired, and mobileNbrFlag goes back to true.
                clientId = "";
                firstName = "";
                lastName = "";
                contactNbr = "";
                mobileNbrFlag = true;
                email = "";
            }
        }

        /**
         * This method counts the client profiles matching the walk-in client fields.
         * Empty fields are searched as the wildcard '%'. If all fields are empty, no search is made.
         * 
         */
        private void searchMatchingClientProfiles() {
            // An empty field becomes the wildcard "%", so a field holding only "%" also counts as
            // empty. When all four are "%", no count is run and the label is reset to zero matches
            // in the no-match colour.
            String firstName = walkinFirstNameText.getText().trim().isEmpty() ? "%" : walkinFirstNameText.getText().trim();
            String lastName = walkinLastNameText.getText().trim().isEmpty() ? "%" : walkinLastNameText.getText().trim();
            String contactNbr = walkinContactNbrText.getText().strip().isEmpty() ? "%" : walkinContactNbrText.getText().strip();
            String email = walkinEmailText.getText().trim().isEmpty() ? "%" : walkinEmailText.getText().trim();
            // Check for no input
            if (firstName.equals("%") && lastName.equals("%") && contactNbr.equals("%") && email.equals("%")) {
                profileMatchLabel.setForeground(AppointmentInputPanel.WALKIN_PROFILES_NO_MATCH_COLOUR);
                profileMatchLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.profileMatchAlert"), 0, JeylaStudio.getResourceBundle().getString("studiojey.profiles")));
                if (!helpGlassPanel.isVisible()) {
                    profileMatchLabel.flash();
                }
                walkinSearchBtn.setVisible(false);
            } else if (clientTypeSwitch.isValueOn()) {
                // Walkin client
                new GetMatchingProfileCountSw(firstName, lastName, contactNbr, email, profileMatchLabel, walkinSearchBtn, helpGlassPanel.isVisible()).execute();
            }
        }

        /**
         * This method gets an instance of the DocumentListener to be used
         * for input fields in the AppointmentInputPanel. It is created lazily and shared.
         *
         * @return field value
         */
        private FieldDocumentListener getFieldDocumentListener() {
            // Created once and shared. First name, contact number and duration have their own
            // listeners, which also set the changed-data flag.
            if (fieldDocumentListener == null) {
                fieldDocumentListener = new FieldDocumentListener();
            }
            return fieldDocumentListener;
        }

        /**
         * This method gets an instance of the ScrollToFieldFocusListener to be used
         * for input fields in the AppointmentInputPanel. It is created lazily and shared.
         *
         * @return field value
         */
        private ScrollToFieldFocusListener getScrollToFieldFocusListener() {
            // Shared by the three switches and the client search button.
            if (fieldFocusListener == null) {
                fieldFocusListener = new ScrollToFieldFocusListener();
            }
            return fieldFocusListener;
        }

        /**
         * Gets the Action Listener object to be attached to each button.
         *
         * @return field value
         */
        private HelpButtonActionListener getHelpButtonActionListener() {
            // Shared by the three help buttons, which are told apart by name.
            if (helpButtonActionListener == null) {
                helpButtonActionListener = new HelpButtonActionListener();
            }
            return helpButtonActionListener;
        }

        private SwitchChangeListener getSwitchChangeListener() {
            // One listener serves the client type, staff-by-request and reminder switches and
            // tells them apart by name.
            if (switchChangeListener == null) {
                switchChangeListener = new SwitchChangeListener();
            }
            return switchChangeListener;
        }

        private ProfileSearchFocusListener getSearchProfilesFocusListener() {
            // Shared by the four walk-in text fields.
            if (profileSearchFocusListener == null) {
                profileSearchFocusListener = new ProfileSearchFocusListener();
            }
            return profileSearchFocusListener;
        }

        /**
         * Property change listener that is interested in the Selected Client ClientId field.
         * This listener should fire anytime the client is selected in the search client
         * dialog, or when another prior selected client is deselected.
         */
        protected class SelectedClientListener implements PropertyChangeListener {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Update client data - switching back to the new appointment panel
                JeylaStudio.getLogger().log(Level.INFO, "New appointment - selected client changed:{0}", evt.getNewValue());
                // A non-empty id shows the picked client in the value labels. An empty id copies
                // whatever the selection holds into the walk-in fields and sets the contact type
                // switch from mobileNbrFlag.
                if (!selectedClient.getClientId().equals("")) {
                    // Populate the existing client field values
                    profileMatchLabel.setForeground(AppointmentInputPanel.WALKIN_PROFILES_SRCH_OFF_COLOUR);
                    profileMatchLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.profileMatchExitingClientSelected"));
                    clientFirstNameValue.setText(selectedClient.getFirstName());
                    clientLastNameValue.setText(selectedClient.getLastName());
                    clientContactNbrValue.setText(selectedClient.getContactNbr());
                    clientEmailValue.setText(selectedClient.getEmail());
                } else {
                    // Populate the walkin text field values for the user to edit.
                    walkinFirstNameText.setText(selectedClient.getFirstName());
                    walkinLastNameText.setText(selectedClient.getLastName());
                    walkinContactNbrText.setText(selectedClient.getContactNbr());
                    walkinEmailText.setText(selectedClient.getEmail());
                    // Update the contact nbr type
                    if (selectedClient.getMobileNbrFlag()) {
                        // Mobile number
                        contactNbrTypeSwitch.setValueOn(true);
                    } else {
                        // Other number
                        contactNbrTypeSwitch.setValueOff(true);
                    }
                }
                // In both cases the main view returns and focus goes to the search button. The
                // reminder notes worker is then started with the id and full name, even when the
                // id is empty.
                showNewAppointmentMainPanel();
                clientSearchBtn.requestFocusInWindow();
                // Run process to get and append client appointment reminders against client name
                new GetClientReminderNotesSw(selectedClient.getClientId(), selectedClient.getFullName()).execute();
            }
        }

        /**
         * FieldDocumentListener
         *
         * Global document listener for JTextFields, JTextArea, and numeric inputs.
         */
        private static class FieldDocumentListener implements DocumentListener {

            /**
             * Static because it only touches the static changed-data flag. One instance is shared
             * by the charge input, note, last name and email fields.
             */
            @Override
            public void insertUpdate(DocumentEvent e) {
                processFieldChange();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                processFieldChange();
            }

            /**
             * Attribute changes leave the text as it is, so they do not count as changed data.
             */
            @Override
            public void changedUpdate(DocumentEvent e) {
                // Do nothing
            }

            /**
             * Turn on data changed flag
             */
            private void processFieldChange() {
                AppointmentContentPanel.setChangedDataExists(true);
            }
        }

        /**
         * FirstNameDocumentListener
         *
         * Specific document listener for first name JTextField.
         * Hides the first name alert when the field changes.
         */
        protected class FirstNameDocumentListener implements DocumentListener {

            @Override
            public void insertUpdate(DocumentEvent e) {
                processChange();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                processChange();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // Do nothing
            }

            /**
             * Turn on data changed flag
             */
            private void processChange() {
                // Any edit, including a deletion, hides the first-name alert raised by
                // validatePanelFields.
                AppointmentContentPanel.setChangedDataExists(true);
                firstNameAlert.setVisible(false);
            }
        }

        /**
         * ContactNumberDocumentListener
         *
         * Specific document listener for contact number JTextField.
         * Changes the background colour if the string contains letters.
         */
        protected class ContactNumberDocumentListener implements DocumentListener {

            // Matches any text containing at least one letter.
            Pattern alphaRegex = Pattern.compile("^.*[a-zA-Z]+.*$");

            @Override
            public void insertUpdate(DocumentEvent e) {
                processChange();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                processChange();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // Do nothing
            }

            /**
             * Turn on data changed flag
             * 
             * Change background to red if field contains letters.
             */
            private void processChange() {
                AppointmentContentPanel.setChangedDataExists(true);
                    // Any ASCII letter anywhere turns the field red, for example "0400abc".
                    // Digits, spaces and symbols, as in "+61 (0)2 9876", leave it white. The
                    // colour is reset to white, not to the field's earlier background.
                    if (alphaRegex.matcher(walkinContactNbrText.getText()).matches()) {
                        walkinContactNbrText.setBackground(Color.RED);
                    } else {
                        walkinContactNbrText.setBackground(Color.WHITE);
                    }
            }

        }

        /**
         * DurationDocumentListener
         *
         * Specific document listener for the duration input.
         * Turns on changed data flag.
         */
        protected class DurationDocumentListener implements DocumentListener {

            @Override
            public void insertUpdate(DocumentEvent e) {
                processChange();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                processChange();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // Do nothing
            }

            /**
             * Turn on data changed flag
             */
            private void processChange() {
                // Every edit to the duration sets the changed-data flag, and the alert stays
                // hidden until validatePanelFields shows it again.
                AppointmentContentPanel.setChangedDataExists(true);
                // Hide duration alert
                durationAlert.setVisible(false);
            }
        }

        /**
         * This class searches profiles only if the 'Walkin' option is selected in the new appointment dialog
         * and the focus loss is permanent. This helps to prevent a user from entering duplicate data when
         * completing a new walkin booking.
         */
        private class ProfileSearchFocusListener implements FocusListener {

            @Override
            public void focusGained(FocusEvent e) {
                // Do nothing
            }

            /**
             * Temporary focus losses, such as focus leaving with the window, do not start a count;
             * only a move to another component does. The check runs per field, so tabbing through
             * the four walk-in fields can run up to four counts.
             */
            @Override
            public void focusLost(FocusEvent e) {
                // Check to ensure the walkin option is chosen (rather than selecting an existing client) and that the
                // focus lost is permanent.
                if ((clientTypeSwitch.isValueOn()) && (!e.isTemporary())) {
                    // Update profile match label accordingly
                    searchMatchingClientProfiles();
                }
            }
        }

        /**
         * This class identifies the help button pressed and activates the
         * contextual help for the component.
         */
        private class HelpButtonActionListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Help buttons are told apart by name. helpBtn's name is swapped by setHeaderToNew
                // and setHeaderToEdit, so the same button opens new or edit help. A button without
                // a name would make the switch throw.
                String component = ((JComponent) e.getSource()).getName();
                switch (component) {
                    case HELP_BTN_STAFF_BY_REQUEST:
                        JeylaStudio.getLogger().info("Showing new appointment staff by request help.");
                        // Show glass pane graphic and display glass pane message
                        helpGlassPanel.setVisible(true, 172, JeylaStudio.getMainFrame().getFocusOwner());
                        break;
                    case HELP_BTN_REMINDER:
                        JeylaStudio.getLogger().info("Showing new appointment reminder help.");
                        // Show glass pane graphic and display glass pane message
                        helpGlassPanel.setVisible(true, 173, JeylaStudio.getMainFrame().getFocusOwner());
                        break;
                    case HELP_BTN_NEW_APPOINTMENT:
                        JeylaStudio.getLogger().info("Showing new appointment panel help.");
                        // Show glass pane graphic and display glass pane message
                        helpGlassPanel.setVisible(true, 171, JeylaStudio.getMainFrame().getFocusOwner());
                        break;
                    case HELP_BTN_EDIT_APPOINTMENT:
                        JeylaStudio.getLogger().info("Showing edit appointment panel help.");
                        // Show glass pane graphic and display glass pane message
                        helpGlassPanel.setVisible(true, 174, JeylaStudio.getMainFrame().getFocusOwner());
                        break;
                    // Names not listed here are ignored.
                    default:
                }
            }
        }

        /**
         * This class starts the Client Search panel when the Client Search button
         * is selected.
         */
        private class ClientSearchActionListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The search panel is already showing, so keep the current walk-in match flag
                if (getComponentZOrder(clientSearchPanel) != -1) {
                    return;
                }
                // Flag that the client search panel was not opened from a walkin match
                fromWalkinMatch = false;
                // Hide client search alert
                SearchClientAlert.setVisible(false);
                // Clear selected client
                selectedClient.clearSelection();
                // Display client search panel
                showClientSearchPanel(null);
            }
        }

        /**
         * This class closes the Client Search panel when the Cancel Search button
         * is selected.
         */
        private class ClientCancelSearchActionListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Display the main panel again
                showNewAppointmentMainPanel();
                // Clear client details
                clientFirstNameValue.setText(null);
                clientLastNameValue.setText(null);
                clientContactNbrValue.setText(null);
                clientEmailValue.setText(null);
                clientSearchBtn.requestFocusInWindow();
                // Only a search opened from the walk-in magnifying glass returns the client type
                // to Walk-in. A search opened with the Client Search button leaves Existing Client
                // selected.
                profileMatchLabel.setForeground(AppointmentInputPanel.WALKIN_PROFILES_SRCH_OFF_COLOUR);
                profileMatchLabel.setText(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.profileMatchOff"));
                // Reset client type switch back to 'Walkin' only if the search was opened from a walkin match
                if (fromWalkinMatch) {
                    // Switch 'Existing Client' to 'Walk-in'
                    clientTypeSwitch.setValueOnFireChange();
                }
                // Clear walkin match flag
                fromWalkinMatch = false;
            }
        }

        /**
         * This class listens for change events on every switch in the AppointmentInputPanel and
         * processes that event.
         */
        private class SwitchChangeListener implements PropertyChangeListener {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only the three named switches register this listener. The contact type switch
                // has none, so its changes do not set the changed-data flag. A switch without a
                // name would make the switch statement throw.
                FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();
                switch (comp.getName()) {
                    case SWITCH_NAME_CLIENT_TYPE:
                        // Switch enabling 'Walkin' Client or 'Existing Client' input fields
                        if (clientTypeSwitch.isValueOff()) {
                            switchToExistingClient();
                            // Focus moves to the search button now; the delayed click below opens
                            // the search panel later.
                            clientSearchBtn.requestFocusInWindow();
                            // Open the client search panel once the switch animation and a further delay have passed
                            new Thread(() -> {
                                try {
                                    // The wait runs on its own thread so the event thread stays
                                    // free to paint the switch animation. The search opens after
                                    // the switch's animation time plus
                                    // OPEN_CLIENT_SEARCH_ANIM_SPEED; with a 300 ms animation that
                                    // is 300 + 400 = 700 ms. An interrupt only cuts the wait
                                    // short, and the click still follows.
                                    Thread.sleep(clientTypeSwitch.getAnimationSpeed() + AppointmentInputPanel.OPEN_CLIENT_SEARCH_ANIM_SPEED);
                                } catch (InterruptedException e) {
                                    // Do nothing
                                }
                                // doClick must run on the event dispatch thread, hence
                                // invokeLater. If the user flips back to Walk-in during the wait,
                                // switchToWalkin has disabled clientSearchBtn, and a click on a
                                // disabled button fires no action. Each switch to Existing Client
                                // starts its own thread and its own delayed click.
                                SwingUtilities.invokeLater(clientSearchBtn::doClick);
                            }).start();
                        } else {
                            // Walk-in mode puts focus on the contact number, the first walk-in
                            // field in grid order.
                            switchToWalkin();
                            walkinContactNbrText.requestFocusInWindow();
                        }
                        break;
                    case SWITCH_NAME_REQUESTED:
                    case SWITCH_NAME_REMINDER:
                        // 'Staff by Request' or 'Reminder' switch changed
                        AppointmentContentPanel.setChangedDataExists(true);
                        break;
                    default:
                }
            }
        }

        /**
         * This method releases the client search panel resources and removes
         * the components held in this panel.
         */
        public void cleanUp() {
            // Release client search resources
            clientSearchPanel.cleanUp();
            // Clean up the remaining JComponent components
            headingPanel.removeAll();
            // The client search panel releases its own resources before the panels are emptied.
            // The panel is not usable after this.
            serviceDurationPane.removeAll();
            clientTypePane.removeAll();
            clientFirstNamePane.removeAll();
            clientLastNamePane.removeAll();
            clientContactNbrPane.removeAll();
            profilesMatchPane.removeAll();
            clientEmailValue.removeAll();
            staffByRequestPane.removeAll();
            reminderPane.removeAll();
            clientSearchPanel.removeAll();
            mainComponentPanel.removeAll();
            removeAll();
        }
        
    }
