package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating the user's settings about how to round tax on invoices.
 */
public class UpdateTaxRounding implements Runnable {

    // The tax rounding setting value.
    private final short taxRounding;

    /**
     * Create task for updating the user's settings about how to round tax on
     * invoices.
     *
     * @param taxRounding The tax rounding setting value.
     */
    public UpdateTaxRounding(short taxRounding) {
        // The short value is stored without a range check. Any limit on valid rounding values is
        // left to the database layer.
        this.taxRounding = taxRounding;
    }

    /**
     * Run task for updating user's tax rounding setting.
     */
    @Override
    public void run() {
        try {
            // Failures go to handleDbError and are not rethrown.
            SettingsDbManager.updatetTaxRounding(taxRounding);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
