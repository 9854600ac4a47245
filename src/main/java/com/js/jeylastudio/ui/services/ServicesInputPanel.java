/*
 * Builds and runs the Swing form used to add or edit one service: its id, active flag, category,
 * names, description, three band durations and prices, tax percentage, price-includes-tax flag,
 * display colour and multistep next service. The constructor lays out every row once;
 * populateAllFields loads an existing ServiceSlidingListImp, while resetFieldsForServiceAdd and
 * then setNewServiceId prepare a blank entry. Before a save, callers are expected to run
 * validateRequiredServiceFields and validateNoMultistepLoop, then read the form back with
 * bundleServiceFields, which casts numeric inputs without null checks. The document, combo-box,
 * switch and colour-OK listeners share one effect: they set the static changed-data flag on
 * ServicesContentPanel and enable the save button passed to the constructor. The two combo boxes
 * are filled by separate loader objects started with execute(), not by this class.
 */
package com.js.jeylastudio.ui.services;

import com.bric.colorpicker.ColorPicker;
import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.data.ServiceComboBoxImp;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.db.service.GetMultistepNextComboBoxDataSw;
import com.js.jeylastudio.db.service.GetServiceCategoryIdComboBoxDataSw;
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
import com.js.jeylastudio.ui.StrongFlashLabel;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DialogUtils;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The data entry panel for services.
 * */
public class ServicesInputPanel extends DecoratedPanel {
    /**
     * Each constant is set as the name of one help button, and HelpButtonActionListener switches
     * on that name to choose a help topic, so every name here must match a case label there. They
     * must stay compile-time constants because a String switch only accepts constant case labels.
     */
    private static final String HELP_BTN_SERVICE_INPUT_NAME = "helpBtnServiceInput";
    private static final String HELP_BTN_SERVICE_INPUT_CATEGORY_CODE = "helpBtnServiceInputCategoryId";
    private static final String HELP_BTN_SERVICE_INPUT_ACTIVE_NAME = "helpBtnServiceActive";
    private static final String HELP_BTN_SERVICE_INPUT_SHORT_NAME = "helpBtnServiceShortName";
    private static final String HELP_BTN_SERVICE_INPUT_LONG_NAME = "helpBtnServiceLongName";
    private static final String HELP_BTN_SERVICE_INPUT_DESCRIPTION_NAME = "helpBtnServiceDescription";
    private static final String HELP_BTN_SERVICE_INPUT_BAND1_DURATION_NAME = "helpBtnServiceBand1Duration";
    private static final String HELP_BTN_SERVICE_INPUT_BAND2_DURATION_NAME = "helpBtnServiceBand2Duration";
    private static final String HELP_BTN_SERVICE_INPUT_BAND3_DURATION_NAME = "helpBtnServiceBand3Duration";
    private static final String HELP_BTN_SERVICE_INPUT_BAND1_PRICE_NAME = "helpBtnServiceBand1Price";
    private static final String HELP_BTN_SERVICE_INPUT_BAND2_PRICE_NAME = "helpBtnServiceBand2Price";
    private static final String HELP_BTN_SERVICE_INPUT_BAND3_PRICE_NAME = "helpBtnServiceBand3Price";
    private static final String HELP_BTN_SERVICE_INPUT_TAX_PERCENTAGE_NAME = "helpBtnServiceTaxPercentage";
    private static final String HELP_BTN_SERVICE_INPUT_PRICE_INCLUDE_TAX_NAME = "helpBtnServicePriceIncludeTax";
    private static final String HELP_BTN_SERVICE_INPUT_DISPLAY_COLOUR_NAME = "helpBtnServiceDisplayColour";
    private static final String HELP_BTN_SERVICE_INPUT_MULTISTEP_NEXT_NAME = "helpBtnServiceMultistepNext";

    /**
     * The form grid has three columns: the field label, the input (often wrapped with its tick
     * alert), and the help button.
     */
    private static final int SERVICE_INPUT_LAYOUT_COLUMNS = 3;
    /**
     * These PREF/MAX pairs are passed as the first two constructor arguments of the matching
     * FormText or FormNumericInput.
     */
    private static final int SERVICE_SHORT_NAME_PREF = 20;
    private static final int SERVICE_SHORT_NAME_MAX = 20;
    private static final int SERVICE_LONG_NAME_PREF = 25;
    private static final int SERVICE_LONG_NAME_MAX = 35;
    private static final int SERVICE_DESCRIPTION_PREF = 35;
    private static final int SERVICE_DESCRIPTION_MAX = 65;
    private static final int SERVICE_BAND_DURATION_PREF = 3;
    private static final int SERVICE_BAND_DURATION_MAX = 3;
    private static final int SERVICE_BAND_PRICE_PREF = 6;
    private static final int SERVICE_BAND_PRICE_MAX = 9;
    /**
     * Only a PREF value exists for the tax field; its constructor call takes its second argument
     * from SERVICE_BAND_DURATION_MAX.
     */
    private static final int SERVICE_TAX_PERCENTAGE_PREF = 5;

    /**
     * An instance field rather than a static constant, scaled through Unit.get; it becomes the
     * horizontal internal padding of every cell in the inner grid.
     */
    private final int HORIZ_STRUCT_WIDTH = Unit.get(30);

    /**
     * Both listeners are created lazily by their getters so one instance serves every component it
     * is attached to.
     */
    private FieldDocumentListener fieldDocumentListener = null;
    private ComboBoxItemListener comboBoxItemListener = null;

    /**
     * Holds every label, input and help button row; it sits below the heading panel in this
     * panel's own grid.
     */
    private FormFieldPanel componentPanel = null;

    /**
     * Wrapper panels that put an input and its tick alert side by side; cleanUp empties each of
     * them.
     */
    private FormFieldPanel shortNamePane = null;
    private FormFieldPanel longNamePane = null;
    private FormFieldPanel band1PricePane = null;
    private FormFieldPanel band2PricePane = null;
    private FormFieldPanel band3PricePane = null;
    private FormFieldPanel band1DurationPane = null;
    private FormFieldPanel band2DurationPane = null;
    private FormFieldPanel band3DurationPane = null;
    private FormFieldPanel taxPercentagePane = null;
    private FormFieldPanel priceIncludeTaxPane = null;

    private FormHelpButton helpBtnServiceInput = null;
    private FormHelpButton helpBtnServiceInputCategoryId = null;
    private FormHelpButton helpBtnServiceInputActive = null;
    private FormHelpButton helpBtnServiceInputShortName = null;
    private FormHelpButton helpBtnServiceInputLongName = null;
    private FormHelpButton helpBtnServiceInputDescription = null;
    private FormHelpButton helpBtnServiceInputBand1Duration = null;
    private FormHelpButton helpBtnServiceInputBand2Duration = null;
    private FormHelpButton helpBtnServiceInputBand3Duration = null;
    private FormHelpButton helpBtnServiceInputBand1Price = null;
    private FormHelpButton helpBtnServiceInputBand2Price = null;
    private FormHelpButton helpBtnServiceInputBand3Price = null;
    private FormHelpButton helpBtnServiceInputTaxPercentage = null;
    private FormHelpButton helpBtnServiceInputPriceIncludeTax = null;
    private FormHelpButton helpBtnServiceInputDisplayColour = null;
    private FormHelpButton helpBtnServiceInputMultistepNext = null;

