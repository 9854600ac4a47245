/*
 * Mutable client record filled field by field through setters. It holds a home and a separate
 * mailing address, contact and marketing preferences, loyalty points, active and deleted flags,
 * and an optional preferred staff member with that member's name. The text fields start blank, the
 * date fields start null, and a new client starts active and not deleted. `toString` lists most
 * fields but not all of them.
 */
package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * Client record. A blank staff id means the client has no preferred staff member.
 */
public class Client {

    /**
     * The id starts blank and `getDisplayId` returns it as it is.
     */
    private String id = "";
    private String title = "";
    private String firstName = "";
    private String lastName = "";
    private String streetAddress = "";
    private String suburb = "";
    private String state = "";
    private String postcode = "";
    /**
     * The mailing address is a separate set of four fields; nothing here copies the home address
     * into it.
     */
    private String mailStreetAddress = "";
    private String mailSuburb = "";
    private String mailState = "";
    private String mailPostcode = "";
    /**
     * The date of birth is null until set.
     */
    private Timestamp dob = null;
    /**
     * Stored as a short code that starts at 0.
     */
    private short sex = 0;
    private String contactPhone1 = "";
    private String contactPhone2 = "";
    private String emailAddress = "";
    private String occupation = "";
    /**
     * Both opt-outs default to false, so a new client receives marketing and reminders until a
     * setter changes them.
     */
    private boolean marketingOptOut = false;
    private boolean apptReminderOptOut = false;
    /**
     * Starts at 0 and is an int, so nothing here stops it from going negative.
     */
    private int loyaltyPoints = 0;
    /**
     * A new client is active and not deleted. The two flags are independent, so a deleted client
     * can still read as active.
     */
    private boolean active = true;
    private boolean deleted = false;
    /**
     * Unlike `ClientNote`, the creation time is not stamped on construction and stays null until
     * set.
     */
    private Timestamp creation = null;
    /**
     * The default blank id marks a client with no preferred staff member, so the staff name fields
     * are blank as well.
     */
    private String staffId = "";
    /**
     * The preferred staff member's names sit alongside the id for display, and nothing here keeps
     * them in step with it.
     */
    private String staffFirstName = "";
    private String staffLastname = "";

    public Client() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getMailStreetAddress() {
        return mailStreetAddress;
    }

    public void setMailStreetAddress(String mailStreetAddress) {
        this.mailStreetAddress = mailStreetAddress;
    }

    public String getMailSuburb() {
        return mailSuburb;
    }

    public void setMailSuburb(String mailSuburb) {
        this.mailSuburb = mailSuburb;
    }

    public String getMailState() {
        return mailState;
    }

    public void setMailState(String mailState) {
        this.mailState = mailState;
    }

    public String getMailPostcode() {
        return mailPostcode;
    }

    public void setMailPostcode(String mailPostcode) {
        this.mailPostcode = mailPostcode;
    }

    public Timestamp getDob() {
        return dob;
    }

    public void setDob(Timestamp dob) {
        this.dob = dob;
    }

    public short getSex() {
        return sex;
    }

    public void setSex(short sex) {
        this.sex = sex;
    }

    public String getContactPhone1() {
        return contactPhone1;
    }

    public void setContactPhone1(String contactPhone1) {
        this.contactPhone1 = contactPhone1;
    }

    public String getContactPhone2() {
        return contactPhone2;
    }

    public void setContactPhone2(String contactPhone2) {
        this.contactPhone2 = contactPhone2;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public boolean getMarketingOptOut() {
        return marketingOptOut;
    }

    public void setMarketingOptOut(boolean marketingOptOut) {
        this.marketingOptOut = marketingOptOut;
    }

    public boolean getApptReminderOptOut() {
        return apptReminderOptOut;
    }

    public void setApptReminderOptOut(boolean apptReminderOptOut) {
        this.apptReminderOptOut = apptReminderOptOut;
    }

    public int getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(int loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Timestamp getCreation() {
        return creation;
    }

    public void setCreation(Timestamp creation) {
        this.creation = creation;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffFirstName() {
        return staffFirstName;
    }

    public void setStaffFirstName(String staffFirstName) {
        this.staffFirstName = staffFirstName;
    }

    public String getStaffLastname() {
        return staffLastname;
    }

    public void setStaffLastname(String staffLastname) {
        this.staffLastname = staffLastname;
    }

    /**
     * The identifier as shown to the user.
     */
    public String getDisplayId() {
        // Returns the stored id unchanged, with no formatting applied.
        return id;
    }

    @Override
    public String toString() {
        // Ends with `staffId` and leaves out the creation time and both staff names, so those
        // fields never appear in this text.
        return id + ", " + title + ", " + firstName + ", " + lastName + ", " + streetAddress + ", " + suburb + ", " + state + ", " + postcode + ", " + mailStreetAddress + ", " + mailSuburb + ", " + mailState + ", " + mailPostcode + ", " + dob + ", " + sex + ", " + contactPhone1 + ", " + contactPhone2 + ", " + emailAddress + ", " + occupation + ", " + marketingOptOut + ", " + apptReminderOptOut + ", " + loyaltyPoints + ", " + active + ", " + deleted + ", " + staffId;
    }
}
