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
 * Returns all the years within which vouchers were issued, and loads them into 
 * a JComboBox.
 */
public class GetVoucherYearsComboSw extends SwingWorker<List<String>, Void> {
    
    /**  The JComboBox to display the years in. */
    private final JComboBox yearCombo;
    
    /**
     * Creates a new GetVoucherYearsComboSw with the JComboBox to disply the years in. 
     * @param yearCombo - the JComboBox.
     */
    public GetVoucherYearsComboSw(JComboBox yearCombo) {
        this.yearCombo = yearCombo;
    }
    @Override
    protected List<String> doInBackground() throws Exception {
        // Starts as an empty list so that a failed lookup still returns a list rather than null.
        List<String> voucherYears = new ArrayList<>();
        try {
            voucherYears = SaleDbManager.getVoucherIssueYears();
        } catch(Exception ex){
            ErrorHandler.handleDbError(ex);
        }
        return voucherYears;
    }
    
    @Override
    protected void done(){
        // Stays empty if get() fails, so the combo gets an empty model instead of a null list.
        List<String> voucherYears = new ArrayList<>();
        try {
            // doInBackground catches every Exception, so only interruption or a wrapped Error
            // lands in this catch.
            voucherYears = get();
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }
        
        // Years keep the order getVoucherIssueYears returns them in.
        Object[] yearArray = voucherYears.toArray();
        DefaultComboBoxModel<Object> comboModel = new DefaultComboBoxModel<>(yearArray);
        
        this.yearCombo.setModel(comboModel);
        if (yearArray.length > 0) {
            this.yearCombo.setSelectedIndex(0);
        }
    }
}
