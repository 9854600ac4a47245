/*
 * Holds Client objects in a list and shows them to a one-column JTable: column 0 gives a display
 * name built from each Client, while index 3, outside the column count, hands back the Client
 * itself for direct callers such as the renderer. Changes made through addElement, removeElement,
 * setValueAt and clear each fire the matching table event, so the view and any row sorter refresh.
 * getRowVector returns the live list itself, so edits made through it fire no events.
 */
package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Publicly accessible table model for the clientSearchTable.  
 * The data vector is referenced by various callers.
 * 
 */
public class ClientSearchTableModel extends AbstractTableModel {

    public static final int NAME_INDEX = 0;
    /**
     * This index lies beyond getColumnCount, so the table never shows it; it is read only through
     * direct getValueAt calls.
     */
    public static final int CLIENT_INDEX = 3;
        
    private final String[] columnNames = {JeylaStudio.getResourceBundle().
            getString("client.searchTable.Col")};
    private final ArrayList<Object> rowVector;

    public ClientSearchTableModel() {
        rowVector = new ArrayList<Object>();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rowVector.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        // A row past the end yields a plain Object instead of throwing; with an empty list, row 0
        // lands here.
        if (row > rowVector.size()-1) {
            return new Object();
        }
        
        Client rowData = (Client)rowVector.get(row);

        switch (col) {
            case 0:
                // Joins the names as "Last, First", e.g. "Smith" and "Ann" give "Smith, Ann"; an
                // empty last name gives just "Ann".
                return (rowData.getLastName().equals("")) 
                        ? rowData.getFirstName()
                        : rowData.getLastName() + ", " + 
                        rowData.getFirstName();
                //The following are hidden from view still used for editing 
                //and updating
            case 3:
                return rowData;
            default:
                return new Object();
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // Probes row 0, so with no rows the class is Object, and once rows exist column 0 reports
        // String, which selects the String renderer set on the table.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {

        if (row > rowVector.size() - 1) {
            return;
        }

        Client rowData = (Client)rowVector.get(row);

        switch (col) {
            case 0:
                // Expects text with a comma, splitting "Smith,Ann" into last name "Smith" and
                // first name "Ann".
                rowData.setLastName(((String) value).split(",")[0]);
                rowData.setFirstName(((String) value).split(",")[1]);
                break;
            case 3:
                // Swaps in a whole new Client at this row rather than editing fields; the event
                // fired below names column 0, the only visible one.
                rowVector.set(row, value);
            default:
                break;
        }
        //only 1 col possible here + col 3 hidden for editing
        fireTableCellUpdated(row, 0);
    }

    public void addElement(Object value) {
        rowVector.add(value);
        fireTableRowsInserted(rowVector.size() - 1, rowVector.size() - 1);
    }
                    
    public void removeElement(int row) {        
        rowVector.remove(row);
        fireTableRowsDeleted(row, row);
    }
    
    public ArrayList getRowVector(){
	return rowVector;
    }

    /**
     * Gets rid of the model's data.
     */
    public void clear() {
        rowVector.clear();
        fireTableDataChanged();
    }
    
    /**
     * Returns the index of the passed Client object, or -1 if not found.
     * @param client
     * @return
     */
    public int indexOf(Client client) {
        // Matches on id rather than on identity, so a different Client object with the same id is
        // still found.
        for (int i = 0; i < rowVector.size(); i++) {
            if (((Client)rowVector.get(i)).getId().
                    equals(client.getId())) {
                return i;
            }
            
        }
        return -1;
    }
    
}
