/*
 * Stores and reads point-of-sale records: sale headers, their service, stock, voucher and refund
 * lines, the tender split, staff tips, cash-drawer openings and voucher redemptions. Every method
 * is static and self-contained. It takes a connection from DatabaseManager, runs one SQL statement
 * from the constants above it, and closes its statement and result set in a finally block. That
 * block also hands the connection back, so the connection is released even when the statement
 * throws. Writers bind values in the column order of their insert text, and readers map result
 * columns by position into Invoice, InvoiceItem and Voucher objects or into plain lists and maps.
 * Line, tender and refund rows carry the header's sale id, and getInvoiceItems and getSaleTender
 * read rows back by that id.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsPlatform;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; the only shared data are the SQL strings, which are built once when the
 * class is loaded and never change afterwards.
 */
public class SaleDbManager {

    /**
     * Header insert without sale_date, so that column gets whatever the table supplies for an
     * omitted column; the eighth value is the terminal returned by JsPlatform.getTerminal.
     */
    private static final String insertNewSaleQuery
            = " insert into "
            + DatabaseManager.SALE_TABLE
            + " (id, txn_type, ttl_cost, ttl_tax, tendered, change_due, cash_rounding, terminal) values(?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Same header insert with an explicit sale_date placed between change_due and cash_rounding,
     * which is why insertNewSaleForDate binds the date seventh and the rounding eighth.
     */
    private static final String insertNewSaleForDate
            = " insert into "
            + DatabaseManager.SALE_TABLE
            + " (id, txn_type, ttl_cost, ttl_tax, tendered, change_due, sale_date, cash_rounding, terminal) values(?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * A service line stores only the appointment id; getInvoiceItems reaches the service, staff
     * member and client through that appointment instead of through columns on the line.
     */
    private static final String insertServiceSaleItemQuery
            = " insert into "
            + DatabaseManager.SALE_SERVICE_TABLE
            + " (id, sale_id, appointment_id, comment, price, tax) values(?, ?, ?, ?, ?, ?)";

    /**
     * A stock line carries its own staff_id and client_id; client_id may hold SQL NULL, as written
     * by insertStockSaleItem for an empty client id.
     */
    private static final String insertStockSaleItemQuery
            = " insert into "
            + DatabaseManager.SALE_STOCK_TABLE
            + " (id, sale_id, stock_id, staff_id, client_id, comment, price, tax) values(?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Finds the service line written for one sale and appointment pair; getServiceSaleId returns
     * the first id found.
     */
    private static final String getServiceSaleId
            = " select id from "
            + DatabaseManager.SALE_SERVICE_TABLE
            + " where sale_id = ? and appointment_id = ?";

    /**
     * issue_sale_id is the sale that sold the voucher. redeem_sale_id is not in this column list
     * and is filled in later by redeemVoucher.
     */
    private static final String insertVoucherSaleItemQuery
            = " insert into "
            + DatabaseManager.SALE_VOUCHER_TABLE
            + " (id, issue_sale_id, to_field, message_field, from_field, amount, expire, staff_id, comment, price, tax) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * sale_stock_service_vchr_id holds the id of the refunded stock, service or voucher line, and
     * the read queries left-join it against all three line tables.
     */
    private static final String insertRefundSaleItemQuery
            = " insert into "
            + DatabaseManager.SALE_REFUND_TABLE
            + " (id, sale_id, staff_id, comment, sale_stock_service_vchr_id) values(?, ?, ?, ?, ?)";

    /**
     * One row per tender type recorded for a sale; getSaleTender reads these rows back into a map
     * keyed by tender type.
     */
    private static final String insertSaleTenderQuery
            = " insert into "
            + DatabaseManager.SALE_TENDER_TABLE
            + " (sale_id, tender_type, amount) values(?, ?, ?)";

    /**
     * Writes the redeeming sale's id onto the voucher. The redeemable-voucher and
     * isVoucherRedeemed queries both decide redemption by testing this column for null.
     */
    private static final String redeemVoucherQuery
            = " update "
            + DatabaseManager.SALE_VOUCHER_TABLE
            + " set redeem_sale_id = ? where id = ?";

