/*
 * Shows one settings screen at a time in the centre of a BorderLayout panel, choosing the screen
 * from a static integer id. Callers store an id with setCurrentScreen and then call
 * setupNextScreen, which empties the panel, hides the help overlay, adds the matching introduction
 * or leaf panel and revalidates. Most panels and their scroll panes are built by private getters
 * on first use and reused afterwards, so a screen keeps one component across visits. Before
 * navigation, requestNewModuleLoad and requestNewPanelLoad check the business details and account
 * screens for unsaved data and either allow the move or ask the user first. cleanUp releases every
 * panel that has been built.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.GenericIntroductionPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsUtils;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Holds one lazily filled field per screen component and a single static screen id shared by every
 * instance. Reading or changing that id has no visible effect until setupNextScreen runs.
 */
public class SettingsContentPanel extends JPanel {

    //<editor-fold defaultstate="collapsed" desc="GLOBAL APP VARIABLES">
    private static int currentScreen = 0;

    //<editor-fold defaultstate="collapsed" desc="SCREEN NAVIGATION CONSTANTS">
    public static final short NO_SELECTION_SCREEN = 0;
    //<editor-fold defaultstate="collapsed" desc="BUSINESS SETTINGS BRANCH SCREEN NAVIGATION CONSTANTS">
    public static final int BRANCH_OPTIONS_SCREEN = 0x1;
    /**
     * Screen ids are distinct ints running from 0x1 to 0x20. setupNextScreen switches on them:
     * branch ids with a case show an introduction panel, and leaf ids with a case show an editing
     * panel.
     */
    public static final int BRANCH_BUSINESS_SETTINGS_SCREEN = 0x2;
    /**
     * Business details is one of only two leaves, with account details, whose unsaved-data flag is
     * checked by requestNewModuleLoad and requestNewPanelLoad before the user may leave.
     */
    public static final int LEAF_APP_SETTINGS_BUSINESS_DETAILS_SCREEN = 0x3;
    public static final int LEAF_APP_SETTINGS_BUSINESS_OPEN_CLOSED_DATES_SCREEN = 0x4;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="APPLICATION SETTINGS BRANCH SCREEN NAVIGATION CONSTANTS">
    public static final int BRANCH_APPLICATION_SETTINGS_SCREEN = 0x5;
    public static final int LEAF_APP_SETTINGS_TRAINING_SCREEN = 0x6;
    public static final int LEAF_APP_SETTINGS_LOGGING_SCREEN = 0x7;
    public static final int LEAF_APP_SETTINGS_PANEL_LAYOUT_SCREEN = 0x8;
    public static final int LEAF_APP_SETTINGS_CASH_DRW_SCREEN = 0x9;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="SCREEN SETTINGS BRANCH SCREEN NAVIGATION CONSTANTS">
    public static final int BRANCH_SCREEN_SETTINGS_SCREEN = 0xa;
    public static final int LEAF_SCREEN_SETTINGS_APPOINTMENT_SCREEN = 0xb;
    public static final int LEAF_SCREEN_SETTINGS_CLIENT_SCREEN = 0xc;
    public static final int LEAF_SCREEN_SETTINGS_POS_SCREEN = 0xd;
    public static final int LEAF_SCREEN_SETTINGS_REPORTS_SCREEN = 0xe;
    public static final int LEAF_SCREEN_SETTINGS_STAFF_SCREEN = 0xf;
    public static final int LEAF_SCREEN_SETTINGS_ROSTER_SCREEN = 0x10;
    public static final int LEAF_SCREEN_SETTINGS_SERVICES_SCREEN = 0x11;
    public static final int LEAF_SCREEN_SETTINGS_STOCK_SCREEN = 0x12;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="BACKUP & RESTORE BRANCH SCREEN NAVIGATION CONSTANTS">
    public static final int BRANCH_BACKUP_RESTORE_SCREEN = 0x13;
    public static final int LEAF_BACKUP_SETTINGS_SCREEN = 0x14;
    public static final int LEAF_BACKUP_BACKUP_SCREEN = 0x15;
    public static final int LEAF_BACKUP_RESTORE_SCREEN = 0x16;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="SECURITY BRANCH SCREEN NAVIGATOIN CONTANTS">
    public static final int BRANCH_SECURITY_SCREEN = 0x17;
    /**
     * Gated in setupNextScreen by module pin entry 10 together with a one-shot authenticated flag
     * kept in SettingsPanel.
     */
    public static final int LEAF_SECURITY_PIN_ACCESS = 0x18;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ABOUT BRANCH SCREEN NAVIGATION CONSTANTS">
    public static final int BRANCH_ABOUT_SCREEN = 0x19;
    public static final int LEAF_ABOUT_STUDIOJEY_SCREEN = 0x1a;
    public static final int LEAF_CHECK_FOR_UPDATES_SCREEN = 0x1b;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="SUBSCRIPTIONS BRANCH SCREEN NAVIGATION CONSTANTS">
    public static final int BRANCH_SUBSCRIPTIONS_SCREEN = 0x1c;
    public static final int LEAF_SUBSCRIPTION_APPOINTMENT_REMINDERS = 0x1d;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="ACCOUNT BRANCH SCREEN NAVIGATION CONTANTS">
    public static final int BRANCH_ACCOUNT_SCREEN = 0x1e;
    /**
     * Gated in setupNextScreen by module pin entry 11 and its own one-shot flag. It is also one of
     * the two screens checked for unsaved data before navigation.
     */
    public static final int LEAF_ACCOUNT_DETAILS = 0x1f;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="RATE US BRANCH SCREEN NAVIGATION CONTANTS">
    public static final int LEAF_RATE_US  = 0x20;
    //</editor-fold>
    //</editor-fold>
    
    public static int TOP_LAYOUT_PADDING = Unit.get(23);

