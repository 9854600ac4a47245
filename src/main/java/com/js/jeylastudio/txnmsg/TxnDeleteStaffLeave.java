/*
 * Carries the StaffLeave record to delete under type code 806. TxnHeader's constructor stamps it
 * with a random UUID and the current time.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.StaffLeave;

public class TxnDeleteStaffLeave extends TxnHeader {

    private StaffLeave staffLeave;

    public TxnDeleteStaffLeave(
            final StaffLeave staffLeave )
    {
        super( (short) 806 );
        this.staffLeave = staffLeave;
    }

    public void setStaffLeave( final StaffLeave staffLeave ) {
        this.staffLeave = staffLeave;
    }

    public StaffLeave getStaffLeave() {
        return staffLeave;
    }

    /**
     * The leave record's own toString supplies the detail. A null record prints as "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), staffLeave );
    }
}
