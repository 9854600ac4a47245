/*
 * Shows one header label per staff column, laid out left to right from a shared list of column
 * models. buildHeader turns each model into a label and stores that label back in its model.
 * setCapabilityNotification later reaches the labels only through those stored references, so it
 * depends on buildHeader having run for the current list. The focus methods use the static
 * selection state in AppointmentPanel to find the selected staff's column and pass the call on to
 * that column's panel.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.data.AppointmentCalendarColumnModel;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Contains the charts header for the staff calendar. Grows horizontally based on staff chosen.
 */
public class AppointmentCalendarStaffHeaderPanel extends JPanel{
    // dimensions
    public static int HEADER_HEIGHT = Unit.get(34);
    public static int PROGRESS_HEIGHT = Unit.get(5);
        
    private final Color BG_COLOUR = new Color(0xf1f1f1);
    private List<AppointmentCalendarColumnModel> calendarModel = new ArrayList<>();
    
    public AppointmentCalendarStaffHeaderPanel(){
        this.setOpaque(true);
        this.setFocusable(false);
        this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        this.setAlignmentY(0.5f);
        this.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        this.setBackground(BG_COLOUR);
        // Only the left edge gets a line, one unit wide and light grey.
        this.setBorder(
                BorderFactory.createMatteBorder(
                    Unit.get(0),
                    Unit.get(1),
                    Unit.get(0),
                    Unit.get(0),
                    Color.LIGHT_GRAY));
        
        // These static heights are reassigned on every construction, so all readers see whatever
        // Unit.get returns at that moment.
        this.HEADER_HEIGHT = Unit.get(34);
        this.PROGRESS_HEIGHT = Unit.get(5);
    }

    // rebuilds entire header
    public void buildHeader(){
        this.removeAll();
        
        calendarModel.stream().map((staffCalendar) -> {
            String allocation;
            // Days before today show no percentage.
            if (JsDateUtil.isBeforeDay(staffCalendar.getAppointmentDate(),new Date())){
                allocation = "";
            } else {
                // The fraction is truncated, not rounded: 0.456 gives (int)45.6 = 45, so the text
                // is "45% - ".
                allocation = (int)(staffCalendar.getAllocationFraction()*100) + "% - ";
            }
            AppointmentCalendarHeaderChromeLabel header = new AppointmentCalendarHeaderChromeLabel(
                staffCalendar.getStaffId(),
                staffCalendar.getStaffFirstname(),
                staffCalendar.getStaffLastname(),
                staffCalendar.getChargeBand(),
                allocation,
                staffCalendar.getServiceCapabilites()
            );
            header.setAllocationFraction(staffCalendar.getAllocationFraction());
            // This stored reference is the only way setCapabilityNotification reaches the label.
            staffCalendar.setHeaderLabelPointer(header);
            return header;
        }).forEach((header) -> {
            this.add(header);
        });
        
        this.repaint();
    }
    
    public void setCapabilityNotification(String serviceId){
        calendarModel.stream().forEach((staffCalendar) -> {
            // An empty service id marks every staff member as capable.
            if (serviceId.equals("") || staffCalendar.isServiceCapable(serviceId)){
                staffCalendar.getHeaderLabelPointer().setStaffCapable();
            } else {
                staffCalendar.getHeaderLabelPointer().setNotStaffCapable();
            }
        });
        this.repaint();
    }

    public List<AppointmentCalendarColumnModel> getCalendarModel() {
        return calendarModel;
    }
    
    public void setCalendarModel(List<AppointmentCalendarColumnModel> calendarModel){
        // The list is kept by reference, so buildHeader and the focus methods see any later
        // changes the caller makes to it.
        this.calendarModel = calendarModel;
    }
    
    public void clearHeader(){
        // Focus is cleared before the labels are removed.
        this.clearFocus();
        this.removeAll();
    }
    
    public void clearFocus(){
        // Acts only when both a staff member and a time are selected, and stops at the first model
        // whose staff id matches.
        if (AppointmentPanel.isStaffSelected()&&AppointmentPanel.isTimeSelected()){
            for (AppointmentCalendarColumnModel staffCalendar:calendarModel){
                if (staffCalendar.getStaffId().equals(AppointmentPanel.getSelectedStaffId())){
                    staffCalendar.getColumnPanelPointer().clearFocus();
                    break;
                }
            }
        }
    }

    public void setFocus(){
        if (AppointmentPanel.isStaffSelected()&&AppointmentPanel.isTimeSelected()){
            for (AppointmentCalendarColumnModel staffCalendar:calendarModel){
                if (staffCalendar.getStaffId().equals(AppointmentPanel.getSelectedStaffId())){
                    staffCalendar.getColumnPanelPointer().setFocus();
                    break;
                }
            }
        }
    }
    
    /**
     * Removes the labels but leaves the models and their stored label references in place.
     */
    public void cleanUp(){
        removeAll();
    }
}
