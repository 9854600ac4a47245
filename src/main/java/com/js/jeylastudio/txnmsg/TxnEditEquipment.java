/*
 * Wraps one Equipment object by reference, so later changes to it show through getEquipment;
 * toString prints getTxnId() and then the equipment.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Equipment;

/**
 * Message under code 512 that updates a equipment.
 */
public class TxnEditEquipment extends TxnHeader {

    private final Equipment equipment;

    public TxnEditEquipment(Equipment equipment) {
        super((short) 512);
        this.equipment = equipment;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    @Override
    public String toString() {
        return String.format("%s, Equipment=%s", getTxnId(), equipment);
    }
}
