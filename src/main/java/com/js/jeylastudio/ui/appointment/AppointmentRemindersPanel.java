/*
 * Lays out a screen for choosing which appointments on a given date get reminders, then moves
 * entries between the lists and starts the send. refresh empties both lists and starts
 * GetEligibleReminderApptsSw with the eligible list and the date. The three arrow buttons share
 * one listener, which tells them apart by component name. Each move between the eligible list and
 * the to-send list keeps the arrow buttons, the external send button and the count headings in
 * step. submitReminders asks for confirmation and then starts the submission on a separate thread
 * with the to-send model, and cleanUp empties the lists and strips every child component.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.api.SubmitReminders;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.GetEligibleReminderApptsSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The root is a transparent, non-focusable JPanel using GridBagLayout, while the two lists inside
 * it are made focusable.
 */
public class AppointmentRemindersPanel extends JPanel {

    /**
     * Set on the two lists with setName; unlike the button names below, nothing in this class
     * reads them back.
     */
    public static final String APPOINTMENT_LIST_NAME = "eligibleAppointmentList";
    public static final String TO_SEND_LIST_NAME = "toSendAppointmentList";
    /**
     * Column count for the inner grid: eligible list, arrow buttons, to-send list.
     */
    private static final int REMINDERS_LAYOUT_COLUMNS = 3;
    /**
     * Preferred width shared by both list scroll panes so the two list columns match.
     */
    private final int APPOINTMENT_LIST_WIDTH = Unit.get(360);

    /**
     * These names are also the case labels in AppointmentListButtonsActionListener, so setName and
     * dispatch stay tied to one constant; a button given any other name would match no case and
     * its clicks would do nothing.
     */
    private static final String INSERT_BTN_NAME = "insertBtn";
    private static final String INSERT_ALL_BTN_NAME = "insertALLBtn";
    private static final String REMOVE_BTN_NAME = "removeBtn";

    /**
     * Created lazily by the getters below; a single listener instance serves all three arrow
     * buttons.
     */
    private HelpButtonActionListener helpButtonActionListener;
    private AppointmentListButtonsActionListener appointmentListButtonsActionListener;

    private FormFieldPanel headingParentPanel, headingPanel, componentPanel;
    private FormHeader contentTitle;
    private JList<DrawableAppointment> eligibleApptsList;
    private JList<DrawableAppointment> toSendList;
    private RoundedHeadingContainer eligibleApptsListContainer, toSendListContainer;
    private JButton insertBtn, insertAllBtn, removeBtn;
    /**
     * Send button owned outside this panel; this class enables it when entries are moved into the
     * to-send list and disables it on clear, on submission and when the to-send list becomes
     * empty.
     */
    private final FormButton sendRemindersBtn;
    private final HelpPane helpGlassPanel;

