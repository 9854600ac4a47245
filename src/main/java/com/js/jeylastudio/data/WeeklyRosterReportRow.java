/*
 * Holds one staff member's name and a list of report cells, one per day, for a single row of the
 * weekly roster report. The constructor fills all seven slots so that getRosterDay and
 * setRosterDay can address them by a 1-based day number.
 */
package com.js.jeylastudio.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Store row information for the weekly staff roster report.
 */
public class WeeklyRosterReportRow {
    
    public static final int MAX_REPORT_DAYS = 7;
    private String staffName;
    private List<WeeklyRosterReportCell> rosterDays;

    /**
     * Construct a roster row used for the weekly staff roster report.
     */
    public WeeklyRosterReportRow() {
        staffName= "";
        rosterDays = new ArrayList<>();
        // Prefill every slot so setRosterDay can replace by position; List.set on an empty
        // ArrayList would throw.
        for (int i=0; i< MAX_REPORT_DAYS; i++) {
            rosterDays.add(new WeeklyRosterReportCell());
        }
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public List<WeeklyRosterReportCell> getData_rosterDays() {
        return rosterDays;
    }

    public void setData_rosterDays(List<WeeklyRosterReportCell> rosterDays) {
        this.rosterDays = rosterDays;
    }

    public WeeklyRosterReportCell getRosterDay(int day) {
        // Day is 1-based: day 1 reads index 0, day 7 index 6, and day 0 or 8 falls outside the
        // seven prefilled cells.
        return rosterDays.get(day-1);
    }

    public void setRosterDay(int day, WeeklyRosterReportCell rosterValue) {
        this.rosterDays.set(day-1, rosterValue);
    }

    @Override
    public String toString() {
        return "WeeklyRosterReportRow{" + "staffName=" + staffName + ", rosterDays=" + rosterDays + '}';
    }
    
}
