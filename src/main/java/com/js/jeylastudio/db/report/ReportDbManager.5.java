package com.js.jeylastudio.db.report;
import com.js.jeylastudio.db.DatabaseManager;

import static com.js.jeylastudio.db.DatabaseManager.*;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

public class ReportDbManager {

	/**
	 * Counts only vouchers with no refund row and no redeeming sale. Because expire must also be
	 * on or before CURRENT_DATE, a range ending in the future still stops at today.
	 */
	private static final String getExpiredVoucherSales =
			" select " +
			"  sum(saleVoucher.price + saleVoucher.tax) as expiredVoucherSales " +
			" from " + SALE_VOUCHER_TABLE + " saleVoucher " +
			" left join " + SALE_REFUND_TABLE + " saleRefund " +
			"  on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			" where saleRefund.id is null " +
			" and saleVoucher.redeem_sale_id is null " +
			" and cast(saleVoucher.expire as date) <= CURRENT_DATE " +
			" and cast(saleVoucher.expire as date) between ? and ?";

	/**
	 * The sum runs over tender rows. Example: tender 50.00, change_due 7.50 and cash_rounding 0.02
	 * give 42.48. The date cast drops the time of day, so both bound dates count in full. SUM
	 * gives null, not 0, when nothing matches. The same holds for every sum query here except the
	 * month and year totals.
	 */
	private static final String getCashSales =
			" select " +
			"  sum(tender.amount - sale.change_due - sale.cash_rounding) cash " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 201 " +
			" where tender.tender_type = 1 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getCreditSales =
			" select " +
			"  sum(tender.amount) credit " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 201 " +
			" where tender.tender_type = 2 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getDebitSales =
			" select " +
			"  sum(tender.amount) debit " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 201 " +
			" where tender.tender_type = 3 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getChequeSales =
			" select " +
			"  sum(tender.amount) cheque " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 201 " +
			" where tender.tender_type = 5 " +
			" and cast(sale.sale_date as date) between ? and ?";

	/**
	 * Each half binds the same start and end dates, so the parameters go start, end, start, end.
	 * Change due is taken off the tender_type 4 amount only when the sale has no tender_type 1
	 * row. Otherwise the full amount counts here, since getCashSales already subtracts change_due
	 * from the tender_type 1 amount. Example: tender_type 4 of 50 and tender_type 1 of 20 with
	 * change 5 give 50 here, and 15 less rounding in getCashSales. A tender_type 4 of 60 alone
	 * with change 10 gives 50.
	 */
	private static final String getVoucherRedeemSales =
			" select sum(vouchers) vouchers " +
			" from " +
			" ( " +
			"  select " +
			"   sum(tender1.amount - sale1.change_due) vouchers " +
			"  from " + SALE_TENDER_TABLE + " tender1 " +
			"  join " + SALE_TABLE + " sale1 " +
			"   on tender1.sale_id = sale1.id " +
			"    and txn_type = 201 " +
			"  where tender1.tender_type = 4 " +
			"  and cast(sale1.sale_date as date) between ? and ? " +
			"  and not exists " +
			"   ( " +
			"    select 1 " +
			"    from " + SALE_TABLE + " sale2 " +
			"    join " + SALE_TENDER_TABLE + " tender2 " +
			"      on sale2.id = tender2.sale_id " +
			"      and tender2.tender_type = 1 " +
			"    where tender2.sale_id = tender1.sale_id " +
			"  ) " +
			"   union all " +
			"  select " + 
			"   sum(tender1.amount) vouchers " +
			"  from " + SALE_TENDER_TABLE + " tender1 " + 
			"   join " + SALE_TABLE + " sale1 " + 
			"    on tender1.sale_id = sale1.id " + 
			"     and txn_type = 201 " + 
			"  where tender1.tender_type = 4 " +
			"  and cast(sale1.sale_date as date) between ? and ? " +
			"  and exists " +
			"   ( " +
			"    select 1 " +
			"    from " + SALE_TABLE + " sale2 " +
			"    join " + SALE_TENDER_TABLE + " tender2 " +
			"      on sale2.id = tender2.sale_id " +
			"      and tender2.tender_type = 1 " +
			"    where tender2.sale_id = tender1.sale_id " +
			"  ) " + 
			" ) voucherSales";

