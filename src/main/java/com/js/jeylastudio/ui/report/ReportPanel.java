/*
 * Builds the reports screen. On the left is a control panel with a scrollable, single-selection
 * tree of report categories and reports, and on the right is a content panel that shows the screen
 * for the chosen node. The constructor builds the help pane, then the tree panel, then the content
 * panel, which is handed that help pane. Choosing a node passes its ReportTreeNode's node type to
 * ReportContentPanel.setCurrentScreen and then calls setupNextScreen, and the three show methods
 * make the same pair of calls with fixed numbers. The current and previous selection paths live in
 * static fields, so they are shared by every instance and outlive a single panel.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.GenericScreenTemplate;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedHeadingContainer;
import com.js.jeylastudio.util.JsStringUtil;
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

/**
 * The report main gui panel.
 */
public class ReportPanel extends GenericScreenTemplate {

    /**
     * The number of columns in the control panel.
     */
    private static final int CONTROL_DISPLAY_COLUMNS = 1;
    /**
     * The additional width for the control panel.
     */
    private static final int CONTROL_PANEL_EXTRA_WIDTH_NO_SALE = 55;
    /**
     * The default width of the control panel.
     */
    private static int CONTROL_PANEL_WIDTH =
            Config.GENERIC_CONTROL_PANEL_WIDTH + Unit.get(CONTROL_PANEL_EXTRA_WIDTH_NO_SALE);
    /**
     * The space between the control panel and default edges.
     */
    private final int CONTROL_PANEL_BORDER = Unit.get(13);
    /**
     * The last tree selection path.
     */
    public static TreePath previousPath = null;
    /**
     * The current tree selection path.
     */
    private static TreePath currentPath = null;
    /**
     * The main control panel.
     */
    private JPanel reportControlPanel = null;
    /**
     * The panel containing the content panel.
     */
    private ReportContentPanel reportContentPanel = null;
    /**
     * The help panel.
     */
    private HelpPane reportHelpGlassPanel = null;
    /**
     * The report JTree.
     */
    private JTree tree = null;
    /**
     * The tree container.
     */
    private RoundedHeadingContainer treeContainer = null;

    /**
     * Creates the report main gui panel.
     *
     * @param rosterIcon The roster icon.
     * @param rosterTitle The roster title
     */
    public ReportPanel(Icon rosterIcon, String rosterTitle) {
        // Must run first, because controlPanel, contentPanel and contentStackPanel used below are
        // inherited from GenericScreenTemplate rather than declared here.
        super(rosterIcon, rosterTitle);
        // The width is static but recomputed on every construction, so it reflects what
        // Config.GENERIC_CONTROL_PANEL_WIDTH and Unit.get return now, not only what they returned
        // when the class loaded.
        CONTROL_PANEL_WIDTH =
                Config.GENERIC_CONTROL_PANEL_WIDTH + Unit.get(CONTROL_PANEL_EXTRA_WIDTH_NO_SALE);

        // The help pane has to exist before buildReportContentPanel runs, since that method passes
        // it to ReportContentPanel; reversing the order would hand over null.
        buildReportGlassHelpPanel();
        // Besides laying out the tree, this resets the shared currentPath to the root row.
        buildReportControlPanel();
        buildReportContentPanel();

        controlPanel.add(reportControlPanel, BorderLayout.CENTER);
        contentPanel.add(reportContentPanel, BorderLayout.CENTER);
        // The help pane goes into the template's stack panel under the "top" constraint, whose
        // effect depends on the layout the template gives that panel.
        contentStackPanel.add(reportHelpGlassPanel, "top");
    }

    /**
     * Builds the help panel.
     */
    private void buildReportGlassHelpPanel() {
        reportHelpGlassPanel = new HelpPane();
    }

