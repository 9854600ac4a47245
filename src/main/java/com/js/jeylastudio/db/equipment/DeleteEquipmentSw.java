/*
 * Asks the user to confirm deleting one equipment item and, if confirmed, queues a delete
 * transaction and removes the item from the list passed in. done runs on the Swing event thread
 * and opens the confirmation dialog there, shading the main window's glass pane while the dialog
 * is shown. The entry removed is the list's selected index at the moment the user confirms, so the
 * item being deleted must still be selected when the dialog closes. If the transaction cannot be
 * queued, the list and the current screen are left as they were.
 */
package com.js.jeylastudio.db.equipment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.txnmsg.TxnDeleteEquipment;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.services.ServicesContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingWorker;

public class DeleteEquipmentSw extends SwingWorker<Integer, Void> {

    private final Equipment equipment;
    private final JList serviceList;

    /**
     * serviceList must have a DefaultListModel, because promptUserToDelete casts its model to that
     * type before removing the entry.
     */
    public DeleteEquipmentSw(Equipment equipment, JList serviceList) {
        this.equipment = equipment;
        this.serviceList = serviceList;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        int deleteCount = 1;
        return deleteCount;
    }

    @Override
    protected void done() {
        promptUserToDelete();
    }

    //prompt a dialog to confirm deleting equipment
    private void promptUserToDelete() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn2"));

        FormDialog dialog
                = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.frame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.message"),
                                JeylaStudio.
                                getResourceBundle().getString("servicesPanel.equipment"), equipment.getLongName()),
                        ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        // Only the second button confirms; any other way of closing the dialog changes nothing.
        if (dialog.btn2Pressed()) {
            JeylaStudio.getLogger().info("Submitting deleting equipment txn.");
            // When offer returns false the transaction was not queued, so nothing is removed and
            // the list still matches the database.
            if (JeylaStudio.getTmq().offer(new TxnDeleteEquipment(equipment.getId()))) {
                //remove from the list in the ui and update record form
                if (((DefaultListModel) this.serviceList.getModel()).getSize() > 1) {
                    // With more than one entry, others remain after the removal, so the first one
                    // is selected to keep a record shown; for example, with 3 entries, removing
                    // index 1 leaves 2 and index 0 becomes selected.
                    ServicesContentPanel.setCurrentScreen((short) 5);
                    ((DefaultListModel) this.serviceList.getModel()).
                            remove(serviceList.getSelectedIndex());
                    //select first item
                    this.serviceList.setSelectedIndex(0);
                } else {
                    // With a single entry the list is empty after the removal, so there is nothing
                    // left to select.
                    ServicesContentPanel.setCurrentScreen((short) 5);
                    ((DefaultListModel) this.serviceList.getModel()).
                            remove(this.serviceList.getSelectedIndex());
                }
            } else {
                //do nothing, just log.
                //the data will not be deleted initially nor in the ui. this is good as ui will retain original state
                JeylaStudio.getLogger().severe("Failed to submit delete equipment txn.");
            }
        }
    }

    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred deleting equipment:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
    }
}
