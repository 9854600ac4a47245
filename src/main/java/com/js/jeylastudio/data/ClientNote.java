/*
 * Mutable record of one note kept against a client, with subject, content, an importance level and
 * an alert flag. The creation time is stamped on construction and replaced through its setter when
 * a stored note is read back.
 */
package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * A note kept against a client. An alert note is shown when the client books.
 */
public class ClientNote {

    private String clientNoteId = "";
    private String clientId = "";
    private String subject = "";
    private String content = "";
    /**
     * Importance is a short that starts at 0, and alert starts false, so a new note does not raise
     * an alert.
     */
    private short importance = 0;
    private boolean alert = false;
    /**
     * A new note is stamped with the construction moment. The setter replaces that stamp with a
     * stored time.
     */
    private Timestamp creation = new Timestamp(System.currentTimeMillis());

    public ClientNote() {
    }

    public String getClientNoteId() {
        return clientNoteId;
    }

    public void setClientNoteId(String clientNoteId) {
        this.clientNoteId = clientNoteId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public short getImportance() {
        return importance;
    }

    public void setImportance(short importance) {
        this.importance = importance;
    }

    public boolean getAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public Timestamp getCreation() {
        return creation;
    }

    public void setCreation(Timestamp creation) {
        this.creation = creation;
    }

    @Override
    public String toString() {
        // Fields are joined with ", " in declaration order, from note id to creation time.
        return clientNoteId + ", " + clientId + ", " + subject + ", " + content + ", " + importance + ", " + alert + ", " + creation;
    }
}
