package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.config.ConfigDbManager;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Set 'FrameWidth' and 'FrameHeight' in CONFIG table.
 */
public class SetFrameDimensions implements Runnable {
    
    /**
     * The width.
     */
    private final int frameWidth;
    
    /**
     * The height.
     */
    private final int frameHeight;

    /**
     * The constructor.
     * 
     * @param frameWidth The width.
     * @param frameHeight The height.
     */
    public SetFrameDimensions(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Attempts to set the values in the CONFIG table.
     */
    @Override
    public void run() {
        try {
            // Failures are logged at WARNING only, unlike the update jobs that go through
            // ErrorHandler, so a lost size setting does not interrupt the user.
            ConfigDbManager.setFrameDimensions(frameWidth, frameHeight);
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.WARNING,
                    "Failed to update frame dimensions: {0}", ex.toString());
            // SQLExceptions also get their SQL state and chained details logged through LogSql.
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }

}
