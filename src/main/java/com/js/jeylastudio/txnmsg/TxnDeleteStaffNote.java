/*
 * Names one staff note by its String id in a message with type code 405, mirroring
 * TxnDeleteClientNote's shape.
 */
package com.js.jeylastudio.txnmsg;

public class TxnDeleteStaffNote extends TxnHeader {

    private String staffNoteId;

    public TxnDeleteStaffNote(
            final String staffNoteId )
    {
        super( (short) 405 );
        this.staffNoteId = staffNoteId;
    }

    public void setStaffNoteId( final String staffNoteId ) {
        this.staffNoteId = staffNoteId;
    }

    public String getStaffNoteId() {
        return staffNoteId;
    }

    /**
     * A null id prints as "StaffNoteId=null" because %s formats null without throwing.
     */
    @Override
    public String toString() {

        return String.format( "%s, StaffNoteId=%s", getTxnId(), getStaffNoteId() );
    }
}
