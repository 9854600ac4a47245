/*
 * Writes a CSV with the total each client spent over a date range on a background thread, then
 * offers to open the file on the Swing event thread. The constructor converts both dates to the
 * default zone and settles the output path. doInBackground deletes any old file at that path and
 * passes the bounds to ReportDbManager.writeClientTotalSpend. done() hides the glass pane and,
 * only when the result is true, shows a yes/no dialog whose first button opens the CSV.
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
 * SwingWorker which creates a CSV file with the total each client has spent
 * during the given period of time.
 */
public class ClientTotalSpendSw extends SwingWorker<Boolean, Void> {

    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;

    /**
     * Each Date becomes a LocalDateTime in the system default zone; a null date throws a
     * NullPointerException from toInstant.
     */
    public ClientTotalSpendSw(Date startDate, Date endDate, String saveFile) {
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        // A null path resolves to output.csv in .jeylastudio/reports/csv under user.home, or under
        // "." when the property is missing. This is the same default file used by the other
        // workers shown here.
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
            // Any earlier report at the same path is removed before the new one is written.
            if (oldReport.exists()) {
                oldReport.delete();
            }
            // endDate reaches the writer exactly as converted, without the one-day extension
            // applied in the cancelled-appointments and client-type reports.
            ReportDbManager.writeClientTotalSpend(startDate, endDate, saveFile);
        } catch (Exception e) {
            // A failure is reported on the worker thread and turned into false, so done() skips
            // the dialog.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // get() has a result ready, as done() follows completion of doInBackground.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                // The first label is yes, which btn1Pressed below depends on.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                // The dialog is shown with the shading pane still in place; the pane is hidden
                // before the first-button check decides whether to open the file.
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
