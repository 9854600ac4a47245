/*
 * Shows a low-level threshold as right-aligned whole-number text. The locale number format is
 * built on the first paint and reused for every later cell.
 */
package com.js.jeylastudio.ui.stock;

import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Bulk load low-level cell renderer
 * 
 */
public class BulkLoadLowLevelRenderer extends DefaultTableCellRenderer {

    NumberFormat lowLevelFormatter;
     
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Object value) {
        if (lowLevelFormatter == null) {
            lowLevelFormatter = NumberFormat.getNumberInstance();
            lowLevelFormatter.setMaximumIntegerDigits(6);
            lowLevelFormatter.setMinimumIntegerDigits(1);
            lowLevelFormatter.setMaximumFractionDigits(0);
            // With no fraction digits and rounding UP, a fractional value shows as the next whole
            // number away from zero, so 2.1 displays as 3.
            lowLevelFormatter.setRoundingMode(RoundingMode.UP);
        }
        setHorizontalAlignment(SwingConstants.RIGHT);
        // A null cell shows 0 rather than reaching the formatter.
        setText((value == null) ? "0" : lowLevelFormatter.format(value));
    }
}
