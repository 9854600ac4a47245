package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * SwingWorker to Retrieve appointments eligible for the reminders service from
 * the database to be displayed on the Appointment Reminders screen.
 *
 *
 */
public class GetEligibleReminderApptsSw extends SwingWorker<DefaultListModel<DrawableAppointment>, Void> {

    private final JList appointmentList;
    private final Date appointmentDate;
    private final JButton insertAllBtn;
    private final RoundedHeadingContainer eligibleApptsListContainer;

    /**
     * Create a new GetEligibleReminderApptsSw.
     * @param appointmentList the eligible appointment list box.
     * @param appointmentDate the date for the appointments.
     * @param insertAllBtn the add all button.
     * @param eligibleApptsListContainer the list container on which the
     * appointment count will be displayed as a part of the title.
     */
    public GetEligibleReminderApptsSw(JList appointmentList,
            Date appointmentDate, JButton insertAllBtn,
            RoundedHeadingContainer eligibleApptsListContainer) {
        this.appointmentList = appointmentList;
        this.appointmentDate = appointmentDate;
        this.insertAllBtn = insertAllBtn;
        this.eligibleApptsListContainer = eligibleApptsListContainer;
    }

    /**
     * Retrieve the eligible appointments in the background.
     * @return a DefaultListModel holding the eligible appointments.
     * @throws Exception if anything goes wrong executing the database call.
     */
    @Override
    protected DefaultListModel<DrawableAppointment> doInBackground() throws Exception {
        return AppointmentDbManager.getEligibleReminderAppointments(appointmentDate);
    }

    /**
     * Display the eligible appointments and adjust button states as required
     * once the background operation is complete.
     */
    @Override
    protected void done() {
        // On failure the model ends up empty. Both the error dialog and the "no eligible
        // appointments" notice are then queued, in that order.
        DefaultListModel<DrawableAppointment> listModel = null;
        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        if (listModel == null) {
            listModel = new DefaultListModel<>();
        }
        // Insert-all is enabled only when there is at least one eligible appointment.
        if (!listModel.isEmpty()) {
            insertAllBtn.setEnabled(true);
        } else {
            insertAllBtn.setEnabled(false);
            adviseNoEligibleAppts();
        }
        // The count is appended to the localized title. Example: 3 appointments give "<title>
        // (3)".
        eligibleApptsListContainer.setHeaderText(JeylaStudio.getResourceBundle().
                getString("appointment.reminders.eligibleApptList.title") + " ("
                + listModel.size() + ")");
        eligibleApptsListContainer.repaint();
        insertAllBtn.repaint();
        appointmentList.setModel(listModel);
        appointmentList.repaint();
    }

    /**
     * Display a warning advising that there are no eligible appointments for
     * the reminder service on the selected date.
     */
    private void adviseNoEligibleAppts() {
        // Called from done() on the event dispatch thread. invokeLater delays the notice until
        // done() has finished and the list model has been set.
        SwingUtilities.invokeLater(() -> {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                    showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString(
                    "studiojey.ok"));
            FormDialog dialog = new FormDialog(JeylaStudio.
                    getResourceBundle().getString("appointment.message."
                            + "reminders.noEligibleAppts.frame"),
                    JeylaStudio.getResourceBundle().getString(
                            "appointment.message.reminders.noEligibleAppts."
                            + "msg"),
                    ImageLoader.getIcon("infoIcon.svg"), btns, true,
                    false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                    hideMainGlassPane();
        });
    }

    /**
     * Deal with any errors executing the database call to retrieve the
     * eligible appointments for the given date.
     * @param ex the Exception that was encountered.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving eligible appointments for"
                + " the appointments reminders screen:\n"
                + "{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().
                        getString("studiojey.ok"));
                // Unlike the other error dialogs, this message does not include the exception
                // text.
                FormDialog dialog = new FormDialog(JeylaStudio.
                        getResourceBundle().
                        getString("appointment.reminders.errorFrame"),
                        JeylaStudio.getResourceBundle().
                                getString("appointment.reminders.errorMsg"),
                        ImageLoader.getIcon("errorIcon.svg"), btns,
                        true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
