package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.sale.GetServiceTaxDetailsSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This is the main panel for the Sale Panel. It loads differing sale panels 
 * depending on the user sale screen selection.
 * 
 */
public class SaleContentPanel extends DecoratedPanel {
    /**
     * Static, so it is shared by every instance and survives panel recreation.
     */
    private static boolean changedDataExists = false;
    
    //static variables for each screen currently being displayed on the sale screen
    private static int currentScreen = 0;
    /**
     * Static, so the current invoice and its totals survive a new SaleContentPanel. Each panel
     * attaches its own listeners in initFields and must detach them in cleanUp.
     */
    private static final SaleItemsTableModel invoiceTableModel = new SaleItemsTableModel();
    private static final TotalDueInstance totalDueInstance = new TotalDueInstance();
    private static final TotalTaxInstance totalTaxInstance = new TotalTaxInstance();
    private static final CashRoundingInstance cashRoundingInstance = new CashRoundingInstance();
    private static final AmountTenderedInstance amountTenderedInstance = new AmountTenderedInstance();
    private static final BalanceDueInstance balanceDueInstance = new BalanceDueInstance();
    private static final ChangeDueInstance changeDueInstance = new ChangeDueInstance();
    private static boolean cashTenderedFlag = false;
    
    //screen variables
    public static final short SALE_SCREEN = 0;
    public static final short ADD_APPOINTMENT_SCREEN = 1;
    public static final short ADD_PRODUCT_SCREEN = 2;
    public static final short REFUND_SCREEN = 4;    
    public static final short NEW_SALE_SCREEN = 5;    
    public static final short ADD_VOUCHER_SCREEN = 6;    
    public static final short VOUCHER_SCREEN = 7; 
    public static final short REDEEM_VOUCHER_SCREEN = 8;
    
    private SaleItemsPanel itemisedSalePanel = null;
    private SaleAddProductPanel addProductPanel = null;
    private SaleAddAppointmentPanel addApointmentPanel = null;
    private SaleAddVoucherPanel addVoucherPanel = null;
    private SaleRedeemVoucherPanel redeemVoucherPanel = null;
    private SaleRefundPanel refundPanel = null;
    private JScrollPane itemisedSaleScroll = null;
    private JScrollPane addProductPanelScroll = null;
    private JScrollPane addApointmentPanelScroll = null;
    private JScrollPane addVoucherPanelScroll = null;
    private JScrollPane redeemVoucherPanelScroll = null;
    private JScrollPane refundPanelScroll = null;
    private boolean initialised = false;
    
    private final HelpPane saleHelpGlassPanel;
    
    /**
     * Constructor
     * 
     * @param appointmentHelpGlassPanel the help pane used by the sale screens
     */
    public SaleContentPanel(HelpPane appointmentHelpGlassPanel) {
        super(3);  
        this.saleHelpGlassPanel = appointmentHelpGlassPanel;
        setLayout(new BorderLayout());
        initFields();
        // The flag is static, so a new panel starts with no unsaved changes even if an earlier one
        // left it set.
        changedDataExists = false;
        setCurrentScreen(SaleContentPanel.SALE_SCREEN);
        setupNextScreen();
    }
    
    /**
     * Sets the sale screen selected for the sale panel
     * 
     * @param currentScreen the user selected sale screen
     */
    public static void setCurrentScreen(int currentScreen) {
        // Only records the choice. setupNextScreen must be called for the display to change.
        SaleContentPanel.currentScreen = currentScreen;
    }
    
    /**
     * Gets the current sale screen
     * 
     * @return the sale screen selected for the current menu panel
     */
    public static int getCurrentScreen() {
        return currentScreen;
    }
    
    /**
     * Loads the sale panel based on the sale screen selected from the
     * menu panel.
     */
    public final void setupNextScreen() {
        // Each screen adds its scroll pane to CENTER. Clearing first leaves only the new one in
        // the panel.
        if (initialised) {
            removeDisplayObjects();
        }
        // Keeps help opened on the previous screen from covering the new one.
        closeHelpPane();
        switch (currentScreen) {
            case SALE_SCREEN:
                setupSaleScreen();
                repaint();
                break;
            case ADD_APPOINTMENT_SCREEN:
                setupAddAppointmentScreen();
                repaint();
                break;
            case ADD_PRODUCT_SCREEN:
                setupAddProductScreen();
                repaint();
                break;
            case REFUND_SCREEN:
                setupRefundScreen();
                repaint();
                break;
            case NEW_SALE_SCREEN:
                setupNewSaleScreen();
                repaint();
                break;  
            case ADD_VOUCHER_SCREEN:
                setupAddVoucherScreen();
                repaint();
                break; 
            case VOUCHER_SCREEN:
                setupVoucherScreen();
                repaint();
                break; 
            case REDEEM_VOUCHER_SCREEN:
                setupRedeemVoucherScreen();
                repaint();
                break;                 
            // An unknown value leaves the panel empty after the removal above.
            default :
                JeylaStudio.getLogger().severe("Invalid sale screen switch statement");
                break;
        }        
        // Components were swapped, so the layout must be redone.
        validate();
    }
    
