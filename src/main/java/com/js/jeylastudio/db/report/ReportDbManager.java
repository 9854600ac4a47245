/*
 * Builds the SQL behind the studio's reports and either writes each result to a CSV file or reads
 * it into totals, chart points and roster lists. Every query is a static string built once, when
 * the class is initialised, by splicing localised column labels from JeylaStudio's resource bundle
 * and table names from DatabaseManager into the text, so a missing bundle key stops the class from
 * loading rather than failing one report. Each public method takes a connection from
 * DatabaseManager and binds its parameters by position, in the order the ? marks appear. It runs
 * one query, or the same statement once per day, month or year. It closes the result set and
 * statement before releasing the connection in a finally block. The write methods pass the open
 * result set to writeReportCsv or to a CSVPrinter, while the get methods return BigDecimal sums
 * (zero when the sum is null) or lists of data objects.
 */
package com.js.jeylastudio.db.report;

import static com.js.jeylastudio.db.DatabaseManager.*;
import static com.js.jeylastudio.db.DatabaseManager.APPOINTMENT_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.CLIENT_NOTE_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.CLIENT_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_REFUND_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_SERVICE_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_STOCK_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_TABLE;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.LineChartData;
import com.js.jeylastudio.data.PieChartData;
import com.js.jeylastudio.data.RefundedInvoiceItem;
import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsStringUtil;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Has only static members and keeps no state between calls apart from the query strings, so the
 * methods can be called in any order and each one takes and releases its own connection.
 */
