/*
 * Shows the notes stored for one calendar day and lets the user add, edit or delete them. A
 * heading, an asynchronously filled list, a card panel that switches between a read-only view and
 * an input form, and a button bar whose buttons change with the mode are laid out on a grid.
 * populateFields loads a day. List selection drives the read-only view. Add and edit open the form
 * and lock date navigation until save or cancel. Saves and deletes go as transactions through
 * JeylaStudio.getTmq() and are mirrored into the local list model. Leaving the form with unsaved
 * changes, as flagged by AppointmentContentPanel, asks the user first, and the static skip flag
 * stops the list from prompting again when a selection is put back.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.db.appointment.GetMessageCntSw;
import com.js.jeylastudio.db.appointment.GetMessageDataSw;
import com.js.jeylastudio.txnmsg.TxnDeleteAppDayNote;
import com.js.jeylastudio.txnmsg.TxnEditAppDayNote;
import com.js.jeylastudio.txnmsg.TxnNewAppDayNote;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.ReflectedLabel;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.calendar.JXDateChooser;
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
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>
 * Class used to display messages for a specific day.
 * </p>
 */
public class AppointmentMessagesPanel extends JPanel {

    /**
     * Column count handed to GBLHelper; the heading row spans all of them.
     */
    private static final int MESSAGES_LAYOUT_COLUMNS = 3;
    /**
     * These names are set on the buttons and matched by the switch in
     * AppointmentMessagesButtonActionListener, so a button's name and its case label must stay
     * identical.
     */
    private static final String MESSAGES_ADD_BTN_NAME = "messageAddBtn";
    private static final String MESSAGES_DELETE_BTN_NAME = "messageDeleteBtn";
    private static final String MESSAGES_EDIT_BTN_NAME = "messageEditBtn";
    private static final String MESSAGESS_SAVE_EDIT_BTN_NAME = "saveEditBtn";
    private static final String MESSAGES_SAVE_ADD_BTN_NAME = "saveAddBtn";
    private static final String MESSAGES_CANCEL_BTN_NAME = "cancelBtn";
    /**
     * Keys under which the two cards are added to cardPanel. MESSAGES_SHOW_CARD is also passed to
     * requestDisplayMessagesPanel to say which card to show.
     */
    private static final String MESSAGES_SHOW_CARD = "messageShowCard";
    private static final String MESSAGES_INPUT_CARD = "messageInputCard";
    /**
     * List width in the unit scale that Unit.get applies to every other dimension in this panel.
     */
    private int MESSAGES_LIST_WIDTH = Unit.get(215);
    private int PANEL_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 2;
    /**
     * Static, so it is shared by every instance. When true, the next settled selection event with
     * a selected row is ignored and the flag is reset to false.
     */
    public static boolean skipMessageIndexChange = false;
    private AppointmentMessagesButtonActionListener appointmentMessagesButtonActionListener = null;
    private HelpButtonActionListener helpButtonActionListener = null;
    private ScrollToFieldFocusListener fieldFocusListener = null;
    private MessagesListSelectionListener messagesListSelectionListener = null;
    private FormFieldPanel appointmentMessagesButtonsPanel = null;
    private FormFieldPanel cardPanel = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private AppointmentMessagesShowPanel appointmentMessagesShowPanel;
    private AppointmentMessagesInputPanel appointmentMessagesInputPanel = null;
    private JList messagesList = null;
    private JScrollPane messagesListScrollPane = null;
    private RoundedHeadingContainer messagesListContainer = null;
    private FormHelpButton helpBtnAppointmentMessages = null;
    private FormButton messagesAddBtn = null;
    private FormButton messagesDeleteBtn = null;
    private FormButton messagesEditBtn = null;
    private FormButton saveEditBtn = null;
    private FormButton saveAddBtn = null;
    private FormButton cancelBtn = null;
    private ReflectedLabel contentTitle = null;
    /**
     * The message currently shown or being edited. It is null while a new note is being added, and
     * the edit save copies its identity fields.
     */
    private AppointmentMessageWthStaffName showingMessage = null;
    /**
     * Day last passed to populateFields. A newly added note is stamped with this date.
     */
    private Date showingCalendarDate = null;
    private JButton messagesIconBtn = null;
    private JXDateChooser dateChooser = null;
    private JButton prevDayBtn = null;
    private JButton nextDayBtn = null;
    private HelpPane appointmentMessagesHelpGlassPanel = null;

