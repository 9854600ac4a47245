/*
 * Writes a CSV report of rostered leave over a date range on a background thread, then asks on the
 * Swing event thread whether to open it. The constructor fixes both dates as local date-times and
 * the output path. doInBackground deletes any old file at that path and passes the range and path
 * to ReportDbManager.writeRosteredLeave. The true or false result reaches done through get(), and
 * only true leads to the yes/no dialog.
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
 *
 * Rostered Leave Swingworker.
 *
 */
public class RosteredLeaveSw extends SwingWorker<Boolean, Void>{
    
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    public RosteredLeaveSw(Date startDate, Date endDate, String saveFile) {
        // The conversion uses the system default zone, so an instant at 00:00 UTC becomes 10:00 in
        // a UTC+10 zone.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        
        // A null path falls back to a fixed file under the user's home, such as
        // /home/a/.jeylastudio/reports/csv/output.csv on Unix, or under "." if user.home is unset.
        if(saveFile == null){
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" +
                    File.separatorChar + "csv" + File.separatorChar + "output.csv"; //NOI18N
        }else{
            this.saveFile = saveFile;
        }
    }
    
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            //first delete old file
            File oldReport = new File(saveFile);
            // Deleting first means a failed write does not leave the previous report at this path.
            if(oldReport.exists()){
                oldReport.delete();
            }
            ReportDbManager.writeRosteredLeave(startDate, endDate, saveFile);
        } catch (Exception e) {
            // Any Exception is reported here and turned into false, so done receives a plain
            // result.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    /**
     * Runs on the event dispatch thread; the main glass pane is hidden before the result is read,
     * so it clears on both outcomes.
     */
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = this.get();
            // On false nothing further is shown, since doInBackground already reported the error.
            if(result == true){ //report written, offer to open it
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), 
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Yes was added first, and only btn1Pressed opens the saved file.
                if(dialog.btn1Pressed()){
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }

        } catch (InterruptedException | ExecutionException ex) {
            // Failures raised by get itself go to the same handler.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
