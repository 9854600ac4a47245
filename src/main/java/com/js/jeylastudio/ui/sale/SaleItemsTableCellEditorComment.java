package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.FormTextInput;

import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor class to edit item comment in one of the item rows in the sale
 * module.
 */
public class SaleItemsTableCellEditorComment extends AbstractCellEditor
        implements TableCellEditor {
    /** The text input container. */
    private FormTextInput textInputComp = null;

    /**
     * Constructor.
     * 
     * @param textInput The text input holding the comment to be set to the cell
     *                  contents holding it.
     */
    public SaleItemsTableCellEditorComment(final FormTextInput textInput) {
        textInputComp = textInput;
        // Pop-up direction 1 matches the other sale table cell editors.
        textInput.setPopUpDirection(1);
        textInput.setInputFont(
                new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        textInput.setFocusable(true);
    }

    @Override
    public Object getCellEditorValue() {
        // The committed value is the plain input text.
        return textInputComp.getInputString();
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table,
            final Object value, final boolean isSelected, final int row,
            final int column) {
        // One input component is reused for every row. Its text is replaced with the value of the
        // cell being edited, which must be a String.
        textInputComp.setInputString((String) value);
        return textInputComp;
    }
}
