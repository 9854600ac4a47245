package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Set 'FrameMaximized' in CONFIG table.
 */
public class SetFrameMaximized implements Runnable {
    
    /**
     * True if the application frame is maximized.
     */
    private final boolean maximized;

    /**
     * The constructor.
     * 
     * @param maximized True if the application frame is maximized.
     */
    public SetFrameMaximized(boolean maximized) {
        this.maximized = maximized;
    }

    /**
     * Attempts to set the value in the CONFIG table.
     */
    @Override
    public void run() {
        try {
            // A failed save is only logged. The frame keeps its current state, and the stored flag
            // keeps its old value.
            ConfigDbManager.setFrameMaximized(maximized);
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.WARNING,
                    "Failed to update frame maximized: {0}", ex.toString());
            // Only SQLExceptions get the extra LogSql detail; other exceptions are logged once, as
            // text.
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }
    
}
