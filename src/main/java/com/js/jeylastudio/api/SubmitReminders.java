/*
 * Posts a snapshot of the send list to the service as one request. Only after an OK answer does it
 * queue one reminded transaction for each appointment, remove those appointments from the list
 * model on the event thread, and show a confirmation. A refusal leaves both the list and the
 * database untouched. send builds the numbered form fields and needs no Swing access.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.txnmsg.TxnUpdateAppointmentReminded;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.util.ErrorHandler;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

/**
 * Run from the appointment reminders screen. Sends the appointments in the send list to the web
 * service, for the stored account, which emails a reminder to each client. The service refuses the
 * whole list when the account is unknown or holds no paid subscription for an appointment's month.
 * Once sent, each appointment is marked as reminded and leaves the send list.
 */
public class SubmitReminders implements Runnable {

    private final DefaultListModel<DrawableAppointment> toSendListModel;
    private final RoundedHeadingContainer toSendListContainer;
    /**
     * Taken when the job is made, on the event thread, so the list is not read from this thread.
     */
    private final List<DrawableAppointment> appointments;

    public SubmitReminders(DefaultListModel<DrawableAppointment> toSendListModel, RoundedHeadingContainer toSendListContainer) {
        this.toSendListModel = toSendListModel;
        this.toSendListContainer = toSendListContainer;
        // Collections.list copies the model into a new list. Appointments added to the model after
        // this are neither sent nor removed.
        this.appointments = Collections.list(toSendListModel.elements());
    }

    @Override
    public void run() {
        SettingsDbManager.AccountCredentials credentials;
        try {
            credentials = ApiClient.getAccountCredentials();
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
            return;
        }
        try {
            // All appointments go in one request, so the service accepts or refuses them together.
            ApiClient.Outcome outcome = send(credentials.username(), credentials.password(), appointments);
            JeylaStudio.getLogger().info("Submit reminders answered " + outcome + ".");
            // When the request is refused, nothing is marked or removed.
            if (outcome != ApiClient.Outcome.OK) {
                ApiClient.showRefusal(outcome);
                return;
            }
            for (DrawableAppointment appointment : appointments) {
                // A false return from offer is only logged. That appointment is still removed from
                // the list below, although its reminded update was not queued.
                if (!JeylaStudio.getTmq().offer(new TxnUpdateAppointmentReminded(appointment.getId(), true))) {
                    JeylaStudio.getLogger().severe("Failed to submit appointment reminded txn.");
                }
            }
            SwingUtilities.invokeLater(() -> {
                for (DrawableAppointment appointment : appointments) {
                    // removeElement removes the first element equal to the appointment. One that
                    // is no longer in the model is ignored.
                    toSendListModel.removeElement(appointment);
                }
                // The header count is taken after the removals, so it still includes appointments
                // added since the snapshot.
                toSendListContainer.setHeaderText(JeylaStudio.getResourceBundle().getString("appointment.reminders.toSendList.title")
                        + " (" + toSendListModel.getSize() + ")");
                toSendListContainer.repaint();
            });
            // This dialog task is queued after the list update, so the list is already updated
            // when the dialog opens. The singular or plural word is chosen by the number sent, and
            // that number is the second format argument.
            ApiClient.showDialog(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.sent.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.sent.msg"),
                            JeylaStudio.getResourceBundle().getString(appointments.size() == 1 ? "studiojey.reminder.single" : "studiojey.reminder.plural"),
                            appointments.size()),
                    "infoIcon.svg");
        } catch (Exception ex) {
            ErrorHandler.handleApiError(ex, null);
        }
    }

    /**
     * Posts one reminder an appointment, numbered from 0: the client's or walk-in's first name and
     * email, the start as "yyyy-MM-dd HH:mm", the service and the staff member.
     */
    static ApiClient.Outcome send(String username, String password, List<DrawableAppointment> appointments) throws IOException {
        Map<String, String> fields = ApiClient.accountFields(username, password);
        // SimpleDateFormat is not thread-safe, so a new one is made on each call rather than
        // shared.
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fields.put("count", String.valueOf(appointments.size()));
        for (int i = 0; i < appointments.size(); i++) {
            DrawableAppointment appointment = appointments.get(i);
            // An appointment counts as a walk-in when its client id is null or empty. Its name and
            // email then come from the walk-in fields.
            boolean walkin = appointment.getClientId() == null || appointment.getClientId().isEmpty();
            // Fields are numbered from 0, for example "appt.0.id", and "count" gives the total. An
            // empty list sends count 0 and no appt fields.
            fields.put("appt." + i + ".id", appointment.getId());
            fields.put("appt." + i + ".name", walkin ? appointment.getWalkinFirstName() : appointment.getClientFirstName());
            fields.put("appt." + i + ".email", walkin ? appointment.getWalkinEmail() : appointment.getClientEmailAddress());
            fields.put("appt." + i + ".start", startFormat.format(appointment.getStartTimeStamp()));
            fields.put("appt." + i + ".service", appointment.getServiceLongName());
            fields.put("appt." + i + ".staff", appointment.getStaffFirstName());
        }
        return ApiClient.post("/reminders", fields).outcome();
    }
}
