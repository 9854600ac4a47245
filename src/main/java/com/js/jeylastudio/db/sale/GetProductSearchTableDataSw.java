package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SaleAddProductSrchTableModel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Handles the retrieving of product details for the sale add product
 * search table in the background then adding the data to the table.
 *
 */
public class GetProductSearchTableDataSw extends SwingWorker<List<Stock>, Void> {

    /**
     * The list to contain the rows for the table.
     */
    private final List<Stock> rows;

    /**
     * The table model.
     */
    private final SaleAddProductSrchTableModel searchModel;

    /**
     * Overloaded constructor.
     *
     * @param rowVector   The list to hold the table data.
     * @param searchModel The table model.
     */
    public GetProductSearchTableDataSw(List<Stock> rowVector, SaleAddProductSrchTableModel searchModel) {
        super();
        // The caller's list is kept by reference; done only appends to it and never clears it, so
        // a reused list keeps its earlier rows.
        this.rows = rowVector;
        this.searchModel = searchModel;
    }

    @Override
    protected List<Stock> doInBackground() throws Exception {
        // Runs on the worker thread. Any failure is reported here and null is returned, so get()
        // in done normally completes without throwing.
        List<Stock> rows = null;
        try {
            rows = StockDbManager.getStock();
        } catch (Exception ex) {
            handleDbError(ex);
        }

        return rows;
    }

    @Override
    protected void done() {
        // Runs on the event dispatch thread once doInBackground has finished.
        List<Stock> rows = null;

        /*
         * Get the data from the database.
         * If the SwingWorker is cancelled it will throw an exception.
         */
        try {
            rows = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // Null means the query failed. The field is reached through this. because the local
        // variable shadows it.
        if (rows != null)
            this.rows.addAll(rows);
        // Fired even when nothing was added, so the table redraws in either case.
        searchModel.fireTableDataChanged();
    }

    /**
     * Handles an error retrieving product details for the search table.
     *
     * @param ex An Exception object containing details of the error.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving product details for the sale add product screen search table:\n{0}", ex.toString());

        /*
         Check to see if we have an SQLException and log it.
         */
        if (ex instanceof SQLException)
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());

        // invokeLater is needed because this method also runs on the worker thread. The catch only
        // covers queuing the task; exceptions inside the lambda happen later on the event dispatch
        // thread and are not caught here.
        try {
            /*
             Show an error message to the user.
             */
            SwingUtilities.invokeLater(() -> {
                // Show the glass pane shading to focus user attention on messages/dialogs.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // Create our buttons to add to the dialog.
                final List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                // Create and display our dialog.
                final FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.generic.errorFrame"),
                        (JeylaStudio.getResourceBundle().getString("sale.generic.errorMsg") + ex), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);

                // Remove the lightbox glass panel
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
            // Ignored.
        }
    }
}
