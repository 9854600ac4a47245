/*
 * Shows a line of text, with an optional icon, and under it a faded mirror image of that text made
 * with the SwingX ReflectionRenderer. Each setText call removes the panel's children and rebuilds
 * both the visible label and the reflection image from the stored font, colour and icon. The real
 * label goes in the north slot and the reflection in the south slot of a gapless border layout.
 */
package com.js.jeylastudio.ui;

import org.jdesktop.swingx.graphics.GraphicsUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.graphics.ReflectionRenderer;

/**
 * A label that paints a reflection of its text below the text.
 */
public class ReflectedLabel extends JPanel {

    /**
     * Font and colour are fixed at construction and used for every later text.
     */
    private final Font font;
    private final Color textColour;
    private Icon icon;

    public ReflectedLabel(Font font, Color textColour) {
        super(new BorderLayout(0, 0));
        this.setOpaque(false);
        this.setFocusable(false);
        this.font = font;
        this.textColour = textColour;
    }

    /**
     * Measures the text, paints a sized copy of the label into an off-screen image, derives the
     * reflection from that image and lays out the label above the reflection.
     */
    public void setText(String text) {
        this.removeAll();

        JLabel compText = new JLabel(text);
        compText.setOpaque(false);
        compText.setFocusable(false);
        compText.setHorizontalAlignment(SwingConstants.LEFT);
        compText.setVerticalAlignment(SwingConstants.BOTTOM);
        compText.setVerticalTextPosition(SwingConstants.BOTTOM);
        compText.setFont(font);
        compText.setForeground(textColour);
        if (icon != null) {
            compText.setIcon(icon);
        }

        // Create a temporary image
        // Get the graphics context
        BufferedImage tmpImage = new BufferedImage(1, 1,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
        gTmp.setFont(font);
        FontMetrics fm = gTmp.getFontMetrics();

        // Get the string bounds for the text
        Rectangle2D stringBounds = fm.getStringBounds(text, gTmp);

        // Release the graphics context
        gTmp.dispose();

        // Extra width for the icon plus the label's icon-text gap, zero without an icon; text 80
        // wide with a 16 wide icon and a gap of 4 gives a label and image 100 wide.
        int iconWidth = 0;
        if (compText.getIcon() != null) {
            iconWidth = compText.getIconTextGap()
                    + compText.getIcon().getIconWidth();
        }

        // Set component bounds
        compText
                .setBounds(0, 0, (int) stringBounds.getWidth() + iconWidth,
                        (int) stringBounds.getHeight());

        // Create a compatible image
        BufferedImage compTextBufferImg = GraphicsUtilities
                .createCompatibleTranslucentImage(
                        (int) ((stringBounds.getWidth() + iconWidth) < 1.0 ? 1.0
                                : (stringBounds.getWidth() + iconWidth)),
                        (int) ((stringBounds.getHeight()) < 1.0 ? 1.0
                                : (stringBounds.getHeight())));
        // Paint the component
        Graphics2D g2D = compTextBufferImg.createGraphics();
        // Paints the label straight into the off-screen image at the bounds set above, before it
        // is added to the panel. The image was made at least 1 by 1, so empty text still gives the
        // renderer an image to work with.
        compText.paint(g2D);
        g2D.dispose();

        // Create a reflection renderer
        ReflectionRenderer renderer = new ReflectionRenderer(0.4f, 0.6f, false);

        // Create the reflection
        BufferedImage compTextReflection = renderer
                .createReflection(compTextBufferImg);

        // Add into this panel
        add(compText, BorderLayout.NORTH);
        // Holds the reflection as an icon; the top alignment and empty border keep it directly
        // under the text.
        JLabel compTextReflectionLabel = new JLabel();
        compTextReflectionLabel.setOpaque(false);
        compTextReflectionLabel.setFocusable(false);
        compTextReflectionLabel.setBorder(BorderFactory.createEmptyBorder(0, 0,
                0, 0));
        compTextReflectionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        compTextReflectionLabel.setVerticalAlignment(SwingConstants.TOP);
        compTextReflectionLabel.setIcon(new ImageIcon(compTextReflection));
        add(compTextReflectionLabel, BorderLayout.SOUTH);

        // Release data
        compTextBufferImg.flush();
        compTextBufferImg = null;
        renderer = null;
    }

    /**
     * Stored for the next setText only; the label already shown keeps its previous icon.
     */
    public void setIcon(Icon icon) {
        this.icon = icon;
    }

}
