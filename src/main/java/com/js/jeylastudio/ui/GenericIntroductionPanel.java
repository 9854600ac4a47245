/*
 * Paints an introduction screen: a bold title centred near the top, drawn through a throwaway
 * shadowed label, followed by each string of the text array word-wrapped and centred line by line.
 * All drawing happens in paintComponent, which rebuilds the label, fonts and line layouts from the
 * size and colour fields on every repaint. This class adds no child components; cleanUp only
 * empties the container.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class GenericIntroductionPanel extends DecoratedPanel {
    /**
     * Defaults to 20 points above the shared font size; the second and third constructors replace
     * it.
     */
    private int titleSize = Config.GENERIC_FONT_SIZE + 20;
    private int textFontSize = Config.GENERIC_FONT_SIZE;
    private Color textColor = Config.GENERIC_FONT_COLOUR;
    private final String title;
    private final String[] textResource;

    public GenericIntroductionPanel(String titleResource, String[] textResource) {
        super(1);
        this.title = titleResource;
        this.textResource = textResource;
    }

    public GenericIntroductionPanel(int titleSize, String titleResource, String[] textResource) {
        super(1);
        this.title = titleResource;
        this.textResource = textResource;
        this.titleSize = titleSize;
    }

    public GenericIntroductionPanel(float shadowOpacity, int shadowSize, int titleSize, int textFontSize,
            Color textColor, String title, String[] textResource) {
        // Only constructor that sets the body text size and colour; the other two keep the Config
        // defaults.
        super(1);
        this.titleSize = titleSize;
        this.textFontSize = textFontSize;
        this.textColor = textColor;
        this.title = title;
        this.textResource = textResource;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        // Saved here so the composite can be put back once all drawing is done.
        Composite composite = g2.getComposite();

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // TextLayout.draw uses the graphics colour, so this is what colours the body text.
        g2.setColor(textColor);

        // TITLE
        ShadowedLabel2 header = new ShadowedLabel2();
        header.setText(title);
        header.setFont(new Font("SansSerif", Font.BOLD, titleSize));
        // The title always uses the Config colour, whatever textColor holds.
        header.setForeground(Config.GENERIC_FONT_COLOUR);
        header.setOpaque(false);
        header.setBorder(
                BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(0), Unit.get(5)));
        header.setFocusable(false);
        header.setIconTextGap(Unit.get(0));
        header.setHorizontalAlignment(SwingConstants.CENTER);

        // A copy, so the title font and translation do not carry over into the body text drawn on
        // g2.
        Graphics2D g3 = (Graphics2D) g2.create();
        g3.setFont(new Font("SansSerif", Font.BOLD, titleSize));
        FontMetrics fm = g3.getFontMetrics();
        Rectangle2D stringBounds = fm.getStringBounds(this.title, g3);
        // Centres the title horizontally and sets its top at a tenth of the spare height. For
        // example, width 800 and title width 300 give x = 250; height 600 and text height 40 give
        // y = 56.
        int introTitle_x = (int) ((getWidth() - stringBounds.getWidth()) / 2);
        int introTitle_y = (int) ((getHeight() - stringBounds.getHeight()) / 10);
        // The label is built on every paint and never added, so it gets its size here: the
        // measured text plus its border, so that the title is not cut short.
        header.setSize(header.getPreferredSize());
        g3.translate(introTitle_x, introTitle_y);
        header.paint(g3);
        g3.dispose();

        // TEXT
        g2.setFont(new Font("SansSerif", Font.PLAIN, textFontSize));
        FontRenderContext context = g2.getFontRenderContext();

        float drawPosX;
        // Integer division, so a height of 600 starts the text at 85.
        float drawPosY = getHeight() / 7;

        for (String section : textResource) {
            AttributedString paragraph = new AttributedString(section);

            paragraph.addAttribute(TextAttribute.FONT, new Font("SansSerif", Font.PLAIN, textFontSize));

            AttributedCharacterIterator paraIterator = paragraph.getIterator();
            int paragraphStart = paraIterator.getBeginIndex();
            int paragraphEnd = paraIterator.getEndIndex();
            LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paraIterator, context);

            float wrappingWidth;

            // Up to three paragraphs wrap at half the width; more wrap at width / 1.6. At width
            // 800 that is 400 versus 500.
            if (textResource.length <= 3) {
                wrappingWidth = (float) (getWidth() / 2);
            }
            else {
                wrappingWidth = (float) (getWidth() / 1.6);
            }

            lineMeasurer.setPosition(paragraphStart);
            TextLayout paralayout = lineMeasurer.nextLayout(wrappingWidth);
            Rectangle2D bounds = paralayout.getBounds();
            // Each line is centred on its own measured bounds, then shifted 10 pixels right.
            drawPosX = (float) ((getWidth() - bounds.getWidth()) / 2 + 10);

            // Four line heights are added before each paragraph's first line, which sets the
            // paragraph gap and moves to the baseline. Each addition is truncated to int on its
            // own, so ascent 12.5 plus descent 3.2 adds 15 each time, 60 in all.
            drawPosY += (int) (paralayout.getDescent() + paralayout.getAscent());
            drawPosY += (int) (paralayout.getDescent() + paralayout.getAscent());
            drawPosY += (int) (paralayout.getDescent() + paralayout.getAscent());
            drawPosY += (int) (paralayout.getDescent() + paralayout.getAscent());

            paralayout.draw(g2, drawPosX, drawPosY);

            // Each further line moves down by one full line height plus another ascent, each
            // truncated, so the example metrics give 15 + 12 = 27.
            while (lineMeasurer.getPosition() < paragraphEnd) {
                paralayout = lineMeasurer.nextLayout(wrappingWidth);
                bounds = paralayout.getBounds();
                drawPosY += (int) (paralayout.getDescent() + paralayout.getAscent());
                drawPosY += (int) (paralayout.getAscent());
                drawPosX = (float) ((getWidth() - bounds.getWidth()) / 2 + 10);
                paralayout.draw(g2, drawPosX, drawPosY);
            }
        }

        g2.setComposite(composite);
    }

    public void cleanUp() {
        this.removeAll();
    }
}