	/**
	 * Refunds add cash_rounding where sales subtract it.
	 */
	private static final String getCashRefunds =
			" select " +
			"  sum(tender.amount + sale.cash_rounding) cash " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 1 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getCreditRefunds =
			" select " +
			"  sum(tender.amount) credit " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 2 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getDebitRefunds =
			" select " +
			"  sum(tender.amount) debit " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 3 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getVoucherRefunds =
			" select " +
			"  sum(tender.amount) voucher " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 4 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getChequeRefunds =
			" select " +
			"  sum(tender.amount) cheque " +
			" from " + SALE_TENDER_TABLE + " tender " +
			" join " + SALE_TABLE + " sale " +
			"  on tender.sale_id = sale.id " +
			"  and txn_type = 202 " +
			" where tender.tender_type = 5 " +
			" and cast(sale.sale_date as date) between ? and ?";

	private static final String getCashTips =
			" select " +
			"  sum(tips.amount) cashAmount " +
			" from " + TIPS_TABLE + " tips " +
			" where tips.tender_type = 1 " +
			" and cast(tips.tip_date as date) between ? and ?";

	private static final String getCreditTips =
			" select " +
			"  sum(tips.amount) creditAmount " +
			" from " + TIPS_TABLE + " tips " +
			" where tips.tender_type = 2 " +
			" and cast(tips.tip_date as date) between ? and ?";

	private static final String getDebitTips =
			" select " +
			"  sum(tips.amount) debitAmount " +
			" from " + TIPS_TABLE + " tips " +
			" where tips.tender_type = 3 " +
			" and cast(tips.tip_date as date) between ? and ?";

	private static final String getChequeTips =
			" select " +
			"  sum(tips.amount) chequeAmount " +
			" from " + TIPS_TABLE + " tips " +
			" where tips.tender_type = 5 " +
			" and cast(tips.tip_date as date) between ? and ?";

	private static final String getCategoryServiceSales =
			" select " +
			"  sum(saleService.price + saleService.tax) as serviceSales " +
			" from " + SALE_SERVICE_TABLE + " saleService " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleService.sale_id = sale.id " +
			" where cast(sale.sale_date as date) between ? and ?";

	private static final String getCategoryProductSales =
			" select " +
			"  sum(saleStock.price + saleStock.tax) as productSales " +
			" from " + SALE_STOCK_TABLE + " saleStock " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleStock.sale_id = sale.id " +
			" where cast(sale.sale_date as date) between ? and ?";

	private static final String getCategoryVoucherSales =
			" select " +
			"  sum(saleVoucher.price + saleVoucher.tax) voucherSales " +
			" from " + SALE_VOUCHER_TABLE + " saleVoucher " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			" where cast(sale.sale_date as date) between ? and ?";

	/**
	 * Filtered by the date of the issuing sale, not by the date of the refund.
	 */
	private static final String getRefundedVoucherSales =
			" select " +
			"  sum(saleVoucher.price + saleVoucher.tax) refundedVoucherSales " +
			" from " + SALE_VOUCHER_TABLE + " saleVoucher " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleVoucher.issue_sale_id = sale.id " +
			" left join " + SALE_REFUND_TABLE + " saleRefund " +
			"  on saleVoucher.id = saleRefund.sale_stock_service_vchr_id " +
			" where saleRefund.id is not null " +
			" and cast(sale.sale_date as date) between ? and ?";
	
	/**
	 * Takes six parameters: the date range for cash_in, again for cash_out, then for the outer
	 * sale filter. Only terminals with a sale in the range appear, one row each. A terminal with
	 * no matching tenders gets 0 rather than null in either column. abs keeps cashOut positive
	 * whatever sign the tender amounts carry.
	 */
	private static final String getRegisterCashReconciliation =
			" select " +
			"  distinct terminal id, " +
			"  case when cash_in.cashIn is null then 0 else cash_in.cashIn end as cashIn, " +
			"  case when cash_out.cashOut is null then 0 else cash_out.cashOut end as cashOut " +
			" from " + SALE_TABLE + " saleRefunds " +
			" left join ( " +
			"  select " +
			"   terminal id, " +
			"   sum(tender.amount - sale.change_due - sale.cash_rounding) cashIn " +
			"  from " + SALE_TENDER_TABLE + " tender " +
			"  join " + SALE_TABLE + " sale " +
			"   on tender.sale_id = sale.id " +
			"    and txn_type = 201 " +
			"    and tender.tender_type = 1 " +
			"    and cast(sale.sale_date as date) between ? and ? " +
			"  group by terminal " +
			") cash_in " +
			"  on terminal = cash_in.id " +
			"left join ( " +
			"  select " +
			"   terminal id, " +
			"   sum(abs(tender.amount)) cashOut " +
			"  from " + SALE_TENDER_TABLE + " tender " +
			"  join " + SALE_TABLE + " sale " +
			"   on tender.sale_id = sale.id " +
			"    and txn_type = 202 " +
			"    and tender.tender_type = 1 " +
			"    and cast(sale.sale_date as date) between ? and ? " +
			"  group by terminal " +
			") cash_out " +
			"  on terminal = cash_out.id " +
			"where cast(saleRefunds.sale_date as date) between ? and ?";

