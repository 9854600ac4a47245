package com.js.jeylastudio.data;

/**
 * This object is used for stock category comboboxes.
 */
public class StockCategoryComboBoxImp extends StockCategory {
    
    /**
     * Create stock category object.
     * @param stockCategory stock category object to populate from.
     */
    public StockCategoryComboBoxImp(StockCategory stockCategory) {
        // Copies each field through the setters, so a field added to StockCategory needs a
        // matching line here.
        setCategoryId(stockCategory.getCategoryId());
        setShortName(stockCategory.getShortName());
        setLongName(stockCategory.getLongName());
        setDescription(stockCategory.getDescription());
        setDeleted(stockCategory.getDeleted());
    }
    
    @Override
    public String toString() {
        return getLongName();
    }
}
