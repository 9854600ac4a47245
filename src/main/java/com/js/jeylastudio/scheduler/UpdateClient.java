package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates a record in the Database's Client table.
 */
public class UpdateClient implements Runnable {

    /**
     * The object that stores the updated column values for the row.
     */
    private final Client client;

    /**
     * The contructor
     *
     * @param client The object that stores the updated column values for the
     * row.
     */
    public UpdateClient(Client client) {
        // The client is held by reference, so its values when run() executes are what get written.
        this.client = client;
    }

    /**
     * Updates a database table's row.
     */
    @Override
    public void run() {

        /*
        Updates the database table.
         */
        try {
            // run() cannot throw checked exceptions, so database failures are passed to
            // ErrorHandler.
            ClientDbManager.updateClient(client);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
