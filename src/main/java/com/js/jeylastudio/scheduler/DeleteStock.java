package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Delete stock scheduler. This class handles the delete stock scheduled for
 * execution.
 *
 */
public class DeleteStock implements Runnable {

    String stockId;

    /**
     * Creates new delete stock scheduler to be executed by scheduler
     *
     * @param stockId - The identifying uid of the stock to delete
     */
    public DeleteStock(String stockId) {
        this.stockId = stockId;
    }

    @Override
    public void run() {
        try {
            // Only the stock is deleted; no transaction wraps this single call.
            StockDbManager.deleteStock(stockId);
        } catch (Exception ex) {
            // Failures go to the shared database error handler.
            ErrorHandler.handleDbError(ex);
        }
    }
}
