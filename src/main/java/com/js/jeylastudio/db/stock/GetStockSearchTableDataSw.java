/*
 * Fetches all stock in the background and, on the event thread, appends it to the row list shared
 * with the search table model. It then tells the model that its data changed. Errors are logged
 * and shown in an error dialog, and in that case the table gets no new rows.
 */
package com.js.jeylastudio.db.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.stock.StockSearchTableModel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetStockSearchTableDataSw extends SwingWorker<List<Stock>, Void> {

    /**
     * This is the caller's list, and it is written only in done() on the event thread. Rows
     * already in it are kept, and the fetched ones are added after them.
     */
    private final List<Stock> rows;
    private final StockSearchTableModel searchModel;

    public GetStockSearchTableDataSw(List<Stock> rowVector, StockSearchTableModel searchModel) {
        this.rows = rowVector;
        this.searchModel = searchModel;
    }

    @Override
    protected List<Stock> doInBackground() throws Exception {
        // This local list shadows the field and stays empty if getStock throws.
        List<Stock> rows = new ArrayList<>();
        try {
            rows = StockDbManager.getStock();
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return rows;
    }

    @Override
    protected void done() {

        List<Stock> rows = new ArrayList<>();
        try {
            rows = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        this.rows.addAll(rows);
        // The list is changed directly rather than through the model, so this event is what makes
        // the table re-read its rows.
        searchModel.fireTableDataChanged();
    }

    private void handleDbError(Exception ex) {

        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving stock details for the stock search table:\n{0}",
                ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        try {
            // The dialog is posted with invokeLater because this method runs on the worker thread
            // when called from doInBackground.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog errorDialog = new FormDialog(JeylaStudio.getResourceBundle().getString("stock.retrieveInfo.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("stock.retrieveInfo.errorMsg") + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                errorDialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
