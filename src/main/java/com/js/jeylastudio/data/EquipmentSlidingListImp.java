/*
 * Lets an Equipment be an entry in a sliding list chooser; the category name is a separate copy
 * that only setCategoryName fills.
 */
package com.js.jeylastudio.data;

/**
 * This object is used for equipment sliding list values. It also carries the long name of the
 * equipment's category.
 */
public class EquipmentSlidingListImp extends Equipment implements SlidingListChooserInterface {

    /**
     * getCategoryName returns an empty string, not null, until setCategoryName is called.
     */
    private String categoryName = "";

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The long name is the text shown in the sliding list.
     */
    @Override
    public String getListValue() {
        return getLongName();
    }
}
