/*
 * Wraps the break appointment to delete with code 112; the object is kept by reference, and
 * toString prints it after the transaction id.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Appointment;

/**
 * Message under code 112 that deletes a staff break, held as an appointment.
 */
public class TxnDeleteBreak extends TxnHeader {

    private final Appointment appointment;

    public TxnDeleteBreak(Appointment appointment) {
        super((short) 112);
        this.appointment = appointment;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    @Override
    public String toString() {
        return String.format("%s, Appointment=%s", getTxnId(), appointment);
    }
}
