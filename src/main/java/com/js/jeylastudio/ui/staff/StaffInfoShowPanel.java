/*
 * Builds a read-only, two-column view of one staff record. A heading with a divider runs across
 * the top, personal and identity fields sit on the left, and the emergency contact plus the
 * residential and mailing addresses sit on the right. The constructor lays out every pane once,
 * with each value label empty. populateFields then copies a record's values into those labels and
 * can be called again to show another record. cleanUp strips every pane, and the panel itself, of
 * its children, after which the view shows nothing.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DateFormat;

import javax.swing.BorderFactory;

/**
 * Keeps a reference to every pane and label built during construction, so populateFields can write
 * into them and cleanUp can empty them later.
 */
public class StaffInfoShowPanel extends DecoratedPanel {
	/**
	 * Framed grid panels that stack the field panes, one pane per grid row.
	 */
	private FormFieldPanel leftColumnPanel = null;
	private FormFieldPanel rightColumnPanel = null;

	private FormFieldPanel titlePane = null;
	private FormFieldPanel firstNamePane = null;
	private FormFieldPanel lastNamePane = null;
	private FormFieldPanel mobilePane = null;
	private FormFieldPanel homePhPane = null;
	private FormFieldPanel emailPane = null;
	private FormFieldPanel dobPane = null;
	private FormFieldPanel sexPane = null;
	private FormFieldPanel idPane = null;
	private FormFieldPanel creationPane = null;

	private FormFieldPanel headingPanel = null;
	private FormFieldPanel residentialAddressHeadingPane = null;
	private FormFieldPanel mailingAddressHeadingPane = null;

	private FormFieldPanel streetPane = null;
	private FormFieldPanel suburbPane = null;
	private FormFieldPanel statePane = null;
	private FormFieldPanel postcodePane = null;

	private FormFieldPanel mailingStreetPane = null;
	private FormFieldPanel mailingSuburbPane = null;
	private FormFieldPanel mailingStatePane = null;
	private FormFieldPanel mailingPostcodePane = null;

	private FormFieldPanel iceHeadingPane = null;
	private FormFieldPanel iceNamePane = null;
	private FormFieldPanel iceContactPane = null;

	private Divider1Label headingLine = null;
	private FormHeader staffInfoShowHeading = null;
	private FormStrongLabel residentialAddressShowHeading = null;
	private FormStrongLabel mailingAddressShowHeading = null;
	private FormStrongLabel iceShowHeading = null;

	private FormStrongLabel titleLabel = null;
	private FormStrongLabel firstNameLabel = null;
	private FormStrongLabel lastNameLabel = null;
	private FormStrongLabel mobileLabel = null;
	private FormStrongLabel homePhLabel = null;
	private FormStrongLabel emailLabel = null;
	private FormStrongLabel dobLabel = null;
	private FormStrongLabel sexLabel = null;
	private FormStrongLabel staffIdLabel = null;
	private FormStrongLabel creationLabel = null;

	/**
	 * Value labels start empty and are filled only by populateFields; the caption labels beside
	 * them keep their resource text.
	 */
	private FormLabel titleValue = null;
	private FormLabel firstNameValue = null;
	private FormLabel lastNameValue = null;
	private FormLabel mobileValue = null;
	private FormLabel homePhValue = null;
	private FormLabel emailValue = null;
	private FormLabel dobValue = null;
	private FormLabel sexValue = null;
	private FormLabel staffIdValue = null;
	private FormLabel creationValue = null;

	private FormLabel streetValue = null;
	private FormLabel mailingStreetValue = null;
	private FormLabel suburbValue = null;
	private FormLabel mailingSuburbValue = null;
	private FormLabel stateValue = null;
	private FormLabel mailingStateValue = null;
	private FormLabel postcodeValue = null;
	private FormLabel mailingPostcodeValue = null;
	private FormLabel iceNameValue = null;
	private FormLabel iceContactValue = null;

	/**
	 * One FlowLayout instance is shared by every field pane and the three group heading panes, so
	 * a change to its alignment or gap reaches all of them at once.
	 */
	private FlowLayout fieldLayout = null;

