/*
 * Counts stored client profiles that match a walk-in's first name, last name, contact number and
 * email, running the ClientDbManager query in the background. done() then writes the count into
 * alertLabel, with a singular or plural word. It shows walkinSearchBtn and the match colour only
 * for a positive count, and flashes the label unless the help pane was showing. Failures are
 * passed to ErrorHandler.handleDbError.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.appointment.AppointmentInputPanel;
import com.js.jeylastudio.util.ErrorHandler;

import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.SwingWorker;

public class GetMatchingProfileCountSw extends SwingWorker<Integer, Void> {

    String firstName;
    String lastName;
    String contactNbr;
    String email;
    FlashLabel alertLabel;
    JButton walkinSearchBtn;
    /**
     * This is captured once at construction and is not re-checked when done() runs.
     */
    boolean isHelpPaneShowing;

    public GetMatchingProfileCountSw(String firstName, String lastName,
            String contactNbr, String email, FlashLabel alertLabel,
            JButton walkinSearchBtn, boolean isHelpPaneShowing) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.contactNbr = contactNbr;
        this.email = email;
        this.alertLabel = alertLabel;
        this.walkinSearchBtn = walkinSearchBtn;
        this.isHelpPaneShowing = isHelpPaneShowing;
    }

    @Override
    protected Integer doInBackground() throws Exception {
        return ClientDbManager.getMatchingClientProfileCount(firstName,
                lastName, contactNbr, email);
    }

    @Override
    protected void done() {
        try {
            // A failure in the query reaches here as an ExecutionException from get().
            int profileCount = get();
            String profiles = JeylaStudio.getResourceBundle().getString(
                    "studiojey.profiles");
            // With a count of 1 the singular "studiojey.profile" text is used; 0 or 3 gets the
            // plural. The count and the chosen word are the two format arguments.
            alertLabel.setText(MessageFormat.format(JeylaStudio
                    .getResourceBundle().getString("appointment.label."
                            + "newAppointment.profileMatchAlert"), profileCount,
                    profileCount == 1 ? JeylaStudio.getResourceBundle().
                            getString("studiojey.profile")
                    : profiles));
            // A count of zero hides the search button, since there is nothing to search.
            if (profileCount > 0) {
                walkinSearchBtn.setVisible(true);
                alertLabel.setForeground(
                        AppointmentInputPanel.WALKIN_PROFILES_MATCH_COLOUR);
            } else {
                walkinSearchBtn.setVisible(false);
                alertLabel.setForeground(
                        AppointmentInputPanel.WALKIN_PROFILES_NO_MATCH_COLOUR);
            }
            walkinSearchBtn.repaint();
            // This skips the flash while help is shown, but the text and colour are still updated.
            if (!isHelpPaneShowing) {
                alertLabel.flash();
            }
        } catch (InterruptedException | ExecutionException ex) {
            ErrorHandler.handleDbError(ex);
        }
    }
}
