package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffNote;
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
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel used to AddEdit notes
 * 
 *
 */
public class StaffNoteInputPanel extends JPanel {

  /**
   * Number of columns for the input panel
   */
  private static final int STAFF_NOTE_INPUT_COLUMNS = 3;

  /**
   * For the subject
   */
  private static final int SUBJECT_MAX = 25;
  private static final int SUBJECT_PREF = 15;

  /**
   * DocumentListener used to detect a change to a field's value
   */
  private FieldDocumentListener fieldDocumentListener = null;

  /**
   * SetDefaultFocusListener is used to set default component focus to the subject field textfield
   */
  private SetDefaultFocusListener staffNoteInputSetDefaultFocusListener = null;

  /**
   * ItemListener object for the importance combo box
   */
  private ComboBoxItemListener comboBoxItemListener = null;

  /**
   * Labels used to describe note fields
   */
  private FormStrongLabel subjectInputLabel = null; // Subject field
  private FormStrongLabel importanceInputLabel = null; // Importance field
  
  /**
   * JLabel used for setting the generated UUID for the Staff Note
   */
  private FormLabel staffNoteId = null;

  /**
   * Combo box to display a note importance
   */
  private FormComboBox importanceComboBox = null;
  
  /**
   * Input fields used for display and editting
   */
  private FormText subjectText = null;
  private JTextArea noteContent = null;

  /**
   * Scollpane to surround the note content TextArea
   */
  private JScrollPane noteContentScrollPane = null;

  /**
   * Panels to surround a series of field labels and values
   */
  private RoundedHeadingContainer noteContentContainer = null;

  /**
   * Border for panel used to display a border around the component
   */
  private RoundedBorder panelBorder = null;

  /**
   * Field used for displaying a caption on the panel when adding a new staff note
   */
  private String addTitle = null;
  
  /**
   * Field used for displaying a caption on the panel when editing a staff note
   */
  private String editTitle = null;

  /**
   * Saved Reference to StaffContentPanel save/edit button to enable it when a field value change is detected
   */
  private JButton saveEditBtn = null;

