package com.js.jeylastudio.ui.services;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.EquipmentCategorySlidingListImp;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.data.ServiceCategorySlidingListImp;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.db.equipment.DeleteEquipmentCategorySw;
import com.js.jeylastudio.db.equipment.DeleteEquipmentSw;
import com.js.jeylastudio.db.equipment.GetEquipmentCategoryIdComboBoxDataSw;
import com.js.jeylastudio.db.equipment.GetEquipmentSlidingListChooserDataSw;
import com.js.jeylastudio.db.service.DeleteServiceCategorySw;
import com.js.jeylastudio.db.service.DeleteServiceSw;
import com.js.jeylastudio.db.service.GetServiceCategoryIdComboBoxDataSw;
import com.js.jeylastudio.db.service.GetServiceEquipmentListDataSw;
import com.js.jeylastudio.txnmsg.TxnEditEquipment;
import com.js.jeylastudio.txnmsg.TxnEditEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnEditService;
import com.js.jeylastudio.txnmsg.TxnEditServiceCategory;
import com.js.jeylastudio.txnmsg.TxnNewEquipment;
import com.js.jeylastudio.txnmsg.TxnNewEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnNewService;
import com.js.jeylastudio.txnmsg.TxnNewServiceCategory;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * ================================================================================
 * ==================            ServicesContentPanel              ==================
 * ================================================================================
 * The class is the panel that ties all the Services module together
 * --------------------------------------------------------------------------------------------------------------------------
 * This module displays the services module screens.
 * <p>
 * The module displays various config / screen combinations 
 *      NO_CONFIGURATION            || No configuration selected, display basic information.
 *      SERVICE_CONFIGURATION       || Display services user interface
 *            NO_SELECTION_SCREEN   || No category selected display appopriate screen
 *            CATEGORY_SHOW_SCREEN  || Category selected, show category ui
 *            CATEGORY_ADD_SCREEN   || Category add screen displayed
 *            CATEGORY_EDIT_SCREEN  || Category Edit screen displayed
 *            ITEM_SHOW_SCREEN      || Item (Service) selected and show screen displayed
 *            ITEM_ADD_SCREEN       || Item (Service) add screen displayed
 *            ITEM_EDIT_SCREEN      || Item (Service) edit screen displayed
 *      EQUIPMENT_CONFIGURATION     || Display equipment user interface
 *          NO_SELECTION_SCREEN     || etc
 *          etc                     || etc.
 */
public class ServicesContentPanel extends JPanel {
    
    //--- Final Constants =========================================================
    private final Color CONTENT_BACKGROUND_COLOUR = Config.GENERIC_BACKGROUND_COLOUR;
        
    /**
     * These names are the keys StandardButtonActionListener switches on, so each must be unique.
     * The case labels use the same constants, so changing a value here keeps the dispatch working.
     */
    private static final String CANCEL_BTN_NAME = "cancelBtn";
    private static final String SAVE_EDIT_CATEGORY_BTN_NAME = "saveEditCategoryBtn";
    private static final String ADD_CATEGORY_BTN_NAME = "servicesAddCategoryBtn";
    private static final String EDIT_CATEGORY_BTN_NAME = "servicesEditCategoryBtn";
    private static final String DELETE_CATEGORY_BTN_NAME = "servicesDeleteCategoryBtn";
    private static final String SAVE_NEW_CATEGORY_BTN_NAME = "servicesSaveNewCategoryBtn";
    private static final String SAVE_EDIT_ITEM_BTN_NAME = "saveEditItemBtn";
    private static final String ADD_SERVICE_BTN_NAME = "addServiceBtn";
    private static final String EDIT_SERVICE_BTN_NAME = "editServiceBtn";
    private static final String DELETE_SERVICE_BTN_NAME = "deleteServiceBtn";
    private static final String SAVE_NEW_SERVICE_BTN_NAME = "saveNewServiceBtn";
    private static final String ADD_EQUIPMENT_BTN_NAME = "addEquipmentBtn";
    private static final String EDIT_EQUIPMENT_BTN_NAME = "editEquipmentBtn";
    private static final String DELETE_EQUIPMENT_BTN_NAME = "deleteEquipmentBtn";
    private static final String SAVE_NEW_EQUIPMENT_BTN_NAME = "saveNewEquipmentBtn";
    
    /**
     * The title font is six points larger than the generic font, for example 18 when
     * GENERIC_FONT_SIZE is 12.
     */
    private final int PANEL_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 6;
    private final int BTN_PADDING = Unit.get(10);
    
    //--- Static Fields ===========================================================
    private static short currentConfiguration = 0;
    /**
     * Like currentConfiguration above, this is static, so every ServicesContentPanel shares one
     * configuration, one screen and one changed-data flag. setupNextScreen and all the listeners
     * read these shared values, not any per-instance state.
     */
    private static short currentScreen = 0;
    /**
     * This is true while an input form holds edits that have not been submitted.
     * requestNewPanelLoad and requestNewModuleLoad ask the user before leaving while it is set.
     * Every input screen setup and every list update after a save resets it to false.
     */
    private static boolean changedDataExists = false;
    
    //--- Private Fields ==========================================================
    private boolean initialised = false;
    private int viewedTab = 0;
    /**
     * -1 means nothing is selected, as with JList. These two indexes are what requestNewPanelLoad
     * restores when the user keeps unsaved changes on an edit screen.
     */
    private int lastCategoryIndex = -1;
    private int lastServiceIndex = -1;
    /**
     * This is set after a save has copied the equipment list into the show panel. The next
     * setupServiceShowScreen consumes it and skips the database reload once.
     */
    private boolean justEditedFlag = false;

    //--- Screen Configuration Constants
    public static final short NO_CONFIGURATION = 0;
    public static final short SERVICE_CONFIGURATION = 1;
    public static final short EQUIPMENT_CONFIGURATION = 2;
    /**
     * The screen values overlap the configuration values, since 1 and 2 appear in both sets. A
     * screen constant must only be compared with currentScreen, and a configuration constant only
     * with currentConfiguration.
     */
    public static final short NO_SELECTION_SCREEN = 1;
    public static final short CATEGORY_SHOW_SCREEN = 2;
    public static final short CATEGORY_ADD_SCREEN = 3;
    public static final short CATEGORY_EDIT_SCREEN = 4;
    /**
     * requestNewPanelLoad compares its panelId with the literal 5, so this value and that literal
     * must stay equal.
     */
    public static final short ITEM_SHOW_SCREEN = 5;
    public static final short ITEM_ADD_SCREEN = 6;
    public static final short ITEM_EDIT_SCREEN = 7;
    
    //--- Objects ======================================================
    private TabChangeListener tabChangeListener = null;
    private SlidingGenericListChooserActionListener slidingGenericListChooserActionListener = null;
    private SlidingGenericListChooserSelectionListener slidingGenericListChooserSelectionListener = null;
    private SlidingGenericListChooserKeyListener slidingGenericListChooserKeyListener = null;
    private StandardButtonActionListener standardButtonActionListener = null;
    private CategoryListDoubleClickMouseListener categoryListDoubleClickMouseListener = null;
    
    //--- Image Related Forms
    private BufferedImage categoryShowImageIcon = null;
    private BufferedImage itemShowImageIcon = null;
    private BufferedImage inputScreenImageIcon = null;
    
    /**
     * This is the category last shown by a category show screen. The category edit screens, the
     * delete-category button and the save-edit-category button all read it, so a category show
     * screen must have run before any of them.
     */
    private SlidingListChooserData element = null;
    /**
     * This is set by setupServiceShowScreen and read by the service edit screen and by the save
     * and delete handlers. updateServiceListAfterEdit compares the saved category id with it to
     * detect a move to another category.
     */
    private ServiceSlidingListImp serviceElement = null;
    /**
     * This is set by setupEquipmentShowScreen and read by the equipment edit screen, the save and
     * delete handlers, and updateEquipmentListAfterEdit's category move check.
     */
    private EquipmentSlidingListImp equipmentElement = null;
    
    private FlowLayout fieldLayout = null;
    
    private GenericIntroductionPanel introPanel = null;
    private ServicesNoSelectionPanel noSelectionPanel = null;
    private ServicesCategoryShowPanel servicesCategoryShowPanel = null;
    private ServicesCategoryInputPanel servicesCategoryInputPanel = null;
    private EquipmentCategoryShowPanel equipmentCategoryShowPanel = null;
    private EquipmentCategoryInputPanel equipmentCategoryInputPanel = null;
    private ServicesShowPanel serviceShowPanel = null;
    private ServicesInputPanel serviceInputPanel = null;
    private EquipmentShowPanel equipmentShowPanel = null;
    private EquipmentInputPanel equipmentInputPanel = null;
    private ServiceEquipmentListShowPanel equipmentListShowPanel = null;
    private ServiceEquipmentListInputPanel equipmentListInputPanel = null;
    /**
     * One tabbed pane and one buttons panel are reused by every screen. removeDisplayObjects
     * empties both before each rebuild; without that, tabs and buttons from earlier screens would
     * pile up.
     */
    private JTabbedPane tabbedPane = null;
    private JPanel buttonsPanel = null;
    
    // Scroll panes for holding the content panels
    private JScrollPane servicesCategoryShowPanelScroll = null;
    /**
     * Each scroll pane is created together with its panel in that panel's getter and stays null
     * until then. The display methods that add a scroll field directly rely on that getter having
     * already run.
     */
    private JScrollPane servicesCategoryInputPanelScroll = null;
    private JScrollPane equipmentCategoryShowPanelScroll = null;
    private JScrollPane equipmentCategoryInputPanelScroll = null;
    private JScrollPane serviceShowPanelScroll = null;
    private JScrollPane equipmentShowPanelScroll = null;
    private JScrollPane serviceInputPanelScroll = null;
    private JScrollPane equipmentInputPanelScroll = null;
    private JScrollPane equipmentListShowPanelScroll = null;
    private JScrollPane equipmentListInputPanelScroll = null;
    
    // Button variables
    private JButton cancelBtn = null;
    private FormButton addNewCategoryBtn = null;
    private FormButton editCategoryBtn = null;
    private FormButton deleteCategoryBtn = null;
    private FormButton saveNewCategoryBtn = null;
    private FormButton saveEditCategoryBtn = null;
    private FormButton addNewServiceBtn = null;
    private FormButton editServiceBtn = null;
    private FormButton deleteServiceBtn = null;
    private FormButton saveNewServiceBtn = null;
    private FormButton saveEditItemBtn = null;
    private FormButton addNewEquipmentBtn = null;
    private FormButton editEquipmentBtn = null;
    private FormButton deleteEquipmentBtn = null;
    private FormButton saveNewEquipmentBtn = null;
    
    // Other Screen Members
    private ReflectedLabel categoryPanelTitleLabel = null;
    private ReflectedLabel prePanelTitleLabel = null;
    private ReflectedLabel inputPanelTitleLabel = null;
    /**
     * The chooser is supplied from outside and shared. This panel registers its listeners on it in
     * initFields and drives its selection throughout.
     */
    private GenericSlidingListChooser slidingGenericListChooser = null;
    private HelpPane servicesHelpGlassPanel = null;
    
    /** 
     * Default Constructor which builds the visual panel component in the UI.
     * <p>The introduction screen is displayed first.
     */
    public ServicesContentPanel(GenericSlidingListChooser slidingGenericListChooser, HelpPane servicesHelpGlassPanel) { 

        this.slidingGenericListChooser = slidingGenericListChooser;
        this.servicesHelpGlassPanel = servicesHelpGlassPanel;

        // Initialise panel structure
        setLayout(new BorderLayout());
        setOpaque(false);
        setBackground(CONTENT_BACKGROUND_COLOUR);
        
        // Initialise Secreen variables the no configuration screen
        initFields();
        // This runs after initFields, which creates the tabbed pane, buttons panel and title
        // labels that setupNextScreen uses. Setting the static configuration here also resets it
        // for any other instance, while currentScreen keeps whatever value it had.
        setCurrentConfiguration(NO_CONFIGURATION);
        setupNextScreen();
    } 
    
    // Configuration Record Methods ===============================================================
    /** Method sets the current configuration setting field
     * @param configuration short int setting for use depending on the data to be displayed 
     */
    public static void setCurrentConfiguration(short configuration) {
        currentConfiguration = configuration;
    }
    
    /** Method returns the currently defined view configuration
     * @return short int matching the screen configuration 
     */
    public static short getCurrentConfiguration() {
        return currentConfiguration;
    }
    
    /** Method gets the current configuration screen for the service configuration
     * @return short int identifying the current screen being displayed
     */
    public static short getCurrentScreen() {
        return currentScreen;
    }

    /** Method sets the current configuration screen for the service configuration
     * @param aCurrentScreen short int identifying the current screen
     */
    public static void setCurrentScreen(short aCurrentScreen) {
        ServicesContentPanel.currentScreen = aCurrentScreen;
    }
    
