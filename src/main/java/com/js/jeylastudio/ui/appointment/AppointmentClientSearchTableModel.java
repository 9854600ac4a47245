/*
 * Keeps the list of clients found by the appointment client search and exposes it to a JTable.
 * Each Client in rows becomes one table row, and getValueAt maps the column index constants to
 * that client's fields, a localized select caption or the whole Client. setValueAt writes edits
 * back into the same Client objects and fires a cell update. refreshTable empties the list and
 * then starts GetApptClientSearchTableDataSw with both the list and this model, so the retriever
 * fills the very list the table reads.
 */
package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.appointment.GetApptClientSearchTableDataSw;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class AppointmentClientSearchTableModel extends AbstractTableModel {

    /**
     * The column positions that getValueAt and setValueAt switch on. CLIENT_OBJECT_INDEX lies past
     * the last heading, so getColumnCount reports 8 and the table never shows it, yet
     * getValueAt(row, CLIENT_OBJECT_INDEX) still returns that row's whole Client.
     */
    public static final int SELECT_INDEX = 0;
    public static final int CLIENT_ID_INDEX = 1;
    public static final int FIRST_NAME_INDEX = 2;
    public static final int LAST_NAME_INDEX = 3;
    public static final int PHONE_INDEX = 4;
    public static final int PHONE2_INDEX = 5;
    public static final int EMAIL_INDEX = 6;
    public static final int FULL_NAME_INDEX = 7;
    public static final int CLIENT_OBJECT_INDEX = 8;

    private final String[] columnNames;
    private final List<Client> rows;

    public AppointmentClientSearchTableModel() {

        // Headings reuse the client form labels with every colon removed, so a label "First Name:"
        // becomes "First Name". Their order must match the index constants above.
        columnNames = new String[]{
            JeylaStudio.getResourceBundle().getString("appointment.new.clientSearch.buttonColumn.heading"), // SELECT
            JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", ""), // CLIENT ID #
            JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", ""), // FIRST NAME
            JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", ""), // LAST NAME
            JeylaStudio.getResourceBundle().getString("client.label.contactPh1").replace(":", ""), // PHONE #1
            JeylaStudio.getResourceBundle().getString("client.label.contactPh2").replace(":", ""), // PHONE #2
            JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", ""), // EMAIL
            JeylaStudio.getResourceBundle().getString("appointment.new.clientSearch.fullNameColumn") // FULL NAME
        };

        // This one list instance is handed to the retriever in refreshTable, so it is cleared and
        // refilled but never replaced.
        rows = new ArrayList<>();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(final int row, final int col) {

        // A row past the end gives a bare Object instead of an IndexOutOfBoundsException, and
        // getColumnClass relies on this when the model is empty.
        if (row > rows.size() - 1) {
            return new Object();
        }

        final Object cellValue;
        final Client rowData = rows.get(row);

        switch (col) {
            case SELECT_INDEX: // SELECT Button
                // Every row's select cell holds the same localized caption, which the button
                // column draws as the button text.
                cellValue = JeylaStudio.getResourceBundle().getString("appointment.new.clientSearch.buttonColumn.select");
                break;
            case CLIENT_ID_INDEX: // CLIENT ID #
                cellValue = rowData.getDisplayId();
                break;
            case FIRST_NAME_INDEX: // FIRST NAME
                cellValue = rowData.getFirstName();
                break;
            case LAST_NAME_INDEX: // LAST NAME
                cellValue = rowData.getLastName();
                break;
            case PHONE_INDEX: // PHONE #1
                // Removes parentheses, square brackets, hyphens and spaces, so "(555) 123-4567" is
                // shown as "5551234567".
                cellValue = rowData.getContactPhone1().replaceAll("[()\\[\\]\\- ]", "");
                break;
            case PHONE2_INDEX: // PHONE #2
                cellValue = rowData.getContactPhone2().replaceAll("[()\\[\\]\\- ]", "");
                break;
            case EMAIL_INDEX: // EMAIL
                cellValue = rowData.getEmailAddress();
                break;
            case FULL_NAME_INDEX: // FULL NAME
                cellValue = rowData.getFirstName() + " " + rowData.getLastName();
                break;
            case CLIENT_OBJECT_INDEX: // CLIENT OBJECT
                cellValue = rowData;
                break;
            default:
                cellValue = new Object();
                break;
        }

        return cellValue;
    }

    @Override
    public Class getColumnClass(int c) {
        // Column types are read from row 0. While the model is empty, the guard in getValueAt
        // makes every column report Object.class.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only the select column is editable, which lets its button editor receive clicks.
        return col == 0;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {

        if (row > rows.size() - 1) {
            return;
        }

        final Client rowData = rows.get(row);

        switch (col) {
            case CLIENT_ID_INDEX: // CLIENT ID #
                rowData.setId((String) value);
                break;
            case FIRST_NAME_INDEX: // FIRST NAME
                rowData.setFirstName((String) value);
                break;
            case LAST_NAME_INDEX: // LAST NAME
                rowData.setLastName((String) value);
                break;
            case PHONE_INDEX: // PHONE #1
                // Stored numbers get the same character stripping as the displayed ones.
                rowData.setContactPhone1(((String) value).replaceAll("[()\\[\\]\\- ]", ""));
                break;
            case PHONE2_INDEX: // PHONE #2
                rowData.setContactPhone2(((String) value).replaceAll("[()\\[\\]\\- ]", ""));
                break;
            case EMAIL_INDEX: // EMAIL
                rowData.setEmailAddress((String) value);
                break;
            case FULL_NAME_INDEX: // FULL NAME
                rowData.setFirstName(((String) value).split(" ")[0]);
                rowData.setLastName(((String) value).split(" ")[1]);
                break;
            case CLIENT_OBJECT_INDEX: // CLIENT OBJECT
                // Swaps in a different Client for the row rather than editing the current one's
                // fields.
                rows.set(row, (Client) value);
                break;
        }

        this.fireTableCellUpdated(row, col);
    }

    public void refreshTable() {
        
        // Clearing fires a data change, so the view empties before the retriever is started with
        // the live row list and this model.
        this.clear();
        final GetApptClientSearchTableDataSw searchTableRetriever = new GetApptClientSearchTableDataSw(rows, this);
        searchTableRetriever.execute();
    }
    
    public void clear() {
        rows.clear();
        this.fireTableDataChanged();
    }
}
