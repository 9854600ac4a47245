/*
 * Wraps one Stock object by reference in a final field; toString joins getTxnId() with the stock's
 * own toString.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Stock;

/**
 * Message under code 705 that updates a stock.
 */
public class TxnEditStock extends TxnHeader {

    private final Stock stock;

    public TxnEditStock(Stock stock) {
        super((short) 705);
        this.stock = stock;
    }

    public Stock getStock() {
        return stock;
    }

    @Override
    public String toString() {
        return String.format("%s, Stock=%s", getTxnId(), stock);
    }
}
