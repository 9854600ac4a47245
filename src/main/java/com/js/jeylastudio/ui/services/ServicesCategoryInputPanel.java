/*
 * Builds and runs a form for creating or editing one service category: an id label, an active
 * switch, short and long name fields, a description field and a display-order input, each row with
 * its own help button. The owner calls populateFields to load an existing element, or resetFields
 * and then setNewServiceCategoryId to start a new one. It calls
 * validateRequiredServiceCategoryFields before bundleServiceCategoryFields to read the entries
 * back as a ServiceCategory. Listeners on every editable field call back into the panel to set the
 * static changed-data flag on ServicesContentPanel and enable the save button the owner passed in.
 * Help buttons are told apart by component name and show numbered topics on the shared HelpPane.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.data.ServiceCategorySlidingListImp;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A heading strip sits above a bordered three-column grid of label, input and help button. The
 * panel shares two objects with its owner, the HelpPane and the save button, and keeps no category
 * data of its own beyond what the components hold.
 */
public class ServicesCategoryInputPanel extends DecoratedPanel {

   /**
    * Used at construction, on reset, and by bundleServiceCategoryFields when the display-order
    * input returns null. 999 has three digits, the same count as DISPLAY_ORDER_MAX.
    */
   public static final int DEFAULT_DISPLAY_ORDER = 999;
   
   /**
    * Each constant is set as a help button's component name and matched again by the switch in
    * HelpButtonActionListener. The values must stay unique and agree with those cases, or a button
    * will show no help.
    */
   private static final String HELP_BTN_SERVICES_CATEGORY_INPUT_NAME = "helpBtnServicesCategoryInput";
   private static final String HELP_BTN_SERVICES_CATEGORY_INPUT_ACTIVE_NAME = "helpBtnServicesCategoryActive";
   private static final String HELP_BTN_SERVICES_CATEGORY_INPUT_SHORT_NAME = "helpBtnServicesCategoryShortName";
   private static final String HELP_BTN_SERVICES_CATEGORY_INPUT_LONG_NAME = "helpBtnServicesCategoryLongName";
   private static final String HELP_BTN_SERVICES_CATEGORY_INPUT_DESCRIPTION_NAME = "helpBtnServicesCategoryDescription";
   private static final String HELP_BTN_SERVICES_CATEGORY_DISPLAY_ORDER_NAME = "helpBtnServicesCategoryDisplayOrder";


   
   /**
    * Each PREF/MAX pair is passed straight to the FormText constructor of the matching field.
    */
   private static final int CATEGORY_SHORT_NAME_PREF = 10;
   private static final int CATEGORY_SHORT_NAME_MAX = 15;
   
   private static final int CATEGORY_LONG_NAME_PREF = 18;
   private static final int CATEGORY_LONG_NAME_MAX = 30;
   
   private static final int CATEGORY_DESCRIPTION_PREF = 30;
   private static final int CATEGORY_DESCRIPTION_MAX = 60;
   
   // 3 Columns
   //    __1__ __2__ __3__
   //   |     |     |     |    row 1
   //   |     |     |     |    row 2
   private static final int SERVICES_CATEGORY_INPUT_LAYOUT_COLUMNS = 3;
   /**
    * An instance field rather than static, since it is computed by Unit.get. It is used only as
    * the horizontal cell padding of the data grid.
    */
   private final int HORIZ_STRUCT_WIDTH = Unit.get(3);
   
   /**
    * Passed as the first two arguments of the FormNumericInput constructor.
    */
   private static final int DISPLAY_ORDER_PREF = 3;
   private static final int DISPLAY_ORDER_MAX = 3;

   
   // Help glass panel
   private final HelpPane servicesCategoryHelpGlassPanel;

   // Help listener
   private HelpButtonActionListener helpButtonActionListener = null;
   
   // Changed data field document listener
   private FieldDocumentListener fieldDocumentListener = null;
   
   // Active switch change listener
   private SwitchChangeListener switchChangeListener = null;
   
   // Heading label
   protected FormHeader servicesCategoryInputHeadingLabel = null;
   
