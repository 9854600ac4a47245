package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.RefundedInvoiceItem;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.report.ReportRefundSrchTableModel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * A SwingWorker implementation designed to carry out the task of refreshing the 
 * main JTable table in the Refund screen.
 */
public class GetRefundsSw extends SwingWorker<List<RefundedInvoiceItem>, Void> {
    
    /** The main JTable table model. */
    private final ReportRefundSrchTableModel tableModel;
    
    /** Return invoices for the year. */
    private final int year;
    
    /** 
     * Creates a new GetRefundsSw with the table model and the year. 
     * @param tableModel - the table model.
     * @param year - the invoice year.
     */
    public GetRefundsSw(ReportRefundSrchTableModel tableModel, int year) {
        this.tableModel = tableModel;
        this.year = year;
    }
    
    @Override
    protected List<RefundedInvoiceItem> doInBackground() throws Exception {
        // Stays null if the lookup fails, and get() passes that null on to done().
        List<RefundedInvoiceItem> invoices = null;
        try {
            // Refunds come from ReportDbManager, while the refund years come from SaleDbManager.
            invoices = ReportDbManager.getRefunds(year);
        } catch(Exception ex){
            handleDbError(ex);
        }
        return invoices;
    }
    
    @Override
    protected void done(){
        List<RefundedInvoiceItem> invoices = null;
        try {
            // doInBackground catches every Exception itself, so this catch only sees interruption
            // or a wrapped Error.
            invoices = get();
        } catch (InterruptedException | ExecutionException ex) {
            // Display the error
            handleDbError(ex);
        }
        // Runs on both paths out of the try, so the table is refreshed and the glass pane hidden
        // even after an error.
        this.tableModel.setRows(invoices);
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
    }
    
    /** Displays and logs errors during retrieval of the refunds. */
    private void handleDbError(Exception ex){
        // The exception text fills the {0} placeholder of the message.
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving refund invoices for the report refund invoice "
                        + "table:"
                        + "\n{0}", ex.toString());
        // An SQLException gets a second, SQL-specific log entry before the error is shown to the
        // user.
        if(ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        ErrorHandler.handleDbError(ex);
    }
}
