package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Stacks the invoice search panel above the invoice items panel. The search panel fills the items
 * table and heading.
 */
public class SaleRefundPanel extends JPanel {
    
    // pannello della ricerca fattura
    private SaleRefundInvoicePanel invoicePanel = null;
    
    // pannello degli oggetti di una fattura
    private SaleRefundInvoiceItemsPanel invoiceItemsPanel = null;
    
    // pannello overlay (usato per help layer)
    private HelpPane helpGlassPanel = null;
    
    // costruttore
    public SaleRefundPanel(HelpPane helpGlassPanel) {
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        this.helpGlassPanel = helpGlassPanel;
        buildRefundPanel();
        // Runs after buildRefundPanel, since it needs invoicePanel to exist.
        setDefaultWindowFocus();
    }
    
    private void buildRefundPanel() {    
        // pannello della ricerca fattura
        invoicePanel = new SaleRefundInvoicePanel(helpGlassPanel);
        
        // pannello degli oggetti di una fattura
        invoiceItemsPanel = new SaleRefundInvoiceItemsPanel(helpGlassPanel);

        // collego le tabelle e le loro intestazioni fra ricerca fattura e tabella items
        invoicePanel.setInvoiceItemTableModel(invoiceItemsPanel.getTableModel());
        // The items panel must exist before this step, because the search panel writes straight
        // into its model and heading.
        invoicePanel.setInvoiceItemHeader(invoiceItemsPanel.getHeadingLabel());

        // aggiungo i due panels
        GBLHelper constraints = new GBLHelper(1);
        // One column with a 5-unit inset. Both panels fill and share space equally.
        constraints.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        constraints.setCellFillBoth();
        constraints.setCellWeightxWeightyBoth100();
        add(invoicePanel, constraints);
        constraints.advanceRow();
        add(invoiceItemsPanel, constraints);

    }

     // set focus on default component of the invoice panel
    public final void setDefaultWindowFocus() {
        invoicePanel.setDefaultFocus();
    }

    public void populateInvoiceTable() {
        invoicePanel.refreashPanelContent();
    }
    
    /**
     * The children are cleaned before removeAll drops them from this panel.
     */
    public void cleanUp() {
        invoicePanel.cleanUp();
        invoiceItemsPanel.cleanUp();
        removeAll();
    }  
}
