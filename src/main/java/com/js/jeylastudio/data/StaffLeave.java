package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * Data manager for staff leave details table.
 */
public class StaffLeave {
    
    private String staffId;         // id of the staff record
    private Timestamp startLeave;   // start of staff leave
    private Timestamp endLeave;     // end of staff leave

    /**
     * Every field starts non-null, though the setters store whatever they are given.
     */
    public StaffLeave() {
        staffId = "";
        // Both bounds default to the construction instant, so a new record is a zero-length leave
        // until the setters are called.
        startLeave = new Timestamp(System.currentTimeMillis());
        endLeave = new Timestamp(System.currentTimeMillis());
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
    public void setStaffID(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Start date and time of staff leave
     * @return the startLeave
     */
    public Timestamp getStartLeave() {
        return startLeave;
    }

    /**
     * Start date and time of staff leave
     * @param startLeave the startLeave to set
     */
    public void setStartLeave(Timestamp startLeave) {
        this.startLeave = startLeave;
    }

    /**
     * End date and time of staff leave
     * @return the endLeave
     */
    public Timestamp getEndLeave() {
        return endLeave;
    }

    /**
     * End date and time of staff leave
     * @param endLeave the endLeave to set
     */
    public void setEndLeave(Timestamp endLeave) {
        this.endLeave = endLeave;
    }

    @Override
    public String toString() {
        return "StaffId:" + getStaffId() + ", StartLeave:" + getStartLeave() + ", EndLeave:" + getEndLeave();
    }
  
}
