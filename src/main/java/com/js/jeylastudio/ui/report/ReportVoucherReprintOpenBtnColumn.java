/*
 * Turns one JTable column into a clickable button column. Two buttons are shared by every row:
 * renderButton paints each cell, and editButton sits in the cell being edited. Clicking editButton
 * ends editing and passes the model row index, as the command string, to the supplied Action. A
 * mouse listener on the table ends a button edit on mouse release. A cell value that is an Icon
 * becomes the button's icon; any other value becomes its text.
 */
package com.js.jeylastudio.ui.report;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ReportVoucherReprintOpenBtnColumn {

    // Table.
    private JTable             table;
    // Actions
    private Action             action;
    // Button mnemonic.
    private int                mnemonic;
    // Button borders.
    private Border             originalBorder;
    /**
     * Always applied to the edit button, and applied to the render button only while its cell has
     * focus.
     */
    private Border             focusBorder;
    // Buttons for rendering and editor.
    private JButton            renderButton;
    private JButton            editButton;
    /**
     * Last value handed to the editor, returned unchanged by getCellEditorValue, so stopping an
     * edit writes back the same value it started with.
     */
    private Object             editorValue;
    /**
     * Set on mouse press only if this column's editor was active at that moment; read and cleared
     * on release.
     */
    private boolean            isButtonColumnEditor;
    
    public ReportVoucherReprintOpenBtnColumn(JTable table, Action action, int column) {
        this.table = table;
        this.action = action;

        renderButton = new JButton();
        renderButton.setToolTipText(MessageFormat.format(JeylaStudio.getResourceBundle().getString("report.label.voucher.searchTable.select.tooltip"), JeylaStudio.getResourceBundle().getString("studiojey.voucher")));
        renderButton.putClientProperty("JComponent.sizeVariant","large");
        renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.putClientProperty("JComponent.sizeVariant","large");
        editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // The edit button's default border is saved before setFocusBorder replaces it, and the
        // renderer reuses it for unfocused cells, so this order matters.
        originalBorder = editButton.getBorder();
        setFocusBorder( new LineBorder(Color.BLUE) );

        TableColumnModel columnModel = table.getColumnModel();
        // The renderer and editor are each created once and reused for every row of this view
        // column.
        columnModel.getColumn(column).setCellRenderer( new BtnTableCellRenderer() );
        BtnTableCellEditor btnCellEditor = new BtnTableCellEditor();
        columnModel.getColumn(column).setCellEditor(btnCellEditor );
        // Both listeners share the one editor instance, which they stop or compare against.
        editButton.addActionListener( new EditBtnActionListener(btnCellEditor) );
        table.addMouseListener( new TableMouseListener(btnCellEditor) );
    }
    
    public Border getFocusBorder() {
        return focusBorder;
    }
    
    /**
     * Final, so the call from the constructor cannot reach a subclass override.
     */
    public final void setFocusBorder(Border focusBorder) {
        this.focusBorder = focusBorder;
        editButton.setBorder(focusBorder);
    }
    
    public int getMnemonic() {
        return mnemonic;
    }
    
    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;

        renderButton.setMnemonic(mnemonic);
        editButton.setMnemonic(mnemonic);
    }
    
    private class BtnTableCellEditor extends AbstractCellEditor implements TableCellEditor {
       @Override
       public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Null gives a blank button, an Icon is shown without text, and any other value is
            // shown through its toString.
            if (value == null) {
                editButton.setText( "" );
                editButton.setIcon(null);
            } else if (value instanceof Icon) {
                editButton.setText("");
                editButton.setIcon((Icon)value);
            } else {
                editButton.setText( value.toString() );
                editButton.setIcon(null);
            }

            editorValue = value;
            return editButton;
        }

        @Override
        public Object getCellEditorValue() {
            return editorValue;
        }

        /**
         * Exposes the protected fireEditingStopped so the listeners can end editing; the table
         * then reads getCellEditorValue and removes the editor.
         */
        public void stoppEditing() {
            fireEditingStopped();
        }
    }
    
    private class BtnTableCellRenderer implements TableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Selected rows take the table's selection colours; other rows use the look-and-feel
            // button background instead of the table's background.
            if (isSelected) {
              renderButton.setForeground(table.getSelectionForeground());
              renderButton.setBackground(table.getSelectionBackground());
            } else{
              renderButton.setForeground(table.getForeground());
              renderButton.setBackground(UIManager.getColor("Button.background"));
            }

            if (hasFocus) {
              renderButton.setBorder( focusBorder );
            } else {
              renderButton.setBorder( originalBorder );
            }

            // Same mapping as the editor, so a cell looks the same whether it is painted or being
            // edited.
            if (value == null) {
                renderButton.setText( "" );
                renderButton.setIcon( null );
            } else if (value instanceof Icon)    {
              renderButton.setText( "" );
              renderButton.setIcon( (Icon)value );
            } else   {
              renderButton.setText( value.toString() );
              renderButton.setIcon( null );
            }

            return renderButton;
          }
    }
    
private class EditBtnActionListener implements ActionListener {
    BtnTableCellEditor btnCellEditor;

    public EditBtnActionListener(BtnTableCellEditor cellEditor) {
        btnCellEditor = cellEditor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The row is read and converted from view to model order before editing stops, because
        // once the editor is removed the table no longer reports an editing row. With a sorted
        // table, view row 0 may be model row 7.
        int row = table.convertRowIndexToModel( table.getEditingRow() );

        btnCellEditor.stoppEditing();

        // The Action receives the table as its source and the model row as the command string, for
        // example "7".
        ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""+row);
        action.actionPerformed(event);
    }
    
}
    
//
//  The button has to be "pressed" and "released" in the same cell.
//
private class TableMouseListener implements MouseListener {
    BtnTableCellEditor btnCellEditor;

    public TableMouseListener(BtnTableCellEditor cellEditor) {
        btnCellEditor = cellEditor;
    }

    @Override
    public void mousePressed(MouseEvent e)  {
        // Only a press made while this column's button editor is active counts; presses under any
        // other editor leave the flag false.
        if (table.isEditing() && table.getCellEditor() == btnCellEditor) {
            isButtonColumnEditor = true;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e)  {
        // Stopping the edit on release takes the button out of edit mode. The flag is cleared on
        // every release so that a later release cannot act on an old press.
        if (isButtonColumnEditor && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }

        isButtonColumnEditor = false;
    }

    @Override
    public void mouseClicked(MouseEvent e) { }

    @Override
    public void mouseEntered(MouseEvent e) { }

    @Override
    public void mouseExited(MouseEvent e) { }
    
}
}
