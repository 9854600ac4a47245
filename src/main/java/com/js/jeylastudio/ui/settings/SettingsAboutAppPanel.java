package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.GetDbVersionSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.JsPlatform;
import com.js.jeylastudio.util.graphics.GBLHelper;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Scaler;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

/**
 * This class presents the settings 'about' the application.
 *
 */
public class SettingsAboutAppPanel extends DecoratedPanel {

    // Total columns in the display panel for field labels/values
    private static final int DISPLAY_COLUMNS = 2;

    // Additional gap between logo pic and text
    private final int LOGO_GAP = Unit.get(10);

    // Size of app title text
    private final int LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 14;

    // Font colour for logo and hot URI
    private final Color LOGO_FONT_COLOUR = new Color(100, 100, 100);

    // The main panel and all other content panels
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel softwareVersionPanel = null;
    private FormFieldPanel dbVersionPanel = null;
    private FormFieldPanel jrePanel = null;
    private FormFieldPanel osPanel = null;
    private FormFieldPanel ttyPanel = null;
    private FormFieldPanel scalePanel = null;
    private FormFieldPanel headingPanel = null;
    private JPanel picPanel = null;

    // Decorative line
    private Divider1Label headingLine = null;

    // The label components
    private FormHeader heading = null;
    private FormStrongLabel softwareVersionLabel = null;
    private FormStrongLabel dbVersionLabel = null;
    private FormStrongLabel jreLabel = null;
    private FormStrongLabel osLabel = null;
    private FormStrongLabel ttyLabel = null;
    private FormStrongLabel scaleLabel = null;

    // Labels for actual version/info values
    private FormLabel softwareVersionValue = null;
    private FormLabel dbVersionValue = null;
    private FormLabel jreValue = null;
    private FormLabel osValue = null;
    private FormLabel ttyValue = null;
    private FormLabel scaleValue = null;

    // Link label for software website address
    private FormLabel wwwLabel = null;

    // Link label for software website terms and conditions
    private FormLabel termsLabel = null;

    // The layouts
    private FlowLayout fieldLayout = null;

    // For supporting user-activated links
    private Desktop desktop = null;

    // The logo panel and components
    private FlashLabel logoPic = null;
    private FlashLabel logoText = null;
    private FlashLabel logoReflectionLabel = null;
    private FlashLabel logoTextReflectionLabel = null;

    /**
     * Default constructor - compose basic containers.
     */
    public SettingsAboutAppPanel() {

        // Create the painted panel
        super();

        // The layout is a vertical gridbag
        setLayout(new GridBagLayout());

        // Build it
        buildSettingsAboutAppPanel();

    } // End of the constructor method

