package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.ui.FormNumericInput;

import java.awt.Component;
import java.awt.Font;
import java.text.ParseException;
import java.util.logging.Level;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for the quantity column. Committing writes the quantity to the model, recalculates that
 * row's totals, refreshes the row and pushes the new totals to SaleContentPanel.
 */
public class SaleItemsTableCellEditorQuantity extends AbstractCellEditor
	implements TableCellEditor {
	
	// Position and Maximum length of Cell Editor digits
	private static final int QTY_PREF = 2;
	private static final int QTY_MAX = 4;

	// Members
	private int row = -1;
	/**
	 * Stays -1 until getTableCellEditorComponent stores a row. getCellEditorValue relies on that
	 * call having happened first.
	 */
	private int qty = 0;
	private FormNumericInput qtyInput = null;
	private JTable itemTable = null;
	
/**
 * Constructor
 * Set properties of table cell editor
 * @param parentTable Table component to be edited
 */
	public SaleItemsTableCellEditorQuantity( JTable parentTable ){
		itemTable = parentTable;
		qtyInput = new FormNumericInput( QTY_PREF, QTY_MAX, JeylaStudio.getResourceBundle().getString("sale.popup.title.qty"), parentTable, 0, 3 );
		qtyInput.setPopUpDirection(1);
		qtyInput.setInputFont( new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE) );
		qtyInput.setFocusable (true);
		try{
			// The editor starts at zero so it holds a value before the first edit. A
			// ParseException is only logged.
			qtyInput.setInput(0);
		} 
		catch( ParseException ex ){
			JeylaStudio.getLogger().log( Level.WARNING, "Failed to initialise qty amount:{0}", ex.getMessage() );
		}
	}

/**
 * Get Cell Editor Value of edited component
 * Update TableModel with new data
 * Update row item totals
 * Update final totals within UI
 */
	@Override
	public Object getCellEditorValue() {
		// intValue drops any fraction the input holds.
		qty = ((Number)qtyInput.getInput()).intValue();
		// Update table model
		itemTable.getModel().setValueAt(qty, row, SaleItemsTableModel.QTY_INDEX);
		// Recalculate row totals after quantity change
		SaleInvoiceRowItem item = (SaleInvoiceRowItem)itemTable.getModel().getValueAt(row, SaleItemsTableModel.OBJECT_INDEX);
		// Must run after setValueAt so the row totals use the new quantity, and before the refresh
		// so the table shows them.
		item.updateTtlsAfterQtyChg();
		// Refresh row in items table
		((SaleItemsTableModel)itemTable.getModel()).fireTableRowsUpdated( row, row );
		// Finally update total due and total tax
		SaleContentPanel.setTotalDue( ((SaleItemsTableModel)itemTable.getModel()).getTotalDue() );
		SaleContentPanel.setTotalTax( ((SaleItemsTableModel)itemTable.getModel()).getTotalTax() );
		return qty;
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
	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column ){
		// Stored unchanged and later used as a model row index, so view and model rows must line
		// up.
		this.row = row;
		try{
			// The value must be an Integer, as the model returns for QTY_INDEX. On failure the
			// previous input stays and the error is only logged.
			qtyInput.setInput(((Integer)value).intValue());
		}
		catch( ParseException ex ){
			JeylaStudio.getLogger().log( Level.WARNING, "Failed to set qty amount:{0}", ex.getMessage() );
		}
		return qtyInput;
	}
}
