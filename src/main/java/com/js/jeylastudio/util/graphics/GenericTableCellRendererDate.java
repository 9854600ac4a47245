package com.js.jeylastudio.util.graphics;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom date cell renderer to align date to left.
 *
 */
public class GenericTableCellRendererDate extends DefaultTableCellRenderer {

    /**
     * Our constructor.
     */
    public GenericTableCellRendererDate() {
        super();
    }

    @Override
    public void setValue(final Object value) {
        // Align Left
        setHorizontalAlignment(SwingConstants.LEFT);

        // The value must be a non-null LocalDateTime. Other types throw ClassCastException and
        // null throws NullPointerException. Only the date part is shown, in the default locale's
        // short style.
        LocalDateTime date = (LocalDateTime) value;
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
        String formattedDate = date.format(formatter);

        // Update the data by setting the text to the string
        setText(formattedDate);
    }
}
