package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.appointment.GetMoveAppointmentStaffTimesSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.StyleTwoLabel;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JList is used without a type argument, so unchecked warnings from its calls are silenced here;
 * getSelectedStartTime relies on every element being a Date.
 */
@SuppressWarnings("unchecked")
public class AppointmentMoveStepThreePanel extends JPanel {

    private int START_TIMES_LIST_WIDTH = Unit.get(215);
    private HelpButtonActionListener helpButtonActionListener = null;
    // UI components.
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel headingPanel = null;
    private FormHelpButton helpBtn = null;
    private FormHeader moveHeader = null;
    private FormStrongLabel instr1 = null;
    private FormLabel dateValue = null;
    private FormLabel staffValue = null;
    private FormLabel instr2 = null;
    private StyleTwoLabel origApptDetailsLabel = null;
    private JList startTimesList = null;
    private JScrollPane startTimesListScrollPane = null;
    private RoundedHeadingContainer startTimesListContainer = null;
    private FormButton nextBtn = null;
    private HelpPane helpGlassPanel = null;

    public AppointmentMoveStepThreePanel(HelpPane helpGlassPanelParam,
                                         FormButton nextBtnParam) {
        super();
        // Not opaque so the parent's background shows through.
        setOpaque(false);
        setFocusable(false);
        setLayout(new GridBagLayout());

        helpGlassPanel = helpGlassPanelParam;
        // The 'next' button belongs to the caller; this panel only enables and disables it,
        // following the start time selection.
        nextBtn = nextBtnParam;

        buildAppointmentMovePanel();
    }