   // Main panel
   private FormFieldPanel componentPanel = null;
   /**
    * Holds the short name text and its tick alert side by side. It is kept as a field so cleanUp
    * can empty it.
    */
   private FormFieldPanel shortNamePane = null;
   private FormFieldPanel longNamePane = null;
   
   // Heading panel and name labels
   private FormFieldPanel headingPanel = null;
   /**
    * Kept as fields because validation reuses their text to list the missing fields.
    */
   private FormStrongLabel servicesCategoryInputShortNameLabel = null;
   private FormStrongLabel servicesCategoryInputLongNameLabel = null;
   
   // Components
   private FormLabel servicesCategoryInputId = null;
   private FormText servicesCategoryInputShortNameText = null;
   private FormText servicesCategoryInputLongNameText = null;
   private FormText servicesCategoryInputDescriptionText = null;
   /**
    * Protected, so code outside this class can read or drive the switch and the display-order
    * input directly.
    */
   protected FormBinarySwitch servicesCategoryActiveSwitch = null;
   protected FormNumericInput displayOrderInput = null;
   /**
    * Owned by the caller. This panel only ever enables it, through setChangedData and
    * SwitchChangeListener.
    */
   private final FormButton saveEditCategoryBtn;   

   
   // Field input validation alerts
   private TickAlertLabel shortNameAlert = null; 
   private TickAlertLabel longNameAlert = null; 
   
   // Constructor
   public ServicesCategoryInputPanel(HelpPane servicesCategoryHelpGlassPanel, FormButton saveEditCategoryBtn) {
      
      // The layout must be a GridBagLayout before building, because every add in
      // buildServicesInputPanel passes GBLHelper constraints.
      setLayout(new GridBagLayout());
      
      // Both collaborators are stored before the build, because the listeners created during the
      // build refer to them.
      this.servicesCategoryHelpGlassPanel = servicesCategoryHelpGlassPanel;
      this.saveEditCategoryBtn = saveEditCategoryBtn; 
      
      buildServicesInputPanel();
   }
   
