/*
 * Drives the content area of the staff screen. Depending on a static screen code shared by every
 * instance, it shows an introduction, read-only tabs for the member selected in the staff list, or
 * editable tabs for adding or editing a member. setupNextScreen empties and rebuilds the panel
 * each time that code changes; the tab panels and their scroll panes are created lazily on first
 * use and then reused. One listener routes button presses by component name: it validates the
 * input tabs, bundles them into a staff object, offers an add or edit transaction to the
 * application queue and then updates the list model. A static unsaved-changes flag makes
 * requestNewPanelLoad and requestNewModuleLoad refuse a switch at once and ask the user in a
 * deferred dialog, which performs the switch itself if confirmed.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ModuleStaff;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.Staff;
import com.js.jeylastudio.data.StaffwthServicesModules;
import com.js.jeylastudio.db.staff.DeleteStaffSw;
import com.js.jeylastudio.txnmsg.TxnEditStaff;
import com.js.jeylastudio.txnmsg.TxnNewStaff;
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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//------------------------------------------------------------------------------
/**
 * Class that handles input and display of staff info in StaffPanel class
 */
public class StaffContentPanel extends JPanel {

  // Generic Layout Variables
  /*
   * Colours etc.
   */
  private final int STAFF_NAME_FONT_SIZE = Config.GENERIC_FONT_SIZE + 6;

  /**
   * These names are set on the buttons in initFields and are also the case labels that
   * StaffButtonsActionListener switches on through getName(), so a button is only handled if its
   * name matches one of these constants.
   */
  private static final String SAVE_ADD_BTN_NAME = "saveAddBtn";
  private static final String SAVE_EDIT_BTN_NAME = "saveEditBtn";
  private static final String EDIT_BTN_NAME = "editBtn";
  private static final String DELETE_BTN_NAME = "deleteBtn";
  private static final String CANCEL_BTN_NAME = "cancelBtn";
  private final Color CONTENT_BACKGROUND_COLOUR
          = Config.GENERIC_BACKGROUND_COLOUR;

  /*
   * Screen Display Variables
   */
  private static int currentScreen = 0;
  /**
   * Static, so it is shared by every instance along with currentScreen. requestNewPanelLoad and
   * requestNewModuleLoad only prompt while it is true, and every successful save and every freshly
   * built add or edit form resets it to false.
   */
  private static boolean changedDataExists = false;

  /**
   * Indexes into displayTabbedPane. They hold only because every setup method adds its five tabs
   * in this same order: personal info, app settings, capability, screen access, notes. Reordering
   * an addTab call would disable the wrong tab in setEnabledAt and give TabChangeListener the
   * wrong edit-button rule.
   */
  private static final int TAB_PERSONAL_INFO = 0;
  private static final int TAB_APP_SETTINGS = 1;
  private static final int TAB_CAPABILITY = 2;
  private static final int TAB_SCREEN_ACCESS = 3;
  private static final int TAB_STAFF_NOTES = 4;

  /*
   * Action Listeners for Buttons and Tabs
   */
  private StaffButtonsActionListener staffButtonsActionListener = null;
  private TabChangeListener tabChangeListener = null;

  /*
   * Panels and other components for InputShow area
   */
  private GenericIntroductionPanel introPanel = null;
  /**
   * Each tab area comes as a read-only show panel and an editable input panel; the notes panel is
   * used by both. All start as null and are built by their lazy getters below.
   */
  private StaffInfoShowPanel staffInfoShowPanel = null;
  private StaffInfoInputPanel staffInfoInputPanel = null;
  private StaffAppSettingsInputPanel appSettingsInputPanel = null;
  private StaffAppSettingsShowPanel appSettingsShowPanel = null;
  private StaffCapabilityShowPanel capabilityShowPanel = null;
  private StaffCapabilityInputPanel capabilityInputPanel = null;
  private StaffNotesPanel staffNotesPanel = null;
  private StaffScreenAccessShowPanel screenAccessShowPanel = null;
  private StaffScreenAccessInputPanel screenAccessInputPanel = null;
  private JTabbedPane displayTabbedPane = null;
  private FormFieldPanel buttonsPanel = null;

  /**
   * Each scroll pane is created together with the panel it wraps, inside that panel's getter. A
   * scroll field is therefore null until its getter has run at least once, and the setup methods
   * call the getter before passing the scroll pane to addTab.
   */
  private JScrollPane staffInfoShowPanelScroll = null;
  private JScrollPane appSettingsShowPanelScroll = null;
  private JScrollPane capabilityShowPanelScroll = null;
  private JScrollPane screenAccessShowPanelScroll = null;
  private JScrollPane staffInfoInputPanelScroll = null;
  private JScrollPane appSettingsInputPanelScroll = null;
  private JScrollPane capabilityInputPanelScroll = null;
  private JScrollPane screenAccessInputPanelScroll = null;
  private JScrollPane staffNotesPanelScroll = null;

  private ReflectedLabel panelTitle = null;
  private FormButton saveAddButton = null;
  private FormButton editButton = null;
  private FormButton deleteButton = null;
  private FormButton saveEditButton = null;
  private FormButton cancelButton = null;

  // Other control elements
  private StaffwthServicesModules element = null;
  /**
   * Index of the tab last selected while the pane had more than one tab. The display and edit
   * screens reselect it after a rebuild, so switching from display to edit keeps the user on the
   * same tab.
   */
  private int viewedTab = 0;
  private boolean initialised = false;
  /**
   * The shared staff list. Its model is cast to DefaultListModel throughout, so it must be backed
   * by one; the selected row decides which member the display screen shows.
   */
  private JList staffJList = null;
  private HelpPane staffHelpGlassPanel = null;

