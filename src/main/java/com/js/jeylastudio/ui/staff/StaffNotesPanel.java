/*
 * Shows one staff member's notes. A single-selection list sits on the left, and beside it a card
 * area switches between a read-only note view and an input form that serves both adding and
 * editing. populateFields loads the notes through GetStaffNotesDataSw, and from then on list
 * selection and one shared button listener drive the panel: they swap the visible card and the
 * button row between view, add and edit modes. Saved notes are offered to JeylaStudio's Tmq as
 * transactions and are written straight into the list model only when the offer succeeds. Before
 * leaving the input form, requestDisplayNotePanel consults StaffContentPanel's changed-data flag
 * and may ask the user to confirm. The static skipNoteIndexChange flag stops the selection
 * listener from asking again when that dialog restores the selection.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.StaffNote;
import com.js.jeylastudio.db.staff.DeleteStaffNoteSw;
import com.js.jeylastudio.db.staff.GetStaffNotesDataSw;
import com.js.jeylastudio.txnmsg.TxnEditStaffNote;
import com.js.jeylastudio.txnmsg.TxnNewStaffNote;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StaffNotesPanel extends DecoratedPanel {
  private static final int STAFF_NOTES_LAYOUT_COLUMNS = 3;

  /**
   * Each button is given one of these names, and StaffNotesButtonActionListener switches on
   * getName(), so a name here and its case label always change together.
   */
  private static final String NOTE_ADD_BTN_NAME = "noteAddBtn";
  private static final String NOTE_DELETE_BTN_NAME = "noteDeleteBtn";
  private static final String NOTE_EDIT_BTN_NAME = "noteEditBtn";
  private static final String NOTE_SAVE_EDIT_BTN_NAME = "saveEditBtn";
  private static final String NOTE_SAVE_ADD_BTN_NAME = "saveAddBtn";
  private static final String NOTE_CANCEL_BTN_NAME = "cancelBtn";

  /**
   * Card keys for cardPanel's CardLayout; the input card is reused for both add and edit, and only
   * the button row tells the two modes apart.
   */
  private static final String NOTE_SHOW_CARD = "noteShowCard";
  private static final String NOTE_INPUT_CARD = "noteInputCard";

  private final int NOTES_LIST_WIDTH = Unit.get(215);

  /**
   * Static, so it is shared by every instance. It is set just before a programmatic selection
   * change so that NotesListSelectionListener skips the unsaved-changes check once, and it is only
   * consumed when the new selection is not empty.
   */
  public static boolean skipNoteIndexChange = false;

  private StaffNotesButtonActionListener staffNotesButtonActionListener = null;
  private HelpButtonActionListener helpButtonActionListener = null;
  private ScrollToFieldFocusListener fieldFocusListener = null;
  private NotesListSelectionListener notesListSelectionListener = null;

  private FormFieldPanel staffNotesButtonsPanel = null;
  private FormFieldPanel cardPanel = null;
  private FormFieldPanel headingPanel = null;
  private Divider1Label headingLine = null;

  private StaffNoteShowPanel staffNoteShowPanel;
  private StaffNoteInputPanel staffNoteInputPanel = null;

  private JList notesList = null;
  private JScrollPane notesListScrollPane = null;
  private RoundedHeadingContainer notesListContainer = null;

  private FormHelpButton helpBtnStaffNotes = null;

  private FormButton noteAddBtn = null;
  private FormButton noteDeleteBtn = null;
  private FormButton noteEditBtn = null;
  private FormButton saveEditBtn = null;
  private FormButton saveAddBtn = null;
  private FormButton cancelBtn = null;

  private FormHeader staffNotesHeadingLabel = null;

  /**
   * Note currently on display or loaded for editing, and null while a new note is being added.
   * Save-edit copies its id and creation value onto the rebuilt note, and the unsaved-changes
   * dialog uses it to restore the selection.
   */
  private StaffNote showingNote = null;
  /**
   * Id of the staff member whose notes were last requested; it is stamped onto each new note
   * before that note is queued.
   */
  private String showingStaffId = "";

  private HelpPane staffNotesHelpGlassPanel = null;

  /**
   * The help pane is kept so the heading's help button can show it later; building happens at
   * once, so every field is non-null after construction.
   */
  public StaffNotesPanel(HelpPane staffNotesHelpGlassPanel) {
    super();
    this.setLayout(new GridBagLayout());
    this.staffNotesHelpGlassPanel = staffNotesHelpGlassPanel;
    buildStaffNotesPanel();
  }

  /**
   * Builds the heading row, the notes list, six buttons and the two note cards, then lays them out
   * with GBLHelper. Only the view-mode buttons are added to the button row later, by
   * displayNoteShowButtons.
   */
  private void buildStaffNotesPanel() {
    this.staffNotesHeadingLabel =
        new FormHeader(JeylaStudio.getResourceBundle().getString("staff.heading.staffNotes"));
    this.headingLine = new Divider1Label();
    this.helpBtnStaffNotes = new FormHelpButton();
    this.helpBtnStaffNotes.addActionListener(getHelpButtonActionListener());

    this.headingPanel = new FormFieldPanel(new BorderLayout());
    this.headingPanel.add(this.staffNotesHeadingLabel, BorderLayout.WEST);
    this.headingPanel.add(this.headingLine, BorderLayout.CENTER);
    this.headingPanel.add(this.helpBtnStaffNotes, BorderLayout.EAST);

    // Single selection matters because every populate method reads only getSelectedIndex().
    this.notesList = new JList();
    this.notesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.notesList.setCellRenderer(new StaffNotesListCellRenderer());
    this.notesList.addListSelectionListener(getNotesListSelectionListener());
    this.notesList.setVisibleRowCount(-1);
    EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
    this.notesList.setBorder(empty);
    this.notesList.addFocusListener(getScrollToFieldFocusListener());
    this.notesList.setFocusable(true);

    this.notesListScrollPane = new JScrollPane(this.notesList);
    // The preferred height is small; the list's real height comes from the row weight it is given
    // in the layout below.
    this.notesListScrollPane.setPreferredSize(new Dimension(NOTES_LIST_WIDTH, Unit.get(50)));
    this.notesListScrollPane.setBorder(
        new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
    this.notesListScrollPane.setViewportBorder(empty);
    // The same listener is registered for clicks and motion, so the list can be scrolled by
    // dragging.
    DragScrollListener dl = new DragScrollListener(this.notesList);
    this.notesList.addMouseListener(dl);
    this.notesList.addMouseMotionListener(dl);

    this.notesListContainer =
        new RoundedHeadingContainer(
            this.notesListScrollPane,
            JeylaStudio.getResourceBundle().getString("staff.label.notesListTitle"));
    this.notesListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
    this.notesListContainer.setStartGradientColour(Color.LIGHT_GRAY);

    this.staffNotesButtonsPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING));

    this.noteAddBtn =
        new FormButton(JeylaStudio.getResourceBundle().getString("staff.button.addNote"));
    this.noteAddBtn.setName(NOTE_ADD_BTN_NAME);
    this.noteAddBtn.addActionListener(getStaffNotesButtonActionListener());

    this.noteDeleteBtn =
        new FormButton(JeylaStudio.getResourceBundle().getString("staff.button.deleteNote"));
    this.noteDeleteBtn.setName(NOTE_DELETE_BTN_NAME);
    this.noteDeleteBtn.addActionListener(getStaffNotesButtonActionListener());
    // Delete and edit start disabled because both act on the selected note; setupNotesShowPanel
    // and the selection listener enable them once a note is selected.
    this.noteDeleteBtn.setEnabled(false);

    this.noteEditBtn =
        new FormButton(JeylaStudio.getResourceBundle().getString("staff.button.editNote"));
    this.noteEditBtn.setName(NOTE_EDIT_BTN_NAME);
    this.noteEditBtn.addActionListener(getStaffNotesButtonActionListener());
    this.noteEditBtn.setEnabled(false);

    this.saveEditBtn =
        new FormButton(JeylaStudio.getResourceBundle().getString("staff.button.saveEditNote"));
    this.saveEditBtn.setName(NOTE_SAVE_EDIT_BTN_NAME);
    this.saveEditBtn.addActionListener(getStaffNotesButtonActionListener());

    this.saveAddBtn =
        new FormButton(JeylaStudio.getResourceBundle().getString("staff.button.saveAddNote"));
    this.saveAddBtn.setName(NOTE_SAVE_ADD_BTN_NAME);
    this.saveAddBtn.addActionListener(getStaffNotesButtonActionListener());

    this.cancelBtn =
        new FormButton(JeylaStudio.getResourceBundle().getString("staff.button.cancelNote"));
    this.cancelBtn.setName(NOTE_CANCEL_BTN_NAME);
    this.cancelBtn.addActionListener(getStaffNotesButtonActionListener());

    this.staffNoteShowPanel = new StaffNoteShowPanel();
    // The input panel is handed the save-edit button when it is created.
    this.staffNoteInputPanel = new StaffNoteInputPanel(this.saveEditBtn);

    this.cardPanel = new FormFieldPanel(new CardLayout());
    this.cardPanel.add(this.staffNoteShowPanel, NOTE_SHOW_CARD);
    this.cardPanel.add(this.staffNoteInputPanel, NOTE_INPUT_CARD);

    GBLHelper helper = new GBLHelper(STAFF_NOTES_LAYOUT_COLUMNS);

    helper.setCellWidthCount(0);
    helper.setCellFillHorizontal();
    helper.setCellInset(
        new Insets(Config.GENERIC_HEADER_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
    add(this.headingPanel, helper);

    // The list row takes vertical weight and fill in both directions so it grows with the panel,
    // while the card panel placed after it takes horizontal weight. The buttons go in after
    // advancing one row and one column.
    helper.advanceRow();

    helper.setCellWidthCountReset();
    helper.setCellFillBoth();
    helper.setCellWeightyThisRow100();
    helper.setCellHeightCount(0);
    helper.setCellInset(
        new Insets(
            Config.GENERIC_FIELD_TOP_SPACING,
            Unit.get(0),
            Unit.get(0),
            Config.GENERIC_FIELD_SPACING));
    add(this.notesListContainer, helper);

    helper.advanceColumn();

    helper.setCellHeightCountReset();
    helper.setCellWeightxThisColumn100();
    helper.setCellWidthCount(0);
    helper.setCellInset(
        new Insets(Config.GENERIC_HEADER_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
    add(this.cardPanel, helper);

    helper.advanceRow();

    helper.advanceColumn();
    helper.setCellFillNone();
    helper.setCellAnchorAlignmentReset();
    helper.setCellWeightyNone();
    helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    add(this.staffNotesButtonsPanel, helper);
  }

  /**
   * Resets the panel to view mode with nothing shown and the delete and edit buttons off, then
   * starts the retriever, which is given the list and the staff id. showingStaffId is updated
   * afterwards so that later adds attach to this staff member.
   */
  public void populateFields(Staff staff) {
    this.staffNoteShowPanel.clearFields();
    displayNoteShowPanel();
    displayNoteShowButtons();
    this.noteDeleteBtn.setEnabled(false);
    this.noteEditBtn.setEnabled(false);

    GetStaffNotesDataSw notesRetriever = new GetStaffNotesDataSw(this.notesList, staff.getId());
    notesRetriever.execute();
    this.showingStaffId = staff.getId();
  }

  private void displayNoteInputPanel() {
    CardLayout cl = (CardLayout) (this.cardPanel.getLayout());
    cl.show(this.cardPanel, NOTE_INPUT_CARD);
  }

  /**
   * Precondition: a note must be selected, because getElementAt(-1) on a DefaultListModel throws.
   */
  private void populateNoteInputPanel() {
    this.showingNote = (StaffNote) this.notesList.getModel().getElementAt(this.notesList.getSelectedIndex());
    this.staffNoteInputPanel.populateFields(this.showingNote);
  }

  private void displayNoteShowPanel() {
    CardLayout cl = (CardLayout) (this.cardPanel.getLayout());
    cl.show(this.cardPanel, NOTE_SHOW_CARD);
  }

  /**
   * Same precondition as populateNoteInputPanel; it also resets showingNote to the selected note,
   * so it tracks the latest selection.
   */
  private void populateNoteShowPanel() {
    this.showingNote = (StaffNote) this.notesList.getModel().getElementAt(this.notesList.getSelectedIndex());
    this.staffNoteShowPanel.populuateFields(this.showingNote);
  }

  /**
   * Each button-row method removes all buttons before adding its own set, so exactly one mode's
   * buttons are present at a time.
   */
  private void displayNoteShowButtons() {
    this.staffNotesButtonsPanel.removeAll();
    this.staffNotesButtonsPanel.add(this.noteDeleteBtn);
    this.staffNotesButtonsPanel.add(this.noteEditBtn);
    this.staffNotesButtonsPanel.add(this.noteAddBtn);
  }

  private void displayNoteEditButtons() {
    this.staffNotesButtonsPanel.removeAll();
    this.staffNotesButtonsPanel.add(this.saveEditBtn);
    this.staffNotesButtonsPanel.add(this.cancelBtn);
  }

  private void displayNoteAddButtons() {
    this.staffNotesButtonsPanel.removeAll();
    this.staffNotesButtonsPanel.add(this.saveAddBtn);
    this.staffNotesButtonsPanel.add(this.cancelBtn);
  }

  public static void setSkipNoteIndexChange(boolean value) {
    StaffNotesPanel.skipNoteIndexChange = value;
  }

  public static boolean getSkipNoteIndexChange() {
    return StaffNotesPanel.skipNoteIndexChange;
  }

  /**
   * Returns to view mode. With no selection the view is cleared and delete and edit are disabled;
   * otherwise the selected note is shown and both buttons are enabled.
   */
  private void setupNotesShowPanel() {
    displayNoteShowPanel();
    displayNoteShowButtons();
    if (this.notesList.getSelectedIndex() == -1) {
      this.staffNoteShowPanel.clearFields();
      this.noteDeleteBtn.setEnabled(false);
      this.noteEditBtn.setEnabled(false);
    } else {
      populateNoteShowPanel();
      this.noteDeleteBtn.setEnabled(true);
      this.noteEditBtn.setEnabled(true);
    }
  }

  /**
   * DefaultListModel.set fires a contents change rather than a selection change, so the view is
   * refreshed here directly. The changed-data flag is cleared first so later navigation is not
   * prompted.
   */
  private void updateNoteListAfterEdit(StaffNote note) {
    int index = this.notesList.getSelectedIndex();
    ((DefaultListModel) this.notesList.getModel()).set(index, note);
    StaffContentPanel.setChangedDataExists(false);
    setupNotesShowPanel();
    this.notesList.repaint();
  }

  /**
   * The flag is cleared before the new row is selected. setSelectedIndex fires the selection
   * listener, which then finds no unsaved data and shows the new note. Example: 3 notes before the
   * add give a size of 4, so row 3 is scrolled into view and selected.
   */
  private void updateNoteListAfterAdd(StaffNote note) {
    ((DefaultListModel) this.notesList.getModel()).addElement(note);
    StaffContentPanel.setChangedDataExists(false);
    int index = this.notesList.getModel().getSize();
    Rectangle rect = this.notesList.getCellBounds(index - 1, index - 1);
    this.notesList.scrollRectToVisible(rect);
    this.notesList.setSelectedIndex(index - 1);
  }

  /**
   * Returns true when there is no unsaved data, leaving the caller to switch panels. Otherwise it
   * schedules the confirmation dialog on the event thread and returns false, and the dialog's
   * outcome performs any switch itself. If the second button was not pressed, the selection goes
   * back to showingNote, or is cleared while adding. If it was pressed, the flag is cleared and
   * the requested card is shown.
   */
  public boolean requestDisplayNotePanel(String notePanel) {
    if (StaffContentPanel.getChangedDataExists()) {
      try {
        SwingUtilities.invokeLater(
            () -> {
              ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
              List<String> btns = new ArrayList<>();
              btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
              btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
              FormDialog dialog =
                  new FormDialog(
                      JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                      JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                      ImageLoader.getIcon("questionIcon.svg"),
                      btns,
                      true,
                      false);
              dialog.setVisible(true);
              ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
              if (!dialog.btn2Pressed()) {
                if (this.showingNote != null) {
                  int index = ((DefaultListModel) this.notesList.getModel()).indexOf(showingNote);
                  // This flag is set first, only when the selection will change, so the listener
                  // skips the change it causes. Without it the same prompt would open again.
                  if (index != this.notesList.getSelectedIndex()) {
                    setSkipNoteIndexChange(true);
                  }
                  this.notesList.setSelectedIndex(index);
                } else {
                  notesList.clearSelection();
                }
              } else {
                StaffContentPanel.setChangedDataExists(false);
                if (notePanel.equals(NOTE_SHOW_CARD)) {
                  setupNotesShowPanel();
                } else {
                  displayNoteInputPanel();
                  populateNoteInputPanel();
                  displayNoteEditButtons();
                  this.staffNoteInputPanel.requestFocusInSubjectField();
                }
              }
            });
      } catch (Exception ex) {
        JeylaStudio.getLogger()
            .log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
      }
    } else {
      return true;
    }
    return false;
  }

  /**
   * The four getters create their listener on first use and reuse it, so all six buttons share one
   * StaffNotesButtonActionListener instance.
   */
  private HelpButtonActionListener getHelpButtonActionListener() {
    if (this.helpButtonActionListener == null) {
      this.helpButtonActionListener = new HelpButtonActionListener();
    }
    return this.helpButtonActionListener;
  }

  private StaffNotesButtonActionListener getStaffNotesButtonActionListener() {
    if (this.staffNotesButtonActionListener == null) {
      this.staffNotesButtonActionListener = new StaffNotesButtonActionListener();
    }
    return this.staffNotesButtonActionListener;
  }

  private ScrollToFieldFocusListener getScrollToFieldFocusListener() {
    if (this.fieldFocusListener == null) {
      this.fieldFocusListener = new ScrollToFieldFocusListener();
    }
    return this.fieldFocusListener;
  }

  private NotesListSelectionListener getNotesListSelectionListener() {
    if (this.notesListSelectionListener == null) {
      this.notesListSelectionListener = new NotesListSelectionListener();
    }
    return this.notesListSelectionListener;
  }

  private class HelpButtonActionListener implements ActionListener {
    public HelpButtonActionListener() {}

    @Override
    public void actionPerformed(ActionEvent e) {
      // The pane receives the current focus owner along with the visibility request.
      JeylaStudio.getLogger().info("Showing staff notes stock help.");
      staffNotesHelpGlassPanel.setVisible(
          true, 10, JeylaStudio.getMainFrame().getFocusOwner());
    }
  }

  private class StaffNotesButtonActionListener implements ActionListener {
    public StaffNotesButtonActionListener() {}

    @Override
    public void actionPerformed(ActionEvent e) {
      String component = ((JComponent) e.getSource()).getName();
      switch (component) {
        // Add switches to an empty input form with a new note id. Clearing the selection fires the
        // selection listener with -1, which clears the hidden view and disables delete and edit.
        // showingNote is then nulled, so a kept edit clears the selection rather than restoring
        // it.
        case NOTE_ADD_BTN_NAME:
          JeylaStudio.getLogger().info("Staff add note button selected.");
          displayNoteInputPanel();
          staffNoteInputPanel.changePanelBorderAddTitle();
          staffNoteInputPanel.clearFields();
          staffNoteInputPanel.setNewStaffNoteId();
          displayNoteAddButtons();
          notesList.clearSelection();
          showingNote = null;
          staffNoteInputPanel.requestFocusInSubjectField();
          break;
        case NOTE_SAVE_ADD_BTN_NAME:
          JeylaStudio.getLogger().info("Staff save add note button selected.");
          // Validation runs before queueing. When offer returns false the list is left unchanged
          // and the form stays open with the user's text.
          if (staffNoteInputPanel.validateRequiredNoteFields()) {
            JeylaStudio.getLogger().info("Submitting new staff note txn.");
            StaffNote note = staffNoteInputPanel.bundlePanelFields();
            note.setStaffId(showingStaffId);
            if (JeylaStudio.getTmq().offer(new TxnNewStaffNote(note))) {
              updateNoteListAfterAdd(note);
              notesList.requestFocusInWindow();
            } else {
              JeylaStudio.getLogger().severe("Failed to submit new staff note txn.");
            }
          } else {
            JeylaStudio.getLogger().info("New staff note fields failed vadidation");
          }
          break;
        // The listener passes the list and the displayed note to DeleteStaffNoteSw and starts it.
        // It does not change the list or buttons itself.
        case NOTE_DELETE_BTN_NAME:
          JeylaStudio.getLogger().info("Delete staff note button selected.");
          DeleteStaffNoteSw noteDeleter = new DeleteStaffNoteSw(notesList, showingNote);
          noteDeleter.execute();
          break;
        // Edit is only enabled while a note is selected, so populateNoteInputPanel has a valid
        // index here.
        case NOTE_EDIT_BTN_NAME:
          JeylaStudio.getLogger().info("Staff edit note button selected.");
          displayNoteInputPanel();
          populateNoteInputPanel();
          staffNoteInputPanel.changePanelBorderEditTitle();
          displayNoteEditButtons();
          staffNoteInputPanel.requestFocusInSubjectField();
          break;
        case NOTE_SAVE_EDIT_BTN_NAME:
          JeylaStudio.getLogger().info("Staff save edit note button selected.");
          if (staffNoteInputPanel.validateRequiredNoteFields()) {
            JeylaStudio.getLogger().info("Submitting edit staff note txn.");
            // bundlePanelFields builds a fresh note from the form, so the id and creation value
            // are copied from showingNote to keep the edit tied to the same stored note.
            StaffNote note = staffNoteInputPanel.bundlePanelFields();
            note.setStaffNoteId(showingNote.getStaffNoteId());
            note.setCreation(showingNote.getCreation());
            if (JeylaStudio.getTmq().offer(new TxnEditStaffNote(note))) {
              updateNoteListAfterEdit(note);
              notesList.requestFocusInWindow();
            } else {
              JeylaStudio.getLogger().severe("Failed to submit edit staff note txn.");
            }
          } else {
            JeylaStudio.getLogger().info("Edit staff note fields failed vadidation");
          }
          break;
        // Cancel goes through the unsaved-changes check. When it returns false, the dialog handles
        // what happens next.
        case NOTE_CANCEL_BTN_NAME:
          JeylaStudio.getLogger().info("Cliebt note cancel action button selected.");
          if (requestDisplayNotePanel(NOTE_SHOW_CARD)) {
            setupNotesShowPanel();
          }
          break;
      }
    }
  }

  private class NotesListSelectionListener implements ListSelectionListener {
    public NotesListSelectionListener() {}

    @Override
    public void valueChanged(ListSelectionEvent e) {
      // Adjusting events are ignored, so each selection change is handled once.
      if (!e.getValueIsAdjusting()) {
        // An empty selection never consumes skipNoteIndexChange; only a real selection does.
        if (notesList.getSelectedIndex() == -1) {
          staffNoteShowPanel.clearFields();
          noteDeleteBtn.setEnabled(false);
          noteEditBtn.setEnabled(false);
        } else {
          if (StaffNotesPanel.getSkipNoteIndexChange()) {
            StaffNotesPanel.setSkipNoteIndexChange(false);
            return;
          }
          // Selecting another note while editing with unsaved changes prompts first, and the view
          // switches only when requestDisplayNotePanel returns true.
          if (requestDisplayNotePanel(NOTE_SHOW_CARD)) {
            setupNotesShowPanel();
          }
        }
      }
    }
  }

  // To make this panel ready for garbage collection
  public void cleanUp() {
    // The check avoids a ClassCastException if the list holds some other model type.
    if (this.notesList.getModel() instanceof DefaultListModel) {
      ((DefaultListModel) this.notesList.getModel()).clear();
    }
    this.headingPanel.removeAll();
    this.cardPanel.removeAll();
    // The child panels clean up their own contents before the containers are emptied.
    this.staffNoteShowPanel.cleanUp();
    this.staffNoteInputPanel.cleanUp();
    this.staffNotesButtonsPanel.removeAll();
    this.notesListContainer.removeAll();
    removeAll();
  }
}
