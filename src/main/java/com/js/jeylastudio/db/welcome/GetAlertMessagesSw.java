/*
 * Gathers the alert messages for the welcome screen off the Swing event thread and hands any it
 * finds to an AlertMonitor. doInBackground first runs countMessages, which also stores the number
 * of overdue backup days in a field. It then builds the list in a fixed order: training mode,
 * software update, overdue backup, then one entry per low-stock item, and each title is given its
 * 1-based position and the precomputed total. done() shows the monitor only when the list is
 * non-empty, and every caught failure is logged and reported through an error dialog posted to the
 * event thread.
 */
package com.js.jeylastudio.db.welcome;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.AlertMessage;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.welcome.AlertMonitor;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.Color;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * SwingWorker to query the database for Alert Messages to display on the welcome
 * screen
 */
public class GetAlertMessagesSw extends SwingWorker<List<AlertMessage>, Void> {

    private final AlertMonitor monitor;
    /**
     * Set by countMessages and read later by retrieveMessages on the same worker thread; it stays
     * 0 if the settings query fails.
     */
    private int backupOverdueDays = 0;

    /**
     * Constructs a new instance of this class.
     *
     * @param monitor The {@code AlertMonitor} to display any returned messages
     * in
     */
    public GetAlertMessagesSw(AlertMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Fetches a list of alert messages and adds them to an {@code ArrayList}
     *
     * @return a {@code List<AlertMessage>} suitable for using to populate
     * Message frames.
     */
    @Override
    protected List<AlertMessage> doInBackground() throws Exception {

        // retrieveMessages catches Exception itself, so a failed query yields a partial or empty
        // list rather than an ExecutionException in done().
        return retrieveMessages();
    }

    private List<AlertMessage> retrieveMessages() {
        final List<AlertMessage> messageList = new ArrayList<>();
        int messageCount = 0;
        // Must run before the checks below: it sets backupOverdueDays, and it has to see the
        // software-update flag before that branch clears it. With training mode on, a backup three
        // days overdue and two low-stock items, msgCnt is 4 and the titles get positions 1 to 4 of
        // 4.
        final int msgCnt = countMessages();
        try {

            if (DatabaseManager.trainingActive) {
                messageList.add(new AlertMessage(MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.trainingModeTitle"),
                        ++messageCount, msgCnt),
                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.trainingModeMessage")));

            }

            // Uses exactly the conditions counted in countMessages; if they diverge, the positions
            // and total shown in the titles stop matching.
            if (Config.FEAT_FLG_UPDATE && AlertMonitor.isDisplaySoftwareUpdateMsg()
                    && !JeylaStudio.getLatestVersion().isEmpty()) {
                messageList.add(new AlertMessage(MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.softwareUpdateTitle"),
                        ++messageCount, msgCnt),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                                "welcomePanel.alertMessage.softwareUpdateMessage"),
                                JeylaStudio.getLatestVersion())));
                // Clears the static flag so later runs of this worker no longer report the update.
                AlertMonitor.setDisplaySoftwareUpdateMsg(false);
            }

            // The unit is chosen from the count: 1 takes the singular day string and 3 takes the
            // plural; zero or less adds no message.
            if (backupOverdueDays > 0) {
                messageList.add(new AlertMessage(MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.backupTitle"),
                        ++messageCount, msgCnt),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.backupMessage"),
                                backupOverdueDays, (backupOverdueDays > 1 ? JeylaStudio.getResourceBundle().getString("studiojey.days")
                        : JeylaStudio.getResourceBundle().getString("studiojey.day")))));
            }

            // Each low-stock entry becomes its own message and is passed orange as its colour; the
            // total counted these through the separate getLowStockCount query.
            final List<String> lowStock = StockDbManager.getLowLevelStock();
            for(final String stock : lowStock) {
                messageList.add(new AlertMessage(MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.stockTitle"),
                        ++messageCount, msgCnt),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.stockMessage"),
                         stock), Color.ORANGE));
            }

        }
        catch (Exception ex) {
            // Messages added before the failure are still returned.
            handleError(ex);
        }

        return messageList;
    }

    /**
     * Adds one per active condition plus the low-stock count; on failure it returns what was
     * counted so far.
     */
    private int countMessages() {
        int cnt = 0;
        try {
            if (DatabaseManager.trainingActive) {
                cnt++;
            }
            if (Config.FEAT_FLG_UPDATE && AlertMonitor.isDisplaySoftwareUpdateMsg()
                    && !JeylaStudio.getLatestVersion().isEmpty()) {
                cnt++;
            }
            backupOverdueDays = SettingsDbManager.getBackupOverDueDays();
            if (backupOverdueDays > 0) {
                cnt++;
            }
            final int lowStockCount = StockDbManager.getLowStockCount();
            cnt += lowStockCount;
        }
        catch (Exception ex) {
            handleError(ex);
        }

        return cnt;
    }

    /**
     * Notifies the {@code AlertMonitor} with the processed list of alert
     * messages so they can be displayed on the welcome message alert frame.
     */
    @Override
    protected void done() {
        // Starts empty so a failed get() falls through to the emptiness check and the monitor
        // stays hidden.
        List<AlertMessage> messageList = new ArrayList<>();
        try {
            messageList = get();
        }
        catch (InterruptedException | ExecutionException ex) {
            handleError(ex);
        }
        if (!messageList.isEmpty()) {
            // The list is set before the monitor is shown and its timer started.
            monitor.setMessageList(messageList);
            monitor.setVisible(true);
            monitor.startMessageTimer();
        }
    }

    /**
     * Logs an error message and displays a Form Dialog
     *
     * @param ex The exception thrown
     */
    private void handleError(final Exception ex) {

        // Called from both the worker thread and done(), so the dialog is posted with invokeLater
        // rather than built here.
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving alert messages:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        try {
            // The main glass pane is shaded before the single-button dialog is shown and hidden
            // again after setVisible returns.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                final List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                final FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
                        getString("welcomePanel.alertMessage.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("welcomePanel.alertMessage.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }
        catch (Exception e) {
            // Nothing to do here.
        }

    }
}
