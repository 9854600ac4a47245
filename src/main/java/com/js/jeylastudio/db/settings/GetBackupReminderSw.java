/*
 * Loads the backup-reminder day count on a worker thread and shows it in a combo box, with a
 * singular or plural unit label. done falls back to 0 when the lookup fails and passes the failure
 * to handleDbError, which logs it and queues an error dialog. The panel's do-not-fire flag is held
 * true while both controls are updated.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.settings.SettingsBackupReminderPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

//----------------------------------------------------------------------------------------------------------------------
// Get Backup Reminder - SwingWorker object
//----------------------------------------------------------------------------------------------------------------------
public class GetBackupReminderSw extends SwingWorker<Short, Void> {

    private final JComboBox daysComboBox;
    private final JLabel instr2;

    public GetBackupReminderSw(JComboBox daysComboBox, JLabel instr2) {
        this.daysComboBox = daysComboBox;
        this.instr2 = instr2;
    }

    @Override
    protected Short doInBackground() throws Exception {
        return SettingsDbManager.getBackupReminder();
    }

    @Override
    protected void done() {
        // Zero is what the controls show if get() throws.
        short days = 0;

        try {
            days = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // Set before the programmatic selection below and cleared at the end of done; both calls
        // must stay paired.
        SettingsBackupReminderPanel.setDoNotFireEvent(true);

        // Items are matched as strings; on an uneditable JComboBox, a value with no matching item
        // leaves the current selection unchanged.
        daysComboBox.setSelectedItem(String.valueOf(days));

        // Only counts above one use the plural key: 2 gives the "studiojey.days" text plus a
        // period, while 1 and the fallback 0 both use "studiojey.day".
        if (days > 1) {
            instr2.setText(JeylaStudio.getResourceBundle().getString("studiojey.days") + ".");
        } else {
            instr2.setText(JeylaStudio.getResourceBundle().getString("studiojey.day") + ".");
        }

        SettingsBackupReminderPanel.setDoNotFireEvent(false);
    }

    /**
     * done already runs on the event dispatch thread, so invokeLater queues the dialog to appear
     * after done has applied the fallback values. The glass pane is shaded before setVisible and
     * hidden once it returns.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving backup reminder days "
                + "for screen - Backup Reminder:\n{0}", ex.toString());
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
