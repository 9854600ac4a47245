/*
 * Runnable that fetches the service category chooser data and appends each entry to a list model
 * supplied by the caller. run() asks ServiceDbManager for the categories with the flag false and
 * copies them across. On any failure it logs at SEVERE level, queues an error dialog on the event
 * dispatch thread and logs SQL details.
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
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

/**
 * Class is used to query the database for the sliding chooser data used in
 * the service categories list.
 *
 */
public class RetrieveServiceSlidingListChooserData implements Runnable {

    /**
     * Owned by the caller. run() only appends to it and never clears it, so running twice adds the
     * entries twice.
     */
    private final DefaultListModel ServiceModel;

    /**
     * Constructor for this class.
     *
     * @param ServiceModel default list model used to store the retrieve data.
     *
     */
    public RetrieveServiceSlidingListChooserData(DefaultListModel ServiceModel) {
        this.ServiceModel = ServiceModel;
    }

    @Override
    @SuppressWarnings({"UseSpecificCatch", "BroadCatchBlock", "TooBroadCatch"})
    public void run() {
        try {
            DefaultListModel<SlidingListChooserData<ServiceCategorySlidingListImp>> model = ServiceDbManager.retrieveSlidingServiceListCategories(false);
            // The fetched model is copied to an array and each element appended in order, so
            // ServiceModel ends with its earlier entries followed by the new ones.
            Object[] categories = model.toArray();
            for (Object category : categories) {
                ServiceModel.addElement(category);
            }
        } catch (Exception ex) {
            // A failure part way through the loop leaves the entries already appended in
            // ServiceModel.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to retrieve sliding service list chooser data: {0}", ex.toString());

            //display error message to user.
            try {
                // invokeLater is used so the dialog is built on the event dispatch thread
                // whichever thread runs run(). The glass pane is shaded before the dialog and
                // hidden after the setVisible call.
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorFrame"),
                            JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorMsg") + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            } catch (Exception ex1) {
                //do nothing.
            }
            // SQL details are logged after the dialog is queued, so they may be written before or
            // after the dialog appears.
            if (ex instanceof SQLException) {
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
            }
        }
    }
}
