/*
 * Lays out a given component under a header label drawn on a gradient shape with only its top
 * corners rounded. The header is an inner class that reads the container's gradient colours, arc
 * and text size each time it paints, so those setters take effect on its next repaint. The
 * remaining setters pass text, font, alignment and enabled state straight to the header label.
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A panel that shows a component below a rounded gradient header.
 * 
 */
public class RoundedHeadingContainer extends JPanel {

    /**
     * Corner size of the header's top corners; setArc repaints the header with the new value.
     */
    private int ARC = Unit.get(14);

    private Color startGradientColour = new Color(16251128);

    private Color endGradientColour = new Color(14277081);

    /**
     * Size reused by the font setters; setHeaderTextSize also resets the font to plain.
     */
    private int headerTextSize = Config.GENERIC_FONT_SIZE - 2;

    // Components
    private Header header = null;

    private JComponent comp = null;

    /**
     * Read only when the header is built; later changes go through setHeaderText.
     */
    private String headerText = "";

    public RoundedHeadingContainer(JComponent component) {
        this.comp = component;
        init();
    }

    public RoundedHeadingContainer(JComponent component, String headerText) {
        this.comp = component;
        this.headerText = headerText;
        init();
    }

    /**
     * Runs after the field initializers, so the header is built with the preset text size.
     */
    private void init() {
        setLayout(new BorderLayout());
        setOpaque(false);
        buildComponent();
    }

    private void buildComponent() {
        header = new Header(headerText);
        add(header, BorderLayout.NORTH);
        add(comp, BorderLayout.CENTER);
    }

    public void setHeaderTextColor(Color textColor) {
        header.setForeground(textColor);
    }

    /**
     * Does not repaint; the header picks up the colour the next time it paints.
     */
    public void setStartGradientColour(Color startColor) {
        this.startGradientColour = startColor;
    }

    public void setEndGradientColour(Color endColor) {
        this.endGradientColour = endColor;
    }

    public void setHeaderText(String text) {
        header.setText(text);
        header.repaint();
    }

    public void setHeaderTextSize(int textSize) {
        this.headerTextSize = textSize;
        header.setFont(new Font("Dialog", Font.PLAIN, headerTextSize));
        header.repaint();
    }

    public void setHeaderTextBold() {
        header.setFont(new Font("Dialog", Font.BOLD, headerTextSize));
        header.repaint();
    }

    public void setHeaderTextNormal() {
        header.setFont(new Font("Dialog", Font.PLAIN, headerTextSize));
        header.repaint();
    }

    public void setHeaderTextCentered() {
        header.setHorizontalAlignment(SwingConstants.CENTER);
        header.repaint();
    }

    public void setHeaderTextLeft() {
        header.setHorizontalAlignment(SwingConstants.LEFT);
        header.repaint();
    }

    /**
     * Disabling only changes how the look and feel draws the header text; the gradient is still
     * painted.
     */
    public void setHeaderEnabled(boolean flag) {
        header.setEnabled(flag);
    }

    /**
     * Same effect as setHeaderEnabled.
     */
    public void enableHeaderText(boolean flag) {
        header.setEnabled(flag);
    }

    public void setArc(int arc) {
        this.ARC = arc;
        header.repaint();
    }

    /**
     * Heading
     * 
     */
    private class Header extends JLabel {

        /**
         * The empty border sets the padding around the header text and so gives the header height
         * even when the text is empty.
         */
        public Header(String headerText) {
            setText(headerText);
            setOpaque(false);
            setFont(new Font("Dialog", Font.PLAIN, headerTextSize));
            setBorder(BorderFactory.createEmptyBorder(Unit.get(9), Unit.get(6),
                    Unit.get(5), Unit.get(5)));
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Draws on the given context itself, so paint, composite and colour are saved here and
            // restored before the label text is painted.
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Paint oldPaint = g2.getPaint();
            Composite composite = g2.getComposite();
            Color oldColour = g2.getColor();
            // The stops sit at 10% and 90% of the height; above and below them, the start and end
            // colours are solid.
            LinearGradientPaint p = new LinearGradientPaint(0, 0, 0,
                    getHeight(), new float[] { 0.1f, 0.9f }, (new Color[] {
                            startGradientColour, endGradientColour }));

            g2.setPaint(p);

            // Full-opacity source-over, so the gradient covers whatever is behind it.
            AlphaComposite alpha = AlphaComposite.SrcOver.derive(1.0f);
            g2.setComposite(alpha);

            // Extend below the bottom so only the top corners are rounded
            g2.fillRoundRect(0, 1, getWidth(), getHeight() + ARC, ARC, ARC);

            g2.setPaint(oldPaint);
            g2.setComposite(composite);
            g2.setColor(oldColour);
            // Paints the text last, over the gradient, with the restored colour state.
            super.paintComponent(g);
        }
    }
}
