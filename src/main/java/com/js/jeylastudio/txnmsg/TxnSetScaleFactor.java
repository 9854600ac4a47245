/*
 * Carries the scale as a double that nothing here checks; toString prints it in Double's own form,
 * such as 1.25.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 621 that stores the display scale factor.
 */
public class TxnSetScaleFactor extends TxnHeader {

    private final double scale;

    public TxnSetScaleFactor(double scale) {
        super((short) 621);
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return String.format("%s, Scale=%s", getTxnId(), scale);
    }
}
