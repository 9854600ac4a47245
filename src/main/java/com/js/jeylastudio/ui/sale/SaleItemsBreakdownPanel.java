package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Class representing the sale items breakdown panel of the sale items
 * panel in the sale module.
 */
public class SaleItemsBreakdownPanel extends JPanel {
    /** Arc value for rounded rectangle for round panel border. */
    private final int BORDER_ARC = Unit.get(16);
    /** Content padding size for the round panel border. */
    private final int BORDER_PADDING = Unit.get(10);
    /** Panel help button name. */
    private static final String BREAKDOWN_HELP_BTN = "breakdownHelpBtn";
    /** Preferred number of characters for a price input. */
    private static final int PRICE_PREF = 7;
    /** Maximum number of characters for a price input. */
    private static final int PRICE_MAX = 9;
    /** Panel heading panel. */
    private FormFieldPanel headingPanel = null;
    /** Panel heading divider line. */
    private Divider1Label headingLine = null;
    /** Panel heading label. */
    private ShadowedLabel2 headingLabel = null;
    /** Show help page button. */
    private FormHelpButton helpBtn = null;
    /** Label for the cash amount tendered field. */
    private FormStrongLabel cashLabel = null;
    /** Input field for the cash amount tendered. */
    private FormNumericInput cashInput = null;
    /** Label for the credit amount tendered field. */
    private FormStrongLabel creditLabel = null;
    /** Input field for the credit amount tendered. */
    private FormNumericInput creditInput = null;
    /** Label for the debit amount tendered field. */
    private FormStrongLabel debitLabel = null;
    /** Input field for the debit amount tendered. */
    private FormNumericInput debitInput = null;
    /** Label for the voucher amount tendered field. */
    private FormStrongLabel voucherLabel = null;
    /** Input field for the voucher amount tendered. */
    private VoucherInput voucherInput = null;
    /** Label for the cheque amount tendered field. */
    private FormStrongLabel chequeLabel = null;
    /** Input field for the cheque amount tendered. */
    private FormNumericInput chequeInput = null;
    /** Sale module content panel glass panel holding the help html page. */
    private HelpPane helpGlassPanel = null;

