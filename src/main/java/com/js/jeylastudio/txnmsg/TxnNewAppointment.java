/*
 * Wraps the new Appointment object by reference in a final field; toString prints getTxnId()
 * followed by the appointment's own toString for logging.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Appointment;

/**
 * Message under code 101 that adds an appointment.
 */
public class TxnNewAppointment extends TxnHeader {

    private final Appointment appointment;

    public TxnNewAppointment(Appointment appointment) {
        super((short) 101);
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
