/*
 * Builds a Swing panel for advanced client search: a heading with a help button, an instruction
 * line, a filter field with a clear button, and a sortable, filterable client table. Every edit of
 * the filter text builds a new case-insensitive regex row filter and gives it to the table's
 * sorter. The action given to the column helper on column 0 finds the row's Client in a separate
 * quick-search table, then selects that row and scrolls to it. The constructor builds all
 * components before loading the table, and cleanUp detaches the help listener and empties the
 * containers.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

public class ClientAdvanceSearchPanel extends DecoratedPanel {
	private static final int CLIENT_SEARCH_LAYOUT_COLUMNS = 2;

	/**
	 * Preferred and maximum sizes handed to the FormText filter field.
	 */
	private static final int FILTER_TERM_PREF = 30;
	private static final int FILTER_TERM_MAX = 60;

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
	private FormHelpButton clientSearchHelpBtn = null;
	private ClientAdvanceSearchTableModel searchModel = null;
	private TableRowSorter<ClientAdvanceSearchTableModel> sorter = null;
	private HelpPane clientHelpGlassPanel = null;
	private JTable quickSearchTable= null;

	public ClientAdvanceSearchPanel(HelpPane clientHelpGlassPanel, JTable quickSearchTable) {
		super();
		setLayout(new GridBagLayout());
		this.clientHelpGlassPanel = clientHelpGlassPanel;
		this.quickSearchTable = quickSearchTable;
		// Must run before refreshTableContent, because searchModel is only created inside
		// buildSearchPanel; in the other order the refresh would throw a NullPointerException.
		buildSearchPanel();
		refreshTableContent();
	}

	private void buildSearchPanel() {
		/*Component Panel*/
		componentPanel = new FormFieldPanel(new GridBagLayout());
		componentPanel.setBorder(
		new RoundedBorder(
			Color.LIGHT_GRAY, 
			Unit.get(1.0F),
			Unit.get(2),
			Unit.get(10),
			Unit.get(10),
			null));
		
		/*Heading*/
		headingLabel = new FormHeader(JeylaStudio.getResourceBundle().getString("client.heading.advanceSearch"));
		headingLine = new Divider1Label();
		clientSearchHelpBtn = new FormHelpButton();
		clientSearchHelpBtn.addActionListener(getHelpButtonActionListener());
		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(headingLabel, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(clientSearchHelpBtn, BorderLayout.EAST);
		
		/*Instruction*/
		instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("client.label.advanceSearchInstr"));

		/*Filter*/
		/*Filter Clear Button*/
		filterClearBtn = new FormButton();
		filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
		filterClearBtn.setIconTextGap(Unit.get(0));
		filterClearBtn.setMargin(new Insets(Unit.get(0),Unit.get(0),Unit.get(0),Unit.get(0)));
		filterClearBtn.setRequestFocusEnabled(false);
		filterClearBtn.setFocusable(true);
		filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Setting null text fires a document removal when text is present, so newFilter runs with
		// an empty term and every row shows again.
		filterClearBtn.addActionListener((ActionEvent e) -> {
			filterTermText.setText(null);
		});
		filterValuePanel = new FormFieldPanel(new BorderLayout());
		filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("client.label.clientSearchFilter"));
		filterTermLabel.setBorder(BorderFactory.createEmptyBorder( Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP) );
		filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
		// All three callbacks call newFilter, so typing, deleting and attribute changes all
		// reapply the filter at once.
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

		searchModel = new ClientAdvanceSearchTableModel();
		sorter = new TableRowSorter<>(searchModel);
		// With this set, the sorter re-sorts after each model change, so the current sort order
		// survives refreshTableContent.
		sorter.setSortsOnUpdates(true);

		searchTable = new JTable(searchModel) {
			/**
			 * @see javax.swing.JTable#prepareRenderer(javax.swing.table.TableCellRenderer, int, int)
			 */
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

				// rowIndex is the view row, so shading alternates by displayed position even after
				// sorting or filtering; both branches use the same font colour.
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
		searchTable.setRowSorter(sorter);

		// Row height is twice the sample text's ascent plus descent; for example, an ascent of 10
		// and a descent of 3 give rows 26 pixels high.
		FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
		TextLayout layout = new TextLayout("Test String", searchTable.getFont(), context);
		searchTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2));
		JsTableUtils.setVisibleRowCount(searchTable, 3);
		searchTable.setFocusable(false);

		searchTableScroll = new JScrollPane(searchTable);
		searchTableScroll.setBorder(BorderFactory.createEtchedBorder());
		searchTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);

		final DragScrollListener dl = new DragScrollListener(searchTable);
		searchTable.addMouseListener(dl);
		searchTable.addMouseMotionListener(dl);

		// The object is not stored, so whatever it installs on column 0 must be done by its
		// constructor.
		new ClientAdvSrchTableSelectBtnColumn(searchTable, new RowViewActionListener(), 0);

		// Ten header alignments, with only the first centred; the loop asks the column model for
		// each index, so the table must have at least ten columns or getColumn throws.
		int[] alignments = { SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT };

		for (int i = 0; i < alignments.length; i++) {
			searchTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(searchTable, alignments[i]));
		}

		final GBLHelper helper = new GBLHelper(CLIENT_SEARCH_LAYOUT_COLUMNS);
		helper.advanceRow();
		helper.setCellFillNone();
		helper.setCellWidthCountReset();
		helper.setCellWeightxThisColumn100();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		componentPanel.add(instr1Label, helper);
		helper.advanceRow();
		helper.setCellFillHorizontal();
		componentPanel.add(filterValuePanel, helper);
		helper.advanceRow();
		helper.setCellFillBoth();
		helper.setCellWeightyThisRow100();
		helper.setCellWidthCount(0);
		helper.setCellAnchorAlignment(GridBagConstraints.PAGE_START);
		// Adds four row heights of internal padding to the scroll pane's height in the grid.
		helper.setCellIpady(searchTable.getRowHeight() * 4);
		searchTableScroll.setPreferredSize(searchTable.getPreferredSize());
		componentPanel.add(searchTableScroll, helper);

		/*Base Layout*/
		final GBLHelper helper2 = new GBLHelper(1);
		helper2.setCellInset(new Insets(Unit.get(5), Unit.get(5), Unit.get(5), Unit.get(5)));
		helper2.setCellWidthCount(0);
		helper2.setCellFillHorizontal();
		add(headingPanel, helper2);
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		helper2.setCellWeightxWeightyBoth100();
		add(componentPanel, helper2);
	}

	private void newFilter() {
		RowFilter<ClientAdvanceSearchTableModel, Object> rf = null;

		try {
            // The "(?i)" prefix makes matching case-insensitive, and the text is read as a regex
            // found anywhere in any column, so an empty term matches every row and "." matches any
            // character. An incomplete pattern such as "(" throws, and the return keeps the
            // previous filter in place.
            rf = RowFilter.regexFilter("(?i)" + filterTermText.getText());
		} catch (PatternSyntaxException e) {
			return;
		}

		sorter.setRowFilter(rf);
	}

	/**
	 * Clear the search text field
	 */
	public void clearSearchTextField() {
		filterTermText.setText(null);
	}

	/**
	 * Clear Table Selection
	 */
	public void clearTableSelection() {
		searchTable.getSelectionModel().clearSelection();
	}

    /**
     * Being final, this method cannot be overridden by a subclass even though the constructor
     * calls it.
     */
    public final void refreshTableContent() {
        searchModel.refreshTable();
    }

	public void setFocusToSearchTextField() {
		filterTermText.requestFocusInWindow();
	}

	/**
	 * @return the searchTable
	 */
	public JTable getSearchTable() {
		return searchTable;
	}

	/**
	 * Display Selected Item
	 * 
	 */
	private void displaySelectedClientItem(int index) {	
		// index is a model row of this table, and column 10 holds the Client object. The
		// quick-search model's indexOf gives a model row there, which is converted to a view row
		// because that table may be sorted or filtered too.
		int quickSearchindex = quickSearchTable.convertRowIndexToView(
			((ClientSearchTableModel)quickSearchTable.getModel()).indexOf(((Client)searchModel.getValueAt(index, 10))));
		quickSearchTable.getSelectionModel().setSelectionInterval(quickSearchindex, quickSearchindex);
		// The rectangle of column 0 in the target row is enough for the viewport to scroll that
		// row into view.
		Rectangle rect = quickSearchTable.getCellRect(quickSearchindex, 0, true);
		quickSearchTable.scrollRectToVisible(rect);	
	}


	/**
	 * @return the helpButtonActionListener
	 */
	private HelpButtonActionListener getHelpButtonActionListener() {
		// Lazy creation hands out one shared instance, so the listener added to the help button is
		// the same object that cleanUp removes; a new instance would not match and would stay
		// attached.
		if (helpButtonActionListener == null) {
			helpButtonActionListener=new HelpButtonActionListener();
		}
		return helpButtonActionListener;
	}

	private class HelpButtonActionListener implements ActionListener {

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			JeylaStudio.getLogger().info("Showing advanced client search panel help.");
			// Shows the help glass pane, passing the main frame's current focus owner along with
			// the numeric argument.
			clientHelpGlassPanel.setVisible(true, 119, JeylaStudio.getMainFrame().getFocusOwner());
		}

	}

	private class RowViewActionListener extends AbstractAction {

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			JeylaStudio.getLogger().info("View client profile selected.");
			JTable table = (JTable) e.getSource();
			// The selected row is a view index in a sorted, filtered table, so it is converted to
			// a model index before the Client is read from the model.
			displaySelectedClientItem(table.convertRowIndexToModel(table.getSelectedRow()));
		}

	}
	
	/**
	 * Manual Clean Up and garbage collection assist method
	 */
	public void cleanUp() {
		// Detaches the help listener and clears the model before removing the child components, so
		// the panel drops its references to clients and listeners.
		headingPanel.removeAll();
		clientSearchHelpBtn.removeActionListener(getHelpButtonActionListener());
		searchModel.clear();
		
		filterValuePanel.removeAll();
		componentPanel.removeAll();
		removeAll();
	}
}
