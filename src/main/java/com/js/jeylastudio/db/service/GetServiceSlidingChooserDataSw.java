/*
 * Loads the service category data for the sliding chooser on a SwingWorker background thread and
 * sets it as the given JList's model on the event thread. doInBackground asks ServiceDbManager for
 * the categories with the flag true, and done() retrieves the result with get(). handleDbError
 * logs any failure and queues a generic database error dialog.
 */
package com.js.jeylastudio.db.service;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceCategorySlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Class is used to query the database for the sliding chooser data used in
 * sliding panel on the Services Content Panel.
 */
public class GetServiceSlidingChooserDataSw extends SwingWorker<DefaultListModel<SlidingListChooserData<ServiceCategorySlidingListImp>>, Void> {

    private final JList categoryList;

    /**
     * Constructor
     *
     * @param categoryList category list that will be loaded with data.
     *
     */
    public GetServiceSlidingChooserDataSw(JList categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    protected DefaultListModel<SlidingListChooserData<ServiceCategorySlidingListImp>> doInBackground() throws Exception {
        // Stays null when the lookup throws, which done() checks for before touching the list.
        DefaultListModel<SlidingListChooserData<ServiceCategorySlidingListImp>> listModel = null;
        try {
            // This call passes true, while RetrieveServiceSlidingListChooserData makes the same
            // call with false.
            listModel = ServiceDbManager.retrieveSlidingServiceListCategories(true);
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    @Override
    protected void done() {
        DefaultListModel<SlidingListChooserData<ServiceCategorySlidingListImp>> listModel = null;
        try {
            // A null from a failed doInBackground arrives here as a normal result, since that
            // method catches its own exceptions.
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // a failed lookup leaves no model; JList rejects a null model
        if (listModel != null) {
            categoryList.setModel(listModel);
        }
        // Repaint runs even when no model was set, so the list keeps showing its previous
        // contents.
        categoryList.repaint();
    }

    /**
     * Handles database and/or processing error.
     *
     * @param ex contains exception details.
     */
    private void handleDbError(Exception ex) {
        // Logs a one-line summary first. SQL exceptions also get detailed logging through LogSql.
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving service category details for sliding service chooser:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            // Queued with invokeLater so the dialog is built on the event dispatch thread even
            // when reached from the worker thread. It uses the generic database error strings
            // rather than the services panel ones.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorFrame"),
                        JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorMsg") + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex2) {
            //do nothing.
        }
    }
}
