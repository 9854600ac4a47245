package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.AppointmentMessage;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.db.supplier.SupplierDbManager;
import com.js.jeylastudio.txnmsg.TxnDeleteAppointment;
import com.js.jeylastudio.txnmsg.TxnHeader;
import com.js.jeylastudio.txnmsg.TxnNewRefund;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsStringUtil;
import java.awt.Color;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads one fixed set of training staff: five people built from the resource bundle entries
 * training.staff1 to training.staff5, plus one record marked deleted. Every call generates new
 * random ids, so running it twice adds a second set rather than replacing the first. An exception
 * from any step ends the method, and the steps after it are not run; this method opens no
 * transaction of its own.
 */
public class TrainingData {

    /**
     * These fields are filled by insertTrainingStaff and replaced on every call, so they hold only
     * the ids from the latest run. The deleted record's id is not kept in any of them.
     */
    private static String staffId1;
    private static String staffId2;
    private static String staffId3;
    private static String staffId4;
    private static String staffId5;

    /**
     * Fills a new training database with every set of training rows, each step after the rows it
     * links to.
     *
     * @throws Exception
     */
    public static void insertTrainingData() throws Exception {
        insertTrainingStaff();
        insertTrainingClients();
        insertTrainingServiceCategories();
        insertTrainingServices();
        insertTrainingEquipmentCategories();
        insertTrainingEquipment();
        setTrainingServiceEquipment();
        insertTrainingSuppliers();
        insertTrainingStockCategories();
        insertTrainingStock();
        insertTrainingStaffCapabilities();
        insertTrainingStaffNotes();
        insertTrainingClientNotes();
        insertTrainingBusinessDetails();
        insertTrainingBusinessClosedDates();
        insertTrainingCashRounding();
        insertTrainingStaffLeave();
        insertTrainingStaffExtraShifts();
        insertTrainingApptDayNotes();
        insertTrainingAppointments();
        insertTrainingSales();
        insertTrainingVoucherSales();
        insertTrainingVoucherRedeem();
        insertTrainingStaffTips();
        insertTrainingRefunds();
        insertTrainingCancelledAppointments();
    }

