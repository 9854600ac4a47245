package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.db.client.DeleteClientNoteSw;
import com.js.jeylastudio.db.client.GetClientNotesDataSw;
import com.js.jeylastudio.txnmsg.TxnEditClientNote;
import com.js.jeylastudio.txnmsg.TxnNewClientNote;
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
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists a client's notes beside a card panel that swaps between a read-only view and an input
 * form. The button row beneath is rebuilt to match whichever mode is active.
 */
public class ClientNotesPanel extends DecoratedPanel {

	private static final int CLIENT_NOTES_LAYOUT_COLUMNS = 3;
	
	private static final String NOTE_ADD_BTN_NAME = "noteAddBtn";
	private static final String NOTE_DELETE_BTN_NAME = "noteDeleteBtn";
	private static final String NOTE_EDIT_BTN_NAME = "noteEditBtn";
	private static final String NOTE_SAVE_EDIT_BTN_NAME = "saveEditBtn";
	private static final String NOTE_SAVE_ADD_BTN_NAME = "saveAddBtn";
	private static final String NOTE_CANCEL_BTN_NAME = "cancelBtn";
	private static final String NOTE_SHOW_CARD = "noteShowCard";
	private static final String NOTE_INPUT_CARD = "noteInputCard";
	
	private int NOTES_LIST_WIDTH = Unit.get(215);
	
	/**
	 * Shared by every instance of this panel. When true, the next non-empty selection event is
	 * consumed without showing the note, so a selection put back in code does not prompt again.
	 */
	public static boolean skipNoteIndexChange = false;
	
	private ClientNotesButtonActionListener clientNotesButtonActionListener = null;
	private HelpButtonActionListener helpButtonActionListener = null;
	private NotesListSelectionListener notesListSelectionListener = null;
	
	private FormFieldPanel clientNotesButtonsPanel = null;
	private FormFieldPanel cardPanel = null;
	private FormFieldPanel headingPanel = null;
	
	private Divider1Label headingLine = null;
	private ClientNoteShowPanel clientNoteShowPanel;
	private ClientNoteInputPanel clientNoteInputPanel = null;
	
	private JList notesList = null;
	private JScrollPane notesListScrollPane = null;
	private RoundedHeadingContainer notesListContainer = null;
	
	private FormHelpButton helpBtnClientNotes = null;
	
	private FormButton noteAddBtn = null;
	private FormButton noteDeleteBtn = null;
	private FormButton noteEditBtn = null;
	private FormButton saveEditBtn = null;
	private FormButton saveAddBtn = null;
	private FormButton cancelBtn = null;
	
	private FormHeader clientNotesHeadingLabel = null;
	
	private ClientNote showingNote = null;
	private String showingClientId = "";
	
	private HelpPane clientNotesHelpGlassPanel = null;
	
	/**
	 * Construct a new ClientNotesPanel.
	 */
	public ClientNotesPanel(HelpPane cnHelpPanel) {
		this.setLayout(new GridBagLayout());
		this.clientNotesHelpGlassPanel = cnHelpPanel;
		buildClientNotesPanel();
	}
	
