package com.js.jeylastudio.db.service;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.txnmsg.TxnDeleteService;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.services.ServicesContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingWorker;

/**
 * View/User requested service delete. Make sure there are no pending appointments
 * associated with the requested service and if none then prompt the user to delete service.
 *
 */
public class DeleteServiceSw extends SwingWorker<DeleteServiceSw.Results, Void> {

    private final Service service;
    private final JList serviceList;

    public DeleteServiceSw(Service service, JList serviceList) {
        this.service = service;
        this.serviceList = serviceList;
    }

    @Override
    protected Results doInBackground() throws Exception {

        Results result = new Results();

        try {
            // Check if any pending appointments were booked using service.
            int pendingCount = ServiceDbManager.getServicePendingAppointmentCount(service.getId());
            result.setAppointmentCount(pendingCount);

            String multistepServiceList = ServiceDbManager.getServicesByMultistepNextValue(service.getId());
            result.setMultistepServiceList(multistepServiceList);
        } catch (Exception ex) {
            handleDbError(ex);
            // A count of -1 makes done() show no dialog, because it is neither above nor equal to
            // zero.
            result.setAppointmentCount(-1);
            result.setMultistepServiceList("");
        }

        return result;
    }

    @Override
    protected void done() {

        // This stays null only when get() throws. That case reaches the else branch below, which
        // logs a second time.
        Results result = null;

        try {
            result = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        if (result != null) {
            // If we have any pending appointments, make user aware that they must make
            // appointment updates or delete before allowing service delete. If no pending
            // appointments then prompt user so they can make the final decision.
            if (result.getAppointmentCount() > 0) {
                // Appointments are checked before dependents, so when both exist only the
                // appointment dialog appears.
                denyDelete(result.getAppointmentCount());
            } else if (result.getAppointmentCount() == 0) {
                if (result.getMultistepServiceList().equals("")) {
                    // The confirmation is offered only with no pending appointments and an empty
                    // dependent list.
                    promptUserToDelete();
                } else {
                    denyDeleteMultistepNext(result.getMultistepServiceList());
                }
            }
        } else {
            handleDbError(new Exception("Failed to retrieve pending appointments."));
        }

    }

    /**
     * Asks user if they want to continue with service delete.
     */
    private void promptUserToDelete() {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

        List<String> btns = new ArrayList<>();
        // btn2Pressed() below is the continue check, so the continue label must stay second.
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn2"));

        // Warning dialog for user to make the final decision.
        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.frame"),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.message"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.service"),
                        service.getLongName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false
        );

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.

        // If user chooses to continue with delete, submit delete server transaction.
        if (dialog.btn2Pressed()) {
            JeylaStudio.getLogger().info("Submitting deleting service txn.");

            // The list entry is removed only when the queue accepts the transaction. A rejected
            // offer only logs.
            if (JeylaStudio.getTmq().offer(new TxnDeleteService(service.getId()))) {

                // The size is read before removal. With 2 entries, one remains and gets selected;
                // with 1 entry, the list empties and screen 1 is shown instead.
                if (serviceList.getModel().getSize() > 1) {
                    ServicesContentPanel.setCurrentScreen((short) 5);
                    ((DefaultListModel) serviceList.getModel()).remove(serviceList.getSelectedIndex());
                    // This must follow the remove, so that index 0 refers to a remaining service.
                    serviceList.setSelectedIndex(0); // Trigger next service details to show.
                } else {
                    ServicesContentPanel.setCurrentScreen((short) 1);
                    ((DefaultListModel) serviceList.getModel()).remove(serviceList.getSelectedIndex());
                }
            } else {
                JeylaStudio.getLogger().severe("Failed to submit delete service txn.");
            }

        }
    }

    /**
     * Prompt user that we can not proceed with the requested service delete
     * because there are pending appointments associated with the requested service.
     * The delete must be denied until the appointments have been cancelled or completed.
     *
     * @param pendingCount Count of un-completed appointments for this service.
     */
    private void denyDelete(int pendingCount) {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

        // The message gets the count, then "appointment" for 1 or "appointments" for 2 or more,
        // then the reports screen name.
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

        // Inform user that we can not proceed with the requested service delete because
        // there are pending appointments associated with this service.
        FormDialog dialog = new FormDialog(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                                .getString("servicesPanel.denyDelete.frame"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.service")),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("servicesPanel.denyServiceDelete.message"),
                        pendingCount,
                        pendingCount > 1
                                ? JeylaStudio.getResourceBundle().getString("studiojey.appointments")
                                : JeylaStudio.getResourceBundle().getString("studiojey.appointment"),
                        JeylaStudio.getResourceBundle().getString("studiojey.screen.reports")),
                ImageLoader.getIcon("infoIcon.svg"), btns, true, false
        );

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.
    }

    /**
     * Prompt user that we can not proceed with the requested service delete because
     * there are other services that have this services next value. That has to be
     * changed first before we can delete the requested service.
     *
     * @param serviceList List of services with next values.
     */
    private void denyDeleteMultistepNext(String serviceList) {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

        // Inform user that we can not proceed with the requested service delete because
        // there are other services that have this services next value.
        FormDialog dialog = new FormDialog(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                                .getString("servicesPanel.denyDelete.frame"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.service")),
                JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.denyServiceDeleteMultistepNext.message")
                        + "\n\n" + serviceList, ImageLoader.getIcon("infoIcon.svg"), btns, true, false
        );

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.

    }

    /**
     * Error occurred getting needed information for user to make
     * decision in proceeding with service delete.
     *
     * @param ex Exception error code.
     */
    private void handleDbError(Exception ex) {

        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred deleting service:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
    }

    /**
     * Internal value object class containing services
     * and pending appointment information.
     */
    protected static class Results {

        /**
         * This starts at -1, so a Results that is never filled in leads to no prompt.
         */
        private int appointmentCount = -1;
        private String multistepServiceList = "";

        public void setAppointmentCount(int appointmentCount) {
            this.appointmentCount = appointmentCount;
        }

        public int getAppointmentCount() {
            return appointmentCount;
        }

        public void setMultistepServiceList(String multistepServiceList) {
            this.multistepServiceList = multistepServiceList;
        }

        public String getMultistepServiceList() {
            return multistepServiceList;
        }
    }

}
