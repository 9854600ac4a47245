/*
 * Carries an AppointmentMessageWthStaffName note as an edit message with type code 106. The
 * accessors are named for an appointment-day note.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.AppointmentMessageWthStaffName;

public class TxnEditAppDayNote extends TxnHeader {

    AppointmentMessageWthStaffName note;

    public TxnEditAppDayNote(
            final AppointmentMessageWthStaffName note )
    {
        super( (short) 106 );
        this.note = note;
    }

    public void setAppDayNote( final AppointmentMessageWthStaffName note ) {
        this.note = note;
    }

    public AppointmentMessageWthStaffName getAppDayNote() {
        return note;
    }

    /**
     * Calls note.toString() directly, so a null note throws NullPointerException here, unlike the
     * %s-only formats.
     */
    @Override
    public String toString() {

        return String.format( "%s, Appointment Day Note=%s", getTxnId(), note.toString() );
    }
}
