/*
 * Provides a Swing panel where the user builds a table of new stock rows, edits each column in
 * place, then checks and submits every row as a new-stock transaction. The constructor builds the
 * whole layout once. The insert button appends a row keyed by a random UUID, selects it and
 * enables the caller's save button. The remove button deletes the selected row, and a selection
 * listener enables or disables it. On submit, validateRequiredBulkStockFields reports blank name
 * or description cells, and submitBulkLoadStockTxns queues one TxnNewStock per row and appends
 * each queued stock to the shared StockSlidingListChooser list.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.StockCategorySlidingListImp;
import com.js.jeylastudio.data.StockSlidingListImp;
import com.js.jeylastudio.txnmsg.TxnNewStock;
import com.js.jeylastudio.ui.DecoratedPanel;
import com.js.jeylastudio.ui.Divider1Label;
import com.js.jeylastudio.ui.FormButton;
import com.js.jeylastudio.ui.FormComboBox;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.FormFieldPanel;
import com.js.jeylastudio.ui.FormHeader;
import com.js.jeylastudio.ui.FormHelpButton;
import com.js.jeylastudio.ui.FormLabel;
import com.js.jeylastudio.ui.FormTextInput;
import com.js.jeylastudio.ui.HelpPane;
import com.js.jeylastudio.ui.RoundedBorder;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.DragScrollListener;
import com.js.jeylastudio.util.graphics.GBLHelper;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererPercent;
import com.js.jeylastudio.util.graphics.GenericTableCellRendererPrice;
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
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Column indices used across this class: 0 code, 1 short name, 2 long name, 3 description, 4
 * supplier name, 5 price, 6 tax, 7 price-includes-tax, 8 quantity, 9 low level, 10 low alert, 11
 * supplier id, 12 row id; editors, validation and bundling must agree on these.
 */
public class BulkLoadStockPanel extends DecoratedPanel
{
	/**
	 * Column count given to GBLHelper; rows added with setCellWidthRemainder span both columns.
	 */
	private static final int BULK_LOAD_LAYOUT_COLUMNS = 2;
	/**
	 * Listeners are created lazily by their getters and reused, so both buttons share one
	 * StandardButtonActionListener instance.
	 */
	private StandardButtonActionListener standardButtonActionListener = null;
	private BulkLoadTableSelectionListener bulkLoadTableSelectionListener = null;
	private HelpButtonActionListener helpButtonActionListener = null;
	private FormFieldPanel bulkLoadButtonsPanel = null;
	private FormHelpButton helpBtnBulkLoad = null;
	/**
	 * These names must stay compile-time constants because StandardButtonActionListener uses them
	 * as switch case labels to tell the two buttons apart.
	 */
	private final static String BULK_INSERT_BTN_NAME = "bulkInsertBtn";
	private final static String BULK_REMOVE_BTN_NAME = "bulkRemoveBtn";
	private JButton bulkInsertBtn = null;
	private JButton bulkRemoveBtn = null;
	private JTable bulkLoadTable = null;
	private FormTextInput barcodeInput = null;
	private FormTextInput shortNameInput = null;
	private FormTextInput longNameInput = null;
	private FormTextInput descInput = null;
	private JScrollPane bulkLoadTableScrollPane = null;
	private FormFieldPanel headingPanel = null;
	private Divider1Label headingLine = null;
	private FormHeader bulkLoadHeadingLabel = null;
	private FormLabel bulkLoadInstr1Label = null;
	/**
	 * Created empty here and installed as the editor for column 4, so whatever items end up in
	 * this box are the supplier choices offered in the table.
	 */
	protected FormComboBox supplierComboBox = null;
	
	/**
	 * Help overlay shown by HelpButtonActionListener.
	 */
	private HelpPane stockHelpGlassPanel = null;
	/**
	 * Save button owned by the caller; this panel enables it when a row is inserted and disables
	 * it when the last row is removed.
	 */
	private FormButton bulkSaveBtn = null;
	
	/**
	 * Supplies the selected category for each new stock row and receives every stock that is
	 * queued successfully.
	 */
	private StockSlidingListChooser stockSlidingListChooser = null;
	
