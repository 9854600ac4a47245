package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.txnmsg.TxnHeader;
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
import java.util.UUID;

/**
 * Inserts dated sample voucher sales, a voucher redemption and staff tips, placed relative to the
 * current clock so the data stays recent whenever it is loaded. The staff, service and client ids
 * below must name existing records before any insert method runs.
 */
public class TrainingData {

    private static String staffId1;
    private static String staffId2;
    private static String staffId3;
    private static String staffId4;
    private static String serviceId21;
    private static String clientId4;

    /**
     * Set only by insertTrainingVoucherSales and read by insertTrainingVoucherRedeem, so the sales
     * must be inserted first; otherwise the redemption is linked to null instead of the first
     * voucher.
     */
    private static String voucherId;
    
    
    private static void insertTrainingVoucherSales() throws Exception {
        //Voucher purchased 6 months ago with staff1
        Voucher voucher = new Voucher();
        TrainingData.voucherId = UUID.randomUUID().toString();
        voucher.setId(TrainingData.voucherId);
        //expiry 6 months from now
        voucher.setExpiryDate(LocalDateTime.now().plusMonths(6));
        // Scales the bundle value to the default currency's minor units, rounding half up. With
        // two fraction digits, "12.345" becomes 12.35 and "50" becomes 50.00. getString throws
        // MissingResourceException for an absent key, and parseDouble throws NumberFormatException
        // for non-numeric text. Currency.getInstance throws IllegalArgumentException when the
        // default locale has no supported country.
        voucher.setAmount(BigDecimal
                .valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.voucher.amount.1")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                RoundingMode.HALF_UP)
        );
        voucher.setStaffId(staffId1);            
        SaleInvoiceRowItem voucherInvoiceItem = new SaleInvoiceRowItem(voucher);            
        // calculateTotals must run before getTotalCost is read below, so key 2 holds the total
        // this call computes.
        voucherInvoiceItem.calculateTotals();
        
        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(voucherInvoiceItem);
        
        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, voucherInvoiceItem.getTotalCost());
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        //6 months ago
        transactSaleItems(
                LocalDateTime.of(
                        LocalDateTime.now().minusMonths(6).getYear(),
                        LocalDateTime.now().minusMonths(6).getMonthValue(),
                        LocalDateTime.now().minusMonths(6).getDayOfMonth(),
                        13, 0),
                saleItems, breakdown, "");
        
        //2nd voucher purchased
        voucher = new Voucher();
        voucher.setId(UUID.randomUUID().toString());
        //expiry 11 months from now
        voucher.setExpiryDate(LocalDateTime.now().plusMonths(11));
        voucher.setAmount(BigDecimal
                .valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.voucher.amount.2")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                RoundingMode.HALF_UP)
        );
        voucher.setStaffId(staffId1);            
        voucherInvoiceItem = new SaleInvoiceRowItem(voucher);            
        voucherInvoiceItem.calculateTotals();
        // The list and map from the first sale are cleared and refilled so the second sale carries
        // only the second voucher.
        saleItems.clear();
        saleItems.add(voucherInvoiceItem);
        
