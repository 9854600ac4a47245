/*
 * A Swing form for creating, viewing and editing one client's personal details, contact details,
 * residential address and mailing address. The constructor builds all widgets and lays them out: a
 * heading row with a help button, and below it a bordered grid of right-aligned labels beside
 * left-aligned inputs. populateFields copies a Client into the widgets, bundlePanelFields copies
 * trimmed values back, and clearFields resets everything; validatePanelFields and
 * validateEmailAddress check input before a save. Text edits, combo selections, date picks and
 * arrow keys in the date field all call setChangedData, which raises the static changed flag on
 * ClientContentPanel and enables the save button supplied by the caller.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormCheckBox;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDateInput;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.util.JsRegExpr;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel owns only its widgets and shares no data with callers between calls. A caller moves
 * data in with populateFields or setNewClientId and out with bundlePanelFields, and uses
 * validatePanelFields and validateEmailAddress before saving.
 */
public class ClientInfoInputPanel extends DecoratedPanel {

    // Default display size for input
    private final static int CLIENT_DISPLAY_INPUT_COLUMNS = 2;

    // Button Names
    private final static String HELP_BTN_CLIENT_INFO = "helpBtnClientInformation";

    // Sizes
    public final static int TITLE_MAX = 5;
    /**
     * Each *_PREF value is the first FormText constructor argument and the matching *_MAX the
     * second; the public MAX values let other classes use the same limits for a field.
     */
    private final static int TITLE_PREF = 5;
    public final static int FIRST_NAME_MAX = 30;
    private final static int FIRST_NAME_PREF = 15;
    public final static int LAST_NAME_MAX = 30;
    private final static int LAST_NAME_PREF = 15;
    public final static int CONTACT_PH_1_MAX = 20;
    private final static int CONTACT_PH_1_PREF = 12;
    public final static int CONTACT_PH_2_MAX = 20;
    private final static int CONTACT_PH_2_PREF = 12;
    public final static int EMAIL_MAX = 50;
    private final static int EMAIL_PREF = 30;
    public final static int STREET_MAX = 50;
    private final static int STREET_PREF = 30;
    public final static int SUBURB_MAX = 30;
    private final static int SUBURB_PREF = 20;
    public final static int STATE_MAX = 30;
    private final static int STATE_PREF = 20;
    public final static int POSTCODE_MAX = 15;
    private final static int POSTCODE_PREF = 10;
    private final static int MAIL_STREET_MAX = 50;
    private final static int MAIL_STREET_PREF = 30;
    private final static int MAIL_SUBURB_MAX = 30;
    private final static int MAIL_SUBURB_PREF = 20;
    private final static int MAIL_STATE_MAX = 30;
    private final static int MAIL_STATE_PREF = 20;
    private final static int MAIL_POSTCODE_MAX = 15;
    private final static int MAIL_POSTCODE_PREF = 10;
    public final static int OCCUPATION_MAX = 30;
    private final static int OCCUPATION_PREF = 15;

    /**
     * Used as the internal horizontal padding (ipadx) of every cell in the field grid, so labels
     * and inputs get extra width beyond their preferred size.
     */
    private int HORIZ_STRUCT_WIDTH = Unit.get(3);

    // Listeners
    private HelpButtonActionListener helpButtonActionListener = null;
    /**
     * Created lazily by getFieldDocumentListener; one instance is registered on the document of
     * every plain text field.
     */
    private FieldDocumentListener fieldDocumentListener = null;
    /**
     * Registered as a hierarchy listener on this panel, with titleText as its target component.
     */
    private SetDefaultFocusListener staffInfoInputSetDefaultFocusListener = null;
    /**
     * Created lazily; the only instance is attached to sexComboBox.
     */
    private ComboBoxItemListener comboBoxItemListener = null;

