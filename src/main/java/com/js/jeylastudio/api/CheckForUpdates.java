/*
 * Runs off the event thread and fetches the latest version through
 * GetLatestVersion.fetchLatestVersion, then compares it using JsUtils.isNewVersionAvailable. The
 * three Swing components given by the settings page are changed only inside invokeLater.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.settings.SettingsCheckForUpdatePanel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.JsUtils;

import java.text.MessageFormat;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Run from the check-for-updates settings page. Asks the web service for the latest version and
 * tells the user whether it is newer than this one. A newer version is kept for the welcome alerts
 * and leaves the page pending a restart. The progress pane is hidden and the button enabled again
 * whatever the answer.
 */
public class CheckForUpdates implements Runnable {

    /**
     * These are the busy pane, bar and button that the settings page shows while checking.
     * resetComponents restores them on both the success and the failure path.
     */
    private final FormFieldPanel checkingForUpdatesPane;
    private final JProgressBar progress;
    private final FormButton checkForUpdateBtn;

    public CheckForUpdates(FormFieldPanel checkingForUpdatesPane, JProgressBar progress, FormButton checkForUpdateBtn) {
        this.checkingForUpdatesPane = checkingForUpdatesPane;
        this.progress = progress;
        this.checkForUpdateBtn = checkForUpdateBtn;
    }

    @Override
    public void run() {
        try {
            String version = GetLatestVersion.fetchLatestVersion();
            boolean newer = JsUtils.isNewVersionAvailable(version);
            JeylaStudio.getLogger().info(newer ? "A newer version is available." : "Application is up to date.");
            // State changes only when the version is newer. An up-to-date answer leaves any
            // version recorded earlier untouched.
            if (newer) {
                JeylaStudio.setLatestVersion(version);
                SettingsCheckForUpdatePanel.setPendingRestart(true);
            }
            // Both invokeLater tasks go to the same queue, so the controls are restored before the
            // dialog opens.
            resetComponents();
            String appName = JeylaStudio.getResourceBundle().getString("studiojey.applicationName");
            if (newer) {
                ApiClient.showDialog(JeylaStudio.getResourceBundle().getString("settings.dialog.checkForUpdate.available.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.checkForUpdate.available.msg"),
                                appName, version),
                        "infoIcon.svg");
            } else {
                // The up-to-date message is formatted with this build's own version string, not
                // with the fetched one.
                ApiClient.showDialog(JeylaStudio.getResourceBundle().getString("settings.dialog.checkForUpdate.upToDate.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.dialog.checkForUpdate.upToDate.msg"),
                                appName, "5.7.0"),
                        "infoIcon.svg");
            }
        } catch (Exception ex) {
            // This path also catches an unexpected HTTP status and an answer without a version,
            // both thrown by fetchLatestVersion.
            resetComponents();
            ErrorHandler.handleApiError(ex, JeylaStudio.getResourceBundle().getString("settings.dialog.checkForUpdate.frame"));
        }
    }

    private void resetComponents() {
        SwingUtilities.invokeLater(() -> {
            progress.setVisible(false);
            checkingForUpdatesPane.setVisible(false);
            checkForUpdateBtn.setEnabled(true);
        });
    }
}
