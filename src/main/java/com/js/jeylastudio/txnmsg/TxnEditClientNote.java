/*
 * Wraps an edited ClientNote under type code 306. TxnDeleteClientNote uses 305 and carries only
 * the note id.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ClientNote;

public class TxnEditClientNote extends TxnHeader {

    private ClientNote note;

    public TxnEditClientNote(
            final ClientNote note )
    {
        super( (short) 306 );
        this.note = note;
    }

    public void setClientNote( final ClientNote note ) {
        this.note = note;
    }

    public ClientNote getClientNote() {
        return note;
    }

    /**
     * Explicit note.toString() means a null note throws NullPointerException rather than printing
     * "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), note.toString() );
    }
}