    /**
     * Top-level introduction, shown for both id 0 and the options branch. initFields builds it
     * eagerly, which is why cleanUp calls it without a null check.
     */
    private GenericIntroductionPanel introPanel = null;
    /**
     * Branch introduction panels. Each is built by its getter on first request and stays null
     * until that branch is opened.
     */
    private GenericIntroductionPanel businessSettingsBranchIntroPanel = null;//branch
    private GenericIntroductionPanel appSettingsBranchIntroPanel = null;//branch
    private GenericIntroductionPanel screenSettingsBranchIntroPanel = null;//branch
    private GenericIntroductionPanel backupBranchIntroPanel = null;//branch
    private GenericIntroductionPanel securityBranchIntroPanel = null;//branch
    private GenericIntroductionPanel subscriptionsBranchIntroPanel = null;//branch
    private GenericIntroductionPanel aboutBranchIntroPanel = null;//branch
    private GenericIntroductionPanel accountBranchIntroPanel = null;//branch
    /**
     * Leaf panels, created by their getters. A null field means that screen has never been opened,
     * except the appointment panel, which initFields creates at construction.
     */
    private SettingsBusinessDetailsPanel businessDetailsPanel = null;
    private SettingsTrainingModePanel trainingModePanel = null;
    private SettingsLoggingModePanel loggingModePanel = null;
    private SettingsPanelLayoutPanel panelLayoutPanel = null;
    private SettingsCashDrawerPanel cashDrawerPanel = null;
    private SettingsAppointmentPanel settingsAppointmentPanel = null;
    private SettingsClientPanel settingsClientPanel = null;
    private SettingsSalesPanel settingsPosPanel = null;
    private SettingsBusinessOpenClosePanel businessOpenClosedDatesPanel = null;
    private SettingsPinProtectionPanel screenAccessPanel = null;
    private SettingsAccountCredentialsPanel accountCredentialsPanel = null;
    private SettingsAppointmentRemindersPanel appointmentRemindersPanel = null;
    private SettingsBackupReminderPanel backupReminderPanel = null;
    private SettingsBackupPanel backupBackupPanel = null;
    private SettingsRestorePanel backupRestorePanel = null;
    private SettingsAboutAppPanel aboutAppPanel = null;
    private SettingsCheckForUpdatePanel checkForUpdatePanel = null;
    private SettingsRateUsPanel rateUsPanel = null;

    /**
     * Scroll wrappers for the leaves that are shown scrolled. Each is created inside the same
     * getter as its panel, so it stays null until that getter has run at least once.
     */
    private JScrollPane screenAccessPanelScroll = null;
    private JScrollPane backupSettingsPanelScroll = null;
    private JScrollPane backupBackupPanelScroll = null;
    private JScrollPane backupRestorePanelScroll = null;
    private JScrollPane aboutAppPanelScroll = null;
    private JScrollPane checkForUpdatePanelScroll = null;
    private JScrollPane rateUsPanelScroll = null;
    private JScrollPane cashDrawerPanelScroll = null;

    /**
     * Help overlay that is passed to most leaf panels. It is hidden by closeHelpPane on every
     * screen change.
     */
    private final HelpPane settingsHelpGlassPanel;

    //</editor-fold>
    
    public SettingsContentPanel(HelpPane settingsHelpGlassPanel) {
        // Stored before initFields runs, because the appointment panel created there receives this
        // help pane.
        this.settingsHelpGlassPanel = settingsHelpGlassPanel;
        // Re-evaluates Unit.get(23) on every construction, so the shared static value is taken
        // again when a panel is built, not only when the class first loaded.
        TOP_LAYOUT_PADDING = Unit.get(23);
        setLayout(new BorderLayout());
        setOpaque(false);
        // initFields must run before setupNextScreen, because the no-selection screen adds
        // introPanel and initFields is what creates it.
        initFields();
        // The id is static and may still hold a screen chosen through an earlier instance, so it
        // is reset here before the first build.
        setCurrentScreen(NO_SELECTION_SCREEN);
        setupNextScreen();
    }

