/*
 * Drives the Sale screen through the real main frame against the training database, then checks
 * what was stored through the sale, stock, appointment and report readers. Before each test the
 * home is reopened, the Sale module is loaded anew, and the test waits for the rounding setting. A
 * test builds its invoice either on the screen, by pressing buttons and writing to the invoice
 * table model on the event thread, or by sending a TxnNewSale directly. Dialog answers are armed
 * before the press that opens them, and refused() reads a refusal dialog's labels from a helper
 * thread while the step runs.
 */
package com.js.jeylastudio.ui.sale;

import static com.js.jeylastudio.TestUi.all;
import static com.js.jeylastudio.TestUi.answerNextDialog;
import static com.js.jeylastudio.TestUi.dialogButton;
import static com.js.jeylastudio.TestUi.first;
import static com.js.jeylastudio.TestUi.onEdt;
import static com.js.jeylastudio.TestUi.press;
import static com.js.jeylastudio.TestUi.pressWhere;
import static com.js.jeylastudio.TestUi.text;
import static com.js.jeylastudio.TestUi.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.data.Appointment;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.data.InvoiceItem;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.db.appointment.AppointmentDbManager;
import com.js.jeylastudio.db.report.ReportDbManager;
import com.js.jeylastudio.db.sale.SaleDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.txnmsg.TxnMarkAppointmentComplete;
import com.js.jeylastudio.txnmsg.TxnNewSale;
import com.js.jeylastudio.ui.FormClientInput;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormPinInput;
import com.js.jeylastudio.ui.FormStaffInput;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;
import com.js.jeylastudio.ui.main.MainFrame;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The jobs of the Sale screen done as a user does them: the real main frame loads the Sale
 * module, buttons are pressed on the event thread, dialogs are answered, the messages run through
 * the program's queue and Scheduler, and the result is read back through SaleDbManager, the reader
 * behind the refund and voucher screens.
 */
@ExtendWith(TestUi.class)
class SaleJobsTest {

    /**
     * Shared by every test; it is built once in BeforeAll.
     */
    private static MainFrame frame;

    @BeforeAll
    static void startMainFrame() throws Exception {
        frame = TestUi.openMainFrame(true);
        TestUi.loadFonts();
    }

    @AfterAll
    static void closeMainFrame() throws Exception {
        TestUi.closeMainFrame();
    }

    /** Opens the training database and a fresh Sale screen with an empty invoice. */
    @BeforeEach
    void openSale() throws Exception {
        // The training home is reopened before each test, then modules 0, 2 and 51 are loaded in
        // that order, so each test starts on a rebuilt screen.
        TestHome.open(true);
        onEdt(() -> {
            frame.loadModule((short) 0);
            frame.loadModule((short) 2);
            frame.loadModule((short) 51);
            return null;
        });
        // The rounding setting is read in the background when the screen is built.
        assertTrue(TestHome.waitUntil(() -> SalePanel.getCashRounding()));
    }

