/*
 * Builds the content of a modal dialog for recording a staff tip: a header, an instruction label,
 * a bordered grid with a staff picker, a payment-type combo and an amount input, and a row with
 * Cancel and OK buttons. The constructor calls three builder methods that create the child
 * components, then lays them out top to bottom. The OK listener checks that a staff member is
 * picked and that the amount does not round to zero, maps the combo index to a payment-type code,
 * and offers a TxnNewStaffTip to the application's transaction queue. Only when the offer succeeds
 * does it hide the main glass pane, clear the panel and dispose the enclosing JDialog. Cancel asks
 * for confirmation first if the staff or amount differ from their starting values.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.txnmsg.TxnNewStaffTip;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormStaffInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class SaleStaffTipsPanel extends JPanel {
    
    /**
     * Used both for the empty border around the content and, halved, as the inset of the painted
     * rounded background, so the outline sits inside the border area.
     */
    private int DIALOG_PADDING = Unit.get(30);
    private int DIALOG_PADDING_BOTTOM = Unit.get(25);
    
    /**
     * Corner arc width and height for both the filled background and its outline in
     * paintComponent.
     */
    private int DIALOG_ARC = Unit.get(15);
    
    /**
     * Shared by the rounded borders of the field section and the button section.
     */
    private static Color SECTION_COLOUR = new Color (160, 160, 160);
    private float SECTION_STROKE = Unit.get(1.3f);
    private int SECTION_PADDING = Unit.get(2);
    private int SECTION_INSET = Unit.get(3);
    private int SECTION_CORNER = Unit.get(10);
    
    /**
     * Passed as the first two arguments to the amount input's constructor.
     */
    private static final int PRICE_PREF = 6;
    private static final int PRICE_SIZE = 9;
    
    private FormFieldPanel compPanel = null;
    private FormFieldPanel btnsPanel = null;
    
    private FormStrongLabel header = null;
    
    private FormLabel instr = null;
    
    private FormStrongLabel staffLabel = null;
    private FormStrongLabel paymentTypeLabel = null;
    private FormStrongLabel amountLabel = null;
    
    private FormStaffInput staffInput = null;
    private FormNumericInput amountInput = null;
    
    private FormButton okBtn = null;
    private FormButton cancelBtn = null;
    
    private FormComboBox paymentTypeCombo = null;
    
    /**
     * Order matters: okBtnActionListener maps combo indexes 0 to 3 to payment codes 1, 2, 3 and 5,
     * so reordering or inserting labels changes which code is recorded.
     */
    private final String[] paymentTypes = new String[] { 
        JeylaStudio.getResourceBundle().getString("sale.label.cash"),
        JeylaStudio.getResourceBundle().getString("sale.label.credit"),
        JeylaStudio.getResourceBundle().getString("sale.label.debit"),
        JeylaStudio.getResourceBundle().getString("sale.label.cheque") };
    
    /**
     * Creates the staff tipping dialog content.
     */
    public SaleStaffTipsPanel() {
        
        super(new GridBagLayout());
        
        JeylaStudio.getLogger().info("Building staff tipping dialog.");
        
        // Non-opaque so Swing does not fill the rectangle behind the panel, leaving the corners
        // outside the painted rounded background transparent.
        setBorder(new EmptyBorder(DIALOG_PADDING, DIALOG_PADDING, DIALOG_PADDING_BOTTOM, DIALOG_PADDING));
        setOpaque(false);
        setFocusable(false);
        
        // These must run before the add calls below, because they assign header, instr, compPanel
        // and btnsPanel, which start out null.
        buildHeader();
        buildPanelContent();
        buildButtons();
        
        GBLHelper helper = new GBLHelper(1);
        
        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(5), Unit.get(5)));
        
        // Rows added in order: header, instructions, field section, button section.
        add(header, helper);
        
        helper.advanceRow();
        
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        
        add(instr, helper);
        
        helper.advanceRow();
        
        helper.setCellAnchorCenter();
        helper.setCellFillHorizontal();
        helper.setCellWeightyThisRow100();
        helper.setCellWeightxThisColumn100();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        
        add(compPanel, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(5), Unit.get(5), Unit.get(5)));
        
        add(btnsPanel, helper);
        
    }
    
    private void buildHeader() {
        
        header = new FormStrongLabel();
        // Header font is 6 units larger than the generic font size.
        header.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE + Unit.get(6)));
        header.setText(JeylaStudio.getResourceBundle().getString("sale.staffTips.heading"));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        header.setFocusable(false);
        header.setIconTextGap(Unit.get(0));
        header.setHorizontalAlignment(SwingConstants.CENTER);
        
        // Built here as well, so the constructor can add it directly under the header.
        instr = new FormLabel(JeylaStudio.getResourceBundle().getString("sale.label.staffTips.instr"));
        
    }
    
    private void buildPanelContent() {
        
        compPanel = new FormFieldPanel(new GridBagLayout());
        compPanel.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET, SECTION_CORNER, null));
        
        staffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.staffTips.staff"));
        // The listeners treat selected index 0 as "no staff chosen", so the first entry acts as a
        // placeholder.
        staffInput = new FormStaffInput(true);
        
        paymentTypeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.staffTips.paymentType"));
        paymentTypeCombo = new FormComboBox(paymentTypes);
        
        amountLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.staffTips.amount"));
        amountInput = new FormNumericInput(PRICE_PREF, PRICE_SIZE, JeylaStudio.getResourceBundle().getString("sale.label.staffTips.popup.amountMsg"), this, -1, 1);
        amountInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        amountInput.setPopUpDirection(1);
        
        // Starting at zero gives the cancel listener its baseline for detecting changes; if this
        // fails, only a warning is logged and the dialog still builds.
        try { amountInput.setInput(new BigDecimal(0)); }
        catch (ParseException ex) { JeylaStudio.getLogger().log(Level.WARNING, "Failed to initialise tip amount:{0}", ex.getMessage()); }
        
        // Two-column grid: labels in the left column anchored to the line end, inputs in the right
        // column anchored to the line start.
        GBLHelper helper = new GBLHelper(2);
        
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(20), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorLineEnd();
        compPanel.add(staffLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(15), Unit.get(0), Unit.get(20)));
        helper.setCellAnchorLineStart();
        
        compPanel.add(staffInput, helper);
        
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(20), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorLineEnd();
        compPanel.add(paymentTypeLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(15), Unit.get(0), Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(paymentTypeCombo, helper);
        
        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        // The last row gets a 20-unit bottom inset, closing off the bordered section.
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(15), Unit.get(20), Unit.get(0)));
        compPanel.add(amountLabel, helper);
        
        helper.advanceColumn();
        // The amount input takes the rest of the row and fills it horizontally, so it widens with
        // the panel.
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(15), Unit.get(20), Unit.get(20)));
        helper.setCellAnchorLineStart();
        compPanel.add(amountInput, helper);
        
    }
    
    private void buildButtons() {
        
        // Cancel Button
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.staffTips.cancel"));
        cancelBtn.setFocusable(true);
        cancelBtn.addActionListener(new cancelBtnActionListener());
        
        // OK Button
        okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.staffTips.ok"));
        okBtn.setFocusable(true);
        okBtn.addActionListener(new okBtnActionListener());
        
        // Centered flow layout with 10-unit gaps; Cancel is added before OK, so it shows on the
        // left in a left-to-right layout.
        btnsPanel = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER, Unit.get(10), Unit.get(10)));
        btnsPanel.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET, SECTION_CORNER, null));
        
        btnsPanel.add(cancelBtn);
        btnsPanel.add(okBtn);
        
    }

    @Override
    protected void paintComponent (Graphics g) {
        
        // Painting happens on a copy, so the antialiasing, paint and stroke changes do not reach
        // super.paintComponent or the children; the copy is disposed before the super call.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // The size is taken from the parent, while the gradient spans this panel's height. The
        // rectangle is inset by DIALOG_PADDING/2 on every side; if Unit.get(30) gives 30, it
        // starts at (15, 15) and is the parent width minus 30 wide.
        int width = getParent().getWidth();
        int height = getParent().getHeight();
        
        // Stops at 0.8, 0.9 and 0.99: the background colour holds down to 80% of the height,
        // blends to white at 90%, then returns to the background colour by 99%.
        LinearGradientPaint bg = new LinearGradientPaint(0, 0,
            0, this.getHeight(),
            new float[] {0.8f, 0.9f, 0.99f},
            new Color[] { Config.GENERIC_BACKGROUND_COLOUR, Color.WHITE, Config.GENERIC_BACKGROUND_COLOUR });
        
        g2.setPaint(bg);
        g2.fillRoundRect(DIALOG_PADDING/2, DIALOG_PADDING/2, width - ((DIALOG_PADDING/2)*2), height - ((DIALOG_PADDING/2)*2), DIALOG_ARC, DIALOG_ARC);
        
        // A 3-unit grey outline is drawn over the same rounded rectangle as the fill.
        g2.setStroke(new BasicStroke(Unit.get(3f)));
        g2.setColor(new Color(185, 185, 185));
        g2.drawRoundRect(DIALOG_PADDING/2, DIALOG_PADDING/2, width - ((DIALOG_PADDING/2)*2), height - ((DIALOG_PADDING/2)*2), DIALOG_ARC, DIALOG_ARC);
        
        g2.dispose();
        
        // Called after the custom background; because the panel is not opaque, this does not paint
        // over it.
        super.paintComponent(g);
        
    }
    
    /**
     * Empties both sections and then this panel; both listeners call it just before disposing the
     * dialog.
     */
    public void cleanUp() {
        
        compPanel.removeAll();
        btnsPanel.removeAll();
        
        this.removeAll();
        
    }
    
    private class cancelBtnActionListener implements ActionListener {
        
        /**
         * A change means the staff index is not 0, or the amount, rounded HALF_UP to the input's
         * fraction size, is not zero. compareTo ignores scale. With a fraction size of 2, 0.004
         * rounds to 0.00 and counts as unchanged, while 0.005 rounds to 0.01 and triggers the
         * confirmation.
         */
        @Override 
        public void actionPerformed(ActionEvent e) {
            
            // Check for Changes
            if (staffInput.getSelectedIndex() != 0 || new BigDecimal(((Number) amountInput.getInput()).doubleValue()).setScale(amountInput.getFractionSize(), RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO.setScale(amountInput.getFractionSize())) != 0) {
                
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.validate.cancel.frame"),
                    JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.validate.cancel.msg"),
                    ImageLoader.getIcon("warningIcon.svg"), btns, true, false);

                dialog.setVisible(true);

                // Any outcome other than the first ("yes") button shows the shading glass pane
                // again and returns, leaving this dialog open with its entries intact.
                if (!dialog.btn1Pressed()) {
                    
                    // Show Glass Pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    
                    return;
                    
                }
            
            }
            
            // The window holding the button; glass-pane hiding, cleanUp and dispose happen only
            // when it is a JDialog, otherwise the click has no effect.
            Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
            
            if (topContainer instanceof JDialog) {
                
                // Hide Glass Pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                
                cleanUp();
                
                ((JDialog) topContainer).dispose();
                
            }

        }
        
    }
    
    private class okBtnActionListener implements ActionListener {
        
        /**
         * Checks run in order, staff then amount. Each failure shows an info dialog, shows the
         * shading glass pane again and returns without queueing anything.
         */
        @Override 
        public void actionPerformed(ActionEvent e) {
            
            // Staff Required
            if (staffInput.getSelectedIndex() == 0) {
                
                // Reached when the placeholder at index 0 is still selected.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.validate.staff.frame"),
                    JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.validate.staff.msg"),
                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                dialog.setVisible(true);
                
                // Show Glass Pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                
                return;
                
            }
            
            // Amount Required
            if (BigDecimal.valueOf(((Number) amountInput.getInput()).doubleValue()).setScale(amountInput.getFractionSize(), RoundingMode.HALF_UP).equals(BigDecimal.ZERO.setScale(amountInput.getFractionSize()))) {
                
                // Reached when the amount, rounded HALF_UP to the fraction size, equals zero at
                // that same scale; equals compares scale too, which is why both sides are set to
                // getFractionSize. Negative amounts pass this check.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.validate.amount.frame"),
                    JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.validate.amount.msg"),
                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);

                dialog.setVisible(true);
                
                // Show Glass Pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                
                return;
                
            }
            
            // Combo index maps to codes 0→1, 1→2, 2→3, 3→5; code 4 is never produced here. Any
            // other index, such as -1 with no selection, falls back to 1.
            short paymentType = 0;
            switch(paymentTypeCombo.getSelectedIndex()) {
                
                case 0: // Cash
                    paymentType = (short) 1;
                    break;
                case 1: // Credit Card
                    paymentType = (short) 2;
                    break;
                case 2: // Debit Card
                    paymentType = (short) 3;
                    break;
                case 3: // Cheque
                    paymentType = (short) 5;
                    break;
                default:
                    paymentType = (short) 1;
                    break;
                
            }
            
            // Uses the id of the selected Staff and the amount rounded HALF_UP to the fraction
            // size, the same value the amount check tested; with a fraction size of 2, 12.345
            // becomes 12.35.
            TxnNewStaffTip staffTip = new TxnNewStaffTip(((Staff) staffInput.getSelectedItem()).getId(), paymentType, BigDecimal.valueOf(((Number) amountInput.getInput()).doubleValue()).setScale(amountInput.getFractionSize(), RoundingMode.HALF_UP));
            
            // The dialog closes only if the queue accepts the transaction.
            if (JeylaStudio.getTmq().offer(staffTip)) {
                
                Object topContainer = ((JButton) e.getSource()).getTopLevelAncestor();
            
                if (topContainer instanceof JDialog) {

                    // Hide Glass Pane
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    cleanUp();
                    
                    ((JDialog) topContainer).dispose();

                }
                
            }
            
            else {
                
                // On rejection the dialog stays open with its entries kept, so the user can press
                // OK again.
                JeylaStudio.getLogger().severe("Failed to submit staff tip txn.");
                
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));

                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.save.error.frame"),
                    JeylaStudio.getResourceBundle().getString("sale.message.staffTipping.save.error.msg"),
                    ImageLoader.getIcon("errorIcon.svg"), btns, true, false);

                dialog.setVisible(true);
                
                // Show Glass Pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                
            }
            
        }
        
    }

}
