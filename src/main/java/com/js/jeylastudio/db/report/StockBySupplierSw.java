/*
 * Writes a CSV stock report for one supplier on a background thread and, on success, offers to
 * open it. The constructor fixes the output path. doInBackground removes any file already there
 * and has ReportDbManager write the report for supplierId. done shows a two-button dialog whose
 * first button opens the file with ExternalApp. Failures are reported inside doInBackground and
 * turn into false, after which done only clears the glass pane.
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

public class StockBySupplierSw extends SwingWorker<Boolean, Void> {
    
    private final String supplierId;
    private final String saveFile;
    
    /**
     * This {@code SwingWorker} generates a Microsoft Excel compatible, stock by supplier 
     * report for product inventory within the store by a specified supplier.
     * @param supplierId the supplier ID to filter the stock by.
     * @param saveFile the save file's URL;<br>
     * if {@code null}, then a default location {@code user.home/.jeylastudio/reports/csv/output.csv} 
     * will be assumed.
     */
    public StockBySupplierSw(String supplierId, String saveFile) {
        this.supplierId = supplierId;
        // With no path given, the default is built under user.home, or under the working directory
        // "." if that property is unset; a Unix home of /home/u gives
        // /home/u/.jeylastudio/reports/csv/output.csv.
        if(saveFile == null) {
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + 
                             "reports" + File.separatorChar + "csv" + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }
    
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            //Delete existing save file if exists
            File oldReport = new File(saveFile);
            // An existing file at the path is removed before the write; the boolean from delete()
            // is not checked, so a failed delete does not stop the report.
            if(oldReport.exists()) {
                oldReport.delete();
            }
            ReportDbManager.writeStockBySupplier(supplierId, saveFile);
        } catch (Exception e) {
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void done() {
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            // On false nothing more is shown here, since ErrorHandler already reported the failure
            // inside doInBackground.
            if(result) {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Instance FormDialog with success message
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                                                   JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                                                   ImageLoader.getIcon("completeIcon.svg"), 
                                                   btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Checked after the glass pane is hidden again, so the CSV is opened only when the
                // dialog reports its first button pressed.
                if(dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
