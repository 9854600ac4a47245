/*
 * Drives the Stock module of one live main frame as a user would, covering categories, stock
 * items, bulk load and suppliers, then checks the result through StockDbManager and
 * SupplierDbManager. Test data is first sent through the program's queue with TestHome.send. The
 * module is reloaded so the sliding chooser and supplier list show that data. Then fields are
 * filled and buttons pressed, found by caption or name. Each test ends by polling the readers
 * until the stored values appear. The frame is opened once for the class, and before each test the
 * module is reloaded until both lists are full, then switched to the stock side.
 */
package com.js.jeylastudio.ui.stock;

import static com.js.jeylastudio.TestUi.answerNextDialog;
import static com.js.jeylastudio.TestUi.dialogButton;
import static com.js.jeylastudio.TestUi.field;
import static com.js.jeylastudio.TestUi.first;
import static com.js.jeylastudio.TestUi.onEdt;
import static com.js.jeylastudio.TestUi.press;
import static com.js.jeylastudio.TestUi.pressWhere;
import static com.js.jeylastudio.TestUi.text;
import static com.js.jeylastudio.TestUi.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.db.supplier.SupplierDbManager;
import com.js.jeylastudio.txnmsg.TxnEditStock;
import com.js.jeylastudio.txnmsg.TxnNewStock;
import com.js.jeylastudio.txnmsg.TxnNewStockCategory;
import com.js.jeylastudio.txnmsg.TxnNewSupplier;
import com.js.jeylastudio.ui.FormNumericInput;
import com.js.jeylastudio.ui.FormSlidingListChooser;
import com.js.jeylastudio.ui.FormTextInput;
import com.js.jeylastudio.ui.main.MainFrame;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The jobs of the Stock screen done as a user does them: the real main frame loads the Stock
 * module, fields are filled and buttons pressed on the event thread, the screen's messages run
 * through the program's queue and Scheduler, and the result is read back through StockDbManager
 * and SupplierDbManager, the readers behind the screen.
 */
@ExtendWith(TestUi.class)
class StockJobsTest {

    /**
     * Set once in startMainFrame and searched by every helper.
     */
    private static MainFrame frame;

    @BeforeAll
    static void startMainFrame() throws Exception {
        // Opened once; each test reloads the module instead of the frame.
        frame = TestUi.openMainFrame(true);
    }

    @AfterAll
    static void closeMainFrame() throws Exception {
        // Runs after all tests of the class.
        TestUi.closeMainFrame();
    }

