package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.AppointmentMessage;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Fills the database with sample data for the training mode. Every insert method reads the static
 * ID fields below, so these must already hold the IDs of existing staff, client and service rows.
 * A null field is passed straight to the database managers.
 */
public class TrainingData
{
  // Associate a field with each of the staff member IDs
  private static String staffId1;
  private static String staffId2;
  private static String staffId3;
  private static String staffId4;

  // Associate a field with each of the client IDs
  private static String clientId1;
  private static String clientId3  ;
  private static String clientId5 ;
  private static String clientId7 ;
  private static String clientId8 ;
  
  // Associate a field with each of the service IDs
  private static String serviceId1a;
  private static String serviceId1b;
  private static String serviceId1c;

  private static String serviceId3a;
  private static String serviceId3b;
  private static String serviceId3c;
  
  private static String serviceId4a;
  private static String serviceId4b;
  private static String serviceId4c;
  
  private static String serviceId5a;
  private static String serviceId5b;
  private static String serviceId5c;
  
  private static String serviceId6;
  private static String serviceId7;
  private static String serviceId8;
  private static String serviceId9;
  private static String serviceId10;
  private static String serviceId11;
  private static String serviceId12;
  private static String serviceId13;
  private static String serviceId14;
  private static String serviceId15;
  private static String serviceId16;

  private static String serviceId17a;
  private static String serviceId17b;
  private static String serviceId17c;
  private static String serviceId17d;

  private static String serviceId18a;
  private static String serviceId18b;
  private static String serviceId18c;
  private static String serviceId18d;
  
  private static String serviceId19;
  private static String serviceId20;
  private static String serviceId21;
  private static String serviceId22;
  private static String serviceId23;
  private static String serviceId24;
  private static String serviceId25;
  
