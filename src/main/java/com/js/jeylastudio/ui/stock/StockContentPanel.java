/*
 * Drives the right-hand content area of the stock and supplier screen as a small state machine. A
 * static screen code picks which layout setupNextScreen builds from a set of panels that are
 * created lazily and reused. Selection, key, mouse and button listeners on the category/stock
 * chooser and the supplier list move between screens. Where edits are unsaved they first go
 * through requestNewPanelLoad, which may defer the move to a confirmation dialog. Save buttons
 * validate the input panels and offer a transaction to the app queue; only an accepted offer
 * updates the list models and reloads the matching show screen.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.data.StockCategorySlidingListImp;
import com.js.jeylastudio.data.StockSlidingListImp;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.db.stock.DeleteStockCategorySw;
import com.js.jeylastudio.db.stock.DeleteStockSw;
import com.js.jeylastudio.db.stock.GetStockCategoryComboBoxDataSw;
import com.js.jeylastudio.db.supplier.DeleteSupplierSw;
import com.js.jeylastudio.db.supplier.GetStockSupplierComboBoxDataSw;
import com.js.jeylastudio.txnmsg.TxnEditStock;
import com.js.jeylastudio.txnmsg.TxnEditStockCategory;
import com.js.jeylastudio.txnmsg.TxnEditSupplier;
import com.js.jeylastudio.txnmsg.TxnNewStock;
import com.js.jeylastudio.txnmsg.TxnNewStockCategory;
import com.js.jeylastudio.txnmsg.TxnNewSupplier;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.GenericIntroductionPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.ReflectedLabel;
import com.js.jeylastudio.ui.WrapLayout;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsUtils;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * JPanel for all Stock & Supplier Screen JsServices.
 */
public class StockContentPanel extends JPanel {

    /**
     * Each control button gets one of these names, and the single shared
     * StandardButtonActionListener picks its action by switching on the name. Every value must
     * stay unique and equal to its case label there, or a click does nothing or runs the wrong
     * action.
     */
    private static final String BULK_LOAD_BTN_NAME = "bulkLoadBtn";
    private static final String BULK_SAVE_BTN_NAME = "BulkSaveBtn";
    private static final String STOCK_SEARCH_BTN_NAME = "StockSearchBtn";
    private static final String CANCEL_BTN_NAME = "cancelBtn";
    private static final String SAVE_EDIT_CATEGORY_BTN_NAME = "saveEditCategoryBtn";
    private static final String ADD_CATEGORY_BTN_NAME = "stockAddCategoryBtn";
    private static final String EDIT_CATEGORY_BTN_NAME = "stockEditCategoryBtn";
    private static final String DELETE_CATEGORY_BTN_NAME = "stockDeleteCategoryBtn";
    private static final String SAVE_NEW_CATEGORY_BTN_NAME = "stockSaveNewCategoryBtn";
    private static final String SAVE_EDIT_STOCK_BTN_NAME = "saveEditItemBtn";
    private static final String ADD_STOCK_BTN_NAME = "addStockBtn";
    private static final String EDIT_STOCK_BTN_NAME = "editStockBtn";
    private static final String DELETE_STOCK_BTN_NAME = "deleteStockBtn";
    private static final String SAVE_NEW_STOCK_BTN_NAME = "saveNewStockBtn";
    private static final String SAVE_EDIT_SUPPLIER_BTN_NAME = "saveEditSupplierBtn";
    private static final String ADD_SUPPLIER_BTN_NAME = "addSupplierBtn";
    private static final String EDIT_SUPPLIER_BTN_NAME = "editSupplierBtn";
    private static final String DELETE_SUPPLIER_BTN_NAME = "deleteSupplierBtn";
    private static final String SAVE_NEW_SUPPLIER_BTN_NAME = "saveNewSupplierBtn";

    //AppData
    private final Color CONTENT_BACKGROUND_COLOUR = Config.GENERIC_BACKGROUND_COLOUR;
    /**
     * Title labels use a font six points larger than the generic size, so a generic size of 14
     * gives 20-point panel titles.
     */
    private final int PANEL_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 6;
    /**
     * Width of the rigid gap that the category show screens put between the stock buttons and the
     * category buttons.
     */
    private final int BTN_PADDING1 = Unit.get(10);

    /**
     * Static, so every instance and every static caller reads and writes the same screen code;
     * setupNextScreen switches on it, and the listeners and requestNewPanelLoad branch on it.
     */
    private static short currentScreen = 0;
    /**
     * Static unsaved-changes flag shared by the whole screen. While it is true,
     * requestNewPanelLoad and requestNewModuleLoad return false and ask the user before anything
     * is replaced. Every input screen setup and every successful list update sets it back to
     * false.
     */
    private static boolean changedDataExists = false;
    /**
     * Becomes true only at the end of initFields. Before that, removeDisplayObjects must not run,
     * because it empties buttonsPanel and tabbedPane, which initFields creates.
     */
    private boolean initialised = false;
    /**
     * Category and stock indexes remembered from the last screen that was really loaded; -1 means
     * none. requestNewPanelLoad uses them to put the chooser's selection back when the user stays
     * on an edit screen.
     */
    private int lastCategoryIndex = -1;
    private int lastServiceIndex = -1;

//Content Panel Screens
    public static final short NO_CONFIGURATION = 0;
    public static final short NO_CATEGORY_SELECTION_SCREEN = 1;
    public static final short NO_SUPPLIER_SELECTION_SCREEN = 2;
    public static final short CATEGORY_SHOW_SCREEN = 3;
    public static final short CATEGORY_ADD_SCREEN = 4;
    public static final short CATEGORY_EDIT_SCREEN = 5;
    public static final short STOCK_SHOW_SCREEN = 6;
    public static final short STOCK_ADD_SCREEN = 7;
    public static final short STOCK_EDIT_SCREEN = 8;
    public static final short SUPPLIER_SHOW_SCREEN = 9;
    public static final short SUPPLIER_ADD_SCREEN = 10;
    public static final short SUPPLIER_EDIT_SCREEN = 11;
    public static final short BULK_LOAD_SCREEN = 12;
    public static final short STOCK_SEARCH_SCREEN = 13;

//Custom Listeners
    private StockSlidingListChooserActionListener stockSlidingListChooserActionListener = null;
    private StockSlidingListChooserSelectionListener stockSlidingListChooserSelectionListener = null;
    private StockSlidingListChooserKeyListener stockSlidingListChooserKeyListener = null;
    private StandardButtonActionListener standardButtonActionListener = null;
    private CategoryListDoubleClickMouseListener categoryListDoubleClickMouseListener = null;

    //Panel Data
    private BufferedImage categoryShowImageIcon = null;
    private BufferedImage itemShowImageIcon = null;
    private BufferedImage inputScreenImageIcon = null;

    /**
     * Category entry captured by setupCategoryShowScreen; the category edit screen, the
     * delete-category button and the save-edit-category button all read it, so a category show
     * screen has to come first.
     */
    private SlidingListChooserData element = null;
    /**
     * Supplier captured by setupSupplierShowScreen and reused by the supplier edit screen, delete,
     * save-edit and the edit-screen restore in requestNewPanelLoad.
     */
    private Supplier supplierElement = null;
    /**
     * Stock item captured by setupStockShowScreen. The edit screen, delete, save-edit (for the id)
     * and updateStockListAfterEdit (for the old category id) all depend on it.
     */
    private StockSlidingListImp stockElement = null;

    /**
     * Content panels are built on first use by their getters and then kept. Each screen change
     * only detaches them, so their fields and state live across screens until cleanUp.
     */
    private GenericIntroductionPanel introPanel = null;
    private StockNoSelectionPanel noSelectionPanel = null;
    private StockCategoryShowPanel categoryShowPanel = null;
    private StockCategoryInputPanel categoryInputPanel = null;
    private StockShowPanel stockShowPanel = null;
    private StockInputPanel stockInputPanel = null;
    private SupplierShowPanel supplierShowPanel = null;
    private SupplierInputPanel supplierInputPanel = null;
    private BulkLoadStockPanel bulkLoadPanel = null;
    private StockSearchPanel stockSearchPanel = null;

    /**
     * One tabbed pane and one buttons panel are shared by every screen. removeDisplayObjects
     * empties both, and each setup or display method refills them with its own single tab and
     * button set.
     */
    private JTabbedPane tabbedPane = null;
    private FormFieldPanel buttonsPanel = null;

    /**
     * Each scroll pane is created by its panel's getter, together with the panel. A setup method
     * must call that getter before adding the scroll field, or it would add null.
     */
    private JScrollPane stockSearchPanelScroll = null;
    private JScrollPane categoryShowPanelScroll = null;
    private JScrollPane categoryInputPanelScroll = null;
    private JScrollPane stockShowPanelScroll = null;
    private JScrollPane stockInputPanelScroll = null;
    private JScrollPane supplierShowPanelScroll = null;
    private JScrollPane supplierInputPanelScroll = null;
    private JScrollPane bulkLoadPanelScroll = null;

    /**
     * All buttons are built once in buildButtonsPanel and re-added to buttonsPanel per screen, so
     * enabled state set on one screen stays with the button until code changes it again.
     */
    private FormButton bulkLoadBtn = null;
    private FormButton bulkSaveBtn = null;
    private FormButton stockSearchBtn = null;
    private FormButton cancelBtn = null;
    private FormButton addNewCategoryBtn = null;
    private FormButton editCategoryBtn = null;
    private FormButton deleteCategoryBtn = null;
    private FormButton saveNewCategoryBtn = null;
    private FormButton saveEditCategoryBtn = null;
    private FormButton addNewStockBtn = null;
    private FormButton editStockBtn = null;
    private FormButton deleteStockBtn = null;
    private FormButton saveNewStockBtn = null;
    private FormButton saveEditStockBtn = null;
    private FormButton addNewSupplierBtn = null;
    private FormButton editSupplierBtn = null;
    private FormButton deleteSupplierBtn = null;
    private FormButton saveNewSupplierBtn = null;
    private FormButton saveEditSupplierBtn = null;

    /**
     * Three reusable title labels: the category label for show and no-selection screens, the pre
     * label for stock show, and the input label for add, edit, search, bulk and empty-stock
     * screens.
     */
    private ReflectedLabel categoryPanelTitleLabel = null;
    private ReflectedLabel prePanelTitleLabel = null;
    private ReflectedLabel inputPanelTitleLabel = null;

    /**
     * Chooser and supplier list are supplied by the owner. This panel adds listeners to the
     * chooser's lists and drives their selection, which in turn fires those listeners back into
     * this class.
     */
    private StockSlidingListChooser stockSlidingListChooser = null;
    private javax.swing.JList supplierList = null;
    private HelpPane stockHelpGlassPanel = null;

