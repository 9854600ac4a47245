/*
 * Builds and drives a Swing form for one equipment category: a read-only id, required short and
 * long names, and an optional description, each with a help button. The constructor stores a
 * shared help pane and an outside save button, then lays out the form. Callers fill it with
 * populateAllFields, or with clearAllFields followed by setNewCategoryId, and read it back through
 * validateRequiredEquipmentCategoryFields and then bundleEquipmentCateoryFields. Every edit
 * reaches setChangedData through a document listener, which raises the static changed-data flag on
 * ServicesContentPanel and enables the save button. The short and long name listeners also hide
 * their field's alert.
 */
package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.EquipmentCategorySlidingListImp;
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

public class EquipmentCategoryInputPanel extends DecoratedPanel {

	//-------------------------------------------------------------------------
	// Help button names and field size constants
	//
	private static final String HELP_BTN_EQUIPMENT_CATEGORY_INPUT_NAME          = "helpBtnEquipmentCategoryInput";
	/**
	 * These names are set on the help buttons and are also the case labels in
	 * HelpButtonActionListener's switch, so each value must stay unique and match on both sides.
	 */
	private static final String HELP_BTN_EQUIPMENT_CATEGORY_INPUT_SHORT_NAME    = "helpBtnEquipmentCategoryShortName";
	private static final String HELP_BTN_EQUIPMENT_CATEGORY_INPUT_LONG_NAME     = "helpBtnEquipmentCategoryLongName";
	private static final String HELP_BTN_EQUIPMENT_CATEGORY_INPUT_DESCRIPTION_NAME = "helpBtnEquipmentCategoryDescription";

	/**
	 * Each field row has three grid columns: the label, the field (or the field pane with its
	 * alert), and the help button. The id row fills only the first two.
	 */
	private static final int EQUIPMENT_CATEGORY_INPUT_LAYOUT_COLUMNS = 3;
	/**
	 * These come in preferred and maximum pairs, passed in that order as the two FormText
	 * constructor arguments for the short name, long name and description fields.
	 */
	private static final int CATEGORY_SHORT_NAME_PREF      = 10;
	private static final int CATEGORY_SHORT_NAME_MAX       = 15;
	private static final int CATEGORY_LONG_NAME_PREF       = 18;
	private static final int CATEGORY_LONG_NAME_MAX        = 30;
	private static final int CATEGORY_DESCRIPTION_PREF     = 30;
	private static final int CATEGORY_DESCRIPTION_MAX      = 60;

	/**
	 * Used as the GridBag cell ipadx, not as a strut. It is computed per instance through Unit.get
	 * when the object is created.
	 */
	private int   HORIZ_STRUCT_WIDTH = Unit.get(3);  // Horiz struts width 

	//-------------------------------------------------------------------------
	// Listeners
	//
	private HelpButtonActionListener       helpButtonActionListener = null;
	/**
	 * Created on first use by getFieldDocumentListener, and shared by every field that takes it
	 * (only the description field here).
	 */
	private FieldDocumentListener          fieldDocumentListener    = null;
	/**
	 * Kept in a field because it is added to this panel's hierarchy listeners and is bound to the
	 * short name field.
	 */
	private SetDefaultFocusListener        equipmentCategoryInputDefaultFocusListener = null;

	//-------------------------------------------------------------------------
	// GUI Components
	//
	private FormFieldPanel componentPanel  = null;
	/**
	 * Each pane holds a text field, a fixed-width strut and a tick alert in a zero-gap FlowLayout,
	 * so the whole group fills a single grid cell.
	 */
	private FormFieldPanel shortNamePane   = null;
	private FormFieldPanel longNamePane    = null;
	private FormHelpButton helpBtnEquipmentCategoryInput = null;
	private FormHelpButton helpBtnEquipmentCategoryInputShortName = null;
	private FormHelpButton helpBtnEquipmentCategoryInputLongName = null;
	private FormHelpButton helpBtnEquipmentCategoryInputDescription = null;

	// Heading
	private FormFieldPanel headingPanel     = null;
	private Divider1Label  headingLine      = null;
	/**
	 * Created empty in buildEquipmentInputPanel, and this class never sets its text.
	 */
	protected FormHeader   equipmentCategoryInputHeadingLabel   = null;