    /**
     * Rebuilds the visible content from currentScreen. Set the id first with setCurrentScreen.
     * Each call removes all children and adds at most one screen component, so calling twice with
     * the same id rebuilds that screen and re-runs its refresh or populate step.
     */
    public final void setupNextScreen(){
        // Removing everything first matters: BorderLayout.CENTER holds one component for layout,
        // but a previously added one would otherwise stay a child of this panel.
        removeAll();
        // Hides any help shown for the previous screen before the new screen is added.
        closeHelpPane();
         switch (currentScreen) {
            // Ids 0 and 1 share one case, so both the empty selection and the options branch show
            // the general introduction.
            case NO_SELECTION_SCREEN:
            case BRANCH_OPTIONS_SCREEN:
                setupNoSelectionScreen();
                // repaint follows each add. validate runs once after the switch so the new child
                // is laid out.
                repaint();
                break;
            case BRANCH_BUSINESS_SETTINGS_SCREEN:
                setupBusinessSettingsBranchIntoScreen();
                repaint();
                break;
            case LEAF_APP_SETTINGS_BUSINESS_DETAILS_SCREEN:
                setupBusinessDetailsScreen();
                repaint();
                break;
            case LEAF_APP_SETTINGS_BUSINESS_OPEN_CLOSED_DATES_SCREEN:
                setupBusinessOpenClosedDatesSettingsScreen();
                repaint();
                break;
            case BRANCH_APPLICATION_SETTINGS_SCREEN:
                setupAppSettingsBranchIntoScreen();
                repaint();
                break;
            case LEAF_APP_SETTINGS_TRAINING_SCREEN:
                setupTrainingModeScreen();
                repaint();
                break;    
            case LEAF_APP_SETTINGS_LOGGING_SCREEN:
                setupLoggingModeScreen();
                repaint();
                break;                
            case LEAF_APP_SETTINGS_PANEL_LAYOUT_SCREEN:
                setupPanelLayoutScreen();
                repaint();
                break;          
            case LEAF_APP_SETTINGS_CASH_DRW_SCREEN:
                setupCashDrawerScreen();
                repaint();
                break;                
            case BRANCH_SCREEN_SETTINGS_SCREEN:
                setupScreenSettingsBranchIntoScreen();
                repaint();
                break;
            case LEAF_SCREEN_SETTINGS_APPOINTMENT_SCREEN:
                setupAppointmentSettingsScreen();
                repaint();
                break;
            case LEAF_SCREEN_SETTINGS_CLIENT_SCREEN:
                setupClientSettingsScreen();
                repaint();
                break;
            case LEAF_SCREEN_SETTINGS_POS_SCREEN:
                setupPosSettingsScreen();
                repaint();
                break;
            case BRANCH_BACKUP_RESTORE_SCREEN:
                setupBackupBranchIntoScreen();
                repaint();
                break;
            case LEAF_BACKUP_SETTINGS_SCREEN:
                setupBackupSettingsScreen();
                repaint();
                break;
            case LEAF_BACKUP_BACKUP_SCREEN:
                setupBackupBackupScreen();
                repaint();
                break;
            case LEAF_BACKUP_RESTORE_SCREEN:
                setupBackupRestoreScreen();
                repaint();
                break;
            case BRANCH_SECURITY_SCREEN:
                setupSecurityBranchIntoScreen();
                repaint();

                break;
            case LEAF_SECURITY_PIN_ACCESS:
                // When module pin entry 10 is set and the user has not just authenticated, this
                // opens the pin dialog and returns early. The panel is left emptied by removeAll
                // and validate is skipped; the screen is only built on a call that finds the flag
                // set.
                if (JeylaStudio.getModulePin().get((short) 10) && !SettingsPanel.getPinAuthenticated()) {
                    JeylaStudio.getLogger().info("Pin required, invoking pin dialog.");
                    JeylaStudio.getMainFrame().showAccessPinDialog((short) 10);
                    return;
                }
                // Clears the one-shot flag before building, so a later visit to this screen asks
                // for the pin again unless something sets the flag anew.
                SettingsPanel.setPinAuthenticated(false);
                setupScreenAccessScreen();
                repaint();
                break;
            case BRANCH_ABOUT_SCREEN:
                setupAboutBranchIntoScreen();
                repaint();

                break;
            case LEAF_ABOUT_STUDIOJEY_SCREEN:
                setupAboutAppScreen();
                repaint();
                break;    
            case LEAF_CHECK_FOR_UPDATES_SCREEN:
                setupCheckForUpdatesScreen();
                repaint();
                break;
            case BRANCH_SUBSCRIPTIONS_SCREEN:
                setupSubscriptionsBranchIntoScreen();
                repaint();
                break;
            case LEAF_SUBSCRIPTION_APPOINTMENT_REMINDERS:
                setupAppointmentRemindersScreen();
                repaint();
                break;    
            case BRANCH_ACCOUNT_SCREEN:
                setupAccountBranchIntoScreen();
                repaint();
                break;
            case LEAF_ACCOUNT_DETAILS:
                // Same gate as the pin access leaf, but it uses module pin entry 11 and the
                // account-credentials flag instead of entry 10.
                if (JeylaStudio.getModulePin().get((short) 11) && !SettingsPanel.getAccountCredentialsAuthenticated()) {
                    JeylaStudio.getLogger().info("Pin required, invoking pin dialog.");
                    JeylaStudio.getMainFrame().showAccessPinDialog((short) 11);
                    return;
                }
                // Consumes the account flag so that the next entry needs a fresh authentication.
                SettingsPanel.setAccountCredentialsAuthenticated(false);
                setupAccountCredentialsScreen();
                repaint();
                break;
            case LEAF_RATE_US:
                setupRateUsScreen();
                repaint();
                break;
            default:
                // Any id without a case above only logs. The panel stays empty because removeAll
                // has already run.
                JeylaStudio.getLogger().severe("Invalid settings & maintenance screen switch statement");
                break;
        }
        // Lays out the component added by the chosen case. The early returns in the two pin-gated
        // cases skip this step.
        validate();
    }