  // List of possible staff views for main Staff Panel
  public static final short NO_SELECTION_SCREEN = 0;
  /**
   * Values for currentScreen. They are shorts but are stored in an int and passed as shorts to the
   * request methods.
   */
  public static final short STAFF_DISPLAY_SCREEN = 1;
  public static final short STAFF_EDIT_SCREEN = 2;
  public static final short STAFF_ADD_SCREEN = 3;

//------------------------------------------------------------------------------
  /**
   * Main Staff JPanel constructor
   *
   * @param newStaffList list of staff members
   * @param staffHelpGlassPanel help pane for the staff screens
   */
  public StaffContentPanel(final JList newStaffList,
          final HelpPane staffHelpGlassPanel) {
    this.staffJList = newStaffList;
    this.staffHelpGlassPanel = staffHelpGlassPanel;

    // Not opaque, so the background colour set next only shows where child components paint it;
    // the intro panel is made opaque with the same colour.
    this.setLayout(new BorderLayout());
    this.setOpaque(false);
    this.setBackground(CONTENT_BACKGROUND_COLOUR);

    // initFields must come first because the setup methods add the title, tabbed pane and buttons
    // it creates. setCurrentScreen is static, so building a new instance also resets the screen
    // that other code reads through getCurrentScreen.
    initFields();
    setCurrentScreen(NO_SELECTION_SCREEN);
    setupNextScreen();
  }

//------------------------------------------------------------------------------
  /**
   * Sets the static current screen variable
   *
   * @param newScreen numeral representing a staff screen
   */
  public static void setCurrentScreen(final int newScreen) {
    // No range check: a value outside the four screen constants reaches the default branch in
    // setupNextScreen, which only logs it and leaves the panel empty.
    currentScreen = newScreen;
  }

//------------------------------------------------------------------------------
  /**
   * Returns current screen static int
   *
   * @return int of current screen
   */
  public static int getCurrentScreen() {
    return currentScreen;
  }

//------------------------------------------------------------------------------
  /**
   * Sets the static unsaved data variable
   *
   * @param newValue boolean value representing whether changed but unsaved data
   * is present
   */
  public static void setChangedDataExists(final boolean newValue) {
    changedDataExists = newValue;
  }

//------------------------------------------------------------------------------
  /**
   * Returns current static value indicating whether unsaved data exists
   *
   * @return true if it does
   */
  public static boolean getChangedDataExists() {
    return changedDataExists;
  }

//------------------------------------------------------------------------------
  /**
   * Rebuilds the panel for the current screen, both on initial setup and
   * whenever the staff screen changes
   */
  public final void setupNextScreen() {

    // removeDisplayPanels touches the title, tabbed pane and buttons panel, which exist only after
    // initFields has run.
    if (initialised) {
      removeDisplayPanels();
    }
    // Both clears are needed because each setup method appends again. Without them a second visit
    // to the display screen would leave ten tabs in the pane and four buttons in the buttons
    // panel.
    removeAll();

    // The help pane is only hidden, not rebuilt, so help shown for the previous screen doesn't
    // stay over the new one.
    closeHelpPane();
    switch (currentScreen) {
      case NO_SELECTION_SCREEN:
        setupNoSelectionScreen();
        repaint();
        break;
      case STAFF_DISPLAY_SCREEN:
        setupDisplayStaffScreen();
        repaint();
        break;
      case STAFF_ADD_SCREEN:
        // The add screen belongs to no list row, so any selection is dropped before the form is
        // built.
        staffJList.clearSelection();
        setupAddStaffScreen();
        repaint();
        break;
      case STAFF_EDIT_SCREEN:
        setupEditStaffScreen();
        repaint();
        break;
      default:
        // Nothing is added in this case; validate still runs on the now empty panel.
        JeylaStudio.getLogger().severe("Invalid screen switch statement");
    }
    // Re-lays out the children that the setup method just added; repaint alone would not position
    // them.
    validate();
  }

//------------------------------------------------------------------------------
  /**
   * Called when mainframe subpanel change has been initiated will prompt for
   * confirmation if current subpanel has unsaved data and will change subpanel
   *
   * @param screenId numeral id of new screen
   * @return request allowed or dennied
   */
  public boolean requestNewModuleLoad(final short screenId) {
    // The method returns false at once and the dialog runs later on the event thread, so a false
    // result means "not now" rather than "refused". If the user confirms, the lambda loads the
    // module itself.
    if (changedDataExists) {
      try {
        // The catch below covers only a failure while queueing the task; anything thrown while the
        // dialog runs happens later on the event thread, outside this try.
        SwingUtilities.invokeLater(() -> {
          ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                  showShadingGlassPane();
          List<String> btns = new ArrayList<>();
          btns.add(JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.btn1"));
          btns.add(JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.btn2"));
          FormDialog dialog = new FormDialog(
                  JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.frame"),
                  JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.message"),
                  ImageLoader.getIcon("warningIcon.svg"), btns, true, false
          );
          // The answer is read right after setVisible returns. The shading glass pane is shown
          // before the dialog and hidden after it on every path.
          dialog.setVisible(true);
          ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                  hideMainGlassPane();
          if (dialog.btn2Pressed()) {
            changedDataExists = false;
            // Clearing the flag first means the request that loadModule makes will see no unsaved
            // changes and won't raise this dialog again.
            JeylaStudio.getMainFrame().loadModule(screenId);
          }
        });
      } catch (Exception ex) {
        JeylaStudio.getLogger().log(Level.SEVERE,
                "Failed to display dialog on EDT:{0}", ex.toString());
      }
      // Also returned when the dialog was queued successfully; the caller must not switch itself
      // in this case.
      return false;
    }
    return true;
  }

//------------------------------------------------------------------------------
  /**
   * Called when mainframe subpanel change has been initiated will prompt for
   * confirmation if current subpanel has unsaved data and will change subpanel
   *
   * @param panelId numeral id of new panel
   * @return request allowed or dennied
   */
  public boolean requestNewPanelLoad(final short panelId) {
    // Works like requestNewModuleLoad, but it switches this panel's own screen instead of loading
    // a module, and on refusal it puts the list selection back where it was before the click.
    if (changedDataExists) {
      try {
        SwingUtilities.invokeLater(() -> {

          ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                  showShadingGlassPane();
          List<String> btns = new ArrayList<>();
          btns.add(JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.btn1"));
          btns.add(JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.btn2"));
          FormDialog dialog = new FormDialog(
                  JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.frame"),
                  JeylaStudio.getResourceBundle()
                  .getString("studiojey.unsavedChanges.message"),
                  ImageLoader.getIcon("questionIcon.svg"), btns, true, false
          );
          // Uses the question icon, while requestNewModuleLoad shows the warning icon for the same
          // message.
          dialog.setVisible(true);
          ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                  hideMainGlassPane();
          // Any answer other than the second button keeps the current screen and restores the list
          // selection that the user's click had moved. The skip flag is set on StaffPanel before
          // each setSelectedIndex call that moves the selection, so that change is marked to be
          // skipped.
          if (!dialog.btn2Pressed()) {
            // An add screen has no list row of its own, so the click that moved the selection is
            // undone by clearing it.
            if (currentScreen == STAFF_ADD_SCREEN) {
              staffJList.clearSelection();
            } else if (currentScreen == STAFF_EDIT_SCREEN) {
              // Finds the member still being edited or shown. For example, if element sits at row
              // 2 and the user clicked row 5, index is 2, it differs from 5, so the skip flag is
              // set before the selection moves back to 2.
              int index
                      = ((DefaultListModel) staffJList.getModel()).
                      indexOf(element);
              if (index != staffJList.getSelectedIndex()) {
                StaffPanel.setSkipIndexChange(true);
              }
              staffJList.setSelectedIndex(index);
            } else {
              int index
                      = ((DefaultListModel) staffJList.getModel()).
                      indexOf(element);
              if (index != staffJList.getSelectedIndex()) {
                StaffPanel.setSkipIndexChange(true);
              }
              staffJList.setSelectedIndex(index);
            }
          } else {
            // Confirmation discards the edits: the flag is cleared before the rebuild, so the new
            // screen starts with no pending changes.
            changedDataExists = false;
            setCurrentScreen(panelId);
            setupNextScreen();
          }
        });
      } catch (Exception ex) {
        JeylaStudio.getLogger().log(Level.SEVERE,
                "Failed to display formdialog on EDT:{0}", ex.toString());
      }
      // The switch, if confirmed, happens inside the deferred lambda; callers such as the cancel
      // button only switch themselves on true.
      return false;
    }
    return true;
  }

//------------------------------------------------------------------------------
  /**
   * Hides help pane between nextscreen requests
   */
  private void closeHelpPane() {
    // Help can be open from the previous screen's input panels, which receive this same pane.
    if (staffHelpGlassPanel.isVisible()) {
      staffHelpGlassPanel.setVisible(false);
    }
  }

//------------------------------------------------------------------------------
  /**
   * Initialisation of title/backgrounds/button components
   */
  private void initFields() {

    JeylaStudio.getLogger().info("Initialising staff screen variables.");

    // Each paragraph is a resource-bundle pattern filled in by MessageFormat, with screen names,
    // button labels or the layout word substituted for its placeholders, so the intro text names
    // the same labels the user sees elsewhere.
    String[] textParagraphs = {
      MessageFormat.format(JeylaStudio
              .getResourceBundle().getString("staff.introduction.para1"),
              JeylaStudio.getResourceBundle().getString("studiojey.screen.staff")),
      MessageFormat.format(JeylaStudio
              .getResourceBundle().getString("staff.introduction.para2"),
              JeylaStudio.getResourceBundle().getString("staffPanel.controlButton.addNew"),
              JsUtils.getLayoutWord()),
      MessageFormat.format(JeylaStudio
              .getResourceBundle().getString("staff.introduction.para3"),
              JsUtils.getLayoutWord()),
      MessageFormat.format(JeylaStudio
              .getResourceBundle().getString("staff.introduction.para4"),
              JeylaStudio.getResourceBundle().getString("staff.button.editStaff"))
    };

    introPanel = new GenericIntroductionPanel(JeylaStudio.
            getResourceBundle().getString("studiojey.screen.staff"),
            textParagraphs);
    introPanel.setOpaque(true);
    introPanel.setBackground(CONTENT_BACKGROUND_COLOUR);

    // Shared title for every screen; setupNextScreen only changes its text, so font and border are
    // set once here.
    panelTitle = new ReflectedLabel(new Font(Font.SANS_SERIF,
            Font.BOLD, STAFF_NAME_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
    panelTitle.setBorder(BorderFactory.createEmptyBorder(
            Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));

    displayTabbedPane = new JTabbedPane();
    displayTabbedPane.setFont(new Font(Font.SANS_SERIF, Font.PLAIN,
            Config.GENERIC_TAB_FONT_SIZE));
    // One listener instance is attached here for the life of the pane; rebuilds add and remove
    // tabs but never add this listener again.
    displayTabbedPane.addChangeListener(getTabChangeListener());

    // Reused by every screen. removeDisplayPanels empties it before each rebuild, and each setup
    // method adds its own pair of buttons.
    buttonsPanel = new FormFieldPanel(new WrapLayout(FlowLayout.TRAILING));

    // saveEditButton is created before any input panel exists, so the input panel getters always
    // pass a real button to their constructors.
    saveEditButton = new FormButton(JeylaStudio.getResourceBundle()
            .getString("staff.button.saveEditStaffMember"));
    // Each button gets the single shared action listener, which tells them apart only by this
    // name.
    saveEditButton.setName(SAVE_EDIT_BTN_NAME);
    saveEditButton.addActionListener(getStaffButtonsActionListener());

    editButton = new FormButton(JeylaStudio.getResourceBundle()
            .getString("staff.button.editStaff"));
    editButton.setName(EDIT_BTN_NAME);
    editButton.addActionListener(getStaffButtonsActionListener());

    deleteButton = new FormButton(JeylaStudio.getResourceBundle()
            .getString("staff.button.deleteStaff"));
    deleteButton.setName(DELETE_BTN_NAME);
    deleteButton.addActionListener(getStaffButtonsActionListener());

    cancelButton = new FormButton(JeylaStudio.getResourceBundle()
            .getString("studiojey.cancel"));
    cancelButton.setName(CANCEL_BTN_NAME);
    cancelButton.addActionListener(getStaffButtonsActionListener());

    saveAddButton = new FormButton(JeylaStudio.getResourceBundle()
            .getString("staff.button.saveNewStaffMember"));
    saveAddButton.setName(SAVE_ADD_BTN_NAME);
    saveAddButton.addActionListener(getStaffButtonsActionListener());

    // From here on setupNextScreen may call removeDisplayPanels.
    initialised = true;
  }

//------------------------------------------------------------------------------
  /**
   * Sets up Introduction screen when no staff member is selected
   */
  private void setupNoSelectionScreen() {
    JeylaStudio.getLogger().info("Setting up Staff Introduction screen");

    // Only the intro panel is added; the title, tabs and buttons stay out of the layout on this
    // screen.
    add(introPanel, BorderLayout.CENTER);
  }

//------------------------------------------------------------------------------
  /**
   * Switch to Display Staff Screen
   */
  private void setupDisplayStaffScreen() {
    JeylaStudio.getLogger().info("Setting up Display Staff Member Information"
            + " screen");
    // Requires a selected row: the selected index is read straight into getElementAt. The member
    // read here becomes element, which the edit screen, the delete button, save-edit and the
    // selection restore in requestNewPanelLoad all use later.
    element = (StaffwthServicesModules) staffJList.getModel().
            getElementAt(staffJList.getSelectedIndex());
    // The space after the title is only added when the title isn't empty: title "Dr" gives "Dr
    // First Second", while an empty title gives "First Second" with no leading space.
    panelTitle.setText(element.getTitle()
            + (element.getTitle().equals("") ? "" : " ")
            + element.getFirstName() + " " + element.getSecondName());
    add(panelTitle, BorderLayout.NORTH);

    // Each getter builds its panel and scroll pane on first use; calling it before addTab makes
    // sure the scroll field isn't null.
    getStaffInfoShowPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.personalInfoHeading"),
            staffInfoShowPanelScroll);

    getAppSettingsShowPanel().populateFields(element);
    displayTabbedPane.addTab(MessageFormat.format(JeylaStudio
            .getResourceBundle().getString("staff.staffDisplay.applicationHeading"),
            JeylaStudio.getResourceBundle().getString("studiojey.applicationName")),
            appSettingsShowPanelScroll);

    getCapabilityShowPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.capabilitiesHeading"),
            capabilityShowPanelScroll);

    getScreenAccessShowPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.screenAccessHeading"),
            screenAccessShowPanelScroll);

    getStaffNotesPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.tab.notes"),
            staffNotesPanelScroll);

    // Restores the tab the user was last on. Selecting the notes tab here fires TabChangeListener,
    // which disables the edit button.
    displayTabbedPane.setSelectedIndex(viewedTab);
    add(displayTabbedPane, BorderLayout.CENTER);

    // Delete comes before edit, so with the trailing WrapLayout edit sits at the far right.
    buttonsPanel.add(deleteButton);
    buttonsPanel.add(editButton);
    add(buttonsPanel, BorderLayout.SOUTH);
  }

//------------------------------------------------------------------------------
  /**
   * Switch to Add new staff screen
   */
  private void setupAddStaffScreen() {
    JeylaStudio.getLogger().info("Setting up Add New Staff Member screen");
    // Unlike the display and edit screens, this screen does not reselect viewedTab, so it opens on
    // whichever tab the refilled pane selects.
    panelTitle.setText(JeylaStudio.getResourceBundle()
            .getString("staffPanel.title.addNew"));
    add(panelTitle, BorderLayout.NORTH);

    // The input panels are reused between add and edit, so clearing them removes values from any
    // earlier edit before a new id is set.
    getStaffInfoInputPanel().clearFields();
    getStaffInfoInputPanel().setNewStaffId();
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.personalInfoHeading"),
            staffInfoInputPanelScroll);

    getAppSettingsInputPanel().clearFields();
    displayTabbedPane.addTab(MessageFormat.format(JeylaStudio
            .getResourceBundle().getString("staff.staffDisplay.applicationHeading"),
            JeylaStudio.getResourceBundle().getString("studiojey.applicationName")),
            appSettingsInputPanelScroll);

    getCapabilityInputPanel().clearFields();
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.capabilitiesHeading"),
            capabilityInputPanelScroll);

    getScreenAccessInputPanel().clearFields();
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.screenAccessHeading"),
            screenAccessInputPanelScroll);