	/**
	 * day_code is compared as bound. Only rostered rows of active, not deleted staff are returned.
	 */
	private static final String getRegularShiftStaff =
			" select " +
			"  weeklyRoster.staff_id, " +
			"  weeklyRoster.day_code, " +
			"  weeklyRoster.start_time, " +
			"  weeklyRoster.end_time " +
			" from " + ROSTER_WEEKLY_TABLE + " weeklyRoster " +
			" join " + STAFF_TABLE + " staff " +
			"  on weeklyRoster.staff_id = staff.id " +
			"  and staff.active = 1 " +
			"  and staff.deleted = 0 " +
			" where weeklyRoster.day_code = ? " +
			" and weeklyRoster.rostered = 1";

	/**
	 * Matched on the date the shift starts, so a shift running past midnight belongs only to its
	 * start day. Only active, not deleted staff are returned.
	 */
	private static final String getExtraShiftStaff =
			" select " +
			"  dailyRoster.staff_id, " +
			"  dailyRoster.start_shift, " +
			"  dailyRoster.end_shift " +
			" from " + ROSTER_DAILY_TABLE + " dailyRoster " +
			" join " + STAFF_TABLE + " staff " +
			"  on dailyRoster.staff_id = staff.id " +
			"  and staff.active = 1 " +
			"  and staff.deleted = 0 " +
			" where cast(dailyRoster.start_shift as Date) = ?";

	/**
	 * Leave is matched by its start date only.
	 */
	private static final String getLeaveStaff =
			" select " +
			"  leaveRoster.staff_id " +
			" from " + STAFF_LEAVE_TABLE + " leaveRoster " +
			" join " + STAFF_TABLE + " staff " +
			"  on leaveRoster.staff_id = staff.id " +
			"  and staff.active = 1 " +
			"  and staff.deleted = 0 " +
			" where cast(leaveRoster.start_leave as Date) = ?";

	private static final String getScheduleClosedDates =
			" select " +
			"  cast(closedDates.closed_date as date) " +
			" from " + CLOSED_DATES_TABLE + " closedDates " +
			" where cast(closedDates.closed_date as date) between ? and ?";
	
	/**
	 * sysibm.sysdummy1 has one row, so the query always returns exactly one row holding both
	 * counts. Takes four parameters: start and end for profiles, then start and end for walkins.
	 * start_timestamp is compared as a timestamp, not cast to a date, and the range includes both
	 * ends.
	 */
	private static final String getAppointmentClientTypes =
		" select " +
		"(" + 
			" select count(1) " +
			" from " + APPOINTMENT_TABLE + " appt1 " +
			" where appt1.client_id IS NOT NULL " +
			" and appt1.status in (" +
			" 1," +
			" 2," +
			" 4 " +
			")" +
			" and appt1.start_timestamp between ? and ?" +
		") as profiles," + 
		" (" + 
			" select count(1)" +
			" from " + APPOINTMENT_TABLE + " appt2" +
			" where appt2.client_id IS NULL" + 
			" and appt2.status in (" +
			" 1," +
			" 2," +
			" 4 " +
			")" +
			" and appt2.start_timestamp between ? and ?" + 
		") as walkins" + 
		" from sysibm.sysdummy1";

	/**
	 * sum(1) counts clients per sex. Clients with a null sex form a group of their own.
	 */
	private static final String getSexDemographics =
			" select " +
			"  client.sex, " +
			"  sum(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where client.active = 1 " +
			" and client.deleted = 0 " +
			" group by client.sex " +
			" order by cnt desc";

	/**
	 * Age is whole years from dob to today through the JDBC timestampdiff escape, and each band
	 * includes both of its ends. Example: 9 years and 11 months counts as 9, in '1 - 9'. A client
	 * under one year old, or with a null dob, falls in no band.
	 */
	private static final String getAgeDemographics =
			" select " +
			"  '1 - 9' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 1 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 9 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '10 - 19' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 10 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 19 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '20 - 29' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 20 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 29 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '30 - 39' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 30 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 39 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '40 - 49' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 40 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 49 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '50 - 59' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 50 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 59 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '60 - 69' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 60 " +
			" and {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} <= 69 " +
			" and client.active = 1 " +
			" and client.deleted = 0 " +
			" union all " +
			" select " +
			"  '70+' as age, " +
			"  count(1) as cnt " +
			" from " + CLIENT_TABLE + " client " +
			" where {fn timestampdiff(SQL_TSI_YEAR, cast(client.dob as date), CURRENT_DATE)} >= 70 " +
			" and client.active = 1 " +
			" and client.deleted = 0";

