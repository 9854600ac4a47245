/*
 * Builds the settings page for backing up the database to a .jsb file and handles the backup
 * request. The constructor lays out a heading row, an instruction label and a bordered panel that
 * holds a logo with mirrored reflection images, the backup button and a status message.
 * populateFields replays the flash on the logo labels and hands the message label to a new
 * GetLastBackupSw worker. Pressing backup opens a file chooser preset to a generated name,
 * normalises the extension and spaces, asks before overwriting, then offers a TxnBackup to the
 * transaction queue behind a wait glass pane. cleanUp strips the nested panels and then this
 * panel.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.settings.GetLastBackupSw;
import com.js.jeylastudio.txnmsg.TxnBackup;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.StyleTwoLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DialogUtils;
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

/**
 * Used to manage backup functionality.
 */
public class SettingsBackupPanel extends DecoratedPanel {
    /**
     * Column count for the grid helper that lays out the contents of componentPanel.
     */
    private static final int DISPLAY_COLUMNS = 3;
    /**
     * Both listeners compare the event source's component name against these constants, so a name
     * must be changed both where it is set on the button and here.
     */
    private static final String HELP_BTN_NAME = "helpBtn";
    private static final String BACKUP_BTN_NAME = "BackupBtn";

    /**
     * Right inset between the logo icon and its text, scaled through Unit.get like the other
     * sizes.
     */
    private int LOGO_GAP = Unit.get(10);
    /**
     * Static, so one value is shared by every instance of this panel; it is reached only through
     * the static accessors below.
     */
    private static boolean doNotFireEvent = false;
    /**
     * Used both to render the logo text and to measure it for the offscreen image, so the two
     * always match.
     */
    private int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;
    private final Color LOGO_FONT_COLOUR = new Color(100, 100, 100);

    /**
     * Both listeners are created lazily by their getters and reused.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private ButtonActionListener buttonActionListener = null;

    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private JPanel picPanel = null;

    private Divider1Label headingLine = null;

    /**
     * Starts with the instr3 text formatted with an empty argument; it is updated with the
     * submission time after a backup is accepted and is also handed to the last-backup worker.
     */
    private StyleTwoLabel messageLabel = null;

    private FormHeader heading = null;
    private FormLabel instr1 = null;
    private FormLabel instr2 = null;
    private FormHelpButton helpBtn = null;
    private FormButton backupBtn = null;

    private FormFieldPanel buttonHolder = null;

    private FlashLabel logoPic = null;
    private FlashLabel logoText = null;
    private FlashLabel logoReflectionLabel = null;
    private FlashLabel logoTextReflectionLabel = null;

    private HelpPane helpGlassPanel = null;

    /**
     * The help pane is stored so the help button can show it later; all child components are built
     * eagerly here.
     */
    public SettingsBackupPanel(HelpPane helpGlassPanel) {
        setLayout(new GridBagLayout());

        this.helpGlassPanel = helpGlassPanel;

        buildBackupPanel();
    }

