/*
 * Reads and writes staff records and their related rows (service capabilities, module access,
 * notes, pending appointments, rosters) through plain JDBC on connections taken from
 * DatabaseManager. Every method is static: it borrows a connection, runs one or more statements
 * built from the SQL constants declared just above it, and in a finally block closes its result
 * sets and statements before handing the connection back with releaseConnection. Parameters and
 * columns are matched by a running index pre-incremented from 0, so each sequence of setter or
 * getter calls must follow its SQL text column for column. Removing staff is a soft delete that
 * sets the deleted flag, and every staff query here filters on that flag. Two composite readers
 * run a staff query and then, for each staff row, further queries on the same connection to attach
 * services and module access.
 */
package com.js.jeylastudio.db.staff;

import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.data.StaffwthServicesComboBoxImp;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.db.DatabaseManager;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;

import static com.js.jeylastudio.db.DatabaseManager.APPOINTMENT_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.MODULE_STAFF_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.ROSTER_DAILY_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.ROSTER_WEEKLY_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SERVICE_CATEGORY_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SERVICE_STAFF_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SERVICE_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.STAFF_LEAVE_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.STAFF_NOTE_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.STAFF_TABLE;

/**
 * Holds no instance state; all members are static SQL strings and static methods, so callers use
 * the class name directly.
 */
public class StaffDbManager {

  //-- Staff

  private static final String insertNewStaffQuery =
      "insert into " + STAFF_TABLE +
          " (" +
          "id, title, first_name, last_name, " +
          "street_address, suburb, state, postcode, " +
          "mail_st_address, mail_suburb, " +
          "mail_state, mail_postcode, " +
          "dob, sex, home_phone, " +
          "mobile_phone, email_address, " +
          "ice_name, ice_contact, " +
          "security_pin, charge_band, " +
          "active, display_order, deleted" +
          ") " +
          "values(" +
          "?, ?, ?, ?, " +
          "?, ?, ? ,? , " +
          "?, ?, " +
          "?, ?, " +
          "?, ?, ?, " +
          "?, ?, " +
          "?, ?, " +
          "?, ?, " +
          "?, ?, ?" +
          ")";

  /**
   * Binds all 24 placeholders of insertNewStaffQuery in column order and returns the row count
   * from executeUpdate, which is 1 for a single-row insert. The id comes from the caller and must
   * already be set on staff. The value from getSecondName goes into the last_name column.
   */
  public static int insertNewStaff(Staff staff) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    // Running placeholder position; ++index makes the first bind use 1, matching JDBC's 1-based
    // numbering, and each later call moves to the next placeholder.
    int index = 0;

    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(insertNewStaffQuery);

      ps.setString(++index, staff.getId());
      ps.setString(++index, staff.getTitle());
      ps.setString(++index, staff.getFirstName());
      ps.setString(++index, staff.getSecondName());

      ps.setString(++index, staff.getStreetAddress());
      ps.setString(++index, staff.getSuburb());
      ps.setString(++index, staff.getState());
      ps.setString(++index, staff.getPostcode());

      ps.setString(++index, staff.getMailStreetAddress());
      ps.setString(++index, staff.getMailSuburb());
      ps.setString(++index, staff.getMailState());
      ps.setString(++index, staff.getMailPostcode());

      // dob is bound as a Timestamp; sex, security_pin and charge_band go in as shorts and active
      // and deleted as booleans, so the Staff getters must return matching types.
      ps.setTimestamp(++index, staff.getDob());
      ps.setShort(++index, staff.getSex());
      ps.setString(++index, staff.getHomePhone());

      ps.setString(++index, staff.getMobilePhone());
      ps.setString(++index, staff.getEmailAddress());


      ps.setString(++index, staff.getIceName());
      ps.setString(++index, staff.getIceContact());

      ps.setShort(++index, staff.getSecurityPin());
      ps.setShort(++index, staff.getChargeBand());

      ps.setBoolean(++index, staff.getActive());
      ps.setInt(++index, staff.getDisplayOrder());
      ps.setBoolean(++index, staff.getDeleted());

