package com.js.jeylastudio.util.graphics;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom price cell renderer to align data to right.
 *
 */
public class GenericTableCellRendererPrice extends DefaultTableCellRenderer {

    /**
     * Our price information.
     */
    private final NumberFormat priceFormat;

    /**
     * Our constructor.
     */
    public GenericTableCellRendererPrice() {
        super();
        // The currency symbol and grouping follow the default locale at construction. Values must
        // be BigDecimal, or the cast throws ClassCastException.
        priceFormat = NumberFormat.getCurrencyInstance();
    }

    /**
     * Over-ridden deafult rendered so we can format the value.
     *
     * @param value The object to render
     */
    @Override
    public void setValue(final Object value) {
        // Align Right
        setHorizontalAlignment(SwingConstants.RIGHT);

        // Update the data by setting the text to the string
        setText(priceFormat.format((BigDecimal) value));
    }
}
