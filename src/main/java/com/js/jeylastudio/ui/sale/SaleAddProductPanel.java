/*
 * Builds the panel where a user picks a stock item to add to a sale: a heading with a help button,
 * instructions, a filter field and a striped search table whose first column holds select buttons.
 * Each edit to the filter text rebuilds a case-insensitive regex row filter on the table's sorter,
 * so only matching rows stay visible. Pressing a row's select button hands the model's stock
 * object for that row to SaleContentPanel and switches the main frame to module 50. Callers can
 * clear the filter or selection, reload the table data, and call cleanUp to tear the panel down.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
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
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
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

public class SaleAddProductPanel extends JPanel {

    private int BORDER_ARC = Unit.get(16);
    private int BORDER_PADDING = Unit.get(5);

    /**
     * Created lazily and cached so that the instance added to the help button is the same one
     * cleanUp later removes.
     */
    private HelpButtonActionListener helpButtonActionListener = null;

    private FormFieldPanel componentPanel = null;
    private FormFieldPanel filterValuePanel = null;

    private JTable searchTable = null;
    private JScrollPane searchTableScroll = null;

    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private FormHeader headingLabel = null;
    private FormLabel instr1Label = null;
    private FormLabel instr2Label = null;
    private FormLabel filterTermLabel = null;
    private FormText filterTermText = null;
    private FormButton filterClearBtn = null;
    private FormHelpButton stockSearchHelpBtn = null;
    private FormButton cancelBtn = null;

    private SaleAddProductSrchTableModel searchModel = null;
    private TableRowSorter<SaleAddProductSrchTableModel> sorter = null;

    private HelpPane helpGlassPanel = null;

    /**
     * Column count for the inner grid; FILTER_TERM_PREF and FILTER_TERM_MAX are passed to the
     * FormText constructor for the filter field.
     */
    private static final int STOCK_SEARCH_LAYOUT_COLUMNS = 2;
    private static final int FILTER_TERM_PREF = 30;
    private static final int FILTER_TERM_MAX = 60;

    /**
     * All child components are built first, so the filter field exists when focus is requested on
     * it at the end.
     */
    public SaleAddProductPanel(HelpPane helpGlassPanel) {
        super();
        setLayout(new GridBagLayout());
        setOpaque(false);
        this.setFocusable(false);
        setBorder(new RoundedBorder(new Color(180, 180, 180), Unit.get(1.0F), Unit.get(1), Unit.get(12), Unit.get(14), null));

        this.helpGlassPanel = helpGlassPanel;

        buildAddProductPanel();

        setDefaultWindowFocus();
    }

    private void buildAddProductPanel() {
        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(10), Unit.get(10), Unit.get(10), null));

        headingLabel = new FormHeader(JeylaStudio.getResourceBundle().getString("sale.heading.addProduct"));
        headingLine = new Divider1Label();

        stockSearchHelpBtn = new FormHelpButton();
        stockSearchHelpBtn.addActionListener(getHelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.setBorder(new EmptyBorder(Unit.get(3), Unit.get(0), Unit.get(0), Unit.get(0)));
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(stockSearchHelpBtn, BorderLayout.EAST);

        instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("sale.label.addProduct.instr1"));
        instr2Label = new FormLabel(JeylaStudio.getResourceBundle().getString("sale.label.addProduct.instr2"));

        filterClearBtn = new FormButton();
        filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        filterClearBtn.setIconTextGap(Unit.get(0));
        filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        filterClearBtn.setRequestFocusEnabled(false);
        filterClearBtn.setFocusable(true);
        filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Setting the text to null empties the document, which fires removeUpdate when there was
        // text and so resets the row filter to show every row.
        filterClearBtn.addActionListener(e -> filterTermText.setText(null));

        filterValuePanel = new FormFieldPanel(new BorderLayout());
        filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("sale.label.addProduct.searchFilter"));
        filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));

        filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        // Every insert, removal or attribute change in the filter text recomputes the row filter
        // at once, so the table narrows with each keystroke.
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

        searchModel = new SaleAddProductSrchTableModel();

        sorter = new TableRowSorter<>(searchModel);
        // Re-sorts whenever the model reports changed rows instead of keeping the old order.
        sorter.setSortsOnUpdates(true);

        // rowIndex here is the view row, so the stripes follow the visible order after sorting and
        // filtering: even view rows get the shade colour, odd rows white, and both use the same
        // font colour.
        searchTable = new JTable(searchModel) {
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

        searchTable.setShowGrid(false);
        searchTable.setFillsViewportHeight(true);
        searchTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        searchTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        searchTable.getTableHeader().setReorderingAllowed(false);
        searchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With the sorter installed, view row indices differ from model indices, which is why
        // RowSelectActionListener converts before reading the model.
        searchTable.setRowSorter(sorter);
        searchTable.getColumnModel().getColumn(6).setCellRenderer(new GenericTableCellRendererPrice());

        // Row height is twice the font's ascent plus descent, measured on a sample string; for
        // example ascent 12 and descent 3 give a 30 pixel row.
        FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", searchTable.getFont(), context);
        searchTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2f));

        // The table never takes keyboard focus, so focus stays on the filter field; rows are
        // chosen through the button column.
        searchTable.setFocusable(false);
        JsTableUtils.setVisibleRowCount(searchTable, 3);

        searchTableScroll = new JScrollPane(searchTable);
        searchTableScroll.setBorder(BorderFactory.createEtchedBorder());
        searchTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        DragScrollListener dl = new DragScrollListener(searchTable);
        searchTable.addMouseListener(dl);
        searchTable.addMouseMotionListener(dl);

        // Turns column 0 into clickable buttons whose press runs RowSelectActionListener.
        new SaleAddProductSelectBtnColumn(searchTable, new RowSelectActionListener(), 0);

        // One header alignment per column, in column order; the array has seven entries, so the
        // table must have at least seven columns or getColumn fails.
        int[] alignments = {SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT};
        for (int i = 0; i < alignments.length; i++) {
            searchTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(searchTable, alignments[i]));
        }

        // Column 0, the button column, falls through to the default width; column 2 gets the
        // widest share.
        for (int i = 0; i < 7; i++) {
            TableColumn column = searchTable.getColumnModel().getColumn(i);
            if (i == 1) {
                column.setPreferredWidth(Unit.get(15));
            } else if (i == 2) {
                column.setPreferredWidth(Unit.get(140));
            } else if (i == 3) {
                column.setPreferredWidth(Unit.get(60));
            } else if (i == 4) {
                column.setPreferredWidth(Unit.get(80));
            } else if (i == 5) {
                column.setPreferredWidth(Unit.get(50));
            } else if (i == 6) {
                column.setPreferredWidth(Unit.get(30));
            } else {
                column.setPreferredWidth(Unit.get(50));
            }
        }

        cancelBtn = new FormButton(JeylaStudio.getResourceBundle().getString("sale.btn.addProduct.cancel"));
        cancelBtn.addActionListener(new CancelBtnListener());

        // Inner grid: second instruction, then the filter row stretched horizontally, then the
        // table taking all extra height in the last row.
        GBLHelper helper = new GBLHelper(STOCK_SEARCH_LAYOUT_COLUMNS);
        helper.advanceRow();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(0)));
        helper.setCellFillNone();
        helper.setCellWidthCountReset();
        helper.setCellWeightxThisColumn100();
        componentPanel.add(instr2Label, helper);
        helper.advanceRow();
        helper.setCellFillHorizontal();
        componentPanel.add(filterValuePanel, helper);
        helper.advanceRow();
        helper.setCellFillBoth();
        helper.setCellWeightyThisRow100();
        helper.setCellWidthRemainder();
        helper.setCellAnchorLineStart();
        helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
        // Adds four row heights of internal padding so the table area is taller than its preferred
        // size alone.
        helper.setCellIpady(searchTable.getRowHeight() * 4);
        // The scroll pane's preferred size is copied from the table's preferred size as it stands
        // after the visible row count was set.
        searchTableScroll.setPreferredSize(searchTable.getPreferredSize());
        componentPanel.add(searchTableScroll, helper);

        // Outer single-column grid: heading row, first instruction, the inner panel taking all
        // spare width and height, and the cancel button held at the line end without stretching.
        GBLHelper helper2 = new GBLHelper(1);
        helper2.setCellInset(new Insets(Unit.get(10), Unit.get(15), Unit.get(0), Unit.get(15)));
        helper2.setCellWidthRemainder();
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(15), Unit.get(0), Unit.get(5)));
        helper2.advanceRow();
        add(instr1Label, helper2);
        helper2.advanceRow();
        helper2.setCellInset(new Insets(Unit.get(0), Unit.get(5), Unit.get(0), Unit.get(5)));
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
        helper2.advanceRow();
        helper2.setCellInset(new Insets(Unit.get(0), Unit.get(0), Unit.get(5), Unit.get(15)));
        helper2.setCellWidthCountReset();
        helper2.setCellAnchorLineEnd();
        helper2.setCellFillNone();
        helper2.setCellWeightxWeightyNone();
        add(cancelBtn, helper2);
    }

    /**
     * Builds a case-insensitive regex filter from the raw text, checked against every column;
     * empty text gives the pattern (?i), which matches all rows.
     */
    private void newFilter() {
        RowFilter<SaleAddProductSrchTableModel, Object> rf = null;
        try {
            rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
        } catch (PatternSyntaxException ex) {
            return;
        }
        sorter.setRowFilter(rf);
    }

    public void clearSearchTextField() {
        filterTermText.setText(null);
    }

    public void clearTableSelection() {
        searchTable.getSelectionModel().clearSelection();
    }

    public void refreshTableContent() {
        searchModel.refreshTable();
    }

    /**
     * Final because the constructor calls it, so no subclass override can run before the panel's
     * fields are set.
     */
    public final void setDefaultWindowFocus() {
        filterTermText.requestFocusInWindow();
    }

    /**
     * Returning the one cached instance is what lets removeActionListener in cleanUp find the
     * listener that was added.
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }

        return helpButtonActionListener;
    }

    private class HelpButtonActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Showing sale add product panel help.");
            // Passes the main frame's current focus owner to the help pane when making it visible.
            helpGlassPanel.setVisible(true, 194, JeylaStudio.getMainFrame().getFocusOwner());
        }

    }

    /**
     * Run by the button column when a row's select button is pressed; the event source is the
     * table.
     */
    private class RowSelectActionListener extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getLogger().info("Product select in Add Product.");

            JTable table = (JTable) e.getSource();
            // Column 8 of the model holds the Stock object for the row
            Stock selectedProduct = (Stock) searchModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 8);

            // The product is handed over before the module switch below, so it is already added
            // when the next module loads.
            SaleContentPanel.addProductToInvoiceList(selectedProduct);

            JeylaStudio.getMainFrame().loadModule((short) 50);
        }
    }

    /**
     * Loads the same module as a row selection, but without adding a product.
     */
    private class CancelBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            JeylaStudio.getMainFrame().loadModule((short) 50);
        }

    }

    /**
     * Empties the containers and the model and detaches the help listener through the cached
     * instance; the table's own listeners and renderers stay attached.
     */
    public void cleanUp() {
        headingPanel.removeAll();

        stockSearchHelpBtn.removeActionListener(getHelpButtonActionListener());

        searchModel.clear();

        filterValuePanel.removeAll();

        componentPanel.removeAll();

        removeAll();
    }
}
