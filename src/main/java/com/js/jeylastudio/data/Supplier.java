/*
 * Holds one supplier's name, street and mailing addresses, phone, fax, web and email details and a
 * deleted flag, all read and set through plain accessors. Every text field starts as an empty
 * string, and nothing is checked or formatted, so any text, including null, is stored as given.
 */
package com.js.jeylastudio.data;

/**
 * Stock supplier with address and contact details.
 */
public class Supplier {

    /**
     * Text id set by the caller; this class never creates one.
     */
    private String id = "";
    private String name = "";
    /**
     * Street address set; the mail set below is separate and never filled from it, so a supplier
     * with one address needs both sets written.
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
     * Numbers are kept as text, so spaces, plus signs and leading zeros stay as entered.
     */
    private String contactNumber = "";
    private String faxNumber = "";
    /**
     * Stored as typed; no scheme or format check is made.
     */
    private String webAddress = "";
    private String emailAddress = "";
    /**
     * Only a flag; setting it true keeps every other field, so a deleted supplier still returns
     * all its data.
     */
    private boolean deleted = false;

    public Supplier() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The identifier as shown to the user.
     */
    public String getDisplayId() {
        // Returns id unchanged, the same string as getId.
        return id;
    }

    @Override
    public String toString() {
        // Joins all fifteen fields with ", " in declaration order, ending with the deleted flag as
        // "true" or "false".
        return id + ", " + name + ", " + streetAddress + ", " + suburb + ", " + state + ", " + postcode + ", " + mailStreetAddress + ", " + mailSuburb + ", " + mailState + ", " + mailPostcode + ", " + contactNumber + ", " + faxNumber + ", " + webAddress + ", " + emailAddress + ", " + deleted;
    }
}
