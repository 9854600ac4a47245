/*
 * Loads the redeemable vouchers from SaleDbManager on a background thread, then in done(), which
 * SwingWorker runs on the event dispatch thread, appends them to the caller's list and tells the
 * caller's table model to refresh. Failures in either step go to ErrorHandler.handleDbError.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.ui.sale.SaleRedeemVoucherSrchTableModel;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class GetRedeemableVouchersTableDataSw extends SwingWorker<List<Voucher>, Void> {

    private final List<Voucher> rows;

    private final SaleRedeemVoucherSrchTableModel searchModel;

    public GetRedeemableVouchersTableDataSw(List<Voucher> rows, SaleRedeemVoucherSrchTableModel searchModel) {
        super();
        this.rows = rows;
        this.searchModel = searchModel;
    }

    @Override
    protected List<Voucher> doInBackground() throws Exception {
        List<Voucher> rows = null;
        try {
            rows = SaleDbManager.getRedeemableVouchers();
        } catch (Exception ex) {
            // After a failure the method returns null, so done() appends nothing.
            ErrorHandler.handleDbError(ex);
        }

        return rows;
    }

    @Override
    protected void done() {
        List<Voucher> rows = null;
        try {
            /*
            If the SwingWorker is cancelled it will throw an exception.
             */
            rows = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }
        // The list is appended to, never cleared, so rows already in it stay and the table is
        // refreshed even when nothing was loaded.
        if (rows != null)
            this.rows.addAll(rows);
        searchModel.fireTableDataChanged();
    }
}
