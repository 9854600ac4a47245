package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates the HEIGHT value in the CELL table.
 */
public class UpdateCellHeight implements Runnable {

    /**
     * The height.
     */
    private final int cellHeight;

    /**
     * The constructor.
     *
     * @param cellHeight The height.
     */
    public UpdateCellHeight(int cellHeight) {
        // The height is stored as given. No range or sign check is made here.
        this.cellHeight = cellHeight;
    }

    /**
     * Updates the HEIGHT value in the CELL table.
     */
    @Override
    public void run() {
        try {
            
            // Failures go to ErrorHandler.handleDbError; run() never throws.
            SettingsDbManager.updatetCellHeight(cellHeight);
                
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
