/*
 * Carries one WeeklyRoster inside a TxnHeader message built with the fixed code 800; the setter
 * can replace it.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.WeeklyRoster;

public class TxnUpdateWeeklyRoster extends TxnHeader {
    private WeeklyRoster weeklyRoster;

    public TxnUpdateWeeklyRoster(WeeklyRoster weeklyRoster) {
        super((short) 800);
        this.weeklyRoster = weeklyRoster;
    }

    public void setWeeklyRoster(WeeklyRoster weeklyRoster) {
        this.weeklyRoster = weeklyRoster;
    }

    public WeeklyRoster getWeeklyRoster() {
        return this.weeklyRoster;
    }

    @Override
    public String toString() {
        // The roster is formatted with %s, so a null roster prints "null" instead of throwing.
        return String.format("%s, %s", getTxnId(), this.weeklyRoster);
    }
}
