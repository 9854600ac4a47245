package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormClientInput;
import com.js.jeylastudio.ui.FormDateInput;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormServiceInput;
import com.js.jeylastudio.ui.FormStaffInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormSupplierInput;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.ReflectedLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.DialogUtils;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

/**
 * This component displays the report name, description and a set of parameter
 * inputs to generate that report. The implementation details of generating each
 * report is dealt with in the sub-classes.
 */
public abstract class ReportLaunchPanel extends DecoratedPanel {

    private static final int PANEL_COLUMNS = 1;
    
    /**
     * Border arc and padding distances.
     */
    private final int BORDER_ARC = Unit.get(16);
    private final int BORDER_PADDING = Unit.get(10);

    /**
     * The horizontal structure width to use throughout this class.
     */
    private final int HORIZ_STRUCT_WIDTH = Unit.get(10);
    
    /**
     * Default client and service field sizes.
     */
    private static final int CLIENT_PREF = 15;
    private static final int SERVICE_PREF = 20;
    
    /**
     * The sub-panels.
     */
    private FormFieldPanel headerPanel = null;
    private FormFieldPanel descriptionPanel = null;
    private FormFieldPanel descHeadingPanel = null;
    private FormFieldPanel paramsPanel = null;
    protected FormFieldPanel paramsComponentsPanel = null;
    private FormFieldPanel paramsHeadingPanel = null;
    private FormFieldPanel buttonPanel = null;
    private FormFieldPanel startDatePane = null;
    private FormFieldPanel endDatePane = null;
    private FormFieldPanel staffPane = null;
    private FormFieldPanel filePane = null;
    private FormFieldPanel clientPane = null;
    private FormFieldPanel servicePane = null;
    private FormFieldPanel numericPane = null;
    private FormFieldPanel textPane = null;
    private FormFieldPanel supplierPane = null;
    private FormFieldPanel noParamsPane = null;
    private FormFieldPanel optInPane = null;
    
    /**
     * The generate report button, in the button panel, and the file button.
     */
    private FormButton generateReport = null;
    private FormButton fileBtn = null;

    /**
     * The file and no params labels.
     */
    private FormLabel fileLabel = null;
    private FormLabel noParamsLabel = null;
    
    /**
     * The text area to use for the description.
     */
    private JTextArea descTextArea = null;
    
    /**
     * The following labels are the main header of the panel. The reports title
     * and its type.
     */
    private ReflectedLabel reportTypeRefl = null;
    private FormStrongLabel reportTitle = null;
    
    /**
     * The staff combo.
     */
    private FormStaffInput staffCombo = null;

    /**
     * The date inputs.
     */
    private FormDateInput startDateInput = null;
    private FormDateInput endDateInput = null;
      
    /**
     * The popup client input.
     */
    private FormClientInput clientInput = null;
    
    /**
     * The popup service input.
     */
    private FormServiceInput serviceInput = null;
    
    /**
     * The popup numeric input.
     */
    private FormNumericInput numericInput = null;
    
    /**
     * The text input.
     */
    private FormText textInput = null;
    
    /**
     * The supplier combo.
     */
    private FormSupplierInput supplierCombo = null;
    
    /**
     * The opt-in only binary switch.
     */
    private FormBinarySwitch optInOnlySwitch = null;
    
    /**
     * The clear text button.
     */
    private FormButton textClearBtn = null;
    
    /**
     * The helper used to lay out the parameter rows in the params components
     * panel.
     */
    protected GBLHelper paramsHelper = null;
    
    /**
     * Small tick alerts.
     */
    private TickAlertLabel startDateAlert = null;
    private TickAlertLabel endDateAlert = null;
    private TickAlertLabel staffAlert = null;
    private TickAlertLabel clientAlert = null;
    private TickAlertLabel serviceAlert = null;
    private TickAlertLabel supplierAlert = null;
    private TickAlertLabel numericAlert = null;

    /**
     * Constructor.
     */
    public ReportLaunchPanel() {
        super(3);
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        
        buildReportLaunchPanel();
    }

    /**
     * This method builds the report launch panel. The report launch panel has
     * the following layout: Report Name Report Description  Report Parameters
     * Generate Report Button But not all of these elements are known. The report
     * name and report description are known so these components are built. The
     * report params are dynamic based upon the specific report to be generated.
     */
    private void buildReportLaunchPanel() {
        //Build the main panels and their respective components.
        buildHeaderPanel();
        buildDescriptionPanel();        
        buildParamsPanel();
        buildButtonPanel();
        
        //Add components to the main panel.
        GBLHelper helper = new GBLHelper(PANEL_COLUMNS);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper.setCellWidthCount(0);
        helper.setCellFillHorizontal();
        helper.setCellAnchorCenter();
        helper.setCellWeightxThisColumn100();
        // The add and advanceRow calls set the vertical order: header, then description, then
        // params, then button.
        add(headerPanel, helper);
        helper.advanceRow();
        add(descriptionPanel, helper);
        helper.advanceRow();
        helper.setCellFillBoth();
        helper.setCellWeightxWeightyBoth100();
        // Only the params panel gets vertical weight, so it takes up any extra height. The header,
        // description and button rows keep their preferred heights.
        add(paramsPanel, helper);
        // Clear the vertical weight before the button row, or the button panel would share the
        // extra height with the params panel.
        helper.setCellWeightxWeightyNone();
        helper.setCellWeightxThisColumn100();
        helper.advanceRow();
        add(buttonPanel, helper);
    }

