package com.js.jeylastudio.ui.stock;

import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

public class BulkLoadTaxRenderer extends DefaultTableCellRenderer {
	
	NumberFormat taxFormatter; //Taxable rate formatter

	/**
     * Sets the <code>String</code> object for the cell being rendered to
     * the formatted tax rate <code>value</code>.
     *
     * @param value  the value for this cell; if value is
     *          <code>null</code> it sets the text value to "0"
     * @see JLabel#setText
     *
     */
    @Override
    public void setValue(Object value) {
    	// The formatter is created on first render and reused, using the default locale's number
    	// style. It rounds to at most 6 decimals and keeps at most 3 integer digits, so 1234.5
    	// shows as "234.5". A value that is not a Number makes format throw
    	// IllegalArgumentException.
    	if (taxFormatter == null) {
    		taxFormatter = NumberFormat.getNumberInstance();
    		taxFormatter.setMaximumFractionDigits(6);
    		taxFormatter.setMaximumIntegerDigits(3);
    	}
        setHorizontalAlignment(JLabel.RIGHT);
        setText((value == null) ? "0" : taxFormatter.format(value));
    }
}
