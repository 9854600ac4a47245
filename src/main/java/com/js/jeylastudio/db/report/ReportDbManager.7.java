package com.js.jeylastudio.db.report;

import com.js.jeylastudio.db.DatabaseManager;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

/**
 * SQL text and query methods for sales, refunds and tips broken down by
 * tender type and by category, each returning a single summed amount for a
 * date range.
 */
public class ReportDbManager {

    /**
     * Fragments either end or start with a space so the concatenation never fuses keywords or
     * aliases. The txn_type filter sits in the ON clause, which for an inner join filters the same
     * as in WHERE. Only sales-type rows (201) with tender_type 3 are summed.
     */
    private static final String getDebitSales =
            " select " +
            "  sum(tender.amount) debit" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 201 " +
            "where tender.tender_type = 3 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * Same shape as the debit sales query, with tender_type 5. Sales and refund queries for the
     * same tender share a tender_type value and differ only in txn_type.
     */
    private static final String getChequeSales =
            " select " +
            "  sum(tender.amount) cheque" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 201 " +
            "where tender.tender_type = 5 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * The sale's cash_rounding is added on every matching cash tender row, not once per sale. A
     * sale with two cash tender rows adds its rounding twice. For example, amounts 10.00 and 5.00
     * with rounding 0.02 sum to 15.04.
     */
    private static final String getCashRefunds =
            " select " +
            "  sum(tender.amount + sale.cash_rounding) cash" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 202 " +
            "where tender.tender_type = 1 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * Refund queries match txn_type 202 instead of 201 and otherwise mirror the sales queries.
     */
    private static final String getCreditRefunds =
            " select " +
            "  sum(tender.amount) credit" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 202 " +
            "where tender.tender_type = 2 " +
            "and cast(sale.sale_date as date) between ? and ?";

    private static final String getDebitRefunds =
            " select " +
            "  sum(tender.amount) debit" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 202 " +
            "where tender.tender_type = 3 " +
            "and cast(sale.sale_date as date) between ? and ?";

    private static final String getVoucherRefunds =
            " select " +
            "  sum(tender.amount) voucher" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 202 " +
            "where tender.tender_type = 4 " +
            "and cast(sale.sale_date as date) between ? and ?";

    private static final String getChequeRefunds =
            " select " +
            "  sum(tender.amount) cheque" +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE +
            " sale  on tender.sale_id = sale.id " +
            "  and txn_type = 202 " +
            "where tender.tender_type = 5 " +
            "and cast(sale.sale_date as date) between ? and ?";

    /**
     * Tip queries read only the tips table and filter on tip_date, so a tip's day need not match
     * any sale's day.
     */
    private static final String getCashTips =
            " select " +
            "  sum(tips.amount) cashAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 1 " +
            "and cast(tips.tip_date as date) between ? and ?";

    private static final String getCreditTips =
            " select " +
            "  sum(tips.amount) creditAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 2 " +
            "and cast(tips.tip_date as date) between ? and ?";

    private static final String getDebitTips =
            " select " +
            "  sum(tips.amount) debitAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 3 " +
            "and cast(tips.tip_date as date) between ? and ?";

    private static final String getChequeTips =
            " select " +
            "  sum(tips.amount) chequeAmount" +
            " from " + DatabaseManager.TIPS_TABLE +
            " tips " +
            "where tips.tender_type = 5 " +
            "and cast(tips.tip_date as date) between ? and ?";

    /**
     * The WHERE on sale.sale_date drops service rows with no matching sale, because their null
     * date fails BETWEEN. The left join therefore returns the same rows an inner join would. Price
     * and tax are added per row before summing.
     */
    private static final String getCategoryServiceSales =
            " select " +
            " sum(saleService.price + saleService.tax) as serviceSales" +
            " from " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            " left join " + DatabaseManager.SALE_TABLE +
            " sale  on saleService.sale_id = sale.id " +
            " where cast(sale.sale_date as date) between ? and ?";