    /**
     * Creates new form StockContentPanel
     *
     * @param stockSlidingListChooser The SlidingListChooser to service the
     * screen
     * @param supplierList The JList for suppliers
     * @param stockHelpGlassPanel The GlassPane used to dispay help images
     */
    public StockContentPanel(StockSlidingListChooser stockSlidingListChooser, javax.swing.JList supplierList, HelpPane stockHelpGlassPanel) {
        // The chooser, supplier list and help pane must be non-null. initFields registers
        // listeners on the chooser, and closeHelpPane, which runs on every screen change, calls
        // the help pane.
        this.stockSlidingListChooser = stockSlidingListChooser;
        this.supplierList = supplierList;
        this.stockHelpGlassPanel = stockHelpGlassPanel;
        setLayout(new BorderLayout());
        setOpaque(false);
        setBackground(CONTENT_BACKGROUND_COLOUR);

        // initFields must run before the first setupNextScreen, which needs the buttons panel,
        // tabbed pane and intro panel. The constructor then starts on the introduction screen.
        initFields();
        setCurrentScreen(NO_CONFIGURATION);
        setupNextScreen();
    }

    /**
     * Set the current screen displayed
     *
     * @param screen A final constants for required screen
     */
    public static void setCurrentScreen(short screen) {
        // No range check: a code outside the screen constants is stored as given, and
        // setupNextScreen then only logs it in its default branch, leaving the panel empty.
        currentScreen = screen;
    }

    /**
     * Returns the shared static screen code widened to int.
     */
    public static int getCurerntScreen() {
        return currentScreen;
    }

    /**
     * Display the next required screen based on the value of currentScreen
     */
    public final void setupNextScreen() {
        // Tearing down in three steps: detach tabs and buttons and empty combos and tables, remove
        // the panel's own north/center/south children, then hide help. Each setup method below can
        // then add its pieces without duplicates.
        if (initialised) {
            removeDisplayObjects();
        }
        removeAll();
        closeHelpPane();

        // Screens that open an empty form first clear the chooser or list selection. A later
        // selection is then always a real change that fires the selection listener, and no old
        // item appears selected beside a new-item form.
        switch (currentScreen) {
            case NO_CONFIGURATION:
                //1st time load
                stockSlidingListChooser.resetDisplay();
                supplierList.clearSelection();
                setupIntroScreen();
                repaint();
                break;
            case NO_CATEGORY_SELECTION_SCREEN:
                stockSlidingListChooser.resetDisplay();
                setupStockNoSelectionScreen();
                repaint();
                break;
            case NO_SUPPLIER_SELECTION_SCREEN:
                supplierList.clearSelection();
                setupSupplierNoSelectionScreen();
                repaint();
                break;
            case CATEGORY_SHOW_SCREEN:
                setupCategoryShowScreen();
                repaint();
                break;
            case CATEGORY_ADD_SCREEN:
                stockSlidingListChooser.clearShowingListSelection();
                setupCategoryAddScreen();
                repaint();
                break;
            case CATEGORY_EDIT_SCREEN:
                setupCategoryEditScreen();
                repaint();
                break;
            case STOCK_SHOW_SCREEN:
                // Stock show is split in two: setupStockShowScreen fills data and title text, and
                // displayStockShowScreen attaches the components. The listeners call them
                // separately when only one half is needed.
                setupStockShowScreen();
                displayStockShowScreen();
                repaint();
                break;
            case STOCK_ADD_SCREEN:
                // The chooser is switched to its stock list before the selection is cleared, so
                // clearShowingListSelection acts on the stock list rather than the category list.
                stockSlidingListChooser.showServiceList();
                stockSlidingListChooser.clearShowingListSelection();
                setupStockAddScreen();
                repaint();
                break;
            case STOCK_EDIT_SCREEN:
                setupStockEditScreen();
                repaint();
                break;
            case SUPPLIER_SHOW_SCREEN:
                setupSupplierShowScreen();
                repaint();
                break;
            case SUPPLIER_ADD_SCREEN:
                supplierList.clearSelection();
                setupSupplierAddScreen();
                repaint();
                break;
            case SUPPLIER_EDIT_SCREEN:
                setupSupplierEditScreen();
                repaint();
                break;
            case BULK_LOAD_SCREEN:
                stockSlidingListChooser.showServiceList();
                stockSlidingListChooser.clearShowingListSelection();
                setupBulkLoadScreen();
                repaint();
                break;
            case STOCK_SEARCH_SCREEN:
                setupStockSearchScreen();
                repaint();
                break;
            default:
                // An unknown code adds nothing, so after validate the panel stays empty.
                JeylaStudio.getLogger().severe("Invalid Stock & Supplier screen switch statement");
                break;
        }

        // validate lays out the components added for the new screen; repaint alone would not size
        // them.
        validate();
    }

    /**
     * Sets the stockHelpGlassPane visibility to false
     */
    private void closeHelpPane() {
        // Runs on every screen change so a help overlay opened for one form does not stay over the
        // next screen.
        if (stockHelpGlassPanel.isVisible()) {
            stockHelpGlassPanel.setVisible(false);
        }
    }

    public static boolean getChangedDataExists() {
        // Static accessors let other screen classes read and set the shared unsaved-changes flag.
        return changedDataExists;
    }

    public static void setChangedDataExists(boolean changed) {
        changedDataExists = changed;
    }

    /**
     * Save the current category and service selection indexes
     */
    public void saveLastIndexes() {
        // Lets callers record the chooser's current indexes as the ones requestNewPanelLoad
        // restores when the user chooses to stay.
        lastCategoryIndex = stockSlidingListChooser.getSelectedCategoryIndex();
        lastServiceIndex = stockSlidingListChooser.getSelectedServiceIndex();
    }

