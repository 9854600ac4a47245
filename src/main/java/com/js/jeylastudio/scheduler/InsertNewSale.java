/*
 * Records a completed sale in one database transaction and then hands the result to the Swing UI.
 * run() writes the sale header, then one row per invoice line chosen by item type, then one tender
 * row for each payment amount above zero. It commits only if every write succeeds; otherwise it
 * rolls back and passes the error to ErrorHandler. After a commit it opens the cash drawer when
 * the tender under key 1 is positive, then on the event dispatch thread shows a completion dialog
 * with the change due and either starts invoice generation or loads module 51. The voucher step
 * reads and clears a static id list on SaleRedeemVoucherPanel, so that panel's selection must be
 * set before this task runs.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.sale.GenerateSalesTaxInvoiceSw;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.pos.CashDrawer;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.ui.sale.SaleRedeemVoucherPanel;
import com.js.jeylastudio.util.ErrorHandler;
import com.js.jeylastudio.util.graphics.ImageLoader;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * All fields are set only in the constructor and are read only by run() and the UI callback it
 * queues.
 */
public class InsertNewSale implements Runnable {

    String saleId;
    short saleTxnType;
    List<SaleInvoiceRowItem> saleItems;
    /**
     * run() calls get for every key from 1 to 5, so each key must be present; a missing key throws
     * NullPointerException inside the try, which rolls the sale back.
     */
    Map<Integer, BigDecimal> breakDown;
    BigDecimal totalCost;
    BigDecimal totalTax;
    BigDecimal cashRounding;
    BigDecimal amtTendered;
    /**
     * balance and invoiceDate are not written by any insert here; they only reach
     * GenerateSalesTaxInvoiceSw.
     */
    BigDecimal balance;
    BigDecimal changeDue;
    LocalDateTime invoiceDate;

    /**
     * The parameter order puts balance and changeDue before cashRounding, unlike the field order;
     * positional BigDecimal arguments get no type check against a swap.
     */
    public InsertNewSale(String saleId, short saleTxnType, List<SaleInvoiceRowItem> saleItems,
            Map<Integer, BigDecimal> breakDown, BigDecimal totalCost, BigDecimal totalTax, BigDecimal amtTendered,
            BigDecimal balance, BigDecimal changeDue, BigDecimal cashRounding, LocalDateTime invoiceDate) {
        this.saleId = saleId;
        this.saleTxnType = saleTxnType;
        this.saleItems = saleItems;
        this.breakDown = breakDown;
        this.totalCost = totalCost;
        this.cashRounding = cashRounding;
        this.totalTax = totalTax;
        this.amtTendered = amtTendered;
        this.balance = balance;
        this.changeDue = changeDue;
        this.invoiceDate = invoiceDate;
    }

