/*
 * Carries one boolean flag for the invoice system viewer under type code 626.
 * TxnEditPdfReportSystemViewer has the same layout under 627.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditInvoiceSystemViewer extends TxnHeader {

    private boolean invoiceSysViewerFlag;

    public TxnEditInvoiceSystemViewer(
            final boolean invoiceSysViewerFlag )
    {
        super( (short) 626 );
        this.invoiceSysViewerFlag = invoiceSysViewerFlag;
    }

    public void setInvoiceSystemViewer( final boolean invoiceSysViewerFlag ) {
        this.invoiceSysViewerFlag = invoiceSysViewerFlag;
    }

    public boolean getInvoiceSystemViewer() {
        return invoiceSysViewerFlag;
    }

    /**
     * The flag prints as "true" or "false".
     */
    @Override
    public String toString() {

        return String.format( "%s, invoice system viewer=%s", getTxnId(), invoiceSysViewerFlag );
    }
}
