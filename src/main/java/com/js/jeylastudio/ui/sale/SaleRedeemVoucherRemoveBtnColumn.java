/*
 * Turns the remove column of the selected-voucher table into buttons by installing a renderer and
 * a button-based editor. One reused button paints every cell. Clicking an editable cell makes the
 * table start editing and place a second, live button there. Pressing that live button stops
 * editing, then calls the supplied Action with the table as source and the model row as command. A
 * mouse listener on the whole table ends editing on mouse release, so the live button does not
 * stay in the cell. Nothing starts unless the table model reports the column as editable.
 */
package com.js.jeylastudio.ui.sale;

import com.js.jeylastudio.Config;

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
 * Remove button column of the vouchers selected for redemption. A click fires the action with the row's model index.
 */
public class SaleRedeemVoucherRemoveBtnColumn {

    // Table.
    private final JTable table;
    // Action fired with the clicked row's model index as the action command.
    private final Action action;
    // Button mnemonic.
    private int mnemonic;
    // Button borders.
    private final Border originalBorder;
    /**
     * Not final because setFocusBorder can replace it. The editor button always wears it, while
     * the render button wears it only on the focused cell.
     */
    private Border focusBorder;
    // One button paints every cell, the other is the live editor of the clicked cell.
    private final JButton renderButton;
    private final JButton editButton;
    /**
     * The value last handed to the editor. getCellEditorValue returns it when editing stops, so
     * the table writes back the same value it passed in.
     */
    private Object editorValue;
    /**
     * Set by a mouse press that finds this column's editor active, and cleared on every release.
     */
    private boolean isButtonColumnEditor;

    /**
     * Column is a column-model index. Each instance adds its own mouse listener to the table.
     */
    public SaleRedeemVoucherRemoveBtnColumn(JTable table, Action action, int column) {
        this.table = table;
        this.action = action;

        // Reused for every painted cell, so the renderer must reset all of its properties on each
        // call.
        renderButton = new JButton();
        // A client property that some look-and-feels read to choose a control size; others ignore
        // it.
        renderButton.putClientProperty("JComponent.sizeVariant", "large");
        renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        editButton = new JButton();
        // No focus ring is painted on the editor button; the focus border set below marks it
        // instead.
        editButton.setFocusPainted(false);
        editButton.putClientProperty("JComponent.sizeVariant", "large");
        editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Must be captured before setFocusBorder replaces the editor button's border. Swapping
        // these two lines would make the unfocused renderer border the blue line as well.
        originalBorder = editButton.getBorder();
        // setFocusBorder is final, so this constructor call always runs the version below.
        setFocusBorder(new LineBorder(Color.BLUE));

        TableColumnModel columnModel = table.getColumnModel();
        // The renderer and editor belong to the TableColumn, so they move with it if the user
        // reorders columns.
        columnModel.getColumn(column).setCellRenderer(new BtnTableCellRenderer());
        BtnTableCellEditor btnCellEditor = new BtnTableCellEditor();
        columnModel.getColumn(column).setCellEditor(btnCellEditor);
        // This listener is what turns a click on the live button into a call of the Action.
        editButton.addActionListener(new EditBtnActionListener(btnCellEditor));
        // Registered on the whole table, so every press and release anywhere in the table passes
        // through it.
        table.addMouseListener(new TableMouseListener(btnCellEditor));
    }

    public Border getFocusBorder() {
        return focusBorder;
    }

    /**
     * Takes effect on the editor button at once, and on the render button at its next paint of a
     * focused cell.
     */
    public final void setFocusBorder(Border focusBorder) {
        this.focusBorder = focusBorder;
        editButton.setBorder(focusBorder);
    }

    public int getMnemonic() {
        return mnemonic;
    }

    /**
     * Set on both buttons so the key works whether the cell is being painted or edited. The field
     * only serves getMnemonic.
     */
    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
        renderButton.setMnemonic(mnemonic);
        editButton.setMnemonic(mnemonic);
    }

    /**
     * Shows the cell value on the live button: null gives an empty button, an Icon only the icon,
     * anything else its text.
     */
    private class BtnTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * The table calls this when editing starts on a cell of this column. The returned button
         * is placed in the cell and receives the click.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (value == null) {
                editButton.setText("");
                editButton.setIcon(null);
            } else if (value instanceof Icon) {
                editButton.setText("");
                editButton.setIcon((Icon) value);
            } else {
                editButton.setText(value.toString());
                editButton.setIcon(null);
            }
            // Kept so getCellEditorValue can hand the unchanged value back when editing stops.
            editorValue = value;
            return editButton;
        }

        @Override
        public Object getCellEditorValue() {
            return editorValue;
        }

        /**
         * fireEditingStopped notifies the table directly, bypassing stopCellEditing. The table
         * then removes the editor and writes getCellEditorValue back to the model.
         */
        public void stoppEditing() {
            fireEditingStopped();
        }
    }

    private class BtnTableCellRenderer implements TableCellRenderer {

        /**
         * Every property is set on every call because the one render button paints all cells. A
         * skipped branch would leave the previous cell's colours, border, text or icon behind.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                renderButton.setForeground(table.getSelectionForeground());
                renderButton.setBackground(table.getSelectionBackground());
            } else {
                renderButton.setForeground(table.getForeground());
                // Unselected cells use the look-and-feel button colour rather than the table
                // background, so they still look like buttons.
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

    /**
     * The only path that fires the column's action.
     */
    private class EditBtnActionListener implements ActionListener {

        private final BtnTableCellEditor btnCellEditor;

        EditBtnActionListener(BtnTableCellEditor cellEditor) {
            btnCellEditor = cellEditor;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Read before editing stops, because the table then reports no editing row.
            int row = table.convertRowIndexToModel(table.getEditingRow());
            // Editing stops before the Action runs, so the Action can remove the clicked row
            // without an editor still sitting in it.
            btnCellEditor.stoppEditing();
            // The source is the table and the command is the model row as text, e.g. "3".
            action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row));
        }
    }

    /**
     * The button has to be pressed and released in the same cell.
     */
    private class TableMouseListener implements MouseListener {

        private final BtnTableCellEditor btnCellEditor;

        TableMouseListener(BtnTableCellEditor cellEditor) {
            btnCellEditor = cellEditor;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Only a press made while this column's editor is active arms the flag. Presses
            // anywhere else leave it false.
            if (table.isEditing() && table.getCellEditor() == btnCellEditor) {
                isButtonColumnEditor = true;
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Ends editing still running in this column, so a press that leaves the button without
            // a click does not keep the editor in the cell. The Action is not fired on this path.
            if (isButtonColumnEditor && table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            // Always reset, so the next press is judged afresh.
            isButtonColumnEditor = false;
        }

        /**
         * These remaining MouseListener methods are required by the interface and do nothing.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }
}
