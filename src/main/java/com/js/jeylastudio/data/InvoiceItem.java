/*
 * Describes one line of an invoice: what was sold, by which staff member, to which client, and at
 * what price and tax. itemType ties the line to one of three kinds through the APPOINTMENT_ITEM,
 * PRODUCT_ITEM and VOUCHER_ITEM constants, and isService, isStock and isVoucher read it. Staff and
 * client names and short and long descriptions are held beside the ids. Every String defaults to
 * empty and every amount to zero, and subclasses set the protected fields directly.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;

public class InvoiceItem {
    /**
     * Type codes kept in itemType; its default of 0 matches none of them, so isService, isStock
     * and isVoucher all return false until setItemType is called.
     */
    public static final int APPOINTMENT_ITEM = 1;
    public static final int PRODUCT_ITEM     = 2;
    public static final int  VOUCHER_ITEM    = 3;

    protected String id                    = "";
    protected String invoiceId             = "";
    protected String itemId                = "";
    protected String staffId               = "";
    protected String clientId              = "";
    protected String comment               = "";
    protected BigDecimal price             = BigDecimal.ZERO;
    protected BigDecimal tax               = BigDecimal.ZERO;
    protected String itemDesc              = "";
    protected String itemLongDesc          = "";
    protected String staffFirstName        = "";
    protected String staffLastName         = "";
    protected String clientFirstName       = "";
    protected String clientLastName        = "";
    protected boolean refunded             = false;
    protected int itemType                 = 0;
    
    public InvoiceItem() {
    }

    public String getId() {
        return id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Every branch, including the default for unknown types, returns itemId unchanged, so this
     * gives the same value as getItemId.
     */
    public String getDisplayItemId() {
        switch (getItemType()) {
            case InvoiceItem.APPOINTMENT_ITEM:
                return itemId;
            case InvoiceItem.PRODUCT_ITEM:
                return itemId;
            case InvoiceItem.VOUCHER_ITEM:
                return itemId;
            default:
                return itemId;
        }
    }

    public String getStaffId() {
        return staffId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getComment() {
        return comment;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getStaffFirstName() {
        return staffFirstName;
    }

    public String getStaffLastName() {
        return staffLastName;
    }

    public String getClientFirstName() {
        return clientFirstName;
    }

    public String getClientLastName() {
        return clientLastName;
    }

    /**
     * Sum of price and tax for this line, for example price 8.70 and tax 1.30 give 10.00; no
     * quantity is applied here.
     */
    public BigDecimal getTotalCost() {
        return price.add(tax);
    }

    public String getItemLongDesc() {
        return itemLongDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public boolean isService() {
        return itemType == InvoiceItem.APPOINTMENT_ITEM;
    }

    public boolean isStock() {
        return itemType == InvoiceItem.PRODUCT_ITEM;
    }

    public boolean isVoucher() {
        return itemType == InvoiceItem.VOUCHER_ITEM;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setStaffFirstName(String staffFirstName) {
        this.staffFirstName = staffFirstName;
    }

    public void setStaffLastName(String staffLastName) {
        this.staffLastName = staffLastName;
    }

    public void setClientFirstName(String clientFirstName) {
        this.clientFirstName = clientFirstName;
    }

    public void setClientLastName(String clientLastName) {
        this.clientLastName = clientLastName;
    }

    public void setItemLongDesc(String itemFullDesc) {
        this.itemLongDesc = itemFullDesc;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }

    @Override
    public String toString() {
        // Leaves out the descriptions, names and itemType, listing only ids, comment, amounts and
        // the refunded flag.
        return "Invoice Item:id:" + id + ", invoiceId:" + invoiceId + ", itemId:" + itemId + ", staffId:" + staffId + ", clientId:" + clientId + ", comment:" + comment + ", price:" + price + ", tax:" + tax + ", refunded:" + refunded;
    }
}
