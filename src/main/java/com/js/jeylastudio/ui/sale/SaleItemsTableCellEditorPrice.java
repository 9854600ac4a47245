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
 * Cell editor class to edit the price amount in one of the item rows in the
 * sale module.
 */
public class SaleItemsTableCellEditorPrice extends AbstractCellEditor
        implements TableCellEditor {
    /** Preferred number of characters for a price input. */
    private static final int PRICE_PREF = 5;
    /** Maximum number of characters for a price input. */
    private static final int PRICE_MAX = 9;
    /** The price amount after modification. */
    private BigDecimal price = new BigDecimal(0);
    /** The price amount container. */
    private FormNumericInput priceInput = null;
    /** Item table of the price editor cell. */
    private JTable itemTable = null;
    /** Row number of the price editor cell, set when the editor component is requested. */
    private int row = -1;

    /**
     * Constructor.
     * 
     * @param parentTable The sale module item table upon which this cell editor is created.
     */
    public SaleItemsTableCellEditorPrice(final JTable parentTable) {
        priceInput = new FormNumericInput(PRICE_PREF, PRICE_MAX,
                JeylaStudio.getResourceBundle().getString("sale.popup.title.price"),
                parentTable, -1, 1);
        priceInput.setPopUpDirection(1);
        priceInput.setInputFont(
                new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        itemTable = parentTable;
        try {
            // Starting at zero means getInput holds a number even before the first cell is edited.
            priceInput.setInput(new BigDecimal(0));
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING,
                    "Failed to initialise price amount:{0}", ex.getMessage());
        }
        priceInput.setFocusable(true);
    }

    @Override
    public Object getCellEditorValue() {
        // Committing has side effects. It writes the price to model column 5 and recalculates the
        // row item held in column 12. It then refreshes the row and pushes the new total due and
        // tax to the sale content panel. It relies on row having been set by
        // getTableCellEditorComponent. JTable then stores the returned price in the edited cell
        // itself.
        price = new BigDecimal(
                ((Number) priceInput.getInput()).doubleValue())
                .setScale(priceInput.getFractionSize(), RoundingMode.HALF_UP);
        // update the item record and totals
        itemTable.getModel().setValueAt(price, row, 5);
        final var item = (SaleInvoiceRowItem) itemTable.getModel().getValueAt(row,
                12);
        // The price must be in the model before the item totals are recalculated from it.
        item.updateTtlsAfterPriceChg();
        ((SaleItemsTableModel) itemTable.getModel()).fireTableRowsUpdated(row, row);
        // Sale totals are read only after the row item has been updated, so they include the new
        // price.
        SaleContentPanel.setTotalDue(
                ((SaleItemsTableModel) itemTable.getModel()).getTotalDue());
        SaleContentPanel.setTotalTax(
                ((SaleItemsTableModel) itemTable.getModel()).getTotalTax());
        return price;
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table,
            final Object value, final boolean isSelected, final int row,
            final int column) {
        // The row is remembered here for use when the edit is committed.
        this.row = row;
        try {
            // A ParseException only logs a warning, and the input keeps its previous value.
            priceInput.setInput((BigDecimal) value);
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING,
                    "Failed to set price amount:{0}", ex.getMessage());
        }
        return priceInput;
    }
}
