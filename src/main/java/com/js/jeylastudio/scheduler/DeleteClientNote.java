package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Deletes one client note by id. Any failure goes to ErrorHandler.handleDbError.
 */
public class DeleteClientNote implements Runnable {
    
    String clientNoteId;

    /**
     * Deletes the specified ClientNote.
     * @param clientNoteId The ID of the clientNote to be deleted.
     */
    public DeleteClientNote(String clientNoteId) {
        this.clientNoteId = clientNoteId;
    }        

    @Override
    public void run() {
        try {
            ClientDbManager.deleteClientNote(clientNoteId);
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
