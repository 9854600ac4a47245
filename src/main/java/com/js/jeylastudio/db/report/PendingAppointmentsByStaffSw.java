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
public class PendingAppointmentsByStaffSw extends SwingWorker<Boolean, Void> {

    private final String staffId;
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;

    /**
     * This constructor sets the local variables with the values passed in. If
     * the save file is null, a default output file in the user's home
     * directory is used.
     *
     * @param staffId id of the staff.
     * @param startDate The start date for the report.
     * @param endDate The end date for the report.
     * @param saveFile The absolute name and path of the file the report should
     * be saved as.
     */
    public PendingAppointmentsByStaffSw(String staffId, Date startDate, Date endDate,
            String saveFile) {
        this.staffId = staffId;
        // Conversion uses the system default zone and keeps the time of day from each Date.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(),
                ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(),
                ZoneId.systemDefault());

        if (saveFile == null) {
            // If user.home is missing, "." is used, so the default file becomes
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
                // The return value of delete is ignored, and the report is written regardless.
                oldReport.delete();
            }
            // The end passed is one day later than chosen, with the time kept. For example, 10
            // March 00:00 is sent as 11 March 00:00, taking in all of 10 March.
            ReportDbManager.writePendingAppointmentsByStaff(staffId, startDate,
                    endDate.plusDays(1), saveFile);
        } catch (Exception e) {
            // The error is reported on the worker thread. A false result makes done() show nothing
            // more.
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
            // A null result is never returned, so unboxing is sound.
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

                // Yes is the first label added. The file opens only when btn1Pressed returns true.
                if (dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }

}