    /**
     * Load a new module if there are no unsaved changes or prompt the user if
     * there are changes to save
     *
     * @param screenId Numeric value of the screen to load
     * @return true if the new screen load was possible
     */
    public boolean requestNewModuleLoad(short screenId) {
        // Without unsaved changes it returns true and the caller switches module itself. With
        // changes it schedules a confirmation dialog and returns false at once; the module load
        // then happens later, inside that dialog code, only when the second button is pressed,
        // with the flag cleared first.
        if (changedDataExists) {
            try {
                // invokeLater only queues the dialog code, so this method returns before the
                // dialog appears. The catch covers only the queuing call, because the dialog code
                // runs later on the event thread outside this try.
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    // Button order matters: the result is read with btn2Pressed, so the second
                    // resource string labels the button that discards changes and proceeds.
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                            JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), ImageLoader.getIcon("questionIcon.svg"),
                            btns, true, false);
                    // The glass-pane shading is shown before the dialog and hidden after
                    // setVisible returns, and the button result is read at that point.
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    // Only the second button clears changedDataExists and loads the requested
                    // module; any other close leaves the flag and the current screen as they were.
                    if (dialog.btn2Pressed()) {
                        changedDataExists = false;
                        JeylaStudio.getMainFrame().loadModule(screenId);
                    }
                });
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            // A false return tells the caller not to switch now; the switch, if any, happens later
            // in the queued dialog code.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Load a new panel if there are no unsaved changes or prompt the user if
     * there are changes to save
     *
     * @param screenId Numeric value of the screen to load
     * @return true if the new screen load was possible
     */
    public boolean requestNewPanelLoad(short screenId) {
        // Same pattern for moving between screens of this panel. A true return means the caller
        // builds the target screen. A false return means the dialog code decides later, and it
        // either restores the chooser selection to match the unchanged screen or loads screenId
        // itself.
        if (changedDataExists) {
            try {
                // By the time the dialog runs, the user's click has already changed the list
                // selection. The branches below either undo that change or accept it.
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                            JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), ImageLoader.getIcon("questionIcon.svg"),
                            btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    // The user stays: each case puts the selection back to what the current edit
                    // or add screen was showing. The skip flag is set before any selection change
                    // that will really fire, so the selection listener ignores that one event
                    // instead of loading a screen again.
                    if (!dialog.btn2Pressed()) {
                        switch (currentScreen) {
                            // An add screen had no selection, so the category list is shown again
                            // and emptied.
                            case CATEGORY_ADD_SCREEN:
                                stockSlidingListChooser.showCategoryList();
                                stockSlidingListChooser.clearCategoryListSelection();
                                break;
                            case CATEGORY_EDIT_SCREEN:
                                stockSlidingListChooser.showCategoryList();
                                // The skip flag is set only when the index will differ, because
                                // setting the same index fires no event and the flag would
                                // otherwise swallow the user's next real selection.
                                if (lastCategoryIndex != stockSlidingListChooser.getSelectedCategoryIndex()) {
                                    StockPanel.setSkipIndexChange(true);
                                }
                                stockSlidingListChooser.setSelectedCategoryIndex(lastCategoryIndex);
                                // The stock index is put back only when it is above 0.
                                if (lastServiceIndex > 0) {
                                    stockSlidingListChooser.setSelectedServiceIndex(lastServiceIndex);
                                }
                                break;
                            case STOCK_ADD_SCREEN:
                                // Stock add and bulk load screens started with no stock selected,
                                // so the service list is cleared again.
                                stockSlidingListChooser.showServiceList();
                                stockSlidingListChooser.clearServiceListSelection();
                                break;
                            case STOCK_EDIT_SCREEN:
                                stockSlidingListChooser.showServiceList();
                                // The stock being edited is reselected through its remembered
                                // index, with the skip flag guarding the event this fires.
                                if (stockSlidingListChooser.getSelectedServiceIndex() != lastServiceIndex) {
                                    StockPanel.setSkipIndexChange(true);
                                    stockSlidingListChooser.setSelectedServiceIndex(lastServiceIndex);
                                }
                                break;
                            case SUPPLIER_ADD_SCREEN:
                                supplierList.clearSelection();
                                break;
                            case SUPPLIER_EDIT_SCREEN:
                                // The supplier being edited is found again with indexOf, which
                                // compares by equals, and is reselected so the edit screen stays.
                                // The skip flag is set only when the index will really change.
                                int index = ((DefaultListModel) supplierList.getModel()).indexOf(supplierElement);
                                if (index != supplierList.getSelectedIndex()) {
                                    StockPanel.setSkipIndexChange(true);
                                }
                                supplierList.setSelectedIndex(index);
                                break;
                            case BULK_LOAD_SCREEN:
                                stockSlidingListChooser.showServiceList();
                                stockSlidingListChooser.clearServiceListSelection();
                                break;
                        }
                    } else {
                        //Make sure the service list is not empty before clearing the data
                        if (currentScreen == STOCK_ADD_SCREEN || currentScreen == BULK_LOAD_SCREEN) {
                            // With no stock selected and stock present, the first item is selected
                            // quietly under the skip flag and recorded as the last index. Example:
                            // with three stock items the selection becomes index 0 and
                            // lastServiceIndex 0.
                            if (stockSlidingListChooser.getSelectedServiceIndex() == -1) {
                                if (stockSlidingListChooser.getServiceModelSize() > 0) {
                                    StockPanel.setSkipIndexChange(true);
                                    stockSlidingListChooser.setSelectedServiceIndex(0);
                                    lastServiceIndex = 0;
                                } else if (screenId == STOCK_SHOW_SCREEN) {
                                    setCurrentScreen(STOCK_SHOW_SCREEN);
                                    if (initialised) {
                                        removeDisplayObjects();
                                    }
                                    removeAll();
                                    closeHelpPane();
                                    changedDataExists = false;
                                    lastServiceIndex = -1;
                                    displayEmptyStockScreen();
                                    return;
                                }
                            } else {
                                lastServiceIndex = stockSlidingListChooser.getSelectedServiceIndex();
                            }
                        }
                        // Changes are discarded: the current category index is recorded, the flag
                        // is cleared, and the requested screen is built here, because the caller
                        // got false and will not do it.
                        lastCategoryIndex = stockSlidingListChooser.getSelectedCategoryIndex();
                        changedDataExists = false;
                        setCurrentScreen(screenId);
                        setupNextScreen();
                    }
                });
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            // False always goes back to the caller on this path, even when the user later chooses
            // to proceed.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Initialise all components and variables in the screen only once
     */
    private void initFields() {
        // Runs once from the constructor. It builds the intro panel, tabbed pane, title labels and
        // buttons, and wires the shared listener instances into the chooser.
        JeylaStudio.getLogger().info("Initialising Stock & Supplier screen variables.");

        // The three intro paragraphs are resource patterns filled by MessageFormat with the screen
        // name, the stock or supplier button label, and JsUtils.getLayoutWord().
        String[] textParagraphs = {
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.introduction.para1"), JeylaStudio.getResourceBundle().getString("studiojey.screen.stock")),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.introduction.para2"), JeylaStudio.getResourceBundle().getString("stock.controlBtn.stock"), JsUtils.getLayoutWord()),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.introduction.para3"), JeylaStudio.getResourceBundle().getString("stock.controlBtn.supplier"), JsUtils.getLayoutWord())
        };

        introPanel = new GenericIntroductionPanel(JeylaStudio.getResourceBundle().getString("studiojey.screen.stock"), textParagraphs);
        introPanel.setOpaque(true);
        introPanel.setFocusable(false);
        introPanel.setBackground(CONTENT_BACKGROUND_COLOUR);

        tabbedPane = new JTabbedPane();
        tabbedPane.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
        // The same selection and key listener instances go on both the category and stock lists.
        // Each handler tells the lists apart by component name, so both lists must carry the names
        // that StockSlidingListChooser reports.
        stockSlidingListChooser.setCategoryListSelectionListener(getStockSlidingListChooserSelectionListener());
        stockSlidingListChooser.setServiceListSelectionListener(getStockSlidingListChooserSelectionListener());
        stockSlidingListChooser.setCategoryListKeyListener(getStockSlidingListChooserKeyListener());
        stockSlidingListChooser.setServiceListKeyListener(getStockSlidingListChooserKeyListener());
        stockSlidingListChooser.setCategoryBackBtnActionListener(getStockSlidingListChooserActionListener());
        stockSlidingListChooser.setServiceFowardBtnActionListener(getStockSlidingListChooserActionListener());
        stockSlidingListChooser.setCategoryListMouseListener(getCategoryListDoubleClickMouseListener());

        // The three title labels share font and border, differing only in which screens use them.
        categoryPanelTitleLabel = new ReflectedLabel(new Font("SansSerif", Font.BOLD, PANEL_TITLE_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
        categoryPanelTitleLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));
        prePanelTitleLabel = new ReflectedLabel(new Font("SansSerif", Font.BOLD, PANEL_TITLE_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
        prePanelTitleLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));
        inputPanelTitleLabel = new ReflectedLabel(new Font("SansSerif", Font.BOLD, PANEL_TITLE_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
        inputPanelTitleLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));

        // Buttons are created before initialised is set true, so removeDisplayObjects can never
        // find buttonsPanel null.
        buildButtonsPanel();

        initialised = true;
    }

    /**
     * Add JsServices only for introduction screen to content panel
     */
    private void setupIntroScreen() {
        JeylaStudio.getLogger().info("Setting up Stock & Supplier Introduction screen");
        // Only the center region is filled; the intro screen has no title label and no buttons.
        add(introPanel, BorderLayout.CENTER);
    }

    /**
     * Add JsServices only for no category selection screen to content panel
     */
    private void setupStockNoSelectionScreen() {
        JeylaStudio.getLogger().info("Setting up Stock - No Selection - screen");
        // The same title text is used for the label and the tab.
        categoryPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("stock.subjectLabel.Stock"));
        add(categoryPanelTitleLabel, BorderLayout.NORTH);

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.subjectLabel.Stock"), getNoSelectionPanel());
        add(tabbedPane, BorderLayout.CENTER);

        // With no category chosen, only search and add-category are offered, because the other
        // actions need a selected category.
        buttonsPanel.add(stockSearchBtn);
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
    }

    /**
     * Add JsServices only for stock search screen to content panel
     */
    private void setupStockSearchScreen() {
        JeylaStudio.getLogger().info("Setting up stock search screen");
        // The search screen clears and refreshes its table on every entry, so results from an
        // earlier visit are not shown.
        inputPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("stock.searchStockBtn"));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        // The getter is called before stockSearchPanelScroll is used, which guarantees the scroll
        // pane exists.
        getStockSearchPanel().clearSearchTextField();
        getStockSearchPanel().refreshTableContent();
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.searchStockTabTitle"), stockSearchPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        buttonsPanel.add(cancelBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        getStockSearchPanel().setFocusToSearchTextField();

        // Entering the screen starts with no unsaved changes.
        changedDataExists = false;
    }

    /**
     * Add JsServices only for category show screen to content panel
     */
    private void setupCategoryShowScreen() {
        JeylaStudio.getLogger().info("Setting up Category Show - screen");
        // Requires a selected category; the selected value is stored in element for the edit,
        // delete and save-edit actions.
        element = stockSlidingListChooser.getSelectedCategoryValue();
        // The category held in element is cast to StockCategorySlidingListImp to reach its long
        // name, which forms the title and heading.
        categoryPanelTitleLabel.setText(((StockCategorySlidingListImp) element.getCategory()).getLongName());
        add(categoryPanelTitleLabel, BorderLayout.NORTH);

        getCategoryShowPanel().categoryShowHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.categoryHeading")
                + " : " + ((StockCategorySlidingListImp) element.getCategory()).getLongName());
        getCategoryShowPanel().populateFields((StockCategorySlidingListImp) element.getCategory());

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.categoryTabTitle"), categoryShowPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        // The rigid area splits stock actions (bulk load, add stock) from category actions
        // (delete, edit, add); WrapLayout keeps this order, aligned to the trailing edge.
        buttonsPanel.add(bulkLoadBtn);
        buttonsPanel.add(addNewStockBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(BTN_PADDING1, 0)));
        buttonsPanel.add(deleteCategoryBtn);
        buttonsPanel.add(editCategoryBtn);
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
    }

    /**
     * Add JsServices only for category show screen to content panel
     */
    private void displayCategoryShowScreen() {
        JeylaStudio.getLogger().info("Displaying category show screen");
        // Re-attaches the category show screen without setting label text or repopulating the
        // panel. It shows whatever setupCategoryShowScreen last put there and is used when
        // returning from the stock list to the same category.
        add(categoryPanelTitleLabel, BorderLayout.NORTH);
        categoryPanelTitleLabel.repaint();

        // The result is not used; the call makes sure categoryShowPanelScroll exists before it is
        // added as a tab.
        getCategoryShowPanel();
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.categoryTabTitle"), categoryShowPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.repaint();

        buttonsPanel.add(bulkLoadBtn);
        buttonsPanel.add(addNewStockBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(BTN_PADDING1, 0)));
        buttonsPanel.add(deleteCategoryBtn);
        buttonsPanel.add(editCategoryBtn);
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        buttonsPanel.repaint();
    }

    /**
     * Add JsServices only for category add screen to content panel
     */
    private void setupCategoryAddScreen() {
        JeylaStudio.getLogger().info("Setting up Category Add - screen");
        // The add screen clears the form and has the panel assign a new category id before focus
        // goes to the short-name field.
        inputPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("stock.addNewCategoryBtn"));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        getCategoryInputPanel().categoryInputHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.categoryAddNewHeading"));
        getCategoryInputPanel().clearAllFields();
        // The new id is set after clearAllFields, so the clear does not wipe it.
        getCategoryInputPanel().setNewCategoryId();

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.categoryTabTitle"), categoryInputPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Focus is requested after the form is in the tabbed pane, because requestFocusInWindow
        // needs a displayable component.
        getCategoryInputPanel().categoryShortNameText.requestFocusInWindow();
        changedDataExists = false;
    }

    /**
     * Add JsServices only for category edit screen to content panel
     */
    private void setupCategoryEditScreen() {
        JeylaStudio.getLogger().info("Setting up Category Edit - screen");
        // The edit title is the panelEditTitle pattern filled with the category's list value from
        // element, so element must come from an earlier category show screen.
        inputPanelTitleLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.panelEditTitle"), element.getCategory().getListValue()));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        getCategoryInputPanel().categoryInputHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.categoryEditNewHeading"));
        getCategoryInputPanel().populateAllFields((StockCategorySlidingListImp) element.getCategory());

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.categoryTabTitle"), categoryInputPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        // Apply stays disabled on entry. The input panel received this same button in its
        // constructor, and the button is re-added to the bar on every edit entry.
        saveEditCategoryBtn.setEnabled(false);
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveEditCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        getCategoryInputPanel().categoryShortNameText.requestFocusInWindow();
        changedDataExists = false;
    }

    /**
     * Add JsServices only for stock show screen to content panel
     */
    private void setupStockShowScreen() {
        JeylaStudio.getLogger().info("Setting up Stock - Show - screen");
        // The stock shown is the chooser's selected stock value, cast to StockSlidingListImp; it
        // becomes stockElement for later edit, delete and save actions.
        stockElement = (StockSlidingListImp) stockSlidingListChooser.getSelectedServiceValue();
        if (itemShowImageIcon != null) {
            itemShowImageIcon.flush();
            itemShowImageIcon = null;
        }
        // The category name comes from the chooser's last category index, not its current
        // selection, so the title matches the category whose stock list is showing. For example,
        // "Paints :: Blue Gloss 1L" for a category listed as Paints.
        prePanelTitleLabel.setText(stockSlidingListChooser.getSelectedCategoryValue(stockSlidingListChooser.getLastCategoryIndex()).getCategory().getListValue() + " :: "
                + stockElement.getLongName());

        getStockShowPanel().stockShowHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.stockHeading")
                + " : " + stockElement.getLongName());
        // Only data is set here; nothing is added to the panel. The selection listener relies on
        // this to refresh the visible stock details without rebuilding the layout.
        getStockShowPanel().populateFields(stockElement, stockSlidingListChooser.getSelectedCategoryValue(stockSlidingListChooser.getLastCategoryIndex()).getCategory().getListValue());
    }

    /**
     * Add JScrervices only for stock show screen to content panel
     */
    private void displayStockShowScreen() {
        JeylaStudio.getLogger().info("Displaying Stock - show - screen");
        // Attaches the pre-filled title and stock panel; setupStockShowScreen must have run at
        // least once for their content.
        add(prePanelTitleLabel, BorderLayout.NORTH);
        prePanelTitleLabel.repaint();

        // The result is not used; the call makes sure stockShowPanelScroll exists before the tab
        // is added.
        getStockShowPanel();
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.stockTabTitle"), stockShowPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.repaint();

        buttonsPanel.add(bulkLoadBtn);
        buttonsPanel.add(deleteStockBtn);
        buttonsPanel.add(editStockBtn);
        buttonsPanel.add(addNewStockBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();
    }

    /**
     * Add JsServices only for stock show screen with empty stock list to
     * content panel
     */
    private void displayEmptyStockScreen() {
        JeylaStudio.getLogger().info("Displaying Empty Stock screen");

        // The title is the category name followed by " :: " with no stock name, because there is
        // no stock to name.
        inputPanelTitleLabel.setText(stockSlidingListChooser.getSelectedCategoryValue(stockSlidingListChooser.getLastCategoryIndex()).getCategory().getListValue() + " :: ");
        add(inputPanelTitleLabel, BorderLayout.NORTH);
        inputPanelTitleLabel.repaint();

        // The no-selection panel doubles as the body of an empty stock list; only bulk load and
        // add stock are offered, since edit and delete need an item.
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.stockTabTitle"), getNoSelectionPanel());
        getNoSelectionPanel().repaint();
        add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.repaint();

        buttonsPanel.add(bulkLoadBtn);
        buttonsPanel.add(addNewStockBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();
    }

    /**
     * Add JsServices only for stock add screen to content panel
     */
    private void setupStockAddScreen() {
        JeylaStudio.getLogger().info("Setting up Stock - Add - screen");
        // The title is the name of the category the new stock will join.
        inputPanelTitleLabel.setText(stockSlidingListChooser.getSelectedCategoryValue(stockSlidingListChooser.getLastCategoryIndex()).getCategory().getListValue());
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        getStockInputPanel().stockInputHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.stockAddNewHeading"));
        getStockInputPanel().clearAllFields();
        getStockInputPanel().setNewStockId();
        // The category retriever receives the current category's id and the edit-apply button
        // along with the combo box; both retrievers fill combo boxes that removeDisplayObjects
        // emptied on the way in.
        GetStockCategoryComboBoxDataSw stockCategoryRetriever = new GetStockCategoryComboBoxDataSw(getStockInputPanel().stockCategoryComboBox, ((StockCategory) stockSlidingListChooser.getSelectedCategoryValue(stockSlidingListChooser.getLastCategoryIndex()).getCategory()).getCategoryId(), saveEditStockBtn);
        stockCategoryRetriever.execute();
        // The category combo is locked, because the save-new handler takes the category id from
        // the chooser, not from this combo.
        getStockInputPanel().stockCategoryComboBox.setEnabled(false);
        // The supplier retriever is given an empty string where the category retriever took an id.
        GetStockSupplierComboBoxDataSw stockSupplierRetriever = new GetStockSupplierComboBoxDataSw(getStockInputPanel().supplierComboBox, "", saveEditStockBtn);
        stockSupplierRetriever.execute();

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.stockTabTitle"), stockInputPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveNewStockBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        getStockInputPanel().stockCodeText.requestFocusInWindow();
        changedDataExists = false;
    }

    /**
     * Add JsServices only for stock edit screen to content panel
     */
    private void setupStockEditScreen() {
        JeylaStudio.getLogger().info("Setting up Stock - Edit - screen");
        // The edit title uses the stock's list value from stockElement.
        inputPanelTitleLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.panelEditTitle"), stockElement.getListValue()));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        getStockInputPanel().stockInputHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.stockEditNewHeading"));
        // Unlike add, the category combo is enabled. The save-edit handler reads the category from
        // it, and a different choice moves the stock to that category in updateStockListAfterEdit.
        getStockInputPanel().stockCategoryComboBox.setEnabled(true);
        getStockInputPanel().populateAllFields(stockElement);

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.stockTabTitle"), stockInputPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        // Apply starts disabled, as on the category edit screen.
        saveEditStockBtn.setEnabled(false);
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveEditStockBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        getStockInputPanel().stockCategoryComboBox.requestFocusInWindow();
        changedDataExists = false;
    }

    /**
     * Add JsServices only for supplier no selection screen to content panel
     */
    private void setupSupplierNoSelectionScreen() {
        JeylaStudio.getLogger().info("Setting up Supplier - No Selection - screen");
        // Same layout as the stock no-selection screen but with supplier wording and only the
        // add-supplier button.
        categoryPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("stock.subjectLabel.Supplier"));
        add(categoryPanelTitleLabel, BorderLayout.NORTH);

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.subjectLabel.Supplier"), getNoSelectionPanel());
        add(tabbedPane, BorderLayout.CENTER);

        buttonsPanel.add(addNewSupplierBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
    }

    /**
     * Add JsServices only for supplier show screen to content panel
     */
    private void setupSupplierShowScreen() {
        JeylaStudio.getLogger().info("Setting up Supplier - Show - screen");
        // Requires a selected supplier: the model element at the selected index is cast to
        // Supplier and kept in supplierElement for edit, delete and save.
        supplierElement = (Supplier) supplierList.getModel().getElementAt(supplierList.getSelectedIndex());
        categoryPanelTitleLabel.setText(supplierElement.getName());
        add(categoryPanelTitleLabel, BorderLayout.NORTH);

        getSupplierShowPanel().supplierShowHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.supplierHeading")
                + " : " + supplierElement.getName());
        getSupplierShowPanel().populateFields(supplierElement);

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.supplierTabTitle"), supplierShowPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        // Buttons are added in this order, so delete, edit and add appear left to right at the
        // trailing edge.
        buttonsPanel.add(deleteSupplierBtn);
        buttonsPanel.add(editSupplierBtn);
        buttonsPanel.add(addNewSupplierBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
    }

    /**
     * Add JsServices only for supplier add screen to content panel
     */
    private void setupSupplierAddScreen() {
        JeylaStudio.getLogger().info("Setting up Supplier - Add - screen");
        // A fresh form gets a new supplier id after clearing, as the category and stock add
        // screens do.
        inputPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("stock.addNewSupplierBtn"));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        getSupplierInputPanel().supplierInputHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.supplierAddNewHeading"));
        getSupplierInputPanel().clearAllFields();
        getSupplierInputPanel().setNewSupplierId();

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.supplierTabTitle"), supplierInputPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveNewSupplierBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        getSupplierInputPanel().supplierNameText.requestFocusInWindow();
        changedDataExists = false;
    }

    /**
     * Add JsServices only for supplier edit screen to content panel
     */
    private void setupSupplierEditScreen() {
        JeylaStudio.getLogger().info("Setting up Supplier - Edit - screen");
        // Editing uses supplierElement captured by the last supplier show screen, both for the
        // title and to fill the form.
        inputPanelTitleLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.panelEditTitle"), supplierElement.getName()));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        getSupplierInputPanel().supplierInputHeadingLabel.setText(JeylaStudio.getResourceBundle().getString("stock.supplierEditNewHeading"));
        getSupplierInputPanel().populateFields(supplierElement);

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.supplierTabTitle"), supplierInputPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        saveEditSupplierBtn.setEnabled(false);
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveEditSupplierBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        getSupplierInputPanel().supplierNameText.requestFocusInWindow();
        changedDataExists = false;
    }

    /**
     * Add JsServices only for bulk load stock screen to content panel
     */
    private void setupBulkLoadScreen() {
        JeylaStudio.getLogger().info("Setting up Bulk Load - screen");
        // The title is "<category> :: <bulk load label>", using the chooser's last category index
        // like the other stock screens.
        inputPanelTitleLabel.setText(stockSlidingListChooser.getSelectedCategoryValue(stockSlidingListChooser.getLastCategoryIndex()).getCategory().getListValue()
                + " :: " + JeylaStudio.getResourceBundle().getString("stock.bulkLoadBtn"));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        // Only suppliers are fetched for bulk load; the bulk save button is handed to the
        // retriever along with the combo.
        GetStockSupplierComboBoxDataSw stockSupplierRetriever = new GetStockSupplierComboBoxDataSw(getBulkLoadPanel().supplierComboBox, "", bulkSaveBtn);
        stockSupplierRetriever.execute();

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("stock.bulkLoadTabTitle"), bulkLoadPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);

        buttonsPanel.add(cancelBtn);
        // Bulk save is disabled each time the screen opens; the bulk panel was given the same
        // button when it was created.
        bulkSaveBtn.setEnabled(false);
        buttonsPanel.add(bulkSaveBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        changedDataExists = false;
    }

    /**
     * Create all buttons on bottom panel
     */
    private void buildButtonsPanel() {
        // WrapLayout with TRAILING alignment keeps buttons at the right edge and wraps them to a
        // new row when the panel is too narrow.
        buttonsPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));

        // Every button follows the same three steps: a resource-bundle label, a name constant, and
        // the one shared action listener that dispatches on that name.
        stockSearchBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.searchStockBtn"));
        stockSearchBtn.setName(STOCK_SEARCH_BTN_NAME);
        stockSearchBtn.addActionListener(getStandardButtonActionListener());

        addNewCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.addNewCategoryBtn"));
        addNewCategoryBtn.setName(ADD_CATEGORY_BTN_NAME);
        addNewCategoryBtn.addActionListener(getStandardButtonActionListener());

        addNewStockBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.addNewStockBtn"));
        addNewStockBtn.setName(ADD_STOCK_BTN_NAME);
        addNewStockBtn.addActionListener(getStandardButtonActionListener());

        addNewSupplierBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.addNewSupplierBtn"));
        addNewSupplierBtn.setName(ADD_SUPPLIER_BTN_NAME);
        addNewSupplierBtn.addActionListener(getStandardButtonActionListener());

        editCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.editCategoryBtn"));
        editCategoryBtn.setName(EDIT_CATEGORY_BTN_NAME);
        editCategoryBtn.addActionListener(getStandardButtonActionListener());

        editStockBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.editStockBtn"));
        editStockBtn.setName(EDIT_STOCK_BTN_NAME);
        editStockBtn.addActionListener(getStandardButtonActionListener());

        editSupplierBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.editSupplierBtn"));
        editSupplierBtn.setName(EDIT_SUPPLIER_BTN_NAME);
        editSupplierBtn.addActionListener(getStandardButtonActionListener());

        deleteCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.deleteCategoryBtn"));
        deleteCategoryBtn.setName(DELETE_CATEGORY_BTN_NAME);
        deleteCategoryBtn.addActionListener(getStandardButtonActionListener());

        deleteStockBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.deleteStockBtn"));
        deleteStockBtn.setName(DELETE_STOCK_BTN_NAME);
        deleteStockBtn.addActionListener(getStandardButtonActionListener());

        deleteSupplierBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.deleteSupplierBtn"));
        deleteSupplierBtn.setName(DELETE_SUPPLIER_BTN_NAME);
        deleteSupplierBtn.addActionListener(getStandardButtonActionListener());

        saveNewCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.saveNewCategoryBtn"));
        saveNewCategoryBtn.setName(SAVE_NEW_CATEGORY_BTN_NAME);
        saveNewCategoryBtn.addActionListener(getStandardButtonActionListener());

        saveNewStockBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.saveNewStockBtn"));
        saveNewStockBtn.setName(SAVE_NEW_STOCK_BTN_NAME);
        saveNewStockBtn.addActionListener(getStandardButtonActionListener());

        saveNewSupplierBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.saveNewSupplierBtn"));
        saveNewSupplierBtn.setName(SAVE_NEW_SUPPLIER_BTN_NAME);
        saveNewSupplierBtn.addActionListener(getStandardButtonActionListener());

        saveEditCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.applyChangesBtn"));
        saveEditCategoryBtn.setName(SAVE_EDIT_CATEGORY_BTN_NAME);
        saveEditCategoryBtn.addActionListener(getStandardButtonActionListener());

        saveEditStockBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.applyChangesBtn"));
        saveEditStockBtn.setName(SAVE_EDIT_STOCK_BTN_NAME);
        saveEditStockBtn.addActionListener(getStandardButtonActionListener());

        saveEditSupplierBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.applyChangesBtn"));
        saveEditSupplierBtn.setName(SAVE_EDIT_SUPPLIER_BTN_NAME);
        saveEditSupplierBtn.addActionListener(getStandardButtonActionListener());

        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.cancel"));
        cancelBtn.setName(CANCEL_BTN_NAME);
        cancelBtn.addActionListener(getStandardButtonActionListener());

        bulkLoadBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.bulkLoadBtn"));
        bulkLoadBtn.setName(BULK_LOAD_BTN_NAME);
        bulkLoadBtn.addActionListener(getStandardButtonActionListener());

        bulkSaveBtn = new FormButton(JeylaStudio.getResourceBundle().getString("stock.bulkSaveBtn"));
        bulkSaveBtn.setName(BULK_SAVE_BTN_NAME);
        bulkSaveBtn.addActionListener(getStandardButtonActionListener());
    }

    /**
     * Update the stock category list display after new category add transaction
     *
     * @param category The new category to display in the list
     */
    private void updateStockCategoryListAfterAdd(StockCategory category) {
        // Builds a new list entry from the saved category's fields, with an empty stock list since
        // a new category has no stock, and appends it to the category model.
        SlidingListChooserData<StockCategorySlidingListImp> listItem = new SlidingListChooserData();
        StockCategorySlidingListImp SlidingListImpCategory = new StockCategorySlidingListImp();
        SlidingListImpCategory.setCategoryId(category.getCategoryId());
        SlidingListImpCategory.setShortName(category.getShortName());
        SlidingListImpCategory.setLongName(category.getLongName());
        SlidingListImpCategory.setDescription(category.getDescription());
        SlidingListImpCategory.setDeleted(category.getDeleted());
        listItem.setCategory(SlidingListImpCategory);
        // Each category entry owns its own stock list model, which the chooser shows when that
        // category is selected.
        listItem.setServices(new DefaultListModel<StockSlidingListImp>());
        ((DefaultListModel) stockSlidingListChooser.getCategoryListModel()).addElement(listItem);
        // The flag is cleared before the selection change below, so requestNewPanelLoad in the
        // selection listener returns true and the new category's show screen loads at once.
        changedDataExists = false;
        // The new entry is last. Example: four categories become five, and index - 1 = 4 is
        // scrolled into view and selected.
        int index = stockSlidingListChooser.getCategoryModelSize();
        Rectangle rect = stockSlidingListChooser.getCategoryCellBounds(index - 1, index - 1);
        stockSlidingListChooser.categoryScrollRectToVisible(rect);
        // Selecting the new row fires the category selection listener, which rebuilds the content
        // as its show screen.
        stockSlidingListChooser.getCategoryList().setSelectedIndex(index - 1);
    }

    /**
     * Update the stock list display after new stock add transaction
     *
     * @param stock The stock to display in the list
     */
    private void updateStockListAfterAdd(StockSlidingListImp stock) {
        ((DefaultListModel) stockSlidingListChooser.getServiceListModel()).addElement(stock);
        // As with categories, the flag is cleared before selection so the listener can load the
        // new stock without asking.
        changedDataExists = false;
        // The appended stock sits at size - 1; with two items before the add, size is 3 and row 2
        // is selected.
        int index = stockSlidingListChooser.getServiceModelSize();
        Rectangle rect = stockSlidingListChooser.getServiceCellBounds(index - 1, index - 1);
        stockSlidingListChooser.serviceScrollRectToVisible(rect);
        // The selection fires the stock selection listener. When the stock list is showing, that
        // listener loads the stock show screen.
        stockSlidingListChooser.getServiceList().setSelectedIndex(index - 1);
    }

    /**
     * Update the supplier list display after new supplier add transaction
     *
     * @param supplier The new supplier to display in the list
     */
    private void updateSupplierListAfterAdd(Supplier supplier) {
        ((DefaultListModel) supplierList.getModel()).addElement(supplier);
        // The flag is cleared first so that any reaction to the new selection is not blocked by
        // the unsaved-changes check.
        changedDataExists = false;
        int index = supplierList.getModel().getSize();
        Rectangle rect = supplierList.getCellBounds(index - 1, index - 1);
        supplierList.scrollRectToVisible(rect);
        // The new supplier is at the end of the list; it is scrolled into view and selected, like
        // the other add updates.
        supplierList.setSelectedIndex(index - 1);
    }

    /**
     * Update the stock category list display after category edit transaction
     *
     * @param category The editted category to display in the list
     */
    private void updateCategoryListAfterEdit(StockCategory category) {
        // Replaces the edited category with a new entry built from the saved fields, keeping the
        // same stock model so the category's stock stays attached.
        SlidingListChooserData<StockCategorySlidingListImp> listItem = new SlidingListChooserData();
        StockCategorySlidingListImp SlidingListImpCategory = new StockCategorySlidingListImp();
        SlidingListImpCategory.setCategoryId(category.getCategoryId());
        SlidingListImpCategory.setShortName(category.getShortName());
        SlidingListImpCategory.setLongName(category.getLongName());
        SlidingListImpCategory.setDescription(category.getDescription());
        SlidingListImpCategory.setDeleted(category.getDeleted());
        listItem.setCategory(SlidingListImpCategory);
        // The chooser's current stock model is reused. It belongs to the category being edited,
        // since the edit screen was reached from that category.
        listItem.setServices((DefaultListModel<StockSlidingListImp>) stockSlidingListChooser.getServiceListModel());
        // set() replaces the row in place. It changes list contents, not the selection, so no
        // selection event fires and the show screen is rebuilt explicitly below.
        int index = stockSlidingListChooser.getSelectedCategoryIndex();
        ((DefaultListModel) stockSlidingListChooser.getCategoryListModel()).set(index, listItem);
        // Cleared before the reload so the show screen opens with no unsaved changes.
        changedDataExists = false;
        stockSlidingListChooser.repaint();
        setCurrentScreen(CATEGORY_SHOW_SCREEN);
        setupNextScreen();
    }

    /**
     * Update the stock list display after stock edit transaction
     *
     * @param stock The editted stock to display in the list
     */
    private void updateStockListAfterEdit(StockSlidingListImp stock) {
        // The selected stock row is the one being edited; its index is read before any change to
        // the model.
        int index = stockSlidingListChooser.getSelectedServiceIndex();

        // A different category id means the stock moved. It is removed from this category's list
        // and appended to the target category's list; otherwise it is replaced in place.
        if (!stock.getCategoryId().equals(stockElement.getCategoryId())) {
            ((DefaultListModel) stockSlidingListChooser.getServiceListModel()).remove(index);

            //find category
            int newCategoryIndex = 0;
            // Linear search of the category model for the entry whose id equals the new category
            // id; the loop stops at the first match and the index is used below.
            for (; newCategoryIndex < ((DefaultListModel) stockSlidingListChooser.getCategoryListModel()).getSize(); newCategoryIndex++) {
                if (((StockCategorySlidingListImp) ((SlidingListChooserData) ((DefaultListModel) stockSlidingListChooser.getCategoryListModel()).get(newCategoryIndex)).getCategory()).getCategoryId().equals(stock.getCategoryId())) {
                    break;
                }
            }

            ((SlidingListChooserData) stockSlidingListChooser.getCategoryListModel().getElementAt(newCategoryIndex)).getServices().addElement(stock);
            // The screen code is set to stock show before any selection change, so events from
            // this point are handled as on the stock show screen.
            setCurrentScreen(STOCK_SHOW_SCREEN);
            JeylaStudio.getLogger().log(Level.INFO, "ZZUpdating changedDataExists:{0}", changedDataExists);
            changedDataExists = false;
            JeylaStudio.getLogger().log(Level.INFO, "ZZUpdated changedDataExists:{0}", changedDataExists);

            // If stock is left in this category, selecting the first row fires the selection
            // listener, which loads that item's show screen; otherwise the empty stock screen is
            // built directly.
            if (stockSlidingListChooser.getServiceListModel().getSize() > 0) {
                stockSlidingListChooser.setSelectedServiceIndex(0);
            } else {

                // With no rows left, the selection is cleared and the remembered stock index is
                // reset to -1 before the empty screen is built.
                stockSlidingListChooser.clearServiceListSelection();
                lastServiceIndex = -1;
                if (initialised) {
                    removeDisplayObjects();
                }
                removeAll();
                displayEmptyStockScreen();
            }
        } else {
            ((DefaultListModel) stockSlidingListChooser.getServiceListModel()).set(index, stock);
            JeylaStudio.getLogger().log(Level.INFO, "Updating changedDataExists:{0}", changedDataExists);
            changedDataExists = false;
            JeylaStudio.getLogger().log(Level.INFO, "Updated changedDataExists:{0}", changedDataExists);
            // On an in-place edit, setupNextScreen reads the replaced row from the chooser, so
            // stockElement and the show panel pick up the saved values.
            setCurrentScreen(STOCK_SHOW_SCREEN);
            setupNextScreen();
        }
        // The chooser is repainted so the changed or moved row shows its new text.
        stockSlidingListChooser.repaint();
    }

    /**
     * Update the supplier list display after supplier edit transaction
     *
     * @param supplier The editted supplier to display in the list
     */
    private void updateSupplierListAfterEdit(Supplier supplier) {
        // Replaces the selected supplier row with the saved object, then rebuilds the show screen,
        // which reads that row back into supplierElement.
        int index = supplierList.getSelectedIndex();
        ((DefaultListModel) supplierList.getModel()).set(index, supplier);
        changedDataExists = false;
        supplierList.repaint();
        // set() does not change the selection, so the show screen is loaded explicitly.
        setCurrentScreen(SUPPLIER_SHOW_SCREEN);
        setupNextScreen();
    }