    // Called only so the notes panel and its scroll pane exist before the scroll pane is added; no
    // member data is loaded into it.
    getStaffNotesPanel();
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.tab.notes"),
            staffNotesPanelScroll);
    // Index 4 matches only because notes is the fifth tab added above.
    displayTabbedPane.setEnabledAt(TAB_STAFF_NOTES, false);

    add(displayTabbedPane, BorderLayout.CENTER);
    buttonsPanel.add(cancelButton);
    buttonsPanel.add(saveAddButton);
    add(buttonsPanel, BorderLayout.SOUTH);
    // titleText is a field of the input panel read directly; focus lands on it when the form
    // opens.
    getStaffInfoInputPanel().titleText.requestFocusInWindow();
    // A new form starts with no pending changes, so leaving it before typing anything raises no
    // prompt.
    changedDataExists = false;
  }

//------------------------------------------------------------------------------
  /**
   * Method to switch panel to Edit Staff Screen
   */
  private void setupEditStaffScreen() {

    JeylaStudio.getLogger().info("Setting up Edit Staff Member screen");
    // Relies on element having been set by the display screen, which is the only screen whose edit
    // button leads here.
    panelTitle.setText(JeylaStudio.getResourceBundle()
            .getString("staffPanel.title.editStaff") + " "
            + element.getFirstName()
            + " " + element.getSecondName());
    add(panelTitle, BorderLayout.NORTH);

    // Loads the stored values into the reused input panels, replacing whatever the last add or
    // edit left in them.
    getStaffInfoInputPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.personalInfoHeading"),
            staffInfoInputPanelScroll);

    getAppSettingsInputPanel().populateFields(element);
    displayTabbedPane.addTab(MessageFormat.format(JeylaStudio
            .getResourceBundle().getString("staff.staffDisplay.applicationHeading"),
            JeylaStudio.getResourceBundle().getString("studiojey.applicationName")),
            appSettingsInputPanelScroll);

    getCapabilityInputPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.capabilitiesHeading"),
            capabilityInputPanelScroll);

    getScreenAccessInputPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.staffDisplay.screenAccessHeading"),
            screenAccessInputPanelScroll);

    getStaffNotesPanel().populateFields(element);
    displayTabbedPane.addTab(JeylaStudio.getResourceBundle()
            .getString("staff.tab.notes"),
            staffNotesPanelScroll);
    displayTabbedPane.setEnabledAt(TAB_STAFF_NOTES, false);

    add(displayTabbedPane, BorderLayout.CENTER);
    // Disabled before the form is shown. The input panels are given this button in their
    // constructors, and nothing in this class enables it again.
    saveEditButton.setEnabled(false);
    buttonsPanel.add(cancelButton);
    buttonsPanel.add(saveEditButton);
    add(buttonsPanel, BorderLayout.SOUTH);
    // Cleared after the fields were filled, so loading the member's values does not count as a
    // change.
    changedDataExists = false;
    // Done after the tab is added, so a notes-tab index in viewedTab selects the disabled notes
    // tab.
    displayTabbedPane.setSelectedIndex(viewedTab);
    getStaffInfoInputPanel().titleText.requestFocusInWindow();
  }

