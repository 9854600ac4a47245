/*
 * Draws a rounded outline inset from the component's edges, with an optional single-line title
 * above its top edge, and reports insets that keep the content inside it. Every constructor and
 * setTitle measure the title with a Dialog font of TITLE_SIZE and store the results in
 * titlePadding, titleDescent and titleY. paintBorder and both getBorderInsets methods read those
 * values. Without a title, titleY falls back to the outer line padding, so the outline's top edge
 * and the top inset depend on whether a title is set.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import javax.swing.border.AbstractBorder;

/**
 * A rounded line border with an optional title.
 */
public class RoundedBorder extends AbstractBorder {

    /**
     * Colour of the outline, and also of the title unless a separate title colour is given.
     */
    private final Color FILL;

    private final Stroke STROKE;

    /**
     * Gap between the component edge and the outline on the left, right and bottom; it is also the
     * smallest value titleY can take.
     */
    private final int LINE_PADDING;

    /**
     * Space added inside the outline on each side, beyond the line padding and, at the top, beyond
     * the title band.
     */
    private final int INSET_TOP;

    private final int INSET_LEFT;

    private final int INSET_BOTTOM;

    private final int INSET_RIGHT;

    private final int CORNER;

    /**
     * Set by its initializer before any constructor body runs, so the constructors can already
     * measure the title with it.
     */
    private int TITLE_SIZE = Config.GENERIC_FONT_SIZE - 4;

    /**
     * Title ascent in whole pixels; the title baseline is drawn just below it.
     */
    private int titlePadding = Unit.get(0);

    private int titleDescent = Unit.get(0);

    /**
     * Height reserved at the top for the title, never less than the line padding; the outline's
     * top edge starts just below it.
     */
    private int titleY = Unit.get(0);

    /**
     * Stroke width truncated to an int, used to pull the right and bottom edges of the outline
     * inward; a stroke of 1.6 gives 1.
     */
    private int strokeValue = Unit.get(0);

    private String title = null;

    private Color titleColour = null;

    /**
     * Uses the preset colour, stroke, paddings and corner with no title, so titleY is just the
     * line padding.
     */
    public RoundedBorder() {
        FILL = new Color(150, 150, 150);
        STROKE = new BasicStroke(Unit.get(1.6f));
        strokeValue = Unit.get(1);
        LINE_PADDING = Unit.get(10);
        INSET_TOP = Unit.get(20);
        INSET_LEFT = Unit.get(20);
        INSET_BOTTOM = Unit.get(20);
        INSET_RIGHT = Unit.get(20);
        CORNER = Unit.get(10);
        titleColour = FILL;
        titleY = LINE_PADDING;
    }

