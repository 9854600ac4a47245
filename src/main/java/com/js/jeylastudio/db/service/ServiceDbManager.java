/*
 * Reads and writes service categories, services and the links between services and equipment
 * through JDBC. Each public static method takes a connection from DatabaseManager, runs one of the
 * fixed SQL strings declared at the top, and hands the connection back through
 * DatabaseManager.releaseConnection in a finally block. Reads map result columns by position into
 * data objects, plain lists or Swing DefaultListModel instances. Categories and services are never
 * physically removed: deletion sets their deleted flag to 1, and reads filter on it. Equipment
 * links are removed with a real delete. Related steps such as counting, marking services and
 * marking the category are separate calls, each on its own connection, and the caller must put
 * them in order.
 */
package com.js.jeylastudio.db.service;

import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.data.ServiceCategorySlidingListImp;
import com.js.jeylastudio.data.ServiceComboBoxImp;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.db.DatabaseManager;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * Holds no instance state: every member is static, and the query strings are built once when the
 * class loads.
 */
public class ServiceDbManager {
    /**
     * The flag values are formatted into the text at class load, so the query has no parameters
     * and runs through a plain Statement. Its seven columns must stay in this order, because both
     * category readers fetch them by position (id = 1 … display_order = 7). Rows are sorted by
     * display_order, and ties are broken alphabetically by long_name.
     */
    private static final String getActiveServiceCategoriesQuery = """
select id, short_name, long_name, description, active, deleted, display_order
from %s
where deleted = %d
and active = %d
order by display_order asc, long_name asc
""".formatted(DatabaseManager.SERVICE_CATEGORY_TABLE, (byte) 0, (byte) 1);

    /**
     * Same columns and order as the active-only query, but it keeps inactive categories and drops
     * only deleted ones. Used for the full sliding list and by getAllServiceCategories.
     */
    private static final String getAllServiceCategoriesQuery = """
select id, short_name, long_name, description, active, deleted, display_order
from %s
where deleted = %d
order by display_order asc, long_name asc
""".formatted(DatabaseManager.SERVICE_CATEGORY_TABLE, (byte) 0);

    /**
     * The comma join is an inner join, so a service whose category row is missing is left out. The
     * scalar subquery yields the long name of the service that multistep_next points to, or NULL
     * when multistep_next is NULL or matches no id. The nineteen columns are read by fixed
     * position in retrieveSlidingServiceListCategories, so reordering them here breaks that
     * mapping.
     */
    private static final String getActiveServiceByCategoryIdQuery = "select "
            + "a.id, a.service_category_id, a.short_name, a.long_name, a.description, "
            + "a.band1_duration, a.band2_duration, a.band3_duration, "
            + "a.band1_price, a.band2_price, a.band3_price, "
            + "a.tax_percentage, a.price_include_tax, a.display_colour, a.multistep_next, "
            + "a.active, a.deleted, b.long_name, "
            + "( select long_name   from " + DatabaseManager.SERVICE_TABLE + "   where id = a.multistep_next ) as multistep_long_name "
            + "from " + DatabaseManager.SERVICE_TABLE + " a, " + DatabaseManager.SERVICE_CATEGORY_TABLE + " b "
            + "where a.service_category_id = b.id and a.service_category_id = ? "
            + "and a.active = 1 and a.deleted = 0 "
            + "order by a.long_name asc";

    /**
     * Same nineteen columns as the active-only variant. It drops only the a.active = 1 filter, so
     * inactive services are listed, while deleted ones are still excluded.
     */
    private static final String getAllServiceByCategoryIdQuery = "select "
            + "a.id, a.service_category_id, a.short_name, a.long_name, a.description, "
            + "a.band1_duration, a.band2_duration, a.band3_duration, "
            + "a.band1_price, a.band2_price, a.band3_price, "
            + "a.tax_percentage, a.price_include_tax, a.display_colour, a.multistep_next, "
            + "a.active, a.deleted, b.long_name, "
            + "(select long_name from " + DatabaseManager.SERVICE_TABLE + " where id = a.multistep_next) as multistep_long_name "
            + "from " + DatabaseManager.SERVICE_TABLE + " a, " + DatabaseManager.SERVICE_CATEGORY_TABLE + " b "
            + "where a.service_category_id = b.id and a.service_category_id = ?  and a.deleted = 0 "
            + "order by a.long_name asc";

