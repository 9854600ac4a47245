package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Task for updating a stock category in the database.
 */
public class UpdateStockCategory implements Runnable {

    // The stock category to be updated.
    private final StockCategory stockCategory;

    /**
     * Create task for updating a stock category in the database.
     *
     * @param stockCategory The stock category to be updated.
     */
    public UpdateStockCategory(StockCategory stockCategory) {
        this.stockCategory = stockCategory;
    }

    /**
     * Run task to update stock category.
     */
    @Override
    public void run() {
        try {
            // The category is written as given, with no checks here. Database failures go to
            // handleDbError and are not rethrown to the caller.
            StockDbManager.updatetStockCategory(stockCategory);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
