/*
 * Edits a tax value in a formatted text field that allows up to three integer and six fraction
 * digits. It hands the result back as a BigDecimal at scale 6, or as zero when the text cannot be
 * parsed.
 */
package com.js.jeylastudio.ui.stock;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;

import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.logging.Level;

import javax.swing.AbstractCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * Bulk load tax cell editor
 * 
 */
public class BulkLoadTaxEditor  extends AbstractCellEditor implements TableCellEditor{
     
    JFormattedTextField taxText;
    NumberFormat taxFormatter = NumberFormat.getNumberInstance();
    /** Constructor
     */
    public BulkLoadTaxEditor() {
        
        // Set fraction and integer portion size of amount entry
        taxFormatter.setMaximumFractionDigits(6);
        taxFormatter.setMaximumIntegerDigits(3);
               
        taxText = new JFormattedTextField(taxFormatter);
        taxText.setHorizontalAlignment(SwingConstants.RIGHT);
        taxText.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
    }
        
    @Override
    public Object getCellEditorValue() {
        try {
            // A failed commit is ignored, and the raw text is parsed below either way.
            taxText.commitEdit();
        } catch (ParseException e) {
        }
        try {
            // Parsing goes through float, so only about seven significant digits survive. The text
            // 0.1 becomes a float just above 0.1, which rounds HALF_UP back to 0.100000 at scale
            // 6.
            return new BigDecimal(taxFormatter.parse(taxText.getText().trim()).floatValue()).setScale(6, RoundingMode.HALF_UP);
        } catch (ParseException ex) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to parse big decimal when parsing bulk load tax value:{0}", ex.toString());
            return new BigDecimal(0);
        }
    }
 
    @Override
    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column) {
        // One field serves every cell this editor handles, so each edit replaces the previous
        // value.
        taxText.setValue(value);
        return taxText;
    }
}
