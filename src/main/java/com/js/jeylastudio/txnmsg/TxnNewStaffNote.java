/*
 * Carries one StaffNote inside a TxnHeader message built with the fixed code 404.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.StaffNote;

public class TxnNewStaffNote extends TxnHeader {

    private StaffNote note;

    public TxnNewStaffNote(StaffNote note) {
        super((short) 404);
        this.note = note;
    }

    public void setStaffNote(StaffNote note) {
        this.note = note;
    }

    public StaffNote getStaffNote() {
        return this.note;
    }

    @Override
    public String toString() {
        // The note must be non-null when this is formatted, because its toString() is called
        // directly.
        return String.format("%s, StaffNote=%s ", getTxnId(), this.note.toString());
    }
}
