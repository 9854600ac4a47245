/*
 * Builds the form in which a user picks a staff member, enters that staff member's PIN and gives a
 * reason before an appointment is deleted. Construction lays out a heading row with a help button,
 * two localized instruction lines and a two-column grid of label and field pairs. The public
 * methods are the form's interface: validateRequiredFields reports the first missing input, and
 * validatePin compares the typed PIN with the selected Staff's security PIN and shows or hides an
 * alert. getSelectedStaffId and getCancelReason read the results, clearFields resets the inputs
 * and hands the staff combo to a worker, and cleanUp detaches every child component.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.appointment.GetDeleteAppointmentStaffComboSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormPinInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ScrollToFieldFocusListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/*************
 * 
 * Content panel for deleting an appointment.
 *
 */
public class AppointmentDeletePanel extends JPanel {
    
    /**
     * Name given to the help button and matched by HelpButtonActionListener to recognise its
     * source, so both uses must share this one constant.
     */
    private static final String HELP_BTN_DELETE_APPOINTMENT = "helpBtnDeleteApppointment";

    /**
     * Maximum size argument passed to FormPinInput, paired with PIN_PREF as its preferred size.
     */
    private final int PIN_MAX = 8;
    
    private final int PIN_PREF = 6;

    /**
     * Preferred and maximum sizes handed to FormText for the reason field.
     */
    private static final int REASON_PREF = 25;

    private static final int REASON_MAX = 50;

    /** Listener for clicking help buttons. */
    private HelpButtonActionListener helpButtonActionListener = null;

    /** Listener for focus events of those fields that are inside a scroll pane. */
    private ScrollToFieldFocusListener fieldFocusListener = null;

    /**
     * Inner grid that holds the staff, PIN and reason rows and sits as a single cell of this
     * panel's outer grid.
     */
    private FormFieldPanel componentPanel = null;

    private FormFieldPanel headingPanel = null;

    /**
     * Wraps pinInput and pinAlert so they share the second column of the PIN row.
     */
    private FormFieldPanel pinPane = null;

    private FormHelpButton helpBtn = null;

    private FormHeader deleteHeading = null;

    private FormLabel instr1 = null;

    private FormLabel instr2 = null;

    private FormStrongLabel staffLabel = null;

    private FormStrongLabel pinInputLabel = null;

    private FormStrongLabel reasonLabel = null;

    private FormComboBox staffComboBox = null;

    private FormPinInput pinInput = null;

    /**
     * Shown by validatePin on a mismatch, and hidden on a match or by clearFields.
     */
    private TickAlertLabel pinAlert = null;

    private FormText reasonText = null;

    /**
     * Help overlay supplied by the constructor, which the help button listener makes visible.
     */
    private HelpPane helpGlassPanel = null;

    /**
     * The help pane is stored before the build step, so the field is already set by the time the
     * help button can be clicked.
     */
    public AppointmentDeletePanel(final HelpPane helpGlassPanel) {
        setOpaque(false);
        setFocusable(false);
        setLayout(new GridBagLayout());
        this.helpGlassPanel = helpGlassPanel;
        buildAppointmentDeletePanel();
    }

