/*
 * Wraps an edited StaffNote under type code 406. TxnDeleteStaffNote uses 405 with only the note
 * id.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.StaffNote;

public class TxnEditStaffNote extends TxnHeader {

    private StaffNote note;

    public TxnEditStaffNote(
            final StaffNote note )
    {
        super( (short) 406 );
        this.note = note;
    }

    public void setStaffNote( final StaffNote note ) {
        this.note = note;
    }

    public StaffNote getStaffNote() {
        return note;
    }

    /**
     * Explicit note.toString() throws NullPointerException when the note is null.
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), note.toString() );
    }
}
