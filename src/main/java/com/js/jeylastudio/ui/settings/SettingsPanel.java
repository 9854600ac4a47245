/*
 * Builds the settings screen: a single-selection tree of setting categories in the control area, a
 * SettingsContentPanel in the content area, and a HelpPane added to the content stack under the
 * "top" key. Selecting a tree node passes that node's numeric type to the content panel, which
 * decides whether the switch may happen. Only when it agrees does that type become the current
 * screen and get set up. Static fields hold the previous and current tree paths, a one-shot flag
 * that suppresses the next selection's load, and two authentication flags, so every instance
 * shares them and they outlive any one panel.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SettingsPanel extends GenericScreenTemplate {
    
    /**
     * Horizontal padding, in scaled units, on both sides of the tree's host panel; the top and
     * bottom padding are zero.
     */
    private final int CONTROL_PANEL_BORDER = Unit.get(13);
    /**
     * One GridBag column, so the tree container spans the full width of the control panel.
     */
    private static final int CONTROL_DISPLAY_COLUMNS = 1;

    private static boolean pinAuthenticated = false;               //user authenticated by PIN
    private static boolean accountCredentialsAuthenticated = false;  //account credentials authenticated
    /**
     * The selection listener reads this flag and clears it, so only one event is skipped; that
     * event still updates previousPath and currentPath.
     */
    private static boolean skipIndexChange = false;  // Make true to skip next tree node selection action

    /**
     * Set from currentPath at the start of every selection event, before currentPath moves to the
     * new selection.
     */
    public static TreePath previousPath = null; // previous and current selected tree paths
    private static TreePath currentPath = null;

    private JPanel settingsControlPanel = null;
    private SettingsContentPanel settingsContentPanel = null;
    private HelpPane settingsHelpGlassPanel = null;
    private JTree tree = null;
    private RoundedHeadingContainer treeContainer = null;

    /**
     * The help pane must be built before the content panel, because buildSettingsContentPanel
     * hands it over and would otherwise pass null; the three add calls then place the pieces into
     * containers inherited from GenericScreenTemplate.
     */
    public SettingsPanel(Icon rosterIcon, String rosterTitle) {
        super(rosterIcon, rosterTitle, Unit.get(16));
        buildSettingsGlassHelpPanel();
        buildSettingsControlPanel();
        buildSettingsContentPanel();
        controlPanel.add(settingsControlPanel, BorderLayout.CENTER);
        contentPanel.add(settingsContentPanel, BorderLayout.CENTER);
        contentStackPanel.add(settingsHelpGlassPanel, "top");
    }

    private void buildSettingsGlassHelpPanel() {
        settingsHelpGlassPanel = new HelpPane();
    }

    private void buildSettingsControlPanel() {
        settingsControlPanel = new JPanel(new GridBagLayout());
        settingsControlPanel.setOpaque(false);
        settingsControlPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER));
        // The root node has type 1, and createTreeNodes hangs every branch and leaf off it before
        // the JTree is created from it.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(new SettingsTreeNode(1, JeylaStudio.getResourceBundle().getString("settings.tree.top")));
        createTreeNodes(top);
        tree = new JTree(top);
        tree.setOpaque(false);
        tree.setScrollsOnExpand(true);
        // A single click expands or collapses a branch, instead of the default double click.
        tree.setToggleClickCount(1);
        tree.setShowsRootHandles(true);
        tree.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        // Row height is the tight bounds height of a sample string in the tree font plus the list
        // padding above and below; for example, text 12.6 pixels high with padding 4 gives
        // (int)(12.6 + 8) = 20.
        TextLayout layout = new TextLayout("Dummy String", tree.getFont(), context);
        tree.setRowHeight((int) (layout.getBounds().getHeight() + Config.GENERIC_LIST_VERT_PADDING * 2));
        // Single selection means getLastSelectedPathComponent in the listener always refers to the
        // one chosen node.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new SettingsTreeCellRenderer());
        tree.addTreeSelectionListener(new SettingsTreeSelectionListener());
        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        tree.setBorder(empty);
        // Before any selection the current path is the row-0 path, which is the root, so the first
        // selection event records the root as previousPath.
        currentPath = tree.getPathForRow(0);
        JScrollPane treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        treeScrollPane.setViewportBorder(empty);
        // One listener instance serves both the mouse and the mouse-motion events, so a drag on
        // the tree can scroll it.
        DragScrollListener dragScrollListener = new DragScrollListener(tree);
        tree.addMouseListener(dragScrollListener);
        tree.addMouseMotionListener(dragScrollListener);
        treeContainer = new RoundedHeadingContainer(treeScrollPane, JeylaStudio.getResourceBundle().getString("settings.label.controlTitle"));
        treeContainer.setPreferredSize(new Dimension(Config.GENERIC_CONTROL_PANEL_WIDTH, Unit.get(50)));
        // The container sits in the single column with full weight and fill in both directions, so
        // it stretches to fill the panel; the south anchor only matters when it ends up smaller
        // than its cell.
        GBLHelper helper = new GBLHelper(CONTROL_DISPLAY_COLUMNS);
        helper.advanceRow();
        helper.setCellWeightxWeightyBoth100();
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        settingsControlPanel.add(treeContainer, helper);
  }

    /**
     * installKeyboardBtn runs before the content panel exists; the content panel receives the help
     * pane built earlier by the constructor.
     */
    private void buildSettingsContentPanel() {
        installKeyboardBtn();
        settingsContentPanel = new SettingsContentPanel(settingsHelpGlassPanel);
    }

    /**
     * Node types are the integers passed to the content panel on selection, and branches appear in
     * the order they are added here, not in type order. The branch and leaf variables are reused
     * once each node has been added. Feature flags decide whether the updates leaf, the account
     * branch and the subscriptions branch appear; with subscriptions on but email reminders off,
     * the subscriptions branch is added with no leaves.
     */
    private void createTreeNodes(DefaultMutableTreeNode top) {
        // about branch
        DefaultMutableTreeNode branch = new DefaultMutableTreeNode(new SettingsTreeNode(25, JeylaStudio.getResourceBundle().getString("settings.tree.branch.about")));
        top.add(branch);
        // MessageFormat inserts the localized application name into the leaf's label pattern.
        DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(new SettingsTreeNode(26, MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.tree.leaf.about.app"), JeylaStudio.getResourceBundle().getString("studiojey.applicationName"))));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(32, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.about.rateUs")));
        branch.add(leaf);
        if (Config.FEAT_FLG_UPDATE) {
            leaf = new DefaultMutableTreeNode(new SettingsTreeNode(27, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.about.updates")));
            branch.add(leaf);
        }
        if (Config.FEAT_FLG_SUBSCRIPTIONS) {
            branch = new DefaultMutableTreeNode(new SettingsTreeNode(30, JeylaStudio.getResourceBundle().getString("settings.tree.branch.account")));
            top.add(branch);
            leaf = new DefaultMutableTreeNode(new SettingsTreeNode(31, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.account.accountDetails")));
            branch.add(leaf);
        }
        branch = new DefaultMutableTreeNode(new SettingsTreeNode(5, JeylaStudio.getResourceBundle().getString("settings.tree.branch.applicationSettings")));
        top.add(branch);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(9, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.applicationSettings.cashDrawer")));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(7, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.applicationSettings.logging")));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(8, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.applicationSettings.sidePanelPosition")));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(6, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.applicationSettings.training")));
        branch.add(leaf);
        branch = new DefaultMutableTreeNode(new SettingsTreeNode(19, JeylaStudio.getResourceBundle().getString("settings.tree.branch.backup")));
        top.add(branch);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(21, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.backup.backup")));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(20, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.backup.settings")));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(22, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.backup.restore")));
        branch.add(leaf);
        branch = new DefaultMutableTreeNode(new SettingsTreeNode(2, JeylaStudio.getResourceBundle().getString("settings.tree.branch.businessSettings")));
        top.add(branch);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(3, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.business.details")));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(4, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.businessClosedDates")));
        branch.add(leaf);
        // screen settings branch
        branch = new DefaultMutableTreeNode(new SettingsTreeNode(10, JeylaStudio.getResourceBundle().getString("settings.tree.branch.screenSettings")));
        top.add(branch);
        // Each screen-settings label is a pattern filled with that screen's localized name.
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(11, MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.tree.leaf.screenSettings.appointment"), JeylaStudio.getResourceBundle().getString("studiojey.screen.appointment"))));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(12, MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.tree.leaf.screenSettings.client"), JeylaStudio.getResourceBundle().getString("studiojey.screen.client"))));
        branch.add(leaf);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(13, MessageFormat.format(JeylaStudio.getResourceBundle().getString("settings.tree.leaf.screenSettings.sale"), JeylaStudio.getResourceBundle().getString("studiojey.screen.sale"))));
        branch.add(leaf);
        branch = new DefaultMutableTreeNode(new SettingsTreeNode(23, JeylaStudio.getResourceBundle().getString("settings.tree.branch.security")));
        top.add(branch);
        leaf = new DefaultMutableTreeNode(new SettingsTreeNode(24, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.security.screenAccess")));
        branch.add(leaf);
        if (Config.FEAT_FLG_SUBSCRIPTIONS) {
            branch = new DefaultMutableTreeNode(new SettingsTreeNode(28, JeylaStudio.getResourceBundle().getString("settings.tree.branch.subscriptions")));
            top.add(branch);
            if (Config.FEAT_FLG_EMAIL_REMINDERS) {
                leaf = new DefaultMutableTreeNode(new SettingsTreeNode(29, JeylaStudio.getResourceBundle().getString("settings.tree.leaf.subscriptions.appointmentReminders")));
                branch.add(leaf);
            }
        }
    }

    /**
     * Forwards the module-load request to the content panel and returns its answer unchanged.
     */
    public boolean requestNewModuleLoad(short screenId) {
        return settingsContentPanel.requestNewModuleLoad(screenId);
    }

    public static void setSkipIndexChange(boolean value) {
        skipIndexChange = value;
    }

    public static TreePath getCurrentPath() {
        return currentPath;
    }

    /**
     * This overload replaces currentPath and leaves the skip flag untouched.
     */
    public static void setSkipIndexChange(TreePath currPath) {
        currentPath = currPath;
    }

    /**
     * Static, so the PIN state is shared by all settings panels and lasts after cleanUp.
     */
    public static boolean getPinAuthenticated() {
        return pinAuthenticated;
    }

    public static void setPinAuthenticated(boolean pinAuthenticated) {
        SettingsPanel.pinAuthenticated = pinAuthenticated;
    }

    public static boolean getAccountCredentialsAuthenticated() {
        return accountCredentialsAuthenticated;
    }

    public static void setAccountCredentialsAuthenticated(boolean accountCredentialsAuthenticated) {
        SettingsPanel.accountCredentialsAuthenticated = accountCredentialsAuthenticated;
    }

    public JTree getTree() {
        return tree;
    }

    public SettingsContentPanel getSettingsContentPanel() {
        return settingsContentPanel;
    }

    /**
     * Turns each tree selection into a request to the content panel, unless the one-shot skip flag
     * is set.
     */
    private class SettingsTreeSelectionListener implements TreeSelectionListener {

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            // The paths shift on every event, including skipped events and events with no selected
            // node, so previousPath always holds the path that was current before this event.
            previousPath = currentPath;
            currentPath = tree.getSelectionPath();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            // The node is null when the selection is cleared; in that case nothing loads.
            if (node != null) {
                if (skipIndexChange) {
                    skipIndexChange = false;
                } else {
                    SettingsTreeNode treeNode = (SettingsTreeNode) node.getUserObject();
                    // If the content panel refuses the switch, the current screen stays as it was
                    // and nothing is set up, but currentPath already points at the new selection.
                    if (settingsContentPanel.requestNewPanelLoad(treeNode.getNodeType(), tree)) {
                        SettingsContentPanel.setCurrentScreen(treeNode.getNodeType());
                        settingsContentPanel.setupNextScreen();
                    }
                }
            }
        }
    }

    /**
     * Cleanup runs top-down: the help pane first, then the content panel beneath it, then the tree
     * host, and last the template.
     */
    @Override
    public void cleanUp() {
        // clean up glass panel
        settingsHelpGlassPanel.cleanUp();
        // clean up layers beneath
        settingsContentPanel.cleanUp();              
        // clean up host
        treeContainer.removeAll();
        // The control panel is emptied before the template's own cleanup runs.
        settingsControlPanel.removeAll();
        super.cleanUp();
    }
}