	/**
	 * Counts are per staff id and full name, most requested first. start_timestamp is compared as
	 * a timestamp, inclusive at both ends.
	 */
	private static final String getPopularStaff =
			" select " +
			"  staff.id as staffId, " +
			"  staff.first_name || ' ' || staff.last_name as staffName, " +
			"  count(1) as requests " +
			" from " + APPOINTMENT_TABLE + " appt " +
			" left join " + STAFF_TABLE + " staff " +
			"  on appt.staff_id = staff.id " +
			" where appt.staff_request = 1 " +
			" and appt.status in " +
			" ( " +
			"  1, " +
			"  2, " +
			"  4 " +
			" ) " +
			" and appt.start_timestamp between ? and ? " +
			" group by staff.id, staff.first_name || ' ' || staff.last_name " +
			" order by requests desc";
	
	/**
	 * union all, not union, so two lines with the same staff, name and price are both summed
	 * instead of collapsing into one. Products are credited to saleStock.staff_id, and services to
	 * the staff on the linked appointment. The date range is bound twice, first for products and
	 * then for services.
	 */
	private static final String getStaffTotalSales =
			" select " + 	
			"   totalSales.staffId as staffId, " +
			"   totalSales.staffName as staffName, " +
			"   sum(totalSales.price) as totalSales " +
			" from ( " + 
			"    select " +		
			"     staff.id as staffId, " +
			"     staff.first_name || ' ' || staff.last_name as staffName, " +
			"     saleStock.price + saleStock.tax as price " +
			"    from " + SALE_STOCK_TABLE + " saleStock " +
			"    left join " + SALE_TABLE + " sale " +
			"     on saleStock.sale_id = sale.id " +
			"    left join " + STAFF_TABLE + " staff " +
			"     on saleStock.staff_id = staff.id " +
			"    where cast(sale.sale_date as date) between ? and ? " +
			"    union all " +
			"    select " +
			"     staff.id as staffId, " +
		    "     staff.first_name || ' ' || staff.last_name as staffName, " +
			"     saleService.price + saleService.tax as price " +
			"    from " + SALE_SERVICE_TABLE + " saleService " +
			"    left join " + SALE_TABLE + " sale " +
			"     on saleService.sale_id = sale.id " +
			"    left join " + APPOINTMENT_TABLE + " appointment " +
			"     on saleService.appointment_id = appointment.id " +
			"    left join " + STAFF_TABLE + " staff " +
			"     on appointment.staff_id = staff.id " +
			"    where cast(sale.sale_date as date) between ? and ? " +
			" ) totalSales " +
			" group by totalSales.staffId, totalSales.staffName " +
			" order by sum(totalSales.price) desc";
	
	private static final String getProductTotalSales =
			" select " +
			"  stock.id as stockId, " +
			"  stock.long_name as stockLongName, " +
			"  sum(saleStock.price + saleStock.tax) as price " +
			" from " + SALE_STOCK_TABLE + " saleStock " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleStock.sale_id = sale.id " +
			" left join " + STOCK_TABLE + " stock " +
			"  on saleStock.stock_id = stock.id " +
			" where cast(sale.sale_date as date) between ? and ? " +
			" group by stock.id, stock.long_name " +
			" order by sum(saleStock.price + saleStock.tax) desc";
	
	private static final String getServiceTotalSales =
			" select " +
			"  service.id as serviceId, " +
			"  service.long_name as serviceLongName, " +
			"  sum(saleService.price + saleService.tax) as price " +
			" from " + SALE_SERVICE_TABLE + " saleService " +
			" left join " + SALE_TABLE + " sale " +
			"  on saleService.sale_id = sale.id " +
			" left join " + APPOINTMENT_TABLE + " appointment " +
			"  on saleService.appointment_id = appointment.id " +
			" left join " + SERVICE_TABLE + " service " +
			"   on appointment.service_id = service.id " +
			" where cast(sale.sale_date as date) between ? and ? " +
			" group by service.id, service.long_name " +
			" order by sum(saleService.price + saleService.tax) desc";
	
