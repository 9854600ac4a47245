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
 * This {@link SwingWorker} task is used to retrieve the report data and generate a report CSV file after.
 *
 */
public class VoucherSalesByStaffSw extends SwingWorker<Boolean, Void> {

    private final String staffId;
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    private final String saveFile;

    /**
     * Constructor for VoucherSalesByStaffSw.
     * 
     * @param staffId Staff Id for reporting on
     * @param startDate Start DateTime for report data
     * @param endDate End DateTime for report data
     * @param saveFile User specified target save location for csv file
     */
    public VoucherSalesByStaffSw(String staffId, Date startDate, Date endDate, String saveFile) {
        // The staff id is passed to the query unchecked; a null or unknown id is handled only by
        // ReportDbManager.
        this.staffId = staffId;
        // Both dates are converted with the system default time zone. A null start or end date
        // throws here, at construction.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        // With no target path, each report overwrites the same file under the user home directory,
        // or under "." if user.home is unset.
        if (saveFile == null) {
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio" + File.separatorChar + "reports" + File.separatorChar + "csv" + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // Delete report csv if it already exists
            File oldReport = new File(saveFile);
            if (oldReport.exists()) {
                // The result of delete is ignored. If removal fails, the writer still runs against
                // the existing file.
                oldReport.delete();
            }
            ReportDbManager.writeVoucherSalesByStaff(staffId, startDate, endDate, saveFile);
        } catch (Exception e) {
            // Displays error message if exception occurs
            ErrorHandler.reportGenerationErrorHandler(e);
            // Failures are reported here and turned into false, so done() shows the success dialog
            // only on true.
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // get() returns at once because done() runs after doInBackground completes. The value
            // is always true or false.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                // The file is opened only when the first button, "Yes", was pressed.
                if (dialog.btn1Pressed()) {
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            // Displays error message if exception occurs
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
