/*
 * Turns one column of a JTable into clickable buttons. A single shared render button paints every
 * cell, and a separate edit button is handed out as the cell editor. Each button shows the cell
 * value as text or as an icon. Pressing the edit button ends the edit and passes the clicked row,
 * converted to a model index, to the supplied Action. A mouse listener on the table sets
 * isButtonColumnEditor on a press when its check passes; on release it stops any open edit while
 * the flag is set, then clears the flag.
 */
package com.js.jeylastudio.ui.stock;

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

public class StockSearchTableSelectBtnColumn
{
    /**
     * Table whose column model receives the renderer and editor; it is also the source of the
     * ActionEvent given to action.
     */
    private final JTable table;

    /**
     * Called once per button click, with the model row as the action command.
     */
    private final Action action;

    private int mnemonic;
    /**
     * Border the edit button had before the focus border replaced it; the renderer falls back to
     * it for cells without focus.
     */
    private final Border originalBorder;
    private Border focusBorder;

    /**
     * One instance paints every cell of the column, so the renderer resets all of its properties
     * on each call.
     */
    private final JButton renderButton;
    private final JButton editButton;
    /**
     * Value of the cell being edited, returned unchanged, so stopping the edit writes the same
     * value back to the table.
     */
    private Object editorValue;
    /**
     * Set on mouse press, then read and cleared on mouse release.
     */
    private boolean isButtonColumnEditor;

    public StockSearchTableSelectBtnColumn(JTable table, Action action, int column)
    {
        this.table = table;
        this.action = action;

        renderButton = new JButton();
        renderButton.setToolTipText(JeylaStudio.getResourceBundle().getString("stock.searchTable.select.tooltip"));
        renderButton.putClientProperty("JComponent.sizeVariant", "large");
        renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        editButton = new JButton();
        editButton.setFocusPainted( false );
        editButton.putClientProperty("JComponent.sizeVariant", "large");
        editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));
        // Must be read before setFocusBorder below replaces the edit button's border; swapping the
        // two lines would store the focus border here.
        originalBorder = editButton.getBorder();
        setFocusBorder(new LineBorder(Color.BLUE));

        // column is a view index into the column model. The same editor instance is installed on
        // the column and also given to the button listener, so a click can end its own edit.
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(new BtnTableCellRenderer());
        BtnTableCellEditor btnCellEditor =new BtnTableCellEditor();
        columnModel.getColumn(column).setCellEditor(btnCellEditor);
        editButton.addActionListener(new EditBtnActionListener(btnCellEditor));

        table.addMouseListener(new TableMouseListener());
    }

    public Border getFocusBorder()
    {
        return focusBorder;
    }

    /**
     * Final because the constructor calls it, so no subclass override can run before the subclass
     * is initialised. It applies the border to the edit button at once; the renderer uses it on
     * its next paint of a focused cell.
     */
    public final void setFocusBorder(Border focusBorder)
    {
        this.focusBorder = focusBorder;
        editButton.setBorder( focusBorder );
    }

    public int getMnemonic()
    {
        return mnemonic;
    }

    /**
     * Applies the key to both buttons so the painted button and the editing button stay alike.
     */
    public void setMnemonic(int mnemonic)
    {
        this.mnemonic = mnemonic;
        renderButton.setMnemonic(mnemonic);
        editButton.setMnemonic(mnemonic);
    }

    private class BtnTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {

        /**
         * Uses the same value mapping as the renderer: null gives a blank button, an Icon is shown
         * with no text, and anything else shows its toString with no icon.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            if (value == null) {
                editButton.setText( "" );
                editButton.setIcon( null );
            } else if (value instanceof Icon) {
                editButton.setText( "" );
                editButton.setIcon( (Icon)value );
            } else {
                editButton.setText( value.toString() );
                editButton.setIcon( null );
            }
            editorValue = value;
            return editButton;
        }

        @Override
        public Object getCellEditorValue()
        {
            return editorValue;
        }

        /**
         * Ends the edit through the AbstractCellEditor listeners, which makes the table remove the
         * editor.
         */
        public void stoppEditing(){
            fireEditingStopped();
        }
    }

    private class BtnTableCellRenderer implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            // Selected cells take the table's selection colours; other cells use the look-and-feel
            // button background rather than the table background.
            if (isSelected) {
                    renderButton.setForeground(table.getSelectionForeground());
                    renderButton.setBackground(table.getSelectionBackground());
              } else {
                    renderButton.setForeground(table.getForeground());
                    renderButton.setBackground(UIManager.getColor("Button.background"));
            }

            // Only the cell holding focus gets focusBorder, for example the cell last reached with
            // the keyboard.
            if (hasFocus) {
                renderButton.setBorder(focusBorder);
            } else {
                renderButton.setBorder(originalBorder);
            }

            if(value == null){
                renderButton.setText( "" );
                renderButton.setIcon( null );
            } else if (value instanceof Icon){
                renderButton.setText( "" );
                renderButton.setIcon( (Icon)value );
            } else {
                renderButton.setText( value.toString() );
                renderButton.setIcon( null );
            }

            return renderButton;
        }
    }

    private class EditBtnActionListener implements ActionListener
    {
        BtnTableCellEditor btnCellEditor;

        public EditBtnActionListener(BtnTableCellEditor btce){
            btnCellEditor = btce;
        }
        /**
         * Reads the editing row before stopping the edit, because the table resets its editing row
         * to -1 once the editor is removed. The action command is the model row as a string: with
         * the table sorted so that view row 2 holds model row 7, the command is "7".
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Convert to the model index so the row stays correct when the table is sorted
            int row  = table.convertRowIndexToModel(table.getEditingRow());
            btnCellEditor.stoppEditing();
            ActionEvent event = new ActionEvent(
                    table,
                    ActionEvent.ACTION_PERFORMED,
                    ""+row);
            action.actionPerformed(event);
        }
    }

    private class TableMouseListener implements MouseListener
    {

        public void mouseClicked(MouseEvent e)
        {}

        /*
         *  When the mouse is pressed the editor is invoked. So then the
         *  editor button will have focus and you can space to activate the button.
         */
        public void mousePressed(MouseEvent e)
        {
            if (table.isEditing() && table.getCellEditor() == this)
            {
                isButtonColumnEditor = true;
            }
        }

        /*
         *  When the mouse is released the editor is deactivated.
         *  So the cell selection is maintained.
         */
        public void mouseReleased(MouseEvent e)
        {
            // On release, stops an edit that is still open if the press set the flag; the flag is
            // cleared on every release either way.
            if (isButtonColumnEditor && table.isEditing())
            {
                table.getCellEditor().stopCellEditing();
            }

            isButtonColumnEditor = false;
        }

        public void mouseEntered(MouseEvent e)
        {}
        public void mouseExited(MouseEvent e)
        {}
    }
}
