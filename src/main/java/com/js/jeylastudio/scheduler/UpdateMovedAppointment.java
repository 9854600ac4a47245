/*
 * Saves an appointment's new start and end times to the database, then asks the database which
 * equipment the appointment's service lacks over that new time span. If any items come back, it
 * builds a dash-prefixed list of them and queues a warning dialog on the Swing event thread,
 * shading the main window behind it. A failure in either database call goes to the shared database
 * error handler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Update singular appointment start/end date and time.
 */
public class UpdateMovedAppointment implements Runnable {

    /**
     * The appointment being updated.
     */
    private final Appointment appointment;

    /**
     * Construct object for running update appointment task.
     *
     * @param appointment The appointment being updated.
     */
    public UpdateMovedAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    /**
     * Execute update of appointment in database and advise the user of any
     * equipment clash.
     */
    @Override
    public void run() {
        try {
            // The appointment is saved before the equipment check, and the check uses the same new
            // start and end timestamps.
            AppointmentDbManager.updateMovedAppointment(appointment);
            List<String> equipmentList = AppointmentDbManager.checkAppointmentMissingResourcesAfterInsert(
                    appointment.getServiceId(),
                    appointment.getStartTimeStamp(),
                    appointment.getEndTimeStamp());

            // An empty list means no equipment is missing, so no dialog is shown.
            if (!equipmentList.isEmpty()) {
                // For example, items "Lamp" and "Backdrop" become "- Lamp\n- Backdrop\n", with a
                // newline after each entry.
                StringBuffer itemList = new StringBuffer();
                equipmentList.forEach((item) -> {
                    itemList.append("- ");
                    itemList.append(item);
                    itemList.append("\n");
                });
                try {
                    // The dialog work is handed to the event dispatch thread, as Swing requires,
                    // and run returns without waiting for it.
                    SwingUtilities.invokeLater(() -> {
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                        JeylaStudio.getLogger().info("User advised of appointment equipment clash.");

                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        // The message pattern gets the application name as argument 0 and the item
                        // list as argument 1; OK is the only button.
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.schedule.equipmentResourceMissing2.frame"),
                                MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.schedule.equipmentResourceMissing2.message"),
                                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName"),
                                        itemList),
                                ImageLoader.getIcon("warningIcon.svg"),
                                btns,
                                true,
                                false);
                        dialog.setVisible(true);

                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    });
                } catch (Exception ex2) {
                    // Right now do nothing.
                }
            }
        } catch (Exception ex) {
            // This catches a failure in either the update or the equipment check.
            ErrorHandler.handleDbError(ex);
        }
    }
}
