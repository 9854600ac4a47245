/*
 * Builds one sale row from an appointment, a stock product or a voucher and works out its unit
 * price, tax and row total. Each source constructor gives a fresh UUID id, copies text and staff
 * details and sets itemType; calculateTotals then derives one unit's price, tax and totalPrice
 * from the source amount. updateTtlsAfterQtyChg, updateTtlsAfterPriceChg and
 * updateValuesAfterTtlPriceChg rework the totals after the quantity, price or total is edited. Tax
 * rounding follows SalePanel.getTaxRounding, and amounts are scaled to the default locale
 * currency's fraction digits.
 */
package com.js.jeylastudio.data;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.sale.SalePanel;
import com.js.jeylastudio.util.JsStringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

public class SaleInvoiceRowItem extends InvoiceItem {
    private DrawableAppointment appt = null;
    private Stock product = null;
    private Voucher voucher = null;
    private String clientName = "";
    private String staffName = "";
    private int quantity = 1;
    private BigDecimal totalPrice = new BigDecimal("0");
    private BigDecimal taxAsDecimal = new BigDecimal("0");
    private boolean priceIncludeTax = false;
    /**
     * Currency.getInstance throws IllegalArgumentException when the default locale's country is
     * unsupported; fractionSize is that currency's usual decimal count, for example 2.
     */
    private Currency currencyInstance = Currency.getInstance(Locale.getDefault());
    private int fractionSize = currencyInstance.getDefaultFractionDigits();


    /**
     * Appointment rows leave taxAsDecimal at zero and priceIncludeTax false, so their tax is zero
     * unless setTaxAsDecimal is called.
     */
    public SaleInvoiceRowItem(DrawableAppointment appt) {
        this.id = UUID.randomUUID().toString();
        this.appt = appt;
        this.itemId = appt.getServiceId();
        this.itemDesc = appt.getServiceShortName();
        this.itemLongDesc = appt.getServiceLongName();
        this.staffName = appt.getStaffFirstName() + " " + appt.getStaffLastName();
        this.staffId = appt.getStaffId();

        // An empty client id shows the localized walk-in label instead of a name.
        if (appt.getClientId().equals("")) {
            this.clientName = JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin");
        } else {
            this.clientName = appt.getClientFirstName() + " " + appt.getClientLastName();
        }
        this.setItemType(InvoiceItem.APPOINTMENT_ITEM);
    }

    public SaleInvoiceRowItem(Stock product) {
        this.id = UUID.randomUUID().toString();
        this.product = product;
        this.itemId = product.getDisplayId();
        this.itemDesc = product.getShortName();
        this.itemLongDesc = product.getLongName();
        this.taxAsDecimal = product.getTaxPercentage();
        this.priceIncludeTax = product.getPriceIncludeTax();
        this.setItemType(InvoiceItem.PRODUCT_ITEM);
    }

    public SaleInvoiceRowItem(Voucher voucher) {
        this.id = UUID.randomUUID().toString();
        this.voucher = voucher;
        this.itemId = voucher.getId();
        // Fills a localized pattern with the capitalized voucher word and the formatted amount;
        // vouchers carry no tax.
        this.itemDesc = MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescWithAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")), voucher.getFormattedAmount());
        this.itemLongDesc = this.itemDesc;
        this.staffName = voucher.getStaffName();
        this.staffId = voucher.getStaffId();
        this.clientName = "--";
        this.taxAsDecimal = BigDecimal.ZERO;
        this.priceIncludeTax =false;
        this.setItemType(InvoiceItem.VOUCHER_ITEM);
    }

    /**
     * Copies every field including id, so generateNewId must run if the copy needs its own id; the
     * appointment, product, voucher and Currency objects are shared, not cloned.
     */
    public SaleInvoiceRowItem(SaleInvoiceRowItem source) {
        this.id = source.getId();
        this.invoiceId = source.getInvoiceId();
        this.itemId = source.getItemId();
        this.staffId = source.getStaffId();
        this.clientId = source.getClientId();
        this.comment = source.getComment();
        this.price = source.getPrice();
        this.tax = source.getTax();
        this.itemDesc = source.getItemDesc();
        this.itemLongDesc = source.getItemLongDesc();
        this.staffFirstName = source.getStaffFirstName();
        this.staffLastName = source.getStaffLastName();
        this.clientFirstName = source.getClientFirstName();
        this.clientLastName = source.getClientLastName();
        this.refunded = source.isRefunded();
        this.itemType = source.getItemType();
        this.appt = source.getAppointmentItem();
        this.product = source.getProductItem();
        this.voucher = source.getVoucherItem();
        this.clientName = source.getClientName();
        this.staffName = source.getStaffName();
        this.quantity = source.getQuantity();
        this.totalPrice = source.getTotalPrice();
        this.taxAsDecimal = source.getTaxAsDecimal();
        this.priceIncludeTax = source.getPriceInlcudeTax();
        this.currencyInstance = source.getCurrencyInstance();
        this.fractionSize = source.getFractionSize();
    }

