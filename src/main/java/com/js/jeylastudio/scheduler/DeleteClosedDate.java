/*
 * Runnable that removes a closed date from the settings database, reporting errors through
 * ErrorHandler.handleDbError.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class DeleteClosedDate implements Runnable {
    
    private final ClosedDate closedDate;

    /**
     * Deletes the specified ClosedDate from the database.
     * @param closedDate ClosedDate to be deleted.
     */
    public DeleteClosedDate(ClosedDate closedDate) {
        this.closedDate = closedDate;
    }          

    @Override
    public void run() {
        try {
            // Only the date value from getClosedDate is passed, so the delete is keyed on that
            // date alone.
            SettingsDbManager.deleteClosedDate(closedDate.getClosedDate());
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
