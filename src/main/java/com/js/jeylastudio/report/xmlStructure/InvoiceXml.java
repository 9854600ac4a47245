/*
 * Holds the text and values for one invoice and hands them to the XML pipeline through getSource.
 * Callers fill it with the setters and addSaleItem. getSource then pairs a new InvoiceXmlReader
 * with an XmlInputSource that wraps this same object, and returns the pair as a SAXSource that a
 * javax.xml.transform Transformer can read. The object is wrapped by reference, so changes made
 * before the transform runs show up in the output. Every scalar field is a String, so amounts and
 * dates arrive already formatted, and nothing here checks them or derives one from another.
 */
package com.js.jeylastudio.report.xmlStructure;

import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlReader.InvoiceXmlReader;
import com.js.jeylastudio.report.xmlReader.XmlInputSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;

public class InvoiceXml {
    /**
     * Stays null until setProperties is called; no default is applied here.
     */
    private Properties properties;
    /**
     * Fields fall into a labels_ group and a data_ group, and further underscores mark sub-groups
     * such as tableHeaders, subTotals and payment. Each field starts null and changes only through
     * its own setter.
     */
    private String labels_title;
    private String labels_invoiceNumber;
    private String labels_date;
    private String labels_page;
    private String labels_phone;
    private String labels_tableHeaders_code;
    private String labels_tableHeaders_item;
    private String labels_tableHeaders_qty;
    private String labels_tableHeaders_price;
    private String labels_tableHeaders_tax;
    private String labels_tableHeaders_total;
    private String labels_subTotals_title;
    private String labels_subTotals_totalDue;
    private String labels_subTotals_tax;
    private String labels_subTotals_rounding;
    private String labels_subTotals_tendered;
    private String labels_subTotals_balance;
    private String labels_subTotals_change;
    private String labels_payment_cash;
    private String labels_payment_credit;
    private String labels_payment_debit;
    private String labels_payment_voucher;
    private String labels_payment_cheque;
    /**
     * The business address is kept as four separate parts; no combined address string exists here.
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
    private String data_invoiceNumber;
    private String data_date;
    /**
     * The amounts are separate strings: setting data_total does not update data_tax, data_balance
     * or any payment field, so the caller must keep them consistent.
     */
    private String data_total;
    private String data_tax;
    private String data_rounding;    
    private String data_tendered;
    private String data_balance;
    private String data_change;
    private String data_cash;
    private String data_credit;
    private String data_debit;
    private String data_voucher;
    private String data_cheque;    
    /**
     * Sale lines kept in insertion order. The field is final, so the list is never replaced; it
     * only grows through addSaleItem or through the list that getData_saleItems returns.
     */
    private final List<Map<String, String>> data_saleItems = new ArrayList<>();

    /**
     * Creates a new reader on each call, so each returned Source can be used on its own. When a
     * Transformer reads a SAXSource, it asks that reader to parse the wrapped input, and this is
     * how the invoice reaches InvoiceXmlReader.
     */
    public Source getSource(){
        InvoiceXmlReader reader = new InvoiceXmlReader();
        InputSource input = new XmlInputSource(this);
        return new SAXSource(reader, input);
    }
    
    /**
     * Each call appends one new HashMap with the fixed keys code, item, comment, qty, price, tax
     * and total, and itemDesc is stored under the key item. Duplicate lines stay as separate
     * entries, and null arguments are stored as null values. HashMap order is not defined, so
     * consumers should read entries by key. Example: addSaleItem("A1", "Cut", null, "1", "30.00",
     * "3.00", "33.00") appends a map whose item is Cut and whose comment is null.
     */
    public void addSaleItem(String code, String itemDesc, String comment, String qty, String price, String tax, String total){
        Map<String, String> item = new HashMap<>();
        item.put("code", code);
        item.put("item", itemDesc);       
        item.put("comment", comment);
        item.put("qty", qty);
        item.put("price", price);
        item.put("tax", tax);
        item.put("total", total);
        data_saleItems.add(item);
    }  
    
