package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates a BUSINESSDET table's row.
 *
 */
public class UpdateBusinessDetails implements Runnable {

    /**
     * The object used to update the database table's row.
     */
    private final BusinessDetails businessDetails;

    /**
     * The constructor.
     *
     * @param businessDetails The object used to update the database table's
     * row.
     */
    public UpdateBusinessDetails(BusinessDetails businessDetails) {
        // The object is held by reference, so its state when run() executes is what updates the
        // row.
        this.businessDetails = businessDetails;
    }

    /**
     * Updates a record in the database table, with the given object.
     */
    @Override
    public void run() {
        try {
            // Any failure, checked or runtime, is routed to ErrorHandler.handleDbError.
            SettingsDbManager.updateBusinessDetails(businessDetails);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
