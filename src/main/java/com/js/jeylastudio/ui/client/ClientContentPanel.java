/*
 * Drives the client area as a screen state machine: the static currentScreen picks one of five
 * layouts, and setupNextScreen empties the panel and rebuilds the title, tabbed pane and button
 * row for that layout. Sub-panels and their scroll panes are built lazily by getters and then
 * reused, while the buttons, tabs and title are built once in initFields. One listener handles
 * every button, choosing the action by component name; saves validate, bundle a Client, offer a
 * transaction to the queue, then patch the search table models. The static changedDataExists flag
 * gates navigation through requestNewModuleLoad and requestNewPanelLoad, which return false at
 * once and settle the choice in a later dialog.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.DeleteClientSw;
import com.js.jeylastudio.txnmsg.TxnEditClient;
import com.js.jeylastudio.txnmsg.TxnNewClient;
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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Most state lives in instance fields, but currentScreen, changedDataExists and clientInstance are
 * static, so every instance and every caller of the static accessors share one screen state and
 * one unsaved-changes flag.
 */
public class ClientContentPanel extends JPanel {
    /**
     * The listener switches on each button's getName(), so each constant must be both the name
     * given to its button in initFields and the matching case label; renaming only one side leaves
     * that button doing nothing, since an unmatched name falls through every case.
     */
    private static final String       SAVE_ADD_BTN_NAME             = "saveAddBtn";
    private static final String       SAVE_EDIT_BTN_NAME            = "saveEditBtn";
    private static final String       EDIT_BTN_NAME                 = "editBtn";
    private static final String       DELETE_BTN_NAME               = "deleteBtn";
    private static final String       CANCEL_BTN_NAME               = "cancelBtn";
    private static final String       ADV_SEARCH_BTN_NAME           = "advanceSearchBtn";
    /**
     * An instance field despite its constant-style name; it is fixed at construction as six points
     * above the generic size, so a generic size of 12 gives an 18 point bold title.
     */
    private int PANEL_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 6;
    /**
     * Tab indexes assume the order in which the display, edit and add screens call addTab:
     * personal info, application settings, service history, stock history, notes. setEnabledAt and
     * TabChangeListener both rely on that order, so reordering the addTab calls means renumbering
     * these.
     */
    private static final int          TAB_PERSONAL_INFO             = 0;
    private static final int          TAB_APP_SETTINGS              = 1;
    private static final int          TAB_SERVICE_HISTORY           = 2;
    private static final int          TAB_STOCK_HISTORY             = 3;
    private static final int          TAB_CLIENT_NOTES              = 4;
    /* flag for data changes */
    private static boolean            changedDataExists             = false;
    /**
     * Holds one of the short screen constants below as an int; the initial 0 equals
     * NO_SELECTION_SCREEN. Setting it alone changes nothing on screen; setupNextScreen reads it to
     * choose the layout and the cancel handler reads it to choose where to go back.
     */
    private static int                currentScreen                 = 0;
    /**
     * Accessed only through the synchronized static accessors below; nothing else in this class
     * reads or writes it.
     */
    private static Client             clientInstance                = null;
    /**
     * Screen ids are shorts while currentScreen is an int, so they widen when stored;
     * requestNewPanelLoad and requestNewModuleLoad take short ids.
     */
    public final static short NO_SELECTION_SCREEN    = 0;
    public final static short CLIENT_DISPLAY_SCREEN  = 1;
    public final static short CLIENT_EDIT_SCREEN     = 2;
    public final static short CLIENT_ADD_SCREEN      = 3;
    public final static short ADVANCE_SEARCH_SCREEN  = 4;
    /* action listeners */
    private ClientButtonActionListener clientButtonActionListener         = null;
    /* screen panels */
    private GenericIntroductionPanel   introPanel                         = null;
    /**
     * Read-only panels are used on the display screen and input panels on the edit and add
     * screens. Each field, together with its scroll pane, stays null until its getter first runs.
     */
    private ClientInfoShowPanel        clientInfoPanel                    = null;
    private ClientInfoInputPanel       clientInfoInputPanel               = null;
    private ClientAppSettingsShowPanel clientAppSettingsPanel             = null;
    private ClientAppSettingsInputPanel clientAppSettingsInputPanel        = null;
    /**
     * The notes and both history panels are shared by the display, edit and add screens; the same
     * instances are re-added as tabs on each rebuild.
     */
    private ClientNotesPanel             clientNotesPanel               = null;
    private ClientServiceHistoryPanel  clientServiceHistoryPanel          = null;
    private ClientStockHistoryPanel  clientStockHistoryPanel          = null;
    /**
     * Stays null until getAdvanceSearchPanel first runs, which happens on the advanced search
     * screen or when the delete button is pressed. The save handlers test this field directly so
     * that they skip the advanced search model without creating the panel.
     */
    private ClientAdvanceSearchPanel advanceSearchPanel                   = null;
    /* button panel and panel buttons */
    private FormFieldPanel             buttonPanel                        = null;
    /**
     * Built once in initFields with names and the shared listener, then re-added to buttonPanel by
     * each screen setup. saveEditBtn is also handed to both input panels when they are created,
     * which always happens after initFields, so they receive the built button rather than null.
     */
    private FormButton                 saveAddBtn                         = null;
    private FormButton                 editBtn                            = null;
    private FormButton                 deleteBtn                          = null;
    private FormButton                 saveEditBtn                        = null;
    private FormButton                 cancelBtn                          = null;
    private FormButton                 advanceSearchBtn                  = null;
    /* labels */
    private ReflectedLabel             contentTitle                       = null;
    /* tabbed/scroll panes */
    private JScrollPane                clientInfoPanelScroll              = null;
    /**
     * Each scroll pane is assigned only inside the matching getter, so a screen must call the
     * getter before passing the scroll pane to addTab.
     */
    private JScrollPane                clientInfoInputPanelScroll         = null;
    private JScrollPane                clientAppSettingsPanelScroll       = null;
    private JScrollPane                clientAppSettingsInputPanelScroll  = null;
    private JScrollPane                  clientNotesPanelScroll           = null;
    private JScrollPane                  clientServiceHistoryPanelScroll  = null;
    private JScrollPane                  clientStockHistoryPanelScroll    = null;
    private JScrollPane                advanceSearchPanelScroll           = null;
    /**
     * One pane reused by every screen: clearDynamicObjects empties it and each setup method adds
     * the tabs it needs, so tab indexes restart at 0 on every rebuild.
     */
    private JTabbedPane                tabbedPane                         = null;
    /**
     * The Client read from model column 3 of the selected search table row by the display and edit
     * setups. Delete, save-edit and the keep-data branch of requestNewPanelLoad all act on this
     * object, so it must match the client being shown.
     */
    private Client                     listElement                        = null;
    /* images */
    private BufferedImage              titleImageIcon                     = null;
    /* flags */
    private boolean                    initialised                        = false;
    /**
     * Last tab index recorded by TabChangeListener and restored with setSelectedIndex after a
     * rebuild. Because the edit button is disabled on tabs 2 to 4, pressing it on the display
     * screen normally leaves 0 or 1 here, so the edit screen opens on the matching input tab.
     */
    private int                        viewedTab                          = 0;
    /*-------------------*/
    /* external data refs*/
    /*-------------------*/
    private JTextField quickSearchFilter   = null;
    /**
     * Supplied by the owner. Its model is cast to ClientSearchTableModel and must hold the Client
     * object in model column 3; view rows are converted to model rows before each lookup.
     */
    private JTable     clientSearchTable   = null;
    /**
     * Shared help overlay; it is hidden on every rebuild and handed to most sub-panels when they
     * are created.
     */
    private HelpPane clientHelpGlassPanel = null;

