/*
 * Builds a translucent, rounded overlay showing one appointment's date and time, staff, service,
 * price, duration and a wrapped description. Construction stacks six rows, each a grey title
 * beside a white value; the date row instead holds two value labels and no title. The public
 * setters only write text into those labels. setServiceNotCapable and resetServiceColour switch
 * the service label between a red state with an icon and tooltip and the plain white one.
 * paintComponent draws a half-transparent black rounded fill and a faint white border before Swing
 * paints the children, and cleanUp detaches every child.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class AppointmentInfoPanel extends JPanel {

    /**
     * Corner arc diameter in scaled units, shared by the fill and the border so their corners
     * match.
     */
    private final int ARC = Unit.get(10);

    //predefine a font size
    private final int FONT_SIZE = Config.GENERIC_FONT_SIZE - 2;
    
    /**
     * Red used by setServiceNotCapable for the service text; resetServiceColour restores white.
     */
    private static final Color SERVICE_CAPABLE_COLOUR = Color.RED;
    
    /**
     * Icon placed beside the service text by setServiceNotCapable and removed by
     * resetServiceColour.
     */
    private final Icon notCapable = ImageLoader.getIcon("barTinyIcon.svg");
    
    /**
     * One FlowLayout panel per row for date and time, staff, service, price and duration;
     * serviceDescPane uses a grid instead so its text area can stretch.
     */
    private FormFieldPanel dateTimePane = null;
    
    private FormFieldPanel staffPane = null;
    
    private FormFieldPanel servicePane = null;
    
    private FormFieldPanel pricePane = null;
    
    private FormFieldPanel durationPane = null;
    
    private FormFieldPanel serviceDescPane = null;
    
    private FormLabel dateLabel = null;
    
    private FormLabel timeFromLabel = null;
    
    private FormLabel staffLabel = null;
    
    private FormLabel serviceLabel = null;
    
    private FormLabel priceLabel = null;
    
    private FormLabel durationLabel = null;
    
    /**
     * Read-only, wrapping text area for the description, styled to match the value labels.
     */
    private JTextArea serviceDesc = null;
    
    
    public AppointmentInfoPanel() {
        super(new GridBagLayout());
        // Padding of four scaled units on every side keeps the rows clear of the rounded border.
        int PADDING = Unit.get(4);
        setBorder(new EmptyBorder(PADDING, PADDING, PADDING, PADDING));
        // Non-opaque, so the panel's UI does not fill a rectangular background over the rounded
        // one drawn in paintComponent.
        setOpaque(false);
        //set the componoent to be not focusable so it doesn't acquire the keyboard focus.
        setFocusable(false);
        
        buildInfoPanel();
    }
    
    private void buildInfoPanel() {        
        //date and time panel
        FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
        // This one zero-gap FlowLayout instance is shared by all five row panels, so changing its
        // gaps or alignment here changes every row at once.
        layout.setHgap(Unit.get(0));
        layout.setVgap(Unit.get(0));
        dateTimePane = new FormFieldPanel(layout);
   
        dateLabel = new FormLabel();
        dateLabel.setForeground(Color.WHITE);
        //predefine the font for the appointment date
        //use sansserif, plain
        String FONT_STYLE = "SansSerif";
        // Every label uses plain SansSerif at FONT_SIZE, two points below
        // Config.GENERIC_FONT_SIZE; a generic size of 14 gives 12.
        dateLabel.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        // The ten-unit right inset separates the date from the time that follows it in the same
        // row.
        dateLabel.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(1), Unit.get(0), Unit.get(1), Unit.get(10)));
        
        timeFromLabel = new FormLabel();
        timeFromLabel.setForeground(Color.WHITE);
        //predefine the font for the appointment time
        //use sansserif, plain
        timeFromLabel.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        
        dateTimePane.add(dateLabel);
        dateTimePane.add(timeFromLabel);
        //date time panel done
        
        //staff panel
        staffPane = new FormFieldPanel(layout);
        
        FormLabel staffTitle = new FormLabel(
                JeylaStudio.getResourceBundle().getString("appointment.label.infoPanelStaff"));
        // Titles are grey and values white, a pattern each row below repeats.
        staffTitle.setForeground(Color.GRAY);
        
        staffTitle.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        // Titles get one unit above and below, matching the date label's vertical padding.
        staffTitle.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(1), Unit.get(0), Unit.get(1), Unit.get(0)));
        
        staffLabel = new FormLabel();
        staffLabel.setForeground(Color.WHITE);
        staffLabel.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        
        staffPane.add(staffTitle);
        staffPane.add(staffLabel);
        //staff panel done
        
        //service panel
        servicePane = new FormFieldPanel(layout);
        
        FormLabel serviceTitle = new FormLabel(
                JeylaStudio.getResourceBundle().getString("appointment.label.infoPanelService"));
        serviceTitle.setForeground(Color.GRAY);
        
        serviceTitle.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        serviceTitle.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(1), Unit.get(0), Unit.get(1), Unit.get(0)));
        
        serviceLabel = new FormLabel();
        serviceLabel.setForeground(Color.WHITE);
        serviceLabel.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        //remove any icons
        serviceLabel.setIcon(null);
        // The gap and left text position only take effect once setServiceNotCapable adds the icon,
        // which then sits to the right of the service name.
        serviceLabel.setIconTextGap(Unit.get(5));
        serviceLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        
        servicePane.add(serviceTitle);
        servicePane.add(serviceLabel);
        //service panel done
        
        //price panel
        pricePane = new FormFieldPanel(layout);
        
        FormLabel priceTitle = new FormLabel(
                JeylaStudio.getResourceBundle().getString("appointment.label.infoPanelPrice"));
        priceTitle.setForeground(Color.GRAY);
        
        priceTitle.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        priceTitle.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(1), Unit.get(0), Unit.get(1), Unit.get(0)));
        
        priceLabel = new FormLabel();
        priceLabel.setForeground(Color.WHITE);
        priceLabel.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));

        pricePane.add(priceTitle);
        pricePane.add(priceLabel);
        //price panel done
        
        //duration panel
        durationPane = new FormFieldPanel(layout);
        
        FormLabel durationTitle = new FormLabel(
                JeylaStudio.getResourceBundle().getString("appointment.label.infoPanelDuration"));
        durationTitle.setForeground(Color.GRAY);
        
        durationTitle.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        durationTitle.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(1), Unit.get(0), Unit.get(1), Unit.get(0)));
        
        durationLabel = new FormLabel();
        durationLabel.setForeground(Color.WHITE);
        durationLabel.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));

        durationPane.add(durationTitle);
        durationPane.add(durationLabel);
        //duration panel done
        
        //service description panel
        serviceDescPane = new FormFieldPanel(new GridBagLayout());
        
        FormLabel descTitle = new FormLabel(
                JeylaStudio.getResourceBundle().getString("appointment.label.infoPanelDescription"));
        descTitle.setForeground(Color.GRAY);
        
        descTitle.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        descTitle.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(1), Unit.get(0), Unit.get(1), Unit.get(0)));
        
        serviceDesc = new JTextArea();
        //no border
        serviceDesc.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        serviceDesc.setOpaque(false);
        // A fully transparent background together with setOpaque(false) lets the overlay's dark
        // fill show through the text area.
        serviceDesc.setBackground(new Color(0,0,0,0));
        serviceDesc.setForeground(Color.WHITE);
        serviceDesc.setFont(new Font(FONT_STYLE, Font.PLAIN, FONT_SIZE));
        //also need to set the margin manually
        serviceDesc.setMargin(new Insets(Unit.get(1), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Word wrapping keeps long descriptions within the pane's width, and setRows(3) gives a
        // preferred height of three lines.
        serviceDesc.setLineWrap(true);
        serviceDesc.setWrapStyleWord(true);
        serviceDesc.setEditable(false);
        serviceDesc.setRows(3);
        
        // Two-column grid: the title goes in the first cell with no insets or padding. The text
        // area goes in the next column, spanning two rows and taking all the horizontal weight,
        // and a 1-pixel strut fills the following row.
        GBLHelper helpDesc = new GBLHelper(2);
        helpDesc.setCellInsetNone();
        helpDesc.setCellIpadxReset();
        helpDesc.setCellIpadyReset();
        serviceDescPane.add(descTitle, helpDesc);
        
        helpDesc.advanceColumn();
        helpDesc.setCellFillBoth();
        helpDesc.setCellHeightCount(2);
        helpDesc.setCellWeightxThisColumn100();
        serviceDescPane.add(serviceDesc, helpDesc);
        
        helpDesc.advanceRow();
        // Fill, weight and height span are reset before the strut so it does not inherit the text
        // area's settings.
        helpDesc.setCellFillNone();
        helpDesc.setCellWeightxNone();
        helpDesc.setCellHeightCountReset();
        serviceDescPane.add(Box.createVerticalStrut(1), helpDesc);
        //service description panel done
        
        //add all panels:
        GBLHelper helper = new GBLHelper(1);
        // One-column outer grid: every row stretches horizontally with full horizontal weight and
        // two units of inset on each side.
        helper.setCellFillHorizontal();
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(
                Unit.get(0), Unit.get(2), Unit.get(0), Unit.get(2)));
        
        add(dateTimePane, helper);
        
        helper.advanceRow();
        add(staffPane, helper);
        
        helper.advanceRow();
        add(servicePane, helper);
        
        helper.advanceRow();
        add(pricePane, helper);
        
        helper.advanceRow();
        add(durationPane, helper);
        
        helper.advanceRow();
        add(serviceDescPane, helper);
    }
    
    /**
     * Each setter only replaces one component's text; Swing labels and text areas refresh
     * themselves on a text change, so no extra revalidation is done here.
     */
    public void setDate(String date) {
        dateLabel.setText(date);
    }
    
    public void setTimeFrom(String timeFrom) {
        timeFromLabel.setText(timeFrom);
    }
    
    public void setStaff(String staff) {
        staffLabel.setText(staff);
    }
    
    public void setService(String service) {
        serviceLabel.setText(service);
    }
    
    public void setServiceDesc(String desc) {
        serviceDesc.setText(desc);
    }
    
    public void setPrice(String price) {
        priceLabel.setText(price);
    }
    
    public void setDuration(String duration) {
        durationLabel.setText(duration);
    }
    
    /**
     * Mark the service as not capable with an icon, red text and a tooltip.
     */
    public void setServiceNotCapable() {
        // Icon, red foreground and tooltip are set together, and resetServiceColour undoes all
        // three, so the two methods must stay in step.
        serviceLabel.setIcon(notCapable);
        serviceLabel.setForeground(SERVICE_CAPABLE_COLOUR);
        serviceLabel.setToolTipText(
                JeylaStudio.getResourceBundle().getString("appointment.label.infoPaneServiceToolTip"));
    }
    
    /**
     * Remove any icon, colour and tooltip from the service label.
     */
    public void resetServiceColour() {
        serviceLabel.setIcon(null);
        serviceLabel.setForeground(Color.WHITE);
        serviceLabel.setToolTipText(null);
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        // Drawing happens on a copy of the graphics, so the composite, stroke and hints set here
        // do not carry over to the children, which are painted with the original g.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(Color.BLACK);
        g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON);
        // get an alpha composite to use
        AlphaComposite alpha = AlphaComposite.SrcOver.derive(0.5f);
        // With SrcOver at 0.5, each covered pixel becomes half black and half whatever lies
        // beneath.
        g2.setComposite(alpha);

        // draw the rounded rectangle background
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), ARC, ARC);
        
        // set a translucent composite to use
        alpha = AlphaComposite.SrcOver.derive(0.3f);
        // The border is drawn at 30% opacity with a stroke two units wide.
        g2.setComposite(alpha);
        // draw the rounded rectangle border
        g2.setStroke(new BasicStroke(Unit.get(2f)));
        g2.setColor(Color.WHITE);
        // The border is drawn one pixel short of the width and height because drawRoundRect covers
        // width + 1 by height + 1 pixels. For a 200-pixel-wide panel, its right edge lands at x =
        // 199, the last visible column.
        g2.drawRoundRect(0, 0, getWidth()-1, getHeight()-1, ARC, ARC);
        g2.dispose();
        
        // Called last on the original graphics; since the panel is non-opaque, it paints no
        // background over the custom one.
        super.paintComponent(g);
    }
    
    /**
     * Row panels are emptied before the outer panel, so the labels and text area inside them are
     * detached too.
     */
    public void cleanUp() {
        dateTimePane.removeAll();
        staffPane.removeAll();
        servicePane.removeAll();
        serviceDescPane.removeAll();
        pricePane.removeAll();
        durationPane.removeAll();
        removeAll();
    }
}