    // Properties
    private FormFieldPanel componentPanel = null;
    /**
     * Holds firstNameText and its alert label side by side so they share a single grid cell;
     * secondNamePane does the same for the last name.
     */
    private FormFieldPanel firstNamePane = null;
    private FormFieldPanel secondNamePane = null;
    /**
     * Its component name is set to HELP_BTN_CLIENT_INFO, the value HelpButtonActionListener
     * compares against before it opens the help pane.
     */
    private FormHelpButton helpBtnInformation = null;
    private FormHeader personalInfoInputHeading = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormStrongLabel residentialAddressInputHeading = null;
    private FormStrongLabel mailingAddressInputHeading = null;
    private FormStrongLabel clientIdLabel = null;
    private FormStrongLabel titleInputLabel = null;
    private FormStrongLabel firstNameInputLabel = null;
    private FormStrongLabel lastNameInputLabel = null;
    private FormStrongLabel contactPh1InputLabel = null;
    private FormStrongLabel contactPh2InputLabel = null;
    private FormStrongLabel emailInputLabel = null;
    private FormStrongLabel streetInputLabel = null;
    private FormStrongLabel suburbInputLabel = null;
    private FormStrongLabel stateInputLabel = null;
    private FormStrongLabel postcodeInputLabel = null;
    private FormStrongLabel mailStreetInputLabel = null;
    private FormStrongLabel mailSuburbInputLabel = null;
    private FormStrongLabel mailStateInputLabel = null;
    private FormStrongLabel mailPostcodeInputLabel = null;
    private FormStrongLabel dobInputLabel = null;
    private FormStrongLabel sexInputLabel = null;
    private FormStrongLabel occupationInputLabel = null;
    /**
     * Read-only display of the client id, filled by populateFields or setNewClientId and read back
     * by bundlePanelFields as the id to store.
     */
    protected FormLabel clientId = null;
    protected FormText titleText = null;
    private FormText firstNameText = null;
    private FormText lastNameText = null;
    private FormText contactPh1Text = null;
    private FormText contactPh2Text = null;
    private FormText emailText = null;
    private FormText streetText = null;
    private FormText suburbText = null;
    private FormText stateText = null;
    private FormText postcodeText = null;
    private FormText mailingStreetText = null;
    private FormText mailingSuburbText = null;
    private FormText mailingStateText = null;
    private FormText mailingPostcodeText = null;
    private FormText occupationText = null;
    /**
     * When ticked it copies the residential address into the mailing fields; when unticked it
     * clears them (see MailingCheckBoxListener).
     */
    private FormCheckBox mailingCheckBox = null;
    private FormDateInput dobChooser = null;
    private FormComboBox sexComboBox = null;
    /**
     * Shown by validatePanelFields when the first name is blank, and hidden again by the first
     * name document listener on any edit and by clearFields.
     */
    private TickAlertLabel firstNameAlert = null;
    private TickAlertLabel secondNameAlert = null;
    /**
     * Help overlay supplied by the caller; this panel only makes it visible from the help button.
     */
    private HelpPane clientInfoHelpGlassPanel = null;
    /**
     * Save button owned by the caller; this panel only ever enables it, through setChangedData.
     */
    private FormButton saveEditBtn = null;
    
    /**
     * The GridBagLayout must be set before buildClientInfoInputPanel runs, because that method
     * adds headingPanel and componentPanel to this panel with grid constraints.
     */
    public ClientInfoInputPanel(HelpPane clientInfoHelpGlassPanel, FormButton saveEditBtn) {
        // Grid layout for the two stacked children: heading row first, field grid second.
        setLayout(new GridBagLayout());
        this.clientInfoHelpGlassPanel = clientInfoHelpGlassPanel;
        this.saveEditBtn = saveEditBtn;
        // Every field and listener is built here, so the panel is fully usable as soon as the
        // constructor returns.
        buildClientInfoInputPanel();
    }
    
