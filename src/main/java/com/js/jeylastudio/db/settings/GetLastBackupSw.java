/*
 * Looks up the date of the last backup in the background, formats it as text and writes it into a
 * backup instruction label on the event thread. If the lookup or the formatting throws, done()
 * fills the label with an empty date, and handleDbError logs the failure and queues an error
 * dialog over a shaded glass pane.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetLastBackupSw extends SwingWorker<String, Void> {

    private final JLabel instr3;

    public GetLastBackupSw(JLabel instr3) {
        this.instr3 = instr3;

    }

    @Override
    protected String doInBackground() throws Exception {

        Timestamp ts = SettingsDbManager.getLastBackup();

        // DateFormat.getInstance() gives the short date and time style of the default locale, so
        // the text shown depends on the machine's locale settings.
        return DateFormat.getInstance().format(ts);
    }

    @Override
    protected void done() {

        // Left empty when get() fails, so the label still gets its template text, with a blank
        // where the date would be.
        String lastBackupString = "";

        try {
            lastBackupString = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        instr3.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.label.backupRestore.backup.instr3"),
                lastBackupString));

    }

    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving last backup date for screen - Backup:\n{0}", ex.toString());
        //then log the sql exception to the log file
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // done() already runs on the event thread, so invokeLater only queues the dialog to
            // run after done() returns, by which time the label text has been set. The try covers
            // only the queuing, not anything thrown later inside the task.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                //Options for dialog
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                //Show dialog with error.
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"),
                        btns,
                        true,
                        false);

                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex2) {
            //ignore
        }
    }

}
