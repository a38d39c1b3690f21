/*
 * Declares the settings table's two columns, name and value, as shared constants. Each
 * ColumnInfoHolder reports its column name, a string type, no nulls and no auto-increment.
 * Settings and SettingsTable both implement this interface to reach these columns.
 */
package com.galvitor.timber.db;

import com.lib.database.element.interfaces.ColumnInfoHolder;

/**
 * Interface for settings
 * 
 * 
 */
public interface ISettingsColumns {

	static final String COLUMN_SETTING_NAME = "SETTING_NAME";
	static final String COLUMN_SETTING_VALUE = "SETTING_VALUE";

	static final ColumnInfoHolder SETTING_NAME = new ColumnInfoHolder() {

		@Override
		public String getName() {
			return COLUMN_SETTING_NAME;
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
	static final ColumnInfoHolder SETTING_VALUE = new ColumnInfoHolder() {

		@Override
		public String getName() {
			return COLUMN_SETTING_VALUE;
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

}
