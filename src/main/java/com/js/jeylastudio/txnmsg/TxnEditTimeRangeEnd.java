/*
 * Pairs a short day code with an end time kept as a String under type code 610. The String is
 * stored as given, with no parsing or checking.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditTimeRangeEnd extends TxnHeader {

    private short dayCode;
    String endTime;

    public TxnEditTimeRangeEnd(
            final short dayCode,
            final String endTime )
    {
        super( (short) 610 );
        this.dayCode = dayCode;
        this.endTime = endTime;
    }

    public void setDayCode( final short dayCode ) {
        this.dayCode = dayCode;
    }

    public short getDayCode() {
        return dayCode;
    }

    public void setEndTime( final String endTime ) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * A null end time prints as "null" because it is formatted with %s.
     */
    @Override
    public String toString() {

        return String.format( "%s, day code=%d end time=%s", getTxnId(), dayCode, endTime );
    }
}
