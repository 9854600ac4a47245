/*
 * Exports client birthdays that fall within a date range to a CSV file, optionally limited by an
 * opt-in flag, on a background thread. The constructor converts the dates and resolves the output
 * path. The background step deletes any existing file there and hands the bounds, the flag and the
 * path to ReportDbManager. done() runs on the event thread, hides the glass pane and, if the
 * export succeeded, asks with a yes/no dialog whether to open the CSV in an external application.
 */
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
 * SwingWorker which creates a CSV file with the client birthdays within the
 * given time period.
 */
public class ClientBirthdaysSw extends SwingWorker<Boolean, Void> {

    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final boolean optInOnly;
    private final String saveFile;

    /**
     * Dates are read as instants and placed in the JVM default zone; passing null for either date
     * throws a NullPointerException here.
     */
    public ClientBirthdaysSw(Date startDate, Date endDate, boolean optInOnly, String saveFile) {
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        // Forwarded unchanged to the report writer, which decides what opt-in filtering means.
        this.optInOnly = optInOnly;
        // Without an explicit path the report goes to <home>/.jeylastudio/reports/csv/output.csv,
        // with "." standing in for home when the user.home property is missing.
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
            // Clears a previous file at the target path so the writer starts without it.
            if (oldReport.exists()) {
                oldReport.delete();
            }
            // Unlike the cancelled-appointments report, endDate is passed without adding a day, so
            // both bounds reach the writer exactly as converted.
            ReportDbManager.writeClientBirthdays(startDate, endDate, optInOnly, saveFile);
        } catch (Exception e) {
            // A failure is reported at once and turned into false, so done() shows no success
            // dialog.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // Because doInBackground catches its own exceptions, get() here normally yields true
            // or false rather than throwing.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                // The yes label must stay first in the list, because btn1Pressed checks the first
                // button.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                // The glass pane is hidden only after setVisible returns, and the button check
                // comes after that.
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
