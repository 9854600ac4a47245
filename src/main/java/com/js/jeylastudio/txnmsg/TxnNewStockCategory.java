/*
 * Carries one StockCategory inside a TxnHeader message built with the fixed code 700.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.StockCategory;

public class TxnNewStockCategory extends TxnHeader {

    private StockCategory category;

    public TxnNewStockCategory(StockCategory category) {
        super((short) 700);
        this.category = category;
    }

    public void setCategory(StockCategory category) {
        this.category = category;
    }

    public StockCategory getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        // A null category throws NullPointerException here, because its toString() is called
        // directly instead of being left to %s.
        return String.format("%s, Stock Category=%s ", getTxnId(), this.category.toString());
    }
}
