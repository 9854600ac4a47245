/*
 * Loads the studio's weekly closed days off the Swing event thread, then adds a smaller "closed"
 * line under the day name on each closed day's label. doInBackground fetches a map from day code
 * to closed flag through SettingsDbManager, and done(), which SwingWorker runs on the event
 * thread, reads that result and updates the labels. Any failure is logged and shown to the user in
 * an error dialog over a shaded main window.
 */
package com.js.jeylastudio.db.roster;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class SetCalendarClosedLabelSw extends SwingWorker<Map<Short, Boolean>, Void> {
    
    /**
     * One label per weekday, set by the constructor and changed only in done().
     */
    FormLabel monLabel;
    FormLabel tueLabel;
    FormLabel wedLabel;
    FormLabel thuLabel;
    FormLabel friLabel;
    FormLabel satLabel;
    FormLabel sunLabel;
    
    /**
     * Labels are passed Monday first; done() ties them to day codes 2 to 7 for Monday to Saturday
     * and 1 for Sunday.
     */
    public SetCalendarClosedLabelSw(FormLabel monLabel, FormLabel tueLabel, FormLabel wedLabel, FormLabel thuLabel, FormLabel friLabel, FormLabel satLabel, FormLabel sunLabel) {
        this.monLabel = monLabel;
        this.tueLabel = tueLabel;
        this.wedLabel = wedLabel;
        this.thuLabel = thuLabel;
        this.friLabel = friLabel;
        this.satLabel = satLabel;
        this.sunLabel = sunLabel;
    }

    @Override
    protected Map<Short, Boolean> doInBackground() throws Exception {
        return SettingsDbManager.getCalendarWeeklyClosedDays();
    }
    
    @Override
    protected void done() {
        // get() returns the map from doInBackground, or throws its exception wrapped in
        // ExecutionException.
        Map<Short, Boolean> calendarClosedDays = null;
        
        try {
            calendarClosedDays = get();
        } 
        catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        // A failed get() leaves the map null, so the else branch also runs after the catch has
        // reported the exception; a null map returned without error reaches it too.
        if(calendarClosedDays != null) {
            // Each key from 1 to 7 must be present, since the Boolean value is unboxed and a
            // missing key throws; days marked false keep their existing text. Example: with only 2
            // true, only the Monday label is rewritten, using the default-locale day name and the
            // closed text from the resource bundle.
            if(calendarClosedDays.get((short)2))
                monLabel.setText("<html><body style=text-align:left>" + DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()) + "<br><font size=-1>" + JeylaStudio.getResourceBundle().getString("roster.weekly.closedLabel") + "</font></body></html>");
            if(calendarClosedDays.get((short)3))
                tueLabel.setText("<html><body style=text-align:left>" + DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()) + "<br><font size=-1>" + JeylaStudio.getResourceBundle().getString("roster.weekly.closedLabel") + "</font></body></html>");
            if(calendarClosedDays.get((short)4))
                wedLabel.setText("<html><body style=text-align:left>" + DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()) + "<br><font size=-1>" + JeylaStudio.getResourceBundle().getString("roster.weekly.closedLabel") + "</font></body></html>");
            if(calendarClosedDays.get((short)5))
                thuLabel.setText("<html><body style=text-align:left>" + DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()) + "<br><font size=-1>" + JeylaStudio.getResourceBundle().getString("roster.weekly.closedLabel") + "</font></body></html>");
            if(calendarClosedDays.get((short)6))
                friLabel.setText("<html><body style=text-align:left>" + DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()) + "<br><font size=-1>" + JeylaStudio.getResourceBundle().getString("roster.weekly.closedLabel") + "</font></body></html>");
            if(calendarClosedDays.get((short)7))
                satLabel.setText("<html><body style=text-align:left>" + DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()) + "<br><font size=-1>" + JeylaStudio.getResourceBundle().getString("roster.weekly.closedLabel") + "</font></body></html>");
            if(calendarClosedDays.get((short)1))
                sunLabel.setText("<html><body style=text-align:left>" + DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.getDefault()) + "<br><font size=-1>" + JeylaStudio.getResourceBundle().getString("roster.weekly.closedLabel") + "</font></body></html>");
        }
        else {
            handleDbError(new Exception("Failed to retrieve closed days for staff roster."));
        }
    }
    
    /**
     * Logs at WARNING, adds the detailed SQL log when the exception is an SQLException, then
     * queues the dialog with invokeLater so it is built on the event thread.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred seting roster calendar closed label:\n{0}", ex.toString());
        if(ex instanceof SQLException)
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        
        try {
            // The shading is applied before the dialog appears and removed only after setVisible
            // returns; the message shown is the bundle text followed by the exception's string
            // form.
            SwingUtilities.invokeLater(() -> {
                // Show glass pane
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                
                // Create button names list
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                // Create dialog
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("rosterPanel.retrieveInfo.errorFrame"),
                                                JeylaStudio.getResourceBundle().getString("rostersPanel.retrieveInfo.errorMsg") + ex,
                                                ImageLoader.getIcon("errorIcon.svg"),
                                                btns,
                                                true,
                                                false);
                
                // Show dialog
                dialog.setVisible(true);
                
                // Hide shading glass pane
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }
        catch(Exception e) {}
    }
}
