package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.DailyRoster;
import com.js.jeylastudio.data.LineChartData;
import com.js.jeylastudio.data.PieChartData;
import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.data.WeeklyRoster;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static report queries. Each method takes its own connection from DatabaseManager and returns it
 * in finally, so no connection outlives a call.
 */
public class ReportDbManager {

    /**
     * Returns the refunded voucher sales total for the start/end window.
     */
    public static BigDecimal getRefundedVoucherSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRefundedVoucherSales);
            // The LocalDateTime is read as wall-clock time in the JVM's default zone before it
            // becomes a Timestamp. A time that falls in a daylight-saving gap is moved forward by
            // the gap's length.
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            // The result of next() is not checked, so the query must always return exactly one
            // row, as an aggregate without GROUP BY does.
            rs.next();
            BigDecimal amount = rs.getBigDecimal(1);
            // A NULL total is reported as zero, so callers never get null here.
            if (rs.wasNull()) {
                return BigDecimal.ZERO;
            } else {
                return amount;
            }
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ps != null) {
                ps.close();
            }
            // The connection is handed back even if getConnection failed and conn is still null.
            // Result set and statement are closed first.
            DatabaseManager.releaseConnection(conn);
        }
    }

    /**
     * Returns cash in and cash out for each terminal in the window, one entry per result row.
     */
    public static List<TerminalCashInOut> getTerminalsCashInOut(LocalDateTime startDate, LocalDateTime endDate, BigDecimal startCash) throws Exception {
        List<TerminalCashInOut> terminals = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRegisterCashReconciliation);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            // The six placeholders are the same start/end pair bound three times. The order must
            // follow the query's three date filters.
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                TerminalCashInOut terminalRec = new TerminalCashInOut();
                // Columns are read from 1 for each row: id, cash in, cash out.
                index = 0;
                index++;
                terminalRec.setId(rs.getString(index));
                // Every terminal gets the same caller-supplied opening cash; it is not read from
                // the database.
                terminalRec.setStartCash(startCash);
                index++;
                terminalRec.setCashIn(rs.getBigDecimal(index));
                index++;
                terminalRec.setCashOut(rs.getBigDecimal(index));
                terminals.add(terminalRec);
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
        return terminals;
    }

    /**
     * Lists staff with a regular weekly shift on the given day code, with shift start and end
     * times.
     */
    public static List<WeeklyRoster> getRegularShiftStaff(int dayCode) throws Exception {
        List<WeeklyRoster> regularShiftStaff = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getRegularShiftStaff);
            ps.setInt(1, dayCode);
            rs = ps.executeQuery();
            while (rs.next()) {
                WeeklyRoster regularShift = new WeeklyRoster();
                regularShift.setStaffId(rs.getString(1));
                regularShift.setDayCode(rs.getShort(2));
                regularShift.setStartTime(rs.getTime(3));
                regularShift.setEndTime(rs.getTime(4));
                // Staff from the weekly pattern are always marked rostered.
                regularShift.setRostered(true);
                regularShiftStaff.add(regularShift);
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
        return regularShiftStaff;
    }

    /**
     * Lists staff with an extra shift on the given date, with shift start and end timestamps.
     */
    public static List<DailyRoster> getExtraShiftStaff(LocalDateTime extraShiftDate) throws Exception {
        List<DailyRoster> extraShiftStaff = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getExtraShiftStaff);
            ZonedDateTime zdt = extraShiftDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(1, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                DailyRoster extraShift = new DailyRoster();
                extraShift.setStaffId(rs.getString(1));
                extraShift.setStartShift(rs.getTimestamp(2));
                extraShift.setEndShift(rs.getTimestamp(3));
                extraShiftStaff.add(extraShift);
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
        return extraShiftStaff;
    }

    /**
     * Returns the ids of staff on leave on the given date.
     */
    public static List<String> getLeaveStaff(LocalDateTime leaveDate) throws Exception {
        List<String> leaveStaff = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getLeaveStaff);
            ZonedDateTime zdt = leaveDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            ps.setTimestamp(1, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                leaveStaff.add(rs.getString(1));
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
        return leaveStaff;
    }

    /**
     * BETWEEN is inclusive, so closed dates equal to either bound are returned. Both sides are
     * compared as dates after the cast.
     */
    private static final String getScheduleClosedDates = " select  cast(closedDates.closed_date as date) from "
            + DatabaseManager.CLOSED_DATES_TABLE + " closedDates where cast(closedDates.closed_date as date) between ? and ?";

    /**
     * Lists closed dates that fall inside the start/end range.
     */
    public static List<LocalDateTime> getScheduledClosedDates(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<LocalDateTime> closedDates = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getScheduleClosedDates);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 0;
                index++;
                // The date-cast column is read as a Timestamp and turned back into a
                // LocalDateTime.
                closedDates.add(JsDateUtil.getLocalDateTime(rs.getTimestamp(index)));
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
        return closedDates;
    }

    /**
     * Splits appointments in the window into existing-client and walk-in counts.
     */
    public static List<PieChartData> getAppointmentClientTypes(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> clientTypeData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAppointmentClientTypes);
            // The four placeholders are the start/end pair bound twice, in query order.
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 0;
                index++;
                int profiles = rs.getInt(index);
                // Each row yields two slices, existing-client count first and walk-in count
                // second. A query returning one row therefore gives a two-slice chart.
                clientTypeData.add(new PieChartData(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.existing"), profiles));
                index++;
                int walkins = rs.getInt(index);
                clientTypeData.add(new PieChartData(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin"), walkins));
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
        return clientTypeData;
    }

    /**
     * Counts only active, non-deleted clients per sex. Rows come largest group first, so slices
     * appear in descending size.
     */
    private static final String getSexDemographics = " select  client.sex,  sum(1) as cnt from "
            + DatabaseManager.CLIENT_TABLE + " client where client.active = 1 and client.deleted = 0 group by client.sex order by cnt desc";

    /**
     * Builds one pie slice per distinct sex code, with a localized label.
     */
    public static List<PieChartData> getSexDemographics() throws Exception {
        List<PieChartData> sexDemoData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getSexDemographics);
            rs = ps.executeQuery();
            while (rs.next()) {
                int index = 0;
                index++;
                // getInt returns 0 for a NULL sex, so NULL falls into the not-specified label
                // along with any code other than 1, 2 or 3.
                int sex = rs.getInt(index);
                String sexTerm;
                switch (sex) {
                    case 1:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.male");
                        break;
                    case 2:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.female");
                        break;
                    case 3:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.other");
                        break;
                    default:
                        sexTerm = JeylaStudio.getResourceBundle().getString("studiojey.sexNotSpecified");
                }
                sexDemoData.add(new PieChartData(sexTerm, rs.getInt(++index)));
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
        return sexDemoData;
    }

    /**
     * Builds one pie slice per age row from the label and count columns.
     */
    public static List<PieChartData> getAgeDemographics() throws Exception {
        List<PieChartData> ageDemoData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getAgeDemographics);
            rs = ps.executeQuery();
            while (rs.next()) {
                int index = 0;
                // Java evaluates arguments left to right, so ++index reads column 1 as the label
                // and column 2 as the count.
                ageDemoData.add(new PieChartData(rs.getString(++index), rs.getInt(++index)));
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
        return ageDemoData;
    }

    /**
     * Builds one pie slice per staff row for the window.
     */
    public static List<PieChartData> getPopularStaff(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> popularStaffData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getPopularStaff);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                // the first column is skipped; label and value start at column 2
                index = 1;
                // ++index reads column 2 as the label and column 3 as the count.
                popularStaffData.add(new PieChartData(rs.getString(++index), rs.getInt(++index)));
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
        return popularStaffData;
    }

    /**
     * Builds one pie slice per staff member of sales total in the window.
     */
    public static List<PieChartData> getStaffTotalSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getStaffTotalSales);
            // The four placeholders are the start/end pair bound twice, in query order.
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = startDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 1;
                // The first column is skipped. Label and amount are read from columns 2 and 3.
                totalSalesData.add(new PieChartData(rs.getString(++index), rs.getBigDecimal(++index)));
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
        return totalSalesData;
    }

    /**
     * Builds one pie slice per product of sales total in the window.
     */
    public static List<PieChartData> getProductTotalSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getProductTotalSales);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 1;
                // The first column is skipped. Label and amount are read from columns 2 and 3.
                totalSalesData.add(new PieChartData(rs.getString(++index), rs.getBigDecimal(++index)));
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
        return totalSalesData;
    }

    /**
     * Builds one pie slice per service of sales total in the window.
     */
    public static List<PieChartData> getServiceTotalSales(LocalDateTime startDate, LocalDateTime endDate) throws Exception {
        List<PieChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int index = 0;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getServiceTotalSales);
            ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
            Date convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            zdt = endDate.atZone(ZoneId.systemDefault());
            convertedDate = Date.from(zdt.toInstant());
            index++;
            ps.setTimestamp(index, new java.sql.Timestamp(convertedDate.getTime()));
            rs = ps.executeQuery();
            while (rs.next()) {
                index = 1;
                // The first column is skipped. Label and amount are read from columns 2 and 3.
                totalSalesData.add(new PieChartData(rs.getString(++index), rs.getBigDecimal(++index)));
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
        return totalSalesData;
    }

    /**
     * Returns month-by-month sales totals for one calendar year, one chart point per month.
     */
    public static List<LineChartData> getMonthOnMonthSales(String year) throws Exception {
        List<LineChartData> totalSalesData = new ArrayList<>();
        // Only the month of this date matters. Year 2000 and day 1 just seed a label that the
        // "MMM" pattern turns into a short month name in the default locale, and plusMonths below
        // moves it in step with i.
        LocalDate month = LocalDate.of(2000, Month.JANUARY, 1);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getMonthSales);
            // One prepared statement is reused for all twelve months, so only the parameters
            // change between executions.
            for (int i = Month.JANUARY.getValue(); i <= Month.DECEMBER.getValue(); i++) {
                int index = 0;
                index++;
                // The four placeholders take year, month, year, month in that order. A non-numeric
                // year throws NumberFormatException before the month is queried.
                ps.setInt(index, Integer.parseInt(year));
                index++;
                ps.setInt(index, i);
                index++;
                ps.setInt(index, Integer.parseInt(year));
                index++;
                ps.setInt(index, i);
                rs = ps.executeQuery();
                // A month with no rows still gets a zero point, so the result always has exactly
                // twelve entries, January first.
                LineChartData monthSaleTotal = new LineChartData(month.format(formatter), BigDecimal.ZERO);
                while (rs.next()) {
                    index = 0;
                    // If the query returns several rows, the last one wins. A SQL NULL total comes
                    // back from getBigDecimal as null, not zero; the zero default only covers the
                    // no-row case.
                    monthSaleTotal = new LineChartData(month.format(formatter), rs.getBigDecimal(++index));
                }
                totalSalesData.add(monthSaleTotal);
                month = month.plusMonths(1);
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
        return totalSalesData;
    }

    /**
     * Returns one sales total per year from firstYear to lastYear. Both bounds are parsed as
     * integers.
     */
    public static List<LineChartData> getYearOnYearSales(String firstYear, String lastYear) throws Exception {
        List<LineChartData> totalSalesData = new ArrayList<>();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getYearSales);
            // The range is inclusive at both ends. If firstYear is after lastYear, no query runs
            // and the list is empty.
            for (int i = Integer.parseInt(firstYear); i <= Integer.parseInt(lastYear); i++) {
                int index = 0;
                index++;
                ps.setInt(index, i);
                index++;
                ps.setInt(index, i);
                rs = ps.executeQuery();
                // Each year defaults to zero, so years with no rows still get a point and the
                // years stay contiguous on the chart.
                LineChartData yearSaleTotal = new LineChartData(String.valueOf(i), BigDecimal.ZERO);
                while (rs.next()) {
                    index = 0;
                    yearSaleTotal = new LineChartData(String.valueOf(i), rs.getBigDecimal(++index));
                }
                totalSalesData.add(yearSaleTotal);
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
        return totalSalesData;
    }
}
