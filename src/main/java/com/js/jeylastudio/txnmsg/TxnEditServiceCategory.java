/*
 * Carries a ServiceCategory under type code 503, with UUID and timestamp set by TxnHeader.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.ServiceCategory;

public class TxnEditServiceCategory extends TxnHeader {

    private ServiceCategory serviceCategory;

    public TxnEditServiceCategory(
            final ServiceCategory serviceCategory )
    {
        super( (short) 503 );
        this.serviceCategory = serviceCategory;
    }

    public void setServiceCategory( final ServiceCategory serviceCategory ) {
        this.serviceCategory = serviceCategory;
    }

    public ServiceCategory getServiceCategory() {
        return serviceCategory;
    }

    /**
     * %s delegates to ServiceCategory's toString. A null category prints as "null".
     */
    @Override
    public String toString() {

        return String.format( "%s, %s", getTxnId(), serviceCategory );
    }
}
