package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormStaffInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.text.ParseException;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel on the client screen for the active state, loyalty points, marketing opt out, appointment
 * reminder opt out and associated staff. Every user change marks the client data as changed
 * through ClientContentPanel and enables the save button shared with the rest of the client panel.
 * The reminder row is only laid out when Config.FEAT_FLG_EMAIL_REMINDERS is set, but its switch is
 * always built, populated and bundled.
 */
public class ClientAppSettingsInputPanel extends DecoratedPanel {
	/**
	 * The number of columns GBLHelper refers to in client app settings inputs.
	 */
	private static final int CLIENT_APP_SETTINGS_INPUT_COLUMNS = 3;

	/**
	 * String representing the name for the help button help text component
	 * invoked for the client application settings heading.
	 */
	private static final String HELP_BTN_CLIENT_APP_SETTINGS = "helpBtnClientAppSettings";
	/**
	 * String representing the name for the help button help text component
	 * invoked for the marketing opt out popup help text.
	 */
	private static final String HELP_BTN_MARKETING_OPT_OUT = "helpBtnDoNotContact";
	/**
	 * String representing the name for the help button help text component
	 * invoked for the appointment reminder opt out popup help text.
	 */
	private static final String HELP_BTN_APPT_REMINDER_OPT_OUT = "helpBtnApptReminder";
	/**
	 * String representing the name for the help button help text component
	 * invoked for the active state help text.
	 */
	private static final String HELP_BTN_ACTIVE = "helpBtnActive";
	/**
	 * String representing the name for the help button help text component
	 * invoked for the loyalty points input field.
	 */
	private static final String HELP_BTN_LOYALTY = "helpBtnLoyalty";
	/**
	 * String representing the name for the help button help text component
	 * staff combo box.
	 */
	private static final String HELP_BTN_STAFF = "helpBtnStaff";
	/**
	 * The preferred number of characters allocated to the loyalty points input.
	 */
	private static final int LOYALTY_PREF = 6;

	/**
	 * The maximum number of characters a loyalty points specification can consist of.
	 */
	private static final int LOYALTY_MAX = 9;

	/**
	 * The width (horizontal structure) of components used within this panel.
	 */
	private final int HORIZ_STRUCT_WIDTH = Unit.get(CLIENT_APP_SETTINGS_INPUT_COLUMNS);

	/**
	 * Capture the appSettingsInput help button action events.
	 */
	private HelpButtonActionListener helpButtonActionListener = null;
	/**
	 * The set default focus listener that manages the default focus used by the
	 * clients application settings input component.
	 */
	private SetDefaultFocusListener appSettingsInputSetDefaultFocusListener = null;
	/**
	 * Our switch change listener to handle switch state changes.
	 */
	private SwitchChangeListener switchChangeListener = null;

	/**
	 * The panel that contains all input components for this panel.
	 */
	private FormFieldPanel componentPanel = null;
	/**
	 * The panel that houses the heading line for this panel.
	 */
	private FormFieldPanel headingPanel = null;
	/**
	 * The panel that holds the text input and the alert for loyalty points.
	 */
	private FormFieldPanel loyaltyPane = null;

	/**
	 * Help button for the heading line in this panel.
	 */
	private FormHelpButton helpBtnAppSettings = null;
	/**
	 * The active state help button for the client.
	 */
	private FormHelpButton helpBtnActive = null;
	/**
	 * The loyalty points input field help button for the client.
	 */
	private FormHelpButton helpBtnLoyalty = null;
	/**
	 * The marketing opt out input field help button for the client.
	 */
	private FormHelpButton helpBtnDoNotContact = null;
	/**
	 * The appointment reminder opt out input field help button for the client.
	 */
	private FormHelpButton helpBtnApptReminderOptIn = null;
	/**
	 * The associated staff help button for the client.
	 */
	private FormHelpButton helpBtnStaff = null;

	/**
	 * The header that displays Application settings phrase.
	 */
	private FormHeader appSettingsInputHeading = null;
	/**
	 * A divider label which extends the heading line across the heading
	 * panel.
	 */
	private Divider1Label headingLine = null;

	/**
	 * The label for the active input field.
	 */
	private FormStrongLabel activeInputLabel = null;
	/**
	 * The label for the loyalty points input field.
	 */
	private FormStrongLabel loyaltyLabel = null;
	/**
	 * The label for the marketing opt out input field.
	 */
	private FormStrongLabel doNotContactLabel = null;
	/**
	 * The label for the appointment reminder opt out input field.
	 */
	private FormStrongLabel apptReminderOptInLabel = null;
	/**
	 * The label for the associated staff input combo box.
	 */
	private FormStrongLabel staffLabel = null;

