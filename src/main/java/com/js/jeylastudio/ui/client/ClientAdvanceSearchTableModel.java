package com.js.jeylastudio.ui.client;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.GetClientAdvanceSearchTableDataSw;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * <code>ClientAdvanceSearchTableModel</code> is a table model implementation
 * that provides table data for the client list within the advance search pane
 * of the client GUI. An instance of a client as client object is stored in each
 * row of this models data. Client instances store attributes about each client
 * returned by the advance search as displayed in the table. There are 10 columns
 * to this table model, the last being column index <code>10</code> containing a
 * reference to the client object that each row represents.
 */
public class ClientAdvanceSearchTableModel extends AbstractTableModel {
	/**
	 * Index of the column containing the select button.
	 */
	public static final int SELECT_INDEX = 0;
	/**
	 * Index of the column containing the clients displayed id. This is the
	 * controlled ID generated, not the database id for the client. The database
	 * id is stored within the client instance, which itself is stored in the
	 * last column within this models rows.
	 */
	public static final int CLIENT_ID_INDEX = 1;
	/**
	 * Index of the column containing the first name of the client.
	 */
	public static final int FIRST_NAME_INDEX = 2;
	/**
	 * Index of the column containing the last name of the client.
	 */
	public static final int LAST_NAME_INDEX = 3;
	/**
	 * Index of the column containing the clients first (home) contact phone
	 * number.
	 */
	public static final int PHONE_INDEX = 4;
	/**
	 * Index of the column containing the email address of the client.
	 */
	public static final int EMAIL_INDEX = 5;
	/**
	 * Index of the column containing the street part of the clients
	 * residential address.
	 */
	public static final int STREET_INDEX = 6;
	/**
	 * Index of the column containing the suburb part of the residential address
	 * of the client.
	 */
	public static final int SUBURB_INDEX = 7;
	/**
	 * Index of the column containing the state part of the residential address
	 * of the client.
	 */
	public static final int STATE_INDEX = 8;
	/**
	 * Index of the column containing the postcode part of the residential
	 * address of the client.
	 */
	public static final int POSTCODE_INDEX = 9;
	/**
	 * Index of the column containing the client instance, and hence, the client
	 * object containing all client details related to this row of the table
	 * model.
	 */
	public static final int CLIENT_OBJECT_INDEX = 10;
	/**
	 * The column names for this table model.
	 */
	private final String[] columnNames = { JeylaStudio.getResourceBundle().getString("client.tableColumn.advanceSearch.selectButtonColumn.heading"),
			JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", ""),
			JeylaStudio.getResourceBundle().getString("client.label.contactPh1").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.streetAddress").replace(":", ""),
			JeylaStudio.getResourceBundle().getString("client.label.suburb").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.state").replace(":", ""), JeylaStudio.getResourceBundle().getString("client.label.postcode").replace(":", "") };
	/**
	 * Rows in this table model. Each element is the client instance that a
	 * table row represents.
	 */
	private final List<Client> rows = new ArrayList<Client>();

	/**
	 * Returns a count of the number of columns.
	 * 
	 * @return a count of the number of columns.
	 */
	@Override
	public int getColumnCount() {
		// columnNames holds ten headings, so the table shows only columns 0 to 9.
		// CLIENT_OBJECT_INDEX (10) never becomes a visible column and is reached by passing it to
		// getValueAt or setValueAt directly.
		return columnNames.length;
	}

	/**
	 * Returns the number of rows that are currently present in this table model. If no content rows currently exist (as client objects), the value
	 * of the returned count will be zero.
	 * 
	 * @return the number of rows that are currently present in this table model.
	 */
	@Override
	public int getRowCount() {
		return rows.size();
	}

	/**
	 * Returns the column name for the column with the index specified in
	 * <code>col</code>.
	 * 
	 * @param col
	 *            the column index for the required column name.
	 * @return the column name for the column with the index specified in
	 *         <code>col</code>.
	 */
	@Override
	public String getColumnName(int col) {
		// Valid for 0 to 9 only; any other index throws ArrayIndexOutOfBoundsException, since
		// nothing checks it here.
		return columnNames[col]; // column index is index into columnNames
	}

	/**
	 * Returns the value in the column with the specified <code>col</code> index
	 * for the client of the specified <code>row</code>. If the row does not
	 * exist or the column index is unknown, a plain <code>Object</code> is
	 * returned. The columns are: <ul> <li><strong>Index 0</strong> (
	 * <code>SELECT_INDEX</code>)</li> <li><strong>Index 1</strong> (
	 * <code>CLIENT_ID_INDEX</code>)</li> <li><strong>Index 2</strong> (
	 * <code>FIRST_NAME_INDEX</code>)</li> <li><strong>Index 3</strong> (
	 * <code>LAST_NAME_INDEX</code>)</li> <li><strong>Index 4</strong> (
	 * <code>PHONE_INDEX</code>)</li> <li><strong>Index 5</strong> (
	 * <code>EMAIL_INDEX</code>)</li> <li><strong>Index 6</strong> (
	 * <code>STREET_INDEX</code>)</li> <li><strong>Index 7</strong> (
	 * <code>SUBURB_INDEX</code>)</li> <li><strong>Index 8</strong> (
	 * <code>STATE_INDEX</code>)</li> <li><strong>Index 9</strong> (
	 * <code>POSTCODE_INDEX</code>)</li> <li><strong>Index 10</strong> (
	 * <code>CLIENT_OBJECT_INDEX</code>))</li> </ul>
	 * 
	 * @param row
	 *            the index of the row from which to retrieve the content.
	 * @param col
	 *            the index of the column whose value is required, which is
	 *            one of the defined column indices.
	 * @return the value in the specified column for the client of the
	 *         specified row.
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// With an empty model numRows is 0, so even row 0 falls past the end and a plain Object
		// comes back instead of an exception from the list.
		int numRows = getRowCount();

		// defensive check - they're probably looking for a row that's
		// no longer there because the table's been refreshed.
		if (row > (numRows - 1))
			return new Object();

		Object content;
		Client rowData = rows.get(row);

		// remember: col 0 contains button
		switch (col) {
			case SELECT_INDEX:
				// this [SELECT_INDEX] is for a button
				content = JeylaStudio.getResourceBundle().getString("client.tableColumn.advanceSearch.selectButtonColumn.label");
				break;
			case CLIENT_ID_INDEX:
				content = rowData.getDisplayId();
				break;
			case FIRST_NAME_INDEX:
				content = rowData.getFirstName();
				break;
			case LAST_NAME_INDEX:
				content = rowData.getLastName();
				break;
			case PHONE_INDEX:
				content = rowData.getContactPhone1();
				break;
			case EMAIL_INDEX:
				content = rowData.getEmailAddress();
				break;
			case STREET_INDEX:
				content = rowData.getStreetAddress();
				break;
			case SUBURB_INDEX:
				content = rowData.getSuburb();
				break;
			case STATE_INDEX:
				content = rowData.getState();
				break;
			case POSTCODE_INDEX:
				content = rowData.getPostcode();
				break;
			case CLIENT_OBJECT_INDEX:
				// The Client itself is returned, which is how callers reach the database id and
				// other fields that no visible column shows.
				content = rowData;
				break;
			default:
				// Any index past 10 gets a fresh Object rather than an exception.
				content = new Object();
				break;
		}

		return content;
	}

	/**
	 * Gets the class type of the object stored within the specified
	 * <code>c</code>olumn index of the first row.
	 * 
	 * @param c
	 *            the column index for the required column class.
	 * @return the column class for the column with the index specified in
	 *         <code>c</code>.
	 */
	@Override
	public Class getColumnClass(int c) {
		// Row 0 is used as a sample, so every row must hold the same value types per column. With
		// no rows getValueAt returns a plain Object, and every column then reports Object.class.
		return getValueAt(0, c).getClass();
	}

	/**
	 * Returns <code>true</code> if cell represented by the row and column
	 * indexes given are editable. Editing a cell only makes sense for an index
	 * of <code>0</code> so any other values given result in <code>false</code>
	 * being returned. Currently only the button in the <i>Select</i> column is
	 * editable.
	 * 
	 * @param row
	 *            the row index for the cell to determine if content can be
	 *            editing
	 * @param col
	 *            the column index for the cell to determine if content can be
	 *            editing
	 * @return <code>true</code> if cell represented by the row and column
	 *         indexes given are editable, <code>false</code> otherwise.
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// JTable only starts a cell editor on an editable cell, so column 0 must stay editable for
		// the select button to respond to clicks. All client data columns stay read-only in the
		// table.
		return (col == 0);
	}

	/**
	 * Sets the value for the object that exists at the specified row index, for
	 * the specified column index. The column index is one of the index
	 * constants declared by this model (e.g. <code>SELECT_INDEX</code>).
	 * 
	 * @param value
	 *            the new value for the cell. This is a client object (an
	 *            instance of <code>Client</code>) for the last column
	 *            (<code>col</code> equals value for
	 *            <code>CLIENT_OBJECT_INDEX</code>), otherwise a
	 *            <code>String</code>.
	 * @param row
	 *            the index of the row whose data is changed.
	 * @param col
	 *            the index of the column whose data is changed, which is one
	 *            of the defined column indices.
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		int numRows = getRowCount();

		// defensive check - they're probably looking for a row that's
		// no longer there because the table's been refreshed.
		if (row > (numRows - 1))
			return;

		Client rowData = rows.get(row);

		// the select column holds no client data, every other column
		// updates the matching attribute of the client for this row.
		switch (col) {
			// A write to the select column stores nothing, but a cell update is still fired below.
			case SELECT_INDEX:
				break;
			// Columns 1 to 9 cast value to String and column 10 casts it to Client, so a value of
			// any other type throws ClassCastException.
			case CLIENT_ID_INDEX:
				rowData.setId((String) value);
				break;
			case FIRST_NAME_INDEX:
				rowData.setFirstName((String) value);
				break;
			case LAST_NAME_INDEX:
				rowData.setLastName((String) value);
				break;
			case PHONE_INDEX:
				rowData.setContactPhone1((String) value);
				break;
			case EMAIL_INDEX:
				rowData.setEmailAddress((String) value);
				break;
			case STREET_INDEX:
				rowData.setStreetAddress((String) value);
				break;
			case SUBURB_INDEX:
				rowData.setSuburb((String) value);
				break;
			case STATE_INDEX:
				rowData.setState((String) value);
				break;
			case POSTCODE_INDEX:
				rowData.setPostcode((String) value);
				break;
			case CLIENT_OBJECT_INDEX:
				// The row's Client is replaced in place; the row count does not change.
				rows.set(row, (Client) value);
		}

		// replacing the client object changes the full row data,
		// so the whole row is reported as updated.
		if (col == CLIENT_OBJECT_INDEX)
			fireTableRowsUpdated(row, row);
		else
			fireTableCellUpdated(row, col);
	}

	/**
	 * Adds the client specified in <code>value</code> as a new row at the end
	 * of this model.
	 * 
	 * @param value
	 *            the client to add as a row to <code>rows</code>.
	 */
	public void addElement(Client value) {
		// The row is appended before the event fires, so size() - 1 is the new row's index. For
		// example, adding to 4 rows fires an insert for row 4.
		rows.add(value);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	/**
	 * Removes the row at <code>row</code> indicated and reduces the current
	 * row count.
	 * 
	 * @param row
	 *            the index of the row to remove from <code>rows</code>.
	 */
	public void removeElement(int row) {
		// The row is removed before the event fires. An index outside the list throws from remove,
		// and then no event is sent.
		rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	/**
	 * Updates the contents of the this table model for the client list presented
	 * within the advance search pane. This is achieved by clearing the existing
	 * data and retrieving the contents again in the background.
	 */
	public void refreshTable() {
		// clear() runs first so the table shows no stale rows while the retriever refills them.
		clear();
		final GetClientAdvanceSearchTableDataSw searchTableRetriever = new GetClientAdvanceSearchTableDataSw(rows, this);
		// The rows are retrieved in the background, so the model can still be empty when
		// refreshTable returns.
		searchTableRetriever.execute();
	}

	/**
	 * Retrieves the index of the client specifed within this table, by
	 * checking every client that is listed on the table. If the client cannot
	 * be found (does not exist within this table model), the value
	 * <code>-1</code> is returned to indicate this error occurrence.
	 * 
	 * @return the index of the client specifed within this table, by checking
	 *         every client that is listed on the table, or <code>-1</code>
	 *         if the client cannot be found (does not exist within this table
	 *         model).
	 */
	public int indexOf(Client client) {
		// Rows are matched by getId() equality, not by reference, so a different Client instance
		// with the same id is found. The first matching row wins, and an empty model gives -1.
		for (int j = 0; j < rows.size(); j++) {
			if ((rows.get(j)).getId().equals(client.getId()))
				return j;
		}

		return -1;
	}

	/**
	 * Clears all the content that is displayed for this table. This does not
	 * reset the columns in any way.
	 */
	public void clear() {
		rows.clear();
		// fireTableDataChanged tells the table that every row may have changed, which covers
		// removing all of them at once.
		fireTableDataChanged();
	}
}
