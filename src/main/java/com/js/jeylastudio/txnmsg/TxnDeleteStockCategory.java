/*
 * Holds one stock category id that never changes after construction; TxnHeader gets the code, and
 * toString appends the id to getTxnId().
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 701 that deletes a stock category, named by its id.
 */
public class TxnDeleteStockCategory extends TxnHeader {

    private final String categoryId;

    public TxnDeleteStockCategory(String categoryId) {
        super((short) 701);
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        return String.format("%s, CategoryId=%s", getTxnId(), categoryId);
    }
}
