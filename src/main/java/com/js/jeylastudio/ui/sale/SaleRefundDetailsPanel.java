/*
 * Builds the refund details form for refunding one invoice item in a dialog, and submits the
 * refund as a transaction. The constructor creates the components, lays them out in a two-column
 * grid and starts loading the staff combo. setRefundItem must then be called to fill in the item,
 * invoice and amount and to work out any cash rounding. On OK, the staff choice and PIN are
 * checked, a negative Invoice and a per-payment-type breakdown are built from the item, and a
 * TxnNewRefund is offered to the transaction queue. The cashRounding and cashRoundingAmt fields
 * are shared by setRefundItem, the payment-type listener and the OK handler. A successful OK and a
 * Cancel both hide the glass pane, call cleanUp and dispose the enclosing JDialog.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.db.sale.GetRefundStaffComboSw;
import com.js.jeylastudio.pos.CashDrawer;
import com.js.jeylastudio.txnmsg.TxnNewRefund;
import com.js.jeylastudio.ui.FlashLabel;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormPinInput;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.ui.TickAlertLabel;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;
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
import java.awt.event.ItemEvent;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("SerializableInnerClassWithNonSerializableOuterClass")
public final class SaleRefundDetailsPanel extends JPanel {
    /**
     * Scaled through Unit.get. It is the left, top and right border inset, and half of it is the
     * offset of the rounded background painted in paintComponent.
     */
    private final int DIALOG_PADDING = Unit.get(30);
    private final int DIALOG_PADDING_BOTTOM = Unit.get(25);
    /**
     * Corner arc width and height of the painted dialog background and of its outline.
     */
    private final int DIALOG_ARC = Unit.get(15);
    /**
     * Width of the horizontal strut in the last grid row, which keeps the form at least this wide.
     */
    private final int FORM_MIN_WIDTH = Unit.get(300);
    /**
     * Colour shared by the rounded borders of the item section and the details section.
     */
    private static final Color SECTION_COLOUR = new Color(160, 160, 160);
    private final float SECTION_STROKE = Unit.get(1.3f);
    private final int SECTION_PADDING = Unit.get(2);
    private final int SECTION_INSET = Unit.get(3);
    private final int SECTION_CORNER = Unit.get(10);
    /**
     * Maximum and preferred PIN lengths handed to FormPinInput.
     */
    private final int PIN_MAX = 8;
    private final int PIN_PREF = 6;
    /**
     * Preferred and maximum lengths handed to the reason FormText.
     */
    private static final int REASON_PREF = 25;
    private static final int REASON_MAX = 50;

    private FormFieldPanel pinPane = null;

    private ShadowedLabel2 header = null;

    private FormFieldPanel itemSection = null;
    private FormFieldPanel detailsSection = null;

    private FormFieldPanel buttonsPanel = null;

    private FormStrongLabel itemLabel = null;
    private FormStrongLabel invoiceLabel = null;
    private FormStrongLabel amountLabel = null;
    private FormStrongLabel roundingLabel = null;
    private FormStrongLabel StaffLabel = null;
    private FormStrongLabel pinLabel = null;
    private FormStrongLabel reasonLabel = null;
    private FormStrongLabel typeLabel = null;

    private FormLabel item = null;
    private FormLabel invoiceId = null;
    private FormLabel amount = null;
    /**
     * A FlashLabel, so flash() can be called after each change of rounding text caused by picking
     * a payment type.
     */
    private FlashLabel rounding = null;

    private FormComboBox staffComboBox = null;
    private FormComboBox typeComboBox = null;

    private FormPinInput pinInput = null;
    private TickAlertLabel pinAlert = null;
    private FormText reasonText = null;

    private FormButton okBtn = null;
    private FormButton cancelBtn = null;

    /**
     * The order of these entries matters: the type listener treats index 0 as cash, and the OK
     * handler maps indices 0 to 4 to payment codes 1 to 5 in this order.
     */
    private final String[] types = {JeylaStudio.getResourceBundle().getString("sale.label.cash"),
                                    JeylaStudio.getResourceBundle().getString("sale.label.credit"),
                                    JeylaStudio.getResourceBundle().getString("sale.label.debit"),
                                    MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.voucher.itemDescNoAmount"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))),
                                    JeylaStudio.getResourceBundle().getString("sale.label.cheque")};

    /**
     * Null until setRefundItem is called. The OK handler dereferences it, so setRefundItem must
     * run before the form is submitted.
     */
    private InvoiceItem refundItem = null;
    /**
     * Invoice item id sent with the refund transaction; it stays empty until setRefundItem sets
     * it.
     */
    private String invoiceItemId = "";

    /**
     * cashRounding holds the rounding worked out for the item in setRefundItem. cashRoundingAmt is
     * the part actually applied: the type listener sets it to cashRounding for cash and to zero
     * otherwise.
     */
    private BigDecimal cashRounding = BigDecimal.ZERO;
    private BigDecimal cashRoundingAmt = BigDecimal.ZERO;

    /**
     * Currency format for the default locale. It formats the item amount and the zero rounding
     * text, and it supplies the currency symbol.
     */
    NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
    /**
     * A separate currency format whose prefixes the constructor replaces, so the values it formats
     * carry an explicit sign.
     */
    private final DecimalFormat roundingFormat = (DecimalFormat)NumberFormat.getCurrencyInstance();

    /**
     * Initialises the UI
     */
    public SaleRefundDetailsPanel() {
        // GridBagLayout is needed by the GBLHelper placement below.
        super(new GridBagLayout());

        JeylaStudio.getLogger().info("Building refund details dialog.");

        setBorder(new EmptyBorder(DIALOG_PADDING, DIALOG_PADDING, DIALOG_PADDING_BOTTOM, DIALOG_PADDING));
        // The panel must be non-opaque so the rounded rectangle is drawn properly
        setOpaque(false);
        setFocusable(false);

        // These builders create every component that the layout below adds, so they must run
        // first; otherwise the add calls would receive null.
        buildHeader();
        buildPanelContent();
        buildButtons();

        // Customise the rounding format
        String dollarSymbol = priceFormat.getCurrency().getSymbol();
        // Replaces the locale's signed prefixes and suffixes. With a symbol of $, a rounding of
        // 0.02 shows as +$0.02 and -0.02 as -$0.02, even for locales that bracket negatives or put
        // the symbol after the number.
        roundingFormat.setNegativePrefix("-" + dollarSymbol);
        roundingFormat.setPositivePrefix("+" + dollarSymbol);
        roundingFormat.setNegativeSuffix("");
        roundingFormat.setPositiveSuffix("");

        // Two-column grid with labels on the left and values on the right; the header spans the
        // whole first row.
        GBLHelper helper = new GBLHelper(2);
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(5), Unit.get(0)));
        helper.setCellWidthRemainder();
        helper.setCellAnchorCenter();
        add(header, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // itemSection is added to this panel spanning the four rows that follow. The labels and
        // values of those rows are also added to this panel, in the same cells, so the section
        // only draws its rounded border around them rather than holding them.
        helper.setCellHeightCount(4);

        itemSection = new FormFieldPanel(new GridBagLayout());
        itemSection.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET, SECTION_CORNER, null));
        helper.setCellFillBoth();
        helper.setCellAnchorLineStart();
        add(itemSection, helper);
        // Back to single-cell spans for the label and value rows inside the section.
        helper.setCellWidthCountReset();
        helper.setCellHeightCountReset();
        helper.setCellInset(new Insets(Unit.get(15), Unit.get(15), Unit.get(0), Unit.get(5)));
        // Labels anchor at the line end and values at the line start, so each pair meets at the
        // column boundary.
        helper.setCellWeightxThisColumn100();
        helper.setCellFillNone();
        helper.setCellAnchorLineEnd();
        add(itemLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(15), Unit.get(5), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        add(item, helper);

        helper.advanceRow();
        helper.setCellAnchorLineEnd();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        add(invoiceLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        add(invoiceId, helper);

        helper.advanceRow();
        // Without cash rounding the rounding row is hidden, and GridBagLayout skips invisible
        // components. The amount row then becomes the last row of the section and takes the
        // 10-unit bottom inset itself.
        if (SalePanel.getCashRounding()) {
            helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        } else {
            helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(10), Unit.get(5)));
        }

        helper.setCellAnchorLineEnd();
        add(amountLabel, helper);
        helper.advanceColumn();
        if (SalePanel.getCashRounding()) {
            helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(0), Unit.get(15)));
        } else {
            helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(10), Unit.get(15)));
        }
        helper.setCellAnchorLineStart();
        add(amount, helper);

        helper.advanceRow();
        // This row shows only when cash rounding is on, because its two components take their
        // visibility from SalePanel.getCashRounding().
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(10), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        add(roundingLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(10), Unit.get(15)));
        helper.setCellAnchorLineStart();
        add(rounding, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
        // detailsSection likewise spans the four input rows for staff, PIN, reason and payment
        // type, which are added to this panel on top of it.
        helper.setCellWidthRemainder();
        helper.setCellHeightCount(4);

        detailsSection = new FormFieldPanel(new GridBagLayout());
        detailsSection.setBorder(new RoundedBorder(SECTION_COLOUR, SECTION_STROKE, SECTION_PADDING, SECTION_INSET, SECTION_CORNER, null));
        helper.setCellFillBoth();
        add(detailsSection, helper);
        helper.setCellWidthCountReset();
        helper.setCellHeightCountReset();
        helper.setCellFillNone();
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellWeightxThisColumn100();
        helper.setCellAnchorLineEnd();
        add(StaffLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(20), Unit.get(5), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        add(staffComboBox, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        add(pinLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        add(pinPane, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        add(reasonLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(0), Unit.get(15)));
        helper.setCellAnchorLineStart();
        add(reasonText, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(10), Unit.get(5)));
        helper.setCellAnchorLineEnd();
        add(typeLabel, helper);
        helper.advanceColumn();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(10), Unit.get(15)));
        helper.setCellAnchorLineStart();
        add(typeComboBox, helper);

        helper.advanceRow();
        // The buttons take the full width in their own row below the details section.
        helper.setCellWidthRemainder();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(15)));
        add(buttonsPanel, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Zero-height strut spanning both columns that sets the minimum form width.
        add(Box.createHorizontalStrut(FORM_MIN_WIDTH), helper);

        // The OK handler treats index 0 of this combo as no staff chosen and casts any other
        // selected item to Staff.
        new GetRefundStaffComboSw(staffComboBox).execute();

        // Set the initial focus
        setDefaultFocus();
    }

    private void buildHeader() {
        // Panel header
        header = new ShadowedLabel2();
        // The heading font is six points larger than the generic font size.
        header.setFont(new Font("SansSerif", Font.BOLD, Config.GENERIC_FONT_SIZE + 6));
        header.setText(JeylaStudio.getResourceBundle().getString("sale.refundDetails.heading"));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        header.setFocusable(false);
        header.setIconTextGap(Unit.get(0));
        header.setHorizontalAlignment(JLabel.CENTER);
    }

    private void buildPanelContent() {
        // Initialise the panel content
        itemLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.item"));
        invoiceLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.invoice"));
        amountLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.amount"));
        roundingLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.cashRounding"));
        // The rounding label and value are shown only when cash rounding is enabled. Both the
        // layout and the type listener depend on this visibility.
        roundingLabel.setVisible(SalePanel.getCashRounding());
        StaffLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.staff"));
        pinLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.pin"));
        reasonLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.reason"));
        typeLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("sale.label.refundDetails.type"));

        item = new FormLabel();
        invoiceId = new FormLabel();
        amount = new FormLabel();
        rounding = new FlashLabel();
        rounding.setBorder(BorderFactory.createEmptyBorder(Unit.get(1),Unit.get(1),Unit.get(1),Unit.get(1)));
        rounding.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        rounding.setForeground(Config.GENERIC_FONT_COLOUR);
        // Shows zero in the plain price format until setRefundItem works out a rounding.
        rounding.setText(priceFormat.format(BigDecimal.ZERO));
        rounding.setFocusable(false);
        rounding.setVisible(SalePanel.getCashRounding());

        staffComboBox = new FormComboBox();
        typeComboBox = new FormComboBox(types);
        // Reacts only to the newly selected item, not to the deselect event. It does nothing while
        // the rounding label is hidden, so cashRoundingAmt then stays at zero.
        typeComboBox.addItemListener((ItemEvent evt) -> {
            if ((evt.getStateChange() == ItemEvent.SELECTED) && rounding.isVisible()) {
                // On a selection change, change the rounding amount accordingly
                if (((FormComboBox)evt.getSource()).getSelectedIndex() == 0) {
                    // Payment type is cash, so use the full rounding amount
                    rounding.setText(roundingFormat.format(cashRounding));
                    // For example, with a computed rounding of -0.02, choosing cash shows -$0.02
                    // and sets cashRoundingAmt to -0.02; switching to another type shows $0.00 and
                    // sets it back to zero.
                    cashRoundingAmt = cashRounding;
                    rounding.flash();
                } else {
                    // If the payment type is not cash, then don't use the cash rounding amount
                    rounding.setText(priceFormat.format(BigDecimal.ZERO));
                    cashRoundingAmt = BigDecimal.ZERO;
                    rounding.flash();
                }
            }
        });

        pinAlert = new TickAlertLabel();

        // Pin input panel
        pinInput = new FormPinInput(PIN_PREF, PIN_MAX, JeylaStudio.getResourceBundle().getString("sale.label.refundInvoice.pinTitle"), this, true);
        // Flow layout with zero gaps, so the PIN field, a fixed gap and the tick or alert label
        // sit in one tight row.
        pinPane = new FormFieldPanel(new FlowLayout());
        ((FlowLayout)pinPane.getLayout()).setHgap(Unit.get(0));
        ((FlowLayout)pinPane.getLayout()).setVgap(Unit.get(0));
        pinPane.add(pinInput);
        pinPane.add(Box.createHorizontalStrut(Config.GENERIC_FIELD_LABELS_GAP));
        pinPane.add(pinAlert);

        reasonText = new FormText(REASON_PREF, REASON_MAX);
    }

    private void buildButtons(){
        // Buttons
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.refundDetails.cancel"));
        cancelBtn.setFocusable(true);
        cancelBtn.addActionListener(new cancelBtnActionListener());

        okBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.refundDetails.ok"));
        okBtn.setFocusable(true);
        okBtn.addActionListener(new okBtnActionListener());

        buttonsPanel = new FormFieldPanel(new FlowLayout(FlowLayout.CENTER));
        // OK is added before Cancel, so it appears on the left of the centred row.
        buttonsPanel.add(okBtn);
        buttonsPanel.add(cancelBtn);
    }

    public void setDefaultFocus() {
        // Staff is the first field to fill in. requestFocusInWindow only takes effect once the
        // panel is in a displayed window.
        staffComboBox.requestFocusInWindow();
    }

    public void forceClickCancelBtn() {
        // Runs the cancel listener, so the same close path is taken as for a user click.
        cancelBtn.doClick();
    }

    /**
     * Checks in order that a staff member other than index 0 is chosen and that a PIN was entered.
     * Each failure shows an information dialog, restores the shading glass pane and refocuses the
     * field. Only then is the PIN compared with the chosen staff member's: a match builds and
     * queues the refund, and a mismatch shows an error dialog.
     */
    private class okBtnActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // First check if the user has selected the staff
            if (staffComboBox.getSelectedIndex() == 0) {
                // Send the error message
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.refundDetails.validateFields.frame"), JeylaStudio.getResourceBundle().getString("sale.refundDetails.validateFields.staff"), ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                // Show the default shading glasspane again
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                staffComboBox.requestFocusInWindow();

                return;
            }

            // The selected index must not be the default, and check that pin is filled
            if((pinInput.getPin() == null) || (pinInput.getPin().length == 0)) {
                // Send the error message
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.refundDetails.validateFields.frame"), JeylaStudio.getResourceBundle().getString("sale.refundDetails.validateFields.pin"), ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                // Show the default shading glasspane again
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                pinInput.requestFocusInWindow();

                return;
            }

            if (validatePin()) {
                // Do the refund
                Invoice refund = new Invoice();
                // The refund invoice carries negated totals. For an item costing 12.37 with 1.12
                // tax, the totals are -12.37 and -1.12, nothing is tendered, the change is 12.37
                // paid back, and the balance is zero.
                refund.setTtlCost(refundItem.getTotalCost().multiply(new BigDecimal(-1)));
                refund.setTtlTax(refundItem.getTax().multiply(new BigDecimal(-1)));
                refund.setTendered(BigDecimal.ZERO);
                refund.setChange(refundItem.getTotalCost());
                refund.setBalance(BigDecimal.ZERO);

                // Payment type codes 1 to 5 follow the order of the type combo box entries
                int paymentType;
                // Maps the selected index to the code one higher, so index 1 becomes 2 and index 4
                // becomes 5. Index 0 and anything else, including -1 for no selection, fall to
                // code 1 for cash.
                switch (typeComboBox.getSelectedIndex()) {
                    case 1:
                        paymentType = 2;
                        break;
                    case 2:
                        paymentType = 3;
                        break;
                    case 3:
                        paymentType = 4;
                        break;
                    case 4:
                        paymentType = 5;
                        break;
                    default:
                        paymentType = 1;
                }

                // Every code from 1 to 5 is present with zero, then the chosen code is overwritten
                // with the negated total. For example, a 12.37 refund under code 5 gives {1:0,
                // 2:0, 3:0, 4:0, 5:-12.37}.
                Map<Integer, BigDecimal> breakdown = new HashMap<>();
                breakdown.put(1, BigDecimal.ZERO);
                breakdown.put(2, BigDecimal.ZERO);
                breakdown.put(3, BigDecimal.ZERO);
                breakdown.put(4, BigDecimal.ZERO);
                breakdown.put(5, BigDecimal.ZERO);
                breakdown.put(paymentType, refundItem.getTotalCost().multiply(new BigDecimal(-1)));

                // Make the refund
                if (!JeylaStudio.getTmq().offer(new TxnNewRefund(refund, invoiceItemId, ((Staff)staffComboBox.getModel().getSelectedItem()).getId(), reasonText.getText().trim(),
                                                                 breakdown, refundItem.isStock(), refundItem.getItemDesc(), refundItem.getItemLongDesc(),
                                                                 refundItem.getItemId(), cashRoundingAmt.negate()))) {
                    // Reached when offer rejects the transaction. The transaction carries the
                    // refund invoice, the breakdown and the applied rounding negated, so a +0.02
                    // cash round-up is sent as -0.02. Only a log entry is made, and the dialog
                    // stays open with its input intact.
                    JeylaStudio.getLogger().severe("Failed to submit refund txn.");
                } else {
                    // Open cash drawer if paying by cash
                    if (paymentType == 1) {
                        // Only code 1, the cash entry, opens the drawer, and only after the
                        // transaction was accepted.
                        CashDrawer.openCashDrawer();
                    }

                    // The panel is closed only when its top-level ancestor is a JDialog, and
                    // cleanUp runs before dispose.
                    Object topContainer = ((JButton)e.getSource()).getTopLevelAncestor();
                    if (topContainer instanceof JDialog) {
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                        cleanUp();
                        ((JDialog)topContainer).dispose();
                    }
                }
            } else {
                // Send the error message
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // validatePin has already shown the alert beside the field. The shading glass pane
                // is shown both before and after the error dialog.
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("sale.refundDetails.validateFields.pinIncorrectFrame"), JeylaStudio.getResourceBundle().getString("sale.refundDetails.validateFields.pinIncorrect"), ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                // Show the default shading glasspane again
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                pinInput.requestFocusInWindow();
            }
        }
    }

    /**
     * Closes without submitting: it hides the main glass pane, empties the panel through cleanUp
     * and disposes the enclosing JDialog. It does nothing when the top-level ancestor is not a
     * JDialog.
     */
    private class cancelBtnActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object topContainer = ((JButton)e.getSource()).getTopLevelAncestor();
            if (topContainer instanceof JDialog) {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                cleanUp();
                ((JDialog)topContainer).dispose();
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Paints on a copy of the Graphics, so the hint, paint and stroke changes do not reach the
        // Graphics that super.paintComponent uses afterwards.
        Graphics2D g2 = (Graphics2D)g.create();

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The sizes come from the parent, not this panel, so the rounded background is sized to
        // the enclosing container.
        int width = getParent().getWidth();
        int height = getParent().getHeight();

        // Vertical gradient over this panel's height: the background colour up to 80%, lightening
        // to white at 90% and back to the background colour by 99%.
        LinearGradientPaint bg = new LinearGradientPaint(0.0f, 0.0f, 0.0f, (float)getHeight(), new float[] {0.8f, 0.9f, 0.99f}, new Color[] {Config.GENERIC_BACKGROUND_COLOUR,Color.WHITE, Config.GENERIC_BACKGROUND_COLOUR});
        g2.setPaint(bg);
        // Inset by half the padding on every side. With a padding of 30 the rectangle starts at
        // 15,15 and is 30 smaller in each dimension, leaving the other half of the padding between
        // the outline and the content.
        g2.fillRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2, width - (DIALOG_PADDING / 2 * 2), height - (DIALOG_PADDING / 2 * 2), DIALOG_ARC, DIALOG_ARC);

        g2.setStroke(new BasicStroke(Unit.get(3.0f)));
        g2.setColor(new Color(185, 185, 185));

        g2.drawRoundRect(DIALOG_PADDING / 2, DIALOG_PADDING / 2, width - (DIALOG_PADDING / 2 * 2), height - (DIALOG_PADDING / 2 * 2), DIALOG_ARC, DIALOG_ARC);

        g2.dispose();
        // Called after the custom painting. Because the panel is non-opaque, it does not fill over
        // the rounded background.
        super.paintComponent(g);
    }

    /**
     * Compares the entered PIN, parsed as a number, with the selected staff member's security PIN,
     * hiding the alert on a match and showing it otherwise. The caller must supply a non-empty,
     * digits-only PIN and have a Staff selected; otherwise parseInt or the cast throws.
     */
    public boolean validatePin() {
        if (Integer.parseInt(String.copyValueOf(pinInput.getPin())) == (((Staff)staffComboBox.getModel().getSelectedItem()).getSecurityPin())) {
            pinAlert.setVisible(false);
            return true;
        } else {
            pinAlert.showAlert();
            return false;
        }
    }

    /**
     * Stores the item and fills the item, invoice and amount labels. With cash rounding on, it
     * then works out the rounding that brings the fractional part to a multiple of
     * SalePanel.getCashRoundingCents().
     */
    public void setRefundItem(InvoiceItem refundItem) {
        this.refundItem = refundItem;
        invoiceId.setText(refundItem.getInvoiceId());
        invoiceItemId = refundItem.getId();
        item.setText(refundItem.getItemDesc());
        amount.setText(priceFormat.format(refundItem.getTotalCost()));

        if (SalePanel.getCashRounding()) {

            // Work out the cash rounding
            BigDecimal fractionAmount = refundItem.getTotalCost().remainder(BigDecimal.ONE);
            BigDecimal roundingOffset = fractionAmount.remainder(SalePanel.getCashRoundingCents());

            // Only a positive offset changes anything. An exact multiple or a negative total
            // leaves cashRounding and cashRoundingAmt as they were, which is zero for a new panel,
            // and leaves the label at its zero text.
            if (roundingOffset.signum() == 1) {
                // Rounds half up. divide is called without a rounding mode, so the offset divided
                // by the increment must be a terminating decimal; otherwise ArithmeticException is
                // thrown.
                if (roundingOffset.divide(SalePanel.getCashRoundingCents()).compareTo(BigDecimal.valueOf(0.5)) >= 0) {
                    // Round up: an offset of 0.03 is 0.6 of a 0.05 increment, so the rounding is
                    // +0.02 and 12.38 is taken as 12.40.
                    cashRounding = (SalePanel.getCashRoundingCents()).subtract(roundingOffset);
                    cashRoundingAmt = cashRounding;
                    rounding.setText(roundingFormat.format((SalePanel.getCashRoundingCents()).subtract(roundingOffset)));
                } else {
                    // Round down: for 12.37 the offset is 0.02, which is 0.4 of the increment, so
                    // the rounding is -0.02 and the item is taken as 12.35.
                    cashRounding = roundingOffset.negate();
                    cashRoundingAmt = cashRounding;
                    rounding.setText(roundingFormat.format(roundingOffset.negate()));
                }
            }
        }
    }

    /**
     * Empties the panel before its dialog is disposed, removing the inner panels' children first
     * and then this panel's own components.
     */
    public void cleanUp() {

        // Manually remove all components
        pinPane.removeAll();
        itemSection.removeAll();
        detailsSection.removeAll();
        buttonsPanel.removeAll();

        removeAll();
    }
}