	/**
	 * Parameters are year, month, year, month, with month from 1 to 12. The case turns the null
	 * sum of a month with no sales into 0. union all keeps equal-priced lines from collapsing into
	 * one.
	 */
	private static final String getMonthSales =
			" select " +
			"  case when sum(totalSales.price) is null then 0 else sum(totalSales.price) end as totalSales " +
			" from ( " +
			"   select " +
			"    saleStock.price + saleStock.tax as price " +
			"   from " + SALE_STOCK_TABLE + " saleStock " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleStock.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +
			"   and month(sale.sale_date) = ? " +	
			"   union all " +
			"   select " +
			"    saleService.price + saleService.tax as price " +
			"   from " + SALE_SERVICE_TABLE + " saleService " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleService.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +
			"   and month(sale.sale_date) = ? " +
			" ) totalSales";
	
	/**
	 * The year is bound twice, once per branch. An empty year gives 0, not null.
	 */
	private static final String getYearSales =
			" select " +
			"  case when sum(totalSales.price) is null then 0 else sum(totalSales.price) end as totalSales " +
			" from ( " +
			"   select " +
			"    saleStock.price + saleStock.tax as price " +
			"   from " + SALE_STOCK_TABLE + " saleStock " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleStock.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +	
			"   union all " +
			"   select " +
			"    saleService.price + saleService.tax as price " +
			"   from " + SALE_SERVICE_TABLE + " saleService " +
			"   left join " + SALE_TABLE + " sale " +
			"    on saleService.sale_id = sale.id " +
			"   where year(sale.sale_date) = ? " +
			" ) totalSales";
	
	/**
	 * Overwrites reportTarget if it already exists. The first row holds the column labels from the
	 * result set metadata, and then every remaining row is read to the end, so a forward-only rs
	 * is used up afterwards. Closing the printer also closes the FileWriter.
	 */
	private static void writeReportCsv(String reportTarget, ResultSet rs) throws IOException, SQLException  {		
		FileWriter fileWriter = new FileWriter(reportTarget);
		
		try (CSVPrinter csvPrinter = new CSVPrinter(fileWriter, CSVFormat.DEFAULT)){
			csvPrinter.printHeaders(rs);
			csvPrinter.printRecords(rs);
		}
	}
	
	/**
	 * Binds staffId at 1 and the start and end timestamps at 2 and 3, then writes every row of the
	 * result to reportFile as CSV.
	 */
	public static void writePendingAppointmentsByStaff(String staffId, LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getPendingAppointmentsByStaff);
			ps.setString(1, staffId);
			// The LocalDateTime is read in the JVM default zone before it becomes an epoch-based
			// Timestamp, so the same input gives a different instant on a machine set to another
			// zone. A local time inside a daylight-saving gap is moved forward by the length of
			// the gap. One inside an overlap takes the earlier offset.
			ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
			Date convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(2, new Timestamp(convertedDate.getTime()));
			zdt = endDate.atZone(ZoneId.systemDefault());
			convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(3, new Timestamp(convertedDate.getTime()));
			
			rs = ps.executeQuery();
			writeReportCsv(reportFile, rs);
		} finally {
			// Result set, statement and connection are let go in reverse order of acquisition. The
			// connection goes back through DatabaseManager instead of being closed here.
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	public static void writePendingAppointmentsByClient(String clientId, LocalDateTime startDate, LocalDateTime endDate, String reportFile) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int index = 0;

		try {
			conn = DatabaseManager.getConnection();
			
			// An empty clientId selects the walk-in query, which has no client parameter, so the
			// timestamps bind at 1 and 2. Otherwise the client id takes 1 and the timestamps take
			// 2 and 3, and the shared index counter keeps both layouts in step. A null clientId
			// throws NullPointerException here.
			if(clientId.equals("")) {
				ps = conn.prepareStatement(getPendingAppointmentsByWalkin);
			} else {
				ps = conn.prepareStatement(getPendingAppointmentsByClient);
				ps.setString(++index, clientId);
			}
			
			ZonedDateTime zdt = startDate.atZone(ZoneId.systemDefault());
			Date convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));
			zdt = endDate.atZone(ZoneId.systemDefault());
			convertedDate = Date.from(zdt.toInstant());
			ps.setTimestamp(++index, new Timestamp(convertedDate.getTime()));
			
			rs = ps.executeQuery();	
			writeReportCsv(reportFile, rs);
		} finally {
			if(rs != null) rs.close();
			if(ps != null) ps.close();
			DatabaseManager.releaseConnection(conn);
		}
	}

}
