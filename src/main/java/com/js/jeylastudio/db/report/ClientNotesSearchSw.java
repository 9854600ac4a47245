/*
 * Searches client notes for a term and writes the matches to a CSV file on a background thread,
 * then offers to open the file from the Swing event thread. The search term and output path are
 * fixed in the constructor. doInBackground clears the target file and calls
 * ReportDbManager.writeClientNotesSearch. done() turns a true result into a yes/no dialog whose
 * first button launches the CSV through ExternalApp.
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
 * SwingWorker which creates a CSV file with all client notes that match the
 * given search term.
 */
public class ClientNotesSearchSw extends SwingWorker<Boolean, Void> {

    private final String searchTerm;
    private final String saveFile;

    public ClientNotesSearchSw(String searchTerm, String saveFile) {
        // Stored as given with no null or empty check here; how such a term is treated is left to
        // the report writer.
        this.searchTerm = searchTerm;
        // A null path falls back to output.csv under .jeylastudio/reports/csv in user.home, or in
        // "." when that property is absent; the other report workers share this default.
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
            // Deletes a report left at the path by an earlier run before writing.
            if (oldReport.exists()) {
                oldReport.delete();
            }
            ReportDbManager.writeClientNotesSearch(searchTerm, saveFile);
        } catch (Exception e) {
            // Errors are handled here and reduced to false, so done() takes the silent branch.
            ErrorHandler.reportGenerationErrorHandler(e);
            return false;
        }
        return true;
    }

    @Override
    protected void done() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        try {
            // get() does not wait, since done() runs only once the background work has completed.
            Boolean result = get();
            if (result) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                // Order of labels is significant: btn1Pressed checks the first, the yes entry.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.frame"),
                        JeylaStudio.getResourceBundle().getString("report.dialog.csv.reportSuccess.msg"),
                        ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
                // The shading pane stays up while the dialog is shown and is removed before the
                // first-button check.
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
