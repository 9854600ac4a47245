/*
 * Builds the settings page where the user checks for software updates: a heading with a help
 * button, instruction labels, a logo and logo text drawn above their mirrored reflections, a check
 * button, and a hidden progress pane. The constructor runs buildCheckForUpdatePanel. That method
 * calls buildHiDpiImages before it places picPanel, because picPanel only exists after that call.
 * Pressing the check button does one of two things, depending on a static pending-restart flag
 * shared by every instance. If the flag is set, it shows a dialog. Otherwise it reveals the
 * progress pane, disables the button and passes all three to a CheckForUpdates task run on a new
 * thread. populateFields replays the logo flash, and cleanUp empties every panel it built.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.api.CheckForUpdates;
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
import com.js.jeylastudio.ui.main.MainGlassPane;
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
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

public class SettingsCheckForUpdatePanel extends DecoratedPanel {
    private static final int DISPLAY_COLUMNS = 3;
    /**
     * Each listener compares the event source's name against these constants, so a name must match
     * in both the setName call and the listener, or the click is ignored.
     */
    private static final String HELP_BTN_NAME = "helpBtn";
    private static final String CHECK_FOR_UPDATE_BTN_NAME = "CheckForUpdateBtn";

    /**
     * Right-hand inset on the picture cells, separating the logo column from the text column.
     */
    private final int LOGO_GAP = Unit.get(10);
    /**
     * Used both to draw the logo text and to measure it for the reflection image, so the label and
     * its reflection share one size.
     */
    private final int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;
    private final Color LOGO_FONT_COLOUR = new Color(100, 100, 100);

    /**
     * Static, so one value serves every instance and is set through setPendingRestart. While it is
     * true, the check button shows a notice instead of starting a check.
     */
    private static boolean pendingRestart = false;

    /**
     * Both listeners are created on first request and then reused by the getters below.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private ButtonActionListener buttonActionListener = null;

    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private FormFieldPanel checkingForUpdatesPane = null;
    private JPanel picPanel = null;
    private FormButton checkForUpdateBtn = null;
    private FormFieldPanel buttonHolder = null;
    private JProgressBar progress = null;

    private FlashLabel logoPic = null;
    private FlashLabel logoText = null;
    private FlashLabel logoReflectionLabel = null;
    private FlashLabel logoTextReflectionLabel = null;

    /**
     * Overlay that the help button makes visible.
     */
    private final HelpPane helpGlassPanel;

    public SettingsCheckForUpdatePanel(HelpPane helpGlassPanel) {
        super();
        // The layout must be set before buildCheckForUpdatePanel adds components with GBLHelper
        // constraints.
        this.setLayout(new GridBagLayout());
        this.helpGlassPanel = helpGlassPanel;
        buildCheckForUpdatePanel();
    }

    /**
     * Build UI for panel
     */
    private void buildCheckForUpdatePanel() {
        // Holds, in successive rows, the picture panel, the button holder, a filler and the
        // progress pane.
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10), Unit.get(10), null));

        // The heading pattern is filled with the localized names of the settings branch and leaf.
        FormHeader heading = new FormHeader(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("settings.label.about.checkForUpdate.heading"),
                JeylaStudio.getResourceBundle().getString("settings.tree.branch.about"),
                JeylaStudio.getResourceBundle().getString("settings.tree.leaf.about.updates")));
        Divider1Label headingLine = new Divider1Label();

        FormHelpButton helpBtn = new FormHelpButton();
        helpBtn.setName(HELP_BTN_NAME);
        helpBtn.addActionListener(getHelpButtonActionListener());

        // Check for update button.
        checkForUpdateBtn = new FormButton(JeylaStudio.getResourceBundle()
                .getString("settings.button.about.updates.checkForUpdates"));
        checkForUpdateBtn.setName(CHECK_FOR_UPDATE_BTN_NAME);
        checkForUpdateBtn.addActionListener(getButtonActionListener());

        // The heading sits on the left, the divider stretches across the centre, and the help
        // button sits on the right.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(heading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        // Image panel.
        buildHiDpiImages();

        // Labels
        FormLabel instr1 = new FormLabel(JeylaStudio.getResourceBundle()
                .getString("settings.label.about.checkForUpdate.instr1"));
        FormLabel instr2 = new FormLabel(JeylaStudio.getResourceBundle()
                .getString("settings.label.about.checkForUpdate.instr2"));
        FormLabel instr3 = new FormLabel(JeylaStudio.getResourceBundle()
                .getString("settings.label.about.checkForUpdate.instr3"));
        // The third instruction is set smaller (two below the generic size) and in italics.
        instr3.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));
        instr3.setItalic();

        // Progress indicator.
        progress = new JProgressBar();
        // The bar is indeterminate and shows no text, since it only signals activity. It stays
        // hidden until a check starts.
        progress.setIndeterminate(true);
        progress.setStringPainted(false);
        progress.setVisible(false);
        
        // Panel shown while checking for updates.
        checkingForUpdatesPane = new FormFieldPanel(new GridLayout(2,1));
        // A label sits above the progress bar in a two-row grid. The whole pane stays hidden until
        // the check button is pressed.
        checkingForUpdatesPane.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10), Unit.get(10), null));
        checkingForUpdatesPane.add(new FormLabel(JeylaStudio.getResourceBundle()
                .getString("settings.label.about.checkForUpdate.progressText")));
        checkingForUpdatesPane.add(progress);
        checkingForUpdatesPane.setVisible(false);

        // Three equal rows, each 8 units apart vertically: an instruction, the check button, then
        // the small italic note.
        buttonHolder = new FormFieldPanel(new GridLayout(3, 1, Unit.get(1), Unit.get(8)));
        buttonHolder.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10), Unit.get(10), null));
        buttonHolder.add(instr2);
        buttonHolder.add(checkForUpdateBtn);
        buttonHolder.add(instr3);

        // Add picture panel to the component panel.
        GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);
        helper.setCellWidthCount(0);
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
        // The first row alone adds SettingsContentPanel.TOP_LAYOUT_PADDING to the generic spacing,
        // pushing the logo down from the top border.
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0), Unit.get(0), Unit.get(0)));
        // picPanel is null until buildHiDpiImages has run, so that call must stay above this add.
        componentPanel.add(picPanel, helper);
        helper.advanceRow();
        
        // Add button panel.
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        componentPanel.add(buttonHolder, helper);
        helper.advanceRow();
        
        // Filler row takes up the remaining vertical space.
        helper.setCellWeightyThisRow100();
        // Because the progress pane is added after this filler, it stays pinned to the bottom of
        // componentPanel when it becomes visible.
        componentPanel.add(Box.createHorizontalStrut(1), helper);
        helper.advanceRow();

        // Add checking for updates panel.
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        componentPanel.add(checkingForUpdatesPane, helper);

        // Add components to this panel.
        GBLHelper helper2 = new GBLHelper(1);
        // Single-column layout: the heading and first instruction only stretch horizontally, while
        // componentPanel fills both ways with full weight and takes all remaining space.
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthCount(0);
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
     * Build the HiDPI logo images and their reflections
     */
    private void buildHiDpiImages() {
        // The logo label carries the SVG icon directly. Its zero-width empty border keeps the
        // reflection label directly below it aligned.
        logoPic = new FlashLabel();
        logoPic.setOpaque(false);
        logoPic.setFocusable(false);
        logoPic.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0),
                Unit.get(0)));
        Icon logoIcon = ImageLoader.getIcon("softwareUpdateIcon.svg");
        logoPic.setIcon(logoIcon);

        logoText = new FlashLabel(JeylaStudio.getResourceBundle()
                .getString("settings.label.about.checkForUpdate.logoText"));
        logoText.setOpaque(false);
        logoText.setFocusable(false);
        // Bottom alignment puts the text on the lower edge of its box, in line with the base of
        // the icon.
        logoText.setVerticalAlignment(SwingConstants.BOTTOM);
        Font font = new Font("SansSerif", Font.PLAIN, LOGO_TITLE_FONT_SIZE);
        logoText.setFont(font);
        logoText.setForeground(LOGO_FONT_COLOUR);

        // Build bufferImage so we can build reflection.
        BufferedImage logoBufferImg = ImageLoader.getBufferedImage(logoIcon);
        // Calculate block size needed for logo text
        BufferedImage tmpImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        // A 1x1 scratch image exists only to provide a Graphics2D carrying the logo font, so the
        // text width can be measured before the label is shown.
        Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
        gTmp.setFont(font);
        FontMetrics fm = gTmp.getFontMetrics();
        Rectangle2D stringBounds = fm.getStringBounds(
                JeylaStudio.getResourceBundle().getString("settings.label.about.checkForUpdate.logoText"), gTmp);
        // The label is given the text width and the icon height so paint fills an image of exactly
        // that size. For example, a width of 180.6 and an icon height of 64 truncate to a 180x64
        // image.
        logoText.setBounds(0, 0, (int) stringBounds.getWidth(), logoIcon.getIconHeight());
        // The label paints itself into this translucent image, because ReflectionRenderer works on
        // images, not components.
        BufferedImage logoTextBufferImg = GraphicsUtilities.createCompatibleTranslucentImage(
                (int) stringBounds.getWidth(),
                logoIcon.getIconHeight());
        Graphics2D g2D = logoTextBufferImg.createGraphics();
        logoText.paint(g2D);
        g2D.dispose();
        gTmp.dispose();

        // The SwingX renderer takes opacity 0.40, reflection length 0.35 of the source height, and
        // no blur. The same renderer mirrors both the icon image and the text image so they match.
        ReflectionRenderer renderer = new ReflectionRenderer(0.40f, 0.35f, false);
        BufferedImage logoReflection = renderer.createReflection(logoBufferImg);
        BufferedImage logoTextReflection = renderer.createReflection(logoTextBufferImg);

        // A 2x2 grid: icon and text on the first row, their reflections directly beneath on the
        // second.
        picPanel = new JPanel(new GridBagLayout());
        picPanel.setOpaque(false);
        picPanel.setFocusable(false);
        GBLHelper helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), LOGO_GAP));
        helper.setCellAnchorLineStart();
        picPanel.add(logoPic, helper);
        helper.advanceColumn();
        helper.setCellWeightxThisColumn100();
        // The text anchors to the bottom of its cell so it lines up with the icon base.
        helper.setCellAnchorLastLineStart();
        picPanel.add(logoText, helper);
        helper.advanceRow();
        helper.setCellAnchorLineStart();
        helper.setCellWeightxNone();
        logoReflectionLabel = new FlashLabel();
        logoReflectionLabel.setOpaque(false);
        logoReflectionLabel.setFocusable(false);
        logoReflectionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0),
                Unit.get(0)));
        logoReflectionLabel.setIcon(new ImageIcon(logoReflection));
        picPanel.add(logoReflectionLabel, helper);
        helper.advanceColumn();
        // The text reflection anchors to the top of its cell (also aligned to the top at 260) so
        // it starts right under the text it mirrors.
        helper.setCellAnchorFirstLineStart();
        helper.setCellWeightxThisColumn100();
        logoTextReflectionLabel = new FlashLabel();
        logoTextReflectionLabel.setOpaque(false);
        logoTextReflectionLabel.setFocusable(false);
        logoTextReflectionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        logoTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
        logoTextReflectionLabel.setIcon(new ImageIcon(logoTextReflection));
        picPanel.add(logoTextReflectionLabel, helper);

        // We don't need the logoBufferImg anymore.
        logoBufferImg.flush();
    }

    /**
     * Starts the flash effect on all four logo labels at once, so the logo, its text and both
     * reflections animate together.
     */
    public void populateFields() {
        logoPic.flash();
        logoReflectionLabel.flash();
        logoText.flash();
        logoTextReflectionLabel.flash();
    }

    /**
     * Static accessors for the shared pending-restart flag. The check-button handler reads it
     * through getPendingRestart.
     */
    public static void setPendingRestart(boolean flag) {
        pendingRestart = flag;
    }

    public static boolean getPendingRestart() {
        return pendingRestart;
    }

    // LISTENERS
    // Show the help glass panel
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }

        return helpButtonActionListener;
    }

    // Check for updates
    private ButtonActionListener getButtonActionListener() {
        if (buttonActionListener == null) {
            buttonActionListener = new ButtonActionListener();
        }

        return buttonActionListener;
    }

    /*
     * HELP ACTION LISTENER - SHOW THE HELP GLASS PANEL
     */
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The source is cast to JComponent to read its name, and only the named help button
            // shows help.
            String component = ((JComponent) e.getSource()).getName();
            if (component.equals(HELP_BTN_NAME)) {
                JeylaStudio.getLogger().info("Showing check for updates help.");
                // Opens the help overlay and passes the main frame's current focus owner along
                // with the fixed help value.
                helpGlassPanel.setVisible(true, 158, JeylaStudio.getMainFrame().getFocusOwner());
            }
        }
    }

    private class ButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String component = ((JComponent) e.getSource()).getName();
            if (component.equals(CHECK_FOR_UPDATE_BTN_NAME)) {
                JeylaStudio.getLogger().info("Check for updates button pressed.");
                // When a restart is pending, the main glass pane is hidden and the shading pane is
                // shown. A dialog with a single OK button then explains, with the application
                // name, that a restart is needed. The main glass pane is hidden again once
                // setVisible returns.
                if (getPendingRestart()) {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<String>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle()
                                    .getString("settings.dialog.checkForUpdate.frame"),
                            MessageFormat.format(
                                    JeylaStudio.getResourceBundle()
                                            .getString("settings.dialog.checkForUpdate.msg"),
                                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName")),
                            ImageLoader.getIcon("infoIcon.svg"),
                            btns,
                            true,
                            false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                } else {
                    // These steps happen on the event thread before the worker starts, so the
                    // progress pane is already showing and the button cannot be pressed again. The
                    // same three components go to CheckForUpdates, which runs off the event
                    // thread.
                    progress.setVisible(true);
                    checkingForUpdatesPane.setVisible(true);
                    checkForUpdateBtn.setEnabled(false);
                    new Thread(new CheckForUpdates(checkingForUpdatesPane, progress, checkForUpdateBtn)).start();
                }
            }
        }
    }

    /*
     * KILL REFERENCES DIRECTLY OWNED BY THIS PANEL
     */
    public void cleanUp() {
        // Empties each inner container before this panel itself, so every component this panel
        // created is detached.
        picPanel.removeAll();
        headingPanel.removeAll();
        buttonHolder.removeAll();
        checkingForUpdatesPane.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
