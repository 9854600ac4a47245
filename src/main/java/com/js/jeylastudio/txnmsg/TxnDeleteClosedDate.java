/*
 * Carries the ClosedDate to remove under type code 617. TxnInsertClosedDate carries the same
 * payload type under 616.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ClosedDate;

public class TxnDeleteClosedDate extends TxnHeader {

    private ClosedDate closedDate;

    public TxnDeleteClosedDate(
            final ClosedDate closedDate )
    {
        super( (short) 617 );

        this.closedDate = closedDate;
    }

    public void setClosedDate( final ClosedDate closedDate ) {
        this.closedDate = closedDate;
    }

    public ClosedDate getClosedDate() {
        return closedDate;
    }

    /**
     * The ClosedDate is printed through %s, so its own toString supplies the detail, and null
     * prints as "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), closedDate );
    }
}
