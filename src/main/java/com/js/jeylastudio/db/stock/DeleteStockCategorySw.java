/*
 * Checks in the background how many stock items belong to a category, then, on the event thread,
 * asks the user to confirm deleting it with a message chosen by that count. A confirmed delete is
 * queued as a TxnDeleteStockCategory on the shared transaction queue. The category's row is
 * removed from the given list only if the queue accepts it. The row removed is the list's current
 * selection, so that selection must still point at this category when done() runs.
 */
package com.js.jeylastudio.db.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.txnmsg.TxnDeleteStockCategory;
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

public class DeleteStockCategorySw extends SwingWorker<Integer, Void> {

    private final StockCategory category;
    /**
     * The list's model must be a DefaultListModel; both prompt methods cast it to one before
     * removing the row.
     */
    private final JList categoryList;

    public DeleteStockCategorySw(StockCategory category, JList categoryList) {
        this.category = category;
        this.categoryList = categoryList;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        Integer stockCount = 0;
        try {
            stockCount = StockDbManager.getCategoryStockCount(category.getCategoryId());
        } catch (Exception ex) {
            // Failures are only logged here, with no dialog; returning 0 sends done() to the plain
            // confirmation prompt.
            handleDbError(ex);
            stockCount = 0;
        }
        return stockCount;
    }

    @Override
    protected void done() {
        Integer stockCount = 0;
        try {
            // doInBackground catches its own errors, so get() throws only on interruption or an
            // unexpected failure; stockCount then stays 0.
            stockCount = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // A positive count, for example 3 stock items, picks the warning message that names the
        // category. A count of exactly 0 picks the plain message, and any other value shows no
        // dialog.
        if (stockCount > 0) {
            promptUserToDeleteWithExtraInformation();
        } else if (stockCount == 0) {
            promptUserToDelete();
        }
    }

    private void promptUserToDelete() {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.btn2"));

        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.message"), JeylaStudio.getResourceBundle().getString("stock.category"), category.getLongName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        // Only the second button, stock.confirmDelete.btn2, confirms; closing the dialog any other
        // way leaves the category and the list unchanged.
        if (dialog.btn2Pressed()) {

            JeylaStudio.getLogger().info("Deleting stock category.");
            // The list row is removed only after the queue accepts the transaction, so a rejected
            // offer leaves the category showing.
            if (JeylaStudio.getTmq().offer(new TxnDeleteStockCategory(category.getCategoryId()))) {
                StockContentPanel.setCurrentScreen((short) 1);
                ((DefaultListModel) categoryList.getModel()).remove(categoryList.getSelectedIndex());
            } else {
                JeylaStudio.getLogger().severe("Failed to submit delete stock category txn.");
            }
        }
    }

    private void promptUserToDeleteWithExtraInformation() {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.btn2"));

        // Same buttons and flow as promptUserToDelete; only the message differs, and it is filled
        // with the category's long name alone.
        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.confirmCategoryDeleteWithStock"), category.getLongName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        if (dialog.btn2Pressed()) {

            JeylaStudio.getLogger().info("Deleting stock category and its stock.");
            // The same transaction as in promptUserToDelete is queued; this path sends no separate
            // request for the category's stock.
            if (JeylaStudio.getTmq().offer(new TxnDeleteStockCategory(category.getCategoryId()))) {
                StockContentPanel.setCurrentScreen((short) 1);
                ((DefaultListModel) categoryList.getModel()).remove(categoryList.getSelectedIndex());
            } else {
                JeylaStudio.getLogger().severe("Failed to submit delete stock category txn.");
            }
        }
    }

    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred deleting stock category:\n{0}",
                ex.toString());
        // SQL failures get extra detail from LogSql on top of the warning above.
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
    }
}
