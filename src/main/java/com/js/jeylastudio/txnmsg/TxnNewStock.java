/*
 * Wraps the new Stock object by reference in a final field; toString prints getTxnId() then the
 * stock.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Stock;

/**
 * Message under code 703 that adds a stock.
 */
public class TxnNewStock extends TxnHeader {

    private final Stock stock;

    public TxnNewStock(Stock stock) {
        super((short) 703);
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
