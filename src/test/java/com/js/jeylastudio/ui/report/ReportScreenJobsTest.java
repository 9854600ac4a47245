/*
 * Runs the Reports screen's SwingWorkers on the training database and checks what doInBackground
 * produced against totals read from ReportDbManager and SaleDbManager. Each worker is an anonymous
 * subclass with an empty done(), and run executes it and waits for its result. CSV reports go to
 * temp files and are parsed with Commons CSV. Chart workers fill static table models of the chart
 * panels, which are read straight after. The voucher-refund test first sends a sale and a refund
 * through TestHome and then waits for each to be stored, so these tests write to the training data
 * as well as reading it.
 */
package com.js.jeylastudio.ui.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.data.RefundedInvoiceItem;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.report.AllSalesItemisedSw;
import com.js.jeylastudio.db.report.GenerateRegisterReconcileReportSw;
import com.js.jeylastudio.db.report.GenerateTotalSalesReportSw;
import com.js.jeylastudio.db.report.GetRefundsSw;
import com.js.jeylastudio.db.report.MonthOnMonthSalesSw;
import com.js.jeylastudio.db.report.NewClientsSw;
import com.js.jeylastudio.db.report.ReportDbManager;
import com.js.jeylastudio.db.report.StaffTotalSalesSw;
import com.js.jeylastudio.db.report.YearOnYearSalesSw;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.txnmsg.TxnNewRefund;
import com.js.jeylastudio.txnmsg.TxnNewSale;

import java.io.FileReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Reports of the Reports screen on the training database, run through the workers that the
 * screen's generate buttons start. Each worker's done() only drives the main frame (dialogs,
 * opening the file), so the tests leave it out and read what doInBackground produced: the CSV
 * file, the chart's table model or the PDF.
 */
class ReportScreenJobsTest {

    /**
     * A window from five years before to five years after today, wide enough to take in every
     * training sale.
     */
    private static final LocalDateTime FROM = LocalDate.now().minusYears(5).atStartOfDay();
    private static final LocalDateTime TO = LocalDate.now().plusYears(5).atStartOfDay();

    @BeforeAll
    static void trainingData() throws Exception {
        TestHome.open(true);
        // The PDF reports read the fonts and fop.xconf that the program puts in its home at start.
        TestUi.loadFonts();
    }

    /**
     * The workers take java.util.Date, so times are converted at the system's default zone.
     */
    private static Date date(LocalDateTime time) {
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * get waits up to 60 seconds and throws if the worker has not finished. A failure inside
     * doInBackground reaches the test as the exception get throws.
     */
    private static <T> T run(SwingWorker<T, ?> worker) throws Exception {
        worker.execute();
        return worker.get(60, TimeUnit.SECONDS);
    }

    private static List<CSVRecord> csv(Path file) throws Exception {
        try (Reader in = new FileReader(file.toFile(), StandardCharsets.UTF_8)) {
            // The first record is taken as the header and skipped, so only data rows are returned.
            return CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).build().parse(in).getRecords();
        }
    }

