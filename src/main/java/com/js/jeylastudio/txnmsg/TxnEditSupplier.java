/*
 * Wraps one Supplier object by reference, so later changes to it show through getSupplier;
 * toString prints getTxnId() then the supplier.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Supplier;

/**
 * Message under code 708 that updates a supplier.
 */
public class TxnEditSupplier extends TxnHeader {

    private final Supplier supplier;

    public TxnEditSupplier(Supplier supplier) {
        super((short) 708);
        this.supplier = supplier;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    @Override
    public String toString() {
        return String.format("%s, Supplier=%s", getTxnId(), supplier);
    }
}
