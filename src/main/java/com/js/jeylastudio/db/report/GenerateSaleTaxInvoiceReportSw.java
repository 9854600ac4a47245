/*
 * Builds a PDF tax invoice for one sale off the Swing event thread, then either opens a PDF or
 * shows an error dialog. The constructor snapshots the invoice totals. doInBackground loads the
 * sale's items and tender breakdown by sale id and passes them to GenerateInvoice. done then acts
 * on the boolean result on the event thread.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.report.GenerateInvoice;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

public class GenerateSaleTaxInvoiceReportSw extends SwingWorker<Boolean, Void> {

    String saleId;

    /**
     * Stays null until doInBackground assigns it, as does breakDown.
     */
    List<InvoiceItem> saleItems = null;

    Map<Integer, BigDecimal> breakDown = null;

    BigDecimal totalCost;
    BigDecimal totalTax;
    BigDecimal amtTendered;
    BigDecimal balance;
    BigDecimal changeDue;
    BigDecimal cashRounding;
    LocalDateTime invoiceDate;

    /**
     * Every invoice value is read once here, so the worker keeps no reference to the Invoice
     * afterwards.
     */
    public GenerateSaleTaxInvoiceReportSw(Invoice invoice) {
        saleId = invoice.getId();
        totalCost = invoice.getTtlCost();
        totalTax = invoice.getTtlTax();
        amtTendered = invoice.getTendered();
        balance = invoice.getBalance();
        changeDue = invoice.getChange();
        cashRounding = invoice.getCashRounding();
        invoiceDate = invoice.getInvoiceDate();
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        // Items are fetched before the tender breakdown. A throw from either query or from
        // generatePDF skips the remaining steps and yields false.
        try {
            //retrieve sale item details from database
            saleItems = SaleDbManager.getInvoiceItems(saleId);
            //retrieve tender breakdown details from database
            breakDown = SaleDbManager.getSaleTender(saleId);
            GenerateInvoice invoiceGenerator = new GenerateInvoice(saleId, saleItems, breakDown, totalCost, totalTax,
                    amtTendered, balance, changeDue, cashRounding, invoiceDate);
            invoiceGenerator.generatePDF();
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate report pdf invoice:{0}", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * SwingWorker calls this on the event thread after doInBackground finishes, so the glass pane
     * is hidden whatever the outcome.
     */
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // Does not block, since the task is already complete.
            Boolean result = get();
            if (result) {
                //report has been printed to PDF, now need to open it with default application
                String userHomeDir = System.getProperty("user.home", ".");
                String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar
                        + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);
            } else {
                //generation of invoice report failed, show error dialog to user
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.db.generateInvoiceErrorFrame"),
                        JeylaStudio.getResourceBundle().getString("report.db.generateInvoiceErrorMsg"),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            // doInBackground catches every Exception, so this can only wrap a Throwable that is
            // not an Exception.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
