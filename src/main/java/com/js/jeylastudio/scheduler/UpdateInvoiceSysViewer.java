package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates the INVSYSVIEWER column of the CONFIG db table.
 */
public class UpdateInvoiceSysViewer implements Runnable {

    /**
     * The value (True or False) for to use as the INVSYSVIEWER column's value,
     * in the CONFIG db table.
     */
    private final boolean invoiceSysViewerFlag;

    /**
     * The constructor.
     *
     * @param invSysViewerFlag The value (True or False) for to use as the
     * INVSYSVIEWER column's value, in the CONFIG db table.
     */
    public UpdateInvoiceSysViewer(boolean invSysViewerFlag) {
        // The parameter name differs from the field, so no "this." is needed on the assignment.
        invoiceSysViewerFlag = invSysViewerFlag;
    }

    /**
     * Updates the INVSYSVIEWER column of the CONFIG db table.
     */
    @Override
    public void run() {
        try {

            // The flag is written to INVSYSVIEWER. Failures are handed to ErrorHandler rather than
            // thrown.
            ConfigDbManager.setDispalyInvoiceSysViewer(invoiceSysViewerFlag);

        } catch (Exception ex) {

            ErrorHandler.handleDbError(ex);

        }
    }

}
