/*
 * Holds a single service id, set once in the constructor; TxnHeader receives the code, and
 * toString joins getTxnId() with the id.
 */
package com.js.jeylastudio.txnmsg;

/**
 * Message under code 505 that deletes a service, named by its id.
 */
public class TxnDeleteService extends TxnHeader {

    private final String serviceId;

    public TxnDeleteService(String serviceId) {
        super((short) 505);
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public String toString() {
        return String.format("%s, ServiceId=%s", getTxnId(), serviceId);
    }
}
