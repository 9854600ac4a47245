/*
 * Holds staff id, tender type, amount and tip date, all final; getId reuses getTxnId, so the tip
 * record shares the message's id, and toString prints every field, the tender type as a decimal
 * number.
 */
package com.js.jeylastudio.txnmsg;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Message under code 207 that records a tip given to a staff member, with its tender type and
 * amount. The tip is dated when the message is built.
 */
public class TxnNewStaffTip extends TxnHeader {

    private final String staffId;
    private final short tenderType;
    private final BigDecimal amount;
    /**
     * Field initialisers run after the TxnHeader constructor and before the body, so this is the
     * local clock time at construction, not when the message is handled.
     */
    private final LocalDateTime tipDate = LocalDateTime.now();

    public TxnNewStaffTip(String staffId, short tenderType, BigDecimal amount) {
        super((short) 207);
        this.staffId = staffId;
        this.tenderType = tenderType;
        this.amount = amount;
    }

    /**
     * The id of the tip record is the id of the message itself.
     */
    public String getId() {
        return getTxnId();
    }

    public String getStaffId() {
        return staffId;
    }

    public short getTenderType() {
        return tenderType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public LocalDateTime getTipDate() {
        return tipDate;
    }

    @Override
    public String toString() {
        return String.format("%s, StaffId=%s, TenderType=%d, Amount=%s, TipDate=%s", getTxnId(),
                staffId,
                tenderType, amount, tipDate);
    }
}