    /**
     * initFields must run before the first setupNextScreen because every screen adds the buttons,
     * title and tabbed pane that it builds. Setting the static screen to NO_SELECTION_SCREEN here
     * also resets the shared screen state seen by every other user of this class.
     */
    public ClientContentPanel(JTextField quickSearchFilter, JTable clientSearchTable, HelpPane clientHelpGlassPanel) {
        this.quickSearchFilter   = quickSearchFilter;
        this.clientSearchTable   = clientSearchTable;
        this.clientHelpGlassPanel  = clientHelpGlassPanel;
        // Each screen fills NORTH with the title, CENTER with the intro panel or tabbed pane, and
        // SOUTH with the button row.
        setLayout(new BorderLayout());
        setOpaque(false);
        // do some initialisation
        initFields();
        setCurrentScreen(NO_SELECTION_SCREEN);
        setupNextScreen();
    }
    /**Sets up the Dataview screen for the panel depending on the current screen state.
     *
     */
    public final void setupNextScreen() {
        // if reopening screen, delete old objects
        if (initialised) {
            // initFields sets initialised before the constructor's first call, so this clearing
            // runs on every rebuild, the first included, where it finds the containers already
            // empty.
            clearDynamicObjects();
        }
        // Detaches the previous screen's title, centre component and button row before the next
        // setup adds its own.
        removeAll();
        closeHelpPane();

        // The quick search filter is enabled on the no-selection, display and add screens and
        // disabled on the edit and advanced search screens; the add and advanced search cases also
        // clear the search table selection before building.
        switch (currentScreen) {
        case NO_SELECTION_SCREEN:
            enableClientQuickSearchFilter();
            setupNoSelectionScreen();
            repaint();
            break;
        case CLIENT_DISPLAY_SCREEN:
            enableClientQuickSearchFilter();
            setupClientDisplayScreen();
            repaint();
            break;
        case CLIENT_EDIT_SCREEN:
            disableClientQuickSearchFilter();
            setupClientEditScreen();
            repaint();
            break;
        case CLIENT_ADD_SCREEN:
            clientSearchTable.clearSelection();
            enableClientQuickSearchFilter();
            setupClientAddScreen();
            repaint();
            break;
        case ADVANCE_SEARCH_SCREEN:
            clientSearchTable.clearSelection();
            // The text is cleared before the field is disabled, so the quick filter stays empty
            // and inert while the advanced search screen is shown.
            clearClientQuickSearchFilter();  
            disableClientQuickSearchFilter();            
            setupClientAdvanceSearchScreen();
            repaint();
            break;
        // An unknown screen id is only logged; the panel stays empty after the removeAll above but
        // is still validated.
        default:
            JeylaStudio.getLogger().severe("Invalid client screen switch statement");
        }
        // Lays out the newly added children; each case has already requested a repaint.
        validate();

    }
    
