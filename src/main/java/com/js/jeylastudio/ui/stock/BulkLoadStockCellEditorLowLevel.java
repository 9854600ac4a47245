/*
 * Edits a row's low-level threshold through one numeric input component that every edit reuses.
 * getTableCellEditorComponent records the row and loads the cell's Integer into the input.
 * getCellEditorValue then reads the input back as an int, writes it into the model's low-level
 * column for the recorded row and fires a row update. It therefore relies on
 * getTableCellEditorComponent having been called first.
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
 * Table cell editor to edit lower limit
 * 
 */
public class BulkLoadStockCellEditorLowLevel extends AbstractCellEditor implements TableCellEditor {
    
    /**
     * Row of the edit in progress; it is set when editing starts and directs the model write when
     * editing ends.
     */
    private int row = -1;
    private int qty = 0;
    private static final int LOW_LEVEL_PREF = 2;
    private static final int LOW_LEVEL_MAX = 6;
    private FormNumericInput lowLevelInput = null;
    private JTable itemTable = null;
    
    /**
     * Construct bulk load table cell low level editor
     * 
     * @param parentTable table holding the editor
     */
    public BulkLoadStockCellEditorLowLevel(JTable parentTable) {

        itemTable = parentTable;
        
        lowLevelInput = new FormNumericInput(LOW_LEVEL_PREF, LOW_LEVEL_MAX, 
                JeylaStudio.getResourceBundle().getString("stock.stockLowLevelLabel"), 
                parentTable, 0, 3);
        lowLevelInput.setPopUpDirection(2);
        lowLevelInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        lowLevelInput.setFocusable(true);
        try {
            // Preloading zero gives the input a numeric value before the first cell is edited.
            lowLevelInput.setInput(0);
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to initialise low level:{0}", ex.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    @Override
    public Object getCellEditorValue() {
        
        // synchronise input with table
        qty = ((Number)lowLevelInput.getInput()).intValue();
        // update multi column
        itemTable.getModel().setValueAt(qty, row, BulkLoadTableModel.LOW_LEVEL_INDEX);
        ((BulkLoadTableModel)itemTable.getModel()).fireTableRowsUpdated(row, row);
        
        // Besides being returned for JTable to store, the value has already been written to the
        // model and a row update fired, so the whole row repaints.
        return qty;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        
        this.row = row;
        
        try {
            lowLevelInput.setInput(((Integer)value).intValue());
        } catch (ParseException ex) {
            // A failed load is only logged, and the input component is still returned for editing.
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to set low level:{0}", ex.getMessage());
        }
        
        return lowLevelInput;
    }
}
