/*
 * Shows a client's personal details and addresses as read-only text in two bordered columns under
 * a heading. The left column holds identity, contact and personal fields, and the right column
 * holds the record-creation date and the residential and mailing addresses. The constructor builds
 * the whole component tree once and keeps every value label in a field. populateFields copies a
 * Client's values into those labels and turns the date of birth, creation date and sex code into
 * display text. clearFields blanks the same labels but keeps the layout, so the panel can be
 * filled again. cleanUp instead dismantles the tree, and nothing here rebuilds it.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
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

public class ClientInfoShowPanel extends DecoratedPanel
{
	// Panels
	private FormFieldPanel leftColumnPanel = null;
	/**
	 * Every row pane shares fieldLayout. Caption rows hold a strong label followed by a value
	 * label, while address rows hold only a value label.
	 */
	private FormFieldPanel rightColumnPanel = null;
	private FormFieldPanel contactPh1Pane = null;
	private FormFieldPanel contactPh2Pane = null;
	private FormFieldPanel titlePane = null;
	private FormFieldPanel firstNamePane = null;
	private FormFieldPanel lastNamePane = null;
	private FormFieldPanel emailPane = null;
	private FormFieldPanel dobPane = null;
	private FormFieldPanel sexPane = null;
	private FormFieldPanel idPane = null;
	private FormFieldPanel occupationPane = null;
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

	// Headings
	private Divider1Label headingLine = null;
	private FormHeader clientInfoShowHeading = null;
	private FormStrongLabel residentialAddressShowHeading = null;
	private FormStrongLabel mailingAddressShowHeading = null;

	// Labels
	private FormStrongLabel titleLabel = null;
	private FormStrongLabel firstNameLabel = null;
	private FormStrongLabel lastNameLabel = null;
	private FormStrongLabel contactPh1Label = null;
	private FormStrongLabel contactPh2Label = null;
	private FormStrongLabel emailLabel = null;
	private FormStrongLabel dobLabel = null;
	private FormStrongLabel sexLabel = null;
	private FormStrongLabel clientIdLabel = null;
	private FormStrongLabel creationLabel = null;
	private FormStrongLabel occupationLabel = null;

	// Values
	private FormLabel titleValue = null;
	private FormLabel firstNameValue = null;
	private FormLabel lastNameValue = null;
	private FormLabel contactPh1Value = null;
	private FormLabel contactPh2Value = null;
	private FormLabel emailValue = null;
	private FormLabel dobValue = null;
	private FormLabel sexValue = null;
	private FormLabel clientIdValue = null;
	private FormLabel creationValue = null;
	private FormLabel streetValue = null;
	private FormLabel suburbValue = null;
	private FormLabel stateValue = null;
	private FormLabel postcodeValue = null;
	private FormLabel mailingStreetValue = null;
	private FormLabel mailingSuburbValue = null;
	private FormLabel mailingStateValue = null;
	private FormLabel mailingPostcodeValue = null;
	private FormLabel occupationValue = null;

	// Layout
	private FlowLayout fieldLayout = null;

	/**
	 * Set the GridBagLayout first: the build step adds children together with the helper's
	 * constraints, and those only reach the layout the panel has when add is called.
	 */
	public ClientInfoShowPanel()
	{
		// Layout

		this.setLayout(new GridBagLayout());

		// Build our UI

		this.buildClientInfoShowPanel();
	}

	private void buildClientInfoShowPanel()
	{
		// Layout

		this.fieldLayout = new FlowLayout(FlowLayout.LEFT);
		// Every row pane in this panel, address rows included, shares this single FlowLayout, so
		// the gap set here is the gap between each caption and its value.
		this.fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);

		// Left column containing labels on the left

		this.leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
		// The left grid is fixed at 10 rows and exactly 10 panes are added to it. An 11th pane
		// would make GridLayout open a second column, since 11 components over 10 rows gives (11 +
		// 10 - 1) / 10 = 2 columns, so the row count must change with the pane count.
		this.leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		// Right column for addresses ( which go on the right )

		this.rightColumnPanel = new FormFieldPanel(new GridLayout(11, 1));
		// The right grid likewise has 11 rows for its 11 panes: the creation row, two address
		// headings, and four lines under each heading.
		this.rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		// Heading for client info

		this.clientInfoShowHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("client.heading.clientInfo"));

		// Line beside heading

		this.headingLine = new Divider1Label();

		// The combined heading panel

		this.headingPanel = new FormFieldPanel(new BorderLayout());
		this.headingPanel.add(this.clientInfoShowHeading, BorderLayout.WEST);
		// The heading text keeps its width on the west side, and the divider line fills the
		// remaining width.
		this.headingPanel.add(this.headingLine, BorderLayout.CENTER);

		// Residential address heading

		this.residentialAddressHeadingPane = new FormFieldPanel(this.fieldLayout);
		// Both address headings use the caption label style with no value beside them, and each
		// takes one grid row of the right column.
		this.residentialAddressShowHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.heading.residentialAddress"));
		this.residentialAddressHeadingPane.add(this.residentialAddressShowHeading);

		// Mailing address heading

		this.mailingAddressHeadingPane = new FormFieldPanel(this.fieldLayout);
		this.mailingAddressShowHeading = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.heading.mailingAddress"));
		this.mailingAddressHeadingPane.add(this.mailingAddressShowHeading);

		// Build the single line fields

		// Title

		this.titlePane = new FormFieldPanel(this.fieldLayout);
		this.titleLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.title"));
		this.titleValue = new FormLabel();
		this.titlePane.add(this.titleLabel);
		this.titlePane.add(this.titleValue);

		// First Name

		this.firstNamePane = new FormFieldPanel(this.fieldLayout);
		this.firstNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.firstName"));
		this.firstNameValue = new FormLabel();
		this.firstNamePane.add(this.firstNameLabel);
		this.firstNamePane.add(this.firstNameValue);

		// Last Name

		this.lastNamePane = new FormFieldPanel(this.fieldLayout);
		this.lastNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.secondName"));
		this.lastNameValue = new FormLabel();
		this.lastNamePane.add(this.lastNameLabel);
		this.lastNamePane.add(this.lastNameValue);

		// Contact Number 1

		this.contactPh1Pane = new FormFieldPanel(this.fieldLayout);
		this.contactPh1Label = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.contactPh1"));
		this.contactPh1Value = new FormLabel();
		this.contactPh1Pane.add(this.contactPh1Label);
		this.contactPh1Pane.add(this.contactPh1Value);

		// Contact Number 2

		this.contactPh2Pane = new FormFieldPanel(this.fieldLayout);
		this.contactPh2Label = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.contactPh2"));
		this.contactPh2Value = new FormLabel();
		this.contactPh2Pane.add(this.contactPh2Label);
		this.contactPh2Pane.add(this.contactPh2Value);

		// Email

		this.emailPane = new FormFieldPanel(this.fieldLayout);
		this.emailLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.emailAddress"));
		this.emailValue = new FormLabel();
		this.emailPane.add(this.emailLabel);
		this.emailPane.add(this.emailValue);

		// Street Address

		this.streetPane = new FormFieldPanel(this.fieldLayout);
		// Address lines get no caption. An empty border indents the text by
		// Config.GENERIC_FIELD_INDENT on the left, with one pixel on the other sides, so the lines
		// sit visibly under their heading. Every address value label below uses the same border.
		this.streetValue = new FormLabel();
		this.streetValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.streetPane.add(this.streetValue);

		// Suburb

		this.suburbPane = new FormFieldPanel(this.fieldLayout);
		this.suburbValue = new FormLabel();
		this.suburbValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.suburbPane.add(this.suburbValue);

		// State

		this.statePane = new FormFieldPanel(this.fieldLayout);
		this.stateValue = new FormLabel();
		this.stateValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.statePane.add(this.stateValue);

		// Postcode

		this.postcodePane = new FormFieldPanel(this.fieldLayout);
		this.postcodeValue = new FormLabel();
		this.postcodeValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.postcodePane.add(this.postcodeValue);

		// Mailing Address Street Address

		this.mailingStreetPane = new FormFieldPanel(this.fieldLayout);
		this.mailingStreetValue = new FormLabel();
		this.mailingStreetValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.mailingStreetPane.add(this.mailingStreetValue);

		// Mailing Address Suburb

		this.mailingSuburbPane = new FormFieldPanel(this.fieldLayout);
		this.mailingSuburbValue = new FormLabel();
		this.mailingSuburbValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.mailingSuburbPane.add(this.mailingSuburbValue);

		// Mailing Address State

		this.mailingStatePane = new FormFieldPanel(this.fieldLayout);
		this.mailingStateValue = new FormLabel();
		this.mailingStateValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.mailingStatePane.add(this.mailingStateValue);

		// Mailing Address Postcode

		this.mailingPostcodePane = new FormFieldPanel(this.fieldLayout);
		this.mailingPostcodeValue = new FormLabel();
		this.mailingPostcodeValue.setBorder(BorderFactory.createEmptyBorder(1, Config.GENERIC_FIELD_INDENT, 1, 1));
		this.mailingPostcodePane.add(this.mailingPostcodeValue);

		// Occupation

		this.occupationPane = new FormFieldPanel(this.fieldLayout);
		// Occupation is built after the addresses but placed in the left column; where a row
		// appears comes from the add order below, not from build order.
		this.occupationLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.occupation"));
		this.occupationValue = new FormLabel();
		this.occupationPane.add(this.occupationLabel);
		this.occupationPane.add(this.occupationValue);

		// Date of Birth

		this.dobPane = new FormFieldPanel(this.fieldLayout);
		this.dobLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.dob"));
		this.dobValue = new FormLabel();
		this.dobPane.add(this.dobLabel);
		this.dobPane.add(this.dobValue);

		// Sex

		this.sexPane = new FormFieldPanel(this.fieldLayout);
		this.sexLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.sex"));
		this.sexValue = new FormLabel();
		this.sexPane.add(this.sexLabel);
		this.sexPane.add(this.sexValue);

		// ID

		this.idPane = new FormFieldPanel(this.fieldLayout);
		this.clientIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.clientId"));
		this.clientIdValue = new FormLabel();
		this.idPane.add(this.clientIdLabel);
		this.idPane.add(this.clientIdValue);

		// Creation

		this.creationPane = new FormFieldPanel(this.fieldLayout);
		this.creationLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.recordCreation"));
		this.creationValue = new FormLabel();
		this.creationPane.add(this.creationLabel);
		this.creationPane.add(this.creationValue);

		// Structure our fields

		// Left column

		this.leftColumnPanel.add(this.idPane);
		// Add order is the top-to-bottom display order: client id first, then name, contact
		// details, occupation, date of birth and sex.
		this.leftColumnPanel.add(this.titlePane);
		this.leftColumnPanel.add(this.firstNamePane);
		this.leftColumnPanel.add(this.lastNamePane);
		this.leftColumnPanel.add(this.contactPh1Pane);
		this.leftColumnPanel.add(this.contactPh2Pane);
		this.leftColumnPanel.add(this.emailPane);
		this.leftColumnPanel.add(this.occupationPane);
		this.leftColumnPanel.add(this.dobPane);
		this.leftColumnPanel.add(this.sexPane);

		// Right column, addresses

		this.rightColumnPanel.add(this.creationPane);
		// The creation date heads the right column, followed by the residential block and then the
		// mailing block, each beginning with its heading pane.
		this.rightColumnPanel.add(this.residentialAddressHeadingPane);
		this.rightColumnPanel.add(this.streetPane);
		this.rightColumnPanel.add(this.suburbPane);
		this.rightColumnPanel.add(this.statePane);
		this.rightColumnPanel.add(this.postcodePane);
		this.rightColumnPanel.add(this.mailingAddressHeadingPane);
		this.rightColumnPanel.add(this.mailingStreetPane);
		this.rightColumnPanel.add(this.mailingSuburbPane);
		this.rightColumnPanel.add(this.mailingStatePane);
		this.rightColumnPanel.add(this.mailingPostcodePane);

		// GBL

		GBLHelper h = new GBLHelper(2);
		// Two-column grid: the heading is added first with horizontal fill, and advanceRow then
		// moves below it. The fill and weight settings are changed before the left column is
		// added, and advanceColumn places the right column beside it. No setting changes between
		// those two adds, so both columns are added with the same fill and weights.
		h.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		h.setCellWidthCount(0);
		h.setCellFillHorizontal();

		this.add(this.headingPanel, h);
		h.advanceRow();

		h.setCellFillBoth();
		h.setCellWidthCountReset();
		h.setCellWeightxWeightyBoth100();
		this.add(this.leftColumnPanel, h);

		h.advanceColumn();
		this.add(this.rightColumnPanel, h);
	}

	/**
	 * Text fields are copied straight from the client's getters with no checks, so whatever each
	 * getter returns is what the label shows. A null date of birth clears its label. Otherwise it,
	 * like the creation date, is formatted by a new medium-style DateFormat for the default locale
	 * on each call. Every value label is written, so another call with a different client replaces
	 * all of them and needs no clearFields call first.
	 */
	public void populateFields(Client client)
	{
		this.titleValue.setText(client.getTitle());
		this.firstNameValue.setText(client.getFirstName());
		this.lastNameValue.setText(client.getLastName());
		this.contactPh1Value.setText(client.getContactPhone1());
		this.contactPh2Value.setText(client.getContactPhone2());
		this.emailValue.setText(client.getEmailAddress());
		this.streetValue.setText(client.getStreetAddress());
		this.suburbValue.setText(client.getSuburb());
		this.stateValue.setText(client.getState());
		this.postcodeValue.setText(client.getPostcode());
		this.mailingStreetValue.setText(client.getMailStreetAddress());
		this.mailingSuburbValue.setText(client.getMailSuburb());
		this.mailingStateValue.setText(client.getMailState());
		this.mailingPostcodeValue.setText(client.getMailPostcode());

		// Date of birth could be null
		if (client.getDob() != null)
			this.dobValue.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(client.getDob()));
		else
			this.dobValue.setText(null);

		// Figure out the sex to display from the integer code

		short sex = client.getSex();

		// Sex codes map 1 to male, 2 to female, 3 to other and 4 to not specified. Any other
		// value, such as 0 or 9, also gives not specified, so this label is always overwritten and
		// never keeps a previous client's text.
		if (sex == 1)
			this.sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.male"));
		else if (sex == 2)
			this.sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.female"));
		else if (sex == 3)
			this.sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.other"));
		else if (sex == 4)
			this.sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified"));
		else
			this.sexValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified"));

		this.occupationValue.setText(client.getOccupation());
		// The id row shows getDisplayId, while the settings panel passes getId to its appointment
		// lookup.
		this.clientIdValue.setText(client.getDisplayId());
		// The creation date uses the same medium date style as the date of birth.
		this.creationValue.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(client.getCreation()));
	}

	// Clears all displayed values
	public void clearFields()
	{
		// Every value label that populateFields sets is nulled here. Captions, headings and panes
		// stay in place, so a later populateFields call shows a new client in the same layout.
		this.titleValue.setText(null);
		this.firstNameValue.setText(null);
		this.lastNameValue.setText(null);
		this.contactPh1Value.setText(null);
		this.contactPh2Value.setText(null);
		this.emailValue.setText(null);
		this.streetValue.setText(null);
		this.suburbValue.setText(null);
		this.stateValue.setText(null);
		this.postcodeValue.setText(null);
		this.mailingStreetValue.setText(null);
		this.mailingSuburbValue.setText(null);
		this.mailingStateValue.setText(null);
		this.mailingPostcodeValue.setText(null);
		this.dobValue.setText(null);
		this.sexValue.setText(null);
		this.occupationValue.setText(null);
		this.clientIdValue.setText(null);
		this.creationValue.setText(null);
	}

	/**
	 * Removes children from each row pane, the heading and both columns, then from the panel
	 * itself, leaving it empty. The build method runs only from the constructor, so after this
	 * clearFields and populateFields only change labels that are no longer shown.
	 */
	public void cleanUp()
	{
		// Clean up
		this.headingPanel.removeAll();
		this.titlePane.removeAll();
		this.firstNamePane.removeAll();
		this.lastNamePane.removeAll();
		this.contactPh1Pane.removeAll();
		this.contactPh2Pane.removeAll();
		this.emailPane.removeAll();
		this.dobPane.removeAll();
		this.sexPane.removeAll();
		this.idPane.removeAll();
		this.occupationPane.removeAll();
		this.creationPane.removeAll();
		this.residentialAddressHeadingPane.removeAll();
		this.mailingAddressHeadingPane.removeAll();
		this.streetPane.removeAll();
		this.suburbPane.removeAll();
		this.statePane.removeAll();
		this.postcodePane.removeAll();
		this.mailingStreetPane.removeAll();
		this.mailingSuburbPane.removeAll();
		this.mailingStatePane.removeAll();
		this.mailingPostcodePane.removeAll();
		this.leftColumnPanel.removeAll();
		this.rightColumnPanel.removeAll();

		this.removeAll();
	}
}
