/*
 * Holds one equipment id, fixed at construction; the constructor hands its code to TxnHeader, and
 * toString appends the id to getTxnId() for log output.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 511 that deletes equipment, named by its id.
 */
public class TxnDeleteEquipment extends TxnHeader {

    private final String equipmentId;

    public TxnDeleteEquipment(String equipmentId) {
        super((short) 511);
        this.equipmentId = equipmentId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    @Override
    public String toString() {
        return String.format("%s, EquipmentId=%s", getTxnId(), equipmentId);
    }
}
