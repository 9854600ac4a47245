package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.roster.RosterDbManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDateTime;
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

}
