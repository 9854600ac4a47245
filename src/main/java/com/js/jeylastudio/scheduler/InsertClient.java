package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Insert client scheduler. This class handles the insert client transaction
 * scheduled for execution.
 *
 */
public class InsertClient implements Runnable {

    Client client;

    /**
     * Creates new insert client scheduler to be executed by scheduler
     *
     * @param client The client to insert
     */
    public InsertClient(Client client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // The client is inserted as given, with no duplicate check.
            ClientDbManager.insertClient(client);
        } catch (Exception ex) {

            // Failures go to the shared database error handler, not the caller.
            ErrorHandler.handleDbError(ex);
        }
    }
}
