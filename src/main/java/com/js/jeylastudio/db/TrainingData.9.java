package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;

/**
 * Static ids shared by the training rows. The insert method reads them and never writes them.
 */
public class TrainingData {
    /**
     * These ids are only read here, never checked. They must be assigned before insertWedAppts
     * runs, or every row gets a null id.
     */
    private static String staffId1;
    private static String staffId2;
    private static String staffId3;
    private static String staffId4;
    private static String clientId3;
    private static String serviceId1a;
    private static String serviceId1b;
    private static String serviceId1c;
    private static String serviceId9;
    private static String serviceId11;
    private static String serviceId13;
    private static String serviceId16;
    private static String serviceId20;
    /**
     * Inserts one weekday's fixed schedule for four staff members, all on the calendar date of
     * apptDay. Only its year, month and day are read, so its time of day has no effect. Calling it
     * twice for the same day inserts every row again, because nothing here looks for existing
     * rows. A failing insert stops the method, and rows already inserted before it stay.
     */
    private static void insertWedAppts(LocalDateTime apptDay) throws Exception {
        // Each insert is preceded by a pause of at least one millisecond, so no two rows in this
        // batch are written within the same clock millisecond. Keep the pause in front of any row
        // added here. InterruptedException from the sleep is one reason the method declares
        // Exception.
        Thread.sleep(1);
        Appointment appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId20);
        // This is the only row in the batch tied to a client id; every other booked row names a
        // walk-in instead.
        appt.setClientId(clientId3);
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 0)).getTime()));
        // The end time, start time and setDuration must agree in minutes: 9:00 to 9:45 gives 45.
        // Change all three together when moving a slot.
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(45);
        // The price comes from a text entry in the resource bundle. A missing key throws
        // MissingResourceException, and text that is not a number throws NumberFormatException.
        // BigDecimal.valueOf goes through the double's shortest text form, so "25.5" gives 25.5
        // with scale 1, not 25.50.
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        // A new object for each row keeps fields set on an earlier row from carrying into the next
        // one, such as walk-in names, the reminded flag or the note.
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin6.firstName"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin6.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                10, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                10, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        // The band in the price key follows the staff member in this data: band 3 for staffId1,
        // band 2 for staffId2 and staffId4, and band 1 for staffId3.
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        // Breaks use this literal service id rather than a field. They have no client or walk-in,
        // a zero price, and no staff-request flag. Their status is 5, while every booked row here
        // uses 1.
        appt.setServiceId("service-break-0001");
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                12, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                12, 30)).getTime()));
        appt.setStatus((short) 5);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.ZERO);
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        // staffId2's rows run 9:00 to 9:30, 9:30 to 9:50, and 10:30 to 11:00, then a break from
        // 12:00 to 12:30. Where one row ends exactly as the next starts, that shared edge has to
        // be kept if either time is moved, or the two rows overlap.
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin40.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin40.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin40.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId16);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 50)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId9);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin7.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin7.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin7.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                10, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                11, 0)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId("service-break-0001");
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                12, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                12, 30)).getTime()));
        appt.setStatus((short) 5);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.ZERO);
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        // staffId3 has one booked row, 9:00 to 9:20, and a break from 13:00 to 13:30. staffId4
        // also breaks at 13:00, while the first two staff break at 12:00.
        appt.setStaffId(staffId3);
        appt.setServiceId(serviceId13);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin10.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin10.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin10.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 20)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId3);
        appt.setServiceId("service-break-0001");
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                13, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                13, 30)).getTime()));
        appt.setStatus((short) 5);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.ZERO);
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId4);
        // staffId4's three rows are the same walk-in back to back: 9:00 to 9:30, 9:30 to 10:00,
        // and 10:00 to 10:45, each with a different service. Each row repeats the walk-in fields
        // because each object starts empty.
        appt.setServiceId(serviceId1a);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 30)).getTime()));
        appt.setStatus((short) 1);
        // Only staffId4's rows set the staff request to true. Only the second and third of them
        // are marked reminded, and only the second carries a note.
        appt.setStaffRequest(true);
        appt.setDuration(30);
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId4);
        appt.setServiceId(serviceId1b);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                9, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                10, 0)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(true);
        appt.setReminded(true);
        appt.setDuration(30);
        appt.setNote(JeylaStudio.getResourceBundle().getString("training.appointment.processing.note"));
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId4);
        appt.setServiceId(serviceId1c);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin11.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                10, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                10, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(true);
        appt.setReminded(true);
        appt.setDuration(45);
        appt.setQuotePrice(
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId4);
        appt.setServiceId("service-break-0001");
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                13, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(
                apptDay.getYear(),
                apptDay.getMonthValue(),
                apptDay.getDayOfMonth(),
                13, 30)).getTime()));
        appt.setStatus((short) 5);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.ZERO);
        AppointmentDbManager.insertAppointment(appt);
    }
}
