/*
 * Copies a ServiceCategory's id, names, description, flags and display order into a new instance
 * whose toString returns the long name; later changes to the source are not reflected.
 */
package com.js.jeylastudio.data;

public class ServiceCategoryComboBoxImp extends ServiceCategory {

    public ServiceCategoryComboBoxImp(ServiceCategory category) {
        setCategoryId(category.getCategoryId());
        setShortName (category.getShortName());
        setLongName (category.getLongName());
        setDescription (category.getDescription());
        setActive (category.getActive());
        setDeleted (category.getDeleted());
        setDisplayOrder(category.getDisplayOrder());
    }

    @Override
    public String toString() {
        return this.getLongName();
    }
}
