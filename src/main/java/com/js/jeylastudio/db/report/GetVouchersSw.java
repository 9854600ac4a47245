package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.report.ReportVoucherSrchTableModel;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * A SwingWorker implementation designed to carry out the task of refreshing the 
 * main JTable table in the report screen.
 */
public class GetVouchersSw extends SwingWorker<List<Voucher>, Void> {
    
    /** The main JTable table model. */
    private final ReportVoucherSrchTableModel tableModel;
    
    /** Return vouchers for the year. */
    private final int year;
    
    /** 
     * Creates a new GetVouchersSw with the table model and the year. 
     * @param tableModel - this JTable table model.
     * @param year - the year to return vouchers for.
     */
    public GetVouchersSw(ReportVoucherSrchTableModel tableModel, int year) {
        this.tableModel = tableModel;
        this.year = year;
    }
    
    @Override
    protected List<Voucher> doInBackground() throws Exception {
        // Stays null if the lookup fails, and get() passes that null on to done().
        List<Voucher> vouchers = null;
        try {
            // Unlike the invoice and refund workers, errors here skip the warning log and go
            // straight to ErrorHandler.
            vouchers = SaleDbManager.getVouchers(year);
        } catch(Exception ex){
            ErrorHandler.handleDbError(ex);
        }
        return vouchers;
    }
    
    @Override
    protected void done(){
        List<Voucher> vouchers = null;
        try {
            vouchers = get();
        } catch (InterruptedException | ExecutionException ex) {
            // Display the error
            ErrorHandler.handleDbError(ex);
        }
        // Runs on both paths out of the try, so the table is refreshed and the glass pane hidden
        // even after an error.
        this.tableModel.setRows(vouchers);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
    }
}
