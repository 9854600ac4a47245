/*
 * Static JDBC helpers that read and write appointments, day notes, cancellation records and the
 * staff columns of the appointment calendar. Each method takes a connection from DatabaseManager
 * and prepares one of the SQL constants declared below. It binds parameters by position and maps
 * the rows into data or Swing model objects. In a finally block it closes the result set and
 * statement, then hands the connection back. Calls share no state beyond those constant strings,
 * so they can be made in any order, but each method's binding order must match the ? markers of
 * its string. Appointments are never physically removed: deleteAppointment writes status 3, and
 * the calendar and time queries filter it out, while 1 and 2 are the values written for incomplete
 * and complete.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.AppointmentCalendarColumnModel;
import com.js.jeylastudio.data.AppointmentMessage;
import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.util.JsDateUtil;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;

/**
 * Holds no instance state; every member is static, and the SQL constants are built once at class
 * load by joining table names taken from DatabaseManager.
 */
public class AppointmentDbManager {

    /**
     * Date and time of one booking, built from the two columns the upcoming-appointment queries
     * return; it carries no appointment id, staff member or status.
     */
    public record AppointmentBooking(LocalDate date, LocalTime time) { }
    
    /**
     * Counts day notes whose note_date falls on the bound day; the cast drops the time part, so a
     * note stamped at any hour of that day matches.
     */
    private static final String getAppointmentMessageCount = " select  count(*) "
            + "from "+DatabaseManager.APPT_DAY_NOTE_TABLE+
            " where cast(note_date as Date) = ?";
    
    /**
     * Day notes for one date with their author's name, newest creation first. The left join keeps
     * notes whose staff_id has no staff row, and their name columns come back null.
     */
    private static final String getAppointmentMessages = " select  note.id, note.note_date, note.subject, note.content, note.creation, note.staff_id, "
            + "  staff.first_name, staff.last_name "
            + "from "+DatabaseManager.APPT_DAY_NOTE_TABLE+" note "
            + "left join "+DatabaseManager.STAFF_TABLE+" staff "
            + "  on note.staff_id = staff.id "
            + "where cast(note_date as Date) = ? "
            + "order by creation desc";
    
    /**
     * Six positional values in column order; insertAppDayNote binds them in exactly this order, id
     * first and staff id last.
     */
    private static final String insertAppDayNote = "insert into "+DatabaseManager.APPT_DAY_NOTE_TABLE+
            " (id, note_date, subject, content, creation, staff_id) "
            + "values(?, ?, ?, ?, ?, ?)";
    
    private static final String deleteAppDayNote = "delete from "+DatabaseManager.APPT_DAY_NOTE_TABLE+
            " where id = ?";
    
    /**
     * Rewrites only subject, content and author, so note_date and creation keep the values given
     * at insert.
     */
    private static final String updateAppDayNote = "update "+DatabaseManager.APPT_DAY_NOTE_TABLE+
            " set subject = ?, content = ?, staff_id = ? where id = ?";
     
    /**
     * Staff working on a date. The inner set is staff rostered weekly for the day code, united
     * with staff who have a daily shift starting that date, minus staff whose leave starts that
     * date. UNION and EXCEPT share precedence and run left to right, so leave is removed from both
     * sources. The left joins then attach weekly times as columns 5 and 6 and daily shift times
     * cast to Time as 7 and 8. Inactive or deleted staff drop out in the where clause. Parameters:
     * day code, date, date, day code, date.
     */
    private static final String getAppointmentFutureRosteredStaff = "select rosterd_staff.staff_id, staff.first_name, staff.last_name, staff.charge_band, roster_week.start_time, roster_week.end_time, "
            + "cast(roster_day.start_shift as Time), cast(roster_day.end_shift as Time) "
            + "from "
            + "( "
            + " select staff_id from "+DatabaseManager.ROSTER_WEEKLY_TABLE+" where day_code = ? and rostered = 1 "
            + " UNION "
            + " select staff_id from "+DatabaseManager.ROSTER_DAILY_TABLE+" where cast(start_shift as Date) = ? "
            + " EXCEPT "
            + " select staff_id from "+DatabaseManager.STAFF_LEAVE_TABLE+" where cast(start_leave as Date) = ? "
            + ") rosterd_staff "
            + "left join "+DatabaseManager.STAFF_TABLE+" staff "
            + " on rosterd_staff.staff_id = staff.id "
            + "left join "+DatabaseManager.ROSTER_WEEKLY_TABLE+" roster_week "
            + " on rosterd_staff.staff_id = roster_week.staff_id "
            + " and roster_week.day_code = ? "
            + " and roster_week.rostered = 1 "
            + "left join "+DatabaseManager.ROSTER_DAILY_TABLE+" roster_day "
            + " on rosterd_staff.staff_id = roster_day.staff_id "
            + " and cast(roster_day.start_shift as Date) = ? "
            + "where staff.active = 1 "
            + "and staff.deleted = 0 "
            + "order by staff.display_order asc, staff.first_name";
    
    /**
     * Staff for a day whose calendar shows history: anyone with a non-status-3 appointment that
     * day, united with the rostered set built as in the future query. UNION removes duplicates, so
     * staff found by both branches appear once. Only the second branch filters on active and not
     * deleted, so an inactive staff member with an appointment that day still appears. The order
     * by applies to the whole union through the shared column names. Parameters: date, day code,
     * date, date.
     */
    private static final String getAppointmentPastRosteredStaff = "select distinct appt.staff_id, staff.first_name, staff.last_name, staff.charge_band, staff.display_order "
            + " from "+DatabaseManager.APPOINTMENT_TABLE+" appt "
            + "left join "+DatabaseManager.STAFF_TABLE+" staff "
            + " on appt.staff_id = staff.id "
            + "where cast(appt.start_timestamp as Date) = ? "
            + "and appt.status != 3 "
            + "UNION "
            + "select rostered_staff.staff_id, staff2.first_name, staff2.last_name, staff2.charge_band, staff2.display_order "
            + " from "
            + "( "
            + " select staff_id from "+DatabaseManager.ROSTER_WEEKLY_TABLE+" where day_code = ? and rostered = 1 "
            + " UNION "
            + " select staff_id from "+DatabaseManager.ROSTER_DAILY_TABLE+" where cast(start_shift as Date) = ? "
            + " EXCEPT "
            + " select staff_id from "+DatabaseManager.STAFF_LEAVE_TABLE+" where cast(start_leave as Date) = ? "
            + ") rostered_staff "
            + "left join "+DatabaseManager.STAFF_TABLE+" staff2 "
            + " on rostered_staff.staff_id = staff2.id "
            + "where staff2.active = 1 "
            + "and staff2.deleted = 0 "
            + "order by display_order asc, first_name asc";
    