    /**
     * Constructor.
     * 
     * @param helpGlassPanel
     *            The help html page glass panel.
     */
    public SaleItemsBreakdownPanel(final HelpPane helpGlassPanel) {
        // Child inputs must exist before clearAmountTendered touches them, so this order has to
        // stay. Clearing also resets the cash-tendered flag in the sale content panel for a fresh
        // panel.
        super(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        setBorder(
                new RoundedBorder(new Color(180, 180, 180), Unit.get(1f),
                        Unit.get(1), Unit.get(16), Unit.get(14), null));
        this.helpGlassPanel = helpGlassPanel;
        buildPanelContent();
        clearAmountTendered();
        installChangeListeners();
    }

    /**
     * Method to build the panel content.
     */
    private void buildPanelContent() {
        // sale invoice breakdown heading panel
        headingLabel = new ShadowedLabel2();
        headingLabel.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE));
        headingLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        headingLabel.setText(
                JeylaStudio.getResourceBundle().getString("sale.heading.breakdown"));
        headingLine = new Divider1Label();
        helpBtn = new FormHelpButton();
        helpBtn.setName(BREAKDOWN_HELP_BTN);
        helpBtn.addActionListener(new HelpButtonActionListener());
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);
        // cash tendered amount
        cashLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("sale.label.cash"));
        // The numeric inputs take this panel as their parent. They allow 9 characters and are
        // sized for 7.
        cashInput = new FormNumericInput(PRICE_PREF, PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("sale.popup.title.cash"),
                this, -1, 1);
        // All four tendered inputs on this panel use pop-up direction 2. The table cell editors
        // use 1.
        cashInput.setPopUpDirection(2);
        cashInput.setInputFont(
                new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // credit tendered amount
        creditLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("sale.label.credit"));
        creditInput = new FormNumericInput(PRICE_PREF, PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("sale.popup.title.credit"),
                this, -1, 1);
        creditInput.setPopUpDirection(2);
        creditInput.setInputFont(
                new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // debit tendered amount
        debitLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("sale.label.debit"));
        debitInput = new FormNumericInput(PRICE_PREF, PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("sale.popup.title.debit"),
                this, -1, 1);
        debitInput.setPopUpDirection(2);
        debitInput.setInputFont(
                new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // voucher tendered amount
        voucherLabel = new FormStrongLabel(MessageFormat.format(JeylaStudio
                .getResourceBundle().getString("sale.label.voucher"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle()
                        .getString("studiojey.voucher")),
                "0"));
        voucherInput = new VoucherInput();
        // cheque tendered amount
        chequeLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("sale.label.cheque"));
        chequeInput = new FormNumericInput(PRICE_PREF, PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("sale.popup.title.cheque"),
                this, -1, 1);
        chequeInput.setPopUpDirection(2);
        chequeInput.setInputFont(
                new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // build panel
        final var helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(3),
                Unit.get(0)));
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        add(headingPanel, helper);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(0),
                Unit.get(0)));
        // Only the label column takes spare width. Labels anchored at line end therefore sit right
        // up against their inputs.
        helper.setCellWeightxThisColumn100();
        helper.setCellWidthCountReset();
        helper.setCellFillNone();
        helper.setCellAnchorLineEnd();
        add(cashLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(10), Unit.get(0),
                Unit.get(0)));
        // The input column gets no extra width, so inputs keep their preferred size.
        helper.setCellWeightxNone();
        add(cashInput, helper);
        helper.advanceRow();
        add(creditLabel, helper);
        helper.advanceColumn();
        add(creditInput, helper);
        helper.advanceRow();
        add(debitLabel, helper);
        helper.advanceColumn();
        add(debitInput, helper);
        helper.advanceRow();
        // Cheque is laid out above voucher, so the on-screen order differs from the field order.
        add(chequeLabel, helper);
        helper.advanceColumn();
        add(chequeInput, helper);
        helper.advanceRow();
        add(voucherLabel, helper);
        helper.advanceColumn();
        // The voucher cell has a slightly larger left inset and fills horizontally, so its label
        // and button stretch to the column width.
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(12), Unit.get(0),
                Unit.get(0)));
        helper.setCellFillHorizontal();
        add(voucherInput, helper);
        helper.advanceRow();
        // This strut takes all spare height, which keeps the input rows packed at the top of the
        // panel.
        helper.setCellWeightyThisRow100();
        add(Box.createVerticalStrut(1), helper);
    }

    /**
     * Method to set the default window focus components for the sale module
     * home page. The cash input field of this panel gets this default focus.
     */
    public void setDefaultWindowFocus() {
        cashInput.requestFocusInWindow();
    }

    /**
     * Method to get the calculated amount tendered based on the value entered for
     * each payment option in this panel of the sale module home page. The
     * tendered amount is sum of:
     * <ul>
     * <li>cash input value.
     * <li>debit input value.
     * <li>credit input value.
     * <li>voucher input value.
     * <li>cheque input value.
     * </ul>
     * 
     * @return The calculated amount tendered.
     */
    public BigDecimal getAmountTendered() {
        // Each numeric input is read through a double and rounded HALF_UP to that input's fraction
        // size. For example, 12.5 with fraction size 2 becomes 12.50. The voucher amount is
        // already scaled by its currency format. The result takes the largest scale of the five
        // terms. Each getter below uses the same per-input rule, so this sum equals their total.
        return new BigDecimal(((Number) cashInput.getInput()).doubleValue())
                .setScale(cashInput.getFractionSize(), RoundingMode.HALF_UP).add(
                        new BigDecimal(((Number) debitInput.getInput()).doubleValue())
                                .setScale(debitInput.getFractionSize(),
                                        RoundingMode.HALF_UP))
                .add(new BigDecimal(((Number) creditInput.getInput()).doubleValue())
                        .setScale(creditInput.getFractionSize(), RoundingMode.HALF_UP))
                .add(voucherInput.getAmount())
                .add(new BigDecimal(((Number) chequeInput.getInput()).doubleValue())
                        .setScale(chequeInput.getFractionSize(),
                                RoundingMode.HALF_UP));
    }

    /**
     * Method to get the cash amount tendered.
     * 
     * @return The cash amount tendered.
     */
    public BigDecimal getCashTendered() {
        return new BigDecimal(((Number) cashInput.getInput()).doubleValue())
                .setScale(cashInput.getFractionSize(), RoundingMode.HALF_UP);
    }

    /**
     * Method to get the debit amount tendered.
     * 
     * @return The debit amount tendered.
     */
    public BigDecimal getDebitTendered() {
        return new BigDecimal(((Number) debitInput.getInput()).doubleValue())
                .setScale(debitInput.getFractionSize(), RoundingMode.HALF_UP);
    }

    /**
     * Method to get the credit amount tendered.
     * 
     * @return The credit amount tendered.
     */
    public BigDecimal getCreditTendered() {
        return new BigDecimal(((Number) creditInput.getInput()).doubleValue())
                .setScale(creditInput.getFractionSize(), RoundingMode.HALF_UP);
    }

    /**
     * Method to get the voucher amount tendered.
     * 
     * @return The voucher amount tendered.
     */
    public BigDecimal getVoucherTendered() {
        return voucherInput.getAmount();
    }

    /**
     * Method to get the cheque amount tendered.
     * 
     * @return The cheque amount tendered.
     */
    public BigDecimal getChequeTendered() {
        return new BigDecimal(((Number) chequeInput.getInput()).doubleValue())
                .setScale(chequeInput.getFractionSize(), RoundingMode.HALF_UP);
    }

    /**
     * Method to clear the amount tendered.
     */
    public final void clearAmountTendered() {
        try {
            cashInput.setInput(BigDecimal.ZERO);
            debitInput.setInput(BigDecimal.ZERO);
            creditInput.setInput(BigDecimal.ZERO);
            voucherInput.resetVoucher();
            chequeInput.setInput(BigDecimal.ZERO);
        } catch (ParseException ex) {
        }
        // Cash is now zero, which matches the focusLost rule that the flag is true only for a
        // positive cash amount.
        SaleContentPanel.setCashTenderedFlag(false);
    }

    /**
     * Method to update the currently selected quantity of vouchers in the voucher
     * label of this panel.
     */
    public void updateVoucherLabel() {
        // Placeholder {0} gets the capitalised voucher word and {1} gets the count currently
        // selected in the redeem voucher panel.
        voucherLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle()
                .getString("sale.label.voucher"),
                JsStringUtil.capsString(JeylaStudio.getResourceBundle()
                        .getString("studiojey.voucher")),
                SaleRedeemVoucherPanel.getSelectedVoucherCount()));
    }

    /**
     * Method to set the amount in the voucher input of this panel.
     * 
     * @param amount The voucher input amount value.
     */
    public void updateVoucherAmount(final BigDecimal amount) {
        // The text must be set first, because getAmountTendered re-parses the voucher label text.
        voucherInput.setAmount(amount);
        SaleContentPanel.setAmountTendered(getAmountTendered());
    }

    /**
     * Method to add focus listeners for the amount tendered input components in
     * this panel. The amount tendered in the sale content panel is updated
     * based on those listeners.
     */
    private void installChangeListeners() {
        // The voucher input gets no focus listener. Its amount reaches the sale content panel only
        // through updateVoucherAmount.
        cashInput.setInputFocusListener(new TenderedAmountFocusListener());
        creditInput.setInputFocusListener(new TenderedAmountFocusListener());
        debitInput.setInputFocusListener(new TenderedAmountFocusListener());
        chequeInput.setInputFocusListener(new TenderedAmountFocusListener());
    }

    /**
     * Listener class to store the calculated amount tendered to the appropriate
     * model value in the sale module home page.
     */
    private class TenderedAmountFocusListener extends FocusAdapter {
        @Override
        public void focusLost(final FocusEvent e) {
            // A zero or negative cash amount clears the flag. Only a strictly positive cash amount
            // sets it.
            SaleContentPanel.setCashTenderedFlag(
                    getCashTendered().signum() == 1);
            SaleContentPanel.setAmountTendered(getAmountTendered());
        }

        @Override
        public void focusGained(final FocusEvent e) {
            // Recomputing on focus gain as well keeps the stored total current when moving between
            // inputs.
            SaleContentPanel.setAmountTendered(getAmountTendered());
        }
    }

    /**
     * Listener class to show page help file relevant to the panel being shown
     * within the module using the help button.
     */
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            JeylaStudio.getLogger().info("Showing sale breakdown panel help.");
            // The current focus owner is handed to the help pane along with the page number.
            helpGlassPanel.setVisible(true, 191,
                    JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    /**
     * Class representing the voucher amount tendered input field in the sale
     * module home page breakdown panel.
     */
    public class VoucherInput extends JComponent {
        /** The voucher amount tendered input label. */
        private FormLabel compInput = null;
        /** Button to load the voucher details. */
        private FormButton compBtn = null;
        /** Currency formatter for the voucher amount. */
        private NumberFormat priceFormat = null;

        /**
         * Constructor.
         */
        public VoucherInput() {
            setLayout(new BorderLayout(Unit.get(2), 0));
            setOpaque(false);
            buildComponent();
            add(compInput, BorderLayout.CENTER);
            add(compBtn, BorderLayout.EAST);
        }

        /**
         * Method to build this component.
         */
        private void buildComponent() {
            // currency format
            priceFormat = NumberFormat.getCurrencyInstance();
            // the input component
            compInput = new FormLabel(priceFormat.format(0), 2);
            compInput.setBorder(
                    new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(0),
                            new Insets(Unit.get(8), Unit.get(4), Unit.get(6),
                                    Unit.get(4)),
                            Unit.get(0), null));
            // the search button handling the action to load voucher details
            compBtn = new FormButton();
            compBtn.setIcon(ImageLoader.getIcon("searchIcon.svg"));
            compBtn.putClientProperty("JComponent.sizeVariant", "large");
            compBtn.setIconTextGap(Unit.get(0));
            compBtn.setMargin(new Insets(Unit.get(1), Unit.get(6), Unit.get(2),
                    Unit.get(5)));
            compBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            compBtn.setToolTipText(MessageFormat.format(JeylaStudio.getResourceBundle()
                    .getString("sale.btn.breakdown.voucher.tooltip"),
                    JeylaStudio.getResourceBundle().getString("studiojey.vouchers")));
            // The button does not edit the amount. It switches the main frame to another module,
            // from which the voucher amount is pushed back.
            compBtn.addActionListener(e -> JeylaStudio.getMainFrame()
                    .loadModule((short) 58));
        }

        /**
         * Method to parse the value in the voucher input field of this panel.
         * 
         * @return The amount based on the value entered into the voucher input
         *         component.
         */
        public BigDecimal getAmount() {
            // Parsing uses the currency's maximum fraction digits as the scale. For example, a
            // currency with 2 digits turns a parsed 3.5 into 3.50.
            try {
                return new BigDecimal(priceFormat.parse(compInput.getText())
                        .doubleValue()).setScale(priceFormat.getMaximumFractionDigits(),
                                RoundingMode.HALF_UP);
            } catch (ParseException ex) {
                // Text that fails to parse is logged and counted as zero, so the tendered total
                // still computes.
                JeylaStudio.getLogger().log(Level.WARNING,
                        "Failed to parse voucher amount:{0}", ex.getMessage());
            }
            return BigDecimal.ZERO;
        }

        /**
         * Method to set the amount in the voucher input field of this panel.
         * 
         * @param amount The amount value to be set as formatted text in the voucher
         *               input component.
         */
        public void setAmount(final BigDecimal amount) {
            compInput.setText(priceFormat.format(amount));
        }

        /**
         * Method to reset a zero-value to the voucher input component.
         */
        public void resetVoucher() {
            compInput.setText(priceFormat.format(0));
        }
    }

    /**
     * Method to clean-up this panel when it is being removed.
     */
    public void cleanUp() {
        // The heading panel's children are removed first, then this panel's own children.
        headingPanel.removeAll();
        removeAll();
    }
}
