/*
 * Wraps the header's default renderer so that column headers keep the look and feel's styling but
 * take a chosen horizontal alignment.
 */
package com.js.jeylastudio.util.graphics;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table's column header with the table header's own renderer, but
 * with the given horizontal alignment (SwingConstants.LEFT, CENTER, RIGHT ...).
 */
public class TableHeaderAlignmentRenderer implements TableCellRenderer {

    private final TableCellRenderer renderer;

    private final int horizontalAlignment;

    public TableHeaderAlignmentRenderer(JTable table, int horizontalAlignment) {
        // The default renderer is captured once, when this object is built.
        this.renderer = table.getTableHeader().getDefaultRenderer();
        this.horizontalAlignment = horizontalAlignment;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The alignment is set on every call because the wrapped renderer may hand back the same
        // component for every header; a component that is not a JLabel is passed through
        // unchanged.
        if (c instanceof JLabel label) {
            label.setHorizontalAlignment(horizontalAlignment);
        }
        return c;
    }
}
