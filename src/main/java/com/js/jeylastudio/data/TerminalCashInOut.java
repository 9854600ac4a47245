/*
 * Holds an id and three BigDecimal amounts that start at zero; getEndCash derives the closing
 * figure from them on every call, so it always matches the latest setter values.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;

/**
 * Cash taken in and paid out at one terminal over a period, from a given opening cash.
 */
public class TerminalCashInOut {

    private String id = "";
    private BigDecimal startCash = BigDecimal.ZERO;
    private BigDecimal cashIn = BigDecimal.ZERO;
    private BigDecimal cashOut = BigDecimal.ZERO;

    public TerminalCashInOut() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getStartCash() {
        return startCash;
    }

    public void setStartCash(BigDecimal startCash) {
        this.startCash = startCash;
    }

    public BigDecimal getCashIn() {
        return cashIn;
    }

    public void setCashIn(BigDecimal cashIn) {
        this.cashIn = cashIn;
    }

    public BigDecimal getCashOut() {
        return cashOut;
    }

    public void setCashOut(BigDecimal cashOut) {
        this.cashOut = cashOut;
    }

    /**
     * Cash expected in the drawer at the end: the opening cash plus cash in less cash out.
     */
    public BigDecimal getEndCash() {
        // Example: start 100.00, in 250.50 and out 40.00 give 310.50; a null amount stored through
        // a setter makes this throw NullPointerException.
        return startCash.add(cashIn).subtract(cashOut);
    }
}
