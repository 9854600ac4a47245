/*
 * Runnable that inserts one stock category through StockDbManager in a single call, reporting any
 * exception to ErrorHandler instead of letting it escape run().
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class InsertStockCategory implements Runnable {

    StockCategory category;

    public InsertStockCategory(StockCategory category) {
        this.category = category;
    }

    @Override
    public void run() {
        try {
            StockDbManager.insertStockCategory(category);
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
