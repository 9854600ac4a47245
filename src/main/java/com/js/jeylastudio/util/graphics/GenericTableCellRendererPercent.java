package com.js.jeylastudio.util.graphics;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom percent cell renderer to align data to right.
 *
 */
public class GenericTableCellRendererPercent extends DefaultTableCellRenderer {

    /**
     * Our percent information.
     */
    private final NumberFormat percentFormat;

    /**
     * Our constructor.
     */
    public GenericTableCellRendererPercent() {
        super();
        // The percent format multiplies by 100, so 0.125 shows "12.5%". Only three integer digits
        // are kept and higher digits are dropped, so 12.5 (1250%) shows "250%".
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(6);
        percentFormat.setMaximumIntegerDigits(3);
    }

    @Override
    public void setValue(final Object value) {
        // Align Right
        setHorizontalAlignment(SwingConstants.RIGHT);

        // Update the data by setting the text to the string
        setText(percentFormat.format((BigDecimal) value));
    }
}