   // Construct panel
   private void buildServicesInputPanel() {
      
      // service screen general heading and panel
      componentPanel = new FormFieldPanel(new GridBagLayout());
      // Light-grey rounded border around the data grid. Its sizes go through Unit.get like the
      // rest of the layout.
      componentPanel.setBorder(new RoundedBorder(java.awt.Color.LIGHT_GRAY, 
                                                 Unit.get(1.0f), 
                                                 Unit.get(2),
                                                 Unit.get(10),
                                                 Unit.get(10),
                                                 null));
      servicesCategoryInputHeadingLabel = new FormHeader();
      Divider1Label headingLine = new Divider1Label();

      // The name is set before the listener is added. The listener depends on that name to pick
      // the topic.
      FormHelpButton helpBtnServicesCategoryInput = new FormHelpButton();
      helpBtnServicesCategoryInput.setName(HELP_BTN_SERVICES_CATEGORY_INPUT_NAME);
      helpBtnServicesCategoryInput.addActionListener(getHelpButtonActionListener());
      
      headingPanel = new FormFieldPanel(new BorderLayout());
      headingPanel.add(servicesCategoryInputHeadingLabel, BorderLayout.WEST);
      headingPanel.add(headingLine, BorderLayout.CENTER);
      headingPanel.add(helpBtnServicesCategoryInput, BorderLayout.EAST);
            
      // category id
      FormStrongLabel servicesCategoryInputIdLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.services.categoryIdLabel"));
      // Grey and empty until populateFields or setNewServiceCategoryId sets the id text.
      servicesCategoryInputId = new FormLabel();
      servicesCategoryInputId.setForeground(java.awt.Color.GRAY);
      
      // service category active
      FormStrongLabel servicesCategoryInputActiveLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.service.categoryActiveLabel"));
      // Its on/off captions come from the resource bundle. Any property change on it marks the
      // form as changed.
      servicesCategoryActiveSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"), Config.GENERIC_FONT_SIZE);
      servicesCategoryActiveSwitch.addChangeListener(getSwitchChangeListener());
      // Registered as a hierarchy listener of this panel with the switch as its argument. It is
      // therefore notified when this panel's place in the component hierarchy changes, for example
      // when it is added or shown.
      SetDefaultFocusListener servicesCategoryInputSetDefaultFocusListener = new SetDefaultFocusListener(servicesCategoryActiveSwitch);   
      addHierarchyListener(servicesCategoryInputSetDefaultFocusListener);
      
      FormHelpButton helpBtnServicesCategoryInputActive = new FormHelpButton();
      helpBtnServicesCategoryInputActive.setName(HELP_BTN_SERVICES_CATEGORY_INPUT_ACTIVE_NAME);
      helpBtnServicesCategoryInputActive.addActionListener(getHelpButtonActionListener());
      
      // service category short name
      servicesCategoryInputShortNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.services.categoryShortNameLabel"));
      servicesCategoryInputShortNameText = new FormText(CATEGORY_SHORT_NAME_PREF, CATEGORY_SHORT_NAME_MAX);

      // The short name gets its own listener instead of the shared one. Besides marking changed
      // data, it must hide the short name alert once the user types.
      servicesCategoryInputShortNameText.getDocument().addDocumentListener(new ShortNameDocumentListener());      
      shortNameAlert = new TickAlertLabel();
      // Gaps are zeroed so the strut alone sets the space between the text field and the alert.
      shortNamePane = new FormFieldPanel(new FlowLayout()); // shortNameText & shortNameAlert 
      ((FlowLayout)shortNamePane.getLayout()).setHgap(Unit.get(0));
      ((FlowLayout)shortNamePane.getLayout()).setVgap(Unit.get(0));
      shortNamePane.add(servicesCategoryInputShortNameText);
      shortNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
      shortNamePane.add(shortNameAlert);

      FormHelpButton helpBtnServicesCategoryInputShortName = new FormHelpButton();
      helpBtnServicesCategoryInputShortName.setName(HELP_BTN_SERVICES_CATEGORY_INPUT_SHORT_NAME);
      helpBtnServicesCategoryInputShortName.addActionListener(getHelpButtonActionListener());
      
      // service category long name
      servicesCategoryInputLongNameLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.services.categoryLongNameLabel"));
      servicesCategoryInputLongNameText = new FormText(CATEGORY_LONG_NAME_PREF, CATEGORY_LONG_NAME_MAX);
      // Same arrangement as the short name: a dedicated listener that also hides the long name
      // alert.
      servicesCategoryInputLongNameText.getDocument().addDocumentListener(new LongNameDocumentListener()); 
      longNameAlert = new TickAlertLabel();
      longNamePane = new FormFieldPanel(new FlowLayout()); // longNameText & longNameAlert 
      ((FlowLayout)longNamePane.getLayout()).setHgap(Unit.get(0));
      ((FlowLayout)longNamePane.getLayout()).setVgap(Unit.get(0));
      longNamePane.add(servicesCategoryInputLongNameText);
      longNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
      longNamePane.add(longNameAlert);
      
      FormHelpButton helpBtnServicesCategoryInputLongName = new FormHelpButton();
      helpBtnServicesCategoryInputLongName.setName(HELP_BTN_SERVICES_CATEGORY_INPUT_LONG_NAME);
      helpBtnServicesCategoryInputLongName.addActionListener(getHelpButtonActionListener());
      
      // service category description
      FormStrongLabel servicesCategoryInputDescriptionLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.services.categoryDescriptionLabel"));
      servicesCategoryInputDescriptionText = new FormText(CATEGORY_DESCRIPTION_PREF, CATEGORY_DESCRIPTION_MAX);
      // The description is not required and has no alert, so the shared listener that only marks
      // changed data is enough.
      servicesCategoryInputDescriptionText.getDocument().addDocumentListener(getFieldDocumentListener());
         
      FormHelpButton helpBtnServicesCategoryInputDescription = new FormHelpButton();
      helpBtnServicesCategoryInputDescription.setName(HELP_BTN_SERVICES_CATEGORY_INPUT_DESCRIPTION_NAME);
      helpBtnServicesCategoryInputDescription.addActionListener(getHelpButtonActionListener());
      
      // Display Order
      FormStrongLabel serviceCategoryDisplayOrderLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("servicesPanel.services.categoryDisplayOrderLabel"));
      // The panel itself is passed in, along with the localized caption and the size constants.
      displayOrderInput = new FormNumericInput(DISPLAY_ORDER_PREF, DISPLAY_ORDER_MAX, JeylaStudio.getResourceBundle().getString("servicesPanel.services.categoryDisplayOrderCaption"), this, 0, 3);
      // A ParseException from setting the default is ignored, so construction always finishes.
      try {
         displayOrderInput.setInput(DEFAULT_DISPLAY_ORDER);
      }
      catch (java.text.ParseException pex) {
         // do nothing
      }
      
