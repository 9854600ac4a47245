/*
 * Displays the stored account credentials read-only, with a way to test them. The constructor
 * builds everything once: a heading with a help button, an instruction line, a bordered box
 * holding the username, a masked password and a test-connection button, an alert for missing
 * credentials, and a link to the online account page when the desktop can open a browser.
 * populateFields() passes the value labels, alert and button to a GetAccountCredentialsShowSw
 * task. The two-argument overload applies given values directly, deciding the mask, alert and
 * button state. Pressing test connection shows a wait glass pane and runs a TestConnection on a
 * new thread.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.api.TestConnection;
import com.js.jeylastudio.db.settings.GetAccountCredentialsShowSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class SettingsAccountCredentialsShowPanel extends DecoratedPanel {

    /**
     * Ten bullet characters (U+2022) shown in place of any non-empty password, so the display is
     * the same length whatever the real password is.
     */
    private static final String PASSWD_MASK = String.valueOf(Character.toChars(0x2022)).repeat(10);
    /**
     * Set as component names on the buttons and compared in the listeners to tell which button
     * fired.
     */
    private static final String HELP_BTN_NAME = "helpBtn";
    private static final String TEST_CONNECTION_BTN_NAME = "TestConnectionBtn";
    /**
     * Created on first use by getButtonActionListener and then reused.
     */
    private ButtonActionListener buttonActionListener = null;

    private FormFieldPanel headingPanel;
    private FormFieldPanel componentPanel;
    private FormFieldPanel testConnectionPanel;
    private FormButton testConnectionBtn;
    private FormLabel usernameValue;
    private FormLabel passwordValue;
    private FlashLabel emptyAlertLabel;
    /**
     * Assigned only when Desktop.isDesktopSupported() is true; the link listener that uses it is
     * attached only when BROWSE is supported too, so it is non-null whenever that listener runs.
     */
    private Desktop desktop;
    private final HelpPane helpGlassPanel;

    public SettingsAccountCredentialsShowPanel(HelpPane helpGlassPanel) {
        super();
        this.setLayout(new GridBagLayout());
        this.helpGlassPanel = helpGlassPanel;
        buildAccountCredentialsShowPanel();
    }

    private void buildAccountCredentialsShowPanel() {

        FlowLayout fieldLayout = new FlowLayout(FlowLayout.CENTER);
        fieldLayout.setHgap(Config.GENERIC_FIELD_INPUT_TEXT_GAP);

        // Outer bordered panel stacking the credentials box, the empty alert, a spacer row and the
        // web link, one per row.
        componentPanel = new FormFieldPanel(new GridBagLayout());

        /** Put a border around all the component**/
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        //Format table header label
        FormHeader headingLabel = new FormHeader(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.heading"),
                JeylaStudio.getResourceBundle().getString(
                "settings.tree.branch.account"),
                JeylaStudio.getResourceBundle().getString(
                "settings.tree.leaf.account.accountDetails")));
        Divider1Label headingLine = new Divider1Label();
        FormHelpButton helpBtn = new FormHelpButton();
        helpBtn.setName(HELP_BTN_NAME);
        helpBtn.addActionListener(new HelpButtonActionListener());
        // Heading row: title on the left, divider line stretching across the middle, help button
        // on the right.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        FormStrongLabel usernameLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.username"));
        // Username and password value labels start empty and are filled only by the populateFields
        // methods.
        usernameValue = new FormLabel();

        FormStrongLabel passwordLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.passwd"));
        passwordValue = new FormLabel();

        FormLabel instr = new FormLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.instr"),
                JeylaStudio.getResourceBundle().getString(
                "studiojey.applicationName")));

        //Account details must be entered before a test connection can take place
        emptyAlertLabel = new FlashLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.emptyAlert"));
        //Format empty alert label
        emptyAlertLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        emptyAlertLabel.setFont(new Font("SansSerif", Font.ITALIC, Config.GENERIC_FONT_SIZE));
        emptyAlertLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        emptyAlertLabel.setFocusable(false);
        TickAlertLabel emptyAlert = new TickAlertLabel();
        emptyAlert.setAlert();
        emptyAlertLabel.setIcon(emptyAlert.getIcon());
        emptyAlertLabel.setIconTextGap(Unit.get(10));
        emptyAlertLabel.setHorizontalAlignment(JLabel.CENTER);
        emptyAlertLabel.setVerticalTextPosition(JLabel.BOTTOM);
        // Stays hidden until populateFields is given an empty username or password.
        emptyAlertLabel.setVisible(false);

        testConnectionBtn = new FormButton(JeylaStudio.getResourceBundle().getString(
                "settings.button.subscriptions.accountCredentials.testConnection"));
        testConnectionBtn.setName(TEST_CONNECTION_BTN_NAME);
        // The shared lazily created listener; it recognises this button by
        // TEST_CONNECTION_BTN_NAME.
        testConnectionBtn.addActionListener(this.getButtonActionListener());


        /**
         * Test connection panel showing the username and password
         */
        new FormLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.testConnectionText"));
        testConnectionPanel = new FormFieldPanel(new GridBagLayout());
        //Put a border around the accounts details
        testConnectionPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2),
                Unit.get(10), Unit.get(10),
                JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.accountCreds.title")));
        // Label-and-value grid: each label is placed, advanceColumn moves to the value cell, and
        // advanceRow starts the next pair.
        GBLHelper helperTstCn = new GBLHelper(2);
        helperTstCn.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        testConnectionPanel.add(usernameLabel, helperTstCn);
        helperTstCn.advanceColumn();
        testConnectionPanel.add(usernameValue, helperTstCn);
        helperTstCn.advanceRow();
        testConnectionPanel.add(passwordLabel, helperTstCn);
        helperTstCn.advanceColumn();
        testConnectionPanel.add(passwordValue, helperTstCn);
        helperTstCn.advanceRow();
        helperTstCn.setCellAnchorCenter();
        helperTstCn.setCellWidthRemainder();
        helperTstCn.setCellFillHorizontal();
        // A 250-unit horizontal strut spanning the remaining width keeps the box from shrinking to
        // the width of the short labels; the button then goes on its own row below.
        testConnectionPanel.add(Box.createHorizontalStrut(Unit.get(250)), helperTstCn);
        helperTstCn.advanceRow();
        testConnectionPanel.add(testConnectionBtn, helperTstCn);

        FormLabel wwwLabel = new FormLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.subscriptions.accountCredentials.wwwAccount"));
        Font textFont = new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE);
        // The link is styled and made clickable only when a browser can be launched; otherwise it
        // stays a plain label with no listener and desktop stays null.
        if (Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                Map<TextAttribute, Object> map = new HashMap<>();
                map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
                textFont = textFont.deriveFont(map);
                wwwLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                wwwLabel.addMouseListener(new AccountUrlMouseListener());
                wwwLabel.setFont(textFont);
            }
        }
        wwwLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        wwwLabel.setForeground(Color.BLUE);

        GBLHelper helper = new GBLHelper(1);
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellWidthRemainder();
        helper.setCellAnchorAlignment(10);
        helper.advanceRow();
        componentPanel.add(testConnectionPanel, helper);
        helper.advanceRow();
        componentPanel.add(emptyAlertLabel, helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(10), Unit.get(0)));
        helper.setCellWidthRemainder();
        // A 1-pixel vertical strut row given weight 80 against 10 for the link row, so most spare
        // height goes to the spacer rather than to the link.
        helper.setCellWeightyThisRow80();
        componentPanel.add(Box.createVerticalStrut(1), helper);
        helper.advanceRow();
        helper.setCellWeightyThisRow10();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(10), Unit.get(0), Unit.get(10), Unit.get(0)));
        componentPanel.add(wwwLabel, helper);

        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        helper2.advanceRow();
        add(instr, helper2);
        helper2.advanceRow();
        // The component panel fills both directions and takes all spare space, while the heading
        // and instruction rows only stretch horizontally.
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }

    /**
     * Does not set the labels itself; it hands the labels, alert and button to the task and
     * executes it.
     */
    public void populateFields() {
        GetAccountCredentialsShowSw task = new GetAccountCredentialsShowSw(
                usernameValue, passwordValue, emptyAlertLabel, testConnectionBtn);
        task.execute();
    }

    /**
     * Both arguments must be non-null, since isEmpty is called on each. Example: ("user1", "")
     * shows user1, clears the password label, shows and flashes the alert, and disables the test
     * button; ("user1", "x") shows the mask, hides the alert and enables the button.
     */
    public void populateFields(String username, String password) {
        usernameValue.setText(username);
        if (password.isEmpty()) {
            // A null text clears the label instead of showing the mask, so an absent password
            // shows as blank.
            passwordValue.setText(null);
        }
        else {
            passwordValue.setText(PASSWD_MASK);
        }
        if (!username.isEmpty() && !password.isEmpty()) {
            emptyAlertLabel.setVisible(false);
            testConnectionBtn.setEnabled(true);
        }
        else {
            emptyAlertLabel.setVisible(true);
            // Flashes on every call that finds a missing value, not only the first time the alert
            // is shown.
            emptyAlertLabel.flash();
            testConnectionBtn.setEnabled(false);
        }
    }

    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // This listener is added only to helpBtn, whose name was set to HELP_BTN_NAME, so the
            // check matches its one source.
            String component = ((JComponent) e.getSource()).getName();
            if (component.equals(HELP_BTN_NAME)) {
                JeylaStudio.getLogger().info("Showing account credentials show help.");
                // Opens the help glass pane, passing a fixed value and the main frame's current
                // focus owner.
                helpGlassPanel.setVisible(true,
                        156,
                        JeylaStudio.getMainFrame().getFocusOwner());
            }

        }
    }

    /**
     * We need only one action listener for all buttons.
     *
     * @return instance of ButtonActionListener
     */
    private ButtonActionListener getButtonActionListener() {
        // Lazy creation keeps one shared instance, so any button that registers through here
        // shares the same listener.
        if (buttonActionListener == null) {
            buttonActionListener = new ButtonActionListener();
        }
        return buttonActionListener;
    }

    /**
     * Static nested class: it holds no reference to the panel and reaches the frame, logger and
     * resources only through JeylaStudio's static methods.
     */
    private static class ButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String component = ((JComponent) e.getSource()).getName();
            /**
             * The test connection button was pressed.
             */
            if (component.equals(TEST_CONNECTION_BTN_NAME)) {
                JeylaStudio.getLogger().info("Account credentials test connection button pressed.");
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showWaitGlassPane(JeylaStudio.getResourceBundle()
                                .getString("studiojey.glassPane.testingConnection"));
                // The connection test runs on its own thread, not the event dispatch thread, so
                // the window can keep painting the wait glass pane shown just above while the test
                // runs.
                Thread t = new Thread(new TestConnection());
                t.start();
            }

        }
    }

    private class AccountUrlMouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            try {
                // The account URL comes from formatting the account-address resource with the
                // application's web address; a malformed result throws URISyntaxException before
                // browse is reached.
                URI uri = new URI(MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString(
                        "settings.label.subscriptions.accountCredentials.wwwAccountAddress"),
                        JeylaStudio.getResourceBundle().getString(
                        "studiojey.webAddress")));
                // desktop is non-null here because this listener is attached only after
                // Desktop.getDesktop() succeeded and BROWSE was supported.
                desktop.browse(uri);
            }
            catch (URISyntaxException | IOException ex) {
                // Both a bad URI and a failed browser launch are only logged; the user sees no
                // message.
                JeylaStudio.getLogger().log(Level.WARNING,
                        "Failed to launch web address from subscription account screen:{0}",
                        ex.getMessage());
            }
        }

    }

    /**
     * Removes children from the nested panels first and then from this panel; fields and listeners
     * are kept, and nothing here rebuilds the layout afterwards.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        testConnectionPanel.removeAll();
        componentPanel.removeAll();
        removeAll();
    }

}
