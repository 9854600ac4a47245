/*
 * The worker posts the rating and comment through submit. Only after a 200 answer does it set the
 * page's submitted flag and update the widgets on the event thread.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.settings.SettingsRateUsPanel;
import com.js.jeylastudio.util.ErrorHandler;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Run from the rate-us settings page. Sends the chosen star rating and comment to the web service.
 * Once it is received the page is marked as submitted, so the comment and button are disabled and
 * the button shows the rating; the wait pane the page put up is hidden. On failure the page stays
 * open for another try and the error is shown.
 */
public class SubmitRating implements Runnable {

    /**
     * These values are captured when the job is made, so edits to the comment area after
     * submitting are not sent.
     */
    private final int rating;
    private final String comment;
    private final JTextArea commentArea;
    private final FormButton rateUsSubmitBtn;

    public SubmitRating(int rating, String comment, JTextArea commentArea, FormButton rateUsSubmitBtn) {
        this.rating = rating;
        this.comment = comment;
        this.commentArea = commentArea;
        this.rateUsSubmitBtn = rateUsSubmitBtn;
    }

    @Override
    public void run() {
        try {
            submit(rating, comment);
            JeylaStudio.getLogger().info("Rating submitted.");
            // The static flag is set on the worker before the UI update is queued. If an exception
            // happens before this line, the flag stays false.
            SettingsRateUsPanel.setRatingSubmitted(true);
            SwingUtilities.invokeLater(() -> {
                commentArea.setEnabled(false);
                rateUsSubmitBtn.setText(MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("settings.button.about.rateUs.submitRating.submitted"),
                        String.valueOf(rating)));
                rateUsSubmitBtn.setEnabled(false);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex) {
            // Any failure, including a 401 or 402 answer, lands here. The widgets stay enabled for
            // another try.
            ErrorHandler.handleApiError(ex, null);
        }
    }

    /**
     * Sends the rating; any answer but "received" is an IOException.
     */
    static void submit(int rating, String comment) throws IOException {
        // The fields are sent in this order: rating, comment, version. A null comment is sent as
        // an empty value.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("rating", String.valueOf(rating));
        fields.put("comment", comment);
        fields.put("version", "5.7.0");
        ApiClient.Response response = ApiClient.post("/rating", fields);
        // A 401 or 402 answer is turned into an IOException that carries the status, so run
        // reports it like any other service error.
        if (response.outcome() != ApiClient.Outcome.OK) {
            throw new IOException("Rating refused by service: HTTP " + response.status());
        }
    }
}
