/*
 * Carries a single boolean inside a TxnHeader message built with the fixed code 607; the setter
 * can change it after construction.
 */
package com.js.jeylastudio.txnmsg;

public class TxnSetFrameMaximized extends TxnHeader {

    private boolean maximized;

    public TxnSetFrameMaximized(boolean maximized) {
        super((short) 607);
        this.maximized = maximized;
    }

    public boolean getMaximized() {
        return this.maximized;
    }

    public void setMaximized(boolean maximized) {
        this.maximized = maximized;
    }

    @Override
    public String toString() {
        // %b prints the primitive as "true" or "false".
        return String.format("%s, maximized=%b", getTxnId(), this.maximized);
    }
}