    /**
     * Calendar rows read from the base table, ending in an open IN list. getDrawableAppointments
     * appends one placeholder per staff id, the closing bracket and getDrawableAppointmentsEnd.
     * The select order fixes the 27 positions the reader walks with ++index, so adding or moving a
     * column means changing that reader too. A null client_id and null client phones come back as
     * '', matching the way writes store an empty client id as NULL.
     */
    private static final String getDrawableAppointments_table_query = " select"
    + "\t appt.id,"
    + "\t appt.service_id,"
    + "\t appt.staff_id, "
    + " case when appt.client_id is null then '' else appt.client_id end as client_id,"
    + "\t appt.start_timestamp,"
    + "\t appt.end_timestamp,"
    + "\t appt.staff_request,"
    + "\t appt.status,"
    + "\t appt.reminded,"
    + "\t appt.walkin_first_name,"
    + "\t appt.walkin_last_name,"
    + "\t appt.walkin_contact,"
    + "\t appt.walkin_email,"
    + "\t appt.note,"
    + "\t appt.duration,"
    + "\t appt.quote_price,"
    + "\t appt.checked_in,"
    + "\t staff.first_name as \"staff.first_name\","
    + "\t staff.last_name as \"staff.last_name\","
    + "\t service.long_name as \"service.long_name\","
    + "\t service.short_name as \"service.short_name\","
    + "\t service.display_colour as \"service.display_colour\","
    + "\t client.first_name as \"client.first_name\","
    + "\t client.last_name as \"client.last_name\","
    + "\t case when client.contact_phone_1 is null then '' else client.contact_phone_1 end as \"client.contact_phone_1\","
    + "\t case when client.contact_phone_2 is null then '' else client.contact_phone_2 end as \"client.contact_phone_2\","
    + "\t client.email_address as \"client.email_address\""
    + " from "+DatabaseManager.APPOINTMENT_TABLE+" appt"
    + " join "+DatabaseManager.STAFF_TABLE+" staff"
    + "\t  on appt.staff_id = staff.id"
    + " join "+DatabaseManager.SERVICE_TABLE+" service"
    + "\t  on appt.service_id = service.id"
    + " left join "+DatabaseManager.CLIENT_TABLE+" client"
    + "\t  on appt.client_id = client.id"
    + " where cast(appt.start_timestamp as Date) = ?"
    + " and appt.status != 3"
    + " and appt.staff_id in (";
                    

     /**
      * Identical column for column to the table query but reading appointments from
      * DatabaseManager.APPOINTMENT_VIEW; the two lists must stay the same so one reader serves
      * both.
      */
     private static final String getDrawableAppointments_view_query = " select"
    + "\t appt.id,"
    + "\t appt.service_id,"
    + "\t appt.staff_id, "
    + " case when appt.client_id is null then '' else appt.client_id end as client_id,"
    + "\t appt.start_timestamp,"
    + "\t appt.end_timestamp,"
    + "\t appt.staff_request,"
    + "\t appt.status,"
    + "\t appt.reminded,"
    + "\t appt.walkin_first_name,"
    + "\t appt.walkin_last_name,"
    + "\t appt.walkin_contact,"
    + "\t appt.walkin_email,"
    + "\t appt.note,"
    + "\t appt.duration,"
    + "\t appt.quote_price,"
    + "\t appt.checked_in,"
    + "\t staff.first_name as \"staff.first_name\","
    + "\t staff.last_name as \"staff.last_name\","
    + "\t service.long_name as \"service.long_name\","
    + "\t service.short_name as \"service.short_name\","
    + "\t service.display_colour as \"service.display_colour\","
    + "\t client.first_name as \"client.first_name\","
    + "\t client.last_name as \"client.last_name\","
    + "\t case when client.contact_phone_1 is null then '' else client.contact_phone_1 end as \"client.contact_phone_1\","
    + "\t case when client.contact_phone_2 is null then '' else client.contact_phone_2 end as \"client.contact_phone_2\","
    + "\t client.email_address as \"client.email_address\""
    + " from "+DatabaseManager.APPOINTMENT_VIEW+" appt"
    + " join "+DatabaseManager.STAFF_TABLE+" staff"
    + "\t  on appt.staff_id = staff.id"
    + " join "+DatabaseManager.SERVICE_TABLE+" service"
    + "\t  on appt.service_id = service.id"
    + " left join "+DatabaseManager.CLIENT_TABLE+" client"
    + "\t  on appt.client_id = client.id"
    + " where cast(appt.start_timestamp as Date) = ?"
    + " and appt.status != 3"
    + " and appt.staff_id in (";
    
    /**
     * Rows arrive sorted by start and then by duration, and each staff list in the result map
     * keeps that order because rows are appended as they are read.
     */
    private static final String getDrawableAppointmentsEnd = " order by appt.start_timestamp asc, appt.duration asc";
    
    /**
     * Ids of the services linked to one staff member; both rostered-staff methods run it once per
     * staff row.
     */
    private static final String getServiceCapabilities="select service_id from "+DatabaseManager.SERVICE_STAFF_TABLE+" where staff_id = ?";
    
    /**
     * Names equipment that a service needs but has no spare unit of in a time window. Subquery g
     * counts, for each item the service uses, the overlapping status 1 appointments whose services
     * need that item. Overlap means ending after the window start and starting before its end, so
     * back-to-back bookings do not clash. The outer rows keep items where quantity minus that
     * count is zero or less. Example: quantity 2 with two overlapping uses gives surplus 0, which
     * is reported. Parameters: start, end, service id, start, end.
     */
    private static final String getAppointmentMissingResources = 
        "select distinct b.equipment_id, c.long_name, c.quantity, g.eqipment_total_used, "
        + "c.quantity - g.eqipment_total_used as equipment_surplus "
        + "from "+DatabaseManager.APPOINTMENT_TABLE+" a "
        + "join "+DatabaseManager.SERVICE_EQUIPMENT_TABLE+" b"
        + "   on a.service_id = b.service_id "
        + "join "+DatabaseManager.EQUIPMENT_TABLE+" c"
        + "   on b.equipment_id = c.id "
        + "join ("
        + "   select e.equipment_id, count(*) as eqipment_total_used"
        + "   from "+DatabaseManager.APPOINTMENT_TABLE+" d"
        + "   join "+DatabaseManager.SERVICE_EQUIPMENT_TABLE+" e"
        + "      on d.service_id = e.service_id"
        + "   join "+DatabaseManager.EQUIPMENT_TABLE+" f"
        + "      on e.equipment_id = f.id"
        + "   where (d.end_timestamp > ? and d.start_timestamp < ?)"
        + "   and d.status = 1"
        + "   and e.equipment_id in"
        + "   (\t    select equipment_id"
        + "\t    from "+DatabaseManager.SERVICE_EQUIPMENT_TABLE+" h"
        + "\t    where h.service_id = ?"
        + "   )"
        + "   group by e.equipment_id"
        + " ) g"
        + "   on b.equipment_id = g.equipment_id "
        + "where (a.end_timestamp > ? and a.start_timestamp < ?) and a.status = 1 and (c.quantity - g.eqipment_total_used) <= 0";
    
