/*
 * Writes an SQLException to a logger at WARNING: one line for each exception in the
 * getNextException chain, each followed by one line per cause.
 */
package com.js.jeylastudio.util.log;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the details of an SQLException: its SQL state, error code and message,
 * for it and for every exception chained to it.
 */
public class LogSql {

    private LogSql() {
    }

    /**
     * Log an SQLException and each exception chained after it.
     *
     * @param ex The exception
     * @param logger The logger to write to
     */
    public static void SQLExceptionLog(SQLException ex, Logger logger) {
        for (SQLException e = ex; e != null; e = e.getNextException()) {
            // The logger fills the three placeholders from the array; the error code is boxed to
            // go into it.
            logger.log(Level.WARNING, "SQLState: {0}, Error Code: {1}, Message: {2}",
                    new Object[]{e.getSQLState(), Integer.valueOf(e.getErrorCode()), e.getMessage()});
            // Causes are walked apart from the next-exception chain, as the two are separate
            // links.
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                logger.log(Level.WARNING, "Cause: {0}", cause.toString());
            }
        }
    }
}