  /**
   * saveEditBtn must not be null. Field edits enable it, and populateFields and clearFields
   * disable it. The border starts with the edit title until changePanelBorderAddTitle is called.
   */
  public StaffNoteInputPanel(JButton saveEditBtn) {
    setOpaque(false);
    // Init panel's layout
    setLayout(new GridBagLayout());

    // Init save/edit button reference
    this.saveEditBtn = saveEditBtn;

    // Init border/title
    addTitle = JeylaStudio.getResourceBundle().getString("staff.label.notesAddContentAreaTitle");
    editTitle = JeylaStudio.getResourceBundle().getString("staff.label.notesEditContentAreaTitle");
    panelBorder = new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2), Unit.get(20), Unit.get(10), editTitle);
    setBorder(panelBorder);

    // Setup panel
    buildStaffNoteInputPanel();
  }

  /**
   * Assemble panel
   */
  private void buildStaffNoteInputPanel() {

    // Init staff note ID which will contain the generated UUID
    // value of the Note that is being used.
    // This will not be displayed on the panel.
    staffNoteId = new FormLabel();

    // Subject
    subjectInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.label.noteSubject"));
    // Init subject textfield
    subjectText = new FormText(SUBJECT_PREF, SUBJECT_MAX);
    // The subject and content documents share the single listener from getFieldDocumentListener.
    subjectText.getDocument().addDocumentListener(getFieldDocumentListener());
    staffNoteInputSetDefaultFocusListener = new SetDefaultFocusListener(subjectText);
    addHierarchyListener(staffNoteInputSetDefaultFocusListener);
    

    // Importance
    importanceInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("staff.label.noteImportance"));
    // Init importance combo box
    String[] importanceComboItems = {JeylaStudio.getResourceBundle().getString("staff.label.noteImportance1"), JeylaStudio.getResourceBundle().getString("staff.label.noteImportance2"), JeylaStudio.getResourceBundle().getString("staff.label.noteImportance3")};
    // Item order matters: populateFields maps importance 1, 2 and 3 to indices 0, 1 and 2.
    // bundlePanelFields maps back by comparing the selected text with the same bundle keys.
    importanceComboBox = new FormComboBox(importanceComboItems);
    importanceComboBox.addItemListener(getComboBoxItemListener());

    // Note content text area
    noteContent = new JTextArea();
    noteContent.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
    noteContent.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
    noteContent.setLineWrap(true);
    noteContent.setWrapStyleWord(true);
    noteContent.getDocument().addDocumentListener(getFieldDocumentListener());
    noteContent.setEditable(true);
    // The viewport gets no border; the 5 unit padding sits on the text area itself.
    EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
    noteContent.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
    // Setup content scrollpane
    noteContentScrollPane = new JScrollPane(noteContent);
    noteContentScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1))); // Set main border
    noteContentScrollPane.setViewportBorder(empty); // Text area's border
    // This is only a starting size. The container is added with fill both and full vertical
    // weight, so it grows with the panel.
    noteContentScrollPane.setPreferredSize(new Dimension(Unit.get(250), Unit.get(50)));

    noteContentContainer = new RoundedHeadingContainer(noteContentScrollPane, JeylaStudio.getResourceBundle().getString("staff.label.notesContentAreaTitle"));
    noteContentContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
    noteContentContainer.setStartGradientColour(Color.LIGHT_GRAY);

    // Assemble panel
    // Init GridBagLayoutHelper for the panel
    GBLHelper helper = new GBLHelper(STAFF_NOTE_INPUT_COLUMNS);
    // Add subject label
    helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
    add(subjectInputLabel, helper);
    // Add subject text
    helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    helper.advanceColumn();
    add(subjectText, helper);
    // Spacing (filler)
    helper.advanceColumn();
    // The third column is a filler that takes all extra width, which keeps the label and subject
    // field at their preferred widths on the left.
    helper.setCellWeightxThisColumn100();
    helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    add(Box.createHorizontalStrut(1), helper);
    // Add importance label
    helper.advanceRow();
    // The weight is reset so the importance row does not inherit the filler's horizontal weight.
    helper.setCellWeightxNone();
    helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
    add(importanceInputLabel, helper);
    helper.advanceColumn();
    // Add  importance input combo box
    helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
    add(importanceComboBox, helper);
 
    // Content area
    // Reset weight x/y and anchor, set fill to both, set width/height appropriately, and set insets
    helper.advanceRow();
    helper.setCellWeightxWeightyNone();
    helper.setCellAnchorAlignmentReset();
    helper.setCellFillBoth();
    helper.setCellWidthCount(0);
    helper.setCellHeightCount(0);
    helper.setCellWeightyThisRow100();
    helper.setCellInset(new Insets(Unit.get(8), Unit.get(0), Unit.get(0), Unit.get(0)));
    add(noteContentContainer, helper);
  }

  /**
   * Populate panel fields from StaffNote object
   * 
   * @param StaffNote
   */
  public void populateFields(StaffNote note) {
    // note must not be null. The setText and setSelectedIndex calls below fire the field
    // listeners, which mark data as changed and enable the button.
    staffNoteId.setText(note.getStaffNoteId());
    subjectText.setText(note.getSubject());
    noteContent.setText(note.getContent());
    // Importance 1 selects index 0 and 2 selects index 1. Every other value, including 3 and 0,
    // selects index 2.
    if (note.getImportance() == 1) {
      importanceComboBox.setSelectedIndex(0);
    } else if (note.getImportance() == 2) {
      importanceComboBox.setSelectedIndex(1);
    } else {
      importanceComboBox.setSelectedIndex(2);
    }

    // This must come after the field updates above, whose listeners set the changed flag and
    // enable the button. Otherwise a freshly loaded note would look edited.
    StaffContentPanel.setChangedDataExists(false);
    saveEditBtn.setEnabled(false);
  }

  /**
   * Clear all the field values
   */
  public void clearFields() {
    // The id is cleared too, so setNewStaffNoteId must be called before a new note is bundled.
    staffNoteId.setText(null);
    subjectText.setText(null);
    noteContent.setText(null);
    // A cleared form defaults to the second importance item, which maps to importance 2.
    importanceComboBox.setSelectedIndex(1);
    // The reset comes last for the same reason as in populateFields: clearing the fields fires the
    // change listeners.
    StaffContentPanel.setChangedDataExists(false);
    saveEditBtn.setEnabled(false);
    
  }

  /**
   * Set a new UUID for the JLabel staffNoteId
   */
  public void setNewStaffNoteId() {
    staffNoteId.setText((UUID.randomUUID()).toString());
  }
  
  /**
   * Bundle the field values into a StaffNote and return it
   * 
   * @return StaffNote
   */
  public StaffNote bundlePanelFields() {
    StaffNote note = new StaffNote();
    // The id is whatever the hidden label holds. After clearFields it stays cleared until
    // setNewStaffNoteId runs.
    note.setStaffNoteId(staffNoteId.getText());
    note.setSubject(subjectText.getText().trim());
    note.setContent(noteContent.getText().trim());
    // The displayed text is matched against the bundle strings. Anything that matches neither of
    // the first two is stored as 3.
    if (((String)importanceComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString("staff.label.noteImportance1"))) {
      note.setImportance((short)1);
    } else if (((String)importanceComboBox.getSelectedItem()).equals(JeylaStudio.getResourceBundle().getString("staff.label.noteImportance2"))) {
      note.setImportance((short)2);
    } else {
      note.setImportance((short)3);
    }
    
    return note;

  }

  /**
   * Validate staff note subject is not empty
   * 
   * @return boolean: true if the subject field is not empty else false
   */
  public boolean validateRequiredNoteFields() {
    // A subject made only of whitespace counts as empty, because it is trimmed before the check.
    if (subjectText.getText().trim().equalsIgnoreCase("")) {
      // The message lists the subject label text with its colons removed, ending in a newline.
      String errorMsg = String.valueOf(Character.toChars(8226)) + " "
                        + subjectInputLabel.getText().replace(":", "") + "\n";
      ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
      List<String> btns = new ArrayList<String>();
      btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
      FormDialog dialog =
          new FormDialog(JeylaStudio.getResourceBundle().getString("staff.failValidate.frame"),
                     JeylaStudio.getResourceBundle().getString("staff.failValidate.noteMessage")
                         + errorMsg,
                         ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
      dialog.setVisible(true);
      ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
      // On false the caller should not save. The dialog has already told the user which field is
      // missing.
      return false;
    }
    return true;
  }

  /**
   * Call requestfocusinwindow in the subject textfield
   */
  public void requestFocusInSubjectField() {
    // The boolean result is ignored. The request may not take effect if the field is not yet
    // showing.
    subjectText.requestFocusInWindow();
  }

  /**
   * Change the panel border title to addTitle
   */
  public void changePanelBorderAddTitle() {
    // Change the title
    panelBorder.setTitle(addTitle);
    // Validate this panel so the title change is visible
    validate();
  }

  /**
   * Change the panel border title to editTitle
   */
  public void changePanelBorderEditTitle() {
    // Change the title
    panelBorder.setTitle(editTitle);
    // Validate this panel so the title change is visible
    validate();
  }

  /**
   * Get the DocumentListener assigned to all editable JTextComponents on this panel
   * 
   * @return FieldDocumentListener
   */
  private FieldDocumentListener getFieldDocumentListener() {
    // The listener is created lazily once, so both documents share one instance.
    if (fieldDocumentListener == null) {
      fieldDocumentListener = new FieldDocumentListener();
    }
    return fieldDocumentListener;
  }
  
  /**
   * Get the comboBoxItemListener assigned to importanceComboBox
   * 
   * @return ComboBoxItemListener
   */
  private ComboBoxItemListener getComboBoxItemListener() {
    if (comboBoxItemListener == null) {
      comboBoxItemListener = new ComboBoxItemListener();
    }
    return comboBoxItemListener;
  }

  /**
   * DocumentListener to detect a change to any of the staff's fields
   * Sets changeDataExists in StaffContentPanel to true
   * Enables the Save/Edit button in StaffContentPanel
   */
  private class FieldDocumentListener implements DocumentListener {

    public void insertUpdate(DocumentEvent e) {
      processFieldChange();
    }

    public void removeUpdate(DocumentEvent e) {
      processFieldChange();
    }

    /**
     * Plain text documents report no attribute changes, so only insertions and removals count as
     * edits.
     */
    public void changedUpdate(DocumentEvent e) {
      // Shouldn't ever use for a textfield
    }

    /**
     * Process any change in any field's value
     * In this implementation will set changeDataExists to true
     * in StaffContentPanel and enable the save/edit button
     */
    private void processFieldChange() {
      // Programmatic setText calls reach here as well as user typing.
      StaffContentPanel.setChangedDataExists(true);
      //Enable save button
      saveEditBtn.setEnabled(true);
    }
  }
  
  /**
   * ItemListener for comboboxes
   * Sets changeDataExists in StaffContentPanel to true
   * Enables the Save button in StaffContentPanel
   */
  private class ComboBoxItemListener implements ItemListener {
    
    /**
     * A selection change fires DESELECTED for the old item and SELECTED for the new one. Handling
     * only SELECTED runs the update once per change. Reselecting the current item fires nothing.
     */
    public void itemStateChanged(ItemEvent evt) {
      // If state has changed. Ignores deselection of an item.
      if (evt.getStateChange() == ItemEvent.SELECTED) 
      {
        StaffContentPanel.setChangedDataExists(true);
        // Enable Save/Edit button
        saveEditBtn.setEnabled(true);
      }
    }
  }
  
  /**
   * Used for cleaning up this panel
   */
  public void cleanUp()
  {
    // The container's children are removed first, then this panel's own children. The listeners
    // stay attached to the fields.
    noteContentContainer.removeAll();
    removeAll();
  }
}
