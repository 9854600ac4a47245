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
 * Writes the staff tip totals CSV off the Event Dispatch Thread, then asks whether to open it.
 */
public class StaffTipsTotalsSw extends SwingWorker<Boolean, Void> {
    
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;
    
    /**
     * This {@code SwingWorker} generates a Microsoft Excel compatible, tip totals by staff 
     * report of tips received within a certain period of time.
     * @param startDate search start date input by user ({@code java.util.Date} class been 
     * parsed to {@code java.time.LocalDateTime} class).
     * @param endDate search end date input by user ({@code java.util.Date} class been parsed 
     * to {@code java.time.LocalDateTime} class).
     * @param saveFile the save file's URL;<br>
     * if {@code null}, then a default location {@code user.home/.jeylastudio/reports/csv/output.csv} 
     * will be assumed.
     */
    public StaffTipsTotalsSw(Date startDate, Date endDate, String saveFile) {
        // Uses the JVM's default zone for the wall-clock times. A null Date fails here with
        // NullPointerException.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        if(saveFile == null) {
            // "." is used when user.home is missing, giving a path relative to the working
            // directory. With "/home/user" the result is
            // "/home/user/.jeylastudio/reports/csv/output.csv". This default is shared by every
            // CSV report, so a later run overwrites it.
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
            // The old file is removed first so an earlier report at this path cannot pass for this
            // run's output.
            if(oldReport.exists()) {
                oldReport.delete();
            }
            ReportDbManager.writeStaffTipsTotals(startDate, endDate, saveFile);
        } catch (Exception e) {
            // Reported here. On false, done() shows no dialog of its own.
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
                // The order matters: Yes is first, so it is btn1.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                                                   JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                                                   ImageLoader.getIcon("completeIcon.svg"), 
                                                   btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Checked only after setVisible returns, which is once the dialog has been
                // answered.
                if(dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
