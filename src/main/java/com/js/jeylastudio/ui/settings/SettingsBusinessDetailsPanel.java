/*
 * A settings panel that switches between a read-only view of the business details and an edit
 * form, with a bar of buttons along the bottom. The current screen is a static id: callers set it
 * with setCurrentScreen and then call setupNextScreen, which empties the panel and rebuilds it for
 * that id. All three buttons share one listener that dispatches on the button's name. Edit opens
 * the form. Save bundles the form into a BusinessDetails, offers an edit transaction to the queue
 * and shows the bundled values. Cancel goes back through requestNewPanelLoad, which asks for
 * confirmation when the static unsaved-changes flag is set.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.BusinessDetails;
import com.js.jeylastudio.txnmsg.TxnEditBusinessDetails;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.WrapLayout;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class SettingsBusinessDetailsPanel extends JPanel {
    
    /**
     * Component names given to the buttons; the listener's switch matches on these, so a renamed
     * constant changes both sides together.
     */
    private static final String SAVE_EDIT_BTN_NAME = "saveEditBtn";
    private static final String EDIT_BTN_NAME = "editBtn";
    private static final String CANCEL_BTN_NAME = "cancelBtn";
    
    /**
     * Static, so it is shared by every instance. Nothing in this class sets it true; the request
     * methods read it, and it is cleared after a successful save or a confirmed discard.
     */
    private static boolean changedDataExists = false;
    /**
     * Static and shared. It starts at 0, which matches no screen; the constructor sets it to
     * DISPLAY_SCREEN before the first build.
     */
    private static int currentScreen = 0;
    
    /**
     * Screen ids read by setupNextScreen. They are shorts, but setCurrentScreen takes an int, so
     * they widen without a cast.
     */
    public static final short DISPLAY_SCREEN = 1;
    public static final short EDIT_SCREEN = 2;
    public static final short DISPLAY_AFTER_EDIT_SCREEN = 3;
    
    private BusinessDetailsButtonActionListener businessDetailsButtonActionListener = null;
    private SettingsBusinessDetailsShowPanel settingsBusinessDetailsShowPanel = null;
    private SettingsBusinessDetailsInputPanel settingsBusinessDetailsInputPanel;
    private FormFieldPanel buttonPanel = null;
    private FormButton editBtn = null;
    private FormButton saveEditBtn = null;
    private FormButton cancelBtn = null;
    private JScrollPane settingsBusinessDetailsShowPanelScroll = null;
    private JScrollPane settingsBusinessDetailsInputPanelScroll = null;
    /**
     * Set at the end of initFields; setupNextScreen only clears the button bar once the bar
     * exists.
     */
    private boolean initialised = false;
    private HelpPane businessDetailsHelpGlassPanel = null;
    
    /**
     * initFields must run before setupNextScreen, because building a screen adds the buttons and
     * scroll panes it creates. Each new instance also resets the shared screen id to
     * DISPLAY_SCREEN.
     */
    public SettingsBusinessDetailsPanel(HelpPane businessDetailsHelpGlassPanel) {
        this.businessDetailsHelpGlassPanel = businessDetailsHelpGlassPanel;
        this.setLayout(new BorderLayout());
        this.setOpaque(false);
        initFields();
        setCurrentScreen(DISPLAY_SCREEN);
        setupNextScreen();
    }
    
    public final void setupNextScreen() {
        if (initialised) {
            clearDynamicObjects();
        }
        // Removes the scroll pane and the button bar from this panel. The bar's own buttons are
        // cleared separately above; without that, Cancel and Save would stay in the bar after
        // returning to a display screen.
        this.removeAll();
        // Hides the help overlay so help shown for the previous screen does not remain over the
        // new one.
        closeHelpPane();
        

        
        switch (SettingsBusinessDetailsPanel.getCurrentScreen()) {
            
            case DISPLAY_SCREEN:
                setupBusinessDetailsShowScreen();
                repaint();
                break;
            
            case EDIT_SCREEN:
                setupBusinessDetailsInputScreen();
                repaint();
                break;
                
            case DISPLAY_AFTER_EDIT_SCREEN:
                setupBusinessDetailsShowAfterEditScreen();
                repaint();
                break;
                
            // An unknown id, such as the initial 0, leaves the panel empty apart from this log
            // entry.
            default:
                JeylaStudio.getLogger().severe("Invalid business details screen switch statement");
                break;
        }
        
        // Lays out the components added in the chosen case; repaint alone would not size them.
        validate();
    }
    
    private void initFields() {
        JeylaStudio.getLogger().info("Initialising business details screen variables.");
        // Trailing alignment puts the buttons at the end of the row; WrapLayout is used so they
        // can move to a new line when the bar is narrow.
        buttonPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));
        buttonPanel.setBorder(new RoundedBorder(
            Config.GENERIC_ROUNDED_BORDER_SOLID_COLOUR,
            Config.GENERIC_ROUNDED_BORDER_SOLID_STROKE,
            Unit.get(10),
            Unit.get(5),
            Unit.get(10),
            null));
        
        
        // Each button gets a name for dispatch and the same lazily created listener.
        editBtn = new FormButton(JeylaStudio.getResourceBundle().getString("settings.button.businessDetails.edit"));
        editBtn.setName(EDIT_BTN_NAME);
        editBtn.addActionListener(getBusinessDetailsButtonActionListener());
        saveEditBtn = new FormButton(JeylaStudio.getResourceBundle().getString("settings.button.businessDetails.save"));
        saveEditBtn.setName(SAVE_EDIT_BTN_NAME);
        saveEditBtn.addActionListener(getBusinessDetailsButtonActionListener());
        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("studiojey.cancel"));
        cancelBtn.setName(CANCEL_BTN_NAME);
        cancelBtn.addActionListener(getBusinessDetailsButtonActionListener());
        
        // Both child panels and their scroll panes are built once here and reused on every screen
        // switch. The input panel also receives the Save button itself.
        settingsBusinessDetailsShowPanel = new SettingsBusinessDetailsShowPanel(businessDetailsHelpGlassPanel);
        
        settingsBusinessDetailsShowPanelScroll = new JScrollPane(settingsBusinessDetailsShowPanel);
        settingsBusinessDetailsShowPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        // A zero-size empty border replaces the scroll pane's default border, so no outline shows
        // around the content.
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        settingsBusinessDetailsShowPanelScroll.setBorder(empty);
        settingsBusinessDetailsShowPanelScroll.setViewportBorder(empty);
        
        settingsBusinessDetailsInputPanel = new SettingsBusinessDetailsInputPanel(businessDetailsHelpGlassPanel, saveEditBtn);

        settingsBusinessDetailsInputPanelScroll = new JScrollPane(settingsBusinessDetailsInputPanel);
        settingsBusinessDetailsInputPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        settingsBusinessDetailsInputPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        settingsBusinessDetailsInputPanelScroll.setBorder(empty);
        settingsBusinessDetailsInputPanelScroll.setViewportBorder(empty);
        
        this.initialised = true;
    }
    
    private void setupBusinessDetailsShowScreen() {
        JeylaStudio.getLogger().info("Setting up business details show screen");
        // The plain display screen fills its fields through populateFields() with no argument,
        // unlike the after-edit screen below.
        settingsBusinessDetailsShowPanel.populateFields();
        this.add(settingsBusinessDetailsShowPanelScroll,BorderLayout.CENTER);
        buttonPanel.add(editBtn);
        this.add(buttonPanel,BorderLayout.SOUTH);
    }
    
    /**
     * Shows the values just bundled from the input panel rather than calling populateFields(), so
     * the view matches exactly what Save offered to the queue.
     */
    private void setupBusinessDetailsShowAfterEditScreen() {
        JeylaStudio.getLogger().info("Setting up business details show after edit screen");
        BusinessDetails bDetails = this.settingsBusinessDetailsInputPanel.bundlePanelFields();
        this.settingsBusinessDetailsShowPanel.populateFields(bDetails);
        this.add(settingsBusinessDetailsShowPanelScroll,BorderLayout.CENTER);
        buttonPanel.add(editBtn);
        this.add(buttonPanel,BorderLayout.SOUTH);
    }
    
    private void setupBusinessDetailsInputScreen() {
        JeylaStudio.getLogger().info("Setting up business details input screen");
        this.settingsBusinessDetailsInputPanel.populateFields();
        this.add(settingsBusinessDetailsInputPanelScroll, BorderLayout.CENTER);
        // Save starts disabled each time the form opens.
        saveEditBtn.setEnabled(false);
        this.buttonPanel.add(cancelBtn);
        this.buttonPanel.add(saveEditBtn);
        this.add(buttonPanel,BorderLayout.SOUTH);
        settingsBusinessDetailsInputPanel.businessDetailsNameText.requestFocusInWindow();
    }
    
    private void closeHelpPane() {
        if (this.businessDetailsHelpGlassPanel.isVisible()) {
            this.businessDetailsHelpGlassPanel.setVisible(false);  
        }
    }
    
    public static void setCurrentScreen(int currentScreen) {
        SettingsBusinessDetailsPanel.currentScreen = currentScreen;
    }
    
    public static int getCurrentScreen() {
        return currentScreen;
    }
    
    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public static void setChangedDataExists(Boolean value) {
        changedDataExists = value;
    }
    
    public static boolean getChangedDataExists() {
        return changedDataExists;
    }
    
    private BusinessDetails bundleBusinessDetailsFields() {
        BusinessDetails businessDetails = settingsBusinessDetailsInputPanel.bundlePanelFields();
        return businessDetails;
    }
    
    /**
     * A return of true means there are no unsaved changes and the caller may switch modules now. A
     * return of false means a confirmation dialog has been scheduled instead; if the user picks
     * the second button, the dialog itself clears the flag and loads screenId.
     */
    public boolean requestNewModuleLoad(short screenId) {
        //if there is changed data exists, ask the user if they want to continue
        if(getChangedDataExists()){
            try {
                // invokeLater queues the dialog and returns at once, so this method returns false
                // before the user answers. The catch only covers scheduling; exceptions thrown
                // inside the lambda surface later on the event thread.
                SwingUtilities.invokeLater(()->{
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"), JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
                    // btn2Pressed is read straight after this call, so the answer is only known
                    // here if setVisible blocks until the dialog closes.
                    dialog.setVisible(true);
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    //if the second button was pressed
                    if (dialog.btn2Pressed()) {
                        // The flag is cleared before the module load so the discarded changes do
                        // not prompt again.
                        setChangedDataExists(false);
                         //move to the new module
                        JeylaStudio.getMainFrame().loadModule(screenId);
                    }
                });
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Works the same way as requestNewModuleLoad, but navigates within this panel. For example,
     * pressing Cancel with unsaved changes returns false, so the listener does nothing itself;
     * confirming with the second button then sets the screen to DISPLAY_SCREEN and rebuilds it
     * from inside the dialog callback.
     */
    public boolean requestNewPanelLoad(short panelId) {
        //if there is changed data exists, ask the user if they want to continue
        if(changedDataExists){
            try {
                SwingUtilities.invokeLater(()->{
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                    List<String> btns = new ArrayList<>();
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn1"));
                    btns.add(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.btn2"));
                    FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.frame"), JeylaStudio.getResourceBundle().getString("studiojey.unsavedChanges.message"), ImageLoader.getIcon("questionIcon.svg"), btns, true, false);
                    dialog.setVisible(true);
                    ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    //if the second button was pressed
                    if (dialog.btn2Pressed()) {
                         //move to the new panel
                        changedDataExists = false;
                        setCurrentScreen(panelId);
                        setupNextScreen();
                    }
                });
            } catch (Exception ex) {
                JeylaStudio.getLogger().log(Level.SEVERE, "Failed to display formdialog on EDT:{0}", ex.toString());
            }
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Creates the listener on first use, so all three buttons share one instance.
     */
    private BusinessDetailsButtonActionListener getBusinessDetailsButtonActionListener() {
        if( businessDetailsButtonActionListener == null) {
            businessDetailsButtonActionListener = new BusinessDetailsButtonActionListener();
        }
        return businessDetailsButtonActionListener;
    }
    
    private class BusinessDetailsButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The listener is registered only on the three named buttons, so the source is always
            // one of them and its name matches a case.
            String component = ((JComponent)e.getSource()).getName();
            
            switch(component) {
                
                case EDIT_BTN_NAME:
                    setCurrentScreen(EDIT_SCREEN);
                    setupNextScreen();
                    
                    break;
                    
                // If the queue refuses the transaction, the form stays open and the
                // unsaved-changes flag keeps its value, so the user can try again.
                case SAVE_EDIT_BTN_NAME:
                    JeylaStudio.getLogger().info("Submitting edit business details txn.");
                    BusinessDetails businessDetails = bundleBusinessDetailsFields();
                    if (JeylaStudio.getTmq().offer(new TxnEditBusinessDetails(businessDetails))) {
                        changedDataExists = false;
                        setCurrentScreen(DISPLAY_AFTER_EDIT_SCREEN);
                        setupNextScreen();
                    } else {
                        JeylaStudio.getLogger().severe("Failed to submit edit business details txn.");
                    }
                    break;
                    
                // With no unsaved changes the request returns true and the display screen is
                // rebuilt here; otherwise the dialog callback does the switch.
                case CANCEL_BTN_NAME:
                    if (requestNewPanelLoad(DISPLAY_SCREEN)) {
                        setCurrentScreen(DISPLAY_SCREEN);
                        setupNextScreen();
                    }
                    break;

            }
        }
    }
    
    //clean up the child panels and remove all components
    public void cleanUp() {
        // Clears the bar, has both child panels clean up, and then empties this panel. Nothing is
        // shown again until setupNextScreen is called.
        clearDynamicObjects();
        
        settingsBusinessDetailsShowPanel.cleanUp();
        settingsBusinessDetailsInputPanel.cleanUp();
        
        removeAll();
    }
    
    /**
     * Only the button bar is rebuilt per screen; the scroll panes and child panels persist between
     * screens.
     */
    private void clearDynamicObjects() {
        buttonPanel.removeAll();

    }



}
