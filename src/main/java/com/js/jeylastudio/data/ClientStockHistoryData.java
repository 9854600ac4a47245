/*
 * One row of a client's stock purchase history. It carries stock and staff names as text, the
 * price and tax kept separately, and the purchase time.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One stock item a client has bought: stock and staff names, price, tax and purchase time.
 */
public class ClientStockHistoryData {

    private String stock = "";
    private String staff = "";
    /**
     * Both amounts start at `BigDecimal.ZERO` so they can be summed without a null check.
     */
    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal tax = BigDecimal.ZERO;
    /**
     * The purchase time is null until set.
     */
    private Timestamp purchaseTime = null;

    public ClientStockHistoryData() {
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public Timestamp getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Timestamp purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