      displayOrderInput.setPopUpDirection(2);
      
      // The input font is set to plain SansSerif at the application's generic size so it matches
      // the other fields.
      displayOrderInput.setInputFont(new java.awt.Font("SansSerif", 
                                                   Font.PLAIN, 
                                                   Config.GENERIC_FONT_SIZE));
      
      // Attached through FormNumericInput's own setter rather than getDocument, so every edit of
      // the order marks changed data.
      displayOrderInput.setDocumentListener(new DisplayOrderDocumentListener());
      
      FormHelpButton helpBtnServicesCategoryDisplayOrder = new FormHelpButton();
      helpBtnServicesCategoryDisplayOrder.setName(HELP_BTN_SERVICES_CATEGORY_DISPLAY_ORDER_NAME);
      helpBtnServicesCategoryDisplayOrder.addActionListener(getHelpButtonActionListener());
      
      // 
      // Build data panel (center panel)
      //
      GBLHelper helper = new GBLHelper(SERVICES_CATEGORY_INPUT_LAYOUT_COLUMNS);
     
      // Only the top inset is non-zero, which spaces the rows apart. The weighty setting is
      // applied once and reused by every row below.
      helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
      helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
      helper.setCellWeightyThisRow100();
      
      // category id
      helper.setCellWeightxThisColumn100();
      helper.setCellFillNone();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(servicesCategoryInputIdLabel,helper);
      helper.advanceColumn();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_START); // left
      componentPanel.add(servicesCategoryInputId,helper);
      // The id row has no help button. It fills only two cells before moving on, leaving the third
      // column empty.
      helper.advanceRow();
      
      // category active
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(servicesCategoryInputActiveLabel,helper);
      helper.advanceColumn();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_START); // left
      componentPanel.add(servicesCategoryActiveSwitch,helper);
      helper.advanceColumn();
      // Only the active row and the rows below it switch the weight off for their help button.
      helper.setCellWeightxNone();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(helpBtnServicesCategoryInputActive, helper);
      helper.advanceRow();
      
      // category short name
      helper.setCellWeightxThisColumn100();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(servicesCategoryInputShortNameLabel,helper);
      helper.advanceColumn();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_START); // left
      componentPanel.add(shortNamePane,helper);
      helper.advanceColumn();
      helper.setCellWeightxNone();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(helpBtnServicesCategoryInputShortName, helper);
      helper.advanceRow();
      
      // category long name
      helper.setCellWeightxThisColumn100();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(servicesCategoryInputLongNameLabel,helper);
      helper.advanceColumn();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_START); // left
      componentPanel.add(longNamePane,helper);
      helper.advanceColumn();
      helper.setCellWeightxNone();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(helpBtnServicesCategoryInputLongName, helper);
      helper.advanceRow();
            
      // category description
      helper.setCellWeightxThisColumn100();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(servicesCategoryInputDescriptionLabel,helper);
      helper.advanceColumn();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_START); // left
      componentPanel.add(servicesCategoryInputDescriptionText,helper);
      helper.advanceColumn();
      helper.setCellWeightxNone();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(helpBtnServicesCategoryInputDescription, helper);
      helper.advanceRow();
      
      // category display order
      helper.setCellWeightxThisColumn100();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(serviceCategoryDisplayOrderLabel,helper);
      helper.advanceColumn();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_START); // left
      componentPanel.add(displayOrderInput,helper);
      helper.advanceColumn();
      helper.setCellWeightxNone();
      helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);  // right
      componentPanel.add(helpBtnServicesCategoryDisplayOrder, helper);
      helper.advanceRow();
            
      // vertical bottom pad 
      componentPanel.add(Box.createVerticalStrut(1),helper);
      helper.advanceRow();
      componentPanel.add(Box.createVerticalStrut(1),helper);
            
      // Build service screen panel 
      GBLHelper helper2 = new GBLHelper(1);
      helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
      helper2.setCellWidthCount(0);
      helper2.setCellFillHorizontal();
      add(headingPanel, helper2);
      helper2.advanceRow();
      helper2.setCellFillBoth();
      helper2.setCellWidthCountReset();
      helper2.setCellWeightxWeightyBoth100();    // will grow if parent grows
      add(componentPanel,helper2);
   }
   
   // Method to populate fields
   public void populateFields(ServiceCategorySlidingListImp element) {    
      
      // The element must not be null. Each value is copied into its component as is, with no
      // trimming or case change.
      servicesCategoryInputId.setText(element.getCategoryId());
      // Exactly one of setValueOn or setValueOff is called, so the switch always shows the
      // element's state.
      if (element.getActive() == true) {
         servicesCategoryActiveSwitch.setValueOn(true);
      } else {
         servicesCategoryActiveSwitch.setValueOff(true);
      }
      servicesCategoryInputShortNameText.setText(element.getShortName());
      servicesCategoryInputLongNameText.setText(element.getLongName());
      servicesCategoryInputDescriptionText.setText(element.getDescription());
      // A ParseException on the display order is ignored, so the other fields still show the
      // element's data.
      try {
          displayOrderInput.setInput(element.getDisplayOrder());
      }  catch (java.text.ParseException pex) {
         // do nothing
      }
   }
   
   // Reset fields
   public void resetFields() {   
       
      // Restores the defaults for a new entry: no id, switch on, empty texts and order 999. Alerts
      // are cleared last, after every text has been reset.
      servicesCategoryInputId.setText(null);
      servicesCategoryActiveSwitch.setValueOn(true);
      servicesCategoryInputShortNameText.setText(null);
      servicesCategoryInputLongNameText.setText(null);
      servicesCategoryInputDescriptionText.setText(null);
      try {
         displayOrderInput.setInput(DEFAULT_DISPLAY_ORDER);
      }  catch (java.text.ParseException pex) {
         // do nothing
      }
      
      // reset field alerts
      clearAllAlerts();
   }
   
   // Set new category id
   public void setNewServiceCategoryId() {
      
      // A fresh random UUID each call, shown in its standard 36-character hyphenated string form.
      UUID categoryId = UUID.randomUUID();
      servicesCategoryInputId.setText(categoryId.toString());
   }
   
   // Bundle fields into object
   public ServiceCategory bundleServiceCategoryFields() {

      // A new ServiceCategory is built on each call. Nothing in this panel keeps a reference to
      // it.
      ServiceCategory category = new ServiceCategory();
      
      // category id
      category.setCategoryId(servicesCategoryInputId.getText());
           
      // category short name
      category.setShortName(servicesCategoryInputShortNameText.getText().trim().toUpperCase());
      
      // category long name
      category.setLongName(servicesCategoryInputLongNameText.getText().trim());
      
      // category description
      category.setDescription(servicesCategoryInputDescriptionText.getText().trim());
      
      // set active
      category.setActive(servicesCategoryActiveSwitch.isValueOn());
      
      // set deleted to false:
      category.setDeleted(false);
      
      // Display Order
      if (displayOrderInput.getInput() == null) {
         category.setDisplayOrder(DEFAULT_DISPLAY_ORDER);
      } else {
         category.setDisplayOrder(((Number)(displayOrderInput.getInput())).intValue());
      }
           
      return category;
   }
   
   // Method to validate required fields
   public boolean validateRequiredServiceCategoryFields() {  
      
      // Collects one line per missing required field. Only the short and long names are checked,
      // and both can fail in one call.
      StringBuilder errorList = new StringBuilder();

      // Validate that required fields are not empty:
      if (servicesCategoryInputShortNameText.getText().trim().equalsIgnoreCase("")) {
         // Each line is a marker character, a space, the field's label with colons removed and a
         // newline, so a label "Short Name:" gives "Short Name". The matching alert is shown at
         // the same time.
         errorList.append(Character.toChars(0x2022)).append(" ").
              append(servicesCategoryInputShortNameLabel.getText().replace(":", ""))
              .append("\n");
         shortNameAlert.showAlert();
      }
      
      // Trim followed by a comparison with "" means a name made only of spaces counts as missing.
      if (servicesCategoryInputLongNameText.getText().trim().equalsIgnoreCase("")) {
         errorList.append(Character.toChars(0x2022)).append(" ").
              append(servicesCategoryInputLongNameLabel.getText().replace(":", ""))
              .append("\n");
         longNameAlert.showAlert();
      }
            
      // Echo errors:
      if (errorList.length() > 0) {
         
         // Display required entry fields error message with missing fields         
         ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
         List<String> btns = new ArrayList<>();
         btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
         // The message is the localized template, filled with the localized word for category,
         // followed by the bullet list built above. The dialog offers a single OK button.
         FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.validateFields.frame"), 
                                            MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.validateFields.message"),JeylaStudio.getResourceBundle().getString("servicesPanel.category")) + errorList, 
                                            ImageLoader.getIcon("infoIcon.svg"), 
                                            btns, 
                                            true, 
                                            false);
         dialog.setVisible(true);
         ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
         // False means at least one name is missing and the dialog has been shown. True means
         // nothing was shown.
         return false;
      } else {
         return true;
      }
   }
   
   // Clear all alerts
   private void clearAllAlerts() {
      
      // Only hides the two alerts. Field contents are left as they are.
      shortNameAlert.setVisible(false);
      longNameAlert.setVisible(false);
   }
   
   // Method to set changed data exists
   protected void setChangedData() {
      // Sets a static flag, so it marks changed data for the whole services content, not just this
      // panel. The save button is enabled and never disabled here.
      ServicesContentPanel.setChangedDataExists(true);
      saveEditCategoryBtn.setEnabled(true);
   }
   
   // Listener for help button clicks
   private class HelpButtonActionListener implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent e) {
         // A switch on a null String throws NullPointerException, so every button given this
         // listener needs a name. A name with no matching case does nothing.
         String component = ((JComponent)e.getSource()).getName();
         switch (component) {
            case HELP_BTN_SERVICES_CATEGORY_INPUT_NAME:
               JeylaStudio.getLogger().info("Showing services - category input help.");
               // help topic depends on the current services screen
               if (ServicesContentPanel.getCurrentScreen() == 3) {
                  servicesCategoryHelpGlassPanel.setVisible(true, 21, JeylaStudio.getMainFrame().getFocusOwner());
               } else if (ServicesContentPanel.getCurrentScreen() == 4) {
                  servicesCategoryHelpGlassPanel.setVisible(true, 22, JeylaStudio.getMainFrame().getFocusOwner());
               }               
               break;
            case HELP_BTN_SERVICES_CATEGORY_INPUT_ACTIVE_NAME:
               JeylaStudio.getLogger().info("Showing services - category active field help.");
               // Each field's help button maps to its own fixed topic number on the shared
               // HelpPane. The current focus owner is passed along with it.
               servicesCategoryHelpGlassPanel.setVisible(true, 23, JeylaStudio.getMainFrame().getFocusOwner());
               break;
            case HELP_BTN_SERVICES_CATEGORY_INPUT_SHORT_NAME:
               JeylaStudio.getLogger().info("Showing services - category short name field help.");
               servicesCategoryHelpGlassPanel.setVisible(true, 24, JeylaStudio.getMainFrame().getFocusOwner());
               break;
            case HELP_BTN_SERVICES_CATEGORY_INPUT_LONG_NAME:
               JeylaStudio.getLogger().info("Showing services - category long name field help.");
               servicesCategoryHelpGlassPanel.setVisible(true, 25, JeylaStudio.getMainFrame().getFocusOwner());
               break;
            case HELP_BTN_SERVICES_CATEGORY_INPUT_DESCRIPTION_NAME:
               JeylaStudio.getLogger().info("Showing services - category description field help.");
               servicesCategoryHelpGlassPanel.setVisible(true, 26, JeylaStudio.getMainFrame().getFocusOwner());
               break;
            case HELP_BTN_SERVICES_CATEGORY_DISPLAY_ORDER_NAME:
               JeylaStudio.getLogger().info("Showing services - category display order field help.");
               servicesCategoryHelpGlassPanel.setVisible(true, 57, JeylaStudio.getMainFrame().getFocusOwner());
               break;
         }
      }  
   }   // End HelpButtonActionListener
   
   // Inner listener class for when short name is changed:
   protected class ShortNameDocumentListener implements DocumentListener {

      @Override
      public void insertUpdate(DocumentEvent e) {
         // Typing marks the form changed and clears the short name alert that a failed validation
         // left showing.
         setChangedData();
         shortNameAlert.setVisible(false);
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
         setChangedData();
         shortNameAlert.setVisible(false);
      }

      /**
       * changedUpdate reports attribute changes rather than text edits, so it is left empty.
       */
      @Override
      public void changedUpdate(DocumentEvent e) {
         
      }
      
   }   // End ShortNameDocumentListener
   
   // Inner listener class for when long name is changed:
   protected class LongNameDocumentListener implements DocumentListener {

      @Override
      public void insertUpdate(DocumentEvent e) {
         // Same as the short name listener, but clears the long name alert.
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
      
   }   // End LongNameDocumentListener
   
   /**
    * Only marks changed data. There is no alert for the display order.
    */
   private class DisplayOrderDocumentListener implements DocumentListener {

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
       * Both insert and remove route through here, so a change needs to be made in one place only.
       */
      private void processFieldChange() {
         setChangedData();
      }

   }   // End DisplayOrderDocumentListener
      
   /**
    * Lazy getter. Every caller receives the same instance, so the fields share one listener.
    */
   private FieldDocumentListener getFieldDocumentListener() {
      if (fieldDocumentListener == null) {
         fieldDocumentListener = new FieldDocumentListener();
      }
      return fieldDocumentListener;
   }
   
   // Inner class for detecting data change when a field is changed
   private class FieldDocumentListener implements DocumentListener {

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
      
      private void processFieldChange() {
         setChangedData();
      }
      
   }   // End FieldDocumentListener
   
   // Inner class sets property changed on
   private class SwitchChangeListener implements PropertyChangeListener {
      
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
         ServicesContentPanel.setChangedDataExists(true);
         saveEditCategoryBtn.setEnabled(true);
      }
   }   // End SwitchChangeListener
   
   
   /**
    * Lazy getter. All help buttons share one instance, which tells them apart by component name.
    */
   private HelpButtonActionListener getHelpButtonActionListener() {
      if (helpButtonActionListener == null) {
         helpButtonActionListener = new HelpButtonActionListener();
      }
      return helpButtonActionListener;
   }
   
   /**
    * Lazy getter for the single switch listener.
    */
   private SwitchChangeListener getSwitchChangeListener() {
      if (switchChangeListener == null) {
         switchChangeListener = new SwitchChangeListener();
      }
      return switchChangeListener;
   }

    /**
     * Empties the nested panels first, then this panel. buildServicesInputPanel runs only from the
     * constructor, so the panel cannot be refilled after this call.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        shortNamePane.removeAll();
        longNamePane.removeAll();
        componentPanel.removeAll();
        removeAll();        
    }
    
}  // End ServicesCategoryInputPanel
