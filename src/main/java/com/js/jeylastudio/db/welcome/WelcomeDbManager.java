/*
 * Answers the welcome screen's two questions, whether any staff and whether any services exist, by
 * running a count through one helper that borrows a connection from DatabaseManager and returns
 * it.
 */
package com.js.jeylastudio.db.welcome;

import com.js.jeylastudio.db.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Store the SQL (select) used by the welcome screen to tell whether the database is new.
 * 
 */
public class WelcomeDbManager {

    /**
     * Counts every staff row, deleted or not, so only a database that never held staff counts 0.
     */
    private final static String getStaffCount = "select count(*) from " + DatabaseManager.STAFF_TABLE;

    /**
     * Counts every service row, deleted or not, but the fixed break service that every new
     * database holds.
     */
    private final static String getServiceCount = "select count(*) from " + DatabaseManager.SERVICE_TABLE
            + " where id <> ?";

    /**
     * Tells whether the database holds any staff.
     *
     * @return boolean   true when at least one staff row exists.
     * @throws Exception
     */
    public static boolean getStaffExists() throws Exception {
        return getCount(getStaffCount) > 0;
    }

    /**
     * Tells whether the database holds any services.
     *
     * @return boolean   true when at least one service row exists.
     * @throws Exception
     */
    public static boolean getServicesExist() throws Exception {
        // The break service's id, which initDatabase inserts into every new database; leaving it
        // out means a fresh database reports no services.
        return getCount(getServiceCount, "service-break-0001") > 0;
    }

    /**
     * Runs a count query.
     *
     * @param sql        the count query.
     * @param params     the values of its parameters, in order.
     * @return int       the count.
     * @throws Exception
     */
    private static int getCount(String sql, String... params) throws Exception {
        // Start as null so finally closes only what was opened.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(sql);
            // Bound 1-based in the order given; the staff count passes none.
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            rs = ps.executeQuery();
            // count(*) without group by always returns exactly one row, so the result of next() is
            // not checked.
            rs.next();
            return rs.getInt(1);
        } finally {
            if(rs != null) rs.close();
            if(ps != null) ps.close();
            // Inside a transaction releaseConnection leaves the connection open for later
            // statements.
            DatabaseManager.releaseConnection(conn);
        }
    }
}
