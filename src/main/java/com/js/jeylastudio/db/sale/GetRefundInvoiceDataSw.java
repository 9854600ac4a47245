package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SaleRefundInvoiceSrchTableModel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A worker thread for populating the refund sale screen invoice search list in the background..
 *
 */
public class GetRefundInvoiceDataSw extends SwingWorker<List<Invoice>, Void> {

    /**
     * A reference to the table model object that holds the searchable refund invoices data.
     */
    private final SaleRefundInvoiceSrchTableModel tableModel;

    /**
     * The year to obtain refundable invoices for.
     */
    private final int year;

    /**
     * A reference to the refund search invoice text filter textfield object.
     */
    private final FormText filterTermText;


    /**
     * A SwingWorker to retrieve invoices from the database to add to the table model object.
     *
     * @param tableModel     A reference to the table model object that holds the searchable refund invoices data.
     * @param year           The year to obtain refundable invoices for.
     * @param filterTermText A reference to the refund search invoice text filter textfield object.
     */
    public GetRefundInvoiceDataSw(SaleRefundInvoiceSrchTableModel tableModel, int year, FormText filterTermText) {
        // The year is fixed at construction; loading another year needs a new worker, since a
        // SwingWorker runs only once.
        this.tableModel = tableModel;
        this.year = year;
        // filterTermText may be null, in which case done skips moving focus.
        this.filterTermText = filterTermText;
    }

    @Override
    protected List<Invoice> doInBackground() throws Exception {
        // Runs on the worker thread; on failure the error is reported here and null is returned.
        List<Invoice> invoices = null;
        try {
            // Retrieve all refundable invoice data from the database.
            invoices = SaleDbManager.getInvoices(year);
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return invoices;
    }


    @Override
    protected void done() {
        // Runs on the event dispatch thread after doInBackground finishes.
        List<Invoice> invoices = null;

        /**
         * Get the data from the database.
         * If the SwingWorker is cancelled it will throw an exception.
         */
        try {
            // get() returns the null left by a failed query, so setRows below can receive null.
            // The glass pane is hidden and focus is requested whether or not the load worked.
            invoices = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // Add the invoices to the table.
        tableModel.setRows(invoices);

        // Hide the glass pane and enable the frame.
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        // Set focus to the invoice filter textfield.
        if (filterTermText != null)
            filterTermText.requestFocusInWindow();
    }

    /**
     * Handles an error retrieving invoice details for the refund sale screen.
     *
     * @param ex An Exception object containing details of the error.
     */
    private void handleDbError(Exception ex) {
        /*
         Log the error.
         */
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving sale invoice data for the sale refund table:\n{0}", ex.toString());

        /*
         Check to see if we have an SQLException and log it.
         */
        if (ex instanceof SQLException)
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());

        // invokeLater is needed because this method also runs on the worker thread. The catch only
        // covers queuing; the dialog code runs later on the event dispatch thread.
        try {
            /*
             Show an error message to the user.
             */
            SwingUtilities.invokeLater(() -> {
                // Show the glass pane shading to focus user attention on messages/dialogs.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // Create our buttons to add to the dialog.
                final List<String> btns = new ArrayList<>();
                // The error text goes through MessageFormat with the application name, so single
                // quotes in that resource string must be doubled to show. The exception text is
                // appended after formatting.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                // Create and display our dialog.
                final FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.generic.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.generic.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);

                // Remove the lightbox glass panel
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
            // Ignored.
        }
    }
}
