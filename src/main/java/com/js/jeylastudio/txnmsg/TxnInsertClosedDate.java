/*
 * Carries a ClosedDate to add under type code 616. It matches TxnDeleteClosedDate, which carries
 * the same payload under 617.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ClosedDate;

public class TxnInsertClosedDate extends TxnHeader {

    private ClosedDate closedDate;

    public TxnInsertClosedDate(
            final ClosedDate closdedDate )
    {
        super( (short) 616 );

        closedDate = closdedDate;
    }

    public void setClosedDate( final ClosedDate closedDate ) {
        this.closedDate = closedDate;
    }

    public ClosedDate getClosedDate() {
        return closedDate;
    }

    /**
     * %s delegates to ClosedDate's toString. A null date prints as "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), closedDate );
    }
}
