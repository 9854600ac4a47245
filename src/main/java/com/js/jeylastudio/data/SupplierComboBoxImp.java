package com.js.jeylastudio.data;

/**
 * This object is used for supplier combo box model values.
 */
public class SupplierComboBoxImp extends Supplier {
    
    @Override
    public String toString() {
        // A combo box shows an item's toString text, so entries show the supplier name.
        return getName();
    }
    
}
