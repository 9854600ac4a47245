/*
 * Loads the cash rounding setting in the background and configures the point of sale screen from
 * it. doInBackground returns the value from SettingsDbManager. done reads that value, falling back
 * to zero when retrieval fails. It then either shows the two rounding labels and turns rounding on
 * in SalePanel's static state, or hides the labels and turns rounding off. Errors are logged and
 * reported in a dialog queued on the event thread.
 */
package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class GetCashRoundingPosSw extends SwingWorker<BigDecimal, Void> {
  
    /**
     * Caption and value labels owned by the caller; both are always shown or hidden together.
     */
    private final FormStrongLabel cashRoundingLabel;
    private final FlashLabel cashRounding;
    
    public GetCashRoundingPosSw (FormStrongLabel cashRoundingLabel, FlashLabel cashRounding) {
        this.cashRoundingLabel = cashRoundingLabel;
        this.cashRounding = cashRounding;
    }
    
    @Override
    protected BigDecimal doInBackground() throws Exception {      
        return SettingsDbManager.getCashRounding();
    }

    @Override
    protected void done() { 
        // Stays zero if get() throws, so a failed load takes the no-rounding branch.
        BigDecimal rounding = BigDecimal.ZERO;
        try {
            rounding = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        } 
        
        //display cash rounding - if any
        if(rounding.signum() == 1) {
            cashRoundingLabel.setVisible(true);
            cashRounding.setVisible(true);
            SalePanel.setCashRounding(true);
            SalePanel.setCashRoundingCents(rounding);
        }else {
            cashRoundingLabel.setVisible(false);
            cashRounding.setVisible(false);
            SalePanel.setCashRounding(false);
            // The negated value is stored here: zero stays zero, and a setting of -0.05 is stored
            // as 0.05 with rounding switched off.
            SalePanel.setCashRoundingCents(rounding.negate());
        }
    }
    
    /**
     * Logs the error, adding SQL detail only when ex is itself an SQLException, then queues an
     * error dialog whose message ends with the exception text.
     */
    private void handleDbError(Exception ex) {
        //log db error
        JeylaStudio.getLogger().log(Level.WARNING, 
                "An error occurred retrieving cash rounding for Point of Sale screen:\n{0}",
                ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }

        //display error
        try {
            // invokeLater defers the dialog until done has finished, so the labels are already
            // hidden when it appears.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorFrame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.retrieveInfo.errorMsg"),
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
