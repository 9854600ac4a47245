package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesModules;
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
 * ·Input panel to accept input of new records/editing of existing records for
 * personal information.
 * 
 */
public class StaffInfoInputPanel extends DecoratedPanel
{

    private static final String HELP_BTN_INFO_NAME = "helpBtnInformation";
    private static final int MAX_STAFF_ADD_COLUMNS = 2;                         // the component is a list of 1st/2nd column components pairs

    /** TITLE_MAX = Title maximum characters */
    private static final int TITLE_MAX = 5;

    /** TITLE_PREF = Title preferred characters */
    private static final int TITLE_PREF = 5;

    /** FIRST_NAME_MAX = First name maximum characters */
    private static final int FIRST_NAME_MAX = 30;

    /** FIRST_NAME_PREF = First name preferred visible characters */
    private static final int FIRST_NAME_PREF = 15;

    /** LAST_NAME_MAX = Last name maximum characters */
    private static final int LAST_NAME_MAX = 30;

    /** LAST_NAME_PREF = Last name preferred visible characters */
    private static final int LAST_NAME_PREF = 15;

    /** MOBILE_PH_MAX = Mobile phone maximum characters */
    private static final int MOBILE_PH_MAX = 20;

    /** MOBILE_PH_PREF = Mobile phone preferred characters */
    private static final int MOBILE_PH_PREF = 12;

    /** HOME_PH_MAX = Home phone maximum characters */
    private static final int HOME_PH_MAX = 20;

    /** HOME_PH_PREF = Home phone preferred characters */
    private static final int HOME_PH_PREF = 12;

    /**
     * EMAIL_MAX = Email address maximum characters
     */
    private static final int EMAIL_MAX = 50;

    /**
     * EMAIL_PREF = Email address preferred visible characters
     */
    private static final int EMAIL_PREF = 30;

    /** STREET_MAX = Street maximum characters */
    private static final int STREET_MAX = 50;

    /* STREET_PREF = Street preferred characters */
    private static final int STREET_PREF = 30;

    /** SUBURB_MAX = Suburb maximum characters */
    private static final int SUBURB_MAX = 30;

    /** SUBURB_PREF = Suburb preferred characters */
    private static final int SUBURB_PREF = 20;

    /** STATE_MAX = State maximum characters */
    private static final int STATE_MAX = 30;

    /** STATE_PREF = State preferred characters */
    private static final int STATE_PREF = 20;

    /** POSTCODE_MAX = Postcode maximum characters */
    private static final int POSTCODE_MAX = 15;

    /** POSTCODE_PREF = Postcode preferred characters */
    private static final int POSTCODE_PREF = 10;

    /** MAIL_STREET_MAX = Mailing street maximum characters */
    private static final int MAIL_STREET_MAX = 50;

    /** MAIL_STREET_PREF = Mailing street preferred characters */
    private static final int MAIL_STREET_PREF = 30;

    /** MAIL_SUBURB_MAX = Mailing suburb maximum characters */
    private static final int MAIL_SUBURB_MAX = 30;

    /** MAIL_SUBURB_PREF = Mailing suburb preferred characters */
    private static final int MAIL_SUBURB_PREF = 20;

    /** MAIL_STATE_MAX = Mailing state maximum characters */
    private static final int MAIL_STATE_MAX = 30;

    /** MAIL_STATE_PREF = Mailing state preferred characters */
    private static final int MAIL_STATE_PREF = 20;

    /** MAIL_POSTCODE_MAX = Mailing postcode maximum characters */
    private static final int MAIL_POSTCODE_MAX = 15;

    /** MAIL_POSTCODE_PREF = Mailing postcode preferred characters */
    private static final int MAIL_POSTCODE_PREF = 10;

    /** ICE_NAME_MAX = ICE name maximum characters */
    private static final int ICE_NAME_MAX = 50;

    /** ICE_NAME_PREF = ICE name preferred characters */
    private static final int ICE_NAME_PREF = 20;

    /** ICE_CONTACT_MAX = ICE contact number maximum characters */
    private static final int ICE_CONTACT_MAX = 20;

    /** ICE_CONTACT_PREF = ICE contact number preferred characters */
    private static final int ICE_CONTACT_PREF = 12;

    private final int HORIZ_STRUCT_WIDTH = Unit.get(3);