    //build the panel
    private void buildAppointmentDeletePanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));

        helpBtn = new FormHelpButton();
        helpBtn.setName(HELP_BTN_DELETE_APPOINTMENT);
        // The same listener instance is reused through the lazy getter.
        helpBtn.addActionListener(getHelpButtonActionListener());

        Divider1Label deleteAppointmentHeadingLine = new Divider1Label();

        deleteHeading = new FormHeader(
                JeylaStudio.getResourceBundle().getString("appointment.delete.heading"));

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        headingPanel.add(deleteHeading, BorderLayout.WEST);
        headingPanel.add(deleteAppointmentHeadingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        // MessageFormat inserts the localized word for cancelled into the first instruction;
        // instr2 does the same with the lower-cased word for cancellation.
        instr1 = new FormLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString(
                        "appointment.label.deleteAppointment.instr1"),
                JeylaStudio.getResourceBundle().getString("studiojey.cancelled")));

        instr2 = new FormLabel(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString(
                        "appointment.label.deleteAppointment.instr2"),
                JeylaStudio.getResourceBundle().getString("studiojey.cancellation").toLowerCase()));

        staffLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString(
                        "appointment.label.deleteAppointment.staff"));
        
        staffComboBox = new FormComboBox();
        // Focus on the combo is reported to the shared ScrollToFieldFocusListener; it is the only
        // field in this panel given that listener.
        staffComboBox.addFocusListener(getScrollToFieldFocusListener());

        pinAlert = new TickAlertLabel();
        
        pinInputLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString(
                        "appointment.label.deleteAppointment.pin"));
        
        // The input receives its preferred and maximum sizes, a localized title, this panel and a
        // flag as arguments.
        pinInput = new FormPinInput(
                PIN_PREF, PIN_MAX,
                JeylaStudio.getResourceBundle().getString(
                        "appointment.label.deleteAppointment.pinTitle"), this, true);

        // Flow gaps are zeroed so the only space between the PIN input and its alert is the
        // GENERIC_FIELD_LABELS_GAP strut.
        pinPane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout) pinPane.getLayout()).setHgap(0);
        ((FlowLayout) pinPane.getLayout()).setVgap(0);
        pinPane.add(pinInput);
        pinPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        pinPane.add(pinAlert);
        
        reasonLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString(
                        "appointment.label.deleteAppointment.reason"));
        
        reasonText = new FormText(REASON_PREF, REASON_MAX);
        
        // Two-column grid: each row puts a label anchored to the line end, with a right inset of
        // GENERIC_FIELD_INPUT_TEXT_GAP keeping it off its field, then the field anchored to the
        // line start; every row gets the same top spacing.
        GBLHelper helper = new GBLHelper(2);

        helper.setCellWeightyThisRow100();
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(
                Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0),
                Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        componentPanel.add(staffLabel, helper);

        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0),
                Unit.get(0)));
        componentPanel.add(staffComboBox, helper);
        
        // Second row: the PIN label, then the PIN input together with its alert.
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(
                Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0),
                Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        componentPanel.add(pinInputLabel, helper);

        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0),
                Unit.get(0)));
        componentPanel.add(pinPane, helper);
        
        // Third row: the reason label and its text field.
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(
                Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0),
                Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        componentPanel.add(reasonLabel, helper);

        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0),
                Unit.get(0)));
        componentPanel.add(reasonText, helper);

        // Single-column outer grid: the heading, both instruction lines and a 1-pixel strut
        // stretch across the full width. The form grid fills both ways with a row weight of 20,
        // and a final strut weighted 100 takes the larger share of spare height. For example, 120
        // extra pixels split as 20 to the form and 100 to the strut.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        helper2.advanceRow();
        add(instr1, helper2);
        helper2.advanceRow();
        add(instr2, helper2);
        helper2.advanceRow();
        add(Box.createVerticalStrut(1), helper2);
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWeightyThisRow20();
        add(componentPanel, helper2);
        helper2.advanceRow();
        helper2.setCellWeightxWeightyBoth100();
        add(Box.createVerticalStrut(1), helper2);
    }

    /**
     * Clear all the input fields.
     */
    public void clearFields() {
        // A null PIN empties the input, and the alert is hidden so an earlier mismatch does not
        // show on the next use.
        pinInput.setPin(null);
        pinAlert.setVisible(false);

        reasonText.setText(null);
        
        // Nothing else in this panel fills the staff combo; each clear passes it to
        // GetDeleteAppointmentStaffComboSw and starts that worker with execute.
        new GetDeleteAppointmentStaffComboSw(staffComboBox).execute();
        
    }
    
    /**
     * Set the initial focused component of the appointment delete panel.
     */
    public void setDefaultFocusedComponent() {
        staffComboBox.requestFocusInWindow();
    }
    
    /**
     * Set the focus to the pin field.
     */
    public void setPinFocus() {
        pinInput.requestFocusInWindow();
    }
    
    /**
     * Validate the entered pin.
     * @return <code>true</code> if entered pin is valid, <code>false</code> otherwise
     */
    public boolean validatePin() {
        // The typed characters are joined into a string, parsed as a decimal int and compared
        // numerically with the selected Staff's security PIN. For example, the characters 0, 4 and
        // 2 give "042", which parses to 42 and matches a stored PIN of 42. The selected item is
        // cast to Staff, so a staff member must be chosen before this runs.
        if (Integer.parseInt(String.copyValueOf(pinInput.getPin())) == ((Staff)staffComboBox.getModel().
                getSelectedItem()).getSecurityPin()) {
            pinAlert.setVisible(false);
            return true;
        } else {
            // On a mismatch only the alert changes; the typed PIN is left in place.
            pinAlert.showAlert();
            return false;
        }
    }

    /**
     * Check that all required fields are not null or empty and append the missing data to the
     * specified <code>StringBuilder</code>.
     * @param errorMsg the message <code>StringBuilder</code>
     */
    public void validateRequiredFields(StringBuilder errorMsg) {
        //check staff
        if (staffComboBox.getSelectedIndex() == 0) {
            // Index 0 counts as no staff chosen. At most one message is appended per call, because
            // the PIN is only checked once another entry is selected; a form missing both inputs
            // reports just the staff. errorMsg is appended to and never cleared, so the caller
            // keeps any earlier content.
            errorMsg.append(JeylaStudio.getResourceBundle().getString(
                "appointment.delete.validateFields.staff"));
        } else if (pinInput.getPin() == null || pinInput.getPin().length == 0) {
            // A null PIN array and a zero-length one both count as missing.
            errorMsg.append(JeylaStudio.getResourceBundle().getString(
                    "appointment.delete.validateFields.pin"));
        }    
    }
    
    /**
     * Return the staff id of the selected staff.
     * @return the staff id
     */
    public String getSelectedStaffId() {
        // Same Staff cast as validatePin, so this holds only while a staff entry is selected.
        return ((Staff)staffComboBox.getModel().getSelectedItem()).getId();
    }

    /**
     * Return the reason for deletion. A trimmed string is returned.
     * @return the reason
     */
    public String getCancelReason() {
        // Leading and trailing whitespace is removed, so a reason made only of spaces comes back
        // as an empty string.
        return reasonText.getText().trim();
    }

    /**
     * Return the help button action listener. If there isn't an instance of this listener yet, 
     * create it and return it.
     * @return the listener
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        // A single instance is created on first call and kept in the field for the panel's
        // lifetime.
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }

    
    /**
     * Return the field focus listener, creating it on first use.
     */
    private ScrollToFieldFocusListener getScrollToFieldFocusListener() {
        // Same lazy single-instance pattern as the help listener.
        if (fieldFocusListener == null) {
            fieldFocusListener = new ScrollToFieldFocusListener();
        }
        return fieldFocusListener;
    }
    
    //ACTION LISTENERS.
    //An action listener to handle clicking on the the help buttons contained within the panel.
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The source component's name identifies which button fired; only the
            // delete-appointment help name triggers anything, and any other name is ignored.
            String component = ((JComponent)e.getSource()).getName();
            //check for button
            if (component.equals(HELP_BTN_DELETE_APPOINTMENT)) {
                JeylaStudio.getLogger().info("Showing delete appointment help.");
                // The help pane is made visible with a fixed argument and the component that
                // currently owns focus in the main frame.
                helpGlassPanel.setVisible(true, 
                        175,  
                        JeylaStudio.getMainFrame().getFocusOwner());
            }

        }
    }

    /**
     * Nested panels are emptied before this panel, so the children the build step added inside
     * them are detached as well as the direct ones.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        pinPane.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
