/*
 * Carries a short time block value under type code 608.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditTimeBlock extends TxnHeader {

    private short timeBlock;

    public TxnEditTimeBlock(
            final short timeBlock )
    {
        super( (short) 608 );
        this.timeBlock = timeBlock;
    }

    public void setTimeBlock( final short timeBlock ) {
        this.timeBlock = timeBlock;
    }

    public short getTimeBlock() {
        return timeBlock;
    }

    /**
     * %d prints the short as a plain integer.
     */
    @Override
    public String toString() {

        return String.format( "%s, time block=%d", getTxnId(), timeBlock );
    }
}
