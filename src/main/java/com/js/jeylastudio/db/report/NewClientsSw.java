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
public class NewClientsSw extends SwingWorker<Boolean, Void> {

    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final boolean optInOnly;
    private final String saveFile;

    /**
     * This constructor sets local variables with values passed in. If the save
     * file is null, a default output file in the user's home directory is used.
     *
     * @param startDate The earliest date included in the report.
     * @param endDate The latest date included in the report.
     * @param optInOnly Whether to report only clients who had opted in.
     * @param saveFile The absolute name and path of the file the report should
     * be saved as.
     */
    public NewClientsSw(Date startDate, Date endDate, boolean optInOnly, String saveFile) {
        // Dates are converted with the system default zone, so each field holds the local
        // wall-clock time of the given Date, time of day included.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(),
                ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(),
                ZoneId.systemDefault());
        this.optInOnly = optInOnly;
        if (saveFile == null) {
            // If user.home is unset this falls back to the working directory, giving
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
                // The result of delete is not checked, so writing goes ahead even if the old file
                // remains.
                oldReport.delete();
            }
            // The end date is passed as given. Unlike the pending-appointment reports, no day is
            // added to it.
            ReportDbManager.writeNewClients(startDate, endDate, optInOnly, saveFile);
        } catch (Exception e) {
            // The error is reported here. On a false result done() only hides the glass pane and
            // shows nothing further.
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
            // doInBackground never returns null, so unboxing here cannot throw.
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

                // Yes is the first button added. The saved file is opened only when btn1Pressed
                // returns true.
                if (dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }

}
