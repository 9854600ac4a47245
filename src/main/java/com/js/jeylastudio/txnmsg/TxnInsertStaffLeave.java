/*
 * Carries one StaffLeave inside a TxnHeader message built with the fixed code 805; the setter can
 * replace it after construction.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.StaffLeave;

public class TxnInsertStaffLeave extends TxnHeader {

    private StaffLeave staffLeave;

    public TxnInsertStaffLeave(StaffLeave staffLeave) {
        super((short) 805);
        this.staffLeave = staffLeave;
    }

    public void setStaffLeave(StaffLeave staffLeave) {
        this.staffLeave = staffLeave;
    }

    public StaffLeave getStaffLeave() {
        return this.staffLeave;
    }

    @Override
    public String toString() {
        // %s formats a null staffLeave as "null" rather than throwing.
        return String.format("%s, %s", getTxnId(), this.staffLeave);
    }
}
