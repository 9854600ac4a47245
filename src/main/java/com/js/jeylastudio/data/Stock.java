/*
 * Holds one stock item: ids tying it to a category and a supplier, names and a code, the quantity
 * on hand with a low-level threshold and an alert flag, a price with a tax percentage and a flag
 * saying whether the price includes tax, and a deleted flag. Values are only stored; nothing here
 * recomputes the alert from the quantity or applies tax to the price, so callers keep those fields
 * consistent.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;

/**
 * Stock item (product) with its supplier, quantity on hand, low level alert and price.
 */
public class Stock {

    private String id = "";
    /**
     * Held as ids only; StockSlidingListImp adds a supplier name beside them for list display.
     */
    private String categoryId = "";
    private String supplierId = "";
    private String code = "";
    private String shortName = "";
    private String longName = "";
    private String description = "";
    /**
     * Plain int with no lower bound, so a negative quantity is stored as given.
     */
    private int quantity = 0;
    private int lowLevel = 0;
    /**
     * Not derived from quantity and lowLevel; quantity 3 with lowLevel 5 still leaves it false
     * until setLowAlert(true) is called.
     */
    private boolean lowAlert = false;
    /**
     * Starts at zero, not null; setPrice can still store null, and toString then prints "null".
     */
    private BigDecimal price = BigDecimal.ZERO;
    /**
     * No rule here ties it to price; whether price already contains tax is only recorded by
     * priceIncludeTax.
     */
    private BigDecimal taxPercentage = BigDecimal.ZERO;
    private boolean priceIncludeTax = false;
    private boolean deleted = false;

    public Stock() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getLowLevel() {
        return lowLevel;
    }

    public void setLowLevel(int lowLevel) {
        this.lowLevel = lowLevel;
    }

    public boolean getLowAlert() {
        return lowAlert;
    }

    public void setLowAlert(boolean lowAlert) {
        this.lowAlert = lowAlert;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(BigDecimal taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public boolean getPriceIncludeTax() {
        return priceIncludeTax;
    }

    public void setPriceIncludeTax(boolean priceIncludeTax) {
        this.priceIncludeTax = priceIncludeTax;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The identifier as shown to the user.
     */
    public String getDisplayId() {
        // Returns id unchanged, the same string as getId.
        return id;
    }

    @Override
    public String toString() {
        return id + ", " + categoryId + ", " + supplierId + ", " + code + ", " + shortName + ", " + longName + ", " + description + ", " + quantity + ", " + lowLevel + ", " + lowAlert + ", " + price + ", " + taxPercentage + ", " + priceIncludeTax + ", " + deleted;
    }
}