	private FormStrongLabel equipmentCategoryInputIdLabel       = null;
	private FormStrongLabel equipmentCategoryInputShortNameLabel = null;
	private FormStrongLabel equipmentCategoryInputLongNameLabel = null;
	private FormStrongLabel equipmentCategoryInputDescriptionLabel = null;

	// Value fields
	protected FormLabel    equipmentCategoryInputId          = null;
	/**
	 * Protected, like the id label and heading, so code outside this class can reach it directly.
	 * It is also the field that the default focus listener targets.
	 */
	protected FormText     equipmentCategoryInputShortNameText    = null;
	private FormText       equipmentCategoryInputLongNameText      = null;
	private FormText       equipmentCategoryInputDescriptionText     = null;
	/**
	 * Shown by validateRequiredEquipmentCategoryFields when the matching name is blank. Hidden
	 * again on the next edit of that field or by clearAllFields.
	 */
	private TickAlertLabel shortNameAlert                    = null;
	private TickAlertLabel longNameAlert                     = null;

	//  Support components
	private HelpPane equipmentCategoryHelpGlassPanel  = null;   
	/**
	 * Owned by the enclosing equipment panel. This class only enables it, in setChangedData, and
	 * never disables it.
	 */
	private FormButton     saveEditCategoryBtn              = null;

	//-------------------------------------------------------------------------
	/**
	 * Public constructor.
	 * 
	 * @param equipmentCategoryHelpGlassPanel Glass panel used to display help.
	 * @param saveEditCategoryBtn Save edit button on the Equipment Panel.
	 */
	public EquipmentCategoryInputPanel(HelpPane equipmentCategoryHelpGlassPanel, 
	                                   FormButton saveEditCategoryBtn) {

		super();

		// The layout must be set before buildEquipmentInputPanel adds the heading and fields
		// panels with GBLHelper constraints.
		setLayout(new GridBagLayout());

		this.equipmentCategoryHelpGlassPanel = equipmentCategoryHelpGlassPanel;
		this.saveEditCategoryBtn = saveEditCategoryBtn;

		// The listeners installed here read equipmentCategoryHelpGlassPanel and
		// saveEditCategoryBtn only when they fire later, but both are assigned above, so the build
		// runs last.
		buildEquipmentInputPanel();
	}