//------------------------------------------------------------------------------
  /**
   * Bundles all panels' data fields into java Data Model Staff class object and
   * returns for database insert or update.
   *
   * @return staff object
   */
  private Staff bundleStaffFields() {

    // The object is created as the list item type even though the return type is Staff; callers
    // rely on this when they cast it back to read module access and to store it in the list.
    StaffwthServicesModules staff = new StaffwthServicesModules();
    getStaffInfoInputPanel().bundlePanelFields(staff);
    getAppSettingsInputPanel().bundlePanelFields(staff);
    // Capabilities are not bundled here; each save case gets them separately from the capability
    // panel. The notes panel adds nothing to the saved object.
    getScreenAccessInputPanel().bundlePanelFields(staff);
    // A saved staff member is never marked as deleted
    staff.setDeleted(false);
    return staff;
  }

//------------------------------------------------------------------------------
  /**
   * Loads new staff member data fields onto display list panel after
   * succeffully saved to db, and displays that staff member's info
   *
   * @param staff - updated Staff POJO
   * @param serviceList list of staffs capabilities
   */
  private void updateStaffListAfterAdd(final Staff staff,
          final List<Service> serviceList) {

    // The cast holds because the object came from bundleStaffFields.
    StaffwthServicesModules listStaffItem = (StaffwthServicesModules) staff;
    // Stamps the list item with the current time, so the new row carries a creation time without a
    // reload.
    listStaffItem.setCreation(new Timestamp((new Date()).getTime()));
    listStaffItem.setCapabilities(serviceList);
    ((DefaultListModel) staffJList.getModel()).addElement(listStaffItem);
    // Cleared before the selection moves below, so a panel-load request triggered by that
    // selection change would not raise the unsaved-changes prompt.
    changedDataExists = false;
    // addElement appends, so the new member is the last row: a list of 3 grows to a size of 4, and
    // row 3 is scrolled into view and selected.
    int index = staffJList.getModel().getSize();
    Rectangle rect = staffJList.getCellBounds(index - 1, index - 1);
    staffJList.scrollRectToVisible(rect);
    // Unlike the edit path, this method does not switch screens itself; it only scrolls to the new
    // row and selects it.
    staffJList.setSelectedIndex(index - 1);
  }

