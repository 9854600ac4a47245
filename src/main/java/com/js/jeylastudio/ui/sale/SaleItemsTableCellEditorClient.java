package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.ui.FormClientInput;

import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor class to edit client details in one of the item rows in the sale
 * module.
 */
public class SaleItemsTableCellEditorClient extends AbstractCellEditor
        implements TableCellEditor {
    /** The client input container. */
    private FormClientInput clientInput = null;

    /**
     * Constructor.
     * 
     * @param clientInput The container representing the client details to be set to
     *              the cell contents holding it.
     */
    public SaleItemsTableCellEditorClient(final FormClientInput clientInput) {
        this.clientInput = clientInput;
        // Pop-up direction 1 is shared by the sale table cell editors.
        clientInput.setPopUpDirection(1);
        clientInput.setInputFont(
                new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        clientInput.setFocusable(true);
    }

    @Override
    public Object getCellEditorValue() {
        // Never returns null. With no selection, an empty Client is committed instead.
        final var client = (Client) clientInput.getSelectedValue();
        if (client == null)
            return new Client();
        return client;
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table,
            final Object value, final boolean isSelected, final int row,
            final int column) {
        // The cell value arrives as a String, but the committed value is a Client. Any other value
        // type fails the cast.
        clientInput.setSelectedValue((String) value);
        return clientInput;
    }
}
