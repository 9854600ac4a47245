/*
 * Loads the non-deleted suppliers in the background and fills a stock supplier combo box with
 * them, putting a "no supplier info" entry first and selecting the entry whose id matches
 * selectedSupplierId. doInBackground calls SupplierDbManager.getSuppliers and falls back to an
 * empty model on failure. done copies the result into a new combo model, installs it, sets the
 * selection, and then disables the apply button and clears StockContentPanel's changed-data flag.
 * Failures are logged and reported in an error dialog queued on the event thread.
 */
package com.js.jeylastudio.db.supplier;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SupplierComboBoxImp;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.stock.StockContentPanel;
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

public class GetStockSupplierComboBoxDataSw extends SwingWorker<
        DefaultListModel<SupplierComboBoxImp>, Void> {
    
    private final JComboBox stockSupplierComboBox;
    /**
     * Compared with equals against each entry's id, so it must not be null.
     */
    private final String selectedSupplierId;
    /**
     * Disabled at the end of done so that loading the combo box does not leave pending changes to
     * apply.
     */
    private final JButton applyChangesBtn;
    
    
    public GetStockSupplierComboBoxDataSw(
            JComboBox stockSupplierComboBox, String selectedSupplierId,
            JButton applyChangesBtn) {
        this.stockSupplierComboBox = stockSupplierComboBox;
        this.selectedSupplierId = selectedSupplierId;
        this.applyChangesBtn = applyChangesBtn;
    }
    
    
    /**
     * If the query fails, the empty model created here is returned, so done still installs a model
     * holding only the placeholder entry.
     */
    @Override
    protected DefaultListModel<SupplierComboBoxImp> doInBackground() throws Exception {
        DefaultListModel<SupplierComboBoxImp> listModel = new DefaultListModel<>();
        try {
            listModel = SupplierDbManager.getSuppliers();
        } catch (Exception ex) {
            // Called on the worker thread here, which is why handleDbError routes all dialog work
            // through invokeLater.
            handleDbError(ex);
        }
        return listModel;
    }
    
    
    @Override
    protected void done() {
        DefaultListModel<SupplierComboBoxImp> listModel = new DefaultListModel<>();
        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        DefaultComboBoxModel<SupplierComboBoxImp> comboModel =
                new DefaultComboBoxModel(listModel.toArray());
        stockSupplierComboBox.setModel(comboModel);
        SupplierComboBoxImp noSupplierInfo = new SupplierComboBoxImp();
        noSupplierInfo.setName(
                JeylaStudio.getResourceBundle().getString(
                        "stock.stockSupplierNoInfo"));
        // Inserted after setModel, so it goes into comboModel itself and shifts the suppliers down
        // by one; the loop below therefore uses combo indexes directly, e.g. suppliers A, B become
        // [placeholder, A, B] and a match on B selects index 2.
        stockSupplierComboBox.insertItemAt(noSupplierInfo, 0);
        // Set current item
        for (int i = 0; i < comboModel.getSize(); i++) {
            // The first matching id wins because of the break; if none matches, the selection is
            // left as the model set it.
            if (selectedSupplierId.equals(
                    comboModel.getElementAt(i).getId())) {
                stockSupplierComboBox.setSelectedIndex(i);
                break;
            }
        }
        // Repaint and ready
        stockSupplierComboBox.repaint();
        // Reset after the programmatic selection so the form starts out in an unchanged state.
        applyChangesBtn.setEnabled(false);
        StockContentPanel.setChangedDataExists(false);
    }
    
    
    // Handle a caught exception
    private void handleDbError(
            Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving stock supplier details for stock"
                        + " supplier combo box:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog(
                    (SQLException)ex, JeylaStudio.getLogger());
        }
        // Display error in dialog
        try {
            // handleDbError can run on the worker thread, so showing the shading pane and the
            // dialog is deferred to the event thread; the message is the localized text followed
            // by the exception's string form.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane)
                        JeylaStudio.getMainFrame().getGlassPane()).
                                showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.ok"));
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString(
                                "stock.retrieveInfo.errorFrame"),
                        JeylaStudio.getResourceBundle().getString(
                                "stock.retrieveInfo.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"),
                        btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)
                        JeylaStudio.getMainFrame().getGlassPane()).
                                hideMainGlassPane();
            });
        } catch (Exception e) { }
    }
    
    
}
