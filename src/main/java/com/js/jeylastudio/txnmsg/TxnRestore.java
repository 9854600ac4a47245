/*
 * Carries a File reference inside a TxnHeader message built with the fixed code 613; the file is
 * stored as given and is not opened or checked.
 */
package com.js.jeylastudio.txnmsg;

import java.io.File;

public class TxnRestore extends TxnHeader {

    private File restoreFile;

    public TxnRestore(File restoreFile) {
        super((short) 613);
        this.restoreFile = restoreFile;
    }

    public void setRestoreFile(File restoreFile) {
        this.restoreFile = restoreFile;
    }

    public File getRestoreFile() {
        return this.restoreFile;
    }

    @Override
    public String toString() {
        // %s prints the File's path string, or "null".
        return String.format("%s, restore file=%s", getTxnId(), this.restoreFile);
    }
}
