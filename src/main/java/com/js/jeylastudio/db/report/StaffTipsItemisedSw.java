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
 * Writes the itemised staff tips CSV off the Event Dispatch Thread, then offers to open it.
 */
public class StaffTipsItemisedSw extends SwingWorker<Boolean, Void> {
    
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    /**
     * This {@code SwingWorker} generates a Microsoft Excel compatible, itemised report by staff 
     * of tips received within a certain period of time.
     * @param startDate search start date input by user ({@code java.util.Date} class been 
     * parsed to {@code java.time.LocalDateTime} class).
     * @param endDate search end date input by user ({@code java.util.Date} class been parsed 
     * to {@code java.time.LocalDateTime} class).
     * @param saveFile the save file's URL;<br>
     * if {@code null}, then a default location {@code user.home/.jeylastudio/reports/csv/output.csv} 
     * will be assumed.
     */
    public StaffTipsItemisedSw(Date startDate, Date endDate, String saveFile) {
        // Converts each instant to wall-clock time in the JVM's default zone. A null Date throws
        // NullPointerException at construction.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        if(saveFile == null) {
            // Falls back to "." when user.home is unset, which makes the path relative to the
            // working directory. For example, "/home/user" gives
            // "/home/user/.jeylastudio/reports/csv/output.csv". Every report built with a null
            // saveFile uses this same file, so each run replaces the last one.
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
            // Removing the previous file first keeps an earlier report at this path from being
            // taken for the new one.
            if(oldReport.exists()) {
                oldReport.delete();
            }
            ReportDbManager.writeStaffTipsItemised(startDate, endDate, saveFile);
        } catch (Exception e) {
            // The error is reported here, and done() adds nothing further when the result is
            // false.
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
            if(result) {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Instance FormDialog with success message
                List<String> btns = new ArrayList<>();
                // Yes is added before No, and that order decides which label is btn1.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                                                   JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                                                   ImageLoader.getIcon("completeIcon.svg"), 
                                                   btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Read after setVisible returns, which relies on the dialog holding the call until
                // the user answers.
                if(dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