    /**
     * Keeps the date chooser, the previous/next day buttons and the icon button passed in, so that
     * date navigation can be locked during editing and the icon can be refreshed after adding or
     * deleting.
     */
    public AppointmentMessagesPanel(JButton messagIconBtn, JXDateChooser dateChooser, JButton prevDayBtn, JButton nextDayBtn,
            HelpPane appointmentMessagesHelpGlassPanel) {
        super(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        messagesIconBtn = messagIconBtn;
        this.dateChooser = dateChooser;
        this.prevDayBtn = prevDayBtn;
        this.nextDayBtn = nextDayBtn;
        this.appointmentMessagesHelpGlassPanel = appointmentMessagesHelpGlassPanel;
        buildAppointmentMessagesPanel();
    }

    /**
     * Builds every child component once. Later mode changes only swap cards and button-bar
     * contents, and never rebuild the components.
     */
    private void buildAppointmentMessagesPanel() {
        contentTitle = new ReflectedLabel(new Font("SansSerif", Font.BOLD, PANEL_TITLE_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
        contentTitle.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(10), Unit.get(0)));
        contentTitle.setIcon(ImageLoader.getIcon("noMessagesIcon.svg"));
        headingLine = new Divider1Label();
        helpBtnAppointmentMessages = new FormHelpButton();
        helpBtnAppointmentMessages.addActionListener(getHelpButtonActionListener());
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(contentTitle, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtnAppointmentMessages, BorderLayout.EAST);
        messagesList = new JList();
        // Single selection matters because every handler reads getSelectedIndex as the one note
        // being acted on.
        messagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        messagesList.setCellRenderer(new AppointmentMessagesListCellRenderer());
        messagesList.addListSelectionListener(getMessagesListSelectionListener());
        messagesList.setVisibleRowCount(-1);
        EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        messagesList.setBorder(empty);
        messagesList.addFocusListener(getScrollToFieldFocusListener());
        messagesList.setFocusable(true);
        messagesListScrollPane = new JScrollPane(messagesList);
        // The small preferred height is a minimum; the list's grid row takes the remaining
        // vertical space.
        messagesListScrollPane.setPreferredSize(new Dimension(MESSAGES_LIST_WIDTH, Unit.get(50)));
        messagesListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        messagesListScrollPane.setViewportBorder(empty);
        // One DragScrollListener serves as both mouse and motion listener, so dragging on the list
        // scrolls it.
        DragScrollListener dl = new DragScrollListener(messagesList);
        messagesList.addMouseListener(dl);
        messagesList.addMouseMotionListener(dl);
        messagesListContainer = new RoundedHeadingContainer(messagesListScrollPane, JeylaStudio.getResourceBundle().getString(
                "appointment.messages.listHeading"));
        messagesListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
        messagesListContainer.setStartGradientColour(Color.LIGHT_GRAY);
        appointmentMessagesButtonsPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT));
        messagesAddBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.addMessage"));
        messagesAddBtn.setName(MESSAGES_ADD_BTN_NAME);
        messagesAddBtn.addActionListener(getAppointmentMessagesButtonActionListener());
        messagesDeleteBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.deleteMessage"));
        messagesDeleteBtn.setName(MESSAGES_DELETE_BTN_NAME);
        messagesDeleteBtn.addActionListener(getAppointmentMessagesButtonActionListener());
        // Delete and edit start disabled because nothing is selected until the user picks a row.
        messagesDeleteBtn.setEnabled(false);
        messagesEditBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.editMessage"));
        messagesEditBtn.setName(MESSAGES_EDIT_BTN_NAME);
        messagesEditBtn.addActionListener(getAppointmentMessagesButtonActionListener());
        messagesEditBtn.setEnabled(false);
        saveEditBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.saveEditMessage"));
        saveEditBtn.setName(MESSAGESS_SAVE_EDIT_BTN_NAME);
        saveEditBtn.addActionListener(getAppointmentMessagesButtonActionListener());
        saveAddBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.saveAddMessage"));
        saveAddBtn.setName(MESSAGES_SAVE_ADD_BTN_NAME);
        saveAddBtn.addActionListener(getAppointmentMessagesButtonActionListener());
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.cancelMessage"));
        cancelBtn.setName(MESSAGES_CANCEL_BTN_NAME);
        cancelBtn.addActionListener(getAppointmentMessagesButtonActionListener());
        appointmentMessagesShowPanel = new AppointmentMessagesShowPanel();
        appointmentMessagesInputPanel = new AppointmentMessagesInputPanel(saveEditBtn);
        // CardLayout shows one child at a time. Switching between the read-only view and the form
        // is only a show call with one of the two card keys.
        cardPanel = new FormFieldPanel(new CardLayout());
        cardPanel.add(appointmentMessagesShowPanel, MESSAGES_SHOW_CARD);
        cardPanel.add(appointmentMessagesInputPanel, MESSAGES_INPUT_CARD);
        // Main panel
        GBLHelper helper = new GBLHelper(MESSAGES_LAYOUT_COLUMNS);
        // Row 1 col 1 & 2 & 3
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(headingPanel, helper);
        // Row 2 col 1
        helper.advanceRow();
        helper.setCellWidthCountReset();
        helper.setCellFillBoth();
        helper.setCellWeightyThisRow100();
        helper.setCellHeightCount(0);
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
        add(messagesListContainer, helper);
        // Row 2 col 2
        helper.advanceColumn();
        helper.setCellHeightCountReset();
        helper.setCellWeightxThisColumn100();
        helper.setCellWidthCount(0);
        helper.setCellInset(new Insets(Config.GENERIC_HEADER_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
        add(cardPanel, helper);
        // Row 3
        helper.advanceRow();
        // Advancing the column after the row puts the button bar in the second column, under the
        // card panel rather than under the list.
        helper.advanceColumn();
        helper.setCellAnchorAlignmentReset();
        helper.setCellWeightyNone();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(appointmentMessagesButtonsPanel, helper);
    }

    /**
     * Resets to read-only mode with no selection, titles the panel with the full-format date in
     * the default locale, and starts GetMessageDataSw to fill the list. The list may still be
     * empty when this returns.
     */
    public void populateFields(Date calendarDate) {
        appointmentMessagesShowPanel.clearFields();
        displayMessagesShowPanel();
        displayMessagesShowButtons();
        messagesDeleteBtn.setEnabled(false);
        messagesEditBtn.setEnabled(false);
        contentTitle.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.messages.heading"),
                DateFormat.getDateInstance(DateFormat.FULL).format(calendarDate)));
        // The casts to DefaultListModel elsewhere in this class assume the list's model has been
        // replaced by one, as the loading step for the list is expected to do.
        GetMessageDataSw messagesRetriever = new GetMessageDataSw(messagesList, calendarDate);
        messagesRetriever.execute();
        showingCalendarDate = calendarDate;
    }

    private void displayMessagesInputPanel() {
        CardLayout cl = (CardLayout) (cardPanel.getLayout());
        cl.show(cardPanel, MESSAGES_INPUT_CARD);
    }

    private void populateMessagesInputPanel() {
        // Precondition: a row is selected. With index -1, getElementAt would throw, so callers use
        // this only after a selection or while editing a selected note.
        showingMessage = (AppointmentMessageWthStaffName) messagesList.getModel().getElementAt(messagesList.getSelectedIndex());
        appointmentMessagesInputPanel.populateFields(showingMessage);
    }

    private void displayMessagesShowPanel() {
        CardLayout cl = (CardLayout) (cardPanel.getLayout());
        cl.show(cardPanel, MESSAGES_SHOW_CARD);
    }

    /**
     * Same precondition as the input variant. It also updates showingMessage, so the note on
     * screen is the one that later edit and delete actions use.
     */
    private void populateMessagesShowPanel() {
        showingMessage = (AppointmentMessageWthStaffName) messagesList.getModel().getElementAt(messagesList.getSelectedIndex());
        appointmentMessagesShowPanel.populuateFields(showingMessage);
    }

    private void displayMessagesShowButtons() {
        // The same button instances are moved between modes. removeAll empties the bar before the
        // set for the current mode is added.
        appointmentMessagesButtonsPanel.removeAll();
        appointmentMessagesButtonsPanel.add(messagesDeleteBtn);
        appointmentMessagesButtonsPanel.add(messagesEditBtn);
        appointmentMessagesButtonsPanel.add(messagesAddBtn);        
        appointmentMessagesButtonsPanel.repaint();
    }

    private void displayMessagesEditButtons() {
        appointmentMessagesButtonsPanel.removeAll();
        appointmentMessagesButtonsPanel.add(saveEditBtn);
        appointmentMessagesButtonsPanel.add(cancelBtn);
        appointmentMessagesButtonsPanel.repaint();
    }

    private void displayMessagesAddButtons() {
        appointmentMessagesButtonsPanel.removeAll();
        appointmentMessagesButtonsPanel.add(saveAddBtn);
        appointmentMessagesButtonsPanel.add(cancelBtn);
        appointmentMessagesButtonsPanel.repaint();
    }

    public static void setSkipMessagesIndexChange(boolean value) {
        skipMessageIndexChange = value;
    }

    public static boolean getSkipMessagesIndexChange() {
        return skipMessageIndexChange;
    }

    private void setupMessagesShowPanel() {
        displayMessagesShowPanel();
        displayMessagesShowButtons();
        // The show view follows the selection. With no row it is cleared and the edit and delete
        // buttons are disabled; otherwise it shows the selected note and enables them.
        if (messagesList.getSelectedIndex() == -1) {
            appointmentMessagesShowPanel.clearFields();
            messagesDeleteBtn.setEnabled(false);
            messagesEditBtn.setEnabled(false);
        } else // An note exists.
        {
            populateMessagesShowPanel();
            messagesDeleteBtn.setEnabled(true);
            messagesEditBtn.setEnabled(true);
        }
    }

    private void updateMessagesListAfterEdit(AppointmentMessageWthStaffName message) {
        // Replaces the note in place at the selected row, so it needs the edited row to still be
        // selected. A set on the model does not change the selection, so the show panel is
        // refreshed explicitly afterwards.
        int index = messagesList.getSelectedIndex();
        ((DefaultListModel) messagesList.getModel()).set(index, message);
        setupMessagesShowPanel();
        messagesList.repaint();
    }

    private void updateMessagesListAfterAdd(AppointmentMessageWthStaffName message) {
        ((DefaultListModel) messagesList.getModel()).addElement(message);
        // Worked example: with 3 notes, adding one makes the size 4, so cell 3 is scrolled into
        // view and selected. That selection fires the list listener, and because the unsaved flag
        // was cleared beforehand, the listener shows the new note without asking.
        int index = messagesList.getModel().getSize();
        Rectangle rect = messagesList.getCellBounds(index - 1, index - 1);
        messagesList.scrollRectToVisible(rect);
        messagesList.setSelectedIndex(index - 1);
    }

    /**
     * Returns true when nothing is unsaved, so the caller may switch at once. Otherwise it returns
     * false straight away and queues a dialog on the event thread, which later either restores the
     * previous selection or discards the changes and shows notePanel itself.
     */
    public boolean requestDisplayMessagesPanel(String notePanel) {
        if (AppointmentContentPanel.getChangedDataExists()) {
            try {
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                            JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), ImageLoader.getIcon("questionIcon.svg"),
                            btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).hideMainGlassPane();
                    // Example: while note A at index 0 is being edited with changes, the user
                    // clicks note B. If the user keeps editing, A is found again and reselected,
                    // with the skip flag set so that the reselection does not prompt a second
                    // time.
                    if (!dialog.btn2Pressed()) {
                        // Re-select the currently displaying note.
                        if(showingMessage != null){
                            int index = ((DefaultListModel) messagesList.getModel()).indexOf(showingMessage);        
                            // The flag must be set before setSelectedIndex, because the selection
                            // listener reads it during that call.
                            AppointmentMessagesPanel.setSkipMessagesIndexChange(true);
                            messagesList.setSelectedIndex(index);
                        } else {
                            // While a new note is being added, showingMessage is null and nothing
                            // was selected, so clearing the selection returns the list to that
                            // state. The listener's -1 branch only clears the show panel and
                            // leaves the form visible.
                            messagesList.clearSelection();
                        }                            
                    } else {
                        // User has declined to save these changes.
                        AppointmentContentPanel.setChangedDataExists(false);
                        if (notePanel.equals(MESSAGES_SHOW_CARD)) {
                            setupMessagesShowPanel();
                            enableDateChooser(true);
                        } else // Display the messages input panel for the selected note.
                        {
                            displayMessagesInputPanel();
                            populateMessagesInputPanel();
                            displayMessagesEditButtons();
                            appointmentMessagesInputPanel.requestFocusInSubjectField();
                        }
                    }
                });
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            // False tells the caller not to switch panels; any switch happens later in the queued
            // dialog code.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Locks or unlocks every control that changes the displayed day: the calendar view, the
     * chooser and both step buttons. This stops the date from moving under an open form, which
     * would stamp a new note with the wrong day.
     */
    private void enableDateChooser(boolean flag) {
        dateChooser.getCalendarView().setEnabled(flag);
        dateChooser.setEnabled(flag);
        prevDayBtn.setEnabled(flag);
        nextDayBtn.setEnabled(flag);
    }

    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    /**
     * Each listener getter creates its listener on first use and returns the same instance
     * afterwards, so all the buttons share one dispatcher.
     */
    private AppointmentMessagesButtonActionListener getAppointmentMessagesButtonActionListener() {
        if (appointmentMessagesButtonActionListener == null) {
            appointmentMessagesButtonActionListener = new AppointmentMessagesButtonActionListener();
        }
        return appointmentMessagesButtonActionListener;
    }

    private ScrollToFieldFocusListener getScrollToFieldFocusListener() {
        if (fieldFocusListener == null) {
            fieldFocusListener = new ScrollToFieldFocusListener();
        }
        return fieldFocusListener;
    }

    private MessagesListSelectionListener getMessagesListSelectionListener() {
        if (messagesListSelectionListener == null) {
            messagesListSelectionListener = new MessagesListSelectionListener();
        }
        return messagesListSelectionListener;
    }

    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing appointment messages help.");
            appointmentMessagesHelpGlassPanel.setVisible(true, 170, JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    private class AppointmentMessagesButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Dispatch is by component name. Every button that shares this listener gets a name in
            // buildAppointmentMessagesPanel, and a switch on a null string would throw
            // NullPointerException.
            String component = ((JComponent) e.getSource()).getName();
            switch (component) {
                case MESSAGES_ADD_BTN_NAME:
                    JeylaStudio.getLogger().info("Appointment add message button selected.");
                    // The card is switched before clearSelection. The resulting -1 selection event
                    // then only clears the hidden show panel and disables the show-mode buttons.
                    displayMessagesInputPanel();
                    appointmentMessagesInputPanel.changePanelBorderAddTitle();
                    appointmentMessagesInputPanel.clearFields();
                    appointmentMessagesInputPanel.setNewMessageId();
                    displayMessagesAddButtons();
                    messagesList.clearSelection();
                    showingMessage = null;
                    // showingMessage is nulled so that a later discard prompt clears the selection
                    // instead of reselecting an old note.
                    enableDateChooser(false);
                    appointmentMessagesInputPanel.requestFocusInSubjectField();
                    break;
                case MESSAGES_DELETE_BTN_NAME:
                    JeylaStudio.getLogger().info("Delete appointment day message button selected.");
                    ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showShadingGlassPane();
                    List<String> btns2 = new ArrayList<>();
                    btns2.add(JeylaStudio.getResourceBundle().getString("appointment.message.deleteNote1"));
                    btns2.add(JeylaStudio.getResourceBundle().getString("appointment.message.deleteNote2"));
                    FormDialog dialog2 = new FormDialog(JeylaStudio.getResourceBundle().getString(
                            "appointment.message.confirmNoteDelete.frame"), MessageFormat.format(JeylaStudio.getResourceBundle()
                            .getString("appointment.message.confirmNoteDelete"), showingMessage.getSubject()), ImageLoader.getIcon("questionIcon.svg"), btns2,
                            true, false);
                    dialog2.setVisible(true);
                    ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).hideMainGlassPane();
                    // In this confirmation dialog the second button confirms the deletion.
                    if (dialog2.btn2Pressed()) { // Delete appointment day note.
                        JeylaStudio.getLogger().info("Submitting delete appointment day note txn.");
                        // The row is removed only if the queue accepts the transaction, so the
                        // list keeps the note when submission fails.
                        if(JeylaStudio.getTmq().offer(new TxnDeleteAppDayNote(showingMessage.getMessageId()))){
                            ((DefaultListModel) messagesList.getModel()).remove(messagesList.getSelectedIndex());
                            // Starts GetMessageCntSw on the icon button with the value 2, where
                            // adding a note uses 1.
                            new GetMessageCntSw(messagesIconBtn, (short)2).execute();
                        } else {
                            JeylaStudio.getLogger().severe("Failed to submit delete appointment day note txn.");
                        }
                        
                    }
                    break;
                case MESSAGES_EDIT_BTN_NAME:
                    JeylaStudio.getLogger().info("Appointment edit day message button selected.");
                    displayMessagesInputPanel();
                    populateMessagesInputPanel();
                    appointmentMessagesInputPanel.changePanelBorderEditTitle();
                    displayMessagesEditButtons();
                    enableDateChooser(false);
                    appointmentMessagesInputPanel.requestFocusInSubjectField();
                    break;
                case MESSAGESS_SAVE_EDIT_BTN_NAME:
                    JeylaStudio.getLogger().info("Appointment save edit day message button selected.");
                    // A failed validation leaves the form, the buttons and the date lock
                    // unchanged, so the user can correct the input and save again.
                    if (appointmentMessagesInputPanel.validateRequiredMessageFields()) {
                        JeylaStudio.getLogger().info("Submitting edit appointment day message txn.");
                        AppointmentMessageWthStaffName message = appointmentMessagesInputPanel.bundlePanelFields();
                        // Copy required attributes
                        message.setMessageId(showingMessage.getMessageId());
                        message.setNoteDate(showingMessage.getNoteDate());
                        message.setCreation(showingMessage.getCreation());
                        // The unsaved flag is cleared and the date controls are re-enabled before
                        // submission. If the queue refuses the transaction, this stays so even
                        // though the form is still open.
                        AppointmentContentPanel.setChangedDataExists(false);
                        enableDateChooser(true);
                        if(JeylaStudio.getTmq().offer(new TxnEditAppDayNote(message))){
                            updateMessagesListAfterEdit(message);
                            messagesList.requestFocusInWindow();
                        } else {
                            JeylaStudio.getLogger().severe("Failed to submit edit appointment message txn.");
                        }
                        
                    } else {
                        JeylaStudio.getLogger().info("Edit appointment day message fields failed vadidation");
                    }
                    break;
                case MESSAGES_SAVE_ADD_BTN_NAME: {
                    JeylaStudio.getLogger().info("Appointment day message save new button selected.");
                    if (appointmentMessagesInputPanel.validateRequiredMessageFields()) {
                        JeylaStudio.getLogger().info("Submitting new appointment day message txn.");
                        AppointmentMessageWthStaffName message = appointmentMessagesInputPanel.bundlePanelFields();
                        // Set the note date to the displayed day
                        message.setNoteDate(new Timestamp(showingCalendarDate.getTime()));
                        AppointmentContentPanel.setChangedDataExists(false);
                        enableDateChooser(true);
                        if(JeylaStudio.getTmq().offer(new TxnNewAppDayNote(message))){
                            // The list is updated only after the queue accepts the transaction,
                            // and adding to the list selects the new row.
                            updateMessagesListAfterAdd(message);
                            new GetMessageCntSw(messagesIconBtn, (short)1).execute();
                            messagesList.requestFocusInWindow();
                        } else {
                            JeylaStudio.getLogger().severe("Failed to submit new appointment day note txn.");
                        }                        
                    } else {
                        JeylaStudio.getLogger().info("New appointment day message fields failed vadidation");
                    }
                    break;
                }
                case MESSAGES_CANCEL_BTN_NAME:
                    JeylaStudio.getLogger().info("Appointment day message cancel action button selected.");
                    // With unsaved changes the confirmation is queued on the event thread and the
                    // form stays open unless the second button (discard) is pressed. Without
                    // changes the show view is restored at once.
                    if (AppointmentContentPanel.getChangedDataExists()) {
                        try {
                            SwingUtilities.invokeLater(() -> {
                                ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).showShadingGlassPane();
                                List<String> btns1 = new ArrayList<>();
                                btns1.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                                btns1.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                                FormDialog dialog1 = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                                        JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), ImageLoader
                                        .getIcon("questionIcon.svg"), btns1, true, false);
                                dialog1.setVisible(true);
                                ((MainGlassPane) (JeylaStudio.getMainFrame().getGlassPane())).hideMainGlassPane();
                                // If the first button is pressed, nothing happens: the form, the
                                // edit buttons and the date lock all remain.
                                if (dialog1.btn2Pressed()) {
                                    AppointmentContentPanel.setChangedDataExists(false);
                                    setupMessagesShowPanel();
                                    enableDateChooser(true);
                                }
                            });
                        } catch (Exception ex) {
                            JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
                        }
                    } else // No unsaved changes, return to the show panel.
                    {
                        setupMessagesShowPanel();
                        enableDateChooser(true);
                    }
                    break;
            }
        }
    }

    private class MessagesListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Events that are still adjusting, such as those during a mouse drag, are ignored, so
            // each settled selection is handled once.
            if (!e.getValueIsAdjusting()) {
                if (messagesList.getSelectedIndex() == -1) {
                    appointmentMessagesShowPanel.clearFields();
                    messagesDeleteBtn.setEnabled(false);
                    messagesEditBtn.setEnabled(false);
                } else // Selected row changed,request any changes to be diplayed if necessary.
                {
                    // The flag is consumed here, so exactly one non-empty selection event is
                    // skipped per set call.
                    if (getSkipMessagesIndexChange()) {
                        setSkipMessagesIndexChange(false);
                    } else {
                        // When this returns false, a dialog has been queued and the selection
                        // briefly shows the new row until the dialog resolves.
                        if (requestDisplayMessagesPanel(MESSAGES_SHOW_CARD)) // Request panel change.
                        {
                            setupMessagesShowPanel();
                            enableDateChooser(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Cleanup this form by clearing the messages list and removing its components.
     */
    public void cleanUp() {
        // new JList() starts with a model that is not a DefaultListModel, so the check avoids a
        // ClassCastException if no DefaultListModel was ever installed.
        if(messagesList.getModel() instanceof DefaultListModel) {
             ((DefaultListModel) messagesList.getModel()).clear();
        }
        // Children are removed after the two sub-panels are told to clean up, and the panel itself
        // is emptied last.
        headingPanel.removeAll();
        cardPanel.removeAll();
        appointmentMessagesShowPanel.cleanUp();
        appointmentMessagesInputPanel.cleanUp();
        appointmentMessagesButtonsPanel.removeAll();
        messagesListContainer.removeAll();
        contentTitle.removeAll();
        removeAll();
    }
}