    /** Method sets up the specific panel to display depending on current configuration and display
     * settings
     */
    public final void setupNextScreen() {
        //--- Remove any created objects
        if (initialised) {
            // removeDisplayObjects dereferences buttonsPanel and tabbedPane, which exist only once
            // initFields has run.
            removeDisplayObjects();
        }
        // The shared tabbed pane and buttons panel were emptied just above. Removing every child
        // here as well means each branch below rebuilds the whole screen from nothing.
        removeAll();
        // Help text opened on the previous input screen is hidden so it does not stay over the new
        // one.
        closeHelpPane();
        
        //--- Check Screen  settings
        switch (currentConfiguration) {

            case NO_CONFIGURATION:
                setupIntroScreen();
                repaint();
                break;

            case SERVICE_CONFIGURATION:

                switch (currentScreen) {
                    case NO_SELECTION_SCREEN:
                        // Returning to no selection resets the chooser display before the
                        // placeholder screen is built.
                        slidingGenericListChooser.resetDisplay();
                        setupServicesNoSelectionScreen();
                        repaint();
                        break;
                    case CATEGORY_SHOW_SCREEN:
                        setupServicesCategoryShowScreen();
                        repaint();
                        break;
                    case CATEGORY_ADD_SCREEN:
                        // Adding a category starts with no category selected. The nothing-selected
                        // event this raises changes no screen, because currentScreen is already
                        // the add screen.
                        slidingGenericListChooser.clearShowingListSelection();
                        setupServicesCategoryAddScreen();
                        repaint();
                        break;
                    case CATEGORY_EDIT_SCREEN:
                        setupServicesCategoryEditScreen();
                        repaint();
                        break;
                    case ITEM_SHOW_SCREEN:
                        // The setup half fills the show panels from the selection, and the display
                        // half adds the title, tabs and buttons. The selection listener calls only
                        // the setup half while the item list is hidden.
                        setupServiceShowScreen();
                        displayServiceShowScreen();  // Make sure the tabbed panel is reshown
                        repaint();
                        break;
                    case ITEM_ADD_SCREEN:

                        // Show the item list of the chooser without a selection
                        slidingGenericListChooser.showServiceList();
                        slidingGenericListChooser.clearShowingListSelection();
                        setupServiceAddScreen();
                        repaint();
                        break;
                    case ITEM_EDIT_SCREEN:
                        setupServiceEditScreen();
                        repaint();
                        break;
                    // An unknown screen value leaves the panel empty, because removeAll has
                    // already run.
                    default:
                        break;
                } // End check screen configuration
                break;
                
            case EQUIPMENT_CONFIGURATION:
                
                switch (currentScreen) {
                    case NO_SELECTION_SCREEN:
                        slidingGenericListChooser.resetDisplay();
                        setupEquipmentNoSelectionScreen();
                        repaint();
                        break;
                    case CATEGORY_SHOW_SCREEN:
                        setupEquipmentCategoryShowScreen();
                        repaint();
                        break;
                    case CATEGORY_ADD_SCREEN:
                        slidingGenericListChooser.clearShowingListSelection();
                        setupEquipmentCategoryAddScreen();
                        repaint();
                        break;
                    case CATEGORY_EDIT_SCREEN:
                        setupEquipmentCategoryEditScreen();
                        repaint();
                        break;
                    case ITEM_SHOW_SCREEN:
                        setupEquipmentShowScreen();
                        displayEquipmentShowScreen(); // Make sure the tabbed panel is reshown
                        repaint();
                        break;
                    case ITEM_ADD_SCREEN:
                        
                        // Show the item list of the chooser without a selection
                        slidingGenericListChooser.showServiceList();
                        slidingGenericListChooser.clearShowingListSelection();
                        
                        setupEquipmentAddScreen();
                        repaint();
                        break;
                    case ITEM_EDIT_SCREEN:
                        setupEquipmentEditScreen();
                        repaint();
                        break;
                    default:
                        break;
                } // End check screen configuration
                break;

            // An unknown configuration is logged, and it also leaves the panel empty.
            default:
                JeylaStudio.getLogger().severe("Invalid Services & Equipment screen switch statement");
                break;
        } // End check configuration switch statement
        // validate lays out the components added above. Every branch has already requested a
        // repaint.
        validate();
    } 
    
    /** Method to close help text panel (if open) in a generic way
     */
    private void closeHelpPane() {
        if (servicesHelpGlassPanel.isVisible()) {
            servicesHelpGlassPanel.setVisible(false);
        }
    }
    
    /** Method checks the status of the changedDataExists static boolean
     * @return true if input form contents have changed
     */
    public static boolean getChangedDataExists () {
        return changedDataExists;
    }

    /** Method sets the status of the changedDataExists static boolean
     * @param aChangedDataExists true if data exists
     */
    public static void setChangedDataExists(boolean aChangedDataExists) {
        ServicesContentPanel.changedDataExists = aChangedDataExists;
    }
    
    /** This method reads the indexes of the category and service lists.
     * It is used to store the last indexes when a new screen configuration is selected.
     */
    public void saveLastIndexes() {
        
        // These are the indexes requestNewPanelLoad restores when the user keeps changes on an
        // edit screen.
        lastCategoryIndex = slidingGenericListChooser.getSelectedCategoryIndex();
        lastServiceIndex = slidingGenericListChooser.getSelectedServiceIndex();
        
    }
    
