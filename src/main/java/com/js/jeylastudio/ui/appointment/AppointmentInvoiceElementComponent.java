/*
 * Builds one list row that shows an appointment widget on the left, with a staff line above a
 * client line to its right, and can paint a rounded gradient highlight behind them. The
 * constructor picks a colour set through init before building the child components, so the colour
 * fields are filled before any painting. Callers fill the row through setIcon, setStaff and
 * setClient. setDisplay switches on the highlight that paintComponent draws beneath the normal
 * panel painting, using the colour fields that init and the public setters share.
 */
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

public class AppointmentInvoiceElementComponent extends JPanel
{
    /// appearance
    private int ARC                                 = Unit.get(7);
    /**
     * OFFSET moves the inner light border one pixel in from the outer dark one. The cutoff offsets
     * shrink each outline so its stroke, which covers width+1 by height+1 pixels, stays inside the
     * panel.
     */
    private int OFFSET                              = 1;
    private int LIGHT_BORDER_CUTOFF_OFFSET          = 2;
    private int OUTER_BORDER_CUTOFF_OFFSET          = 1;
    private int WIDGET_WIDTH                        = Unit.get(130);
    private int WIDGET_HEIGHT                       = Unit.get(40);
    
    // colouring
    public static final int BLUE = 1;
    /**
     * These are the display types the constructor accepts; init gives any other value the BLUE
     * colour set.
     */
    public static final int ORANGE = 2;
    public static final int BLACK = 3;
    
    // display and border colours
    private Color lightDisplayColour = null;
    /**
     * The display colours are the top and bottom stops of the background gradient; the border
     * colours stroke the outer and inner outlines.
     */
    private Color darkDisplayColour = null;
    private Color lightBorderColour = null;
    private Color darkBorderColour = null;

    // variables
    private boolean displayColour = false;
    
    // GUI Objects
    private JPanel textPanel = null; 
    private AppointmentWidget icon = null;
    private JLabel staff = null;
    private JLabel client = null;
    
    /**
     * The panel is not opaque, so super.paintComponent does not fill a rectangular background over
     * the rounded highlight. init must run before the panel is built so the colours exist before
     * the first paint.
     */
    public AppointmentInvoiceElementComponent(int displayType)
    {
        setLayout(new BorderLayout());
        setOpaque(false);
        init(displayType);
        buildAppointmentInvoiceElementPanel();
    }
    
    private void init(int displayType)
    {
        // The default branch repeats BLUE, so a value such as 0 still leaves all four colours set
        // and never null.
        switch(displayType)
        {
            case BLUE:
                this.lightDisplayColour = new Color(89, 169, 243);
                this.darkDisplayColour = new Color(60, 75, 215);
                this.lightBorderColour = new Color(137, 198, 254);
                this.darkBorderColour = new Color(59, 74, 214);
                
                break;
            case ORANGE:
                this.lightDisplayColour = new Color(251, 172, 12);
                this.darkDisplayColour = new Color(245, 124, 31);
                this.lightBorderColour = new Color(251, 172, 12);
                this.darkBorderColour = new Color(245, 124, 31);
                
                break;
            case BLACK:
                this.lightDisplayColour = new Color(4539717);
                this.darkDisplayColour = new Color(10, 10, 10);
                this.lightBorderColour = new Color(6184542);
                this.darkBorderColour = new Color(10, 10, 10);
                
                break;
            default:
                this.lightDisplayColour = new Color(89, 169, 243);
                this.darkDisplayColour = new Color(60, 75, 215);
                this.lightBorderColour = new Color(137, 198, 254);
                this.darkBorderColour = new Color(59, 74, 214);
                
                break;
        }
    }
    
