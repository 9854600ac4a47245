/*
 * Wraps the new Supplier object by reference, so later changes to it show through getSupplier;
 * toString prints getTxnId() followed by the supplier.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Supplier;

/**
 * Message under code 706 that adds a supplier.
 */
public class TxnNewSupplier extends TxnHeader {

    private final Supplier supplier;

    public TxnNewSupplier(Supplier supplier) {
        super((short) 706);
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
