/*
 * A Service with an extra category name, used as a combo box entry whose label comes from
 * toString.
 */
package com.js.jeylastudio.data;

/**
 * This object is used for service combo box model values. It also carries the long name of the
 * service's category.
 */
public class ServiceComboBoxImp extends Service {

    private String categoryName = "";

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The format of the toString value is "categoryName :: longName", as in the other service
     * lists. A blank entry, with both names empty, gives an empty label.
     */
    @Override
    public String toString() {
        if (getLongName().isEmpty() && categoryName.isEmpty()) {
            return "";
        }
        // Example: category "Hair" and long name "Cut" give "Hair :: Cut"; if only one name is
        // empty the separator still appears, as in " :: Cut".
        return categoryName + " :: " + getLongName();
    }
}
