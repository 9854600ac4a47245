package com.js.jeylastudio.db.service;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.txnmsg.TxnDeleteServiceCategory;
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
 * View/User requested delete a service category. Retrieve from the database any
 * services, pending appointments and next values based on the category id and
 * prompt the user so they can make an informed decision to proceed or not.
 *
 */
public class DeleteServiceCategorySw
        extends SwingWorker<DeleteServiceCategorySw.ServiceCategoryDeleteQueryResults, Void> {

    private final ServiceCategory category;
    private final JList categoryList;

    public DeleteServiceCategorySw(ServiceCategory category, JList categoryList) {
        this.category = category;
        this.categoryList = categoryList;
    }

    @Override
    protected ServiceCategoryDeleteQueryResults doInBackground() throws Exception {

        ServiceCategoryDeleteQueryResults results = new ServiceCategoryDeleteQueryResults();

        try {
            // Check for any services in requested category.
            int serviceCount = ServiceDbManager.getCategoryServicesCount(category.getCategoryId());
            // Check to see if services have next values based on other services in this category.
            String multistepServiceList = ServiceDbManager.getServiceByMultistepNextValueWithinCategory(
                    category.getCategoryId());

            // The dependency list is fetched whatever the service count. An empty string means no
            // other service names one of this category's services as its next value.
            results.setMultistepServiceList(multistepServiceList);
            results.setServiceCount(serviceCount);

            // Pending appointments are counted through the category's services. With no services,
            // the second query is skipped and the count is zero.
            if (serviceCount == 0) {
                results.setAppointmentCount(0);
            } else {
                // If we have any, check for any pending appointments in this category.
                int appointmentCount = ServiceDbManager.getCategoryServicesPendingAppointmentCount(category.getCategoryId());
                results.setAppointmentCount(appointmentCount);
            }
        } catch (Exception ex) {
            handleDbError(ex);
            // A count of -1 marks a failed lookup. done() shows no dialog for it, because -1 is
            // neither above nor equal to zero.
            results.setServiceCount(-1);
            results.setAppointmentCount(-1);
            // This resets the list to empty, which the prompt reads as "no dependent services".
            results.setMultistepServiceList("");
        }

        return results;
    }

    @Override
    protected void done() {

        // These defaults hold zero services, zero appointments and an empty list. They are used
        // only if get() throws, and then the plain delete prompt runs.
        ServiceCategoryDeleteQueryResults result = new ServiceCategoryDeleteQueryResults();

        try {
            result = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // If we have services under this category then ask user if they are okay with
        // having those services deleted as well. Otherwise prompt user to delete.
        if (result.getServiceCount() > 0) {
            promptUserToDeleteWithExtraInformation(result.getAppointmentCount(), result.getMultistepServiceList());
        } else if (result.getServiceCount() == 0) {
            promptUserToDelete();
        }
    }

    /**
     * Prompt the user to delete the service category.
     */
    private void promptUserToDelete() {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

        List<String> btns = new ArrayList<>();
        // btn2Pressed() below is the continue check, so the continue label must stay second in
        // this list.
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn2"));

        // Create a warning dialog for user to cancel or continue the delete.
        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.frame"),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.message"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.category"),
                        category.getLongName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false
        );

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.

        // If user chose to continue, allow delete.
        if (dialog.btn2Pressed()) {
            JeylaStudio.getLogger().info("Deleting service category.");

            // The list entry is removed only when the queue accepts the transaction. A rejected
            // offer leaves the category in the list and is only logged.
            if (JeylaStudio.getTmq().offer(new TxnDeleteServiceCategory(category.getCategoryId()))) {
                ServicesContentPanel.setCurrentScreen((short) 1);
                ((DefaultListModel) categoryList.getModel()).remove(categoryList.getSelectedIndex());
            } else {
                JeylaStudio.getLogger().severe("Failed to submit delete service category txn.");
            }

        }
    }

    /**
     * Prompt the user to delete service category.
     * We prompt user because the requested service category has existing services.
     *
     * @param appointmentCount Number of pending appointments associated with
     *                         the services in this category.
     * @param serviceList      List of services with their next values
     *                         outside the requested category.
     */
    private void promptUserToDeleteWithExtraInformation(int appointmentCount, String serviceList) {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

        List<String> btns = new ArrayList<>();
        // The order must match btn2Pressed() below: the continue label stays second.
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn2"));

        // Cancel or permit the requested category delete with warning that services will be deleted.
        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.frame"),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().
                                getString("servicesPanel.confirmCategoryDeleteWithServices"), category.getLongName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false
        );

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.

        if (dialog.btn2Pressed()) {
            // user can cancel or allow delete service cascade.
            // If user allows cascading delete but we have pending appointments
            // notify user that they can not proceed to delete the services as requested unless
            // the appointments have been completed or cancelled.
            if (appointmentCount > 0) {
                // Pending appointments are checked before dependent services. When both exist,
                // only the appointment dialog is shown. The user has already confirmed the delete
                // by this point.
                denyDelete(appointmentCount);
            } else if (serviceList.equals("")) {
                // If no services in other categories depend on services in this category,
                // submit delete category txn to database server.
                JeylaStudio.getLogger().info("Deleting service category and its services.");

                // This is reached only with no pending appointments and no dependents. One
                // category transaction is sent for the category and its services, as the
                // confirmation text warns.
                if (JeylaStudio.getTmq().offer(new TxnDeleteServiceCategory(category.getCategoryId()))) {
                    ServicesContentPanel.setCurrentScreen((short) 1);
                    ((DefaultListModel) categoryList.getModel()).remove(categoryList.getSelectedIndex());
                } else {
                    JeylaStudio.getLogger().severe("Failed to submit delete service category txn.");
                }

            } else {
                // If services in other categories depend on services in this category
                // notify user that they can not proceed to delete the services as requested unless
                // those next values have been changed.
                denyDeleteMultistepNext(serviceList);
            }
        }
    }

    /**
     * Prompt user that we can not proceed with the requested service category delete
     * because there are pending appointments associated with the services in the requested
     * service category. The delete must be denied until the appointments have been
     * cancelled or completed.
     *
     * @param pendingCount Count of un-completed appointments for the services in this category.
     */
    private void denyDelete(int pendingCount) {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

        // The denial message gets four positional arguments: the count, the noun, the reports
        // screen name and the verb. A count of 1 picks "appointment"/"is", and 2 or more pick
        // "appointments"/"are". MessageFormat formats the count as a number, so 1234 shows as
        // "1,234" in an English locale.
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

        // Inform user that we can not proceed with the requested service category delete because
        // there are pending appointments (nothing was done).
        FormDialog dialog = new FormDialog(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                                .getString("servicesPanel.denyDelete.frame"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.category")),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("servicesPanel.denyCategoryDelete.message"),
                        pendingCount,
                        pendingCount > 1
                                ? JeylaStudio.getResourceBundle().getString("studiojey.appointments")
                                : JeylaStudio.getResourceBundle().getString("studiojey.appointment"),
                        JeylaStudio.getResourceBundle().getString("studiojey.screen.reports"),
                        pendingCount > 1
                                ? JeylaStudio.getResourceBundle().getString("studiojey.are")
                                : JeylaStudio.getResourceBundle().getString("studiojey.is")),
                ImageLoader.getIcon("infoIcon.svg"), btns, true, false
        );

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.

    }

    /**
     * Prompt user that we can not proceed with the requested service category delete because
     * there are services in other categories that have this services next value. That has to be
     * changed first before we can delete the requested service category.
     *
     * @param serviceList List of services in other categories with next values.
     */
    private void denyDeleteMultistepNext(String serviceList) {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

        // The dependent service list is appended after a blank line, as fetched.
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

        // Inform user that we can not proceed with the requested service category delete because
        // there are services in other categories that have this services next value. That has to be
        // changed first (nothing was done).
        FormDialog dialog = new FormDialog(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle()
                                .getString("servicesPanel.denyDelete.frame"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.category")),
                JeylaStudio.getResourceBundle()
                        .getString("servicesPanel.denyCategoryDeleteMultistepNext.message")
                        + "\n\n" + serviceList, ImageLoader.getIcon("infoIcon.svg"), btns, true, false
        );

        dialog.setVisible(true);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.
    }

    /**
     * Error occurred getting needed information for user to make decision
     * on whether to delete requested category or what it contains.
     *
     * @param ex Exception error code.
     */
    private void handleDbError(Exception ex) {

        // This is called from doInBackground on the worker thread and from done(). It only logs
        // and shows no dialog, so it is fine off the event thread.
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred deleting service category:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
    }

    /**
     * Internal value object class containing the results of the
     * service category delete queries.
     */
    protected static class ServiceCategoryDeleteQueryResults {

        /**
         * doInBackground overwrites all three fields, using -1 counts and an empty list on
         * failure.
         */
        int serviceCount = 0;
        int appointmentCount = 0;
        private String multistepServiceList = "";

        public void setServiceCount(int serviceCount) {
            this.serviceCount = serviceCount;
        }

        public int getServiceCount() {
            return serviceCount;
        }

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
