package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;

public class TrainingData
{
    private static String staffId1;
    private static String staffId2;
    private static String staffId3;
    private static String staffId4;

    private static String clientId9;

    private static String serviceId7;
    private static String serviceId10;
    private static String serviceId11;
    private static String serviceId17a;
    private static String serviceId17b;
    private static String serviceId17c;
    private static String serviceId17d;
    private static String serviceId16;
    private static String serviceId22;

    /**
     * Inserts eleven appointments on the calendar date of apptDay. Its hour, minute and seconds
     * are ignored, because every slot is rebuilt from its year, month and day. The method reads
     * the static staff, client and service ids but never assigns them, so they must be filled
     * before it runs. An exception ends the method partway, and appointments inserted before the
     * failing one are not removed here.
     */
    private static void insertThursAppts(LocalDateTime apptDay) throws Exception
    {
        // Each insert starts at least one millisecond after the previous one. Without these
        // pauses, several appointments could be written within the same millisecond. Thread.sleep
        // can throw InterruptedException, one reason the method declares Exception.
        Thread.sleep(1);
        Appointment appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId16);
        // This is the only appointment tied to a stored client id. All the others carry walk-in
        // name and contact fields instead.
        appt.setClientId(clientId9);
        // JsDateUtil.getDate turns the LocalDateTime into a Date, whose millisecond value seeds
        // the Timestamp.
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 12, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 12, 50)).getTime()));
        // Every appointment here is inserted with status 1.
        appt.setStatus((short) 1);
        // Staff requested is true only here and for the serviceId11 slot with staffId1. Every
        // other appointment in this method sets it to false.
        appt.setStaffRequest(true);
        // Duration is in minutes and always equals end minus start, here 12:30 to 12:50 = 20. Keep
        // both in step when moving a slot.
        appt.setDuration(20);
        // A missing bundle key makes getString throw MissingResourceException. Text that is not a
        // number makes parseDouble throw NumberFormatException. BigDecimal.valueOf takes the
        // double's shortest decimal form, so a bundle value of 25.5 becomes 25.5, not a long
        // binary expansion.
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId10);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 13, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 13, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(45);
        // The price band follows the staff member, not the service. staffId1 always uses band3,
        // staffId2 and staffId4 band2, and staffId3 band1. serviceId11 and serviceId16 therefore
        // appear with two different prices.
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        // staffId1's three slots, 12:30 to 12:50, 13:00 to 13:45 and 14:00 to 14:30, do not
        // overlap.
        appt.setStaffId(staffId1);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin16.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin16.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin16.contactNbr"));
        // Walk-in16 is the only walk-in given an email address.
        appt.setWalkinEmail(JeylaStudio.getResourceBundle().getString("training.appointment.walkin16.email"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 30)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(true);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        AppointmentDbManager.insertAppointment(appt);

        // The four serviceId17a to 17d appointments share the same walk-in13 details and staffId2.
        // They run back to back from 12:00 to 14:00 (45 + 15 + 15 + 45 minutes). Each one starts
        // where the previous ends, so a changed end time must shift the later starts.
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId17a);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 12, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 12, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(45);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId17b);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 12, 45)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 13, 0)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        // Only the 17b, 17c and 17d parts are marked reminded; 17a is not.
        appt.setReminded(true);
        appt.setDuration(15);
        // Only 17b carries a note.
        appt.setNote(JeylaStudio.getResourceBundle().getString("training.appointment.processing.note"));
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId17c);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 13, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 13, 15)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setReminded(true);
        appt.setDuration(15);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId2);
        appt.setServiceId(serviceId17d);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 13, 15)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 0)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setReminded(true);
        appt.setDuration(45);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        // staffId4's two slots, 12:30 to 12:50 and 13:30 to 14:00, leave a gap between them.
        appt.setStaffId(staffId4);
        appt.setServiceId(serviceId7);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin14.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin14.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin14.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 12, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 12, 50)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(20);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId4);
        appt.setServiceId(serviceId11);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 13, 30)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 0)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        AppointmentDbManager.insertAppointment(appt);

        // The walk-in15 appointments for staffId3 are contiguous, 14:00 to 14:15 then 14:15 to
        // 14:45. Both are priced at band1.
        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId3);
        appt.setServiceId(serviceId22);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 0)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 15)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(15);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band1Price"))));
        AppointmentDbManager.insertAppointment(appt);

        Thread.sleep(1);
        appt = new Appointment();
        appt.setStaffId(staffId3);
        appt.setServiceId(serviceId16);
        appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.firstName"));
        appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.lastname"));
        appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.contactNbr"));
        appt.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 15)).getTime()));
        appt.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(),
                apptDay.getDayOfMonth(), 14, 45)).getTime()));
        appt.setStatus((short) 1);
        appt.setStaffRequest(false);
        appt.setDuration(30);
        appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))));
        AppointmentDbManager.insertAppointment(appt);
    }
}
