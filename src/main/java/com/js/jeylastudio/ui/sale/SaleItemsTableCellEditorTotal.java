package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.ui.FormNumericInput;

import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.logging.Level;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for the total-price column. Committing may let the row item adjust the entered total, and
 * the adjusted value is what gets returned.
 */
public class SaleItemsTableCellEditorTotal extends AbstractCellEditor
	implements TableCellEditor {
	
	// Position & Maximum number of Cell Editor digits
	private static final int TOTAL_PREF = 5;
	private static final int TOTAL_MAX = 9;

	// Members
	private BigDecimal total = new BigDecimal(0);
	private FormNumericInput totalInput = null;
	private JTable itemTable = null;
	/**
	 * Set by getTableCellEditorComponent, which must run before getCellEditorValue.
	 */
	private int row = -1;

/**
 * Constructor
 * Set properties of table cell editor
 * @param parentTable Table component to be edited
 */
	public SaleItemsTableCellEditorTotal( JTable parentTable ){
		itemTable = parentTable;
		totalInput = new FormNumericInput( TOTAL_PREF, TOTAL_MAX, JeylaStudio.getResourceBundle().getString("sale.popup.title.total"), parentTable, -1, 1 );
		totalInput.setPopUpDirection(1);
		totalInput.setInputFont( new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE) );
		try{
			totalInput.setInput(new BigDecimal(0));
		} 
		catch( ParseException ex ){
			JeylaStudio.getLogger().log( Level.WARNING, "Failed to initialise total amount:{0}", ex.getMessage() );
		}
		totalInput.setFocusable (true);
	}

/**
 * Get Cell Editor Value of edited component
 * Round entered value to the input's fraction size
 * Update TableModel with new data
 * Update row item values
 * Update final totals within UI
 */
	@Override
	public Object getCellEditorValue() {
		// The value goes through a double, so rounding applies to its binary form. With a fraction
		// size of 2, 12.345 is stored as slightly below 12.345 and becomes 12.34.
		total = new BigDecimal(((Number)totalInput.getInput()).doubleValue()).setScale(totalInput.getFractionSize(), RoundingMode.HALF_UP);
		// Update table model
		itemTable.getModel().setValueAt(total, row, SaleItemsTableModel.TOTAL_INDEX);
		// Recalculate row values after total price change
		SaleInvoiceRowItem item = (SaleInvoiceRowItem)itemTable.getModel().getValueAt(row, SaleItemsTableModel.OBJECT_INDEX);
		// The row item may return a total other than the one entered. equals also compares scale,
		// so 10.0 and 10.00 count as different.
		BigDecimal returnedTotal = item.updateValuesAfterTtlPriceChg();
		if( !returnedTotal.equals(total) ){
			total = returnedTotal;
			try {
				// If this fails, the input keeps the entered value, while the adjusted total is
				// still returned.
				totalInput.setInput(total);
			} 
			catch( ParseException ex ){
				// nothing to do 
			}
		}
		// Refresh row in items table
		((SaleItemsTableModel)itemTable.getModel()).fireTableRowsUpdated( row, row );
		// Finally update total due and total tax
		SaleContentPanel.setTotalDue( ((SaleItemsTableModel)itemTable.getModel()).getTotalDue() );
		SaleContentPanel.setTotalTax( ((SaleItemsTableModel)itemTable.getModel()).getTotalTax() );
		return total;
	}

/**
 * Get Table CEll Component
 * Initialise with current table values
 * @param table Table component to be edited
 * @param value Current value within selected table cell
 * @param isSelected Flag stating whether cell is selected or not
 * @param row Selected row index from view
 * @param column Selected column index from view
 * @return Current edited component 
 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.row = row;
		try{
			// The value must be a BigDecimal, as the model returns for TOTAL_INDEX.
			totalInput.setInput((BigDecimal)value);
		}
		catch( ParseException ex ){
			JeylaStudio.getLogger().log( Level.WARNING, "Failed to set total amount:{0}", ex.getMessage() );
		}
		return totalInput;
	}
}