	/**
	 * The Yes | No switch for the active state.
	 */
	private FormBinarySwitch activeSwitch = null;
	/**
	 * the text input field used to display/enter the clients loyalty points
	 * balance.
	 */
	private FormNumericInput loyaltyText = null;
	/**
	 * The Opt In | Opt Out switch for marketing opt out.
	 */
	private FormBinarySwitch marketingSwitch = null;
	/**
	 * The Opt In | Opt Out switch for appointment reminder opt in.
	 */
	private FormBinarySwitch apptReminderOptInSwitch = null;

	/**
	 * Alert label for loyalty points input field
	 */
	private TickAlertLabel loyaltyAlert = null;
	/**
	 * combo box to capture associated staff
	 */
	private FormStaffInput staffCombo = null;

	/**
	 * The client application settings help glass panel that displays active help text above all
	 * components on the client panel.
	 */
	private HelpPane clientAppSettingsHelpGlassPanel = null;
	/**
	 * The save or edit button on the highest panel. This is enabled when the
	 * input data is changed, in order to allow the user save but note that
	 * other panels are also monitored for the same cause.
	 */
	private FormButton saveEditBtn = null;

	/**
	 * Creates a new <code>ClientAppSettingsInputPanel</code> initialising the controls and their listeners. The following components need to be
	 * specified by the constructor: <ul> <li>content help glass pane</li> <li>save button from the top level client panel since that's one button
	 * for the entire client panel</li> </ul>
	 * 
	 * @param clientAppSettingsHelpGlassPanel
	 *            the help glass pane that contains all help content for the
	 *            components within ClientAppSettingsInputPanel.
	 * @param saveEditBtn
	 *            the save or edit button on the highest panel
	 */
	public ClientAppSettingsInputPanel(HelpPane clientAppSettingsHelpGlassPanel, FormButton saveEditBtn) {
		// Set before any component is added, since the build step lays this panel out as a grid
		// bag.
		setLayout(new GridBagLayout());
		this.clientAppSettingsHelpGlassPanel = clientAppSettingsHelpGlassPanel;
		// Both are stored before the build, so the listeners attached there, which use them when
		// events arrive, never see them unset.
		this.saveEditBtn = saveEditBtn;

		// build the main panel with all details in it.
		buildClientAppSettingsInputPanel();
	}

