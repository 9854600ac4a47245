/*
 * Shows a Boolean price-includes-tax cell as a right-aligned, localized yes or no word from the
 * application resource bundle.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.JeylaStudio;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Bulk load price includes tax cell renderer
 * 
 */
public class BulkLoadPriceIncludeTaxRenderer extends DefaultTableCellRenderer {
     
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Object value) {
        setHorizontalAlignment(SwingConstants.RIGHT);
        // When the table model's setValueAt writes this column, it treats only the exact text for
        // this yes key as true.
        if ((Boolean)value) {
            setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerYes"));
        } else {
            setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerNo"));
        }
    }
}