    /**
     * Has no active or deleted filter, so a soft-deleted or inactive service is still found by its
     * id. It returns seventeen columns, with no category name and no next-step name.
     */
    private static final String getServiceByServiceIdQuery = "select "
            + "a.id, a.service_category_id, a.short_name, a.long_name, a.description, a.band1_duration, "
            + "a.band2_duration, a.band3_duration, a.band1_price, a.band2_price, a.band3_price, a.tax_percentage, "
            + "a.price_include_tax, a.display_colour, a.multistep_next, a.active, a.deleted "
            + "from " + DatabaseManager.SERVICE_TABLE + " a "
            + "where a.id = ? ";

    /**
     * The id is bound like any other value, so the caller must supply it; nothing here generates
     * one.
     */
    private static final String insertServiceCategoryQuery = """
insert into %s (id, short_name, long_name, description, active, deleted, display_order)
values(?, ?, ?, ?, ?, ?, ?)
""".formatted(DatabaseManager.SERVICE_CATEGORY_TABLE);

    /**
     * Rewrites every column, including deleted, so this update can also soft-delete or restore a
     * category. The id is the last parameter and binds the WHERE clause.
     */
    private static final String updateServiceCategoryQuery = """
update %s
set short_name = ?, long_name = ?, description = ?, active = ?,
deleted = ?, display_order = ?
where id = ?
""".formatted(DatabaseManager.SERVICE_CATEGORY_TABLE);

    /**
     * Counts only services not marked deleted. Inactive services are still counted.
     */
    private static final String getCategoryServicesCountQuery = "select count(*) from " + DatabaseManager.SERVICE_TABLE
            + " where service_category_id = ?  and deleted = 0";

    /**
     * Counts status-1 appointments whose date is today or later. Casting to Date compares days
     * only, so an appointment earlier today still counts. The inner select does not filter on
     * deleted, so appointments on soft-deleted services of the category are included.
     */
    private static final String getCategoryServicesPendingAppointmentCountQuery = "select count(*) from "
            + DatabaseManager.APPOINTMENT_TABLE
            + " where status = 1 "
            + "and cast(start_timestamp as Date) >= CURRENT_DATE "
            + "and service_id IN (select id from " + DatabaseManager.SERVICE_TABLE + " where service_category_id = ?)";

    /**
     * Soft delete: the row stays in the table with deleted = 1, and the category reads skip it.
     */
    private static final String deleteServiceCategoryQuery = "update " + DatabaseManager.SERVICE_CATEGORY_TABLE
            + " set deleted = 1 where id = ?";

    /**
     * Has no deleted = 0 filter, so rows that are already deleted are rewritten and included in
     * the update count. Equipment links of these services are not touched.
     */
    private static final String deleteServiceByCategoryIdQuery = "update " + DatabaseManager.SERVICE_TABLE
            + " set deleted = 1 where service_category_id = ?";

    /**
     * The seventeen placeholders are filled in this column order by insertService, ending with
     * active and deleted.
     */
    private static final String insertServiceQuery = "insert into " + DatabaseManager.SERVICE_TABLE + " "
            + "(id, service_category_id, short_name, long_name, description, band1_duration, "
            + "band2_duration, band3_duration, band1_price, band2_price, band3_price, "
            + "tax_percentage, price_include_tax, display_colour, multistep_next, "
            + "active, deleted) "
            + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Adds one link row per service/equipment pair; insertServiceEquipment runs it once per item.
     */
    private static final String insertServiceEquipmentQuery = "insert into " + DatabaseManager.SERVICE_EQUIPMENT_TABLE + " "
            + "(service_id, equipment_id)  values(?, ?)";

    /**
     * Same seventeen value columns as the insert, plus the id as the eighteenth parameter for the
     * WHERE clause.
     */
    private static final String updateServiceQuery = "update " + DatabaseManager.SERVICE_TABLE
            + " set service_category_id = ?, short_name = ?, long_name = ?, "
            + "description = ?, band1_duration = ?, band2_duration = ?, band3_duration = ?, "
            + "band1_price = ?, band2_price = ?, band3_price = ?, tax_percentage= ?, price_include_tax = ?, "
            + "display_colour = ?, multistep_next= ?, active = ?, deleted = ? where id = ?";

