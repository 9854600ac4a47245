/*
 * Holds the header totals of one sale or refund invoice as mutable fields with plain getters and
 * setters. A new Invoice gets a random UUID id, the construction time as its date and zero for
 * every amount, so callers set the totals after building it. The sign of ttlCost alone decides
 * whether it counts as a refund.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

public class Invoice {
    /**
     * Random UUID by default; setId replaces it with any caller-supplied id.
     */
    private String id                          = UUID.randomUUID().toString();
    private LocalDateTime invoiceDate          = LocalDateTime.now();
    private BigDecimal ttlCost                 = BigDecimal.ZERO;
    private BigDecimal ttlTax                  = BigDecimal.ZERO;
    private BigDecimal cashRounding            = BigDecimal.ZERO;
    private BigDecimal tendered                = BigDecimal.ZERO;
    private BigDecimal change                  = BigDecimal.ZERO;
    private BigDecimal balance                 = BigDecimal.ZERO;

    public Invoice() {
    }

    /**
     * Only a strictly negative ttlCost makes a refund, so a zero total is not one; a null ttlCost
     * set through setTtlCost makes signum throw NullPointerException here.
     */
    public boolean isRefund() {
        return ttlCost.signum() == -1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LocalDateTime getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(LocalDateTime invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public BigDecimal getTtlCost() {
        return ttlCost;
    }

    public void setTtlCost(BigDecimal ttlCost) {
        this.ttlCost = ttlCost;
    }

    public BigDecimal getTtlTax() {
        return ttlTax;
    }

    public void setTtlTax(BigDecimal ttlTax) {
        this.ttlTax = ttlTax;
    }

    public void setCashRounding(BigDecimal cashRounding) {
        this.cashRounding = cashRounding;
    }

    public BigDecimal getCashRounding() {
        return cashRounding;
    }

    public BigDecimal getTendered() {
        return tendered;
    }

    public void setTendered(BigDecimal tendered) {
        this.tendered = tendered;
    }

    public BigDecimal getChange() {
        return change;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        // ISO_DATE prints only the date part of invoiceDate, so the time of day is left out of
        // this comma-separated line.
        return id + ", " + invoiceDate.format(DateTimeFormatter.ISO_DATE) + ", " + ttlCost + ", " + ttlTax + ", " +  cashRounding + ", " + tendered + ", " + change + ", " + balance;
    }
}
