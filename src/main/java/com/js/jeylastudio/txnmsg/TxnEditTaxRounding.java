/*
 * Carries a short tax rounding value under type code 618.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditTaxRounding extends TxnHeader {

    private short taxRounding;

    public TxnEditTaxRounding(
            final short taxRounding )
    {
        super( (short) 618 );
        this.taxRounding = taxRounding;
    }

    public void setTaxRounding( final short taxRounding ) {
        this.taxRounding = taxRounding;
    }

    public short getTaxRounding() {
        return taxRounding;
    }

    /**
     * %d prints the short as a plain integer, for example 2 gives "tax rounding=2".
     */
    @Override
    public String toString() {

        return String.format( "%s, tax rounding=%d", getTxnId(), taxRounding );
    }
}
