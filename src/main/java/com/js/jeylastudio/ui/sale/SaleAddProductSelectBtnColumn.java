/*
 * Turns one table column into buttons: a shared renderer button paints every cell, and a separate
 * editor button appears when a cell starts editing. Pressing the editor button ends editing and
 * then calls the supplied Action with the table as source and the model row number as the command
 * string. A mouse listener on the table ends button editing on mouse release, so the editor does
 * not stay in place when the press ends outside the button. Cell values become button text, or the
 * icon when the value is an Icon.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.JeylaStudio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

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

/**
 * Provides a button functionality to a column in a jtable.
 */
public class SaleAddProductSelectBtnColumn {
    private JTable table;
    private Action action;
    private int mnemonic;
    /**
     * Border the editor button had before the focus border replaced it; the renderer switches
     * between it and focusBorder.
     */
    private Border originalBorder;
    private Border focusBorder;

    private JButton renderButton;
    private JButton editButton;
    /**
     * Value captured when editing began, handed back unchanged as the editor value.
     */
    private Object editorValue;
    /**
     * Set on a mouse press while this column's editor is active and cleared on every release.
     */
    private boolean isButtonColumnEditor;

    public SaleAddProductSelectBtnColumn(JTable table, Action action, int column) {
        this.table = table;
        this.action = action;

        renderButton = new JButton();
        renderButton.setToolTipText(JeylaStudio.getResourceBundle().getString("sale.addProduct.searchTable.select.tooltip"));
        renderButton.putClientProperty("JComponent.sizeVariant", "large");
        renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.putClientProperty("JComponent.sizeVariant", "large");
        editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Must be read before setFocusBorder, which overwrites the editor button's border.
        originalBorder = editButton.getBorder();
        setFocusBorder(new LineBorder(Color.BLUE));

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(new BtnTableCellRenderer());

        BtnTableCellEditor btnCellEditor = new BtnTableCellEditor();
        columnModel.getColumn(column).setCellEditor(btnCellEditor);

        editButton.addActionListener(new EditBtnActionListener(btnCellEditor));
        table.addMouseListener(new TableMouseListener());
    }

    public Border getFocusBorder() {
        return focusBorder;
    }

    /**
     * Final because the constructor calls it; it changes the editor button's border at once, and
     * the renderer uses the new border on the next paint of a focused cell.
     */
    public final void setFocusBorder(Border focusBorder) {
        this.focusBorder = focusBorder;
        editButton.setBorder(focusBorder);
    }

    public int getMnemonic() {
        return mnemonic;
    }

    /**
     * Applies the same mnemonic to both buttons so rendered and editing cells behave alike.
     */
    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;

        renderButton.setMnemonic(mnemonic);
        editButton.setMnemonic(mnemonic);
    }

    private class BtnTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * The same editButton is returned for every cell; only its text or icon changes to match
         * the value.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (value == null) {
                editButton.setText("");
                editButton.setIcon(null);
            } else if (value instanceof Icon) {
                editButton.setText("");
                editButton.setIcon((Icon) value);
            } else {
                editButton.setText((value == null) ? "" : value.toString());
                editButton.setIcon(null);
            }

            editorValue = value;
            return editButton;
        }

        public Object getCellEditorValue() {
            return editorValue;
        }

        /**
         * Exposes the protected fireEditingStopped so the button's action listener can end
         * editing.
         */
        public void stoppEditing() {
            fireEditingStopped();
        }

    }

    private class BtnTableCellRenderer implements TableCellRenderer {
        /**
         * One renderButton is reconfigured and returned for every cell, so each branch sets
         * colour, border, text and icon; otherwise values from the previously painted cell would
         * carry over.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                renderButton.setForeground(table.getSelectionForeground());
                renderButton.setBackground(table.getSelectionBackground());
            } else {
                renderButton.setForeground(table.getForeground());
                renderButton.setBackground(UIManager.getColor("Button.background"));
            }

            if (hasFocus) {
                renderButton.setBorder(focusBorder);
            } else {
                renderButton.setBorder(originalBorder);
            }

            if (value == null) {
                renderButton.setText("");
                renderButton.setIcon(null);
            } else if (value instanceof Icon) {
                renderButton.setText("");
                renderButton.setIcon((Icon) value);
            } else {
                renderButton.setText(value.toString());
                renderButton.setIcon(null);
            }

            return renderButton;
        }
    }

    private class EditBtnActionListener implements ActionListener {
        BtnTableCellEditor btnCellEditor = null;

        public EditBtnActionListener(BtnTableCellEditor btce) {
            this.btnCellEditor = btce;
        }

        public void actionPerformed(ActionEvent e) {
            // The model row is read before editing stops, because stopping removes the editor and
            // getEditingRow then returns -1.
            int row = table.convertRowIndexToModel(table.getEditingRow());
            btnCellEditor.stoppEditing();

            //  Invoke the Action
            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
            // The event carries the table as its source and the model row as a decimal string,
            // such as "3".
            action.actionPerformed(event);
        }
    }

    private class TableMouseListener implements MouseListener {

        public void mousePressed(MouseEvent e) {
            // Only this column's button editor sets the flag; editing in other columns is left
            // alone.
            if (table.isEditing() && table.getCellEditor() instanceof BtnTableCellEditor) {
                isButtonColumnEditor = true;
            }
        }

        public void mouseReleased(MouseEvent e) {
            // Stopping editing here removes the editor button even when the press was released
            // outside it and the button's action never fired.
            if (isButtonColumnEditor && table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }

            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

    }
}
