package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.GetBackupReminderSw;
import com.js.jeylastudio.txnmsg.TxnEditBackupReminder;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.StyleTwoLabel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

/**
 * This panel enables the user to configure the frequency of backup reminders.
 * 
 */
public class SettingsBackupReminderPanel extends DecoratedPanel {
    /**
     * The number of display columns.
     */
    private static final int DISPLAY_COLUMNS = 2;
    /**
     * Used to identify the help button clicked action.
     */
    private static final String HELP_BTN_NAME = "helpBtn";
    /**
     * The distance of the logo and logo text.
     */
    private int LOGO_GAP = Unit.get(10);
    /**
     * This control helps us programmatically stop events to be fired when
     * populating the combo box items.
     */
    private static boolean doNotFireEvent = false;
    /**
     * The font size for the logo text.
     */
    private int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;
    /**
     * The colour of the logo text.
     */
    private final Color LOGO_FONT_COLOUR = new Color(100, 100, 100);
    /**
     * Holds the graphical components in this panel.
     */
    private FormFieldPanel componentPanel = null;
    /**
     * Holds the heading, the horizontal line, and help button.
     */
    private FormFieldPanel headingPanel = null;
    /**
     * A panel to hold backup reminder picture.
     */
    private JPanel picPanel = null;
    /**
     * The message label at the bottom of the screen.
     */
    private StyleTwoLabel messageLabel = null;
    /**
     * An etched line to separate the sections.
     */
    private Divider1Label headingLine = null;
    /**
     * The header of the form you are filling.
     */
    private FormHeader heading = null;
    /**
     * Instruction label 0 for the user.
     */
    private FormLabel instr0 = null;
    /**
     * Instruction label 1 for the user (before combo box).
     */
    private FormLabel instr1 = null;
    /**
     * Instruction label 2 for the user (after combo box).
     */
    private FormLabel instr2 = null;
    /**
     * The help button shown on the right-hand side of the panel.
     */
    private FormHelpButton helpBtn = null;
    /**
     * A combo box with the selectable reminder intervals in days.
     */
    private JComboBox daysComboBox = null;
    /**
     * Holds the form controls to implement the layout visual that is not a box.
     */
    private FormFieldPanel controlsHolder = null;
    /**
     * The BACKUP icon to represent the reminder section.
     */
    private FlashLabel logoPic = null;
    /**
     * The logo picture text to represent the backup reminder section.
     */
    private FlashLabel logoText = null;
    /**
     * The logo picture reflection.
     */
    private FlashLabel logoReflectionLabel = null;
    /**
     * The logo picture text reflection.
     */
    private FlashLabel logoTextReflectionLabel = null;
    /**
     * The panel that shows the help.
     */
    private HelpPane helpGlassPanel = null;

    /**
     * Initialises the reminder panel.
     * 
     * @param helpGlassPanel
     *            A panel to display the help message.
     */
    public SettingsBackupReminderPanel(HelpPane helpGlassPanel) {
        // The GBLHelper constraints used by buildBackupSettingsPanel only apply under a
        // GridBagLayout, so the layout is set before any child is added.
        setLayout(new GridBagLayout());
        this.helpGlassPanel = helpGlassPanel;
        // add the other visual components to the content panel.
        buildBackupSettingsPanel();
    }

