package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import java.text.MessageFormat;

/**
 * SQL texts for the reports. Each string is built once, when the class loads, so the column names
 * and labels come from the resource bundle as it is at that moment. Resource text is placed inside
 * double-quoted names and single-quoted literals as is, so labels must not contain those quote
 * characters. The date formatting uses the JSTIMESTAMPFORMAT and JSDATEFORMAT functions, with
 * patterns such as 'h:mma, MMM dd y'.
 */
public class ReportDbManager {
  /**
   * Pending appointments for one staff member. Bind the staff id, range start, then range end.
   * BETWEEN includes both ends. Status 1 is pending. When client.first_name is null, meaning no
   * joined client, the client column reads as the walk-in label with the walk-in name in brackets.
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
   * Pending appointments for one client. Bind the client id, range start, then range end. No
   * walk-in branch is needed, because a set client_id always selects a client row.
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
   * Walk-ins are appointments with a null client_id, so the client table is not joined. Only two
   * values are bound: range start and range end. Apart from the first column, the column names
   * reuse the pendingApptsByClient keys.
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
   * Filtering on service.id matches the join on appt.service_id, so it gives the same rows as
   * appt.service_id = ?. Bind the service id, range start, then range end. A null client first
   * name shows the walk-in label followed by the walk-in name in brackets.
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
   * The formatted() arguments fill the placeholders strictly in the order they appear in the text,
   * so moving a column or status line means reordering the arguments too. Status 1, 2 and 4 get
   * the pending, complete and invoiced labels. Statuses 3 and 5 are left out by the where clause.
   * Any other status shows the undef label. The colon is stripped from the status label before it
   * is used as a column name. Bind the range start, then the range end.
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
   * All pending appointments with their category, reached through service.service_category_id.
   * Bind the range start, then the range end. An appointment whose service has no category still
   * appears, with a null category.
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
   * Cancellations are filtered and sorted by can.cancel_date, not by appointment start. Staff
   * comes from the cancellation row (can.staff_id), not from the appointment. MessageFormat puts
   * the "cancelled" word into the header patterns for the date and staff columns. The client
   * column joins only the client table and has no walk-in branch. Bind the range start, then the
   * range end.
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
   * Reminder list. Bind the range start, then the range end. A row is listed only if it is
   * pending, starts after CURRENT_TIMESTAMP (even inside the range), has reminded = 0, and has at
   * least one non-empty contact. A null contact column fails the != '' test, so it does not count
   * as a contact. Walk-in contact text is split by prefix. "m:0412" gives "0412" as phone 1 and
   * empty phone 2. "o:0412" gives empty phone 1 and "0412" as phone 2. Text with neither prefix
   * goes whole into phone 2. Clients use contact_phone_1 and contact_phone_2 as stored.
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
   * Birthday list for one date. Bind four values in this order: the date for the age column, the
   * same date twice for the filter, then a marketing_opt_out value to leave out. Age is the
   * whole-day count since dob divided by 365.25 and cut to an int. A client is listed when that
   * age changes between the day before and the given day. For example, dob 2000-03-10 and date
   * 2024-03-10 give 8766 days, so 8766 / 365.25 = 24.0 and the age is 24; the day before gives
   * 8765 / 365.25 = 23.997, so 23; the ages differ and the client is listed. Because 365.25 only
   * approximates the calendar, the matching day is the one where the truncated quotient steps up.
   * Rows with a null dob or a null marketing_opt_out fail the comparisons and are not returned.
   * Only clients with deleted = 0 and active = 1 are listed.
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
}