  /*******************************************************
   * Inserts the training service capability-to-staff    *
   * assignments.                                        *
   *******************************************************/
  private static void insertTrainingStaffCapabilities() throws Exception
  {
    // This one list is reused for four staff members. Each call receives only the services added
    // since the last clear(), so the order of clear, add and insert must stay as it is.
    ArrayList<Service> serviceList = new ArrayList<>();
    serviceList.add(new Service(serviceId22));
    serviceList.add(new Service(serviceId6));
    serviceList.add(new Service(serviceId7));
    serviceList.add(new Service(serviceId8));
    serviceList.add(new Service(serviceId9));
    serviceList.add(new Service(serviceId12));
    serviceList.add(new Service(serviceId13));
    serviceList.add(new Service(serviceId14));
    serviceList.add(new Service(serviceId15));
    serviceList.add(new Service(serviceId16));
    serviceList.add(new Service(serviceId17a));
    serviceList.add(new Service(serviceId17b));
    serviceList.add(new Service(serviceId17c));
    serviceList.add(new Service(serviceId17d));
    serviceList.add(new Service(serviceId18a));
    serviceList.add(new Service(serviceId18b));
    serviceList.add(new Service(serviceId18c));
    serviceList.add(new Service(serviceId18d));
    serviceList.add(new Service(serviceId19));
    serviceList.add(new Service(serviceId21));

    // staffId3 gets no 1x, 3x to 5x, 10, 11, 20 or 23 to 25 services.
    StaffDbManager.insertStaffCapabilities(staffId3, serviceList);

    serviceList.clear();
    serviceList.add(new Service(serviceId22));
    serviceList.add(new Service(serviceId1a));
    serviceList.add(new Service(serviceId1b));
    serviceList.add(new Service(serviceId1c));    
    serviceList.add(new Service(serviceId3a));
    serviceList.add(new Service(serviceId3b));
    serviceList.add(new Service(serviceId3c));    
    serviceList.add(new Service(serviceId4a));
    serviceList.add(new Service(serviceId4b));
    serviceList.add(new Service(serviceId4c));    
    serviceList.add(new Service(serviceId5a));
    serviceList.add(new Service(serviceId5b));
    serviceList.add(new Service(serviceId5c));    
    serviceList.add(new Service(serviceId6));
    serviceList.add(new Service(serviceId7));
    serviceList.add(new Service(serviceId8));
    serviceList.add(new Service(serviceId9));
    serviceList.add(new Service(serviceId10));
    serviceList.add(new Service(serviceId11));
    serviceList.add(new Service(serviceId12));
    serviceList.add(new Service(serviceId13));
    serviceList.add(new Service(serviceId14));
    serviceList.add(new Service(serviceId15));
    serviceList.add(new Service(serviceId16));    
    serviceList.add(new Service(serviceId17a));
    serviceList.add(new Service(serviceId17b));
    serviceList.add(new Service(serviceId17c));
    serviceList.add(new Service(serviceId17d));    
    serviceList.add(new Service(serviceId18a));
    serviceList.add(new Service(serviceId18b));
    serviceList.add(new Service(serviceId18c));
    serviceList.add(new Service(serviceId18d));
    serviceList.add(new Service(serviceId19));
    serviceList.add(new Service(serviceId20));
    serviceList.add(new Service(serviceId21));

    StaffDbManager.insertStaffCapabilities(staffId2, serviceList);
    
    // Clear the list so it can be reused for the next staff member.
    serviceList.clear();
    serviceList.add(new Service(serviceId22));    
    serviceList.add(new Service(serviceId1a));
    serviceList.add(new Service(serviceId1b));
    serviceList.add(new Service(serviceId1c));
    serviceList.add(new Service(serviceId6));
    serviceList.add(new Service(serviceId7));
    serviceList.add(new Service(serviceId8));
    serviceList.add(new Service(serviceId9));
    serviceList.add(new Service(serviceId10));
    serviceList.add(new Service(serviceId11));
    serviceList.add(new Service(serviceId12));
    serviceList.add(new Service(serviceId13));
    serviceList.add(new Service(serviceId14));
    serviceList.add(new Service(serviceId15));
    serviceList.add(new Service(serviceId16));
    serviceList.add(new Service(serviceId17a));
    serviceList.add(new Service(serviceId17b));
    serviceList.add(new Service(serviceId17c));
    serviceList.add(new Service(serviceId17d));
    serviceList.add(new Service(serviceId18a));
    serviceList.add(new Service(serviceId18b));
    serviceList.add(new Service(serviceId18c));
    serviceList.add(new Service(serviceId18d));
    serviceList.add(new Service(serviceId19));
    serviceList.add(new Service(serviceId20));
    serviceList.add(new Service(serviceId21));
    serviceList.add(new Service(serviceId23));
    serviceList.add(new Service(serviceId24));
    serviceList.add(new Service(serviceId25));

    // staffId4 is the only member with services 23 to 25, and has none of the 3x to 5x services.
    StaffDbManager.insertStaffCapabilities(staffId4, serviceList);
 
    serviceList.clear();
    serviceList.add(new Service(serviceId22));
    serviceList.add(new Service(serviceId1a));
    serviceList.add(new Service(serviceId1b));
    serviceList.add(new Service(serviceId1c));    
    serviceList.add(new Service(serviceId3a));
    serviceList.add(new Service(serviceId3b));
    serviceList.add(new Service(serviceId3c));    
    serviceList.add(new Service(serviceId4a));
    serviceList.add(new Service(serviceId4b));
    serviceList.add(new Service(serviceId4c));    
    serviceList.add(new Service(serviceId5a));
    serviceList.add(new Service(serviceId5b));
    serviceList.add(new Service(serviceId5c));    
    serviceList.add(new Service(serviceId6));
    serviceList.add(new Service(serviceId7));
    serviceList.add(new Service(serviceId8));
    serviceList.add(new Service(serviceId9));
    serviceList.add(new Service(serviceId10));
    serviceList.add(new Service(serviceId11));
    serviceList.add(new Service(serviceId12));
    serviceList.add(new Service(serviceId13));
    serviceList.add(new Service(serviceId14));
    serviceList.add(new Service(serviceId15));
    serviceList.add(new Service(serviceId16));    
    serviceList.add(new Service(serviceId17a));
    serviceList.add(new Service(serviceId17b));
    serviceList.add(new Service(serviceId17c));
    serviceList.add(new Service(serviceId17d));    
    serviceList.add(new Service(serviceId18a));
    serviceList.add(new Service(serviceId18b));
    serviceList.add(new Service(serviceId18c));
    serviceList.add(new Service(serviceId18d));
    serviceList.add(new Service(serviceId19));
    serviceList.add(new Service(serviceId20));
    serviceList.add(new Service(serviceId21));

    // staffId1 receives the same set of services as staffId2.
    StaffDbManager.insertStaffCapabilities(staffId1, serviceList);
  }

