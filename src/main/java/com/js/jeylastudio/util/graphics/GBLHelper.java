package com.js.jeylastudio.util.graphics;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Utility class to help set GridBagLayout constraints.
 *
 */
public class GBLHelper extends GridBagConstraints {

    /**
     * Number of columns.
     */
    private int NBR_COLUMNS = 1;

    /**
     * Current column number.
     */
    private int column;

    /**
     * Current row number.
     */
    private int row;

    /**
     * Default constructor.
     *
     * @param nbrColumns Number of columns
     */
    public GBLHelper(final int nbrColumns) {
        // Wrapping in advanceColumn happens only when the counter equals this count exactly. A
        // count of 1 puts every advanced cell on a new row.
        NBR_COLUMNS = nbrColumns;
        resetAll();
    }

    /**
     * Set the number of columns.
     *
     * @param nbrRows Number of columns
     */
    public void setNbrRows(final int nbrRows) {
        // Despite its name, this sets the column count used for wrapping; row numbers are
        // unaffected.
        NBR_COLUMNS = nbrRows;
    }

    /**
     * Advance to the next column.
     */
    public void advanceColumn() {
        // increment the counter in the col direction
        int newGridX;
        // With 3 columns, successive calls from column 0 give gridx 1, then 2, then wrap to gridx
        // 0 on the next row.
        if (++column == NBR_COLUMNS) {
            // wrap to new row if we must
            newGridX = 0;
            column = 0;
        } else {
            newGridX = column;
        }
        gridx = newGridX;

        int newGridY;
        // The row only increases on a wrap, so gridy stays put while columns advance within a row.
        if (column == 0) {
            // bump the row if necessary
            row = row + 1;
            newGridY = row;
        } else {
            newGridY = row;
        }
        gridy = newGridY;
    }

    /**
     * Advance to the next row.
     */
    public void advanceRow() {
        // Wrap to new row
        column = 0;
        // Always starts a fresh row, even if the current one holds no cells, and restarts the
        // column counter at 0.
        gridx = 0;

        // Increment the row
        gridy = ++row;
    }

    /**
     * Advance a number of columns.
     *
     * @param nbrColumns The number of columns to advance
     */
    public void advanceColumns(final int nbrColumns) {
        // Zero or negative counts leave the position unchanged. Each step may wrap to a new row as
        // in advanceColumn.
        for (int i = 0; i < nbrColumns; i++) {
            advanceColumn();
        }
    }

    /**
     * Advance a number of rows.
     *
     * @param nbrRows The number of rows to advance
     */
    public void advanceRows(final int nbrRows) {
        for (int i = 0; i < nbrRows; i++) {
            advanceRow();
        }
    }

    /**
     * Set the number of columns and reset all other values.
     *
     * @param nbrRows The number of columns
     */
    public void resetAll(final int nbrRows) {
        // The column count is set first so the reset and all later wrapping use it.
        setNbrRows(nbrRows);
        resetAll();
    }

    /**
     * Reset to the first column and row. All other values reset.
     */
    public final void resetAll() {
        // This method is final because the constructor calls it, and an override would run before
        // subclass fields were set.
        column = 0;
        gridx = 0;
        row = 0;
        gridy = 0;

        // Defaults. These can all be NONE
        weightx = 0.0;
        weighty = 0.0;
        gridwidth = 1;
        gridheight = 1;
        ipadx = 0;
        ipady = 0;
        // A new Insets is created so an object earlier passed to setCellInset no longer stays
        // shared.
        insets = new Insets(0, 0, 0, 0);
        fill = GridBagConstraints.NONE;
        // LINE_START follows component orientation, so cells hug the left edge in left-to-right
        // layouts.
        anchor = GridBagConstraints.LINE_START;
    }

    /**
     * Set the fill of the cell to be horizontal.
     */
    public void setCellFillHorizontal() {
        fill = GridBagConstraints.HORIZONTAL;
    }

    /**
     * Set the fill of the cell to be vertical.
     */
    public void setCellFillVertical() {
        fill = GridBagConstraints.VERTICAL;
    }

    /**
     * Set the fill of the cell to be both.
     */
    public void setCellFillBoth() {
        fill = GridBagConstraints.BOTH;
    }

    /**
     * Set the fill of the cell to be none.
     */
    public void setCellFillNone() {
        fill = GridBagConstraints.NONE;
    }

    /**
     * Set the weight between columns, normal, 100%.
     */
    public void setCellWeightxThisColumn100() {
        // GridBagLayout hands out extra space in proportion to the weights, so these percentages
        // are relative to other cells rather than absolute shares. If every cell has weight 0, the
        // grid keeps its preferred size.
        weightx = 1.00;
    }

    /**
     * Set the weight between columns, normal, 10%.
     */
    public void setCellWeightxThisColumn10() {
        weightx = 0.10;
    }

    /**
     * Set the weight between columns, normal, 20%.
     */
    public void setCellWeightxThisColumn20() {
        weightx = 0.20;
    }

    /**
     * Set the weight between columns, normal, 50%.
     */
    public void setCellWeightxThisColumn50() {
        weightx = 0.50;
    }

    /**
     * Set the weight between rows, normal, 100%.
     */
    public void setCellWeightyThisRow100() {
        weighty = 1.00;
    }

    /**
     * Set the weight between rows, normal, 10%.
     */
    public void setCellWeightyThisRow10() {
        weighty = 0.10;
    }

    /**
     * Set the weight between rows, normal, 20%.
     */
    public void setCellWeightyThisRow20() {
        weighty = 0.20;
    }

