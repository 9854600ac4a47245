/*
 * Builds and runs the form for entering or editing one stock item: a heading row above a bordered
 * three-column grid of label, input and help button per field, placed in this panel's own
 * GridBagLayout. Callers reset the form with clearAllFields and setNewStockId for a new item, or
 * fill it with populateAllFields for an existing one. They then use validateRequiredStockFields
 * and bundleStockFields to read the inputs back into a StockSlidingListImp; the casts in
 * bundleStockFields need the non-null values that validation checks. While the user edits,
 * document, item and property-change listeners call setChangedData, which raises a flag shared
 * through StockContentPanel and, on one screen, enables the save button passed in; the document
 * listeners also hide the tick alert beside their field. All help buttons share one listener that
 * picks what the help pane shows from the button's component name, and cleanUp empties the nested
 * panels.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockSlidingListImp;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.db.stock.GetStockCategoryComboBoxDataSw;
import com.js.jeylastudio.db.supplier.GetStockSupplierComboBoxDataSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Form panel for one stock item; every component is created once in the constructor and then
 * reused across clear, populate, validate and bundle calls, so these methods change component
 * state rather than replacing components.
 */
public class StockInputPanel extends DecoratedPanel {
		
	/**
	 * Each constant is set as the name of one help button and matched again as a case label in
	 * HelpButtonActionListener, so the values must stay distinct; a duplicate constant value would
	 * stop that switch from compiling.
	 */
	private static final String HELP_BTN_STOCK_INPUT = "helpBtnStockInput";
	private static final String HELP_BTN_STOCK_CATEGORY = "helpBtnStockCategory";
	private static final String HELP_BTN_STOCK_CODE = "helpBtnStockCode";
	private static final String HELP_BTN_STOCK_SHORT_NAME = "helpBtnStockShortName";
	private static final String HELP_BTN_STOCK_LONG_NAME = "helpBtnStockLongName";
	private static final String HELP_BTN_STOCK_DESCRIPTION = "helpBtnStockDescription";
	private static final String HELP_BTN_STOCK_QUANTITY = "helpBtnStockQuantity";
	private static final String HELP_BTN_STOCK_LOW_LEVEL = "helpBtnStockLowLevel";
	private static final String HELP_BTN_STOCK_LOW_ALERT = "helpBtnStockLowAlert";
	private static final String HELP_BTN_STOCK_PRICE = "helpBtnStockPrice";
	private static final String HELP_BTN_STOCK_TAX_PERCENTAGE = "helpBtnStockTaxPercentage";
	private static final String HELP_BTN_STOCK_PRICE_INCLUDE_TAX = "helpBtnStockPriceIncludeTax";
	private static final String HELP_BTN_STOCK_SUPPLIER = "helpBtnStockSupplier";
	
	/**
	 * Column count for the grid inside componentPanel: the label, the input pane, then the help
	 * button.
	 */
	private static final int STOCK_INPUT_LAYOUT_COLUMNS = 3;
	
	/**
	 * Each PREF and MAX pair is passed as the first two constructor arguments of the matching
	 * FormText or FormNumericInput; the public ones can also be read outside this panel.
	 */
	public static final int STOCK_CODE_PREF = 15;
	public static final int STOCK_CODE_MAX = 20;
	
	public static final int STOCK_SHORT_NAME_PREF = 12;
	public static final int STOCK_SHORT_NAME_MAX = 15;
	
	public static final int STOCK_LONG_NAME_PREF = 18;
	public static final int STOCK_LONG_NAME_MAX = 30;
	
	public static final int STOCK_DESCRIPTION_PREF = 30;
	public static final int STOCK_DESCRIPTION_MAX = 60;
	
	private static final int STOCK_QUANTITY_PREF = 4;
	public static final int STOCK_QUANTITY_MAX = 6;
	
	private static final int STOCK_LOW_LEVEL_PREF = 4;
	private static final int STOCK_LOW_LEVEL_MAX = 6;
	
	private static final int STOCK_PRICE_PREF = 6;
	private static final int STOCK_PRICE_MAX = 10;
	
	/**
	 * Tax percentage has only a PREF constant; its second size argument is the literal 3 in
	 * buildStockInputPanel.
	 */
	private static final int STOCK_TAX_PERCENTAGE_PREF = 5;
	
	/**
	 * Computed per instance from Unit.get(3) and used as the internal horizontal padding of every
	 * cell in the field grid.
	 */
	private final int HORIZ_STRUCT_WIDTH = Unit.get(3);
	
	/**
	 * Listener fields start null and are created on first use by their getter, so each listener
	 * type has one instance shared by every component it is added to.
	 */
	private HelpButtonActionListener helpButtonActionListener =  null;
	private FieldDocumentListener fieldDocumentListener = null;
	private ScrollToFieldFocusListener fieldFocusListener = null;
	private SetDefaultFocusListener stockSetDefaultFocusListener = null;
	private ComboBoxItemListener comboBoxItemListener = null;
	private SwitchChangeListener switchChangeListener = null;
	
	/**
	 * Bordered inner panel holding all field rows; it fills the second row of this panel's outer
	 * layout.
	 */
	private FormFieldPanel componentPanel = null;
	
