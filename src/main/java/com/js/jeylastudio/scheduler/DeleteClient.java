package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Deletes one client by id. Any failure goes to ErrorHandler.handleDbError.
 */
public class DeleteClient implements Runnable {
    
    String clientId;

    /**
     * Deletes the specified Client.
     * @param clientId The ID of the client to be deleted.
     */
    public DeleteClient(String clientId) {
        this.clientId = clientId;
    }       

    @Override
    public void run() {
        try {
            ClientDbManager.deleteClient(clientId);
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