    /**
     * Set the weight between rows, normal, 30%.
     */
    public void setCellWeightyThisRow30() {
        weighty = 0.30;
    }

    /**
     * Set the weight between rows, normal, 40%.
     */
    public void setCellWeightyThisRow40() {
        weighty = 0.40;
    }

    /**
     * Set the weight between rows, normal, 50%.
     */
    public void setCellWeightyThisRow50() {
        weighty = 0.50;
    }

    /**
     * Set the weight between rows, normal, 60%.
     */
    public void setCellWeightyThisRow60() {
        weighty = 0.60;
    }

    /**
     * Set the weight between rows, normal, 70%.
     */
    public void setCellWeightyThisRow70() {
        weighty = 0.70;
    }

    /**
     * Set the weight between rows, normal, 80%.
     */
    public void setCellWeightyThisRow80() {
        weighty = 0.80;
    }

    /**
     * Set the weight between rows, normal, 90%.
     */
    public void setCellWeightyThisRow90() {
        weighty = 0.90;
    }

    /**
     * Set the weight between columns and rows to 100%.
     */
    public void setCellWeightxWeightyBoth100() {
        weightx = 1.00;
        weighty = 1.00;
    }

    /**
     * Set the weight between columns and rows to none.
     */
    public void setCellWeightxWeightyNone() {
        weightx = 0;
        weighty = 0;
    }

    /**
     * Set the weight between rows to none.
     */
    public void setCellWeightyNone() {
        weighty = 0;
    }

    /**
     * Set the weight between columns to none.
     */
    public void setCellWeightxNone() {
        weightx = 0;
    }

    /**
     * Set the insets either side of the cell.
     *
     * @param inset The cell inset
     */
    public void setCellInset(final Insets inset) {
        // Keeps the caller's Insets object itself, so changing it later changes these constraints.
        insets = inset;
    }

    /**
     * Set the insets either side of the cell to none.
     */
    public void setCellInsetNone() {
        insets = new Insets(0, 0, 0, 0);
    }

    /**
     * Set the width of the cell to be a number of columns.
     *
     * @param cellWidth The cell width
     */
    public void setCellWidthCount(final int cellWidth) {
        gridwidth = cellWidth;
    }

    /**
     * Set the width of the cell to the remaining columns.
     */
    public void setCellWidthRemainder() {
        // REMAINDER makes this the last cell of its row for GridBagLayout, but the helper's own
        // column counter does not move.
        gridwidth = GridBagConstraints.REMAINDER;
    }

    /**
     * Set the width of the cell to the defualt 1 column.
     */
    public void setCellWidthCountReset() {
        gridwidth = 1;
    }

    /**
     * Set the height of the cell to be a number of rows.
     *
     * @param cellHeight The cell height
     */
    public void setCellHeightCount(final int cellHeight) {
        gridheight = cellHeight;
    }

    /**
     * Set the height of the cell to the remaining rows.
     */
    public void setCellHeightRemainder() {
        gridheight = GridBagConstraints.REMAINDER;
    }

    /**
     * Set the height of the cell to the defualt 1 row.
     */
    public void setCellHeightCountReset() {
        gridheight = 1;
    }

    /**
     * Set the alignment of a component within the cell.
     *
     * @param alignment The alignment
     */
    public void setCellAnchorAlignment(final int alignment) {
        // Expects a GridBagConstraints anchor constant; the value is not checked here.
        anchor = alignment;
    }

    /**
     * Set the alignment of a component within the cell to Line Start.
     */
    public void setCellAnchorLineStart() {
        anchor = GridBagConstraints.LINE_START;
    }

    /**
     * Set the alignment of a component within the cell to Line End.
     */
    public void setCellAnchorLineEnd() {
        anchor = GridBagConstraints.LINE_END;
    }

    /**
     * Set the alignment of a component within the cell to Center.
     */
    public void setCellAnchorCenter() {
        anchor = GridBagConstraints.CENTER;
    }

    /**
     * Set the alignment of a component within the cell to Last Line Start.
     */
    public void setCellAnchorLastLineStart() {
        anchor = GridBagConstraints.LAST_LINE_START;
    }

    /**
     * Set the alignment of a component within the cell to First Line Start.
     */
    public void setCellAnchorFirstLineStart() {
        anchor = GridBagConstraints.FIRST_LINE_START;
    }

    /**
     * Set the alignment of a component within the cell to First Line End.
     */
    public void setCellAnchorFirstLineEnd() {
        anchor = GridBagConstraints.FIRST_LINE_END;
    }

    /**
     * Reset the alignment of a component within the cell to the default, line start.
     */
    public void setCellAnchorAlignmentReset() {
        anchor = GridBagConstraints.LINE_START;
    }

    /**
     * Set the padding between columns.
     *
     * @param padding Padding in pixels
     */
    public void setCellIpadx(final int padding) {
        // ipadx is added to the component's minimum width, so it enlarges the component itself
        // rather than the gap between cells.
        ipadx = padding;
    }

    /**
     * Set the padding between rows.
     *
     * @param padding Padding in pixels
     */
    public void setCellIpady(final int padding) {
        ipady = padding;
    }

    /**
     * Reset the default padding between columns, normal 0.
     */
    public void setCellIpadxReset() {
        ipadx = 0;
    }

    /**
     * Reset the default padding between rows, normal 0.
     */
    public void setCellIpadyReset() {
        ipady = 0;
    }
}