    /**
     * Builds the whole component tree once. The two fields assigned before the build are not read
     * during it, only later by clearFields, the action listeners and submitReminders.
     */
    public AppointmentRemindersPanel(FormButton sendRemindersBtn, HelpPane helpGlassPanel) {

        super(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        this.sendRemindersBtn = sendRemindersBtn;
        this.helpGlassPanel = helpGlassPanel;

        buildAppointmentRemindersPanel();

    }

    /**
     * Creates every child component and places it. An outer one-column grid holds the heading row,
     * the first instruction and a bordered inner panel, and the inner three-column grid holds the
     * lists and arrow buttons. Each GBLHelper is reused across add calls, so a setting stays in
     * force for later adds until it is changed again.
     */
    private void buildAppointmentRemindersPanel() {

        contentTitle = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.reminders.heading"));

        JLabel logo = new JLabel();
        logo.setIcon(ImageLoader.getIcon("apptReminderIcon.svg"));

        Divider1Label headingLine = new Divider1Label();

        FormHelpButton helpBtn = new FormHelpButton();
        helpBtn.addActionListener(getHelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(contentTitle, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        headingParentPanel = new FormFieldPanel(new BorderLayout(Unit.get(5), Unit.get(0)));
        headingParentPanel.add(logo, BorderLayout.WEST);
        headingParentPanel.add(headingPanel, BorderLayout.CENTER);

        FormLabel instr1 = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.reminders.instr1"));

        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(10), Unit.get(10), null));

        // The instruction text is filled with the to-send list title and the send button caption,
        // so it names the same strings shown elsewhere on screen.
        FormLabel instr2 = new FormLabel(
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.reminders.instr2"),
                        JeylaStudio.getResourceBundle().getString("appointment.reminders.toSendList.title"),
                        JeylaStudio.getResourceBundle().getString("appointment.btn.apptRemindersSend")));

        FormLabel subscriptionService = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.reminders.subscriptionAdvisory.label"));
        subscriptionService.setIconTextGap(Unit.get(10));
        subscriptionService.setIcon(ImageLoader.getIcon("infoSmallIcon.svg"));
        // Drawn one point below Config.GENERIC_FONT_SIZE.
        subscriptionService.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, (Config.GENERIC_FONT_SIZE - 1)));

        //============START APPOINTMENT LISTS AND BUTTONS========
        insertBtn = new JButton();
        insertBtn.setName(INSERT_BTN_NAME);
        insertBtn.setIcon(ImageLoader.getIcon("orangeArrowRight.svg"));
        insertBtn.setText(JeylaStudio.getResourceBundle().getString("appointment.reminders.btn.insert.caption"));
        insertBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        insertBtn.addActionListener(getAppointmentListButtonsActionListener());
        insertBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        insertBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        insertBtn.setIconTextGap(Unit.get(0));
        insertBtn.setOpaque(false);
        insertBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        insertBtn.setContentAreaFilled(false);
        insertBtn.setBorderPainted(false);
        insertBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Starts disabled; AppointmentListSelectionListener enables it once an eligible entry is
        // selected.
        insertBtn.setEnabled(false);

        insertAllBtn = new JButton();
        insertAllBtn.setName(INSERT_ALL_BTN_NAME);
        insertAllBtn.setIcon(ImageLoader.getIcon("orangeArrowsRight.svg"));
        insertAllBtn.setText(JeylaStudio.getResourceBundle().getString("appointment.reminders.btn.insertAll.caption"));
        insertAllBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        insertAllBtn.addActionListener(getAppointmentListButtonsActionListener());
        insertAllBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        insertAllBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        insertAllBtn.setIconTextGap(Unit.get(0));
        insertAllBtn.setOpaque(false);
        insertAllBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        insertAllBtn.setContentAreaFilled(false);
        insertAllBtn.setBorderPainted(false);
        insertAllBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Starts disabled; inside this class only the remove action enables it, and the worker
        // started in refresh is also given this button.
        insertAllBtn.setEnabled(false);

        removeBtn = new JButton();
        removeBtn.setName(REMOVE_BTN_NAME);
        removeBtn.setIcon(ImageLoader.getIcon("orangeArrowLeft.svg"));
        removeBtn.setText(JeylaStudio.getResourceBundle().getString("appointment.reminders.btn.remove.caption"));
        removeBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        removeBtn.addActionListener(getAppointmentListButtonsActionListener());
        removeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        removeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        removeBtn.setIconTextGap(Unit.get(0));
        removeBtn.setOpaque(false);
        removeBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        removeBtn.setContentAreaFilled(false);
        removeBtn.setBorderPainted(false);
        removeBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Starts disabled; enabled when a to-send entry is selected and after any entry is moved
        // into the to-send list.
        removeBtn.setEnabled(false);

        //START Eligible Appointment list
        eligibleApptsList = new JList<>();
        eligibleApptsList.setName(APPOINTMENT_LIST_NAME);
        // Single selection keeps getSelectedValue and getSelectedIndex on the one entry that the
        // insert action moves.
        eligibleApptsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        eligibleApptsList.setCellRenderer(new AppointmentReminderListCellRenderer());
        eligibleApptsList.addListSelectionListener(new AppointmentListSelectionListener());
        eligibleApptsList.setVisibleRowCount(-1);
        eligibleApptsList.setFocusable(true);
        // One zero-width border object is shared by both lists and both viewports.
        final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        eligibleApptsList.setBorder(empty);
        eligibleApptsList.setDragEnabled(false);

        JScrollPane eligibleApptsListScrollPane = new JScrollPane(eligibleApptsList);
        // Fixes the width; the small preferred height is only a minimum, and the list grows
        // through the vertical fill and weight given to its container in the grid below.
        eligibleApptsListScrollPane.setPreferredSize(new Dimension(APPOINTMENT_LIST_WIDTH, Unit.get(50)));
        eligibleApptsListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        eligibleApptsListScrollPane.setViewportBorder(empty);

        // One DragScrollListener instance is registered for both press and motion events on the
        // list.
        final DragScrollListener apptListDL = new DragScrollListener(eligibleApptsList);
        eligibleApptsList.addMouseListener(apptListDL);
        eligibleApptsList.addMouseMotionListener(apptListDL);

        // The heading starts with a count of zero; updateListContainerHeadings rewrites it after
        // each move.
        eligibleApptsListContainer = new RoundedHeadingContainer(eligibleApptsListScrollPane, JeylaStudio.getResourceBundle().getString("appointment.reminders.eligibleApptList.title") + " (0)");
        eligibleApptsListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
        eligibleApptsListContainer.setHeaderTextCentered();
        eligibleApptsListContainer.setStartGradientColour(Color.LIGHT_GRAY);
        //END Eligible Appointment list

        //START To Send Appointment list
        toSendList = new JList<>();
        toSendList.setName(TO_SEND_LIST_NAME);
        // Unlike the eligible list, this list gets a DefaultListModel up front, so the casts in
        // the button listener and in submitReminders work on it from the start. The eligible list
        // keeps JList's default read-only model until something replaces it, which is why
        // clearFields and cleanUp check the model type first.
        toSendList.setModel(new DefaultListModel<>());
        toSendList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        toSendList.setCellRenderer(new AppointmentReminderListCellRenderer());
        toSendList.addListSelectionListener(new ToSendListSelectionListener());
        toSendList.setVisibleRowCount(-1);
        toSendList.setFocusable(true);
        toSendList.setBorder(empty);
        toSendList.setDragEnabled(true);

        JScrollPane toSendListScrollPane = new JScrollPane(toSendList);
        toSendListScrollPane.setPreferredSize(new Dimension(APPOINTMENT_LIST_WIDTH, Unit.get(50)));
        toSendListScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        toSendListScrollPane.setViewportBorder(empty);

        DragScrollListener invoiceListDL = new DragScrollListener(toSendList);
        toSendList.addMouseListener(invoiceListDL);
        toSendList.addMouseMotionListener(invoiceListDL);

        toSendListContainer = new RoundedHeadingContainer(toSendListScrollPane, JeylaStudio.getResourceBundle().getString("appointment.reminders.toSendList.title") + " (0)");
        toSendListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
        toSendListContainer.setHeaderTextCentered();
        toSendListContainer.setStartGradientColour(Color.LIGHT_GRAY);
        //END To Send Appointment list
        //============END APPOINTMENT LISTS AND BUTTONS========

        GBLHelper helperComp = new GBLHelper(REMINDERS_LAYOUT_COLUMNS);
        helperComp.setCellWidthRemainder();
        helperComp.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(10), Unit.get(0)));
        helperComp.setCellAnchorCenter();
        componentPanel.add(instr2, helperComp);

        helperComp.advanceRow();
        helperComp.setCellWidthCountReset();
        helperComp.setCellWeightxWeightyBoth100();
        helperComp.setCellFillVertical();
        helperComp.setCellHeightCount(3);//starting at row 1
        helperComp.setCellAnchorLineEnd();
        componentPanel.add(eligibleApptsListContainer, helperComp);

        helperComp.advanceColumn();
        helperComp.setCellHeightCountReset();
        helperComp.setCellFillNone();
        helperComp.setCellAnchorCenter();
        componentPanel.add(insertBtn, helperComp);

        helperComp.advanceColumn();
        helperComp.setCellFillVertical();
        helperComp.setCellHeightCount(3);//starting at row 1
        helperComp.setCellAnchorLineStart();
        componentPanel.add(toSendListContainer, helperComp);

        helperComp.advanceRow(); //starting at row 2
        helperComp.advanceColumn(); //starting at col 1
        helperComp.setCellFillNone();
        helperComp.setCellHeightCountReset();
        helperComp.setCellAnchorCenter();
        componentPanel.add(insertAllBtn, helperComp);

        helperComp.advanceRow(); //starting at row 3
        helperComp.advanceColumn(); //starting at col 1
        helperComp.setCellFillNone();
        helperComp.setCellHeightCountReset();
        helperComp.setCellAnchorCenter();
        componentPanel.add(removeBtn, helperComp);

        helperComp.advanceRow();
        helperComp.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Weights are dropped for the advisory row so the extra space goes to the list rows above
        // it.
        helperComp.setCellWeightxWeightyNone();
        helperComp.setCellWidthRemainder();
        helperComp.setCellAnchorCenter();
        componentPanel.add(subscriptionService, helperComp);

        // Outer one-column grid: heading, first instruction, then the inner panel, which is the
        // only cell given weight and fill in both directions.
        GBLHelper helper = new GBLHelper(1);
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(headingParentPanel, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(10), Unit.get(0)));
        add(instr1, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyBoth100();
        add(componentPanel, helper);

    }

    /**
     * Resets the screen for a new date. clearFields empties both lists and disables every button,
     * and the heading shows the date in the default locale's short style. The eligible list, the
     * date, the insert-all button and the eligible list container are then passed to
     * GetEligibleReminderApptsSw. Because it touches components directly, call it on the Swing
     * event thread.
     */
    public void refresh(Date appointmentDate) {

        clearFields();
        contentTitle.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.reminders.headingWthDate"), DateFormat.getDateInstance(DateFormat.SHORT).format(appointmentDate)));
        contentTitle.repaint();

        new GetEligibleReminderApptsSw(eligibleApptsList, appointmentDate, insertAllBtn, eligibleApptsListContainer).execute();
    }

    /**
     * Both model clears are guarded by a type check, because the eligible list may still hold
     * JList's default model, which is not a DefaultListModel and cannot be cleared.
     */
    private void clearFields() {

        disableInsertButton();
        disableInsertAllButton();
        disableRemoveButton();

        if (eligibleApptsList.getModel() instanceof DefaultListModel) {
            ((DefaultListModel) eligibleApptsList.getModel()).clear();
        }

        if (toSendList.getModel() instanceof DefaultListModel) {
            ((DefaultListModel) toSendList.getModel()).clear();
        }

        sendRemindersBtn.setEnabled(false);
    }

    /**
     * Each enable or disable helper pairs setEnabled with a repaint of that button.
     */
    private void enableInsertButton() {
        insertBtn.setEnabled(true);
        insertBtn.repaint();
    }

    private void disableInsertButton() {
        insertBtn.setEnabled(false);
        insertBtn.repaint();
    }

    /**
     * Called only from the remove action.
     */
    private void enableInsertALlButton() {
        insertAllBtn.setEnabled(true);
        insertAllBtn.repaint();
    }

    private void disableInsertAllButton() {
        insertAllBtn.setEnabled(false);
        insertAllBtn.repaint();
    }

    private void enableRemoveButton() {
        removeBtn.setEnabled(true);
        removeBtn.repaint();
    }

    private void disableRemoveButton() {
        removeBtn.setEnabled(false);
        removeBtn.repaint();
    }

    /**
     * Asks the user to confirm and, on yes, starts sending. The wording and its singular or plural
     * form come from the current to-send count, and the message key differs only when
     * DatabaseManager.trainingActive is set. The shading pane is shown before the dialog is built
     * and hidden once its constructor returns, after which the chosen button is read.
     */
    public void submitReminders() {

        JeylaStudio.getLogger().info("Prompting user to proceed with reminder submission.");

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

        // Order matters: the no caption is added first and the yes caption second, and btn2Pressed
        // below is the test that starts the send.
        ArrayList<String> btns = new ArrayList<>();
        btns.add(JeylaStudio.getResourceBundle().getString("appointment.btn.apptReminders.ConfirmSend.no"));
        btns.add(JeylaStudio.getResourceBundle().getString("appointment.btn.apptReminders.ConfirmSend.yes"));

        String remindersText = JeylaStudio.getResourceBundle().getString("studiojey.reminder.plural");
        String appointments = JeylaStudio.getResourceBundle().getString("studiojey.appointments");

        // A count of 0 or 1 selects the singular words, and anything larger keeps the plural ones;
        // with 3 queued entries the message gets the plural reminder text, 3 and the plural
        // appointments word.
        if (toSendList.getModel().getSize() <= 1) {
            remindersText = JeylaStudio.getResourceBundle().getString("studiojey.reminder.single");
            appointments = JeylaStudio.getResourceBundle().getString("studiojey.appointment");
        }

        FormDialog dialog;

        if (DatabaseManager.trainingActive) {

            // Format arguments in order: reminder word, count, appointment word, to-send list
            // title; both message keys receive the same four.
            dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.confirmSend.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.confirmSend.msgTraining"),
                            remindersText,
                            toSendList.getModel().getSize(),
                            appointments,
                            JeylaStudio.getResourceBundle().getString("appointment.reminders.toSendList.title")),
                    ImageLoader.getIcon("questionIcon.svg"),
                    btns, true);

        } else {

            dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.confirmSend.frame"),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("appointment.message.reminders.confirmSend.msg"),
                            remindersText,
                            toSendList.getModel().getSize(),
                            appointments,
                            JeylaStudio.getResourceBundle().getString("appointment.reminders.toSendList.title")),
                    ImageLoader.getIcon("questionIcon.svg"),
                    btns, true);

        }

        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

        // Only the second button, yes, leads to the send; any other way of closing the dialog
        // leaves the lists and the send button as they were.
        if (dialog.btn2Pressed()) {
            JeylaStudio.getLogger().info("Calling submit reminders api.");

            // Disabled before the thread starts so the send cannot be started a second time while
            // it runs; nothing in this method enables it again.
            sendRemindersBtn.setEnabled(false);

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.submitAppointmentReminders"));
            // SubmitReminders runs on a new plain thread rather than the event thread and receives
            // the live to-send model and its container. The wait pane shown just before is not
            // hidden in this method.
            new Thread(new SubmitReminders((DefaultListModel<DrawableAppointment>) toSendList.getModel(), toSendListContainer)).start();
        }
    }

    /**
     * Rewrites both headings as the list title plus the current model size in brackets; with three
     * eligible and one queued entry they read "title (3)" and "title (1)". Each move in the button
     * listener calls it.
     */
    public void updateListContainerHeadings() {
        eligibleApptsListContainer.setHeaderText(JeylaStudio.getResourceBundle().getString("appointment.reminders.eligibleApptList.title") + " (" + eligibleApptsList.getModel().getSize() + ")");
        eligibleApptsListContainer.repaint();
        toSendListContainer.setHeaderText(JeylaStudio.getResourceBundle().getString("appointment.reminders.toSendList.title") + " (" + toSendList.getModel().getSize() + ")");
        toSendListContainer.repaint();
    }

    /**
     * Lazily creates the single help listener on first use.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    /**
     * Lazy creation means all three arrow buttons receive the same listener instance.
     */
    private AppointmentListButtonsActionListener getAppointmentListButtonsActionListener() {
        if (appointmentListButtonsActionListener == null) {
            appointmentListButtonsActionListener = new AppointmentListButtonsActionListener();
        }
        return appointmentListButtonsActionListener;
    }

    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing appointment reminder help.");
            // Shows the help pane, passing a fixed number and the main frame's current focus
            // owner.
            helpGlassPanel.setVisible(true, 183, JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    private class AppointmentListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Acts only on the final event of a selection change; an index of -1 means nothing is
            // selected, as after clearSelection or when the list is emptied.
            if (!e.getValueIsAdjusting()) {
                if (eligibleApptsList.getSelectedIndex() == -1) {
                    disableInsertButton();
                } else {
                    enableInsertButton();
                }
            }
        }
    }

    private class ToSendListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Same rule as the eligible list listener, applied to the remove button.
            if (!e.getValueIsAdjusting()) {

                if (toSendList.getSelectedIndex() == -1) {
                    disableRemoveButton();
                } else {
                    enableRemoveButton();
                }
            }
        }
    }

    private class AppointmentListButtonsActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // The name set on the source button picks the case; a source with no name would give
            // null, and a switch on a null String throws.
            String component = ((JComponent) e.getSource()).getName();

            switch (component) {

                // Moves the selected eligible entry to the top of the to-send list. The value is
                // added before it is removed, because after removal getSelectedValue no longer
                // returns it. The selected index is still valid for the removal, since the add
                // only changed the other list.
                case INSERT_BTN_NAME:

                    ((DefaultListModel<DrawableAppointment>) toSendList.getModel()).add(0, eligibleApptsList.getSelectedValue());

                    sendRemindersBtn.setEnabled(true);

                    Rectangle rect = toSendList.getCellBounds(0, 0);
                    toSendList.scrollRectToVisible(rect);
                    // Selecting row 0 fires ToSendListSelectionListener, which enables remove as
                    // well.
                    toSendList.setSelectedIndex(0);
                    toSendList.repaint();

                    //Removed from the eligibleApptsList and then clear the selection and repaint it.
                    ((DefaultListModel<DrawableAppointment>) eligibleApptsList.getModel()).remove(eligibleApptsList.getSelectedIndex());
                    // Clearing the selection reports index -1 to AppointmentListSelectionListener,
                    // which disables insert; the explicit call below does the same directly.
                    eligibleApptsList.clearSelection();
                    eligibleApptsList.repaint();

                    disableInsertButton();

                    // Once the last eligible entry has gone, insert-all is disabled too.
                    if (((DefaultListModel<DrawableAppointment>) eligibleApptsList.getModel()).isEmpty()) {
                        disableInsertAllButton();
                    }

                    enableRemoveButton();
                    updateListContainerHeadings();

                    toSendList.requestFocusInWindow();

                    break;

                // Mirror of insert: the selected to-send entry goes to the top of the eligible
                // list and is selected there, which enables insert through
                // AppointmentListSelectionListener.
                case REMOVE_BTN_NAME:

                    ((DefaultListModel<DrawableAppointment>) eligibleApptsList.getModel()).add(0, toSendList.getSelectedValue());

                    rect = eligibleApptsList.getCellBounds(0, 0);
                    eligibleApptsList.scrollRectToVisible(rect);
                    eligibleApptsList.setSelectedIndex(0);
                    eligibleApptsList.repaint();

                    //Removed from the toSendList and then clear the selection and repaint it.
                    ((DefaultListModel<DrawableAppointment>) toSendList.getModel()).remove(toSendList.getSelectedIndex());

                    // Send stays enabled only while at least one entry remains queued; moving the
                    // last one back disables it.
                    if (((DefaultListModel<DrawableAppointment>) toSendList.getModel()).isEmpty()) {
                        sendRemindersBtn.setEnabled(false);
                    }

                    toSendList.clearSelection();
                    toSendList.repaint();

                    disableRemoveButton();
                    enableInsertButton();
                    // The eligible list now holds at least the entry just moved back, so
                    // insert-all is enabled without a check.
                    enableInsertALlButton();
                    updateListContainerHeadings();

                    eligibleApptsList.requestFocusInWindow();

                    break;

                // Moves every eligible entry to the front of the to-send list. Each add goes to
                // index 0, so the moved block ends up reversed: eligible [A, B, C] with queued [X]
                // gives [C, B, A, X].
                case INSERT_ALL_BTN_NAME:

                    DefaultListModel<DrawableAppointment> eligibleModel = (DefaultListModel<DrawableAppointment>) eligibleApptsList.getModel();
                    DefaultListModel<DrawableAppointment> toSendModel = (DefaultListModel<DrawableAppointment>) toSendList.getModel();

                    // getSize is read on each pass, but the loop only adds to the other model, so
                    // the eligible size stays fixed until the clear below.
                    for (int i = 0; i < eligibleModel.getSize(); i++) {
                        toSendModel.add(0, eligibleModel.getElementAt(i));
                    }

                    eligibleModel.clear();
                    eligibleApptsList.repaint();

                    rect = toSendList.getCellBounds(0, 0);
                    toSendList.scrollRectToVisible(rect);
                    toSendList.setSelectedIndex(0);
                    toSendList.repaint();

                    sendRemindersBtn.setEnabled(true);
                    disableInsertButton();
                    disableInsertAllButton();
                    enableRemoveButton();
                    updateListContainerHeadings();

                    break;
            }
        }
    }

    /**
     * Empties both lists and removes every child from the nested panels and from this panel.
     * Components are built only from the constructor, so nothing in this class puts them back, and
     * the panel shows nothing once this has run.
     */
    public void cleanUp() {
        if (eligibleApptsList.getModel() instanceof DefaultListModel) {
            ((DefaultListModel) eligibleApptsList.getModel()).clear();
        }

        if (toSendList.getModel() instanceof DefaultListModel) {
            ((DefaultListModel) toSendList.getModel()).clear();
        }

        headingPanel.removeAll();
        headingParentPanel.removeAll();
        eligibleApptsListContainer.removeAll();
        toSendListContainer.removeAll();
        contentTitle.removeAll();
        componentPanel.removeAll();
        removeAll();
    }

}
