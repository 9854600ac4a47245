package com.js.jeylastudio.util.graphics;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom digit cell renderer to align data to right.
 *
 */
public class GenericTableCellRendererDigit extends DefaultTableCellRenderer {

    /**
     * Our constructor.
     */
    public GenericTableCellRendererDigit() {
        super();
    }

    @Override
    public void setValue(final Object value) {
        // Align Right
        setHorizontalAlignment(SwingConstants.RIGHT);

        // Update the data by setting the text to the string
        if (value instanceof Integer) {
            // Integers are converted to text. Any other value is cast to String, so a Long throws
            // ClassCastException, while null passes through as null text.
            setText(String.valueOf(value));
        } else {
            setText((String) value);
        }
    }
}
