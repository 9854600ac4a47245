/*
 * Reads the appointment calendar settings from the database and stores them in static fields of
 * AppointmentPanel. These are the start and end times for each weekday, the weekly closed days and
 * the business closed dates. The appointment workers later look up the start and end times by day
 * of week. On any failure the error is logged, a dialog is queued on the event dispatch thread and
 * SQL details are logged.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Retrieves start and end company times for Appointment calendar,
 * closed days of the week and any future business closed days
 */
public class GetCalendarTimes implements Runnable{
 

    @Override
    public void run() {
        // The setters run in sequence, so if one read throws, the later settings are not updated
        // and keep whatever values they held before.
        try {
            AppointmentPanel.setCalendarStartTimes(SettingsDbManager.getCalendarStartTimes());
            AppointmentPanel.setCalendarEndTimes(SettingsDbManager.getCalendarEndTimes());
            AppointmentPanel.setCalendarClosedDays(SettingsDbManager.getCalendarWeeklyClosedDays());
            AppointmentPanel.setBusinessClosedDates(SettingsDbManager.getBusinessClosedDatesAsDates());
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to retrieve"
                + " appointment start and end calendar times: "
                + "{0}", ex.toString());
            try {
                // invokeLater puts the dialog on the event dispatch thread, as Swing requires,
                // whichever thread runs this task.
                SwingUtilities.invokeLater(() -> {
                    //show shading on the formdialog
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    //ok button
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    
                    new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.generic.errorFrame"),
                                        JeylaStudio.getResourceBundle().getString("appointment.generic.errorMsg") + ex,
                                        ImageLoader.getIcon("errorIcon.svg"), btns, true);
      
                    //hide shading on the formdialog
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            } catch (Exception e) {
            }
            // The SQL state details are logged after the dialog has been queued, so they go to the
            // log while the dialog waits its turn on the event thread.
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }
    
}