    @Override
    public void run() {
        JeylaStudio.getLogger().info("Processing sale transaction.");
        // The default locale is used, so a changeDue of 5.5 shows as $5.50 under a US locale; the
        // format is created here but only used later in the event-thread callback.
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        try {
            // insert the sale into the database
            DatabaseManager.beginTransaction();
            // The header row is written before any item, tender or redeem row that carries the
            // same saleId.
            SaleDbManager.insertNewSale(saleId, saleTxnType, totalCost, totalTax, amtTendered, changeDue, cashRounding);
            // add all sale items
            for (SaleInvoiceRowItem item : saleItems) {
                // Item types other than 1, 2 and 3 match no case and write nothing.
                switch (item.getItemType()) {
                    case 1:
                        SaleDbManager.insertServiceSaleItem(item.getId(), saleId, item.getAppointmentItem().getId(),
                                item.getComment(), item.getPrice(), item.getTax());
                        // A service line also sets its appointment to status 4 inside the same
                        // transaction, so a rollback undoes both writes.
                        AppointmentDbManager.updateAppointmentStatus(item.getAppointmentItem().getId(), (short) 4);
                        break;
                    case 2:
                        SaleDbManager.insertStockSaleItem(item.getId(), saleId, item.getProductItem().getId(),
                                item.getStaffId(), item.getClientId(), item.getComment(), item.getPrice(), item.getTax());
                        // decrement stock on hand
                        StockDbManager.decrementStockOnHand(item.getProductItem().getId());
                        break;
                    case 3:
                        // Voucher lines use the voucher's own id as the row id, not item.getId().
                        SaleDbManager.insertVoucherSaleItem(item.getVoucherItem().getId(), saleId, item.getStaffId(),
                                item.getComment(), item.getPrice(), item.getTax(), item.getVoucherItem().getToField(),
                                item.getVoucherItem().getMessageField(), item.getVoucherItem().getFromField(),
                                item.getVoucherItem().getAmount(), item.getVoucherItem().getExpiryDate());
                        break;
                }
            }
            // add payment tender breakdown
            if (breakDown.get(1).signum() == 1) {
                SaleDbManager.insertSaleTender(saleId, (short) 1,
                        breakDown.get(1));
            }
            if (breakDown.get(3).signum() == 1) {
                SaleDbManager.insertSaleTender(saleId, (short) 3,
                        breakDown.get(3));
            }
            if (breakDown.get(2).signum() == 1) {
                SaleDbManager.insertSaleTender(saleId, (short) 2,
                        breakDown.get(2));
            }
            if (breakDown.get(4).signum() == 1) {
                // insert voucher tender type
                SaleDbManager.insertSaleTender(saleId, (short) 4,
                        breakDown.get(4));
                // insert voucher redeem record(s) and update the voucher status
                for (Object voucherId : SaleRedeemVoucherPanel.getRedeemVoucherIds()) {
                    SaleDbManager.redeemVoucher(saleId, (String) voucherId);
                }
                // clear the selected voucher id list for a new sale
                SaleRedeemVoucherPanel.clearSelectedVoucherIds();
            }
            if (breakDown.get(5).signum() == 1) {
                SaleDbManager.insertSaleTender(saleId, (short) 5,
                        breakDown.get(5));
            }
            // This line is reached only if every write above succeeded; any exception skips it and
            // goes to the rollback.
            DatabaseManager.commitTransaction();
        }
        catch (Exception ex) {
            try {
                // A failed rollback is only logged at SEVERE; the original exception still goes to
                // ErrorHandler.
                DatabaseManager.rollbackTransaction();
            }
            catch (Exception ex2) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back new sale transaction: {0}",
                        ex2.toString());
            }
            ErrorHandler.handleDbError(ex);
            // Returning here means a failed sale opens no cash drawer and shows no dialog.
            return;
        }
        // open the cash draw
        if (breakDown.get(1).signum() == 1) {
            CashDrawer.openCashDrawer();
        }
        // Swing components must be touched on the event dispatch thread, so all dialog and glass
        // pane work is queued there.
        SwingUtilities.invokeLater(() -> {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            // display a confirmation dialog to check if the customer wants an invoice
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("sale.btn.saleComplete.viewInvoice"));
            btns.add(JeylaStudio.getResourceBundle().getString("sale.btn.saleComplete.newSale"));
            FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                    .getString("sale.message.finaliseComplete.frame"), MessageFormat.format(JeylaStudio
                    .getResourceBundle().getString("sale.message.finaliseComplete.message"), priceFormat.format(changeDue)),
                    ImageLoader.getIcon("completeIcon.svg"), btns, true, false);
            dialog.setVisible(true);

            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

            // The view-invoice button is the first one added to btns; its branch passes
            // GenerateSalesTaxInvoiceSw the same values captured by this task.
            if (dialog.btn1Pressed()) {
                // display the wait glass pane
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio
                        .getResourceBundle().getString("studiojey.glassPane.generateInvoiceWaitMessage"));
                // pull all the records required from the database and create the invoice
                new GenerateSalesTaxInvoiceSw(saleId, saleItems, breakDown, totalCost, totalTax, amtTendered, balance,
                        changeDue, cashRounding, invoiceDate).execute();
            }
            else {
                // user selected to not print an invoice, launch new sale
                try {
                    // Any other outcome loads module 51, and any exception from loadModule is
                    // ignored.
                    JeylaStudio.getMainFrame().loadModule((short) 51);
                }
                catch (Exception e) {
                }
            }
        });
    }
}
