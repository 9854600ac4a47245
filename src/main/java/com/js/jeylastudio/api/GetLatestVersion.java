/*
 * Fetches the latest released version string and records it only when
 * JsUtils.isNewVersionAvailable says it is newer. fetchLatestVersion is shared with
 * CheckForUpdates.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.util.JsUtils;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Asks the web service at start-up for the latest released version. When it is newer than this
 * one it is kept in {@link JeylaStudio#setLatestVersion(String)}, which the welcome screen's
 * alerts announce. A failure is only logged.
 */
public class GetLatestVersion implements Runnable {

    @Override
    public void run() {
        try {
            String version = fetchLatestVersion();
            JeylaStudio.getLogger().log(Level.INFO, "Latest version available is {0}.", version);
            if (JsUtils.isNewVersionAvailable(version)) {
                JeylaStudio.setLatestVersion(version);
            }
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to get the latest version:{0}", ex.toString());
        }
    }

    /**
     * The latest version as "major.minor.bug".
     */
    static String fetchLatestVersion() throws IOException {
        ApiClient.Response response = ApiClient.get("/version/latest");
        // This call is made only for its exception: it throws on any status other than 200, 401 or
        // 402. A 401 or 402 answer passes, and then require throws unless the answer has a
        // version.
        response.outcome();
        return response.require("version");
    }
}
