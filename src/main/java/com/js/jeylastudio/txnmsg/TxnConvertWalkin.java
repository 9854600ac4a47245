/*
 * Carries an appointment id and a walk-in Client as one message with type code 108. TxnHeader
 * supplies the UUID and timestamp, and either field can be replaced through its setter after
 * construction.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Client;

public class TxnConvertWalkin extends TxnHeader {

    private String apptId;
    private Client walkin;

    public TxnConvertWalkin(
            final String apptId,
            final Client walkin )
    {
        super( (short) 108 );

        this.apptId = apptId;
        this.walkin = walkin;
    }

    public void setApptId( final String apptId ) {
        this.apptId = apptId;
    }

    public String getApptId() {
        return apptId;
    }

    public void setWalkin( final Client walkin ) {
        this.walkin = walkin;
    }

    public Client getWalkin() {
        return walkin;
    }

    /**
     * Both fields go through %s, so a null appointment id or walk-in prints as "null" instead of
     * throwing.
     */
    @Override
    public String toString() {

        return String.format( "%s, appointment id=%s, walk-in=%s", getTxnId(), apptId, walkin );
    }
}
