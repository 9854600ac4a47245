/*
 * Lets the user pick an appointment's client from a filterable table. The constructor builds a
 * titled section with an instruction label, a filter field with a clear button, and a table whose
 * row sorter is driven by that field. Every insert, remove or change in the field's document calls
 * newFilter, which installs a case-insensitive regex row filter. Column 0 carries a select button;
 * its action reads the Client object in model column 8 of the chosen row, copies its name, id,
 * email and one contact number into the shared SelectedClient, and flags that changed data exists.
 * cleanUp clears the model and strips the panels.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormText;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.ImageLoader;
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
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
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

/**
 * A panel holding a table of appointment client search results, that can be filtered by the user.
 * When a client is selected, the {@link AppointmentInputPanel.SelectedClient} object will be set.
 */
public class AppointmentClientSearchPanel extends FormFieldPanel {
	
	/**
	 * Two grid columns, although every row added here spans the full width.
	 */
	private static final int CLIENT_SEARCH_LAYOUT_COLUMNS = 2;
	private static final int FILTER_TERM_PREF = 30;
	private static final int FILTER_TERM_MAX = 60; 

	private FormFieldPanel componentPanel = null;
	private FormFieldPanel filterValuePanel = null;
	private JTable searchTable = null;
	private FormText filterTermText = null;
	private AppointmentClientSearchTableModel searchModel = null;
	private TableRowSorter<AppointmentClientSearchTableModel> sorter = null;
	/**
	 * Held by the caller and shared with it; this panel only writes to it, in
	 * RowSelectActionListener.
	 */
	private final AppointmentInputPanel.SelectedClient selectedClient;

	public AppointmentClientSearchPanel(AppointmentInputPanel.SelectedClient selectedClient) {
		setLayout(new GridBagLayout());
		this.selectedClient = selectedClient;

		buildSearchPanel();
	}