	/**
	 * Each pane holds an input, a fixed strut and the TickAlertLabel for that input in a gap-free
	 * FlowLayout, so the alert sits right beside its field.
	 */
	private FormFieldPanel shortNamePane = null;
	private FormFieldPanel longNamePane = null;
	private FormFieldPanel priceIncludeTaxPane = null;
	private FormFieldPanel pricePane = null;
	private FormFieldPanel taxPane = null;
	private FormFieldPanel lowLevelPane = null;
	private FormFieldPanel quantityPane = null;
	
	private FormHelpButton helpBtnStockInput = null;
	private FormHelpButton helpBtnStockCategoryId = null;
	private FormHelpButton helpBtnStockSupplier = null;
	private FormHelpButton helpBtnStockCode = null;
	private FormHelpButton helpBtnStockShortName = null;
	private FormHelpButton helpBtnStockLongName = null;
	private FormHelpButton helpBtnStockDescription = null;
	private FormHelpButton helpBtnStockQuantity = null;
	private FormHelpButton helpBtnStockLowLevel = null;
	private FormHelpButton helpBtnStockLowAlert = null;
	private FormHelpButton helpBtnStockPrice = null;
	private FormHelpButton helpBtnStockTaxPercentage = null;
	private FormHelpButton helpBtnStockPriceIncludeTax = null;
	
	private FormFieldPanel headingPanel = null;
	private Divider1Label headingLine = null;
	
	/**
	 * The heading and the inputs below are protected so subclasses and classes in the same package
	 * can read or set them directly.
	 */
	protected FormHeader stockInputHeadingLabel = null;
	
	private FormStrongLabel stockInputIdLabel = null;
	private FormStrongLabel stockInputCategoryCodeLabel = null;
	private FormStrongLabel stockInputCodeLabel = null;
	private FormStrongLabel stockInputSupplierLabel = null;
	private FormStrongLabel stockInputShortNameLabel = null;
	private FormStrongLabel stockInputLongNameLabel = null;
	private FormStrongLabel stockInputDescriptionLabel = null;
	private FormStrongLabel stockInputQuantityLabel = null;
	private FormStrongLabel stockInputLowLevelLabel = null;
	private FormStrongLabel stockInputLowAlertLabel = null;
	private FormStrongLabel stockInputPriceLabel = null;
	private FormStrongLabel stockInputTaxPercentageLabel = null;
	private FormStrongLabel stockInputPriceIncludeTaxLabel = null;
	
	/**
	 * Shows the stock id as grey, non-editable label text; bundleStockFields copies this text
	 * unchanged into the entity id.
	 */
	protected FormLabel stockId = null;
	protected FormText stockCodeText = null;
	protected FormText stockShortNameText = null;
	protected FormText stockLongNameText = null;
	protected FormText stockDescriptionText = null;
	protected FormNumericInput stockQuantityText = null;
	protected FormNumericInput stockLowLevelText = null;
	protected FormNumericInput stockPriceText = null;
	protected FormNumericInput stockTaxPercentageText = null;
	
	protected FormComboBox stockCategoryComboBox = null;
	private FormBinarySwitch stockLowAlertSwitch = null;
	private FormBinarySwitch stockPriceIncludeTaxSwitch = null;
	protected FormComboBox supplierComboBox = null;
	
	/**
	 * Alerts are shown by validateRequiredStockFields for missing values and hidden again by the
	 * matching document listener or by clearAllAlerts.
	 */
	private TickAlertLabel shortNameAlert = null;
	private TickAlertLabel longNameAlert = null;
	private TickAlertLabel priceIncludeTaxAlert = null;
	private TickAlertLabel priceAlert = null;
	private TickAlertLabel taxAlert = null;
	private TickAlertLabel lowLevelAlert = null;
	private TickAlertLabel quantityAlert = null;
	
	/**
	 * Supplied by the caller rather than created here; the help pane is shown by
	 * HelpButtonActionListener and the save button is enabled by setChangedData and handed to the
	 * combo box loaders.
	 */
	private HelpPane stockHelpGlassPanel = null;
	
	private FormButton saveEditStockBtn = null;
	
	/**
	 * Constructor
	 */
	public StockInputPanel( HelpPane stockHelpGlassPanel,
							FormButton saveEditStockBtn) {
		
		super();
		
		// The layout must be set before buildStockInputPanel adds the heading and component panels
		// with GridBagConstraints from GBLHelper.
		setLayout(new GridBagLayout());
		
		// Both references are stored before building because buildStockInputPanel already passes
		// saveEditStockBtn to the supplier loader.
		this.stockHelpGlassPanel = stockHelpGlassPanel;
		this.saveEditStockBtn = saveEditStockBtn;
		
		buildStockInputPanel();
	}
	
	/**
	 * Build the stock input panel
	 */	
	private void buildStockInputPanel() {
		
		// All field rows go into this inner panel; only the heading panel and this panel are added
		// to the outer panel, at the end of the method.
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(new RoundedBorder( Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2),
				Unit.get(10), Unit.get(10), null));
		
		stockInputHeadingLabel = new FormHeader();
		headingLine = new Divider1Label();
		
		// Heading help button; its name selects the case whose help number depends on the current
		// screen.
		helpBtnStockInput = new FormHelpButton();
		helpBtnStockInput.setName(HELP_BTN_STOCK_INPUT);
		helpBtnStockInput.addActionListener(getHelpButtonActionListener());
		
