/*
 * Shows a searchable table of past invoices for one year and reprints a chosen invoice. The
 * constructor builds a header panel and an invoice panel and stacks them in one column. It then
 * starts GetInvoiceYearsComboSw to fill the year combo and GetInvoicesSw to load the current
 * year's invoices into searchModel. Picking a year calls populateInvoiceTable, which empties the
 * model, clears the filter and loads that year. Filter text becomes a case-insensitive regex row
 * filter on the TableRowSorter that wraps searchModel. The open button in column 6 takes the
 * Invoice object held in model column 7 and hands it to GenerateSaleTaxInvoiceReportSw.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Invoice;
import com.js.jeylastudio.db.report.GenerateSaleTaxInvoiceReportSw;
import com.js.jeylastudio.db.report.GetInvoiceYearsComboSw;
import com.js.jeylastudio.db.report.GetInvoicesSw;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormStrongLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.ReflectedLabel;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.ShadowedLabel2;
import com.js.jeylastudio.ui.main.MainGlassPane;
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
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.time.LocalDate;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Search for a past invoice and reprint
 */
public class InvoiceReprintPanel extends DecoratedPanel {
    private int BORDER_ARC = Unit.get(16);         // panel rounded rect attributes
    private int BORDER_PADDING = Unit.get(10);     //   "
    // filter field settings
    private static final int FILTER_TERM_PREF = 30;
    private static final int FILTER_TERM_MAX = 60;

    // header panel
    private FormFieldPanel headerPanel = null;
    // heading panel
    private FormFieldPanel headingPanel = null;
    // invoice panel
    private FormFieldPanel invoiceComponentsPanel = null;
    /**
     * invoicePanel is the outer bordered container; invoiceComponentsPanel sits in its centre and
     * holds the instructions, the year row, the filter row and the table.
     */
    private FormFieldPanel invoicePanel = null;
    // heading
    private FormStrongLabel reportTitle = null;
    // invoice year selection
    private FormComboBox invoiceYearCombo = null;
    // search
    private FormText filterTermText = null;     // filter term search
    // heading config
    private ReflectedLabel reportTypeRefl = null;
    // table and scrollpanel
    private JScrollPane invoiceTableScrollPane;
    // table sorter
    private TableRowSorter<ReportInvoiceSrchTableModel> sorter;
    // table model
    private ReportInvoiceSrchTableModel searchModel;

    /**
     * The two build methods must run before the layout code below, because headerPanel and
     * invoicePanel are null until they are built.
     */
    public InvoiceReprintPanel() {
        super();
        setLayout(new GridBagLayout());
        setOpaque(false);
        setFocusable(false);
        // create panels
        buildHeaderPanel();
        // buildInvoicePanel also creates searchModel, so it must run before the GetInvoicesSw call
        // further down that fills it.
        buildInvoicePanel();
        // layout sub panels
        GBLHelper gblHelper = new GBLHelper(1);
        // Single-column grid with 5-unit insets: the header row stretches only horizontally, so it
        // keeps its natural height.
        gblHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        gblHelper.setCellWidthCount(0);
        gblHelper.setCellFillHorizontal();
        gblHelper.setCellAnchorCenter();
        gblHelper.setCellWeightxThisColumn100();
        add(headerPanel, gblHelper);
        gblHelper.advanceRow();
        // Switching to fill-both with full x and y weight before adding invoicePanel gives that
        // row all of the extra space when the panel grows.
        gblHelper.setCellFillBoth();
        gblHelper.setCellWeightxWeightyBoth100();
        add(invoicePanel, gblHelper);
        // populate year combo box
        new GetInvoiceYearsComboSw(invoiceYearCombo, false).execute();
        // populate invoice table for current year
        new GetInvoicesSw(searchModel, LocalDate.now().getYear()).execute();
        // default field focus
        setDefaultWindowFocus();
    }

