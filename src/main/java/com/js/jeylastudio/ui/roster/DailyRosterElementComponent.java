/*
 * Draws one roster entry as a rounded tile holding a shift date line and a smaller shift time line
 * below it. The constructor picks one of three colour schemes, or the blue scheme for any other
 * code, and builds the two labels. The panel is non-opaque, so nothing is filled behind it unless
 * setDisplay(true) was called. In that case paintComponent draws a vertical light-to-dark
 * gradient, a dark outer outline and a light inner outline, then paints the children on top. The
 * colour setters and setDisplay only store values, so a caller must request a repaint for a change
 * to show.
 */
package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DailyRosterElementComponent extends JPanel {

    /**
     * The shape sizes are scaled through Unit, and the inset arithmetic in paintComponent depends
     * on them.
     */
    private int ARC = Unit.get(7);
    private int OFFSET = Unit.get(1);
    private int LIGHT_BORDER_CUTOFF_OFFSET = Unit.get(2);
    private int OUTER_BORDER_CUTOFF_OFFSET = Unit.get(1);

    public static final int BLUE = 1;
    public static final int ORANGE = 2;
    public static final int BLACK = 3;

    private Color lightDisplayColour = null;
    private Color darkDisplayColour = null;
    private Color lightBorderColour = null;
    private Color darkBorderColour = null;

    private boolean displayColour = false;

    private JPanel textPanel = null;
    private JLabel shiftDate = null;
    private JLabel shiftTime = null;

    public DailyRosterElementComponent(int displayType) {
        super();
        setLayout(new BorderLayout());
        setOpaque(false);
        init(displayType);
        buildDailyRosterElementPanel();
    }

    private void init(int displayType) {
        // An unknown display code falls through to default, which repeats the BLUE colours
        // exactly.
        switch (displayType) {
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
                // The black scheme gives its light colours as packed RGB integers instead of
                // separate channel values.
                lightDisplayColour = new Color(4539717);
                darkDisplayColour = new Color(10, 10, 10);
                lightBorderColour = new Color(6184542);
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

    private void buildDailyRosterElementPanel() {
        textPanel = new JPanel(new BorderLayout());
        shiftDate = new JLabel();
        shiftTime = new JLabel();
        textPanel.setOpaque(false);
        shiftDate.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // The time line uses a font two points smaller than the date line.
        shiftTime.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));
        textPanel.add(shiftDate, BorderLayout.NORTH);
        textPanel.add(shiftTime, BorderLayout.SOUTH);
        add(textPanel, BorderLayout.CENTER);
    }

    public void setShiftDate(String shiftDate) {
        this.shiftDate.setText(shiftDate);
    }

    /**
     * Whatever text is passed here becomes the second, smaller line under the date.
     */
    public void setShiftTime(String importance) {
        this.shiftTime.setText(importance);
    }

    public void setDisplay(boolean flag) {
        // This only stores the flag and does not repaint.
        this.displayColour = flag;
    }

    public void setTextColour(Color textColour) {
        shiftDate.setForeground(textColour);
        shiftTime.setForeground(textColour);
    }

    public void setShiftDateTextColour(Color textColour) {
        shiftDate.setForeground(textColour);
    }

    public void setShiftTimeTextColour(Color textColour) {
        shiftTime.setForeground(textColour);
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


    @Override
    protected void paintComponent(Graphics g) {
        if(displayColour) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Paint oldPaint = g2.getPaint();
            // The gradient runs from the top edge (light) to the bottom edge (dark), so it
            // stretches with the tile's height.
            LinearGradientPaint p =
                    new LinearGradientPaint(0,0, 0, getHeight(), new float[]{
                            0f, 1f },
                            new Color[]{ lightDisplayColour, darkDisplayColour });

            g2.setPaint(p);
            // Java2D outlines extend one pixel past the given width and height, so both sizes are
            // cut by the outer offset to keep the dark border inside the bounds. For example, on a
            // 100x40 panel with an offset of 1, it spans 99x39.
            g2.fillRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET, getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);
            g2.setColor(darkBorderColour);
            g2.drawRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET, getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);
            g2.setColor(lightBorderColour);
            // The light outline starts one offset in and is shrunk by that offset plus its own
            // cutoff. On a 100-pixel-wide tile with offsets 1 and 2, it runs from x=1 to x=98, one
            // pixel inside the dark outline.
            g2.drawRoundRect(0+OFFSET, 0+OFFSET, getWidth() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET, getHeight() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET, ARC, ARC);
            // Restoring the saved paint also undoes the setColor calls, because setColor replaces
            // the paint.
            g2.setPaint(oldPaint);
        }
        // The children are painted last so the labels appear on top of the tile, and when the flag
        // is off only they are drawn.
        super.paintComponent(g);
    }

}
