/*
 * Fetches the equipment categories for the sliding list chooser on a SwingWorker thread, then
 * installs them as the model of a given JList on the event thread. doInBackground runs the query
 * and turns any failure into a null result after reporting it; done() reads that result and swaps
 * the model only when it is non-null. handleDbError serves both steps: it logs a warning, adds SQL
 * details for SQLExceptions and queues a shaded error dialog.
 */
package com.js.jeylastudio.db.equipment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentCategorySlidingListImp;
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
 * Swing worker for retrieving equipment data for sliding list chooser.
 */
public class GetEquipmentSlidingListChooserDataSw
        extends SwingWorker<DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>>, Void> {

    // JList for equipment categories
    private final JList categoryList;

    /**
     * The list is only touched in done(), which SwingWorker runs on the event thread.
     */
    public GetEquipmentSlidingListChooserDataSw(final JList categories) {
        categoryList = categories;
    }

    /*
     * Background thread
     */
    @Override
    protected DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>> doInBackground()
            throws Exception {

        DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>> listModel = null;

        try {
            // Execute query for data
            listModel = EquipmentDbManager.retrieveEquipmentSlidingListCategories();
        } catch (Exception ex) {
            // The error is reported here and swallowed, so listModel stays null and done() sees a
            // normal null result rather than an ExecutionException.
            handleDbError(ex);
        }

        return listModel;
    }

    /*
     * Process resulting data
     */
    @Override
    protected void done() {

        DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>> listModel = null;

        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            // Reached if get() itself fails, for example when the worker is interrupted or
            // doInBackground throws something that is not an Exception; listModel then stays null.
            handleDbError(ex);
        }

        // Pass data to the JList
        if (listModel != null) {
            // The whole model is replaced, not merged, so earlier entries disappear; on a null
            // result the old model is left as it was.
            categoryList.setModel(listModel);
        }
        // repaint runs on both paths, so the list redraws even when no new model was set.
        categoryList.repaint();
    }

    /*
     * Database error handler
     */
    private void handleDbError(final Exception ex) {

        // Log warning
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving data for equipment sliding list chooser:\n{0}", ex.toString());

        // Check type
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        try {
            // invokeLater is needed because this method is called from both the background thread
            // and the event thread; the dialog is queued either way.
            SwingUtilities.invokeLater(() -> {

                // Show glass pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                // OK button
                final List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                // Generate dialog
                final FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorMsg") + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                // Show dialog
                dialog.setVisible(true);

                // Remove glass pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });

        } catch (Exception e) {
            // Do nothing
        }
    }
}