	//-------------------------------------------------------------------------
	/**
	 * Build the equipment input form.
	 *
	 */
	private void buildEquipmentInputPanel() {

		// Fields panel
		componentPanel = new FormFieldPanel(new GridBagLayout());
		// The rounded border wraps only the fields panel, not the heading, which sits above it in
		// this panel's grid.
		componentPanel.setBorder(
				new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), 
						Unit.get(10), Unit.get(10), null));

		// Heading panel
		equipmentCategoryInputHeadingLabel = new FormHeader();
		headingLine  = new Divider1Label();
		helpBtnEquipmentCategoryInput = new FormHelpButton();
		helpBtnEquipmentCategoryInput.setName(HELP_BTN_EQUIPMENT_CATEGORY_INPUT_NAME);
		// All four help buttons share one listener instance, which tells them apart by the name
		// set on the line above.
		helpBtnEquipmentCategoryInput.addActionListener(getHelpButtonActionListener());

		headingPanel  = new FormFieldPanel(new BorderLayout());
		// BorderLayout puts the title at the left and the help button at the right, and the
		// divider line stretches across the space between them.
		headingPanel.add(equipmentCategoryInputHeadingLabel, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnEquipmentCategoryInput, BorderLayout.EAST);

		// Layout components
		// Id
		equipmentCategoryInputIdLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString("servicesPanel.equipment.categoryIdLabel"));
		// The id is display-only (a label, greyed). Its text comes from populateAllFields or
		// setNewCategoryId and is read back in bundleEquipmentCateoryFields.
		equipmentCategoryInputId = new FormLabel();
		equipmentCategoryInputId.setForeground(Color.GRAY);

		// Short Name
		equipmentCategoryInputShortNameLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString("servicesPanel.equipment.categoryShortNameLabel"));
		equipmentCategoryInputShortNameText = new FormText(CATEGORY_SHORT_NAME_PREF,
		                                         CATEGORY_SHORT_NAME_MAX);
		// The short and long names each get their own listener class because each must hide its
		// own alert. The description uses the shared FieldDocumentListener, which has no alert to
		// hide.
		equipmentCategoryInputShortNameText.getDocument().addDocumentListener(new ShortNameDocumentListener());
		
		equipmentCategoryInputDefaultFocusListener = new 
				SetDefaultFocusListener(equipmentCategoryInputShortNameText);
		// Registered on this panel's hierarchy events rather than on the field itself, with the
		// short name field as the component it is given.
		addHierarchyListener(equipmentCategoryInputDefaultFocusListener);
		
		shortNameAlert = new TickAlertLabel();
		// Zero horizontal and vertical gaps keep the field, the Config gap strut and the alert
		// packed together, with no extra spacing inside the cell.
		shortNamePane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)shortNamePane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)shortNamePane.getLayout()).setVgap(Unit.get(0));
		shortNamePane.add(equipmentCategoryInputShortNameText );
		shortNamePane.add(Box.createHorizontalStrut(Config
				.GENERIC_FIELD_LABELS_GAP));
		shortNamePane.add(shortNameAlert);

		helpBtnEquipmentCategoryInputShortName = new FormHelpButton();
		helpBtnEquipmentCategoryInputShortName.setName(HELP_BTN_EQUIPMENT_CATEGORY_INPUT_SHORT_NAME);
		helpBtnEquipmentCategoryInputShortName.addActionListener(getHelpButtonActionListener());

		// Long Name
		equipmentCategoryInputLongNameLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString("servicesPanel.equipment.categoryLongNameLabel"));
		equipmentCategoryInputLongNameText  = new FormText(CATEGORY_LONG_NAME_PREF,
		                                         CATEGORY_LONG_NAME_MAX);
		equipmentCategoryInputLongNameText.getDocument().addDocumentListener(new LongNameDocumentListener());
		longNameAlert = new TickAlertLabel();
		longNamePane = new FormFieldPanel(new FlowLayout());
		((FlowLayout)longNamePane.getLayout()).setHgap(Unit.get(0));
		((FlowLayout)longNamePane.getLayout()).setVgap(Unit.get(0));
		longNamePane.add(equipmentCategoryInputLongNameText );
		longNamePane.add(Box.createHorizontalStrut(Config
				.GENERIC_FIELD_LABELS_GAP));
		longNamePane.add(longNameAlert);


		helpBtnEquipmentCategoryInputLongName = new FormHelpButton();
		helpBtnEquipmentCategoryInputLongName.setName(HELP_BTN_EQUIPMENT_CATEGORY_INPUT_LONG_NAME);
		helpBtnEquipmentCategoryInputLongName.addActionListener(getHelpButtonActionListener());

		// Description
		equipmentCategoryInputDescriptionLabel = new FormStrongLabel(JeylaStudio
				.getResourceBundle().getString("servicesPanel.equipment.categoryDescriptionLabel"));
		equipmentCategoryInputDescriptionText = new FormText(CATEGORY_DESCRIPTION_PREF,
		                                         CATEGORY_DESCRIPTION_MAX);
		// The description is optional, so it has no alert. Its edits only mark the form as
		// changed.
		equipmentCategoryInputDescriptionText.getDocument().addDocumentListener(getFieldDocumentListener());
		helpBtnEquipmentCategoryInputDescription = new FormHelpButton();
		helpBtnEquipmentCategoryInputDescription.setName(HELP_BTN_EQUIPMENT_CATEGORY_INPUT_DESCRIPTION_NAME);
		helpBtnEquipmentCategoryInputDescription.addActionListener(getHelpButtonActionListener());

		// Build component panel
		GBLHelper helper =
				new GBLHelper(EQUIPMENT_CATEGORY_INPUT_LAYOUT_COLUMNS);
		// Each cell gets top inset only, of Unit.get(5), which spaces the rows vertically while
		// the ipadx below widens each cell.
		helper.setCellInset(new Insets(Unit.get(5),
				Unit.get(0),
				Unit.get(0),
				Unit.get(0)));
		helper.setCellIpadx(HORIZ_STRUCT_WIDTH);
		helper.setCellWeightyThisRow100();
		helper.setCellWeightxThisColumn100();
		helper.setCellFillNone();

		// Labels are right-aligned against their fields and values are left-aligned, so the labels
		// and fields meet at the column boundary.
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(equipmentCategoryInputIdLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(equipmentCategoryInputId, helper);

		helper.advanceRow();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(equipmentCategoryInputShortNameLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(shortNamePane, helper);
		helper.advanceColumn();
		// The help-button column gets no horizontal weight, so extra width goes to the label and
		// field columns and the buttons stay at the right edge.
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnEquipmentCategoryInputShortName, helper);

		helper.advanceRow();
		// Weight is turned back on at the start of each row because the previous row's help-button
		// cell switched it off.
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(equipmentCategoryInputLongNameLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(longNamePane, helper);
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnEquipmentCategoryInputLongName, helper);

		helper.advanceRow();
		helper.setCellWeightxThisColumn100();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(equipmentCategoryInputDescriptionLabel, helper);
		helper.advanceColumn();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_START);
		componentPanel.add(equipmentCategoryInputDescriptionText, helper);
		helper.advanceColumn();
		helper.setCellWeightxNone();
		helper.setCellAnchorAlignment(GridBagConstraints.LINE_END);
		componentPanel.add(helpBtnEquipmentCategoryInputDescription, helper);

		// Add vertical struts
		helper.advanceRow();
		// Four rows of 1-pixel vertical struts are added below the description row, using the same
		// helper settings as the cells above.
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);
		helper.advanceRow();
		componentPanel.add(Box.createVerticalStrut(1), helper);

		// Add panels to this panel
		GBLHelper helper2 = new GBLHelper(1);
		// A one-column grid stacks the heading panel above the fields panel, with Unit.get(5)
		// insets on all sides.
		helper2.setCellInset(new Insets(Unit.get(5),
				Unit.get(5),
				Unit.get(5),
				Unit.get(5)));
		helper2.setCellWidthCount(0);
		// The heading stretches only horizontally and is placed with width count 0. The settings
		// change before the second add.
		helper2.setCellFillHorizontal();

		add(headingPanel, helper2);
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		// With fill both and full weights, the fields panel takes all the remaining space, while
		// the heading keeps its preferred height.
		helper2.setCellWeightxWeightyBoth100();
		add(componentPanel, helper2);
	}

	//-------------------------------------------------------------------------
	/**
	 * Populate all component fields.
	 * 
	 *@param element The Equipment Category item selected in the sliding list.
	 */
	public void populateAllFields(EquipmentCategorySlidingListImp element) {

		// Each setText replaces the field's document content. When the text differs, this reaches
		// the document listeners, so populating can call setChangedData and enable the save
		// button.
		equipmentCategoryInputId.setText(element.getCategoryId());
		equipmentCategoryInputShortNameText.setText(element.getShortName());
		equipmentCategoryInputLongNameText.setText(element.getLongName());
		equipmentCategoryInputDescriptionText.setText(element.getDescription());
	}

	//-------------------------------------------------------------------------
	/**
	 * Clear all component fields.
	 * 
	 */
	public void clearAllFields() {

		// A null argument clears each text component. A field that was already empty fires no
		// document event.
		equipmentCategoryInputId.setText(null);
		equipmentCategoryInputShortNameText.setText(null);
		equipmentCategoryInputLongNameText.setText(null);
		equipmentCategoryInputDescriptionText.setText(null);
		// Alerts are hidden explicitly because an already-empty name field fires no document
		// event, so its listener would not hide a visible alert.
		clearAllAlerts();
	}

	//-------------------------------------------------------------------------
	/**
	 * Populate category Id new field.
	 * 
	 */
	public void setNewCategoryId() {

		// A random version-4 UUID string, 36 characters in the 8-4-4-4-12 hyphenated hex form. It
		// is shown in the id label, and bundleEquipmentCateoryFields reads it from there.
		equipmentCategoryInputId.setText(UUID.randomUUID().toString());
	}

	//-------------------------------------------------------------------------
	/**
	 * Create an Equipment Category from the input fields.
	 * 
	 * @return The Equipment Category class for persistence.
	 */
	public EquipmentCategory bundleEquipmentCateoryFields() {

                EquipmentCategory category = new EquipmentCategory();

		// The id is taken from the label as it stands, so it is whatever populateAllFields or
		// setNewCategoryId last put there.
		category.setCategoryId(equipmentCategoryInputId.getText());
		// The short name is trimmed and then upper-cased in the default locale, so "  ab " becomes
		// "AB". The long name and description are only trimmed, with case kept.
		category.setShortName(equipmentCategoryInputShortNameText.getText().trim().toUpperCase());
		category.setLongName(equipmentCategoryInputLongNameText.getText().trim());
		category.setDescription(equipmentCategoryInputDescriptionText.getText().trim());

		return category;
	}	

	//-------------------------------------------------------------------------
	/**
	 * Validate Equipment Category input fields.
	 * 
	 * @return True if all required fields are filled in.
	 */
	public boolean validateRequiredEquipmentCategoryFields() {

		// Each blank required field adds one line to this builder, and any text in it means
		// validation fails.
		StringBuilder errorList = new StringBuilder("");

		// Trimming first means whitespace-only input counts as empty. Comparing ignoring case
		// against the empty string is the same as an emptiness check.
		if (equipmentCategoryInputShortNameText.getText().trim().equalsIgnoreCase("")) {
			errorList.append(Character.toChars(0x2022));
			errorList.append(" ");
			// The label text is reused as the field name in the message, with every colon removed,
			// so a label "Short Name:" yields the line marker, a space, "Short Name" and a
			// newline.
			errorList.append(equipmentCategoryInputShortNameLabel.getText().replace(":", ""));
			errorList.append("\n");
			shortNameAlert.showAlert();
		}
		if (equipmentCategoryInputLongNameText.getText().trim().equalsIgnoreCase("")) {
			errorList.append(Character.toChars(0x2022));
			errorList.append(" ");
			errorList.append(equipmentCategoryInputLongNameLabel.getText().replace(":", ""));
			errorList.append("\n");
			longNameAlert.showAlert();
		}

		// If both names are blank, both alerts are already showing and two lines are appended
		// after the formatted message header, in short-then-long order.
		if (errorList.length() > 0) {
			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane())
			.showShadingGlassPane();

			// The dialog offers a single button, taken from the "studiojey.ok" resource.
			List<String> btns = new ArrayList<String>();
			btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

			// The message is the validateFields template with the category resource substituted by
			// MessageFormat, followed directly by the collected lines.
			FormDialog dialog = new FormDialog(
					JeylaStudio
					.getResourceBundle()
					.getString("servicesPanel.validateFields.frame"),
					MessageFormat
					.format(JeylaStudio
							.getResourceBundle()
							.getString("servicesPanel.validateFields.message"),
							JeylaStudio
							.getResourceBundle()
							.getString("servicesPanel.category"))
							+ errorList.toString(), ImageLoader
							.getIcon("infoIcon.svg"), btns, true, false);
			// The main frame's glass pane is cast to MainGlassPane, shaded before the dialog is
			// shown, and hidden after setVisible returns.
			dialog.setVisible(true);

			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
			// The alerts stay visible after the dialog closes, until the user edits the matching
			// field or clearAllFields runs.
			return false;
		}
		return true;
	}

	//-------------------------------------------------------------------------
	/**
	 * Clear short and long name alerts.
	 * 
	 */
	private void clearAllAlerts() {

		// Only the two name alerts exist, and this hides both.
		shortNameAlert.setVisible(false);
		longNameAlert.setVisible(false);
	}

	//-------------------------------------------------------------------------
	/**
	 * Capture fields/items that were added or changed.
	 * 
	 */
	protected void setChangedData() {
		// The flag is static on ServicesContentPanel, so it is shared beyond this panel instance.
		// Every document listener in this class ends up here on each insert or remove.
		ServicesContentPanel.setChangedDataExists(true);
		saveEditCategoryBtn.setEnabled(true);
	}


	//==========================================================================
	// Listeners - getters
	//------------------------------------------------------------------------- 
	private HelpButtonActionListener getHelpButtonActionListener() {
		// Lazy creation makes every help button share one instance, whichever button asks first.
		if (helpButtonActionListener == null) {
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}

	//------------------------------------------------------------------------- 
	private FieldDocumentListener getFieldDocumentListener() {
		// Only the description field calls this, so the one instance serves that field alone.
		if (fieldDocumentListener == null) {
			fieldDocumentListener = new FieldDocumentListener();
		}
		return fieldDocumentListener;
	}



	//==========================================================================
	// Listeners - inner classes
	//-------------------------------------------------------------------------
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The button's component name is the switch key, so this depends on the setName calls
			// in buildEquipmentInputPanel. A source with a null name would make the String switch
			// throw NullPointerException.
			String component = ((JComponent) e.getSource()).getName();
			
			switch (component) {

			// The numbers passed to the help pane select the help content. The heading button
			// picks one of two values by screen and shows nothing on any other screen.
			case HELP_BTN_EQUIPMENT_CATEGORY_INPUT_NAME:
				JeylaStudio.getLogger().info("Showing equipment - category input help.");
				// Screen 3 is the new input card, screen 4 the edit input card
				if (ServicesContentPanel.getCurrentScreen() == 3) {
					equipmentCategoryHelpGlassPanel.setVisible(true, 27,                       
							JeylaStudio.getMainFrame().getFocusOwner());
				} else if (ServicesContentPanel.getCurrentScreen() == 4) {
					equipmentCategoryHelpGlassPanel.setVisible(true, 28,                   
							JeylaStudio.getMainFrame().getFocusOwner());
				} 
				break;
			// Each field help button always passes the same number, whatever the current screen.
			// The current focus owner is passed along with it.
			case HELP_BTN_EQUIPMENT_CATEGORY_INPUT_SHORT_NAME:
				JeylaStudio.getLogger().info("Showing equipment - category short name field help.");
				equipmentCategoryHelpGlassPanel.setVisible(true, 29,                       
						JeylaStudio.getMainFrame().getFocusOwner());
				break;
			case HELP_BTN_EQUIPMENT_CATEGORY_INPUT_LONG_NAME:
				JeylaStudio.getLogger().info("Showing equipment - category long name field help.");
				equipmentCategoryHelpGlassPanel.setVisible(true, 30,                       
						JeylaStudio.getMainFrame().getFocusOwner());
				break;
			case HELP_BTN_EQUIPMENT_CATEGORY_INPUT_DESCRIPTION_NAME:
				JeylaStudio.getLogger().info("Showing services - category description field help.");
				equipmentCategoryHelpGlassPanel.setVisible(true, 31,                       
						JeylaStudio.getMainFrame().getFocusOwner());
				break;
			// Any other component name is ignored, and no help is shown.
			default:
			}		
		}
	}

	//-------------------------------------------------------------------------
	protected class ShortNameDocumentListener implements DocumentListener {
		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
			// Any character typed or pasted marks the data as changed and hides the short name
			// alert, even when the result is still blank.
			setChangedData();
			shortNameAlert.setVisible(false);
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent e) {
			setChangedData();
			shortNameAlert.setVisible(false);
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			// Do nothing.  Never invoked by plain text fields.
		}
	}
	
	//-------------------------------------------------------------------------
	protected class LongNameDocumentListener implements DocumentListener {
		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
			// This mirrors the short name listener, but clears the long name alert.
			setChangedData();
			longNameAlert.setVisible(false);
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent e) {
			setChangedData();
			longNameAlert.setVisible(false);
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			// Do nothing.  Never invoked by plain text fields.
		}
	}	
	

	//-------------------------------------------------------------------------
	private class FieldDocumentListener implements DocumentListener {
		
		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
			// Inserts and removals both go through processFieldChange. changedUpdate does nothing.
			processFieldChange();
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent e) {
			processFieldChange();
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			// Do nothing.  Never invoked by plain text fields.
			
		}

		/**
		 * Process equipment input changes.
		 */
		private void processFieldChange() {
			// This is the only step for the description field. It has no alert to reset.
			setChangedData();
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * Release all resources for GC.
	 * 
	 */
	public void cleanUp() {

		// The nested panels are emptied first and then this panel itself. Listeners stay
		// registered on the components that were removed.
		headingPanel.removeAll();
		shortNamePane.removeAll();
		longNamePane.removeAll();
		componentPanel.removeAll();
		removeAll();
	}
}
