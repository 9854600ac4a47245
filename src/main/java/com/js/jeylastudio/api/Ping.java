/*
 * Sends one GET that carries this build's version in the query string. It logs the result either
 * way.
 */
package com.js.jeylastudio.api;

import com.js.jeylastudio.JeylaStudio;

import java.util.logging.Level;

/**
 * Tells the web service at start-up that this version of the application is running. Nothing is
 * shown to the user; a failure is only logged.
 */
public class Ping implements Runnable {

    @Override
    public void run() {
        try {
            ApiClient.Response response = ApiClient.get("/ping?version=5.7.0");
            // This turns an unexpected status into an exception for the log. A 401 or 402 answer
            // still counts as answered.
            response.outcome();
            JeylaStudio.getLogger().info("Ping to web service answered.");
        } catch (Exception ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Ping to web service failed:{0}", ex.toString());
        }
    }
}