    /**
     * The header panel will display the report title and report type.
     */
    private void buildHeaderPanel() {
        headerPanel = new FormFieldPanel(new GridBagLayout());
        reportTitle = new FormStrongLabel();
        reportTitle.setFontSize(Config.GENERIC_FONT_SIZE + 2.0f);
                
        reportTypeRefl = new ReflectedLabel(
                new Font(
                    "SansSerif",
                    Font.BOLD,
                    Config.GENERIC_FONT_SIZE
                ),
                Config.GENERIC_FONT_COLOUR
        );
        reportTypeRefl.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(5),
                Unit.get(5),
                Unit.get(5),
                Unit.get(5))
        );
        
        //Add the report title and report type to the heading panel. Order is
        //important!
        GBLHelper helper = new GBLHelper(1);
        // The title and type share one column and are stacked in add order, with the title on top.
        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        headerPanel.add(reportTitle, helper);
        helper.advanceRow();
        headerPanel.add(reportTypeRefl, helper);
    }
    
    /**
     * The description consists of a title and line heading and the actual
     * report description below this heading. The panel is styled with a rounded
     * border and a grey colour.
     */
    private void buildDescriptionPanel() {
        descriptionPanel = new FormFieldPanel(new BorderLayout());
        descriptionPanel.setBorder(new RoundedBorder(
                new Color(180,180,180), Unit.get(1.0f), Unit.get(1), Unit.get(20), Unit.get(14),
                null)
        );

        //Build the descriptions heading panel using the heading label and
        //divider component.
        ShadowedLabel2 headingLabel = new ShadowedLabel2();
        headingLabel.setFont(new Font(
                "SansSerif",
                Font.BOLD,
                Config.GENERIC_FONT_SIZE)
        );
        headingLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        headingLabel.setText(JeylaStudio.getResourceBundle().getString(
                "report.label.title.description"));
        Divider1Label headingLine = new Divider1Label();
        
        descHeadingPanel = new FormFieldPanel(new BorderLayout());
        descHeadingPanel.add(headingLabel, BorderLayout.WEST);
        descHeadingPanel.add(headingLine, BorderLayout.CENTER);

        //Build the description text area.
        descTextArea = new JTextArea();
        // The panel is non-opaque and has a fully transparent background, so the rounded border
        // and the panel behind it show through.
        descTextArea.setOpaque(false);
        descTextArea.setBackground(new Color(0, 0, 0, 0));
        descTextArea.setBorder(BorderFactory.createEmptyBorder(
                Unit.get(5), Unit.get(10), Unit.get(0), Unit.get(0))
        );
        descTextArea.setForeground(Config.GENERIC_FONT_COLOUR);
        descTextArea.setFont(new Font(
                "SansSerif",
                Font.PLAIN,
                Config.GENERIC_FONT_SIZE)
        );
        // Wrap at word boundaries so long descriptions grow downward instead of widening the
        // panel.
        descTextArea.setLineWrap(true);
        descTextArea.setWrapStyleWord(true);
        // Display only: the text cannot be edited and is skipped when tabbing, so focus moves
        // straight to the parameter inputs.
        descTextArea.setEditable(false);
        descTextArea.setFocusable(false);

        //Add the heading panel and description text area to the description
        //panel.
        descriptionPanel.add(descHeadingPanel, BorderLayout.NORTH);
        descriptionPanel.add(descTextArea, BorderLayout.CENTER);
    }
    
    /**
     * The parameters panel consists of a title and line heading and the
     * parameter components below this heading. The panel is styled with a
     * rounded border and a grey colour. The parameter panel uses a grid bag
     * layout over the standard border layout so that parameter components can
     * be added in a block singular form and organised nicely.
     */
    private void buildParamsPanel() {
        paramsPanel = new FormFieldPanel(new BorderLayout());
        paramsPanel.setBorder(new RoundedBorder(
                new Color(180,180,180), Unit.get(1.0f), Unit.get(1), Unit.get(20), Unit.get(14),
                null)
        );

        //Build the params heading panel using the heading label and divider
        //component.
        ShadowedLabel2 headingLabel = new ShadowedLabel2();
        headingLabel.setFont(new Font(
                "SansSerif",
                Font.BOLD,
                Config.GENERIC_FONT_SIZE)
        );
        headingLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        headingLabel.setText(JeylaStudio.getResourceBundle().getString(
                "report.label.title.params"));
        Divider1Label headingLine = new Divider1Label();
        
        paramsHeadingPanel = new FormFieldPanel(new BorderLayout());
        paramsHeadingPanel.add(headingLabel, BorderLayout.WEST);
        paramsHeadingPanel.add(headingLine, BorderLayout.CENTER);

        //Build the helper for the params panel components using a single
        //column and the insets defined in this class.
        paramsComponentsPanel = new FormFieldPanel(new GridBagLayout());
        paramsHelper = new GBLHelper(1);
        paramsHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        paramsHelper.setCellAnchorCenter();

        //Add the heading panel and params panel components to the params panel.
        paramsPanel.add(paramsHeadingPanel, BorderLayout.NORTH);
        paramsPanel.add(paramsComponentsPanel, BorderLayout.CENTER);
    }

    /**
     * The button panel has a grey styled rounded border and holds only the 
     * button for generating the report. The button is located on the east of
     * this panel.
     */
    private void buildButtonPanel() {
        buttonPanel = new FormFieldPanel(new BorderLayout());
        buttonPanel.setBorder(new RoundedBorder(
                new Color(180,180,180), Unit.get(1.0f), Unit.get(1), Unit.get(20), Unit.get(14),
                null)
        );

        //Build the generate report button.
        generateReport = new FormButton(JeylaStudio.getResourceBundle().getString(
                "report.button.generateReport"));

        //Add the button to this panel.
        buttonPanel.add(generateReport, BorderLayout.EAST);
    }

    /**
     * Set the title of the report.
     *
     * @param reportTitle The report title.
     */
    public void setReportTitle(String reportTitle) {
        this.reportTitle.setText(reportTitle);
    }

    /**
     * Set the report type.
     *
     * @param reportType The report type.
     */
    public void setReportType(String reportType) {
        this.reportTypeRefl.setText(reportType);
    }

    /**
     * Set the report description.
     *
     * @param desc The description of the report.
     */
    public void setReportDescription(String desc) {
        this.descTextArea.setText(desc);
    }

    /**
     * Install the staff combo box.
     */
    public void installStaffCombo() {
        staffCombo = new FormStaffInput(true);
        staffCombo.addItemListener(new ReportLaunchPanel.StaffComboBoxItemListener());
        FormStrongLabel staffLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("report.label.params.staff")
        );

        staffPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        staffAlert = new TickAlertLabel();
        // Each alert is put into its alert state when installed. validateParams then shows or
        // hides it, and the selection listeners hide it as soon as a value is chosen.
        staffAlert.setAlert();
        staffPane.add(staffLabel);
        staffPane.add(staffCombo);
        staffPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        staffPane.add(staffAlert);
        
        // Every install method moves the helper down one row before adding its pane. Rows
        // therefore appear in the order the install methods are called, and each install should be
        // called at most once per panel.
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(staffPane, paramsHelper);
    }

    /**
     * Install the start date input.
     * 
     * @param startDate The date label to use.
     */
    public void installStartDate(String startDate) {
        // A null label falls back to the bundle's default start date label. validateParams also
        // uses this label to name the missing field.
        if (startDate == null) {
            this.startDateInput = new FormDateInput(
                JeylaStudio.getResourceBundle().getString("report.label.params.startDate")
            );
        } else {
            this.startDateInput = new FormDateInput(startDate);
        }
        this.startDateInput.addGenericCalendarDateActionListener(
                new ReportLaunchPanel.StartDateSelectionActionListener());

        startDatePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        startDateAlert = new TickAlertLabel();
        startDateAlert.setAlert();
        startDatePane.add(startDateInput);
        startDatePane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        startDatePane.add(startDateAlert);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(startDatePane, paramsHelper);
    }

    /**
     * Install the end date input.
     * 
     * @param endDate The date label to use.
     */
    public void installEndDate(String endDate) {
        // A null label falls back to the bundle's default end date label. validateParams also uses
        // this label to name the missing field.
        if (endDate == null) {
            this.endDateInput = new FormDateInput(
                JeylaStudio.getResourceBundle().getString("report.label.params.endDate")
            );
        } else {
            this.endDateInput = new FormDateInput(endDate);
        }
        
        this.endDateInput.addGenericCalendarDateActionListener(
                new ReportLaunchPanel.EndDateSelectionActionListener());
                
        endDatePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        endDateAlert = new TickAlertLabel();
        endDateAlert.setAlert();
        endDatePane.add(endDateInput);
        endDatePane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        endDatePane.add(endDateAlert);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(endDatePane, paramsHelper);
    }
    
    /**
     * Install the opt-in only switch.
     */
    public void installOptInSwitch() {
        // The do-not-contact label has its colon removed because it is inserted into the middle of
        // the opt-in sentence.
        FormStrongLabel optInLabel = new FormStrongLabel(
                MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                "report.label.params.optInOnly"),
                JeylaStudio.getResourceBundle().getString(
                "client.label.doNotContact").replace(":", ""),
                JeylaStudio.getResourceBundle().getString(
                "client.label.marketing.optIn")
        ));
        
        optInOnlySwitch = new FormBinarySwitch(
            JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"),
            JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"),
            Config.GENERIC_FONT_SIZE
        );
        // Starts the switch on "no", so getOptInOnly() is false by default.
        optInOnlySwitch.setValueOff(true);//This state returns false
        
        //Add to the page.
        optInPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT,
                Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        optInPane.add(optInLabel);
        optInPane.add(optInOnlySwitch);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(optInPane, paramsHelper);
    }

    /**
     * Install a file chooser button.
     */
    public void installFileChooser() {
        fileLabel = new FormLabel(JeylaStudio.getResourceBundle().getString(
                "report.label.params.selectedFile"));
        fileBtn = new FormButton(JeylaStudio.getResourceBundle().getString(
                "report.label.params.fileBtn"));
        fileBtn.addActionListener(new ReportLaunchPanel.FileSelectButtonActionListener());

        filePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        filePane.setBorder(new RoundedBorder(
                Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2),
                Unit.get(15), Unit.get(8), null));
        filePane.add(this.fileBtn);
        filePane.add(this.fileLabel);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(filePane, paramsHelper);
    }

    /**
     * Install the popup client input.
     */
    public void installClientInput() {
        clientInput = new FormClientInput(
                CLIENT_PREF,
                JeylaStudio.getResourceBundle().getString("report.label.params.clientInputTitle"),
                paramsPanel);
        clientInput.setPopUpDirection(1);
        clientInput.setInputFont(new Font(
                "SansSerif",
                Font.PLAIN,
                Config.GENERIC_FONT_SIZE)
            );
        clientInput.setFocusable(true);
        clientInput.addPopupActionListener(
            new ClientPopUpActionListener()
        );

        FormStrongLabel clientLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("report.label.params.client"));
        
        clientPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        clientAlert = new TickAlertLabel();
        clientAlert.setAlert();
        clientPane.add(clientLabel);
        clientPane.add(clientInput);
        clientPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        clientPane.add(clientAlert);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(clientPane, paramsHelper);
    }

    /**
     * Install the popup service input.
     */
    public void installServiceInput() {
        serviceInput = new FormServiceInput(
                SERVICE_PREF,
                JeylaStudio.getResourceBundle().getString("report.label.params.service").replace(":", ""),
                paramsPanel);
        serviceInput.setPopUpDirection(1);
        serviceInput.setInputFont(new Font(
                "SansSerif",
                Font.PLAIN,
                Config.GENERIC_FONT_SIZE)
            );
        serviceInput.setFocusable(true);
        serviceInput.addPopupActionListener(
                new ServicePopUpActionListener()
        );
        
        //Populate this component here.
        serviceInput.populate();
            
        FormStrongLabel serviceLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("report.label.params.service"));
        
        servicePane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        serviceAlert = new TickAlertLabel();
        serviceAlert.setAlert();
        servicePane.add(serviceLabel);
        servicePane.add(serviceInput);
        servicePane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        servicePane.add(serviceAlert);

        paramsHelper.advanceRow();
        paramsComponentsPanel.add(servicePane, paramsHelper);
    }

    /**
     * Install the numeric input.
     *
     * @param prefSize The field input VISIBLE size.
     * @param maxSize Set the maximum number of characters allowed.
     * @param popupTitle The title to give to the numeric input popup component.
     * @param fraction The number of decimal places.
     * @param numericType The numeric input type.
     */
    public void installNumericInput(int prefSize, int maxSize, String popupTitle, 
            int fraction, int numericType) {
        // The popup title has its colon removed, but the row label below keeps popupTitle
        // unchanged.
        numericInput = new FormNumericInput(prefSize, maxSize, 
                popupTitle.replace(":", ""), 
                paramsPanel,
                fraction, numericType);
        numericInput.setInputFont(new Font(
                "SansSerif",
                Font.PLAIN,
                Config.GENERIC_FONT_SIZE)
            );
        numericInput.addPopupActionListener(new NumericInputPopUpActionListener());
        
        numericAlert = new TickAlertLabel();
        numericAlert.setAlert();
        
        FormStrongLabel numericLabel = new FormStrongLabel(popupTitle);

        numericPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        numericPane.add(numericLabel);
        numericPane.add(numericInput);
        numericPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        numericPane.add(numericAlert);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(numericPane, paramsHelper);
    }

    /**
     * Install the text input.
     *
     * @param textLabel The input label.
     * @param prefSize The field input VISIBLE size.
     * @param maxSize Set the maximum number of characters allowed.
     */
    public void installTextInput(String textLabel, int prefSize, int maxSize) {
        // Uses zero gaps in the layout, with the label spacing added below as an explicit strut.
        this.textPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT,
                Unit.get(0), Unit.get(0)));

        //Create the input label.
        FormStrongLabel text1Label = new FormStrongLabel(textLabel);
        this.textInput = new FormText(prefSize, maxSize);
        this.textInput.setMargin(new Insets(Unit.get(6), Unit.get(3), Unit.get(6), Unit.get(3)));

        this.textClearBtn = new FormButton();
        this.textClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        this.textClearBtn.setIconTextGap(Unit.get(0));
        this.textClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        // A mouse click on the clear button does not take focus from the text field, but the
        // button can still be reached with the keyboard.
        this.textClearBtn.setRequestFocusEnabled(false);
        this.textClearBtn.setFocusable(true);
        
        this.textClearBtn.setCursor(Cursor.getPredefinedCursor(
                Cursor.HAND_CURSOR));
        this.textClearBtn.addActionListener((e) -> {
            // Clears the field without the user having to select and delete the text.
            textInput.setText(null);
        });

        //Add the text label and input to the 1st text sub-panel.
        this.textPane.add(text1Label);
        this.textPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        this.textPane.add(textInput);
        this.textPane.add(textClearBtn);
        
        //Advance the helper and add this row.
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(textPane, paramsHelper);
    }

    /**
     * Install the supplier input.
     */
    public void installSupplierCombo() {
        supplierCombo = new FormSupplierInput();
        supplierCombo.addItemListener(
                new ReportLaunchPanel.SupplierComboBoxItemListener()
        );
        FormStrongLabel supplierLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("report.label.params.supplier"));

        supplierPane = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Config.GENERIC_FIELD_INPUT_TEXT_GAP, Unit.get(0)));
        supplierAlert = new TickAlertLabel();
        supplierAlert.setAlert();
        supplierPane.add(supplierLabel);
        supplierPane.add(supplierCombo);
        supplierPane.add(Box.createHorizontalStrut(HORIZ_STRUCT_WIDTH));
        supplierPane.add(supplierAlert);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(supplierPane, paramsHelper);
    }

    /**
     * Install the no parameters label.
     */
    public void installNoParametersLabel() {
        noParamsLabel = new FormLabel(JeylaStudio.getResourceBundle().getString(
                "report.label.params.noParams"));
        // With no gaps, the message sits centred inside its own rounded border in place of any
        // inputs.
        noParamsPane = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER, Unit.get(0), Unit.get(0)));
        noParamsPane.setBorder(new RoundedBorder(
                Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2),
                Unit.get(15), Unit.get(8), null));
        noParamsPane.add(noParamsLabel);
        
        paramsHelper.advanceRow();
        paramsComponentsPanel.add(noParamsPane, paramsHelper);
    }
    
    /**
     * Get a handle to the start date component.
     * 
     * @return The start date input component.
     */
    public FormDateInput getStartDateComponent() {
        return startDateInput;
    }
    
    /**
     * Get a handle to the end date component.
     * 
     * @return The end date input component.
     */
    public FormDateInput getEndDateComponent() {
        return endDateInput;
    }
    
    /**
     * Get the opt-in only switch selection value.
     * 
     * @return The opt-in only selection value, true means 'yes', false means
     * 'no'.
     */
    public boolean getOptInOnly() {
        // The switch is installed in the off position, so this returns false until the user picks
        // yes.
        return optInOnlySwitch.isValueOn();
    }

    /**
     * Return the selected staff member.
     *
     * @return The selected staff member.
     */
    public Staff getSelectedStaff() {
        return (Staff) staffCombo.getSelectedItem();
    }

    /**
     * Return an object representing the selected start date.
     *
     * @return A date object representing the selected date or null if no date
     * was chosen.
     */
    public Date getSelectStartDate() {
        return startDateInput.getSelectedDate();
    }

    /**
     * Return the selected end date.
     *
     * @return The selected end date or null if none was selected.
     */
    public Date getSelectedEndDate() {
        return endDateInput.getSelectedDate();
    }

    /**
     * Return the selected client.
     *
     * @return A client containing the information selected/entered by the user
     * or an empty new client object if a client was not selected.
     */
    public Client getSelectedClient() {
        // Never returns null: with no selection, a new empty Client is returned instead.
        Client client = (Client) clientInput.getSelectedValue();
        if (client == null) {
            return new Client();
        } else {
            return client;
        }
    }

    /**
     * Return the selected service.
     *
     * @return A service containing the information selected/entered by the user
     * or an empty new service object if a service was not selected.
     */
    public Service getSelectedService() {
        // Never returns null: with no selection, a new empty Service is returned instead.
        Service service = (Service) serviceInput.getSelectedValue();
        if (service == null) {
            return new Service();
        } else {
            return service;
        }
    }
    
    /**
     * Get the entered numeric value. If no value was entered then an exception
     * will be thrown. In the case where a value is optional, ensure you test
     * <code>getInput() == null</code> in the numericInput component first.
     *
     * @return The entered numeric input.
     */
    public int getNumericInputValue() {
        // intValue() drops any fraction toward zero, so an entry of 3.9 gives 3 and -3.9 gives -3.
        // Use getAmountInputValue() where decimals matter.
        return ((Number) this.numericInput.getInput()).intValue();
    }

    /**
     * Get the entered monetary value. If no value was entered then an exception
     * will be thrown. In the case where a value is optional, ensure you test
     * <code>getInput() == null</code> in the numericInput component first. 
     * 
     * @return A monetary value rounded to the input's fraction size.
     */
    public BigDecimal getAmountInputValue() {
        // The double is converted with its exact binary value before rounding. With a fraction
        // size of 2, an entry of 2.675 is stored as 2.67499999... and comes back as 2.67, not
        // 2.68.
        BigDecimal amt =  new BigDecimal(
                ((Number) this.numericInput.getInput()).doubleValue()
        ).setScale(this.numericInput.getFractionSize(), RoundingMode.HALF_UP);
        return amt;
    }

    /**
     * Get the entered text input. Always trimmed.
     * 
     * @return The entered text input. Always trimmed.
     */
    public String getText() {
        // Leading and trailing spaces are removed, so an input of only spaces gives an empty
        // string.
        return this.textInput.getText().trim();
    }

    /**
     * Return the selected supplier. If <code>getSelectedIndex() == 0</code>
     * then a supplier was not selected.
     *
     * @return The selected supplier.
     */
    public Supplier getSelectedSupplier() {
        // With nothing chosen this returns whatever item sits at index 0, so callers must check
        // getSelectedIndex() first.
        return (Supplier) supplierCombo.getSelectedItem();
    }

    /**
     * Get the selected file.
     *
     * @return The selected file, null if a file was not selected.
     */
    public String getSelectedFile() {
        // The label doubles as the selection state. While it still shows the placeholder text, no
        // file has been chosen.
        if (fileLabel.getText().equals(
                JeylaStudio.getResourceBundle().getString("report.label.params.selectedFile"))) {
            return null;
        }

        return fileLabel.getText();
    }

    /**
     * Reset this report launch panel.
     */
    public void reset() {
        
        // The item-count check is needed because setSelectedIndex(0) on an empty combo throws.
        if (staffCombo != null && staffCombo.getItemCount() > 0) {
            // Index 0 is the entry that validateParams treats as "no staff chosen".
            staffCombo.setSelectedIndex(0);
            staffAlert.setVisible(false);
        }

        //Reset the start date to today.
        if (startDateInput != null) {
            // After a reset the dates are non-null, so the date checks in validateParams pass
            // until the user clears them.
            startDateInput.setToday();
        }

        //Reset the end date to today.
        if (endDateInput != null) {
            endDateInput.setToday();
        }

        //Reset the file label.
        if (fileLabel != null) {
            fileLabel.setText(
                JeylaStudio.getResourceBundle().getString("report.label.params.selectedFile")
            );
        }

        //Reset the client
        if (clientInput != null) {
            clientInput.clearSelection();
            clientAlert.setVisible(false);
        }
        
        //Reset the service.
        if (serviceInput != null) {
            serviceInput.clearSelection();
            serviceAlert.setVisible(false);
        }
        
        //Reset the numeric input.
        if (numericInput != null) {
            try {
                // The numeric input is reset to zero rather than to null. After a reset,
                // validateParams therefore counts the value as entered.
                numericInput.setInput(0);//Zero is default.
            } catch (ParseException ex) {
                JeylaStudio.getLogger().log(Level.WARNING, 
                        "Failed to reset numeric input:{0}", ex.getMessage());
            }
        }
        
        //Reset the text input.
        if (textInput != null) {
            textInput.setText(null);
        }
        
        //Reset the supplier combo.
        if (supplierCombo != null && supplierCombo.getItemCount() > 0) {
            supplierCombo.setSelectedIndex(0);
            supplierAlert.setVisible(false);
        }
    }

    /**
     * Validate all the mandatory/selected parameters for the report. The 
     * mandatory parameters are those which are not null.   
     */
    public boolean validateParams() {
        //Store all missing mandatory parameters...
        StringBuilder missingParams = new StringBuilder(0);

        //Staff
        if (staffCombo != null) {
            // Index 0 counts as no staff chosen, whatever item sits there.
            if (staffCombo.getSelectedIndex() == 0) {//Staff not selected
                // Each missing item becomes one bullet line, for example "• Staff\n". The whole
                // list is then passed to the paramsMissing message as its first argument.
                missingParams.append(Character.toChars(0x2022));
                missingParams.append(" ");
                missingParams.append(JeylaStudio.getResourceBundle().getString(
                        "report.label.params.staff").replace(":", ""));
                missingParams.append("\n");
                staffAlert.showAlert();
            } else {
                staffAlert.setVisible(false);
            }
        }
        
        //Client
        if (clientInput != null) {
            if (clientInput.getSelectedValue() == null) {//Client not selected
                // No selected value means no client was picked from the popup.
                missingParams.append(Character.toChars(0x2022));
                missingParams.append(" ");
                missingParams.append(JeylaStudio.getResourceBundle().getString(
                        "report.label.params.client").replace(":", ""));
                missingParams.append("\n");
                clientAlert.showAlert();
            } else {
                clientAlert.setVisible(false);
            }
        }
        
        //Service 
        if (serviceInput != null) {
            if (serviceInput.getSelectedValue() == null
                    || ((Service) serviceInput.getSelectedValue()).getId().equals("")) {
                //Service not selected/entered.
                missingParams.append(Character.toChars(0x2022));
                missingParams.append(" ");
                missingParams.append(JeylaStudio.getResourceBundle().getString(
                        "report.label.params.service").replace(":", ""));
                missingParams.append("\n");
                serviceAlert.showAlert();
            } else {
                serviceAlert.setVisible(false);
            }
        }
        
        //Supplier
        if (supplierCombo != null) {
            // Index 0 counts as no supplier chosen, as in getSelectedSupplier().
            if (supplierCombo.getSelectedIndex() == 0) {//Supplier not selected
                missingParams.append(Character.toChars(0x2022));
                missingParams.append(" ");
                missingParams.append(JeylaStudio.getResourceBundle().getString(
                        "report.label.params.supplier").replace(":", ""));
                missingParams.append("\n");
                supplierAlert.showAlert();
            } else {
                supplierAlert.setVisible(false);
            }
        }
        
        //Numeric input value
        if (numericInput != null) {
            // A null input means nothing was entered. Zero counts as entered.
            if (numericInput.getInput() == null) {//Value not entered
                missingParams.append(Character.toChars(0x2022));
                missingParams.append(" ");
                missingParams.append(numericInput.getPopupLabel().replace(":", ""));
                missingParams.append("\n");
                numericAlert.showAlert();
            } else {
                numericAlert.setVisible(false);
            }
        }
        
        //Date pickers
        if (startDateInput != null) {
            if (getSelectStartDate() == null) {//Start date not selected
                missingParams.append(Character.toChars(0x2022));
                missingParams.append(" ");
                missingParams.append(startDateInput.getLabel().replace(":", ""));
                missingParams.append("\n");
                startDateAlert.showAlert();
            }
        }
        if (endDateInput != null) {
            if (getSelectedEndDate() == null) {//End date not selected
                missingParams.append(Character.toChars(0x2022));
                missingParams.append(" ");
                missingParams.append(endDateInput.getLabel().replace(":", ""));
                missingParams.append("\n");
                endDateAlert.showAlert();
            }
        }

        // An empty builder means no installed input was missing. Inputs that were never installed
        // are skipped above, so they are never required.
        if (missingParams.length() == 0) {//All mandatory parameters valid
            
            //Check the start/end date for validity.
            if (startDateInput != null && endDateInput != null) {
                // Only reached when nothing mandatory is missing, so when both date inputs are
                // installed both dates are non-null here. The range dialog is shown only after
                // every required field has been filled in.
                if (JsDateUtil.isBeforeDay(getSelectedEndDate(), getSelectStartDate())) {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                            .showShadingGlassPane();
                    // The shading glass pane is shown before the dialog and hidden once setVisible
                    // returns.
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString(
                                    "report.dialog.frame.params.invalidDateRange"),
                            JeylaStudio.getResourceBundle().getString(
                                    "report.dialog.msg.paramsinvalidDateRange"),
                            ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .hideMainGlassPane();
                    
                    return false;
                }
            }
            
            // Returns true only when every installed mandatory input has a value and, when both
            // dates are installed, the date range check above passes.
            return true;
        }
 
        //Missing mandatory parameters
        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
        List<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        FormDialog dialog = new FormDialog(
                JeylaStudio.getResourceBundle().getString("report.dialog.frame.paramsMissing"),
                MessageFormat.format(JeylaStudio.getResourceBundle().getString(
                        "report.dialog.msg.paramsMissing"), missingParams),
                ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
        dialog.setVisible(true);

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        return false;
    }

    /**
     * By default no action listener is added to the button. This method allows
     * subclasses to provide the registered action listener.
     *
     * @param btnListener The action listener to register with the generate
     * report button.
     */
    public void installGenerateReportBtnActionListener(ActionListener btnListener) {
        // This adds a listener rather than replacing one, so calling it twice makes a single click
        // run both listeners.
        generateReport.addActionListener(btnListener);
    }

    /**
     * Listens for clicks on the file select button. When a click occurs,
     * present the user with a file dialog allowing them to choose a file.
     */
    private class FileSelectButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Choose file from report params selected.");

            JFileChooser fileChooser = new JFileChooser();
            DialogUtils.setDialogFont(fileChooser.getComponents());
            // The filter decides which files are listed. The name the user types is still forced
            // to end in .csv below.
            fileChooser.setFileFilter(new CsvFileFilter());

            //Show the main glass pane.
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

            // The shading stays on only while the chooser is open. It is hidden before the
            // overwrite prompt, which shows it again.
            int returnVal = fileChooser.showDialog(JeylaStudio.getMainFrame(),
                    JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.selectFile"));

            //Hide the main glass pane.
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();

                //Check and change the file to be of a .csv extension type
                //if this is not already so.
                if (!selectedFile.getPath().toLowerCase().endsWith(".csv")) {
                    selectedFile = new File(selectedFile.getPath() + ".csv");
                }

                //Check and change spaces to underscores in file names.
                if (selectedFile.getName().indexOf(' ') != -1) {
                    selectedFile = new File(selectedFile.getParentFile(),
                            selectedFile.getName().replace(" ", "_"));
                }

                // The file is only checked for existence here, never opened or written. The report
                // code that reads getSelectedFile() does the writing.
                if (selectedFile.exists()) {//check the user wishes to override the file
                    //Show the main glass pane.
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .showShadingGlassPane();

                    JeylaStudio.getLogger().info("File exists, "
                            + "prompt user to overwrite.");

                    //Prompt the user to overwrite the file or not.
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString(
                            "report.button.rejectFileOverwrite"));
                    btns.add(JeylaStudio.getResourceBundle().getString(
                            "report.button.confirmFileOverwrite"));
                    FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString(
                                            "report.dialog.frame.overwrite"),
                        JeylaStudio.getResourceBundle().getString(
                                            "report.dialog.msg.overwrite"),
                        ImageLoader.getIcon("warningIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
            
                    //Hide the main glass pane.
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
                        .hideMainGlassPane();

                    // The confirm button is the second one added to btns, so btn2Pressed() means
                    // the user chose to overwrite. Rejecting puts the placeholder back, which also
                    // drops any file picked earlier.
                    if (dialog.btn2Pressed()) {
                        fileLabel.setText(selectedFile.getAbsolutePath());
                    } else {
                        fileLabel.setText(JeylaStudio.getResourceBundle().getString(
                    "report.label.params.selectedFile"));
                    }
                } else {//file does not yet exist
                    fileLabel.setText(selectedFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Filter out files that are not comma separated (CSV) files.
     */
    private class CsvFileFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            // Directories must be accepted so the user can browse into folders. Otherwise only
            // .csv files in the starting folder would be listed.
            return f.isDirectory() || f.getPath().toLowerCase().endsWith(".csv");
        }

        @Override
        public String getDescription() {
            return JeylaStudio.getResourceBundle().getString("report.dialog.fileChooser.csvFileType");
        }
    }

    /**
     * The ItemListener implementation for the staff combo. When an item is
     * selected the staff tick alert is hidden.
     */
    private class StaffComboBoxItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            // React only to SELECTED. A combo change also fires a DESELECTED event for the
            // previous item.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                //Hide the tick alert.
                staffAlert.setVisible(false);
            }
        }
    }

    /**
     * The ItemListener implementation for the supplier combo. When an item is
     * selected the supplier tick alert is hidden.
     */
    private class SupplierComboBoxItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            // React only to SELECTED. A combo change also fires a DESELECTED event for the
            // previous item.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                //Hide the tick alert.
                supplierAlert.setVisible(false);
            }
        }
    }
    
    /**
     * Listen for events from the client popup when the user has made a
     * selection. 
     */
    private class ClientPopUpActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            //Hide the tick alert.
            clientAlert.setVisible(false);
        }
    }
    
    /**
     * Listen for events from the service popup when the user has made a
     * selection. 
     */
    private class ServicePopUpActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            //Hide the tick alert.
            serviceAlert.setVisible(false);
        }
    }
    
    /**
     * Listen for events from the numeric input.
     */
    private class NumericInputPopUpActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            numericAlert.setVisible(false);
        }
    }
    
    /**
     * Listen for events from the start date.
     */
    private class StartDateSelectionActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            //Hide the tick alert.
            startDateAlert.setVisible(false);
        }
    }
    
    /**
     * Listen for events from the end date.
     */
    private class EndDateSelectionActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // Picking any date hides the alert. validateParams shows it again if the date is still
            // null.
            endDateAlert.setVisible(false);
        }
    }

    /**
     * Clean up all underlying components of this panel.
     */
    public void cleanUp() {
        // These panels are always built in the constructor, so they need no null check.
        reportTypeRefl.removeAll();
        headerPanel.removeAll();
        descHeadingPanel.removeAll();
        descriptionPanel.removeAll();
        paramsHeadingPanel.removeAll();
        
        if (startDatePane != null) {
            // The date inputs get their own cleanUp before their panes are emptied. Only panes
            // whose install method was called are non-null.
            startDateInput.cleanUp();
            startDatePane.removeAll();
        }
        
        if (endDatePane != null) {
            endDateInput.cleanUp();
            endDatePane.removeAll();
        }
        
        if (staffPane != null) {
            staffPane.removeAll();
        }
        
        if (filePane != null) {
            filePane.removeAll();
        }

        if (clientPane != null) {
            clientPane.removeAll();
        }

        if (servicePane != null) {
            servicePane.removeAll();
        }

        if (numericPane != null) {
            numericPane.removeAll();
        }

        if (textPane != null) {
            textPane.removeAll();
        }

        if (supplierPane != null) {
            supplierPane.removeAll();
        }
        
        if (noParamsPane != null) {
            noParamsPane.removeAll();
        }
        
        if (optInPane != null) {
            optInPane.removeAll();
        }

        paramsComponentsPanel.removeAll();
        paramsPanel.removeAll();
        buttonPanel.removeAll();
        
        // Removes the top-level rows last, after their contents have been emptied.
        removeAll();//the parent component for this class.
    }
}
