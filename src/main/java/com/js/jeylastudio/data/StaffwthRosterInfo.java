package com.js.jeylastudio.data;

import java.util.Map;

import javax.swing.DefaultListModel;

/**
 * This is the container object used to report staff member information and
 * their rostered details.
 */
public class StaffwthRosterInfo extends Staff {
    
    /**
     * None of the three fields is initialised, so each getter returns null until its setter has
     * been called.
     */
    private Map<Short, WeeklyRoster> weeklyRosterMap; // weekly (regular) roster template.
    private DefaultListModel<DailyRoster> dailyRosterModel; // daily roster
    private DefaultListModel<StaffLeave> staffLeaveModel; // leave roster.

    /**
     * Map of weekly roster values. Key:Day Code; Value:WeeklyRoster object.
     * @return weekly roster template.
     */
    public Map<Short, WeeklyRoster> getWeeklyRoster() {
        // Returns the stored map itself rather than a copy, so changes made through it are seen by
        // this object and by every other holder of the map.
        return weeklyRosterMap;
    }

    /**
     * Map of weekly roster values. Key:Day Code; Value:WeeklyRoster object.
     * @param weeklyRoster weekly roster template.
     */
    public void setWeeklyRoster(Map<Short, WeeklyRoster> 
            weeklyRoster) {
        this.weeklyRosterMap = weeklyRoster;
    }

    /**
     * List of daily roster entries.
     * @return the dailyRosterModel
     */
    public DefaultListModel<DailyRoster> getDailyRoster() {
        return dailyRosterModel;
    }

    /**
     * List of daily roster entries.
     * @param dailyRoster the dailyRoster to set
     */
    public void setDailyRoster(
            DefaultListModel<DailyRoster> dailyRoster) {
        this.dailyRosterModel = dailyRoster;
    }

    /**
     * List of leave dates.
     * @return the staffLeaveModel
     */
    public DefaultListModel<StaffLeave> getStaffLeave() {
        return staffLeaveModel;
    }

    /**
     * List of leave dates.
     * @param staffLeave the staffLeave to set
     */
    public void setStaffLeave(
            DefaultListModel<StaffLeave> staffLeave) {
        this.staffLeaveModel = staffLeave;
    }
}
