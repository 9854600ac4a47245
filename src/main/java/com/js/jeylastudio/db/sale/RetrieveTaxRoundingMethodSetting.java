package com.js.jeylastudio.db.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Has no thread of its own; the caller decides where run() executes, and the error dialog is
 * always sent to the event dispatch thread.
 */
public class RetrieveTaxRoundingMethodSetting implements Runnable {

    /**
     * Retrieves the tax rounding method used by the system and passes it to the sale panel.
     */
    @Override
    public void run() {
        try {
            // The setting is narrowed to short by the cast; values outside the short range would
            // wrap.
            SalePanel.setTaxRounding((short) SettingsDbManager.getTaxRounding());

        } catch (Exception ex) {
            // On failure setTaxRounding is never called, so SalePanel keeps whatever rounding it
            // held before.
            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to retrieve tax rounding method: {0}", ex.toString());

            try {
                // The dialog is only queued here; the catch covers queuing, not the dialog code,
                // which runs later on the event dispatch thread.
                SwingUtilities.invokeLater(() -> {
                    // Show the glass pane shading to focus user attention on messages/dialogs.
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    // Create our buttons to add to the dialog.
                    final List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                    // Create and display our dialog.
                    final FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.generic.errorFrame"),
                            (JeylaStudio.getResourceBundle().getString("sale.generic.errorMsg") + ex), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                    dialog.setVisible(true);

                    // Remove the lightbox glass panel
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                });
            } catch (Exception e) {
                // Ignored.
            }

            // Check to see if we have an SQLException and log it.
            if (ex instanceof SQLException)
                LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
    }
}
