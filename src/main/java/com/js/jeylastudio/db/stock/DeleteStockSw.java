/*
 * Shows a confirmation dialog for deleting one stock item. If the user confirms, it queues a
 * TxnDeleteStock with the item's id and removes the selected row from the given list. The worker
 * does no background work; it only defers the prompt to done(), which runs on the event thread.
 */
package com.js.jeylastudio.db.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.txnmsg.TxnDeleteStock;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.stock.StockContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingWorker;

public class DeleteStockSw extends SwingWorker<Integer, Void> {

    private final Stock stock;
    private final JList stockList;

    public DeleteStockSw(Stock stock, JList stockList) {
        this.stock = stock;
        this.stockList = stockList;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        // There is no database access, and this value is never read because done() does not call
        // get().
        return 1;
    }

    @Override
    protected void done() {
        promptUserToDelete();
    }

    private void promptUserToDelete() {

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.btn1"));
        btns.add(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.btn2"));

        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.confirmDelete.message"), JeylaStudio.getResourceBundle().getString("stock.stock"),
                        stock.getLongName()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        if (dialog.btn2Pressed()) {

            JeylaStudio.getLogger().info("Submitting delete stock txn.");
            if (JeylaStudio.getTmq().offer(new TxnDeleteStock(stock.getId()))) {
                // With more than one row, at least one row remains after the removal, so index 0
                // is valid to select. For example, 3 rows leave 2, and the first of them becomes
                // selected. With a single row the list ends empty and nothing is selected.
                if (stockList.getModel().getSize() > 1) {
                    StockContentPanel.setCurrentScreen((short) 6);
                    ((DefaultListModel) stockList.getModel()).remove(stockList.getSelectedIndex());
                    stockList.setSelectedIndex(0);
                } else {
                    StockContentPanel.setCurrentScreen((short) 6);
                    ((DefaultListModel) stockList.getModel()).remove(stockList.getSelectedIndex());
                }
            } else {
                JeylaStudio.getLogger().severe("Failed to submit delete stock txn.");
            }
        }
    }

}
