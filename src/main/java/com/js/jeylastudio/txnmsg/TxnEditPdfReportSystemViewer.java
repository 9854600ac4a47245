/*
 * Carries one boolean flag for the PDF report system viewer under type code 627. It matches the
 * invoice-viewer message shape under 626.
 */
package com.js.jeylastudio.txnmsg;

public class TxnEditPdfReportSystemViewer extends TxnHeader {

    private boolean pdfReportSysViewerFlag;

    public TxnEditPdfReportSystemViewer(
            final boolean pdfReportSysViewerFlag )
    {
        super( (short) 627 );
        this.pdfReportSysViewerFlag = pdfReportSysViewerFlag;
    }

    public void setPdfReportSystemViewer( final boolean pdfReportSysViewerFlag ) {
        this.pdfReportSysViewerFlag = pdfReportSysViewerFlag;
    }

    public boolean getPdfReportSystemViewer() {
        return pdfReportSysViewerFlag;
    }

    /**
     * %s turns the boolean into "true" or "false".
     */
    @Override
    public String toString() {

        return String.format( "%s, pdf report system viewer=%s", getTxnId(), pdfReportSysViewerFlag );
    }
}
