/*
 * Carries one ClientNote inside a TxnHeader message built with the fixed code 304.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ClientNote;

public class TxnNewClientNote extends TxnHeader {

    private ClientNote note;

    public TxnNewClientNote(ClientNote note) {
        super((short) 304);
        this.note = note;
    }

    public void setClientNote(ClientNote note) {
        this.note = note;
    }

    public ClientNote getClientNote() {
        return this.note;
    }

    @Override
    public String toString() {
        // The note must be non-null when this is formatted, because toString() is called on it
        // directly.
        return String.format("%s, ClientNote=%s ", getTxnId(), this.note.toString());
    }
}
