/*
 * Form for creating a gift voucher: recipient, message, sender, amount, expiry date, and the
 * selling staff member confirmed by PIN. Form values live in static fields shared by every
 * instance. The Generate button writes them only after its checks pass, in order: a staff member
 * is chosen, a PIN is entered, the PIN matches that staff member, and the amount is above zero. It
 * then shows a wait glass pane and executes GenerateSalesVoucherSw. Static getters expose the
 * values, and setVoucherId stores the resulting ID. refresh copies the statics back into the
 * widgets, so calling clearStaticValues and then refresh resets the form; cleanUp empties the
 * containers when the panel is discarded.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.sale.GenerateSalesVoucherSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDateInput;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormPinInput;
import com.js.jeylastudio.ui.FormStaffInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.ParseException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SaleAddVoucherPanel extends JPanel {
    
    /**
     * Preferred and maximum sizes for the text and amount inputs, passed to their constructors in
     * that order.
     */
    private static final int    TO_MAX                  = 30,
                                TO_PREF                 = 25,
                                
                                MSG_MAX                 = 50,
                                MSG_PREF                = 25,
                                
                                FROM_MAX                = 30,
                                FROM_PREF               = 25,
                                
                                AMOUNT_PREF             = 6,
                                AMOUNT_MAX              = 9;
    
    private final int           PIN_MAX                 = 8,
                                PIN_PREF                = 6;
    
    /**
     * Held at class level so the entered values outlive any one panel and can be read without an
     * instance.
     */
    private static String       toField                 = "",
                                messageField            = "",
                                fromField               = "";
    /**
     * Stays null until clearStaticValues or a successful Generate assigns it, and refresh passes
     * it straight to JsDateUtil.getDate.
     */
    private static LocalDateTime expiryDate;
    private static BigDecimal   amount                  = BigDecimal.ZERO;
    private static String       staffId                 = "",
                                voucherId               = "",
                                staffName               = "";
    
    private HelpButtonActionListener helpButtonActionListener       = null;
    
    private FormFieldPanel      headingPanel                        = null,
                                componentPanel                      = null,
                                btnPanel                            = null,
                                pinPane                             = null;
    private FormHeader          contentTitle                        = null;
    private FormLabel           instr1                              = null;
    private FormStrongLabel     toLabel                             = null,
                                messageLabel                        = null,
                                fromLabel                           = null,
                                amountLabel                         = null,
                                expiresLabel                        = null,
                                staffLabel                          = null;
    private FormText            toText                              = null,
                                messageText                         = null,
                                fromText                            = null;
    private FormDateInput       expireDateInput                     = null;
    private FormNumericInput    amountInput                         = null;
    private FormStaffInput      staffInput                          = null;
    private FormHelpButton      helpBtn                             = null;
    private Divider1Label       headingLine                         = null;
    private FormButton          cancelBtn                           = null,
                                nextBtn                             = null;
    private FormPinInput        pinInput                            = null;
    private TickAlertLabel      pinAlert                            = null;
    private HelpPane            helpGlassPanel                      = null;
            
    /**
     * Lays the children out in a one-column grid: heading row, instruction line, field panel, then
     * the button row.
     */
    public SaleAddVoucherPanel(HelpPane helpGlassPanel) {
        super(new GridBagLayout());
        this.setOpaque(false);
        this.setFocusable(false);
        this.setBorder(new RoundedBorder(new Color(180,180,180), Unit.get(1.0f), Unit.get(1), Unit.get(12), Unit.get(14), null));
        this.
                helpGlassPanel = helpGlassPanel;
        
        // Must run before the add calls below, since every child field is null until it has built
        // them.
        buildAddVoucherPanel();
        
        GBLHelper helper = new GBLHelper(1);
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(10),Unit.get(15), Unit.get(0), Unit.get(15)));
        this.add(headingPanel, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(5),Unit.get(15), Unit.get(0), Unit.get(5)));
        this.add(instr1, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0),Unit.get(5), Unit.get(0), Unit.get(5)));
        helper.setCellFillBoth();
        helper.setCellWidthCountReset();
        // Only the field panel gets weight, so it takes all the extra space when the panel is
        // resized.
        helper.setCellWeightxWeightyBoth100();
        this.add(componentPanel, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0),Unit.get(0), Unit.get(5), Unit.get(10)));
        helper.setCellWidthCountReset();
        helper.setCellAnchorLineEnd();
        helper.setCellFillNone();
        // Weights and fill are reset, so the button row keeps its natural size and stays at the
        // trailing edge.
        helper.setCellWeightxWeightyNone();
        this.add(btnPanel, helper);
    }
    
    /**
     * Builds every widget and nests them: labels go in column 0, anchored to the line end, and
     * their inputs in column 1, anchored to the line start, so the pairs line up on a common edge.
     */
    private void buildAddVoucherPanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(10), Unit.get(10), Unit.get(10), null));
        
        contentTitle = new FormHeader(MessageFormat.format(
            JeylaStudio.getResourceBundle().getString("sale.heading.addVoucher"),
            JsStringUtil.capsString(
                    JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
        headingLine = new Divider1Label();
        
        helpBtn = new FormHelpButton();
        helpBtn.addActionListener(this.getHelpButtonActionListener());
        
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(3),Unit.get(0),Unit.get(0),Unit.get(0)));
        headingPanel.add(contentTitle, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
        
        toLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.toLabel"));
        toText = new FormText(TO_PREF, TO_MAX);
        messageLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.messageLabel"));
        messageText = new FormText(MSG_PREF, MSG_MAX);
        fromLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.fromLabel"));
        fromText = new FormText(FROM_PREF, FROM_MAX);
        amountLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.amountLabel"));
        amountInput = new FormNumericInput(AMOUNT_PREF, AMOUNT_MAX, 
                JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.amount.popupTitle"), 
                componentPanel, -1, 1);
        amountInput.setInputFont(new Font("SansSerif",Font.PLAIN,Config.GENERIC_FONT_SIZE));
        try {
            // Starts the amount at zero; a ParseException leaves the input as it was.
            amountInput.setInput(BigDecimal.ZERO);
        } catch (ParseException ex) {
            //Nothing to set
        }
        expiresLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.expiresLabel"));
        
        expireDateInput = new FormDateInput(null);
        expireDateInput.setToday();
        // Today becomes the lower bound before the roll, so the bound stays at today while the
        // default selection moves ahead.
        expireDateInput.setLowerBound(expireDateInput.getSelectedDate());
        expireDateInput.rollDate(1,1); //Default expiry date is a year away

        staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.staffLabel"));
        staffInput = new FormStaffInput(true);
        pinInput = new FormPinInput(PIN_PREF, PIN_MAX, 
                JeylaStudio.getResourceBundle().getString("appointment.label.deleteAppointment.pinTitle"), 
                this, true);
        pinAlert = new TickAlertLabel();
        
        // Staff chooser, PIN field and alert tick share one row, with zero flow gaps and only the
        // fixed struts between them.
        pinPane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)pinPane.getLayout()).setHgap(0);
        ((FlowLayout)pinPane.getLayout()).setVgap(0);
        pinPane.add(staffInput);
        pinPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        pinPane.add(pinInput);
        pinPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        pinPane.add(pinAlert);
        
        // Two columns: label, then input.
        GBLHelper helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Config.GENERIC_FIELD_INPUT_TEXT_GAP));
        helper.setCellAnchorLineEnd();
        componentPanel.add(toLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(toText, helper);
        
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        componentPanel.add(messageLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(messageText, helper);
        
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        componentPanel.add(fromLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(fromText, helper);
        
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        componentPanel.add(amountLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(amountInput, helper);
        
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        componentPanel.add(expiresLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(expireDateInput, helper);
        
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        componentPanel.add(staffLabel, helper);
        helper.advanceColumn();
        helper.setCellAnchorLineStart();
        componentPanel.add(pinPane, helper);
        
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.addVoucher.cancel"));
        cancelBtn.addActionListener(new CancelBtnListener());
        
        nextBtn = new FormButton(MessageFormat.format(
                JeylaStudio.getResourceBundle().getString("sale.btn.addVoucher.next"),
        JsStringUtil.capsString(
                    JeylaStudio.getResourceBundle().getString("studiojey.voucher"))));
        nextBtn.addActionListener(new GenerateBtnListener());
        
        btnPanel = new FormFieldPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(cancelBtn);
        btnPanel.add(nextBtn);
        
        instr1 = new FormLabel(MessageFormat.format(
        JeylaStudio.getResourceBundle().getString("sale.label.addVoucher.instr1"),
                JeylaStudio.getResourceBundle().getString("studiojey.voucher")));
    }
    
    /**
     * Pushes the shared static values into the widgets. The PIN is always cleared and its alert
     * hidden, so a PIN is never redisplayed. An empty staffId selects index 0, which the Generate
     * check treats as no staff member chosen.
     */
    public void refresh() {
        toText.setText(toField);
        messageText.setText(messageField);
        fromText.setText(fromField);
        try {
            amountInput.setInput(amount);
        } catch (ParseException ex) {
            //Nothing to set
        }
        expireDateInput.setSelectedDate(JsDateUtil.getDate(expiryDate));
        if(staffId.equals("")) staffInput.setSelectedIndex(0);
        else staffInput.setSelectedStaff(staffId);
        pinInput.setPin(null);
        pinAlert.setVisible(false);
        toText.requestFocusInWindow();
    }
    
    /**
     * Resets every shared value to its default. Like the other static accessors it synchronizes on
     * the class. The expiry is computed from the current time, so each call moves the default
     * forward to one year from that call.
     */
    public synchronized static void clearStaticValues() {
        toField                 = "";
        messageField            = "";
        fromField               = "";
        expiryDate              = JsDateUtil.getLocalDateTime(new Date());
        expiryDate              = expiryDate.plusYears(1); //Default expiring date is always a year away.
        amount                  = BigDecimal.ZERO;
        staffId                 = "";
        voucherId               = "";
        staffName               = "";
    }
    
    public synchronized static String getToField() {
        return toField;
    }
    
    public synchronized static String getMessageField() {
        return messageField;
    }
    
    public synchronized static String getFromField() {
        return fromField;
    }
    
    public synchronized static LocalDateTime getExpiryDate() {
        return expiryDate;
    }
    
    public synchronized static BigDecimal getAmount() {
        return amount;
    }
    
    public synchronized static String getStaffId() {
        return staffId;
    }
    
    public synchronized static String getStaffName() {
        return staffName;
    }
    
    public synchronized static String getVoucherId() {
        return voucherId;
    }
    
    /**
     * The only static setter. The Generate listener writes the other values directly.
     */
    public synchronized static void setVoucherId(String id) {
        voucherId = id;
    }
    
    /**
     * Turns the PIN characters into an int and compares it with the selected Staff's security PIN.
     * For example, the characters 0, 4, 2 parse to 42, so leading zeros make no difference. On a
     * mismatch the alert tick is shown. The Generate listener calls this only after checking that
     * the PIN is non-null and non-empty.
     */
    public boolean validatePin() {
        if((Integer.parseInt(String.copyValueOf((pinInput.getPin())))) 
           == (((Staff)staffInput.getSelectedItem()).getSecurityPin())) {
            pinAlert.setVisible(false);
            return true;
        } else {
            pinAlert.showAlert();
            return false;
        }
    }
    
    /**
     * Creates the listener on first use and reuses that one instance afterwards.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (this.helpButtonActionListener == null)
            this.helpButtonActionListener = new HelpButtonActionListener();
        return this.helpButtonActionListener;
    }
    
    private class HelpButtonActionListener implements ActionListener {
    
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing sale add voucher help.");
            // The current focus owner is handed to the help pane when it opens.
            helpGlassPanel.setVisible(true, 197, 
                    JeylaStudio.getMainFrame().getFocusOwner());        }
    }
    
    private class CancelBtnListener implements ActionListener {
    
        @Override
        public void actionPerformed(ActionEvent e) {
            // Leaves the static values untouched, so anything already committed remains.
            JeylaStudio.getMainFrame().loadModule((short) 50);
        }
    }
    
    private class GenerateBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each failed check shades the main glass pane, shows a one-button dialog, hides the
            // pane, moves focus to the field at fault and returns. Nothing is committed and no
            // task starts.
            if(staffInput.getSelectedIndex() == 0) {
                ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.staff.frame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.staff.msg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.voucher")),
                        ImageLoader.getIcon("infoIcon.svg"),
                        btns,
                        true,
                        false);
                dialog.setVisible(true);
                ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).hideMainGlassPane();
                staffInput.requestFocusInWindow();
                return;
            }
            // An empty char array counts the same as no PIN and goes to the missing-PIN branch
            // below.
            if(((pinInput.getPin() != null)) && (pinInput.getPin().length != 0)) {
                // validatePin also shows the alert tick itself when the PIN does not match.
                if(!(validatePin())) {
                    ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                    FormDialog dialog = new FormDialog(
                            JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.pin.incorrect.frame"),
                            JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.pin.incorrect.msg"),
                            ImageLoader.getIcon("errorIcon.svg"),
                            btns,
                            true,
                            false);
                    dialog.setVisible(true);
                    ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).hideMainGlassPane();
                    pinInput.requestFocusInWindow();
                    return;
                } else {
                    // The amount goes through double, then is scaled half-up to the input's
                    // fraction size, and zero or negative results are rejected. With a fraction
                    // size of 2, an input of 0.004 becomes 0.00 and is rejected, while 0.005
                    // becomes 0.01 and passes.
                    if(BigDecimal.ZERO.compareTo(
                            (new BigDecimal(((Number)amountInput.getInput()).doubleValue())).
                                    setScale(amountInput.getFractionSize(), RoundingMode.HALF_UP)) >= 0) {
                        ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).showShadingGlassPane();
                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        FormDialog dialog = new FormDialog(
                                JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.amount.zero.frame"),
                                JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.amount.zero.msg"),
                                ImageLoader.getIcon("infoIcon.svg"),
                                btns,
                                true,
                                false);
                        dialog.setVisible(true);
                        ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).hideMainGlassPane();
                        amountInput.requestFocusInWindow();
                        return;
                    }
                    // Statics are written only here, after every check has passed, with the text
                    // fields trimmed.
                    toField = toText.getText().trim();
                    messageField = messageText.getText().trim();
                    fromField = fromText.getText().trim();
                    expiryDate = JsDateUtil.getLocalDateTime(expireDateInput.getSelectedDate());
                    // Uses the same conversion as the check above, so the stored amount is exactly
                    // the value that passed it.
                    amount = (new BigDecimal(((Number)amountInput.getInput()).doubleValue())).
                            setScale(amountInput.getFractionSize(), RoundingMode.HALF_UP);
                    staffId = ((Staff)staffInput.getSelectedItem()).getId();
                    // Stored as first name, one space, then second name.
                    staffName = ((Staff)staffInput.getSelectedItem()).getFirstName() + " " +
                                ((Staff)staffInput.getSelectedItem()).getSecondName();
                    ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).showWaitGlassPane(
                            MessageFormat.format(
                                    JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateVoucherWaitMessage"),
                                    JeylaStudio.getResourceBundle().getString("studiojey.voucher")));
                    // The wait glass pane goes up before the task starts, and nothing in this
                    // listener hides it again.
                    new GenerateSalesVoucherSw().execute();
                }
            } else {
                ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.pin.missing.frame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("sale.message.addVoucher.validate.pin.missing.msg"),
                                JeylaStudio.getResourceBundle().getString("studiojey.voucher")),
                        ImageLoader.getIcon("infoIcon.svg"),
                        btns,
                        true,
                        false);
                dialog.setVisible(true);
                ((MainGlassPane)(JeylaStudio.getMainFrame().getGlassPane())).hideMainGlassPane();
                // This branch shows the alert tick here, since validatePin was never called.
                pinAlert.showAlert();
                pinInput.requestFocusInWindow();
                return;
            }
        }        
    }
    
    /**
     * Removes the children and lets the date input release its own resources; the panel cannot be
     * shown again afterwards.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        contentTitle.removeAll();
        expireDateInput.cleanUp();
        componentPanel.removeAll();
        pinPane.removeAll();
        btnPanel.removeAll();
        this.removeAll();
    }
}
