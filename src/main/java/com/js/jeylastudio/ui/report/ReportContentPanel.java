package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.GenericIntroductionPanel;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This panel acts solely as a container for all other panels within the reports screen
 * Constants are provided to driver the displaying of the correct screen. These constants
 * represent not only the type of report to be displayed but also categories of reports available
 * 
 */
public class ReportContentPanel extends JPanel {

    //current screen displayed to user
    private static int currentScreen = 0;

    /**
     * Constant for the root panel on system load
     */
    public static final short ROOT_BRANCH = 0;
    /**
     * Provide leaf values for each of the different subject reports available
     */
    public static final int CAT_APPOINTMENTS = 1,
            CAT_CLIENTS = 2,
            CAT_RECEIPTS = 3,
            CAT_ROSTER = 4,
            CAT_SALES = 5,
            CAT_STAFF = 6,
            CAT_STOCK = 7,
            CAT_VOUCHER = 8;
    /**
     * Provide leaf values for each of the different reports available
     */
    public static final int RPT_PENDING_APPTS_BY_STAFF = 20,
            RPT_CANCELLED_APPOINTMENTS = 21,
            RPT_CLIENT_BIRTHDAYS = 22,
            RPT_CLIENT_TOTAL_SALES = 23,
            RPT_CLIENTS_NOT_SEEN = 24,
            RPT_WEEKLY_ROSTER = 25,
            RPT_EXTRA_SHIFT_ROSTER = 26,
            RPT_STAFF_LEAVE = 27,
            RPT_TOTAL_SALES = 28,
            RPT_SERVICE_TOTAL_SALES = 29,
            RPT_PRODUCT_TOTAL_SALES = 30,
            RPT_STAFF_TOTAL_SALES = 31,
            RPT_INVOICES = 32,
            RPT_REFUNDS = 33,
            RPT_LOW_LEVEL_STOCK = 34,
            RPT_STOCK_BY_SUPPLIER = 35,
            RPT_ALL_SALES_ITEMISED = 36,
            RPT_ALL_REFUNDS_ITEMISED = 37,
            RPT_PENDING_APPTS_BY_CLIENT = 38,
            RPT_PENDING_APPTS_BY_SERVICE = 39,
            RPT_ALL_PENDING_APPTS = 40,
            RPT_HIGH_VALUE_CLIENTS = 41,
            RPT_CLIENT_REWARD_POINTS = 42,
            RPT_MARKETING_OPT_IN = 43,
            RPT_CLIENT_AGE_DEMO = 44,
            RPT_CLIENT_SEX_DEMO = 45,
            RPT_MANUAL_CASH_DRAWER_OPEN = 46,
            RPT_POPULAR_STAFF = 47,
            RPT_CASH_REGISTER_RECONCILE = 48,
            RPT_VOUCHER_REDEEMS = 49,
            RPT_SEARCH_CLIENT_NOTES = 50,
            RPT_CLIENT_TOTAL_SPEND = 51,
            RPT_TOTAL_SALES_MONTH_ON_MONTH = 52,
            RPT_NEW_CLIENTS = 53,
            RPT_STAFF_TIPS_ITEMISED = 54,
            RPT_STAFF_TIPS_TOTALS = 55,
            RPT_PDF_DISPLAY = 56,
            RPT_BACK_SCREEN = 57,
            RPT_ITEMISED_PRODUCT_SALES_BY_STAFF = 58,
            RPT_ITEMISED_SERVICE_SALES_BY_STAFF = 59,
            RPT_ITEMISED_VOUCHER_SALES_BY_STAFF = 60,
            RPT_EXPIRED_VOUCHERS = 61,
            RPT_REDEEMABLE_VOUCHERS = 62,
            RPT_REDEEMED_VOUCHERS = 63,
            RPT_VOUCHER_REPRINT = 64,
            RPT_CLOSED_DATES = 65,
            RPT_PIE_CHART_DISPLAY = 66,
            RPT_LINE_CHART_DISPLAY = 67,
            RPT_YEAR_ON_YEAR_SALES = 68,
            RPT_PENDING_APPOINTMENT_REMINDERS = 69,
            RPT_APPOINTMENT_CLIENT_TYPES = 70,
            RPT_JOB_CARD = 71,
            RPT_ALL_APPOINTMENTS = 72;

    
    //general high level screen layout
    public int TOP_LAYOUT_PADDING;

    //introductory screen color and content
    private GenericIntroductionPanel rootPanel = null;

    //report screens
    private PendingAppointmentsByStaffPanel pendingAppointmentsByStaffPanel = null;
    /**
     * Each report panel stays null until its screen is first shown, is then kept for reuse, and is
     * released only through cleanUp. A null field means that screen has never been displayed.
     */
    private PendingAppointmentsByClientPanel pendingAppointmentsByClientPanel = null;
    private PendingAppointmentsByServicePanel pendingAppointmentsByServicePanel = null;
    private AllAppointmentsPanel allAppointmentsPanel = null;
    private AllPendingAppointmentsPanel allPendingAppointmentsPanel = null;
    private CancelledAppointmentsPanel cancelledAppointmentsPanel = null;
    private AppointmentClientTypesPanel appointmentClientTypesPanel = null;
    private ClientBirthdaysPanel clientBirthdaysPanel = null;
    private ClientsNotSeenPanel clientsNotSeenPanel = null;
    private HighValueClientsPanel highValueClientsPanel = null;
    private ClientTotalSpendPanel clientTotalSpendPanel = null;
    private ClientRewardPointsPanel clientRewardPointsPanel = null;
    private MarketingOptInPanel marketingOptInPanel = null;
    private ClientNotesSearchPanel clientNotesSearchPanel = null;
    private NewClientsPanel newClientsPanel = null;
    private RosteredExtraShiftsPanel rosteredExtraShiftsPanel = null;
    private RosteredLeavePanel rosteredLeavePanel = null;
    private TotalSalesByClientPanel totalSalesByClientPanel = null;
    private AllSalesItemisedPanel allSalesItemisedPanel = null;
    private AllRefundsItemisedPanel allRefundsItemisedPanel = null;
    private ManualCashDrawerOpenPanel manualCashDrawerOpenPanel = null;
    private VoucherRedeemsPanel voucherRedeemsPanel = null;
    private LowLevelStockPanel lowLevelStockPanel = null;
    private StockBySupplierPanel stockBySupplierPanel = null;
    private InvoiceReprintPanel invoiceReprintsPanel = null;
    private RefundReprintPanel refundReprintsPanel = null;
    private VoucherReprintPanel voucherReprintsPanel = null;
    private ExpiredVouchersPanel expiredVouchersPanel = null;
    private RedeemableVouchersPanel redeemableVouchersPanel = null;
    private RedeemedVouchersPanel redeemedVouchersPanel = null;
    private StaffTipsItemisedPanel staffTipsItemisedPanel = null;
    private StaffTipsTotalsPanel staffTipsTotalsPanel = null;
    private ProductSalesByStaffPanel productSalesByStaffPanel = null;
    private ServiceSalesByStaffPanel serviceSalesByStaffPanel = null;
    private VoucherSalesByStaffPanel voucherSalesByStaffPanel = null;
    private TotalSalesPanel totalSalesPanel = null;
    private RegisterReconcilePanel registerReconcilePanel = null;
    private WeeklyRosterPanel weeklyRosterPanel = null;
    private JobCardPanel jobCardPanel = null;
    private ClosedDatesPanel closedDatesPanel = null;
    private PieChartDisplayPanel pieChartDisplayPanel = null;
    private SexDemographicPanel sexDemographicPanel = null;
    private AgeDemographicPanel ageDemographicPanel = null;
    private PopularStaffPanel popularStaffPanel = null;
    private StaffTotalSalesPanel staffTotalSalesPanel = null;
    private ProductTotalSalesPanel productTotalSalesPanel = null;
    private ServiceTotalSalesPanel serviceTotalSalesPanel = null;
    private LineChartDisplayPanel lineChartDisplayPanel = null;
    private MonthOnMonthSalesPanel monthOnMonthSalesPanel = null;
    private YearOnYearSalesPanel yearOnYearSalesPanel = null;
    private PendingApptRemindersPanel pendingApptRemindersPanel = null;

