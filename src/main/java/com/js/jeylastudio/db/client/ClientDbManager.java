/*
 * Provides static JDBC access to client records, client notes, and a client's appointment and
 * purchase history. The SQL is held in private constants and run by public static methods. Each
 * method borrows a connection from DatabaseManager, prepares one statement, and binds parameters
 * or reads columns through a running one-based index. In a finally block it closes the result set
 * and statement, then hands the connection back through releaseConnection. No state is kept
 * between calls, so the methods can run in any order; deleting a client only sets its deleted
 * flag, which the client list queries then filter out.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.data.ClientServiceHistoryData;
import com.js.jeylastudio.data.ClientStockHistoryData;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsDateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.DefaultListModel;

/**
 * Store the SQL (insert, update, delete, select) related to client items.
 * 
 */
public class ClientDbManager {

    /**
     * getClients reads these columns by position, so their order must match its setter order. The
     * case expression turns a null staff_id into an empty string, which getClients tests before
     * reading the two staff name columns. The left join keeps clients that have no staff row. The
     * ordering lists active clients first, each group sorted by last name.
     */
    private final static String getClient = "select client.id, client.title, client.first_name, " +
            "client.last_name, client.street_address, client.suburb, client.state, client.postcode, "+
            "client.mail_st_address, client.mail_suburb, client.mail_state, client.mail_postcode, " +
            "client.dob, client.sex, " +
            "client.contact_phone_1, client.contact_phone_2, client.email_address, client.occupation, " +
            "client.marketing_opt_out, client.appt_reminder_opt_out, client.loyalty_points, " + 
            "client.active, client.deleted, client.creation, case when client.staff_id is null then '' else client.staff_id end as staff_id, " + 
            "staff.first_name, staff.last_name from " +
            DatabaseManager.CLIENT_TABLE + " client left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "  on client.staff_id = staff.id " + 
            "where client.deleted = 0 order by client.active desc, client.last_name asc";//deleted = 0
    
    /**
     * Returns the same 24 client columns as getClient, in the same order, but with no staff join,
     * so getActiveClients never fills staff fields. Only rows that are not deleted and are active
     * come back.
     */
    private final static String getActiveClients = "select id, title, first_name, last_name, street_address, " +
            "suburb, state, postcode, mail_st_address, mail_suburb, mail_state, mail_postcode, dob, sex, " +
            "contact_phone_1, contact_phone_2, email_address, occupation, " +
            "marketing_opt_out, appt_reminder_opt_out, loyalty_points, " + 
            "active, deleted, creation from " +
            DatabaseManager.CLIENT_TABLE + " " +
            "where deleted = 0 and active = 1 order by last_name asc";//deleted = 0
    
    /**
     * The right join from sale rows to appointments keeps appointments that have no sale row. The
     * two case expressions then turn their missing price and tax into 0, so an appointment with no
     * sale yields price 0 and tax 0 rather than null. Staff names are joined with || into one
     * column. Only appointments with status 2 or 4 are kept, newest start first.
     */
    private final static String getClientServiceHistory = "select service.long_name, staff.first_name || ' ' || staff.last_name, " +
            "appt.note, appt.start_timestamp, case when sale.price is null then 0 else sale.price end, " + 
            "case when sale.tax is null then 0 else sale.tax end from " + DatabaseManager.SALE_SERVICE_TABLE + " sale " +
            "right join " + DatabaseManager.APPOINTMENT_TABLE + " appt " + 
            "  on sale.appointment_id = appt.id " + 
            "left join " + DatabaseManager.SERVICE_TABLE + " service " + 
            "  on appt.service_id = service.id " +
            "left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "  on appt.staff_id = staff.id " +
            "where appt.client_id = ? and appt.status in (2, 4) " +
            "order by appt.start_timestamp desc";
    
