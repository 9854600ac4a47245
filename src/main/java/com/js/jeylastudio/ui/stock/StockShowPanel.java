/*
 * Builds a read-only view of one stock item: a heading row above two bordered columns of label and
 * value rows. The left column holds id, category, code, names, description and supplier; the right
 * column holds price, tax, the tax-inclusive flag, quantity, low level and low alert. The
 * constructor lays everything out once, and populateFields then only rewrites the text and colour
 * of the value labels from a StockSlidingListImp and a separate category string. The value labels
 * and the heading are protected so subclasses can reach them, and cleanUp strips every container
 * built here.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockSlidingListImp;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.BorderFactory;

/**
 * Panel used to show Stock details
 *
 */
public class StockShowPanel extends DecoratedPanel {

    //Main Panels
    private FormFieldPanel leftColumnPanel = null;
    private FormFieldPanel rightColumnPanel = null;

    //Field panels
    private FormFieldPanel stockIdPane = null;
    private FormFieldPanel stockCategoryPane = null;
    private FormFieldPanel stockSupplierPane = null;
    private FormFieldPanel stockCodePane = null;
    private FormFieldPanel stockShortNamePane = null;
    private FormFieldPanel stockLongNamePane = null;
    private FormFieldPanel stockDescriptionPane = null;
    /**
     * Second row of the description, holding the indented value beneath the label row in
     * stockDescriptionPane.
     */
    private FormFieldPanel serviceDescription2Pane = null;
    private FormFieldPanel stockQuantityPane = null;
    private FormFieldPanel stockLowLevelPane = null;
    private FormFieldPanel stockLowAlertPane = null;
    private FormFieldPanel stockPricePane = null;
    private FormFieldPanel stockTaxPercentagePane = null;
    private FormFieldPanel stockPriceIncludeTaxPane = null;

    //Heading panels and components
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    /**
     * Its text is never set in this class, so the heading has to be filled in from outside or by a
     * subclass.
     */
    protected FormHeader stockShowHeadingLabel = null;

    //Labels
    private FormStrongLabel stockCategoryCodeLabel = null;
    private FormStrongLabel stockIdLabel=null;
    private FormStrongLabel stockSupplierLabel = null;
    private FormStrongLabel stockCodeLabel=null;
    private FormStrongLabel stockShortNameLabel=null;
    private FormStrongLabel stockLongNameLabel=null;
    private FormStrongLabel stockDescriptionLabel=null;

    //Quantity labels
    private FormStrongLabel stockQuantityLabel=null;
    private FormStrongLabel stockLowLevelLabel=null;
    private FormStrongLabel stockLowAlertLabel=null;

    //Price labels
    private FormStrongLabel stockPriceLabel=null;
    private FormStrongLabel stockTaxPercentageLabel=null;
    private FormStrongLabel stockPriceIncludeTaxLabel=null;

    //Value fields available to widgets
    protected FormLabel stockIdValue=null;
    protected FormLabel stockCategoryCodeValue=null;
    protected FormLabel stockSupplierValue=null;
    protected FormLabel stockCodeValue=null;
    protected FormLabel stockShortNameValue=null;
    protected FormLabel stockLongNameValue=null;
    protected FormLabel  stockDescriptionValue=null;

    protected FormLabel stockQuantityValue=null;
    protected FormLabel stockLowLevelValue=null;
    protected FormLabel stockLowAlertValue=null;

    protected FormLabel stockPriceValue=null;
    protected FormLabel stockTaxPercentageValue=null;
    protected FormLabel stockPriceIncludeTaxValue=null;

//Layout managers
    private FlowLayout fieldLayout = null; //Used accross all fields

    /**
     * Both formats are created once with the default locale when the panel is built, so a later
     * locale change does not reach them.
     */
    private NumberFormat percentFormat =  null;
    private NumberFormat priceFormat = null;


    public StockShowPanel() {
        // The grid bag layout must be in place before buildStockShowPanel adds the heading and
        // columns with GBLHelper constraints.
        setLayout(new GridBagLayout());
        buildStockShowPanel();
    }