    /**
     * Builds the general introduction panel eagerly and creates the appointment settings panel at
     * construction. Every other panel waits for its getter.
     */
    private void initFields() {
        JeylaStudio.getLogger().info("Initialising settings & maintenance screen variables.");
        // The first two paragraphs are resource-bundle patterns filled by MessageFormat: para1
        // takes the settings screen title, and para2 takes two arguments, the second being the
        // word returned by JsUtils.getLayoutWord. para3 is used as stored.
        String[] textParagraphs = {
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.introduction.para1"), 
                   JeylaStudio.getResourceBundle().getString("studiojey.screen.settings")),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.introduction.para2"),
                    JeylaStudio.getResourceBundle().getString("studiojey.organised"), JsUtils.getLayoutWord()),
            JeylaStudio.getResourceBundle().getString("settings.introduction.para3")
        };
        // The heading uses GENERIC_FONT_SIZE + 16, which is four points larger than the +12 used
        // by every branch introduction below.
        introPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 16,
                JeylaStudio.getResourceBundle().getString("studiojey.screen.settings"), textParagraphs);
        introPanel.setOpaque(true);
        introPanel.setFocusable(false);
        introPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        // Creates the appointment panel now. getTrainingModePanel later passes this same instance
        // to the training mode panel, so both work with one object.
        getSettingsAppointmentPanel();//initialise this here
    }

    /**
     * Adds the eagerly built introduction; no getter or refresh step is needed.
     */
    private void setupNoSelectionScreen() {
        JeylaStudio.getLogger().info("Setting up Settings & Maintenance no selection screen");
        add(introPanel, BorderLayout.CENTER);
    }

    /**
     * Each branch introduction is built on first request and then reused unchanged, so its text is
     * formatted only once per instance.
     */
    private void setupBusinessSettingsBranchIntoScreen() {
        JeylaStudio.getLogger().info("Setting up Business Settings Tree Intro selection screen");
        add(getBusinessSettingsBranchIntroPanel(), BorderLayout.CENTER);
    }

    private void setupAppSettingsBranchIntoScreen() {
        JeylaStudio.getLogger().info("Setting up Application Settings Tree Intro selection screen");
        add(getAppSettingsBranchIntroPanel(), BorderLayout.CENTER);
    }

    private void setupScreenSettingsBranchIntoScreen() {
        JeylaStudio.getLogger().info("Setting up Screen Settings Tree Intro selection screen");
        add(getScreenSettingsBranchIntroPanel(), BorderLayout.CENTER);
    }

    private void setupBackupBranchIntoScreen() {
        JeylaStudio.getLogger().info("Setting up Backup and Restore Tree Intro selection screen");
        add(getBackupBranchIntroPanel(), BorderLayout.CENTER);
    }

    private void setupSecurityBranchIntoScreen() {
        JeylaStudio.getLogger().info("Setting up Security Tree Intro selection screen");
        add(getSecurityBranchIntroPanel(), BorderLayout.CENTER);
    }
    
    private void setupSubscriptionsBranchIntoScreen() {
        JeylaStudio.getLogger().info("Setting up Subscriptions Tree Intro selection screen");
        add(getSubscriptionsBranchIntroPanel(), BorderLayout.CENTER);
    }
    
    private void setupAboutBranchIntoScreen() {
        JeylaStudio.getLogger().info("Setting up About Tree Intro selection screen");
        add(getAboutBranchIntroPanel(), BorderLayout.CENTER);
    }
    
    private void setupAccountBranchIntoScreen(){
        JeylaStudio.getLogger().info("Setting up Account Tree Intro selection screen");
        add(getAccountBranchIntroPanel(), BorderLayout.CENTER);
    }

    /**
     * Re-enters the business details panel at a fixed sub-screen every time this leaf is chosen.
     */
    private void setupBusinessDetailsScreen() {
        JeylaStudio.getLogger().info("Setting up Business Details screen");
        // Resets the details panel's own static sub-screen id to 1 before asking it to rebuild, so
        // entering this leaf always starts at that sub-screen rather than where the user last was.
        SettingsBusinessDetailsPanel.setCurrentScreen(1);
        // The getter creates the panel on first use, and the next line adds that same instance.
        getSettingsBusinessDetailsPanel().setupNextScreen();
        add(getSettingsBusinessDetailsPanel(), BorderLayout.CENTER);
    }

    private void setupBusinessOpenClosedDatesSettingsScreen() {
        JeylaStudio.getLogger().info("Setting up Business Open Closed Dates Settings screen");
        // Creates the panel on the first visit or refreshes it on later ones. The field is then
        // added directly and is non-null because the helper has just run.
        initBusinessOpenClosedDatesPanel();
        add(businessOpenClosedDatesPanel, BorderLayout.CENTER);
    }

    private void setupTrainingModeScreen() {
        JeylaStudio.getLogger().info("Setting up Training Mode screen");
        // refreshPanel runs on every visit, including the first one straight after creation.
        getTrainingModePanel().refreshPanel();
        add(getTrainingModePanel(), BorderLayout.CENTER);
    }

    private void setupLoggingModeScreen() {
        JeylaStudio.getLogger().info("Setting up Logging Mode screen");
        getSettingsLoggingModePanel().refreshPanel();
        add(getSettingsLoggingModePanel(), BorderLayout.CENTER);
    }

    private void setupPanelLayoutScreen() {
        JeylaStudio.getLogger().info("Setting up Panel Layout screen");
        getSettingsPanelLayoutPanel().refreshPanel();
        add(getSettingsPanelLayoutPanel(), BorderLayout.CENTER);
    }

    private void setupCashDrawerScreen() {
        JeylaStudio.getLogger().info("Setting up cash drawer setup screen");
        // The getter must run before the add: it creates cashDrawerPanelScroll along with the
        // panel, and that field is null until then.
        getSettingsCashDrawerPanel().refreshPanel();
        add(cashDrawerPanelScroll, BorderLayout.CENTER);
    }

    private void setupAppointmentSettingsScreen() {
        JeylaStudio.getLogger().info("Setting up Appointment Settings screen");
        // The panel already exists from initFields and is added as is, with no refresh step.
        add(getSettingsAppointmentPanel(), BorderLayout.CENTER);
    }

    private void setupClientSettingsScreen() {
        JeylaStudio.getLogger().info("Setting up Client Settings screen");
        add(getSettingsClientPanel(), BorderLayout.CENTER);
    }

    private void setupPosSettingsScreen() {
        JeylaStudio.getLogger().info("Setting up Point of Sale Settings screen");
        // getSettingsPosPanel calls refreshContent only on visits after the first, because a
        // freshly constructed panel is used as built.
        add(getSettingsPosPanel(), BorderLayout.CENTER);
    }

    private void setupScreenAccessScreen() {
        JeylaStudio.getLogger().info("Setting up Pin Protection screen");
        // populateFields also triggers creation of screenAccessPanelScroll on the first visit, so
        // these two lines cannot be swapped.
        getSettingsPinProtectionPanel().populateFields();
        add(screenAccessPanelScroll, BorderLayout.CENTER);
    }

    private void setupAccountCredentialsScreen(){
        JeylaStudio.getLogger().info("Setting up Account Details screen");
        // As with business details, the account panel's static sub-screen id is reset to 1 before
        // it rebuilds.
        SettingsAccountCredentialsPanel.setCurrentScreen(1);
        getSettingsAccountCredentialsPanel().setupNextScreen();
        add(getSettingsAccountCredentialsPanel(), BorderLayout.CENTER);
    }
    
    /**
     * Added directly without a refresh, so the panel shows whatever state it held from its last
     * visit.
     */
    private void setupAppointmentRemindersScreen(){
        JeylaStudio.getLogger().info("Setting up subscription appointment reminders screen");
        add(getSettingsAppointmentRemindersPanel(), BorderLayout.CENTER);
    }
    
    private void setupBackupSettingsScreen() {
        JeylaStudio.getLogger().info("Setting up backup and restore settings screen");
        // Same order rule as the other scrolled leaves: the getter creates
        // backupSettingsPanelScroll, which the next line adds.
        getBackupReminderPanel().populateFields();
        add(backupSettingsPanelScroll, BorderLayout.CENTER);
    }

    private void setupBackupBackupScreen() {
        JeylaStudio.getLogger().info("Setting up backup and restore 'backup' screen");
        // populateFields runs on every visit, and on the first visit the getter also creates the
        // scroll wrapper that is added next.
        getBackupBackupPanel().populateFields();
        add(backupBackupPanelScroll, BorderLayout.CENTER);
    }

    private void setupBackupRestoreScreen() {
        JeylaStudio.getLogger().info("Setting up backup and restore 'restore' screen");
        // The restore panel is filled before its scroll pane is shown, and that scroll pane exists
        // only after the getter has run.
        getBackupRestorePanel().populateFields();
        add(backupRestorePanelScroll, BorderLayout.CENTER);
    }

    private void setupAboutAppScreen() {
        JeylaStudio.getLogger().info("Setting up About App screen");
        // The about panel is populated on every visit, not only on the first one.
        getSettingsAboutAppPanel().populateFields();
        add(aboutAppPanelScroll, BorderLayout.CENTER);
    }

    private void setupCheckForUpdatesScreen() {
        JeylaStudio.getLogger().info("Setting up Check For Updates screen");
        // The getter runs first, so checkForUpdatePanelScroll is non-null when the next line adds
        // it.
        getSettingsCheckForUpdatePanel().populateFields();
        add(checkForUpdatePanelScroll, BorderLayout.CENTER);
    }    

    private void setupRateUsScreen() {
        JeylaStudio.getLogger().info("Setting up Rate Us screen");
        // Same pattern: populate through the getter, then add the scroll wrapper it created.
        getSettingsRateUsPanel().populateFields();
        add(rateUsPanelScroll, BorderLayout.CENTER);
    }
    
    /**
     * Hides the shared help overlay only when it is showing, so screen changes leave no help from
     * the previous screen on top.
     */
    private void closeHelpPane() {
         if (settingsHelpGlassPanel.isVisible()) {
            settingsHelpGlassPanel.setVisible(false);
        }
    }
  
    /**
     * The id is static, so it is shared by all instances and survives construction. It only takes
     * effect when setupNextScreen is next called.
     */
    public static void setCurrentScreen(int currentScreen) {
        SettingsContentPanel.currentScreen = currentScreen;
    }

    public static int getCurrentScreen() {
        return currentScreen;
    }


    //<editor-fold defaultstate="collapsed" desc="PROMPT USER IF UNSAVED CHANGES WANT TO CONTINUE WITHOUT SAVING ...">

    public boolean requestNewModuleLoad(short screenId) {
        // Only the business details and account screens delegate, passing screenId through to
        // decide whether another module may load. Every other screen allows the move at once by
        // returning true.
        switch (currentScreen) {
            case LEAF_APP_SETTINGS_BUSINESS_DETAILS_SCREEN:
                return getSettingsBusinessDetailsPanel().requestNewModuleLoad(screenId);
            case LEAF_ACCOUNT_DETAILS:
                return getSettingsAccountCredentialsPanel().requestNewModuleLoad(screenId);
            default:
                return true;

        }
    }
    
    /**
     * Decides whether the settings tree may move to panelId. With no unsaved data on the current
     * screen it returns true and the caller proceeds. Otherwise it queues a confirmation dialog
     * and returns false at once; the queued code later either restores the old tree selection or
     * clears the unsaved flag and switches to panelId itself.
     */
    public boolean requestNewPanelLoad(int panelId, JTree tree) {
        // Stays false for every screen except the two below, so other screens never prompt.
        boolean changedDate = false;
        switch (currentScreen) {
            case LEAF_APP_SETTINGS_BUSINESS_DETAILS_SCREEN:
                // The unsaved-data flags are static on the panel classes, so they are read without
                // creating or touching the panel instances.
                changedDate = SettingsBusinessDetailsPanel.getChangedDataExists();
                break;
            case LEAF_ACCOUNT_DETAILS:
                changedDate = SettingsAccountCredentialsPanel.getChangedDataExists();
                break;
        }
        
        if (changedDate) {
            try {
                // The dialog runs later on the event dispatch thread, so the false below reaches
                // the caller before the user answers. The catch only covers queuing; an exception
                // thrown inside the lambda happens later and is not caught here.
                SwingUtilities.invokeLater(()->{
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    // Button order matters: btn2Pressed refers to the second label added here, the
                    // one that lets navigation continue.
                    ArrayList<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    // btn2Pressed is read as soon as this constructor returns, so the choice must
                    // be known by then for the branch below to act on it.
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().
                            getString("studiojey.unsavedChanges.frame"), JeylaStudio.getResourceBundle().
                            getString("studiojey.unsavedChanges.message"), ImageLoader.getIcon("questionIcon.svg"), btns, true);
                    ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    // Any outcome other than the second button keeps the user where they are. The
                    // skip flag is set before the old path is selected again, so it is already in
                    // place when the tree fires its selection event for that change.
                    if (!dialog.btn2Pressed()) {
                        SettingsPanel.setSkipIndexChange(true);
                        tree.setSelectionPath(SettingsPanel.previousPath);
                    } else {
                        // currentScreen is still the screen being left here, because
                        // setCurrentScreen only runs after this switch. Its unsaved flag is
                        // cleared so later checks no longer report changes for it.
                        switch(currentScreen){
                            case LEAF_APP_SETTINGS_BUSINESS_DETAILS_SCREEN:
                                SettingsBusinessDetailsPanel.setChangedDataExists(false);
                                break;
                            case LEAF_ACCOUNT_DETAILS:
                                SettingsAccountCredentialsPanel.setChangedDataExists(false);
                                break;
                        }
                        // Performs the move that the earlier false return held back, using the
                        // panelId captured by the lambda.
                        setCurrentScreen(panelId);
                        setupNextScreen();
                    }
                });
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display form dialog on EDT:{0}", ex.toString());
            }
            // False tells the caller not to switch now; any switch happens inside the queued
            // lambda after the user answers.
            return false;
        } else {
            return true;
        }
    }

    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="LEAF SCREEN GETTERS ...">
    private SettingsAboutAppPanel getSettingsAboutAppPanel() {
        // Builds the panel and its scroll pane together, once; later calls return the cached
        // panel. Both scroll bars use the configured unit increment, and the zero-width
        // EmptyBorder replaces the default border of the pane and of its viewport.
        if (aboutAppPanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            aboutAppPanel = new SettingsAboutAppPanel();
            aboutAppPanelScroll = new JScrollPane(aboutAppPanel);
            aboutAppPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            aboutAppPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            aboutAppPanelScroll.setBorder(empty);
            aboutAppPanelScroll.setViewportBorder(empty);
        }
        return aboutAppPanel;
    }

    private SettingsCheckForUpdatePanel getSettingsCheckForUpdatePanel() {
        // Same build-once pattern as the about panel, except that this panel's constructor
        // receives the help pane.
        if (checkForUpdatePanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            checkForUpdatePanel = new SettingsCheckForUpdatePanel(settingsHelpGlassPanel);
            checkForUpdatePanelScroll = new JScrollPane(checkForUpdatePanel);
            checkForUpdatePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            checkForUpdatePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            checkForUpdatePanelScroll.setBorder(empty);
            checkForUpdatePanelScroll.setViewportBorder(empty);
        }
        return checkForUpdatePanel;
    }

    private SettingsRateUsPanel getSettingsRateUsPanel() {
        // Same pattern again: panel, scroll pane, scroll speeds and empty borders are all created
        // together on the first call.
        if (rateUsPanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            rateUsPanel = new SettingsRateUsPanel(settingsHelpGlassPanel);
            rateUsPanelScroll = new JScrollPane(rateUsPanel);
            rateUsPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            rateUsPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            rateUsPanelScroll.setBorder(empty);
            rateUsPanelScroll.setViewportBorder(empty);
        }
        return rateUsPanel;
    }

    private SettingsLoggingModePanel getSettingsLoggingModePanel() {
        // This panel has no scroll wrapper; setupLoggingModeScreen adds the panel itself.
        if (loggingModePanel == null) {
            loggingModePanel = new SettingsLoggingModePanel(settingsHelpGlassPanel);
        }
        return loggingModePanel;
    }
    
    private SettingsPanelLayoutPanel getSettingsPanelLayoutPanel(){
         // Built once with the help pane and added without a scroll wrapper.
         if (panelLayoutPanel == null) {
            panelLayoutPanel = new SettingsPanelLayoutPanel(settingsHelpGlassPanel);
        }
        return panelLayoutPanel;
    }

    private SettingsCashDrawerPanel getSettingsCashDrawerPanel(){
        // Creates cashDrawerPanelScroll here, which is why setupCashDrawerScreen must call this
        // getter before it adds the scroll pane.
        if (cashDrawerPanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            cashDrawerPanel = new SettingsCashDrawerPanel(settingsHelpGlassPanel);
            cashDrawerPanelScroll = new JScrollPane(cashDrawerPanel);
            cashDrawerPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            cashDrawerPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            cashDrawerPanelScroll.setBorder(empty);
            cashDrawerPanelScroll.setViewportBorder(empty);
        }
        return cashDrawerPanel;
    }
    private SettingsBusinessDetailsPanel getSettingsBusinessDetailsPanel() {
        // Shared by setupBusinessDetailsScreen and requestNewModuleLoad, so asking about unsaved
        // data before the screen was ever opened creates the panel.
        if (businessDetailsPanel == null) {
            businessDetailsPanel = new SettingsBusinessDetailsPanel(settingsHelpGlassPanel);
        }
        return businessDetailsPanel;
    }
    
    private SettingsPinProtectionPanel getSettingsPinProtectionPanel() {
        // The scroll wrapper is named after the screen-access field but wraps the pin protection
        // panel; both are created only on the first call.
        if (screenAccessPanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            screenAccessPanel = new SettingsPinProtectionPanel(settingsHelpGlassPanel);
            screenAccessPanelScroll = new JScrollPane(screenAccessPanel);
            screenAccessPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            screenAccessPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            screenAccessPanelScroll.setBorder(empty);
            screenAccessPanelScroll.setViewportBorder(empty);
        }
        return screenAccessPanel;
    }

    private SettingsAccountCredentialsPanel getSettingsAccountCredentialsPanel(){
        // Created on first use, including when requestNewModuleLoad asks the account screen about
        // unsaved data.
        if(accountCredentialsPanel == null)
            accountCredentialsPanel = new SettingsAccountCredentialsPanel(settingsHelpGlassPanel);
        return accountCredentialsPanel;
    }
    
    private SettingsAppointmentRemindersPanel getSettingsAppointmentRemindersPanel(){
        // Plain lazy creation; the panel is added directly without a scroll wrapper.
        if(appointmentRemindersPanel == null)
            appointmentRemindersPanel = new SettingsAppointmentRemindersPanel(settingsHelpGlassPanel);
        return appointmentRemindersPanel;
    }
    
    private SettingsAppointmentPanel getSettingsAppointmentPanel(){
        // Already non-null after construction, because initFields calls this getter; later callers
        // receive the same instance.
        if (settingsAppointmentPanel == null) {
            settingsAppointmentPanel = new SettingsAppointmentPanel(settingsHelpGlassPanel);
        }
        return settingsAppointmentPanel;
    }

    private SettingsClientPanel getSettingsClientPanel(){
        // Built once and reused, with no refresh step on later visits.
        if (settingsClientPanel == null) {
            settingsClientPanel = new SettingsClientPanel(settingsHelpGlassPanel);
        }
        return settingsClientPanel;
    }

    private SettingsSalesPanel getSettingsPosPanel(){
        // Creates the panel on the first call. Only later calls run refreshContent, because a new
        // panel is used exactly as constructed.
        if (settingsPosPanel == null) {
            settingsPosPanel = new SettingsSalesPanel(settingsHelpGlassPanel);
        }else 
            settingsPosPanel.refreshContent();
        return settingsPosPanel;
    }

    private void initBusinessOpenClosedDatesPanel() {
        // Creates the panel on the first visit and calls refresh on every later one, matching the
        // sales panel getter.
        if (businessOpenClosedDatesPanel == null) {
            businessOpenClosedDatesPanel = new SettingsBusinessOpenClosePanel(settingsHelpGlassPanel);
        } else {
            businessOpenClosedDatesPanel.refresh();
        }
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="BRANCH SCREENS GETTERS ...">
    private GenericIntroductionPanel getBusinessSettingsBranchIntroPanel() {
        // Builds this branch introduction once: one paragraph whose pattern is filled with the
        // branch title, the same title used as heading at GENERIC_FONT_SIZE + 12, opaque with the
        // generic background, and not focusable.
        if (businessSettingsBranchIntroPanel == null) {
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.businessSettingsIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.businessSettings")),
            };
            businessSettingsBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.businessSettings"), paragraphs);
            businessSettingsBranchIntroPanel.setOpaque(true);
            businessSettingsBranchIntroPanel.setFocusable(false);
            businessSettingsBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return businessSettingsBranchIntroPanel;
    }

    private GenericIntroductionPanel getAppSettingsBranchIntroPanel() {
        // Same construction as the other branch introductions, using the application settings
        // keys.
        if (appSettingsBranchIntroPanel == null) {
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.appSettingsIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.applicationSettings")),
            };
            appSettingsBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.applicationSettings"), paragraphs);
            appSettingsBranchIntroPanel.setOpaque(true);
            appSettingsBranchIntroPanel.setFocusable(false);
            appSettingsBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return appSettingsBranchIntroPanel;
    }

    private GenericIntroductionPanel getScreenSettingsBranchIntroPanel() {
        // Same branch pattern, using the screen settings keys for both the paragraph argument and
        // the heading.
        if (screenSettingsBranchIntroPanel == null) {
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.screenSettingsIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.screenSettings")),
            };
            screenSettingsBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.screenSettings"), paragraphs);
            screenSettingsBranchIntroPanel.setOpaque(true);
            screenSettingsBranchIntroPanel.setFocusable(false);
            screenSettingsBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return screenSettingsBranchIntroPanel;
    }

    private GenericIntroductionPanel getBackupBranchIntroPanel() {
        // Built once from the backup keys; later visits reuse the stored panel.
        if (backupBranchIntroPanel == null) {
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.backupIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.backup")),
            };
            backupBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.backup"), paragraphs);
            backupBranchIntroPanel.setOpaque(true);
            backupBranchIntroPanel.setFocusable(false);
            backupBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return backupBranchIntroPanel;
    }

    private GenericIntroductionPanel getSecurityBranchIntroPanel() {
        // Same pattern with the security keys.
        if (securityBranchIntroPanel == null) {
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.securityIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.security")),
            };
            securityBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.security"), paragraphs);
            securityBranchIntroPanel.setOpaque(true);
            securityBranchIntroPanel.setFocusable(false);
            securityBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return securityBranchIntroPanel;
    }
    
    private GenericIntroductionPanel getSubscriptionsBranchIntroPanel() {
        // Same pattern with the subscriptions keys.
        if (subscriptionsBranchIntroPanel == null) {
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.subscriptionsIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.subscriptions")),
            };
            subscriptionsBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.subscriptions"), paragraphs);
            subscriptionsBranchIntroPanel.setOpaque(true);
            subscriptionsBranchIntroPanel.setFocusable(false);
            subscriptionsBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return subscriptionsBranchIntroPanel;
    }

    private GenericIntroductionPanel getAccountBranchIntroPanel() {
        if (accountBranchIntroPanel == null) {
            // Unlike the other branch introductions, this paragraph pattern receives two
            // arguments: the branch title and the application name.
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.accountIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.account"),
                        JeylaStudio.getResourceBundle().getString("studiojey.applicationName")),
            };
            accountBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.account"), paragraphs);
            accountBranchIntroPanel.setOpaque(true);
            accountBranchIntroPanel.setFocusable(false);
            accountBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return accountBranchIntroPanel;
    }

    private GenericIntroductionPanel getAboutBranchIntroPanel() {
        // Same pattern with the about keys.
        if (aboutBranchIntroPanel == null) {
            String[] paragraphs = {
                MessageFormat.format(JeylaStudio.getResourceBundle().
                        getString("settings.aboutIntro.para1"), 
                        JeylaStudio.getResourceBundle().getString("settings.tree.branch.about")),
            };
            aboutBranchIntroPanel = new GenericIntroductionPanel(Config.GENERIC_FONT_SIZE + 12,
                    JeylaStudio.getResourceBundle().getString("settings.tree.branch.about"), paragraphs);
            aboutBranchIntroPanel.setOpaque(true);
            aboutBranchIntroPanel.setFocusable(false);
            aboutBranchIntroPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
        }
        return aboutBranchIntroPanel;
    }


    private SettingsBackupReminderPanel getBackupReminderPanel() {
        // Creates backupSettingsPanelScroll with the panel, so setupBackupSettingsScreen depends
        // on this getter running first.
        if (backupReminderPanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            backupReminderPanel = new SettingsBackupReminderPanel(settingsHelpGlassPanel);
            backupSettingsPanelScroll = new JScrollPane(backupReminderPanel);
            backupSettingsPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            backupSettingsPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            backupSettingsPanelScroll.setBorder(empty);
            backupSettingsPanelScroll.setViewportBorder(empty);
        }
        return backupReminderPanel;
    }

    private SettingsBackupPanel getBackupBackupPanel() {
        // Same build-once pattern for the backup action panel and its scroll pane.
        if (backupBackupPanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            backupBackupPanel = new SettingsBackupPanel(settingsHelpGlassPanel);
            backupBackupPanelScroll = new JScrollPane(backupBackupPanel);
            backupBackupPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            backupBackupPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            backupBackupPanelScroll.setBorder(empty);
            backupBackupPanelScroll.setViewportBorder(empty);
        }
        return backupBackupPanel;
    }

    private SettingsRestorePanel getBackupRestorePanel() {
        // Same build-once pattern for the restore panel and its scroll pane.
        if (backupRestorePanel == null) {
            final Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
            backupRestorePanel = new SettingsRestorePanel(settingsHelpGlassPanel);
            backupRestorePanelScroll = new JScrollPane(backupRestorePanel);
            backupRestorePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            backupRestorePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
            backupRestorePanelScroll.setBorder(empty);
            backupRestorePanelScroll.setViewportBorder(empty);
        }
        return backupRestorePanel;
    }

    private SettingsTrainingModePanel getTrainingModePanel() {
        if (trainingModePanel == null) {
            // Receives the appointment panel that initFields created, so training mode and
            // appointment settings work on one shared instance.
            trainingModePanel = new SettingsTrainingModePanel(getSettingsAppointmentPanel(), settingsHelpGlassPanel);
        }
        return trainingModePanel;
    }
    //</editor-fold>


    public void cleanUp() {
        // introPanel is always created in the constructor, so it is cleaned up without a null
        // check. Every other panel is cleaned up only if its getter has created it.
        introPanel.cleanUp();
        if (businessSettingsBranchIntroPanel != null) {
            businessSettingsBranchIntroPanel.cleanUp();
        }
        if (appSettingsBranchIntroPanel != null) {
            appSettingsBranchIntroPanel.cleanUp();
        }
        if (screenSettingsBranchIntroPanel != null) {
            screenSettingsBranchIntroPanel.cleanUp();
        }
        if (backupBranchIntroPanel != null) {
            backupBranchIntroPanel.cleanUp();
        }
        if (securityBranchIntroPanel != null) {
            securityBranchIntroPanel.cleanUp();
        }
        if (subscriptionsBranchIntroPanel != null){
            subscriptionsBranchIntroPanel.cleanUp();
        }
        if(aboutBranchIntroPanel != null){
            aboutBranchIntroPanel.cleanUp();
        }
        if (accountBranchIntroPanel != null){
            accountBranchIntroPanel.cleanUp();
        }
        if (businessDetailsPanel != null) {
            businessDetailsPanel.cleanUp();
        }
        if (trainingModePanel != null) {
            trainingModePanel.cleanUp();
        }
        if (loggingModePanel != null) {
            loggingModePanel.cleanUp();
        }
        if (cashDrawerPanel != null) {
            cashDrawerPanel.cleanUp();
        }
        if (settingsAppointmentPanel != null) {
            settingsAppointmentPanel.cleanUp();
        }
        if (settingsClientPanel != null) {
            settingsClientPanel.cleanUp();
        }
        if (settingsPosPanel != null) {
            settingsPosPanel.cleanUp();
        }
        if (businessOpenClosedDatesPanel != null) {
            businessOpenClosedDatesPanel.cleanUp();
        }
        if (backupReminderPanel != null) {
            backupReminderPanel.cleanUp();
        }
        if (backupBackupPanel != null) {
            backupBackupPanel.cleanUp();
        }
        if (backupRestorePanel != null) {
            backupRestorePanel.cleanUp();
        }
        if (aboutAppPanel != null) {
            aboutAppPanel.cleanUp();
        }    
        if (checkForUpdatePanel != null) {
            checkForUpdatePanel.cleanUp();
        } 
        if (rateUsPanel != null) {
            rateUsPanel.cleanUp();
        }
        if(screenAccessPanel != null) {
            screenAccessPanel.cleanUp();
        }
         if(accountCredentialsPanel != null) {
            accountCredentialsPanel.cleanUp();
        }
         if(appointmentRemindersPanel != null) {
            appointmentRemindersPanel.cleanUp();
        }
        // Braceless like the account getters, but the same rule applies: the panel is cleaned up
        // only if it was built.
        if(panelLayoutPanel != null)
            panelLayoutPanel.cleanUp();
        // Finally detaches whichever screen component is currently showing.
        removeAll();
    }
}
