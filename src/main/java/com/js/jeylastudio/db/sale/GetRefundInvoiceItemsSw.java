/*
 * Builds the refundable items of one invoice. On a background thread it loads that invoice's items
 * and drops voucher items whose voucher is already redeemed. Then done() passes the result to the
 * table model with setRows. Failures go to ErrorHandler.handleDbError.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.ui.sale.SaleRefundInvoiceItemsTableModel;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class GetRefundInvoiceItemsSw extends SwingWorker<List<InvoiceItem>, Void> {

    private final SaleRefundInvoiceItemsTableModel tableModel;

    private final String invoiceId;

    public GetRefundInvoiceItemsSw(SaleRefundInvoiceItemsTableModel tableModel, String invoiceId) {
        this.tableModel = tableModel;
        this.invoiceId = invoiceId;
    }

    @Override
    protected List<InvoiceItem> doInBackground() throws Exception {
        List<InvoiceItem> refundableItems = new ArrayList<>();

        try {
            List<InvoiceItem> invoiceItems = SaleDbManager.getInvoiceItems(invoiceId);
            // Non-voucher items are always kept. A voucher item is kept only if its voucher is
            // unredeemed, so [product, redeemed voucher, unredeemed voucher] gives [product,
            // unredeemed voucher].
            for (InvoiceItem item : invoiceItems)
                if (item.isVoucher()) {
                    if (!SaleDbManager.isVoucherRedeemed(item.getItemId())) {
                        refundableItems.add(item);
                    }
                } else {
                    refundableItems.add(item);
                }
        } catch (Exception ex) {
            // If a lookup fails partway, the items gathered so far are still returned, not null.
            ErrorHandler.handleDbError(ex);
        }

        return refundableItems;
    }

    @Override
    protected void done() {
        // Starts empty so setRows receives an empty list rather than null when get() throws.
        List<InvoiceItem> invoiceItems = new ArrayList<>();
        try {
            /*
            If the SwingWorker is cancelled it will throw an exception.
             */
            invoiceItems = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }

        tableModel.setRows(invoiceItems);
    }
}
