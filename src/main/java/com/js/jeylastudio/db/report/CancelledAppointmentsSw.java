/*
 * Writes a CSV of appointments cancelled in a date range on a background thread, then offers on
 * the Swing event thread to open the file. The constructor fixes the date bounds and the output
 * path. doInBackground removes any file already at that path and has ReportDbManager write the new
 * one. done() reads the boolean result and, on success, shows a yes/no dialog whose first button
 * opens the CSV through ExternalApp. On failure the error was already reported in doInBackground,
 * so done() only clears the glass pane.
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
 * SwingWorker which creates a CSV file with all appointments that were
 * canceled during the given time period.
 */
public class CancelledAppointmentsSw extends SwingWorker<Boolean, Void> {

    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;

    /**
     * Both Date values are converted to local date-times in the JVM default zone; a null date
     * throws a NullPointerException here.
     */
    public CancelledAppointmentsSw(Date startDate, Date endDate, String saveFile) {
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        // A null path selects the default output.csv under .jeylastudio/reports/csv in the user's
        // home directory, or under the working directory when user.home is unset. Each worker
        // shown here uses that same default, so one run's output replaces another's.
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
            // Removes a report left at this path by an earlier run before the new one is written.
            if (oldReport.exists()) {
                oldReport.delete();
            }
            // The upper bound is moved one day past endDate, so an end of day D at 00:00 is passed
            // as day D+1 at 00:00 and the range reaches the start of the day after the chosen end.
            ReportDbManager.writeCancelledAppointments(startDate, endDate.plusDays(1), saveFile);
        } catch (Exception e) {
            // Reporting happens here on the worker thread; returning false tells done() to skip
            // the success dialog.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // No blocking occurs, since done() is invoked only after doInBackground has returned.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                // Button order matters: btn1Pressed below refers to the first entry, the lowerYes
                // label.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                // The dialog is shown while the shading pane is up, and the pane is hidden before
                // the button choice is acted on.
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
