/*
 * Loads the equipment categories for the sliding list chooser from the database and appends them
 * to a list model supplied by the caller. run() does the query and the copy in one pass, so it can
 * be handed to a thread or executor, and it does not switch to the Swing event thread for the
 * copy. On any failure it logs at SEVERE, queues an error dialog onto the event thread and, for
 * SQL errors, also logs the SQL details.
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
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

public class GetEquipmentSlidingListChooserData implements Runnable {

    // List model to be written to
    private final DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>> equipmentModel;

    public GetEquipmentSlidingListChooserData(
            DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>> equipmentModel) {
        // The caller keeps ownership of this model; run() only appends to it and never clears it,
        // so running twice adds the categories twice.
        this.equipmentModel = equipmentModel;
    }

    @Override
    public void run() {
        try {

            // Execute query
            DefaultListModel<SlidingListChooserData<EquipmentCategorySlidingListImp>> model = EquipmentDbManager
                    .retrieveEquipmentSlidingListCategories();

            // Add to equipment list
            Object[] categories = model.toArray();
            // toArray returns Object[], so each entry is cast back to the element type; order is
            // kept, so a query returning three categories appends them as the model's last three
            // entries.
            for (Object category : categories) {
                equipmentModel.addElement((SlidingListChooserData<EquipmentCategorySlidingListImp>) category);
            }

        } catch (Exception ex) {

            // Log error
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to retrieve sliding equipment list chooser data: {0}",
                    ex.toString());

            // Inform user of error
            try {
                // The dialog is built on the event thread because run() may be on a worker thread;
                // the glass pane is shaded before the dialog shows and hidden once setVisible
                // returns.
                SwingUtilities.invokeLater(() -> {

                    // Show glass pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    // OK button
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                    // Generate dialog
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorFrame"),
                            JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorMsg") + ex,
                            ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                    // Show dialog
                    dialog.setVisible(true);

                    // Hide shading
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });

            } catch (Exception e) {
                // Do nothing
            }

            // Check type
            if (ex instanceof SQLException) {
                // These SQL details are logged after the dialog is queued, in addition to the
                // SEVERE line above.
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }
}