	/**
	 * Build the ClientNotesPanel.
	 */
	private void buildClientNotesPanel() {
		
		GBLHelper helper = null;
		
		// Instantiate components.
		clientNotesHeadingLabel = new FormHeader(
				JeylaStudio.getResourceBundle().getString("client.heading.clientNotes"));
		headingLine = new Divider1Label();
		
		helpBtnClientNotes = new FormHelpButton();
		helpBtnClientNotes.addActionListener(getHelpButtonActionListener());
		
		// Create and layout the heading panel.
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(clientNotesHeadingLabel, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnClientNotes, BorderLayout.EAST);
		
		// A list built this way starts with a read-only model. The casts to DefaultListModel
		// elsewhere in this class need a DefaultListModel to be installed on the list first.
		notesList = new JList<>();
		notesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		notesList.setCellRenderer(new ClientNotesListCellRenderer());
		notesList.addListSelectionListener(getNotesListSelectionListener());
		notesList.setVisibleRowCount(-1);
		notesList.addFocusListener(new ScrollToFieldFocusListener());
		notesList.setFocusable(true);
		Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
		notesList.setBorder(empty);
		
		notesListScrollPane = new JScrollPane(notesList);
		
		this.notesListScrollPane.setPreferredSize(new Dimension(NOTES_LIST_WIDTH, Unit.get(50)));
		this.notesListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
		this.notesListScrollPane.setViewportBorder(empty);
		
		DragScrollListener dl = new DragScrollListener(notesList);
		notesList.addMouseListener(dl);
		notesList.addMouseMotionListener(dl);
		
		notesListContainer = new RoundedHeadingContainer(this.notesListScrollPane,
				JeylaStudio.getResourceBundle().getString("client.label.notesListTitle"));
		this.notesListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
		this.notesListContainer.setStartGradientColour(Color.LIGHT_GRAY);
		
		clientNotesButtonsPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEADING));
		
		noteAddBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.addNote"));
		noteAddBtn.setName(NOTE_ADD_BTN_NAME);
		noteAddBtn.addActionListener(getClientNotesButtonActionListener());
		
		noteDeleteBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.deleteNote"));
		noteDeleteBtn.setName(NOTE_DELETE_BTN_NAME);
		noteDeleteBtn.addActionListener(getClientNotesButtonActionListener());
		// Delete and edit need a selected note, so they are enabled only by the selection
		// handling.
		noteDeleteBtn.setEnabled(false);
		
		noteEditBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.editNote"));
		noteEditBtn.setName(NOTE_EDIT_BTN_NAME);
		noteEditBtn.addActionListener(getClientNotesButtonActionListener());
		noteEditBtn.setEnabled(false);
		
		saveEditBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.saveEditNote"));
		saveEditBtn.setName(NOTE_SAVE_EDIT_BTN_NAME);
		saveEditBtn.addActionListener(getClientNotesButtonActionListener());
		
		saveAddBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.saveAddNote"));
		saveAddBtn.setName(NOTE_SAVE_ADD_BTN_NAME);
		saveAddBtn.addActionListener(getClientNotesButtonActionListener());
		
		cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.cancelNote"));
		cancelBtn.setName(NOTE_CANCEL_BTN_NAME);
		cancelBtn.addActionListener(getClientNotesButtonActionListener());
		
		clientNoteShowPanel = new ClientNoteShowPanel();
		
		// Instantiate the client note panel.
		clientNoteInputPanel = new ClientNoteInputPanel(saveEditBtn);
				
		// CardLayout shows the first card added, so the show panel is visible at the start.
		cardPanel = new FormFieldPanel(new CardLayout());
		cardPanel.add(clientNoteShowPanel, NOTE_SHOW_CARD);
		cardPanel.add(clientNoteInputPanel, NOTE_INPUT_CARD);
		
		// Layout the components of the panel.
		helper = new GBLHelper(CLIENT_NOTES_LAYOUT_COLUMNS);
		
		// Heading Panel.
		helper.setCellWidthCount(0);
		helper.setCellFillHorizontal();
		helper.setCellInset(new Insets(Config.GENERIC_HEADER_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		this.add(headingPanel, helper);
		helper.advanceRow();
		
		// Notes list and container.
		helper.setCellWidthCountReset();
		helper.setCellFillBoth();
		helper.setCellWeightyThisRow100();
		helper.setCellHeightRemainder();
		helper.setCellInset(new Insets(
				Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
		this.add(notesListContainer, helper);
		
		// Card panel holding show panel and input panel.
		helper.advanceColumn();
		helper.setCellHeightCountReset();
		helper.setCellWeightxThisColumn100();
		helper.setCellWidthCount(0);
		helper.setCellInset(new Insets(Config.GENERIC_HEADER_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		this.add(cardPanel, helper);
		helper.advanceRow();
		
		// Client Notes buttons panel.
		helper.advanceColumn();
		helper.setCellFillNone();
		helper.setCellAnchorAlignmentReset();
		helper.setCellWeightyNone();
		helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		this.add(clientNotesButtonsPanel, helper);
	}
	
	/**
	 * Display the Client Notes for a client.
	 * 
	 * @param client The client to display notes for.
	 */
	public void populateFields(Client client) {
		
		// Delete and edit stay disabled until a note is selected. The notes are loaded by a
		// background worker given the list.
		this.clientNoteShowPanel.clearFields();
		displayNoteShowPanel();
		displayNoteShowButtons();
		
		noteDeleteBtn.setEnabled(false);
		noteEditBtn.setEnabled(false);
		
		(new GetClientNotesDataSw(notesList, client.getId())).execute();
		
		// Kept as the client id for notes added later.
		this.showingClientId = client.getId();
	}
	
	/**
	 * Display the client note input panel.
	 */
	private void displayNoteInputPanel() {
		
		CardLayout cl = (CardLayout)(cardPanel.getLayout());
		cl.show(cardPanel, NOTE_INPUT_CARD);
	}
	
	/**
	 * Populate the fields of the client note input panel.
	 */
	private void populateNoteInputPanel() {
		
		// A note must be selected, since getElementAt(-1) would throw. The note read here becomes
		// the target of a later save-edit or delete.
		showingNote = (ClientNote) notesList.getModel().getElementAt(notesList.getSelectedIndex());
		this.clientNoteInputPanel.populateFields(showingNote);
	}
	
	/**
	 * Display the client note show panel.
	 */
	private void displayNoteShowPanel() {
		
		CardLayout cl = (CardLayout)(cardPanel.getLayout());
		cl.show(cardPanel, NOTE_SHOW_CARD);
	}
	
	
	/**
	 * Populate the fields of the client note show panel.
	 */
	private void populateNoteShowPanel() {
		
		// Same precondition as above; callers reach this only with a selection.
		showingNote = (ClientNote) notesList.getModel().getElementAt(notesList.getSelectedIndex());
		this.clientNoteShowPanel.populuateFields(showingNote);
	}
	
	/**
	 * Display the client note show buttons.
	 */
	private void displayNoteShowButtons() {
		
		// The row is rebuilt on each mode change, and the add order sets the left-to-right order
		// in the leading-aligned flow.
		clientNotesButtonsPanel.removeAll();
		clientNotesButtonsPanel.add(noteDeleteBtn);
		clientNotesButtonsPanel.add(noteEditBtn);
		clientNotesButtonsPanel.add(noteAddBtn);
	}
	
	/**
	 * Display the client note edit buttons.
	 */
	private void displayNoteEditButtons() {
		
		clientNotesButtonsPanel.removeAll();
		clientNotesButtonsPanel.add(saveEditBtn);
		clientNotesButtonsPanel.add(cancelBtn);
	}
	
	/**
	 * Display the client note add buttons.
	 */
	private void displayNoteAddButtons() {
		
		clientNotesButtonsPanel.removeAll();
		clientNotesButtonsPanel.add(saveAddBtn);
		clientNotesButtonsPanel.add(cancelBtn);
	}
	
	/**
	 * Set the flag indicating whether the list selection listener should be skipped
	 * by forced setting the list index.
	 * 
	 * @param value the value of the flag to indicate whether the selection listen
	 * should be skipped when calling setSelectedIndex() method on list.
	 */
	public static void setSkipNoteIndexChange(boolean value) {
		skipNoteIndexChange = value;
	}
	
	/**
	 * Return the value of the flag indicating whether the list selection listener
	 * should be skipped by forced setting of the list index.
	 */
	public static boolean getSkipNoteIndexChange() {
		return skipNoteIndexChange;
	}
	
	/**
	 * Set up the note list select show panel
	 */
	private void setupNotesShowPanel() {
		
		displayNoteShowPanel();
		displayNoteShowButtons();
		
		if (notesList.getSelectedIndex() == -1) {
			clientNoteShowPanel.clearFields();
			noteDeleteBtn.setEnabled(false);
			noteEditBtn.setEnabled(false);
		} else {
			populateNoteShowPanel();
			noteDeleteBtn.setEnabled(true);
			noteEditBtn.setEnabled(true);
		}
	}
	
	/**
	 * Update the notes list after a note edit transaction.
	 */
	private void updateNoteListAfterEdit(ClientNote note) {
		
		// Replaces the note at the current selection, so a note must be selected. The set fires a
		// contents change, not a selection change, so the show panel is refreshed explicitly
		// below.
		int index = notesList.getSelectedIndex();
		((DefaultListModel)notesList.getModel()).set(index, note);
		ClientContentPanel.setChangedDataExists(false);
		setupNotesShowPanel();
		notesList.repaint();
	}
	
	/**
	 * Update the notes list after a note add transaction.
	 */
	private void updateNoteListAfterAdd(ClientNote note) {
		
		((DefaultListModel)notesList.getModel()).addElement(note);
		// Cleared before the selection below so that the listener's call to
		// requestDisplayNotePanel returns true and shows the new note without the unsaved-data
		// dialog.
		ClientContentPanel.setChangedDataExists(false);
		// The new note is last. For example, with three notes before the add the size is 4 and the
		// new note sits at index 3.
		int index = notesList.getModel().getSize();
		
		Rectangle rect = notesList.getCellBounds(index - 1, (index - 1));
		notesList.scrollRectToVisible(rect);
		notesList.setSelectedIndex(index - 1);
	}
	
	/**
	 * Request whether the client note panel can be updated with a new (selected) panel.
	 * 
	 * @param notePanel String representing which note panel has been requested. NOTE_SHOW_CARD
	 * or NOTE_INPUT_CARD.
	 * 
	 * @return boolean
	 */
	public boolean requestDisplayNotePanel(String notePanel) {
		
		// With unsaved input this always returns false at once. The dialog runs later on the event
		// thread, and if the user discards, the dialog code performs the switch itself. Callers
		// must switch panels only when true is returned.
		if (ClientContentPanel.getChangedDataExists()) {
			
			try {
				
				SwingUtilities.invokeLater(() -> {
					
					// Ask the user about the unsaved data, using a dialog
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
					
					List<String> btns = new ArrayList<>();
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
					btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
					
					FormDialog dialog = new FormDialog(
							JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
							JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), 
							ImageLoader.getIcon("warningIcon.svg"),
							btns,
							true,
							false);
					
					dialog.setVisible(true);
					((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
					
					// Any answer but the second button keeps the unsaved input. The list
					// selection, which has already moved, is put back on the note being worked on,
					// or cleared when a new note was being added.
					if (!(dialog.btn2Pressed())) {
						
						if (showingNote != null) {
							int index = ((DefaultListModel)notesList.getModel()).indexOf(showingNote);

							// Set before setSelectedIndex, only when the selection will change, so
							// the listener consumes the flag instead of calling this method again
							// for the restored selection.
							if (index != notesList.getSelectedIndex()) {
								setSkipNoteIndexChange(true);
							}
							notesList.setSelectedIndex(index);

						} else {
							notesList.clearSelection();
						}
					} else {
						// The flag is cleared first so the selection handling that follows does
						// not ask again; then the requested switch is carried out.
						ClientContentPanel.setChangedDataExists(false);
						
						if (notePanel.equals(NOTE_SHOW_CARD)) {
							setupNotesShowPanel();
						} else {
							displayNoteInputPanel();
							// This reads the selected index, so a note must still be selected
							// here.
							populateNoteInputPanel();
							displayNoteEditButtons();
							clientNoteInputPanel.requestFocusInSubjectField();
						}
					}
				});
			} catch (Exception ex) {
				JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
			}
			
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Instantiate and return the help button action listener.
	 * 
	 * The action listener displays the client notes help glass pane for the help button.
	 * 
	 * @return ActionListener
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		
		if (helpButtonActionListener == null) {
			helpButtonActionListener = new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}
	
	/**
	 * Instantiate and return the client notes button action listener.
	 * 
	 * The action listener is responsible for displaying and selecting the appropriate note panel
	 * (show, add, edit).
	 * 
	 * @return ClientNotesButtonActionListener
	 */
	private ClientNotesButtonActionListener getClientNotesButtonActionListener() {
		
		if (clientNotesButtonActionListener == null) {
			clientNotesButtonActionListener = new ClientNotesButtonActionListener();
		}
		return clientNotesButtonActionListener;
	}
	
	/**
	 * Instantiate and return the notes list selection listener.
	 * 
	 * @return NotesListSelectionListener
	 */
	private NotesListSelectionListener getNotesListSelectionListener() {
		
		if (notesListSelectionListener == null) {
			notesListSelectionListener = new NotesListSelectionListener();
		}
		return notesListSelectionListener;
	}
	
	/**
	 * The client notes panel help button's action listener.
	 *  
	 * Displays the help glass pane for client notes.
	 * 
	 */
	private class HelpButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			
			JeylaStudio.getLogger().info("Showing client notes stock help.");
			clientNotesHelpGlassPanel.setVisible(true, 112, JeylaStudio.getMainFrame().getFocusOwner());
		}
	}
	
	/**
	 * The client notes button action listener inner class.
	 * 
	 * This ActionListener handles the request to display a note panel (show, add, edit) and
	 * displays the appropriate buttons for the panel.
	 * 
	 */
	private class ClientNotesButtonActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {

			// Dispatch is by component name, so each button's setName must match one of the
			// constants. A source with no name would throw in the switch.
			String component = ((JComponent)e.getSource()).getName();
			ClientNote note = null;
			
			switch (component) {
			
			case NOTE_ADD_BTN_NAME:
				
				JeylaStudio.getLogger().info("Client add note button selected.");
				
				displayNoteInputPanel();
				clientNoteInputPanel.changePanelBorderAddTitle();
				clientNoteInputPanel.clearFields();
				clientNoteInputPanel.setNewClientNoteId();
				displayNoteAddButtons();
				// The selection is cleared after the input card is shown. The listener's
				// empty-selection branch only clears the show panel and disables buttons, so the
				// input card stays visible.
				notesList.clearSelection();
				// With no showing note, a refused prompt clears the selection rather than
				// restoring one.
				showingNote = null;
				clientNoteInputPanel.requestFocusInSubjectField();
				break;
				
				
			case NOTE_EDIT_BTN_NAME:
				
				JeylaStudio.getLogger().info("Client edit note button selected.");
				
				displayNoteInputPanel();
				populateNoteInputPanel();
				clientNoteInputPanel.changePanelBorderEditTitle();
				displayNoteEditButtons();
				clientNoteInputPanel.requestFocusInSubjectField();
				
				break;
				
			case NOTE_DELETE_BTN_NAME:
				
				JeylaStudio.getLogger().info("Delete client note button selected.");

				DeleteClientNoteSw noteDeleter = new DeleteClientNoteSw(notesList, showingNote);
				noteDeleter.execute();
				
				break;
				
			case NOTE_SAVE_ADD_BTN_NAME:
				
				JeylaStudio.getLogger().info("Client save add note button selected.");

				if (clientNoteInputPanel.validateRequiredNoteFields()) {
					
					JeylaStudio.getLogger().info("Submitting new client note txn.");

					note = clientNoteInputPanel.bundlePanelFields();
					// New notes belong to the client last passed to populateFields.
					note.setClientId(showingClientId);
					
					// The list is updated only once the transaction is queued. If the queue
					// refuses it, the form stays open with its input.
					if (JeylaStudio.getTmq().offer(new TxnNewClientNote(note))) {
					
						updateNoteListAfterAdd(note);
						notesList.requestFocusInWindow();
						
					} else {
						JeylaStudio.getLogger().severe("Failed to submit new client note txn.");
					}
					
				} else {
					JeylaStudio.getLogger().info("New client note fields failed vadidation");
				}
				
				break;
				
			case NOTE_SAVE_EDIT_BTN_NAME:
				
				JeylaStudio.getLogger().info("Client save edit note button selected.");

				if (clientNoteInputPanel.validateRequiredNoteFields()) {
					
					JeylaStudio.getLogger().info("Submitting edit client note txn.");
					
					note = clientNoteInputPanel.bundlePanelFields();
					// The id and creation are taken from the note being edited so the edit applies
					// to that note.
					note.setClientNoteId(showingNote.getClientNoteId());
					note.setCreation(showingNote.getCreation());
					
					if (JeylaStudio.getTmq().offer(new TxnEditClientNote(note))) {
						
						updateNoteListAfterEdit(note);
						notesList.requestFocusInWindow();
						
					} else {
						JeylaStudio.getLogger().severe("Failed to submit edit client note txn.");
					}
					
				} else {
					JeylaStudio.getLogger().info("Edit client note fields failed vadidation");
				}
				
				break;
				
			case NOTE_CANCEL_BTN_NAME:
				
				JeylaStudio.getLogger().info("Cliebt note cancel action button selected.");
				
				// Without unsaved input the show panel is restored here; otherwise the dialog
				// decides.
				if (requestDisplayNotePanel(NOTE_SHOW_CARD)) {
					setupNotesShowPanel();
				}
				break;
			}
		}
	}
	
	/**
	 * The notes list selection listener inner class.
	 * 
	 * This ListSelectionListener is responsible for populating the note show panel when a note is selected.
	 */
	private class NotesListSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			
			// Only the final event of a selection gesture is handled.
			if (!e.getValueIsAdjusting())  {

				// An empty selection never prompts, and it leaves the skip flag set for the next
				// non-empty selection.
				if (notesList.getSelectedIndex() == -1) {
					clientNoteShowPanel.clearFields();
					noteDeleteBtn.setEnabled(false);
					noteEditBtn.setEnabled(false);
					
				} else if (getSkipNoteIndexChange()) {
					setSkipNoteIndexChange(false);
					
				} else if (requestDisplayNotePanel(NOTE_SHOW_CARD)) {
					setupNotesShowPanel();
				}
			}
		}
	}
	
	/**
	 * Clean up the client notes panel.
	 */
	public void cleanUp() {
		
		// Checked because the list may still hold its initial model if no notes were loaded.
		if (this.notesList.getModel() instanceof DefaultListModel) {
			((DefaultListModel)this.notesList.getModel()).clear();
		}
		
		this.headingPanel.removeAll();
		this.cardPanel.removeAll();
		
		this.clientNoteShowPanel.cleanUp();
		this.clientNoteInputPanel.cleanUp();
		
		this.clientNotesButtonsPanel.removeAll();
		this.notesListContainer.removeAll();
		this.removeAll();
	}
}
