package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.JPanel;

/**
 * Class representing the sale items panel in the sale module.
 */
public class SaleItemsPanel extends JPanel {
    /** Sale items panel column count. */
    private static final int PANEL_COLUMNS = 2;
    /** Sale items edit panel. */
    private SaleItemsTablePanel itemsPanel = null;
    /** Amount tendered breakdown panel. */
    private SaleItemsBreakdownPanel breakdownPanel = null;
    /** Sale items totals panel. */
    private SaleItemsTotalsPanel totalsPanel = null;
    /** Sale module content panel glass panel holding the help html page. */
    private HelpPane helpGlassPanel = null;

    /**
     * Constructor.
     * 
     * @param helpGlassPanel The help html page glass panel.
     */
    public SaleItemsPanel(final HelpPane helpGlassPanel) {
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        this.helpGlassPanel = helpGlassPanel;
        buildSaleItemsPanel();
        // requestFocusInWindow has no effect until the panel is displayable, so callers may need
        // to call setDefaultWindowFocus again once shown.
        setDefaultWindowFocus();
    }

    /**
     * Method to build the sale details UI components.
     */
    private void buildSaleItemsPanel() {
        itemsPanel = new SaleItemsTablePanel(helpGlassPanel);
        // The breakdown panel must exist before the totals panel, which is given it in its
        // constructor.
        breakdownPanel = new SaleItemsBreakdownPanel(helpGlassPanel);
        totalsPanel = new SaleItemsTotalsPanel(breakdownPanel, helpGlassPanel);
        // build panel
        final var helper = new GBLHelper(PANEL_COLUMNS);
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5),
                Unit.get(5)));
        helper.setCellWidthCount(0);
        // The items table fills both directions with full weight, so it takes the spare space
        // above the bottom row.
        helper.setCellFillBoth();
        helper.setCellAnchorCenter();
        helper.setCellWeightxWeightyBoth100();
        add(itemsPanel, helper);
        helper.advanceRow();
        helper.setCellWidthCountReset();
        helper.setCellWeightxWeightyNone();
        // In the bottom row the breakdown column takes spare width. The totals panel sits beside
        // it at its own width.
        helper.setCellWeightxThisColumn100();
        helper.setCellFillBoth();
        add(breakdownPanel, helper);
        helper.advanceColumn();
        add(totalsPanel, helper);
    }

    /**
     * Method to update the total due amount in the sale totals panel.
     */
    public void updateTotalDue() {
        totalsPanel.updateTotalDue(SaleContentPanel.getTotalDue());
    }

    /**
     * Method to update the total tax amount in the sale totals panel.
     */
    public void updateTotalTax() {
        totalsPanel.updateTotalTax(SaleContentPanel.getTotalTax());
    }

    /**
     * Method to update the cash rounding amount in the sale totals panel.
     */
    public void updateCashRounding() {
        totalsPanel.updateCashRounding(SaleContentPanel.getCashRounding());
    }

    /**
     * Method to update the amount tendered in the sale totals panel.
     */
    public void updateAmountTendered() {
        totalsPanel.updateAmountTendered(SaleContentPanel.getAmountTendered());
        // The voucher count may change with the tendered amount, so the label is refreshed here
        // too.
        breakdownPanel.updateVoucherLabel();
    }

    /**
     * Method to update the balance due amount in the sale totals panel.
     */
    public void updateBalanceDue() {
        totalsPanel.updateBalanceDue(SaleContentPanel.getBalanceDue());
    }

    /**
     * Method to update the change due amount in the sale totals panel.
     */
    public void updateChangeDue() {
        totalsPanel.updateChangeDue(SaleContentPanel.getChangeDue());
    }

    /**
     * Method to get the amount tendered from the sale breakdown panel.
     */
    public BigDecimal getAmountTendered() {
        return breakdownPanel.getAmountTendered();
    }

    /**
     * Method to clear the amount tendered from the sale breakdown panel.
     */
    public void clearAmountTendered() {
        breakdownPanel.clearAmountTendered();
        // Clearing resets the voucher amount only. The label is refreshed separately to show the
        // current selected count.
        breakdownPanel.updateVoucherLabel();
    }

    /**
     * Method to update the voucher amount tendered in the sale breakdown panel.
     * 
     * @param amount The voucher amount tendered.
     */
    public void updateVoucherAmount(final BigDecimal amount) {
        breakdownPanel.updateVoucherAmount(amount);
    }

    /**
     * Method to set the default window focus components for the sale module
     * home page. The cash input field of the breakdown panel gets this default
     * focus.
     */
    public final void setDefaultWindowFocus() {
        breakdownPanel.setDefaultWindowFocus();
    }

    /**
     * Method to clean-up the panel.
     */
    public void cleanUp() {
        itemsPanel.cleanUp();
        // Each child panel cleans up its own content before this panel removes them.
        breakdownPanel.cleanUp();
        totalsPanel.cleanUp();
        removeAll();
    }
}
