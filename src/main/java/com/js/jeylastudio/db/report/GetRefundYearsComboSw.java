package com.js.jeylastudio.db.report;

import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingWorker;

/**
 * Loads the years which have refunds into a JComboBox.
 */
public class GetRefundYearsComboSw extends SwingWorker<List<String>, Void> {
    
    /**  The JComboBox to display the years in. */
    private final JComboBox yearCombo;
    
    /**
     * Creates a new GetRefundYearsComboSw with the JComboBox to disply the years in. 
     * @param yearCombo - the JComboBox.
     */
    public GetRefundYearsComboSw(JComboBox yearCombo) {
        this.yearCombo = yearCombo;
    }
    @Override
    protected List<String> doInBackground() throws Exception {
        // Starts as an empty list so that a failed lookup still returns a list rather than null.
        List<String> invoiceYears = new ArrayList<>();
        try {
            invoiceYears = SaleDbManager.getRefundYears();
        } catch(Exception ex){
            ErrorHandler.handleDbError(ex);
        }
        return invoiceYears;
    }
    
    @Override
    protected void done(){
        // Stays empty if get() fails, so the combo gets an empty model instead of a null list.
        List<String> invoiceYears = new ArrayList<>();
        try {
            // doInBackground catches every Exception, so only interruption or a wrapped Error
            // lands in this catch.
            invoiceYears = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }
        
        // Years are added in the order getRefundYears returns them, with no reordering.
        Object[] yearArray = invoiceYears.toArray();
        DefaultComboBoxModel<Object> comboModel = new DefaultComboBoxModel<>(yearArray);
        
        this.yearCombo.setModel(comboModel);
        if (yearArray.length > 0) {
            this.yearCombo.setSelectedIndex(0);
        }
    }
}