    private HelpButtonActionListener helpButtonActionListener = null;
    private FieldDocumentListener fieldDocumentListener = null;
    private SetDefaultFocusListener staffInfoInputSetDefaultFocusListener = null;

    private FormFieldPanel componentPanel = null;
    private FormFieldPanel firstNamePane = null;
    private FormFieldPanel secondNamePane = null;
    private FormFieldPanel dobPane = null;
    private FormFieldPanel sexPane = null;
    private FormHelpButton helpBtnInformation = null;
    private FormHeader personalInfoInputHeading = null;
    private FormStrongLabel residentialAddressInputHeading = null;
    private FormStrongLabel mailingAddressInputHeading = null;
    private FormStrongLabel iceHeading = null;
    private FormStrongLabel staffIdLabel = null;
    private FormStrongLabel titleInputLabel = null;
    private FormStrongLabel firstNameInputLabel = null;
    private FormStrongLabel lastNameInputLabel = null;
    private FormStrongLabel mobileInputLabel = null;
    private FormStrongLabel homePhInputLabel = null;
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
    private FormStrongLabel iceNameInputLabel = null;
    private FormStrongLabel iceContactInputLabel = null;

    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormLabel staffId = null;
    protected FormText titleText = null;
    private FormText firstNameText = null;
    private FormText lastNameText = null;
    private FormText mobileText = null;
    private FormText homePhText = null;
    private FormText emailText = null;
    private FormText streetText = null;
    private FormText mailingStreetText = null;
    private FormText suburbText = null;
    private FormText mailingSuburbText = null;
    private FormText stateText = null;
    private FormText mailingStateText = null;
    private FormText postcodeText = null;
    private FormText mailingPostcodeText = null;
    private FormText iceNameText = null;
    private FormText iceContactText = null;

    private FormCheckBox mailingCheckBox = null;

    private FormDateInput dobChooser = null;

    private FormComboBox sexComboBox = null;

    private TickAlertLabel firstNameAlert = null;
    private TickAlertLabel secondNameAlert = null;
    private TickAlertLabel dobAlert = null;
    private TickAlertLabel sexAlert = null;

    private HelpPane staffInfoHelpGlassPanel = null;
    private FormButton saveEditBtn = null;

    /**
     * ·Creates a new instance of StaffInfoInputPanel
     * 
     * @param staffInfoHelpGlassPanel
     *            the help overlay for the Information panel of the staff display panel
     * @param saveEditBtn
     *            the save edit button on the staff panel
     */
    public StaffInfoInputPanel(HelpPane staffInfoHelpGlassPanel, FormButton saveEditBtn)
    {
	super();
	// Grid bag layout: a heading strip on the first row and the bordered field panel filling the
	// rest.
	setLayout(new GridBagLayout());
	this.staffInfoHelpGlassPanel = staffInfoHelpGlassPanel;
	this.saveEditBtn = saveEditBtn;

	// assemble the input panel
	buildStaffInfoInputPanel();
    }

