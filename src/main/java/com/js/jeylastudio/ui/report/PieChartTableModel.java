/*
 * Holds the rows and headings of a pie chart as a JTable model, plus the chart title. setRows and
 * clear replace the rows and fire a data change, and setColumnName fires a structure change. The
 * title fires no event, so whoever draws the chart must read it again after changing it.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.data.PieChartData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Data behind the pie chart display: the chart title, the two column headings and one row per
 * slice. Columns 0 (name) and 1 (value) are shown; column 2 returns the whole PieChartData.
 */
public class PieChartTableModel extends AbstractTableModel {

    public static final int NAME_INDEX   = 0;
    public static final int VALUE_INDEX  = 1;
    /**
     * getColumnCount reports only 2, so a table never shows column 2; code can still fetch the
     * whole row object from it through getValueAt.
     */
    public static final int DATA_OBJECT  = 2;

    private String chartTitle = "";
    /**
     * The length of this array is the column count, and only indexes 0 and 1 are valid for the
     * column name methods.
     */
    private final String[] columnNames = {"", ""};
    private final List<PieChartData> rows = new ArrayList<>();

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
            // An empty model has size() - 1 = -1, so row 0 already returns a new Object.
            return new Object();
        }

        PieChartData rowData = rows.get(row);
        switch (col) {
            case NAME_INDEX:
                return rowData.getName();
            case VALUE_INDEX:
                return rowData.getValue();
            case DATA_OBJECT:
                return rowData;
            default:
                // A column other than 0, 1 or 2 also gets a new Object.
                return new Object();
        }
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        // Fires no table event, so the table itself does not change.
        this.chartTitle = chartTitle;
    }

    /**
     * Copies the given rows, so later changes to the caller's list do not reach the table.
     */
    public void setRows(List<PieChartData> rows) {
        this.rows.clear();
        // The PieChartData objects are shared with the caller; only the list is copied. A null
        // list throws here, after the old rows have already been cleared.
        this.rows.addAll(rows);
        fireTableDataChanged();
    }

    public void clear() {
        rows.clear();
        // The title and headings stay; only the rows go.
        fireTableDataChanged();
    }
}