    private static BigDecimal sum(List<BigDecimal> values) {
        // An empty list sums to zero.
        return values.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Test
    void itemisedSalesCsvHoldsEverySaleOfTheRangeAndNoneOutsideIt() throws Exception {
        Path all = Files.createTempFile("sales", ".csv");
        assertTrue(run(new AllSalesItemisedSw(date(FROM), date(TO), all.toString()) {
            @Override
            protected void done() {
            }
        }));
        List<CSVRecord> rows = csv(all);
        assertFalse(rows.isEmpty());
        // The last column is the item's total with tax; together they are the sales by type.
        BigDecimal itemised = sum(rows.stream().map(r -> new BigDecimal(r.get(r.size() - 1))).toList());
        BigDecimal byType = ReportDbManager.getCategoryServiceSales(FROM, TO)
                .add(ReportDbManager.getCategoryProductSales(FROM, TO))
                .add(ReportDbManager.getCategoryVoucherSales(FROM, TO));
        // compareTo ignores scale, so 30.0 and 30.00 count as equal where equals would not.
        assertEquals(0, byType.compareTo(itemised), itemised + " itemised, " + byType + " by type");

        Path before = Files.createTempFile("sales-before", ".csv");
        LocalDateTime longAgo = FROM.minusYears(20);
        // A one-day range 25 years before today, before any training sale, must give a CSV with no
        // data rows.
        assertTrue(run(new AllSalesItemisedSw(date(longAgo), date(longAgo.plusDays(1)), before.toString()) {
            @Override
            protected void done() {
            }
        }));
        assertTrue(csv(before).isEmpty());
    }

    @Test
    void itemisedSalesCsvListsTheSalesOfSeveralMonthsInDateOrder() throws Exception {
        Path all = Files.createTempFile("sales-order", ".csv");
        assertTrue(run(new AllSalesItemisedSw(date(FROM), date(TO), all.toString()) {
            @Override
            protected void done() {
            }
        }));
        // The first column is the sale day as the report prints it, such as "Nov 09 2026".
        DateTimeFormatter printed = DateTimeFormatter.ofPattern("MMM dd y", Locale.getDefault());
        List<LocalDate> days = csv(all).stream().map(r -> LocalDate.parse(r.get(0), printed)).toList();
        // The order check is only meaningful if the rows span more than two calendar months.
        assertTrue(days.stream().map(d -> d.withDayOfMonth(1)).distinct().count() > 2);
        for (int i = 1; i < days.size(); i++) {
            // Equal neighbouring days are allowed, so only a day that goes backwards fails.
            assertFalse(days.get(i).isBefore(days.get(i - 1)), "row " + i + " (" + days.get(i) + ") comes after " + days.get(i - 1));
        }
    }

    @Test
    void refundedVoucherIsListedForReprintInItsYear() throws Exception {
        // Uses the first active staff member, and the test fails if there is none.
        String staffId = StaffDbManager.getActiveStaffList().get(0).getId();
        Voucher voucher = new Voucher();
        voucher.setId(UUID.randomUUID().toString());
        voucher.setAmount(new BigDecimal("30.00"));
        voucher.setExpiryDate(LocalDateTime.now().plusYears(1));
        voucher.setStaffId(staffId);
        SaleInvoiceRowItem row = new SaleInvoiceRowItem(voucher);
        // Totals must be computed before getTotalPrice and getTax are read for the sale message.
        row.calculateTotals();
        List<SaleInvoiceRowItem> rows = new ArrayList<>(List.of(row));
        TxnNewSale sale = new TxnNewSale(rows, credit(row.getTotalPrice()), row.getTotalPrice(), row.getTax(),
                row.getTotalPrice(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        TestHome.send(sale);
        // The invoice is stored asynchronously, so the test waits for its single item before
        // refunding it.
        assertTrue(TestHome.waitUntil(() -> SaleDbManager.getInvoiceItems(sale.getTxnId()).size() == 1));

        // The refund as the refund details dialog sends it for the sold voucher line.
        InvoiceItem sold = SaleDbManager.getInvoiceItems(sale.getTxnId()).get(0);
        Invoice refund = new Invoice();
        // The refund invoice carries the sold line's cost and tax negated.
        refund.setTtlCost(sold.getTotalCost().negate());
        refund.setTtlTax(sold.getTax().negate());
        refund.setChange(sold.getTotalCost());
        TxnNewRefund refundTxn = new TxnNewRefund(refund, sold.getId(), staffId, "Not wanted",
                credit(sold.getTotalCost().negate()), false, sold.getItemDesc(), sold.getItemLongDesc(),
                sold.getItemId(), BigDecimal.ZERO);
        TestHome.send(refundTxn);
        // The refund is done once the sold item is marked refunded.
        assertTrue(TestHome.waitUntil(() -> SaleDbManager.getInvoiceItems(sale.getTxnId()).get(0).isRefunded()));

        // A null first argument with the current year. The voucher must appear among that year's
        // refunds.
        List<RefundedInvoiceItem> refunds = run(new GetRefundsSw(null, LocalDate.now().getYear()) {
            @Override
            protected void done() {
            }
        });
        assertTrue(refunds.stream().anyMatch(r -> r.getId().equals(refundTxn.getTxnId()) && voucher.getId().equals(r.getItemId())),
                "no voucher refund " + refundTxn.getTxnId() + " among " + refunds.size() + " refunds");
    }

    /** The five tender amounts of a sale or refund, all of it paid by credit card. */
    private static Map<Integer, BigDecimal> credit(BigDecimal amount) {
        Map<Integer, BigDecimal> tender = new HashMap<>();
        for (int type = 1; type <= 5; type++) {
            tender.put(type, type == 2 ? amount : BigDecimal.ZERO);
        }
        return tender;
    }

    @Test
    void newClientsCsvLeavesOutOptedOutClientsOnlyWhenAsked() throws Exception {
        // The report writes this localised label in its last column for clients who opted out, so
        // the test matches on the same text.
        String optedOut = JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut");
        Path everyone = Files.createTempFile("clients", ".csv");
        Path optIn = Files.createTempFile("clients-optin", ".csv");
        assertTrue(run(new NewClientsSw(date(FROM), date(TO), false, everyone.toString()) {
            @Override
            protected void done() {
            }
        }));
        assertTrue(run(new NewClientsSw(date(FROM), date(TO), true, optIn.toString()) {
            @Override
            protected void done() {
            }
        }));
        // The last column tells whether the client may be contacted.
        long outEveryone = csv(everyone).stream().filter(r -> r.get(r.size() - 1).equals(optedOut)).count();
        // Without at least one opted-out client the filtered report would prove nothing.
        assertTrue(outEveryone > 0);
        assertTrue(csv(optIn).stream().noneMatch(r -> r.get(r.size() - 1).equals(optedOut)));
        // The filtered report must be exactly the full report less its opted-out rows, so no other
        // client is dropped.
        assertEquals(csv(everyone).size() - outEveryone, csv(optIn).size());
    }

    @Test
    void chartModelsAgreeWithTheSalesTotals() throws Exception {
        assertTrue(run(new StaffTotalSalesSw(date(FROM), date(TO)) {
            @Override
            protected void done() {
            }
        }));
        // The worker leaves its result in a static model of the pie chart panel, which holds the
        // latest run only.
        PieChartTableModel pie = PieChartDisplayPanel.getDataTableModel();
        assertTrue(pie.getRowCount() > 0);
        BigDecimal byStaff = BigDecimal.ZERO;
        for (int row = 0; row < pie.getRowCount(); row++) {
            byStaff = byStaff.add((BigDecimal) pie.getValueAt(row, PieChartTableModel.VALUE_INDEX));
        }
        BigDecimal servicesAndProducts = ReportDbManager.getCategoryServiceSales(FROM, TO)
                .add(ReportDbManager.getCategoryProductSales(FROM, TO));
        // Staff sales equal services plus products. Vouchers are left out of this comparison,
        // unlike the itemised total.
        assertEquals(0, servicesAndProducts.compareTo(byStaff), byStaff + " by staff, " + servicesAndProducts + " sold");

        String year = String.valueOf(LocalDate.now().getYear());
        assertTrue(run(new MonthOnMonthSalesSw(year) {
            @Override
            protected void done() {
            }
        }));
        LineChartTableModel months = LineChartDisplayPanel.getDataTableModel();
        // One row per month of the given year.
        assertEquals(12, months.getRowCount());
        BigDecimal yearByMonths = BigDecimal.ZERO;
        for (int row = 0; row < 12; row++) {
            yearByMonths = yearByMonths.add((BigDecimal) months.getValueAt(row, LineChartTableModel.VALUE_INDEX));
        }
        assertTrue(run(new YearOnYearSalesSw(String.valueOf(LocalDate.now().getYear() - 1), year) {
            @Override
            protected void done() {
            }
        }));
        LineChartTableModel years = LineChartDisplayPanel.getDataTableModel();
        assertEquals(2, years.getRowCount());
        // Row 1 is the current year and row 0 the year before.
        assertEquals(year, years.getValueAt(1, LineChartTableModel.NAME_INDEX));
        assertTrue(yearByMonths.signum() > 0);
        // The current year's total must equal the sum of its months, and it must be positive so
        // the check compares real sales.
        assertEquals(0, yearByMonths.compareTo((BigDecimal) years.getValueAt(1, LineChartTableModel.VALUE_INDEX)));
    }

    @Test
    void pdfReportsAreWrittenAndTheTillCountsCashSalesAndRefunds() throws Exception {
        // Both PDF reports write to this fixed file, which is deleted before each run so the
        // checks see only the new output.
        Path pdf = Paths.get(System.getProperty("user.home"), ".jeylastudio", "reports", "pdf", "output.pdf");
        Files.deleteIfExists(pdf);
        assertTrue(run(new GenerateTotalSalesReportSw(date(FROM), date(TO)) {
            @Override
            protected void done() {
            }
        }));
        // A PDF file starts with the bytes "%PDF".
        assertEquals("%PDF", new String(Files.readAllBytes(pdf), 0, 4, StandardCharsets.US_ASCII));

        Files.delete(pdf);
        BigDecimal startCash = new BigDecimal("150.00");
        assertTrue(run(new GenerateRegisterReconcileReportSw(date(FROM), date(TO), startCash) {
            @Override
            protected void done() {
            }
        }));
        // A size above 1000 bytes shows the reconcile report wrote more than an empty file.
        assertTrue(Files.size(pdf) > 1000);

        List<TerminalCashInOut> tills = ReportDbManager.getTerminalsCashInOut(FROM, TO, startCash);
        assertFalse(tills.isEmpty());
        BigDecimal cashIn = sum(tills.stream().map(TerminalCashInOut::getCashIn).toList());
        BigDecimal cashOut = sum(tills.stream().map(TerminalCashInOut::getCashOut).toList());
        // Summed over all terminals, cash in must equal the cash sales and cash out the cash
        // refunds.
        assertEquals(0, ReportDbManager.getCashSales(FROM, TO).compareTo(cashIn));
        assertEquals(0, ReportDbManager.getCashRefunds(FROM, TO).compareTo(cashOut));
        // Every terminal's start cash is the amount the report was given.
        assertTrue(tills.stream().allMatch(t -> t.getStartCash().equals(startCash)));
    }
}
