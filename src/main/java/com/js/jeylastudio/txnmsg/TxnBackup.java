/*
 * Wraps a backup File in a transaction message with type code 602. TxnHeader's constructor adds a
 * random UUID and a creation timestamp.
 */
package com.js.jeylastudio.txnmsg;

import java.io.File;

public class TxnBackup extends TxnHeader {

    private File backupFile;

    public TxnBackup(
            final File backupFile )
    {
        super( (short) 602 );
        this.backupFile = backupFile;
    }

    public void setBackupFile( final File backupFile ) {
        this.backupFile = backupFile;
    }

    public File getBackupFile() {
        return backupFile;
    }

    /**
     * Prints the UUID only, not the header's type code or timestamp. A null file prints as "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, backup file=%s", getTxnId(), backupFile );
    }
}
