/*
 * Builds a closed-dates CSV report for a date range away from the Swing event thread, then offers
 * to open it. The constructor turns both dates into local date-times in the JVM's default zone and
 * fixes the output path. doInBackground deletes any file already at that path and has
 * ReportDbManager write the new one. Any exception is passed to ErrorHandler and becomes a false
 * result. done runs on the event thread, reads that result and, only on success, asks whether to
 * open the CSV.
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

public class ClosedDatesSw extends SwingWorker<Boolean, Void> {
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    /**
     * Both dates must be non-null, because toInstant is called on each one. Converting through
     * ZoneId.systemDefault means the range follows the machine's clock rather than UTC.
     */
    public ClosedDatesSw (final Date startDate, final Date endDate, final String saveFile) {
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        // A null saveFile means output.csv under .jeylastudio/reports/csv in the user's home. If
        // user.home is unset, the current directory "." is used instead. For example, home /home/u
        // with '/' as separator gives /home/u/.jeylastudio/reports/csv/output.csv.
        if (saveFile == null) {
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "csv" + File.separatorChar + "output.csv";
        } else {
            this.saveFile =saveFile; 
        }
    }
    
    
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            File oldReport = new File(saveFile);
            // An existing file at the path is removed first, so the writer starts with no old
            // report in the way.
            if (oldReport.exists()) {
                oldReport.delete();
            }
            ReportDbManager.writeClosedDates(startDate, endDate, saveFile);
            
        } catch (Exception e) {
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * The glass pane is hidden first, so the busy overlay goes away whether the report was written
     * or not. A false result was already reported in doInBackground, so done shows nothing more
     * for it.
     */
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                if (dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            } 
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex); 
        }
        
    }
}
