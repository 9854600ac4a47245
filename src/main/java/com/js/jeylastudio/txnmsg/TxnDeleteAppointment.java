/*
 * Carries the appointment, the cancelling staff member and the reason in final fields, so the
 * message never changes after it is built. The Appointment and Staff are held by reference, not
 * copied, so later changes to those objects show through the getters.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.Staff;

/**
 * Message under code 102 that cancels an appointment. The staff member who cancels it and the
 * reason are recorded with it.
 */
public class TxnDeleteAppointment extends TxnHeader {

    private final Appointment appointment;
    private final Staff staff;
    private final String reason;

    public TxnDeleteAppointment(Appointment appointment, Staff staff, String reason) {
        super((short) 102);
        this.appointment = appointment;
        this.staff = staff;
        this.reason = reason;
    }

    /**
     * The id of the record this message creates is the id of the message itself.
     */
    public String getId() {
        return getTxnId();
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public Staff getStaff() {
        return staff;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        // The appointment and staff are printed through their own toString methods.
        return String.format("%s, Appointment=%s, Staff=%s, Reason=%s", getTxnId(),
                appointment, staff, reason);
    }
}
