package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.AppointmentWidget;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An individual appointment reminder element to be drawn on the reminder list
 */
public class AppointmentReminderElementComponent extends JPanel {

    /**
     * Corner arc diameter shared by the fill and both outlines, so all three curves line up.
     */
    private int ARC = Unit.get(7);
    private int OFFSET = 1;
    /**
     * Subtracted together with OFFSET from the inner outline's size, so it also ends one pixel
     * inside the outer outline on the right and bottom.
     */
    private int LIGHT_BORDER_CUTOFF_OFFSET = 2;
    /**
     * drawRoundRect covers width + 1 by height + 1 pixels. Drawing one pixel narrower and shorter
     * keeps the outer right and bottom edges inside the component.
     */
    private int OUTER_BORDER_CUTOFF_OFFSET = 1;

    private int WIDGET_WIDTH = Unit.get(130);
    private int WIDGET_HEIGHT = Unit.get(40);

    /**
     * Display colours available for the display type
     */
    public static final int BLUE = 1;
    public static final int ORANGE = 2;
    public static final int BLACK = 3;

    private Color lightDisplayColour = null;
    private Color darkDisplayColour = null;
    private Color lightBorderColour = null;
    private Color darkBorderColour = null;

    /**
     * Off by default. The gradient and borders are painted only after setDisplay(true); otherwise
     * only the child labels and widget show.
     */
    private boolean displayColour = false;

    private JPanel textPanel = null;
    private AppointmentWidget icon = null; // appointment icon styled widget display

    private JLabel staff = null;
    private JLabel client = null;
    private JLabel email = null;

    /**
     * Construct a new Swing component to represent an appointment reminder element
     * in a list.
     */
    public AppointmentReminderElementComponent(int displayType) {
        setLayout(new BorderLayout());
        // Not opaque, so JPanel never fills a background over the rounded shape drawn in
        // paintComponent.
        setOpaque(false);
        init(displayType);
        buildAppointmentReminderElementPanel();
    }

    /**
     * Picks the four theme colours. Any value other than BLUE, ORANGE or BLACK falls back to the
     * blue set. ORANGE reuses its fill colours for the borders.
     */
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

    private void buildAppointmentReminderElementPanel() {
        // create objects
        textPanel = new JPanel(new BorderLayout());
        icon = new AppointmentWidget();
        staff = new JLabel();
        client = new JLabel();
        email = new JLabel();

        // set component properties
        icon.setPreferredSize(new Dimension(WIDGET_WIDTH, WIDGET_HEIGHT));
        textPanel.setOpaque(false);
        textPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(5), Unit.get(0), Unit.get(0)));
        staff.setBorder(BorderFactory.createEmptyBorder(Unit.get(3), Unit.get(0), Unit.get(0), Unit.get(0)));
        staff.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE - 1));
        client.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE - 1));
        email.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE - 1));

        // add objects to layout
        add(icon, BorderLayout.WEST);
        textPanel.add(staff, BorderLayout.NORTH);
        textPanel.add(client, BorderLayout.CENTER);
        textPanel.add(email, BorderLayout.SOUTH);
        add(textPanel, BorderLayout.CENTER);
    }

    /**
     * The bundle pattern receives the name as argument {0}. A null name is formatted as the text
     * "null". setClient and setEmail work the same way.
     */
    public void setStaff(String staff) {
        this.staff.setText(MessageFormat.format(JeylaStudio.getResourceBundle()
                .getString("appointment.reminders.list.staff"), staff));
    }

    public void setClient(String client) {
        this.client.setText(MessageFormat.format(JeylaStudio.getResourceBundle()
                .getString("appointment.reminders.list.client"), client));
    }

    public void setEmail(String email) {
        this.email.setText(MessageFormat.format(JeylaStudio.getResourceBundle()
                .getString("appointment.reminders.list.email"), email));
    }

    /**
     * Sets the icon/widget data display
     *
     * @param widgetColour service colour
     * @param shortName service short name or code
     * @param time appointment time display.
     */
    public void setIcon(Color widgetColour, String shortName, String time) {
        icon.setDisplayColour(widgetColour);
        icon.setServiceDisplay(shortName);
        icon.setTimeDisplay(time);
    }

    /**
     * Set whether the component should display the colour theme or draw itself with
     * a transparent background.
     *
     * @param flag true should draw, false not
     */
    public void setDisplay(boolean flag) {
        displayColour = flag;
    }

    /**
     * Sets the component text colours
     *
     * @param textColour component text colour
     */
    public void setTextColour(Color textColour) {
        staff.setForeground(textColour);
        client.setForeground(textColour);
        email.setForeground(textColour);
    }

    /**
     * Set the text colour for the staff first and last name
     */
    public void setStaffTextColour(Color textColour) {
        staff.setForeground(textColour);
    }

    /**
     * Set the text colour for the client first and last name or walk-in name
     */
    public void setClientTextColour(Color textColour) {
        client.setForeground(textColour);
    }

    /**
     * Set the text colour for the client or walkin email
     */
    public void setEmailTextColour(Color textColour) {
        email.setForeground(textColour);
    }

    // Getters and Setters
    public Color getLightDisplayColour() {
        return lightDisplayColour;
    }

    /**
     * The colour setters only store the value and do not repaint; the change shows on the next
     * paint.
     */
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
        // Painted before super.paintComponent so the children draw on top. Because the panel is
        // not opaque, the super call does not paint a background over the shape.
        if (displayColour) {
            // Set anti-aliasing
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // save the old paint
            Paint oldPaint = g2.getPaint();

            // set the fill paint
            LinearGradientPaint p = new LinearGradientPaint(0, 0, 0, getHeight(),
                    new float[]{0.0f, 1.0f}, new Color[]{lightDisplayColour, darkDisplayColour});
            // Vertical gradient from light at the top to dark at the bottom of the current height.
            g2.setPaint(p);

            // fill the canvas
            g2.fillRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET, getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);

            // draw lines around the border
            g2.setColor(darkBorderColour);
            g2.drawRoundRect(0, 0, getWidth() - OUTER_BORDER_CUTOFF_OFFSET, getHeight() - OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);
            g2.setColor(lightBorderColour);
            // With a width of 100, the outer outline spans x 0 to 99 and this one x 1 to 98. That
            // leaves a one-pixel light line just inside the dark one, and the heights work the
            // same way.
            g2.drawRoundRect(0 + OFFSET, 0 + OFFSET,
                    getWidth() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET,
                    getHeight() - OFFSET - LIGHT_BORDER_CUTOFF_OFFSET, ARC, ARC);

            // restore the paint
            g2.setPaint(oldPaint);
        }

        // invoke the super class painting
        super.paintComponent(g);
    }
}
