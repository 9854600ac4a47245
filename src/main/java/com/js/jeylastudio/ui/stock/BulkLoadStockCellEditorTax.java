/*
 * Edits a row's tax percentage through one reusable numeric input component. Starting an edit
 * remembers the row and loads the cell's BigDecimal. Finishing converts the input to a BigDecimal
 * scaled to the input's fraction size, stores it in the model's tax column for the remembered row
 * and fires a row update. The start call must therefore come first.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;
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
 * Table cell editor to edit tax
 * 
 */
public class BulkLoadStockCellEditorTax extends AbstractCellEditor implements TableCellEditor {
    
    /**
     * Last tax value committed by getCellEditorValue.
     */
    private BigDecimal tax = new BigDecimal(0);
    private static final int PERCENTAGE_PREF = 5;
    private FormNumericInput taxInput = null;
    private JTable itemTable = null;
    private int row = -1;

    /**
     * Construct bulk load table tax editor
     * 
     * @param parentTable table holding the editor
     */
    public BulkLoadStockCellEditorTax(JTable parentTable) {
        
        taxInput = new FormNumericInput(PERCENTAGE_PREF, 3, 
                JeylaStudio.getResourceBundle().getString("stock.stockTaxPercentageLabel"), 
                parentTable, 6, 2);
        taxInput.setPopUpDirection(2);
        taxInput.setInputFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        itemTable = parentTable;
        
        try {
            // Starting at zero gives the input a number before any cell is edited.
            taxInput.setInput(new BigDecimal(0));
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to initialise tax amount:{0}", ex.getMessage());
        }
        taxInput.setFocusable(true);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    @Override
    public Object getCellEditorValue() {

        // Conversion goes through double, so the exact binary value is what gets rounded HALF_UP.
        // With a fraction size of 2, 2.675 gives 2.67, since that double sits just below 2.675.
        tax = new BigDecimal(((Number)taxInput.getInput()).doubleValue()).
            setScale(taxInput.getFractionSize(), RoundingMode.HALF_UP);
        // update multi column
        itemTable.getModel().setValueAt(tax, row, BulkLoadTableModel.TAX_PERCENTAGE_INDEX);
        ((BulkLoadTableModel)itemTable.getModel()).fireTableRowsUpdated(row, row);
        
        return tax;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        
        this.row = row;
        try {
            // The cell must hold a BigDecimal, as the model's tax column returns. A failed load is
            // only logged.
            taxInput.setInput((BigDecimal)value);
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to set tax amount:{0}", ex.getMessage());
        }
        
        return taxInput;
    }
 
}
