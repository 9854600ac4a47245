/*
 * Builds a Swing panel that shows one client's stock purchase history as a read-only, sortable
 * table with a live text filter above it. The constructor lays out a heading row (title, divider,
 * help button) above a bordered panel that holds an instruction label, the filter field with its
 * clear button, and the scrolling table. Each edit to the filter text builds a new
 * case-insensitive regex row filter on the sorter that the table shares with its model, so the
 * visible rows narrow as the user types. Callers load rows through refreshTableContent and can
 * also reset the filter or the selection, or strip every component with cleanUp.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.Box;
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

public class ClientStockHistoryPanel extends DecoratedPanel {
    private FormFieldPanel componentPanel = null;
    private FormFieldPanel filterValuePanel = null;
    private FormFieldPanel headingPanel = null;
    private Divider1Label headingLine = null;
    private JTable clientStockHistoryTable = null;
    private FormHelpButton clientStockHistoryHelpBtn = null;
    private FormHeader clientStockHistoryHeading = null;
    private FormLabel instr1Label = null;
    private FormLabel filterTermLabel = null;
    private FormButton filterClearBtn = null;
    private JScrollPane clientStockHistoryTableScroll = null;
    private FormText filterTermText = null;
    /**
     * The model and the sorter wrap the same rows; the table reads through the sorter, so view row
     * indices differ from model indices once sorting or filtering applies.
     */
    private ClientStockHistorySearchTableModel searchModel = null;
    private TableRowSorter<ClientStockHistorySearchTableModel> sorter = null;
    private HelpPane clientHelpGlassPanel = null;
    
    // view panel properties
    private static final int CLIENT_STOCK_HISTORY_DISPLAY_COLUMNS = 3;
    private static final int FILTER_TERM_PREF = 30;
    private static final int FILTER_TERM_MAX = 60;

    public ClientStockHistoryPanel(HelpPane clientHelpGlassPanel) {
        super();
        // The layout must be set before the build step, because every add in it passes
        // GridBagLayout constraints from GBLHelper.
        this.setLayout(new GridBagLayout());
        this.clientHelpGlassPanel = clientHelpGlassPanel;
        buildClientStockHistoryPanel();
    }
    
    // build the gui
    private void buildClientStockHistoryPanel() {
	// the panel we will use as the outer component of the client stock history panel
        // this will contain the instruction label, the filter panel and the table
	componentPanel = new FormFieldPanel(new GridBagLayout());
	componentPanel.setBorder(new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), Unit.get(2), Unit.get(10), Unit.get(10), null));

	// build the title bar panel

	// the heading
	clientStockHistoryHeading = new FormHeader(JeylaStudio.getResourceBundle().getString("client.heading.stockHistory"));

	// the heading separator line
	headingLine = new Divider1Label();
	
	// the heading help button
	clientStockHistoryHelpBtn = new FormHelpButton();
	clientStockHistoryHelpBtn.addActionListener(new HelpButtonActionListener());
        
        headingPanel = new FormFieldPanel(new BorderLayout());
        headingPanel.add(clientStockHistoryHeading, BorderLayout.WEST);
        headingPanel.add(headingLine, BorderLayout.CENTER);
        headingPanel.add(clientStockHistoryHelpBtn, BorderLayout.EAST);

	// instruction 1 label
	instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("client.label.stockHistoryInstr"));

	// the filter clear text button
	filterClearBtn = new FormButton();
	filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
	filterClearBtn.setIconTextGap(Unit.get(0));
	filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
	filterClearBtn.setRequestFocusEnabled(false);
	filterClearBtn.setFocusable(true);
	filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	// Clearing the text fires the document listener, which rebuilds the filter from empty text so
	// every row shows again.
	filterClearBtn.addActionListener((ActionEvent e) -> {
                filterTermText.setText(null);
        });
        
        filterValuePanel = new FormFieldPanel(new BorderLayout());
        // filter term label
	filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("client.label.clientSearchFilter"));
	filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));

	// filter term input box
	filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
	// listens to inputs in search term box
	filterTermText.getDocument().addDocumentListener(new DocumentListener() {
		// All three document events go to newFilter, so any insertion or deletion filters the
		// table again at once.
		public void changedUpdate(DocumentEvent e) {
			newFilter();
		}
		public void insertUpdate(DocumentEvent e) {
			newFilter();
		}
		public void removeUpdate(DocumentEvent e) {
			newFilter();
		}
	});
	filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
	filterValuePanel.add(filterTermText, BorderLayout.CENTER);
	filterValuePanel.add(filterClearBtn, BorderLayout.EAST);
	// build the table search component
	searchModel = new ClientStockHistorySearchTableModel();
	sorter = new TableRowSorter<> (searchModel);
	// With this set, a cell change reported by the model, such as one from setValueAt, re-sorts
	// the rows under the current sort key.
	sorter.setSortsOnUpdates(true);

	// row striping
	clientStockHistoryTable = new JTable(searchModel) {
		// The rowIndex here is a view index, so the stripes stay alternating after sorting or
		// filtering: view rows 0, 2, 4 get the shade colour and the odd rows get white. Both
		// branches set the colours on every call, so they replace whatever the renderer chose.
		public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
			Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
			int startIndex = 0;
			if(rowIndex%2 == startIndex) {
				c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
				c.setForeground(Config.GENERIC_FONT_COLOUR);
			} else {
				c.setBackground(Color.WHITE);
				c.setForeground(Config.GENERIC_FONT_COLOUR);
			}
			return c;
		}
	};
	clientStockHistoryTable.setShowGrid(false);
	clientStockHistoryTable.setFillsViewportHeight(true);
	clientStockHistoryTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
	clientStockHistoryTable.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
	clientStockHistoryTable.getTableHeader().setReorderingAllowed(false);
	clientStockHistoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	clientStockHistoryTable.setRowSorter(sorter);
	// override the default Object class table cell renderer
	clientStockHistoryTable.getColumnModel().getColumn(ClientStockHistorySearchTableModel.PRICE_INDEX).setCellRenderer(new GenericTableCellRendererPrice());
	clientStockHistoryTable.getColumnModel().getColumn(ClientStockHistorySearchTableModel.TAX_INDEX).setCellRenderer(new GenericTableCellRendererPrice());
	// set the height of the rows to the size of the text and a buffer for the cell
	FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
	TextLayout layout = new TextLayout("Test String", clientStockHistoryTable.getFont(), context);
	// The row height is twice the table font's text height: with an ascent of 10 and a descent of
	// 3, rows are 26 pixels tall.
	clientStockHistoryTable.setRowHeight((int)((layout.getAscent() + layout.getDescent())*2));
	// to prevent keyboard navigation using tab
	clientStockHistoryTable.setFocusable(false);
	// set the number of visible rows
	JsTableUtils.setVisibleRowCount(clientStockHistoryTable, CLIENT_STOCK_HISTORY_DISPLAY_COLUMNS);
	// scroll bars for table
	clientStockHistoryTableScroll = new JScrollPane(clientStockHistoryTable);
	// etched border for table scroll area
	clientStockHistoryTableScroll.setBorder(BorderFactory.createEtchedBorder());
	// adjust vertical scroll speed
	clientStockHistoryTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
	// dragging to scroll
	DragScrollListener dl = new DragScrollListener(clientStockHistoryTable);
	// The drag listener is registered for both plain mouse events and motion events, since it
	// needs the press as well as the drag.
	clientStockHistoryTable.addMouseListener(dl);
	clientStockHistoryTable.addMouseMotionListener(dl);
	
        // adjust alignment of column headers for the stock history table
        int[] alignments = { SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT, SwingConstants.LEFT };
        // The five alignments follow the model's column order: stock and staff on the left, price
        // and tax on the right to match the figures, and purchase time on the left.
        for (int i = 0; i < alignments.length; i++) {
            clientStockHistoryTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(
                    new TableHeaderAlignmentRenderer(clientStockHistoryTable, alignments[i]));
        }

        // adjust the initial width of columns for the stock history table
        for (int i = 0; i <= ClientStockHistorySearchTableModel.PURCHASE_TIME_INDEX; i++) {
            // The loop covers every column from 0 to PURCHASE_TIME_INDEX. Stock gets 100 units,
            // price and tax 15 each, and staff and purchase time fall through to 30. These are
            // preferred widths only, so the table still resizes them to fit.
            TableColumn column = clientStockHistoryTable.getColumnModel().getColumn(i);

            if (i == ClientStockHistorySearchTableModel.STOCK_INDEX) {
                column.setPreferredWidth(Unit.get(100));
            } else if (i == ClientStockHistorySearchTableModel.PRICE_INDEX) {
                column.setPreferredWidth(Unit.get(15));
            } else if (i == ClientStockHistorySearchTableModel.TAX_INDEX) {
                column.setPreferredWidth(Unit.get(15));
            } else {
                column.setPreferredWidth(Unit.get(30));
            }
        }

	// now stick all the components in the component panel
	// row 1
	GBLHelper helper = new GBLHelper(3);
	// The instruction label, a 5-unit spacer, the filter row and the table go into successive rows
	// of componentPanel. The same helper object carries its settings from one row to the next.
	helper.advanceRow();
	helper.setCellFillNone();
	helper.setCellWidthCountReset();
	helper.setCellWeightxThisColumn100();
	componentPanel.add(instr1Label, helper);

        helper.advanceRow();
        componentPanel.add(Box.createRigidArea(new Dimension(Unit.get(0), Unit.get(5))), helper);
        
        // row 2
        helper.advanceRow();
        // The filter row fills the width, so the text field in its centre stretches between the
        // label and the clear button.
        helper.setCellFillHorizontal();
        componentPanel.add(filterValuePanel, helper);

        // row 3
	helper.advanceRow();
	helper.setCellFillBoth();
	helper.setCellWeightyThisRow100();
	helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
	// Padding the table cell by four row heights keeps room for the table even when there are few
	// or no rows.
	helper.setCellIpady(clientStockHistoryTable.getRowHeight()*4);
	// The table's preferred size is copied only after the column widths and row height above are
	// set, since both feed into it.
	clientStockHistoryTableScroll.setPreferredSize(clientStockHistoryTable.getPreferredSize());
	componentPanel.add(clientStockHistoryTableScroll, helper);

	// finally add the heading panel and the component panel to this panel
	GBLHelper helper2 = new GBLHelper(1);
        // The heading spans the full width and fills it horizontally only, so its height stays at
        // the heading's own size.
        helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
        helper2.setCellWidthCount(GridBagConstraints.REMAINDER);
        helper2.setCellFillHorizontal();
        add(headingPanel, helper2);
        
        // note the inset above still applies
        helper2.advanceRow();
        helper2.setCellFillBoth();
        helper2.setCellWidthCountReset();
        // Only the component panel takes extra space in both directions, so resizing the panel
        // grows the table area and not the heading.
        helper2.setCellWeightxWeightyBoth100();
        add(componentPanel, helper2);
    }
    
    /**
     * The text is prefixed with "(?i)" and passed to regexFilter with no column list, so every
     * column's string value is searched for a match anywhere in it. Typing "gel" keeps rows with
     * "Gel" or "ANGEL" in any cell, and empty text gives "(?i)", which keeps every row.
     */
    private void newFilter() {
	RowFilter<ClientStockHistorySearchTableModel, Object> rf = null;
	//If current expression doesn't parse, don't update.
	try {
		// case insensitive search implemented by adding the (?i) to the filter term
		rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
	} catch (PatternSyntaxException e) {
		// Partly typed text that is not a valid regex, such as "[", throws here. Returning leaves
		// the previous filter in place until the text parses again.
		return;
	}
	sorter.setRowFilter(rf);
    }
    
    public void clearSearchTextField() {
        // Setting the text to null goes through the same document listener, so the full list of
        // rows returns.
        filterTermText.setText(null);
    }
    
    // used to remove the selection of the table rows
    public void clearTableSelection() {
        // Only the selection is cleared here; the filter text and the sort order are left as they
        // are.
        clientStockHistoryTable.getSelectionModel().clearSelection();
    }
    
    /**
     * The model empties its rows and notifies the table first, then starts its retriever for the
     * given client id.
     */
    public void refreshTableContent(String clientId) { searchModel.refreshTable(clientId); }

    // ActionListener for the stock history panel's help button
    private class HelpButtonActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		// show the help glass pane
                JeylaStudio.getLogger().info("Showing client stock history panel help.");
		// The help pane is given the component that has focus in the main frame at the moment of
		// the click.
		clientHelpGlassPanel.setVisible(true, 111, JeylaStudio.getMainFrame().getFocusOwner());
	}
    }
    
    // remove all components
    public void cleanUp() {
        // The nested panels are emptied as well as this panel. The fields still refer to the
        // removed components, so this panel cannot be rebuilt without calling the build step
        // again.
        headingPanel.removeAll();
	filterValuePanel.removeAll();
	componentPanel.removeAll();
	this.removeAll();
    }
}