//------------------------------------------------------------------------------
  /**
   * Loads updated data fields onto display list panel after succeffully save
   * edited staff member
   *
   * @param staff Staff object to store as JList item
   * @param serviceList list of staffs capabilities
   */
  private void updateStaffListAfterEdit(final Staff staff,
          final List<Service> serviceList) {

    // The new object replaces the edited one, so fields that bundleStaffFields doesn't fill are
    // copied over here.
    StaffwthServicesModules listStaffItem = (StaffwthServicesModules) staff;
    // Keeps the original creation time of the member being edited instead of a new one.
    listStaffItem.setCreation(element.getCreation());
    listStaffItem.setCapabilities(serviceList);
    // Assumes the selected row is still the edited member; it is replaced in place at that index.
    int index = staffJList.getSelectedIndex();
    ((DefaultListModel) staffJList.getModel()).set(index, listStaffItem);
    changedDataExists = false;
    // Repaints the list so the updated row shows at once.
    staffJList.repaint();
    // After a successful edit the panel goes back to the display screen, rebuilt from the updated
    // element in the list.
    setCurrentScreen(STAFF_DISPLAY_SCREEN);
    setupNextScreen();
  }

//------------------------------------------------------------------------------
  /**
   * Method to validate required fields before save
   *
   * @return boolean value
   */
  private boolean validateRequiredFields() {
    // Both panels append their messages to one buffer; the buffer is empty when every required
    // field passes.
    StringBuffer errorList = new StringBuffer("");
    getStaffInfoInputPanel().validatePanelFields(errorList);
    getAppSettingsInputPanel().validatePanelFields(errorList);

    // The checks run in order and stop at the first failure, so a PIN or email problem is only
    // reported once the required fields are filled. Each failure shows one OK dialog and returns
    // false.
    if (errorList.length() > 0) {
      (
              (MainGlassPane) JeylaStudio.getMainFrame().
              getGlassPane()).showShadingGlassPane();
      List<String> btns = new ArrayList<>();
      btns.add(JeylaStudio.getResourceBundle()
              .getString("studiojey.ok"));
      FormDialog dialog = new FormDialog(
              JeylaStudio.getResourceBundle()
              .getString("staff.validateFields.frame"),
              JeylaStudio.getResourceBundle()
              .getString("staff.validateFields.message") + errorList.toString(),
              ImageLoader.getIcon("infoIcon.svg"),
              btns,
              true, false
      );
      dialog.setVisible(true);
      (
              (MainGlassPane) JeylaStudio.getMainFrame().
              getGlassPane()).hideMainGlassPane();
      return false;
    } else if (!getAppSettingsInputPanel().getPinValidated()) {
      (
              (MainGlassPane) JeylaStudio.getMainFrame().
              getGlassPane()).showShadingGlassPane();
      // Reached only when errorList is empty, so the appended buffer adds no text to the PIN
      // message.
      List<String> btns = new ArrayList<>();
      btns.add(JeylaStudio.getResourceBundle()
              .getString("studiojey.ok"));
      FormDialog dialog = new FormDialog(
              JeylaStudio.getResourceBundle()
              .getString("staff.help.pinErrorFrame"),
              JeylaStudio.getResourceBundle()
              .getString("staff.help.pinError") + errorList.toString(),
              ImageLoader.getIcon("infoIcon.svg"),
              btns,
              true, false
      );
      dialog.setVisible(true);
      (
              (MainGlassPane) JeylaStudio.getMainFrame().
              getGlassPane()).hideMainGlassPane();
      return false;
    } else if (!getStaffInfoInputPanel().validateEmailAddress()) {
      (
              (MainGlassPane) JeylaStudio.getMainFrame().
              getGlassPane()).showShadingGlassPane();
      // Last check: the email address is only validated after the required fields and the PIN
      // passed.
      List<String> btns = new ArrayList<>();
      btns.add(JeylaStudio.getResourceBundle()
              .getString("studiojey.ok"));
      FormDialog dialog = new FormDialog(
              JeylaStudio.getResourceBundle()
              .getString("client.failEmailValidate.frame"),
              JeylaStudio.getResourceBundle()
              .getString("client.failEmailValidate.message") + errorList,
              ImageLoader.getIcon("infoIcon.svg"),
              btns,
              true, false
      );
      dialog.setVisible(true);
      (
              (MainGlassPane) JeylaStudio.getMainFrame().
              getGlassPane()).hideMainGlassPane();
      return false;
    }
    // True only when all three checks passed; both save cases build and send their transaction
    // only on true.
    return true;
  } 

