package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating a stock item in the database.
 */
public class UpdateStock implements Runnable {

    // The stock item to be updated.
    private final Stock stock;

    /**
     * Create task for updating a stock item in the database.
     *
     * @param stock The stock item to be updated.
     */
    public UpdateStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * Run task to update stock item.
     */
    @Override
    public void run() {
        try {
            // The stock item is written as given. A database failure goes to handleDbError, and
            // run never throws.
            StockDbManager.updateStock(stock);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