    //scroll panels for report screens
    private JScrollPane pendingAppointmentsByStaffPanelScroll = null;
    /**
     * Each scroll pane below is created together with the panel it wraps and stays null until that
     * screen is first shown. The pie and line chart display panels have no scroll pane.
     */
    private JScrollPane pendingAppointmentsByClientPanelScroll = null;
    private JScrollPane pendingAppointmentsByServicePanelScroll = null;
    private JScrollPane allAppointmentsPanelScroll = null;
    private JScrollPane allPendingAppointmentsPanelScroll = null;
    private JScrollPane cancelledAppointmentsPanelScroll = null;
    private JScrollPane appointmentClientTypesPanelScroll = null;
    private JScrollPane clientBirthdaysPanelScroll = null;
    private JScrollPane clientsNotSeenPanelScroll = null;
    private JScrollPane highValueClientsPanelScroll = null;
    private JScrollPane clientTotalSpendPanelScroll = null;
    private JScrollPane clientRewardPointsPanelScroll = null;
    private JScrollPane marketingOptInPanelScroll = null;
    private JScrollPane clientNotesSearchPanelScroll = null;
    private JScrollPane newClientsPanelScroll = null;
    private JScrollPane rosteredExtraShiftsPanelScroll = null;
    private JScrollPane rosteredLeavePanelScroll = null;
    private JScrollPane totalSalesByClientPanelScroll = null;
    private JScrollPane allSalesItemisedPanelScroll = null;
    private JScrollPane allRefundsItemisedPanelScroll = null;
    private JScrollPane manualCashDrawerOpenPanelScroll = null;
    private JScrollPane voucherRedeemsPanelScroll = null;
    private JScrollPane lowLevelStockPanelScroll = null;
    private JScrollPane stockBySupplierPanelScroll = null;
    private JScrollPane invoiceReprintsPanelScroll = null;
    private JScrollPane refundReprintsPanelScroll = null;
    private JScrollPane voucherReprintsPanelScroll = null;
    private JScrollPane expiredVouchersPanelScroll = null;
    private JScrollPane redeemableVouchersPanelScroll = null;
    private JScrollPane redeemedVouchersPanelScroll = null;
    private JScrollPane staffTipsItemisedPanelScroll = null;
    private JScrollPane staffTipsTotalsPanelScroll = null;
    private JScrollPane productSalesByStaffPanelScroll = null;
    private JScrollPane serviceSalesByStaffPanelScroll = null;
    private JScrollPane voucherSalesByStaffPanelScroll = null;
    private JScrollPane totalSalesPanelScroll = null;
    private JScrollPane registerReconcilePanelScroll = null;
    private JScrollPane weeklyRosterPanelScroll = null;
    private JScrollPane jobCardPanelScroll = null;
    private JScrollPane closedDatesPanelScroll = null;
    private JScrollPane sexDemographicPanelScroll = null;
    private JScrollPane ageDemographicPanelScroll = null;
    private JScrollPane popularStaffPanelScroll = null;
    private JScrollPane staffTotalSalesPanelScroll = null;
    private JScrollPane productTotalSalesPanelScroll = null;
    private JScrollPane serviceTotalSalesPanelScroll = null;
    private JScrollPane monthOnMonthSalesPanelScroll = null;
    private JScrollPane yearOnYearSalesPanelScroll = null;
    private JScrollPane pendingApptRemindersPanelScroll = null;

    //screen number to return to if user wants to re do a report
    private int backScreen = -1;

    /**
     * Constructor for reports panel. This panel acts solely as a container of other panels within the
     * reports screen
     * @param settingsHelpGlassPanel Parent HelpPane
     */
    public ReportContentPanel(HelpPane settingsHelpGlassPanel) {
        // The layout must be in place before anything is added, since every screen is added under
        // the BorderLayout.CENTER constraint.
        this.setLayout(new BorderLayout());
        // Not opaque, so the parent's background shows wherever the current screen does not paint.
        // The scroll panes and their viewports are made non-opaque for the same reason.
        this.setOpaque(false);
        // Must run before setupNextScreen, because the root screen adds rootPanel and this is the
        // only place that field is set. With the order swapped, the root case would pass null to
        // add.
        initFields();
        setDoubleBuffered(false);
        // currentScreen is static and shared by every instance. A new instance resets it to the
        // root screen instead of resuming whatever an earlier instance last showed. ROOT_BRANCH is
        // a short and widens to int here.
        setCurrentScreen(ReportContentPanel.ROOT_BRANCH);
        // setupNextScreen is final, so this call from the constructor cannot reach a subclass
        // override that would see uninitialised subclass fields.
        setupNextScreen();
    }

    /**
     * Main method for setting up report content panel
     * Constants are provided to drive the right screen
     * Constructors for report panels will run directly before entering the screen code
     */
    public final void setupNextScreen() {

        //if screen is back screen, return to previous screen
        if (ReportContentPanel.currentScreen == RPT_BACK_SCREEN) {
            // A back request overwrites the shared currentScreen with backScreen, so after this
            // call getCurrentScreen returns the resolved screen and never RPT_BACK_SCREEN.
            // backScreen stays -1 until a case that records it has run. -1 matches no case label,
            // so it falls to the default branch, which only logs and leaves the current children
            // in place.
            ReportContentPanel.currentScreen = backScreen;
        }

        //select screen
        switch (ReportContentPanel.currentScreen) {

            // Every report case runs removeAll, then the screen's setup, then repaint. removeAll
            // must come first. BorderLayout keeps a single CENTER slot, so adding a second
            // component there would leave the earlier one still a child of this panel, though no
            // longer laid out. repaint only asks for a redraw; the layout is done by validate
            // after the switch. Case labels must be distinct, so two screen constants sharing a
            // value would not compile.
            case RPT_CLOSED_DATES:
                removeAll();
                setupClosedDatesScreen();
                repaint();
                break;
            //appointment screens
            case RPT_PENDING_APPTS_BY_STAFF:
                removeAll();
                setupPendingAppointmentsByStaffScreen();
                repaint();
                break;
            case RPT_PENDING_APPTS_BY_CLIENT:
                removeAll();
                setupPendingAppointmentsByClientScreen();
                repaint();
                break;
            case RPT_PENDING_APPTS_BY_SERVICE:
                removeAll();
                setupPendingAppointmentsByServiceScreen();
                repaint();
                break;
            case RPT_PENDING_APPOINTMENT_REMINDERS:
                // Only the cases that assign backScreen can be returned to by a later
                // RPT_BACK_SCREEN request. Screens that do not assign it leave the earlier value
                // alone, so going back after one of them returns to whichever recording screen ran
                // before.
                backScreen = RPT_PENDING_APPOINTMENT_REMINDERS;
                removeAll();
                setupPendingApptRemindersScreen();
                repaint();
                break;
            case RPT_ALL_APPOINTMENTS:
                removeAll();
                setupAllAppointmentsScreen();
                repaint();
                break;
            case RPT_ALL_PENDING_APPTS:
                removeAll();
                setupAllPendingAppointmentsScreen();
                repaint();
                break;
            case RPT_CANCELLED_APPOINTMENTS:
                removeAll();
                setupCancelledAppointmentsScreen();
                repaint();
                break;
            case RPT_APPOINTMENT_CLIENT_TYPES:
                backScreen = RPT_APPOINTMENT_CLIENT_TYPES;
                removeAll();
                setupAppointmentClientTypesScreen();
                repaint();
                break;
            //client screens
            case RPT_CLIENT_BIRTHDAYS:
                removeAll();
                setupClientBirthdaysScreen();
                repaint();
                break;
            case RPT_CLIENTS_NOT_SEEN:
                removeAll();
                setupClientsNotSeenScreen();
                repaint();
                break;
            case RPT_HIGH_VALUE_CLIENTS:
                removeAll();
                setupHighValueClientsScreen();
                repaint();
                break;
            case RPT_CLIENT_AGE_DEMO:
                backScreen = RPT_CLIENT_AGE_DEMO;
                removeAll();
                setupAgeDemographicScreen();
                repaint();
                break;
            case RPT_CLIENT_SEX_DEMO:
                backScreen = RPT_CLIENT_SEX_DEMO;
                removeAll();
                setupSexDemographicScreen();
                repaint();
                break;
            case RPT_CLIENT_TOTAL_SPEND:
                removeAll();
                setupClientTotalSpendScreen();
                repaint();
                break;
            case RPT_CLIENT_REWARD_POINTS:
                removeAll();
                setupClientRewardPointsScreen();
                repaint();
                break;
            case RPT_MARKETING_OPT_IN:
                removeAll();
                setupMarketingOptInScreen();
                repaint();
                break;
            case RPT_NEW_CLIENTS:
                removeAll();
                setupNewClientsScreen();
                repaint();
                break;
            case RPT_SEARCH_CLIENT_NOTES:
                removeAll();
                setupClientNotesSearchScreen();
                repaint();
                break;
            //high level screens
            case ROOT_BRANCH:
                removeAll();
                setupRootScreen();
                repaint();
                break;
            //category nodes leave the current screen unchanged
            case CAT_APPOINTMENTS:
            case CAT_CLIENTS:
            case CAT_RECEIPTS:
            case CAT_ROSTER:
            case CAT_SALES:
            case CAT_STAFF:
            case CAT_STOCK:
            case CAT_VOUCHER:
                // Category nodes skip removeAll, so the report screen already on view stays there.
                // validate below still runs but has nothing new to lay out.
                break;
            //receipt screens
            case RPT_VOUCHER_REPRINT:
                backScreen = RPT_VOUCHER_REPRINT;
                removeAll();
                setupVoucherReprintsScreen();
                repaint();
                break;
            case RPT_EXPIRED_VOUCHERS:
                removeAll();
                setupExpiredVouchersScreen();
                repaint();
                break;
            case RPT_REDEEMABLE_VOUCHERS:
                removeAll();
                setupRedeemableVouchersScreen();
                repaint();
                break;
            case RPT_REDEEMED_VOUCHERS:
                removeAll();
                setupRedeemedVouchersScreen();
                repaint();
                break;
            //chart screens
            case RPT_PIE_CHART_DISPLAY:
                removeAll();
                setupPieChartDisplayScreen();
                repaint();
                break;
            case RPT_LINE_CHART_DISPLAY:
                removeAll();
                setupLineChartDisplayScreen();
                repaint();
                break;
            //staff screens
            case RPT_STAFF_TIPS_ITEMISED:
                removeAll();
                setupStaffTipsItemisedScreen();
                repaint();
                break;
            case RPT_STAFF_TIPS_TOTALS:
                removeAll();
                setupStaffTipsTotalsScreen();
                repaint();
                break;
            case RPT_POPULAR_STAFF:
                backScreen = RPT_POPULAR_STAFF;
                removeAll();
                setupPopularStaffScreen();
                repaint();
                break;
            case RPT_ITEMISED_PRODUCT_SALES_BY_STAFF:
                removeAll();
                setupProductSalesByStaffScreen();
                repaint();
                break;
            case RPT_ITEMISED_SERVICE_SALES_BY_STAFF:
                removeAll();
                setupServiceSalesByStaffScreen();
                repaint();
                break;
            case RPT_ITEMISED_VOUCHER_SALES_BY_STAFF:
                removeAll();
                setupVoucherSalesByStaffScreen();
                repaint();
                break;
            case RPT_STAFF_TOTAL_SALES:
                backScreen = RPT_STAFF_TOTAL_SALES;
                removeAll();
                setupStaffTotalSalesScreen();
                repaint();
                break;
            //roster screens
            case RPT_WEEKLY_ROSTER:
                backScreen = RPT_WEEKLY_ROSTER;
                removeAll();
                setupWeeklyRosterScreen();
                repaint();
                break;
            case RPT_EXTRA_SHIFT_ROSTER:
                removeAll();
                setupRosteredExtraShiftsScreen();
                repaint();
                break;
            case RPT_STAFF_LEAVE:
                removeAll();
                setupRosteredLeaveScreen();
                repaint();
                break;
            case RPT_JOB_CARD:
                backScreen = RPT_JOB_CARD;
                removeAll();
                setupJobCardScreen();
                repaint();
                break;
            //stock screens
            case RPT_LOW_LEVEL_STOCK:
                removeAll();
                setupLowLevelStockScreen();
                repaint();
                break;
            case RPT_STOCK_BY_SUPPLIER:
                removeAll();
                setupStockBySupplierScreen();
                repaint();
                break;
            //invoice screens
            case RPT_INVOICES:
                backScreen = RPT_INVOICES;
                removeAll();
                setupInvoiceReprintsScreen();
                repaint();
                break;
            case RPT_REFUNDS:
                backScreen = RPT_REFUNDS;
                removeAll();
                setupRefundReprintsScreen();
                repaint();
                break;
            case RPT_ALL_SALES_ITEMISED:
                removeAll();
                setupAllSalesItemisedScreen();
                repaint();
                break;
            case RPT_ALL_REFUNDS_ITEMISED:
                removeAll();
                setupAllRefundsItemisedScreen();
                repaint();
                break;
            case RPT_MANUAL_CASH_DRAWER_OPEN:
                removeAll();
                setupManualCashDrawerOpenScreen();
                repaint();
                break;
            case RPT_VOUCHER_REDEEMS:
                removeAll();
                setupVoucherRedeemsScreen();
                repaint();
                break;
            case RPT_CASH_REGISTER_RECONCILE:
                backScreen = RPT_CASH_REGISTER_RECONCILE;
                removeAll();
                setupRegisterReconcileScreen();
                repaint();
                break;
            case RPT_CLIENT_TOTAL_SALES:
                removeAll();
                setupTotalSalesByClientScreen();
                repaint();
                break;
            case RPT_TOTAL_SALES_MONTH_ON_MONTH:
                backScreen = RPT_TOTAL_SALES_MONTH_ON_MONTH;
                removeAll();
                setupMonthOnMonthSalesScreen();
                repaint();
                break;
            case RPT_YEAR_ON_YEAR_SALES:
                backScreen = RPT_YEAR_ON_YEAR_SALES;
                removeAll();
                setupYearOnYearSalesScreen();
                repaint();
                break;
            case RPT_TOTAL_SALES:
                backScreen = RPT_TOTAL_SALES;
                removeAll();
                setupTotalSalesScreen();
                repaint();
                break;
            case RPT_SERVICE_TOTAL_SALES:
                backScreen = RPT_SERVICE_TOTAL_SALES;
                removeAll();
                setupServiceTotalSalesScreen();
                repaint();
                break;
            case RPT_PRODUCT_TOTAL_SALES:
                backScreen = RPT_PRODUCT_TOTAL_SALES;
                removeAll();
                setupProductTotalSalesScreen();
                repaint();
                break;
            default:
                // Any value without a case ends here, including -1 from a back request made before
                // backScreen was set. Nothing is removed or added, so the previous screen stays on
                // view.
                JeylaStudio.getLogger().severe("Invalid report screen switch statement");
        }
        // Runs on every path, including the category and default branches. add and removeAll only
        // mark the container invalid, so without this the newly added screen would get no size
        // until something else triggered a layout.
        validate();
    }

