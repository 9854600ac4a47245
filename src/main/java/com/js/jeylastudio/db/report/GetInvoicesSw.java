package com.js.jeylastudio.db.report;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.report.ReportInvoiceSrchTableModel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * A SwingWorker implementation designed to carry out the task of refreshing the 
 * main JTable table in the report screen.
 */
public class GetInvoicesSw extends SwingWorker<List<Invoice>, Void> {
    
    /** The main JTable table model. */
    private final ReportInvoiceSrchTableModel tableModel;
    
    /** Return invoices for the year. */
    private final int year;
    
    /** 
     * Creates a new GetInvoicesSw with the table model and the year. 
     * @param tableModel - this JTable table model.
     * @param year - the year to return invoices for.
     */
    public GetInvoicesSw(ReportInvoiceSrchTableModel tableModel, int year) {
        this.tableModel = tableModel;
        this.year = year;
    }
    
    @Override
    protected List<Invoice> doInBackground() throws Exception {
        // Stays null if the lookup fails, and that null is what get() passes on to done().
        List<Invoice> invoices = null;
        try {
            invoices = SaleDbManager.getInvoices(year);
        } catch(Exception ex){
            handleDbError(ex);
        }
        return invoices;
    }
    
    @Override
    protected void done(){
        List<Invoice> invoices = null;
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
    
    /** Displays and logs errors during retrieval of the invoices. */
    private void handleDbError(Exception ex){
        // The exception text fills the {0} placeholder of the message.
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving invoices for the report invoice table:"
                        + "\n{0}", ex.toString());
        // An SQLException gets a second, SQL-specific log entry before the error is shown to the
        // user.
        if(ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        ErrorHandler.handleDbError(ex);
    }
}
