package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;

/**
 * Holds the staff, client and service IDs that the sample appointments refer to, and inserts those
 * appointments through AppointmentDbManager.
 */
public class TrainingData {

    /**
     * Staff IDs; staffId1 has the fullest sample day.
     */
    private static String staffId1;
    private static String staffId2;
    private static String staffId3;
    private static String staffId4;

    /**
     * The one client ID used; all other sample appointments are walk-ins.
     */
    private static String clientId6;

    /**
     * Service IDs; the number in each name matches the service number in its price keys, e.g.
     * serviceId11 with training.service11.
     */
    private static String serviceId7;
    private static String serviceId8;
    private static String serviceId10;
    private static String serviceId11;
    private static String serviceId13;
    private static String serviceId16;
    private static String serviceId20;

    /**
     * Inserts the sample Saturday appointments, one client appointment and the rest walk-ins,
     * on the given day.
     */
    private static void insertSatAppts(LocalDateTime apptDay) throws Exception {
        // Every insert in this method is preceded by a 1 ms pause, so no two inserts start within
        // the same millisecond of the system clock. Keep the pause in front of any appointment
        // added here.
        Thread.sleep(1L);
        Appointment appt = new Appointment();
        // The ID fields start as null and this method only reads them, so they need values before
        // it runs or null IDs are passed to every appointment.
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId11);
        appt.setClientId(clientId6);
        // Only the date of apptDay is used; its time of day is replaced by the fixed hour and
        // minute. An apptDay at 15:20 still gives a 9:00 start on that day.
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        // Every appointment in this method gets the same status value.
        appt.setStatus((short) 1);
        // Only this first appointment, the one with a client, is marked as a staff request; every
        // walk-in below sets false.
        appt.setStaffRequest(true);
        // Duration is stored apart from the timestamps and is kept equal to end minus start in
        // minutes: 9:00 to 9:30 gives 30. Change the times and the duration together in every
        // block.
        appt.setDuration(30);
        // The price text is parsed as a double and then turned into a BigDecimal through the
        // double's decimal string, so "25" is stored as 25.0 and "12.5" as 12.5. A missing key
        // throws MissingResourceException and non-numeric text throws NumberFormatException.
        // Either one ends the method, and nothing here removes the appointments already inserted.
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        // A new Appointment is built for each insert rather than reusing the previous object.
        // Walk-ins never set a client ID, so reusing the object would carry clientId6 from the
        // first appointment into them.
        appt = new Appointment();
        // No two appointments for the same staff member overlap. staffId1 has eight slots from
        // 9:00 to 13:45, staffId2 three, staffId3 three and staffId4 two. Check the other blocks
        // of a staff member before moving a start or end time.
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId16);
        // Walk-ins carry a name and contact number from the resource bundle instead of a client
        // ID. Each walkinNN key group from 22 to 36 is used exactly once in this method, and the
        // numbers do not follow time order.
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 50)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId16);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 50)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId10);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(45);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId20);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(45);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId13);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        // serviceId13 takes 15 minutes here (13:30 to 13:45) but 20 minutes for staffId3 (10:30 to
        // 10:50). The duration is set per appointment and is not taken from the service.
        appt.setDuration(15);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        // From here on staffId2's day starts again at 9:00, in parallel with staffId1's.
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        // The price band follows the staff member, not the service. staffId1 always uses band3,
        // staffId2 and staffId4 band2, and staffId3 band1. Moving an appointment to another staff
        // member means changing its price key to match.
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId16);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 50)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId3);
        // serviceId8 and serviceId7 appear only for staffId3. Its two 30-minute slots run back to
        // back from 9:00 to 10:00.
        appt.setServiceId(serviceId8);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band1Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId3);
        appt.setServiceId(serviceId7);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band1Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId3);
        appt.setServiceId(serviceId13);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 50)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        // staffId4 has a gap between 9:30 and 11:00 and ends at 11:20.
        appt.setStaffId(staffId4);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1L);
        appt = new Appointment();
        appt.setStaffId(staffId4);
        appt.setServiceId(serviceId16);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 20)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
    }

}
