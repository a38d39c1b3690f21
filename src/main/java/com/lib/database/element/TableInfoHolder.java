package com.lib.database.element;

import com.lib.database.element.interfaces.ColumnInfoHolder;

/*
 * Any table written will have these columns that is used to
 * determine the data's condition
 */

public interface TableInfoHolder {

	/*
	 * This is the column on which the last modified value is stored.
	 */
	public static final ColumnInfoHolder LAST_MODIFIED_TIMESTAMP = new ColumnInfoHolder() {

		// STRING matches the String timestamp that DBObject stores.
		@Override
		public String getName() {
			return "LAST_MODIFIED_TIMESTAMP";
		}

		@Override
		public int getType() {
			return ColumnInfoHolder.STRING;
		}

		@Override
		public boolean isNullPermitted() {
			return false;
		}

		@Override
		public boolean isAutoIncrement() {
			return false;
		}
	};

	/*
	 * IS_DELETED determines whether the tuple (row) has been marked deleted.
	 */
	public static final ColumnInfoHolder IS_DELETED = new ColumnInfoHolder() {

		@Override
		public String getName() {
			return "IS_DELETED";
		}

		@Override
		public int getType() {
			// BOOLEAN is required, because DBObject reads it back through
			// getValueAsBoolean.
			return ColumnInfoHolder.BOOLEAN;
		}

		@Override
		public boolean isNullPermitted() {
			return false;
		}

		@Override
		public boolean isAutoIncrement() {
			return false;
		}
	};

	/*
	 * ROW_ID is the ROWID column in the sqlite file.
	 */
	public static final ColumnInfoHolder ROW_ID = new ColumnInfoHolder() {

		@Override
		public String getName() {
			return "ROWID";
		}

		@Override
		public int getType() {
			// DOUBLE, so row ids go through the numeric compare paths as doubles.
			return ColumnInfoHolder.DOUBLE;
		}

		@Override
		public boolean isNullPermitted() {
			return false;
		}

		@Override
		public boolean isAutoIncrement() {
			return false;
		}
	};

	/*
	 * IS_SERVER_DATA determines whether the data is from the server or from
	 * the user.
	 */
	public static final ColumnInfoHolder IS_SERVER_DATA = new ColumnInfoHolder() {

		@Override
		public String getName() {
			return "IS_SERVER_DATA";
		}

		@Override
		public int getType() {
			// BOOLEAN, for the same getValueAsBoolean read as IS_DELETED.
			return ColumnInfoHolder.BOOLEAN;
		}

		@Override
		public boolean isNullPermitted() {
			return false;
		}

		@Override
		public boolean isAutoIncrement() {
			return false;
		}
	};

	/**
	 * Implementations name their table and list its primary key columns.
	 */
	public abstract String getTableName();
	public abstract ColumnInfoHolder[] getPrimaryKeys();
}