    /**
     * Returns the stored Properties reference as set, or null if setProperties was never called.
     */
    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }    

    /**
     * From here to getLabels_payment_cheque, the getters return the label fields unchanged, or
     * null for any field never set.
     */
    public String getLabels_title() {
        return labels_title;
    }

    public String getLabels_invoiceNumber() {
        return labels_invoiceNumber;
    }

    public String getLabels_date() {
        return labels_date;
    }

    public String getLabels_page() {
        return labels_page;
    }

    public String getLabels_phone() {
        return labels_phone;
    }

    public String getLabels_tableHeaders_code() {
        return labels_tableHeaders_code;
    }

    public String getLabels_tableHeaders_item() {
        return labels_tableHeaders_item;
    }

    public String getLabels_tableHeaders_qty() {
        return labels_tableHeaders_qty;
    }

    public String getLabels_tableHeaders_price() {
        return labels_tableHeaders_price;
    }

    public String getLabels_tableHeaders_tax() {
        return labels_tableHeaders_tax;
    }

    public String getLabels_tableHeaders_total() {
        return labels_tableHeaders_total;
    }

    public String getLabels_subTotals_title() {
        return labels_subTotals_title;
    }

    public String getLabels_subTotals_totalDue() {
        return labels_subTotals_totalDue;
    }

    public String getLabels_subTotals_tax() {
        return labels_subTotals_tax;
    }

    public String getLabels_subTotals_rounding() {
        return labels_subTotals_rounding;
    }      
 
    public String getLabels_subTotals_tendered() {
        return labels_subTotals_tendered;
    }

    public String getLabels_subTotals_balance() {
        return labels_subTotals_balance;
    }

    public String getLabels_subTotals_change() {
        return labels_subTotals_change;
    }

    public String getLabels_payment_cash() {
        return labels_payment_cash;
    }

    public String getLabels_payment_credit() {
        return labels_payment_credit;
    }

    public String getLabels_payment_debit() {
        return labels_payment_debit;
    }

    public String getLabels_payment_voucher() {
        return labels_payment_voucher;
    }

    public String getLabels_payment_cheque() {
        return labels_payment_cheque;
    }
    
    /**
     * Business-detail getters; each address part comes back on its own.
     */
    public String getData_businessDetails_name() {
        return data_businessDetails_name;
    }

    public String getData_businessDetails_address_street() {
        return data_businessDetails_address_street;
    }

    public String getData_businessDetails_address_suburb() {
        return data_businessDetails_address_suburb;
    }

    public String getData_businessDetails_address_state() {
        return data_businessDetails_address_state;
    }

    public String getData_businessDetails_address_postcode() {
        return data_businessDetails_address_postcode;
    }

    public String getData_businessDetails_phone() {
        return data_businessDetails_phone;
    }

    public String getData_businessDetails_email() {
        return data_businessDetails_email;
    }

    public String getData_businessDetails_web() {
        return data_businessDetails_web;
    }

    public String getData_businessDetails_businessNumber() {
        return data_businessDetails_businessNumber;
    }    

    /**
     * Invoice value getters, returned exactly as the caller set them.
     */
    public String getData_invoiceNumber() {
        return data_invoiceNumber;
    }

    public String getData_date() {
        return data_date;
    }

    public String getData_total() {
        return data_total;
    }

    public String getData_tax() {
        return data_tax;
    }

    public String getData_rounding() {
        return data_rounding;
    }

    public String getData_tendered() {
        return data_tendered;
    }

    public String getData_balance() {
        return data_balance;
    }

    public String getData_change() {
        return data_change;
    }

    public String getData_cash() {
        return data_cash;
    }

    public String getData_credit() {
        return data_credit;
    }

    public String getData_debit() {
        return data_debit;
    }

    public String getData_voucher() {
        return data_voucher;
    }

    public String getData_cheque() {
        return data_cheque;
    }

    /**
     * Returns the live list, not a copy, so anything the caller adds or removes changes the sale
     * lines that getSource later sees.
     */
    public List<Map<String, String>> getData_saleItems() {
        return data_saleItems;
    }

    /**
     * From here on, each setter overwrites one field and accepts null; nothing is validated or
     * trimmed.
     */
    public void setLabels_title(String labels_title) {
        this.labels_title = labels_title;
    }

    public void setLabels_invoiceNumber(String labels_invoiceNumber) {
        this.labels_invoiceNumber = labels_invoiceNumber;
    }

    public void setLabels_date(String labels_date) {
        this.labels_date = labels_date;
    }
    
    public void setLabels_page(String labels_page) {
        this.labels_page = labels_page;
    }

    public void setLabels_phone(String labels_phone) {
        this.labels_phone = labels_phone;
    }

    public void setLabels_tableHeaders_code(String labels_tableHeaders_code) {
        this.labels_tableHeaders_code = labels_tableHeaders_code;
    }

    public void setLabels_tableHeaders_item(String labels_tableHeaders_item) {
        this.labels_tableHeaders_item = labels_tableHeaders_item;
    }

    public void setLabels_tableHeaders_qty(String labels_tableHeaders_qty) {
        this.labels_tableHeaders_qty = labels_tableHeaders_qty;
    }

    public void setLabels_tableHeaders_price(String labels_tableHeaders_price) {
        this.labels_tableHeaders_price = labels_tableHeaders_price;
    }

    public void setLabels_tableHeaders_tax(String labels_tableHeaders_tax) {
        this.labels_tableHeaders_tax = labels_tableHeaders_tax;
    }

    public void setLabels_tableHeaders_total(String labels_tableHeaders_total) {
        this.labels_tableHeaders_total = labels_tableHeaders_total;
    }

    public void setLabels_subTotals_title(String labels_subTotals_title) {
        this.labels_subTotals_title = labels_subTotals_title;
    }

    public void setLabels_subTotals_totalDue(String labels_subTotals_totalDue) {
        this.labels_subTotals_totalDue = labels_subTotals_totalDue;
    }

    public void setLabels_subTotals_tax(String labels_subTotals_tax) {
        this.labels_subTotals_tax = labels_subTotals_tax;
    }

    public void setLabels_subTotals_rounding(String labels_subTotals_rounding) {
        this.labels_subTotals_rounding = labels_subTotals_rounding;
    }    
    
    public void setLabels_subTotals_tendered(String labels_subTotals_tendered) {
        this.labels_subTotals_tendered = labels_subTotals_tendered;
    }

    public void setLabels_subTotals_balance(String labels_subTotals_balance) {
        this.labels_subTotals_balance = labels_subTotals_balance;
    }

    public void setLabels_subTotals_change(String labels_subTotals_change) {
        this.labels_subTotals_change = labels_subTotals_change;
    }

    public void setLabels_payment_cash(String labels_payment_cash) {
        this.labels_payment_cash = labels_payment_cash;
    }

    public void setLabels_payment_credit(String labels_payment_credit) {
        this.labels_payment_credit = labels_payment_credit;
    }

    public void setLabels_payment_debit(String labels_payment_debit) {
        this.labels_payment_debit = labels_payment_debit;
    }

    public void setLabels_payment_voucher(String labels_payment_voucher) {
        this.labels_payment_voucher = labels_payment_voucher;
    }

    public void setLabels_payment_cheque(String labels_payment_cheque) {
        this.labels_payment_cheque = labels_payment_cheque;
    }

    /**
     * Business-detail setters; the caller sets each address part on its own.
     */
    public void setData_businessDetails_name(String data_businessDetails_name) {
        this.data_businessDetails_name = data_businessDetails_name;
    }

    public void setData_businessDetails_address_street(String data_businessDetails_address_street) {
        this.data_businessDetails_address_street = data_businessDetails_address_street;
    }

    public void setData_businessDetails_address_suburb(String data_businessDetails_address_suburb) {
        this.data_businessDetails_address_suburb = data_businessDetails_address_suburb;
    }

    public void setData_businessDetails_address_state(String data_businessDetails_address_state) {
        this.data_businessDetails_address_state = data_businessDetails_address_state;
    }

    public void setData_businessDetails_address_postcode(String data_businessDetails_address_postcode) {
        this.data_businessDetails_address_postcode = data_businessDetails_address_postcode;
    }

    public void setData_businessDetails_phone(String data_businessDetails_phone) {
        this.data_businessDetails_phone = data_businessDetails_phone;
    }

    public void setData_businessDetails_email(String data_businessDetails_email) {
        this.data_businessDetails_email = data_businessDetails_email;
    }

    public void setData_businessDetails_web(String data_businessDetails_web) {
        this.data_businessDetails_web = data_businessDetails_web;
    }

    public void setData_businessDetails_businessNumber(String data_businessDetails_businessNumber) {
        this.data_businessDetails_businessNumber = data_businessDetails_businessNumber;
    }    

    /**
     * Invoice value setters. The amount fields take ready-made text, so any rounding or currency
     * formatting must be done before these calls.
     */
    public void setData_invoiceNumber(String data_invoiceNumber) {
        this.data_invoiceNumber = data_invoiceNumber;
    }

    public void setData_date(String data_date) {
        this.data_date = data_date;
    }

    public void setData_total(String data_total) {
        this.data_total = data_total;
    }

    public void setData_tax(String data_tax) {
        this.data_tax = data_tax;
    }

    /**
     * The rounding text is stored as given; nothing here applies it to data_total.
     */
    public void setData_rounding(String data_rounding) {
        this.data_rounding = data_rounding;
    }      
    
    public void setData_tendered(String data_tendered) {
        this.data_tendered = data_tendered;
    }

    public void setData_balance(String data_balance) {
        this.data_balance = data_balance;
    }

    public void setData_change(String data_change) {
        this.data_change = data_change;
    }

    public void setData_cash(String data_cash) {
        this.data_cash = data_cash;
    }

    public void setData_credit(String data_credit) {
        this.data_credit = data_credit;
    }

    public void setData_debit(String data_debit) {
        this.data_debit = data_debit;
    }

    public void setData_voucher(String data_voucher) {
        this.data_voucher = data_voucher;
    }

    /**
     * Last setter; sale lines have no setter and are added only through addSaleItem or through the
     * list from getData_saleItems.
     */
    public void setData_cheque(String data_cheque) {
        this.data_cheque = data_cheque;
    }
    
}