    /**
     * Protected, unlike most members, so code outside this class in the package or subclasses can
     * reach the heading and the fields below marked the same way.
     */
    protected FormHeader serviceInputHeadingLabel = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormStrongLabel serviceInputCategoryIdLabel = null;
    /**
     * Declared as FormStrongLabel but built as a StrongFlashLabel in buildServicesInputPanel.
     */
    private FormStrongLabel serviceInputIdLabel = null;
    private FormStrongLabel serviceInputActiveLabel = null;
    private FormStrongLabel serviceInputShortNameLabel = null;
    private FormStrongLabel serviceInputLongNameLabel = null;
    private FormStrongLabel serviceInputDescriptionLabel = null;
    private FormStrongLabel serviceInputBand1DurationLabel = null;
    private FormStrongLabel serviceInputBand2DurationLabel = null;
    private FormStrongLabel serviceInputBand3DurationLabel = null;
    private FormStrongLabel serviceInputBand1PriceLabel = null;
    private FormStrongLabel serviceInputBand2PriceLabel = null;
    private FormStrongLabel serviceInputBand3PriceLabel = null;
    private FormStrongLabel serviceInputTaxPercentageLabel = null;
    private FormStrongLabel serviceInputPriceIncludeTaxLabel = null;
    private FormStrongLabel serviceInputDisplayColourLabel = null;
    private FormStrongLabel serviceInputMultistepNextLabel = null;
    private FormStrongLabel serviceDurationHeadingLabel = null;
    private FormStrongLabel servicePriceHeadingLabel = null;

    /**
     * Shows the service id; bundleServiceFields reads its text back as the id, so an empty id here
     * becomes an empty id on the bundled service.
     */
    private FormLabel serviceInputId = null;
    protected FormComboBox serviceInputCategoryIdComboBox = null;
    protected FormBinarySwitch serviceInputActiveSwitch = null;
    private FormBinarySwitch serviceInputPriceIncludeTaxSwitch = null;
    protected FormComboBox serviceInputMultistepNextComboBox = null;
    protected FormText serviceInputShortNameText = null;
    private FormText serviceInputLongNameText = null;
    private FormText serviceInputDescriptionText = null;
    private FormNumericInput serviceInputBand1DurationText = null;
    private FormNumericInput serviceInputBand2DurationText = null;
    private FormNumericInput serviceInputBand3DurationText = null;
    private FormNumericInput serviceInputBand1PriceText = null;
    private FormNumericInput serviceInputBand2PriceText = null;
    private FormNumericInput serviceInputBand3PriceText = null;
    private FormNumericInput serviceInputTaxPercentageText = null;
    private ServiceDisplayColourButton serviceDisplayColourBtn = null;

    /**
     * Tick alerts are shown by validateRequiredServiceFields for a missing field, hidden again by
     * that field's document listener as soon as its text changes, and all hidden together by
     * clearAllAlerts.
     */
    private TickAlertLabel shortNameAlert = null;
    private TickAlertLabel longNameAlert = null;
    private TickAlertLabel band1PriceAlert = null;
    private TickAlertLabel band2PriceAlert = null;
    private TickAlertLabel band3PriceAlert = null;
    private TickAlertLabel band1DurationAlert = null;
    private TickAlertLabel band2DurationAlert = null;
    private TickAlertLabel band3DurationAlert = null;
    private TickAlertLabel taxPercentageAlert = null;
    private TickAlertLabel priceIncludeTaxAlert = null;

    /**
     * The help pane receives a numeric topic from HelpButtonActionListener, and the save button is
     * enabled by setChangedData and also handed to both combo-box loaders.
     */
    private HelpPane servicesHelpGlassPanel = null;
    private FormButton saveEditItemBtn = null;

    /**
     * The caller supplies the help pane and the shared save button; nothing else is needed before
     * the form is usable.
     */
    public ServicesInputPanel(HelpPane servicesHelpGlassPanel, FormButton saveEditItemBtn) {
        // The heading panel and the component panel are placed into this layout with a one-column
        // GBLHelper at the end of buildServicesInputPanel.
        this.setLayout(new GridBagLayout());

        this.servicesHelpGlassPanel = servicesHelpGlassPanel;
        this.saveEditItemBtn = saveEditItemBtn;

        // Builds every component, wires listeners and lays out the grid; it runs only from here,
        // so the form cannot be rebuilt after cleanUp.
        buildServicesInputPanel();
    }

