package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SaleContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Handles retrieving the tax details of a <code>Service</code> in the background, then adding the item as a new row in the table.
 *
 */
public class GetServiceTaxDetailsSw extends SwingWorker<Service, Void> {

    /**
     * Reference to the <code>SaleInvoiceRowItem</code> item to add details to.
     */
    private final SaleInvoiceRowItem item;

    /**
     * Overloaded constructor.
     *
     * @param item Reference to the <code>SaleInvoiceRowItem</code> item to add details to.
     */
    public GetServiceTaxDetailsSw(SaleInvoiceRowItem item) {
        super();
        // The same item object is filled in by doInBackground and then added to the invoice table
        // by done.
        this.item = item;
    }

    @Override
    protected Service doInBackground() throws Exception {
        Service service = null;
        try {
            // A missing service or appointment item causes an exception in this block that is
            // caught below, leaving the item's tax fields unchanged.
            service = ServiceDbManager.getServiceByServiceId(item.getAppointmentItem().getServiceId());
            item.setTaxAsDecimal(service.getTaxPercentage());
            item.setPriceIncludeTax(service.getPriceIncludeTax());
            // calculateTotals runs after both tax settings are applied, so any totals it derives
            // from them use the service's values.
            item.calculateTotals();
        } catch (Exception ex) {
            handleDbError(ex);
        }

        return service;
    }

    @Override
    protected void done() {
        // Runs on the event dispatch thread. The row is added even when the lookup failed,
        // carrying whatever tax values the item already had.
        SaleContentPanel.getInvoiceTableModel().addNewRow(item);

        // Update the totals.
        SaleContentPanel.setTotalDue(SaleContentPanel.getInvoiceTableModel().getTotalDue());
        // Both totals are read after addNewRow, so they include the new row.
        SaleContentPanel.setTotalTax(SaleContentPanel.getInvoiceTableModel().getTotalTax());
    }

    /**
     * Handles an error retrieving service tax details.
     *
     * @param ex An Exception object containing details of the error.
     */
    private void handleDbError(Exception ex) {
        /*
         Log the error.
         */
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving service details for sale screen:\n{0}", ex.toString());

        /*
         Check to see if we have an SQLException and log it.
         */
        if (ex instanceof SQLException)
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());

        // invokeLater is needed because this method runs on the worker thread. The catch only
        // covers queuing; the dialog code runs later on the event dispatch thread.
        try {
            // Show an error message to the user.
            SwingUtilities.invokeLater(() -> {
                // Show the glass pane shading to focus user attention on messages/dialogs.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // Create our buttons to add to the dialog.
                final List<String> btns = new ArrayList<>();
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
