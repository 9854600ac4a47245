/*
 * Builds a screen frame for subclasses to fill. It has a gradient header with a spring panel
 * stacked over it, a content area, a dark control column holding a logo, its title and reflections
 * of both, and a footer strip. Constructors call init first to set every size and colour field,
 * then buildTemplatePane, which builds the panels and puts the control column on the west or east
 * side depending on the panel layout setting. Subclasses add their views to contentPanel and may
 * call installKeyboardBtn to put a button into the header that starts the spring animation.
 * cleanUp empties the spring panel and every container.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.graphics.GBLHelper;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.graphics.ReflectionRenderer;
import org.jdesktop.swingx.StackLayout;

public abstract class GenericScreenTemplate extends JPanel {
    /**
     * Colours are held as 0xRRGGBB ints and turned into Color objects at paint time. Sizes pass
     * through Unit.get in init.
     */
    private int CONTROL_BACKGROUND_END_COLOUR;
    private int HEADER_BACKGROUND_START_COLOUR;
    private int HEADER_BACKGROUND_END_COLOUR;
    public int HEADER_HEIGHT;
    public int HEADER_ICON_GAP;
    private int FOOTER_HEIGHT;
    private int LOGO_SIZE;
    private int LOGO_GAP;
    private int LEFT_LOGO_MARGIN;
    private int BOTTOM_LOGO_MARGIN;
    private int TOP_LOGO_MARGIN;
    private int RIGHT_LOGO_MARGIN;
    private Color CONTENT_BACKGROUND_COLOUR;
    private int LOGO_TITLE_FONT_SIZE;
    private String LOGO_TITLE_FONT_STYLE;

    private Icon templateIcon = null;
    private Icon keyboardIcon = null;
    private String templateTitle = null;
    protected JButton keyboardBtn = null;
    protected JPanel parentPanel = null;
    protected JPanel controlPanel = null;
    protected JPanel headerParentPanel = null;
    protected JPanel headerPanel = null;
    protected SpringPanel headerSpringPanel = null;
    protected JPanel contentPanel = null;
    protected JPanel footerPanel = null;
    protected JPanel logoWrapper = null;
    protected JPanel contentStackPanel = null;

    /**
     * init must run first because the build methods read its fields. The icon and title must be
     * stored before buildTemplatePane because buildControlPanel draws them.
     */
    public GenericScreenTemplate(Icon templateIcon, String templateTitle) {
        init();
        this.templateIcon = templateIcon;
        this.templateTitle = templateTitle;
        setLayout(new BorderLayout());
        buildTemplatePane();
    }

    public GenericScreenTemplate(Icon templateIcon, String templateTitle, int templateLogoFontSize) {
        init();
        this.templateIcon = templateIcon;
        this.templateTitle = templateTitle;
        // Set after init, which would overwrite it, and before the build that creates the title
        // font.
        this.LOGO_TITLE_FONT_SIZE = templateLogoFontSize;
        setLayout(new BorderLayout());
        buildTemplatePane();
    }

    private void init() {
        CONTROL_BACKGROUND_END_COLOUR = 0x6A6A6B;
        HEADER_BACKGROUND_START_COLOUR = 0xF7F8F8;
        HEADER_BACKGROUND_END_COLOUR = 0xD9D9D9;
        HEADER_HEIGHT = Unit.get(37);
        HEADER_ICON_GAP = Unit.get(14);
        FOOTER_HEIGHT = Unit.get(15);
        LOGO_SIZE = Unit.get(42);
        LOGO_GAP = Unit.get(5);
        LEFT_LOGO_MARGIN = Unit.get(5);
        BOTTOM_LOGO_MARGIN = Unit.get(10);
        TOP_LOGO_MARGIN = Unit.get(0);
        RIGHT_LOGO_MARGIN = Unit.get(3);
        CONTENT_BACKGROUND_COLOUR = Config.GENERIC_BACKGROUND_COLOUR;
        LOGO_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 4;
        LOGO_TITLE_FONT_STYLE = "SansSerif";
    }

    private void buildTemplatePane() {
        // The parent panel builds the header and content panels it holds. All three panels must
        // exist before they are added below.
        buildParentPanel();
        buildControlPanel();
        buildFooterPanel();

        add(footerPanel, BorderLayout.SOUTH);
        // Only "W" puts the control column on the left; any other value puts it on the right.
        if (JeylaStudio.getPanelLayout().equals("W")) {
            add(controlPanel, BorderLayout.WEST);
        }
        else {
            add(controlPanel, BorderLayout.EAST);
        }
        add(parentPanel, BorderLayout.CENTER);
    }

    private void buildParentPanel() {
        buildHeaderPanel();
        buildContentPanel();

        parentPanel = new JPanel(new BorderLayout());
        parentPanel.setFocusable(false);
        parentPanel.add(headerParentPanel, BorderLayout.NORTH);
        parentPanel.add(contentStackPanel, BorderLayout.CENTER);
    }

    private void buildContentPanel() {
        contentStackPanel = new JPanel(new StackLayout());
        contentStackPanel.setOpaque(false);
        contentStackPanel.setFocusable(false);

        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setFocusable(false);
        contentPanel.setBackground(CONTENT_BACKGROUND_COLOUR);

        // The stack holds only contentPanel here, which leaves room for subclasses to stack
        // further layers over it.
        contentStackPanel.add(contentPanel, "top");
    }

    private void buildHeaderPanel() {
        headerSpringPanel = new SpringPanel();
        headerSpringPanel.setFocusable(false);

        // Header items line up from the right with HEADER_ICON_GAP between them and no vertical
        // gap.
        FlowLayout fl = new FlowLayout(FlowLayout.RIGHT, HEADER_ICON_GAP, Unit.get(0));
        headerPanel = new JPanel(fl) {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g;
                Paint oldPaint = g2.getPaint();

                // Vertical gradient from light to darker grey across the panel's current height.
                // The old paint is restored so the child components do not inherit it.
                LinearGradientPaint p = new LinearGradientPaint(0.0f, 0.0f, 0.0f, this.getHeight(),
                        new float[] { 0.0f, 1.0f }, new Color[] { new Color(HEADER_BACKGROUND_START_COLOUR),
                        new Color(HEADER_BACKGROUND_END_COLOUR) });
                g2.setPaint(p);

                g2.fillRect(0, 0, getWidth(), getHeight());

                g2.setPaint(oldPaint);
            }
        };
        headerPanel.setOpaque(false);
        // getWidth() is still 0 while the panel is being built, so only the height matters;
        // BorderLayout NORTH stretches the width.
        headerPanel.setPreferredSize(new Dimension(getWidth(), HEADER_HEIGHT));
        headerPanel.setFocusable(false);

        headerParentPanel = new JPanel(new StackLayout());
        headerParentPanel.setOpaque(false);
        headerParentPanel.setFocusable(false);
        headerParentPanel.add(headerPanel, "top");
        // Both layers are sized to the stack, so the spring panel covers the header exactly and
        // shares its coordinates.
        headerParentPanel.add(headerSpringPanel, "top");
    }

    private void buildControlPanel() {
        controlPanel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                // Painted on a copy so the gradient paint does not stay on g. The colour is solid
                // 0x1A1A1A for the top 40 percent, then fades to the end colour. Children are
                // painted on the original g.
                Graphics2D g2 = (Graphics2D) g.create();

                LinearGradientPaint p = new LinearGradientPaint(0.0f, 0.0f, 0.0f, this.getHeight(),
                        new float[] { 0.0f, 0.4f, 1.0f }, new Color[] { new Color(0x1A1A1A), new Color(0x1A1A1A),
                        new Color(CONTROL_BACKGROUND_END_COLOUR) });
                g2.setPaint(p);

                g2.fillRect(0, 0, getWidth(), getHeight());
                g2.dispose();

                paintChildren(g);
            }
        };
        controlPanel.setLayout(new BorderLayout());
        controlPanel.setBorder(
                BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        controlPanel.setFocusable(false);
        JLabel logo = new JLabel();
        logo.setOpaque(false);
        logo.setFocusable(false);
        logo.setBorder(
                BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        logo.setIcon(templateIcon);

        JLabel logoText = new JLabel(templateTitle);
        logoText.setOpaque(false);
        logoText.setFocusable(false);
        logoText.setVerticalAlignment(SwingConstants.BOTTOM);

        Font font = new Font(LOGO_TITLE_FONT_STYLE, Font.PLAIN, LOGO_TITLE_FONT_SIZE);
        logoText.setFont(font);
        logoText.setForeground(Color.white);

        BufferedImage logoBufferImg = ImageLoader.getBufferedImage(templateIcon, LOGO_SIZE, LOGO_SIZE);

        // A 1x1 scratch image gives FontMetrics for measuring the title before any component is on
        // screen.
        BufferedImage tmpImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
        gTmp.setFont(font);
        FontMetrics fm = gTmp.getFontMetrics();
        Rectangle2D stringBounds = fm.getStringBounds(templateTitle, gTmp);
        gTmp.dispose();

        // The label is painted off screen without ever being laid out, so it gets its bounds by
        // hand. These are the text width and the logo height, with the text bottom-aligned to sit
        // level with the base of the logo.
        logoText.setBounds(0, 0, (int) stringBounds.getWidth(), LOGO_SIZE);

        BufferedImage logoTextBufferImg = GraphicsUtilities.createCompatibleTranslucentImage(
                (int) stringBounds.getWidth(), LOGO_SIZE);
        Graphics2D g2D = logoTextBufferImg.createGraphics();
        logoText.paint(g2D);
        g2D.dispose();

        // Reflections are drawn at 30 percent opacity and 30 percent of the source height, without
        // blur.
        ReflectionRenderer renderer = new ReflectionRenderer(0.30f, 0.30f, false);

        BufferedImage logoReflection = renderer.createReflection(logoBufferImg);
        BufferedImage logoTextReflection = renderer.createReflection(logoTextBufferImg);

        JPanel logoPanel = new JPanel(new GridBagLayout());
        logoPanel.setBorder(BorderFactory.createEmptyBorder(TOP_LOGO_MARGIN, LEFT_LOGO_MARGIN,
                BOTTOM_LOGO_MARGIN, RIGHT_LOGO_MARGIN));
        logoPanel.setOpaque(false);
        logoPanel.setFocusable(false);

        GBLHelper helper = new GBLHelper(2);

        // The first row holds the logo and title; after advanceRow, the second row holds each
        // one's reflection in the same column.
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(1), LOGO_GAP));
        helper.setCellAnchorLineStart();

        logoPanel.add(logo, helper);

        helper.advanceColumn();
        // The title column takes the extra width, so the logo column stays at its natural size.
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorLastLineStart();

        logoPanel.add(logoText, helper);

        helper.advanceRow();
        helper.setCellAnchorLineStart();
        helper.setCellWeightxNone();

        JLabel logoReflectionLabel = new JLabel();
        logoReflectionLabel.setOpaque(false);
        logoReflectionLabel.setFocusable(false);
        logoReflectionLabel.setBorder(
                BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        logoReflectionLabel.setIcon(new ImageIcon(logoReflection));

        logoPanel.add(logoReflectionLabel, helper);

        helper.advanceColumn();
        helper.setCellAnchorFirstLineStart();
        helper.setCellWeightxThisColumn100();

        JLabel logoTextReflectionLabel = new JLabel();
        logoTextReflectionLabel.setOpaque(false);
        logoTextReflectionLabel.setFocusable(false);
        logoTextReflectionLabel.setBorder(
                BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Top-aligned so the reflection starts right under the title.
        logoTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);

        logoTextReflectionLabel.setIcon(new ImageIcon(logoTextReflection));

        logoPanel.add(logoTextReflectionLabel, helper);

        controlPanel.add(logoPanel, BorderLayout.NORTH);

        // The labels display only the reflection images and the original icon, so the source
        // images can be flushed.
        logoBufferImg.flush();
        logoBufferImg = null;

        logoTextBufferImg.flush();
        logoTextBufferImg = null;

        renderer = null;
    }

    private void buildFooterPanel() {
        footerPanel = new JPanel();
        footerPanel.setOpaque(true);
        footerPanel.setFocusable(false);
        footerPanel.setBackground(new Color(CONTROL_BACKGROUND_END_COLOUR));
        // Only the height takes effect; BorderLayout SOUTH sets the width.
        footerPanel.setPreferredSize(new Dimension(getWidth(), FOOTER_HEIGHT));
    }

    /**
     * Needs headerPanel, so it can only run after construction. Each call adds another button and
     * replaces keyboardBtn.
     */
    protected void installKeyboardBtn() {
        keyboardIcon = ImageLoader.getIcon("keyboardIcon.svg");

        keyboardBtn = new JButton();
        keyboardBtn.setIcon(keyboardIcon);
        keyboardBtn.setOpaque(false);
        keyboardBtn.setContentAreaFilled(false);
        keyboardBtn.setBorderPainted(false);
        keyboardBtn.setIconTextGap(Unit.get(0));
        keyboardBtn.setMargin(new Insets(Unit.get(4), Unit.get(0), Unit.get(0), Unit.get(0)));
        keyboardBtn.setRequestFocusEnabled(false);
        keyboardBtn.setToolTipText(JeylaStudio.getResourceBundle().getString("keyboard.tooltip"));
        keyboardBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        keyboardBtn.setFocusable(false);

        // Renders the icon into a translucent image of its own size, offset by half the difference
        // of opposite insets, each halved with integer division. For example, top 6 and bottom 2
        // give y = 3 - 1 = 2.
        keyboardBtn.addActionListener(e -> {
            Rectangle bounds = keyboardBtn.getBounds();
            BufferedImage keyboardImage = GraphicsUtilities
                    .createCompatibleTranslucentImage(keyboardIcon.getIconWidth(), keyboardIcon.getIconHeight());
            keyboardIcon.paintIcon(null, keyboardImage.getGraphics(),
                    0 + keyboardBtn.getInsets().left / 2 - keyboardBtn.getInsets().right / 2,
                    0 + keyboardBtn.getInsets().top / 2 - keyboardBtn.getInsets().bottom / 2);

            // The button bounds are relative to headerPanel, which lines up with the spring panel
            // stacked over it.
            headerSpringPanel.showSpring(bounds, keyboardImage, (short) 65);
        });

        headerPanel.add(keyboardBtn);
    }

    public void cleanUp() {
        // The spring panel is cleaned first, then each container is emptied from the inner panels
        // out to this one.
        headerSpringPanel.cleanUp();
        headerPanel.removeAll();
        headerParentPanel.removeAll();
        controlPanel.removeAll();
        contentPanel.removeAll();
        contentStackPanel.removeAll();
        footerPanel.removeAll();
        parentPanel.removeAll();
        this.removeAll();
    }
}
