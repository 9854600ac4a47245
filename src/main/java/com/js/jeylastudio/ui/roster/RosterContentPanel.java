package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StaffwthRosterInfo;
import com.js.jeylastudio.ui.GenericIntroductionPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.ReflectedLabel;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Content panel of the roster screen that shows either the introduction
 * or the roster tabs of the selected staff.
 */
public class RosterContentPanel extends JPanel {

	/**********************************
	 *******INITIALISE CONSTANTS
	 **********************************/
	/**
	 * Panel background colour
	 */
	private final Color CONTENT_BACKGROUND_COLOUR = Config.GENERIC_BACKGROUND_COLOUR;
	/**
	 * Font size of the title text on the panel
	 */
	private final int PANEL_TITLE_FONT_SIZE = Config.GENERIC_FONT_SIZE + 6;
	/**
	 * Index of the weekly roster tab
	 */
	private static final int WEEKLY_TAB = 0;
	/**
	 * Index of the daily (extra shift) roster tab
	 */
	private static final int DAILY_TAB = 1;
	/**
	 * Index of the leave tab
	 */
	private static final int LEAVE_TAB = 2;
	/**
	 * Current screen selected
	 */
	private static int currentScreen = WEEKLY_TAB;
	//----SCREEN CONSTANTS-----
	/**
	 * Signals that no staff is selected
	 */
	public static final short NO_SELECTION_SCREEN = 0;
	/**
	 * Signals that a staff's roster has been selected
	 */
	public static final short ROSTER_CONFIG_SCREEN = 1;

	/**********************************
	 *******INITIALISE VARIABLES
	 **********************************/
	/**
	 * This flag is to triggered when the initialisation fields contains
	 * object that have elements that need to be cleaned.
	 */
	private boolean initialised = false;
	/**
	 * The tab currently on focus
	 */
	private int viewedTab = WEEKLY_TAB;
	/**
	 * Listens for tab changes to change the viewed tab
	 */
	private TabChangeListener tabChangeListener = null;
	/**
	 * The staff with roster information currently selected in the staff list.
	 */
	private StaffwthRosterInfo element = null;
	/**
	 * Label that shows the name of the selected staff
	 */
	private ReflectedLabel panelTitleLabel = null;
	/**
	 * Introduction panel of the roster screen
	 * <p>
	 * Only appears if no staff is selected yet
	 */
	private GenericIntroductionPanel introPanel = null;

	//----WEEKLY SCHEDULES---
	/**
	 * The glass help panel of the roster screen
	 */
	private HelpPane rosterHelpGlassPanel = null;
	/**
	 * Weekly roster of the selected staff
	 */
	private WeeklyPanel weeklyPanel = null;
	/**
	 * Extra shifts of the selected staff
	 */
	private ExtraShiftPanel dailyPanel = null;
	/**
	 * Leave of the selected staff
	 */
	private LeavePanel leavePanel = null;
	/**
	 * Scrollable pane that resides in the <code>tabbedPane</code>
	 */
	private JScrollPane weeklyPanelScroll = null;
	/**
	 * Scrollable pane that resides in the <code>tabbedPane</code>
	 */
	private JScrollPane dailyPanelScroll = null;
	/**
	 * Scrollable pane that resides in the <code>tabbedPane</code>
	 */
	private JScrollPane leavePanelScroll = null;
	/**
	 * Contains the <code>weeklyPanel</code>, <code>dailyPanel</code> and
	 * <code>leavePanel</code> to allow tab switching
	 */
	private JTabbedPane tabbedPane = null;

	//---LIST DISPLAY SCREEN---
	/**
	 * The list of staff displayed in a dynamically refreshing data model
	 */
	private JList staffList = null;



