/*
 * Carries an int cell width under type code 611, paired with TxnEditCellHeight under 612.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditCellWidth extends TxnHeader {

    private int cellWidth;

    public TxnEditCellWidth(
            final int cellWidth )
    {
        super( (short) 611 );

        this.cellWidth = cellWidth;
    }

    public void setCellWidth( final int cellWidth ) {
        this.cellWidth = cellWidth;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    /**
     * The int is rendered through %s, giving plain decimal digits.
     */
    @Override
    public String toString() {

        return String.format( "%s, cell width=%s", getTxnId(), cellWidth );
    }
}