    @Test
    void saleOfACompletedAppointmentAndTwoProductsIsStoredAndInvoiced() throws Exception {
        // The appointment is inserted straight into the database at 06:00 today; only marking it
        // complete goes through the queue.
        String apptId = newAppointmentToday();
        TestHome.send(new TxnMarkAppointmentComplete(apptId));
        assertTrue(TestHome.waitUntil(() -> indexOf(AppointmentDbManager.getCompletedAppointments(new java.util.Date()), apptId) >= 0));
        Stock product = StockDbManager.getStock().get(0);
        // Stock on hand before the sale, used to check that the sale takes off exactly the
        // quantity sold.
        int onHand = StockDbManager.getStockById(product.getId()).getQuantity();

        press(text("sale.btn.addService"));
        // The completed list is found by its name and must already hold the appointment before its
        // row is selected.
        JList<?> completed = waitFor(() -> onEdt(() -> first(frame, JList.class, l -> SaleAddAppointmentPanel.CMPLT_APPT_LIST_NAME.equals(l.getName()) && indexOf(l, apptId) >= 0)));
        onEdt(() -> { completed.setSelectedIndex(indexOf(completed, apptId)); return null; });
        pressWhere("insertBtn", b -> "insertBtn".equals(b.getName()));
        press(text("sale.btn.addAppointment.ok"));
        // Insert and OK put the appointment on the invoice as its only row.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> SaleContentPanel.getInvoiceTableModel().getRowCount() == 1)));

        press(text("sale.btn.addProduct"));
        // The button cell of the product's row in the search table adds the product as row 1.
        clickButtonCell(waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getRowCount() > 0 && t.getModel() instanceof SaleAddProductSrchTableModel))), product.getId());
        onEdt(() -> {
            SaleItemsTableModel model = SaleContentPanel.getInvoiceTableModel();
            // Row 1, the product, gets the walk-in client, the staff member and quantity 2; its
            // totals are recalculated, then the screen's total due is refreshed from the model.
            model.setValueAt(walkIn(), 1, SaleItemsTableModel.CLIENT_INDEX);
            model.setValueAt(staff(), 1, SaleItemsTableModel.STAFF_INDEX);
            model.setValueAt(2, 1, SaleItemsTableModel.QTY_INDEX);
            ((SaleInvoiceRowItem) model.getValueAt(1, SaleItemsTableModel.OBJECT_INDEX)).updateTtlsAfterQtyChg();
            SaleContentPanel.setTotalDue(model.getTotalDue());
            return null;
        });
        BigDecimal totalDue = onEdt(SaleContentPanel::getTotalDue);
        // Cash, field 0, gets 10 more than is due, so the sale leaves change.
        tender(0, totalDue.add(new BigDecimal("10")));

        // The sale's id is the one invoice id of this year that was not there before finalising.
        List<String> before = invoiceIds();
        finalise(text("sale.btn.saleComplete.viewInvoice"));
        String saleId = waitFor(() -> invoiceIds().stream().filter(id -> !before.contains(id)).findFirst().orElse(null));
        // A dialog that may follow is closed with OK.
        answerNextDialogIfAny(text("studiojey.ok"));

        List<InvoiceItem> items = SaleDbManager.getInvoiceItems(saleId);
        // Three items for one service row and a quantity-2 product row, two of them product items.
        assertEquals(3, items.size());
        assertEquals(2, items.stream().filter(i -> i.getItemType() == InvoiceItem.PRODUCT_ITEM).count());
        // The appointment is linked to the sale through a service sale id.
        assertNotNull(SaleDbManager.getServiceSaleId(saleId, apptId));
        assertEquals(onHand - 2, StockDbManager.getStockById(product.getId()).getQuantity());
        Map<Integer, BigDecimal> tenders = SaleDbManager.getSaleTender(saleId);
        // Tender key 1 holds the full amount put into field 0, change included: total due plus 10.
        assertEquals(0, totalDue.add(new BigDecimal("10")).compareTo(tenders.get(1)));
        // Once sold, the appointment leaves the completed list.
        assertEquals(-1, indexOf(AppointmentDbManager.getCompletedAppointments(new java.util.Date()), apptId));
        // Viewing the invoice writes output.pdf under the user's home; it must grow past 1000
        // bytes and start with the %PDF header.
        File pdf = new File(System.getProperty("user.home"), ".jeylastudio/reports/pdf/output.pdf");
        assertTrue(TestHome.waitUntil(() -> pdf.length() > 1000));
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));
    }

    @Test
    void soldVoucherBecomesRedeemable() throws Exception {
        openVoucherForm();
        onEdt(() -> {
            List<FormText> texts = all(frame, FormText.class);
            // The first and third text fields get names, then the amount 40, the PIN-1111 staff
            // member and that PIN are set.
            texts.get(0).setText("Ann");
            texts.get(2).setText("Bob");
            first(frame, FormNumericInput.class, Component::isShowing).setInput(new BigDecimal("40"));
            selectStaff(first(frame, FormComboBox.class, Component::isShowing));
            first(frame, FormPinInput.class, Component::isShowing).setPin("1111");
            return null;
        });
        press(voucherLabel("sale.btn.addVoucher.next"));
        String sell = voucherLabel("sale.btn.voucher.invoice");
        // The sell button shows once the form has moved on, and any dialog shown then is closed
        // first.
        waitFor(() -> onEdt(() -> first(frame, AbstractButton.class, b -> b.isShowing() && sell.equals(b.getText()))));
        answerNextDialogIfAny(text("studiojey.ok"));
        press(sell);
        // The new voucher's id is read from the form's static after selling.
        String voucherId = SaleAddVoucherPanel.getVoucherId();
        // Selling puts the voucher on the invoice as its only row.
        assertEquals(1, onEdt(() -> SaleContentPanel.getInvoiceTableModel().getRowCount()));
        // Paid in full through tender field 1.
        tender(1, new BigDecimal("40"));

        finalise(text("sale.btn.saleComplete.newSale"));
        // Sold but not used yet, the voucher is listed as redeemable and not as redeemed.
        assertTrue(TestHome.waitUntil(() -> SaleDbManager.getRedeemableVouchers().stream().anyMatch(v -> v.getId().equals(voucherId))));
        assertFalse(SaleDbManager.isVoucherRedeemed(voucherId));
    }

    @Test
    void redeemedVoucherPaysTheSaleAndIsUsedUp() throws Exception {
        // An 80.00 voucher is sold by message first, and answering New sale leaves the screen with
        // an empty invoice.
        String voucherId = sellVoucherByMessage(new BigDecimal("80"));
        Stock product = StockDbManager.getStock().get(1);
        // A product goes straight onto the invoice, then gets the walk-in client and the staff
        // member that finalising checks for.
        onEdt(() -> { SaleContentPanel.addProductToInvoiceList(product); return null; });
        onEdt(() -> {
            SaleContentPanel.getInvoiceTableModel().setValueAt(walkIn(), 0, SaleItemsTableModel.CLIENT_INDEX);
            SaleContentPanel.getInvoiceTableModel().setValueAt(staff(), 0, SaleItemsTableModel.STAFF_INDEX);
            return null;
        });

        // The redeem button is found by the start of its tooltip, not by its text.
        pressWhere("Redeem", b -> b.getToolTipText() != null && b.getToolTipText().startsWith("Redeem"));
        // The search table is used once it lists the voucher.
        JTable search = waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof SaleRedeemVoucherSrchTableModel && rowOf(t, voucherId) >= 0)));
        clickButtonCell(search, voucherId);
        // Back returns to the invoice with the voucher applied.
        press(text("sale.btn.redeemVoucher.back"));

        List<String> before = invoiceIds();
        finalise(text("sale.btn.saleComplete.newSale"));
        String saleId = waitFor(() -> invoiceIds().stream().filter(id -> !before.contains(id)).findFirst().orElse(null));
        assertTrue(TestHome.waitUntil(() -> SaleDbManager.isVoucherRedeemed(voucherId)));
        // The 80.00 voucher is recorded under tender key 4 of the sale.
        assertEquals(0, new BigDecimal("80").compareTo(SaleDbManager.getSaleTender(saleId).get(4)));
        // Once redeemed, it drops off the redeemable list.
        assertFalse(SaleDbManager.getRedeemableVouchers().stream().anyMatch(v -> v.getId().equals(voucherId)));
    }

    @Test
    void refundedProductIsMarkedAndCannotBeRefundedTwice() throws Exception {
        // A single product row, priced by calculateTotals and given the staff id, is sold by
        // message; saleId is that sale's invoice id.
        Stock product = StockDbManager.getStock().get(2);
        SaleInvoiceRowItem row = new SaleInvoiceRowItem(product);
        row.calculateTotals();
        row.setStaffId(staff().getId());
        String saleId = saleByMessage(row, row.getTotalPrice());

        press(text("sale.btn.refundSale"));
        // The refund search lists the sale, and selecting its row fills the items table with its
        // one item.
        JTable invoices = waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof SaleRefundInvoiceSrchTableModel && rowOf(t, saleId) >= 0)));
        onEdt(() -> { invoices.setRowSelectionInterval(rowOf(invoices, saleId), rowOf(invoices, saleId)); return null; });
        JTable items = waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof SaleRefundInvoiceItemsTableModel && t.getRowCount() == 1)));
        // The item row's refund button opens the details dialog.
        clickButtonCell(items, text("sale.label.refundInvoice.itemCell.refund"));
        JDialog details = waitFor(() -> onEdt(() -> showingDialog(SaleRefundDetailsPanel.class)));
        // The dialog's staff list counts as loaded once item 1 is a Staff.
        FormComboBox staffInput = waitFor(() -> onEdt(() -> first(details, FormComboBox.class, c -> c.getItemCount() > 1 && c.getItemAt(1) instanceof com.js.jeylastudio.data.Staff)));
        onEdt(() -> {
            selectStaff(staffInput);
            first(details, FormPinInput.class, p -> true).setPin("1111");
            return null;
        });
        // OK is pressed inside the details dialog after the staff member and PIN 1111 are set.
        onEdt(() -> { first(details, AbstractButton.class, b -> text("sale.btn.refundDetails.ok").equals(b.getText())).doClick(); return null; });

        assertTrue(TestHome.waitUntil(() -> SaleDbManager.getInvoiceItems(saleId).get(0).isRefunded()));
        // The refund invoice is made, then the stock reminder (and a "no PDF viewer" note) shows.
        List<String> seen = new ArrayList<>();
        // Each OK button found is pressed and the labels of its window recorded, until no OK is
        // left and one label starting with Update was among them.
        assertTrue(TestHome.waitUntil(() -> {
            AbstractButton ok = onEdt(() -> dialogButton(text("studiojey.ok")));
            if (ok != null) {
                seen.addAll(onEdt(() -> all(SwingUtilities.getWindowAncestor(ok), javax.swing.JLabel.class)).stream().map(javax.swing.JLabel::getText).toList());
                // doClick is queued with invokeLater so the onEdt call returns even if pressing OK
                // leads to another dialog; 300 ms lets the next dialog show.
                onEdt(() -> { SwingUtilities.invokeLater(ok::doClick); return null; });
                Thread.sleep(300);
            }
            return ok == null && seen.stream().anyMatch(t -> t != null && t.startsWith("Update"));
        }));

        press(text("sale.btn.refundSale"));
        JTable again = waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof SaleRefundInvoiceSrchTableModel && rowOf(t, saleId) >= 0)));
        // The selection is cleared first so the same row is selected anew.
        onEdt(() -> { again.clearSelection(); again.setRowSelectionInterval(rowOf(again, saleId), rowOf(again, saleId)); return null; });
        JTable refunded = waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof SaleRefundInvoiceItemsTableModel && t.getRowCount() == 1)));
        // A second refund of the same item is refused with the already-refunded dialog.
        refused("sale.message.refund.alreadyRefunded.frame", () -> clickButtonCell(refunded, text("sale.label.refundInvoice.itemCell.refund")));
    }

    @Test
    void staffTipIsSavedUnderItsTender() throws Exception {
        // Tips are summed for today, from start of day to start of day, before and after.
        LocalDateTime today = LocalDate.now().atStartOfDay();
        BigDecimal before = ReportDbManager.getCreditTips(today, today);
        // Loaded with invokeLater, so this thread goes on to look for the tips dialog.
        SwingUtilities.invokeLater(() -> frame.loadModule((short) 53));
        JDialog tips = waitFor(() -> onEdt(() -> showingDialog(SaleStaffTipsPanel.class)));
        FormStaffInput tipStaff = waitFor(() -> onEdt(() -> first(tips, FormStaffInput.class, c -> c.getItemCount() > 1)));
        onEdt(() -> {
            selectStaff(tipStaff);
            // The four-item combo is set to index 1 and the amount to 7.50.
            first(tips, FormComboBox.class, c -> c.getItemCount() == 4).setSelectedIndex(1);
            first(tips, FormNumericInput.class, n -> true).setInput(new BigDecimal("7.50"));
            return null;
        });
        // Armed before OK, so the confirmation that follows is closed.
        answerNextDialog(text("studiojey.ok"));
        onEdt(() -> { first(tips, AbstractButton.class, b -> text("sale.btn.staffTips.ok").equals(b.getText())).doClick(); return null; });
        // The credit tips total must rise by exactly 7.50; nz counts a null total as zero, so null
        // before and 7.50 after passes.
        assertTrue(TestHome.waitUntil(() -> new BigDecimal("7.50").compareTo(nz(ReportDbManager.getCreditTips(today, today)).subtract(nz(before))) == 0));
    }

    /** Each finalise check refuses with its own dialog, in order, and writes no sale. */
    @Test
    void finaliseRefusesAnEmptyOrIncompleteOrUnpaidSale() throws Exception {
        // This year's invoice ids before any attempt; equal ids afterwards show that no sale was
        // written.
        List<String> before = invoiceIds();
        refusedOnFinalise("sale.message.finalise.validate.empty.frame");

        // Each step meets one check so the next one is reached: an item, then its client, then its
        // staff member, leaving the balance unpaid.
        onEdt(() -> { SaleContentPanel.addProductToInvoiceList(StockDbManager.getStock().get(0)); return null; });
        refusedOnFinalise("sale.message.finalise.validate.client.frame");

        onEdt(() -> { SaleContentPanel.getInvoiceTableModel().setValueAt(walkIn(), 0, SaleItemsTableModel.CLIENT_INDEX); return null; });
        refusedOnFinalise("sale.message.finalise.validate.staff.frame");

        onEdt(() -> { SaleContentPanel.getInvoiceTableModel().setValueAt(staff(), 0, SaleItemsTableModel.STAFF_INDEX); return null; });
        refusedOnFinalise("sale.message.finalise.validate.balance.frame");
        assertEquals(before, invoiceIds());
    }

    /** The voucher form asks for a staff member, then a PIN, the right PIN, and an amount. */
    @Test
    void voucherFormRefusesMissingStaffPinOrAmount() throws Exception {
        openVoucherForm();
        // The next button's label, built with the capitalised voucher word.
        String add = voucherLabel("sale.btn.addVoucher.next");
        refused("sale.message.addVoucher.validate.staff.frame", () -> press(add));
        onEdt(() -> { selectStaff(first(frame, FormComboBox.class, Component::isShowing)); return null; });
        refused("sale.message.addVoucher.validate.pin.missing.frame", () -> press(add));
        // 9999 is not the staff member's PIN 1111, so it is refused as incorrect.
        onEdt(() -> { first(frame, FormPinInput.class, Component::isShowing).setPin("9999"); return null; });
        refused("sale.message.addVoucher.validate.pin.incorrect.frame", () -> press(add));
        onEdt(() -> { first(frame, FormPinInput.class, Component::isShowing).setPin("1111"); return null; });
        // With the staff member and the right PIN set, the untouched amount is refused as zero.
        refused("sale.message.addVoucher.validate.amount.zero.frame", () -> press(add));
        // None of the refused attempts put a voucher on the invoice.
        assertEquals(0, onEdt(() -> SaleContentPanel.getInvoiceTableModel().getRowCount()));
    }

    /** Cash rounding to 0.05 applies to a cash tender only, up from half a step and down below. */
    @Test
    void cashRoundingFollowsTheNearestStepOnlyForCash() throws Exception {
        onEdt(() -> {
            SaleContentPanel.addProductToInvoiceList(StockDbManager.getStock().get(0));
            SaleItemsTableModel model = SaleContentPanel.getInvoiceTableModel();
            SaleInvoiceRowItem item = (SaleInvoiceRowItem) model.getValueAt(0, SaleItemsTableModel.OBJECT_INDEX);
            // The row total is forced to 12.38, and the total due is refreshed from the model.
            item.setTotalPrice(new BigDecimal("12.38"));
            SaleContentPanel.setTotalDue(model.getTotalDue());
            return null;
        });
        // Paying 20 through field 1 gives no rounding.
        tender(1, new BigDecimal("20"));
        assertEquals(0, BigDecimal.ZERO.compareTo(onEdt(SaleContentPanel::getCashRounding)));
        // Paying 20 cash: 12.38 rounds up to 12.40, a rounding of +0.02, and the change is 20 −
        // 12.40 = 7.60.
        tender(0, new BigDecimal("20"));
        assertEquals(0, new BigDecimal("0.02").compareTo(onEdt(SaleContentPanel::getCashRounding)));
        assertEquals(0, new BigDecimal("7.60").compareTo(onEdt(SaleContentPanel::getChangeDue)));
        // With 12.37 due the nearest step is 12.35, a rounding of −0.02.
        onEdt(() -> { SaleContentPanel.setTotalDue(new BigDecimal("12.37")); return null; });
        assertEquals(0, new BigDecimal("-0.02").compareTo(onEdt(SaleContentPanel::getCashRounding)));
    }

    /** A voucher row (tax rate 0) keeps the cents of a total typed into its total cell. */
    @Test
    void editedVoucherTotalKeepsItsCents() throws Exception {
        // A 30.00 voucher for the PIN-1111 staff member, valid for a year, goes on the invoice.
        Voucher voucher = new Voucher();
        voucher.setId(UUID.randomUUID().toString());
        voucher.setAmount(new BigDecimal("30.00"));
        voucher.setExpiryDate(LocalDateTime.now().plusYears(1));
        voucher.setStaffId(staff().getId());
        voucher.setStaffName(staff().toString());
        onEdt(() -> { SaleContentPanel.addVoucherToInvoiceList(voucher); return null; });
        JTable items = waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof SaleItemsTableModel && t.getRowCount() == 1)));
        onEdt(() -> {
            // The total cell is edited through its numeric editor, as typing 25.50 would, and then
            // committed.
            items.editCellAt(0, SaleItemsTableModel.TOTAL_INDEX);
            ((FormNumericInput) items.getEditorComponent()).setInput(new BigDecimal("25.50"));
            items.getCellEditor().stopCellEditing();
            return null;
        });
        SaleInvoiceRowItem row = onEdt(() -> (SaleInvoiceRowItem) SaleContentPanel.getInvoiceTableModel().getValueAt(0, SaleItemsTableModel.OBJECT_INDEX));
        // Row total, row price and total due must all read 25.50.
        assertAmount("25.50", row.getTotalPrice(), "row total");
        assertAmount("25.50", row.getPrice(), "row price");
        assertAmount("25.50", onEdt(SaleContentPanel::getTotalDue), "total due");
    }

    /** Leaving the Sale module mid-sale and coming back starts an empty sale with every total at zero. */
    @Test
    void returningToSaleStartsWithZeroTotals() throws Exception {
        // A product with a positive tax rate, so there is a nonzero tax to be reset.
        Stock taxed = StockDbManager.getStock().stream().filter(s -> s.getTaxPercentage().signum() > 0).findFirst().get();
        onEdt(() -> { SaleContentPanel.addProductToInvoiceList(taxed); return null; });
        // 100 cash is more than is due, so the change is positive.
        tender(0, new BigDecimal("100"));
        assertTrue(onEdt(SaleContentPanel::getTotalTax).signum() > 0);
        assertTrue(onEdt(SaleContentPanel::getChangeDue).signum() > 0);

        // The unsaved-changes dialog is armed before leaving; its continue label is formatted with
        // the finalising text.
        answerNextDialog(java.text.MessageFormat.format(text("sale.btn.unsavedChanges.continue"), text("studiojey.finalising")));
        // Leaving is done once the frame's sale field, read by name, is null.
        onEdt(() -> { frame.loadModule((short) 0); return null; });
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> TestUi.field(frame, "sale") == null)));
        onEdt(() -> { frame.loadModule((short) 2); return null; });

        // Back on the Sale module there are no rows, and tax, tendered, balance and change are all
        // zero in value.
        assertEquals(0, onEdt(() -> SaleContentPanel.getInvoiceTableModel().getRowCount()));
        assertAmount("0", onEdt(SaleContentPanel::getTotalTax), "tax");
        assertAmount("0", onEdt(SaleContentPanel::getAmountTendered), "tendered");
        assertAmount("0", onEdt(SaleContentPanel::getBalanceDue), "balance");
        assertAmount("0", onEdt(SaleContentPanel::getChangeDue), "change");
    }

    /** A product row's client stays when its cell is edited and left before the client list was ever opened. */
    @Test
    void productRowKeepsItsClientWhenItsCellIsEditedFirst() throws Exception {
        // The first active client is set on a product row before the client editor has ever been
        // opened.
        Client client = com.js.jeylastudio.db.client.ClientDbManager.getActiveClients().get(0);
        onEdt(() -> {
            SaleContentPanel.addProductToInvoiceList(StockDbManager.getStock().get(0));
            SaleContentPanel.getInvoiceTableModel().setValueAt(client, 0, SaleItemsTableModel.CLIENT_INDEX);
            return null;
        });
        JTable items = waitFor(() -> onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof SaleItemsTableModel && t.getRowCount() == 1)));
        try {
            onEdt(() -> items.editCellAt(0, SaleItemsTableModel.CLIENT_INDEX));
            // The client list loads in the background; the row's client is then the selected one.
            assertTrue(TestHome.waitUntil(() -> onEdt(() -> ((FormClientInput) items.getEditorComponent()).getSelectedValue() != null)));
            // Stopping the edit commits the editor's selected client to the row.
            onEdt(() -> items.getCellEditor().stopCellEditing());
            SaleInvoiceRowItem row = onEdt(() -> (SaleInvoiceRowItem) SaleContentPanel.getInvoiceTableModel().getValueAt(0, SaleItemsTableModel.OBJECT_INDEX));
            assertEquals(client.getId(), row.getClientId());
            // The row's client name is the first and last names joined by a space.
            assertEquals(client.getFirstName() + " " + client.getLastName(), row.getClientName());
        } finally {
            // Taken off again, so that no unsaved sale holds the next test's change of screen.
            onEdt(() -> {
                if (items.isEditing()) {
                    items.getCellEditor().cancelCellEditing();
                }
                SaleContentPanel.removeItemFromInvoiceList(0);
                return null;
            });
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String newAppointmentToday() throws Exception {
        // Inserted directly at 06:00 today for 30 minutes with a random walk-in first name; the
        // method returns appt.getId() read after the insert.
        Appointment appt = new Appointment();
        appt.setStaffId(staff().getId());
        appt.setServiceId(com.js.jeylastudio.db.service.ServiceDbManager.getAllActiveServices().getElementAt(0).getId());
        appt.setWalkinFirstName("Sale" + UUID.randomUUID().toString().substring(0, 6));
        appt.setWalkinLastName("Test");
        LocalDateTime start = LocalDate.now().atTime(6, 0);
        appt.setStartTimeStamp(Timestamp.valueOf(start));
        appt.setEndTimeStamp(Timestamp.valueOf(start.plusMinutes(30)));
        appt.setStatus((short) 1);
        appt.setDuration(30);
        appt.setQuotePrice(new BigDecimal("45.00"));
        AppointmentDbManager.insertAppointment(appt);
        return appt.getId();
    }

    /** Opens the voucher form and waits for its staff list. */
    private static void openVoucherForm() throws Exception {
        press(voucherLabel("sale.btn.voucher"));
        // The form counts as open once a showing staff list has more than one item.
        waitFor(() -> onEdt(() -> first(frame, FormComboBox.class, c -> c.isShowing() && c.getItemCount() > 1)));
    }

    private static String sellVoucherByMessage(BigDecimal amount) throws Exception {
        Voucher voucher = new Voucher();
        voucher.setId(UUID.randomUUID().toString());
        voucher.setAmount(amount);
        voucher.setExpiryDate(LocalDateTime.now().plusYears(1));
        voucher.setStaffId(staff().getId());
        voucher.setStaffName(staff().toString());
        // The voucher row is priced by calculateTotals and then sold by message for the voucher
        // amount.
        SaleInvoiceRowItem row = new SaleInvoiceRowItem(voucher);
        row.calculateTotals();
        saleByMessage(row, amount);
        return voucher.getId();
    }

    /** Sends a one-item card sale (tender type 2, credit) the way the finalise button does and answers "New sale". */
    private static String saleByMessage(SaleInvoiceRowItem row, BigDecimal total) throws Exception {
        // Tender keys 1 to 5, with only key 2 holding the total; a 25.00 total gives {1=0,
        // 2=25.00, 3=0, 4=0, 5=0}.
        Map<Integer, BigDecimal> tender = new HashMap<>();
        for (int i = 1; i <= 5; i++) {
            tender.put(i, i == 2 ? total : BigDecimal.ZERO);
        }
        List<SaleInvoiceRowItem> rows = new ArrayList<>();
        rows.add(row);
        // total is passed as both the first and the third amount, with the row's tax and zeros for
        // the last three.
        TxnNewSale sale = new TxnNewSale(rows, tender, total, row.getTax(), total, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        TestHome.send(sale);
        // The sale-complete dialog's New sale button is pressed later on the event thread, and the
        // test waits for the dialog to go.
        AbstractButton newSale = waitFor(() -> onEdt(() -> dialogButton(text("sale.btn.saleComplete.newSale"))));
        SwingUtilities.invokeLater(newSale::doClick);
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> dialogButton(text("sale.btn.saleComplete.newSale")) == null)));
        // An empty event-thread task lets the events queued by the click run before the invoice is
        // read.
        onEdt(() -> null);
        // The stored invoice id is the message's txn id.
        assertTrue(invoiceIds().contains(sale.getTxnId()));
        return sale.getTxnId();
    }

    private static void tender(int field, BigDecimal amount) throws Exception {
        onEdt(() -> {
            SaleItemsBreakdownPanel panel = first(frame, SaleItemsBreakdownPanel.class, Component::isShowing);
            List<FormNumericInput> inputs = all(panel, FormNumericInput.class);
            // Each field is left in turn, as a user tabbing through the payment fields does.
            for (int i = 0; i < inputs.size(); i++) {
                // Only the input at the given index gets the amount and every other gets zero, so
                // tender(0, 20) puts 20 in the first input only.
                inputs.get(i).setInput(i == field ? amount : BigDecimal.ZERO);
                JFormattedTextField input = first(inputs.get(i), JFormattedTextField.class, f -> true);
                // Each focus listener gets a focus-lost event, as leaving the field does, so the
                // listeners that recalculate the panel run.
                for (FocusListener listener : input.getFocusListeners()) {
                    listener.focusLost(new FocusEvent(input, FocusEvent.FOCUS_LOST));
                }
            }
            return null;
        });
    }

    /** Presses Finalise sale, confirms it, then answers the sale-complete dialog. */
    private static void finalise(String afterwards) throws Exception {
        // Both answers are armed before the press, in the order the dialogs come: the Yes
        // confirmation, then the sale-complete choice.
        answerNextDialog(text("studiojey.lowerYes"));
        answerNextDialog(afterwards);
        press(text("sale.btn.finaliseSale"));
    }

    private static void refusedOnFinalise(String frameKey) throws Exception {
        refused(frameKey, () -> press(text("sale.btn.finaliseSale")));
    }

    /**
     * Like Runnable but allowed to throw, so a step can call press.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Runs the step, answers the dialog it shows with OK, and checks the dialog's title. */
    private static void refused(String frameKey, Step step) throws Exception {
        // Synchronized because the helper's event-thread task adds to it while the test thread
        // reads it.
        List<String> seen = java.util.Collections.synchronizedList(new ArrayList<>());
        // The helper waits for an OK button, then on the event thread records the labels of every
        // showing dialog and presses OK.
        Thread answer = new Thread(() -> {
            try {
                TestHome.waitUntil(() -> dialogButton(text("studiojey.ok")) != null);
                SwingUtilities.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            all(w, javax.swing.JLabel.class).forEach(l -> seen.add(l.getText()));
                        }
                    }
                    dialogButton(text("studiojey.ok")).doClick();
                });
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        // A daemon thread, so a helper that never sees a dialog does not keep the JVM alive.
        answer.setDaemon(true);
        answer.start();
        // The step runs after the helper has started, because it may not return until the dialog
        // is closed.
        step.run();
        assertTrue(TestHome.waitUntil(() -> !seen.isEmpty()));
        // The text of the key's title must be among the recorded labels.
        assertTrue(seen.contains(text(frameKey)), () -> frameKey + " not in " + seen);
    }

    private static void clickButtonCell(JTable table, String rowKey) throws Exception {
        onEdt(() -> {
            // The row that holds rowKey in any cell, or row 0 when none does.
            int row = rowOf(table, rowKey);
            if (row < 0) {
                row = 0;
            }
            int col = -1;
            // The last editable column is taken as the button column.
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (table.isCellEditable(row, c)) {
                    col = c;
                }
            }
            // A click selects the row and starts the button cell's editor.
            table.setRowSelectionInterval(row, row);
            // Editing the cell brings up the button editor, which is then clicked.
            table.editCellAt(row, col);
            ((AbstractButton) table.getEditorComponent()).doClick();
            return null;
        });
        // Runs the events queued by the click before returning.
        onEdt(() -> null);
    }

    private static int rowOf(JTable table, String value) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // Each cell is compared as text through String.valueOf, so a null cell matches
                // only the string "null".
                if (value.equals(String.valueOf(table.getValueAt(r, c)))) {
                    return r;
                }
            }
        }
        return -1;
    }

    private static int indexOf(Object list, String apptId) {
        // Accepts a JList or a bare ListModel and casts each element to DrawableAppointment;
        // returns -1 when the id is absent.
        javax.swing.ListModel<?> model = list instanceof JList ? ((JList<?>) list).getModel() : (javax.swing.ListModel<?>) list;
        for (int i = 0; i < model.getSize(); i++) {
            if (((DrawableAppointment) model.getElementAt(i)).getId().equals(apptId)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> invoiceIds() throws Exception {
        List<String> ids = new ArrayList<>();
        // Only this year's invoices are listed.
        for (Invoice invoice : SaleDbManager.getInvoices(LocalDate.now().getYear())) {
            ids.add(invoice.getId());
        }
        return ids;
    }

    private static Client walkIn() {
        Client client = new Client();
        // The walk-in client id, with the screen's walk-in label as first name and an empty last
        // name.
        client.setId("WALK-IN");
        client.setFirstName(text("appointment.label.newAppointment.clientType.walkin"));
        client.setLastName("");
        return client;
    }

    /**
     * A staff member of the training data, whose PIN 1111 the tests type. Not one by its place in
     * the list: other test classes add staff to the same database, and the lists sort by name.
     */
    private static StaffComboBoxImp staff() throws Exception {
        // get() throws if no active staff member has PIN 1111.
        return java.util.Collections.list(com.js.jeylastudio.db.staff.StaffDbManager.getActiveStaff().elements()).stream()
                .filter(s -> s.getSecurityPin() == 1111).findFirst().get();
    }

    /** Chooses that staff member in a staff list of a screen. */
    private static void selectStaff(javax.swing.JComboBox<?> combo) throws Exception {
        String id = staff().getId();
        // Every item is checked and the matching Staff selected; the assertion fails when none
        // matched.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i) instanceof com.js.jeylastudio.data.Staff s && s.getId().equals(id)) {
                combo.setSelectedIndex(i);
            }
        }
        assertEquals(id, ((com.js.jeylastudio.data.Staff) combo.getSelectedItem()).getId());
    }

    /** The amount equals the expected one in value, whatever its scale. */
    private static void assertAmount(String expected, BigDecimal actual, String what) {
        // compareTo ignores scale, so 25.5 and 25.50 count as equal.
        assertEquals(0, new BigDecimal(expected).compareTo(actual), () -> what + " is " + actual + ", expected " + expected);
    }

    private static BigDecimal nz(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    private static String voucherLabel(String key) {
        // The key's text with the capitalised voucher word filled in as argument 0.
        return java.text.MessageFormat.format(text(key), com.js.jeylastudio.util.JsStringUtil.capsString(text("studiojey.voucher")));
    }

    private static JDialog showingDialog(Class<?> content) {
        for (Window window : Window.getWindows()) {
            // The first showing dialog that holds a component of the given class, or null.
            if (window instanceof JDialog && window.isShowing() && first((JDialog) window, Component.class, content::isInstance) != null) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /** Closes a dialog that may come, such as "no PDF viewer", so it does not stay open. */
    private static void answerNextDialogIfAny(String label) throws Exception {
        // Waits half a second for a dialog to show; if none shows, nothing is pressed.
        Thread.sleep(500);
        onEdt(() -> {
            AbstractButton button = dialogButton(label);
            if (button != null) {
                // Clicked later so that a dialog opened by the click does not hold up this call.
                SwingUtilities.invokeLater(button::doClick);
            }
            return null;
        });
    }
}
