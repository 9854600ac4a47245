/*
 * Carries a single supplier id in a final field; the code goes to TxnHeader's constructor, and
 * toString prints getTxnId() then the id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 707 that deletes a supplier, named by its id.
 */
public class TxnDeleteSupplier extends TxnHeader {

    private final String supplierId;

    public TxnDeleteSupplier(String supplierId) {
        super((short) 707);
        this.supplierId = supplierId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    @Override
    public String toString() {
        return String.format("%s, SupplierId=%s", getTxnId(), supplierId);
    }
}