    /**
     * Build the panel header
     */
    private void buildHeaderPanel() {
        // header panel
        headerPanel = new FormFieldPanel(new GridBagLayout());
        reportTitle = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("report.tree.report.invoices"));
        // The title is drawn two points larger than the shared generic font size.
        reportTitle.setFontSize(Config.GENERIC_FONT_SIZE + 2f);
        reportTypeRefl = new ReflectedLabel(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_FONT_SIZE), Config.GENERIC_FONT_COLOUR);
        reportTypeRefl.setText(JeylaStudio.getResourceBundle().getString("report.label.reportType.form"));
        reportTypeRefl.setBorder(BorderFactory.createEmptyBorder(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        // The header has two centred rows, the title and then the report type label.
        GBLHelper gblHelper = new GBLHelper(1);
        gblHelper.setCellWidthRemainder();
        gblHelper.setCellAnchorCenter();
        headerPanel.add(reportTitle, gblHelper);
        gblHelper.advanceRow();
        headerPanel.add(reportTypeRefl, gblHelper);
    }

    /**
     * Build the invoice panel
     */
    private void buildInvoicePanel() {
        // BorderLayout with 5-unit gaps; the heading goes in NORTH and the components in CENTER,
        // so only the components area grows with the window.
        invoicePanel = new FormFieldPanel(new BorderLayout(Unit.get(5), Unit.get(5)));
        invoicePanel.setBorder(new RoundedBorder(new Color(180, 180, 180), Unit.get(1.0f), Unit.get(1),
                Unit.get(20), Unit.get(14), null));
        //
        // heading panel
        //
        ShadowedLabel2 headingLabel = new ShadowedLabel2();
        headingLabel.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Config.GENERIC_FONT_SIZE));
        headingLabel.setForeground(Config.GENERIC_FONT_COLOUR);
        headingLabel.setText(JeylaStudio.getResourceBundle().getString("report.label.title.invoice"));
        // heading line
        Divider1Label headingLine = new Divider1Label();
        //---------------------
        // assemble heading panel
        headingPanel = new FormFieldPanel(new BorderLayout());
        // The label sits on the west and the divider takes CENTER, so the line stretches across
        // the remaining width.
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        //
        // invoice components panel
        //
        // Instructions
        FormLabel instr = new FormLabel(JeylaStudio.getResourceBundle().getString("report.label.invoice.instr"));
        // invoice year selector
        FormStrongLabel invoiceYearLabel = new FormStrongLabel(JeylaStudio.getResourceBundle().getString("report.label.invoice.invoiceYear"));
        invoiceYearCombo = new FormComboBox();
        // Each newly selected year reloads the table through InvoiceYearComboItemListener.
        invoiceYearCombo.addItemListener(new InvoiceYearComboItemListener());
        //---------------------
        FormFieldPanel invoiceYearPanel = new FormFieldPanel(new FlowLayout(FlowLayout.LEFT, Unit.get(5), 0));
        invoiceYearPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invoiceYearPanel.add(invoiceYearLabel);
        invoiceYearPanel.add(invoiceYearCombo);
        //
        // filter value
        FormFieldPanel filterValuePanel = new FormFieldPanel(new BorderLayout());
        FormLabel filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("report.label.invoice.searchFilter"));
        filterTermLabel.setBold();
        // The right padding uses the shared label gap to separate the label from the text field.
        filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));
        filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        // Every insert or removal in the filter field rebuilds the row filter at once. The
        // listener reads the sorter field, which is assigned further down in this method; that
        // works because the listener only runs once the text changes, after construction.
        filterTermText.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {     // not generated for field panels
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

            // Builds the filter from the current text. For example, "abc" becomes "(?i)abc", which
            // keeps rows where any column's string value contains abc in any letter case. An empty
            // field gives "(?i)", which keeps every row.
            private void newFilter() {
                RowFilter<ReportInvoiceSrchTableModel, Object> rf;
                //If current expression doesn't parse, don't update.
                try {
                    rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
                } catch (PatternSyntaxException e) {
                    // An incomplete pattern such as "[" throws here, and returning leaves the
                    // previous filter in force until the text parses again.
                    return;
                }
                sorter.setRowFilter(rf);
            }
        });
        FormButton filterClearBtn = new FormButton();
        filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        filterClearBtn.setIconTextGap(Unit.get(0));
        filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Clicking the clear button does not take focus from the filter field, but the button can
        // still be reached with the keyboard.
        filterClearBtn.setRequestFocusEnabled(false);
        filterClearBtn.setFocusable(true);
        filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Setting null empties the field, which fires removeUpdate and resets the filter to
        // "(?i)", so all rows show again.
        filterClearBtn.addActionListener(e -> filterTermText.setText(null));
        filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
        filterValuePanel.add(filterTermText, BorderLayout.CENTER);
        filterValuePanel.add(filterClearBtn, BorderLayout.EAST);
        // table model
        searchModel = new ReportInvoiceSrchTableModel();
        // initialise the table sorter using the underlying table model
        sorter = new TableRowSorter<>(searchModel);
        // With sortsOnUpdates on, the sorter re-sorts when the model changes, so rows loaded later
        // keep the user's chosen sort order.
        sorter.setSortsOnUpdates(true);
        // table
        JTable invoiceTable = new JTable(searchModel) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndx, int vColIndx) {
                Component c = super.prepareRenderer(renderer, rowIndx, vColIndx);
                // rowIndx is the view row, so the shading follows the sorted and filtered order.
                // Even view rows get the shade colour and odd rows get white, both with the
                // generic font colour.
                if (rowIndx % 2 == 0) {
                    c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                } else {
                    c.setBackground(Color.WHITE);
                    c.setForeground(Config.GENERIC_FONT_COLOUR);
                }
                return c;
            }
        };
        invoiceTable.setShowGrid(false);
        invoiceTable.setFillsViewportHeight(true);
        invoiceTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        invoiceTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
        invoiceTable.getTableHeader().setReorderingAllowed(false);
        invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Sorting and filtering change only the view. View row indices can therefore differ from
        // model indices, while searchModel keeps every loaded row.
        invoiceTable.setRowSorter(sorter);
        // set column renderers
        invoiceTable.getColumnModel().getColumn(1).setCellRenderer(new GenericTableCellRendererDateTime());
        invoiceTable.getColumnModel().getColumn(2).setCellRenderer(new GenericTableCellRendererPrice());
        invoiceTable.getColumnModel().getColumn(3).setCellRenderer(new GenericTableCellRendererPrice());
        invoiceTable.getColumnModel().getColumn(4).setCellRenderer(new GenericTableCellRendererPrice());
        invoiceTable.getColumnModel().getColumn(5).setCellRenderer(new GenericTableCellRendererPrice());
        // set row height
        FontRenderContext frc = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", invoiceTable.getFont(), frc);
        // Row height is twice the text height of the table font. For example, an ascent of 12 and
        // a descent of 4 give (12 + 4) * 2 = 32 pixels, and the int cast drops any fraction.
        invoiceTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2f));
        invoiceTable.setFocusable(false);
        JsTableUtils.setVisibleRowCount(invoiceTable, 3);
        invoiceTableScrollPane = new JScrollPane(invoiceTable);
        invoiceTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
        invoiceTableScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
        // add mouse drag scrolling listener
        DragScrollListener dragScrollListener = new DragScrollListener(invoiceTable);
        // The same DragScrollListener is registered both as a mouse listener and as a motion
        // listener, because presses and drags arrive through separate listener interfaces.
        invoiceTable.addMouseListener(dragScrollListener);
        invoiceTable.addMouseMotionListener(dragScrollListener);
        // add the open button
        new ReportInvoiceOpenButtonColumn(invoiceTable, new RowOpenActionListener(), 6);
        // There is one header alignment for each of view columns 0 to 6: the four price columns
        // are right-aligned and the rest left-aligned. That includes column 6, which holds the
        // open button.
        int[] headerAlignments = new int[]{
                SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT,
                SwingConstants.RIGHT, SwingConstants.RIGHT, SwingConstants.LEFT
        };
        for (int i = 0; i < headerAlignments.length; i++) {
            invoiceTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(
                    new TableHeaderAlignmentRenderer(invoiceTable, headerAlignments[i]));
        }
        // Preferred widths cover the same seven columns: 150 units for column 0, 90 for column 1
        // and 30 for each of the rest.
        for (int i = 0; i < 7; i++) {
            TableColumn column = invoiceTable.getColumnModel().getColumn(i);
            if (i == 0) {        // invoice number
                column.setPreferredWidth(Unit.get(150));
            } else if (i == 1) { // date
                column.setPreferredWidth(Unit.get(90));
            } else {
                column.setPreferredWidth(Unit.get(30));
            }
        }
        // The component rows go in this order: instructions, year row, filter row, then the table
        // scroll pane. Only the table gets fill-both and full weights, so it takes all of the
        // extra height.
        invoiceComponentsPanel = new FormFieldPanel(new GridBagLayout());
        GBLHelper gblHelper = new GBLHelper(1);
        gblHelper.setCellInset(new Insets(Unit.get(5), Unit.get(10), Unit.get(5), Unit.get(10)));
        gblHelper.setCellAnchorLineStart();
        gblHelper.setCellWeightxThisColumn100();
        invoiceComponentsPanel.add(instr, gblHelper);
        gblHelper.advanceRow();
        gblHelper.setCellFillHorizontal();
        invoiceComponentsPanel.add(invoiceYearPanel, gblHelper);
        gblHelper.advanceRow();
        invoiceComponentsPanel.add(filterValuePanel, gblHelper);
        gblHelper.advanceRow();
        gblHelper.setCellFillBoth();
        gblHelper.setCellWeightxWeightyBoth100();
        invoiceComponentsPanel.add(invoiceTableScrollPane, gblHelper);
        //
        // assemble invoice panel
        invoicePanel.add(headingPanel, BorderLayout.NORTH);
        invoicePanel.add(invoiceComponentsPanel, BorderLayout.CENTER);
    }

    /**
     * Move window focus to first field when the window activated.
     */
    public final void setDefaultWindowFocus() {
        // Focus goes to the filter field so that typing filters the table straight away.
        filterTermText.requestFocusInWindow();
    }

    /**
     * Reload the invoice table with the invoices of the given year.
     *
     * @param year invoice year
     */
    public void populateInvoiceTable(int year) {
        // clear the table model
        searchModel.clear();
        // clear filter
        filterTermText.setText(null);
        // populate
        new GetInvoicesSw(searchModel, year).execute();
        // The model is emptied and the filter field cleared before the new year loads. Clearing
        // the field also resets the row filter to match all rows. The view then scrolls back to
        // its first row.
        invoiceTableScrollPane.getVerticalScrollBar().setValue(0);
    }

    //-------------------------------------------------------------------------------------------------------------------
    //      Item listeners
    //-------------------------------------------------------------------------------------------------------------------
    private class InvoiceYearComboItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            // A selection change fires DESELECTED for the old item and SELECTED for the new one.
            // Only SELECTED reloads, so each change triggers a single load.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // The selected item must be a numeric String, since Integer.valueOf throws
                // NumberFormatException for anything else.
                populateInvoiceTable(Integer.valueOf((String) ((JComboBox<String>) evt.getSource()).getSelectedItem()));
            }
        }
    }

    //-------------------------------------------------------------------------------------------------------------------
    //      Table button listeners
    //-------------------------------------------------------------------------------------------------------------------

    // View the selected row
    private class RowOpenActionListener extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Open selected invoice.");
            JTable table = (JTable) e.getSource();
            // The action command carries a row number as a decimal string; for example, "4" gives
            // row 4. It is used directly against the model with no view-to-model conversion.
            int modelRow = Integer.valueOf(e.getActionCommand());
            // Model column 7 holds the Invoice object itself, which is passed straight to the
            // report worker.
            Invoice invoice = (Invoice) table.getModel().getValueAt(modelRow, 7);
            ((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).
                    showWaitGlassPane(JeylaStudio.getResourceBundle().getString("studiojey.glassPane.openInvoiceWaitMessage"));
            // The wait glass pane is already showing when the report worker is created and
            // started.
            GenerateSaleTaxInvoiceReportSw generateSaleTaxInvoiceReportSw = new GenerateSaleTaxInvoiceReportSw(invoice);
            generateSaleTaxInvoiceReportSw.execute();
        }
    }

    //-------------------------------------------------------------------------------------------------------------------
    //      Clean up
    //-------------------------------------------------------------------------------------------------------------------
    public void cleanUp() {
        // Children are removed from the nested containers first and then from this panel itself,
        // leaving it empty; nothing here adds them back.
        reportTypeRefl.removeAll();
        headerPanel.removeAll();
        headingPanel.removeAll();
        invoiceComponentsPanel.removeAll();
        invoicePanel.removeAll();
        removeAll();
    }
}