    /**
     * Returns only rows with txn_type 201 whose sale_date, cast to a date, falls in the given
     * calendar year, newest first.
     */
    private static final String getInvoicesByYearQuery
            = " select id, ttl_cost, ttl_tax, tendered, change_due, sale_date, cash_rounding from "
            + DatabaseManager.SALE_TABLE
            + " where YEAR(cast(sale_date as Date)) = ? and txn_type = 201 order by sale_date desc";

    /**
     * The union with a one-row select of the current year from sysibm.sysdummy1 keeps the current
     * year in the list even before any matching sale exists. Union also drops the duplicate when
     * such sales do exist. If matching sales exist only in two earlier years, the result is three
     * rows: the current year, then those two years, largest first.
     */
    private static final String getInvoiceYearsQuery
            = " select YEAR(CURRENT_DATE) as invoiceYear"
            + " from sysibm.sysdummy1 union "
            + "select distinct YEAR(cast(sale_date as Date)) as invoiceYear from "
            + DatabaseManager.SALE_TABLE + " where txn_type = 201 order by invoiceYear desc";

    /**
     * Same shape as the invoice-year query, but it takes its years from rows with txn_type 202.
     */
    private static final String getRefundYearsQuery
            = " select YEAR(CURRENT_DATE) as invoiceYear"
            + " from sysibm.sysdummy1 union "
            + "select "
            + "   distinct YEAR(cast(sale_date as Date)) as invoiceYear from "
            + DatabaseManager.SALE_TABLE
            + " sale where txn_type = 202 order by invoiceYear desc";

    /**
     * Years come from the date of each voucher's issuing sale, joined through issue_sale_id. No
     * txn_type filter applies here, and the current year is always added by the union.
     */
    private static final String getVoucherYearsQuery
            = " select YEAR(CURRENT_DATE) as voucherYear"
            + " from sysibm.sysdummy1 union "
            + "select distinct YEAR(cast(sale.sale_date as Date)) as voucherYear from "
            + DatabaseManager.SALE_TABLE + " sale"
            + " join " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher"
            + "   on sale.id = saleVoucher.issue_sale_id"
            + " order by voucherYear desc";