	/**
	 * helper method to construct all the gui's required for this panel.
	 */
	private void buildClientAppSettingsInputPanel() {
		// Build the panel for the application settings inputs
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

		// the heading and line
		helpBtnAppSettings = new FormHelpButton();
		// HelpButtonActionListener switches on this name, so it must equal one of the HELP_BTN_
		// constants handled there. A new help button needs a matching case.
		helpBtnAppSettings.setName(HELP_BTN_CLIENT_APP_SETTINGS);
		// All help buttons share one listener instance from the lazy getter, so the button's name
		// alone decides which help is shown.
		helpBtnAppSettings.addActionListener(getHelpButtonActionListener());

		// The application name is passed as the argument to the heading pattern from the resource
		// bundle.
		appSettingsInputHeading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.heading.applicationSettings"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
		headingLine = new Divider1Label();
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(appSettingsInputHeading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnAppSettings, BorderLayout.EAST);

		// the active state row
		helpBtnActive = new FormHelpButton();
		helpBtnActive.setName(HELP_BTN_ACTIVE);
		helpBtnActive.addActionListener(getHelpButtonActionListener());

		activeInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.active"));

		// add the active switch
		activeSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		// All three switches share one change listener, so a change on any of them enables the
		// save button.
		activeSwitch.addChangeListener(getSwitchChangeListener());

		// set default focus to the active switch control
		appSettingsInputSetDefaultFocusListener = new SetDefaultFocusListener(activeSwitch);
		// Registered as a hierarchy listener on this panel, so it reacts when the panel is added
		// or shown. activeSwitch is the component it was given to focus.
		addHierarchyListener(appSettingsInputSetDefaultFocusListener);

		// the loyalty points row
		helpBtnLoyalty = new FormHelpButton();
		helpBtnLoyalty.setName(HELP_BTN_LOYALTY);
		helpBtnLoyalty.addActionListener(getHelpButtonActionListener());

		loyaltyLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.loyaltyPoints"));

		// the loyalty input is a numeric input field.
		loyaltyText = new FormNumericInput(LOYALTY_PREF, LOYALTY_MAX, JeylaStudio.getResourceBundle().getString("client.label.loyaltyPointsCaption"), this, 0, 3);

		// the caption popup of the loyalty points is displayed above the text box.
		loyaltyText.setPopUpDirection(SwingConstants.NORTH);
		// The input font uses Config.GENERIC_FONT_SIZE, the same size the switches are built with.
		loyaltyText.setInputFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));

		// add document listener to track changes of the loyalty points
		loyaltyText.setDocumentListener(new LoyaltyPointsDocumentListener());

		// the alert feedback label (for validation)
		loyaltyAlert = new TickAlertLabel();

		// add both the text input and alert to the pane - note its a flow layout
		loyaltyPane = new FormFieldPanel(new FlowLayout());
		((FlowLayout) (loyaltyPane.getLayout())).setHgap(Unit.get(0));
		((FlowLayout) (loyaltyPane.getLayout())).setVgap(Unit.get(0));
		// FlowLayout places components in the order they are added: input, then a gap of
		// Config.GENERIC_FIELD_LABELS_GAP, then the alert. Both layout gaps are zero, so the strut
		// is the only spacing.
		loyaltyPane.add(loyaltyText);
		loyaltyPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
		loyaltyPane.add(loyaltyAlert);

		// help button for the do not contact switch
		helpBtnDoNotContact = new FormHelpButton();
		helpBtnDoNotContact.setName(HELP_BTN_MARKETING_OPT_OUT);
		helpBtnDoNotContact.addActionListener(getHelpButtonActionListener());

		// help button for the appointment reminder switch
		helpBtnApptReminderOptIn = new FormHelpButton();
		helpBtnApptReminderOptIn.setName(HELP_BTN_APPT_REMINDER_OPT_OUT);
		helpBtnApptReminderOptIn.addActionListener(getHelpButtonActionListener());

		doNotContactLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.doNotContact"));

		// note: it's an opt out but it is presented as an opt in.
		marketingSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn"), JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut"), Config.GENERIC_FONT_SIZE);
		// The first label is the on state and the second the off state. On therefore means opted
		// in, and off stores marketingOptOut as true; populateFields and bundlePanelFields both
		// keep this inverted mapping.
		marketingSwitch.addChangeListener(getSwitchChangeListener());

		// create the appointment reminder opt out switch
		apptReminderOptInLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.apptReminderOptIn"));

		// Same mapping as the marketing switch: off stores apptReminderOptOut as true.
		apptReminderOptInSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("client.label.apptReminder.optIn"), JeylaStudio.getResourceBundle().getString("client.label.apptReminder.optOut"), Config.GENERIC_FONT_SIZE);
		apptReminderOptInSwitch.addChangeListener(getSwitchChangeListener());

		// build the Associated Staff combo box
		helpBtnStaff = new FormHelpButton();
		helpBtnStaff.setName(HELP_BTN_STAFF);
		helpBtnStaff.addActionListener(getHelpButtonActionListener());

		staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.associatedStaff"));

		staffCombo = new FormStaffInput(true, false);
		// Only SELECTED events count, so the deselect that accompanies each selection change does
		// not enable the save button a second time.
		staffCombo.addItemListener(new StaffComboBoxItemListener());

		// three columns per row: label, input and help button.
		GBLHelper helper = new GBLHelper(CLIENT_APP_SETTINGS_INPUT_COLUMNS);
		// The 5-unit top inset spaces each row from the one above; the other sides are zero.
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));

		helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
		helper.setCellWeightyThisRow100();
		// The label and input columns get weightx 100 and the help column none. Extra width goes
		// to the first two columns, and the help buttons keep their size at the right edge.
		helper.setCellWeightxThisColumn100();
		helper.setCellFillNone();
		// Labels are anchored to the line end and inputs to the line start, so in a left-to-right
		// layout each label sits against its input.
		helper.setCellAnchorLineEnd();
		componentPanel.add(activeInputLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		componentPanel.add(activeSwitch, helper);
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorLineEnd();
		componentPanel.add(helpBtnActive, helper);
		helper.advanceRow();

		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorLineEnd();
		componentPanel.add(loyaltyLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		componentPanel.add(loyaltyPane, helper);
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorLineEnd();
		componentPanel.add(helpBtnLoyalty, helper);
		helper.advanceRow();

		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorLineEnd();
		componentPanel.add(doNotContactLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		componentPanel.add(marketingSwitch, helper);
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorLineEnd();
		componentPanel.add(helpBtnDoNotContact, helper);
		
		// we only show the email appointment reminder opt-in switch when email reminders are enabled.
		if (Config.FEAT_FLG_EMAIL_REMINDERS) {
			// The row advance is inside the flag check. With the flag off, the staff row follows
			// the marketing row directly, with no empty row between them.
			helper.advanceRow();
			helper.setCellWeightxThisColumn100();
			helper.setCellAnchorLineEnd();
			componentPanel.add(apptReminderOptInLabel, helper);
			helper.advanceColumn();
			helper.setCellAnchorLineStart();
			componentPanel.add(apptReminderOptInSwitch, helper);
			helper.advanceColumn();
			helper.setCellWeightxNone();
			helper.setCellAnchorLineEnd();
			componentPanel.add(helpBtnApptReminderOptIn, helper);
		}

		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorLineEnd();
		componentPanel.add(staffLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorLineStart();
		componentPanel.add(staffCombo, helper);
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorLineEnd();
		componentPanel.add(helpBtnStaff, helper);

		// a few empty rows to take up the remaining vertical space
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);

		// now do the actual panel with the title and the inputPanel
		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		// The heading spans the remaining width and stretches horizontally, so the divider line
		// fills the space between the heading text and the help button.
		helper2.setCellWidthRemainder();
		helper2.setCellFillHorizontal();
		add(headingPanel, helper2);

		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		// The component panel gets weight 100 in both directions and fills both, so extra space in
		// this panel goes to it.
		helper2.setCellWeightxWeightyBoth100();
		add(componentPanel, helper2);
	}

	/**
	 * sets the contents of this panel with the values obtained from the supplied <code>client</code>.
	 * 
	 * @param client
	 *            the client whose values are displayed.
	 */
	public void populateFields(Client client) {
		// set the switch for active
		if (client.getActive())
			activeSwitch.setValueOn(true);
		else
			activeSwitch.setValueOff(true);

		// set the loyalty points
		try {
			// client must not be null. A ParseException from setInput is swallowed, so the
			// remaining switches and the staff selection are still populated.
			loyaltyText.setInput(client.getLoyaltyPoints());
		} catch (ParseException pEx) {
			// ignored
		}

		// set the marketing opt out state (for the switch)
		if (client.getMarketingOptOut())
			marketingSwitch.setValueOff(true);
		else
			marketingSwitch.setValueOn(true);

		// set the appointment reminder opt out state (for the switch)
		if (client.getApptReminderOptOut())
			apptReminderOptInSwitch.setValueOff(true);
		else
			apptReminderOptInSwitch.setValueOn(true);

		// set the associated staff. Note that in order to do this, the combo
		// box must be populated with staff if the combo model is currently
		// populated with no staff at all.
		if (staffCombo.getModel().getSize() > 0)
			staffCombo.setSelectedStaff(client.getStaffId());
		else {
			// populate the combo box with the clients staff selected.
			staffCombo.populateComboBox(client.getStaffId(), false);
			// Repainted after populateComboBox so the newly filled list and its selection are
			// drawn.
			staffCombo.repaint();
		}
	}

	/**
	 * empties all fields of data.
	 */
	public void clearFields() {
		// reset the switch for active
		activeSwitch.setValueOn(true);

		// clear the loyalty points
		try {
			// Clearing passes null, and bundlePanelFields stores an empty input as zero, so a
			// cleared form saves 0 loyalty points. The cleared defaults are active, marketing
			// opted in and reminders opted in.
			loyaltyText.setInput(null);
		} catch (ParseException pEx) {
			// ignored
		}

		// clear the marketing opt out state (for the switch)
		marketingSwitch.setValueOn(true);

		// clear the appointment reminder opt out state (for the switch)
		apptReminderOptInSwitch.setValueOn(true);

		// hide the loyalty points alert
		loyaltyAlert.setVisible(false);

		// clear the associated staff (careful for index out of bounds
		// exception due to combo model being empty .... defensive programming)
		if (staffCombo.getModel().getSize() > 0)
			staffCombo.setSelectedIndex(0 /* no staff */);
	}

	/**
	 * bundles all fields of data into the supplied client instance.
	 * 
	 * @param client
	 *            the client within which to store these fields.
	 */
	public void bundlePanelFields(Client client) {
		// active
		if (activeSwitch.isValueOn())
			client.setActive(true);
		else
			client.setActive(false);

		// an empty loyalty points input is stored as zero
		if (loyaltyText.getInput() == null)
			client.setLoyaltyPoints(0);
		else
			client.setLoyaltyPoints(((Number) loyaltyText.getInput()).intValue());

		// marketing do not contact state
		if (marketingSwitch.isValueOff())
			client.setMarketingOptOut(true);
		else
			client.setMarketingOptOut(false);

		// appointment reminder do not contact state
		if (apptReminderOptInSwitch.isValueOff())
			client.setApptReminderOptOut(true);
		else
			client.setApptReminderOptOut(false);

		// combo box selected item contains the staff that is
		// currently selected. We need to extract the staff
		// details from this selected object.
		// Note the reverse is done when populating the model
		// for this combo box. Need to check it's 0 (no staff)
		if (staffCombo.getModel().getSize() > 0)
			if ((staffCombo.getSelectedIndex() != 0) && (staffCombo.getSelectedIndex() != -1)) {
				// This only runs for a real staff entry. Index 0 is the no-staff entry and -1
				// means no selection; in both cases the client's existing staff fields are left
				// unchanged. Entries past 0 must be Staff, or the cast throws.
				client.setStaffId(((Staff) (staffCombo.getSelectedItem())).getId());
				client.setStaffFirstName(((Staff) (staffCombo.getSelectedItem())).getFirstName());
				client.setStaffLastname(((Staff) (staffCombo.getSelectedItem())).getSecondName());
			}
	}

	/**
	 * Get the action listener for the help buttons. If it has not been
	 * initialised, construct and return a new instance of it, else return the
	 * previously created instance of this class.
	 * 
	 * @return the action listener for the help buttons.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		if (helpButtonActionListener == null)
			helpButtonActionListener = new HelpButtonActionListener();

		return helpButtonActionListener;
	}

	/**
	 * Get the switch change listener for the form binary switches used on here.
	 * If it has not been initialised, construct and return a new instance of
	 * it, else return the previously created instance of this class.
	 * 
	 * @return the switch change listener for the form binary switches in the
	 *         panel.
	 */
	private SwitchChangeListener getSwitchChangeListener() {
		if (switchChangeListener == null)
			switchChangeListener = new SwitchChangeListener();

		return switchChangeListener;
	}

	/**
	 * <code>LoyaltyPointsDocumentListener</code> monitors the contents of the
	 * loyalty points input field for a change and, if a change is detected, it
	 * hides the alert, marks the client data as changed and enables the save
	 * button.
	 */
	private class LoyaltyPointsDocumentListener implements DocumentListener {
		/**
		 * Interface method implemented by this document listener that catches a
		 * content insertion within an edit field.
		 * 
		 * @param De
		 *            the document event automatically passed through via the
		 *            listener when the content of a field changes.
		 */
		@Override
		public void insertUpdate(DocumentEvent De) {
			processFieldChange();
		}

		/**
		 * Interface method implemented by this document listener that catches a
		 * content removal within an edit field.
		 * 
		 * @param De
		 *            the document event automatically passed through via the
		 *            listener when the content of a field changes.
		 */
		@Override
		public void removeUpdate(DocumentEvent De) {
			// Typing and deleting both reach processFieldChange through insertUpdate and
			// removeUpdate. changedUpdate reports attribute changes only, so it is left empty.
			processFieldChange();
		}

		/**
		 * Interface method implemented by this document listener that catches a
		 * content change within an edit field. Nothing is required here.
		 * 
		 * @param arg0
		 *            the document event automatically passed through via the
		 *            listener when the content of a field changes.
		 */
		@Override
		public void changedUpdate(DocumentEvent arg0) {
		}

		/**
		 * Handles changes in the loyalty points input number field by hiding
		 * the associated alert and setting the save button enabled for the
		 * clients main panel.
		 */
		private void processFieldChange() {
			// hide the alert
			loyaltyAlert.setVisible(false);

			// this change results in the client screen's data changing.
			ClientContentPanel.setChangedDataExists(true);
			// enable the save (edit) button.
			saveEditBtn.setEnabled(true);
		}
	}

	/**
	 * Handles the activation of the help buttons by the user and shows the
	 * matching help text.
	 */
	private class HelpButtonActionListener implements ActionListener {
		/**
		 * Interface method that catches help button activation events and
		 * obtains the component name from the source of the event, acting
		 * upon the name as the unique identifier.
		 * 
		 * @param action
		 *            the action event that this listener is monitored.
		 */
		@Override
		public void actionPerformed(ActionEvent action) {
			// Every help button here is given a name when it is built. A source with a null name
			// would make this String switch throw NullPointerException, and an unknown name falls
			// to default and shows nothing.
			String component = ((JComponent) action.getSource()).getName();

			switch (component) {
				// A default placed first still only matches names that no case lists; case order
				// does not change the result.
				default:
					break;
				case ClientAppSettingsInputPanel.HELP_BTN_APPT_REMINDER_OPT_OUT:
					// display the panel for this component
					JeylaStudio.getLogger().info("Showing appointment reminder opt out field help.");
					// Each case logs first, then shows the help pane, passing along the main
					// frame's current focus owner.
					clientAppSettingsHelpGlassPanel.setVisible(true, 118, JeylaStudio.getMainFrame().getFocusOwner());
					break;

				case ClientAppSettingsInputPanel.HELP_BTN_ACTIVE:
					// display the panel for this component
					JeylaStudio.getLogger().info("Showing client active field help.");
					clientAppSettingsHelpGlassPanel.setVisible(true, 115, JeylaStudio.getMainFrame().getFocusOwner());
					break;

				case ClientAppSettingsInputPanel.HELP_BTN_CLIENT_APP_SETTINGS:
					JeylaStudio.getLogger().info("Showing client application settings help.");
					clientAppSettingsHelpGlassPanel.setVisible(true, 114, JeylaStudio.getMainFrame().getFocusOwner());
					break;

				case ClientAppSettingsInputPanel.HELP_BTN_LOYALTY:
					// display the panel for this component
					JeylaStudio.getLogger().info("Showing client loyalty points field help.");
					clientAppSettingsHelpGlassPanel.setVisible(true, 116, JeylaStudio.getMainFrame().getFocusOwner());
					break;

				case ClientAppSettingsInputPanel.HELP_BTN_MARKETING_OPT_OUT:
					// display the panel for this component
					JeylaStudio.getLogger().info("Showing client do not contact field help.");
					clientAppSettingsHelpGlassPanel.setVisible(true, 117, JeylaStudio.getMainFrame().getFocusOwner());
					break;

				case ClientAppSettingsInputPanel.HELP_BTN_STAFF:
					// display the panel for this component
					JeylaStudio.getLogger().info("Showing client staff field help.");
					clientAppSettingsHelpGlassPanel.setVisible(true, 120, JeylaStudio.getMainFrame().getFocusOwner());
					break;
			}
		}
	}

	/**
	 * <code>SwitchChangeListener</code> monitors the changes in any of the
	 * form binary switches used and enables the save button since a change
	 * has been made to data for the client whose details are in the view.
	 */
	private class SwitchChangeListener implements PropertyChangeListener {
		/**
		 * Handles each property change within any of the clients property
		 * components.
		 * 
		 * @param evt
		 *            the property change event occurring within any of the
		 *            clients components.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// this change results in the client screen's data changing.
			ClientContentPanel.setChangedDataExists(true);

			// enable the save (edit) button.
			saveEditBtn.setEnabled(true);
		}
	}

	/**
	 * <code>StaffComboBoxItemListener</code> is a specialised item listener
	 * that detects associated staff events and enables the save button when the
	 * user selects an associated staff.
	 */
	private class StaffComboBoxItemListener implements ItemListener {
		/**
		 * Method required as defined by ItemListener. If a staff item is
		 * selected, this method enables the save button.
		 * 
		 * @param evt
		 *            the item event for the state change.
		 */
		@Override
		public void itemStateChanged(ItemEvent evt) {
			// check it's a select - deselects are ignored.
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				// this change results in the client screen's data changing.
				ClientContentPanel.setChangedDataExists(true);

				// enable the save (edit) button.
				saveEditBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Performs cleanup to try to improve garbage collection of components
	 * within this panel.
	 */
	public void cleanUp() {
		// The nested panels are emptied first, since removeAll on this panel alone would leave
		// their children attached to them.
		headingPanel.removeAll();
		loyaltyPane.removeAll();
		componentPanel.removeAll();
		removeAll();
	}
}
