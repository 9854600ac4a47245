/*
 * Writes a CSV report of redeemed vouchers over a date range on a background thread, then asks on
 * the Swing event thread whether to open it. The constructor fixes both dates as local date-times
 * and the output path. doInBackground deletes any old file at that path and passes the range and
 * path to ReportDbManager.writeRedeemedVouchers. done reads the true or false result through
 * get(); only true leads to the yes/no dialog, and opening follows the first button.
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
 * Redeemed Vouchers Swingworker.
 * 
 */
public class RedeemedVouchersSw extends SwingWorker<Boolean, Void>{
    
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    public RedeemedVouchersSw(Date startDate, Date endDate, String saveFile) {
        // The conversion uses the system default zone, so an instant at 00:00 UTC becomes 10:00 in
        // a UTC+10 zone.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        
        // A null path falls back to a fixed file under the user's home, such as
        // /home/a/.jeylastudio/reports/csv/output.csv on Unix, or under "." when user.home is
        // unset.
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
            // The old file is removed first, so a failed write does not leave the previous report
            // at this path.
            if(oldReport.exists()){
                oldReport.delete();
            }
            ReportDbManager.writeRedeemedVouchers(startDate, endDate, saveFile);
        } catch (Exception e) {
            // Any Exception is reported here and becomes false, so done sees a plain result
            // instead of an ExecutionException.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    /**
     * Runs on the event dispatch thread; hiding the main glass pane first clears it on both
     * outcomes.
     */
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = this.get();
            // On false nothing further is shown, because doInBackground already reported the
            // error.
            if(result == true){ //report written, offer to open it
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), 
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // The Yes label was added first, and only btn1Pressed triggers opening the saved
                // path.
                if(dialog.btn1Pressed()){
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }

        } catch (InterruptedException | ExecutionException ex) {
            // Failures raised by get itself use the same handler.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
