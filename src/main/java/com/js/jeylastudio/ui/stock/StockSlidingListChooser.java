package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockSlidingListImp;
import com.js.jeylastudio.db.stock.GetStockSlidingListChooserDataSw;
import com.js.jeylastudio.ui.FormSlidingListChooser;

import java.awt.datatransfer.DataFlavor;
import java.util.logging.Level;

/**
 * Sliding list chooser for use in selecting Stock Items by category
 * 
 */
public class StockSlidingListChooser extends FormSlidingListChooser{

    public StockSlidingListChooser() {
        // Runs after the superclass constructor, so the inherited labels, buttons and list already
        // exist when they are customised here.
        initCustomeSettings();
    }

    /**
     * Initialise stock sliding list chooser and set font sizes for panel
     * components.
     *
     * @param titleFontSize Font size for title label
     * @param listFontSize Font size for list components
     * @param btnFontSize Font size for buttons
     */
    public StockSlidingListChooser(int titleFontSize, int listFontSize, int btnFontSize) {
        super(titleFontSize,listFontSize,btnFontSize);
        initCustomeSettings();
    }

    private void initCustomeSettings(){
        categoryTitleLabel.setText(JeylaStudio.getResourceBundle().getString("studiojey.slidingStockChooser.categoryTitle"));
        serviceTitleString = JeylaStudio.getResourceBundle().getString("studiojey.slidingStockChooser.serviceTitle");
        serviceTitleLabel.setText(serviceTitleString);
        
        categoryBackBtn.setText(JeylaStudio.getResourceBundle().getString("studiojey.slidingStockChooser.categoryBackBtn"));
        serviceForwardBtn.setText(JeylaStudio.getResourceBundle().getString("studiojey.slidingStockChooser.itemForwardBtn"));
        try {
            // A JVM-local flavour, so dragged items carry the StockSlidingListImp object itself
            // and only within this JVM. If the class cannot be loaded, the failure is logged and
            // the chooser carries on without this flavour.
            this.setDndServiceFlavour(new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType+
                                ";class="+StockSlidingListImp.class.getName()));
        } catch (ClassNotFoundException ex) {
            JeylaStudio.getLogger().log(Level.WARNING,"Failed to set Dnd Data Flavor for StockSlidingListChooser: {0}",ex.toString());
        }
        // Started last so labels and the flavour are set before the retriever is handed
        // categoryList.
        retrieveStockInfo();
    }

    private void retrieveStockInfo() {
        GetStockSlidingListChooserDataSw stockInfoRetriever = new GetStockSlidingListChooserDataSw(categoryList);
        stockInfoRetriever.execute();
    }

}
