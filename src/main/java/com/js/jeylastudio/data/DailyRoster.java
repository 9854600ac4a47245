/*
 * One extra shift for a staff member, with start and end held as full timestamps.
 */
package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * An extra shift of a staff member on one day.
 */
public class DailyRoster {

    private String staffId = "";
    /**
     * Both ends of the shift are null until set, and nothing here checks their order.
     */
    private Timestamp startShift = null;
    private Timestamp endShift = null;

    public DailyRoster() {
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public Timestamp getStartShift() {
        return startShift;
    }

    public void setStartShift(Timestamp startShift) {
        this.startShift = startShift;
    }

    public Timestamp getEndShift() {
        return endShift;
    }

    public void setEndShift(Timestamp endShift) {
        this.endShift = endShift;
    }

    @Override
    public String toString() {
        // Labels each value; for example, staff "S1" with no shift times prints "StaffId:S1,
        // StartShift:null, EndShift:null".
        return "StaffId:" + staffId + ", " + "StartShift:" + startShift + ", " + "EndShift:" + endShift;
    }
}
