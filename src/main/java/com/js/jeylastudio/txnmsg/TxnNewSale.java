/*
 * Bundles a completed sale as a TxnHeader message with the fixed code 201. It carries the invoice
 * row items, an integer-keyed BigDecimal breakdown, totals for cost and tax, cash rounding, amount
 * tendered, balance and change due. The constructor stores each reference as given and does not
 * compute or check any amount. invoiceDate is stamped from the local clock when the object is
 * created, and every field has a setter, so any value can be replaced before the message is used.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.SaleInvoiceRowItem;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public class TxnNewSale extends TxnHeader {

    private List<SaleInvoiceRowItem> saleItems;
    private Map<Integer, BigDecimal> breakDown;

    private BigDecimal totalCost;
    private BigDecimal totalTax;
    private BigDecimal cashRounding;
    private BigDecimal amtTendered;
    private BigDecimal balance;
    private BigDecimal changeDue;
    /**
     * Uses the system default clock and time zone at construction; setInvoiceDate overrides it.
     */
    private LocalDateTime invoiceDate = LocalDateTime.now();

    /**
     * The argument order differs from the field order: cashRounding comes last, after changeDue,
     * so positional calls must follow this signature.
     */
    public TxnNewSale(List<SaleInvoiceRowItem> saleItems, Map<Integer, BigDecimal> breakDown, BigDecimal totalCost,
            BigDecimal totalTax, BigDecimal amtTendered, BigDecimal balance, BigDecimal changeDue,
            BigDecimal cashRounding) {
        super((short) 201);
        this.saleItems = saleItems;
        this.breakDown = breakDown;
        this.totalCost = totalCost;
        this.totalTax = totalTax;
        this.cashRounding = cashRounding;
        this.amtTendered = amtTendered;
        this.balance = balance;
        this.changeDue = changeDue;
    }

    public List<SaleInvoiceRowItem> getSaleItems() {
        return saleItems;
    }

    public void setSaleItems(List<SaleInvoiceRowItem> saleItems) {
        this.saleItems = saleItems;
    }

    public Map<Integer, BigDecimal> getBreakDown() {
        return breakDown;
    }

    public void setBreakDown(Map<Integer, BigDecimal> breakDown) {
        this.breakDown = breakDown;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public void setCashRounding(BigDecimal cashRounding) {
        this.cashRounding = cashRounding;
    }

    public BigDecimal getCashRounding() {
        return cashRounding;
    }

    public BigDecimal getAmtTendered() {
        return amtTendered;
    }

    public void setAmtTendered(BigDecimal amtTendered) {
        this.amtTendered = amtTendered;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getChangeDue() {
        return changeDue;
    }

    public void setChangeDue(BigDecimal changeDue) {
        this.changeDue = changeDue;
    }

    public LocalDateTime getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(LocalDateTime invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    @Override
    public String toString() {
        // Every field is dereferenced here, so a null list, map, amount or date throws
        // NullPointerException; toPlainString() prints amounts without exponent notation, e.g. a
        // BigDecimal with unscaled value 1 and scale -3 prints as 1000 rather than 1E+3.
        return String.format(
                "%s, SaleItems=%s BreakDown=%s totalCost=%s totalTax=%s cashRounding=%s amtTendered=%s balance=%s changeDue=%s saleDate=%s",
                getTxnId(), saleItems.toString(), this.breakDown.toString(), totalCost.toPlainString(),
                totalTax.toPlainString(), cashRounding.toPlainString(), amtTendered.toPlainString(),
                balance.toPlainString(), changeDue.toPlainString(), invoiceDate.toString());
    }
}