	/**
	 * All components are built here, so populateFields can be called as soon as the panel exists.
	 */
	public StaffInfoShowPanel() {
		setLayout(new GridBagLayout());
		buildStaffInfoShowPanel();
	}

	private void buildStaffInfoShowPanel() {

		// Left alignment keeps each caption and its value packed against the left edge; the
		// horizontal gap sets the space between them.
		fieldLayout = new FlowLayout(FlowLayout.LEFT);
		fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);

		// panel for left column of fields
		leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
		// The ten-row grid must match the ten panes added to this column later. With a nonzero row
		// count, GridLayout derives the column count from the component count, so an eleventh pane
		// would split the column into (11 + 9) / 10 = 2 columns rather than lengthen it. The order
		// of the later add calls is the top-to-bottom order on screen.
		leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2),
				Unit.get(10), Unit.get(10), null));

		// panel for right column of fields
		rightColumnPanel = new FormFieldPanel(new GridLayout(13, 1));
		// Thirteen rows fit the three groups added later: the emergency heading plus two lines,
		// then each address heading plus four lines, 3 + 5 + 5 = 13.
		rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2),
				Unit.get(10), Unit.get(10), null));

		// Caption texts are looked up by key in the application's resource bundle, so every key
		// used here must exist in it.
		staffInfoShowHeading = new FormHeader(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.personalInfoHeading"));
		headingLine = new Divider1Label();

		// BorderLayout gives the heading its preferred width on the west and stretches the divider
		// across the remaining width.
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(staffInfoShowHeading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);

		// residential address heading pane
		residentialAddressHeadingPane = new FormFieldPanel(fieldLayout);

		// Heading panes hold a single caption and no value label, so populateFields never touches
		// them.
		residentialAddressShowHeading = new FormStrongLabel(JeylaStudio.getResourceBundle()
				.getString("staff.staffDisplay.residentialAddressHeading"));
		residentialAddressHeadingPane.add(residentialAddressShowHeading);

		// mailing address heading pane
		mailingAddressHeadingPane = new FormFieldPanel(fieldLayout);

		mailingAddressShowHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.mailingAddressHeading"));
		mailingAddressHeadingPane.add(mailingAddressShowHeading);

		// ICE contact heading pane

		iceHeadingPane = new FormFieldPanel(fieldLayout);

		iceShowHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.IceHeading"));
		iceHeadingPane.add(iceShowHeading);

		// title pane
		titlePane = new FormFieldPanel(fieldLayout);

		// Each personal field pane pairs a fixed caption with an empty value label that
		// populateFields fills.
		titleLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.titleLabel"));
		titleValue = new FormLabel();
		titlePane.add(titleLabel);
		titlePane.add(titleValue);

		// first name pane
		firstNamePane = new FormFieldPanel(fieldLayout);

		firstNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.firstNameLabel"));
		firstNameValue = new FormLabel();
		firstNamePane.add(firstNameLabel);
		firstNamePane.add(firstNameValue);

		// last name pane
		lastNamePane = new FormFieldPanel(fieldLayout);

		lastNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.lastNameLabel"));
		lastNameValue = new FormLabel();
		lastNamePane.add(lastNameLabel);
		lastNamePane.add(lastNameValue);

		// mobile pane
		mobilePane = new FormFieldPanel(fieldLayout);

		mobileLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.mobilePhoneLabel"));
		mobileValue = new FormLabel();
		mobilePane.add(mobileLabel);
		mobilePane.add(mobileValue);

		// home phone pane
		homePhPane = new FormFieldPanel(fieldLayout);

		homePhLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.homePhoneLabel"));
		homePhValue = new FormLabel();
		homePhPane.add(homePhLabel);
		homePhPane.add(homePhValue);

		// email pane
		emailPane = new FormFieldPanel(fieldLayout);

		emailLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.emailAddressLabel"));
		emailValue = new FormLabel();
		emailPane.add(emailLabel);
		emailPane.add(emailValue);

		// street address pane
		streetPane = new FormFieldPanel(fieldLayout);

		// Address and emergency-contact panes have no caption. Their value label alone gets an
		// empty border, indented on the left by the generic field indent and by one unit on the
		// other sides, so the lines sit inset beneath their group heading in the column.
		streetValue = new FormLabel();
		streetValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		streetPane.add(streetValue);

		// mailing street address pane
		mailingStreetPane = new FormFieldPanel(fieldLayout);

		mailingStreetValue = new FormLabel();
		mailingStreetValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		mailingStreetPane.add(mailingStreetValue);

		// suburb pane
		suburbPane = new FormFieldPanel(fieldLayout);

		suburbValue = new FormLabel();
		suburbValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		suburbPane.add(suburbValue);

		// mailing suburb pane
		mailingSuburbPane = new FormFieldPanel(fieldLayout);

		mailingSuburbValue = new FormLabel();
		mailingSuburbValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		mailingSuburbPane.add(mailingSuburbValue);

		// state pane
		statePane = new FormFieldPanel(fieldLayout);

		stateValue = new FormLabel();
		stateValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_INDENT,
				Unit.get(1), Unit.get(1)));
		statePane.add(stateValue);

		// mailing state pane
		mailingStatePane = new FormFieldPanel(fieldLayout);

		mailingStateValue = new FormLabel();
		mailingStateValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		mailingStatePane.add(mailingStateValue);

		// postcode pane
		postcodePane = new FormFieldPanel(fieldLayout);
		postcodeValue = new FormLabel();
		postcodeValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		postcodePane.add(postcodeValue);

		// mailing postcode pane
		mailingPostcodePane = new FormFieldPanel(fieldLayout);
		mailingPostcodeValue = new FormLabel();
		mailingPostcodeValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		mailingPostcodePane.add(mailingPostcodeValue);

		// Ice name pane
		iceNamePane = new FormFieldPanel(fieldLayout);
		iceNameValue = new FormLabel();
		iceNameValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		iceNamePane.add(iceNameValue);

		// ICE contact pane
		iceContactPane = new FormFieldPanel(fieldLayout);
		iceContactValue = new FormLabel();
		iceContactValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),
				Config.GENERIC_FIELD_INDENT, Unit.get(1), Unit.get(1)));
		iceContactPane.add(iceContactValue);

		// date of birth pane
		dobPane = new FormFieldPanel(fieldLayout);

		dobLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.dobLabel"));
		dobValue = new FormLabel();
		dobPane.add(dobLabel);
		dobPane.add(dobValue);

		// sex pane
		sexPane = new FormFieldPanel(fieldLayout);

		sexLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.sexLabel"));
		sexValue = new FormLabel();
		sexPane.add(sexLabel);
		sexPane.add(sexValue);

		// staff id pane
		idPane = new FormFieldPanel(fieldLayout);

		// The id pane is built late but is added first to the left column; the order of
		// construction here has no effect on position.
		staffIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.idLabel"));
		staffIdValue = new FormLabel();
		idPane.add(staffIdLabel);
		idPane.add(staffIdValue);

		// creation pane
		creationPane = new FormFieldPanel(fieldLayout);

		creationLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
				"staff.staffDisplay.recordCreation"));
		creationValue = new FormLabel();
		creationPane.add(creationLabel);
		creationPane.add(creationValue);

		// populate the columns
		leftColumnPanel.add(idPane);
		leftColumnPanel.add(titlePane);
		leftColumnPanel.add(firstNamePane);
		leftColumnPanel.add(lastNamePane);
		leftColumnPanel.add(mobilePane);
		leftColumnPanel.add(homePhPane);
		leftColumnPanel.add(emailPane);
		leftColumnPanel.add(dobPane);
		leftColumnPanel.add(sexPane);
		leftColumnPanel.add(creationPane);

		// The right column runs as follows: emergency heading, name, contact; residential heading
		// and its four lines; mailing heading and its four lines.
		rightColumnPanel.add(iceHeadingPane);
		rightColumnPanel.add(iceNamePane);
		rightColumnPanel.add(iceContactPane);
		rightColumnPanel.add(residentialAddressHeadingPane);
		rightColumnPanel.add(streetPane);
		rightColumnPanel.add(suburbPane);
		rightColumnPanel.add(statePane);
		rightColumnPanel.add(postcodePane);
		rightColumnPanel.add(mailingAddressHeadingPane);
		rightColumnPanel.add(mailingStreetPane);
		rightColumnPanel.add(mailingSuburbPane);
		rightColumnPanel.add(mailingStatePane);
		rightColumnPanel.add(mailingPostcodePane);

		// add personal info components
		GBLHelper helper = new GBLHelper(2);
		// The heading goes in the first row, spanning the remaining width and filling
		// horizontally. Then the row advances, the fill switches to both directions, the width
		// count resets and both weights are set, all before the left column is added.
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		helper.setCellWidthRemainder();
		helper.setCellFillHorizontal();

		add(headingPanel, helper);

		helper.advanceRow();
		helper.setCellFillBoth();
		helper.setCellWidthCountReset();
		helper.setCellWeightxWeightyBoth100();
		add(leftColumnPanel, helper);

		helper.advanceColumn();
		// The right column is added after only advancing one column, with no other setting
		// changed, so it is placed with the same fill, width and weight as the left column.
		add(rightColumnPanel, helper);
	}

	/**
	 * Writes one record into the value labels, replacing whatever an earlier call showed. The
	 * record must not be null, and a null date of birth or creation value makes the date
	 * formatting throw. Other getter results go to setText as they are.
	 */
	public void populateFields(StaffwthServicesModules element) {

		titleValue.setText(element.getTitle());
		firstNameValue.setText(element.getFirstName());
		// The last-name label shows the record's second name.
		lastNameValue.setText(element.getSecondName());

		mobileValue.setText(element.getMobilePhone());
		homePhValue.setText(element.getHomePhone());

		emailValue.setText(element.getEmailAddress());

		streetValue.setText(element.getStreetAddress());
		mailingStreetValue.setText(element.getMailStreetAddress());
		suburbValue.setText(element.getSuburb());
		mailingSuburbValue.setText(element.getMailSuburb());
		stateValue.setText(element.getState());
		mailingStateValue.setText(element.getMailState());
		postcodeValue.setText(element.getPostcode());
		mailingPostcodeValue.setText(element.getMailPostcode());
		iceNameValue.setText(element.getIceName());
		iceContactValue.setText(element.getIceContact());

		// A new medium-style date formatter for the default locale is made on each call; the
		// creation date below uses the same style.
		dobValue.setText((DateFormat.getDateInstance(DateFormat.MEDIUM)).format(element.getDob()));

		// 1 = male, 2 = female, 3 = other, 4 = not specified
		short sex = element.getSex();
		// Codes 1 to 3 each pick their own resource text. Code 4 and any other value, such as 0 or
		// 9, show the not-specified text.
		if (sex == 1) {
			sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.male"));
		} else if (sex == 2) {
			sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.female"));
		} else if (sex == 3) {
			sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.other"));
		} else if (sex == 4) {
			sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified"));
		} else {
			sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified"));
		}

		staffIdValue.setText(element.getDisplayId());
		creationValue.setText((DateFormat.getDateInstance(DateFormat.MEDIUM)).format(element.getCreation()));
	}

	/**
	 * Removes the children of every sub-panel and then of this panel, leaving it blank. The fields
	 * still point at the detached labels, so a later populateFields call runs without error but
	 * changes nothing visible, because nothing here rebuilds the layout.
	 */
	public void cleanUp() {
		headingPanel.removeAll();
		titlePane.removeAll();
		firstNamePane.removeAll();
		lastNamePane.removeAll();
		mobilePane.removeAll();
		homePhPane.removeAll();
		emailPane.removeAll();
		dobPane.removeAll();
		sexPane.removeAll();
		idPane.removeAll();
		creationPane.removeAll();
		residentialAddressHeadingPane.removeAll();
		mailingAddressHeadingPane.removeAll();
		streetPane.removeAll();
		suburbPane.removeAll();
		statePane.removeAll();
		postcodePane.removeAll();
		mailingStreetPane.removeAll();
		mailingSuburbPane.removeAll();
		mailingStatePane.removeAll();
		mailingPostcodePane.removeAll();
		iceHeadingPane.removeAll();
		iceNamePane.removeAll();
		iceContactPane.removeAll();
		leftColumnPanel.removeAll();
		rightColumnPanel.removeAll();
		removeAll();
	}
}
