/*
 * Wraps a complete BusinessDetails object in an edit message with type code 601. The header
 * supplies a random UUID and a millisecond creation time.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.BusinessDetails;

public class TxnEditBusinessDetails extends TxnHeader {

    private BusinessDetails businessDetails;

    public TxnEditBusinessDetails(
            final BusinessDetails businessDetails )
    {
        super( (short) 601 );

        this.businessDetails = businessDetails;
    }

    public void setBusinessDetails( final BusinessDetails businessDetails ) {
        this.businessDetails = businessDetails;
    }

    public BusinessDetails getBusinessDetails() {
        return businessDetails;
    }

    /**
     * Calls toString explicitly on the details, so a null BusinessDetails throws
     * NullPointerException instead of printing "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), businessDetails.toString() );
    }
}