        breakdown.clear();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, voucherInvoiceItem.getTotalCost());
        breakdown.put(4, BigDecimal.ZERO);
        breakdown.put(5, BigDecimal.ZERO);

        //1 month ago
        transactSaleItems(
                LocalDateTime.of(
                        LocalDateTime.now().minusMonths(1).getYear(),
                        LocalDateTime.now().minusMonths(1).getMonthValue(),
                        LocalDateTime.now().minusMonths(1).getDayOfMonth(),
                        14, 0),
                saleItems, breakdown, "");        
    }    
    
    private static void insertTrainingVoucherRedeem() throws Exception {
        //Staff1 appointment 3 months ago (moved to Saturday if it falls on a Sunday), paid with the first voucher
        Thread.sleep(1);
        // Three months back lies after the first voucher's purchase six months ago and before its
        // expiry six months ahead, so the redemption falls inside the voucher's life.
        LocalDateTime apptDay = LocalDateTime.now().minusMonths(3);
        // In ISO numbering, DayOfWeek value 7 is Sunday.
        if (apptDay.getDayOfWeek().getValue() == 7) {
            apptDay = apptDay.minusDays(1);
        }
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setStaffId(staffId1);
        appointment.setServiceId(serviceId21);
        appointment.setClientId(clientId4);
        appointment.setStartTimeStamp(new Timestamp(JsDateUtil.getDate(
                LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 0)).getTime()));
        // The end is 45 minutes after the 13:00 start, matching setDuration(45). Change the times
        // and the duration together.
        appointment.setEndTimeStamp(new Timestamp(JsDateUtil.getDate(
                LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 45)).getTime()));
        appointment.setStatus((short) 1);
        appointment.setStaffRequest(true);
        appointment.setDuration(45);
        appointment.setQuotePrice(
                BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band3Price")))
        );

        // The appointment is stored before the invoice row is built from it and before the sale
        // that pays for it is transacted.
        AppointmentDbManager.insertAppointment(appointment);
        SaleInvoiceRowItem serviceInvoiceItem = new SaleInvoiceRowItem(appointment);
        // serviceId21 must name a stored service, because its fields are read on the next two
        // lines.
        Service service = ServiceDbManager.getServiceByServiceId(serviceId21);
        // Service 21's tax percentage and price-include-tax flag are put on the row before
        // calculateTotals so the total reflects them. The voucher rows get neither.
        serviceInvoiceItem.setTaxAsDecimal(service.getTaxPercentage());
        serviceInvoiceItem.setPriceIncludeTax(service.getPriceIncludeTax());
        serviceInvoiceItem.calculateTotals();

        ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<>();
        saleItems.add(serviceInvoiceItem);

        Map<Integer, BigDecimal> breakdown = new HashMap<>();
        breakdown.put(1, BigDecimal.ZERO);
        breakdown.put(3, BigDecimal.ZERO);
        breakdown.put(2, BigDecimal.ZERO);
        // Key 4 gets the same bundle value and scaling as the first voucher's amount, so this
        // payment uses exactly that voucher's face value. Every breakdown here puts all five keys,
        // even the zero ones.
        breakdown.put(4, 
                BigDecimal.valueOf(
                        Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.voucher.amount.1"))
                )
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                RoundingMode.HALF_UP)
        );
        breakdown.put(5, BigDecimal.ZERO);

        // The last argument ties this payment to the first voucher. The sale is stamped at 13:45,
        // the appointment's end, not its start.
        transactSaleItems(LocalDateTime.of(apptDay.getYear(),
                apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 45), saleItems, breakdown, voucherId);
    }
    
    private static void insertTrainingStaffTips() throws Exception {
        // Tips are placed over the week ending one month before now, working backwards a day at a
        // time.
        LocalDateTime tipDate = LocalDateTime.now().minusMonths(1);
        // The window runs from 00:01 on Christmas Day of last year to 23:59 on New Year's Day of
        // this year. Because tipDate is one month back, only runs in the last week of January or
        // on the first day of February land inside it. For example, a late-January run gives a
        // late-December tipDate, which then moves back seven days.
        if (tipDate.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 0, 1)) 
                && (tipDate.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 1, 23, 59)))
                ) {
            //dont insert tips for this week as Christmas and New Year period
            tipDate = tipDate.minusWeeks(1); //push back a week
        }
        // Each of the seven passes moves tipDate back exactly one day. The loop therefore covers
        // the seven consecutive days ending at tipDate, and each weekday case runs once. A case
        // without its minusDays would repeat the same day on the next pass.
        for (int loop = 0; loop < 7; loop++) {
            // getValue uses ISO numbering, Monday 1 to Sunday 7. The Sunday pass inserts nothing
            // and only steps back.
            switch (tipDate.getDayOfWeek().getValue()) {
                case 1:
                    //Monday
                    Thread.sleep(1);
                    SaleDbManager.insertStaffTipForDate(UUID.randomUUID().toString(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 0));

                    // Each insert here is preceded by a 1 ms pause, so no two consecutive inserts
                    // start in the same millisecond.
                    Thread.sleep(1);
                    SaleDbManager.insertStaffTipForDate(UUID.randomUUID().toString(), staffId3,
                            (short) 2,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 0));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 2:
                    //Tuesday
                    Thread.sleep(1);
                    // A fresh TxnHeader is built for every tip and only its id is used. Monday's
                    // tips take plain random UUIDs instead.
                    TxnHeader staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 9, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 3,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 3:
                    //Wednesday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 2,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.large"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 13, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 4:
                    //Thursday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 14, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 14, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 15, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 15, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 5:
                    //Friday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 15));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 11, 45));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 12, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 13, 0));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 6:
                    //Saturday
                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId1,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 9, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId3,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 9, 30));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId2,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.medium"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 0));

                    Thread.sleep(1);
                    staffTipTxn = new TxnHeader((short) 207);
                    SaleDbManager.insertStaffTipForDate(staffTipTxn.getTxnId(), staffId4,
                            (short) 1,
                            BigDecimal.valueOf(
                                    Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.staff.tip.small"))
                            )
                            .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(),
                            RoundingMode.HALF_UP),
                            LocalDateTime.of(tipDate.getYear(), tipDate.getMonthValue(), tipDate.getDayOfMonth(), 10, 30));

                    tipDate = tipDate.minusDays(1);
                    break;
                case 7:
                    //dont insert tips for Sunday
                    tipDate = tipDate.minusDays(1);
                    break;
            }

        }
    }
}