      return ps.executeUpdate();

    } finally {
      // Closing the statement and releasing the connection inside finally returns the connection
      // to DatabaseManager even when a bind or executeUpdate throws; with no catch block, the
      // exception still reaches the caller.
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }



  /**
   * Overwrites every editable column except id, deleted and creation, so a soft-deleted row keeps
   * its deleted flag after an update.
   */
  private static final String updateStaffQuery =
    "update " + STAFF_TABLE + " " +
    "set " +
    "title = ?, first_name = ?, last_name = ?, " +
    "street_address = ?, suburb = ?, state = ?, postcode = ?, " +
    "mail_st_address = ?, mail_suburb = ?, " +
    "mail_state = ?, mail_postcode = ?, " +
    "dob = ?, sex = ?, home_phone = ?, " +
    "mobile_phone = ?, email_address = ?, " +
    "ice_name = ?, ice_contact = ?, " +
    "security_pin = ?, charge_band = ?, " +
    "active = ?, display_order = ? " +
    "where id = ?";

  /**
   * Binds the 22 set values in the same order as insertNewStaff, minus id and deleted, then binds
   * the id as the 23rd parameter for the where clause. An id that matches no row updates nothing
   * and raises no error.
   */
  public static void updateStaff(Staff staff) throws Exception {

      Connection conn = null;
      PreparedStatement ps = null;
      int index = 0;

      try {

        conn = DatabaseManager.getConnection();
        ps = conn.prepareStatement(updateStaffQuery);

        ps.setString(++index, staff.getTitle());
        ps.setString(++index, staff.getFirstName());
        ps.setString(++index, staff.getSecondName());

        ps.setString(++index, staff.getStreetAddress());
        ps.setString(++index, staff.getSuburb());
        ps.setString(++index, staff.getState());
        ps.setString(++index, staff.getPostcode());

        ps.setString(++index, staff.getMailStreetAddress());
        ps.setString(++index, staff.getMailSuburb());
        ps.setString(++index, staff.getMailState());
        ps.setString(++index, staff.getMailPostcode());

        ps.setTimestamp(++index, staff.getDob());
        ps.setShort(++index, staff.getSex());
        ps.setString(++index, staff.getHomePhone());

        ps.setString(++index, staff.getMobilePhone());
        ps.setString(++index, staff.getEmailAddress());


        ps.setString(++index, staff.getIceName());
        ps.setString(++index, staff.getIceContact());

        ps.setShort(++index, staff.getSecurityPin());
        ps.setShort(++index, staff.getChargeBand());

        ps.setBoolean(++index, staff.getActive());
        ps.setInt(++index, staff.getDisplayOrder());

        // The where-clause id is the final placeholder, so it must be bound after all the set
        // columns.
        ps.setString(++index, staff.getId());

        ps.executeUpdate();

      } finally {
          if (ps != null) {
            ps.close();
          }
          DatabaseManager.releaseConnection(conn);
      }
  }


  /**
   * Soft delete: the row stays in the staff table with deleted = 1, and every staff query below
   * excludes it with deleted = 0.
   */
  private static final String removeStaffQuery =
      "update " + STAFF_TABLE + " " +
          "set deleted = 1 " +
          "where id = ?";
  /**
   * Marks one staff row as deleted without touching its capability, module access or note rows;
   * removeStaffCabailities and removeStaffModuleAccess clear the first two separately.
   */
  public static void removeStaff(String staffId) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    int index = 0;

    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(removeStaffQuery);

      ps.setString(++index, staffId);

      ps.executeUpdate();

    } finally {
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }



  //--- Staff Capabilities

  private static final String removeStaffCapabilitiesQuery =
      "delete from " + SERVICE_STAFF_TABLE + " " +
          "where staff_id = ?";

  /**
   * Deletes every service link for the staff member. Calling it before insertStaffCapabilities
   * makes the pair replace the staff's capability set instead of adding to it. With an id that has
   * no links, it deletes nothing.
   */
  public static void removeStaffCabailities(String staffId) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    int index = 0;

    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(removeStaffCapabilitiesQuery);

      ps.setString(++index, staffId);

      ps.executeUpdate();

    } finally {
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }


  //--- Module Access ---

  private static final String removeStaffModuleAccessQuery =
      "delete from " + MODULE_STAFF_TABLE + " " +
          "where staff_id = ?";

  /**
   * Deletes every module link for the staff member. Run it before insertStaffModuleAccess so the
   * stored access matches the new map exactly, because the insert never removes rows.
   */
  public static void removeStaffModuleAccess(String staffId) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    int index = 0;

    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(removeStaffModuleAccessQuery);

      ps.setString(++index, staffId);

      ps.executeUpdate();

    } finally {
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }






  /**
   * Each executed row links one service id to one staff id in the service-staff table.
   */
  private static final String insertStaffCapabilitiesQuery =
    "insert into " + SERVICE_STAFF_TABLE + " " +
    "(service_id, staff_id) " +
    "values(?, ?)";

  /**
   * Reuses one prepared statement for all services, rebinding both parameters and running one
   * insert per service. For example, services s1 and s2 produce rows (s1, staffId) and (s2,
   * staffId). An empty list inserts nothing, and a null list throws NullPointerException from the
   * for-each loop.
   */
  public static void insertStaffCapabilities(String staffId, List<Service> services) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;

    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(insertStaffCapabilitiesQuery);

      for (Service service : services) {
          ps.setString(1, service.getId());
          ps.setString(2, staffId);
          ps.executeUpdate();
      }

    } finally {
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

  }





  //--- Module Access

  private static final String insertStaffModuleAccessQuery =
      "insert into " + MODULE_STAFF_TABLE + " " +
          "(module_id, staff_id) " +
          "values(?, ?)";

  /**
   * Inserts a module-staff row only for map entries whose value is true. Entries set to false are
   * skipped rather than deleted, so revoking access depends on removeStaffModuleAccess running
   * first. For a map {1=true, 2=false, 3=true}, rows are written for modules 1 and 3. A null
   * Boolean value throws NullPointerException when the if test unboxes it.
   */
  public static void insertStaffModuleAccess(String staffId, ModuleStaff moduleAccess) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;


    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(insertStaffModuleAccessQuery);

      Set<Map.Entry<Short, Boolean>> entries = moduleAccess.getHashMap().entrySet();

      for (Map.Entry<Short, Boolean> entry : entries) {
        if (entry.getValue()) {
          // The Short key is unboxed and widened to int for setInt.
          ps.setInt(1, entry.getKey());
          ps.setString(2, staffId);
          ps.executeUpdate();
        }
      }

    } finally {
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

  }




  //--- Pending Appointments


  private static final String getPendingStaffAppointmentCountQuery =
      "select count(*) from " + APPOINTMENT_TABLE + " " +
          "where staff_id = ? " +
          "and status = 1 " +
          "and cast(start_timestamp as Date) >= CURRENT_DATE";
  /**
   * count(*) returns one row even when nothing matches, so the result is 0 in that case; -1 is
   * returned only if the query yields no row at all. Only appointments with status 1 whose start
   * date is today or later are counted. This includes appointments earlier today, because the
   * comparison uses only the date part.
   */
  public static int getPendingAppointmentCount(String staffId) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getPendingStaffAppointmentCountQuery);

      ps.setString(1, staffId);

      rs = ps.executeQuery();
      if (rs.next()) {
        return rs.getInt(1);
      }

      return -1;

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
   * Applies the same filter as the count query but returns one date per matching appointment, so
   * several appointments on one day give repeated dates.
   */
  private static final String getPendingStaffAppointmentDatesQuery =
      "select cast(start_timestamp as Date) from " + APPOINTMENT_TABLE + " " +
          "where staff_id = ? " +
          "and status = 1 " +
          "and cast(start_timestamp as Date) >= CURRENT_DATE";
  /**
   * Collects the start dates in the order the database returns them, since the query has no order
   * by; the list is empty when nothing matches. The values are java.sql.Date instances, which
   * extend java.util.Date.
   */
  public static List<Date> getPendingAppointmentDates(String staffId) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try {

      List<Date> appDates = new ArrayList<>();
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getPendingStaffAppointmentDatesQuery);

      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      while (rs.next()) {
        // Resetting index on each row makes getDate read column 1 every time; the first reset also
        // discards the position left over from binding the parameter.
        index = 0;
        appDates.add(rs.getDate(++index));
      }

      return appDates;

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




  //--- Staff Note




  private static final String getStaffNotesQuery =
      "select id, staff_id, subject, content, importance, creation " +
          "from " + STAFF_NOTE_TABLE + " " +
          "where staff_id = ? " +
          "order by importance desc, creation desc";

  /**
   * Builds a Swing list model of the staff member's notes, most important first and newest first
   * within equal importance. The model is empty when the staff member has no notes.
   */
  public static DefaultListModel<StaffNote> getStaffNotes(String staffId) throws Exception {

    DefaultListModel<StaffNote> listModel = new DefaultListModel<>();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStaffNotesQuery);

      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      while (rs.next()) {
        // Resetting to 0 on each row restarts reading at column 1; without it, the second row
        // would read past the six selected columns.
        index = 0;
        StaffNote record = new StaffNote();
        record.setStaffNoteId(rs.getString(++index));
        record.setStaffId(rs.getString(++index));
        record.setSubject(rs.getString(++index));
        record.setContent(rs.getString(++index));
        record.setImportance(rs.getShort(++index));
        record.setCreation(rs.getTimestamp(++index));
        listModel.addElement(record);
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

    return listModel;

  }









  /**
   * Changes only subject, content and importance; staff_id and creation keep their stored values.
   */
  private static final String updateStaffNoteQuery =
      "update " + STAFF_NOTE_TABLE + " " +
          "set subject = ?, content = ?, importance = ? " +
          "where id = ?";

  /**
   * Binds the three new values and then the note id for the where clause; the note's staff id and
   * creation timestamp are not read.
   */
  public static void updateStaffNote(StaffNote note) throws Exception {

      Connection conn = null;
      PreparedStatement ps = null;
      int index = 0;

      try {

        conn = DatabaseManager.getConnection();
        ps = conn.prepareStatement(updateStaffNoteQuery);

        ps.setString(++index, note.getSubject());
        ps.setString(++index, note.getContent());
        ps.setShort(++index, note.getImportance());
        ps.setString(++index, note.getStaffNoteId());

        ps.executeUpdate();

      } finally {
            if (ps != null) {
              ps.close();
            }
            DatabaseManager.releaseConnection(conn);
      }
  }







  private static final String insertStaffNoteQuery =
      "insert into " + STAFF_NOTE_TABLE + " " +
          "(id, staff_id, subject, content, importance, creation) " +
          "values(?, ?, ?, ?, ?, ?)";

  /**
   * The caller supplies both the note id and the creation timestamp; nothing here generates them.
   */
  public static void insertStaffNote(StaffNote note) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    int index = 0;

    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(insertStaffNoteQuery);

      ps.setString(++index, note.getStaffNoteId());
      ps.setString(++index, note.getStaffId());
      ps.setString(++index, note.getSubject());
      ps.setString(++index, note.getContent());
      ps.setShort(++index, note.getImportance());
      ps.setTimestamp(++index, note.getCreation());
      ps.executeUpdate();

    } finally {
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

  }




  private static final String deleteStaffNoteQuery =
      "delete from " + STAFF_NOTE_TABLE + " " +
          "where id = ?";

  /**
   * Hard delete of one note by id, unlike the soft delete used for staff rows.
   */
  public static void deleteStaffNote(String staffNoteId) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    int index = 0;

    try {

      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(deleteStaffNoteQuery);

      ps.setString(++index, staffNoteId);
      ps.executeUpdate();

    } finally {
      if (ps != null) {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

  }


  /**
   * Selects 25 columns in a fixed order that getActiveStaff and getActiveStaffList read by
   * position, so adding or moving a column here requires the same change in both readers. Only
   * active, non-deleted staff are returned, sorted by first name.
   */
  private static final String getAllActiveStaffQuery =
      "select id, title, first_name, last_name, " +
          "street_address, suburb, state, postcode, " +
          "mail_st_address, mail_suburb, " +
          "mail_state, mail_postcode, " +
          "dob, sex, home_phone, " +
          "mobile_phone, email_address, " +
          "ice_name, ice_contact, " +
          "security_pin, charge_band, " +
          "active, display_order, deleted, creation " +
          "from " + STAFF_TABLE + " " +
          "where deleted = 0 and active = 1 " +
          "order by first_name asc";
  /**
   * Wraps each active staff row in a StaffComboBoxImp inside a Swing list model. A plain Statement
   * is enough because the query takes no parameters.
   */
  public static DefaultListModel<StaffComboBoxImp> getActiveStaff() throws Exception {

    DefaultListModel<StaffComboBoxImp> listModel = new DefaultListModel<>();
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    try {

      conn = DatabaseManager.getConnection();
      stmt = conn.createStatement();

      rs = stmt.executeQuery(getAllActiveStaffQuery);
      while (rs.next()) {
        StaffComboBoxImp record = new StaffComboBoxImp();
        // Declared inside the loop so that each row starts reading at column 1.
        int index = 0;

        record.setId(rs.getString(++index));
        record.setTitle(rs.getString(++index));
        record.setFirstName(rs.getString(++index));
        record.setSecondName(rs.getString(++index));

        record.setStreetAddress(rs.getString(++index));
        record.setSuburb(rs.getString(++index));
        record.setState(rs.getString(++index));
        record.setPostcode(rs.getString(++index));

        record.setMailStreetAddress(rs.getString(++index));
        record.setMailSuburb(rs.getString(++index));
        record.setMailState(rs.getString(++index));
        record.setMailPostcode(rs.getString(++index));

        record.setDob(rs.getTimestamp(++index));
        record.setSex(rs.getShort(++index));
        record.setHomePhone(rs.getString(++index));

        record.setMobilePhone(rs.getString(++index));
        record.setEmailAddress(rs.getString(++index));

        record.setIceName(rs.getString(++index));
        record.setIceContact(rs.getString(++index));

        record.setSecurityPin(rs.getShort(++index));
        record.setChargeBand(rs.getShort(++index));

        record.setActive(rs.getBoolean(++index));
        record.setDisplayOrder(rs.getInt(++index));

        record.setDeleted(rs.getBoolean(++index));
        record.setCreation(rs.getTimestamp(++index));

        listModel.addElement(record);
      }

    } finally {
      if (rs != null) {
        rs.close();
      }

      if (stmt != null) {
        stmt.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

    return listModel;

  }





  /**
   * Runs the same query and column mapping as getActiveStaff but fills a List of plain Staff
   * objects instead of a list model.
   */
  public static List<Staff> getActiveStaffList() throws Exception {

    List<Staff> staffList = new ArrayList<>();
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    try {

      conn = DatabaseManager.getConnection();
      stmt = conn.createStatement();

      rs = stmt.executeQuery(getAllActiveStaffQuery);
      while (rs.next()) {
        Staff record = new Staff();
        int index = 0;

        record.setId(rs.getString(++index));
        record.setTitle(rs.getString(++index));
        record.setFirstName(rs.getString(++index));
        record.setSecondName(rs.getString(++index));

        record.setStreetAddress(rs.getString(++index));
        record.setSuburb(rs.getString(++index));
        record.setState(rs.getString(++index));
        record.setPostcode(rs.getString(++index));

        record.setMailStreetAddress(rs.getString(++index));
        record.setMailSuburb(rs.getString(++index));
        record.setMailState(rs.getString(++index));
        record.setMailPostcode(rs.getString(++index));

        record.setDob(rs.getTimestamp(++index));
        record.setSex(rs.getShort(++index));
        record.setHomePhone(rs.getString(++index));

        record.setMobilePhone(rs.getString(++index));
        record.setEmailAddress(rs.getString(++index));

        record.setIceName(rs.getString(++index));
        record.setIceContact(rs.getString(++index));

        record.setSecurityPin(rs.getShort(++index));
        record.setChargeBand(rs.getShort(++index));

        record.setActive(rs.getBoolean(++index));
        record.setDisplayOrder(rs.getInt(++index));

        record.setDeleted(rs.getBoolean(++index));
        record.setCreation(rs.getTimestamp(++index));

        staffList.add(record);
      }

    } finally {
      if (rs != null) {
        rs.close();
      }

      if (stmt != null) {
        stmt.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

    return staffList;

  }





  /**
   * Text block filled by formatted: %s becomes the staff table name and %d the byte 0, giving
   * where deleted = 0. Unlike the active-only query, it keeps inactive staff, and it returns the
   * same 25 columns that getAllStaff reads.
   */
  private static final String getAllStaffQuery =
      """
        select
          id, title, first_name, last_name, street_address, suburb, state,
          postcode, mail_st_address, mail_suburb, mail_state, mail_postcode, dob,
          sex, home_phone, mobile_phone, email_address, ice_name, ice_contact,
          security_pin, charge_band, active, display_order, deleted, creation
        from %s
        where deleted = %d
        order by first_name asc
        """.formatted(
          STAFF_TABLE,
          (byte) 0
      );


  /**
   * Lists all non-deleted staff, active or not, as combo box entries ordered by first name; the
   * model is empty when no such rows exist.
   */
  public static DefaultListModel<StaffComboBoxImp> getAllStaff() throws Exception {

    DefaultListModel<StaffComboBoxImp> listModel = new DefaultListModel<>();
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    try {

      conn = DatabaseManager.getConnection();
      stmt = conn.createStatement();

      rs = stmt.executeQuery(getAllStaffQuery);
      while (rs.next()) {
        StaffComboBoxImp record = new StaffComboBoxImp();
        int index = 0;

        record.setId(rs.getString(++index));
        record.setTitle(rs.getString(++index));
        record.setFirstName(rs.getString(++index));
        record.setSecondName(rs.getString(++index));

        record.setStreetAddress(rs.getString(++index));
        record.setSuburb(rs.getString(++index));
        record.setState(rs.getString(++index));
        record.setPostcode(rs.getString(++index));

        record.setMailStreetAddress(rs.getString(++index));
        record.setMailSuburb(rs.getString(++index));
        record.setMailState(rs.getString(++index));
        record.setMailPostcode(rs.getString(++index));

        record.setDob(rs.getTimestamp(++index));
        record.setSex(rs.getShort(++index));
        record.setHomePhone(rs.getString(++index));

        record.setMobilePhone(rs.getString(++index));
        record.setEmailAddress(rs.getString(++index));

        record.setIceName(rs.getString(++index));
        record.setIceContact(rs.getString(++index));

        record.setSecurityPin(rs.getShort(++index));
        record.setChargeBand(rs.getShort(++index));

        record.setActive(rs.getBoolean(++index));
        record.setDisplayOrder(rs.getInt(++index));

        record.setDeleted(rs.getBoolean(++index));
        record.setCreation(rs.getTimestamp(++index));

        listModel.addElement(record);
      }

    } finally {
      if (rs != null) {
        rs.close();
      }

      if (stmt != null) {
        stmt.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

    return listModel;

  }




  /**
   * Returns the same 25 columns as the other staff lists, but active desc places active staff (1)
   * ahead of inactive staff (0), with each group sorted by first name.
   */
  private static final String getAllStaffOrderByActiveFirstName =
      "select id, title, first_name, last_name, " +
          "street_address, suburb, state, postcode, " +
          "mail_st_address, mail_suburb, " +
          "mail_state, mail_postcode, " +
          "dob, sex, home_phone, " +
          "mobile_phone, email_address, " +
          "ice_name, ice_contact, " +
          "security_pin, charge_band, " +
          "active, display_order, deleted, creation " +
          "from " + STAFF_TABLE + " " +
          "where deleted = 0 " +
          "order by active desc, first_name asc";

  /**
   * Returns 17 service columns for one staff member's linked services that are active and not
   * deleted, ordered by long name; getRosteredStaffwthServices reads them by position.
   */
  private static final String getStaffServiceCapability =
      "select service.id, service.service_category_id, service.short_name, service.long_name, " +
          "service.description, service.band1_duration, service.band2_duration, service.band3_duration, " +
          "service.band1_price, service.band2_price, service.band3_price, service.tax_percentage, " +
          "service.price_include_tax, service.display_colour, service.multistep_next, " +
          "service.active, service.deleted from " +  SERVICE_TABLE + " service " +
          "join " + SERVICE_STAFF_TABLE + " service_staff " +
          " on service.id = service_staff.service_id " +
          "where service_staff.staff_id = ? " +
          "and service.deleted = 0 " +
          "and service.active = 1 " +
          "order by service.long_name asc";

  /**
   * Adds the category long_name as an 18th column. The staff filter sits in the inner join's on
   * clause, and the left join keeps services whose category id has no matching category row,
   * giving a null category name. Rows are ordered by category name, then by short name.
   */
  private static final String getStaffServiceCapabilityWithCategory =
      "select service.id, service.service_category_id, service.short_name, service.long_name, " +
          "service.description, service.band1_duration, service.band2_duration, service.band3_duration, " +
          "service.band1_price, service.band2_price, service.band3_price, service.tax_percentage, " +
          "service.price_include_tax, service.display_colour, service.multistep_next, " +
          "service.active, service.deleted, serviceCategory.long_name from " +  SERVICE_TABLE + " service " +
          "join " + SERVICE_STAFF_TABLE + " serviceStaff " +
          " on service.id = serviceStaff.service_id " +
          " and serviceStaff.staff_id = ? " +
          "left join " + SERVICE_CATEGORY_TABLE + " serviceCategory " +
          " on service.service_category_id = serviceCategory.id " +
          "where service.deleted = 0 " +
          "and service.active = 1 " +
          "order by serviceCategory.long_name asc, service.short_name asc";

  /**
   * Returns the module ids linked to one staff member; getStaffCapabilityModule uses them to fill
   * a ModuleStaff map.
   */
  private static final String getStaffModuleAccess = "select module_id from " + MODULE_STAFF_TABLE + " " +
      "where staff_id = ?";
  /**
   * For each non-deleted staff row, runs two more queries on the same connection: one for services
   * with category names and one for module ids. A list of N staff therefore issues 2N + 1 queries.
   * Each record gets its capability list and a ModuleStaff in which only the returned module ids
   * are set to true.
   */
  public static DefaultListModel<StaffwthServicesModules> getStaffCapabilityModule() throws Exception {


    DefaultListModel<StaffwthServicesModules> listModel = new DefaultListModel<>();

    Connection conn = null;
    Statement stmt = null;
    // Reused for both per-staff queries; each use is closed in its own inner finally before the
    // next prepareStatement.
    PreparedStatement ps = null;
    ResultSet rs = null;
    ResultSet rs2 = null;

    try {

      conn = DatabaseManager.getConnection();
      stmt = conn.createStatement();

      rs = stmt.executeQuery(getAllStaffOrderByActiveFirstName);
      // Each staff row gets a fresh capability list and ModuleStaff, so no services or module
      // flags carry over from the previous staff member.
      while (rs.next()) {
        StaffwthServicesModules record = new StaffwthServicesModules();
        List<ServiceSlidingListImp> capabilities = new ArrayList<>();
        ModuleStaff moduleAccessInfo = new ModuleStaff();

        int index = 0;

        record.setId(rs.getString(++index));
        record.setTitle(rs.getString(++index));
        record.setFirstName(rs.getString(++index));
        record.setSecondName(rs.getString(++index));

        record.setStreetAddress(rs.getString(++index));
        record.setSuburb(rs.getString(++index));
        record.setState(rs.getString(++index));
        record.setPostcode(rs.getString(++index));

        record.setMailStreetAddress(rs.getString(++index));
        record.setMailSuburb(rs.getString(++index));
        record.setMailState(rs.getString(++index));
        record.setMailPostcode(rs.getString(++index));

        record.setDob(rs.getTimestamp(++index));
        record.setSex(rs.getShort(++index));
        record.setHomePhone(rs.getString(++index));

        record.setMobilePhone(rs.getString(++index));
        record.setEmailAddress(rs.getString(++index));

        record.setIceName(rs.getString(++index));
        record.setIceContact(rs.getString(++index));

        record.setSecurityPin(rs.getShort(++index));
        record.setChargeBand(rs.getShort(++index));

        record.setActive(rs.getBoolean(++index));
        record.setDisplayOrder(rs.getInt(++index));

        record.setDeleted(rs.getBoolean(++index));
        record.setCreation(rs.getTimestamp(++index));

        // The inner try closes the per-staff statement and result set even if mapping a service
        // row throws, while the outer staff result set stays open so the loop can continue.
        try {
            index = 0;
            ps = conn.prepareStatement(getStaffServiceCapabilityWithCategory);
            ps.setString(++index, record.getId());
            rs2 = ps.executeQuery();

            while (rs2.next()) {
              index = 0;
              ServiceSlidingListImp serviceRec = new ServiceSlidingListImp();
              serviceRec.setId(rs2.getString(++index));
              serviceRec.setCategoryId(rs2.getString(++index));
              serviceRec.setShortName(rs2.getString(++index));
              serviceRec.setLongName(rs2.getString(++index));
              serviceRec.setDescription(rs2.getString(++index));
              serviceRec.setBand1Duration(rs2.getShort(++index));
              serviceRec.setBand2Duration(rs2.getShort(++index));
              serviceRec.setBand3Duration(rs2.getShort(++index));
              serviceRec.setBand1Price(rs2.getBigDecimal(++index));
              serviceRec.setBand2Price(rs2.getBigDecimal(++index));
              serviceRec.setBand3Price(rs2.getBigDecimal(++index));
              serviceRec.setTaxPercentage(rs2.getBigDecimal(++index));
              serviceRec.setPriceIncludeTax(rs2.getBoolean(++index));
              // Color(int, true) takes alpha from bits 24 to 31 of the stored int; for example,
              // 0xFF00FF00 gives alpha 255, red 0, green 255, blue 0. With false, the top byte
              // would be ignored and the colour made fully opaque.
              serviceRec.setDisplayColour(new Color(rs2.getInt(++index), true));
              serviceRec.setMultistepNext(rs2.getString(++index));
              serviceRec.setActive(rs2.getBoolean(++index));
              serviceRec.setDeleted(rs2.getBoolean(++index));
              // The 18th column; it is null when the service's category id has no matching
              // category row, because of the left join.
              serviceRec.setCategoryName(rs2.getString(++index));

              capabilities.add(serviceRec);
            }
        }finally {
          if (rs2 != null) {
            rs2.close();
          }

          if (ps != null) {
            ps.close();
          }
        }
        // Set after the capability query's finally, so an empty list is stored when the staff
        // member has no linked active services.
        record.setCapabilities(capabilities);

        try {
          index = 0;
          ps = conn.prepareStatement(getStaffModuleAccess);
          ps.setString(++index, record.getId());
          rs2 = ps.executeQuery();

          while (rs2.next()) {
            index = 0;
            // Each returned id is marked true; ids that are not returned are never set here, so a
            // staff member with no rows gets a ModuleStaff with nothing marked.
            moduleAccessInfo.setModuleAccess(rs2.getShort(++index), true);
          }
        }finally {
          if (rs2 != null) {
            rs2.close();
          }

          if (ps != null) {
            ps.close();
          }
        }
        record.setModuleAccess(moduleAccessInfo);
        listModel.addElement(record);
      }

    } finally {

      if (rs != null) {
        rs.close();
      }

      if (stmt != null) {
        stmt.close();
      }
      DatabaseManager.releaseConnection(conn);
    }

    return listModel;

  }

  /**
   * Text block whose %d slots become 0 and 1, so only non-deleted, active staff linked to the
   * bound module id are returned. It selects 24 columns and leaves out display_order, so
   * getStaffByModuleAccess never sets that field.
   */
  private static final String getStaffModuleQuery =
      """
        select
          staff.id, staff.title, staff.first_name, staff.last_name, staff.street_address, staff.suburb, staff.state,
          staff.postcode, staff.mail_st_address, staff.mail_suburb, staff.mail_state, staff.mail_postcode, staff.dob,
          staff.sex, staff.home_phone, staff.mobile_phone, staff.email_address, staff.ice_name, staff.ice_contact,
          staff.security_pin, staff.charge_band, staff.active, staff.deleted, staff.creation
        from %s staff
        join %s module
          on staff.id = module.staff_id
          and module.module_id = ?
        where staff.deleted = %d
        and staff.active = %d
        order by staff.first_name asc
        """.formatted(
          STAFF_TABLE,
          MODULE_STAFF_TABLE,
          (byte) 0,
          (byte) 1
      );

  /**
   * Returns active staff who have access to the given module, sorted by first name. moduleId is
   * unboxed for setInt, so null throws NullPointerException; an id with no links gives an empty
   * list.
   */
  public static List<Staff> getStaffByModuleAccess(Short moduleId) throws Exception {

    List<Staff> staff = new ArrayList<>();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStaffModuleQuery);

      // The only placeholder is the module id inside the join condition; the flag values were
      // already written into the text.
      ps.setInt(1, moduleId);

      rs = ps.executeQuery();

      while (rs.next()) {
        int index = 0;
        Staff record = new Staff();

        record.setId(rs.getString(++index));
        record.setTitle(rs.getString(++index));
        record.setFirstName(rs.getString(++index));
        record.setSecondName(rs.getString(++index));

        record.setStreetAddress(rs.getString(++index));
        record.setSuburb(rs.getString(++index));
        record.setState(rs.getString(++index));
        record.setPostcode(rs.getString(++index));

        record.setMailStreetAddress(rs.getString(++index));
        record.setMailSuburb(rs.getString(++index));
        record.setMailState(rs.getString(++index));
        record.setMailPostcode(rs.getString(++index));

        record.setDob(rs.getTimestamp(++index));
        record.setSex(rs.getShort(++index));
        record.setHomePhone(rs.getString(++index));

        record.setMobilePhone(rs.getString(++index));
        record.setEmailAddress(rs.getString(++index));

        record.setIceName(rs.getString(++index));
        record.setIceContact(rs.getString(++index));

        record.setSecurityPin(rs.getShort(++index));
        record.setChargeBand(rs.getShort(++index));

        // No display_order column follows active in this query, so the next column read is
        // deleted.
        record.setActive(rs.getBoolean(++index));

        record.setDeleted(rs.getBoolean(++index));
        record.setCreation(rs.getTimestamp(++index));

        staff.add(record);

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

    return staff;
  }

  /**
   * Counts every non-deleted staff row, active or inactive; the CNT alias is unused because the
   * value is read by position.
   */
  private static final String getAllStaffCountQuery =
      "select count(*) as CNT from " + STAFF_TABLE + " " +
          "where deleted = 0";

  /**
   * Reads column 1 of the single row that count(*) returns.
   */
  public static int getAllStaffCount() throws Exception {


    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getAllStaffCountQuery);

      rs = ps.executeQuery();
      rs.next();

      return rs.getInt(++index);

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





  // Staff on the weekly or daily roster for the date, minus those on leave that day
  private static final String getRosteredStaffForDateQuery =
      "select " +
          " b.id, b.title, b.first_name, b.last_name, b.street_address, b.suburb, b.state, " +
          " b.postcode, b.mail_st_address, b.mail_suburb, b.mail_state, b.mail_postcode, b.dob, " +
          " b.sex, b.home_phone, b.mobile_phone, b.email_address, b.ice_name, b.ice_contact, " +
          " b.security_pin, b.charge_band, b.active, b.display_order, b.deleted, " +
          " b.creation " +
          "from " +
          " ( " +
          " select staff_id from " + ROSTER_WEEKLY_TABLE + " where day_code = ? and rostered = 1 " +
          " UNION " +
          " select staff_id from " + ROSTER_DAILY_TABLE + " where cast(start_shift as Date) = ? " +
          " EXCEPT " +
          " select staff_id from " + STAFF_LEAVE_TABLE + " where cast(start_leave as Date) = ? " +
          ") a left join " + STAFF_TABLE + " b " +
          " on a.staff_id = b.id " +
          "where b.active = 1 and b.deleted = 0 " +
          "order by b.first_name asc, b.last_name asc";

  /**
   * Binds dayCode for the weekly roster, then calendarDate for both the daily-shift and the leave
   * date comparisons. The left join, combined with the where filter on b.active and b.deleted,
   * drops roster ids whose staff row is missing, inactive or deleted. For each remaining staff
   * row, it runs getStaffServiceCapability on the same connection and attaches the resulting
   * services.
   */
  public static DefaultListModel<StaffwthServicesComboBoxImp> getRosteredStaffwthServices(Date calendarDate, int dayCode) throws Exception  {

    DefaultListModel<StaffwthServicesComboBoxImp> listModel = new DefaultListModel<>();
    Connection conn = null;
    PreparedStatement ps = null;
    PreparedStatement ps2 = null;
    ResultSet rs = null;
    ResultSet rs2 = null;

    try {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRosteredStaffForDateQuery);

      ps.setInt(1, dayCode);

      // Parameters 2 and 3 both carry calendarDate as a Timestamp that keeps its time of day; the
      // query compares them with start_shift and start_leave cast to Date.
      ps.setTimestamp(2, new Timestamp(calendarDate.getTime()));
      ps.setTimestamp(3, new Timestamp(calendarDate.getTime()));

      rs = ps.executeQuery();

      while (rs.next()) {
        // Separate counters for the staff row and the service rows: index1 restarts for each staff
        // row and index2 for each service row.
        int index1 = 0, index2 = 0;
        StaffwthServicesComboBoxImp record = new StaffwthServicesComboBoxImp();
        List<Service> capabilities = new ArrayList<>();

        record.setId(rs.getString(++index1));
        record.setTitle(rs.getString(++index1));
        record.setFirstName(rs.getString(++index1));
        record.setSecondName(rs.getString(++index1));

        record.setStreetAddress(rs.getString(++index1));
        record.setSuburb(rs.getString(++index1));
        record.setState(rs.getString(++index1));
        record.setPostcode(rs.getString(++index1));

        record.setMailStreetAddress(rs.getString(++index1));
        record.setMailSuburb(rs.getString(++index1));
        record.setMailState(rs.getString(++index1));
        record.setMailPostcode(rs.getString(++index1));

        record.setDob(rs.getTimestamp(++index1));
        record.setSex(rs.getShort(++index1));
        record.setHomePhone(rs.getString(++index1));

        record.setMobilePhone(rs.getString(++index1));
        record.setEmailAddress(rs.getString(++index1));

        record.setIceName(rs.getString(++index1));
        record.setIceContact(rs.getString(++index1));

        record.setSecurityPin(rs.getShort(++index1));
        record.setChargeBand(rs.getShort(++index1));

        record.setActive(rs.getBoolean(++index1));
        record.setDisplayOrder(rs.getInt(++index1));

        record.setDeleted(rs.getBoolean(++index1));
        record.setCreation(rs.getTimestamp(++index1));


        try {
          // Prepared once per staff row and closed in the inner finally, so no service statement
          // outlives its staff iteration.
          ps2 = conn.prepareStatement(getStaffServiceCapability);
          ps2.setString(1, record.getId());
          rs2 = ps2.executeQuery();

          while (rs2.next()) {
            Service serviceRec = new Service();
            index2 = 0;

            serviceRec.setId(rs2.getString(++index2));
            serviceRec.setCategoryId(rs2.getString(++index2));
            serviceRec.setShortName(rs2.getString(++index2));
            serviceRec.setLongName(rs2.getString(++index2));
            serviceRec.setDescription(rs2.getString(++index2));
            serviceRec.setBand1Duration(rs2.getShort(++index2));
            serviceRec.setBand2Duration(rs2.getShort(++index2));
            serviceRec.setBand3Duration(rs2.getShort(++index2));
            serviceRec.setBand1Price(rs2.getBigDecimal(++index2));
            serviceRec.setBand2Price(rs2.getBigDecimal(++index2));
            serviceRec.setBand3Price(rs2.getBigDecimal(++index2));
            serviceRec.setTaxPercentage(rs2.getBigDecimal(++index2));
            serviceRec.setPriceIncludeTax(rs2.getBoolean(++index2));
            // Uses the same alpha-aware Color constructor as getStaffCapabilityModule, so the top
            // byte of the stored int becomes the alpha channel.
            serviceRec.setDisplayColour(new Color(rs2.getInt(++index2), true));
            serviceRec.setMultistepNext(rs2.getString(++index2));
            serviceRec.setActive(rs2.getBoolean(++index2));
            // This query has no category column, so the services built here carry no category
            // name, unlike those from getStaffCapabilityModule.
            serviceRec.setDeleted(rs2.getBoolean(++index2));

            capabilities.add(serviceRec);
          }
        }finally {
            if (rs2 != null) {
              rs2.close();
            }

            if (ps2 != null) {
              ps2.close();
            }
        }

        record.setCapabilities(capabilities);
        listModel.addElement(record);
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

    return listModel;
  }





  /**
   * Builds the same roster-minus-leave set as the rostered staff query, but every branch is
   * narrowed to one staff id, so UNION's duplicate removal leaves at most one row. The left join
   * plus the where filter on b.active and b.deleted drops that row when the staff record is
   * missing, inactive or deleted.
   */
  private static final String isStaffScheduleToWorkOnDateQuery =
      "select b.id, b.active, b.deleted from " +
          "( " +
          " select staff_id from " + ROSTER_WEEKLY_TABLE + " where staff_id  = ? and day_code = ? and rostered = 1 " +
          " UNION " +
          " select staff_id from " + ROSTER_DAILY_TABLE + " where staff_id = ? and cast(start_shift as Date) = ? " +
          " EXCEPT " +
          " select staff_id from " + STAFF_LEAVE_TABLE + " where staff_id = ? and cast(start_leave as Date) = ? " +
          ") a left join " + STAFF_TABLE + " b " +
          " on a.staff_id = b.id " +
          "where b.active = 1 and b.deleted = 0";
  /**
   * Returns true when the staff member is on the weekly roster for dayCode or has a daily shift on
   * calendarDate, has no leave starting that date, and is active and not deleted; any other case
   * returns false. For example, being rostered on the weekly day but with leave starting that date
   * gives an empty set and false.
   */
  public static boolean validateStaffWorkDate(String staffId, Date calendarDate, int dayCode) throws Exception {

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(isStaffScheduleToWorkOnDateQuery);

      // Weekly Roster
      ps.setString(++index, staffId);
      ps.setInt(++index, dayCode);

      // Daily Roster
      ps.setString(++index, staffId);
      // Parameters 4 and 6 both carry calendarDate as a Timestamp with its time of day intact.
      ps.setTimestamp(++index, new Timestamp(calendarDate.getTime()));

      // Leave
      ps.setString(++index, staffId);
      ps.setTimestamp(++index, new Timestamp(calendarDate.getTime()));

      rs = ps.executeQuery();
      // Any returned row is enough; the selected id, active and deleted columns are never read.
      if (rs.next()) return true;
      return false;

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

}
