/*
 * A break travels as an ordinary Appointment object, kept by reference; only the code passed to
 * TxnHeader tells it apart from a new appointment.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Appointment;

/**
 * Message under code 111 that adds a staff break, held as an appointment.
 */
public class TxnNewBreak extends TxnHeader {

    private final Appointment appointment;

    public TxnNewBreak(Appointment appointment) {
        super((short) 111);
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
