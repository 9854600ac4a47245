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

/**
 * This class is a SwingWorker for report generation.
 */
public class PendingAppointmentsByClientSw extends SwingWorker<Boolean, Void> {

    private final String clientId;
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;

    /**
     * This constructor sets the local variables with the values passed in. If
     * the save file is null, a default output file in the user's home
     * directory is used.
     *
     * @param clientId id of the client.
     * @param startDate The start date for the report.
     * @param endDate The end date for the report.
     * @param saveFile The absolute name and path of the file the report should
     * be saved as.
     */
    public PendingAppointmentsByClientSw(String clientId, Date startDate, Date endDate,
            String saveFile) {
        this.clientId = clientId;
        // Dates are converted with the system default zone, keeping the time of day of each Date.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(),
                ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(),
                ZoneId.systemDefault());

        if (saveFile == null) {
            // If user.home is unset the path starts at the working directory, giving
            // ./.jeylastudio/reports/csv/output.csv.
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio"
                    + File.separatorChar + "reports" + File.separatorChar + "csv"
                    + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }

    /**
     * Overridden method to generate report.
     *
     * @return true/false depending on success.
     */
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            File oldReport = new File(saveFile);
            if (oldReport.exists()) {
                // The result of delete is ignored, and writing proceeds either way.
                oldReport.delete();
            }
            // The upper bound is one day past the chosen end, with the time of day kept. For
            // example, an end of 10 March 00:00 is sent as 11 March 00:00, so the range spans all
            // of 10 March.
            ReportDbManager.writePendingAppointmentsByClient(clientId, startDate,
                    endDate.plusDays(1), saveFile);
        } catch (Exception e) {
            // The error is reported here. On false, done() shows no dialog of its own.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }

        return true;
    }

    /**
     * Overridden method to run after report has been generated.
     */
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // doInBackground never returns null, so unboxing cannot throw.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                        .getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                // Yes was added first. The CSV is opened only when btn1Pressed returns true.
                if (dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }

}