    /**
     * Order matters: buildHiDpiImages must run before picPanel is added to componentPanel,
     * otherwise a null component would be added.
     */
    private void buildBackupPanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        //Create the heading panel
        heading = new FormHeader(MessageFormat.format(JeylaStudio.getResourceBundle().
                getString("settings.label.backupRestore.backup.heading"),
                JeylaStudio.getResourceBundle().getString("settings.tree.branch.backup"),
                JeylaStudio.getResourceBundle().getString("settings.tree.leaf.backup.backup")));
        headingLine = new Divider1Label();
        helpBtn = new FormHelpButton();
        helpBtn.setName(HELP_BTN_NAME);
        helpBtn.addActionListener(getHelpButtonActionListener());
        backupBtn = new FormButton(JeylaStudio.getResourceBundle().
                getString("settings.button.backupRestore.backup.backup"));
        backupBtn.setName(BACKUP_BTN_NAME);
        backupBtn.addActionListener(getButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(heading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        buildHiDpiImages();
        instr1 = new FormLabel(JeylaStudio.getResourceBundle().
                getString("settings.label.backupRestore.backup.instr1"));
        instr2 = new FormLabel(JeylaStudio.getResourceBundle().
                getString("settings.label.backupRestore.backup.instr2"));
        // Two rows of equal height stack the second instruction above the backup button.
        buttonHolder = new FormFieldPanel(new GridLayout(2, 1));
        buttonHolder.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));
        buttonHolder.add(instr2);
        buttonHolder.add(backupBtn);
        // The placeholder in instr3 is filled with an empty string until a date is known.
        messageLabel = new StyleTwoLabel(MessageFormat.format(JeylaStudio.getResourceBundle().
                getString("settings.label.backupRestore.backup.instr3"), ""));
        messageLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(7), Unit.get(10),
                Unit.get(7), Unit.get(10)));
        messageLabel.setForeground(Color.WHITE);
        messageLabel.setFocusable(false);

        // A three-column grid; its first row also gets the content panel's top padding so the logo
        // clears the rounded border.
        GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);
        helper.setCellWidthCount(0);
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0),
                Unit.get(0), Unit.get(0)));
        componentPanel.add(picPanel, helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0),
                Unit.get(0), Unit.get(0)));
        componentPanel.add(buttonHolder, helper);
        helper.advanceRow();
        // Only the last row takes vertical weight, so spare height collects there and the SOUTH
        // anchor pins the message label to the bottom of the panel.
        helper.setCellWeightyThisRow100();
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        helper.setCellWidthRemainder();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0),
                Config.GENERIC_FIELD_TOP_SPACING + Unit.get(15), Unit.get(0)));
        componentPanel.add(messageLabel, helper);

        // The outer layout is one column: the heading and first instruction stretch horizontally,
        // and componentPanel fills all remaining space both ways.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        helper2.advanceRow();
        add(instr1, helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }

    /**
     * Builds the logo and its text as labels, paints the text into an offscreen image, creates
     * faded reflections of both images and arranges the four labels in a two-by-two grid.
     */
    private void buildHiDpiImages() {
        logoPic = new FlashLabel();
        logoPic.setOpaque(false);
        logoPic.setFocusable(false);
        logoPic.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        Icon logoIcon = ImageLoader.getIcon("backup.svg");
        logoPic.setIcon(logoIcon);
        logoText = new FlashLabel(JeylaStudio.getResourceBundle().
                getString("settings.label.backupRestore.backup.logoText"));
        logoText.setOpaque(false);
        logoText.setFocusable(false);
        logoText.setVerticalAlignment(JLabel.BOTTOM);
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, LOGO_TITLE_FONT_SIZE);
        logoText.setFont(font);
        logoText.setForeground(LOGO_FONT_COLOUR);

        // The icon is turned into a BufferedImage because ReflectionRenderer works on images, not
        // icons.
        BufferedImage logoBufferImg = ImageLoader.getBufferedImage(logoIcon);
        //Get the size of the string when rendered
        BufferedImage tmpImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
        gTmp.setFont(font);
        FontMetrics fm = gTmp.getFontMetrics();
        Rectangle2D stringBounds = fm.getStringBounds(JeylaStudio.getResourceBundle().
                getString("settings.label.backupRestore.backup.logoText"), gTmp);

        //Resize the component to the width of the text
        logoText.setBounds(0, 0, (int) stringBounds.getWidth(),
                logoIcon.getIconHeight());
        //Paint the text into a translucent image sized to the text
        BufferedImage logoTextBufferImg = GraphicsUtilities.createCompatibleTranslucentImage(
                (int) stringBounds.getWidth(), logoIcon.getIconHeight());
        Graphics2D g2D = logoTextBufferImg.createGraphics();
        logoText.paint(g2D);
        g2D.dispose();
        gTmp.dispose();

        //Create the reflections of the logo and the text
        ReflectionRenderer renderer = new ReflectionRenderer(0.4f, 0.35f, false);
        BufferedImage logoReflection = renderer.createReflection(logoBufferImg);
        BufferedImage logoTextReflection = renderer.createReflection(logoTextBufferImg);
        picPanel = new JPanel(new GridBagLayout());
        picPanel.setOpaque(false);
        picPanel.setFocusable(false);
        // Row one holds the logo and text, row two their reflections; the second column takes the
        // horizontal weight so both pairs stay at the left edge.
        GBLHelper helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), LOGO_GAP));
        helper.setCellAnchorLineStart();
        picPanel.add(logoPic, helper);
        helper.advanceColumn();
        helper.setCellWeightxThisColumn100();
        // Anchoring the text to the bottom of its cell keeps it directly above its reflection in
        // the next row.
        helper.setCellAnchorLastLineStart();
        picPanel.add(logoText, helper);
        helper.advanceRow();
        helper.setCellAnchorLineStart();
        // Weight is cleared again for the first column of the second row so only the text column
        // stretches.
        helper.setCellWeightxNone();
        logoReflectionLabel = new FlashLabel();
        logoReflectionLabel.setOpaque(false);
        logoReflectionLabel.setFocusable(false);
        logoReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        logoReflectionLabel.setIcon(new ImageIcon(logoReflection));
        picPanel.add(logoReflectionLabel, helper);
        //Ensure the reflection lines up with the text
        helper.advanceColumn();
        // Top anchoring and top alignment put the text reflection right under the bottom-aligned
        // text above it.
        helper.setCellAnchorFirstLineStart();
        helper.setCellWeightxThisColumn100();
        logoTextReflectionLabel = new FlashLabel();
        logoTextReflectionLabel.setOpaque(false);
        logoTextReflectionLabel.setFocusable(false);
        logoTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        logoTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
        logoTextReflectionLabel.setIcon(new ImageIcon(logoTextReflection));
        picPanel.add(logoTextReflectionLabel, helper);

        // The logo image is no longer needed once its reflection exists, so its resources are
        // released.
        logoBufferImg.flush();
        logoBufferImg = null;
    }

    /**
     * Each call restarts the flash on all four logo labels and starts a fresh last-backup worker.
     */
    public void populateFields() {
        logoPic.flash();
        logoReflectionLabel.flash();
        logoText.flash();
        logoTextReflectionLabel.flash();
        retrieveLastBackup();
    }

    /**
     * Static accessors for the shared flag.
     */
    public static void setDoNotFireEvent(boolean flag) {
        doNotFireEvent = flag;
    }

    public static boolean getDoNotFireEvent() {
        return doNotFireEvent;
    }

    /**
     * Builds date, lowercased application name without spaces, a version tag with its dots
     * removed, an optional training marker and the backup word; an application name "My App"
     * becomes "myapp", and version 5.7.0 becomes "_v570_", before the ".jsb" suffix.
     */
    private String getBackupFilename() {
        //Date, application name, version, optional training marker and backup suffix
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date) + "_" +
                JeylaStudio.getResourceBundle().getString("studiojey.applicationName").toLowerCase().replace(" ","") +
                "_v" + "5.7.0".replace(".","") + "_" +
                (DatabaseManager.trainingActive ? JeylaStudio.getResourceBundle().
                        getString("settings.label.backupRestore.backup.training") + "_" : "") +
                JeylaStudio.getResourceBundle().getString("studiojey.backup") +
                ".jsb";
    }

    /**
     * A new worker is created for every call and given the message label.
     */
    public void retrieveLastBackup() {
        GetLastBackupSw lastBackupRetriever = new GetLastBackupSw(messageLabel);
        lastBackupRetriever.execute();
    }

    /**
     * Returns the same listener instance on every call.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    private ButtonActionListener getButtonActionListener() {
        if (buttonActionListener == null) {
            buttonActionListener = new ButtonActionListener();
        }
        return buttonActionListener;
    }

    /**
     * Opens the help pane for this page, passing the main frame's current focus owner along with
     * the help identifier.
     */
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The event source must be a JComponent whose name is set; both buttons set theirs
            // when they are built.
            String component = ((JComponent) e.getSource()).getName();
            if (component.equals(HELP_BTN_NAME)) {
                JeylaStudio.getLogger().info("Showing backup help.");
                helpGlassPanel.setVisible(true, 139, JeylaStudio.getMainFrame().getFocusOwner());
            }
        }
    }

    /**
     * Runs the whole backup request on the event thread: choose a file, normalise its name,
     * confirm any overwrite, then queue the transaction.
     */
    private class ButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            String component = ((JComponent) e.getSource()).getName();
            if (component.equals(BACKUP_BTN_NAME)) {
                JeylaStudio.getLogger().info("Start backup button pressed.");

                // The dialog font is applied to the chooser's components before it is shown.
                JFileChooser chooser = new JFileChooser();
                DialogUtils.setDialogFont(chooser.getComponents());
                chooser.setSelectedFile(new File(getBackupFilename()));
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                int response = chooser.showDialog(JeylaStudio.getMainFrame(),
                        JeylaStudio.getResourceBundle().getString("studiojey.saveAs"));
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Cancelling or closing the chooser ends the action with no further change.
                if (response == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = chooser.getSelectedFile();

                    //Check file ends in .jsb
                    if (!selectedFile.getPath().toLowerCase().endsWith(".jsb")) {
                        selectedFile = new File(selectedFile.getPath() + ".jsb");
                    }

                    // Only the file name loses spaces, never the directory: "my backup.jsb"
                    // becomes "my_backup.jsb". This runs after the extension step so the existence
                    // check below sees the final name.
                    if (selectedFile.getName().indexOf(' ') != -1) {
                        selectedFile = new File(selectedFile.getParentFile(),
                                selectedFile.getName().replace(" ", "_"));
                    }

                    //Check if already exists, if so prompt for overwrite
                    if (selectedFile.exists()) {
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                        // "No" is the first button and "Yes, overwrite" the second, so only
                        // pressing the second button continues; any other way of closing returns
                        // without a backup.
                        List<String> btns = new ArrayList<String>();
                        btns.add(JeylaStudio.getResourceBundle().getString(
                                "settings.button.backupRestore.backup.noOverwrite"));
                        btns.add(JeylaStudio.getResourceBundle().getString(
                                "settings.button.backupRestore.backup.yesOverwrite"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
                                getString("settings.message.backupRestore.backup.overwrite2"),
                                JeylaStudio.getResourceBundle().
                                        getString("settings.message.backupRestore.backup.overwrite1"),
                                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
                        dialog.setVisible(true);
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        if (!dialog.btn2Pressed()) {
                            return;
                        }
                    }

                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).
                            showWaitGlassPane(JeylaStudio.getResourceBundle().
                                    getString("studiojey.glassPane.backupWaitMessage"));
                    JeylaStudio.getLogger().info("Submitting backup txn.");
                    // The label records when the backup was submitted, formatted with the default
                    // DateFormat, not when it finishes.
                    if (JeylaStudio.getTmq().offer(new TxnBackup(selectedFile))) {
                        messageLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().
                                getString("settings.label.backupRestore.backup.instr3"),
                                DateFormat.getInstance().format(new Date())));
                    } else {
                        // On refusal the wait pane is removed and replaced by shading so the error
                        // dialog, which has a single OK button, is shown over a dimmed frame.
                        JeylaStudio.getLogger().severe("Failed to submit backup txn.");
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        //Notify the user that the backup could not be submitted
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                        List<String> btns = new ArrayList<String>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
                                getString("settings.message.backupRestore.backup.failed2"),
                                JeylaStudio.getResourceBundle().
                                        getString("settings.message.backupRestore.backup.failed1"),
                                ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                        dialog.setVisible(true);
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    }
                }
            }
        }
    }

    /**
     * Removes children from the nested panels first and then from this panel itself.
     */
    public void cleanUp() {
        picPanel.removeAll();
        headingPanel.removeAll();
        buttonHolder.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
