/*
 * Runnable that deletes one app day note by its message ID, sending any failure to
 * ErrorHandler.handleDbError instead of throwing.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.util.ErrorHandler;

public class DeleteAppDayNote implements Runnable {
    
    String messageId;

    /**
     * @param messageId Message to be deleted.
     */
    public DeleteAppDayNote(String messageId) {
        this.messageId = messageId;
    }       

    @Override
    public void run() {
        try {
            AppointmentDbManager.deleteAppDayNote(messageId);
        }
        catch(Exception ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
    
}
