/*
 * Holds a whole DailyRoster object, not just an id, in a message with type code 804. The header
 * adds a UUID and a creation timestamp.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.DailyRoster;

public class TxnDeleteDailyRoster extends TxnHeader {

    private DailyRoster dailyRoster;

    public TxnDeleteDailyRoster(
            final DailyRoster dailyRoster )
    {
        super( (short) 804 );
        this.dailyRoster = dailyRoster;
    }

    public void setDailyRoster( final DailyRoster dailyRoster ) {
        this.dailyRoster = dailyRoster;
    }

    public DailyRoster getDailyRoster() {
        return dailyRoster;
    }

    /**
     * Delegates the roster text to DailyRoster's toString through %s. A null roster prints as
     * "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), dailyRoster );
    }
}