	/******************************************************************************
     *******METHOD
	 ******************************************************************************/
	/**
	 * Constructor for the screen.
	 * 
	 * @param staffJList the JList that contains the data model for the list of staff
	 * @param rosterHelpGlassPanel the available glass help panel
	 * 
	 */
	public RosterContentPanel(JList staffJList, HelpPane rosterHelpGlassPanel) {
    	
    	staffList = staffJList;
    	this.rosterHelpGlassPanel = rosterHelpGlassPanel;
    	
		//-INITIALIZE OBJECTS-----------------------------
    	//Initialise the layout
		this.setLayout(new BorderLayout());
		this.setOpaque(false);

		//Initialise all the panel fields
		initFields(); //No dependancies

		//Initialise the first screen to be set-up
		setCurrentScreen(RosterContentPanel.NO_SELECTION_SCREEN); //Depends on initFields()
		//-END INITIALIZE OBJECTS-------------------------

        setupNextScreen();
	
	}

	/**
	 * currentScreen is static, so the screen chosen here applies to every RosterContentPanel
	 * instance and only takes effect on the next setupNextScreen() call. Only NO_SELECTION_SCREEN
	 * and ROSTER_CONFIG_SCREEN are handled; any other value is logged as severe and leaves the
	 * panel empty.
	 */
	public static void setCurrentScreen(int currentScreen) {
		RosterContentPanel.currentScreen = currentScreen;
	}

	/**
	 * Rebuilds the panel for currentScreen. The same child components built once in initFields()
	 * are detached and re-added on every call, never recreated.
	 */
	public final void setupNextScreen() {
    	//Remove the display objects of the previous screen
    	
    	if ( initialised == true ) {
            // Clearing the tabs first is required because setupRosterConfigScreen() adds all three
            // tabs again on every call; without it each new selection would stack three more tabs.
            removeDisplayObjects();
        }

        //Remove every screen object
        removeAll();
        //Close the glas help panel if it is opened
        closeHelpPane();

		switch ( currentScreen ) {
		case NO_SELECTION_SCREEN:
                setupNoSelectionScreen();
                repaint();
			break;
		case ROSTER_CONFIG_SCREEN:
                setupRosterConfigScreen();
                repaint();
			break;
		// removeAll() has already run, so an unknown screen value leaves the panel blank rather
		// than showing the previous screen.
		default:
			JeylaStudio.getLogger().severe("Invalid Roster screen switch statement");
			break;
		}

        // Lays out the children added above; without it the newly added components may not appear
        // until the next resize.
        validate();
    }

	//Closes the instruction help pane when switching screens
    private void closeHelpPane() {
        // rosterHelpGlassPanel comes from the constructor and is dereferenced on every screen
        // switch, so it must not be null.
        if ( rosterHelpGlassPanel.isVisible() ) {
            rosterHelpGlassPanel.setVisible(false);
        }
    }

