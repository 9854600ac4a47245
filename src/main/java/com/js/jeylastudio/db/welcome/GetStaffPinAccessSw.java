package com.js.jeylastudio.db.welcome;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.AccessPinPanel;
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
 * SwingWorker to load the staff with access to a module for PIN entry.
 */
public class GetStaffPinAccessSw extends SwingWorker<DefaultListModel<StaffComboBoxImp>, Void> {

    private final JComboBox staffCombo;
    private final short moduleId;

    /**
     * Constructs a new instance of this class.
     *
     * @param staffCombo The Staff {@code JComboBox} to populate
     * @param moduleId The id of the module staff need access to
     */
    public GetStaffPinAccessSw(final JComboBox staffCombo, final short moduleId) {
        this.staffCombo = staffCombo;
        this.moduleId = moduleId;
    }

    /**
     * Fetches staff names from the database and adds to a DefaultListModel for
     * adding to a JComboBox on the Form Dialog.
     *
     * @return a {@code DefaultListModel<StaffComboBoxImp>} of retrieved staff
     */
    @Override
    protected DefaultListModel<StaffComboBoxImp> doInBackground() throws Exception {
        // Errors are handled here and an empty or partial model is returned, so get() in done()
        // normally succeeds.
        final DefaultListModel<StaffComboBoxImp> listModel = new DefaultListModel<>();

        try {
            final List<Staff> staff = StaffDbManager.getStaffByModuleAccess(moduleId);
            staff.forEach((staffElement) -> {
                listModel.addElement(new StaffComboBoxImp(staffElement));
            });
        }
        catch (Exception ex) {
            // Runs on the worker thread; handleDbError defers its dialog to the event dispatch
            // thread.
            handleDbError(ex);
        }

        return listModel;
    }

    /**
     * Populates the staff JComboBox with the processed
     * {@code DefaultListModel<StaffComboBoxImp>}.
     */
    @Override
    protected void done() {
        // Empty fallback, so if get() fails the combo is still reset and the no-access message
        // below still shows.
        DefaultListModel<StaffComboBoxImp> listModel = new DefaultListModel<>();
        try {
            listModel = get();
        }
        catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // Copies the elements into a new combo model, which replaces whatever the combo held
        // before.
        final DefaultComboBoxModel comboModel = new DefaultComboBoxModel(listModel.toArray());
        staffCombo.setModel(comboModel);
        staffCombo.repaint();
        // Show Access PIN message if no staff with access found
        if(comboModel.getSize() <= 0) {
            AccessPinPanel.getMessagePanel().setVisible(true, 2);
        }
    }

    /**
     * Logs an error message and displays a Form Dialog
     *
     * @param ex The exception thrown
     */
    private void handleDbError(final Exception ex) {

        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving staff details for Pin Entry:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        try {
            // invokeLater is needed because this method is also called from doInBackground, and
            // Swing components must be created on the event dispatch thread.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                final List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                final FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
                        getString("pinDialog.getStaffDetails.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("pinDialog.getStaffDetails.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }
        catch (Exception e) {
            // Nothing to do here.
        }
    }
}
