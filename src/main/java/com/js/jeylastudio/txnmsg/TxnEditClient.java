/*
 * Wraps one Client object by reference in a final field; toString prints getTxnId() followed by
 * the client's own toString.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Client;

/**
 * Message under code 303 that updates a client.
 */
public class TxnEditClient extends TxnHeader {

    private final Client client;

    public TxnEditClient(Client client) {
        super((short) 303);
        this.client = client;
    }

    public Client getClient() {
        return client;
    }

    @Override
    public String toString() {
        return String.format("%s, Client=%s", getTxnId(), client);
    }
}
