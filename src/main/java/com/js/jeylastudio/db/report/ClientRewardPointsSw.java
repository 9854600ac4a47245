/*
 * Exports reward points for clients to a CSV file, optionally restricted by an opt-in flag,
 * without blocking the Swing event thread. The constructor records the flag and the output path.
 * doInBackground deletes any existing file at that path and asks ReportDbManager to write the new
 * one. done() reads the result and, when the export succeeded, lets the user choose in a yes/no
 * dialog whether to open the file externally.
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
 * SwingWorker which creates a CSV file with all client reward points.
 */
public class ClientRewardPointsSw extends SwingWorker<Boolean, Void> {

    private final boolean optInOnly;
    private final String saveFile;

    public ClientRewardPointsSw(boolean optInOnly, String saveFile) {
        // The flag is passed through unchanged to ReportDbManager.writeClientRewardPoints.
        this.optInOnly = optInOnly;
        // With no path given, the file is <home>/.jeylastudio/reports/csv/output.csv, using the
        // working directory if user.home is not set; all the workers shown here write that same
        // default file.
        if (saveFile == null) {
            String userHomeDir = System.getProperty("user.home", ".");
            this.saveFile = userHomeDir + File.separatorChar + ".jeylastudio"
                    + File.separatorChar + "reports" + File.separatorChar + "csv"
                    + File.separatorChar + "output.csv";
        } else {
            this.saveFile = saveFile;
        }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            // remove the old file if it exists
            File oldReport = new File(saveFile);
            // An existing file at the target path is removed first so the new export does not sit
            // beside stale content.
            if (oldReport.exists()) {
                oldReport.delete();
            }
            ReportDbManager.writeClientRewardPoints(optInOnly, saveFile);
        } catch (Exception e) {
            // Reporting the failure here and returning false means done() shows no further
            // message.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // done() is called after doInBackground finishes, so get() returns without waiting.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                // btn1Pressed checks the first entry, so the yes label must stay first in this
                // list.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                // The glass pane is hidden after the dialog returns and before the choice is acted
                // on.
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // check if we should open the CSV
                if(dialog.btn1Pressed()){
                    ExternalApp.openExternalReportCsv(saveFile);
                }
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
    }
}
