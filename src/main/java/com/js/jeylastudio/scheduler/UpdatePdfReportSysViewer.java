package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the flag for the setting about whether to use the system
 * PDF viewer to display reports.
 */
public class UpdatePdfReportSysViewer implements Runnable {
    
    // The settings value to be updated in the database.
    private final boolean pdfReportSysViewerFlag;
    
    /**
     * Create task for updating the flag for the setting about whether to use the 
     * system PDF viewer to display reports.
     * 
     * @param pdfReportSysViewerFlag The settings value to be updated in the database.
     */
    public UpdatePdfReportSysViewer(boolean pdfReportSysViewerFlag) {
        this.pdfReportSysViewerFlag = pdfReportSysViewerFlag;
    }

    /**
     * Run database update task.
     */
    @Override
    public void run() {
        try {
            // The flag is written exactly as given. Any exception from the write goes to
            // handleDbError and is not rethrown, so callers of run see no failure.
            ConfigDbManager.setDispalyPdfReportSysViewer(pdfReportSysViewerFlag);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
