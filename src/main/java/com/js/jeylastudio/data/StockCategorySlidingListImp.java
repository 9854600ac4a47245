package com.js.jeylastudio.data;

/**
 * This object is used for stock category sliding list values.
 */
public class StockCategorySlidingListImp extends StockCategory
    implements SlidingListChooserInterface {
    
    @Override
    public String getListValue() {
        // The long name is the text shown in the sliding list.
        return getLongName();
    }
    
}
