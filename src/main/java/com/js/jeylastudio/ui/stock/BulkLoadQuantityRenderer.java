/*
 * Shows a stock quantity as right-aligned whole-number text, through a locale number format
 * created on the first paint and kept for later cells.
 */
package com.js.jeylastudio.ui.stock;

import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Bulk load quantity cell renderer
 * 
 */
public class BulkLoadQuantityRenderer extends DefaultTableCellRenderer {

    NumberFormat quanityFormatter;
     
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Object value) {
        if (quanityFormatter == null) {
            quanityFormatter = NumberFormat.getNumberInstance();
            quanityFormatter.setMaximumIntegerDigits(6);
            quanityFormatter.setMinimumIntegerDigits(1);
            quanityFormatter.setMaximumFractionDigits(0);
            // Fractions round away from zero, so 4.2 shows as 5. With six maximum integer digits,
            // a larger value shows only its lowest six digits.
            quanityFormatter.setRoundingMode(RoundingMode.UP);
        }
        setHorizontalAlignment(SwingConstants.RIGHT);
        // A null quantity displays as 0.
        setText((value == null) ? "0" : quanityFormatter.format(value));
    }
}
