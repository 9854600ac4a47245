/*
 * Carries an edited StockCategory under type code 702. The header adds a random UUID and the
 * current millisecond time.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.StockCategory;

public class TxnEditStockCategory extends TxnHeader {

    private StockCategory stockCategory;

    public TxnEditStockCategory(
            final StockCategory stockCategory )
    {
        super( (short) 702 );
        this.stockCategory = stockCategory;
    }

    public void setStockCategory( final StockCategory stockCategory ) {
        this.stockCategory = stockCategory;
    }

    public StockCategory getStockCategory() {
        return stockCategory;
    }

    /**
     * Calls stockCategory.toString() directly, so a null category throws NullPointerException
     * instead of printing "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), stockCategory.toString() );
    }
}
