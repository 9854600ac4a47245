/*
 * Pairs a short day code with a start time kept as an unparsed String under type code 609. It
 * matches the end-time message, which uses 610.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditTimeRangeStart extends TxnHeader {

    private short dayCode;
    private String startTime;

    public TxnEditTimeRangeStart(
            final short dayCode,
            final String startTime )
    {
        super( (short) 609 );
        this.dayCode = dayCode;
        this.startTime = startTime;
    }

    public void setDayCode( final short dayCode ) {
        this.dayCode = dayCode;
    }

    public short getDayCode() {
        return dayCode;
    }

    public void setStartTime( final String startTime ) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The day code prints with %d and the start time with %s, so a null time appears as "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, day code=%d, start time=%s", getTxnId(), dayCode, startTime );
    }
}
