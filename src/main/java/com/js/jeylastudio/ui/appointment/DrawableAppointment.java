/*
 * Extends an appointment with the data needed to draw it in the appointment panel: staff, service
 * and client names, a service colour, and layout values (position, size, stacking level). It
 * builds an AppointmentWidget on first use. It sizes that widget from AppointmentPanel's cell
 * metrics and fills it with the client, time and status text. getWidgetImg then paints the widget
 * once into a translucent image and keeps that image. Equality and hashing use only the
 * appointment id, so two instances with the same id match in lists and sets.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.ui.AppointmentWidget;
import org.jdesktop.swingx.graphics.GraphicsUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

/**
 * An <code>{@link Appointment}</code> container
 * for drawing into a <code>{@link AppointmentPanel}</code> which
 * contains additional graphics specific data.
 */
public class DrawableAppointment extends Appointment {
    private String staffFirstName = "";
    private String staffLastName = "";
    
    private String serviceLongName = "", serviceShortName ="";
    /**
     * Colour passed to the widget when no service colour has been set.
     */
    private Color serviceDisplayColour = Color.LIGHT_GRAY;
    
    private String clientFirstName = "", clientLastName = "", clientContactNbr1 = "", clientContactNbr2 = "", clientEmailAddress = "";
    
    private String timeDisplay = "";
    
    /**
     * Stacking level that starts at 1. generateWidget gives level 1 the full cell width, narrows
     * each higher level by one offset, and raises its alpha ratio.
     */
    private int zOrder = 1;
    
    /**
     * Position set by callers; nothing in this class reads it when building or painting the
     * widget.
     */
    private double x = 0, y = 0;
    
    /**
     * Set by generateWidget and used as the size of the cached widget image.
     */
    private int width = 0;

    private int height = 0;
    
    private AppointmentWidget widget = null;
    
    /**
     * Cached rendering of the widget. Regenerating the widget does not clear it; pass null to
     * setWidgetImg so the next getWidgetImg call repaints.
     */
    private BufferedImage widgetImg = null;
    
    public void setStaffFirstName(String staffFirstNm) {
        staffFirstName = staffFirstNm;
    }
    
    public String getStaffFirstName(){
        return staffFirstName;
    }
    
    public void setStaffLastName(String staffLastNm) {
        staffLastName = staffLastNm;
    }
    
    public String getStaffLastName() {
        return staffLastName;
    }
    
    public void setServiceLongName(String serviceLongNm) {
        serviceLongName = serviceLongNm;
    }
    
    public String getServiceLongName(){
        return serviceLongName;
    }
    
    public void setServiceShortName(String serviceShortNm) {
        serviceShortName = serviceShortNm;
    }
    
    public String getServiceShortName() {
        return serviceShortName;
    }
    
    public void setServiceDisplayColour(Color displayColour) {
        serviceDisplayColour = displayColour;
    }
    
    public Color getServiceDisplayColour(){
        return serviceDisplayColour;
    }
    
    public void setClientFirstName(String clientFirstNm) {
        clientFirstName = clientFirstNm;
    }
    
    public String getClientFirstName() {
        return clientFirstName;
    }

    public void setClientLastName(String clientLastNm) {
        clientLastName = clientLastNm;
    }
    
    public String getClientLastName() {
        return clientLastName;
    }
    
    public void setClientContactNbr1(String contactNbr1) {
        clientContactNbr1 = contactNbr1;
    }
    
    public String getClientContactNbr1() {
        return clientContactNbr1;
    }
    
    public void setClientContactNbr2(String contactNbr2) {
        clientContactNbr2 = contactNbr2;
    }
    
    public String getClientContactNbr2(){
        return clientContactNbr2;
    }
    
    public void setClientEmailAddress(String email) {
        clientEmailAddress = email;
    }
    
    public String getClientEmailAddress() {
        return clientEmailAddress;
    }
    
    public void setTimeDisplay(String startToEndTime) {
        timeDisplay = startToEndTime;
    }
    
    public String getTimeDisplay() {
        return timeDisplay;
    }
    
    /**
     * Formats the quote price as currency in the JVM's default locale.
     */
    public String getFormattedPrice() {
        return NumberFormat.getCurrencyInstance().format(getQuotePrice());
    }   
      
    public void setZOrder(int level) {
        zOrder = level;        
    }
    
    public int getZOrder() {
        return zOrder;
    }
    
    public void setX(double presentX) {
        x = presentX;
    }
    
    public double getX() {
        return x;
    }
    
    public void setY(double presentY){
        y = presentY;
    }
    
    public double getY(){
        return y;
    }
    
    public void setWidth(int val) {
        width = val;
    }
    
    public int getWidth() {
        return width;
    }

    public void setHeight(int val) {
        height = val;
    }
    
    public int getHeight() {
        return height;
    }   
    
    /**
     * Builds the widget if needed, then paints it once into an image of the current width and
     * height. Later calls return the same image until setWidgetImg replaces it.
     */
    public BufferedImage getWidgetImg(){
        if(widget == null){
            generateWidget();
        }

        if(widgetImg== null){
            widgetImg = GraphicsUtilities.createCompatibleTranslucentImage(width, height);
            Graphics2D g2 = widgetImg.createGraphics();
            widget.paint(g2);
            g2.dispose();          
        }
        
        return widgetImg;
        
    }    
    
    /**
     * Passing null makes the next getWidgetImg call repaint from the current widget.
     */
    public void setWidgetImg(BufferedImage widget) {
        this.widgetImg = widget;
    }
    
