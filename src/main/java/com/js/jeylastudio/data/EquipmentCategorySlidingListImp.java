/*
 * Lets an EquipmentCategory be an entry in a sliding list chooser by implementing
 * SlidingListChooserInterface; it adds no fields of its own.
 */
package com.js.jeylastudio.data;

/**
 * This object is used for equipment category sliding list values.
 */
public class EquipmentCategorySlidingListImp extends EquipmentCategory
    implements SlidingListChooserInterface {

    /**
     * The long name is the text shown in the sliding list.
     */
    @Override
    public String getListValue() {
        return getLongName();
    }
}
