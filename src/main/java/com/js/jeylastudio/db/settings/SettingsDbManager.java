/*
 * Reads and writes the application's stored settings through JDBC: the database version, the
 * logging flag, business details, account credentials, per-module PIN flags, appointment calendar
 * hours and layout, sale rounding, backup reminders and closed dates. Each SQL text is a static
 * final string built once from DatabaseManager's table-name constants. Each public static method
 * borrows a connection from DatabaseManager.getConnection, runs one statement and hands the
 * connection back through releaseConnection. Most settings tables are read by taking the first row
 * and written by updates with no where clause, so each acts as one shared row. The only state kept
 * outside the database is the module PIN map that loadModuleSecurity fills through
 * JeylaStudio.getModulePin(), and SQL failures are not caught here but propagate to the caller as
 * Exception.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.data.CalendarSettings;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.db.DatabaseManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;

public class SettingsDbManager
{
    /**
     * Holds the calendar cell dimensions returned by getAppointmentCellSize: either the stored
     * cell_width and cell_height or the Config defaults when the table has no row.
     */
    public record AppointmentCellSize(int width, int height)
    {
    }
    public record AccountCredentials(String username, String password)
    {
    }
    
    /**
     * Returns a row only when the whole days since last_backup reach reminder_days, and the value
     * is those days minus (reminder_days - 1), so the first overdue day reads 1. For example, with
     * reminder_days 7 a backup 9 days old gives 9 >= 7 and 9 - 6 = 3, one 7 days old gives 1, and
     * one 5 days old yields no row. The { fn TIMESTAMPDIFF(...) } form is JDBC escape syntax that
     * the driver translates. A NULL last_backup makes the comparison unknown, so it also yields no
     * row.
     */
    private static final String getBackupOverDueDaysQuery =
            "select { fn TIMESTAMPDIFF(SQL_TSI_DAY, last_backup, CURRENT_TIMESTAMP) } - (reminder_days - 1) "
            + "from " + DatabaseManager.SETTINGS_BACKUP_TABLE + " "
            + "where { fn TIMESTAMPDIFF(SQL_TSI_DAY, last_backup, CURRENT_TIMESTAMP) } >= reminder_days";
    
    private static final String getDatabaseVersionQuery = "select db_version from " + DatabaseManager.SETTINGS_APPLICATION_TABLE;
    
    /**
     * Has no where clause, so db_version is set on every row of the table; getDatabaseVersion
     * reads back only the first row.
     */
    private static final String updateDbVersionQuery = "update " + DatabaseManager.SETTINGS_APPLICATION_TABLE + " set db_version = ?";
    
    private static final String updateLoggingModeQuery = "update " + DatabaseManager.SETTINGS_APPLICATION_TABLE + " set logging = ?";
    
    /**
     * The column order here fixes the index used by each setter in getBusinessDetails, so adding
     * or moving a column means renumbering those getString calls.
     */
    private static final String getBusinessDetailsQuery =
            "select name, street_address, suburb, state, postcode, phone_number, business_number, web_address, email_address "
            + "from " + DatabaseManager.BUSINESS_TABLE;
    
    /**
     * The nine placeholders are bound by position in updateBusinessDetails, in the order of this
     * set clause. There is no where clause, so every business row receives the same values.
     */
    private static final String updateBusinessDetailsQuery =
            "update " + DatabaseManager.BUSINESS_TABLE + " "
            + "set name = ?, street_address = ?, suburb = ?, state = ?, postcode = ?, "
            + "phone_number = ?, business_number = ?, web_address = ?, email_address = ?";
    
    /**
     * Updates every row of the account table with one username and password pair;
     * getAccountUsername and getAccountPassword each read back only the first row.
     */
    private static final String updateAccountCredentialsQuery = "update " + DatabaseManager.SETTINGS_ACCOUNT_TABLE + " set username = ?, password = ?";
    
    private static final String getLoggingQuery = "select logging from " + DatabaseManager.SETTINGS_APPLICATION_TABLE;
    
    private static final String getAccountUsernameQuery = "select username from " + DatabaseManager.SETTINGS_ACCOUNT_TABLE;
    
    private static final String getAccountPwQuery = "select password from " + DatabaseManager.SETTINGS_ACCOUNT_TABLE;
    
    /**
     * Reads every module's id and PIN flag; loadModuleSecurity copies the result into the map
     * obtained from JeylaStudio.getModulePin().
     */
    private static final String loadModuleSecurityQuery = "select id, pin_enabled from " + DatabaseManager.MODULE_TABLE;
    
    /**
     * Unlike most updates here, this one is filtered by id, so only the named module's row
     * changes; an id with no row updates nothing and raises no error.
     */
    private static final String updateModulePinQuery = "update " + DatabaseManager.MODULE_TABLE + " set pin_enabled = ? where id = ? ";
    
    private static final String getAppointmentTimeBlockQuery = "select time_block from " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE;
    
    private static final String getTaxRoundingQuery = "select tax_rounding from " + DatabaseManager.SETTINGS_SALE_TABLE;
    
    /**
     * Reads the direction flag and the rounding amount together so getCashRounding can fold them
     * into one signed value.
     */
    private static final String getCashRoundingQuery = "select cash_rounding, cash_round_to from " + DatabaseManager.SETTINGS_SALE_TABLE;
    
    /**
     * Returns one row per day_code. getCalendarSettings builds one CalendarSettings per row, so
     * time_block, cell_width and cell_height are read again for each day.
     */
    private static final String getCalendarSettingsQuery =
            "select day_code, time_range_start,  time_range_end, time_block, cell_width, cell_height " + "from " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE;
    
    private static final String getCalendarStartTimesQuery = "select day_code, time_range_start from " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE;
    
    private static final String getCalendarEndTimesQuery = "select day_code, time_range_end from " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE;
    
    private static final String getCalendarClosedDaysQuery = "select day_code, day_closed from " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE;
    
    /**
     * Selects full timestamps of closed dates from today on. The filter casts to Date, so a date
     * stored with a time earlier today is still included.
     */
    private static final String getBusinessClosedDatesQuery = "select closed_date from " + DatabaseManager.CLOSED_DATES_TABLE + " where cast(closed_date as Date) >= CURRENT_DATE order by closed_date asc";

    /**
     * Uses the same filter and order as getBusinessClosedDatesQuery, but casts the selected column
     * to Date, which drops the time of day; getBusinessClosedDatesAsDates reads this one.
     */
    private static final String getBusinessClosedDatesQuery2 = "select cast(closed_date as Date) from " + DatabaseManager.CLOSED_DATES_TABLE + " where cast(closed_date as Date) >= CURRENT_DATE order by closed_date asc";
    
    /**
     * The time_block, tax_rounding, cash_rounding and cash_round_to updates have no where clause
     * and change every row; the three time range updates below are filtered by day_code.
     */
    private static final String updateTimeBlockQuery =  "update "+DatabaseManager.SETTINGS_APPOINTMENT_TABLE+" set time_block = ?";
    private static final String updateTaxRoundingQuery =  "update "+DatabaseManager.SETTINGS_SALE_TABLE+" set tax_rounding = ?";
    private static final String updateCashRoundingQuery =  "update "+DatabaseManager.SETTINGS_SALE_TABLE+" set cash_rounding = ?";
    private static final String updateCashRoundingCentsQuery =  "update "+DatabaseManager.SETTINGS_SALE_TABLE+" set cash_round_to = ?";
    private static final String updateTimeRangeStartQuery = "update "+DatabaseManager.SETTINGS_APPOINTMENT_TABLE+" set time_range_start = ? where day_code = ?";
    private static final String updateTimeRangeEndQuery = "update "+DatabaseManager.SETTINGS_APPOINTMENT_TABLE+" set time_range_end = ? where day_code = ?";
    private static final String updateTimeRangeCloseQuery = "update "+DatabaseManager.SETTINGS_APPOINTMENT_TABLE+" set day_closed = ? where day_code = ?";
    
    /**
     * getAppointmentCellSize reads these columns by name rather than by index, so they must match
     * the names passed to getInt there.
     */
    private static final String getAppointmentCellSizeQuery = "select cell_width, cell_height from " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE;
    
    private static final String updateCellWidthQuery = "update " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE + " set cell_width = ?";
    
    private static final String updateCellHeightQuery = "update " + DatabaseManager.SETTINGS_APPOINTMENT_TABLE + " set cell_height = ?";
    
    private static final String getBackupReminderQuery = "select reminder_days from " + DatabaseManager.SETTINGS_BACKUP_TABLE;
    
    private static final String updateBackupReminderQuery = "update " + DatabaseManager.SETTINGS_BACKUP_TABLE + " set reminder_days = ?";
    
    private static final String getLastBackupQuery = "select last_backup from " + DatabaseManager.SETTINGS_BACKUP_TABLE;
    
    /**
     * The timestamp comes from the database's CURRENT_TIMESTAMP, the same clock
     * getBackupOverDueDaysQuery measures against, not from the client.
     */
    private static final String updateLastBackupQuery = "update " + DatabaseManager.SETTINGS_BACKUP_TABLE + " set last_backup = CURRENT_TIMESTAMP";
    
