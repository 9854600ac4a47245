/*
 * Loads the years that have sale invoices and fills a combo box with them, selecting the first.
 * doInBackground catches its own failures, reports them and returns an empty list, so done
 * normally receives a list. done reports any remaining get() failure the same way and falls back
 * to an empty list. The combo then gets a fresh model holding the years in the order the database
 * manager returned them.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetInvoiceYearsComboSw extends SwingWorker<List<String>, Void> {
    
    //class vars
    private final JComboBox yearCombo;

    public GetInvoiceYearsComboSw(JComboBox yearCombo) {
        this.yearCombo = yearCombo;
    }
    
    @Override
    protected List<String> doInBackground() throws Exception {
        // Starts empty, so a failed query still yields an empty list.
        List<String> invoiceYears = new ArrayList<>();
        try {
            invoiceYears = SaleDbManager.getInvoiceYears();
        } catch (Exception ex) {
            // Called on the background thread; the dialog itself is still built on the event
            // thread through invokeLater.
            handleDbError(ex);
        }
        return invoiceYears;
    }

    @Override
    protected void done() {
        
        List<String> invoiceYears = new ArrayList<>();
        try {
            invoiceYears = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }
        
        // The years are copied into a new array-backed model, so later changes to the returned
        // list do not reach the combo.
        Object[] yearArray = invoiceYears.toArray();
        DefaultComboBoxModel<Object> comboModel = new DefaultComboBoxModel<>(yearArray);
        yearCombo.setModel(comboModel);          
        //an empty combo has no index 0 to select
        if (yearArray.length > 0) {
            yearCombo.setSelectedIndex(0);
        }
    }
        
    /**
     * Exceptions from the background call keep their own type, so an SQLException there gets the
     * extra SQL log; exceptions from get() arrive wrapped and do not.
     */
    private void handleDbError(Exception ex) {
        //log db error
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving sale invoice years:\n{0}",
                    ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        //display error
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.generic.errorFrame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.generic.errorMsg"),
                            JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                    ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception e) {
            //do nothing - we tried...
        }
    }

}
