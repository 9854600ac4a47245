package com.js.jeylastudio.ui.stock;

import static com.js.jeylastudio.JeylaStudio.getLogger;
import static com.js.jeylastudio.JeylaStudio.getResourceBundle;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormCheckBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class creates the Supplier input form.
 * It is used by the StockContentPanel.
 *
 */
public class SupplierInputPanel extends DecoratedPanel {

    /**
     * Label, field and help-button columns.
     */
    private static final int SUPPLIER_INPUT_LAYOUT_COLUMNS = 3;

    private static final String HELP_BTN_SUPPLIER_INPUT = "helpBtnSupplierInput";
    private static final String HELP_BTN_SUPPLIER_NAME = "helpBtnSupplierName";

    /**
     * Each _PREF and _MAX pair is passed together to one FormText constructor.
     */
    private static final int SUPPLIER_NAME_PREF = 25;
    private static final int SUPPLIER_NAME_MAX = 40;

    private static final int SUPPLIER_STREET_ADDRESS_PREF = 30;
    private static final int SUPPLIER_STREET_ADDRESS_MAX = 50;

    private static final int SUPPLIER_SUBURB_PREF = 20;
    private static final int SUPPLIER_SUBURB_MAX = 30;

    private static final int SUPPLIER_STATE_PREF = 20;
    private static final int SUPPLIER_STATE_MAX = 30;

    private static final int SUPPLIER_POSTCODE_PREF = 10;
    private static final int SUPPLIER_POSTCODE_MAX = 15;

    private static final int SUPPLIER_MAIL_ST_ADDRESS_PREF = 30;
    private static final int SUPPLIER_MAIL_ST_ADDRESS_MAX = 50;

    private static final int SUPPLIER_MAIL_SUBURB_PREF = 20;
    private static final int SUPPLIER_MAIL_SUBURB_MAX = 30;

    private static final int SUPPLIER_MAIL_STATE_PREF = 20;
    private static final int SUPPLIER_MAIL_STATE_MAX = 30;

    private static final int SUPPLIER_MAIL_POSTCODE_PREF = 10;
    private static final int SUPPLIER_MAIL_POSTCODE_MAX = 15;

    private static final int SUPPLIER_CONTACT_NUMBER_PREF = 12;
    private static final int SUPPLIER_CONTACT_NUMBER_MAX = 20;

    private static final int SUPPLIER_FAX_NUMBER_PREF = 12;
    private static final int SUPPLIER_FAX_NUMBER_MAX = 20;

    private static final int SUPPLIER_WEB_ADDRESS_PREF = 30;
    private static final int SUPPLIER_WEB_ADDRESS_MAX = 50;

    private static final int SUPPLIER_EMAIL_ADDRESS_PREF = 30;
    private static final int SUPPLIER_EMAIL_ADDRESS_MAX = 50;

    /**
     * Horizontal field structure area column width.
     */
    private int HORIZ_STRUCT_WIDTH = Unit.get(3);

    /**
     * Listener attached to all help buttons in this input panel.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    /**
     * Listens for changes to all of the supplier field components in this
     * input panel.
     */
    private FieldDocumentListener fieldDocumentListener = null;

    /**
     * Set focus to the supplier name field when displaying this screen.
     */
    private SetDefaultFocusListener supplierSetDefaultFocusListener = null;

    /**
     * A form field panel container for the components of this input panel.
     * Places the components in a three-column grid bag layout.
     */
    private FormFieldPanel componentPanel = null;
    /**
     * A form field panel container for the name text field and its
     * alert label.
     */
    private FormFieldPanel namePane = null;
    /**
     * Alert shown next to the supplier name field when it fails validation.
     */
    private TickAlertLabel nameAlert = null;
    /**
     * Help icon button on the top-right of the panel.
     */
    private FormHelpButton helpBtnSupplierInput = null;
    /**
     * Help button next to the supplier name text field.
     */
    private FormHelpButton helpBtnSupplierName = null;
    /**
     * Holds the panel's heading label components. Use a border layout and the
     * middle of three columns will hold a line that expands to the width
     * of the panel.
     */
    private FormFieldPanel headingPanel = null;
    /**
     * Decorative line placed in the middle of the heading panel. Expands
     * to the width of the panel.
     */
    private Divider1Label headingLine = null;
    /**
     * Displays the bold section heading label for the panel in the header.
     */
    protected FormHeader supplierInputHeadingLabel = null;

