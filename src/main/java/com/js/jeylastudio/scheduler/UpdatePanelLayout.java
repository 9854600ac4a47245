package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the panel layout setting in the database.
 */
public class UpdatePanelLayout implements Runnable {
    // Panel layout update value
    private final String layout;
    
    /**
     * Create task for updating panel layout setting in the databse.
     * 
     * @param layout Panel layout setting value.
     */
    public UpdatePanelLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Run database update task.
     */
    @Override
    public void run() {
        try {
            // Failures go to handleDbError and are not rethrown, so the thread running this task
            // never sees the exception.
            ConfigDbManager.setPanelLayout(layout);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