    /**
     * Builds every line of one sale from three selects joined by union, one each for stock,
     * service and voucher lines, tagged with item_type 2, 1 and 3. Each branch left-joins the
     * refund table, so refund_id is non-null only for a refunded line. The outer select left-joins
     * staff and client for names. The voucher description is formatted from the resource bundle
     * once, at class load, and embedded as a literal. The voucher amount is cast to char(38) and
     * trimmed, so an amount of 25.00 is appended as "(25.00)".
     */
    private static final String getInvoiceItemsQuery
            = " select item.id, item.sale_id, item.item_id, item.short_name, staff.first_name as staff_first_name, staff.last_name as staff_last_name, client.first_name as client_first_name, client.last_name as client_last_name, item.comment, item.price, item.tax, item.item_type, item.refund_id, item.long_name "
            + "from ( "
            + "  select saleStock.id, saleStock.sale_id, saleStock.stock_id as item_id, stock.short_name, stock.long_name, "
            + "  saleStock.staff_id,  "
            + "  case when saleStock.client_id is null then '' else saleStock.client_id end as client_id, "
            + "  saleStock.comment, saleStock.price, saleStock.tax, 2as item_type, "
            + "  stockSaleRefund.id as refund_id "
            + "  from "
            + DatabaseManager.SALE_STOCK_TABLE + " saleStock "
            + "  left join " + DatabaseManager.SALE_REFUND_TABLE + " stockSaleRefund "
            + "    on saleStock.id = stockSaleRefund.sale_stock_service_vchr_id "
            + "  left join " + DatabaseManager.STOCK_TABLE + " stock "
            + "    on saleStock.stock_id = stock.id "
            + "  where saleStock.sale_id = ? "
            + "  union "
            + "  select saleService.id, saleService.sale_id, appt.service_id as item_id, service.short_name, service.long_name, "
            + "  appt.staff_id, appt.client_id, saleService.comment, saleService.price, saleService.tax, 1as item_type, "
            + "  serviceSaleRefund.id as refund_id "
            + "  from "
            + DatabaseManager.SALE_SERVICE_TABLE + " saleService "
            + "  left join " + DatabaseManager.APPOINTMENT_TABLE + " appt "
            + "    on saleService.appointment_id = appt.id "
            + "  left join " + DatabaseManager.SALE_REFUND_TABLE + " serviceSaleRefund "
            + "    on saleService.id = serviceSaleRefund.sale_stock_service_vchr_id "
            + "  left join " + DatabaseManager.SERVICE_TABLE + " service "
            + "    on appt.service_id = service.id "
            + "  where saleService.sale_id = ? "
            + "  union  "
            + "  select saleVoucher.id as id,  "
            + "  saleVoucher.issue_sale_id as sale_id, saleVoucher.id as item_id,  "
            + "  '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")) + "' || ' ('"
            + "  || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as short_name, "
            + "  '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")) + "' || ' ('"
            + "  || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as long_name, "
            + "  saleVoucher.staff_id, '' as client_id, saleVoucher.comment, saleVoucher.price, saleVoucher.tax, 3as item_type, "
            + "  voucherSaleRefund.id as refund_id "
            + "  from "
            + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher "
            + "  left join " + DatabaseManager.SALE_REFUND_TABLE + " voucherSaleRefund "
            + "    on saleVoucher.id = voucherSaleRefund.sale_stock_service_vchr_id "
            + "  where saleVoucher.issue_sale_id = ? "
            + ") item "
            + "left join " + DatabaseManager.STAFF_TABLE + " staff "
            + "  on item.staff_id = staff.id "
            + "left join " + DatabaseManager.CLIENT_TABLE + " client "
            + "  on item.client_id = client.id";

    /**
     * Records one cash-drawer opening, with the id supplied by the caller, against the staff
     * member who opened it.
     */
    private static final String insertCashDrawerOpenEventQuery
            = " insert into "
            + DatabaseManager.CASH_DRAWER_OPEN_TABLE
            + " (id, staff_id) values(?, ?)";

    /**
     * Counts module-staff rows for module_id 12 whose staff member has active = 1 and deleted = 0;
     * the inner join leaves out rows with no matching staff record.
     */
    private static final String getCashDrawerOpenAccessCntQuery
            = " select count(*) as cnt "
            + " from "
            + DatabaseManager.MODULE_STAFF_TABLE + " ms "
            + "join " + DatabaseManager.STAFF_TABLE + " s "
            + "  on ms.staff_id = s.id "
            + "  and s.active = 1 "
            + "  and s.deleted = 0"
            + " where ms.module_id = 12";

    /**
     * Reads every tender row of one sale as (tender_type, amount) pairs.
     */
    private static final String getSaleTenderedQuery
            = " select tender_type, amount from "
            + DatabaseManager.SALE_TENDER_TABLE
            + " where sale_id = ?";

    /**
     * Tip insert without tip_date, so that column gets whatever the table supplies for an omitted
     * column.
     */
    private static final String insertStaffTipQuery
            = " insert into "
            + DatabaseManager.TIPS_TABLE
            + " (id, staff_id, tender_type, amount) values(?, ?, ?, ?)";

    /**
     * Tip insert with an explicit tip_date as the fifth value.
     */
    private static final String insertStaffTipForDateQuery
            = " insert into "
            + DatabaseManager.TIPS_TABLE
            + " (id, staff_id, tender_type, amount, tip_date) values(?, ?, ?, ?, ?)";

    /**
     * A voucher is listed only when redeem_sale_id is null, no refund row points at it (left join,
     * then require the refund column to be null), and its expiry date is today or later. Because
     * both sides are compared as dates, a voucher expiring at any time today still qualifies.
     * Soonest expiry comes first.
     */
    private static final String getRedeemableVouchersQuery
            = " select saleVoucher.id, saleVoucher.issue_sale_id, saleVoucher.to_field, "
            + " saleVoucher.message_field, saleVoucher.from_field, saleVoucher.amount, "
            + " saleVoucher.expire, "
            + " saleVoucher.staff_id, saleVoucher.comment, saleVoucher.price, saleVoucher.tax, refunds.sale_stock_service_vchr_id from "
            + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher "
            + "left join " + DatabaseManager.SALE_REFUND_TABLE + " refunds "
            + "  on saleVoucher.id = refunds.sale_stock_service_vchr_id "
            + "where redeem_sale_id is null and refunds.sale_stock_service_vchr_id is null and cast(expire as Date) >= CURRENT_DATE order by expire asc";

    /**
     * Lists vouchers whose issuing sale falls in the given year. Although sale is left-joined, the
     * where test on sale.sale_date drops any voucher with no matching sale row, because YEAR of
     * null is null and never equals the year.
     */
    private static final String getVouchersQuery
            = " select saleVoucher.id, saleVoucher.issue_sale_id, saleVoucher.to_field, "
            + " saleVoucher.message_field, saleVoucher.from_field, saleVoucher.amount, "
            + " sale.sale_date, saleVoucher.expire, "
            + " saleVoucher.staff_id, saleVoucher.comment, saleVoucher.price, saleVoucher.tax, refunds.sale_stock_service_vchr_id from "
            + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher "
            + "left join " + DatabaseManager.SALE_TABLE + " sale "
            + "  on saleVoucher.issue_sale_id = sale.id "
            + "left join " + DatabaseManager.SALE_REFUND_TABLE + " refunds "
            + "  on saleVoucher.id = refunds.sale_stock_service_vchr_id "
            + "where YEAR(cast(sale.sale_date as Date)) = ? order by sale.sale_date desc";

    /**
     * Counts rows with that id that have a redeem_sale_id set; an unknown id gives zero.
     */
    private static final String isVoucherRedeemedQuery
            = " select count(*) "
            + "from "
            + DatabaseManager.SALE_VOUCHER_TABLE
            + " where id = ?"
            + " and redeem_sale_id is not null";

    /**
     * Writes one sale header stamped with the current terminal and leaves sale_date to the table.
     * Each call uses its own connection, so whether this row and the later line and tender inserts
     * commit together depends on how DatabaseManager hands out connections.
     */
    public static void insertNewSale(String saleId, short saleTxnType,
            BigDecimal ttl_cost, BigDecimal ttl_tax, BigDecimal tendered,
            BigDecimal changeDue, BigDecimal cashRounding)
            throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        // The counter is incremented before each bind, so positions run 1 to 8 in the order of the
        // insert column list; a new column needs its bind added at the matching place in that
        // sequence.
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertNewSaleQuery);
            index++;
            ps.setString(index, saleId);
            index++;
            ps.setShort(index, saleTxnType);
            index++;
            ps.setBigDecimal(index, ttl_cost);
            index++;
            ps.setBigDecimal(index, ttl_tax);
            index++;
            ps.setBigDecimal(index, tendered);
            index++;
            ps.setBigDecimal(index, changeDue);
            index++;
            ps.setBigDecimal(index, cashRounding);
            index++;
            // The terminal value is taken from JsPlatform at insert time rather than passed in by
            // the caller.
            ps.setString(index, JsPlatform.getTerminal());
            ps.executeUpdate();
        } finally {
            // ps is still null if getConnection or prepareStatement threw, hence the check. The
            // connection is released either way.
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Same as insertNewSale, but it stores the caller's date as sale_date.
     */
    public static void insertNewSaleForDate(String saleId, short saleTxnType,
            BigDecimal ttl_cost, BigDecimal ttl_tax, BigDecimal tendered,
            BigDecimal changeDue, BigDecimal cashRounding, LocalDateTime saleDate)
            throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertNewSaleForDate);
            index++;
            ps.setString(index, saleId);
            index++;
            ps.setShort(index, saleTxnType);
            index++;
            ps.setBigDecimal(index, ttl_cost);
            index++;
            ps.setBigDecimal(index, ttl_tax);
            index++;
            ps.setBigDecimal(index, tendered);
            index++;
            ps.setBigDecimal(index, changeDue);
            index++;
            // sale_date is converted through JsDateUtil.getDate to milliseconds and wrapped in a
            // Timestamp. It binds seventh and cashRounding eighth, the reverse of their order in
            // the method's parameters.
            ps.setTimestamp(index, new Timestamp(JsDateUtil.getDate(saleDate).getTime()));
            index++;
            ps.setBigDecimal(index, cashRounding);
            index++;
            ps.setString(index, JsPlatform.getTerminal());
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Writes one service line for an appointment. The six values bind by fixed position in the
     * order of insertServiceSaleItemQuery's column list.
     */
    public static void insertServiceSaleItem(String id, String saleId, String apptId,
            String comment, BigDecimal price, BigDecimal tax) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertServiceSaleItemQuery);
            ps.setString(1, id);
            ps.setString(2, saleId);
            ps.setString(3, apptId);
            ps.setString(4, comment);
            ps.setBigDecimal(5, price);
            ps.setBigDecimal(6, tax);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Returns the id of the first service line matching both sale and appointment, or an empty
     * string when none exists. Returning from inside try still runs the finally block, so the
     * result set, statement and connection are released on both paths.
     */
    public static String getServiceSaleId(String saleId, String apptId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServiceSaleId);
            index++;
            ps.setString(index, saleId);
            index++;
            ps.setString(index, apptId);
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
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
        // Callers get an empty string, not null, when no line matched.
        return "";
    }

    /**
     * Writes one stock line. clientId must not be null, because equals is called on it.
     */
    public static void insertStockSaleItem(String id, String saleId, String stockId,
            String staffId, String clientId, String comment, BigDecimal price, BigDecimal tax)
            throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertStockSaleItemQuery);
            index++;
            ps.setString(index, id);
            index++;
            ps.setString(index, saleId);
            index++;
            ps.setString(index, stockId);
            index++;
            ps.setString(index, staffId);
            // An empty client id is stored as SQL NULL typed CHAR, and any other value is stored
            // as given. getInvoiceItems turns that null back into '' and, finding no client row
            // for it, shows the walk-in label.
            if (clientId.equals("")) {
                index++;
                ps.setNull(index, Types.CHAR);
            } else {
                index++;
                ps.setString(index, clientId);
            }
            index++;
            ps.setString(index, comment);
            index++;
            ps.setBigDecimal(index, price);
            index++;
            ps.setBigDecimal(index, tax);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Writes one voucher line. The method's parameter order differs from the column order, so the
     * binds follow the column list: id, sale, toField, messageField, fromField, amount, expiry,
     * staffId, comment, price, tax.
     */
    public static void insertVoucherSaleItem(String voucherId, String saleId,
            String staffId, String comment, BigDecimal price, BigDecimal tax,
            String toField, String messageField, String fromField,
            BigDecimal amount, LocalDateTime expiry)
            throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertVoucherSaleItemQuery);
            index++;
            ps.setString(index, voucherId);
            index++;
            ps.setString(index, saleId);
            index++;
            ps.setString(index, toField);
            index++;
            ps.setString(index, messageField);
            index++;
            ps.setString(index, fromField);
            index++;
            ps.setBigDecimal(index, amount);
            index++;
            // The expiry is converted through JsDateUtil.getDate to milliseconds and stored as a
            // Timestamp; the redeemable query later compares only its date part with today.
            ps.setTimestamp(index, new Timestamp(JsDateUtil.getDate(expiry).getTime()));
            index++;
            ps.setString(index, staffId);
            index++;
            ps.setString(index, comment);
            index++;
            ps.setBigDecimal(index, price);
            index++;
            ps.setBigDecimal(index, tax);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Writes a refund row. The reason text goes into the comment column, and stockServiceVchrId is
     * the id of the refunded line. Once this row exists, getInvoiceItems reports that line as
     * refunded and getRedeemableVouchers leaves out a refunded voucher.
     */
    public static void insertRefundSaleItem(String id, String saleId, String staffId,
            String reason, String stockServiceVchrId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertRefundSaleItemQuery);
            ps.setString(1, id);
            ps.setString(2, saleId);
            ps.setString(3, staffId);
            ps.setString(4, reason);
            ps.setString(5, stockServiceVchrId);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Writes one tender row for the sale; getSaleTender later maps the tender type to this amount.
     */
    public static void insertSaleTender(String saleId, int tenderType, BigDecimal amount)
            throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertSaleTenderQuery);
            ps.setString(1, saleId);
            ps.setInt(2, tenderType);
            ps.setBigDecimal(3, amount);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Sets redeem_sale_id to saleId whatever it held before. An unknown voucherId updates no row
     * and raises no error, so callers can check first with isVoucherRedeemed.
     */
    public static void redeemVoucher(String saleId, String voucherId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(redeemVoucherQuery);
            index++;
            ps.setString(index, saleId);
            index++;
            ps.setString(index, voucherId);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Returns the sale headers with txn_type 201 in the given year, newest first, and an empty
     * list when there are none.
     */
    public static List<Invoice> getInvoices(int year) throws Exception {
        List<Invoice> invoices = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getInvoicesByYearQuery);
            ps.setInt(1, year);
            rs = ps.executeQuery();
            while (rs.next()) {
                Invoice invoiceRec = new Invoice();
                invoiceRec.setId(rs.getString(1));
                invoiceRec.setTtlCost(rs.getBigDecimal(2));
                invoiceRec.setTtlTax(rs.getBigDecimal(3));
                invoiceRec.setTendered(rs.getBigDecimal(4));
                invoiceRec.setChange(rs.getBigDecimal(5));
                // sale_date is read as a Timestamp and converted to LocalDateTime for the invoice
                // date.
                invoiceRec.setInvoiceDate(rs.getTimestamp(6).toLocalDateTime());
                invoiceRec.setCashRounding(rs.getBigDecimal(7));
                invoices.add(invoiceRec);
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
        return invoices;
    }

    /**
     * Returns all lines of one sale as InvoiceItem objects, mixing service, stock and voucher
     * lines in the order the database returns them after the union.
     */
    public static List<InvoiceItem> getInvoiceItems(String invoiceId) throws Exception {
        List<InvoiceItem> invoiceItems = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getInvoiceItemsQuery);
            // The query has three placeholders, one per union branch (stock, service, voucher),
            // and all of them take the same sale id.
            ps.setString(1, invoiceId);
            ps.setString(2, invoiceId);
            ps.setString(3, invoiceId);
            rs = ps.executeQuery();
            while (rs.next()) {
                InvoiceItem invoiceItemRec = new InvoiceItem();
                // Columns map by position. Column 3 is the item id: the stock id for stock lines,
                // the appointment's service id for service lines, and the voucher's own id for
                // voucher lines.
                invoiceItemRec.setId(rs.getString(1));
                invoiceItemRec.setInvoiceId(rs.getString(2));
                invoiceItemRec.setItemId(rs.getString(3));
                invoiceItemRec.setItemDesc(rs.getString(4));
                invoiceItemRec.setStaffFirstName(rs.getString(5));
                invoiceItemRec.setStaffLastName(rs.getString(6));

                // client_first_name is SQL NULL when the left join finds no client row, for
                // example for voucher lines, whose client_id is ''. wasNull reports on the last
                // column read, so it must come right after getString(7).
                String clientFirstName = rs.getString(7);
                if (rs.wasNull()) {
                    // The walk-in label from the resource bundle stands in for the first name, and
                    // the last name is left unset.
                    invoiceItemRec.setClientFirstName(
                            JeylaStudio.getResourceBundle().getString("appointment.label." + "newAppointment.clientType.walkin"));
                } else {
                    invoiceItemRec.setClientFirstName(clientFirstName);
                    invoiceItemRec.setClientLastName(rs.getString(8));
                }

                invoiceItemRec.setComment(rs.getString(9));
                invoiceItemRec.setPrice(rs.getBigDecimal(10));
                invoiceItemRec.setTax(rs.getBigDecimal(11));
                // Takes the literal item_type from the query branch: 1 for service, 2 for stock, 3
                // for voucher lines.
                invoiceItemRec.setItemType(rs.getInt(12));
                // Column 13 is the refund row's id. getBoolean returns false for SQL NULL, so a
                // line with no refund row is marked not refunded.
                invoiceItemRec.setRefunded(rs.getBoolean(13));
                invoiceItemRec.setItemLongDesc(rs.getString(14));
                invoiceItems.add(invoiceItemRec);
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
        return invoiceItems;
    }

    /**
     * Returns the invoice years as strings, largest first; the list always contains at least the
     * current year.
     */
    public static List<String> getInvoiceYears() throws Exception {
        List<String> invoiceYears = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getInvoiceYearsQuery);
            rs = ps.executeQuery();
            while (rs.next()) {
                invoiceYears.add(String.valueOf(rs.getInt(1)));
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
        return invoiceYears;
    }

    /**
     * Returns the years of rows with txn_type 202, plus the current year, as strings, largest
     * first.
     */
    public static List<String> getRefundYears() throws Exception {
        List<String> invoiceYears = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRefundYearsQuery);
            rs = ps.executeQuery();
            while (rs.next()) {
                invoiceYears.add(String.valueOf(rs.getInt(1)));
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
        return invoiceYears;
    }

    /**
     * Returns the years in which vouchers were issued, plus the current year, as strings, largest
     * first.
     */
    public static List<String> getVoucherIssueYears() throws Exception {
        List<String> invoiceYears = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getVoucherYearsQuery);
            rs = ps.executeQuery();
            while (rs.next()) {
                invoiceYears.add(String.valueOf(rs.getInt(1)));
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
        return invoiceYears;
    }

    /**
     * Inserts one drawer-open row with the caller-supplied id and staff id.
     */
    public static void logCashDrawerOpenEvent(String id, String staffId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertCashDrawerOpenEventQuery);
            ps.setString(1, id);
            ps.setString(2, staffId);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Uses a plain Statement because the query has no parameters. count(*) always yields exactly
     * one row, so next() is called without checking its result.
     */
    public static int getCashDrawerOpenAccessCnt() throws Exception {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(getCashDrawerOpenAccessCntQuery);
            rs.next();
            return rs.getInt(1);
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Keys 1 to 5 start at zero, so callers get a value for each of those tender types even if the
     * sale did not use them. For example, rows (1, 20.00) and (3, 5.00) give {1=20.00, 2=0,
     * 3=5.00, 4=0, 5=0}.
     */
    public static Map<Integer, BigDecimal> getSaleTender(String saleId) throws Exception {
        Map<Integer, BigDecimal> breakDown = new HashMap<>();
        breakDown.put(1, BigDecimal.ZERO);
        breakDown.put(2, BigDecimal.ZERO);
        breakDown.put(3, BigDecimal.ZERO);
        breakDown.put(4, BigDecimal.ZERO);
        breakDown.put(5, BigDecimal.ZERO);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getSaleTenderedQuery);
            ps.setString(1, saleId);
            rs = ps.executeQuery();
            while (rs.next()) {
                // put replaces the key's current value, so when two rows share a tender type the
                // later row's amount is kept rather than added. A type outside 1 to 5 adds a new
                // key.
                breakDown.put(rs.getInt(1), rs.getBigDecimal(2));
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
        return breakDown;
    }

    /**
     * Records a staff tip for one tender type and leaves tip_date to the table.
     */
    public static void insertStaffTip(String id, String staffId, short tenderType, BigDecimal amount)
            throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertStaffTipQuery);
            ps.setString(1, id);
            ps.setString(2, staffId);
            ps.setShort(3, tenderType);
            ps.setBigDecimal(4, amount);
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Same as insertStaffTip, but it stores the caller's date as tip_date.
     */
    public static void insertStaffTipForDate(String id, String staffId,
            short tenderType, BigDecimal amount, LocalDateTime tipDate)
            throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertStaffTipForDateQuery);
            index++;
            ps.setString(index, id);
            index++;
            ps.setString(index, staffId);
            index++;
            ps.setShort(index, tenderType);
            index++;
            ps.setBigDecimal(index, amount);
            index++;
            // The tip date is converted through JsDateUtil.getDate to milliseconds and bound as
            // the fifth value.
            ps.setTimestamp(index, new Timestamp(JsDateUtil.getDate(tipDate).getTime()));
            ps.executeUpdate();
        } finally {
            if (ps != null) {
                ps.close();
            }
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Returns the vouchers that are unredeemed, unrefunded and unexpired as of today, soonest
     * expiry first; the issue date is not set on these objects.
     */
    public static List<Voucher> getRedeemableVouchers() throws Exception {
        List<Voucher> vouchers = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRedeemableVouchersQuery);
            rs = ps.executeQuery();
            while (rs.next()) {
                // The index restarts at zero for each row, so positions 1 to 11 map to the same
                // fields on every row.
                int index = 0;
                Voucher voucherRec = new Voucher();
                index++;
                voucherRec.setId(rs.getString(index));
                index++;
                voucherRec.setIssueSaleId(rs.getString(index));
                index++;
                voucherRec.setToField(rs.getString(index));
                index++;
                voucherRec.setMessageField(rs.getString(index));
                index++;
                voucherRec.setFromField(rs.getString(index));
                index++;
                voucherRec.setAmount(rs.getBigDecimal(index));
                index++;
                // In this query the seventh column is the expiry, which is read as a Timestamp and
                // converted to LocalDateTime.
                voucherRec.setExpiryDate(rs.getTimestamp(index).toLocalDateTime());
                index++;
                voucherRec.setStaffId(rs.getString(index));
                index++;
                voucherRec.setComment(rs.getString(index));
                index++;
                voucherRec.setPrice(rs.getBigDecimal(index));
                index++;
                voucherRec.setTax(rs.getBigDecimal(index));
                vouchers.add(voucherRec);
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
        return vouchers;
    }

    /**
     * Returns every voucher issued in the given year with its issue date, newest issuing sale
     * first, whether or not it has since been redeemed.
     */
    public static List<Voucher> getVouchers(int year) throws Exception {
        List<Voucher> vouchers = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getVouchersQuery);
            ps.setInt(1, year);
            rs = ps.executeQuery();
            while (rs.next()) {
                int index = 0;
                Voucher voucherRec = new Voucher();
                index++;
                voucherRec.setId(rs.getString(index));
                index++;
                voucherRec.setIssueSaleId(rs.getString(index));
                index++;
                voucherRec.setToField(rs.getString(index));
                index++;
                voucherRec.setMessageField(rs.getString(index));
                index++;
                voucherRec.setFromField(rs.getString(index));
                index++;
                voucherRec.setAmount(rs.getBigDecimal(index));
                index++;
                // Here the seventh column is the issuing sale's date, which shifts the expiry to
                // the eighth column, one later than in getRedeemableVouchers.
                voucherRec.setIssueDate(rs.getTimestamp(index).toLocalDateTime());
                index++;
                voucherRec.setExpiryDate(rs.getTimestamp(index).toLocalDateTime());
                index++;
                voucherRec.setStaffId(rs.getString(index));
                index++;
                voucherRec.setComment(rs.getString(index));
                index++;
                voucherRec.setPrice(rs.getBigDecimal(index));
                index++;
                voucherRec.setTax(rs.getBigDecimal(index));
                vouchers.add(voucherRec);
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
        return vouchers;
    }

    /**
     * Reports whether the voucher has a redeeming sale recorded; an unknown id gives a count of
     * zero and so returns false.
     */
    public static boolean isVoucherRedeemed(String voucherId) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(isVoucherRedeemedQuery);
            ps.setString(1, voucherId);
            rs = ps.executeQuery();
            // count(*) always returns one row, so next() is not checked before the value is read.
            rs.next();
            return rs.getInt(1) >= 1;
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
