/*
 * Builds the stock search form: a heading with a help button, an instruction line, a filter field
 * with a clear button, and a table of stock rows from StockSearchTableModel viewed through a
 * TableRowSorter. Every edit to the filter field rebuilds a case-insensitive regex row filter on
 * that sorter, so the table narrows as the user types. Pressing a row's select button converts the
 * view row to a model row, reads that row's stock id and searches the StockSlidingListChooser's
 * categories to select and scroll to the matching item. Owners call refreshTableContent to reload
 * rows and cleanUp to detach the help listener and empty the panel.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.ui.DecoratedPanel;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Swing panel manager for the stock search window.
 *
 */
public class StockSearchPanel extends DecoratedPanel {

    /**
     * Column count given to the GBLHelper that lays out componentPanel.
     */
    private static final int STOCK_SEARCH_LAYOUT_COLUMNS = 2;
    /**
     * Preferred and maximum values passed to the FormText constructor for the filter field.
     */
    private static final int FILTER_TERM_PREF = 30;
    private static final int FILTER_TERM_MAX = 60;
    
    /**
     * Created lazily by getHelpButtonActionListener, so the instance added in buildSearchPanel is
     * the same one cleanUp removes.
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

    private FormLabel filterTermLabel = null;
    private FormText filterTermText = null;
    
    private FormButton filterClearBtn = null;

    private FormHelpButton stockSearchHelpBtn = null;

    private StockSearchTableModel searchModel = null;
    /**
     * Wraps searchModel, so view row numbers differ from model row numbers whenever a filter or
     * sort is active.
     */
    private TableRowSorter<StockSearchTableModel> sorter = null;

    private HelpPane stockHelpGlassPanel = null;
    /**
     * Searched by displaySelectedStockItem to find and show the chosen stock item.
     */
    private StockSlidingListChooser stockSlidingListChooser = null;

    /**
     * Constructor
     * @param stockHelpGlassPanel the help glass panel on the frame
     * @param stockSlidingListChooser the left panel stock and category display
     */
    public StockSearchPanel(HelpPane stockHelpGlassPanel, StockSlidingListChooser stockSlidingListChooser) {
        super();
        setLayout(new GridBagLayout());
        this.stockHelpGlassPanel = stockHelpGlassPanel;
        this.stockSlidingListChooser = stockSlidingListChooser;

        // Runs after both references are stored; the help and row-select listeners read them
        // later.
        buildSearchPanel();
    }

