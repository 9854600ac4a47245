/*
 * Carries an int cell height under type code 612. TxnEditCellWidth uses the same layout under 611.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditCellHeight extends TxnHeader {

    private int cellHeight;

    public TxnEditCellHeight(
            final int cellHeight )
    {
        super( (short) 612 );

        this.cellHeight = cellHeight;
    }

    public void setCellHeight( final int cellHeight ) {
        this.cellHeight = cellHeight;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * %s formats the int as decimal text, for example 30 prints "cell height=30".
     */
    @Override
    public String toString() {

        return String.format( "%s, cell height=%s", getTxnId(), cellHeight );
    }
}
