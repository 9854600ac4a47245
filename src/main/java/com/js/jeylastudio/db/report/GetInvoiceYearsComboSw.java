package com.js.jeylastudio.db.report;

import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingWorker;

/**
 * Loads the years that have invoices into a JComboBox off the EDT, optionally reversing the order
 * the database returns them in.
 */
public class GetInvoiceYearsComboSw extends SwingWorker<List<String>, Void> {
    
    /**  The JComboBox to display the years in. */
    private final JComboBox yearCombo;
    
    /** Order the Collection by ascending or descending. */
    private final boolean reverseOrder;
    
    /**
     * Creates a new GetInvoiceYearsComboSw with the JComboBox to display the years in. 
     * @param yearCombo - the JComboBox.
     * @param reverseOrder - order the Collection by ascending or descending.
     */
    public GetInvoiceYearsComboSw(JComboBox yearCombo, boolean reverseOrder) {
        this.yearCombo = yearCombo;
        this.reverseOrder = reverseOrder;
    }

    @Override
    protected List<String> doInBackground() throws Exception {
        // Starts as an empty list so that a failed lookup still hands done() a list rather than
        // null.
        List<String> invoiceYears = new ArrayList<>();
        try {
            invoiceYears = SaleDbManager.getInvoiceYears();
            // Reverses the order in place without sorting, so the result depends on the order
            // getInvoiceYears returns.
            if(reverseOrder)
                Collections.reverse(invoiceYears);
        } catch(Exception ex){
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
        return invoiceYears;
    }
    
    @Override
    protected void done(){
        // done() runs on the EDT, so the combo model is built and installed here rather than in
        // doInBackground.
        List<String> invoiceYears = new ArrayList<>();
        try {
            invoiceYears = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.reportGenerationErrorHandler(ex);
        }
        
        Object[] yearArray = invoiceYears.toArray();
        DefaultComboBoxModel<Object> comboModel = new DefaultComboBoxModel<>(yearArray);
        
        this.yearCombo.setModel(comboModel);
        if(yearArray.length > 0) {
            this.yearCombo.setSelectedIndex(0);
        }
    }
}