    private void buildStockShowPanel() {
        // A percent format multiplies by 100, so a tax fraction of 0.175 shows as 17.5% in an
        // English locale. Up to six decimals are kept, and the integer part is capped at three
        // digits.
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(6);
        percentFormat.setMaximumIntegerDigits(3);
        // The currency symbol and decimal places come from the default locale.
        priceFormat = NumberFormat.getCurrencyInstance();

        // Set Layout Managers
        fieldLayout = new FlowLayout(FlowLayout.LEFT);
        fieldLayout.setHgap(Config.GENERIC_FIELD_LABELS_GAP);

        // Each column has ten rows, although the left column fills eight and the right column six.
        // Both columns therefore use the same row height and their rows line up, with the unused
        // rows left blank at the bottom.
        this.leftColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
        this.leftColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                    Unit.get(1f),
                    Unit.get(2), Unit.get(10), Unit.get(10), null));

        this.rightColumnPanel = new FormFieldPanel(new GridLayout(10, 1));
        this.rightColumnPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                    Unit.get(1f),
                    Unit.get(2), Unit.get(10), Unit.get(10), null));

        // Heading widgets
        stockShowHeadingLabel = new FormHeader();
        headingLine = new Divider1Label();

        //Heading panel
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(stockShowHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);

        //Buid Left Column fields

        stockIdPane = new FormFieldPanel(fieldLayout);
        stockIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockIdLabel"));
        stockIdValue = new FormLabel();
        stockIdPane.add(stockIdLabel);
        stockIdPane.add(stockIdValue);

        this.stockCategoryPane = new FormFieldPanel(fieldLayout);
        this.stockCategoryCodeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.categoryCodeLabel"));
        this.stockCategoryCodeValue = new FormLabel();
        stockCategoryPane.add(stockCategoryCodeLabel);
        stockCategoryPane.add(stockCategoryCodeValue);

        stockSupplierPane = new FormFieldPanel(fieldLayout);
        stockSupplierLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockSupplierLabel"));
        stockSupplierValue = new FormLabel();
        stockSupplierPane.add(stockSupplierLabel);
        stockSupplierPane.add(stockSupplierValue);

        stockCodePane = new FormFieldPanel(fieldLayout);
        stockCodeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockCodeLabel"));
        stockCodeValue = new FormLabel();
        stockCodePane.add(stockCodeLabel);
        stockCodePane.add(stockCodeValue);

        stockShortNamePane = new FormFieldPanel(fieldLayout);
        stockShortNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockShortNameLabel"));
        stockShortNameValue = new FormLabel();
        stockShortNamePane.add(stockShortNameLabel);
        stockShortNamePane.add(stockShortNameValue);

        stockLongNamePane = new FormFieldPanel(fieldLayout);
        stockLongNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockLongNameLabel"));
        stockLongNameValue = new FormLabel();
        stockLongNamePane.add(stockLongNameLabel);
        stockLongNamePane.add(stockLongNameValue);

        // The description uses two rows: the label alone in stockDescriptionPane, and the value in
        // serviceDescription2Pane, indented on the left by Config.GENERIC_FIELD_INDENT.
        stockDescriptionPane = new FormFieldPanel(fieldLayout);
        serviceDescription2Pane = new FormFieldPanel(fieldLayout);
        stockDescriptionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockDescriptionLabel"));
        stockDescriptionValue = new FormLabel();
        stockDescriptionValue.setBorder(BorderFactory.createEmptyBorder(Unit.get(0),
                                                                      Config.GENERIC_FIELD_INDENT,
                                                                      Unit.get(0),
                                                                      Unit.get(0)));
        stockDescriptionPane.add(stockDescriptionLabel);
        serviceDescription2Pane.add(stockDescriptionValue);

        //Build Right Column label value pairs
        stockQuantityPane = new FormFieldPanel(fieldLayout);
        stockQuantityLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockQuantityLabel"));
        stockQuantityValue = new FormLabel();
        stockQuantityPane.add(stockQuantityLabel);
        stockQuantityPane.add(stockQuantityValue);

        stockLowLevelPane = new FormFieldPanel(fieldLayout);
        stockLowLevelLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockLowLevelLabel"));
        stockLowLevelValue = new FormLabel();
        stockLowLevelPane.add(stockLowLevelLabel);
        stockLowLevelPane.add(stockLowLevelValue);

        stockLowAlertPane = new FormFieldPanel(fieldLayout);
        stockLowAlertLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockLowAlertLabel"));
        stockLowAlertValue = new FormLabel();
        stockLowAlertPane.add(stockLowAlertLabel);
        stockLowAlertPane.add(stockLowAlertValue);

        stockPricePane = new FormFieldPanel(fieldLayout);
        stockPriceLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockPriceLabel"));
        stockPriceValue = new FormLabel();
        stockPricePane.add(stockPriceLabel);
        stockPricePane.add(stockPriceValue);

        stockTaxPercentagePane = new FormFieldPanel(fieldLayout);
        stockTaxPercentageLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockTaxPercentageLabel"));
        stockTaxPercentageValue = new FormLabel();
        stockTaxPercentagePane.add(stockTaxPercentageLabel);
        stockTaxPercentagePane.add(stockTaxPercentageValue);

        stockPriceIncludeTaxPane = new FormFieldPanel(fieldLayout);
        stockPriceIncludeTaxLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("stock.stockPriceIncludeTaxLabel"));
        stockPriceIncludeTaxValue = new FormLabel();
        stockPriceIncludeTaxPane.add(stockPriceIncludeTaxLabel);
        stockPriceIncludeTaxPane.add(stockPriceIncludeTaxValue);

        // GridLayout places rows in the order they are added, so this order, not the build order
        // above, is what the user sees; supplier is built third but shown last.
        leftColumnPanel.add(stockIdPane);
        leftColumnPanel.add(stockCategoryPane);
        leftColumnPanel.add(stockCodePane);
        leftColumnPanel.add(stockShortNamePane);
        leftColumnPanel.add(stockLongNamePane);
        leftColumnPanel.add(stockDescriptionPane);
        leftColumnPanel.add(serviceDescription2Pane);
        leftColumnPanel.add(stockSupplierPane);

        // On the right, the price fields come first, followed by the quantity group.
        rightColumnPanel.add(stockPricePane);
        rightColumnPanel.add(stockTaxPercentagePane);
        rightColumnPanel.add(stockPriceIncludeTaxPane);
        rightColumnPanel.add(stockQuantityPane);
        rightColumnPanel.add(stockLowLevelPane);
        rightColumnPanel.add(stockLowAlertPane);

        //Add to panel

        GBLHelper helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(5),Unit.get(5),Unit.get(5),Unit.get(5)));


        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        add(headingPanel,helper);

        helper.advanceRow();
        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(leftColumnPanel,helper);

        helper.advanceColumn();
        add(rightColumnPanel,helper);

    }

    /**
     * category is shown exactly as passed and is not read from stockElement. The number formatter
     * uses the default locale's grouping, so 12345 becomes 12,345 in an English locale.
     */
    public void populateFields(StockSlidingListImp stockElement,String category){
        NumberFormat formatter = NumberFormat.getNumberInstance();

        stockIdValue.setText(stockElement.getDisplayId());
        stockCategoryCodeValue.setText(category);

        stockCodeValue.setText(stockElement.getCode());
        stockShortNameValue.setText(stockElement.getShortName());
        stockLongNameValue.setText(stockElement.getLongName());
        stockDescriptionValue.setText(stockElement.getDescription());

        // Quantity turns red whenever it is at or below the low level: quantity 5 with low level 5
        // is red, while quantity 6 keeps the normal colour. Both branches set the colour because
        // the same label is reused across calls.
        if(stockElement.getQuantity() > stockElement.getLowLevel()){
            stockQuantityValue.setForeground(Config.GENERIC_FONT_COLOUR);
            stockQuantityValue.setText(formatter.format(stockElement.getQuantity()));
        } else {
            stockQuantityValue.setForeground(Color.RED);
            stockQuantityValue.setText(formatter.format(stockElement.getQuantity()));
        }

        stockLowLevelValue.setText(formatter.format(stockElement.getLowLevel()));
        // An enabled alert shows the on text in the normal colour, and a disabled alert shows the
        // off text in red, so the disabled case is the highlighted one.
        if(stockElement.getLowAlert()){
            stockLowAlertValue.setForeground(Config.GENERIC_FONT_COLOUR);
            stockLowAlertValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"));
        } else {
            stockLowAlertValue.setForeground(Color.RED);
            stockLowAlertValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerOff"));
        }

        // Price goes through the currency format and tax through the percent format, both built in
        // buildStockShowPanel.
        stockPriceValue.setText(priceFormat.format(stockElement.getPrice()));
        stockTaxPercentageValue.setText(percentFormat.format(stockElement.getTaxPercentage()));

        if(stockElement.getPriceIncludeTax()){
            stockPriceIncludeTaxValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
        } else {
             stockPriceIncludeTaxValue.setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
        }

        stockSupplierValue.setText(stockElement.getSupplierName());
        
    }

    /**
     * Remove all componnet to enable panel reuse.
     *
     */
    public void cleanUp(){
        // Empties each container built by buildStockShowPanel from the inside out: heading, field
        // rows, both columns, then this panel itself. The label and value fields still hold their
        // components afterwards.
        headingPanel.removeAll();

        stockIdPane.removeAll();
        stockCategoryPane.removeAll();
        stockCodePane.removeAll();
        stockSupplierPane.removeAll();
        stockShortNamePane.removeAll();
        stockLongNamePane.removeAll();
        stockDescriptionPane.removeAll();
        serviceDescription2Pane.removeAll();
        stockQuantityPane.removeAll();
        stockLowLevelPane.removeAll();
        stockLowAlertPane.removeAll();
        stockPricePane.removeAll();
        stockTaxPercentagePane.removeAll();
        stockPriceIncludeTaxPane.removeAll();

        leftColumnPanel.removeAll();
        rightColumnPanel.removeAll();
        removeAll();
    }

}