	private void buildSearchPanel() {
		this.componentPanel = new FormFieldPanel(new GridBagLayout());
		this.componentPanel.setBorder(new RoundedBorder(AppointmentInputPanel.SECTION_COLOUR, AppointmentInputPanel.SECTION_STROKE, AppointmentInputPanel.SECTION_PADDING, AppointmentInputPanel.SECTION_INSET, AppointmentInputPanel.SECTION_CORNER, JeylaStudio.getResourceBundle().getString("appointment.new.clientSearch.heading")));
		((RoundedBorder)this.componentPanel.getBorder()).setTitleColour(AppointmentInputPanel.SECTION_TITLE_COLOUR);

		FormLabel instr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.new.clientSearch.instr"));

		FormButton filterClearBtn = new FormButton();
		filterClearBtn.setIcon(ImageLoader.getIcon("crossIcon.svg"));
		filterClearBtn.setIconTextGap(Unit.get(0));
		filterClearBtn.setMargin(new Insets(Unit.get(0), Unit.get(0), Unit.get(0), Unit.get(0)));
		filterClearBtn.setRequestFocusEnabled(false);
		filterClearBtn.setFocusable(true);
		filterClearBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Setting null empties the field, which fires removeUpdate and so resets the filter to an
		// empty pattern that matches every row.
		filterClearBtn.addActionListener(e -> filterTermText.setText(null));

		this.filterValuePanel = new FormFieldPanel(new BorderLayout());
		FormLabel filterTermLabel = new FormLabel(JeylaStudio.getResourceBundle().getString("appointment.new.clientSearch.filterPrompt"));
		filterTermLabel.setBorder(BorderFactory.createEmptyBorder(Unit.get(1), Unit.get(1), Unit.get(1), Config.GENERIC_FIELD_LABELS_GAP));
		this.filterTermText = new FormText(FILTER_TERM_PREF, FILTER_TERM_MAX);
		// All three document callbacks go to newFilter, so the table is re-filtered on each
		// keystroke.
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
		this.filterValuePanel.add(filterTermLabel, BorderLayout.WEST);
		this.filterValuePanel.add(this.filterTermText, BorderLayout.CENTER);
		this.filterValuePanel.add(filterClearBtn, BorderLayout.EAST);

		this.searchModel = new AppointmentClientSearchTableModel();
		this.sorter = new TableRowSorter<>(this.searchModel);
		// Rows are re-sorted whenever the model reports changed data, such as after a refresh.
		this.sorter.setSortsOnUpdates(true);
		this.searchTable = new JTable(this.searchModel) {

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				// rowIndex is the view row, so the shading alternates by visible position even
				// after filtering or sorting; rows 0, 2 and 4 on screen get the shade.
				if (rowIndex % 2 == 0) {
					c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
				} else {
					c.setBackground(Color.WHITE);
				}
				c.setForeground(Config.GENERIC_FONT_COLOUR);
				return c;
			}
		};
		this.searchTable.setShowGrid(false);
		this.searchTable.setFillsViewportHeight(true);
		this.searchTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
		this.searchTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		this.searchTable.getTableHeader().setReorderingAllowed(false);
		this.searchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.searchTable.setRowSorter(this.sorter);
		// The row height is twice the text height of the table font, measured with no transform;
		// an ascent of 12 plus a descent of 3 gives rows 30 high.
		FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
		TextLayout layout = new TextLayout("Test String", this.searchTable.getFont(), context);
		this.searchTable.setRowHeight((int) ((layout.getAscent() + layout.getDescent()) * 2));
		this.searchTable.setFocusable(false);
		JScrollPane searchTableScroll = new JScrollPane(this.searchTable);
		searchTableScroll.setBorder(BorderFactory.createEtchedBorder());
		searchTableScroll.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		searchTableScroll.getVerticalScrollBar().putClientProperty("JComponent.sizeVariant", "large");
		searchTableScroll.getHorizontalScrollBar().putClientProperty("JComponent.sizeVariant", "large");
		DragScrollListener dl = new DragScrollListener(this.searchTable);
		this.searchTable.addMouseListener(dl);
		this.searchTable.addMouseMotionListener(dl);
		// Makes column 0 the select button column, wired to RowSelectActionListener; the reference
		// is not kept.
		new AppointmentClientSrchTableSelectBtnColumn(this.searchTable, new RowSelectActionListener(), 0);
		// One alignment for each of the header columns 0 to 7, with the button column centred; the
		// column model must have at least eight columns or getColumn throws.
		int[] alignments = { SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT,
				SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT };
		for (int i = 0; i < alignments.length; i++) {
			this.searchTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new TableHeaderAlignmentRenderer(this.searchTable, alignments[i]));
		}

		GBLHelper helper = new GBLHelper(CLIENT_SEARCH_LAYOUT_COLUMNS);
		helper.advanceRow();
		helper.setCellFillNone();
		helper.setCellWidthCountReset();
		helper.setCellWeightxThisColumn100();
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(5), Unit.get(0)));
		this.componentPanel.add(instr1Label, helper);
		
		helper.advanceRow();
		helper.setCellFillHorizontal();
		this.componentPanel.add(this.filterValuePanel, helper);

		helper.advanceRow();
		helper.setCellFillBoth();
		helper.setCellWeightyThisRow100();
		helper.setCellWidthCount(0);
		helper.setCellAnchorAlignment(GridBagConstraints.FIRST_LINE_START);
		helper.setCellInset(new Insets(Unit.get(5), Unit.get(0), Unit.get(0), Unit.get(0)));
		// ipady adds four row heights to the scroll pane's minimum height, so the table area keeps
		// room for roughly four rows when space is tight.
		helper.setCellIpady(this.searchTable.getRowHeight() * 4);
		searchTableScroll.setPreferredSize(this.searchTable.getPreferredSize());
		this.componentPanel.add(searchTableScroll, helper);
		
		// Outer single-column grid that stretches the titled section both ways.
		GBLHelper helper2 = new GBLHelper(1);
		helper2.advanceRow();
		helper2.setCellFillBoth();
		helper2.setCellWidthCountReset();
		helper2.setCellWeightxWeightyBoth100();
		add(this.componentPanel, helper2);
	}

	// Add or remove a filter based on text entered in the search field
	private void newFilter() {
		// regexFilter with no column indices accepts a row when any column's string value contains
		// a match, so "smi" keeps a row with "Smith".
		RowFilter<AppointmentClientSearchTableModel, Object> rf;
		// If current expression doesn't parse, don't update.
		try {
			rf = RowFilter.regexFilter("(?i)" + this.filterTermText.getText());
		} catch (PatternSyntaxException e) {
			// A partly typed pattern such as "(" fails to compile; the previous filter stays in
			// place until the text parses again.
			return;
		}
		this.sorter.setRowFilter(rf);
	}

	/**
	 * Clear the contents of the filter text field.
	 */
	public void clearSearchTextField() {
		// Null empties the field and fires the document listener, so the row filter is reset as
		// well.
		this.filterTermText.setText(null);
	}
	
	/**
	 * Clear any selection in the search results table.
	 */
	public void clearTableSelection() {
		this.searchTable.getSelectionModel().clearSelection();
	}
	
	/**
	 * Update the contents of the search records table used by the search panel.
	 */
	public void refreshTableContent() {
		this.searchModel.refreshTable();
	}

	/**
	 * Update the contents of the search records table used by the search panel,
	 * also presetting a filter value in the search filter field of the panel.
	 * 
	 * @param filterText The text used to present a filter value in the search
	 *            filter field.
	 */
	public void refreshTableContent(String filterText) {
		this.searchModel.refreshTable();
		// The filter text is set after the reload, and setting it fires the document listener,
		// which installs the matching row filter over the new rows.
		presetSearchFilter(filterText);
	}

	/**
	 * Set the predefined search filter criteria used by the search records
	 * table.
	 * 
	 * @param filterText The text used to present a filter value in the search
	 *            filter field.
	 */
	public void presetSearchFilter(String filterText) {
		this.filterTermText.setText(filterText);
	}
	
	/**
	 * Set focus to the search text field.
	 */
	public void setFocusToSearchTextField() {
		// Same call as setDefaultFocusedComponent.
		this.filterTermText.requestFocusInWindow();
	}
	
	/**
	 * Set focus to the filter search text field.
	 */
	public void setDefaultFocusedComponent() {
		this.filterTermText.requestFocusInWindow();
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// This inner class defines functionality associated with the buttons in the search results
	// table.
	
	/* Inner Class to Define Action for the select button of the Search Table */
	@SuppressWarnings("serial")
	private class RowSelectActionListener extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			JeylaStudio.getLogger().info("Client selected in appointment search client panel.");
	
			// The source is the table, and its selected row is a view index; it must be converted
			// because sorting and filtering reorder rows, so view row 0 may be model row 5.
			JTable table = (JTable) e.getSource();
			int index = searchTable.convertRowIndexToModel(table.getSelectedRow());
			// Column 8 of the model holds the Client object itself, not a display value.
			Client selectedSearchClient = (Client) searchModel.getValueAt(index, 8);
			selectedClient.setEmail(selectedSearchClient.getEmailAddress());
			// A non-blank phone 1 is used with the mobile flag true; otherwise phone 2 is used
			// with the flag false, even if it is blank too.
			if (selectedSearchClient.getContactPhone1().isBlank()) {
				selectedClient.setContactNbr(selectedSearchClient.getContactPhone2());
				selectedClient.setMobileNbrFlag(false);
			} else {
				selectedClient.setContactNbr(selectedSearchClient.getContactPhone1());
				selectedClient.setMobileNbrFlag(true);
			}
			selectedClient.setLastName(selectedSearchClient.getLastName());
			selectedClient.setFirstName(selectedSearchClient.getFirstName());
			selectedClient.setClientId(selectedSearchClient.getId());
			// Static flag on the content panel that records unsaved appointment changes.
			AppointmentContentPanel.setChangedDataExists(true);
		}
	}

	/**
	 * Clears the model rows, then removes components from the inner panels outward to this panel.
	 */
	public void cleanUp() {
		this.searchModel.clear();
		this.filterValuePanel.removeAll();
		this.componentPanel.removeAll();
		this.removeAll();
	}
}
