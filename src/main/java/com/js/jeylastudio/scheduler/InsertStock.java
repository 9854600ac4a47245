/*
 * Runnable that inserts one Stock record through StockDbManager, with no explicit transaction, and
 * hands any exception to ErrorHandler.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class InsertStock implements Runnable {

    Stock stock;

    public InsertStock(Stock stock) {
        this.stock = stock;
    }

    @Override
    public void run() {
        try {
            StockDbManager.insertStock(stock);
        }
        catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
