/*
 * Turns one column of a JTable into buttons: the constructor installs a renderer that draws one
 * shared button for every cell and an editor whose own button, when clicked, ends editing and
 * passes the clicked model row to the supplied Action as its command string. A mouse listener on
 * the table records whether a press came while this column's editor was active and, on release,
 * stops any editing still in progress. The render and edit buttons share the mnemonic and focus
 * border, and each cell value decides a button's text or icon.
 */
package com.js.jeylastudio.ui.client;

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

public class ClientServiceHistoryNoteBtnColumn {

    private final JTable table;
    private final Action action;
    private int mnemonic;
    /**
     * Captured before setFocusBorder replaces the edit button's border, so it keeps the default
     * border the renderer shows on unfocused cells.
     */
    private final Border originalBorder;
    private Border focusBorder;
    private final JButton renderButton;
    private final JButton editButton;
    /**
     * Value of the cell being edited, handed back by getCellEditorValue so that a click leaves the
     * cell's data unchanged.
     */
    private Object editorValue;
    /**
     * Set on a mouse press only when this column's editor is the active one, and cleared on every
     * release.
     */
    private boolean isButtonColumnEditor;

    public ClientServiceHistoryNoteBtnColumn(JTable table,
            Action action, int column) {
        this.table = table;
        this.action = action;

        renderButton = new JButton();
        renderButton.setToolTipText(JeylaStudio.getResourceBundle().
                getString("client.tableColumn.serviceHistory" +
                        ".view.tooltip"));
        renderButton.putClientProperty("JComponent.sizeVariant", "large");
        renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
                
        editButton = new JButton();        
        editButton.setFocusPainted(false);
        editButton.putClientProperty("JComponent.sizeVariant", "large");
        editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
                
        originalBorder = editButton.getBorder();
        // setFocusBorder is final, so a subclass cannot change what this constructor call does.
        setFocusBorder(new LineBorder(Color.BLUE));

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).
            setCellRenderer(new BtnTableCellRenderer());
        BtnTableCellEditor btnCellEditor = new BtnTableCellEditor();
        columnModel.getColumn(column).
            setCellEditor(btnCellEditor);
        editButton.addActionListener(new EditBtnActionListener(btnCellEditor));
        // The listener is added to the table, not the button, so it hears presses and releases on
        // the table.
        table.addMouseListener(new TableMouseListener(btnCellEditor));
    }

    
    public Border getFocusBorder() {
        return focusBorder;
    }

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

    private class BtnTableCellEditor extends AbstractCellEditor implements 
            TableCellEditor {

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
             boolean isSelected, int row, int column) {
            // A null value gives a blank button, an Icon shows only the icon, and anything else
            // shows its toString text; the renderer applies the same rule.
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

            editorValue = value;
            return editButton;
        }

        @Override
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

        @Override
        public Component getTableCellRendererComponent(JTable table, Object 
                value, boolean isSelected, boolean hasFocus, int row, int column) {

            // Selection colours follow the table; unselected cells use the look-and-feel button
            // background rather than the table's own.
            if (isSelected) {
                renderButton.setForeground(table.getSelectionForeground());
                renderButton.setBackground(table.getSelectionBackground());
            } else {
                renderButton.setForeground(table.getForeground());
                renderButton.
                    setBackground(UIManager.getColor("Button.background"));
            }

            // The cell with focus gets focusBorder, and all others keep the original button
            // border.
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

        BtnTableCellEditor btnCellEditor;

        public EditBtnActionListener(BtnTableCellEditor btce) {
            btnCellEditor = btce;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The row is read and converted to a model index before editing stops, because once
            // the editor is removed the table no longer reports an editing row; e.g. view row 2
            // showing model row 7 sends the command "7".
            int row = table.convertRowIndexToModel(table.getEditingRow());
            btnCellEditor.stoppEditing();
            ActionEvent event = new ActionEvent(
                table, ActionEvent.ACTION_PERFORMED, "" + 
                row);
            // The event's source is the table, so the action can reach the row's data through the
            // table's model.
            action.actionPerformed(event);

        }
    }

    private class TableMouseListener implements MouseListener {

        BtnTableCellEditor btnCellEditor;

        public TableMouseListener(BtnTableCellEditor btce) {
            btnCellEditor = btce;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Comparing against this column's editor keeps editing in other columns out of the
            // release handling.
            if (table.isEditing() && table.getCellEditor() == btnCellEditor) {
                isButtonColumnEditor = true;
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (isButtonColumnEditor && table.isEditing()) {
                // Ends any editing still active after a press that began in this column's editor,
                // and the flag is then cleared for the next press.
                table.getCellEditor().stopCellEditing();
            }

            isButtonColumnEditor = false;
        }
    }
}