    /**
     * Same query as getAppointmentMissingResources except that the final test is strictly below
     * zero. With quantity 2 and two overlapping uses, surplus 0 is not reported here; a third use
     * makes it -1, and then it is. The appointment being checked counts among the uses only if it
     * is already stored with status 1 inside the window.
     */
    private static final String getAppointmentMissingResourcesAfterInsert = 
        "select distinct b.equipment_id, c.long_name, c.quantity, g.eqipment_total_used, "
        + "c.quantity - g.eqipment_total_used as equipment_surplus "
        + "from "+DatabaseManager.APPOINTMENT_TABLE+" a "
        + "join "+DatabaseManager.SERVICE_EQUIPMENT_TABLE+" b"
        + "   on a.service_id = b.service_id "
        + "join "+DatabaseManager.EQUIPMENT_TABLE+" c"
        + "   on b.equipment_id = c.id "
        + "join ("
        + "   select e.equipment_id, count(*) as eqipment_total_used"
        + "   from "+DatabaseManager.APPOINTMENT_TABLE+" d"
        + "   join "+DatabaseManager.SERVICE_EQUIPMENT_TABLE+" e"
        + "      on d.service_id = e.service_id"
        + "   join "+DatabaseManager.EQUIPMENT_TABLE+" f"
        + "      on e.equipment_id = f.id"
        + "   where (d.end_timestamp > ? and d.start_timestamp < ?)"
        + "   and d.status = 1"
        + "   and e.equipment_id in"
        + "   (\t    select equipment_id"
        + "\t    from "+DatabaseManager.SERVICE_EQUIPMENT_TABLE+" h"
        + "\t    where h.service_id = ?"
        + "   )"
        + "   group by e.equipment_id"
        + " ) g"
        + "   on b.equipment_id = g.equipment_id "
        + "where (a.end_timestamp > ? and a.start_timestamp < ?) and a.status = 1 and (c.quantity - g.eqipment_total_used) < 0";
    
    /**
     * Sixteen placeholders, bound by insertAppointment in this order with id first; duration is
     * not among the columns written.
     */
    private static final String insertAppointment = String.format("insert into %s (id, service_id, staff_id, client_id, start_timestamp,"
            + "\n  end_timestamp, staff_request, status, reminded, walkin_first_name,"
            + "\n  walkin_last_name, walkin_contact, walkin_email, note, quote_price,"
            + "\n  checked_in)"
            + "\n  values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)\n", DatabaseManager.APPOINTMENT_TABLE);
    
    /**
     * Date and time of every status 1 appointment from today onward; the test compares dates only,
     * so appointments earlier today are included.
     */
    private static final String getUpcomingPendingAppointmentDateTimes = "select date(start_timestamp), time(start_timestamp) from "+DatabaseManager.APPOINTMENT_TABLE+
        " where date(start_timestamp) >= CURRENT_DATE "
        + "and status = 1";
    /**
     * Same as the pending query but keeps every status other than 3, so completed appointments are
     * returned too.
     */
    private static final String getUpcomingNotCancelledAppointmentDateTimes = "select date(start_timestamp), time(start_timestamp) from "+DatabaseManager.APPOINTMENT_TABLE+
        " where date(start_timestamp) >= CURRENT_DATE "
        + "and status != 3";
    
    /**
     * Counts status 1 appointments for one staff member on one day; the date is bound first and
     * the staff id second.
     */
    private static final String getPendingAppointmentCountByStaffIdDateQuery = "select count(*) from "
    		+ DatabaseManager.APPOINTMENT_TABLE
    		+ " where cast(start_timestamp as Date) = ? "
    		+ "and status = 1 "
    		+ "and staff_id = ?";
    
    /**
     * Counts status 1 appointments across all staff on one day.
     */
    private static final String getPendingAppointmentCountByTimeStampQuery = "select count(*) from "
    		+ DatabaseManager.APPOINTMENT_TABLE
    		+ " where cast(start_timestamp as Date) = ? "
    		+ "and status = 1";
    
    /**
     * Overwrites every written column except id, and duration is again left alone; the id is bound
     * last as the sixteenth parameter.
     */
    private static final String updateAppointment = String.format("update %s"
            + "\n  set service_id = ?, staff_id = ?, client_id = ?, start_timestamp = ?,"
            + "\n  end_timestamp = ?, staff_request = ?, status = ?, reminded = ?, walkin_first_name = ?,"
            + "\n  walkin_last_name = ?, walkin_contact = ?, walkin_email = ?, note = ?, quote_price = ?,"
            + "\n  checked_in = ?"
            +"\nwhere id = ?", DatabaseManager.APPOINTMENT_TABLE);
    
    /**
     * Touches only staff, times and the staff-request flag, so moving a booking to another column
     * or slot leaves service, client, status and note as they were.
     */
    private static final String updateMovedAppointment = "update "+DatabaseManager.APPOINTMENT_TABLE
            +" set staff_id = ?, start_timestamp = ?, end_timestamp = ?,  staff_request = ? "
            + "where id = ?";
    
    /**
     * A soft delete: the row stays and its status becomes 3, which the calendar, roster and time
     * queries exclude.
     */
    private static final String deleteAppointmentQuery = "update "+DatabaseManager.APPOINTMENT_TABLE
            +" set status = 3 where id = ?";
    
    /**
     * cancel_date is not listed, so it takes the column's default, or NULL if the column has none.
     */
    private static final String insertApptCancelledQuery = "insert into "+DatabaseManager.APPT_CANCELLED_TABLE
            +" (id, appointment_id, staff_id, reason) values(?, ?, ?, ?)";
    
    /**
     * Same record as insertApptCancelledQuery with the cancel date supplied as a fifth value.
     */
    private static final String insertApptCancelledOnDateQuery = "insert into "+DatabaseManager.APPT_CANCELLED_TABLE
            +" (id, appointment_id, staff_id, reason, cancel_date) values(?, ?, ?, ?, ?)";
    
    private static final String updateAppointmentStatusQuery = "update "+DatabaseManager.APPOINTMENT_TABLE
            +" set status = ? where id = ?";
    
    private static final String updateAppointmentRemindedQuery = "update "+DatabaseManager.APPOINTMENT_TABLE
            +" set reminded = ? where id = ?";
    
    /**
     * Status 2 is the value the completed-appointments query selects.
     */
    private static final String markAppointmentCompleteQuery = "update "+DatabaseManager.APPOINTMENT_TABLE
            +" set status = 2 where id = ?";
    
    /**
     * Status 1 is the value the pending counts, upcoming pending times, resource checks and
     * reminder query select.
     */
    private static final String markAppointmentIncompleteQuery = "update "+DatabaseManager.APPOINTMENT_TABLE
            +" set status = 1 where id = ?";
    
    /**
     * Sets the flag that the calendar queries return as column 17.
     */
    private static final String checkClientInQuery = String.format("update %s"
            + "\nset checked_in = true"
            +"\nwhere id = ?"
            +"\n", DatabaseManager.APPOINTMENT_TABLE);
    
    private static final String checkClientOutQuery = String.format("update %s"
            + "\nset checked_in = false"
            +"\nwhere id = ?"
            +"\n", DatabaseManager.APPOINTMENT_TABLE);
    
