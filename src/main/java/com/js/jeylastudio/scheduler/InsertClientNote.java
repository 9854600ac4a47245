package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.ErrorHandler;

/**
 * Insert client note scheduler. This class handles the insert note scheduled
 * for execution.
 *
 */
public class InsertClientNote implements Runnable {

    ClientNote note;

    /**
     * Creates new client note for insert scheduler to be executed by scheduler
     *
     * @param note the client note to insert
     */
    public InsertClientNote(ClientNote note) {
        this.note = note;
    }

    @Override
    public void run() {
        try {
            // The note is inserted as given, with no duplicate check.
            ClientDbManager.insertClientNote(note);
        } catch (Exception ex) {

            // Failures go to the shared database error handler, not the caller.
            ErrorHandler.handleDbError(ex);
        }
    }
}