    /**
     * Displays the supplier ID label - will be shown along side the
     * supplier's ID text field.
     */
    private FormStrongLabel supplierInputIdLabel = null;
    /**
     * Displays the supplier name label - will be shown along side the
     * supplier's name text field.
     */
    private FormStrongLabel supplierInputNameLabel = null;
    /**
     * Displays the street address label - will be shown along side the
     * supplier's address text field.
     */
    private FormStrongLabel supplierInputStreetAddressLabel = null;
    /**
     * Displays the supplier's suburb label - will be shown along side the
     * suburb text field.
     */
    private FormStrongLabel supplierInputSuburbLabel = null;
    /**
     * Displays the supplier's state label - will be shown along side the
     * supplier's state field.
     */
    private FormStrongLabel supplierInputStateLabel = null;
    /**
     * Displays the supplier's postcode label - will be shown along side the
     * supplier's postcode field.
     */
    private FormStrongLabel supplierInputPostcodeLabel = null;

    /**
     * Displays the mailing address label - will be shown along side the
     * mailing address text field.
     */
    private FormStrongLabel supplierInputMailStAddressLabel = null;
    /**
     * Displays the mailing address suburb label - will be shown along side the
     * mailing suburb text field.
     */
    private FormStrongLabel supplierInputMailSuburbLabel = null;
    /**
     * Displays the mailing address state label - will be shown along side the
     * mailing address state field.
     */
    private FormStrongLabel supplierInputMailStateLabel = null;
    /**
     * Displays the mailing address postcode label - will be shown along side the
     * mailing address postcode field.
     */
    private FormStrongLabel supplierInputMailPostcodeLabel = null;
    /**
     * Displays the supplier's contact number label.
     */
    private FormStrongLabel supplierInputContactNumberLabel = null;
    /**
     * Displays the supplier's fax number label.
     */
    private FormStrongLabel supplierInputFaxNumberLabel = null;
    /**
     * Displays the supplier's web address label.
     */
    private FormStrongLabel supplierInputWebAddressLabel = null;
    /**
     * Displays the supplier's email address label.
     */
    private FormStrongLabel supplierInputEmailAddressLabel = null;
    /**
     * Heading placed above the residential address text fields
     * in the overall panel's grid bag layout.
     */
    private FormStrongLabel supplierInputResidentialHeading = null;
    /**
     * Heading placed above the mailing address text fields
     * in the overall panel's grid bag layout.
     */
    private FormStrongLabel supplierInputMailingHeading = null;

    /**
     * Displays the unique supplier identifier.
     */
    protected FormLabel supplierId = null;
    /**
     * Contains the supplier's name.
     */
    protected FormText supplierNameText = null;
    /**
     * Contains the supplier's street address in their home address.
     */
    protected FormText supplierStreetAddressText = null;
    /**
     * Contains the supplier's street address suburb in their home address.
     */
    protected FormText supplierSuburbText = null;
    /**
     * Contains the state in the supplier's home address.
     */
    protected FormText supplierStateText = null;
    /**
     * Contains the supplier's home address post code.
     */
    protected FormText supplierPostcodeText = null;

    protected FormText supplierMailStAddressText = null;
    protected FormText supplierMailSuburbText = null;
    protected FormText supplierMailStateText = null;
    protected FormText supplierMailPostcodeText = null;

    /**
     * Contains the supplier's contact number.
     */
    protected FormText supplierContactNumberText = null;
    /**
     * Contains the supplier's fax number.
     */
    protected FormText supplierFaxNumberText = null;
    /**
     * Contains the supplier's web address.
     */
    protected FormText supplierWebAddressText = null;
    /**
     * Contains the supplier's email address.
     */
    protected FormText supplierEmailAddressText = null;

    /**
     * Marks whether the supplier's mailing address is the same as the
     * home address or not.
     */
    private FormCheckBox mailingCheckBox = null;

    private HelpPane stockHelpGlassPanel = null;
    /**
     * The save button on the parent form.
     */
    private FormButton saveEditSupplierBtn = null;

