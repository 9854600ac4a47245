/*
 * Builds a form for entering or editing one stock category: a heading row with a help button, then
 * rows for a read-only ID, a short name, a long name and a description. Callers prepare it with
 * clearAllFields and setNewCategoryId or with populateAllFields, check it with
 * validateRequiredCategoryFields, and read it back through bundleCateoryFields. Document listeners
 * on the three text fields mark data as changed in StockContentPanel and, on screen 5, enable the
 * save button passed to the constructor; the short and long name listeners also hide their
 * validation alerts. One shared action listener sends each help button click to the help glass
 * pane, choosing the page by the button's component name.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.data.StockCategorySlidingListImp;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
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
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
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
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stock category input panel.
 */
public class StockCategoryInputPanel extends DecoratedPanel {

	/**
	 * These strings are set as the help buttons' component names, and HelpButtonActionListener
	 * switches on getName(), so each button's constant must match one case label.
	 */
	private static final String HELP_BTN_CATEGORY_INPUT 			= "helpBtnServicesCategoryInput";
	private static final String HELP_BTN_CATEGORY_SHORT_NAME 		= "helpBtnCategoryShortName";
	private static final String HELP_BTN_CATEGORY_LONG_NAME 		= "helpBtnCategoryLongName";
	private static final String HELP_BTN_CATEGORY_DESCRIPTION 		= "helpBtnCategoryDescription";
	
	/**
	 * Category input layout staic values.
	 */
	private static final int CATEGORY_INPUT_LAYOUT_COLUMNS 		= 3;

	/**
	 * Each PREF/MAX pair is passed to the FormText constructor of the matching text field.
	 */
	private static final int CATEGORY_SHORT_NAME_PREF 			= 10;
	private static final int CATEGORY_SHORT_NAME_MAX 			= 15;

	private static final int CATEGORY_LONG_NAME_PREF     		= 18;
	private static final int CATEGORY_LONG_NAME_MAX 			= 30;
	
	private static final int CATEGORY_DESCRIPTION_PREF 			= 30;
	private static final int CATEGORY_DESCRIPTION_MAX 			= 60;
	
	/**
	 * Derived from the column count of 3 through Unit.get and used as the internal horizontal
	 * padding (ipadx) of every cell in the fields grid.
	 */
	private int HORIZ_STRUCT_WIDTH = Unit.get(CATEGORY_INPUT_LAYOUT_COLUMNS);
 
	// Listeners.
	private HelpButtonActionListener helpButtonActionListener = null;
	/**
	 * Created lazily by getFieldDocumentListener, so every field that uses it shares one instance.
	 */
	private FieldDocumentListener fieldDocumentListener = null;
	private ScrollToFieldFocusListener fieldFocusListener = null;

	// Gives the short name field the default focus.
	private SetDefaultFocusListener categorySetDefaultFocusListener = null;
		
	/**
	 * Inner grid holding the label, field and help button rows; shortNamePane and longNamePane
	 * each pair a text field with its alert so both occupy a single grid cell.
	 */
	private FormFieldPanel componentPanel = null;
	private FormFieldPanel shortNamePane = null;
	private FormFieldPanel longNamePane = null;

	private FormHelpButton helpBtnCategoryInput = null;
	private FormHelpButton helpBtnCategoryInputShortName = null;
	private FormHelpButton helpBtnCategoryInputLongName = null;
	private FormHelpButton helpBtnCategoryInputDescription = null;
	
	// Heading panel.
	private FormFieldPanel headingPanel = null;
	protected FormHeader categoryInputHeadingLabel = null;
	private Divider1Label headingLine = null;
	
	private FormStrongLabel categoryInputIdLabel          	= null;
	private FormStrongLabel categoryInputShortNameLabel  	= null;
	private FormStrongLabel categoryInputLongNameLabel    	= null;
	private FormStrongLabel categoryInputDescriptionLabel	= null;
	
	/**
	 * A label rather than a text field, so the user cannot edit the ID; it is filled only by
	 * setNewCategoryId or populateAllFields and emptied by clearAllFields.
	 */
	protected FormLabel categoryId = null;
	protected FormText categoryShortNameText = null;
	private FormText categoryLongNameText = null;
	private FormText categoryDescriptionText = null;

	private TickAlertLabel shortNameAlert = null;
	private TickAlertLabel longNameAlert = null;
	
	/**
	 * Both come from the caller; within this class the save button is only ever enabled, never
	 * disabled.
	 */
	private HelpPane stockHelpGlassPanel = null;
	private FormButton saveEditCategoryBtn = null;
	
	