    public RoundedBorder(String title) {
        FILL = new Color(150, 150, 150);
        STROKE = new BasicStroke(Unit.get(1.6f));
        strokeValue = Unit.get(1);
        LINE_PADDING = Unit.get(10);
        INSET_TOP = Unit.get(20);
        INSET_LEFT = Unit.get(20);
        INSET_BOTTOM = Unit.get(20);
        INSET_RIGHT = Unit.get(20);
        CORNER = Unit.get(10);
        titleColour = FILL;
        // Measures with an identity-transform context and antialiased text, then truncates the
        // ascent and descent. An ascent of 11.6 and a descent of 2.8 give titlePadding 11 and
        // titleDescent 2, so titleY is 13 plus Unit.get(1), raised to LINE_PADDING if smaller.
        if (title != null) {
            this.title = title;
            FontRenderContext context = new FontRenderContext(null,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                    RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
            Font titleFontStyle = new Font("Dialog", Font.PLAIN, TITLE_SIZE);
            TextLayout titleLayout = new TextLayout(title, titleFontStyle,
                    context);
            titlePadding = (int) titleLayout.getAscent();
            titleDescent = (int) titleLayout.getDescent();
            titleY = titlePadding + titleDescent + Unit.get(1);
            if (titleY < LINE_PADDING) {
                titleY = LINE_PADDING;
            }
        } else {
            titleY = LINE_PADDING;
        }
    }

    /**
     * Takes the outline colour, stroke width, outer padding, one inner inset for all four sides
     * and the corner size; the title uses the outline colour.
     */
    public RoundedBorder(Color fill, float stroke, int outerPadding,
            int innerInset, int corner, String title) {
        FILL = fill;
        STROKE = new BasicStroke(stroke);
        strokeValue = (int) stroke;
        LINE_PADDING = outerPadding;
        INSET_TOP = innerInset;
        INSET_LEFT = innerInset;
        INSET_BOTTOM = innerInset;
        INSET_RIGHT = innerInset;
        CORNER = corner;
        titleColour = fill;
        if (title != null) {
            this.title = title;
            FontRenderContext context = new FontRenderContext(null,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                    RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
            Font titleFontStyle = new Font("Dialog", Font.PLAIN, TITLE_SIZE);
            TextLayout titleLayout = new TextLayout(title, titleFontStyle,
                    context);
            titlePadding = (int) titleLayout.getAscent();
            titleDescent = (int) titleLayout.getDescent();
            titleY = titlePadding + titleDescent + Unit.get(1);
            if (titleY < LINE_PADDING) {
                titleY = LINE_PADDING;
            }
        } else {
            titleY = LINE_PADDING;
        }
    }

    /**
     * Same as the previous constructor, but with its own title colour.
     */
    public RoundedBorder(Color fill, float stroke, int outerPadding,
            int innerInset, int corner, String title, Color titleColour) {
        FILL = fill;
        STROKE = new BasicStroke(stroke);
        strokeValue = (int) stroke;
        LINE_PADDING = outerPadding;
        INSET_TOP = innerInset;
        INSET_LEFT = innerInset;
        INSET_BOTTOM = innerInset;
        INSET_RIGHT = innerInset;
        CORNER = corner;
        this.titleColour = titleColour;
        if (title != null) {
            this.title = title;
            FontRenderContext context = new FontRenderContext(null,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                    RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
            Font titleFontStyle = new Font("Dialog", Font.PLAIN, TITLE_SIZE);
            TextLayout titleLayout = new TextLayout(title, titleFontStyle,
                    context);
            titlePadding = (int) titleLayout.getAscent();
            titleDescent = (int) titleLayout.getDescent();
            titleY = titlePadding + titleDescent + Unit.get(1);
            if (titleY < LINE_PADDING) {
                titleY = LINE_PADDING;
            }
        } else {
            titleY = LINE_PADDING;
        }
    }

    /**
     * Allows a different inner inset on each side, taken from the given Insets.
     */
    public RoundedBorder(Color fill, float stroke, int outerPadding,
            Insets innerInset, int corner, String title) {
        FILL = fill;
        STROKE = new BasicStroke(stroke);
        strokeValue = (int) stroke;
        LINE_PADDING = outerPadding;
        INSET_TOP = innerInset.top;
        INSET_LEFT = innerInset.left;
        INSET_BOTTOM = innerInset.bottom;
        INSET_RIGHT = innerInset.right;
        CORNER = corner;
        titleColour = fill;
        if (title != null) {
            this.title = title;
            FontRenderContext context = new FontRenderContext(null,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                    RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
            Font titleFontStyle = new Font("Dialog", Font.PLAIN, TITLE_SIZE);
            TextLayout titleLayout = new TextLayout(title, titleFontStyle,
                    context);
            titlePadding = (int) titleLayout.getAscent();
            titleDescent = (int) titleLayout.getDescent();
            titleY = titlePadding + titleDescent + Unit.get(1);
            if (titleY < LINE_PADDING) {
                titleY = LINE_PADDING;
            }
        } else {
            titleY = LINE_PADDING;
        }
    }

    public RoundedBorder(Color fill, float stroke, int outerPadding,
            Insets innerInset, int corner, String title, Color titleColour) {
        FILL = fill;
        STROKE = new BasicStroke(stroke);
        strokeValue = (int) stroke;
        LINE_PADDING = outerPadding;
        INSET_TOP = innerInset.top;
        INSET_LEFT = innerInset.left;
        INSET_BOTTOM = innerInset.bottom;
        INSET_RIGHT = innerInset.right;
        CORNER = corner;
        this.titleColour = titleColour;
        if (title != null) {
            this.title = title;
            FontRenderContext context = new FontRenderContext(null,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                    RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
            Font titleFontStyle = new Font("Dialog", Font.PLAIN, TITLE_SIZE);
            TextLayout titleLayout = new TextLayout(title, titleFontStyle,
                    context);
            titlePadding = (int) titleLayout.getAscent();
            titleDescent = (int) titleLayout.getDescent();
            titleY = titlePadding + titleDescent + Unit.get(1);
            if (titleY < LINE_PADDING) {
                titleY = LINE_PADDING;
            }
        } else {
            titleY = LINE_PADDING;
        }
    }

    /**
     * Re-measures the title the same way the constructors do; null removes the title and sets
     * titleY back to the line padding. Because titleY feeds the top inset, any change here alters
     * the space the component needs.
     */
    public void setTitle(String title) {
        this.title = title;
        if (title == null) {
            titleY = LINE_PADDING;
            return;
        }
        FontRenderContext context = new FontRenderContext(null,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        Font titleFontStyle = new Font("Dialog", Font.PLAIN, TITLE_SIZE);
        TextLayout titleLayout = new TextLayout(title, titleFontStyle, context);
        titlePadding = (int) titleLayout.getAscent();
        titleDescent = (int) titleLayout.getDescent();
        titleY = titlePadding + titleDescent + Unit.get(1);
        if (titleY < LINE_PADDING) {
            titleY = LINE_PADDING;
        }
    }

    public void setTitleColour(Color titleColour) {
        this.titleColour = titleColour;
    }

    @Override
    public void paintBorder(Component component, Graphics g, int x, int y,
            int w, int h) {
        // Paints on a copy so that the font, colour, stroke and hints set here do not affect later
        // painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Same font as the one used to measure the title, so the drawn text matches the reserved
        // height.
        g2.setFont(new Font("Dialog", Font.PLAIN, TITLE_SIZE));
        g2.setColor(FILL);
        g2.setStroke(STROKE);
        // The right edge lands at w minus LINE_PADDING minus strokeValue and the bottom at h minus
        // LINE_PADDING minus strokeValue; for w 200, h 100, padding 10 and stroke 2, that is 188
        // and 88. The top sits Unit.get(2) below titleY.
        g2.drawRoundRect(LINE_PADDING, (titleY + Unit.get(2)), w - LINE_PADDING
                * 2 - strokeValue, h - (titleY + LINE_PADDING) - strokeValue
                - Unit.get(2), CORNER, CORNER);
        if (title != null) {
            g2.setColor(titleColour);
            // Starts at the left padding with the baseline at the ascent plus Unit.get(1), so the
            // descent ends at or above titleY, clear of the outline.
            g2.drawString(title, LINE_PADDING, titlePadding + Unit.get(1));
        }
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // The top inset is titleY plus the inner inset; the other sides are the line padding plus
        // the inner inset, so the content sits inside the outline.
        return new Insets(titleY + INSET_TOP, LINE_PADDING + INSET_LEFT,
                LINE_PADDING + INSET_BOTTOM, LINE_PADDING + INSET_RIGHT);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Same values as the one-argument form, written into the given object and returned.
        insets.top = titleY + INSET_TOP;
        insets.left = LINE_PADDING + INSET_LEFT;
        insets.bottom = LINE_PADDING + INSET_BOTTOM;
        insets.right = LINE_PADDING + INSET_RIGHT;
        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

}
