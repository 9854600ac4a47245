/*
 * Builds a form panel of yes/no switches that set which screens a staff member may open, and moves
 * those switch values to and from a staff record. The constructor lays out a heading with a help
 * button, an instruction line, and two bordered columns of label and switch rows. The credentials
 * row is added only when the subscriptions feature flag is on. populateFields copies access flags
 * from the record into the switches, clearFields turns every switch on, and bundlePanelFields
 * writes the switches back as a new ModuleStaff. One shared change listener marks the staff data
 * as changed, enables the save button, and forces the pin screen switch off whenever settings is
 * switched off; one shared action listener opens the help pane for whichever help button was
 * pressed.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Panel holding twelve access switches, each tied to a fixed module code, plus four help buttons.
 */
public class StaffScreenAccessInputPanel extends DecoratedPanel
{

	/* CHILD COMPONENT NAMES */
	private static final String SWITCH_REPORT = "chkBoxReport";
	/**
	 * These names are set on the switches and help buttons with setName, and the two listeners
	 * tell their sources apart only by comparing against them. Each value must therefore stay
	 * distinct, and renaming one means the matching case or comparison must change too.
	 */
	private static final String SWITCH_STOCK = "chkBoxStock";
	private static final String SWITCH_SERVICE = "chkBoxService";
	private static final String SWITCH_SALE = "chkBoxSale";
	private static final String SWITCH_APPOINTMENT = "chkBoxAppointment";
	private static final String SWITCH_CLIENT = "chkBoxClient";
	private static final String SWITCH_STAFF = "chkBoxStaff";
	private static final String SWITCH_ROSTER = "chkBoxRoster";
	private static final String SWITCH_SETTINGS = "chkBoxSettings";
	private static final String SWITCH_ACCOUNT_CREDENTIALS_SCREEN = "switchCredentialsScreen";
	private static final String SWITCH_PIN_SCREEN = "chkBoxPinScreen";
	private static final String SWITCH_CASH_DRAWER = "chkBoxCashDrawer";
	private static final String HELP_BTN_SCREEN_ACCESS = "helpBtnScreenAccess";
	private static final String HELP_BTN_CREDENTIALS_SCREEN = "helpBtnAccountCredentialsScreen";
	private static final String HELP_BTN_PIN_SCREEN = "helpBtnPinScreen";
	private static final String HELP_BTN_CASH_DRAWER_SCREEN = "helpBtnCashDrawer";
	/* CONSTANTS */
	private static final int SCREEN_ACCESS_LAYOUT_COLUMNS = 5;
	/* FIELDS */
	private static boolean skipEvent = false;
	/**
	 * Created lazily by getHelpButtonActionListener, so all four help buttons share this one
	 * instance.
	 */
	private HelpButtonActionListener helpButtonActionListener = null;
	/**
	 * Created lazily by getSwitchChangeListener, so all twelve switches share this one instance;
	 * it tells them apart by component name.
	 */
	private SwitchChangeListener switchChangeListener = null;
	/**
	 * Left bordered column holding the first six label and switch rows; kept as a field so cleanUp
	 * can empty it.
	 */
	private FormFieldPanel leftColumnPanel = null;
	private FormFieldPanel rightColumnPanel = null;
	/**
	 * Heading row with title, divider line and the general help button; kept as a field so cleanUp
	 * can empty it.
	 */
	private FormFieldPanel headingPanel = null;
	/**
	 * The switches are fields because populateFields, clearFields and bundlePanelFields read or
	 * set them after the build step has run.
	 */
	private FormBinarySwitch appointmentSwitch = null;
	private FormBinarySwitch clientSwitch = null;
	private FormBinarySwitch reportSwitch = null;
	private FormBinarySwitch saleSwitch = null;
	private FormBinarySwitch serviceSwitch = null;
	private FormBinarySwitch staffSwitch = null;
	private FormBinarySwitch rosterSwitch = null;
	private FormBinarySwitch settingsSwitch = null;
	private FormBinarySwitch credentialsScreenSwitch = null;
	private FormBinarySwitch pinScreenSwitch = null;
	private FormBinarySwitch cashDrawerSwitch = null;
	private FormBinarySwitch stockSwitch = null;
	/**
	 * Help pane opened by the help listener, with a fixed number per button and the current focus
	 * owner.
	 */
	private final HelpPane helpGlassPanel;
	/**
	 * Save button owned by the caller; this panel only ever enables it, on any switch change.
	 */
	private final JButton saveEditBtn;

