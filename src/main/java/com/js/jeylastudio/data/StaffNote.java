/*
 * Holds one note about a staff member, tied to it by staffId, with a subject, body text,
 * importance code and creation time, all read and set through plain getters and setters.
 */
package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * A note kept against a staff member.
 */
public class StaffNote {

    private String staffNoteId = "";
    /**
     * Plain id text; no check is made here that it matches any staff record.
     */
    private String staffId = "";
    private String subject = "";
    private String content = "";
    /**
     * Stored as a bare short with default 0; this class gives the values no meaning or order.
     */
    private short importance = 0;
    /**
     * Set to the moment the object is built, so a note has a time even if setCreation is never
     * called; setCreation replaces it and can also set null.
     */
    private Timestamp creation = new Timestamp(System.currentTimeMillis());

    public StaffNote() {
    }

    public String getStaffNoteId() {
        return staffNoteId;
    }

    public void setStaffNoteId(String staffNoteId) {
        this.staffNoteId = staffNoteId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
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

    public Timestamp getCreation() {
        return creation;
    }

    public void setCreation(Timestamp creation) {
        this.creation = creation;
    }

    @Override
    public String toString() {
        return staffNoteId + ", " + staffId + ", " + subject + ", " + content + ", " + importance + ", " + creation;
    }
}
