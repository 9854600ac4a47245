package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsStringUtil;
import java.text.MessageFormat;

/**
 * SQL queries behind the business reports: refunds, new clients, vouchers,
 * staff tips, sales by staff and sales totals. Column aliases are taken from
 * the application's resource bundle.
 */
public class ReportDbManager {
	/**
	 * Refunds for one calendar year, newest first. All three ? take the same year, once for each
	 * branch of the union. The column names are plain identifiers here, not bundle text, so
	 * callers can read them by name.
	 */
	private static final String getRefundsByYear =
			" select " +
			"   InvoiceNumber, " +
			"   RefundDate, " +
			"   RefundItem, " +
			"   Price, " +
			"   Tax, " +
			"   CashRounding, " +
			"   ItemId, " +
			"   Comment" +
			" from ( " +
			"   select " +
			"     sale.id as InvoiceNumber, " +
			"     sale.sale_date as RefundDate, " +
			"     service.long_name as RefundItem, " +
			"     saleService.price as Price, " +
			"     saleService.tax as Tax, " +
			"     sale.cash_rounding as CashRounding, " +
			"     service.id as ItemId, " +
			"     saleRefund.comment as Comment " +
			"   from " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"   join " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
			"     on saleRefund.sale_stock_service_vchr_id = saleService.id " +
			"   left join " + DatabaseManager.SALE_TABLE + " sale " +
			"     on saleRefund.sale_id = sale.id " +
			"   left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
			"     on saleService.appointment_id = appointment.id " +
			"   left join " + DatabaseManager.SERVICE_TABLE + " service " +
			"     on appointment.service_id = service.id " +
			"   where YEAR(cast(sale_date as Date)) = ? " +
			"   union all " +
			"   select " +
			"      sale.id as InvoiceNumber, " +
			"     sale.sale_date as RefundDate, " +
			"     stock.long_name as RefundItem, " +
			"     saleStock.price as Price, " +
			"     saleStock.tax as Tax, " +
			"     sale.cash_rounding as CashRounding, " +
			"     stock.id as ItemId, " +
			"     saleRefund.comment as Comment " +
			"   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
			"   join " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
			"     on saleRefund.sale_stock_service_vchr_id = saleStock.id " +
			"   left join " + DatabaseManager.SALE_TABLE + " sale " +
			"     on saleRefund.sale_id = sale.id " +
			"   left join " + DatabaseManager.STOCK_TABLE + " stock " +
			"     on saleStock.stock_id = stock.id " +
			"   where YEAR(cast(sale_date as Date)) = ? " +
			"   union all " +
			"   select " +
			"      sale.id as InvoiceNumber, " +
			"     sale.sale_date as RefundDate, " +
			"     '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")) + "' || " +
						"' (' || trim(cast(cast(saleVoucher.amount as char(38)) as varchar(128))) || ')' as RefundItem, " +
			"     saleVoucher.price as Price, " +
			"     saleVoucher.tax as Tax, " +
			"     sale.cash_rounding as CashRounding, " +
			"     saleVoucher.id as ItemId, " +
			"     saleRefund.comment as Comment " +
			"   from " + DatabaseManager.SALE_REFUND_TABLE + " as saleRefund " +
			"   join " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"     on saleRefund.sale_stock_service_vchr_id = saleVoucher.issue_sale_id " +
			"   left join " + DatabaseManager.SALE_TABLE + " sale " +
			"     on saleRefund.sale_id = sale.id " +
			"   where YEAR(cast(sale_date as Date)) = ? " +
			" ) refunds " +
			" order by RefundDate desc ";

	/**
	 * Clients created in a date range who are active and not deleted. Parameters are the excluded
	 * marketing_opt_out value, then the start date, then the end date, both inclusive. Binding 1
	 * drops clients who opted out; a value no row holds keeps every client.
	 */
	private static final String getNewClients =
			"select id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\", " +
			"first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\", " +
			"last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\", " +
			"JSREPLACE(contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\", " +
			"JSREPLACE(contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\", " +
			"email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\", " +
			"mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\", " +
			"mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\", " +
			"mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\", " +
			"mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\", " +
			"creation as \"" + JeylaStudio.getResourceBundle().getString("report.column.newClient.creation").replace(":", "") + "\", " +
			"( " +
			"  CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "' " +
			"  ELSE '"+ JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") +"' " +
			"   END " +
			") as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" " +
			"from " + DatabaseManager.CLIENT_TABLE + " " +
			"where active = 1 and deleted = 0 and " +
					"marketing_opt_out != ? and " +
					"cast(creation as date) between ? and ? " +
			"order by creation desc";

	/**
	 * Vouchers that expired within the given inclusive date range and were neither refunded nor
	 * redeemed. A refund is detected by a matching refund row, so the left join plus
	 * "saleRefund.id is null" keeps only unrefunded vouchers.
	 */
	private static final String getExpiredVouchers =
			" select " +
			"  saleVoucher.id as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  JSTIMESTAMPFORMAT(sale.sale_date , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.issueDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleVoucher.expire , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.expireDate") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.issuingStaff") + "\", " +
			"  saleVoucher.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.amount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")))+ "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.price") + "\", " +
			"  saleVoucher.tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) + "\", " +
			"  saleVoucher.to_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.to") + "\", " +
			"  saleVoucher.from_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.from") + "\", " +
			"  saleVoucher.message_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.expiredVouchers.message") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"    on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(saleVoucher.expire as date) <= CURRENT_DATE and " +
			"cast(saleVoucher.expire as date) between ? and ? and " +
			"saleRefund.id is null and " +
			"saleVoucher.redeem_sale_id is null " +
			"order by saleVoucher.expire asc";

	/**
	 * Vouchers still open: not refunded, not redeemed, and expiring today or later. This query
	 * takes no parameters.
	 */
	private static final String getRedeemableVouchers =
			" select " +
			"  saleVoucher.id as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  JSTIMESTAMPFORMAT(sale.sale_date , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.issueDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleVoucher.expire , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.expireDate") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.issuingStaff") + "\", " +
			"  saleVoucher.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.amount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.price") + "\", " +
			"  saleVoucher.tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) + "\", " +
			"  saleVoucher.to_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.to") + "\", " +
			"  saleVoucher.from_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.from") + "\", " +
			"  saleVoucher.message_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemableVouchers.message") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"    on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(saleVoucher.expire as date) >= CURRENT_DATE and " +
			"saleRefund.id is null and " +
			"saleVoucher.redeem_sale_id is null " +
			"order by saleVoucher.expire asc";

	/**
	 * Vouchers redeemed within the inclusive date range, ordered by redemption time. Inner joins
	 * drop any voucher that lacks either its issuing or its redeeming sale row. Refunds are not
	 * filtered out here.
	 */
	private static final String getRedeemedVouchers =
			" select " +
			"  saleVoucher.id as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.id"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  JSTIMESTAMPFORMAT(saleIssue.sale_date  , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.issueDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleVoucher.expire  , 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.expireDate") + "\", " +
			"  JSTIMESTAMPFORMAT(saleRedeem.sale_date  , 'h:mma, MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.redeemedDate") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.issuingStaff") + "\", " +
			"  saleVoucher.amount as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.amount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.price") + "\", " +
			"  saleVoucher.tax as \"" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.tax"), JeylaStudio.getResourceBundle().getString("studiojey.capsTax")) + "\", " +
			"  saleVoucher.to_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.to") + "\", " +
			"  saleVoucher.from_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.from") + "\", " +
			"  saleVoucher.message_field as \"" + JeylaStudio.getResourceBundle().getString("report.column.redeemedVouchers.message") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"join " + DatabaseManager.SALE_TABLE + " saleRedeem " +
			"  on saleVoucher.redeem_sale_id = saleRedeem.id " +
			"join " + DatabaseManager.SALE_TABLE + " saleIssue " +
			"  on saleVoucher.issue_sale_id = saleIssue.id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(saleRedeem.sale_date as date) between ? and ? " +
			"order by saleRedeem.sale_date asc";

	/**
	 * Each tip in the inclusive date range, grouped visually by staff surname, then first name,
	 * then time. Tender types 1 to 5 map to bundle labels; any other value shows as an empty
	 * string.
	 */
	private static final String getStaffTipsItemised =
			" select " +
			"  staffTips.staff_id as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.staffId") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.staffName") + "\", " +
			"  JSTIMESTAMPFORMAT(staffTips.tip_date, 'h:mma, MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.tipDate") + "\", " +
			"  ( " +
			"    CASE " +
			"      WHEN staffTips.tender_type = 1 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cash") + "' " +
			"      WHEN staffTips.tender_type = 2 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.credit") + "' " +
			"      WHEN staffTips.tender_type = 3 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.debit") + "' " +
			"      WHEN staffTips.tender_type = 4 THEN '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "' " +
			"      WHEN staffTips.tender_type = 5 THEN '" + JeylaStudio.getResourceBundle().getString("sale.label.cheque") + "' " +
			"      ELSE '' " +
			"    END " +
			"  ) as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.tenderType") + "\", " +
			"  staffTips.amount as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsItemised.tipAmount") + "\" " +
			"from " + DatabaseManager.TIPS_TABLE + " staffTips " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on staffTips.staff_id = staff.id " +
			"where cast(staffTips.tip_date as date) between ? and ? " +
			"order by staff.last_name asc, staff.first_name asc, staffTips.tip_date asc";

	/**
	 * Total tips for each staff member in the inclusive date range. The group by has to repeat the
	 * concatenated name expression, since only grouped expressions may appear next to the sum.
	 */
	private static final String getStaffTipsTotals =
			" select " +
			"  staffTips.staff_id as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsTotals.staffId") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsTotals.staffName") + "\", " +
			"  sum(staffTips.amount) as \"" + JeylaStudio.getResourceBundle().getString("report.column.staffTipsTotals.totalTipAmount") + "\" " +
			"from " + DatabaseManager.TIPS_TABLE + " staffTips " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on staffTips.staff_id = staff.id " +
			"where cast(staffTips.tip_date as date) between ? and ? " +
			"group by staffTips.staff_id, staff.first_name || ' ' || staff.last_name " +
			"order by staff.first_name || ' ' || staff.last_name";

	/**
	 * Product lines sold by one staff member. Parameters are the start date, the end date and the
	 * staff id. Lines without a sale row are dropped, because a null sale_date fails the between
	 * test.
	 */
	private static final String getProductSalesByStaff =
			" select " +
			"  JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.saleDate") + "\", " +
			"  stock.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.saleItem") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.staff") + "\", " +
			"  saleStock.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.price") + "\", " +
			"  saleStock.tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") + "\", " +
			"  saleStock.price + saleStock.tax as \"" + JeylaStudio.getResourceBundle().getString("report.column.productSalesByStaff.totalPrice") + "\" " +
			"from " + DatabaseManager.SALE_STOCK_TABLE + " saleStock " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleStock.sale_id = sale.id " +
			"left join " + DatabaseManager.STOCK_TABLE + " stock " +
			"  on saleStock.stock_id = stock.id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleStock.staff_id = staff.id " +
			"where cast(sale.sale_date as date) between ? and ? and " +
			"saleStock.staff_id = ? " +
			"order by sale.sale_date asc";

	/**
	 * Service lines sold by one staff member. Parameters are the start date, the end date and the
	 * staff id. The staff is taken from the appointment, not from the sale line, so service lines
	 * without an appointment never match.
	 */
	private static final String getServiceSalesByStaff =
			" select " +
			"  JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.saleDate") + "\", " +
			"  service.long_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.saleItem") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.staff")+ "\", " +
			"  saleService.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.price") + "\", " +
			"  saleService.tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") + "\", " +
			"  saleService.price + saleService.tax as \"" + JeylaStudio.getResourceBundle().getString("report.column.serviceSalesByStaff.totalPrice") + "\" " +
			"from " + DatabaseManager.SALE_SERVICE_TABLE + " saleService " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleService.sale_id = sale.id " +
			"left join " + DatabaseManager.APPOINTMENT_TABLE + " appointment " +
			"    on saleService.appointment_id = appointment.id " +
			"left join " + DatabaseManager.SERVICE_TABLE + " service " +
			"  on appointment.service_id = service.id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on appointment.staff_id = staff.id " +
			"where cast(sale.sale_date as date) between ? and ? and " +
			"appointment.staff_id = ? " +
			"order by sale.sale_date asc";

	/**
	 * Voucher sales by one staff member that have not been refunded. Parameters are the start
	 * date, the end date and the staff id. Every row carries the same item label from the bundle,
	 * because a voucher has no stock or service name.
	 */
	private static final String getVoucherSalesByStaff =
			" select " +
			"  JSTIMESTAMPFORMAT(sale.sale_date, 'MMM dd y') as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.saleDate") + "\", " +
			"  '" + MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")) + "' as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.saleItem") + "\", " +
			"  staff.first_name || ' ' || staff.last_name as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.staff") + "\", " +
			"  saleVoucher.amount as \"" + JsStringUtil.capsString(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.amount"), JeylaStudio.getResourceBundle().getString("studiojey.voucher"))) + "\", " +
			"  saleVoucher.price as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.price") + "\", " +
			"  saleVoucher.tax as \"" + JeylaStudio.getResourceBundle().getString("studiojey.capsTax") + "\", " +
			"  saleVoucher.price + saleVoucher.tax as \"" + JeylaStudio.getResourceBundle().getString("report.column.voucherSalesByStaff.totalPrice") + "\" " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"   on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"left join " + DatabaseManager.STAFF_TABLE + " staff " +
			"  on saleVoucher.staff_id = staff.id " +
			"where cast(sale.sale_date as date) between ? and ? and " +
			"saleVoucher.staff_id = ? and " +
			"saleRefund.id is null " +
			"order by sale.sale_date asc";

	/**
	 * The four sale totals share one inclusive date filter. They differ only in the txn_type
	 * matched and the column summed. SUM returns SQL NULL when no row matches, so callers must
	 * treat NULL as zero.
	 */
	private static final String getGrossSales =
			" select " +
			" sum(sale.ttl_cost) as gross " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 201 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Tax on the rows counted by getGrossSales. It uses the same txn_type and the same range.
	 */
	private static final String getTaxOnSales =
			" select " +
			" sum(sale.ttl_tax) as tax " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 201 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Total of ttl_cost for rows of txn_type 202. It yields NULL when the range holds none.
	 */
	private static final String getRefundedSales =
			" select " +
			" sum(sale.ttl_cost) as refunds " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 202 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Tax on the rows counted by getRefundedSales.
	 */
	private static final String getTaxOnRefunds =
			" select " +
			" sum(sale.ttl_tax) as tax " +
			"from " + DatabaseManager.SALE_TABLE + " sale " +
			"where txn_type = 202 and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Price plus tax of vouchers issued in the inclusive range, excluding refunded ones. It yields
	 * NULL when none match.
	 */
	private static final String getIssuedVoucherSales =
			" select " +
			" sum(saleVoucher.price + saleVoucher.tax) as issuedVoucherSales " +
			"from " + DatabaseManager.SALE_VOUCHER_TABLE + " saleVoucher " +
			"left join " + DatabaseManager.SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			"left join " + DatabaseManager.SALE_REFUND_TABLE + " saleRefund " +
			"  on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			"where saleRefund.id is null and cast(sale.sale_date as date) between ? and ?";
}
