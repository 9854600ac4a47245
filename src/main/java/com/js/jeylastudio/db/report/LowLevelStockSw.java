/*
 * Writes the low-level stock CSV report on a SwingWorker background thread, then, back on the
 * event thread, clears the main glass pane and offers to open the file. The constructor fixes the
 * target path, doInBackground removes any file already there and has ReportDbManager write the
 * report, and done reads the boolean outcome to decide whether to show the success dialog.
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
 * Write a CSV file of low level Stock items in a SwingWorker to prevent the 
 * blocking of the EDT.
 */
public class LowLevelStockSw extends SwingWorker<Boolean, Void> {
    
    /** The filename to save the CSV file as. */
    private final String saveFile;
    
    /**
     * New LowLevelStockSw with the filename to save the CSV file as. 
     * @param saveFile - the filename to save the CSV file as.
     */
    public LowLevelStockSw(String saveFile) {
        
        // A null name falls back to one fixed path under the home directory, for example a home of
        // /home/u gives /home/u/.jeylastudio/reports/csv/output.csv, so every run given null
        // writes to the same file.
        if(saveFile == null){
            // If the user.home property is unset, "." makes the path relative to the working
            // directory.
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio" 
                    + File.separatorChar + "reports" 
                    + File.separatorChar + "csv" 
                    + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }
    
    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            File oldReport = new File(saveFile);
            if(oldReport.exists())
                oldReport.delete();
            ReportDbManager.writeLowLevelStock(saveFile);
        } catch(Exception e) {
            // Errors are reported here on the background thread and turned into false, so done
            // then only hides the glass pane and shows nothing more.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }
    
    /**
     * Runs on the event dispatch thread after doInBackground ends; the glass pane is hidden first,
     * so it is cleared whether or not the report succeeded.
     */
    @Override
    protected void done(){
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane())
                .hideMainGlassPane();
        try {
            Boolean result = get();
            if(result){
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle()
                        .getString("studiojey.lowerNo"));
                // Show the success dialog
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                        .getString("report.dialog.csv.reportSuccess.frame"), 
                        JeylaStudio.getResourceBundle()
                        .getString("report.dialog.csv.reportSuccess.msg"), 
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                    .hideMainGlassPane();
                
                // Open the CSV?
                if(dialog.btn1Pressed())
                    ExternalApp.openExternalReportCsv(saveFile);
            }
        }catch (InterruptedException | ExecutionException ex) {
            // Reached only if get itself fails, such as when the wait is interrupted, since
            // doInBackground catches its own exceptions.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
    
}
