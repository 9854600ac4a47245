package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.db.staff.StaffDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormListInput;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Handles retrieving the staff list from database on a background thread.  Populates the sale items staff cell list box.
 *
 */
public class GetSaleItemsStaffListBoxSw extends SwingWorker<DefaultListModel<StaffComboBoxImp>, Void> {

    /**
     * A reference to the sale screens item specific staffs' listbox object.
     */
    private final FormListInput staffInput;


    /**
     * A SwingWorker to retrieve staff members from the database for a list box object.
     *
     * @param staffInput A reference to the sale screens item staff list box object.
     */
    public GetSaleItemsStaffListBoxSw(FormListInput staffInput) {
        // done replaces this list box's model.
        this.staffInput = staffInput;
    }

    @Override
    protected DefaultListModel<StaffComboBoxImp> doInBackground() throws Exception {
        // Runs on the worker thread; failures are reported here and null is returned instead of
        // throwing.
        DefaultListModel<StaffComboBoxImp> listModel = null;
        try {
            listModel = retrieveListBoxStaff();
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    /**
     * Method to retrieve staff from the database and populate the listbox selection list.
     *
     * @return A DefaultListModel object containing the staff to add to the listbox.
     */
    private DefaultListModel<StaffComboBoxImp> retrieveListBoxStaff() throws Exception {
        // The model returned here is handed to the list box in done, with an empty entry inserted
        // at its start.
        return StaffDbManager.getActiveStaff();
    }

    @Override
    protected void done() {
        // Runs on the event dispatch thread, where changing the list box is allowed.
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

        // Add an empty StaffComboBoxImp element to the start of the listbox model.
        final StaffComboBoxImp emptyValue = new StaffComboBoxImp();
        // Inserted at index 0 so the blank comes before every staff member and is still present
        // when loading failed.
        listModel.add(0, emptyValue);

        // Add the model to the list box.
        staffInput.setModel(listModel);
        // Index 0 always exists because of the blank entry, so the list box starts with no staff
        // chosen.
        staffInput.setSelectedIndex(0);
        staffInput.repaint();
    }

    /**
     * Handles an error retrieving staff details for the listbox in a sale items row.
     *
     * @param ex An Exception object containing details of the error.
     */
    private void handleDbError(Exception ex) {
        /*
         Log the error.
         */
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving staff details for sale screen staff cell:\n{0}", ex.toString());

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
