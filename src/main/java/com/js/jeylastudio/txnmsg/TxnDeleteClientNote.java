/*
 * Identifies one client note by its String id in a message with type code 305. The header adds a
 * random UUID and a millisecond timestamp.
 */
package com.js.jeylastudio.txnmsg;

public class TxnDeleteClientNote extends TxnHeader {

    private String clientNoteId;

    public TxnDeleteClientNote(
            final String clientNoteId )
    {
        super( (short) 305 );
        this.clientNoteId = clientNoteId;
    }

    public void setClientNoteId( final String clientNoteId ) {
        this.clientNoteId = clientNoteId;
    }

    public String getClientNoteId() {
        return clientNoteId;
    }

    /**
     * Reads the id through its getter. A null id prints as "ClientNoteId=null".
     */
    @Override
    public String toString() {

        return String.format( "%s, ClientNoteId=%s", getTxnId(), getClientNoteId() );
    }
}
