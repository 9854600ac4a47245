/*
 * Builds the settings form where a business's name, registration number, contact details and
 * postal address are entered, and connects it to loading and saving. The constructor keeps a help
 * pane and a save button from the caller, then lays out a heading row (title, divider, help
 * button) above a bordered grid of label and text-field pairs. Every text field shares one
 * document listener, so any edit raises the static changed-data flag on
 * SettingsBusinessDetailsPanel and enables the shared save button. populateFields hands the fields
 * and button to GetBusinessDetailsSw to fill them, bundlePanelFields reads the trimmed text back
 * into a new BusinessDetails, and cleanUp strips the component tree.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.db.settings.GetBusinessDetailsSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SettingsBusinessDetailsInputPanel extends DecoratedPanel {
    /**
     * Column count given to the GBLHelper that places the label and field cells inside the
     * bordered grid.
     */
    private static final int BUSINESS_DETAILS_INPUT_LAYOUT_COLUMNS = 2;

    //CHECKSTYLE IGNORE MagicNumber FOR NEXT 140 LINES
    private static final String HELP_BTN = "helpBtn";

    /**
     * Each PREF/MAX pair is passed, in that order, as the two arguments of the matching FormText
     * constructor; in every pair PREF is smaller than MAX, for example 25 and 40 for the name
     * field.
     */
    private static final int BUSINESS_DETAILS_NAME_PREF = 25;
    private static final int BUSINESS_DETAILS_NAME_MAX = 40;
    private static final int BUSINESS_DETAILS_STREET_ADDRESS_PREF = 30;
    private static final int BUSINESS_DETAILS_STREET_ADDRESS_MAX = 50;
    private static final int BUSINESS_DETAILS_SUBURB_PREF = 20;
    private static final int BUSINESS_DETAILS_SUBURB_MAX  = 30;
    private static final int BUSINESS_DETAILS_STATE_PREF = 20;
    private static final int BUSINESS_DETAILS_STATE_MAX = 30;
    private static final int BUSINESS_DETAILS_POSTCODE_PREF = 10;
    private static final int BUSINESS_DETAILS_POSTCODE_MAX = 15;
    private static final int BUSINESS_DETAILS_CONTACT_NUMBER_PREF = 12;
    private static final int BUSINESS_DETAILS_CONTACT_NUMBER_MAX = 20;
    private static final int BUSINESS_DETAILS_BUSINESS_NUMBER_PREF = 20;
    private static final int BUSINESS_DETAILS_BUSINESS_NUMBER_MAX = 40;
    private static final int BUSINESS_DETAILS_WEB_ADDRESS_PREF = 30;
    private static final int BUSINESS_DETAILS_WEB_ADDRESS_MAX  = 50;
    private static final int BUSINESS_DETAILS_EMAIL_ADDRESS_PREF = 30;
    private static final int BUSINESS_DETAILS_EMAIL_ADDRESS_MAX = 50;

    /**
     * An instance field despite its constant-style name; it is used as the internal horizontal
     * padding of every cell in the field grid.
     */
    private int HORIZ_STRUCT_WIDTH = Unit.get(3);
    /**
     * Both listeners start null and are created on first use by their getters, so every field and
     * the help button share one instance each.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private FieldDocumentListener fieldDocumentListener = null;
    private SetDefaultFocusListener businessDetailsSetDefaultFocusListener = null;
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHelpButton helpBtnBusinessDetailsInput = null;
    private FormHeader businessDetailsInputHeadingLabel = null;

    /**
     * Only the name label is protected among the labels, while all nine text fields are protected,
     * so subclasses or package code can read or prefill the inputs directly.
     */
    protected FormStrongLabel businessDetailsInputNameLabel = null;
    private FormStrongLabel businessDetailsInputStreetAddressLabel = null;
    private FormStrongLabel businessDetailsInputSuburbLabel = null;
    private FormStrongLabel businessDetailsInputStateLabel = null;
    private FormStrongLabel businessDetailsInputPostcodeLabel = null;
    private FormStrongLabel businessDetailsInputContactNumberLabel = null;
    private FormStrongLabel businessDetailsInputBusinessNumberLabel = null;
    private FormStrongLabel businessDetailsInputWebAddressLabel = null;
    private FormStrongLabel businessDetailsInputEmailAddressLabel = null;
    private FormStrongLabel businessDetailsInputResidentialHeading = null;
    protected FormText businessDetailsNameText = null;
    protected FormText businessDetailsStreetAddressText = null;
    protected FormText businessDetailsSuburbText = null;
    protected FormText businessDetailsStateText = null;
    protected FormText businessDetailsPostcodeText = null;
    protected FormText businessDetailsContactNumberText = null;
    protected FormText businessDetailsBusinessNumberText = null;
    protected FormText businessDetailsWebAddressText = null;
    protected FormText businessDetailsEmailAddressText = null;
    /**
     * Supplied by the caller and only held here; the help button makes it visible, and the save
     * button is enabled by edits and handed to the loader in populateFields.
     */
    private HelpPane businessDetailsHelpGlassPanel = null;
    private FormButton saveEditBusinessDetailsBtn = null;

    /**
     * Callers pass the help pane and the save button this form drives; both are used by listeners,
     * so they are stored before the build registers those listeners.
     */
    public SettingsBusinessDetailsInputPanel(
            HelpPane businessDetailsHelpGlassPanel, FormButton saveEditBusinessDetailsBtn) {
        super();
        // A GridBagLayout is needed because the build adds the heading and grid panels with
        // GBLHelper objects as their layout constraints.
        setLayout(new GridBagLayout());
        this.businessDetailsHelpGlassPanel = businessDetailsHelpGlassPanel;
        this.saveEditBusinessDetailsBtn = saveEditBusinessDetailsBtn;
        buildBusinessDetailsInputPanel();

    }

    /**
     * Creates every label and field, attaches the shared listeners, then places the cells in
     * componentPanel and stacks headingPanel above componentPanel inside this panel; it runs once,
     * from the constructor.
     */
    private void buildBusinessDetailsInputPanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f),
                Unit.get(2), Unit.get(10), Unit.get(10), null));

        // Fills the placeholders of the heading pattern with the settings tree's branch name and
        // leaf name, in that order, so the title follows the resource bundle's wording.
        businessDetailsInputHeadingLabel = new FormHeader(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("settings.label.appSettings."
                + "businessDetails.heading"),
                JeylaStudio.getResourceBundle().getString("settings.tree.branch.businessSettings"),
                JeylaStudio.getResourceBundle().getString("settings.tree.leaf.business.details")));
        headingLine = new Divider1Label();
        helpBtnBusinessDetailsInput = new FormHelpButton();
        // Without this name the help listener's name comparison would not match and clicking the
        // button would do nothing.
        helpBtnBusinessDetailsInput.setName(HELP_BTN);
        helpBtnBusinessDetailsInput.addActionListener(getHelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(businessDetailsInputHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnBusinessDetailsInput, BorderLayout.EAST);

        businessDetailsInputNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.businessName"));
        businessDetailsNameText = new FormText(BUSINESS_DETAILS_NAME_PREF, BUSINESS_DETAILS_NAME_MAX);
        // The same FieldDocumentListener instance goes on each of the nine documents, so an edit
        // in any field has the same effect.
        businessDetailsNameText.getDocument().addDocumentListener(getFieldDocumentListener());

        // The helper is given the name field and registered as a hierarchy listener on this panel,
        // so it is notified whenever the panel's place in the component hierarchy or its showing
        // state changes.
        businessDetailsSetDefaultFocusListener = new SetDefaultFocusListener(businessDetailsNameText);
        this.addHierarchyListener(businessDetailsSetDefaultFocusListener);

        businessDetailsInputResidentialHeading = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString(
                        "settings.label.appSettings.businessDetails.addressHeading"));
        businessDetailsInputStreetAddressLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.streetAddress"));
        businessDetailsStreetAddressText = new FormText(BUSINESS_DETAILS_STREET_ADDRESS_PREF, BUSINESS_DETAILS_STREET_ADDRESS_MAX);
        businessDetailsStreetAddressText.getDocument().addDocumentListener(getFieldDocumentListener());

        businessDetailsInputSuburbLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.suburb"));
        businessDetailsSuburbText = new FormText(BUSINESS_DETAILS_SUBURB_PREF, BUSINESS_DETAILS_SUBURB_MAX);
        businessDetailsSuburbText.getDocument().addDocumentListener(getFieldDocumentListener());

        businessDetailsInputStateLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.state"));
        businessDetailsStateText = new FormText(BUSINESS_DETAILS_STATE_PREF, BUSINESS_DETAILS_STATE_MAX);
        businessDetailsStateText.getDocument().addDocumentListener(getFieldDocumentListener());

        businessDetailsInputPostcodeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.postcode"));
        businessDetailsPostcodeText = new FormText(BUSINESS_DETAILS_POSTCODE_PREF, BUSINESS_DETAILS_POSTCODE_MAX);
        businessDetailsPostcodeText.getDocument().addDocumentListener(getFieldDocumentListener());

        businessDetailsInputContactNumberLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.contactNumber"));
        businessDetailsContactNumberText = new FormText(
            BUSINESS_DETAILS_CONTACT_NUMBER_PREF, BUSINESS_DETAILS_CONTACT_NUMBER_MAX);
        businessDetailsContactNumberText.getDocument().addDocumentListener(getFieldDocumentListener());

        businessDetailsInputBusinessNumberLabel = new FormStrongLabel(JeylaStudio.getResourceBundle()
                .getString("settings.label.appSettings.businessDetails.businessNumber"));
        businessDetailsBusinessNumberText = new FormText(BUSINESS_DETAILS_BUSINESS_NUMBER_PREF, BUSINESS_DETAILS_BUSINESS_NUMBER_MAX);
        businessDetailsBusinessNumberText.getDocument().addDocumentListener(getFieldDocumentListener());

        businessDetailsInputWebAddressLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.webAddress"));
        businessDetailsWebAddressText = new FormText(BUSINESS_DETAILS_WEB_ADDRESS_PREF, BUSINESS_DETAILS_WEB_ADDRESS_MAX);
        businessDetailsWebAddressText.getDocument().addDocumentListener(getFieldDocumentListener());

        businessDetailsInputEmailAddressLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "settings.label.appSettings.businessDetails.emailAddress"));
        businessDetailsEmailAddressText = new FormText(BUSINESS_DETAILS_EMAIL_ADDRESS_PREF, BUSINESS_DETAILS_EMAIL_ADDRESS_MAX);
        businessDetailsEmailAddressText.getDocument().addDocumentListener(getFieldDocumentListener());
        // Cell defaults (top inset, padding, weights, no fill) are set once before the first row;
        // labels are then anchored LINE_END and fields LINE_START so each pair meets at the column
        // boundary.
        GBLHelper agentInputDetailsHelper = new GBLHelper(BUSINESS_DETAILS_INPUT_LAYOUT_COLUMNS);
        agentInputDetailsHelper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        agentInputDetailsHelper.setCellIpadx(HORIZ_STRUCT_WIDTH);
        agentInputDetailsHelper.setCellWeightyThisRow100();
        agentInputDetailsHelper.setCellWeightxThisColumn100();
        agentInputDetailsHelper.setCellFillNone();
        // Moves to the first row before anything is added; the first row holds name and business
        // number, the second contact number, and the third email and web address.
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputNameLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsNameText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputBusinessNumberLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsBusinessNumberText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputContactNumberLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsContactNumberText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputEmailAddressLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsEmailAddressText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputWebAddressLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsWebAddressText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        // The address heading sits alone on its row, and street, suburb, state and postcode then
        // each get a row of their own below it.
        componentPanel.add(businessDetailsInputResidentialHeading, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputStreetAddressLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsStreetAddressText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputSuburbLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsSuburbText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputStateLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsStateText, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceRow();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(businessDetailsInputPostcodeLabel, agentInputDetailsHelper);
        agentInputDetailsHelper.advanceColumn();
        agentInputDetailsHelper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(businessDetailsPostcodeText, agentInputDetailsHelper);

        // A one-column helper stacks the two panels: the heading row only stretches horizontally,
        // while the field grid fills both ways with full weights so it takes the remaining space.
        GBLHelper containerHelper = new GBLHelper(1);
        containerHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        containerHelper.setCellWidthCount(0);
        containerHelper.setCellFillHorizontal();
        this.add(headingPanel, containerHelper);
        containerHelper.advanceRow();
        containerHelper.setCellFillBoth();
        // The width setting changed for the heading row is reset here so it does not carry over to
        // the grid panel.
        containerHelper.setCellWidthCountReset();
        containerHelper.setCellWeightxWeightyBoth100();
        this.add(componentPanel, containerHelper);

    }

    /**
     * Starts the load of stored details into the form by passing the nine fields (name, street,
     * suburb, state, postcode, contact number, business number, web, email) and the save button to
     * GetBusinessDetailsSw; keep this order in step with that constructor if either changes.
     */
    public void populateFields() {
        // Text set on these fields during the load also fires the shared document listener,
        // because Swing reports programmatic inserts and removals just as it reports typing.
        GetBusinessDetailsSw businessRetriever = new GetBusinessDetailsSw(
                businessDetailsNameText, businessDetailsStreetAddressText, businessDetailsSuburbText,
                businessDetailsStateText, businessDetailsPostcodeText, businessDetailsContactNumberText,
                businessDetailsBusinessNumberText, businessDetailsWebAddressText, businessDetailsEmailAddressText,
                this.saveEditBusinessDetailsBtn);
        businessRetriever.execute();
    }

    /**
     * Returns a new BusinessDetails on each call, copied from the current field text with leading
     * and trailing whitespace removed, so "  Acme  " is stored as "Acme" and a field holding only
     * spaces becomes an empty string.
     */
    public BusinessDetails bundlePanelFields() {
        BusinessDetails businessDetails = new BusinessDetails();
        businessDetails.setName(businessDetailsNameText.getText().trim());
        businessDetails.setStreetAddress(businessDetailsStreetAddressText.getText().trim());
        businessDetails.setSuburb(businessDetailsSuburbText.getText().trim());
        businessDetails.setState(businessDetailsStateText.getText().trim());
        businessDetails.setPostcode(businessDetailsPostcodeText.getText().trim());
        businessDetails.setContactNumber(businessDetailsContactNumberText.getText().trim());
        businessDetails.setBusinessNumber(businessDetailsBusinessNumberText.getText().trim());
        businessDetails.setWebAddress(businessDetailsWebAddressText.getText().trim());
        businessDetails.setEmailAddress(businessDetailsEmailAddressText.getText().trim());
        return businessDetails;
    }

    /**
     * Lazily creates the single help listener on first call and returns the same one afterwards.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    /**
     * Lazily creates the single document listener on first call; the build calls this once per
     * field and gets the same instance back each time.
     */
    private FieldDocumentListener getFieldDocumentListener() {
        if (fieldDocumentListener == null) {
            fieldDocumentListener = new FieldDocumentListener();
        }
        return fieldDocumentListener;
    }

    /**
     * Turns text insertions and removals in any field into the change signal; attribute-only
     * changes are ignored.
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

        /**
         * Reports attribute changes rather than inserted or removed text, so there is nothing to
         * record here.
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
            //Not used in this class
        }

        /**
         * Sets a static, class-level flag on SettingsBusinessDetailsPanel, shared by every
         * instance; nothing in this class sets it back to false, so after the first edit it stays
         * true until other code resets it. Enabling the save button here lets the user save only
         * once something has been edited.
         */
        private void processFieldChange() {
            SettingsBusinessDetailsPanel.setChangedDataExists(true);
            saveEditBusinessDetailsBtn.setEnabled(true);
        }
    }

    /**
     * Handles clicks from the help button by reading the source component's name and showing the
     * help pane when it matches.
     */
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The cast assumes the event comes from a JComponent, which holds for the only button
            // this listener is added to.
            String component = ((JComponent) e.getSource()).getName();

            if (component.equals(HELP_BTN)) {
                JeylaStudio.getLogger().info("Showing business details input help.");
                // The help pane receives the main frame's current focus owner, so the component
                // that had focus is passed along when help opens.
                businessDetailsHelpGlassPanel.setVisible(true, 130,
                    JeylaStudio.getMainFrame().getFocusOwner());
            }
        }
    }

    /**
     * Empties the heading and grid panels, then this panel itself, so the form's components are
     * detached from the layout; the labels and fields stay referenced by this object's fields.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
