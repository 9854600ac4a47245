/*
 * Reads the database version string on a worker thread and puts it in a label. On failure, done
 * shows an empty string, while handleDbError logs the error and queues an error dialog on the
 * event dispatch thread.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

//----------------------------------------------------------------------------------------------------------------------
// Get Database Version - SwingWorker object
//----------------------------------------------------------------------------------------------------------------------
public class GetDbVersionSw extends SwingWorker<String, Void> {

    private final JLabel dbVersionLabel;

    public GetDbVersionSw(JLabel dbVersionLabel) {
        this.dbVersionLabel = dbVersionLabel;
    }

    @Override
    protected String doInBackground() throws Exception {
        return SettingsDbManager.getDatabaseVersion();
    }

    @Override
    protected void done() {
        // The label is cleared to this empty value when get() throws.
        String dbVersionString = "";

        try {
            dbVersionString = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // Runs on the event dispatch thread as part of done, so updating the label here needs no
        // extra hand-off.
        dbVersionLabel.setText(dbVersionString);
        dbVersionLabel.repaint();
    }

    /**
     * Logs the failure as a warning, adding SQL details when the exception is an SQLException. The
     * dialog is queued with invokeLater, so it opens only after done has set the label. It has one
     * OK button and the exception's string appended to the message, and the main frame's glass
     * pane is shaded while it shows.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving database version "
                + "for Settings - About App screen:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                // Show error
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings." +
                        "retrieveInfo.errorFrame"), MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("settings.retrieveInfo.errorMsg"),
                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ignored) {
        }
    }
}
