/*
 * Carries a short count of backup reminder days under type code 604, with a UUID and timestamp
 * from TxnHeader.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditBackupReminder extends TxnHeader {

    private short backupReminder;

    public TxnEditBackupReminder(
            final short backupReminder )
    {
        super( (short) 604 );

        this.backupReminder = backupReminder;
    }

    public void setBackupReminder( final short backupReminder ) {
        this.backupReminder = backupReminder;
    }

    public short getBackupReminder() {
        return backupReminder;
    }

    /**
     * %d prints the short as a plain integer, for example 7 gives "backup reminder days=7".
     */
    @Override
    public String toString() {

        return String.format( "%s, backup reminder days=%d", getTxnId(), backupReminder );
    }
}
