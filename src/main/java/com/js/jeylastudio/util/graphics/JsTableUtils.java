/*
 * Sets how tall a JTable's scroll pane viewport asks to be, measured in rows.
 */
package com.js.jeylastudio.util.graphics;

import java.awt.Dimension;

import javax.swing.JTable;

/**
 * JTable helpers.
 */
public class JsTableUtils {

    private JsTableUtils() {
    }

    /**
     * Size the table's scroll pane viewport to show the given number of rows,
     * keeping the table's preferred width.
     *
     * @param table The table
     * @param rows The number of rows to show
     */
    public static void setVisibleRowCount(JTable table, int rows) {
        int width = table.getPreferredScrollableViewportSize().width;
        // Height is rows times the table's row height: 5 rows of 20 pixels give 100; the header is
        // not counted.
        table.setPreferredScrollableViewportSize(new Dimension(width, rows * table.getRowHeight()));
    }
}
