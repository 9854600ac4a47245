/*
 * Measures and renders text by building a TextLayout from a font family name, style and size,
 * under an antialiased render context with no transform. generateReflectiveText draws bold text
 * into a translucent image sized from that layout. It then passes the image to a
 * ReflectionRenderer to add a reflection below and wraps the result in an ImageIcon. The width and
 * height helpers build the same kind of layout and truncate its bounds to whole pixels. No state
 * is shared between calls.
 */
package com.js.jeylastudio.util.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.graphics.ReflectionRenderer;
import org.jdesktop.swingx.graphics.GraphicsUtilities;

/**
 * Graphics utilities like reflective text.
 *
 */
public class JsGraphicUtils {

    /**
     * Render bold text into an image with a reflection appended below it.
     */
    public static ImageIcon generateReflectiveText(final String text, final int fontSize, final Color fontColour, final String fontStyle) {
        FontRenderContext frc = new FontRenderContext(null,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        Font baseFont = new Font(fontStyle, Font.BOLD, fontSize);

        ReflectionRenderer reflector = new ReflectionRenderer();

        TextLayout tl = new TextLayout(text, baseFont, frc);

        // Width pads the glyph bounds by 10 pixels; height is ascent plus descent plus 11, so
        // ascent 20 and descent 5 give a 36-pixel-tall image.
        BufferedImage img = GraphicsUtilities.createCompatibleTranslucentImage(
                (int) tl.getBounds().getWidth() + 10,
                (int) tl.getAscent() + (int) tl.getDescent() + 11);

        Graphics2D g = (Graphics2D) img.getGraphics();
        g.setColor(fontColour);

        // The baseline sits descent plus one pixel above the bottom edge, so descenders stay
        // inside the image.
        tl.draw(g, 0, img.getHeight() - (int) tl.getDescent() - 1);

        // The icon wraps the image returned here, which carries the reflection below the drawn
        // text.
        img = reflector.appendReflection(img);
        ImageIcon i = new ImageIcon(img);

        g.dispose();
        return i;
    }

    public static int getTextWidth(final String text, final int fontSize, final String fontStyle, final int fontPlainBold) {
        FontRenderContext frc = new FontRenderContext(null,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        Font baseFont = new Font(fontStyle, fontPlainBold, fontSize);

        TextLayout tl = new TextLayout(text, baseFont, frc);
        // The cast truncates, so bounds 12.9 pixels wide report 12.
        return (int) tl.getBounds().getWidth();
    }

    public static int getTextHeight(final String text, final int fontSize, final String fontStyle, final int fontPlainBold) {
        FontRenderContext frc = new FontRenderContext(null,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
                RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        Font baseFont = new Font(fontStyle, fontPlainBold, fontSize);

        TextLayout tl = new TextLayout(text, baseFont, frc);
        return (int) tl.getBounds().getHeight();
    }
}
