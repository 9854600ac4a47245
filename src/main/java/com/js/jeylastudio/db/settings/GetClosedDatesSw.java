/*
 * Loads the business closed dates on a worker thread, shows them in a list and marks each one as
 * unselectable in a calendar. done installs the returned list model first, then
 * getUnselectableLeaveDates reads the dates back out of that model for the calendar. A failed
 * lookup leaves an empty model, and so no unselectable dates, after handleDbError logs it and
 * queues an error dialog.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClosedDate;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.calendar.JXCalendar;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

//----------------------------------------------------------------------------------------------------------------------
// Get Closed Dates - SwingWorker object
//----------------------------------------------------------------------------------------------------------------------
public class GetClosedDatesSw extends SwingWorker<DefaultListModel<ClosedDate>, Void> {

    private final JList closedDates;
    private final JXCalendar datesCalendar;

    public GetClosedDatesSw(JList closedDates, JXCalendar datesCalendar) {
        this.closedDates = closedDates;
        this.datesCalendar = datesCalendar;
    }

    @Override
    protected DefaultListModel<ClosedDate> doInBackground() throws Exception {
        return SettingsDbManager.getBusinessClosedDates();
    }

    @Override
    protected void done() {
        // Empty fallback used when get() throws.
        DefaultListModel<ClosedDate> listModel = new DefaultListModel<>();

        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // Must come before the next line, because getUnselectableLeaveDates reads from
        // closedDates' current model rather than from listModel.
        closedDates.setModel(listModel);
        datesCalendar.setUnselectableDates(getUnselectableLeaveDates());
        // Once the unselectable dates are set, the calendar selection moves to the current date
        // and time.
        datesCalendar.setSelectionDate(new Date());
        closedDates.repaint();
        datesCalendar.revalidate();
    }

    /**
     * Builds a new java.util.Date from each ClosedDate's millisecond time, so the calendar
     * receives plain Date objects whatever type getClosedDate returns.
     */
    private Date[] getUnselectableLeaveDates() {
        // Creates array of unselectable leave dates
        List<Date> unselectableDates = new ArrayList<>();

        // The list's model is raw, so each element is cast to ClosedDate; three entries give a
        // three-element array in model order.
        for (int i = 0; i < closedDates.getModel().getSize(); i++) {
            unselectableDates.add(new Date(((ClosedDate) closedDates.getModel().getElementAt(i))
                    .getClosedDate().getTime()));
        }

        // The zero-length array is both the empty result and the type hint for toArray, which
        // allocates a correctly sized Date[] when the list has entries.
        Date[] unselectable = new Date[0];

        if (unselectableDates.isEmpty()) {
            return unselectable;
        } else {
            unselectable = unselectableDates.toArray(unselectable);
            return unselectable;
        }
    }

    /**
     * Logs a warning, with SQL details for an SQLException. invokeLater makes the error dialog
     * appear only after done has set the empty model.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving business closed dates "
                + "for  - " + "Screen Settings Roster screen:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                // Show error
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings." +
                        "retrieveInfo.errorFrame"), MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("settings.retrieveInfo.errorMsg"),
                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ignored) {
        }
    }
}
