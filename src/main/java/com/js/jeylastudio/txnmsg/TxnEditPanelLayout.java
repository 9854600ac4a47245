/*
 * Carries the layout as a plain string, with no check on its value; toString prints getTxnId()
 * followed by it.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 625 that stores the panel layout setting.
 */
public class TxnEditPanelLayout extends TxnHeader {

    private final String layout;

    public TxnEditPanelLayout(String layout) {
        super((short) 625);
        this.layout = layout;
    }

    public String getLayout() {
        return layout;
    }

    @Override
    public String toString() {
        return String.format("%s, Layout=%s", getTxnId(), layout);
    }
}
