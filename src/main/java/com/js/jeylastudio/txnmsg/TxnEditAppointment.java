/*
 * Wraps one Appointment object, stored by reference, so later changes to that object show through
 * getAppointment; toString relies on Appointment's own toString after getTxnId().
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Appointment;

/**
 * Message under code 103 that updates an appointment.
 */
public class TxnEditAppointment extends TxnHeader {

    private final Appointment appointment;

    public TxnEditAppointment(Appointment appointment) {
        super((short) 103);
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
