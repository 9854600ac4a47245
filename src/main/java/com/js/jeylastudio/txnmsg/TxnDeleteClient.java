/*
 * Builds the client deletion message: the constructor passes code 302 to TxnHeader and keeps the
 * client id, printed by toString after the transaction id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 302 that deletes a client, named by its id.
 */
public class TxnDeleteClient extends TxnHeader {

    private final String clientId;

    public TxnDeleteClient(String clientId) {
        super((short) 302);
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return String.format("%s, ClientId=%s", getTxnId(), clientId);
    }
}