    /**
     * Builds the widget with maxZOrder 1 on first call; later calls return the same instance until
     * generateWidget runs again.
     */
    public AppointmentWidget getWidget() {
        if(widget == null){            
            generateWidget();            
        }        
        
        return widget;
    }
    
    /**
     * Recomputes width and height, replaces the widget, and refreshes timeDisplay. maxZOrder
     * splits the cell width into equal offsets, so zero causes an integer division error. Example:
     * a cell width of 200 and maxZOrder 4 give an offset of 50, and zOrder 3 then gets width 200 -
     * 2*50 = 100.
     */
    public void generateWidget(int maxZOrder) {        

        int timeIncrement = AppointmentPanel.getTimeIncrement();        
        int cellHeight = AppointmentPanel.getCellHeight();
        int cellWidth = (int)(AppointmentPanel.getCellWidth() * (AppointmentPanel.WIDGET_CELL_PROPORTION));

        int widgetOffset = cellWidth / maxZOrder;

        width = cellWidth - ((zOrder-1) * widgetOffset);

        // Height is whole time increments times the cell height, plus the leftover minutes as a
        // share of one cell. Example: duration 40, increment 15, cell height 20 gives 2*20 = 40
        // plus (10/15)*20 = 13, so 53.
        int totalPosA = (getDuration()/ timeIncrement) * cellHeight;
        int totalPosB = (int)(((float)(getDuration() % timeIncrement) / (float)(timeIncrement)) * cellHeight);

        height = totalPosA + totalPosB;            
        
        
        //Cap min size:
        if(height < 10){
            height = 10;
        }
        
        widget = new AppointmentWidget(width, height);
        widget.setSize(new Dimension(width,height));
        widget.setDisplayColour(serviceDisplayColour);
        // Alpha ratio is (zOrder - 1)/10, so level 1 gives 0 and level 3 gives 0.2.
        widget.setAlphaRatio(((float)(getZOrder() - 1)/10f));
        widget.setServiceDisplay(serviceShortName);
        // An empty client id marks a walk-in, so the walk-in names are shown. The last name and
        // its space are added only when it is not blank.
        if(getClientId().equals("")){
            widget.setClientDisplay(getWalkinFirstName() + (getWalkinLastName().isBlank() ? "":" "+getWalkinLastName()));
        } else {
            widget.setClientDisplay(getClientFirstName() + (getClientLastName().isBlank() ? "":" "+getClientLastName()));
        }        
        
        //Display start and end time
        if (getStartTimeStamp() != null && getEndTimeStamp() != null){
            String startTime, endTime;
            
            //Format start and end time for display (excluding minutes if they equal to '00').            
            String minuteVal = String.format("%tM", getStartTimeStamp());
            // Whole hours drop the minutes. A 9:00 start shows as "9am" and 9:30 as "9:30am" (%tl
            // is the unpadded 12-hour value, %tp the lowercase am/pm marker).
            if(minuteVal.equals("00")){
                startTime = String.format("%tl%tp", getStartTimeStamp(), getStartTimeStamp());
            } else {
                startTime = String.format("%tl:%tM%tp", getStartTimeStamp(), getStartTimeStamp(), getStartTimeStamp());
            }            
            
            minuteVal = String.format("%tM", getEndTimeStamp());
            if(minuteVal.equals("00")){
                endTime = String.format("%tl%tp", getEndTimeStamp(), getEndTimeStamp());
            } else {
                endTime = String.format("%tl:%tM%tp", getEndTimeStamp(), getEndTimeStamp(),getEndTimeStamp());
            }
            // The checked-in symbol goes only into the widget's text. The timeDisplay field set
            // below keeps just the time range.
            String checkedIn = isCheckedIn() ? " " + String.valueOf(Character.toChars(0x231B)) : "";
            widget.setTimeDisplay(startTime + " - " + endTime + checkedIn);
            setTimeDisplay(startTime + " - " + endTime);
        }
        
        //Display status
        if(getStatus() == 2){
            // Status 2 gets one symbol and status 4 gets two, each followed by localized text. Any
            // other status leaves the widget's status unset.
            widget.setStatus(String.valueOf(Character.toChars(0x2713)) + " " + JeylaStudio.getResourceBundle().getString("appointment.infoDialog.statusSection.appointmentStatus.complete"));
        } else if(getStatus() == 4){
            widget.setStatus(String.valueOf(Character.toChars(0x2713)) + String.valueOf(Character.toChars(0x2713)) + " " + JeylaStudio.getResourceBundle().getString("appointment.infoDialog.statusSection.appointmentStatus.invoiced"));
        }
        
    }
    
    /**
     * With maxZOrder 1 the offset equals the full cell width, so zOrder 1 gets the whole width and
     * zOrder 2 gets zero.
     */
    public void generateWidget(){
        generateWidget(1);
    }

    /**
     * Compares ids only, so copies of one appointment with different layout or names are equal.
     * This lets the invoice list's contains check find a dragged appointment.
     */
    @Override
    public boolean equals(Object drawableAppt) {
        if(drawableAppt == null || !(drawableAppt instanceof DrawableAppointment)){
            return false;
        }
        
        DrawableAppointment drawable = (DrawableAppointment)drawableAppt;
        return drawable.getId().equals(getId());        
    }
    
    @Override
    public int hashCode() {
        int hash = 7;
        // Built from the id alone so it stays consistent with equals.
        hash = 59 * hash + 	this.getId().hashCode(); 
        return hash;
    }
    
}