    /**
     * Creates each label and input, attaches its change listener, then places them row by row with
     * GBLHelper. Each row puts a label anchored LINE_END in the first column, calls advanceColumn,
     * and puts its input anchored LINE_START in the second. The order of the add calls fixes the
     * visual order of the rows, so moving a row means moving its whole block of add and advance
     * calls.
     */
    private void buildClientInfoInputPanel() {
        
        // The rounded border visually groups all input rows separately from the heading line.
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f),
                Unit.get(2), Unit.get(10), Unit.get(10), null));
        
        // The label text comes from the application resource bundle, as do all other visible
        // strings here, so a missing key fails while the panel is being built.
        mailingCheckBox = new FormCheckBox(JeylaStudio.getResourceBundle().getString("client.label.mailingSameAs"));
        mailingCheckBox.setMargin(new Insets(Unit.get(0), Unit.get(15), Unit.get(0), Unit.get(0)));
        // This listener only copies or clears the mailing fields; those fields then mark the data
        // as changed through their own document listeners.
        mailingCheckBox.addItemListener(new MailingCheckBoxListener());
        
        helpBtnInformation = new FormHelpButton();
        helpBtnInformation.setName(HELP_BTN_CLIENT_INFO);
        helpBtnInformation.addActionListener(getHelpButtonActionListener());
        
        personalInfoInputHeading = new FormHeader(JeylaStudio.getResourceBundle().getString(
            "client.heading.clientInfo"));         
        headingLine = new Divider1Label();
        
        // BorderLayout lets the divider line in the centre stretch between the heading text on the
        // left and the help button on the right.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(personalInfoInputHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnInformation, BorderLayout.EAST);
        
        residentialAddressInputHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.heading.residentialAddress"));
        clientIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.clientId"));
        // A plain label with grey text rather than an input, so the id can only be changed from
        // code.
        clientId = new FormLabel();
        clientId.setForeground(Color.GRAY);
        mailingAddressInputHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.heading.mailingAddress"));
        titleInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.title"));
        titleText = new FormText(TITLE_PREF, TITLE_MAX);
        // titleText shares the common field listener, so any typing in it calls setChangedData.
        titleText.getDocument().addDocumentListener(getFieldDocumentListener());
        staffInfoInputSetDefaultFocusListener = new SetDefaultFocusListener(titleText);                   
        // Registered on this panel rather than on the field, so it is told when this panel's place
        // in the component hierarchy changes.
        addHierarchyListener(staffInfoInputSetDefaultFocusListener);
        firstNameInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.firstName")); 
        firstNameText = new FormText(FIRST_NAME_PREF, FIRST_NAME_MAX);
        // First name gets its own listener because, besides marking data changed, it must hide
        // firstNameAlert as soon as the user edits the field.
        firstNameText.getDocument().addDocumentListener(new FirstNameDocumentListener());
        firstNameAlert = new TickAlertLabel();
        // Zero horizontal and vertical gaps leave the strut as the only space between the text
        // field and the alert, keeping the pair aligned with the single-component rows.
        firstNamePane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout) firstNamePane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout) firstNamePane.getLayout()).setVgap(Unit.get(0));
        firstNamePane.add(firstNameText);
        firstNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        firstNamePane.add(firstNameAlert);
        lastNameInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.secondName")); 
        lastNameText = new FormText(LAST_NAME_PREF, LAST_NAME_MAX);
        // Same pattern as the first name: its own listener hides secondNameAlert on edit.
        lastNameText.getDocument().addDocumentListener(new SecondNameDocumentListener());
        secondNameAlert = new TickAlertLabel();
        secondNamePane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout) secondNamePane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout) secondNamePane.getLayout()).setVgap(Unit.get(0));
        secondNamePane.add(lastNameText);
        secondNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        secondNamePane.add(secondNameAlert);
        contactPh1InputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.contactPh1"));
        contactPh1Text = new FormText(CONTACT_PH_1_PREF, CONTACT_PH_1_MAX);
        contactPh1Text.getDocument().addDocumentListener(getFieldDocumentListener());
        contactPh2InputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.contactPh2")); 
        contactPh2Text = new FormText(CONTACT_PH_2_PREF, CONTACT_PH_2_MAX);
        contactPh2Text.getDocument().addDocumentListener(getFieldDocumentListener());
        emailInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.emailAddress")); 
        emailText = new FormText(EMAIL_PREF, EMAIL_MAX);
        emailText.getDocument().addDocumentListener(getFieldDocumentListener());
        streetInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.streetAddress"));
        streetText = new FormText(STREET_PREF, STREET_MAX);
        streetText.getDocument().addDocumentListener(getFieldDocumentListener());
        suburbInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.suburb")); 
        suburbText = new FormText(SUBURB_PREF, SUBURB_MAX);
        suburbText.getDocument().addDocumentListener(getFieldDocumentListener());
        stateInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.state")); 
        stateText = new FormText(STATE_PREF, STATE_MAX);
        stateText.getDocument().addDocumentListener(getFieldDocumentListener());
        postcodeInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.postcode"));
        postcodeText = new FormText(POSTCODE_PREF, POSTCODE_MAX);
        postcodeText.getDocument().addDocumentListener(getFieldDocumentListener());
        mailStreetInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.mailStreetAddress"));
        mailingStreetText = new FormText(MAIL_STREET_PREF, MAIL_STREET_MAX);
        mailingStreetText.getDocument().addDocumentListener(getFieldDocumentListener());
        mailSuburbInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.mailSuburb")); 
        mailingSuburbText = new FormText(MAIL_SUBURB_PREF, MAIL_SUBURB_MAX);
        mailingSuburbText.getDocument().addDocumentListener(getFieldDocumentListener());
        mailStateInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.mailState")); 
        mailingStateText = new FormText(MAIL_STATE_PREF, MAIL_STATE_MAX);
        mailingStateText.getDocument().addDocumentListener(getFieldDocumentListener());
        mailPostcodeInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.mailPostcode")); 
        mailingPostcodeText = new FormText(MAIL_POSTCODE_PREF, MAIL_POSTCODE_MAX); 
        mailingPostcodeText.getDocument().addDocumentListener(getFieldDocumentListener());
        dobInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.dob")); 
        // The date input starts with no date; bundlePanelFields maps a missing date to a null dob.
        dobChooser = new FormDateInput(null);
        // The argument 2 picks one of the date formats FormDateInput offers.
        dobChooser.setDateFormat(2);
        dobChooser.addGenericCalendarDateActionListener(new DobDateSelectionActionListener());
        // Key presses are watched as well as calendar picks, because a date changed from the
        // keyboard does not go through the calendar action listener.
        dobChooser.addGenericDateInputKeyListener(new DobDateChooserKeyListener());
        sexInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.sex"));
        // The item order is a contract with populateFields and bundlePanelFields: index 0 is
        // blank, and indexes 1 to 4 stand for sex codes 1 to 4. Reordering the entries would load
        // and save the wrong codes.
        final String[] sexComboItems = new String[]{
            "",
            JeylaStudio.getResourceBundle().getString("studiojey.male"),
            JeylaStudio.getResourceBundle().getString("studiojey.female"),
            JeylaStudio.getResourceBundle().getString("studiojey.other"),
            JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified")
        };
        sexComboBox = new FormComboBox(sexComboItems);
        // Only selection changes mark data as changed; the listener ignores deselect events.
        sexComboBox.addItemListener(getComboBoxItemListener());
        occupationInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "client.label.occupation"));
        occupationText = new FormText(OCCUPATION_PREF, OCCUPATION_MAX);
        occupationText.getDocument().addDocumentListener(getFieldDocumentListener());
        
        // One helper drives the whole field grid; its inset, padding, weight and fill settings are
        // set once here, and only the anchor is changed for each cell below.
        GBLHelper helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        helper.setCellFillNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(clientIdLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(clientId, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(titleInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(titleText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(firstNameInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(firstNamePane, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(lastNameInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(secondNamePane, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(contactPh1InputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(contactPh1Text, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(contactPh2InputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(contactPh2Text, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(emailInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(emailText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(occupationInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(occupationText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(dobInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(dobChooser, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(sexInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(sexComboBox, helper);
        // The residential address heading sits alone in its row, anchored LINE_END in the label
        // column, so the input column of that row stays empty.
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(residentialAddressInputHeading, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(streetInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(streetText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(suburbInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(suburbText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(stateInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(stateText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(postcodeInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(postcodeText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        // Unlike the residential heading, the mailing heading shares its row with the checkbox,
        // which goes in the input column.
        componentPanel.add(mailingAddressInputHeading, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(mailingCheckBox, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(mailStreetInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(mailingStreetText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(mailSuburbInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(mailingSuburbText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(mailStateInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(mailingStateText, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(mailPostcodeInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(mailingPostcodeText, helper);
        
        // A second helper stacks the heading row and the field grid in one column of this panel.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthCount(0);
        // The heading only stretches horizontally, so it keeps its natural height.
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        
        helper2.advanceRow();
        // The field grid fills both directions and takes the full weight, so any extra space given
        // to this panel goes to the grid and not to the heading.
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
        
    }
    
    /**
     * Copies every client value into its widget. Each setText on a field with a document listener
     * can fire insert or remove events and so call setChangedData, and a combo selection change
     * does the same.
     */
    public void populateFields(final Client client) {
        // String.valueOf turns the client id into display text for the read-only label.
        this.clientId.setText(String.valueOf(client.getId()));
        this.titleText.setText(client.getTitle());
        this.firstNameText.setText(client.getFirstName());
        this.lastNameText.setText(client.getLastName());
        this.contactPh1Text.setText(client.getContactPhone1());
        this.contactPh2Text.setText(client.getContactPhone2());
        this.emailText.setText(client.getEmailAddress());
        this.streetText.setText(client.getStreetAddress());
        this.suburbText.setText(client.getSuburb());
        this.stateText.setText(client.getState());
        this.postcodeText.setText(client.getPostcode());
        // The checkbox is unticked before the mailing fields are set. If it was ticked, the
        // deselect event clears the mailing fields first, and the loaded mailing values written
        // next are not wiped by it.
        this.mailingCheckBox.setSelected(false);
        this.mailingStreetText.setText(client.getMailStreetAddress());
        this.mailingSuburbText.setText(client.getMailSuburb());
        this.mailingStateText.setText(client.getMailState());
        this.mailingPostcodeText.setText(client.getMailPostcode());
        // A null dob leaves the date input empty, matching the null that bundlePanelFields writes
        // when no date is chosen.
        this.dobChooser.setSelectedDate(client.getDob());
        // Codes 1, 2 and 3 select the matching combo index. Every other code, including 0 and 4,
        // selects index 4, so the blank entry at index 0 is never chosen when loading. For
        // example, a stored sex of 4 shows the last entry.
        if (client.getSex() == 1) {
            this.sexComboBox.setSelectedIndex(1);
        }
        else if (client.getSex() == 2) {
            this.sexComboBox.setSelectedIndex(2);
        }
        else if (client.getSex() == 3) {
            this.sexComboBox.setSelectedIndex(3);
        }
        else {
            this.sexComboBox.setSelectedIndex(4);
        }
        this.occupationText.setText(client.getOccupation());
    }
    
    /**
     * Resets the form to an empty state; called when the panel needs to show no client.
     */
    public void clearFields() {
        
        clientId.setText(null);
        titleText.setText(null);
        firstNameText.setText(null);
        lastNameText.setText(null);
        contactPh1Text.setText(null);
        contactPh2Text.setText(null);
        emailText.setText(null);
        streetText.setText(null);
        suburbText.setText(null);
        stateText.setText(null);
        postcodeText.setText(null);
        // Unticking before nulling the mailing fields means the mailing fields end empty whether
        // or not the checkbox listener fires.
        mailingCheckBox.setSelected(false);
        mailingStreetText.setText(null);
        mailingSuburbText.setText(null);
        mailingStateText.setText(null);
        mailingPostcodeText.setText(null);
        dobChooser.setSelectedDate(null);
        // Index 0 is the blank combo entry; bundlePanelFields saves that blank choice as sex code
        // 4.
        sexComboBox.setSelectedIndex(0);
        occupationText.setText(null);
        // Alerts are hidden explicitly because setText on a field that is already empty fires no
        // document event, so the alert listeners would not run.
        firstNameAlert.setVisible(false);
        secondNameAlert.setVisible(false);
        
    }
    
    /**
     * A new random UUID string becomes the id in the display label; bundlePanelFields later copies
     * this label text into the Client as its id.
     */
    public void setNewClientId() {
        this.clientId.setText(UUID.randomUUID().toString());
    }
    
    /**
     * Writes the widget values into the given Client, which the caller owns and must not be null.
     * Text values are trimmed, so "  Smith " is stored as "Smith", while the id label text is
     * copied as is.
     */
    public void bundlePanelFields(Client client) {
        client.setId(clientId.getText());
        client.setTitle(titleText.getText().trim());
        client.setFirstName(firstNameText.getText().trim());
        client.setLastName(lastNameText.getText().trim());
        client.setContactPhone1(contactPh1Text.getText().trim());
        client.setContactPhone2(contactPh2Text.getText().trim());
        client.setEmailAddress(emailText.getText().trim());
        client.setStreetAddress(streetText.getText().trim());
        client.setSuburb(suburbText.getText().trim());
        client.setState(stateText.getText().trim());
        client.setPostcode(postcodeText.getText().trim());
        client.setMailStreetAddress(mailingStreetText.getText().trim());
        client.setMailSuburb(mailingSuburbText.getText().trim());
        client.setMailState(mailingStateText.getText().trim());
        client.setMailPostcode(mailingPostcodeText.getText().trim());
        // The selected date is turned into a Timestamp with the same millisecond value; an empty
        // date input saves a null dob.
        if (dobChooser.getSelectedDate() != null) {
            client.setDob(new Timestamp(dobChooser.getSelectedDate().getTime()));
        }
        else {
            client.setDob(null);
        }
        // The sex code is chosen by matching the selected item text against the same resource
        // strings used to build the combo. Male gives 1, female 2, other 3, and anything else
        // gives 4. For example, the blank entry left by clearFields is saved as 4, and on the next
        // populateFields it shows as the index 4 entry rather than blank.
        if (((String) sexComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString(
                "studiojey.male"))) {
            client.setSex((short) 1);
        }
        else if (((String) sexComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString(
                "studiojey.female"))) {
            client.setSex((short) 2);
        }
        else if (((String) sexComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString(
                "studiojey.other"))) {
            client.setSex((short) 3);
        }
        else {
            client.setSex((short) 4);
        }
        // Occupation is written last, but the order of these setters does not matter because each
        // writes a separate Client property.
        client.setOccupation(occupationText.getText().trim());
    }
    
    /**
     * Checks the mandatory fields of the client information panel. For each missing field a line is appended
     * to the error list and the field's alert label is shown.
     */
    public void validatePanelFields(StringBuffer errorList) {
        // The two fragments wrap the tab name in quotes. A message line reads marker, space, field
        // label, " <in> '", tab name, "' <tab>", newline, where the angle-bracket parts are
        // resource bundle words.
        String inString = " " + JeylaStudio.getResourceBundle().getString("studiojey.in") + " '";
        String tabString = "' " + JeylaStudio.getResourceBundle().getString("studiojey.tab");
        // Check all mandatory fields and provide meaningful output
        if (firstNameText.getText().trim().equalsIgnoreCase("")) {
            // Lines are appended and the buffer is never cleared, so one StringBuffer can gather
            // errors from several panels before they are shown together.
            errorList.append(Character.toChars(0x2022));
            errorList.append(" ");
            // The colon is stripped from the label text, so a label such as "First Name:" appears
            // in the message as "First Name".
            errorList.append(firstNameInputLabel.getText().replace(":", ""));
            errorList.append(inString);
            errorList.append(JeylaStudio.getResourceBundle().getString("client.tab.personalInfo"));
            errorList.append(tabString);
            errorList.append("\n");
            // The alert stays visible until the user edits the first name or clearFields runs.
            firstNameAlert.showAlert();
        }
    }
    
    /**
     * Verifies the Email Address for valid format. This cannot guarantee the 
     * email address actually exists, but is useful to block simple errors
     * @return boolean true if the email address is empty or appears to be valid, false if invalid
     */
    public boolean validateEmailAddress() {
        // An empty or blank address is accepted, so the email field is optional.
        if (emailText.getText().trim().equals("")) {
            return true;
        }
        // The pattern is compiled from JsRegExpr.EMAIL on every call.
        Pattern pattern = Pattern.compile(JsRegExpr.EMAIL);
        Matcher matcher = pattern.matcher(emailText.getText().trim());
        // matches() requires the whole trimmed text to fit the pattern, not just a substring of
        // it.
        return matcher.matches();
    }
    
    /**
     * The changed flag lives in static state on ClientContentPanel, so it is shared rather than
     * held per panel instance. Once set, this method only raises it and enables saveEditBtn;
     * nothing here clears it or disables the button.
     */
    protected void setChangedData() {
        ClientContentPanel.setChangedDataExists(true);
        saveEditBtn.setEnabled(true);
    }
    
    /**
     * Lazily creates one shared help listener; later calls return the same instance.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    
    /**
     * Lazily creates the single listener shared by all plain text fields, so registering it on
     * many documents does not create many objects.
     */
    private FieldDocumentListener getFieldDocumentListener() {
        if (fieldDocumentListener == null) {
            fieldDocumentListener = new FieldDocumentListener();
        }
        return fieldDocumentListener;
    }
    
    /**
     * Lazily creates the combo listener in the same way.
     */
    private ComboBoxItemListener getComboBoxItemListener() {
        if (comboBoxItemListener == null) {
            comboBoxItemListener = new ComboBoxItemListener();
        }
        return comboBoxItemListener;
    }
    
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The source's component name decides the action, so a button added without the
            // matching name is ignored.
            String component = ((JComponent) e.getSource()).getName();
            if (component.equals(HELP_BTN_CLIENT_INFO)) {
                JeylaStudio.getLogger().info("Showing client info help.");
                // The help overlay is shown with the value 113 and with the main frame's current
                // focus owner.
                clientInfoHelpGlassPanel.setVisible(true, 113,
                        JeylaStudio.getMainFrame().getFocusOwner());
            }
        }
    }
    
    /**
     * Marks data as changed and hides the first name alert on every insert or removal, so the
     * alert disappears as soon as the user starts typing.
     */
    protected class FirstNameDocumentListener implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent e) {
            setChangedData();
            firstNameAlert.setVisible(false);
        }
        
        @Override
        public void removeUpdate(DocumentEvent e) {
            setChangedData();
            firstNameAlert.setVisible(false);
        }
        
        /**
         * Left empty because changedUpdate reports attribute changes, not text edits.
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
        }
    }
    
    /**
     * Does the same for the last name field and its alert label.
     */
    protected class SecondNameDocumentListener implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent e) {
            setChangedData();
            secondNameAlert.setVisible(false);
        }
        
        @Override
        public void removeUpdate(DocumentEvent e) {
            setChangedData();
            secondNameAlert.setVisible(false);
        }
        
        @Override
        public void changedUpdate(DocumentEvent e) {
        }
    }
    
    /**
     * Common listener for every plain text field: any insert or removal marks the data as changed.
     */
    private class FieldDocumentListener implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            processFieldChange();
        }
        
        public void removeUpdate(DocumentEvent e) {
            processFieldChange();
        }
        
        public void changedUpdate(DocumentEvent e) {
        }
        
        /**
         * Single place where a text edit turns into a changed-data signal, shared by both the
         * insert and the remove callback.
         */
        private void processFieldChange() {
            setChangedData();
        }
    }
    
    /**
     * A combo box fires a DESELECTED event for the old item and a SELECTED event for the new one.
     * Acting only on SELECTED calls setChangedData once for each change of choice.
     */
    private class ComboBoxItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                setChangedData();
            }
        }
    }
    
    /**
     * Copies the residential address into the mailing fields when ticked and clears them when
     * unticked. The copy happens only at the moment of ticking; later edits to the residential
     * fields are not mirrored while the box stays ticked.
     */
    public class MailingCheckBoxListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // Each setText fires the mailing field's document listener, which is how toggling
                // the checkbox marks the data as changed.
                mailingStreetText.setText(streetText.getText());
                mailingSuburbText.setText(suburbText.getText());
                mailingStateText.setText(stateText.getText());
                mailingPostcodeText.setText(postcodeText.getText());
            }
            else {
                // Unticking clears the mailing fields even if the user typed into them after
                // ticking.
                mailingStreetText.setText(null);
                mailingSuburbText.setText(null);
                mailingStateText.setText(null);
                mailingPostcodeText.setText(null);
            }
        }
    }
    
    /**
     * Marks data as changed when a date is chosen through the calendar.
     */
    private class DobDateSelectionActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            setChangedData();
        }
    }
    
    /**
     * Only the four arrow keys mark data as changed here; every other key is ignored by this
     * listener.
     */
    private class DobDateChooserKeyListener extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_UP:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_RIGHT:
                    setChangedData();
                    break;
            }
        }
    }

    /**
     * Removes all components this panel manages
     */
    public void cleanUp() {
        // The nested flow panels are emptied first, then the grid panel, then this panel.
        // Listeners registered on the widgets stay attached to them.
        headingPanel.removeAll();
        firstNamePane.removeAll();
        secondNamePane.removeAll();
        componentPanel.removeAll();
        removeAll();
    }

}
