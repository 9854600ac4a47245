/*
 * A Swing form panel for entering or editing one equipment item: a read-only id, a category combo
 * box, short name, long name, description and quantity fields. The constructor builds every
 * component and lays them out on a three-column grid inside a bordered panel, under a heading row.
 * Typing in any field or picking a category sets the shared ServicesContentPanel changed-data flag
 * and enables the save button that the caller passed in. Callers fill the form with
 * populateAllFields, or with clearAllFields plus setNewEquipmentId. They check it with
 * validateRequiredEquipmentFields and then read it back as an Equipment through
 * bundleEquipmentFields; cleanUp detaches all children.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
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
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EquipmentInputPanel extends DecoratedPanel {
    /**
     * Each help button is given one of these names with setName, and the shared
     * HelpButtonActionListener switches on that name to choose a help topic, so the values must
     * stay distinct and must match the switch cases.
     */
    private static final String HELP_BTN_EQUIPMENT_INPUT_NAME = "helpBtnEquipmentInput";
    private static final String HELP_BTN_EQUIPMENT_INPUT_CATEGORY_CODE = "helpBtnEquipmentInputCategoryId";
    private static final String HELP_BTN_EQUIPMENT_INPUT_SHORT_NAME = "helpBtnEquipmentShortName";
    private static final String HELP_BTN_EQUIPMENT_INPUT_LONG_NAME = "helpBtnEquipmentLongName";
    private static final String HELP_BTN_EQUIPMENT_INPUT_DESCRIPTION_NAME = "helpBtnEquipmentDescription";
    private static final String HELP_BTN_EQUIPMENT_INPUT_QUANTITY_NAME = "helpBtnEquipmentQuantity";
        
    /**
     * One column each for the label, the input and the help button.
     */
    private static final int EQUIPMENT_INPUT_LAYOUT_COLUMNS = 3;
    
    /**
     * Preferred and maximum size pairs, passed as the first two constructor arguments of each text
     * or numeric field.
     */
    private static final int EQUIPMENT_SHORT_NAME_PREF = 10;
    private static final int EQUIPMENT_SHORT_NAME_MAX = 15;
    private static final int EQUIPMENT_LONG_NAME_PREF = 18;
    private static final int EQUIPMENT_LONG_NAME_MAX = 30;
    private static final int EQUIPMENT_DESCRIPTION_PREF = 30;
    private static final int EQUIPMENT_DESCRIPTION_MAX = 60;
    private static final int EQUIPMENT_QUANTITY_PREF = 3;
    private static final int EQUIPMENT_QUANTITY_MAX = 3;
    
    /**
     * Internal horizontal padding applied to every cell of the field grid through setCellIpadx.
     */
    private int HORIZ_STRUCT_WIDTH = Unit.get(3);
    
    /**
     * Created lazily by the getter methods, so one instance serves every component that registers
     * it.
     */
    private HelpButtonActionListener helpButtonActionListener = null;
    private FieldDocumentListener fieldDocumentListener = null;
    private ComboBoxItemListener comboBoxItemListener = null;
    private SetDefaultFocusListener  equipmentInputDefaultFocusListener = null;
    
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel shortNamePane = null;	
    private FormFieldPanel longNamePane = null;    
    private FormFieldPanel quantityPane = null;
    
    /**
     * The category of the bundled Equipment is read from this box only while the services screen
     * is 7, and its model items are cast to EquipmentCategory there.
     */
    protected FormComboBox equipmentInputCategoryIdComboBox = null;
    
    private FormHelpButton helpBtnEquipmentInput = null;
    private FormHelpButton helpBtnEquipmentInputCategoryId = null;
    private FormHelpButton helpBtnEquipmentInputShortName = null;
    private FormHelpButton helpBtnEquipmentInputLongName = null;
    private FormHelpButton helpBtnEquipmentInputDescription = null;
    private FormHelpButton helpBtnEquipmentInputQuantity = null;
    
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    protected FormHeader equipmentInputHeadingLabel = null;
    
    private FormStrongLabel equipmentInputIdLabel = null;
    private FormStrongLabel equipmentInputCategoryIdLabel = null;
    private FormStrongLabel equipmentInputShortNameLabel = null;
    private FormStrongLabel equipmentInputLongNameLabel = null;
    private FormStrongLabel equipmentInputDescriptionLabel = null;
    private FormStrongLabel equipmentInputQuantityLabel = null;
    
    /**
     * Holds the item id. It is filled by populateAllFields or setNewEquipmentId and read back by
     * bundleEquipmentFields; being a label, the user cannot edit it.
     */
    protected FormLabel equipmentInputId = null;
    
    protected FormText equipmentInputShortNameText = null;
    private FormText equipmentInputLongNameText = null;
    private FormText equipmentInputDescriptionText = null;
    private FormNumericInput equipmentInputQuantityText = null;
    
    /**
     * Shown by validateRequiredEquipmentFields beside an empty required field, and hidden again
     * when that field's document changes or when clearAllAlerts runs.
     */
    private TickAlertLabel shortNameAlert = null;
    private TickAlertLabel longNameAlert = null;
    private TickAlertLabel quantityAlert = null;
    
    /**
     * Shown with a numeric topic when a help button is pressed.
     */
    private HelpPane equipmentHelpGlassPanel = null;
    
    /**
     * Supplied by the caller; this panel only ever enables it when data changes.
     */
    private FormButton saveEditItemBtn = null;
    
    /**
     * The GridBagLayout is set before building because the final step adds the heading and field
     * panels with GridBag constraints.
     */
    public EquipmentInputPanel(HelpPane equipmentHelpGlassPanel, FormButton saveEditItemBtn) {
        super();
        this.setLayout(new GridBagLayout());
        this.equipmentHelpGlassPanel = equipmentHelpGlassPanel;
        this.saveEditItemBtn = saveEditItemBtn;
        buildEquipmentInputPanel();
    }
    
    private void buildEquipmentInputPanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        // Light-gray rounded border around the field grid; the heading row sits outside it.
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f),
                Unit.get(2), Unit.get(10), Unit.get(10), null));
        
        equipmentInputHeadingLabel = new FormHeader();
        headingLine = new Divider1Label();
        
        helpBtnEquipmentInput = new FormHelpButton();
        helpBtnEquipmentInput.setName(HELP_BTN_EQUIPMENT_INPUT_NAME);
        // All help buttons share one listener and are told apart only by the name set on the line
        // before.
        helpBtnEquipmentInput.addActionListener(getHelpButtonActionListener());
        
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(equipmentInputHeadingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnEquipmentInput, BorderLayout.EAST);
        
        equipmentInputIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.idLabel"));
        
        equipmentInputId = new FormLabel();
        equipmentInputId.setForeground(Color.GRAY);
        
        equipmentInputCategoryIdComboBox = new FormComboBox();
        // Selecting a category counts as a data change (see ComboBoxItemListener).
        equipmentInputCategoryIdComboBox.addItemListener(getComboBoxItemListener());
        
        equipmentInputCategoryIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.categoryCodeLabel"));
        
        helpBtnEquipmentInputCategoryId = new FormHelpButton();
        helpBtnEquipmentInputCategoryId.setName(HELP_BTN_EQUIPMENT_INPUT_CATEGORY_CODE);
        helpBtnEquipmentInputCategoryId.addActionListener(getHelpButtonActionListener());
        
        equipmentInputShortNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.shortNameLabel"));
        
        equipmentInputShortNameText = new FormText(EQUIPMENT_SHORT_NAME_PREF, EQUIPMENT_SHORT_NAME_MAX);
        // Short name, long name and quantity each get their own listener, because besides marking
        // data as changed they must hide their own alert label.
        equipmentInputShortNameText.getDocument().addDocumentListener(new ShortNameDocumentListener());
        equipmentInputDefaultFocusListener = new SetDefaultFocusListener(equipmentInputShortNameText);
        // Hierarchy changes of this panel are passed to a SetDefaultFocusListener built around the
        // short name field.
        this.addHierarchyListener(equipmentInputDefaultFocusListener);
        
        shortNameAlert = new TickAlertLabel();
        
        // A zero-gap FlowLayout keeps the text field and its alert tick on one line, separated
        // only by the fixed strut added below.
        shortNamePane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)shortNamePane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout)shortNamePane.getLayout()).setVgap(Unit.get(0));
        shortNamePane.add(equipmentInputShortNameText);
        shortNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        shortNamePane.add(shortNameAlert);

        helpBtnEquipmentInputShortName = new FormHelpButton();
        helpBtnEquipmentInputShortName.setName(HELP_BTN_EQUIPMENT_INPUT_SHORT_NAME);
        helpBtnEquipmentInputShortName.addActionListener(getHelpButtonActionListener());
        
        equipmentInputLongNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.longNameLabel"));
        
        equipmentInputLongNameText = new FormText(EQUIPMENT_LONG_NAME_PREF, EQUIPMENT_LONG_NAME_MAX);
        // Same pattern as the short name: a dedicated listener that also hides longNameAlert.
        equipmentInputLongNameText.getDocument().addDocumentListener(new LongNameDocumentListener());
        
        longNameAlert = new TickAlertLabel();

        longNamePane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)longNamePane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout)longNamePane.getLayout()).setVgap(Unit.get(0));
        longNamePane.add(equipmentInputLongNameText);
        longNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        longNamePane.add(longNameAlert);
        
        helpBtnEquipmentInputLongName = new FormHelpButton();
        helpBtnEquipmentInputLongName.setName(HELP_BTN_EQUIPMENT_INPUT_LONG_NAME);
        helpBtnEquipmentInputLongName.addActionListener(getHelpButtonActionListener());
        
        equipmentInputDescriptionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.descriptionLabel"));
        
        equipmentInputDescriptionText = new FormText(EQUIPMENT_DESCRIPTION_PREF, EQUIPMENT_DESCRIPTION_MAX);
        // The description is not a required field and has no alert, so the generic listener, which
        // only marks the change, is enough.
        equipmentInputDescriptionText.getDocument().addDocumentListener(getFieldDocumentListener());
       
        helpBtnEquipmentInputDescription = new FormHelpButton();
        helpBtnEquipmentInputDescription.setName(HELP_BTN_EQUIPMENT_INPUT_DESCRIPTION_NAME);
        helpBtnEquipmentInputDescription.addActionListener(getHelpButtonActionListener());
        
        equipmentInputQuantityLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.quantityLabel"));
        
        // Besides the size pair, the numeric input takes a caption from the resource bundle, this
        // panel as its owner, and the values 0 and 3.
        equipmentInputQuantityText = new FormNumericInput(EQUIPMENT_QUANTITY_PREF, 
                EQUIPMENT_QUANTITY_MAX, 
                JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.quantityCaption"), 
                this,
                0,
                3);   
        equipmentInputQuantityText.setPopUpDirection(2);
        equipmentInputQuantityText.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Registered through setDocumentListener on the numeric input instead of getDocument();
        // the listener hides quantityAlert and marks the change.
        equipmentInputQuantityText.setDocumentListener(new QuantityDocumentListener());
        
        quantityAlert = new TickAlertLabel();
        
        quantityPane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)quantityPane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout)quantityPane.getLayout()).setVgap(Unit.get(0));
        quantityPane.add(equipmentInputQuantityText);
        quantityPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        quantityPane.add(quantityAlert);
        
        helpBtnEquipmentInputQuantity = new FormHelpButton();
        helpBtnEquipmentInputQuantity.setName(HELP_BTN_EQUIPMENT_INPUT_QUANTITY_NAME);
        helpBtnEquipmentInputQuantity.addActionListener(getHelpButtonActionListener());
        
        // Each row places a right-aligned label, then a left-aligned input, then a right-aligned
        // help button. The id row has no help button, so the row advances after two cells.
        GBLHelper helper = new GBLHelper(EQUIPMENT_INPUT_LAYOUT_COLUMNS);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        helper.setCellFillNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(equipmentInputIdLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(equipmentInputId, helper);
        helper.advanceRow();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(equipmentInputCategoryIdLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(equipmentInputCategoryIdComboBox, helper);
        helper.advanceColumn();
        // The help-button column gets no horizontal weight, unlike the label and input columns.
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnEquipmentInputCategoryId, helper);
        helper.advanceRow();
        // The helper keeps the last settings it was given, so the weight cleared for the help
        // button is restored before the next row's label.
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(equipmentInputShortNameLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(shortNamePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnEquipmentInputShortName, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(equipmentInputLongNameLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(longNamePane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnEquipmentInputLongName, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(equipmentInputDescriptionLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(equipmentInputDescriptionText, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnEquipmentInputDescription, helper);
        helper.advanceRow();
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(equipmentInputQuantityLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
        componentPanel.add(quantityPane, helper);
        helper.advanceColumn();
        helper.setCellWeightxNone();
        helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
        componentPanel.add(helpBtnEquipmentInputQuantity, helper);
        helper.advanceRow();
        // Two struts of height 1 occupy the rows below the quantity row.
        componentPanel.add(Box.createVerticalStrut(1), helper);
        
        helper.advanceRow();
        componentPanel.add(Box.createVerticalStrut(1), helper);
        
        //Final layout.
        GBLHelper helper2 = new GBLHelper(1);
        // The outer grid has a single column: the heading row fills horizontally, and the field
        // panel below it fills both ways and takes all the weight.
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthCount(0);
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }
    
    /**
     * Empties every input and hides the alerts. If a field held text, clearing it fires that
     * field's document listener, which marks data changed and enables the save button.
     * clearAllAlerts runs last so alerts are also hidden on fields that were already empty.
     */
    public void clearAllFields() {
        equipmentInputId.setText(null);
        equipmentInputShortNameText.setText(null);
        equipmentInputLongNameText.setText(null);
        equipmentInputDescriptionText.setText(null);
        try {
            // A ParseException from resetting the quantity is swallowed, so clearing always goes
            // on to hide the alerts.
            equipmentInputQuantityText.setInput(null);
        }
        catch(ParseException pe) {}
        clearAllAlerts();
    }
    
    /**
     * Copies id, names, description and quantity from the list element into the form; the category
     * combo box and the alerts are left as they are. The text changes fire the document listeners
     * just as user typing would.
     */
    public void populateAllFields(EquipmentSlidingListImp equipmentElement) {
        equipmentInputId.setText(equipmentElement.getId());
        equipmentInputShortNameText.setText(equipmentElement.getShortName());
        equipmentInputLongNameText.setText(equipmentElement.getLongName());
        equipmentInputDescriptionText.setText(equipmentElement.getDescription());
        try {
            // A ParseException while setting the quantity is swallowed, leaving the quantity input
            // to handle the value as it will.
            equipmentInputQuantityText.setInput(equipmentElement.getQuantity());
        }
        catch(ParseException pe) {}
    }
    
    public void setNewEquipmentId() {
        // A new random UUID string becomes the id of an item being created.
        equipmentInputId.setText(UUID.randomUUID().toString());
    }
    
    /**
     * Builds a new Equipment from the current inputs. The short name is trimmed and upper-cased ("
     * cam1 " becomes "CAM1"); the long name and description are only trimmed. Expected to run
     * after validateRequiredEquipmentFields returned true, because the quantity is cast to Number
     * and unboxed without a null check.
     */
    public Equipment bundleEquipmentFields() {
        Equipment equipment = new Equipment();
        equipment.setId(equipmentInputId.getText());
        // The category is looked up in the model by selected index only on screen 7, so on that
        // screen an item must be selected; on other screens the category stays unset.
        if(ServicesContentPanel.getCurrentScreen() == 7) {
            equipment.setCategoryId(((EquipmentCategory) equipmentInputCategoryIdComboBox.getModel().getElementAt(equipmentInputCategoryIdComboBox.getSelectedIndex())).getCategoryId());
        }
        equipment.setShortName(equipmentInputShortNameText.getText().trim().toUpperCase());
        equipment.setLongName(equipmentInputLongNameText.getText().trim());
        equipment.setDescription(equipmentInputDescriptionText.getText().trim());
        equipment.setQuantity(((Number) equipmentInputQuantityText.getInput()).intValue());
        return equipment;
    }
    
    /**
     * Checks the short name, long name and quantity; the description is optional. For each empty
     * one it appends a line made of a bullet, a space and the field label without colons, and
     * shows that field's alert. If the short name is blank and the quantity is empty, errorList
     * ends up as two bullet lines, the dialog lists both, and false is returned.
     */
    public boolean validateRequiredEquipmentFields() {
        StringBuilder errorList = new StringBuilder("");
        
        // Trimming first means text made only of spaces counts as empty; equalsIgnoreCase("")
        // behaves like isEmpty here.
        if(equipmentInputShortNameText.getText().trim().equalsIgnoreCase("")) {
            errorList.append(Character.toChars(8226)); //Bullet symbol.
            errorList.append(" ");
            errorList.append(equipmentInputShortNameLabel.getText().replace(":", ""));
            errorList.append("\n");
            shortNameAlert.showAlert();
        }
        
        if(equipmentInputLongNameText.getText().trim().equalsIgnoreCase("")) {
            errorList.append(Character.toChars(8226));
            errorList.append(" ");
            errorList.append(equipmentInputLongNameLabel.getText().replace(":", ""));
            errorList.append("\n");
            longNameAlert.showAlert();
        }    
        
        // The quantity counts as missing only when the numeric input returns null.
        if(equipmentInputQuantityText.getInput() == null) {
            errorList.append(Character.toChars(8226));
            errorList.append(" ");
            errorList.append(equipmentInputQuantityLabel.getText().replace(":", ""));
            errorList.append("\n");
            quantityAlert.showAlert();
        }
        
        if(errorList.length() > 0) {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.validateFields.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.validateFields.message"), 
                    JeylaStudio.getResourceBundle().getString("servicesPanel.equipment")) + errorList, 
                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;
        }
        
        return true;
    }
    
    /**
     * Shared by the short name, long name and quantity listeners: it sets the shared changed flag
     * and enables the caller's save button.
     */
    protected void setChangedData() {
        ServicesContentPanel.setChangedDataExists(true);
        saveEditItemBtn.setEnabled(true);
    }
    
    /**
     * Only hides the three alert ticks; field contents are not touched.
     */
    private void clearAllAlerts() {
        shortNameAlert.setVisible(false);
        longNameAlert.setVisible(false);
        quantityAlert.setVisible(false);
    }
    
    /**
     * Returns one cached listener, so every help button registers the same instance.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if(helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    
    private FieldDocumentListener getFieldDocumentListener() {
        if(fieldDocumentListener == null) {
            fieldDocumentListener = new FieldDocumentListener();
        }
        return fieldDocumentListener;
    }
    
    private ComboBoxItemListener getComboBoxItemListener() {
        if(comboBoxItemListener == null) {
            comboBoxItemListener = new ComboBoxItemListener();
        }
        return comboBoxItemListener;
    }
    
    /**
     * Both text edits, inserts and removals, mark the data changed and clear the short name alert
     * set by validation; changedUpdate reports attribute changes, which this form ignores.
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
        public void changedUpdate(DocumentEvent e) {
            ;
        }
    }
    
    /**
     * Same behavior as ShortNameDocumentListener, applied to the long name field and its alert.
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
            ;
        }
    }
    
    /**
     * Both inserts and removals in the quantity input hide its alert and then mark the data
     * changed.
     */
    private class QuantityDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent de) {
            processFieldChange();
        }

        @Override
        public void removeUpdate(DocumentEvent de) {
            processFieldChange();
        }

        @Override
        public void changedUpdate(DocumentEvent de) {
            ;
        }
        
        private void processFieldChange() {
            quantityAlert.setVisible(false);
            setChangedData();
        }
    }
    
    /**
     * Maps the name of the pressed help button to a help topic number and opens the help pane with
     * it, passing along the main frame's current focus owner.
     */
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Every button registered with this listener is named in buildEquipmentInputPanel;
            // switching on a String needs a non-null value.
            String component = ((JComponent) e.getSource()).getName();
            
            switch(component) {
                case HELP_BTN_EQUIPMENT_INPUT_NAME:
                    JeylaStudio.getLogger().info("Showing equipment - input help.");
                    // The heading help topic depends on which services screen is showing; on
                    // screens other than 6 and 7 only the log line is written and no help appears.
                    if(ServicesContentPanel.getCurrentScreen() == 6) {
                        equipmentHelpGlassPanel.setVisible(true, 34, 
                                JeylaStudio.getMainFrame().getFocusOwner());
                    }
                    else if(ServicesContentPanel.getCurrentScreen() == 7) {
                        equipmentHelpGlassPanel.setVisible(true, 35, 
                                JeylaStudio.getMainFrame().getFocusOwner());
                    }
                    break;
                case HELP_BTN_EQUIPMENT_INPUT_SHORT_NAME:
                    JeylaStudio.getLogger().info("Showing equipment - short name field help.");
                    equipmentHelpGlassPanel.setVisible(true, 50, 
                            JeylaStudio.getMainFrame().getFocusOwner());   
                    break;
                case HELP_BTN_EQUIPMENT_INPUT_CATEGORY_CODE:
                    JeylaStudio.getLogger().info("Showing equipment - category code field help.");
                    equipmentHelpGlassPanel.setVisible(true, 55, 
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_EQUIPMENT_INPUT_LONG_NAME:
                    JeylaStudio.getLogger().info("Showing equipment - long name field help.");
                    equipmentHelpGlassPanel.setVisible(true, 51, 
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_EQUIPMENT_INPUT_DESCRIPTION_NAME:
                    JeylaStudio.getLogger().info("Showing equipment - description field help.");
                    equipmentHelpGlassPanel.setVisible(true, 52, 
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
                case HELP_BTN_EQUIPMENT_INPUT_QUANTITY_NAME:
                    JeylaStudio.getLogger().info("Showing equipment - quantity field help.");
                    equipmentHelpGlassPanel.setVisible(true, 53, 
                            JeylaStudio.getMainFrame().getFocusOwner());
                    break;
            }
        }
    }
    
    /**
     * Used only by the description field; inserts and removals set the changed flag and enable the
     * save button, without touching any alert.
     */
    private class FieldDocumentListener implements DocumentListener {
        
        @Override
        public void insertUpdate(DocumentEvent de) {
            processFieldChange();
        }

        @Override
        public void removeUpdate(DocumentEvent de) {
            processFieldChange();
        }

        @Override
        public void changedUpdate(DocumentEvent de) {
            ;
        }
        
        private void processFieldChange() {
            ServicesContentPanel.setChangedDataExists(true);
            saveEditItemBtn.setEnabled(true);
        }
    }
    
    /**
     * Reacts to combo box selection changes by marking the data changed.
     */
    private class ComboBoxItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            // A change of selection fires one DESELECTED event for the old item and one SELECTED
            // event for the new one, so filtering on SELECTED handles each change once.
            if(evt.getStateChange() == ItemEvent.SELECTED) {
                ServicesContentPanel.setChangedDataExists(true);
                saveEditItemBtn.setEnabled(true);
            }
        }
    }

    /**
     * Removes the children of the nested panels and then of this panel, so nothing is displayed
     * afterwards. The component fields are not cleared, so the other methods still work on the
     * detached components.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        shortNamePane.removeAll();
        longNamePane.removeAll();
        quantityPane.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
