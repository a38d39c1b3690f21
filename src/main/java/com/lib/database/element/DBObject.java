/*
 * Base class for stored records. It adds three bookkeeping columns to each subclass's
 * table-specific columns: a last-modified timestamp, a deleted flag and a server-data flag. The
 * constructor initialises them to the current time and to false. storeValues sends each incoming
 * column either to one of these setters or to the subclass, chosen by its info holder. getColumns
 * and getAllColumnInfos merge the subclass columns with the three base ones in one fixed order.
 */
package com.lib.database.element;

import com.lib.database.DBHelper;
import com.lib.database.SuperDatabase;
import com.lib.database.element.interfaces.ColumnInfoHolder;
import com.lib.database.element.interfaces.IDBStorage;
import com.lib.database.element.interfaces.IDataHolder;
import com.lib.helper.ArrayUtils;
import com.lib.helper.DateTime;
import com.lib.superactivity.ISuperActivity;

public abstract class DBObject implements IDataHolder, IDBStorage {

	/**
	 * Each setter replaces its field with a new Column rather than changing the existing one.
	 */
	private Column mLastModified, mIsDeleted, mIsServerData;

	public DBObject() {
		// Timestamp string built by DateTime.getDesired with the MySQL format, so every new object
		// starts with a last-modified value.
		setLastModified(DateTime.getDesired(DateTime.getMySQLFormat()));
		setIsDeleted(false);
		setIsServerData(false);
	}

	public Column getLastModified() {
		return this.mLastModified;
	}

	public void setLastModified(String lastModified) {
		this.mLastModified = new Column(TableInfoHolder
				.LAST_MODIFIED_TIMESTAMP).setValue(lastModified);
	}

	public boolean getIsDeleted() {
		return this.mIsDeleted.getValueAsBoolean();
	}

	public void setIsDeleted(boolean isDeleted) {
		this.mIsDeleted = new Column(TableInfoHolder.IS_DELETED).setValue(
				isDeleted);
	}

	public boolean getIsServerData() {
		return this.mIsServerData.getValueAsBoolean();
	}

	public void setIsServerData(boolean isServerData) {
		this.mIsServerData = new Column(TableInfoHolder.IS_SERVER_DATA)
		.setValue(isServerData);
	}

	@Override
	public final ColumnInfoHolder[] getAllColumnInfos() {

		// Built from getColumns, so index i here describes the column at index i there.
		Column[] objects = getColumns();
		ColumnInfoHolder[] infoHolders = new ColumnInfoHolder[objects.length];

		for (int i = 0; i < objects.length; i++) {
			infoHolders[i] = objects[i].getInfoHolder();
		}
		return infoHolders;
	}

	@Override
	public final void storeValues(Column... values) {
		// Columns are matched by holder through DBHelper.equals, not by name or value.
		for (Column column : values) {
			if (DBHelper.equals(column.getInfoHolder(), TableInfoHolder.LAST_MODIFIED_TIMESTAMP)) {

				// Stores the string form from getValue, matching the STRING type of the timestamp
				// holder.
				setLastModified(column.getValue());

			} else if (DBHelper.equals(column.getInfoHolder(), TableInfoHolder.IS_DELETED)) {

				// Goes through getValueAsBoolean, which accepts only BOOLEAN values.
				setIsDeleted(column.getValueAsBoolean());

			} else if (DBHelper.equals(column.getInfoHolder(), TableInfoHolder.IS_SERVER_DATA)) {

				setIsServerData(column.getValueAsBoolean());

			} else {

				// Passes one column at a time to the varargs method.
				storeTableSpecificValues(column);
			}
		}
	}

	protected abstract void storeTableSpecificValues(Column... values);

	protected abstract Column[] getAllTableSpecificColumns();

	@Override
	public final Column[] getColumns() {

		// Subclass columns come first, then the timestamp, deleted and server-data columns, added
		// in that order.
		Column values[] = getAllTableSpecificColumns();
		values = ArrayUtils.addToArray(values, mLastModified);
		values = ArrayUtils.addToArray(values, mIsDeleted);
		values = ArrayUtils.addToArray(values, mIsServerData);

		return values;
	}

	@Override
	public String toString() {
		String string = super.toString();
		string += "\n Values :" + Column.toString(getColumns());
		return string;
	}

	/*
	 * Implemented by DBObjects that hold other DBObjects stored in
	 * other tables.
	 */
	public static interface IInnerDBObject {

		/*
		 * Generates an inner DBObject from the given value.
		 */
		public DBObject generateDBObject(String value);

		/*
		 * Returns all the inner DBObjects this DBObject holds.
		 */
		public DBObject[] getInnerDBObjects();

		/*
		 * Loads the objects belonging to other tables.
		 */
		public void loadInnerDBObjects(ISuperActivity superActivity);

		/*
		 * Sets the DBObjects which can be used by this DBObject.
		 */
		public void putInnerDBObjects(DBObject... dbObjects);
	}

	public abstract SuperDatabase getRelatedTable(ISuperActivity superActivity);
}
