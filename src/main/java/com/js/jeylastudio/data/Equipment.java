/*
 * Mutable equipment record with a category, names, a description and a held quantity. Identity is
 * the id alone: two objects with the same id are equal and hash alike, whatever their other fields
 * hold. Because of this, sets and maps keep only one entry per id.
 */
package com.js.jeylastudio.data;

/**
 * Equipment of a category, with the quantity held. A service needs the equipment that is
 * listed for it. Equality and hashing use only the id.
 */
public class Equipment {

    private String id = "";
    private String categoryId = "";
    private String shortName = "";
    private String longName = "";
    private String description = "";
    /**
     * The quantity is left out of equality, so two records with the same id but different
     * quantities count as the same equipment.
     */
    private int quantity = 0;

    public Equipment() {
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The identifier as shown to the user.
     */
    public String getDisplayId() {
        return id;
    }

    /**
     * Only ids are compared, so a copy loaded separately matches the same record.
     */
    @Override
    public boolean equals(Object other) {
        // Any object that is not an `Equipment`, including null, is unequal.
        if ((other == null) || !(other instanceof Equipment)) {
            return false;
        } else {
            return ((Equipment) other).getId().equals(this.id);
        }
    }

    @Override
    public int hashCode() {
        // For example, an id of "A" gives a string hash of 65, so the result is 59 × 7 + 65 = 478.
        // Equal ids always give equal hashes.
        int hash = 7;
        hash = 59 * hash + this.id.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return id + ", " + categoryId + ", " + shortName + ", " + longName + ", " + description + ", " + quantity;
    }
}
