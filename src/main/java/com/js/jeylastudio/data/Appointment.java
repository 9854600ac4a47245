/*
 * Mutable record of one appointment, filled field by field through setters and read back through
 * getters. Every text field starts blank, the timestamps start null, and the counts, price and
 * flags start at zero or false. So a freshly built appointment is neither complete nor invoiced,
 * not reminded and not checked in. Only the id is given a value on construction. `toString` lists
 * every field in declaration order.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Appointment record: the service booked for a client (or a walk-in) with a staff member
 * between two times. A blank client id marks a walk-in, whose name and contact details are
 * held in the walk-in fields. Status 2 is complete and 4 is invoiced.
 */
public class Appointment {

    // A new appointment is identified by the clock millisecond it was created in; callers that
    // create several in a row pause a millisecond between them.
    private String id = String.valueOf(System.currentTimeMillis());
    /**
     * Service, staff and client ids default to blank rather than null, so a new appointment reads
     * as a walk-in until a client id is set.
     */
    private String serviceId = "";
    private String staffId = "";
    private String clientId = "";
    /**
     * Both times stay null until set, and `toString` prints them as "null". Nothing here checks
     * that the end comes after the start.
     */
    private Timestamp startTimeStamp = null;
    private Timestamp endTimeStamp = null;
    private boolean staffRequest = false;
    /**
     * Starting at 0 keeps a new appointment out of both the complete (2) and the invoiced (4)
     * states.
     */
    private short status = 0;
    private boolean reminded = false;
    /**
     * The walk-in name and contact fields carry meaning only while the client id is blank; for a
     * booked client they stay at their blank defaults unless set.
     */
    private String walkinFirstName = "";
    private String walkinLastName = "";
    private String walkinContactNbr = "";
    private String walkinEmail = "";
    private String note = "";
    private int duration = 0;
    /**
     * The quote defaults to `BigDecimal.ZERO` rather than null, so price sums can start from a new
     * appointment without a null check.
     */
    private BigDecimal quotePrice = BigDecimal.ZERO;
    private boolean checkedIn = false;

    public Appointment() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Timestamp getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(Timestamp startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public Timestamp getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(Timestamp endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public boolean getStaffRequest() {
        return staffRequest;
    }

    public void setStaffRequest(boolean staffRequest) {
        this.staffRequest = staffRequest;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public boolean getReminded() {
        return reminded;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public String getWalkinFirstName() {
        return walkinFirstName;
    }

    public void setWalkinFirstName(String walkinFirstName) {
        this.walkinFirstName = walkinFirstName;
    }

    public String getWalkinLastName() {
        return walkinLastName;
    }

    public void setWalkinLastName(String walkinLastName) {
        this.walkinLastName = walkinLastName;
    }

    public String getWalkinContactNbr() {
        return walkinContactNbr;
    }

    public void setWalkinContactNbr(String walkinContactNbr) {
        this.walkinContactNbr = walkinContactNbr;
    }

    public String getWalkinEmail() {
        return walkinEmail;
    }

    public void setWalkinEmail(String walkinEmail) {
        this.walkinEmail = walkinEmail;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public BigDecimal getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(BigDecimal quotePrice) {
        this.quotePrice = quotePrice;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    @Override
    public String toString() {
        // Fields are joined with ", " in declaration order, from id through to checkedIn. A blank
        // field shows as an empty slot between two commas.
        return id + ", " + serviceId + ", " + staffId + ", " + clientId + ", " + startTimeStamp + ", " + endTimeStamp + ", " + staffRequest + ", " + status + ", " + reminded + ", " + walkinFirstName + ", " + walkinLastName + ", " + walkinContactNbr + ", " + walkinEmail + ", " + note + ", " + duration + ", " + quotePrice + ", " + checkedIn;
    }
}
