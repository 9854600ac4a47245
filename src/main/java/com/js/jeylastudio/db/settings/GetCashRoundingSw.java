/*
 * Loads the cash-rounding amount on a worker thread and sets a switch, a cents combo box and an
 * instruction label from it. The sign of the stored amount decides the state: positive means
 * rounding is on, zero or negative means off. A failed lookup falls back to zero, which lands in
 * the off state, after handleDbError logs it and queues an error dialog.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

//----------------------------------------------------------------------------------------------------------------------
// Get Cash Rounding - SwingWorker object
//----------------------------------------------------------------------------------------------------------------------
public class GetCashRoundingSw extends SwingWorker<BigDecimal, Void> {

    private final FormBinarySwitch cashRoundingSwitch;
    private final FormComboBox centsComboBox;
    private final JLabel instr2;

    public GetCashRoundingSw(FormBinarySwitch cashRoundingSwitch, FormComboBox centsComboBox, JLabel instr2) {
        this.cashRoundingSwitch = cashRoundingSwitch;
        this.centsComboBox = centsComboBox;
        this.instr2 = instr2;
    }

    @Override
    protected BigDecimal doInBackground() throws Exception {
        return SettingsDbManager.getCashRounding();
    }

    @Override
    protected void done() {
        // Fallback when get() throws; ZERO has signum 0, so the off branch runs.
        BigDecimal cashRounding = BigDecimal.ZERO;

        try {
            cashRounding = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        }

        // Default-locale currency format. The strings passed to setSelectedItem come from this
        // formatter, so they select an item only where the items use the same format.
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();

        // Positive amount, e.g. 0.05: the switch turns on, the combo box shows the formatted 0.05
        // and is enabled, and the label uses the instr2 text with that amount inserted.
        if (cashRounding.signum() == 1) {
            cashRoundingSwitch.setValueOn(true);
            cashRoundingSwitch.repaint();
            centsComboBox.setSelectedItem(priceFormat.format(cashRounding));
            instr2.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                    "settings.label.screenSettings.pos.cashRounding.instr2"), priceFormat.format(cashRounding)));
            centsComboBox.setEnabled(true);
        } else {
            cashRoundingSwitch.setValueOn(false);
            cashRoundingSwitch.repaint();
            // Zero or negative amounts select the negated value, so a stored -0.10 selects the
            // formatted 0.10 while rounding stays off, and the combo box is disabled.
            centsComboBox.setSelectedItem(priceFormat.format(cashRounding.negate()));
            instr2.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                    "settings.label.screenSettings.pos.cashRounding.instr2.off"), priceFormat.format(cashRounding)));
            centsComboBox.setEnabled(false);
        }
    }

    /**
     * Logs a warning, plus SQL details for an SQLException. invokeLater queues the error dialog so
     * it appears after done, already on the event dispatch thread, has finished.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving cash rounding "
                + "for Settings - Sales Screen Settings screen:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                // Show error
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("settings." +
                        "retrieveInfo.errorFrame"), MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("settings.retrieveInfo.errorMsg"),
                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName")) + ex,
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ignored) {
        }
    }
}