    // --------------------------------------------------------------------------------------------------------------------
    // Build the service input form.
    // --------------------------------------------------------------------------------------------------------------------
    private void buildServicesInputPanel() {
        // The bordered inner panel that receives all form rows through the three-column helper
        // below.
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(10),
                Unit.get(10), null));

        // The heading text comes from the resource bundle; every visible string in this form is
        // looked up the same way.
        serviceInputHeadingLabel = new FormHeader(
                JeylaStudio.getResourceBundle().getString("servicePanel.service.addNewHeading"));
        headingLine = new Divider1Label();
        helpBtnServiceInput = new FormHelpButton();
        helpBtnServiceInput.setName(HELP_BTN_SERVICE_INPUT_NAME);
        helpBtnServiceInput.addActionListener(getHelpButtonActionListener());

        // Alerts are created first because each field's wrapper pane adds its alert as it is
        // built.
        shortNameAlert = new TickAlertLabel();
        longNameAlert = new TickAlertLabel();
        band1PriceAlert = new TickAlertLabel();
        band2PriceAlert = new TickAlertLabel();
        band3PriceAlert = new TickAlertLabel();
        band1DurationAlert = new TickAlertLabel();
        band2DurationAlert = new TickAlertLabel();
        band3DurationAlert = new TickAlertLabel();
        taxPercentageAlert = new TickAlertLabel();
        priceIncludeTaxAlert = new TickAlertLabel();

        // Heading on the left, divider line stretching across the centre, and the general help
        // button on the right.
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(serviceInputHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnServiceInput, BorderLayout.EAST);

        serviceInputActiveLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.activeLabel"));
        serviceInputIdLabel = new StrongFlashLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.serviceIdLabel"));
        serviceInputId = new FormLabel();
        // The id is shown in grey and is not editable here; it changes only through
        // populateAllFields, resetFieldsForServiceAdd and setNewServiceId.
        serviceInputId.setForeground(Color.GRAY);
        // A yes/no switch whose labels come from the resource bundle; the same pattern is used for
        // the price-includes-tax switch.
        serviceInputActiveSwitch = new FormBinarySwitch(
                JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"),
                JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"),
                Config.GENERIC_FONT_SIZE);
        // The shared switch listener marks the form as changed whenever the switch reports a
        // property change.
        serviceInputActiveSwitch.addChangeListener(getSwitchChangeListener());
        // The field assigned here is declared further down with an initializer of null; field
        // initializers run before the constructor body, so this assignment is not overwritten. The
        // listener is given the active switch and registered as a hierarchy listener on this
        // panel.
        serviceInputSetDefaultFocusListener = new SetDefaultFocusListener(serviceInputActiveSwitch);
        this.addHierarchyListener(serviceInputSetDefaultFocusListener);

        // Items are loaded later by GetServiceCategoryIdComboBoxDataSw in populateAllFields; the
        // shared item listener marks the form changed only when an item becomes selected.
        serviceInputCategoryIdComboBox = new FormComboBox();
        serviceInputCategoryIdComboBox.addItemListener(getComboBoxItemListener());
        serviceInputCategoryIdLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.categoryCodeLabel"));
        helpBtnServiceInputCategoryId = new FormHelpButton();
        helpBtnServiceInputCategoryId.setName(HELP_BTN_SERVICE_INPUT_CATEGORY_CODE);
        helpBtnServiceInputCategoryId.addActionListener(getHelpButtonActionListener());
        helpBtnServiceInputActive = new FormHelpButton();
        helpBtnServiceInputActive.setName(HELP_BTN_SERVICE_INPUT_ACTIVE_NAME);
        helpBtnServiceInputActive.addActionListener(getHelpButtonActionListener());

        serviceInputShortNameLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.shortNameLabel"));
        // The short-name listener both marks the form changed and hides the short-name tick alert.
        serviceInputShortNameText = new FormText(SERVICE_SHORT_NAME_PREF, SERVICE_SHORT_NAME_MAX);
        serviceInputShortNameText.getDocument().addDocumentListener(new ShortNameDocumentListener());
        // Leading FlowLayout with zero gaps; the strut added next supplies the only spacing
        // between the input and its alert.
        shortNamePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        shortNamePane.add(serviceInputShortNameText);
        shortNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        shortNamePane.add(shortNameAlert);
        helpBtnServiceInputShortName = new FormHelpButton();
        helpBtnServiceInputShortName.setName(HELP_BTN_SERVICE_INPUT_SHORT_NAME);
        helpBtnServiceInputShortName.addActionListener(getHelpButtonActionListener());

        serviceInputLongNameLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.longNameLabel"));
        serviceInputLongNameText = new FormText(SERVICE_LONG_NAME_PREF, SERVICE_LONG_NAME_MAX);
        serviceInputLongNameText.getDocument().addDocumentListener(new LongNameDocumentListener());
        longNamePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        longNamePane.add(serviceInputLongNameText);
        longNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        longNamePane.add(longNameAlert);
        helpBtnServiceInputLongName = new FormHelpButton();
        helpBtnServiceInputLongName.setName(HELP_BTN_SERVICE_INPUT_LONG_NAME);
        helpBtnServiceInputLongName.addActionListener(getHelpButtonActionListener());

        serviceInputDescriptionLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.descriptionLabel"));
        serviceInputDescriptionText = new FormText(SERVICE_DESCRIPTION_PREF, SERVICE_DESCRIPTION_MAX);
        // The description is not a required field, so it uses the plain shared listener, which
        // only marks the form changed and has no alert to hide.
        serviceInputDescriptionText.getDocument().addDocumentListener(getFieldDocumentListener());
        helpBtnServiceInputDescription = new FormHelpButton();
        helpBtnServiceInputDescription.setName(HELP_BTN_SERVICE_INPUT_DESCRIPTION_NAME);
        helpBtnServiceInputDescription.addActionListener(getHelpButtonActionListener());

        // MessageFormat inserts the band name from the bundle into the duration label pattern; the
        // three band rows differ only in that argument.
        serviceInputBand1DurationLabel = new FormStrongLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationLabel2"),
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band1Value")));
        serviceInputBand1DurationLabel.setItalic();
        // Durations are later read back as shorts by bundleServiceFields; the last two constructor
        // arguments differ by field kind (0 and 3 here, -1 and 1 for prices, 4 and 2 for tax).
        serviceInputBand1DurationText = new FormNumericInput(SERVICE_BAND_DURATION_PREF, SERVICE_BAND_DURATION_MAX,
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationCaption"), this,
                0, 3);
        serviceInputBand1DurationText.setPopUpDirection(2);
        serviceInputBand1DurationText.setInputFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        // The band number tells the listener which duration alert to hide on edit.
        serviceInputBand1DurationText.setDocumentListener(new DurationDocumentListener(1));
        band1DurationPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        band1DurationPane.add(serviceInputBand1DurationText);
        band1DurationPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        band1DurationPane.add(band1DurationAlert);
        helpBtnServiceInputBand1Duration = new FormHelpButton();
        helpBtnServiceInputBand1Duration.setName(HELP_BTN_SERVICE_INPUT_BAND1_DURATION_NAME);
        helpBtnServiceInputBand1Duration.addActionListener(getHelpButtonActionListener());

        // Same construction as band 1, keyed to band 2 for its label and alert.
        serviceInputBand2DurationLabel = new FormStrongLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationLabel2"),
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band2Value")));
        serviceInputBand2DurationLabel.setItalic();
        serviceInputBand2DurationText = new FormNumericInput(SERVICE_BAND_DURATION_PREF, SERVICE_BAND_DURATION_MAX,
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationCaption"), this,
                0, 3);
        serviceInputBand2DurationText.setPopUpDirection(2);
        serviceInputBand2DurationText.setInputFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        serviceInputBand2DurationText.setDocumentListener(new DurationDocumentListener(2));
        band2DurationPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        band2DurationPane.add(serviceInputBand2DurationText);
        band2DurationPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        band2DurationPane.add(band2DurationAlert);
        helpBtnServiceInputBand2Duration = new FormHelpButton();
        helpBtnServiceInputBand2Duration.setName(HELP_BTN_SERVICE_INPUT_BAND2_DURATION_NAME);
        helpBtnServiceInputBand2Duration.addActionListener(getHelpButtonActionListener());

        // Same construction as band 1, keyed to band 3 for its label and alert.
        serviceInputBand3DurationLabel = new FormStrongLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationLabel2"),
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band3Value")));
        serviceInputBand3DurationLabel.setItalic();
        serviceInputBand3DurationText = new FormNumericInput(SERVICE_BAND_DURATION_PREF, SERVICE_BAND_DURATION_MAX,
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandDurationCaption"), this,
                0, 3);
        serviceInputBand3DurationText.setPopUpDirection(2);
        serviceInputBand3DurationText.setInputFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        serviceInputBand3DurationText.setDocumentListener(new DurationDocumentListener(3));
        band3DurationPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        band3DurationPane.add(serviceInputBand3DurationText);
        band3DurationPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        band3DurationPane.add(band3DurationAlert);
        helpBtnServiceInputBand3Duration = new FormHelpButton();
        helpBtnServiceInputBand3Duration.setName(HELP_BTN_SERVICE_INPUT_BAND3_DURATION_NAME);
        helpBtnServiceInputBand3Duration.addActionListener(getHelpButtonActionListener());

        // Price labels are built like the duration labels but from the price pattern.
        serviceInputBand1PriceLabel = new FormStrongLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceLabel2"),
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band1Value")));
        serviceInputBand1PriceLabel.setItalic();
        // The fraction size of this input becomes the BigDecimal scale of the band price in
        // bundleServiceFields.
        serviceInputBand1PriceText = new FormNumericInput(SERVICE_BAND_PRICE_PREF, SERVICE_BAND_PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceCaption"), this,
                -1, 1);
        serviceInputBand1PriceText.setPopUpDirection(2);
        serviceInputBand1PriceText.setInputFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        // Band 1 tells the price listener to hide band1PriceAlert when this field is edited.
        serviceInputBand1PriceText.setDocumentListener(new PriceDocumentListener(1));
        band1PricePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        band1PricePane.add(serviceInputBand1PriceText);
        band1PricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        band1PricePane.add(band1PriceAlert);
        helpBtnServiceInputBand1Price = new FormHelpButton();
        helpBtnServiceInputBand1Price.setName(HELP_BTN_SERVICE_INPUT_BAND1_PRICE_NAME);
        helpBtnServiceInputBand1Price.addActionListener(getHelpButtonActionListener());

        serviceInputBand2PriceLabel = new FormStrongLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceLabel2"),
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band2Value")));
        serviceInputBand2PriceLabel.setItalic();
        serviceInputBand2PriceText = new FormNumericInput(SERVICE_BAND_PRICE_PREF, SERVICE_BAND_PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceCaption"), this,
                -1, 1);
        serviceInputBand2PriceText.setPopUpDirection(2);
        serviceInputBand2PriceText.setInputFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        serviceInputBand2PriceText.setDocumentListener(new PriceDocumentListener(2));
        band2PricePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        band2PricePane.add(serviceInputBand2PriceText);
        band2PricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        band2PricePane.add(band2PriceAlert);
        helpBtnServiceInputBand2Price = new FormHelpButton();
        helpBtnServiceInputBand2Price.setName(HELP_BTN_SERVICE_INPUT_BAND2_PRICE_NAME);
        helpBtnServiceInputBand2Price.addActionListener(getHelpButtonActionListener());

        serviceInputBand3PriceLabel = new FormStrongLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceLabel2"),
                JeylaStudio.getResourceBundle().getString("staff.staffDisplay.band3Value")));
        serviceInputBand3PriceLabel.setItalic();
        serviceInputBand3PriceText = new FormNumericInput(SERVICE_BAND_PRICE_PREF, SERVICE_BAND_PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.bandPriceCaption"), this,
                -1, 1);
        serviceInputBand3PriceText.setPopUpDirection(2);
        serviceInputBand3PriceText.setInputFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        serviceInputBand3PriceText.setDocumentListener(new PriceDocumentListener(3));
        band3PricePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        band3PricePane.add(serviceInputBand3PriceText);
        band3PricePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        band3PricePane.add(band3PriceAlert);
        helpBtnServiceInputBand3Price = new FormHelpButton();
        helpBtnServiceInputBand3Price.setName(HELP_BTN_SERVICE_INPUT_BAND3_PRICE_NAME);
        helpBtnServiceInputBand3Price.addActionListener(getHelpButtonActionListener());

        // The tax label's text, with any colon removed, is also the text of the tax line in the
        // validation message.
        serviceInputTaxPercentageLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.taxPercentageLabel2"));
        // bundleServiceFields rounds the tax value to six decimal places regardless of this
        // input's own settings.
        serviceInputTaxPercentageText = new FormNumericInput(SERVICE_TAX_PERCENTAGE_PREF, SERVICE_BAND_DURATION_MAX,
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.taxPercentageInputMessage"), this,
                4, 2);
        serviceInputTaxPercentageText.setInputFont(new Font("SansSerif", Font.PLAIN,
                Config.GENERIC_FONT_SIZE));
        serviceInputTaxPercentageText.setPopUpDirection(2);
        serviceInputTaxPercentageText.setDocumentListener(new TaxDocumentListener());
        taxPercentagePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        taxPercentagePane.add(serviceInputTaxPercentageText);
        taxPercentagePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        taxPercentagePane.add(taxPercentageAlert);
        helpBtnServiceInputTaxPercentage = new FormHelpButton();
        helpBtnServiceInputTaxPercentage.setName(HELP_BTN_SERVICE_INPUT_TAX_PERCENTAGE_NAME);
        helpBtnServiceInputTaxPercentage.addActionListener(getHelpButtonActionListener());
        // Its default on a new entry depends on the default locale, set in
        // resetFieldsForServiceAdd.
        serviceInputPriceIncludeTaxSwitch = new FormBinarySwitch(
                JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"),
                JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"),
                Config.GENERIC_FONT_SIZE);
        serviceInputPriceIncludeTaxSwitch.addChangeListener(getSwitchChangeListener());
        serviceInputPriceIncludeTaxLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.priceIncludeTaxLabel"));
        priceIncludeTaxPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING, Unit.get(0), Unit.get(0)));
        priceIncludeTaxPane.add(serviceInputPriceIncludeTaxSwitch);
        priceIncludeTaxPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        priceIncludeTaxPane.add(priceIncludeTaxAlert);
        helpBtnServiceInputPriceIncludeTax = new FormHelpButton();
        helpBtnServiceInputPriceIncludeTax.setName(HELP_BTN_SERVICE_INPUT_PRICE_INCLUDE_TAX_NAME);
        helpBtnServiceInputPriceIncludeTax.addActionListener(getHelpButtonActionListener());

        // The focus listener is attached so the form can scroll to this button when it gains
        // focus; clicking opens the colour-picker dialog.
        serviceDisplayColourBtn = new ServiceDisplayColourButton();
        serviceDisplayColourBtn.addFocusListener(new ScrollToFieldFocusListener());
        serviceDisplayColourBtn.addActionListener(getDisplayColourBtnActionListener());
        serviceDisplayColourBtn.setMargin(new Insets(Unit.get(2), Unit.get(2), Unit.get(2), Unit.get(2)));
        serviceInputDisplayColourLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.displayColourLabel"));
        helpBtnServiceInputDisplayColour = new FormHelpButton();
        helpBtnServiceInputDisplayColour.setName(HELP_BTN_SERVICE_INPUT_DISPLAY_COLOUR_NAME);
        helpBtnServiceInputDisplayColour.addActionListener(getHelpButtonActionListener());
        // The model of this combo box also serves as the list of services that
        // recursiveLoopChecker walks through, so its items must carry ids and next ids.
        serviceInputMultistepNextComboBox = new FormComboBox();
        serviceInputMultistepNextComboBox.addItemListener(getComboBoxItemListener());
        serviceInputMultistepNextLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.multistepNextLabel"));
        helpBtnServiceInputMultistepNext = new FormHelpButton();
        helpBtnServiceInputMultistepNext.setName(HELP_BTN_SERVICE_INPUT_MULTISTEP_NEXT_NAME);
        helpBtnServiceInputMultistepNext.addActionListener(getHelpButtonActionListener());

        // Group headings placed on their own rows above the duration and price rows.
        serviceDurationHeadingLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"));
        servicePriceHeadingLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("servicesPanel.service.priceLabel"));

        // Helper settings carry over from cell to cell, which is why each row below resets the x
        // weight and anchor that the previous row's help button changed.
        GBLHelper helper = new GBLHelper(SERVICE_INPUT_LAYOUT_COLUMNS);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();

        // Labels are anchored to the trailing edge and inputs to the leading edge so the two
        // columns meet in the middle.
        helper.setCellFillNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        // The id row has only a label and a value; it has no help button.
        componentPanel.add(serviceInputIdLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(serviceInputId, helper);

        // From here each row follows the same pattern: label, input, then a help button with no x
        // weight.
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputActiveLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(serviceInputActiveSwitch, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputActive, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputCategoryIdLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(serviceInputCategoryIdComboBox, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputCategoryId, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputShortNameLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(shortNamePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputShortName, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputLongNameLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(longNamePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputLongName, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputDescriptionLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(serviceInputDescriptionText, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputDescription, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputDisplayColourLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(serviceDisplayColourBtn, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputDisplayColour, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputMultistepNextLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(serviceInputMultistepNextComboBox, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputMultistepNext, helper);

        // The duration heading takes just the label column of its own row.
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceDurationHeadingLabel, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputBand1DurationLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(band1DurationPane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputBand1Duration, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputBand2DurationLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(band2DurationPane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputBand2Duration, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputBand3DurationLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(band3DurationPane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputBand3Duration, helper);

        // The price heading takes just the label column of its own row, like the duration heading.
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(servicePriceHeadingLabel, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputBand1PriceLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(band1PricePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputBand1Price, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputBand2PriceLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(band2PricePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputBand2Price, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputBand3PriceLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(band3PricePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputBand3Price, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputTaxPercentageLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(taxPercentagePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputTaxPercentage, helper);

        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(serviceInputPriceIncludeTaxLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(priceIncludeTaxPane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnServiceInputPriceIncludeTax, helper);

        // Outer layout: a single column where the heading only stretches horizontally and the
        // component panel takes all spare space in both directions.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthCount(0);
        helper2.setCellFillHorizontal();
        this.add(headingPanel, helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        this.add(componentPanel, helper2);
    }

    // --------------------------------------------------------------------------------------------------------------------
    // Update the form with selected service data.
    // --------------------------------------------------------------------------------------------------------------------
    public void populateAllFields(ServiceSlidingListImp serviceElement) {
        // Fills every field from the element; the id is shown as text via String.valueOf.
        serviceInputId.setText(String.valueOf(serviceElement.getId()));

        if (serviceElement.getActive()) {
            serviceInputActiveSwitch.setValueOn(true);
        } else {
            serviceInputActiveSwitch.setValueOff(true);
        }

        // The category list is loaded by this loader, given the element's category id and the save
        // button, so the combo contents do not come from this method.
        GetServiceCategoryIdComboBoxDataSw serviceCategoryIdRetriever = new GetServiceCategoryIdComboBoxDataSw(
                serviceInputCategoryIdComboBox, serviceElement.getCategoryId(), saveEditItemBtn);
        serviceCategoryIdRetriever.execute();

        // Text set here passes through the same documents the listeners watch, so loading a record
        // can itself trigger their change handling.
        serviceInputShortNameText.setText(serviceElement.getShortName());
        serviceInputLongNameText.setText(serviceElement.getLongName());
        serviceInputDescriptionText.setText(serviceElement.getDescription());

        // A ParseException from setInput is swallowed, leaving the field as setInput left it; each
        // field is wrapped separately so one failure does not stop the rest.
        try {
            serviceInputBand1DurationText.setInput(serviceElement.getBand1Duration());
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand2DurationText.setInput(serviceElement.getBand2Duration());
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand3DurationText.setInput(serviceElement.getBand3Duration());
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand1PriceText.setInput(serviceElement.getBand1Price());
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand2PriceText.setInput(serviceElement.getBand2Price());
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand3PriceText.setInput(serviceElement.getBand3Price());
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputTaxPercentageText.setInput(serviceElement.getTaxPercentage());
        } catch (ParseException exception) {
            // Ignored.
        }
        // Sets the switch to match the stored price-includes-tax flag, mirroring the active switch
        // above.
        if (serviceElement.getPriceIncludeTax()) {
            serviceInputPriceIncludeTaxSwitch.setValueOn(true);
        } else {
            serviceInputPriceIncludeTaxSwitch.setValueOff(true);
        }

        // The stored colour is shown on the button and is also the colour the picker dialog opens
        // with.
        serviceDisplayColourBtn.setDisplayColour(serviceElement.getDisplayColour());

        // The next-service loader is given the stored next id, this service's own id, the save
        // button and false; resetFieldsForServiceAdd calls it with empty ids and true.
        GetMultistepNextComboBoxDataSw serviceRetriever = new GetMultistepNextComboBoxDataSw(serviceInputMultistepNextComboBox,
                serviceElement.getMultistepNext(), serviceElement.getId(), saveEditItemBtn, false);
        serviceRetriever.execute();
    }

    // --------------------------------------------------------------------------------------------------------------------
    // Reset all fields on the service panel.
    // --------------------------------------------------------------------------------------------------------------------
    public void resetFieldsForServiceAdd() {
        // The id is cleared here and a fresh one is assigned only when setNewServiceId is called.
        serviceInputId.setText(null);
        // New services start as active.
        serviceInputActiveSwitch.setValueOn(true);

        serviceInputShortNameText.setText(null);
        serviceInputLongNameText.setText(null);
        serviceInputDescriptionText.setText(null);

        // setInput(null) empties each numeric field; a ParseException is ignored as in
        // populateAllFields.
        try {
            serviceInputBand1DurationText.setInput(null);
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand2DurationText.setInput(null);
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand3DurationText.setInput(null);
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand1PriceText.setInput(null);
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand2PriceText.setInput(null);
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputBand3PriceText.setInput(null);
        } catch (ParseException exception) {
            // Ignored.
        }
        try {
            serviceInputTaxPercentageText.setInput(null);
        } catch (ParseException exception) {
            // Ignored.
        }

        // Only an exact match with Locale.US (en_US) defaults to prices excluding tax; every other
        // default locale starts with prices including tax.
        if (Locale.getDefault().equals(Locale.US)) {
            serviceInputPriceIncludeTaxSwitch.setValueOff(true);
        } else {
            serviceInputPriceIncludeTaxSwitch.setValueOn(true);
        }
        serviceDisplayColourBtn.resetDisplayColour();

        // Hides any ticks left from an earlier failed validation, including the price-includes-tax
        // alert, which no field listener hides.
        clearAllAlerts();

        // Empty ids mean there is no current next service and no service of its own yet.
        GetMultistepNextComboBoxDataSw serviceRetriever = new GetMultistepNextComboBoxDataSw(
                serviceInputMultistepNextComboBox, "", "", saveEditItemBtn, true);
        serviceRetriever.execute();
    }

    /**
     * A random UUID string, 36 characters such as 8-4-4-4-12 hex groups, becomes the id of a new
     * service.
     */
    public void setNewServiceId() {
        serviceInputId.setText(UUID.randomUUID().toString());
    }

    // --------------------------------------------------------------------------------------------------------------------
    // Bundle all active fields into a new service object.
    // --------------------------------------------------------------------------------------------------------------------
    public ServiceSlidingListImp bundleServiceFields() {
        // Reads every field into a new object; callers must run validateRequiredServiceFields
        // first, because the numeric casts below throw a NullPointerException on an empty input.
        ServiceSlidingListImp service = new ServiceSlidingListImp();
        // Category id and name are copied only when ServicesContentPanel reports screen 7; on any
        // other screen they stay unset on the returned object.
        if (ServicesContentPanel.getCurrentScreen() == 7) {
            // Uses the element at the selected index; with no selection the index is -1, so a
            // category must be selected before bundling on this screen.
            service.setCategoryId(((ServiceCategory) serviceInputCategoryIdComboBox.getModel()
                    .getElementAt(serviceInputCategoryIdComboBox.getSelectedIndex())).getCategoryId());
            service.setCategoryName(((ServiceCategory) serviceInputCategoryIdComboBox.getModel()
                    .getElementAt(serviceInputCategoryIdComboBox.getSelectedIndex())).getLongName());
        } else {
            service.setId(""); // Set this to blank for now, but override it below
        }
        // Whatever the branch above did, the id always ends up as the displayed id text.
        service.setId(serviceInputId.getText());
        // The short name is trimmed and upper-cased with the default locale's rules, so "  hc1 "
        // is stored as "HC1".
        service.setShortName(serviceInputShortNameText.getText().trim().toUpperCase());
        service.setLongName(serviceInputLongNameText.getText().trim());
        service.setDescription(serviceInputDescriptionText.getText().trim());
        // Each duration is narrowed to a short from whatever Number the input returns.
        service.setBand1Duration(((Number) serviceInputBand1DurationText.getInput()).shortValue());
        service.setBand2Duration(((Number) serviceInputBand2DurationText.getInput()).shortValue());
        service.setBand3Duration(((Number) serviceInputBand3DurationText.getInput()).shortValue());
        // The double is converted exactly, then rounded half-up to the field's fraction size;
        // because doubles are binary, 2.675 is really 2.67499999..., so with a fraction size of 2
        // it becomes 2.67, not 2.68.
        service.setBand1Price(new BigDecimal(((Number) serviceInputBand1PriceText.getInput()).doubleValue())
                .setScale(serviceInputBand1PriceText.getFractionSize(), RoundingMode.HALF_UP));
        service.setBand2Price(new BigDecimal(((Number) serviceInputBand2PriceText.getInput()).doubleValue())
                .setScale(serviceInputBand2PriceText.getFractionSize(), RoundingMode.HALF_UP));
        service.setBand3Price(new BigDecimal(((Number) serviceInputBand3PriceText.getInput()).doubleValue())
                .setScale(serviceInputBand3PriceText.getFractionSize(), RoundingMode.HALF_UP));
        // Tax always gets scale 6, so an input of 17.5 becomes 17.500000.
        service.setTaxPercentage(new BigDecimal(((Number) serviceInputTaxPercentageText.getInput()).doubleValue())
                .setScale(6, RoundingMode.HALF_UP));
        service.setDisplayColour(serviceDisplayColourBtn.getDisplayColour());
        // The selected next-service item supplies both the id and the display name; as with the
        // category, a selection must exist.
        ServiceComboBoxImp multistepNext = (ServiceComboBoxImp) serviceInputMultistepNextComboBox.getModel()
                .getElementAt(serviceInputMultistepNextComboBox.getSelectedIndex());
        service.setMultistepNext(multistepNext.getId());
        service.setMultistepNextFullName(multistepNext.getLongName());
        if (serviceInputActiveSwitch.isValueOn()) {
            service.setActive(true);
        } else {
            service.setActive(false);
        }
        if (serviceInputPriceIncludeTaxSwitch.isValueOn()) {
            service.setPriceIncludeTax(true);
        } else {
            service.setPriceIncludeTax(false);
        }
        // Bundled services are always marked as not deleted.
        service.setDeleted(false);
        return service;
    }

    /**
     * Returns true when every required field has a value; otherwise shows each missing field's
     * tick, lists them in a modal message and returns false.
     */
    public boolean validateRequiredServiceFields() {
        // One bulleted line is appended per missing field, so an empty builder at the end means
        // the form passed.
        StringBuilder errorList = new StringBuilder("");
        // Blank after trimming counts as missing, so a name of only spaces fails.
        if (serviceInputShortNameText.getText().trim().equalsIgnoreCase("")) {
            // Character.toChars yields a char array, and appending it adds the single bullet
            // character.
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            // The label text minus its colon names the field in the message.
            errorList.append(serviceInputShortNameLabel.getText().replace(":", "")).append("\n");
            shortNameAlert.showAlert();
        }

        if (serviceInputLongNameText.getText().trim().equalsIgnoreCase("")) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(serviceInputLongNameLabel.getText().replace(":", "")).append("\n");
            longNameAlert.showAlert();
        }

        // A duration fails when it is empty or when it narrows to zero; entering 0 for band 2 adds
        // the duration heading plus the band 2 label as one line and shows band2DurationAlert.
        if (serviceInputBand1DurationText.getInput() == null) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"))
                    .append(" ").append(serviceInputBand1DurationLabel.getText().replace(":", "")).append("\n");
            band1DurationAlert.showAlert();
        } else if (((Number) serviceInputBand1DurationText.getInput()).shortValue() == 0) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"))
                    .append(" ").append(serviceInputBand1DurationLabel.getText().replace(":", "")).append("\n");
            band1DurationAlert.showAlert();
        }
        if (serviceInputBand2DurationText.getInput() == null) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"))
                    .append(" ").append(serviceInputBand2DurationLabel.getText().replace(":", "")).append("\n");
            band2DurationAlert.showAlert();
        } else if (((Number) serviceInputBand2DurationText.getInput()).shortValue() == 0) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"))
                    .append(" ").append(serviceInputBand2DurationLabel.getText().replace(":", "")).append("\n");
            band2DurationAlert.showAlert();
        }
        if (serviceInputBand3DurationText.getInput() == null) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"))
                    .append(" ").append(serviceInputBand3DurationLabel.getText().replace(":", "")).append("\n");
            band3DurationAlert.showAlert();
        } else if (((Number) serviceInputBand3DurationText.getInput()).shortValue() == 0) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.durationLabel"))
                    .append(" ").append(serviceInputBand3DurationLabel.getText().replace(":", "")).append("\n");
            band3DurationAlert.showAlert();
        }

        // Prices fail only when empty, so a price of 0 is accepted.
        if (serviceInputBand1PriceText.getInput() == null) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.priceLabel")).append(" ")
                    .append(serviceInputBand1PriceLabel.getText().replace(":", "")).append("\n");
            band1PriceAlert.showAlert();
        }
        if (serviceInputBand2PriceText.getInput() == null) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.priceLabel")).append(" ")
                    .append(serviceInputBand2PriceLabel.getText().replace(":", "")).append("\n");
            band2PriceAlert.showAlert();
        }
        if (serviceInputBand3PriceText.getInput() == null) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(JeylaStudio.getResourceBundle().getString("servicesPanel.service.priceLabel")).append(" ")
                    .append(serviceInputBand3PriceLabel.getText().replace(":", "")).append("\n");
            band3PriceAlert.showAlert();
        }

        // Tax also fails only when empty; a tax of 0 is accepted.
        if (serviceInputTaxPercentageText.getInput() == null) {
            errorList.append(Character.toChars('\u2022'));
            errorList.append(" ");
            errorList.append(serviceInputTaxPercentageLabel.getText().replace(":", "")).append("\n");
            taxPercentageAlert.showAlert();
        }

        // The main frame is shaded before the message and unshaded after setVisible returns.
        if (errorList.length() > 0) {
            // Set the visibility of the main glass pane to true.
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            // The message offers a single OK button.
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            // The formatted header from the bundle is followed directly by the bulleted error
            // list.
            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("servicesPanel.validateFields.frame"),
                    MessageFormat.format(
                            JeylaStudio.getResourceBundle().getString("servicesPanel.validateFields.message"),
                            JeylaStudio.getResourceBundle().getString("servicesPanel.service")) + errorList,
                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
            dialog.setVisible(true);

            // Set the visibility of the main glass pane to false.
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;
        }
        return true;
    }

    /**
     * Checks whether choosing MultistepServiceId as the next service of serviceElement would lead,
     * through the next ids stored in the combo-box model, back to serviceElement or into an
     * endless chain. For example, editing C with next A, where A's next is B and B's next is C,
     * yields the message lines C, then A, B and C each after an arrow, and returns false.
     */
    public boolean validateNoMultistepLoop(String MultistepServiceId, ServiceSlidingListImp serviceElement) {
        StringBuffer loopingList = new StringBuffer("");
        // The number of model entries bounds how many steps the chain may take before it is
        // treated as endless.
        int serviceCount = serviceInputMultistepNextComboBox.getModel().getSize();
        String targetServiceId = serviceElement.getId();
        // The trace shown in the warning starts with the edited service's own name.
        loopingList.append(serviceElement.getLongName());
        loopingList.append("\n");
        int loopCnt = 0;

        // A true result means a loop was found; the warning then shows the trace gathered in
        // loopingList.
        if (recursiveLoopChecker(targetServiceId, MultistepServiceId, serviceCount, loopCnt, loopingList,
                serviceElement)) {
            // There is a looped chain between service elements in the multistep next service combo box, return false.

            // Set the visibility of the main glass pane to true.
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new FormDialog(
                    JeylaStudio.getResourceBundle().getString("servicesPanel.validateMultistepLoop.frame"),
                    JeylaStudio.getResourceBundle().getString("servicesPanel.validateMultistepLoop.message")
                            + loopingList,
                    ImageLoader.getIcon("warningIcon.svg"), btns, true, false);
            dialog.setVisible(true);

            // Set the visibility of the main glass pane to false.
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;
        }
        return true;
    }

    // Tail recursion, returns immediately after function call.
    public boolean recursiveLoopChecker(String targetServiceId, String newServiceId, int serviceCount,
            int loopCnt, StringBuffer loopingList, ServiceSlidingListImp serviceElement) {
        // loopCnt is passed by value, so it counts the depth of the current call rather than a
        // shared total.
        loopCnt++;
        // An empty next id ends the chain, so no loop exists.
        if (newServiceId.equals("")) {
            // No looped chain detected, return false.
            return false;
        }
        // Reaching the edited service's id closes the loop; its name ends the trace after a final
        // arrow.
        if (targetServiceId.equals(newServiceId)) {
            // New serviceId has looped back to the target serviceId, return true.
            loopingList.append(" ").append(String.valueOf(Character.toChars('\u21aa'))).append(" ");
            loopingList.append(serviceElement.getLongName());
            loopingList.append("\n");
            return true;
        }
        // A cycle that never returns to the edited service is caught here: with three entries and
        // A and B pointing at each other, the fourth call has loopCnt 4, which exceeds 3, and true
        // is returned.
        if (loopCnt > serviceCount) {
            // Loop seems to be falling through to other serviceIds that are linked with other serviceIds, return true.
            return true;
        }

        // Linear search of the model by id; only the first match is followed, and an id not found
        // in the model ends the chain with no loop.
        for (int i = 0; i < serviceInputMultistepNextComboBox.getModel().getSize(); i++) {
            if (newServiceId.equals(((Service) serviceInputMultistepNextComboBox.getModel().getElementAt(i)).getId())) {
                loopingList.append(" ").append(String.valueOf(Character.toChars('\u21aa'))).append(" ");
                loopingList.append(
                        ((Service) serviceInputMultistepNextComboBox.getModel().getElementAt(i)).getLongName());
                loopingList.append("\n");
                // Java does not eliminate tail calls, so each step still adds a stack frame,
                // bounded by the count check above.
                return recursiveLoopChecker(
                        targetServiceId, ((Service) serviceInputMultistepNextComboBox.getModel().getElementAt(i)).getMultistepNext(),
                        serviceCount, loopCnt, loopingList, serviceElement);
            }
        }
        return false;
    }

    /**
     * The one place most listeners use to record an edit: it sets the static flag on
     * ServicesContentPanel and enables the save button.
     */
    protected void setChangedData() {
        ServicesContentPanel.setChangedDataExists(true);
        saveEditItemBtn.setEnabled(true);
    }

    /**
     * Hides every tick alert regardless of which ones validation showed.
     */
    private void clearAllAlerts() {
        shortNameAlert.setVisible(false);
        longNameAlert.setVisible(false);
        band1PriceAlert.setVisible(false);
        band2PriceAlert.setVisible(false);
        band3PriceAlert.setVisible(false);
        band1DurationAlert.setVisible(false);
        band2DurationAlert.setVisible(false);
        band3DurationAlert.setVisible(false);
        taxPercentageAlert.setVisible(false);
        priceIncludeTaxAlert.setVisible(false);
    }

    // Event handlers.
    private SetDefaultFocusListener serviceInputSetDefaultFocusListener = null;

    /**
     * Lazily created, so all sixteen help buttons share a single listener instance.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    private class HelpButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // The source's component name selects the help topic; every help button here is given
            // one of the constant names before this listener is attached.
            String component = ((JComponent) evt.getSource()).getName();
            switch (component) {
                case HELP_BTN_SERVICE_INPUT_NAME:
                    JeylaStudio.getLogger().info("Showing service - input help.");
                    // The general help topic depends on the current screen: 6 and 7 each have
                    // their own topic, and on any other screen nothing is shown.
                    if (ServicesContentPanel.getCurrentScreen() == 6) {
                        servicesHelpGlassPanel.setVisible(true, 32,
                                JeylaStudio.getMainFrame().getFocusOwner());
                    } else if (ServicesContentPanel.getCurrentScreen() == 7) {
                        servicesHelpGlassPanel.setVisible(true, 33,
                                JeylaStudio.getMainFrame().getFocusOwner());
                    }
                    break;
                case HELP_BTN_SERVICE_INPUT_ACTIVE_NAME:
                    JeylaStudio.getLogger().info("Showing service - active field help.");
                    // Every field button shows a fixed topic number and passes along the current
                    // focus owner of the main frame.
                    servicesHelpGlassPanel.setVisible(true, 36,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_CATEGORY_CODE:
                    JeylaStudio.getLogger().info("Showing service - category code field help.");
                    servicesHelpGlassPanel.setVisible(true, 54,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_SHORT_NAME:
                    JeylaStudio.getLogger().info("Showing service - short name field help.");
                    servicesHelpGlassPanel.setVisible(true, 37,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_LONG_NAME:
                    JeylaStudio.getLogger().info("Showing service - long name field help.");
                    servicesHelpGlassPanel.setVisible(true, 38,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_DESCRIPTION_NAME:
                    JeylaStudio.getLogger().info("Showing service - description field help.");
                    servicesHelpGlassPanel.setVisible(true, 39,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_BAND1_PRICE_NAME:
                    JeylaStudio.getLogger().info("Showing service - band 1 price field help.");
                    servicesHelpGlassPanel.setVisible(true, 43,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_BAND2_PRICE_NAME:
                    JeylaStudio.getLogger().info("Showing service - band 2 price field help.");
                    servicesHelpGlassPanel.setVisible(true, 44,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_BAND3_PRICE_NAME:
                    JeylaStudio.getLogger().info("Showing service - band 3 price field help.");
                    servicesHelpGlassPanel.setVisible(true, 45,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_BAND1_DURATION_NAME:
                    JeylaStudio.getLogger().info("Showing service - band 1 duration field help.");
                    servicesHelpGlassPanel.setVisible(true, 40,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_BAND2_DURATION_NAME:
                    JeylaStudio.getLogger().info("Showing service - band 2 duration field help.");
                    servicesHelpGlassPanel.setVisible(true, 41,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_BAND3_DURATION_NAME:
                    JeylaStudio.getLogger().info("Showing service - band 3 duration field help.");
                    servicesHelpGlassPanel.setVisible(true, 42,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_TAX_PERCENTAGE_NAME:
                    JeylaStudio.getLogger().info("Showing service - tax percentage field help.");
                    servicesHelpGlassPanel.setVisible(true, 46,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_PRICE_INCLUDE_TAX_NAME:
                    JeylaStudio.getLogger().info("Showing service - price include tax field help.");
                    servicesHelpGlassPanel.setVisible(true, 47,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_DISPLAY_COLOUR_NAME:
                    JeylaStudio.getLogger().info("Showing service - display colour field help.");
                    servicesHelpGlassPanel.setVisible(true, 48,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_SERVICE_INPUT_MULTISTEP_NEXT_NAME:
                    JeylaStudio.getLogger().info("Showing service - multistep next field help.");
                    servicesHelpGlassPanel.setVisible(true, 49,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
            }
        }
    }

    /**
     * Created on first use and attached only to the display-colour button.
     */
    private DisplayColourBtnActionListener displayColourBtnActionListener = null;
    private DisplayColourBtnActionListener getDisplayColourBtnActionListener() {
        if (displayColourBtnActionListener == null) {
            displayColourBtnActionListener = new DisplayColourBtnActionListener();
        }
        return displayColourBtnActionListener;
    }
    private class DisplayColourBtnActionListener implements ActionListener {
        /**
         * Shades the main frame, then opens a modal picker preset to the current colour; every way
         * out (OK, Cancel, window close) unshades the frame.
         */
        public void actionPerformed(ActionEvent e) {
            // Set the visibility of the main glass pane to true.
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            // Pull up colour selection panel here.
            ColorPicker picker = new ColorPicker(true, true);
            picker.setBorder(BorderFactory.createEmptyBorder(Unit.get(10), Unit.get(10), Unit.get(10), Unit.get(10)));
            // Applies the dialog font to the picker's child components.
            DialogUtils.setDialogFont(picker.getComponents());
            picker.setColor(serviceDisplayColourBtn.getDisplayColour());
            FormFieldPanel btnPanel = new FormFieldPanel(new FlowLayout(FlowLayout.TRAILING));
            btnPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
            FormButton cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.cancel"));
            // Cancel finds its dialog through the button's top-level ancestor and closes it
            // without changing the colour or the changed-data flag.
            cancelBtn.addActionListener(evt -> {
                Object topContainer = ((JButton) evt.getSource()).getTopLevelAncestor();
                if (topContainer instanceof JDialog) {
                    // Set the visibility of the main glass pane to false.
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    ((JDialog) topContainer).dispose();
                }
            });
            FormButton okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            // The OK listener is handed this picker so it can read the chosen colour when pressed.
            okBtn.addActionListener(new ColourOkBtnActionListener(picker));
            btnPanel.add(okBtn);
            btnPanel.add(cancelBtn);
            // The third constructor argument makes the dialog modal, so setVisible below does not
            // return until the dialog is closed.
            JDialog colourDialog = new JDialog(JeylaStudio.getMainFrame(), JeylaStudio.getResourceBundle().getString("servicesPanel.service.displayColourBtnCaption"), true);
            // Covers closing from the title bar, which bypasses both buttons; the dialog is then
            // hidden by JDialog's default close operation rather than disposed.
            colourDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent et) {
                    // Set the visibility of the main glass pane to false.
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                }
                }
            );
            Container content = colourDialog.getContentPane();
            content.setLayout(new BorderLayout());
            content.add(picker, BorderLayout.CENTER);
            content.add(btnPanel, BorderLayout.SOUTH);
            // Packing first gives the dialog its size so it can be centred over the main frame.
            colourDialog.pack();
            colourDialog.setResizable(false);
            colourDialog.setLocationRelativeTo(JeylaStudio.getMainFrame());
            colourDialog.setVisible(true);
        }
    }

    /**
     * Carries the picker from the dialog builder to the OK button.
     */
    private class ColourOkBtnActionListener implements ActionListener {
        ColorPicker picker;
        public ColourOkBtnActionListener(ColorPicker picker) {
            this.picker = picker;
        }
        /**
         * Copies the picked colour to the button, marks the form changed in the same two steps as
         * setChangedData, then closes the dialog.
         */
        public void actionPerformed(ActionEvent e) {
            serviceDisplayColourBtn.setDisplayColour(picker.getColor());
            ServicesContentPanel.setChangedDataExists(true);
            saveEditItemBtn.setEnabled(true);
            Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
            if (topContainer instanceof JDialog) {
                // Set the visibility of the main glass pane to false.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                ((JDialog) topContainer).dispose();
            }
        }
    }

    /**
     * Text inserted or removed in the short name marks the form changed and hides its tick;
     * attribute-only changes are ignored.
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

        @Override
        public void changedUpdate(DocumentEvent e) {}
    }

    /**
     * Same behaviour as the short-name listener, for the long name and its tick.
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
        public void changedUpdate(DocumentEvent e) {}
    }

    /**
     * Lazily created shared listener; in this class only the description field uses it.
     */
    private FieldDocumentListener getFieldDocumentListener() {
        if (fieldDocumentListener == null) {
            fieldDocumentListener = new FieldDocumentListener();
        }
        return fieldDocumentListener;
    }
    protected class FieldDocumentListener implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent e) {
            setChangedData();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            setChangedData();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {}
    }

    /**
     * One instance per price band; the band number chooses which tick to hide.
     */
    private class PriceDocumentListener implements DocumentListener {
        private int band = 0;
        public PriceDocumentListener(int band) {
            this.band = band;
        }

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
         * A band outside 1 to 3 hides no alert but still marks the form changed.
         */
        private void processFieldChange() {
            switch (band) {
                case 1:
                    band1PriceAlert.setVisible(false);
                    break;
                case 2:
                    band2PriceAlert.setVisible(false);
                    break;
                case 3:
                    band3PriceAlert.setVisible(false);
                    break;
            }
			setChangedData();
        }
    }

    /**
     * One instance per duration band, working like the price listener.
     */
    private class DurationDocumentListener implements DocumentListener {
        private int band = 0;
        public DurationDocumentListener(int band) {
            this.band = band;
        }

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

        private void processFieldChange() {
            switch (band) {
                case 1:
                    band1DurationAlert.setVisible(false);
                    break;
                case 2:
                    band2DurationAlert.setVisible(false);
                    break;
                case 3:
                    band3DurationAlert.setVisible(false);
                    break;
            }
			setChangedData();
        }
    }
	
	/**
	 * Hides the tax tick and marks the form changed on any text insertion or removal.
	 */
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

        private void processFieldChange() {
            taxPercentageAlert.setVisible(false);
			setChangedData();
        }
    }

    /**
     * Created on first use and shared by the category and next-service combo boxes.
     */
    private ComboBoxItemListener getComboBoxItemListener() {
        if (comboBoxItemListener == null) {
            comboBoxItemListener = new ComboBoxItemListener();
        }
        return comboBoxItemListener;
    }
    private class ComboBoxItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            // A selection change fires a DESELECTED and a SELECTED event; reacting only to
            // SELECTED records each change once.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                setChangedData();
            }
        }
    }

    /**
     * Created on first use and shared by the active and price-includes-tax switches.
     */
    private SwitchChangeListener switchChangeListener = null;
    private SwitchChangeListener getSwitchChangeListener() {
        if (switchChangeListener == null) {
            switchChangeListener = new SwitchChangeListener();
        }
        return switchChangeListener;
    }
    /**
     * Any property change the switches report, including values set by populateAllFields or
     * resetFieldsForServiceAdd, marks the form changed.
     */
    private class SwitchChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            setChangedData();
        }
    }

    /**
     * Removes children from the inner wrapper panes first, then from the component panel and this
     * panel; the form cannot be rebuilt afterwards because building runs only from the
     * constructor.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        shortNamePane.removeAll();
        longNamePane.removeAll();
        band1PricePane.removeAll();
        band2PricePane.removeAll();
        band3PricePane.removeAll();
        band1DurationPane.removeAll();
        band2DurationPane.removeAll();
        band3DurationPane.removeAll();
        taxPercentagePane.removeAll();
        priceIncludeTaxPane.removeAll();
        componentPanel.removeAll();
        this.removeAll();
    }
}
