/*
 * Holds the SQL for the equipment category and equipment tables, and static methods that run it
 * over JDBC. Each method borrows a connection from DatabaseManager and hands it back in a finally
 * block, so it is released whether the work succeeds or fails. The read methods build models for
 * the UI: one nests each category's equipment rows under its category record, and the other
 * returns plain category objects. The write methods bind parameters in the exact order of the
 * placeholders in their query strings. Exceptions are not caught here; they pass up to the calling
 * workers, which log them.
 */
package com.js.jeylastudio.db.equipment;

import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.EquipmentCategorySlidingListImp;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.db.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

public class EquipmentDbManager {

    /**
     * Categories come back sorted by long name, so both read methods, and any combo box built from
     * them, keep that order.
     */
    private static final String getEquipmentCategoriesQuery
            = "select id, short_name, long_name, description from "
            + DatabaseManager.EQUIPMENT_CATEGORY_TABLE
            + " order by long_name asc";

    /**
     * The join adds the category's long name as column 7, so each equipment record gets its
     * category name without a second lookup; the single placeholder takes the category id.
     */
    private static final String getEquipmentByCategoryIdQuery
            = "select a.id, a.equipment_category_id, a.short_name, a.long_name, a.description, a.quantity, b.long_name from "
            + DatabaseManager.EQUIPMENT_TABLE + " a, "
            + DatabaseManager.EQUIPMENT_CATEGORY_TABLE + " b where a.equipment_category_id = b.id"
            + " and a.equipment_category_id = ?"
            + " order by a.long_name asc";

    private static final String insertEquipmentCategoryQuery
            = "insert into " + DatabaseManager.EQUIPMENT_CATEGORY_TABLE + " (id, short_name, long_name, description)"
            + " values(?, ?, ?, ?)";

    /**
     * The id placeholder comes after the three set columns, so updateEquipmentCategory binds it
     * fourth.
     */
    private static final String updateEquipmentCategoryQuery
            = "update " + DatabaseManager.EQUIPMENT_CATEGORY_TABLE + " set short_name = ?,"
            + " long_name = ?, description = ? where id = ?";

    /**
     * count(*) with no group by returns exactly one row, with 0 when the category has no
     * equipment.
     */
    private static final String getCategoryEquipmentCountQuery
            = "select count(*) from " + DatabaseManager.EQUIPMENT_TABLE + " where equipment_category_id = ?";

    /**
     * This statement removes only the category row; it does not touch the equipment table.
     */
    private static final String deleteEquipmentCategoryQuery
            = "delete from " + DatabaseManager.EQUIPMENT_CATEGORY_TABLE + " where id = ?";

    private static final String insertEquipmentQuery
            = "insert into " + DatabaseManager.EQUIPMENT_TABLE
            + " (id, equipment_category_id, short_name, long_name, description, quantity)"
            + " values(?, ?, ?, ?, ?, ?)";

    /**
     * The equipment id is bound sixth because the where clause follows the five set columns.
     */
    private static final String updateEquipmentQuery
            = "update " + DatabaseManager.EQUIPMENT_TABLE
            + " set equipment_category_id = ?, short_name = ?, long_name = ?,"
            + " description = ?, quantity = ?"
            + " where id = ?";

    private static final String deleteEquipmentQuery
            = "delete from " + DatabaseManager.EQUIPMENT_TABLE + " where id = ?";

