/*
 * Builds an expired-vouchers CSV report for a date range on a SwingWorker background thread, then
 * offers on the event thread to open the file. The constructor fixes the local-time range and the
 * output path. doInBackground clears any old file at that path and has ReportDbManager write the
 * vouchers there. On failure it reports the exception through ErrorHandler and returns false. done
 * hides the busy overlay and, only when the result is true, shows a yes/no prompt that can open
 * the CSV.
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

public class ExpiredVouchersSw extends SwingWorker<Boolean, Void> {
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    /**
     * startDate and endDate must not be null. Each is read as an instant and expressed in the
     * JVM's default time zone before reaching the database query.
     */
    public ExpiredVouchersSw (Date startDate, Date endDate, String saveFile) {
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        
        if (saveFile == null) {
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "csv" + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            File oldReport = new File(saveFile);
            if (oldReport.exists()) {
                // Deleting the previous output keeps a stale report from surviving if the write
                // does not produce a new file.
                oldReport.delete();
            }
            ReportDbManager.writeExpiredVouchers(startDate, endDate, saveFile);
            
        } catch (Exception e) {
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // get does not block here because done runs only after doInBackground has finished. A
            // false result needs no handling in done, since the error handler was already called
            // in the background.
            Boolean result = get();
            
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // The first entry in btns is the yes label, so pressing it hands the path to the
                // external CSV opener, while the no label or closing the dialog leaves the file
                // unopened.
                if (dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
            
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }

}
