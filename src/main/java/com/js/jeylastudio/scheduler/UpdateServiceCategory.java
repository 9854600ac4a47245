package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating a service category in the database.
 */
public class UpdateServiceCategory implements Runnable {

    // The service category to be updated.
    private final ServiceCategory serviceCategory;

    /**
     * Create task for updating a service category in the database.
     *
     * @param serviceCategory The service category to be updated.
     */
    public UpdateServiceCategory(ServiceCategory serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    /**
     * Run task to update service category.
     */
    @Override
    public void run() {
        try {
            // The category is written as given, with no checks here. Failures go to handleDbError
            // and are not rethrown to the caller of run.
            ServiceDbManager.updateServiceCategory(serviceCategory);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
