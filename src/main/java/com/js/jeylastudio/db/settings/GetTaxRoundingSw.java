/*
 * Fetches the stored tax rounding mode in the background and, on the event thread, sets the tax
 * rounding switch and its instruction text from it. Mode 1 is shown as round half up with the
 * switch on, and every other value is shown as always round up with the switch off.
 */
package com.js.jeylastudio.db.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.util.ErrorHandler;

import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

public class GetTaxRoundingSw extends SwingWorker<Integer, Void> {

    private final FormBinarySwitch taxRoundingSwitch;
    private final JLabel instr2;

    public GetTaxRoundingSw(FormBinarySwitch taxRoundingSwitch,
                            JLabel instr2) {

        this.taxRoundingSwitch = taxRoundingSwitch;
        this.instr2 = instr2;
    }

    @Override
    protected Integer doInBackground() throws Exception {

        return SettingsDbManager.getTaxRounding();
    }

    @Override
    protected void done() {

        // Stays 1 if get() fails, so after an error the screen shows half up, the same as for a
        // stored 1.
        int taxRounding = 1;

        try {
            taxRounding = get();
        } catch (InterruptedException | ExecutionException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving tax rounding for Settings - Sales Screen Settings screen:\n{0}", ex.toString());
            ErrorHandler.handleDbError(ex);
        }

        // Only exactly 1 takes this branch; 0, 2 or a negative value all fall to the always-up
        // branch. Both branches fill the same template, passing the sale screen name as the first
        // argument and the method name as the second.
        if (taxRounding == 1) {
            // If tax rounding is set to round half up:
            taxRoundingSwitch.setValueOn(true);
            taxRoundingSwitch.repaint();
            instr2.setText(
                    MessageFormat.format(
                            JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.instr2"),
                            JeylaStudio.getResourceBundle().getString("studiojey.screen.sale"),
                            JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.method.halfUp")));
        } else {
            // If tax rounding is set to round up always:
            taxRoundingSwitch.setValueOn(false);
            taxRoundingSwitch.repaint();
            instr2.setText(
                    MessageFormat.format(
                            JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.instr2"),
                            JeylaStudio.getResourceBundle().getString("studiojey.screen.sale"),
                            JeylaStudio.getResourceBundle().getString("settings.label.screenSettings.pos.taxRounding.method.alwaysUp")));
        }
    }

}