    /**
     * Builds the center control panel.
     */
    private void buildReportControlPanel() {
        // A single-column grid bag holds only the tree container; the panel is transparent so the
        // template's background shows through.
        reportControlPanel = new JPanel(new GridBagLayout());
        reportControlPanel.setOpaque(false);
        // Adds a horizontal margin of CONTROL_PANEL_BORDER on the left and right only, with
        // nothing at the top or bottom.
        reportControlPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0),
                CONTROL_PANEL_BORDER, Unit.get(0), CONTROL_PANEL_BORDER));

        // The root uses 0 for both numeric arguments, the same third argument as every category
        // node, while report nodes use 1, 2 or 3 there.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new ReportTreeNode(0,
                JeylaStudio.getResourceBundle().getString("report.tree.root"), 0));

        // The hierarchy is filled in before the JTree wraps it, so the tree's model is built over
        // the complete structure and no node-insertion events need to be fired afterwards.
        createTreeNodes(root);
        tree = new JTree(root);
        tree.setOpaque(false);
        tree.setScrollsOnExpand(true);
        // A single click expands or collapses a category instead of the default double click.
        tree.setToggleClickCount(1);
        // Gives the top-level categories their own expand handles even though they hang directly
        // off the root.
        tree.setShowsRootHandles(true);
        tree.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));

        // A null transform with default hints lets text be measured off-screen, without a Graphics
        // object from a displayed component.
        FontRenderContext context =
                new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
                    RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        // Only the height of the sample text's bounds in the tree font is used; the words
        // themselves do not matter.
        TextLayout layout = new TextLayout("Dummy String", tree.getFont(), context);

        // Row height is the glyph bounds height plus the list padding above and below, truncated
        // to int. For example, a height of 11.6 with padding 4 gives 11.6 + 8 = 19.6, so rows are
        // 19 pixels tall.
        tree.setRowHeight((int) (layout.getBounds().getHeight() +
                (Config.GENERIC_LIST_VERT_PADDING * 2)));

        // With single selection, getSelectionPath and getLastSelectedPathComponent in the listener
        // always refer to the same single node.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new ReportTreeCellRenderer());
        // Every selection change, whether by click or by code through getTree, goes through this
        // listener and switches the content screen.
        tree.addTreeSelectionListener(new ReportTreeSelectionListener());

        Border empty = new EmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0));
        tree.setBorder(empty);
        // Nothing is selected yet, so the current path is set to the root path at row 0. Because
        // the field is static, this overwrites any path left by an earlier panel, while
        // previousPath is left unchanged.
        currentPath = tree.getPathForRow(0);

        JScrollPane treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setBorder(new LineBorder(Config.GENERIC_LIST_BORDER_COLOUR, Unit.get(1)));
        treeScrollPane.setViewportBorder(empty);
        // The same listener is registered for both mouse and mouse-motion events, so it receives
        // presses as well as drags on the tree.
        DragScrollListener dl = new DragScrollListener(tree);
        tree.addMouseListener(dl);
        tree.addMouseMotionListener(dl);

        treeContainer = new RoundedHeadingContainer(treeScrollPane,
                JeylaStudio.getResourceBundle().getString("report.label.menuTitle"));
        // The preferred height is only a small starting value; the fill and full weights set below
        // let the grid bag stretch the container over the whole control panel.
        treeContainer.setPreferredSize(new Dimension(CONTROL_PANEL_WIDTH, Unit.get(50)));

        // The constraints give the only cell full weight in both directions, fill in both
        // directions, no inset and a south anchor, so the tree container takes all the space
        // inside the panel's side borders.
        GBLHelper helper = new GBLHelper(CONTROL_DISPLAY_COLUMNS);
        helper.advanceRow();
        helper.setCellWeightxWeightyBoth100();
        helper.setCellFillBoth();
        helper.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        helper.setCellAnchorAlignment(GridBagConstraints.SOUTH);
        reportControlPanel.add(treeContainer, helper);
    }

    /**
     * Builds the center content panel.
     */
    private void buildReportContentPanel() {
        // Setup key board input buttons
        installKeyboardBtn();
        // This takes the help pane created by buildReportGlassHelpPanel, which is why the
        // constructor calls that method first.
        reportContentPanel = new ReportContentPanel(reportHelpGlassPanel);
    }

    /**
     * Creates the tree nodes.
     * 
     * @param root The default mutable tree node.
     */
    private void createTreeNodes(DefaultMutableTreeNode root) {
        // Category nodes use distinct first arguments from 1 to 8 and a third argument of 0. Some
        // labels are MessageFormat patterns filled with shared resource words, such as the
        // capitalised vouchers word for the voucher category.
        DefaultMutableTreeNode appointmentCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(1,
                JeylaStudio.getResourceBundle().getString("report.tree.category.appointments"), 0));
        DefaultMutableTreeNode clientCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(2,
                JeylaStudio.getResourceBundle().getString("report.tree.category.clients"), 0));
        DefaultMutableTreeNode voucherCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(8,
                MessageFormat.format(JeylaStudio.getResourceBundle().
                    getString("report.tree.category.giftVoucher"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))),
                    0));
        DefaultMutableTreeNode receiptCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(3,
                JeylaStudio.getResourceBundle().getString("report.tree.category.receipts"), 0));
        DefaultMutableTreeNode rosterCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(4,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.category.roster"),
                    JeylaStudio.getResourceBundle().getString("studiojey.roster")), 0));
        DefaultMutableTreeNode salesCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(5,
                JeylaStudio.getResourceBundle().getString("report.tree.category.sales"), 0));
        DefaultMutableTreeNode staffCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(6,
                JeylaStudio.getResourceBundle().getString("report.tree.category.staff"), 0));
        DefaultMutableTreeNode stockCategory =
                new DefaultMutableTreeNode(new ReportTreeNode(7,
                JeylaStudio.getResourceBundle().getString("report.tree.category.stock"), 0));

        // The on-screen order follows these add calls, not the category numbers. Vouchers (8)
        // appears third and receipts (3) appears last.
        root.add(appointmentCategory);
        root.add(clientCategory);
        root.add(voucherCategory);
        root.add(rosterCategory);
        root.add(salesCategory);
        root.add(staffCategory);
        root.add(stockCategory);
        root.add(receiptCategory);

        // Each report is a fresh node assigned to the reused report variable and appended under
        // its category, so within a category the display order is the order of these statements.
        // Every report has its own first argument and a third argument of 1, 2 or 3.
        DefaultMutableTreeNode report = new DefaultMutableTreeNode(new ReportTreeNode(72,
                JeylaStudio.getResourceBundle().getString("report.tree.report.allAppointments"), 2));
        appointmentCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(40,
                JeylaStudio.getResourceBundle().getString("report.tree.report.allPendingAppts"), 2));
        appointmentCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(21,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.cancelledAppointments"),
                    JeylaStudio.getResourceBundle().getString("studiojey.cancelled")), 2));
        appointmentCategory.add(report);
        report =
                new DefaultMutableTreeNode(new ReportTreeNode(70,
                JeylaStudio.getResourceBundle().getString("report.tree.report.ApptClientTypes"), 1));
        appointmentCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(38,
                JeylaStudio.getResourceBundle().getString("report.tree.report.pendingApptsByClient"), 2));
        appointmentCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(39,
                JeylaStudio.getResourceBundle().getString("report.tree.report.pendingApptsByService"), 2));
        appointmentCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(20,
                JeylaStudio.getResourceBundle().getString("report.tree.report.pendingApptsByStaff"), 2));
        appointmentCategory.add(report);
        report =
                new DefaultMutableTreeNode(new ReportTreeNode(69,
                JeylaStudio.getResourceBundle().getString("report.tree.report.pendingApptReminders"), 2));
        appointmentCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(44,
                JeylaStudio.getResourceBundle().getString("report.tree.report.clientAgeDemo"), 1));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(22,
                JeylaStudio.getResourceBundle().getString("report.tree.report.clientBirthdays"), 2));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(45,
                JeylaStudio.getResourceBundle().getString("report.tree.report.clientSexDemo"), 1));
        clientCategory.add(report);
        // Colons are stripped from the loyalty points label, so a label such as "Points:" is
        // inserted into the pattern as "Points".
        report = new DefaultMutableTreeNode(new ReportTreeNode(42,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.clientRewardPoints"),
                    JeylaStudio.getResourceBundle().getString("client.label.loyaltyPoints").replace(":", "")), 2));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(50,
                JeylaStudio.getResourceBundle().getString("report.tree.report.searchClientNotes"), 2));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(24,
                JeylaStudio.getResourceBundle().getString("report.tree.report.clientsNotSeen"), 2));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(51,
                JeylaStudio.getResourceBundle().getString("report.tree.report.clientTotalSpend"), 2));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(41,
                JeylaStudio.getResourceBundle().getString("report.tree.report.highValueClients"), 2));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(43,
                JeylaStudio.getResourceBundle().getString("report.tree.report.marketingOptIn"), 2));
        clientCategory.add(report);
        report =
                new DefaultMutableTreeNode(new ReportTreeNode(53,
                JeylaStudio.getResourceBundle().getString("report.tree.report.clientsNew"), 2));
        clientCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(61,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.expiredVouchers"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))), 2));
        voucherCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(62,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.redeemableVouchers"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))), 2));
        voucherCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(63,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.redeemedVouchers"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))), 2));
        voucherCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(64,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.reprintVoucher"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))), 3));
        voucherCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(32,
                JeylaStudio.getResourceBundle().getString("report.tree.report.invoices"), 3));
        receiptCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(33,
                JeylaStudio.getResourceBundle().getString("report.tree.report.refunds"), 3));
        receiptCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(65,
                JeylaStudio.getResourceBundle().getString("report.tree.report.closedDates"), 2));
        rosterCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(71,
                JeylaStudio.getResourceBundle().getString("report.tree.report.jobCard"), 3));
        rosterCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(26,
                JeylaStudio.getResourceBundle().getString("report.tree.report.staffExtraShifts"), 2));
        rosterCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(27,
                JeylaStudio.getResourceBundle().getString("report.tree.report.staffLeave"), 2));
        rosterCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(25,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.staffWeeklyRoster"),
                    JeylaStudio.getResourceBundle().getString("studiojey.roster")), 3));
        rosterCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(37,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.allRefundsItemised"),
                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(36,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.allSalesItemised"),
                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(48,
                JeylaStudio.getResourceBundle().getString("report.tree.report.tillReconciliation"), 3));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(23,
                JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByClient"), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(46,
                JeylaStudio.getResourceBundle().getString("report.tree.report.manualCashDrawerOpen"), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(52,
                JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesMonthOnMonth"), 1));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(58,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.itemisedProductSalesByStaff"),
                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(30,
                JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByProduct"), 1));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(49,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.staffVoucherSales"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(59,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.itemisedServiceSalesByStaff"),
                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(29,
                JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByService"), 1));
        salesCategory.add(report);
        report =
                new DefaultMutableTreeNode(new ReportTreeNode(31,
                JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesByStaff"), 1));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(28,
                JeylaStudio.getResourceBundle().getString("report.tree.report.totalSales"), 3));
        salesCategory.add(report);
        // Two arguments are supplied here, the capitalised voucher word and the itemised word, and
        // the pattern's placeholders decide where each one appears.
        report = new DefaultMutableTreeNode(new ReportTreeNode(60,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.itemisedVoucherSalesByStaff"),
                    JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher")),
                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")), 2));
        salesCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(68,
                JeylaStudio.getResourceBundle().getString("report.tree.report.totalSalesYearOnYear"), 1));
        salesCategory.add(report);
        report =
                new DefaultMutableTreeNode(new ReportTreeNode(47,
                JeylaStudio.getResourceBundle().getString("report.tree.report.popularStaff"), 1));
        staffCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(54,
                MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.tree.report.staffTipsItemised"),
                    JeylaStudio.getResourceBundle().getString("studiojey.itemisedCaps")), 2));
        staffCategory.add(report);
        report =
                new DefaultMutableTreeNode(new ReportTreeNode(55,
                JeylaStudio.getResourceBundle().getString("report.tree.report.staffTipsTotals"), 2));
        staffCategory.add(report);
        report =
                new DefaultMutableTreeNode(new ReportTreeNode(34,
                JeylaStudio.getResourceBundle().getString("report.tree.report.lowLevelStock"), 2));
        stockCategory.add(report);
        report = new DefaultMutableTreeNode(new ReportTreeNode(35,
                JeylaStudio.getResourceBundle().getString("report.tree.report.allStockBySupplier"), 2));
        stockCategory.add(report);
    }

    /**
     * Gets the current selected tree path.
     *
     * @return The current selected tree path.
     */
    public static TreePath getCurrentPath() {
        // Because the field is static, this returns the last path recorded by any ReportPanel, or
        // null if the tree selection was cleared.
        return currentPath;
    }

    /**
     * Sets the current tree path.
     *
     * @param currPath The current tree path.
     */
    public static void setSkipIndexChange(TreePath currPath) {
        // Despite its name, this only replaces the shared currentPath. It changes neither
        // previousPath nor the tree's actual selection, so the next selection event will record
        // this value as the previous path.
        currentPath = currPath;
    }

    /**
     * Exposes the tree itself, so changing its selection from outside fires
     * ReportTreeSelectionListener and switches the screen just as a click would.
     */
    public JTree getTree() {
        return tree;
    }
    
    /**
     * Shows the PDF report panel.
     */
    public void showPdfReportPanel() {
        // No tree node uses 56 as its first argument, and the tree selection is not changed here,
        // so currentPath still points at whichever node was last chosen.
        ReportContentPanel.setCurrentScreen(56);
        reportContentPanel.setupNextScreen();
    }

    /**
     * Shows the pie chart report panel.
     */
    public void showPieChartReportPanel() {
        // Like showPdfReportPanel, this switches the content screen without touching the tree
        // selection or the stored paths.
        ReportContentPanel.setCurrentScreen(66);
        reportContentPanel.setupNextScreen();
    }

    /**
     * Shows the line chart report panel.
     */
    public void showLineChartReportPanel() {
        // The fixed number 67, like 56 and 66, does not appear as a first argument on any tree
        // node.
        ReportContentPanel.setCurrentScreen(67);
        reportContentPanel.setupNextScreen();
    }

    /**
     * The report tree selection listener.
     */
    private class ReportTreeSelectionListener implements TreeSelectionListener {

        /**
         * The listener fires on deselection as well as on selection, so it must cope with an empty
         * selection.
         */
        @Override
        public void valueChanged(TreeSelectionEvent e) {
            // previousPath takes the old current path before that path is replaced, which keeps a
            // one-step history. When the selection is cleared, currentPath becomes null.
            previousPath = currentPath;
            currentPath = tree.getSelectionPath();

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            // The last selected component is null when the selection is cleared; in that case the
            // paths are still updated, but the screen stays as it was.
            if (node != null) {
                // The cast relies on every node built in createTreeNodes holding a ReportTreeNode,
                // which includes the root and category nodes. Selecting a category therefore also
                // switches the screen, using that node's type.
                ReportTreeNode treeNode = (ReportTreeNode) node.getUserObject();

                ReportContentPanel.setCurrentScreen(treeNode.getNodeType());
                reportContentPanel.setupNextScreen();
            }
        }
    }

    @Override
    public void cleanUp() {
        // The child panels are cleaned up first, then the containers are emptied, and the
        // template's own cleanup runs last. The panel should not be shown again after this.
        reportHelpGlassPanel.cleanUp();
        reportContentPanel.cleanUp();

        treeContainer.removeAll();
        reportControlPanel.removeAll();

        super.cleanUp();
    }
}
