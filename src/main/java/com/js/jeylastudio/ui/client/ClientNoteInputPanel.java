/*
 * Builds the form for adding or editing a client note: subject field, importance combo, alert
 * switch and a scrolling content area, laid out on a three-column grid inside a titled rounded
 * border. populateFields loads a ClientNote and clearFields resets the form. Both then clear the
 * shared changed-data flag on ClientContentPanel and disable the save button passed in. Typing in
 * the subject or content, choosing a new importance, or a switch change sets that flag and enables
 * the button through listeners. bundlePanelFields reads the form back into a new ClientNote, and
 * validateRequiredNoteFields rejects an empty subject with a dialog.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.ui.FormBinarySwitch;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.SetDefaultFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ClientNoteInputPanel extends JPanel {
	
	/**
	 * Grid columns: label, field and a filler column that takes spare width.
	 */
	private static final int CLIENT_NOTE_INPUT_COLUMNS = 3;
	private static final int SUBJECT_MAX = 25;
	private static final int SUBJECT_PREF = 15;
	
	private FieldDocumentListener fieldDocumentListener = null;
	private SetDefaultFocusListener clientNoteInputSetDefaultFocusListener = null;
	private ComboBoxItemListener comboBoxItemListener = null;
	private SwitchChangeListener switchChangeListener = null;
	
	private FormStrongLabel subjectInputLabel = null;
	private FormStrongLabel importanceInputLabel = null;
	private FormStrongLabel alertInputLabel = null;
	
	private FormBinarySwitch alertSwitch = null;
	
	private FormLabel clientNoteId = null;
	private FormComboBox importanceComboBox = null;
	private FormText subjectText = null;
	private JTextArea noteContent = null;
	private JScrollPane noteContentScrollPane = null;
	private RoundedHeadingContainer noteContentContainer = null;
	private RoundedBorder panelBorder = null;
	
	/**
	 * Titles swapped into the panel border by the two changePanelBorder methods. The border starts
	 * with the edit title.
	 */
	private String addTitle = null;
	private String editTitle = null;
	
	/**
	 * Supplied by the caller. This panel only enables or disables it to reflect whether there are
	 * unsaved edits.
	 */
	private FormButton saveEditBtn = null;
	
	public ClientNoteInputPanel(FormButton saveEditBtn) {
		super();
		setOpaque(false);
		setLayout(new GridBagLayout());
		this.saveEditBtn = saveEditBtn;
		
		// Initialize the border titles once for use in the methods below
		addTitle = JeylaStudio.getResourceBundle().getString("client.label.notesAddContentAreaTitle");
		editTitle = JeylaStudio.getResourceBundle().getString("client.label.notesEditContentAreaTitle");
		panelBorder = new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(20), Unit.get(10), editTitle);
		setBorder(panelBorder);
		
		buildClientNoteInputPanel();
	}
	
	private void buildClientNoteInputPanel() {
		subjectInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.noteSubject"));
		subjectText = new FormText(SUBJECT_PREF, SUBJECT_MAX);
		// The same listener instance is shared by the subject and content documents.
		subjectText.getDocument().addDocumentListener(getFieldDocumentListener());
		
		// Registered as a hierarchy listener on this panel, with the subject field as its target.
		clientNoteInputSetDefaultFocusListener = new SetDefaultFocusListener(subjectText);
		this.addHierarchyListener(clientNoteInputSetDefaultFocusListener);
		
		importanceInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.noteImportance"));
		String[] importanceComboItems = {JeylaStudio.getResourceBundle().getString("client.label.noteImportance1"),
				JeylaStudio.getResourceBundle().getString("client.label.noteImportance2"),
				JeylaStudio.getResourceBundle().getString("client.label.noteImportance3")};
		importanceComboBox = new FormComboBox(importanceComboItems);
		importanceComboBox.addItemListener(getComboBoxItemListener());
		// Holds the note id as label text. It is not added to the layout and is only read back by
		// bundlePanelFields.
		clientNoteId = new FormLabel();
		
		alertInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("client.label.noteAlert"));
		alertSwitch = new FormBinarySwitch(JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"), JeylaStudio.getResourceBundle().getString("studiojey.lowerOff"), Config.GENERIC_FONT_SIZE);
		alertSwitch.addChangeListener(getSwitchChangeListener());
		
		noteContent = new JTextArea();
		noteContent.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
		noteContent.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
		noteContent.setLineWrap(true);
		noteContent.setWrapStyleWord(true);
		noteContent.getDocument().addDocumentListener(getFieldDocumentListener());
		noteContent.setEditable(true);
		
		// Empty viewport border for the scroll pane
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		
		noteContent.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		noteContentScrollPane = new JScrollPane(noteContent);
		noteContentScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		noteContentScrollPane.setViewportBorder(empty);
		// Preferred size for the content area. The grid cell settings below let it grow beyond
		// this.
		noteContentScrollPane.setPreferredSize(new Dimension(Unit.get(250), Unit.get(50)));
		
		noteContentContainer = new RoundedHeadingContainer(noteContentScrollPane, JeylaStudio.getResourceBundle().getString("staff.label.notesContentAreaTitle"));
		noteContentContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE-1);
		noteContentContainer.setStartGradientColour(Color.LIGHT_GRAY);
		
		GBLHelper helper = new GBLHelper(CLIENT_NOTE_INPUT_COLUMNS);
		
		// Subject input label and field
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		add(subjectInputLabel, helper);
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		helper.advanceColumn();
		add(subjectText, helper);
		
		// Filler blank space
		helper.advanceColumn();
		// Gives the filler column the horizontal weight, so extra width goes there instead of to
		// the label and field columns.
		helper.setCellWeightxThisColumn100();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		add(Box.createHorizontalStrut(1), helper);
		
		// Importance input label and combo box
		helper.advanceRow();
		// Clears the weight again, because the helper is reused and later cells would otherwise
		// carry the filler's setting.
		helper.setCellWeightxNone();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		add(importanceInputLabel, helper);
		helper.advanceColumn();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		add(importanceComboBox, helper);
		
		// Alert is set input label and switch
		helper.advanceRow();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		add(alertInputLabel, helper);
		helper.advanceColumn();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		add(alertSwitch, helper);
		
		// Main note content container
		helper.advanceRow();
		helper.setCellWeightxWeightyNone();
		helper.setCellAnchorAlignmentReset();
		// The content container fills its cell both ways and takes the vertical weight, so it
		// grows with the panel.
		helper.setCellFillBoth();
		helper.setCellWidthCount(0);
		helper.setCellHeightCount(0);
		helper.setCellWeightyThisRow100();
		helper.setCellInset(new Insets(Unit.get(8), Unit.get(0), Unit.get(0), Unit.get(0)));
		add(noteContentContainer, helper);
	}
	
	public void populateFields(ClientNote note) {
		clientNoteId.setText(String.valueOf(note.getClientNoteId()));
		subjectText.setText(note.getSubject());
		noteContent.setText(note.getContent());
		// Importance 1 selects the first item and 2 the second. Any other value, including 3 or an
		// out-of-range number, selects the third.
		if(note.getImportance() == 1)
			importanceComboBox.setSelectedIndex(0);
		else if(note.getImportance() == 2)
			importanceComboBox.setSelectedIndex(1);
		else
			importanceComboBox.setSelectedIndex(2);
		
		// Exactly one of setValueOn or setValueOff is called, each with true.
		if(note.getAlert())
			alertSwitch.setValueOn(true);
		else
			alertSwitch.setValueOff(true);
		
		// This must come after the field updates, because setting the texts and changing the combo
		// index fire the listeners that mark data as changed and enable the save button.
		ClientContentPanel.setChangedDataExists(false);
		saveEditBtn.setEnabled(false);
	}
	
	public void clearFields() {
		// Null text empties each field. Importance resets to the second item and alert to off.
		clientNoteId.setText(null);
		subjectText.setText(null);
		noteContent.setText(null);
		importanceComboBox.setSelectedIndex(1);
		alertSwitch.setValueOff(true);
		
		ClientContentPanel.setChangedDataExists(false);
		saveEditBtn.setEnabled(false);
	}
	
	/**
	 * Gives a note being added a fresh random UUID string as its id. clearFields empties it again.
	 */
	public void setNewClientNoteId() {
		clientNoteId.setText(UUID.randomUUID().toString());
	}
	
	public ClientNote bundlePanelFields() {
		ClientNote note = new ClientNote();
		note.setClientNoteId(clientNoteId.getText());
		// Subject and content are trimmed, so leading and trailing whitespace is not stored.
		note.setSubject(subjectText.getText().trim());
		note.setContent(noteContent.getText().trim());
		
		// Matches the selected text against the same bundle strings that filled the combo.
		// Selecting the second item yields 2, and anything that matches neither of the first two
		// yields 3.
		if(((String)importanceComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString("client.label.noteImportance1")))
			note.setImportance((short)1);
		else if(((String)importanceComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString("client.label.noteImportance2")))
			note.setImportance((short)2);
		else
			note.setImportance((short)3);
		
		if(alertSwitch.isValueOn())
			note.setAlert(true);
		else
			note.setAlert(false);
		
		return note;
	}
	
	public boolean validateRequiredNoteFields() {
		boolean pass = true;
		
		// A subject made only of spaces trims to empty and fails.
		if(subjectText.getText().trim().equalsIgnoreCase("")) {
			// The label text with its colons removed names the missing field in the message.
			String errorMsg = subjectInputLabel.getText().replace(":", "") + "\n";

			((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
			List<String> btns = new ArrayList<String>();
			btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
			FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("client.failValidate.frame"), JeylaStudio.getResourceBundle().getString("client.failValidate.noteMessage") + errorMsg, ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
			dialog.setVisible(true);
			((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
			
			pass = false;
		}
		
		return pass;
	}
	
	public void requestFocusInSubjectField() {
		subjectText.requestFocusInWindow();
	}
	
	public void changePanelBorderAddTitle() {
		panelBorder.setTitle(addTitle);
		// Lays the panel out again after the border title changes.
		this.validate();
	}
	
	public void changePanelBorderEditTitle() {
		panelBorder.setTitle(editTitle);
		this.validate();
	}
	
	/**
	 * Created on first use and then reused.
	 */
	private FieldDocumentListener getFieldDocumentListener() {
		if(fieldDocumentListener == null)
			fieldDocumentListener = new FieldDocumentListener();
		return fieldDocumentListener;
	}
	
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
		public void changedUpdate(DocumentEvent e) {}
		
		private void processFieldChange() {
			ClientContentPanel.setChangedDataExists(true);
			saveEditBtn.setEnabled(true);
		}
	}
	
	private ComboBoxItemListener getComboBoxItemListener() {
		if(comboBoxItemListener == null)
			comboBoxItemListener = new ComboBoxItemListener();
		return comboBoxItemListener;
	}
	
	private class ComboBoxItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent evt) {
			// Ignores the DESELECTED event that comes with a change of selection, reacting only to
			// the newly selected item.
			if(evt.getStateChange() == ItemEvent.SELECTED) {
				ClientContentPanel.setChangedDataExists(true);
				saveEditBtn.setEnabled(true);
			}
		}
		
	}
	
	private SwitchChangeListener getSwitchChangeListener() {
		if(switchChangeListener == null)
			switchChangeListener = new SwitchChangeListener();
		return switchChangeListener;
	}
	
	private class SwitchChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Any property change from the switch counts as an edit, whatever its property name.
			ClientContentPanel.setChangedDataExists(true);
			saveEditBtn.setEnabled(true);
		}
	}
	
	public void cleanUp() {
		// Empties the content container first, then this panel.
		noteContentContainer.removeAll();
		removeAll();
	}
}
