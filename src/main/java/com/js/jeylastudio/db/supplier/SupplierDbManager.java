/*
 * Static JDBC access to the supplier table: insert, update, soft delete, a stock-count lookup and
 * two loaders of non-deleted suppliers. Each method takes a connection from
 * DatabaseManager.getConnection, runs one statement, and in finally closes the result set and
 * statement before handing the connection back through releaseConnection. Deleting only sets the
 * deleted flag to 1, and both loaders filter on deleted = 0, so a deleted supplier drops out of
 * the lists while its row stays in the table. Exceptions are not caught here; they propagate to
 * the calling SwingWorkers.
 */
package com.js.jeylastudio.db.supplier;

import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.data.SupplierComboBoxImp;
import com.js.jeylastudio.db.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

public class SupplierDbManager {
    
    // Queries
    private static final String insertSupplierQuery =
            "insert into " + DatabaseManager.SUPPLIER_TABLE
                    + " (id, name, street_address, suburb, state, postcode, "
                    + "mail_st_address, mail_suburb, mail_state, mail_postcode, "
                    + "contact_number, fax_number, web_address, email_address, "
                    + "deleted) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?)";
    /**
     * Fourteen set placeholders followed by the id as parameter 15 in the where clause, matching
     * the binding order in updateSupplier.
     */
    private static final String updateSupplierQuery =
            "update " + DatabaseManager.SUPPLIER_TABLE + " set name = ?,"
                    + " street_address = ?, suburb = ?, state = ?, "
                    + "postcode = ?, mail_st_address = ?, mail_suburb = ?, "
                    + "mail_state = ?, mail_postcode = ?, contact_number = ?,"
                    + " fax_number = ?, web_address = ?, email_address = ?,"
                    + " deleted = ? where id = ?";
    /**
     * Counts every stock row whose supplier_id matches; DeleteSupplierSw refuses deletion when
     * this is above zero.
     */
    private static final String getSupplierStockCountQuery =
            "select count(*) from "
                    + DatabaseManager.STOCK_TABLE
                    + " where supplier_id = ?";
    /**
     * Soft delete: the row is kept and only flagged, so stock rows that still hold this id
     * continue to point at an existing record.
     */
    private static final String deleteSupplierQuery =
            "update " + DatabaseManager.SUPPLIER_TABLE
                    + " set deleted = 1 where id = ?";
    /**
     * The column order here fixes the result-set indexes 1 to 15 read by getSuppliers and
     * getSupplierList; changing it means changing both readers.
     */
    private static final String getSuppliersQuery =
            "select id, name, street_address, suburb, state, postcode, "
                    + "mail_st_address, mail_suburb, mail_state, mail_postcode,"
                    + " contact_number, fax_number, web_address, email_address, "
                    + "deleted from " + DatabaseManager.SUPPLIER_TABLE
                    + " where deleted = 0 order by name asc";
    
    
    // Insert a new supplier to the database
    public static void insertSupplier(
            Supplier supplier) throws Exception {
        // Start as null so the finally block closes only what was actually opened.
        Connection conn = null;
        PreparedStatement ps = null;
        // Incremented before each bind, so the first parameter is 1 as JDBC expects: id is 1, name
        // 2, and deleted ends at 15.
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertSupplierQuery);
            // Populate the query parameters
            index++;
            ps.setString(index, supplier.getId());
            index++;
            ps.setString(index, supplier.getName());
            index++;
            ps.setString(index, supplier.getStreetAddress());
            index++;
            ps.setString(index, supplier.getSuburb());
            index++;
            ps.setString(index, supplier.getState());
            index++;
            ps.setString(index, supplier.getPostcode());
            index++;
            ps.setString(index, supplier.getMailStreetAddress());
            index++;
            ps.setString(index, supplier.getMailSuburb());
            index++;
            ps.setString(index, supplier.getMailState());
            index++;
            ps.setString(index, supplier.getMailPostcode());
            index++;
            ps.setString(index, supplier.getContactNumber());
            index++;
            ps.setString(index, supplier.getFaxNumber());
            index++;
            ps.setString(index, supplier.getWebAddress());
            index++;
            ps.setString(index, supplier.getEmailAddress());
            index++;
            // Bound as a boolean; the other queries compare this column with 0 and 1.
            ps.setBoolean(index, supplier.getDeleted());
            // Execute the query
            ps.executeUpdate();
        } finally {
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    
    // Update supplier information
    public static void updateSupplier(
            Supplier supplier) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        // Same pre-increment scheme: the thirteen text fields take 1 to 13, deleted takes 14, and
        // the id ends at 15 for the where clause.
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateSupplierQuery);
            // Populate the query parameters
            index++;
            ps.setString(index, supplier.getName());
            index++;
            ps.setString(index, supplier.getStreetAddress());
            index++;
            ps.setString(index, supplier.getSuburb());
            index++;
            ps.setString(index, supplier.getState());
            index++;
            ps.setString(index, supplier.getPostcode());
            index++;
            ps.setString(index, supplier.getMailStreetAddress());
            index++;
            ps.setString(index, supplier.getMailSuburb());
            index++;
            ps.setString(index, supplier.getMailState());
            index++;
            ps.setString(index, supplier.getMailPostcode());
            index++;
            ps.setString(index, supplier.getContactNumber());
            index++;
            ps.setString(index, supplier.getFaxNumber());
            index++;
            ps.setString(index, supplier.getWebAddress());
            index++;
            ps.setString(index, supplier.getEmailAddress());
            index++;
            ps.setBoolean(index, supplier.getDeleted());
            index++;
            // The id is bound last because it belongs to the where clause, which comes after all
            // set columns in the query.
            ps.setString(index, supplier.getId());
            // Execute the query
            ps.executeUpdate();
        } finally {
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    
    // Get number of stock records associated to supplier
    public static int getSupplierStockCount(
            String supplierId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getSupplierStockCountQuery);
            ps.setString(1, supplierId);
            rs = ps.executeQuery();
            // count(*) yields one row in normal use; the 0 fallback covers a result with no row.
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    
    // Update supplier record to indicate deletion
    public static int deleteSupplier(
            String supplierId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteSupplierQuery);
            ps.setString(1, supplierId);
            // Returns the number of rows updated: 1 when a supplier has this id, 0 when none does;
            // an already deleted supplier still matches and returns 1.
            return ps.executeUpdate();
        } finally {
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    
    // Get all non-deleted supplier records
    public static DefaultListModel<SupplierComboBoxImp> getSuppliers() throws Exception {
        // Builds SupplierComboBoxImp records for combo boxes; the rows are returned in the query's
        // order, by name ascending.
        DefaultListModel<SupplierComboBoxImp> listModel = new DefaultListModel<>();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getSuppliersQuery);
            while (rs.next()) {
                // Reset for each row so that reading starts again at column 1.
                int index = 0;
                SupplierComboBoxImp record = new SupplierComboBoxImp();
                index++;
                record.setId(rs.getString(index));
                index++;
                record.setName(rs.getString(index));
                index++;
                record.setStreetAddress(rs.getString(index));
                index++;
                record.setSuburb(rs.getString(index));
                index++;
                record.setState(rs.getString(index));
                index++;
                record.setPostcode(rs.getString(index));
                index++;
                record.setMailStreetAddress(rs.getString(index));
                index++;
                record.setMailSuburb(rs.getString(index));
                index++;
                record.setMailState(rs.getString(index));
                index++;
                record.setMailPostcode(rs.getString(index));
                index++;
                record.setContactNumber(rs.getString(index));
                index++;
                record.setFaxNumber(rs.getString(index));
                index++;
                record.setWebAddress(rs.getString(index));
                index++;
                record.setEmailAddress(rs.getString(index));
                index++;
                record.setDeleted(rs.getBoolean(index));
                listModel.addElement(record);
            }
        } finally {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
            DatabaseManager.releaseConnection(conn);
        }
        return listModel;
    }
    
    
    // Get all non-deleted supplier records
    public static List<Supplier> getSupplierList() throws Exception {
        // Reads the same query as getSuppliers but into plain Supplier objects, using fixed column
        // numbers in place of a running index.
        List<Supplier> suppliers = new ArrayList<>();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getSuppliersQuery);
            while (rs.next()) {
                Supplier record = new Supplier();
                record.setId(rs.getString(1));
                record.setName(rs.getString(2));
                record.setStreetAddress(rs.getString(3));
                record.setSuburb(rs.getString(4));
                record.setState(rs.getString(5));
                record.setPostcode(rs.getString(6));
                record.setMailStreetAddress(rs.getString(7));
                record.setMailSuburb(rs.getString(8));
                record.setMailState(rs.getString(9));
                record.setMailPostcode(rs.getString(10));
                record.setContactNumber(rs.getString(11));
                record.setFaxNumber(rs.getString(12));
                record.setWebAddress(rs.getString(13));
                record.setEmailAddress(rs.getString(14));
                // Column 15 is the deleted flag, which is always false here because the query
                // keeps only deleted = 0 rows.
                record.setDeleted(rs.getBoolean(15));
                suppliers.add(record);
            }
        } finally {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
            DatabaseManager.releaseConnection(conn);
        }
        return suppliers;
    }
    
    
}
