/*
 * Loads all equipment categories on a background thread, fills a combo box with them, and then
 * selects the category whose id was given. doInBackground catches database errors itself and
 * returns null, so done usually receives null rather than an exception, and then falls back to an
 * empty model. done runs on the Swing event thread: it installs the model, selects the match,
 * disables the apply button and clears the panel's changed-data flag. handleDbError logs the error
 * and queues an error dialog with invokeLater, so it can be called from either thread.
 */
package com.js.jeylastudio.db.equipment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.EquipmentCategoryComboBoxImp;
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

public class GetEquipmentCategoryIdComboBoxDataSw extends SwingWorker<DefaultListModel<EquipmentCategoryComboBoxImp>, Void> {

    private final JComboBox equipmentCategoryComboBox;
    /**
     * In done, each item's id is compared by calling equals on this value, so it must not be null
     * whenever the model has items.
     */
    private final String selectedCategoryId;
    private final JButton applyChangesBtn;

    public GetEquipmentCategoryIdComboBoxDataSw(JComboBox equipmentCategoryComboBox, String selectedCategoryId, JButton applyChangesBtn) {
        this.equipmentCategoryComboBox = equipmentCategoryComboBox;
        this.selectedCategoryId = selectedCategoryId;
        this.applyChangesBtn = applyChangesBtn;
    }

    @Override
    protected DefaultListModel<EquipmentCategoryComboBoxImp> doInBackground() throws Exception {
        DefaultListModel<EquipmentCategoryComboBoxImp> listModel = null;

        try {
            // On failure the error is logged and a dialog queued here, and null is returned
            // instead of rethrowing.
            listModel = retrieveComboBoxEquipmentCategories();
        } catch (Exception ex) {
            handleDbError(ex);
        }

        return listModel;
    }

    @Override
    protected void done() {

        DefaultListModel<EquipmentCategoryComboBoxImp> listModel = null;

        try {
            // get throws ExecutionException only if doInBackground throws outside its own catch; a
            // caught error arrives here as a normal null result.
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        //Set list items of combo box
        DefaultComboBoxModel<EquipmentCategoryComboBoxImp> comboModel;
        //if listModel null, create empty combobox model
        if (listModel != null) {
            // The array constructor of DefaultComboBoxModel selects the first item when the array
            // is not empty, so some category is shown even if no id matches below.
            comboModel = new DefaultComboBoxModel(listModel.toArray());
        } else {
            comboModel = new DefaultComboBoxModel();
        }

        this.equipmentCategoryComboBox.setModel(comboModel);

        //select equipment category item passed via constructor
        for (int i = 0; i < comboModel.getSize(); i++) {
            // The loop stops at the first match. With no match the first item stays selected; for
            // example, an id not found among 4 categories leaves index 0 selected.
            if (this.selectedCategoryId.equals(comboModel.getElementAt(i).getCategoryId())) {
                this.equipmentCategoryComboBox.setSelectedIndex(i);
                break;
            }
        }

        this.equipmentCategoryComboBox.repaint();
        //change made causes changes between original combo model and updated one, thus disable apply btn
        this.applyChangesBtn.setEnabled(false);
        // The flag is set through a static call on ServicesContentPanel, so it applies to the
        // whole panel, not just this combo box.
        ServicesContentPanel.setChangedDataExists(false);
    }

    public static DefaultListModel<EquipmentCategoryComboBoxImp> retrieveComboBoxEquipmentCategories() throws Exception {
        DefaultListModel<EquipmentCategoryComboBoxImp> listModel = new DefaultListModel<>();

        // Categories arrive sorted by long name, so the combo items follow that order.
        List<EquipmentCategory> categoriesList = EquipmentDbManager.getEquipmentCategories();

        for (EquipmentCategory category : categoriesList) {
            EquipmentCategoryComboBoxImp record = new EquipmentCategoryComboBoxImp();
            record.setCategoryId(category.getCategoryId());
            record.setShortName(category.getShortName());
            record.setLongName(category.getLongName());
            record.setDescription(category.getDescription());

            listModel.addElement(record);
        }

        return listModel;
    }

    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().
                log(Level.WARNING, "An error occurred retrieving equipment category details for equipment category combo box:"
                        + "\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        try {
            // invokeLater puts the dialog on the event thread even when this runs from
            // doInBackground. The try/catch covers only the scheduling, not errors raised later
            // while the dialog runs.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog
                        = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorFrame"),
                                JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorMsg") + ex,
                                ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex2) {
            //no further action
        }
    }
}