    /**
     * Initialize microfields and immutable objects
     */
    private void initFields() {
        JeylaStudio.getLogger().info("Initialising report screen variables.");

        // Computed once, at construction. The field is public and not final, so any holder of this
        // panel can change it afterwards.
        TOP_LAYOUT_PADDING = Unit.get(22);

        // Each pattern in the resource bundle must use the placeholders filled here. para1 takes
        // {0}, the reports screen title. para3 takes {0} and {1}, the HTML and plain spreadsheet
        // application names. para4 takes {0}, the plain name. para2 is not passed through
        // MessageFormat, so its text is used exactly as stored. In the three formatted patterns a
        // single quote starts a quoted section and must be doubled to appear. A missing key makes
        // getString throw MissingResourceException, which ends the constructor.
        String[] textParagraphs = {MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.introduction.para1"), JeylaStudio.getResourceBundle().getString("studiojey.screen.reports")),
            JeylaStudio.getResourceBundle().getString("report.introduction.para2"),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.introduction.para3"), JeylaStudio.getResourceBundle().getString("studiojey.recommended.spreadsheet.app.html"), JeylaStudio.getResourceBundle().getString("studiojey.recommended.spreadsheet.app")),
            MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.introduction.para4"), JeylaStudio.getResourceBundle().getString("studiojey.recommended.spreadsheet.app"))};
        // rootPanel is the only screen built eagerly. cleanUp relies on this and calls
        // rootPanel.cleanUp without a null check.
        rootPanel = new GenericIntroductionPanel(JeylaStudio.getResourceBundle().getString("studiojey.screen.reports"), textParagraphs);

        // Unlike this container and the scroll panes, the introduction panel is opaque, so the
        // background colour set below is actually painted. Not focusable, so it stays out of
        // keyboard focus traversal.
        rootPanel.setOpaque(true);
        rootPanel.setFocusable(false);

        //set panel background color
        rootPanel.setBackground(Config.GENERIC_BACKGROUND_COLOUR);
    }

    /**
     * Screens displayed on inital load
     */
    private void setupRootScreen() {
        JeylaStudio.getLogger().info("Setting up report root screen");
        // The same rootPanel instance is re-added each time the root screen is selected, so its
        // state carries over between visits.
        add(rootPanel, BorderLayout.CENTER);
    }

    /**
     * Pie chart display screen<br>
     * Cannot set component size. Must set in chartpanel
     */
    private void setupPieChartDisplayScreen() {
        JeylaStudio.getLogger().info("Setting up pie chart display screen");

        //display custom chartpanel within which chart is located
        getReportPieChartDisplayPanel().generateChart();
        // The chart is generated before it is sized. Its size is half of this panel's current
        // width and height: a 1200 x 800 panel gives a 600 x 400 chart panel. Integer division
        // truncates, so a width of 1001 gives 500, and the casts change nothing. removeAll above
        // does not change this panel's own size. If this panel has not been laid out yet, its size
        // is 0 x 0 and so is the chart's.
        getReportPieChartDisplayPanel().setChartPanelSize(this.getWidth() / 2, this.getHeight() / 2);
        add(getReportPieChartDisplayPanel(), BorderLayout.CENTER);

    }

    /**
     * Line chart display screen<br>
     * Cannot set component size. Must set in chartpanel
     */
    private void setupLineChartDisplayScreen() {
        JeylaStudio.getLogger().info("Setting up line chart display screen");

        //display custom chartpanel within which chart is located
        getReportLineChartDisplayPanel().generateChart();
        // Same sizing rule as the pie chart screen: half of this panel's current size, applied
        // after the chart is generated. A 0 x 0 panel gives a 0 x 0 chart.
        getReportLineChartDisplayPanel().setChartPanelSize(this.getWidth() / 2, this.getHeight() / 2);
        add(getReportLineChartDisplayPanel(), BorderLayout.CENTER);

    }

    /**
     * Pending appointments by staff report screen
     */
    private void setupPendingAppointmentsByStaffScreen() {
        JeylaStudio.getLogger().info("Setting up pending appointments by staff report launch screen");

        //display received report passed in from menu s
        getPendingAppointmentsByStaffPanel();
        // The getter's return value is ignored; it is called for its side effect of creating both
        // the panel and its scroll pane on first use. The scroll field is null until then, so this
        // add must stay after the getter call. The same panel and scroll pane are reused on every
        // later visit, so their state carries over. All the other report setup methods follow this
        // pattern.
        add(pendingAppointmentsByStaffPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Pending appointments by client report screen
     */
    private void setupPendingAppointmentsByClientScreen() {
        JeylaStudio.getLogger().info("Setting up pending appointments by client report launch screen");

        //display received report passed in from menu s
        getPendingAppointmentsByClientPanel();
        add(pendingAppointmentsByClientPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Pending appointments by service report screen
     */
    private void setupPendingAppointmentsByServiceScreen() {
        JeylaStudio.getLogger().info("Setting up pending appointments by service report launch screen");

        //display received report passed in from menu s
        getPendingAppointmentsByServicePanel();
        add(pendingAppointmentsByServicePanelScroll, BorderLayout.CENTER);
    }

    /**
     * All appointments report screen
     */
    private void setupAllAppointmentsScreen() {
        JeylaStudio.getLogger().info("Setting up all appointments report launch screen");

        //display received report passed in from menu s
        getAllAppointmentsPanel();
        add(allAppointmentsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * All pending appointments report screen
     */
    private void setupAllPendingAppointmentsScreen() {
        JeylaStudio.getLogger().info("Setting up all pending appointments report launch screen");

        //display received report passed in from menu s
        getAllPendingAppointmentsPanel();
        add(allPendingAppointmentsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Cancelled appointments report screen
     */
    private void setupCancelledAppointmentsScreen() {
        JeylaStudio.getLogger().info("Setting up cancelled appointments report launch screen");

        //display received report passed in from menu s
        getCancelledAppointmentsPanel();
        add(cancelledAppointmentsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Appointment client types report screen
     */
    private void setupAppointmentClientTypesScreen() {
        JeylaStudio.getLogger().info("Setting up appointemnt client types chart launch screen");

        //ensure pie display panel is clear
        getReportPieChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getAppointmentClientTypesPanel();
        // One pie chart display panel is shared by every pie chart screen: client types, sex, age,
        // popular staff, and staff, product and service total sales. It is cleared here so the
        // chart left by the previous screen is dropped. Calling the getter also creates the panel
        // if it does not exist yet.
        add(appointmentClientTypesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Client birthdays report screen
     */
    private void setupClientBirthdaysScreen() {
        JeylaStudio.getLogger().info("Setting up client birthdays report launch screen");

        //display received report passed in from menu s
        getClientBirthdaysPanel();
        add(clientBirthdaysPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Clients not seen report screen
     */
    private void setupClientsNotSeenScreen() {
        JeylaStudio.getLogger().info("Setting up clients not seen report launch screen");

        //display received report passed in from menu s
        getClientsNotSeenPanel();
        add(clientsNotSeenPanelScroll, BorderLayout.CENTER);
    }

    /**
     * High value clients report screens
     */
    private void setupHighValueClientsScreen() {
        JeylaStudio.getLogger().info("Setting up high vlaue clients report launch screen");

        //display received report passed in from menu s
        getHighValueClientsPanel();
        add(highValueClientsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Setup client total spend screen
     */
    private void setupClientTotalSpendScreen() {
        JeylaStudio.getLogger().info("Setting up client total spend report launch screen");

        //display received report passed in from menu s
        getClientTotalSpendPanel();
        add(clientTotalSpendPanelScroll, BorderLayout.CENTER);
    }

    //client screens
    /**
     * Client reward points screen
     */
    private void setupClientRewardPointsScreen() {
        JeylaStudio.getLogger().info("Setting up client reward points report launch screen");

        //display received report passed in from menu s
        getClientRewardPointsPanel();
        add(clientRewardPointsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Client marketing opt in screen
     */
    private void setupMarketingOptInScreen() {
        JeylaStudio.getLogger().info("Setting up marketing opt in report launch screen");

        //display received report passed in from menu s
        getMarketingOptInPanel();
        add(marketingOptInPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Client notes search screen
     */
    private void setupClientNotesSearchScreen() {
        JeylaStudio.getLogger().info("Setting up client notes search report launch screen");

        //display received report passed in from menu s
        getClientNotesSearchPanel();
        add(clientNotesSearchPanelScroll, BorderLayout.CENTER);
    }

    /**
     * New clients screen
     */
    private void setupNewClientsScreen() {
        JeylaStudio.getLogger().info("Setting up new clients report launch screen");

        //display received report passed in from menu s
        getNewClientsPanel();
        add(newClientsPanelScroll, BorderLayout.CENTER);
    }

    /*
     * Expired vouchers screen
     */
    private void setupExpiredVouchersScreen() {
        JeylaStudio.getLogger().info("Setting up expired vouchers report launch screen");

        //display received report passed in from menu s
        getExpiredVouchersPanel();
        add(expiredVouchersPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Redeemable vouchers screen
     */
    private void setupRedeemableVouchersScreen() {
        JeylaStudio.getLogger().info("Setting up redeemable vouchers report launch screen");

        //display received report passed in from menu s
        getRedeemableVouchersPanel();
        add(redeemableVouchersPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Redeemed vouchers screen
     */
    private void setupRedeemedVouchersScreen() {
        JeylaStudio.getLogger().info("Setting up redeemed vouchers report launch screen");

        //display received report passed in from menu s
        getRedeemedVouchersPanel();
        add(redeemedVouchersPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Staff tip itemised screen
     */
    private void setupStaffTipsItemisedScreen() {
        JeylaStudio.getLogger().info("Setting up staff tips itemised report launch screen");

        //display received report passed in from menu s
        getStaffTipsItemisedPanel();
        add(staffTipsItemisedPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Staff tip totals screen
     */
    private void setupStaffTipsTotalsScreen() {
        JeylaStudio.getLogger().info("Setting up staff tips totals report launch screen");

        //display received report passed in from menu s
        getStaffTipsTotalsPanel();
        add(staffTipsTotalsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Rostered extra shifts screen
     */
    private void setupRosteredExtraShiftsScreen() {
        JeylaStudio.getLogger().info("Setting up rostered extra shifts report launch screen");

        //display received report passed in from menu s
        getRosteredExtraShiftsPanel();
        add(rosteredExtraShiftsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Rostered leave screen
     */
    private void setupRosteredLeaveScreen() {
        JeylaStudio.getLogger().info("Setting up rostered leave report launch screen");

        //display received report passed in from menu s
        getRosteredLeavePanel();
        add(rosteredLeavePanelScroll, BorderLayout.CENTER);
    }

    //sales screens
    /**
     * Setup total sales by client screen
     */
    private void setupTotalSalesByClientScreen() {
        JeylaStudio.getLogger().info("Setting up total sales by client report launch screen");

        //display received report passed in from menu s
        getTotalSalesByClientPanel();
        add(totalSalesByClientPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Setup all sales itemised screen
     */
    private void setupAllSalesItemisedScreen() {
        JeylaStudio.getLogger().info("Setting up all sales itemised report launch screen");

        //display received report passed in from menu s
        getAllSalesItemisedPanel();
        add(allSalesItemisedPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Setup all refunds screen
     */
    private void setupAllRefundsItemisedScreen() {
        JeylaStudio.getLogger().info("Setting up all refunds itemised report launch screen");

        //display received report passed in from menu
        getAllRefundsItemisedPanel();
        add(allRefundsItemisedPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Setup manual cash drawer open screen
     */
    private void setupManualCashDrawerOpenScreen() {
        JeylaStudio.getLogger().info("Setting up manual cash drawer open report launch screen");

        //display received report passed in from menu s
        getManualCashDrawerOpenPanel();
        add(manualCashDrawerOpenPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Voucher redeems screen
     */
    private void setupVoucherRedeemsScreen() {
        JeylaStudio.getLogger().info("Setting up voucher redeems report launch screen");

        //display received report passed in from menu s
        getVoucherRedeemsPanel();
        add(voucherRedeemsPanelScroll, BorderLayout.CENTER);
    }

    //stock screens
    /**
     * Low level stock screen
     */
    private void setupLowLevelStockScreen() {
        JeylaStudio.getLogger().info("Setting up low level stock report launch screen");

        //display received report passed in from menu s
        getLowLevelStockPanel();
        add(lowLevelStockPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Stock by supplier screen
     */
    private void setupStockBySupplierScreen() {
        JeylaStudio.getLogger().info("Setting up stock by supplier report launch screen");

        //display received report passed in from menu s
        getStockBySupplierPanel();
        add(stockBySupplierPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Report voucher screen
     */
    private void setupVoucherReprintsScreen() {
        JeylaStudio.getLogger().info("Setting up report voucher screen");
        getVoucherReprintsPanel();
        add(voucherReprintsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Report Sales tax invoice screen
     */
    private void setupInvoiceReprintsScreen() {
        JeylaStudio.getLogger().info("Setting up report sales tax invoice screen");
        getInvoiceReprintsPanel();
        add(invoiceReprintsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Report refund sales tax invoice screen
     */
    private void setupRefundReprintsScreen() {
        JeylaStudio.getLogger().info("Setting up report refund tax invoice screen");
        getRefundReprintsPanel();
        add(refundReprintsPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Itemised product sales by staff screen
     */
    private void setupProductSalesByStaffScreen() {
        JeylaStudio.getLogger().info("Setting up product sales by staff report launch screen");

        //display received report passed in from menu
        getProductSalesByStaffPanel();
        add(productSalesByStaffPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Itemised service sales by staff screen
     */
    private void setupServiceSalesByStaffScreen() {
        JeylaStudio.getLogger().info("Setting up service sales by staff report launch screen");

        //display received report passed in from menu
        getServiceSalesByStaffPanel();
        add(serviceSalesByStaffPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Itemised voucher sales by staff screen
     */
    private void setupVoucherSalesByStaffScreen() {
        JeylaStudio.getLogger().info("Setting up voucher sales by staff report launch screen");

        //display received report
        getVoucherSalesByStaffPanel();
        add(voucherSalesByStaffPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Total sales screen
     */
    private void setupTotalSalesScreen() {
        JeylaStudio.getLogger().info("Setting up total sales report launch screen");

        //display received report passed in from menu s
        getTotalSalesPanel();
        add(totalSalesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Cash register reconcile screen
     */
    private void setupRegisterReconcileScreen() {
        JeylaStudio.getLogger().info("Setting up cash register reconciliation report launch screen");

        //display received report passed in from menu s
        getRegisterReconcilePanel();
        add(registerReconcilePanelScroll, BorderLayout.CENTER);
    }

    //roster screens
    /**
     * Weekly roster screen
     */
    private void setupWeeklyRosterScreen() {
        JeylaStudio.getLogger().info("Setting up staff weekly roster report launch screen");

        //display received report passed in from menu s
        getWeeklyRosterPanel();
        add(weeklyRosterPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Job card screen
     */
    private void setupJobCardScreen() {
        JeylaStudio.getLogger().info("Setting up daily job card report launch screen");

        //display received report passed in from menu s
        getJobCardPanel();
        add(jobCardPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Closed dates screen
     */
    private void setupClosedDatesScreen() {
        JeylaStudio.getLogger().info("Setting up business closed dates report launch screen");

        //display received report passed in from menu s
        getClosedDatesPanel();
        add(closedDatesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Sex demographic screen
     */
    private void setupSexDemographicScreen() {
        JeylaStudio.getLogger().info("Setting up gender demographic chart launch screen");

        //ensure pie display panel is clear
        getReportPieChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getSexDemographicPanel();
        // The shared pie display was cleared above, so a chart from another pie screen does not
        // carry over.
        add(sexDemographicPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Age demographic screen
     */
    private void setupAgeDemographicScreen() {
        JeylaStudio.getLogger().info("Setting up age demographic chart launch screen");

        //ensure pie display panel is clear
        getReportPieChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getAgeDemographicPanel();
        add(ageDemographicPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Popular staff screen
     */
    private void setupPopularStaffScreen() {
        JeylaStudio.getLogger().info("Setting up popular staff chart launch screen");

        //ensure pie display panel is clear
        getReportPieChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getPopularStaffPanel();
        add(popularStaffPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Staff total sales screen
     */
    private void setupStaffTotalSalesScreen() {
        JeylaStudio.getLogger().info("Setting up staff total sales chart launch screen");

        //ensure pie display panel is clear
        getReportPieChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getStaffTotalSalesPanel();
        add(staffTotalSalesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Product total sales screen
     */
    private void setupProductTotalSalesScreen() {
        JeylaStudio.getLogger().info("Setting up product total sales chart launch screen");

        //ensure pie display panel is clear
        getReportPieChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getProductTotalSalesPanel();
        add(productTotalSalesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Service total sales screen
     */
    private void setupServiceTotalSalesScreen() {
        JeylaStudio.getLogger().info("Setting up service total sales chart launch screen");

        //ensure pie display panel is clear
        getReportPieChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getServiceTotalSalesPanel();
        add(serviceTotalSalesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Month on month sales screen
     */
    private void setupMonthOnMonthSalesScreen() {
        JeylaStudio.getLogger().info("Setting up month on month sales chart launch screen");

        //ensure line display panel is clear
        getReportLineChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getMonthOnMonthSalesPanel();
        // Month on month and year on year share one line chart display panel, so it is cleared
        // first for the same reason as the pie chart screens.
        add(monthOnMonthSalesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Year on year sales screen
     */
    private void setupYearOnYearSalesScreen() {
        JeylaStudio.getLogger().info("Setting up year on year sales chart launch screen");

        //ensure line display panel is clear
        getReportLineChartDisplayPanel().clearChart();

        //display received chart passed in from menu s
        getYearOnYearSalesPanel();
        // The line chart display panel was cleared above because month on month uses the same
        // instance.
        add(yearOnYearSalesPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Pending appointment reminders screen
     */
    private void setupPendingApptRemindersScreen() {
        JeylaStudio.getLogger().info("Setting up pending appointment reminders launch screen");

        //display received report passed in from menu s
        getPendingApptRemindersPanel();
        add(pendingApptRemindersPanelScroll, BorderLayout.CENTER);
    }

    /**
     * Modify the current screen which is viewed by client
     * @param currScreen Screen related to leaf passed in from menu panel
     */
    public static void setCurrentScreen(int currScreen) {
        // No range check: any int is stored, and setupNextScreen sends values without a case to
        // its default branch. Because the field and setter are static, the value is shared by
        // every instance and can be set without a reference to a panel. The constructor shows the
        // order to follow: set the screen here, then call setupNextScreen on the instance.
        currentScreen = currScreen;
    }

    /**
     * Returns current screen
     * @return Current screen
     */
    public static int getCurrentScreen() {
        // After a back request has been handled, this is the screen that was returned to, not
        // RPT_BACK_SCREEN.
        return currentScreen;
    }

    /**
     * Lazily create pending appointments by staff report panel
     * @return Pending appointments by staff report panel
     */
    private PendingAppointmentsByStaffPanel getPendingAppointmentsByStaffPanel() {
        // The panel and its scroll pane are created together, only on the first call, and kept for
        // the life of this container. The setup method adds the scroll field, not the panel. So
        // both fields must be assigned in the same block: a panel created elsewhere without its
        // scroll pane would leave the scroll field null at the add.
        if (pendingAppointmentsByStaffPanel == null) {
            pendingAppointmentsByStaffPanel = new PendingAppointmentsByStaffPanel();
            // The panel becomes the scroll pane's viewport view. It is shown inside the scroll
            // pane and is never added to this container directly.
            pendingAppointmentsByStaffPanelScroll = new JScrollPane(pendingAppointmentsByStaffPanel);
            // Borders, opacity, scroll speed and drag scrolling are applied once, when the pane is
            // created, not on each visit.
            setScrollPanelProperties(pendingAppointmentsByStaffPanel, pendingAppointmentsByStaffPanelScroll);
        }
        return pendingAppointmentsByStaffPanel;
    }

    /**
     * Lazily create pending appointments by client report panel
     * @return Pending appointments by client report panel
     */
    private PendingAppointmentsByClientPanel getPendingAppointmentsByClientPanel() {
        if (pendingAppointmentsByClientPanel == null) {
            pendingAppointmentsByClientPanel = new PendingAppointmentsByClientPanel();
            pendingAppointmentsByClientPanelScroll = new JScrollPane(pendingAppointmentsByClientPanel);
            setScrollPanelProperties(pendingAppointmentsByClientPanel, pendingAppointmentsByClientPanelScroll);
        }
        return pendingAppointmentsByClientPanel;
    }

    /**
     * Lazily create pending appointments by service report panel
     * @return Pending appointments by service report panel
     */
    private PendingAppointmentsByServicePanel getPendingAppointmentsByServicePanel() {
        if (pendingAppointmentsByServicePanel == null) {
            pendingAppointmentsByServicePanel = new PendingAppointmentsByServicePanel();
            pendingAppointmentsByServicePanelScroll = new JScrollPane(pendingAppointmentsByServicePanel);
            setScrollPanelProperties(pendingAppointmentsByServicePanel, pendingAppointmentsByServicePanelScroll);
        }
        return pendingAppointmentsByServicePanel;
    }

    /**
     * Lazily create all appointments report panel
     * @return All appointments report panel
     */
    private AllAppointmentsPanel getAllAppointmentsPanel() {
        if (allAppointmentsPanel == null) {
            allAppointmentsPanel = new AllAppointmentsPanel();
            allAppointmentsPanelScroll = new JScrollPane(allAppointmentsPanel);
            setScrollPanelProperties(allAppointmentsPanel, allAppointmentsPanelScroll);
        }
        return allAppointmentsPanel;
    }

    /**
     * Lazily create all pending appointments report panel
     * @return All pending appointments report panel
     */
    private AllPendingAppointmentsPanel getAllPendingAppointmentsPanel() {
        if (allPendingAppointmentsPanel == null) {
            allPendingAppointmentsPanel = new AllPendingAppointmentsPanel();
            allPendingAppointmentsPanelScroll = new JScrollPane(allPendingAppointmentsPanel);
            setScrollPanelProperties(allPendingAppointmentsPanel, allPendingAppointmentsPanelScroll);
        }
        return allPendingAppointmentsPanel;
    }

    /**
     * Lazily create cancelled appointments report panel
     * @return Cancelled appointments report panel
     */
    private CancelledAppointmentsPanel getCancelledAppointmentsPanel() {
        if (cancelledAppointmentsPanel == null) {
            cancelledAppointmentsPanel = new CancelledAppointmentsPanel();
            cancelledAppointmentsPanelScroll = new JScrollPane(cancelledAppointmentsPanel);
            setScrollPanelProperties(cancelledAppointmentsPanel, cancelledAppointmentsPanelScroll);
        }
        return cancelledAppointmentsPanel;
    }

    /**
     * Lazily create appointment client types screen panel
     * @return Appointment client types screen chart panel
     */
    private AppointmentClientTypesPanel getAppointmentClientTypesPanel() {
        if (appointmentClientTypesPanel == null) {
            appointmentClientTypesPanel = new AppointmentClientTypesPanel();
            appointmentClientTypesPanelScroll = new JScrollPane(appointmentClientTypesPanel);
            setScrollPanelProperties(appointmentClientTypesPanel, appointmentClientTypesPanelScroll);
        }
        return appointmentClientTypesPanel;
    }

    /**
     * Lazily create client birthdays report panel
     * @return Client birthdays report panel
     */
    private ClientBirthdaysPanel getClientBirthdaysPanel() {
        if (clientBirthdaysPanel == null) {
            clientBirthdaysPanel = new ClientBirthdaysPanel();
            clientBirthdaysPanelScroll = new JScrollPane(clientBirthdaysPanel);
            setScrollPanelProperties(clientBirthdaysPanel, clientBirthdaysPanelScroll);
        }
        return clientBirthdaysPanel;
    }

    /**
     * Lazily create clients not seen report panel
     * @return Clients not seen report panel
     */
    private ClientsNotSeenPanel getClientsNotSeenPanel() {
        if (clientsNotSeenPanel == null) {
            clientsNotSeenPanel = new ClientsNotSeenPanel();
            clientsNotSeenPanelScroll = new JScrollPane(clientsNotSeenPanel);
            setScrollPanelProperties(clientsNotSeenPanel, clientsNotSeenPanelScroll);
        }
        return clientsNotSeenPanel;
    }

    /**
     * Lazily create high value clients report panel
     * @return High value clients report panel
     */
    private HighValueClientsPanel getHighValueClientsPanel() {
        if (highValueClientsPanel == null) {
            highValueClientsPanel = new HighValueClientsPanel();
            highValueClientsPanelScroll = new JScrollPane(highValueClientsPanel);
            setScrollPanelProperties(highValueClientsPanel, highValueClientsPanelScroll);
        }
        return highValueClientsPanel;
    }

    /**
     * Lazily create client total spend report panel
     * @return Client total spend report panel
     */
    private ClientTotalSpendPanel getClientTotalSpendPanel() {
        if (clientTotalSpendPanel == null) {
            clientTotalSpendPanel = new ClientTotalSpendPanel();
            clientTotalSpendPanelScroll = new JScrollPane(clientTotalSpendPanel);
            setScrollPanelProperties(clientTotalSpendPanel, clientTotalSpendPanelScroll);
        }
        return clientTotalSpendPanel;
    }

    /**
     * Lazily create client reward points report panel
     * @return client Client reward points report panel
     */
    private ClientRewardPointsPanel getClientRewardPointsPanel() {
        if (clientRewardPointsPanel == null) {
            clientRewardPointsPanel = new ClientRewardPointsPanel();
            clientRewardPointsPanelScroll = new JScrollPane(clientRewardPointsPanel);
            setScrollPanelProperties(clientRewardPointsPanel, clientRewardPointsPanelScroll);
        }
        return clientRewardPointsPanel;
    }

    /**
     * Lazily create client marketing opt in report panel
     * @return Client marketing opt in report panel
     */
    private MarketingOptInPanel getMarketingOptInPanel() {
        if (marketingOptInPanel == null) {
            marketingOptInPanel = new MarketingOptInPanel();
            marketingOptInPanelScroll = new JScrollPane(marketingOptInPanel);
            setScrollPanelProperties(marketingOptInPanel, marketingOptInPanelScroll);
        }
        return marketingOptInPanel;
    }

    /**
     * Lazily create client notes report panel
     * @return Generated client notes search panel
     */
    private ClientNotesSearchPanel getClientNotesSearchPanel() {
        if (clientNotesSearchPanel == null) {
            clientNotesSearchPanel = new ClientNotesSearchPanel();
            clientNotesSearchPanelScroll = new JScrollPane(clientNotesSearchPanel);
            setScrollPanelProperties(clientNotesSearchPanel, clientNotesSearchPanelScroll);
        }
        return clientNotesSearchPanel;
    }

    /**
     * Lazily create new clients report panel
     * @return Generated new clients panel
     */
    private NewClientsPanel getNewClientsPanel() {
        if (newClientsPanel == null) {
            newClientsPanel = new NewClientsPanel();
            newClientsPanelScroll = new JScrollPane(newClientsPanel);
            setScrollPanelProperties(newClientsPanel, newClientsPanelScroll);
        }
        return newClientsPanel;
    }

    /**
     * Lazily create expired vouchers report panel
     * @return Generated expired vouchers report panel
     */
    private ExpiredVouchersPanel getExpiredVouchersPanel() {
        if (expiredVouchersPanel == null) {
            expiredVouchersPanel = new ExpiredVouchersPanel();
            expiredVouchersPanelScroll = new JScrollPane(expiredVouchersPanel);
            setScrollPanelProperties(expiredVouchersPanel, expiredVouchersPanelScroll);
        }
        return expiredVouchersPanel;
    }

    /**
     * Lazily create redeemable vouchers report panel
     * @return Generated redeemable vouchers report panel
     */
    private RedeemableVouchersPanel getRedeemableVouchersPanel() {
        if (redeemableVouchersPanel == null) {
            redeemableVouchersPanel = new RedeemableVouchersPanel();
            redeemableVouchersPanelScroll = new JScrollPane(redeemableVouchersPanel);
            setScrollPanelProperties(redeemableVouchersPanel, redeemableVouchersPanelScroll);
        }
        return redeemableVouchersPanel;
    }

    /**
     * Lazily create redeemed vouchers report panel
     * @return Generated redeemed vouchers report panel
     */
    private RedeemedVouchersPanel getRedeemedVouchersPanel() {
        if (redeemedVouchersPanel == null) {
            redeemedVouchersPanel = new RedeemedVouchersPanel();
            redeemedVouchersPanelScroll = new JScrollPane(redeemedVouchersPanel);
            setScrollPanelProperties(redeemedVouchersPanel, redeemedVouchersPanelScroll);
        }
        return redeemedVouchersPanel;
    }

    /**
     * Lazily create staff tip itemised report panel
     * @return Generated staff tip itemised report panel
     */
    private StaffTipsItemisedPanel getStaffTipsItemisedPanel() {
        if (staffTipsItemisedPanel == null) {
            staffTipsItemisedPanel = new StaffTipsItemisedPanel();
            staffTipsItemisedPanelScroll = new JScrollPane(staffTipsItemisedPanel);
            setScrollPanelProperties(staffTipsItemisedPanel, staffTipsItemisedPanelScroll);
        }
        return staffTipsItemisedPanel;
    }

    /**
     * Lazily create staff tip totals report panel
     * @return Generated staff tip totals report panel
     */
    private StaffTipsTotalsPanel getStaffTipsTotalsPanel() {
        if (staffTipsTotalsPanel == null) {
            staffTipsTotalsPanel = new StaffTipsTotalsPanel();
            staffTipsTotalsPanelScroll = new JScrollPane(staffTipsTotalsPanel);
            setScrollPanelProperties(staffTipsTotalsPanel, staffTipsTotalsPanelScroll);
        }
        return staffTipsTotalsPanel;
    }

    /**
     * Lazily create rostered extra shifts report panel
     * @return Generated rostered extra shifts report panel
     */
    private RosteredExtraShiftsPanel getRosteredExtraShiftsPanel() {
        if (rosteredExtraShiftsPanel == null) {
            rosteredExtraShiftsPanel = new RosteredExtraShiftsPanel();
            rosteredExtraShiftsPanelScroll = new JScrollPane(rosteredExtraShiftsPanel);
            setScrollPanelProperties(rosteredExtraShiftsPanel, rosteredExtraShiftsPanelScroll);
        }
        return rosteredExtraShiftsPanel;
    }

    /**
     * Lazily create rostered leave report panel
     * @return Generated rostered leave report panel
     */
    private RosteredLeavePanel getRosteredLeavePanel() {
        if (rosteredLeavePanel == null) {
            rosteredLeavePanel = new RosteredLeavePanel();
            rosteredLeavePanelScroll = new JScrollPane(rosteredLeavePanel);
            setScrollPanelProperties(rosteredLeavePanel, rosteredLeavePanelScroll);
        }
        return rosteredLeavePanel;
    }

    /**
     * Lazily create total sales by client panel
     * @return Generated total sales by client screen
     */
    private TotalSalesByClientPanel getTotalSalesByClientPanel() {
        if (totalSalesByClientPanel == null) {
            totalSalesByClientPanel = new TotalSalesByClientPanel();
            totalSalesByClientPanelScroll = new JScrollPane(totalSalesByClientPanel);
            setScrollPanelProperties(totalSalesByClientPanel, totalSalesByClientPanelScroll);
        }
        return totalSalesByClientPanel;
    }

    /**
     * Lazily create all sales itemised panel
     * @return Generated all sales itemised panel
     */
    private AllSalesItemisedPanel getAllSalesItemisedPanel() {
        if (allSalesItemisedPanel == null) {
            allSalesItemisedPanel = new AllSalesItemisedPanel();
            allSalesItemisedPanelScroll = new JScrollPane(allSalesItemisedPanel);
            setScrollPanelProperties(allSalesItemisedPanel, allSalesItemisedPanelScroll);
        }
        return allSalesItemisedPanel;
    }

    /**
     * Lazily create all refunds itemised panel
     * @return Generated all refunds itemised panel
     */
    private AllRefundsItemisedPanel getAllRefundsItemisedPanel() {
        if (allRefundsItemisedPanel == null) {
            allRefundsItemisedPanel = new AllRefundsItemisedPanel();
            allRefundsItemisedPanelScroll = new JScrollPane(allRefundsItemisedPanel);
            setScrollPanelProperties(allRefundsItemisedPanel, allRefundsItemisedPanelScroll);
        }
        return allRefundsItemisedPanel;
    }

    /**
     * Lazily create manual cash drawer open panel
     * @return Generated manual cash drawer open panel
     */
    private ManualCashDrawerOpenPanel getManualCashDrawerOpenPanel() {
        if (manualCashDrawerOpenPanel == null) {
            manualCashDrawerOpenPanel = new ManualCashDrawerOpenPanel();
            manualCashDrawerOpenPanelScroll = new JScrollPane(manualCashDrawerOpenPanel);
            setScrollPanelProperties(manualCashDrawerOpenPanel, manualCashDrawerOpenPanelScroll);
        }
        return manualCashDrawerOpenPanel;
    }

    /**
     * Lazily create voucher redeems panel
     * @return Generated voucher redeems panel
     */
    private VoucherRedeemsPanel getVoucherRedeemsPanel() {
        if (voucherRedeemsPanel == null) {
            voucherRedeemsPanel = new VoucherRedeemsPanel();
            voucherRedeemsPanelScroll = new JScrollPane(voucherRedeemsPanel);
            setScrollPanelProperties(voucherRedeemsPanel, voucherRedeemsPanelScroll);
        }
        return voucherRedeemsPanel;
    }

    /**
     * Lazily create low level stock report panel
     * @return Generated low level stock report panel
     */
    private LowLevelStockPanel getLowLevelStockPanel() {
        if (lowLevelStockPanel == null) {
            lowLevelStockPanel = new LowLevelStockPanel();
            lowLevelStockPanelScroll = new JScrollPane(lowLevelStockPanel);
            setScrollPanelProperties(lowLevelStockPanel, lowLevelStockPanelScroll);
        }
        return lowLevelStockPanel;
    }

    /**
     * Lazily create stock by supplier report panel
     * @return Generated stock by supplier report panel
     */
    private StockBySupplierPanel getStockBySupplierPanel() {
        if (stockBySupplierPanel == null) {
            stockBySupplierPanel = new StockBySupplierPanel();
            stockBySupplierPanelScroll = new JScrollPane(stockBySupplierPanel);
            setScrollPanelProperties(stockBySupplierPanel, stockBySupplierPanelScroll);
        }
        return stockBySupplierPanel;
    }

    /**
     * Lazily create sales tax invoice reprint report panel
     * @return Generated sales tax invoice reprint report panel
     */
    private InvoiceReprintPanel getInvoiceReprintsPanel() {
        if (invoiceReprintsPanel == null) {
            invoiceReprintsPanel = new InvoiceReprintPanel();
            invoiceReprintsPanelScroll = new JScrollPane(invoiceReprintsPanel);
            setScrollPanelProperties(invoiceReprintsPanel, invoiceReprintsPanelScroll);
        }
        return invoiceReprintsPanel;
    }

    /**
     * Lazily create voucher reprint report panel
     * @return Generated voucher reprint report panel
     */
    private VoucherReprintPanel getVoucherReprintsPanel() {
        if (voucherReprintsPanel == null) {
            voucherReprintsPanel = new VoucherReprintPanel();
            voucherReprintsPanelScroll = new JScrollPane(voucherReprintsPanel);
            setScrollPanelProperties(voucherReprintsPanel, voucherReprintsPanelScroll);
        }
        return voucherReprintsPanel;
    }

    /**
     * Lazily create itemised refund sales tax invoice report panel
     * @return Generated itemised refund sales tax report panel
     */
    private RefundReprintPanel getRefundReprintsPanel() {
        if (refundReprintsPanel == null) {
            refundReprintsPanel = new RefundReprintPanel();
            refundReprintsPanelScroll = new JScrollPane(refundReprintsPanel);
            setScrollPanelProperties(refundReprintsPanel, refundReprintsPanelScroll);
        }
        return refundReprintsPanel;
    }

    /**
     * Lazily create itemised product sales by staff report panel
     * @return Generated itemised product sales by staff report panel
     */
    private ProductSalesByStaffPanel getProductSalesByStaffPanel() {
        if (productSalesByStaffPanel == null) {
            productSalesByStaffPanel = new ProductSalesByStaffPanel();
            productSalesByStaffPanelScroll = new JScrollPane(productSalesByStaffPanel);
            setScrollPanelProperties(productSalesByStaffPanel, productSalesByStaffPanelScroll);
        }
        return productSalesByStaffPanel;
    }

    /**
     * Lazily create itemised service sales by staff report panel
     * @return Generated itemised service sales by staff report panel
     */
    private ServiceSalesByStaffPanel getServiceSalesByStaffPanel() {
        if (serviceSalesByStaffPanel == null) {
            serviceSalesByStaffPanel = new ServiceSalesByStaffPanel();
            serviceSalesByStaffPanelScroll = new JScrollPane(serviceSalesByStaffPanel);
            setScrollPanelProperties(serviceSalesByStaffPanel, serviceSalesByStaffPanelScroll);
        }
        return serviceSalesByStaffPanel;
    }

    /**
     * Lazily create itemised voucher sales by staff report panel
     * @return Generated itemised voucher sales by staff report panel
     */
    private VoucherSalesByStaffPanel getVoucherSalesByStaffPanel() {
        if (voucherSalesByStaffPanel == null) {
            voucherSalesByStaffPanel = new VoucherSalesByStaffPanel();
            voucherSalesByStaffPanelScroll = new JScrollPane(voucherSalesByStaffPanel);
            setScrollPanelProperties(voucherSalesByStaffPanel, voucherSalesByStaffPanelScroll);
        }
        return voucherSalesByStaffPanel;
    }

    /**
     * Lazily create total sales panel
     * @return Generated total sales panel
     */
    private TotalSalesPanel getTotalSalesPanel() {
        if (totalSalesPanel == null) {
            totalSalesPanel = new TotalSalesPanel();
            totalSalesPanelScroll = new JScrollPane(totalSalesPanel);
            setScrollPanelProperties(totalSalesPanel, totalSalesPanelScroll);
        }
        return totalSalesPanel;
    }

    /**
     * Lazily create cash register reconcile panel
     * @return Generated cash register reconcile panel
     */
    private RegisterReconcilePanel getRegisterReconcilePanel() {
        if (registerReconcilePanel == null) {
            registerReconcilePanel = new RegisterReconcilePanel();
            registerReconcilePanelScroll = new JScrollPane(registerReconcilePanel);
            setScrollPanelProperties(registerReconcilePanel, registerReconcilePanelScroll);
        }
        return registerReconcilePanel;
    }

    /**
     * Lazily create staff weekly roster panel
     * @return Generated staff weekly roster panel
     */
    private WeeklyRosterPanel getWeeklyRosterPanel() {
        if (weeklyRosterPanel == null) {
            weeklyRosterPanel = new WeeklyRosterPanel();
            weeklyRosterPanelScroll = new JScrollPane(weeklyRosterPanel);
            setScrollPanelProperties(weeklyRosterPanel, weeklyRosterPanelScroll);
        }
        return weeklyRosterPanel;
    }

    /**
     * Lazily create daily job card panel
     * @return Generated staff daily job card panel
     */
    private JobCardPanel getJobCardPanel() {
        if (jobCardPanel == null) {
            jobCardPanel = new JobCardPanel();
            jobCardPanelScroll = new JScrollPane(jobCardPanel);
            setScrollPanelProperties(jobCardPanel, jobCardPanelScroll);
        }
        return jobCardPanel;
    }

    /**
     * Lazily create business closed dates panel
     * @return Generated business closed dates panel
     */
    private ClosedDatesPanel getClosedDatesPanel() {
        if (closedDatesPanel == null) {
            closedDatesPanel = new ClosedDatesPanel();
            closedDatesPanelScroll = new JScrollPane(closedDatesPanel);
            setScrollPanelProperties(closedDatesPanel, closedDatesPanelScroll);
        }
        return closedDatesPanel;
    }

    /**
     * Lazily generate report generic pie chart display panel
     * @return Generated pie chart display panel
     */
    private PieChartDisplayPanel getReportPieChartDisplayPanel() {
        if (pieChartDisplayPanel == null) {
            // The chart display panels receive this container as their parent. They are added
            // directly, without a scroll pane, so they get no scroll pane properties or drag
            // scrolling. They can be created by a chart input screen that only clears them, before
            // they are ever shown.
            pieChartDisplayPanel = new PieChartDisplayPanel(this);
        }
        return pieChartDisplayPanel;
    }

    /**
     * Lazily generate report generic line chart display panel
     * @return Generated line chart display panel
     */
    private LineChartDisplayPanel getReportLineChartDisplayPanel() {
        if (lineChartDisplayPanel == null) {
            // Built the same way as the pie chart display panel: no scroll pane, with this
            // container as its parent.
            lineChartDisplayPanel = new LineChartDisplayPanel(this);
        }
        return lineChartDisplayPanel;
    }

    /**
     * Lazily create sex demographic panel
     * @return Generated sex demographic panel
     */
    private SexDemographicPanel getSexDemographicPanel() {
        if (sexDemographicPanel == null) {
            sexDemographicPanel = new SexDemographicPanel();
            sexDemographicPanelScroll = new JScrollPane(sexDemographicPanel);
            setScrollPanelProperties(sexDemographicPanel, sexDemographicPanelScroll);
        }
        return sexDemographicPanel;
    }

    /**
     * Lazily create age demographic panel
     * @return Generated age demographic panel
     */
    private AgeDemographicPanel getAgeDemographicPanel() {
        if (ageDemographicPanel == null) {
            ageDemographicPanel = new AgeDemographicPanel();
            ageDemographicPanelScroll = new JScrollPane(ageDemographicPanel);
            setScrollPanelProperties(ageDemographicPanel, ageDemographicPanelScroll);
        }
        return ageDemographicPanel;
    }

    /**
     * Lazily create popular staff panel
     * @return Generated popular staff panel
     */
    private PopularStaffPanel getPopularStaffPanel() {
        if (popularStaffPanel == null) {
            popularStaffPanel = new PopularStaffPanel();
            popularStaffPanelScroll = new JScrollPane(popularStaffPanel);
            setScrollPanelProperties(popularStaffPanel, popularStaffPanelScroll);
        }
        return popularStaffPanel;
    }

    /**
     * Lazily create staff total sales panel
     * @return Generated staff total sales panel
     */
    private StaffTotalSalesPanel getStaffTotalSalesPanel() {
        if (staffTotalSalesPanel == null) {
            staffTotalSalesPanel = new StaffTotalSalesPanel();
            staffTotalSalesPanelScroll = new JScrollPane(staffTotalSalesPanel);
            setScrollPanelProperties(staffTotalSalesPanel, staffTotalSalesPanelScroll);
        }
        return staffTotalSalesPanel;
    }

    /**
     * Lazily create product total sales panel
     * @return Generated product total sales panel
     */
    private ProductTotalSalesPanel getProductTotalSalesPanel() {
        if (productTotalSalesPanel == null) {
            productTotalSalesPanel = new ProductTotalSalesPanel();
            productTotalSalesPanelScroll = new JScrollPane(productTotalSalesPanel);
            setScrollPanelProperties(productTotalSalesPanel, productTotalSalesPanelScroll);
        }
        return productTotalSalesPanel;
    }

    /**
     * Lazily create service total sales panel
     * @return Generated service total sales panel
     */
    private ServiceTotalSalesPanel getServiceTotalSalesPanel() {
        if (serviceTotalSalesPanel == null) {
            serviceTotalSalesPanel = new ServiceTotalSalesPanel();
            serviceTotalSalesPanelScroll = new JScrollPane(serviceTotalSalesPanel);
            setScrollPanelProperties(serviceTotalSalesPanel, serviceTotalSalesPanelScroll);
        }
        return serviceTotalSalesPanel;
    }

    /**
     * Lazily create month on month sales panel
     * @return Generated month on month sales panel
     */
    private MonthOnMonthSalesPanel getMonthOnMonthSalesPanel() {
        if (monthOnMonthSalesPanel == null) {
            monthOnMonthSalesPanel = new MonthOnMonthSalesPanel();
            monthOnMonthSalesPanelScroll = new JScrollPane(monthOnMonthSalesPanel);
            setScrollPanelProperties(monthOnMonthSalesPanel, monthOnMonthSalesPanelScroll);
        }
        return monthOnMonthSalesPanel;
    }

    /**
     * Lazily create year on year sales panel
     * @return Generated year on year sales panel
     */
    private YearOnYearSalesPanel getYearOnYearSalesPanel() {
        if (yearOnYearSalesPanel == null) {
            yearOnYearSalesPanel = new YearOnYearSalesPanel();
            yearOnYearSalesPanelScroll = new JScrollPane(yearOnYearSalesPanel);
            setScrollPanelProperties(yearOnYearSalesPanel, yearOnYearSalesPanelScroll);
        }
        return yearOnYearSalesPanel;
    }

    /**
     * Lazily create pending appointment reminders panel
     * @return Generated pending appointment reminders panel
     */
    private PendingApptRemindersPanel getPendingApptRemindersPanel() {
        if (pendingApptRemindersPanel == null) {
            pendingApptRemindersPanel = new PendingApptRemindersPanel();
            pendingApptRemindersPanelScroll = new JScrollPane(pendingApptRemindersPanel);
            setScrollPanelProperties(pendingApptRemindersPanel, pendingApptRemindersPanelScroll);
        }
        return pendingApptRemindersPanel;
    }

    /**
     * Set JScrollPane properties for each panel.<br>
     * The JScrollPanes are wrapped around different screens in the reports panel
     * @param panel Panel to be wrapped in scroll pane
     * @param scrollPanel Wrapped panel
     */
    private void setScrollPanelProperties(JPanel panel, JScrollPane scrollPanel) {
        // Both the scroll pane and its viewport must be non-opaque for the background behind this
        // container to show through. If only one is set, the other still paints its own default
        // background over it.
        scrollPanel.setOpaque(false);
        scrollPanel.getViewport().setOpaque(false);
        // Zero-width empty borders replace the default borders of both the pane and its viewport,
        // so the screen's content starts at the container's edge.
        scrollPanel.setViewportBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        scrollPanel.setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // The same unit increment is used for both bars. Each arrow or wheel step moves
        // Config.GENERIC_PANEL_SCROLL_SPEED pixels in either direction, since the wrapped panels
        // are plain JPanels that do not supply their own increment.
        scrollPanel.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        scrollPanel.getHorizontalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        //drag scroll functionality
        DragScrollListener dl = new DragScrollListener(panel);
        // One listener object handles both presses and drags, so it is registered as both a mouse
        // listener and a mouse motion listener. It is built with the inner panel but listens on
        // the scroll pane. Each pane gets its own listener, so drag state never crosses between
        // screens.
        scrollPanel.addMouseListener(dl);
        scrollPanel.addMouseMotionListener(dl);

    }

    /*
     * Clean up, container panel for entire reports screen
     */
    public void cleanUp() {
        // Every other panel is cleaned only if its getter ever ran; rootPanel always exists once
        // the constructor has finished.
        rootPanel.cleanUp();
        
        if (pendingAppointmentsByStaffPanel != null) {
            pendingAppointmentsByStaffPanel.cleanUp();
        }
        if (pendingAppointmentsByClientPanel != null) {
            pendingAppointmentsByClientPanel.cleanUp();
        }
        if (pendingAppointmentsByServicePanel != null) {
            pendingAppointmentsByServicePanel.cleanUp();
        }
        if (allAppointmentsPanel != null) {
            allAppointmentsPanel.cleanUp();
        }
        if (allPendingAppointmentsPanel != null) {
            allPendingAppointmentsPanel.cleanUp();
        }
        if (cancelledAppointmentsPanel != null) {
            cancelledAppointmentsPanel.cleanUp();
        }
        if (clientBirthdaysPanel != null) {
            clientBirthdaysPanel.cleanUp();
        }
        if (clientsNotSeenPanel != null) {
            clientsNotSeenPanel.cleanUp();
        }
        if (highValueClientsPanel != null) {
            highValueClientsPanel.cleanUp();
        }
        if (clientTotalSpendPanel != null) {
            clientTotalSpendPanel.cleanUp();
        }
        if (clientRewardPointsPanel != null) {
            clientRewardPointsPanel.cleanUp();
        }
        if (marketingOptInPanel != null) {
            marketingOptInPanel.cleanUp();
        }
        if (clientNotesSearchPanel != null) {
            clientNotesSearchPanel.cleanUp();
        }
        if (newClientsPanel != null) {
            newClientsPanel.cleanUp();
        }
        if (rosteredExtraShiftsPanel != null) {
            rosteredExtraShiftsPanel.cleanUp();
        }
        if (rosteredLeavePanel != null) {
            rosteredLeavePanel.cleanUp();
        }
        if (totalSalesByClientPanel != null) {
            totalSalesByClientPanel.cleanUp();
        }
        if (allSalesItemisedPanel != null) {
            allSalesItemisedPanel.cleanUp();
        }
        if (allRefundsItemisedPanel != null) {
            allRefundsItemisedPanel.cleanUp();
        }
        if (manualCashDrawerOpenPanel != null) {
            manualCashDrawerOpenPanel.cleanUp();
        }
        if (voucherRedeemsPanel != null) {
            voucherRedeemsPanel.cleanUp();
        }
        if (lowLevelStockPanel != null) {
            lowLevelStockPanel.cleanUp();
        }
        if (stockBySupplierPanel != null) {
            stockBySupplierPanel.cleanUp();
        }
        if (invoiceReprintsPanel != null) {
            invoiceReprintsPanel.cleanUp();
        }
        if (refundReprintsPanel != null) {
            refundReprintsPanel.cleanUp();
        }
        if (expiredVouchersPanel != null) {
            expiredVouchersPanel.cleanUp();
        }
        if (redeemableVouchersPanel != null) {
            redeemableVouchersPanel.cleanUp();
        }
        if (redeemedVouchersPanel != null) {
            redeemedVouchersPanel.cleanUp();
        }
        if (staffTipsItemisedPanel != null) {
            staffTipsItemisedPanel.cleanUp();
        }
        if (staffTipsTotalsPanel != null) {
            staffTipsTotalsPanel.cleanUp();
        }
        if (productSalesByStaffPanel != null) {
            productSalesByStaffPanel.cleanUp();
        }
        if (serviceSalesByStaffPanel != null) {
            serviceSalesByStaffPanel.cleanUp();
        }
        if (voucherSalesByStaffPanel != null) {
            voucherSalesByStaffPanel.cleanUp();
        }
        if (totalSalesPanel != null) {
            totalSalesPanel.cleanUp();
        }
        if (registerReconcilePanel != null) {
            registerReconcilePanel.cleanUp();
        }        
        if (weeklyRosterPanel != null) {
            weeklyRosterPanel.cleanUp();
        }
        if (jobCardPanel != null) {
            jobCardPanel.cleanUp();
        }
        if (closedDatesPanel != null) {
            closedDatesPanel.cleanUp();
        }
        // The shared chart display panels are cleaned along with the screens that feed them. They
        // too exist only if a chart screen was ever opened.
        if (pieChartDisplayPanel != null) {
            pieChartDisplayPanel.cleanUp();
        }
        if (lineChartDisplayPanel != null) {
            lineChartDisplayPanel.cleanUp();
        }
        if (sexDemographicPanel != null) {
            sexDemographicPanel.cleanUp();
        }
        if (ageDemographicPanel != null) {
            ageDemographicPanel.cleanUp();
        }
        if (popularStaffPanel != null) {
            popularStaffPanel.cleanUp();
        }   
        if (staffTotalSalesPanel != null) {
            staffTotalSalesPanel.cleanUp();
        }
        if (productTotalSalesPanel != null) {
            productTotalSalesPanel.cleanUp();
        }
        if (serviceTotalSalesPanel != null) {
            serviceTotalSalesPanel.cleanUp();
        }
        if (monthOnMonthSalesPanel!= null) {
            monthOnMonthSalesPanel.cleanUp();
        }
        if (yearOnYearSalesPanel != null) {
            yearOnYearSalesPanel.cleanUp();
        } 
        if (pendingApptRemindersPanel != null) {
            pendingApptRemindersPanel.cleanUp();
        } 
        // Components are removed only after each panel has been cleaned. The panel fields, the
        // scroll fields and the static currentScreen keep their values, so a later setupNextScreen
        // on this instance reuses the existing panel objects instead of creating new ones.
        removeAll();
    }
}
