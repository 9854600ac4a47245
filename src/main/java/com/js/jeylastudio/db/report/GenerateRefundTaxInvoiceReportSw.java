/*
 * Builds a PDF refund tax invoice for one refunded item and opens it on success. The constructor
 * copies the item's id, descriptions, comment, cash rounding, date, price and tax into fields.
 * doInBackground fills an Invoice with the refunded totals and loads the sale's tender breakdown
 * for the refund id. It negates each tendered amount and hands everything to
 * GenerateRefundInvoice. done opens the fixed PDF path, or shows an invoice error dialog when
 * generation failed.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.RefundedInvoiceItem;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.report.GenerateRefundInvoice;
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

public class GenerateRefundTaxInvoiceReportSw extends SwingWorker<Boolean, Void> {
    String refundId;
    /**
     * The item's total, its tax and the change are set on this invoice before it is passed to the
     * generator, which prints the item's price and tax from the total and the tax.
     */
    Invoice refund = new Invoice();
    /**
     * Filled in doInBackground from the tender breakdown for refundId; it stays null until then.
     */
    Map<Integer, BigDecimal> breakDown = null;
    String itemCode;
    String itemDesc;
    String comment;
    String itemFullDesc;
    BigDecimal cashRounding;
    LocalDateTime refundDate;
    BigDecimal price;
    BigDecimal tax;
    
    /**
     * The whole RefundedInvoiceItem is not kept. Only these copied values reach the background
     * thread, so later changes to the item do not affect the invoice.
     */
    public GenerateRefundTaxInvoiceReportSw (RefundedInvoiceItem invoice) {
        refundId = invoice.getId();
        itemCode = invoice.getDisplayItemId();
        itemDesc = invoice.getItemDesc();
        comment = invoice.getComment();
        itemFullDesc = invoice.getItemLongDesc();
        cashRounding = invoice.getCashRounding();
        refundDate = invoice.getSaleDate();
        price = invoice.getPrice();
        tax = invoice.getTax();
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // Change and total cost are both price plus tax. For example, price 10.00 and tax 1.00
            // give 11.00 for each, with 1.00 as the total tax.
            refund.setChange(price.add(tax));
            refund.setTtlCost(price.add(tax));
            refund.setTtlTax(tax);
            breakDown = SaleDbManager.getSaleTender(refundId);
            
            // Each tendered amount is negated in place through the entry, so the refund shows
            // money going back. For example, 11.00 becomes -11.00. The map returned by
            // getSaleTender must accept setValue for this to work.
            for (Map.Entry<Integer, BigDecimal> tendered : breakDown.entrySet()) {
                tendered.setValue(tendered.getValue().negate());
            }
            
            GenerateRefundInvoice invoiceGenerator = new GenerateRefundInvoice(refundId, refund, breakDown, itemCode, itemDesc, comment, itemFullDesc, cashRounding, refundDate);
            invoiceGenerator.generatePDF();
            
        } catch (Exception e) {
            // Any failure, including one while loading the tender breakdown, is logged by message
            // only and turns into a false result.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate report refund pdf invoice:{0}", e.getMessage());
            return false;
        }
        return true;
    }
    
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            
            if (result) {
                // This is the same fixed PDF path that the other PDF report workers open, so
                // whichever report was generated last is the one shown.
                String userHomeDir = System.getProperty("user.home", ".");
                String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);
            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // This worker uses the invoice-specific error strings rather than the generic
                // report message with a title.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.db.generateInvoiceErrorFrame"),
                    JeylaStudio.getResourceBundle().getString("report.db.generateInvoiceErrorMsg"),
                    ImageLoader.getIcon("errorIcon.svg"),
                    btns,
                    true,
                    false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
    
}