    /**
     * The inner joins drop any stock sale whose sale, stock or staff row is absent. The left join
     * to refunds, combined with the is null test, keeps only stock sales that have no refund row,
     * ordered by newest sale date.
     */
    private final static String getClientStockHistory = "select stock.long_name, " +
            "staff.first_name || ' ' || staff.last_name as staff, stockSale.price, "+
            "stockSale.tax, sale.sale_date, saleRefund.id as refund_id from " +
            DatabaseManager.SALE_STOCK_TABLE + " stockSale join " + DatabaseManager.SALE_TABLE + " sale " +
            "  on stockSale.sale_id = sale.id join " + DatabaseManager.STOCK_TABLE + " stock " +
            "  on stockSale.stock_id = stock.id join " + DatabaseManager.STAFF_TABLE + " staff " +
            "  on stockSale.staff_id = staff.id " +
            "left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
            "  on stockSale.id = saleRefund.sale_stock_service_vchr_id " +
            "where stockSale.client_id = ? and saleRefund.id is null " +
            "order by sale.sale_date desc";//not refunded

    /**
     * The two %d slots are filled once, when the class loads, with the byte values 0 and 1, so
     * only rows with deleted = 0 and active = 1 are counted. Each nested JSREPLACE call is given
     * one of space, [, ], (, ) or - with an empty replacement, the same set the Java side removes
     * from the searched number. A row matches if either stored phone passes the like test. Names
     * and email are compared through lower(), so the bound values must already be lower case.
     */
    private final static String getMatchingClientProfileCount = 
            """
            select count(*) as count
            from %s client
            where lower(client.first_name) like ?
            and lower(client.last_name) like ?
            and
            (
              JSREPLACE(
                JSREPLACE(
                  JSREPLACE(
                    JSREPLACE(
                      JSREPLACE(
                        JSREPLACE(client.contact_phone_1
                        , ' ', '')
                      , '[', '')
                    , ']', '')
                  , '(', '')
                , ')', '')
              , '-', '') like ?
              or
              JSREPLACE(
                JSREPLACE(
                  JSREPLACE(
                    JSREPLACE(
                      JSREPLACE(
                        JSREPLACE(client.contact_phone_2
                        , ' ', '')
                      , '[', '')
                    , ']', '')
                  , '(', '')
                , ')', '')
              , '-', '') like ?
            )
            and lower(client.email_address) like ?
            and client.deleted = %d
            and client.active = %d
            """.formatted(DatabaseManager.CLIENT_TABLE, (byte) 0x00, (byte) 0x01);//deleted = 0x00, active = 0x01

    
    /**
     * There are 24 placeholders, bound one by one in updateClient with the client id last for the
     * where clause. Occupation comes after the two opt-out flags here, not in its select position,
     * and the binding order must follow this list.
     */
    private final static String updateClient = "update " + DatabaseManager.CLIENT_TABLE + " " + 
            "set title = ?, first_name = ?, last_name = ?, street_address = ?, " +
            "suburb = ?, state = ?, postcode = ?, mail_st_address = ?, mail_suburb = ?, " +
            "mail_state = ?, mail_postcode = ?, dob = ?, sex = ?, contact_phone_1 = ?, " +
            "contact_phone_2 = ?, email_address = ?, marketing_opt_out = ?, appt_reminder_opt_out = ?, " +
            "occupation = ?, loyalty_points = ?, active = ?, " + 
            "deleted = ?, staff_id = ? where id = ?";
    
    /**
     * There are 24 placeholders with the id first. As in updateClient, occupation follows the
     * opt-out flags, and insertClient binds values in exactly this order.
     */
    private final static String insertClient = "insert into " + DatabaseManager.CLIENT_TABLE + " " +
            "(id, title, first_name, last_name, street_address, suburb, state, postcode, " +
            "mail_st_address, mail_suburb, mail_state, mail_postcode, dob, sex, " +
            "contact_phone_1, contact_phone_2, email_address, marketing_opt_out, appt_reminder_opt_out, " +
            "occupation, loyalty_points, active, deleted, staff_id) " +
            "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * count(*) without grouping yields exactly one row, holding 0 when nothing matches. The cast
     * to Date compares only the calendar day, so an appointment at 09:00 today still counts when
     * the query runs at 15:00.
     */
    private final static String getPendingClientAppointmentCount = "select count(*) " +
            "from " + DatabaseManager.APPOINTMENT_TABLE + " " +
            "where client_id = ? and status = 1 and cast(start_timestamp as Date) >= CURRENT_DATE"; //status = 1  is scheduled
    