    private void buildAppointmentMovePanel() {

        // Create component panel
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0),
                Unit.get(0), Unit.get(0)));

        // Help button.
        helpBtn = new FormHelpButton();
        helpBtn.addActionListener(getHelpButtonActionListener());

        // Heading line.
        Divider1Label moveAppointmentHeadingLine = new Divider1Label();

        moveHeader = new FormHeader(JeylaStudio.getResourceBundle().getString(
                "appointment.move.heading"));
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit
                .get(0), Unit.get(0)));
        headingPanel.add(moveHeader, BorderLayout.WEST);
        headingPanel.add(moveAppointmentHeadingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        // Instruction heading.
        instr1 = new FormStrongLabel(JeylaStudio.getResourceBundle().getString(
                "appointment.moveStepThree.heading"));

        // Instruction 2.
        instr2 = new FormLabel(JeylaStudio.getResourceBundle().getString(
                "appointment.label.moveAppointment.stepThree.instr1"));

        // New Date label and value.
        FormStrongLabel dateLabel = new FormStrongLabel(JeylaStudio
                .getResourceBundle().getString(
                        "appointment.label.moveAppointment.stepThree.date"));

        dateValue = new FormLabel();

        // New Staff label and value.
        FormStrongLabel staffLabel = new FormStrongLabel(JeylaStudio
                .getResourceBundle().getString(
                        "appointment.label.moveAppointment.stepThree.staff"));

        staffValue = new FormLabel();

        // Staff free times data list.
        startTimesList = new JList();
        startTimesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        startTimesList.setCellRenderer(new StaffFreeTimesListCellRenderer());
        startTimesList.addListSelectionListener(new StartTimesListSelectionListener());
        startTimesList.setVisibleRowCount(3);
        EmptyBorder empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit
                .get(0), Unit.get(0));
        startTimesList.setBorder(empty);
        // Set focus listener so that containing scroll pane's view can scroll to
        // show selected field.
        startTimesList.addFocusListener(new ScrollToFieldFocusListener());
        startTimesList.setFocusable(true);
        // Create scroll panel for data list.
        startTimesListScrollPane = new JScrollPane(startTimesList);
        // The visible list border is set on the scroll pane, not the list.
        startTimesListScrollPane.setBorder(new LineBorder(
                Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        // Empty border on the viewport.
        startTimesListScrollPane.setViewportBorder(empty);
        // The preferred size set here decides the scroll pane's size, not the visible row count
        // set on the list.
        startTimesListScrollPane.setPreferredSize(new Dimension(
                START_TIMES_LIST_WIDTH, Unit.get(50)));

        // Add drag scroll listener to list so users can drag with mouse.
        DragScrollListener dl = new DragScrollListener(startTimesList);
        startTimesList.addMouseListener(dl);
        startTimesList.addMouseMotionListener(dl);

        // Create container for staff times data list.
        startTimesListContainer = new RoundedHeadingContainer(
                startTimesListScrollPane, JeylaStudio.getResourceBundle()
                .getString("appointment.moveStepThree.startTimesListHeading"));

        // Style the container.
        startTimesListContainer.setHeaderTextSize(Config.GENERIC_FONT_SIZE);
        startTimesListContainer.setStartGradientColour(Color.LIGHT_GRAY);
        startTimesListContainer.setHeaderTextBold();

        // Create label to show original appointment details.
        origApptDetailsLabel = new StyleTwoLabel();
        origApptDetailsLabel.setBorder(BorderFactory.createEmptyBorder(Unit
                .get(5), Unit.get(10), Unit.get(5), Unit.get(10)));
        origApptDetailsLabel.setForeground(Color.WHITE);
        origApptDetailsLabel.setFocusable(false);

        // Add components to component panel.
        GBLHelper helper = new GBLHelper(2);

        // Set up formatting for the component cells.
        helper.setCellWeightyThisRow100();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit
                .get(0), Unit.get(0), Unit.get(0)));

        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5),
                Unit.get(5)));

        // Add date label and value.
        componentPanel.add(dateLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(dateValue, helper);
        helper.advanceRow();

        // Add staff label and value.
        componentPanel.add(staffLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(staffValue, helper);

        // Add components to main panel.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5),
                Unit.get(5)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();

        add(headingPanel, helper2);
        helper2.advanceRow();

        add(instr1, helper2);
        helper2.advanceRow();

        add(instr2, helper2);
        helper2.advanceRow();

        // Component panel.
        helper2.setCellFillBoth();
        helper2.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(5),
                Unit.get(5)));
        add(componentPanel, helper2);
        helper2.advanceRow();

        // Set position, and fill character, for start times list.
        helper2.setCellFillVertical();
        // This row takes all extra vertical space, so the times list grows with the panel.
        helper2.setCellWeightyThisRow100();
        helper2.setCellAnchorCenter();
        add(startTimesListContainer, helper2);
        helper2.advanceRow();

        // Vertical strut.
        helper.setCellInsetNone();
        helper2.setCellWeightyNone();
        // The strut row absorbs extra horizontal space.
        helper2.setCellWeightxThisColumn100();
        add(Box.createVerticalStrut(1), helper2);
        helper2.advanceRow();

        // Original appointment details label, centered.
        helper2.setCellInset(new Insets(Unit.get(1), Unit.get(1), Unit.get(1),
                Unit.get(1)));
        // The details label is placed with width count reset, fill none and center anchor so it
        // sits centered at its own size rather than stretching.
        helper2.setCellWidthCountReset();
        helper2.setCellFillNone();
        helper2.setCellAnchorCenter();
        add(origApptDetailsLabel, helper2);

    }

    public void initFields(Date newDate, String staffId, String staffFirstName,
                           String staffSecondName) {
        // Show new date.
        dateValue.setText(DateFormat.getDateInstance(DateFormat.FULL).format(
                newDate));

        // Show new staff.
        staffValue.setText(staffFirstName + " " + staffSecondName);

        // Add staff member's name to free times list container header.
        startTimesListContainer.setHeaderText(MessageFormat.format(JeylaStudio
                .getResourceBundle().getString(
                        "appointment.moveStepThree.startTimesListHeading"),
                staffFirstName));

        // Label to show details of original appointment.
        String startTime;
        // Get appointment minute value as a string.
        String startTimeMinuteVal = String.format("%tM", AppointmentContentPanel
                .getAppointmentInstance().getStartTimeStamp());

        // Show following format if there are 0 minutes in the start time for
        // readability purposes e.g. 3pm instead of 3:00pm.
        if (startTimeMinuteVal.equals("00")) {
            // %tl is the 12-hour hour without padding and %tp the lowercase am/pm marker, so 15:00
            // shows as "3pm".
            startTime = String.format("%tl%tp", AppointmentContentPanel
                    .getAppointmentInstance().getStartTimeStamp(),
                    AppointmentContentPanel.getAppointmentInstance()
                    .getStartTimeStamp());
        } else {
            // 15:05 shows as "3:05pm"; %tM is always two digits, which is why the check above
            // compares against "00".
            startTime = String.format("%tl:%tM%tp", AppointmentContentPanel
                    .getAppointmentInstance().getStartTimeStamp(),
                    AppointmentContentPanel.getAppointmentInstance()
                    .getStartTimeStamp(), AppointmentContentPanel
                    .getAppointmentInstance().getStartTimeStamp());
        }

        // The pattern's placeholders take, in order: service short name, start time, medium date,
        // and the original staff member's full name. The resource string must use the same order.
        origApptDetailsLabel.setText(MessageFormat.format(JeylaStudio
                .getResourceBundle().getString(
                        "appointment.label.moveAppointment.origApptMessage"),
                AppointmentContentPanel.getServiceDetailsOfAppointmentInstance()
                .getShortName(), startTime, DateFormat.getDateInstance(
                DateFormat.MEDIUM).format(
                AppointmentContentPanel.getAppointmentInstance()
                .getStartTimeStamp()), AppointmentContentPanel
                .getStaffDetailsOfAppointmentInstance().getFirstName()
                + " "
                + AppointmentContentPanel.getStaffDetailsOfAppointmentInstance()
                .getSecondName()));

        // Disable 'next' button to prevent starting new appointment move
        // operation until a start time has been selected. This is just a safety
        // precaution as the 'next' button will be auto enabled if a time is selected
        // in the data list.
        nextBtn.setEnabled(false);
        // Make sure no start time is selected.
        startTimesList.clearSelection();
        // Get free times for the specified date and staff.
        new GetMoveAppointmentStaffTimesSw(startTimesList, newDate, staffId)
                .execute();
    }

    public Date getSelectedStartTime() {
        // Returns null when nothing is selected, and throws ClassCastException if the list holds
        // anything other than a Date.
        return (Date) startTimesList.getSelectedValue();
    }

    private HelpButtonActionListener getHelpButtonActionListener() {
        // Created once and reused, so helpBtn never gets more than one instance of this listener.
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    private class HelpButtonActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            JeylaStudio.getLogger().info("Showing move appointment - step 3 help.");

            // The current focus owner is passed along with the request to show the help pane.
            helpGlassPanel.setVisible(true, 178,
                    JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    private class StartTimesListSelectionListener implements
            ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Ignore the intermediate events of a mouse drag or key repeat so the button is
            // toggled once, on the final selection.
            if (!e.getValueIsAdjusting()) {
                // If no item selected disable the button if it is enabled,
                // otherwise enable it if it is not already.
                if (startTimesList.getSelectedIndex() == -1) {
                    nextBtn.setEnabled(false);
                } else {
                    nextBtn.setEnabled(true);
                }
            }
        }

    }

    /**
     * Only removes children. The components are never rebuilt, because buildAppointmentMovePanel
     * runs only from the constructor, so the panel stays empty after this.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
