/*
 * Loads every service category on a SwingWorker background thread. Back on the event thread, it
 * installs them in the given combo box and preselects the entry whose category Id matches the one
 * passed in. It then marks the services panel as holding no unsaved changes. doInBackground builds
 * a list model of wrapped categories, and done() pulls it with get() and turns it into a combo box
 * model. Both report failures through handleDbError, which logs them and queues an error dialog.
 */
package com.js.jeylastudio.db.service;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.data.ServiceCategoryComboBoxImp;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.services.ServicesContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Class is used to query the database for the service category data used in the
 * service category combo box on the Services Content Panel.
 *
 */
public class GetServiceCategoryIdComboBoxDataSw extends SwingWorker<DefaultListModel<ServiceCategoryComboBoxImp>, Void> {

    /**
     * Combo box whose model is replaced in done(). It is touched only there, on the event dispatch
     * thread.
     */
    private final JComboBox serviceCategoryComboBox;
    /**
     * Category Id compared against each loaded entry to choose the selection. equals is called on
     * it, so it must not be null.
     */
    private final String selectedCategoryId;
    /**
     * Disabled once loading finishes, whether or not the lookup succeeded.
     */
    private final JButton applyChangesBtn;

    /**
     * Constructor
     *
     * @param serviceCategoryComboBox category Id combo box that will be loaded
     * with data.
     * @param selectedCategoryId currently selected category Id.
     * @param applyChangesBtn used to enable/disable the sliding panel button.
     */
    public GetServiceCategoryIdComboBoxDataSw(JComboBox serviceCategoryComboBox, String selectedCategoryId, JButton applyChangesBtn) {
        this.serviceCategoryComboBox = serviceCategoryComboBox;
        this.selectedCategoryId = selectedCategoryId;
        this.applyChangesBtn = applyChangesBtn;
    }

    @Override
    protected DefaultListModel<ServiceCategoryComboBoxImp> doInBackground() throws Exception {
        // Created before the query so a failure still returns a model. It is empty if the query
        // itself threw, and keeps any entries added before a failure inside the loop.
        DefaultListModel<ServiceCategoryComboBoxImp> listModel = new DefaultListModel<>();
        try {
            List<ServiceCategory> catList = ServiceDbManager.getAllServiceCategories();
            catList.forEach((category) -> {
                listModel.addElement(new ServiceCategoryComboBoxImp(category));
            });
        } catch (Exception ex) {
            // The exception is handled here, so the worker completes normally and done() still
            // runs and sets a model.
            handleDbError(ex);
        }
        return listModel;
    }

    @Override
    protected void done() {
        DefaultListModel<ServiceCategoryComboBoxImp> listModel = new DefaultListModel<>();
        try {
            // doInBackground catches its own exceptions, so this normally returns its model. The
            // empty default above covers the interrupted or failed cases.
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so that
        // entry stays selected if no Id matches below.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(listModel.toArray());
        serviceCategoryComboBox.setModel(comboModel);
        for (int i = 0; i < comboModel.getSize(); i++) {
            // Each element is cast to ServiceCategory to read its Id. The loop stops at the first
            // match, so with duplicate Ids the earliest entry wins. For example, with Ids A, B, C
            // and selectedCategoryId B, index 1 is selected.
            if (selectedCategoryId.equals(((ServiceCategory) comboModel.getElementAt(i)).getCategoryId())) {
                serviceCategoryComboBox.setSelectedIndex(i);
                break;
            }
        }
        serviceCategoryComboBox.repaint();
        // The button and the shared changed-data flag are reset after the model and selection are
        // set, so the freshly loaded selection counts as unchanged.
        applyChangesBtn.setEnabled(false);
        ServicesContentPanel.setChangedDataExists(false);
    }

    /**
     * Handles database and/or processing error.
     *
     * @param ex contains exception details.
     */
    private void handleDbError(Exception ex) {
        // Logs a one-line summary first. SQL exceptions also get detailed logging through LogSql.
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving service category details for service category combo box:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // The dialog is queued on the event dispatch thread because this method is also called
            // from doInBackground on the worker thread. The glass pane is shaded before the dialog
            // is shown and hidden after the setVisible call.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorMsg") + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex2) {
            //do nothing.
        }
    }
}
