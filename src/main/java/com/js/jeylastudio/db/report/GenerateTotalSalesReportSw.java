/*
 * Gathers sales, refund, tip, voucher and category totals for a date range and renders them as a
 * PDF report on a background thread. The constructor turns the two Date arguments into local
 * date-times. doInBackground runs one ReportDbManager query per figure, in sequence, with the same
 * range for each, and passes the results to GenerateTotalSales. done runs on the event thread and
 * either opens a PDF at a fixed path or shows a localized error dialog that names the total sales
 * report.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.report.GenerateTotalSales;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * SwingWorker used to run queries and generate the total sales report. Takes
 * start date and end date that the user wishes to report between.
 *
 */
public class GenerateTotalSalesReportSw extends SwingWorker<Boolean, Void> {

    /**
     * Both bounds are fixed at construction, so every query in one run sees the same range.
     */
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;

    /**
     * Constructor for GenerateTotalSalesReportSw.
     *
     * @param startDate the start date to report between
     * @param endDate the end date to report between
     */
    public GenerateTotalSalesReportSw(Date startDate, Date endDate) {
        // Converts using the system default zone, so the wall-clock values passed to the queries
        // depend on the machine's time zone setting.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
    }

    /*
    Method to perform all of the required calculations. Returns false if an error occurs.
     */
    @Override
    protected Boolean doInBackground() throws Exception {
        // Any exception from any query or from PDF generation discards all totals gathered so far
        // and makes the method return false.
        try {
            // The three maps are keyed by small integers. Keys 1 to 5 are filled from the cash,
            // credit, debit, voucher and cheque queries, in that order.
            Map<Integer, BigDecimal> salesBreakdown = new HashMap<>();
            Map<Integer, BigDecimal> refundsBreakdown = new HashMap<>();
            Map<Integer, BigDecimal> tipsBreakdown = new HashMap<>();
            BigDecimal grossSales, taxSales, refundSales, issuedVoucherSales, expiredVoucherSales;
            BigDecimal categoryServiceSales, categoryProductSales, categoryVoucherSales, refundedVoucherSales;

            // The five header totals come from five separate queries.
            grossSales = ReportDbManager.getGrossSales(startDate, endDate);
            taxSales = ReportDbManager.getTaxOnSales(startDate, endDate);
            refundSales = ReportDbManager.getRefundedSales(startDate, endDate);
            issuedVoucherSales = ReportDbManager.getIssuedVoucherSales(startDate, endDate);
            expiredVoucherSales = ReportDbManager.getExpiredVoucherSales(startDate, endDate);

            salesBreakdown.put(1, ReportDbManager.getCashSales(startDate, endDate));
            salesBreakdown.put(2, ReportDbManager.getCreditSales(startDate, endDate));
            salesBreakdown.put(3, ReportDbManager.getDebitSales(startDate, endDate));
            salesBreakdown.put(4, ReportDbManager.getVoucherRedeemSales(startDate, endDate));
            salesBreakdown.put(5, ReportDbManager.getChequeSales(startDate, endDate));

            // Uses the same key order as salesBreakdown, so for example key 2 holds the credit
            // figure in both maps.
            refundsBreakdown.put(1, ReportDbManager.getCashRefunds(startDate, endDate));
            refundsBreakdown.put(2, ReportDbManager.getCreditRefunds(startDate, endDate));
            refundsBreakdown.put(3, ReportDbManager.getDebitRefunds(startDate, endDate));
            refundsBreakdown.put(4, ReportDbManager.getVoucherRefunds(startDate, endDate));
            refundsBreakdown.put(5, ReportDbManager.getChequeRefunds(startDate, endDate));

            // Tips skip key 4, so tipsBreakdown.get(4) returns null while the other two maps hold
            // a value there.
            tipsBreakdown.put(1, ReportDbManager.getCashTips(startDate, endDate));
            tipsBreakdown.put(2, ReportDbManager.getCreditTips(startDate, endDate));
            tipsBreakdown.put(3, ReportDbManager.getDebitTips(startDate, endDate));
            tipsBreakdown.put(5, ReportDbManager.getChequeTips(startDate, endDate));

            // Category totals and refunded voucher sales are fetched last, after the per-tender
            // maps.
            categoryServiceSales = ReportDbManager.getCategoryServiceSales(startDate, endDate);
            categoryProductSales = ReportDbManager.getCategoryProductSales(startDate, endDate);
            categoryVoucherSales = ReportDbManager.getCategoryVoucherSales(startDate, endDate);
            refundedVoucherSales = ReportDbManager.getRefundedVoucherSales(startDate, endDate);

            // Arguments are positional and several share the type BigDecimal, so swapping two of
            // them still compiles.
            GenerateTotalSales tsr = new GenerateTotalSales(startDate, endDate, grossSales, taxSales,
                    refundSales, issuedVoucherSales, expiredVoucherSales, salesBreakdown, refundsBreakdown,
                    tipsBreakdown, categoryServiceSales, categoryProductSales, categoryVoucherSales, refundedVoucherSales);
            tsr.generatePDF();
        } catch (Exception e) {
            // Only the message is logged; the returned false is what drives the error dialog in
            // done.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate total sales pdf report:{0}", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs on the event thread after doInBackground, so the glass pane is hidden before either
     * branch.
     */
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // Returns immediately with the value set by doInBackground, because the task has
            // already finished.
            Boolean result = get();
            if (result) {
                //report has been printed to PDF, now need to open it with default application
                String userHomeDir = System.getProperty("user.home", ".");
                // The file name is the same for every run; it depends on neither the dates nor the
                // report type.
                String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar
                        + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);
            } else {
                //generation of report failed, show error dialog to user
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The generic message template is filled with the localized total sales report
                // name through MessageFormat.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"),
                                        JeylaStudio.getResourceBundle().getString("report.tree.report.totalSales")),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            // doInBackground catches every Exception, so only a non-Exception Throwable arrives
            // here wrapped in ExecutionException.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }

}
