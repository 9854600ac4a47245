package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/*
 * Swing worker for generating itemised sales report for all clients
 */
public class AllSalesItemisedSw extends SwingWorker<Boolean, Void> {

    // Start and end date of report
    private final LocalDateTime startDate;
    /**
     * Both dates are converted in the system default time zone, so the range follows this
     * machine's local clock.
     */
    private final LocalDateTime endDate;

    // Filename of report
    private final String saveFile;

    /**
     * startDate and endDate must not be null, because both are converted immediately.
     */
    public AllSalesItemisedSw(final Date startDate, final Date endDate, final String saveFile) {

        // Convert to LocalDateTime
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());

        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());

        // A null saveFile falls back to a fixed path. For example, a home of /home/a gives
        // /home/a/.jeylastudio/reports/csv/output.csv, shared with the other CSV reports' default.
        if (saveFile == null) {
            // Get user home directory
            String userHomeDir = System.getProperty("user.home", ".");

            // Build filename
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports"
                    + File.separatorChar + "csv" + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }

    /*
     * Background process
     */
    @Override
    protected Boolean doInBackground() throws Exception {
        // Unlike the appointment reports, endDate is passed as chosen, without adding a day. For
        // example, 10 March 00:00 stays 10 March 00:00.
        try {

            // Check for existing file
            File oldReport = new File(saveFile);
            // A previous report at the same path is removed before the new one is written.
            if (oldReport.exists()) {
                oldReport.delete();
            }

            // Generate report
            ReportDbManager.writeAllSalesItemised(startDate, endDate, saveFile);

        } catch (Exception e) {

            // Generate error message
            ErrorHandler.reportGenerationErrorHandler(e);

            // On false, done() only hides the progress pane and shows nothing else.
            return false;
        }

        return true;
    }

    /*
     * Changes to GUI post generation
     */
    @Override
    protected void done() {

        // Remove progress window
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        try {
            // Unboxing is safe here because doInBackground() returns only true or false.
            Boolean result = get();

            // If report generation succeeded open with external app
            if (result) {

                // Show glass pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // Yes and No Buttons
                List<String> btns = new ArrayList<>();
                // The Yes-then-No order is paired with the btn1Pressed() check below; swapping
                // them changes which answer opens the file.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));

                // Generate dialog
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);

                // Show dialog
                dialog.setVisible(true);

                // Hide shading
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                // Check for open request
                if (dialog.btn1Pressed()) {
                    // Open with external app
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }

        } catch (InterruptedException | ExecutionException ex) {
            // Only failures of get() arrive here; errors during generation were handled in
            // doInBackground().
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
