/*
 * Writes a CSV report of rostered extra shifts over a date range on a background thread, then asks
 * on the Swing event thread whether to open it. The constructor fixes both dates as local
 * date-times and the output path. doInBackground deletes any old file there and passes the range
 * and path to ReportDbManager.writeRosteredExtraShifts. The boolean result reaches done through
 * get(), and only true leads to the yes/no dialog.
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
 * Rostered Extra Shifts Swingworker.
 * 
 */
public class RosteredExtraShiftsSw extends SwingWorker<Boolean, Void>{
    
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    public RosteredExtraShiftsSw(Date startDate, Date endDate, String saveFile) {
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
            // The old file is removed before the write, so a failed run does not leave the
            // previous report at this path.
            if(oldReport.exists()){
                oldReport.delete();
            }
            ReportDbManager.writeRosteredExtraShifts(startDate, endDate, saveFile);
        } catch (Exception e) {
            // Any Exception from the delete or the write is reported here and becomes false for
            // done.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    /**
     * Runs on the event dispatch thread after the background work; the main glass pane is hidden
     * first on both outcomes.
     */
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = this.get();
            // False shows nothing further, because the error was reported in doInBackground.
            if(result == true){ //report written, offer to open it
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), 
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Yes is the first button added, and only btn1Pressed opens the saved CSV.
                if(dialog.btn1Pressed()){
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }

        } catch (InterruptedException | ExecutionException ex) {
            // Failures thrown by get itself go to the same handler.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