	/**
	 * The collaborators are only stored here; the layout must be a GridBagLayout because
	 * buildBulkLoadPanel adds every child with GBLHelper constraints.
	 */
	public BulkLoadStockPanel(HelpPane stockHelpGlassPanel, FormButton bulkSaveBtn, StockSlidingListChooser stockSlidingListChooser)
	{
		super();
		setLayout(new GridBagLayout());
		this.stockHelpGlassPanel = stockHelpGlassPanel;
		this.bulkSaveBtn = bulkSaveBtn;
		this.stockSlidingListChooser = stockSlidingListChooser;
		buildBulkLoadPanel();
	}
	
	/**
	 * Builds the heading row, the instruction label, the insert and remove buttons, and the
	 * editable table, then places them in four grid rows.
	 */
	private void buildBulkLoadPanel()
	{
		bulkLoadHeadingLabel = new FormHeader(JeylaStudio.getResourceBundle().getString("stock.bulkLoadHeading"));
		headingLine = new Divider1Label();
		helpBtnBulkLoad = new FormHelpButton();
		helpBtnBulkLoad.addActionListener(getHelpButtonActionListener());

		headingPanel = new FormFieldPanel(new BorderLayout());
		headingPanel.add(bulkLoadHeadingLabel, BorderLayout.WEST);
		headingPanel.add(headingLine, BorderLayout.CENTER);
		headingPanel.add(helpBtnBulkLoad, BorderLayout.EAST);
		
		bulkLoadInstr1Label = new FormLabel(JeylaStudio.getResourceBundle().getString("stock.bulkLoadInstr1"));
		bulkLoadButtonsPanel = new FormFieldPanel(new BorderLayout());
		// The rounded border carries a second instruction text from the resource bundle as its
		// caption around the two buttons.
		bulkLoadButtonsPanel.setBorder(
				new RoundedBorder(Color.LIGHT_GRAY, Unit.get(1.0f), 
						Unit.get(2), Unit.get(11), Unit.get(10), JeylaStudio.getResourceBundle().getString("stock.bulkLoadInstr2")));
		
		bulkInsertBtn = new JButton();
		bulkInsertBtn.setName(BULK_INSERT_BTN_NAME);
		bulkInsertBtn.setIcon(ImageLoader.getIcon("orangeArrowDown.svg"));
		bulkInsertBtn.setText(JeylaStudio.getResourceBundle().getString("stock.bulkInsertBtn"));
		bulkInsertBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		bulkInsertBtn.addActionListener(getStandardButtonActionListener());
		bulkInsertBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		bulkInsertBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		bulkInsertBtn.setIconTextGap(Unit.get(0));
		bulkInsertBtn.setOpaque(false);
		bulkInsertBtn.setMargin(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
		bulkInsertBtn.setContentAreaFilled(false);
		bulkInsertBtn.setBorderPainted(false);
		bulkInsertBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		bulkRemoveBtn = new JButton(); 
		bulkRemoveBtn.setName(BULK_REMOVE_BTN_NAME);
		bulkRemoveBtn.setIcon(ImageLoader.getIcon("orangeArrowUp.svg"));
		bulkRemoveBtn.setText(JeylaStudio.getResourceBundle().getString("stock.bulkRemoveBtn"));
		bulkRemoveBtn.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		bulkRemoveBtn.addActionListener(getStandardButtonActionListener());
		bulkRemoveBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		bulkRemoveBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		bulkRemoveBtn.setIconTextGap(Unit.get(0));
		bulkRemoveBtn.setOpaque(false);
		bulkRemoveBtn.setMargin(new Insets(Unit.get(10), Unit.get(0), Unit.get(0), Unit.get(0)));
		bulkRemoveBtn.setContentAreaFilled(false);
		bulkRemoveBtn.setBorderPainted(false);
		bulkRemoveBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Remove starts disabled because no row is selected yet; BulkLoadTableSelectionListener
		// enables it once a row is selected.
		bulkRemoveBtn.setEnabled(false);
		
		bulkLoadButtonsPanel.add(bulkInsertBtn, BorderLayout.WEST);
		bulkLoadButtonsPanel.add(bulkRemoveBtn, BorderLayout.CENTER);
		
		supplierComboBox = new FormComboBox();
				
		bulkLoadTable = new JTable(new BulkLoadTableModel()) 
		{
			/**
			 * Shade alternate unselected rows.
			 */
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) 
			{
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				boolean isSelected = isCellSelected(rowIndex, vColIndex);
		        // Even rows get the shade colour and odd rows white, e.g. row 0 shaded and row 1
		        // white; selected cells are left with the background the renderer already gave
		        // them.
		        if (rowIndex % 2 == 0 && !isSelected)
		        	c.setBackground(Config.GENERIC_TABLE_ROW_SHADE_COLOUR);
		        else if (!isSelected)
		        	c.setBackground(Color.WHITE);
				return c;
			}             
		};
		bulkLoadTable.setShowGrid(false);
		bulkLoadTable.setBackground(Config.GENERIC_TABLE_BACKGROUND_COLOUR);
		bulkLoadTable.setFillsViewportHeight(true);	
		
		// Let the cell editor take focus on keystroke and stop editing when focus is lost.
		bulkLoadTable.setSurrendersFocusOnKeystroke(true);
		bulkLoadTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
		// Do not allow the table columns to be reordered. 
		bulkLoadTable.getTableHeader().setReorderingAllowed(false);
		
		// Change editor used for cell text entry based on column.
		barcodeInput = new FormTextInput(15, 20, 
				JeylaStudio.getResourceBundle().getString("stock.stockCodeLabel"), "", this.bulkLoadTable);
		// Each text column gets its own FormTextInput bound to the table, wrapped in a
		// column-specific editor class.
		bulkLoadTable.getColumnModel().getColumn(0).setCellEditor(new BulkLoadStockCellEditorBarcode(barcodeInput));
		
		shortNameInput = new FormTextInput(12, 15, 
				JeylaStudio.getResourceBundle().getString("stock.stockShortNameLabel"), "", this.bulkLoadTable);
		bulkLoadTable.getColumnModel().getColumn(1).setCellEditor(new BulkLoadStockCellEditorShortName(shortNameInput));
		
		longNameInput = new FormTextInput(18, 30, 
				JeylaStudio.getResourceBundle().getString("stock.stockLongNameLabel"), "", this.bulkLoadTable);	
		bulkLoadTable.getColumnModel().getColumn(2).setCellEditor(new BulkLoadStockCellEditorLongName(longNameInput));
		
		descInput = new FormTextInput(30, 60, 
				JeylaStudio.getResourceBundle().getString("stock.stockDescriptionLabel"), "", this.bulkLoadTable);
		bulkLoadTable.getColumnModel().getColumn(3).setCellEditor(new BulkLoadStockCellEditorDescription(descInput));
		
		// Quantity (8) and low level (9) have matching custom renderer and editor pairs;
		// bundleBulkLoadStockRow reads both back as Integer.
		bulkLoadTable.getColumnModel().getColumn(8).setCellRenderer(new BulkLoadQuantityRenderer());
		bulkLoadTable.getColumnModel().getColumn(8).setCellEditor(new BulkLoadStockCellEditorQuantity(bulkLoadTable));
		
		bulkLoadTable.getColumnModel().getColumn(9).setCellRenderer(new BulkLoadLowLevelRenderer());
		bulkLoadTable.getColumnModel().getColumn(9).setCellEditor(new BulkLoadStockCellEditorLowLevel(bulkLoadTable));
		
		// Price (5) and tax (6) are read back as BigDecimal when a row is bundled, so their
		// editors must store BigDecimal values.
		bulkLoadTable.getColumnModel().getColumn(5).setCellRenderer(new GenericTableCellRendererPrice());  
		bulkLoadTable.getColumnModel().getColumn(5).setCellEditor(new BulkLoadStockCellEditorPrice(bulkLoadTable));
		
		bulkLoadTable.getColumnModel().getColumn(6).setCellRenderer(new GenericTableCellRendererPercent()); 
		bulkLoadTable.getColumnModel().getColumn(6).setCellEditor(new BulkLoadStockCellEditorTax(bulkLoadTable));
		
		// Column 10 is edited with these two strings but cast to Boolean in
		// bundleBulkLoadStockRow, so the model has to hold a Boolean there or the cast fails.
		String[] lowAlertComboItems = {
				JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"), 
				JeylaStudio.getResourceBundle().getString("studiojey.lowerOff")
		};
		FormComboBox bulkLoadLowAlertComboBox = new FormComboBox(lowAlertComboItems);
		bulkLoadTable.getColumnModel().getColumn(10).setCellRenderer(new BulkLoadLowAlertRenderer());   
		bulkLoadTable.getColumnModel().getColumn(10).setCellEditor(new DefaultCellEditor(bulkLoadLowAlertComboBox));
		
		// Column 7 follows the same pattern: a yes/no string combo editor over a value that is
		// later cast to Boolean.
		String[] priceIincludeTaxComboItems = {
				JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"), 
				JeylaStudio.getResourceBundle().getString("studiojey.lowerNo")
		};
		FormComboBox bulkLoadPriceIncludeTaxComboBox = new FormComboBox(priceIincludeTaxComboItems);
		bulkLoadTable.getColumnModel().getColumn(7).setCellRenderer(new BulkLoadPriceIncludeTaxRenderer());   
		bulkLoadTable.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(bulkLoadPriceIncludeTaxComboBox));
		
