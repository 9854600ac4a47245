/*
 * Reads the appointment cell width, cell height and time increment from SettingsDbManager and
 * pushes them into AppointmentPanel's static setters when run. If any step throws, it logs the
 * failure, queues an error dialog on the event dispatch thread, and adds SQL-specific logging for
 * SQLException. The settings are applied one after another, so a failure part-way leaves the
 * earlier values already set.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Retrieves the appointment cell settings, namely the cell size and
 * time increment rate, from the database and applies them to the
 * AppointmentPanel for display.
 *
 */
public class GetCellSettings implements Runnable {

    /**
     * Create a new GetCellSettings.
     */
    public GetCellSettings() {
    }

    /**
     * Executes the database calls to retrieve the appointment cell settings
     * and passes them to AppointmentPanel for application.
     */
    @Override
    public void run() {
        try {
            // If this query fails, none of the three settings is changed.
            SettingsDbManager.AppointmentCellSize cellSizes = SettingsDbManager.
                    getAppointmentCellSize();
            // Both stored dimensions go through Unit.get before being applied.
            AppointmentPanel.setCellWidth(Unit.get(cellSizes.width()));
            AppointmentPanel.setCellHeight(Unit.get(cellSizes.height()));
            // The time block is read only after width and height are applied, so a failure here
            // leaves the new sizes with the old increment. The cast to short keeps only the low 16
            // bits, so 70000 would arrive as 4464.
            AppointmentPanel.setTimeIncrement(
                    (short) SettingsDbManager.getAppointmentTimeBlock());
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE,
                    "Failed to retrieve appointment cell settings: {0}",
                    ex.toString());
            try {
                // The dialog is built inside invokeLater because run may be called off the event
                // thread. The caught exception's text is appended to the message.
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame()
                            .getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle()
                            .getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle()
                                    .getString("appointment.generic."
                                            + "errorFrame"),
                            JeylaStudio.getResourceBundle()
                                    .getString("appointment.generic."
                                            + "errorMsg") + ex,
                            ImageLoader.getIcon("errorIcon.svg"), btns,
                            true, false);
                    // The glass pane is hidden only after setVisible returns.
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame()
                            .getGlassPane()).hideMainGlassPane();
                });
            } catch (Exception e) {
            }
            // This logging runs right after the dialog is queued, so it can be written before the
            // dialog appears.
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.
                        getLogger());
            }
        }
    }
}
