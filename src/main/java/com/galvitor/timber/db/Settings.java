/*
 * Holds one settings row: a setting name and a string value, each wrapped in a Column. The int and
 * boolean constructors store the value as text, and the typed getters parse it back. The database
 * layer reads a row out through getAllTableSpecificColumns and fills it in through
 * storeTableSpecificValues.
 */
package com.galvitor.timber.db;

import com.lib.database.DBHelper;
import com.lib.database.SuperDatabase;
import com.lib.database.element.Column;
import com.lib.database.element.DBObject;
import com.lib.superactivity.ISuperActivity;

public class Settings extends DBObject implements ISettingsColumns {

	private Column mName;
	private Column mValue;

	public Settings() {
		this("","");
	}
	
	public Settings(String settingName, String settingValue) {
		this.setName(settingName).setValue(settingValue);
	}

	public Settings(String settingName, int settingValue) {
		this(settingName, String.valueOf(settingValue));
	}

	public Settings(String settingName, boolean settingValue) {
		this(settingName, String.valueOf(settingValue));
	}

	public String getName() {
		return this.mName.getValue();
	}

	public Settings setName(String name) {
		// Each setter builds a fresh Column rather than changing the existing one.
		this.mName = new Column(SETTING_NAME);
		this.mName.setValue(name);
		return this;
	}

	public String getValue() {
		return this.mValue.getValue();
	}

	public int getValueAsInt() {
		// Throws NumberFormatException when the stored text is not an integer, for example a value
		// saved as "true" or "false".
		return Integer.parseInt(this.mValue.getValue());
	}

	public boolean getValueAsBoolean() {
		// Only "true", ignoring case, gives true; any other text gives false.
		return Boolean.parseBoolean(this.mValue.getValue());
	}

	public Settings setValue(String value) {
		this.mValue = new Column(SETTING_VALUE);
		this.mValue.setValue(value);
		return this;
	}

	@Override
	public Column[] getAllTableSpecificColumns() {
		return new Column[] { this.mName, this.mValue };
	}

	@Override
	public void storeTableSpecificValues(Column... columns) {
		for (Column column : columns) {
			// Columns that match neither the name holder nor the value holder are skipped.
			if (DBHelper.equals(column.getInfoHolder(), SETTING_NAME)) {
				this.setName(column.getValue());
			} else if (DBHelper.equals(column.getInfoHolder(), SETTING_VALUE)) {
				this.setValue(column.getValue());
			}
		}
	}

	@Override
	public SuperDatabase getRelatedTable(ISuperActivity activity) {
		return SettingsTable.getInstance(activity);
	}
}