    /**
     * Construct and place search panel components on form.
     */
    private void buildSearchPanel() {

        componentPanel = new FormFieldPanel(new GridBagLayout());
        componentPanel.setBorder(new RoundedBorder(
            Color.LIGHT_GRAY, Unit.get(1.0F), Unit.get(2),
            Unit.get(10), Unit.get(10), null));

        headingLabel = new FormHeader(JeylaStudio.getResourceBundle().getString("stock.searchStockHeading"));

        headingLine = new Divider1Label();

        stockSearchHelpBtn = new FormHelpButton();
        stockSearchHelpBtn.addActionListener(getHelpButtonActionListener());

        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(headingLabel, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(stockSearchHelpBtn,BorderLayout.EAST);

        instr1Label = new FormLabel(
                JeylaStudio.getResourceBundle().getString("stock.stockSearchInstr1"));

        // Clear button to clear the filter term
        filterClearBtn = new FormButton();
        filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
        filterClearBtn.setIconTextGap(Unit.get(0));
        filterClearBtn.setMargin(new Insets(
                Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
        // With request-focus disabled, a mouse click does not take focus from the filter field,
        // but the button can still be reached by keyboard traversal.
        filterClearBtn.setRequestFocusEnabled(false);
        filterClearBtn.setFocusable(true);
        filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Clearing the text fires removeUpdate on the document, so newFilter runs with an empty
        // term and the table shows every row again.
        filterClearBtn.addActionListener(e -> filterTermText.setText(null));

        filterValuePanel = new FormFieldPanel(new BorderLayout());

        filterTermLabel = new FormLabel(
                JeylaStudio.getResourceBundle().getString("stock.stockSearchFilterLabel"));
        filterTermLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, Config.GENERIC_FIELD_LABELS_GAP));

        filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
        // Set a document listener to make every keystroke fire a filter load command
        // this makes this component dynamic as you type into it.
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
        
        searchModel = new StockSearchTableModel();

        sorter = new TableRowSorter<StockSearchTableModel>(searchModel);
        // Re-sorts when the model fires update events, such as the data-changed event sent when
        // the model is cleared or refreshed.
        sorter.setSortsOnUpdates(true);

        searchTable = new JTable(searchModel) {
            /** 
             * Render rows with alternate row shading. Method overridden and called for every
             * cell to be rendered.
             *
             * @param renderer the renderer that JTable wants to use for the cell.
             * @param rowIndex zero-based row for this cell
             * @param vColIndex zero-based column for this cell
             */
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component component = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // rowIndex is the view row, so shading alternates by displayed position even when
                // filtering hides model rows; view rows 0, 2 and 4 get the shade colour.
                if (rowIndex % 2 == 0) {
                    component.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
                    component.setForeground(Config.GENERIC_FONT_COLOUR);
                } else {
                    component.setBackground(Color.WHITE);
                    component.setForeground(Config.GENERIC_FONT_COLOUR);
                }
                return component;
            }
        };
        
        searchTable.setShowGrid(false);
        searchTable.setFillsViewportHeight(true);
        searchTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
        // Set before the row height is measured below, since that measurement uses this font.
        searchTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        // Set user table header controls.
        searchTable.getTableHeader().setReorderingAllowed(false);
        // One selected row at a time lets RowSelectActionListener use getSelectedRow to find the
        // pressed row.
        searchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        searchTable.setRowSorter(sorter);

        // Column model indices match model indices here because columns cannot be reordered and
        // none are removed. The model reports 9 columns, so STOCK_ID_INDEX (9) never appears as a
        // column but can still be read through getValueAt.
        searchTable.getColumnModel().getColumn(StockSearchTableModel.PRICE_INDEX).setCellRenderer(
                new GenericTableCellRendererPrice());

        // Set the height of each row for nice spacing
        FontRenderContext fontRenderContext =
                        new FontRenderContext(
                        null,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
                        RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
        TextLayout layout = new TextLayout("Test String", searchTable.getFont(), fontRenderContext);
        // Row height is twice the text height; with an ascent of 12 and a descent of 3 the rows
        // are 30 pixels tall.
        searchTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2));

        // Keeps the table out of keyboard focus traversal.
        searchTable.setFocusable(false);

        JsTableUtils.setVisibleRowCount(searchTable, 3);

        searchTableScroll = new JScrollPane(searchTable);
        searchTableScroll.setBorder(BorderFactory.createEtchedBorder());
        searchTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

        // Set mouse motion listener to drag the table.
        DragScrollListener dragScrollListener = new DragScrollListener(searchTable);
        searchTable.addMouseListener(dragScrollListener);
        searchTable.addMouseMotionListener(dragScrollListener);

        // The object is not kept; it receives the table, the row-select action and column 0, the
        // only column the model marks editable.
        new StockSearchTableSelectBtnColumn(searchTable, new RowSelectActionListener(), StockSearchTableModel.SELECT_INDEX);

        // Set table column header alignments.
        int headerAlignments[] = {
            JLabel.CENTER,
            JLabel.LEFT,
            JLabel.LEFT,
            JLabel.LEFT,
            JLabel.LEFT,
            JLabel.LEFT,
            JLabel.RIGHT,
            JLabel.RIGHT,
            JLabel.RIGHT};

        // One entry per column: the select column is centred, the text columns are left-aligned,
        // and quantity, low level and price are right-aligned. The array length must not exceed
        // the table's 9 columns, or getColumn throws.
        for (int i = 0; i < headerAlignments.length; i++) {
            searchTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(
                new TableHeaderAlignmentRenderer(searchTable, headerAlignments[i]));
        }

