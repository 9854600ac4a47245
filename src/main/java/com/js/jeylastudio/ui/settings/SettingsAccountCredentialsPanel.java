/*
 * Hosts the account credentials settings page and switches it between a read-only view and an edit
 * form. State is kept in static fields: currentScreen selects which of three screens
 * setupNextScreen builds, and changedDataExists, set from the input panel's document listener,
 * makes navigation requests stop and ask about unsaved changes. initFields creates both child
 * panels, their scroll panes and the buttons once. On each screen change they are re-added, while
 * the shared button panel is emptied and refilled. Edit, save and cancel clicks are dispatched by
 * component name, and save queues an edit transaction before showing the entered values.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.txnmsg.TxnEditAccountCredentials;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.WrapLayout;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class SettingsAccountCredentialsPanel extends JPanel {
    
    private AccountCredentialsButtonActionListener accountCredentialsButtonActionListener = null;
    private SettingsAccountCredentialsShowPanel settingsAccountCredentialsShowPanel = null;
    private SettingsAccountCredentialsInputPanel settingsAccountCredentialsInputPanel;
    private FormFieldPanel buttonPanel = null;
    private FormButton editBtn = null;
    private FormButton saveEditBtn = null;
    private FormButton cancelBtn = null;
    private JScrollPane settingsAccountCredentialsShowPanelScroll = null;
    private JScrollPane settingsAccountCredentialsInputPanelScroll = null;

    private static final String SAVE_EDIT_BTN_NAME = "saveEditBtn";
    private static final String EDIT_BTN_NAME = "editBtn";
    private static final String CANCEL_BTN_NAME = "cancelBtn";
    
    /**
     * Set at the end of initFields; setupNextScreen empties buttonPanel only after this is true.
     */
    private boolean initialised = false;
    
    private final HelpPane accountCredentialsHelpGlassPanel;

    /**
     * Static, so it is shared across instances and can be written by the input panel's listener
     * without a reference to this object.
     */
    private static boolean changedDataExists = false;
    /**
     * Starts at 0, which matches no screen constant. Until it is set, setupNextScreen would only
     * log a severe error.
     */
    private static int currentScreen = 0;
    /**
     * These constants are shorts so they fit the short parameter of requestNewPanelLoad. They
     * widen to int when passed to setCurrentScreen.
     */
    public static final short DISPLAY_SCREEN = 1;
    public static final short EDIT_SCREEN = 2;
    public static final short DISPLAY_AFTER_EDIT_SCREEN = 3;
   
    /**
     * The order matters. initFields must run before setupNextScreen, because every screen setup
     * uses the panels, scroll panes and buttons created there.
     */
    public SettingsAccountCredentialsPanel(HelpPane accountCredentialsHelpGlassPanel) {
        this.accountCredentialsHelpGlassPanel = accountCredentialsHelpGlassPanel;
        setLayout(new java.awt.BorderLayout());
        setOpaque(false);
        initFields();
        setCurrentScreen(DISPLAY_SCREEN);
        setupNextScreen();
    }
    
    /**
     * Declared final, so a subclass cannot change the rebuild the constructor runs. The sequence
     * is: empty the buttons, remove all children, hide help, add the chosen screen, then validate.
     */
    public final void setupNextScreen() {
        if (initialised) {
            clearDynamicObjects();
        }
        removeAll();
        // Hides the help overlay so help opened on one screen is not left showing over the next.
        closeHelpPane();
        switch (currentScreen) {
            case DISPLAY_SCREEN
                -> {
                    setupAccountCredentialsShowScreen();
                    repaint();
                }
            case EDIT_SCREEN
                -> {
                    setupAccountCredentialsInputScreen();
                    repaint();
                }
            case DISPLAY_AFTER_EDIT_SCREEN
                -> {
                    setupAccountCredentialsShowAfterEditScreen();
                    repaint();
                }
            default
                -> JeylaStudio.getLogger().severe("Invalid account credentials screen switch statement");

        }
        // validate lays out the children just added; without it the new screen may not appear
        // until some later layout pass.
        validate();
    }
    
    private void initFields() {
        JeylaStudio.getLogger().info("Initialising account details screen variables.");
        // All three buttons go into this one panel, and each screen setup adds only the buttons it
        // needs.
        buttonPanel = new FormFieldPanel(new WrapLayout(4));
        buttonPanel.setBorder(new RoundedBorder(Config.GENERIC_ROUNDED_BORDER_SOLID_COLOUR
                , Config.GENERIC_ROUNDED_BORDER_SOLID_STROKE
                , Unit.get(10)
                , Unit.get(5)
                , Unit.get(10)
                , null));
        editBtn = new FormButton(JeylaStudio.getResourceBundle()
                .getString("settings.button.subscriptions.accountCredentials.edit"));
        editBtn.setName(EDIT_BTN_NAME);
        editBtn.addActionListener(getAccountCredentialsButtonActionListener());
        saveEditBtn = new FormButton(JeylaStudio.getResourceBundle()
                .getString("settings.button.subscriptions.accountCredentials.save"));
        saveEditBtn.setName(SAVE_EDIT_BTN_NAME);
        saveEditBtn.addActionListener(getAccountCredentialsButtonActionListener());
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.cancel"));
        cancelBtn.setName(CANCEL_BTN_NAME);
        cancelBtn.addActionListener(getAccountCredentialsButtonActionListener());
        settingsAccountCredentialsShowPanel 
                = new SettingsAccountCredentialsShowPanel(accountCredentialsHelpGlassPanel);
        settingsAccountCredentialsShowPanelScroll = new JScrollPane(settingsAccountCredentialsShowPanel);
        settingsAccountCredentialsShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        // One empty border instance is reused for both scroll panes and their viewports.
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        settingsAccountCredentialsShowPanelScroll.setBorder(
        		new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        settingsAccountCredentialsShowPanelScroll.setViewportBorder(empty);
        // The input panel receives saveEditBtn so its document listener can enable save as soon as
        // a field changes.
        settingsAccountCredentialsInputPanel 
                = new SettingsAccountCredentialsInputPanel(accountCredentialsHelpGlassPanel, saveEditBtn);
        settingsAccountCredentialsInputPanelScroll = new JScrollPane(settingsAccountCredentialsInputPanel);
        settingsAccountCredentialsInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0),
                        Unit.get(0),
                        Unit.get(0),
                        Unit.get(0)));
        settingsAccountCredentialsInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        settingsAccountCredentialsInputPanelScroll.setBorder(empty);
        settingsAccountCredentialsInputPanelScroll.setViewportBorder(empty);
        this.initialised = true;
    }
    
    private void setupAccountCredentialsShowScreen() {
        JeylaStudio.getLogger().info("Setting up account credentials show screen");
        // The read-only panel fetches the stored values itself, through its no-argument
        // populateFields.
        settingsAccountCredentialsShowPanel.populateFields();
        add(settingsAccountCredentialsShowPanelScroll, java.awt.BorderLayout.CENTER);
        buttonPanel.add(editBtn);
        add(buttonPanel, java.awt.BorderLayout.SOUTH);
    }
    
    /**
     * Fills the read-only panel straight from what was typed in the input panel, rather than
     * fetching stored values, so the view shows the queued edit at once.
     */
    private void setupAccountCredentialsShowAfterEditScreen() {
        JeylaStudio.getLogger().info("Setting up account credentials show after edit screen");
        ArrayList<String> creds = settingsAccountCredentialsInputPanel.bundlePanelFields();
        // Relies on bundlePanelFields order: get(0) is the username and get(1) is the password.
        settingsAccountCredentialsShowPanel.populateFields(creds.get(0), creds.get(1));
        add(settingsAccountCredentialsShowPanelScroll, java.awt.BorderLayout.CENTER);
        buttonPanel.add(editBtn);
        add(buttonPanel, java.awt.BorderLayout.SOUTH);
   }
    
    private void setupAccountCredentialsInputScreen() {
        JeylaStudio.getLogger().info("Setting up account credentials input screen");
        settingsAccountCredentialsInputPanel.populateFields();
        add(settingsAccountCredentialsInputPanelScroll, java.awt.BorderLayout.CENTER);
        // Save starts disabled on each entry to the edit screen and is enabled only by the input
        // panel's document listener.
        saveEditBtn.setEnabled(false);
        buttonPanel.add(cancelBtn);
        buttonPanel.add(saveEditBtn);
        add(buttonPanel, java.awt.BorderLayout.SOUTH);
        // Requested after the panel has been added to this container, because focus requests on a
        // component outside a showing window can fail.
        settingsAccountCredentialsInputPanel.requestRequestDefaultFocus();
    }
    
    private void closeHelpPane() {
        if (accountCredentialsHelpGlassPanel.isVisible()) {
            accountCredentialsHelpGlassPanel.setVisible(false);
        }
    }
    
    /**
     * Any int is accepted. A value matching no constant reaches the default branch of
     * setupNextScreen, which only logs.
     */
    public static void setCurrentScreen(int _currentScreen) {
        currentScreen = _currentScreen;
    }

    public static int getCurrentScreen() {
        return currentScreen;
    }
    
    /**
     * The Boolean parameter is unboxed on assignment, so passing null would throw
     * NullPointerException.
     */
    public static void setChangedDataExists(Boolean _changedDataExists) {
        changedDataExists = _changedDataExists;
    }
    
    public static boolean getChangedDataExists() {
        return changedDataExists;
    }
    
    /**
     * Returns true when nothing is unsaved, so the caller loads the module itself. Otherwise it
     * returns false and schedules a confirmation dialog on the event thread. If the second button
     * is pressed, the flag is cleared and the main frame loads the module.
     */
    public boolean requestNewModuleLoad(short _moduleId) {
        if (getChangedDataExists()) {
            // The try covers only the invokeLater scheduling. Anything thrown inside the lambda
            // happens later on the event thread and is not caught here.
            try {
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    ArrayList<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                            .getString("studiojey.unsavedChanges.frame")
                            , JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message")
                            , ImageLoader.getIcon("questionIcon.svg")
                            , btns
                            , true);
                     ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    // btn2Pressed is read straight after the dialog is constructed, and the glass
                    // pane is hidden before the check.
                    if (dialog.btn2Pressed()) {
                        setChangedDataExists(false);
                        JeylaStudio.getMainFrame().loadModule(_moduleId);
                    }
                });
            } catch (Exception ex) {
                /* display output to log file */
                JeylaStudio.getLogger().log(Level.SEVERE
                    , "Failed to display form dialog on EDT:{0}", ex.toString());
            }
            // False tells the caller not to load now; the load happens later from the lambda, and
            // only if the user confirms.
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Works like requestNewModuleLoad, but on confirmation it switches this page's screen instead
     * of loading a module. It reads the static field directly rather than through the getter.
     */
    public boolean requestNewPanelLoad(short _panelId) {
        if (changedDataExists) {
            try {
                SwingUtilities.invokeLater(() -> {
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    ArrayList<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle()
                            .getString("studiojey.unsavedChanges.frame")
                            , JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message")
                            , ImageLoader.getIcon("questionIcon.svg")
                            , btns
                            , true);
                     ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    if (dialog.btn2Pressed()) {
                        changedDataExists = false;
                        // The short panel id is used directly as the next screen value, so callers
                        // must pass one of the screen constants.
                        setCurrentScreen(_panelId);
                        setupNextScreen();
                    }
                });
            } catch (Exception ex) {
                /* display output to log file */
                JeylaStudio.getLogger().log(Level.SEVERE
                    , "Failed to display form dialog on EDT:{0}", ex.toString());
            }
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Created on first use and shared by all three buttons, which are told apart by name in
     * actionPerformed.
     */
    private AccountCredentialsButtonActionListener getAccountCredentialsButtonActionListener() {
        if (accountCredentialsButtonActionListener == null) {
            accountCredentialsButtonActionListener = new AccountCredentialsButtonActionListener();
        }
        return accountCredentialsButtonActionListener;
    }
    
    private class AccountCredentialsButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String component = ((JComponent)e.getSource()).getName();
            switch (component) {
                case EDIT_BTN_NAME
                     -> {
                        setCurrentScreen(SettingsAccountCredentialsPanel.EDIT_SCREEN);
                        setupNextScreen();
                    }
                case SAVE_EDIT_BTN_NAME
                     -> {
                        JeylaStudio.getLogger().info("Submitting edit account credentials txn.");
                        ArrayList<String> vals = settingsAccountCredentialsInputPanel.bundlePanelFields();
                        // offer returns false when the queue does not accept the transaction. The
                        // page then stays on the edit screen with the unsaved flag still set.
                        if (JeylaStudio.getTmq()
                                .offer(new TxnEditAccountCredentials(vals.get(0), vals.get(1)))) {
                            setChangedDataExists(false);
                            setCurrentScreen(SettingsAccountCredentialsPanel.DISPLAY_AFTER_EDIT_SCREEN);
                            setupNextScreen();
                        } else {
                            JeylaStudio.getLogger().severe("Failed to submit edit account credentials txn.");
                        }
                    }
                case CANCEL_BTN_NAME
                     -> {
                        // With no unsaved changes, this switches straight to the display screen.
                        // Otherwise requestNewPanelLoad returns false, and the dialog's
                        // confirmation branch does the switch later.
                        if (requestNewPanelLoad(DISPLAY_SCREEN)) {
                            setCurrentScreen(SettingsAccountCredentialsPanel.DISPLAY_SCREEN);
                            setupNextScreen();
                        }
                    }
            }
        }
        
    }
    
    /**
     * Empties the button panel, both child panels and this panel; the child panel objects
     * themselves stay referenced.
     */
    public void cleanUp() {
        clearDynamicObjects();
        settingsAccountCredentialsShowPanel.cleanUp();
        settingsAccountCredentialsInputPanel.cleanUp();
        this.removeAll();
    }
    
    /**
     * Only the shared button panel is emptied, because each screen setup adds its own buttons to
     * it again.
     */
    private void clearDynamicObjects() {
        buttonPanel.removeAll();
    }
}