    /**
     * Checks if the help pane is visible, and closes it.
     */
    private void closeHelpPane() {
        if (saleHelpGlassPanel.isVisible()) {
            saleHelpGlassPanel.setVisible(false);
        }
    }
    
    /**
     * Initialises all the sub-panel variables.
     */
    private void initFields() {   
        JeylaStudio.getLogger().info("Initialising sale screen variables.");
        
        itemisedSalePanel = new SaleItemsPanel(saleHelpGlassPanel);
        itemisedSaleScroll = new JScrollPane(itemisedSalePanel);
        itemisedSaleScroll.setOpaque(false);
        itemisedSaleScroll.getViewport().setOpaque(false);
        itemisedSaleScroll.setViewportBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        itemisedSaleScroll.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        itemisedSaleScroll.getVerticalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        itemisedSaleScroll.getHorizontalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        // The listener is added for both button and motion events. The same setup repeats for each
        // screen below.
        DragScrollListener itemisedSalePanelDragListener = new DragScrollListener(
            itemisedSalePanel);   
        itemisedSalePanel.addMouseListener(itemisedSalePanelDragListener);
        itemisedSalePanel.addMouseMotionListener(itemisedSalePanelDragListener);
        
        addProductPanel = new SaleAddProductPanel(saleHelpGlassPanel);
        addProductPanelScroll = new JScrollPane(addProductPanel);        
        addProductPanelScroll.setOpaque(false);
        addProductPanelScroll.getViewport().setOpaque(false);
        addProductPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        addProductPanelScroll.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        addProductPanelScroll.getVerticalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        addProductPanelScroll.getHorizontalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        DragScrollListener addProductdragListener = new DragScrollListener(addProductPanel);   
        addProductPanel.addMouseListener(addProductdragListener);
        addProductPanel.addMouseMotionListener(addProductdragListener);
                
        addApointmentPanel = new SaleAddAppointmentPanel(saleHelpGlassPanel);
        addApointmentPanelScroll = new JScrollPane(addApointmentPanel);
        addApointmentPanelScroll.setOpaque(false);
        addApointmentPanelScroll.getViewport().setOpaque(false);
        addApointmentPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        addApointmentPanelScroll.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        addApointmentPanelScroll.getVerticalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        addApointmentPanelScroll.getHorizontalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        DragScrollListener addAppointmentDragListener = new DragScrollListener(addApointmentPanel);   
        addApointmentPanel.addMouseListener(addAppointmentDragListener);
        addApointmentPanel.addMouseMotionListener(addAppointmentDragListener);
        
        addVoucherPanel = new SaleAddVoucherPanel(saleHelpGlassPanel);
        addVoucherPanelScroll = new JScrollPane(addVoucherPanel);
        addVoucherPanelScroll.setOpaque(false);
        addVoucherPanelScroll.getViewport().setOpaque(false);
        addVoucherPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        addVoucherPanelScroll.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        addVoucherPanelScroll.getVerticalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        addVoucherPanelScroll.getHorizontalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        DragScrollListener addVoucherDragListener = new DragScrollListener(addVoucherPanel);   
        addVoucherPanel.addMouseListener(addVoucherDragListener);
        addVoucherPanel.addMouseMotionListener(addVoucherDragListener);
        
        // Takes the itemised sale panel, so it must be built after that panel.
        redeemVoucherPanel = new SaleRedeemVoucherPanel(itemisedSalePanel, saleHelpGlassPanel);
        redeemVoucherPanelScroll = new JScrollPane(redeemVoucherPanel);
        redeemVoucherPanelScroll.setOpaque(false);
        redeemVoucherPanelScroll.getViewport().setOpaque(false);
        redeemVoucherPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        redeemVoucherPanelScroll.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        redeemVoucherPanelScroll.getVerticalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        redeemVoucherPanelScroll.getHorizontalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        DragScrollListener redeemVoucherDragListener = new DragScrollListener(redeemVoucherPanel);   
        redeemVoucherPanel.addMouseListener(redeemVoucherDragListener);
        redeemVoucherPanel.addMouseMotionListener(redeemVoucherDragListener);
        
        refundPanel = new SaleRefundPanel(saleHelpGlassPanel);
        refundPanelScroll = new JScrollPane(refundPanel);
        refundPanelScroll.setOpaque(false);
        refundPanelScroll.getViewport().setOpaque(false);
        refundPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        refundPanelScroll.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        refundPanelScroll.getVerticalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        refundPanelScroll.getHorizontalScrollBar().setUnitIncrement(
            Config.GENERIC_PANEL_SCROLL_SPEED);
        DragScrollListener refundPanelDragListener = new DragScrollListener(refundPanel);   
        refundPanel.addMouseListener(refundPanelDragListener);
        refundPanel.addMouseMotionListener(refundPanelDragListener);
        
        // The six value holders are static and outlive any one panel, but their listeners are
        // added per panel. Firing 0 to 1 (distinct values, so the event is delivered) makes the
        // new listeners redraw values left over from an earlier panel. The listeners ignore the
        // event values. Events fired here reach only the listeners added above this point.
        totalDueInstance.addPropertyChangeListener("totalDue", new TotalDueInstanceListener());
        // BigDecimal.equals also compares scale, so a zero such as 0.00 counts as non-zero here
        // and also triggers the refresh.
        if (!totalDueInstance.getTotalDue().equals(BigDecimal.ZERO)) {
            totalDueInstance.firePropertyChange("totalDue", 0, 1);
        }
        
        totalTaxInstance.addPropertyChangeListener("totalTax", new TotalTaxInstanceListener());
        if (!totalTaxInstance.getTotalTax().equals(BigDecimal.ZERO)) {
            totalTaxInstance.firePropertyChange("totalTax", 0, 1);
        } 
        
        cashRoundingInstance.addPropertyChangeListener("cashRounding", new CashRoundingInstanceListener());
        if (!cashRoundingInstance.getCashRounding().equals(BigDecimal.ZERO)) {
            cashRoundingInstance.firePropertyChange("cashRounding", 0, 1);
        }                 
        
        amountTenderedInstance.addPropertyChangeListener("amountTendered", new AmountTenderedInstanceListener());
        if (!amountTenderedInstance.getAmountTendered().equals(BigDecimal.ZERO)) {
            amountTenderedInstance.firePropertyChange("amountTendered", 0, 1);
        }
        
        balanceDueInstance.addPropertyChangeListener("balanceDue", new BalanceDueInstanceListener());
        if (!balanceDueInstance.getBalanceDue().equals(BigDecimal.ZERO)) {
            balanceDueInstance.firePropertyChange("balanceDue", 0, 1);
        }
        
        changeDueInstance.addPropertyChangeListener("changeDue", new ChangeDueInstanceListener());
        if (!changeDueInstance.getChangeDue().equals(BigDecimal.ZERO)) {
            changeDueInstance.firePropertyChange("changeDue", 0, 1);
        }        
        
        initialised = true;
    }
    