		// BorderLayout puts the heading text on the left, stretches the divider across the middle
		// and pins the help button to the right.
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(stockInputHeadingLabel, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnStockInput, BorderLayout.EAST);
		
		//	----
		
		stockInputIdLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockIdLabel")
				);
		stockId = new FormLabel();
		stockId.setForeground(Color.GRAY);
		
		stockCategoryComboBox = new FormComboBox();
		
		// The category and supplier boxes share one item listener, so choosing a new entry in
		// either marks the data as changed.
		stockCategoryComboBox.addItemListener(getComboBoxItemListener());
		
		stockInputCategoryCodeLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.categoryCodeLabel")
				);
		
		// Registered as a hierarchy listener on this whole panel with the category combo box as
		// its target, so it receives the events fired when this panel's parent or showing state
		// changes.
		stockSetDefaultFocusListener = 
			new SetDefaultFocusListener(stockCategoryComboBox);
		
		addHierarchyListener(stockSetDefaultFocusListener);
		
		helpBtnStockCategoryId = new FormHelpButton();
		helpBtnStockCategoryId.setName(HELP_BTN_STOCK_CATEGORY);
		helpBtnStockCategoryId.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputCodeLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockCodeLabel")
				);
		
		stockCodeText = new FormText(STOCK_CODE_PREF, STOCK_CODE_MAX);
		// Code and description share FieldDocumentListener, which only marks data changed, because
		// neither field has an alert to hide.
		stockCodeText.getDocument().addDocumentListener(getFieldDocumentListener());
		
		helpBtnStockCode = new FormHelpButton();
		helpBtnStockCode.setName(HELP_BTN_STOCK_CODE);
		helpBtnStockCode.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputShortNameLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockShortNameLabel")
				);
		
		stockShortNameText = new FormText(STOCK_SHORT_NAME_PREF, STOCK_SHORT_NAME_MAX);
		// Short and long names have their own listeners because, besides marking data changed,
		// each hides the alert that validation shows for that field.
		stockShortNameText.getDocument().addDocumentListener(new ShortNameDocumentListener());
		
		shortNameAlert = new TickAlertLabel();
		
		// Zero horizontal and vertical gaps leave the explicit strut as the only space between the
		// field and its alert.
		shortNamePane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)shortNamePane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)shortNamePane.getLayout()).setVgap(Unit.get(0));
		
		shortNamePane.add(stockShortNameText);
		shortNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP)); 
		shortNamePane.add(shortNameAlert);
		
		helpBtnStockShortName = new FormHelpButton();
		helpBtnStockShortName.setName(HELP_BTN_STOCK_SHORT_NAME);
		helpBtnStockShortName.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputLongNameLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockLongNameLabel")
				);
		
		stockLongNameText = new FormText(STOCK_LONG_NAME_PREF, STOCK_LONG_NAME_MAX);
		stockLongNameText.getDocument().addDocumentListener(new LongNameDocumentListener());
		
		longNameAlert = new TickAlertLabel();
		
		longNamePane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)longNamePane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)longNamePane.getLayout()).setVgap(Unit.get(0));
		
		longNamePane.add(stockLongNameText);
		longNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP)); 
		longNamePane.add(longNameAlert);
		
		helpBtnStockLongName = new FormHelpButton();
		helpBtnStockLongName.setName(HELP_BTN_STOCK_LONG_NAME);
		helpBtnStockLongName.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputDescriptionLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockDescriptionLabel")
				);
		
		stockDescriptionText = new FormText(STOCK_DESCRIPTION_PREF, STOCK_DESCRIPTION_MAX);
		stockDescriptionText.getDocument().addDocumentListener(getFieldDocumentListener());
		
		helpBtnStockDescription = new FormHelpButton();
		helpBtnStockDescription.setName(HELP_BTN_STOCK_DESCRIPTION);
		helpBtnStockDescription.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputQuantityLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockQuantityLabel")
				);
		
		// Numeric inputs take a caption from the resource bundle and this panel alongside their
		// size limits; the last two numbers differ per field and are passed through unchanged.
		stockQuantityText = new FormNumericInput( 
				STOCK_QUANTITY_PREF, STOCK_QUANTITY_MAX,
				JeylaStudio.getResourceBundle().getString("stock.stockQuantityCaption"),
				this,
				0, 3);
		
		stockQuantityText.setPopUpDirection(2);
		stockQuantityText.setInputFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		// Numeric inputs take their listener through setDocumentListener; QuantityDocumentListener
		// hides quantityAlert and marks data changed on each text change.
		stockQuantityText.setDocumentListener(new QuantityDocumentListener());
		
		quantityAlert = new TickAlertLabel();
		
		quantityPane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)quantityPane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)quantityPane.getLayout()).setVgap(Unit.get(0));
		
		quantityPane.add(stockQuantityText);
		quantityPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP)); 
		quantityPane.add(quantityAlert);
		
		helpBtnStockQuantity = new FormHelpButton();
		helpBtnStockQuantity.setName(HELP_BTN_STOCK_QUANTITY);
		helpBtnStockQuantity.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputLowLevelLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockLowLevelLabel")
				);
		
		stockLowLevelText = new FormNumericInput( 
				STOCK_LOW_LEVEL_PREF, STOCK_LOW_LEVEL_MAX,
				JeylaStudio.getResourceBundle().getString("stock.stockLowLevelCaption"),
				this,
				0, 3);
		
		stockLowLevelText.setPopUpDirection(2);
		stockLowLevelText.setInputFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		stockLowLevelText.setDocumentListener(new LowLevelDocumentListener());
		
		lowLevelAlert = new TickAlertLabel();
		
		lowLevelPane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)lowLevelPane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)lowLevelPane.getLayout()).setVgap(Unit.get(0));
		
		lowLevelPane.add(stockLowLevelText);
		lowLevelPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP)); 
		lowLevelPane.add(lowLevelAlert);
		
		helpBtnStockLowLevel = new FormHelpButton();
		helpBtnStockLowLevel.setName(HELP_BTN_STOCK_LOW_LEVEL);
		helpBtnStockLowLevel.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputLowAlertLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockLowAlertLabel")
				);
		
		// The switch labels come from the bundle's on and off keys; any property change on it
		// marks data changed through the shared switch listener.
		stockLowAlertSwitch = new FormBinarySwitch(
				JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"),
				JeylaStudio.getResourceBundle().getString("studiojey.lowerOff"),
				Config.GENERIC_FONT_SIZE);
		
		stockLowAlertSwitch.addChangeListener(getSwitchChangeListener());
		
		helpBtnStockLowAlert = new FormHelpButton();
		helpBtnStockLowAlert.setName(HELP_BTN_STOCK_LOW_ALERT);
		helpBtnStockLowAlert.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputPriceLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockPriceLabel2")
				);
		
		// The price input's fraction size is read back in bundleStockFields to set the scale of
		// the stored price.
		stockPriceText = new FormNumericInput( 
				STOCK_PRICE_PREF, STOCK_PRICE_MAX,
				JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceCaption"),
				this,
				-1, 1);
		
		stockPriceText.setPopUpDirection(2);
		stockPriceText.setInputFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		stockPriceText.setDocumentListener(new PriceDocumentListener());
		
		priceAlert = new TickAlertLabel();
		
		pricePane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)pricePane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)pricePane.getLayout()).setVgap(Unit.get(0));
		
		pricePane.add(stockPriceText);
		pricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP)); 
		pricePane.add(priceAlert);
		 
		helpBtnStockPrice = new FormHelpButton();
		helpBtnStockPrice.setName(HELP_BTN_STOCK_PRICE);
		helpBtnStockPrice.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockInputTaxPercentageLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockTaxPercentageLabel2")
				);
		
		// The second size argument here is the literal 3 rather than a named constant like the
		// other inputs.
		stockTaxPercentageText = new FormNumericInput( 
				STOCK_TAX_PERCENTAGE_PREF, 3,
				JeylaStudio.getResourceBundle().getString("stock.stockTaxPercentageCaption"),
				this,
				4, 2);
		
		stockTaxPercentageText.setInputFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		stockTaxPercentageText.setPopUpDirection(2);
		stockTaxPercentageText.setDocumentListener(new TaxDocumentListener());
		
		taxAlert = new TickAlertLabel();
		
		taxPane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)taxPane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)taxPane.getLayout()).setVgap(Unit.get(0));
		
		taxPane.add(stockTaxPercentageText);
		taxPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP)); 
		taxPane.add(taxAlert);
		
		helpBtnStockTaxPercentage = new FormHelpButton();
		helpBtnStockTaxPercentage.setName(HELP_BTN_STOCK_TAX_PERCENTAGE);
		helpBtnStockTaxPercentage.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		stockPriceIncludeTaxSwitch = new FormBinarySwitch(
				JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"),
				JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"),
				Config.GENERIC_FONT_SIZE);
		
		stockPriceIncludeTaxSwitch.addChangeListener(getSwitchChangeListener());
		
		stockInputPriceIncludeTaxLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockPriceIncludeTaxLabel") 
				);
		
		priceIncludeTaxAlert = new TickAlertLabel();
		
		priceIncludeTaxPane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)priceIncludeTaxPane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)priceIncludeTaxPane.getLayout()).setVgap(Unit.get(0));
			
		priceIncludeTaxPane.add(stockPriceIncludeTaxSwitch);
		priceIncludeTaxPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP)); 
		priceIncludeTaxPane.add(priceIncludeTaxAlert);
				
		helpBtnStockPriceIncludeTax = new FormHelpButton();
		helpBtnStockPriceIncludeTax.setName(HELP_BTN_STOCK_PRICE_INCLUDE_TAX);
		helpBtnStockPriceIncludeTax.addActionListener(getHelpButtonActionListener());
		
		//	----
		
		supplierComboBox = new FormComboBox();
	
		// Shares the item listener with the category box, so a supplier selection also marks data
		// changed.
		supplierComboBox.addItemListener(getComboBoxItemListener());
		
		stockInputSupplierLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.stockSupplierLabel")
				);
		
		helpBtnStockSupplier = new FormHelpButton();
		helpBtnStockSupplier.setName(HELP_BTN_STOCK_SUPPLIER);
		helpBtnStockSupplier.addActionListener(getHelpButtonActionListener());
		
		//	----

		GBLHelper helper = new GBLHelper(STOCK_INPUT_LAYOUT_COLUMNS);
		// Every cell gets a five-unit top inset and no side or bottom inset, plus the horizontal
		// internal padding from HORIZ_STRUCT_WIDTH.
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
		
		helper.setCellWeightyThisRow100();
		helper.setCellWeightxThisColumn100();
		
		// Each row follows one pattern: the label right-aligned with weightx 100, the input
		// left-aligned in the next column, then the help button right-aligned with weightx
		// cleared; the next row restores weightx 100 before its label.
		helper.setCellFillNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputIdLabel, helper);
		
		// The id row has no help button, so the helper moves to the next row straight after the
		// id.
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(stockId, helper);
		 
		helper.advanceRow();
		
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputCategoryCodeLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(stockCategoryComboBox, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockCategoryId, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputCodeLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(stockCodeText, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockCode, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputShortNameLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(shortNamePane, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockShortName, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputLongNameLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(longNamePane, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockLongName, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputDescriptionLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(stockDescriptionText, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockDescription, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputSupplierLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(supplierComboBox, helper);
		
		// The supplier list is loaded while the grid is built, with an empty id where
		// populateAllFields later passes the item's supplier id; the save button is handed to the
		// loader as well.
		GetStockSupplierComboBoxDataSw stockSupplierRetriever = 
			new GetStockSupplierComboBoxDataSw(supplierComboBox, "", saveEditStockBtn);
		
		stockSupplierRetriever.execute();
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockSupplier, helper);
		
		// Rows appear in the order they are added, not the order the fields were created: price,
		// tax and include-tax come before quantity, low level and low alert.
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputPriceLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(pricePane, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockPrice, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputTaxPercentageLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(taxPane, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockTaxPercentage, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputPriceIncludeTaxLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(priceIncludeTaxPane, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockPriceIncludeTax, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputQuantityLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(quantityPane, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockQuantity, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputLowLevelLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(lowLevelPane, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockLowLevel, helper);
		
		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(stockInputLowAlertLabel, helper);
		
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(stockLowAlertSwitch, helper);
		
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnStockLowAlert, helper);
		
		// Single-column outer layout; the heading spans the remaining width and fills only
		// horizontally, with five-unit insets on every side.
		GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));

		helper2.setCellWidthRemainder();
		helper2.setCellFillHorizontal();
		add(headingPanel, helper2);
		
		// The second row resets the width count and gives the component panel full weight both
		// ways, so it takes all the extra space when the panel grows.
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		helper2.setCellWeightxWeightyBoth100();
		add(componentPanel, helper2);
	}
	
	/**
	 * Clears/resets all the field values in the stock input panel
	 */
	public void clearAllFields() {
		
		// Null text empties each label and text input.
		stockId.setText(null);
		
		stockShortNameText.setText(null);
		stockLongNameText.setText(null);
		stockDescriptionText.setText(null);
		stockCodeText.setText(null);
		
		// setInput declares ParseException; a null input is passed here and any exception is
		// ignored so the remaining fields are still cleared.
		try {
			stockQuantityText.setInput(null);
		} catch (ParseException e) {}
		
		try {
			stockLowLevelText.setInput(null);
		} catch (ParseException e) {}
		
		// A cleared form starts with the low-level alert switch on.
		stockLowAlertSwitch.setValueOn(true);
		
		try {
			stockPriceText.setInput(null);
		} catch (ParseException e) {}
		
		try {
			stockTaxPercentageText.setInput(null);
		} catch (ParseException e) {}
		
		// Only when the default locale equals Locale.US exactly does the include-tax switch start
		// off; any other locale, including another English one such as en_GB, starts it on.
		if ( Locale.getDefault().equals(Locale.US) ) {
			
			stockPriceIncludeTaxSwitch.setValueOff(true);
			
		} else {
			
			stockPriceIncludeTaxSwitch.setValueOn(true);
		}
		
		// Hides all seven tick alerts that an earlier validation may have left visible.
		clearAllAlerts();
	}
	
	/**
	 * Populates all the fields for an existing stock item
	 * @param stockElement
	 */
	public void populateAllFields(StockSlidingListImp stockElement) {
		
 		// The item must not be null; its id is shown exactly as stored.
 		stockId.setText(stockElement.getId());
 		
		// Categories are loaded only here, given the item's category id and the save button; the
		// build step loads no categories.
		GetStockCategoryComboBoxDataSw stockCategoryRetriever = 
			new GetStockCategoryComboBoxDataSw(stockCategoryComboBox,stockElement.getCategoryId(), saveEditStockBtn);
		
		stockCategoryRetriever.execute();
	 		
 		stockShortNameText.setText(stockElement.getShortName());
 		stockLongNameText.setText(stockElement.getLongName());
 		stockDescriptionText.setText(stockElement.getDescription());
 		stockCodeText.setText(stockElement.getCode());
 		
 		// A ParseException from setInput is ignored, so one value that fails does not stop the
 		// remaining fields from being filled.
 		try {
 			stockQuantityText.setInput(stockElement.getQuantity());
 		} catch (ParseException e) {}
 		
 		try {
 			stockLowLevelText.setInput(stockElement.getLowLevel());
 		} catch (ParseException e) {}
 		
 		// Boolean flags map straight to the switch: true sets it on, false sets it off; the same
 		// rule applies to include-tax below.
 		if ( stockElement.getLowAlert() ) {
 			
 			stockLowAlertSwitch.setValueOn(true);
 			
 		} else {
 			
 			stockLowAlertSwitch.setValueOff(true);
 		}
 			
 		try {
 			stockPriceText.setInput(stockElement.getPrice());
 		} catch (ParseException e) {}
 		
 		try {
 			stockTaxPercentageText.setInput(stockElement.getTaxPercentage());
 		} catch (ParseException e) {}
 		
 		if ( stockElement.getPriceIncludeTax() ) {
 			
 			stockPriceIncludeTaxSwitch.setValueOn(true);
 			
 		} else {
 			
 			stockPriceIncludeTaxSwitch.setValueOff(true);
 		}
 		
 		// The supplier box is loaded again, this time with the item's supplier id rather than the
 		// empty id used during the build.
 		GetStockSupplierComboBoxDataSw stockSupplierRetriever = 
 			new GetStockSupplierComboBoxDataSw(supplierComboBox,stockElement.getSupplierId(), saveEditStockBtn);
 		
 		stockSupplierRetriever.execute();
	}
	
	/**
	 * Generate and sets a new stock id for a new stock item
	 * For a new stock item, the stock id is automatically generated and assigned
	 */
	public void setNewStockId() {
		
		// A random UUID gives a 36-character id in five dash-separated hex groups, shown in the id
		// label and later copied by bundleStockFields.
		stockId.setText(UUID.randomUUID().toString());
	}

	/**
	 * Builds a stock entity from all the fields in the stock input panel and puts all the
	 * fields data into the new stock entity
	 * @return
	 */
	public StockSlidingListImp bundleStockFields() {
		
		// A new entity is built on every call; the panel keeps no reference to it.
		StockSlidingListImp stock = new StockSlidingListImp();
		
		stock.setId(stockId.getText());

		// Code keeps only digits: the text is trimmed, then every non-digit is removed, so " AB-12
		// 3 " becomes "123" and text with no digits becomes an empty string.
		stock.setCode(stockCodeText.getText().trim().replaceAll("\\D", ""));
		// Short name is trimmed and upper-cased with the default locale, so " abc " becomes "ABC";
		// long name and description are only trimmed.
		stock.setShortName(stockShortNameText.getText().trim().toUpperCase());
		stock.setLongName(stockLongNameText.getText().trim());
		stock.setDescription(stockDescriptionText.getText().trim());
		
		// Inputs are cast to Number and narrowed with intValue, so they must hold values;
		// validateRequiredStockFields reports quantity, low level, price or tax when they are
		// null.
		stock.setQuantity(((Number)stockQuantityText.getInput()).intValue());
		stock.setLowLevel(((Number)stockLowLevelText.getInput()).intValue());
		
		if ( stockLowAlertSwitch.isValueOn() ) {
			
			stock.setLowAlert(true);
			
		} else {
			
			stock.setLowAlert(false);
		}
		
		// Price passes through a double into BigDecimal and is rounded HALF_UP to the input's
		// fraction size; with a fraction size of 2, an input of 12.5 becomes 12.50 and 3.456
		// becomes 3.46.
		stock.setPrice(new BigDecimal(((Number)stockPriceText.getInput()).doubleValue())
									.setScale(stockPriceText.getFractionSize(),RoundingMode.HALF_UP));
		
		// If the tax input is a Long it is converted directly; any other value is cast to Double.
		// Both end with six decimal places, so 20 gives 20.000000 and 7.5 gives 7.500000.
		if ( stockTaxPercentageText.getInput() instanceof Long ) {
			
			stock.setTaxPercentage(new BigDecimal(((Long)stockTaxPercentageText.getInput()).longValue())
								.setScale(6,RoundingMode.HALF_UP));
			
		} else {
			
			stock.setTaxPercentage(new BigDecimal(((Double)stockTaxPercentageText.getInput()).doubleValue())
								.setScale(6,RoundingMode.HALF_UP));
		}
		
		
		if ( stockPriceIncludeTaxSwitch.isValueOn() ) {
			
			stock.setPriceIncludeTax(true);
			
		} else {
			
			stock.setPriceIncludeTax(false);
		}
		
		// Every bundled entity is marked not deleted, whether it is new or edited.
		stock.setDeleted(false);
		
		// The selected supplier item is cast to Supplier, so one must be selected; both its id and
		// name are copied so the entity carries the name without a lookup.
		stock.setSupplierId(((Supplier)supplierComboBox.getSelectedItem()).getId());
		stock.setSupplierName(((Supplier)supplierComboBox.getSelectedItem()).getName());  
		
		return stock;
	}
	
	/**
	 * Validates that the required fields are not empty before saving 
	 * a new or updated stock item
	 * @return
	 */
	public boolean validateRequiredStockFields() {
		
		// Collects one line per missing value; an empty builder at the end means the form passes.
		StringBuilder errorList = new StringBuilder("");
		
		// Names fail when empty after trimming, so a value of only spaces counts as missing.
		if ( stockShortNameText.getText().trim().equalsIgnoreCase("") ) {
			
			// Each error line is the character for code point 8226, a space, the field's label
			// with any colons removed and a newline; the field's tick alert is shown as well.
			errorList.append(Character.toChars(8226));
			errorList.append(" ");
			errorList.append(stockInputShortNameLabel.getText().replace(":", ""));
			errorList.append("\n");
			
			shortNameAlert.showAlert();
		}
		
		if ( stockLongNameText.getText().trim().equalsIgnoreCase("") ) {
			
			errorList.append(Character.toChars(8226));
			errorList.append(" ");
			errorList.append(stockInputLongNameLabel.getText().replace(":", ""));
			errorList.append("\n");
			
			longNameAlert.showAlert();
		}
		
		// Numeric fields fail only when getInput returns null; their values and ranges are not
		// checked here.
		if ( stockQuantityText.getInput() == null ) {
			
			errorList.append(Character.toChars(8226));
			errorList.append(" ");
			errorList.append(stockInputQuantityLabel.getText().replace(":", ""));
			errorList.append("\n");
			
			quantityAlert.showAlert();
		}
		
		if ( stockLowLevelText.getInput() == null ) {
			
			errorList.append(Character.toChars(8226));
			errorList.append(" ");
			errorList.append(stockInputLowLevelLabel.getText().replace(":", ""));
			errorList.append("\n");
			
			lowLevelAlert.showAlert();
		}
		
		if ( stockPriceText.getInput() == null ) {
			
			errorList.append(Character.toChars(8226));
			errorList.append(" ");
			errorList.append(stockInputPriceLabel.getText().replace(":", ""));
			errorList.append("\n");
			
			priceAlert.showAlert();
		}
		
		if ( stockTaxPercentageText.getInput() == null ) {
			
			errorList.append(Character.toChars(8226));
			errorList.append(" ");
			errorList.append(stockInputTaxPercentageLabel.getText().replace(":", ""));
			errorList.append("\n");
			
			taxAlert.showAlert();
		}
		
		// With any error the main frame's glass pane is shaded, the dialog lists the errors, and
		// the pane is hidden again once setVisible returns.
		if ( errorList.length() > 0 ) {
			
			((MainGlassPane)
					JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
			
			// The dialog gets one button, labelled with the bundle's OK text.
			List<String> btns = new ArrayList<String>();
			
			btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
			
			// The message pattern gets the bundle's stock word as its argument and the error list
			// is appended after it; with blank short and long names the dialog lists both labels
			// on two lines.
			FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("stock.validateFields.frame"),
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.validateFields.message"), 
							JeylaStudio.getResourceBundle().getString("stock.stock")) + errorList,
					ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
			
			dialog.setVisible(true);
			
			((MainGlassPane)
					JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
			
			// Every missing field is reported and flagged at once rather than stopping at the
			// first, then false is returned.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Sets the data to a changed state
	 * This will enable the relevant buttons assigned to this field panel
	 */
	protected void setChangedData() {
		
		// The changed-data flag lives on StockContentPanel through a static setter, so it is set
		// by any edit, selection or switch change in this panel.
		StockContentPanel.setChangedDataExists(true);
		
		// The save button is enabled only while the current screen number is 8; on any other
		// screen only the flag changes.
		if ( StockContentPanel.getCurerntScreen() == 8 ) { 
			
			saveEditStockBtn.setEnabled(true);
		}
	}
	
	/**
	 * Clears all the pop-up alerts 
	 */
	private void clearAllAlerts() {
		
		// Hides every alert label the panel owns, including the one beside the include-tax switch.
		shortNameAlert.setVisible(false);
		longNameAlert.setVisible(false);
		priceIncludeTaxAlert.setVisible(false);
		priceAlert.setVisible(false);
		taxAlert.setVisible(false);
		lowLevelAlert.setVisible(false);
		quantityAlert.setVisible(false);
	}
	
	private HelpButtonActionListener getHelpButtonActionListener() {
		
        // Creates the listener on first call and returns the same instance afterwards; every help
        // button shares it and is told apart by its component name.
        if(helpButtonActionListener ==  null) {
        	
        	helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
	
	private FieldDocumentListener getFieldDocumentListener() {
		
		// One shared instance serves both the code and the description fields.
		if ( fieldDocumentListener == null ) {
			
			fieldDocumentListener = new FieldDocumentListener();
		}
		
		return fieldDocumentListener;
	}
	
	//	ScrollToFieldFocusListener
	private ScrollToFieldFocusListener getScrollToFieldFocusListener() {
		
		// Created on first call and reused afterwards, like the other listener getters.
		if ( fieldFocusListener == null ) {
			
			fieldFocusListener = new ScrollToFieldFocusListener();
		}
		
		return fieldFocusListener;
	}
	
	private ComboBoxItemListener getComboBoxItemListener() {
		
		// One instance is shared by the category and supplier boxes.
		if ( comboBoxItemListener == null ) {
			
			comboBoxItemListener = new ComboBoxItemListener();
		}
		
		return comboBoxItemListener;
	}
	
	private SwitchChangeListener getSwitchChangeListener() {
		
		// One instance is shared by both binary switches.
		if ( switchChangeListener == null ) {
			
			switchChangeListener = new SwitchChangeListener();
		}
		
		return switchChangeListener;
	}
	
	/**
	 * Insert and remove events mark data changed and hide the short-name alert, so the alert
	 * clears as soon as the user types or deletes.
	 */
	protected class ShortNameDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			 
			setChangedData();
			shortNameAlert.setVisible(false);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			
			setChangedData();
			shortNameAlert.setVisible(false);
		}

		/**
		 * Attribute-only changes do not alter the text, so they neither mark data changed nor hide
		 * the alert.
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			
			
		}
	}
	
	/**
	 * Same behaviour as the short-name listener, applied to the long-name alert.
	 */
	protected class LongNameDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			 
			setChangedData();
			longNameAlert.setVisible(false);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			
			setChangedData();
			longNameAlert.setVisible(false);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			
			
		}
	}
	
	/**
	 * Used by fields with no alert, so it only marks data changed.
	 */
	protected class FieldDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) { setChangedData(); }

		@Override
		public void removeUpdate(DocumentEvent e) { setChangedData(); }

		@Override
		public void changedUpdate(DocumentEvent e) { }
	}
	
	//	**** Price
	private class PriceDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {}
		
		/**
		 * Hides the price alert and then marks data changed, for every insert or removal in the
		 * price input.
		 */
		private void processFieldChange() {
			
			priceAlert.setVisible(false);
			
			setChangedData();
		}
	}
	
	//	****
	private class TaxDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {}
		
		/**
		 * Hides the tax alert and marks data changed on every text change in the tax input.
		 */
		private void processFieldChange() {
			
			taxAlert.setVisible(false);
			
			setChangedData();
		}
	}
	
	//	****
	private class LowLevelDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {}
		
		/**
		 * Hides the low-level alert and marks data changed on every text change in the low-level
		 * input.
		 */
		private void processFieldChange() {
			
			lowLevelAlert.setVisible(false);
			
			setChangedData();
		}
	}
	
	//	****
	private class QuantityDocumentListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			
			processFieldChange();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {}
		
		/**
		 * Hides the quantity alert and marks data changed on every text change in the quantity
		 * input.
		 */
		private void processFieldChange() {
			
			quantityAlert.setVisible(false);
			
			setChangedData();
		}
	}
	
	//	****
	private class ComboBoxItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent evt) {
			
			// Only SELECTED events count; a combo box switching entries also fires DESELECTED for
			// the old entry, so each switch marks data changed once.
			if ( evt.getStateChange() == ItemEvent.SELECTED ) {
				
				setChangedData();
			}
		}
	}
	
	/**
	 * Each case logs a line and asks the help pane to show, passing a fixed number and the main
	 * frame's current focus owner.
	 */
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Every help button is given a name in buildStockInputPanel, so the switch always has
			// a key; a name matching no case does nothing.
			String component = ((JComponent)e.getSource()).getName();
			
			switch ( component ) {
				
				case HELP_BTN_STOCK_INPUT :
					
					JeylaStudio.getLogger().info("Showing stock - input help.");
					
					// The heading help shows 75 on screen 7 and 76 on screen 8, and shows nothing
					// on any other screen.
					if ( StockContentPanel.getCurerntScreen() == 7 ) {
						
						stockHelpGlassPanel.setVisible(true, 
								75, 
								JeylaStudio.getMainFrame().getFocusOwner());
						
					} else if ( StockContentPanel.getCurerntScreen() == 8 ) {
						
						stockHelpGlassPanel.setVisible(true, 
								76, 
								JeylaStudio.getMainFrame().getFocusOwner());
					}
					
					break;
					
				case HELP_BTN_STOCK_CATEGORY :
					
					JeylaStudio.getLogger().info("Showing stock - stock category field help.");
					
					// From here on each field's help button passes its own fixed number, 77 to 88,
					// whatever the current screen.
					stockHelpGlassPanel.setVisible(true, 
							77, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_CODE :
					
					JeylaStudio.getLogger().info("Showing stock - code field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							78, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_SHORT_NAME :
					
					JeylaStudio.getLogger().info("Showing stock - short name field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							79, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_LONG_NAME :
					
					JeylaStudio.getLogger().info("Showing stock - long name field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							80, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_DESCRIPTION :
					
					JeylaStudio.getLogger().info("Showing stock - description field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							81, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_QUANTITY :
					
					JeylaStudio.getLogger().info("Showing stock - quantity field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							82, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_LOW_LEVEL :
					
					JeylaStudio.getLogger().info("Showing stock - low level field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							83, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_LOW_ALERT :
					
					JeylaStudio.getLogger().info("Showing stock - low level alert field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							84, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_PRICE :
					
					JeylaStudio.getLogger().info("Showing stock - price field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							85, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_TAX_PERCENTAGE :
					
					JeylaStudio.getLogger().info("Showing stock - tax percentage field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							86, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_PRICE_INCLUDE_TAX :
					
					JeylaStudio.getLogger().info("Showing stock - price include tax field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							87, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
					
				case HELP_BTN_STOCK_SUPPLIER :
					
					JeylaStudio.getLogger().info("Showing stock - stock supplier field help.");
					
					stockHelpGlassPanel.setVisible(true, 
							88, 
							JeylaStudio.getMainFrame().getFocusOwner());
					
					break;
			}
		}
	}
	
	//	*****
	private class SwitchChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			
			// Any property change from either switch marks data changed, whatever property fired.
			setChangedData();
		}
	}
	
	/**
	 * Cleans up all valuable resource
	 */
	public void cleanUp() {
		
		// Nested panes are emptied first, then the field grid and this panel; afterwards the
		// components are detached and nothing in this class adds them back.
		headingPanel.removeAll();
		
		pricePane.removeAll();
		taxPane.removeAll();
		lowLevelPane.removeAll();
		quantityPane.removeAll();
		shortNamePane.removeAll();
		longNamePane.removeAll();
		priceIncludeTaxPane.removeAll();
		
		componentPanel.removeAll();
		
		removeAll();
	}
}