    /**Initializes all fields. Some fields only change states whenever the screen is reloaded.
     *These fields do not have to be reinitialized.
     */
    private void initFields() {
        // The four intro paragraphs are MessageFormat patterns whose placeholders are filled with
        // the screen name, button captions and JsUtils.getLayoutWord(), so the text follows the
        // current labels of those buttons.
        JeylaStudio.getLogger().info("Initialising client screen variables.");
        // set up intro strings
        String[] textParagraphs =
            {MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.introduction.para1"),
                                                             JeylaStudio.getResourceBundle().getString("studiojey.screen.client")),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.introduction.para2"),
                                                             JeylaStudio.getResourceBundle().getString("client.button.addNew"),
                                                             JsUtils.getLayoutWord()),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.introduction.para3"),
                                                                JsUtils.getLayoutWord()),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.introduction.para4"),
                                                                JeylaStudio.getResourceBundle().getString("client.button.editClient"))};
        // Built once and reused by every visit to the no-selection screen; cleanUp is the only
        // place it is released.
        introPanel = new GenericIntroductionPanel(JeylaStudio.getResourceBundle().
                                                              getString("studiojey.screen.client"),
                                                              textParagraphs);
        introPanel.setOpaque(true);
        introPanel.setFocusable(false);
        introPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        // A trailing WrapLayout keeps the buttons at the trailing edge and wraps them onto further
        // rows when the panel is too narrow.
        buttonPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));
        // add actionlisteners to these buttons
        advanceSearchBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.advanceSearch"));
        advanceSearchBtn.setName(ADV_SEARCH_BTN_NAME);
        advanceSearchBtn.addActionListener(getClientButtonActionListener());
        // The listener is attached once to the reused pane, so it must ignore the change events
        // fired while tabs are removed and re-added, which its first check does.
        tabbedPane = new JTabbedPane();
        tabbedPane.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
        tabbedPane.addChangeListener(new TabChangeListener());

        contentTitle = new ReflectedLabel(new Font("SansSerif", Font.BOLD, PANEL_TITLE_FONT_SIZE),
                                          Config.GENERIC_FONT_COLOUR);
        // Empty border in scaled units: 15 above, 5 on each side and 10 below the title text.
        contentTitle.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));
        // buttons
        saveAddBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.saveNewClient"));
        saveAddBtn.setName(SAVE_ADD_BTN_NAME);
        saveAddBtn.addActionListener(getClientButtonActionListener());
        editBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.editClient"));
        editBtn.setName(EDIT_BTN_NAME);
        editBtn.addActionListener(getClientButtonActionListener());
        deleteBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.deleteClient"));
        deleteBtn.setName(DELETE_BTN_NAME);
        deleteBtn.addActionListener(getClientButtonActionListener());
        saveEditBtn = new FormButton(JeylaStudio.getResourceBundle().getString("client.button.saveEditClient"));
        saveEditBtn.setName(SAVE_EDIT_BTN_NAME);
        saveEditBtn.addActionListener(getClientButtonActionListener());
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.cancel"));
        cancelBtn.setName(CANCEL_BTN_NAME);
        cancelBtn.addActionListener(getClientButtonActionListener());
        // Marks the shared components as built; setupNextScreen checks it before clearing them.
        initialised = true;

    }
    
    /**Called when the user starts or has cancelled the 'Add New Client' screen.
     *
     */
    private void setupNoSelectionScreen() {
        // The no-selection screen has no title or tabs: the intro panel fills the centre and the
        // only button offered is advanced search.
        JeylaStudio.getLogger().info("Setting up Client Introduction screen");
        add(introPanel, BorderLayout.CENTER);
        buttonPanel.add(advanceSearchBtn);
        add(buttonPanel, BorderLayout.SOUTH);        
    }
    
    
    /**Called when the user selects the 'Client Advanced Search' screen.
     */
    private void setupClientAdvanceSearchScreen() {
        // Calling getAdvanceSearchPanel before addTab creates the panel and its scroll pane, so
        // advanceSearchPanelScroll is set when the tab is added. With only one tab,
        // TabChangeListener ignores every event here and viewedTab keeps its old value.
        JeylaStudio.getLogger().info("Setting up client advance search screen");
        contentTitle.setText(JeylaStudio.getResourceBundle().getString("client.button.advanceSearch"));
        add(contentTitle, BorderLayout.NORTH);
        getAdvanceSearchPanel().clearSearchTextField();
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.advanceSearch"),
                                                        advanceSearchPanelScroll);        
        add(tabbedPane, BorderLayout.CENTER);
        buttonPanel.add(cancelBtn);
        add(buttonPanel,  BorderLayout.SOUTH);
        getAdvanceSearchPanel().setFocusToSearchTextField();
        // Reset here, so cancel prompts only if something sets the flag again while this screen is
        // shown.
        changedDataExists = false;
    }
    
    /**Called when the user selects the 'View Client' screen.
     */
    private void setupClientDisplayScreen() {
        // Needs a selected row in the search table: the selected view row is converted to a model
        // row, and column 3 of that row yields the Client shown.
        JeylaStudio.getLogger().info("Setting up client display screen");
        // get selected row from search table
        listElement = (Client) clientSearchTable.getModel().getValueAt(clientSearchTable.convertRowIndexToModel(clientSearchTable.getSelectedRow()), 3);
        // Example: title "Dr", first name "A", last name "B" gives "Dr A B"; an empty title gives
        // "A B" with no leading space.
        contentTitle.setText(listElement.getTitle() + (listElement.getTitle().equals("") ? "" : " ") + listElement.getFirstName() + " " + listElement.getLastName());
        add(contentTitle, BorderLayout.NORTH);
        // Each getter runs before its scroll pane is passed to addTab, and the fields are
        // populated before the tab is added.
        getClientInfoPanel().populateFields(listElement);
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.personalInfo"), clientInfoPanelScroll);
        getClientAppSettingsPanel().populateFields(listElement);
        tabbedPane.addTab(MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.tab.applicationSettings"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName")), clientAppSettingsPanelScroll);
        // Both history panels drop any previous search text and reload rows for this client's id,
        // so the tabs list this client's rows rather than the previous client's.
        getClientServiceHistoryPanel().clearSearchTextField();
        getClientServiceHistoryPanel().refreshTableContent(listElement.getId());
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.serviceHistory"), clientServiceHistoryPanelScroll);
        getClientStockHistoryPanel().clearSearchTextField();
        getClientStockHistoryPanel().refreshTableContent(listElement.getId());
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.stockHistory"), clientStockHistoryPanelScroll);
        getClientNotesPanel().populateFields(listElement);
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.notes"), clientNotesPanelScroll);
        // Restores the tab last viewed; it runs after all five tabs exist, so any index from 0 to
        // 4 is valid.
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        // Buttons appear in the order added: advanced search, delete, edit.
        buttonPanel.add(advanceSearchBtn);
        buttonPanel.add(deleteBtn);
        buttonPanel.add(editBtn);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**Called when the user selects the 'Edit Client' screen.
     *Uses a client info input panel for editing the client data.
     */
    private void setupClientEditScreen() {
        // Rebuilds from the selected row just as the display screen does, so the selection must
        // still point at the client being edited.
        JeylaStudio.getLogger().info("Setting up client edit screen");
        // get selected row from search table
        listElement = (Client) clientSearchTable.getModel().getValueAt(clientSearchTable.convertRowIndexToModel(clientSearchTable.getSelectedRow()), 3);
        contentTitle.setText(JeylaStudio.getResourceBundle().getString("client.label.editPrefix") + " " + listElement.getFirstName() + " " + listElement.getLastName());
        add(contentTitle, BorderLayout.NORTH);
        // Personal info and application settings use input panels filled from listElement; the
        // history and notes tabs are still filled but disabled, which keeps the five-tab layout
        // and its indexes.
        getClientInfoInputPanel().populateFields(listElement);
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.personalInfo"),
                                                    clientInfoInputPanelScroll);
        getClientAppSettingsInputPanel().populateFields(listElement);
        tabbedPane.addTab(MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.tab.applicationSettings"), 
                                                JeylaStudio.getResourceBundle().getString("studiojey.applicationName")), 
                                                clientAppSettingsInputPanelScroll);
        getClientServiceHistoryPanel().clearSearchTextField();
        getClientServiceHistoryPanel().refreshTableContent(listElement.getId());
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.serviceHistory"), clientServiceHistoryPanelScroll);
        // Each setEnabledAt directly follows the addTab that creates that index; JTabbedPane
        // rejects an index for a tab that does not exist yet.
        tabbedPane.setEnabledAt(TAB_SERVICE_HISTORY, false);
        getClientStockHistoryPanel().clearSearchTextField();
        getClientStockHistoryPanel().refreshTableContent(listElement.getId());
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.stockHistory"), clientStockHistoryPanelScroll);
        tabbedPane.setEnabledAt(TAB_STOCK_HISTORY, false);
        getClientNotesPanel().populateFields(listElement);
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.notes"), clientNotesPanelScroll);
        tabbedPane.setEnabledAt(TAB_CLIENT_NOTES, false);
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        // The save button starts disabled; both input panels were given this same button when they
        // were built.
        saveEditBtn.setEnabled(false);
        buttonPanel.add(cancelBtn);
        buttonPanel.add(saveEditBtn);
        add(buttonPanel, BorderLayout.SOUTH);
        // Cleared after the fields are populated, so the edit screen starts with no pending
        // changes whatever populateFields did.
        changedDataExists = false;
        // Focus goes to the input panel's titleText field, reached directly rather than through a
        // method.
        getClientInfoInputPanel().titleText.requestFocusInWindow();
    }
    
    /**Called once the user has selected the 'Add Client' button. 
     *Uses a client info input panel to get all the relevant client data.
     *The history and notes tabs are disabled on this screen.
     */
    private void setupClientAddScreen() {
        // The add screen builds the same five tabs but fills only the input panels: they are
        // cleared and given a new client id, while the history panels only have their search text
        // emptied.
        JeylaStudio.getLogger().info("Setting up client Add screen");
        contentTitle.setText(JeylaStudio.getResourceBundle().getString("client.title.addNew"));
        add(contentTitle, BorderLayout.NORTH);
        getClientInfoInputPanel().clearFields();
        getClientInfoInputPanel().setNewClientId();
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.personalInfo"),
                                                  clientInfoInputPanelScroll);
        getClientAppSettingsInputPanel().clearFields();
        tabbedPane.addTab(MessageFormat.format(JeylaStudio.getResourceBundle().getString("client.tab.applicationSettings"),JeylaStudio.getResourceBundle().getString("studiojey.applicationName")), clientAppSettingsInputPanelScroll);
        getClientServiceHistoryPanel().clearSearchTextField();
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.serviceHistory"), clientServiceHistoryPanelScroll);
        tabbedPane.setEnabledAt(TAB_SERVICE_HISTORY, false);
        getClientStockHistoryPanel().clearSearchTextField();
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.stockHistory"), clientStockHistoryPanelScroll);
        tabbedPane.setEnabledAt(TAB_STOCK_HISTORY, false);
        tabbedPane.addTab(JeylaStudio.getResourceBundle().getString("client.tab.notes"), clientNotesPanelScroll);
        tabbedPane.setEnabledAt(TAB_CLIENT_NOTES, false);
        tabbedPane.setSelectedIndex(viewedTab);
        add(tabbedPane, BorderLayout.CENTER);
        buttonPanel.add(cancelBtn);
        buttonPanel.add(saveAddBtn);
        add(buttonPanel, BorderLayout.SOUTH);
        // Reset after the clears above so the empty form starts with no pending changes.
        changedDataExists = false;
        // Worked case: if viewedTab is 2, the line above selects tab 2 and TabChangeListener
        // records 2; this line then selects 0 and the listener records 0. So the add screen opens
        // on personal info and viewedTab ends as 0 whatever it was before.
        tabbedPane.setSelectedIndex(0);
        getClientInfoInputPanel().titleText.requestFocusInWindow();
    }
    
    /**Closes the help pane that is displayed on the glass panel above the main panel
     *
     */
    private void closeHelpPane() {
        // Hides the help overlay only when it is showing; every rebuild calls this, so help from
        // the previous screen does not stay over the new one.
        if (clientHelpGlassPanel.isVisible()) {
            clientHelpGlassPanel.setVisible(false);
        }
    }

    /**
     * Only records the id; nothing is redrawn until setupNextScreen is called.
     */
    public static void setCurrentScreen(int currentScreen) {
        ClientContentPanel.currentScreen = currentScreen;
    }

    public static int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * The argument is unboxed into the primitive flag, so it must not be null.
     */
    public static void setChangedDataExists(Boolean value) {
        changedDataExists = value;
    }

    public static boolean getChangedDataExists() {
        return changedDataExists;
    }

    /**
     * The three clientInstance accessors lock the class object, so they exclude each other; the
     * other static fields are read and written without that lock.
     */
    public synchronized static void setClientInstance(Client clientInstance) {
        ClientContentPanel.clientInstance = clientInstance;
    }

    public synchronized static Client getClientInstance() {
        return clientInstance;
    }
    
    public synchronized static void clearClientInstance() {
        clientInstance = null;
    } 

    /**Disables the client quick search filter field if enabled
     *
     */
    private void disableClientQuickSearchFilter() {
        if (quickSearchFilter.isEnabled()) {
            quickSearchFilter.setEnabled(false);
        }
    }
    
    /**Enables the client quick search filter field if disabled
     *
     */
    private void enableClientQuickSearchFilter() {
        if (!quickSearchFilter.isEnabled()) {
            quickSearchFilter.setEnabled(true);
        }
    }
    
    /**Resets the client quick search filter field to a null value
     *
     */
    private void clearClientQuickSearchFilter() {
        // Setting null text empties the field's document, leaving an empty filter.
        quickSearchFilter.setText(null);
    }
    
    /**Checks all fields for mandatory data
     *@return a <code>boolean</code> value indicating whether all mandatory fields have values
     */
    private boolean validateRequiredFields() {
        // Only the personal info input panel is checked; it appends a description for each missing
        // field to errorList, and a non-empty list means failure.
        StringBuffer errorList = new StringBuffer("");
        getClientInfoInputPanel().validatePanelFields(errorList);
        // show error dialog if error list has elements
        if (errorList.length() > 0) {
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // The main glass pane shades the frame while the dialog is shown and is hidden once
            // setVisible returns.
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new
                    FormDialog(JeylaStudio.getResourceBundle().getString("client.failValidate.frame"),
                               JeylaStudio.getResourceBundle().getString("client.failValidate.message") +
                               errorList.toString(), ImageLoader.getIcon("infoIcon.svg"),
                               btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;
        }
        // validate email
        if (!getClientInfoInputPanel().validateEmailAddress()) {
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
            // The email check is reached only when errorList is empty, so the text appended to
            // this message adds nothing.
            List<String> btns = new ArrayList<>();
            btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
            FormDialog dialog = new
                    FormDialog(JeylaStudio.getResourceBundle().getString("client.failEmailValidate.frame"),
                               JeylaStudio.getResourceBundle().getString("client.failEmailValidate.message") +
                               errorList.toString(), ImageLoader.getIcon("infoIcon.svg"),
                               btns, true, false);
            dialog.setVisible(true);
            ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            return false;            
        }
        // True only when both checks pass; on false a dialog has already been shown.
        return true;
    }
    
    /**Bundles all the field information into a Client object
     *@return <code>Client</code> object with data completed
     */
    private Client bundleClientFields() {
        // Both input panels write their fields into a fresh Client, which is marked as not
        // deleted. The creation time is set later by the table update methods, and for edits the
        // caller copies the id from listElement.
        Client client = new Client();
        getClientInfoInputPanel().bundlePanelFields(client);
        getClientAppSettingsInputPanel().bundlePanelFields(client);
        client.setDeleted(false);
        return client;
    }
    
    /**Sets the client object data in the client table with the given client and refreshes the screen.
     * @param client a <code>Client</code> object
     */
    private void updateClientSearchTableAfterEdit(Client client) {
        // The edited copy keeps the original creation time from listElement.
        client.setCreation(listElement.getCreation());
        client.setDeleted(false);
        changedDataExists = false;
        // no row selected: locate the client in the model by its index
        if (clientSearchTable.getSelectedRow() == -1) {
            // The screen then falls back to no selection, since with no selected row the display
            // screen would have no row to read its client from.
            clientSearchTable.getModel().setValueAt(client,
                                    ((ClientSearchTableModel) clientSearchTable.getModel()).indexOf(client),
                                    3);
            setCurrentScreen(ClientContentPanel.NO_SELECTION_SCREEN);
        }
        else {
            // The selected row is converted to a model row before column 3 is written, and the
            // display screen rebuilt next reads the new Client back from that cell, so listElement
            // becomes this object.
            clientSearchTable.getModel().setValueAt(client,
                                    clientSearchTable.convertRowIndexToModel(clientSearchTable.getSelectedRow()),
                                    3);
            setCurrentScreen(ClientContentPanel.CLIENT_DISPLAY_SCREEN);
        }
        // refresh screen
        setupNextScreen();
    }
    
    /**Sets the given Client object in the advance client search table model.
     * @param client a <code>Client</code> object
     */
    private void updateAdvancedClientSearchTableAfterEdit(Client client) {
        // Runs after updateClientSearchTableAfterEdit has rebuilt the screen, so listElement may
        // already be the new Client; its creation was copied from the old one, so the value set
        // here is the same either way. The advanced model keeps the Client in column 10.
        client.setCreation(listElement.getCreation());
        client.setDeleted(false);
        changedDataExists = false;
        ((ClientAdvanceSearchTableModel)this.getAdvanceSearchPanel().getSearchTable().getModel()).
                setValueAt(client,
                           ((ClientAdvanceSearchTableModel) 
                            this.getAdvanceSearchPanel().getSearchTable().getModel()).indexOf(client),
                            10);  
    }
    
    /**Adds the given Client object in the client search table model.
     * @param client a <code>Client</code> object
     */
    private void updateClientSearchTableAfterAdd(Client client) {
        // The creation time is the moment the row is added locally.
        client.setCreation(new Timestamp(new Date().getTime()));
        ((ClientSearchTableModel) clientSearchTable.getModel()).addElement(client);
        // Cleared before the new row is selected, so any check of the flag during that selection
        // change sees no pending changes. This method neither changes currentScreen nor rebuilds
        // the panel.
        changedDataExists = false;
        // Worked case: a model that held 9 rows now holds 10, so the new client is model row 9;
        // convertRowIndexToView maps it to its sorted or filtered position, which is then scrolled
        // to and selected.
        int modelIndex = ((ClientSearchTableModel) clientSearchTable.getModel()).getRowCount();
        int rowIndex = clientSearchTable.convertRowIndexToView(modelIndex-1);
        Rectangle rect = clientSearchTable.getCellRect(rowIndex, rowIndex, true);
        clientSearchTable.scrollRectToVisible(rect);
        clientSearchTable.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
    }
    
    /**Adds the given Client object in the advance client search table model.
     * @param client a <code>Client</code> object
     */
    private void updateAdvancedClientSearchTableAfterAdd(Client client) {
        // Same creation stamp and append as for the main table, without any selection change.
        client.setCreation(new Timestamp(new Date().getTime()));
        ((ClientAdvanceSearchTableModel) this.getAdvanceSearchPanel().getSearchTable().getModel()).addElement(client);
        changedDataExists = false;
    }
    /**Requests the main frame to load the given top level screen.
     *If unsaved changes exist, the user is asked whether to discard them before continuing.
     *@param screenId a <code>short</code> value indicating which screen is next to be loaded.
     *@return <code>true</code> if loading of a module is acceptable from this panel
     */
    public boolean requestNewModuleLoad(final short screenId) {
        // check if data has changed
        if (getChangedDataExists()) {
            // With pending changes the answer is always false, because the dialog is only
            // scheduled with invokeLater and decided later. If the user picks the second button,
            // the changes are dropped and this code asks the main frame to load the module itself;
            // otherwise nothing happens.
            try {
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                                    List<String> btns = new ArrayList<>();
                                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                                    FormDialog dialog = new
                                            FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                                                       JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                                                       ImageLoader.getIcon("warningIcon.svg"),
                                                       btns, true, false);
                                    dialog.setVisible(true);
                                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                                    // The second button discards the changes, the same meaning it
                                    // has in requestNewPanelLoad.
                                    if (dialog.btn2Pressed()) {
                                        setChangedDataExists(false);
                                        JeylaStudio.getMainFrame().loadModule(screenId);
                                    }
                });
            }
            catch (Exception ex) {
                // Only a failure to schedule the task is caught here; anything thrown inside the
                // lambda happens later on the event thread, outside this try.
                JeylaStudio.getLogger().log(
                        Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            return false;
        }
        else {
            // No pending changes: the caller may load the module at once.
            return true;
        }
    }

    /**Requests the client panel to load the given sub-panel object.
     *If unsaved changes exist, the user is asked whether to discard them before continuing.
     *@param panelId a <code>short</code> value indicating which sub-panel is next to be loaded.
     *@return <code>true</code> if loading of a sub-panel is acceptable from this panel
     */
    public boolean requestNewPanelLoad(final short panelId) {
        // check if data has changed
        if (changedDataExists) {
            // Same deferred pattern as requestNewModuleLoad: this returns false at once and the
            // dialog result decides later, so callers such as the cancel handler do nothing
            // further and rely on the discard branch to switch screens.
            try {
                SwingUtilities.invokeLater(() -> {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new
                            FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"),
                                       JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"),
                                       ImageLoader.getIcon("questionIcon.svg"),
                                       btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    // Keeping the changes puts the search table selection back on listElement's
                    // row, or clears it on the add screen, which has no row of its own.
                    if (!dialog.btn2Pressed()) {
                        // keep data
                        switch (currentScreen) {
                        case CLIENT_EDIT_SCREEN:
                            int modelIndex = ((ClientSearchTableModel) clientSearchTable.getModel()).
                                                indexOf(listElement);
                            // Worked case: listElement sits at model row 4, shown as sorted view
                            // row 1, while row 3 is selected; the skip flag is set and row 1 is
                            // selected. With row 1 already selected, the flag is left alone.
                            int rowIndex = clientSearchTable.convertRowIndexToView(modelIndex);
                            // The flag is set before the selection is restored, only when the
                            // selection will change, so it is already in place for that event.
                            if (clientSearchTable.getSelectedRow() != rowIndex) {
                                ClientPanel.setSkipIndexChange(true);
                            }
                            clientSearchTable.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
                            break;
                        case CLIENT_ADD_SCREEN:
                            clientSearchTable.getSelectionModel().clearSelection();
                            break;
                        // The remaining screens restore the row for listElement the same way the
                        // edit screen does.
                        default:
                            modelIndex = ((ClientSearchTableModel) clientSearchTable.getModel()).
                                                indexOf(listElement);
                            rowIndex = clientSearchTable.convertRowIndexToView(modelIndex);
                            if (clientSearchTable.getSelectedRow() != rowIndex) {
                                ClientPanel.setSkipIndexChange(true);
                            }
                            clientSearchTable.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
                        }
                    }
                    else {
                        // discard data
                        changedDataExists = false;
                        // Discarding switches straight to the requested screen and rebuilds it
                        // here.
                        setCurrentScreen(panelId);
                        setupNextScreen();
                    }
                });
            }
            catch (Exception ex) {
                JeylaStudio.getLogger().log(
                        Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            return false;
        }
        else {
            // No pending changes: the caller switches screens itself.
            return true;
        }
    }

    
    /**
     * One listener instance, created on first use in initFields, is shared by all six buttons.
     */
    private ClientButtonActionListener getClientButtonActionListener() {
        if (clientButtonActionListener == null) {
            clientButtonActionListener = new ClientButtonActionListener();
        }
        return clientButtonActionListener;        
    }    
    
    /**
     * Creates the input panel with the help overlay and the save-edit button, wraps it in a scroll
     * pane with an empty viewport border and the configured scroll step on both bars, and keeps
     * both in fields for later rebuilds.
     */
    private ClientInfoInputPanel getClientInfoInputPanel() {
        if (clientInfoInputPanel == null) {
            clientInfoInputPanel = new ClientInfoInputPanel(clientHelpGlassPanel, saveEditBtn);
            clientInfoInputPanelScroll = new JScrollPane(clientInfoInputPanel);
            clientInfoInputPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), 
                                                         Unit.get(0), Unit.get(0)));
            clientInfoInputPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            clientInfoInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);        
        }
        return clientInfoInputPanel;
    }
    
    /**
     * Built the same way as the personal info input panel, and given the same save-edit button.
     */
    private ClientAppSettingsInputPanel getClientAppSettingsInputPanel() {
        if (clientAppSettingsInputPanel == null) {
            clientAppSettingsInputPanel = new ClientAppSettingsInputPanel(clientHelpGlassPanel, saveEditBtn);
            clientAppSettingsInputPanelScroll = new JScrollPane(clientAppSettingsInputPanel);
            clientAppSettingsInputPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), 
                                                         Unit.get(0), Unit.get(0)));
            clientAppSettingsInputPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            clientAppSettingsInputPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);        
        }
        return clientAppSettingsInputPanel;
    }  
    
    /**
     * The history and notes panels receive only the help overlay; their scroll panes are set up
     * the same way as the input panels' scroll panes.
     */
    private ClientStockHistoryPanel getClientStockHistoryPanel() {
        if (clientStockHistoryPanel == null) {
            clientStockHistoryPanel = new ClientStockHistoryPanel(clientHelpGlassPanel);
            clientStockHistoryPanelScroll = new JScrollPane(clientStockHistoryPanel);
            clientStockHistoryPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                                                         Unit.get(0), Unit.get(0)));
            clientStockHistoryPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            clientStockHistoryPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);            
        }
        return clientStockHistoryPanel;
    }
    
    private ClientServiceHistoryPanel getClientServiceHistoryPanel() {
        if (clientServiceHistoryPanel == null) {
            clientServiceHistoryPanel = new ClientServiceHistoryPanel(clientHelpGlassPanel);
            clientServiceHistoryPanelScroll = new JScrollPane(clientServiceHistoryPanel);
            clientServiceHistoryPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                                                         Unit.get(0), Unit.get(0)));
            clientServiceHistoryPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            clientServiceHistoryPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);            
        }
        return clientServiceHistoryPanel;
    }
    
    private ClientNotesPanel getClientNotesPanel() {
        if (clientNotesPanel == null) {
            clientNotesPanel = new ClientNotesPanel(clientHelpGlassPanel);
            clientNotesPanelScroll = new JScrollPane(clientNotesPanel);
            clientNotesPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                                                         Unit.get(0), Unit.get(0)));
            clientNotesPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            clientNotesPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);            
        }
        return clientNotesPanel;
    }
    
    /**
     * The read-only panels take no constructor arguments.
     */
    private ClientAppSettingsShowPanel getClientAppSettingsPanel() {
        if (clientAppSettingsPanel == null) {
            clientAppSettingsPanel = new ClientAppSettingsShowPanel();
            clientAppSettingsPanelScroll = new JScrollPane(clientAppSettingsPanel);
            clientAppSettingsPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                                                         Unit.get(0), Unit.get(0)));
            clientAppSettingsPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            clientAppSettingsPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);            
        }
        return clientAppSettingsPanel;
    }    

    private ClientInfoShowPanel getClientInfoPanel() {
        if (clientInfoPanel == null) {
            clientInfoPanel = new ClientInfoShowPanel();
            clientInfoPanelScroll = new JScrollPane(clientInfoPanel);
            clientInfoPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                                                         Unit.get(0), Unit.get(0)));
            clientInfoPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            clientInfoPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);            
        }
        return clientInfoPanel;
    }
    
    private ClientAdvanceSearchPanel getAdvanceSearchPanel() {
        if (advanceSearchPanel == null) {
            // The advanced search panel also receives the client search table.
            advanceSearchPanel = new ClientAdvanceSearchPanel(clientHelpGlassPanel, clientSearchTable);
            advanceSearchPanelScroll = new JScrollPane(advanceSearchPanel);
            advanceSearchPanelScroll.setViewportBorder(
                        BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),
                                                        Unit.get(0), Unit.get(0)));
            advanceSearchPanelScroll.getVerticalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);
            advanceSearchPanelScroll.getHorizontalScrollBar().setUnitIncrement(
                        Config.GENERIC_PANEL_SCROLL_SPEED);            
        }
        return advanceSearchPanel;
    }

    /**Action Listener for the panel JButtons
     *
     */
    private class ClientButtonActionListener implements ActionListener {
        /**
         * actionPerformed only schedules the work with invokeLater, so each button's handling runs
         * after the current event has finished. The source's name selects the case, and a name
         * with no case is ignored.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            SwingUtilities.invokeLater(() -> {
                String component = (((JComponent) e.getSource()).getName());
                switch (component) {
                case DELETE_BTN_NAME:
                    JeylaStudio.getLogger().info("Delete client button selected");
                    // Calling getAdvanceSearchPanel here creates the advanced panel if it does not
                    // exist yet, so its model can be passed along; the deletion itself runs
                    // through execute on DeleteClientSw.
                    DeleteClientSw clientDeleter = new DeleteClientSw(clientSearchTable, listElement, (ClientAdvanceSearchTableModel) getAdvanceSearchPanel().getSearchTable().getModel());
                    clientDeleter.execute();
                    break;
                case SAVE_ADD_BTN_NAME:
                    // A failed validation has already shown its dialog. After a pass the Client
                    // goes on the transaction queue, and the tables are updated only when offer
                    // accepts it; a refused offer is logged and leaves the tables and the flag
                    // untouched.
                    if (validateRequiredFields()) {
                        JeylaStudio.getLogger().info("Submitting add client txn.");
                        Client client = bundleClientFields();
                        // add to txn message queue
                        if (JeylaStudio.getTmq().offer(new TxnNewClient(client))){
                            updateClientSearchTableAfterAdd(client);
                            clientSearchTable.requestFocusInWindow();
                            // The field is tested directly so that an advanced panel that was
                            // never opened is not created just to update its model.
                            if (advanceSearchPanel != null){
                                updateAdvancedClientSearchTableAfterAdd(client);
                            }
                        }
                        else {
                            JeylaStudio.getLogger().severe("Failed to submit add client txn.");
                        }
                    }
                    else {
                        JeylaStudio.getLogger().info("Add client fields failed vadidation");
                    }

                    break;
                case EDIT_BTN_NAME:
                    // Editing starts without an unsaved-changes check and rebuilds from the row
                    // that is still selected.
                    setCurrentScreen(CLIENT_EDIT_SCREEN);
                    setupNextScreen();
                    break;
                case SAVE_EDIT_BTN_NAME:
                    if (validateRequiredFields()) {
                        JeylaStudio.getLogger().info("Submitting edit client txn.");
                        Client client = bundleClientFields();
                        // The id from listElement overrides whatever the input panels wrote, so
                        // the transaction and the table update target the client being edited.
                        client.setId(listElement.getId());

                        if (JeylaStudio.getTmq().offer(new TxnEditClient(client))){
                            // This call rebuilds the screen before the focus request and the
                            // advanced model update below.
                            updateClientSearchTableAfterEdit(client);
                            clientSearchTable.requestFocusInWindow();
                            if (advanceSearchPanel != null){
                                updateAdvancedClientSearchTableAfterEdit(client);
                            }
                        }
                        else {
                            JeylaStudio.getLogger().severe("Failed to submit edit client txn.");
                        }
                    }
                    else {
                        JeylaStudio.getLogger().info("Edit client fields failed vadidation");
                    }
                    break;
                case CANCEL_BTN_NAME:
                    // requestNewPanelLoad answers true only when there are no pending changes, and
                    // then the switch happens here; otherwise its dialog performs any switch
                    // later. Cancel on the remaining screens has no case and does nothing.
                    switch (currentScreen) {
                    case CLIENT_EDIT_SCREEN:
                        if (requestNewPanelLoad(CLIENT_DISPLAY_SCREEN)) {
                            setCurrentScreen(CLIENT_DISPLAY_SCREEN);
                            setupNextScreen();
                        }
                        break;
                    case CLIENT_ADD_SCREEN:
                        if (requestNewPanelLoad(NO_SELECTION_SCREEN)) {
                            setCurrentScreen(NO_SELECTION_SCREEN);
                            setupNextScreen();
                        }
                        break;
                    case ADVANCE_SEARCH_SCREEN:
                        if (requestNewPanelLoad(NO_SELECTION_SCREEN)) {
                            setCurrentScreen(NO_SELECTION_SCREEN);
                            setupNextScreen();
                        }
                        break;
                    }
                    break;
                case ADV_SEARCH_BTN_NAME:
                    JeylaStudio.getLogger().info("Advanced client search button selected.");
                    // Opens the advanced search screen directly, without an unsaved-changes check.
                    setCurrentScreen(ADVANCE_SEARCH_SCREEN);
                    setupNextScreen();
                    break;
                }
            });
        }
    }


    /**Tab listener for the Client info panel
     *
     */
    private class TabChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent evt) {
            // The event source is the shared tabbedPane.
            JTabbedPane pane = (JTabbedPane)evt.getSource();
            // Worked case: clearDynamicObjects empties the pane, which gives index -1, and the
            // first addTab selects tab 0 while the count is 1; both events are skipped, so
            // viewedTab keeps the value that the rebuild restores.
            if ((pane.getSelectedIndex() == -1) || (pane.getTabCount() <= 1)) {
                // refreshing tabs probably, disregard event.
                return;
            }
            // record a tab index for return to tab after refresh
            viewedTab = pane.getSelectedIndex();

            // Edit is allowed only while personal info or application settings is selected, so the
            // edit button is never enabled on the history or notes tabs.
            switch (viewedTab) {
            // enable edit button if personal info or app settings tabs are being viewed
            case TAB_PERSONAL_INFO:
                editBtn.setEnabled(true);
                break;
            case TAB_APP_SETTINGS:
                editBtn.setEnabled(true);
                break;
            case TAB_SERVICE_HISTORY:
                // clear selection through back door
                getClientServiceHistoryPanel().clearTableSelection();
                editBtn.setEnabled(false);
                break;
            case TAB_STOCK_HISTORY:
                editBtn.setEnabled(false);
                break;
            case TAB_CLIENT_NOTES:
                editBtn.setEnabled(false);
                break;
            }

        }
    }

    /**
     * Releases everything before disposal: dynamic objects first, then the intro panel, which
     * initFields always builds, then each lazily built sub-panel that exists, and finally the
     * panel's own children.
     */
    public void cleanUp() {
        clearDynamicObjects();
        introPanel.cleanUp();
        if (clientInfoPanel != null) {
            clientInfoPanel.cleanUp();
        }
        if (clientInfoInputPanel != null) {
            clientInfoInputPanel.cleanUp();
        }
        if (clientAppSettingsPanel != null) {
            clientAppSettingsPanel.cleanUp();
        }
        if (clientAppSettingsInputPanel  != null) {
            clientAppSettingsInputPanel.cleanUp();
        }
        if (clientNotesPanel != null) {
            clientNotesPanel.cleanUp();
        }
        if (clientServiceHistoryPanel != null) {
            clientServiceHistoryPanel.cleanUp();
        }
        if (clientStockHistoryPanel != null) {
            clientStockHistoryPanel.cleanUp();
        }
        if (advanceSearchPanel != null) {
            advanceSearchPanel.cleanUp();
        }
        removeAll();
    }
    
    /**Clears all fields that are dynamic and system resources. These will have to be
     *reinitialised if the panel is added to a visible screen again.
     */
    private void clearDynamicObjects() {
        if (titleImageIcon != null) {
            titleImageIcon.flush();
            titleImageIcon = null;
        }
        // Children are removed from the title label, the shared tabbedPane and the button row so
        // the next setup starts from empty containers. Emptying tabbedPane clears its selection to
        // -1, and TabChangeListener ignores that event.
        contentTitle.removeAll();
        tabbedPane.removeAll();
        buttonPanel.removeAll();
        // The advanced search table loses its selection on every rebuild, whichever screen comes
        // next.
        if (advanceSearchPanel != null) {
            advanceSearchPanel.clearTableSelection();
        }
    }
}
