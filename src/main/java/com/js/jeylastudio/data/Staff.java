/*
 * Holds one staff member's personal, address, contact, emergency and work settings as plain fields
 * with getters and setters and no checks on any value. Text fields start empty, the two timestamps
 * start null, the numeric codes start at 0 except chargeBand at 1, and active starts true with
 * deleted false. getDisplayId and getFullName derive display text from the stored fields, and
 * toString writes most fields as one comma-separated line.
 */
package com.js.jeylastudio.data;

import java.sql.Timestamp;

/**
 * Staff member record. The charge band (1 to 3) selects the duration and price band of
 * the services the staff member does.
 */
public class Staff {

    private String id = "";
    private String title = "";
    private String firstName = "";
    private String secondName = "";
    /**
     * Home address set; the mail fields below are a separate set, and nothing copies one into the
     * other, so both must be written when they are the same.
     */
    private String streetAddress = "";
    private String suburb = "";
    private String state = "";
    private String postcode = "";
    private String mailStreetAddress = "";
    private String mailSuburb = "";
    private String mailState = "";
    private String mailPostcode = "";
    /**
     * Null until set; callers reading it must handle null, and toString then prints "null".
     */
    private Timestamp dob = null;
    /**
     * Stored as a bare short code with 0 as the default; this class gives no meaning to any value.
     */
    private short sex = 0;
    /**
     * Phone numbers are text, so spaces and leading zeros stay as entered.
     */
    private String homePhone = "";
    private String mobilePhone = "";
    private String emailAddress = "";
    private String iceName = "";
    private String iceContact = "";
    /**
     * Held as a short, so only values from -32768 to 32767 fit, and the leading zeros of a typed
     * PIN are lost.
     */
    private short securityPin = 0;
    /**
     * Defaults to band 1; setChargeBand accepts any short, so keeping it within the bands the
     * services define is left to the caller.
     */
    private short chargeBand = 1;
    private int displayOrder = 0;
    /**
     * active and deleted are separate flags; setting one never changes the other.
     */
    private boolean active = true;
    private boolean deleted = false;
    /**
     * Null until set; unlike StaffNote, no default time is assigned here.
     */
    private Timestamp creation = null;

    public Staff() {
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

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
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

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getIceName() {
        return iceName;
    }

    public void setIceName(String iceName) {
        this.iceName = iceName;
    }

    public String getIceContact() {
        return iceContact;
    }

    public void setIceContact(String iceContact) {
        this.iceContact = iceContact;
    }

    public short getSecurityPin() {
        return securityPin;
    }

    public void setSecurityPin(short securityPin) {
        this.securityPin = securityPin;
    }

    public short getChargeBand() {
        return chargeBand;
    }

    public void setChargeBand(short chargeBand) {
        this.chargeBand = chargeBand;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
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

    /**
     * The identifier as shown to the user.
     */
    public String getDisplayId() {
        // Returns id unchanged, so it always equals getId.
        return id;
    }

    /**
     * First and second name separated by a space.
     */
    public String getFullName() {
        // Always inserts one space, so an empty second name leaves a trailing space: "Ann" and ""
        // give "Ann ".
        return firstName + " " + secondName;
    }

    @Override
    public String toString() {
        // Joined with ", " in field order; securityPin and creation are not included, and a null
        // dob prints as "null".
        return id + ", " + title + ", " + firstName + ", " + secondName + ", " + streetAddress + ", " + suburb + ", " + state + ", " + postcode + ", " + mailStreetAddress + ", " + mailSuburb + ", " + mailState + ", " + mailPostcode + ", " + dob + ", " + sex + ", " + homePhone + ", " + mobilePhone + ", " + emailAddress + ", " + iceName + ", " + iceContact + ", " + chargeBand + ", " + displayOrder + ", " + active + ", " + deleted;
    }
}
