/*
 * Mirrors the mark-complete message but with its own code; it holds only the appointment id, and
 * toString prints getTxnId() followed by it.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 110 that marks an appointment incomplete. It names the appointment by its id
 * only.
 */
public class TxnMarkAppointmentIncomplete extends TxnHeader {

    private final String appId;

    public TxnMarkAppointmentIncomplete(String appId) {
        super((short) 110);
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
