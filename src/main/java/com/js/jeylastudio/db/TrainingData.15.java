package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.txnmsg.TxnDeleteAppointment;
import com.js.jeylastudio.txnmsg.TxnNewRefund;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TrainingData {
	    /*
     * Generate canned data to train users.
     */
    private static String serviceId16;
    /**
     * These ids are read by the insert methods, so they must hold valid ids before any of them
     * run.
     */
    private static String staffId1;
    private static String clientId10;

    static private void insertTrainingRefunds() throws Exception {
        /*
         * Book appointment
         */
        LocalDateTime apptDate = LocalDateTime.now().minusMonths(1);
        // The window runs from 25 December 00:01 of last year to 1 January 23:59 of this year. For
        // example, if today is 28 January, apptDate is 28 December and is moved back to 21
        // December. A date in late December of the current year falls outside this window.
        if (apptDate.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 0, 1)) && apptDate.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 1, 23, 59))) {
            //appt date is over new year period. Safer to move to a previous week.
            apptDate = apptDate.minusWeeks(1);
        }

        // ISO day 7 is Sunday. A Sunday date is moved back to Saturday, so apptDate is never a
        // Sunday after this step.
        if (apptDate.getDayOfWeek().getValue() == 7) {
            apptDate = apptDate.minusDays(1);
        }
        // This keeps consecutive appointment creations at least one millisecond apart.
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId16);
        appointment.setWalkinFirstName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.firstName"));
        appointment.setWalkinLastName(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.lastname"));
        appointment.setWalkinContactNbr(JeylaStudio.getResourceBundle().getString("training.appointment.walkin9.contactNbr"));
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 13, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 13, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        // The bundle price is parsed as a double and rounded HALF_UP to the default currency's
        // fraction digits, for example "12.345" with 2 digits becomes 12.35. Currency.getInstance
        // throws if the default locale has no country.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        /*
         * Sell the service and get cash, calculate change
         */
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId16);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);

        // The cash tendered is derived from the service total and the note amount read from the
        // resource bundle.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost(), BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        // Every key from 1 to 5 is filled, with unused ones set to zero. Only key 1 carries the
        // cash tendered.
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The sale is dated on apptDate, not the current time.
        String saleId = transactSaleItems(apptDate, saleItems, breakdown, "");
        // The refund must point at the service row of the original sale, not the sale itself. That
        // is why the sale id is resolved to its service sale id here.
        String apptServiceSaleId = SaleDbManager.getServiceSaleId(saleId, serviceInvoiceItem.getAppointmentItem().getId());

        /*
         * Cancel the service and refund the full amount as a credit note seperate to the original cash
         */
        Invoice refund = new Invoice();
        // The refund mirrors the sale with negated totals, and change carries the positive amount.
        // A total of 50.00 gives ttlCost -50.00, ttlTax as the negated tax, and change 50.00.
        refund.setTtlCost(serviceInvoiceItem.getTotalCost().multiply(new BigDecimal(-1)));
        refund.setTtlTax(serviceInvoiceItem.getTax().multiply(new BigDecimal(-1)));
        refund.setTendered(BigDecimal.ZERO);
        refund.setChange(serviceInvoiceItem.getTotalCost());
        refund.setBalance(BigDecimal.ZERO);

        Map<Integer, BigDecimal> refundBreakdown = new HashMap<>();
        refundBreakdown.put(2, BigDecimal.ZERO);
        refundBreakdown.put(3, BigDecimal.ZERO);
        refundBreakdown.put(4, BigDecimal.ZERO);
        refundBreakdown.put(5, BigDecimal.ZERO);
        
        //once all the tenders are summed the total amount will be correct
        refundBreakdown.put(1, serviceInvoiceItem.getTotalCost().multiply(new BigDecimal(-1)));

        // The transaction object is built here to supply the id, type and refund invoice id used
        // by the dated inserts below.
        TxnNewRefund refundTxn = new TxnNewRefund(refund,
                                                  apptServiceSaleId,//cancelled by from original appointment sale service
                                                  staffId1,//cancelled by
                                                  JeylaStudio.getResourceBundle().getString("training.sale.refund.reason"),
                                                  refundBreakdown,
                                                  false,
                                                  service.getShortName(),
                                                  service.getLongName(),
                                                  service.getDisplayId(),
                                                  BigDecimal.ZERO);//short name, long name, id

        /*
         * insert into DB on the next day
         */
        LocalDateTime refundDate = apptDate.plusDays(1);
        // apptDate is never a Sunday, so this only triggers when the appointment was on a
        // Saturday. That refund is moved forward to Monday.
        if (refundDate.getDayOfWeek().getValue() == 7) {
            refundDate = refundDate.plusDays(1);
        }

        // The sale header is written first with the shifted refundDate. The refund item and the
        // tender below reference the same txn id.
        SaleDbManager.insertNewSaleForDate(refundTxn.getTxnId(),
                                           refundTxn.getTxnType(), 
                                           refund.getTtlCost(), 
                                           refund.getTtlTax(), 
                                           refund.getTendered(),
                                           refund.getChange(),
                                           BigDecimal.ZERO,
                                           refundDate);
        SaleDbManager.insertRefundSaleItem(refundTxn.getRefundSaleInvoice().getId(), //primary id of refunded service pk id
                                           refundTxn.getTxnId(),//sale id parent
                                           staffId1,//refunded by
                                           JeylaStudio.getResourceBundle().getString("training.sale.refund.reason"),
                                           apptServiceSaleId);//foreign key
        // The tender is the absolute value of the negative total, so a ttlCost of -50.00 records
        // 50.00 under key 1. Adding zero leaves the value unchanged.
        SaleDbManager.insertSaleTender(refundTxn.getTxnId(), 
                                       1, 
                                       refund.getTtlCost().add(BigDecimal.ZERO).abs());
    }

    //appointment was prebooked then cancelled
    static private void insertTrainingCancelledAppointments() throws Exception {
        // This uses the same new-year window as the refund data, but starts one week back, so it
        // can land two weeks back.
        LocalDateTime apptDate = LocalDateTime.now().minusWeeks(1);
        if (apptDate.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 0, 1)) && apptDate.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 1, 23, 59))) {
            //appt date is over new year period. Safer to move a week ago.
            apptDate = apptDate.minusWeeks(1);
        }

        if (apptDate.getDayOfWeek().getValue() == 7) {
            apptDate = apptDate.minusDays(1);
        }
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId16);
        appointment.setClientId(clientId10);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 14, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDate.getYear(), apptDate.getMonthValue(), apptDate.getDayOfMonth(), 14, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(30);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        Staff staff = new Staff();
        staff.setId(staffId1);
        // Only the id of this transaction is used, as the cancellation record's id.
        TxnDeleteAppointment deleteApptTxn = new TxnDeleteAppointment(appointment, staff, JeylaStudio.getResourceBundle().getString("training.appt.cancel.reason"));

        /*
         * Record the cancellation a week before the appointment date
         */
        LocalDateTime cancelDate = apptDate.minusWeeks(1);
        // appointment.getId() is read only after insertAppointment, so the appointment must be
        // inserted before it is deleted. The cancellation record is then written with the earlier
        // cancelDate.
        AppointmentDbManager.deleteAppointment(appointment.getId());
        AppointmentDbManager.insertApptCancelledOnDate(deleteApptTxn.getId(),
                                          appointment.getId(),
                                          staff.getId(),
                                          JeylaStudio.getResourceBundle().getString("training.appt.cancel.reason"),
                                          cancelDate);
    }

    /**
     * This creates a walk-in appointment and records one cash sale holding both the service and
     * one stock item. stockId must resolve to an existing stock row.
     */
    static private void insertWalkinCashApptWthProduct(BigDecimal price, String staffId, String serviceId, String stockId, String firstName, String lastName, String contactNbr, LocalDateTime apptStart, LocalDateTime apptEnd ) throws Exception {
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId);
        appointment.setServiceId(serviceId);
        appointment.setWalkinFirstName(firstName);
        appointment.setWalkinLastName(lastName);
        appointment.setWalkinContactNbr(contactNbr);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(apptStart).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(apptEnd).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(price);
        AppointmentDbManager.insertAppointment(appointment);

        /*
         * Sell the service and get cash, calculate change
         * add a product and get cash as well
         */
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        
        Stock stockItem = StockDbManager.getStockById(stockId);
        // The staff id is set explicitly on the stock row, while the service row is built from the
        // appointment, which already carries a staff id.
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        // The cash tendered covers the combined service and stock totals in a single tender.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()), 
                                                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The sale is dated at the appointment end, so it follows the booked slot.
        transactSaleItems(apptEnd, saleItems, breakdown, "");
    }
    
    //Walkin service cash sale only
    static private void insertWalkinCashAppt(BigDecimal price, String staffId, String serviceId, String firstName, String lastName, String contactNbr, LocalDateTime apptStart, LocalDateTime apptEnd ) throws Exception {
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId);
        appointment.setServiceId(serviceId);
        appointment.setWalkinFirstName(firstName);
        appointment.setWalkinLastName(lastName);
        appointment.setWalkinContactNbr(contactNbr);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(apptStart).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(apptEnd).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(price);
        AppointmentDbManager.insertAppointment(appointment);

        /*
         * Sell the service and get cash, calculate change
         */
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        // The tax and price-includes-tax flag come from the stored service and must be set before
        // calculateTotals.
        Service service = ServiceDbManager.getServiceByServiceId(serviceId);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);

        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost(), BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        transactSaleItems(apptEnd, saleItems, breakdown, "");
    }
}
