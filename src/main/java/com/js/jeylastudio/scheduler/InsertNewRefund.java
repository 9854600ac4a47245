package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.sale.GenerateSalesRefundInvoiceSw;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.ErrorHandler;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Insert new refund scheduler. This class handles the new refund task scheduled
 * for execution.
 *
 */
public class InsertNewRefund implements Runnable {

    private final String saleId;
    private final Invoice saleRefundItem;
    private final short refundTxnType;
    private final String itemOrigSaleId;
    private final Map<Integer, BigDecimal> breakDown;
    private final String reason;
    String staffId;
    boolean isStockRefund;
    String itemCode;
    String itemDesc;
    String comment;
    String itemFullDesc;
    BigDecimal cashRounding;
    LocalDateTime refundDate;

    /**
     * Creates insert new refund scheduler for adding a refund transaction in
     * the database.
     *
     * @param saleId id of the refund transaction
     * @param refundTxnType type of the refund transaction
     * @param saleRefundItem the refund transaction item to add to the database
     * @param breakDown the payment method used for transaction
     * @param itemOrigSaleId the id of the original transaction, from which the
     * refund item originates from
     * @param staffId id of the staff processing the refund
     * @param reason reason for the refund
     * @param isStockRefund whether the refunded item is a stock item
     * @param itemCode code of the refunded item
     * @param itemDesc description of the refunded item
     * @param comment comment for the invoice
     * @param itemFullDesc full description of the refunded item
     * @param cashRounding cash rounding applied to the refund
     * @param invoiceDate - the date to print on the invoice which may be
     * different from the creation date
     */
    public InsertNewRefund(String saleId, short refundTxnType, Invoice saleRefundItem,
            Map<Integer, BigDecimal> breakDown, String itemOrigSaleId, String staffId, String reason,
            boolean isStockRefund, String itemCode, String itemDesc, String comment, String itemFullDesc,
            BigDecimal cashRounding, LocalDateTime invoiceDate) {
        this.saleId = saleId;
        this.refundTxnType = refundTxnType;
        this.saleRefundItem = saleRefundItem;
        this.breakDown = breakDown;
        this.itemOrigSaleId = itemOrigSaleId;
        this.staffId = staffId;
        this.reason = reason;
        this.isStockRefund = isStockRefund;
        this.itemCode = itemCode;
        this.comment = comment;
        this.itemDesc = itemDesc;
        this.itemFullDesc = itemFullDesc;
        this.cashRounding = cashRounding;
        // The invoice date may differ from the creation date; it is kept as refundDate and used
        // only for the invoice.
        this.refundDate = invoiceDate;
    }

    @Override
    public void run() {
        // This is logged before any database work, so the attempt shows even if it fails.
        JeylaStudio.getLogger().info("Processing refund transaction.");
        try {
            //The consecutive inserts are run in the form of a transaction
            //
            //Begin transaction
            try {
                // The sale row, the refund item and the tender are written in one transaction, so
                // a failure rolls back all three.
                DatabaseManager.beginTransaction();

                //Create refund transaction in the database
                SaleDbManager.insertNewSale(saleId, refundTxnType,
                        saleRefundItem.getTtlCost(), saleRefundItem.getTtlTax(), saleRefundItem.getTendered(),
                        saleRefundItem.getChange(), cashRounding);

                //Store refund transactions sale item in the database
                SaleDbManager.insertRefundSaleItem(saleRefundItem.getId(), saleId, staffId, reason, itemOrigSaleId);

                // This stays -1 when every breakdown amount is zero, and is then passed to the
                // tender insert as is.
                int paymentType = -1;
                // Only one tender is recorded, for the first non-zero entry in the map's iteration
                // order.
                for (Map.Entry<Integer, BigDecimal> entry : breakDown.entrySet()) {
                    // A null amount throws here and rolls the whole refund back.
                    if (entry.getValue().signum() != 0) {
                        paymentType = entry.getKey();
                        break;
                    }
                }
                //Insert sale tender
                SaleDbManager.insertSaleTender(saleId, paymentType, saleRefundItem.getTtlCost().add(cashRounding).abs());

                // The tender amount written above is the absolute value of ttlCost plus
                // cashRounding; for example, -10.02 + 0.02 gives 10.00.
                DatabaseManager.commitTransaction();
            } catch (Exception ex) {
                try {
                    // Rollback errors are only logged, so the original exception is the one
                    // rethrown.
                    DatabaseManager.rollbackTransaction();
                } catch (Exception rollbackEx) {
                    JeylaStudio.getLogger().log(Level.SEVERE, "Failed to roll back new refund transaction: {0}", rollbackEx.toString());
                }
                throw ex; //Rethrow to outer catch
            }
            //End transaction
        } catch (Exception ex) {
            ErrorHandler.handleDbError(ex);
            // No invoice is generated unless the refund was committed.
            return;
        }

        //Start invoice generation operation
        SwingUtilities.invokeLater(() -> {
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            //Show generating invoice wait gray pane
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.generateInvoiceWaitMessage"));
            //Generate invoice
            new GenerateSalesRefundInvoiceSw(saleId, saleRefundItem, breakDown,
                    itemCode, itemDesc, comment, itemFullDesc, cashRounding, isStockRefund, refundDate).execute();

        });
    }
}
