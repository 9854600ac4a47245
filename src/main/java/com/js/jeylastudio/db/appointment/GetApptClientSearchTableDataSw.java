/*
 * Loads the active clients on a background thread and appends them to a list supplied by the
 * caller, then tells the client search table model to refresh. doInBackground handles its own
 * database errors: it logs them, shows a dialog and returns null. When the result is null, done
 * adds nothing but still fires the table change. The caller's list is changed only in done, which
 * runs on the event dispatch thread.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentClientSearchTableModel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Performs background work updating of client details for the client search
 * table using swing worker
 */
public class GetApptClientSearchTableDataSw extends SwingWorker<List<Client>, Void>{
    
    /**
     * Caller-owned list that receives the loaded clients; the entries already in it are kept,
     * because the new ones are appended after them.
     */
    private final List<Client> rows;
    private final AppointmentClientSearchTableModel searchModel;
    
    public GetApptClientSearchTableDataSw(List<Client> rows, AppointmentClientSearchTableModel searchModel)
    {
        this.rows = rows;
        this.searchModel = searchModel;
    }

    @Override
    protected List<Client> doInBackground() throws Exception {
        // This local shadows the field. It stays null when the query throws, because the exception
        // is handled here and not rethrown, so get() in done returns null instead of throwing.
        List<Client> rows = null;
        try {
            rows =  ClientDbManager.getActiveClients();
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return rows;
    }
    
    @Override
    protected void done()
    {
        List<Client> rows = null;
        try {
            rows = (List) get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        //nothing to add when the retrieval failed
        if (rows != null) {
            // this.rows is needed because the local of the same name hides the field.
            this.rows.addAll(rows);
        }
        // Fired even when nothing was added, so the table redraws from the list as it now stands.
        searchModel.fireTableDataChanged();
    }
    
    /**
     * Logs the exception and displays a dialog box notifying the user of the
     * problem
     *
     * @param ex the exception thrown when retrieving the client details
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred "
                + "retrieving client details for "
                + "the client search table:"
                + "\n{0}", ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // Queues the dialog on the event dispatch thread, because Swing components must be
            // built there and this method can be called from doInBackground.
            SwingUtilities.invokeLater(() -> {
                //show shading on the formdialog
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                //ok button
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                new FormDialog(JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorFrame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("client.retrieveInfo.errorMsg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))
                        + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true);

                //hide shading on the formdialog
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
