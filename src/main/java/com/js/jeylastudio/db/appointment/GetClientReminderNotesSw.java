package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.appointment.AppointmentClientNoteViewPanel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * SwingWorker to retrieve all client notes marked for reminder.  Displays the
 * records in a popup if any matching notes are found.
 *
 */
public class GetClientReminderNotesSw extends SwingWorker<List<ClientNote>, Void> {

    private final String clientId;
    private final String fullName;

    /**
     * Create a new GetClientReminderNotesSw.
     * @param clientId the client id of the relevant client.
     * @param fullName the full name of the relevant client.
     */
    public GetClientReminderNotesSw(String clientId, String fullName) {
        this.clientId = clientId;
        this.fullName = fullName;
    }

    /**
     * Retrieve the client alert/reminder notes in the background.
     * @return a list containing the resulting client notes.
     * @throws Exception if anything goes wrong executing the database call.
     */
    @Override
    protected List<ClientNote> doInBackground() throws Exception {
        return retrieveNotes();
    }

    /**
     * Holds the call to execute the client alert note database request.
     * @return the list of client notes.
     * @throws Exception if anything goes wrong retrieving the records.
     */
    private List<ClientNote> retrieveNotes() throws Exception {
        return ClientDbManager.getClientAlertNotes(clientId);
    }

    /**
     * Retrieve and display the client note if applicable once the background
     * processing is complete.
     */
    @Override
    protected void done() {
        // done() runs on the event dispatch thread after doInBackground finishes, so get() returns
        // without blocking.
        try {
            List<ClientNote> notes = get();
            // An empty list shows nothing. The list must be non-null, because only
            // InterruptedException and ExecutionException are caught below.
            if (!notes.isEmpty()) {
                showNoteDialog(notes);
            }
        } catch (InterruptedException | ExecutionException ex) {
            // A failure in doInBackground arrives here wrapped in an ExecutionException.
            handleDbError(ex);
        }
    }

    /**
     * Display the AppointmentClientNoteViewPanel on a JDialog on the GUI
     * thread.
     * @param notes the list of client notes.
     */
    public void showNoteDialog(List<ClientNote> notes) {
        try {
            // This method is public and may be called off the event dispatch thread, so all UI
            // work is queued. From done() it also defers the dialog until done() has returned.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showShadingGlassPane();
                // The dialog is modal to the main frame, so setVisible(true) below blocks until it
                // closes.
                JDialog noteDialog = new JDialog(JeylaStudio.
                        getMainFrame(), true);
                    // The dialog has no decoration and a fully transparent root pane, so only the
                    // panel's own painted shape is visible.
                    noteDialog.
                            getRootPane().setWindowDecorationStyle(
                            javax.swing.JRootPane.NONE);
                    noteDialog.
                            getRootPane().setBackground(
                            new Color(0, 0, 0, 0));
                    final AppointmentClientNoteViewPanel panelContent
                            = new AppointmentClientNoteViewPanel(notes,
                                    fullName);
                    // Cleanup and hiding the glass pane happen only through windowClosing. Closing
                    // the dialog with a plain dispose() does not fire it.
                    noteDialog.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent event) {
                            panelContent.cleanUp();
                            ((MainGlassPane) JeylaStudio.getMainFrame().
                                    getGlassPane()).hideMainGlassPane();
                        }
                    });
                    // Any key pressed while the dialog itself has focus acts as the OK button.
                    // Keys typed into focused child components do not reach this listener.
                    noteDialog.addKeyListener(new KeyAdapter() {
                        @Override
                        public void keyPressed(KeyEvent e) {
                            panelContent.forceClickOkBtn();
                        }
                    });
                    // Both calls must come before pack(), which makes the dialog displayable.
                    // Changing decoration afterwards, or giving a decorated dialog a non-opaque
                    // background, throws IllegalComponentStateException.
                    noteDialog.setUndecorated(true);
                    noteDialog.setBackground(new Color(0, 0, 0, 0));
                    Container content = noteDialog.getContentPane();
                    content.setLayout(new BorderLayout());
                    content.add(panelContent);
                    noteDialog.pack();
                    noteDialog.pack();
                    noteDialog.setResizable(false);
                    // Centering needs the final size, so it follows pack().
                    noteDialog.setLocationRelativeTo(JeylaStudio.
                            getMainFrame());
                    noteDialog.setVisible(true);
                });
        } catch (Exception ex) {
            // This only covers scheduling the task. Exceptions thrown later inside the queued code
            // are not caught here.
            JeylaStudio.getLogger().log(Level.SEVERE,
                    "Failed to display appointment client alert note "
                            + "dialog:{0}",
                    ex.toString());
        }
    }

    /**
     * Deal with any errors executing the database call to retrieve the client
     * notes.
     * @param ex the Exception that was encountered.
     */
    private void handleDbError(Exception ex) {
        JeylaStudio.getLogger().log(Level.WARNING,
                "An error occurred retrieving client reminder notes:\n"
                + "{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException) ex, JeylaStudio.getLogger());
        }
        try {
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().
                        getString("studiojey.ok"));
                // The message pattern receives the application name as {0}, and the exception text
                // is appended after formatting.
                FormDialog dialog = new FormDialog(JeylaStudio.
                        getResourceBundle().getString("appointment."
                                + "clientAlert.errorFrame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString(
                                        "appointment.messageCnt."
                                        + "errorMsg"),
                                JeylaStudio.getResourceBundle().
                                        getString("studiojey."
                                                + "applicationName"))
                                + ex, ImageLoader.getIcon("errorIcon.svg"),
                        btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                        hideMainGlassPane();
            });
        } catch (Exception e) {
        }
    }
}
