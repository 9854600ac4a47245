/*
 * Turns report, database and API failures into a log entry plus a modal-style error dialog built
 * on the Swing event thread. Each handler logs first on the caller's thread. Report and database
 * handlers also pass SQLExceptions to LogSql for the SQL-specific details. Each then posts a task
 * that hides the main glass pane, shows the shading pane, builds a FormDialog with a single OK
 * button and hides the glass pane again.
 */
package com.js.jeylastudio.util;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class ErrorHandler{
    
    /**
     * Logs the report failure and schedules its dialog. The dialog text carries the exception's
     * toString.
     */
    public static void reportGenerationErrorHandler(Exception ex)
    {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred generating report:\n{0}", ex.toString());
        
        // log sql exception data
        if(ex instanceof SQLException)
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        
        // The empty catch only covers scheduling. Anything thrown inside the lambda happens later
        // on the event thread, outside this try.
        try{
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                ArrayList<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The dialog is only constructed here. Unlike the other two handlers, no
                // setVisible call follows it, and it uses the five-argument constructor.
                @SuppressWarnings("unused")
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.generic.reportGeneration.msg"), ex.toString()),
                        ImageLoader.getIcon("errorIcon.svg"), btns, true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }catch(Exception e){}
    }
    
    
    /**
     * Logs the database failure and shows the generic database error text followed by the
     * exception text, wrapped for width.
     */
    public static void handleDbError(Exception ex)
    {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred performing database action:\n{0}", ex.toString());
        
        // log sql exception data
        if(ex instanceof SQLException)
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        
        String tmpErrMsg = ex.toString();
        
        int maxCharLength = 100;
        // Messages of 100 characters or fewer pass through unchanged. A 250-character message gets
        // separators inserted at builder offsets 100 and 200. Since the builder grows with each
        // insert, the second cut lands slightly before original character 200.
        if(tmpErrMsg.length() > maxCharLength)
        {
            StringBuilder sb = new StringBuilder(tmpErrMsg);
            
            for(int i=1; i <= tmpErrMsg.length()/maxCharLength;i++)
                sb.insert(i*maxCharLength, System.lineSeparator());
            
            tmpErrMsg = sb.toString();
        }
        
        // need to do since 'tmpErrMsg' not effective final to be used in lambda expression
        String errMsg = tmpErrMsg;
        
        try{
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorFrame"),
                        JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorMsg") + "\n" + errMsg,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
            
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }catch(Exception e){}
    }
    
    /**
     * A null msgHeader falls back to the generic API error title. The body always formats the
     * application name and the exception text into the generic API message.
     */
    public static void handleApiError(Exception ex, String msgHeader)
    {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred performing API call:\n{0}", ex.toString());
        
        try{
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                String header;
                if(msgHeader == null)
                    header = JeylaStudio.getResourceBundle().getString("studiojey.api.genericErrorFrame");
                else
                    header = msgHeader;

                ArrayList<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(header, 
                                MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.api.genericErrorMsg"),
                                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName"),
                                        ex.toString()),
                                ImageLoader.getIcon("warningIcon.svg"), btns, true, false);
            
                dialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }catch(Exception e){}
    }
}