        // Nine matches the model's column count; the select, long name and description columns (0,
        // 3, 4) fall to the default width of 50.
        for (int i=0; i < 9; i++) {
            TableColumn column = searchTable.getColumnModel().getColumn(i);
            switch (i){
            case 1:
                column.setPreferredWidth(15);
                break;
            case 2:
                column.setPreferredWidth(100);
                break;
            case 5:
                column.setPreferredWidth(70);
                break;
            case 6:
                column.setPreferredWidth(20);
                break;
            case 7:
                column.setPreferredWidth(20);
                break;
            case 8:
                column.setPreferredWidth(30);
                break;
            default:
                column.setPreferredWidth(50);
                break;
            }
        }

        GBLHelper componentGBLHelper = new GBLHelper(STOCK_SEARCH_LAYOUT_COLUMNS);

        componentGBLHelper.advanceRow();
        componentGBLHelper.setCellInset(new Insets(
            Unit.get(5), Unit.get(0), Unit.get(5),Unit.get(0)));
        componentGBLHelper.setCellFillNone();
        componentGBLHelper.setCellWidthCountReset();
        // The instruction row takes the horizontal weight without stretching the label.
        componentGBLHelper.setCellWeightxThisColumn100();
        componentPanel.add(instr1Label, componentGBLHelper);

        componentGBLHelper.advanceRow();
        // The filter row stretches across, so the text field in its BorderLayout centre widens
        // with the form.
        componentGBLHelper.setCellFillHorizontal();
        componentPanel.add(filterValuePanel, componentGBLHelper);

        componentGBLHelper.advanceRow();
        componentGBLHelper.setCellFillBoth();
        // The table row takes all the extra vertical space and the remaining width.
        componentGBLHelper.setCellWeightyThisRow100();
        componentGBLHelper.setCellWidthRemainder();
        componentGBLHelper.setCellAnchorAlignment(GridBagConstraints.FIRST_LINE_START);
        componentGBLHelper.setCellInset(new Insets(
                Unit.get(5), Unit.get(0), Unit.get(0),Unit.get(0)));
        // Adds four rows' height of internal padding; with 30-pixel rows that is 120 pixels.
        componentGBLHelper.setCellIpady(searchTable.getRowHeight() * 4);
        // Taken after the row height, column widths and visible row count are set, so the scroll
        // pane starts at the table's own preferred size.
        searchTableScroll.setPreferredSize(searchTable.getPreferredSize());
        componentPanel.add(searchTableScroll, componentGBLHelper);

        // Single-column outer layout: the heading row fills horizontally, then componentPanel
        // takes all remaining space in both directions.
        GBLHelper formGBLHelper = new GBLHelper(1);

