/*
 * Shows a dialog panel that collects a recipient name and email address and sends a test
 * appointment reminder to them. Typing in either field hides the validation alert, and changes to
 * the email field also enable the send button, which starts disabled. On send, the name is checked
 * first and then the email; only when both pass is the dialog torn down through cleanUp and
 * disposal, a wait glass pane shown and SubmitTestReminder started on its own thread. Cancel tears
 * the dialog down in the same way without submitting. The panel paints its own rounded gradient
 * background inside its padding.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.api.SubmitTestReminder;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsRegExpr;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Collect an email address of recipient in which to send an arbitrary test
 * reminder email. Simulates the emails that will be destined for customers enabled
 * for reminder emails.
 */
public class AppointmentReminderTestPanel extends JPanel {

    /**
     * Used both as the empty border around the content and, halved, as the inset of the painted
     * rounded background, so the drawn frame sits midway inside the padding.
     */
    private final int DIALOG_PADDING = Unit.get(30);
    private final int DIALOG_ARC = Unit.get(15);

    private static final Color SECTION_COLOUR = new Color(160, 160, 160);
    private final float SECTION_STROKE = Unit.get(1.3f);
    private final int SECTION_PADDING = Unit.get(2);
    private final int SECTION_INSET = Unit.get(3);
    private final int SECTION_CORNER = Unit.get(10);

    /**
     * Passed to FormText together with EMAIL_PREF when the email field is built; the recipient
     * pair below is used the same way.
     */
    public static final int EMAIL_MAX = 50;
    private static final int EMAIL_PREF = 25;

    public static final int RECIPIENT_MAX = 50;
    private static final int RECIPIENT_PREF = 25;

    private FormFieldPanel compPanel;
    private FormFieldPanel btnsPanel;

    private FormStrongLabel header;
    private FormStrongLabel emailLabel;
    private FormStrongLabel recipientLabel;
    private FormLabel instr;
    private FormLabel instr2;
    private FormButton okBtn;
    private FormText emailTxt;
    private FormText recipientNameTxt;
    private TickAlertLabel validationLabel;

