package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.FormTextInput;

import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor to edit barcode in bulk load stock table
 * 
 */
public class BulkLoadStockCellEditorBarcode extends AbstractCellEditor implements TableCellEditor {
    
    /**
     * The caller supplies this component, and it is reused for every cell this editor opens.
     */
    private FormTextInput textInputComp = null;
    
    /**
     * Construct bulk load table cell barcode editor
     * 
     * @param textInput auxilliary text input component
     */
    public BulkLoadStockCellEditorBarcode(FormTextInput textInput) {

        textInputComp = textInput;
        textInput.setPopUpDirection(2);
        textInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        textInput.setFocusable(true);
        
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    @Override
    public Object getCellEditorValue() {
        // Returns the text exactly as it is held in the input, without trimming.
        return textInputComp.getInputString();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a String or null. It replaces whatever text the shared component
        // held from the last edit.
        textInputComp.setInputString((String) value);
        return textInputComp;
    }
}