	/**
	 * Stores the help pane and save button for the listeners to use later, then builds the whole
	 * layout once.
	 */
	public StaffScreenAccessInputPanel(HelpPane helpGlassPanel, JButton saveEditBtn)
	{
		super();
		// Set before the build step so that the GBLHelper constraints passed to add are handled by
		// a GridBagLayout.
		this.setLayout(new GridBagLayout());
		this.helpGlassPanel = helpGlassPanel;
		this.saveEditBtn = saveEditBtn;
		// buildScreenAccessPanel is private and is called only here, so the layout is never
		// rebuilt on this instance, including after cleanUp.
		this.buildScreenAccessPanel();
	}

	/**
	 * Builds the screen access panel.
	 */
	private void buildScreenAccessPanel()
	{
		leftColumnPanel = new FormFieldPanel(new GridBagLayout());
		// Both columns get the same light grey rounded border, with sizes scaled through Unit.get.
		leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
		rightColumnPanel = new FormFieldPanel(new GridBagLayout());
		rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));
		FormHeader screenAccessHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccessHeading"));
		Divider1Label headingLine = new Divider1Label();
		FormHelpButton helpBtnScreenAccess = new FormHelpButton();
		helpBtnScreenAccess.setName(HELP_BTN_SCREEN_ACCESS);
		// Every help button registers the same listener instance, which reads the button name set
		// on the line above to choose the help to show.
		helpBtnScreenAccess.addActionListener(getHelpButtonActionListener());
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(screenAccessHeading, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnScreenAccess, BorderLayout.EAST);
		FormLabel instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccessInputInstr1"));
		FormHelpButton helpBtnCredentialsScreen = new FormHelpButton();
		helpBtnCredentialsScreen.setName(HELP_BTN_CREDENTIALS_SCREEN);
		helpBtnCredentialsScreen.addActionListener(getHelpButtonActionListener());
		FormHelpButton helpBtnPinScreen = new FormHelpButton();
		helpBtnPinScreen.setName(HELP_BTN_PIN_SCREEN);
		helpBtnPinScreen.addActionListener(getHelpButtonActionListener());
		FormHelpButton helpBtnCashDrawer = new FormHelpButton();
		helpBtnCashDrawer.setName(HELP_BTN_CASH_DRAWER_SCREEN);
		helpBtnCashDrawer.addActionListener(getHelpButtonActionListener());
		FormStrongLabel reportLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.reports") + ":");
		reportLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel stockLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.stock") + ":");
		stockLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel serviceLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.services") + ":");
		serviceLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel saleLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.sale") + ":");
		saleLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel appointmentLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.appointment") + ":");
		appointmentLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel clientLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.client") + ":");
		FormStrongLabel staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.staff") + ":");
		staffLabel.setVerticalAlignment(SwingConstants.TOP);
		// The roster label is a MessageFormat pattern filled with the separate roster word from
		// the same bundle, then given a trailing colon.
		FormStrongLabel rosterLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.screen.roster"), JeylaStudio.getResourceBundle().getString("studiojey.roster")) + ":");
		rosterLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel settingsLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("studiojey.screen.settings") + ":");
		settingsLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel credentialsScreenLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.tree.leaf.account.accountDetails") + ":");
		credentialsScreenLabel.setVerticalAlignment(SwingConstants.TOP);
		FormStrongLabel pinScreenLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccess.pinScreenLabel") + ":");
		pinScreenLabel.setVerticalAlignment(SwingConstants.TOP);
		// The cash drawer label is built the same way, filling its pattern with the open-till
		// button text.
		FormStrongLabel cashDrawerLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.screenAccess.cashDrawerOpenLabel"), JeylaStudio.getResourceBundle().getString("sale.btn.openTill")));
		cashDrawerLabel.setVerticalAlignment(SwingConstants.TOP);
		// Each switch takes the bundle's yes and no words as its two captions; every switch is
		// named and wired to the shared change listener right after it is created.
		reportSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		reportSwitch.setName(SWITCH_REPORT);
		reportSwitch.addChangeListener(getSwitchChangeListener());
		stockSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		stockSwitch.setName(SWITCH_STOCK);
		stockSwitch.addChangeListener(getSwitchChangeListener());
		serviceSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		serviceSwitch.setName(SWITCH_SERVICE);
		serviceSwitch.addChangeListener(getSwitchChangeListener());
		saleSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		saleSwitch.setName(SWITCH_SALE);
		saleSwitch.addChangeListener(getSwitchChangeListener());
		appointmentSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		appointmentSwitch.setName(SWITCH_APPOINTMENT);
		appointmentSwitch.addChangeListener(getSwitchChangeListener());
		clientSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		clientSwitch.setName(SWITCH_CLIENT);
		clientSwitch.addChangeListener(getSwitchChangeListener());
		staffSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		staffSwitch.setName(SWITCH_STAFF);
		staffSwitch.addChangeListener(getSwitchChangeListener());
		rosterSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		rosterSwitch.setName(SWITCH_ROSTER);
		rosterSwitch.addChangeListener(getSwitchChangeListener());
		settingsSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		settingsSwitch.setName(SWITCH_SETTINGS);
		settingsSwitch.addChangeListener(getSwitchChangeListener());
		// The credentials switch is always created and wired, even when the flag leaves it off
		// screen, so populateFields and bundlePanelFields can use it unconditionally.
		credentialsScreenSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		credentialsScreenSwitch.setName(SWITCH_ACCOUNT_CREDENTIALS_SCREEN);
		credentialsScreenSwitch.addChangeListener(getSwitchChangeListener());
		pinScreenSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		pinScreenSwitch.setName(SWITCH_PIN_SCREEN);
		pinScreenSwitch.addChangeListener(getSwitchChangeListener());
		cashDrawerSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
		cashDrawerSwitch.setName(SWITCH_CASH_DRAWER);
		cashDrawerSwitch.addChangeListener(getSwitchChangeListener());
		/* Add components to left column panel */
		GBLHelper helper = new GBLHelper(SCREEN_ACCESS_LAYOUT_COLUMNS);
		// Each cell gets a top gap of five units and a left gap of the configured field-to-text
		// gap, with no bottom or right inset.
		helper.setCellInset(new Insets(Unit.get(5), Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0), Unit.get(0)));
		helper.setCellWeightyThisRow100();
		helper.setCellWeightxThisColumn100();
		helper.setCellFillNone();
		/* Add components to left column panel layout, row 1 */
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		leftColumnPanel.add(reportLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		leftColumnPanel.add(reportSwitch, helper);
		/* Add components to left column panel layout, row 2 */
		helper.advanceRow();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		leftColumnPanel.add(stockLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		leftColumnPanel.add(stockSwitch, helper);
		/* Add components to left column panel layout, row 3 */
		helper.advanceRow();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		leftColumnPanel.add(serviceLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		leftColumnPanel.add(serviceSwitch, helper);
		/* Add components to left column panel layout, row 4 */
		helper.advanceRow();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		leftColumnPanel.add(saleLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		leftColumnPanel.add(saleSwitch, helper);
		/* Add components to left column panel layout, row 5 */
		helper.advanceRow();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		leftColumnPanel.add(appointmentLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		leftColumnPanel.add(appointmentSwitch, helper);
		/* Add components to left column panel layout, row 6 */
		helper.advanceRow();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		leftColumnPanel.add(clientLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		leftColumnPanel.add(clientSwitch, helper);
		/* Add components to right column panel */
		GBLHelper helper2 = new GBLHelper(SCREEN_ACCESS_LAYOUT_COLUMNS);
		helper2.setCellInset(new Insets(Unit.get(5), Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0), Unit.get(0)));
		helper2.setCellWeightyThisRow100();
		helper2.setCellWeightxThisColumn100();
		helper2.setCellFillNone();
		/* Add components to right column panel layout, row 1 */
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		rightColumnPanel.add(staffLabel, helper2);
		helper2.advanceColumn();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		rightColumnPanel.add(staffSwitch, helper2);
		/* Add components to right column panel layout, row 2 */
		helper2.advanceRow();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		rightColumnPanel.add(rosterLabel, helper2);
		helper2.advanceColumn();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		rightColumnPanel.add(rosterSwitch, helper2);
		/* Add components to right column panel layout, row 3 */
		helper2.advanceRow();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		rightColumnPanel.add(settingsLabel, helper2);
		helper2.advanceColumn();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		rightColumnPanel.add(settingsSwitch, helper2);
		/* Add components to right column panel layout, row 4 (if subscriptions are enabled) */
		if (Config.FEAT_FLG_SUBSCRIPTIONS)
		{
			helper2.advanceRow();
			helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
			rightColumnPanel.add(credentialsScreenLabel, helper2);
			helper2.advanceColumn();
			helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
			rightColumnPanel.add(credentialsScreenSwitch, helper2);
			// The help button takes a third cell, with its x weight cleared so that this cell does
			// not share the row's extra width.
			helper2.advanceColumn();
			helper2.setCellWeightxNone();
			helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
			rightColumnPanel.add(helpBtnCredentialsScreen, helper2);
		}
		/* Add components to right column panel layout, row 5 (or 4 if subscriptions are disabled) */
		helper2.advanceRow();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		rightColumnPanel.add(pinScreenLabel, helper2);
		helper2.advanceColumn();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		rightColumnPanel.add(pinScreenSwitch, helper2);
		helper2.advanceColumn();
		helper2.setCellWeightxNone();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		rightColumnPanel.add(helpBtnPinScreen, helper2);
		/* Add components to right column panel layout, row 6 (or 5 if subscriptions are disabled) */
		helper2.advanceRow();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		rightColumnPanel.add(cashDrawerLabel, helper2);
		helper2.advanceColumn();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		rightColumnPanel.add(cashDrawerSwitch, helper2);
		helper2.advanceColumn();
		helper2.setCellWeightxNone();
		helper2.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		rightColumnPanel.add(helpBtnCashDrawer, helper2);
		/* Add components to parent panel layout */
		GBLHelper helper3 = new GBLHelper(2);
		helper3.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		// Width count 0 is set only for the heading and instruction rows and reset before the
		// columns, so the two column panels each take a single cell.
		helper3.setCellWidthCount(0);
		helper3.setCellFillHorizontal();
		this.add(headingPanel, helper3);
		helper3.advanceRow();
		this.add(instr1Label, helper3);
		helper3.advanceRow();
		helper3.setCellFillBoth();
		helper3.setCellWidthCountReset();
		// Both columns get full x and y weights and fill both ways, so they share the panel's
		// extra space evenly.
		helper3.setCellWeightxWeightyBoth100();
		this.add(leftColumnPanel, helper3);
		helper3.advanceColumn();
		this.add(rightColumnPanel, helper3);
	}

	/**
	 * Populates the fields of the panel with the module access of the staff object.
	 *
	 * @param element the element to populate the fields with.
	 */
	public void populateFields(StaffwthServicesModules element)
	{
		// The flag is raised before the switches change and lowered after all twelve are set;
		// being static, it is one value shared by every instance of this panel.
		skipEvent = true;
		// Each switch reads one fixed short code from the record's module access; element and its
		// module access must both be non-null. For example, if code 6 reads false the report
		// switch is shown off.
		reportSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 6));
		stockSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 8));
		serviceSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 5));
		saleSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 2));
		appointmentSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 1));
		clientSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 3));
		staffSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 4));
		// The twelve codes 1 to 12 each appear once here, and the same code-to-switch pairs are
		// used in bundlePanelFields, so the two lists must be kept in step.
		rosterSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 9));
		settingsSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 7));
		// Code 11 is loaded into the credentials switch even when the subscriptions flag hides
		// that row.
		credentialsScreenSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 11));
		pinScreenSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 10));
		cashDrawerSwitch.setValueOn(element.getModuleAccess().getModuleAccess((short) 12));
		skipEvent = false;
	}

	/**
	 * Resets all switches of the panel to on, for a new staff member.
	 */
	public void clearFields()
	{
		skipEvent = true;
		// Every switch, including the hidden credentials switch, starts on, so a new staff member
		// saved without changes gets access to all twelve codes.
		reportSwitch.setValueOn(true);
		stockSwitch.setValueOn(true);
		serviceSwitch.setValueOn(true);
		saleSwitch.setValueOn(true);
		appointmentSwitch.setValueOn(true);
		clientSwitch.setValueOn(true);
		staffSwitch.setValueOn(true);
		rosterSwitch.setValueOn(true);
		settingsSwitch.setValueOn(true);
		credentialsScreenSwitch.setValueOn(true);
		pinScreenSwitch.setValueOn(true);
		cashDrawerSwitch.setValueOn(true);
		skipEvent = false;
	}

	/**
	 * Bundles the switch values into a new module access object and sets it on the staff member.
	 *
	 * @param element the staff member to bind the field values to.
	 */
	public void bundlePanelFields(StaffwthServicesModules element)
	{
		// A fresh ModuleStaff is filled and set on element, replacing its previous module access
		// object instead of changing it in place.
		ModuleStaff moduleInfo = new ModuleStaff();
		// Each code is written from the same switch it was read from in populateFields; for
		// example, code 6 takes the report switch value.
		moduleInfo.setModuleAccess((short) 6, reportSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 8, stockSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 5, serviceSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 2, saleSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 1, appointmentSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 3, clientSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 4, staffSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 9, rosterSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 7, settingsSwitch.isValueOn());
		// Code 11 is always written from the credentials switch, so with the row hidden it keeps
		// whatever populateFields or clearFields last set.
		moduleInfo.setModuleAccess((short) 11, credentialsScreenSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 10, pinScreenSwitch.isValueOn());
		moduleInfo.setModuleAccess((short) 12, cashDrawerSwitch.isValueOn());
		// Nothing here checks for null, so element must be non-null.
		element.setModuleAccess(moduleInfo);
	}

	/**
	 * Returns one listener instance for the panel, creating it on first call during the build
	 * step.
	 */
	private HelpButtonActionListener getHelpButtonActionListener()
	{
		if (helpButtonActionListener == null)
		{
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}

	/**
	 * Same lazy single-instance pattern as the help listener getter, used by all twelve switches.
	 */
	private SwitchChangeListener getSwitchChangeListener()
	{
		if (switchChangeListener == null)
		{
			switchChangeListener = new SwitchChangeListener();
		}
		return switchChangeListener;
	}

	/**
	 * Responds to a button click event for a help button.
	 */
	private class HelpButtonActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The button is found by the name given with setName; every help button in this panel
			// gets a name before its listener is added, so the switch never receives null.
			String component = ((JComponent) e.getSource()).getName();
			// A name matching no case does nothing.
			switch (component)
			{
				case HELP_BTN_SCREEN_ACCESS:
					JeylaStudio.getLogger().info("Showing screen access help.");
					// Each case logs a message and shows the help pane with its own fixed number,
					// passing the main frame's current focus owner.
					helpGlassPanel.setVisible(true, 3, JeylaStudio.getMainFrame().getFocusOwner());
					break;
				case HELP_BTN_CREDENTIALS_SCREEN:
					JeylaStudio.getLogger().info("Showing account credentials screen access help.");
					helpGlassPanel.setVisible(true, 14, JeylaStudio.getMainFrame().getFocusOwner());
					break;
				case HELP_BTN_PIN_SCREEN:
					JeylaStudio.getLogger().info("Showing pin screen access pin screen help.");
					helpGlassPanel.setVisible(true, 0, JeylaStudio.getMainFrame().getFocusOwner());
					break;
				case HELP_BTN_CASH_DRAWER_SCREEN:
					JeylaStudio.getLogger().info("Showing screen access cash drawer btn help.");
					helpGlassPanel.setVisible(true, 1, JeylaStudio.getMainFrame().getFocusOwner());
					break;

			}
		}

	}

	/**
	 * This class listens to switch changes for the form binary switch components, turns off the pin screen switch if the settings are turned off,
	 * and marks the data as changed.
	 */
	private class SwitchChangeListener implements PropertyChangeListener
	{

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			// The cast holds because this listener is added only to FormBinarySwitch components.
			FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();
			// Only the settings switch has a side effect here. When it turns off, the pin screen
			// switch is forced off; turning settings back on leaves the pin screen switch as it
			// is.
			if (comp.getName().equals(SWITCH_SETTINGS) && comp.isValueOff())
			{
				pinScreenSwitch.setValueOff(true);
			}
			// Any switch change, including one caused by code, flags the staff screen's data as
			// changed and enables the save button.
			StaffContentPanel.setChangedDataExists(true);
			saveEditBtn.setEnabled(true);
		}

	}

	/**
	 * Removes all child components of the panel.
	 */
	public void cleanUp()
	{
		// The three inner panels are emptied before the panel itself, so no components stay
		// attached to the detached heading and column panels.
		headingPanel.removeAll();
		leftColumnPanel.removeAll();
		rightColumnPanel.removeAll();
		// The switch fields still refer to the removed switches afterwards, and nothing in this
		// class adds them back.
		this.removeAll();
	}

}
