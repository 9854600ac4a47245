/*
 * Loads the categories for a sliding list chooser in the background from
 * StockDbManager.retrieveStockSlidingListCategories. On the event thread it replaces the given
 * JList's model with the result. On any error the failure is logged and an error dialog is posted
 * to the event thread. The list then gets an empty model, so its previous entries are cleared.
 */
package com.js.jeylastudio.db.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.data.StockCategorySlidingListImp;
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

public class GetStockSlidingListChooserDataSw extends SwingWorker<DefaultListModel<SlidingListChooserData<StockCategorySlidingListImp>>, Void> {

    private final JList categoryList;

    public GetStockSlidingListChooserDataSw(JList categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    protected DefaultListModel<SlidingListChooserData<StockCategorySlidingListImp>> doInBackground() throws Exception {
        DefaultListModel<SlidingListChooserData<StockCategorySlidingListImp>> listModel = new DefaultListModel<>();
        try {
            // The model built by StockDbManager is returned as is; the empty model above is kept
            // only if that call throws.
            listModel = StockDbManager.retrieveStockSlidingListCategories();
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    @Override
    protected void done() {
        DefaultListModel<SlidingListChooserData<StockCategorySlidingListImp>> listModel = new DefaultListModel<>();
        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        // The whole model is swapped rather than merged, so a selection made on the old model does
        // not carry over.
        categoryList.setModel(listModel);
        categoryList.repaint();
    }

    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving data for stock sliding list chooser:\n{0}",
                ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        // Any exception from scheduling the dialog is ignored, so error reporting cannot make the
        // worker fail.
        try {
            // The dialog is posted with invokeLater since this method may run on the worker
            // thread. Its message is the resource text followed by the exception's toString.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog errorDialog = new FormDialog(JeylaStudio.getResourceBundle().getString("stock.retrieveInfo.errorFrame"),
                        JeylaStudio.getResourceBundle().getString("stock.retrieveInfo.errorMsg") + ex, ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                errorDialog.setVisible(true);

                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
