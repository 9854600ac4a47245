/*
 * Holds four text values for one roster cell with plain accessors; nothing parses start or end as
 * times, so each is returned exactly as it was set.
 */
package com.js.jeylastudio.data;

/**
 * One day of a staff member on the weekly roster report: shift type, description and the
 * start and end text. Every value starts empty.
 */
public class WeeklyRosterReportCell {

    private String shiftType = "";
    private String description = "";
    /**
     * Start and end are text, so no check that the end comes after the start is made here.
     */
    private String start = "";
    private String end = "";

    public WeeklyRosterReportCell() {
    }

    public String getShiftType() {
        return shiftType;
    }

    public void setShiftType(String shiftType) {
        this.shiftType = shiftType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Unlike the other records' toString, labels each value, e.g.
        // "WeeklyRosterReportCell{shiftType=Work, description=, start=9:00, end=17:00}".
        return "WeeklyRosterReportCell{shiftType=" + shiftType + ", " + "description=" + description + ", " + "start=" + start + ", " + "end=" + end + '}';
    }
}
