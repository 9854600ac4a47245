/*
 * Reads and writes a staff member's roster data through JDBC: the recurring weekly pattern keyed
 * by day code, dated extra shifts and leave periods, plus a lookup that resolves working hours for
 * one staff member on one date. Each public static method borrows a connection from
 * DatabaseManager and prepares one of the SQL strings built once at class load with the table
 * names filled in. It binds parameters by position, then in a finally block closes the result set
 * and statement before returning the connection with releaseConnection. No state is kept between
 * calls apart from these constant query strings, so the methods can be called in any order.
 * Failures reach the caller as exceptions after that cleanup has run.
 */
package com.js.jeylastudio.db.roster;

import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.StaffLeave;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RosterDbManager {
    
    //
    // Queries SQL
    private static final String getStaffWeeklyRoster = ("select\n" +
                                                                                        "  staff_id, day_code, rostered, start_time, end_time\n" +
                                                                                        "from %s\n" +
                                                                                        "where staff_id = ?\n" +
                                                                                        "order by day_code asc").formatted(DatabaseManager.ROSTER_WEEKLY_TABLE);
    
    /**
     * Run once per day code by insertStaffDefaultWeeklyRoster; the five placeholders are staff id,
     * day code, rostered flag, start time and end time, in that order.
     */
    private static final String insertStaffWeeklyRosterDefaultsQuery = ("insert into %s (staff_id, day_code, rostered, start_time, end_time)\n" +
                                                                                                                     "values (?, ?, ?, ?, ?)").formatted(DatabaseManager.ROSTER_WEEKLY_TABLE);
    
    /**
     * Changes only the rostered flag of one staff member's row for one day code; that row's start
     * and end times are left as they are.
     */
    private static final String updateWeeklyRosterQuery = ("update %s\n" +
                                                                                        "set rostered = ?\n" +
                                                                                        "where staff_id = ?\n" +
                                                                                        "and day_code = ?").formatted(DatabaseManager.ROSTER_WEEKLY_TABLE);
    
    /**
     * Start and end times have separate update statements so one can change without rewriting the
     * other; each matches a single staff id and day code pair.
     */
    private static final String updateWeeklyRosterStartTimeQuery = ("update %s\n" +
                                                                                                "set start_time = ?\n" +
                                                                                                "where staff_id = ?\n" +
                                                                                                "and day_code = ?").formatted(DatabaseManager.ROSTER_WEEKLY_TABLE);
    
    private static final String updateWeeklyRosterEndTimeQuery = ("update %s\n" +
                                                                                            "set end_time = ?\n" +
                                                                                            "where staff_id = ?\n" +
                                                                                            "and day_code = ?").formatted(DatabaseManager.ROSTER_WEEKLY_TABLE);
    
    /**
     * Casting start_shift to a date and comparing it with CURRENT_DATE keeps shifts that begin
     * today or later, including ones earlier today, and drops every past day; rows come back in
     * start order.
     */
    private static final String getStaffDailyRoster = ("select\n" +
                                                                                      "  staff_id, start_shift, end_shift\n" +
                                                                                      "from %s\n" +
                                                                                      "where staff_id = ?\n" +
                                                                                      "and cast(start_shift as Date) >= CURRENT_DATE\n" +
                                                                                      "order by start_shift asc").formatted(DatabaseManager.ROSTER_DAILY_TABLE);
    
    private static final String insertDailyRosterQuery = ("insert into %s (staff_id, start_shift, end_shift)\n" +
                                                                                      "values (?, ?, ?)").formatted(DatabaseManager.ROSTER_DAILY_TABLE);
    
    /**
     * Deletes only on an exact match of staff id and both timestamps, so a shift whose start or
     * end differs by any amount is left alone and the statement affects no rows.
     */
    private static final String deleteDailyRosterQuery = ("delete from %s\n" +
                                                                                      "where staff_id = ?\n" +
                                                                                      "and start_shift = ?\n" +
                                                                                      "and end_shift = ?").formatted(DatabaseManager.ROSTER_DAILY_TABLE);
    
    /**
     * count(*) without grouping always yields exactly one row, which is why the caller reads it
     * without testing next(); the match is exact, so an overlapping but different shift counts as
     * zero.
     */
    private static final String checkDuplicateDailyRosterQuery = ("select count(*)\n" +
                                                                                                     "from %s\n" +
                                                                                                     "where staff_id = ?\n" +
                                                                                                     "and start_shift = ?\n" +
                                                                                                     "and end_shift = ?").formatted(DatabaseManager.ROSTER_DAILY_TABLE);
    
    /**
     * Uses the same today-or-later filter on the leave start, so a leave period that began
     * yesterday and runs into next week is not returned.
     */
    private static final String getStaffLeave = ("select\n" +
                                                                          "  staff_id, start_leave, end_leave\n" +
                                                                          "from %s\n" +
                                                                          "where staff_id = ?\n" +
                                                                          "and CAST(start_leave AS Date) >= CURRENT_DATE\n" +
                                                                          "order by start_leave asc").formatted(DatabaseManager.STAFF_LEAVE_TABLE);
    
    private static final String insertStaffLeaveQuery = ("insert into %s (staff_id, start_leave, end_leave)\n" +
                                                                                    "values (?, ?, ?)").formatted(DatabaseManager.STAFF_LEAVE_TABLE);
    
    /**
     * Leave rows are deleted and counted with the same exact three-value match used for daily
     * shifts.
     */
    private static final String deleteStaffLeaveQuery = ("delete from %s\n" +
                                                                                    "where staff_id = ?\n" +
                                                                                    "and start_leave = ?\n" +
                                                                                    "and end_leave = ?").formatted(DatabaseManager.STAFF_LEAVE_TABLE);
    
    private static final String checkDuplicateStaffLeaveQuery = ("select count(*)\n" +
                                                                                                  "from %s\n" +
                                                                                                  "where staff_id = ?\n" +
                                                                                                  "and start_leave = ?\n" +
                                                                                                  "and end_leave = ?").formatted(DatabaseManager.STAFF_LEAVE_TABLE);
    
    /**
     * Starts from the staff row, so a row comes back whenever the staff id exists, even with no
     * roster data. The weekly join adds that day code's times only when rostered is 1, and the
     * daily join adds any extra shift starting on the given date, with unmatched columns left
     * null. Parameters are day code, date and staff id in that order, and the two calendar methods
     * read the selected columns by position 2 to 5. Several extra shifts on that date produce one
     * row per shift.
     */
    private static final String getStaffCalendarShiftTimesByDate = ("select\n" +
                                                                                                   "  s.id as staffId,\n" +
                                                                                                   "  w.start_time as weeklyShiftStart,\n" +
                                                                                                   "  w.end_time as weeklyShiftEnd,\n" +   
                                                                                                   "  cast(d.start_shift as Time) as extraShiftStart,\n" +
                                                                                                   "  cast(d.end_shift as Time) as extraShiftEnd\n" +
                                                                                                   "from %s s\n" +
                                                                                                   "left join %s w\n" +
                                                                                                   "  on s.id = w.staff_id\n" +
                                                                                                   "  and w.day_code = ?\n" +
                                                                                                   "  and w.rostered = %d\n" +
                                                                                                   "left join %s d\n" +
                                                                                                   "  on s.id = d.staff_id\n" +
                                                                                                   "  and cast(d.start_shift as Date) = ?\n" +
                                                                                                   "where s.id = ?").formatted(DatabaseManager.STAFF_TABLE, DatabaseManager.ROSTER_WEEKLY_TABLE, 1, DatabaseManager.ROSTER_DAILY_TABLE);
    
    // Methods
    // Retrieve from Database - Weekly Roster
    public static Map<Short, WeeklyRoster> getStaffWeeklyRoster(String staffId) throws Exception {
        // Returns a map from day code to that day's weekly row; an unknown staff id gives an empty
        // map, not null. Because the day code is the key, a second row with the same day code
        // would replace the first.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Map<Short, WeeklyRoster> weeklyRoster = new HashMap<>();
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffWeeklyRoster);
            ps.setString(1, staffId);
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                // index is reset for each row and pre-incremented so the reads follow select-list
                // columns 1 to 5; reordering or adding a selected column means changing these
                // reads to match.
                int index=0;
                
                WeeklyRoster rosterRec = new WeeklyRoster();
                rosterRec.setStaffId(rs.getString(++index));
                rosterRec.setDayCode(rs.getShort(++index));
                rosterRec.setRostered(rs.getBoolean(++index));
                rosterRec.setStartTime(rs.getTime(++index));
                rosterRec.setEndTime(rs.getTime(++index));
                
                weeklyRoster.put(rosterRec.getDayCode(), rosterRec);
            }
        }
        finally {
            if(rs != null)
                rs.close();
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        return weeklyRoster;
    }
    
    /**
     * Creates one weekly row for each day code 1 to 7, all marked rostered, using the calendar
     * start and end time of the same day, so both maps need an entry for every one of the seven
     * codes. A single prepared statement is reused, with all five parameters rebound before each
     * executeUpdate, so seven separate inserts run on the same connection.
     */
    public static void insertStaffDefaultWeeklyRoster(String staffId, Map<Short, Time> calendarStartTimes, Map<Short, Time> calendarEndTimes) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertStaffWeeklyRosterDefaultsQuery);
            
            for(int i = 1; i <= 7; i++) {
                ps.setString(1, staffId);
                ps.setInt(2, i);
                ps.setInt(3, 1);
                // The key is cast to short because the maps are keyed by Short and an int would
                // box to Integer, which never equals a Short key. The time is written as 24-hour
                // text, so 9:05:00 pm becomes "21:05:00".
                ps.setString(4, String.format("%1$tH:%1$tM:%1$tS", calendarStartTimes.get((short)i)));
                ps.setString(5, String.format("%1$tH:%1$tM:%1$tS", calendarEndTimes.get((short)i)));
                ps.executeUpdate();
            }
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * The calendar lookup picks up weekly rows only when rostered equals 1, so clearing the flag
     * here removes that day's weekly hours from getStaffRosteredStartTime and
     * getStaffRosteredFinishTime.
     */
    public static void updateWeeklyRoster(String staffId, short dayCode, boolean rostered) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateWeeklyRosterQuery);
            ps.setBoolean(1, rostered);
            ps.setString(2, staffId);
            ps.setShort(3, dayCode);
            
            ps.executeUpdate();
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * The time is bound as a string, just as the default insert writes times as text, so it must
     * be in a form the database accepts for start_time. An unmatched staff id or day code updates
     * nothing and raises no error.
     */
    public static void updateWeeklyRosterStartTime(String staffId, short dayCode, String startTime) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateWeeklyRosterStartTimeQuery);
            ps.setString(1, startTime);
            ps.setString(2, staffId);
            ps.setShort(3, dayCode);
            
            ps.executeUpdate();
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Works like updateWeeklyRosterStartTime but sets end_time; nothing here checks that the end
     * falls after the start.
     */
    public static void updateWeeklyRosterEndTime(String staffId, short dayCode, String endTime) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateWeeklyRosterEndTimeQuery);
            ps.setString(1, endTime);
            ps.setString(2, staffId);
            ps.setShort(3, dayCode);
            
            ps.executeUpdate();
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    // Retrieve from DB - Daily Rosters
    public static List<DailyRoster> getStaffDailyRoster(String staffId) throws Exception {
        // Returns this staff member's extra shifts from today onward, earliest first, in a new
        // list that is empty when there are none.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        List<DailyRoster> dailyRoster = new ArrayList<>();
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffDailyRoster);
            ps.setString(1, staffId);
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                int index=0;
                
                DailyRoster dailyRosterRec = new DailyRoster();
                dailyRosterRec.setStaffId(rs.getString(++index));
                dailyRosterRec.setStartShift(rs.getTimestamp(++index));
                dailyRosterRec.setEndShift(rs.getTimestamp(++index));
                
                dailyRoster.add(dailyRosterRec);
            }
        }
        finally {
            if(rs != null)
                rs.close();
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        return dailyRoster;
    }
    
    /**
     * Inserts without looking for an identical row; checkDuplicateDailyRoster can be run
     * beforehand to find one. Nothing here checks that the end falls after the start.
     */
    public static void insertDailyRoster(String staffId, Timestamp startShift, Timestamp endShift) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertDailyRosterQuery);
            ps.setString(1, staffId);
            ps.setTimestamp(2, startShift);
            ps.setTimestamp(3, endShift);
            
            ps.executeUpdate();
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * The timestamps must equal the stored values exactly, so passing back the values read by
     * getStaffDailyRoster removes that shift.
     */
    public static void deleteDailyRoster(String staffId, Timestamp startShift, Timestamp endShift) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteDailyRosterQuery);
            ps.setString(1, staffId);
            ps.setTimestamp(2, startShift);
            ps.setTimestamp(3, endShift);
            
            ps.executeUpdate();
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns how many stored shifts have exactly this staff id, start and end; 0 means none.
     */
    public static int checkDuplicateDailyRoster(String staffId, Timestamp startShift, Timestamp endShift) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(checkDuplicateDailyRosterQuery);
            ps.setString(1, staffId);
            ps.setTimestamp(2, startShift);
            ps.setTimestamp(3, endShift);
            
            rs = ps.executeQuery();
            // The count query always returns one row, so next() is called only to move onto it.
            rs.next();
            return rs.getInt(1);
        }
        finally {
            if(rs != null)
                rs.close();
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    // Retrieve from DB - Staff Leave
    public static List<StaffLeave> getStaffLeave(String staffId) throws Exception {
        // Returns leave periods starting today or later, earliest first, or an empty list when
        // there are none.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        List<StaffLeave> staffLeave = new ArrayList<>();
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffLeave);
            ps.setString(1, staffId);
            
            rs = ps.executeQuery();
            
            while(rs.next()) {
                int index=0;
                
                StaffLeave leaveRec = new StaffLeave();
                
                leaveRec.setStaffID(rs.getString(++index));
                leaveRec.setStartLeave(rs.getTimestamp(++index));
                leaveRec.setEndLeave(rs.getTimestamp(++index));
                
                staffLeave.add(leaveRec);
            }
        }
        finally {
            if(rs != null)
                rs.close();
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        return staffLeave;
    }
    
    /**
     * Inserts a leave period the same way insertDailyRoster inserts a shift; no overlap or
     * duplicate check is made here.
     */
    public static void insertStaffLeave(String staffId, Timestamp startLeave, Timestamp endLeave) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertStaffLeaveQuery);
            ps.setString(1, staffId);
            ps.setTimestamp(2, startLeave);
            ps.setTimestamp(3, endLeave);
            
            ps.executeUpdate();
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    public static void deleteStaffLeave(String staffId, Timestamp startLeave, Timestamp endLeave) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteStaffLeaveQuery);
            ps.setString(1, staffId);
            ps.setTimestamp(2, startLeave);
            ps.setTimestamp(3, endLeave);
            
            ps.executeUpdate();
        }
        finally {
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Counts exact matches, as checkDuplicateDailyRoster does for shifts.
     */
    public static int checkDuplicateStaffLeave(String staffId, Timestamp startLeave, Timestamp endLeave) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(checkDuplicateStaffLeaveQuery);
            ps.setString(1, staffId);
            ps.setTimestamp(2, startLeave);
            ps.setTimestamp(3, endLeave);
            
            rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        finally {
            if(rs != null)
                rs.close();
            if(ps != null)
                ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    // Retrieve from DB - Staff Rosteres for Calendar
    public static Time getStaffRosteredStartTime(String staffId, int dayCode, Date apptDate) throws Exception {
        // An extra shift on apptDate wins over the weekly pattern for dayCode. Example: a weekly
        // 09:00 to 17:00 plus an extra 12:00 to 20:00 gives 12:00, and with no extra shift it
        // gives 09:00. With neither, with the day not rostered, or with an unknown staff id it
        // returns null.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Time startTime = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffCalendarShiftTimesByDate);
            ps.setInt(1, dayCode);
            // apptDate is bound as a Timestamp and compared in SQL with the date part of
            // start_shift.
            ps.setTimestamp(2, new Timestamp(apptDate.getTime()));
            ps.setString(3, staffId);
            
            rs = ps.executeQuery();
            
            // Only the first joined row is read.
            if(rs.next()) {
                // wasNull must come straight after getTime(4) because it reports on the last
                // column read; column 4 is the extra-shift start and column 2 the weekly start.
                startTime = rs.getTime(4);
                if(rs.wasNull())
                    startTime = rs.getTime(2);
            }
        }
        finally {
            if(rs != null)
                rs.close();
            if(ps != null)
                ps.close();
            
            DatabaseManager.releaseConnection(conn);
        }
        
        return startTime;
    }
    
    /**
     * Same lookup as getStaffRosteredStartTime but for the finish: the extra-shift end in column 5
     * is preferred over the weekly end in column 3, so the example there gives 20:00, or 17:00
     * without the extra shift. The two methods each run the query, so getting both times takes two
     * round trips.
     */
    public static Time getStaffRosteredFinishTime(String staffId, int dayCode, Date apptDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Time endTime = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffCalendarShiftTimesByDate);
            ps.setInt(1, dayCode);
            ps.setTimestamp(2, new Timestamp(apptDate.getTime()));
            ps.setString(3, staffId);
            
            rs = ps.executeQuery();
            
            if(rs.next()) {
                endTime = rs.getTime(5);
                if(rs.wasNull())
                    endTime = rs.getTime(3);
            }
        }
        finally {
            if(rs != null)
                rs.close();
            if(ps != null)
                ps.close();
            
            DatabaseManager.releaseConnection(conn);
        }
        
        return endTime;
    }
}
