/*
 * Carries a single on/off cash-rounding flag under type code 619.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditCashRounding extends TxnHeader {

    private boolean cashRounding;

    public TxnEditCashRounding(
            final boolean cashRounding )
    {
        super( (short) 619 );
        this.cashRounding = cashRounding;
    }

    public void setCashRounding( final boolean rounding ) {
        cashRounding = rounding;
    }

    public boolean getCashRounding() {
        return cashRounding;
    }

    /**
     * %s formats the boolean as "true" or "false".
     */
    @Override
    public String toString() {

        return String.format( "%s, cash rounding=%s", getTxnId(), cashRounding );
    }
}
