package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.txnmsg.TxnHeader;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.util.JsDateUtil;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Creates sample appointments and their matching sales as training data.
 */
public class TrainingData {
    /**
     * Every insert method reads these ids and passes them straight to the managers. They must hold
     * ids of existing rows before any insert method runs. For example, an unknown service id would
     * leave the service lookup with nothing to read the tax from.
     */
    private static String staffId1;
    private static String clientId3;
    private static String clientId4;
    private static String clientId6;
    private static String clientId9;
    private static String serviceId11;
    private static String serviceId16;
    private static String serviceId20;
    private static String serviceId21;
    private static String stockId1;
    private static String stockId4;
    private static String stockId5;
    private static String stockId6;
    
    private static void insertWedSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Wednesday
        //Band 3 price, 45 minute appointment
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId20);
        appointmentItem.setClientId(clientId3);
        // Start and end share the day of apptDay. The gap between them must match setDuration
        // below: 9:00 to 9:45 is 45 minutes.
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(false);
        appointmentItem.setDuration(45);
        // The price is read from the resource bundle as text and scaled to the default currency's
        // fraction digits. With two digits, "45.5" becomes 45.50. Locale.getDefault() must include
        // a country, or Currency.getInstance throws.
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        // The appointment is inserted before the invoice row is built from it. Its id is later
        // used for the service sale row and the status update.
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId20);
        // Tax rate and the inclusion flag come from the stored service and are set before
        // calculateTotals runs.
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId5);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        // The stock row carries the same staff and client as the appointment, so both rows of the
        // sale point to the same people.
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId3);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Add sale items to database
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        tenderBreakdown.put(1, BigDecimal.ZERO);
        tenderBreakdown.put(3, BigDecimal.ZERO);
        // The whole amount goes to tender 2 and all other tenders are zero. Each of the five keys
        // must be present for transactSaleItems.
        tenderBreakdown.put(2, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        // The sale is dated at the appointment's end time, 9:45.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45), saleItems, tenderBreakdown,"");
    }

    private static void insertThuSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Thursday
        //Staff-requested 20 minute appointment at band 3 price
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId16);
        appointmentItem.setClientId(clientId9);
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 50)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(true);
        appointmentItem.setDuration(20);
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId16);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId1);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId9);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Add sale items to database
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        tenderBreakdown.put(1, BigDecimal.ZERO);
        tenderBreakdown.put(3, BigDecimal.ZERO);
        tenderBreakdown.put(2, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        // The sale is dated at the 12:50 end of this appointment.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 50), saleItems, tenderBreakdown,"");
    }

    private static void insertFriSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Friday
        //Staff-requested 45 minute appointment at band 3 price, paid in cash
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId21);
        appointmentItem.setClientId(clientId4);
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(true);
        appointmentItem.setDuration(45);
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId21);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId4);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId4);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Cash transaction
        //Add sale items to database
        BigDecimal totalCost = serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost());
        // The note amount comes from the resource bundle. Cash is rounded up to whole notes, so
        // this sale records positive change.
        BigDecimal cashTender = getCashTendered(totalCost, BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        // Only the cash tender is non-zero for this sale.
        tenderBreakdown.put(1, cashTender);
        tenderBreakdown.put(3, BigDecimal.ZERO);
        tenderBreakdown.put(2, BigDecimal.ZERO);
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        transactSaleItems(
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45),
                saleItems,
                tenderBreakdown,
                ""
        );
    }

    private static void insertSatSales(LocalDateTime apptDay) throws Exception {
        Thread.sleep(1);
        //Saturday
        //Staff-requested 30 minute appointment at band 3 price
        DrawableAppointment appointmentItem = new DrawableAppointment();
        appointmentItem.setStaffId(staffId1);
        appointmentItem.setServiceId(serviceId11);
        appointmentItem.setClientId(clientId6);
        appointmentItem.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointmentItem.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointmentItem.setStatus((short) 1);
        appointmentItem.setStaffRequest(true);
        appointmentItem.setDuration(30);
        BigDecimal servicePrice = BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP);
        appointmentItem.setQuotePrice(servicePrice);
        AppointmentDbManager.insertAppointment(appointmentItem);
        //Generate an invoice item for the appointment
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointmentItem);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId11);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();
        //Add a stock item
        Stock stockItem = StockDbManager.getStockById(stockId6);
        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId6);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);
        //Add sale items to database
        Map<Integer, BigDecimal> tenderBreakdown = new HashMap();
        tenderBreakdown.put(1, BigDecimal.ZERO);
        // This sale is paid entirely through tender 3.
        tenderBreakdown.put(3, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        tenderBreakdown.put(2, BigDecimal.ZERO);
        tenderBreakdown.put(4, BigDecimal.ZERO);
        tenderBreakdown.put(5, BigDecimal.ZERO);
        // The sale is dated at the 9:30 end of this appointment.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30), saleItems, tenderBreakdown,"");

    }
    
    /**
     * Writes one sale header, one row per sale item and one row per positive tender, all under the
     * same transaction id, and returns that id. The tender map must hold keys 1 to 5. A missing
     * key makes get return null and the sum below throws.
     */
    private static String transactSaleItems(
            LocalDateTime apptDayTime,
            ArrayList<SaleInvoiceRowItem> saleItems,
            Map<Integer, BigDecimal> tenderBreakdown,
            String voucherId
    ) throws Exception {
        TxnHeader sale = new TxnHeader((short) 201);
        BigDecimal totalCost = BigDecimal.ZERO;
        BigDecimal totalTax = BigDecimal.ZERO;
        for (SaleInvoiceRowItem item : saleItems) {
            totalCost = totalCost.add(item.getPrice().add(item.getTax()));
            totalTax = totalTax.add(item.getTax());
        }
        // The tender is the sum of all five entries. Change is stored as tender minus the sum of
        // price plus tax. With a single tender equal to the total, change is zero. With the
        // rounded-up cash tender, change is positive.
        BigDecimal tender = tenderBreakdown.get(1)
                .add(tenderBreakdown.get(3))
                .add(tenderBreakdown.get(2))
                .add(tenderBreakdown.get(4))
                .add(tenderBreakdown.get(5));
        SaleDbManager.insertNewSaleForDate(
                sale.getTxnId(),
                sale.getTxnType(),
                totalCost,
                totalTax,
                tender,
                tender.subtract(totalCost),
                BigDecimal.ZERO,
                apptDayTime
        );
        for (SaleInvoiceRowItem item : saleItems) {
            // Only item types 1, 2 and 3 are written. Any other type is skipped without a row or
            // an error.
            switch (item.getItemType()) {
                case 1:
                    SaleDbManager.insertServiceSaleItem(
                            item.getId(),
                            sale.getTxnId(),
                            item.getAppointmentItem().getId(),
                            item.getComment(),
                            item.getPrice(),
                            item.getTax()
                    );
                    //Mark appointment as complete
                    AppointmentDbManager.updateAppointmentStatus(item.getAppointmentItem().getId(), (short) 4);
                    break;
                case 2:
                    SaleDbManager.insertStockSaleItem(
                            item.getId(),
                            sale.getTxnId(),
                            item.getProductItem().getId(),
                            item.getStaffId(),
                            item.getClientId(),
                            item.getComment(),
                            item.getPrice(),
                            item.getTax()
                    );
                    break;
                case 3:
                    SaleDbManager.insertVoucherSaleItem(
                            item.getVoucherItem().getId(),
                            sale.getTxnId(),
                            item.getStaffId(),
                            item.getComment(),
                            item.getPrice(),
                            item.getTax(),
                            item.getVoucherItem().getToField(),
                            item.getVoucherItem().getMessageField(),
                            item.getVoucherItem().getFromField(),
                            item.getVoucherItem().getAmount(),
                            item.getVoucherItem().getExpiryDate()
                    );
                    break;
            }
        }
        // Zero and negative tender entries are skipped, so a sale paid by one method gets exactly
        // one tender row.
        if (tenderBreakdown.get(1).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 1, tenderBreakdown.get(1));
        }
        if (tenderBreakdown.get(3).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 3, tenderBreakdown.get(3));
        }
        if (tenderBreakdown.get(2).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 2, tenderBreakdown.get(2));
        }
        // Tender type 4 also redeems the voucher named by voucherId. The callers here always pass
        // zero for key 4 and an empty id, so this branch never runs from them.
        if (tenderBreakdown.get(4).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 4, tenderBreakdown.get(4));
            SaleDbManager.redeemVoucher(sale.getTxnId(), voucherId);
        }
        if (tenderBreakdown.get(5).signum() == 1) {
            SaleDbManager.insertSaleTender(sale.getTxnId(), 5, tenderBreakdown.get(5));
        }
        return sale.getTxnId();
    }

    /**
     * Returns the smallest payment in whole notes that covers the total. When the total is below
     * one note, that single note is returned. Otherwise the note count is rounded up to one
     * significant digit: a total of 73 with a note of 20 gives 3.65 notes, rounded up to 4, so 80
     * is tendered. A total equal to the note gives exactly one note.
     */
    private static BigDecimal getCashTendered(BigDecimal totalCost, BigDecimal note) {
        if (totalCost.compareTo(note) <= -1) {
            return note;
        } else {
            // The division has no MathContext, so it only succeeds when the quotient has a finite
            // decimal expansion.
            BigDecimal numberOfNotes = totalCost.divide(note);
            // The note count is rounded up to one significant digit.
            numberOfNotes = numberOfNotes.round(new MathContext(1, RoundingMode.UP));
            return numberOfNotes.multiply(note);
        }
    }
}
