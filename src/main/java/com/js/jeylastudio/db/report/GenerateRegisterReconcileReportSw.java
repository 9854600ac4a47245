/*
 * Builds a PDF cash register reconciliation for a date range and opens it when done. The
 * constructor fixes the range as local date-times in the default zone and stores the opening cash
 * amount. doInBackground has ReportDbManager compute each terminal's cash in and out from the
 * range and the opening cash. It passes those records and the range to
 * GenerateCashRegisterReconciliation. done opens the fixed PDF path on success, or shows a generic
 * failure dialog naming the till reconciliation report.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.report.GenerateCashRegisterReconciliation;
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
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

public class GenerateRegisterReconcileReportSw extends SwingWorker<Boolean, Void> {

    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final BigDecimal startCash;

    /**
     * The dates must be non-null for toInstant. startCash is stored as given and used only in the
     * database query, never directly by the PDF generator.
     */
    public GenerateRegisterReconcileReportSw(Date startDate, Date endDate, BigDecimal startCash) {
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        this.startCash = startCash;

    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // The opening cash is applied while the terminal records are built, so the generator
            // receives totals that already include it.
            List<TerminalCashInOut> terminals = ReportDbManager.getTerminalsCashInOut(startDate, endDate, startCash);
            GenerateCashRegisterReconciliation tillReconcile = new GenerateCashRegisterReconciliation(startDate, endDate, terminals);
            tillReconcile.generatePDF();

        } catch (Exception e) {
            // The exception is logged at WARNING with its message only, and the false result
            // switches done to the error dialog.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to generate cash register reconciliation pdf report:{0}", e.getMessage());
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
                // The path is rebuilt from user.home, falling back to "." when that property is
                // unset, and must match where generatePDF writes the file.
                String userHomeDir = System.getProperty("user.home", ".");
                String reportFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "pdf" + File.separatorChar + "output.pdf";
                ExternalApp.openExternalReportPdf(reportFile);

            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The report's tree label is put into the generic message through MessageFormat.
                // The shading pane covers the frame while the dialog is visible and is hidden
                // after setVisible returns.
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), JeylaStudio.getResourceBundle().getString("report.tree.report.tillReconciliation")),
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