// Queries to handle closed dates
    
    private static final String checkDuplicateClosedDateQuery = "select count(*) from " + DatabaseManager.CLOSED_DATES_TABLE + " where cast(closed_date as Date) = ?";

    /**
     * Stores the full timestamp as given, while the duplicate check and the delete compare only
     * the day part of closed_date.
     */
    private static final String insertClosedDateQuery =
            "insert into " + DatabaseManager.CLOSED_DATES_TABLE + " " + "(closed_date) " + "values (?)";

    private static final String deleteClosedDateQuery = "delete from " + DatabaseManager.CLOSED_DATES_TABLE + " where CAST(closed_date as Date) = ?";

    /**
     * Uses a plain Statement because the query has no parameters. Following the arithmetic in
     * getBackupOverDueDaysQuery, the result is at least 1 whenever a reminder is due.
     */
    public static int getBackupOverDueDays() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        
        int overDueDays = 0;
        
        try
        {
            conn = DatabaseManager.getConnection();
            
            stmt = conn.createStatement();
            
            rs = stmt.executeQuery(getBackupOverDueDaysQuery);
            
            // An empty result means the reminder is not due or last_backup is NULL, so overDueDays
            // stays 0. If the table holds several rows, only the first result is read.
            if(rs.next())
            {
                overDueDays = rs.getInt(1);
            }
        }
        finally
        {
            // Resources are closed in reverse order of opening, and releaseConnection runs even if
            // executeQuery or getInt throws. Each null check covers a failure that happened before
            // that object was created.
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        return overDueDays;
    }

    /**
     * Returns the first row's db_version, or "0.0.0" when the table is empty. A NULL column comes
     * back as null, because getString returns null for SQL NULL.
     */
    public static String getDatabaseVersion() throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getDatabaseVersionQuery);
            rs = ps.executeQuery();

            if(rs.next())
            {
                return rs.getString(1);
            }
            else
            {
                return "0.0.0";
            }

        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Stores the given version text in db_version on every row, binding the single placeholder
     * through a counter.
     */
    public static void updatetDbVersion(String version) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;


        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateDbVersionQuery);

            // The counter goes from 0 to 1 here, because JDBC parameter positions start at 1.
            index++;
            ps.setString(index, version);

            ps.executeUpdate();     

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Writes the logging flag on every row of the application table. mode is a Boolean passed to
     * setBoolean(int, boolean), so it is unboxed, and a null argument throws NullPointerException
     * before the update runs.
     */
    public static void updateLoggingMode(Boolean mode) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateLoggingModeQuery);

            ps.setBoolean(1, mode);

            ps.executeUpdate();     

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Returns a new BusinessDetails filled from the first business row. When the table is empty,
     * the object is returned as constructed, with none of its setters called, rather than null.
     */
    public static BusinessDetails getBusinessDetails() throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        BusinessDetails bDetails = new BusinessDetails();

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getBusinessDetailsQuery);
            rs = ps.executeQuery();

            if(rs.next())
            {
                bDetails.setName(rs.getString(1));
                bDetails.setStreetAddress(rs.getString(2));
                bDetails.setSuburb(rs.getString(3));
                bDetails.setState(rs.getString(4));
                bDetails.setPostcode(rs.getString(5));
                // The phone_number column feeds the contact number property: the names differ, but
                // the positions match the query.
                bDetails.setContactNumber(rs.getString(6));
                bDetails.setBusinessNumber(rs.getString(7));
                bDetails.setWebAddress(rs.getString(8));
                bDetails.setEmailAddress(rs.getString(9));
            }

            return bDetails;
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Writes all nine fields at once. A caller changing one field must pass an object that still
     * holds the current values of the others, or those columns are overwritten with whatever the
     * object holds.
     */
    public static void updateBusinessDetails(BusinessDetails businessDetails) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateBusinessDetailsQuery);

            ps.setString(1, businessDetails.getName());
            ps.setString(2, businessDetails.getStreetAddress());
            ps.setString(3, businessDetails.getSuburb());
            ps.setString(4, businessDetails.getState());
            ps.setString(5, businessDetails.getPostcode());
            ps.setString(6, businessDetails.getContactNumber());
            ps.setString(7, businessDetails.getBusinessNumber());
            ps.setString(8, businessDetails.getWebAddress());
            ps.setString(9, businessDetails.getEmailAddress());

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Binds username and then password through a pre-incremented counter, giving positions 1 and 2
     * in the order of the set clause; every row of the account table is updated.
     */
    public static void updateAccountCredentials(String username, String password) throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateAccountCredentialsQuery);

            int index = 0;
            ps.setString(++index, username);
            ps.setString(++index, password);

            ps.executeUpdate();
        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Reads the logging flag from the first application row. On an empty table rs.next() returns
     * false, and getBoolean then throws SQLException because there is no current row. A NULL
     * logging value reads as false.
     */
    public static boolean getLogging() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getLoggingQuery);

            rs.next();
            return rs.getBoolean(1);
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns the first row's username. An empty table makes getString throw SQLException after
     * rs.next() returns false, and a NULL column returns null.
     */
    public static String getAccountUsername() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getAccountUsernameQuery);

            rs.next();
            return rs.getString(1);
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Reads only the password column, in a separate query and connection from getAccountUsername,
     * so fetching both takes two round trips and the two values are read at different moments.
     */
    public static String getAccountPassword() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getAccountPwQuery);

            rs.next();
            return rs.getString(1);
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns the first row's time_block, the same column getCalendarSettings copies into every
     * CalendarSettings. A NULL value reads as 0, and an empty table throws SQLException.
     */
    public static int getAppointmentTimeBlock() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getAppointmentTimeBlockQuery);

            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Reads tax_rounding as an int, although updatetTaxRounding writes it from a short, so any
     * value stored that way fits.
     */
    public static int getTaxRounding() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getTaxRoundingQuery);

            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Combines the direction flag and the amount into one signed value: with cash_rounding true
     * and cash_round_to 0.05 the result is 0.05, and with false it is -0.05. Callers tell rounding
     * up from rounding down by the sign alone.
     */
    public static BigDecimal getCashRounding() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getCashRoundingQuery);

            // With no row, the getBoolean call below throws SQLException. A NULL cash_rounding
            // reads as false and takes the negating branch.
            rs.next();

            if(rs.getBoolean(1) /*true == round up | false == round down*/)
            {
                return rs.getBigDecimal(2);
            }
            else
            {
                return rs.getBigDecimal(2).negate(); //.negate negates the amount
            }
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Copies every module's PIN flag into the map returned by JeylaStudio.getModulePin(), keyed by
     * module id. Nothing is removed first, so keys for modules absent from the table keep their
     * earlier values.
     */
    public static void loadModuleSecurity() throws Exception
    {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(loadModuleSecurityQuery);

            while(rs.next())
            {
                short moduleId = rs.getShort(1);
                boolean pin_enabled = rs.getBoolean(2);

                // moduleId and pin_enabled are primitives, so they are autoboxed to Short and
                // Boolean for the put.
                JeylaStudio.getModulePin().put(moduleId, pin_enabled);
            }
        }

        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Writes one module's flag to the database only; the map filled by loadModuleSecurity is not
     * changed here.
     */
    public static void updatetModulePin(short module, boolean setting) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateModulePinQuery);

            ps.setBoolean(1, setting);
            ps.setShort(2, module);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets time_block on every appointment settings row, which getAppointmentTimeBlock and
     * getCalendarSettings then read back.
     */
    public static void updatetTimeBlock(short timeBlock) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateTimeBlockQuery);

            ps.setShort(1, timeBlock);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets tax_rounding on every sale settings row; getTaxRounding reads it back as an int.
     */
    public static void updatetTaxRounding(short taxRounding) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateTaxRoundingQuery);

            ps.setShort(1, taxRounding);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Stores only the direction. getCashRounding applies it as the sign of cash_round_to, so
     * toggling this flips the sign of that method's result without touching the amount.
     */
    public static void updatetCashRounding(boolean rounding) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateCashRoundingQuery);

            /*
             * true == round up
             *
             * false == round down
             */
            ps.setBoolean(1, rounding);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    } 
    
    /**
     * Stores the amount as given, with no sign check. getCashRounding negates it when
     * cash_rounding is false, so 0.10 stored with rounding down reads back as -0.10.
     */
    public static void updatetCashRoundingCents(BigDecimal cents) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateCashRoundingCentsQuery);

            ps.setBigDecimal(1, cents);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Builds a map from day code to that day's calendar settings, with one entry per appointment
     * settings row; if two rows share a day code, the later one in result order replaces the
     * earlier. Start and end times are turned into display text, while the other values are copied
     * as shorts.
     */
    public static Map<Short, CalendarSettings> getCalendarSettings() throws Exception
    {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        Map<Short, CalendarSettings> calendarSettings = new HashMap<Short, CalendarSettings>();

        try
        {
            conn = DatabaseManager.getConnection();

            stmt = conn.createStatement();

            rs = stmt.executeQuery(getCalendarSettingsQuery);

            while(rs.next())
            {
                CalendarSettings daySetting = new CalendarSettings();

                daySetting.setDayCode(rs.getShort(1));
                // Each %t conversion consumes its own argument, so the same Time is passed three
                // times. %tI is the zero-padded 12-hour hour, %tM the minutes and %Tp the
                // upper-case am/pm marker, so 17:05:00 becomes "05:05 PM" in an English default
                // locale, which picks the marker text.
                daySetting.setTimeRangeStart(String.format("%tI:%tM %Tp", rs.getTime(2), rs.getTime(2), rs.getTime(2)));
                daySetting.setTimeRangeEnd(String.format("%tI:%tM %Tp", rs.getTime(3), rs.getTime(3), rs.getTime(3)));
                daySetting.setTimeBlock(rs.getShort(4));
                daySetting.setCellWidth(rs.getShort(5));
                daySetting.setCellHeight(rs.getShort(6));

                calendarSettings.put(daySetting.getDayCode(), daySetting);
            }

        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        // return calendar time ranges.
        return calendarSettings;
    }

    /**
     * Maps each day code to its raw time_range_start as a java.sql.Time, without the text
     * formatting getCalendarSettings applies. A day code with no row has no key, so get returns
     * null for it.
     */
    public static Map<Short, Time> getCalendarStartTimes() throws Exception
    {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        Map<Short, Time> calendarStartTimes = new HashMap<Short, Time>();

        try
        {

            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getCalendarStartTimesQuery);

            while(rs.next())
            {

                calendarStartTimes.put(rs.getShort(1), rs.getTime(2));

            }

        }
        finally
        {

            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);

        }
        // return calendar time ranges.
        return calendarStartTimes;
    }

    /**
     * Works like getCalendarStartTimes but for time_range_end; a NULL end time is stored as a null
     * value under its day code.
     */
    public static Map<Short, Time> getCalendarEndTimes() throws Exception
    {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        Map<Short, Time> calendarEndTimes = new HashMap<Short, Time>();

        try
        {

            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getCalendarEndTimesQuery);

            while(rs.next())
            {
                calendarEndTimes.put(rs.getShort(1), rs.getTime(2));
            }

        }
        finally
        {

            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        //return calendar time ranges.
        return calendarEndTimes;
    }

    /**
     * Maps each day code to its day_closed flag. A NULL flag reads as false, so that day counts as
     * open.
     */
    public static Map<Short, Boolean> getCalendarWeeklyClosedDays() throws Exception
    {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        Map<Short, Boolean> calendarClosedDays = new HashMap<Short, Boolean>();

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getCalendarClosedDaysQuery);

            while(rs.next())
            {
                calendarClosedDays.put(rs.getShort(1), rs.getBoolean(2));
            }

        }
        finally
        {

            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);

        }
        //return closed days.
        return calendarClosedDays;
    }
    
    /**
     * Returns today's and future closed dates in ascending order as java.sql.Date values, which
     * extend java.util.Date; the query's cast drops the time of day. An empty table gives an empty
     * list.
     */
    public static List<Date> getBusinessClosedDatesAsDates() throws Exception
    {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        List<Date> closedDates = new ArrayList<Date>();

        try
        {

            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getBusinessClosedDatesQuery2);

            while(rs.next())
            {
                closedDates.add(rs.getDate(1));
            }

        }
        finally
        {

            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);

        }
        //return closed dates.
        return closedDates;
    }

    /**
     * Returns the same upcoming dates as getBusinessClosedDatesAsDates but with full timestamps.
     * Each one is wrapped in a new ClosedDate and appended to a DefaultListModel, so the list
     * follows the query's ascending sort.
     */
    public static DefaultListModel<ClosedDate> getBusinessClosedDates() throws Exception
    {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        DefaultListModel<ClosedDate> closedDates = new DefaultListModel<>();

        try
        {

            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getBusinessClosedDatesQuery);

            while(rs.next())
            {
                ClosedDate cd = new ClosedDate();
                cd.setClosedDate(rs.getTimestamp(1));
                closedDates.addElement(cd);

            }

        }
        finally
        {

            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);

        }
        //return closed dates.
        return closedDates;
    }

    /**
     * Sets time_range_start for one day code only. The time is bound as text, so the string must
     * be in a form the database can convert to the column's type.
     */
    public static void updatetTimeRangeStart(short dayCode, String startTime) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateTimeRangeStartQuery);

            ps.setString(1, startTime);
            ps.setShort(2, dayCode);

            ps.executeUpdate();


        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Does the same for time_range_end; an unknown day code updates no row and raises no error.
     */
    public static void updatetTimeRangeEnd(short dayCode, String endTime) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateTimeRangeEndQuery);

            ps.setString(1, endTime);
            ps.setShort(2, dayCode);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Marks one day code as closed or open for every week; getCalendarWeeklyClosedDays reads the
     * flag back.
     */
    public static void updatetTimeRangeClose(short dayCode, boolean close) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateTimeRangeCloseQuery);

            ps.setBoolean(1, close);
            ps.setShort(2, dayCode);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Unlike the other single-row getters, this one falls back to Config.DEFAULT_CELL_WIDTH and
     * DEFAULT_CELL_HEIGHT instead of throwing when the table is empty. A NULL cell_width or
     * cell_height reads as 0.
     */
    public static AppointmentCellSize getAppointmentCellSize() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getAppointmentCellSizeQuery);

            AppointmentCellSize apptCellSize;

            if(rs.next())
            {
                apptCellSize = new AppointmentCellSize(rs.getInt("cell_width"), rs.getInt("cell_height"));
            }
            else //table empty
            {
                apptCellSize = new AppointmentCellSize(Config.DEFAULT_CELL_WIDTH, Config.DEFAULT_CELL_HEIGHT);
            }
            return apptCellSize;
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets cell_width on every appointment settings row, so every day's CalendarSettings from
     * getCalendarSettings gets the same width.
     */
    public static void updatetCellWidth(int cellWidth) throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateCellWidthQuery);
            ps.setInt(1, cellWidth);
            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets cell_height on every row as updatetCellWidth does for width; getAppointmentCellSize and
     * getCalendarSettings read it back.
     */
    public static void updatetCellHeight(int cellHeight) throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateCellHeightQuery);
            ps.setInt(1, cellHeight);
            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns the reminder interval in days that getBackupOverDueDaysQuery uses. An empty table
     * makes getShort throw SQLException after rs.next() returns false.
     */
    public static short getBackupReminder() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getBackupReminderQuery);

            rs.next();
            return rs.getShort(1);
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Changing reminder_days shifts the overdue count at once: with a backup 9 days old,
     * reminder_days 7 makes getBackupOverDueDays return 3, and reminder_days 10 makes it return 0.
     */
    public static void updatetBackupReminder(short backupReminder) throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateBackupReminderQuery);

            ps.setShort(1, backupReminder);

            ps.executeUpdate();
        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns the first row's last_backup, or null when that column is NULL, because getTimestamp
     * returns null for SQL NULL.
     */
    public static Timestamp getLastBackup() throws Exception
    {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getLastBackupQuery);

            rs.next();

            return rs.getTimestamp(1);
        }
        finally
        {
            if(rs != null)
            {
                rs.close();
            }
            if(stmt != null)
            {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

    }
    
    /**
     * No parameters are bound, because the database fills in the timestamp. Right after this runs
     * the day difference is 0, so getBackupOverDueDays returns 0 for any reminder_days of 1 or
     * more.
     */
    public static void updatetLastBackup() throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateLastBackupQuery);

            ps.executeUpdate();

        }
        finally
        {
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Returns how many stored closed dates fall on the same day as closedDate, comparing against
     * the day part of each row; 0 means the day is free. count(*) always yields exactly one row,
     * so the single rs.next() is enough.
     */
    public static int checkDuplicateClosedDate(Timestamp closedDate) throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(checkDuplicateClosedDateQuery);
            ps.setTimestamp(1, closedDate);

            rs = ps.executeQuery();

            rs.next();

            return rs.getInt(1);

        }
        finally
        {

            if(rs != null)
            {
                rs.close();
            }
            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);

        }

    }

    /**
     * Inserts without checking for an existing row on that day; callers that want one row per day
     * run checkDuplicateClosedDate first.
     */
    public static void insertClosedDate(Timestamp closedDate) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertClosedDateQuery);

            ps.setTimestamp(1, closedDate);

            ps.executeUpdate();

        }
        finally
        {

            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Removes every row whose closed_date falls on the given day, whatever its time, so duplicates
     * for that day all go together; a day with no rows deletes nothing.
     */
    public static void deleteClosedDate(Timestamp closedDate) throws Exception
    {

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {

            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteClosedDateQuery);

            ps.setTimestamp(1, closedDate);

            ps.executeUpdate();


        }
        finally
        {

            if(ps != null)
            {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
}