    public AppointmentReminderTestPanel() {
        // Single-column grid: header, two instruction lines, the field section and the button row
        // each take their own row.
        super(new GridBagLayout());
        JeylaStudio.getLogger().info("Building appointment reminder test feature dialog.");

        // set panel padding border, not focusable and transparent
        setBorder(new EmptyBorder(DIALOG_PADDING, DIALOG_PADDING,
                DIALOG_PADDING, DIALOG_PADDING));
        // Transparent so the rounded gradient painted in paintComponent is not covered by a
        // rectangular background fill.
        setOpaque(false);
        setFocusable(false);

        // The builders must run before the layout code below, because they create the header,
        // instructions, field panel and button panel that get added; without them add would
        // receive null.
        buildHeader();
        buildPanelContent();
        buildButtons();

        GBLHelper helper = new GBLHelper(1);
        helper.setCellWidthRemainder();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(
                Unit.get(10), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(header, helper);

        helper.advanceRow();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(
                Unit.get(5), Unit.get(5), Unit.get(0), Unit.get(5)));
        add(instr, helper);

        helper.advanceRow();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(
                Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(instr2, helper);

        // Only the field section gets row and column weight with horizontal fill, so extra space
        // goes to it rather than to the header or buttons.
        helper.advanceRow();
        helper.setCellAnchorCenter();
        helper.setCellFillHorizontal();
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(
                Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(compPanel, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(
                Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
        add(btnsPanel, helper);
    }

    /**
     * Builds the panel header
     */
    private void buildHeader() {
        header = new FormStrongLabel();
        header.setFont(new Font("SansSerif", Font.BOLD,
                Config.GENERIC_FONT_SIZE + Unit.get(6)));
        header.setText(JeylaStudio.getResourceBundle()
                .getString("appointment.reminders.test.heading"));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(Unit.get(5),
                Unit.get(5), Unit.get(5), Unit.get(5)));
        header.setFocusable(false);
        header.setIconTextGap(Unit.get(0));
        header.setHorizontalAlignment(JLabel.CENTER);

        instr = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.reminders.test.instr"));
        instr2 = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.reminders.test.instr2"));
        // The second instruction is two points smaller than the general font size and italic,
        // setting it apart from the first.
        instr2.setFont(instr2.getFont().deriveFont(Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));
        instr2.setItalic();
    }

    /**
     * Builds the panel content field panel
     */
    private void buildPanelContent() {
        compPanel = new FormFieldPanel(new GridBagLayout());
        compPanel.setBorder(new RoundedBorder(
                SECTION_COLOUR,
                SECTION_STROKE,
                SECTION_PADDING,
                SECTION_INSET,
                SECTION_CORNER, null));

        emailLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.reminders.test.email"));
        emailTxt = new FormText(EMAIL_PREF, EMAIL_MAX);
        // Edits to the email field hide the alert and enable the send button.
        emailTxt.getDocument().addDocumentListener(new EmailDocumentListener());

        recipientLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("appointment.reminders.test.recipient"));
        recipientNameTxt = new FormText(RECIPIENT_PREF, RECIPIENT_MAX);
        // Edits to the recipient name only hide the alert, so the send button stays disabled until
        // the email field has changed at least once.
        recipientNameTxt.getDocument().addDocumentListener(new RecipientDocumentListener());

        // validation label
        validationLabel = new TickAlertLabel();
        validationLabel.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        validationLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        validationLabel.setIconTextGap(Unit.get(5));

        // use helper
        GBLHelper helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(20), Unit.get(10), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        compPanel.add(recipientLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(5), Unit.get(10), Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(recipientNameTxt, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(20), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        compPanel.add(emailLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(20), Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(emailTxt, helper);
    }

    /**
     * Builds the panel buttons
     *
     */
    private void buildButtons() {
        FormButton cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.apptReminders.test.cancel"));
        cancelBtn.setFocusable(true);
        cancelBtn.addActionListener(new cancelBtnActionListener());

        okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("appointment.btn.apptReminders.test.send"));
        okBtn.setFocusable(true);
        // Starts disabled; only the email document listener turns it on.
        okBtn.setEnabled(false);
        okBtn.addActionListener(new okBtnActionListener());

        btnsPanel = new FormFieldPanel(new FlowLayout(
                FlowLayout.CENTER, Unit.get(10), Unit.get(10)));
        btnsPanel.setBorder(new RoundedBorder(
                SECTION_COLOUR,
                SECTION_STROKE,
                SECTION_PADDING,
                SECTION_INSET,
                SECTION_CORNER, null));
        btnsPanel.add(cancelBtn);
        btnsPanel.add(okBtn);
        // The validation alert shares the button row, appearing beside the buttons when a check
        // fails.
        btnsPanel.add(validationLabel);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy of the graphics so the antialiasing hint, stroke and paint set here do
        // not leak into the superclass or child painting; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The background is sized from the parent, not this panel. If Unit.get(30) returns 30, the
        // rectangle starts at 15,15 and is 30 pixels narrower and shorter than the parent.
        int width = getParent().getWidth();
        int height = getParent().getHeight();

        // Stops are fractions of this panel's height: the configured background colour holds from
        // the top to 80%, brightens to white at 90% and returns to the background colour by 99%.
        LinearGradientPaint bg = new LinearGradientPaint(0, 0, 0, getHeight(),
                new float[]{0.8f, 0.9f, 0.99f}, new Color[]{
                    Config.GENERIC_BACKGROUND_COLOUR,
                    Color.WHITE,
                    Config.GENERIC_BACKGROUND_COLOUR});
        g2.setPaint(bg);
        g2.fillRoundRect(
                DIALOG_PADDING / 2,
                DIALOG_PADDING / 2,
                width - ((DIALOG_PADDING / 2) * 2),
                height - ((DIALOG_PADDING / 2) * 2),
                DIALOG_ARC, DIALOG_ARC);

        // draw the outside stroke
        g2.setStroke(new BasicStroke(Unit.get(3.0f)));
        // A 3-unit grey stroke traces the same rounded rectangle to give the dialog an outer edge.
        g2.setColor(new Color(185, 185, 185));
        g2.drawRoundRect(
                DIALOG_PADDING / 2,
                DIALOG_PADDING / 2,
                width - ((DIALOG_PADDING / 2) * 2),
                height - ((DIALOG_PADDING / 2) * 2),
                DIALOG_ARC, DIALOG_ARC);

        // dispose of the graphics copy
        g2.dispose();

        // super method
        super.paintComponent(g);
    }

    /**
     * Explicitly remove the child UI components.
     */
    public void cleanUp() {
        // Empties both inner panels before this one; both button listeners call this just before
        // disposing the dialog.
        compPanel.removeAll();
        btnsPanel.removeAll();
        removeAll();
    }

    /**
     * Trim whitespace on the entered email address before validating against the
     * regexp pattern.
     *
     * @return true valid email communication address, false invalid
     */
    public boolean validateEmailAddress() {
        // validate within this method means that the trim instance remains
        // local to this method and does not mutate the state of the instance
        // field
        if (emailTxt.getText().trim().equals("")) {
            // Blank or whitespace-only input is rejected without running the pattern.
            return false;
        }

        // The pattern is compiled on each call and must match the whole trimmed text, because
        // matches is used rather than find.
        Pattern pattern = Pattern.compile(JsRegExpr.EMAIL);
        Matcher matcher = pattern.matcher(emailTxt.getText().trim());
        return matcher.matches();
    }

    ///////////////////
    // Inner classes //
    ///////////////////
    /**
     * Email address document listener hides validation alert.
     */
    protected class EmailDocumentListener implements DocumentListener {

        /**
         * Any insert, including a single character, re-enables sending; the address itself is only
         * checked when the button is clicked.
         */
        public void insertUpdate(DocumentEvent e) {
            validationLabel.setVisible(false);
            okBtn.setEnabled(true);
        }

        /**
         * Removals also enable the button, even when they leave the field empty;
         * validateEmailAddress then rejects it on click.
         */
        public void removeUpdate(DocumentEvent e) {
            validationLabel.setVisible(false);
            okBtn.setEnabled(true);
        }

        /**
         * Plain text fields fire this only for attribute changes, not content, so there is nothing
         * to react to.
         */
        public void changedUpdate(DocumentEvent e) {
            // Ignore
        }
    }

    /**
     * Recipient name document listener hides validation alert.
     */
    protected class RecipientDocumentListener implements DocumentListener {

        /**
         * Does not touch the send button, which the email listener alone controls.
         */
        public void insertUpdate(DocumentEvent e) {
            validationLabel.setVisible(false);
        }

        public void removeUpdate(DocumentEvent e) {
            validationLabel.setVisible(false);
        }

        public void changedUpdate(DocumentEvent e) {
            // Ignore
        }
    }

    /**
     * Hide the appointment reminder tester dialog.
     */
    private class cancelBtnActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // cancel button will always be in dialog container
            Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
            // Acts only when the button sits inside a JDialog; in any other container the click
            // does nothing.
            if (topContainer instanceof JDialog) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // explicitly clean up the dialog before refreshing GUI
                cleanUp();
                ((JDialog) topContainer).dispose();
            }
        }
    }

    /**
     * Submit arbitrary test reminder action listener
     */
    private class okBtnActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The name is checked before the email, so when both are invalid only the name alert
            // is shown.
            if (recipientNameTxt.getText().trim().equals("")) {
                validationLabel.setText(JeylaStudio.getResourceBundle().getString(
                        "appointment.reminders.test.invalidRecipientName"));
                validationLabel.showAlert();
                // The invalid text is selected and focused so the user can retype over it at once.
                recipientNameTxt.selectAll();
                recipientNameTxt.requestFocusInWindow();
            } else if (!validateEmailAddress()) {
                validationLabel.setText(JeylaStudio.getResourceBundle().getString(
                        "appointment.reminders.test.invalidEmail"));
                validationLabel.showAlert();
                emailTxt.selectAll();
                emailTxt.requestFocusInWindow();
            } else {
                validationLabel.setVisible(false);

                // Both values are trimmed and read before cleanUp and disposal tear the dialog
                // down.
                String emailAddress = emailTxt.getText().trim();
                String recipientName = recipientNameTxt.getText().trim();

                // ok button will always be in dialog container
                Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
                if (topContainer instanceof JDialog) {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    cleanUp();
                    ((JDialog) topContainer).dispose();
                }

                // The wait glass pane is shown after the dialog has been disposed, then the
                // submission runs off the event dispatch thread so the interface keeps repainting
                // while it works.
                JeylaStudio.getLogger().info("Calling submit test reminder api.");
                ((MainGlassPane) JeylaStudio.getMainFrame()
                        .getGlassPane()).showWaitGlassPane(
                        JeylaStudio.getResourceBundle()
                        .getString("studiojey.glassPane.submitAppointmentTestReminder"));
                new Thread(new SubmitTestReminder(
                        emailAddress, recipientName)).start();
            }
        }
    }
}
