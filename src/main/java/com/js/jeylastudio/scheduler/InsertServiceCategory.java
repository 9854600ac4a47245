/*
 * Runnable that writes one service category through ServiceDbManager, with no explicit
 * transaction, and reports any exception to ErrorHandler instead of rethrowing it.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class InsertServiceCategory implements Runnable {

    ServiceCategory category;

    public InsertServiceCategory(ServiceCategory category) {
        this.category = category;
    }

    @Override
    public void run() {
        try {
            ServiceDbManager.insertServiceCategory(category);
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
