/*
 * Builds a settings form of labelled on/off switches, one per application module, bound to the
 * shared module-pin map returned by JeylaStudio.getModulePin(), keyed by a short module number.
 * The constructor lays out a heading row, an instruction line and a two-column grid of labels and
 * switches, but loads no values; populateFields must be called to copy the map's current state
 * into the switches. When a switch changes, one shared listener finds its module number from the
 * component name, offers a TxnEditModulePin transaction to the queue from JeylaStudio.getTmq(),
 * and writes the new state into the map only if the offer is accepted. A help button opens a
 * supplied help overlay, and cleanUp strips the panel's components.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.txnmsg.TxnEditModulePin;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Panel to update pin protection settings w.r.t. access to various modules in the UI.
 */
public class SettingsPinProtectionPanel extends DecoratedPanel {

    /**
     * These names are given to the switches with setName and read back by SwitchChangeListener to
     * choose a module number, so each must be unique and must match its case label there exactly.
     */
    private static final String SWITCH_REPORT = "chkBoxReport";
    private static final String SWITCH_STOCK = "chkBoxStock";
    private static final String SWITCH_SERVICE = "chkBoxService";
    private static final String SWITCH_SALE = "chkBoxSale";
    private static final String SWITCH_APPOINTMENT = "chkBoxAppointment";
    private static final String SWITCH_CLIENT = "chkBoxClient";
    private static final String SWITCH_STAFF = "chkBoxStaff";
    private static final String SWITCH_ROSTER = "chkBoxRoster";
    private static final String SWITCH_SETTINGS = "chkBoxSettings";
    private static final String SWITCH_PIN_SCREEN = "chkBoxPinScreen";
    private static final String SWITCH_ACCOUNT_CREDENTIALS = "switchAccountCredentials";

    /**
     * Set on the help button and matched by HelpButtonActionListener; a button with any other name
     * is ignored by that listener.
     */
    private static final String SCREEN_HEADING_HELP_BTN_NAME = "screenHelpBtn";

    /**
     * Static, so one value is shared by every instance of this panel; populateFields sets it to
     * true while it loads the switches and back to false when it is done.
     */
    private static boolean skipEvent = false;

    //listeners
    private HelpButtonActionListener helpButtonActionListener = null;
    /**
     * Created lazily, with one instance shared by all eleven switches; it tells them apart only by
     * component name.
     */
    private SwitchChangeListener switchChangeListener = null;

    //components
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHelpButton helpBtn = null;
    private FormHeader heading = null;

    private FormLabel instr1;
    private FormLabel appointmentLabel = null;
    private FormLabel clientLabel = null;
    private FormLabel reportLabel = null;
    private FormLabel saleLabel = null;
    private FormLabel serviceLabel = null;
    private FormLabel staffLabel = null;
    private FormLabel rosterLabel = null;
    private FormLabel settingsLabel = null;
    private FormLabel pinScreenLabel = null;
    private FormLabel stockLabel = null;
    private FormLabel credentialsLabel = null;

    private FormBinarySwitch appointmentSwitch = null;
    private FormBinarySwitch clientSwitch = null;
    private FormBinarySwitch reportSwitch = null;
    private FormBinarySwitch saleSwitch = null;
    private FormBinarySwitch serviceSwitch = null;
    private FormBinarySwitch staffSwitch = null;
    private FormBinarySwitch rosterSwitch = null;
    private FormBinarySwitch settingsSwitch = null;
    private FormBinarySwitch pinScreenSwitch = null;
    private FormBinarySwitch stockSwitch = null;
    private FormBinarySwitch credentialsSwitch = null;

    /**
     * Read once from the resource bundle in the build step and passed to every switch, so all
     * switches show the same on and off text.
     */
    private String enabledCaption = null;
    private String disabledCaption = null;

    /**
     * Supplied by the caller and shown by the help button; this panel never creates it.
     */
    private HelpPane helpGlassPanel = null;

    /**
     * The panel's layout is set before the build step, which adds its three rows with GBLHelper
     * constraints; switch values stay unloaded until populateFields is called.
     */
    public SettingsPinProtectionPanel(HelpPane helpGlassPanel) {
        super();
        this.helpGlassPanel = helpGlassPanel;
        setLayout(new GridBagLayout());
        setOpaque(false);
        buildSettingsScreenAccessPanel();
    }

    /**
     * Builds the screen access components panel.
     */

