/*
 * Extends an invoice line with a cash rounding amount and a sale date, both held as plain mutable
 * fields.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class RefundedInvoiceItem extends InvoiceItem {
    private BigDecimal cashRounding = BigDecimal.ZERO;
    /**
     * Defaults to the moment the object is built, so callers must set it to keep any other date.
     */
    private LocalDateTime saleDate   = LocalDateTime.now();

    public RefundedInvoiceItem() {
    }

    public BigDecimal getCashRounding() {
        return cashRounding;
    }

    public LocalDateTime getSaleDate() {
        return saleDate;
    }

    public void setCashRounding(BigDecimal cashRounding) {
        this.cashRounding = cashRounding;
    }

    public void setSaleDate(LocalDateTime saleDate) {
        this.saleDate = saleDate;
    }

    @Override
    public String toString() {
        return "Refunded Invoice Item:" + super.toString() +  ", saleDate:" + saleDate.toString() + ", cashRounding:" + cashRounding;
    }
}
