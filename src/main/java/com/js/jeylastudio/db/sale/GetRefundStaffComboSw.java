package com.js.jeylastudio.db.sale;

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
 * Handles retrieving the staff list from database on a background thread.  Populates the refund screen staff JComboBox.
 *
 */
public class GetRefundStaffComboSw extends SwingWorker<DefaultListModel<StaffComboBoxImp>, Void> {

    /**
     * A reference to the refund screens staff combobox object.
     */
    private final JComboBox staffCombo;


    /**
     * A SwingWorker to retrieve staff members from the database for a JComboBox object.
     *
     * @param staffCombo A reference to the refund screens staff combobox object.
     */
    public GetRefundStaffComboSw(JComboBox staffCombo) {
        // done replaces this combobox's whole model.
        this.staffCombo = staffCombo;
    }

    @Override
    protected DefaultListModel<StaffComboBoxImp> doInBackground() throws Exception {
        // Runs on the worker thread; failures are reported here and null is returned instead of
        // throwing.
        DefaultListModel<StaffComboBoxImp> listModel = null;
        try {
            listModel = retrieveComboBoxStaff();
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    /**
     * Method to retrieve staff from the database and populate the combobox selection list.
     *
     * @return A DefaultListModel object containing the staff to add to the combobox.
     */
    private DefaultListModel<StaffComboBoxImp> retrieveComboBoxStaff() throws Exception {
        // The model returned here is changed later in done, which inserts the empty entry at index
        // 0.
        return StaffDbManager.getActiveStaff();
    }

    @Override
    protected void done() {
        // Runs on the event dispatch thread, where changing the combobox is allowed.
        DefaultListModel<StaffComboBoxImp> listModel = null;

        /**
         * Get the data from the database.
         * If the SwingWorker is cancelled it will throw an exception.
         */
        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // Check the listModel.  There is a chance it may be null, so check and create a basic model.
        if (listModel == null) {
            listModel = new DefaultListModel<>();
        }

        // Reserve a place in the model for our empty StaffComboBoxImp entry
        listModel.add(0, new StaffComboBoxImp());

        // Build an array from it and place it in the combobox.
        Object[] staffArr = listModel.toArray();
        // toArray copies the entries after the empty one is inserted, so the blank shows first and
        // later changes to listModel don't reach the combobox.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(staffArr);
        staffCombo.setModel(comboModel);
        // Index 0 always exists because of the inserted empty entry, even when no staff loaded, so
        // the combobox starts on the blank.
        staffCombo.setSelectedIndex(0);
        staffCombo.repaint();
    }

    /**
     * Handles an error retrieving staff details for the staff combobox in the refund sale screen.
     *
     * @param ex An Exception object containing details of the error.
     */
    private void handleDbError(Exception ex) {
        /*
         Log the error.
         */
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving staff details for refund screen:\n{0}", ex.toString());

        /*
         Check to see if we have an SQLException and log it.
         */
        if (ex instanceof SQLException)
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());

        // invokeLater is needed because this method also runs on the worker thread. The catch only
        // covers queuing; the dialog code runs later on the event dispatch thread.
        try {
            /*
             Show an error message to the user.
             */
            SwingUtilities.invokeLater(() -> {
                // Show the glass pane shading to focus user attention on messages/dialogs.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // Create our buttons to add to the dialog.
                final List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                // Create and display our dialog.
                final FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.generic.errorFrame"),
                        (JeylaStudio.getResourceBundle().getString("sale.generic.errorMsg") + ex), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);

                // Remove the lightbox glass panel
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
            // Ignored.
        }
    }
}
