/*
 * Paints a label whose text can sit on a rounded, vertically shaded highlight, for example for a
 * selected list element. A display type chooses one of three preset sets of four colours at
 * construction, and the accessors can replace any of them later. The highlight, its two border
 * lines and an optional faint hint text in the top right corner are painted only while the display
 * flag is set. The label's own text is always painted last, on top.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

/**
 * A list element renderer enabled label.
 */
public class ListElementRendererLabel extends JLabel {
    /**
     * Corner arc width and height, shared by the fill and both border lines.
     */
    private int ARC = Unit.get(7);
    /**
     * Inset of the inner, lighter border line from the outer, darker one.
     */
    private int OFFSET = 1;
    private int LIGHT_BORDER_CUTOFF_OFFSET = 2;
    private int OUTER_BORDER_CUTOFF_OFFSET = 1;
    /**
     * Margin from the top and right edges used to place the drag hint text; it is doubled on the
     * right.
     */
    private int DRAG_SWIPE_AREA_OFFSET = 4;
    public static final int BLUE = 1;
    public static final int ORANGE = 2;
    public static final int BLACK = 3;

    private Color lightDisplayColour = null;
    private Color darkDisplayColour = null;
    private Color lightBorderColour = null;
    private Color darkBorderColour = null;

    private boolean displayColour = false;
    private boolean showDragArea = false;

    /**
     * The label is non-opaque so that the areas outside the rounded shape show the parent behind
     * it.
     */
    public ListElementRendererLabel(int DISPLAY_TYPE, String text) {
        super(text);
        this.setOpaque(false);
        init(DISPLAY_TYPE);
    }

    /**
     * Construct with a display type
     * 
     * @param DISPLAY_TYPE
     *            type of display of the highlight.
     */
    public ListElementRendererLabel(int DISPLAY_TYPE) {
        this.setOpaque(false);
        init(DISPLAY_TYPE);
    }

    /**
     * Fills all four colour fields. Any value other than the three constants falls back to the
     * blue set, so an unknown type never leaves a colour null.
     */
    private void init(int DISPLAY_TYPE) {
        switch (DISPLAY_TYPE) {
        case BLUE:
            lightDisplayColour = new Color(89, 169, 243);
            darkDisplayColour = new Color(60, 75, 215);
            lightBorderColour = new Color(137, 198, 254);
            darkBorderColour = new Color(59, 74, 214);
            break;
        case ORANGE:
            lightDisplayColour = new Color(251, 172, 12);
            darkDisplayColour = new Color(245, 124, 31);
            lightBorderColour = new Color(251, 172, 12);
            darkBorderColour = new Color(245, 124, 31);
            break;
        case BLACK:
            lightDisplayColour = new Color(0x454545);
            darkDisplayColour = new Color(10, 10, 10);
            lightBorderColour = new Color(0x5E5E5E);
            darkBorderColour = new Color(10, 10, 10);
            break;
        default:
            lightDisplayColour = new Color(89, 169, 243);
            darkDisplayColour = new Color(60, 75, 215);
            lightBorderColour = new Color(137, 198, 254);
            darkBorderColour = new Color(59, 74, 214);
            break;
        }
    }

    /**
     * Turns the highlight on or off from the next paint; when it is off, only the plain label text
     * is drawn.
     */
    public void setDisplay(boolean displayColour) {
        this.displayColour = displayColour;
    }

    public Color getLightDisplayColour() {
        return lightDisplayColour;
    }

    public void setLightDisplayColour(Color lightDisplayColour) {
        this.lightDisplayColour = lightDisplayColour;
    }

    public Color getDarkDisplayColour() {
        return darkDisplayColour;
    }

    public void setDarkDisplayColour(Color darkDisplayColour) {
        this.darkDisplayColour = darkDisplayColour;
    }

    public Color getLightBorderColour() {
        return lightBorderColour;
    }

    public void setLightBorderColour(Color lightBorderColour) {
        this.lightBorderColour = lightBorderColour;
    }

    public Color getDarkBorderColour() {
        return darkBorderColour;
    }

    public void setDarkBorderColour(Color darkBorderColour) {
        this.darkBorderColour = darkBorderColour;
    }

    /**
     * Has an effect only while the highlight is displayed, because the hint is drawn inside that
     * branch.
     */
    public void setShowDragArea(boolean showDragArea) {
        this.showDragArea = showDragArea;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (displayColour) {
            // Works on a copy of the graphics context, so the hints, paint and composite set here
            // do not reach the text painting that the superclass does with the original context.
            Graphics2D g2 = (Graphics2D) g.create();
            // Enable anti-aliasing for rendering
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            // Enable anti-aliasing for text rendering
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // Use a LinearGradientPaint for the background
            LinearGradientPaint p = new LinearGradientPaint(0, 0, 0,
                    getHeight(), new float[] { 0.0f, 1.0f }, (new Color[] {
                            lightDisplayColour, darkDisplayColour }));

            // Set the paint and fill the background
            g2.setPaint(p);
            // Width and height are one less than the component so that the outer line, drawn at
            // the same size, fits inside the bounds; for a 100 by 20 label it covers x 0 to 99 and
            // y 0 to 19.
            g2.fillRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET,
                    getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);

            g2.setColor(darkBorderColour);
            // Paint a Rounded Border
            g2.drawRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET,
                    getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);

            // The lighter line starts at 1,1 with a size of width minus 3 by height minus 3. For a
            // 100 by 20 label it spans 1 to 98 and 1 to 18, one pixel inside the dark outer line.
            g2.setColor(lightBorderColour);
            g2.drawRoundRect(0 + OFFSET, 0 + OFFSET, getWidth() - OFFSET
                    - LIGHT_BORDER_CUTOFF_OFFSET, getHeight() - OFFSET
                    - LIGHT_BORDER_CUTOFF_OFFSET, ARC, ARC);

            if (showDragArea) {
                // Paint the drag area hint text in the top right corner
                g2.setColor(Color.WHITE);
                // Half transparency for the hint. It stays on the copy and is released with it.
                g2.setComposite(AlphaComposite.SrcOver.derive(0.5f));
                Font dragTextFont = new Font("Dialog", Font.ITALIC,
                        Config.GENERIC_FONT_SIZE - 6);
                g2.setFont(dragTextFont);
                // Measures the text through the graphics of a throwaway 1 by 1 image set to the
                // same font, separate from the context used for drawing.
                BufferedImage tmpImage = new BufferedImage(1, 1,
                        BufferedImage.TYPE_INT_ARGB);
                Graphics2D gTmp = (Graphics2D) tmpImage.getGraphics();
                gTmp.setFont(dragTextFont);
                FontMetrics fm = gTmp.getFontMetrics();

                String dragText = JeylaStudio.getResourceBundle().getString(
                        "studiojey.slidingGenericChooser.serviceDragAreaText");
                Rectangle2D stringBounds = fm.getStringBounds(dragText, gTmp);
                // Right-aligns the text with a gap of twice the margin and puts its baseline at
                // the margin plus the text height minus one; for width 200 and text 60 by 12, it
                // lands at x 132 with baseline 15.
                g2.drawString(dragText, getWidth()
                        - (int) stringBounds.getWidth() - DRAG_SWIPE_AREA_OFFSET
                        * 2, DRAG_SWIPE_AREA_OFFSET
                        + (int) stringBounds.getHeight() - 1);
                gTmp.dispose();
            }

            // Release resources
            g2.dispose();
        }
        // Paint the component
        super.paintComponent(g);
    }

}
