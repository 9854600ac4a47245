/*
 * Holds one welcome-screen alert as fixed text and colours. Values are set only by the
 * constructors and there are no setters, so the title colour is always white.
 */
package com.js.jeylastudio.data;

import java.awt.Color;

/**
 * A message shown on the welcome screen: a title and a message, each drawn in its own colour.
 */
public class AlertMessage {

    private String title;
    private String message;
    private Color titleColour = Color.WHITE;
    private Color messageColour = Color.WHITE;

    /**
     * Both title and message are drawn in white.
     */
    public AlertMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * The title is drawn in white and the message in the given colour.
     */
    public AlertMessage(String title, String message, Color messageColour) {
        this(title, message);
        // Delegating first sets the title and message through the two-argument constructor, then
        // only the message colour is replaced.
        this.messageColour = messageColour;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Color getTitleColour() {
        return titleColour;
    }

    public Color getMessageColour() {
        return messageColour;
    }
}