	/**
	 * Ctor.
	 */
	public StockCategoryInputPanel (final HelpPane stockHelpGlassPanel, final FormButton saveEditCategoryBtn) {
		
		super();			
		setLayout(new GridBagLayout());
		
		// Stored before the build step because the listeners installed there use the help pane and
		// save button whenever they fire.
		this.stockHelpGlassPanel = stockHelpGlassPanel;
		this.saveEditCategoryBtn = saveEditCategoryBtn;
		
		buildStockCategoryInputPanel();		
	}
	
	// Builds the category input panel.
	private void buildStockCategoryInputPanel() {
		
		componentPanel = new FormFieldPanel(new GridBagLayout());
		
		componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2),
				Unit.get(10), Unit.get(10), null));  
		
		// Heading panel.
        categoryInputHeadingLabel = new FormHeader();
		
		headingLine = new Divider1Label();
		
		helpBtnCategoryInput = new FormHelpButton();
		helpBtnCategoryInput.setName(HELP_BTN_CATEGORY_INPUT);
		// The four help buttons share one listener instance from the getter; it tells them apart
		// by name, so setName is called before the listener is attached.
		helpBtnCategoryInput.addActionListener(getHelpButtonActionListener());
		
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(categoryInputHeadingLabel, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnCategoryInput, BorderLayout.EAST);
		
		// Category ID field.
		categoryInputIdLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.categoryIdLabel"));
	
		categoryId = new FormLabel();
		categoryId.setForeground(Color.GRAY);
		
		// Category short name field.
		categoryInputShortNameLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.categoryShortNameLabel"));
	
		categoryShortNameText = new FormText(
				CATEGORY_SHORT_NAME_PREF, CATEGORY_SHORT_NAME_MAX);
		// The short name field gets its own listener rather than the shared one, so any edit also
		// hides the short name alert.
		categoryShortNameText.getDocument().addDocumentListener(new ShortNameDocumentListener());
		
		categorySetDefaultFocusListener = new SetDefaultFocusListener(categoryShortNameText);
		// Registered on the panel itself, so it reacts to hierarchy changes of the whole panel
		// rather than of the field.
		this.addHierarchyListener(categorySetDefaultFocusListener);
		
		shortNameAlert = new TickAlertLabel();
		
		// Both FlowLayout gaps are set to zero so the only space between the field and its alert
		// is the strut of Config.GENERIC_FIELD_LABELS_GAP.
		shortNamePane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)shortNamePane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)shortNamePane.getLayout()).setVgap(Unit.get(0));
		shortNamePane.add(categoryShortNameText);
		
		shortNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));		
		shortNamePane.add(shortNameAlert);
		
		helpBtnCategoryInputShortName = new FormHelpButton();
		helpBtnCategoryInputShortName.setName(HELP_BTN_CATEGORY_SHORT_NAME);
		helpBtnCategoryInputShortName.addActionListener(getHelpButtonActionListener());
		
		// Category long name field.
		categoryInputLongNameLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.categoryLongNameLabel"));
	
		categoryLongNameText = new FormText(CATEGORY_LONG_NAME_PREF, CATEGORY_LONG_NAME_MAX);
		categoryLongNameText.getDocument().addDocumentListener(new LongNameDocumentListener());

		longNameAlert = new TickAlertLabel();
		
		longNamePane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)longNamePane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)longNamePane.getLayout()).setVgap(Unit.get(0));
		longNamePane.add(categoryLongNameText);
		
		longNamePane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));		
		longNamePane.add(longNameAlert);		
		
		helpBtnCategoryInputLongName = new FormHelpButton();
		helpBtnCategoryInputLongName.setName(HELP_BTN_CATEGORY_LONG_NAME);
		helpBtnCategoryInputLongName.addActionListener(getHelpButtonActionListener());


		// Category description field.
		categoryInputDescriptionLabel = new FormStrongLabel(
				JeylaStudio.getResourceBundle().getString("stock.categoryDescriptionLabel"));
	
		categoryDescriptionText = new FormText(CATEGORY_DESCRIPTION_PREF, CATEGORY_DESCRIPTION_MAX);
		// The description has no alert, so it uses the shared FieldDocumentListener, which only
		// marks data as changed.
		categoryDescriptionText.getDocument().addDocumentListener(getFieldDocumentListener());
		
		helpBtnCategoryInputDescription = new FormHelpButton();
		helpBtnCategoryInputDescription.setName(HELP_BTN_CATEGORY_DESCRIPTION);
		helpBtnCategoryInputDescription.addActionListener(getHelpButtonActionListener());


		// Layout for components panel.
		GBLHelper helper = new GBLHelper(CATEGORY_INPUT_LAYOUT_COLUMNS);
		
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		
		helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
		helper.setCellWeightyThisRow100();
		helper.setCellWeightxThisColumn100();
		helper.setCellFillNone();
		
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(categoryInputIdLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(categoryId, helper);
		helper.advanceRow();
		
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(categoryInputShortNameLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(shortNamePane, helper);
		helper.advanceColumn();
		// Horizontal weight is switched off for the help button cell and switched back on at the
		// start of the next row with setCellWeightxThisColumn100.
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnCategoryInputShortName, helper);
		helper.advanceRow();
			
		// Re-applied because the help button cell of the previous row switched horizontal weight
		// off.
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(categoryInputLongNameLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(longNamePane, helper);
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnCategoryInputLongName, helper);
		helper.advanceRow();
		
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(categoryInputDescriptionLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(categoryDescriptionText, helper);
		helper.advanceColumn();
		
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnCategoryInputDescription, helper);
		helper.advanceRow();
		
		// Four one-pixel-high vertical struts fill four further rows beneath the description row.
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);
	
		// Layout for outer panel.
		GBLHelper outerHelper = new GBLHelper(1);

		outerHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		outerHelper.setCellWidthCount(0);
		outerHelper.setCellFillHorizontal();
		add(headingPanel, outerHelper);
		outerHelper.advanceRow();
		
		// Category fields panel.
		outerHelper.setCellFillBoth();
		// Width count is reset here, so the value 0 set above applies only to the heading panel.
		outerHelper.setCellWidthCountReset();
		outerHelper.setCellWeightxWeightyBoth100();
		add(componentPanel, outerHelper);
	}
	
	/**
	 * Clears all txt fields.
	 */
	public void clearAllFields() {
		
		categoryId.setText(null);
		// The text fields are emptied through their documents, so their listeners can fire and
		// mark data as changed.
		categoryShortNameText.setText(null);
		categoryLongNameText.setText(null);
		categoryDescriptionText.setText(null);

		// Hide all input data validation alerts.
		clearAllAlerts();
	}
	
	/**
	 * Fills the fields from the given category element.
	 */
	public void populateAllFields(StockCategorySlidingListImp element) {

		// The text fields' document listeners can fire here as well, so populating can call
		// setChangedData.
		categoryId.setText(element.getCategoryId());
		categoryShortNameText.setText(element.getShortName());
		categoryLongNameText.setText(element.getLongName());
		categoryDescriptionText.setText(element.getDescription());
	}

	public void setNewCategoryId() {
		
		// UUID.randomUUID gives a random version 4 UUID, shown as its standard 36-character text
		// form.
		categoryId.setText(UUID.randomUUID().toString());
	}
	
	/**
	 * Hide all input data validation alerts.
	 */
	private void clearAllAlerts() {
		
		shortNameAlert.setVisible(false);
		longNameAlert.setVisible(false);
	}
	
	/**
	 * Builds a category from the field values.
	 */
	public StockCategory bundleCateoryFields() {
		
		StockCategory category = new StockCategory();
		category.setCategoryId(categoryId.getText());
		// The short name is trimmed and upper-cased, so "  ab " becomes "AB"; long name and
		// description are only trimmed, and the deleted flag is always false.
		category.setShortName(categoryShortNameText.getText().trim().toUpperCase());
		category.setLongName(categoryLongNameText.getText().trim());
		category.setDescription(categoryDescriptionText.getText().trim());
		category.setDeleted(false);
		
		return category;
	}

	/**
	 * Checks the required fields and shows a dialog listing the missing ones.
	 */
	public boolean validateRequiredCategoryFields() {
		
		// Each blank required field adds one line: a bullet, a space, the field's label with every
		// colon removed, and a newline; a label "Short name:" yields "• Short name" on its own
		// line.
		StringBuilder errorList = new StringBuilder("");
		
		// Category short name is a must field.
		if (categoryShortNameText.getText().trim().equalsIgnoreCase("")) {
				
			errorList.append(Character.toChars(0x2022)).append(" ")
				.append(categoryInputShortNameLabel.
						getText().replace(":",""))
						.append("\n");
			shortNameAlert.showAlert();
		}
		
		if (categoryLongNameText.getText().trim().equalsIgnoreCase("")) {
			
			errorList.append(Character.toChars(0x2022)).append(" ")
				.append(categoryInputLongNameLabel.
						getText().replace(":",""))
						.append("\n");
			longNameAlert.showAlert();
		}

		// Both checks run before this test, so one dialog lists every missing field and both
		// alerts can be shown together; alerts stay visible until their field is edited or
		// clearAllFields runs.
		if (errorList.length() > 0) {

			((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

			// Show a simple content dialog to display the error messages.
			List<String> btns = new ArrayList<String>();
			btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

			// The message is the bundle text with the category name filled in by MessageFormat,
			// followed by the bullet list.
			FormDialog dialog = new FormDialog(
					JeylaStudio.getResourceBundle().getString("stock.validateFields.frame"),
					MessageFormat.format(
							JeylaStudio.getResourceBundle().getString("stock.validateFields.message"),
							JeylaStudio.getResourceBundle().getString("stock.category")) + errorList, 
							ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
				
			// The shading glass pane is shown before this call and hidden after it returns, so the
			// main frame stays shaded while the dialog is open.
			dialog.setVisible(true);

			((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

			// Returns false whenever at least one required field was blank, and true only when
			// both had text.
			return false;
		}
		
		return true;
	}

	/**
	 * Set the change data indicating that changes were made in the current screen and
	 * notify the stock content panel.
	 */
	protected void setChangedData() {
		
		// The changed-data flag is set on every edit, whatever the screen; the save button is
		// enabled only when the current screen is 5 and is left as it is on other screens.
		StockContentPanel.setChangedDataExists(true);
		if (StockContentPanel.getCurerntScreen() == 5) {
			
			saveEditCategoryBtn.setEnabled(true);
		}		
	}
	
	/**
	 * Each getter creates its listener on the first call and returns that same instance on later
	 * calls.
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		
        if (helpButtonActionListener == null) {        	
        	helpButtonActionListener = new HelpButtonActionListener();
        }		
        return helpButtonActionListener;
    }

	private FieldDocumentListener getFieldDocumentListener() {

		if (fieldDocumentListener == null) {
			fieldDocumentListener = new FieldDocumentListener();
		}
		return fieldDocumentListener;
	}

	private ScrollToFieldFocusListener getScrollToFieldFocusListener() {

		if (fieldFocusListener == null) {
			fieldFocusListener = new ScrollToFieldFocusListener();
		}
		return fieldFocusListener;
	}
	
	// Document Listener to handle document changes for short name fields.
	// Will hide the data validaiton alert if something is entered in the field.
	protected class ShortNameDocumentListener implements DocumentListener {
	
		/**
		 * Every insert and every removal counts as a change, including a removal that empties the
		 * field, and either one hides the alert that validation may have shown.
		 */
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
		 * Left empty: Swing calls changedUpdate for attribute changes, not for inserting or
		 * removing text.
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {

		}	
	}

	// Document Listener to handle document changes for long name fields.
	// Will hide the data validaiton alert if something is entered in the field.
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
     * Shared by the description field; unlike the name listeners it hides no alert and only marks
     * data as changed.
     */
    class FieldDocumentListener implements DocumentListener {

		@Override
		public void changedUpdate(DocumentEvent e) {
			
		}
		@Override
		public void insertUpdate(DocumentEvent e) {			
			processFieldChange();
		}
		@Override
		public void removeUpdate(DocumentEvent e) {
			processFieldChange();
		}
		
		private void processFieldChange() {
			
			setChangedData();
		}
	}

    // Action events for the help buttons.
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Reads the name given by setName during the build; a name that matches no case does
			// nothing.
			String component = ((JComponent)e.getSource()).getName();
			
			switch (component) {
			
				case HELP_BTN_CATEGORY_INPUT: {
					
					JeylaStudio.getLogger().info("Showing stock - category input help.");
					// The category input help page depends on the current screen: 70 on screen 4,
					// 71 on screen 5, and no help is shown on any other screen.
					if (StockContentPanel.getCurerntScreen() == 4) {		
						stockHelpGlassPanel.setVisible(true,
								70, 
								JeylaStudio.getMainFrame().getFocusOwner());
					} else if (StockContentPanel.getCurerntScreen() == 5) {
						stockHelpGlassPanel.setVisible(true,
								71, 
								JeylaStudio.getMainFrame().getFocusOwner());
					}					
					break;
				}				
				case HELP_BTN_CATEGORY_SHORT_NAME: {
					
					JeylaStudio.getLogger().info("Showing stock - category short name field help.");
					// Each field help opens a fixed page number and passes the frame's current
					// focus owner along with it.
					stockHelpGlassPanel.setVisible(true,
							72, 
							JeylaStudio.getMainFrame().getFocusOwner());
					break;
				}				
				case HELP_BTN_CATEGORY_LONG_NAME: {
					
					JeylaStudio.getLogger().info("Showing stock - category long name field help.");
					stockHelpGlassPanel.setVisible(true,
							73, 
							JeylaStudio.getMainFrame().getFocusOwner());
					break;
				}				
				case HELP_BTN_CATEGORY_DESCRIPTION: {
					
					JeylaStudio.getLogger().info("Showing stock - category description field help.");
					stockHelpGlassPanel.setVisible(true,
							74, 
							JeylaStudio.getMainFrame().getFocusOwner());
					break;
				}				
			}
		}
	}
	
	/**
	 * Cleanup process for the main panel.
	 */
	public void cleanUp() {
		
		// The inner panels are emptied before the outer panel, so their own children are detached
		// as well, not just the panels holding them.
		headingPanel.removeAll();
		shortNamePane.removeAll();
		longNamePane.removeAll();
		componentPanel.removeAll();
		
		removeAll();
	}
}