    /**
     * Sets if data changes have been detected on any of the sale screen
     * fields
     * 
     * @param value the boolean flag that indicates if data changes have 
     * been detected
     */
    public static void setChangedDataExists(Boolean value) {
        // The argument is unboxed, so null throws NullPointerException.
        changedDataExists = value;
    }
    
    /**
     * Gets if data changes have been detected on any of the sale screen
     * fields
     * 
     * @return true if data changes have been detected, false otherwise
     */
    public static boolean getChangedDataExists() {
        return changedDataExists;
    }     
    
    /**
     * sets up the items screen
     */
    private void setupSaleScreen() {      
        JeylaStudio.getLogger().info("Setting up sale items screen");
        add(itemisedSaleScroll, BorderLayout.CENTER);
        itemisedSalePanel.setDefaultWindowFocus();
    }
    
    /**
     * sets up the itemised resale screen ready for a new sale. all 
     * previous sale information is reset.
     */
    private void setupNewSaleScreen() {
        JeylaStudio.getLogger().info("Setting up new sale items screen");
        // Resets the shared invoice, voucher choices and tendered amount, then shows the same
        // items panel as SALE_SCREEN.
        clearInvoiceList();
        redeemVoucherPanel.clearVoucherSelections();
        itemisedSalePanel.clearAmountTendered();
        setAmountTendered(itemisedSalePanel.getAmountTendered());
        add(itemisedSaleScroll, BorderLayout.CENTER);
        itemisedSalePanel.setDefaultWindowFocus();
    }
    
    /**
     * sets up the add product screen ready for product search and
     * selection by the user
     */
    private void setupAddProductScreen() {
        JeylaStudio.getLogger().info("Setting up add product screen");
        // Search text and selection are cleared, and the table is reloaded, on every visit.
        add(addProductPanelScroll, BorderLayout.CENTER);
        addProductPanel.setDefaultWindowFocus();
        addProductPanel.clearSearchTextField();
        addProductPanel.clearTableSelection();
        addProductPanel.refreshTableContent();       
    }  
    
    /**
     * sets up the add appointment screen ready for new appointment search
     * and selection by the user
     */
    private void setupAddAppointmentScreen() {
        JeylaStudio.getLogger().info("Setting up add appointment screen");
        add(addApointmentPanelScroll, BorderLayout.CENTER);
        // Reloaded for JsDateUtil.newDate() on every visit.
        addApointmentPanel.refresh(JsDateUtil.newDate());
    }
    
