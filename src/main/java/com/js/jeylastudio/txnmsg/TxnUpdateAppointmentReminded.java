/*
 * Pairs an appointment id with a reminded flag in a TxnHeader message built with the fixed code
 * 113.
 */
package com.js.jeylastudio.txnmsg;

public class TxnUpdateAppointmentReminded extends TxnHeader {

    private String apptId;
    private boolean reminded;

    public TxnUpdateAppointmentReminded(String apptId, boolean reminded) {
        super((short) 113);
        this.apptId = apptId;
        this.reminded = reminded;
    }

    /**
     * Returns the id exactly as it was passed in; no format is checked and null is kept.
     */
    public String getAppId() {
        return this.apptId;
    }

    public void setAppId(String apptId) {
        this.apptId = apptId;
    }

    public boolean getReminded() {
        return this.reminded;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    @Override
    public String toString() {
        // A null id prints as "null" here rather than throwing.
        return String.format("%s, appointment txn id=%s, reminded=%s", getTxnId(), this.apptId, this.reminded);
    }

}