  /**************************************************************
   * Inserts the training staff notes.                          *
   **************************************************************/
  private static void insertTrainingStaffNotes() throws Exception
  {
    // One note object is reused for every insert. Fields that are not set again carry over, so
    // notes 2 and 3 still belong to staffId2. A new UUID is generated each time so no two rows
    // share a note ID.
    StaffNote note = new StaffNote();
    
    note.setStaffId(staffId2);
    note.setStaffNoteId(UUID.randomUUID().toString());
    note.setSubject(JeylaStudio.getResourceBundle().getString("training.staff2.note1.subject"));
    note.setContent(JeylaStudio.getResourceBundle().getString("training.staff2.note1.content"));
    // Short.parseShort throws NumberFormatException unless the bundle value is a whole number from
    // -32768 to 32767. A missing key throws MissingResourceException.
    note.setImportance(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.staff2.note1.priority")));
    StaffDbManager.insertStaffNote(note);

    note.setStaffNoteId(UUID.randomUUID().toString());
    note.setSubject(JeylaStudio.getResourceBundle().getString("training.staff2.note2.subject"));
    note.setContent(JeylaStudio.getResourceBundle().getString("training.staff2.note2.content"));
    note.setImportance(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.staff2.note2.priority")));
    StaffDbManager.insertStaffNote(note);

    note.setStaffNoteId(UUID.randomUUID().toString());
    note.setSubject(JeylaStudio.getResourceBundle().getString("training.staff2.note3.subject"));
    note.setContent(JeylaStudio.getResourceBundle().getString("training.staff2.note3.content"));
    note.setImportance(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.staff2.note3.priority")));
    StaffDbManager.insertStaffNote(note);

    note.setStaffId(staffId3);
    note.setStaffNoteId(UUID.randomUUID().toString());
    note.setSubject(JeylaStudio.getResourceBundle().getString("training.staff3.note1.subject"));
    note.setContent(JeylaStudio.getResourceBundle().getString("training.staff3.note1.content"));
    note.setImportance(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.staff3.note1.priority")));
    StaffDbManager.insertStaffNote(note);

    note.setStaffId(staffId4);
    note.setStaffNoteId(UUID.randomUUID().toString());
    note.setSubject(JeylaStudio.getResourceBundle().getString("training.staff4.note1.subject"));
    note.setContent(JeylaStudio.getResourceBundle().getString("training.staff4.note1.content"));
    note.setImportance(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.staff4.note1.priority")));
    StaffDbManager.insertStaffNote(note);
  }

  /**************************************************************
   * Inserts the training client notes.                         *
   **************************************************************/
  private static void insertTrainingClientNotes() throws Exception
  {
    // Subject and content are set once and shared by all five client notes. Only the client, note
    // ID, alert flag and importance change between inserts.
    ClientNote note = new ClientNote();
    
    // Add common data
    note.setClientNoteId(UUID.randomUUID().toString());
    note.setClientId(clientId1);
   
    note.setSubject(JeylaStudio.getResourceBundle().getString("training.clientNote.generic.subject"));
    final String[] args = {
      JeylaStudio.getResourceBundle().getString("studiojey.colour"),
      JeylaStudio.getResourceBundle().getString("studiojey.lowerOn")
    };
    // The colour and lowerOn strings fill {0} and {1} in that order. In a MessageFormat pattern a
    // single quote starts a quoted section, so a literal apostrophe must be written as two.
    note.setContent(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.clientNote.generic.content"), args));

    // Vary these based on the client
    note.setAlert(false);
    note.setImportance((short) 2);
    ClientDbManager.insertClientNote(note);

    // A fresh note ID is needed before each insert because the same object is sent again with only
    // a few fields changed.
    note.setClientNoteId(UUID.randomUUID().toString());
    note.setClientId(clientId3);

    // Vary these based on the client
    note.setAlert(true);
    note.setImportance((short) 3);
    ClientDbManager.insertClientNote(note);
    
    note.setClientNoteId(UUID.randomUUID().toString());
    note.setClientId(clientId5);

    // Vary these based on the client
    note.setAlert(true);
    note.setImportance((short) 3);
    ClientDbManager.insertClientNote(note);

    note.setClientNoteId(UUID.randomUUID().toString());
    note.setClientId(clientId7);

    // Vary these based on the client
    note.setAlert(true);
    note.setImportance((short) 3);
    ClientDbManager.insertClientNote(note);

    note.setClientNoteId(UUID.randomUUID().toString());
    note.setClientId(clientId8);

    // Vary these based on the client
    note.setAlert(false);
    note.setImportance((short) 1);
    ClientDbManager.insertClientNote(note);
  }

  /*********************************************************
   * Inserts the training business details.                *
   *********************************************************/
  private static void insertTrainingBusinessDetails() throws Exception
  {
    BusinessDetails businessDetails = new BusinessDetails();
    businessDetails.setName(JeylaStudio.getResourceBundle().getString("training.salon.name"));
    businessDetails.setBusinessNumber(JeylaStudio.getResourceBundle().getString("training.salon.businessNbr"));
    businessDetails.setContactNumber(JeylaStudio.getResourceBundle().getString("training.salon.phone"));
    businessDetails.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.salon.email"));
    businessDetails.setWebAddress(JeylaStudio.getResourceBundle().getString("training.salon.web"));
    businessDetails.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.salon.address.street"));
    businessDetails.setSuburb(JeylaStudio.getResourceBundle().getString("training.salon.address.suburb"));
    businessDetails.setState(JeylaStudio.getResourceBundle().getString("training.salon.address.state"));
    businessDetails.setPostcode(JeylaStudio.getResourceBundle().getString("training.salon.address.postcode"));
    
    // This is an update, so the stored business details are replaced, not added as a second row.
    SettingsDbManager.updateBusinessDetails(businessDetails);
  }

  /*******************************************************
   * Implements a private method that inserts the common *
   * business closed dates.                              *
   *******************************************************/
  private static void insertTrainingBusinessClosedDates() throws Exception
  {
    ClosedDate closedDt = new ClosedDate();
    // Each closed date is stamped at 00:01 of the day. Leading-zero literals such as 00 and 01 are
    // octal in Java; they equal their decimal value only up to 07, and 08 or 09 would not compile.
    Timestamp tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
                                                                                          12, 25, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);
    
    tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
                                                         12, 26, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);
    
    tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
                                                         12, 27, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);

    tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
                                                         12, 28, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);

    tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
                                                         12, 29, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);
    
    tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
                                                         12, 30, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);

    tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
                                                         12, 31, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);
    
