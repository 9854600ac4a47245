package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.StaffComboBoxImp;
import com.js.jeylastudio.ui.FormListInput;

import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for the staff column. The list component comes from the caller and is reconfigured here,
 * so these settings apply wherever else that instance is used.
 */
public class SaleItemsTableCellEditorStaff extends AbstractCellEditor
	implements TableCellEditor {
	
	// Members
	private FormListInput staffInput = null;

/**
 * Constructor
 * Set properties of table cell editor
 * @param staffInput Form editor component 
 */
	public SaleItemsTableCellEditorStaff( FormListInput staffInput ){
		super();
		this.staffInput = staffInput;
		staffInput.setPopUpDirection(1);
		staffInput.setInputFont( new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE) );
		staffInput.setFocusable (true);
	}

/**
 * Get Cell Editor Value of edited component
 * @return Selected element of form component 
 */
	@Override
	public Object getCellEditorValue() {
		// The selection must be a StaffComboBoxImp. The model takes the name from its toString and
		// the id from getId.
		return (StaffComboBoxImp)staffInput.getSelectedValue();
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
		staffInput.setSelectedValue(value, true);
		return staffInput; 
	}	
}
