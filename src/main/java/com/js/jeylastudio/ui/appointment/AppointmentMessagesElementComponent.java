/*
 * Renders one appointment message as a panel with a note icon on the left, a subject line above a
 * smaller italic staff line, and an optional rounded gradient background. The displayType passed
 * to the constructor chooses the gradient and border colours for BLUE, ORANGE or BLACK, and any
 * other value falls back to the BLUE colours. The background and double outline are painted only
 * after setDisplay(true). Because the panel is non-opaque, super.paintComponent then leaves the
 * custom painting in place and the child labels are drawn on top.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AppointmentMessagesElementComponent extends JPanel {

    /**
     * Corner arc diameter, scaled through Unit, and used by all three round-rect calls.
     */
    private int ARC = Unit.get(7);
    /**
     * Inset of the inner light outline from the outer dark outline.
     */
    private int OFFSET = 1;
    private int LIGHT_BORDER_CUTOFF_OFFSET = 2;
    /**
     * Subtracted from width and height so the outer stroke lands on the last pixel row and column,
     * for example 0..99 on a 100 px wide panel.
     */
    private int OUTER_BORDER_CUTOFF_OFFSET = 1;
    public static final int BLUE = 1;
    public static final int ORANGE = 2;
    public static final int BLACK = 3;
    private Color lightDisplayColour = null, darkDisplayColour = null, lightBorderColour = null, darkBorderColour = null;
    /**
     * False by default, so nothing custom is painted until setDisplay(true); setDisplay does not
     * repaint by itself.
     */
    private boolean displayColour = false;
    private JPanel textPanel = null;
    private JLabel icon = null, subject = null, staff = null;

    public AppointmentMessagesElementComponent(int displayType) {
        super();
        setLayout(new BorderLayout(Unit.get(6), Unit.get(0)));
        setOpaque(false);
        // Colours must be set before any paint, because paintComponent reads them without null
        // checks.
        init(displayType);
        buildNoteElementPanel();
    }

    private void init(int displayType) {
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
                // The BLACK case builds its lighter colours from packed RGB ints rather than
                // component triples.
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

    private void buildNoteElementPanel() {
        textPanel = new JPanel(new BorderLayout());
        textPanel.setOpaque(false);
        icon = new JLabel();
        icon.setIcon(ImageLoader.getIcon("noteIcon.svg"));
        subject = new JLabel();
        subject.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE));
        staff = new JLabel();
        staff.setFont(new Font("SansSerif", Font.ITALIC, Config.GENERIC_FONT_SIZE - 4));
        add(icon, BorderLayout.WEST);
        textPanel.add(subject, BorderLayout.NORTH);
        textPanel.add(staff, BorderLayout.SOUTH);
        add(textPanel, BorderLayout.CENTER);
    }

    public void setSubject(String subject) {
        this.subject.setText(subject);
    }

    public void setStaff(String staffId) {
        this.staff.setText(staffId);
    }

    public void setIcon(ImageIcon icon) {
        this.icon.setIcon(icon);
    }

    public void setDisplay(boolean flag) {
        // Only stores the flag; the change shows on the next repaint.
        displayColour = flag;
    }

    public void setTextColour(Color textColour) {
        subject.setForeground(textColour);
        staff.setForeground(textColour);
    }

    public void setSubjectTextColour(Color textColour) {
        subject.setForeground(textColour);
    }

    /**
     * Colours only the staff label, leaving the subject unchanged.
     */
    public void setImportanceTextColour(Color textColour) {
        staff.setForeground(textColour);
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
        if (displayColour) {
            Graphics2D g2 = (Graphics2D) g;
            // The hints stay set on the shared Graphics, so the child painting that follows is
            // antialiased too.
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // get old brush
            Paint oldPaint = g2.getPaint();

            // create gradient paint
            LinearGradientPaint p = new LinearGradientPaint(0f, 0f, 0f, (float) getHeight(),
                    new float[]{0, 1},
                    new Color[]{lightDisplayColour, darkDisplayColour});

            // draw the background
            g2.setPaint(p);
            // The fill uses the same cutoff as the outer outline so the fill and the border match.
            g2.fillRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET, getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);

            // draw double outline   
            g2.setColor(darkBorderColour);
            g2.drawRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET, getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);
            g2.setColor(lightBorderColour);
            // The inner outline for a 100 px width starts at x 1 with width 100 - 1 - 2 = 97,
            // spanning 1..98, which is one pixel inside the outer outline on each side.
            g2.drawRoundRect(0 + OFFSET, 0 + OFFSET, getWidth() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET, getHeight() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET, ARC, ARC);
            // Restores the caller's paint, since setColor replaced the gradient.
            g2.setPaint(oldPaint);
        }
        // Called last so the labels draw over the background; as the panel is non-opaque, the UI
        // delegate does not fill over the gradient.
        super.paintComponent(g);
    }
}
