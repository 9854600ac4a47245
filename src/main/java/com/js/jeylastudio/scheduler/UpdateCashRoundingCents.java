package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.math.BigDecimal;

/**
 * Updates the value of the CROUNDC column. For the Settings.DbManager.
 */
public class UpdateCashRoundingCents implements Runnable {

    /**
     * Value to which the CROUNDC column will be set to on execution of the
     * run() method.
     */
    private final BigDecimal cents;

    /**
     * The constructor.
     *
     * @param cents Value to which the CROUNDC column will be set to on
     * execution of the run() method.
     */
    public UpdateCashRoundingCents(BigDecimal cents) {
        // BigDecimal is immutable, so the value cannot change between construction and run().
        this.cents = cents;
    }

    /**
     * Updates value the CROUNDC column with the value of the parameter {@code
     * cents}. For the Settings.DbManager.
     */
    @Override
    public void run() {
        try {
            // Any failure is handed to ErrorHandler.handleDbError rather than thrown from run().
            SettingsDbManager.updatetCashRoundingCents(cents);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
