/*
 * Builds the check-in message: the constructor passes code 114 to TxnHeader and keeps the
 * appointment id, which toString prints after the header's transaction id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 114 that checks the client of an appointment in. It names the appointment by
 * its id only.
 */
public class TxnCheckClientIn extends TxnHeader {

    private final String appId;

    public TxnCheckClientIn(String appId) {
        super((short) 114);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return String.format("%s, AppId=%s", getTxnId(), appId);
    }
}
