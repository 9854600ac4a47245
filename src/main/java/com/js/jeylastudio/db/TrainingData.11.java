package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;

/**
 * Holds the ids the training rows are built from. insertFriAppts reads only these static fields,
 * never its own parameters, for staff, client and service.
 */
public class TrainingData {
    	
	/**
	 * Nothing in this file assigns these fields. They must be set before insertFriAppts runs, or
	 * every row it builds carries a null staff, client or service id.
	 */
	private static String staffId1;
	private static String staffId2;
	private static String staffId3;
	private static String staffId4;
	
	private static String clientId4;
	
	private static String serviceId3a;
	private static String serviceId3b;
	private static String serviceId3c;
	private static String serviceId10;
	private static String serviceId11;
	private static String serviceId16;
	private static String serviceId21;
	private static String serviceId22;
	
	/**
	 * Inserts the training appointments and breaks for the given Friday.
	 * Status 1 marks a booked appointment, status 5 a break.
	 */
	private static void insertFriAppts(LocalDateTime apptDay) throws Exception {
		// Reassigned to a new Appointment before each row, so nothing set on one row (note,
		// reminded, walk-in names) carries into the next.
		Appointment appt;
		
		// Each insert starts at least one millisecond after the previous one, so no two inserts
		// run within the same clock millisecond. Keep the pause before every insertAppointment
		// call when rows are added.
		Thread.sleep(1);
		appt = new Appointment();
		appt.setStaffId(staffId1);
		appt.setServiceId(serviceId21);
		appt.setClientId(clientId4);
		// Only the year, month and day of apptDay are used; its time of day is dropped and
		// replaced by the fixed hour and minute. The minute literal 00 is octal zero, so a minute
		// written as 08 or 09 would not compile.
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,00)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,45)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(true);
		// Duration is kept equal to the gap between start and end in minutes, for example 9:00 to
		// 9:45 gives 45. Change both together.
		appt.setDuration(45);
		// The bundle string is parsed as a double and turned into a BigDecimal through its decimal
		// text, so "25" becomes 25.0 with scale 1. A missing key or non-numeric text throws and
		// ends the method. Price bands follow the staff: band3 keys for staffId1, band2 for
		// staffId2 and staffId4, band1 for staffId3.
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service21.band3Price"))));
	    // If a later row fails, the method exits with the exception and nothing here removes the
	    // rows already inserted.
	    AppointmentDbManager.insertAppointment(appt);
		
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId1);
		// Break rows use the literal break service id, status 5 and a zero price. They have no
		// client, no walk-in details and no staff request flag.
		appt.setServiceId("service-break-0001");
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						12,0)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						12,30)).getTime()));
		appt.setStatus((short) 5);
		appt.setDuration(30);
		appt.setQuotePrice(BigDecimal.ZERO);
	    AppointmentDbManager.insertAppointment(appt);
	    
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId1);
		appt.setServiceId(serviceId16);
		// Resource bundle keys are case-sensitive. The walk-in keys use "firstName" but
		// "lastname", and the properties file must match each spelling exactly.
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,0)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,20)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(true);
		appt.setDuration(20);
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
	    AppointmentDbManager.insertAppointment(appt);
		
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId1);
		appt.setServiceId(serviceId10);
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,15)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						11,0)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(true);
		appt.setDuration(45);
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service10.band3Price"))));
	    AppointmentDbManager.insertAppointment(appt);

		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId2);
		appt.setServiceId(serviceId3a);
		// The same walk-in (walkin19) is booked for serviceId3a, serviceId3b and serviceId3c back
		// to back with staffId2, from 9:00 to 11:00. Their start and end times chain: each row
		// starts when the previous one ends.
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,0)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,30)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(false);
		appt.setDuration(30);
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service3a.band2Price"))));
	    AppointmentDbManager.insertAppointment(appt);
		
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId2);
		appt.setServiceId(serviceId3b);
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,30)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,15)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(false);
		// Only the serviceId3b and serviceId3c rows set reminded; every other row leaves it at the
		// Appointment default.
		appt.setReminded(true);
		appt.setDuration(45);
		appt.setNote(JeylaStudio.getResourceBundle().getString("training.appointment.processing.note"));
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service3b.band2Price"))));
	    AppointmentDbManager.insertAppointment(appt);
	    
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId2);
		appt.setServiceId(serviceId3c);
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin19.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,15)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						11,0)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(false);
		appt.setReminded(true);
		appt.setDuration(45);
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service3c.band2Price"))));
	    AppointmentDbManager.insertAppointment(appt);

		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId2);
		appt.setServiceId(serviceId11);
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,45)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,15)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(false);
		appt.setDuration(30);
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
	    AppointmentDbManager.insertAppointment(appt);
		
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId2);
		appt.setServiceId("service-break-0001");
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						11,45)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						12,15)).getTime()));
		appt.setStatus((short) 5);
		appt.setDuration(30);
		appt.setQuotePrice(BigDecimal.ZERO);
	    AppointmentDbManager.insertAppointment(appt);
	    
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId3);
		appt.setServiceId(serviceId22);
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,30)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,45)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(false);
		appt.setDuration(15);
		appt.setNote(JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.note"));
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service22.band1Price"))));
	    AppointmentDbManager.insertAppointment(appt);
	    
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId3);
		appt.setServiceId("service-break-0001");
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						12,30)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						13,0)).getTime()));
		appt.setStatus((short) 5);
		appt.setDuration(30);
		appt.setQuotePrice(BigDecimal.ZERO);
	    AppointmentDbManager.insertAppointment(appt);
	    
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId4);
		appt.setServiceId(serviceId16);
		// The walkin21 details are reused here for a staffId4 row at 9:45, the same time the
		// staffId3 row for walkin21 ends.
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						9,45)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,5)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(false);
		appt.setDuration(20);
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))));
	    AppointmentDbManager.insertAppointment(appt);
	    
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId4);
		appt.setServiceId(serviceId11);
		appt.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.firstName"));
		appt.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.lastname"));
		appt.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.contactNbr"));
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						10,30)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						11,0)).getTime()));
		appt.setStatus((short) 1);
		appt.setStaffRequest(false);
		appt.setDuration(30);
		appt.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(
				JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
	    AppointmentDbManager.insertAppointment(appt);
		
		Thread.sleep(1);
	    appt = new Appointment();
		appt.setStaffId(staffId4);
		appt.setServiceId("service-break-0001");
		appt.setStartTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						12,45)).getTime()));
		appt.setEndTimeStamp(new Timestamp(
				JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(),
						apptDay.getMonthValue(),apptDay.getDayOfMonth(),
						13,15)).getTime()));
		appt.setStatus((short) 5);
		appt.setDuration(30);
		appt.setQuotePrice(BigDecimal.ZERO);
	    AppointmentDbManager.insertAppointment(appt);
		
	}
	
}
