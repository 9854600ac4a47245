/*
 * Turns one column of a JTable into clickable buttons whose clicks run a caller-supplied Action.
 * The constructor installs an inner renderer and an inner editor on the given column. The renderer
 * paints one shared button for every cell and disables it when model column 10 of that row holds
 * true. The editor shows a second button; clicking it stops editing and then fires the Action with
 * the model row index as the command string. A mouse listener on the table can stop cell editing
 * on release, and the outer setters keep the mnemonic and focus border in step across both
 * buttons.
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

public class SaleRefundItemsRefundButtonColumn
{ // *******************************************************************
    // * INNER classes *
    // *******************************************************************
    // Cell renderer for button inside jtable
    private class BtnTableCellRenderer implements TableCellRenderer {
        // Overrides TableCellRenderer.getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
        @Override
        public Component getTableCellRendererComponent(JTable tabella, Object valore, boolean isSelected, boolean hasFocus, int row, int column) {
            // Selected rows take the table's selection colours so the button blends with the
            // highlighted row.
            if (isSelected) {
                renderButton.setForeground(tabella.getSelectionForeground());
                renderButton.setBackground(tabella.getSelectionBackground());
            }
            else {
                renderButton.setForeground(tabella.getForeground());
                renderButton.setBackground(UIManager.getColor("Button.background"));
            }
            // The single renderButton is reused for every cell, so each property is set on both
            // branches; otherwise the previous cell's state would leak into this one.
            if (hasFocus) {
                renderButton.setBorder(focusBorder);
            }
            else {
                renderButton.setBorder(originalBorder);
            }
            // A null value gives a blank button, an Icon is shown alone with no text, and any
            // other value shows its toString text, e.g. "Refund".
            if (valore == null) {
                renderButton.setText("");
                renderButton.setIcon(null);
            }
            else if (valore instanceof Icon) {
                renderButton.setText("");
                renderButton.setIcon((Icon)valore);
            }
            else {
                renderButton.setText(valore.toString());
                renderButton.setIcon(null);
            }
            
            // check if item is refunded already
            boolean isRefunded = (boolean)tabella.getModel().getValueAt(row, 10);
            if ( isRefunded == true) {
                renderButton.setToolTipText(JeylaStudio.getResourceBundle().getString("sale.label.refundInvoice.itemCell.refundNot.tooltip"));
                renderButton.setEnabled(false);
            } else {
                renderButton.setToolTipText(JeylaStudio.getResourceBundle().getString("sale.label.refundInvoice.itemCell.refund.tooltip"));
                renderButton.setEnabled(true);
            }
            
            
            return renderButton;
        }
    }
    
    // Listener for button on the cell
    private class EditBtnActionListener implements ActionListener {
        /**
         * Editor that must stop editing before the Action runs.
         */
        BtnTableCellEditor btnCellEditor = null;
        public EditBtnActionListener(BtnTableCellEditor btce) {
            btnCellEditor = btce;
        }
        // Overrides ActionListener.actionPerformed(ActionEvent)
        @Override
        public void actionPerformed(ActionEvent e) {
            // Bottone premuto nella colonna della tabella: genera un'ActionEvent per l'azione
            int row = table.convertRowIndexToModel(table.getEditingRow());
            // Editing ends before the Action runs, so the action can change the model while no
            // editor is active.
            btnCellEditor.stoppEditing();
            // 1001 is ActionEvent.ACTION_PERFORMED; the source is the table, and the command
            // string carries the model row.
            ActionEvent evt = new ActionEvent(table, 1001, "" + row);
            
            action.actionPerformed(evt);
        }
    }
    
    // Cell Editor for button inside jtable
    private class BtnTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        
        // Overrides TableCellEditor.getTableCellEditorComponent(JTable, Object, boolean, int, int)
        @Override
        public Component getTableCellEditorComponent(JTable tabella, Object valore, boolean isSelected, int row, int column) {
            if (valore == null) {
                editButton.setText("");
                editButton.setIcon(null);
            } else if (valore instanceof Icon) {
                editButton.setText("");
                editButton.setIcon((Icon)valore);
            } else {
                editButton.setText(valore.toString());
                editButton.setIcon(null);
            }
            // Stored so getCellEditorValue hands back the cell's value unchanged; pressing the
            // button never changes the cell.
            editorValue = valore;
            
            return editButton;
        }
        
        // Overrides CellEditor.getCellEditorValue()
        @Override
        public Object getCellEditorValue() {
            return editorValue;
        }
        
        /**
         * Exposes the protected fireEditingStopped so the button listener can end editing.
         */
        public void stoppEditing() {
            fireEditingStopped();
        }
    }
    
    // Mouse listener for button on the cell
    private class TableMouseListener implements MouseListener {
        // Overrides MouseListener.mouseReleased(MouseEvent)
        @Override
        public void mouseReleased(MouseEvent e) {
            // Editing is stopped only when the flag was set on press and the table is still
            // editing.
            if (isButtonColumnEditor && table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            // Cleared on every release so a later release does not act on an earlier press.
            isButtonColumnEditor = false;
        }
        // Overrides MouseListener.mousePressed(MouseEvent)
        @Override
        public void mousePressed(MouseEvent e) {
            if (table.isEditing() && table.getCellEditor() == this) { // questa mi sa che non esegue mai, quindi non occorre controllare che non sia un cell editor x questo listener
                isButtonColumnEditor = true;
            }
        }
        // Overrides MouseListener.mouseClicked(MouseEvent)
        @Override
        public void mouseClicked(MouseEvent e) {}
        // Overrides MouseListener.mouseEntered(MouseEvent)
        @Override
        public void mouseEntered(MouseEvent e) {}
        // Overrides MouseListener.mouseExited(MouseEvent)
        @Override
        public void mouseExited(MouseEvent e) {}
    }
    // *******************************************************************
    // * end of INNER classes *
    // *******************************************************************
    private final JTable table;
    private final Action action; // azione
    private int mnemonic;
    /**
     * The edit button's look-and-feel border, taken before the focus border replaces it; the
     * renderer uses it for unfocused cells.
     */
    private final Border originalBorder;
    /**
     * Also set permanently on the edit button by setFocusBorder.
     */
    private Border focusBorder; // bordo della cella, quando ha il fuoco
    private final JButton renderButton; // oggetto x bottone renderizzazione
    private final JButton editButton; // oggetto x bottone editazione
    /**
     * Value of the cell being edited, returned unchanged as the editor result.
     */
    private Object editorValue; // valore della cella
    /**
     * Set in mousePressed, then read and cleared in mouseReleased.
     */
    private boolean isButtonColumnEditor;
    
    // Crea il bottone sulla colonna specificata di tabella
    public SaleRefundItemsRefundButtonColumn(JTable tabella, Action action, int column) {
        this.table = tabella;
        this.action = action;
        
        renderButton = new JButton();
        // Client property that some look and feels read to draw a larger control.
        renderButton.putClientProperty("JComponent.sizeVariant", "large");
        renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE)); // font dentro la cella
        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.putClientProperty("JComponent.sizeVariant", "large");
        editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE)); // font dentro la cella
        // Must run before setFocusBorder, which overwrites the edit button's border.
        originalBorder = editButton.getBorder();
        setFocusBorder(new LineBorder(Color.BLUE)); // setto il bordo della cella
        
        TableColumnModel colMod = tabella.getColumnModel();
        // The column argument indexes the column model, that is, the view column order.
        colMod.getColumn(column).setCellRenderer(new BtnTableCellRenderer()); // Associa il cell renderer alla colonna
        BtnTableCellEditor btnCellEditor = new BtnTableCellEditor();
        colMod.getColumn(column).setCellEditor(btnCellEditor); // Associa il cell editor alla colonna
        
        // The listener holds the same editor instance that is installed on the column, so a click
        // stops the active edit.
        editButton.addActionListener(new EditBtnActionListener(btnCellEditor));
        tabella.addMouseListener(new TableMouseListener());
    }
    
    public Border getFocusBorder() {
        return focusBorder;
    }
    
    /**
     * Final because the constructor calls it; a subclass override would run before the subclass is
     * initialised.
     */
    public final void setFocusBorder(Border focusBorder) {
        this.focusBorder = focusBorder;
        editButton.setBorder(focusBorder);
    }
    
    public int getMnemonic() {
        return mnemonic;
    }
    
    /**
     * Applied to both buttons so the painted and the clickable button respond to the same key.
     */
    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
        renderButton.setMnemonic(mnemonic);
        editButton.setMnemonic(mnemonic);
    }
}
