/*
 * Paints a label as a blue gradient header with a horizontal allocation bar in a strip of
 * PROGRESS_HEIGHT along its bottom edge. The length of the bar is set by allocationFraction.
 */
package com.js.jeylastudio.ui.appointment;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Component for appointment calendar staff details.
 *
 */
public class ChromeLabel extends JLabel {

    /** the fraction of the allocation to draw */
    protected float allocationFraction = 0f;

    /**
     * White text is centred and placed to the left of any icon. The client property asks
     * look-and-feels that support it for the large size variant.
     */
    public ChromeLabel(String text) {
        super(text);
        setForeground(Color.white);
        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEFT);
        putClientProperty("JComponent.sizeVariant", "large");
    }

    /**
     * Set the percentage fraction of the allocation to draw.
     * 
     * @param percent allocation fraction
     */
    public void setAllocationFraction(float percent) {
        // Stored as given and read at paint time as a share of the width. For example, 0.5 on a
        // 200-pixel label draws a 100-pixel bar.
        this.allocationFraction = percent;
    }

    /**
     * Get the allocation percentage fraction that is drawn.
     * @return allocation fraction
     */
    public float getAllocationFraction() {
        return allocationFraction;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                
        LinearGradientPaint p;
        // The vertical gradient ends at 85% of the height and changes colour sharply between the
        // 0.6 and 0.61 stops.
        p = new LinearGradientPaint(
                0f, 0f, // start point
                0f, (float) (getHeight() * 0.85), // end point
                new float[]{0, 0.6f, 0.61f, 1},
                new Color[]{new Color(0x63a5f7), new Color(0x3799f4), new Color(0x2d7eeb), new Color(0x30a5f9)});
        g2.setPaint(p);
        // The header fill stops above the progress strip. A grey track is then filled across the
        // strip, and the coloured bar is drawn over that track.
        g2.fillRect(0, 0, getWidth(), getHeight() - AppointmentCalendarStaffHeaderPanel.PROGRESS_HEIGHT);

        g2.setColor(new Color(0x818181));
        g2.fillRect(0, getHeight() - AppointmentCalendarStaffHeaderPanel.PROGRESS_HEIGHT, getWidth(), AppointmentCalendarStaffHeaderPanel.PROGRESS_HEIGHT);

        // The gradient spans the full width rather than the bar, so a short bar shows only green
        // shades, and red appears only near a full allocation.
        p = new LinearGradientPaint(
                0f, 0f, // start point
                (float) getWidth(), 0f, // end point
                new float[]{0, 0.9f, 1},
                new Color[]{Color.GREEN, Color.ORANGE, Color.RED});
        g2.setPaint(p);
        // The bar width is the label width times the fraction, truncated to an int.
        g2.fillRect(0, getHeight() - AppointmentCalendarStaffHeaderPanel.PROGRESS_HEIGHT,
                (int) ((float) getWidth() * allocationFraction), AppointmentCalendarStaffHeaderPanel.PROGRESS_HEIGHT);

        g2.setColor(new Color(0x6e6e6e));
        g2.drawRect(0, getHeight() - AppointmentCalendarStaffHeaderPanel.PROGRESS_HEIGHT, getWidth() - 2, AppointmentCalendarStaffHeaderPanel.PROGRESS_HEIGHT - 1);

        g2.dispose();

        // Called after the painting above so the label text is drawn on top.
        super.paintComponent(g);
    }
}
