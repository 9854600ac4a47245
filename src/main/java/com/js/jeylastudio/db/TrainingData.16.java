package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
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

/**
 * Builds sample appointments and their sales. Neither method assigns these id fields, so they must
 * already hold ids of existing staff, client, service and stock rows before either method runs.
 */
public class TrainingData {

    private static String staffId1;
    private static String staffId2;
    private static String staffId4;
    private static String clientId1;
    private static String clientId2;
    private static String clientId5;
    private static String clientId7;
    private static String clientId8;
    private static String serviceId4a;
    private static String serviceId4b;
    private static String serviceId4c;
    private static String serviceId10;
    private static String serviceId11;
    private static String serviceId16;
    private static String serviceId23;
    private static String serviceId24;
    private static String stockId1;
    private static String stockId3;
    private static String stockId4;

    /**
     * Inserts three appointments on apptDay's date, each followed by its sale. Only the year,
     * month and day of apptDay are used; its time of day is ignored. Each sale is paid in full
     * with a single payment type: 2, then 1, then 3.
     */
    private static void insertMonSales(LocalDateTime apptDay) throws Exception {
        // Each insert starts at least one millisecond after the previous one.
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId11);
        appointment.setClientId(clientId7);
        // The start, end and duration must agree: 9:00 to 9:30 is the 30 set below.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(30);
        // Missing keys or non-numeric text in the bundle throw here. The scale follows the default
        // locale's currency, so "45.5" becomes 45.50 for a two-digit currency and 46 for a
        // zero-digit one, with HALF_UP rounding. Currency.getInstance throws if the default locale
        // has no country.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId11);
        // Tax rate and the tax-included flag come from the stored service, not the appointment.
        // Both are set before calculateTotals runs, so the totals use them.
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        Stock stockItem = StockDbManager.getStockById(stockId3);

        SaleInvoiceRowItem stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        // Staff and client are set to match the appointment, so both rows of the sale belong to
        // the same visit.
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId7);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        // payment type -> amount paid with that type
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        // All five payment keys are filled. Only key 2 carries the amount, and it equals the sum
        // of both row totals.
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The sale is stamped at the appointment's 9:30 end time.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30), saleItems, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId10);
        appointment.setClientId(clientId5);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band3Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId10);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        stockItem = StockDbManager.getStockById(stockId4);

        stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId1);
        stockInvoiceItem.setClientId(clientId5);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();

        saleItems.clear();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        // The cash entry holds what getCashTendered returns for the total and the bundle's note
        // amount, not the total itself.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()),
                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));

        breakdown.clear();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45), saleItems, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId2);
        appointment.setServiceId(serviceId16);
        appointment.setClientId(clientId8);
        // This overlaps staffId1's 10:00 to 10:45 appointment, but it belongs to a different staff
        // member and client.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 20)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(20);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId16);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        stockItem = StockDbManager.getStockById(stockId1);

        stockInvoiceItem = new SaleInvoiceRowItem(stockItem);
        stockInvoiceItem.setStaffId(staffId2);
        stockInvoiceItem.setClientId(clientId8);
        stockInvoiceItem.setTaxAsDecimal(stockItem.getTaxPercentage());
        stockInvoiceItem.setPriceIncludeTax(stockItem.getPriceIncludeTax());
        stockInvoiceItem.calculateTotals();

        saleItems.clear();
        saleItems.add(serviceInvoiceItem);
        saleItems.add(stockInvoiceItem);

        breakdown.clear();
        breakdown.put(1, BigDecimal.ZERO);
        // This sale is paid entirely through key 3.
        breakdown.put(3, serviceInvoiceItem.getTotalCost().add(stockInvoiceItem.getTotalCost()));
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 20), saleItems, breakdown, "");
    }

    private static void insertTueSales(LocalDateTime apptDay) throws Exception {
        // Inserts five appointments on apptDay's date. Only the first three get a sale: the first
        // two are paid through key 5, the third through key 1 via getCashTendered. The last two
        // appointments are stored without a sale.
        Thread.sleep(1);
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId(serviceId23);
        appointment.setClientId(clientId2);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 30)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(15);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band2Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        Service service = ServiceDbManager.getServiceByServiceId(serviceId23);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> serviceItemList = new ArrayList<>();
        serviceItemList.add(serviceInvoiceItem);

        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        // The whole service total goes to key 5. The other keys stay at zero.
        breakdown.put(5, serviceInvoiceItem.getTotalCost());

        // The sale is stamped at 10:00, fifteen minutes after this appointment's 9:45 end.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0), serviceItemList, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId4);
        appointment.setServiceId(serviceId24);
        appointment.setClientId(clientId2);
        // This starts exactly at the previous appointment's 9:45 end, for the same staff and
        // client.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 9, 45)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(false);
        appointment.setDuration(15);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band2Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId24);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        serviceItemList.clear();
        serviceItemList.add(serviceInvoiceItem);

        breakdown.clear();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, serviceInvoiceItem.getTotalCost());

        // Stamped at 10:02, two minutes after the first sale, so the two sales on this day keep
        // distinct times.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 2), serviceItemList, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4a);
        appointment.setClientId(clientId1);
        // This and the next two appointments chain back to back for clientId1: 10:00 to 10:45,
        // 10:45 to 11:30, 11:30 to 12:15. Each is 45 minutes, matching its duration.
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 0)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band3Price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        AppointmentDbManager.insertAppointment(appointment);

        serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        service = ServiceDbManager.getServiceByServiceId(serviceId4a);
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        serviceItemList.clear();
        serviceItemList.add(serviceInvoiceItem);

        // Only the 4a service total is tendered. The 4b and 4c appointments below get no sale.
        BigDecimal cashTender = getCashTendered(serviceInvoiceItem.getTotalCost(),
                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.cashTransactionNoteAmt"))));

        breakdown.clear();
        breakdown.put(1, cashTender);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        // The 4a sale is stamped at 12:15, the end of the 4c appointment inserted below, not at
        // its own 10:45 end.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 15), serviceItemList, breakdown, "");

        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4b);
        appointment.setClientId(clientId1);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 10, 45)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        // The note text comes from the resource bundle, so it follows the bundle's locale.
        appointment.setNote(JeylaStudio.getResourceBundle().getString("training.appointment.processing.note"));
        // This quote price keeps whatever scale the parsed bundle value has; no currency scaling
        // is applied here.
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);

        // This appointment is stored without a sale, like the previous one.
        Thread.sleep(1);
        appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId4c);
        appointment.setClientId(clientId1);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 11, 30)).getTime()));
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 15)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band3Price"))));
        AppointmentDbManager.insertAppointment(appointment);

    }

}
