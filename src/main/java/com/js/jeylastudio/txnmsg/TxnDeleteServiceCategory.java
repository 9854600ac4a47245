/*
 * Holds one service category id in a final field; the constructor passes the code up to TxnHeader,
 * and toString writes getTxnId() then the category id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 502 that deletes a service category, named by its id.
 */
public class TxnDeleteServiceCategory extends TxnHeader {

    private final String categoryId;

    public TxnDeleteServiceCategory(String categoryId) {
        super((short) 502);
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