    /**
     * Links the appointment to a client and blanks the four walk-in fields to '' rather than NULL;
     * afterwards the reads take name and contact from the client join.
     */
    private static final String convertAppointmentWalkinToClientQuery = "update "+DatabaseManager.APPOINTMENT_TABLE
            +" set client_id = ?, walkin_first_name = '', walkin_last_name = '', walkin_contact = '', walkin_email = '' where id = ?";
    
     /**
      * Start and end of one staff member's non-status-3 appointments on a day, in no set order
      * since there is no order by.
      */
     private static final String getStaffAppointmentTimesByDate = " select  start_timestamp, end_timestamp "
            + "from "+DatabaseManager.APPOINTMENT_TABLE+
            " where cast(start_timestamp as Date) = ? "
            + "and status != 3 "
            + "and staff_id = ?";
     
    /**
     * Completed appointments for one day across all staff, sorted by staff surname, first name,
     * then start. It has no checked_in column, so its 26 positions differ from the calendar query
     * from column 17 on, and client phones are not turned from NULL into ''.
     */
    private static final String getCompletedAppointmentsByDate = "select"
            + "\tappt.id,"
            + "\tappt.service_id,"
            + "\tappt.staff_id, case when appt.client_id is null then '' else appt.client_id end as client_id,"
            + "\tappt.start_timestamp,"
            + "\tappt.end_timestamp,"
            + "\tappt.staff_request,"
            + "\tappt.status,"
            + "\tappt.reminded,"
            + "\tappt.walkin_first_name,"
            + "\tappt.walkin_last_name,"
            + "\tappt.walkin_contact,"
            + "\tappt.walkin_email,"
            + "\tappt.note,"
            + "\tappt.duration,"
            + "\tappt.quote_price,"
            + "\tstaff.first_name as \"staff.first_name\","
            + "\tstaff.last_name as \"staff.last_name\","
            + "\tservice.long_name as \"service.long_name\","
            + "\tservice.short_name as \"service.short_name\","
            + "\tservice.display_colour as \"service.display_colour\","
            + "\tclient.first_name as \"client.first_name\","
            + "\tclient.last_name as \"client.last_name\","
            + "\tclient.contact_phone_1 as \"client.contact_phone_1\","
            + "\tclient.contact_phone_2 as \"client.contact_phone_2\","
            + "\tclient.email_address as \"client.email_address\""
            + " from "+DatabaseManager.APPOINTMENT_TABLE+" appt"
            + " join "+DatabaseManager.STAFF_TABLE+" staff"
            + "\t  on appt.staff_id = staff.id"
            + " join "+DatabaseManager.SERVICE_TABLE+" service"
            + "\t  on appt.service_id = service.id"
            + " left join "+DatabaseManager.CLIENT_TABLE+" client"
            + "\t  on appt.client_id = client.id"
            + " where cast(appt.start_timestamp as Date) = ? and appt.status = 2"
            + " order by staff.last_name asc, staff.first_name asc, appt.start_timestamp asc";
    
        /**
         * Appointments due a reminder on a given day. String.format inserts the table names and
         * the literals 1 for status and 0 for reminded at class load, leaving one ? for the date.
         * Rows must start at least 15 minutes after the database's current time, through the JDBC
         * TIMESTAMPADD escape. A client booking needs the client's opt-out false and a non-empty
         * client email. A booking with no client id passes the opt-out test through the left
         * join's null column and needs a non-empty walk-in email. A NULL email fails != '' and is
         * excluded.
         */
        private static final String getEligibleReminderAppointmentsByDate = String.format("""
                select
                  appt.id,
                  appt.service_id,
                  appt.staff_id,
                  case when appt.client_id is null then '' else appt.client_id end as client_id,
                  appt.start_timestamp,
                  appt.end_timestamp,
                  appt.staff_request,
                  appt.status,
                  appt.reminded,
                  appt.walkin_first_name,
                  appt.walkin_last_name,
                  appt.walkin_contact,
                  appt.walkin_email,
                  appt.note,
                  appt.duration,
                  appt.quote_price,
                  staff.first_name as "staff.first_name",
                  staff.last_name as "staff.last_name",
                  service.long_name as "service.long_name",
                  service.short_name as "service.short_name",
                  service.display_colour as "service.display_colour",
                  client.first_name as "client.first_name",
                  client.last_name as "client.last_name",
                  client.contact_phone_1 as "client.contact_phone_1",
                  client.contact_phone_2 as "client.contact_phone_2",
                  client.email_address as "client.email_address"
                from %s appt
                join %s staff
                  on appt.staff_id = staff.id
                join %s service
                  on appt.service_id = service.id
                left join %s client
                  on appt.client_id = client.id
                where cast(appt.start_timestamp as Date) = ?
                and appt.start_timestamp >= {fn TIMESTAMPADD(SQL_TSI_MINUTE, 15, CURRENT_TIMESTAMP)}
                and appt.status = %d
                and appt.reminded = %d
                and
                (
                    (appt.client_id is not null and client.appt_reminder_opt_out = false)
                    or
                    (appt.client_id is null and client.appt_reminder_opt_out is null)
                )
                and
                (
                    (appt.client_id is not null and client.email_address != '')
                    or
                    (appt.client_id is null and appt.walkin_email != '')
                )
                order by appt.start_timestamp asc, staff.last_name asc, staff.first_name asc
                """,
                DatabaseManager.APPOINTMENT_TABLE,
                DatabaseManager.STAFF_TABLE,
                DatabaseManager.SERVICE_TABLE,
                DatabaseManager.CLIENT_TABLE,
                (short) 1,
                (byte) 0);
    
