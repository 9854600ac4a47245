/*
 * Loads all stock categories in the background and wraps each in a StockCategoryComboBoxImp. On
 * the event thread it installs them as the combo box's model and selects the category that matches
 * selectedCategoryId. It then disables the apply button and clears StockContentPanel's
 * changed-data flag, so the form starts with no pending edits. Database errors are logged and
 * reported in an error dialog. The combo box still gets a model, which is empty if nothing was
 * loaded.
 */
package com.js.jeylastudio.db.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.data.StockCategoryComboBoxImp;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.stock.StockContentPanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetStockCategoryComboBoxDataSw extends SwingWorker<DefaultListModel<StockCategoryComboBoxImp>, Void> {

    private final JComboBox stockCategoryComboBox;
    /**
     * This must not be null, because done() calls equals on it for each entry.
     */
    private final String selectedCategoryId;
    private final JButton applyChangesBtn;

    public GetStockCategoryComboBoxDataSw(JComboBox stockCategoryComboBox, String selectedCategoryId, JButton applyChangesBtn) {
        this.stockCategoryComboBox = stockCategoryComboBox;
        this.selectedCategoryId = selectedCategoryId;
        this.applyChangesBtn = applyChangesBtn;
    }

    @Override
    protected DefaultListModel<StockCategoryComboBoxImp> doInBackground() throws Exception {
        DefaultListModel<StockCategoryComboBoxImp> listModel = new DefaultListModel<>();
        try {
            List<StockCategory> categories = StockDbManager.getStockCategories();
            // Each category becomes one entry, in the order getStockCategories returns them.
            categories.forEach(category -> {
                listModel.addElement(new StockCategoryComboBoxImp(category));
            });
        } catch (Exception ex) {
            handleDbError(ex);
        }
        return listModel;
    }

    @Override
    protected void done() {
        DefaultListModel<StockCategoryComboBoxImp> listModel = new DefaultListModel<>();

        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // The list model is copied to an array because the DefaultComboBoxModel constructor takes
        // one; an empty array gives an empty combo box.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel<>(listModel.toArray());
        stockCategoryComboBox.setModel(comboModel);
        // The first entry whose category id equals selectedCategoryId is selected; if none
        // matches, the model's own initial selection stays.
        for (int i = 0; i < comboModel.getSize(); i++) {
            if (selectedCategoryId.equals(((StockCategoryComboBoxImp) comboModel.getElementAt(i)).getCategoryId())) {
                stockCategoryComboBox.setSelectedIndex(i);
                break;
            }
        }
        stockCategoryComboBox.repaint();

        // These run last, after the model and selection have been replaced, leaving the apply
        // button off and no changes recorded.
        applyChangesBtn.setEnabled(false);
        StockContentPanel.setChangedDataExists(false);
    }

    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving stock category details for stock category combo box:\n{0}",
                ex.toString());

        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        try {
            // handleDbError is called from both doInBackground and done(), so the dialog is posted
            // to the event thread instead of being shown from the calling thread.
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
