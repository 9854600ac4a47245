/*
 * Adds no fields; it is an EquipmentCategory whose toString label replaces the parent's
 * comma-joined field line.
 */
package com.js.jeylastudio.data;

/**
 * This object is used for equipment category combo box model values.
 */
public class EquipmentCategoryComboBoxImp extends EquipmentCategory {

    @Override
    public String toString() {
        // A combo box shows an item's toString text, so entries show the long name.
        return getLongName();
    }
}
