/*
 * Holds one date on which the business is closed, as a timestamp that is null until set.
 */
package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * A date on which the business is closed.
 */
public class ClosedDate {

    private Timestamp closedDate = null;

    public ClosedDate() {
    }

    public Timestamp getClosedDate() {
        return closedDate;
    }

    public void setClosedDate(Timestamp closedDate) {
        this.closedDate = closedDate;
    }

    @Override
    public String toString() {
        // A date that was never set prints as "ClosedDate:null".
        return "ClosedDate:" + closedDate;
    }
}
