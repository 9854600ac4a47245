/*
 * Loads the full or active-only service list on a background thread, prepends a localized "none"
 * entry, removes the service being edited and finds the position of its current next service. On
 * the event thread, done() then copies the result into the combo box, selects that position,
 * disables the apply button and clears the panel's changed-data flag. Failures are logged and
 * reported in an error dialog.
 */
package com.js.jeylastudio.db.service;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceComboBoxImp;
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
 * JComboBox model needs populated with list of
 * service objects for the service details panel.
 *
 */
public class GetMultistepNextComboBoxDataSw
        extends SwingWorker<DefaultListModel<ServiceComboBoxImp>, Void> {

    private final JComboBox multistepNextComboBox;
    private final String multistepNextId;
    /**
     * Written in doInBackground and read in done. It stays 0, the "none" entry, when there is no
     * next id or no service matches it.
     */
    private int selectionIndex = 0;
    private final String serviceId;
    private final JButton applyChangesBtn;
    private final boolean active;

    public GetMultistepNextComboBoxDataSw(JComboBox multistepNextComboBox,
                                          String multistepNextId,
                                          String serviceId,
                                          JButton applyChangesBtn,
                                          boolean active) {

        this.multistepNextComboBox = multistepNextComboBox;
        this.multistepNextId = multistepNextId;
        this.serviceId = serviceId;
        this.applyChangesBtn = applyChangesBtn;
        this.active = active;
    }

    /**
     * Loads the services, adds a "none" entry at the top, removes the current
     * service and finds the index of the selected next service.
     */
    @Override
    protected DefaultListModel<ServiceComboBoxImp> doInBackground() throws Exception {

        DefaultListModel<ServiceComboBoxImp> listModel = new DefaultListModel<>();

        try {
            // Chooses the query that returns only active services when the flag is set.
            if (active) {
                listModel = ServiceDbManager.getAllActiveServices();
            } else {
                listModel = ServiceDbManager.getAllServices();
            }

            ServiceComboBoxImp emptyItem = new ServiceComboBoxImp();
            emptyItem.setLongName(JeylaStudio.getResourceBundle().getString("studiojey.none"));
            emptyItem.setCategoryName(JeylaStudio.getResourceBundle().getString("studiojey.none"));
            // Inserting at index 0 makes "none" the first combo entry and the default selection.
            listModel.insertElementAt(emptyItem, 0);

            // The edited service is removed before the index search, so selectionIndex matches the
            // final positions. Example: with [none, A, B, C], editing A with next C, removal gives
            // [none, B, C] and the search sets selectionIndex to 2.
            if (!serviceId.equals("")) {
                for (int i = 0; i < listModel.getSize(); i++) {
                    ServiceComboBoxImp s = listModel.get(i);

                    if (s.getId().equals(serviceId)) {
                        // Only the first matching id is removed.
                        listModel.remove(i);
                        break;
                    }

                }
            }

            if (!multistepNextId.equals("")) {
                for (int i = 0; i < listModel.getSize(); i++) {
                    ServiceComboBoxImp s = listModel.get(i);

                    if (s.getId().equals(multistepNextId)) {
                        selectionIndex = i;
                        break;
                    }

                }

            } else {
                // With no next id, selectionIndex keeps its value of 0.
                return listModel;
            }

        } catch (Exception ex) {
            // Whatever the model holds at the failure point is returned: empty if the query threw,
            // otherwise the items built so far.
            handleDbError(ex);
        }

        return listModel;
    }

    @Override
    protected void done() {

        // If get() fails, this empty model is installed instead.
        DefaultListModel<ServiceComboBoxImp> listModel = new DefaultListModel<>();

        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        DefaultComboBoxModel<Object> comboModel = new DefaultComboBoxModel<>(listModel.toArray());
        multistepNextComboBox.setModel(comboModel);
        multistepNextComboBox.setSelectedIndex(selectionIndex);
        multistepNextComboBox.repaint();

        // Runs after the model and selection are set, so the freshly loaded state is not treated
        // as unsaved user changes.
        applyChangesBtn.setEnabled(false); // Already updated.
        ServicesContentPanel.setChangedDataExists(false);
    }

    private void handleDbError(Exception ex) {

        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving service details for multi-step next combo box:"
                        +"\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        try {
            // Deferring to the event thread lets the dialog be shown safely when this is called
            // from doInBackground; calls from done() are also deferred.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane(); // Enable Glass Pane.

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false
                );

                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane(); // Disable Glass Pane.
            });
        } catch (Exception uiUpdateEx) {
        }
    }
}
