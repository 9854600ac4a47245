/*
 * Pairs a short day code with a boolean close flag under type code 615. The start and end time
 * messages for a day use 609 and 610 and take the same day code.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditTimeRangeClose extends TxnHeader {

    private short dayCode;
    private boolean close;

    public TxnEditTimeRangeClose(
            final short dayCode,
            final boolean close )
    {
        super( (short) 615 );
        this.dayCode = dayCode;
        this.close = close;
    }

    public void setDayCode( final short dayCode ) {
        this.dayCode = dayCode;
    }

    public short getDayCode() {
        return dayCode;
    }

    public void setClose( final boolean close ) {
        this.close = close;
    }

    public boolean getClose() {
        return close;
    }

    /**
     * The day code prints through %d and the flag through %s, for example day 1 closed gives "day
     * code=1, close=true".
     */
    @Override
    public String toString() {

        return String.format( "%s, day code=%d, close=%s", getTxnId(), dayCode, close );
    }
}
