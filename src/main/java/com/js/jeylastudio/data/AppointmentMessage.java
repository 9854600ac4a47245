/*
 * Mutable record of one staff note on an appointment day. The ids and text fields start blank and
 * the note date starts null. The creation time is set on construction and replaced when a stored
 * note is read back through its setter. `toString` lists the fields in declaration order.
 */
package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * A note written by a staff member against an appointment day.
 */
public class AppointmentMessage {

    /**
     * The id starts blank, so a note that has not been stored has no id.
     */
    private String messageId = "";
    private String staffId = "";
    /**
     * Null until set, and `toString` then prints "null".
     */
    private Timestamp noteDate = null;
    private String subject = "";
    private String content = "";
    // A new note is stamped with the moment it is made; notes read back carry their stored time.
    private Timestamp creation = new Timestamp(System.currentTimeMillis());

    public AppointmentMessage() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public Timestamp getNoteDate() {
        return noteDate;
    }

    public void setNoteDate(Timestamp noteDate) {
        this.noteDate = noteDate;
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

    public Timestamp getCreation() {
        return creation;
    }

    public void setCreation(Timestamp creation) {
        this.creation = creation;
    }

    @Override
    public String toString() {
        // Fields are joined with ", " in declaration order, ending with the creation time.
        return messageId + ", " + staffId + ", " + noteDate + ", " + subject + ", " + content + ", " + creation;
    }
}