    /**
     * Single-service form of the category pending-appointment count: status 1, dated today or
     * later.
     */
    private static final String getServicePendingAppointmentCountQuery = "select count(*) from "
            + DatabaseManager.APPOINTMENT_TABLE
            + " where status = 1 "
            + "and cast(start_timestamp as Date) >= CURRENT_DATE "
            + "and service_id = ?";

    /**
     * Soft delete of one service by id; its equipment links stay until deleteServiceEquipment
     * removes them.
     */
    private static final String deleteServiceQuery = "update " + DatabaseManager.SERVICE_TABLE
            + " set deleted = 1 where id = ?";

    /**
     * Physical delete. Unlike services and categories, link rows have no deleted flag here.
     */
    private static final String deleteServiceEquipmentQuery = "delete from " + DatabaseManager.SERVICE_EQUIPMENT_TABLE
            + " where service_id = ?";

    /**
     * Three-way inner join. Equipment without a matching category row is dropped. Results are
     * sorted by category name, then by equipment name, so the list groups by category. The seven
     * columns are read by position in getServiceEquipmentByServiceId.
     */
    private static final String getServiceEquipmentByServiceIdQuery = "select "
            + "a.id, a.equipment_category_id, a.short_name, a.long_name, a.description, "
            + "a.quantity, c.long_name "
            + "from " + DatabaseManager.EQUIPMENT_TABLE + " a, " + DatabaseManager.SERVICE_EQUIPMENT_TABLE + " b,"
            + DatabaseManager.EQUIPMENT_CATEGORY_TABLE + " c "
            + "where a.id = b.equipment_id and a.equipment_category_id = c.id and b.service_id = ? "
            + "order by c.long_name, a.long_name asc";

    /**
     * Finds the names of non-deleted services whose next step is the given service, that is,
     * services that would point at it.
     */
    private static final String getServicesByMultistepNextValueQuery = "select long_name from " + DatabaseManager.SERVICE_TABLE
            + " where multistep_next = ? "
            + " and deleted = 0 order by long_name asc";

    /**
     * Both placeholders take the same category id. The query selects services outside that
     * category whose multistep_next points at a service inside it. Links between two services of
     * the same category are therefore not reported.
     */
    private static final String getServicesByMultistepNextValueWithinCategoryQuery = "select long_name from " + DatabaseManager.SERVICE_TABLE
            + " where id NOT IN (select id from " + DatabaseManager.SERVICE_TABLE + " where service_category_id = ?) "
            + "and multistep_next IN (select id from " + DatabaseManager.SERVICE_TABLE + " where service_category_id = ?) "
            + "and deleted = 0 order by long_name asc";

    /**
     * The left join keeps services whose category row is missing, with a NULL category name. There
     * are eighteen columns, read by position in getAllActiveServices.
     */
    private static final String getAllActiveServices = "select "
            + "a.id, a.service_category_id, a.short_name, a.long_name, a.description, "
            + "a.band1_duration, a.band2_duration, a.band3_duration, "
            + "a.band1_price, a.band2_price, a.band3_price, "
            + "a.tax_percentage, a.price_include_tax, a.display_colour, a.multistep_next, "
            + "a.active, a.deleted,  b.long_name  from " + DatabaseManager.SERVICE_TABLE
            + " a left join " + DatabaseManager.SERVICE_CATEGORY_TABLE + " b "
            + "  on a.service_category_id = b.id "
            + " where a.deleted = 0 and a.active = 1 order by a.long_name asc";

    // Simple query to fetch all non-deleted services
    private static final String getAllServices = """
select
  service.id,
  service.service_category_id,
  service.short_name,
  service.long_name,
  service.description,
  service.band1_duration,
  service.band2_duration,
  service.band3_duration,
  service.band1_price,
  service.band2_price,
  service.band3_price,
  service.tax_percentage,
  service.price_include_tax,
  service.display_colour,
  service.multistep_next,
  service.active,
  service.deleted,
  category.long_name
from %s service
left join %s category
  on service.service_category_id = category.id
where service.deleted = %d
order by service.long_name asc
""".formatted(DatabaseManager.SERVICE_TABLE, DatabaseManager.SERVICE_CATEGORY_TABLE, (byte) 0);