        formGBLHelper.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5),Unit.get(5)));
        formGBLHelper.setCellWidthRemainder();
        formGBLHelper.setCellFillHorizontal();
        add(headingPanel, formGBLHelper);

        formGBLHelper.advanceRow();
        formGBLHelper.setCellFillBoth();
        formGBLHelper.setCellWidthCountReset();
        formGBLHelper.setCellWeightxWeightyBoth100();
        add(componentPanel, formGBLHelper);
    }

    /**
     * Setup a new filter for the search table model.
     * Call this method every time a keystroke occurs in the filter text field
     * which makes this component dynamic. The search string is case insensitive.
     */
    private void newFilter() {
        // With no column indices, regexFilter tests every model column the table reports (0 to 8),
        // including the select column's label, and a row passes if the pattern is found anywhere
        // in a value. For example, "ab" keeps a row whose short name is "Tabby".
        RowFilter<StockSearchTableModel, Object> rowFilter;
        try {
            // (?i) makes this case insensitive
            rowFilter = RowFilter.regexFilter("(?i)" + filterTermText.getText());
        } catch (PatternSyntaxException e) {
            // Partly typed patterns such as "[" cannot compile; returning here keeps the previous
            // filter until the text becomes a valid regex.
            return;
        }
        sorter.setRowFilter(rowFilter);
    }

    /**
     * Clear the search filter text field.
     */
    public void clearSearchTextField() {
        // Goes through the document listener, so the filter is reset as well.
        filterTermText.setText(null);
    }

    /**
     * Clear row selection in the table.
     */
    public void clearTableSelection() {
        searchTable.getSelectionModel().clearSelection();
    }

    /**
     * Refresh the search table content
     */
    public void refreshTableContent() {
        // The model clears its rows and fires a data-changed event, then hands its row list to
        // GetStockSearchTableDataSw and calls execute().
        searchModel.refreshTable();
    }

    /**
     * Set focus to the search string field of the panel.
     */
    public void setFocusToSearchTextField() {
       // Uses requestFocusInWindow, so focus moves only if the window holding the field can take
       // it.
       filterTermText.requestFocusInWindow();
    }

    /**
     * Display the selected stock item in the left stock panel
     * @param index the index of the row in the table model
     */
    private void displaySelectedStockItem(int index) {
        // The caller must pass a model index, not a view index, since the stock id is read
        // straight from the model.
        boolean stockFound = false;
        // The id comes from the column index beyond the visible columns, which exists only in the
        // model.
        String selectedStockId = (String) searchModel.getValueAt(index, StockSearchTableModel.STOCK_ID_INDEX);
        int categoryCnt = ((DefaultListModel) 
                stockSlidingListChooser.getCategoryListModel()).getSize();

        // The inner break leaves only the inner loop; stockFound stops the outer loop. If no
        // category holds the id, nothing is selected or shown.
        for (int i=0; i<categoryCnt && stockFound == false; i++) {
            SlidingListChooserData slCData = 
                    (SlidingListChooserData) stockSlidingListChooser.getCategoryListModel().getElementAt(i);
            // Each category holds its own list of Stock items; j is an index into this category's
            // list.
            DefaultListModel stockModel = slCData.getServices();
            int stockCnt = stockModel.getSize();
            for (int j=0; j<stockCnt; j++) {
                if (selectedStockId.equals(((Stock) stockModel.get(j)).getId())) {
                    // The selected stock item is on this list
                    // Display the list and focus the item in its list.
                    stockSlidingListChooser.showServiceList();
                    stockSlidingListChooser.setSelectedCategoryIndex(i);
                    stockSlidingListChooser.setSelectedServiceIndex(j);
                    Rectangle rect = stockSlidingListChooser.getServiceCellBounds(j, j);
                    stockSlidingListChooser.serviceScrollRectToVisible(rect);
                    stockFound = true;
                    break;
                }
            }
        }
    }
    
    /**
     * Return the action listener that opens the glass panel
     * over this panel.
     *
     * @return the help button action listener
     */
    private HelpButtonActionListener getHelpButtonActionListener() {
        // Created once and reused, so cleanUp can remove exactly the listener that was added.
        if (helpButtonActionListener == null) {
            helpButtonActionListener = new HelpButtonActionListener();
        }
        return helpButtonActionListener;
    }
    
    /**
     * Show the help panel.
     */
    private class HelpButtonActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            
            JeylaStudio.getLogger().info("Showing search stock panel help.");
            
            // The main frame's current focus owner is passed along with the visibility flag and
            // the fixed value 93.
            stockHelpGlassPanel.setVisible(
                    true, 93,
                    JeylaStudio.getMainFrame().getFocusOwner());
        }
    }
    
    /**
     * Action for a row's select button; the event source is the table itself.
     */
    private class RowSelectActionListener extends AbstractAction {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            
            JeylaStudio.getLogger().info("Stock item selection in search table.");
            
            JTable selectTable = (JTable)e.getSource();
            // Return the model index because a filter may be applied, an index
            // conversion is required.
            int rowIndex = selectTable.convertRowIndexToModel(selectTable.getSelectedRow());
            displaySelectedStockItem(rowIndex);
        }
    }
    
    /**
     * Empties the heading, filter and component panels and this panel, and clears the model's
     * rows.
     */
    public void cleanUp() {
        headingPanel.removeAll();
        // This removal works only because getHelpButtonActionListener returns the same instance
        // that buildSearchPanel added.
        stockSearchHelpBtn.removeActionListener(getHelpButtonActionListener());
        searchModel.clear();
        filterValuePanel.removeAll();
        componentPanel.removeAll();
        removeAll();
    }
}
