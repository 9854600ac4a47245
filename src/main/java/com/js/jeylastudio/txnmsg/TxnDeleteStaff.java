/*
 * Holds the id of the staff member to remove, fixed at construction; toString prints getTxnId()
 * followed by that id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 402 that deletes a staff member, named by its id.
 */
public class TxnDeleteStaff extends TxnHeader {

    private final String staffId;

    public TxnDeleteStaff(String staffId) {
        super((short) 402);
        this.staffId = staffId;
    }

    public String getStaffId() {
        return staffId;
    }

    @Override
    public String toString() {
        return String.format("%s, StaffId=%s", getTxnId(), staffId);
    }
}
