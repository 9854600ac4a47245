package com.js.jeylastudio.data;

import java.sql.Time;

/**
 * Weekly roster information.
 */
public class WeeklyRoster {
    
    private String staffId;     // id of the staff record
    private short dayCode;      // day of week (based on Calendar.Day_Of_Week; Sun=1... Sat=7)
    private boolean rostered;  // this day is rostered
    private Time startTime;     // the rostered start time
    private Time endTime;       // the rostered end time

    public WeeklyRoster() {
        staffId = "";
        // Zero matches no weekday in the 1 to 7 range, so it marks a record whose day has not been
        // set.
        dayCode = 0;
        rostered = false;
        // The Time values also carry today's date in their milliseconds, but only the time of day
        // shows in toString. Start equal to end gives a zero-length span until both are set.
        startTime = new Time(System.currentTimeMillis());
        endTime = new Time(System.currentTimeMillis());
    }

    /**
     * Reference to the staff record
     * @return the staffId
     */
    public String getStaffId() {
        return staffId;
    }

    /**
     * Reference to the staff record
     * @param staffId the staffId to set
     */
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Day of week (based on Calendar.Day_Of_Week; Sun=1... Sat=7)
     * @return the dayCode
     */
    public short getDayCode() {
        return dayCode;
    }

    /**
     * Day of week (based on Calendar.Day_Of_Week; Sun=1... Sat=7)
     * @param dayCode the dayCode to set
     */
    public void setDayCode(short dayCode) {
        // No range check is made, so a value outside 1 to 7 is stored as given.
        this.dayCode = dayCode;
    }

    /**
     * Weekly roster day is rostered
     * @return the rostered
     */
    public boolean getRostered() {
        return rostered;
    }

    /**
     * Weekly roster day is rostered
     * @param rostered the rostered to set
     */
    public void setRostered(boolean rostered) {
        this.rostered = rostered;
    }

    /**
     * The rostered start time for the weekly roster day
     * @return the startTime
     */
    public Time getStartTime() {
        return startTime;
    }

    /**
     * The rostered start time for the weekly roster day
     * @param startTime the startTime to set
     */
    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    /**
     * The rostered end time for the weekly roster day
     * @return the endTime
     */
    public Time getEndTime() {
        return endTime;
    }

    /**
     * The rostered end time for the weekly roster day
     * @param endTime the endTime to set
     */
    public void setEndTime(Time endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "StaffId:" + getStaffId() + ", Day-code:" + getDayCode() + ", Rostered:" + getRostered()+ ", StartTime:"+ getStartTime()+ ", EndTime:" + getEndTime();
    }

}
