/*
 * Carries one ServiceCategory inside a TxnHeader message built with the fixed code 501; the setter
 * can replace it.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ServiceCategory;

public class TxnNewServiceCategory extends TxnHeader {

    private ServiceCategory category;

    public TxnNewServiceCategory(ServiceCategory category) {
        super((short) 501);
        this.category = category;
    }

    public void setCategory(ServiceCategory category) {
        this.category = category;
    }

    public ServiceCategory getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        // toString() is called on the category directly, so it must be non-null when this is
        // formatted.
        return String.format("%s, Service Category=%s ", getTxnId(), this.category.toString());
    }
}
