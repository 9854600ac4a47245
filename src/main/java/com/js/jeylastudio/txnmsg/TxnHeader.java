/*
 * Supplies the common header for every message: a random UUID, a short type code and a creation
 * time in epoch milliseconds. Subclasses pass only the type code to the constructor, and the
 * setters let all three values be overwritten afterwards.
 */
package com.js.jeylastudio.txnmsg;

import java.util.UUID;

public class TxnHeader {

    private UUID uuid;
    private short txnType;
    private long txnTimeStamp;

    /**
     * The UUID and timestamp come from the moment of construction, so two messages built in the
     * same millisecond still differ by UUID.
     */
    public TxnHeader(
            final short txnType )
    {
        this.uuid = UUID.randomUUID();
        this.txnType = txnType;
        txnTimeStamp = System.currentTimeMillis();
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid( final UUID uuid ) {
        this.uuid = uuid;
    }

    public short getTxnType() {
        return txnType;
    }

    public void setTxnType( final short txnType ) {
        this.txnType = txnType;
    }

    public long getTxnTimeStamp() {
        return txnTimeStamp;
    }

    public void setTxnTimeStamp( final long txnTimeStamp ) {
        this.txnTimeStamp = txnTimeStamp;
    }

    /**
     * Returns the UUID's standard string form. A UUID set to null through setUuid makes this throw
     * NullPointerException.
     */
    public String getTxnId() {
        return getUuid().toString();
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string and leaves the current
     * UUID unchanged.
     */
    public void setTxnId( final String txnId ) {
        setUuid( UUID.fromString( txnId ) );
    }

    /**
     * %03d zero-pads the type code to three digits, for example 42 prints "042" and 602 prints
     * "602".
     */
    @Override
    public String toString() {

        return String.format( "UUID=%s, TxnType=%03d, TxnTimeStamp=%s", uuid, txnType, txnTimeStamp );
    }
}
