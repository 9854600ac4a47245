/*
 * Reads the stored account and posts it, with the first month and a month count, to the service.
 * It then fills twelve label pairs on the event thread. fetch does the request and parsing without
 * touching Swing, so it can be called on its own. run handles database errors, refusals and
 * service errors separately. On success it also hides the wait pane that the settings page put up.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.TickCrossLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Run from the email appointment reminders settings page. Asks the web service, for the stored
 * account, which of the current and the next eleven months hold a paid reminders subscription.
 * Each month label is set to its month and each status shows a tick when subscribed and a cross
 * when not; the caption tells when the statuses were retrieved.
 */
public class GetApptRemindersSubscriptions implements Runnable {

    /**
     * This constant sets both the count sent to the service and the length of both arrays. The
     * constructor still takes exactly twelve pairs, so changing it means changing the constructor
     * too.
     */
    public static final int MONTHS = 12;

    /**
     * What the service answered: OK with a status a month, or REFUSED with none.
     */
    record Subscriptions(ApiClient.Outcome outcome, boolean[] subscribed) {
    }

    private final FlashLabel statusCaption;
    private final FormLabel[] months;
    private final TickCrossLabel[] statuses;

    public GetApptRemindersSubscriptions(FlashLabel statusCaption,
            FormLabel month1, TickCrossLabel status1, FormLabel month2, TickCrossLabel status2,
            FormLabel month3, TickCrossLabel status3, FormLabel month4, TickCrossLabel status4,
            FormLabel month5, TickCrossLabel status5, FormLabel month6, TickCrossLabel status6,
            FormLabel month7, TickCrossLabel status7, FormLabel month8, TickCrossLabel status8,
            FormLabel month9, TickCrossLabel status9, FormLabel month10, TickCrossLabel status10,
            FormLabel month11, TickCrossLabel status11, FormLabel month12, TickCrossLabel status12) {
        this.statusCaption = statusCaption;
        // Index i pairs a month label with its status label. Index 0 is the current month.
        this.months = new FormLabel[] {month1, month2, month3, month4, month5, month6,
            month7, month8, month9, month10, month11, month12};
        this.statuses = new TickCrossLabel[] {status1, status2, status3, status4, status5, status6,
            status7, status8, status9, status10, status11, status12};
    }

    @Override
    public void run() {
        SettingsDbManager.AccountCredentials credentials;
        try {
            // If the settings cannot be read, a database error is reported and no request is sent.
            credentials = ApiClient.getAccountCredentials();
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
            return;
        }
        try {
            // The month is taken once and used for both the request and the labels, so they still
            // match if the month rolls over during the request.
            YearMonth first = YearMonth.now();
            Subscriptions subscriptions = fetch(credentials.username(), credentials.password(), first);
            // Any outcome other than OK shows the refusal dialog and leaves the labels as they
            // were.
            if (subscriptions.outcome() != ApiClient.Outcome.OK) {
                ApiClient.showRefusal(subscriptions.outcome());
                return;
            }
            // The caption time is taken on the worker once the answer arrives, in the default
            // locale's short date and time style.
            String retrieved = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
            SwingUtilities.invokeLater(() -> {
                for (int i = 0; i < MONTHS; i++) {
                    YearMonth month = first.plusMonths(i);
                    // The month name comes from the default locale. For example, if first is
                    // November, then i = 2 gives January of the following year.
                    months[i].setText(month.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.getYear());
                    if (subscriptions.subscribed()[i]) {
                        statuses[i].showTick();
                    } else {
                        statuses[i].showCross();
                    }
                }
                statusCaption.setText(MessageFormat.format(JeylaStudio.getResourceBundle()
                        .getString("settings.label.subscriptions.appointmentReminders.emailReminder.statusRetrieved"), retrieved));
                statusCaption.flash();
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        } catch (Exception ex) {
            ErrorHandler.handleApiError(ex, null);
        }
    }

    /**
     * The subscription status of first and the eleven months after it, in that order. The service
     * answers a line a month, "yyyy-MM=subscribed" or "yyyy-MM=unsubscribed"; a month missing from
     * the answer is an IOException.
     */
    static Subscriptions fetch(String username, String password, YearMonth first) throws IOException {
        // The fields are sent in this order: username, password, "from" as yyyy-MM from
        // YearMonth.toString, then "months".
        Map<String, String> fields = ApiClient.accountFields(username, password);
        fields.put("from", first.toString());
        fields.put("months", String.valueOf(MONTHS));
        ApiClient.Response response = ApiClient.post("/subscriptions/reminders", fields);
        ApiClient.Outcome outcome = response.outcome();
        boolean[] subscribed = new boolean[MONTHS];
        // For REFUSED or UNPAID the array is left all false, and run never reads it.
        if (outcome == ApiClient.Outcome.OK) {
            for (int i = 0; i < MONTHS; i++) {
                // Each month is looked up by its yyyy-MM key. Only the exact value "subscribed"
                // counts as subscribed, so "unsubscribed" or "Subscribed" both give false. A
                // missing key throws from require and ends in run's error handler.
                subscribed[i] = "subscribed".equals(response.require(first.plusMonths(i).toString()));
            }
        }
        return new Subscriptions(outcome, subscribed);
    }
}