    private void buildStaffInfoInputPanel()
    {
	// build the components ...
	// the base component container panel ...
	componentPanel = new FormFieldPanel(new GridBagLayout());

	componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10),
	    Unit.get(10), null));

	// checkbox for using the residential address as the mailing address
	mailingCheckBox = new FormCheckBox(JeylaStudio.getResourceBundle().getString("staff.checkbox.mailing"));
	// The left margin indents the checkbox by 15 units from the heading beside it.
	mailingCheckBox.setMargin(new Insets(Unit.get(0), Unit.get(15), Unit.get(0), Unit.get(0)));
	mailingCheckBox.addItemListener(new MailingCheckBoxListener());

	// alert labels for indicating which fields are missing or invalid
	firstNameAlert = new TickAlertLabel();
	secondNameAlert = new TickAlertLabel();
	dobAlert = new TickAlertLabel();
	sexAlert = new TickAlertLabel();

	// help button for information panel help scenario
	helpBtnInformation = new FormHelpButton();
	// The help listener matches on this name, so the name and HELP_BTN_INFO_NAME must stay equal.
	helpBtnInformation.setName(StaffInfoInputPanel.HELP_BTN_INFO_NAME);
	helpBtnInformation.addActionListener(getHelpButtonActionListener());

	personalInfoInputHeading = new FormHeader(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.personalInfoHeading"));
	headingLine = new Divider1Label();
	// the heading panel ...
	headingPanel = new FormFieldPanel(new BorderLayout());
	headingPanel.add(personalInfoInputHeading, BorderLayout.WEST);
	headingPanel.add(headingLine, BorderLayout.CENTER);
	headingPanel.add(helpBtnInformation, BorderLayout.EAST);

	residentialAddressInputHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.residentialAddressHeading"));
	mailingAddressInputHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.mailingAddressHeading"));
	iceHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.IceHeading"));
	staffIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.idLabel"));
	staffId = new FormLabel();
	staffId.setForeground(Color.GRAY);
	titleInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.titleLabel"));
	titleText = new FormText(TITLE_PREF, TITLE_MAX);
	titleText.getDocument().addDocumentListener(getFieldDocumentListener());

	// set the initial focus to the first editable field
	staffInfoInputSetDefaultFocusListener = new SetDefaultFocusListener(titleText);
	this.addHierarchyListener(staffInfoInputSetDefaultFocusListener);

	firstNameInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.firstNameLabel"));
	firstNameText = new FormText(FIRST_NAME_PREF, FIRST_NAME_MAX);
	// Name fields get their own listeners so that typing also hides their missing-field tick.
	// Plain fields use the shared listener.
	firstNameText.getDocument().addDocumentListener(new FirstNameDocumentListener());
	// Gaps are zeroed so the field, the strut and the alert tick sit flush. The only space between
	// the field and the tick is GENERIC_FIELD_LABELS_GAP.
	firstNamePane = new FormFieldPanel(new FlowLayout());
	((FlowLayout) firstNamePane.getLayout()).setHgap(Unit.get(0));
	((FlowLayout) firstNamePane.getLayout()).setVgap(Unit.get(0));
	firstNamePane.add(firstNameText);
	firstNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
	firstNamePane.add(firstNameAlert);
	lastNameInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.lastNameLabel"));
	lastNameText = new FormText(LAST_NAME_PREF, LAST_NAME_MAX);
	lastNameText.getDocument().addDocumentListener(new SecondNameDocumentListener());
	secondNamePane = new FormFieldPanel(new FlowLayout());
	((FlowLayout) secondNamePane.getLayout()).setHgap(Unit.get(0));
	((FlowLayout) secondNamePane.getLayout()).setVgap(Unit.get(0));
	secondNamePane.add(lastNameText);
	secondNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
	secondNamePane.add(secondNameAlert);
	mobileInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.mobilePhoneLabel"));
	mobileText = new FormText(MOBILE_PH_PREF, MOBILE_PH_MAX);
	mobileText.getDocument().addDocumentListener(getFieldDocumentListener());
	homePhInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.homePhoneLabel"));
	homePhText = new FormText(HOME_PH_PREF, HOME_PH_MAX);
	homePhText.getDocument().addDocumentListener(getFieldDocumentListener());
	emailInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.emailAddressLabel"));
	emailText = new FormText(EMAIL_PREF, EMAIL_MAX);
	emailText.getDocument().addDocumentListener(getFieldDocumentListener());
	streetInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.streetAddressLabel"));
	streetText = new FormText(STREET_PREF, STREET_MAX);
	streetText.getDocument().addDocumentListener(getFieldDocumentListener());
	mailStreetInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.mailStreetAddressLabel"));
	mailingStreetText = new FormText(MAIL_STREET_PREF, MAIL_STREET_MAX);
	mailingStreetText.getDocument().addDocumentListener(getFieldDocumentListener());
	suburbInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.suburbLabel"));
	suburbText = new FormText(SUBURB_PREF, SUBURB_MAX);
	suburbText.getDocument().addDocumentListener(getFieldDocumentListener());
	mailSuburbInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.mailSuburbLabel"));
	mailingSuburbText = new FormText(MAIL_SUBURB_PREF, MAIL_SUBURB_MAX);
	mailingSuburbText.getDocument().addDocumentListener(getFieldDocumentListener());
	stateInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.stateLabel"));
	stateText = new FormText(STATE_PREF, STATE_MAX);
	stateText.getDocument().addDocumentListener(getFieldDocumentListener());
	mailStateInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.mailStateLabel"));
	mailingStateText = new FormText(MAIL_STATE_PREF, MAIL_STATE_MAX);
	mailingStateText.getDocument().addDocumentListener(getFieldDocumentListener());
	postcodeInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.postCodeLabel"));
	postcodeText = new FormText(POSTCODE_PREF, POSTCODE_MAX);
	postcodeText.getDocument().addDocumentListener(getFieldDocumentListener());
	mailPostcodeInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.mailPostCodeLabel"));
	mailingPostcodeText = new FormText(MAIL_POSTCODE_PREF, MAIL_POSTCODE_MAX);
	mailingPostcodeText.getDocument().addDocumentListener(getFieldDocumentListener());

	// The leading empty string is index 0, meaning "nothing chosen". validatePanelFields reports
	// the field missing only while it is selected. The order of the four labelled entries fixes
	// the indices 1 to 4 used by populateFields.
	String[] sexComboItems = { "", JeylaStudio.getResourceBundle().getString("studiojey.male"),
	    JeylaStudio.getResourceBundle().getString("studiojey.female"),
	    JeylaStudio.getResourceBundle().getString("studiojey.other"),
	    JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified") };
	sexComboBox = new FormComboBox(sexComboItems);
	sexComboBox.addItemListener(new SexComboBoxItemListener());

	dobInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.dobLabel"));
	dobChooser = new FormDateInput(null);
	dobChooser.setDateFormat(2);
	dobChooser.addGenericCalendarDateActionListener(new DobDateSelectionActionListener());
	dobChooser.addGenericDateInputKeyListener(new DobDateChooserKeyListener());

	dobPane = new FormFieldPanel(new FlowLayout());
	((FlowLayout) dobPane.getLayout()).setHgap(Unit.get(0));
	((FlowLayout) dobPane.getLayout()).setVgap(Unit.get(0));
	dobPane.add(dobChooser);
	dobPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
	dobPane.add(dobAlert);
	sexInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.sexLabel"));
	sexPane = new FormFieldPanel(new FlowLayout());
	((FlowLayout) sexPane.getLayout()).setHgap(Unit.get(0));
	((FlowLayout) sexPane.getLayout()).setVgap(Unit.get(0));
	sexPane.add(sexComboBox);
	sexPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
	sexPane.add(sexAlert);
	iceNameInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.iceNameLabel"));
	iceNameText = new FormText(ICE_NAME_PREF, ICE_NAME_MAX);
	iceNameText.getDocument().addDocumentListener(getFieldDocumentListener());
	iceContactInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
	    "staff.staffDisplay.iceContactLabel"));
	iceContactText = new FormText(ICE_CONTACT_PREF, ICE_CONTACT_MAX);
	iceContactText.getDocument().addDocumentListener(getFieldDocumentListener());

	// create a gridbaglayout helper
	// two columns: label and field
	GBLHelper helper = new GBLHelper(2);
	helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
	// Each cell's internal width is padded by HORIZ_STRUCT_WIDTH, which is three units.
	helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
	helper.setCellWeightyThisRow100();
	helper.setCellWeightxThisColumn100();
	helper.setCellFillNone();

	// STAFF_ID
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(staffIdLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(staffId, helper);

	// TITLE_ID
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(titleInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(titleText, helper);

	// FIRST_NAME
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(firstNameInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(firstNamePane, helper);

	// SECOND_NAME
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(lastNameInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(secondNamePane, helper);

	// MOBILE PHONE
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(mobileInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(mobileText, helper);

	// HOME PHONE
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(homePhInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(homePhText, helper);

	// EMAIL ADDRESS
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(emailInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(emailText, helper);

	// DOB
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(dobInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(dobPane, helper);

	// SEX
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(sexInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(sexPane, helper);

	// ICE HEADING
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(iceHeading, helper);

	// ICE NAME
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(iceNameInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(iceNameText, helper);

	// ICE CONTACT NUMBER
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(iceContactInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(iceContactText, helper);

	// RESIDENTIAL ADDRESS HEADING
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(residentialAddressInputHeading, helper);

	// STREET
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(streetInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(streetText, helper);

	// SUBURB
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(suburbInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(suburbText, helper);

	// STATE
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(stateInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(stateText, helper);

	// POSTCODE
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(postcodeInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(postcodeText, helper);

	// MAILING ADDRESS HEADING & CHECKBOX
	helper.advanceRow();
	// This row holds both the mailing heading and the checkbox, so the checkbox sits in the field
	// column beside the heading.
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(mailingAddressInputHeading, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(mailingCheckBox, helper);

	// MAILING STREET
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(mailStreetInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(mailingStreetText, helper);

	// MAILING SUBURB
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(mailSuburbInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(mailingSuburbText, helper);

	// MAILING STATE
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(mailStateInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(mailingStateText, helper);

	// MAILING POSTCODE
	helper.advanceRow();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
	componentPanel.add(mailPostcodeInputLabel, helper);
	helper.advanceColumn();
	helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
	componentPanel.add(mailingPostcodeText, helper);

	// create a gridbaglayout helper
	// one column (each successive cell added on next row)
	GBLHelper helper2 = new GBLHelper(1);
	helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
	// The heading strip spans the remaining width and stretches only horizontally.
	helper2.setCellWidthRemainder();
	helper2.setCellFillHorizontal();
	this.add(headingPanel, helper2);

	helper2.advanceRow();
	helper2.setCellFillBoth();
	// The field panel takes all spare space in both directions, so it grows with the window while
	// the heading keeps its height.
	helper2.setCellWidthCountReset();
	helper2.setCellWeightxWeightyBoth100();
	this.add(componentPanel, helper2);
    }

    /**
     * Takes values existing in bound staff element and uses it to set the field values
     * on the staff input panel. The contents of any existing fields is overwritten.
     * 
     * @param element
     *            containing information to populate the staff
     *            input panel
     */
    public void populateFields(StaffwthServicesModules element)
    {
	staffId.setText(String.valueOf(element.getId()));
	titleText.setText(element.getTitle());
	firstNameText.setText(element.getFirstName());
	lastNameText.setText(element.getSecondName());
	mobileText.setText(element.getMobilePhone());
	homePhText.setText(element.getHomePhone());
	emailText.setText(element.getEmailAddress());
	streetText.setText(element.getStreetAddress());
	suburbText.setText(element.getSuburb());
	stateText.setText(element.getState());
	postcodeText.setText(element.getPostcode());
	// The box is cleared before the mailing fields are filled. Unchecking it makes
	// MailingCheckBoxListener blank those fields, so doing this after them would wipe the mailing
	// address just loaded.
	mailingCheckBox.setSelected(false);
	mailingStreetText.setText(element.getMailStreetAddress());
	mailingSuburbText.setText(element.getMailSuburb());
	mailingStateText.setText(element.getMailState());
	mailingPostcodeText.setText(element.getMailPostcode());
	iceNameText.setText(element.getIceName());
	iceContactText.setText(element.getIceContact());
	// DOB is handed to the chooser as stored. The sex code is mapped to a combo index below.
	dobChooser.setSelectedDate(element.getDob());

	// Stored codes 1, 2 and 3 pick combo entries 1 to 3. Every other code, including 0 and 4,
	// shows entry 4, so a record round-trips unchanged only for codes 1 to 4. Index 0 is never
	// selected here, so a loaded record always passes the sex check.
	if (element.getSex() == 1)
	{
	    sexComboBox.setSelectedIndex(1);
	}
	else if (element.getSex() == 2)
	{
	    sexComboBox.setSelectedIndex(2);
	}
	else if (element.getSex() == 3)
	{
	    sexComboBox.setSelectedIndex(3);
	}
	else
	{
	    sexComboBox.setSelectedIndex(4);
	}
    }

    /**
     * Resets all field values on the staff input panel to
     * NULL (blank field value).
     */
    public void clearFields()
    {
	staffId.setText(null);
	titleText.setText(null);
	firstNameText.setText(null);
	lastNameText.setText(null);
	mobileText.setText(null);
	homePhText.setText(null);
	emailText.setText(null);
	streetText.setText(null);
	suburbText.setText(null);
	stateText.setText(null);
	postcodeText.setText(null);
	// Unchecked before the mailing fields are cleared, so any clearing done by the checkbox
	// listener happens first and is not undone.
	mailingCheckBox.setSelected(false);
	mailingStreetText.setText(null);
	mailingSuburbText.setText(null);
	mailingStateText.setText(null);
	mailingPostcodeText.setText(null);
	dobChooser.setSelectedDate(null);
	sexComboBox.setSelectedIndex(0);
	iceNameText.setText(null);
	iceContactText.setText(null);
	firstNameAlert.setVisible(false);
	secondNameAlert.setVisible(false);
	dobAlert.setVisible(false);
	sexAlert.setVisible(false);
    }

    /**
     * Sets a new staff id value for use.
     */
    public void setNewStaffId()
    {
	// A fresh random UUID in its 36-character text form, e.g. 8-4-4-4-12 hex digits with hyphens.
	// It is only displayed here; bundlePanelFields is what copies it into the record.
	staffId.setText(UUID.randomUUID().toString());
    }

    /**
     * Bundle the relevant panel fields into the local columns in the staff domain object.
     * 
     * @param staff
     */
    public void bundlePanelFields(StaffwthServicesModules staff)
    {
	staff.setId(staffId.getText());
	staff.setTitle(titleText.getText().trim());
	staff.setFirstName(firstNameText.getText().trim());
	staff.setSecondName(lastNameText.getText().trim());
	staff.setMobilePhone(mobileText.getText().trim());
	staff.setHomePhone(homePhText.getText().trim());
	staff.setEmailAddress(emailText.getText().trim());
	staff.setStreetAddress(streetText.getText().trim());
	staff.setSuburb(suburbText.getText().trim());
	staff.setState(stateText.getText().trim());
	staff.setPostcode(postcodeText.getText().trim());
	staff.setMailStreetAddress(mailingStreetText.getText().trim());
	staff.setMailSuburb(mailingSuburbText.getText().trim());
	staff.setMailState(mailingStateText.getText().trim());
	staff.setMailPostcode(mailingPostcodeText.getText().trim());
	// A date must be selected. getSelectedDate() returning null throws a NullPointerException
	// here, so validatePanelFields is expected to have passed first.
	staff.setDob(new Timestamp(dobChooser.getSelectedDate().getTime()));

	// get selected sex index value
	if (((String) sexComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString("studiojey.male")))
	{
	    staff.setSex((short) 1);
	}
	else if (((String) sexComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString(
	    "studiojey.female")))
	{
	    staff.setSex((short) 2);
	}
	else if (((String) sexComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString(
	    "studiojey.other")))
	{
	    staff.setSex((short) 3);
	}
	else
	{
	    staff.setSex((short) 4);
	}
	staff.setIceName(iceNameText.getText().trim());
	staff.setIceContact(iceContactText.getText().trim());
    }

    /**
     * ·Required fields cannot be NULL. Validation is performed to ensure the fields have values.
     * 
     * @param errorList
     */
    public void validatePanelFields(StringBuffer errorList)
    {

	// assemble validation 'missing fields' error message
	// string types used in assembly
	String inString = " " + JeylaStudio.getResourceBundle().getString("staff.validateFields.inString") + " '";
	String tabString = "' " + JeylaStudio.getResourceBundle().getString("staff.validateFields.tabString");

	// required first name validation
	if (firstNameText.getText().trim().equalsIgnoreCase(""))
	{
	    // U+2022 is the bullet character that starts each error line.
	    errorList.append(Character.toChars(0x2022));
	    errorList.append(" ");
	    // Labels are shown with a colon in the form. The colon is removed so the message reads as
	    // a plain field name.
	    errorList.append(firstNameInputLabel.getText().replace(":", ""));
	    errorList.append(inString);
	    errorList.append(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.personalInfoHeading"));
	    errorList.append(tabString);
	    errorList.append("\n");
	    firstNameAlert.showAlert();
	}

	// required second name validation
	if (lastNameText.getText().trim().equalsIgnoreCase(""))
	{
	    errorList.append(Character.toChars(0x2022));
	    errorList.append(" ");
	    errorList.append(lastNameInputLabel.getText().replace(":", ""));
	    errorList.append(inString);
	    errorList.append(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.personalInfoHeading"));
	    errorList.append(tabString);
	    errorList.append("\n");
	    secondNameAlert.showAlert();
	}

	// required DOB
	if (dobChooser.getSelectedDate() == null)
	{
	    errorList.append(Character.toChars(0x2022));
	    errorList.append(" ");
	    errorList.append(dobInputLabel.getText().replace(":", ""));
	    errorList.append(inString);
	    errorList.append(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.personalInfoHeading"));
	    errorList.append(tabString);
	    errorList.append("\n");
	    dobAlert.showAlert();
	}

	// required SEX
	if (sexComboBox.getSelectedItem().equals(""))
	{
	    errorList.append(Character.toChars(0x2022));
	    errorList.append(" ");
	    errorList.append(sexInputLabel.getText().replace(":", ""));
	    errorList.append(inString);
	    errorList.append(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.personalInfoHeading"));
	    errorList.append(tabString);
	    errorList.append("\n");
	    sexAlert.showAlert();
	}

    }

    /**
     * ·Validates the entered email address field against a regular expression to
     * ensure the email address is valid. If the field is empty, the validation is not performed
     * and the method returns true.
     * <p>
     * 
     * @return a boolean result of whether a valid email address format has been entered into the <code>emailText</code>
     *         text field
     */
    public boolean validateEmailAddress()
    {
	// An empty or whitespace-only address is accepted, so the email field is optional. Only a
	// non-blank value must match.
	if (emailText.getText().trim().equals(""))
	{
	    return true;
	}
	Pattern pattern = Pattern.compile(JsRegExpr.EMAIL);
	Matcher matcher = pattern.matcher(emailText.getText().trim());
	// matches() requires the whole trimmed text to fit JsRegExpr.EMAIL, not just part of it. The
	// pattern is compiled afresh on each call.
	return matcher.matches();
    }

    /**
     * ·Action to perform when a change to a data field occurs. This is typically
     * called by any listener registered to a data component which then sets the
     * changed data flag to true and enables the save edit button.
     */
    protected void setChangedData()
    {
	// The changed-data flag lives statically on StaffContentPanel, so it is shared rather than
	// held per panel. This method only ever sets it and enables the save button; nothing here
	// turns either back off.
	StaffContentPanel.setChangedDataExists(true);
	saveEditBtn.setEnabled(true);
    }

    /* - - - - - - - - CALLBACK METHODS - - - - - - - - - - */

    private HelpButtonActionListener getHelpButtonActionListener()
    {
	if (helpButtonActionListener == null)
	{
	    helpButtonActionListener = new HelpButtonActionListener();
	}
	return helpButtonActionListener;
    }

    /**
     * Created once and shared by every plain text field. A change in any of them has the same
     * effect: the data is flagged as changed.
     */
    private FieldDocumentListener getFieldDocumentListener()
    {
	if (fieldDocumentListener == null)
	{
	    fieldDocumentListener = new FieldDocumentListener();
	}
	return fieldDocumentListener;
    }

    /**
     * Identifies the pressed button by component name. This only works because the name is set to
     * HELP_BTN_INFO_NAME when the button is built.
     */
    private class HelpButtonActionListener implements ActionListener
    {

	@Override
	public void actionPerformed(ActionEvent e)
	{
	    String component = ((JComponent) e.getSource()).getName();

	    // A button with any other name, or with no name, does nothing. A null name would throw a
	    // NullPointerException at this equals call.
	    if (component.equals(StaffInfoInputPanel.HELP_BTN_INFO_NAME))
	    {
		// show the information tab help scenario (index = 7)
		JeylaStudio.getLogger().info("Showing information tab help.");
		// The current focus owner is passed along with scenario index 7.
		staffInfoHelpGlassPanel.setVisible(true, 7, JeylaStudio.getMainFrame().getFocusOwner());
	    }
	}
    }

    /**
     * DocumentListener interface defining callback methods to respond to user
     * data input.
     */
    protected class FirstNameDocumentListener implements DocumentListener
    {
	/**
	 * ·Callback method to respond to data
	 * being inserted into a text
	 */
	@Override
	public void insertUpdate(DocumentEvent e)
	{
	    setChangedData();
	    firstNameAlert.setVisible(false);
	}

	/**
	 * ·Callback method to respond to data
	 * being removed from a text
	 */
	@Override
	public void removeUpdate(DocumentEvent e)
	{
	    setChangedData();
	    firstNameAlert.setVisible(false);
	}

	/**
	 * ·Attribute changes are ignored.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}
    }

    /**
     * DocumentListener interface defining callback methods to respond to user
     * data input.
     */
    protected class SecondNameDocumentListener implements DocumentListener
    {
	/**
	 * ·Callback method to respond to data
	 * being inserted into a text
	 */
	@Override
	public void insertUpdate(DocumentEvent e)
	{
	    setChangedData();
	    secondNameAlert.setVisible(false);
	}

	/**
	 * ·Callback method to respond to data
	 * being removed from a text
	 */
	@Override
	public void removeUpdate(DocumentEvent e)
	{
	    setChangedData();
	    secondNameAlert.setVisible(false);
	}

	/**
	 * ·Attribute changes are ignored.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}
    }

    /**
     * DocumentListener interface defining callback methods to respond to user
     * data input.
     */
    private class FieldDocumentListener implements DocumentListener
    {
	/**
	 * ·Callback method to respond to data
	 * being inserted into a text
	 */
	@Override
	public void insertUpdate(DocumentEvent e)
	{
	    setChangedData();
	}

	/**
	 * ·Callback method to respond to data
	 * being removed from a text
	 */
	@Override
	public void removeUpdate(DocumentEvent e)
	{
	    setChangedData();
	}

	/**
	 * ·Attribute changes are ignored.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}
    }

    /**
     * Called when the sex combo box selection changes. Flags changed data and hides the sex alert.
     */
    private class SexComboBoxItemListener implements ItemListener
    {
	@Override
	public void itemStateChanged(ItemEvent evt)
	{
	    // Reacting only to SELECTED avoids flagging twice, because a combo change fires a
	    // DESELECTED event for the old item and a SELECTED event for the new one.
	    if (evt.getStateChange() == ItemEvent.SELECTED)
	    {
		setChangedData();
		sexAlert.setVisible(false);
	    }
	}
    }

    /**
     * ItemListener interface callback method for combo boxes, flagging changed data on selection.
     */
    private class ComboBoxItemListener implements ItemListener
    {
	@Override
	public void itemStateChanged(ItemEvent evt)
	{
	    if (evt.getStateChange() == ItemEvent.SELECTED)
	    {
		setChangedData();
	    }
	}
    }

    /**
     * ·ItemListener interface callback method for the mailing check box, corresponding the the mailing address fields.
     */
    public class MailingCheckBoxListener implements ItemListener
    {
	@Override
	public void itemStateChanged(ItemEvent e)
	{
	    // The residential values are copied once, at the moment of checking. Later edits to the
	    // residential fields are not mirrored into the mailing fields.
	    if (e.getStateChange() == ItemEvent.SELECTED)
	    {
		// if mailing address is chosen to be residential address
		mailingStreetText.setText(streetText.getText());
		mailingSuburbText.setText(suburbText.getText());
		mailingStateText.setText(stateText.getText());
		mailingPostcodeText.setText(postcodeText.getText());
	    }
	    else
	    {
		// if residential address is NOT to be used as the mailing address, empty the components
		// this also provides feedback to the user that the box has been unchecked
		mailingStreetText.setText(null);
		mailingSuburbText.setText(null);
		mailingStateText.setText(null);
		mailingPostcodeText.setText(null);
	    }
	}
    }

    /**
     * ActionListener interface callback method to accept events generated from the DOB date chooser component
     */
    private class DobDateSelectionActionListener implements ActionListener
    {
	@Override
	public void actionPerformed(ActionEvent e)
	{
	    // Picking a date from the calendar counts as a change and clears the DOB missing tick.
	    setChangedData();
	    dobAlert.setVisible(false);
	}
    }

    /**
     * KeyListener interface callback method for the inbuilt key listener on the date chooser component
     */
    private class DobDateChooserKeyListener extends KeyAdapter
    {
	@Override
	public void keyPressed(KeyEvent e)
	{
	    // Only the four arrow keys count as a date change from the keyboard. Any other key leaves
	    // the changed flag and the DOB tick untouched.
	    switch (e.getKeyCode())
	    {
	    case KeyEvent.VK_LEFT:
	    case KeyEvent.VK_UP:
	    case KeyEvent.VK_RIGHT:
	    case KeyEvent.VK_DOWN:
		setChangedData();
		dobAlert.setVisible(false);
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * ·Called by the staff display panel cleanUp method to perform cleanup of
     * resources.
     */
    public void cleanUp()
    {
	// remove all container components
	firstNamePane.removeAll();
	secondNamePane.removeAll();
	dobPane.removeAll();
	sexPane.removeAll();
	headingPanel.removeAll();
	componentPanel.removeAll();
	removeAll();
    }
}
