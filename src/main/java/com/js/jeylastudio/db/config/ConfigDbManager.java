package com.js.jeylastudio.db.config;

import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.util.JsPlatform;
import com.js.jeylastudio.util.graphics.Scaler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Per-terminal settings, one row keyed by computer name plus the OS user name. Every query binds
 * those two as its last two parameters, in that order.
 */
public class ConfigDbManager {    
    private static final String getTerminalRecordCnt = "select count(*) from "
                    + DatabaseManager.SETTINGS_TERMINAL_TABLE 
                    + " where computer_name = ? and username = ?";    
    private static final String insertTerminalRecord = "insert into " 
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " (computer_name, username, scale, invc_sys_viewer) values(?, ?, ?, ?)";
    private static final String getScale = "select scale from " 
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " where computer_name = ? and username = ?";
    private static final String setScale = "update "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " set scale = ? where computer_name = ? and username = ?";
    private static final String getFrameMaximised = "select maximized from "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " where computer_name = ? and username = ?";
    private static final String getFrameWidth = "select frame_width from "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " where computer_name = ? and username = ?";
    private static final String getFrameHeight = "select frame_height from "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " where computer_name = ? and username = ?";
    private static final String setFrameMaximized = "update "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " set maximized = ? where computer_name = ? and username = ?";
    private static final String setInvoiceSysViewer = "update "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " set invc_sys_viewer = ? where computer_name = ? and username = ?";
    private static final String setPdfReportSysViewer = "update "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " set pdf_rpt_sys_view = ? where computer_name = ? and username = ?";
    private static final String setFrameDimensions = "update "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " set frame_width = ?, frame_height = ? where computer_name = ? and username = ?";
    private static final String getPanelLayoutQuery = "select panel_layout from "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE
            + " where computer_name = ? and username = ?";
    private static final String setPanelLayoutQuery = "update "
            + DatabaseManager.SETTINGS_TERMINAL_TABLE 
            + " set panel_layout = ? where computer_name = ? and username = ?";

    /** Checks to see if there is a record for the current terminal. */
    public static boolean hasTerminalRecord() throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try{
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getTerminalRecordCnt);
            ps.setString(1, JsPlatform.getComputerName());
            ps.setString(2, System.getProperty("user.name"));
            rs = ps.executeQuery();
            // count(*) always yields exactly one row, so the result of next() is not checked.
            rs.next();
            