    /**
     * Using the GBLHelper, adds components to the settings panel.
     */
    private void buildBackupSettingsPanel() {
        // The panel containing settings fields.
        this.componentPanel = new FormFieldPanel(new GridBagLayout());
        // Add a rounded border to wrap the form options.
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit
                .get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        // The heading pattern receives the backup branch name as argument 0 and the settings leaf
        // name as argument 1.
        this.heading = new FormHeader(
                MessageFormat.format(
                        JeylaStudio
                                .getResourceBundle()
                                .getString(
                                        "settings.label.backupRestore.settings.heading"),
                        JeylaStudio.getResourceBundle().getString(
                                "settings.tree.branch.backup"), 
                        JeylaStudio.getResourceBundle().getString(
                                "settings.tree.leaf.backup.settings")));
        
        this.headingLine = new Divider1Label();
        this.helpBtn = new FormHelpButton();
        // Used to identify the help button clicked action.
        helpBtn.setName(HELP_BTN_NAME);
        helpBtn.addActionListener(new HelpButtonActionListener());
        this.headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(heading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
        // This call creates picPanel, which must exist before it is added to componentPanel
        // further down.
        buildHiDpiImages();
        this.instr0 = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString(
                                "settings.label.backupRestore.settings.instr0"));
        this.instr1 = new FormLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString(
                                "settings.label.backupRestore.settings.instr1"));
        // Daily steps run from 1 to 30, then steps of 30 up to 180. Every entry is a whole number
        // that fits in a short, which the item listener relies on when parsing.
        String[] daysComboItems = { "1", "2", "3", "4", "5", "6", "7", "8",
                "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
                "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
                "29", "30", "60", "90", "120", "150", "180" };
        daysComboBox = new JComboBox(daysComboItems);
        daysComboBox.setFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        daysComboBox.addItemListener(new ComboBoxItemListener());
        // This text has no trailing period. The item listener later replaces it with the singular
        // or plural word plus a period.
        instr2 = new FormLabel(JeylaStudio.getResourceBundle().getString(
                "studiojey.days"));
        GBLHelper helper1 = new GBLHelper(DISPLAY_COLUMNS);
        helper1.setCellWidthCount(0);
        helper1.setCellAnchorAlignment(GridBagConstraints.CENTER);

