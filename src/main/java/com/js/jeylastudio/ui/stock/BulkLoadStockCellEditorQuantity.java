/*
 * Edits a row's stock-on-hand quantity with one shared numeric input component.
 * getTableCellEditorComponent stores the row and loads the cell's Integer. getCellEditorValue
 * reads the input as an int, writes it straight into the model's quantity column for the stored
 * row and fires a row update before returning it. It relies on the earlier call having set the
 * row.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.FormNumericInput;

import java.awt.Component;
import java.awt.Font;
import java.text.ParseException;
import java.util.logging.Level;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor to edit stock on hand quantity
 * 
 */
public class BulkLoadStockCellEditorQuantity extends AbstractCellEditor implements TableCellEditor {
    
    /**
     * Row being edited; it holds -1 until the first edit starts.
     */
    private int row = -1;
    private int qty = 0;
    private static final int QTY_PREF = 2;
    private static final int QTY_MAX = 6;
    private FormNumericInput qtyInput = null;
    private JTable itemTable = null;
    
    /**
     * Construct bulk load table cell stock quantity editor
     * 
     * @param parentTable table holding the editor
     */
    public BulkLoadStockCellEditorQuantity(JTable parentTable) {

        itemTable = parentTable;
        
        qtyInput = new FormNumericInput(QTY_PREF, QTY_MAX, 
                JeylaStudio.getResourceBundle().getString("stock.stockQuantityLabel"), 
                parentTable, 0, 3);
        qtyInput.setPopUpDirection(2);
        qtyInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        qtyInput.setFocusable(true);
        try {
            // Zero is preloaded so the input has a number before the first edit.
            qtyInput.setInput(0);
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to initialise stock on hand:{0}", ex.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    @Override
    public Object getCellEditorValue() {
        
        // intValue truncates toward zero for Double and BigDecimal inputs, so 3.7 becomes 3.
        qty = ((Number)qtyInput.getInput()).intValue();
        // update multi column
        itemTable.getModel().setValueAt(qty, row, BulkLoadTableModel.QUANTITY_INDEX);
        ((BulkLoadTableModel)itemTable.getModel()).fireTableRowsUpdated(row, row);

        return qty;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        
        this.row = row;
        try {
            // The cell value must be an Integer. A failed load is only logged, and the component
            // is still returned.
            qtyInput.setInput(((Integer)value).intValue());
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to set stock on hand:{0}", ex.getMessage());
        }
        
        return qtyInput;
    }
}
