/*
 * Builds the staff screen on top of the template's control, content and stack panels: a staff list
 * with an add-new button on the control side, a StaffContentPanel in the content area and a help
 * overlay on the stack. Choosing a list entry or clicking the button asks the content panel to
 * accept a screen id (1 or 3). Only if it accepts is the static current screen set and
 * setupNextScreen called. A static skipIndexChange flag lets other code make the listener ignore
 * the next selection. cleanUp detaches listeners and empties containers before the template's own
 * cleanup.
 */
package com.js.jeylastudio.ui.staff;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.staff.GetAllStaffSw;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.ui.StyleTwoButton;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

public class StaffPanel extends GenericScreenTemplate {

    private static final int CONTROL_DISPLAY_COLUMNS = 1;
    private int CONTROL_PANEL_BORDER = Unit.get(13);
    /**
     * Static, so it is shared by every StaffPanel. When true, the next completed non-empty
     * selection is consumed without opening screen 1, and the flag then resets to false.
     */
    private static boolean skipIndexChange = false;
    private ListChangeListener listChangeListener = null;
    private AddNewButtonListener addNewButtonListener = null;
    private JPanel staffControlContent = null;
    private StaffContentPanel staffMainPanel = null;
    private HelpPane staffHelpGlassPanel = null;
    private StyleTwoButton addNewButton = null;
    private JList staffJList = null;
    /**
     * Reassigned in buildStaffControlPanel once staffJList exists; only that later scroll pane is
     * added to the display.
     */
    private JScrollPane listScrollPane = new JScrollPane(staffJList);
    private RoundedHeadingContainer listContainer = null;
 
    public StaffPanel(Icon staffIcon, String staffTitle) {

        super(staffIcon, staffTitle);
        // The order matters: the help pane and the staff list must exist before
        // buildStaffMainPanel hands both to StaffContentPanel. Otherwise it would receive null.
        buildStaffGlassHelpPanel();
        buildStaffControlPanel();
        buildStaffMainPanel();
        controlPanel.add(staffControlContent, BorderLayout.CENTER);
        contentPanel.add(staffMainPanel, BorderLayout.CENTER);
        contentStackPanel.add(staffHelpGlassPanel, "top");

    }

    /**
     * Returns whatever the content panel decides for the given screen id; this panel adds no
     * checks of its own.
     */
    public boolean requestNewModuleLoad(short screenId) {

        return staffMainPanel.requestNewModuleLoad(screenId);

    }

