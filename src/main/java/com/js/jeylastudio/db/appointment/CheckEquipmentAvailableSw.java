/*
 * Looks up the equipment missing for a service within a time window off the event thread, then
 * warns the user with a dialog listing each missing item, or does nothing when the list is empty.
 * The constructor fixes the window as Timestamps, doInBackground passes them to
 * AppointmentDbManager, and done reads the result through get(). Failures go to handleDbError,
 * which logs the exception and queues an error dialog. Execute the worker once per check, since a
 * SwingWorker cannot be restarted.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.HeadlessException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Display equipment resources which are missing for the appointment that
 * prevent scheduling.
 */
public class CheckEquipmentAvailableSw  extends SwingWorker<List<String>, Void> {
    
    private final String serviceId;
    private final Timestamp startTime;
    private final Timestamp endTime;
    
    /**
     * Display all of the resources which are missing from the appointment.
     * @param serviceId id of the service for the appointment.
     * @param startTime Start time of the appointment.
     * @param endTime End time of the appointment.
     */
    public CheckEquipmentAvailableSw(String serviceId, 
            GregorianCalendar startTime, GregorianCalendar endTime) {
        this.serviceId = serviceId;
        // The instants are read from the calendars here, so later changes to the caller's
        // calendars do not alter the query window.
        this.startTime = new Timestamp(startTime.getTimeInMillis());
        this.endTime = new Timestamp(endTime.getTimeInMillis());
    }

    @Override
    protected List<String> doInBackground() throws Exception {
       // Runs on a worker thread; anything thrown here is wrapped in an ExecutionException and
       // surfaces when done() calls get().
       return AppointmentDbManager.checkAppointmentMissingResources(serviceId, startTime, endTime);
    }

    @Override
    protected void done() {
        try {
            // done() runs on the event dispatch thread after the background work has finished, so
            // get() returns at once. An empty list means nothing is missing and no dialog appears.
            List<String> equipmentList = get();
            if (!equipmentList.isEmpty()) {
                StringBuffer itemList = new StringBuffer();
                for (String item : equipmentList) {
                    // For a result of two items A and B the buffer becomes "- A\n- B\n", one
                    // bulleted line per item.
                    itemList.append("- ");
                    itemList.append(item);
                    itemList.append("\n"); // use embedded newline
                }
                
                // display dialog advising user of equipment missing
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                            .showShadingGlassPane();
                JeylaStudio.getLogger().info("User advised of appointment equipment clash.");
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The message pattern gets the application name as argument {0} and the bulleted
                // list as {1}; MessageFormat renders the StringBuffer through its toString. The
                // glass pane is shaded before this call and cleared after it returns.
                new FormDialog(
                    JeylaStudio.getResourceBundle().getString(
                            "appointment.schedule.equipmentResourceMissing.frame"), 
                    MessageFormat.format(JeylaStudio.getResourceBundle()
                            .getString("appointment.schedule.equipmentResourceMissing.message"), 
                            JeylaStudio.getResourceBundle().getString("studiojey.applicationName"), 
                            itemList), 
                    ImageLoader.getIcon("warningIcon.svg"), 
                    btns, true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            }
        } catch (InterruptedException | ExecutionException | HeadlessException ex) {
            // HeadlessException is caught as well, since creating the dialog fails when no display
            // is available.
            handleDbError(ex);
        }            
    }
    
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred checking equipment resources:\n{0}", ex.toString());
        // SQL-specific details are logged only when the exception passed in is itself an
        // SQLException.
        if (ex instanceof java.sql.SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // The dialog is queued on the event thread, and the exception's text is appended after
            // the localized message.
            SwingUtilities.invokeLater(() -> {
                // display error to user
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                new FormDialog(
                        JeylaStudio.getResourceBundle().getString(
                                "appointment.equipment.errorFrame"), 
                            MessageFormat.format(JeylaStudio.getResourceBundle()
                                    .getString("appointment.equipment.errorMsg"), 
                                    JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))
                                    + ex, 
                        ImageLoader.getIcon("errorIcon.svg"), 
                        btns, true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
            // do nothing; runnable error
        }
    }
}
