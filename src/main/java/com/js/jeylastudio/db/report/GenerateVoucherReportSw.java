/*
 * Renders a voucher PDF from the values given to the constructor, off the event thread, without
 * any database query. doInBackground passes the six fields to GenerateVoucher. done then opens a
 * PDF at a fixed path on success, or shows an error dialog on failure.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.report.GenerateVoucher;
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
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

public class GenerateVoucherReportSw extends SwingWorker<Boolean, Void> {

    /**
     * All six fields are final and set once, so the worker renders exactly what the caller
     * supplied.
     */
    private final String toField;
    private final String messageField;
    private final String fromField;
    private final LocalDateTime expiryDate;
    private final BigDecimal amount;
    private final String voucherId;

    public GenerateVoucherReportSw(String toField, String messageField, String fromField,
            LocalDateTime expiryDate, BigDecimal amount, String voucherId) {
        this.toField = toField;
        this.messageField = messageField;
        this.fromField = fromField;
        this.expiryDate = expiryDate;
        this.amount = amount;
        this.voucherId = voucherId;
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // Fields go to GenerateVoucher in constructor order; three are Strings, so a swap
            // would still compile.
            GenerateVoucher vchr = new GenerateVoucher(toField, messageField, fromField, expiryDate, amount, voucherId);
            vchr.generatePDF();
        } catch (Exception e) {
            // A failure is logged by message only and reported as false rather than rethrown.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate report pdf voucher:{0}", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs on the event thread after doInBackground completes, and hides the glass pane before
     * branching.
     */
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            if (result) {
                //report has been printed to PDF, now need to open it with default application
                String userHomeDir = System.getProperty("user.home", ".");
                // The same fixed output path is used regardless of voucherId.
                String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar
                        + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);
            } else {
                //generation of voucher report failed, show error dialog to user
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // Reuses the invoice error resource keys, so the dialog text is shared with the
                // sale invoice worker.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.db.generateInvoiceErrorFrame"),
                        JeylaStudio.getResourceBundle().getString("report.db.generateInvoiceErrorMsg"),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Reached only if doInBackground throws something that is not an Exception, or if get
            // is interrupted.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