    /**
     * Builds a two-level model: each category row becomes a SlidingListChooserData whose services
     * list comes from a second query for that category. That means one extra query per category.
     * With activeOnly set, both levels drop inactive rows; otherwise only deleted rows are
     * dropped. Example: three categories result in four queries in total.
     */
    public static DefaultListModel<SlidingListChooserData<ServiceCategorySlidingListImp>>retrieveSlidingServiceListCategories(boolean activeOnly) throws Exception {
        DefaultListModel<SlidingListChooserData<ServiceCategorySlidingListImp>> listModel = new DefaultListModel<>();

        Connection conn = null;
        Statement stmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        try {
            conn = DatabaseManager.getConnection();

            // A plain Statement is enough because both category queries have their filters
            // formatted in and take no parameters.
            stmt = conn.createStatement();
            if (activeOnly) {
                rs = stmt.executeQuery(getActiveServiceCategoriesQuery);
            } else {
                rs = stmt.executeQuery(getAllServiceCategoriesQuery);
            }

            while (rs.next()) {
                SlidingListChooserData<ServiceCategorySlidingListImp> record = new SlidingListChooserData<>();

                DefaultListModel<ServiceSlidingListImp> services = new DefaultListModel<>();

                // Service Category data
                int index = 0;
                // The counter runs in step with the SELECT column list, from id at 1 to
                // display_order at 7. getBoolean maps SQL NULL to false, and getInt maps it to 0.
                record.setCategory(new ServiceCategorySlidingListImp());
                record.getCategory().setCategoryId(rs.getString(++index));
                record.getCategory().setShortName(rs.getString(++index));
                record.getCategory().setLongName(rs.getString(++index));
                record.getCategory().setDescription(rs.getString(++index));
                record.getCategory().setActive(rs.getBoolean(++index));
                record.getCategory().setDeleted(rs.getBoolean(++index));
                record.getCategory().setDisplayOrder(rs.getInt(++index));

                // The inner try closes this category's result set and statement before the loop
                // moves on. Only one inner statement is open at a time next to the outer result
                // set.
                try {
                    // Service data, for this category
                    if (activeOnly) {
                        // The statement is prepared inside the loop, once per category row, and
                        // the same activeOnly choice as the outer query is applied to the
                        // services.
                        ps = conn.prepareStatement(getActiveServiceByCategoryIdQuery);
                    } else {
                        ps = conn.prepareStatement(getAllServiceByCategoryIdQuery);
                    }
                    // Binds the category id just read from the outer row, so each inner query
                    // returns only that category's services.
                    ps.setString(1, record.getCategory().getCategoryId());

                    rs2 = ps.executeQuery();

                    while (rs2.next()) {
                        ServiceSlidingListImp serviceRec = new ServiceSlidingListImp();

                        // General data
                        serviceRec.setId(rs2.getString(1));
                        // Fixed positions replace the running counter here; they must follow the
                        // nineteen-column SELECT order of both service-by-category queries.
                        serviceRec.setCategoryId(rs2.getString(2));
                        serviceRec.setShortName(rs2.getString(3));
                        serviceRec.setLongName(rs2.getString(4));
                        serviceRec.setDescription(rs2.getString(5));
                        // Under JDBC, getShort returns 0 for SQL NULL, so a missing band duration
                        // arrives as 0, not null.
                        serviceRec.setBand1Duration(rs2.getShort(6));
                        serviceRec.setBand2Duration(rs2.getShort(7));
                        serviceRec.setBand3Duration(rs2.getShort(8));
                        serviceRec.setBand1Price(rs2.getBigDecimal(9));
                        serviceRec.setBand2Price(rs2.getBigDecimal(10));
                        serviceRec.setBand3Price(rs2.getBigDecimal(11));
                        serviceRec.setTaxPercentage(rs2.getBigDecimal(12));
                        serviceRec.setPriceIncludeTax(rs2.getBoolean(13));
                        // The true flag makes Color read the int as packed ARGB including alpha,
                        // which matches the getRGB value stored on insert and update. Example: a
                        // stored -16776961 (0xFF0000FF) becomes opaque blue. A NULL column reads
                        // as 0, which gives fully transparent black.
                        serviceRec.setDisplayColour(new Color(rs2.getInt(14), true));
                        serviceRec.setMultistepNext(rs2.getString(15));
                        serviceRec.setActive(rs2.getBoolean(16));
                        serviceRec.setDeleted(rs2.getBoolean(17));

                        // Category data
                        serviceRec.setCategoryName(rs2.getString(18));

                        // Multi-step next service
                        serviceRec.setMultistepNextFullName(rs2.getString(19));

                        // Services keep the long_name order of the query.
                        services.addElement(serviceRec);
                    }
                } finally {
                    if (rs2 != null) {
                        rs2.close();
                    }
                    if (ps != null) {
                        ps.close();
                    }
                }

                // Attached even when empty, so a category with no matching services still appears,
                // with an empty list.
                record.setServices(services);

                // Categories keep the display_order, long_name order of the outer query.
                listModel.addElement(record);
            }
        } finally {
            // Closes the outer result set, then its statement, then releases the connection. This
            // runs on success and after any exception from either level.
            if (rs != null) {
                rs.close();
            }

            if (stmt != null) {
                stmt.close();
            }

            // Releases the connection whether or not the reads succeeded.
            DatabaseManager.releaseConnection(conn);
        }

        return listModel;
    }