    /** Opens the training database and reloads the Stock module, so its lists are read anew. */
    @BeforeEach
    void openStock() throws Exception {
        // Reopens the training database before the module is loaded from it.
        TestHome.open(true);
        // A test that stopped half way must not hold the next one at the unsaved-changes prompt.
        StockContentPanel.setChangedDataExists(false);
        onEdt(() -> {
            // Loading module 0 and then module 8 makes the Stock module load again from the
            // reopened database.
            frame.loadModule((short) 0);
            frame.loadModule((short) 8);
            return null;
        });
        // Both the categories and the suppliers load after loadModule returns. Waiting until each
        // count equals the stored count means later selections find their rows.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> chooser().getCategoryModelSize()
                == StockDbManager.getStockCategories().size()
                && supplierList().getModel().getSize() == SupplierDbManager.getSupplierList().size())));
        // Every test starts on the stock side; supplier tests switch over with SupplierBtn.
        pressNamed("StockBtn");
    }

    // ---- stock categories ---------------------------------------------------------------------

    @Test
    void addCategoryFromTheScreenIsStored() throws Exception {
        // A space and a random suffix keep the long name unique across runs.
        String name = unique("Add cat");
        press(text("stock.addNewCategoryBtn"));
        // The short name is typed in lower case and must be stored upper-cased.
        fillCategory("brush", name, "Brushes");
        press(text("stock.saveNewCategoryBtn"));

        // Saves go through the program's queue, so the category is waited for by its long name.
        StockCategory stored = waitFor(() -> category(name));
        assertEquals("BRUSH", stored.getShortName());
        assertEquals("Brushes", stored.getDescription());
    }

    @Test
    void editCategoryFromTheScreenIsStored() throws Exception {
        // Already stored and shown, since storedCategory reloads the module.
        StockCategory category = storedCategory("Edit cat");
        selectCategory(category.getCategoryId());
        press(text("stock.editCategoryBtn"));
        String name = unique("Edited cat");
        // input returns the showing panel of this type.
        StockCategoryInputPanel panel = input(StockCategoryInputPanel.class);
        onEdt(() -> {
            ((JTextComponent) field(panel, "categoryLongNameText")).setText(name);
            return null;
        });
        press(text("stock.applyChangesBtn"));

        // Found by the new name; the same id proves it was edited, not added.
        StockCategory stored = waitFor(() -> category(name));
        assertEquals(category.getCategoryId(), stored.getCategoryId());
    }

    @Test
    void deleteCategoryAfterConfirmingAlsoDeletesItsStock() throws Exception {
        // The category gets one stock item, so the delete's effect on stock can be checked.
        StockCategory category = storedCategory("Delete cat");
        Stock stock = storedStock(category, "Delete cat item");
        selectCategory(category.getCategoryId());
        // Armed before the delete press that opens the confirmation.
        answerNextDialog(text("stock.confirmDelete.btn2"));
        press(text("stock.deleteCategoryBtn"));

        assertTrue(TestHome.waitUntil(() -> category(category.getLongName()) == null));
        // The item no longer appears in getStock, yet getStockById still returns it with the
        // deleted flag set.
        assertTrue(StockDbManager.getStock().stream().noneMatch(s -> s.getId().equals(stock.getId())));
        assertTrue(StockDbManager.getStockById(stock.getId()).getDeleted());
    }

    // ---- stock items ---------------------------------------------------------------------------

    @Test
    void addStockFromTheScreenIsStoredWithItsSupplier() throws Exception {
        StockCategory category = storedCategory("Add stock cat");
        // The training database must hold at least one supplier.
        Supplier supplier = SupplierDbManager.getSupplierList().get(0);
        selectCategory(category.getCategoryId());
        press(text("stock.addNewStockBtn"));
        String name = unique("Add stock");
        StockInputPanel panel = input(StockInputPanel.class);
        // More than one item, so at least one supplier has joined the combo's first entry.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> panel.supplierComboBox.getItemCount() > 1)));
        onEdt(() -> {
            // Spaces, the dash and the letters are dropped and the digits kept, giving "93124".
            panel.stockCodeText.setText(" 93-12 ab4 ");
            panel.stockShortNameText.setText("gel");
            panel.stockLongNameText.setText(name);
            panel.stockDescriptionText.setText("Strong hold");
            // Quantity 7 and low level 2 are set through the numeric inputs and read back
            // unchanged.
            panel.stockQuantityText.setInput(7);
            panel.stockLowLevelText.setInput(2);
            panel.stockPriceText.setInput(new BigDecimal("12.50"));
            panel.stockTaxPercentageText.setInput(new BigDecimal("0.10"));
            selectItem(panel.supplierComboBox, supplier.getName());
            return null;
        });
        press(text("stock.saveNewStockBtn"));

        // Found by the unique long name once the save has gone through the queue.
        Stock stored = waitFor(() -> stock(name));
        assertEquals(category.getCategoryId(), stored.getCategoryId());
        assertEquals(supplier.getId(), stored.getSupplierId());
        assertEquals("93124", stored.getCode());
        assertEquals("GEL", stored.getShortName());
        assertEquals(7, stored.getQuantity());
        assertEquals(2, stored.getLowLevel());
        // compareTo ignores scale, so 12.5 and 12.50 count as equal.
        assertEquals(0, new BigDecimal("12.50").compareTo(stored.getPrice()));
        assertEquals(0, new BigDecimal("0.10").compareTo(stored.getTaxPercentage()));
    }

    @Test
    void editStockMovesItToAnotherCategory() throws Exception {
        // Two categories are needed; the item starts in the first.
        StockCategory from = storedCategory("Move from");
        StockCategory to = storedCategory("Move to");
        Stock stock = storedStock(from, "Move item");
        selectCategory(from.getCategoryId());
        // The item must be selected in the chooser's stock list before Edit acts on it.
        showAndSelectStock(stock.getId());
        press(text("stock.editStockBtn"));
        StockInputPanel panel = input(StockInputPanel.class);
        // Waits until the category combo lists every stored category, so the target can be picked.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> panel.stockCategoryComboBox.getItemCount()
                == StockDbManager.getStockCategories().size())));
        onEdt(() -> {
            selectItem(panel.stockCategoryComboBox, to.getLongName());
            panel.stockPriceText.setInput(new BigDecimal("15.00"));
            return null;
        });
        press(text("stock.applyChangesBtn"));

        // The move travels through the queue, so the item's category id is polled.
        assertTrue(TestHome.waitUntil(() -> to.getCategoryId().equals(StockDbManager.getStockById(stock.getId()).getCategoryId())));
        assertEquals(0, new BigDecimal("15.00").compareTo(StockDbManager.getStockById(stock.getId()).getPrice()));
        // The chooser's in-memory lists must follow the move too: the item now sits under the
        // target category and no longer under the old one.
        assertTrue(onEdt(() -> contains(categoryData(to.getCategoryId()).getServices(), stock.getId())
                && !contains(categoryData(from.getCategoryId()).getServices(), stock.getId())));
    }

    @Test
    void deleteStockFromTheScreenAfterConfirming() throws Exception {
        StockCategory category = storedCategory("Del stock cat");
        Stock stock = storedStock(category, "Del stock");
        selectCategory(category.getCategoryId());
        showAndSelectStock(stock.getId());
        // Armed before the delete press.
        answerNextDialog(text("stock.confirmDelete.btn2"));
        press(text("stock.deleteStockBtn"));

        assertTrue(TestHome.waitUntil(() -> stock(stock.getLongName()) == null));
        // The chooser's stock list must no longer hold the item.
        assertFalse(onEdt(() -> contains(chooser().getServiceListModel(), stock.getId())));
    }

    @Test
    void bulkLoadStoresEachRowThroughTheTableEditors() throws Exception {
        // New rows go into the selected category.
        StockCategory category = storedCategory("Bulk cat");
        Supplier supplier = SupplierDbManager.getSupplierList().get(0);
        selectCategory(category.getCategoryId());
        openBulkLoad();
        // Each press adds one empty row, so two presses give rows 0 and 1.
        press(text("stock.bulkInsertBtn"));
        press(text("stock.bulkInsertBtn"));
        // The bulk table is found by its model type.
        JTable table = onEdt(() -> first(frame, JTable.class, t -> t.getModel() instanceof BulkLoadTableModel));
        String first = unique("Bulk A");
        String second = unique("Bulk B");
        // Columns 0 to 10 are code, short name, long name, description, supplier, price, tax,
        // price-includes-tax, quantity, low level and low alert, as the assertions below read them
        // back.
        edit(table, 0, 0, "777-001");
        edit(table, 0, 1, "bulk a");
        edit(table, 0, 2, first);
        edit(table, 0, 3, "Row one");
        edit(table, 0, 4, supplier.getName());
        edit(table, 0, 5, new BigDecimal("8.25"));
        edit(table, 0, 6, new BigDecimal("0.15"));
        edit(table, 0, 7, text("studiojey.lowerYes"));
        edit(table, 0, 8, 4);
        edit(table, 0, 9, 1);
        edit(table, 0, 10, text("studiojey.lowerOn"));
        // Row 1 fills only the short name, long name and description, so its other columns keep
        // their defaults.
        edit(table, 1, 1, "bulk b");
        edit(table, 1, 2, second);
        edit(table, 1, 3, "Row two");
        press(text("stock.bulkSaveBtn"));

        Stock a = waitFor(() -> stock(first));
        Stock b = waitFor(() -> stock(second));
        assertEquals(category.getCategoryId(), a.getCategoryId());
        assertEquals(supplier.getId(), a.getSupplierId());
        // "777-001" is stored with the dash removed.
        assertEquals("777001", a.getCode());
        // "bulk a" is stored upper-cased.
        assertEquals("BULK A", a.getShortName());
        assertEquals(0, new BigDecimal("8.25").compareTo(a.getPrice()));
        assertEquals(0, new BigDecimal("0.15").compareTo(a.getTaxPercentage()));
        // The yes in column 7 and the on in column 10 are stored as true.
        assertTrue(a.getPriceIncludeTax() && a.getLowAlert());
        assertEquals(4, a.getQuantity());
        assertEquals(1, a.getLowLevel());
        // A row left at "no supplier" is stored without one, which reads back as "".
        assertEquals("", b.getSupplierId());
        // Row 1's untouched switches are stored as false.
        assertFalse(b.getPriceIncludeTax() || b.getLowAlert());
    }

    // ---- suppliers -----------------------------------------------------------------------------

    @Test
    void addSupplierFromTheScreenIsStored() throws Exception {
        // Switches to the supplier side before its buttons are pressed.
        pressNamed("SupplierBtn");
        press(text("stock.addNewSupplierBtn"));
        String name = unique("Add supplier");
        // The showing supplier panel; its text fields are set directly.
        SupplierInputPanel panel = input(SupplierInputPanel.class);
        onEdt(() -> {
            panel.supplierNameText.setText(name);
            panel.supplierContactNumberText.setText("0299990000");
            panel.supplierStreetAddressText.setText("1 Test St");
            panel.supplierMailStAddressText.setText("PO Box 1");
            return null;
        });
        press(text("stock.saveNewSupplierBtn"));

        // Found by the unique name once the save has gone through the queue.
        Supplier stored = waitFor(() -> supplier(name));
        assertEquals("0299990000", stored.getContactNumber());
        assertEquals("1 Test St", stored.getStreetAddress());
        assertEquals("PO Box 1", stored.getMailStreetAddress());
    }

    @Test
    void editSupplierFromTheScreenIsStored() throws Exception {
        // The first stored supplier is edited in place and keeps its id.
        Supplier supplier = SupplierDbManager.getSupplierList().get(0);
        pressNamed("SupplierBtn");
        selectSupplier(supplier.getId());
        press(text("stock.editSupplierBtn"));
        String name = unique("Edited supplier");
        SupplierInputPanel panel = input(SupplierInputPanel.class);
        onEdt(() -> {
            panel.supplierNameText.setText(name);
            return null;
        });
        press(text("stock.applyChangesBtn"));

        Supplier stored = waitFor(() -> supplier(name));
        assertEquals(supplier.getId(), stored.getId());
        // Only the name was changed, so the other fields must be kept.
        assertEquals(supplier.getContactNumber(), stored.getContactNumber());
    }

    /** Keeping the edits at Cancel leaves the edit screen, and the next supplier clicked is still acted on. */
    @Test
    void keepingEditsAtCancelStillActsOnTheNextSupplierSelected() throws Exception {
        // The training database must hold at least two suppliers.
        Supplier edited = SupplierDbManager.getSupplierList().get(0);
        Supplier next = SupplierDbManager.getSupplierList().get(1);
        pressNamed("SupplierBtn");
        selectSupplier(edited.getId());
        press(text("stock.editSupplierBtn"));
        SupplierInputPanel panel = input(SupplierInputPanel.class);
        onEdt(() -> {
            panel.supplierNameText.setText(unique("Kept supplier"));
            return null;
        });
        // At Cancel, the unsaved-changes dialog is answered with its first button, which keeps the
        // edits.
        CompletableFuture<Boolean> kept = answerNextDialog(text("studiojey.unsavedChanges.btn1"));
        press(text("studiojey.cancel"));
        // Blocks on the future returned by the armed answer, which must complete true.
        assertTrue(kept.get());
        assertTrue(TestHome.waitUntil(() -> dialogButton(text("studiojey.unsavedChanges.btn1")) == null));
        // An empty event-thread task; once it returns, every event queued ahead of it has been
        // handled, so the screen state read next is settled.
        onEdt(() -> null);
        assertEquals(StockContentPanel.SUPPLIER_EDIT_SCREEN, StockContentPanel.getCurerntScreen());
        // The skip flag must not stay set after the cancel, or it would swallow the next supplier
        // selection.
        assertFalse(StockPanel.skipIndexChange, "the skip flag is left set with no selection change to consume it");

        // The edits are still unsaved, so the click on another supplier asks again; discarding shows it.
        CompletableFuture<Boolean> discarded = answerNextDialog(text("studiojey.unsavedChanges.btn2"));
        // The answer is armed before the selection that raises the dialog.
        selectSupplier(next.getId());
        assertTrue(discarded.get());
        StockContentPanel content = onEdt(() -> first(frame, StockContentPanel.class, p -> true));
        // After discarding, the show screen must display the supplier just clicked, read from the
        // content panel's supplierElement field.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> StockContentPanel.getCurerntScreen() == StockContentPanel.SUPPLIER_SHOW_SCREEN
                && next.getId().equals(((Supplier) field(content, "supplierElement")).getId()))));
    }

    @Test
    void deleteSupplierIsRefusedWhileStockUsesItAndDoneOtherwise() throws Exception {
        Supplier used = SupplierDbManager.getSupplierList().get(0);
        StockCategory category = storedCategory("Supplier use cat");
        Stock stock = storedStock(category, "Supplier use item");
        // Links the new item to the first supplier through the queue, so that supplier is in use.
        stock.setSupplierId(used.getId());
        TestHome.send(new TxnEditStock(stock));
        assertTrue(TestHome.waitUntil(() -> used.getId().equals(StockDbManager.getStockById(stock.getId()).getSupplierId())));
        // A new supplier that no stock uses; it can be deleted.
        Supplier unused = new Supplier();
        unused.setId(UUID.randomUUID().toString());
        unused.setName(unique("Unused supplier"));
        TestHome.send(new TxnNewSupplier(unused));
        waitFor(() -> supplier(unused.getName()));
        // Reloads the module so the supplier list shows the new supplier.
        openStock();
        pressNamed("SupplierBtn");

        selectSupplier(used.getId());
        // Deleting a supplier in use is refused with a message closed by OK.
        answerNextDialog(text("studiojey.ok"));
        press(text("stock.deleteSupplierBtn"));
        assertTrue(TestHome.waitUntil(() -> dialogButton(text("studiojey.ok")) == null));
        // The refused supplier must still be stored.
        assertTrue(supplier(used.getName()) != null);

        selectSupplier(unused.getId());
        // The unused one asks for confirmation, armed before the press.
        answerNextDialog(text("stock.confirmDelete.btn2"));
        press(text("stock.deleteSupplierBtn"));
        assertTrue(TestHome.waitUntil(() -> supplier(unused.getName()) == null));
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    void emptyRequiredFieldsAreRefused() throws Exception {
        // Counts before trying each empty form, compared after a pause at the end.
        int categories = StockDbManager.getStockCategories().size();
        int stock = StockDbManager.getStock().size();
        int suppliers = SupplierDbManager.getSupplierList().size();

        press(text("stock.addNewCategoryBtn"));
        refusedOnSave(text("stock.saveNewCategoryBtn"));

        StockCategory category = storedCategory("Refuse cat");
        // storedCategory really adds one category, so the expected count rises by one.
        categories++;
        selectCategory(category.getCategoryId());
        press(text("stock.addNewStockBtn"));
        refusedOnSave(text("stock.saveNewStockBtn"));

        // Reloads between forms so each add starts from a fresh screen.
        openStock();
        selectCategory(category.getCategoryId());
        openBulkLoad();
        press(text("stock.bulkInsertBtn"));
        refusedOnSave(text("stock.bulkSaveBtn"));

        openStock();
        pressNamed("SupplierBtn");
        press(text("stock.addNewSupplierBtn"));
        refusedOnSave(text("stock.saveNewSupplierBtn"));

        // A fixed pause gives any wrongly accepted save time to reach the database.
        Thread.sleep(500);
        assertEquals(categories, StockDbManager.getStockCategories().size());
        assertEquals(stock, StockDbManager.getStock().size());
        assertEquals(suppliers, SupplierDbManager.getSupplierList().size());
    }

    @Test
    void lowLevelListAndSaleDecrementFollowTheStockLevels() throws Exception {
        StockCategory category = storedCategory("Level cat");
        Stock low = storedStock(category, "Level low");
        // Quantity 1 at low level 1 with the alert on counts as low.
        low.setQuantity(1);
        low.setLowLevel(1);
        low.setLowAlert(true);
        Stock unwatched = storedStock(category, "Level unwatched");
        // Quantity 0 is under low level 3, but with the alert off it must not be listed.
        unwatched.setQuantity(0);
        unwatched.setLowLevel(3);
        unwatched.setLowAlert(false);
        // Written straight through StockDbManager, not the queue, so the readings below see it at
        // once.
        StockDbManager.updateStock(low);
        StockDbManager.updateStock(unwatched);

        // The low-level list holds short names, so short names are compared.
        List<String> lowNames = StockDbManager.getLowLevelStock();
        assertTrue(lowNames.contains(low.getShortName()));
        assertFalse(lowNames.contains(unwatched.getShortName()));
        assertEquals(lowNames.size(), StockDbManager.getLowStockCount());

        // The first call takes the quantity from 1 to 0 and returns 1. The second returns 0 and
        // leaves the quantity at 0.
        assertEquals(1, StockDbManager.decrementStockOnHand(low.getId()));
        assertEquals(0, StockDbManager.decrementStockOnHand(low.getId()));
        assertEquals(0, StockDbManager.getStockById(low.getId()).getQuantity());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static String unique(String prefix) {
        // The prefix, a space and the first 8 characters of a random UUID.
        return prefix + " " + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A category put in through the program's queue, then shown by reloading the module. */
    private StockCategory storedCategory(String prefix) throws Exception {
        StockCategory category = new StockCategory();
        category.setCategoryId(UUID.randomUUID().toString());
        category.setShortName("T");
        category.setLongName(unique(prefix));
        // Sent through the program's queue, waited for by long name, then shown by reloading the
        // module. Because of the reload, a caller's earlier screen state is lost.
        TestHome.send(new TxnNewStockCategory(category));
        waitFor(() -> category(category.getLongName()));
        openStock();
        return category;
    }

    private Stock storedStock(StockCategory category, String prefix) throws Exception {
        Stock stock = new Stock();
        stock.setId(UUID.randomUUID().toString());
        stock.setCategoryId(category.getCategoryId());
        stock.setLongName(unique(prefix));
        // The short name is the upper-cased long name, which the low-level test compares against.
        stock.setShortName(stock.getLongName().toUpperCase());
        stock.setQuantity(5);
        // Stored with quantity 5 and no supplier, then the module is reloaded to show it.
        TestHome.send(new TxnNewStock(stock));
        waitFor(() -> stock(stock.getLongName()));
        openStock();
        return stock;
    }

    private void fillCategory(String shortName, String longName, String description) throws Exception {
        StockCategoryInputPanel panel = input(StockCategoryInputPanel.class);
        onEdt(() -> {
            // The short name field is public; the other two are reached by field name.
            panel.categoryShortNameText.setText(shortName);
            ((JTextComponent) field(panel, "categoryLongNameText")).setText(longName);
            ((JTextComponent) field(panel, "categoryDescriptionText")).setText(description);
            return null;
        });
    }

    private static StockCategory category(String longName) throws Exception {
        // The first category with this long name, or null, read fresh each call.
        return StockDbManager.getStockCategories().stream().filter(c -> c.getLongName().equals(longName)).findFirst().orElse(null);
    }

    private static Stock stock(String longName) throws Exception {
        return StockDbManager.getStock().stream().filter(s -> s.getLongName().equals(longName)).findFirst().orElse(null);
    }

    private static Supplier supplier(String name) throws Exception {
        return SupplierDbManager.getSupplierList().stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The chooser's entry for the category id, or null when absent.
     */
    private static SlidingListChooserData categoryData(String categoryId) {
        ListModel<?> model = chooser().getCategoryListModel();
        for (int i = 0; i < model.getSize(); i++) {
            SlidingListChooserData data = (SlidingListChooserData) model.getElementAt(i);
            if (((StockCategory) data.getCategory()).getCategoryId().equals(categoryId)) {
                return data;
            }
        }
        return null;
    }

    private static boolean contains(ListModel<?> model, String stockId) {
        for (int i = 0; i < model.getSize(); i++) {
            // Every element is cast to Stock and compared by id.
            if (((Stock) model.getElementAt(i)).getId().equals(stockId)) {
                return true;
            }
        }
        return false;
    }

    /** Selects the category in the sliding list, as a click on it does. */
    private static void selectCategory(String categoryId) throws Exception {
        // The category list is fetched on the event thread inside select, so the current chooser
        // is used.
        select(() -> chooser().getCategoryList(),
                e -> ((StockCategory) ((SlidingListChooserData) e).getCategory()).getCategoryId().equals(categoryId));
    }

    /** Slides to the category's stock list and selects the item, as clicks do. */
    private static void showAndSelectStock(String stockId) throws Exception {
        // The forward button slides the chooser to the selected category's stock list.
        pressNamed(FormSlidingListChooser.getForwardBtnName());
        select(() -> chooser().getServiceList(), e -> ((Stock) e).getId().equals(stockId));
    }

    private static void selectSupplier(String supplierId) throws Exception {
        select(StockJobsTest::supplierList, e -> ((Supplier) e).getId().equals(supplierId));
    }

    /**
     * Selects every matching row; the last match wins. No match leaves the selection as it was.
     */
    private static void select(Callable<JList<?>> list, Predicate<Object> match) throws Exception {
        onEdt(() -> {
            JList<?> shown = list.call();
            for (int i = 0; i < shown.getModel().getSize(); i++) {
                if (match.test(shown.getModel().getElementAt(i))) {
                    shown.setSelectedIndex(i);
                }
            }
            return null;
        });
        // An empty event-thread task lets events raised by the selection run before the caller
        // goes on.
        onEdt(() -> null);
    }

    private static void selectItem(JComboBox<?> combo, String shown) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Items are matched by their shown text, so the combo's toString must equal the name
            // passed.
            if (String.valueOf(combo.getItemAt(i)).equals(shown)) {
                combo.setSelectedIndex(i);
            }
        }
    }

    /** Edits one bulk-load cell through the editor the table registers for its column. */
    private static void edit(JTable table, int row, int col, Object value) throws Exception {
        onEdt(() -> {
            // editCellAt must start an editor, or the cell cannot be set this way.
            assertTrue(table.editCellAt(row, col));
            TableCellEditor cellEditor = table.getCellEditor();
            Component editor = table.getEditorComponent();
            // The value's type must fit the editor: a String for text, an Integer or BigDecimal
            // for numbers, and the shown text for a combo.
            if (editor instanceof FormTextInput) {
                ((FormTextInput) editor).setInputString((String) value);
            } else if (editor instanceof FormNumericInput && value instanceof Integer) {
                ((FormNumericInput) editor).setInput((Integer) value);
            } else if (editor instanceof FormNumericInput) {
                ((FormNumericInput) editor).setInput((BigDecimal) value);
            } else {
                selectItem((JComboBox<?>) editor, (String) value);
            }
            // stopCellEditing commits the editor's value into the table model; it is called only
            // while the table is still editing.
            if (table.isEditing()) {
                cellEditor.stopCellEditing();
            }
            return null;
        });
    }

    /** Opens bulk load and waits for its supplier list, whose loading resets the save button. */
    private static void openBulkLoad() throws Exception {
        press(text("stock.bulkLoadBtn"));
        BulkLoadStockPanel panel = input(BulkLoadStockPanel.class);
        // Supplier list loading resets the save button, so the test waits for more than one combo
        // item before going on.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> panel.supplierComboBox.getItemCount() > 1)));
    }

    /** Presses save on an empty form: a dialog lists the missing fields and is closed with OK. */
    private static void refusedOnSave(String saveLabel) throws Exception {
        // Armed before the save press that raises the refusal dialog.
        answerNextDialog(text("studiojey.ok"));
        press(saveLabel);
        // The refusal is done once the OK dialog is closed.
        assertTrue(TestHome.waitUntil(() -> dialogButton(text("studiojey.ok")) == null));
    }

    private static StockSlidingListChooser chooser() {
        // The first stock chooser in the frame.
        return first(frame, StockSlidingListChooser.class, c -> true);
    }

    private static JList<?> supplierList() {
        // The supplier list is told apart by its cell renderer.
        return first(frame, JList.class, l -> l.getCellRenderer() instanceof SupplierListCellRenderer);
    }

    private static <T extends Component> T input(Class<T> type) throws Exception {
        // Only a showing panel matches, so the form just opened is found.
        return onEdt(() -> first(frame, type, p -> p.isShowing()));
    }

    private static void pressNamed(String name) throws Exception {
        // Matches a button by its component name rather than its caption.
        pressWhere(name, b -> name.equals(b.getName()));
    }
}
