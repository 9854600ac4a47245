/*
 * A ServiceCategory whose sliding-list text is its long name.
 */
package com.js.jeylastudio.data;

public class ServiceCategorySlidingListImp extends ServiceCategory implements SlidingListChooserInterface {

    public ServiceCategorySlidingListImp() {
    }

    @Override
    public String getListValue() {
        return  getLongName();
    }
}
