/*
 * Builds a rounded white panel that lists refund invoices for one year in a sortable table,
 * filtered by a search field. When a row is picked, it loads that invoice's items into an items
 * table model and heading that are supplied from outside. Both the year combo and
 * refreashPanelContent go through populateInvoiceTable, which hands the search model, the year and
 * the filter field to a new worker. Each edit in the filter field builds a new case-insensitive
 * regex row filter on the sorter that wraps the search model. setInvoiceItemTableModel and
 * setInvoiceItemHeader must be called before a refresh, a row selection or a year change, because
 * those paths use both objects directly.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.db.sale.GetInvoiceYearsComboSw;
import com.js.jeylastudio.db.sale.GetRefundInvoiceDataSw;
import com.js.jeylastudio.db.sale.GetRefundInvoiceItemsSw;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererDateTime;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererPrice;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.JsTableUtils;
import com.js.jeylastudio.util.graphics.TableHeaderAlignmentRenderer;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * This class builds a rounded panel with a table to display a list of recent
 * refund sales (invoices). When you click on a refund sale (invoice) a second
 * table pops up listing all refund sale (invoice) items with additional
 * information. The sales record date range in the search panel can be adjusted
 * using a combo box.
 */
public class SaleRefundInvoicePanel extends JPanel {

    /**
     * The arc width and height given to both fillRoundRect and drawRoundRect in paintComponent, so
     * the filled background and the outline share the same corners.
     */
    private final int BORDER_ARC = Unit.get(16); // rounded corner arc.
    /**
     * Used as the outer cell inset for each row added in buildInvoicePanel, which keeps the
     * children clear of the painted rounded edge.
     */
    private final int BORDER_PADDING = Unit.get(10); // Inside border padding.

    /**
     * This value and FILTER_TERM_MAX are the two size arguments passed to the FormText constructor
     * for the filter field.
     */
    private static final int FILTER_TERM_PREF = 30;
    private static final int FILTER_TERM_MAX = 60;

    private FormFieldPanel headingPanel = null; // heading panel.
    private FormFieldPanel filterValuePanel = null; // filter and options panel.
    private FormFieldPanel invoiceYearPanel = null; // invoices per year panel.

    private Divider1Label headingLine = null; // horizontal line for heading.
    private FormHeader headingLabel = null; // heading: REFUND INVOICES.
    private FormHeader invoiceItemsHeadingLabel = null; // heading: INVOICE
                                                        // ITEMS.

    // The table listing all invoices.
    private JTable invoiceTable = null;

    private FormStrongLabel invoiceYearLabel = null;
    private FormLabel filterTermLabel = null;
    private FormText filterTermText = null; // filter search term input.
    private FormButton filterClearBtn = null; // filter clear button.
    private FormComboBox invoiceYearCombo = null; // invoice years combo.

    private JScrollPane invoiceTableScrollPane = null; // scroll pane.

    /**
     * Wraps searchModel and holds the current regex row filter, so view row numbers can differ
     * from model row numbers and must be converted before reading the model.
     */
    private TableRowSorter<SaleRefundInvoiceSrchTableModel> sorter = null; // row
                                                                           // sorter
                                                                           // for
                                                                           // table.

    private SaleRefundInvoiceSrchTableModel searchModel = null; // search table
                                                                // model.
    private SaleRefundInvoiceItemsTableModel invoiceItemsTableModel = null;

    private FormHelpButton helpBtn = null; // help button.
    /**
     * Supplied by the constructor and shown only by the help button listener.
     */
    private HelpPane helpGlassPanel = null; // help glass pane.

    // Name given to the help button.
    private static final String REFUND_INVOICE_HELP_BTN = "refundInvoiceHelpBtn";

    /**
     * Constructor
     */
    public SaleRefundInvoicePanel(HelpPane helpGlassPanel) {
        // GridBagLayout is needed for the GBLHelper-driven adds at the end of buildInvoicePanel.
        // Being non-opaque keeps super.paintComponent from filling a square background over the
        // rounded one painted in paintComponent.
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        this.helpGlassPanel = helpGlassPanel;
        buildInvoicePanel();
    }

