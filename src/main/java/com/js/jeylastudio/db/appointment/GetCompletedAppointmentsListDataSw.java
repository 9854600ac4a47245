package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * SwingWorker thread to retrieve and display a listing of completed
 * appointments on a specified date for the invoice appointments screen.
 *
 */
public class GetCompletedAppointmentsListDataSw extends SwingWorker<DefaultListModel<DrawableAppointment>, Void> {

    /**
     * The list is passed in by the caller. Its model is replaced in done() on success and on
     * failure.
     */
    private final JList appointmentList;
    private final Date appointmentDate;

    /**
     * Create a new GetCompletedAppointmentsListDataSw.
     * @param appointmentList the JList to contain the retrieved completed
     * appointments.
     * @param appointmentDate the day for the required completed appointments.
     */
    public GetCompletedAppointmentsListDataSw(JList appointmentList,
            Date appointmentDate) {
        this.appointmentList = appointmentList;
        this.appointmentDate = appointmentDate;
    }

    /**
     * Retrieve the completed appointments for the given date.
     * @return a DefaultListModel containing the relevant completed
     * appointments.
     * @throws Exception if anything goes wrong executing the database call.
     */
    @Override
    protected DefaultListModel<DrawableAppointment> doInBackground() throws Exception {
        return AppointmentDbManager.
                getCompletedAppointments(appointmentDate);
    }

    /**
     * Display the retrieved results.
     */
    @Override
    protected void done() {
        // If retrieval fails, the list still gets a model: an empty one, so stale entries from an
        // earlier date are cleared.
        DefaultListModel<DrawableAppointment> listModel = null;
        try {
            listModel
                    = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        if (listModel == null) {
            listModel = new DefaultListModel<>();
        }
        // setModel replaces the whole model rather than merging into the existing one.
        appointmentList.setModel(listModel);
        appointmentList.repaint();
    }

    /**
     * Report on any errors executing the database call.
     * @param ex the Exception that was encountered.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving completed appointments for "
                + "invoice appointments screen:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.
                    getLogger());
        }
        // Only scheduling is guarded. Errors inside the queued dialog code surface on the event
        // dispatch thread.
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().
                        getString("studiojey.ok"));
                // The message pattern takes the application name as {0}, and the exception text
                // follows the formatted string.
                FormDialog dialog = new FormDialog(JeylaStudio.
                        getResourceBundle()
                        .getString("appointment.invoice.errorFrame"),
                        MessageFormat.
                                format(JeylaStudio.getResourceBundle().
                                        getString("appointment.invoice."
                                                + "errorMsg"), JeylaStudio.
                                        getResourceBundle().
                                        getString("studiojey."
                                                + "applicationName"))
                                + ex, ImageLoader.getIcon("errorIcon.svg"), btns,
                        true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