public class ReportDbManager {
  /**
   * Pending appointments (status 1) of one staff member between two timestamps, oldest first; the
   * parameters are staff id, start and end. Client details come from a left join, so when no
   * client row matches, the CASE shows the walk-in label followed by the walk-in first and last
   * name in brackets. Each localised label is wrapped in double quotes as a quoted alias, which
   * keeps its spaces and capitals exactly as written, so a label must not itself contain a double
   * quote.
   */
  private static final String getPendingAppointmentsByStaff =
      "select "
          + "staff.first_name || ' ' || staff.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByStaff.staff")
          + '"'
          + ", (   "
          + "CASE WHEN client.first_name is null THEN "
          + "'"
          + JeylaStudio.getResourceBundle()
              .getString("appointment.infoDialog.clientSection.walkin")
          + " (' || appt.walkin_first_name || ' ' || appt.walkin_last_name || ')'   "
          + "ELSE      client.first_name || ' ' || client.last_name   "
          + "END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByStaff.client")
          + '"'
          + ", service.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByStaff.service")
          + '"'
          + ", JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByStaff.appt")
          + '"'
          + " from "
          + DatabaseManager.APPOINTMENT_TABLE
          + " appt left join "
          + DatabaseManager.STAFF_TABLE
          + " staff   on appt.staff_id = staff.id "
          + " left join "
          + DatabaseManager.CLIENT_TABLE
          + " client   on appt.client_id = client.id"
          + " left join "
          + DatabaseManager.SERVICE_TABLE
          + " service   on appt.service_id = service.id "
          + " where appt.staff_id = ? and appt.status = "
          + 1 // pending
          + " and appt.start_timestamp between ? and ? order by start_timestamp asc";
  /**
   * Same shape as the staff query but filtered on client id and led by the client's name; the
   * parameters are client id, start and end. It has no walk-in CASE because client_id = ? can only
   * match rows with a client id. Walk-ins go through getPendingAppointmentsByWalkin, which
   * writePendingAppointmentsByClient picks when it is given an empty id.
   */
  private static final String getPendingAppointmentsByClient =
      "select "
          + "client.first_name || ' ' || client.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByClient.client")
          + '"'
          + ", staff.first_name || ' ' || staff.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByClient.staff")
          + '"'
          + ", service.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByClient.service")
          + '"'
          + ", JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByClient.appt")
          + '"'
          + " from "
          + DatabaseManager.APPOINTMENT_TABLE
          + " appt left join "
          + DatabaseManager.CLIENT_TABLE
          + " client   on appt.client_id = client.id "
          + " left join "
          + DatabaseManager.STAFF_TABLE
          + " staff   on appt.staff_id = staff.id "
          + " left join "
          + DatabaseManager.SERVICE_TABLE
          + " service   on appt.service_id = service.id "
          + " where appt.client_id = ? and appt.status = "
          + 1 // pending
          + " and appt.start_timestamp between ? and ? order by start_timestamp asc";
  /**
   * Pending appointments with no client id, listed under the walk-in name stored on the
   * appointment row itself. It has only the two timestamp parameters, which is why
   * writePendingAppointmentsByClient counts its positions with ++index instead of using fixed
   * numbers.
   */
  private static final String getPendingAppointmentsByWalkin =
      "select "
          + "appt.walkin_first_name || ' ' || appt.walkin_last_name as "
          + '"'
          + JeylaStudio.getResourceBundle()
              .getString("report.column.pendingApptsByClient.walkin")
          + '"'
          + ", staff.first_name || ' ' || staff.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByClient.staff")
          + '"'
          + ", service.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByClient.service")
          + '"'
          + ", JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByClient.appt")
          + '"'
          + " from "
          + DatabaseManager.APPOINTMENT_TABLE
          + " appt left join "
          + DatabaseManager.STAFF_TABLE
          + " staff   on appt.staff_id = staff.id "
          + " left join "
          + DatabaseManager.SERVICE_TABLE
          + " service   on appt.service_id = service.id "
          + " where appt.client_id is null and appt.status = "
          + 1 // pending
          + " and appt.start_timestamp between ? and ? order by start_timestamp asc";
  /**
   * Pending appointments for one service between two timestamps, led by the service name; the
   * parameters are service id, start and end. The filter tests service.id from the left-joined
   * service table, so an appointment whose service row is missing can never match.
   */
  private static final String getPendingAppointmentsByService =
      "select "
          + "service.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByService.service")
          + '"'
          + ", staff.first_name || ' ' || staff.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByService.staff")
          + '"'
          + ", (   "
          + "CASE WHEN client.first_name is null THEN "
          + "'"
          + JeylaStudio.getResourceBundle()
              .getString("appointment.infoDialog.clientSection.walkin")
          + " (' || appt.walkin_first_name || ' ' || appt.walkin_last_name || ')'   "
          + "ELSE      client.first_name || ' ' || client.last_name   "
          + "END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByService.client")
          + '"'
          + ", JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptsByService.appt")
          + '"'
          + " from "
          + DatabaseManager.APPOINTMENT_TABLE
          + " appt left join "
          + DatabaseManager.SERVICE_TABLE
          + " service   on appt.service_id = service.id "
          + " left join "
          + DatabaseManager.STAFF_TABLE
          + " staff   on appt.staff_id = staff.id "
          + " left join "
          + DatabaseManager.CLIENT_TABLE
          + " client   on appt.client_id = client.id "
          + "where service.id = ? and appt.status = "
          + 1 // pending
          + " and appt.start_timestamp between ? and ? order by start_timestamp asc";
  /**
   * Built from a text block with formatted(), so the placeholders are filled strictly from left to
   * right. The order is: five labels plus the walk-in text, then the three status and label pairs
   * for 1, 2 and 4, then the fallback label, then the status heading with its colon removed, then
   * five table names, and last the statuses 3 and 5 that the where clause leaves out. Adding a %s
   * or %d anywhere shifts every later argument. Any status that is not excluded and is not 1, 2 or
   * 4 shows the fallback label. Only the two timestamps remain as JDBC parameters.
   */
  private static final String getAllAppointments =
      """
                    select
                        staff.first_name || ' ' || staff.last_name as "%s",
                        (
                            CASE
                                WHEN client.first_name is null THEN '%s (' || appt.walkin_first_name || ' ' || appt.walkin_last_name || ')'
                                ELSE client.first_name || ' ' || client.last_name
                            END
                        ) as "%s",
                        service.long_name as "%s",
                        category.long_name as "%s",
                        JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "%s",
                        (
                            CASE
                                WHEN appt.status = %d THEN '%s'
                                WHEN appt.status = %d THEN '%s'
                                WHEN appt.status = %d THEN '%s'
                                ELSE '%s'
                            END
                        ) as "%s"
                    from %s appt
                    left join %s staff
                        on appt.staff_id = staff.id
                    left join %s client
                        on appt.client_id = client.id
                    left join %s service
                        on appt.service_id = service.id
                    left join %s category
                        on service.service_category_id = category.id
                    where appt.status != %d
                    and appt.status != %d
                    and appt.start_timestamp between ? and ?
                    order by start_timestamp asc
                    """
          .formatted(
              JeylaStudio.getResourceBundle().getString("report.column.allAppts.staff"),
              JeylaStudio.getResourceBundle().getString("appointment.infoDialog.clientSection.walkin"),
              JeylaStudio.getResourceBundle().getString("report.column.allAppts.client"),
              JeylaStudio.getResourceBundle().getString("report.column.allAppts.service"),
              JeylaStudio.getResourceBundle().getString("report.column.allAppts.category"),
              JeylaStudio.getResourceBundle().getString("report.column.allAppts.appt"),
              (short) 1,
              JeylaStudio.getResourceBundle()
                  .getString("appointment.infoDialog.statusSection.appointmentStatus.pending"),
              (short) 2,
              JeylaStudio.getResourceBundle()
                  .getString("appointment.infoDialog.statusSection.appointmentStatus.complete"),
              (short) 4,
              JeylaStudio.getResourceBundle()
                  .getString("appointment.infoDialog.statusSection.appointmentStatus.invoiced"),
              JeylaStudio.getResourceBundle()
                  .getString("appointment.infoDialog.statusSection.appointmentStatus.undef"),
              JeylaStudio.getResourceBundle()
                  .getString("appointment.infoDialog.statusSection.status")
                  .replace(":", ""),
              DatabaseManager.APPOINTMENT_TABLE,
              DatabaseManager.STAFF_TABLE,
              DatabaseManager.CLIENT_TABLE,
              DatabaseManager.SERVICE_TABLE,
              DatabaseManager.SERVICE_CATEGORY_TABLE,
              (short) 3,
              (short) 5);
  /**
   * Every pending appointment between two timestamps, for all staff. The service category is
   * reached through a second left join from service, so when the service row is missing the
   * category is null as well. The two parameters are start and end.
   */
  private static final String getAllPendingAppointments =
      "select "
          + "staff.first_name || ' ' || staff.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.allPendingAppts.staff")
          + '"'
          + ", (   "
          + "CASE WHEN client.first_name is null THEN "
          + "'"
          + JeylaStudio.getResourceBundle()
              .getString("appointment.infoDialog.clientSection.walkin")
          + " (' || appt.walkin_first_name || ' ' || appt.walkin_last_name || ')'   "
          + "ELSE      client.first_name || ' ' || client.last_name   "
          + "END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.allPendingAppts.client")
          + '"'
          + ", service.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.allPendingAppts.service")
          + '"'
          + ", category.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.allPendingAppts.category")
          + '"'
          + ", JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.allPendingAppts.appt")
          + '"'
          + " from "
          + DatabaseManager.APPOINTMENT_TABLE
          + " appt left join "
          + DatabaseManager.STAFF_TABLE
          + " staff   on appt.staff_id = staff.id "
          + " left join "
          + DatabaseManager.CLIENT_TABLE
          + " client   on appt.client_id = client.id "
          + "left join "
          + DatabaseManager.SERVICE_TABLE
          + " service   on appt.service_id = service.id "
          + " left join "
          + DatabaseManager.SERVICE_CATEGORY_TABLE
          + " category   on service.service_category_id = category.id "
          + " where appt.status = "
          + 1 // pending
          + " and appt.start_timestamp between ? and ? order by start_timestamp asc";
  /**
   * Rows come from the cancellation table, so its staff_id (joined as staff) and its cancel_date
   * drive the report, and the appointment is reached through appointment_id. The date-cancelled
   * and staff labels are MessageFormat patterns filled with the word from studiojey.cancelled. The
   * client column is a plain concatenation with no walk-in CASE, and SQL || with a null gives
   * null, so for a walk-in the client column is null. The query is filtered and ordered by
   * cancel_date, with start and end as its parameters.
   */
  private static final String getCancelledAppointments =
      " select  "
          + "JSTIMESTAMPFORMAT(can.cancel_date, 'h:mma, MMM dd y') as "
          + '"'
          + MessageFormat.format(
              JeylaStudio.getResourceBundle().getString("report.column.cancelledAppts.dateCancelled"),
              JeylaStudio.getResourceBundle().getString("studiojey.cancelled"))
          + '"'
          + ", "
          + " staff.first_name || ' ' || staff.last_name as "
          + '"'
          + MessageFormat.format(
              JeylaStudio.getResourceBundle().getString("report.column.cancelledAppts.staff"),
              JeylaStudio.getResourceBundle().getString("studiojey.cancelled"))
          + '"'
          + ", "
          + " service.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.cancelledAppts.service")
          + '"'
          + ", "
          + "  client.first_name || ' ' || client.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.cancelledAppts.client")
          + '"'
          + ", "
          + " JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.cancelledAppts.appt")
          + '"'
          + ", "
          + "  can.reason as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.cancelledAppts.cancelReason")
          + '"'
          + " from "
          + DatabaseManager.APPT_CANCELLED_TABLE
          + " can left join "
          + DatabaseManager.STAFF_TABLE
          + " staff   on can.staff_id = staff.id "
          + "left join "
          + DatabaseManager.APPOINTMENT_TABLE
          + " appt   on can.appointment_id = appt.id "
          + "left join "
          + DatabaseManager.SERVICE_TABLE
          + " service   on appt.service_id = service.id "
          + "left join "
          + DatabaseManager.CLIENT_TABLE
          + " client   on appt.client_id = client.id "
          + "where can.cancel_date between ? and ? order by can.cancel_date asc";
  /**
   * Pending appointments in the range that are still after CURRENT_TIMESTAMP, have reminded = 0
   * and have at least one non-empty contact field. Each contact column takes the walk-in field
   * when client_id is null and the client's own field otherwise. Walk-in contact text is split on
   * its first two characters. With 'm:' the rest goes to the first phone column. With 'o:' the
   * rest goes to the second. With any other prefix the whole text goes to the second. For example,
   * 'm:0400' gives '0400' in the first column and '' in the second.
   */
  private static final String getAllPendingApptReminders =
      " select "
          + "(   "
          + "CASE WHEN appt.client_id is null THEN "
          + "     appt.walkin_first_name "
          + "   ELSE "
          + "     client.first_name "
          + "   END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptReminders.clientFirstName")
          + '"'
          + ", "
          + "(   "
          + "CASE WHEN appt.client_id is null THEN "
          + "     appt.walkin_last_name "
          + "   ELSE "
          + "     client.last_name "
          + "   END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptReminders.clientLastName")
          + '"'
          + ", "
          + "(   "
          + "CASE WHEN appt.client_id is null THEN "
          + "     CASE WHEN SUBSTR(appt.walkin_contact, 1, 2) = 'm:' THEN SUBSTR(appt.walkin_contact, 3) ELSE '' END"
          + "   ELSE "
          + "     client.contact_phone_1 "
          + "   END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber")
          + '"'
          + ", "
          + "(   "
          + "CASE WHEN appt.client_id is null THEN "
          + "     CASE WHEN SUBSTR(appt.walkin_contact, 1, 2) = 'o:' THEN SUBSTR(appt.walkin_contact, 3) ELSE "
          + "CASE WHEN SUBSTR(appt.walkin_contact, 1, 2) = 'm:' THEN '' ELSE appt.walkin_contact END END"
          + "   ELSE "
          + "     client.contact_phone_2 "
          + "   END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2")
          + '"'
          + ", "
          + "(   "
          + "CASE WHEN appt.client_id is null THEN "
          + "     appt.walkin_email "
          + "   ELSE "
          + "     client.email_address "
          + "   END ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptReminders.email")
          + '"'
          + ", "
          + " service.long_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptReminders.service")
          + '"'
          + ", "
          + " JSTIMESTAMPFORMAT(appt.start_timestamp, 'h:mma, MMM dd y') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptReminders.apptDateTime")
          + '"'
          + ", "
          + " staff.first_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptReminders.staffFirstName")
          + '"'
          + ", "
          + " staff.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.pendingApptReminders.staffLastName")
          + '"'
          + " from "
          + DatabaseManager.APPOINTMENT_TABLE
          + " appt left join "
          + DatabaseManager.STAFF_TABLE
          + " staff   on appt.staff_id = staff.id "
          + " left join "
          + DatabaseManager.CLIENT_TABLE
          + " client   on appt.client_id = client.id "
          + "left join "
          + DatabaseManager.SERVICE_TABLE
          + " service   on appt.service_id = service.id "
          + " where appt.status = "
          + 1 // pending
          + " and appt.start_timestamp between ? and ? and appt.start_timestamp > CURRENT_TIMESTAMP "
          + "and appt.reminded = 0 "
          + "and ( "
          + "   (appt.client_id is not null and (client.contact_phone_1 != '' or client.contact_phone_2 != '' or client.email_address != ''))"
          + "   or    (appt.client_id is null and (appt.walkin_contact != '' or appt.walkin_email != '')) ) "
          + "order by start_timestamp asc";
  /**
   * The parameters, in order, are the report day three times as a DATE (once for the age column
   * and twice for the where test), then the marketing_opt_out value to leave out. Age is the
   * whole-day gap from the date of birth to that day, divided by 365.25 and truncated to an int; a
   * gap of 7305 days, for example, gives 20. Only active, non-deleted clients are listed, ordered
   * by date of birth. writeClientBirthdays runs this once for each day of its range.
   */
  private static final String getClientBirthdays =
      "select  "
          + "client.id as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "")
          + '"'
          + ", "
          + " client.first_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "")
          + '"'
          + ", "
          + " client.last_name as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "")
          + '"'
          + ", "
          + " JSDATEFORMAT(CAST(client.dob as DATE), 'd MMMMM') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.clientBirthdays.birthdayDate")
          + '"'
          + ", "
          + " CAST({ fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(client.dob as DATE), CAST(? as DATE)) } / 365.25 as INT) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.clientBirthdays.birthdayAge")
          + '"'
          + ", "
          + " JSREPLACE(client.contact_phone_1, ' ', '') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber")
          + '"'
          + ", "
          + " JSREPLACE(client.contact_phone_2, ' ', '') as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2")
          + '"'
          + ", "
          + " client.email_address as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "")
          + '"'
          + ", "
          + " client.mail_st_address as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "")
          + '"'
          + ", "
          + " client.mail_suburb as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "")
          + '"'
          + ", "
          + " client.mail_state as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "")
          + '"'
          + ", "
          + " client.mail_postcode as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "")
          + '"'
          + ", "
          + " (   "
          + " CASE WHEN client.marketing_opt_out = 1 THEN "
          + "'"
          + JeylaStudio.getResourceBundle()
              .getString("client.label.marketing.optOut")
          + "'"
          + "    ELSE "
          + "'"
          + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn")
          + "'"
          + "     END "
          + " ) as "
          + '"'
          + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "")
          + '"'
          + " from "
          + DatabaseManager.CLIENT_TABLE
          + " client"
          + " where "
          // birthday falls on the given date: the age on that day differs from the age the day before
          + "CAST({ fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(client.dob as DATE), CAST(? as DATE)) } / 365.25 as int) - "
          + "CAST(({ fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(client.dob as DATE), "
          + "{fn TIMESTAMPADD( SQL_TSI_DAY, -1, CAST(? as DATE))}) } / 365.25) as int) != 0 "
          + "and client.deleted = 0 "
          + "and client.active = 1 "
          + "and client.marketing_opt_out != ? "
          + "order by client.dob asc";

    /**
     * SQL query strings for the client reports, with column aliases taken from the
     * localised labels and table names taken from the database manager.
     */
    private static final String getClientsNotSeen;
    /**
     * Spend per client over a sale-date range, keeping only totals at or above a threshold.
     * Assigned in the static block below and run by writeHighValueClients.
     */
    private static final String getHighValueClients;
    /**
     * Spend per active client over a sale-date range, including clients who spent nothing. Run by
     * writeClientTotalSpend through writeDateRangeReport.
     */
    private static final String getClientTotalSpend;
    /**
     * Active clients ordered by loyalty points. Run by writeClientRewardPoints with one opt-out
     * parameter.
     */
    private static final String getClientRewardPoints;
    /**
     * Active clients whose marketing_opt_out is 0. Run by writeMarketingOptIn with no parameters.
     */
    private static final String getClientOptIn;
    /**
     * Client notes whose subject matches a LIKE pattern. Run by writeClientNotesSearch.
     */
    private static final String getClientNotesSearch;

    static {
        // Takes the active, non-deleted clients that pass the opt-out filter, then removes those
        // with a recent appointment and those with a recent stock purchase. EXCEPT removes a row
        // only when every column matches, so all three select lists, including the JSREPLACE phone
        // columns and the opt-in CASE, must stay identical; for the same reason the group by
        // repeats the CASE. A client is removed when the smallest day gap from CURRENT_DATE to any
        // of their appointments (other than status 3) or stock sales is at most the day count.
        // With 30 days, a visit 10 days ago gives a gap of 10 and removes the client, and a future
        // appointment gives a negative gap and removes them too.
        getClientsNotSeen = "select distinct client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from " + CLIENT_TABLE + " client "
                + "where client.deleted = 0 "
                + "and client.active = 1 "
                + "and marketing_opt_out != ? "
                + "EXCEPT  " // clients with an appointment within the period
                + "select distinct client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from " + APPOINTMENT_TABLE + " appt "
                + "join " + CLIENT_TABLE + " client "
                + "  on appt.client_id = client.id "
                + "  and client.deleted = 0 "
                + "  and client.active = 1 "
                + "where appt.status != " + 3 + " "
                + "and appt.client_id is not null "
                + "group by client.id, client.first_name, client.last_name, client.contact_phone_1, client.contact_phone_2, client.email_address, client.mail_st_address, client.mail_suburb, client.mail_state, client.mail_postcode,"
                + " (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "having min({ fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(appt.start_timestamp as DATE), CURRENT_DATE ) }) <= ? "
                + "EXCEPT  " // clients with a purchase within the period
                + " select distinct client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from " + SALE_STOCK_TABLE + " saleStock "
                + "join " + SALE_TABLE + " sale "
                + "  on saleStock.sale_id = sale.id "
                + "join " + CLIENT_TABLE + " client "
                + "  on saleStock.client_id = client.id "
                + "  and client.deleted = 0 "
                + "  and client.active = 1 "
                + "where saleStock.client_id is not null "
                + "group by client.id, client.first_name, client.last_name, client.contact_phone_1, client.contact_phone_2, client.email_address, client.mail_st_address, client.mail_suburb, client.mail_state, client.mail_postcode,"
                + " (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "having min({ fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(sale.sale_date as DATE), CURRENT_DATE ) }) <= ?";


        // The inner query makes one row per client for services and one for stock. Each row sums
        // price plus tax, counting a null price or tax as 0, and skips lines that have a refund
        // row and sales outside the date range. Services count only through appointments with
        // status 4. The outer query adds the rows up again per client, keeps totals at or above
        // the threshold and lists the largest first. For example, 120 in services and 80 in stock
        // give inner rows of 120 and 80, so the total of 200 passes a threshold of 200. The
        // parameters are opt-out, start and end for services, the same three for stock, then the
        // threshold.
        getHighValueClients = "select client_id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client2.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client2.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", SUM(\"amt\") as \"" + JeylaStudio.getResourceBundle().getString("report.column.highValueClient.spendAmt") + "\""
                + ", JSREPLACE(client2.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client2.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client2.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client2.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client2.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client2.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client2.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from (   select   "
                + "appt.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleService.price is null THEN 0 ELSE saleService.price END) + "
                + "     (CASE WHEN saleService.tax is null THEN 0 ELSE saleService.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_SERVICE_TABLE + " saleService "
                + "    on sale.id = saleService.sale_id "
                + "  join " + APPOINTMENT_TABLE + " appt "
                + "    on saleService.appointment_id = appt.id "
                + "    and appt.client_id is not null "
                + "    and appt.status = " + 4 + " "
                + "  left join " + SALE_REFUND_TABLE + " saleServiceRefund "
                + "    on saleService.id = saleServiceRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on appt.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "    and marketing_opt_out != ? "
                + "  where saleServiceRefund.id is null "
                + "  and appt.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by appt.client_id "
                + "  union all   select   "
                + "saleStock.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleStock.price is null THEN 0 ELSE saleStock.price END) + "
                + "     (CASE WHEN saleStock.tax is null THEN 0 ELSE saleStock.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_STOCK_TABLE + " saleStock "
                + "    on sale.id = saleStock.sale_id "
                + "  left join " + SALE_REFUND_TABLE + " saleStockRefund "
                + "    on saleStock.id = saleStockRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on saleStock.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "    and marketing_opt_out != ? "
                + "  where saleStockRefund.id is null "
                + "  and saleStock.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by saleStock.client_id ) clientSpend left join " + CLIENT_TABLE + " client2 "
                + "  on clientSpend.client_id = client2.id "
                + "group by client_id, client2.first_name, client2.last_name, client2.contact_phone_1, client2.contact_phone_2, client2.email_address, client2.mail_st_address, client2.mail_suburb, client2.mail_state, client2.mail_postcode,"
                + " (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "having SUM(\"amt\") >= ? "
                + "order by SUM(\"amt\") desc";


        // Uses the same service and stock sums as the high-value query, but with no opt-out filter
        // and no threshold. A third union branch gives every active, non-deleted client a row of
        // 0, so a client with no purchases in the range still appears with a total of 0. For a
        // client who did buy, the extra 0 leaves the sum unchanged. There are four parameters,
        // start and end for services and then for stock, which is why writeClientTotalSpend passes
        // two ranges.
        getClientTotalSpend = "select client_id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client2.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client2.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", SUM(\"amt\") as \"" + JeylaStudio.getResourceBundle().getString("report.column.clientTotalSpend.totalSpend") + "\""
                + ", JSREPLACE(client2.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client2.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client2.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client2.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client2.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client2.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client2.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from (   select   "
                + "appt.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleService.price is null THEN 0 ELSE saleService.price END) + "
                + "     (CASE WHEN saleService.tax is null THEN 0 ELSE saleService.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_SERVICE_TABLE + " saleService "
                + "    on sale.id = saleService.sale_id "
                + "  join " + APPOINTMENT_TABLE + " appt "
                + "    on saleService.appointment_id = appt.id "
                + "    and appt.client_id is not null "
                + "    and appt.status = " + 4 + " "
                + "  left join " + SALE_REFUND_TABLE + " saleServiceRefund "
                + "    on saleService.id = saleServiceRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on appt.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "  where saleServiceRefund.id is null "
                + "  and appt.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by appt.client_id "
                + "  union all   select   "
                + "saleStock.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleStock.price is null THEN 0 ELSE saleStock.price END) + "
                + "     (CASE WHEN saleStock.tax is null THEN 0 ELSE saleStock.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_STOCK_TABLE + " saleStock "
                + "    on sale.id = saleStock.sale_id "
                + "  left join " + SALE_REFUND_TABLE + " saleStockRefund "
                + "    on saleStock.id = saleStockRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on saleStock.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "  where saleStockRefund.id is null "
                + "  and saleStock.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by saleStock.client_id "
                + "  union all "
                + "  select "
                + "  allClients.id as client_id, "
                + "  0 as \"amt\" "
                + "  from " + CLIENT_TABLE + " allClients "
                + "  where allClients.active = 1 "
                + "  and allClients.deleted = 0 ) clientSpend left join " + CLIENT_TABLE + " client2 "
                + "  on clientSpend.client_id = client2.id "
                + "group by client_id, client2.first_name, client2.last_name, client2.contact_phone_1, client2.contact_phone_2, client2.email_address, client2.mail_st_address, client2.mail_suburb, client2.mail_state, client2.mail_postcode,"
                + " (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "order by SUM(\"amt\") desc";


        // Only the marketing_opt_out value to leave out is bound. Rows are sorted by
        // loyalty_points with the highest first.
        getClientRewardPoints = "select id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ",  first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ",  last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ",  loyalty_points as \"" + JeylaStudio.getResourceBundle().getString("client.label.loyaltyPoints").replace(":", "") + "\""
                + ",  JSREPLACE(contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ",  JSREPLACE(contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ",  email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ",  mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ",  mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ",  mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ",  mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ",  (    CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'    ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'     END  ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\""
                + " from " + CLIENT_TABLE + " where active = 1 and deleted = 0 and marketing_opt_out != ? order by loyalty_points desc";


        // Has no parameters: the opt-in test is fixed at marketing_opt_out = 0, and rows are
        // sorted by last name and then first name.
        getClientOptIn = "select id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\""
                + " from " + CLIENT_TABLE + ""
                + " where active = 1 and deleted = 0 and marketing_opt_out = 0 order by last_name, first_name";


        // Matches the lower-cased note subject against one LIKE pattern and returns one row per
        // matching note, so a client with three matching notes appears three times. Only active,
        // non-deleted clients are joined, and there is no opt-out parameter.
        getClientNotesSearch = "select client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", note.subject as \"" + JeylaStudio.getResourceBundle().getString("client.label.noteSubject").replace(":", "") + "\""
                + ", note.content as \"" + JeylaStudio.getResourceBundle().getString("client.label.notesContentAreaTitle").replace(":", "") + "\""
                + ", note.creation as \"" + JeylaStudio.getResourceBundle().getString("client.label.noteCreation").replace(":", "") + "\""
                + ", (   CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\""
                + " from " + CLIENT_NOTE_TABLE + " note "
                + "join " + CLIENT_TABLE + " client "
                + "  on note.client_id = client.id "
                + "  and client.active = 1 "
                + "  and client.deleted = 0 "
                + "where LOWER(note.subject) like ? "
                + "order by client.last_name, client.first_name";
    }

    // SQL query string constants for the reports on staff rosters, leave, closed dates,
    // sales, refunds, cash drawer openings, voucher redeems and stock levels.

    // summary report for extra shifts
    private static final String getRosteredExtraShifts =
            " select " +
            " roster.staff_id as \"" + JeylaStudio.getResourceBundle().getString("staff.staffDisplay.idLabel").replace(":", "")  + "\", " +
            " staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.staff").replace(":", "")  + "\", " +
            " JSTIMESTAMPFORMAT(roster.start_shift, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.shiftDate") + "\", " +
            " JSTIMESTAMPFORMAT(roster.start_shift, 'h:mma') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.shiftStartTime") + "\", " +
            " JSTIMESTAMPFORMAT(roster.end_shift, 'h:mma') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.shiftEndTime") + "\" " +
            " from " + DatabaseManager.ROSTER_DAILY_TABLE + " roster " +
            " left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "   on roster.staff_id = staff.id " +
            "   and staff.active = 1 " +
            "   and staff.deleted = 0 " +
            " where cast(roster.start_shift as Date) between ? and ? " +
            " order by staff.last_name asc, staff.first_name asc, start_shift asc";


    // summary report for leave
    private static final String getRosteredLeave =
            " select " +
            " roster.staff_id as \"" + JeylaStudio.getResourceBundle().getString("staff.staffDisplay.idLabel").replace(":", "")  + "\", " +
            " staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.staff") + "\", " +
            " JSTIMESTAMPFORMAT(roster.start_leave, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredLeave.leaveDate") + "\" " +
            " from " + DatabaseManager.STAFF_LEAVE_TABLE + " roster " +
            " left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "   on roster.staff_id = staff.id " +
            "   and staff.active = 1 " +
            "   and staff.deleted = 0 " +
            " where cast(roster.start_leave as Date) between ? and ? " +
            " order by staff.last_name asc, staff.first_name asc, roster.start_leave asc";


    // summary report for closed dates
    private static final String getClosedDates =
            " select " +
            " JSTIMESTAMPFORMAT(closed.closed_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.closedDate.closedDate") + "\" " +
            " from " + DatabaseManager.CLOSED_DATES_TABLE + " closed " +
            " where cast(closed.closed_date as date) between ? and ? " +
            " order by closed.closed_date asc";

    // summary report for total sales
    // query below covers services sold and stock sold with appointment data and stock data respectively
    private static final String getTotalSalesByClient =
            " select " +
            " client_id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\", " +
            " client2.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\", " +
            " client2.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\", " +
            " SUM(\"amt\") as \"" + JeylaStudio.getResourceBundle().getString("report.column.totalSalesByClient.totalSpend") + "\" " +
            " from ( " +
            "   select  " +
            "   appt.client_id, " +
            "   SUM( " +
            "     (CASE WHEN saleService.price is null THEN 0 ELSE saleService.price END) +  " +
            "     (CASE WHEN saleService.tax is null THEN 0 ELSE saleService.tax END) " +
            "   ) as \"amt\" " +
            "   from " + DatabaseManager.SALE_TABLE + " sale " +
            "   join " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            "     on sale.id = saleService.sale_id " +
            "   join " + DatabaseManager.APPOINTMENT_TABLE + " appt " +
            "     on saleService.appointment_id = appt.id " +
            "     and appt.client_id is not null " +
            "     and appt.status = 4 " +
            "   join " + DatabaseManager.CLIENT_TABLE + " client " +
            "     on appt.client_id = client.id " +
            "     and client.active = 1 " +
            "     and client.deleted = 0 " +
            "   where appt.client_id is not null " +
            "   and cast(sale.sale_date as date) between ? and ? " +
            "   group by appt.client_id " +

            "   union all " +

            "   select  " +
            "   saleStock.client_id, " +
            "   SUM( " +
            "     (CASE WHEN saleStock.price is null THEN 0 ELSE saleStock.price END) +  " +
            "     (CASE WHEN saleStock.tax is null THEN 0 ELSE saleStock.tax END) " +
            "   ) as \"amt\" " +
            "   from " + DatabaseManager.SALE_TABLE + " sale " +
            "   join " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            "     on sale.id = saleStock.sale_id " +
            "   join " + DatabaseManager.CLIENT_TABLE + " client " +
            "     on saleStock.client_id = client.id " +
            "     and client.active = 1 " +
            "     and client.deleted = 0 " +
            "   where saleStock.client_id is not null " +
            "   and cast(sale.sale_date as date) between ? and ? " +
            "   group by saleStock.client_id " +
            " ) clientSpend " +
            " left join " + DatabaseManager.CLIENT_TABLE + " client2 " +
            "   on clientSpend.client_id = client2.id " +
            " group by client_id, client2.first_name, client2.last_name " +
            " order by SUM(\"amt\") desc";


    // sale item summary report
    private static final String getAllSalesItemised =
            " select " +
            " SaleDate as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.saleDate") +"\", " +
            " SaleItem as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.saleItem") +"\", " +
            " Staff as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.staff") +"\", " +
            " Price as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.price") +"\", " +
            " Tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") +"\", " +
            " \"Total\" as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.totalPrice") +"\" " +
            " from ( " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as SaleDate, " +
            "     service.long_name as SaleItem, " +
            "     staff.first_name || ' ' || staff.last_name as Staff, " +
            "     saleService.price as Price, " +
            "     saleService.tax as Tax, " +
            "     saleService.price + saleService.tax as \"Total\", " +
            "     sale.sale_date as SortDate " +
            "   from " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleService.sale_id = sale.id " +
            "   left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
            "     on saleService.appointment_id = appointment.id " +
            "   left join " + DatabaseManager.SERVICE_TABLE + " service " +
            "     on appointment.service_id = service.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "     on appointment.staff_id = staff.id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as SaleDate, " +
            "     stock.long_name as SaleItem, " +
            "     staff.first_name || ' ' || staff.last_name as Staff, " +
            "     saleStock.price as Price, " +
            "     saleStock.tax as Tax, " +
            "     saleStock.price + saleStock.tax as \"Total\", " +
            "     sale.sale_date as SortDate " +
            "   from " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleStock.sale_id = sale.id " +
            "   left join " + DatabaseManager.STOCK_TABLE + " stock " +
            "     on saleStock.stock_id = stock.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "     on saleStock.staff_id = staff.id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as SaleDate, " +
            "     '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher") ) + "' || ' (' || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as SaleItem, " +
            "     staff.first_name || ' ' || staff.last_name as Staff, " +
            "     saleVoucher.price as Price, " +
            "     saleVoucher.tax as Tax, " +
            "     saleVoucher.price + saleVoucher.tax as \"Total\", " +
            "     sale.sale_date as SortDate " +
            "   from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleVoucher.issue_sale_id = sale.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "     on saleVoucher.staff_id = staff.id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            " ) sales " +
            " order by SortDate asc";


    // refund item summary report
    // tender types: 1 cash, 2 credit, 3 debit, 4 voucher, 5 cheque
    private static final String getAllRefundsItemised =
            " select " +
            " RefundDate as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundDate") +"\", " +
            " RefundItem as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundItem") +"\", " +
            " RefundStaff as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundStaff") +"\", " +
            " Price as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundPrice") +"\", " +
            " Tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundTax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) +"\", " +
            " \"Total\" as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.totalRefundAmount") +"\", " +
            " TenderType as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundPaymentMethod") +"\", " +
            " Comment as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundComment") +"\", " +
            " SaleDate as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.saleDate") +"\", " +
            " SaleStaff as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.saleStaff") +"\" " +
            " from ( " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as RefundDate, " +
            "     service.long_name as RefundItem, " +
            "     sale.sale_date as SortDate, " +
            "     JSTIMESTAMPFORMAT(origSale.sale_date, 'MMM dd y') as SaleDate, " +
            "     saleStaff.first_name || ' ' || saleStaff.last_name as SaleStaff, " +
            "     refundStaff.first_name || ' ' || refundStaff.last_name as RefundStaff, " +
            "     saleService.price as Price, " +
            "     saleService.tax as Tax, " +
            "     ABS(sale.ttl_cost + sale.cash_rounding) as \"Total\", " +
            "     ( " +
            "       CASE " +
            "         WHEN tender.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
            "         WHEN tender.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
            "         WHEN tender.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
            "         WHEN tender.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) )+ "' " +
            "         WHEN tender.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") +  "' " +
            "         ELSE '' " +
            "       END " +
            "     ) as TenderType, " +
            "     saleRefund.comment as Comment " +
            "   from " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
            "   join " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            "     on saleRefund.sale_stock_service_vchr_id = saleService.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleRefund.sale_id = sale.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " origSale " +  // orig sale is the sale from which this refunds refers to
            "     on saleService.sale_id = origSale.id " +
            "   left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
            "     on saleService.appointment_id = appointment.id " +
            "   left join " + DatabaseManager.SERVICE_TABLE + " service " +
            "     on appointment.service_id = service.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " saleStaff " +
            "     on appointment.staff_id = saleStaff.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " refundStaff " +
            "     on saleRefund.staff_id = refundStaff.id " +
            "   left join " + DatabaseManager.SALE_TENDER_TABLE + " tender " +
            "     on sale.id = tender.sale_id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "      JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as RefundDate, " +
            "     stock.long_name as RefundItem, " +
            "     sale.sale_date as SortDate, " +
            "     JSTIMESTAMPFORMAT(origSale.sale_date, 'MMM dd y') as SaleDate, " +
            "     saleStaff.first_name || ' ' || saleStaff.last_name as SaleStaff, " +
            "     refundStaff.first_name || ' ' || refundStaff.last_name as RefundStaff, " +
            "     saleStock.price as Price, " +
            "     saleStock.tax as Tax, " +
            "     ABS(sale.ttl_cost + sale.cash_rounding) as \"Total\", " +
            "     ( " +
            "       CASE " +
            "         WHEN tender.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
            "         WHEN tender.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
            "         WHEN tender.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
            "         WHEN tender.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) ) + "' " +
            "         WHEN tender.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") + "' " +
            "         ELSE '' " +
            "       END " +
            "     ) as TenderType, " +
            "     saleRefund.comment as Comment " +
            "   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
            "   join " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            "     on saleRefund.sale_stock_service_vchr_id = saleStock.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleRefund.sale_id = sale.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " origSale " +  // orig sale is the sale from which this refunds refers to
            "     on saleStock.sale_id = origSale.id " +
            "   left join " + DatabaseManager.STOCK_TABLE + " stock " +
            "     on saleStock.stock_id = stock.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " saleStaff " +
            "     on saleStock.staff_id = saleStaff.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " refundStaff " +
            "     on saleRefund.staff_id = refundStaff.id " +
            "   left join " + DatabaseManager.SALE_TENDER_TABLE + " tender " +
            "     on sale.id = tender.sale_id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "    JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as RefundDate, " +
            "     '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher") ) + "' || ' (' || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as RefundItem, " +
            "     sale.sale_date as SortDate, " +
            "     JSTIMESTAMPFORMAT(origSale.sale_date, 'MMM dd y') as SaleDate, " +
            "     saleStaff.first_name || ' ' || saleStaff.last_name as SaleStaff, " +
            "     refundStaff.first_name || ' ' || refundStaff.last_name as RefundStaff, " +
            "     saleVoucher.price as Price, " +
            "     saleVoucher.tax as Tax, " +
            "     ABS(sale.ttl_cost + sale.cash_rounding) as \"Total\", " +
            "     ( " +
            "       CASE " +
            "         WHEN tender.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
            "         WHEN tender.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
            "         WHEN tender.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
            "         WHEN tender.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) )+ "' " +
            "         WHEN tender.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") + "' " +
            "         ELSE '' " +
            "       END " +
            "     ) as TenderType, " +
            "     saleRefund.comment as Comment " +
            "   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
            "   join " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
            "     on saleRefund.sale_stock_service_vchr_id = saleVoucher.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleRefund.sale_id = sale.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " origSale " +  // orig sale is the sale from which this refunds refers to
            "     on saleVoucher.issue_sale_id = origSale.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " saleStaff " +
            "     on saleVoucher.staff_id = saleStaff.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " refundStaff " +
            "     on saleRefund.staff_id = refundStaff.id " +
            "   left join " + DatabaseManager.SALE_TENDER_TABLE + " tender " +
            "     on sale.id = tender.sale_id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            " ) refunds " +
            " order by SortDate asc";
    
    // manual cash drawer open report
    private static final String getManualCashDrawerOpen =
            " select " +
            " JSTIMESTAMPFORMAT(cashDrawerOpen.open_date, 'h:mma, MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.manualCashDrawerOpen.date") +"\", " +
            " cashDrawerOpen.staff_id as \"" + JeylaStudio.getResourceBundle().getString("staff.staffDisplay.idLabel").replace(":", "") +"\", " +
            " staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.manualCashDrawerOpen.staff") +"\" " +
            " from " + DatabaseManager.CASH_DRAWER_OPEN_TABLE + " cashDrawerOpen" +
            " left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "   on cashDrawerOpen.staff_id = staff.id " +
            " where cast(cashDrawerOpen.open_date as date) between ? and ? " +
            " order by cashDrawerOpen.open_date asc";

    // voucher redeem report: voucher tenders (tender type 4) on sales
    private static final String getVoucherRedeems =
            " select " +
            " sale.id as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.invoiceNumber") +"\", " +
            " JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.invoiceDate") +"\", " +
            " sale.ttl_cost as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.totalDue") +"\", " +
            " sale.tendered as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.tendered") +"\", " +
            " sale.change_due as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.change") +"\", " +
            " saleTender.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.voucherAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) ) +"\" " +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " saleTender " +
            " left join " + DatabaseManager.SALE_TABLE + " sale " +
            "   on saleTender.sale_id = sale.id " +
            " where saleTender.tender_type = 4 and txn_type = 201 and cast(sale.sale_date as date) between ? and ? " +
            " order by sale.sale_date asc";
    
    
    // low level stock report
    private static final String getLowLevelStock =
            " select " +
            " stock.id as \"" + JeylaStudio.getResourceBundle().getString("stock.stockIdLabel").replace(":", "")  + "\", " +
            " stock.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.lowLevelStock.stockItem") + "\", " +
            " category.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.lowLevelStock.stockCategory") + "\", " +
            " stock.code as \"" + JeylaStudio.getResourceBundle().getString("stock.stockCodeLabel").replace(":", "")  + "\", " +
            " stock.quantity as \"" + JeylaStudio.getResourceBundle().getString("stock.stockQuantityLabel").replace(":", "")  + "\", " +
            " stock.low_level as \"" + JeylaStudio.getResourceBundle().getString("stock.stockLowLevelLabel").replace(":", "")  + "\", " +
            " supplier.name as \"" + JeylaStudio.getResourceBundle().getString("report.column.lowLevelStock.supplier") + "\" " +
            " from " + DatabaseManager.STOCK_TABLE + " stock " +
            " left join " + DatabaseManager.STOCK_CATEGORY_TABLE + " category " +
            "   on stock.stock_category_id = category.id " +
            " left join " + DatabaseManager.SUPPLIER_TABLE + " supplier " +
            "   on stock.supplier_id = supplier.id " +
            " where stock.quantity <= stock.low_level " +
            " and stock.deleted = 0 " +
            " order by stock.stock_category_id asc, stock.id asc";


    // stock by supplier report
    private static final String getStockBySupplier =
            " select " +
            " supplier.name as \"" + JeylaStudio.getResourceBundle().getString("report.column.stockBySupplier.supplier") + "\", " +
            " stock.id as \"" + JeylaStudio.getResourceBundle().getString("stock.stockIdLabel").replace(":", "")  + "\", " +
            " category.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.stockBySupplier.stockCategory") + "\", " +
            " stock.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.stockBySupplier.stockItem") + "\", " +
            " stock.code as \"" + JeylaStudio.getResourceBundle().getString("stock.stockCodeLabel").replace(":", "")  + "\" " +
            " from " + DatabaseManager.STOCK_TABLE + " stock " +
            " left join " + DatabaseManager.STOCK_CATEGORY_TABLE + " category " +
            "   on stock.stock_category_id = category.id " +
            " left join " + DatabaseManager.SUPPLIER_TABLE + " supplier " +
            "   on stock.supplier_id = supplier.id " +
            " where stock.supplier_id = ? " +
            " and stock.deleted = 0 " +
            " order by stock.stock_category_id asc, stock.id asc";

    /**
     * SQL queries behind the business reports: refunds, new clients, vouchers,
     * staff tips, sales by staff and sales totals. Column aliases are taken from
     * the application's resource bundle.
     */
	private static final String getRefundsByYear =
			" select " +
			"   InvoiceNumber, " +
			"   RefundDate, " +
			"   RefundItem, " +
			"   Price, " +
			"   Tax, " +
			"   CashRounding, " +
			"   ItemId, " +
			"   Comment" +
			" from ( " +
			"   select " +
			"     sale.id as InvoiceNumber, " +
			"     sale.sale_date as RefundDate, " +
			"     service.long_name as RefundItem, " +
			"     saleService.price as Price, " +
			"     saleService.tax as Tax, " +
			"     sale.cash_rounding as CashRounding, " +
			"     service.id as ItemId, " +
			"     saleRefund.comment as Comment " +
			"   from " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"   join " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
			"     on saleRefund.sale_stock_service_vchr_id = saleService.id " +
			"   left join " + DatabaseManager.SALE_TABLE + " sale " +
			"     on saleRefund.sale_id = sale.id " +
			"   left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
			"     on saleService.appointment_id = appointment.id " +
			"   left join " + DatabaseManager.SERVICE_TABLE + " service " +
			"     on appointment.service_id = service.id " +
			"   where YEAR(cast(sale_date as Date)) = ? " +
			"   union all " +
			"   select " +
			"      sale.id as InvoiceNumber, " +
			"     sale.sale_date as RefundDate, " +
			"     stock.long_name as RefundItem, " +
			"     saleStock.price as Price, " +
			"     saleStock.tax as Tax, " +
			"     sale.cash_rounding as CashRounding, " +
			"     stock.id as ItemId, " +
			"     saleRefund.comment as Comment " +
			"   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
			"   join " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
			"     on saleRefund.sale_stock_service_vchr_id = saleStock.id " +
			"   left join " + DatabaseManager.SALE_TABLE + " sale " +
			"     on saleRefund.sale_id = sale.id " +
			"   left join " + DatabaseManager.STOCK_TABLE + " stock " +
			"     on saleStock.stock_id = stock.id " +
			"   where YEAR(cast(sale_date as Date)) = ? " +
			"   union all " +
			"   select " +
			"      sale.id as InvoiceNumber, " +
			"     sale.sale_date as RefundDate, " +
			"     '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")) + "' || " +
						"' (' || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as RefundItem, " +
			"     saleVoucher.price as Price, " +
			"     saleVoucher.tax as Tax, " +
			"     sale.cash_rounding as CashRounding, " +
			"     saleVoucher.id as ItemId, " +
			"     saleRefund.comment as Comment " +
			"   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
			"   join " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"     on saleRefund.sale_stock_service_vchr_id = saleVoucher.id " +
			"   left join " + DatabaseManager.SALE_TABLE + " sale " +
			"     on saleRefund.sale_id = sale.id " +
			"   where YEAR(cast(sale_date as Date)) = ? " +
			" ) refunds " +
			" order by RefundDate desc ";

	/**
	 * Active, non-deleted clients created within the range that pass the opt-out filter, newest
	 * first. The parameters are opt-out, start and end, in the same order writeNewClients binds
	 * them.
	 */
	private static final String getNewClients =
			"select id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\", " +
			"first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\", " +
			"last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\", " +
			"JSREPLACE(contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\", " +
			"JSREPLACE(contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\", " +
			"email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\", " +
			"mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\", " +
			"mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\", " +
			"mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\", " +
			"mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\", " +
			"creation as \"" + JeylaStudio.getResourceBundle().getString("report.column.newClient.creation").replace(":", "") + "\", " +
			"( " +
			"  CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "' " +
			"  ELSE '"+ JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") +"' " +
			"   END " +
			") as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" " +
			"from " + DatabaseManager.CLIENT_TABLE + " " +
			"where active = 1 and deleted = 0 and " +
					"marketing_opt_out != ? and " +
					"cast(creation as date) between ? and ? " +
			"order by creation desc";

	/**
	 * Vouchers whose expiry is on or before CURRENT_DATE and within the range, and that were never
	 * refunded or redeemed. The refund left join keeps every voucher, and the saleRefund.id is
	 * null test then drops those that have a refund row. The two parameters bound the expiry date.
	 */
	private static final String getExpiredVouchers =
			" select " +
			"  saleVoucher.id as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  JSTIMESTAMPFORMAT(sale.sale_date , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.issueDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleVoucher.expire , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.expireDate") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.issuingStaff") + "\", " +
			"  saleVoucher.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.amount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")))+ "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.price") + "\", " +
			"  saleVoucher.tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) + "\", " +
			"  saleVoucher.to_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.to") + "\", " +
			"  saleVoucher.from_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.from") + "\", " +
			"  saleVoucher.message_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.message") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"    on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(saleVoucher.expire as date) <= CURRENT_DATE and " +
			"cast(saleVoucher.expire as date) between ? and ? and " +
			"saleRefund.id is null and " +
			"saleVoucher.redeem_sale_id is null " +
			"order by saleVoucher.expire asc";

	/**
	 * Vouchers expiring today or later that have no refund row and no redeem sale. It takes no
	 * parameters, so writeRedeemableVouchers binds nothing.
	 */
	private static final String getRedeemableVouchers =
			" select " +
			"  saleVoucher.id as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  JSTIMESTAMPFORMAT(sale.sale_date , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.issueDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleVoucher.expire , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.expireDate") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.issuingStaff") + "\", " +
			"  saleVoucher.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.amount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.price") + "\", " +
			"  saleVoucher.tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) + "\", " +
			"  saleVoucher.to_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.to") + "\", " +
			"  saleVoucher.from_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.from") + "\", " +
			"  saleVoucher.message_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.message") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"    on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(saleVoucher.expire as date) >= CURRENT_DATE and " +
			"saleRefund.id is null and " +
			"saleVoucher.redeem_sale_id is null " +
			"order by saleVoucher.expire asc";

	/**
	 * Vouchers whose redeem sale is dated in the range, showing both the issue date and the redeem
	 * date. Both sale joins are inner joins, so a voucher whose issue sale row is missing drops
	 * out. The parameters bound the redeem sale's date.
	 */
	private static final String getRedeemedVouchers =
			" select " +
			"  saleVoucher.id as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  JSTIMESTAMPFORMAT(saleIssue.sale_date  , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.issueDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleVoucher.expire  , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.expireDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleRedeem.sale_date  , 'h:mma, MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.redeemedDate") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.issuingStaff") + "\", " +
			"  saleVoucher.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.amount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.price") + "\", " +
			"  saleVoucher.tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) + "\", " +
			"  saleVoucher.to_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.to") + "\", " +
			"  saleVoucher.from_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.from") + "\", " +
			"  saleVoucher.message_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.message") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"join " + DatabaseManager.SALE_TABLE + " saleRedeem " +
			"  on saleVoucher.redeem_sale_id = saleRedeem.id " +
			"join " + DatabaseManager.SALE_TABLE + " saleIssue " +
			"  on saleVoucher.issue_sale_id = saleIssue.id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(saleRedeem.sale_date as date) between ? and ? " +
			"order by saleRedeem.sale_date asc";

	/**
	 * One row per tip dated in the range. The tender type number becomes its localised label (4
	 * uses the voucher description pattern), and any other value shows as an empty string. Rows
	 * are sorted by staff last name, first name and then tip time.
	 */
	private static final String getStaffTipsItemised =
			" select " +
			"  staffTips.staff_id as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.staffId") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.staffName") + "\", " +
			"  JSTIMESTAMPFORMAT(staffTips.tip_date, 'h:mma, MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.tipDate") + "\", " +
			"  ( " +
			"    CASE " +
			"      WHEN staffTips.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
			"      WHEN staffTips.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
			"      WHEN staffTips.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
			"      WHEN staffTips.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "' " +
			"      WHEN staffTips.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") + "' " +
			"      ELSE '' " +
			"    END " +
			"  ) as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.tenderType") + "\", " +
			"  staffTips.amount as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.tipAmount") + "\" " +
			"from " + DatabaseManager.TIPS_TABLE + " staffTips " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on staffTips.staff_id = staff.id " +
			"where cast(staffTips.tip_date as date) between ? and ? " +
			"order by staff.last_name asc, staff.first_name asc, staffTips.tip_date asc";

	/**
	 * Sums tips per staff member over the range. The group by and order by repeat the full-name
	 * expression because the select lists it as a computed column.
	 */
	private static final String getStaffTipsTotals =
			" select " +
			"  staffTips.staff_id as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsTotals.staffId") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsTotals.staffName") + "\", " +
			"  sum(staffTips.amount) as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsTotals.totalTipAmount") + "\" " +
			"from " + DatabaseManager.TIPS_TABLE + " staffTips " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on staffTips.staff_id = staff.id " +
			"where cast(staffTips.tip_date as date) between ? and ? " +
			"group by staffTips.staff_id, staff.first_name || ' ' || staff.last_name " +
			"order by staff.first_name || ' ' || staff.last_name";

	/**
	 * Stock lines sold by one staff member in the range. The dates are the first two parameters
	 * and the staff id is the third, the reverse of the pending-appointment queries, and
	 * writeProductSalesByStaff binds them in that order.
	 */
	private static final String getProductSalesByStaff =
			" select " +
			"  JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.saleDate") + "\", " +
			"  stock.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.saleItem") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.staff") + "\", " +
			"  saleStock.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.price") + "\", " +
			"  saleStock.tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") + "\", " +
			"  saleStock.price + saleStock.tax as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.totalPrice") + "\" " +
			"from " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleStock.sale_id = sale.id " +
			"left join " + DatabaseManager.STOCK_TABLE + " stock " +
			"  on saleStock.stock_id = stock.id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleStock.staff_id = staff.id " +
			"where cast(sale.sale_date as date) between ? and ? and " +
			"saleStock.staff_id = ? " +
			"order by sale.sale_date asc";

	/**
	 * Service lines whose appointment belongs to the given staff member, with the staff id as the
	 * third parameter after start and end. The total column is price plus tax, which is null if
	 * either one is null.
	 */
	private static final String getServiceSalesByStaff =
			" select " +
			"  JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.saleDate") + "\", " +
			"  service.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.saleItem") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.staff")+ "\", " +
			"  saleService.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.price") + "\", " +
			"  saleService.tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") + "\", " +
			"  saleService.price + saleService.tax as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.totalPrice") + "\" " +
			"from " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleService.sale_id = sale.id " +
			"left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
			"    on saleService.appointment_id = appointment.id " +
			"left join " + DatabaseManager.SERVICE_TABLE + " service " +
			"  on appointment.service_id = service.id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on appointment.staff_id = staff.id " +
			"where cast(sale.sale_date as date) between ? and ? and " +
			"appointment.staff_id = ? " +
			"order by sale.sale_date asc";

	/**
	 * Vouchers issued by the staff member in the range that have no refund row. The item column is
	 * a fixed text built from the voucher description pattern. The amount label is formatted and
	 * then passed through JsStringUtil.capsString. The parameters are start, end and staff id.
	 */
	private static final String getVoucherSalesByStaff =
			" select " +
			"  JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.saleDate") + "\", " +
			"  '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")) + "' as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.saleItem") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.staff") + "\", " +
			"  saleVoucher.amount as \"" + JsStringUtil.capsString(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.amount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.price") + "\", " +
			"  saleVoucher.tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") + "\", " +
			"  saleVoucher.price + saleVoucher.tax as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.totalPrice") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"   on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(sale.sale_date as date) between ? and ? and " +
			"saleVoucher.staff_id = ? and " +
			"saleRefund.id is null " +
			"order by sale.sale_date asc";

	/**
	 * Sum of ttl_cost over rows with txn_type 201 in the range. As an aggregate with no group by
	 * it returns one row even when nothing matches, with a null sum, which getGrossSales turns
	 * into zero.
	 */
	private static final String getGrossSales =
			" select " +
			" sum(sale.ttl_cost) as gross " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 201 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Same filter as the gross query but sums ttl_tax. Read by getTaxOnSales.
	 */
	private static final String getTaxOnSales =
			" select " +
			" sum(sale.ttl_tax) as tax " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 201 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Same shape as the gross query but over rows with txn_type 202. Read by getRefundedSales.
	 */
	private static final String getRefundedSales =
			" select " +
			" sum(sale.ttl_cost) as refunds " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 202 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * ttl_tax summed over rows with txn_type 202 in the range. Read by getRefundedTax.
	 */
	private static final String getTaxOnRefunds =
			" select " +
			" sum(sale.ttl_tax) as tax " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 202 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Price plus tax of vouchers issued in the range, leaving out every voucher that has a refund
	 * row.
	 */
	private static final String getIssuedVoucherSales =
			" select " +
			" sum(saleVoucher.price + saleVoucher.tax) as issuedVoucherSales " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"  on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"where saleRefund.id is null and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Price plus tax of vouchers that expired within the range and on or before today, and were
	 * neither refunded nor redeemed. It uses the same filter as getExpiredVouchers, so it totals
	 * that report's rows.
	 */
	private static final String getExpiredVoucherSales =
			" select " +
			"  sum(saleVoucher.price + saleVoucher.tax) as expiredVoucherSales " +
			" from " + SALE_VOUCHER_TABLE + " saleVoucher " +
			" left join " + SALE_REFUND_TABLE + " saleRefund " +
			"  on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			" where saleRefund.id is null " +
			" and saleVoucher.redeem_sale_id is null " +
			" and cast(saleVoucher.expire as date) <= CURRENT_DATE " +
			" and cast(saleVoucher.expire as date) between ? and ?";

	/**
	 * Cash taken on txn_type 201 sales: for each cash tender row, the tendered amount less the
	 * sale's change and cash rounding. For example, 100 tendered with 12.40 change and 0.05
	 * rounding counts as 87.55.
	 */
	private static final String getCashSales =
			" select " +
			"  sum(tender.amount - sale.change_due - sale.cash_rounding) cash " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 201 " +
			" where tender.tender_type = 1 " +
			" and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Sums tender amounts of type 2 on txn_type 201 sales in the range. No change is subtracted
	 * here.
	 */
	private static final String getCreditSales =
			" select " +
			"  sum(tender.amount) credit " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 201 " +
			" where tender.tender_type = 2 " +
			" and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Adds two sums over voucher tenders (type 4) on txn_type 201 sales in the range. For a sale
	 * with no cash tender, the sale's change_due is taken off the voucher amount. For a sale that
	 * also has a cash tender, the voucher amount counts in full. For example, a 50 voucher with 5
	 * change and no cash counts 45, while the same voucher beside a cash tender counts 50. Each
	 * branch has its own date range, so there are four parameters, and the outer SUM ignores a
	 * branch whose own sum is null.
	 */
	private static final String getVoucherRedeemSales =
			" select sum(vouchers) vouchers " +
			" from " +
			" ( " +
			"  select " +
			"   sum(tender1.amount - sale1.change_due) vouchers " +
			"  from " + SALE_TENDER_TABLE + " tender1 " +
			"  join " + SALE_TABLE + " sale1 " +
			"   on tender1.sale_id = sale1.id " +
			"    and txn_type = 201 " +
			"  where tender1.tender_type = 4 " +
			"  and cast(sale1.sale_date as date) between ? and ? " +
			"  and not exists " +
			"   ( " +
			"    select 1 " +
			"    from " + SALE_TABLE + " sale2 " +
			"    join " + SALE_TENDER_TABLE + " tender2 " +
			"      on sale2.id = tender2.sale_id " +
			"      and tender2.tender_type = 1 " +
			"    where tender2.sale_id = tender1.sale_id " +
			"  ) " +
			"   union all " +
			"  select " + 
			"   sum(tender1.amount) vouchers " +
			"  from " + SALE_TENDER_TABLE + " tender1 " + 
			"   join " + SALE_TABLE + " sale1 " + 
			"    on tender1.sale_id = sale1.id " + 
			"     and txn_type = 201 " + 
			"  where tender1.tender_type = 4 " +
			"  and cast(sale1.sale_date as date) between ? and ? " +
			"  and exists " +
			"   ( " +
			"    select 1 " +
			"    from " + SALE_TABLE + " sale2 " +
			"    join " + SALE_TENDER_TABLE + " tender2 " +
			"      on sale2.id = tender2.sale_id " +
			"      and tender2.tender_type = 1 " +
			"    where tender2.sale_id = tender1.sale_id " +
			"  ) " + 
			" ) voucherSales";

	/**
	 * Sums type 3 tender amounts on rows with txn_type 202 in the range. Read by getDebitRefunds.
	 */
	private static final String getDebitRefunds =
			" select " +
			"  sum(tender.amount) debit " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 3 " +
			" and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Sums type 4 tender amounts on rows with txn_type 202 in the range. Read by
	 * getVoucherRefunds.
	 */
	private static final String getVoucherRefunds =
			" select " +
			"  sum(tender.amount) voucher " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 4 " +
			" and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Sums type 5 tender amounts on rows with txn_type 202 in the range. Read by getChequeRefunds.
	 */
	private static final String getChequeRefunds =
			" select " +
			"  sum(tender.amount) cheque " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 5 " +
			" and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Price plus tax of every voucher issued in the range, whether refunded or not.
	 * getRefundedVoucherSales gives the refunded part.
	 */
	private static final String getCategoryVoucherSales =
			" select " +
			"  sum(saleVoucher.price + saleVoucher.tax) voucherSales " +
			" from " + SALE_VOUCHER_TABLE + " saleVoucher " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			" where cast(sale.sale_date as date) between ? and ?";

	/**
	 * Price plus tax of vouchers issued in the range that do have a refund row.
	 * getIssuedVoucherSales covers the vouchers without one.
	 */
	private static final String getRefundedVoucherSales =
			" select " +
			"  sum(saleVoucher.price + saleVoucher.tax) refundedVoucherSales " +
			" from " + SALE_VOUCHER_TABLE + " saleVoucher " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			" left join " + SALE_REFUND_TABLE + " saleRefund " +
			"  on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			" where saleRefund.id is not null " +
			" and cast(sale.sale_date as date) between ? and ?";
	
	/**
	 * One row per terminal that has any sale row dated in the range, together with that terminal's
	 * cash in and cash out. Cash in sums the amount less change and rounding over cash tenders on
	 * txn_type 201 sales. Cash out sums the absolute cash tender amount on txn_type 202 rows. Each
	 * subquery groups by terminal and is left joined on it, and the outer CASEs turn a missing
	 * total into 0. The six parameters are the cash-in range, the cash-out range, then the range
	 * for the terminal list.
	 */
	private static final String getRegisterCashReconciliation =
			" select " +
			"  distinct terminal id, " +
			"  case when cash_in.cashIn is null then 0 else cash_in.cashIn end as cashIn, " +
			"  case when cash_out.cashOut is null then 0 else cash_out.cashOut end as cashOut " +
			" from " + SALE_TABLE + " saleRefunds " +
			" left join ( " +
			"  select " +
			"   terminal id, " +
			"   sum(tender.amount - sale.change_due - sale.cash_rounding) cashIn " +
			"  from " + SALE_TENDER_TABLE + " tender " +
			"  join " + SALE_TABLE + " sale " +
			"   on tender.sale_id = sale.id " +
			"    and txn_type = 201 " +
			"    and tender.tender_type = 1 " +
			"    and cast(sale.sale_date as date) between ? and ? " +
			"  group by terminal " +
			") cash_in " +
			"  on terminal = cash_in.id " +
			"left join ( " +
			"  select " +
			"   terminal id, " +
			"   sum(abs(tender.amount)) cashOut " +
			"  from " + SALE_TENDER_TABLE + " tender " +
			"  join " + SALE_TABLE + " sale " +
			"   on tender.sale_id = sale.id " +
			"    and txn_type = 202 " +
			"    and tender.tender_type = 1 " +
			"    and cast(sale.sale_date as date) between ? and ? " +
			"  group by terminal " +
			") cash_out " +
			"  on terminal = cash_out.id " +
			"where cast(saleRefunds.sale_date as date) between ? and ?";

	/**
	 * Weekly roster rows for one day code where rostered = 1 and the staff member is active and
	 * not deleted. getRegularShiftStaff reads the four columns by position.
	 */
	private static final String getRegularShiftStaff =
			" select " +
			"  weeklyRoster.staff_id, " +
			"  weeklyRoster.day_code, " +
			"  weeklyRoster.start_time, " +
			"  weeklyRoster.end_time " +
			" from " + ROSTER_WEEKLY_TABLE + " weeklyRoster " +
			" join " + STAFF_TABLE + " staff " +
			"  on weeklyRoster.staff_id = staff.id " +
			"  and staff.active = 1 " +
			"  and staff.deleted = 0 " +
			" where weeklyRoster.day_code = ? " +
			" and weeklyRoster.rostered = 1";

	/**
	 * Daily roster rows whose shift starts on the given date, for active, non-deleted staff. Its
	 * one parameter is compared with the cast start date.
	 */
	private static final String getExtraShiftStaff =
			" select " +
			"  dailyRoster.staff_id, " +
			"  dailyRoster.start_shift, " +
			"  dailyRoster.end_shift " +
			" from " + ROSTER_DAILY_TABLE + " dailyRoster " +
			" join " + STAFF_TABLE + " staff " +
			"  on dailyRoster.staff_id = staff.id " +
			"  and staff.active = 1 " +
			"  and staff.deleted = 0 " +
			" where cast(dailyRoster.start_shift as Date) = ?";

	/**
	 * Staff ids whose leave starts on the given date, limited to active, non-deleted staff.
	 */
	private static final String getLeaveStaff =
			" select " +
			"  leaveRoster.staff_id " +
			" from " + STAFF_LEAVE_TABLE + " leaveRoster " +
			" join " + STAFF_TABLE + " staff " +
			"  on leaveRoster.staff_id = staff.id " +
			"  and staff.active = 1 " +
			"  and staff.deleted = 0 " +
			" where cast(leaveRoster.start_leave as Date) = ?";
	
	/**
	 * Returns one row from the single-row sysibm.sysdummy1 table holding two scalar counts:
	 * appointments with a client id and appointments without one. Both counts are limited to
	 * statuses 1, 2 and 4 and to the range. The range is bound once for each subquery, so there
	 * are four parameters.
	 */
	private static final String getAppointmentClientTypes =
		" select " +
		"(" + 
			" select count(1) " +
			" from " + APPOINTMENT_TABLE + " appt1 " +
			" where appt1.client_id IS NOT NULL " +
			" and appt1.status in (" +
			" 1," +
			" 2," +
			" 4 " +
			")" +
			" and appt1.start_timestamp between ? and ?" +
		") as profiles," + 
		" (" + 
			" select count(1)" +
			" from " + APPOINTMENT_TABLE + " appt2" +
			" where appt2.client_id IS NULL" + 
			" and appt2.status in (" +
			" 1," +
			" 2," +
			" 4 " +
			")" +
			" and appt2.start_timestamp between ? and ?" + 
		") as walkins" + 
		" from sysibm.sysdummy1";

	/**
	 * Counts active, non-deleted clients for each sex value with sum(1), most common first. A null
	 * sex forms its own group.
	 */
	private static final String getSexDemographics =
			" select " +
			"  client.sex, " +
			"  sum(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where client.active = 1 " +
			" and client.deleted = 0 " +
			" group by client.sex " +
			" order by cnt desc";

	/**
	 * Eight union branches, one per age band, each counting active, non-deleted clients whose
	 * whole-year age by SQL_TSI_YEAR falls inside the band. Each branch is an aggregate with no
	 * group by, so each yields one row even when its count is 0. An age below 1 or a null date of
	 * birth falls in no band, and the last band has no upper limit. No parameters.
	 */
	private static final String getAgeDemographics =
			" select " +
			"  '1 - 9' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 1 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 9 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '10 - 19' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 10 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 19 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '20 - 29' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 20 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 29 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '30 - 39' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 30 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 39 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '40 - 49' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 40 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 49 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '50 - 59' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 50 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 59 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '60 - 69' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 60 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 69 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '70+' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 70 " +
			" and client.active = 1 " +
			" and client.deleted = 0";

	/**
	 * Counts appointments with staff_request = 1 and status 1, 2 or 4 in the range for each staff
	 * member, most requested first. The staff is left joined, so appointments with no matching
	 * staff row are grouped under a null id and name.
	 */
	private static final String getPopularStaff =
			" select " +
			"  staff.id as staffId, " +
			"  staff.first_name || ' ' || staff.last_name as staffName, " +
			"  count(1) as requests " +
			" from " + APPOINTMENT_TABLE + " appt " +
			" left join " + STAFF_TABLE + " staff " +
			"  on appt.staff_id = staff.id " +
			" where appt.staff_request = 1 " +
			" and appt.status in " +
			" ( " +
			"  1, " +
			"  2, " +
			"  4 " +
			" ) " +
			" and appt.start_timestamp between ? and ? " +
			" group by staff.id, staff.first_name || ' ' || staff.last_name " +
			" order by requests desc";
	
	/**
	 * Takes the price plus tax of every stock line and every service line dated in the range and
	 * sums it per staff member. A stock line uses its own staff_id, and a service line uses its
	 * appointment's staff. There is one range per branch, so four parameters.
	 */
	private static final String getStaffTotalSales =
			" select " + 	
			"   totalSales.staffId as staffId, " +
			"   totalSales.staffName as staffName, " +
			"   sum(totalSales.price) as totalSales " +
			" from ( " + 
			"    select " +		
			"     staff.id as staffId, " +
			"     staff.first_name || ' ' || staff.last_name as staffName, " +
			"     saleStock.price + saleStock.tax as price " +
			"    from " + SALE_STOCK_TABLE + " saleStock " +
			"    left join " + SALE_TABLE + " sale " +
			"     on saleStock.sale_id = sale.id " +
			"    left join " + STAFF_TABLE + " staff " +
			"     on saleStock.staff_id = staff.id " +
			"    where cast(sale.sale_date as date) between ? and ? " +
			"    union all " +
			"    select " +
			"     staff.id as staffId, " +
		    "     staff.first_name || ' ' || staff.last_name as staffName, " +
			"     saleService.price + saleService.tax as price " +
			"    from " + SALE_SERVICE_TABLE + " saleService " +
			"    left join " + SALE_TABLE + " sale " +
			"     on saleService.sale_id = sale.id " +
			"    left join " + APPOINTMENT_TABLE + " appointment " +
			"     on saleService.appointment_id = appointment.id " +
			"    left join " + STAFF_TABLE + " staff " +
			"     on appointment.staff_id = staff.id " +
			"    where cast(sale.sale_date as date) between ? and ? " +
			" ) totalSales " +
			" group by totalSales.staffId, totalSales.staffName " +
			" order by sum(totalSales.price) desc";
	
	/**
	 * Price plus tax of stock lines in the range, summed per stock item with the highest first.
	 */
	private static final String getProductTotalSales =
			" select " +
			"  stock.id as stockId, " +
			"  stock.long_name as stockLongName, " +
			"  sum(saleStock.price + saleStock.tax) as price " +
			" from " + SALE_STOCK_TABLE + " saleStock " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleStock.sale_id = sale.id " +
			" left join " + STOCK_TABLE + " stock " +
			"  on saleStock.stock_id = stock.id " +
			" where cast(sale.sale_date as date) between ? and ? " +
			" group by stock.id, stock.long_name " +
			" order by sum(saleStock.price + saleStock.tax) desc";
	
	/**
	 * Price plus tax of service lines in the range, summed per service reached through the
	 * appointment, with the highest first.
	 */
	private static final String getServiceTotalSales =
			" select " +
			"  service.id as serviceId, " +
			"  service.long_name as serviceLongName, " +
			"  sum(saleService.price + saleService.tax) as price " +
			" from " + SALE_SERVICE_TABLE + " saleService " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleService.sale_id = sale.id " +
			" left join " + APPOINTMENT_TABLE + " appointment " +
			"  on saleService.appointment_id = appointment.id " +
			" left join " + SERVICE_TABLE + " service " +
			"   on appointment.service_id = service.id " +
			" where cast(sale.sale_date as date) between ? and ? " +
			" group by service.id, service.long_name " +
			" order by sum(saleService.price + saleService.tax) desc";
	
	/**
	 * Total price plus tax of stock and service lines whose sale falls in one calendar year and
	 * month, with the CASE turning a null sum into 0. The parameters are year and month for stock,
	 * then year and month for services.
	 */
	private static final String getMonthSales =
			" select " +
			"  case when sum(totalSales.price) is null then 0 else sum(totalSales.price) end as totalSales " +
			" from ( " +
			"   select " +
			"    saleStock.price + saleStock.tax as price " +
			"   from " + SALE_STOCK_TABLE + " saleStock " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleStock.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +
			"   and month(sale.sale_date) = ? " +	
			"   union all " +
			"   select " +
			"    saleService.price + saleService.tax as price " +
			"   from " + SALE_SERVICE_TABLE + " saleService " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleService.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +
			"   and month(sale.sale_date) = ? " +
			" ) totalSales";
	
	/**
	 * Same as the month query but over a whole year, with the year bound once per branch.
	 */
	private static final String getYearSales =
			" select " +
			"  case when sum(totalSales.price) is null then 0 else sum(totalSales.price) end as totalSales " +
			" from ( " +
			"   select " +
			"    saleStock.price + saleStock.tax as price " +
			"   from " + SALE_STOCK_TABLE + " saleStock " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleStock.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +	
			"   union all " +
			"   select " +
			"    saleService.price + saleService.tax as price " +
			"   from " + SALE_SERVICE_TABLE + " saleService " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleService.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +
			" ) totalSales";
	
	/**
	 * Writes the column labels from the result set's metadata as the first record and then every
	 * remaining row, in CSVFormat.DEFAULT. Closing the CSVPrinter also closes the FileWriter
	 * underneath it. The result set is read to its end but not closed here; the caller closes it.
	 */
	private static void writeReportCsv(String reportTarget, ResultSet rs) throws IOException, SQLException  {		
		// FileWriter replaces any existing file at this path. An unwritable path throws
		// IOException before any output is written.
		FileWriter fileWriter = new FileWriter(reportTarget);
		
		try (CSVPrinter csvPrinter = new CSVPrinter(fileWriter, CSVFormat.DEFAULT)){
			// The labels are the quoted aliases from the query, so the CSV header is in the
			// application's language.
			csvPrinter.printHeaders(rs);
			csvPrinter.printRecords(rs);
		}
	}
	
	/**
	 * Lists one staff member's pending appointments between two local date-times. It binds the
	 * staff id, the start and the end in the order of the query's placeholders.
	 */
	public static void writePendingAppointmentsByStaff(String staffId, LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			// Taken inside the try, so the finally block runs for any failure after this point. If
			// getConnection itself throws, conn is still null when it is passed to
			// releaseConnection.
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getPendingAppointmentsByStaff);
			ps.setString(1, staffId);
			// The LocalDateTime is read in the JVM's default zone, turned into an instant and then
			// into a Timestamp for that same moment. Every method in this class converts its dates
			// this way.
			ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
			Date convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(2, new Timestamp(convertedDate.getTime()));
			zdt = endDate.atZone(ZoneId.systemDefault());
			convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(3, new Timestamp(convertedDate.getTime()));
			
			rs = ps.executeQuery();
			// The result set is written while it is still open and is closed only afterwards, in
			// the finally block.
			writeReportCsv(reportFile, rs);
		} finally {
			// Closed in the reverse order of opening. The null checks cover a failure before
			// either object was created, and the connection is released even then.
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Picks between the client and walk-in queries. An empty clientId means walk-ins, whose query
	 * has no client parameter. index counts up from 0, so the timestamps land at positions 2 and 3
	 * for a client and 1 and 2 for walk-ins. A null clientId throws NullPointerException at the
	 * equals call, after the connection is taken, and the finally block still releases it.
	 */
	public static void writePendingAppointmentsByClient(String clientId, LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int index = 0;

		try {
			conn = DatabaseManager.getConnection();
			
			// Only the exact empty string selects walk-ins; a string of spaces is bound as a
			// client id and matches no client.
			if(clientId.equals("")) {
				ps = conn.prepareStatement(getPendingAppointmentsByWalkin);
			} else {
				ps = conn.prepareStatement(getPendingAppointmentsByClient);
				ps.setString(++index, clientId);
			}
			
			ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
			Date convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));
			zdt = endDate.atZone(ZoneId.systemDefault());
			convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));
			
			rs = ps.executeQuery();	
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Binds serviceId at 1 and the start and end timestamps at 2 and 3, then writes every row of
	 * the result to reportFile as CSV.
	 */
	public static void writePendingAppointmentsByService(String serviceId, LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int index = 0;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getPendingAppointmentsByService);
			// The service id fills the test on service.id; the start and end then fill the between
			// test on the appointment start.
			ps.setString(++index, serviceId);
			ps.setTimestamp(++index, new Timestamp(Date.from(startDate.atZone(ZoneId.systemDefault()).toInstant()).getTime()));
			ps.setTimestamp(++index, new Timestamp(Date.from(endDate.atZone(ZoneId.systemDefault()).toInstant()).getTime()));
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

	public static void writeAllAppointments(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// No other parameters: statuses 3 and 5 are left out and every other status appears with
		// its label.
		writeDateRangeReport(getAllAppointments, 1, startDate, endDate, reportFile);
	}

	public static void writeAllPendingAppointments(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Pending appointments for all staff, with the range applied to the appointment start.
		writeDateRangeReport(getAllPendingAppointments, 1, startDate, endDate, reportFile);
	}

	public static void writeCancelledAppointments(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Here the range is matched against cancel_date, not against the appointment's start time.
		writeDateRangeReport(getCancelledAppointments, 1, startDate, endDate, reportFile);
	}

	public static void writePendingApptReminders(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// The query also requires a start time after CURRENT_TIMESTAMP, so a range entirely in the
		// past gives a file with only the header.
		writeDateRangeReport(getAllPendingApptReminders, 1, startDate, endDate, reportFile);
	}

	public static void writeRosteredExtraShifts(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Extra shifts are daily roster rows whose start date falls in the range. The active and
		// deleted tests sit inside the left join, so a shift of an inactive staff member still
		// appears, with a null name.
		writeDateRangeReport(getRosteredExtraShifts, 1, startDate, endDate, reportFile);
	}

	public static void writeRosteredLeave(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Leave rows whose start date falls in the range, ordered by staff name and leave date.
		// Staff is left joined in the same way as for extra shifts.
		writeDateRangeReport(getRosteredLeave, 1, startDate, endDate, reportFile);
	}

	public static void writeClosedDates(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Closed dates whose cast date falls in the range, oldest first.
		writeDateRangeReport(getClosedDates, 1, startDate, endDate, reportFile);
	}

	public static void writeManualCashDrawerOpen(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Manual cash drawer openings dated in the range, with the staff id and the left-joined
		// staff name.
		writeDateRangeReport(getManualCashDrawerOpen, 1, startDate, endDate, reportFile);
	}

	public static void writeVoucherRedeems(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Voucher tenders (type 4) on txn_type 201 sales dated in the range, with each sale's
		// totals repeated beside the voucher amount.
		writeDateRangeReport(getVoucherRedeems, 1, startDate, endDate, reportFile);
	}

	/**
	 * The service and the stock branch each take the range, so it is bound twice.
	 */
	public static void writeTotalSalesByClient(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// The outer query adds each client's service and stock totals together, so a client with
		// both shows one row with their sum.
		writeDateRangeReport(getTotalSalesByClient, 2, startDate, endDate, reportFile);
	}

	/**
	 * The service, stock and voucher branches each take the range, so it is bound three times.
	 */
	public static void writeAllSalesItemised(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// Rows from the three branches are merged and ordered by the raw sale date, while the date
		// shown is the formatted text.
		writeDateRangeReport(getAllSalesItemised, 3, startDate, endDate, reportFile);
	}

	public static void writeAllRefundsItemised(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// The three refund branches each take the range, so it is bound three times. The total is
		// the absolute value of the refund sale's ttl_cost plus cash rounding, so it covers the
		// whole refund transaction and is repeated on each item row of that refund. The tender
		// left join adds one row for each tender of the refund sale.
		writeDateRangeReport(getAllRefundsItemised, 3, startDate, endDate, reportFile);
	}

	public static void writeClientTotalSpend(LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		// The total-spend query has a service branch and a stock branch, each with its own range,
		// so two ranges; its zero branch for every client takes no parameters.
		writeDateRangeReport(getClientTotalSpend, 2, startDate, endDate, reportFile);
	}

	/**
	 * Binds the start and end timestamps as consecutive pairs, once for each of the given number
	 * of date ranges in the query, then writes every row of the result to reportFile as CSV.
	 */
	private static void writeDateRangeReport(String sql, int ranges, LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int index = 0;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(sql);
			// For example, with 3 ranges the start goes to positions 1, 3 and 5 and the end to 2,
			// 4 and 6. That fits queries whose union branches each end in 'between ? and ?' and
			// have no other parameters.
			for (int i = 0; i < ranges; i++) {
				// The same instants are recomputed on every pass, so each pair binds identical
				// values.
				ps.setTimestamp(++index, new Timestamp(Date.from(startDate.atZone(ZoneId.systemDefault()).toInstant()).getTime()));
				ps.setTimestamp(++index, new Timestamp(Date.from(endDate.atZone(ZoneId.systemDefault()).toInstant()).getTime()));
			}
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

	/**
	 * Binds the opt-out value to leave out (1 when optInOnly is set, 99 otherwise), then the day
	 * count for the appointment branch and again for the purchase branch.
	 */
	public static void writeClientsNotSeen(int days, boolean optInOnly, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int index = 0;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getClientsNotSeen);
			// Binding 1 drops clients flagged with 1. Binding 99 drops only rows holding 99, which
			// keeps clients flagged 0 or 1.
			ps.setInt(++index, optInOnly ? 1 : 99);
			// The same day count is used by the appointment branch and then by the purchase
			// branch. A smaller count removes fewer clients, because only gaps at or below it are
			// removed.
			ps.setInt(++index, days);
			ps.setInt(++index, days);
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

	/**
	 * Binds the opt-out value, start and end for the service branch, the same three for the stock
	 * branch, then the minimum total spend.
	 */
	public static void writeHighValueClients(LocalDateTime startDate, LocalDateTime endDate, BigDecimal spendAmt, boolean optInOnly, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int index = 0;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getHighValueClients);
			// Runs twice because the service branch and the stock branch each take opt-out, start
			// and end in that order. index carries on across both passes and reaches 6 before the
			// threshold is bound.
			for (int i = 0; i < 2; i++) {
				ps.setInt(++index, optInOnly ? 1 : 99);
				ps.setTimestamp(++index, new Timestamp(Date.from(startDate.atZone(ZoneId.systemDefault()).toInstant()).getTime()));
				ps.setTimestamp(++index, new Timestamp(Date.from(endDate.atZone(ZoneId.systemDefault()).toInstant()).getTime()));
			}
			// The threshold fills the having test on the summed spend, the seventh parameter.
			ps.setBigDecimal(++index, spendAmt);
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

	/**
	 * Runs the one-day birthday query for every day from startDate to endDate, both included, and
	 * writes the column labels once followed by the rows of every day.
	 */
	public static void writeClientBirthdays(LocalDateTime startDate, LocalDateTime endDate, boolean optInOnly, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// The printer owns the file writer. It is closed, which flushes the file, before the
		// finally block closes the statement and releases the connection.
		try (CSVPrinter csvPrinter = new CSVPrinter(new FileWriter(reportFile), CSVFormat.DEFAULT)) {
			conn = DatabaseManager.getConnection();
			// Prepared once and reused for every day, with new values bound on each pass.
			ps = conn.prepareStatement(getClientBirthdays);
			boolean headerPrinted = false;
			// Both ends are included and only the dates count; times of day are dropped. If
			// startDate is after endDate the loop never runs, and the file is left with no header
			// and no rows.
			for (LocalDate day = startDate.toLocalDate(); !day.isAfter(endDate.toLocalDate()); day = day.plusDays(1)) {
				// All three date parameters take the same day, since the query compares the age on
				// that day with the age on the day before.
				java.sql.Date sqlDay = java.sql.Date.valueOf(day);
				ps.setDate(1, sqlDay);
				ps.setDate(2, sqlDay);
				ps.setDate(3, sqlDay);
				// The opt-out value is the fourth parameter: 1 drops clients flagged 1, and 99
				// drops only rows holding 99.
				ps.setInt(4, optInOnly ? 1 : 99);
				rs = ps.executeQuery();
				// The header comes from the first day's result set; the column labels are the same
				// on every day.
				if (!headerPrinted) {
					csvPrinter.printHeaders(rs);
					headerPrinted = true;
				}
				csvPrinter.printRecords(rs);
				// Each day's result set is closed before the next run, and rs is set to null so
				// the finally block does not close it a second time.
				rs.close();
				rs = null;
			}
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

	/**
	 * Binds the opt-out value to leave out: 1 when optInOnly is set, 99 otherwise.
	 */
	public static void writeClientRewardPoints(boolean optInOnly, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getClientRewardPoints);
			// Only one placeholder exists, in the where clause after the active and deleted tests.
			ps.setInt(1, optInOnly ? 1 : 99);
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

	/**
	 * Takes no parameters.
	 */
	public static void writeMarketingOptIn(String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getClientOptIn);
			// Runs the fixed opt-in query, which needs nothing bound.
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

	/**
	 * The search term is lower-cased and wrapped in % so it matches anywhere in a note subject.
	 */
	public static void writeClientNotesSearch(String searchTerm, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getClientNotesSearch);
			// For example, 'Allergy' becomes '%allergy%'. The query lower-cases the subject as
			// well, so the match ignores case, while % or _ typed in the term still act as LIKE
			// wildcards. toLowerCase uses the default locale, and a null term throws
			// NullPointerException here, inside the try.
			ps.setString(1, "%" + searchTerm.toLowerCase() + "%");
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}


  /**
   * Non-deleted stock items whose quantity is at or below their low level, ordered by category id
   * and then item id. Takes no parameters.
   */
  public static void writeLowLevelStock(String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getLowLevelStock);
      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Non-deleted stock items whose supplier id equals supplierId, ordered by category id and then
   * item id.
   */
  public static void writeStockBySupplier(String supplierId, String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStockBySupplier);
      // The id is bound as a string, whatever type the supplier id column has.
      ps.setString(++index, supplierId);
      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Refunded items of one calendar year from services, stock and vouchers, newest refund first,
   * each read into a RefundedInvoiceItem. The year fills YEAR(...) = ? in each of the three
   * branches. Columns are read by position, so the setters must follow the select order:
   * InvoiceNumber, RefundDate, RefundItem, Price, Tax, CashRounding, ItemId, Comment.
   */
  public static List<RefundedInvoiceItem> getRefunds(int year
  ) throws Exception
  {
    List<RefundedInvoiceItem> refundInvoiceItems = new ArrayList<>();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRefundsByYear);
      // One binding per union branch; the same year goes into all three.
      ps.setInt(++index, year);
      ps.setInt(++index, year);
      ps.setInt(++index, year);

      rs = ps.executeQuery();
      while (rs.next())
      {
        // index is reset for each row, so reading starts again at column 1.
        index = 0;
        RefundedInvoiceItem refundInvoiceItemRec = new RefundedInvoiceItem();
        refundInvoiceItemRec.setId(rs.getString(++index));
        // The refund sale's timestamp is turned into a LocalDateTime through JsDateUtil.
        refundInvoiceItemRec.setSaleDate(JsDateUtil.getLocalDateTime(rs.getTimestamp(++index)));
        refundInvoiceItemRec.setItemLongDesc(rs.getString(++index));
        refundInvoiceItemRec.setPrice(rs.getBigDecimal(++index));
        refundInvoiceItemRec.setTax(rs.getBigDecimal(++index));
        refundInvoiceItemRec.setCashRounding(rs.getBigDecimal(++index));
        // ItemId is the service id, the stock id or the voucher line id, depending on which branch
        // the row came from.
        refundInvoiceItemRec.setItemId(rs.getString(++index));
        refundInvoiceItemRec.setComment(rs.getString(++index));
        refundInvoiceItems.add(refundInvoiceItemRec);
      }
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
    // The list is empty when no refund falls in the year.
    return refundInvoiceItems;
  }

  /**
   * Active, non-deleted clients created in the range, newest first, with an optional opt-out
   * filter.
   */
  public static void writeNewClients(LocalDateTime startDate, LocalDateTime endDate,
      boolean optInOnly,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getNewClients);
      // Stays 99 unless optInOnly is set. With 1, clients whose marketing_opt_out is 1 are
      // dropped.
      int optInValue = 99;
      if (optInOnly)
      {
        optInValue = 1;
      }
      // The opt-out value is bound before the dates because it comes first in the where clause.
      ps.setInt(++index, optInValue);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Unredeemed, unrefunded vouchers whose expiry falls in the range. The query also requires the
   * expiry to be no later than today, so a range reaching into the future adds no rows beyond
   * today.
   */
  public static void writeExpiredVouchers(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getExpiredVouchers);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Takes no range: the query judges redeemability against CURRENT_DATE when it runs.
   */
  public static void writeRedeemableVouchers(
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRedeemableVouchers);
      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * The range applies to the redeem sale's date, not to the issue date.
   */
  public static void writeRedeemedVouchers(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRedeemedVouchers);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * One row per tip in the range, with the tender type shown as a localised label.
   */
  public static void writeStaffTipsItemised(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStaffTipsItemised);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * One total per staff member who had tips in the range.
   */
  public static void writeStaffTipsTotals(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStaffTipsTotals);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Lists the stock lines one staff member sold in the range.
   */
  public static void writeProductSalesByStaff(String staffId,
      LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getProductSalesByStaff);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      // Bound after the dates because the staff test follows the date test in the where clause.
      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Lists the service lines whose appointment belonged to the staff member, within the range.
   */
  public static void writeServiceSalesByStaff(String staffId,
      LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getServiceSalesByStaff);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      // Third placeholder: it fills the test on appointment.staff_id.
      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Lists unrefunded vouchers the staff member issued in the range.
   */
  public static void writeVoucherSalesByStaff(String staffId,
      LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getVoucherSalesByStaff);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      // Third placeholder, after the two dates; it fills the test on saleVoucher.staff_id.
      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the summed ttl_cost of txn_type 201 rows in the range, or zero when none match.
   */
  public static BigDecimal getGrossSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getGrossSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      // An aggregate with no group by always yields exactly one row, so next() is called without
      // checking its result.
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      // wasNull refers to the column just read; a null sum means no rows matched.
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the summed ttl_tax of txn_type 201 rows in the range, or zero when none match.
   */
  public static BigDecimal getTaxOnSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getTaxOnSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      // The single aggregate row is always there, so the first next() lands on it.
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the summed ttl_cost of txn_type 202 rows in the range, or zero when none match. The
   * value keeps whatever sign the stored totals have, as no ABS is applied.
   */
  public static BigDecimal getRefundedSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRefundedSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Runs the getTaxOnRefunds query: the ttl_tax of txn_type 202 rows in the range, or zero when
   * the sum is null.
   */
  public static BigDecimal getRefundedTax(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getTaxOnRefunds);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the price plus tax of unrefunded vouchers issued in the range, or zero.
   */
  public static BigDecimal getIssuedVoucherSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getIssuedVoucherSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      // getBigDecimal gives null for a null sum, and the wasNull check below turns that into zero.
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the price plus tax of vouchers that expired in the range without being redeemed or
   * refunded, or zero.
   */
  public static BigDecimal getExpiredVoucherSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getExpiredVoucherSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns cash tendered less change and rounding on txn_type 201 sales in the range, or zero.
   */
  public static BigDecimal getCashSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getCashSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the sum of type 2 tender amounts on txn_type 201 sales in the range, or zero.
   */
  public static BigDecimal getCreditSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getCreditSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

    /**
     * SQL text and query methods for sales, refunds and tips broken down by
     * tender type and by category, each returning a single summed amount for a
     * date range.
     */

    private static final String getDebitSales =
            " select " +
            "  sum(tender.amount) debit" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 201 " +
            "where tender.tender_type = 3 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * Same as the debit query above but for tender type 5.
     */
    private static final String getChequeSales =
            " select " +
            "  sum(tender.amount) cheque" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 201 " +
            "where tender.tender_type = 5 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * Cash refund total: each cash tender amount on txn_type 202 rows plus the sale's cash
     * rounding. Unlike the cash sales query, no change is subtracted.
     */
    private static final String getCashRefunds =
            " select " +
            "  sum(tender.amount + sale.cash_rounding) cash" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 202 " +
            "where tender.tender_type = 1 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * Sums type 2 tender amounts on rows with txn_type 202 in the range.
     */
    private static final String getCreditRefunds =
            " select " +
            "  sum(tender.amount) credit" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 202 " +
            "where tender.tender_type = 2 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * Sum of tip amounts with tender type 1 dated in the range.
     */
    private static final String getCashTips =
            " select " +
            "  sum(tips.amount) cashAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 1 " +
            "and cast(tips.tip_date as date) between ? and ?";

    /**
     * Sum of tip amounts with tender type 2 dated in the range.
     */
    private static final String getCreditTips =
            " select " +
            "  sum(tips.amount) creditAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 2 " +
            "and cast(tips.tip_date as date) between ? and ?";

    /**
     * Sum of tip amounts with tender type 3 dated in the range.
     */
    private static final String getDebitTips =
            " select " +
            "  sum(tips.amount) debitAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 3 " +
            "and cast(tips.tip_date as date) between ? and ?";

    /**
     * Sum of tip amounts with tender type 5 dated in the range.
     */
    private static final String getChequeTips =
            " select " +
            "  sum(tips.amount) chequeAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 5 " +
            "and cast(tips.tip_date as date) between ? and ?";

    /**
     * Price plus tax of every service line whose sale is dated in the range. No refund test is
     * applied.
     */
    private static final String getCategoryServiceSales =
            " select " +
            " sum(saleService.price + saleService.tax) as serviceSales" +
            " from " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            " left join " + DatabaseManager.SALE_TABLE +
            " sale  on saleService.sale_id = sale.id " +
            " where cast(sale.sale_date as date) between ? and ?";

    /**
     * Price plus tax of every stock line whose sale is dated in the range. No refund test is
     * applied.
     */
    private static final String getCategoryProductSales =
            " select " +
            " sum(saleStock.price + saleStock.tax) as productSales" +
            " from " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            " left join " + DatabaseManager.SALE_TABLE +
            " sale  on saleStock.sale_id = sale.id " +
            " where cast(sale.sale_date as date) between ? and ?";

    /**
     * Returns the sum of type 3 tender amounts on txn_type 201 sales in the range, or zero.
     */
    public static BigDecimal getDebitSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getDebitSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            // Read by position; the only column is the aliased sum.
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the sum of type 5 tender amounts on txn_type 201 sales in the range, or zero.
     */
    public static BigDecimal getChequeSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getChequeSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the voucher redeem total, or zero when neither branch finds a voucher tender in the
     * range.
     */
    public static BigDecimal getVoucherRedeemSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getVoucherRedeemSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            // The second branch needs the same range again, so start and end are bound a second
            // time, at positions 3 and 4.
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns cash refund tenders plus rounding on txn_type 202 rows in the range, or zero.
     */
    public static BigDecimal getCashRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCashRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the sum of type 2 tender amounts on txn_type 202 rows, or zero.
     */
    public static BigDecimal getCreditRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCreditRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the sum of type 3 tender amounts on txn_type 202 rows, or zero.
     */
    public static BigDecimal getDebitRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getDebitRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the sum of type 4 tender amounts on txn_type 202 rows, or zero.
     */
    public static BigDecimal getVoucherRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getVoucherRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the sum of type 5 tender amounts on txn_type 202 rows, or zero.
     */
    public static BigDecimal getChequeRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getChequeRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the cash tips (tender type 1) dated in the range, or zero.
     */
    public static BigDecimal getCashTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCashTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            // A range with no cash tips gives a null sum, reported as zero.
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the tips with tender type 2 dated in the range, or zero.
     */
    public static BigDecimal getCreditTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCreditTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the tips with tender type 3 dated in the range, or zero.
     */
    public static BigDecimal getDebitTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getDebitTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the tips with tender type 5 dated in the range, or zero.
     */
    public static BigDecimal getChequeTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getChequeTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the price plus tax of service lines sold in the range, or zero.
     */
    public static BigDecimal getCategoryServiceSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryServiceSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the price plus tax of stock lines sold in the range, or zero.
     */
    public static BigDecimal getCategoryProductSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryProductSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the price plus tax of every voucher issued in the range, refunded or not, or zero.
     */
    public static BigDecimal getCategoryVoucherSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryVoucherSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns the price plus tax of refunded vouchers issued in the range, or zero. It binds the
     * same way as the other sum getters, only with index stepped on a separate line.
     */
    public static BigDecimal getRefundedVoucherSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRefundedVoucherSales);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            // A null sum, meaning no refunded voucher was issued in the range, becomes zero.
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            } else {
                return amount;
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
    }

    /**
     * Builds one TerminalCashInOut for each terminal seen in the range, holding its cash in, its
     * cash out and the same startCash for every terminal. Six timestamps are bound as start and
     * end three times. That matches the cash-in subquery, the cash-out subquery and the outer
     * terminal filter, in that order.
     */
    public static List<TerminalCashInOut> getTerminalsCashInOut(LocalDateTime startDate, LocalDateTime endDate, BigDecimal startCash) throws Exception {
        List<TerminalCashInOut> terminals = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRegisterCashReconciliation);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                TerminalCashInOut terminalRec = new TerminalCashInOut();
                // The position restarts at 1 for each terminal row.
                index = 0;
                index++;
                // The terminal value is read as a string, whatever the column type.
                terminalRec.setId(rs.getString(index));
                // startCash is passed through unchanged; the query holds no starting amount for
                // each terminal.
                terminalRec.setStartCash(startCash);
                index++;
                // Never null here, because the query maps a missing total to 0.
                terminalRec.setCashIn(rs.getBigDecimal(index));
                index++;
                terminalRec.setCashOut(rs.getBigDecimal(index));
                terminals.add(terminalRec);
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
        return terminals;
    }

    /**
     * Returns the weekly roster rows for one day code. setRostered(true) holds for every row,
     * since the query keeps only rows with rostered = 1.
     */
    public static List<WeeklyRoster> getRegularShiftStaff(int dayCode) throws Exception {
        List<WeeklyRoster> regularShiftStaff = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRegularShiftStaff);
            ps.setInt(1, dayCode);
            rs = ps.executeQuery();
            while (rs.next()) {
                WeeklyRoster regularShift = new WeeklyRoster();
                regularShift.setStaffId(rs.getString(1));
                // day_code is read as a short, and the start and end as SQL times.
                regularShift.setDayCode(rs.getShort(2));
                regularShift.setStartTime(rs.getTime(3));
                regularShift.setEndTime(rs.getTime(4));
                regularShift.setRostered(true);
                regularShiftStaff.add(regularShift);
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
        return regularShiftStaff;
    }

    /**
     * Returns the extra shifts starting on the date of extraShiftDate, with their start and end
     * timestamps. The date-time is bound as a timestamp and compared with the cast start date of
     * each shift.
     */
    public static List<DailyRoster> getExtraShiftStaff(LocalDateTime extraShiftDate) throws Exception {
        List<DailyRoster> extraShiftStaff = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getExtraShiftStaff);
            ZonedDateTime zdt = extraShiftDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(1, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                DailyRoster extraShift = new DailyRoster();
                extraShift.setStaffId(rs.getString(1));
                // The full start and end timestamps are kept, not only the date used for matching.
                extraShift.setStartShift(rs.getTimestamp(2));
                extraShift.setEndShift(rs.getTimestamp(3));
                extraShiftStaff.add(extraShift);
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
        return extraShiftStaff;
    }

    /**
     * Returns only staff ids. A staff member with two leave rows starting that day appears twice,
     * as the query has no distinct.
     */
    public static List<String> getLeaveStaff(LocalDateTime leaveDate) throws Exception {
        List<String> leaveStaff = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getLeaveStaff);
            ZonedDateTime zdt = leaveDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(1, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                leaveStaff.add(rs.getString(1));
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
        return leaveStaff;
    }

    /**
     * Closed dates in a range, cast to DATE. There is no order by, so rows come back in whatever
     * order the database returns them.
     */
    private static final String getScheduleClosedDates = " select  cast(closedDates.closed_date as date) from "
            + DatabaseManager.CLOSED_DATES_TABLE + " closedDates where cast(closedDates.closed_date as date) between ? and ?";

    /**
     * Returns each closed date in the range as a LocalDateTime. Each DATE is read with
     * getTimestamp, which gives the start of that day, and is then converted through JsDateUtil.
     */
    public static List<LocalDateTime> getScheduledClosedDates(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<LocalDateTime> closedDates = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getScheduleClosedDates);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                // Only one column exists, so the position is always 1.
                index = 0;
                index++;
                closedDates.add(JsDateUtil.getLocalDateTime(rs.getTimestamp(index)));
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
        return closedDates;
    }

    /**
     * Reads the single row and adds two slices, existing clients (the profiles count) first and
     * walk-ins second, with labels from the resource bundle. Both slices are added even when both
     * counts are 0.
     */
    public static List<PieChartData> getAppointmentClientTypes(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> clientTypeData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentClientTypes);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 0;
                index++;
                // First column: appointments with a client id.
                int profiles = rs.getInt(index);
                clientTypeData.add(new PieChartData(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.existing"), profiles));
                index++;
                // Second column: appointments without a client id.
                int walkins = rs.getInt(index);
                clientTypeData.add(new PieChartData(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin"), walkins));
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
        return clientTypeData;
    }

    /**
     * Turns each sex group into a pie slice whose label comes from the resource bundle and whose
     * value is the group's count.
     */
    public static List<PieChartData> getSexDemographics() throws Exception {
        List<PieChartData> sexDemoData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getSexDemographics);
            rs = ps.executeQuery();
            while (rs.next()) {
                int index = 0;
                index++;
                // getInt returns 0 for a null sex, which falls through to the default label.
                int sex = rs.getInt(index);
                String sexTerm;
                switch (sex) {
                    case 1:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.male");
                        break;
                    case 2:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.female");
                        break;
                    case 3:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.other");
                        break;
                    // Every value other than 1, 2 or 3 ends up here, and each such group adds its
                    // own slice with the same label.
                    default:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified");
                }
                // The count is in column 2.
                sexDemoData.add(new PieChartData(sexTerm, rs.getInt(++index)));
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
        return sexDemoData;
    }

    /**
     * Adds one slice per age band row: the band text from column 1 and its count from column 2.
     * Java evaluates the arguments from left to right, so the first ++index reads column 1 and the
     * second reads column 2. The query always returns eight rows, so the list holds eight slices.
     */
    public static List<PieChartData> getAgeDemographics() throws Exception {
        List<PieChartData> ageDemoData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAgeDemographics);
            rs = ps.executeQuery();
            while (rs.next()) {
                int index = 0;
                ageDemoData.add(new PieChartData(rs.getString(++index), rs.getInt(++index)));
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
        return ageDemoData;
    }

    /**
     * One slice per requested staff member, with the name as label and the request count as value,
     * most requested first. An empty range gives an empty list.
     */
    public static List<PieChartData> getPopularStaff(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> popularStaffData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getPopularStaff);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                // the first column is skipped; label and value start at column 2
                index = 1;
                popularStaffData.add(new PieChartData(rs.getString(++index), rs.getInt(++index)));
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
        return popularStaffData;
    }

    /**
     * One slice per staff member, with the name as label and the summed sales as value, highest
     * first.
     */
    public static List<PieChartData> getStaffTotalSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffTotalSales);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 1;
                // The id in column 1 is passed over; the name and the BigDecimal total follow it.
                totalSalesData.add(new PieChartData(rs.getString(++index), rs.getBigDecimal(++index)));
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
        return totalSalesData;
    }

    /**
     * One slice per stock item sold in the range, with its name as label and its summed price plus
     * tax as value.
     */
    public static List<PieChartData> getProductTotalSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getProductTotalSales);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 1;
                // The stock id in column 1 is passed over; the slice takes the name from column 2
                // and the total from column 3.
                totalSalesData.add(new PieChartData(rs.getString(++index), rs.getBigDecimal(++index)));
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
        return totalSalesData;
    }

    /**
     * One slice per service sold in the range, with its name as label and its summed price plus
     * tax as value.
     */
    public static List<PieChartData> getServiceTotalSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServiceTotalSales);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 1;
                // The service id in column 1 is passed over; the slice takes the name from column
                // 2 and the total from column 3.
                totalSalesData.add(new PieChartData(rs.getString(++index), rs.getBigDecimal(++index)));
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
        return totalSalesData;
    }

    /**
     * Runs the month query twelve times on one statement and always returns twelve points, January
     * first, each labelled with the short month name in the default locale. The year is parsed
     * from the string on every pass. A non-numeric year throws NumberFormatException after the
     * connection is taken, and the finally block still releases it.
     */
    public static List<LineChartData> getMonthOnMonthSales(String year) throws Exception {
        List<LineChartData> totalSalesData = new ArrayList<>();
        // Only the month of this LocalDate is used, to make the label; its year plays no part in
        // the query.
        LocalDate month = LocalDate.of(2000, Month.JANUARY, 1);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getMonthSales);
            // i runs from 1 to 12, the values of JANUARY and DECEMBER.
            for (int i = Month.JANUARY.getValue(); i <= Month.DECEMBER.getValue(); i++) {
                int index = 0;
                index++;
                ps.setInt(index, Integer.parseInt(year));
                index++;
                ps.setInt(index, i);
                index++;
                ps.setInt(index, Integer.parseInt(year));
                index++;
                ps.setInt(index, i);
                // Running the statement again closes the previous result set, as JDBC requires, so
                // the finally block only has to close the last one.
                rs = ps.executeQuery();
                // Starts at zero so every month still gets a point if no row comes back. The
                // query's CASE already returns 0 for a month without sales.
                LineChartData monthSaleTotal = new LineChartData(month.format(formatter), BigDecimal.ZERO);
                while (rs.next()) {
                    index = 0;
                    monthSaleTotal = new LineChartData(month.format(formatter), rs.getBigDecimal(++index));
                }
                totalSalesData.add(monthSaleTotal);
                // Moves the label on one month in step with i.
                month = month.plusMonths(1);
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
        return totalSalesData;
    }

    /**
     * One point per year from firstYear to lastYear inclusive, each labelled with the year. If
     * firstYear is greater than lastYear the list is empty; a first year two below the last gives
     * three points.
     */
    public static List<LineChartData> getYearOnYearSales(String firstYear, String lastYear) throws Exception {
        List<LineChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getYearSales);
            // lastYear is parsed again every time the loop condition is tested.
            for (int i = Integer.parseInt(firstYear); i <= Integer.parseInt(lastYear); i++) {
                int index = 0;
                index++;
                // Both union branches take the same year.
                ps.setInt(index, i);
                index++;
                ps.setInt(index, i);
                rs = ps.executeQuery();
                // Starts at zero so each year gets a point even if no row comes back.
                LineChartData yearSaleTotal = new LineChartData(String.valueOf(i), BigDecimal.ZERO);
                while (rs.next()) {
                    index = 0;
                    yearSaleTotal = new LineChartData(String.valueOf(i), rs.getBigDecimal(++index));
                }
                totalSalesData.add(yearSaleTotal);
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
        return totalSalesData;
    }
}
