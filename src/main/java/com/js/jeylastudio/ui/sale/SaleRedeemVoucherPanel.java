/*
 * Lets the user pick vouchers from a filterable, sortable search table and move them into a second
 * table of vouchers chosen for redemption, while the running total is pushed to the itemised sale
 * panel. The constructor empties the shared static ID list, builds both tables and the layout,
 * then focuses the filter field. Each keystroke in the filter rebuilds a case-insensitive regex
 * row filter on the search table. The button column of the search table adds a voucher unless its
 * ID is already listed, and the button column of the selected table removes one. Each change
 * updates the total label, the static ID list and the sale panel's voucher amount. Static methods
 * expose and clear the collected IDs, and cleanUp tears down the components.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Voucher;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.JsStringUtil;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererDate;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererPrice;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.JsTableUtils;
import com.js.jeylastudio.util.graphics.TableHeaderAlignmentRenderer;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Redemption choices live in the static vouchersToRedeem list rather than in an instance, so every
 * instance of this panel, and any caller of the static methods, reads and writes the same set of
 * voucher IDs.
 */
public class SaleRedeemVoucherPanel extends JPanel {

    /**
     * Column count passed to the GBLHelper of each of the two table sub-panels.
     */
    private static final int LAYOUT_COLUMNS = 2;
    /**
     * Passed with FILTER_TERM_MAX as the two size arguments of the filter FormText.
     */
    private static final int FILTER_TERM_PREF = 15;
    private static final int FILTER_TERM_MAX = 30;

    //
    // Static list of vouchers selected for redemption
    //
    private static final ArrayList<String> vouchersToRedeem = new ArrayList<>();

    //
    // Component event listeners
    //
    private HelpButtonActionListener helpButtonActionListener = null;

    //
    // UI components
    //
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel searchTablePanel = null;
    private FormFieldPanel selectedTablePanel = null;
    private FormFieldPanel filterValuePanel = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHeader headingLabel = null;
    private FormLabel instr1Label = null;
    private FormLabel filterTermLabel = null;
    private FormLabel selectVouchersTotalText = null;
    private FormStrongLabel searchTableSubHeading = null;
    private FormStrongLabel selectedTableSubHeading = null;
    private FormText filterTermText = null;
    private FormButton filterClearBtn = null;
    /**
     * Rows pass through the sorter, so view row indices can differ from model indices; listeners
     * must convert them before reading the model.
     */
    private JTable voucherSearchTable = null;
    private JScrollPane voucherSearchTableScroll = null;
    private JTable selectedVoucherTable = null;
    private JScrollPane selectedVoucherTableScroll = null;
    private FormHelpButton redeemVoucherHelpBtn = null;
    private FormButton backBtn = null;

    //
    // Table models
    //
    private SaleRedeemVoucherSrchTableModel searchModel = null;
    /**
     * Backs the right-hand table; it supplies getTotalVoucherAmount, which drives the total label
     * and the sale panel amount.
     */
    private SaleRedeemVoucherSelectedTableModel selectedVoucherModel = null;

    //
    /// Table utilities / miscellaneous
    //
    private TableRowSorter<SaleRedeemVoucherSrchTableModel> sorter = null;
    /**
     * Currency formatter for the default locale, used for every value shown in the selected-total
     * label.
     */
    private NumberFormat amountFormat = null;

    //
    // Reference to other panes in application used by this pane
    //
    private SaleItemsPanel itemisedSalePanel = null;
    /**
     * Glass pane that is shown with help content when the help button is pressed.
     */
    private HelpPane helpGlassPanel = null;

    /**
     * Order matters: the static ID list is emptied first so a new panel starts with no
     * carried-over selections, and focus is set only after the build has created the filter field.
     */
    public SaleRedeemVoucherPanel(SaleItemsPanel itemisedSalePanel, HelpPane helpGlassPanel) {
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        setBorder(new RoundedBorder(new Color(180, 180, 180),
                Unit.get(1f),
                Unit.get(1),
                Unit.get(14),
                Unit.get(14),
                null));

        this.itemisedSalePanel = itemisedSalePanel;
        this.helpGlassPanel = helpGlassPanel;

        // Discards any IDs collected by an earlier instance, because the list is shared across all
        // instances.
        vouchersToRedeem.clear();

        buildRedeemVoucherPanel();
        // Must run after buildRedeemVoucherPanel, since filterTermText is still null before that.
        setDefaultWindowFocus();
    }