    /**
     * Same shape as the service query over the stock table. Unmatched stock rows are dropped by
     * the date filter in the same way.
     */
    private static final String getCategoryProductSales =
            " select " +
            " sum(saleStock.price + saleStock.tax) as productSales" +
            " from " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            " left join " + DatabaseManager.SALE_TABLE +
            " sale  on saleStock.sale_id = sale.id " +
            " where cast(sale.sale_date as date) between ? and ?";

    /**
     * Returns the summed debit sales amount for sales whose day falls in the range, inclusive at
     * both ends. Returns zero, never null, when nothing matches. A null startDate or endDate
     * throws NullPointerException after the connection is taken, and the finally block still
     * releases it. Every method below follows this same pattern with its own SQL.
     */
    public static BigDecimal getDebitSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // JDBC parameters are 1-based, so the index is pre-incremented: the first bind uses 1, the
        // second uses 2.
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getDebitSales);

            // The LocalDateTime is read as wall-clock time in the JVM default zone. A time inside
            // a daylight-saving gap is pushed forward by the gap length, so 02:30 in a one-hour
            // gap becomes 03:30.
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            // The Timestamp is built from epoch milliseconds, so it shows the same wall-clock
            // reading in the default zone as the original LocalDateTime.
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            // Bound second, matching the second placeholder, which is the upper end of BETWEEN.
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            // The query has no GROUP BY, so it always yields exactly one row. That is why the
            // result of next() is not checked.
            rs = ps.executeQuery();
            rs.next();
            // Read by position; the column alias in the SQL plays no part here.
            BigDecimal amount = rs.getBigDecimal(1);
            // SUM over zero rows gives SQL NULL. wasNull turns that into BigDecimal.ZERO, so
            // callers can add results without null checks.
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            // The scale comes from the database, while the zero case has scale 0. Compare results
            // with compareTo rather than equals.
            return amount;

        } finally {
            // The result set closes before its statement, and both close before the connection is
            // released. If a close throws, the later steps in this block are skipped.
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            // This runs even when getConnection threw, in which case conn is still null here.
            DatabaseManager.releaseConnection(conn);
        }
    }

    public static BigDecimal getChequeSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getChequeSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * This query binds the range twice, so its SQL must hold four placeholders in the order start,
     * end, start, end.
     */
    public static BigDecimal getVoucherRedeemSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getVoucherRedeemSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            // The second pair repeats the same start and end values for the third and fourth
            // placeholders.
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns cash refunds including per-row cash rounding, or zero when none match.
     */
    public static BigDecimal getCashRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCashRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns credit refunds (tender_type 2) for the inclusive day range, or zero when none match.
     */
    public static BigDecimal getCreditRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCreditRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns debit refunds (tender_type 3) for the inclusive day range, or zero when none match.
     */
    public static BigDecimal getDebitRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getDebitRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns voucher refunds (tender_type 4) for the inclusive day range, or zero when none
     * match.
     */
    public static BigDecimal getVoucherRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getVoucherRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns cheque refunds (tender_type 5) for the inclusive day range, or zero when none match.
     */
    public static BigDecimal getChequeRefunds(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getChequeRefunds);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns cash tips by tip_date, or zero when none match.
     */
    public static BigDecimal getCashTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCashTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns credit tips (tender_type 2) by tip_date, or zero when none match.
     */
    public static BigDecimal getCreditTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCreditTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns debit tips (tender_type 3) by tip_date, or zero when none match.
     */
    public static BigDecimal getDebitTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getDebitTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns cheque tips (tender_type 5) by tip_date, or zero when none match.
     */
    public static BigDecimal getChequeTips(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getChequeTips);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns service line totals including tax for sales in the range, or zero when none match.
     */
    public static BigDecimal getCategoryServiceSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryServiceSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Returns stock line totals including tax for sales in the range, or zero when none match.
     */
    public static BigDecimal getCategoryProductSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryProductSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
     * Binds only start and end, so its SQL must hold exactly two placeholders in that order.
     */
    public static BigDecimal getCategoryVoucherSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;

        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getCategoryVoucherSales);

            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

            rs = ps.executeQuery();
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            }
            return amount;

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
