/*
 * Carries one boolean, fixed at construction; toString prints it as true or false after
 * getTxnId().
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 606 that turns detailed logging on (true) or off (false).
 */
public class TxnSetLoggingMode extends TxnHeader {

    private final boolean mode;

    public TxnSetLoggingMode(boolean mode) {
        super((short) 606);
        this.mode = mode;
    }

    public boolean getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return String.format("%s, Mode=%b", getTxnId(), mode);
    }
}
