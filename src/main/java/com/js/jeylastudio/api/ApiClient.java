/*
 * Sends form-encoded requests to the web service and turns each plain-text answer into a Response.
 * A caller then turns that Response into an Outcome or an IOException. The Runnable jobs in this
 * package call get or post, then outcome and require. They use the package-private helpers for the
 * stored account fields and for the dialogs that end a job on the event thread. Every request
 * opens and disconnects its own connection. The only shared input is the base address property.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Talks to the web service. The base address is read from the system property
 * {@code js.api.url} on every request and defaults to {@code http://localhost:8765}. Requests are
 * form encoded; answers are plain text, one {@code key=value} pair a line.
 */
public class ApiClient {

    /**
     * getBaseUrl reads this property on every request, so setting it at run time redirects all
     * later requests.
     */
    public static final String URL_PROPERTY = "js.api.url";
    public static final String DEFAULT_URL = "http://localhost:8765";

    /**
     * Both timeouts are in milliseconds. A timeout leaves send as an IOException, which the jobs
     * report like any other failure.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * How the service answered a request it understood. Any other answer is an IOException.
     */
    public enum Outcome {
        /** HTTP 200: done. */
        OK,
        /** HTTP 401: the account credentials were refused. */
        REFUSED,
        /** HTTP 402: the account holds no paid subscription for what was asked. */
        UNPAID
    }

    /**
     * The status code and the key=value pairs of an answer.
     */
    public record Response(int status, Map<String, String> values) {

        /**
         * Only 200, 401 and 402 are accepted. For example, a 500 answer whose body holds "error=db
         * down" throws "Unexpected answer from service: HTTP 500 db down".
         */
        public Outcome outcome() throws IOException {
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                    return Outcome.OK;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    return Outcome.REFUSED;
                case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                    return Outcome.UNPAID;
                default:
                    throw new IOException("Unexpected answer from service: HTTP " + status
                            + (values.containsKey("error") ? " " + values.get("error") : ""));
            }
        }

        /**
         * The value under key; an answer without it is an IOException.
         */
        public String require(String key) throws IOException {
            // A key that is present with an empty value, as in the line "version=", returns "" and
            // does not throw.
            String value = values.get(key);
            if (value == null) {
                throw new IOException("Service answer has no " + key);
            }
            return value;
        }
    }

    public static String getBaseUrl() {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static Response get(String path) throws IOException {
        return send("GET", path, null);
    }

    /**
     * Posts the fields form encoded, in their iteration order.
     */
    public static Response post(String path, Map<String, String> fields) throws IOException {
        // A null value is sent as an empty string. Pairs follow the map's iteration order, which
        // is why accountFields uses a LinkedHashMap.
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            pairs.add(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), StandardCharsets.UTF_8));
        }
        return send("POST", path, String.join("&", pairs).getBytes(StandardCharsets.UTF_8));
    }

    private static Response send(String method, String path, byte[] body) throws IOException {
        // The path is appended as given, query string included, so any query value in it must
        // already be encoded.
        HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestProperty("Accept", "text/plain");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // When the status is 400 or above, the body is read from the error stream. That stream
            // can be null when there is no body, and values then stays empty.
            int status = conn.getResponseCode();
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            Map<String, String> values = new HashMap<>();
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines without "=" or starting with "=" are skipped. Only the first "="
                        // splits a line, so "a=b=c" gives key "a" and value "b=c". A repeated key
                        // keeps its last value.
                        int eq = line.indexOf('=');
                        if (eq > 0) {
                            values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                        }
                    }
                }
            }
            return new Response(status, values);
        } finally {
            // The connection is disconnected on every path, including a failed write or read.
            conn.disconnect();
        }
    }

    /**
     * The subscription account stored in settings, which the account requests send.
     */
    static SettingsDbManager.AccountCredentials getAccountCredentials() throws Exception {
        // A settings database failure propagates from here, before any request is made. The jobs
        // report it as a database error.
        return new SettingsDbManager.AccountCredentials(SettingsDbManager.getAccountUsername(),
                SettingsDbManager.getAccountPassword());
    }

    /**
     * Form fields that start with the account's username and password.
     */
    static Map<String, String> accountFields(String username, String password) {
        // Callers add their own fields after these two, so the username and password always come
        // first in the body.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", username);
        fields.put("password", password);
        return fields;
    }

    /**
     * Shows a one-button dialog on the event thread, shading the window while it is open and
     * hiding the wait pane that the caller put up.
     */
    static void showDialog(String title, String message, String icon) {
        // Everything runs later on the event thread, and this call returns at once to the worker.
        // The caller's wait pane is hidden before the shading pane is shown.
        SwingUtilities.invokeLater(() -> {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new FormDialog(title, message, ImageLoader.getIcon(icon), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
        });
    }

    /**
     * Tells the user the stored account was refused (401) or holds no subscription (402).
     */
    static void showRefusal(Outcome outcome) {
        // Every outcome other than REFUSED gets the not-subscribed message, UNPAID included.
        String appName = JeylaStudio.getResourceBundle().getString("studiojey.applicationName");
        if (outcome == Outcome.REFUSED) {
            showDialog(JeylaStudio.getResourceBundle().getString("studiojey.api.credentialsRefused.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.api.credentialsRefused.msg"),
                            appName,
                            JeylaStudio.getResourceBundle().getString("studiojey.screen.settings")),
                    "warningIcon.svg");
        } else {
            showDialog(JeylaStudio.getResourceBundle().getString("studiojey.api.notSubscribed.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.api.notSubscribed.msg"),
                            appName),
                    "warningIcon.svg");
        }
    }
}
