/*
 * Wraps the new Equipment object by reference, so later changes to it show through getEquipment;
 * toString prints getTxnId() then the equipment.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Equipment;

/**
 * Message under code 510 that adds a equipment.
 */
public class TxnNewEquipment extends TxnHeader {

    private final Equipment equipment;

    public TxnNewEquipment(Equipment equipment) {
        super((short) 510);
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
