/*
 * Carries a BigDecimal cents amount under type code 620, with UUID and timestamp set by TxnHeader.
 */
package com.js.jeylastudio.txnmsg;

import java.math.BigDecimal;

public class TxnEditCashRoundingCents extends TxnHeader {

    private BigDecimal cents;

    public TxnEditCashRoundingCents(
            final BigDecimal cents )
    {
        super( (short) 620 );
        this.cents = cents;
    }

    public void setCents( final BigDecimal cents ) {
        this.cents = cents;
    }

    public BigDecimal getCents() {
        return cents;
    }

    /**
     * Explicit cents.toString() throws NullPointerException on a null amount. BigDecimal's
     * toString can use exponent form for small values, for example 1E-7.
     */
    @Override
    public String toString() {

        return String.format( "%s, cash rounding cents=%s", getTxnId(), cents.toString() );
    }
}