    /**
     * Insert training staff data into database.
     *
     * @throws Exception
     */
    private static void insertTrainingStaff() throws Exception {

        // Only the start of the run is logged, at FINE level.
        Logger logger = JeylaStudio.getLogger();

        logger.log(Level.FINE, "Inserting training staff");

        // A single variable is reassigned for each person, so each object is used only until its
        // own inserts finish.
        Staff staff;

        // Generate staff ids
        staffId1 = UUID.randomUUID().toString();
        staffId2 = UUID.randomUUID().toString();
        staffId3 = UUID.randomUUID().toString();
        staffId4 = UUID.randomUUID().toString();
        staffId5 = UUID.randomUUID().toString();

        // This one instance carries the module grants for all five staff. The first staff member
        // needs no reset only because the instance is still new at that point.
        ModuleStaff moduleStaff = new ModuleStaff();
        // The calendar start and end times are read once and shared by every default roster below.
        // Only the days changed afterwards differ from these settings.
        Map<Short, Time> moduleStartTimes = SettingsDbManager.getCalendarStartTimes();
        Map<Short, Time> moduleEndTimes = SettingsDbManager.getCalendarEndTimes();

        // Create a new instance of a staff user
        staff = new Staff();
        staff.setId(staffId1);
        // The name entry must hold at least three space-separated words, used in turn as title,
        // first name and second name. Fewer words throw ArrayIndexOutOfBoundsException, and any
        // fourth word is dropped. Two spaces in a row produce an empty word at that position. A
        // missing key makes getString throw MissingResourceException, which ends the whole method.
        staff.setTitle(JeylaStudio.getResourceBundle().getString("training.staff1.name").split(" ")[0]);
        staff.setFirstName(JeylaStudio.getResourceBundle().getString("training.staff1.name").split(" ")[1]);
        staff.setSecondName(JeylaStudio.getResourceBundle().getString("training.staff1.name").split(" ")[2]);
        staff.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff1.street"));
        staff.setSuburb(JeylaStudio.getResourceBundle().getString("training.staff1.suburb"));
        staff.setState(JeylaStudio.getResourceBundle().getString("training.staff1.state"));
        staff.setPostcode(JeylaStudio.getResourceBundle().getString("training.staff1.postcode"));
        // The mailing address reuses the same bundle keys as the street address, so both addresses
        // are always identical.
        staff.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff1.street"));
        staff.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.staff1.suburb"));
        staff.setMailState(JeylaStudio.getResourceBundle().getString("training.staff1.state"));
        staff.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.staff1.postcode"));
        // The birth date is taken relative to the current year, so the person stays about 32
        // whenever the data is loaded. Run in year Y, this gives 13 February of year Y-32 at
        // midnight.
        staff.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear()-32,2,13,0,0)).getTime()));
        staff.setSex((short)2);
        staff.setHomePhone(JeylaStudio.getResourceBundle().getString("training.staff1.homePhone"));
        staff.setMobilePhone(JeylaStudio.getResourceBundle().getString("training.staff1.mobile"));
        staff.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.staff1.email"));
        staff.setIceName(JeylaStudio.getResourceBundle().getString("training.staff1.iceName"));
        staff.setIceContact(JeylaStudio.getResourceBundle().getString("training.staff1.iceContact"));
        // Every training record, including the deleted one, gets security PIN 1111. The string
        // parses to the short 1111, well within Short.MAX_VALUE of 32767.
        staff.setSecurityPin(Short.parseShort("1111"));
        staff.setChargeBand((short)3);
        staff.setActive(true);
        staff.setDisplayOrder(1);
        staff.setDeleted(false);

        // Create staff in database
        StaffDbManager.insertNewStaff(staff);

        // Set module access
        moduleStaff.setModuleAccess((short)6, true);
        moduleStaff.setModuleAccess((short)8, true);
        moduleStaff.setModuleAccess((short)5, true);
        moduleStaff.setModuleAccess((short)2, true);
        moduleStaff.setModuleAccess((short)1, true);
        moduleStaff.setModuleAccess((short)3, true);
        moduleStaff.setModuleAccess((short)4, true);
        moduleStaff.setModuleAccess((short)9, true);
        moduleStaff.setModuleAccess((short)7, true);
        moduleStaff.setModuleAccess((short)10, true);
        moduleStaff.setModuleAccess((short)11, true);
        moduleStaff.setModuleAccess((short)12, true);

        // Remove existing access and re-insert
        StaffDbManager.removeStaffModuleAccess(staff.getId());
        // The id was generated at the start of this method, so the removal before this insert
        // normally has nothing to delete. The access rows stored are whatever moduleStaff holds at
        // this moment.
        StaffDbManager.insertStaffModuleAccess(staff.getId(), moduleStaff);

        // Insert weekly roster
        RosterDbManager.insertStaffDefaultWeeklyRoster(staff.getId(), moduleStartTimes, moduleEndTimes);
        // These per-day changes come after the default weekly roster for this id is inserted, so
        // they adjust it. For this person, day 1 is turned off and days 2 to 7 get fixed times as
        // "HH:mm:ss" strings. Day 5 runs 12:00 to 20:00 and day 7 ends at 14:00.
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)1, false);
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)2,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)2,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)3,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)3,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)4,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)4,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)5,"12:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)5,"20:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)6,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)6,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)7,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)7,"14:00:00");


        // Create a new instance of staff user 2
        staff = new Staff();
        // Staff 2 has charge band 2 and gets modules 1 to 9 and 12, without 10 and 11. Days 1 and
        // 2 are off, and the rest of the week matches staff 1.
        staff.setId(staffId2);
        staff.setTitle(JeylaStudio.getResourceBundle().getString("training.staff2.name").split(" ")[0]);
        staff.setFirstName(JeylaStudio.getResourceBundle().getString("training.staff2.name").split(" ")[1]);
        staff.setSecondName(JeylaStudio.getResourceBundle().getString("training.staff2.name").split(" ")[2]);
        staff.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff2.street"));
        staff.setSuburb(JeylaStudio.getResourceBundle().getString("training.staff2.suburb"));
        staff.setState(JeylaStudio.getResourceBundle().getString("training.staff2.state"));
        staff.setPostcode(JeylaStudio.getResourceBundle().getString("training.staff2.postcode"));
        staff.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff2.street"));
        staff.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.staff2.suburb"));
        staff.setMailState(JeylaStudio.getResourceBundle().getString("training.staff2.state"));
        staff.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.staff2.postcode"));
        staff.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear()-26,4,21,0,0)).getTime()));
        staff.setSex((short)2);
        staff.setHomePhone(JeylaStudio.getResourceBundle().getString("training.staff2.homePhone"));
        staff.setMobilePhone(JeylaStudio.getResourceBundle().getString("training.staff2.mobile"));
        staff.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.staff2.email"));
        staff.setIceName(JeylaStudio.getResourceBundle().getString("training.staff2.iceName"));
        staff.setIceContact(JeylaStudio.getResourceBundle().getString("training.staff2.iceContact"));
        staff.setSecurityPin(Short.parseShort("1111"));
        staff.setChargeBand((short)2);
        staff.setActive(true);
        staff.setDisplayOrder(2);
        staff.setDeleted(false);

        // Create staff in database
        StaffDbManager.insertNewStaff(staff);

        // Set module access
        moduleStaff.resetModuleAccess();
        // The same ModuleStaff object is reused for every staff member, so it is reset before each
        // new grant list. Without the reset, this person would also keep modules 10 and 11 from
        // the first staff member.
        moduleStaff.setModuleAccess((short)6, true);
        moduleStaff.setModuleAccess((short)1, true);
        moduleStaff.setModuleAccess((short)2,true);
        moduleStaff.setModuleAccess((short)3,true);
        moduleStaff.setModuleAccess((short)4,true);
        moduleStaff.setModuleAccess((short)5,true);
        moduleStaff.setModuleAccess((short)7,true);
        moduleStaff.setModuleAccess((short)8,true);
        moduleStaff.setModuleAccess((short)9,true);
        moduleStaff.setModuleAccess((short)12,true);

        // Remove existing access and re-insert
        StaffDbManager.removeStaffModuleAccess(staff.getId());
        StaffDbManager.insertStaffModuleAccess(staff.getId(), moduleStaff);

        // Insert weekly roster
        RosterDbManager.insertStaffDefaultWeeklyRoster(staff.getId(), moduleStartTimes, moduleEndTimes);
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)1, false);
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)2, false);
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)3,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)3,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)4,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)4,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)5,"12:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)5,"20:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)6,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)6,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)7,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)7,"14:00:00");


        // Create a new instance of staff user 3
        staff = new Staff();
        // Staff 3 has charge band 1 and only modules 1 to 3. Days 1 and 3 are off, and day 5 runs
        // 14:00 to 19:00 instead of 12:00 to 20:00.
        staff.setId(staffId3);
        staff.setTitle(JeylaStudio.getResourceBundle().getString("training.staff3.name").split(" ")[0]);
        staff.setFirstName(JeylaStudio.getResourceBundle().getString("training.staff3.name").split(" ")[1]);
        staff.setSecondName(JeylaStudio.getResourceBundle().getString("training.staff3.name").split(" ")[2]);
        staff.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff3.street"));
        staff.setSuburb(JeylaStudio.getResourceBundle().getString("training.staff3.suburb"));
        staff.setState(JeylaStudio.getResourceBundle().getString("training.staff3.state"));
        staff.setPostcode(JeylaStudio.getResourceBundle().getString("training.staff3.postcode"));
        staff.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff3.street"));
        staff.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.staff3.suburb"));
        staff.setMailState(JeylaStudio.getResourceBundle().getString("training.staff3.state"));
        staff.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.staff3.postcode"));
        staff.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear()-18,1,10,0,0)).getTime()));
        staff.setSex((short)2);
        staff.setHomePhone(JeylaStudio.getResourceBundle().getString("training.staff3.homePhone"));
        staff.setMobilePhone(JeylaStudio.getResourceBundle().getString("training.staff3.mobile"));
        staff.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.staff3.email"));
        staff.setIceName(JeylaStudio.getResourceBundle().getString("training.staff3.iceName"));
        staff.setIceContact(JeylaStudio.getResourceBundle().getString("training.staff3.iceContact"));
        staff.setSecurityPin(Short.parseShort("1111"));
        staff.setChargeBand((short)1);
        staff.setActive(true);
        staff.setDisplayOrder(3);
        staff.setDeleted(false);

        // Create staff in database
        StaffDbManager.insertNewStaff(staff);

        // Set module access
        moduleStaff.resetModuleAccess();
        moduleStaff.setModuleAccess((short)1, true);
        moduleStaff.setModuleAccess((short)3,true);
        moduleStaff.setModuleAccess((short)2,true);

        // Remove existing access and re-insert
        StaffDbManager.removeStaffModuleAccess(staff.getId());
        StaffDbManager.insertStaffModuleAccess(staff.getId(), moduleStaff);

        // Insert weekly roster
        RosterDbManager.insertStaffDefaultWeeklyRoster(staff.getId(), moduleStartTimes, moduleEndTimes);
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)1, false);
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)2,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)2,"17:00:00");
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)3, false);
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)4,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)4,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)5,"14:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)5,"19:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)6,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)6,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)7,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)7,"14:00:00");


        // Create a new instance of staff user 4
        staff = new Staff();
        // Staff 4 has the same roster as staff 2. The module list is the same too, except module
        // 6.
        staff.setId(staffId4);
        staff.setTitle(JeylaStudio.getResourceBundle().getString("training.staff4.name").split(" ")[0]);
        staff.setFirstName(JeylaStudio.getResourceBundle().getString("training.staff4.name").split(" ")[1]);
        staff.setSecondName(JeylaStudio.getResourceBundle().getString("training.staff4.name").split(" ")[2]);
        staff.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff4.street"));
        staff.setSuburb(JeylaStudio.getResourceBundle().getString("training.staff4.suburb"));
        staff.setState(JeylaStudio.getResourceBundle().getString("training.staff4.state"));
        staff.setPostcode(JeylaStudio.getResourceBundle().getString("training.staff4.postcode"));
        staff.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff4.street"));
        staff.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.staff4.suburb"));
        staff.setMailState(JeylaStudio.getResourceBundle().getString("training.staff4.state"));
        staff.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.staff4.postcode"));
        staff.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear()-35,6,20,0,0)).getTime()));
        staff.setSex((short)1);
        staff.setHomePhone(JeylaStudio.getResourceBundle().getString("training.staff4.homePhone"));
        staff.setMobilePhone(JeylaStudio.getResourceBundle().getString("training.staff4.mobile"));
        staff.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.staff4.email"));
        staff.setIceName(JeylaStudio.getResourceBundle().getString("training.staff4.iceName"));
        staff.setIceContact(JeylaStudio.getResourceBundle().getString("training.staff4.iceContact"));
        staff.setSecurityPin(Short.parseShort("1111"));
        staff.setChargeBand((short)2);
        staff.setActive(true);
        staff.setDisplayOrder(4);
        staff.setDeleted(false);

        // Create staff in database
        StaffDbManager.insertNewStaff(staff);

        // Set module access
        moduleStaff.resetModuleAccess();
        moduleStaff.setModuleAccess((short)1, true);
        moduleStaff.setModuleAccess((short)2, true);
        moduleStaff.setModuleAccess((short)3,true);
        moduleStaff.setModuleAccess((short)4,true);
        moduleStaff.setModuleAccess((short)5,true);
        moduleStaff.setModuleAccess((short)7,true);
        moduleStaff.setModuleAccess((short)8,true);
        moduleStaff.setModuleAccess((short)9,true);
        moduleStaff.setModuleAccess((short)12,true);

        // Remove existing access and re-insert
        StaffDbManager.removeStaffModuleAccess(staff.getId());
        StaffDbManager.insertStaffModuleAccess(staff.getId(), moduleStaff);

        // Insert weekly roster
        RosterDbManager.insertStaffDefaultWeeklyRoster(staff.getId(), moduleStartTimes, moduleEndTimes);
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)1, false);
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)2, false);
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)3,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)3,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)4,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)4,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)5,"12:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)5,"20:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)6,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)6,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)7,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)7,"14:00:00");


        // Create a new instance of staff user 5
        staff = new Staff();
        // Staff 5 gets the same modules and roster as staff 4, even though the record is inactive.
        staff.setId(staffId5);
        staff.setTitle(JeylaStudio.getResourceBundle().getString("training.staff5.name").split(" ")[0]);
        staff.setFirstName(JeylaStudio.getResourceBundle().getString("training.staff5.name").split(" ")[1]);
        staff.setSecondName(JeylaStudio.getResourceBundle().getString("training.staff5.name").split(" ")[2]);
        staff.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff5.street"));
        staff.setSuburb(JeylaStudio.getResourceBundle().getString("training.staff5.suburb"));
        staff.setState(JeylaStudio.getResourceBundle().getString("training.staff5.state"));
        staff.setPostcode(JeylaStudio.getResourceBundle().getString("training.staff5.postcode"));
        staff.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.staff5.street"));
        staff.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.staff5.suburb"));
        staff.setMailState(JeylaStudio.getResourceBundle().getString("training.staff5.state"));
        staff.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.staff5.postcode"));
        staff.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear()-28,6,20,0,0)).getTime()));
        staff.setSex((short)1);
        staff.setHomePhone(JeylaStudio.getResourceBundle().getString("training.staff5.homePhone"));
        staff.setMobilePhone(JeylaStudio.getResourceBundle().getString("training.staff5.mobile"));
        staff.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.staff5.email"));
        staff.setIceName(JeylaStudio.getResourceBundle().getString("training.staff5.iceName"));
        staff.setIceContact(JeylaStudio.getResourceBundle().getString("training.staff5.iceContact"));
        staff.setSecurityPin(Short.parseShort("1111"));
        staff.setChargeBand((short)2);
        // This is the only named staff member set inactive. Module access and a roster are still
        // inserted for this person below.
        staff.setActive(false);
        staff.setDisplayOrder(5);
        staff.setDeleted(false);

        // Create staff in database
        StaffDbManager.insertNewStaff(staff);

        // Set module access
        moduleStaff.resetModuleAccess();
        moduleStaff.setModuleAccess((short)1, true);
        moduleStaff.setModuleAccess((short)2, true);
        moduleStaff.setModuleAccess((short)3,true);
        moduleStaff.setModuleAccess((short)4,true);
        moduleStaff.setModuleAccess((short)5,true);
        moduleStaff.setModuleAccess((short)7,true);
        moduleStaff.setModuleAccess((short)8,true);
        moduleStaff.setModuleAccess((short)9,true);
        moduleStaff.setModuleAccess((short)12,true);

        // Remove existing access and re-insert
        StaffDbManager.removeStaffModuleAccess(staff.getId());
        StaffDbManager.insertStaffModuleAccess(staff.getId(), moduleStaff);

        // Insert weekly roster
        RosterDbManager.insertStaffDefaultWeeklyRoster(staff.getId(), moduleStartTimes, moduleEndTimes);
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)1, false);
        RosterDbManager.updateWeeklyRoster(staff.getId(), (short)2, false);
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)3,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)3,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)4,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)4,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)5,"12:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)5,"20:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)6,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)6,"17:00:00");
        RosterDbManager.updateWeeklyRosterStartTime(staff.getId(), (short)7,"09:00:00");
        RosterDbManager.updateWeeklyRosterEndTime(staff.getId(),(short)7,"14:00:00");


        // Create a deleted staff instance
        staff = new Staff();
        // The deleted record uses literal text instead of bundle entries, so it needs no training
        // keys. Its random id is not stored in a field, and it gets no module access or roster.
        staff.setId(UUID.randomUUID().toString());
        staff.setTitle("Del");
        staff.setFirstName("Deleted");
        staff.setSecondName("Deleted");
        staff.setStreetAddress("Deleted");
        staff.setSuburb("Deleted");
        staff.setState("Deleted");
        staff.setPostcode("Deleted");
        staff.setMailStreetAddress("Deleted");
        staff.setMailSuburb("Deleted");
        staff.setMailState("Deleted");
        staff.setMailPostcode("Deleted");
        staff.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear()-20,6,20,0,0)).getTime()));
        staff.setSex((short)2);
        staff.setHomePhone("Deleted");
        staff.setMobilePhone("Deleted");
        staff.setEmailAddress("deleted@hotmail.com");
        staff.setIceName("Deleted");
        staff.setIceContact("Deleted");
        staff.setSecurityPin(Short.parseShort("1111"));
        staff.setChargeBand((short)2);
        staff.setActive(false);
        staff.setDisplayOrder(3);
        // This record is both deleted and inactive. It is inserted last, after all rosters are in
        // place.
        staff.setDeleted(true);

        // Create staff in database
        StaffDbManager.insertNewStaff(staff);

    }

    /**
     * Seeds the client table with a fixed set of training clients. The text fields come from the
     * application's resource bundle, and the dates of birth are worked out relative to the current
     * year.
     */

    /**
     * These fields hold the ids from the most recent call to insertTrainingClients. Each call
     * replaces all eleven, so ids from an earlier call are no longer held here.
     */
    private static String clientId1;
    private static String clientId2;
    private static String clientId3;
    private static String clientId4;
    private static String clientId5;
    private static String clientId6;
    private static String clientId7;
    private static String clientId8;
    private static String clientId9;
    private static String clientId10;
    private static String clientId11;

    /**
     * Inserts eleven bundle-driven clients and then one deleted placeholder, one after another.
     * Each client is fully built and inserted before the next is started. A
     * ResourceBundle.getString call throws MissingResourceException when a key is absent, which
     * stops the remaining inserts.
     */
    private static void insertTrainingClients() throws Exception {
        JeylaStudio.getLogger().log(Level.FINE, "Inserting training clients");

        // All eleven ids are generated before any insert. A failure partway through therefore
        // still leaves every static id field holding a fresh value, including ids for clients that
        // were never inserted.
        clientId1 = UUID.randomUUID().toString();
        clientId2 = UUID.randomUUID().toString();
        clientId3 = UUID.randomUUID().toString();
        clientId4 = UUID.randomUUID().toString();
        clientId5 = UUID.randomUUID().toString();
        clientId6 = UUID.randomUUID().toString();
        clientId7 = UUID.randomUUID().toString();
        clientId8 = UUID.randomUUID().toString();
        clientId9 = UUID.randomUUID().toString();
        clientId10 = UUID.randomUUID().toString();
        clientId11 = UUID.randomUUID().toString();

        //Client 1
        Client client1 = new Client();

        client1.setId(clientId1);
        // The name value must hold at least three tokens split on single spaces, read as title,
        // first name and last name. "A B C" gives title A, first name B and last name C. Fewer
        // than three tokens throws ArrayIndexOutOfBoundsException, and any tokens after the third
        // are dropped. Two spaces in a row produce an empty token, which shifts the later parts
        // along. The same value is looked up and split again for each of the three fields.
        client1.setTitle(JeylaStudio.getResourceBundle().getString("training.client1.name").split(" ")[0]);
        client1.setFirstName(JeylaStudio.getResourceBundle().getString("training.client1.name").split(" ")[1]);
        client1.setLastName(JeylaStudio.getResourceBundle().getString("training.client1.name").split(" ")[2]);
        client1.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client1.street"));
        client1.setSuburb(JeylaStudio.getResourceBundle().getString("training.client1.suburb"));
        client1.setState(JeylaStudio.getResourceBundle().getString("training.client1.state"));
        client1.setPostcode(JeylaStudio.getResourceBundle().getString("training.client1.postcode"));
        // The mailing address is read from the same street, suburb, state and postcode keys as the
        // residential address, so the two always match for training clients.
        client1.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client1.street"));
        client1.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client1.suburb"));
        client1.setMailState(JeylaStudio.getResourceBundle().getString("training.client1.state"));
        client1.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client1.postcode"));
        // Only the year is relative to the clock, so the client's age stays the same whenever the
        // data is seeded. With an offset of 24 and a birthday of 1 September, the age is 23 until
        // 1 September of the current year and 24 from then on. The value goes through
        // JsDateUtil.getDate, and its epoch milliseconds then build the Timestamp.
        client1.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 24, 9, 1, 0, 0)).getTime()));
        // Clients 1 to 7 and the deleted row use code 2, and clients 8 to 11 use code 1.
        client1.setSex((short) 2);
        client1.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client1.phone1"));
        client1.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client1.phone2"));
        client1.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client1.email"));
        // Clients 2, 3 and 9 are the only ones opted out of marketing. Every other client,
        // including the deleted row, is opted in.
        client1.setMarketingOptOut(false);
        client1.setOccupation(JeylaStudio.getResourceBundle().getString("training.client1.occupation"));
        // The bundle value must parse as a decimal integer from -32768 to 32767, or
        // Short.parseShort throws NumberFormatException. That exception leaves the method before
        // this client is inserted. Clients inserted earlier in this method are not removed by
        // anything here.
        client1.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client1.loyaltyPoints")));
        client1.setActive(true);
        client1.setDeleted(false);

        // The client is inserted as soon as its fields are set. The next client's lookups only run
        // if this insert returns normally.
        ClientDbManager.insertClient(client1);

        //Client 2
        Client client2 = new Client();

        client2.setId(clientId2);
        client2.setTitle(JeylaStudio.getResourceBundle().getString("training.client2.name").split(" ")[0]);
        client2.setFirstName(JeylaStudio.getResourceBundle().getString("training.client2.name").split(" ")[1]);
        client2.setLastName(JeylaStudio.getResourceBundle().getString("training.client2.name").split(" ")[2]);
        client2.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client2.street"));
        client2.setSuburb(JeylaStudio.getResourceBundle().getString("training.client2.suburb"));
        client2.setState(JeylaStudio.getResourceBundle().getString("training.client2.state"));
        client2.setPostcode(JeylaStudio.getResourceBundle().getString("training.client2.postcode"));
        client2.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client2.street"));
        client2.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client2.suburb"));
        client2.setMailState(JeylaStudio.getResourceBundle().getString("training.client2.state"));
        client2.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client2.postcode"));
        client2.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 30, 12, 5, 0, 0)).getTime()));
        client2.setSex((short) 2);
        client2.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client2.phone1"));
        client2.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client2.phone2"));
        client2.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client2.email"));
        client2.setMarketingOptOut(true);
        client2.setOccupation(JeylaStudio.getResourceBundle().getString("training.client2.occupation"));
        client2.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client2.loyaltyPoints")));
        client2.setActive(true);
        client2.setDeleted(false);

        ClientDbManager.insertClient(client2);

        //Client 3
        Client client3 = new Client();

        client3.setId(clientId3);
        client3.setTitle(JeylaStudio.getResourceBundle().getString("training.client3.name").split(" ")[0]);
        client3.setFirstName(JeylaStudio.getResourceBundle().getString("training.client3.name").split(" ")[1]);
        client3.setLastName(JeylaStudio.getResourceBundle().getString("training.client3.name").split(" ")[2]);
        client3.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client3.street"));
        client3.setSuburb(JeylaStudio.getResourceBundle().getString("training.client3.suburb"));
        client3.setState(JeylaStudio.getResourceBundle().getString("training.client3.state"));
        client3.setPostcode(JeylaStudio.getResourceBundle().getString("training.client3.postcode"));
        client3.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client3.street"));
        client3.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client3.suburb"));
        client3.setMailState(JeylaStudio.getResourceBundle().getString("training.client3.state"));
        client3.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client3.postcode"));
        client3.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 19, 11, 21, 0, 0)).getTime()));
        client3.setSex((short) 2);
        client3.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client3.phone1"));
        client3.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client3.phone2"));
        client3.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client3.email"));
        client3.setMarketingOptOut(true);
        client3.setOccupation(JeylaStudio.getResourceBundle().getString("training.client3.occupation"));
        client3.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client3.loyaltyPoints")));
        client3.setActive(true);
        client3.setDeleted(false);

        ClientDbManager.insertClient(client3);

        //Client 4
        Client client4 = new Client();

        client4.setId(clientId4);
        client4.setTitle(JeylaStudio.getResourceBundle().getString("training.client4.name").split(" ")[0]);
        client4.setFirstName(JeylaStudio.getResourceBundle().getString("training.client4.name").split(" ")[1]);
        client4.setLastName(JeylaStudio.getResourceBundle().getString("training.client4.name").split(" ")[2]);
        client4.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client4.street"));
        client4.setSuburb(JeylaStudio.getResourceBundle().getString("training.client4.suburb"));
        client4.setState(JeylaStudio.getResourceBundle().getString("training.client4.state"));
        client4.setPostcode(JeylaStudio.getResourceBundle().getString("training.client4.postcode"));
        client4.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client4.street"));
        client4.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client4.suburb"));
        client4.setMailState(JeylaStudio.getResourceBundle().getString("training.client4.state"));
        client4.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client4.postcode"));
        client4.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 28, 6, 30, 0, 0)).getTime()));
        client4.setSex((short) 2);
        client4.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client4.phone1"));
        client4.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client4.phone2"));
        client4.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client4.email"));
        client4.setMarketingOptOut(false);
        client4.setOccupation(JeylaStudio.getResourceBundle().getString("training.client4.occupation"));
        client4.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client4.loyaltyPoints")));
        client4.setActive(true);
        client4.setDeleted(false);

        ClientDbManager.insertClient(client4);

        //Client 5
        Client client5 = new Client();

        client5.setId(clientId5);
        client5.setTitle(JeylaStudio.getResourceBundle().getString("training.client5.name").split(" ")[0]);
        client5.setFirstName(JeylaStudio.getResourceBundle().getString("training.client5.name").split(" ")[1]);
        client5.setLastName(JeylaStudio.getResourceBundle().getString("training.client5.name").split(" ")[2]);
        client5.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client5.street"));
        client5.setSuburb(JeylaStudio.getResourceBundle().getString("training.client5.suburb"));
        client5.setState(JeylaStudio.getResourceBundle().getString("training.client5.state"));
        client5.setPostcode(JeylaStudio.getResourceBundle().getString("training.client5.postcode"));
        client5.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client5.street"));
        client5.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client5.suburb"));
        client5.setMailState(JeylaStudio.getResourceBundle().getString("training.client5.state"));
        client5.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client5.postcode"));
        client5.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 48, 9, 24, 0, 0)).getTime()));
        client5.setSex((short) 2);
        client5.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client5.phone1"));
        client5.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client5.phone2"));
        client5.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client5.email"));
        client5.setMarketingOptOut(false);
        client5.setOccupation(JeylaStudio.getResourceBundle().getString("training.client5.occupation"));
        client5.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client5.loyaltyPoints")));
        client5.setActive(true);
        client5.setDeleted(false);

        ClientDbManager.insertClient(client5);

        //Client 6
        Client client6 = new Client();

        client6.setId(clientId6);
        client6.setTitle(JeylaStudio.getResourceBundle().getString("training.client6.name").split(" ")[0]);
        client6.setFirstName(JeylaStudio.getResourceBundle().getString("training.client6.name").split(" ")[1]);
        client6.setLastName(JeylaStudio.getResourceBundle().getString("training.client6.name").split(" ")[2]);
        client6.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client6.street"));
        client6.setSuburb(JeylaStudio.getResourceBundle().getString("training.client6.suburb"));
        client6.setState(JeylaStudio.getResourceBundle().getString("training.client6.state"));
        client6.setPostcode(JeylaStudio.getResourceBundle().getString("training.client6.postcode"));
        client6.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client6.street"));
        client6.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client6.suburb"));
        client6.setMailState(JeylaStudio.getResourceBundle().getString("training.client6.state"));
        client6.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client6.postcode"));
        // With an offset of 17 and a birthday of 15 February, this client is 16 before that date
        // in the current year and 17 from it on. This makes client 6 the youngest of the set.
        client6.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 17, 2, 15, 0, 0)).getTime()));
        client6.setSex((short) 2);
        client6.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client6.phone1"));
        client6.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client6.phone2"));
        client6.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client6.email"));
        client6.setMarketingOptOut(false);
        client6.setOccupation(JeylaStudio.getResourceBundle().getString("training.client6.occupation"));
        client6.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client6.loyaltyPoints")));
        client6.setActive(true);
        client6.setDeleted(false);

        ClientDbManager.insertClient(client6);

        //Client 7
        Client client7 = new Client();

        client7.setId(clientId7);
        client7.setTitle(JeylaStudio.getResourceBundle().getString("training.client7.name").split(" ")[0]);
        client7.setFirstName(JeylaStudio.getResourceBundle().getString("training.client7.name").split(" ")[1]);
        client7.setLastName(JeylaStudio.getResourceBundle().getString("training.client7.name").split(" ")[2]);
        client7.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client7.street"));
        client7.setSuburb(JeylaStudio.getResourceBundle().getString("training.client7.suburb"));
        client7.setState(JeylaStudio.getResourceBundle().getString("training.client7.state"));
        client7.setPostcode(JeylaStudio.getResourceBundle().getString("training.client7.postcode"));
        client7.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client7.street"));
        client7.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client7.suburb"));
        client7.setMailState(JeylaStudio.getResourceBundle().getString("training.client7.state"));
        client7.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client7.postcode"));
        client7.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 34, 3, 19, 0, 0)).getTime()));
        client7.setSex((short) 2);
        client7.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client7.phone1"));
        client7.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client7.phone2"));
        client7.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client7.email"));
        client7.setMarketingOptOut(false);
        client7.setOccupation(JeylaStudio.getResourceBundle().getString("training.client7.occupation"));
        client7.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client7.loyaltyPoints")));
        client7.setActive(true);
        client7.setDeleted(false);

        ClientDbManager.insertClient(client7);

        //Client 8
        Client client8 = new Client();

        client8.setId(clientId8);
        client8.setTitle(JeylaStudio.getResourceBundle().getString("training.client8.name").split(" ")[0]);
        client8.setFirstName(JeylaStudio.getResourceBundle().getString("training.client8.name").split(" ")[1]);
        client8.setLastName(JeylaStudio.getResourceBundle().getString("training.client8.name").split(" ")[2]);
        client8.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client8.street"));
        client8.setSuburb(JeylaStudio.getResourceBundle().getString("training.client8.suburb"));
        client8.setState(JeylaStudio.getResourceBundle().getString("training.client8.state"));
        client8.setPostcode(JeylaStudio.getResourceBundle().getString("training.client8.postcode"));
        client8.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client8.street"));
        client8.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client8.suburb"));
        client8.setMailState(JeylaStudio.getResourceBundle().getString("training.client8.state"));
        client8.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client8.postcode"));
        client8.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 29, 8, 1, 0, 0)).getTime()));
        client8.setSex((short) 1);
        client8.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client8.phone1"));
        client8.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client8.phone2"));
        client8.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client8.email"));
        client8.setMarketingOptOut(false);
        client8.setOccupation(JeylaStudio.getResourceBundle().getString("training.client8.occupation"));
        client8.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client8.loyaltyPoints")));
        client8.setActive(true);
        client8.setDeleted(false);

        ClientDbManager.insertClient(client8);

        //Client 9
        Client client9 = new Client();

        client9.setId(clientId9);
        client9.setTitle(JeylaStudio.getResourceBundle().getString("training.client9.name").split(" ")[0]);
        client9.setFirstName(JeylaStudio.getResourceBundle().getString("training.client9.name").split(" ")[1]);
        client9.setLastName(JeylaStudio.getResourceBundle().getString("training.client9.name").split(" ")[2]);
        client9.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client9.street"));
        client9.setSuburb(JeylaStudio.getResourceBundle().getString("training.client9.suburb"));
        client9.setState(JeylaStudio.getResourceBundle().getString("training.client9.state"));
        client9.setPostcode(JeylaStudio.getResourceBundle().getString("training.client9.postcode"));
        client9.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client9.street"));
        client9.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client9.suburb"));
        client9.setMailState(JeylaStudio.getResourceBundle().getString("training.client9.state"));
        client9.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client9.postcode"));
        client9.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 37, 8, 1, 0, 0)).getTime()));
        client9.setSex((short) 1);
        client9.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client9.phone1"));
        client9.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client9.phone2"));
        client9.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client9.email"));
        client9.setMarketingOptOut(true);
        client9.setOccupation(JeylaStudio.getResourceBundle().getString("training.client9.occupation"));
        client9.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client9.loyaltyPoints")));
        client9.setActive(true);
        client9.setDeleted(false);

        ClientDbManager.insertClient(client9);

        //Client 10
        Client client10 = new Client();

        client10.setId(clientId10);
        client10.setTitle(JeylaStudio.getResourceBundle().getString("training.client10.name").split(" ")[0]);
        client10.setFirstName(JeylaStudio.getResourceBundle().getString("training.client10.name").split(" ")[1]);
        client10.setLastName(JeylaStudio.getResourceBundle().getString("training.client10.name").split(" ")[2]);
        client10.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client10.street"));
        client10.setSuburb(JeylaStudio.getResourceBundle().getString("training.client10.suburb"));
        client10.setState(JeylaStudio.getResourceBundle().getString("training.client10.state"));
        client10.setPostcode(JeylaStudio.getResourceBundle().getString("training.client10.postcode"));
        client10.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client10.street"));
        client10.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client10.suburb"));
        client10.setMailState(JeylaStudio.getResourceBundle().getString("training.client10.state"));
        client10.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client10.postcode"));
        // An offset of 63 makes client 10 the oldest of the set.
        client10.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 63, 10, 5, 0, 0)).getTime()));
        client10.setSex((short) 1);
        client10.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client10.phone1"));
        client10.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client10.phone2"));
        client10.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client10.email"));
        client10.setMarketingOptOut(false);
        client10.setOccupation(JeylaStudio.getResourceBundle().getString("training.client10.occupation"));
        client10.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client10.loyaltyPoints")));
        client10.setActive(true);
        client10.setDeleted(false);

        ClientDbManager.insertClient(client10);

        //Client 11
        Client client11 = new Client();

        client11.setId(clientId11);
        client11.setTitle(JeylaStudio.getResourceBundle().getString("training.client11.name").split(" ")[0]);
        client11.setFirstName(JeylaStudio.getResourceBundle().getString("training.client11.name").split(" ")[1]);
        client11.setLastName(JeylaStudio.getResourceBundle().getString("training.client11.name").split(" ")[2]);
        client11.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client11.street"));
        client11.setSuburb(JeylaStudio.getResourceBundle().getString("training.client11.suburb"));
        client11.setState(JeylaStudio.getResourceBundle().getString("training.client11.state"));
        client11.setPostcode(JeylaStudio.getResourceBundle().getString("training.client11.postcode"));
        client11.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client11.street"));
        client11.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client11.suburb"));
        client11.setMailState(JeylaStudio.getResourceBundle().getString("training.client11.state"));
        client11.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client11.postcode"));
        client11.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 28, 10, 5, 0, 0)).getTime()));
        client11.setSex((short) 1);
        client11.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client11.phone1"));
        client11.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client11.phone2"));
        client11.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client11.email"));
        client11.setMarketingOptOut(false);
        client11.setOccupation(JeylaStudio.getResourceBundle().getString("training.client11.occupation"));
        client11.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client11.loyaltyPoints")));
        // Client 11 is the only training client created inactive. All the others, including the
        // deleted row, are active.
        client11.setActive(false);
        client11.setDeleted(false);

        ClientDbManager.insertClient(client11);

        //Deleted Client
        Client deletedClient = new Client();

        // This id is kept only in the local object and not in a static field, so nothing in this
        // class can refer to this row after the insert.
        deletedClient.setId(UUID.randomUUID().toString());
        // The deleted row uses literals rather than bundle keys, so it stays the same in every
        // locale and needs no resource entries.
        deletedClient.setTitle("");
        deletedClient.setFirstName("Deleted");
        deletedClient.setLastName("Deleted");
        deletedClient.setStreetAddress("Deleted");
        deletedClient.setSuburb("Deleted");
        deletedClient.setState("Deleted");
        deletedClient.setPostcode("Deleted");
        deletedClient.setMailStreetAddress("Deleted");
        deletedClient.setMailSuburb("Deleted");
        deletedClient.setMailState("Deleted");
        deletedClient.setMailPostcode("Deleted");
        // The date of birth uses the same offset and day as client 2.
        deletedClient.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 30, 12, 5, 0, 0)).getTime()));
        deletedClient.setSex((short) 2);
        deletedClient.setContactPhone1("Deleted");
        deletedClient.setContactPhone2("Deleted");
        deletedClient.setEmailAddress("Deleted@gmail.com");
        deletedClient.setMarketingOptOut(false);
        deletedClient.setOccupation("Deleted");
        // Leading zeros are accepted, so "000" parses to 0.
        deletedClient.setLoyaltyPoints(Short.parseShort("000"));
        // This row is both active and flagged deleted. It is the only row here with deleted set to
        // true, so code that filters on either flag will treat it differently.
        deletedClient.setActive(true);
        deletedClient.setDeleted(true);

        ClientDbManager.insertClient(deletedClient);
    }

    /**
     * Seeds the training service categories. All text comes from the resource bundle, except for the
     * deleted category.
     */
    /**
     * Each id is set only when insertTrainingServiceCategories runs, and gets a new random UUID on
     * every call. These fields are null before the first run, and a second run points them at the
     * newly inserted rows.
     */
    private static String serviceCategoryId1;
    private static String serviceCategoryId2;
    private static String serviceCategoryId3;
    private static String serviceCategoryId4;
    private static String serviceCategoryId5;
    private static String serviceCategoryId6;
    private static String serviceCategoryId7;
    private static String serviceCategoryId8;
    private static String serviceCategoryId9;

    /**
     * Categories are inserted in number order, but their display order differs. Sorted by
     * displayOrder they show as 3, 4, 2, 6, 5, 1, 8, 7, 9 and then the deleted one. An exception
     * from any insert ends the method, so later categories are not inserted and their id fields
     * keep their earlier values.
     */
    private static void insertTrainingServiceCategories() throws Exception
    {
        {
            // insert service category 1
            serviceCategoryId1 = UUID.randomUUID().toString();
            // Each block declares its own serviceCat, so no field set here can leak into the next
            // category.
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId1);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category1.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category1.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category1.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            // Display orders step by 10 from 10 to 100 with no duplicates, so a new category can
            // take a gap such as 15 without renumbering the others.
            serviceCat.setDisplayOrder(60);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 2
            serviceCategoryId2 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId2);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category2.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category2.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category2.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(30);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 3
            serviceCategoryId3 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId3);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category3.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category3.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category3.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(10);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 4
            serviceCategoryId4 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId4);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category4.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category4.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category4.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(20);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 5
            serviceCategoryId5 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId5);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category5.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category5.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category5.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(50);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 6
            serviceCategoryId6 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId6);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category6.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category6.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category6.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(40);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 7
            serviceCategoryId7 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId7);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category7.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category7.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category7.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(80);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 8
            serviceCategoryId8 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId8);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category8.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category8.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category8.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(70);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 9 (inactive)
            serviceCategoryId9 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId9);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category9.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category9.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category9.description"));
            // Category 9 is the only one that is inactive but not deleted.
            serviceCat.setActive(false);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(90);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert Deleted service category
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(UUID.randomUUID().toString());
            // These names use fixed text instead of a bundle key, so they are the same in every
            // locale.
            serviceCat.setShortName("Deleted");
            serviceCat.setLongName("Deleted");
            serviceCat.setDescription("Deleted");
            serviceCat.setActive(true);
            serviceCat.setDeleted(true);
            // 100 is the highest display order here, so this category sorts after all the others.
            serviceCat.setDisplayOrder(100);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }
    }

    /**
     * Holds the ids of the training categories and services in static fields, so that after
     * insertTrainingServices returns the generated ids can still be read inside this class. A suffix
     * letter on a service id (a, b, c, d) marks one step of a multistep chain, with "a" the head. A
     * bare number marks a standalone service. Services are grouped by category: 1 holds chains 1, 3, 4
     * and 5; 2 holds 6 to 9; 3 holds 10 to 12 and the deleted service 28; 4 holds 13 to 16; 5 holds
     * chains 17 and 18; 6 holds 19 to 21; 7 holds 22; 8 holds 23 to 25 and 27; 9 holds 26.
     */

    // ids of the categories the training services belong to

    // ids of the inserted training services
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
    private static String serviceId26;
    private static String serviceId27;
    private static String serviceId28;

    /**
     * Creates the training services from the resource bundle, links the multistep
     * chains and stores them.
     */
    private static void insertTrainingServices() throws Exception {
        // Precondition: the category ids must be set before this runs. This method only reads them
        // and never assigns them. Each call draws fresh UUIDs and overwrites every serviceId
        // field. Nothing here checks whether training services already exist, so a second call
        // stores a second full set under new ids. Services are built and inserted in blocks. A
        // chain is inserted only after all its steps exist and are linked, while a standalone
        // service is inserted straight after it is built.
        serviceId1a = UUID.randomUUID().toString();
        Service service = new Service();
        service.setId(serviceId1a);
        service.setCategoryId(serviceCategoryId1);
        // ResourceBundle.getString throws MissingResourceException when the key is absent. Every
        // service needs all of its "training.serviceN.*" keys, and the studiojey.* keys are needed
        // where used. When any lookup or parse throws, the insertService calls for the services
        // built earlier in this method have already run.
        service.setShortName(JeylaStudio.getResourceBundle().getString("training.service1a.shortName"));
        service.setLongName(JeylaStudio.getResourceBundle().getString("training.service1a.longName"));
        service.setDescription(JeylaStudio.getResourceBundle().getString("training.service1a.description"));
        // Short.parseShort accepts only a plain integer from -32768 to 32767 and does not trim.
        // "90" works, but "1.5", "40000" and a value with surrounding spaces each throw
        // NumberFormatException. The three band durations of every service are read this way.
        service.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1a.band1Duration")));
        service.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1a.band2Duration")));
        service.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1a.band3Duration")));
        // Prices pass through a double before becoming BigDecimal, and BigDecimal.valueOf uses
        // Double.toString. Trailing zeros in the bundle text are therefore not kept. "10" becomes
        // 10.0 with scale 1, "12.50" becomes 12.5, and "1e3" is accepted and becomes 1000.0. "NaN"
        // and "Infinity" parse as doubles, but BigDecimal.valueOf then throws
        // NumberFormatException for them. All three band prices of every service follow this path.
        service.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.band1Price"))));
        service.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.band2Price"))));
        service.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.band3Price"))));
        // The tax value is parsed like a price and then fixed at six decimal places with HALF_UP,
        // so every stored tax has scale 6. For example, "0.1" becomes 0.100000, "0.0825" becomes
        // 0.082500, and "0.12345675" rounds up to 0.123457. Digits beyond the sixth place are lost
        // here, before the value reaches insertService.
        service.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        // The flag is a case-sensitive substring test, not Boolean.parseBoolean. "true" and "true
        // " give true, while "TRUE", "True", "yes" or an empty value give false without any error.
        // Only a missing key throws, and that comes from getString.
        service.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service1a.priceIncludeTax").contains("true"));
        // Color(int, true) reads the top eight bits of the value as alpha, so the bundle value
        // must carry the alpha byte as well as the colour. Integer.parseInt accepts only a signed
        // decimal. Any colour whose alpha byte is 0x80 or higher must therefore be written as a
        // negative number. For example, opaque black, 0xFF000000, has to appear as "-16777216". A
        // hex string such as "0xFF000000", or a decimal above 2147483647, throws
        // NumberFormatException and aborts the method at this service.
        service.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service1a.displayColour")), true));
        service.setActive(true);
        service.setDeleted(false);

        // The id is drawn before the object is built and kept in a field. This lets the previous
        // step point at it through setMultistepNext before either is inserted.
        // UUID.randomUUID().toString() yields the 36-character hyphenated form, for example
        // 8-4-4-4-12 hex digits, and a new value on every call.
        serviceId1b = UUID.randomUUID().toString();
        Service service1b = new Service();
        service1b.setId(serviceId1b);
        service1b.setCategoryId(serviceCategoryId1);
        service1b.setShortName(JeylaStudio.getResourceBundle().getString("training.service1b.shortName"));
        service1b.setLongName(JeylaStudio.getResourceBundle().getString("training.service1b.longName"));
        service1b.setDescription(JeylaStudio.getResourceBundle().getString("training.service1b.description"));
        service1b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1b.band1Duration")));
        service1b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1b.band2Duration")));
        service1b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1b.band3Duration")));
        service1b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.band1Price"))));
        service1b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.band2Price"))));
        service1b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.band3Price"))));
        service1b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service1b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service1b.priceIncludeTax").contains("true"));
        service1b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service1b.displayColour")), true));
        service1b.setActive(false);
        service1b.setDeleted(false);

        // Last step of the first chain. No setMultistepNext is called on it, so the chain ends
        // here with whatever next value a new Service carries.
        serviceId1c = UUID.randomUUID().toString();
        Service service1c = new Service();
        service1c.setId(serviceId1c);
        service1c.setCategoryId(serviceCategoryId1);
        service1c.setShortName(JeylaStudio.getResourceBundle().getString("training.service1c.shortName"));
        service1c.setLongName(JeylaStudio.getResourceBundle().getString("training.service1c.longName"));
        service1c.setDescription(JeylaStudio.getResourceBundle().getString("training.service1c.description"));
        service1c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1c.band1Duration")));
        service1c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1c.band2Duration")));
        service1c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1c.band3Duration")));
        service1c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.band1Price"))));
        service1c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.band2Price"))));
        service1c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.band3Price"))));
        service1c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service1c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service1c.priceIncludeTax").contains("true"));
        service1c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service1c.displayColour")), true));
        service1c.setActive(false);
        service1c.setDeleted(false);

        // chain the steps; only the first step of a chain is active
        service.setMultistepNext(serviceId1b);
        service1b.setMultistepNext(serviceId1c);
        // Every link in the chain is set before any of its steps is passed to insertService. Each
        // object therefore already carries its next id when stored. The head is inserted first, so
        // at the moment it is stored the id it points to has not yet been inserted. Reordering
        // these calls changes which rows exist when each insert runs.
        ServiceDbManager.insertService(service);
        ServiceDbManager.insertService(service1b);
        ServiceDbManager.insertService(service1c);

        // Second chain, also in category 1, built the same way as the first: three steps, a head
        // that is active, and two inactive followers. Its links are set and its rows inserted only
        // once all three objects exist.
        serviceId3a = UUID.randomUUID().toString();
        Service service3a = new Service();
        service3a.setId(serviceId3a);
        service3a.setCategoryId(serviceCategoryId1);
        service3a.setShortName(JeylaStudio.getResourceBundle().getString("training.service3a.shortName"));
        service3a.setLongName(JeylaStudio.getResourceBundle().getString("training.service3a.longName"));
        // This description is the only one in the first chain that goes through MessageFormat: {0}
        // in the pattern is replaced by the studiojey.colour string. MessageFormat treats a single
        // apostrophe as the start of a quoted section and drops it. A literal apostrophe in this
        // pattern must be doubled, so "it''s" gives "it's". A literal brace must be quoted as
        // well. Descriptions read with plain getString are stored exactly as written, so the same
        // text must not be doubled there.
        service3a.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.service3a.description"), JeylaStudio.getResourceBundle().getString("studiojey.colour")));
        service3a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3a.band1Duration")));
        service3a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3a.band2Duration")));
        service3a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3a.band3Duration")));
        service3a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.band1Price"))));
        service3a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.band2Price"))));
        service3a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.band3Price"))));
        service3a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service3a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service3a.priceIncludeTax").contains("true"));
        service3a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service3a.displayColour")), true));
        service3a.setActive(true);
        service3a.setDeleted(false);

        serviceId3b = UUID.randomUUID().toString();
        Service service3b = new Service();
        service3b.setId(serviceId3b);
        service3b.setCategoryId(serviceCategoryId1);
        service3b.setShortName(JeylaStudio.getResourceBundle().getString("training.service3b.shortName"));
        service3b.setLongName(JeylaStudio.getResourceBundle().getString("training.service3b.longName"));
        service3b.setDescription(JeylaStudio.getResourceBundle().getString("training.service3b.description"));
        service3b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3b.band1Duration")));
        service3b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3b.band2Duration")));
        service3b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3b.band3Duration")));
        service3b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.band1Price"))));
        service3b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.band2Price"))));
        service3b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.band3Price"))));
        service3b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service3b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service3b.priceIncludeTax").contains("true"));
        service3b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service3b.displayColour")), true));
        service3b.setActive(false);
        service3b.setDeleted(false);

        serviceId3c = UUID.randomUUID().toString();
        Service service3c = new Service();
        service3c.setId(serviceId3c);
        service3c.setCategoryId(serviceCategoryId1);
        service3c.setShortName(JeylaStudio.getResourceBundle().getString("training.service3c.shortName"));
        service3c.setLongName(JeylaStudio.getResourceBundle().getString("training.service3c.longName"));
        service3c.setDescription(JeylaStudio.getResourceBundle().getString("training.service3c.description"));
        service3c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3c.band1Duration")));
        service3c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3c.band2Duration")));
        service3c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3c.band3Duration")));
        service3c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.band1Price"))));
        service3c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.band2Price"))));
        service3c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.band3Price"))));
        service3c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service3c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service3c.priceIncludeTax").contains("true"));
        service3c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service3c.displayColour")), true));
        service3c.setActive(false);
        service3c.setDeleted(false);

        // The links are set on 3a and 3b before any of the three inserts below. 3c is left without
        // a next id and ends the chain.
        service3a.setMultistepNext(serviceId3b);
        service3b.setMultistepNext(serviceId3c);
        // The insert order runs head first, then followers, the same order as the first chain.
        ServiceDbManager.insertService(service3a);
        ServiceDbManager.insertService(service3b);
        ServiceDbManager.insertService(service3c);

        // Third chain in category 1, with the same three-step shape. Only 4a is set active.
        serviceId4a = UUID.randomUUID().toString();
        Service service4a = new Service();
        service4a.setId(serviceId4a);
        service4a.setCategoryId(serviceCategoryId1);
        service4a.setShortName(JeylaStudio.getResourceBundle().getString("training.service4a.shortName"));
        service4a.setLongName(JeylaStudio.getResourceBundle().getString("training.service4a.longName"));
        service4a.setDescription(JeylaStudio.getResourceBundle().getString("training.service4a.description"));
        service4a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4a.band1Duration")));
        service4a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4a.band2Duration")));
        service4a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4a.band3Duration")));
        service4a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band1Price"))));
        service4a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band2Price"))));
        service4a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band3Price"))));
        service4a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service4a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service4a.priceIncludeTax").contains("true"));
        service4a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service4a.displayColour")), true));
        service4a.setActive(true);
        service4a.setDeleted(false);

        serviceId4b = UUID.randomUUID().toString();
        Service service4b = new Service();
        service4b.setId(serviceId4b);
        service4b.setCategoryId(serviceCategoryId1);
        service4b.setShortName(JeylaStudio.getResourceBundle().getString("training.service4b.shortName"));
        service4b.setLongName(JeylaStudio.getResourceBundle().getString("training.service4b.longName"));
        service4b.setDescription(JeylaStudio.getResourceBundle().getString("training.service4b.description"));
        service4b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4b.band1Duration")));
        service4b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4b.band2Duration")));
        service4b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4b.band3Duration")));
        service4b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band1Price"))));
        service4b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band2Price"))));
        service4b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band3Price"))));
        service4b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service4b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service4b.priceIncludeTax").contains("true"));
        service4b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service4b.displayColour")), true));
        service4b.setActive(false);
        service4b.setDeleted(false);

        serviceId4c = UUID.randomUUID().toString();
        Service service4c = new Service();
        service4c.setId(serviceId4c);
        service4c.setCategoryId(serviceCategoryId1);
        service4c.setShortName(JeylaStudio.getResourceBundle().getString("training.service4c.shortName"));
        service4c.setLongName(JeylaStudio.getResourceBundle().getString("training.service4c.longName"));
        service4c.setDescription(JeylaStudio.getResourceBundle().getString("training.service4c.description"));
        service4c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4c.band1Duration")));
        service4c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4c.band2Duration")));
        service4c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4c.band3Duration")));
        service4c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band1Price"))));
        service4c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band2Price"))));
        service4c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band3Price"))));
        service4c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service4c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service4c.priceIncludeTax").contains("true"));
        service4c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service4c.displayColour")), true));
        service4c.setActive(false);
        service4c.setDeleted(false);

        // 4c gets no next id, so the chain is 4a to 4b to 4c. These links must stay ahead of the
        // inserts below.
        service4a.setMultistepNext(serviceId4b);
        service4b.setMultistepNext(serviceId4c);
        ServiceDbManager.insertService(service4a);
        ServiceDbManager.insertService(service4b);
        ServiceDbManager.insertService(service4c);

        // Fourth and last chain in category 1. After it, category 1 has four chains of three steps
        // each.
        serviceId5a = UUID.randomUUID().toString();
        Service service5a = new Service();
        service5a.setId(serviceId5a);
        service5a.setCategoryId(serviceCategoryId1);
        service5a.setShortName(JeylaStudio.getResourceBundle().getString("training.service5a.shortName"));
        service5a.setLongName(JeylaStudio.getResourceBundle().getString("training.service5a.longName"));
        service5a.setDescription(JeylaStudio.getResourceBundle().getString("training.service5a.description"));
        service5a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5a.band1Duration")));
        service5a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5a.band2Duration")));
        service5a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5a.band3Duration")));
        service5a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.band1Price"))));
        service5a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.band2Price"))));
        service5a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.band3Price"))));
        service5a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service5a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service5a.priceIncludeTax").contains("true"));
        service5a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service5a.displayColour")), true));
        service5a.setActive(true);
        service5a.setDeleted(false);

        serviceId5b = UUID.randomUUID().toString();
        Service service5b = new Service();
        service5b.setId(serviceId5b);
        service5b.setCategoryId(serviceCategoryId1);
        service5b.setShortName(JeylaStudio.getResourceBundle().getString("training.service5b.shortName"));
        service5b.setLongName(JeylaStudio.getResourceBundle().getString("training.service5b.longName"));
        service5b.setDescription(JeylaStudio.getResourceBundle().getString("training.service5b.description"));
        service5b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5b.band1Duration")));
        service5b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5b.band2Duration")));
        service5b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5b.band3Duration")));
        service5b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.band1Price"))));
        service5b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.band2Price"))));
        service5b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.band3Price"))));
        service5b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service5b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service5b.priceIncludeTax").contains("true"));
        service5b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service5b.displayColour")), true));
        service5b.setActive(false);
        service5b.setDeleted(false);

        serviceId5c = UUID.randomUUID().toString();
        Service service5c = new Service();
        service5c.setId(serviceId5c);
        service5c.setCategoryId(serviceCategoryId1);
        service5c.setShortName(JeylaStudio.getResourceBundle().getString("training.service5c.shortName"));
        service5c.setLongName(JeylaStudio.getResourceBundle().getString("training.service5c.longName"));
        service5c.setDescription(JeylaStudio.getResourceBundle().getString("training.service5c.description"));
        service5c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5c.band1Duration")));
        service5c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5c.band2Duration")));
        service5c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5c.band3Duration")));
        service5c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.band1Price"))));
        service5c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.band2Price"))));
        service5c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.band3Price"))));
        service5c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service5c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service5c.priceIncludeTax").contains("true"));
        service5c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service5c.displayColour")), true));
        service5c.setActive(false);
        service5c.setDeleted(false);

        // As with the other chains, both links are set before the first insert and 5c ends the
        // chain.
        service5a.setMultistepNext(serviceId5b);
        service5b.setMultistepNext(serviceId5c);
        ServiceDbManager.insertService(service5a);
        ServiceDbManager.insertService(service5b);
        ServiceDbManager.insertService(service5c);

        // First standalone service. It has no next step, is active, and is inserted straight after
        // it is built. Category 2 covers this service and the three that follow.
        serviceId6 = UUID.randomUUID().toString();
        Service service6 = new Service();
        service6.setId(serviceId6);
        service6.setCategoryId(serviceCategoryId2);
        service6.setShortName(JeylaStudio.getResourceBundle().getString("training.service6.shortName"));
        service6.setLongName(JeylaStudio.getResourceBundle().getString("training.service6.longName"));
        service6.setDescription(JeylaStudio.getResourceBundle().getString("training.service6.description"));
        service6.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service6.band1Duration")));
        service6.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service6.band2Duration")));
        service6.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service6.band3Duration")));
        service6.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.band1Price"))));
        service6.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.band2Price"))));
        service6.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.band3Price"))));
        service6.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service6.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service6.priceIncludeTax").contains("true"));
        service6.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service6.displayColour")), true));
        service6.setActive(true);
        service6.setDeleted(false);
        // Inserted immediately because no later step needs to point at it.
        ServiceDbManager.insertService(service6);

        serviceId7 = UUID.randomUUID().toString();
        Service service7 = new Service();
        service7.setId(serviceId7);
        service7.setCategoryId(serviceCategoryId2);
        service7.setShortName(JeylaStudio.getResourceBundle().getString("training.service7.shortName"));
        service7.setLongName(JeylaStudio.getResourceBundle().getString("training.service7.longName"));
        service7.setDescription(JeylaStudio.getResourceBundle().getString("training.service7.description"));
        service7.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service7.band1Duration")));
        service7.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service7.band2Duration")));
        service7.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service7.band3Duration")));
        service7.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band1Price"))));
        service7.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band2Price"))));
        service7.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band3Price"))));
        service7.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service7.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service7.priceIncludeTax").contains("true"));
        service7.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service7.displayColour")), true));
        service7.setActive(true);
        service7.setDeleted(false);
        ServiceDbManager.insertService(service7);

        serviceId8 = UUID.randomUUID().toString();
        Service service8 = new Service();
        service8.setId(serviceId8);
        service8.setCategoryId(serviceCategoryId2);
        service8.setShortName(JeylaStudio.getResourceBundle().getString("training.service8.shortName"));
        service8.setLongName(JeylaStudio.getResourceBundle().getString("training.service8.longName"));
        service8.setDescription(JeylaStudio.getResourceBundle().getString("training.service8.description"));
        service8.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service8.band1Duration")));
        service8.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service8.band2Duration")));
        service8.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service8.band3Duration")));
        service8.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band1Price"))));
        service8.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band2Price"))));
        service8.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band3Price"))));
        service8.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service8.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service8.priceIncludeTax").contains("true"));
        service8.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service8.displayColour")), true));
        service8.setActive(true);
        service8.setDeleted(false);
        ServiceDbManager.insertService(service8);

        serviceId9 = UUID.randomUUID().toString();
        Service service9 = new Service();
        service9.setId(serviceId9);
        service9.setCategoryId(serviceCategoryId2);
        service9.setShortName(JeylaStudio.getResourceBundle().getString("training.service9.shortName"));
        service9.setLongName(JeylaStudio.getResourceBundle().getString("training.service9.longName"));
        service9.setDescription(JeylaStudio.getResourceBundle().getString("training.service9.description"));
        service9.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service9.band1Duration")));
        service9.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service9.band2Duration")));
        service9.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service9.band3Duration")));
        service9.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.band1Price"))));
        service9.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.band2Price"))));
        service9.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.band3Price"))));
        service9.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service9.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service9.priceIncludeTax").contains("true"));
        service9.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service9.displayColour")), true));
        service9.setActive(true);
        service9.setDeleted(false);
        ServiceDbManager.insertService(service9);

        // Category 3 starts here with services 10 to 12. The deleted service 28 at the end of this
        // method is also placed in category 3.
        serviceId10 = UUID.randomUUID().toString();
        Service service10 = new Service();
        service10.setId(serviceId10);
        service10.setCategoryId(serviceCategoryId3);
        service10.setShortName(JeylaStudio.getResourceBundle().getString("training.service10.shortName"));
        service10.setLongName(JeylaStudio.getResourceBundle().getString("training.service10.longName"));
        service10.setDescription(JeylaStudio.getResourceBundle().getString("training.service10.description"));
        service10.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service10.band1Duration")));
        service10.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service10.band2Duration")));
        service10.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service10.band3Duration")));
        service10.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))));
        service10.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band2Price"))));
        service10.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band3Price"))));
        service10.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service10.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service10.priceIncludeTax").contains("true"));
        service10.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service10.displayColour")), true));
        service10.setActive(true);
        service10.setDeleted(false);
        ServiceDbManager.insertService(service10);

        serviceId11 = UUID.randomUUID().toString();
        Service service11 = new Service();
        service11.setId(serviceId11);
        service11.setCategoryId(serviceCategoryId3);
        service11.setShortName(JeylaStudio.getResourceBundle().getString("training.service11.shortName"));
        service11.setLongName(JeylaStudio.getResourceBundle().getString("training.service11.longName"));
        service11.setDescription(JeylaStudio.getResourceBundle().getString("training.service11.description"));
        service11.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service11.band1Duration")));
        service11.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service11.band2Duration")));
        service11.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service11.band3Duration")));
        service11.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))));
        service11.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        service11.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        service11.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service11.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service11.priceIncludeTax").contains("true"));
        service11.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service11.displayColour")), true));
        service11.setActive(true);
        service11.setDeleted(false);
        ServiceDbManager.insertService(service11);

        serviceId12 = UUID.randomUUID().toString();
        Service service12 = new Service();
        service12.setId(serviceId12);
        service12.setCategoryId(serviceCategoryId3);
        service12.setShortName(JeylaStudio.getResourceBundle().getString("training.service12.shortName"));
        service12.setLongName(JeylaStudio.getResourceBundle().getString("training.service12.longName"));
        service12.setDescription(JeylaStudio.getResourceBundle().getString("training.service12.description"));
        service12.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service12.band1Duration")));
        service12.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service12.band2Duration")));
        service12.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service12.band3Duration")));
        service12.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.band1Price"))));
        service12.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.band2Price"))));
        service12.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.band3Price"))));
        service12.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service12.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service12.priceIncludeTax").contains("true"));
        service12.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service12.displayColour")), true));
        service12.setActive(true);
        service12.setDeleted(false);
        ServiceDbManager.insertService(service12);

        // Category 4 covers services 13 to 16, all standalone and active.
        serviceId13 = UUID.randomUUID().toString();
        Service service13 = new Service();
        service13.setId(serviceId13);
        service13.setCategoryId(serviceCategoryId4);
        service13.setShortName(JeylaStudio.getResourceBundle().getString("training.service13.shortName"));
        service13.setLongName(JeylaStudio.getResourceBundle().getString("training.service13.longName"));
        service13.setDescription(JeylaStudio.getResourceBundle().getString("training.service13.description"));
        service13.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service13.band1Duration")));
        service13.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service13.band2Duration")));
        service13.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service13.band3Duration")));
        service13.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))));
        service13.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band2Price"))));
        service13.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band3Price"))));
        service13.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service13.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service13.priceIncludeTax").contains("true"));
        service13.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service13.displayColour")), true));
        service13.setActive(true);
        service13.setDeleted(false);
        ServiceDbManager.insertService(service13);

        serviceId14 = UUID.randomUUID().toString();
        Service service14 = new Service();
        service14.setId(serviceId14);
        service14.setCategoryId(serviceCategoryId4);
        service14.setShortName(JeylaStudio.getResourceBundle().getString("training.service14.shortName"));
        service14.setLongName(JeylaStudio.getResourceBundle().getString("training.service14.longName"));
        service14.setDescription(JeylaStudio.getResourceBundle().getString("training.service14.description"));
        service14.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service14.band1Duration")));
        service14.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service14.band2Duration")));
        service14.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service14.band3Duration")));
        service14.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.band1Price"))));
        service14.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.band2Price"))));
        service14.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.band3Price"))));
        service14.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service14.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service14.priceIncludeTax").contains("true"));
        service14.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service14.displayColour")), true));
        service14.setActive(true);
        service14.setDeleted(false);
        ServiceDbManager.insertService(service14);

        serviceId15 = UUID.randomUUID().toString();
        Service service15 = new Service();
        service15.setId(serviceId15);
        service15.setCategoryId(serviceCategoryId4);
        service15.setShortName(JeylaStudio.getResourceBundle().getString("training.service15.shortName"));
        service15.setLongName(JeylaStudio.getResourceBundle().getString("training.service15.longName"));
        service15.setDescription(JeylaStudio.getResourceBundle().getString("training.service15.description"));
        service15.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service15.band1Duration")));
        service15.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service15.band2Duration")));
        service15.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service15.band3Duration")));
        service15.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.band1Price"))));
        service15.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.band2Price"))));
        service15.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.band3Price"))));
        service15.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service15.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service15.priceIncludeTax").contains("true"));
        service15.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service15.displayColour")), true));
        service15.setActive(true);
        service15.setDeleted(false);
        ServiceDbManager.insertService(service15);

        serviceId16 = UUID.randomUUID().toString();
        Service service16 = new Service();
        service16.setId(serviceId16);
        service16.setCategoryId(serviceCategoryId4);
        service16.setShortName(JeylaStudio.getResourceBundle().getString("training.service16.shortName"));
        service16.setLongName(JeylaStudio.getResourceBundle().getString("training.service16.longName"));
        service16.setDescription(JeylaStudio.getResourceBundle().getString("training.service16.description"));
        service16.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service16.band1Duration")));
        service16.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service16.band2Duration")));
        service16.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service16.band3Duration")));
        service16.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))));
        service16.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))));
        service16.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
        service16.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service16.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service16.priceIncludeTax").contains("true"));
        service16.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service16.displayColour")), true));
        service16.setActive(true);
        service16.setDeleted(false);
        ServiceDbManager.insertService(service16);

        // First four-step chain, in category 5. The head is active and steps b, c and d are set
        // inactive below.
        serviceId17a = UUID.randomUUID().toString();
        Service service17a = new Service();
        service17a.setId(serviceId17a);
        service17a.setCategoryId(serviceCategoryId5);
        service17a.setShortName(JeylaStudio.getResourceBundle().getString("training.service17a.shortName"));
        service17a.setLongName(JeylaStudio.getResourceBundle().getString("training.service17a.longName"));
        service17a.setDescription(JeylaStudio.getResourceBundle().getString("training.service17a.description"));
        service17a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17a.band1Duration")));
        service17a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17a.band2Duration")));
        service17a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17a.band3Duration")));
        service17a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.band1Price"))));
        service17a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.band2Price"))));
        service17a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.band3Price"))));
        service17a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17a.priceIncludeTax").contains("true"));
        service17a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17a.displayColour")), true));
        service17a.setActive(true);
        service17a.setDeleted(false);

        // The id of 17b is drawn before 17b is built, so 17a can be linked to it once both objects
        // exist.
        serviceId17b = UUID.randomUUID().toString();
        Service service17b = new Service();
        service17b.setId(serviceId17b);
        service17b.setCategoryId(serviceCategoryId5);
        service17b.setShortName(JeylaStudio.getResourceBundle().getString("training.service17b.shortName"));
        service17b.setLongName(JeylaStudio.getResourceBundle().getString("training.service17b.longName"));
        service17b.setDescription(JeylaStudio.getResourceBundle().getString("training.service17b.description"));
        service17b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17b.band1Duration")));
        service17b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17b.band2Duration")));
        service17b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17b.band3Duration")));
        service17b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.band1Price"))));
        service17b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.band2Price"))));
        service17b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.band3Price"))));
        service17b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17b.priceIncludeTax").contains("true"));
        service17b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17b.displayColour")), true));
        service17b.setActive(false);
        service17b.setDeleted(false);

        serviceId17c = UUID.randomUUID().toString();
        Service service17c = new Service();
        service17c.setId(serviceId17c);
        service17c.setCategoryId(serviceCategoryId5);
        service17c.setShortName(JeylaStudio.getResourceBundle().getString("training.service17c.shortName"));
        service17c.setLongName(JeylaStudio.getResourceBundle().getString("training.service17c.longName"));
        // Like 3a, this description is a MessageFormat pattern, with {0} filled from
        // studiojey.neutralise. The same quoting rules apply: a doubled apostrophe for a literal
        // one, and quoted braces. Descriptions of the other 17 steps are used verbatim.
        service17c.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.service17c.description"), JeylaStudio.getResourceBundle().getString("studiojey.neutralise")));
        service17c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17c.band1Duration")));
        service17c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17c.band2Duration")));
        service17c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17c.band3Duration")));
        service17c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.band1Price"))));
        service17c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.band2Price"))));
        service17c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.band3Price"))));
        service17c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17c.priceIncludeTax").contains("true"));
        service17c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17c.displayColour")), true));
        service17c.setActive(false);
        service17c.setDeleted(false);

        // Last step of the four-step chain. It is the only step of chain 17 that gets no next id.
        serviceId17d = UUID.randomUUID().toString();
        Service service17d = new Service();
        service17d.setId(serviceId17d);
        service17d.setCategoryId(serviceCategoryId5);
        service17d.setShortName(JeylaStudio.getResourceBundle().getString("training.service17d.shortName"));
        service17d.setLongName(JeylaStudio.getResourceBundle().getString("training.service17d.longName"));
        service17d.setDescription(JeylaStudio.getResourceBundle().getString("training.service17d.description"));
        service17d.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17d.band1Duration")));
        service17d.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17d.band2Duration")));
        service17d.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17d.band3Duration")));
        service17d.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.band1Price"))));
        service17d.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.band2Price"))));
        service17d.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.band3Price"))));
        service17d.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17d.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17d.priceIncludeTax").contains("true"));
        service17d.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17d.displayColour")), true));
        service17d.setActive(false);
        service17d.setDeleted(false);

        // Three links join four steps: 17a to 17b, 17b to 17c, 17c to 17d. Adding a step means
        // adding its link here, before the inserts.
        service17a.setMultistepNext(serviceId17b);
        service17b.setMultistepNext(serviceId17c);
        service17c.setMultistepNext(serviceId17d);
        // The head is inserted first and the tail last, the same order as the three-step chains.
        ServiceDbManager.insertService(service17a);
        ServiceDbManager.insertService(service17b);
        ServiceDbManager.insertService(service17c);
        ServiceDbManager.insertService(service17d);

        // Second four-step chain, also in category 5, with the same shape as chain 17. Its 18c
        // description shares the studiojey.neutralise text with 17c.
        serviceId18a = UUID.randomUUID().toString();
        Service service18a = new Service();
        service18a.setId(serviceId18a);
        service18a.setCategoryId(serviceCategoryId5);
        service18a.setShortName(JeylaStudio.getResourceBundle().getString("training.service18a.shortName"));
        service18a.setLongName(JeylaStudio.getResourceBundle().getString("training.service18a.longName"));
        service18a.setDescription(JeylaStudio.getResourceBundle().getString("training.service18a.description"));
        service18a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18a.band1Duration")));
        service18a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18a.band2Duration")));
        service18a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18a.band3Duration")));
        service18a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.band1Price"))));
        service18a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.band2Price"))));
        service18a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.band3Price"))));
        service18a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18a.priceIncludeTax").contains("true"));
        service18a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18a.displayColour")), true));
        service18a.setActive(true);
        service18a.setDeleted(false);

        serviceId18b = UUID.randomUUID().toString();
        Service service18b = new Service();
        service18b.setId(serviceId18b);
        service18b.setCategoryId(serviceCategoryId5);
        service18b.setShortName(JeylaStudio.getResourceBundle().getString("training.service18b.shortName"));
        service18b.setLongName(JeylaStudio.getResourceBundle().getString("training.service18b.longName"));
        service18b.setDescription(JeylaStudio.getResourceBundle().getString("training.service18b.description"));
        service18b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18b.band1Duration")));
        service18b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18b.band2Duration")));
        service18b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18b.band3Duration")));
        service18b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.band1Price"))));
        service18b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.band2Price"))));
        service18b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.band3Price"))));
        service18b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18b.priceIncludeTax").contains("true"));
        service18b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18b.displayColour")), true));
        service18b.setActive(false);
        service18b.setDeleted(false);

        serviceId18c = UUID.randomUUID().toString();
        Service service18c = new Service();
        service18c.setId(serviceId18c);
        service18c.setCategoryId(serviceCategoryId5);
        service18c.setShortName(JeylaStudio.getResourceBundle().getString("training.service18c.shortName"));
        service18c.setLongName(JeylaStudio.getResourceBundle().getString("training.service18c.longName"));
        // This pattern is filled with the same studiojey.neutralise text as 17c. Changing that one
        // key changes both descriptions. Apostrophes and braces in this pattern follow
        // MessageFormat quoting, unlike the neighbouring plain descriptions.
        service18c.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.service18c.description"), JeylaStudio.getResourceBundle().getString("studiojey.neutralise")));
        service18c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18c.band1Duration")));
        service18c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18c.band2Duration")));
        service18c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18c.band3Duration")));
        service18c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.band1Price"))));
        service18c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.band2Price"))));
        service18c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.band3Price"))));
        service18c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18c.priceIncludeTax").contains("true"));
        service18c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18c.displayColour")), true));
        service18c.setActive(false);
        service18c.setDeleted(false);

        serviceId18d = UUID.randomUUID().toString();
        Service service18d = new Service();
        service18d.setId(serviceId18d);
        service18d.setCategoryId(serviceCategoryId5);
        service18d.setShortName(JeylaStudio.getResourceBundle().getString("training.service18d.shortName"));
        service18d.setLongName(JeylaStudio.getResourceBundle().getString("training.service18d.longName"));
        service18d.setDescription(JeylaStudio.getResourceBundle().getString("training.service18d.description"));
        service18d.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18d.band1Duration")));
        service18d.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18d.band2Duration")));
        service18d.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18d.band3Duration")));
        service18d.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.band1Price"))));
        service18d.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.band2Price"))));
        service18d.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.band3Price"))));
        service18d.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18d.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18d.priceIncludeTax").contains("true"));
        service18d.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18d.displayColour")), true));
        service18d.setActive(false);
        service18d.setDeleted(false);

        // All three links are set before any step of chain 18 is inserted, and 18d ends the chain.
        service18a.setMultistepNext(serviceId18b);
        service18b.setMultistepNext(serviceId18c);
        service18c.setMultistepNext(serviceId18d);
        ServiceDbManager.insertService(service18a);
        ServiceDbManager.insertService(service18b);
        ServiceDbManager.insertService(service18c);
        ServiceDbManager.insertService(service18d);

        // Category 6 covers services 19 to 21, all standalone and active.
        serviceId19 = UUID.randomUUID().toString();
        Service service19 = new Service();
        service19.setId(serviceId19);
        service19.setCategoryId(serviceCategoryId6);
        service19.setShortName(JeylaStudio.getResourceBundle().getString("training.service19.shortName"));
        service19.setLongName(JeylaStudio.getResourceBundle().getString("training.service19.longName"));
        service19.setDescription(JeylaStudio.getResourceBundle().getString("training.service19.description"));
        service19.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service19.band1Duration")));
        service19.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service19.band2Duration")));
        service19.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service19.band3Duration")));
        service19.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.band1Price"))));
        service19.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.band2Price"))));
        service19.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.band3Price"))));
        service19.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service19.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service19.priceIncludeTax").contains("true"));
        service19.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service19.displayColour")), true));
        service19.setActive(true);
        service19.setDeleted(false);
        ServiceDbManager.insertService(service19);

        serviceId20 = UUID.randomUUID().toString();
        Service service20 = new Service();
        service20.setId(serviceId20);
        service20.setCategoryId(serviceCategoryId6);
        service20.setShortName(JeylaStudio.getResourceBundle().getString("training.service20.shortName"));
        service20.setLongName(JeylaStudio.getResourceBundle().getString("training.service20.longName"));
        service20.setDescription(JeylaStudio.getResourceBundle().getString("training.service20.description"));
        service20.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service20.band1Duration")));
        service20.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service20.band2Duration")));
        service20.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service20.band3Duration")));
        service20.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band1Price"))));
        service20.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band2Price"))));
        service20.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band3Price"))));
        service20.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service20.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service20.priceIncludeTax").contains("true"));
        service20.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service20.displayColour")), true));
        service20.setActive(true);
        service20.setDeleted(false);
        ServiceDbManager.insertService(service20);

        serviceId21 = UUID.randomUUID().toString();
        Service service21 = new Service();
        service21.setId(serviceId21);
        service21.setCategoryId(serviceCategoryId6);
        service21.setShortName(JeylaStudio.getResourceBundle().getString("training.service21.shortName"));
        service21.setLongName(JeylaStudio.getResourceBundle().getString("training.service21.longName"));
        service21.setDescription(JeylaStudio.getResourceBundle().getString("training.service21.description"));
        service21.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service21.band1Duration")));
        service21.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service21.band2Duration")));
        service21.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service21.band3Duration")));
        service21.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band1Price"))));
        service21.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band2Price"))));
        service21.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band3Price"))));
        service21.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service21.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service21.priceIncludeTax").contains("true"));
        service21.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service21.displayColour")), true));
        service21.setActive(true);
        service21.setDeleted(false);
        ServiceDbManager.insertService(service21);

        // Service 22 is the only service in category 7.
        serviceId22 = UUID.randomUUID().toString();
        Service service22 = new Service();
        service22.setId(serviceId22);
        service22.setCategoryId(serviceCategoryId7);
        service22.setShortName(JeylaStudio.getResourceBundle().getString("training.service22.shortName"));
        service22.setLongName(JeylaStudio.getResourceBundle().getString("training.service22.longName"));
        service22.setDescription(JeylaStudio.getResourceBundle().getString("training.service22.description"));
        service22.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service22.band1Duration")));
        service22.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service22.band2Duration")));
        service22.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service22.band3Duration")));
        service22.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band1Price"))));
        service22.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band2Price"))));
        service22.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band3Price"))));
        service22.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service22.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service22.priceIncludeTax").contains("true"));
        service22.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service22.displayColour")), true));
        service22.setActive(true);
        service22.setDeleted(false);
        ServiceDbManager.insertService(service22);

        // Category 8 covers services 23 to 25, and later also 27, which comes after a category 9
        // service.
        serviceId23 = UUID.randomUUID().toString();
        Service service23 = new Service();
        service23.setId(serviceId23);
        service23.setCategoryId(serviceCategoryId8);
        service23.setShortName(JeylaStudio.getResourceBundle().getString("training.service23.shortName"));
        service23.setLongName(JeylaStudio.getResourceBundle().getString("training.service23.longName"));
        service23.setDescription(JeylaStudio.getResourceBundle().getString("training.service23.description"));
        service23.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service23.band1Duration")));
        service23.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service23.band2Duration")));
        service23.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service23.band3Duration")));
        service23.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band1Price"))));
        service23.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band2Price"))));
        service23.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band3Price"))));
        service23.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service23.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service23.priceIncludeTax").contains("true"));
        service23.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service23.displayColour")), true));
        service23.setActive(true);
        service23.setDeleted(false);
        ServiceDbManager.insertService(service23);

        serviceId24 = UUID.randomUUID().toString();
        Service service24 = new Service();
        service24.setId(serviceId24);
        service24.setCategoryId(serviceCategoryId8);
        service24.setShortName(JeylaStudio.getResourceBundle().getString("training.service24.shortName"));
        service24.setLongName(JeylaStudio.getResourceBundle().getString("training.service24.longName"));
        service24.setDescription(JeylaStudio.getResourceBundle().getString("training.service24.description"));
        service24.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service24.band1Duration")));
        service24.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service24.band2Duration")));
        service24.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service24.band3Duration")));
        service24.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band1Price"))));
        service24.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band2Price"))));
        service24.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band3Price"))));
        service24.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service24.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service24.priceIncludeTax").contains("true"));
        service24.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service24.displayColour")), true));
        service24.setActive(true);
        service24.setDeleted(false);
        ServiceDbManager.insertService(service24);

        serviceId25 = UUID.randomUUID().toString();
        Service service25 = new Service();
        service25.setId(serviceId25);
        service25.setCategoryId(serviceCategoryId8);
        service25.setShortName(JeylaStudio.getResourceBundle().getString("training.service25.shortName"));
        service25.setLongName(JeylaStudio.getResourceBundle().getString("training.service25.longName"));
        service25.setDescription(JeylaStudio.getResourceBundle().getString("training.service25.description"));
        service25.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service25.band1Duration")));
        service25.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service25.band2Duration")));
        service25.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service25.band3Duration")));
        service25.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.band1Price"))));
        service25.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.band2Price"))));
        service25.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.band3Price"))));
        service25.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service25.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service25.priceIncludeTax").contains("true"));
        service25.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service25.displayColour")), true));
        service25.setActive(true);
        service25.setDeleted(false);
        ServiceDbManager.insertService(service25);

        // Service 26 is the only service in category 9. The one after it goes back to category 8,
        // so the order of inserts does not follow category order.
        serviceId26 = UUID.randomUUID().toString();
        Service service26 = new Service();
        service26.setId(serviceId26);
        service26.setCategoryId(serviceCategoryId9);
        service26.setShortName(JeylaStudio.getResourceBundle().getString("training.service26.shortName"));
        service26.setLongName(JeylaStudio.getResourceBundle().getString("training.service26.longName"));
        service26.setDescription(JeylaStudio.getResourceBundle().getString("training.service26.description"));
        service26.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service26.band1Duration")));
        service26.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service26.band2Duration")));
        service26.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service26.band3Duration")));
        service26.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.band1Price"))));
        service26.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.band2Price"))));
        service26.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.band3Price"))));
        service26.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service26.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service26.priceIncludeTax").contains("true"));
        service26.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service26.displayColour")), true));
        service26.setActive(true);
        service26.setDeleted(false);
        ServiceDbManager.insertService(service26);

        // Service 27 is standalone but, unlike every other standalone service, is stored inactive.
        // It is the only inactive service that is not a follower step in a chain.
        serviceId27 = UUID.randomUUID().toString();
        Service service27 = new Service();
        service27.setId(serviceId27);
        service27.setCategoryId(serviceCategoryId8);
        service27.setShortName(JeylaStudio.getResourceBundle().getString("training.service27.shortName"));
        service27.setLongName(JeylaStudio.getResourceBundle().getString("training.service27.longName"));
        service27.setDescription(JeylaStudio.getResourceBundle().getString("training.service27.description"));
        service27.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service27.band1Duration")));
        service27.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service27.band2Duration")));
        service27.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service27.band3Duration")));
        service27.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.band1Price"))));
        service27.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.band2Price"))));
        service27.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.band3Price"))));
        service27.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service27.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service27.priceIncludeTax").contains("true"));
        service27.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service27.displayColour")), true));
        // An inactive service that no chain points at.
        service27.setActive(false);
        service27.setDeleted(false);
        ServiceDbManager.insertService(service27);

        // a service stored as deleted, for testing the deletion of services
        serviceId28 = UUID.randomUUID().toString();
        // Unlike every other service, service 28 takes no values from the resource bundle. Its
        // names and description are the fixed text "deleted", and its numbers are literals.
        // Changing the bundle therefore never changes this service.
        Service service28 = new Service();
        service28.setId(serviceId28);
        service28.setCategoryId(serviceCategoryId3);
        service28.setShortName("deleted");
        service28.setLongName("deleted");
        service28.setDescription("deleted");
        // The literal durations go through Short.parseShort like the bundle values, giving 15 for
        // each band.
        service28.setBand1Duration(Short.parseShort("15"));
        service28.setBand2Duration(Short.parseShort("15"));
        service28.setBand3Duration(Short.parseShort("15"));
        // The same double-to-BigDecimal path as the bundle prices turns "10" into 10.0 with scale
        // 1, not 10.
        service28.setBand1Price(BigDecimal.valueOf(Double.parseDouble("10")));
        service28.setBand2Price(BigDecimal.valueOf(Double.parseDouble("10")));
        service28.setBand3Price(BigDecimal.valueOf(Double.parseDouble("10")));
        // "0.1" becomes 0.1 through Double.toString and then 0.100000 after setScale(6, HALF_UP).
        service28.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble("0.1")).setScale(6, RoundingMode.HALF_UP));
        // Set directly as a boolean here, not through the substring test on "true" used for the
        // bundle values.
        service28.setPriceIncludeTax(true);
        // The signed decimal is read with alpha, as with the bundle colours, so its top byte is
        // taken as the alpha value.
        service28.setDisplayColour(new Color(Integer.parseInt("-7426817"), true));
        // Active and deleted are both true on this service. Every other service in this method is
        // stored with deleted false.
        service28.setActive(true);
        service28.setDeleted(true);
        ServiceDbManager.insertService(service28);
    }

    /**
     * The TrainingData class is to initialise training data.
     */

    // Training service ids.

    // Training equipment ids.
    private static String equipmentCategoryId1;
    /**
     * These ids are set by insertTrainingEquipment and read by setTrainingServiceEquipment. They
     * hold the values from the most recent call only.
     */
    private static String equipmentId1;
    private static String equipmentId2;

    // Training supplier ids.
    private static String supplierId1;
    private static String supplierId2;

    // Training stock category ids.
    private static String stockCategoryId1;
    /**
     * Each call to insertTrainingStockCategories overwrites these with new random ids.
     */
    private static String stockCategoryId2;
    private static String stockCategoryId3;
    private static String stockCategoryId4;
    private static String stockCategoryId5;
    private static String stockCategoryId6;
    // End.

    /**
     * Insert training equipment category information into database.
     */
    private static void insertTrainingEquipmentCategories() throws Exception {

        // Insert category information.
        equipmentCategoryId1 = UUID.randomUUID().toString();
        // insertTrainingEquipment reads equipmentCategoryId1 for both equipment rows, so this
        // method must run first. If it does not, the category id stored on both rows is null.
        EquipmentCategory category1 = new EquipmentCategory();
        category1.setCategoryId(equipmentCategoryId1);
        category1.setShortName(JeylaStudio.getResourceBundle().getString("training.equipment.category1.shortName"));
        category1.setLongName(JeylaStudio.getResourceBundle().getString("training.equipment.category1.longName"));
        category1.setDescription(JeylaStudio.getResourceBundle().getString("training.equipment.category1.description"));
        EquipmentDbManager.insertEquipmentCategory(category1);
        // End.

    } // method

    /**
     * Insert training equipment information into database.
     */
    private static void insertTrainingEquipment() throws Exception {

        // Insert equipment information.
        equipmentId1 = UUID.randomUUID().toString();
        Equipment equipment1 = new Equipment();
        equipment1.setId(equipmentId1);
        equipment1.setCategoryId(equipmentCategoryId1);
        equipment1.setShortName(JeylaStudio.getResourceBundle().getString("training.equipment1.shortName"));
        equipment1.setLongName(JeylaStudio.getResourceBundle().getString("training.equipment1.longName"));
        equipment1.setDescription(JeylaStudio.getResourceBundle().getString("training.equipment1.description"));
        // Integer.parseInt throws NumberFormatException if the quantity text is empty, has spaces
        // or is not a whole number. In that case equipment1 is never inserted, but the category
        // row from the earlier step stays.
        equipment1.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.equipment1.quantity")));
        EquipmentDbManager.insertEquipment(equipment1);

        equipmentId2 = UUID.randomUUID().toString();
        Equipment equipment2 = new Equipment();
        equipment2.setId(equipmentId2);
        equipment2.setCategoryId(equipmentCategoryId1);
        equipment2.setShortName(JeylaStudio.getResourceBundle().getString("training.equipment2.shortName"));
        equipment2.setLongName(JeylaStudio.getResourceBundle().getString("training.equipment2.longName"));
        equipment2.setDescription(JeylaStudio.getResourceBundle().getString("training.equipment2.description"));
        // Same parse rule as equipment1. If this fails, equipment1 is already inserted, because
        // nothing in this method rolls back earlier inserts.
        equipment2.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.equipment2.quantity")));
        EquipmentDbManager.insertEquipment(equipment2);
        // End.

    } // method

    /**
     * Set training services equipment.
     */
    private static void setTrainingServiceEquipment() throws Exception {

        // Equipments used for services.
        Equipment equipment1 = new Equipment();
        // Only the id is set on these objects, because the service link needs nothing else. All
        // other fields keep their defaults.
        equipment1.setId(equipmentId1);

        Equipment equipment2 = new Equipment();
        equipment2.setId(equipmentId2);
        // End.

        // Insert equipment to services.
        // Equipment 1 services.
        ArrayList<Equipment> list1 = new ArrayList<>();
        // Every service id here must already hold a value before this method runs, and so must
        // equipmentId1 and equipmentId2. A field that was never set is passed on as null.
        list1.add(equipment1);
        ServiceDbManager.insertServiceEquipment(serviceId1a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId1b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId1c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId3a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId3b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId3c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId4a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId4b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId4c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId5a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId5b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId5c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId6, list1);
        ServiceDbManager.insertServiceEquipment(serviceId7, list1);
        ServiceDbManager.insertServiceEquipment(serviceId8, list1);
        ServiceDbManager.insertServiceEquipment(serviceId9, list1);
        ServiceDbManager.insertServiceEquipment(serviceId10, list1);
        ServiceDbManager.insertServiceEquipment(serviceId11, list1);
        ServiceDbManager.insertServiceEquipment(serviceId12, list1);
        ServiceDbManager.insertServiceEquipment(serviceId13, list1);
        ServiceDbManager.insertServiceEquipment(serviceId14, list1);
        ServiceDbManager.insertServiceEquipment(serviceId15, list1);
        ServiceDbManager.insertServiceEquipment(serviceId16, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17d, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18d, list1);
        ServiceDbManager.insertServiceEquipment(serviceId19, list1);
        ServiceDbManager.insertServiceEquipment(serviceId20, list1);
        ServiceDbManager.insertServiceEquipment(serviceId21, list1);
        // serviceId22 is left out of this list on purpose, so service 22 gets only equipment 2
        // below and never equipment 1.
        ServiceDbManager.insertServiceEquipment(serviceId23, list1);
        ServiceDbManager.insertServiceEquipment(serviceId24, list1);
        ServiceDbManager.insertServiceEquipment(serviceId25, list1);
        ServiceDbManager.insertServiceEquipment(serviceId26, list1);

        // Equipment 2 services.
        list1.clear();
        // The same list object is emptied and reused, so after this line it holds only equipment2.
        // Any later service added below would also get equipment 2, not equipment 1.
        list1.add(equipment2);
        ServiceDbManager.insertServiceEquipment(serviceId22, list1);
        // End.

    } // method

    /**
     * Insert training supplier information into database.
     */
    private static void insertTrainingSuppliers() throws Exception {

        // Supplier 1.
        supplierId1 = UUID.randomUUID().toString();
        // Each call makes fresh random ids, so running this again adds a second pair of suppliers
        // with new ids and does not reuse the ones from before.
        Supplier supplier1 = new Supplier();
        supplier1.setId(supplierId1);
        supplier1.setName(JeylaStudio.getResourceBundle().getString("training.supplier1.name"));
        supplier1.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.address"));
        supplier1.setSuburb(JeylaStudio.getResourceBundle().getString("training.supplier1.suburb"));
        supplier1.setState(JeylaStudio.getResourceBundle().getString("training.supplier1.state"));
        supplier1.setPostcode(JeylaStudio.getResourceBundle().getString("training.supplier1.postcode"));
        // The mailing fields read the same resource keys as the street fields, so supplier 1's
        // mailing address always equals its street address.
        supplier1.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.address"));
        supplier1.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.supplier1.suburb"));
        supplier1.setMailState(JeylaStudio.getResourceBundle().getString("training.supplier1.state"));
        supplier1.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.supplier1.postcode"));
        supplier1.setContactNumber(JeylaStudio.getResourceBundle().getString("training.supplier1.contact"));
        supplier1.setFaxNumber(JeylaStudio.getResourceBundle().getString("training.supplier1.fax"));
        supplier1.setWebAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.web"));
        supplier1.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.email"));
        SupplierDbManager.insertSupplier(supplier1);

        // Supplier 2.
        supplierId2 = UUID.randomUUID().toString();
        Supplier supplier2 = new Supplier();
        supplier2.setId(supplierId2);
        supplier2.setName(JeylaStudio.getResourceBundle().getString("training.supplier2.name"));
        supplier2.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.address"));
        supplier2.setSuburb(JeylaStudio.getResourceBundle().getString("training.supplier2.suburb"));
        supplier2.setState(JeylaStudio.getResourceBundle().getString("training.supplier2.state"));
        supplier2.setPostcode(JeylaStudio.getResourceBundle().getString("training.supplier2.postcode"));
        // As for supplier 1, the mailing address is read from the street address keys.
        supplier2.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.address"));
        supplier2.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.supplier2.suburb"));
        supplier2.setMailState(JeylaStudio.getResourceBundle().getString("training.supplier2.state"));
        supplier2.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.supplier2.postcode"));
        supplier2.setContactNumber(JeylaStudio.getResourceBundle().getString("training.supplier2.contact"));
        supplier2.setFaxNumber(JeylaStudio.getResourceBundle().getString("training.supplier2.fax"));
        supplier2.setWebAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.web"));
        supplier2.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.email"));
        SupplierDbManager.insertSupplier(supplier2);
        // End.

    } // method

    /**
     * Insert training stock category information into database.
     */
    private static void insertTrainingStockCategories() throws Exception {

        // Inserting stock category information.
        stockCategoryId1 = UUID.randomUUID().toString();
        StockCategory category1 = new StockCategory();
        category1.setCategoryId(stockCategoryId1);
        category1.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category1.shortName"));
        category1.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category1.longName"));
        category1.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category1.description"));
        StockDbManager.insertStockCategory(category1);

        stockCategoryId2 = UUID.randomUUID().toString();
        StockCategory category2 = new StockCategory();
        category2.setCategoryId(stockCategoryId2);
        category2.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category2.shortName"));
        category2.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category2.longName"));
        category2.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category2.description"));
        StockDbManager.insertStockCategory(category2);

        stockCategoryId3 = UUID.randomUUID().toString();
        StockCategory category3 = new StockCategory();
        category3.setCategoryId(stockCategoryId3);
        category3.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category3.shortName"));
        category3.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category3.longName"));
        category3.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category3.description"));
        StockDbManager.insertStockCategory(category3);

        stockCategoryId4 = UUID.randomUUID().toString();
        StockCategory category4 = new StockCategory();
        category4.setCategoryId(stockCategoryId4);
        // MessageFormat puts the capsString result into the {0} placeholder of each pattern. For
        // example, the pattern "{0} items" with the argument "Red" gives "Red items". A single
        // quote in these resource strings is an escape character to MessageFormat, so a literal
        // apostrophe must be written twice.
        category4.setShortName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.category4.shortName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        category4.setLongName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.category4.longName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        category4.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.category4.description"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        StockDbManager.insertStockCategory(category4);

        stockCategoryId5 = UUID.randomUUID().toString();
        StockCategory category5 = new StockCategory();
        category5.setCategoryId(stockCategoryId5);
        category5.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category5.shortName"));
        category5.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category5.longName"));
        category5.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category5.description"));
        StockDbManager.insertStockCategory(category5);

        stockCategoryId6 = UUID.randomUUID().toString();
        StockCategory category6 = new StockCategory();
        category6.setCategoryId(stockCategoryId6);
        // This category uses fixed text, not resource strings, so its names stay the same in every
        // locale. It is stored already flagged as deleted.
        category6.setShortName("deleted");
        category6.setLongName("deleted");
        category6.setDescription("deleted");
        category6.setDeleted(true);
        StockDbManager.insertStockCategory(category6);
        // End

    } // method

    /**
     * Seeds the stock table with a fixed set of training items whose text and numbers come from the
     * application's resource bundle. The static ids let other seeding steps link rows together. They
     * hold fresh random UUIDs, so they differ on every run and are null until the matching insert has
     * run.
     */
    private static String stockId1, stockId2, stockId3, stockId4, stockId5, stockId6, stockId7, stockId8, stockId9, stockId10, stockId11;

    /**
     * The supplier and category ids must be set before this runs, or every row is built with null
     * links. Rows are inserted one by one in order. If a lookup or parse throws partway, this
     * method does not remove the rows already inserted. A missing bundle key throws
     * MissingResourceException, and a price or number that will not parse throws
     * NumberFormatException.
     */
    private static void insertTrainingStock() throws Exception {
        Stock stock;

        stockId1 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId1);
        stock.setCategoryId(stockCategoryId1);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock1.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock1.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock1.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock1.barcode"));
        // The price goes from text to double to BigDecimal. BigDecimal.valueOf uses the double's
        // shortest decimal form, so "19.99" stays 19.99 rather than a long binary expansion. It is
        // then rounded half-up to the default locale's currency digits. With two digits, "3.455"
        // becomes 3.46 and "12" becomes 12.00. Currency.getInstance throws
        // IllegalArgumentException if the default locale has no supported country.
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock1.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        // Tax is kept at six decimals regardless of currency, so "20" is stored as 20.000000 and
        // "17.5" as 17.500000.
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock1.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        // This is a case-sensitive substring test, not a boolean parse. "true" and "untrue" both
        // give true, while "TRUE" and "yes" give false.
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock1.priceIncludeTax").contains("true"));
        // Integer.parseInt accepts no surrounding spaces or decimals, so a bundle value of "5 " or
        // "5.0" throws here.
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock1.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock1.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock1.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        // Rows are spread across categories in pairs: 1 and 2 share the first category, 3 and 4
        // the second, 5 and 6 the third, 7 and 8 the fourth, and 9 to 11 the fifth. Suppliers
        // alternate between the two supplier ids.
        stockId2 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId2);
        stock.setCategoryId(stockCategoryId1);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock2.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock2.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock2.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock2.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock2.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock2.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock2.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock2.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock2.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock2.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId2);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId3 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId3);
        stock.setCategoryId(stockCategoryId2);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock3.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock3.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock3.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock3.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock3.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock3.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock3.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock3.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock3.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock3.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId4 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId4);
        stock.setCategoryId(stockCategoryId2);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock4.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock4.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock4.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock4.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock4.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock4.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock4.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock4.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock4.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock4.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId5 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId5);
        stock.setCategoryId(stockCategoryId3);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock5.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock5.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock5.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock5.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock5.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock5.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock5.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock5.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock5.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock5.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId6 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId6);
        stock.setCategoryId(stockCategoryId3);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock6.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock6.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock6.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock6.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock6.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock6.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock6.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock6.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock6.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock6.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId2);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId7 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId7);
        stock.setCategoryId(stockCategoryId4);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock7.shortName"));
        // The long name pattern receives the colour text after capsString, while the description
        // below receives the raw colour text. MessageFormat treats a single quote in the pattern
        // as an escape, so any apostrophe in these bundle texts must be doubled to appear in the
        // output.
        stock.setLongName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock7.longName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        stock.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock7.description"), JeylaStudio.getResourceBundle().getString("studiojey.colour")));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock7.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock7.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock7.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock7.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock7.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock7.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock7.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId8 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId8);
        stock.setCategoryId(stockCategoryId4);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock8.shortName"));
        // Same colour substitution as the previous item: capsString for the long name, plain text
        // for the description.
        stock.setLongName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock8.longName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        stock.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock8.description"), JeylaStudio.getResourceBundle().getString("studiojey.colour")));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock8.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock8.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock8.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock8.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock8.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock8.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock8.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        stock.setSupplierId(supplierId1);
        StockDbManager.insertStock(stock);

        stockId9 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId9);
        stock.setCategoryId(stockCategoryId5);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock9.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock9.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock9.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock9.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock9.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock9.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock9.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock9.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock9.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock9.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        stock.setSupplierId(supplierId1);
        StockDbManager.insertStock(stock);

        stockId10 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId10);
        stock.setCategoryId(stockCategoryId5);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock10.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock10.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock10.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock10.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock10.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock10.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock10.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock10.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock10.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock10.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        stock.setSupplierId(supplierId2);
        StockDbManager.insertStock(stock);

        // This is the only row inserted with deleted set to true, so training data includes one
        // deleted item. None of its values come from the bundle, so it is the same in every
        // locale. Its zero price and tax keep BigDecimal.ZERO's scale of 0 instead of the currency
        // and six-digit scales used above.
        stockId11 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId11);
        stock.setCategoryId(stockCategoryId5);
        stock.setShortName("deleted");
        stock.setLongName("deleted");
        stock.setDescription("deleted");
        stock.setCode("deleted");
        stock.setPrice(BigDecimal.ZERO);
        stock.setTaxPercentage(BigDecimal.ZERO);
        // These flags and counts are fixed literals rather than bundle values.
        stock.setPriceIncludeTax(true);
        stock.setQuantity(1);
        stock.setLowLevel(1);
        stock.setLowAlert(true);
        stock.setDeleted(true);
        stock.setSupplierId(supplierId2);
        StockDbManager.insertStock(stock);
    }

    /**
     * Fills the database with sample data for the training mode. Every insert method reads the static
     * ID fields below, so these must already hold the IDs of existing staff, client and service rows.
     * A null field is passed straight to the database managers.
     */
  // Associate a field with each of the staff member IDs

  // Associate a field with each of the client IDs
  
  // Associate a field with each of the service IDs
  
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

    /**
     * Seeds a week of sample appointments dated from today onward, using ids held in static fields.
     * The fields must hold their values before any insert method runs, because each appointment is
     * given whatever value the field holds at that moment.
     */
    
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

    /**
     * Static ids shared by the training rows. The insert method reads them and never writes them.
     */
    /**
     * These ids are only read here, never checked. They must be assigned before insertWedAppts
     * runs, or every row gets a null id.
     */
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

    /**
     * Holds the ids the training rows are built from. insertFriAppts reads only these static fields,
     * never its own parameters, for staff, client and service.
     */
    	
	/**
	 * Nothing in this file assigns these fields. They must be set before insertFriAppts runs, or
	 * every row it builds carries a null staff, client or service id.
	 */
	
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

    /**
     * Holds the staff, client and service IDs that the sample appointments refer to, and inserts those
     * appointments through AppointmentDbManager.
     */

    /**
     * Staff IDs; staffId1 has the fullest sample day.
     */

    /**
     * The one client ID used; all other sample appointments are walk-ins.
     */

    /**
     * Service IDs; the number in each name matches the service number in its price keys, e.g.
     * serviceId11 with training.service11.
     */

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

    /**
     * Builds training records: a recent week of day-specific sales, then two walk-in cash appointments
     * a month going back about a year, then one more pair a further year back.
     */
    /**
     * insertTrainingSales reads these fields and never assigns them, so each must hold an id
     * before it runs. staffId1 is the staff member on every walk-in appointment.
     */
    /**
     * The only insert calls that receive this field are the WithProduct ones, so every product
     * sold with a walk-in is the same stock item.
     */


    // Inserts a week of sales starting one month ago, then walk-in cash appointments
    // on days stepping further back, one month at a time and finally one year.
    private static void insertTrainingSales() throws Exception {
        
        // The appointments below use only the date of apptDay and set their own hours. The
        // day-of-week methods in the loop receive it with the current time of day still attached.
        // The holiday check below also compares that time of day.
        LocalDateTime apptDay = LocalDateTime.now().minusMonths(1);
        // Only the starting day is tested against the holiday window, which runs from 00:01 on 25
        // December to 23:59 on 1 January. If the start falls inside it, the whole week moves back
        // seven days. For example, a run on 28 January starts at 28 December and becomes 21
        // December. The loop walks backwards, so a start of 24 December or earlier never reaches
        // the window. The years come from today rather than from apptDay. A start inside the
        // window is only possible when today is between late January and 1 February, and in that
        // case last year's December and this year's January are the right pair.
        if (apptDay.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 00, 01)) && apptDay.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 01, 23, 59)))
            apptDay = apptDay.minusWeeks(1);
                
        // There are seven passes, each one day earlier, so the week covers the start day and the
        // six days before it. After the loop, apptDay sits seven days before the start. A Sunday
        // uses a pass without sales, so exactly six days get sales.
        for (int i = 0; i < 7; i++) {
            // getValue uses ISO numbering, 1 for Monday through 7 for Sunday, so every possible
            // value has a branch. Each pass therefore moves back exactly one day.
            switch (apptDay.getDayOfWeek().getValue()) {
            case 1: {insertMonSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;                    
            }
            case 2: {insertTueSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            } 
            case 3: {insertWedSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }
            case 4: {insertThuSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }
            case 5: {insertFriSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }   
            case 6: {insertSatSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }
            // The step back is still needed on Sunday. Without it, every remaining pass would land
            // on the same Sunday and the week would stop moving.
            case 7: {apptDay = apptDay.minusDays(1); //for sunday, do not insert sales
                break;
            }
            }
        } 
        
        // Each block steps back from wherever the previous block ended, including any Sunday
        // shift, so one-day shifts add up across blocks. minusMonths clamps to the last valid day
        // of the month. For example, 31 March becomes 28 or 29 February, and every later block
        // keeps that earlier day.
        apptDay = apptDay.minusMonths(1); // Go back by another month. #1
        // Sunday gets no sales, so the walk-in day falls back to Saturday. One check is enough,
        // because the day before a Sunday is never a Sunday.
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        // The price string is parsed as a double and rounded half-up to the default currency's
        // minor digits. BigDecimal.valueOf goes through the double's shortest decimal form, so
        // "25.005" with 2 digits gives 25.01, and "12.5" with 0 digits gives 13. A missing key
        // throws MissingResourceException, and non-numeric text throws NumberFormatException. The
        // default locale must carry a country that has a currency.
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));        
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#2
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId13, stockId5, 
                 JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId7, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#3
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId8, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); // #4
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        // From this block through #12, the appointments book the service alone with no stock id.
        // Blocks #1 to #3 and #13 go through the variant that also takes stockId5.
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#5
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId13, 
                 JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));        
        
        apptDay = apptDay.minusMonths(1); //#6
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId20, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId10, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));        

        apptDay = apptDay.minusMonths(1); //#7
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));          

        apptDay = apptDay.minusMonths(1); // #8
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));          

        apptDay = apptDay.minusMonths(1); //#9
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId22, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); // #10
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId10, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#11
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#12
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        // Block #12 books a single appointment, and it alone runs from 13:00 to 13:30 instead of
        // starting at noon.
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId10, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 30));
      
        // This block jumps a whole year from the last monthly day, so the pair lands roughly two
        // years and five weeks before today. minusYears turns 29 February into 28 February.
        apptDay = apptDay.minusYears(1); //#13
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId20, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId21, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

    }

    /**
     * Inserts dated sample voucher sales, a voucher redemption and staff tips, placed relative to the
     * current clock so the data stays recent whenever it is loaded. The staff, service and client ids
     * below must name existing records before any insert method runs.
     */

    /**
     * Set only by insertTrainingVoucherSales and read by insertTrainingVoucherRedeem, so the sales
     * must be inserted first; otherwise the redemption is linked to null instead of the first
     * voucher.
     */
    private static String voucherId;
    
    
    private static void insertTrainingVoucherSales() throws Exception {
        //Voucher purchased 6 months ago with staff1
        Voucher voucher = new Voucher();
        TrainingData.voucherId = UUID.randomUUID().toString();
        voucher.setId(TrainingData.voucherId);
        //expiry 6 months from now
        voucher.setExpiryDate(LocalDateTime.now().plusMonths(6));
        // Scales the bundle value to the default currency's minor units, rounding half up. With
        // two fraction digits, "12.345" becomes 12.35 and "50" becomes 50.00. getString throws
        // MissingResourceException for an absent key, and parseDouble throws NumberFormatException
        // for non-numeric text. Currency.getInstance throws IllegalArgumentException when the
        // default locale has no supported country.
        voucher.setAmount(BigDecimal
                .valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.voucher.amount.1")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                RoundingMode.HALF_UP)
        );
        voucher.setStaffId(staffId1);            
        SaleInvoiceRowItem voucherInvoiceItem = new SaleInvoiceRowItem(voucher);            
        // calculateTotals must run before getTotalCost is read below, so key 2 holds the total
        // this call computes.
        voucherInvoiceItem.calculateTotals();
        
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(voucherInvoiceItem);
        
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, voucherInvoiceItem.getTotalCost());
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        //6 months ago
        transactSaleItems(
                LocalDateTime.of(
                        LocalDateTime.now().minusMonths(6).getYear(),
                        LocalDateTime.now().minusMonths(6).getMonthValue(),
                        LocalDateTime.now().minusMonths(6).getDayOfMonth(),
                        13, 0),
                saleItems, breakdown, "");
        
        //2nd voucher purchased
        voucher = new Voucher();
        voucher.setId(UUID.randomUUID().toString());
        //expiry 11 months from now
        voucher.setExpiryDate(LocalDateTime.now().plusMonths(11));
        voucher.setAmount(BigDecimal
                .valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.voucher.amount.2")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                RoundingMode.HALF_UP)
        );
        voucher.setStaffId(staffId1);            
        voucherInvoiceItem = new SaleInvoiceRowItem(voucher);            
        voucherInvoiceItem.calculateTotals();
        // The list and map from the first sale are cleared and refilled so the second sale carries
        // only the second voucher.
        saleItems.clear();
        saleItems.add(voucherInvoiceItem);
        
        breakdown.clear();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, voucherInvoiceItem.getTotalCost());
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        //1 month ago
        transactSaleItems(
                LocalDateTime.of(
                        LocalDateTime.now().minusMonths(1).getYear(),
                        LocalDateTime.now().minusMonths(1).getMonthValue(),
                        LocalDateTime.now().minusMonths(1).getDayOfMonth(),
                        14, 0),
                saleItems, breakdown, "");        
    }    
    
    private static void insertTrainingVoucherRedeem() throws Exception {
        //Staff1 appointment 3 months ago (moved to Saturday if it falls on a Sunday), paid with the first voucher
        Thread.sleep(1);
        // Three months back lies after the first voucher's purchase six months ago and before its
        // expiry six months ahead, so the redemption falls inside the voucher's life.
        LocalDateTime apptDay = LocalDateTime.now().minusMonths(3);
        // In ISO numbering, DayOfWeek value 7 is Sunday.
        if (apptDay.getDayOfWeek().getValue() == 7) {
            apptDay = apptDay.minusDays(1);
        }
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId21);
        appointment.setClientId(clientId4);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(
                LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 0)).getTime()));
        // The end is 45 minutes after the 13:00 start, matching setDuration(45). Change the times
        // and the duration together.
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(
                LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(
                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band3Price")))
        );

        // The appointment is stored before the invoice row is built from it and before the sale
        // that pays for it is transacted.
        AppointmentDbManager.insertAppointment(appointment);
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        // serviceId21 must name a stored service, because its fields are read on the next two
        // lines.
        Service service = ServiceDbManager.getServiceByServiceId(serviceId21);
        // Service 21's tax percentage and price-include-tax flag are put on the row before
        // calculateTotals so the total reflects them. The voucher rows get neither.
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);

        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        // Key 4 gets the same bundle value and scaling as the first voucher's amount, so this
        // payment uses exactly that voucher's face value. Every breakdown here puts all five keys,
        // even the zero ones.
        breakdown.put(4, 
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.voucher.amount.1"))
                )
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                RoundingMode.HALF_UP)
        );
        breakdown.put(5, BigDecimal.ZERO);

        // The last argument ties this payment to the first voucher. The sale is stamped at 13:45,
        // the appointment's end, not its start.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 45), saleItems, breakdown, voucherId);
    }
    
    private static void insertTrainingStaffTips() throws Exception {
        // Tips are placed over the week ending one month before now, working backwards a day at a
        // time.
        LocalDateTime tipDate = LocalDateTime.now().minusMonths(1);
        // The window runs from 00:01 on Christmas Day of last year to 23:59 on New Year's Day of
        // this year. Because tipDate is one month back, only runs in the last week of January or
        // on the first day of February land inside it. For example, a late-January run gives a
        // late-December tipDate, which then moves back seven days.
        if (tipDate.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 0, 1)) 
                && (tipDate.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 1, 23, 59)))
                ) {
            //dont insert tips for this week as Christmas and New Year period
            tipDate = tipDate.minusWeeks(1); //push back a week
        }
        // Each of the seven passes moves tipDate back exactly one day. The loop therefore covers
        // the seven consecutive days ending at tipDate, and each weekday case runs once. A case
        // without its minusDays would repeat the same day on the next pass.
        for (int loop = 0; loop < 7; loop++) {
            // getValue uses ISO numbering, Monday 1 to Sunday 7. The Sunday pass inserts nothing
            // and only steps back.
            switch (tipDate.getDayOfWeek().getValue()) {
                case 1:
                    //Monday
                    Thread.sleep(1);
                    SaleDbManager.insertStaffTipForDate(UUID.randomUUID().toString(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 0));

                    // Each insert here is preceded by a 1 ms pause, so no two consecutive inserts
                    // start in the same millisecond.
                    Thread.sleep(1);
                    SaleDbManager.insertStaffTipForDate(UUID.randomUUID().toString(), staffId3,
                            (short) 2,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 0));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 2:
                    //Tuesday
                    Thread.sleep(1);
                    // A fresh TxnHeader is built for every tip and only its id is used. Monday's
                    // tips take plain random UUIDs instead.
                    TxnHeader staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 9, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 3,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 3:
                    //Wednesday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 2,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.large"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 13, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 4:
                    //Thursday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 14, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 14, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 15, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 15, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 5:
                    //Friday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 15));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 45));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 12, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 13, 0));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 6:
                    //Saturday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 9, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 9, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 7:
                    //dont insert tips for Sunday
                    tipDate = tipDate.minusDays(1);
                    break;
            }

        }
    }
	    /*
     * Generate canned data to train users.
     */
    /**
     * These ids are read by the insert methods, so they must hold valid ids before any of them
     * run.
     */

    static private void insertTrainingRefunds() throws Exception {
        /*
         * Book appointment
         */
        LocalDateTime apptDate = LocalDateTime.now().minusMonths(1);
        // The window runs from 25 December 00:01 of last year to 1 January 23:59 of this year. For
        // example, if today is 28 January, apptDate is 28 December and is moved back to 21
        // December. A date in late December of the current year falls outside this window.
        if (apptDate.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 0, 1)) && apptDate.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 1, 23, 59))) {
            //appt date is over new year period. Safer to move to a previous week.
            apptDate = apptDate.minusWeeks(1);
        }

        // ISO day 7 is Sunday. A Sunday date is moved back to Saturday, so apptDate is never a
        // Sunday after this step.
        if (apptDate.getDayOfWeek().getValue() == 7) {
            apptDate = apptDate.minusDays(1);
        }
        // This keeps consecutive appointment creations at least one millisecond apart.
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId16);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.contactNbr"));
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 13, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 13, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        // The bundle price is parsed as a double and rounded HALF_UP to the default currency's
        // fraction digits, for example "12.345" with 2 digits becomes 12.35. Currency.getInstance
        // throws if the default locale has no country.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        /*
         * Sell the service and get cash, calculate change
         */
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId16);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);

        // The cash tendered is derived from the service total and the note amount read from the
        // resource bundle.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost(), BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        // Every key from 1 to 5 is filled, with unused ones set to zero. Only key 1 carries the
        // cash tendered.
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The sale is dated on apptDate, not the current time.
        String saleId = transactSaleItems(apptDate, saleItems, breakdown, "");
        // The refund must point at the service row of the original sale, not the sale itself. That
        // is why the sale id is resolved to its service sale id here.
        String apptServiceSaleId = SaleDbManager.getServiceSaleId(saleId, serviceInvoiceItem.getAppointmentItem().getId());

        /*
         * Cancel the service and refund the full amount as a credit note seperate to the original cash
         */
        Invoice refund = new Invoice();
        // The refund mirrors the sale with negated totals, and change carries the positive amount.
        // A total of 50.00 gives ttlCost -50.00, ttlTax as the negated tax, and change 50.00.
        refund.setTtlCost(serviceInvoiceItem.getTotalCost().multiply(new BigDecimal(-1)));
        refund.setTtlTax(serviceInvoiceItem.getTax().multiply(new BigDecimal(-1)));
        refund.setTendered(BigDecimal.ZERO);
        refund.setChange(serviceInvoiceItem.getTotalCost());
        refund.setBalance(BigDecimal.ZERO);

        Map<Integer, BigDecimal> refundBreakdown = new HashMap<>();
        refundBreakdown.put(2, BigDecimal.ZERO);
        refundBreakdown.put(3, BigDecimal.ZERO);
        refundBreakdown.put(4, BigDecimal.ZERO);
        refundBreakdown.put(5, BigDecimal.ZERO);
        
        //once all the tenders are summed the total amount will be correct
        refundBreakdown.put(1, serviceInvoiceItem.getTotalCost().multiply(new BigDecimal(-1)));

        // The transaction object is built here to supply the id, type and refund invoice id used
        // by the dated inserts below.
        TxnNewRefund refundTxn = new TxnNewRefund(refund,
                                                  apptServiceSaleId,//cancelled by from original appointment sale service
                                                  staffId1,//cancelled by
                                                  JeylaStudio.getResourceBundle().getString("training.sale.refund.reason"),
                                                  refundBreakdown,
                                                  false,
                                                  service.getShortName(),
                                                  service.getLongName(),
                                                  service.getDisplayId(),
                                                  BigDecimal.ZERO);//short name, long name, id

        /*
         * insert into DB on the next day
         */
        LocalDateTime refundDate = apptDate.plusDays(1);
        // apptDate is never a Sunday, so this only triggers when the appointment was on a
        // Saturday. That refund is moved forward to Monday.
        if (refundDate.getDayOfWeek().getValue() == 7) {
            refundDate = refundDate.plusDays(1);
        }

        // The sale header is written first with the shifted refundDate. The refund item and the
        // tender below reference the same txn id.
        SaleDbManager.insertNewSaleForDate(refundTxn.getTxnId(),
                                           refundTxn.getTxnType(), 
                                           refund.getTtlCost(), 
                                           refund.getTtlTax(), 
                                           refund.getTendered(),
                                           refund.getChange(),
                                           BigDecimal.ZERO,
                                           refundDate);
        SaleDbManager.insertRefundSaleItem(refundTxn.getRefundSaleInvoice().getId(), //primary id of refunded service pk id
                                           refundTxn.getTxnId(),//sale id parent
                                           staffId1,//refunded by
                                           JeylaStudio.getResourceBundle().getString("training.sale.refund.reason"),
                                           apptServiceSaleId);//foreign key
        // The tender is the absolute value of the negative total, so a ttlCost of -50.00 records
        // 50.00 under key 1. Adding zero leaves the value unchanged.
        SaleDbManager.insertSaleTender(refundTxn.getTxnId(), 
                                       1, 
                                       refund.getTtlCost().add(BigDecimal.ZERO).abs());
    }

    //appointment was prebooked then cancelled
    static private void insertTrainingCancelledAppointments() throws Exception {
        // This uses the same new-year window as the refund data, but starts one week back, so it
        // can land two weeks back.
        LocalDateTime apptDate = LocalDateTime.now().minusWeeks(1);
        if (apptDate.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 0, 1)) && apptDate.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 1, 23, 59))) {
            //appt date is over new year period. Safer to move a week ago.
            apptDate = apptDate.minusWeeks(1);
        }

        if (apptDate.getDayOfWeek().getValue() == 7) {
            apptDate = apptDate.minusDays(1);
        }
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId16);
        appointment.setClientId(clientId10);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 14, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 14, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(30);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        Staff staff = new Staff();
        staff.setId(staffId1);
        // Only the id of this transaction is used, as the cancellation record's id.
        TxnDeleteAppointment deleteApptTxn = new TxnDeleteAppointment(appointment, staff, JeylaStudio.getResourceBundle().getString("training.appt.cancel.reason"));

        /*
         * Record the cancellation a week before the appointment date
         */
        LocalDateTime cancelDate = apptDate.minusWeeks(1);
        // appointment.getId() is read only after insertAppointment, so the appointment must be
        // inserted before it is deleted. The cancellation record is then written with the earlier
        // cancelDate.
        AppointmentDbManager.deleteAppointment(appointment.getId());
        AppointmentDbManager.insertApptCancelledOnDate(deleteApptTxn.getId(),
                                          appointment.getId(),
                                          staff.getId(),
                                          JeylaStudio.getResourceBundle().getString("training.appt.cancel.reason"),
                                          cancelDate);
    }

    /**
     * This creates a walk-in appointment and records one cash sale holding both the service and
     * one stock item. stockId must resolve to an existing stock row.
     */
    static private void insertWalkinCashApptWthProduct(BigDecimal price, String staffId, String serviceId, String stockId, String firstName, String lastName, String contactNbr, LocalDateTime apptStart, LocalDateTime apptEnd ) throws Exception {
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId);
        appointment.setServiceId(serviceId);
        appointment.setWalkinFirstName(firstName);
        appointment.setWalkinLastName(lastName);
        appointment.setWalkinContactNbr(contactNbr);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(apptStart).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(apptEnd).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(price);
        AppointmentDbManager.insertAppointment(appointment);

        /*
         * Sell the service and get cash, calculate change
         * add a product and get cash as well
         */
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        
        Stock stockItem = StockDbManager.getStockById(stockId);
        // The staff id is set explicitly on the stock row, while the service row is built from the
        // appointment, which already carries a staff id.
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        // The cash tendered covers the combined service and stock totals in a single tender.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()), 
                                                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The sale is dated at the appointment end, so it follows the booked slot.
        transactSaleItems(apptEnd, saleItems, breakdown, "");
    }
    
    //Walkin service cash sale only
    static private void insertWalkinCashAppt(BigDecimal price, String staffId, String serviceId, String firstName, String lastName, String contactNbr, LocalDateTime apptStart, LocalDateTime apptEnd ) throws Exception {
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId);
        appointment.setServiceId(serviceId);
        appointment.setWalkinFirstName(firstName);
        appointment.setWalkinLastName(lastName);
        appointment.setWalkinContactNbr(contactNbr);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(apptStart).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(apptEnd).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(price);
        AppointmentDbManager.insertAppointment(appointment);

        /*
         * Sell the service and get cash, calculate change
         */
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        // The tax and price-includes-tax flag come from the stored service and must be set before
        // calculateTotals.
        Service service = ServiceDbManager.getServiceByServiceId(serviceId);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);

        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost(), BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        transactSaleItems(apptEnd, saleItems, breakdown, "");
    }

    /**
     * Builds sample appointments and their sales. Neither method assigns these id fields, so they must
     * already hold ids of existing staff, client, service and stock rows before either method runs.
     */

    /**
     * Inserts three appointments on apptDay's date, each followed by its sale. Only the year,
     * month and day of apptDay are used; its time of day is ignored. Each sale is paid in full
     * with a single payment type: 2, then 1, then 3.
     */
    private static void insertMonSales(LocalDateTime apptDay) throws Exception {
        // Each insert starts at least one millisecond after the previous one.
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId11);
        appointment.setClientId(clientId7);
        // The start, end and duration must agree: 9:00 to 9:30 is the 30 set below.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(30);
        // Missing keys or non-numeric text in the bundle throw here. The scale follows the default
        // locale's currency, so "45.5" becomes 45.50 for a two-digit currency and 46 for a
        // zero-digit one, with HALF_UP rounding. Currency.getInstance throws if the default locale
        // has no country.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId11);
        // Tax rate and the tax-included flag come from the stored service, not the appointment.
        // Both are set before calculateTotals runs, so the totals use them.
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        Stock stockItem = StockDbManager.getStockById(stockId3);

        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        // Staff and client are set to match the appointment, so both rows of the sale belong to
        // the same visit.
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId7);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        // payment type -> amount paid with that type
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        // All five payment keys are filled. Only key 2 carries the amount, and it equals the sum
        // of both row totals.
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The sale is stamped at the appointment's 9:30 end time.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30), saleItems, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId10);
        appointment.setClientId(clientId5);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band3Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId10);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        stockItem = StockDbManager.getStockById(stockId4);

        stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId5);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();

        saleItems.clear();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        // The cash entry holds what getCashTendered returns for the total and the bundle's note
        // amount, not the total itself.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()),
                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));

        breakdown.clear();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45), saleItems, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId2);
        appointment.setServiceId(serviceId16);
        appointment.setClientId(clientId8);
        // This overlaps staffId1's 10:00 to 10:45 appointment, but it belongs to a different staff
        // member and client.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 20)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId16);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        stockItem = StockDbManager.getStockById(stockId1);

        stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId2);
        stockInvoiceItem.setClientId(clientId8);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();

        saleItems.clear();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        breakdown.clear();
        breakdown.put(1, BigDecimal.ZERO);
        // This sale is paid entirely through key 3.
        breakdown.put(3, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 20), saleItems, breakdown, "");
    }

    private static void insertTueSales(LocalDateTime apptDay) throws Exception {
        // Inserts five appointments on apptDay's date. Only the first three get a sale: the first
        // two are paid through key 5, the third through key 1 via getCashTendered. The last two
        // appointments are stored without a sale.
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId(serviceId23);
        appointment.setClientId(clientId2);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(15);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band2Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId23);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> serviceItemList = new ArrayList<>();
        serviceItemList.add(serviceInvoiceItem);

        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        // The whole service total goes to key 5. The other keys stay at zero.
        breakdown.put(5, serviceInvoiceItem.getTotalCost());

        // The sale is stamped at 10:00, fifteen minutes after this appointment's 9:45 end.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0), serviceItemList, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId(serviceId24);
        appointment.setClientId(clientId2);
        // This starts exactly at the previous appointment's 9:45 end, for the same staff and
        // client.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(15);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band2Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId24);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        serviceItemList.clear();
        serviceItemList.add(serviceInvoiceItem);

        breakdown.clear();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, serviceInvoiceItem.getTotalCost());

        // Stamped at 10:02, two minutes after the first sale, so the two sales on this day keep
        // distinct times.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 2), serviceItemList, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4a);
        appointment.setClientId(clientId1);
        // This and the next two appointments chain back to back for clientId1: 10:00 to 10:45,
        // 10:45 to 11:30, 11:30 to 12:15. Each is 45 minutes, matching its duration.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band3Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId4a);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        serviceItemList.clear();
        serviceItemList.add(serviceInvoiceItem);

        // Only the 4a service total is tendered. The 4b and 4c appointments below get no sale.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost(),
                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));

        breakdown.clear();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The 4a sale is stamped at 12:15, the end of the 4c appointment inserted below, not at
        // its own 10:45 end.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 15), serviceItemList, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4b);
        appointment.setClientId(clientId1);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        // The note text comes from the resource bundle, so it follows the bundle's locale.
        appointment.setNote(JeylaStudio.getResourceBundle().getString("training.appointment.processing.note"));
        // This quote price keeps whatever scale the parsed bundle value has; no currency scaling
        // is applied here.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);

        // This appointment is stored without a sale, like the previous one.
        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4c);
        appointment.setClientId(clientId1);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 15)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);

    }

    /**
     * Creates sample appointments and their matching sales as training data.
     */
    /**
     * Every insert method reads these ids and passes them straight to the managers. They must hold
     * ids of existing rows before any insert method runs. For example, an unknown service id would
     * leave the service lookup with nothing to read the tax from.
     */
    
    private static void insertWedSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Wednesday
        //Band 3 price, 45 minute appointment
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId20);
        appointmentItem.setClientId(clientId3);
        // Start and end share the day of apptDay. The gap between them must match setDuration
        // below: 9:00 to 9:45 is 45 minutes.
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(false);
        appointmentItem.setDuration(45);
        // The price is read from the resource bundle as text and scaled to the default currency's
        // fraction digits. With two digits, "45.5" becomes 45.50. Locale.getDefault() must include
        // a country, or Currency.getInstance throws.
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        // The appointment is inserted before the invoice row is built from it. Its id is later
        // used for the service sale row and the status update.
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId20);
        // Tax rate and the inclusion flag come from the stored service and are set before
        // calculateTotals runs.
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId5);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        // The stock row carries the same staff and client as the appointment, so both rows of the
        // sale point to the same people.
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId3);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Add sale items to database
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        tenderBreakdown.put(1, BigDecimal.ZERO);
        tenderBreakdown.put(3, BigDecimal.ZERO);
        // The whole amount goes to tender 2 and all other tenders are zero. Each of the five keys
        // must be present for transactSaleItems.
        tenderBreakdown.put(2, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        // The sale is dated at the appointment's end time, 9:45.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45), saleItems, tenderBreakdown,"");
    }

    private static void insertThuSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Thursday
        //Staff-requested 20 minute appointment at band 3 price
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId16);
        appointmentItem.setClientId(clientId9);
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 50)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(true);
        appointmentItem.setDuration(20);
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId16);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId1);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId9);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Add sale items to database
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        tenderBreakdown.put(1, BigDecimal.ZERO);
        tenderBreakdown.put(3, BigDecimal.ZERO);
        tenderBreakdown.put(2, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        // The sale is dated at the 12:50 end of this appointment.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 50), saleItems, tenderBreakdown,"");
    }

    private static void insertFriSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Friday
        //Staff-requested 45 minute appointment at band 3 price, paid in cash
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId21);
        appointmentItem.setClientId(clientId4);
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(true);
        appointmentItem.setDuration(45);
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId21);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId4);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId4);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Cash transaction
        //Add sale items to database
        BigDecimal totalCost = serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost());
        // The note amount comes from the resource bundle. Cash is rounded up to whole notes, so
        // this sale records positive change.
        BigDecimal cashTender = getCashTendered(totalCost, BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        // Only the cash tender is non-zero for this sale.
        tenderBreakdown.put(1, cashTender);
        tenderBreakdown.put(3, BigDecimal.ZERO);
        tenderBreakdown.put(2, BigDecimal.ZERO);
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        transactSaleItems(
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45),
                saleItems,
                tenderBreakdown,
                ""
        );
    }

    private static void insertSatSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Saturday
        //Staff-requested 30 minute appointment at band 3 price
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId11);
        appointmentItem.setClientId(clientId6);
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(true);
        appointmentItem.setDuration(30);
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId11);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId6);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId6);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Add sale items to database
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        tenderBreakdown.put(1, BigDecimal.ZERO);
        // This sale is paid entirely through tender 3.
        tenderBreakdown.put(3, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        tenderBreakdown.put(2, BigDecimal.ZERO);
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        // The sale is dated at the 9:30 end of this appointment.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30), saleItems, tenderBreakdown,"");

    }
    
    /**
     * Writes one sale header, one row per sale item and one row per positive tender, all under the
     * same transaction id, and returns that id. The tender map must hold keys 1 to 5. A missing
     * key makes get return null and the sum below throws.
     */
    private static String transactSaleItems(
            LocalDateTime apptDayTime,
            ArrayList<SaleInvoiceRowItem> saleItems,
            Map<Integer, BigDecimal> tenderBreakdown,
            String voucherId
    ) throws Exception {
        TxnHeader sale = new TxnHeader((short) 201);
        BigDecimal totalCost = BigDecimal.ZERO;
        BigDecimal totalTax = BigDecimal.ZERO;
        for (SaleInvoiceRowItem item : saleItems) {
            totalCost = totalCost.add(item.getPrice().add(item.getTax()));
            totalTax = totalTax.add(item.getTax());
        }
        // The tender is the sum of all five entries. Change is stored as tender minus the sum of
        // price plus tax. With a single tender equal to the total, change is zero. With the
        // rounded-up cash tender, change is positive.
        BigDecimal tender = tenderBreakdown.get(1)
                .add(tenderBreakdown.get(3))
                .add(tenderBreakdown.get(2))
                .add(tenderBreakdown.get(4))
                .add(tenderBreakdown.get(5));
        SaleDbManager.insertNewSaleForDate(
                sale.getTxnId(),
                sale.getTxnType(),
                totalCost,
                totalTax,
                tender,
                tender.subtract(totalCost),
                BigDecimal.ZERO,
                apptDayTime
        );
        for (SaleInvoiceRowItem item : saleItems) {
            // Only item types 1, 2 and 3 are written. Any other type is skipped without a row or
            // an error.
            switch (item.getItemType()) {
                case 1:
                    SaleDbManager.insertServiceSaleItem(
                            item.getId(),
                            sale.getTxnId(),
                            item.getAppointmentItem().getId(),
                            item.getComment(),
                            item.getPrice(),
                            item.getTax()
                    );
                    //Mark appointment as complete
                    AppointmentDbManager.updateAppointmentStatus(item.getAppointmentItem().getId(), (short) 4);
                    break;
                case 2:
                    SaleDbManager.insertStockSaleItem(
                            item.getId(),
                            sale.getTxnId(),
                            item.getProductItem().getId(),
                            item.getStaffId(),
                            item.getClientId(),
                            item.getComment(),
                            item.getPrice(),
                            item.getTax()
                    );
                    break;
                case 3:
                    SaleDbManager.insertVoucherSaleItem(
                            item.getVoucherItem().getId(),
                            sale.getTxnId(),
                            item.getStaffId(),
                            item.getComment(),
                            item.getPrice(),
                            item.getTax(),
                            item.getVoucherItem().getToField(),
                            item.getVoucherItem().getMessageField(),
                            item.getVoucherItem().getFromField(),
                            item.getVoucherItem().getAmount(),
                            item.getVoucherItem().getExpiryDate()
                    );
                    break;
            }
        }
        // Zero and negative tender entries are skipped, so a sale paid by one method gets exactly
        // one tender row.
        if (tenderBreakdown.get(1).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 1, tenderBreakdown.get(1));
        }
        if (tenderBreakdown.get(3).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 3, tenderBreakdown.get(3));
        }
        if (tenderBreakdown.get(2).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 2, tenderBreakdown.get(2));
        }
        // Tender type 4 also redeems the voucher named by voucherId. The callers here always pass
        // zero for key 4 and an empty id, so this branch never runs from them.
        if (tenderBreakdown.get(4).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 4, tenderBreakdown.get(4));
            SaleDbManager.redeemVoucher(sale.getTxnId(), voucherId);
        }
        if (tenderBreakdown.get(5).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 5, tenderBreakdown.get(5));
        }
        return sale.getTxnId();
    }

    /**
     * Returns the smallest payment in whole notes that covers the total. When the total is below
     * one note, that single note is returned. Otherwise the note count is rounded up to one
     * significant digit: a total of 73 with a note of 20 gives 3.65 notes, rounded up to 4, so 80
     * is tendered. A total equal to the note gives exactly one note.
     */
    private static BigDecimal getCashTendered(BigDecimal totalCost, BigDecimal note) {
        if (totalCost.compareTo(note) <= -1) {
            return note;
        } else {
            // The division has no MathContext, so it only succeeds when the quotient has a finite
            // decimal expansion.
            BigDecimal numberOfNotes = totalCost.divide(note);
            // The note count is rounded up to one significant digit.
            numberOfNotes = numberOfNotes.round(new MathContext(1, RoundingMode.UP));
            return numberOfNotes.multiply(note);
        }
    }

}