//Custom Listeners
    /**
     * Listener for selection events on stock categories and services
     */
    private class StockSlidingListChooserSelectionListener implements javax.swing.event.ListSelectionListener {

        /**
         * One instance serves both lists; the branch taken depends on the source list's name.
         */
        @Override
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            // The source must be a named JComponent; equals is called on its name, so an unnamed
            // list would fail here.
            String component = ((JComponent) e.getSource()).getName();
            // Events that are still adjusting are ignored, so only the final selection of a drag
            // or key run is acted on.
            if (!e.getValueIsAdjusting()) {
                if (component.equals(StockSlidingListChooser.getCategoryListName())) {
                    // Deselection only resets the remembered index. On the no-selection screen the
                    // screen is rebuilt, and otherwise the current screen stays.
                    if (((javax.swing.JList) e.getSource()).getSelectedIndex() == -1) {
                        lastCategoryIndex = -1;
                        if (currentScreen == NO_CATEGORY_SELECTION_SCREEN) {
                            setupNextScreen();
                        }
                    } else {
                        // The skip flag lives in StockPanel and is consumed by exactly one event.
                        // requestNewPanelLoad and others set it before changing the selection by
                        // code, so that change does not reload a screen.
                        if (StockPanel.skipIndexChange) {
                            StockPanel.skipIndexChange = false;
                            return;
                        } else if (StockContentPanel.this.requestNewPanelLoad(CATEGORY_SHOW_SCREEN)) {
                            // When the load is allowed, the new index is remembered. If the new
                            // category has no stock, the remembered stock index is reset to -1 as
                            // well.
                            lastCategoryIndex = ((javax.swing.JList) e.getSource()).getSelectedIndex();
                            if (stockSlidingListChooser.getServiceModelSize() == 0) {
                                lastServiceIndex = -1;
                            }
                            setCurrentScreen(CATEGORY_SHOW_SCREEN);
                            setupNextScreen();
                        }
                    }
                } else if (component.equals(StockSlidingListChooser.getServiceListName())) {
                    // Stock deselection resets the stock index. On the stock show screen with an
                    // empty list, the empty stock screen is built directly, since there is nothing
                    // to show.
                    if (((javax.swing.JList) e.getSource()).getSelectedIndex() == -1) {
                        lastServiceIndex = -1;
                        if (currentScreen == NO_CATEGORY_SELECTION_SCREEN) {
                            setupNextScreen();
                        } else if (currentScreen == STOCK_SHOW_SCREEN && stockSlidingListChooser.getServiceModelSize() == 0) {
                            if (initialised) {
                                removeDisplayObjects();
                            }
                            removeAll();
                            closeHelpPane();
                            displayEmptyStockScreen();
                        }
                    } else {
                        // The same one-shot skip as for categories guards code-driven stock
                        // selection changes.
                        if (StockPanel.skipIndexChange) {
                            StockPanel.skipIndexChange = false;
                            return;
                        } else if (stockSlidingListChooser.isServiceListShowing()) {
                            if (StockContentPanel.this.requestNewPanelLoad(STOCK_SHOW_SCREEN)) {
                                lastServiceIndex = ((javax.swing.JList) e.getSource()).getSelectedIndex();
                                setCurrentScreen(STOCK_SHOW_SCREEN);
                                setupNextScreen();
                            }
                        } else {
                            // With the stock list hidden, only stockElement and the show panel's
                            // data are refreshed; the visible screen is left as it is.
                            lastServiceIndex = ((javax.swing.JList) e.getSource()).getSelectedIndex();
                            setupStockShowScreen();
                        }
                    }
                }
            }
        }
    }

    /**
     * Action listener for the back/forward buttons on the SlidingListChooser
     */
    private class StockSlidingListChooserActionListener implements ActionListener {

        /**
         * Handles the chooser's back and forward buttons, told apart by component name.
         */
        @Override
        public void actionPerformed(ActionEvent evt) {
            // Events from disabled buttons are ignored before any check or screen change.
            String component = ((JComponent) evt.getSource()).getName();
            if (component.equals(StockSlidingListChooser.getBackBtnName())) {
                if (!((JButton) (evt.getSource())).isEnabled()) {
                    return;
                } else if (StockContentPanel.this.requestNewPanelLoad(CATEGORY_SHOW_SCREEN)) {
                    // Back rebuilds the category show screen with displayCategoryShowScreen,
                    // reusing the details already filled for the still-selected category.
                    if (initialised) {
                        removeDisplayObjects();
                    }
                    removeAll();
                    closeHelpPane();
                    setCurrentScreen(CATEGORY_SHOW_SCREEN);
                    displayCategoryShowScreen();
                }
            } else if (component.equals(StockSlidingListChooser.getForwardBtnName())) {
                if (!((JButton) (evt.getSource())).isEnabled()) {
                    return;
                } else if (StockContentPanel.this.requestNewPanelLoad(STOCK_SHOW_SCREEN)) {
                    if (initialised) {
                        removeDisplayObjects();
                    }
                    removeAll();
                    closeHelpPane();
                    setCurrentScreen(STOCK_SHOW_SCREEN);
                    // Forward chooses one of three layouts: the empty stock screen for an empty
                    // list, the existing stock show screen when a stock is selected, or, with none
                    // selected, selecting row 0 so the selection listener loads it.
                    if (stockSlidingListChooser.getServiceModelSize() == 0) {
                        displayEmptyStockScreen();
                    } else if (stockSlidingListChooser.getSelectedServiceIndex() != -1) {
                        displayStockShowScreen();
                    } else {
                        // The screen code was set to stock show just above, so the listener treats
                        // this selection as a normal stock show load.
                        stockSlidingListChooser.setSelectedServiceIndex(0);
                    }
                }
            }
        }
    }

    /**
     * Mouse listener for stock category service selection
     */
    private class CategoryListDoubleClickMouseListener extends MouseAdapter {

        /**
         * Double-clicking a selected category opens its stock list, using the same three-way
         * choice as the forward button.
         */
        @Override
        public void mouseClicked(MouseEvent evt) {
            // Both conditions are needed: a selected row and exactly two clicks; single clicks are
            // left to the selection listener.
            if (((javax.swing.JList) evt.getSource()).getSelectedIndex() != -1 && evt.getClickCount() == 2) {
                if (StockContentPanel.this.requestNewPanelLoad(STOCK_SHOW_SCREEN)) {
                    if (initialised) {
                        removeDisplayObjects();
                    }
                    removeAll();
                    closeHelpPane();
                    setCurrentScreen(STOCK_SHOW_SCREEN);
                    if (stockSlidingListChooser.getServiceModelSize() == 0) {
                        displayEmptyStockScreen();
                    } else if (stockSlidingListChooser.getSelectedServiceIndex() != -1) {
                        displayStockShowScreen();
                    } else {
                        stockSlidingListChooser.setSelectedServiceIndex(0);
                    }
                }
            }
        }
    }

    /**
     * Key listener for stock category/service selection
     */
    private class StockSlidingListChooserKeyListener extends KeyAdapter {

        /**
         * Right or Enter on the category list moves forward to its stock; Left on the stock list
         * goes back to the category screen.
         */
        @Override
        public void keyPressed(KeyEvent e) {
            int keyCode = e.getKeyCode();
            // The source is cast to JList and compared by name, so this listener only suits the
            // chooser's two named lists.
            if (((javax.swing.JList) e.getSource()).getName().equals(StockSlidingListChooser.getCategoryListName())) {
                switch (keyCode) {
                    case KeyEvent.VK_RIGHT:
                    case KeyEvent.VK_ENTER:
                        // Nothing happens without a selected category, since there would be no
                        // stock list to open.
                        if (stockSlidingListChooser.getSelectedCategoryIndex() == -1) {
                            return;
                        } else if (StockContentPanel.this.requestNewPanelLoad(STOCK_SHOW_SCREEN)) {
                            if (initialised) {
                                removeDisplayObjects();
                            }
                            removeAll();
                            closeHelpPane();
                            setCurrentScreen(STOCK_SHOW_SCREEN);
                            // Unlike the button and mouse paths, an empty selection here always
                            // leads to the empty stock screen, even when the list has items.
                            if (stockSlidingListChooser.getSelectedServiceIndex() != -1) {
                                displayStockShowScreen();
                            } else {
                                displayEmptyStockScreen();
                            }
                        }
                        break;
                }
            } else {
                switch (keyCode) {
                    case KeyEvent.VK_LEFT:
                        if (StockContentPanel.this.requestNewPanelLoad(CATEGORY_SHOW_SCREEN)) {
                            if (initialised) {
                                removeDisplayObjects();
                            }
                            removeAll();
                            closeHelpPane();
                            // Left rebuilds the category show screen from its existing contents,
                            // as the back button does.
                            displayCategoryShowScreen();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Action listener for screen control buttons
     */
    private class StandardButtonActionListener implements ActionListener {

        /**
         * A single instance is registered on every control button, and each click is routed by the
         * button's name.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The work is queued to run after the current click event finishes. The event object
            // is captured and read inside the queued code.
            SwingUtilities.invokeLater(() -> {
                String component = ((JComponent) e.getSource()).getName();
                // Every case label is one of the button name constants; a button named otherwise
                // matches no case and does nothing.
                switch (component) {
                    case BULK_LOAD_BTN_NAME:
                        JeylaStudio.getLogger().info("Bulk load stock button selected.");
                        setCurrentScreen(BULK_LOAD_SCREEN);
                        setupNextScreen();
                        break;
                    case BULK_SAVE_BTN_NAME:
                        JeylaStudio.getLogger().info("Bulk load save button selected.");
                        if (getBulkLoadPanel().validateRequiredBulkStockFields()) {
                            JeylaStudio.getLogger().info("Submitting bulk load stock txns.");
                            getBulkLoadPanel().submitBulkLoadStockTxns();
                        } else {
                            JeylaStudio.getLogger().info("Bulk load stock fields failed validation");
                        }
                        break;
                    case STOCK_SEARCH_BTN_NAME:
                        JeylaStudio.getLogger().info("Search stock button selected.");
                        setCurrentScreen(STOCK_SEARCH_SCREEN);
                        setupNextScreen();
                        break;
                    case CANCEL_BTN_NAME:
                        JeylaStudio.getLogger().info("Cancel button selected");
                        // Cancel returns to the screen the current add, edit, search or bulk
                        // screen came from, after the unsaved-changes check. On a false return,
                        // the dialog code decides later.
                        switch (currentScreen) {
                            case CATEGORY_ADD_SCREEN:
                                // Cancelling a category add goes back to the no-category screen,
                                // since the add screen cleared the category selection.
                                if (StockContentPanel.this.requestNewPanelLoad(NO_CATEGORY_SELECTION_SCREEN)) {
                                    setCurrentScreen(NO_CATEGORY_SELECTION_SCREEN);
                                    setupNextScreen();
                                }
                                break;
                            case CATEGORY_EDIT_SCREEN:
                                if (StockContentPanel.this.requestNewPanelLoad(CATEGORY_SHOW_SCREEN)) {
                                    setCurrentScreen(CATEGORY_SHOW_SCREEN);
                                    setupNextScreen();
                                }
                                break;
                            // The stock add screen was entered with its list selection cleared, so
                            // selecting row 0 is a real change that fires the listener and loads
                            // that item's show screen. An empty list gets the empty stock screen
                            // instead.
                            case STOCK_ADD_SCREEN:
                                if (StockContentPanel.this.requestNewPanelLoad(STOCK_SHOW_SCREEN)) {
                                    setCurrentScreen(STOCK_SHOW_SCREEN);
                                    if (stockSlidingListChooser.getServiceModelSize() == 0) {
                                        if (initialised) {
                                            removeDisplayObjects();
                                        }
                                        removeAll();
                                        closeHelpPane();
                                        displayEmptyStockScreen();
                                    } else {
                                        stockSlidingListChooser.setSelectedServiceIndex(0);
                                    }
                                }
                                break;
                            case STOCK_EDIT_SCREEN:
                                if (StockContentPanel.this.requestNewPanelLoad(STOCK_SHOW_SCREEN)) {
                                    setCurrentScreen(STOCK_SHOW_SCREEN);
                                    setupNextScreen();
                                }
                                break;
                            case SUPPLIER_ADD_SCREEN:
                                if (StockContentPanel.this.requestNewPanelLoad(NO_SUPPLIER_SELECTION_SCREEN)) {
                                    setCurrentScreen(NO_SUPPLIER_SELECTION_SCREEN);
                                    setupNextScreen();
                                }
                                break;
                            case SUPPLIER_EDIT_SCREEN:
                                if (StockContentPanel.this.requestNewPanelLoad(SUPPLIER_SHOW_SCREEN)) {
                                    setCurrentScreen(SUPPLIER_SHOW_SCREEN);
                                    setupNextScreen();
                                }
                                break;
                            // Bulk load cancels the same way as stock add: the first item is
                            // shown, or the empty stock screen if the category has no stock.
                            case BULK_LOAD_SCREEN:
                                if (StockContentPanel.this.requestNewPanelLoad(STOCK_SHOW_SCREEN)) {
                                    setCurrentScreen(STOCK_SHOW_SCREEN);
                                    if (stockSlidingListChooser.getServiceModelSize() == 0) {
                                        if (initialised) {
                                            removeDisplayObjects();
                                        }
                                        removeAll();
                                        closeHelpPane();
                                        displayEmptyStockScreen();
                                    } else {
                                        stockSlidingListChooser.setSelectedServiceIndex(0);
                                    }
                                }
                                break;
                            // Leaving search returns to the no-category screen.
                            case STOCK_SEARCH_SCREEN:
                                if (StockContentPanel.this.requestNewPanelLoad(NO_CATEGORY_SELECTION_SCREEN)) {
                                    setCurrentScreen(NO_CATEGORY_SELECTION_SCREEN);
                                    setupNextScreen();
                                }
                                break;
                        }
                        break;
                    case ADD_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Add Category button selected.");
                        setCurrentScreen(CATEGORY_ADD_SCREEN);
                        setupNextScreen();
                        break;
                    case ADD_STOCK_BTN_NAME:
                        JeylaStudio.getLogger().info("Add Stock button selected.");
                        setCurrentScreen(STOCK_ADD_SCREEN);
                        setupNextScreen();
                        break;
                    case ADD_SUPPLIER_BTN_NAME:
                        JeylaStudio.getLogger().info("Add Supplier button selected.");
                        setCurrentScreen(SUPPLIER_ADD_SCREEN);
                        setupNextScreen();
                        break;
                    case EDIT_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Edit Category button selected");
                        setCurrentScreen(CATEGORY_EDIT_SCREEN);
                        setupNextScreen();
                        break;
                    case EDIT_STOCK_BTN_NAME:
                        JeylaStudio.getLogger().info("Edit Stock button selected");
                        setCurrentScreen(STOCK_EDIT_SCREEN);
                        setupNextScreen();
                        break;
                    case EDIT_SUPPLIER_BTN_NAME:
                        JeylaStudio.getLogger().info("Edit Supplier button selected");
                        setCurrentScreen(SUPPLIER_EDIT_SCREEN);
                        setupNextScreen();
                        break;
                    case DELETE_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Delete Stock Category button selected");
                        // The deleter gets the category kept in element by the last category show
                        // screen, together with the category list, and is started with execute().
                        DeleteStockCategorySw stockCategoryDeleter = new DeleteStockCategorySw((StockCategory) element.getCategory(), stockSlidingListChooser.getCategoryList());
                        stockCategoryDeleter.execute();
                        break;
                    case DELETE_STOCK_BTN_NAME:
                        JeylaStudio.getLogger().info("Delete Stock button selected");
                        // Deleting stock uses stockElement and the stock list, so a stock show
                        // screen must have set stockElement first.
                        DeleteStockSw stockDeleter = new DeleteStockSw(stockElement, stockSlidingListChooser.getServiceList());
                        stockDeleter.execute();
                        break;
                    case DELETE_SUPPLIER_BTN_NAME:
                        JeylaStudio.getLogger().info("Delete Supplier button selected");
                        // The supplier deleter takes the list first and the supplier second, the
                        // reverse order of the stock deleters.
                        DeleteSupplierSw supplierDeleter = new DeleteSupplierSw(supplierList, supplierElement);
                        supplierDeleter.execute();
                        break;
                    case SAVE_EDIT_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Save Category Edit button selected");
                        // Every save follows the same steps: validate the form, bundle it into a
                        // data object, set ids the form does not carry, offer a transaction to the
                        // queue, and update the lists only when offer returns true.
                        if (getCategoryInputPanel().validateRequiredCategoryFields()) {
                            JeylaStudio.getLogger().info("Submitting edit stock category txn.");
                            StockCategory category = getCategoryInputPanel().bundleCateoryFields();
                            // The edited category's id is copied from element, so the transaction
                            // updates the existing category.
                            category.setCategoryId(((StockCategorySlidingListImp) element.getCategory()).getCategoryId());
                            // If offer returns false, the transaction was not queued; the lists
                            // stay unchanged and the user remains on the edit screen with the flag
                            // as it was.
                            if (JeylaStudio.getTmq().offer(new TxnEditStockCategory(category))) {
                                StockContentPanel.this.updateCategoryListAfterEdit(category);
                                stockSlidingListChooser.requestFocusInCategoryList();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit edit stock category txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("Fields failed vadidation");
                        }
                        break;
                    case SAVE_NEW_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Save New Stock Category button selected");
                        if (getCategoryInputPanel().validateRequiredCategoryFields()) {
                            JeylaStudio.getLogger().info("Submitting new stock category txn.");
                            StockCategory category = getCategoryInputPanel().bundleCateoryFields();
                            // After an accepted offer, the new category is appended and selected,
                            // which loads its show screen, and focus returns to the category list.
                            if (JeylaStudio.getTmq().offer(new TxnNewStockCategory(category))) {
                                StockContentPanel.this.updateStockCategoryListAfterAdd(category);
                                stockSlidingListChooser.requestFocusInCategoryList();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit new stock category txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("Fields failed vadidation");
                        }
                        break;
                    case SAVE_NEW_STOCK_BTN_NAME:
                        JeylaStudio.getLogger().info("Save New Stock button selected");
                        if (getStockInputPanel().validateRequiredStockFields()) {
                            JeylaStudio.getLogger().info("Submitting new stock txn.");
                            StockSlidingListImp stock = getStockInputPanel().bundleStockFields();
                            // New stock always joins the category at the chooser's last category
                            // index, matching the locked category combo on the add screen.
                            stock.setCategoryId(((StockCategorySlidingListImp) stockSlidingListChooser.getSelectedCategoryValue(stockSlidingListChooser.getLastCategoryIndex()).getCategory()).getCategoryId());
                            // An accepted offer appends and selects the new stock and returns
                            // focus to the stock list.
                            if (JeylaStudio.getTmq().offer(new TxnNewStock(stock))) {
                                StockContentPanel.this.updateStockListAfterAdd(stock);
                                stockSlidingListChooser.requestFocusInServiceList();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit new stock txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("New stock fields failed vadidation");
                        }
                        break;
                    case SAVE_NEW_SUPPLIER_BTN_NAME:
                        JeylaStudio.getLogger().info("Save New Supplier button selected");
                        if (getSupplierInputPanel().validateRequiredSupplierFields()) {
                            JeylaStudio.getLogger().info("Submitting new supplier txn.");
                            Supplier supplier = getSupplierInputPanel().bundleSupplierFields();
                            if (JeylaStudio.getTmq().offer(new TxnNewSupplier(supplier))) {
                                StockContentPanel.this.updateSupplierListAfterAdd(supplier);
                                supplierList.requestFocusInWindow();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit new supplier txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("New supplier fields failed vadidation");
                        }
                        break;
                    case SAVE_EDIT_STOCK_BTN_NAME:
                        JeylaStudio.getLogger().info("Save Stock Edit button selected");
                        if (getStockInputPanel().validateRequiredStockFields()) {
                            JeylaStudio.getLogger().info("Submitting edit stock txn.");
                            StockSlidingListImp stock = getStockInputPanel().bundleStockFields();
                            // The category is read from the combo box's selected element, so an
                            // edited stock can change category; updateStockListAfterEdit then
                            // moves it between lists.
                            stock.setCategoryId(((StockCategory) getStockInputPanel().stockCategoryComboBox.getModel().getElementAt(getStockInputPanel().stockCategoryComboBox.getSelectedIndex())).getCategoryId());
                            // The stock id comes from stockElement, keeping the row's identity
                            // across the edit.
                            stock.setId(stockElement.getId());

                            if (JeylaStudio.getTmq().offer(new TxnEditStock(stock))) {
                                // updateStockListAfterEdit compares this object's category id with
                                // stockElement's to decide whether to move or replace the row.
                                StockContentPanel.this.updateStockListAfterEdit(stock);
                                stockSlidingListChooser.requestFocusInServiceList();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit edit stock txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("Stock edit fields failed vadidation");
                        }
                        break;
                    case SAVE_EDIT_SUPPLIER_BTN_NAME:
                        if (getSupplierInputPanel().validateRequiredSupplierFields()) {
                            JeylaStudio.getLogger().info("Submitting edit supplier txn.");
                            Supplier supplier = getSupplierInputPanel().bundleSupplierFields();
                            // The supplier id is copied from supplierElement, so the edit applies
                            // to the supplier that was shown.
                            supplier.setId(supplierElement.getId());

                            if (JeylaStudio.getTmq().offer(new TxnEditSupplier(supplier))) {
                                StockContentPanel.this.updateSupplierListAfterEdit(supplier);
                                supplierList.requestFocusInWindow();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit edit supplier txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("Edit supplier fields failed vadidation");
                        }
                        break;
                }
            });
        }
    }

    /**
     * Get the listener instance for the back/forward buttons on the
     * StockSlidingListChooser
     */
    private StockSlidingListChooserActionListener getStockSlidingListChooserActionListener() {
        // Each listener getter creates its instance once and returns the same object afterwards,
        // so every list or button registered with it shares one handler.
        if (stockSlidingListChooserActionListener == null) {
            stockSlidingListChooserActionListener = new StockSlidingListChooserActionListener();
        }
        return stockSlidingListChooserActionListener;
    }

    /**
     * Get the mouse listener instance for the categories in the
     * SlidingListChooser
     */
    private CategoryListDoubleClickMouseListener getCategoryListDoubleClickMouseListener() {
        if (categoryListDoubleClickMouseListener == null) {
            categoryListDoubleClickMouseListener = new CategoryListDoubleClickMouseListener();
        }
        return categoryListDoubleClickMouseListener;
    }

    /**
     * Get the listener instance for the stock categories and services in the
     * StockSlidingListChooser
     */
    private StockSlidingListChooserSelectionListener getStockSlidingListChooserSelectionListener() {
        if (stockSlidingListChooserSelectionListener == null) {
            stockSlidingListChooserSelectionListener = new StockSlidingListChooserSelectionListener();
        }
        return stockSlidingListChooserSelectionListener;
    }

    /**
     * Get the key listener instance for the stock categories and services in
     * the StockSlidingListChooser
     */
    private StockSlidingListChooserKeyListener getStockSlidingListChooserKeyListener() {
        if (stockSlidingListChooserKeyListener == null) {
            stockSlidingListChooserKeyListener = new StockSlidingListChooserKeyListener();
        }
        return stockSlidingListChooserKeyListener;
    }

    /**
     * Get the action listener instance for the screen control buttons
     */
    private StandardButtonActionListener getStandardButtonActionListener() {
        if (standardButtonActionListener == null) {
            standardButtonActionListener = new StandardButtonActionListener();
        }
        return standardButtonActionListener;
    }

    /**
     * Get the instance of the panel to display no category selection message
     */
    private StockNoSelectionPanel getNoSelectionPanel() {
        // The no-selection panel is created once and reused as the body of the no-category,
        // no-supplier and empty-stock screens.
        if (noSelectionPanel == null) {
            noSelectionPanel = new StockNoSelectionPanel();
        }
        return noSelectionPanel;
    }

    /**
     * Get the instance of the panel to search stock
     */
    private StockSearchPanel getStockSearchPanel() {
        // Panel and scroll pane are created together on first call. Scroll speed is set from
        // Config for both directions, and the viewport border uses zero insets.
        if (stockSearchPanel == null) {
            stockSearchPanel = new StockSearchPanel(stockHelpGlassPanel, stockSlidingListChooser);
            // The scroll field becomes non-null only here, which is why setup methods call the
            // getter before adding the scroll pane as a tab.
            stockSearchPanelScroll = new JScrollPane(stockSearchPanel);
            stockSearchPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            stockSearchPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            stockSearchPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return stockSearchPanel;
    }

    /**
     * Get the instance of the panel to display the selected category details
     */
    private StockCategoryShowPanel getCategoryShowPanel() {
        if (categoryShowPanel == null) {
            categoryShowPanel = new StockCategoryShowPanel();
            categoryShowPanelScroll = new JScrollPane(categoryShowPanel);
            categoryShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            categoryShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            categoryShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return categoryShowPanel;
    }

    /**
     * Get the instance of the panel to display the selected stock details
     */
    private StockShowPanel getStockShowPanel() {
        if (stockShowPanel == null) {
            stockShowPanel = new StockShowPanel();
            stockShowPanelScroll = new JScrollPane(stockShowPanel);
            stockShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            stockShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            stockShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return stockShowPanel;
    }

    /**
     * Get the instance of the panel to edit and add stock categories
     */
    private StockCategoryInputPanel getCategoryInputPanel() {
        if (categoryInputPanel == null) {
            // Input panels receive the help pane and their save button, the same button objects
            // that the edit screens disable on entry.
            categoryInputPanel = new StockCategoryInputPanel(stockHelpGlassPanel, saveEditCategoryBtn);
            categoryInputPanelScroll = new JScrollPane(categoryInputPanel);
            categoryInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            categoryInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            categoryInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return categoryInputPanel;
    }

    /**
     * Get the instance of the panel to edit and add stock
     */
    private StockInputPanel getStockInputPanel() {
        if (stockInputPanel == null) {
            // The stock input panel gets saveEditStockBtn, which is also passed to the category
            // and supplier retrievers on the add screen.
            stockInputPanel = new StockInputPanel(stockHelpGlassPanel, saveEditStockBtn);
            stockInputPanelScroll = new JScrollPane(stockInputPanel);
            stockInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            stockInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            stockInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return stockInputPanel;
    }

    /**
     * Get the instance of the panel to display the selected supplier details
     */
    private SupplierShowPanel getSupplierShowPanel() {
        if (supplierShowPanel == null) {
            supplierShowPanel = new SupplierShowPanel();
            supplierShowPanelScroll = new JScrollPane(supplierShowPanel);
            supplierShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            supplierShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            supplierShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return supplierShowPanel;
    }

    /**
     * Get the instance of the panel to edit and add supplier
     */
    private SupplierInputPanel getSupplierInputPanel() {
        if (supplierInputPanel == null) {
            supplierInputPanel = new SupplierInputPanel(stockHelpGlassPanel, saveEditSupplierBtn);
            supplierInputPanelScroll = new JScrollPane(supplierInputPanel);
            supplierInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            supplierInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            supplierInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return supplierInputPanel;
    }

    /**
     * Get the instance of the panel to bulk load stock
     */
    private BulkLoadStockPanel getBulkLoadPanel() {
        if (bulkLoadPanel == null) {
            // The bulk panel also receives the chooser, along with the help pane and the bulk save
            // button.
            bulkLoadPanel = new BulkLoadStockPanel(stockHelpGlassPanel, bulkSaveBtn, stockSlidingListChooser);
            bulkLoadPanelScroll = new JScrollPane(bulkLoadPanel);
            bulkLoadPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
            bulkLoadPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            bulkLoadPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return bulkLoadPanel;
    }

    /**
     * Assign objects to null and removes all the components in the panel
     */
    public void cleanUp() {
        // Shared components are emptied first, then each lazily built panel that exists is cleaned
        // up. Null checks skip panels never opened.
        removeDisplayObjects();
        introPanel.cleanUp();
        categoryPanelTitleLabel.removeAll();
        inputPanelTitleLabel.removeAll();
        prePanelTitleLabel.removeAll();

        // The flush releases any image data held before the reference is dropped.
        if (itemShowImageIcon != null) {
            itemShowImageIcon.flush();
            itemShowImageIcon = null;
        }

        if (noSelectionPanel != null) {
            noSelectionPanel.removeAll();
        }

        // Only panels that were actually created have cleanUp called, so never-visited screens
        // cost nothing here.
        if (stockSearchPanel != null) {
            stockSearchPanel.cleanUp();
        }
        if (bulkLoadPanel != null) {
            bulkLoadPanel.cleanUp();
        }
        if (categoryShowPanel != null) {
            categoryShowPanel.cleanUp();
        }
        if (categoryInputPanel != null) {
            categoryInputPanel.cleanUp();
        }
        if (supplierShowPanel != null) {
            supplierShowPanel.cleanUp();
        }
        if (supplierInputPanel != null) {
            supplierInputPanel.cleanUp();
        }
        if (stockShowPanel != null) {
            stockShowPanel.cleanUp();
        }
        if (stockInputPanel != null) {
            stockInputPanel.cleanUp();
        }

        // Finally the panel's own north, center and south children are removed.
        removeAll();
    }

    /**
     * Empty all combo box JsServices, table components and remove all
     * components from the panel
     */
    private void removeDisplayObjects() {
        // Runs before each screen change. It frees cached images, empties combo boxes that the
        // retrievers refill, resets the bulk table and search selection, and detaches all buttons
        // and tabs.
        if (categoryShowImageIcon != null) {
            categoryShowImageIcon.flush();
            categoryShowImageIcon = null;
        }
        if (inputScreenImageIcon != null) {
            inputScreenImageIcon.flush();
            inputScreenImageIcon = null;
        }
        // Both stock combos are emptied, so the next add screen's retrievers fill them from
        // scratch instead of appending to old entries.
        if (stockInputPanel != null) {
            ((DefaultComboBoxModel) stockInputPanel.supplierComboBox.getModel()).removeAllElements();
            ((DefaultComboBoxModel) stockInputPanel.stockCategoryComboBox.getModel()).removeAllElements();
        }
        // Bulk table rows, selection and the remove button are reset, so a bulk load never starts
        // with rows from an earlier visit.
        if (bulkLoadPanel != null) {
            ((DefaultComboBoxModel) bulkLoadPanel.supplierComboBox.getModel()).removeAllElements();
            bulkLoadPanel.clearTable();
            bulkLoadPanel.clearTableSelection();
            bulkLoadPanel.disableBulkLoadRemoveBtn();
        }
        if (stockSearchPanel != null) {
            stockSearchPanel.clearTableSelection();
        }
        // Emptying these shared containers lets each setup method add only its own buttons and tab
        // without duplicates from the previous screen.
        buttonsPanel.removeAll();
        tabbedPane.removeAll();
    }
}
