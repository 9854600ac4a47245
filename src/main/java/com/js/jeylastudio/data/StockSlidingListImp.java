/*
 * A Stock that can be an entry in a sliding list chooser, with a supplier name copy set by the
 * caller, since Stock itself keeps only supplierId.
 */
package com.js.jeylastudio.data;

/**
 * This object is used for stock sliding list values. It also carries the name of the stock
 * item's supplier.
 */
public class StockSlidingListImp extends Stock implements SlidingListChooserInterface {

    /**
     * Empty until setSupplierName is called.
     */
    private String supplierName = "";

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * The long name is the text shown in the sliding list.
     */
    @Override
    public String getListValue() {
        return getLongName();
    }
}
