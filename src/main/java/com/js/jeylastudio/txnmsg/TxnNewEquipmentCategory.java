/*
 * Carries one EquipmentCategory inside a TxnHeader message built with the fixed code 507; the
 * setter can replace it after construction.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.EquipmentCategory;

public class TxnNewEquipmentCategory extends TxnHeader {

    private EquipmentCategory category;

    public TxnNewEquipmentCategory(EquipmentCategory category) {
        super((short) 507);
        this.category = category;
    }

    public void setCategory(EquipmentCategory category) {
        this.category = category;
    }

    public EquipmentCategory getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        // A null category throws NullPointerException here, because its toString() is called
        // directly.
        return String.format("%s, Equipment Category=%s ", getTxnId(), this.category.toString());
    }
}
