package com.js.jeylastudio.db.report;

import com.js.jeylastudio.data.RefundedInvoiceItem;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static report queries: each method opens a pooled connection, runs one statement and releases
 * the connection in a finally block. Methods either stream rows to a CSV file or return a single
 * summed amount.
 */
public class ReportDbManager
{

  /**
   * Sums ttl_cost for rows with txn_type 201. The sale time of day is dropped by the cast, and
   * between includes both ends. With a range of 1 to 31 March, a sale at 23:59 on 31 March is
   * counted.
   */
  private static final String getGrossSales
      = " select  sum(sale.ttl_cost) as gross from "
      + DatabaseManager.SALE_TABLE + " sale where txn_type = 201 and cast(sale.sale_date as date) between ? and ?";

  /**
   * Same filter as getGrossSales, but sums ttl_tax. The two queries must keep matching filters if
   * gross and tax are to be reported side by side.
   */
  private static final String getTaxOnSales
      = " select  sum(sale.ttl_tax) as tax from "
      + DatabaseManager.SALE_TABLE + " sale where txn_type = 201 and cast(sale.sale_date as date) between ? and ?";

  /**
   * Same shape as getGrossSales, but for txn_type 202 rows.
   */
  private static final String getRefundedSales
      = " select  sum(sale.ttl_cost) as refunds from "
      + DatabaseManager.SALE_TABLE + " sale where txn_type = 202 and cast(sale.sale_date as date) between ? and ?";

  /**
   * Tax counterpart of getRefundedSales, with the same txn_type 202 filter. It is used by
   * getRefundedTax.
   */
  private static final String getTaxOnRefunds
      = " select  sum(sale.ttl_tax) as tax from "
      + DatabaseManager.SALE_TABLE + " sale where txn_type = 202 and cast(sale.sale_date as date) between ? and ?";

  /**
   * Sums tender amounts with tender_type 2 on txn_type 201 sales. Because this is an inner join,
   * putting txn_type in the ON clause filters the same way it would in WHERE. A sale with several
   * such tenders adds each amount.
   */
  private static final String getCreditSales
      = " select   sum(tender.amount) credit from "
      + DatabaseManager.SALE_TENDER_TABLE + " tender join " + DatabaseManager.SALE_TABLE + " sale   on tender.sale_id = sale.id   and txn_type = 201 where tender.tender_type = 2 and cast(sale.sale_date as date) between ? and ?";

  /**
   * Takes no parameters. The query's rows are written to reportFile as they are.
   */
  public static void writeLowLevelStock(String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getLowLevelStock);
      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      // The result set is closed first, then the statement, then the connection is released. Each
      // is null-checked because an earlier step may have thrown before it was assigned.
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  public static void writeStockBySupplier(String supplierId, String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStockBySupplier);
      // Placeholders are bound by a running index, so the order of these set calls must follow the
      // order of the ? marks in the query.
      ps.setString(++index, supplierId);
      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns one RefundedInvoiceItem per row. The list is empty, never null, when no rows match.
   */
  public static List<RefundedInvoiceItem> getRefunds(int year
  ) throws Exception
  {
    List<RefundedInvoiceItem> refundInvoiceItems = new ArrayList<>();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRefundsByYear);
      // The same year fills three placeholders. Adding or removing a year condition in the query
      // means changing how many of these calls are made.
      ps.setInt(++index, year);
      ps.setInt(++index, year);
      ps.setInt(++index, year);