	/**
	 * Builds every child once. initFields() must run before setupNextScreen(), which uses these
	 * fields.
	 */
	private void initFields() {
		JeylaStudio.getLogger().info("Initialising Roster screen variables.");

        //The following objects doesnt need object to be explicitly released
        //as they have been created dynamically and they are not accessed by
        //any external class.
        String[] textParagraphs = { MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.introduction.para1"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.screen.roster"),new Object[]{JeylaStudio.getResourceBundle().getString("studiojey.roster")}),JeylaStudio.getResourceBundle().getString("studiojey.screen.appointment"),JeylaStudio.getResourceBundle().getString("studiojey.screen.reports"))
		, MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.introduction.para2"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.tab.regularDays"), JeylaStudio.getResourceBundle().getString("studiojey.roster")) ),
		MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.introduction.para3"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.tab.addHocDays"), JeylaStudio.getResourceBundle().getString("studiojey.roster")) ),
		MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.introduction.para4"), MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.tab.leave"), JeylaStudio.getResourceBundle().getString("studiojey.roster")) ),
		};
		introPanel = new GenericIntroductionPanel(MessageFormat.format(JeylaStudio.getResourceBundle().getString("studiojey.screen.roster"), JeylaStudio.getResourceBundle().getString("studiojey.roster")), textParagraphs);
        introPanel.setOpaque(true);
        introPanel.setFocusable(false);
        introPanel.setBackground(CONTENT_BACKGROUND_COLOUR);
        tabbedPane = new JTabbedPane();
        tabbedPane.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_TAB_FONT_SIZE));
        // The listener is attached before any tab exists, so the addTab() calls in
        // setupRosterConfigScreen() also fire it; see the guard in TabChangeListener.
        tabbedPane.addChangeListener(getTabChangeListener());

        //These objects need to be explicitly released in cleanUp()
        weeklyPanel = new WeeklyPanel(rosterHelpGlassPanel, staffList);
        weeklyPanelScroll = new JScrollPane(weeklyPanel);
        // Zero-width viewport border, so the panel sits flush against the scroll pane edge.
        weeklyPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        weeklyPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        weeklyPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        dailyPanel = new ExtraShiftPanel(rosterHelpGlassPanel, staffList);
        dailyPanelScroll = new JScrollPane(dailyPanel);
        dailyPanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        dailyPanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        dailyPanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        leavePanel = new LeavePanel(rosterHelpGlassPanel, staffList);
        leavePanelScroll = new JScrollPane(leavePanel);
        leavePanelScroll.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        leavePanelScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        leavePanelScroll.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        panelTitleLabel = new ReflectedLabel(new Font("SansSerif", Font.BOLD, PANEL_TITLE_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
        panelTitleLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(15), Unit.get(5), Unit.get(10), Unit.get(5)));

        //Let the extra shift and leave panels see each other's lists and calendars
        dailyPanel.leaveList = leavePanel.leaveList;
        // These are reference copies taken now. If either panel later swaps in a new list or
        // calendar object, the other panel keeps pointing at the old one.
        dailyPanel.leaveCalendar = leavePanel.leaveCalendar;
        leavePanel.dailyList = dailyPanel.dailyRosterList;
        leavePanel.dailyCalendar = dailyPanel.dailyCalendar;

		// Set only after every field exists, because removeDisplayObjects() dereferences
		// panelTitleLabel and tabbedPane.
		initialised = true;
	}

    private void setupNoSelectionScreen() {
    	JeylaStudio.getLogger().info("Setting up Staff Introduction screen");

        //Place the introduction panel on screen
    	this.add(introPanel, BorderLayout.CENTER);
    }

	/**
	 * Precondition: the staff list has a selection, and the selected element is a
	 * StaffwthRosterInfo. With no selection the index is -1 and the model lookup fails.
	 * ListChangeListener calls this only when the index is not -1.
	 */
	private void setupRosterConfigScreen() {
    	JeylaStudio.getLogger().info("Setting up Roster configuration screen");

    	//GET SELECTED STAFF FROM THE LIST
    	element = (StaffwthRosterInfo)staffList.getModel().getElementAt(staffList.getSelectedIndex());

        //GRAPHICAL SETUP
    	panelTitleLabel.setText(element.getTitle() + (element.getTitle().equals("") ? "" : " ") + element.getFirstName() + " " + element.getSecondName());
    	this.add(panelTitleLabel, BorderLayout.NORTH);

        weeklyPanel.populateFields(element);
        tabbedPane.addTab(MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.tab.regularDays"), JeylaStudio.getResourceBundle().getString("studiojey.roster")), weeklyPanelScroll);
        
        dailyPanel.populateFields(element);
        tabbedPane.addTab(MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.tab.addHocDays"), JeylaStudio.getResourceBundle().getString("studiojey.roster")), dailyPanelScroll);

        leavePanel.populateFields(element);
        tabbedPane.addTab(MessageFormat.format(JeylaStudio.getResourceBundle().getString("roster.tab.leave"), JeylaStudio.getResourceBundle().getString("studiojey.roster")), leavePanelScroll);

        // A zero-length array clears all unselectable dates on both calendars.
        Date[] emptyDates = new Date[0];

        // Clearing selections and blocked dates stops the previous staff's calendar state from
        // carrying over to the newly selected staff.
        dailyPanel.dailyCalendar.clearSelection();
        dailyPanel.dailyCalendar.cancelSelection();
        dailyPanel.dailyCalendar.setUnselectableDates(emptyDates);
        leavePanel.leaveCalendar.clearSelection();
        leavePanel.leaveCalendar.cancelSelection();
        leavePanel.leaveCalendar.setUnselectableDates(emptyDates);

        //RE-DRAW SCHEDULING COMPONENTS
        //Update the unselectable dates of the calendars for the tab being viewed
        switch ( viewedTab ) {
            // Both panels are recomputed because each holds the other's list and calendar. new
            // Date() is taken at setup time, so the first selectable date is the moment this
            // screen was built.
            case DAILY_TAB:
                leavePanel.setUnselectableFields();
                dailyPanel.setUnselectableFields();
                leavePanel.setFirstSelectableDate(new Date());
                dailyPanel.setFirstSelectableDate(new Date());
                //Must refresh this controller to show the changes done
                dailyPanel.dailyCalendar.revalidate();
                break;
            case LEAVE_TAB:
                dailyPanel.setUnselectableFields();
                leavePanel.setUnselectableFields();
                //Make today the first selectable date
                dailyPanel.setFirstSelectableDate(new Date());
                leavePanel.setFirstSelectableDate(new Date());
                //Must refresh this controller to show the changes done
                leavePanel.leaveCalendar.revalidate();
                break;
            // On the weekly tab the calendars keep no unselectable dates until the user switches
            // to a daily or leave tab.
            default:
                break;
        }

		this.add(tabbedPane, BorderLayout.CENTER);

        // Restores the tab the user last viewed; viewedTab survives screen rebuilds because the
        // listener ignores the events fired while tabs are removed and re-added. If the index
        // changes, this also fires stateChanged(), which refreshes that tab's calendar again.
        tabbedPane.setSelectedIndex(viewedTab);
    }

    /**
     * Lazily creates one listener and always returns that same instance.
     */
    private TabChangeListener getTabChangeListener() {

        if ( tabChangeListener == null ) {
            tabChangeListener = new TabChangeListener();
        }

        return tabChangeListener;
    }

    /**
     * A listener for the tab changes in the <code>tabbedPane</code>
     * that adjusts the dates of the calendar on the selected tab.
     * 
     */
    private class TabChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent evt) {
            // The guard below skips the events fired while tabs are rebuilt. Emptying the pane
            // gives index -1, and adding the first tab selects index 0 with only one tab. Without
            // it, every rebuild would reset viewedTab to WEEKLY_TAB.
            JTabbedPane pane = (JTabbedPane) evt.getSource();
            //If there is focus on the tabs and there are more than one tab
            if ( pane.getSelectedIndex() != -1 && pane.getTabCount() > 1 ) {
            	//Set the newly viewed tab
                viewedTab = pane.getSelectedIndex();
                //Alters the status of the dates in the calendars
                switch ( viewedTab ) {
                    // Only the calendar of the shown tab is refreshed here. The first selectable
                    // date is left as setupRosterConfigScreen() set it.
                    case DAILY_TAB:
                    	dailyPanel.setUnselectableFields();
                    	//Must refresh this controller to show the changes done
                    	dailyPanel.dailyCalendar.revalidate();
                        break;
                    case LEAVE_TAB:
                    	leavePanel.setUnselectableFields();
                    	//Must refresh this controller to show the changes done
                    	leavePanel.leaveCalendar.revalidate();
                        break;
                    default:
                        break;
                }
            }
        }
    }	

	/**
	 * Clean up any left over references on this screen before discarding this
	 * screen that was created when the screen was created.
	 */
	public void cleanUp() {

		// Detaches tabs and title children before the child panels release their own resources.
		this.removeDisplayObjects();

		introPanel.cleanUp();
		
        if ( weeklyPanel != null ) {
        	weeklyPanel.cleanUp();
        }
        if ( dailyPanel != null ) {
        	dailyPanel.cleanUp();
        }
        if ( leavePanel != null ) {
            leavePanel.cleanUp();
        }

        this.removeAll();
	}

	//Removes the children of the title label and the tabs.
    //Called before a new screen is set up and when the cleanUp() method is called
    private void removeDisplayObjects() {
        // Removes any child components of the label; its text is left as it was.
        panelTitleLabel.removeAll();
        tabbedPane.removeAll();
    }

}