     /*
     * Method library to build the various panels that make up the Staff
     * display
     */
    private void buildStaffControlPanel() {

        staffControlContent = new JPanel(new GridBagLayout());
        staffControlContent.setOpaque(false);
        staffControlContent.setBorder(BorderFactory.createEmptyBorder(Unit.get(0),
                CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER));

        addNewButton = new StyleTwoButton(JeylaStudio.getResourceBundle().getString("staffPanel.controlButton.addNew"));
        addNewButton.enableFlash();
        addNewButton.setPreferredSize(new Dimension(Config.DEFAULT_STYLE_TWO_BTN_WIDTH,
                Config.DEFAULT_STYLE_TWO_HEIGHT));
        addNewButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        addNewButtonListener = new AddNewButtonListener();
        addNewButton.addActionListener(addNewButtonListener);
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));

        staffJList = new JList();
        staffJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        staffJList.setBackground(Config.GENERIC_LIST_BACKGROUND_COLOUR);
        staffJList.setCellRenderer(new StaffListCellRenderer());
        listChangeListener = new ListChangeListener();
        staffJList.addListSelectionListener(listChangeListener);
        staffJList.setVisibleRowCount(-1);
        staffJList.setBorder(empty);
        listScrollPane = new JScrollPane(staffJList);
        listScrollPane.setBorder(new LineBorder(
                Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        listScrollPane.setViewportBorder(empty);
        listScrollPane.setPreferredSize(
                new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));

        // One listener is registered for both button and motion events, so it sees the press and
        // the drag that follows it.
        DragScrollListener dl = new DragScrollListener(staffJList);
        staffJList.addMouseListener(dl);
        staffJList.addMouseMotionListener(dl);

        listContainer = new RoundedHeadingContainer(listScrollPane,
                JeylaStudio.getResourceBundle().getString("staffPanel.control.subjectTitleLabel"));

        // Single-column grid. The list row takes all spare space (weights 100, fill both, anchored
        // south). The button row below gets no spare space, stretches horizontally and is pushed
        // down by a CONTROL_PANEL_BORDER top inset.
        GBLHelper helper = new GBLHelper(CONTROL_DISPLAY_COLUMNS);
        helper.setCellWeightxWeightyBoth100();
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        staffControlContent.add(listContainer, helper);
        helper.advanceRow();
        helper.setCellWeightxWeightyNone();
        helper.setCellFillNone();
        helper.setCellFillHorizontal();
        helper.setCellInset(new Insets(CONTROL_PANEL_BORDER,
                Unit.get(0), Unit.get(0), Unit.get(0)));
        staffControlContent.add(addNewButton, helper);

        //Start the background thread to get staff info
        new GetAllStaffSw(staffJList).execute();

    }

    private void buildStaffGlassHelpPanel() {
        staffHelpGlassPanel = new HelpPane();
    }

    private void buildStaffMainPanel() {

        installKeyboardBtn();
        staffMainPanel = new StaffContentPanel(staffJList, staffHelpGlassPanel);

    }

    private class ListChangeListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {

            // Intermediate events while the selection is still changing are ignored, so each
            // finished selection is handled once.
            if (!e.getValueIsAdjusting()) {

                // An index of -1 means nothing is selected. This only rebuilds the display while
                // the content panel is still on screen 0.
                if (staffJList.getSelectedIndex() == -1) {

                    //If this is getting called in screen0 (the initial startup screen)
                    //then we need to update the screen.
                    if (StaffContentPanel.getCurrentScreen() == 0) {

                        staffMainPanel.setupNextScreen();
                    }

                } else {

                    // The flag skips exactly one selection: it is cleared here before returning,
                    // so the following selection is handled normally.
                    if (skipIndexChange) {

                        skipIndexChange = false;
                        return;
                    }

                    // If the content panel refuses screen 1, neither the current screen nor the
                    // display changes, even though the list selection has already moved.
                    if (staffMainPanel.requestNewPanelLoad((short) 1)) {

                        StaffContentPanel.setCurrentScreen(1);
                        staffMainPanel.setupNextScreen();

                    }


                }

            }

        }
    }

    /**
     * Follows the same request-then-switch pattern as the list listener, but for screen 3 and with
     * no skip flag.
     */
    private class AddNewButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            if (staffMainPanel.requestNewPanelLoad((short) 3)) {

                StaffContentPanel.setCurrentScreen(3);
                staffMainPanel.setupNextScreen();

            }

        }
    }

    public static boolean getSkipIndexChange() {

        return StaffPanel.skipIndexChange;

    }

    /**
     * Setting this to true makes the next non-empty, non-adjusting selection skip the screen 1
     * switch.
     */
    public static void setSkipIndexChange(boolean flag) {

        StaffPanel.skipIndexChange = flag;
    }

    /**
     * The help pane and content panel are cleaned first, then the listeners are removed so the
     * emptied widgets trigger no screen changes. The template's cleanup runs last.
     */
    @Override
    public void cleanUp() {

        staffHelpGlassPanel.cleanUp();
        staffMainPanel.cleannUp();
        staffJList.removeListSelectionListener(listChangeListener);
        staffJList.removeAll();
        addNewButton.removeActionListener(addNewButtonListener);
        listContainer.removeAll();
        staffControlContent.removeAll();
        super.cleanUp();
    }
}