    private void buildSettingsScreenAccessPanel() {

        // Eleven rows by two columns, filled left to right, so the add order below pairs each
        // label with the switch after it. With the subscriptions flag off only ten pairs are
        // added, giving 20 components, which GridLayout still lays out as ceil(20 / 11) = 2
        // columns with the last row left empty.
        componentPanel = new FormFieldPanel(
                new GridLayout(11, 2, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(5)));
        componentPanel.setBorder(new RoundedBorder(
                Color.LIGHT_GRAY,
                Unit.get(1.0f),
                Unit.get(2),
                Unit.get(20),
                Unit.get(10),
                null));

        enabledCaption = JeylaStudio
                .getResourceBundle()
                .getString("settings.label.security.pinProtection.enabledCaption");
        disabledCaption = JeylaStudio
                .getResourceBundle()
                .getString("settings.label.security.pinProtection.disabledCaption");

        //heading
        heading = new FormHeader(
                MessageFormat.format(
                        JeylaStudio
                                .getResourceBundle()
                                .getString("settings.label.security.pinProtection.heading"),
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.security"),
                        JeylaStudio
                                .getResourceBundle()
                                .getString("settings.tree.leaf.security.screenAccess")
                )
        );
        headingLine = new Divider1Label();

        //help button
        helpBtn = new FormHelpButton();
        // The help listener works out which button was pressed from this name, not from the
        // object.
        helpBtn.setName(SCREEN_HEADING_HELP_BTN_NAME);
        helpBtn.addActionListener(getHelpButtonActionListener());

        //misc. labels
        instr1 = new FormLabel(JeylaStudio
                .getResourceBundle()
                .getString("settings.label.security.pinProtection.instr1"));

        //heading panel components
        headingPanel = new FormFieldPanel(new BorderLayout());
        // BorderLayout gives the centre all space the heading and button leave, so the divider
        // stretches between the heading on the left and the help button on the right edge.
        headingPanel.add(heading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        // Each module label is right aligned, so it sits beside its switch in the next column, and
        // top aligned inside its grid cell.
        reportLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.reports"),
                SwingConstants.RIGHT);
        reportLabel.setVerticalAlignment(SwingConstants.TOP);
        stockLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.stock"),
                SwingConstants.RIGHT);
        stockLabel.setVerticalAlignment(SwingConstants.TOP);
        serviceLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.services"),
                SwingConstants.RIGHT);
        serviceLabel.setVerticalAlignment(SwingConstants.TOP);
        saleLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.sale"),
                SwingConstants.RIGHT);
        saleLabel.setVerticalAlignment(SwingConstants.TOP);
        appointmentLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.appointment"),
                SwingConstants.RIGHT);
        appointmentLabel.setVerticalAlignment(SwingConstants.TOP);
        clientLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.client"),
                SwingConstants.RIGHT);
        clientLabel.setVerticalAlignment(SwingConstants.TOP);
        staffLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.staff"),
                SwingConstants.RIGHT);
        staffLabel.setVerticalAlignment(SwingConstants.TOP);
        // The roster screen text is a template whose placeholder is filled with the separate
        // roster name string.
        rosterLabel = new FormLabel(
                MessageFormat.format(
                        JeylaStudio
                                .getResourceBundle()
                                .getString("studiojey.screen.roster"),
                        JeylaStudio.getResourceBundle().getString("studiojey.roster")
                ),
                SwingConstants.RIGHT);
        rosterLabel.setVerticalAlignment(SwingConstants.TOP);
        settingsLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.settings"),
                SwingConstants.RIGHT);
        settingsLabel.setVerticalAlignment(SwingConstants.TOP);
        // This label and the credentials label join the settings screen name and a leaf name, with
        // a single separator character, built from a fixed code point, placed between spaces.
        pinScreenLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.settings") + " " +
                        String.valueOf(Character.toChars(8618)) + " " +
                        JeylaStudio
                                .getResourceBundle()
                                .getString("settings.tree.leaf.security.screenAccess"),
                SwingConstants.RIGHT);
        pinScreenLabel.setVerticalAlignment(SwingConstants.TOP);
        credentialsLabel = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString("studiojey.screen.settings") + " " +
                        String.valueOf(Character.toChars(8618)) + " " +
                        JeylaStudio
                                .getResourceBundle()
                                .getString("settings.tree.leaf.account.accountDetails"),
                SwingConstants.RIGHT);
        credentialsLabel.setVerticalAlignment(SwingConstants.TOP);

        // Every switch is built the same way: shared captions and the generic font size, then a
        // unique name from the constants above and the one shared change listener.
        reportSwitch = new FormBinarySwitch(
                enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        reportSwitch.setName(SWITCH_REPORT);
        // The listener is a PropertyChangeListener and casts the event source to FormBinarySwitch,
        // so it relies on the switch firing events with itself as the source.
        reportSwitch.addChangeListener(getSwitchChangeListener());

        stockSwitch = new FormBinarySwitch(
                enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        stockSwitch.setName(SWITCH_STOCK);
        stockSwitch.addChangeListener(getSwitchChangeListener());

        serviceSwitch = new FormBinarySwitch(
                enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        serviceSwitch.setName(SWITCH_SERVICE);
        serviceSwitch.addChangeListener(getSwitchChangeListener());

        saleSwitch = new FormBinarySwitch(
                enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        saleSwitch.setName(SWITCH_SALE);
        saleSwitch.addChangeListener(getSwitchChangeListener());

        appointmentSwitch = new FormBinarySwitch(enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        appointmentSwitch.setName(SWITCH_APPOINTMENT);
        appointmentSwitch.addChangeListener(getSwitchChangeListener());

        clientSwitch = new FormBinarySwitch(enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        clientSwitch.setName(SWITCH_CLIENT);
        clientSwitch.addChangeListener(getSwitchChangeListener());

        staffSwitch = new FormBinarySwitch(enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        staffSwitch.setName(SWITCH_STAFF);
        staffSwitch.addChangeListener(getSwitchChangeListener());

        rosterSwitch = new FormBinarySwitch(enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        rosterSwitch.setName(SWITCH_ROSTER);
        rosterSwitch.addChangeListener(getSwitchChangeListener());

        settingsSwitch = new FormBinarySwitch(enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        settingsSwitch.setName(SWITCH_SETTINGS);
        settingsSwitch.addChangeListener(getSwitchChangeListener());

        pinScreenSwitch = new FormBinarySwitch(enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        pinScreenSwitch.setName(SWITCH_PIN_SCREEN);
        pinScreenSwitch.addChangeListener(getSwitchChangeListener());

        credentialsSwitch = new FormBinarySwitch(
                enabledCaption,
                disabledCaption,
                Config.GENERIC_FONT_SIZE);
        credentialsSwitch.setName(SWITCH_ACCOUNT_CREDENTIALS);
        credentialsSwitch.addChangeListener(getSwitchChangeListener());

        // Add order decides grid position: each label must be added directly before its switch, or
        // the pairs shift across rows.
        componentPanel.add(reportLabel);
        componentPanel.add(reportSwitch);
        componentPanel.add(stockLabel);
        componentPanel.add(stockSwitch);
        componentPanel.add(serviceLabel);
        componentPanel.add(serviceSwitch);
        componentPanel.add(saleLabel);
        componentPanel.add(saleSwitch);
        componentPanel.add(appointmentLabel);
        componentPanel.add(appointmentSwitch);
        componentPanel.add(clientLabel);
        componentPanel.add(clientSwitch);
        componentPanel.add(staffLabel);
        componentPanel.add(staffSwitch);
        componentPanel.add(rosterLabel);
        componentPanel.add(rosterSwitch);
        componentPanel.add(settingsLabel);
        componentPanel.add(settingsSwitch);
        // Only the grid row depends on the flag; the credentials switch is still created, given
        // the listener and set by populateFields either way.
        if (Config.FEAT_FLG_SUBSCRIPTIONS) {
            componentPanel.add(credentialsLabel);
            componentPanel.add(credentialsSwitch);
        }
        // The pin screen row is added last, after the optional credentials row, so it always ends
        // the grid.
        componentPanel.add(pinScreenLabel);
        componentPanel.add(pinScreenSwitch);

        // The panel is stacked top to bottom by calling advanceRow after each add: heading panel,
        // instruction label, then the switch grid, each spanning the remaining width.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper.setCellWidthRemainder();

        helper.setCellFillHorizontal();
        add(headingPanel, helper);
        helper.advanceRow();

        add(instr1, helper);
        helper.advanceRow();

        // Only the grid fills both ways and carries weights, so any extra space in the panel goes
        // to it; its inset is reduced to a top gap.
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellWeightxWeightyBoth100();
        add(componentPanel, helper);
    }

    /**
     * Populates the switches from the module pin protection settings.
     */
    public void populateFields() {

        // Stays true for every setValueOn call below and is cleared after the last one.
        skipEvent = true;

        // Each switch reads its state from the module-pin map by module number, and
        // SwitchChangeListener uses the same number for the same switch name; for example the
        // report switch uses 6 in both places, so a change here must be made there too.
        reportSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 6));
        stockSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 8));
        serviceSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 5));
        saleSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 2));
        appointmentSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 1));
        clientSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 3));
        staffSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 4));
        rosterSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 9));
        settingsSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 7));
        pinScreenSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 10));
        credentialsSwitch.setValueOn(
                JeylaStudio.getModulePin().get((short) 11));

        // Reset once all eleven switches are loaded, including the credentials switch even when
        // its row is not shown.
        skipEvent = false;
    }

    /**
     * Lazy getter; the first call creates the listener and later calls return the same object.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    /**
     * Called once per switch during the build, so the first call creates the listener and the
     * other ten reuse it.
     */
    private SwitchChangeListener getSwitchChangeListener() {
        if (switchChangeListener == null) {
            switchChangeListener = new SwitchChangeListener();
        }
        return switchChangeListener;
    }

    /**
     * Inner class to implement action listener for help button in the panel
     */
    private class HelpButtonActionListener implements ActionListener {

        /**
         * Dispatches on the name of the component that fired the event. For the screen help button
         * it logs the click and shows the help overlay with the fixed topic number 134 and the
         * main frame's current focus owner; other names fall through the switch and do nothing.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            String component = ((JComponent) e.getSource()).getName();
            switch (component) {
                case SCREEN_HEADING_HELP_BTN_NAME:
                    JeylaStudio.getLogger().info("Pin protection screen help button clicked");
                    helpGlassPanel.setVisible(true, 134,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
            }
        }
    }

    /**
     * Shared by all eleven switches; turns one switch change into a module pin transaction and,
     * when the transaction is accepted, a map update.
     */
    private class SwitchChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            JeylaStudio.getLogger().info("Submitting module pin protection update txn.");
            FormBinarySwitch comp = (FormBinarySwitch) evt.getSource();
            // Starts at 0 and is replaced by the number matched from the switch name below.
            short module = 0;
            // The name-to-number pairs here mirror the get calls in populateFields, such as
            // SWITCH_STOCK to 8 and SWITCH_ROSTER to 9.
            switch (comp.getName()) {
                case SWITCH_REPORT:
                    module = 6;
                    break;
                case SWITCH_SERVICE:
                    module = 5;
                    break;
                case SWITCH_SALE:
                    module = 2;
                    break;
                case SWITCH_APPOINTMENT:
                    module = 1;
                    break;
                case SWITCH_CLIENT:
                    module = 3;
                    break;
                case SWITCH_STAFF:
                    module = 4;
                    break;
                case SWITCH_ROSTER:
                    module = 9;
                    break;
                case SWITCH_STOCK:
                    module = 8;
                    break;
                case SWITCH_SETTINGS:
                    module = 7;
                    break;
                case SWITCH_PIN_SCREEN:
                    module = 10;
                    break;
                case SWITCH_ACCOUNT_CREDENTIALS:
                    module = 11;
                    break;
            }
            // The transaction carries the module number and the switch's new state. When offer
            // returns false the failure is logged as severe and the module-pin map is left
            // unchanged; otherwise the map is updated to match.
            if (!JeylaStudio
                    .getTmq()
                    .offer(new TxnEditModulePin(module, comp.isValueOn()))) {
                JeylaStudio
                        .getLogger()
                        .severe("Failed to submit pin protection check box update txn.");
                comp.setEnabled(!comp.isValueOn());
            } else {
                // Keeps the shared map in step with the accepted transaction, so a later
                // populateFields shows the new state; for example turning the stock switch on
                // offers TxnEditModulePin(8, true) and then calls put(8, true).
                JeylaStudio.getModulePin().put(module, comp.isValueOn());
            }
        }
    }

    /**
     * Removes the heading panel's children, then the grid's children, then the panel's own rows,
     * leaving the panel empty; the component fields and their listeners stay referenced by this
     * object.
     */
    public void cleanUp() {
        headingPanel.removeAll();

        componentPanel.removeAll();

        removeAll();
    }
}
