/*
 * Shows a Boolean low-alert cell as a right-aligned, localized on or off word taken from the
 * application resource bundle.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.JeylaStudio;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Bulk load low-alert cell renderer
 * 
 */
public class BulkLoadLowAlertRenderer extends DefaultTableCellRenderer {
     
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Object value) {
        setHorizontalAlignment(SwingConstants.RIGHT);
        // The table model's setValueAt compares text against these same two bundle keys when it
        // writes the low-alert column.
        if ((Boolean)value) {
            setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerOn"));
        } else {
            setText(JeylaStudio.getResourceBundle().getString("studiojey.lowerOff"));
        }
    }
}