    /**
     * The help pane shows help lessons. The save button is enabled by edits made while screen 11
     * is current.
     */
    public SupplierInputPanel(HelpPane stockHelpGlassPanel, FormButton saveEditSupplierBtn) {
        setLayout(new GridBagLayout());

        this.stockHelpGlassPanel = stockHelpGlassPanel;
        this.saveEditSupplierBtn = saveEditSupplierBtn;

        // Builds every component and listener before the panel is used, so no field is null after
        // construction.
        buildSupplierInputPanel();
    }

    /**
     * Builds the panel layout with all components and listeners.
     */
    private void buildSupplierInputPanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        supplierInputHeadingLabel = new FormHeader();
        headingLine = new Divider1Label();

        helpBtnSupplierInput = new FormHelpButton();
        // This name must equal a case label in HelpButtonActionListener, or clicking the button
        // shows no help.
        helpBtnSupplierInput.setName(HELP_BTN_SUPPLIER_INPUT);
        // One lazily created listener serves both help buttons and tells them apart by name.
        helpBtnSupplierInput.addActionListener(getHelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(supplierInputHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnSupplierInput, BorderLayout.EAST);

        /*
         * Supplier ID label and text field setup.
         */
        supplierInputIdLabel = new FormStrongLabel(getResourceBundle().getString("stock.supplierIdLabel"));
        supplierId = new FormLabel();
        // The ID is shown as grey, read-only label text, not as an editable field.
        supplierId.setForeground(Color.GRAY);

        /*
         * Supplier name label and text field setup.
         */
        supplierInputNameLabel = new FormStrongLabel(getResourceBundle().getString("stock.supplierName"));
        supplierNameText = new FormText(SUPPLIER_NAME_PREF, SUPPLIER_NAME_MAX);
        // The name field gets its own listener instead of the shared FieldDocumentListener.
        // Editing the name must also hide the validation alert that validateRequiredSupplierFields
        // may have shown.
        supplierNameText.getDocument().addDocumentListener(new nameDocumentListener());
        // The hierarchy listener moves focus to the name field when this panel is displayed.
        supplierSetDefaultFocusListener = new SetDefaultFocusListener(supplierNameText);
        this.addHierarchyListener(supplierSetDefaultFocusListener);
        nameAlert = new TickAlertLabel();
        // The flow layout gaps are zeroed, so the strut alone sets the space between the name
        // field and its alert.
        namePane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout) namePane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout) namePane.getLayout()).setVgap(Unit.get(0));
        namePane.add(supplierNameText);
        namePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        namePane.add(nameAlert);
        helpBtnSupplierName = new FormHelpButton();
        // This name must equal a case label in HelpButtonActionListener, or clicking the button
        // shows no help.
        helpBtnSupplierName.setName(HELP_BTN_SUPPLIER_NAME);
        helpBtnSupplierName.addActionListener(getHelpButtonActionListener());
        /*
         * Address labels and text field setup.
         */
        supplierInputResidentialHeading = new FormStrongLabel(
                getResourceBundle().getString("stock.supplierResidentialAddressHeading"));
        supplierInputMailingHeading = new FormStrongLabel(
                getResourceBundle().getString("stock.supplierMailingAddressHeading"));

        supplierInputStreetAddressLabel = new FormStrongLabel(getResourceBundle().getString("stock.streetAddressLabel"));
        supplierStreetAddressText = new FormText(SUPPLIER_STREET_ADDRESS_PREF,
                SUPPLIER_STREET_ADDRESS_MAX);
        // All fields except the name share a single FieldDocumentListener instance.
        supplierStreetAddressText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputSuburbLabel = new FormStrongLabel(getResourceBundle().getString("stock.suburbLabel"));
        supplierSuburbText = new FormText(SUPPLIER_SUBURB_PREF,
                SUPPLIER_SUBURB_MAX);
        supplierSuburbText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputStateLabel = new FormStrongLabel(getResourceBundle().getString("stock.stateLabel"));
        supplierStateText = new FormText(SUPPLIER_STATE_PREF, SUPPLIER_STATE_MAX);
        supplierStateText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputPostcodeLabel = new FormStrongLabel(getResourceBundle().getString("stock.postCodeLabel"));
        supplierPostcodeText = new FormText(SUPPLIER_POSTCODE_PREF,
                SUPPLIER_POSTCODE_MAX);
        supplierPostcodeText.getDocument().addDocumentListener(getFieldDocumentListener());

        /*
         * Mailing address details label and field setup.
         */
        mailingCheckBox = new FormCheckBox(getResourceBundle().getString("stock.checkbox.mailing"));
        // A left inset of 15 separates the checkbox from the heading beside it.
        mailingCheckBox.setMargin(new Insets(0, 15, 0, 0));
        mailingCheckBox.addItemListener(new MailingCheckBoxListener());
        supplierInputMailStAddressLabel = new FormStrongLabel(getResourceBundle().getString("stock.mailStreetAddressLabel"));
        supplierMailStAddressText = new FormText(SUPPLIER_MAIL_ST_ADDRESS_PREF,
                SUPPLIER_MAIL_ST_ADDRESS_MAX);
        supplierMailStAddressText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputMailSuburbLabel = new FormStrongLabel(getResourceBundle().getString("stock.mailSuburbLabel"));
        supplierMailSuburbText = new FormText(SUPPLIER_MAIL_SUBURB_PREF,
                SUPPLIER_MAIL_SUBURB_MAX);
        supplierMailSuburbText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputMailStateLabel = new FormStrongLabel(getResourceBundle().getString("stock.mailStateLabel"));
        supplierMailStateText = new FormText(SUPPLIER_MAIL_STATE_PREF,
                SUPPLIER_MAIL_STATE_MAX);
        supplierMailStateText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputMailPostcodeLabel = new FormStrongLabel(getResourceBundle().getString("stock.mailPostCodeLabel"));
        supplierMailPostcodeText = new FormText(SUPPLIER_MAIL_POSTCODE_PREF,
                SUPPLIER_MAIL_POSTCODE_MAX);
        supplierMailPostcodeText.getDocument().addDocumentListener(getFieldDocumentListener());

        /*
         * Supplier contact details label and text field setup.
         */
        supplierInputContactNumberLabel = new FormStrongLabel(getResourceBundle().getString("stock.supplierContactNumber"));
        supplierContactNumberText = new FormText(SUPPLIER_CONTACT_NUMBER_PREF,
                SUPPLIER_CONTACT_NUMBER_MAX);
        supplierContactNumberText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputFaxNumberLabel = new FormStrongLabel(getResourceBundle().getString("stock.supplierFaxNumber"));
        supplierFaxNumberText = new FormText(SUPPLIER_FAX_NUMBER_PREF,
                SUPPLIER_FAX_NUMBER_MAX);
        supplierFaxNumberText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputWebAddressLabel = new FormStrongLabel(getResourceBundle().getString("stock.supplierWebAddress"));
        supplierWebAddressText = new FormText(SUPPLIER_WEB_ADDRESS_PREF,
                SUPPLIER_WEB_ADDRESS_MAX);
        supplierWebAddressText.getDocument().addDocumentListener(getFieldDocumentListener());

        supplierInputEmailAddressLabel = new FormStrongLabel(getResourceBundle().getString("stock.supplierEmailAddress"));
        supplierEmailAddressText = new FormText(SUPPLIER_EMAIL_ADDRESS_PREF,
                SUPPLIER_EMAIL_ADDRESS_MAX);
        supplierEmailAddressText.getDocument().addDocumentListener(getFieldDocumentListener());

        /*
         * Now place below graphics components into panel area.
         */
        GBLHelper fieldPanel = new GBLHelper(SUPPLIER_INPUT_LAYOUT_COLUMNS);
        fieldPanel.setCellInset(new Insets(Unit.get(5), Unit.get(0),
                Unit.get(0), Unit.get(0)));
        fieldPanel.setCellIpadx(HORIZ_STRUCT_WIDTH);
        fieldPanel.setCellWeightyThisRow100();
        fieldPanel.setCellWeightxThisColumn100();

        fieldPanel.setCellFillNone();

        // Labels anchor to the line end and fields to the line start, so each label sits flush
        // against its field.
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputIdLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierId, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputNameLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(namePane, fieldPanel);
        fieldPanel.advanceColumn();
        // The help-button column gets no horizontal weight. Extra width therefore goes to the
        // label and field columns.
        fieldPanel.setCellWeightxNone();
        componentPanel.add(helpBtnSupplierName, fieldPanel);
        fieldPanel.advanceRow();

        // The x weight is restored after the name row turned it off. Each later row sets it again,
        // so rows can be reordered without losing the weight.
        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputContactNumberLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierContactNumberText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputFaxNumberLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierFaxNumberText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputEmailAddressLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierEmailAddressText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputWebAddressLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierWebAddressText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        // The residential heading sits alone in its row, right-aligned in the label column.
        componentPanel.add(supplierInputResidentialHeading, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputStreetAddressLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierStreetAddressText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputSuburbLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierSuburbText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputStateLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierStateText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputPostcodeLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierPostcodeText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        // The mailing heading shares its row with the checkbox that copies the home address.
        componentPanel.add(supplierInputMailingHeading, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(mailingCheckBox, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputMailStAddressLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierMailStAddressText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputMailSuburbLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierMailSuburbText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputMailStateLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(supplierMailStateText, fieldPanel);
        fieldPanel.advanceRow();

        fieldPanel.setCellWeightxThisColumn100();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(supplierInputMailPostcodeLabel, fieldPanel);
        fieldPanel.advanceColumn();
        fieldPanel.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        // This is the last row, so the row is not advanced.
        componentPanel.add(supplierMailPostcodeText, fieldPanel);

        /*
         * Now place everything into this panel.
         */
        GBLHelper inputPanelHelper = new GBLHelper(1);

        inputPanelHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5),
                Unit.get(5), Unit.get(5)));

        // The heading spans the rest of the row and only stretches horizontally.
        inputPanelHelper.setCellWidthRemainder();
        inputPanelHelper.setCellFillHorizontal();
        add(headingPanel, inputPanelHelper);
        inputPanelHelper.advanceRow();

        inputPanelHelper.setCellFillBoth();
        // The width is reset and the field panel gets all the extra space in both directions.
        // Growing the window enlarges the field area, not the heading.
        inputPanelHelper.setCellWidthCountReset();
        inputPanelHelper.setCellWeightxWeightyBoth100();
        add(componentPanel, inputPanelHelper);
    }

    /**
    * Used to clear all supplier fields in the input panel.
    */
    public void clearAllFields() {
        supplierId.setText(null);
        supplierNameText.setText(null);
        supplierContactNumberText.setText(null);
        supplierFaxNumberText.setText(null);
        supplierWebAddressText.setText(null);
        supplierEmailAddressText.setText(null);
        supplierStreetAddressText.setText(null);
        supplierSuburbText.setText(null);
        supplierStateText.setText(null);
        supplierPostcodeText.setText(null);
        // Unticking here may fire MailingCheckBoxListener, which empties the mailing fields. The
        // explicit clears that follow leave them empty either way.
        mailingCheckBox.setSelected(false);
        supplierMailStAddressText.setText(null);
        supplierMailSuburbText.setText(null);
        supplierMailStateText.setText(null);
        supplierMailPostcodeText.setText(null);

        clearAllAlerts();
    }

    /**
     * @param supplierElement The data structure containing details of
     *                        the element we want to displayed.
     */
    public void populateFields(Supplier supplierElement) {
        // supplierElement must not be null. The ID label shows whatever ID the supplier carries.
        supplierId.setText(supplierElement.getId());
        supplierNameText.setText(supplierElement.getName());
        supplierContactNumberText.setText(supplierElement.getContactNumber());
        supplierFaxNumberText.setText(supplierElement.getFaxNumber());
        supplierWebAddressText.setText(supplierElement.getWebAddress());
        supplierEmailAddressText.setText(supplierElement.getEmailAddress());
        supplierStreetAddressText.setText(supplierElement.getStreetAddress());
        supplierSuburbText.setText(supplierElement.getSuburb());
        supplierStateText.setText(supplierElement.getState());
        supplierPostcodeText.setText(supplierElement.getPostcode());
        // The checkbox is cleared before the mailing fields are filled. If it was ticked,
        // unticking fires MailingCheckBoxListener, which empties the mailing fields. Filling them
        // first would let that listener wipe the values just loaded.
        mailingCheckBox.setSelected(false);
        supplierMailStAddressText.setText(supplierElement.getMailStreetAddress());
        supplierMailSuburbText.setText(supplierElement.getMailSuburb());
        supplierMailStateText.setText(supplierElement.getMailState());
        supplierMailPostcodeText.setText(supplierElement.getMailPostcode());
    }

    /**
     * Generates uuid and sets the supplier ID field to it.
     */
    public void setNewSupplierId() {
        // A random UUID prints as 36 characters in 8-4-4-4-12 hex groups. It is generated fresh on
        // every call, so calling this again replaces the shown ID.
        UUID uuid = UUID.randomUUID();
        supplierId.setText(uuid.toString());
    }

    /**
     * Validates required fields on the form and alerts user if any
     * requirements fail validation.
     *
     * @return Whether all required fields are valid as a boolean value.
     *         <code>True</code> implies all conditions met and safe to continue.
     *         <code>False</code> implies one or more required fields fail
     *         validation.
     */
    public boolean validateRequiredSupplierFields() {
        // Starts empty, and collects one line for each required field that fails.
        StringBuilder errorList = new StringBuilder("");

        // Check Supplier Name - required
        if (supplierNameText.getText().trim().equalsIgnoreCase("")) {
            // Each error entry starts with the character for code point 8226, followed by a space.
            errorList.append(Character.toChars(8226));
            errorList.append(" ");
            // The field label is reused as the error entry with its colons removed, so a label
            // "Name:" is listed as "Name". Each entry ends with a newline so that several entries
            // stack in the dialog.
            errorList.append(supplierInputNameLabel.getText().replace(":", "")).append("\n");
            nameAlert.showAlert();
        }

        // Any text in the error list means at least one required field failed. The dialog text is
        // the formatted message followed directly by the list of entries.
        if (errorList.length() > 0) {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(getResourceBundle().getString("studiojey.ok"));

            FormDialog dialog = new FormDialog(
                    getResourceBundle().getString("stock.validateFields.frame"),
                    MessageFormat.format(
                            getResourceBundle().getString("stock.validateFields.message"),
                            getResourceBundle().getString("stock.supplier"))
                    + errorList,
                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
            dialog.setVisible(true);

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            // Returning false tells the caller to stop. The name alert stays visible until the
            // name field is edited or clearAllAlerts runs.
            return false;
        }

        return true;
    }

    /**
     * Collects all fields and puts them into a supplier bean.
     *
     * @return The supplier instance filled with field data.
     */
    public Supplier bundleSupplierFields() {
        Supplier supplier = new Supplier();

        // The ID is stored untrimmed because it comes from a label filled by setNewSupplierId or
        // populateFields. Every editable field is trimmed, so "  Acme  " is saved as "Acme".
        supplier.setId(supplierId.getText());
        supplier.setName(supplierNameText.getText().trim());
        supplier.setStreetAddress(supplierStreetAddressText.getText().trim());
        supplier.setSuburb(supplierSuburbText.getText().trim());
        supplier.setState(supplierStateText.getText().trim());
        supplier.setPostcode(supplierPostcodeText.getText().trim());

        supplier.setMailStreetAddress(supplierMailStAddressText.getText().trim());
        supplier.setMailSuburb(supplierMailSuburbText.getText().trim());
        supplier.setMailState(supplierMailStateText.getText().trim());
        supplier.setMailPostcode(supplierMailPostcodeText.getText().trim());

        supplier.setContactNumber(supplierContactNumberText.getText().trim());
        supplier.setFaxNumber(supplierFaxNumberText.getText().trim());
        supplier.setWebAddress(supplierWebAddressText.getText().trim());
        supplier.setEmailAddress(supplierEmailAddressText.getText().trim());

        return supplier;
    }

    /**
     * Clears all alert ticks.
     */
    private void clearAllAlerts() {
        // The name field is the only one with an alert, so hiding nameAlert clears every alert on
        // the form.
        nameAlert.setVisible(false);
    }

    /**
     * Sets the program state to changed as data has been altered in
     * this input panel.
     * If currently on the edit supplier screen, then enable the save
     * supplier button on the parent panel.
     */
    protected void setChangedData() {
        // The flag is static on StockContentPanel, so it is shared by every instance rather than
        // held per panel.
        StockContentPanel.setChangedDataExists(true);

        // Screen 11 is the edit supplier screen.
        if (StockContentPanel.getCurerntScreen() == 11) {
            saveEditSupplierBtn.setEnabled(true);
        }
    }

    /**
     * Lazy load the helpButtonActionListener.
     *
     * @return The button listener to respond to all help button clicks.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        // Created on first use and shared afterwards.
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }

        return helpButtonActionListener;
    }

    //**************** LOAD FIELD DOCUMENT LISTENER ********************/
    private FieldDocumentListener getFieldDocumentListener() {
        // Created on first use, then reused for every non-name field.
        if (fieldDocumentListener == null) {
            fieldDocumentListener = new FieldDocumentListener();
        }

        return fieldDocumentListener;
    }

    /**
     * Quickly fills in the mailing address details with the text from the
     * home address fields.
     */
    public class MailingCheckBoxListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Ticking copies the home address as it stands at that moment. Later edits to the home
            // fields are not carried across. Unticking empties all four mailing fields, including
            // any text typed into them by hand.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                supplierMailStAddressText.setText(supplierStreetAddressText.getText());
                supplierMailSuburbText.setText(supplierSuburbText.getText());
                supplierMailStateText.setText(supplierStateText.getText());
                supplierMailPostcodeText.setText(supplierPostcodeText.getText());
            } else {
                supplierMailStAddressText.setText(null);
                supplierMailSuburbText.setText(null);
                supplierMailStateText.setText(null);
                supplierMailPostcodeText.setText(null);
            }
        }
    }

    /************************** NESTED CLASSES *************************/
    /**
     * Used specifically for the supplier name field. When any content is
     * added or removed, we mark the data as changed and hide the name
     * alert tick.
     */
    protected class nameDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            // Marks data as changed and enables save on the edit screen, exactly as other fields
            // do.
            setChangedData();
            nameAlert.setVisible(false);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            setChangedData();
            nameAlert.setVisible(false);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Plain text components don't fire these events.
        }
    }

    /**
     * Listens to any changes to any input panel fields, except for
     * the supplier name text field (which has a specific alert response).
     */
    class FieldDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            processFieldChange();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            processFieldChange();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
        }

        /**
         * Shared by inserts and removals. Attribute changes are ignored.
         */
        private void processFieldChange() {
            StockContentPanel.setChangedDataExists(true);

            // Screen 11 is the edit supplier screen.
            if (StockContentPanel.getCurerntScreen() == 11) {
                saveEditSupplierBtn.setEnabled(true);
            }
        }
    }

    /**
     * Shows the appropriate help lessons when the user presses any of
     * the buttons that involve help lessons.
     */
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The switch uses the button's component name. Every button given this listener must
            // have a name set, because a switch on a null String throws NullPointerException.
            // Unmatched names fall through to the default and do nothing.
            String component = ((JComponent) e.getSource()).getName();

            switch (component) {
                case HELP_BTN_SUPPLIER_INPUT:
                    getLogger().info("Showing supplier input help.");
                    // Screen 10 is new supplier, screen 11 is edit supplier.
                    if (StockContentPanel.getCurerntScreen() == 10) {
                        // The help shown depends on the current screen. On any screen other than
                        // 10 or 11 this button shows nothing.
                        stockHelpGlassPanel.setVisible(true, 89,
                                JeylaStudio.getMainFrame().getFocusOwner());
                    } else if (StockContentPanel.getCurerntScreen() == 11) {
                        stockHelpGlassPanel.setVisible(true, 90,
                                JeylaStudio.getMainFrame().getFocusOwner());
                    }

                    break;
                case HELP_BTN_SUPPLIER_NAME:
                    getLogger().info("Showing supplier name field help.");
                    stockHelpGlassPanel.setVisible(true, 91,
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cleans up UI components
     */
    public void cleanUp() {
        // Clean up any UI components
        namePane.removeAll();
        // Components are removed, but listeners stay attached to the removed fields.
        componentPanel.removeAll();
        removeAll();
    }


}
