/*
 * Holds one equipment category id in a final field; the code goes to TxnHeader's constructor, and
 * toString prints getTxnId() followed by the category id for logging.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 508 that deletes an equipment category, named by its id.
 */
public class TxnDeleteEquipmentCategory extends TxnHeader {

    private final String categoryId;

    public TxnDeleteEquipmentCategory(String categoryId) {
        super((short) 508);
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
