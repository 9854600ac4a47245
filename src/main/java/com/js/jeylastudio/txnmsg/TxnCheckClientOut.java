/*
 * Builds the check-out message: the constructor passes code 115 to TxnHeader and keeps the
 * appointment id, which toString prints after the header's transaction id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 115 that checks the client of an appointment out. It names the appointment by
 * its id only.
 */
public class TxnCheckClientOut extends TxnHeader {

    private final String appId;

    public TxnCheckClientOut(String appId) {
        super((short) 115);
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