    // The year is one ahead so that 1 January follows the 25 to 31 December dates of the current
    // year.
    tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() + 1,
                                                         01, 01, 00, 01)).getTime());
    closedDt.setClosedDate(tsClosedDate);
    SettingsDbManager.insertClosedDate(tsClosedDate);
    
    // US-specific
    if (Locale.getDefault().toString().equals(Locale.US.toString())) {
      // This runs only when the default locale string is exactly "en_US". A locale with an extra
      // variant, or "en" alone, does not match. In that case 4 July is closed in both this year
      // and next year.
      tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear(),
              07, 04, 00, 01)).getTime());
      closedDt.setClosedDate(tsClosedDate);
      SettingsDbManager.insertClosedDate(tsClosedDate);

      tsClosedDate = new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() + 1,
              07, 04, 00, 01)).getTime());
      closedDt.setClosedDate(tsClosedDate);
      SettingsDbManager.insertClosedDate(tsClosedDate);
    }
  }

  /***********************************************************
   * Inserts the training business cash rounding             *
   * information.                                            *
   ***********************************************************/
  private static void insertTrainingCashRounding() throws Exception
  {
    // Cash rounding is on whenever the bundle value contains the substring "true". The match is
    // case-sensitive, so "True" turns it off.
    final boolean roundCash = JeylaStudio.getResourceBundle().getString("training.cashRounding.enabled").contains("true");
    // The value is parsed as a double and fixed to six decimal places, so "0.05" is stored as
    // 0.050000. A value that is not a number throws NumberFormatException.
    final BigDecimal roundToCents = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashRounding.roundTo"))).setScale(6, RoundingMode.HALF_UP);
            
    SettingsDbManager.updatetCashRounding(roundCash);
    SettingsDbManager.updatetCashRoundingCents(roundToCents);
  }

  /*******************************************************
   * Implements a private method that inserts staff      *
   * leave data for training.                            *
   *******************************************************/
  private static void insertTrainingStaffLeave() throws Exception
  {
    // Leave is given to staffId3 on Mondays and to staffId2 on Tuesdays.
    Timestamp tsStartLeave, tsEndLeave;
    
    // Insert some staff leave over the next two weeks
    final GregorianCalendar gc = new GregorianCalendar();
    gc.setTimeInMillis(JsDateUtil.getDate(LocalDateTime.now()).getTime());
    
    // Each pass adds a day before testing, so today is never included and the scan covers days 1
    // to 14 ahead. Fourteen consecutive days always hold exactly two Mondays, so two leave rows
    // are inserted.
    for (int i=0; i<14; i++) {
      // Leave for the third staff member every Monday
      gc.add(Calendar.DAY_OF_MONTH, 1);
      if (gc.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
        // Leave runs from 00:01 to 23:59 of the matched day. Seconds and milliseconds keep
        // whatever the starting time had.
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 1);
        tsStartLeave = new Timestamp(gc.getTimeInMillis());
        gc.set(Calendar.HOUR_OF_DAY, 23);
        gc.set(Calendar.MINUTE, 59);
        tsEndLeave = new Timestamp(gc.getTimeInMillis());
        
        RosterDbManager.insertStaffLeave(staffId3, tsStartLeave, tsEndLeave);
      }
    }
    
    // The calendar is reset to now so the Tuesday scan covers the same 14 days. Without this it
    // would start after day 14 and at 23:59.
    gc.setTimeInMillis(JsDateUtil.getDate(LocalDateTime.now()).getTime());    
    for (int i=0; i<14; i++) {
      // Leave for the second staff member every Tuesday
      gc.add(Calendar.DAY_OF_MONTH, 1);
      if (gc.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 1);
        tsStartLeave = new Timestamp(gc.getTimeInMillis());
        gc.set(Calendar.HOUR_OF_DAY, 23);
        gc.set(Calendar.MINUTE, 59);
        tsEndLeave = new Timestamp(gc.getTimeInMillis());
        
        RosterDbManager.insertStaffLeave(staffId2, tsStartLeave, tsEndLeave);
      }
    }
  }

  /*************************************************************
   * Implements a private method that inserts staff extra      *
   * shift data for training.                                  *
   *************************************************************/
  private static void insertTrainingStaffExtraShifts() throws Exception
  {
    // Extra shifts are given the other way round from leave: staffId2 on Mondays and staffId3 on
    // Tuesdays.
    Timestamp tsStartShift, tsEndShift;
    
    // Insert some extra staff shifts over the next two weeks
    final GregorianCalendar gc = new GregorianCalendar();
    gc.setTimeInMillis(JsDateUtil.getDate(LocalDateTime.now()).getTime());
    
    for (int i=0; i<14; i++) {
      // Extra shift for the second staff member every Monday
      gc.add(Calendar.DAY_OF_MONTH, 1);
      if (gc.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {        
        // 10am -> 2pm
        gc.set(Calendar.HOUR, 10);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.AM_PM, Calendar.AM);        
        tsStartShift = new Timestamp(gc.getTimeInMillis());
        
        // HOUR 2 with PM gives 14:00, so the shift runs 10:00 to 14:00 on the same day. Noon would
        // be HOUR 0 with PM, not 12.
        gc.set(Calendar.HOUR, 2);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.AM_PM, Calendar.PM);
        tsEndShift = new Timestamp(gc.getTimeInMillis());
        
        RosterDbManager.insertDailyRoster(staffId2, tsStartShift, tsEndShift);
      }
    }
    
    // The calendar is reset so the Tuesday scan starts from today again, not from the last
    // Monday's 14:00.
    gc.setTimeInMillis(JsDateUtil.getDate(LocalDateTime.now()).getTime());    
    for (int i=0; i<14; i++) {
      // Extra shift for the third staff member every Tuesday
      gc.add(Calendar.DAY_OF_MONTH, 1);
      if (gc.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
        // 10am -> 2pm
        gc.set(Calendar.HOUR, 10);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.AM_PM, Calendar.AM);        
        tsStartShift = new Timestamp(gc.getTimeInMillis());
        
        gc.set(Calendar.HOUR, 2);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.AM_PM, Calendar.PM);
        tsEndShift = new Timestamp(gc.getTimeInMillis());
        
        RosterDbManager.insertDailyRoster(staffId3, tsStartShift, tsEndShift);
      }
    }
  }

  /*******************************************************
   * Implements a private method that inserts            *
   * appointment day note data for training.             *
   *******************************************************/
  private static void insertTrainingApptDayNotes() throws Exception
  {
    // One message object is reused. The staff ID, date, subject and content are all set again
    // before each insert, and each insert gets a new message ID.
    AppointmentMessage message = new AppointmentMessage();
    
    message.setMessageId(UUID.randomUUID().toString());
    // staffId1 takes the appointmentNote2 keys and staffId2 takes appointmentNote1. The key
    // numbers do not follow the staff numbers.
    message.setStaffId(staffId1);
    message.setNoteDate(new Timestamp(JsDateUtil.getDate(LocalDateTime.now()).getTime()));
    message.setSubject(JeylaStudio.getResourceBundle().getString("training.appointmentNote2.subject"));
    message.setContent(JeylaStudio.getResourceBundle().getString("training.appointmentNote2.content"));
    AppointmentDbManager.insertAppDayNote(message);
    
    message.setMessageId(UUID.randomUUID().toString());
    message.setStaffId(staffId2);
    message.setNoteDate(new Timestamp(JsDateUtil.getDate(LocalDateTime.now()).getTime()));
    message.setSubject(JeylaStudio.getResourceBundle().getString("training.appointmentNote1.subject"));
    message.setContent(JeylaStudio.getResourceBundle().getString("training.appointmentNote1.content"));
    AppointmentDbManager.insertAppDayNote(message);
    
    message.setMessageId(UUID.randomUUID().toString());
    message.setStaffId(staffId3);
    // This note is dated seven days ahead at the current time of day; the other two are dated now.
    message.setNoteDate(new Timestamp(JsDateUtil.getDate(LocalDateTime.now().plusDays(7)).getTime()));
    message.setSubject(JeylaStudio.getResourceBundle().getString("training.appointmentNote3.subject"));
    message.setContent(JeylaStudio.getResourceBundle().getString("training.appointmentNote3.content"));
    AppointmentDbManager.insertAppDayNote(message);
  }

}
