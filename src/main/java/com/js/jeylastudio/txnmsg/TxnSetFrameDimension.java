/*
 * Holds a width and height as plain ints that nothing here checks, so zero or negative values pass
 * through as given; toString prints both in decimal after getTxnId().
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 605 that stores the width and height of the main window.
 */
public class TxnSetFrameDimension extends TxnHeader {

    private final int frameWidth;
    private final int frameHeight;

    public TxnSetFrameDimension(int frameWidth, int frameHeight) {
        super((short) 605);
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    @Override
    public String toString() {
        return String.format("%s, FrameWidth=%d, FrameHeight=%d", getTxnId(),
                frameWidth, frameHeight);
    }
}
