/*
 * Builds the day-note deletion message: the constructor passes code 105 to TxnHeader and keeps the
 * note id, which toString prints after the transaction id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 105 that deletes an appointment day note, named by its id.
 */
public class TxnDeleteAppDayNote extends TxnHeader {

    private final String messageId;

    public TxnDeleteAppDayNote(String messageId) {
        super((short) 105);
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return String.format("%s, MessageId=%s", getTxnId(), messageId);
    }
}
