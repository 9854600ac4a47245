/*
 * Produces a CSV of clients not seen within a given number of days, optionally limited by an
 * opt-in flag, on a background thread. The constructor stores the day count, the flag and the
 * output path. doInBackground deletes any existing file at the path and calls
 * ReportDbManager.writeClientsNotSeen. done() then offers, on the event thread, to open the CSV
 * externally when the write succeeded.
 */
package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * SwingWorker which creates a CSV file with all clients that have not been seen
 * within the last given days.
 */
public class ClientsNotSeenSw extends SwingWorker<Boolean, Void> {

    /**
     * The day count is stored without a range check, so zero or negative values go straight to the
     * report writer.
     */
    int days;
    boolean optInOnly;
    private final String saveFile;

    public ClientsNotSeenSw(int days, boolean optInOnly, String saveFile) {
        this.days = days;
        this.optInOnly = optInOnly;
        // When no path is supplied, the report goes to <home>/.jeylastudio/reports/csv/output.csv,
        // with "." used if user.home is unset; the other workers here share this file.
        if (saveFile == null) {
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio"
                    + File.separatorChar + "reports" + File.separatorChar + "csv"
                    + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // remove the old file if it exists
            File oldReport = new File(saveFile);
            // Removes the previous report file at the path before the writer runs.
            if (oldReport.exists()) {
                oldReport.delete();
            }
            ReportDbManager.writeClientsNotSeen(days, optInOnly, saveFile);
        } catch (Exception e) {
            // The exception is reported here and the false result keeps done() from showing the
            // success dialog.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // done() runs after the background work is finished, so get() returns without waiting.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                // Keep yes as the first label, because btn1Pressed below checks the first button.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                // The glass pane is cleared after setVisible returns and before the choice is
                // read.
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // check if we should open the CSV
                if(dialog.btn1Pressed()){
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
