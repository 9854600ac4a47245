/*
 * Shows the running totals of a sale (total, cash rounding, tax, tendered, change and balance) as
 * a two-column grid of right-aligned captions and currency values, and runs the checks and
 * confirmation that finalise the sale. Other code pushes new amounts in through the public update
 * methods; each one reformats its value label and flashes it. The balance label's red foreground
 * is shared state: updateBalanceDue sets it when money is still owed, and the finalise listener
 * reads it to refuse finalising. On confirmation, the listener rebuilds the invoice rows, gathers
 * the tender breakdown from the breakdown panel and offers a TxnNewSale to the application's
 * transaction queue.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.db.sale.GetCashRoundingPosSw;
import com.js.jeylastudio.txnmsg.TxnNewSale;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;

/**
 * Totals panel with a rounded grey border. It is transparent and not focusable, so keyboard focus
 * stays on the sale form's editable fields.
 */
public class SaleItemsTotalsPanel extends JPanel {

    /**
     * Component name given to the help button, so the button can be found by name.
     */
    private static final String TOTALS_HELP_BTN = "breakdownHelpBtn";

    private FormFieldPanel headingPanel = null;
    private FormStrongLabel cashRoundingLabel = null;
    private FlashLabel total = null;
    private FlashLabel tax = null;
    private FlashLabel cashRounding = null;
    private FlashLabel tendered = null;
    private FlashLabel balance = null;
    private FlashLabel change = null;
    /**
     * Plain currency format in the default locale, used for every amount except non-zero cash
     * rounding.
     */
    private NumberFormat priceFormat = null;
    /**
     * Currency format whose prefixes carry an explicit sign, so a rounding adjustment shows
     * whether it raised or lowered the total.
     */
    private DecimalFormat roundingFormat = null;

    /**
     * Help overlay that the help button opens.
     */
    private final HelpPane helpGlassPanel;

    /**
     * Source of the per-method tender amounts that go into the finalise transaction.
     */
    private final SaleItemsBreakdownPanel paymentBreakdownPanel;

    /**
     * Builds every label first, because the GetCashRoundingPosSw task that is started next is
     * handed the cashRoundingLabel and cashRounding fields and would get nulls if it were created
     * before buildPanelContent.
     */
    public SaleItemsTotalsPanel(SaleItemsBreakdownPanel breakDownPanel, HelpPane helpGlassPanel) {
        super(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        setBorder(new RoundedBorder(new Color(180, 180, 180), Unit.get(1f), Unit.get(1), Unit.get(16), Unit.get(14), null));
        this.paymentBreakdownPanel = breakDownPanel;
        this.helpGlassPanel = helpGlassPanel;
        //Build the panel's content.
        buildPanelContent();
        //Get the cash rounding positive/negative switch.
        (new GetCashRoundingPosSw(cashRoundingLabel, cashRounding)).execute();
    }

    /**
     * Creates the captions and value labels, then places them row by row with GBLHelper. The
     * fields set here are the ones the update methods and the finalise listener use later.
     */
    private void buildPanelContent() {
        this.priceFormat = NumberFormat.getCurrencyInstance();
        // The cast gives access to the prefix and suffix setters, which NumberFormat does not
        // declare.
        this.roundingFormat = (DecimalFormat) NumberFormat.getCurrencyInstance();
        String dollarSymbol = priceFormat.getCurrency().getSymbol();
        // With a symbol of "$", 0.05 formats as "+$0.05" and -0.02 as "-$0.02". Suffixes are
        // emptied so the sign and symbol appear only at the front.
        roundingFormat.setNegativePrefix("-" + dollarSymbol);
        roundingFormat.setPositivePrefix("+" + dollarSymbol);
        roundingFormat.setNegativeSuffix("");
        roundingFormat.setPositiveSuffix("");

        ShadowedLabel2 headingLabel = new ShadowedLabel2();
        headingLabel.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE));
        headingLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        headingLabel.setText(JeylaStudio.getResourceBundle().getString("sale.heading.totals"));

        Divider1Label headingLine = new Divider1Label();

        //Help button
        FormHelpButton helpBtn = new FormHelpButton();
        helpBtn.setName(TOTALS_HELP_BTN);
        helpBtn.addActionListener(new HelpButtonActionListener());