    /**
     * sets up the add voucher screen ready for user input to create
     * a new voucher
     */
    private void setupAddVoucherScreen() {
        JeylaStudio.getLogger().info("Setting up add voucher screen");
        add(addVoucherPanelScroll, BorderLayout.CENTER);
        addVoucherPanel.refresh();
    }
    
    /**
     * sets up the redeem voucher screen ready for new voucher search
     * and selection by the user
     */
    private void setupRedeemVoucherScreen() {
        JeylaStudio.getLogger().info("Setting up redeem voucher screen");
        add(redeemVoucherPanelScroll, BorderLayout.CENTER);
        redeemVoucherPanel.setDefaultWindowFocus();
        redeemVoucherPanel.clearSearchTextField();
        redeemVoucherPanel.clearTableSelection();
        redeemVoucherPanel.refreshTableContent();
    }
    
    /**
     * sets up the refund screen for user search of previous sale invoices
     */
    private void setupRefundScreen() {
        JeylaStudio.getLogger().info("Setting up sale refund screen");
        add(refundPanelScroll, BorderLayout.CENTER);       
        refundPanel.populateInvoiceTable();
    }
    
    /**
     * sets up the voucher screen ready for searching of vouchers by the user
     */
    private void setupVoucherScreen() {
        JeylaStudio.getLogger().info("Setting up sale voucher screen");
        // A fresh panel on every visit, not held in a field, so cleanUp does not reach it.
        add(new SaleVoucherPanel(), BorderLayout.CENTER);             
    }
    
