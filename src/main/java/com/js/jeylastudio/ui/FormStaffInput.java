package com.js.jeylastudio.ui;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.db.staff.StaffDbManager;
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This class is meant to provide a generic combo controller for the Staff input
 * controller.
 * 
 */

public class FormStaffInput extends FormComboBox {
    /**
     * Default generic constructor.
     *
     * @param populate Whether to populate the combo box or not.
     */
    public FormStaffInput(final boolean populate)  {
        super();

        // The worker is started from the constructor, so the model fills some time after
        // construction. Callers must not expect items to be present yet.
        if (populate) {
            (new GetFormStaffComboSw(this, "", true)).execute();
        }
    }
    
    /**
     * Constructor choosing whether only active Staff members are retrieved.
     *
     * @param populate Whether to populate the combo box or not.
     * @param active Whether to include Staff marked as active only or not.
     */
    public FormStaffInput(final boolean populate, final boolean active)  {
        super();

        // Same as above, but the caller chooses whether inactive staff are included.
        if (populate) {
            (new GetFormStaffComboSw(this, "", active)).execute();
        }
    }

    /**
     * Lazily populates the current combo box with the list of existing Staff.
     *
     * @param preSetStaffId The id of the Staff member to preselect.
     */
    public void populateComboBox(final String preSetStaffId) {
        (new GetFormStaffComboSw(this, preSetStaffId, true)).execute();
    }

    /**
     * Lazily populates the current combo box with the list of existing Staff.
     *
     * @param preSetStaffId The id of the Staff member to preselect.
     * @param active Whether to include Staff marked as active only or not.
     */
    public void populateComboBox(final String preSetStaffId, final boolean active) {
        (new GetFormStaffComboSw(this, preSetStaffId, active)).execute();
    }

    /**
     * Selects a staff member in the current combo box model.
     *
     * @param staffId The id of the staff member to select in the combo box.
     */
    public void setSelectedStaff(final String staffId)  {
        StaffComboBoxImp element = new StaffComboBoxImp();
        
        // Every element is compared and each match reselects, so with duplicate ids the last match
        // wins. With no match, the current selection is left unchanged.
        for (int i=0; i < this.getModel().getSize(); i++)   {
            // Every element must be a StaffComboBoxImp, including the blank entry the worker adds
            // at index 0.
            element = (StaffComboBoxImp) this.getModel().getElementAt(i);
            
            if (element.getId().equals(staffId)) {
                this.setSelectedIndex(i);
            }
        }
    }

    /**
     * Selects a staff member in the combo box.
     *
     * @param staff The staff member to select in the combo box.
     */
    public void setSelectedStaff(final StaffComboBoxImp staff)   {
        this.setSelectedItem(staff);
    }

    /**
     * Inner class to handle the retrieval of combo staff data via a
     * SwingWorker thread. An instance of this class will be interrogated to
     * obtain the generated DefaultListModel.
     */
    public class GetFormStaffComboSw extends SwingWorker<DefaultListModel, Void>    {
        private FormComboBox staffCombo = null;
        /**
         * An empty string means nothing is preselected. The id must not be null because done()
         * calls equals on it.
         */
        private String preSetStaffId = "";
        private boolean active = true;

        /**
         * Constructor for GetFormStaffComboSw.
         * @param staffCombo The combo box to process the SwingWorker result for.
         * @param preSetStaffId The id of the item to pre-select.
         * @param active Whether to include Staff marked as active only or not.
         */
        public GetFormStaffComboSw(final FormComboBox staffCombo, final String preSetStaffId, final boolean active) {
            super();
            this.staffCombo = staffCombo;
            this.preSetStaffId = preSetStaffId;
            this.active = active;
        }

        @Override
        protected DefaultListModel doInBackground() throws Exception {
            DefaultListModel listModel = null;

            try {
                // Errors are reported and swallowed, so a failed query reaches done() as a null
                // model.
                listModel = retrieveComboBoxStaff();
            } catch (Exception ex)  {
                handleDbError(ex);
            }
            return listModel;
        }

        /**
         * Retrieves the staff.
         *
         * @return A DefaultListModel containing the staff.
         * @throws Exception If an error occurs communicating with the
         * database.
         */
        private DefaultListModel retrieveComboBoxStaff() throws Exception
        {
            DefaultListModel<StaffComboBoxImp> listModel;
            if (active) {
                listModel = StaffDbManager.getActiveStaff();
            }
            else    {
                listModel = StaffDbManager.getAllStaff();
            }

            return listModel;
        }

        @Override
        protected void done() {
            // done() runs on the event dispatch thread, so the combo box can be changed directly.
            DefaultListModel listModel = null;

            try {
                listModel = get();
            } catch (InterruptedException | ExecutionException ex) {
                handleDbError(ex);
            }

            // A failed load still gives a one-item model holding only the blank entry.
            if (listModel == null)  {
                listModel = new DefaultListModel();
            }

            // Add in the additional blank entry to the top.
            listModel.add(0, new StaffComboBoxImp());
            
            // Convert the list model to an array.
            Object[] staffArr = listModel.toArray();

            // The combo model is built from an array copy, so later changes to listModel do not
            // reach the combo box.
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel(staffArr);

            // Set the model.
            this.staffCombo.setModel(comboModel);
            // The blank entry is selected by default, and a matching preset id below overrides it.
            this.staffCombo.setSelectedIndex(0);

            // Handle the pre-select stuff.
            if (!this.preSetStaffId.equals(""))  {
                // The blank entry is compared too. The first match wins, and with no match the
                // blank entry stays selected.
                for (Object author : staffArr) {
                    if (((StaffComboBoxImp)author).getId().equals(this.preSetStaffId)) {
                        this.staffCombo.getModel().setSelectedItem(author);
                        break;
                    }
                }
            }

            this.staffCombo.repaint();
        }

        /**
         * Handles any error that may occur retrieveing data from the database
         *
         * @param ex The error that occurred.
         */
        private void handleDbError(Exception ex)    {
                // This runs on the background thread as well as from done(), so the dialog is
                // deferred to the event dispatch thread below.
                JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving staff combo box input:\n{0}", ex.toString());
                if (ex instanceof SQLException) {
                    // SQL exceptions also get their database details logged.
                    LogSql.SQLExceptionLog( (SQLException) ex, JeylaStudio.getLogger());
                }

                try  {
                    SwingUtilities.invokeLater(() -> {
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorFrame"),
                            JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorMsg") + ex.toString(),
                            ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                        dialog.setVisible(true);
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            }   catch (Exception e) {
                }
        }
    }
}
