/*
 * Holds the appointment id in a final field; the constructor passes the code to TxnHeader, and
 * toString prints getTxnId() followed by the id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 107 that marks an appointment complete. It names the appointment by its id
 * only.
 */
public class TxnMarkAppointmentComplete extends TxnHeader {

    private final String appId;

    public TxnMarkAppointmentComplete(String appId) {
        super((short) 107);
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
