package com.js.jeylastudio.util.graphics;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom date time cell renderer to align date/time to left.
 *
 */
public class GenericTableCellRendererDateTime extends DefaultTableCellRenderer {

    /**
     * Our constructor.
     */
    public GenericTableCellRendererDateTime() {
        super();
    }

    @Override
    public void setValue(final Object value) {
        // Align Left
        setHorizontalAlignment(SwingConstants.LEFT);

        LocalDateTime date = (LocalDateTime) value;

        // Both date and time use the default locale's short style. The value must be a non-null
        // LocalDateTime, or rendering throws.
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT);
        String formattedDateTime = date.format(formatter);

        // Update the data by setting the text to the string
        setText(formattedDateTime);
    }
}
