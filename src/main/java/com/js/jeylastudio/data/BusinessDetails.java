/*
 * Mutable holder of the business name, address and contact lines printed on invoices and vouchers.
 * Every field starts blank rather than null, so a field that was never set prints as empty text
 * instead of failing. `toString` joins all nine fields with ", " in declaration order.
 */
package com.js.jeylastudio.data;

/**
 * The business name, address and contact details printed on invoices and vouchers.
 */
public class BusinessDetails {

    /**
     * The default is blank, not null, so a business with no stored details still yields printable
     * empty strings.
     */
    private String name = "";
    private String streetAddress = "";
    private String suburb = "";
    private String state = "";
    private String postcode = "";
    private String contactNumber = "";
    /**
     * The business number is kept as text, so any leading zeros or spaces are preserved as
     * entered.
     */
    private String businessNumber = "";
    private String webAddress = "";
    private String emailAddress = "";

    public BusinessDetails() {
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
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

    @Override
    public String toString() {
        // The order runs from name through address and contact number to business number, web
        // address and email. A blank field leaves an empty slot between two commas.
        return name + ", " + streetAddress + ", " + suburb + ", " + state + ", " + postcode + ", " + contactNumber + ", " + businessNumber + ", " + webAddress + ", " + emailAddress;
    }
}
