/*
 * Writes a service sales CSV report for one staff member over a date range on a background thread,
 * then asks on the Swing event thread whether to open it. The constructor fixes the staff id, both
 * dates as local date-times, and the output path. doInBackground deletes any file at that path and
 * passes these values to ReportDbManager.writeServiceSalesByStaff. done reads the true or false
 * result through get(); only true shows the yes/no dialog that can open the file.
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
 * Service Sales By Staff Swingworker.
 * 
 */
public class ServiceSalesByStaffSw extends SwingWorker<Boolean, Void>{
    
    /**
     * Passed unchanged to the report writer along with the date range.
     */
    private final String staffId;
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    public ServiceSalesByStaffSw(String staffId, Date startDate, Date endDate, String saveFile) {
        this.staffId = staffId;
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
            // The earlier file is removed before the write starts, so a failed run does not leave
            // the previous report at this path.
            if(oldReport.exists()){
                oldReport.delete();
            }
            ReportDbManager.writeServiceSalesByStaff(staffId, startDate, endDate, saveFile);
        } catch (Exception e) {
            // Any Exception from the delete or the write is reported here and becomes false, so
            // done sees a plain result.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    /**
     * Runs on the event dispatch thread after doInBackground; hiding the main glass pane first
     * clears it on both success and failure.
     */
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = this.get();
            // False shows nothing further, because the error was already reported.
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
            // Failures thrown by get itself go to the same handler used in doInBackground.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