		// Supplier column uses the default renderer with a combo box editor.
		bulkLoadTable.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(supplierComboBox));
		
		// Set the font and the height based on the font.
		bulkLoadTable.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
		FontRenderContext context = new FontRenderContext(null, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT, 
				RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT);
		TextLayout layout = new TextLayout("Test String", bulkLoadTable.getFont(), context);
		// Row height is twice the text height, truncated to int; for example ascent 12 and descent
		// 3 give (12 + 3) * 2 = 30 pixels.
		bulkLoadTable.setRowHeight((int)((layout.getAscent() + layout.getDescent()) * 2));
		
		bulkLoadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With single selection at most one row is selected, which the remove logic relies on to
		// take one row out at a time.
		bulkLoadTable.getSelectionModel().addListSelectionListener(getBulkLoadTableSelectionListener());
		
		// Add the table to a scrolling pane.
		bulkLoadTableScrollPane = new JScrollPane(bulkLoadTable);
		bulkLoadTableScrollPane.setBorder(BorderFactory.createEtchedBorder());
		bulkLoadTableScrollPane.getVerticalScrollBar().setUnitIncrement(Config.GENERIC_PANEL_SCROLL_SPEED);
		
		// Allow drag scroll.
		DragScrollListener dragListener = new DragScrollListener(bulkLoadTable);
		bulkLoadTable.addMouseListener(dragListener);
		bulkLoadTable.addMouseMotionListener(dragListener);
		
		// Align table headings.
		int[] alignments = new int[] { SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, 
				SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, 
				SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT };
        // The alignment array has eleven entries, so this loop sets header renderers only for
        // columns 0 to 10.
        for (int i = 0; i < alignments.length; i++)
            bulkLoadTable.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(
            		new TableHeaderAlignmentRenderer(bulkLoadTable, alignments[i]));
		
		// Add everything to the main panel.
        GBLHelper helper = new GBLHelper(BULK_LOAD_LAYOUT_COLUMNS);
		// First grid row: the heading panel spans both columns and stretches horizontally.
		helper.setCellWidthRemainder();
		helper.setCellFillHorizontal();
		helper.setCellInset(new Insets(Config.GENERIC_HEADER_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		add(headingPanel, helper);
		helper.advanceRow();
		
		// Second row: the instruction label sits in the first column only, and weightx 100 gives
		// that column the spare width.
		helper.setCellFillNone();
		helper.setCellWidthCountReset();
		helper.setCellWeightxThisColumn100();
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		add(bulkLoadInstr1Label, helper);
		
		// Third row: the button panel spans both columns and fills its cell.
		helper.advanceRow();
		helper.setCellWidthRemainder();
		helper.setCellFillBoth();
		helper.setCellInset(new Insets(Config.GENERIC_FIELD_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		add(bulkLoadButtonsPanel, helper);

		// Fourth row: the table scroll pane spans both columns, and weighty 100 gives this row all
		// spare vertical space.
		helper.advanceRow();
		helper.setCellFillBoth();
		helper.setCellWeightyThisRow100();
		helper.setCellWidthRemainder();
		helper.setCellAnchorAlignment(GridBagConstraints.FIRST_LINE_START);
		helper.setCellInset(new Insets(Config.GENERIC_HEADER_TOP_SPACING, Unit.get(0), Unit.get(0), Unit.get(0)));
		// Pad the table cell by four rows of height.
		helper.setCellIpady(bulkLoadTable.getRowHeight() * 4);
		// The scroll pane's preferred size is copied from the table's preferred size at build
		// time, before any rows are inserted here.
		bulkLoadTableScrollPane.setPreferredSize(bulkLoadTable.getPreferredSize());add(bulkLoadTableScrollPane, helper);
	}
	
	/**
	 * Focusability is switched together with the enabled state, so the button is a tab stop only
	 * while it can be used.
	 */
	private void enableBulkLoadRemoveBtn()
	{
		bulkRemoveBtn.setFocusable(true);
		bulkRemoveBtn.setEnabled(true);
	}
	
	public void disableBulkLoadRemoveBtn()
	{
		bulkRemoveBtn.setFocusable(false);
		bulkRemoveBtn.setEnabled(false);
	}
	
	/**
	 * Clear table row selection without removing data.
	 */
	public void clearTableSelection()
	{
		// Clearing the selection fires BulkLoadTableSelectionListener, which then disables the
		// remove button.
		bulkLoadTable.clearSelection();
	}
	
	/**
	 * Remove all stock rows populated in the table.
	 */
	public void clearTable()
	{
		((BulkLoadTableModel) bulkLoadTable.getModel()).clear();
	}
	
	/**
	 * Rules: 
	 * 1) Short name, long name and description cannot be blank. 
	 * @return status = true if no validation errors are found, false otherwise.
	 */
	public boolean validateRequiredBulkStockFields()
	{
		// Counts blank cells per required column across all rows and builds one bullet line per
		// column that has blanks. The code column (0) is not checked. Cells 1 to 3 are cast to
		// String and trimmed, so they must hold non-null Strings.
		StringBuilder errorList = new StringBuilder("");
		int shortNameMissingCnt = 0, longNameMissingCnt = 0, descMissingCnt = 0;
		
		for (int i=0; i<bulkLoadTable.getModel().getRowCount(); i++) 
		{
			// A cell of only spaces counts as blank because of trim; equalsIgnoreCase with an
			// empty string matches only an empty string.
			if (((String) bulkLoadTable.getModel().getValueAt(i, 1)).trim().equalsIgnoreCase(""))
				shortNameMissingCnt++;

			if (((String) bulkLoadTable.getModel().getValueAt(i, 2)).trim().equalsIgnoreCase(""))
				longNameMissingCnt++;
			
			if (((String) bulkLoadTable.getModel().getValueAt(i, 3)).trim().equalsIgnoreCase(""))
				descMissingCnt++;
		}
		
		// Assemble list of validation error messages.
		if (shortNameMissingCnt > 0)
		{
			// Example: three rows with two blank short names give shortNameMissingCnt 2, so one
			// line is formatted with column 1's name, the number 2 and the plural row word.
			String columnName = bulkLoadTable.getModel().getColumnName(1);
			// Character.toChars yields the bullet character as a char array, which StringBuilder
			// appends as text.
			errorList.append(Character.toChars('\u2022'));
			errorList.append(" ");
			errorList.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.bulkLoadFieldMsg"), 
					columnName, shortNameMissingCnt, (shortNameMissingCnt == 1 ? 
							JeylaStudio.getResourceBundle().getString("stock.row") : JeylaStudio.getResourceBundle().getString("stock.rows"))));
			errorList.append("\n");
		}
		
		if (longNameMissingCnt > 0)
		{
			String columnName = bulkLoadTable.getModel().getColumnName(2);
			errorList.append(Character.toChars('\u2022'));
			errorList.append(" ");
			errorList.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.bulkLoadFieldMsg"), 
					columnName, longNameMissingCnt, (longNameMissingCnt == 1 ? 
							JeylaStudio.getResourceBundle().getString("stock.row") : 
								JeylaStudio.getResourceBundle().getString("stock.rows"))));
			errorList.append("\n");
		}
		
		if (descMissingCnt > 0)
		{
			String columnName = bulkLoadTable.getModel().getColumnName(3);
			errorList.append(Character.toChars('\u2022'));
			errorList.append(" ");
			errorList.append(MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.bulkLoadFieldMsg"), 
					columnName, descMissingCnt, (descMissingCnt == 1 ? 
							JeylaStudio.getResourceBundle().getString("stock.row") : JeylaStudio.getResourceBundle().getString("stock.rows"))));
			errorList.append("\n");
		}
		
		// Render error dialog if errors exist.
		if (errorList.length() > 0)
		{
			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
			final List<String> btns = new ArrayList<String>();
			btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
			FormDialog dialog = new FormDialog(
					JeylaStudio.getResourceBundle().getString("stock.validateFields.frame"), 
					MessageFormat.format(JeylaStudio.getResourceBundle().getString("stock.validateFields.message"), 
							JeylaStudio.getResourceBundle().getString("stock.bulkStockLoad")) + errorList, 
					ImageLoader.getIcon("infoIcon.svg"), btns, true, false);
			dialog.setVisible(true);
			((MainGlassPane) JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
			// False tells the caller that at least one required cell is blank and the user has
			// already been told which ones.
			return false;
		}
		
		return true;
	}

	/**
	 * Create a new stock txn for each table row. Here we bundle the data and submit it.
	 */
	public void submitBulkLoadStockTxns()
	{
		// Performs no validation itself; every row is bundled and offered to the transaction queue
		// in table order.
		for (int i=0; i<this.bulkLoadTable.getModel().getRowCount(); i++) 
		{
			StockSlidingListImp stock = bundleBulkLoadStockRow(i);
			
			// Only rows the queue accepts are added to the stock list; a refused row is logged,
			// and the loop goes on with the next row.
			if (JeylaStudio.getTmq().offer(new TxnNewStock(stock)))
				updateStockListAfterAdd(stock);
			else
				JeylaStudio.getLogger().severe("Failed to submit new stock txn from bulk load.");
		}
		
		// Selects the last entry in the stock list, which is the last stock added by this loop if
		// any offer succeeded, then moves focus to that list.
		stockSlidingListChooser.getServiceList().setSelectedIndex(stockSlidingListChooser.getServiceList().getModel().getSize() - 1);
		stockSlidingListChooser.requestFocusInServiceList();
	}
	
	/**
	 * Add the submitted stock to the stock list and scroll it into view.
	 */
	private void updateStockListAfterAdd(StockSlidingListImp stock)
	{
		((DefaultListModel) stockSlidingListChooser.getServiceListModel()).addElement(stock);
		
		// The changed-data flag is cleared after each stock is added to the list.
		StockContentPanel.setChangedDataExists(false);
		
		// Ensure the newly added stock list record is in view (last row).
		int index = stockSlidingListChooser.getServiceModelSize();
		Rectangle rect = stockSlidingListChooser.getServiceCellBounds(index - 1, index - 1);
		stockSlidingListChooser.serviceScrollRectToVisible(rect);
	}
	
	private StockSlidingListImp bundleBulkLoadStockRow(int index)
	{
		StockSlidingListImp stock = new StockSlidingListImp();
		
		// The category comes from the chooser's last category index, so a category must be
		// selected there before submitting.
		stock.setCategoryId(((StockCategorySlidingListImp) stockSlidingListChooser.getSelectedCategoryValue(
				stockSlidingListChooser.getLastCategoryIndex()).getCategory()).getCategoryId());
		// Column 12 holds the UUID string created when the insert button added the row.
		stock.setId((String) this.bulkLoadTable.getModel().getValueAt(index, 12));
		// The code is trimmed and every non-digit is removed, e.g. " 12-34a5 " becomes "12345".
		stock.setCode(((String) this.bulkLoadTable.getModel().getValueAt(index, 0)).trim().replaceAll("\\D", ""));
		// The short name is stored upper-cased; the long name and description are only trimmed.
		stock.setShortName(((String) this.bulkLoadTable.getModel().getValueAt(index, 1)).trim().toUpperCase());
		stock.setLongName(((String) this.bulkLoadTable.getModel().getValueAt(index, 2)).trim());
		stock.setDescription(((String) this.bulkLoadTable.getModel().getValueAt(index, 3)).trim());
		stock.setQuantity(((Integer) this.bulkLoadTable.getModel().getValueAt(index, 8)));
		stock.setLowLevel(((Integer) this.bulkLoadTable.getModel().getValueAt(index, 9)));
		stock.setLowAlert(((Boolean) this.bulkLoadTable.getModel().getValueAt(index, 10)));
		stock.setPrice(((BigDecimal) this.bulkLoadTable.getModel().getValueAt(index, 5)));
		stock.setTaxPercentage(((BigDecimal) this.bulkLoadTable.getModel().getValueAt(index, 6)));
		stock.setPriceIncludeTax(((Boolean) this.bulkLoadTable.getModel().getValueAt(index, 7)));
		// New stock always starts as not deleted.
		stock.setDeleted(false);
		// Supplier id and supplier name come from separate columns (11 and 4).
		stock.setSupplierId(((String) this.bulkLoadTable.getModel().getValueAt(index, 11)));
		stock.setSupplierName(((String) this.bulkLoadTable.getModel().getValueAt(index, 4)));
		
		return stock;
	}
	
	private HelpButtonActionListener getHelpButtonActionListener()
	{
		if (helpButtonActionListener == null)
			helpButtonActionListener = new HelpButtonActionListener();
		return helpButtonActionListener;
	}
	
	private StandardButtonActionListener getStandardButtonActionListener()
	{
		if (standardButtonActionListener == null)
			standardButtonActionListener = new StandardButtonActionListener();
		return standardButtonActionListener;
	}
	
	private BulkLoadTableSelectionListener getBulkLoadTableSelectionListener()
	{
		if (bulkLoadTableSelectionListener == null)
			bulkLoadTableSelectionListener = new BulkLoadTableSelectionListener();
		return bulkLoadTableSelectionListener;
	}
	
	private class HelpButtonActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			JeylaStudio.getLogger().info("Showing bulk load stock help.");
			// Shows the help overlay and passes it the frame's current focus owner.
			stockHelpGlassPanel.setVisible(true, 92, JeylaStudio.getMainFrame().getFocusOwner());
		}
	}
	
	private class StandardButtonActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Dispatches on the source component's name; a name that matches neither constant
			// falls through the switch with no effect.
			String component = ((JComponent) e.getSource()).getName();
			
			switch(component)
			{
				case BULK_INSERT_BTN_NAME:
					JeylaStudio.getLogger().info("Bulk insert stock button selected.");
					// Commits any cell edit in progress into its current row before the model
					// changes; with no active editor this call does nothing.
					bulkLoadTable.editingStopped(null);
					((BulkLoadTableModel) bulkLoadTable.getModel()).addNewRow(UUID.randomUUID().toString());
					// Selecting the new last row fires the selection listener, which enables the
					// remove button, and the table then scrolls to the row's first cell.
					bulkLoadTable.setRowSelectionInterval(((BulkLoadTableModel) 
							bulkLoadTable.getModel()).getRowCount() - 1, ((BulkLoadTableModel) 
									bulkLoadTable.getModel()).getRowCount() - 1);
					bulkLoadTable.scrollRectToVisible(bulkLoadTable.getCellRect(((BulkLoadTableModel) 
							bulkLoadTable.getModel()).getRowCount() - 1, 0, false));
					// Marks unsaved data and enables the caller's save button, because the table
					// now has at least one row.
					StockContentPanel.setChangedDataExists(true);
					bulkSaveBtn.setEnabled(true);
					break;
				case BULK_REMOVE_BTN_NAME:
					JeylaStudio.getLogger().info("Bulk remove stock button selected.");
					// With single selection, min and max name the same row; both are read before
					// the pending edit is committed and the row is removed.
					int firstSelection = bulkLoadTable.getSelectionModel().getMinSelectionIndex();
					int lastSelection = bulkLoadTable.getSelectionModel().getMaxSelectionIndex();
					
					bulkLoadTable.editingStopped(null);
					if (bulkLoadTable.getSelectionModel().isSelectedIndex(firstSelection))
						((BulkLoadTableModel) bulkLoadTable.getModel()).removeRow(firstSelection);
					else
						((BulkLoadTableModel) bulkLoadTable.getModel()).removeRow(lastSelection);
					
					// Once the last row is gone there is nothing to save, so the changed flag is
					// cleared and the save button is disabled.
					if (bulkLoadTable.getModel().getRowCount() <= 0)
					{
						StockContentPanel.setChangedDataExists(false);
						bulkSaveBtn.setEnabled(false);
					}
					break;
			}
		}
	}
	
	private class BulkLoadTableSelectionListener implements ListSelectionListener
	{
		/**
		 * Enable the remove button while a table row is selected and disable it otherwise.
		 */
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Intermediate events fired while a selection is still changing are ignored; only the
			// final state updates the button.
			if (e.getValueIsAdjusting()) 
				return;

			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if (lsm.isSelectionEmpty())
				disableBulkLoadRemoveBtn();
			else
			{
				// Enable only when the first or last changed index is selected.
				int selectedFirstRow = e.getFirstIndex(), selectedLastRow = e.getLastIndex();
				if (lsm.isSelectedIndex(selectedFirstRow) || lsm.isSelectedIndex(selectedLastRow))
					enableBulkLoadRemoveBtn();
			}
		}
	}
	
	/**
	 * Empties the table model and detaches every child component; the fields still reference the
	 * detached components afterwards.
	 */
	public void cleanUp()
	{
		headingPanel.removeAll();
		((BulkLoadTableModel) bulkLoadTable.getModel()).clear();
		bulkLoadButtonsPanel.removeAll();
		removeAll();
	}
}
