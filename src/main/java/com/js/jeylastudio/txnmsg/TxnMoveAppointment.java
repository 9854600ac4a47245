/*
 * Wraps the Appointment object by reference, so it already holds the new time or staff; toString
 * prints getTxnId() and the appointment's own toString.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Appointment;

/**
 * Message under code 109 that moves an appointment to another time or staff member.
 */
public class TxnMoveAppointment extends TxnHeader {

    private final Appointment appointment;

    public TxnMoveAppointment(Appointment appointment) {
        super((short) 109);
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
