/*
 * Model behind one staff column of the appointment calendar, holding both data and layout state.
 * The loaded staff details, shift times and capability list decide what the column may take. The
 * drawable appointments, per-increment z-order counts and maximum z-order decide how they are laid
 * out and hit-tested. The column panel and header label are kept so the model can reach the
 * components that draw it. All collections are stored as given by their setters, so changes made
 * through a getter are seen by every holder of the model.
 */
package com.js.jeylastudio.data;

import com.js.jeylastudio.ui.appointment.AppointmentCalendarColumn;
import com.js.jeylastudio.ui.appointment.AppointmentCalendarHeaderChromeLabel;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;

import java.awt.Rectangle;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of one staff column of the appointment calendar: the staff member, the shift times of
 * the day, the services the staff member can do, and the appointments drawn in the column with
 * their z-orders. Appointments that overlap in time are drawn side by side, one z-order each.
 */
public class AppointmentCalendarColumnModel {

    private Date appointmentDate = null;
    private String staffId = "";
    private String staffFirstname = "";
    private String staffLastname = "";
    /**
     * The charge band starts at 1, not 0.
     */
    private short chargeBand = 1;
    /**
     * Null when the staff member has no shift times for the day.
     */
    private Time startShiftTime = null;
    /**
     * Like the start shift time, this is null until shift times are loaded for the day.
     */
    private Time endShiftTime = null;
    /**
     * Compared by `List.contains`, so a service id matches only when it is equal as a string.
     */
    private List<String> serviceCapabilites = new ArrayList<>();
    /**
     * The setter keeps the list passed in rather than a copy, so the caller and the model share
     * one list.
     */
    private List<DrawableAppointment> drawableAppointments = new ArrayList<>();
    /**
     * Number of appointments stacked in each time increment of the column.
     */
    private int[] zOrders = new int[0];
    /**
     * At least 1, since the column width is divided by it.
     */
    private int maxZOrder = 1;
    /**
     * Starts at 0 until a layout value is set.
     */
    private float allocationFraction = 0f;
    /**
     * These refer back to the Swing components built for the column and stay null until they are
     * assigned.
     */
    private AppointmentCalendarColumn columnPanelPointer = null;
    private AppointmentCalendarHeaderChromeLabel headerLabelPointer = null;

    public AppointmentCalendarColumnModel() {
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffFirstname() {
        return staffFirstname;
    }

    public void setStaffFirstname(String staffFirstname) {
        this.staffFirstname = staffFirstname;
    }

    public String getStaffLastname() {
        return staffLastname;
    }

    public void setStaffLastname(String staffLastname) {
        this.staffLastname = staffLastname;
    }

    public short getChargeBand() {
        return chargeBand;
    }

    public void setChargeBand(short chargeBand) {
        this.chargeBand = chargeBand;
    }

    public Time getStartShiftTime() {
        return startShiftTime;
    }

    public void setStartShiftTime(Time startShiftTime) {
        this.startShiftTime = startShiftTime;
    }

    public Time getEndShiftTime() {
        return endShiftTime;
    }

    public void setEndShiftTime(Time endShiftTime) {
        this.endShiftTime = endShiftTime;
    }

    public List<String> getServiceCapabilites() {
        return serviceCapabilites;
    }

    public void setServiceCapabilites(List<String> serviceCapabilites) {
        this.serviceCapabilites = serviceCapabilites;
    }

    /**
     * True when the given service is on the staff member's capability list.
     */
    public boolean isServiceCapable(String serviceId) {
        return serviceCapabilites.contains(serviceId);
    }

    public List<DrawableAppointment> getDrawableAppointments() {
        return drawableAppointments;
    }

    public void setDrawableAppointments(List<DrawableAppointment> drawableAppointments) {
        this.drawableAppointments = drawableAppointments;
    }

    public int[] getZOrders() {
        return zOrders;
    }

    public void setZOrders(int[] zOrders) {
        this.zOrders = zOrders;
    }

    public int getMaxZOrder() {
        return maxZOrder;
    }

    public void setMaxZOrder(int maxZOrder) {
        this.maxZOrder = maxZOrder;
    }

    public float getAllocationFraction() {
        return allocationFraction;
    }

    public void setAllocationFraction(float allocationFraction) {
        this.allocationFraction = allocationFraction;
    }

    public AppointmentCalendarColumn getColumnPanelPointer() {
        return columnPanelPointer;
    }

    public void setColumnPanelPointer(AppointmentCalendarColumn columnPanelPointer) {
        this.columnPanelPointer = columnPanelPointer;
    }

    public AppointmentCalendarHeaderChromeLabel getHeaderLabelPointer() {
        return headerLabelPointer;
    }

    public void setHeaderLabelPointer(AppointmentCalendarHeaderChromeLabel headerLabelPointer) {
        this.headerLabelPointer = headerLabelPointer;
    }

    /**
     * The appointment drawn at the given point of the column, or null. Higher z-orders are drawn
     * over lower ones, so they are searched first.
     */
    public DrawableAppointment getHitAppointment(int x, int y) {
        // One pass over the list is made for each z-order from `maxZOrder` down to 1. An
        // appointment whose z-order is 0 or above `maxZOrder` is never hit.
        for (int z = maxZOrder; z >= 1; z--) {
            for (DrawableAppointment appointment : drawableAppointments) {
                // The position is truncated by the int casts; for example, x 10.7 becomes 10.
                // `Rectangle.contains` includes the left and top edges but not the right and
                // bottom ones, so x 10 with width 40 covers x from 10 to 49.
                Rectangle area = new Rectangle((int) appointment.getX(), (int) appointment.getY(),
                        appointment.getWidth(), appointment.getHeight());
                // Within one z-order, the first matching appointment in list order is returned.
                if (appointment.getZOrder() == z && area.contains(x, y)) {
                    return appointment;
                }
            }
        }
        return null;
    }
}
