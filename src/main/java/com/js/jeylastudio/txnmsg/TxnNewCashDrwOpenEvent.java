/*
 * Carries only the staff id; the constructor passes its code to TxnHeader, and getId reuses
 * getTxnId, so the event record and its message always share one id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 206 that records the cash drawer being opened by a staff member.
 */
public class TxnNewCashDrwOpenEvent extends TxnHeader {

    private final String staffId;

    public TxnNewCashDrwOpenEvent(String staffId) {
        super((short) 206);
        this.staffId = staffId;
    }

    /**
     * The id of the record this message creates is the id of the message itself.
     */
    public String getId() {
        return getTxnId();
    }

    public String getStaffId() {
        return staffId;
    }

    @Override
    public String toString() {
        return String.format("%s, StaffId=%s", getTxnId(), staffId);
    }
}