    /**
     * Builds the search panel.
     */
    private void buildInvoicePanel() {

        // Build the heading panel.
        headingLabel = new FormHeader(JeylaStudio.getResourceBundle().getString("sale.heading.refundInvoices"));
        headingLine = new Divider1Label();
        this.helpBtn = new FormHelpButton();
        this.helpBtn.setName(REFUND_INVOICE_HELP_BTN);
        this.helpBtn.addActionListener(new HelpButtonActionListener());
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(2), Unit.get(0), Unit.get(0), Unit.get(0)));
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(helpBtn, BorderLayout.EAST);

        // Build the year combo panel.
        invoiceYearLabel = new FormStrongLabel(
                JeylaStudio.getResourceBundle().getString("sale.label.refundInvoice.invoiceYear"));
        invoiceYearCombo = new FormComboBox();
        // The combo's items are loaded later by the years worker started in refreashPanelContent;
        // each selection reloads the invoice table for that year.
        invoiceYearCombo.addItemListener(new invoiceYearComboItemListener());
        invoiceYearPanel = new FormFieldPanel(
                new FlowLayout(FlowLayout.CENTER, Config.GENERIC_FIELD_INPUT_TEXT_GAP, 0));
        invoiceYearPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1f), Unit.get(2), Unit.get(8),
                Unit.get(8), null));
        invoiceYearPanel.add(invoiceYearLabel);
        invoiceYearPanel.add(invoiceYearCombo);

        // Build the filter value panel.
        this.filterClearBtn = new FormButton();
        this.filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        this.filterClearBtn.setIconTextGap(Unit.get(0));
        this.filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        this.filterClearBtn.setRequestFocusEnabled(false);
        this.filterClearBtn.setFocusable(true);
        this.filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Setting the text to null empties the document, which fires removeUpdate and so
        // newFilter. The filter becomes just "(?i)", which matches every row.
        this.filterClearBtn.addActionListener(e -> filterTermText.setText(null));

        this.filterValuePanel = new FormFieldPanel(new BorderLayout());
        this.filterTermLabel = new FormLabel(
                JeylaStudio.getResourceBundle().getString("sale.label.refundInvoice.searchFilter"));
        this.filterTermLabel.setBold();
        this.filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1),
                Config.GENERIC_FIELD_LABELS_GAP));
        this.filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        // Every insert, remove or attribute change re-filters right away, so the table follows
        // each keystroke.
        this.filterTermText.getDocument().addDocumentListener(new DocumentListener() {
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

        // Build transactions table.
        this.searchModel = new SaleRefundInvoiceSrchTableModel();
        this.sorter = new TableRowSorter<>(searchModel);
        // Keeps the chosen sort order when the worker replaces or updates the model's rows.
        this.sorter.setSortsOnUpdates(true);
        // Row striping is done here rather than in each renderer, so the date and price renderers
        // get the same shading.
        invoiceTable = new JTable(searchModel) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                boolean isSelected = isCellSelected(rowIndex, vColIndex);

                // Shade every other row.
                if (rowIndex % 2 == 0 && !isSelected) {
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR); // shade
                } else if (!isSelected) {
                    c.setBackground(Color.WHITE); // non shade
                }
                return c;
            }
        };

        invoiceTable.setShowGrid(true);
        invoiceTable.setGridColor(Color.LIGHT_GRAY);
        invoiceTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        invoiceTable.setFillsViewportHeight(true);

        // On keystroke surrender focus to the cell editor.
        invoiceTable.setSurrendersFocusOnKeystroke(true);
        invoiceTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // With reordering off, each view column position equals its model index, which the
        // renderer, header-alignment and width code below depend on when they use the model's
        // index constants.
        invoiceTable.getTableHeader().setReorderingAllowed(false);

        // Renderers
        invoiceTable.getColumnModel().getColumn(SaleRefundInvoiceSrchTableModel.DATE_INDEX)
                .setCellRenderer(new GenericTableCellRendererDateTime());
        invoiceTable.getColumnModel().getColumn(SaleRefundInvoiceSrchTableModel.TTL_COST_INDEX)
                .setCellRenderer(new GenericTableCellRendererPrice());
        invoiceTable.getColumnModel().getColumn(SaleRefundInvoiceSrchTableModel.TTL_TAX_INDEX)
                .setCellRenderer(new GenericTableCellRendererPrice());
        invoiceTable.getColumnModel().getColumn(SaleRefundInvoiceSrchTableModel.TENDERED_INDEX)
                .setCellRenderer(new GenericTableCellRendererPrice());
        invoiceTable.getColumnModel().getColumn(SaleRefundInvoiceSrchTableModel.CHANGE_INDEX)
                .setCellRenderer(new GenericTableCellRendererPrice());

        // Table font.
        invoiceTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));

        // Row height is set to twice the height of the font.
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
                RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", invoiceTable.getFont(), context);
        // The line height of the table font is doubled and then truncated by the int cast. For
        // example, an ascent of 11.2 plus a descent of 2.8 gives 14, so the row height is 28.
        invoiceTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2));

        // Allow single row selection.
        invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        invoiceTable.setColumnSelectionAllowed(false);
        // Attaching the sorter makes getSelectedRow return view indices, which the selection
        // listener converts back to model rows.
        invoiceTable.setRowSorter(this.sorter);
        invoiceTable.getSelectionModel().addListSelectionListener(new InvoiceTableListSelectionListener());

        // Calculate visible row table height, i.e., 3 row.
        JsTableUtils.setVisibleRowCount(invoiceTable, 3);

        invoiceTableScrollPane = new JScrollPane(invoiceTable);
        invoiceTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
        invoiceTableScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        DragScrollListener dl = new DragScrollListener(invoiceTable);
        invoiceTable.addMouseListener(dl);
        invoiceTable.addMouseMotionListener(dl);

        // There is one entry per displayed column, in model order: TXN and DATE are left-aligned
        // and the four money columns are right-aligned. The loop runs over this array's length, so
        // it must match the six columns the table shows.
        int[] alignments = { SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT,
                SwingConstants.RIGHT, SwingConstants.RIGHT };
        for (int i = 0; i < alignments.length; i++) {
            invoiceTable.getTableHeader().getColumnModel().getColumn(i)
                    .setHeaderRenderer(new TableHeaderAlignmentRenderer(invoiceTable, alignments[i]));
        }

        // Column widths.
        for (int i = 0; i < SaleRefundInvoiceSrchTableModel.INVOICE_OBJECT; i++) {
            TableColumn column = invoiceTable.getColumnModel().getColumn(i);
            // The loop bound INVOICE_OBJECT (6) equals the number of displayed columns, so indices
            // 0 to 5 are covered. These widths are preferred sizes that the table scales when it
            // resizes columns, so only their ratio of 150 to 90 to 30 matters.
            if (i == SaleRefundInvoiceSrchTableModel.TXN_INDEX) {
                column.setPreferredWidth(Unit.get(150));
            } else if (i == SaleRefundInvoiceSrchTableModel.DATE_INDEX) {
                column.setPreferredWidth(Unit.get(90));
            } else {
                column.setPreferredWidth(Unit.get(30));
            }
        }

        // Build panel container.
        GBLHelper helper = new GBLHelper(1);
        // Top, left and right get the border padding so the heading row sits clear of the rounded
        // edge; later rows set their own insets.
        helper.setCellInset(new Insets(this.BORDER_PADDING, this.BORDER_PADDING, Unit.get(0), this.BORDER_PADDING));
        helper.setCellFillHorizontal();
        add(headingPanel, helper);

        helper.advanceRow();
        helper.setCellAnchorLineStart();
        add(invoiceYearPanel, helper);

        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(5), this.BORDER_PADDING, Unit.get(5), this.BORDER_PADDING));
        add(filterValuePanel, helper);

        helper.advanceRow();
        // Only the table row gets fill-both and full weight, so it takes all extra height and
        // width while the rows above keep their preferred height.
        helper.setCellFillBoth();
        helper.setCellWeightxWeightyBoth100();
        helper.setCellInset(new Insets(Unit.get(0), this.BORDER_PADDING, this.BORDER_PADDING, this.BORDER_PADDING));
        add(invoiceTableScrollPane, helper);
    }

    /**
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Drawing goes through a copy so the antialiasing hint and colours do not leak into the
        // Graphics used by super.paintComponent and the children; the copy is released by dispose
        // below.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Background colour.
        g2.setColor(Color.WHITE);
        // The panel is not opaque, so this rounded white fill is the only background, and the
        // corners outside the arc stay transparent.
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), this.BORDER_ARC, this.BORDER_ARC);

        // Border line colour.
        g2.setColor(new Color(209, 209, 209));
        g2.setColor(Color.LIGHT_GRAY);

        // Rounded corner rectangle.
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, this.BORDER_ARC, this.BORDER_ARC);

        g2.dispose();
        // This runs after the custom drawing; because the panel is not opaque, the superclass does
        // not paint over the rounded background.
        super.paintComponent(g);
    }

    /**
     * Filter invoices by enterd term.
     */
    private void newFilter() {
        RowFilter<SaleRefundInvoiceSrchTableModel, Object> rf;

        // If current expression doesn't parse, don't update.
        try {
            // The text is used as a regular expression, not as literal text, and "(?i)" makes it
            // case-insensitive. It is matched against every model column that getColumnCount
            // reports, so "ab" keeps a row whose transaction id contains "AB". Empty text keeps
            // all rows.
            rf = RowFilter.regexFilter("(?i)" + this.filterTermText.getText());
        } catch (PatternSyntaxException e) {
            // A half-typed pattern such as "[" throws here; the previous filter stays in place
            // until the text parses again.
            return;
        }
        sorter.setRowFilter(rf);
    }

    /**
     * Clear table selection.
     */
    public void clearTableSelection() {
        // The selection listener returns on an empty selection, so the items table keeps whatever
        // it last showed.
        this.invoiceTable.clearSelection();
    }

    /**
     * Sets default focus to the filter text box.
     */
    public void setDefaultFocus() {
        filterTermText.requestFocusInWindow();
    }

    /**
     * The model is shared with the items table shown outside this panel; the selection listener,
     * the year listener and refreashPanelContent all fill or clear it.
     */
    public void setInvoiceItemTableModel(SaleRefundInvoiceItemsTableModel invoiceItemsTableModel) {
        this.invoiceItemsTableModel = invoiceItemsTableModel;
    }

    /**
     * The selection listener and the year listener write their item headings into this label.
     */
    public void setInvoiceItemHeader(FormHeader invoiceItemsHeadeingLabel) {
        this.invoiceItemsHeadingLabel = invoiceItemsHeadeingLabel;
    }

    /**
     * Refreshes the content.
     */
    public void refreashPanelContent() {
        // The year combo is reloaded each time, while the table below is loaded for the current
        // calendar year directly rather than from the combo's selection.
        new GetInvoiceYearsComboSw(invoiceYearCombo).execute();
        populateInvoiceTable(LocalDate.now().getYear());
        // Items from an earlier selection no longer match the reloaded list, so they are cleared,
        // and the list is scrolled back to the top.
        invoiceItemsTableModel.clear();
        invoiceTableScrollPane.getVerticalScrollBar().setValue(0);
    }

    /**
     * Populates the invoice table for the year chosen from the invoice years
     * combo box.
     * 
     * @param year the year used as the selection criterion.
     */
    public void populateInvoiceTable(int year) {
        // A new worker is built on each call with the search model, year and filter field; the
        // table's rows come from that worker rather than from this method.
        new GetRefundInvoiceDataSw(searchModel, year, filterTermText).execute();
    }

    /**
     * Invoice table list selection listener.
     */
    private class InvoiceTableListSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Intermediate events during a mouse drag are skipped, so items load once for the
            // final selection.
            if (e.getValueIsAdjusting()) {
                return;
            }
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // The selection becomes empty after clearTableSelection or a data reload; nothing is
            // loaded then.
            if (lsm.isSelectionEmpty()) {
                return;
            }
            // Dispatch a call to retrieve and populate invoice items.
            Invoice selectedInvoice = (Invoice) searchModel.getValueAt(
                    invoiceTable.convertRowIndexToModel(invoiceTable.getSelectedRow()),
                    SaleRefundInvoiceSrchTableModel.INVOICE_OBJECT);
            // The invoice was read by model row from the hidden INVOICE_OBJECT column, because
            // sorting and filtering reorder view rows. Its id fills the {0} slot of the items
            // heading and keys a new items worker.
            invoiceItemsHeadingLabel.setText(MessageFormat.format(
                    JeylaStudio.getResourceBundle().getString("sale.heading.refundInvoiceItems"), selectedInvoice.getId()));
            new GetRefundInvoiceItemsSw(invoiceItemsTableModel, selectedInvoice.getId()).execute();
        }
    }

    /**
     * Invoice per year combo box listener.
     */
    private class invoiceYearComboItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            // A combo change fires DESELECTED for the old item and SELECTED for the new one; only
            // SELECTED is handled, so each change loads once.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // Combo items must be numeric strings, e.g. "2023" becomes 2023; other text would
                // make Integer.valueOf throw NumberFormatException.
                populateInvoiceTable(Integer.valueOf((String) ((JComboBox) evt.getSource()).getSelectedItem()));
                // An empty argument resets the heading so it no longer shows an invoice id from
                // the previous year's list.
                invoiceItemsHeadingLabel.setText(MessageFormat.format(
                        JeylaStudio.getResourceBundle().getString("sale.heading.refundInvoiceItems"), ""));
                invoiceItemsTableModel.clear();
                invoiceTableScrollPane.getVerticalScrollBar().setValue(0);
            }
        }
    }

    /**
     * Help button action listener.
     */
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing sale refund invoice panel help.");

            // Set visible.
            helpGlassPanel.setVisible(true, 195, JeylaStudio.getMainFrame().getFocusOwner());
        }
    }

    /**
     * Clean up.
     */
    public void cleanUp() {
        // Empties each sub-panel and then this panel. buildInvoicePanel runs only from the
        // constructor, so a cleaned-up instance stays empty.
        headingPanel.removeAll();
        invoiceYearPanel.removeAll();
        filterValuePanel.removeAll();
        this.removeAll();
    }
}