      rs = ps.executeQuery();
      while (rs.next())
      {
        // The column counter restarts for every row. Reads go by position, so the select list must
        // keep this order: id, sale date, long description, price, tax, cash rounding, item id,
        // comment.
        index = 0;
        RefundedInvoiceItem refundInvoiceItemRec = new RefundedInvoiceItem();
        refundInvoiceItemRec.setId(rs.getString(++index));
        refundInvoiceItemRec.setSaleDate(JsDateUtil.getLocalDateTime(rs.getTimestamp(++index)));
        refundInvoiceItemRec.setItemLongDesc(rs.getString(++index));
        refundInvoiceItemRec.setPrice(rs.getBigDecimal(++index));
        refundInvoiceItemRec.setTax(rs.getBigDecimal(++index));
        refundInvoiceItemRec.setCashRounding(rs.getBigDecimal(++index));
        refundInvoiceItemRec.setItemId(rs.getString(++index));
        refundInvoiceItemRec.setComment(rs.getString(++index));
        refundInvoiceItems.add(refundInvoiceItemRec);
      }
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
    return refundInvoiceItems;
  }

  /**
   * Start and end are bound as timestamps in the zone of the running JVM. The opt-in flag fills
   * the first placeholder.
   */
  public static void writeNewClients(LocalDateTime startDate, LocalDateTime endDate,
      boolean optInOnly,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getNewClients);
      // Binds 1 when optInOnly is set and 99 otherwise. The query decides what each value selects.
      int optInValue = 99;
      if (optInOnly)
      {
        optInValue = 1;
      }
      ps.setInt(++index, optInValue);

      // The LocalDateTime is read in the JVM default zone. In a daylight-saving gap the time is
      // moved forward, and in an overlap the earlier offset is used. Going through Date keeps only
      // milliseconds, so 10:00:00.123456789 is bound as 10:00:00.123.
      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Binds start then end. This matches the two placeholders in getExpiredVouchers.
   */
  public static void writeExpiredVouchers(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getExpiredVouchers);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Takes no date range. The result depends only on the data at the time of the call.
   */
  public static void writeRedeemableVouchers(
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRedeemableVouchers);
      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  public static void writeRedeemedVouchers(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRedeemedVouchers);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  public static void writeStaffTipsItemised(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStaffTipsItemised);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  public static void writeStaffTipsTotals(LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getStaffTipsTotals);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Binding order here is start, end, then staffId. The query must list its placeholders in that
   * order.
   */
  public static void writeProductSalesByStaff(String staffId,
      LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getProductSalesByStaff);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Binds start, end, then staffId, the same order as writeProductSalesByStaff.
   */
  public static void writeServiceSalesByStaff(String staffId,
      LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getServiceSalesByStaff);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Binds start, end, then staffId, the same order as the other per-staff reports.
   */
  public static void writeVoucherSalesByStaff(String staffId,
      LocalDateTime startDate, LocalDateTime endDate,
      String reportFile
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getVoucherSalesByStaff);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      ps.setString(++index, staffId);

      rs = ps.executeQuery();
      writeReportCsv(reportFile, rs);
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the summed amount for the range, or zero when nothing matches.
   */
  public static BigDecimal getGrossSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getGrossSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      // A SUM with no GROUP BY always yields exactly one row, so the result of next() is not
      // checked.
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      // SUM over no matching rows gives SQL NULL. That is returned as BigDecimal.ZERO so callers
      // can add the results without null checks.
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  public static BigDecimal getTaxOnSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getTaxOnSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Uses the same single-row, NULL-to-zero handling as getGrossSales.
   */
  public static BigDecimal getRefundedSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getRefundedSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Reads the getTaxOnRefunds query. The method and constant names differ, but they are the same
   * figure.
   */
  public static BigDecimal getRefundedTax(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getTaxOnRefunds);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Uses the same single-row, NULL-to-zero handling as getGrossSales. The range is bound to the
   * query's two placeholders.
   */
  public static BigDecimal getIssuedVoucherSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getIssuedVoucherSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Uses the same single-row, NULL-to-zero handling as getGrossSales.
   */
  public static BigDecimal getExpiredVoucherSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getExpiredVoucherSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Uses the same single-row, NULL-to-zero handling as getGrossSales.
   */
  public static BigDecimal getCashSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getCashSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

  /**
   * Returns the tender_type 2 total for the range, or zero when no tenders match.
   */
  public static BigDecimal getCreditSales(LocalDateTime startDate, LocalDateTime endDate
  ) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int index = 0;

    try
    {
      conn = DatabaseManager.getConnection();
      ps = conn.prepareStatement(getCreditSales);

      ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
      Date convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      zdt = endDate.atZone(ZoneId.systemDefault());
      convertedDate = Date.from(zdt.toInstant());
      ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));

      rs = ps.executeQuery();
      rs.next();
      BigDecimal amount = rs.getBigDecimal(1);
      if (rs.wasNull())
      {
        return BigDecimal.ZERO;
      }
      return amount;
    }
    finally
    {
      if (rs != null)
      {
        rs.close();
      }
      if (ps != null)
      {
        ps.close();
      }
      DatabaseManager.releaseConnection(conn);
    }
  }

}
