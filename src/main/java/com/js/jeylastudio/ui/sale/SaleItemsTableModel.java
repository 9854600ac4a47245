package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.SaleInvoiceRowItem;
import com.js.jeylastudio.data.StaffComboBoxImp;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of SaleInvoiceRowItem. Only the first ten columns have headings and are
 * counted. Higher indices are reached only through getValueAt and setValueAt, which the editors
 * use to read the row object.
 */
public class SaleItemsTableModel extends AbstractTableModel {
    
	// Columns index
	public static final int ID_INDEX = 0;
	public static final int ITEM_INDEX = 1;
	public static final int CLIENT_INDEX = 2;
	public static final int STAFF_INDEX = 3;
	public static final int COMMENT_INDEX = 4;
	public static final int PRICE_INDEX = 5;
	public static final int TAX_INDEX = 6;
	public static final int QTY_INDEX = 7;
	public static final int TOTAL_INDEX = 8;
	public static final int DELETE_INDEX = 9;
	public static final int STAFFID_INDEX = 10;
	public static final int CLIENTID_INDEX = 11;
	/**
	 * Beyond getColumnCount, so the table never displays this column.
	 */
	public static final int OBJECT_INDEX = 12;

	// Columns names                                    
	private final String[] columnNames = {
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.id"), 
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.code"), 
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.client"), 
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.staff"), 
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.comment"), 
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.price"), 
		MessageFormat.format(JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.tax"),JeylaStudio.getResourceBundle().getString("studiojey.capsTax")), 
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.qty"), 
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.total"),
		JeylaStudio.getResourceBundle().getString("sale.label.itemHeading.delete")
	};

	// Row data list
	private final ArrayList<SaleInvoiceRowItem> rowVector = new ArrayList<>();
	
/**
 * Get column count of table 
 * @return Column count of table
 */
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

/**
 * Get row count of table 
 * @return Row count of table
 */
	@Override
	public int getRowCount() {
		return rowVector.size();
	}

/**
 * Get column name of table
 * @param col Column index
 * @return Column name of column index
 */
	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

/**
 * Get value specified by row and index
 * @param row Row index
 * @param col Column index
 * @return Object specified by row and column
 */
	@Override
	public Object getValueAt(int row, int col) {
		// Guard against a nonexistent row index
		if( row > rowVector.size() - 1 )
		{
			// Rows past the end yield a fresh plain Object rather than throwing.
			return new Object();
		}
		SaleInvoiceRowItem rowData = rowVector.get(row);
		Object displayItemId=null;
		switch( col ){
			case ID_INDEX:
				displayItemId = rowData.getDisplayItemId();
				break;
				
			case ITEM_INDEX:
				displayItemId = rowData.getItemDesc();
				break;
			
			case CLIENT_INDEX:
				displayItemId = rowData.getClientName();
				break;
			
			case STAFF_INDEX:
				displayItemId = rowData.getStaffName();
				break;
				
			case COMMENT_INDEX:
				displayItemId = rowData.getComment();
				break;
				
			case PRICE_INDEX:
				displayItemId = rowData.getPrice();
				break;
				
			case TAX_INDEX:
				displayItemId = rowData.getTax();
				break;

			case QTY_INDEX:
				displayItemId = rowData.getQuantity();
				break;
				
			case TOTAL_INDEX:
				displayItemId = rowData.getTotalPrice();
				break;
				
			case DELETE_INDEX:
				// Every row shows the same localized label in this column.
				displayItemId = JeylaStudio.getResourceBundle().getString("sale.label.itemCell.delete");
				break;
				
			case STAFFID_INDEX:
				displayItemId = rowData.getStaffId();
				break;
				
			case CLIENTID_INDEX:
				displayItemId = rowData.getClientId();
				break;
				
			case OBJECT_INDEX:
				// Reference to SaleInvoiceRowItem
				displayItemId = rowData;
				break;
				
			default:
				displayItemId = new Object();
				break;
		}
		return displayItemId;
	}

/**
 * Get class of column
 * @param c Column index
 * @return Get Class
 */
	@Override
	public Class getColumnClass(int c) {
		// The type is taken from row 0. With no rows this is Object.class, because of the
		// out-of-range guard in getValueAt.
		return getValueAt(0, c).getClass();
	}
    
/**
 * Test whether cell is editable
 * @param row Row index of table
 * @param col Column index of table
 * @return true at table index location is editable otherwise false
 */
	@Override
	public boolean isCellEditable(int row, int col) {
		switch( col ){
			case ID_INDEX:
				return false;
			case ITEM_INDEX:
				return false;
			case CLIENT_INDEX:{
				SaleInvoiceRowItem rowData = rowVector.get(row);
				// Item types 1 and 3 lock the client, staff and quantity cells.
				return ((rowData.getItemType()!=1) && (rowData.getItemType()!=3));
			}
			case STAFF_INDEX:{
				SaleInvoiceRowItem rowData = rowVector.get(row);
				return ((rowData.getItemType()!=1) && (rowData.getItemType()!=3));
			}
			case COMMENT_INDEX:
				return true;
			case PRICE_INDEX:
				return true;
			case TAX_INDEX:
				// Tax changes only through setValueAt called from code.
				return false;
			case QTY_INDEX:{
				SaleInvoiceRowItem rowData = rowVector.get(row);
				return ((rowData.getItemType()!=1) && (rowData.getItemType()!=3)) ;
			}
			case TOTAL_INDEX:
				return true;
			case DELETE_INDEX:
				return true;
			case STAFFID_INDEX:
				return false;
			case CLIENTID_INDEX:
				return false;
			case OBJECT_INDEX:
				return false;
			default:
				return false;
		}
	}
    
/**
 * Set value specified by row and column
 * @param value Value to be updated
 * @param row Row index of table
 * @param col Column index of table
 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		// Guard against a nonexistent row index
		if( row > rowVector.size() - 1 ){
			return;
		}
		SaleInvoiceRowItem rowData = rowVector.get(row);
		// update variable that is being edited
		switch( col ){
			case ID_INDEX:
				rowData.setItemId((String) value);
				break;
            
			case ITEM_INDEX:
				rowData.setItemDesc((String) value);
				break;
            
			case CLIENT_INDEX:
				// An empty first or last name leaves no stray space after trim.
				rowData.setClientName((((Client)value).getFirstName() + " " + ((Client)value).getLastName()).trim());
				rowData.setClientId(((Client)value).getId());
				break;
            
			case STAFF_INDEX:
				// The value must be a StaffComboBoxImp. The name comes from toString and the id
				// from getId.
				rowData.setStaffName(value.toString());
				rowData.setStaffId(((StaffComboBoxImp)value).getId());
				break;
                
			case COMMENT_INDEX:
				rowData.setComment((String) value);
				break;
				
			case PRICE_INDEX:
				rowData.setPrice((BigDecimal)value);
				break;
				
			case TAX_INDEX:
				rowData.setTax((BigDecimal)value);
				break;

			case QTY_INDEX:
				rowData.setQuantity((Integer)value);
				break;
				
			case TOTAL_INDEX:
				rowData.setTotalPrice((BigDecimal)value);
				break;
				
			// The delete and id columns are ignored here, yet a cell update is still fired.
			default:
				break;
		}
		 // send signal to table model that it needs updating
		fireTableCellUpdated(row, col);
	}
    
/**
 *  Add a new row to the table
 */
	public void addNewRow( SaleInvoiceRowItem item ){
		rowVector.add(item);
		// Any added row marks the sale as having unsaved data.
		SaleContentPanel.setChangedDataExists( true );
		fireTableRowsInserted( rowVector.size()-1, rowVector.size()-1 );
	}

/**
 *  Remove a row from the table
 */
	public void removeRow( int row ){
		rowVector.remove(row);
		// Removing the last row clears the unsaved-data flag.
		SaleContentPanel.setChangedDataExists(rowVector.size()>0);
		fireTableRowsDeleted( row, row );
	}
    
/**
 *  Clear all rows of the table
 */
	public void clear() {
		rowVector.clear();
		SaleContentPanel.setChangedDataExists(false);
		fireTableDataChanged();
	}

/**
 *  Return total due for all rows in row vector
 */
	public BigDecimal getTotalDue() {
		// The sum takes the largest scale of the added totals.
		BigDecimal totalDue = new BigDecimal("0");
		for( SaleInvoiceRowItem rowData: rowVector ){
			totalDue = totalDue.add( rowData.getTotalPrice() );
		}
		return totalDue;
	}

/**
 *  Return total tax for all rows in row vector
 */
	public BigDecimal getTotalTax() {
		BigDecimal totalTax = new BigDecimal("0");
		for( SaleInvoiceRowItem rowData: rowVector ){
			// Tax is per unit, so it is scaled by quantity. For example, 1.50 tax at quantity 3
			// gives 4.50. Total price is added as is in getTotalDue.
			totalTax = totalTax.add( rowData.getTax().multiply(new BigDecimal(rowData.getQuantity())) );
		}
		return totalTax;
	}
}