        this.headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        //Total label
        FormStrongLabel totalLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.total"));
        // Each value label starts as currency-formatted zero. updateBalanceDue and updateChangeDue
        // compare new text against this starting text, so a first update of zero neither repaints
        // nor flashes.
        this.total = new FlashLabel(priceFormat.format(0));
        this.total.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        this.total.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        this.total.setForeground(Config.GENERIC_FONT_COLOUR);
        this.total.setFocusable(false);

        //Tax label
        FormStrongLabel taxLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.tax"),
                JeylaStudio.getResourceBundle().getString("studiojey.capsTax")));
        this.tax = new FlashLabel(priceFormat.format(0));
        this.tax.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        this.tax.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        this.tax.setForeground(Config.GENERIC_FONT_COLOUR);
        this.tax.setFocusable(false);

        //Cash rounding label.
        this.cashRoundingLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.cashRounding"));
        this.cashRounding = new FlashLabel(priceFormat.format(0));
        this.cashRounding.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        this.cashRounding.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        this.cashRounding.setForeground(Config.GENERIC_FONT_COLOUR);
        this.cashRounding.setFocusable(false);
        // The rounding row's visibility is decided once, when the panel is built. A later change
        // to SalePanel's setting does not show or hide the row here.
        if(SalePanel.getCashRounding() == true) {
            cashRoundingLabel.setVisible(true);
            cashRounding.setVisible(true);
        } else {
            cashRoundingLabel.setVisible(false);
            cashRounding.setVisible(false);
        }

        //Tendered label
        FormStrongLabel tenderedLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.tendered"));
        this.tendered = new FlashLabel(priceFormat.format(0));
        this.tendered.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        this.tendered.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        this.tendered.setForeground(Config.GENERIC_FONT_COLOUR);
        this.tendered.setFocusable(false);

        //Balance label
        FormStrongLabel balanceLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.balance"));
        this.balance = new FlashLabel(priceFormat.format(0));
        this.balance.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        this.balance.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        this.balance.setForeground(Config.GENERIC_FONT_COLOUR);
        this.balance.setFocusable(false);

        //Change label
        FormStrongLabel changeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.change"));
        this.change = new FlashLabel(priceFormat.format(0));
        this.change.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Unit.get(1)));
        this.change.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        this.change.setForeground(Config.GENERIC_FONT_COLOUR);
        this.change.setFocusable(false);

        //Finalise button
        FormButton finaliseBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.finaliseSale"));
        finaliseBtn.addActionListener(new finaliseBtnListener());

        // Two-column grid: captions in the first column, amounts in the second.
        GBLHelper helper = new GBLHelper(2);
        
//Heading
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(3), Unit.get(0)));
        // The heading row spans both columns and stretches across the full width.
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        add(headingPanel, helper);

        //Total
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
        // The caption column takes all the spare width, and the line-end anchor pushes each
        // caption against its amount. This keeps the amounts in a narrow column at the right edge.
        helper.setCellWeightxThisColumn100();
        // Resets the span back to one cell after the heading row's full-width span.
        helper.setCellWidthCountReset();
        helper.setCellFillNone();
        helper.setCellAnchorLineEnd();
        add(totalLabel, helper);
        
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        // The amount column gets no extra width, so it stays as wide as its widest value.
        helper.setCellWeightxNone();
        add(total, helper);

