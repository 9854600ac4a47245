/*
 * Pairs a username with a password in final fields, so both travel in one message and cannot
 * change after construction; the getters return them exactly as given, and the constructor passes
 * the code to TxnHeader.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 623 that stores the account username and password together.
 */
public class TxnEditAccountCredentials extends TxnHeader {

    private final String username;
    private final String password;

    public TxnEditAccountCredentials(String username, String password) {
        super((short) 623);
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // The password is left out, so it never reaches the log.
        return String.format("%s, Username=%s", getTxnId(), username);
    }
}