    /**
     * Returns the number of day notes on the day of appointmentDate, or 0 if no row comes back;
     * the Date is bound as a Timestamp for the comparison with the cast note_date.
     */
    public static int getAppointmentMessageCount(Date appointmentDate) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentMessageCount);
            ps.setTimestamp(1, new Timestamp(appointmentDate.getTime()));

            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
            return 0;

        } finally {
            // The result set and statement are closed before the connection is handed back to
            // DatabaseManager, whether the query returned or threw.
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns a new DefaultListModel of the day's notes, newest first, ready to set on a JList; it
     * is empty when the day has none.
     */
    public static DefaultListModel<AppointmentMessageWthStaffName> getAppointmentMessages(Date calendarDate) throws Exception {
        
        DefaultListModel<AppointmentMessageWthStaffName> listModel = new DefaultListModel<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentMessages);
            ps.setTimestamp(1, new Timestamp(calendarDate.getTime()));

            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by position 1 to 8 in the select's order; first and last name
                // are null when the note's staff id matches no staff row.
                AppointmentMessageWthStaffName record = new AppointmentMessageWthStaffName();
                record.setMessageId(rs.getString(1));
                record.setNoteDate(rs.getTimestamp(2));
                record.setSubject(rs.getString(3));
                record.setContent(rs.getString(4));
                record.setCreation(rs.getTimestamp(5));
                record.setStaffId(rs.getString(6));
                record.setFirstName(rs.getString(7));
                record.setLastName(rs.getString(8));
                
                listModel.addElement(record);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

        return listModel;
    }
    
    /**
     * Inserts the note as given: the id, both timestamps and the staff id come from the caller,
     * and none are generated here. index counts up from 1, so each setter lands on the next
     * placeholder.
     */
    public static void insertAppDayNote(AppointmentMessage message) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertAppDayNote);
            index+=1;
            ps.setString(index, message.getMessageId());
            index+=1;
            ps.setTimestamp(index, message.getNoteDate());
            index+=1;
            ps.setString(index, message.getSubject());
            index+=1;
            ps.setString(index, message.getContent());
            index+=1;
            ps.setTimestamp(index, message.getCreation());
            index+=1;
            ps.setString(index, message.getStaffId());
        
            ps.executeUpdate();
        

        } finally {
         if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Physically removes a day note and returns the number of rows deleted, 0 when the id is not
     * found.
     */
    public static int deleteAppDayNote(String messageId) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteAppDayNote);
            ps.setString(1, messageId);
            
            return ps.executeUpdate();

        } finally {

            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Updates subject, content and staff id of the note whose id matches; the update count is
     * discarded, so the caller gets no signal when no row matched.
     */
    public static void updateAppDayNote(AppointmentMessageWthStaffName note) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateAppDayNote);
            ps.setString(1, note.getSubject());
            ps.setString(2, note.getContent());
            ps.setString(3, note.getStaffId());
            ps.setString(4, note.getMessageId());
        
            ps.executeUpdate();

        } finally {

            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Builds one calendar column model per staff member working on calendarDate, in display order
     * and then first name. Each model carries shift times and the ids of the services that staff
     * member can do. dayCode must match the roster's day_code values for that date. One connection
     * serves the roster query and every capability query.
     */
    public static List<AppointmentCalendarColumnModel> getAppointmentFutureRosteredStaff(Date calendarDate, int dayCode) throws Exception {
        
        List<AppointmentCalendarColumnModel> calendarModel = new ArrayList<>();
        
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentFutureRosteredStaff);
            // Binding follows the ? markers: day code and date for the working set, date for
            // leave, then day code and date for the two time joins.
            ps.setInt(1, dayCode);
            ps.setTimestamp(2, new Timestamp(calendarDate.getTime()));
            ps.setTimestamp(3, new Timestamp(calendarDate.getTime()));
            ps.setInt(4, dayCode);
            ps.setTimestamp(5, new Timestamp(calendarDate.getTime()));
            
            rs = ps.executeQuery();
            while (rs.next()) {
                //get staff specific info
                AppointmentCalendarColumnModel staffCalendar = new AppointmentCalendarColumnModel();
                staffCalendar.setAppointmentDate(calendarDate);
                staffCalendar.setStaffId(rs.getString(1));
                staffCalendar.setStaffFirstname(rs.getString(2));
                staffCalendar.setStaffLastname(rs.getString(3));
                staffCalendar.setChargeBand(rs.getShort(4));
                
                // Daily shift times are read first. wasNull reports on the last column read,
                // column 8, so when the daily end time is null both start and end are replaced by
                // the weekly roster's times. A staff member with only a weekly roster therefore
                // gets weekly hours.
                staffCalendar.setStartShiftTime(rs.getTime(7));
                staffCalendar.setEndShiftTime(rs.getTime(8));
                
                if(rs.wasNull()){
                    staffCalendar.setStartShiftTime(rs.getTime(5));
                    staffCalendar.setEndShiftTime(rs.getTime(6));
                }
                
                //get service ids that can be done by the staff
                List<String> services = new ArrayList<>();
                try{
                    // A fresh statement is prepared for each staff row and closed in the inner
                    // finally before the next row, so at most one capability statement is open
                    // while the outer result set is still being read.
                    ps2 = conn.prepareStatement(getServiceCapabilities);
                    ps2.setString(1, staffCalendar.getStaffId());
                    rs2 = ps2.executeQuery();
                    while(rs2.next()){
                        services.add(rs2.getString(1));
                    }
                
                }finally{
                    if(rs2 != null){
                        rs2.close();
                    }
                    if(ps2 != null){
                        ps2.close();
                    }
                }
                // The list is empty when the staff member has no service links.
                staffCalendar.setServiceCapabilites(services);
                
                calendarModel.add(staffCalendar);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

        return calendarModel;
    }
    
    /**
     * Like getAppointmentFutureRosteredStaff, but also includes staff who had appointments that
     * day. No shift times are set on these models, and dayCode is bound once because this query
     * has no roster time joins.
     */
    public static List<AppointmentCalendarColumnModel> getAppointmentPastRosteredStaff(Date calendarDate, int dayCode) throws Exception {
        
        List<AppointmentCalendarColumnModel> calendarModel = new ArrayList<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentPastRosteredStaff);
            // Bound in marker order: date for the appointment branch, then day code, date and date
            // for the rostered set.
            ps.setTimestamp(1, new Timestamp(calendarDate.getTime()));
            ps.setInt(2, dayCode);
            ps.setTimestamp(3, new Timestamp(calendarDate.getTime()));
            ps.setTimestamp(4, new Timestamp(calendarDate.getTime()));
            
            rs = ps.executeQuery();
            while (rs.next()) {
                //get staff specific info
                AppointmentCalendarColumnModel staffCalendar = new AppointmentCalendarColumnModel();
                staffCalendar.setAppointmentDate(calendarDate);
                staffCalendar.setStaffId(rs.getString(1));
                staffCalendar.setStaffFirstname(rs.getString(2));
                staffCalendar.setStaffLastname(rs.getString(3));
                staffCalendar.setChargeBand(rs.getShort(4));
                
                //get service ids that can be done by the staff
                List<String> services = new ArrayList<>();
                try{
                    ps2 = conn.prepareStatement(getServiceCapabilities);
                    ps2.setString(1, staffCalendar.getStaffId());
                    rs2 = ps2.executeQuery();
                    while(rs2.next()){
                        services.add(rs2.getString(1));
                    }
                
                }finally{
                    if(rs2 != null){
                        rs2.close();
                    }
                    if(ps2 != null){
                        ps2.close();
                    }
                }
                staffCalendar.setServiceCapabilites(services);
                
                calendarModel.add(staffCalendar);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

        return calendarModel;
    }
    
    /**
     * Returns appointments for calendarDate keyed by staff id, each list ordered by start and then
     * duration. Staff with no appointments that day get no key, so a lookup for them returns null.
     */
    public static Map<String, List<DrawableAppointment>> getDrawableAppointments(Date calendarDate, List<String> staffIdList) throws Exception {
        
        Map<String, List<DrawableAppointment>> appointmentsMap = new HashMap<>();
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // Dates within 12 months of today are read from the view, all others from the table.
        LocalDate convertedCalendarDate = JsDateUtil.getLocalDate(calendarDate);
        LocalDate currentDate = LocalDate.now();
        StringBuilder queryString;
        // Both bounds are exclusive: a date exactly 12 months before or after today fails the test
        // and is read from the table.
        if (convertedCalendarDate.isAfter(currentDate.minusMonths(12))
                && convertedCalendarDate.isBefore(currentDate.plusMonths(12))) {
            queryString = new StringBuilder(getDrawableAppointments_view_query);
        } else {
            queryString = new StringBuilder(getDrawableAppointments_table_query);
        }
        
        // An empty list would leave "in ()", which SQL rejects, so a literal '' is written
        // instead; the query then matches only rows whose staff_id is the empty string.
        if (staffIdList.size() > 0) {
            for (int i = 0; i < staffIdList.size(); i++) {
                if (i > 0) {
                    queryString.append(",");
                }
                queryString.append("?");
            }
        } else {
            queryString.append("''");
        }
        queryString.append(")").append(getDrawableAppointmentsEnd);

        try {
            conn = DatabaseManager.getConnection();
            
            ps = conn.prepareStatement(queryString.toString());
            // The date is parameter 1, so staff id i is bound at i + 2; with two ids the first
            // goes to position 2 and the second to 3.
            ps.setTimestamp(1, new Timestamp(calendarDate.getTime()));
            
            //staff id list
            for(int i= 0; i < staffIdList.size(); i++){
                ps.setString(i+2, staffIdList.get(i));
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                DrawableAppointment appointment = new DrawableAppointment();
                
                // index is pre-incremented, so the first read is column 1 and the last, client
                // email, is column 27; the order must match the select list exactly.
                int index=0;
                appointment.setId(rs.getString(++index));
                appointment.setServiceId(rs.getString(++index));
                appointment.setStaffId(rs.getString(++index));
                appointment.setClientId(rs.getString(++index));
                appointment.setStartTimeStamp(rs.getTimestamp(++index));
                appointment.setEndTimeStamp(rs.getTimestamp(++index));
                appointment.setStaffRequest(rs.getBoolean(++index));
                appointment.setStatus(rs.getShort(++index));
                appointment.setReminded(rs.getBoolean(++index));
                appointment.setWalkinFirstName(rs.getString(++index));
                appointment.setWalkinLastName(rs.getString(++index));
                appointment.setWalkinContactNbr(rs.getString(++index));
                appointment.setWalkinEmail(rs.getString(++index));
                appointment.setNote(rs.getString(++index));
                appointment.setDuration(rs.getInt(++index));
                appointment.setQuotePrice(rs.getBigDecimal(++index));
                appointment.setCheckedIn(rs.getBoolean(++index));
                appointment.setStaffFirstName(rs.getString(++index));
                appointment.setStaffLastName(rs.getString(++index));
                appointment.setServiceLongName(rs.getString(++index));
                appointment.setServiceShortName(rs.getString(++index));
                // The stored colour is a packed ARGB int, and the true flag keeps its top byte as
                // alpha; a NULL column reads as 0, fully transparent black.
                appointment.setServiceDisplayColour(new Color(rs.getInt(++index), true));
                appointment.setClientFirstName(rs.getString(++index));
                appointment.setClientLastName(rs.getString(++index));
                appointment.setClientContactNbr1(rs.getString(++index));
                appointment.setClientContactNbr2(rs.getString(++index));
                appointment.setClientEmailAddress(rs.getString(++index));
                
                // Creates the staff member's list on their first appointment and then appends,
                // keeping the query's sort order within each list.
                appointmentsMap.computeIfAbsent(appointment.getStaffId(), k -> new ArrayList<>());
                appointmentsMap.get(appointment.getStaffId()).add(appointment);
                
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

        return appointmentsMap;
    }
    
    /**
     * Returns the long names of equipment that the service would run short of between startTime
     * and endTime, or an empty list when nothing is short. Only column 2, the name, is kept;
     * quantity, count and surplus are discarded.
     */
    public static List<String> checkAppointmentMissingResources(String serviceId, Timestamp startTime, Timestamp endTime) throws Exception {
        
        List<String> equipmentList = new ArrayList<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentMissingResources);
            
            // Start and end are bound twice, once for the counting subquery and once for the outer
            // appointment window, with the service id between them.
            ps.setTimestamp(1, startTime);
            ps.setTimestamp(2, endTime);
            ps.setString(3, serviceId);
            ps.setTimestamp(4, startTime);
            ps.setTimestamp(5, endTime);
            
            rs = ps.executeQuery();
            while(rs.next()){
                equipmentList.add(rs.getString(2));
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        
        return equipmentList;
    }
    
    /**
     * Same binding and result shape as checkAppointmentMissingResources, but an item is listed
     * only when its overlapping uses exceed its quantity, not when they merely reach it.
     */
    public static List<String> checkAppointmentMissingResourcesAfterInsert(String serviceId, Timestamp startTime, Timestamp endTime) throws Exception {
        
        List<String> equipmentList = new ArrayList<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentMissingResourcesAfterInsert);
            
            ps.setTimestamp(1, startTime);
            ps.setTimestamp(2, endTime);
            ps.setString(3, serviceId);
            ps.setTimestamp(4, startTime);
            ps.setTimestamp(5, endTime);
            
            rs = ps.executeQuery();
            while(rs.next()){
                equipmentList.add(rs.getString(2));
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        
        return equipmentList;
    }
    
    /**
     * Inserts a new appointment row. getClientId must not be null: an empty string is stored as
     * SQL NULL, which the read queries turn back into '', and any other value is stored as given.
     * index walks from 1 to 16, so a column added to insertAppointment needs a matching set call
     * at the same position.
     */
    public static void insertAppointment(Appointment appointment) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertAppointment);
            index+=1;
            ps.setString(index, appointment.getId());
            index+=1;
            ps.setString(index, appointment.getServiceId());
            index+=1;
            ps.setString(index, appointment.getStaffId());
            
            // The index step is in both branches, so the client id takes position 4 whichever
            // value is bound.
            if(appointment.getClientId().equals("")){
                index+=1;
                ps.setNull(index, Types.CHAR);
            }else{
                index+=1;
                ps.setString(index, appointment.getClientId());
            }
            
            index+=1;
            ps.setTimestamp(index, appointment.getStartTimeStamp());
            index+=1;
            ps.setTimestamp(index, appointment.getEndTimeStamp());
            index+=1;
            ps.setBoolean(index, appointment.getStaffRequest());
            index+=1;
            ps.setShort(index, appointment.getStatus());
            index+=1;
            ps.setBoolean(index, appointment.getReminded());
            
            index+=1;
            ps.setString(index, appointment.getWalkinFirstName());
            index+=1;
            ps.setString(index, appointment.getWalkinLastName());
            index+=1;
            ps.setString(index, appointment.getWalkinContactNbr());
            index+=1;
            ps.setString(index, appointment.getWalkinEmail());
            index+=1;
            ps.setString(index, appointment.getNote());
            index+=1;
            ps.setBigDecimal(index, appointment.getQuotePrice());
            index+=1;
            ps.setBoolean(index, appointment.isCheckedIn());
            ps.executeUpdate();
            
        } finally {
             if(ps != null){
                ps.close();
            }
            
            DatabaseManager.releaseConnection(conn);
        }

    }
    
    /**
     * Returns the date and time of every status 1 appointment from today on, in no set order, each
     * as an AppointmentBooking.
     */
    public static List<AppointmentBooking> getUpcomingPendingAppointmentDateTimes() throws Exception {
        
        List<AppointmentBooking> appointments = new ArrayList<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getUpcomingPendingAppointmentDateTimes);
            
            rs = ps.executeQuery();
            while(rs.next()){
                // toLocalDate and toLocalTime convert the JDBC date and time into java.time values
                // with the same fields.
                AppointmentBooking apptDateTime = new AppointmentBooking(rs.getDate(1).toLocalDate(), rs.getTime(2).toLocalTime());

                appointments.add(apptDateTime);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        
        return appointments;
    }
    
    /**
     * As getUpcomingPendingAppointmentDateTimes, but including every status except 3.
     */
    public static List<AppointmentBooking> getUpcomingNotCancelledAppointmentDateTimes() throws Exception {
        
        List<AppointmentBooking> appointments = new ArrayList<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getUpcomingNotCancelledAppointmentDateTimes);
            
            rs = ps.executeQuery();
            while(rs.next()){
                AppointmentBooking apptDateTime = new AppointmentBooking(rs.getDate(1).toLocalDate(), rs.getTime(2).toLocalTime());

                appointments.add(apptDateTime);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        
        return appointments;
    }
    
    /**
     * Returns how many status 1 appointments staffId has on the day of date, or 0 if no row comes
     * back.
     */
    public static int getPendingAppointmentCountByStaffIdDate(String staffId, Timestamp date) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getPendingAppointmentCountByStaffIdDateQuery);
            
            index += 1;
            ps.setTimestamp(index, date);
            index += 1;
            ps.setString(index, staffId);
            
            rs = ps.executeQuery();
            if(rs.next()){
                return rs.getInt(1);
            }
            
            return 0;
            
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        
    }
    
    /**
     * Returns how many status 1 appointments all staff together have on the day of tsDate.
     */
    public static int getPendingAppointmentCountByTimeStamp(Timestamp tsDate) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getPendingAppointmentCountByTimeStampQuery);
            
            ps.setTimestamp(1, tsDate);
            
            rs = ps.executeQuery();
            if(rs.next()){
                return rs.getInt(1);
            }
            
            return 0;
            
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        
    }
    
    /**
     * Rewrites every written field of the appointment with the given id and returns the update
     * count, 0 when no row has that id. The empty-client rule is the same as in insertAppointment,
     * and the id comes last because it fills the where clause.
     */
    public static int updateAppointment(Appointment appointment) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateAppointment);
            
            index+=1;
            ps.setString(index, appointment.getServiceId());
            index+=1;
            ps.setString(index, appointment.getStaffId());
            
            if(appointment.getClientId().equals("")){
                index+=1;
                ps.setNull(index, Types.CHAR);
            }else{
                index+=1;
                ps.setString(index, appointment.getClientId());
            }
            
            index+=1;
            ps.setTimestamp(index, appointment.getStartTimeStamp());
            index+=1;
            ps.setTimestamp(index, appointment.getEndTimeStamp());
            index+=1;
            ps.setBoolean(index, appointment.getStaffRequest());
            index+=1;
            ps.setShort(index, appointment.getStatus());
            index+=1;
            ps.setBoolean(index, appointment.getReminded());
            
            index+=1;
            ps.setString(index, appointment.getWalkinFirstName());
            index+=1;
            ps.setString(index, appointment.getWalkinLastName());
            index+=1;
            ps.setString(index, appointment.getWalkinContactNbr());
            index+=1;
            ps.setString(index, appointment.getWalkinEmail());
            index+=1;
            ps.setString(index, appointment.getNote());
            index+=1;
            ps.setBigDecimal(index, appointment.getQuotePrice());
            index+=1;
            ps.setBoolean(index, appointment.isCheckedIn());
            
            index+=1;
            ps.setString(index, appointment.getId());
            
            
            return ps.executeUpdate();
            
            
        } finally {
             if(ps != null){
                ps.close();
            }
            
            DatabaseManager.releaseConnection(conn);
        }

    }
    
    /**
     * Saves a move of an appointment to another staff member or time and returns the number of
     * rows updated; status, client and other fields are not touched.
     */
    public static int updateMovedAppointment(Appointment appointment) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateMovedAppointment);
            ps.setString(1, appointment.getStaffId());
            ps.setTimestamp(2, appointment.getStartTimeStamp());
            ps.setTimestamp(3, appointment.getEndTimeStamp());
            ps.setBoolean(4, appointment.getStaffRequest());
            
            ps.setString(5, appointment.getId());
            
            
            return ps.executeUpdate();
            
            
        } finally {
             if(ps != null){
                ps.close();
            }
            
            DatabaseManager.releaseConnection(conn);
        }

    }
    
    /**
     * Sets status 3 and returns the rows updated. The row stays in the table, so its id is still
     * there for insertApptCancelled's appointment_id.
     */
    public static int deleteAppointment(String id) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteAppointmentQuery);
            ps.setString(1, id);
            return ps.executeUpdate();

        } finally {
        
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Records a cancellation with caller-supplied ids and reason. It does not change the
     * appointment's status; that takes a separate call such as deleteAppointment.
     */
    public static void insertApptCancelled(String id, String appointment_id, String staff_id, String reason) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertApptCancelledQuery);
            ps.setString(1, id);
            ps.setString(2, appointment_id);
            ps.setString(3, staff_id);
            ps.setString(4, reason);
            ps.executeUpdate();

        } finally {
          
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Same as insertApptCancelled, but it also stores cancelDate, turned into a Date by JsDateUtil
     * and then into a Timestamp at the same millisecond value.
     */
    public static void insertApptCancelledOnDate(String id, String appointment_id, String staffId, String reason, LocalDateTime cancelDate) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        int index = 0;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertApptCancelledOnDateQuery);
            
            index+=1;
            ps.setString(index, id);
            index+=1;
            ps.setString(index, appointment_id);
            index+=1;
            ps.setString(index, staffId);
            index+=1;
            ps.setString(index, reason);
            index+=1;
            ps.setTimestamp(index, new Timestamp(JsDateUtil.getDate(cancelDate).getTime()));
            
            ps.executeUpdate();

        } finally {
          
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets status 2 whatever the current status and returns the rows updated.
     */
    public static int markAppointmentComplete(String id) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(markAppointmentCompleteQuery);
            ps.setString(1, id);
            
            return ps.executeUpdate();

        } finally {
           
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets status 1 whatever the current status, so it also restores a row that deleteAppointment
     * set to 3.
     */
    public static int markAppointmentIncomplete(String id) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(markAppointmentIncompleteQuery);
            ps.setString(1, id);
            
            return ps.executeUpdate();

        } finally {
        
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets checked_in true for the appointment with the given id and returns the update count.
     */
    public static int checkClientIn(String id) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(checkClientInQuery);
            ps.setString(1, id);
            
            return ps.executeUpdate();

        } finally {
           
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets checked_in false for the appointment with the given id and returns the update count.
     */
    public static int checkClientOut(String id) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(checkClientOutQuery);
            ps.setString(1, id);
            
            return ps.executeUpdate();

        } finally {
           
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Writes any status value without checking it; 1, 2 and 3 are the values this class uses
     * elsewhere for incomplete, complete and deleted.
     */
    public static int updateAppointmentStatus(String id, short status) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateAppointmentStatusQuery);
            ps.setShort(1, status);
            ps.setString(2, id);
            return ps.executeUpdate();

        } finally {
      
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Sets the reminded flag. The reminder query returns only rows whose flag is 0, so setting it
     * true drops the appointment from later reminder lists.
     */
    public static int updateAppointmentReminded(String apptId, boolean reminded) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateAppointmentRemindedQuery);
            ps.setBoolean(1, reminded);
            ps.setString(2, apptId);
            return ps.executeUpdate();

        } finally {
       
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Attaches a walk-in appointment to a client: client_id is set, and the walk-in name, contact
     * and email become ''. The client row must already exist for the client join to supply its
     * details.
     */
    public static int convertAppointmentWalkinToClient(String apptId, String newClientId) throws Exception {
        
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(convertAppointmentWalkinToClientQuery);
            ps.setString(1, newClientId);
            ps.setString(2, apptId);
            return ps.executeUpdate();

        } finally {

            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

    }
    
    /**
     * Returns the start and end times of staffId's non-status-3 appointments on the day of
     * appointmentDate; each Appointment has only those two fields set.
     */
    public static List<Appointment> getStaffAppointmentTimesByDate(String staffId, Date appointmentDate) throws Exception {
        
        List<Appointment> appointments = new ArrayList<>();
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        int index = 0;
        
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffAppointmentTimesByDate);
            index+=1;
            ps.setTimestamp(index, new Timestamp(appointmentDate.getTime()));
            index+=1;
            ps.setString(index, staffId);
           
            rs = ps.executeQuery();
            while (rs.next()) {
                Appointment appt = new Appointment();
                
                appt.setStartTimeStamp(rs.getTimestamp(1));
                appt.setEndTimeStamp(rs.getTimestamp(2));
                
                appointments.add(appt);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
        
        return appointments;
    }
    
    /**
     * Returns the day's completed appointments as a list model in staff-name order. Checked-in is
     * not selected, so it keeps DrawableAppointment's default.
     */
    public static DefaultListModel<DrawableAppointment> getCompletedAppointments(Date appointmentDate) throws Exception {
        
        DefaultListModel<DrawableAppointment> listModel = new DefaultListModel<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCompletedAppointmentsByDate);
            ps.setTimestamp(1, new Timestamp(appointmentDate.getTime()));

            rs = ps.executeQuery();
            while (rs.next()) {
                DrawableAppointment appointment = new DrawableAppointment();
                
                // Fixed positions follow the 26-column select; from 17 on they are one lower than
                // in getDrawableAppointments because checked_in is absent.
                appointment.setId(rs.getString(1));
                appointment.setServiceId(rs.getString(2));
                appointment.setStaffId(rs.getString(3));
                appointment.setClientId(rs.getString(4));
                appointment.setStartTimeStamp(rs.getTimestamp(5));
                appointment.setEndTimeStamp(rs.getTimestamp(6));
                appointment.setStaffRequest(rs.getBoolean(7));
                appointment.setStatus(rs.getShort(8));
                appointment.setReminded(rs.getBoolean(9));
                appointment.setWalkinFirstName(rs.getString(10));
                appointment.setWalkinLastName(rs.getString(11));
                appointment.setWalkinContactNbr(rs.getString(12));
                appointment.setWalkinEmail(rs.getString(13));
                appointment.setNote(rs.getString(14));
                appointment.setDuration(rs.getInt(15));
                appointment.setQuotePrice(rs.getBigDecimal(16));
                appointment.setStaffFirstName(rs.getString(17));
                appointment.setStaffLastName(rs.getString(18));
                appointment.setServiceLongName(rs.getString(19));
                appointment.setServiceShortName(rs.getString(20));
                // Same ARGB decoding as the calendar reader, with alpha taken from the top byte.
                appointment.setServiceDisplayColour(new Color(rs.getInt(21), true));
                appointment.setClientFirstName(rs.getString(22));
                appointment.setClientLastName(rs.getString(23));
                appointment.setClientContactNbr1(rs.getString(24));
                appointment.setClientContactNbr2(rs.getString(25));
                appointment.setClientEmailAddress(rs.getString(26));
               
                listModel.addElement(appointment);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

        return listModel;
    }
    
    /**
     * Returns appointments on the day of appointmentDate that still need a reminder, earliest
     * first, with staff surname and then first name breaking ties. Only the date is bound; the
     * status, reminded flag, 15-minute lead and email tests are written into the SQL.
     */
    public static DefaultListModel<DrawableAppointment> getEligibleReminderAppointments(Date appointmentDate) throws Exception {
        
        DefaultListModel<DrawableAppointment> listModel = new DefaultListModel<>();
    
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getEligibleReminderAppointmentsByDate);
            ps.setTimestamp(1, new Timestamp(appointmentDate.getTime()));

            rs = ps.executeQuery();
            while (rs.next()) {
                DrawableAppointment appointment = new DrawableAppointment();
                
                // Same 26-column order as getCompletedAppointments, read with a running index
                // instead of literal positions.
                int index = 0;
                appointment.setId(rs.getString(++index));
                appointment.setServiceId(rs.getString(++index));
                appointment.setStaffId(rs.getString(++index));
                appointment.setClientId(rs.getString(++index));
                appointment.setStartTimeStamp(rs.getTimestamp(++index));
                appointment.setEndTimeStamp(rs.getTimestamp(++index));
                appointment.setStaffRequest(rs.getBoolean(++index));
                appointment.setStatus(rs.getShort(++index));
                appointment.setReminded(rs.getBoolean(++index));
                appointment.setWalkinFirstName(rs.getString(++index));
                appointment.setWalkinLastName(rs.getString(++index));
                appointment.setWalkinContactNbr(rs.getString(++index));
                appointment.setWalkinEmail(rs.getString(++index));
                appointment.setNote(rs.getString(++index));
                appointment.setDuration(rs.getInt(++index));
                appointment.setQuotePrice(rs.getBigDecimal(++index));
                appointment.setStaffFirstName(rs.getString(++index));
                appointment.setStaffLastName(rs.getString(++index));
                appointment.setServiceLongName(rs.getString(++index));
                appointment.setServiceShortName(rs.getString(++index));
                appointment.setServiceDisplayColour(new Color(rs.getInt(++index), true));
                appointment.setClientFirstName(rs.getString(++index));
                appointment.setClientLastName(rs.getString(++index));
                appointment.setClientContactNbr1(rs.getString(++index));
                appointment.setClientContactNbr2(rs.getString(++index));
                appointment.setClientEmailAddress(rs.getString(++index));

                listModel.addElement(appointment);
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }

        return listModel;
    }
    
}