    /**
     * This method configures the panel with all necessary labels, components,
     * etc. It also calls a subroutine component to draw a logo.
     */
    private void buildSettingsAboutAppPanel() {

        // The inputs panel has a border of its own, and main insets
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1f), Unit.get(2),
                Unit.get(10), Unit.get(10), null));

        // For the label/value rows
        fieldLayout = new FlowLayout(FlowLayout.LEFT);
        // All six label/value rows share this one FlowLayout, so any change to it applies to every
        // row at once. A zero gap keeps each label flush with its value; the value's own left
        // border supplies the spacing.
        fieldLayout.setHgap(Unit.get(0));

        // The heading, with format arguments
        heading = new FormHeader(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.about.app.heading"),
                JeylaStudio.getResourceBundle().getString("settings.tree.branch.about"),
                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));

        // The heading line
        headingLine = new Divider1Label();

        // The form heading panel
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(heading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);

        // Must run before the grid rows are added: it creates picPanel, which row 1 adds below,
        // and that field is still null until this call.
        buildHiDpiImages();

        // Simple instructions
        FormLabel instr1 = new FormLabel(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.about.app.instr1"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")));

        // The grid panel rows
        softwareVersionPanel = new FormFieldPanel(fieldLayout);
        softwareVersionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.softwareVersion"));
        softwareVersionValue = new FormLabel();
        // The left inset of GENERIC_FIELD_LABELS_GAP is the only space between label and value,
        // because the shared layout has no horizontal gap. The other rows repeat this border so
        // their values line up the same way.
        softwareVersionValue.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP, Unit.get(1), Unit.get(1)));
        softwareVersionPanel.add(softwareVersionLabel);
        softwareVersionPanel.add(softwareVersionValue);

        dbVersionPanel = new FormFieldPanel(fieldLayout);
        dbVersionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.dbVersion"));
        dbVersionValue = new FormLabel();
        dbVersionValue.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP, Unit.get(1), Unit.get(1)));
        dbVersionPanel.add(dbVersionLabel);
        dbVersionPanel.add(dbVersionValue);

        jrePanel = new FormFieldPanel(fieldLayout);
        jreLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.jre"));
        jreValue = new FormLabel();
        jreValue.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP, Unit.get(1), Unit.get(1)));
        jrePanel.add(jreLabel);
        jrePanel.add(jreValue);

        osPanel = new FormFieldPanel(fieldLayout);
        osLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.os"));
        osValue = new FormLabel();
        osValue.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP, Unit.get(1), Unit.get(1)));
        osPanel.add(osLabel);
        osPanel.add(osValue);

        ttyPanel = new FormFieldPanel(fieldLayout);
        ttyLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.tty"));
        // The terminal is read once here, at construction. The JRE and OS values are only filled
        // in later, by populateFields.
        ttyValue = new FormLabel(JsPlatform.getTerminal());
        ttyValue.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP, Unit.get(1), Unit.get(1)));
        ttyPanel.add(ttyLabel);
        ttyPanel.add(ttyValue);

        scalePanel = new FormFieldPanel(fieldLayout);
        scaleLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.scale"));
        // The scale factor is rounded to one decimal using the default locale. For example, 1.25
        // shows as "1.3", and in a comma-decimal locale as "1,3".
        scaleValue = new FormLabel(String.format("%.1f", Scaler.getScaleFactor()));
        scaleValue.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP, Unit.get(1), Unit.get(1)));
        scalePanel.add(scaleLabel);
        scalePanel.add(scaleValue);

        // Hot link for software
        wwwLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.www"));

        // Start with default font (might be hot)
        Font textFont = new Font(Font.DIALOG, Font.PLAIN, Config.GENERIC_FONT_SIZE);

        // getDesktop throws UnsupportedOperationException where the desktop is unsupported, so it
        // is only called after this check. Without BROWSE support the link stays plain coloured
        // text with no listener.
        if (Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();

            // If opening the address in a separate app is supported
            if (desktop.isSupported(Desktop.Action.BROWSE)) {

                // Make the font into a 'hot link' - i.e. underlined
                Map<TextAttribute, Object> map = new HashMap<>();
                map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
                textFont = textFont.deriveFont(map);

                // Change the cursor to a hand
                wwwLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

                // Add the listener
                wwwLabel.addMouseListener(new WwwAddressMouseListener());

                // Set the new style
                wwwLabel.setFont(textFont);

            } // End of the test that ensures the BROWSE action is supported

        } // End of the test for whether there is any desktop support at all

        // And set the colour
        wwwLabel.setForeground(LOGO_FONT_COLOUR);

        // Hot link for software Terms and Conditions
        termsLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("settings.label.about.app.terms"));

        if (Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();

            // If opening the address in a separate app is supported
            if (desktop.isSupported(Desktop.Action.BROWSE)) {

                // Make the font into a 'hot link' - i.e. underlined
                Map<TextAttribute, Object> map = new HashMap<>();
                map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
                // When BROWSE is supported, textFont is already underlined by the www block above.
                // Deriving it again with the same map leaves both links with the same underlined
                // font.
                textFont = textFont.deriveFont(map);

                // Change the cursor to a hand
                termsLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

                // Add the listener
                termsLabel.addMouseListener(new TermsMouseListener());

                // Set the new style
                termsLabel.setFont(textFont);

            } // End of the test that ensures the BROWSE action is supported

        } // End of the test for whether there is any desktop support at all

        // And set the colour
        termsLabel.setForeground(LOGO_FONT_COLOUR);

        /*
         * Now set up all the components in the panel
         */
        GBLHelper helper = new GBLHelper(DISPLAY_COLUMNS);

        // Set the field sizes fixed
        helper.setCellWidthCount(0);

        /*
         * Row 1 is for the image
         */
        helper.setCellWeightxThisColumn100();
        // The logo block is centred in the first row, across the two-column grid.
        helper.setCellAnchorAlignment(GridBagConstraints.CENTER);
        // Row 1 also gets the settings content top padding, and the right inset matches the web
        // and terms rows.
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + SettingsContentPanel.TOP_LAYOUT_PADDING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
        componentPanel.add(picPanel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 2 is for the software version
         */
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        // This inset stays in effect for every version row after it, up to the scale row, until
        // the web row sets a new one.
        componentPanel.add(softwareVersionPanel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 2a is for the database version
         */
        componentPanel.add(dbVersionPanel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 3 is for the JRE version
         */
        componentPanel.add(jrePanel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 4 is for the Operating System
         */
        componentPanel.add(osPanel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 5 is the graphical terminal
         */
        componentPanel.add(ttyPanel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 6 is the scaling factor
         */
        componentPanel.add(scalePanel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 6a is for the web address
         */
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(3), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
        // An extra 3 units above the web link separate it from the information rows.
        componentPanel.add(wwwLabel, helper);

        // Next row
        helper.advanceRow();

        /*
         * Row 6b is for the terms and conditions link
         */
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING + Unit.get(10), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
        // The terms link gets a larger extra gap of 10 units above it.
        componentPanel.add(termsLabel, helper);

        // Next row
        helper.advanceRow();

        // No longer manage size of field widths
        helper.setCellWidthCount(0);
        // This strut takes all extra vertical space, which keeps the rows packed at the top of the
        // bordered panel.
        helper.setCellWeightyThisRow100();
        componentPanel.add(Box.createVerticalStrut(1), helper);

        /*
         * And for the overall layout panel
         */
        // Now set up the main panel with simple outer spacing
        GBLHelper helper2 = new GBLHelper(1);
        // This 5 unit margin applies to all three outer rows: heading, instructions and content.
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

        // Row 1 is for the heading
        helper2.setCellWidthCount(0);
        // Horizontal fill lets the divider in the heading stretch across the full width.
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);

        // Next row
        helper2.advanceRow();

        // Row 2 is for the simple instructions
        add(instr1, helper2);

        // Next row
        helper2.advanceRow();

        // Row 3 is for the components
        helper2.setCellFillBoth();
        // The content panel then fills all remaining width and height of this panel.
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);

    } // End of the buildSettingsAboutAppPanel method

    /**
     * This private subroutine method builds the HiDPI -appropriate images and
     * components.
     */
    private void buildHiDpiImages() {

        //--------------------------------------------------------
        // LOGO PIC
        logoPic = new FlashLabel();
        logoPic.setOpaque(false);
        logoPic.setFocusable(false);
        logoPic.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        //----------------------------------------------------------
        // Get the icon - the only rendition
        final Icon logoIcon = ImageLoader.getIcon("appIcon.svg");

        // Set up
        logoPic.setIcon(logoIcon);

        //---------------------------------------------------------
        // LOGO TEXT
        logoText = new FlashLabel(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"));
        logoText.setOpaque(false);
        logoText.setFocusable(false);
        // Bottom alignment puts the text at the bottom of the icon-high buffer, so its reflection
        // starts right below the letters and not below empty space.
        logoText.setVerticalAlignment(SwingConstants.BOTTOM);

        // Forced size
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, LOGO_TITLE_FONT_SIZE);
        logoText.setFont(font);

        // And forced colour
        logoText.setForeground(LOGO_FONT_COLOUR);

        //---------------------------------------------------------
        // Now grab a buffer representing the image so it can be used
        // for a reflection, as well as being the main image
        BufferedImage logoBufferImg = ImageLoader.getBufferedImage(logoIcon);

        // The text is quite different - get the size it will be from the width of the string
        // Create a temporary image to find out textual dimensions
        BufferedImage tmpImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        // The 1x1 image exists only to supply a Graphics2D for font metrics; its size has no
        // effect on the measurement.
        Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();

        // The text needs the font
        gTmp.setFont(font);
        FontMetrics fm = gTmp.getFontMetrics();
        java.awt.geom.Rectangle2D stringBounds = fm.getStringBounds(JeylaStudio.getResourceBundle().getString("studiojey.applicationName"), gTmp);

        // Now draw and save the text in its own image
        logoText.setBounds(0, 0, (int) stringBounds.getWidth(), logoIcon.getIconHeight());

        // Size the image the same as the text
        BufferedImage logoTextBufferImg = GraphicsUtilities.createCompatibleTranslucentImage((int) stringBounds.getWidth(), logoIcon.getIconHeight());
        Graphics2D g2D = logoTextBufferImg.createGraphics();

        // Paint it!
        logoText.paint(g2D);

        // Both graphics contexts are released here, now that measuring and painting are finished.
        g2D.dispose();
        gTmp.dispose();

        //--------------------------------------------------------------------
        // Use this renderer for the reflections
        ReflectionRenderer renderer = new ReflectionRenderer(0.40f, 0.35f, false);

        // Give me the reflections
        BufferedImage logoReflection = renderer.createReflection(logoBufferImg);
        BufferedImage logoTextReflection = renderer.createReflection(logoTextBufferImg);

        //--------------------------------------------------------------------
        // The logo panel has four grid components
        picPanel = new JPanel(new GridBagLayout());
        picPanel.setOpaque(false);
        picPanel.setFocusable(false);

        GBLHelper helper = new GBLHelper(2);

        /*
         * The top row is the pic and text
         */
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), LOGO_GAP));
        helper.setCellAnchorLineStart();
        picPanel.add(logoPic, helper);

        helper.advanceColumn();
        // Only the text column takes extra width, so the picture column stays at its natural size
        // beside it.
        helper.setCellWeightxThisColumn100();
        // Anchoring the text to the bottom of its cell keeps it directly above its reflection in
        // the row below.
        helper.setCellAnchorLastLineStart();
        picPanel.add(logoText, helper);

        // Next row
        helper.advanceRow();

        /*
         * The bottom row is the two reflections
         */
        helper.setCellAnchorLineStart();
        // The reflection under the picture takes no extra width, so it stays aligned under the
        // logo.
        helper.setCellWeightxNone();
        logoReflectionLabel = new FlashLabel();
        logoReflectionLabel.setOpaque(false);
        logoReflectionLabel.setFocusable(false);
        logoReflectionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        logoReflectionLabel.setIcon(new ImageIcon(logoReflection));
        picPanel.add(logoReflectionLabel, helper);

        helper.advanceColumn();
        // Top-anchoring the text reflection keeps it against the bottom of the text above,
        // matching the logo reflection.
        helper.setCellAnchorFirstLineStart();
        helper.setCellWeightxThisColumn100();
        logoTextReflectionLabel = new FlashLabel();
        logoTextReflectionLabel.setOpaque(false);
        logoTextReflectionLabel.setFocusable(false);
        logoTextReflectionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        logoTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
        logoTextReflectionLabel.setIcon(new ImageIcon(logoTextReflection));
        picPanel.add(logoTextReflectionLabel, helper);

        // Tidy up
        logoBufferImg.flush();
        logoBufferImg = null;

    } // End of the buildHiDpiImages method

    /**
     * Populates the fields with the version and platform information.
     *
     * There is no invokeLater here as GetDbVersionSw performs the database
     * accesses in a background thread.
     *
     */
    public void populateFields() {

        // The software has a given version
        softwareVersionValue.setText("5.7.0");

        // The DB version is retrieved from the database
        GetDbVersionSw dbVersionRetriever = new GetDbVersionSw(dbVersionValue);
        // Each call starts a new retrieval, so dbVersionValue may show its old text until that
        // retrieval finishes.
        dbVersionRetriever.execute();

        // No translation whatsoever
        jreValue.setText(System.getProperty("java.runtime.name", "") + " " + System.getProperty("java.version", "") + " (" + System.getProperty("java.vendor") + ")");
        // Each missing property becomes an empty string, which leaves extra spaces but never the
        // word "null".
        osValue.setText(System.getProperty("os.arch", "") + " " + System.getProperty("os.name", "") + " " + System.getProperty("os.version", ""));

        // And flash the images to show they are present
        logoPic.flash();
        logoReflectionLabel.flash();
        logoText.flash();
        logoTextReflectionLabel.flash();

    } // End of the populateFields method

    /*
     * Private subroutine classes - MouseListeners for the various clickable links
     */
    private class WwwAddressMouseListener extends MouseAdapter {

        /**
         * Clicking means opening the web address
         */
        @Override
        public void mouseClicked(java.awt.event.MouseEvent e) {

            try {
                // The address is built on each click by putting the web address into the pattern's
                // {0}. MessageFormat treats single quotes as quoting, so any literal apostrophe in
                // the pattern must be doubled.
                URI uri = new URI(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.about.app.wwwAddress"), JeylaStudio.getResourceBundle().getString("studiojey.webAddress")));
                // desktop cannot be null here. This listener is only attached after desktop was
                // assigned and BROWSE was confirmed.
                desktop.browse(uri);
            } catch (URISyntaxException | IOException ex) {
                // A failed launch is only logged; the user gets no visible feedback.
                JeylaStudio.getLogger().log(Level.WARNING, "Failed to launch web address from About screen:{0}", ex.getMessage());
            }

        } // End of the mouseClicked method

    }

    private class TermsMouseListener extends MouseAdapter {

        /**
         * Clicking means opening the policy terms address
         */
        @Override
        public void mouseClicked(java.awt.event.MouseEvent e) {

            try {
                // Same as the web link, except it uses the terms pattern with the same web address
                // argument.
                URI uri = new URI(java.text.MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.about.app.termsAddress"), JeylaStudio.getResourceBundle().getString("studiojey.webAddress")));
                desktop.browse(uri);
            } catch (URISyntaxException | IOException ex) {
                JeylaStudio.getLogger().log(Level.WARNING, "Failed to launch web address from About screen:{0}", ex.getMessage());
            }

        } // End of the mouseClicked method

    }

    /**
     * Forced cleanup.
     */
    public void cleanUp() {

        // Afterwards the panel shows nothing, and nothing in this class rebuilds its content.
        // populateFields would still update the detached labels, but they would not be displayed.
        this.picPanel.removeAll();
        this.headingPanel.removeAll();
        this.softwareVersionPanel.removeAll();
        this.dbVersionPanel.removeAll();
        this.jrePanel.removeAll();
        this.osPanel.removeAll();
        this.ttyPanel.removeAll();
        this.scalePanel.removeAll();
        this.componentPanel.removeAll();
        this.removeAll();

    } // End of the cleanUp method

} // End of the SettingsAboutAppPanel class
