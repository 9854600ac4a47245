/*
 * Asks the user to confirm deleting one client note; if they confirm, it queues a delete
 * transaction and removes the note from the on-screen list. The background step does no work and
 * only lets done run the prompt on the event thread once the worker is executed. The list removal
 * assumes notesList holds a DefaultListModel, as GetClientNotesDataSw installs, and that the
 * selected entry is the note passed in.
 */
package com.js.jeylastudio.db.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.txnmsg.TxnDeleteClientNote;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingWorker;

/**
 * Handles displaying the delete client note confirmation message to the user.
 * 
 */
public class DeleteClientNoteSw extends SwingWorker<Integer, Void> {
    
    private final JList notesList;
    private final ClientNote note;
    
    public DeleteClientNoteSw(JList notesList, ClientNote note) {
        
        this.notesList = notesList;
        this.note = note;
        
    }
    
    @Override
    protected Integer doInBackground() throws Exception {
        // The returned value is never read; done shows the prompt either way.
        return 1;
    }
    
    @Override
    protected void done() {
        promptUserToDelete();
    }
    
    /**
     * Confirm client note deletion with the user.
     * 
     */
    private void promptUserToDelete() {
        
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            
        // Button order matters: the second entry is the one btn2Pressed reports as confirming the
        // delete.
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("client.button.deleteNote1"));
        btns.add(JeylaStudio.getResourceBundle().getString("client.button.deleteNote2"));

        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString(
                        "client.frame.confirmNoteDelete.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                        "client.message.confirmNoteDelete"), note.getSubject()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);

        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        // confirm delete
        if (dialog.btn2Pressed()) {

            JeylaStudio.getLogger().info("Submitting delete client note txn.");
            
            // offer returns false when the transaction cannot be queued. The list entry is removed
            // only when the offer is accepted, so a rejected offer leaves the note visible and
            // only logs an error.
            if (JeylaStudio.getTmq().offer(new TxnDeleteClientNote(note.getClientNoteId()))) {
                
                ((DefaultListModel) notesList.getModel()).remove(notesList.getSelectedIndex());
                
            }
                
            else {
                JeylaStudio.getLogger().severe("Failed to submit delete client note txn.");
            }
            

        }
        
    }
    
}
