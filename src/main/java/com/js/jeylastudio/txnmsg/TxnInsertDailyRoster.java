/*
 * Carries one DailyRoster inside a TxnHeader message built with the fixed code 803.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.DailyRoster;

public class TxnInsertDailyRoster extends TxnHeader {

    private DailyRoster dailyRoster;

    public TxnInsertDailyRoster(DailyRoster dailyRoster) {
        super((short) 803);
        this.dailyRoster = dailyRoster;
    }

    public void setDailyRoster(DailyRoster dailyRoster) {
        this.dailyRoster = dailyRoster;
    }

    public DailyRoster getDailyRoster() {
        return this.dailyRoster;
    }

    @Override
    public String toString() {
        // A null roster prints as "null" here, because %s formats null without throwing.
        return String.format("%s, %s", getTxnId(), this.dailyRoster);
    }
}
