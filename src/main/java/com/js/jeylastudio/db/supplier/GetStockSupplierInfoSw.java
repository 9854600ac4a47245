/*
 * Loads the non-deleted suppliers, ordered by name, into a DefaultListModel in the background and
 * installs it on the given JList when done. doInBackground does not catch exceptions, so a query
 * failure surfaces from get() in done as an ExecutionException. done then logs it, shows an error
 * dialog and installs an empty model, which clears the list.
 */
package com.js.jeylastudio.db.supplier;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetStockSupplierInfoSw extends SwingWorker<
        DefaultListModel<Supplier>, Void> {
    
    /**
     * List whose model is replaced wholesale in done.
     */
    private final JList supplierList;
    
    
    public GetStockSupplierInfoSw(
            JList supplierList) {
        this.supplierList = supplierList;
    }
    
    
    @Override
    protected DefaultListModel<Supplier> doInBackground() throws Exception {
        // Copies the suppliers one by one into the list model, keeping the query's name-ascending
        // order.
        DefaultListModel<Supplier> listModel = new DefaultListModel<>();
        List<Supplier> suppliers = SupplierDbManager.getSupplierList();
        suppliers.forEach(listModel::addElement);
        return listModel;
    }
    
    
    @Override
    protected void done() {
        // Stays empty if get() fails, so the list is still given a model and shows no suppliers.
        DefaultListModel<Supplier> listModel = new DefaultListModel<>();
        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // Replaces the model even after a failure, discarding any rows the list showed before.
        supplierList.setModel(listModel);
        supplierList.repaint();
    }
    
    
    // Handle a caught exception
    private void handleDbError(
            Exception ex) {
        // Reached from done on the event thread, so the dialog queued by invokeLater below runs
        // after done returns.
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving supplier details for the Stock screen:\n{0}",
                ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog(
                    (SQLException)ex, JeylaStudio.getLogger());
        }
        // Display error in dialog
        try {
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
