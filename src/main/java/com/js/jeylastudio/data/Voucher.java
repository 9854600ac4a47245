/*
 * Stores a voucher's values with no checks; the money fields start at zero and both dates start
 * null, so code reading the dates must handle null. getFormattedAmount turns amount into currency
 * text for the current locale, and toString joins the values into one line.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.time.LocalDateTime;

/**
 * Gift voucher sold on a sale: to, message and from text, amount, issue and expiry date,
 * and the staff member who sold it.
 */
public class Voucher {

    private String id = "";
    private String issueSaleId = "";
    private String toField = "";
    private String messageField = "";
    private String fromField = "";
    /**
     * Kept apart from price and tax; no code here derives any one of them from the others.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    /**
     * Null until set; nothing checks that expiryDate falls after issueDate.
     */
    private LocalDateTime issueDate = null;
    private LocalDateTime expiryDate = null;
    /**
     * staffId and staffName are stored separately; setting the id neither looks up nor changes the
     * name.
     */
    private String staffId = "";
    private String staffName = "";
    private String comment = "";
    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal tax = BigDecimal.ZERO;

    public Voucher() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssueSaleId(String issueSaleId) {
        this.issueSaleId = issueSaleId;
    }

    public String getToField() {
        return toField;
    }

    public void setToField(String toField) {
        this.toField = toField;
    }

    public String getMessageField() {
        return messageField;
    }

    public void setMessageField(String messageField) {
        this.messageField = messageField;
    }

    public String getFromField() {
        return fromField;
    }

    public void setFromField(String fromField) {
        this.fromField = fromField;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public LocalDateTime getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(LocalDateTime issueDate) {
        this.issueDate = issueDate;
    }

    public LocalDateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(LocalDateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    /**
     * The amount in the local currency format.
     */
    public String getFormattedAmount() {
        // Uses the JVM default locale on each call, so the symbol and separators follow that
        // setting; e.g. 25 in an Australian English locale gives "$25.00".
        return NumberFormat.getCurrencyInstance().format(amount);
    }

    @Override
    public String toString() {
        // Joined with ", " in field order; staffName is not part of the line.
        return id + ", " + issueSaleId + ", " + toField + ", " + messageField + ", " + fromField + ", " + amount + ", " + issueDate + ", " + expiryDate + ", " + staffId + ", " + comment + ", " + price + ", " + tax;
    }
}
