/*
 * Provides the form for adding or editing an appointment message, with a subject field, an author
 * (staff) combo box and a wrapping content area. Text edits and combo selections mark
 * AppointmentContentPanel as changed and enable the shared save button. populateFields and
 * clearFields load the form and then disable that button. bundlePanelFields reads the form back
 * into an AppointmentMessageWthStaffName, and validateRequiredMessageFields shows a dialog naming
 * any missing required fields. A FormLabel that is never laid out holds the message id between
 * loading or setNewMessageId and bundling.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.AppointmentMessageWthStaffName;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.db.appointment.GetMessageStaffComboSw;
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

public class AppointmentMessagesInputPanel extends JPanel {

    private static final int MESSAGES_INPUT_COLUMNS = 3;
    /**
     * Subject field limits passed to FormText as preferred columns and maximum length.
     */
    private static final int SUBJECT_MAX = 25, SUBJECT_PREF = 15;
    private FieldDocumentListener fieldDocumentListener = null;
    private SetDefaultFocusListener messagesInputSetDefaultFocusListener = null;
    private ComboBoxItemListener comboBoxItemListener = null;
    private FormStrongLabel subjectInputLabel = null, staffInputLabel = null;
    /**
     * Kept off the layout; it only stores the message id as text for bundlePanelFields.
     */
    private FormLabel noteId = null;
    private FormComboBox staffComboBox = null;
    private FormText subjectText = null;
    private JTextArea messageContent = null;
    private JScrollPane messageContentScrollPane = null;
    private RoundedHeadingContainer messageContentContainer = null;
    private RoundedBorder panelBorder = null;
    private String addTitle = null, editTitle = null;
    private JButton saveEditBtn = null;

    public AppointmentMessagesInputPanel(JButton saveEditBtn) {
        super();
        setOpaque(false);
        setLayout(new GridBagLayout());
        this.saveEditBtn = saveEditBtn;
        addTitle = JeylaStudio.getResourceBundle().getString("appointment.messages.ContentAreaTitleAdd");
        editTitle = JeylaStudio.getResourceBundle().getString("appointment.messages.ContentAreaTitleEdit");
        // The border starts with the edit title; changePanelBorderAddTitle switches it to the add
        // title.
        panelBorder = new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(20), Unit.get(10), editTitle);
        setBorder(panelBorder);
        buildAppointmentMessagesInputPanel();
    }

    private void buildAppointmentMessagesInputPanel() {
        noteId = new FormLabel();
        subjectInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.messages.subject"));
        subjectText = new FormText(SUBJECT_PREF, SUBJECT_MAX);
        // The same listener instance is shared by the subject and content documents through the
        // lazy getter.
        subjectText.getDocument().addDocumentListener(getFieldDocumentListener());
        messagesInputSetDefaultFocusListener = new SetDefaultFocusListener(subjectText);
        addHierarchyListener(messagesInputSetDefaultFocusListener);
        staffInputLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.messages.author"));
        String[] defaultComboItems = {""};
        // Index 0 is this blank entry, which validation treats as "no author chosen".
        staffComboBox = new FormComboBox(defaultComboItems);
        staffComboBox.addItemListener(getComboBoxItemListener());
        messageContent = new JTextArea();
        messageContent.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        messageContent.setMargin(new Insets(Unit.get(4), Unit.get(4), Unit.get(4), Unit.get(4)));
        messageContent.setLineWrap(true);
        messageContent.setWrapStyleWord(true);
        messageContent.getDocument().addDocumentListener(getFieldDocumentListener());
        messageContent.setEditable(true);
        EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        messageContent.setBorder(new EmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        messageContentScrollPane = new JScrollPane(messageContent);
        messageContentScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, 1));
        messageContentScrollPane.setViewportBorder(empty);
        messageContentScrollPane.setPreferredSize(new Dimension(Unit.get(250), Unit.get(50)));
        messageContentContainer = new RoundedHeadingContainer(messageContentScrollPane, JeylaStudio.getResourceBundle().getString("appointment.messages.contentHeading"));
        messageContentContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE - 1);
        messageContentContainer.setStartGradientColour(Color.LIGHT_GRAY);
        /*
         LAYOUT
         */
        GBLHelper helper = new GBLHelper(MESSAGES_INPUT_COLUMNS);
        // Subject
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
        add(subjectInputLabel, helper);
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.advanceColumn();
        add(subjectText, helper);
        // expanding blank space 
        helper.advanceColumn();
        // Weight 100 on the third column gives it all the extra horizontal space.
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(Box.createHorizontalStrut(1), helper);
        // Staff      
        helper.advanceRow();
        helper.setCellWeightxNone();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_SPACING));
        add(staffInputLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(staffComboBox, helper);
        // messageContentContainer
        helper.advanceRow();
        helper.setCellWeightxWeightyNone();
        helper.setCellAnchorAlignmentReset();
        helper.setCellFillBoth();
        helper.setCellWidthCount(0);
        helper.setCellHeightCount(0);
        // The content container fills both ways and gets the row's vertical weight, so it takes
        // the remaining height.
        helper.setCellWeightyThisRow100();
        helper.setCellInset(new Insets(Unit.get(8), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(messageContentContainer, helper);
    }

    public void populateFields(AppointmentMessageWthStaffName message) {
        // setText on these fields fires the document listener, which enables save; that is why
        // save is disabled at the end.
        noteId.setText(String.valueOf(message.getMessageId()));
        subjectText.setText(message.getSubject());
        messageContent.setText(message.getContent());
        // Preselect the staff combobox
        GetMessageStaffComboSw staffRetriever = new GetMessageStaffComboSw(staffComboBox, message.getStaffId());
        staffRetriever.execute();
        saveEditBtn.setEnabled(false);
    }

    public void clearFields() {
        noteId.setText(null);
        subjectText.setText(null);
        messageContent.setText(null);
        // Preselect the staff combobox
        staffComboBox.setSelectedIndex(0);
        GetMessageStaffComboSw staffRetriever = new GetMessageStaffComboSw(staffComboBox, "");
        staffRetriever.execute();
        saveEditBtn.setEnabled(false);
    }

    public void setNewMessageId() {
        // A random UUID string gives a new message its id before it is bundled.
        noteId.setText(UUID.randomUUID().toString());
    }

    public AppointmentMessageWthStaffName bundlePanelFields() {
        AppointmentMessageWthStaffName message = new AppointmentMessageWthStaffName();
        message.setMessageId(noteId.getText());
        message.setSubject(subjectText.getText().trim());
        // The selected item must be a StaffComboBoxImp, so this needs the staff list loaded and a
        // real author chosen; the initial blank string entry would fail the cast.
        message.setStaffId(((StaffComboBoxImp) staffComboBox.getSelectedItem()).getId());
        message.setFirstName(((StaffComboBoxImp) staffComboBox.getSelectedItem()).getFirstName());
        message.setLastName(((StaffComboBoxImp) staffComboBox.getSelectedItem()).getSecondName());
        message.setContent(messageContent.getText().trim());
        return message;
    }

    public boolean validateRequiredMessageFields() {

        StringBuilder errorMsg = new StringBuilder("");
        // Each missing field adds its label text with colons removed, for example "Subject:"
        // becomes "Subject", one per line.
        if (subjectText.getText().trim().equals("")) {
            errorMsg.append(subjectInputLabel.getText().replace(":", "")).append("\n");
        }
        if (staffComboBox.getSelectedIndex() == 0) {
            errorMsg.append(staffInputLabel.getText().replace(":", "")).append("\n");
        }
        // The shading glass pane stays up while the dialog is showing and is hidden once
        // setVisible returns.
        if (errorMsg.length() > 0) {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.message.failValidate.frame"),
                    JeylaStudio.getResourceBundle().getString("appointment.message.failValidate.message")
                    + errorMsg.toString(), ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;
        }
        return true;
    }

    public void requestFocusInSubjectField() {
        subjectText.requestFocusInWindow();
    }

    public void changePanelBorderAddTitle() {
        panelBorder.setTitle(addTitle);
        // Re-lays out the panel after the border title changes.
        validate();
    }

    public void changePanelBorderEditTitle() {
        panelBorder.setTitle(editTitle);
        validate();
    }

    private FieldDocumentListener getFieldDocumentListener() {
        if (fieldDocumentListener == null) {
            fieldDocumentListener = new FieldDocumentListener();
        }
        return fieldDocumentListener;
    }

    private ComboBoxItemListener getComboBoxItemListener() {
        if (comboBoxItemListener == null) {
            comboBoxItemListener = new ComboBoxItemListener();
        }
        return comboBoxItemListener;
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

        /**
         * Attribute-only changes are ignored, so only inserted or removed text counts as an edit.
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
        }

        private void processFieldChange() {
            AppointmentContentPanel.setChangedDataExists(true);
            saveEditBtn.setEnabled(true);
        }
    }

    private class ComboBoxItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            // A selection change fires DESELECTED and then SELECTED, so only SELECTED is handled
            // to act once per change.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                AppointmentContentPanel.setChangedDataExists(true);
                saveEditBtn.setEnabled(true);
            }
        }
    }

    public void cleanUp() {
        // Clears the content container's children as well as this panel's own.
        messageContentContainer.removeAll();
        removeAll();
    }
}
