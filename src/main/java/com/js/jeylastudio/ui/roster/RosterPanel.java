package com.js.jeylastudio.ui.roster;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.roster.GetStaffWthRosterInfoSw;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The roster screen with the list of staff and the roster of the selected staff.
 */
public class RosterPanel extends GenericScreenTemplate {

    /**********************************
     *******INITIALISE CONSTANTS
     **********************************/
    //Specifies the amount of columns needed to display all the widgets on
    //the control panel
    private static final int CONTROL_DISPLAY_COLUMNS = 1;
    	//Specifies the border on the control panel
    private int CONTROL_PANEL_BORDER = Unit.get(13);

    /**********************************
     *******INITIALISE VARIABLES
     **********************************/
    /**
     * Listener to check if the JList selection has changed
     */
    private ListChangeListener listChangeListener = null;
    /**
     * The JList control panel
     */
    private JPanel rosterControlPanel = null;
    /**
     * The content panel of the Roster
     * This panel is dynamically changed based on the current user control input.
     */
    private RosterContentPanel rosterContentPanel = null;
    /**
     * The list of staff
     */
    private JList staffList = null;
    /**
     * A scrollable pane to contain the list of staff
     */
    private JScrollPane listScrollPane = null;
    /**
     * A rounded container to hold the scrolled staff list
     */
    private RoundedHeadingContainer listContainer = null;
    /**
     * Roster glass help panel
     */
    private HelpPane rosterHelpGlassPanel = null;

    /**
     * Constructor that sets the information needed by the <code>RosterPanel</code>
     * to be initialised
     * 
     * @param rosterIcon the icon of the screen
     * @param rosterTitle the title of the screen
     */
    public RosterPanel(Icon rosterIcon, String rosterTitle) {
        super(rosterIcon, rosterTitle);

        //-GRAPHICAL SETUP------------------------------------------------------
        buildRosterGlassHelpPanel();
        // Order matters. The help pane and staffList must exist before buildRosterContentPanel(),
        // because RosterContentPanel keeps both and uses the help pane during construction.
        buildRosterControlPanel();
        buildRosterContentPanel();
        //-GRAPHICAL SETUP------------------------------------------------------

        //Add to panels
        controlPanel.add(rosterControlPanel, BorderLayout.CENTER);
        contentPanel.add(rosterContentPanel, BorderLayout.CENTER);
        contentStackPanel.add(rosterHelpGlassPanel, "top");

    }

    private void buildRosterControlPanel() {

        rosterControlPanel = new JPanel(new GridBagLayout());
        rosterControlPanel.setOpaque(false);
        rosterControlPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER));

        //List to hold all the staffs available
        staffList = new JList();
        // RosterContentPanel reads a single getSelectedIndex(), so only one staff can be selected
        // at a time.
        staffList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        staffList.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);

        //Set the cell renderer of the list
        staffList.setCellRenderer(new StaffRosterListCellRenderer());
        //Set the listener to the list to checks if the selection has changed
        listChangeListener = new ListChangeListener();
        staffList.addListSelectionListener(listChangeListener);
        staffList.setVisibleRowCount(-1);
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        staffList.setBorder(empty);
        listScrollPane = new JScrollPane(staffList);
        listScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        listScrollPane.setViewportBorder(empty);
        // Width comes from Config; the grid bag fill settings below stretch the container past
        // this preferred height.
        listScrollPane.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));
        //Sets the drag and scroll on the list
        DragScrollListener dl = new DragScrollListener(staffList);
        // The same listener must be registered for both presses and motion so that dragging can
        // scroll the list.
        staffList.addMouseListener(dl);
        staffList.addMouseMotionListener(dl);
        //ListContainer
        listContainer = new RoundedHeadingContainer(listScrollPane,
                JeylaStudio.getResourceBundle().getString("rosterPanel.control.subjectTitleLabel"));

        //Add widgets to panel
        GBLHelper helper = new GBLHelper(CONTROL_DISPLAY_COLUMNS);
        helper.setCellWeightxWeightyBoth100();
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(15);
        rosterControlPanel.add(listContainer, helper);

        //Retrieve all the staff information that will be used for this clas
        retrieveStaff();
    }

    private void buildRosterGlassHelpPanel() {
        rosterHelpGlassPanel = new HelpPane();
    }

    private void buildRosterContentPanel() {
        installKeyboardBtn();
        //RosterContentPanel is used to dynamically give buttons based on the input
        //of the user.
        rosterContentPanel = new RosterContentPanel(staffList, rosterHelpGlassPanel);
    }

    private void retrieveStaff() {
        //Create and execute the staff class retriever
        GetStaffWthRosterInfoSw staffRetriever = new GetStaffWthRosterInfoSw(staffList);
        // Fills staffList's model; until it holds elements the content panel stays on the
        // introduction screen.
        staffRetriever.execute();
    }


    private class ListChangeListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Adjusting events are skipped so one selection rebuilds the screen once. The -1 check
            // avoids building the roster screen when the selection is cleared, since that screen
            // needs a selected element.
            if ( e.getValueIsAdjusting() == false && staffList.getSelectedIndex() != -1 ) {//If this is the last event
            	// Static setter: the screen must be set before setupNextScreen() reads it.
            	RosterContentPanel.setCurrentScreen(RosterContentPanel.ROSTER_CONFIG_SCREEN);
                rosterContentPanel.setupNextScreen();
            }
        }
    }

    @Override
    public void cleanUp() {
    	// The content panel is cleaned before the selection listener is removed; super.cleanUp()
    	// runs last, after all roster children are released.
    	rosterHelpGlassPanel.cleanUp();
    	rosterContentPanel.cleanUp();
    	staffList.removeListSelectionListener(listChangeListener);
    	staffList.removeAll();
    	listScrollPane.removeAll();
    	listContainer.removeAll();
    	rosterControlPanel.removeAll();
    	super.cleanUp();
    }
}