        this.controlsHolder = new FormFieldPanel(new GridBagLayout());
        // Add a rounded border to wrap the form options.
        controlsHolder.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit
                .get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        // instr1 sits alone on the first row, and the combo box and instr2 share the second row.
        controlsHolder.add(instr1, helper1);
        helper1.advanceRow();
        helper1.setCellWeightxThisColumn100();
        helper1.setCellWidthCountReset();
        // The combo box is anchored east and instr2 west, so the two meet and read as one phrase
        // across the column boundary.
        helper1.setCellAnchorAlignment(GridBagConstraints.EAST);
        // The combo box gets five units more top inset than instr2, and five units of right inset
        // to separate it from instr2.
        helper1.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING
                + Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(5)));
        controlsHolder.add(daysComboBox, helper1);
        helper1.advanceColumn();
        helper1.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING,
                Unit.get(0), Unit.get(0), Unit.get(0)));
        helper1.setCellAnchorAlignment(GridBagConstraints.WEST);
        controlsHolder.add(instr2, helper1);
        // Create a text message.
        messageLabel = new StyleTwoLabel(
                MessageFormat
                        .format(JeylaStudio
                                .getResourceBundle()
                                .getString(
                                        "settings.label.backupRestore.reminder.instr3"),
                                JeylaStudio.getResourceBundle().getString(
                                                "studiojey.applicationName")
                                        ));
        messageLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(7),
                Unit.get(10), Unit.get(7), Unit.get(10)));
        messageLabel.setForeground(Color.WHITE);
        messageLabel.setFocusable(false);

        GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);
        helper.setCellWidthCount(0);
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING
                + SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0), Unit
                .get(0), Unit.get(0)));
        componentPanel.add(picPanel, helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit
                .get(0), Unit.get(0), Unit.get(0)));
        componentPanel.add(controlsHolder, helper);
        helper.advanceRow();
        // Anchored south, with its row taking the extra vertical weight, the message stays at the
        // bottom of componentPanel however tall it grows.
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        helper.setCellWidthCount(0);
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit
                .get(0), Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15), Unit
                .get(0)));
        helper.setCellWeightyThisRow100();
        componentPanel.add(messageLabel, helper);
        // Add to this panel.
        GBLHelper addFormPane = new GBLHelper(1);
        addFormPane
                .setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5),
                        Unit.get(5))); // top, left, bottom, right
        addFormPane.setCellWidthRemainder();
        addFormPane.setCellFillHorizontal();
        add(headingPanel, addFormPane);
        addFormPane.advanceRow();
        add(instr0, addFormPane);
        addFormPane.advanceRow();
        // Only componentPanel fills and takes weight in both directions. The heading and instr0
        // rows fill horizontally only, so extra space goes to the form.
        addFormPane.setCellFillBoth();
        addFormPane.setCellWidthCountReset();
        addFormPane.setCellWeightxWeightyBoth100();
        add(componentPanel, addFormPane);
    }

    /**
     * Create BufferedImages nearly pixel perfect on all resolutions.
     */
    private void buildHiDpiImages() {
        logoPic = new FlashLabel();
        logoPic.setOpaque(false);
        logoPic.setFocusable(false);
        logoPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit
                .get(0), Unit.get(0), Unit.get(0)));
        Icon logoIcon = ImageLoader.getIcon("backupReminder.svg");
        logoPic.setIcon(logoIcon);
        logoText = new FlashLabel(
                JeylaStudio
                        .getResourceBundle()
                        .getString(
                                "settings.label.backupRestore.settings.logoText"));
        logoText.setOpaque(false);
        logoText.setFocusable(false);
        logoText.setVerticalAlignment(JLabel.BOTTOM);
        // The same font is used both to measure the text below and to paint it, so the measured
        // width fits the painted string.
        Font font = new Font("SansSerif", Font.PLAIN, LOGO_TITLE_FONT_SIZE);
        logoText.setFont(font);
        logoText.setForeground(LOGO_FONT_COLOUR);

        BufferedImage logoBufferImg = ImageLoader.getBufferedImage(logoIcon);
        // create temporary image
        BufferedImage tmpImage = new BufferedImage(1, 1,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
        // logo text font
        gTmp.setFont(font);
        FontMetrics fm = gTmp.getFontMetrics();
        Rectangle2D stringBounds = fm.getStringBounds(
                JeylaStudio
                        .getResourceBundle()
                        .getString(
                                "settings.label.backupRestore.settings.logoText"),
                gTmp);
        // update logo text label bound
        logoText.setBounds(0, 0, (int) stringBounds.getWidth(),
                logoIcon.getIconHeight());
        // create buffered image
        BufferedImage logoTextBufferImg = GraphicsUtilities
                .createCompatibleTranslucentImage(
                        (int) stringBounds.getWidth(), logoIcon.getIconHeight());
        Graphics2D g2D = logoTextBufferImg.createGraphics();
        // paint the heading to the graphics
        logoText.paint(g2D);
        // Both graphics contexts are released once the text image is painted. The temporary one
        // was only needed for measuring.
        g2D.dispose();
        gTmp.dispose();
        // Reflections are drawn at 40% opacity over 35% of the source height, without blur. For
        // example, a 100 px tall icon gets a reflection about 35 px tall.
        ReflectionRenderer renderer = new ReflectionRenderer(0.4f, 0.35f, false);
        BufferedImage logoReflection = renderer
                .createReflection(logoBufferImg);
        BufferedImage logoTextReflection = renderer
                .createReflection(logoTextBufferImg);
        picPanel = new JPanel(new GridBagLayout());
        picPanel.setOpaque(false);
        picPanel.setFocusable(false);
        // This is a 2x2 grid: the logo and text on row 0 and their reflections on row 1, so each
        // reflection sits directly under its source.
        GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);
        // when adding, supply constraints
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0),
                LOGO_GAP));
        helper.setCellAnchorLineStart();
        picPanel.add(logoPic, helper);
        helper.advanceColumn();// Colum 1
        helper.setCellWeightxThisColumn100();
        // The text is anchored to the bottom of its cell and its reflection to the top of the next
        // row, so the two meet at the row boundary.
        helper.setCellAnchorLastLineStart();
        picPanel.add(logoText, helper);
        helper.advanceRow();// advance row
        helper.setCellAnchorLineStart();
        helper.setCellWeightxNone();

        // logo reflection
        logoReflectionLabel = new FlashLabel();
        logoReflectionLabel.setOpaque(false);
        logoReflectionLabel.setFocusable(false);
        logoReflectionLabel.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        logoReflectionLabel.setIcon(new ImageIcon(logoReflection));
        picPanel.add(logoReflectionLabel, helper);
        helper.advanceColumn();// Column 1
        helper.setCellAnchorFirstLineStart();
        helper.setCellWeightxThisColumn100();

        // logo text reflection
        logoTextReflectionLabel = new FlashLabel();
        logoTextReflectionLabel.setOpaque(false);
        logoTextReflectionLabel.setFocusable(false);
        logoTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        logoTextReflectionLabel.setVerticalAlignment(JLabel.TOP);
        logoTextReflectionLabel.setIcon(new ImageIcon(logoTextReflection));
        picPanel.add(logoTextReflectionLabel, helper);
        // The logo image was needed only as the reflection source, and it is released once both
        // reflections exist.
        logoBufferImg.flush();
        logoBufferImg = null;

    }

    /**
     * Flashes the logo images and retrieves the saved reminder days.
     */
    public void populateFields() {
        // All four labels flash together so the logo, text and reflections stay in step. The saved
        // interval is then reloaded.
        logoPic.flash();
        logoReflectionLabel.flash();
        logoText.flash();
        logoTextReflectionLabel.flash();
        retrieveReminderDays();
    }

    /**
     * This control helps us programmatically stop events to be fired when
     * populating the combo box items.
     * 
     * @param flag
     *            value to indicate whether event firing will be prevented.
     */
    public static void setDoNotFireEvent(boolean flag) {
        // The flag is static, so it applies to every instance of this panel, not just one.
        doNotFireEvent = flag;
    }

    /**
     * This control helps us programmatically stop events to be fired when
     * populating the combo box items.
     * 
     * @return whether event firing is prevented.
     */
    public static boolean getDoNotFireEvent() {
        return doNotFireEvent;
    }

    /**
     * Implement listener for clicking the help button.
     */
    private class HelpButtonActionListener implements ActionListener {
        /**
         * Invoked when a help button action occurs.
         * 
         * @param e
         *            an ActionEvent object describing the help button action.
         */
        public void actionPerformed(ActionEvent e) {
            String component = ((JComponent) e.getSource()).getName();
            // This compares against the name set on helpBtn; a source with any other name is
            // ignored.
            if (component.equals(HELP_BTN_NAME)) {
                JeylaStudio.getLogger().info("Showing backup reminder help.");
                helpGlassPanel.setVisible(true,
                        138,
                        JeylaStudio.getMainFrame().getFocusOwner());
            }
        }
    }

    /**
     * Retrieves the saved reminder days in the background and shows them in
     * the combo box.
     */
    public void retrieveReminderDays() {
        // Any selection change that reaches the item listener while doNotFireEvent is false
        // submits a transaction. Loading the saved value into the combo box therefore needs that
        // flag set.
        GetBackupReminderSw backupReminderRetriever = new GetBackupReminderSw(
                daysComboBox, instr2);
        backupReminderRetriever.execute();
    }

    /**
     * This listener is to be called when an item of the combo box is selected.
     */
    private class ComboBoxItemListener implements ItemListener {
        /**
         * Invoked when a user selects or deselects an item in the days combo
         * box. The new reminder interval is submitted only for selected items.
         * 
         * @param evt
         *            the event that characterizes the item change.
         */
        public void itemStateChanged(ItemEvent evt) {
            // This is checked first, so selection changes made while the flag is set submit
            // nothing and leave instr2 untouched.
            if (getDoNotFireEvent()) {
                return;
            }
            // A selection change fires a DESELECTED event for the old item and a SELECTED event
            // for the new one. Only the latter submits, so each change sends one transaction.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // All combo items are whole numbers no larger than 180, so parsing them as a short
                // always succeeds.
                short reminderDays = Short
                        .parseShort(daysComboBox.getSelectedItem().toString());
                JeylaStudio.getLogger().info(
                        "Submitting edit backup reminder txn.");
                // A refused offer is only logged. The selection stays and instr2 is still updated
                // below.
                if (!JeylaStudio.getTmq().offer(
                        new TxnEditBackupReminder(reminderDays))) {
                    JeylaStudio.getLogger().severe(
                            "Failed to submit edit backup reminder txn.");
                }
                // Only an interval of exactly 1 uses the singular word: 1 shows the singular with
                // a period, and 7 shows the plural.
                if (reminderDays > 1) {
                    instr2.setText(JeylaStudio.getResourceBundle().getString(
                            "studiojey.days")
                            + ".");
                } else {
                    instr2.setText(JeylaStudio.getResourceBundle().getString(
                            "studiojey.day")
                            + ".");
                }
            }
        }
    }

    /**
     * Cleans up before garbage collection
     */
    public void cleanUp() {
        picPanel.removeAll();
        headingPanel.removeAll();
        controlsHolder.removeAll();
        componentPanel.removeAll();
        removeAll();
    }

}
