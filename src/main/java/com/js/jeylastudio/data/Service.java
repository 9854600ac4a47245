/*
 * Holds one bookable service: names, category id, three banded durations and prices, a tax rate
 * with a tax-inclusive flag, a display colour, a multistepNext id, and active and deleted flags.
 * Identity rests only on id: equals and hashCode both use it, so two Service objects with the same
 * id but different fields count as equal, for example in a HashSet or as map keys.
 */
package com.js.jeylastudio.data;

import java.awt.Color;
import java.math.BigDecimal;

public class Service {
    /**
     * Public, static and not final; each new Service copies whatever value it holds at
     * construction into multistepNext as the default.
     */
    public static String NO_MULTISTEP_NEXT_SERVICE = "";

    private String id         = "";
    private String categoryId = "";
    private String shortName  = "";
    private String longName   = "";
    private String description = "";
    /**
     * All three bands start at zero duration and zero price until set.
     */
    private short band1Duration = 0;
    private short band2Duration = 0;
    private short band3Duration = 0;
    private BigDecimal band1Price = new BigDecimal(0);
    private BigDecimal band2Price = new BigDecimal(0);
    private BigDecimal band3Price = new BigDecimal(0);
    private BigDecimal taxPercentage = new BigDecimal(0);
    private boolean priceIncludeTax = false;
    /**
     * Defaults to blue; toString calls getRGB on it, so a null colour set through setDisplayColour
     * makes toString throw.
     */
    private Color displayColour = Color.BLUE;
    private String multistepNext = Service.NO_MULTISTEP_NEXT_SERVICE;
    private boolean active  = true;
    private boolean deleted = false;

    public Service() {
    }

    public Service(String id) {
        this.id = id;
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

    public short getBand1Duration() {
        return band1Duration;
    }

    public void setBand1Duration(short band1Duration) {
        this.band1Duration = band1Duration;
    }

    public short getBand2Duration() {
        return band2Duration;
    }

    public void setBand2Duration(short band2Duration) {
        this.band2Duration = band2Duration;
    }

    public short getBand3Duration() {
        return band3Duration;
    }

    public void setBand3Duration(short band3Duration) {
        this.band3Duration = band3Duration;
    }

    public BigDecimal getBand1Price() {
        return band1Price;
    }

    public void setBand1Price(BigDecimal band1Price) {
        this.band1Price = band1Price;
    }

    public BigDecimal getBand2Price() {
        return band2Price;
    }

    public void setBand2Price(BigDecimal band2Price) {
        this.band2Price = band2Price;
    }

    public BigDecimal getBand3Price() {
        return band3Price;
    }

    public void setBand3Price(BigDecimal band3Price) {
        this.band3Price = band3Price;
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

    public Color getDisplayColour() {
        return displayColour;
    }

    public void setDisplayColour(Color displayColour) {
        this.displayColour = displayColour;
    }

    public String getMultistepNext() {
        return multistepNext;
    }

    public void setMultistepNext(String multistepNext) {
        this.multistepNext = multistepNext;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getDisplayId() {
        return this.id;
    }

    @Override
    public String toString() {
        // Writes every field comma-separated, with the colour as its packed ARGB int from getRGB.
        return id + ", " + categoryId + ", " + shortName + ", " + longName + ", " + description + ", " + band1Duration + ", " + band2Duration + ", " + band3Duration + ", " + band1Price + ", " + band2Price + ", " + band3Price + ", " + taxPercentage + ", " + priceIncludeTax + ", " + displayColour.getRGB() + ", "  + multistepNext + ", " + active + ", " + deleted;
    }

    /**
     * Any object that is a Service, including a subclass, equals this one when the ids match; a
     * null id in the argument throws NullPointerException.
     */
    @Override
    public boolean equals(Object service) {
        if ((service == null) || !(service instanceof Service)) {
            return false;
        } else {
            return ((Service) service).getId().equals(this.id);
        }
    }

    /**
     * Starts from 7 and multiplies by 59, so the result is 413 plus the id's hash; it depends only
     * on id, matching equals, and changing id through setId while the object sits in a hash
     * collection leaves it in its old bucket.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + this.id.hashCode();
        return hash;
    }
}
