package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.db.staff.GetDisplayOrderComboBoxDataSw;
import com.js.jeylastudio.db.staff.ValidateStaffNonActiveSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormPinInput;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*
 * The Staff 'Application Settings' input panel class for the Staff Input Panel.
 *
 * The GUI elements are built in buildAppSettingsInputPanel. Data is bundled into
 * and out of GUI elements respectively through the bundle and populate panel
 * methods. Some GUI elements have listeners (see their implementation in the
 * inner classes). Checking for changed data is implemented for all components
 * in this class.
 *
 */
public class StaffAppSettingsInputPanel extends DecoratedPanel {

    //The name to give the help button on the charge band input panel field for use by the action listener
    private static final String HELP_BTN_CHARGE_BAND_NAME = "helpBtnChargeBand";
    //The name to give the help button on the active input panel field for use by the action listener
    private static final String HELP_BTN_ACTIVE_NAME = "helpBtnActive";
    //The name to give the help button on the PIN input panel field for use by the action listener
    private static final String HELP_BTN_PIN_NAME = "helpBtnPin";
    //The name to give the help button on the display order input panel field for use by the action listener
    private static final String HELP_BTN_DISPLAY_ORDER = "helpBtnDisplayOrder";
    //The name to give the help button on the application settings input panel for use by the action listener
    private static final String HELP_BTN_APP_SETTINGS_NAME = "helpBtnAppSettings";
    //The name to give the active switch for use by the switch change listener
    private static final String SWITCH_ACTIVE_NAME = "SwitchActive";
    //The name to give the reporting switch for use by the switch change listener
    private static final String SWITCH_REPORTING_NAME = "SwitchReporting";
    //The number of grid columns in the application settings component panel
    private static final int MAX_STAFF_INPUT_APP_SETTINGS_COLUMNS = 3;
    //The default preference for maximum length of the PIN number
    private final int PIN_MAX = 4;
    //The default preferred length of the PIN number
    private final int PIN_PREF = 4;
    //The internal horizontal padding of the grid cells in units of measurement (see class Unit)
    private final int HORIZ_STRUCT_WIDTH = Unit.get(3);
    //Reference to the help button action listener
    private HelpButtonActionListener helpButtonActionListener = null;
    //Instance variable to hold reference to an instance of the panel-specific custom set default focus listener
    private SetDefaultFocusListener appSettingsInputSetDefaultFocusListener = null;
    //Reference to the input panel combo box item listener
    private ComboBoxItemListener comboBoxItemListener = null;
    //Reference to the input panel switch change listener
    private SwitchChangeListener switchChangeListener = null;
    //Field component panel containing the staff application settings data input fields
    private FormFieldPanel componentPanel = null;
    //Staff security PIN field panel to contain a form input PIN, a tick/alert label for PIN correctness & a horizontal strut pad
    private FormFieldPanel pinPane = null;
    //Staff charge band field panel to contain a form input combo box for band, a tick/alert label for band correctness & a horizontal strut pad
    private FormFieldPanel chargeBandPane = null;
    //The application settings help button
    private FormHelpButton helpBtnAppSettings = null;
    //The charge band help button
    private FormHelpButton helpBtnChargeBand = null;
    //The active help button
    private FormHelpButton helpBtnActive = null;
    //The PIN help button
    private FormHelpButton helpBtnPin = null;
    //The display order help button       
    private FormHelpButton helpBtnDisplayOrder = null;
    //Application settings input heading
    private FormHeader appSettingsInputHeading = null;
    //Heading panel to contain application settings input heading, form line & application settings help button
    private FormFieldPanel headingPanel = null;
    //Application settings input heading line
    private Divider1Label headingLine = null;
    //Band input field label as a form strong label
    private FormStrongLabel bandInputLabel = null;
    //PIN input field label as a form strong label
    private FormStrongLabel pinInputLabel = null;
    //Active input field label as a form strong label
    private FormStrongLabel activeInputLabel = null;
    //Display order input field label as a form strong label      
    private FormStrongLabel displayOrderLabel = null;
    //Staff charge band input
    private FormComboBox bandComboBox = null;
    //Whether staff active input
    private FormBinarySwitch activeSwitch = null;
    //Staff display order in calendar
    private FormComboBox displayOrderComboBox = null;
    //Staff security PIN input field
    private FormPinInput pinInput = null;
    //Custom tick/alert icon label for PIN input
    private TickAlertLabel pinAlert = null;
    //Custom tick/alert icon label for staff charge band input         
    private TickAlertLabel chargeBandAlert = null;
    //Number format instance for pin input field
    private DecimalFormat pinFormatter = null;
    //Flag indicating valid PIN
    private boolean pinValidated = false;
    //String to hold the current staff unique ID number
    private String currentStaffId = "";
    //The Transparent Pane (glass pane) containing the help for the application settings tab
    private HelpPane appSettingsHelpGlassPanel = null;
    //The global reference to the save updates button
    private FormButton saveEditBtn = null;

