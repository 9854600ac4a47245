package com.js.jeylastudio.db.equipment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnDeleteEquipmentCategory;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.services.ServicesContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingWorker;

/**
 * Looks up how many equipment rows belong to the category off the event thread, then in done() on
 * the event thread picks which delete confirmation to show.
 */
public class DeleteEquipmentCategorySw extends SwingWorker<Integer, Void> {

    private final EquipmentCategory category;
    private final JList categoryList;

    public DeleteEquipmentCategorySw(EquipmentCategory category, JList categoryList) {
        this.category = category;
        this.categoryList = categoryList;
    }

    @Override
    protected Integer doInBackground() throws Exception {

        // Stays -1 when the count lookup throws, so done() shows neither prompt and nothing is
        // deleted.
        int equipmentCount = -1;

        try {
            //get the count of equipment under this category
            equipmentCount = EquipmentDbManager.getCategoryEquipmentCount(category.getCategoryId());
        } catch (Exception ex) {
            // The exception is logged and swallowed here, so get() in done() returns -1 instead of
            // throwing.
            handleDbError(ex);
        }

        return equipmentCount;
    }

    @Override
    protected void done() {
        Integer equipmentCount = null;

        try {
            equipmentCount = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        //if at least one equipment exists, prompt user for extra delete confirmation
        //a negative count means the count lookup failed, so nothing is deleted
        if (equipmentCount > 0) {
            promptUserToDeleteWithExtraInformation();
            //if no equipment exists no need for extra prompt
        } else if (equipmentCount == 0) {
            promptUserToDelete();
        }
    }

    //prompt a dialog to confirm deleting equipment category
    private void promptUserToDelete() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn2"));

        // The message arguments go in this order: the localised word for category, then the
        // category's long name.
        FormDialog dialog
                = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.frame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.message"),
                                JeylaStudio.
                                getResourceBundle().getString("servicesPanel.category"), category.getLongName()),
                        ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        // The shading pane is hidden and btn2Pressed is read right after setVisible returns, which
        // relies on the dialog blocking until a button is pressed.
        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        // Only the second button confirms. Any other way of closing the dialog leaves the database
        // and the list unchanged.
        if (dialog.btn2Pressed()) {
            // The txn is only queued. The list entry is removed as soon as offer accepts it,
            // before the database delete has run, so a later failure inside the txn does not
            // restore the entry.
            JeylaStudio.getLogger().info("Deleting equipment category.");
            //submit txn to delete from db
            if (JeylaStudio.getTmq().offer(new TxnDeleteEquipmentCategory(category.getCategoryId()))) {
                //remove from the list in the ui and update record screen
                ServicesContentPanel.setCurrentScreen((short) 1);
                ((DefaultListModel) this.categoryList.getModel()).
                        remove(this.categoryList.getSelectedIndex());
            } else {
                //do nothing, just log.
                //the data will not be deleted initially nor in the ui. this is good as ui will retain original state
                JeylaStudio.getLogger().severe("Failed to submit delete equipment category txn.");
            }
        }
    }

    //prompt a dialog to confirm deleting equipment category that still has equipment
    private void promptUserToDeleteWithExtraInformation() {
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.btn2"));

        // This message takes only the category long name as its argument. The equipment count is
        // not shown.
        FormDialog dialog
                = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmDelete.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.confirmCategoryDeleteWithEquipment"),
                                category.getLongName()), ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        if (dialog.btn2Pressed()) {
            // This queues the same TxnDeleteEquipmentCategory as the plain prompt. Only the dialog
            // wording differs when equipment exists.
            JeylaStudio.getLogger().info("Deleting equipment category and its equipment.");
            //submit txn to delete from db
            if (JeylaStudio.getTmq().offer(new TxnDeleteEquipmentCategory(category.getCategoryId()))) {
                //remove from the list in the ui and update record screen
                ServicesContentPanel.setCurrentScreen((short) 1);
                ((DefaultListModel) this.categoryList.getModel()).
                        remove(this.categoryList.getSelectedIndex());
            } else {
                //do nothing, just log.
                //the data will not be deleted initially nor in the ui. this is good as ui will retain original state
                JeylaStudio.getLogger().severe("Failed to submit delete equipment category txn.");
            }
        }
    }

    /**
     * Only logs the error. SQLExceptions get extra detail through LogSql, and nothing is shown to
     * the user from here.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred deleting equipment category:\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
    }
}
