package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;

/**
 * Seeds a week of sample appointments dated from today onward, using ids held in static fields.
 * The fields must hold their values before any insert method runs, because each appointment is
 * given whatever value the field holds at that moment.
 */
public class TrainingData {

    private static String staffId1;
    private static String staffId2;
    private static String staffId3;
    private static String staffId4;
    private static String clientId1;
    private static String clientId2;
    private static String clientId5;
    private static String clientId7;
    private static String clientId8;
    private static String serviceId4a;
    private static String serviceId4b;
    private static String serviceId4c;
    private static String serviceId6;
    private static String serviceId10;
    private static String serviceId11;
    private static String serviceId16;
    private static String serviceId19;
    private static String serviceId23;
    private static String serviceId24;
    
    private static void insertTrainingAppointments() throws Exception{
        // The time of day from now() is never used. Each appointment takes only the year, month
        // and day from apptDay and sets its own hour and minute.
        LocalDateTime apptDay = LocalDateTime.now();
        // Seven steps visit each day of the week exactly once, whatever day it is today. Started
        // on a Thursday, this covers Thursday through the following Wednesday. Every branch must
        // advance apptDay by one day, or the same day would be handled again on the next pass.
        for(int i = 0; i < 7; i++){
            switch(apptDay.getDayOfWeek().getValue()) {
                case 1:
                    insertMonAppts(apptDay);
                    apptDay = apptDay.plusDays(1);
                    break;
                case 2:
                    insertTuesAppts(apptDay);
                    apptDay = apptDay.plusDays(1);
                    break;
                case 3:
                    insertWedAppts(apptDay);
                    apptDay = apptDay.plusDays(1);
                    break;
                case 4:
                    insertThursAppts(apptDay);
                    apptDay = apptDay.plusDays(1);
                    break;
                case 5:
                    insertFriAppts(apptDay);
                    apptDay = apptDay.plusDays(1);
                    break;
                case 6:
                    insertSatAppts(apptDay);
                    apptDay = apptDay.plusDays(1);
                    break;
                // getValue() runs from 1 for Monday to 7 for Sunday, so Sunday gets no
                // appointments and is only stepped over.
                case 7://Sun
                    apptDay = apptDay.plusDays(1);
                    break;
            }
        }
    }
    
    /**
     * Monday's schedule: two bookings and a break for staffId1, plus a booking and a walk-in for
     * staffId2.
     */
    private static void insertMonAppts(LocalDateTime apptDay) throws Exception {
        //Short pause before each insert
        Thread.sleep(1);
        Appointment appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId11);
        appointment.setClientId(clientId7);
        // Start and end are fixed clock times on apptDay's date, and the duration set below is the
        // gap between them in minutes (9:00 to 9:30 gives 30).
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(30);
        // The price comes from the resource bundle as text. A missing key or a non-numeric value
        // throws, and no later appointments for this day or the rest of the week are inserted.
        // Inserts already made are not undone here. BigDecimal.valueOf goes through
        // Double.toString, so "25.5" becomes 25.5.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId10);
        appointment.setClientId(clientId5);
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        // A break blocks staff time with the fixed "service-break-0001" service id, status 5, no
        // client and a zero price. Unlike the bookings, it sets no staff-request flag.
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId("service-break-0001");
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 45)).getTime()));
        appointment.setStatus((short) 5);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.ZERO);
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId2);
        appointment.setServiceId(serviceId16);
        appointment.setClientId(clientId8);
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 20)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        // The price key names the service and a band. Bookings for the same service can differ
        // only by band, as serviceId16 uses band2 here and band3 on Tuesday.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        // A walk-in has no client id. The name and contact details come from the resource bundle
        // instead.
        appointment = new Appointment();
        appointment.setStaffId(staffId2);
        appointment.setServiceId(serviceId19);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin1.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin1.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin1.contactNbr"));
        appointment.setWalkinEmail(JeylaStudio.getResourceBundle().getString("training.appointment.walkin1.email"));
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(30);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.band2Price"))));
        AppointmentDbManager.insertAppointment(appointment);
    }
    
    /**
     * Tuesday's schedule covers staffId1, staffId2, staffId3 and staffId4, including chained
     * bookings for the same client.
     */
    private static void insertTuesAppts(LocalDateTime apptDay) throws Exception {
        //Short pause before each insert
        Thread.sleep(1);
        Appointment appointment = new Appointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId(serviceId23);
        appointment.setClientId(clientId2);
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(15);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band2Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        // This starts at 9:45, exactly when the clientId2 booking above ends, so the client has
        // two back-to-back services with staffId4.
        appointment = new Appointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId(serviceId24);
        appointment.setClientId(clientId2);
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(15);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band2Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        // This walk-in supplies no email, unlike walk-ins 1 and 2.
        appointment = new Appointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId(serviceId10);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin5.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin5.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin5.contactNbr"));
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 30)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 15)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band2Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId("service-break-0001");
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 45)).getTime()));
        appointment.setStatus((short) 5);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.ZERO);
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        // This walk-in fills staffId1's 9:00 to 9:20 slot, before the clientId1 chain begins at
        // 10:00.
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId16);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin2.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin2.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin2.contactNbr"));
        appointment.setWalkinEmail(JeylaStudio.getResourceBundle().getString("training.appointment.walkin2.email"));
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 20)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        // A second break for staffId1 starts at 12:45, after the clientId1 chain ends at 12:15.
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId("service-break-0001");
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 45)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 30)).getTime()));
        appointment.setStatus((short) 5);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.ZERO);
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        // serviceId4a, 4b and 4c run back to back for clientId1 from 10:00 to 12:15. Each start
        // equals the previous end, so moving one time means moving the others.
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4a);
        appointment.setClientId(clientId1);
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4b);
        appointment.setClientId(clientId1);
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        // Only the 4b and 4c bookings are marked as reminded, and only 4b carries a note.
        appointment.setReminded(true);
        appointment.setDuration(45);
        appointment.setNote(JeylaStudio.getResourceBundle().getString("training.appointment.processing.note"));
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4c);
        appointment.setClientId(clientId1);
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 15)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setReminded(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId16);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin3.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin3.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin3.contactNbr"));
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 20)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId3);
        appointment.setServiceId(serviceId6);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin4.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin4.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin4.contactNbr"));
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.band1Price"))));
        AppointmentDbManager.insertAppointment(appointment);
        Thread.sleep(1);
        appointment = new Appointment();
        appointment.setStaffId(staffId2);
        appointment.setServiceId(serviceId11);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin37.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin37.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin37.contactNbr"));
        appointment.setStartTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointment.setEndTimeStamp(new java.sql.Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), 
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(30);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        AppointmentDbManager.insertAppointment(appointment);
    }
}
