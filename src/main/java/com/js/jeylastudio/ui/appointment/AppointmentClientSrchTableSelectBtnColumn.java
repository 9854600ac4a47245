/*
 * Turns one JTable column into buttons that run a supplied Action for the row that was clicked.
 * The constructor installs a renderer and an editor on the given column, each backed by its own
 * JButton. renderButton paints idle cells, and editButton is shown while a cell is being edited.
 * Both buttons take their caption or icon from the cell value. Pressing editButton stops editing
 * and then calls the Action with the table as source and the model row index as the command
 * string. A mouse listener on the table ends editing on mouse release when a flag set on mouse
 * press allows it.
 */
package com.js.jeylastudio.ui.appointment;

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

public class AppointmentClientSrchTableSelectBtnColumn {

    private final JTable table;
    private final Action action;
    /**
     * Kept so that getMnemonic reports the value applied to both buttons.
     */
    private int mnemonic;
    /**
     * This is the border editButton had before the focus border replaced it. The renderer puts it
     * back for cells that lack focus.
     */
    private final Border originalBorder;
    private Border focusBorder;
    private final JButton renderButton;
    private final JButton editButton;
    /**
     * The value the table handed to the editor. getCellEditorValue returns it unchanged, so
     * stopping editing writes the same value back to the model.
     */
    private Object editorValue;
    /**
     * Set in mousePressed and cleared on every mouseReleased.
     */
    private boolean isButtonColumnEditor;

    public AppointmentClientSrchTableSelectBtnColumn(JTable table, Action action, int column) {

        this.table = table;
        this.action = action;
        renderButton = new JButton();
        renderButton.setToolTipText(JeylaStudio.getResourceBundle().getString("appointment.tooltip.clientSearch.select"));
        renderButton.putClientProperty("JComponent.sizeVariant", "large");
        renderButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        editButton = new JButton();
        editButton.setFocusPainted(false);
        editButton.putClientProperty("JComponent.sizeVariant", "large");
        editButton.setFont(new Font("Dialog", Font.PLAIN, Config.GENERIC_FONT_SIZE));

        // This must be read before setFocusBorder, which overwrites editButton's border. Swapping
        // these two lines would store the blue line border as the original.
        originalBorder = editButton.getBorder();
        setFocusBorder(new LineBorder(Color.BLUE));

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(new BtnTableCellRenderer());
        final BtnTableCellEditor btnCellEditor = new BtnTableCellEditor();
        columnModel.getColumn(column).setCellEditor(btnCellEditor);
        // The listener holds the editor so that it can stop editing before it runs the Action.
        editButton.addActionListener(new EditBtnActionListener(btnCellEditor));
        table.addMouseListener(new TableMouseListener());
    }

    public Border getFocusBorder() {
        return focusBorder;
    }

    /**
     * Declared final because the constructor calls it. Only editButton gets the border here; the
     * renderer picks focusBorder or originalBorder for each cell as it paints.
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
            // A null value gives a blank button, an Icon gives an icon-only button, and anything
            // else shows its toString text.
            if (value == null) {
                AppointmentClientSrchTableSelectBtnColumn.this.editButton.setText("");
                AppointmentClientSrchTableSelectBtnColumn.this.editButton.setIcon(null);
            } else if (value instanceof Icon) {
                AppointmentClientSrchTableSelectBtnColumn.this.editButton.setText("");
                AppointmentClientSrchTableSelectBtnColumn.this.editButton.setIcon((Icon) value);
            } else {
                AppointmentClientSrchTableSelectBtnColumn.this.editButton.setText(value.toString());
                AppointmentClientSrchTableSelectBtnColumn.this.editButton.setIcon(null);
            }

            AppointmentClientSrchTableSelectBtnColumn.this.editorValue = value;
            return AppointmentClientSrchTableSelectBtnColumn.this.editButton;
        }

        @Override
        public Object getCellEditorValue() {
            return AppointmentClientSrchTableSelectBtnColumn.this.editorValue;
        }
        
        /**
         * Makes the protected fireEditingStopped callable from the outer action listener.
         */
        public void stoppEditing() {
            this.fireEditingStopped();
        }
    }

    private class BtnTableCellRenderer implements TableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            // Selected rows take the table's selection colours. Unselected rows use the
            // look-and-feel button background rather than the table's background.
            if (isSelected) {
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setForeground(table.getSelectionForeground());
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setBackground(table.getSelectionBackground());
            } else {
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setForeground(table.getForeground());
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setBackground(UIManager.getColor("Button.background"));
            }
            // Only the cell with focus gets the focus border, so the button looks focused just
            // where keyboard focus is.
            if (hasFocus) {
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setBorder(AppointmentClientSrchTableSelectBtnColumn.this.focusBorder);
            } else {
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setBorder(AppointmentClientSrchTableSelectBtnColumn.this.originalBorder);
            }

            // Uses the same value mapping as the editor, so a cell looks the same whether it is
            // being edited or not.
            if (value == null) {
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setText("");
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setIcon(null);
            } else if (value instanceof Icon) {
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setText("");
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setIcon((Icon) value);
            } else {
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setText(value.toString());
                AppointmentClientSrchTableSelectBtnColumn.this.renderButton.setIcon(null);
            }

            return AppointmentClientSrchTableSelectBtnColumn.this.renderButton;
        }
    }

    private class EditBtnActionListener implements ActionListener {

        BtnTableCellEditor btnCellEditor;

        public EditBtnActionListener(BtnTableCellEditor cellEditor) {
            this.btnCellEditor = cellEditor;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The view row is converted to a model row before editing stops, because afterwards
            // the table no longer reports an editing row. With a sorted table, view row 2 might
            // map to model row 5, which gives the command "5".
            int row = table.convertRowIndexToModel(AppointmentClientSrchTableSelectBtnColumn.this.table.getEditingRow());
            btnCellEditor.stoppEditing();
            // The row number travels as command text, so the Action has to parse it to find the
            // model row.
            ActionEvent event = new ActionEvent(AppointmentClientSrchTableSelectBtnColumn.this.table, ActionEvent.ACTION_PERFORMED, "" + row);
            AppointmentClientSrchTableSelectBtnColumn.this.action.actionPerformed(event);

        }
    }

    private class TableMouseListener implements MouseListener {

        @Override
        public void mousePressed(MouseEvent e) {
            if (AppointmentClientSrchTableSelectBtnColumn.this.table.isEditing()
                    && AppointmentClientSrchTableSelectBtnColumn.this.table.getCellEditor() == this) {
                AppointmentClientSrchTableSelectBtnColumn.this.isButtonColumnEditor = true;
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Editing is ended only when the press set the flag and the table is still editing.
            // The flag is reset afterwards either way, so one press affects only the next release.
            if (AppointmentClientSrchTableSelectBtnColumn.this.isButtonColumnEditor && AppointmentClientSrchTableSelectBtnColumn.this.table.isEditing()) {
                AppointmentClientSrchTableSelectBtnColumn.this.table.getCellEditor().stopCellEditing();
            }

            AppointmentClientSrchTableSelectBtnColumn.this.isButtonColumnEditor = false;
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
    }
}
