package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsStringUtil;
import java.text.MessageFormat;

// SQL query string constants for the reports on staff rosters, leave, closed dates,
// sales, refunds, cash drawer openings, voucher redeems and stock levels.
public class ReportDbManager {

    // summary report for extra shifts
    private static final String getRosteredExtraShifts =
            " select " +
            " roster.staff_id as \"" + JeylaStudio.getResourceBundle().getString("staff.staffDisplay.idLabel").replace(":", "")  + "\", " +
            " staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.staff").replace(":", "")  + "\", " +
            " JSTIMESTAMPFORMAT(roster.start_shift, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.shiftDate") + "\", " +
            " JSTIMESTAMPFORMAT(roster.start_shift, 'h:mma') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.shiftStartTime") + "\", " +
            " JSTIMESTAMPFORMAT(roster.end_shift, 'h:mma') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.shiftEndTime") + "\" " +
            " from " + DatabaseManager.ROSTER_DAILY_TABLE + " roster " +
            " left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "   on roster.staff_id = staff.id " +
            "   and staff.active = 1 " +
            "   and staff.deleted = 0 " +
            " where cast(roster.start_shift as Date) between ? and ? " +
            " order by staff.last_name asc, staff.first_name asc, start_shift asc";


    // summary report for leave
    private static final String getRosteredLeave =
            " select " +
            " roster.staff_id as \"" + JeylaStudio.getResourceBundle().getString("staff.staffDisplay.idLabel").replace(":", "")  + "\", " +
            " staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredExtraShifts.staff") + "\", " +
            " JSTIMESTAMPFORMAT(roster.start_leave, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.rosteredLeave.leaveDate") + "\" " +
            " from " + DatabaseManager.STAFF_LEAVE_TABLE + " roster " +
            " left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "   on roster.staff_id = staff.id " +
            "   and staff.active = 1 " +
            "   and staff.deleted = 0 " +
            " where cast(roster.start_leave as Date) between ? and ? " +
            " order by staff.last_name asc, staff.first_name asc, roster.start_leave asc";


    // summary report for closed dates
    private static final String getClosedDates =
            " select " +
            " JSTIMESTAMPFORMAT(closed.closed_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.closedDate.closedDate") + "\" " +
            " from " + DatabaseManager.CLOSED_DATES_TABLE + " closed " +
            " where cast(closed.closed_date as date) between ? and ? " +
            " order by closed.closed_date asc";

    // summary report for total sales
    // query below covers services sold and stock sold with appointment data and stock data respectively
    private static final String getTotalSalesByClient =
            " select " +
            " client_id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\", " +
            " client2.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\", " +
            " client2.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\", " +
            " SUM(\"amt\") as \"" + JeylaStudio.getResourceBundle().getString("report.column.totalSalesByClient.totalSpend") + "\" " +
            " from ( " +
            "   select  " +
            "   appt.client_id, " +
            "   SUM( " +
            "     (CASE WHEN saleService.price is null THEN 0 ELSE saleService.price END) +  " +
            "     (CASE WHEN saleService.tax is null THEN 0 ELSE saleService.tax END) " +
            "   ) as \"amt\" " +
            "   from " + DatabaseManager.SALE_TABLE + " sale " +
            "   join " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            "     on sale.id = saleService.sale_id " +
            "   join " + DatabaseManager.APPOINTMENT_TABLE + " appt " +
            "     on saleService.appointment_id = appt.id " +
            "     and appt.client_id is not null " +
            "     and appt.status = 4 " +
            "   join " + DatabaseManager.CLIENT_TABLE + " client " +
            "     on appt.client_id = client.id " +
            "     and client.active = 1 " +
            "     and client.deleted = 0 " +
            "   where appt.client_id is not null " +
            "   and cast(sale.sale_date as date) between ? and ? " +
            "   group by appt.client_id " +

            "   union all " +

            "   select  " +
            "   saleStock.client_id, " +
            "   SUM( " +
            "     (CASE WHEN saleStock.price is null THEN 0 ELSE saleStock.price END) +  " +
            "     (CASE WHEN saleStock.tax is null THEN 0 ELSE saleStock.tax END) " +
            "   ) as \"amt\" " +
            "   from " + DatabaseManager.SALE_TABLE + " sale " +
            "   join " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            "     on sale.id = saleStock.sale_id " +
            "   join " + DatabaseManager.CLIENT_TABLE + " client " +
            "     on saleStock.client_id = client.id " +
            "     and client.active = 1 " +
            "     and client.deleted = 0 " +
            "   where saleStock.client_id is not null " +
            "   and cast(sale.sale_date as date) between ? and ? " +
            "   group by saleStock.client_id " +
            " ) clientSpend " +
            " left join " + DatabaseManager.CLIENT_TABLE + " client2 " +
            "   on clientSpend.client_id = client2.id " +
            " group by client_id, client2.first_name, client2.last_name " +
            " order by SUM(\"amt\") desc";


    // sale item summary report
    private static final String getAllSalesItemised =
            " select " +
            " SaleDate as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.saleDate") +"\", " +
            " SaleItem as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.saleItem") +"\", " +
            " Staff as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.staff") +"\", " +
            " Price as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.price") +"\", " +
            " Tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") +"\", " +
            " \"Total\" as \"" + JeylaStudio.getResourceBundle().getString("report.column.allSalesItemised.totalPrice") +"\" " +
            " from ( " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as SaleDate, " +
            "     service.long_name as SaleItem, " +
            "     staff.first_name || ' ' || staff.last_name as Staff, " +
            "     saleService.price as Price, " +
            "     saleService.tax as Tax, " +
            "     saleService.price + saleService.tax as \"Total\" " +
            "   from " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleService.sale_id = sale.id " +
            "   left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
            "     on saleService.appointment_id = appointment.id " +
            "   left join " + DatabaseManager.SERVICE_TABLE + " service " +
            "     on appointment.service_id = service.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "     on appointment.staff_id = staff.id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as SaleDate, " +
            "     stock.long_name as SaleItem, " +
            "     staff.first_name || ' ' || staff.last_name as Staff, " +
            "     saleStock.price as Price, " +
            "     saleStock.tax as Tax, " +
            "     saleStock.price + saleStock.tax as \"Total\" " +
            "   from " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleStock.sale_id = sale.id " +
            "   left join " + DatabaseManager.STOCK_TABLE + " stock " +
            "     on saleStock.stock_id = stock.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "     on saleStock.staff_id = staff.id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as SaleDate, " +
            "     '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher") ) + "' || ' (' || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as SaleItem, " +
            "     staff.first_name || ' ' || staff.last_name as Staff, " +
            "     saleVoucher.price as Price, " +
            "     saleVoucher.tax as Tax, " +
            "     saleVoucher.price + saleVoucher.tax as \"Total\" " +
            "   from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleVoucher.issue_sale_id = sale.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "     on saleVoucher.staff_id = staff.id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            " ) sales " +
            " order by SaleDate asc";



    // refund item summary report
    // tender types: 1 cash, 2 credit, 3 debit, 4 voucher, 5 cheque
    private static final String getAllRefundsItemised =
            " select " +
            " RefundDate as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundDate") +"\", " +
            " RefundItem as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundItem") +"\", " +
            " RefundStaff as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundStaff") +"\", " +
            " Price as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundPrice") +"\", " +
            " Tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundTax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) +"\", " +
            " \"Total\" as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.totalRefundAmount") +"\", " +
            " TenderType as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundPaymentMethod") +"\", " +
            " Comment as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.refundComment") +"\", " +
            " SaleDate as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.saleDate") +"\", " +
            " SaleStaff as \"" + JeylaStudio.getResourceBundle().getString("report.column.allRefundsItemised.saleStaff") +"\" " +
            " from ( " +
            "   select " +
            "     JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as RefundDate, " +
            "     service.long_name as RefundItem, " +
            "     JSTIMESTAMPFORMAT(origSale.sale_date, 'MMM dd y') as SaleDate, " +
            "     saleStaff.first_name || ' ' || saleStaff.last_name as SaleStaff, " +
            "     refundStaff.first_name || ' ' || refundStaff.last_name as RefundStaff, " +
            "     saleService.price as Price, " +
            "     saleService.tax as Tax, " +
            "     ABS(sale.ttl_cost + sale.cash_rounding) as \"Total\", " +
            "     ( " +
            "       CASE " +
            "         WHEN tender.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
            "         WHEN tender.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
            "         WHEN tender.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
            "         WHEN tender.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) )+ "' " +
            "         WHEN tender.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") +  "' " +
            "         ELSE '' " +
            "       END " +
            "     ) as TenderType, " +
            "     saleRefund.comment as Comment " +
            "   from " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
            "   join " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
            "     on saleRefund.sale_stock_service_vchr_id = saleService.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleRefund.sale_id = sale.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " origSale " +  // orig sale is the sale from which this refunds refers to
            "     on saleService.sale_id = origSale.id " +
            "   left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
            "     on saleService.appointment_id = appointment.id " +
            "   left join " + DatabaseManager.SERVICE_TABLE + " service " +
            "     on appointment.service_id = service.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " saleStaff " +
            "     on appointment.staff_id = saleStaff.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " refundStaff " +
            "     on saleRefund.staff_id = refundStaff.id " +
            "   left join " + DatabaseManager.SALE_TENDER_TABLE + " tender " +
            "     on sale.id = tender.sale_id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "      JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as RefundDate, " +
            "     stock.long_name as RefundItem, " +
            "     JSTIMESTAMPFORMAT(origSale.sale_date, 'MMM dd y') as SaleDate, " +
            "     saleStaff.first_name || ' ' || saleStaff.last_name as SaleStaff, " +
            "     refundStaff.first_name || ' ' || refundStaff.last_name as RefundStaff, " +
            "     saleStock.price as Price, " +
            "     saleStock.tax as Tax, " +
            "     ABS(sale.ttl_cost + sale.cash_rounding) as \"Total\", " +
            "     ( " +
            "       CASE " +
            "         WHEN tender.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
            "         WHEN tender.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
            "         WHEN tender.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
            "         WHEN tender.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) ) + "' " +
            "         WHEN tender.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") + "' " +
            "         ELSE '' " +
            "       END " +
            "     ) as TenderType, " +
            "     saleRefund.comment as Comment " +
            "   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
            "   join " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
            "     on saleRefund.sale_stock_service_vchr_id = saleStock.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleRefund.sale_id = sale.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " origSale " +  // orig sale is the sale from which this refunds refers to
            "     on saleStock.sale_id = origSale.id " +
            "   left join " + DatabaseManager.STOCK_TABLE + " stock " +
            "     on saleStock.stock_id = stock.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " saleStaff " +
            "     on saleStock.staff_id = saleStaff.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " refundStaff " +
            "     on saleRefund.staff_id = refundStaff.id " +
            "   left join " + DatabaseManager.SALE_TENDER_TABLE + " tender " +
            "     on sale.id = tender.sale_id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            "   union all " +
            "   select " +
            "    JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as RefundDate, " +
            "     '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher") ) + "' || ' (' || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as RefundItem, " +
            "     JSTIMESTAMPFORMAT(origSale.sale_date, 'MMM dd y') as SaleDate, " +
            "     saleStaff.first_name || ' ' || saleStaff.last_name as SaleStaff, " +
            "     refundStaff.first_name || ' ' || refundStaff.last_name as RefundStaff, " +
            "     saleVoucher.price as Price, " +
            "     saleVoucher.tax as Tax, " +
            "     ABS(sale.ttl_cost + sale.cash_rounding) as \"Total\", " +
            "     ( " +
            "       CASE " +
            "         WHEN tender.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
            "         WHEN tender.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
            "         WHEN tender.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
            "         WHEN tender.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) )+ "' " +
            "         WHEN tender.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") + "' " +
            "         ELSE '' " +
            "       END " +
            "     ) as TenderType, " +
            "     saleRefund.comment as Comment " +
            "   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
            "   join " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
            "     on saleRefund.sale_stock_service_vchr_id = saleVoucher.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " sale " +
            "     on saleRefund.sale_id = sale.id " +
            "   left join " + DatabaseManager.SALE_TABLE + " origSale " +  // orig sale is the sale from which this refunds refers to
            "     on saleVoucher.issue_sale_id = origSale.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " saleStaff " +
            "     on saleVoucher.staff_id = saleStaff.id " +
            "   left join " + DatabaseManager.STAFF_TABLE + " refundStaff " +
            "     on saleRefund.staff_id = refundStaff.id " +
            "   left join " + DatabaseManager.SALE_TENDER_TABLE + " tender " +
            "     on sale.id = tender.sale_id " +
            "   where cast(sale.sale_date as date) between ? and ? " +
            " ) refunds " +
            " order by RefundDate asc";
    
    // manual cash drawer open report
    private static final String getManualCashDrawerOpen =
            " select " +
            " JSTIMESTAMPFORMAT(cashDrawerOpen.open_date, 'h:mma, MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.manualCashDrawerOpen.date") +"\", " +
            " cashDrawerOpen.staff_id as \"" + JeylaStudio.getResourceBundle().getString("staff.staffDisplay.idLabel").replace(":", "") +"\", " +
            " staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.manualCashDrawerOpen.staff") +"\" " +
            " from " + DatabaseManager.CASH_DRAWER_OPEN_TABLE + " cashDrawerOpen" +
            " left join " + DatabaseManager.STAFF_TABLE + " staff " +
            "   on cashDrawerOpen.staff_id = staff.id " +
            " where cast(cashDrawerOpen.open_date as date) between ? and ? " +
            " order by cashDrawerOpen.open_date asc";

    // voucher redeem report: voucher tenders (tender type 4) on sales
    private static final String getVoucherRedeems =
            " select " +
            " sale.id as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.invoiceNumber") +"\", " +
            " JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.invoiceDate") +"\", " +
            " sale.ttl_cost as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.totalDue") +"\", " +
            " sale.tendered as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.tendered") +"\", " +
            " sale.change_due as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.change") +"\", " +
            " saleTender.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.voucherRedeems.voucherAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")) ) +"\" " +
            " from " + DatabaseManager.SALE_TENDER_TABLE + " saleTender " +
            " left join " + DatabaseManager.SALE_TABLE + " sale " +
            "   on saleTender.sale_id = sale.id " +
            " where saleTender.tender_type = 4 and txn_type = 201 and cast(sale.sale_date as date) between ? and ? " +
            " order by sale.sale_date asc";
    
    
    // low level stock report
    private static final String getLowLevelStock =
            " select " +
            " stock.id as \"" + JeylaStudio.getResourceBundle().getString("stock.stockIdLabel").replace(":", "")  + "\", " +
            " stock.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.lowLevelStock.stockItem") + "\", " +
            " category.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.lowLevelStock.stockCategory") + "\", " +
            " stock.code as \"" + JeylaStudio.getResourceBundle().getString("stock.stockCodeLabel").replace(":", "")  + "\", " +
            " stock.quantity as \"" + JeylaStudio.getResourceBundle().getString("stock.stockQuantityLabel").replace(":", "")  + "\", " +
            " stock.low_level as \"" + JeylaStudio.getResourceBundle().getString("stock.stockLowLevelLabel").replace(":", "")  + "\", " +
            " supplier.name as \"" + JeylaStudio.getResourceBundle().getString("report.column.lowLevelStock.supplier") + "\" " +
            " from " + DatabaseManager.STOCK_TABLE + " stock " +
            " left join " + DatabaseManager.STOCK_CATEGORY_TABLE + " category " +
            "   on stock.stock_category_id = category.id " +
            " left join " + DatabaseManager.SUPPLIER_TABLE + " supplier " +
            "   on stock.supplier_id = supplier.id " +
            " where stock.quantity <= stock.low_level " +
            " and stock.deleted = 0 " +
            " order by stock.stock_category_id asc, stock.id asc";


    // stock by supplier report
    private static final String getStockBySupplier =
            " select " +
            " supplier.name as \"" + JeylaStudio.getResourceBundle().getString("report.column.stockBySupplier.supplier") + "\", " +
            " stock.id as \"" + JeylaStudio.getResourceBundle().getString("stock.stockIdLabel").replace(":", "")  + "\", " +
            " category.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.stockBySupplier.stockCategory") + "\", " +
            " stock.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.stockBySupplier.stockItem") + "\", " +
            " stock.code as \"" + JeylaStudio.getResourceBundle().getString("stock.stockCodeLabel").replace(":", "")  + "\" " +
            " from " + DatabaseManager.STOCK_TABLE + " stock " +
            " left join " + DatabaseManager.STOCK_CATEGORY_TABLE + " category " +
            "   on stock.stock_category_id = category.id " +
            " left join " + DatabaseManager.SUPPLIER_TABLE + " supplier " +
            "   on stock.supplier_id = supplier.id " +
            " where stock.supplier_id = ? " +
            " and stock.deleted = 0 " +
            " order by stock.stock_category_id asc, stock.id asc";


}