    /**
     * Initialize entity instance as a custom panel for staff application settings
     *
     * @param appSettingsHelpGlassPanel The Transparent Pane (glass pane) for displaying the input help to the user
     * @param saveEditBtn The global reference to the save updates button for triggering changed data detection
     */
    public StaffAppSettingsInputPanel(HelpPane appSettingsHelpGlassPanel, FormButton saveEditBtn) {
        super();
        // The GridBagLayout must be set before building, because buildAppSettingsInputPanel adds
        // the heading and component panels with GBLHelper constraints.
        this.setLayout(new GridBagLayout());
        this.appSettingsHelpGlassPanel = appSettingsHelpGlassPanel;
        this.saveEditBtn = saveEditBtn;
        this.buildAppSettingsInputPanel();
    }

    /**
     * Method that builds up the GUI to display the staff's application settings input
     */
    private void buildAppSettingsInputPanel() {

        //Initialize and populate the component panel for staff details
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        //Initialize the decimal formatter for the four digit PIN
        pinFormatter = new DecimalFormat("0000");

        //Initialize the PIN alert custom tick/alert icon label
        pinAlert = new TickAlertLabel();
        //Initialize the charge band alert custom tick/alert icon label
        chargeBandAlert = new TickAlertLabel();

        //Instantiate the application settings help button
        helpBtnAppSettings = new FormHelpButton();
        helpBtnAppSettings.setName(HELP_BTN_APP_SETTINGS_NAME); //For distinguishing this help button from others that use the same action listener
        helpBtnAppSettings.addActionListener(this.getHelpButtonActionListener());

        //Instantiate the application settings input heading and set the text
        appSettingsInputHeading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.applicationHeading"),
                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));

        //Instantiate application settings input heading line
        headingLine = new Divider1Label();
        //Initialize and populate the heading panel for application settings
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(appSettingsInputHeading, BorderLayout.WEST);
        // BorderLayout gives the centre to the divider line, so it stretches between the heading
        // text and the help button.
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnAppSettings, BorderLayout.EAST);

        //Instantiate the charge band help button
        helpBtnChargeBand = new FormHelpButton();
        helpBtnChargeBand.setName(HELP_BTN_CHARGE_BAND_NAME); //For distinguishing this help button from others that use the same action listener
        helpBtnChargeBand.addActionListener(this.getHelpButtonActionListener());

        //Instantiate the active help button
        helpBtnActive = new FormHelpButton();
        helpBtnActive.setName(HELP_BTN_ACTIVE_NAME); //For distinguishing this help button from others that use the same action listener
        helpBtnActive.addActionListener(this.getHelpButtonActionListener());

        //Instantiate the PIN help button
        helpBtnPin = new FormHelpButton();
        helpBtnPin.setName(HELP_BTN_PIN_NAME); //For distinguishing this help button from others that use the same action listener
        helpBtnPin.addActionListener(this.getHelpButtonActionListener());

        //Instantiate the display order help button
        helpBtnDisplayOrder = new FormHelpButton();
        helpBtnDisplayOrder.setName(HELP_BTN_DISPLAY_ORDER); //For distinguishing this help button from others that use the same action listener
        helpBtnDisplayOrder.addActionListener(this.getHelpButtonActionListener());

        //Instantiate the charge band input field label
        bandInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.chargeBandLabel"));

        //Instantiate the charge band input field with an empty default item
        String[] bandComboItems = {"",
            JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band3Value"),
            JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band2Value"),
            JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band1Value")};
        // Item order is fixed: index 0 empty, then band 3, band 2, band 1. populateFields selects
        // by these indexes, and validatePanelFields tests the empty item.
        bandComboBox = new FormComboBox(bandComboItems);
        // The charge band combo has its own listener, which also hides the band alert as well as
        // marking data changed.
        bandComboBox.addItemListener(new ChargeBandComboBoxItemListener());
        //Initialize and populate the temporary pane for the charge band combo box and the tick/alert icon label
        chargeBandPane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout) chargeBandPane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout) chargeBandPane.getLayout()).setVgap(Unit.get(0));
        chargeBandPane.add(bandComboBox);
        // The strut keeps a fixed gap between the combo box and its tick/alert icon.
        chargeBandPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        chargeBandPane.add(chargeBandAlert);

        //Instantiate the PIN input field label
        pinInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.securityPinLabel"));

        //Initialize the PIN form input field for four numeric characters with a generic font size
        pinInput = new FormPinInput(PIN_MAX, PIN_PREF, MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.securityPinLabel2"), PIN_PREF), this, false);
        // The document listener revalidates on every keystroke or clipboard change to the PIN
        // text.
        pinInput.setDocumentListener(new PinDocumentListener());
        pinInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // The focus listener flags a non-empty, incomplete PIN only when the user leaves the
        // field.
        pinInput.setFocusListener(new PinFocusListener());

        //Initialize and populate the temporary pane for the PIN input field and the tick/alert icon label
        pinPane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout) pinPane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout) pinPane.getLayout()).setVgap(Unit.get(0));
        pinPane.add(pinInput);
        pinPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        pinPane.add(pinAlert);

        //Instantiate the active input field label
        activeInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.activeLabel"));

        //Initialize whether active switch
        activeSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"),
                JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
        // The name is required: SwitchChangeListener switches on it to pick the response.
        activeSwitch.setName(SWITCH_ACTIVE_NAME);
        activeSwitch.addChangeListener(this.getSwitchChangeListener());
        //Instantiate the set default focus custom listener for this panel and set as component hierarchy listener
        appSettingsInputSetDefaultFocusListener = new SetDefaultFocusListener(activeSwitch);
        // The hierarchy listener is given the active switch as this panel's default focus target.
        this.addHierarchyListener(appSettingsInputSetDefaultFocusListener);

        //Instantiate display order in calendar input field
        displayOrderComboBox = new FormComboBox();
        // Items are filled later by GetDisplayOrderComboBoxDataSw. bundlePanelFields casts the
        // selection to Integer, so the items must be Integers.
        displayOrderComboBox.addItemListener(this.getComboBoxItemListener());
        //Instantiate the display order  input field label
        displayOrderLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.displayOrderLabel"));

        //Set up a GridBagHelper instance to place the input GUI elements in the application settings component panel specifying the number of columns in the panel
        GBLHelper helper = new GBLHelper(MAX_STAFF_INPUT_APP_SETTINGS_COLUMNS);
        //Specify anchoring, sizing & Internal padding & insets for the application settings input labels and components
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        // The same internal horizontal padding is applied to every cell of the three-column grid.
        helper.setCellIpadx(HORIZ_STRUCT_WIDTH); //Fixed width
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        helper.setCellFillNone();
        //Place the input field components in the grid at the next set location with the default size and label anchoring & automatic sizing of the helper buttons
        helper.setCellAnchorLineEnd();
        // Each row is laid out as label, field, then help button, in the three grid columns.
        componentPanel.add(activeInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(activeSwitch, helper);
        helper.advanceColumn();
        // The help button column takes no extra width, so horizontal growth goes to the weighted
        // columns.
        helper.setCellWeightxNone(); //Override the weightx of input field columns
        helper.setCellAnchorLineEnd(); //Override anchoring of input field columns
        componentPanel.add(helpBtnActive, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100(); //Reset for label column
        helper.setCellAnchorLineEnd(); //Reset for label column anchoring
        componentPanel.add(pinInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(pinPane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone(); //Override the weightx of input field columns
        helper.setCellAnchorLineEnd(); //Override anchoring of input field columns
        componentPanel.add(helpBtnPin, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100(); //Reset for label column
        helper.setCellAnchorLineEnd(); //Reset for label column anchoring
        componentPanel.add(bandInputLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(chargeBandPane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone(); //Override the weightx of input field columns
        helper.setCellAnchorLineEnd(); //Override anchoring of input field columns
        componentPanel.add(helpBtnChargeBand, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100(); //Reset for label column
        helper.setCellAnchorLineEnd(); //Reset for label column anchoring
        componentPanel.add(displayOrderLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(displayOrderComboBox, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone(); //Override the weightx of input field columns
        helper.setCellAnchorLineEnd(); //Override anchoring of input field columns
        componentPanel.add(helpBtnDisplayOrder, helper);
        //Pad the bottom of the panel with vertical struts
        helper.advanceRow();
        // Three trailing 1-pixel strut rows pad the grid below the last field row.
        componentPanel.add(Box.createVerticalStrut(1), helper);
        helper.advanceRow();
        componentPanel.add(Box.createVerticalStrut(1), helper);
        helper.advanceRow();
        componentPanel.add(Box.createVerticalStrut(1), helper);

        //Set up a GridBagHelper instance to place the components in the staff application settings panel
        GBLHelper helper2 = new GBLHelper(1);
        //Specify sizing & internal padding & insets for the application settings panel components
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        // The heading spans the whole row and fills it horizontally, keeping its preferred height.
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal(); //Fill rest of the container's width
        //Place the panel components in the grid at the next set location with the default size & sizing
        this.add(headingPanel, helper2);

        helper2.advanceRow();

        helper2.setCellFillBoth(); //Fill the remainder space of the container's width & height
        helper2.setCellWidthCountReset();
        // The component panel takes all weight, so any extra height and width goes to it, not to
        // the heading.
        helper2.setCellWeightxWeightyBoth100(); //Fill remainder space of the container's width & height
        this.add(componentPanel, helper2);
    }

    /**
     * Method to populate the input fields from a JPA entity instance
     *
     * @param element JPA entity instance to use in populating the fields
     */
    public void populateFields(StaffwthServicesModules element) {
        //Until staff selected
        currentStaffId = ""; //Register the default value

        //Populate the ability to be actively selectable switch
        //Set active switch
        if (element.getActive()) {
            // currentStaffId is still empty here. If setting the switch fires the change listener,
            // a non-active check runs with an empty ID rather than the ID of the staff shown
            // before. The ID is registered only after every field is set.
            activeSwitch.setValueOn(true);
        } else {
            activeSwitch.setValueOff(true);
        }

        //Set charge band combo box
        if (element.getChargeBand() == 1) {
            // The combo lists bands in reverse (index 1 is band 3, index 3 is band 1), so stored
            // band 1 selects index 3. A stored value outside 1 to 3 leaves the previous selection
            // in place.
            bandComboBox.setSelectedIndex(3);
        } else if (element.getChargeBand() == 2) {
            bandComboBox.setSelectedIndex(2);
        } else if (element.getChargeBand() == 3) {
            bandComboBox.setSelectedIndex(1);
        }

        //Set PIN
        //Pad the stored PIN with leading zeros to four digits
        pinInput.setPin(String.valueOf(pinFormatter.format(element.getSecurityPin())));

        //Execute the SwingWorker to fill the display order combo box and select the staff's current position
        new GetDisplayOrderComboBoxDataSw(displayOrderComboBox, element.getDisplayOrder(), saveEditBtn).execute();

        //Once the staff has been selected register their unique ID number for use in validating non-active changes      
        currentStaffId = element.getId();
    }

    /**
     * Method to clear all the input fields on these panels
     */
    public void clearFields() {
        //For when a staff is not selected
        currentStaffId = ""; //Register the empty value
        //Clear the result input fields and reset defaults
        activeSwitch.setValueOn(true);
        // Index 0 is the empty band item. If this changes the selection, the charge band item
        // listener runs and calls setChangedData.
        bandComboBox.setSelectedIndex(0);
        //PIN
        pinInput.setPin(null);
        //Display order
        new GetDisplayOrderComboBoxDataSw(displayOrderComboBox, -1, saveEditBtn).execute();

        //Turn off input alert ticks
        pinAlert.setVisible(false);
        // The PIN flag and both alerts are reset after the field resets above, so they end hidden
        // and unvalidated whatever those resets trigger through the listeners.
        pinValidated = false;
        chargeBandAlert.setVisible(false);
    }

    /**
     * Method to bundle the input panel fields into the corresponding field in
     * the parameterized staff entity instance
     *
     * @param staff reference to the target entity
     */
    public void bundlePanelFields(StaffwthServicesModules staff) {
        //Charge band
        if (((String) bandComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band1Value"))) {
            // Bands are matched by their resource text, not by index. Band 1 text stores 1 and
            // band 2 text stores 2.
            staff.setChargeBand((short) 1);
        } else if (((String) bandComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band2Value"))) {
            staff.setChargeBand((short) 2);
        } else {
            // Any text other than the band 1 or band 2 value stores 3, including the empty index 0
            // item. validatePanelFields is what reports an empty band.
            staff.setChargeBand((short) 3);
        }
        //ActiveSwitch
        if (activeSwitch.isValueOn()) {
            staff.setActive(true);
        } else {
            staff.setActive(false);
        }
        //PIN
        staff.setSecurityPin(Short.parseShort(String.copyValueOf(pinInput.getPin())));
        //Display order
        staff.setDisplayOrder((Integer) displayOrderComboBox.getSelectedItem());
    }

    /**
     * Method to validate the input panel fields that have no executable
     * validation parameters other than field focus lost to check for user
     * completion of a compulsory field.
     *
     * @param errorList The list to add missing fields to
     */
    public void validatePanelFields(StringBuffer errorList) {
        //Place a missing fields warning about incompleteness of input
        String inString = " " + JeylaStudio.getResourceBundle().getString("staff.validateFields.inString") + " '";
        String tabString = "' " + JeylaStudio.getResourceBundle().getString("staff.validateFields.tabString");
        // Only an empty PIN is reported here. A short or non-digit PIN is flagged by its alert
        // icon, not added to this list.
        if (String.copyValueOf(pinInput.getPin()).equals("")) {
            // Code point 8226 is the bullet character. Each entry reads: bullet, label without
            // colon, inString, the quoted tab heading, tabString, then a newline.
            errorList.append(Character.toChars(8226));
            errorList.append(" ");
            //Remove the colon from the label text for the error list
            errorList.append(pinInputLabel.getText().replace(":", ""));
            errorList.append(inString);
            // This is the same formatted text as the panel heading, so the message names the tab
            // as the user sees it.
            errorList.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.applicationHeading"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            errorList.append(tabString);
            errorList.append("\n");
            pinAlert.showAlert();
        }
        // Relies on the empty String item at index 0 of the band combo.
        if (bandComboBox.getSelectedItem().equals("")) {
            errorList.append(Character.toChars(8226));
            errorList.append(" ");
            //Remove the colon from the label text for the error list
            errorList.append(bandInputLabel.getText().replace(":", ""));
            errorList.append(inString);
            errorList.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.staffDisplay.applicationHeading"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));
            errorList.append(tabString);
            errorList.append("\n");
            chargeBandAlert.showAlert();
        }
    }

    /**
     * Getter for whether PIN validated
     *
     * @return the pinValidated
     */
    public boolean getPinValidated() {
        // True only means the field holds four or more digits, which does not bound its value.
        // bundlePanelFields parses the PIN with Short.parseShort: an empty or non-digit PIN, or
        // one above 32767, throws NumberFormatException. Leading zeros are dropped, e.g. "0007" is
        // stored as 7, which populateFields pads back to "0007".
        return pinValidated;
    }

    /**
     * Sets changed data to true and enables the Save Edit button at the end of
     * any field interaction
     */
    protected void setChangedData() {
        // The changed-data flag is set through a static method on StaffContentPanel, so it is
        // shared rather than held by this panel.
        StaffContentPanel.setChangedDataExists(true);
        saveEditBtn.setEnabled(true);
    }

    /**
     * Set up accessor to global action listener object for help button
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        // Created once on first use. All five help buttons share this one instance and are told
        // apart by their names.
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    /**
     * Set up accessor to the combo box item changed action listener object
     */
    private ComboBoxItemListener getComboBoxItemListener() {
        if (comboBoxItemListener == null) {
            comboBoxItemListener = new ComboBoxItemListener();
        }
        return comboBoxItemListener;
    }

    /**
     * Set up accessor to the switch change listener object
     */
    private SwitchChangeListener getSwitchChangeListener() {
        if (switchChangeListener == null) {
            switchChangeListener = new SwitchChangeListener();
        }
        return switchChangeListener;
    }

    /**
     * Inner Action listeners for the application settings input help buttons
     */
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Respond to the correct button being pressed
            String component;
            // Every button given this listener is named first, since a switch on a null String
            // throws NullPointerException.
            component = ((JComponent) e.getSource()).getName();

            switch (component) {
                case HELP_BTN_CHARGE_BAND_NAME:
                    JeylaStudio.getLogger().info("Showing charge band help.");
                    appSettingsHelpGlassPanel.setVisible(true, 2, JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_ACTIVE_NAME:
                    JeylaStudio.getLogger().info("Showing active help.");
                    appSettingsHelpGlassPanel.setVisible(true, 4, JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_DISPLAY_ORDER:
                    JeylaStudio.getLogger().info("Showing calendar display order help.");
                    appSettingsHelpGlassPanel.setVisible(true, 13, JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_PIN_NAME:
                    JeylaStudio.getLogger().info("Showing pin field help.");
                    // The PIN help picks between two entries: one for a non-empty PIN that has not
                    // validated, the other for an empty or validated PIN.
                    if (!pinValidated && !String.copyValueOf(pinInput.getPin()).equals("")) {
                        appSettingsHelpGlassPanel.setVisible(true, 12, JeylaStudio.getMainFrame().getFocusOwner());
                    } else {
                        appSettingsHelpGlassPanel.setVisible(true, 11, JeylaStudio.getMainFrame().getFocusOwner());
                    }
                    break;
                case HELP_BTN_APP_SETTINGS_NAME:
                    JeylaStudio.getLogger().info("Showing application settings tab help.");
                    appSettingsHelpGlassPanel.setVisible(true, 8, JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                // Sources with any other name are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Inner custom document listener for the PIN input field to respond to
     * keyboard input and clipboard operations
     */
    private class PinDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            // Both insertion and removal revalidate, so deleting characters or pasting over the
            // field updates the flag and icon.
            processFieldChange();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            processFieldChange();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // changedUpdate reports attribute changes, not text changes, so it only re-shows the
            // alert for a PIN already not validated.
            if (!pinValidated) {
                pinAlert.showAlert();
            }
        }

        /**
         * Method to validate any entered or changed matter in the PIN input
         * field
         */
        private void processFieldChange() {
            //Test for any empty field
            if (String.copyValueOf(pinInput.getPin()).equals("")) {
                // An empty PIN hides the icon instead of alerting. A missing PIN is reported by
                // validatePanelFields, and focus loss ignores an empty field.
                pinAlert.setVisible(false);
                pinValidated = false;
                return;
            }
            //Test for all digits
            final String PIN1_PATTERN = "^[0-9]+$";
            // The all-digits test comes before the length test, so "12a" alerts at once, while
            // "12" is left unflagged while the user is still typing.
            Pattern pattern1 = Pattern.compile(PIN1_PATTERN);
            Matcher matcher1 = pattern1.matcher(String.copyValueOf(pinInput.getPin()));

            if (!matcher1.matches()) {
                pinAlert.showAlert();
                pinValidated = false;
                return;
            }
            //Test for at least four digits
            final String PIN2_PATTERN = "^[0-9]{4,}$";
            Pattern pattern2 = Pattern.compile(PIN2_PATTERN);
            Matcher matcher2 = pattern2.matcher(String.copyValueOf(pinInput.getPin()));
            // Four or more digits passes. Only this branch calls setChangedData, so typing an
            // incomplete or invalid PIN, or clearing it, does not enable the Save button by
            // itself.
            if (matcher2.matches()) {
                pinAlert.showTick();
                pinValidated = true;
                //Call the set changed data method to trigger the Save button being enabled
                setChangedData();
            } else {
                // Fewer than four digits, e.g. "12", hides the icon here. PinFocusListener shows
                // the alert once the field loses focus.
                pinAlert.setVisible(false);
                pinValidated = false;
            }
        }
    }

    /**
     * Inner focus lost listener for the PIN input field to alert the user on
     * invalid input for this field
     */
    private class PinFocusListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            //Test for a non-empty field that is not valid
            if (!pinValidated && !String.copyValueOf(pinInput.getPin()).equals("")) {
                // For example "12" or "1a" alerts on leaving the field, while an empty field does
                // not.
                pinAlert.showAlert();
            }
        }
    }

    /**
     * Inner class to catch changed data in charge band combo box selection
     * changes.
     */
    private class ChargeBandComboBoxItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            //Only respond to the selection event
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                //Call the set changed data method to trigger the Save button being enabled
                setChangedData();
                // Choosing any item, including the empty one, hides the alert. Only
                // validatePanelFields shows it again.
                chargeBandAlert.setVisible(false);
            }
        }
    }

    /**
     * Implements the property change listener for the component's switches
     */
    private class SwitchChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            //Call the set changed data method to trigger the Save button being enabled
            setChangedData();
            // setChangedData above runs for every property change event from a switch, before
            // checking which switch sent it.
            FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();

            //Respond according to which switch changed
            switch (comp.getName()) {
                case SWITCH_ACTIVE_NAME:
                    //Check whether existing staff member can be made non-active through the  ValidateStaffNonActiveSw worker class
                    if (activeSwitch.isValueOff()) {
                        // Only switching to off is checked; switching on is not. The ID is empty
                        // when no staff is selected or while populateFields is still running.
                        new ValidateStaffNonActiveSw(currentStaffId, activeSwitch).execute();
                    }
                    break;
                case SWITCH_REPORTING_NAME:
                default:
                    break;
            }
        }
    }

    /**
     * Inner class to catch changed data in combo box selection changes.
     */
    private class ComboBoxItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            //Only respond to the selection event
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                //Call the set changed data method to trigger the Save button being enabled
                setChangedData();
            }
        }
    }

    /**
     * Removes all components from this panel and its sub panels.
     */
    public void cleanUp() {
        // The sub-panels are emptied as well as removed from their parents.
        headingPanel.removeAll();
        pinPane.removeAll();
        chargeBandPane.removeAll();
        componentPanel.removeAll();
        this.removeAll();
    }
}