            // Any non-zero count counts as a record, including duplicate rows for the same key.
            return rs.getInt(1) != 0;
        }finally{
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        } 
    }
    
    /** Creates a record in the database for the current terminal. */
    public static int insertTerminalRecord() throws Exception{
        // Seeds a new row with the current scale factor and with the invoice system viewer on for
        // Mac and off otherwise. No other column is set here.
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(insertTerminalRecord);
            ps.setString(1, JsPlatform.getComputerName());
            ps.setString(2, System.getProperty("user.name"));
            ps.setDouble(3, Scaler.getScaleFactor());
            ps.setBoolean(4, JsPlatform.isMac());
            
            // Returns the insert's update count, 1 when a row was added.
            return ps.executeUpdate();
        }finally{
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }    
    
    /** Gets the scale to be used on the current terminal. */
    public static double getScale() throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                // hasTerminalRecord and insertTerminalRecord each take and release their own
                // connection. This happens before this method takes its own connection below.
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getScale);
            ps.setString(1, JsPlatform.getComputerName());
            ps.setString(2, System.getProperty("user.name"));
            rs = ps.executeQuery();
            
            if (rs.next()){
                // getDouble returns 0.0 for an SQL NULL, so a row with an empty scale yields 0.0,
                // not 1.0.
                return rs.getDouble(1);
            }
        }finally{
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        // Reached only when no row matches even after the insert attempt.
        return 1.0;
    }
    
    /** Sets the scale for the current terminal. */
    public static int setScale(double scale) throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(setScale);
            ps.setDouble(1, scale);
            ps.setString(2, JsPlatform.getComputerName());
            ps.setString(3, System.getProperty("user.name"));
            
            // Returns the update count. A value of 0 means no row matched the computer and user
            // name.
            return ps.executeUpdate();
        }finally{
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /** Sets the status of the invoice sys viewer checkbox for the current terminal. */
    public static int setDispalyInvoiceSysViewer(boolean sysViewer) throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(setInvoiceSysViewer);
            ps.setBoolean(1, sysViewer);
            ps.setString(2, JsPlatform.getComputerName());
            ps.setString(3, System.getProperty("user.name"));
            
            return ps.executeUpdate();
        }finally{
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /** Sets the status of the PDF report sys viewer checkbox for the current terminal. */
    public static int setDispalyPdfReportSysViewer(boolean sysViewer) throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(setPdfReportSysViewer);
            ps.setBoolean(1, sysViewer);
            ps.setString(2, JsPlatform.getComputerName());
            ps.setString(3, System.getProperty("user.name"));
            
            return ps.executeUpdate();
        }finally{
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /** Gets the value of whether to maximize the mainframe or not. */
    public static boolean getFrameMaximized() throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getFrameMaximised);
            ps.setString(1, JsPlatform.getComputerName());
            ps.setString(2, System.getProperty("user.name"));
            rs = ps.executeQuery();
            
            if (rs.next()){
                // getBoolean returns false for an SQL NULL, the same as the no-row fallback.
                return rs.getBoolean(1);
            }
        }finally{
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        return false;
    }
    
    /** Sets the status of the maximized checkbox in preferences. */
    public static int setFrameMaximized(boolean maximized) throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(setFrameMaximized);
            ps.setBoolean(1, maximized);
            ps.setString(2, JsPlatform.getComputerName());
            ps.setString(3, System.getProperty("user.name"));
            
            return ps.executeUpdate();
        }finally{
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /** Gets the last width of the mainframe for this terminal. */
    public static int getFrameWidth() throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // Unlike the other accessors, this one never creates a terminal record. With no row it
        // returns the default width below.
        try{
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getFrameWidth);
            ps.setString(1, JsPlatform.getComputerName());
            ps.setString(2, System.getProperty("user.name"));
            rs = ps.executeQuery();
            
            if (rs.next()){
                // getInt returns 0 for an SQL NULL column.
                return rs.getInt(1);
            }
        }finally{
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        return 1490;
    }
    
    /** Gets the last height of the mainframe for this terminal. */
    public static int getFrameHeight() throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getFrameHeight);
            ps.setString(1, JsPlatform.getComputerName());
            ps.setString(2, System.getProperty("user.name"));
            rs = ps.executeQuery();
            
            if (rs.next()){
                return rs.getInt(1);
            }
        }finally{
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        // Default height, used only when no row matches.
        return 850;
    }   
    
    /** Sets the dimensions of the mainframe for the current terminal. */
    public static int setFrameDimensions(int frameWidth, int frameHeight) throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(setFrameDimensions);
            // The order must match the statement: width, height, then computer name and user name.
            ps.setInt(1, frameWidth);
            ps.setInt(2, frameHeight);
            ps.setString(3, JsPlatform.getComputerName());
            ps.setString(4, System.getProperty("user.name"));
            
            return ps.executeUpdate();
        }finally{
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
    
    /** Retrieves the panel layout for the mainframe. */
    public static String getPanelLayout() throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(getPanelLayoutQuery);
            ps.setString(1, JsPlatform.getComputerName());
            ps.setString(2, System.getProperty("user.name"));
            rs = ps.executeQuery();
            
            if (rs.next()){
                // getString returns null for an SQL NULL column, so callers can get null rather
                // than "W" when the row exists.
                return rs.getString(1);
            }
        }finally{
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
        
        // Returned only when no row matches.
        return "W"; //Default value for panel layout
    } 
    
    /** Sets the panel layout */
    public static int setPanelLayout(String layout) throws Exception{
        Connection conn = null;
        PreparedStatement ps = null;
        
        try{
            //It is possible for the terminal record to be
            //non-existent at this point, check and otherwise create one.
            if (!hasTerminalRecord()){
                insertTerminalRecord();
            }
            
            conn = DatabaseManager.getConnection();
            ps = conn.prepareStatement(setPanelLayoutQuery);
            // The layout string is stored exactly as given.
            ps.setString(1, layout);
            ps.setString(2, JsPlatform.getComputerName());
            ps.setString(3, System.getProperty("user.name"));
            
            return ps.executeUpdate();
        }finally{
            if (ps != null) ps.close();
            DatabaseManager.releaseConnection(conn);
        }
    }
}
