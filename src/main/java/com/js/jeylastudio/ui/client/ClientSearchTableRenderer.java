/*
 * Paints every client search table cell with this one label, resetting border, font, text and
 * colours on each call because the same instance serves all rows. Selected cells in an enabled
 * table get a white foreground, while other rows fetch their Client through the model's hidden
 * column and show black for active clients and light grey for inactive ones.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.ui.ListElementRendererLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ClientSearchTableRenderer extends ListElementRendererLabel 
        implements TableCellRenderer{

    public ClientSearchTableRenderer(int type) {
        super(type);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column) {
               
        //Padding around the text
        setBorder(BorderFactory.createEmptyBorder(
                Config.GENERIC_LIST_VERT_PADDING,
                Config.GENERIC_LIST_VERT_PADDING, 
                Config.GENERIC_LIST_VERT_PADDING, 
                Config.GENERIC_LIST_VERT_PADDING));        
        setFont(new Font("SansSerif", Font.PLAIN, 
                Config.GENERIC_FONT_SIZE));
        setHorizontalTextPosition(SwingConstants.LEFT);
        setVerticalTextPosition(SwingConstants.CENTER);        
        // The column 0 value is the display name string built by the model.
        setText((String) value);
                    
        if (isSelected && table.isEnabled()) {
            setDisplay(true);
            setForeground(Color.WHITE);
        } else {
            // The view row is converted to a model row because the sorter may filter or reorder
            // rows; e.g. if a filter leaves only model row 4 visible, view row 0 must read model
            // row 4.
            setDisplay(false);
                     
            //Client object held in the hidden model column
            Client element = (Client) ((ClientSearchTableModel)table.getModel())
                    .getValueAt(table.convertRowIndexToModel(row), 
                    ClientSearchTableModel.CLIENT_INDEX);
            
            if (element.getActive()) {
                setForeground(Color.BLACK);
            } else {
            //inactive clients are greyed out
                setForeground(Color.LIGHT_GRAY);
            }
        }
        
        return this;
    }
    
    
}
