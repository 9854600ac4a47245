/*
 * Carries one AppointmentMessage inside a TxnHeader message built with the fixed code 104.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.AppointmentMessage;

public class TxnNewAppDayNote extends TxnHeader {

    /**
     * Package-private, unlike the payload fields of the sibling classes, so other classes in this
     * package can read it directly.
     */
    AppointmentMessage message;

    public TxnNewAppDayNote(AppointmentMessage message) {
        super((short) 104);
        this.message = message;
    }

    public void setAppDayNote(AppointmentMessage message) {
        this.message = message;
    }

    public AppointmentMessage getAppDayNote() {
        return this.message;
    }

    @Override
    public String toString() {
        // Calls toString() on the message itself, so a null message throws NullPointerException
        // here.
        return String.format("%s, Appointment Day Message=%s ", getTxnId(), this.message.toString());
    }
}