    /** Method to check if changed data exists before the module switches to another.
     * @param newModuleId short integer indicating the new module to load
     * @return true if it is ok to change modules
     */
    public boolean requestNewModuleLoad (short newModuleId) {
        
        // Request new panel if changes exist
        if (changedDataExists) {
            //-- Ask user if they wish to discard changes or not (0 or 1 response)
            try {
                // This follows the same deferred pattern as requestNewPanelLoad. When changes
                // exist the method returns false straight away, and the queued block loads
                // newModuleId itself only if the user chooses to discard.
                SwingUtilities.invokeLater(() -> {

                    //-- Show Shading Glass Panel
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                    //-- Set up alert box
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"), 
                            JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), 
                            ImageLoader.getIcon("questionIcon.svg"), 
                            btns, true, false);
                    dialog.setVisible(true);

                    //-- Hide Shading glass panel
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                    //-- Handle response on unsaved changes message
                    if (dialog.btn2Pressed()) {

                        // User decided to discard unsaved changes, load the requested module
                        changedDataExists = false;
                        JeylaStudio.getMainFrame().loadModule(newModuleId);
                    } // End decided to discard changes
                    }); // End display a JOptionPane style frame using EDT
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            return false;
        }// End check if changed data exists
        return true;
    } // End requestNewModuleLoad method
    
    /** This method is called when a menu selection is made requesting a new panel.
     * If changed data exists a formdialog is used to ask the user if they're ok to discard
     * changed data or not.
     * @param panelId short int defining the new panel to be displayed
     * @return true if new panel loaded
     */
    public boolean requestNewPanelLoad (short panelId) {
        
        // Request new panel if changes exist
        if (changedDataExists) {
            // Ask user if they wish to discard changes or not (0 or 1 response)
            try {
                // The dialog is queued with invokeLater, so whenever changes exist this method
                // returns false at once and the caller must not switch screens itself. Once the
                // user has answered, the queued block either switches to panelId or puts the
                // chooser selection back to match the input screen that stays open.
                SwingUtilities.invokeLater(() -> {

                // show shading glass pane
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"), 
                        JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), 
                        ImageLoader.getIcon("questionIcon.svg"), 
                        btns, true, false);
                dialog.setVisible(true);

                // hide shading glass pane
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();

                //-- Handle response on unsaved changes message
                if (!dialog.btn2Pressed()) {
                    //- User keeps the changes, restore the list selection matching the input screen
                    switch (currentScreen) {
                        case CATEGORY_ADD_SCREEN:
                            // switch back to category list display
                           slidingGenericListChooser.showCategoryList();
                           // Clearing the selection fires only the nothing-selected path of the
                           // selection listener. That path resets lastCategoryIndex and leaves the
                           // add screen alone, because currentScreen is not NO_SELECTION_SCREEN.
                           slidingGenericListChooser.clearCategoryListSelection();
                           break;
                        case CATEGORY_EDIT_SCREEN:
                            // reset selected category
                           slidingGenericListChooser.showCategoryList();
                           int currentCat = slidingGenericListChooser.getSelectedCategoryIndex();
                           if (lastCategoryIndex != currentCat) {
                                // The flag is raised only when the index really changes. JList
                                // fires no selection event for an unchanged index, so a flag
                                // raised without one would stay set and swallow the user's next
                                // real selection.
                                ServicesPanel.setSkipIndexChange(true);
                           }
                           slidingGenericListChooser.setSelectedCategoryIndex(lastCategoryIndex);
                           if (lastServiceIndex > 0) slidingGenericListChooser.setSelectedServiceIndex(lastServiceIndex);
                           break;
                        case ITEM_ADD_SCREEN:
                            // switch back to the item list without a selection
                           slidingGenericListChooser.showServiceList();
                           // As with category add, clearing the item selection only resets
                           // lastServiceIndex in the listener. The add screen stays in place
                           // because currentScreen is ITEM_ADD_SCREEN.
                           slidingGenericListChooser.clearServiceListSelection();
                           break;
                        case ITEM_EDIT_SCREEN:
                            // reset selected item
                           slidingGenericListChooser.showServiceList();
                           if (slidingGenericListChooser.getSelectedServiceIndex() != lastServiceIndex) {
                                // This follows the same rule as the category edit case. The skip
                                // flag makes the selection listener ignore the event caused by
                                // restoring the item that was being edited.
                                ServicesPanel.setSkipIndexChange(true);
                                slidingGenericListChooser.setSelectedServiceIndex(lastServiceIndex);
                           }
                           break;
                       default:
                            break;
                   }                               
                } else {
                    //- User decided to discard unsaved changes
                    if (currentScreen == ITEM_ADD_SCREEN) {
                        if (slidingGenericListChooser.getSelectedServiceIndex() == -1) {
                            // No item selected, select the first item or show the empty item screen
                            if (slidingGenericListChooser.getServiceModelSize() > 0) {
                                // The flag makes the selection listener ignore the selection made
                                // on the next line. The screen is then built once, further down,
                                // by setupNextScreen instead of twice.
                                ServicesPanel.setSkipIndexChange(true);
                                slidingGenericListChooser.setSelectedServiceIndex(0);
                                lastServiceIndex = 0;
                            } else if (panelId == 5) {
                                setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);
                                if (initialised) {
                                    removeDisplayObjects();
                                }
                                removeAll();
                                closeHelpPane();
                                changedDataExists = false;
                                lastServiceIndex = -1;
                                displayEmptyServiceScreen();
                                return;
                            }
                        } else {
                            lastServiceIndex = slidingGenericListChooser.getSelectedServiceIndex();
                        }
                    }
                    // This records the selection the user has moved to, so that a later
                    // keep-changes answer restores this category rather than an older one.
                    lastCategoryIndex = slidingGenericListChooser.getSelectedCategoryIndex();
                    // Discarding drops the pending changes before the requested screen is built
                    // from the chooser's current selection.
                    changedDataExists = false;
                    setCurrentScreen(panelId);
                    setupNextScreen();
                }
                });
                } catch (Exception ex) {
                    JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
                }
                return false;
            }// End check if changed data exists
            return true;
        } // End requestNewPanelLoad method
     
    
    //--- Private Methods ==========================================================
    /** Method initialises the screen variables 
     */
    private void initFields() {

        JeylaStudio.getLogger().info("Initialising Services & Equipment screen variables.");
        String[] textParagraphs = new String[4];
        // Each paragraph is a MessageFormat pattern whose placeholders are filled with the screen
        // name, button label or layout word passed alongside it.
        textParagraphs[0] = MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.introduction.para1"), JeylaStudio.getResourceBundle().getString("studiojey.screen.services"));
        textParagraphs[1] = MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.introduction.para2"), JeylaStudio.getResourceBundle().getString("studiojey.screen.appointment"));
        textParagraphs[2] = MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.introduction.para3"), JeylaStudio.getResourceBundle().getString("servicesPanel.controlBtn.services"), JsUtils.getLayoutWord());
        textParagraphs[3] = MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicesPanel.introduction.para4"), JeylaStudio.getResourceBundle().getString("servicesPanel.controlBtn.equipment"), JsUtils.getLayoutWord());

        this.introPanel = new GenericIntroductionPanel(JeylaStudio.getResourceBundle().getString("studiojey.screen.services"), textParagraphs);
        introPanel.setOpaque(true);
        introPanel.setFocusable(false);
        introPanel.setBackground(CONTENT_BACKGROUND_COLOUR);
        
        // Initialise panel structure
        this.tabbedPane = new JTabbedPane();
        this.tabbedPane.setFont(new Font(Font.SANS_SERIF,Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
        // The tab listener is registered once here. The tabbed pane lives as long as this panel,
        // and only its tabs change.
        this.tabbedPane.addChangeListener(getTabChangeListener());
        
        // Set up sliding generic list chooser
        slidingGenericListChooser.setCategoryListSelectionListener(getSlidingGenericListChooserSelectionListener());
        slidingGenericListChooser.setServiceListSelectionListener(getSlidingGenericListChooserSelectionListener());
        slidingGenericListChooser.setCategoryListKeyListener(getSlidingGenericListChooserKeyListener());
        slidingGenericListChooser.setServiceListKeyListener(getSlidingGenericListChooserKeyListener());
        slidingGenericListChooser.setCategoryBackBtnActionListener(getSlidingGenericListChooserActionListener());
        slidingGenericListChooser.setServiceFowardBtnActionListener(getSlidingGenericListChooserActionListener());
        slidingGenericListChooser.setCategoryListMouseListener(getCategoryListDoubleClickMouseListener());
        
        // FlowLayout for panels
        this.fieldLayout = new FlowLayout(FlowLayout.LEFT);
        this.fieldLayout.setHgap(Unit.get(0));
        
        categoryPanelTitleLabel = new ReflectedLabel(new Font(Font.SANS_SERIF,Font.BOLD, this.PANEL_TITLE_FONT_SIZE), 
                                                     Config.GENERIC_FONT_COLOUR);
        // The empty border's order is top, left, bottom, right. That gives 15 above, 5 at each
        // side and 10 below, each scaled through Unit.get.
        categoryPanelTitleLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));
        prePanelTitleLabel = new ReflectedLabel(new Font(Font.SANS_SERIF,Font.BOLD, this.PANEL_TITLE_FONT_SIZE), 
                                                     Config.GENERIC_FONT_COLOUR);
        prePanelTitleLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));
        inputPanelTitleLabel = new ReflectedLabel(new Font(Font.SANS_SERIF,Font.BOLD, this.PANEL_TITLE_FONT_SIZE), 
                                                     Config.GENERIC_FONT_COLOUR);
        inputPanelTitleLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));
        
        // Buttons
        this.buildButtonsPanel();
        // initialised is set last, after every shared component exists, because setupNextScreen
        // and the listeners use it as the signal that removeDisplayObjects may run.
        this.initialised = true;
        
    } // End initFields method

    /** Method constructs the introduction screen
     */
    private void setupIntroScreen () {
        JeylaStudio.getLogger().info("Setting up Services & Equipment Introduction screen");

        // set up panel
        add(introPanel, BorderLayout.CENTER);
    } // End setupIntroScreen method
    
    /** Method constructs the flow for ServicesNoSelectionPanel screen
     */
    private void setupServicesNoSelectionScreen() {
        JeylaStudio.getLogger().info("Setting up Services - No Selection - screen");
        
        this.categoryPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("servicesPanel.subjectLabel.Services"));
        add(this.categoryPanelTitleLabel, BorderLayout.NORTH);
        
        // The no-selection panel is shared by both configurations and by the empty item screens.
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicesPanel.subjectLabel.Services"), getNoSelectionPanel());
        add(tabbedPane, BorderLayout.CENTER);
        
        // Display category show / edit buttons at bottom of screen
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel,BorderLayout.SOUTH);

    } // End setupServicesNoSelectionScreen method  
      
    /** Method constructs the flow for ServicesCategoryShowPanel screen
     */
    private void setupServicesCategoryShowScreen() {
        JeylaStudio.getLogger().info("Setting up Services - Category Show - screen");
            
            // Show category selected by user
        element = slidingGenericListChooser.getSelectedCategoryValue();
        // The cast assumes SERVICE_CONFIGURATION, where the chooser's categories are
        // ServiceCategorySlidingListImp entries.
        this.categoryPanelTitleLabel.setText(((ServiceCategorySlidingListImp)element.getCategory()).getLongName());
        add(this.categoryPanelTitleLabel, BorderLayout.NORTH);

        // Display category details in banner list banner
        this.getServicesCategoryShowPanel().servicesCategoryShowHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.services.categoryHeading")
             + " : " +((ServiceCategorySlidingListImp)element.getCategory()).getLongName());

        // Load category details from list provide as parameter
        this.getServicesCategoryShowPanel().populateFields((ServiceCategorySlidingListImp)element.getCategory());
        
        // servicesCategoryShowPanelScroll exists at this point because
        // getServicesCategoryShowPanel was called above.
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.services.categoryTabTitle"), servicesCategoryShowPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);
        
        // The rigid area puts BTN_PADDING between the add-service button and the category buttons.
        buttonsPanel.add(addNewServiceBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(BTN_PADDING,0)));
        buttonsPanel.add(deleteCategoryBtn);
        buttonsPanel.add(editCategoryBtn);
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

    } // End setupServicesCategoryShowScreen method 
    
    /** Method redisplays the already populated ServicesCategoryShowPanel screen
     */
    private void displayServiceCategoryShowScreen() {
        // This redisplays without repopulating. The title label and show panel still hold the
        // values written by the last setupServicesCategoryShowScreen, which must have run first.
        JeylaStudio.getLogger().info("Displaying Service - category show - screen");
       
          add(this.categoryPanelTitleLabel, BorderLayout.NORTH);
        this.categoryPanelTitleLabel.repaint();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.services.categoryTabTitle"), servicesCategoryShowPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(0);
        add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.repaint();
        
        buttonsPanel.add(addNewServiceBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(BTN_PADDING,0)));
        buttonsPanel.add(deleteCategoryBtn);
        buttonsPanel.add(editCategoryBtn);
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();

    } // End displayServiceCategoryShowScreen method  
    
    /** Method constructs the flow for ServicesCategoryInputPanelScroll screen
     */
    private void setupServicesCategoryAddScreen() {
        JeylaStudio.getLogger().info("Setting up Services - Category Add - screen");
        
        // Set up panel 
        this.inputPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("servicesPanel.services.addNewCategoryBtn"));
        add(this.inputPanelTitleLabel, BorderLayout.NORTH);
        
        this.getServicesCategoryInputPanel().servicesCategoryInputHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.services.categoryAddNewHeading"));

        // Set up empty services category input fields
        this.getServicesCategoryInputPanel().resetFields();
        // The fields are reset first and the new id is assigned afterwards, so the id is the last
        // value written to the panel.
        this.getServicesCategoryInputPanel().setNewServiceCategoryId();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.services.categoryTabTitle"), servicesCategoryInputPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(0);
        add(tabbedPane, BorderLayout.CENTER);
        
        // Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Set focus to the active switch
        this.getServicesCategoryInputPanel().servicesCategoryActiveSwitch.requestFocusInWindow();
        
        // The flag is cleared last, after the fields have been reset, so a freshly opened add
        // screen does not count as unsaved changes.
        ServicesContentPanel.changedDataExists = false;
    } // End setupServicesCategoryAddScreen method 
    
    /** Method constructs the flow for ServicesCategoryInputPanelScroll screen
     */
    private void setupServicesCategoryEditScreen() {
        JeylaStudio.getLogger().info("Setting up Services - Category Edit - screen");
         
        // Set up panel 
        this.inputPanelTitleLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicePanel.services.panelEditTitle"), element.getCategory().getListValue()));
        add(this.inputPanelTitleLabel, BorderLayout.NORTH);
        
        // Set up panel
        this.getServicesCategoryInputPanel().servicesCategoryInputHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.services.categoryEditNewHeading"));

        // Load category details from list provide as parameter
        this.getServicesCategoryInputPanel().populateFields((ServiceCategorySlidingListImp)element.getCategory());
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.services.categoryTabTitle"), servicesCategoryInputPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(0);
        add(tabbedPane, BorderLayout.CENTER);
        // The button stays disabled until the user edits something. The category input panels were
        // given this button in their constructors (see getServicesCategoryInputPanel).
        this.saveEditCategoryBtn.setEnabled(false);
        
        // Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveEditCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Set focus to the active switch
        this.getServicesCategoryInputPanel().servicesCategoryActiveSwitch.requestFocusInWindow();
        
        // The flag is cleared after populateFields, so the loaded values do not count as unsaved
        // changes.
        ServicesContentPanel.changedDataExists = false;
    } // End setupServicesCategoryEditScreen method  
    
    /** Method contructs the Service Show screen flow.
     * <p> A new thread is created to retrieve the linked equipment list from the database.
     */
    private void setupServiceShowScreen() {
        JeylaStudio.getLogger().info("Setting up Service - Show - screen");

        // Show service selected by user
        this.serviceElement = (ServiceSlidingListImp) this.slidingGenericListChooser.getSelectedServiceValue();
        
        // Release any previous item image
        if (itemShowImageIcon != null) {
            itemShowImageIcon.flush();
            itemShowImageIcon = null;
        }
        
        // Display category short name and service long name in banner
        prePanelTitleLabel.setText(this.slidingGenericListChooser.getSelectedCategoryValue(
                this.slidingGenericListChooser.getLastCategoryIndex()).getCategory().getListValue()
                + " :: " + this.serviceElement.getLongName());
        
        // Display service details in banner
        this.getServiceShowPanel().serviceShowHeadingLabel.setText(
                JeylaStudio.getResourceBundle().getString("servicePanel.service.heading") + " : " + this.serviceElement.getLongName());
        
        // Load service details from the selected list item
        this.getServiceShowPanel().populateFields(this.serviceElement) ;
        
        // Retrieve linked equipment details from DB for storage in show panel, 
        // Justedit flag stop unnecessary db query when no category change occurs
        if (this.justEditedFlag) {
            this.justEditedFlag = false;
            this.getEquipmentListShowPanel().equipmentJList.repaint();
        } else {
            // clear list ready for new values
            if (this.getEquipmentListShowPanel().equipmentJList.getModel() instanceof DefaultListModel) {
                ((DefaultListModel) this.getEquipmentListShowPanel().equipmentJList.getModel()).clear();
            } 
            GetServiceEquipmentListDataSw equipmentListRetriever = new GetServiceEquipmentListDataSw
                (this.getEquipmentListShowPanel().equipmentJList,this.serviceElement.getId(),true);

            equipmentListRetriever.execute();
        }    
    } // End setupServiceShowScreen method
    
    /** Method displays the service show title, tabbed pane and buttons.
     */
    private void displayServiceShowScreen() {
        JeylaStudio.getLogger().info("Displaying Service - show - screen");

        add(this.prePanelTitleLabel, BorderLayout.NORTH);
        this.prePanelTitleLabel.repaint();
        
       // There are two tabs: service details at index 0 and linked equipment at index 1. viewedTab
       // restores whichever of the two the user last viewed.
       tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.service.serviceTabTitle"), this.serviceShowPanelScroll);
        // Equipment List Tab
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.service.serviceEquipmentListTabTitle"), 
                this.equipmentListShowPanelScroll);
        
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        this.tabbedPane.repaint();
        
        // Display category details / equipment list buttons
        buttonsPanel.add(deleteServiceBtn);
        buttonsPanel.add(editServiceBtn);
        buttonsPanel.add(addNewServiceBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();   
        
    } // End displayServiceShowScreen method
    
    /** Method contructs the Empty Service Show screen shown when the selected category
     * has no services.
     */
    private void displayEmptyServiceScreen() {
        JeylaStudio.getLogger().info("Displaying Empty Service screen");
        
        // Display category short name in banner
        inputPanelTitleLabel.setText(this.slidingGenericListChooser.getSelectedCategoryValue(
                this.slidingGenericListChooser.getLastCategoryIndex()).getCategory().getListValue()
                + " :: ");
        add(inputPanelTitleLabel, BorderLayout.NORTH);
        this.inputPanelTitleLabel.repaint();
        
       // With no items the service tab shows the shared no-selection panel, and only the add
       // button is offered.
       tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.service.serviceTabTitle"), this.getNoSelectionPanel());
        this.getNoSelectionPanel().repaint();
        add(tabbedPane, BorderLayout.CENTER);
        this.tabbedPane.repaint();
        
        // Display category details / equipment list buttons
        buttonsPanel.add(this.addNewServiceBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();   
        
    } // End displayEmptyServiceScreen method
    
    /** Method contructs the Service Add screen flow.
     * <p> New threads are created to retrieve the category and equipment data from the database.
     */
    private void setupServiceAddScreen() {
        JeylaStudio.getLogger().info("Setting up Service - Add - screen");
        
        // Address to parent category
        inputPanelTitleLabel.setText(this.slidingGenericListChooser.getSelectedCategoryValue(
                this.slidingGenericListChooser.getLastCategoryIndex()).getCategory().getListValue());
        add(inputPanelTitleLabel, BorderLayout.NORTH);
        
        this.getServiceInputPanel().serviceInputHeadingLabel.setText(
                JeylaStudio.getResourceBundle().getString("servicePanel.service.addNewHeading"));

        // read category lists for combobox data
        this.getServiceInputPanel().serviceInputCategoryIdComboBox.setEnabled(false);
        GetServiceCategoryIdComboBoxDataSw serviceCategoryIdRetriever = new GetServiceCategoryIdComboBoxDataSw
            (this.getServiceInputPanel().serviceInputCategoryIdComboBox,
             ((ServiceCategory)this.slidingGenericListChooser.getSelectedCategoryValue(
                    this.slidingGenericListChooser.getLastCategoryIndex()).getCategory()).getCategoryId(),
                    this.saveEditItemBtn);
        serviceCategoryIdRetriever.execute();
        
        // Set up empty service input fields
        this.getServiceInputPanel().resetFieldsForServiceAdd();
        this.getServiceInputPanel().setNewServiceId();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.service.serviceTabTitle"), this.serviceInputPanelScroll);
        // The add screen always opens on the details tab.
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
        
        // clear current list and reload it from the DB
            this.getEquipmentListInputPanel().clearFields();
            this.getEquipmentListInputPanel().equipmentSlidingListChooser.clearCategoryModel();
            GetEquipmentSlidingListChooserDataSw equipmentSlidingListRetriever = new GetEquipmentSlidingListChooserDataSw(
                    this.getEquipmentListInputPanel().equipmentSlidingListChooser.getCategoryList());
            equipmentSlidingListRetriever.execute();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.service.equipmentListHeading"), 
                this.equipmentListInputPanelScroll);
        
        add(tabbedPane, BorderLayout.CENTER);

        // Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveNewServiceBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Set focus to the active switch
        this.getServiceInputPanel().serviceInputActiveSwitch.requestFocusInWindow();
        
        // The flag is cleared last, after the fields have been reset, so a freshly opened add
        // screen does not count as unsaved changes.
        ServicesContentPanel.changedDataExists = false;
    } // End setupServiceAddScreen method
    
    /** Method contructs the Service Edit screen flow.
     * <p> New threads are created to retrieve the equipment data from the database.
     */
    private void setupServiceEditScreen() {
        JeylaStudio.getLogger().info("Setting up Service - Edit - screen");
        
        // Address to parent category
        inputPanelTitleLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicePanel.services.panelEditTitle"), this.serviceElement.getListValue()));
        add(inputPanelTitleLabel, BorderLayout.NORTH);

        this.getServiceInputPanel().serviceInputHeadingLabel.setText(
                JeylaStudio.getResourceBundle().getString("servicePanel.service.editNewHeading"));

        // Load service details from the selected list item
        this.getServiceInputPanel().serviceInputCategoryIdComboBox.setEnabled(true);

        this.getServiceInputPanel().populateAllFields(this.serviceElement) ;
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.service.serviceTabTitle"), this.serviceInputPanelScroll);
        
        // clear current list and reload it from the DB
            this.getEquipmentListInputPanel().clearFields();
            this.getEquipmentListInputPanel().equipmentSlidingListChooser.clearCategoryModel();
            GetEquipmentSlidingListChooserDataSw equipmentSlidingListRetriever = new GetEquipmentSlidingListChooserDataSw(
                    this.getEquipmentListInputPanel().equipmentSlidingListChooser.getCategoryList());
            equipmentSlidingListRetriever.execute();
        
        // This loads the equipment already linked to this service into the input panel's list,
        // given the service id.
        GetServiceEquipmentListDataSw equipmentListRetriever = new GetServiceEquipmentListDataSw(
                this.getEquipmentListInputPanel().serviceInputEquipmentJList,
                this.serviceElement.getId(),false);
        equipmentListRetriever.execute();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.service.equipmentListHeading"), this.equipmentListInputPanelScroll);
        
        // The tab from the show screen is kept, since both screens have details at index 0 and
        // equipment at index 1.
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        
        // The button stays disabled until an edit enables it. The service and equipment input
        // panels and the combo box retrievers all receive this same button.
        saveEditItemBtn.setEnabled(false);
        
        // Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveEditItemBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        //-- Set focus to the active switch
        this.getServiceInputPanel().serviceInputActiveSwitch.requestFocusInWindow();
        
        // The flag is cleared after populateAllFields, so the loaded values do not count as
        // unsaved changes.
        ServicesContentPanel.changedDataExists = false;
    } //  End setupServiceEditScreen method
    
    /** Method constructs the flow for EquipmentNoSelectionPanel screen
     */
    private void setupEquipmentNoSelectionScreen() {
        JeylaStudio.getLogger().info("Setting up Equipment - No Selection - screen");
        
        // Show category selected by default
        this.categoryPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("servicesPanel.subjectLabel.Equipment"));
        add(this.categoryPanelTitleLabel, BorderLayout.NORTH);

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicesPanel.subjectLabel.Equipment"), getNoSelectionPanel());
        add(tabbedPane, BorderLayout.CENTER);
        
        // Single-tab screens reset viewedTab to 0. The tab listener ignores single-tab panes, so
        // it would not reset it for them.
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
                
        // Display category show / edit buttons at bottom of screen
        buttonsPanel.add(this.addNewCategoryBtn);
        add(buttonsPanel,BorderLayout.SOUTH);

    } // End setupEquipmentNoSelectionScreen method 
    
    /** Method constructs the flow for EquipmentCategoryShowPanel screen
     */
    private void setupEquipmentCategoryShowScreen() {
        JeylaStudio.getLogger().info("Setting up Equipment - Category Show - screen");
         
        // Show category selected by user
        this.element = slidingGenericListChooser.getSelectedCategoryValue();
        // The cast assumes EQUIPMENT_CONFIGURATION, where the chooser's categories are
        // EquipmentCategorySlidingListImp entries.
        this.categoryPanelTitleLabel.setText(((EquipmentCategorySlidingListImp)this.element.getCategory()).getLongName());
        add(this.categoryPanelTitleLabel, BorderLayout.NORTH);

        // Display category details in banner list banner
        this.getEquipmentCategoryShowPanel().equipmentCategoryShowHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.equipment.categoryHeading")
             + " : " +((EquipmentCategorySlidingListImp)this.element.getCategory()).getLongName());

        // Load category details from list provide as parameter
        this.getEquipmentCategoryShowPanel().populateFields((EquipmentCategorySlidingListImp)this.element.getCategory());
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.categoryTabTitle"), equipmentCategoryShowPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        
        buttonsPanel.add(this.addNewEquipmentBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(BTN_PADDING,0)));
        buttonsPanel.add(deleteCategoryBtn);
        buttonsPanel.add(editCategoryBtn);
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

    } // End setupEquipmentCategoryShowScreen method
    
    /** Method redisplays the already populated equipment category show screen
     */
    private void displayEquipmentCategoryShowScreen() {
        // This redisplays what setupEquipmentCategoryShowScreen last filled in, without reading
        // the chooser again.
        JeylaStudio.getLogger().info("Displaying Equipment - category show - screen");
                
        // Make sure category name is shown correctly 
        add(this.categoryPanelTitleLabel, BorderLayout.NORTH);
        this.categoryPanelTitleLabel.repaint();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.categoryTabTitle"), equipmentCategoryShowPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.repaint();
        
        buttonsPanel.add(this.addNewEquipmentBtn);
        buttonsPanel.add(Box.createRigidArea(new Dimension(BTN_PADDING,0)));
        buttonsPanel.add(deleteCategoryBtn);
        buttonsPanel.add(editCategoryBtn);
        buttonsPanel.add(addNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();

    } // End displayEquipmentCategoryShowScreen method
    
    /** Method constructs the flow for EquipmentCategoryInputPanel screen
     */
    private void setupEquipmentCategoryAddScreen() {
        JeylaStudio.getLogger().info("Setting up Equipment - Category Add - screen");
        
        // Set up panel 
        this.inputPanelTitleLabel.setText(JeylaStudio.getResourceBundle().getString("servicesPanel.services.addNewCategoryBtn"));
        add(this.inputPanelTitleLabel, BorderLayout.NORTH);
        
        this.getEquipmentCategoryInputPanel().equipmentCategoryInputHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.equipment.categoryAddNewHeading"));

        // Set up empty equipment category input fields
        this.getEquipmentCategoryInputPanel().clearAllFields();
        this.getEquipmentCategoryInputPanel().setNewCategoryId();

        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.categoryTabTitle"), equipmentCategoryInputPanelScroll);
        add(tabbedPane, BorderLayout.CENTER);
        
        // Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveNewCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Set focus to the short name field
        this.getEquipmentCategoryInputPanel().equipmentCategoryInputShortNameText.requestFocusInWindow();
        
        // The flag is cleared last, after clearAllFields, so the empty form does not count as
        // unsaved changes.
        ServicesContentPanel.changedDataExists = false;
    } // End setupEquipmentCategoryAddScreen method
    
    /** Method constructs the flow for EquipmentCategoryInputPanel screen
     */
    private void setupEquipmentCategoryEditScreen() {
        JeylaStudio.getLogger().info("Setting up Equipment - Category Edit - screen");

        // Set up panel
        this.inputPanelTitleLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.panelEditTitle"), element.getCategory().getListValue()));
        add(this.inputPanelTitleLabel, BorderLayout.NORTH);
        
        // Set up panel
        this.getEquipmentCategoryInputPanel().equipmentCategoryInputHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.equipment.categoryEditNewHeading"));

        // Load category details from list provide as parameter
        this.getEquipmentCategoryInputPanel().populateAllFields((EquipmentCategorySlidingListImp)this.element.getCategory());
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.categoryTabTitle"), equipmentCategoryInputPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        // The button stays disabled until the user edits. It is the same saveEditCategoryBtn that
        // the equipment category input panel received in its constructor.
        this.saveEditCategoryBtn.setEnabled(false);
        
        // Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveEditCategoryBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Set focus to the short name field
         this.getEquipmentCategoryInputPanel().equipmentCategoryInputShortNameText.requestFocusInWindow();
        
        ServicesContentPanel.changedDataExists = false;
    } // End setupEquipmentCategoryEditScreen method
    
    /** Method contructs the Equipment Show screen flow.
     */
    private void setupEquipmentShowScreen() {
        JeylaStudio.getLogger().info("Setting up Equipment - Show - screen");
   
        // Show equipment item selected by user
        this.equipmentElement = (EquipmentSlidingListImp) this.slidingGenericListChooser.getSelectedServiceValue();
        
        // Release any previous item image
        if (itemShowImageIcon != null) {
            itemShowImageIcon.flush();
            itemShowImageIcon = null;
        }

        // Display category short name and equipment item long name in banner
        this.prePanelTitleLabel.setText(
                this.slidingGenericListChooser.getSelectedCategoryValue(
                this.slidingGenericListChooser.getLastCategoryIndex()).getCategory().getListValue()
                + " :: " + this.equipmentElement.getLongName());

        // Display equipment details in banner
        this.getEquipmentShowPanel().equipmentShowHeadingLabel.setText(
                JeylaStudio.getResourceBundle().getString("servicePanel.equipment.heading") + " : " + this.equipmentElement.getLongName());
        
        // Load equipment details from the selected list item
        this.getEquipmentShowPanel().populateFields(this.equipmentElement,
                this.slidingGenericListChooser.getSelectedCategoryValue(
                this.slidingGenericListChooser.getLastCategoryIndex()).getCategory().getListValue()) ;
        
    } // End setupEquipmentShowScreen method

    /** Method displays the equipment show title, tabbed pane and buttons.
     */
    private void displayEquipmentShowScreen() {
        JeylaStudio.getLogger().info("Displaying Equipment - Show - screen");
        
        add(this.prePanelTitleLabel, BorderLayout.NORTH);
        this.prePanelTitleLabel.repaint();
        
        // Equipment has a single tab, so viewedTab is reset to 0 rather than restored.
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.equipmentTabTitle"), this.equipmentShowPanelScroll);
        
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        this.tabbedPane.repaint();
        
        // Display category details / equipment list buttons
        buttonsPanel.add(this.deleteEquipmentBtn);
        buttonsPanel.add(this.editEquipmentBtn);
        buttonsPanel.add(this.addNewEquipmentBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();   
        
    } // End displayEquipmentShowScreen method
    
    /** Method contructs the Empty Equipment Show screen shown when the selected category
     * has no equipment.
     */
    private void displayEmptyEquipmentScreen() {
        JeylaStudio.getLogger().info("Displaying Empty Equipment screen");
        
        // Display category short name in banner
        inputPanelTitleLabel.setText(this.slidingGenericListChooser.getSelectedCategoryValue(
                this.slidingGenericListChooser.getLastCategoryIndex()).getCategory().getListValue()
                + " :: ");
        add(inputPanelTitleLabel, BorderLayout.NORTH);
        this.inputPanelTitleLabel.repaint();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.equipmentTabTitle"), 
                this.getNoSelectionPanel());
                    
        add(tabbedPane, BorderLayout.CENTER);
        this.tabbedPane.repaint();
        
        // Display category details / equipment list buttons
        buttonsPanel.add(this.addNewEquipmentBtn);
        add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.repaint();   
        
    } // End displayEmptyEquipmentScreen method
    
    /** Method contructs the Equipment Add screen flow.
     * <p> A new thread is created to retrieve the category data from the database.
     */
    private void setupEquipmentAddScreen() {
        JeylaStudio.getLogger().info("Setting up Equipment - Add - screen");
        
        // Address to parent category
        this.inputPanelTitleLabel.setText(this.slidingGenericListChooser.getSelectedCategoryValue(this.slidingGenericListChooser.getLastCategoryIndex()).getCategory().getListValue() + 
                " :: " + JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.addNewEquipmentBtn"));
        add(this.inputPanelTitleLabel, BorderLayout.NORTH);
        
        this.getEquipmentInputPanel().equipmentInputHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.equipment.addNewHeading"));

        // read category lists for combobox data
        this.getEquipmentInputPanel().equipmentInputCategoryIdComboBox.setEnabled(false);
        GetEquipmentCategoryIdComboBoxDataSw equipmentCategoryIdRetriever = new GetEquipmentCategoryIdComboBoxDataSw
            (this.getEquipmentInputPanel().equipmentInputCategoryIdComboBox,
             ((EquipmentCategory)this.slidingGenericListChooser.getSelectedCategoryValue(this.slidingGenericListChooser.getLastCategoryIndex()).getCategory()).getCategoryId(),
                    saveEditItemBtn);
        equipmentCategoryIdRetriever.execute();
        
        // Set up empty equipment input fields
        this.getEquipmentInputPanel().clearAllFields();
        this.getEquipmentInputPanel().setNewEquipmentId();
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.equipmentTabTitle"), this.equipmentInputPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        
        // Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveNewEquipmentBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Set focus to the short name field
        this.getEquipmentInputPanel().equipmentInputShortNameText.requestFocusInWindow();
        
        ServicesContentPanel.changedDataExists = false;
    } // End setupEquipmentAddScreen method
    
    /** Method contructs the Equipment Edit screen flow.
     * <p> A new thread is created to retrieve the category data from the database.
     */
    private void setupEquipmentEditScreen() {
        JeylaStudio.getLogger().info("Setting up Equipment - Edit - screen");
        
        // Address to parent category
        inputPanelTitleLabel.setText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.panelEditTitle"), this.equipmentElement.getListValue()));
        add(inputPanelTitleLabel, BorderLayout.NORTH);
        
        getEquipmentInputPanel().equipmentInputHeadingLabel.setText
            (JeylaStudio.getResourceBundle().getString("servicePanel.equipment.editNewHeading"));
        
        // The combo box is enabled so equipment can move to another category.
        // updateEquipmentListAfterEdit moves the list entry when that happens.
        getEquipmentInputPanel().equipmentInputCategoryIdComboBox.setEnabled(true);
        GetEquipmentCategoryIdComboBoxDataSw equipmentCategoryIdRetriever = new GetEquipmentCategoryIdComboBoxDataSw
            (this.getEquipmentInputPanel().equipmentInputCategoryIdComboBox, this.equipmentElement.getCategoryId(),
                    saveEditItemBtn);
        equipmentCategoryIdRetriever.execute();
        
        // Load equipment details from the selected list item
        this.getEquipmentInputPanel().populateAllFields(this.equipmentElement);
        
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("servicePanel.equipment.equipmentTabTitle"), 
                this.equipmentInputPanelScroll);
        viewedTab = 0;
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        
        //-- Display category save / cancel buttons at bottom of screen
        buttonsPanel.add(cancelBtn);
        buttonsPanel.add(saveEditItemBtn);
        add(buttonsPanel, BorderLayout.SOUTH);

        // Set focus to the category combo box
        this.getEquipmentInputPanel().equipmentInputCategoryIdComboBox.requestFocusInWindow();            
        
        // The flag is cleared after populateAllFields, so the loaded values do not count as
        // unsaved changes.
        ServicesContentPanel.changedDataExists = false;
        
    } // End setupEquipmentEditScreen method
    
    /** Method to setup buttons panel
     */
    private void buildButtonsPanel() {
        // Trailing alignment keeps the buttons against the end edge of the row.
        buttonsPanel = new JPanel(new WrapLayout(FlowLayout.TRAILING));
        buttonsPanel.setOpaque(true);
        buttonsPanel.setFocusable(false);
        buttonsPanel.setBackground(CONTENT_BACKGROUND_COLOUR);
        
        // Each button carries a name constant, and a single StandardButtonActionListener instance
        // dispatches on that name. The category buttons serve both configurations and branch on
        // currentConfiguration when pressed.
        addNewCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.services.addNewCategoryBtn"));
        addNewCategoryBtn.setName(ADD_CATEGORY_BTN_NAME);
        addNewCategoryBtn.addActionListener(this.getStandardButtonActionListener());

        addNewServiceBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.service.addNewServiceBtn"));
        addNewServiceBtn.setName(ADD_SERVICE_BTN_NAME);
        addNewServiceBtn.addActionListener(this.getStandardButtonActionListener());

        addNewEquipmentBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.addNewEquipmentBtn"));
        addNewEquipmentBtn.setName(ADD_EQUIPMENT_BTN_NAME);
        addNewEquipmentBtn.addActionListener(this.getStandardButtonActionListener());

        editCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.services.editCategoryBtn"));
        editCategoryBtn.setName(EDIT_CATEGORY_BTN_NAME);
        editCategoryBtn.addActionListener(this.getStandardButtonActionListener());

        editServiceBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.service.editServiceBtn"));
        editServiceBtn.setName(EDIT_SERVICE_BTN_NAME);
        editServiceBtn.addActionListener(this.getStandardButtonActionListener());

        editEquipmentBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.editEquipmentBtn"));
        editEquipmentBtn.setName(EDIT_EQUIPMENT_BTN_NAME);
        editEquipmentBtn.addActionListener(this.getStandardButtonActionListener());

        deleteCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.services.deleteCategoryBtn"));
        deleteCategoryBtn.setName(DELETE_CATEGORY_BTN_NAME);
        deleteCategoryBtn.addActionListener(this.getStandardButtonActionListener());

        deleteServiceBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.service.deleteServiceBtn"));
        deleteServiceBtn.setName(DELETE_SERVICE_BTN_NAME);
        deleteServiceBtn.addActionListener(this.getStandardButtonActionListener());

        deleteEquipmentBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.deleteEquipmentBtn"));
        deleteEquipmentBtn.setName(DELETE_EQUIPMENT_BTN_NAME);
        deleteEquipmentBtn.addActionListener(this.getStandardButtonActionListener());

        saveNewCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.services.saveNewCategoryBtn"));
        saveNewCategoryBtn.setName(SAVE_NEW_CATEGORY_BTN_NAME);
        saveNewCategoryBtn.addActionListener(this.getStandardButtonActionListener());

        saveNewServiceBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.service.saveNewServiceBtn"));
        saveNewServiceBtn.setName(SAVE_NEW_SERVICE_BTN_NAME);
        saveNewServiceBtn.addActionListener(this.getStandardButtonActionListener());
        
        saveNewEquipmentBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.equipment.saveNewEquipmentBtn"));
        saveNewEquipmentBtn.setName(SAVE_NEW_EQUIPMENT_BTN_NAME);
        saveNewEquipmentBtn.addActionListener(this.getStandardButtonActionListener());
        
        // The apply-changes label is shared with saveEditItemBtn, but the two buttons have
        // distinct names, so category edits and item edits go through different branches.
        saveEditCategoryBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.services.applyChangesBtn"));
        saveEditCategoryBtn.setName(SAVE_EDIT_CATEGORY_BTN_NAME);
        saveEditCategoryBtn.addActionListener(this.getStandardButtonActionListener());

        saveEditItemBtn = new FormButton(JeylaStudio.getResourceBundle().getString("servicesPanel.services.applyChangesBtn"));
        saveEditItemBtn.setName(SAVE_EDIT_ITEM_BTN_NAME);
        saveEditItemBtn.addActionListener(this.getStandardButtonActionListener());
        
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.cancel"));
        cancelBtn.setName(CANCEL_BTN_NAME);
        cancelBtn.addActionListener(this.getStandardButtonActionListener());

    } // End buildButtonsPanel method
    
    /** Method to add updated category to category list after adding to the DB
     * @param category ServiceCategory bean with new category information
     */
    private void updateServiceCategoryListAfterAdd (ServiceCategory category) {

        // Convert record to correct format
        SlidingListChooserData<ServiceCategorySlidingListImp> listItem = new SlidingListChooserData<>();
        ServiceCategorySlidingListImp SlidingListImpCategory = new ServiceCategorySlidingListImp();

        // Store database cloumns in cache bean list
        SlidingListImpCategory.setCategoryId(category.getCategoryId());
        SlidingListImpCategory.setShortName(category.getShortName());
        SlidingListImpCategory.setLongName(category.getLongName());
        SlidingListImpCategory.setDescription(category.getDescription());
        SlidingListImpCategory.setActive(category.getActive());
        SlidingListImpCategory.setDeleted(category.getDeleted());
        SlidingListImpCategory.setDisplayOrder(category.getDisplayOrder());

        listItem.setCategory(SlidingListImpCategory);
        // A new category starts with an empty item list model.
        listItem.setServices(new DefaultListModel<>());

        // Add new record to list
        ((DefaultListModel)this.slidingGenericListChooser.getCategoryListModel()).addElement(listItem);

        // update screen objects
        ServicesContentPanel.changedDataExists = false;

        // run through to bottom - needs to be after update of cache
        int index = this.slidingGenericListChooser.getCategoryModelSize();
        // The changed-data flag was cleared above, before this selection, so the selection event
        // passes requestNewPanelLoad without a dialog and opens the category show screen. The size
        // is read after addElement, so index - 1 is the new row: with 4 categories before the add,
        // the size is 5 and row 4 is selected.
        Rectangle rect = slidingGenericListChooser.getCategoryCellBounds((index - 1), (index - 1));
        slidingGenericListChooser.categoryScrollRectToVisible(rect);
        this.slidingGenericListChooser.getCategoryList().setSelectedIndex(index - 1);
    } // End updateServiceCategoryListAfterAdd method
    
    /** Method to add updated service to service list after adding to the DB
     * @param service ServiceSlidingListImp bean with new service information
     */
    private void updateServiceListAfterAdd (ServiceSlidingListImp service) {

        //  add equipment assigned to this service to corresponding show screen list
        
        // clear current equipment list
        ((DefaultListModel) this.getEquipmentListShowPanel().equipmentJList.getModel()).clear();
        // The equipment chosen on the input panel is copied into the show panel list as "<category
        // name> :: <long name>" strings, so the show screen needs no database reload. An empty
        // choice shows the no-equipment message instead.
        if (this.getEquipmentListInputPanel().serviceInputEquipmentJList.getModel().getSize() > 0) {
            // copy list to show panel
            for (int i= 0; i< this.getEquipmentListInputPanel().serviceInputEquipmentJList.getModel().getSize(); i++) {
                EquipmentSlidingListImp equipment = (EquipmentSlidingListImp)this.getEquipmentListInputPanel().serviceInputEquipmentJList.getModel().getElementAt(i);
                ((DefaultListModel) this.getEquipmentListShowPanel().equipmentJList.getModel()).addElement(equipment.getCategoryName() + " :: " + equipment.getLongName());
            }
        } else { 
            //      show no equipment linked to this service message
            ((DefaultListModel) this.getEquipmentListShowPanel().equipmentJList.getModel()).addElement(
                    JeylaStudio.getResourceBundle().getString("servicesPanel.serviceEquipmentList.noEquipment"));            
        }
        // This tells the next setupServiceShowScreen to keep the list just built.
        this.justEditedFlag = true;
        // add to service list
        ((DefaultListModel)this.slidingGenericListChooser.getServiceListModel()).addElement(service);
        
        // update screen objects
        ServicesContentPanel.changedDataExists = false;

        // run through to bottom - needs to be after update of cache
        int index = this.slidingGenericListChooser.getServiceModelSize();
        // The new service is the last row, so selecting index - 1 triggers the selection listener,
        // which opens its show screen.
        Rectangle rect = slidingGenericListChooser.getServiceCellBounds((index - 1), (index - 1));
        slidingGenericListChooser.serviceScrollRectToVisible(rect);
        this.slidingGenericListChooser.getServiceList().setSelectedIndex(index - 1);
     } // End updateServiceListAfterAdd method
    
    /**
     * Method to add updated category to category list after adding to the DB
     * @param category EquipmentCategory bean with new category information
     */
    private void updateEquipmentCategoryListAfterAdd (EquipmentCategory category) {

        // Convert record to correct format
        SlidingListChooserData<EquipmentCategorySlidingListImp> listItem = new SlidingListChooserData<>();
        // Equipment categories copy only the id, names and description.
        EquipmentCategorySlidingListImp SlidingListImpCategory = new EquipmentCategorySlidingListImp();

        // Store database cloumns in cache bean list
        SlidingListImpCategory.setCategoryId(category.getCategoryId());
        SlidingListImpCategory.setShortName(category.getShortName());
        SlidingListImpCategory.setLongName(category.getLongName());
        SlidingListImpCategory.setDescription(category.getDescription());

        listItem.setCategory(SlidingListImpCategory);
        listItem.setServices(new DefaultListModel<>());

        // Add new record to list
        ((DefaultListModel)this.slidingGenericListChooser.getCategoryListModel()).addElement(listItem);

        // update screen objects
        ServicesContentPanel.changedDataExists = false;

        // run through to bottom - needs to be after update of cache
        int index = this.slidingGenericListChooser.getCategoryModelSize();
        Rectangle rect = slidingGenericListChooser.getCategoryCellBounds((index - 1), (index - 1));
        slidingGenericListChooser.categoryScrollRectToVisible(rect);
        this.slidingGenericListChooser.getCategoryList().setSelectedIndex(index - 1);
    } // End updateEquipmentCategoryListAfterAdd method
    
    /**
     * Method to add updated equipment to equipment list after adding to the DB
     * @param equipment Equipment bean with new equipment information
     */
    private void updateEquipmentListAfterAdd (Equipment equipment) {
        
        // Convert record to correct format
        EquipmentSlidingListImp SlidingListImpEquipment = new EquipmentSlidingListImp();
        
        // Store database columns in cache bean list
        SlidingListImpEquipment.setId(equipment.getId());
        SlidingListImpEquipment.setCategoryId(equipment.getCategoryId());
        SlidingListImpEquipment.setShortName(equipment.getShortName());
        SlidingListImpEquipment.setLongName(equipment.getLongName());
        SlidingListImpEquipment.setDescription(equipment.getDescription());
        SlidingListImpEquipment.setQuantity(equipment.getQuantity());

        // Add new record to list
        ((DefaultListModel)this.slidingGenericListChooser.getServiceListModel()).addElement(SlidingListImpEquipment);
        
        // update screen objects
        ServicesContentPanel.changedDataExists = false;

        // run through to bottom - needs to be after update of cache
        int index = this.slidingGenericListChooser.getServiceModelSize();
        // The new equipment is the last row; the flag cleared above lets its selection open the
        // show screen without a dialog.
        Rectangle rect = slidingGenericListChooser.getServiceCellBounds((index - 1), (index - 1));
        slidingGenericListChooser.serviceScrollRectToVisible(rect);
        this.slidingGenericListChooser.getServiceList().setSelectedIndex(index - 1);
    } // End updateEquipmentListAfterAdd method
    
    /**
     * Method to update category in category list after editing it in the DB
     * @param category ServiceCategory bean with new category information
     */
    private void updateServiceCategoryListAfterEdit (ServiceCategory category) {

        // Convert record to correct format
        SlidingListChooserData<ServiceCategorySlidingListImp> listItem = new SlidingListChooserData<>();
        ServiceCategorySlidingListImp SlidingListImpCategory = new ServiceCategorySlidingListImp();

        // Store database cloumns in cache bean list
        SlidingListImpCategory.setCategoryId(category.getCategoryId());
        SlidingListImpCategory.setShortName(category.getShortName());
        SlidingListImpCategory.setLongName(category.getLongName());
        SlidingListImpCategory.setDescription(category.getDescription());
        SlidingListImpCategory.setActive(category.getActive());
        SlidingListImpCategory.setDeleted(category.getDeleted());
        SlidingListImpCategory.setDisplayOrder(category.getDisplayOrder());

        listItem.setCategory(SlidingListImpCategory);
        // The replacement keeps the current item list model, so the category's items survive the
        // edit.
        listItem.setServices((DefaultListModel)this.slidingGenericListChooser.getServiceListModel());

        // Replace updated record in list
        int index = this.slidingGenericListChooser.getSelectedCategoryIndex();
        ((DefaultListModel)this.slidingGenericListChooser.getCategoryListModel()).set(index,listItem);

        // update screen objects
        ServicesContentPanel.changedDataExists = false;

        //  needs to be after update of cache
        this.slidingGenericListChooser.repaint();

        // Go to Category show screen
        setCurrentScreen(ServicesContentPanel.CATEGORY_SHOW_SCREEN);
        // The category show screen is rebuilt from the replaced entry, which
        // setupServicesCategoryShowScreen reads back from the chooser.
        setupNextScreen();
    } // End updateServiceCategoryListAfterEdit method
    
    /** Method to update service in service list after editing it in the DB
     * @param service ServiceSlidingListImp bean with new service information
     */
    private void updateServiceListAfterEdit (ServiceSlidingListImp service) {
        
        // Convert record to correct format
        ServiceSlidingListImp SlidingListImpService = new ServiceSlidingListImp();
        
        // Store database columns in cache bean list
        SlidingListImpService.setId(service.getId());
        SlidingListImpService.setCategoryId(service.getCategoryId());
        SlidingListImpService.setShortName(service.getShortName());
        SlidingListImpService.setLongName(service.getLongName());
        SlidingListImpService.setDescription(service.getDescription());
        SlidingListImpService.setBand1Duration(service.getBand1Duration());
        SlidingListImpService.setBand2Duration(service.getBand2Duration());
        SlidingListImpService.setBand3Duration(service.getBand3Duration());
        SlidingListImpService.setBand1Price(service.getBand1Price());
        SlidingListImpService.setBand2Price(service.getBand2Price());
        SlidingListImpService.setBand3Price(service.getBand3Price());
        SlidingListImpService.setTaxPercentage(service.getTaxPercentage());
        SlidingListImpService.setPriceIncludeTax(service.getPriceIncludeTax());
        SlidingListImpService.setDisplayColour(service.getDisplayColour());
        SlidingListImpService.setMultistepNext(service.getMultistepNext());
        SlidingListImpService.setMultistepNextFullName(service.getMultistepNextFullName());
        SlidingListImpService.setActive(service.getActive());
        SlidingListImpService.setDeleted(service.getDeleted());
        SlidingListImpService.setCategoryName(service.getCategoryName());
        
        // Replace updated record in service list
        int index = this.slidingGenericListChooser.getSelectedServiceIndex();
        // Category ids are compared with equals. A different id means the service moved category,
        // so its row leaves the current item list.
        if (!service.getCategoryId().equals(this.serviceElement.getCategoryId())) {
            // remove from current category
            ((DefaultListModel)this.slidingGenericListChooser.getServiceListModel()).remove(index);

            // add to new category
            int newCategoryIndex = 0;
            // This is a linear search for the category with the matching id. The moved service is
            // then appended to the end of that category's item model.
            while (newCategoryIndex < ((DefaultListModel)this.slidingGenericListChooser.getCategoryListModel()).getSize()
                    && !((ServiceCategorySlidingListImp)((SlidingListChooserData)((DefaultListModel)this.slidingGenericListChooser.getCategoryListModel()).get(newCategoryIndex)).getCategory()).getCategoryId()
                                 .equals(service.getCategoryId()) ) {
                newCategoryIndex += 1;
            }

            ((SlidingListChooserData)this.slidingGenericListChooser.getCategoryListModel().getElementAt(newCategoryIndex)).getServices().addElement(SlidingListImpService);
            //- reload correct screen
            setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);
            
            ServicesContentPanel.changedDataExists = false;
            // After the removal, selecting row 0 of the remaining items lets the selection
            // listener build the item show screen, since setupNextScreen is not called in this
            // branch.
            if (this.slidingGenericListChooser.getServiceListModel().getSize() > 0) {
                this.slidingGenericListChooser.setSelectedServiceIndex(0);
            } else {       
                // Make sure no selection from this list is active
                this.slidingGenericListChooser.clearServiceListSelection();
                //- reset last selection
                lastServiceIndex = -1;
                // Once the last item has moved away, the empty item screen is built directly.
                if (initialised) {
                    removeDisplayObjects();
                }
                removeAll();
                displayEmptyServiceScreen();
            } // End check if current category list has items   
        } else {

            // update the service equipment list - as above
            justEditedFlag = true;
            ((DefaultListModel) this.getEquipmentListShowPanel().equipmentJList.getModel()).clear();
            // This is the same copy as in updateServiceListAfterAdd. justEditedFlag, set above,
            // keeps this list when setupNextScreen builds the show screen.
            if (this.getEquipmentListInputPanel().serviceInputEquipmentJList.getModel().getSize() > 0) {
                // copy list to show panel
                for (int i= 0; i< this.getEquipmentListInputPanel().serviceInputEquipmentJList.getModel().getSize(); i++) {
                    EquipmentSlidingListImp equipment = (EquipmentSlidingListImp)((DefaultListModel)this.getEquipmentListInputPanel().serviceInputEquipmentJList.getModel()).getElementAt(i);
                    ((DefaultListModel) this.getEquipmentListShowPanel().equipmentJList.getModel()).addElement(equipment.getCategoryName() + " :: " + equipment.getLongName());
                }
            } else { 
                //      show no equipment linked to this service message
                ((DefaultListModel) this.getEquipmentListShowPanel().equipmentJList.getModel()).addElement(
                        JeylaStudio.getResourceBundle().getString("servicesPanel.serviceEquipmentList.noEquipment"));            
            }

            ((DefaultListModel)this.slidingGenericListChooser.getServiceListModel()).set(index,SlidingListImpService);

            // update screen objects
            ServicesContentPanel.changedDataExists = false;

            //- reload correct screen
            setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);
            setupNextScreen();
        } // End check if new category is same as existing category
        
        // needs to be after update of cache
        this.slidingGenericListChooser.repaint();

    } // End updateServiceListAfterEdit method
    
    /**
     * Method to update category in category list after editing it in the DB
     * @param category EquipmentCategory bean with new category information
     */
    private void updateEquipmentCategoryListAfterEdit (EquipmentCategory category) {

        // Convert record to correct format
        SlidingListChooserData<EquipmentCategorySlidingListImp> listItem = new SlidingListChooserData<>();
        EquipmentCategorySlidingListImp SlidingListImpCategory = new EquipmentCategorySlidingListImp();

        // Store database columns in cache bean list
        SlidingListImpCategory.setCategoryId(category.getCategoryId());
        SlidingListImpCategory.setShortName(category.getShortName());
        SlidingListImpCategory.setLongName(category.getLongName());
        SlidingListImpCategory.setDescription(category.getDescription());

        listItem.setCategory(SlidingListImpCategory);
        listItem.setServices((DefaultListModel)this.slidingGenericListChooser.getServiceListModel());

        // Replace updated record in list
        int index = this.slidingGenericListChooser.getSelectedCategoryIndex();
        ((DefaultListModel)this.slidingGenericListChooser.getCategoryListModel()).set(index,listItem);

        // update screen objects
        ServicesContentPanel.changedDataExists = false;

        //  needs to be after update of cache
        this.slidingGenericListChooser.repaint();

        // Go to Category show screen
        setCurrentScreen(ServicesContentPanel.CATEGORY_SHOW_SCREEN);
        setupNextScreen();
    } // End updateEquipmentCategoryListAfterEdit method
    
    /**
     * Method to update equipment in equipment list after editing it in the DB
     * @param equipment Equipment bean with new equipment information
     */
    private void updateEquipmentListAfterEdit (Equipment equipment) {
        
        // Convert record to correct format
        EquipmentSlidingListImp listItem = new EquipmentSlidingListImp();
        
        // Store database columns in cache bean list
        listItem.setId(equipment.getId());
        listItem.setCategoryId(equipment.getCategoryId());
        listItem.setShortName(equipment.getShortName());
        listItem.setLongName(equipment.getLongName());
        listItem.setDescription(equipment.getDescription());
        listItem.setQuantity(equipment.getQuantity());       

        // Replace updated record in equipment list
        int index = this.slidingGenericListChooser.getSelectedServiceIndex();
        // A different category id moves the equipment to the end of that category's item model,
        // with the same search as for services.
        if (!equipment.getCategoryId().equals(this.equipmentElement.getCategoryId())) {
            // remove from current category list
            ((DefaultListModel)this.slidingGenericListChooser.getServiceListModel()).remove(index);
            // add to new category
            int newCategoryIndex = 0;
            while (newCategoryIndex < this.slidingGenericListChooser.getCategoryListModel().getSize() &&
                    !((EquipmentCategorySlidingListImp)((SlidingListChooserData)((DefaultListModel)this.slidingGenericListChooser.getCategoryListModel()).get(newCategoryIndex)).getCategory()).getCategoryId()
                                 .equals(equipment.getCategoryId()) ) {
                newCategoryIndex += 1;
            }

            ((SlidingListChooserData)this.slidingGenericListChooser.getCategoryListModel().getElementAt(newCategoryIndex)).getServices().addElement(listItem);
            setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);

            ServicesContentPanel.changedDataExists = false;
            // If items remain, selecting row 0 lets the selection listener rebuild the show
            // screen; otherwise the empty equipment screen is built here.
            if (this.slidingGenericListChooser.getServiceListModel().getSize() > 0) {
                this.slidingGenericListChooser.setSelectedServiceIndex(0);
            } else {       
                this.slidingGenericListChooser.clearServiceListSelection();
                // reset last selection
                lastServiceIndex = -1;
                if (initialised) {
                    removeDisplayObjects();
                }
                removeAll();
                displayEmptyEquipmentScreen();
            } // End check if current category list has items   
        } else {
            ((DefaultListModel)this.slidingGenericListChooser.getServiceListModel()).set(index,listItem);

            // update screen objects
            ServicesContentPanel.changedDataExists = false;

            // Go to item show screen
            setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);
            setupNextScreen();
        }
        
        //  needs to be after update of cache
        this.slidingGenericListChooser.repaint();

    } // End updateEquipmentListAfterEdit method
    
    // Listener Methods ===================================================================================================================
    private SlidingGenericListChooserActionListener getSlidingGenericListChooserActionListener() {

        // Each listener is created once, so the same instance is registered everywhere it is used.
        if (this.slidingGenericListChooserActionListener == null) {
            this.slidingGenericListChooserActionListener = new SlidingGenericListChooserActionListener();
        }
        return this.slidingGenericListChooserActionListener;
    } 

    private CategoryListDoubleClickMouseListener getCategoryListDoubleClickMouseListener() {

        if (this.categoryListDoubleClickMouseListener == null) {
            this.categoryListDoubleClickMouseListener = new CategoryListDoubleClickMouseListener();
        }
        return this.categoryListDoubleClickMouseListener;
    } 
    
    private SlidingGenericListChooserSelectionListener getSlidingGenericListChooserSelectionListener() {
        
        if (this.slidingGenericListChooserSelectionListener == null) {
            this.slidingGenericListChooserSelectionListener = new SlidingGenericListChooserSelectionListener();
        }
        return this.slidingGenericListChooserSelectionListener;
    } // End getSlidingGenericListChooserSelectionListener method
    
    private SlidingGenericListChooserKeyListener getSlidingGenericListChooserKeyListener() {
        
        if (this.slidingGenericListChooserKeyListener == null) {
            this.slidingGenericListChooserKeyListener = new SlidingGenericListChooserKeyListener();
        }
        return this.slidingGenericListChooserKeyListener;
    } // End getSlidingGenericListChooserKeyListener method
    
    private StandardButtonActionListener getStandardButtonActionListener() {
        
        if (this.standardButtonActionListener == null) {
            this.standardButtonActionListener = new StandardButtonActionListener();
        }
        return this.standardButtonActionListener;
    } // End getStandardButtonActionListener method
    
    /** This class detects when the user changes the selected tab and stores the viewed tab.
     */
    private class TabChangeListener implements ChangeListener {
        
        @Override
        public void stateChanged(ChangeEvent evt) {
            JTabbedPane pane = (JTabbedPane)evt.getSource();
            // The listener ignores -1, which is fired while the pane is emptied, and single-tab
            // panes, whose forced index 0 would otherwise overwrite the tab the user chose on a
            // two-tab screen.
            if (pane.getSelectedIndex() != -1 && pane.getTabCount() > 1) {
                viewedTab = pane.getSelectedIndex();
            }
        }
    } // End TabChangeListener class
    
    /**
     * Inner class detecting double clicks on the category list, so to show the item list
     * of the selected category
     */
    private class CategoryListDoubleClickMouseListener extends MouseAdapter {
        
        @Override
        public void mouseClicked(MouseEvent evt) {
              
            // Double click on a selected category shows its items
            if (((JList)evt.getSource()).getSelectedIndex() != -1 && evt.getClickCount() == 2) {

                //-- Request new panel if changes exist.
                if (requestNewPanelLoad(ServicesContentPanel.ITEM_SHOW_SCREEN)) {
                    //-- Remove any old items
                    if (initialised) {
                        removeDisplayObjects();

                    }
                    removeAll();
                    closeHelpPane();

                    //-- Set the service show media panel
                    setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);

                    // When an item is already selected the show panels still hold it, so only the
                    // display half runs. With no selection, selecting row 0 leaves building the
                    // screen to the selection listener.
                    if (currentConfiguration == ServicesContentPanel.SERVICE_CONFIGURATION) {
                        if (slidingGenericListChooser.getServiceModelSize() == 0) {
                            displayEmptyServiceScreen();
                        } else if (slidingGenericListChooser.getSelectedServiceIndex() != -1) {
                            displayServiceShowScreen();
                        } else {
                            slidingGenericListChooser.setSelectedServiceIndex(0);
                        }    
                    } else {
                        if (slidingGenericListChooser.getServiceModelSize() == 0) {
                            displayEmptyEquipmentScreen();
                        } else if (slidingGenericListChooser.getSelectedServiceIndex() != -1) {
                            displayEquipmentShowScreen();
                        } else {
                            slidingGenericListChooser.setSelectedServiceIndex(0);
                        }   
                    } 
                } // End check for need to swich panels
            } // End double clicked on a category
        } // End mouseClicked method
    } // End CategoryListDoubleClickMouseListener class
    
    /** Inner class to manage what happens when user changes category or service list selection and the
     * new category / service needs to be loaded in the right hand side display panel.
     * <p>Note ALWAYS check the altered source to indicate whether a category or service has been
     * selected.  If nothing is selected - the last index is reset.
     */
    private class SlidingGenericListChooserSelectionListener implements ListSelectionListener {
        
        @Override
        public void valueChanged(ListSelectionEvent e) {
            
            // Both chooser lists share this listener, and the component name tells which list
            // fired.
            String component = ((JComponent)e.getSource()).getName();

            // Check if mouse is down
            if (!e.getValueIsAdjusting()) {
              
                // Check if Category has been selected
                if (component.equals(GenericSlidingListChooser.getCategoryListName()))  {

                    // Display category selected when first loaded 
                    if (((JList)e.getSource()).getSelectedIndex() == -1) {
                        //- If nothing selected reset the stored index
                        lastCategoryIndex = -1;
                        // A cleared category rebuilds only the no-selection screen; input and show
                        // screens stay as they are.
                        if (currentScreen == NO_SELECTION_SCREEN) {
                            setupNextScreen();
                        }
                    } else {

                        // Request new panel if changes exist, user may not have confirmed category display
                        if (ServicesPanel.skipIndexChange) {
                            // The skip flag is consumed by exactly one selection event: the one
                            // caused by restoring or choosing an index programmatically.
                            ServicesPanel.skipIndexChange = false;
                        } else {
                            if (requestNewPanelLoad(ServicesContentPanel.CATEGORY_SHOW_SCREEN)) {
                                //- Set the category show media panel
                                lastCategoryIndex = ((JList)e.getSource()).getSelectedIndex();
                                // A category without items leaves no item to return to.
                                if (slidingGenericListChooser.getServiceModelSize() == 0) {
                                    lastServiceIndex = -1;
                                }
                                setCurrentScreen(ServicesContentPanel.CATEGORY_SHOW_SCREEN);
                                setupNextScreen();
                            }
                        }
                    } // End category list selected
                    
                // Check if Service list has been selected
                } else if (component.equals(GenericSlidingListChooser.getServiceListName())) {
                        
                    // Display service selected when first loaded
                    if (((JList)e.getSource()).getSelectedIndex() == -1) {
                        //- If nothing selected reset the stored index
                        lastServiceIndex = -1;
                        if (currentScreen == NO_SELECTION_SCREEN) {
                            setupNextScreen();

                        } else if (currentScreen == ITEM_SHOW_SCREEN) {
                            if (currentConfiguration == SERVICE_CONFIGURATION) {
                                // - display empty service show screen
                                if (slidingGenericListChooser.getServiceModelSize() == 0) {
                                    // When the cleared item list is empty, the empty item screen
                                    // replaces the show screen. A non-empty list with no selection
                                    // leaves the screen unchanged.
                                    if (initialised) {
                                        removeDisplayObjects();
                                    }
                                    removeAll();
                                    closeHelpPane();
                                    //-- Set the service show media panel
                                    displayEmptyServiceScreen();
                                }
                            } else {
                                // - display empty equipment show screen
                                if (slidingGenericListChooser.getServiceModelSize() == 0) {
                                    if (initialised) {
                                        removeDisplayObjects();
                                    }
                                    removeAll();
                                    closeHelpPane();
                                    //-- Set the equipment show media panel
                                    displayEmptyEquipmentScreen();
                                }
                            }
                        }
                    } else {
                        //-- Request new panel if changes exist.
                        if (ServicesPanel.skipIndexChange ) {
                            ServicesPanel.skipIndexChange = false;
                        } else {
                            // While the item list is showing, a selection change opens the show
                            // screen after the unsaved-changes check.
                            if (slidingGenericListChooser.isServiceListShowing())  {
                                if (requestNewPanelLoad(ServicesContentPanel.ITEM_SHOW_SCREEN)) {
                                    lastServiceIndex = ((JList)e.getSource()).getSelectedIndex();
                                    //-- Set the service show media panel
                                    setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);
                                    setupNextScreen();
                                }
                            } else {
                                // While the category list is showing, only the show panels are
                                // refilled, with no unsaved-changes check and no screen change.
                                // The display half runs later, when the user moves to the items.
                                lastServiceIndex = ((JList)e.getSource()).getSelectedIndex();
                                if (currentConfiguration == ServicesContentPanel.SERVICE_CONFIGURATION) {
                                    setupServiceShowScreen();
                                } else {
                                    setupEquipmentShowScreen();
                                }
                            }
                        }
                    }
                } // End category or service list selected
            } // End mouse no longer pressed
        } // End valueChanged method
    } //End inner SlidingGenericListChooserSelectionListener class
    
    /**
     * Inner class implementing the standard JButton ActionListener.
     * Detects button events and responds accordingly
     */
    private class SlidingGenericListChooserActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent evt) {

            // Check event source component name and use as case select
            String component = ((JComponent)evt.getSource()).getName();
            
            // Check for back button 
            if (component.equals(GenericSlidingListChooser.getBackBtnName())) {

                //-- Check the button is enabled - if not do nothing
                if (!((JButton)evt.getSource()).isEnabled()) {
                    return;
                }

                    //-- Request new panel if changes exist.
                if (requestNewPanelLoad(ServicesContentPanel.CATEGORY_SHOW_SCREEN)) {
                    //- Remove any old screen items

                    if (initialised) {
                        removeDisplayObjects();

                    }
                    removeAll();
                    closeHelpPane();

                    // The category show panels still hold the selected category, so they are
                    // redisplayed without being repopulated.
                    setCurrentScreen(ServicesContentPanel.CATEGORY_SHOW_SCREEN);
                    if (currentConfiguration == ServicesContentPanel.SERVICE_CONFIGURATION) {
                        displayServiceCategoryShowScreen();
                    } else {
                        displayEquipmentCategoryShowScreen();
                    }
                } // End category change confirmed
                
            // or forward button selected
            } else if (component.equals(GenericSlidingListChooser.getForwardBtnName())) {

                //-- Check the button is enabled - if not do nothing
                if (!((JButton)evt.getSource()).isEnabled()) {
                    return;
                }

                // Request new panel if changes exist.
                if (requestNewPanelLoad(ServicesContentPanel.ITEM_SHOW_SCREEN)) {

                    if (initialised) {
                        removeDisplayObjects();

                    }
                    removeAll();
                    closeHelpPane();

                    //-- Set the service show media panel
                    setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);

                    // This uses the same rules as the double-click: an empty list gives the empty
                    // screen, an existing selection is redisplayed, and otherwise row 0 is
                    // selected for the listener to build.
                    if (currentConfiguration == ServicesContentPanel.SERVICE_CONFIGURATION) {
                        if (slidingGenericListChooser.getServiceModelSize() == 0) {
                            displayEmptyServiceScreen();
                        } else if (slidingGenericListChooser.getSelectedServiceIndex() != -1) {
                            displayServiceShowScreen();
                        } else {
                            slidingGenericListChooser.setSelectedServiceIndex(0);
                        }    
                    } else {
                        if (slidingGenericListChooser.getServiceModelSize() == 0) {
                            displayEmptyEquipmentScreen();
                        } else if (slidingGenericListChooser.getSelectedServiceIndex() != -1) {
                            displayEquipmentShowScreen();
                        } else {
                            slidingGenericListChooser.setSelectedServiceIndex(0);
                        }   
                    } 
                } // End category change confirmed
            } // End check for forward button 
        } // End actionPerformed method 
    } // End SlidingGenericListChooserActionListener class
    
    /** Inner class that manages keyboard events on the category and item lists.
     */
    private class SlidingGenericListChooserKeyListener extends KeyAdapter {
        
        @Override
        public void keyPressed(KeyEvent e) {

            int keyCode = e.getKeyCode();

            if (((JList)e.getSource()).getName().equals(GenericSlidingListChooser.getCategoryListName())) {

                // React depending on key pressed
                switch (keyCode) {

                    // if forward or enter key show try and show service
                    case KeyEvent.VK_ENTER:
                    // Enter and Right move from the category list to its items. With no item
                    // selected, the empty item screen is shown.
                    case KeyEvent.VK_RIGHT:
                        //-- Do nothing if no category is selected
                        if (slidingGenericListChooser.getSelectedCategoryIndex() == -1) {
                            return;
                        }

                        // Request new panel if changes exist.
                        if (requestNewPanelLoad(ServicesContentPanel.ITEM_SHOW_SCREEN)) {

                            if (initialised) {
                                removeDisplayObjects();

                            }
                            removeAll();
                            closeHelpPane();
                            //-- Set the service show media panel
                            setCurrentScreen(ServicesContentPanel.ITEM_SHOW_SCREEN);

                            if (currentConfiguration == ServicesContentPanel.SERVICE_CONFIGURATION) {
                                if (slidingGenericListChooser.getSelectedServiceIndex() != -1) {
                                    displayServiceShowScreen();
                                } else {
                                    displayEmptyServiceScreen();
                                }    
                            } else {
                                if (slidingGenericListChooser.getSelectedServiceIndex() != -1) {
                                    displayEquipmentShowScreen();
                                } else {
                                    displayEmptyEquipmentScreen();
                                }   
                            }     
                        } // End if confirmed change of focus
                        break;

                    default:
                        break;
                }
            } else {

                // React depending on key pressed
                switch (keyCode) {

                    // if back key
                    case KeyEvent.VK_LEFT:
                        //-- Request new panel if changes exist.
                        if (requestNewPanelLoad(ServicesContentPanel.CATEGORY_SHOW_SCREEN)) {
                            //-- Remove any old screen items
                            if (initialised) {
                                removeDisplayObjects();

                            }
                            removeAll();
                            closeHelpPane();
                            //-- Set the category show media panel
                            setCurrentScreen(ServicesContentPanel.CATEGORY_SHOW_SCREEN);
                            if (currentConfiguration == ServicesContentPanel.SERVICE_CONFIGURATION) {
                                displayServiceCategoryShowScreen();
                            } else {
                                displayEquipmentCategoryShowScreen();
                            }
                        } // End if confirmed change of focus
                        break;

                    default:
                        break;
                }
            }
        } // End keyPressed method
    } // End SlidingGenericListChooserKeyListener class
    
    /** Inner class that manages clicks on transactional buttons on the form.
     * The button handling is run later on the event dispatch thread.
     */
    private class StandardButtonActionListener implements ActionListener {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            
            // Handling is queued so that the rebuild, which removes the pressed button from
            // buttonsPanel, runs after the button's own event has finished.
            SwingUtilities.invokeLater(() -> {
                
                // Check event source component name and use as case select
                String component = ((JComponent)e.getSource()).getName();

                // Every button registered with this listener is named in buildButtonsPanel with
                // one of these constants.
                switch (component) {

                    case ADD_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Add Category button selected.");
                        setCurrentScreen(CATEGORY_ADD_SCREEN);
                        setupNextScreen();
                        break;

                    case EDIT_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Edit Category button selected");
                        setCurrentScreen(CATEGORY_EDIT_SCREEN);
                        setupNextScreen();
                        break;

                    case SAVE_EDIT_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Save Category Edit button selected");

                        if (currentConfiguration == SERVICE_CONFIGURATION) {
                            // Check if all required service category fields have been completed
                            if (getServicesCategoryInputPanel().validateRequiredServiceCategoryFields()) {
                                JeylaStudio.getLogger().info("Submitting edit service category txn.");
                                ServiceCategory category = getServicesCategoryInputPanel().bundleServiceCategoryFields();
                                // The id is taken from element, the category shown before the edit
                                // screen opened.
                                category.setCategoryId(((ServiceCategorySlidingListImp)element.getCategory()).getCategoryId());

                                // The list is updated only when offer returns true. When the offer
                                // is refused, the form stays open with its changes and the flag
                                // still set.
                                if (JeylaStudio.getTmq().offer(new TxnEditServiceCategory(category))) {
                                    updateServiceCategoryListAfterEdit(category);
                                    slidingGenericListChooser.requestFocusInCategoryList();
                                } else {
                                    JeylaStudio.getLogger().severe("Failed to submit edit service category txn.");
                                }
                            } else {
                                JeylaStudio.getLogger().info("Fields failed vadidation");
                            }

                        } else if (currentConfiguration == EQUIPMENT_CONFIGURATION) {
                            // Check if all required equipment category fields have been completed
                            if (getEquipmentCategoryInputPanel().validateRequiredEquipmentCategoryFields()) {
                                JeylaStudio.getLogger().info("Submitting edit equipment category txn.");
                                EquipmentCategory category = getEquipmentCategoryInputPanel().bundleEquipmentCateoryFields();
                                category.setCategoryId(((EquipmentCategorySlidingListImp)element.getCategory()).getCategoryId());

                                if (JeylaStudio.getTmq().offer(new TxnEditEquipmentCategory(category))) {
                                    updateEquipmentCategoryListAfterEdit(category);
                                    slidingGenericListChooser.requestFocusInCategoryList();
                                } else {
                                    JeylaStudio.getLogger().severe("Failed to submit edit equipment category txn.");
                                }
                            } else {
                                JeylaStudio.getLogger().info("Fields failed vadidation");
                            }
                        }
                        break;

                    case DELETE_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Delete Category button selected");

                        if (currentConfiguration == SERVICE_CONFIGURATION) {
                            // Delete database record
                            DeleteServiceCategorySw serviceCategoryDeleter = new DeleteServiceCategorySw(
                                    (ServiceCategory) element.getCategory(), slidingGenericListChooser.getCategoryList());
                            serviceCategoryDeleter.execute();

                        } else if (currentConfiguration == EQUIPMENT_CONFIGURATION) {
                            DeleteEquipmentCategorySw equipmentCategoryDeleter = new DeleteEquipmentCategorySw(
                                    (EquipmentCategory) element.getCategory(), slidingGenericListChooser.getCategoryList());
                            equipmentCategoryDeleter.execute();
                        }
                        break;
                        
                    case SAVE_NEW_CATEGORY_BTN_NAME:
                        JeylaStudio.getLogger().info("Save New Category button selected");
                        if (currentConfiguration == SERVICE_CONFIGURATION) {
                            // Check if all required fields have been completed
                            if (getServicesCategoryInputPanel().validateRequiredServiceCategoryFields()) {
                                JeylaStudio.getLogger().info("Submitting new service category txn.");
                                ServiceCategory category = getServicesCategoryInputPanel().bundleServiceCategoryFields();

                                if (JeylaStudio.getTmq().offer(new TxnNewServiceCategory(category))) {
                                    // The list is updated only after the new-category transaction
                                    // was accepted. updateServiceCategoryListAfterAdd then selects
                                    // the new row.
                                    updateServiceCategoryListAfterAdd(category);
                                    slidingGenericListChooser.requestFocusInCategoryList();
                                } else {
                                    JeylaStudio.getLogger().severe("Failed to submit new service category txn.");
                                }
                            } else {
                                JeylaStudio.getLogger().info("Fields failed vadidation");
                            }

                        } else if (currentConfiguration == EQUIPMENT_CONFIGURATION) {
                            // Check if all required equipment category fields have been completed
                            if (getEquipmentCategoryInputPanel().validateRequiredEquipmentCategoryFields()) {
                                JeylaStudio.getLogger().info("Submitting new equipment category txn.");
                                EquipmentCategory category = getEquipmentCategoryInputPanel().bundleEquipmentCateoryFields();

                                if (JeylaStudio.getTmq().offer(new TxnNewEquipmentCategory(category))) {
                                    updateEquipmentCategoryListAfterAdd(category);
                                    slidingGenericListChooser.requestFocusInCategoryList();
                                } else {
                                    JeylaStudio.getLogger().severe("Failed to submit new staff member txn.");
                                }
                            } else {
                                JeylaStudio.getLogger().info("Fields failed vadidation");
                            }
                        }
                        break;

                    case ADD_SERVICE_BTN_NAME:
                        JeylaStudio.getLogger().info("Add Service button selected.");
                        setCurrentScreen(ITEM_ADD_SCREEN);
                        setupNextScreen();
                        break;

                    case ADD_EQUIPMENT_BTN_NAME:
                        JeylaStudio.getLogger().info("Add Equipment button selected.");
                        setCurrentScreen(ITEM_ADD_SCREEN);
                        setupNextScreen();
                        break;

                    case SAVE_NEW_SERVICE_BTN_NAME:
                        JeylaStudio.getLogger().info("Save New Service button selected");
                        // Check if all required fields have been completed
                        if (getServiceInputPanel().validateRequiredServiceFields()) {
                            JeylaStudio.getLogger().info("Submitting new service txn.");
                            ServiceSlidingListImp service = getServiceInputPanel().bundleServiceFields();
                            // The new service's category id and name come from the chooser's last
                            // category, the one named in the add screen title.
                            service.setCategoryId(((ServiceCategorySlidingListImp) slidingGenericListChooser.getSelectedCategoryValue(
                                    slidingGenericListChooser.getLastCategoryIndex()).getCategory()).getCategoryId());
                            service.setCategoryName(((ServiceCategorySlidingListImp) slidingGenericListChooser.getSelectedCategoryValue(
                                    slidingGenericListChooser.getLastCategoryIndex()).getCategory()).getLongName());

                            List<Equipment> equipmentList = getEquipmentListInputPanel().bundleServiceEquipment();

                            if (JeylaStudio.getTmq().offer(new TxnNewService(service, equipmentList))) {
                                updateServiceListAfterAdd(service);
                                slidingGenericListChooser.requestFocusInServiceList();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit new service txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("New service fields failed vadidation");
                        }
                        break;

                    case SAVE_NEW_EQUIPMENT_BTN_NAME:
                        JeylaStudio.getLogger().info("Save New Equipment button selected");
                        // Check if all required equipment fields have been completed
                        if (getEquipmentInputPanel().validateRequiredEquipmentFields()) {
                            JeylaStudio.getLogger().info("Submitting new equipment txn.");
                            Equipment equipment = getEquipmentInputPanel().bundleEquipmentFields();
                            equipment.setCategoryId(((EquipmentCategorySlidingListImp) slidingGenericListChooser.getSelectedCategoryValue(
                                    slidingGenericListChooser.getLastCategoryIndex()).getCategory()).getCategoryId());

                            if (JeylaStudio.getTmq().offer(new TxnNewEquipment(equipment))) {
                                updateEquipmentListAfterAdd(equipment);
                                slidingGenericListChooser.requestFocusInServiceList();
                            } else {
                                JeylaStudio.getLogger().severe("Failed to submit new equipment txn.");
                            }
                        } else {
                            JeylaStudio.getLogger().info("New equipment fields failed vadidation");
                        }
                        break;

                    case EDIT_SERVICE_BTN_NAME:
                        JeylaStudio.getLogger().info("Edit Service button selected");
                        setCurrentScreen(ServicesContentPanel.ITEM_EDIT_SCREEN);
                        setupNextScreen();
                        break;

                    case EDIT_EQUIPMENT_BTN_NAME:
                        JeylaStudio.getLogger().info("Edit Equipment button selected");
                        setCurrentScreen(ServicesContentPanel.ITEM_EDIT_SCREEN);
                        setupNextScreen();
                        break;

                    case SAVE_EDIT_ITEM_BTN_NAME:
                        JeylaStudio.getLogger().info("Save Item Edit button selected");

                        if (currentConfiguration == SERVICE_CONFIGURATION) {
                            // Check if all required service fields have been completed
                            if (getServiceInputPanel().validateRequiredServiceFields()) {
                                JeylaStudio.getLogger().info("Submitting edit service txn.");
                                ServiceSlidingListImp service = getServiceInputPanel().bundleServiceFields();
                                // The id comes from serviceElement, the service shown before
                                // editing.
                                service.setId(serviceElement.getId());

                                // Check that no loops are occurring on standard service multistep links
                                if (getServiceInputPanel().validateNoMultistepLoop(service.getMultistepNext(), serviceElement)) {

                                    List<Equipment> equipmentList = getEquipmentListInputPanel().bundleServiceEquipment();

                                    if (JeylaStudio.getTmq().offer(new TxnEditService(service, equipmentList))) {
                                        updateServiceListAfterEdit(service);
                                        slidingGenericListChooser.requestFocusInServiceList();
                                    } else {
                                        JeylaStudio.getLogger().severe("Failed to submit edit service txn.");
                                    }
                                }
                            } else {
                                JeylaStudio.getLogger().info("Service edit fields failed vadidation");
                            }

                        } else if (currentConfiguration == EQUIPMENT_CONFIGURATION) {
                            // Check if all required equipment fields have been completed
                            if (getEquipmentInputPanel().validateRequiredEquipmentFields()) {
                                JeylaStudio.getLogger().info("Submitting edit equipment txn.");
                                Equipment equipment = getEquipmentInputPanel().bundleEquipmentFields();
                                // The id comes from equipmentElement, the equipment shown before
                                // editing.
                                equipment.setId(equipmentElement.getId());

                                if (JeylaStudio.getTmq().offer(new TxnEditEquipment(equipment))) {
                                    updateEquipmentListAfterEdit(equipment);
                                    slidingGenericListChooser.requestFocusInServiceList();
                                } else {
                                    JeylaStudio.getLogger().severe("Failed to submit edit equipment txn.");
                                }
                            } else {
                                JeylaStudio.getLogger().info("Edit equipment fields failed vadidation");
                            }
                        }
                        break;

                    case DELETE_SERVICE_BTN_NAME:
                        JeylaStudio.getLogger().info("Delete Service button selected");
                        // Delete database record
                        DeleteServiceSw serviceDeleter = new DeleteServiceSw(
                                serviceElement, slidingGenericListChooser.getServiceList());
                        serviceDeleter.execute();
                        break;

                    case DELETE_EQUIPMENT_BTN_NAME:
                        JeylaStudio.getLogger().info("Delete Equipment button selected");
                        // Delete database record
                        DeleteEquipmentSw equipmentDeleter = new DeleteEquipmentSw(
                                equipmentElement, slidingGenericListChooser.getServiceList());
                        equipmentDeleter.execute();
                        break;

                    // Each input screen returns to the screen it was opened from, through
                    // requestNewPanelLoad, so unsaved changes are confirmed first. When that call
                    // returns false, its dialog path performs the switch.
                    case CANCEL_BTN_NAME:
                        JeylaStudio.getLogger().info("Cancel button selected");

                        // Reset screen to last screen previous to input screen, verify with user that this is required
                        // and then load previous screen
                        switch (currentScreen) {
                            case CATEGORY_ADD_SCREEN:
                                // reset to category list
                                if (requestNewPanelLoad(NO_SELECTION_SCREEN)) {
                                    setCurrentScreen(NO_SELECTION_SCREEN);
                                    setupNextScreen();
                                }
                                break;

                            case CATEGORY_EDIT_SCREEN:
                                // reset to category show
                                if (requestNewPanelLoad(CATEGORY_SHOW_SCREEN)) {
                                    setCurrentScreen(CATEGORY_SHOW_SCREEN);
                                    setupNextScreen();
                                }
                                break;

                            case ITEM_ADD_SCREEN:
                                // reset to service / equipment list
                                if (requestNewPanelLoad(ITEM_SHOW_SCREEN)) {
                                    setCurrentScreen(ITEM_SHOW_SCREEN);
                                    // Cancelling an add with items present selects row 0, and the
                                    // selection listener builds the show screen. With no items,
                                    // the empty screen is built here.
                                    if (slidingGenericListChooser.getServiceModelSize() == 0) {

                                        if (initialised) {
                                            removeDisplayObjects();

                                        }
                                        removeAll();
                                        closeHelpPane();

                                        //-- Set the empty item show panel
                                        if (currentConfiguration == ServicesContentPanel.SERVICE_CONFIGURATION) {
                                            displayEmptyServiceScreen();
                                        } else {
                                            displayEmptyEquipmentScreen();
                                        }
                                    } else {
                                        slidingGenericListChooser.setSelectedServiceIndex(0);
                                    }    
                                }
                                break;

                            case ITEM_EDIT_SCREEN:
                                // reset to service show
                                if (requestNewPanelLoad(ITEM_SHOW_SCREEN)) {
                                    setCurrentScreen(ITEM_SHOW_SCREEN);
                                    setupNextScreen();
                                }
                                break;

                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                } // End case select
            });
        } // End actionPerformed method 
    } // End StandardButtonActionListener class
    
    private TabChangeListener getTabChangeListener() {
        if (this.tabChangeListener == null) {
            this.tabChangeListener = new TabChangeListener();
        }
        return this.tabChangeListener;
    }
    
    private ServicesNoSelectionPanel getNoSelectionPanel() {
        if (this.noSelectionPanel == null) {
            this.noSelectionPanel = new ServicesNoSelectionPanel();
        }
        return this.noSelectionPanel;
    }
    
    private ServicesCategoryShowPanel getServicesCategoryShowPanel() {
        if (this.servicesCategoryShowPanel == null) {
            this.servicesCategoryShowPanel = new ServicesCategoryShowPanel();
            // The scroll pane is built with its panel. Display methods that add the scroll field
            // directly depend on this getter having been called at least once.
            this.servicesCategoryShowPanelScroll = new JScrollPane(this.servicesCategoryShowPanel);
            this.servicesCategoryShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.servicesCategoryShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.servicesCategoryShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return servicesCategoryShowPanel;
    }
    
    private EquipmentCategoryShowPanel getEquipmentCategoryShowPanel() {
        if (this.equipmentCategoryShowPanel == null) {
            this.equipmentCategoryShowPanel = new EquipmentCategoryShowPanel();
            this.equipmentCategoryShowPanelScroll = new JScrollPane(this.equipmentCategoryShowPanel);
            this.equipmentCategoryShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.equipmentCategoryShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.equipmentCategoryShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return equipmentCategoryShowPanel;
    }
    
    private ServicesCategoryInputPanel getServicesCategoryInputPanel() {
        if (this.servicesCategoryInputPanel == null) {
            // The input panel is handed saveEditCategoryBtn. The equipment category panel gets the
            // same button, so both configurations share its enabled state.
            this.servicesCategoryInputPanel = new ServicesCategoryInputPanel(servicesHelpGlassPanel, saveEditCategoryBtn);
            this.servicesCategoryInputPanelScroll = new JScrollPane(this.servicesCategoryInputPanel);
            this.servicesCategoryInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.servicesCategoryInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.servicesCategoryInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return servicesCategoryInputPanel;
    }
    
    private EquipmentCategoryInputPanel getEquipmentCategoryInputPanel() {
        if (this.equipmentCategoryInputPanel == null) {
            this.equipmentCategoryInputPanel = new EquipmentCategoryInputPanel(servicesHelpGlassPanel, saveEditCategoryBtn);
            this.equipmentCategoryInputPanelScroll = new JScrollPane(this.equipmentCategoryInputPanel);
            this.equipmentCategoryInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.equipmentCategoryInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.equipmentCategoryInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return equipmentCategoryInputPanel;
    }
    
    private ServicesShowPanel getServiceShowPanel() {
        if (this.serviceShowPanel == null) {
            this.serviceShowPanel = new ServicesShowPanel();
            this.serviceShowPanelScroll = new JScrollPane(this.serviceShowPanel);
            this.serviceShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.serviceShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.serviceShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return serviceShowPanel;
    }
    
    private ServiceEquipmentListShowPanel getEquipmentListShowPanel() {
        if (this.equipmentListShowPanel == null) {
            this.equipmentListShowPanel = new ServiceEquipmentListShowPanel();
            this.equipmentListShowPanelScroll = new JScrollPane(this.equipmentListShowPanel);
            this.equipmentListShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.equipmentListShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.equipmentListShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return equipmentListShowPanel;
    }
    
    private ServicesInputPanel getServiceInputPanel() {
        if (this.serviceInputPanel == null) {
            // saveEditItemBtn is shared by the service, equipment list and equipment input panels
            // and by the combo box retrievers.
            this.serviceInputPanel = new ServicesInputPanel(servicesHelpGlassPanel, saveEditItemBtn);
            this.serviceInputPanelScroll = new JScrollPane(this.serviceInputPanel);
            this.serviceInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.serviceInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.serviceInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return serviceInputPanel;
    }
    
    private ServiceEquipmentListInputPanel getEquipmentListInputPanel() {
        if (this.equipmentListInputPanel == null) {
            this.equipmentListInputPanel = new ServiceEquipmentListInputPanel(servicesHelpGlassPanel, saveEditItemBtn);
            this.equipmentListInputPanelScroll = new JScrollPane(this.equipmentListInputPanel);
            this.equipmentListInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.equipmentListInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.equipmentListInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return equipmentListInputPanel;
    }
    
    private EquipmentShowPanel getEquipmentShowPanel() {
        if (this.equipmentShowPanel == null) {
            this.equipmentShowPanel = new EquipmentShowPanel();
            this.equipmentShowPanelScroll = new JScrollPane(this.equipmentShowPanel);
            this.equipmentShowPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.equipmentShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.equipmentShowPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return equipmentShowPanel;
    }
    
    private EquipmentInputPanel getEquipmentInputPanel() {
        if (this.equipmentInputPanel == null) {
            this.equipmentInputPanel = new EquipmentInputPanel(servicesHelpGlassPanel, saveEditItemBtn);
            this.equipmentInputPanelScroll = new JScrollPane(this.equipmentInputPanel);
            this.equipmentInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder( Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0) ) );
            this.equipmentInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            this.equipmentInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        }
        return equipmentInputPanel;
    }
    
    /** Method to force the panel to complete its clean up routine.
     */
    public void cleanUp() {
        
        // Remove aggregated objects first
        if (itemShowImageIcon != null) {
            itemShowImageIcon.flush();
            itemShowImageIcon = null;
        }
        this.categoryPanelTitleLabel.removeAll();
        this.prePanelTitleLabel.removeAll();
        this.inputPanelTitleLabel.removeAll();
        this.introPanel.cleanUp();
        // The fields are tested rather than the getters, since a getter would create a panel only
        // to clean it up.
        if (this.noSelectionPanel != null) {
            this.getNoSelectionPanel().removeAll();
        }
        if (this.equipmentCategoryShowPanel != null) {
            this.getEquipmentCategoryShowPanel().cleanUp();
        }
        if (this.equipmentCategoryInputPanel != null) {
            this.getEquipmentCategoryInputPanel().cleanUp();
        }
        if (this.servicesCategoryShowPanel != null) {
            this.getServicesCategoryShowPanel().cleanUp();
        }
        if (this.servicesCategoryInputPanel != null) {
            this.getServicesCategoryInputPanel().cleanUp();        
        }
        if (this.serviceShowPanel != null) {
            this.getServiceShowPanel().cleanUp();
        }
        if (this.serviceInputPanel != null) {
            this.getServiceInputPanel().cleanUp();
        }
        if (this.equipmentListShowPanel != null) {
            this.getEquipmentListShowPanel().cleanUp();
        }
        if (this.equipmentListInputPanel != null) {
            this.getEquipmentListInputPanel().cleanUp();
        }
        if (this.equipmentShowPanel != null) {
            this.getEquipmentShowPanel().cleanUp();
        }
        if (this.equipmentInputPanel != null) {
            this.getEquipmentInputPanel().cleanUp();
        }
        // removeDisplayObjects runs after the child panels have cleaned up. It needs buttonsPanel
        // and tabbedPane, which initFields creates in the constructor.
        removeDisplayObjects();
        removeAll();

    } // End cleanUp method 
    
    /** Method to remove all display objects from the panel
     */
    private void removeDisplayObjects() {
        
        // Strip out old images
        if (this.categoryShowImageIcon != null) {
            this.categoryShowImageIcon.flush();
            this.categoryShowImageIcon = null;
        }
        if (this.inputScreenImageIcon != null) {
            this.inputScreenImageIcon.flush();
            this.inputScreenImageIcon = null;
        }
        
        // Remove all elements from the combo box models
        if (this.serviceInputPanel != null) {
            ((DefaultComboBoxModel)this.getServiceInputPanel().serviceInputMultistepNextComboBox.getModel()).removeAllElements();
            ((DefaultComboBoxModel)this.getServiceInputPanel().serviceInputCategoryIdComboBox.getModel()).removeAllElements();
        }
        // Combo box models are emptied only for input panels that already exist. The casts assume
        // DefaultComboBoxModel.
        if (this.equipmentInputPanel != null) {
            ((DefaultComboBoxModel)this.getEquipmentInputPanel().equipmentInputCategoryIdComboBox.getModel()).removeAllElements();
        }
        if (this.equipmentListInputPanel != null) {           
            this.getEquipmentListInputPanel().serviceInputEquipmentListModel.clear();
        }
        
        // Strip out panel compnents
        this.buttonsPanel.removeAll();
        // Emptying the shared panels lets each screen setup add its own buttons and tabs from
        // scratch.
        this.tabbedPane.removeAll();
        
    } // End removeDisplayObjects method
    
} // End ServicesContentPanel class