    /**
     * Checks for unsaved sale changes before another module is loaded. If
     * changes exist the user is asked whether to continue.
     * 
     * @param screenId the screen ID of the selected screen
     * @return true, if the new module load is to proceed or false if the user
     * is asked first whether to proceed with the screen change
     */
    public boolean requestNewModuleLoad(short screenId) {
        if (changedDataExists) {
            try {
                // invokeLater only queues the dialog, so this method returns before the user
                // answers. The catch sees only errors raised while queueing.
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.btn.unsavedChanges.stop"), JeylaStudio.getResourceBundle().getString("studiojey.finalise")));
                    btns.add(MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.btn.unsavedChanges.continue"), JeylaStudio.getResourceBundle().getString("studiojey.finalising")));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
                        getString("sale.btn.unsavedChanges.frame"),
                        MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("sale.btn.unsavedChanges.message"), 
                        JeylaStudio.getResourceBundle().getString("studiojey.finalised")),
                        ImageLoader.getIcon("questionIcon.svg"), btns, true, false
                        );
                    dialog.setVisible(true);
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    // Only the second button (the continue choice) leaves the sale. Any other way
                    // of closing the dialog keeps the current screen.
                    if (dialog.btn2Pressed()) {            
                        // Cleared before loadModule, so any later call to requestNewModuleLoad
                        // returns true.
                        SaleContentPanel.setChangedDataExists(false);
                        JeylaStudio.getMainFrame().loadModule(screenId);
                    }
                });
            } catch (Exception ex){                    
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display form dialog on EDT:{0}", ex.toString());
            }  
            // Always false while unsaved changes exist, even if the user later chooses to
            // continue. In that case the dialog code starts the load itself.
            return false;        
        } else {
            return true;
        } 
    } 
    
    /**
     * Adds an appointment to the table of itemised sale changes
     * 
     * @param appt the appointment to be added to the current itemised sale
     */
    public synchronized static void addAppointmentToInvoiceList(DrawableAppointment appt) {    
        // No row is added and no totals are set here. The item is handed only to
        // GetServiceTaxDetailsSw, which is started with execute().
        SaleInvoiceRowItem item = new SaleInvoiceRowItem(appt);  
        GetServiceTaxDetailsSw getServiceTaxDetailsSw = new GetServiceTaxDetailsSw(item);
        getServiceTaxDetailsSw.execute();
    }
    
    /**
     * Adds a product to the table of itemised sale changes
     * 
     * @param product the product to be added to the current itemised sale
     */
    public synchronized static void addProductToInvoiceList(Stock product) {
        SaleInvoiceRowItem item = new SaleInvoiceRowItem(product);
        //row totals are calculated before the row is added so the sale totals include them
        item.calculateTotals();
        // Totals are read back from the model after each change, so they always match the rows now
        // held.
        invoiceTableModel.addNewRow(item);
        totalDueInstance.setTotalDue(invoiceTableModel.getTotalDue());
        totalTaxInstance.setTotalTax(invoiceTableModel.getTotalTax());
    }
    
    /**
     * Adds a voucher to the table of itemised sale changes
     * 
     * @param voucher the voucher to be added to the current itemised sale
     */
    public synchronized static void addVoucherToInvoiceList(Voucher voucher) {
        SaleInvoiceRowItem item = new SaleInvoiceRowItem(voucher);
        item.calculateTotals();
        invoiceTableModel.addNewRow(item);        
        totalDueInstance.setTotalDue(invoiceTableModel.getTotalDue());
        totalTaxInstance.setTotalTax(invoiceTableModel.getTotalTax());
    }
    
    /**
     * Removes an item from the sale invoice
     * 
     * @param row the row of the itemised sale invoice selected to be removed
     */
    public synchronized static void removeItemFromInvoiceList(int row) {
        // row is an index into the shared table model.
        invoiceTableModel.removeRow(row);
        totalDueInstance.setTotalDue(invoiceTableModel.getTotalDue());
        totalTaxInstance.setTotalTax(invoiceTableModel.getTotalTax());
    }
    
    /**
     * Removes all entries from the itemised sales invoice
     */
    public synchronized static void clearInvoiceList() {
        invoiceTableModel.clear();
        totalDueInstance.setTotalDue(invoiceTableModel.getTotalDue());
        totalTaxInstance.setTotalTax(invoiceTableModel.getTotalTax());
    }    
    
    /**
     * Gets the reference to the current list of sales invoice entries
     * 
     * @return a reference to the current sale invoice table model
     */
    public synchronized static SaleItemsTableModel getInvoiceTableModel() {
        // Returns the shared model itself. The lock covers only this getter, so callers use the
        // model without it.
        return invoiceTableModel;
    }
    
    /**
     * Calculates the cash rounding needed for the current sale, based on a 
     * step variable.
     */
    public void calculateCashRounding() {
        //get the cents part of the total due amount
        BigDecimal fractionAmount = getTotalDue().remainder(BigDecimal.ONE);
        
        //check if cash drawer is a 5c/1c coin system
        if ((SalePanel.getCashRoundingCents().compareTo(new BigDecimal("0.05")) < 0) 
            && (fractionAmount.remainder(new BigDecimal("0.05")).compareTo(BigDecimal.ZERO) == 0)
            ) {
            // Reached when the step is finer than 0.05 and the cents are already a multiple of
            // 0.05. For example, a 0.01 step with a total of 12.35 is left unrounded.
            setCashRoudning(BigDecimal.ZERO);
            return;
        }
        
        //calculate how many cents away the total due amount is from a multiple of 'cash rounding'
        BigDecimal roundingOffset = fractionAmount.remainder(SalePanel.getCashRoundingCents());
        // BigDecimal.remainder keeps the sign of the dividend, so a negative total gives a zero or
        // negative offset and gets no rounding. A total already on a step multiple also gets none.
        if (roundingOffset.signum() == 1) {
            // Example with a 0.05 step: 12.37 leaves offset 0.02, ratio 0.4, so rounding is -0.02
            // and the sale comes to 12.35. 12.38 leaves 0.03, ratio 0.6, so rounding is +0.02 and
            // the sale comes to 12.40. A ratio of exactly 0.5 rounds up.
            if (roundingOffset.divide(SalePanel.getCashRoundingCents()).compareTo(BigDecimal.valueOf(0.5)) >= 0) {
                // Rounds up to the next multiple of the step, adding the missing cents.
                setCashRoudning(SalePanel.getCashRoundingCents().subtract(roundingOffset));
            } else {
                // Rounds down to the previous multiple of the step, removing the extra cents.
                setCashRoudning(roundingOffset.negate());
            }
        } else {
            setCashRoudning(BigDecimal.ZERO);
        }
    }     
    
    /**
     * Calculate balance due based on total due less the amount tendered,
     * plus any cash rounding.
     */
    public void calculateBalanceDue() {        
        //the balance due will always be whatever amount 'tendered' does not cover from the total due
        BigDecimal balance = totalDueInstance.getTotalDue().subtract(amountTenderedInstance.getAmountTendered()).add(getCashRounding());
        // Example: total 12.38, rounding +0.02 and tendered 10.00 give a balance of 2.40. Tendered
        // 20.00 gives -7.60, which is shown as zero.
        if (balance.signum() == -1) { //amount tended is bigger than total due, so balance due must equal 0
            setBalanceDue(new BigDecimal(BigInteger.ZERO));
        } else {
            setBalanceDue(balance);
        }
    }
    
    /**
     * Calculate the change due based on the tendered amount from the user
     */
    public void calculateChangeDue() {
        // With total 12.38, rounding +0.02 and tendered 20.00, change is 7.60. Balance and change
        // are never both above zero.
        BigDecimal change = amountTenderedInstance.getAmountTendered().subtract(totalDueInstance.getTotalDue()).subtract(getCashRounding());
        if (change.signum() == -1) { //amount tended is smaller than total due, so change due must equal 0
            setChangeDue(new BigDecimal(BigInteger.ZERO));
        } else {
            setChangeDue(change);
        }        
    }
    
    /**
     * Updates the current sale total in the sale items panel total due label display
     */
    public void updateSaleItemsTotalDue() {
        itemisedSalePanel.updateTotalDue();
    }    
    
    /**
     * Updates the currently calculated sale tax in the sale items panel total tax label display
     */
    public void updateSaleItemsTotalTax() {
        itemisedSalePanel.updateTotalTax();
    }
    
    /**
     * Updates the currently amount of 'cash rounding' in the sale items panel
     */
    public void updateSaleItemsCashRounding() {
        itemisedSalePanel.updateCashRounding();
    }
    
    /**
     * Updates the sale items panel display of amount tendered by the customer
     */
    public void updateSaleItemsAmountTendered() {
        itemisedSalePanel.updateAmountTendered();
    }
    
    /**
     * Updates the sale items panel display of the amount still due by the customer
     */
    public void updateSaleItemsBalanceDue() {
        itemisedSalePanel.updateBalanceDue();        
    }
    
    /**
     * Updates the sale items panel display of the amount to return to the customer
     * if the amount tendered is greater than the sale total
     */
    public void updateSaleItemsChangeDue() {
        itemisedSalePanel.updateChangeDue();
    }
    
    /**
     * Sets the default focus on the sale items panel
     */
    public void setDefaultWindowFocus() {
        itemisedSalePanel.setDefaultWindowFocus();
    }
    
    /**
     * Gets the current sale order approximate total
     * 
     * @return a bigDecimal value representing the current sale order as a total
     */
    public static BigDecimal getTotalDue() {
        return totalDueInstance.getTotalDue();
    }
    
    /**
     * Sets the current sale order approximate total
     * 
     * @param totalDue the approximate total for the current sale order
     */
    public static void setTotalDue(BigDecimal totalDue) {
        // Rounding is cleared before the new total is set. This keeps a stale value from being
        // applied, because the totalDue listener leaves rounding untouched when rounding is
        // switched off in SalePanel.
        setCashRoudning(BigDecimal.ZERO);
        totalDueInstance.setTotalDue(totalDue);
    }
    
    /**
     * Gets the tax component of the current sale order
     * 
     * @return a bigDecimal value representing the tax component of the 
     * current sale order
     */
    public static BigDecimal getTotalTax() {
        return totalTaxInstance.getTotalTax();
    }
    
    /**
     * Sets the tax component of the current sale order
     * 
     * @param totalTax an approximate value representing the tax component of the 
     * current sale order
     */
    public static void setTotalTax(BigDecimal totalTax) {
        totalTaxInstance.setTotalTax(totalTax);
    }
    
    /**
     * Gets the cash rounding amount for the current sale order, if set
     * 
     * @return a bigDecimal value representing the cash rounding
     * amount for the current sale order
     */
    public static BigDecimal getCashRounding() {
        return cashRoundingInstance.getCashRounding();
    }
    
    /**
     * Sets the cash rounding amount for the current sale order
     * 
     * @param cashRounding an approximate value representing the cash rounding
     * amount for the current sale order
     */
    public static void setCashRoudning(BigDecimal cashRounding) {
        cashRoundingInstance.setCashRounding(cashRounding);
    }
    
    /**
     * Gets the amount tendered by the customer
     * 
     * @return a bigDecimal value representing the amount tendered 
     * by the customer
     */
    public static BigDecimal getAmountTendered() {
        return amountTenderedInstance.getAmountTendered();
    }
    
    /**
     * Sets the amount tendered by the customer
     * 
     * @param amountTendered an approximate value representing the amount tendered 
     * by the customer
     */
    public static void setAmountTendered(BigDecimal amountTendered) {
        amountTenderedInstance.setAmountTendered(amountTendered);
    }
    
    /**
     * Gets the balance due by the customer to make the order total equal payment
     * 
     * @return a bigDecimal value representing the balance due 
     * by the customer 
     */
    public static BigDecimal getBalanceDue() {
        return balanceDueInstance.getBalanceDue();
    }
    
    /**
     * Sets the balance due by the customer to make the order total equal payment
     * 
     * @param balanceDue an approximate value representing the balance due 
     * by the customer
     */
    public static void setBalanceDue(BigDecimal balanceDue) {
        balanceDueInstance.setBalanceDue(balanceDue);
    }
    
    /**
     * Gets the change due to the customer
     * 
     * @return a bigDecimal value representing the change due 
     * to the customer 
     */
    public static BigDecimal getChangeDue() {
        return changeDueInstance.getChangeDue();
    }
    
    /**
     * Sets the change due to the customer
     * 
     * @param changeDue an approximate value representing the change due 
     * to the customer
     */
    public static void setChangeDue(BigDecimal changeDue) {
        changeDueInstance.setChangeDue(changeDue);
    }
    
    /**
     * Gets the cash tendered flag for the current sale order     
     * 
     * @return the boolean value representing the flag
     */
    public static boolean getCashTenderedFlag() {
        return cashTenderedFlag;
    }
    
    /**
     * Sets a user selected cash payment
     * 
     * @param flag the boolean value representing if a cash payment has been entered
     */
    public static void setCashTenderedFlag(boolean flag) {
        // Setting the flag alone recalculates nothing. It is read on the next totalDue or
        // amountTendered event.
        cashTenderedFlag = flag;
    }

    /**
     * Holds the sale total due and notifies listeners when it changes
     */
    private static class TotalDueInstance extends JComponent {
        /**
         * Extends JComponent only for its property change support. The holder is never added to a
         * container.
         */
        private BigDecimal totalDue = new BigDecimal(BigInteger.ZERO);
        
        public void setTotalDue(BigDecimal totalDue) {
            BigDecimal oldTotalDue = this.totalDue;
            this.totalDue = totalDue;
            // JComponent fires only when old and new differ by equals. Setting an equal value
            // sends no event, while 2.0 versus 2.00 does send one.
            firePropertyChange("totalDue", oldTotalDue, totalDue);
        }
        public BigDecimal getTotalDue() {
            return totalDue;
        }      
    }
    
    /**
     * Holds the sale total tax and notifies listeners when it changes
     */
    private static class TotalTaxInstance extends JComponent {
        private BigDecimal totalTax = new BigDecimal(BigInteger.ZERO);
        
        public void setTotalTax(BigDecimal totalTax) {
            BigDecimal oldTotalTax = this.totalTax;
            this.totalTax = totalTax;
            firePropertyChange("totalTax", oldTotalTax, totalTax);
        }
        public BigDecimal getTotalTax() {
            return totalTax;
        } 
    }    
    
    /**
     * Holds the cash rounding amount and notifies listeners when it changes
     */
    private static class CashRoundingInstance extends JComponent {
        private BigDecimal cashRouding = new BigDecimal(BigInteger.ZERO);
        
        public void setCashRounding(BigDecimal cashRounding) {
            BigDecimal oldCashRounding = cashRouding;
            cashRouding = cashRounding;
            firePropertyChange("cashRounding", oldCashRounding, cashRouding);
        }
        public BigDecimal getCashRounding() {
            return cashRouding;
        } 
    }      
    
    /**
     * Holds the amount tendered and notifies listeners when it changes
     */
    private static class AmountTenderedInstance extends JComponent {
        private BigDecimal amountTendered = new BigDecimal(BigInteger.ZERO);
        
        public void setAmountTendered(BigDecimal amountTendered) {
            BigDecimal oldAmountTendered = this.amountTendered;
            this.amountTendered = amountTendered;
            firePropertyChange("amountTendered", oldAmountTendered, amountTendered);
        }
        public BigDecimal getAmountTendered() {
            return amountTendered;
        }  
    }   
    
    /**
     * Holds the balance due and notifies listeners when it changes
     */
    private static class BalanceDueInstance extends JComponent {
        private BigDecimal balanceDue = new BigDecimal(BigInteger.ZERO);
        
        public void setBalanceDue(BigDecimal balanceDue) {
            BigDecimal oldBalanceDue = this.balanceDue;
            this.balanceDue = balanceDue;
            firePropertyChange("balanceDue", oldBalanceDue, balanceDue);
        }
        public BigDecimal getBalanceDue() {
            return balanceDue;
        } 
    }    
    
    /**
     * Holds the change due and notifies listeners when it changes
     */
    private static class ChangeDueInstance extends JComponent {
        private BigDecimal changeDue = new BigDecimal(BigInteger.ZERO);
        
        public void setChangeDue(BigDecimal changeDue) {
            BigDecimal oldChangeDue = this.changeDue;
            this.changeDue = changeDue;
            firePropertyChange("changeDue", oldChangeDue, changeDue);
        }
        public BigDecimal getChangeDue() {
            return changeDue;
        }        
    }       
    
    /**
     * Class TotalDueInstanceListener responsible for listening to
     * if the approximate total of the current sale order changes.     
     */
    private class TotalDueInstanceListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {          
            updateSaleItemsTotalDue();            
            
            //if due amount has changed we need to recalculate possible cash rounding
            if (SalePanel.getCashRounding()) {
                // Rounding applies only when a cash payment is flagged. Otherwise any earlier
                // rounding is cleared, so balance and change use the exact total. When rounding is
                // switched off in SalePanel, the rounding value is left as it is.
                if (getCashTenderedFlag()) {
                    calculateCashRounding();
                } else {
                    setCashRoudning(BigDecimal.ZERO);
                }
            }        
            
            //need to recalculate balance due after cash rounding
            calculateBalanceDue();
            // The cashRounding event only redraws its label, so balance and change must be
            // recalculated here, after the rounding is set.
            calculateChangeDue();
        }
    }   
    
    /**
     * Class TotalTaxInstanceListener responsible for listening to
     * if the tax component for the current sale order changes.
     */    
    private class TotalTaxInstanceListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {          
            updateSaleItemsTotalTax();
        }
    }     
    
    /**
     * Class CashRoundingInstanceListener responsible for listening to the possible
     * change in the amount of a 'cash rounding' amount to be used on the final total.    
     */
    private class CashRoundingInstanceListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateSaleItemsCashRounding();
        }
    }   
    
    /**
     * Class AmountTenderedInstanceListener responsible for listening to the possible
     * change in the amount tendered by the customer.     
     */    
    private class AmountTenderedInstanceListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {           
            updateSaleItemsAmountTendered();
            
            //if amount tendered has changed we need to recalculate possible cash rounding
            if (SalePanel.getCashRounding()) { 
                // Same rule as for a total change: tendered amounts alter rounding only for cash
                // payments.
                if (getCashTenderedFlag()) {
                    calculateCashRounding();
                } else {
                    setCashRoudning(BigDecimal.ZERO);
                }
            }            
            
            //need to recalculate balance due and change due after cash rounding
            calculateBalanceDue();
            // Both read the rounding value set just above.
            calculateChangeDue();            
        }
    }   
    
    /**
     * Class BalanceDueInstanceListener responsible for listening to the possible
     * change in the sale total amount due left to pay.     
     */    
    private class BalanceDueInstanceListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateSaleItemsBalanceDue();
        }
    }   
    
    /**
     * Class ChangeDueInstanceListener responsible for listening to the possible
     * change in the sale total amount due back to the customer.     
     */    
    private class ChangeDueInstanceListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateSaleItemsChangeDue();
        }
    }     
    
    /**
     * Perform any necessary cleanup operations before this panel is closed
     */
    public void cleanUp() {
        // Only this panel reference is cleared. The others stay set after cleanUp.
        if (redeemVoucherPanel != null) {
            redeemVoucherPanel.cleanUp();
            redeemVoucherPanel = null;
        }
        
        if (itemisedSalePanel != null) {
            itemisedSalePanel.cleanUp();
        }
        
        if (addProductPanel != null) {
            addProductPanel.cleanUp();
        }
        
        if (addApointmentPanel != null) {
            addApointmentPanel.cleanUp();
        }
        
        if (refundPanel != null) {
            refundPanel.cleanUp();
        }
        
        if (addVoucherPanel != null) {
            addVoucherPanel.cleanUp();
        }
        
        // The listeners are inner-class instances that hold this panel. Removing them from the
        // static holders lets the panel go, and stops it reacting to a later panel's changes.
        for (PropertyChangeListener changeListener: totalDueInstance.getPropertyChangeListeners()) {
            totalDueInstance.removePropertyChangeListener(changeListener);
        }
        
        for (PropertyChangeListener changeListener: totalTaxInstance.getPropertyChangeListeners()) {
            totalTaxInstance.removePropertyChangeListener(changeListener);
        }
        
        for (PropertyChangeListener changeListener: cashRoundingInstance.getPropertyChangeListeners()) {
            cashRoundingInstance.removePropertyChangeListener(changeListener);
        }    
        
        for (PropertyChangeListener changeListener: amountTenderedInstance.getPropertyChangeListeners()) {
            amountTenderedInstance.removePropertyChangeListener(changeListener);
        }   
        
        for (PropertyChangeListener changeListener: balanceDueInstance.getPropertyChangeListeners()) {
            balanceDueInstance.removePropertyChangeListener(changeListener);
        }
        
        for (PropertyChangeListener changeListener: changeDueInstance.getPropertyChangeListeners()) {
            changeDueInstance.removePropertyChangeListener(changeListener);
        }          
        
        invoiceTableModel.clear();
        // By now the listeners are removed, so these resets refresh no display. The next panel
        // starts from an empty sale with every total at zero.
        totalDueInstance.setTotalDue(BigDecimal.ZERO);
        totalTaxInstance.setTotalTax(BigDecimal.ZERO);
        cashRoundingInstance.setCashRounding(BigDecimal.ZERO);
        amountTenderedInstance.setAmountTendered(BigDecimal.ZERO);
        balanceDueInstance.setBalanceDue(BigDecimal.ZERO);
        changeDueInstance.setChangeDue(BigDecimal.ZERO);
        
        // Leaves the panel empty.
        removeDisplayObjects();
    }   
    
    /**
     * Removes all display objects from this panel.
     */
    private void removeDisplayObjects() {
        removeAll();
    }    
}
