/*
 * Holds one service category: four text fields that start empty, an active flag that starts true,
 * a deleted flag that starts false and a display order that starts at 0. Everything is read and
 * changed through plain getters and setters, and the two flags are independent, so a category can
 * be inactive without being deleted.
 */
package com.js.jeylastudio.data;

/**
 * Category that groups services.
 */
public class ServiceCategory {

    private String categoryId = "";
    private String shortName = "";
    private String longName = "";
    private String description = "";
    private boolean active = true;
    private boolean deleted = false;
    /**
     * Stored as given; no range or uniqueness check is made here, so two categories may hold the
     * same value.
     */
    private int displayOrder = 0;

    public ServiceCategory() {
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

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * The identifier as shown to the user.
     */
    public String getDisplayId() {
        // Returns the raw id unchanged, the same string as getCategoryId.
        return categoryId;
    }

    @Override
    public String toString() {
        // Joins all seven fields with ", ", the flags as "true" or "false", e.g. "S1, Hair,
        // Haircuts, Cuts and styles, true, false, 0".
        return categoryId + ", " + shortName + ", " + longName + ", " + description + ", " + active + ", " + deleted + ", " + displayOrder;
    }
}