    private void buildRedeemVoucherPanel() {

        // Created first because the initial total label below formats a zero amount with it.
        amountFormat = NumberFormat.getCurrencyInstance();

        searchTablePanel = new FormFieldPanel(new GridBagLayout());
        searchTablePanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1f),
                Unit.get(10),
                Unit.get(10),
                Unit.get(10),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.redeemableVouchersTable.borderTitle"),
                        JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers")))
        ));

        selectedTablePanel = new FormFieldPanel(new GridBagLayout());
        selectedTablePanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY,
                Unit.get(1f),
                Unit.get(10),
                Unit.get(10),
                Unit.get(10),
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.selectedVouchersTable.borderTitle"),
                        JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))
        ));

        // One row, two columns, so the search and selected panels sit side by side at equal width.
        componentPanel = new FormFieldPanel(new GridLayout(1, 2));
        componentPanel.add(searchTablePanel);
        componentPanel.add(selectedTablePanel);

        headingLabel = new FormHeader(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.heading.redeemVoucher"),
                        JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.vouchers"))
                )
        );

        headingLine = new Divider1Label();

        redeemVoucherHelpBtn = new FormHelpButton();
        redeemVoucherHelpBtn.addActionListener(getHelpButtonActionListener());

        // Create a panel to hold the heading
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(3), Unit.get(0), Unit.get(0), Unit.get(0)));
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(redeemVoucherHelpBtn, BorderLayout.EAST);

        searchTableSubHeading = new FormStrongLabel(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.redeemableVouchersTable.subHeading"),
                        JeylaStudio.getResourceBundle().getString("studiojey.vouchers")
                )
        );

        selectedTableSubHeading = new FormStrongLabel(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.selectedVouchersTable.subHeading"),
                        JeylaStudio.getResourceBundle().getString("studiojey.vouchers")
                )
        );

        instr1Label = new FormLabel(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.instr1"),
                        JeylaStudio.getResourceBundle().getString("studiojey.vouchers")
                )
        );

        // Starts the total at the currency form of zero; later values come from
        // updateSelectedVouchersAmountLabel.
        selectVouchersTotalText = new FormLabel(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.selectedVouchersTotal"),
                        JeylaStudio.getResourceBundle().getString("studiojey.vouchers"),
                        amountFormat.format(0L))
        );

        filterClearBtn = new FormButton();
        filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        filterClearBtn.setIconTextGap(Unit.get(0));
        filterClearBtn.setMargin(new Insets(
                Unit.get(0),
                Unit.get(0),
                Unit.get(0),
                Unit.get(0)));
        // Clicking the clear button does not pull keyboard focus away from the filter field, but
        // the button can still be reached by keyboard traversal.
        filterClearBtn.setRequestFocusEnabled(false);
        filterClearBtn.setFocusable(true);
        filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Emptying the field fires the document listener, and newFilter then builds the pattern
        // "(?i)" alone, which matches every row, so the full list returns.
        filterClearBtn.addActionListener((ActionEvent ae) -> {
            filterTermText.setText(null);
        });

        //
        // Panel for Filter label and Text field Term
        //
        filterValuePanel = new FormFieldPanel(new BorderLayout());

        filterTermLabel = new FormLabel(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.searchFilter"),
                        JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.voucher"))
                )
        );

        filterTermLabel.setBorder(
                BorderFactory.createEmptyBorder(
                        Unit.get(1),
                        Unit.get(1),
                        Unit.get(1),
                        Config.GENERIC_FIELD_LABELS_GAP));

        filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        // Every insert, removal or attribute change re-runs newFilter, so the table filters live
        // as the user types.
        filterTermText.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                newFilter();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                newFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                newFilter();
            }
        });

        filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
        filterValuePanel.add(filterTermText, BorderLayout.CENTER);
        filterValuePanel.add(filterClearBtn, BorderLayout.EAST);

        searchModel = new SaleRedeemVoucherSrchTableModel();
        // The sorter wraps the search model and is the object that newFilter later gives its row
        // filter.
        sorter = new TableRowSorter<>(searchModel);
        // Re-sorts whenever the model reports changes, for example after refreshTable reloads the
        // data.
        sorter.setSortsOnUpdates(true);

        // Zebra stripes are chosen by view row index, so the alternation stays regular after
        // sorting or filtering hides rows.
        voucherSearchTable = new JTable(searchModel) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                if (rowIndex % 2 == 0) {
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                } else {
                    c.setBackground(Color.WHITE);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                }
                return c;
            }
        };

        voucherSearchTable.setShowGrid(false);
        voucherSearchTable.setFillsViewportHeight(true);
        voucherSearchTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        voucherSearchTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        voucherSearchTable.getTableHeader().setReorderingAllowed(false);
        voucherSearchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // From here on, view rows may be reordered or filtered, which is why
        // VoucherSelectActionListener converts the selected row to a model index.
        voucherSearchTable.setRowSorter(sorter);
        // Column 2 holds the price and column 1 the date; the select listener separately reads the
        // Voucher object from model column 4.
        voucherSearchTable.getColumnModel().getColumn(2).setCellRenderer(new GenericTableCellRendererPrice());
        voucherSearchTable.getColumnModel().getColumn(1).setCellRenderer(new GenericTableCellRendererDate());

        // Find the height of some text to set the table row height with
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        // The sample text only serves to measure the ascent and descent of the table font.
        TextLayout layout = new TextLayout("Test String", voucherSearchTable.getFont(), context);
        // Row height is twice the text height; for example an ascent of 12 and a descent of 3 give
        // rows of 30 pixels. The selected table reuses this layout for the same height.
        voucherSearchTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2.0f));
        // Keeps the table out of focus traversal so typing stays in the filter field.
        voucherSearchTable.setFocusable(false);

        // Set the height to show three rows
        JsTableUtils.setVisibleRowCount(voucherSearchTable, 3);

        voucherSearchTableScroll = new JScrollPane(voucherSearchTable);
        voucherSearchTableScroll.setBorder(BorderFactory.createEtchedBorder());
        voucherSearchTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        // One listener instance is registered for both mouse and mouse-motion events on the table.
        DragScrollListener searchDragListener = new DragScrollListener(voucherSearchTable);
        voucherSearchTable.addMouseListener(searchDragListener);
        voucherSearchTable.addMouseMotionListener(searchDragListener);

        // Button column for selecting a voucher
        new SaleRedeemVoucherSelectBtnColumn(voucherSearchTable, new VoucherSelectActionListener(), 3);

        // Set up table header alignments
        int[] alignments = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.CENTER};
        // Header alignments by column: left, left, right for the price, and centre for the button
        // column.
        for (int i = 0; i < alignments.length; i++) {
            voucherSearchTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(voucherSearchTable, alignments[i]));
        }

        // Fixed column sizes
        for (int i = 0; i < 4; i++) {
            // Preferred widths are relative weights: column 0 gets 130 units, the button column 3
            // gets 5, and the others get 20 each.
            TableColumn column = voucherSearchTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth(Unit.get(130));
                    break;
                case 3:
                    column.setPreferredWidth(Unit.get(5));
                    break;
                default:
                    column.setPreferredWidth(Unit.get(20));
            }
        }

        //
        // Setup the selected vouchers table (selected for redemption)
        //
        selectedVoucherModel = new SaleRedeemVoucherSelectedTableModel();
        // No row sorter is attached here, so view and model rows match and convertRowIndexToModel
        // returns its argument unchanged.
        selectedVoucherTable = new JTable(selectedVoucherModel) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                if (rowIndex % 2 == 0) {
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                } else {
                    c.setBackground(Color.WHITE);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                }
                return c;
            }
        };

        selectedVoucherTable.setShowGrid(false);
        selectedVoucherTable.setFillsViewportHeight(true);
        selectedVoucherTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        selectedVoucherTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        selectedVoucherTable.getTableHeader().setReorderingAllowed(false);
        selectedVoucherTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectedVoucherTable.getColumnModel().getColumn(2).setCellRenderer(new GenericTableCellRendererPrice());
        selectedVoucherTable.getColumnModel().getColumn(1).setCellRenderer(new GenericTableCellRendererDate());
        // Same doubled text height as the search table, so rows in both tables line up.
        selectedVoucherTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2.0f));
        selectedVoucherTable.setFocusable(false);

        // Set the height to show three rows
        JsTableUtils.setVisibleRowCount(selectedVoucherTable, 3);

        selectedVoucherTableScroll = new JScrollPane(selectedVoucherTable);
        selectedVoucherTableScroll.setBorder(BorderFactory.createEtchedBorder());
        selectedVoucherTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        DragScrollListener selectedDragListener = new DragScrollListener(selectedVoucherTable);
        selectedVoucherTable.addMouseListener(selectedDragListener);
        selectedVoucherTable.addMouseMotionListener(selectedDragListener);

        // Button column for removing a selected voucher
        new SaleRedeemVoucherRemoveBtnColumn(selectedVoucherTable, new VoucherRemoveActionListener(), 3);

        // Set up table header alignments
        int[] alignments2 = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.CENTER};
        for (int i = 0; i < alignments2.length; i++) {
            selectedVoucherTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(voucherSearchTable, alignments[i]));
        }

        // Fixed column sizes
        for (int i = 0; i < 4; i++) {
            TableColumn selectedColumn = selectedVoucherTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    selectedColumn.setPreferredWidth(Unit.get(130));
                    break;
                case 3:
                    selectedColumn.setPreferredWidth(Unit.get(5));
                    break;
                default:
                    selectedColumn.setPreferredWidth(Unit.get(20));
            }
        }

        //
        // Back button to return to the parent module
        //
        backBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.redeemVoucher.back"));
        // Leaves this panel by asking the main frame to load another module.
        backBtn.addActionListener(new BackBtnListener());

        //
        // Add the search table
        //
        GBLHelper helper = new GBLHelper(LAYOUT_COLUMNS);
        // Search panel rows: 1 sub-heading, 2 filter field with its label and clear button, 3 the
        // scrolling table.
        helper.advanceRow(); //1
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(0)));
        helper.setCellFillNone();
        helper.setCellWidthCountReset();
        helper.setCellWeightxThisColumn100();
        searchTablePanel.add(searchTableSubHeading, helper);
        helper.advanceRow(); //2
        helper.setCellFillHorizontal();
        searchTablePanel.add(filterValuePanel, helper);
        helper.advanceRow(); //3
        helper.setCellFillBoth();
        // Gives the table row all extra vertical space, so the table grows while the heading and
        // filter keep their height.
        helper.setCellWeightyThisRow100();
        helper.setCellWidthRemainder();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Adds internal vertical padding of four row heights to the table cell, so it stays tall
        // even when the panel is tight.
        helper.setCellIpady(voucherSearchTable.getRowHeight() * 4);
        // The scroll pane starts from the table's own preferred size, which the visible-row-count
        // call above has set.
        voucherSearchTableScroll.setPreferredSize(voucherSearchTable.getPreferredSize());
        searchTablePanel.add(voucherSearchTableScroll, helper);

        //
        // Add the selected vouchers table
        //
        GBLHelper helper2 = new GBLHelper(LAYOUT_COLUMNS);
        // Selected panel rows mirror the search panel, except that row 2 holds the running total
        // label instead of a filter.
        helper2.advanceRow(); //1
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(0)));
        helper2.setCellFillNone();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxThisColumn100();
        selectedTablePanel.add(selectedTableSubHeading, helper2);
        helper2.advanceRow(); //2
        helper2.setCellFillHorizontal();
        // A larger top inset for the total label so it sits lower, in place of the filter field
        // row on the left.
        helper2.setCellInset(new Insets(Unit.get(12), Unit.get(0), Unit.get(5), Unit.get(0)));
        selectedTablePanel.add(selectVouchersTotalText, helper2);
        helper2.advanceRow(); //3
        helper2.setCellFillBoth();
        helper2.setCellWeightyThisRow100();
        helper2.setCellWidthRemainder();
        helper2.setCellAnchorLineStart();
        helper2.setCellIpady(selectedVoucherTable.getRowHeight() * 4);
        selectedVoucherTableScroll.setPreferredSize(voucherSearchTable.getPreferredSize());
        selectedTablePanel.add(selectedVoucherTableScroll, helper2);

        //
        // Add to main component panel
        //
        GBLHelper helper3 = new GBLHelper(1);
        // Outer layout has one column: heading, instruction, the two table panels, and the back
        // button.
        helper3.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(15)));
        helper3.setCellWidthRemainder();
        helper3.setCellFillHorizontal();
        add(headingPanel, helper3);
        helper3.setCellInset(new Insets(Unit.get(5), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper3.advanceRow(); // 2
        add(instr1Label, helper3);
        helper3.advanceRow(); // 3
        helper3.setCellInset(new Insets(Unit.get(10), Unit.get(5), Unit.get(0), Unit.get(5)));
        helper3.setCellFillBoth();
        helper3.setCellWidthCountReset();
        // Only the table panels get weight in both directions, so they absorb all resizing of this
        // panel.
        helper3.setCellWeightxWeightyBoth100();
        add(componentPanel, helper3);
        helper3.advanceRow();
        helper3.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(5), Unit.get(15)));
        helper3.setCellWidthCountReset();
        // The back button sits at the trailing end of its row, with no fill and no weight, at its
        // natural size.
        helper3.setCellAnchorLineEnd();
        helper3.setCellFillNone();
        helper3.setCellWeightxWeightyNone();
        add(backBtn, helper3);
    }

    /**
     * Prefixing "(?i)" makes matching case-insensitive, and regexFilter tests each column as a
     * substring match, so typing "ab" keeps a row containing "xABy". Text is read as a regex, so
     * special characters count as pattern syntax.
     */
    private void newFilter() {
        RowFilter<SaleRedeemVoucherSrchTableModel, Object> rf;
        try {
            rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
        } catch (PatternSyntaxException e) {
            // An incomplete pattern such as "[" throws here; returning leaves the previous filter
            // in force until the text parses again.
            return;
        }
        sorter.setRowFilter(rf);
    }

    /**
     * Rebuilds the total label from the resource pattern; callers pass the selected model's
     * current total after each add or remove.
     */
    private void updateSelectedVouchersAmountLabel(BigDecimal amount) {
        selectVouchersTotalText.setText(
                MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.label.redeemVoucher.selectedVouchersTotal"),
                        JeylaStudio.getResourceBundle().getString("studiojey.vouchers"),
                        amountFormat.format(amount)
                )
        );
    }

    //
    // Clears all vouchers selected for redemption and resets the total
    //
    public void clearVoucherSelections() {
        // Clears the shared IDs, the selected table rows and the total label together so the three
        // stay consistent.
        vouchersToRedeem.clear();
        selectedVoucherModel.clear();
        updateSelectedVouchersAmountLabel(BigDecimal.ZERO);
    }

    //
    // Returns the number of vouchers selected for redemption
    //
    public static int getSelectedVoucherCount() {
        // Size of the shared static ID list, so it counts selections made through any instance.
        return vouchersToRedeem.size();
    }

    //
    // Returns the array of selected voucher IDs for redemption
    //
    public static synchronized Object[] getRedeemVoucherIds() {
        // Returns a new array of the String IDs, so later changes to the list do not show in it.
        return vouchersToRedeem.toArray();
    }

    public static synchronized void clearSelectedVoucherIds() {
        // Empties only the static ID list; the selected table and the total label keep their
        // contents.
        vouchersToRedeem.clear();
    }

    //
    /// Clear any text in the search table
    //
    public void clearSearchTextField() {
        // A null text empties the field, which fires the document listener and resets the row
        // filter to match all rows.
        filterTermText.setText(null);
    }

    //
    /// Clear the selection for the voucher search table
    //
    public void clearTableSelection() {
        // Clears only the row selection; the filter and the selected vouchers are left as they
        // are.
        voucherSearchTable.getSelectionModel().clearSelection();
    }

    //
    /// Refresh the search table's content
    //
    public void refreshTableContent() {
        // Refresh the content of the table panel
        searchModel.refreshTable();
    }

    //
    // Give the initial focus to the filter field
    //
    public final void setDefaultWindowFocus() {
        // Called after each add and remove as well, so the user can keep typing in the filter
        // without clicking back into it.
        filterTermText.requestFocusInWindow();
    }

    /**
     *
     * @return the HelpButtonActionListener
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        // Lazily initialise if null
        if (helpButtonActionListener == null) {
            // Created once and then reused, so cleanUp removes the same instance that was added to
            // the help button.
            helpButtonActionListener = new HelpButtonActionListener();
        }

        return helpButtonActionListener;
    }

    // *************************************************
    // LISTENERS
    // *************************************************
    // HelpButtonActionListener class start
    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the help glass pane, passing the fixed value 198 and the frame's current focus
            // owner.
            JeylaStudio.getLogger().info("Showing sale redeem voucher panel help.");
            helpGlassPanel.setVisible(true, 198,
                    JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    // VoucherSelectActionListener class start
    private class VoucherSelectActionListener extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Voucher selected in Redeem Voucher.");
            JTable table = (JTable) e.getSource();

            // The source is the search table; its selected view row is converted to a model row
            // because the sorter may have reordered or hidden rows, and model column 4 yields the
            // Voucher itself.
            Voucher selectedVoucher = (Voucher) searchModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4);

            // Check not already selected
            if (vouchersToRedeem.contains(selectedVoucher.getId())) {
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                // Show the already selected message
                List<String> btns = new ArrayList<>();
                // One OK button for the notice dialog that reports the voucher is already
                // selected.
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                // The main glass pane is shaded before this dialog is shown and hidden again once
                // setVisible returns.
                FormDialog dialog = new FormDialog(
                        JeylaStudio.getResourceBundle().getString("sale.message.redeemVoucher.select.alreadySelected.frame"),
                        MessageFormat.format(
                                JeylaStudio.getResourceBundle().getString("sale.message.redeemVoucher.select.alreadySelected"),
                                JeylaStudio.getResourceBundle().getString("studiojey.voucher")
                        ),
                        ImageLoader.getIcon("infoIcon.svg"),
                        btns,
                        true,
                        false
                );
                // Shows the notice; the voucher is not added again, so each ID appears in the list
                // at most once through this path.
                dialog.setVisible(true);
                ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            } else {
                // Add to the selected for redemption list
                selectedVoucherModel.addNewRow(selectedVoucher);
                updateSelectedVouchersAmountLabel(selectedVoucherModel.getTotalVoucherAmount());
                // Records the ID that the duplicate check above and the static getters rely on.
                vouchersToRedeem.add(selectedVoucher.getId());

                // Update voucher amount total
                itemisedSalePanel.updateVoucherAmount(selectedVoucherModel.getTotalVoucherAmount());
            }
            // Returns focus to the filter field after either branch.
            setDefaultWindowFocus();
        }
    }

    // VoucherRemoveActionListener class start
    private class VoucherRemoveActionListener extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Voucher removed in Redeem Voucher.");
            JTable table = (JTable) e.getSource();

            // The Voucher is read before its row is removed, since after removal the same index
            // would point at a different row or none.
            Voucher selectedVoucher = (Voucher) selectedVoucherModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4);

            selectedVoucherModel.removeRow(table.convertRowIndexToModel(table.getSelectedRow()));
            // The total is read after removal, so it no longer includes the removed voucher.
            updateSelectedVouchersAmountLabel(selectedVoucherModel.getTotalVoucherAmount());
            // Removes the first list entry equal to this ID, keeping the list in step with the
            // table rows.
            vouchersToRedeem.remove(selectedVoucher.getId());

            // Update voucher amount total
            itemisedSalePanel.updateVoucherAmount(selectedVoucherModel.getTotalVoucherAmount());
            // Puts focus back in the filter field after a removal.
            setDefaultWindowFocus();
        }
    }

    // BackBtnListener class start
    private class BackBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Asks the main frame to load the module identified by the fixed value 50.
            JeylaStudio.getMainFrame().loadModule((short) 50);
        }
    }

    /**
     * Strips children from each container and the panel itself, detaches the help listener through
     * the lazy getter, and clears the search model; the static ID list is left unchanged.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        // Works because getHelpButtonActionListener returns the cached instance that was
        // registered during the build.
        redeemVoucherHelpBtn.removeActionListener(getHelpButtonActionListener());
        searchModel.clear();

        filterValuePanel.removeAll();

        searchTablePanel.removeAll();
        selectedTablePanel.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
