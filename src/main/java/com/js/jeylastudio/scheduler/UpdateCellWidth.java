package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates the WIDTH value in the CELL table.
 */
public class UpdateCellWidth implements Runnable {

    /**
     * The width.
     */
    private final int cellWidth;

    /**
     * The constructor.
     *
     * @param cellWidth The width.
     */
    public UpdateCellWidth(int cellWidth) {
        // The width is stored as given, with no range check.
        this.cellWidth = cellWidth;
    }

    /**
     * Updates the WIDTH value in the CELL table.
     */
    @Override
    public void run() {
        try {
            // Any failure is routed to ErrorHandler.handleDbError instead of propagating.
            SettingsDbManager.updatetCellWidth(cellWidth);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