    private void buildAppointmentInvoiceElementPanel()
    {
        textPanel = new JPanel(new BorderLayout());
        icon = new AppointmentWidget();
        staff = new JLabel();
        client = new JLabel();
        
        // set dimensions
        icon.setPreferredSize(new Dimension(WIDGET_WIDTH, WIDGET_HEIGHT));
        
        // set layout
        textPanel.setOpaque(false);
        // The 5-unit left inset keeps the text off the icon, and the staff label's 3-unit top
        // inset lowers the first line.
        textPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(5), Unit.get(0), Unit.get(0)));
        staff.setBorder(BorderFactory.createEmptyBorder(Unit.get(3), Unit.get(0), Unit.get(0), Unit.get(0)));
        staff.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE));
        // The client line is one point smaller than the staff line.
        client.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_NOTE_LIST_FONT_SIZE - 1));
        
        // set component layout
        add(icon, BorderLayout.WEST);
        textPanel.add(staff, BorderLayout.NORTH);
        textPanel.add(client, BorderLayout.CENTER);
        add(textPanel, BorderLayout.CENTER);
    }
    
    public void setStaff(String staff)
    {
        // The staff name is substituted into the localized pattern that the resource bundle holds
        // under this key.
        this.staff.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.invoice.list.staff"), staff));
    }
    public void setClient(String client)
    {
        this.client.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.invoice.list.client"), client));
    }
    public void setIcon(Color widgetColour, String shortName, String time)
    {
        icon.setDisplayColour(widgetColour);
        icon.setServiceDisplay(shortName);
        icon.setTimeDisplay(time);
    }
    /**
     * This only stores the flag and does not repaint; it takes effect on the next paint.
     */
    public void setDisplay(boolean flag)
    {
        this.displayColour = flag;
    }
    public void setTextColour(Color textColour)
    {
        this.staff.setForeground(textColour);
        this.client.setForeground(textColour);
    }
    public void setStaffTextColour(Color textColour)
    {
        this.staff.setForeground(textColour);
    }
    public void setClientTextColour(Color textColour)
    {
        this.client.setForeground(textColour);
    }
    
    /**
     * These colour setters also do not repaint; new colours appear on the next paintComponent
     * call.
     */
    public Color getLightDisplayColour()
    {
        return lightDisplayColour;
    }

    public void setLightDisplayColour(Color lightDisplayColour)
    {
        this.lightDisplayColour = lightDisplayColour;
    }

    public Color getDarkDisplayColour()
    {
        return darkDisplayColour;
    }

    public void setDarkDisplayColour(Color darkDisplayColour)
    {
        this.darkDisplayColour = darkDisplayColour;
    }

    public Color getLightBorderColour()
    {
        return lightBorderColour;
    }

    public void setLightBorderColour(Color lightBorderColour)
    {
        this.lightBorderColour = lightBorderColour;
    }

    public Color getDarkBorderColour()
    {
        return darkBorderColour;
    }

    public void setDarkBorderColour(Color darkBorderColour)
    {
        this.darkBorderColour = darkBorderColour;
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        // When the flag is false, nothing extra is drawn and the transparent panel shows its
        // parent's background.
        if(this.displayColour)
        {
            // gradient background with a dark outer and light inner rounded border
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            Paint oldPaint = g2.getPaint();
            // The gradient runs vertically, light at y 0 and dark at the panel height, so every
            // row blends from top to bottom whatever its width.
            LinearGradientPaint p = new LinearGradientPaint(0, 0, 0, getHeight(), new float[]{0, 1}, new Color[]{this.lightDisplayColour, this.darkDisplayColour});
            g2.setPaint(p);
            // For a 200 by 50 panel, the fill and the dark outline both cover 199 by 49.
            g2.fillRoundRect(0, 0, getWidth()-OUTER_BORDER_CUTOFF_OFFSET, getHeight()-OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);

            g2.setColor(this.darkBorderColour);
            g2.drawRoundRect(0, 0, getWidth()-OUTER_BORDER_CUTOFF_OFFSET, getHeight()-OUTER_BORDER_CUTOFF_OFFSET, ARC, ARC);

            g2.setColor(this.lightBorderColour);
            // For a 200 by 50 panel, the inner outline is drawn at (1,1) with size 197 by 47. Its
            // right edge at x 198 sits one pixel inside the outer edge at x 199.
            g2.drawRoundRect(0 + OFFSET, 0 + OFFSET, (getWidth() - OFFSET) - LIGHT_BORDER_CUTOFF_OFFSET, (getHeight() - OFFSET) - LIGHT_BORDER_CUTOFF_OFFSET, ARC, ARC);

            // setColor replaced the paint, so the old paint is restored before the children and
            // the superclass draw.
            g2.setPaint(oldPaint);
        }
        
        // This runs after the highlight, so the non-opaque super call draws its content on top of
        // the gradient and does not erase it.
        super.paintComponent(g);
    }
}