// Cash Rounding
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(8), Unit.get(0), Unit.get(0), Unit.get(0)));
        add(cashRoundingLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(8), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(cashRounding, helper);
        
//Tax
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(taxLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(tax, helper);
        
//Amount Tendered
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(tenderedLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(tendered, helper);
        
//Change Due
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(changeLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(change, helper);
        
//Balance Due
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(balanceLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(20), Unit.get(0), Unit.get(0)));
        add(balance, helper);
        
//Finalise Button
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
        // The finalise button spans both columns, like the heading.
        helper.setCellWidthRemainder();
        add(finaliseBtn, helper);

//Vertical filler
        helper.advanceRow();
        // This strut takes all the spare height, so the rows stay packed at the top when the panel
        // is taller than they need.
        helper.setCellWeightyThisRow100();
        add(Box.createVerticalStrut(1), helper);
    }

    /**
     * Reformats and flashes on every call, even when the amount has not changed.
     */
    public void updateTotalDue(BigDecimal totalDue) {
        this.total.setText(priceFormat.format(totalDue));
        this.total.flash();
    }

    public void updateTotalTax(BigDecimal totalTax) {
        this.tax.setText(priceFormat.format(totalTax));
        this.tax.flash();
    }

    /**
     * Zero uses the plain format so it reads "$0.00" rather than a signed "+$0.00". Any other
     * value goes through the signed roundingFormat.
     */
    public void updateCashRounding(BigDecimal rounding) {
        if(rounding.signum() == 0) {
            cashRounding.setText(priceFormat.format(rounding));
        } else {
            cashRounding.setText(roundingFormat.format(rounding));
        }
        this.cashRounding.flash();
    }

    public void updateAmountTendered(BigDecimal amountTendered) {
        this.tendered.setText(priceFormat.format(amountTendered));
        this.tendered.flash();
    }

    /**
     * Updates only when the formatted text differs, so repeated calls with the same amount do not
     * flash. Amounts that round to the same text, such as 12.501 and 12.50, also count as
     * unchanged. A positive balance (money still owed) turns red and zero or negative restores the
     * default colour: 12.50 shows "$12.50" in red. The finalise listener treats red as the sign of
     * an unpaid balance.
     */
    public void updateBalanceDue(BigDecimal balanceDue) {
        if(balance.getText().equals(priceFormat.format(balanceDue)) == false) {
            balance.setText(priceFormat.format(balanceDue));
            if(balanceDue.signum() == 1) {
                balance.setForeground(Color.RED);
            } else {
                balance.setForeground(Config.GENERIC_FONT_COLOUR);
            }
            balance.flash();
        }
    }

    /**
     * Same compare, recolour and flash rule as updateBalanceDue: a positive change amount is shown
     * in red. Nothing else reads this colour.
     */
    public void updateChangeDue(BigDecimal changeDue) {
        if(change.getText().equals(priceFormat.format(changeDue)) == false) {
            change.setText(priceFormat.format(changeDue));
            if(changeDue.signum() == 1) {
                change.setForeground(Color.RED);
            } else {
                change.setForeground(Config.GENERIC_FONT_COLOUR);
            }
            change.flash();
        }
    }

    /**
     * Checks the sale in a fixed order, and each failed check shows an information dialog and
     * returns. The checks are: the invoice is not empty, each type-2 row has a client and staff
     * member, and no balance is outstanding. Only then does it ask for confirmation and submit.
     */
    private class finaliseBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if(SaleContentPanel.getInvoiceTableModel().getRowCount() == 0) {
                //Display a dialog telling user to correct the problem.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<String>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.empty.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.empty"),
                        JeylaStudio.getResourceBundle().getString("studiojey.finalise")),
                        ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                return;
            } else {
                // Stops at the first type-2 row that fails. Because of the else-if, a row's staff
                // check runs only once its client check has passed.
                for(int i=0; i < SaleContentPanel.getInvoiceTableModel().getRowCount(); i++) {
                    // Column 12 of the invoice model holds the whole SaleInvoiceRowItem for that
                    // row.
                    SaleInvoiceRowItem saleItem = (SaleInvoiceRowItem) SaleContentPanel.getInvoiceTableModel().getValueAt(i, 12);
                    if(saleItem.getItemType() == 2) {
                        // An empty client id is accepted only when the client name equals the
                        // localised walk-in label. Any other name with no id is rejected.
                        if(saleItem.getClientId().equals("") && saleItem.getClientName().equals(JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin")) == false) {
                            //Display a dialog telling user to correct the problem.
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                            List<String> btns = new ArrayList<String>();
                            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.client.frame"),
                                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.client"),
                                    saleItem.getDisplayItemId(), JeylaStudio.getResourceBundle().getString("appointment.label.newAppointment.clientType.walkin")),
                                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                            dialog.setVisible(true);
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                            return;
                        } else if(saleItem.getStaffId().equals("")) {
                            //Display a dialog telling user to correct the problem.
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                            List<String> btns = new ArrayList<String>();
                            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.staff.frame"),
                                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.staff"), saleItem.getDisplayItemId()),
                                    ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                            dialog.setVisible(true);
                            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                            return;
                        }
                    }
                }
            }
            // Relies on updateBalanceDue having painted the balance red for a positive amount. A
            // balance that was never set, or was set to zero or less, passes this check.
            if(balance.getForeground().equals(Color.RED)) {
                //Display a dialog telling user to correct the problem.
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<String>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.balance.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.finalise.validate.balance"),
                        JeylaStudio.getResourceBundle().getString("studiojey.finalised"),
                        balance.getText()),
                        ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                return;
            } else {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<String>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
                FormDialog dialog = new FormDialog(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.finalise.frame"),
                    JeylaStudio.getResourceBundle().getString("studiojey.finaliseCaps")),
                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.message.finalise.message"),
                    JeylaStudio.getResourceBundle().getString("studiojey.finaliseCaps")),
                    ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                // Choosing no, or closing the dialog, leaves the sale unchanged and returns.
                if(dialog.btn1Pressed() == true) {
                    //The user does want to finalise the sale.
                    ArrayList<SaleInvoiceRowItem> saleItems = new ArrayList<SaleInvoiceRowItem>();
                    for(int i=0; i < SaleContentPanel.getInvoiceTableModel().getRowCount(); i++) {
                        SaleInvoiceRowItem item = (SaleInvoiceRowItem) SaleContentPanel.getInvoiceTableModel().getValueAt(i, 12);
                        // A type-2 row with quantity above one is expanded into that many
                        // single-quantity rows, each with a newly generated id. For example,
                        // quantity 3, price 10 and tax 1 becomes three rows with quantity 1, price
                        // 10, tax 1 and total 11. Every other row is passed on as the same object.
                        if(item.getItemType() == 2 && item.getQuantity() > 1) {
                            for(int j = 0; j < item.getQuantity(); j++) {
                                SaleInvoiceRowItem singleItem = new SaleInvoiceRowItem(item);
                                singleItem.generateNewId();
                                singleItem.setQuantity(1);
                                singleItem.setPrice(item.getPrice());
                                singleItem.setTax(item.getTax());
                                singleItem.setTotalPrice(item.getPrice().add(item.getTax()));
                                saleItems.add(singleItem);
                            }
                        } else {
                            saleItems.add(item);
                        }
                    }
                    // Tender amounts are keyed by number: 1 cash, 2 credit, 3 debit, 4 voucher, 5
                    // cheque. Every key is always present, whatever the amount.
                    Map<Integer, BigDecimal> breakdown = new HashMap<Integer, BigDecimal>();
                    breakdown.put(1, paymentBreakdownPanel.getCashTendered());
                    breakdown.put(2, paymentBreakdownPanel.getCreditTendered());
                    breakdown.put(3, paymentBreakdownPanel.getDebitTendered());
                    breakdown.put(4, paymentBreakdownPanel.getVoucherTendered());
                    breakdown.put(5, paymentBreakdownPanel.getChequeTendered());

                    // The amounts sent come from SaleContentPanel's getters, not from this panel's
                    // label text. The unsaved-changes flag is cleared and the wait overlay shown
                    // only if the queue accepts the transaction. If the offer is refused, the
                    // failure is only logged and the sale stays on screen.
                    if(JeylaStudio.getTmq().offer(new TxnNewSale(saleItems, breakdown, SaleContentPanel.getTotalDue(),
                            SaleContentPanel.getTotalTax(), SaleContentPanel.getAmountTendered(),
                            SaleContentPanel.getBalanceDue(), SaleContentPanel.getChangeDue(),
                            SaleContentPanel.getCashRounding()))) {
                        SaleContentPanel.setChangedDataExists(false);
                        ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(
                                MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.finaliseSaleWaitMessage"),
                                JeylaStudio.getResourceBundle().getString("studiojey.finalisingCap")));
                    } else {
                        JeylaStudio.getLogger().severe("Failed to submit new sale txn.");
                    }
                }
            }
        }
    }

    /**
     * Opens the help overlay with entry 192 and passes the window's current focus owner along with
     * it.
     */
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing sale totals panel help.");
            helpGlassPanel.setVisible(true, 192, JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    /**
     * Empties the heading panel and then this panel, dropping the child components built in
     * buildPanelContent.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        removeAll();
    }
}
