/*
 * Wraps the new Client object by reference in a final field; toString prints getTxnId() followed
 * by the client.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Client;

/**
 * Message under code 301 that adds a client.
 */
public class TxnNewClient extends TxnHeader {

    private final Client client;

    public TxnNewClient(Client client) {
        super((short) 301);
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