    //retrieves categories and their corresponding equipment from db
    public static DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>>
            retrieveEquipmentSlidingListCategories() throws Exception {

        DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>> listModel = new DefaultListModel<>();

        Connection conn = null;
        Statement stmt = null;
        // ps and rs2 are reused for each category's equipment query, and they are closed at the
        // end of every loop pass as well as at the end of the method.
        PreparedStatement ps = null;
        ResultSet rs = null;
        ResultSet rs2 = null;

        try {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getEquipmentCategoriesQuery);

            while (rs.next()) {
                //create record for list model
                SlidingListChooserData<EquipmentCategorySlidingListImp> record
                        = new SlidingListChooserData<>();
                DefaultListModel<EquipmentSlidingListImp> equipment = new DefaultListModel<>();
                // A fresh category object is attached before the setters below, because they write
                // through record.getCategory().
                record.setCategory(new EquipmentCategorySlidingListImp());
                //create variable for category ID
                record.getCategory().setCategoryId(rs.getString(1));
                record.getCategory().setShortName(rs.getString(2));
                record.getCategory().setLongName(rs.getString(3));
                record.getCategory().setDescription(rs.getString(4));

                //for each category, retrieve equipment rows that have corresponding category ID
                try {
                    // A new prepared statement is built for each category on the same connection,
                    // so n categories cost n+1 queries; for example, 3 categories run the category
                    // query once and this query three times.
                    ps = conn.prepareStatement(getEquipmentByCategoryIdQuery);
                    ps.setString(1, record.getCategory().getCategoryId());
                    rs2 = ps.executeQuery();
                    while (rs2.next()) {
                        EquipmentSlidingListImp equipmentRec = new EquipmentSlidingListImp();
                        equipmentRec.setId(rs2.getString(1));
                        equipmentRec.setCategoryId(rs2.getString(2));
                        equipmentRec.setShortName(rs2.getString(3));
                        equipmentRec.setLongName(rs2.getString(4));
                        equipmentRec.setDescription(rs2.getString(5));
                        // getInt returns 0 for an SQL NULL, so a missing quantity shows as 0.
                        equipmentRec.setQuantity(rs2.getInt(6));
                        //put category name variable here as we already have reference to it
                        equipmentRec.setCategoryName(rs2.getString(7));
                        equipment.addElement(equipmentRec);
                    }
                } finally {
                    // Closing here keeps at most one equipment statement open at a time, while the
                    // outer category result set is still being read.
                    if (rs2 != null) {
                        rs2.close();
                    }

                    if (ps != null) {
                        ps.close();
                    }
                }

                //note: if category has no equipment found, empty list is attached to data model under that category
                //pass equipment to category
                record.setServices(equipment);
                //add a category containing equipment to listModel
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

        // An empty category table yields an empty model, not null.
        return listModel;
    }

    public static List<EquipmentCategory> getEquipmentCategories() throws Exception {

        List<EquipmentCategory> categories = new ArrayList<>();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        int index;

        try {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getEquipmentCategoriesQuery);

            while (rs.next()) {
                // index is reset to 0 for each row and incremented before each read, so the reads
                // hit columns 1 to 4 in the select's order: id, short_name, long_name,
                // description.
                index = 0;
                EquipmentCategory record = new EquipmentCategory();
                index++;
                record.setCategoryId(rs.getString(index));
                index++;
                record.setShortName(rs.getString(index));
                index++;
                record.setLongName(rs.getString(index));
                index++;
                record.setDescription(rs.getString(index));

                categories.add(record);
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

        // Returns an empty list, not null, when there are no rows.
        return categories;
    }

    public static void insertEquipmentCategory(EquipmentCategory category) throws Exception {

        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertEquipmentCategoryQuery);
            index++;
            // The parameters follow the insert column list: id, short_name, long_name,
            // description. The id comes from the caller and is not generated here.
            ps.setString(index, category.getCategoryId());
            index++;
            ps.setString(index, category.getShortName());
            index++;
            ps.setString(index, category.getLongName());
            index++;
            ps.setString(index, category.getDescription());
            ps.executeUpdate();

        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }

    public static void updateEquipmentCategory(EquipmentCategory equipmentCategory) throws Exception {

        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateEquipmentCategoryQuery);
            index++;
            ps.setString(index, equipmentCategory.getShortName());
            index++;
            ps.setString(index, equipmentCategory.getLongName());
            index++;
            ps.setString(index, equipmentCategory.getDescription());
            index++;
            // The id goes last to match the where placeholder. If no row has this id,
            // executeUpdate changes nothing and raises no error.
            ps.setString(index, equipmentCategory.getCategoryId());
            ps.executeUpdate();

        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    public static int getCategoryEquipmentCount(String categoryId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryEquipmentCountQuery);
            ps.setString(1, categoryId);
            rs = ps.executeQuery();

            // Returning from inside the try still runs the finally block, so the result set,
            // statement and connection are closed before the count reaches the caller.
            if (rs.next()) {
                return rs.getInt(1);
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
        //this shouldnt happen but in case it does, return 0
        return 0;
    }

    public static int deleteEquipmentCategory(String categoryId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteEquipmentCategoryQuery);
            ps.setString(1, categoryId);

            // Returns the number of rows deleted, which is 0 when no category has this id; the
            // finally block runs after the value is computed.
            return ps.executeUpdate();

        } finally {

            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    public static void insertEquipment(Equipment equipment) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertEquipmentQuery);
            index++;
            // The binding order mirrors the insert column list. Quantity is the only integer
            // parameter and is set sixth.
            ps.setString(index, equipment.getId());
            index++;
            ps.setString(index, equipment.getCategoryId());
            index++;
            ps.setString(index, equipment.getShortName());
            index++;
            ps.setString(index, equipment.getLongName());
            index++;
            ps.setString(index, equipment.getDescription());
            index++;
            ps.setInt(index, equipment.getQuantity());

            ps.executeUpdate();

        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    public static void updateEquipment(Equipment equipment) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(updateEquipmentQuery);
            // Fixed indices are used here instead of a counter: 1 to 5 follow the set clause and 6
            // is the id in the where clause.
            ps.setString(1, equipment.getCategoryId());
            ps.setString(2, equipment.getShortName());
            ps.setString(3, equipment.getLongName());
            ps.setString(4, equipment.getDescription());
            ps.setInt(5, equipment.getQuantity());
            ps.setString(6, equipment.getId());
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    public static int deleteEquipment(String equipmentId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(deleteEquipmentQuery);
            ps.setString(1, equipmentId);

            // Returns the number of rows deleted, which is 0 when no equipment has this id.
            return ps.executeUpdate();

        } finally {

            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }
}
