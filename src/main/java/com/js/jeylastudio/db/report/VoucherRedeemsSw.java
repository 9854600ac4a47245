/*
 * Runs a voucher-redeems CSV export off the Swing event thread and then offers to open the result.
 * The constructor converts both dates and fixes the output path. doInBackground deletes any
 * existing file at that path and calls ReportDbManager.writeVoucherRedeems, returning false after
 * reporting any exception. done then runs on the event thread, clears the glass pane and, only on
 * success, asks whether to open the CSV.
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
 * This {@link SwingWorker} task is used to retrieve the report data and generate a report CSV file after.
 *
 */
public class VoucherRedeemsSw extends SwingWorker<Boolean, Void> {

    /**
     * Report range bounds, converted to local date-times in the system default zone.
     */
    private final LocalDateTime startDate;
    private final LocalDateTime endDate;
    /**
     * Never null after construction.
     */
    private final String saveFile;

    /**
     * Constructor for VoucherRedeemsSw.
     * 
     * @param startDate Start DateTime for report data
     * @param endDate End DateTime for report data
     * @param saveFile User specified target save location for csv file
     */
    public VoucherRedeemsSw(Date startDate, Date endDate, String saveFile) {
        // Both dates must be non-null, because toInstant on a null Date throws
        // NullPointerException.
        this.startDate = LocalDateTime.ofInstant(startDate.toInstant(), ZoneId.systemDefault());
        this.endDate = LocalDateTime.ofInstant(endDate.toInstant(), ZoneId.systemDefault());
        if (saveFile == null) {
            String userHomeDir = System.getProperty("user.home", ".");
            // Default path under the user's home, e.g. /home/u/.jeylastudio/reports/csv/output.csv
            // on Unix; with no user.home property it becomes the relative
            // ./.jeylastudio/reports/csv/output.csv.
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
                oldReport.delete();
            }
            // Any exception from the delete or the write is reported here and turned into false,
            // so done() gets a plain result for these cases.
            ReportDbManager.writeVoucherRedeems(startDate, endDate, saveFile);
        } catch (Exception e) {
            // Displays error message if exception occurs
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    /**
     * The glass pane is hidden first, so the busy overlay clears on both outcomes; on false
     * nothing more is shown because the error was already reported.
     */
    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // Yes is added first, and only btn1Pressed is checked below, so swapping these two
                // labels reverses the dialog's meaning.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"), JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"), ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                // The shading overlay is removed before acting on the choice; the CSV opens only
                // when Yes was pressed.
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
