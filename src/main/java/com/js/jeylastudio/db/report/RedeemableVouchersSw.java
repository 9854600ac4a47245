/*
 * Writes a CSV report of redeemable vouchers on a background thread, then asks on the Swing event
 * thread whether to open it. The only input is the output path, which is fixed in the constructor.
 * doInBackground deletes any old file there and calls ReportDbManager.writeRedeemableVouchers.
 * done reads the true or false result through get() and shows the yes/no dialog only on true.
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
 *
 * Redeemable vouchers swingworker.
 *
 */
public class RedeemableVouchersSw extends SwingWorker<Boolean, Void>{

    private final String saveFile;
    
    public RedeemableVouchersSw(String saveFile) {
        // A null path falls back to a fixed file under the user's home, for example
        // /home/a/.jeylastudio/reports/csv/output.csv on Unix, or a path under "." if user.home is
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
            // The earlier file is removed before the write starts, so a failed run does not leave
            // the previous report at this path.
            if(oldReport.exists()){
                oldReport.delete();
            }
            ReportDbManager.writeRedeemableVouchers(saveFile);
        } catch (Exception e) {
            // Any Exception from the delete or the write is reported here and becomes false, so
            // done receives a plain result.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    /**
     * Runs on the event dispatch thread after doInBackground; the main glass pane is hidden first,
     * on both success and failure.
     */
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = this.get();
            // A false result shows nothing further, because the error was reported in
            // doInBackground.
            if(result == true){ //report written, offer to open it
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), 
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Yes is added as the first button, and only btn1Pressed leads to opening the CSV.
                if(dialog.btn1Pressed()){
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }

        } catch (InterruptedException | ExecutionException ex) {
            // Failures from get itself go to the same handler.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
