/*
 * Holds what a line chart needs, both as a JTable model and as plain properties. setRows and clear
 * replace the rows and fire a data change. setColumnName fires a structure change so the headers
 * update. The title, axis names and series name are plain properties that fire no event, so
 * whoever draws the chart must read them again after changing them.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.data.LineChartData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Data behind the line chart display: the chart title, axis names, the single series name, the two
 * column headings and one row per point. Columns 0 (name) and 1 (value) are shown; column 2
 * returns the whole LineChartData.
 */
public class LineChartTableModel extends AbstractTableModel {

    public static final int NAME_INDEX   = 0;
    public static final int VALUE_INDEX  = 1;
    /**
     * getColumnCount reports only 2, so a table shows columns 0 and 1. Code can still ask
     * getValueAt for column 2 to get the whole row object.
     */
    public static final int DATA_OBJECT  = 2;

    /**
     * All text starts as an empty string rather than null.
     */
    private String chartTitle = "";
    private String xAxisName = "";
    private String yAxisName = "";
    private String seriesName = "";
    /**
     * The length of this array is the column count, which is fixed at 2.
     */
    private final String[] columnNames = {"", ""};
    private final List<LineChartData> rows = new ArrayList<>();

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int col) {
        // Only 0 and 1 are valid here; any other index is outside the array and throws.
        return columnNames[col];
    }

    /**
     * Renames a column. The table rebuilds its columns, so the headers show the new name.
     */
    public void setColumnName(int col, String name) {
        columnNames[col] = name;
        fireTableStructureChanged();
    }

    @Override
    public Object getValueAt(int row, int col) {
        // A row past the end gives a plain Object instead of an exception.
        if (row > rows.size() - 1) {
            // With no rows, size() - 1 is -1, so row 0 is already past the end and gets a new
            // Object.
            return new Object();
        }

        LineChartData rowData = rows.get(row);
        switch (col) {
            case NAME_INDEX:
                return rowData.getName();
            case VALUE_INDEX:
                return rowData.getValue();
            case DATA_OBJECT:
                return rowData;
            default:
                // Any column other than 0, 1 or 2 also gets a new Object rather than an exception.
                return new Object();
        }
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        // Fires no table event; the chart title is read by whoever draws the chart.
        this.chartTitle = chartTitle;
    }

    public String getxAxisName() {
        return xAxisName;
    }

    public void setxAxisName(String xAxisName) {
        this.xAxisName = xAxisName;
    }

    public String getyAxisName() {
        return yAxisName;
    }

    public void setyAxisName(String yAxisName) {
        this.yAxisName = yAxisName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Copies the given rows, so later changes to the caller's list do not reach the table.
     */
    public void setRows(List<LineChartData> rows) {
        this.rows.clear();
        // Only the list is copied; the LineChartData objects are shared with the caller. A null
        // list throws here, after the old rows have already been cleared.
        this.rows.addAll(rows);
        // Listeners reread every row, whatever the size of the change.
        fireTableDataChanged();
    }

    public void clear() {
        rows.clear();
        // The row count drops to 0, while the title, axis names and headings stay as they were.
        fireTableDataChanged();
    }
}
