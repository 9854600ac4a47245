/*
 * Checks in the background whether a supplier still has stock records, then on the Swing event
 * thread either refuses the delete or asks the user to confirm it. doInBackground asks
 * SupplierDbManager.getSupplierStockCount for the count, and done picks the branch from that
 * number. A confirmed delete is not run here: it is offered as a TxnDeleteSupplier to
 * JeylaStudio.getTmq(), and the supplier's row is removed from the given JList. Each dialog is
 * bracketed by showing and then hiding the main frame's shading glass pane.
 */
package com.js.jeylastudio.db.supplier;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.txnmsg.TxnDeleteSupplier;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.stock.StockContentPanel;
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

public class DeleteSupplierSw extends SwingWorker<Integer, Void> {
    
    /**
     * List whose currently selected row is removed after a confirmed delete; its model must be a
     * DefaultListModel because of the cast in promptUserToDelete.
     */
    private final JList supplierList;
    /**
     * Supplies the id for the stock-count query and the delete transaction, and the name shown in
     * the confirmation message.
     */
    private final Supplier supplier;
    
    
    public DeleteSupplierSw(
            JList supplierList, Supplier supplier) {
        this.supplierList = supplierList;
        this.supplier = supplier;
    }
    
    
    /**
     * Runs off the event thread; any failure of the count query is logged here and turned into -1,
     * so done normally receives a value rather than an ExecutionException.
     */
    @Override
    protected Integer doInBackground() throws Exception {
        try {
            return SupplierDbManager.getSupplierStockCount(supplier.getId());
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(
                    Level.SEVERE, "Failed to delete supplier: {0}", ex.toString());
            return -1;
        }
    }
    
    
    /**
     * Runs on the event thread once the count is ready, for example 3 goes to denyDelete(3), 0
     * goes to the confirmation prompt, and -1 matches neither branch so nothing more is shown.
     */
    @Override
    protected void done() {
        Integer count = 0;
        try {
            count = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        if (count > 0) {
            denyDelete(count);
        } else if (count == 0) {
            promptUserToDelete();
        }
    }
    
    
    /**
     * Shows an information dialog with a single OK button explaining that the supplier still has
     * stock; the glass pane is hidden again once setVisible returns.
     */
    private void denyDelete(int pendingCount) {
        ((MainGlassPane)
                JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
        List<String> btns = new ArrayList<>();
        btns.add(
                JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString(
                        "stock.denyDelete.frame"),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString(
                                "stock.denyDelete.message"),
                        pendingCount,
                        pendingCount > 1 ?
                                JeylaStudio.getResourceBundle().getString(
                                        "stock.denyDelete.items") :
                                JeylaStudio.getResourceBundle().getString(
                                        "stock.denyDelete.item"),
                        JeylaStudio.getResourceBundle().getString(
                                "studiojey.screen.reports")),
                ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
        dialog.setVisible(true);
        ((MainGlassPane)
                JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
    }
    
    
    /**
     * Asks for confirmation with two buttons and reads the choice after setVisible returns, so the
     * deletion decision depends on the dialog having been closed by then.
     */
    private void promptUserToDelete() {
        ((MainGlassPane)
                JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
        List<String> btns = new ArrayList<>();
        btns.add(
                JeylaStudio.getResourceBundle().getString(
                        "stock.confirmDelete.btn1"));
        btns.add(
                JeylaStudio.getResourceBundle().getString(
                        "stock.confirmDelete.btn2"));
        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString(
                        "stock.confirmDelete.frame"),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString(
                                "stock.confirmDelete.message"),
                        JeylaStudio.getResourceBundle().getString(
                                "stock.supplier"), supplier.getName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        dialog.setVisible(true);
        ((MainGlassPane)
                JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        // Only the second button proceeds; any other way of closing the dialog leaves the supplier
        // and the list untouched.
        if (dialog.btn2Pressed()) {
            JeylaStudio.getLogger().info("Deleting supplier.");
            // The list row is removed only when the queue accepts the transaction, so the screen
            // never drops a supplier whose deletion was not queued; a refused offer just logs an
            // error.
            if (JeylaStudio.getTmq().offer(
                    new TxnDeleteSupplier(supplier.getId()))) {
                // Removes whichever row is selected at this moment, so the selection must still be
                // on this supplier when the dialog closes.
                StockContentPanel.setCurrentScreen((short) 2);
                ((DefaultListModel)supplierList.getModel()).remove(
                        supplierList.getSelectedIndex());
            } else {
                JeylaStudio.getLogger().severe(
                        "Failed to submit delete supplier txn.");
            }
        }
    }
    
    
    /**
     * Logs the failure at WARNING level; an SQLException is also passed to LogSql so its
     * SQL-specific details are logged.
     */
    private void handleDbError(
            Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred deleting supplier:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog(
                    (SQLException)ex, JeylaStudio.getLogger());
        }
    }
    
    
}