//------------------------------------------------------------------------------
  /**
   * Class that responds to button events on JPanels Listeners
   */
  private class StaffButtonsActionListener implements ActionListener {

    /**
     * Every branch runs later on the event thread through invokeLater, so the press is handled
     * after the current event finishes.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {

      SwingUtilities.invokeLater(() -> {

        // Relies on every source being a JComponent with a name from the constants above; a source
        // whose name matches no case does nothing.
        String component = ((JComponent) e.getSource()).getName();
        switch (component) {
        // Add New Staff Screen
          case SAVE_ADD_BTN_NAME: {
            // A failed validation already showed its dialog, so the case just ends and the form
            // keeps its data.
            if (validateRequiredFields()) {
              JeylaStudio.getLogger().info("Saving new staff member.");
              Staff staff = bundleStaffFields();
              ModuleStaff modAcc =
                      ((StaffwthServicesModules) staff).getModuleAccess();
              List<Service> serviceList = getCapabilityInputPanel()
                      .bundleStaffCapabilities();
              // The list is only updated when the queue accepts the transaction; if offer returns
              // false, the failure is logged and the screen keeps the entered data and its unsaved
              // state.
              if (JeylaStudio.getTmq().
                      offer(new TxnNewStaff(staff, serviceList, modAcc))) {
                // The list item is the same object that was handed to the transaction.
                updateStaffListAfterAdd(staff, serviceList);
                staffJList.requestFocusInWindow();
              } else {
                JeylaStudio.getLogger().severe(
                        "Failed to submit new staff member txn.");
              }
            }
            break;
          }
          // Edit Staff Screen
          case SAVE_EDIT_BTN_NAME: {
            if (validateRequiredFields()) {
              JeylaStudio.getLogger().info("Saving edited staff member.");
              Staff staff = bundleStaffFields();
              ModuleStaff modAcc =
                      ((StaffwthServicesModules) staff).getModuleAccess();
              // Copies the id of the member being edited, so the transaction refers to the
              // existing record rather than a new one.
              staff.setId(element.getId());
              List<Service> serviceList = getCapabilityInputPanel()
                      .bundleStaffCapabilities();
              // As with add, the list is only changed once the queue has accepted the transaction.
              if (JeylaStudio.getTmq().
                      offer(new TxnEditStaff(staff, serviceList, modAcc))) {
                updateStaffListAfterEdit(staff, serviceList);
                staffJList.requestFocusInWindow();
              } else {
                JeylaStudio.getLogger().severe(
                        "Failed to submit edit new staff member txn.");
              }
            }
            break;
          }
          // Display Staff Screen Button pressed
          case EDIT_BTN_NAME: {
            setCurrentScreen(STAFF_EDIT_SCREEN);
            setupNextScreen();
            break;
          }
          case DELETE_BTN_NAME: {
            // Handed the list and the displayed member; this case itself changes neither the
            // screen nor the changed-data flag.
            DeleteStaffSw staffDeleter
                    = new DeleteStaffSw(staffJList, element);
            staffDeleter.execute();
            break;
          }
          // Add New Staff and Edit Screen Cancel button pressed
          case CANCEL_BTN_NAME: {
            // Cancel only acts on the add and edit screens. With unsaved changes,
            // requestNewPanelLoad returns false and its dialog makes the switch if confirmed; with
            // none, the switch happens here.
            if (currentScreen == STAFF_ADD_SCREEN) {
              if (requestNewPanelLoad(NO_SELECTION_SCREEN)) {
                setCurrentScreen(NO_SELECTION_SCREEN);
                setupNextScreen();
              }
            } else if (currentScreen == STAFF_EDIT_SCREEN) {
              if (requestNewPanelLoad(STAFF_DISPLAY_SCREEN)) {
                setCurrentScreen(STAFF_DISPLAY_SCREEN);
                setupNextScreen();
              }
            }
            break;
          }
        }
      });
    }
  }

  /**
   * Lazily created accessor for the shared button listener
   *
   * @return shared ActionListener instance
   */
  private StaffButtonsActionListener getStaffButtonsActionListener() {
    // Created once and shared by all five buttons.
    if (staffButtonsActionListener == null) {
      staffButtonsActionListener = new StaffButtonsActionListener();
    }
    return staffButtonsActionListener;
  }

//------------------------------------------------------------------------------
  /**
   * Tracks the viewed tab and disables the edit button on the notes tab.
   */
  private class TabChangeListener implements ChangeListener {

    @Override
    public void stateChanged(final ChangeEvent evt) {
      // The listener is only attached to displayTabbedPane, so the cast holds.
      JTabbedPane pane = (JTabbedPane) evt.getSource();
      // Ignores events with no selection or only one tab, such as those fired while the pane is
      // emptied and refilled, so viewedTab survives a rebuild. For example, after viewing tab 2
      // the first tab added on the next rebuild fires with one tab and leaves viewedTab at 2.
      if (pane.getSelectedIndex() != -1 && pane.getTabCount() > 1) {
        viewedTab = pane.getSelectedIndex();
        // The edit button is enabled on tabs 0 to 3 and disabled on the notes tab; any other index
        // leaves it unchanged.
        switch (viewedTab) {
          case TAB_PERSONAL_INFO:
            editButton.setEnabled(true);
            break;
          case TAB_APP_SETTINGS:
            editButton.setEnabled(true);
            break;
          case TAB_CAPABILITY:
            editButton.setEnabled(true);
            break;
          case TAB_SCREEN_ACCESS:
            editButton.setEnabled(true);
            break;
          case TAB_STAFF_NOTES:
            editButton.setEnabled(false);
            break;
          default:
        }
      }
    }
  }

//------------------------------------------------------------------------------
  /**
   * Lazily created accessor for the shared tab change listener
   *
   * @return shared ChangeListener instance
   */
  private TabChangeListener getTabChangeListener() {
    // Created once, on the first call from initFields.
    if (tabChangeListener == null) {
      tabChangeListener = new TabChangeListener();
    }
    return tabChangeListener;
  }

  /**
   * Each lazy getter follows the same pattern: the first call builds the panel, wraps it in a
   * scroll pane with an empty viewport border and sets both scroll bars to the configured unit
   * increment; later calls return the same panel.
   */
  private StaffInfoShowPanel getStaffInfoShowPanel() {
    if (staffInfoShowPanel == null) {
      staffInfoShowPanel = new StaffInfoShowPanel();
      staffInfoShowPanelScroll = new JScrollPane(staffInfoShowPanel);
      staffInfoShowPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      staffInfoShowPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      staffInfoShowPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return staffInfoShowPanel;
  }

  private StaffAppSettingsShowPanel getAppSettingsShowPanel() {
    if (appSettingsShowPanel == null) {
      appSettingsShowPanel = new StaffAppSettingsShowPanel();
      appSettingsShowPanelScroll = new JScrollPane(appSettingsShowPanel);
      appSettingsShowPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      appSettingsShowPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      appSettingsShowPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return appSettingsShowPanel;
  }

  private StaffCapabilityShowPanel getCapabilityShowPanel() {
    if (capabilityShowPanel == null) {
      capabilityShowPanel = new StaffCapabilityShowPanel();
      capabilityShowPanelScroll = new JScrollPane(capabilityShowPanel);
      capabilityShowPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      capabilityShowPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      capabilityShowPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return capabilityShowPanel;
  }

  private StaffScreenAccessShowPanel getScreenAccessShowPanel() {
    if (screenAccessShowPanel == null) {
      screenAccessShowPanel = new StaffScreenAccessShowPanel();
      screenAccessShowPanelScroll = new JScrollPane(screenAccessShowPanel);
      screenAccessShowPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      screenAccessShowPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      screenAccessShowPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return screenAccessShowPanel;
  }

  /**
   * The notes panel is shared by all three member screens, so one instance and one scroll pane
   * serve both the show and input tab sets.
   */
  private StaffNotesPanel getStaffNotesPanel() {
    if (staffNotesPanel == null) {
      staffNotesPanel = new StaffNotesPanel(staffHelpGlassPanel);
      staffNotesPanelScroll = new JScrollPane(staffNotesPanel);
      staffNotesPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      staffNotesPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      staffNotesPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return staffNotesPanel;
  }

  /**
   * The input panels get the help pane and the save-edit button, which initFields created before
   * any screen was built.
   */
  private StaffInfoInputPanel getStaffInfoInputPanel() {
    if (staffInfoInputPanel == null) {
      staffInfoInputPanel
              = new StaffInfoInputPanel(staffHelpGlassPanel, saveEditButton);
      staffInfoInputPanelScroll = new JScrollPane(staffInfoInputPanel);
      staffInfoInputPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      staffInfoInputPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      staffInfoInputPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return staffInfoInputPanel;
  }

  private StaffAppSettingsInputPanel getAppSettingsInputPanel() {
    if (appSettingsInputPanel == null) {
      appSettingsInputPanel
              = new StaffAppSettingsInputPanel(staffHelpGlassPanel,
                      saveEditButton);
      appSettingsInputPanelScroll = new JScrollPane(appSettingsInputPanel);
      appSettingsInputPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      appSettingsInputPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      appSettingsInputPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return appSettingsInputPanel;
  }

  private StaffCapabilityInputPanel getCapabilityInputPanel() {
    if (capabilityInputPanel == null) {
      capabilityInputPanel
              = new StaffCapabilityInputPanel(staffHelpGlassPanel,
                      saveEditButton);
      capabilityInputPanelScroll = new JScrollPane(capabilityInputPanel);
      capabilityInputPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      capabilityInputPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      capabilityInputPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return capabilityInputPanel;
  }

  private StaffScreenAccessInputPanel getScreenAccessInputPanel() {
    if (screenAccessInputPanel == null) {
      screenAccessInputPanel
              = new StaffScreenAccessInputPanel(staffHelpGlassPanel,
                      saveEditButton);
      screenAccessInputPanelScroll = new JScrollPane(screenAccessInputPanel);
      screenAccessInputPanelScroll.setViewportBorder(BorderFactory
              .createEmptyBorder(
                      Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0))
      );
      screenAccessInputPanelScroll.getVerticalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
      screenAccessInputPanelScroll.getHorizontalScrollBar()
              .setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
    }
    return screenAccessInputPanel;
  }

//------------------------------------------------------------------------------
  /**
   * Clean up of local class variables in class and used on other classes
   */
  public void cleannUp() {
    // introPanel always exists after the constructor; the other panels are only cleaned if their
    // getter has built them.
    introPanel.cleanUp();
    if (staffInfoShowPanel != null) {
      staffInfoShowPanel.cleanUp();
    }
    if (staffInfoInputPanel != null) {
      staffInfoInputPanel.cleanUp();
    }
    if (appSettingsShowPanel != null) {
      appSettingsShowPanel.cleanUp();
    }
    if (appSettingsInputPanel != null) {
      appSettingsInputPanel.cleanUp();
    }
    if (capabilityShowPanel != null) {
      capabilityShowPanel.cleanUp();
    }
    if (capabilityInputPanel != null) {
      capabilityInputPanel.cleanUp();
    }
    if (screenAccessShowPanel != null) {
      screenAccessShowPanel.cleanUp();
    }
    if (screenAccessInputPanel != null) {
      screenAccessInputPanel.cleanUp();
    }
    if (staffNotesPanel != null) {
      staffNotesPanel.cleanUp();
    }

    // Empties the shared title, tabs and buttons and then detaches everything from this panel.
    removeDisplayPanels();
    removeAll();
  }

  /**
   * Clears only the shared components' contents; the components themselves stay for the next setup
   * method to refill.
   */
  private void removeDisplayPanels() {

    panelTitle.removeAll();
    // Removing the tabs can fire TabChangeListener; its guard ignores events while there is no
    // selection or only one tab.
    displayTabbedPane.removeAll();
    buttonsPanel.removeAll();
  }
}