    /**
     * Flat list of every non-deleted category, inactive ones included, in display order. No
     * services are loaded.
     */
    public static List<ServiceCategory>getAllServiceCategories() throws Exception {
        List<ServiceCategory> categoryList = new ArrayList<>();

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();

            stmt = conn.createStatement();
            rs = stmt.executeQuery(getAllServiceCategoriesQuery);

            while (rs.next()) {
                ServiceCategory record = new ServiceCategory();

                int index = 0;
                // The counter follows the seven-column order shared with the sliding-list reader.
                record.setCategoryId(rs.getString(++index));
                record.setShortName(rs.getString(++index));
                record.setLongName(rs.getString(++index));
                record.setDescription(rs.getString(++index));
                record.setActive(rs.getBoolean(++index));
                record.setDeleted(rs.getBoolean(++index));
                record.setDisplayOrder(rs.getInt(++index));

                categoryList.add(record);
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

        return categoryList;
    }
    
    /**
     * Reads at most one row. When no row matches, the freshly built Service is returned with none
     * of its setters called, not null, so callers must detect "not found" from its fields. Deleted
     * and inactive services are returned like any other.
     */
    public static Service getServiceByServiceId(String serviceId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Service serviceRec = new Service();

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServiceByServiceIdQuery);
            ps.setString(1, serviceId);

            rs = ps.executeQuery();

            // The counter is declared outside the if, but it only advances when a row exists. Its
            // positions follow the seventeen-column SELECT.
            int index = 0;
            if (rs.next()) {
                // General data
                serviceRec.setId(rs.getString(++index));
                serviceRec.setCategoryId(rs.getString(++index));
                serviceRec.setShortName(rs.getString(++index));
                serviceRec.setLongName(rs.getString(++index));
                serviceRec.setDescription(rs.getString(++index));
                serviceRec.setBand1Duration(rs.getShort(++index));
                serviceRec.setBand2Duration(rs.getShort(++index));
                serviceRec.setBand3Duration(rs.getShort(++index));
                serviceRec.setBand1Price(rs.getBigDecimal(++index));
                serviceRec.setBand2Price(rs.getBigDecimal(++index));
                serviceRec.setBand3Price(rs.getBigDecimal(++index));
                serviceRec.setTaxPercentage(rs.getBigDecimal(++index));
                serviceRec.setPriceIncludeTax(rs.getBoolean(++index));
                // The stored ARGB int is unpacked with alpha, mirroring getRGB on write.
                serviceRec.setDisplayColour(new Color(rs.getInt(++index), true));
                serviceRec.setMultistepNext(rs.getString(++index));
                serviceRec.setActive(rs.getBoolean(++index));
                serviceRec.setDeleted(rs.getBoolean(++index));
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

        return serviceRec;
    }

    /**
     * Returns non-deleted, active services across all categories, sorted by long_name. The
     * category name is column eighteen and may be null because of the left join.
     */
    public static DefaultListModel<ServiceComboBoxImp>getAllActiveServices() throws Exception {
        DefaultListModel<ServiceComboBoxImp> listModel = new DefaultListModel<>();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(getAllActiveServices);
            rs = ps.executeQuery();

            while (rs.next()) {
                ServiceComboBoxImp serviceRec = new ServiceComboBoxImp();

                // General data
                int index = 0;
                // Positions 1–17 are the service columns, and the eighteenth is the category name
                // read after them.
                serviceRec.setId(rs.getString(++index));
                serviceRec.setCategoryId(rs.getString(++index));
                serviceRec.setShortName(rs.getString(++index));
                serviceRec.setLongName(rs.getString(++index));
                serviceRec.setDescription(rs.getString(++index));
                serviceRec.setBand1Duration(rs.getShort(++index));
                serviceRec.setBand2Duration(rs.getShort(++index));
                serviceRec.setBand3Duration(rs.getShort(++index));
                serviceRec.setBand1Price(rs.getBigDecimal(++index));
                serviceRec.setBand2Price(rs.getBigDecimal(++index));
                serviceRec.setBand3Price(rs.getBigDecimal(++index));
                serviceRec.setTaxPercentage(rs.getBigDecimal(++index));
                serviceRec.setPriceIncludeTax(rs.getBoolean(++index));
                serviceRec.setDisplayColour(new Color(rs.getInt(++index), true));
                serviceRec.setMultistepNext(rs.getString(++index));
                serviceRec.setActive(rs.getBoolean(++index));
                serviceRec.setDeleted(rs.getBoolean(++index));

                // Category data
                serviceRec.setCategoryName(rs.getString(++index));

                listModel.addElement(serviceRec);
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
     * Like getAllActiveServices but without the active filter: inactive services are included,
     * deleted ones are not.
     */
    public static DefaultListModel<ServiceComboBoxImp>getAllServices() throws Exception {
        DefaultListModel<ServiceComboBoxImp> listModel = new DefaultListModel<>();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(getAllServices);
            rs = ps.executeQuery();

            while (rs.next()) {
                ServiceComboBoxImp serviceRec = new ServiceComboBoxImp();

                // General data
                int index = 0;
                // Same eighteen-column order as the active variant, so the mapping is identical.
                serviceRec.setId(rs.getString(++index));
                serviceRec.setCategoryId(rs.getString(++index));
                serviceRec.setShortName(rs.getString(++index));
                serviceRec.setLongName(rs.getString(++index));
                serviceRec.setDescription(rs.getString(++index));
                serviceRec.setBand1Duration(rs.getShort(++index));
                serviceRec.setBand2Duration(rs.getShort(++index));
                serviceRec.setBand3Duration(rs.getShort(++index));
                serviceRec.setBand1Price(rs.getBigDecimal(++index));
                serviceRec.setBand2Price(rs.getBigDecimal(++index));
                serviceRec.setBand3Price(rs.getBigDecimal(++index));
                serviceRec.setTaxPercentage(rs.getBigDecimal(++index));
                serviceRec.setPriceIncludeTax(rs.getBoolean(++index));
                serviceRec.setDisplayColour(new Color(rs.getInt(++index), true));
                serviceRec.setMultistepNext(rs.getString(++index));
                serviceRec.setActive(rs.getBoolean(++index));
                serviceRec.setDeleted(rs.getBoolean(++index));

                // Category data
                serviceRec.setCategoryName(rs.getString(++index));

                listModel.addElement(serviceRec);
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
     * Writes one category row with the id taken from the object; no id is generated or checked
     * here.
     */
    public static void insertServiceCategory(ServiceCategory category) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(insertServiceCategoryQuery);
            int index = 0;
            ps.setString(++index, category.getCategoryId());
            ps.setString(++index, category.getShortName());
            ps.setString(++index, category.getLongName());
            ps.setString(++index, category.getDescription());
            // Written as booleans, while the read queries compare these columns with the integers
            // 0 and 1.
            ps.setBoolean(++index, category.getActive());
            ps.setBoolean(++index, category.getDeleted());
            ps.setInt(++index, category.getDisplayOrder());

            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Overwrites every field of the row matched by id. An object with deleted set to true
     * soft-deletes the category through this path as well.
     */
    public static void updateServiceCategory(ServiceCategory serviceCategory) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(updateServiceCategoryQuery);
            int index = 0;
            ps.setString(++index, serviceCategory.getShortName());
            ps.setString(++index, serviceCategory.getLongName());
            ps.setString(++index, serviceCategory.getDescription());
            ps.setBoolean(++index, serviceCategory.getActive());
            ps.setBoolean(++index, serviceCategory.getDeleted());
            ps.setInt(++index, serviceCategory.getDisplayOrder());
            // The id binds last because WHERE follows the SET list in the SQL.
            ps.setString(++index, serviceCategory.getCategoryId());

            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * count(*) always yields one row, so the value comes from getInt. The trailing 0 is only a
     * fallback. The finally block still closes the result set after the int has been read and
     * returned.
     */
    public static int getCategoryServicesCount(String categoryId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryServicesCountQuery);
            ps.setString(1, categoryId);

            rs = ps.executeQuery();
            if (rs.next()) {
                // getInt copies the count before the finally block closes rs, so returning from
                // inside try is fine here.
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

        return 0;
    }

    /**
     * Counts status-1 appointments from today onward for any service in the category, including
     * soft-deleted ones. It returns 0 when there are none.
     */
    public static int getCategoryServicesPendingAppointmentCount(String categoryId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryServicesPendingAppointmentCountQuery);
            ps.setString(1, categoryId);

            rs = ps.executeQuery();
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

        return 0;
    }
    
    /**
     * Returns the update count: 1 when the id matched, 0 when it did not. Only the category row
     * changes; its services need a separate deleteServiceByCategoryId call on another connection.
     */
    public static int deleteServiceCategory(String categoryId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            // Mark the category record as deleted
            ps = conn.prepareStatement(deleteServiceCategoryQuery);
            ps.setString(1, categoryId);

            return ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns the number of rows updated, including services that were already deleted. Example: a
     * category holding three service rows, one already deleted, returns 3.
     */
    public static int deleteServiceByCategoryId(String categoryId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            // Mark all services under this category as deleted
            ps = conn.prepareStatement(deleteServiceByCategoryIdQuery);
            ps.setString(1, categoryId);

            return ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * The display colour must be non-null, because getRGB is called on it directly. Each getter's
     * value is bound in the column order of the insert SQL.
     */
    public static void insertService(Service service) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(insertServiceQuery);
            int index = 0;
            ps.setString(++index, service.getId());
            ps.setString(++index, service.getCategoryId());
            ps.setString(++index, service.getShortName());
            ps.setString(++index, service.getLongName());
            ps.setString(++index, service.getDescription());
            ps.setShort(++index, service.getBand1Duration());
            ps.setShort(++index, service.getBand2Duration());
            ps.setShort(++index, service.getBand3Duration());
            ps.setBigDecimal(++index, service.getBand1Price());
            ps.setBigDecimal(++index, service.getBand2Price());
            ps.setBigDecimal(++index, service.getBand3Price());
            ps.setBigDecimal(++index, service.getTaxPercentage());
            ps.setBoolean(++index, service.getPriceIncludeTax());
            // Stores the packed ARGB int; the readers rebuild the Color with alpha enabled.
            ps.setInt(++index, service.getDisplayColour().getRGB());
            ps.setString(++index, service.getMultistepNext());
            ps.setBoolean(++index, service.getActive());
            ps.setBoolean(++index, service.getDeleted());

            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * One prepared statement is reused and executed once per equipment item, so each pair is a
     * separate insert. An empty list runs no insert but still takes and releases a connection. If
     * one insert throws, the earlier ones have already been executed.
     */
    public static void insertServiceEquipment(String serviceId, List<Equipment> equipment) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(insertServiceEquipmentQuery);
            for (Equipment equipItem : equipment) {
                // Both parameters are bound again on every pass before executeUpdate.
                ps.setString(1, serviceId);
                ps.setString(2, equipItem.getId());
                ps.executeUpdate();
            }
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Rewrites all seventeen value columns of the row with the service's id. Setting deleted to
     * true here soft-deletes the service just as deleteService does. Equipment links are not
     * changed.
     */
    public static void updateService(Service service) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(updateServiceQuery);

            // Update the service general data
            int index = 0;
            ps.setString(++index, service.getCategoryId());
            ps.setString(++index, service.getShortName());
            ps.setString(++index, service.getLongName());
            ps.setString(++index, service.getDescription());
            ps.setShort(++index, service.getBand1Duration());
            ps.setShort(++index, service.getBand2Duration());
            ps.setShort(++index, service.getBand3Duration());
            ps.setBigDecimal(++index, service.getBand1Price());
            ps.setBigDecimal(++index, service.getBand2Price());
            ps.setBigDecimal(++index, service.getBand3Price());
            ps.setBigDecimal(++index, service.getTaxPercentage());
            ps.setBoolean(++index, service.getPriceIncludeTax());
            // The colour must be non-null; it is stored as the same packed ARGB int as on insert.
            ps.setInt(++index, service.getDisplayColour().getRGB());
            ps.setString(++index, service.getMultistepNext());
            ps.setBoolean(++index, service.getActive());
            ps.setBoolean(++index, service.getDeleted());
            ps.setString(++index, service.getId());

            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns the number of status-1 appointments for this service dated today or later, or 0.
     */
    public static int getServicePendingAppointmentCount(String serviceId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServicePendingAppointmentCountQuery);
            ps.setString(1, serviceId);

            rs = ps.executeQuery();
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

        return 0;
    }
    
    /**
     * Returns 1 when the id matched and 0 otherwise. Links and pending appointments are left as
     * they are.
     */
    public static int deleteService(String serviceId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(deleteServiceQuery);
            ps.setString(1, serviceId);

            return ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Returns how many link rows were removed; 0 is normal for a service with no equipment.
     * Calling it before insertServiceEquipment replaces a service's whole equipment set.
     */
    public static int deleteServiceEquipment(String serviceId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = DatabaseManager.getConnection();

            ps = conn.prepareStatement(deleteServiceEquipmentQuery);
            ps.setString(1, serviceId);

            return ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }

            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /**
     * Loads the equipment linked to one service, sorted by category name and then equipment name.
     * It returns an empty model when there are no links.
     */
    public static DefaultListModel<EquipmentSlidingListImp> getServiceEquipmentByServiceId(String serviceId) throws Exception {
        DefaultListModel<EquipmentSlidingListImp> listModel = new DefaultListModel<>();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServiceEquipmentByServiceIdQuery);
            ps.setString(1, serviceId);

            rs = ps.executeQuery();
            while (rs.next()) {
                EquipmentSlidingListImp record = new EquipmentSlidingListImp();

                record.setId(rs.getString(1));
                record.setCategoryId(rs.getString(2));
                record.setShortName(rs.getString(3));
                record.setLongName(rs.getString(4));
                record.setDescription(rs.getString(5));
                // getInt maps a NULL quantity to 0.
                record.setQuantity(rs.getInt(6));

                record.setCategoryName(rs.getString(7));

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
     * Despite the parameter name, the id is matched against multistep_next, so the result names
     * the services whose next step is this service. Each name becomes a bullet line. Example:
     * names "A" and "B" give "• A\n• B\n". No matches give an empty string.
     */
    public static String getServicesByMultistepNextValue(String serviceId) throws Exception {
        StringBuilder serviceList = new StringBuilder();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServicesByMultistepNextValueQuery);
            ps.setString(1, serviceId);

            rs = ps.executeQuery();
            while (rs.next()) {
                // Every line, the last included, ends with a newline, so the text can be shown as
                // a block as it is.
                serviceList.append("• ");
                serviceList.append(rs.getString(1));
                serviceList.append("\n");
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

        return serviceList.toString();
    }

    /**
     * Binds the same category id to both placeholders: one excludes the category's own services,
     * and the other limits the next step to services inside it. The output uses the same
     * bullet-line format as getServicesByMultistepNextValue, or an empty string when no such
     * services exist.
     */
    public static String getServiceByMultistepNextValueWithinCategory(String categoryId) throws Exception {
        StringBuilder serviceList = new StringBuilder();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServicesByMultistepNextValueWithinCategoryQuery);
            ps.setString(1, categoryId);
            ps.setString(2, categoryId);

            rs = ps.executeQuery();
            while (rs.next()) {
                serviceList.append("• ");
                serviceList.append(rs.getString(1));
                serviceList.append("\n");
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

        return serviceList.toString();
    }


}
