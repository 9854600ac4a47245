/*
 * Runs the second step of moving an appointment: it shows the chosen new date, lets the user pick
 * a staff member, and warns about problems with that choice. The constructor builds the whole
 * layout once. initFields must be called with the new date before each showing. It fills in the
 * date and a summary of the original appointment taken from AppointmentContentPanel's shared
 * appointment, disables the caller's Next button, clears old notices and starts loading the staff
 * combo box. Picking a staff member runs the item listener, which enables Next, recounts the
 * alerts and shows either the alert rows or an all-good row. The caller then reads getAlertCount
 * and getSelectedStaff.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.StaffwthServicesComboBoxImp;
import com.js.jeylastudio.db.appointment.GetMoveAppointmentStaffComboSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.StyleTwoLabel;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AppointmentMoveStepTwoPanel extends JPanel {

  /**
   * Created lazily by getHelpButtonActionListener, so one instance serves the help button.
   */
  private HelpButtonActionListener helpButtonActionListener = null;
  private ScrollToFieldFocusListener fieldFocusListener = null;

  private FormFieldPanel componentPanel = null;
  private FormFieldPanel headingPanel = null;
  private FormFieldPanel notificationPanel = null;
  private FormFieldPanel allGoodPanel = null;
  /**
   * Row holding the capability warning, built once and added to notificationPanel only while that
   * warning applies.
   */
  private FormFieldPanel capabilityAlertPanel = null;
  /**
   * Row holding the requested-staff warning, built once and added to notificationPanel only while
   * that warning applies.
   */
  private FormFieldPanel requestedAlertPanel = null;
  private FormHeader moveHeader = null;
  private FormStrongLabel instr1 = null;
  private FormStrongLabel staffLabel = null;
  private FormLabel instr2 = null;
  private FormLabel dateValue = null;
  private FormComboBox staffComboBox = null;
  private StyleTwoLabel origApptDetailsLabel = null;
  private FormHelpButton helpBtn = null;

  private FlashLabel allGoodLabel = null;
  private FlashLabel capabilityLabel = null;
  private FlashLabel requestedLabel = null;
  private TickAlertLabel allGoodAlert = null;
  private TickAlertLabel capabilityAlert = null;
  private TickAlertLabel requestedAlert = null;

  /**
   * Number of warnings raised by the current staff selection, from 0 to 2 (capability and
   * requested staff). It is reset only by a new selection, not by initFields, so until a selection
   * fires it holds the count from the previous one.
   */
  private int alerts = 0;

  /**
   * Owned by the enclosing wizard; this panel only switches it on and off.
   */
  private FormButton nextBtn = null;
  private HelpPane helpGlassPanel = null;

  /**
   * Both arguments are kept and used later, so neither may be null.
   */
  public AppointmentMoveStepTwoPanel(final HelpPane helpGlassPanel, final FormButton nextBtn) {
    setOpaque(false);
    setFocusable(false);
    setLayout(new GridBagLayout());

    this.helpGlassPanel = helpGlassPanel;
    this.nextBtn = nextBtn;

    buildAppointmentMovePanel();
  }

  private void buildAppointmentMovePanel() {

    // Two-column grid with a label on the left and a value on the right, holding the date row and
    // the staff row.
    componentPanel = new FormFieldPanel(new GridBagLayout());
    componentPanel.setBorder(
        new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

    helpBtn = new FormHelpButton();
    helpBtn.addActionListener(getHelpButtonActionListener());

    Divider1Label moveAppointmentHeadingLine = new Divider1Label();

    moveHeader = new FormHeader(JeylaStudio.getResourceBundle().getString("appointment.move" +
        ".heading"));
    headingPanel = new FormFieldPanel(new BorderLayout());
    headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
    headingPanel.add(moveHeader, BorderLayout.WEST);
    headingPanel.add(moveAppointmentHeadingLine, BorderLayout.CENTER);
    headingPanel.add(helpBtn, BorderLayout.EAST);

    instr1 = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment" +
        ".moveStepTwo" +
        ".heading"));
    instr2 =
        new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.label" +
            ".moveAppointment" +
            ".stepTwo.instr1"));

    FormStrongLabel dateLabel =
        new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label" +
            ".moveAppointment" +
            ".stepTwo.date"));
    dateValue = new FormLabel();
    staffLabel =
        new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.label" +
            ".moveAppointment" +
            ".stepTwo.staff"));
    // Starts empty and is filled by the loader that initFields starts.
    staffComboBox = new FormComboBox();
    staffComboBox.addFocusListener(getScrollToFieldFocusListener());
    staffComboBox.addItemListener(new StaffComboBoxItemListener());

    // custom alert notifications
    allGoodAlert = new TickAlertLabel();
    allGoodAlert.setTick();
    allGoodAlert.setVisible(true);

    capabilityAlert = new TickAlertLabel();
    capabilityAlert.setAlert();
    capabilityAlert.setVisible(true);

    requestedAlert = new TickAlertLabel();
    requestedAlert.setAlert();
    requestedAlert.setVisible(true);

    allGoodLabel = new FlashLabel();
    allGoodLabel
        .setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

    allGoodLabel.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
    allGoodLabel.setForeground(Config.GENERIC_FONT_COLOUR);
    allGoodLabel.setFocusable(false);

    capabilityLabel = new FlashLabel();
    capabilityLabel.setBorder(BorderFactory
        .createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

    capabilityLabel.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
    capabilityLabel.setForeground(Config.GENERIC_FONT_COLOUR);
    capabilityLabel.setFocusable(false);

    requestedLabel = new FlashLabel();
    requestedLabel
        .setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));

    requestedLabel.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
    requestedLabel.setForeground(Config.GENERIC_FONT_COLOUR);
    requestedLabel.setFocusable(false);

    // add all good panel
    allGoodPanel = new FormFieldPanel(new FlowLayout());
    ((FlowLayout) allGoodPanel.getLayout()).setHgap(Unit.get(0));
    ((FlowLayout) allGoodPanel.getLayout()).setVgap(Unit.get(0));
    // The all-good row: a tick, a gap, then the selected staff member's name.
    allGoodPanel.add(allGoodAlert);
    allGoodPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
    allGoodPanel.add(allGoodLabel);

    // Rows added here stack in the order they are added: capability, then requested, or the
    // all-good row on its own.
    notificationPanel = new FormFieldPanel(new GridLayout(Unit.get(0), Unit.get(1)));
    ((GridLayout) notificationPanel.getLayout()).setVgap(Unit.get(15));

    // create alert panels for populating later
    capabilityAlertPanel = new FormFieldPanel(new FlowLayout());
    ((FlowLayout) capabilityAlertPanel.getLayout()).setHgap(Unit.get(0));
    ((FlowLayout) capabilityAlertPanel.getLayout()).setVgap(Unit.get(0));
    capabilityAlertPanel.add(capabilityAlert);
    capabilityAlertPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
    capabilityAlertPanel.add(capabilityLabel);

    requestedAlertPanel = new FormFieldPanel(new FlowLayout());
    ((FlowLayout) requestedAlertPanel.getLayout()).setHgap(Unit.get(0));
    ((FlowLayout) requestedAlertPanel.getLayout()).setVgap(Unit.get(0));
    requestedAlertPanel.add(requestedAlert);
    requestedAlertPanel.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_INPUT_TEXT_GAP));
    requestedAlertPanel.add(requestedLabel);

    origApptDetailsLabel = new StyleTwoLabel();
    origApptDetailsLabel
        .setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(10), Unit.get(5), Unit.get(10)));
    origApptDetailsLabel.setForeground(Color.WHITE);
    origApptDetailsLabel.setFocusable(false);

    // layout

    GBLHelper componentLayout = new GBLHelper(2);

    componentLayout.setCellWeightyThisRow100();

    componentLayout.setCellInset(new Insets(
        Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
    componentLayout.setCellAnchorLineEnd();
    componentLayout.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(5)));

    // Labels sit at the line end and values at the line start, so each label lines up against its
    // value across the column gap.
    componentPanel.add(dateLabel, componentLayout);
    componentLayout.advanceColumn();
    componentLayout.setCellAnchorLineStart();
    componentPanel.add(dateValue, componentLayout);

    componentLayout.advanceRow();
    componentLayout.setCellAnchorLineEnd();
    componentPanel.add(staffLabel, componentLayout);
    componentLayout.advanceColumn();
    componentLayout.setCellAnchorLineStart();
    componentPanel.add(staffComboBox, componentLayout);

    // One column with, from top to bottom: heading, two instruction lines, the field grid,
    // notifications, a stretching strut, and the original-appointment summary.
    GBLHelper panelLayout = new GBLHelper(1);

    panelLayout.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
    panelLayout.setCellWidthRemainder();
    panelLayout.setCellFillHorizontal();
    add(headingPanel, panelLayout);

    panelLayout.advanceRow();
    add(instr1, panelLayout);

    panelLayout.advanceRow();
    add(instr2, panelLayout);

    panelLayout.advanceRow();
    panelLayout.setCellFillBoth();
    panelLayout.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(5), Unit.get(5)));
    add(componentPanel, panelLayout);

    panelLayout.advanceRow();
    panelLayout.setCellWeightxWeightyNone();

    panelLayout.setCellFillHorizontal();
    add(notificationPanel, panelLayout);

    panelLayout.advanceRow();
    componentLayout.setCellInsetNone();
    // This strut takes all spare height (both weights 100), which pushes origApptDetailsLabel to
    // the bottom of the panel.
    panelLayout.setCellWeightxWeightyBoth100();
    add(Box.createVerticalStrut(1), panelLayout);

    panelLayout.advanceRow();
    panelLayout.setCellWeightxWeightyNone();
    panelLayout.setCellInset(new Insets(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
    // The summary label is neither stretched nor filled; it stays at its preferred size, centred
    // and anchored to the bottom of its cell.
    panelLayout.setCellWidthCountReset();
    panelLayout.setCellFillNone();
    panelLayout.setCellAnchorCenter();
    panelLayout.setCellAnchorAlignment(GridBagConstraints.SOUTH);

    add(origApptDetailsLabel, panelLayout);
  }

  /**
   * Needs AppointmentContentPanel to already hold the appointment being moved, with its service
   * and staff details, and needs newDate to be non-null.
   */
  public void initFields(Date newDate) {
    dateValue.setText(DateFormat.getDateInstance(DateFormat.FULL).format(newDate));

    String startTime;
    // The minutes decide the time format. For example, a start at 14:00 gives minutes "00" and the
    // short form "2pm", while 09:30 gives "9:30am"; %tl is the 12-hour hour with no leading zero.
    String startTimeMinuteVal = String.format("%tM", AppointmentContentPanel
        .getAppointmentInstance().getStartTimeStamp());
    if (startTimeMinuteVal.equals("00")) {
      startTime = String.format("%tl%tp", AppointmentContentPanel.getAppointmentInstance()
              .getStartTimeStamp(),
          AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp());
    } else {
      startTime = String.format("%tl:%tM%tp", AppointmentContentPanel.getAppointmentInstance()
              .getStartTimeStamp(),
          AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp(),
          AppointmentContentPanel.getAppointmentInstance().getStartTimeStamp());
    }

    // Message arguments in order: {0} the service's short name, {1} the start time built above,
    // {2} the original date in medium style, {3} the original staff member's first and second
    // names.
    origApptDetailsLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString(
            "appointment.label.moveAppointment.origApptMessage"),
        AppointmentContentPanel.getServiceDetailsOfAppointmentInstance().getShortName(),
        startTime,
        DateFormat.getDateInstance(DateFormat.MEDIUM).format(AppointmentContentPanel
            .getAppointmentInstance().getStartTimeStamp()),
        AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getFirstName() + " " +
            AppointmentContentPanel.getStaffDetailsOfAppointmentInstance()
                .getSecondName()));

    // Next stays off until the user selects a staff member, because only the item listener turns
    // it back on.
    nextBtn.setEnabled(false);
    // Notices from an earlier run are removed here, so they do not linger while the new staff list
    // loads.
    notificationPanel.removeAll();
    notificationPanel.revalidate();
    // The loader receives the combo box and the new date and runs through execute(), so this
    // method returns before the list is filled.
    new GetMoveAppointmentStaffComboSw(staffComboBox, newDate).execute();
  }

  public int getAlertCount() {
    return alerts;
  }

  /**
   * The cast means every item in the combo box must be a StaffwthServicesComboBoxImp; any other
   * type throws ClassCastException here.
   */
  public StaffwthServicesComboBoxImp getSelectedStaff() {
    return (StaffwthServicesComboBoxImp) staffComboBox.getSelectedItem();
  }

  private HelpButtonActionListener getHelpButtonActionListener() {
    if (helpButtonActionListener == null) {
      helpButtonActionListener = new HelpButtonActionListener();
    }
    return helpButtonActionListener;
  }

  private ScrollToFieldFocusListener getScrollToFieldFocusListener() {
    if (fieldFocusListener == null) {
      fieldFocusListener = new ScrollToFieldFocusListener();
    }
    return fieldFocusListener;
  }

  private class HelpButtonActionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      JeylaStudio.getLogger().info("Showing move appointment - step 2 help.");
      // Passes the main frame's current focus owner along with the fixed value 177.
      helpGlassPanel.setVisible(true, 177, JeylaStudio.getMainFrame().getFocusOwner());
    }
  }

  private class StaffComboBoxItemListener implements ItemListener {
    @Override
    public void itemStateChanged(final ItemEvent evt) {
      // Selection changes also fire DESELECTED for the old item, so checking for SELECTED makes
      // the checks run once per change.
      if (evt.getStateChange() == ItemEvent.SELECTED) {
        // A SELECTED event with no selected index is ignored, so Next stays as it was.
        if (staffComboBox.getSelectedIndex() != -1) {
          nextBtn.setEnabled(true);
          // The old rows are cleared and the count reset, so the checks start fresh for each staff
          // member.
          notificationPanel.removeAll();

          alerts = 0;

          StaffwthServicesComboBoxImp staffElement =
              (StaffwthServicesComboBoxImp) staffComboBox.getSelectedItem();
          List<Service> staffCapability = staffElement.getCapabilities();

          // contains relies on Service.equals. If the appointment's service is not in the staff
          // member's capability list, the capability warning is added and counted.
          if (!staffCapability.contains(AppointmentContentPanel
              .getServiceDetailsOfAppointmentInstance())) {
            capabilityLabel.setText(
                MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("appointment" +
                        ".label.moveAppointment.stepTwo.capabilityMessage"),
                    AppointmentContentPanel.getServiceDetailsOfAppointmentInstance()
                        .getLongName(), staffElement.getFirstName()));
            alerts++;
            capabilityAlert.flash();
            capabilityLabel.flash();

            notificationPanel.add(capabilityAlertPanel);
          }
          // Staff are compared by id with equals. The requested-staff warning applies only when
          // the appointment asked for a specific staff member and someone else is now chosen.
          if (AppointmentContentPanel.getAppointmentInstance().getStaffRequest()) {
            if (!AppointmentContentPanel.getStaffDetailsOfAppointmentInstance().getId()
                .equals(staffElement.getId())) {
              requestedLabel.setText(
                  MessageFormat.format(
                      JeylaStudio.getResourceBundle().getString("appointment" +
                          ".label.moveAppointment.stepTwo.requestedMessage"),
                      AppointmentContentPanel.getStaffDetailsOfAppointmentInstance()
                          .getFirstName()));
              alerts++;
              requestedAlert.flash();
              requestedLabel.flash();
              notificationPanel.add(requestedAlertPanel);
            }
          }

          // The all-good row appears only when neither check raised an alert, so it never shows
          // together with a warning.
          if (alerts == 0) {
            allGoodLabel.setText(staffElement.getFirstName() + " " + staffElement.getSecondName());
            allGoodAlert.flash();
            allGoodLabel.flash();
            notificationPanel.add(allGoodPanel);
          }

          // Rows were added after the panel became visible, so layout and painting have to be
          // redone.
          notificationPanel.revalidate();
          notificationPanel.repaint();
        }
      }
    }
  }

  /**
   * Empties every sub-panel and then this panel. The layout is built only in the constructor, so
   * this instance cannot be shown again after cleanUp.
   */
  public void cleanUp() {
    headingPanel.removeAll();
    allGoodPanel.removeAll();
    notificationPanel.removeAll();
    capabilityAlertPanel.removeAll();
    requestedAlertPanel.removeAll();
    componentPanel.removeAll();
    removeAll();
  }

}
