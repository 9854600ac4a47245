package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Updates a client's note.
 */
public class UpdateClientNote implements Runnable {

    /**
     * The note object that will update the ClientNote database table's row, for
     * the client specified in the note object.
     */
    private final ClientNote note;

    /**
     * The constructor.
     *
     * @param note The note object that will update the ClientNote database
     * table's row, for the client specified in the note object.
     */
    public UpdateClientNote(ClientNote note) {
        // The note object identifies the client itself, so no separate client key is held here.
        this.note = note;
    }

    /**
     * Updates a client's note.
     */
    @Override
    public void run() {
        try {
            // Any failure is handed to ErrorHandler.handleDbError and not rethrown.
            ClientDbManager.updateClientNote(note);
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }

}
