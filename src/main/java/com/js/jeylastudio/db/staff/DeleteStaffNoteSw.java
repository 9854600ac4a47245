/*
 * Deletes one staff note after the user confirms it in a modal dialog. The background step does no
 * work, so the worker only serves to run the prompt in done(), which SwingWorker calls on the
 * event dispatch thread. On confirmation a delete transaction for the note's ID is offered to the
 * application's transaction queue. The list row is removed only if the queue accepts it.
 */
package com.js.jeylastudio.db.staff;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.txnmsg.TxnDeleteStaffNote;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingWorker;

public class DeleteStaffNoteSw extends SwingWorker<Integer, Void> {

    // Instance Variables
    private final JList notesList;
    private final StaffNote note;

    /**
     * Instantiates a new instance of DeleteStaffNoteSw.
     * 
     * @param notesList JList of the StaffNotes.
     * @param note The StaffNote to delete.
     */
    public DeleteStaffNoteSw(JList notesList, StaffNote note) {
        this.notesList = notesList;
        this.note = note;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        
        // done() never reads the returned 1; this method exists only so that execute() leads on to
        // done().
        return 1;
    }

    @Override
    protected void done() {

        promptUserToDelete();
    }
    
    
/*
 *------------------------------------------------------------------------------------------------- 
 *  Private Methods
 *-------------------------------------------------------------------------------------------------
 */     
    
    /**
     * Uses a Form Dialog to prompt the user if they wish to delete the staff note.
     */
    private void promptUserToDelete() {
        
        MainGlassPane gp = ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane());
        // The main frame's glass pane shades the window while the modal dialog is open and is
        // hidden again once setVisible returns.
        gp.showShadingGlassPane();
        
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("staff.button.deleteNote1"));
        btns.add(JeylaStudio.getResourceBundle().getString("staff.button.deleteNote2"));
        
        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("staff.frame.confirmNoteDelete.frame"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("staff.message.confirmNoteDelete"), note.getSubject()),
                ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
        
        dialog.setVisible(true);
        
        gp.hideMainGlassPane();
        
        // Only the second button confirms; pressing the first or closing the dialog leaves the
        // note and the list untouched.
        if (dialog.btn2Pressed()) {
            JeylaStudio.getLogger().info("Submitting delete staff note txn.");
            // The removed row is the list's current selection, so that selection must still be the
            // note passed in, and the model must be a DefaultListModel for the cast to hold.
            if (JeylaStudio.getTmq().offer(new TxnDeleteStaffNote(note.getStaffNoteId()))) {
                ((DefaultListModel) notesList.getModel()).remove(notesList.getSelectedIndex());
            } else {
                JeylaStudio.getLogger().severe("Failed to submit delete staff note txn.");
            }
        }
    }
}
