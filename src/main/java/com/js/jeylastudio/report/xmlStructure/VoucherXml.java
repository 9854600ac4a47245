/*
 * Holds the values for one voucher as plain string fields and a Properties reference, each read
 * and written through its own getter and setter with no validation or defaults. getSource turns
 * the object into a javax.xml.transform Source by pairing a VoucherXmlReader with an
 * XmlInputSource built around this instance. A transformer given that SAXSource calls the reader's
 * parse method with that input. Any field left unset when the Source is built or consumed is null.
 */
package com.js.jeylastudio.report.xmlStructure;

import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlReader.VoucherXmlReader;
import com.js.jeylastudio.report.xmlReader.XmlInputSource;

import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

/**
 * Nothing here is final, so one instance can be refilled through its setters and converted again;
 * getSource can be called any number of times.
 */
public class VoucherXml {
    /**
     * Starts null and is only assigned through setProperties; nothing in this class reads it
     * except its getter.
     */
    private Properties properties;
    
    /**
     * The labels_ group and the data_ groups below are independent strings; each setter replaces
     * one value, and the object never checks that a label and its matching data field are both
     * set.
     */
    private String labels_title;
    private String labels_to;
    private String labels_message;
    private String labels_from;
    private String labels_expiry;
    private String labels_voucherNumber;
    
    /**
     * Amount, expiry and voucher number are kept as String, so any number or date formatting must
     * be done before the setter is called; the object stores and returns the text exactly as
     * given.
     */
    private String data_to;
    private String data_message;
    private String data_from;
    private String data_expiry;
    private String data_amount;
    private String data_voucherNumber;
    
    /**
     * The business details are flat fields rather than a nested object, so street, suburb, state
     * and postcode are each set separately, and any of them may stay null while the others are
     * filled.
     */
    private String data_businessDetails_name;
    private String data_businessDetails_address_street;
    private String data_businessDetails_address_suburb;
    private String data_businessDetails_address_state;
    private String data_businessDetails_address_postcode;
    private String data_businessDetails_phone;
    private String data_businessDetails_email;
    private String data_businessDetails_web;
    private String data_businessDetails_businessNumber;

    
    /**
     * Produces an xml Source by applying a custom xml reader to this Voucher Xml object.
     * @return xml Source
     */
    public Source getSource() {
        // A new reader and a new input source are built on every call, so two Sources returned by
        // separate calls never share a reader.
        return new SAXSource(new VoucherXmlReader(), new XmlInputSource(this));
    }


    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getLabels_title() {
        return labels_title;
    }

    public void setLabels_title(String labels_title) {
        this.labels_title = labels_title;
    }

    public String getLabels_to() {
        return labels_to;
    }

    public void setLabels_to(String labels_to) {
        this.labels_to = labels_to;
    }

    public String getLabels_message() {
        return labels_message;
    }

    public void setLabels_message(String labels_message) {
        this.labels_message = labels_message;
    }

    public String getLabels_from() {
        return labels_from;
    }

    public void setLabels_from(String labels_from) {
        this.labels_from = labels_from;
    }

    public String getLabels_expiry() {
        return labels_expiry;
    }

    public void setLabels_expiry(String labels_expiry) {
        this.labels_expiry = labels_expiry;
    }

    public String getLabels_voucherNumber() {
        return labels_voucherNumber;
    }

    public void setLabels_voucherNumber(String labels_voucherNumber) {
        this.labels_voucherNumber = labels_voucherNumber;
    }

    public String getData_to() {
        return data_to;
    }

    public void setData_to(String data_to) {
        this.data_to = data_to;
    }

    public String getData_message() {
        return data_message;
    }

    public void setData_message(String data_message) {
        this.data_message = data_message;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public String getData_expiry() {
        return data_expiry;
    }

    public void setData_expiry(String data_expiry) {
        this.data_expiry = data_expiry;
    }

    public String getData_amount() {
        return data_amount;
    }

    public void setData_amount(String data_amount) {
        this.data_amount = data_amount;
    }

    public String getData_voucherNumber() {
        return data_voucherNumber;
    }

    public void setData_voucherNumber(String data_voucherNumber) {
        this.data_voucherNumber = data_voucherNumber;
    }

    public String getData_businessDetails_name() {
        return data_businessDetails_name;
    }

    public void setData_businessDetails_name(String data_businessDetails_name) {
        this.data_businessDetails_name = data_businessDetails_name;
    }

    public String getData_businessDetails_address_street() {
        return data_businessDetails_address_street;
    }

    public void setData_businessDetails_address_street(String data_businessDetails_address_street) {
        this.data_businessDetails_address_street = data_businessDetails_address_street;
    }

    public String getData_businessDetails_address_suburb() {
        return data_businessDetails_address_suburb;
    }

    public void setData_businessDetails_address_suburb(String data_businessDetails_address_suburb) {
        this.data_businessDetails_address_suburb = data_businessDetails_address_suburb;
    }

    public String getData_businessDetails_address_state() {
        return data_businessDetails_address_state;
    }

    public void setData_businessDetails_address_state(String data_businessDetails_address_state) {
        this.data_businessDetails_address_state = data_businessDetails_address_state;
    }

    public String getData_businessDetails_address_postcode() {
        return data_businessDetails_address_postcode;
    }

    public void setData_businessDetails_address_postcode(String data_businessDetails_address_postcode) {
        this.data_businessDetails_address_postcode = data_businessDetails_address_postcode;
    }

    public String getData_businessDetails_phone() {
        return data_businessDetails_phone;
    }

    public void setData_businessDetails_phone(String data_businessDetails_phone) {
        this.data_businessDetails_phone = data_businessDetails_phone;
    }

    public String getData_businessDetails_email() {
        return data_businessDetails_email;
    }

    public void setData_businessDetails_email(String data_businessDetails_email) {
        this.data_businessDetails_email = data_businessDetails_email;
    }

    public String getData_businessDetails_web() {
        return data_businessDetails_web;
    }

    public void setData_businessDetails_web(String data_businessDetails_web) {
        this.data_businessDetails_web = data_businessDetails_web;
    }

    public String getData_businessDetails_businessNumber() {
        return data_businessDetails_businessNumber;
    }

    public void setData_businessDetails_businessNumber(String data_businessDetails_businessNumber) {
        this.data_businessDetails_businessNumber = data_businessDetails_businessNumber;
    }
    
}