    /**
     * Uses the same filter as the pending count. Ascending start order puts the earliest
     * appointment first, and getNextScheduledAppointment reads only that row.
     */
    private final static String getNextScheduledAppointment = "select start_timestamp from " + 
            DatabaseManager.APPOINTMENT_TABLE + " " +
            "where client_id = ? and status = 1 and cast(start_timestamp as Date) >= CURRENT_DATE " + //status = 1 is scheduled
            " order by start_timestamp asc";// earliest first
    
    /**
     * Performs a soft delete: the row stays, and its notes and appointments are untouched.
     * getClient and getActiveClients both filter on deleted = 0, so the client drops out of both
     * lists.
     */
    private final static String deleteClient = "update " + DatabaseManager.CLIENT_TABLE + " set " +
            "deleted = 1 where id = ?";
    
    /**
     * Sorts by importance, then puts alert notes before non-alert ones of equal importance, then
     * newest creation first.
     */
    private final static String getClientNotes = "select id, client_id, subject, " +
            "content, importance, alert, creation from " + 
            DatabaseManager.CLIENT_NOTE_TABLE + " " +
            "where client_id = ? order by importance desc, alert desc, creation desc";
    
    /**
     * The ordering has no alert key because every returned row already has alert = 1.
     */
    private final static String getClientAlertNotes = "select id, client_id, subject, " +
            "content, importance, alert, creation from " + 
            DatabaseManager.CLIENT_NOTE_TABLE + " " +
            "where client_id = ? and alert = 1 order by importance desc, creation desc";//alert is true
    
    
    /**
     * client_id and creation are absent from the set list, so an update cannot move a note to
     * another client or change its creation time.
     */
    private final static String updateClientNote = "update " + DatabaseManager.CLIENT_NOTE_TABLE + " " + 
            "set subject = ?, content = ?, importance = ?, alert = ? where id = ?";
    /**
     * The caller supplies both the note id and the creation time through the ClientNote; nothing
     * here generates them.
     */
    private final static String insertClientNote = "insert into " + DatabaseManager.CLIENT_NOTE_TABLE + " " +
            "(id, client_id, subject, content, importance, alert, creation) " +
            "values(?, ?, ?, ?, ?, ?, ?)";
    /**
     * Removes one note row by id, unlike deleteClient, which only flags the client row.
     */
    private final static String deleteClientNote = "delete from " + DatabaseManager.CLIENT_NOTE_TABLE + " " +
            "where id = ?";
    
