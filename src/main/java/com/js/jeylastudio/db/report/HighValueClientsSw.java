package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.ExternalApp;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Writes a CSV of clients whose spend reaches spendAmt between the two dates off the EDT, then
 * offers to open the file.
 */
public class HighValueClientsSw extends SwingWorker<Boolean, Void> {
    
    /** Filter by start date. */
    private final LocalDateTime startDate;
    
    /** Filter by end date. */
    private final LocalDateTime endDate;
    
    /** The spend amount a client must spend to be included in the report. */
    private final BigDecimal spendAmt;
    
    /** Only clients who have opted in for marketing messages. */
    private final boolean optInOnly;
    
    /** The filename to save the CSV file as. */
    private final String saveFile;
    
    /**
     * New HighValueClientsSw with start date, end date, spend amount, clients who 
     * have opted in only, and the filename to save the CSV file as. 
     * @param startDate - filter by start date.
     * @param endDate - filter by end date.
     * @param spendAmt - the spend amount a client must spend to be included in 
     * the report
     * @param optInOnly - only clients who have opted in for marketing messages.
     * @param saveFile - the filename to save the CSV file as.
     */
    public HighValueClientsSw(Date startDate, Date endDate, BigDecimal spendAmt, 
            boolean optInOnly, String saveFile) {
        // startDate and endDate must be non-null. Their instants become wall-clock times in the
        // system default zone.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), 
                ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), 
                ZoneId.systemDefault());
        this.spendAmt = spendAmt;
        this.optInOnly = optInOnly;
        
        // A null saveFile falls back to <home>/.jeylastudio/reports/csv/output.csv. Every report
        // built with the default shares that one path, so each run replaces the last.
        if(saveFile == null){
            // If user.home is unset, "." makes the default path relative to the working directory.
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
            // Any file already at the path is removed before the report is written to it.
            File oldReport = new File(saveFile);
            if(oldReport.exists())
                oldReport.delete();
            ReportDbManager.writeHighValueClients(startDate, endDate, spendAmt, 
            		optInOnly, saveFile);
        } catch(Exception e) {
            // The error is reported here, and returning false tells done() to skip the success
            // dialog.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }
    
    @Override
    protected void done(){
        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane())
                .hideMainGlassPane();
        try {
            Boolean result = get();
            // false means doInBackground already reported the error, so done() shows nothing more.
            if(result){
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showShadingGlassPane();
                // Yes is added first, and btn1Pressed below is read as the choice to open the CSV.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                // Show the success dialog
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                        .getString("report.dialog.csv.reportSuccess.frame"), 
                        JeylaStudio.getResourceBundle()
                        .getString("report.dialog.csv.reportSuccess.msg"), 
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                // The shading pane is shown before the dialog and hidden once setVisible returns.
                dialog.setVisible(true);
                
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                    .hideMainGlassPane();
                
                // Open the CSV?
                if(dialog.btn1Pressed())
                    ExternalApp.openExternalReportCsv(saveFile);
            }
        }catch (InterruptedException | ExecutionException ex) {
            // doInBackground catches every Exception, so this catch only sees interruption or a
            // wrapped Error.
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
    
}
