/*
 * Names one stock item by its String id in a message with type code 704. The header adds a UUID
 * and a timestamp.
 */
package com.js.jeylastudio.txnmsg;

public class TxnDeleteStock extends TxnHeader {

    private String stockId;

    public TxnDeleteStock(
            final String stockId )
    {
        super( (short) 704 );
        this.stockId = stockId;
    }

    public void setStockId( final String stockId ) {
        this.stockId = stockId;
    }

    public String getStockId() {
        return stockId;
    }

    /**
     * Reads the id through getStockId, so output follows whatever the setter last stored.
     */
    @Override
    public String toString() {

        return String.format( "%s, StockId=%s", getTxnId(), getStockId() );
    }
}