    /**
     * Get all the clients.
     */    
    public static List<Client> getClients() throws Exception {
        List<Client> clients = new ArrayList<Client>();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        // The running column index is reset to 0 for each row and pre-incremented before every
        // read. The setter sequence must therefore follow the select column order exactly; adding
        // a column means inserting a setter at the same position.
        int index = 0;
        try {
            // The connection is taken inside try so the finally block releases it even if
            // createStatement or the query fails. conn stays null when getConnection itself
            // throws.
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getClient);
            while(rs.next()) {
                index = 0;
                Client clientRec = new Client();
                clientRec.setId(rs.getString(++index));
                clientRec.setTitle(rs.getString(++index));
                clientRec.setFirstName(rs.getString(++index));
                clientRec.setLastName(rs.getString(++index));
                clientRec.setStreetAddress(rs.getString(++index));
                clientRec.setSuburb(rs.getString(++index));
                clientRec.setState(rs.getString(++index));
                clientRec.setPostcode(rs.getString(++index));
                clientRec.setMailStreetAddress(rs.getString(++index));
                clientRec.setMailSuburb(rs.getString(++index));
                clientRec.setMailState(rs.getString(++index));
                clientRec.setMailPostcode(rs.getString(++index));
                // Under JDBC, a null dob column reads as a null timestamp.
                clientRec.setDob(rs.getTimestamp(++index));
                // getShort returns 0 for a null column, so a missing sex value arrives as 0.
                clientRec.setSex(rs.getShort(++index));
                clientRec.setContactPhone1(rs.getString(++index));
                clientRec.setContactPhone2(rs.getString(++index));
                clientRec.setEmailAddress(rs.getString(++index));
                clientRec.setOccupation(rs.getString(++index));
                // getBoolean returns false for a null column, which applies to the opt-out, active
                // and deleted flags.
                clientRec.setMarketingOptOut(rs.getBoolean(++index));
                clientRec.setApptReminderOptOut(rs.getBoolean(++index));
                clientRec.setLoyaltyPoints(rs.getInt(++index));
                clientRec.setActive(rs.getBoolean(++index));
                clientRec.setDeleted(rs.getBoolean(++index));
                clientRec.setCreation(rs.getTimestamp(++index));
                // Column 25 is never null here because the query maps a null staff_id to an empty
                // string, so the equals call below never meets null.
                clientRec.setStaffId(rs.getString(++index));
                // Staff name columns 26 and 27 are read only when a staff id is present. For a
                // client with no staff, those columns come from an unmatched left join and the
                // staff name fields are left unset.
                if(!clientRec.getStaffId().equals("")) {
                    clientRec.setStaffFirstName(rs.getString(++index));
                    clientRec.setStaffLastname(rs.getString(++index));
                }
                clients.add(clientRec);
            }
        } finally {
            // Resources close in reverse order of opening: result set, statement, then the
            // connection handed back to DatabaseManager.
            if(rs != null) rs.close();
            if(stmt != null) stmt.close();
            DatabaseManager.releaseConnection(conn);
        }
        return clients;
    }
    
    /**
     * Get all the active clients.
     */    
    public static List<Client> getActiveClients() throws Exception {
        List<Client> clients = new ArrayList<Client>();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            // There is no parameter to bind, so a plain Statement runs the constant query.
            rs = stmt.executeQuery(getActiveClients);
            while(rs.next()) {
                index = 0;
                Client clientRec = new Client();
                clientRec.setId(rs.getString(++index));
                clientRec.setTitle(rs.getString(++index));
                clientRec.setFirstName(rs.getString(++index));
                clientRec.setLastName(rs.getString(++index));
                clientRec.setStreetAddress(rs.getString(++index));
                clientRec.setSuburb(rs.getString(++index));
                clientRec.setState(rs.getString(++index));
                clientRec.setPostcode(rs.getString(++index));
                clientRec.setMailStreetAddress(rs.getString(++index));
                clientRec.setMailSuburb(rs.getString(++index));
                clientRec.setMailState(rs.getString(++index));
                clientRec.setMailPostcode(rs.getString(++index));
                clientRec.setDob(rs.getTimestamp(++index));
                clientRec.setSex(rs.getShort(++index));
                clientRec.setContactPhone1(rs.getString(++index));
                clientRec.setContactPhone2(rs.getString(++index));
                clientRec.setEmailAddress(rs.getString(++index));
                clientRec.setOccupation(rs.getString(++index));
                clientRec.setMarketingOptOut(rs.getBoolean(++index));
                clientRec.setApptReminderOptOut(rs.getBoolean(++index));
                clientRec.setLoyaltyPoints(rs.getInt(++index));
                clientRec.setActive(rs.getBoolean(++index));
                clientRec.setDeleted(rs.getBoolean(++index));
                // creation is the last of the 24 columns; this query has no staff columns, so the
                // mapping stops here.
                clientRec.setCreation(rs.getTimestamp(++index));
                clients.add(clientRec);
            }
        } finally {
            if(rs != null) rs.close();
            if(stmt != null) stmt.close();
            DatabaseManager.releaseConnection(conn);
        }
        return clients;
    }
    
    /**
     * Get the client notes.
     *
     * @param clientId       the client identity code.
     * @return DefaultListModel a list model of type ClientNote.
     */
    public static DefaultListModel<ClientNote> getClientNotes(String clientId) throws Exception {
        // A Swing list model that can be handed straight to a JList; elements keep the query's
        // importance, alert and creation order.
        DefaultListModel<ClientNote> listModel = new DefaultListModel<ClientNote>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getClientNotes);
            // An unknown client id matches no rows and yields an empty model rather than an error.
            ps.setString(1, clientId);
            rs = ps.executeQuery();
            while(rs.next()) {
                index = 0;
                ClientNote record = new ClientNote();
                record.setClientNoteId(rs.getString(++index));
                record.setClientId(rs.getString(++index));
                record.setSubject(rs.getString(++index));
                record.setContent(rs.getString(++index));
                // Importance is read as a short; a null column gives 0.
                record.setImportance(rs.getShort(++index));
                record.setAlert(rs.getBoolean(++index));
                record.setCreation(rs.getTimestamp(++index));
                listModel.addElement(record);
            }
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        return listModel;
    }

    /**
     * Get the client alert notes. Client notes where the alert flag is turned on
     * are returned.
     *
     * @param clientId       the client identity code.
     * @return List a list of type ClientNote.
     */
    public static List<ClientNote> getClientAlertNotes(String clientId) throws Exception {
        List<ClientNote> notes = new ArrayList<ClientNote>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getClientAlertNotes);
            // Uses the same column mapping as getClientNotes, but the query keeps only alert
            // notes, so each record has alert set to true.
            ps.setString(1, clientId);
            rs = ps.executeQuery();
            while(rs.next()) {
                index = 0;
                ClientNote record = new ClientNote();
                record.setClientNoteId(rs.getString(++index));
                record.setClientId(rs.getString(++index));
                record.setSubject(rs.getString(++index));
                record.setContent(rs.getString(++index));
                record.setImportance(rs.getShort(++index));
                record.setAlert(rs.getBoolean(++index));
                record.setCreation(rs.getTimestamp(++index));
                notes.add(record);
            }
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        return notes;
    }
    
    /**
     * Get the client service history.
     *
     * @param clientId       the client identity code.
     * @return List a list of type ClientServiceHistoryData.
     */
    public static List<ClientServiceHistoryData> getClientServiceHistory(String clientId) throws Exception {
        List<ClientServiceHistoryData> serviceHistory = new ArrayList<ClientServiceHistoryData>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getClientServiceHistory);
            // The single placeholder filters appointments by appt.client_id.
            ps.setString(1, clientId);
            rs = ps.executeQuery();
            while(rs.next()) {
                index = 0;
                ClientServiceHistoryData serviceHistRec = new ClientServiceHistoryData();
                // The service name comes through a left join, so an appointment whose service row
                // is absent gives a null service.
                serviceHistRec.setService(rs.getString(++index));
                serviceHistRec.setStaff(rs.getString(++index));
                serviceHistRec.setNote(rs.getString(++index));
                serviceHistRec.setAppointmentStart(rs.getTimestamp(++index));
                // Price and tax are never null because the query substitutes 0 for appointments
                // without a sale row.
                serviceHistRec.setPrice(rs.getBigDecimal(++index));
                serviceHistRec.setTax(rs.getBigDecimal(++index));
                serviceHistory.add(serviceHistRec);
            }
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        return serviceHistory;
    }

    /**
     * Get the client stock history.
     *
     * @param clientId       the client identity code.
     * @return List a list of type ClientStockHistoryData.
     */
    public static List<ClientStockHistoryData> getClientStockHistory(String clientId) throws Exception {
        List<ClientStockHistoryData> stockHistory = new ArrayList<ClientStockHistoryData>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getClientStockHistory);
            // The single placeholder filters on the client id stored on the stock sale row, not on
            // the sale header.
            ps.setString(1, clientId);
            rs = ps.executeQuery();
            while(rs.next()) {
                index = 0;
                ClientStockHistoryData stockHistRec = new ClientStockHistoryData();
                stockHistRec.setStock(rs.getString(++index));
                stockHistRec.setStaff(rs.getString(++index));
                stockHistRec.setPrice(rs.getBigDecimal(++index));
                stockHistRec.setTax(rs.getBigDecimal(++index));
                // Purchase time is the sale header's sale_date, so every item in one sale shares
                // the same time.
                stockHistRec.setPurchaseTime(rs.getTimestamp(++index));
                stockHistory.add(stockHistRec);
            }
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        return stockHistory;
    }

    /**
     * Check if the specified client matches (duplicates) an existing or new
     * client profile.
     *
     * @param firstName  the client first name.
     * @param lastName   the client last name.
     * @param contactNbr the client phone number.
     * @param email      the client email address.
     * @return int       the number of matching profiles
     * @throws Exception
     */
    public static int getMatchingClientProfileCount(String firstName,
            String lastName, String contactNbr, String email) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Counts the five placeholders in the order first name, last name, phone 1, phone 2,
        // email.
        int i = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getMatchingClientProfileCount);
            // For example, "(03) 1234-5678" becomes "0312345678". contactNbr must not be null, or
            // replaceAll throws a NullPointerException.
            String cleanContactNbr = contactNbr.replaceAll("[()\\[\\]\\- ]", "");//replace contact number with no brackets, hyphens and spaces
            //Strings used like clauses need to be in lower case
            ps.setString(++i, firstName.toLowerCase());
            ps.setString(++i, lastName.toLowerCase());
            // The same cleaned number is bound twice, once for each stored phone column in the or
            // clause.
            ps.setString(++i, cleanContactNbr);
            ps.setString(++i, cleanContactNbr);
            ps.setString(++i, email.toLowerCase());
            rs = ps.executeQuery();
            // count(*) always returns one row, so next() lands on it and column 1 holds the count.
            rs.next();
            return rs.getInt(1);
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Update the client.
     *
     * @param client     the client to be updated.
     * @return int       the number of updated records.
     */
    public static int updateClient(Client client) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateClient);
            ps.setString(++index, client.getTitle());
            ps.setString(++index, client.getFirstName());
            ps.setString(++index, client.getLastName());
            ps.setString(++index, client.getStreetAddress());
            ps.setString(++index, client.getSuburb());
            ps.setString(++index, client.getState());
            ps.setString(++index, client.getPostcode());
            ps.setString(++index, client.getMailStreetAddress());
            ps.setString(++index, client.getMailSuburb());
            ps.setString(++index, client.getMailState());
            ps.setString(++index, client.getMailPostcode());
            // The dob value is passed to setTimestamp as it stands.
            ps.setTimestamp(++index, client.getDob());
            ps.setShort(++index, client.getSex());
            ps.setString(++index, client.getContactPhone1());
            ps.setString(++index, client.getContactPhone2());
            ps.setString(++index, client.getEmailAddress());
            ps.setBoolean(++index, client.getMarketingOptOut());
            ps.setBoolean(++index, client.getApptReminderOptOut());
            ps.setString(++index, client.getOccupation());
            ps.setInt(++index, client.getLoyaltyPoints());
            ps.setBoolean(++index, client.getActive());
            ps.setBoolean(++index, client.getDeleted());
            // An empty staff id is stored as SQL NULL, the reverse of getClient mapping null to an
            // empty string. getStaffId must not return null, or equals throws.
            if(client.getStaffId().equals("")) {//null staff identity
                ps.setNull(++index, java.sql.Types.CHAR);
            } else {
                ps.setString(++index, client.getStaffId());
            }
            // The 24th placeholder, the id in the where clause, selects the row to overwrite;
            // every other column is replaced with the client's current values.
            ps.setString(++index, client.getId());
            // Returns 0 when no row has that id, so the caller can tell nothing was updated.
            return ps.executeUpdate();
        } finally {
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Insert the client.
     *
     * @param client     the client to be inserted.
     * @return void
     */
    public static void insertClient(Client client) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertClient);
            // The id is the first placeholder, and the caller supplies its value.
            ps.setString(++index, client.getId());
            ps.setString(++index, client.getTitle());
            ps.setString(++index, client.getFirstName());
            ps.setString(++index, client.getLastName());
            ps.setString(++index, client.getStreetAddress());
            ps.setString(++index, client.getSuburb());
            ps.setString(++index, client.getState());
            ps.setString(++index, client.getPostcode());
            ps.setString(++index, client.getMailStreetAddress());
            ps.setString(++index, client.getMailSuburb());
            ps.setString(++index, client.getMailState());
            ps.setString(++index, client.getMailPostcode());
            // A missing date of birth is written as SQL NULL of type TIMESTAMP instead of passing
            // null to setTimestamp.
            if(client.getDob() != null) {
                ps.setTimestamp(++index, client.getDob());
            } else {
                ps.setNull(++index, java.sql.Types.TIMESTAMP);
            }
            ps.setShort(++index, client.getSex());
            ps.setString(++index, client.getContactPhone1());
            ps.setString(++index, client.getContactPhone2());
            ps.setString(++index, client.getEmailAddress());
            ps.setBoolean(++index, client.getMarketingOptOut());
            ps.setBoolean(++index, client.getApptReminderOptOut());
            ps.setString(++index, client.getOccupation());
            ps.setInt(++index, client.getLoyaltyPoints());
            ps.setBoolean(++index, client.getActive());
            ps.setBoolean(++index, client.getDeleted());
            // Uses the same staff mapping as updateClient: an empty id becomes NULL, and a null id
            // makes equals throw.
            if(client.getStaffId().equals("")) {//null staff identity
                ps.setNull(++index, java.sql.Types.CHAR);
            } else {
                ps.setString(++index, client.getStaffId());
            }
            // The affected row count is discarded. Any database error propagates as an exception
            // after the finally block has released the statement and connection.
            ps.executeUpdate();
        } finally {
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Get the pending appointment count for this client
     *
     * @param clientId       The id of the client
     * @return int     the number of pending appointments, -1 if no row is returned
     * @throws Exception
     */
    public static int getPendingAppointmentCount(String clientId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getPendingClientAppointmentCount);
            ps.setString(1, clientId);
            rs = ps.executeQuery();
            // Because count(*) yields one row, this branch returns the count, 0 when the client
            // has no scheduled appointment today or later.
            if(rs.next()) {
                return rs.getInt(1);
            }
            // This -1 result is reached only if the query returns no row at all.
            return -1;
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Get the date and time of the clients next scheduled appointment.
     *
     * @param clientId       The id of the client
     * @return		Optional<LocalDateTime>     The date and time
     * @throws Exception
     */
    public static Optional<LocalDateTime> getNextScheduledAppointment(String clientId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getNextScheduledAppointment);
            ps.setString(1, clientId);
            rs = ps.executeQuery();
            // Only the first row is read; with ascending order it is the earliest scheduled start
            // from today onward.
            if(rs.next()) {
                // The database timestamp is converted to a LocalDateTime through JsDateUtil before
                // wrapping.
                return Optional.of(JsDateUtil.getLocalDateTime(rs.getTimestamp(1)));
            }
            // The Optional is empty when the client has no scheduled appointment dated today or
            // later.
            return Optional.empty();
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Delete the client by flagging as delete.
     *
     * @param clientId       The id of the client
     * @return int     the number of deleted rows
     * @throws Exception
     */
    public static int deleteClient(String clientId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteClient);
            ps.setString(1, clientId);
            // Returns 0 when no row has that id. The where clause tests only the id, so calling
            // this again on an already deleted client still matches and returns the same count.
            return ps.executeUpdate();
        } finally {
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Update the client note.
     *
     * @param note       the note to be updated.
     * @return void
     */
    public static void updateClientNote(ClientNote note) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateClientNote);
            ps.setString(++index, note.getSubject());
            ps.setString(++index, note.getContent());
            ps.setShort(++index, note.getImportance());
            ps.setBoolean(++index, note.getAlert());
            // The note id binds last, for the where clause, after the four updated columns.
            ps.setString(++index, note.getClientNoteId());
            
            // The row count is discarded, so an unknown note id updates nothing and raises no
            // error.
            ps.executeUpdate();
        } finally {
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Insert the client note.
     *
     * @param note       the note to be inserted.
     * @return void
     */
    public static void insertClientNote(ClientNote note) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertClientNote);
            ps.setString(++index, note.getClientNoteId());
            ps.setString(++index, note.getClientId());
            ps.setString(++index, note.getSubject());
            ps.setString(++index, note.getContent());
            ps.setShort(++index, note.getImportance());
            ps.setBoolean(++index, note.getAlert());
            // Creation is bound from the note; the caller must set it, since this statement does
            // not fill it in.
            ps.setTimestamp(++index, note.getCreation());
            
            ps.executeUpdate();
        } finally {
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Delete the client note.
     *
     * @param clientNoteId       The id of the note
     * @return int     the number of deleted rows
     * @throws Exception
     */
    public static int deleteClientNote(String clientNoteId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteClientNote);
            ps.setString(1, clientNoteId);
            // Returns the number of rows removed, 0 when the id does not exist.
            return ps.executeUpdate();
        } finally {
            if(ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
}