    public void generateNewId() {
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Takes the quote price, product price or voucher amount by itemType, zero for an unknown
     * type, and sets price, tax and totalPrice for a single unit, ignoring quantity.
     */
    public void calculateTotals() {
        BigDecimal tmpPrice;

        switch (getItemType()) {
            case InvoiceItem.APPOINTMENT_ITEM:
                tmpPrice = appt.getQuotePrice();
                break;
            case InvoiceItem.PRODUCT_ITEM:
                tmpPrice = product.getPrice();
                break;
            case InvoiceItem.VOUCHER_ITEM:
                tmpPrice = voucher.getAmount();
                break;
            default:
                tmpPrice = BigDecimal.ZERO;
        }

        if (priceIncludeTax) {
            // Tax-inclusive split: 10.00 at rate 0.15 gives 10.00 / 1.15 = 8.70 and tax 1.30, then
            // price is recomputed as 10.00 - 1.30 and cut to the currency's digits so price plus
            // tax gives back 10.00.
            price = tmpPrice.divide(new BigDecimal("1").add(taxAsDecimal), tmpPrice.scale(), RoundingMode.HALF_UP);
            tax   = tmpPrice.subtract(price);
            // Mode 1 rounds half up, anything else rounds away from zero: a tax of 1.5015 becomes
            // 1.50 or 1.51.
            tax   = tax.setScale(fractionSize, (SalePanel.getTaxRounding() == 1) ? RoundingMode.HALF_UP : RoundingMode.UP);
            price  = tmpPrice.subtract(tax);
            price  = price.setScale(fractionSize, RoundingMode.DOWN);
            totalPrice = price.add(tax);
        } else {
            // Tax-exclusive: 10.01 at 0.15 gives tax 1.5015, so 1.50 or 1.51, and totalPrice 11.51
            // or 11.52.
            price = tmpPrice;
            tax = price.multiply(taxAsDecimal);
            tax = tax.setScale(fractionSize, (SalePanel.getTaxRounding() == 1) ? RoundingMode.HALF_UP : RoundingMode.UP);
            totalPrice = price.add(tax);
        }
    }

    /**
     * Multiplies the stored unit price and tax by quantity without rounding again: 8.70, 1.30 and
     * quantity 3 give 30.00.
     */
    public void updateTtlsAfterQtyChg() {
            totalPrice = price.multiply(new BigDecimal(quantity)).add(tax.multiply(new BigDecimal(quantity)));
    }

    /**
     * Recomputes tax from the edited price as tax-exclusive, whatever priceIncludeTax holds: 10.01
     * at 0.15, mode 1, quantity 2 gives tax 1.50 and total 23.02.
     */
    public void updateTtlsAfterPriceChg() {
            tax = price.multiply(taxAsDecimal);
            tax = tax.setScale(fractionSize, (SalePanel.getTaxRounding() == 1) ? RoundingMode.HALF_UP : RoundingMode.UP);
            totalPrice = price.add(tax).multiply(new BigDecimal(quantity));
    }

    /**
     * Splits the edited, tax-inclusive row total back into unit price and tax and returns the
     * rebuilt total: 10.00 over quantity 3 at 0.15 gives unit 3.33, price 2.90, tax 0.43 and
     * returns 9.99. Quantity 0 makes the first divide throw ArithmeticException.
     */
    public BigDecimal updateValuesAfterTtlPriceChg() {
        // The per-unit amount is rounded to the rate's scale, but never to fewer digits than the
        // currency's fraction digits.
        BigDecimal priceforOne = totalPrice.divide(new BigDecimal(quantity), Math.max(taxAsDecimal.scale(), fractionSize), RoundingMode.HALF_UP);
        price = priceforOne.divide(new BigDecimal("1").add(taxAsDecimal), priceforOne.scale(), RoundingMode.HALF_UP);
        tax   = priceforOne.subtract(price);
        tax   = tax.setScale(fractionSize, (SalePanel.getTaxRounding() == 1) ? RoundingMode.HALF_UP : RoundingMode.UP);
        price  = priceforOne.subtract(tax);
        price  = price.setScale(fractionSize, RoundingMode.DOWN);
        totalPrice = price.add(tax).multiply(new BigDecimal(quantity));
        return totalPrice;
    }

    public void setClientName(String clientName) {
            this.clientName = clientName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setTaxAsDecimal(BigDecimal taxAsDecimal) {
        this.taxAsDecimal = taxAsDecimal;
    }

    public BigDecimal getTaxAsDecimal() {
        return taxAsDecimal;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getStaffName() {
        return staffName;
    }

    public DrawableAppointment getAppointmentItem() {
        return appt;
    }

    public Stock getProductItem() {
        return product;
    }

    public Voucher getVoucherItem() {
        return voucher;
    }

    public void setPriceIncludeTax(boolean priceIncludeTax) {
        this.priceIncludeTax = priceIncludeTax;
    }

    public boolean getPriceInlcudeTax() {
        return priceIncludeTax;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Currency getCurrencyInstance() {
        return currencyInstance;
    }

    public void setCurrencyInstance(Currency currencyInstance) {
        this.currencyInstance = currencyInstance;
    }

    public int getFractionSize() {
        return fractionSize;
    }

    public void setFractionSize(int fractionSize) {
        this.fractionSize = fractionSize;
    }

    @Override
    public String toString() {
        String s;

        // Describes only the wrapped appointment, product or voucher, not the row's amounts or
        // quantity.
        switch (getItemType()) {
            case InvoiceItem.APPOINTMENT_ITEM:
                s = "Appointment item:" + this.appt.toString();
                break;
            case InvoiceItem.PRODUCT_ITEM:
                s ="Product item:" + this.product.toString();
                break;
            case InvoiceItem.VOUCHER_ITEM:
                s ="Voucher item:" + this.voucher.toString();
                break;
            default:
                s = "Unkown item:";
        }

        return s;
    }
}
