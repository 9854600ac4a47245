package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * SwingWorker to retrieve the current active staff list from the database and
 * display the results in the given combo box on the delete appointment screen.
 *
 */
public class GetDeleteAppointmentStaffComboSw extends SwingWorker<DefaultListModel<StaffComboBoxImp>, Void> {

    private final JComboBox staffCombo;

    /**
     * Create a new GetDeleteAppointmentStaffComboSw.
     * @param staffCombo the combo box to display the results in.
     */
    public GetDeleteAppointmentStaffComboSw(JComboBox staffCombo) {
        this.staffCombo = staffCombo;
    }

    /**
     * Retrieve the active staff list from the database in the background.
     * @return a DefaultListModel containing the results.
     * @throws Exception if anything goes wrong retrieving the data.
     */
    @Override
    protected DefaultListModel<StaffComboBoxImp> doInBackground() throws Exception {
        // Database errors are caught and reported here on the background thread, and null is
        // returned. get() in done() then sees null rather than an ExecutionException.
        DefaultListModel<StaffComboBoxImp> listModel = null;
        try {
            listModel = StaffDbManager.getActiveStaff();
        } catch (Exception ex) {
            // This runs off the event dispatch thread. The handler only logs and queues its dialog
            // with invokeLater.
            handleDbError(ex);
        }
        return listModel;
    }

    /**
     * Add the retrieved staff details to the combo box.
     */
    @Override
    protected void done() {
        DefaultListModel<StaffComboBoxImp> listModel = null;
        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // Null, from either failure path, becomes an empty model, so the combo always gets a
        // model.
        if (listModel == null) {
            listModel = new DefaultListModel<>();
        }
        // A default StaffComboBoxImp is inserted at index 0 and selected below. The combo
        // therefore always has at least one entry and setSelectedIndex(0) is valid. Example: 3
        // active staff give 4 combo entries.
        listModel.add(0, new StaffComboBoxImp());
        // The combo model is built from a copy of the list contents, not backed by the list model.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel<>(
                listModel.toArray());
        staffCombo.setModel(comboModel);
        staffCombo.setSelectedIndex(0);
        staffCombo.repaint();
    }

    /**
     * Deal with any errors retrieving the staff details from the database.
     * @param ex the Exception that was thrown.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving staff details for delete "
                + "appointment screen:\n{0}",
                ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.
                    getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().
                        getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.
                        getResourceBundle()
                        .getString("appointment.generic.errorFrame"),
                        JeylaStudio.getResourceBundle().
                                getString("appointment.generic.errorMsg") + ex,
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
